/*
 * Lets the user choose an entity library (.owl file) from docs/EntityLibrary under the working
 * directory and reports its full path through GetEntityPath once open returns. open fills the
 * combo, centers and shows the shell, then runs the event loop until disposal. OK builds the path,
 * copies the template into place when the file does not exist yet and closes; Cancel closes with
 * an empty path. An empty path therefore means cancelled, closed from the title bar, or file
 * creation failed.
 */
package Bridedex.Baseline;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class EntityLibrarySelDlg extends Dialog {
	protected Object result;
	protected Shell shell;
	private Combo entitycombo;
	/**
	 * Full path of the chosen .owl file, or empty; it starts empty so closing the window by its
	 * close box also yields an empty result.
	 */
	private String entitypath;

	public EntityLibrarySelDlg(Shell parent, int style) {
		super(parent, style);
		setText("SWT Dialog");
		entitypath = "";
	}

	/**
	 * Contents and the list are built before the shell is shown, so the centering below uses the
	 * size set in createContents.
	 */
	public Object open() {
		createContents();
		// 初始化实体库
		InitControls();

		// 使窗体的中心与父窗体的中心重合
		Rectangle parentBounds = shell.getParent().getBounds(); // 获取父窗口坐标
		Rectangle shellBounds = shell.getBounds(); // 获取本窗口坐标
		shell.setLocation(parentBounds.x
				+ (parentBounds.width - shellBounds.width) / 2, parentBounds.y
				+ (parentBounds.height - shellBounds.height) / 2);
		
		shell.open();
		shell.layout();
		Display display = getParent().getDisplay();
		// GetEntityPath is meaningful only after this loop ends.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	private void createContents() {
		shell = new Shell(getParent(), SWT.DIALOG_TRIM
				| SWT.APPLICATION_MODAL);
		shell.setSize(321, 178);
		shell.setText("实体库");

		Group group = new Group(shell, SWT.NONE);
		group.setText("选择实体库");
		group.setBounds(10, 11, 295, 74);

		entitycombo = new Combo(group, SWT.READ_ONLY);
		entitycombo.setBounds(77, 29, 209, 25);

		Label lblNewLabel = new Label(group, SWT.NONE);
		lblNewLabel.setBounds(10, 29, 61, 17);
		lblNewLabel.setText("实体库名：");

		Button btnNewButton = new Button(shell, SWT.NONE);
		btnNewButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// 判断实体库名是否为空，为空则弹出提示框
				if (entitycombo.getText().isEmpty()) {
					MessageBox messageDialog = new MessageBox(shell,
							SWT.ICON_ERROR);
					messageDialog.setText("错误");
					messageDialog.setMessage("实体库名不能为空！");
					messageDialog.open();
				} else {
					String path = System.getProperty("user.dir");
					entitypath = path + "/docs/EntityLibrary/"
							+ entitycombo.getText() + ".owl";

					// 如果库文件不存在，则自动创建一个按照模板要求的库文件
					CreateEntityLibIfNotExist(entitypath);

					// Disposes even when creation failed; entitypath was cleared in that case, so
					// the caller still sees an empty path.
					shell.dispose();
				}

			}

		});
		btnNewButton.setBounds(48, 109, 80, 27);
		btnNewButton.setText("确定");

		Button btnNewButton_1 = new Button(shell, SWT.NONE);
		btnNewButton_1.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				entitypath = "";
				shell.dispose();
			}
		});
		btnNewButton_1.setBounds(178, 109, 80, 27);
		btnNewButton_1.setText("取消");
	}

	private void InitControls() {
		// 初始化实体库
		String path = System.getProperty("user.dir");
		String entitylibpath = path + "/docs/EntityLibrary";
		System.out.println(entitylibpath);
		List<String> entitylibrarylist = GetFileList(entitylibpath, "owl");
		for (int i = 0; i < entitylibrarylist.size(); i++) {
			entitycombo.add(entitylibrarylist.get(i));
		}
	}

	// 获取某个文件夹下指定扩展名的所有文件名（不含扩展名）
	private List<String> GetFileList(String filepath, String fileextension) {
		// Same scan as DlgSelectFile's helper: base names of files with the given extension
		// directly in the folder; a missing folder gives an empty list and an empty combo.
		List<String> filelist = new ArrayList<String>();
		File file = new File(filepath);
		if (file.isDirectory()) {
			File[] fList = file.listFiles();
			// 对fList进行循环，分别判断每个File要表达的是文件还是目录
			for (int j = 0; j < fList.length; j++) {
				if (fList[j].isFile()) {
					String filename = fList[j].getName();
					// 取出所有扩展名为fileextension的文件名，
					if (filename.endsWith('.' + fileextension)) {
						// lib.owl has 7 characters, so with owl this keeps 7 - 3 - 1 = 3
						// characters, giving lib.
						filelist.add(filename.substring(0, filename.length() - fileextension.length() - 1));
					}
				}
			}
			return filelist;
		} else {
			return filelist;
		}
	}
	
	public String GetEntityPath(){
		return entitypath;
	}
	
	// 如果库文件不存在，则自动创建一个按照模板要求的库文件
	private void CreateEntityLibIfNotExist(String newentitylib) {
		File newfile = new File(newentitylib);
		
		// 从模板文件中拷贝文件
		String path = System.getProperty("user.dir");
		String entitytplpath = path + "/docs/entitylibrarytemplate/entitylibtpl.twl";
		
		// 仅在文件不存在时创建并写入模板内容
		if (newfile.exists() == false) {
			try {
				// The empty file is created before the template is opened; if the copy fails, it is
				// deleted again, the error is shown and no library is chosen.
				newfile.createNewFile();
				// 从文件中读取字节
				File entitytplfile = new File(entitytplpath);
				FileInputStream input = new FileInputStream(entitytplfile);
				BufferedInputStream inBuff = new BufferedInputStream(input);
				// 用于从输出流往磁盘中写入字节
				FileOutputStream output = new FileOutputStream(newfile);
				BufferedOutputStream outBuff = new BufferedOutputStream(output);

				// Copies in 5120-byte chunks and writes only the count each read returned, so a
				// 7000-byte template goes out as 5120 then 1880 bytes; read returns -1 at end of
				// input.
				byte[] b = new byte[1024 * 5];
				int len;
				while ((len = inBuff.read(b)) != -1) {
					outBuff.write(b, 0, len);
				}
				// 刷新此缓冲的输出流
				outBuff.flush();
				// 关闭流
				inBuff.close();
				outBuff.close();
				output.close();
				input.close();
			} catch (Exception e) {
				newfile.delete();
				entitypath = "";
				MessageBox messageDialog = new MessageBox(shell, SWT.ICON_ERROR);
				messageDialog.setText("错误");
				messageDialog.setMessage(e.getMessage());
				messageDialog.open();
			}
		}
	}
}
