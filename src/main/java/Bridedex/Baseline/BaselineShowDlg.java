/*
 * Reads a Trustworthy_Baseline from an XML file with the Simple XML Persister and shows it as a
 * read-only tree in an application-modal shell centred on the parent. open loads the file first;
 * if reading fails, it reports the exception and returns before any shell is built. The root item
 * carries the baseline name. AddGroups fills in the groups below it, recursing through the group
 * structure and listing matching rules only at groups without subgroups. open blocks in its own
 * event loop until the Close button disposes the shell.
 */
package Bridedex.Baseline;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Modal dialog that shows a baseline read-only: the group named by category (every top-level group
 * when it is "") and, under the leaf groups, the rules whose description contains keyword.
 */
public class BaselineShowDlg extends Dialog {

	protected Object result;
	protected Shell shell;
	private String baselinepath;
	private String category;
	private String keyword;
	private Trustworthy_Baseline baseline;

	public BaselineShowDlg(Shell parent, int style, String path, String category, String keyword) {
		super(parent, style);
		setText("查看基准线");
		this.baselinepath = path;
		this.category = category;
		this.keyword = keyword;
	}

	public Object open() {
		Serializer serializer = new Persister();
		try {
			// A missing or malformed file throws here; the message box shows the exception text
			// and result, still null, is returned with no dialog shell created, which DialogsTest
			// checks by counting the parent's shells.
			baseline = serializer.read(Trustworthy_Baseline.class, new File(baselinepath));
		} catch (Exception e) {
			MessageBox messageBox = new MessageBox(getParent(), SWT.ICON_ERROR | SWT.OK);
			messageBox.setText("Error");
			messageBox.setMessage(e.getMessage());
			messageBox.open();
			return result;
		}

		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setSize(420, 340);
		shell.setText(baseline.getName());

		Tree tree = new Tree(shell, SWT.BORDER);
		tree.setBounds(10, 10, 394, 250);
		tree.setLinesVisible(true);
		TreeItem item = new TreeItem(tree, SWT.NONE);
		// Line breaks are removed rather than replaced, so a description "password has\r\n8 chars"
		// shows as "password has8 chars".
		item.setText(baseline.getName().replace("\r", "").replace("\n", ""));
		List<Group_Content> gplist = new LinkedList<Group_Content>();
		// The lookup by description runs even for an empty category, whose result is then ignored
		// in favour of every group whose parent ID is "NULL", the top level; an unmatched category
		// leaves gplist empty and the tree holds only the name.
		Group_Content gp_category = baseline.getGroupStructure().GetGroupContentByDesc(category);
		if (category.isEmpty()) {
			gplist = baseline.getGroupStructure().FindSonsContent("NULL");
		} else if (gp_category != null) {
			gplist.add(gp_category);
		}
		AddGroups(item, gplist);
		item.setExpanded(true);

		Button btnClose = new Button(shell, SWT.NONE);
		btnClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.dispose();
			}
		});
		btnClose.setBounds(170, 270, 80, 27);
		btnClose.setText("关闭");

		// 使窗体的中心与父窗体的中心重合
		Rectangle parentBounds = getParent().getBounds();
		Rectangle shellBounds = shell.getBounds();
		// Centres on the parent: with a parent at x=100 and 800 wide and this shell 420 wide, x =
		// 100 + (800 - 420) / 2 = 290.
		shell.setLocation(parentBounds.x + (parentBounds.width - shellBounds.width) / 2,
				parentBounds.y + (parentBounds.height - shellBounds.height) / 2);
		shell.open();
		Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	/**
	 * Depth-first: each group becomes a child item, groups with subgroups recurse, and only groups
	 * without subgroups list their rules, so rules attached to a group that also has subgroups are
	 * never shown.
	 */
	private void AddGroups(TreeItem item, List<Group_Content> gplist) {
		for (Iterator<Group_Content> it = gplist.iterator(); it.hasNext();) {
			Group_Content gp_ctnt = it.next();
			TreeItem subItem = new TreeItem(item, SWT.NONE);
			subItem.setText(gp_ctnt.GetContentDescription().replace("\r", "").replace("\n", ""));
			List<Group_Content> sons = baseline.getGroupStructure().FindSonsContent(gp_ctnt.GetContentID());
			if (sons.size() > 0) {
				AddGroups(subItem, sons);
			} else {
				for (Iterator<Node_Content> it1 = baseline.getLeafNodes().FindSonsContent(gp_ctnt.GetContentID()).iterator(); it1.hasNext();) {
					Node_Content node_ctnt = it1.next();
					// contains("") is always true, so an empty keyword keeps every rule; the match
					// is case-sensitive and runs on the raw description, before line breaks are
					// stripped.
					if (node_ctnt.GetNodeNatDesc().contains(keyword)) {
						TreeItem nodeItem = new TreeItem(subItem, SWT.NONE);
						nodeItem.setText(node_ctnt.GetNodeNatDesc().replace("\r", "").replace("\n", ""));
					}
				}
			}
			// Every group item is expanded so the whole filtered tree is visible at once.
			subItem.setExpanded(true);
		}
	}
}
