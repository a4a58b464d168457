/*
 * Builds the main window, hands it to a CBaseline through the IBaseline interface and calls Init
 * before the menu exists. It then adds a menu bar with one cascade whose three items call
 * Chkbaseline with two empty strings, ManageBaseline and ManageEntity. The event loop runs until
 * the window is disposed and then releases the display, so main returns only after the window
 * closes.
 */
package Bridedex.Baseline;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * Starts the program: a main window whose menu reaches the entry points of IBaseline.
 */
public class BaselineMain {

	public static void main(String[] args) {
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("基准线");
		shell.setSize(600, 400);

		final IBaseline baseline = new CBaseline(shell);
		baseline.Init(shell);

		Menu menu = new Menu(shell, SWT.BAR);
		shell.setMenuBar(menu);
		MenuItem mnBaseline = new MenuItem(menu, SWT.CASCADE);
		mnBaseline.setText("基准线");
		Menu menu_1 = new Menu(mnBaseline);
		mnBaseline.setMenu(menu_1);

		MenuItem mntmCheck = new MenuItem(menu_1, SWT.NONE);
		mntmCheck.setText("查看基准线");
		mntmCheck.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				baseline.Chkbaseline("", "");
			}
		});
		// Second item of the cascade; BaselineMainTest reaches it by index 1, so reordering these
		// items changes what that test selects.
		MenuItem mntmManage = new MenuItem(menu_1, SWT.NONE);
		mntmManage.setText("基准线管理");
		mntmManage.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				baseline.ManageBaseline();
			}
		});
		MenuItem mntmEntity = new MenuItem(menu_1, SWT.NONE);
		mntmEntity.setText("实体库管理");
		mntmEntity.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				baseline.ManageEntity();
			}
		});

		shell.open();
		// readAndDispatch handles one queued event and returns false when none is waiting, so
		// sleep blocks until the next event instead of spinning.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}
}
