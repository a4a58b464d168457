/*
 * Simple XML mapping for one rule, held as a subject, relation and guest triple plus a quantifier
 * and a cardinality, all plain strings. Every element is required when reading a file. The
 * constructor starts each at an empty string, so a new rule never holds null in these fields until
 * a setter is given null.
 */
package Bridedex.Baseline;

import org.simpleframework.xml.Element;

public class Node_Rule {
	@Element
	private String node_entity_subject;// 对于主-谓-宾结构来说，node_entity_subject可以表示命题的主语
	@Element
	private String node_entity_relation;// node_entity_relation可以表示谓语
	@Element
	private String node_entity_guest;// node_entity_guest为宾语部分
	@Element
	private String node_quantifier;// 用来表示量词
	@Element
	private String node_cardinality;// 用来表示数量词
	
	public Node_Rule(){
		node_entity_subject = new String("");
		node_entity_relation = new String("");
		node_entity_guest = new String("");
		node_quantifier = new String("");
		node_cardinality = new String("");
	}
	
	public void SetEntitySubject(String subject){
		node_entity_subject = subject;
	}
	
	public String GetEntitySubject(){
		return node_entity_subject;
	}
	
	public void SetEntityRelation(String relation){
		node_entity_relation = relation;
	}
	
	public String GetEntityRelation(){
		return node_entity_relation;
	}
	
	public void SetEntityGuest(String guest){
		node_entity_guest = guest;
	}
	
	public String GetEntityGuest(){
		return node_entity_guest;
	}
	
	public void SetEntityQuantifier(String quantifier){
		node_quantifier = quantifier;
	}
	
	public String GetEntityQuantifier(){
		return node_quantifier;
	}
	
	public void SetEntityCardinality(String cardinality){
		node_cardinality = cardinality;
	}
	
	public String GetEntityCardinality(){
		return node_cardinality;
	}
}
