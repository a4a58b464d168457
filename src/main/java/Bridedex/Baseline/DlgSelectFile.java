/*
 * Lets the user pick a baseline XML file from docs/baselinelibrary under the working directory,
 * optionally narrow it by a category and a keyword, and then shows it in BaselineShowDlg. open
 * builds the shell, adds the widgets, fills the baseline list from that folder and then blocks in
 * the event loop until the shell is disposed. Choosing a baseline parses its file with the Simple
 * XML Persister and refills the category list from its group content descriptions. OK can be
 * pressed repeatedly: each press opens a new view and leaves this dialog up.
 */
package Bridedex.Baseline;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DlgSelectFile extends Dialog {

	protected Object result;
	protected Shell shell;
	private String baselinename;// 设置用于setting和获得基准线文件名
	private String category;// 设置用于获得分类
	private String keyword;// 设置用于获得关键字
	/**
	 * Filled from the chosen baseline's group content descriptions plus a trailing empty entry; it
	 * stays empty until a baseline is picked.
	 */
	private Combo categorycombo;
	private Text txtkeyword;
	/**
	 * Holds file names without the .xml suffix, followed by one empty entry.
	 */
	private Combo baselinecombo;

	public DlgSelectFile(Shell parent, int style) {
		super(parent, style);
		setText("查看基准线");
	}

	/**
	 * Blocks the caller until the shell is disposed, for example by the Cancel button or the
	 * window's close box.
	 */
	public Object open() {
		createContents();

		shell.open();

		// 使窗体的中心与父窗体的中心重合
		Rectangle parentBounds = shell.getParent().getBounds(); // 获取父窗口坐标
		Rectangle shellBounds = shell.getBounds(); // 获取本窗口坐标
		// Centers on the parent: with the parent at x 100 and 800 wide, the 396-wide shell goes to
		// x 100 + (800 - 396) / 2 = 302.
		shell.setLocation(parentBounds.x
				+ (parentBounds.width - shellBounds.width) / 2, parentBounds.y
				+ (parentBounds.height - shellBounds.height) / 2);

		Button btnNewButton_1 = new Button(shell, SWT.NONE);
		btnNewButton_1.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Values are read at click time, so they follow the current selections; an empty
				// category means the trailing empty entry was chosen.
				baselinename = baselinecombo.getText();
				category = categorycombo.getText();
				keyword = txtkeyword.getText();

				// 文件名为空，提示输入文件名
				if (baselinename.isEmpty()) {
					MessageBox messageDialog = new MessageBox(shell,
							SWT.ICON_ERROR);
					messageDialog.setText("错误");
					messageDialog.setMessage("文件名不能为空！");
					messageDialog.open();
				} else {
					// The path is built from the working directory, so the library is found only
					// when the program runs from the folder that holds docs.
					String path = System.getProperty("user.dir");
					String baselinepath = path + "/docs/baselinelibrary/"
							+ baselinename + ".xml";
					// 显示基准线对话框
					BaselineShowDlg bslinedlg = new BaselineShowDlg(shell,
							SWT.NONE, baselinepath, category, keyword);
					bslinedlg.open();
				}
			}
		});
		btnNewButton_1.setBounds(78, 179, 80, 27);
		btnNewButton_1.setText("确定");

		Button btnNewButton_2 = new Button(shell, SWT.NONE);
		btnNewButton_2.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.dispose();
			}
		});
		btnNewButton_2.setBounds(236, 179, 80, 27);
		btnNewButton_2.setText("取消");

		Group group = new Group(shell, SWT.NONE);
		group.setText("库文件和关键字");
		group.setBounds(10, 10, 372, 151);

		categorycombo = new Combo(group, SWT.READ_ONLY);
		categorycombo.setBounds(66, 66, 288, 25);

		Label lbl_keyword = new Label(group, SWT.NONE);
		lbl_keyword.setBounds(10, 110, 50, 17);
		lbl_keyword.setText("关键字");

		txtkeyword = new Text(group, SWT.BORDER);
		txtkeyword.setBounds(66, 107, 288, 23);

		Label lblNewLabel = new Label(group, SWT.NONE);
		lblNewLabel.setBounds(10, 30, 50, 17);
		lblNewLabel.setText("基准线");

		baselinecombo = new Combo(group, SWT.READ_ONLY);
		baselinecombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// 先清除combo里面的数据，然后填充新数据
				categorycombo.removeAll();
				// 判断combobox是否选择了某项（也就是判断是否选择了基准线库文件），如果没选，直接返回
				if (baselinecombo.getText().isEmpty())
					return;

				String path = System.getProperty("user.dir");
				String baselinelibpath = path + "/docs/baselinelibrary/"
						+ baselinecombo.getText() + ".xml";
				// 添加基准线信息到分类中
				AddTypeInfo2Combolist(baselinelibpath);
			}
		});
		baselinecombo.setBounds(66, 27, 288, 25);

		Label lblNewLabel_1 = new Label(group, SWT.NONE);
		lblNewLabel_1.setBounds(10, 69, 43, 17);
		lblNewLabel_1.setText("分类");

		// 初始化selectdlg的库文件和基准线
		InitControls();
		// 等待对话框关闭才结束
		while (!shell.isDisposed()) {
			if (!shell.getDisplay().readAndDispatch()) {
				shell.getDisplay().sleep();
			}
		}
		return result;
	}

	private void createContents() {
		// System-modal, with only a title and a close box; the 396 by 244 size fits the widget
		// bounds set in open.
		shell = new Shell(getParent(), SWT.TITLE | SWT.CLOSE
				| SWT.SYSTEM_MODAL);
		shell.setSize(396, 244);
		shell.setText("选择基准线");
	}

	// 添加基准线信息到分类中
	private void AddTypeInfo2Combolist(String path) {
		// Any parse failure, including a missing file, is shown in a message box and leaves the
		// category list empty.
		Serializer serializer = new Persister();
		File source = new File(path);

		Trustworthy_Baseline baseline = null;
		try {
			baseline = serializer.read(Trustworthy_Baseline.class, source);
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox messageBox = new MessageBox(shell, SWT.ICON_ERROR
					| SWT.OK);
			messageBox.setText("Error");
			messageBox.setMessage(e.getMessage());
			messageBox.open();
		}

		if (baseline == null) {
			return;
		}

		// Descriptions are added in list order, and a description that appears twice in the file
		// is listed twice.
		Iterator<Group_Content> it = baseline.getGroupStructure().GetCtntList().iterator();
		while (it.hasNext()) {
			Group_Content gp_ctnt = it.next();
			categorycombo.add(gp_ctnt.GetContentDescription());
		}
		// combobox添加一个空字符，用于全部搜索
		categorycombo.add("");
	}

	// 获取某个文件夹下指定扩展名的所有文件名（不含扩展名）
	private List<String> GetFileList(String filepath, String fileextension) {
		// Collects base names of files with the given extension that sit directly in the folder,
		// skipping subfolders; the match is case-sensitive, order follows listFiles, and a path
		// that is not a directory yields an empty list.
		List<String> filelist = new ArrayList<String>();
		File file = new File(filepath);
		if (file.isDirectory()) {
			// 通过 listFiles()方法得到一个指定目录下的所有文件或文件夹，得到一个由所有 File 对象组成的数组
			File[] fList = file.listFiles();
			// 对fList进行循环，分别判断每个File要表达的是文件还是目录
			for (int j = 0; j < fList.length; j++) {
				if (fList[j].isFile()) {
					String filename = fList[j].getName();
					// 取出所有扩展名为fileextension的文件名，
					if (filename.endsWith('.' + fileextension)) {
						// Cuts off the dot and extension: a.xml has 5 characters, so with xml it
						// keeps 5 - 3 - 1 = 1 character, giving a.
						filelist.add(filename.substring(0, filename.length() - fileextension.length() - 1));
					}
				}
			}
			return filelist;
		} else {
			return filelist;
		}
	}

	// 初始化selectdlg的库文件和基准线
	private void InitControls() {
		// 初始化基准线信息
		String path = System.getProperty("user.dir");
		// Runs once from open after the widgets exist; the empty entry appended last lets the user
		// deselect a baseline, which clears the category list.
		String baselinelibpath = path + "/docs/baselinelibrary";
		List<String> baselinelist = GetFileList(baselinelibpath, "xml");
		for (int i = 0; i < baselinelist.size(); i++) {
			baselinecombo.add(baselinelist.get(i));
		}
		// 使用”“字符用于全部选择
		baselinecombo.add("");
	}
}
