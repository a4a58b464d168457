/*
 * Simple XML mapping for a group: a required introduction and a flat list of clauses written
 * inline as group_content elements. The parent-child tree is not nested in the XML; it is rebuilt
 * on demand by matching content_parent_id against content_id.
 */
package Bridedex.Baseline;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class Group_Structure {
	@Element
	private String group_introduction;
	@ElementList(entry="group_content", inline=true)
	private List<Group_Content> group_content;
	
	public Group_Structure(){
		group_content = new LinkedList<Group_Content>();
		group_introduction = new String("");
	}
	
	public void SetGroupIndroduction(String gpintroduction){
		group_introduction = gpintroduction;
	}
	
	public String GetGroupIntroduction(){
		return group_introduction;
	}

	/**
	 * Keeps the caller's list itself, so later changes on either side are shared.
	 */
	public void SetContentList(List<Group_Content> ctntlist){
		group_content = ctntlist;
	}
	
	public void AddCtnt2List(Group_Content gp_ctnt){
		group_content.add(gp_ctnt);
	}
	
	public List<Group_Content> GetCtntList(){
		return group_content;
	}
	
	public Group_Content GetGroupContentByDesc(String gp_desc){
		// Linear scan that returns the first clause whose description equals the argument, or null
		// when none matches.
		Iterator<Group_Content> it = group_content.iterator();
		while (it.hasNext()) {
			Group_Content gp_ctnt = it.next();
			if (gp_ctnt.GetContentDescription().equals(gp_desc)){
				return gp_ctnt;
			}
		}
		
		return null;
	}
	
	public Group_Content GetGroupContentByID(String gp_id){
		// Returns the first clause with this id, or null; ids are not checked for uniqueness here.
		Iterator<Group_Content> it = group_content.iterator();
		while (it.hasNext()) {
			Group_Content gp_ctnt = it.next();
			if (gp_ctnt.GetContentID().equals(gp_id)){
				return gp_ctnt;
			}
		}
		
		return null;
	}
	
	public List<Group_Content> FindSonsContent(String ctnt_id){
		// Collects direct children only, in list order; an id with no children yields a new empty
		// list, never null.
		List<Group_Content> son_group = new LinkedList<Group_Content>();
		Iterator<Group_Content> it = group_content.iterator();
		while (it.hasNext()) {
			Group_Content gp_ctnt = it.next();
			if (gp_ctnt.GetContentParentID().equals(ctnt_id)){
				son_group.add(gp_ctnt);
			}
		}
		
		return son_group;
	}	
}
