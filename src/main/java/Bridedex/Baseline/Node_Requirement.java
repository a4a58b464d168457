/*
 * Simple XML mapping for a requirement: an optional inline list of node_entity strings and a
 * required formal description.
 */
package Bridedex.Baseline;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class Node_Requirement {
	@ElementList(entry="node_entity", inline=true, required=false)
	private List<String> node_entity;//保存实体
	/**
	 * The constructor leaves this unset, so it is null until SetFormalDescription or XML reading
	 * fills it.
	 */
	@Element
	private String node_formal_description;
	
	public Node_Requirement(){
		node_entity = new LinkedList<String>();
	}
	
	public void SetNodeEntity(List<String> entitylist){
		node_entity = entitylist;
	}
	
	public List<String> GetNodeEntityList(){
		return node_entity;
	}
	
	public void AddEntity(String entity){
		node_entity.add(entity);
	}
	
	public boolean IsExistEntity(String entity){
		// Exact, case-sensitive match that stops at the first hit; an empty list returns false.
		String entity1 = null;
		Iterator<String> it = node_entity.iterator();
		while (it.hasNext()) {
			entity1 = it.next();
			if (entity1.equals(entity))
				return true;
		}
		
		return false;
	}
	
	public void SetFormalDescription(String description){
		node_formal_description = description;
	}
	
	public String GetFormalDescription(){
		return node_formal_description;
	}
}
