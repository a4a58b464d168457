/*
 * Loads one fixed OWL file through OntoModel and prints each class name it collected, one per
 * line, followed by each object property name.
 */
package owl;

import java.util.List;
import java.util.ListIterator;

public class OntoCheck {

	public static void main(String[] args) {
		// If loading fails, OntoModel only logs an error, so the printed lists may be empty or
		// partial.
		OntoModel ontoModel = new OntoModel("file:D:/EntityBase.owl");
		
		List<String> classes = ontoModel.getClassList();
		List<String> relations = ontoModel.getRelationList();
		
		ListIterator iterator = classes.listIterator();
		while(iterator.hasNext())
		{
			System.out.println(iterator.next());
		}
		
		iterator = relations.listIterator();
		while(iterator.hasNext())
		{
			System.out.println(iterator.next());
		}
	}

}
