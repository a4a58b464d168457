/*
 * Holds four independent lists of strings for entities, relations, quantifiers and cardinalities,
 * each starting as an empty LinkedList. Setters keep the caller's list itself and getters hand out
 * the live list, so changes made through either side reach this object. Nothing here ties the
 * lists' lengths or order together.
 */
package Bridedex.Baseline;

import java.util.LinkedList;
import java.util.List;

public class EntityLibrary {
	private List<String> entitylist;//存储第一个字符串列表，取代string
	private List<String> relationlist;//存储第二个字符串列表，取代string
	private List<String> quantifierlist;//存储第三个字符串列表，取代string
	private List<String> cardinalitylist;//存储第四个字符串列表，取代string
	public EntityLibrary()
	{
		entitylist = new LinkedList<String>();
		relationlist = new LinkedList<String>();
		quantifierlist = new LinkedList<String>();
		cardinalitylist = new LinkedList<String>();
	}
	public void SetEntityList(List<String> list)
	{
		// After this call the Add methods append to the caller's list.
		entitylist = list;
	}
	public List<String> GetEntityList()
	{
		return entitylist;
	}
	public void AddEntity(String entity)
	{
		entitylist.add(entity);
	}
	
	public void SetRelationList(List<String> list)
	{
		relationlist = list;
	}
	public List<String> GetRelationList()
	{
		return relationlist;
	}
	public void AddRelation(String relation)
	{
		relationlist.add(relation);
	}
	
	public void SetQuantifierList(List<String> list)
	{
		quantifierlist = list;
	}
	public List<String> GetQuantifierList()
	{
		return quantifierlist;
	}
	public void AddQuantifier(String quantifier)
	{
		quantifierlist.add(quantifier);
	}
	
	public void SetCardinalityList(List<String> list)
	{
		cardinalitylist = list;
	}
	public List<String> GetCardinalityList()
	{
		return cardinalitylist;
	}
	public void AddCardinality(String cardinality)
	{
		cardinalitylist.add(cardinality);
	}
}
