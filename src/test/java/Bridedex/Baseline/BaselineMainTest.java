/*
 * Runs BaselineMain.main on a daemon thread that owns the display, then drives its menu from the
 * test thread: the second cascade item must be the management entry and open a BaselineMgr, and
 * closing both shells must let main return within ten seconds.
 */
package Bridedex.Baseline;

import static org.junit.Assert.*;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/** The start: its own thread runs main, which owns the display. */
public class BaselineMainTest {

	@Test
	public void managementItemOpensBaselineMgr() throws Exception {
		Thread main = new Thread(() -> BaselineMain.main(new String[0]));
		main.setDaemon(true);
		main.start();
		while ((SwtTestBase.display = Display.findDisplay(main)) == null) Thread.sleep(20);
		// findDisplay can return the display before it is usable, so an empty syncExec is retried
		// until it completes without a NullPointerException.
		for (boolean ready = false; !ready; Thread.sleep(20)) {
			try {
				SwtTestBase.display.syncExec(() -> {});
				ready = true;
			} catch (NullPointerException e) {
				// the display is still being created
			}
		}
		Shell shell = SwtTestBase.shell(s -> "基准线".equals(s.getText()));
		MenuItem item = SwtTestBase.ui(() -> shell.getMenuBar().getItem(0).getMenu().getItem(1));
		assertEquals("基准线管理", SwtTestBase.ui(() -> item.getText()));
		SwtTestBase.select(item);
		BaselineMgr mgr = (BaselineMgr) SwtTestBase.shell(s -> s instanceof BaselineMgr);
		SwtTestBase.ui(() -> mgr.bExit = true);
		SwtTestBase.waitFor(() -> mgr.isDisposed());
		SwtTestBase.ui(() -> { shell.dispose(); return null; });
		main.join(10000);
		assertFalse(main.isAlive());
	}
}
