/*
 * Simple XML mapping for a leaf node: an optional introduction and a flat, inline list of
 * node_content entries that may be absent from the file. As in Group_Structure, the hierarchy
 * stays flat and is rebuilt from node ids and parent ids through lookup by id, child search and
 * deletion by id.
 */
package Bridedex.Baseline;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class Leaf_Node {
	@Element(required=false)
	private String leaf_introduction;
	@ElementList(entry = "node_content", inline = true, required = false)
	private List<Node_Content> node_content;
	
	public Leaf_Node(){
		node_content = new LinkedList<Node_Content>();
		leaf_introduction = new String();
	}
	
	public void SetLeafNodeIntro (String lfNodesIntro){
		leaf_introduction = lfNodesIntro;
	}
	
	public String GetLeafNodIntro(){
		return leaf_introduction;
	}
	
	public void SetNodeCtntList(List<Node_Content> nodeList){
		node_content = nodeList;
	}
	
	public void AddSingleContentNode(Node_Content node){
		node_content.add(node);
	}
	
	public List<Node_Content> GetNodeCtntList(){
		return node_content;
	}
	
	/**
	 * Returns the first node with the given id, or null when none matches.
	 */
	public Node_Content GetCtntNodeByID(String ctnt_id){
		Iterator<Node_Content> it = node_content.iterator();
		while (it.hasNext()) {
			Node_Content node_ctnt = it.next();
			if (node_ctnt.GetNodeID().equals(ctnt_id)){
				return node_ctnt;
			}
		}
		
		return null;
	}
	
	/**
	 * Direct children only, in list order, in a new list each call that is empty when none match.
	 */
	public List<Node_Content> FindSonsContent(String ctnt_id){
		List<Node_Content> son_group = new LinkedList<Node_Content>();
		Iterator<Node_Content> it = node_content.iterator();
		while (it.hasNext()) {
			Node_Content node_ctnt = it.next();
			if (node_ctnt.GetNodeParentID().equals(ctnt_id)){
				son_group.add(node_ctnt);
			}
		}
		
		return son_group;
	}
	
	public void DeleteNodeByID(String node_id){
		Iterator<Node_Content> it = node_content.iterator();
		while (it.hasNext()) {
			Node_Content node_ctnt = it.next();
			// Only the first node with the id is removed; the break right after the remove is
			// needed because advancing this iterator after a direct list removal throws
			// ConcurrentModificationException.
			if (node_ctnt.GetNodeID().equals(node_id)){
				node_content.remove(node_ctnt);
				break;
			}
		}
	}
}
