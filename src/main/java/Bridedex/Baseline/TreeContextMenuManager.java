package Bridedex.Baseline;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Shows the context menu assigned to a tree item when the item is right-clicked, and remembers
 * that item as the current one for the menu handlers.
 */
public class TreeContextMenuManager extends MouseAdapter {

	private Tree tree;
	/**
	 * Items are keys by identity. Entries are never removed.
	 */
	private Map<TreeItem, Menu> menus = new HashMap<TreeItem, Menu>();
	private TreeItem curritem = null;

	public TreeContextMenuManager(Tree tree){
		this.tree = tree;
	}

	public void assignContextMenu(TreeItem item, Menu menu){
		menus.put(item, menu);
	}

	public TreeItem GetCurrentTreeItem(){
		return curritem;
	}

	@Override
	public void mouseDown(MouseEvent e) {
		// Only button 3, the right button, is handled. A click on empty space leaves curritem
		// unchanged.
		if(e.button != 3) return;
		TreeItem item = tree.getItem(new Point(e.x, e.y));
		if(item == null) return;
		// curritem is set before the menu shows, so handlers see the right-clicked item. This
		// happens even when the item has no menu.
		curritem = item;
		tree.setSelection(item);
		Menu menu = menus.get(item);
		if(menu != null){
			menu.setLocation(tree.toDisplay(e.x, e.y));
			menu.setVisible(true);
		}
	}
}
