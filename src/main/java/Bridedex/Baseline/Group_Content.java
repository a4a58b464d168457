/*
 * Simple XML mapping for one baseline clause inside a group: an id, a type, the id of its parent
 * clause and a description. All four elements are required when reading, and the constructor sets
 * each to an empty string. Group_Structure looks clauses up by id or description and finds
 * children through content_parent_id.
 */
package Bridedex.Baseline;

import org.simpleframework.xml.Element;

public class Group_Content {
	@Element
	private String content_id;//基准线内容编号
	@Element
	private String content_type;// 基准线条款类型
	@Element
	private String content_parent_id;//条款父节点
	@Element
	private String content_description;//基准线条款描述
	
	public Group_Content()
	{
		content_id = new String("");
		content_type = new String("");
		content_parent_id = new String("");
		content_description = new String("");
	}
	
	
	public void SetContentID(String ctnt_id){
		content_id = ctnt_id;
	}
	
	public String GetContentID(){
		return content_id;
	}
	
	public void SetContentType(String ctnt_type){
		content_type = ctnt_type;
	}
	
	public String GetContentType(){
		return content_type;
	}
	
	public void SetContentParentID(String parentID){
		content_parent_id = parentID;
	}
	
	public String GetContentParentID(){
		return content_parent_id;
	}
	
	public void SetContentDescription(String ctntDesc){
		content_description = ctntDesc;
	}
	
	public String GetContentDescription(){
		return content_description;
	}
}
