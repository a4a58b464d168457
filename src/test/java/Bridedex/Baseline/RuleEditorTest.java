/*
 * Opens RuleEditor on a Node_Content with an EntityLibrary of two entities, one relation and five
 * quantifiers. Widgets are driven by their position in the widget tree. Helpers fill a structural
 * rule, press buttons by index and count table rows; table 0 holds structural rules and table 1
 * temporal requirements. Tests cover input refused through native message boxes, the count field's
 * N/A placeholder, and how temporal requirements are replaced and redisplayed.
 */
package Bridedex.Baseline;

import static org.junit.Assert.*;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * RuleEditor's own rules, driven through its widgets. Combos in tree order: quantifier, subject,
 * object, relation, related entity; texts: count, formal description, natural description.
 */
public class RuleEditorTest extends SwtTestBase {

	RuleEditor editor;
	Shell shell;
	List<Combo> combos;
	List<Text> texts;
	List<Button> buttons;
	List<Table> tables;

	void open(Node_Content node) throws Exception {
		EntityLibrary library = new EntityLibrary();
		library.AddEntity("Customer");
		library.AddEntity("Order");
		library.AddRelation("places");
		for (String q : new String[] { "some", "only", "max", "min", "exactly" }) library.AddQuantifier(q);
		// Built on the UI thread but opened with asyncExec, as open returns only after the shell
		// closes.
		ui(() -> editor = new RuleEditor(new Shell(display), SWT.NONE, node, library, "g"));
		display.asyncExec(() -> editor.open());
		shell = shell(s -> !find(s, CTabFolder.class).isEmpty());
		ui(() -> {
			combos = find(shell, Combo.class);
			texts = find(shell, Text.class);
			buttons = find(shell, Button.class);
			tables = find(shell, Table.class);
			return null;
		});
	}

	void rule(String subject, String quantifier, String count) {
		ui(() -> {
			combos.get(1).setText(subject);
			combos.get(3).setText("places");
			combos.get(2).setText("Order");
			// The quantifier is set last and its Selection event fired, since that event is what
			// switches the count text between N/A and editable.
			combos.get(0).setText(quantifier);
			combos.get(0).notifyListeners(SWT.Selection, null);
			if (count != null) texts.get(0).setText(count);
			return null;
		});
	}

	void click(int button) {
		ui(() -> { buttons.get(button).notifyListeners(SWT.Selection, null); return null; });
	}

	int rows(int table) {
		return ui(() -> tables.get(table).getItemCount());
	}

	@Test
	public void emptyNaturalDescriptionIsRefused() throws Exception {
		Node_Content node = new Node_Content();
		open(node);
		// OK with an empty natural description raises a message box and the shell must survive it;
		// the next OK writes the description into the very node passed in.
		answer(buttons.get(0), "key", "Return");
		assertFalse(ui(() -> shell.isDisposed()));
		ui(() -> { texts.get(2).setText("Customer places some Order"); return null; });
		click(0);
		assertSame(node, editor.GetNodeContent());
		assertEquals("Customer places some Order", node.GetNodeNatDesc());
	}

	@Test
	public void structuralRuleWithEmptyFieldOrDuplicateIsNotAdded() throws Exception {
		open(new Node_Content());
		ui(() -> { combos.get(1).setText("Customer"); return null; });
		// With only the subject set the add is refused; later the same complete rule added twice
		// is refused the second time, leaving one row.
		answer(buttons.get(1), "key", "Return");
		assertEquals(0, (int) rows(0));
		rule("Customer", "some", null);
		click(1);
		assertEquals(1, (int) rows(0));
		answer(buttons.get(1), "key", "Return");
		assertEquals(1, (int) rows(0));
	}

	@Test
	public void onlyMaxMinAndExactlyTakeACount() throws Exception {
		Node_Content node = new Node_Content();
		open(node);
		rule("Customer", "some", null);
		// "some" shows N/A in a disabled count; "max" clears it for entry, and the stored
		// cardinalities are N/A and the typed 3.
		assertEquals("N/A", ui(() -> texts.get(0).getText()));
		assertFalse(ui(() -> texts.get(0).getEnabled()));
		click(1);
		rule("Customer", "max", null);
		assertEquals("", ui(() -> texts.get(0).getText()));
		rule("Customer", "max", "3");
		click(1);
		ui(() -> { texts.get(2).setText("d"); return null; });
		click(0);
		assertEquals("N/A", node.GetNodeRueList().get(0).GetEntityCardinality());
		assertEquals("3", node.GetNodeRueList().get(1).GetEntityCardinality());
	}

	@Test
	public void zeroCountGivesWayToThePlaceholder() throws Exception {
		open(new Node_Content());
		// A 0 typed under "max" is replaced by N/A once the quantifier becomes "some", so the rule
		// is accepted.
		rule("Customer", "max", "0");
		rule("Customer", "some", null);
		assertEquals("N/A", ui(() -> texts.get(0).getText()));
		click(1);
		assertEquals(1, (int) rows(0));
	}

	@Test
	public void dialogBuiltWithoutContentOpensAndCloses() throws Exception {
		boolean[] closed = new boolean[1];
		display.asyncExec(() -> {
			// The two-argument constructor takes no node, so GetNodeContent stays null after a
			// plain close.
			editor = new RuleEditor(new Shell(display), SWT.NONE);
			editor.open();
			closed[0] = true;
		});
		shell = shell(s -> !find(s, CTabFolder.class).isEmpty());
		ui(() -> { shell.close(); return null; });
		waitFor(() -> closed[0]);
		assertNull(editor.GetNodeContent());
	}

	void requirement(String formal, String entity) {
		ui(() -> {
			texts.get(1).setText(formal);
			// The related-entity list is cleared first, then one entity is added with button 6;
			// button 3 later adds the requirement itself.
			find(shell, org.eclipse.swt.widgets.List.class).get(0).removeAll();
			combos.get(4).setText(entity);
			buttons.get(6).notifyListeners(SWT.Selection, null);
			return null;
		});
	}

	@Test
	public void temporalRuleWithSameFormalDescriptionReplacesTheOldOnceConfirmed() throws Exception {
		open(new Node_Content());
		requirement("G(places -> F contains)", "Customer");
		click(3);
		requirement("G(places -> F contains)", "Order");
		// A second requirement with the same formal description raises a confirmation; Tab then
		// Return picks the confirming answer, leaving one row with the new entity.
		answer(buttons.get(3), "key", "Tab", "Return");
		assertEquals(1, (int) rows(1));
		// Each entity in the cell is followed by two spaces, so "Order" reads "Order  ".
		assertEquals("Order  ", ui(() -> tables.get(1).getItem(0).getText(1)));
	}

	@Test
	public void reopenedRequirementShowsItsEntitiesAsWhenAdded() throws Exception {
		open(new Node_Content());
		requirement("F contains", "Customer");
		ui(() -> { combos.get(4).setText("Order"); buttons.get(6).notifyListeners(SWT.Selection, null); return null; });
		click(3);
		String added = ui(() -> tables.get(1).getItem(0).getText(1));
		Node_Content node = new Node_Content();
		// The row's data is the Node_Requirement itself; put into a fresh node and reopened, it
		// must render the same "Customer  Order  ".
		node.AddRequirement((Node_Requirement) ui(() -> tables.get(1).getItem(0).getData()));
		ui(() -> { shell.dispose(); return null; });
		open(node);
		assertEquals("Customer  Order  ", added);
		assertEquals(added, ui(() -> tables.get(1).getItem(0).getText(1)));
	}
}
