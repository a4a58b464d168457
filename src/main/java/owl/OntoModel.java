/*
 * Reads an OWL ontology into an in-memory Jena model, once, in the constructor, and flattens it
 * into two string lists. Class names come from a depth-first walk down from each named hierarchy
 * root, and property names come from every object property. Each name is the text after the first
 * '#' in the resource's string form. Any exception while loading is reported on stderr and keeps
 * whatever was collected before it.
 */
package owl;

import com.hp.hpl.jena.ontology.ObjectProperty;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.ontology.OntTools;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;

import java.util.ArrayList;
import java.util.Iterator;

public class OntoModel {
	private OntModel ontoModel;
	private ArrayList<String> classList;
	private ArrayList<String> propertyList;
	/**
	 * Stack of ancestors of the class getSubClass is visiting, used to detect subclass cycles; it
	 * is empty between calls.
	 */
	private ArrayList<OntClass> classPath = new ArrayList<OntClass>();
		
	private String ontoFile;
	
	public OntoModel(String file)
	{
		this.classList = new ArrayList<String>();
		this.propertyList = new ArrayList<String>();
		
		this.ontoFile = file;
		
		try{
			this.ontoModel = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
			this.ontoModel.read(this.ontoFile);
			
			OntClass ontclass = null;
			String strClass = null;
			// Get the top leveled classes
			Iterator<OntClass> iterator = OntTools.namedHierarchyRoots(this.ontoModel).iterator();
			while(iterator.hasNext())
			{
				ontclass = iterator.next();
				// A root whose local name is null is skipped together with its whole subtree.
				if(ontclass.getLocalName()!=null)
				{
					// A URI ending in #Person yields Person; with no '#', indexOf returns -1 and
					// substring(0) keeps the full string.
					int index = ontclass.toString().indexOf("#");
					strClass = ontclass.toString().substring(index+1);
					this.classList.add(strClass);
					this.getSubClass(ontclass);
				}
			}
			
			ExtendedIterator<ObjectProperty> propertyIterator = this.ontoModel.listObjectProperties();
			ObjectProperty propertyClass = null;
			String strproperty = null;
			while(propertyIterator.hasNext())
			{
				propertyClass = propertyIterator.next();
				int index = propertyClass.toString().indexOf("#");
				strproperty = propertyClass.toString().substring(index+1);
				this.propertyList.add(strproperty);
			}
		}
		catch (Exception e){
			// The exception is discarded, and any names added before the failure remain in the
			// lists.
			System.err.println("File read error");
		}
	}
	
	/**
	 * Adds every named subclass depth-first; anonymous children are skipped but still descended
	 * into. A class reached through several parents is added once per path, so names can repeat;
	 * a class already on the path (a subclass cycle) is skipped.
	 */
	private void getSubClass(OntClass ontClass)
	{
		this.classPath.add(ontClass);
		Iterator<OntClass> iterator = ontClass.listSubClasses();
		OntClass childClass = null;
		String strChild = null;
		while(iterator.hasNext())
		{
			childClass = iterator.next();
			if(this.classPath.contains(childClass))
				continue;
			if(childClass.getLocalName()!=null)
			{
				int index = childClass.toString().indexOf("#");
				strChild = childClass.toString().substring(index+1);
				this.classList.add(strChild);
			}
			this.getSubClass(childClass);
		}
		// Popping the class on return lets siblings and other branches visit it again, which is
		// why names can repeat.
		this.classPath.remove(ontClass);
	}
	
	private void getSubProperty(ObjectProperty property)
	{
		Iterator iterator = property.listSubProperties();
		ObjectProperty childProperty = null;
		while(iterator.hasNext())
		{
			childProperty = (ObjectProperty) iterator.next();
			this.getSubProperty(childProperty);
		}
	}
	/**
	 * Only the stored path changes; the model was already read in the constructor and is not
	 * reloaded.
	 */
	public void setOntoFile(String file)
	{
		this.ontoFile = file;
	}
	
	/**
	 * Returns the internal list itself, so a caller's changes show up in this object.
	 */
	public ArrayList<String> getClassList()
	{
		return this.classList;
	}
	
	public ArrayList<String> getRelationList()
	{
		return this.propertyList;
	}
	
	
}
