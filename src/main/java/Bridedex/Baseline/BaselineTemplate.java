/*
 * Holds a baseline template's name, domain and group structure, which the Simple XML framework
 * fills from required elements named after the fields.
 */
package Bridedex.Baseline;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class BaselineTemplate {
	@Element
	private String name;
	public String getName() {
		return name;
	}
	@Element
	private String domain;
	public String getDomain() {
		return domain;
	}

	@Element
	private Group_Structure group_structure;
	public Group_Structure getGroupStructure(){
		return group_structure;
	}
	
	public BaselineTemplate()
	{
		
	}
}
