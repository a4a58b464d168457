/*
 * Writes small RDF/XML OWL files to temporary files and loads them into OntoModel by file URI,
 * then checks its class and relation lists. The lists hold the local names after the #. Each class
 * appears once, with a subclass directly after its superclass. An unreadable file leaves both
 * lists empty without throwing.
 */
package owl;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class OntoModelTest {

	@Test
	public void classesThenSubclassesAndObjectProperties() throws Exception {
		OntoModel model = load("<owl:Class rdf:about=\"http://t#Customer\"/>\n"
				+ "<owl:Class rdf:about=\"http://t#Vip\"><rdfs:subClassOf rdf:resource=\"http://t#Customer\"/></owl:Class>\n"
				+ "<owl:Class rdf:about=\"http://t#Order\"/>\n"
				+ "<owl:ObjectProperty rdf:about=\"http://t#places\"/>\n"
				+ "<owl:ObjectProperty rdf:about=\"http://t#contains\"/>\n");
		assertEquals(new HashSet<String>(Arrays.asList("Customer", "Vip", "Order")), new HashSet<String>(model.getClassList()));
		assertEquals(3, model.getClassList().size());
		// The set comparison ignores order and duplicates, so the size check rules out repeats and
		// this index check pins Vip directly after Customer.
		assertEquals(model.getClassList().indexOf("Customer") + 1, model.getClassList().indexOf("Vip"));
		assertEquals(new HashSet<String>(Arrays.asList("places", "contains")), new HashSet<String>(model.getRelationList()));
	}

	@Test
	public void classesThatAreSubclassesOfEachOtherAreListedOnce() throws Exception {
		OntoModel model = load("<owl:Class rdf:about=\"http://t#Party\"/>\n"
				+ "<owl:Class rdf:about=\"http://t#Client\"><rdfs:subClassOf rdf:resource=\"http://t#Party\"/>"
				+ "<rdfs:subClassOf rdf:resource=\"http://t#Customer\"/></owl:Class>\n"
				+ "<owl:Class rdf:about=\"http://t#Customer\"><rdfs:subClassOf rdf:resource=\"http://t#Client\"/></owl:Class>\n");
		// Client and Customer are each other's subclass, yet the list must hold exactly three
		// names, each once, in this order.
		assertEquals(Arrays.asList("Party", "Client", "Customer"), model.getClassList());
	}

	OntoModel load(String declarations) throws Exception {
		File owl = File.createTempFile("onto", ".owl");
		// The wrapper declares the rdf, rdfs and owl namespaces that the prefixes in the
		// declarations need.
		Files.writeString(owl.toPath(), "<?xml version=\"1.0\"?>\n"
				+ "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
				+ " xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xmlns:owl=\"http://www.w3.org/2002/07/owl#\">\n"
				+ declarations + "</rdf:RDF>\n");
		return new OntoModel(owl.toURI().toString());
	}

	@Test
	public void unreadableFileLeavesBothListsEmpty() {
		OntoModel model = new OntoModel("file:/nonexistent/none.owl");
		assertTrue(model.getClassList().isEmpty());
		assertTrue(model.getRelationList().isEmpty());
	}
}
