/*
 * A modal dialog that lists entity library files and baseline template files found under the
 * working directory, and asks for one of each plus a baseline name. The caller calls open(), which
 * blocks in its own event loop until OK or Cancel disposes the shell, and then calls
 * GetBaselineInfo. The button listeners pass the outcome to GetBaselineInfo through btnchoice and
 * the three stored name fields. These fields are filled only when every input passes validation.
 */
package Bridedex.Baseline;

import java.io.File;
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
import org.eclipse.swt.widgets.Text;

public class BaselineWizDlg extends Dialog {

	protected Object result;
	protected Shell shell;
	private Text txtbaselinename;
	private String baselinename;
	private String baselinetplname;
	private String entitylibname;
	/**
	 * Holds SWT.OK or SWT.CANCEL. The button listeners write it and GetBaselineInfo reads it.
	 */
	private int btnchoice;
	private Combo entitycombo;
	private Combo baselinetplcombo;

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 * @param style
	 */
	public BaselineWizDlg(Shell parent, int style) {
		super(parent, style);
		setText("SWT Dialog");
		// Starts as SWT.CANCEL, so closing the window by its title bar reports a cancel.
		btnchoice = SWT.CANCEL;
	}

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */
	public Object open() {
		createContents();

		// This must follow createContents, because it fills combos created there. Running it
		// before shell.open means the lists are already populated when the dialog first appears.
		this.InitControls();
		shell.open();
		/*------ 窗口居中 --------*/
		// 获取父级窗口（该对话框的父窗口，也就是主窗口）的位置和大小
		Rectangle parentBounds = shell.getParent().getBounds();
		// 获取子级窗口（该对话框）的位置和大小
		Rectangle shellBounds = shell.getBounds();
		// 移动子级窗口位置到父级窗口的正中央
		shell.setLocation(parentBounds.x + (parentBounds.width - shellBounds.width) / 2,
				parentBounds.y + (parentBounds.height - shellBounds.height) / 2);
		// The loop runs until the shell is disposed by OK, by Cancel or by closing the window, so
		// open returns only after the user has finished.
		Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	/**
	 * Create contents of the dialog.
	 */
	private void createContents() {
		// APPLICATION_MODAL blocks input to the application's other windows while this dialog is
		// open.
		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setSize(417, 262);
		shell.setText("创建基准线");

		Group group = new Group(shell, SWT.NONE);
		group.setText("设置");
		group.setBounds(10, 10, 388, 162);

		Label lblNewLabel = new Label(group, SWT.NONE);
		lblNewLabel.setBounds(14, 123, 61, 17);
		lblNewLabel.setText("基准线名：");

		txtbaselinename = new Text(group, SWT.BORDER);
		txtbaselinename.setBounds(94, 120, 278, 23);

		Label lblNewLabel_1 = new Label(group, SWT.NONE);
		lblNewLabel_1.setBounds(14, 32, 61, 25);
		lblNewLabel_1.setText("实体库:");

		Label lblNewLabel_2 = new Label(group, SWT.NONE);
		lblNewLabel_2.setBounds(14, 76, 61, 25);
		lblNewLabel_2.setText("基准线模板:");

		entitycombo = new Combo(group, SWT.READ_ONLY);
		entitycombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Choosing an entity library copies its name into the baseline-name field and
				// overwrites anything typed there; an empty selection leaves the field alone.
				if(!entitycombo.getText().isEmpty()){
					txtbaselinename.setText(entitycombo.getText());
				}
			} 
		}); 
		entitycombo.setBounds(94, 32, 278, 25);

		baselinetplcombo = new Combo(group, SWT.READ_ONLY);
		baselinetplcombo.setBounds(94, 76, 278, 25);
		
		Button btnNewButton = new Button(shell, SWT.NONE);
		btnNewButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The checks run in a fixed order and only the first missing value is reported.
				// The shell stays open after an error so the user can correct it.
				if(txtbaselinename.getText().isEmpty()){
					MessageBox messageDialog = new MessageBox(shell, SWT.ICON_ERROR);
					messageDialog.setText("错误");
					messageDialog.setMessage("基准线名不能为空！");
					messageDialog.open(); 
				}
				else if(entitycombo.getText().isEmpty()){
					MessageBox messageDialog = new MessageBox(shell, SWT.ICON_ERROR);
					messageDialog.setText("错误");
					messageDialog.setMessage("实体库文件不能为空！");
					messageDialog.open(); 
				}
				else if(baselinetplcombo.getText().isEmpty()){
					MessageBox messageDialog = new MessageBox(shell, SWT.ICON_ERROR);
					messageDialog.setText("错误");
					messageDialog.setMessage("基准线模板不能为空！");
					messageDialog.open(); 
				}
				else{
					// The texts are copied before dispose, because SWT widgets can no longer be
					// read once they are disposed.
					baselinename = txtbaselinename.getText();
					entitylibname = entitycombo.getText();
					baselinetplname = baselinetplcombo.getText();
					// SWT.OK marks confirmation; GetBaselineInfo copies the stored values out only
					// when this code is set.
					btnchoice = SWT.OK;
					shell.dispose();
				}
			}
		});
		btnNewButton.setBounds(85, 193, 80, 27);
		btnNewButton.setText("确定");

		Button btnNewButton_1 = new Button(shell, SWT.NONE);
		btnNewButton_1.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Resetting to CANCEL makes GetBaselineInfo leave the caller's buffers untouched.
				btnchoice = SWT.CANCEL;
				shell.dispose();
			}
		});
		btnNewButton_1.setBounds(250, 193, 80, 27);
		btnNewButton_1.setText("取消");
	}
	/**
	 * Appends to the caller's buffers rather than replacing their contents, and only on
	 * confirmation; the return value is SWT.OK for confirm or SWT.CANCEL otherwise.
	 */
	public int GetBaselineInfo(StringBuffer entitylibnamebuf, StringBuffer baselinetplnamebuf, StringBuffer baselinenamebuf){
		if(btnchoice == SWT.OK){
			entitylibnamebuf.append(entitylibname);
			baselinetplnamebuf.append(baselinetplname);
			baselinenamebuf.append(baselinename);
		}
		return btnchoice;
	}
	
	/**
	 * Returns the names of plain files in filepath that end in "." plus fileextension, with that
	 * suffix removed. For example, "bridge.owl" with "owl" keeps 10 - 3 - 1 = 6 characters, giving
	 * "bridge". Subdirectories are skipped and the match is case-sensitive. A path that is not a
	 * directory yields an empty list.
	 */
	private List<String> GetFileList(String filepath, String fileextension){
		List<String> filelist = new ArrayList<String>();
		File file = new File(filepath);
		if(file.isDirectory()){
			File[] fList = file.listFiles();  
			for (int j =0; j<fList.length;j++){
				if (fList[j].isFile()) {
	                String filename = fList[j].getName();
	                if (filename.endsWith('.' + fileextension)) {
	                	filelist.add(filename.substring(0, filename.length() - fileextension.length() - 1));
	                 }
	            }
			}
		}
		return filelist;
	}
	
	private void InitControls(){
		// Paths are relative to the working directory.
		String path = System.getProperty("user.dir");
		String entitylibpath = path + "/docs/EntityLibrary";//实体文件路径
		String baselinetplpath = path + "/docs/BaselineTemplate";//基准线模板路径
		// Entity libraries are .owl files and templates are .tpl files. The combos start with no
		// selection, so the OK checks fail until the user picks both.
		List<String> entitylibrarylist = GetFileList(entitylibpath, "owl");
		List<String> baselinetmplist = GetFileList(baselinetplpath, "tpl");
		for(int i = 0; i < entitylibrarylist.size(); i++){
            entitycombo.add(entitylibrarylist.get(i)); 	
		}
		for(int i = 0; i < baselinetmplist.size(); i++){
			baselinetplcombo.add(baselinetmplist.get(i)); 	
		}
	}
}
