/*
 * Provides the IBaseline actions against a main shell that the constructor sets and Init can
 * replace. Checking with an empty path opens a file-selection dialog. Managing baselines runs a
 * BaselineMgr window in a local event loop. Managing entities asks for a library and opens the
 * chosen file with the desktop's default application.
 */
package Bridedex.Baseline;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class CBaseline implements IBaseline {

	private Shell shell;
	
	public CBaseline(Shell mainshell){
		
		this.shell = mainshell;
	}
	
	@Override
	public boolean Init(Shell mainshell) {
		// Always returns true.
		shell = mainshell;
		return true;
	}

	@Override
	public void Chkbaseline(String path, String keyword) {
	    DlgSelectFile selFile = new DlgSelectFile(shell, SWT.NONE); 
	    // A file-selection dialog opens only when path is exactly empty; keyword is not used here.
	    if("".equals(path))
	       selFile.open(); 
	}

	@Override
	public void ManageBaseline() {
		Display mgrdisplay = shell.getDisplay();
        BaselineMgr bslinemgr = new BaselineMgr(mgrdisplay);
        bslinemgr.open();
        bslinemgr.layout();
        
        // The loop keeps dispatching events until the manager is disposed. After each dispatch or
        // wake-up it also disposes the manager itself once IsExit reports true.
        while (!bslinemgr.isDisposed())
        {
        	if (!mgrdisplay.readAndDispatch())
        			mgrdisplay.sleep ();
        	if(bslinemgr.IsExit()){
        		bslinemgr.dispose();
        	}
        }
	}

	@Override
	public void ManageEntity() {
		try {
			EntityLibrarySelDlg dlg = new EntityLibrarySelDlg(shell, SWT.NONE);
			dlg.open();
			String entitypath = dlg.GetEntityPath();
			// An empty path means nothing was chosen, so nothing is opened.
			if(!entitypath.isEmpty()){
			    Desktop desktop = Desktop.getDesktop();
	            File file = new File(entitypath);
	            desktop.open(file);
			}
         } catch (IOException e) {
             e.printStackTrace();
             MessageBox messageBox = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
 			 messageBox.setText("Error");
 			 messageBox.setMessage(e.getMessage());
 			 messageBox.open(); 	        	
         } 
	}
	/**
	 * Starts a new thread that reads the stream one byte at a time until read returns -1, so the
	 * caller is not blocked. An IOException ends the read.
	 */
	private void getInputData(final InputStream inputStream, final String prefix) {
		new Thread() {
			public void run() {
				try {
					StringBuilder builder = new StringBuilder();
					for (int c = inputStream.read(); c >= 0; c = inputStream.read())
						builder.append((char) c);
				} catch (IOException e) {
				}
			}
		}.start();
	}

}
