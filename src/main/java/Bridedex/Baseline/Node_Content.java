/*
 * Simple XML mapping for one content node: a required id, parent id and natural-language
 * description, plus optional inline lists of rules and requirements. Leaf_Node finds nodes and
 * their children by comparing node_id and node_parent_id, so a node whose parent id matches no
 * node_id has no parent in that tree.
 */
package Bridedex.Baseline;

import java.util.LinkedList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class Node_Content {
	@Element
	private String node_id;	// 生成编号形式的数据可用于绘制树，方便找到父亲节点及其全部儿子节点
	@Element
	private String node_parent_id;
	@Element
	private String node_natural_description;
	@ElementList(entry = "node_rule", inline = true, required = false)
	private List<Node_Rule> node_rule;
	@ElementList(entry = "node_requirement", inline = true, required = false)
	private List<Node_Requirement> node_requirement;
	
	public Node_Content(){
		node_rule = new LinkedList<Node_Rule>();
		node_requirement = new LinkedList<Node_Requirement>();
		node_id = new String("");
		node_parent_id = new String("");
		node_natural_description = new String("");
	}
	
	public void SetNodeID(String nodeID){
		node_id = nodeID;
	}
	
	public String GetNodeID(){
		return node_id;
	}
	
	/**
	 * Stores the given list itself rather than a copy, so AddNodeRule then appends to the caller's
	 * list.
	 */
	public void SetNodeRueList(List<Node_Rule> rulelist){
		node_rule = rulelist;
	}
	
	public List<Node_Rule> GetNodeRueList(){
		return node_rule;
	}
	
	public void AddNodeRule(Node_Rule rule){
		node_rule.add(rule);
	}
	
	/**
	 * Neither Node_Rule nor Node_Requirement overrides equals, so these removals match only the
	 * very same instance, and only its first occurrence.
	 */
	public void DeleteNodeRule(Node_Rule rule){
		node_rule.remove(rule);
	}
	
	public void DeleteNodeRequirement(Node_Requirement requirement){
		node_requirement.remove(requirement);
	}
	
	public void SetNodeParentID(String parentID){
		node_parent_id = parentID;
	}
	
	public String GetNodeParentID(){
		return node_parent_id;
	}
	
	public void SetNodeRequirementList(List<Node_Requirement> requirementlist){
		node_requirement = requirementlist;
	}
	
	public List<Node_Requirement> GetNodeRequirementList(){
		return node_requirement;
	}
	
	public void AddRequirement(Node_Requirement requirement){
		node_requirement.add(requirement);
	}
	
	public void SetNodeNatDesc(String natDesc){
		node_natural_description = natDesc;
	}
	
	public String GetNodeNatDesc(){
		return node_natural_description;
	}
}
