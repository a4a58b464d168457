/*
 * Builds a small baseline in memory and writes it with Persister to a temporary XML file. It then
 * checks what BaselineShowDlg shows for a given category and keyword, comparing the bracketed tree
 * text from dump. It also opens EntityLibrarySelDlg: a chosen library must yield the path of an
 * existing .owl file, and a library whose file vanished after listing must yield an empty path.
 */
package Bridedex.Baseline;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.Test;
import org.simpleframework.xml.core.Persister;

/** The check dialog's BaselineShowDlg and the entity-library dialog. */
public class DialogsTest extends SwtTestBase {

	/**
	 * Registers a group of type "group" under the given parent ID; "NULL" marks a top-level group.
	 */
	static Group_Content group(Trustworthy_Baseline baseline, String id, String parent, String description) {
		Group_Content group = new Group_Content();
		group.SetContentID(id);
		group.SetContentType("group");
		group.SetContentParentID(parent);
		group.SetContentDescription(description);
		baseline.getGroupStructure().AddCtnt2List(group);
		return group;
	}

	/**
	 * The description doubles as the node ID, so IDs stay distinct only while descriptions do.
	 */
	static void rule(Trustworthy_Baseline baseline, String parent, String description) {
		Node_Content node = new Node_Content();
		node.SetNodeID(description);
		node.SetNodeParentID(parent);
		node.SetNodeNatDesc(description);
		baseline.getLeafNodes().AddSingleContentNode(node);
	}

	String baselineFile() throws Exception {
		Trustworthy_Baseline baseline = new Trustworthy_Baseline();
		baseline.setName("shop");
		baseline.setDomain("Ecommerce");
		baseline.getGroupStructure().SetGroupIndroduction("intro");
		group(baseline, "1", "NULL", "security");
		group(baseline, "1.1", "1", "login");
		group(baseline, "1.2", "1", "access");
		group(baseline, "2", "NULL", "reliability");
		// The embedded \r\n checks line-break stripping: the rule shows as "password has8 chars".
		rule(baseline, "1.1", "password has\r\n8 chars");
		rule(baseline, "1.1", "token expires");
		// Attached directly to top-level group 2, which has no subgroups, so this rule is listed.
		rule(baseline, "2", "order is kept");
		File file = File.createTempFile("shop", ".xml");
		new Persister().write(baseline, file);
		return file.getPath();
	}

	/** Opens BaselineShowDlg as DlgSelectFile does and returns its tree as text. */
	String show(String path, String category, String keyword) throws Exception {
		Shell parent = ui(() -> new Shell(display));
		// open runs its own loop, so it is posted asynchronously and the dialog is found as the
		// shell whose parent is the new one.
		display.asyncExec(() -> new BaselineShowDlg(parent, SWT.NONE, path, category, keyword).open());
		Shell dialog = shell(s -> s.getParent() == parent);
		return ui(() -> dump(find(dialog, Tree.class).get(0).getItem(0)));
	}

	@Test
	public void emptyCategoryAndKeywordShowEverything() throws Exception {
		assertEquals("shop[security[login[password has8 chars,token expires],access],reliability[order is kept]]",
				show(baselineFile(), "", ""));
	}

	@Test
	public void categoryAndKeywordNarrowTheTree() throws Exception {
		assertEquals("shop[security[login[token expires],access]]", show(baselineFile(), "security", "token"));
		// With category "login" that subgroup becomes the root's only child and "access" is
		// absent; keyword "token" drops the password rule.
		assertEquals("shop[login[token expires]]", show(baselineFile(), "login", "token"));
	}

	@Test
	public void unreadableFileShowsNoTree() throws Exception {
		Shell parent = ui(() -> new Shell(display));
		boolean[] done = new boolean[1];
		answer(() -> {
			// A missing path makes open show an error box, answered with Return, and return
			// without building a dialog, so the parent keeps no child shells.
			new BaselineShowDlg(parent, SWT.NONE, "missing.xml", "", "").open();
			done[0] = true;
		}, "key", "Return");
		waitFor(() -> done[0]);
		assertEquals(0, (int) ui(() -> parent.getShells().length));
	}

	@Test
	public void entityLibraryDialogReturnsTheChosenLibrary() throws Exception {
		EntityLibrarySelDlg dlg = ui(() -> new EntityLibrarySelDlg(new Shell(display), 0));
		display.asyncExec(() -> dlg.open());
		Shell shell = shell(s -> !find(s, Combo.class).isEmpty());
		ui(() -> {
			Combo combo = find(shell, Combo.class).get(0);
			combo.select(combo.indexOf("Ecommerce"));
			find(shell, Button.class).get(0).notifyListeners(SWT.Selection, null);
			return null;
		});
		waitFor(() -> shell.isDisposed());
		// The returned path must name this file under docs/EntityLibrary, and the file must exist
		// afterwards.
		File library = new File(System.getProperty("user.dir"), "docs/EntityLibrary/Ecommerce.owl");
		assertEquals(library.getPath(), dlg.GetEntityPath());
		assertTrue(library.exists());
	}

	@Test
	public void libraryThatCannotBeCreatedIsNotChosen() throws Exception {
		String dir = System.getProperty("user.dir");
		// A temporary tree whose only library is an empty Gone.owl serves as user.dir; the file is
		// deleted once the dialog lists it, and finally restores user.dir for later tests.
		File library = new File(Files.createTempDirectory("entity").toFile(), "docs/EntityLibrary/Gone.owl");
		library.getParentFile().mkdirs();
		library.createNewFile();
		System.setProperty("user.dir", library.getParentFile().getParentFile().getParent());
		try {
			EntityLibrarySelDlg dlg = ui(() -> new EntityLibrarySelDlg(new Shell(display), 0));
			display.asyncExec(() -> dlg.open());
			Shell shell = shell(s -> !find(s, Combo.class).isEmpty());
			library.delete();
			ui(() -> { find(shell, Combo.class).get(0).select(0); return null; });
			// OK then raises a native error box answered with Return; the path stays empty and the
			// file is not recreated.
			answer(ui(() -> find(shell, Button.class).get(0)), "key", "Return");
			waitFor(() -> shell.isDisposed());
			assertEquals("", dlg.GetEntityPath());
			assertFalse(library.exists());
		} finally {
			System.setProperty("user.dir", dir);
		}
	}
}
