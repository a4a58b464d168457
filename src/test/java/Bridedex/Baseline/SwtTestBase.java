package Bridedex.Baseline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.junit.After;
import org.junit.BeforeClass;

/**
 * Runs the SWT event loop on its own thread, so that a test acts as the user while the program's
 * dialogs block in their own loops.
 */
public abstract class SwtTestBase {

	static volatile Display display;

	@BeforeClass
	public static void startUi() throws Exception {
		// One display serves every test class. Its loop thread never ends, so later classes reuse
		// it.
		if (display != null) return;
		Thread t = new Thread(() -> {
			Display d = new Display();
			display = d;
			while (true) {
				try {
					if (!d.readAndDispatch()) d.sleep();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		});
		t.setDaemon(true);
		t.start();
		while (display == null) Thread.sleep(20);
	}

	@After
	public void closeShells() {
		ui(() -> {
			for (Shell s : display.getShells()) {
				// bNotSaved is cleared before dispose so that unsaved state from one test is not
				// acted on at cleanup.
				if (s instanceof BaselineMgr) ((BaselineMgr) s).bNotSaved = false;
				s.dispose();
			}
			return null;
		});
	}

	@SuppressWarnings("unchecked")
	static <T> T ui(Callable<T> c) {
		Object[] r = new Object[1];
		display.syncExec(() -> {
			// Checked exceptions are wrapped so syncExec rethrows them on the test thread.
			try { r[0] = c.call(); } catch (Exception e) { throw new RuntimeException(e); }
		});
		return (T) r[0];
	}

	/** Polls until the value is non-null and not false. */
	static <T> T waitFor(Callable<T> c) throws Exception {
		// 300 polls × 50 ms gives about 15 s before the test fails.
		for (int i = 0; i < 300; i++) {
			T v = ui(c);
			if (v != null && !Boolean.FALSE.equals(v)) return v;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Selects a widget later, for handlers that open a dialog and block. */
	static void select(Widget w) {
		display.asyncExec(() -> w.notifyListeners(SWT.Selection, new Event()));
	}

	/**
	 * Selects the widget or runs the action, then types into the native dialog that it opens: xdotool focuses the new
	 * window, as no window manager here gives it the keyboard.
	 */
	static void answer(Widget w, String... xdotool) throws Exception {
		answer(() -> w.notifyListeners(SWT.Selection, new Event()), xdotool);
	}

	static void answer(Runnable action, String... xdotool) throws Exception {
		// Windows already visible are recorded so the dialog's new window can be told apart.
		List<String> before = Arrays.asList(xdo("search", "--onlyvisible", "--name", ".*").split("\\s+"));
		display.asyncExec(action);
		// 100 polls × 200 ms gives 20 s for the dialog to appear.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(200);
			for (String id : xdo("search", "--onlyvisible", "--name", ".*").split("\\s+")) {
				// One-pixel-wide windows are skipped, since they are not the dialog to answer.
				if (!before.contains(id) && !xdo("getwindowgeometry", "--shell", id).contains("WIDTH=1\n")) {
					List<String> cmd = new ArrayList<String>(Arrays.asList("windowfocus", "--sync", id, "sleep", "0.3"));
					cmd.addAll(Arrays.asList(xdotool));
					xdo(cmd.toArray(new String[0]));
					Thread.sleep(300);
					return;
				}
			}
		}
		throw new AssertionError("no dialog");
	}

	static String xdo(String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(args));
		cmd.add(0, "xdotool");
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// All output is read before waitFor so a full pipe cannot stall xdotool.
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}

	static Shell shell(Predicate<Shell> match) throws Exception {
		return waitFor(() -> {
			// Only visible shells match, so hidden or closing ones are ignored.
			for (Shell s : display.getShells()) if (s.isVisible() && match.test(s)) return s;
			return null;
		});
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> find(Composite c, Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Control child : c.getChildren()) {
			if (type.isInstance(child)) list.add((T) child);
			if (child instanceof Composite) list.addAll(find((Composite) child, type));
		}
		return list;
	}

	/** The tree as text: each item followed by its children in brackets. */
	static String dump(TreeItem item) {
		List<String> children = new ArrayList<String>();
		for (TreeItem child : item.getItems()) children.add(dump(child));
		// Worked example: "rt[安全性[身份认证,访问控制],可靠性]".
		return item.getText() + (children.isEmpty() ? "" : children.toString().replace(", ", ","));
	}
}
