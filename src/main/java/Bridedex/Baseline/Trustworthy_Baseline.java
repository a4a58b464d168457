/*
 * Maps a name, a domain, a group structure and a leaf node to XML elements through Simple XML. The
 * no-argument constructor sets every field to an empty value. The template constructor takes the
 * template's group structure, or a new one when the template is null, and a new leaf node.
 */
package Bridedex.Baseline;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root()
public class Trustworthy_Baseline {
	
	@Element
	private String name;
	@Element
	private String domain;
	@Element
	private Group_Structure group_structure;
	@Element
	private Leaf_Node leaf_node;
	public Trustworthy_Baseline()
	{
		name = new String("");
		domain = new String("");
		group_structure = new Group_Structure();
		leaf_node = new Leaf_Node();
		
	}
	
	/**
	 * Name and domain are not assigned here, so they stay null until the setters are called.
	 */
	public Trustworthy_Baseline(BaselineTemplate template)
	{
		if (template!=null)
			group_structure = template.getGroupStructure();
		else
			group_structure = new Group_Structure();
		
		leaf_node = new Leaf_Node();
	}
	
	public String getName() {
		return name;
	}
	public void setName(String strname) {
		name = strname;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String strDomain) {
		domain = strDomain;
	}
	
	public Group_Structure getGroupStructure()
	{
		return group_structure;
		
	}
	public void SetGroupStructure(Group_Structure gp_structure)
	{
		group_structure = gp_structure;
	}
	
	/**
	 * Returns the one leaf node object held by this baseline, not a collection.
	 */
	public Leaf_Node getLeafNodes() {
		return leaf_node;
	}
}
