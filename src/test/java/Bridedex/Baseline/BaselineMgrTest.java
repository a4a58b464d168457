/*
 * Drives BaselineMgr end to end. Each test opens it through CBaseline.ManageBaseline and creates a
 * baseline with the wizard. It then edits rules through right-click menus, or saves and reopens
 * through the menu bar. Tests check both the tree text and the Trustworthy_Baseline kept in the
 * root item's data. A class-level setup copies the docs folders into a temporary directory and
 * points user.dir at it, so files the tests write land there. Native message and file dialogs are
 * answered with xdotool keystrokes through answer.
 */
package Bridedex.Baseline;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * BaselineMgr as CBaseline opens it, in a working directory that holds a copy of the shipped
 * entity library and template.
 */
public class BaselineMgrTest extends SwtTestBase {

	BaselineMgr mgr;
	Tree tree;

	@BeforeClass
	public static void workingDirectory() throws Exception {
		// The copy is made before user.dir is switched below, so the sources are the project's own
		// docs folders.
		Path dir = Files.createTempDirectory("baseline");
		for (String folder : new String[] { "EntityLibrary", "BaselineTemplate", "baselinelibrary" }) {
			Files.createDirectories(dir.resolve("docs/" + folder));
			for (File f : new File("docs/" + folder).listFiles())
				Files.copy(f.toPath(), dir.resolve("docs/" + folder + "/" + f.getName()), StandardCopyOption.REPLACE_EXISTING);
		}
		System.setProperty("user.dir", dir.toString());
	}

	void openMgr() throws Exception {
		// Posted with asyncExec so the test thread stays free if the call blocks; the manager is
		// then found by polling for a visible BaselineMgr shell.
		display.asyncExec(() -> new CBaseline(new Shell(display)).ManageBaseline());
		mgr = (BaselineMgr) shell(s -> s instanceof BaselineMgr && !s.isDisposed());
		tree = ui(() -> find(mgr, Tree.class).get(0));
	}

	MenuItem menu(int index) {
		return ui(() -> mgr.getMenuBar().getItem(0).getMenu().getItem(index));
	}

	/** Chooses the first library and template in the wizard; an empty name is refused first. */
	void newBaseline(String name) throws Exception {
		select(menu(1));
		Shell wizard = shell(s -> "创建基准线".equals(s.getText()));
		List<Combo> combos = ui(() -> find(wizard, Combo.class));
		Text text = ui(() -> find(wizard, Text.class).get(0));
		Button ok = ui(() -> find(wizard, Button.class).get(0));
		ui(() -> {
			assertEquals("Ecommerce", combos.get(0).getItem(0));
			assertEquals("EcommerceTemplate", combos.get(1).getItem(0));
			combos.get(0).select(0);
			combos.get(1).select(0);
			return null;
		});
		// OK with the name still empty raises a native message box that Return dismisses, and the
		// wizard must stay open afterwards.
		answer(ok, "key", "Return");
		assertFalse(ui(() -> wizard.isDisposed()));
		ui(() -> {
			text.setText(name);
			ok.notifyListeners(SWT.Selection, null);
			return null;
		});
		// The new baseline appears as the single root item.
		waitFor(() -> tree.getItemCount() == 1);
	}

	String dump() {
		return ui(() -> dump(tree.getItem(0)));
	}

	/** Right-clicks the item and returns the menu that shows, hidden again. */
	Menu rightClick(TreeItem item) throws Exception {
		Menu[] shown = new Menu[1];
		Listener listener = e -> shown[0] = (Menu) e.widget;
		ui(() -> {
			display.addFilter(SWT.Show, listener);
			Rectangle b = item.getBounds();
			Event e = new Event();
			e.button = 3;
			// Two pixels inside the item's bounds, with button 3, so
			// TreeContextMenuManager.mouseDown finds this item through Tree.getItem and shows its
			// menu.
			e.x = b.x + 2;
			e.y = b.y + 2;
			tree.notifyListeners(SWT.MouseDown, e);
			return null;
		});
		// The Show filter catches whichever menu becomes visible; the filter is then removed and
		// the menu hidden so its items can be fired directly.
		Menu menu = waitFor(() -> shown[0]);
		ui(() -> {
			display.removeFilter(SWT.Show, listener);
			menu.setVisible(false);
			return null;
		});
		return menu;
	}

	/** Fills the rule editor that the menu item opens: a description and, for a new rule, a structural rule. */
	void editRule(MenuItem item, String description) throws Exception {
		select(item);
		Shell editor = shell(s -> !find(s, CTabFolder.class).isEmpty());
		ui(() -> {
			List<Combo> combos = find(editor, Combo.class);
			List<Button> buttons = find(editor, Button.class);
			// An empty rule table means a new rule: subject, relation and object are set, then the
			// quantifier and its Selection event, before button 1 stores the structural rule.
			if (find(editor, Table.class).get(0).getItemCount() == 0) {
				combos.get(1).setText("Customer");
				combos.get(3).setText("places");
				combos.get(2).setText("Order");
				combos.get(0).setText("some");
				combos.get(0).notifyListeners(SWT.Selection, null);
				buttons.get(1).notifyListeners(SWT.Selection, null);
			}
			// Text 2 is the natural description and button 0 confirms the editor.
			find(editor, Text.class).get(2).setText(description);
			buttons.get(0).notifyListeners(SWT.Selection, null);
			return null;
		});
	}

	TreeItem addRule(String description) throws Exception {
		// Second top-level group of the template; it has no subgroups, so its menu adds rules, and
		// its ID is the "2" checked below.
		TreeItem leaf = ui(() -> tree.getItem(0).getItem(1));
		Menu menu = rightClick(leaf);
		editRule(ui(() -> menu.getItem(0)), description);
		return waitFor(() -> leaf.getItemCount() == 1 ? leaf.getItem(0) : null);
	}

	List<Node_Content> leafNodes() {
		// Reads the stored rules from the model in the root item's data rather than from the tree
		// text.
		return ui(() -> ((Trustworthy_Baseline) tree.getItem(0).getData()).getLeafNodes().GetNodeCtntList());
	}

	@Test
	public void newBaselineShowsTheTemplateGroups() throws Exception {
		openMgr();
		newBaseline("rt");
		assertEquals("rt[安全性[身份认证,访问控制],可靠性]", dump());
	}

	@Test
	public void missingTemplateBuildsNoBaseline() throws Exception {
		// An empty template file is listed by the wizard but deleted once the wizard shows, so
		// building from it must fail and leave the tree empty.
		File template = new File(System.getProperty("user.dir"), "docs/BaselineTemplate/Gone.tpl");
		template.createNewFile();
		openMgr();
		select(menu(1));
		Shell wizard = shell(s -> "创建基准线".equals(s.getText()));
		template.delete();
		List<Combo> combos = ui(() -> find(wizard, Combo.class));
		ui(() -> {
			combos.get(0).select(0);
			combos.get(1).select(combos.get(1).indexOf("Gone"));
			find(wizard, Text.class).get(0).setText("rt");
			return null;
		});
		answer(ui(() -> find(wizard, Button.class).get(0)), "key", "Return");
		assertEquals(0, (int) ui(() -> tree.getItemCount()));
	}

	@Test
	public void addRuleFromLeafGroupMenu() throws Exception {
		openMgr();
		newBaseline("rt");
		TreeItem rule = addRule("Customer places some Order");
		assertEquals("Customer places some Order", ui(() -> rule.getText()));
		assertEquals(1, leafNodes().size());
		assertEquals("2", leafNodes().get(0).GetNodeParentID());
		assertEquals("places", leafNodes().get(0).GetNodeRueList().get(0).GetEntityRelation());
	}

	@Test
	public void modifyRuleChangesItsText() throws Exception {
		openMgr();
		newBaseline("rt");
		TreeItem rule = addRule("Customer places some Order");
		Menu menu = rightClick(rule);
		editRule(ui(() -> menu.getItem(1)), "Every customer places an order");
		waitFor(() -> rule.getText().equals("Every customer places an order"));
		assertEquals("Every customer places an order", leafNodes().get(0).GetNodeNatDesc());
	}

	@Test
	public void deleteRuleRemovesIt() throws Exception {
		openMgr();
		newBaseline("rt");
		TreeItem rule = addRule("Customer places some Order");
		Menu menu = rightClick(rule);
		select(ui(() -> menu.getItem(0)));
		waitFor(() -> rule.isDisposed());
		assertEquals(0, leafNodes().size());
	}

	@Test
	public void saveThenOpenRoundTripsGroupsAndRules() throws Exception {
		openMgr();
		newBaseline("roundtrip");
		addRule("Customer places some Order");
		String shown = dump();
		// Save raises a native dialog that Return confirms; the file lands in docs/baselinelibrary
		// under user.dir.
		answer(menu(2), "key", "Return");
		File saved = new File(System.getProperty("user.dir"), "docs/baselinelibrary/roundtrip.xml");
		waitFor(() -> saved.exists());
		ui(() -> mgr.bExit = true);
		openMgr();
		// In the native open dialog ctrl+l opens the location field, the file name is typed, and
		// Return loads it.
		answer(menu(0), "key", "ctrl+l", "type", "--args", "1", "roundtrip.xml", "sleep", "0.5", "key", "Return");
		waitFor(() -> tree.getItemCount() == 1);
		assertEquals(shown, dump());
		assertEquals("places", leafNodes().get(0).GetNodeRueList().get(0).GetEntityRelation());
	}

	@Test
	public void openingAfterDecliningToSaveLeavesNothingUnsaved() throws Exception {
		openMgr();
		newBaseline("rt");
		// Escape declines the save prompt; the file chooser that follows is found separately by
		// its title, since answer handles only one new window.
		answer(menu(0), "key", "Escape");
		String chooser = "";
		for (int i = 0; i < 50 && chooser.isEmpty(); i++) {
			Thread.sleep(200);
			chooser = xdo("search", "--onlyvisible", "--name", "打开").trim();
		}
		xdo("windowfocus", "--sync", chooser, "sleep", "0.3", "key", "ctrl+l", "type", "--args", "1", "EcommerceBaseline.xml", "sleep", "0.5", "key", "Return");
		waitFor(() -> !tree.getItem(0).getText().equals("rt"));
		// Once another file has loaded, nothing may be marked unsaved.
		assertFalse(ui(() -> mgr.bNotSaved));
	}
}
