/*
 * Provides a window for creating, opening, editing and saving trust baselines stored as XML
 * through the Simple XML Persister. The manage menu loads a baseline from a file or builds one
 * from a template chosen in a wizard, then the tree is rebuilt from it. Groups come from the group
 * structure and rules from the leaf nodes. Rules are added, changed or deleted through context
 * menus or a double-click, using a RuleEditor fed with an entity library read from an OWL file.
 * Every edit updates the shared baseline object, sets bNotSaved and enables Save, and a successful
 * save clears both again.
 */
package Bridedex.Baseline;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import owl.OntoModel;

/**
 * A top-level shell that holds the menu bar and the tree; a separate hidden Shell in the shell
 * field parents every dialog and context menu.
 */
public class BaselineMgr extends Shell {

	/**
	 * Created in createContents and used as parent for message boxes, file dialogs, editors and
	 * the context menus; the dispose listener disposes it together with this window.
	 */
	protected Shell shell;
	
	private String baselinepath = "";	//基准线文件保存路径，为空表示新建未保存.或直接保存时，路径已存在
	private String baselinename;
	/**
	 * Only set by BuildBaseline; it is the template the new baseline is built from.
	 */
	private BaselineTemplate baselinetemplate = null;
	/**
	 * The baseline being edited; null until a file is opened or a new one is built, and handlers
	 * that use it assume one exists.
	 */
	private Trustworthy_Baseline baseline = null;
	private Tree tree;
	private Menu typemenu;
	private Menu nodemenu;
	private Menu leaf_parent_menu;
	/**
	 * Tracks which tree item a context menu was opened on, so menu handlers can ask for it with
	 * GetCurrentTreeItem.
	 */
	private TreeContextMenuManager tcmm ;
	MenuItem mntmSave = null;	
	MenuItem mntmSaveAs = null;
	/**
	 * True while the baseline has edits not yet written; set by every edit and by BuildBaseline,
	 * cleared by OpenBaseline and successful saves.
	 */
	boolean bNotSaved = false;
	/**
	 * Only set by the Exit menu item; callers poll it through IsExit.
	 */
	boolean bExit = false;
	/**
	 * mEdit gives leaf rules the edit/delete menu, mShow leaves them without one.
	 */
	public enum MODE{mEdit,mShow};

	/**
	 * Create the shell.
	 * @param display
	 */
	public BaselineMgr(Display display) {
		super(display, SWT.SHELL_TRIM);
		
		
		// On close, an unsaved baseline is offered for saving before the helper shell is disposed.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent arg0) {
				if(bNotSaved){		//保存修改
    				MessageBox messageBox = new MessageBox(shell, SWT.OK | SWT.CANCEL
                            );
                    messageBox.setText("提示");
                    messageBox.setMessage("有基准线文件尚未保存，是否保存？");
                    
                    if(messageBox.open() == SWT.OK) SaveBaseline(); 
				}
				shell.dispose();
			}
		});
		setLayout(new FillLayout(SWT.HORIZONTAL));
		
		Menu menu = new Menu(this, SWT.BAR);
		setMenuBar(menu);
		
		MenuItem mnManage = new MenuItem(menu, SWT.CASCADE);
		mnManage.setText("管理");
		
		Menu menu_1 = new Menu(mnManage);
		mnManage.setMenu(menu_1);
		
		MenuItem mntmOpen = new MenuItem(menu_1,SWT.NONE);
		mntmOpen.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
		
				// The Open and New handlers below share this prompt; after it the save items are
				// disabled and the path is cleared, whether or not the user saved.
				if(bNotSaved){           //保存当前修改
    				MessageBox messageBox = new MessageBox(shell, SWT.OK | SWT.CANCEL
                            );
                    messageBox.setText("提示");
                    messageBox.setMessage("有基准线文件尚未保存，是否保存？");
                    
                    if(messageBox.open() == SWT.OK) SaveBaseline(); 
                    mntmSave.setEnabled(false);
                    mntmSaveAs.setEnabled(false);
                    baselinepath = "";
				}
				OpenBaseline();
			}
		});
		mntmOpen.setText("打开&O");
		
		
		MenuItem mntmNew = new MenuItem(menu_1,SWT.NONE);
		mntmNew.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
		
				if(bNotSaved){	       //保存当前修改
    				MessageBox messageBox = new MessageBox(shell, SWT.OK | SWT.CANCEL
                            );
                    messageBox.setText("提示");
                    messageBox.setMessage("有基准线文件尚未保存，是否保存？");
                    
                    if(messageBox.open() == SWT.OK) SaveBaseline(); 
                    mntmSave.setEnabled(false);
                    mntmSaveAs.setEnabled(false);
                    baselinepath = "";
				}
				BuildBaseline();
			}
		});
		mntmNew.setText("新建&N");
		
		mntmSave = new MenuItem(menu_1, SWT.NONE);
		mntmSave.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				SaveBaseline();
			}
		});
		mntmSave.setText("保存&S");
		mntmSave.setEnabled(false);
		
		mntmSaveAs = new MenuItem(menu_1, SWT.NONE);
		mntmSaveAs.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				SaveAsBaseline();
			}
		});
		mntmSaveAs.setText("另存为");
		mntmSaveAs.setEnabled(false);
	
		MenuItem mntmExit = new MenuItem(menu_1, SWT.NONE);
		mntmExit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// Only records the request; the window itself is not closed here.
				bExit = true;
			}
		});
		mntmExit.setText("退出&X");
		
		tree = new Tree(this, SWT.BORDER);
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {
			
				// Only a double-click on an item holding a rule opens the editor; the root and
				// group items return early.
				TreeItem curritem = tree.getItem(new Point(e.x, e.y));	//获取当前选中节点
			    if(curritem != null){
    			    
    				// The exact runtime class name is compared, so the root item (holding the
    				// baseline) and group items (holding Group_Content) fail the check.
    				String clsname = curritem.getData().getClass().getName();
    				if(!clsname.equals("Bridedex.Baseline.Node_Content"))	return; 
    			    Node_Content nd_content = (Node_Content)curritem.getData();
    				// The parent group's description is passed to the editor as context for the
    				// rule.
    				Group_Content gp_parent = baseline.getGroupStructure().
    						GetGroupContentByID(nd_content.GetNodeParentID());
    				
    				// The library is reread from disk on every edit; if the OWL file cannot be
    				// read, nothing happens.
    				EntityLibrary entitylibrary = GetEntityLibrary(baseline.getDomain());
    	
    				if(entitylibrary != null ){
    					RuleEditor rleditor = new RuleEditor(shell,SWT.NONE,nd_content,entitylibrary,gp_parent.GetContentDescription());
    	 		 		rleditor.open();
    		
    	 		 		if(rleditor.GetNodeContent() != null)  	//不空表明已修改
    	 		 		{
    		                // The text is reread from nd_content, the same object given to the
    		                // editor, with line breaks stripped so the item stays on one line.
    		                curritem.setText(nd_content.GetNodeNatDesc().replace("\r", "").replace("\n", ""));
    						mntmSave.setEnabled(true);
    						bNotSaved = true;
    					}
    	 			}
			    }
			}
		});
		tree.setLinesVisible(true);
		createContents();

		// Created after createContents, so the context menus already exist; the menu handlers only
		// reach tcmm when they fire.
		tcmm = new TreeContextMenuManager(tree);
        tree.addMouseListener(tcmm);
	}


	/**
	 * Create contents of the shell.
	 */
	protected void createContents() {
		// Must exist before CreateContextMenu, because the context menus are parented to it.
		shell = new Shell();
		setText("基准线管理");
		setMaximized(true);

		CreateContextMenu();
	}


	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
	
	
     /**
      * Rebuilds the tree from one root item that holds the baseline itself, with top-level groups
      * under it.
      */
     private void ShowBaseline(Tree tree, Trustworthy_Baseline bsline, MODE mode){
    	 
    	 if(tree != null){
    		 tree.deselectAll();
    		 TreeItem item = new TreeItem(tree,SWT.NONE);
    		 item.setText(bsline.getName());
    		 item.setData(bsline);
    		 // Top-level groups are the ones whose parent ID is the literal string "NULL".
    		 List<Group_Content> gplist = bsline.getGroupStructure().FindSonsContent("NULL");
    		 if(gplist.size() > 0) AddNodes(item,gplist,bsline,true,mode);
    		 item.setExpanded(true);
    	 }
     }
     
     /**
      * Walks one level of the hierarchy and recurses. With bGroup true the raw list holds
      * Group_Content, otherwise Node_Content, and each element is cast to match.
      */
     private void AddNodes(TreeItem item, List list,Trustworthy_Baseline bsline,
    		 boolean bGroup, MODE mode){
 
    	 for(Iterator it = list.iterator(); it.hasNext(); ){
    		 if (bGroup){
    			Group_Content gp_ctnt = (Group_Content)it.next();
    			TreeItem subItem = new TreeItem(item,SWT.NONE);
    			subItem.setText(gp_ctnt.GetContentDescription().replace("\r", "").replace("\n", ""));
    			subItem.setData(gp_ctnt);
    			
    			List<Group_Content> gplist =  bsline.getGroupStructure().
    			FindSonsContent(gp_ctnt.GetContentID());
    			// A group with subgroups shows only those subgroups; only a group without
    			// subgroups has its rules listed and gets the add-rule menu.
    			if(gplist.size() > 0)  //存在下级节点
    				AddNodes(subItem,gplist,bsline,true,mode);
    			else{
    				List<Node_Content> ndlist = bsline.getLeafNodes().
    						FindSonsContent(gp_ctnt.GetContentID());
    				if(ndlist.size() > 0) AddNodes(subItem,ndlist,bsline,false,mode);
    				//添加快捷菜单
    				tcmm.assignContextMenu(subItem,leaf_parent_menu);
    			}
    			subItem.setExpanded(true);
    		 }
    		 else{	//生成叶子节点
    			
                 Node_Content node_ctnt = (Node_Content)it.next();
    			 TreeItem subItem = new TreeItem(item,SWT.NONE);
    			 subItem.setText(node_ctnt.GetNodeNatDesc().replace("\r", "").replace("\n", ""));
    			 subItem.setData(node_ctnt);
    			 //添加快捷菜单,根据不同模式进行选择
    			 switch(mode){
    			 case mEdit:
    				 tcmm.assignContextMenu(subItem,nodemenu);
    				 break;
    			 case mShow:
    				 break;
    			 } 
    		 }
    	 }
     }
     
    
     
 	/**
 	 * Builds two menus: one for rule items (delete, modify) and one for groups that hold rules
 	 * (add).
 	 */
 	public void CreateContextMenu(){   //生成快捷菜单
		   	
		 	nodemenu = new Menu(shell);
		    MenuItem delitem = new MenuItem(nodemenu,SWT.NONE);
    	  	delitem.setText("删除规则");
    	  	delitem.addSelectionListener(new SelectionAdapter() {
    		@Override
    		public void widgetSelected(SelectionEvent e) {
    			
    		    // The rule is removed from the baseline's leaf nodes by ID before its tree item is
    		    // disposed; with no baseline only the item goes.
    		    TreeItem curritem = tcmm.GetCurrentTreeItem();
          	    if(curritem != null){
              	 
          	    	Node_Content node_ctnt = (Node_Content)curritem.getData();
          	    	String node_id = node_ctnt.GetNodeID();
          	    	if(baseline != null){
          	    		Leaf_Node leafnodes = baseline.getLeafNodes();
          	    		leafnodes.DeleteNodeByID(node_id);	    	    		        
          	    	}	
    		  		curritem.dispose();
    		  		mntmSave.setEnabled(true);
    		  		bNotSaved = true;
          	    }
    		}
    	  	});
    	  	
    	    MenuItem moditem = new MenuItem(nodemenu,SWT.NONE);
    	  	moditem.setText("修改规则");
    	  	moditem.addSelectionListener(new SelectionAdapter() {
    		@Override
    		public void widgetSelected(SelectionEvent e) {

    		    TreeItem curritem = tcmm.GetCurrentTreeItem();
    		    // Same flow as the double-click handler, but the item comes from the context-menu
    		    // tracker and no class check is made, since this menu is only given to rule items.
    		    Node_Content nd_content = (Node_Content)curritem.getData();
    			Group_Content gp_parent = baseline.getGroupStructure().
    					GetGroupContentByID(nd_content.GetNodeParentID());
    			
    			EntityLibrary entitylibrary = GetEntityLibrary(baseline.getDomain());
    			if(entitylibrary != null ){
    				RuleEditor rleditor = new RuleEditor(shell,SWT.NONE,nd_content,entitylibrary,gp_parent.GetContentDescription());
    	 		 		rleditor.open();
    		
    	 		 		if(rleditor.GetNodeContent() != null)  //不空表明已修改
    	 		 		{
    		                curritem.setText(nd_content.GetNodeNatDesc().replace("\r", "").replace("\n", ""));
    						mntmSave.setEnabled(true);
    						bNotSaved = true;
    					}
    	 			}
         	} 
    	 });
    	  	
    	 leaf_parent_menu = new Menu(shell);
    	 MenuItem addrule = new MenuItem(leaf_parent_menu,SWT.NONE);
    	 addrule.setText("添加规则");
    	 addrule.addSelectionListener(new SelectionAdapter() {
       	 @Override
        public void widgetSelected(SelectionEvent e) {
    				
    		 // The ID is the current time in milliseconds as text. While an existing rule already
    		 // has that ID, it is read again until the clock has moved on.
    		 String ctnt_id = String.valueOf(System.currentTimeMillis());
  		
    		while(true){
              if(baseline.getLeafNodes().GetCtntNodeByID(ctnt_id) != null)
      		  {  
    				 ctnt_id = String.valueOf(System.currentTimeMillis()); 
    		  }
    		  else break;
    		} 
          
            Node_Content node_ctnt = new Node_Content();
            node_ctnt.SetNodeID(ctnt_id);
         
            //添加子规则
			EntityLibrary entitylibrary = GetEntityLibrary(baseline.getDomain());
			if(entitylibrary != null ){
		   	    
		   	    // The menu was opened on a group item, so its data is a Group_Content that becomes
		   	    // the parent of the new rule.
		   	    TreeItem curritem = tcmm.GetCurrentTreeItem();
                Group_Content currngroup = (Group_Content)curritem.getData();
                
		   	    RuleEditor rleditor = new RuleEditor(shell,SWT.NONE,node_ctnt,entitylibrary,currngroup.GetContentDescription());
		   	    rleditor.open();
		    
		   	    // If the editor returns null the new rule is dropped and neither the baseline nor
		   	    // the tree changes.
		   	    if(rleditor.GetNodeContent() != null){		//存在规则描述
		   		 
			   	     // The parent ID is set before the rule is added, so AddNodes can later find
			   	     // it under this group.
			   	     node_ctnt.SetNodeParentID(currngroup.GetContentID());	//记录上级节点ID
			   	     baseline.getLeafNodes().AddSingleContentNode(node_ctnt);
			   	     
			   	     TreeItem item1 = new TreeItem(curritem,SWT.NONE);
          		     item1.setText(node_ctnt.GetNodeNatDesc().replace("\r", "").replace("\n", ""));
          		     item1.setExpanded(true);
          		     item1.setData(node_ctnt);
          	         tcmm.assignContextMenu(item1,nodemenu);
          	        
          	         mntmSave.setEnabled(true);
          	         bNotSaved = true;
         	    }
		   }
         }
          
        });	
    }
    
    /**
     * Reads the chosen XML into a Trustworthy_Baseline; on a read error the message is shown and
     * the current tree and path are kept.
     */
    private void OpenBaseline(){
    		 
        FileDialog fd = new FileDialog(shell, SWT.OPEN);
        fd.setText("打开");
        
        String path = System.getProperty("user.dir");
        // Paths are relative to the working directory, so the default folder depends on where the
        // program was started.
        fd.setFilterPath(path + "/docs/baselinelibrary");
        
		String[] filterExt = { "*.xml"};
		 		
		fd.setFilterExtensions(filterExt);
        String selected = fd.open();          //生成对话框
        if(selected != null){
           Serializer serializer = new Persister();
        	 File source = new File(selected);
        	 try {
        		 baseline = serializer.read(Trustworthy_Baseline.class, source);
			} catch (Exception evt) {
	    			MessageBox messageBox = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
	                messageBox.setText("Error");
	                messageBox.setMessage(evt.getMessage());
	                messageBox.open();
	                return;
	    	} 
        	 
             if(baseline != null){
            	 // The old tree is cleared first, because ShowBaseline always appends a new root
            	 // item.
            	 tree.removeAll();
            	 ShowBaseline(tree, baseline, MODE.mEdit);

            	 // A later Save writes back to this file without asking.
            	 baselinepath = selected;	//记录当前打开的文件路径名
            	 bNotSaved = false;
            	 // Save stays disabled until an edit is made, because nothing has changed yet.
            	 mntmSaveAs.setEnabled(true);
             }
        }
    }
 
 /**
  * Writes to baselinepath, asking for a file first when no path is known yet, as after New.
  */
 private void SaveBaseline(){	// 保存基线文件
		 
     	    Serializer serializer = new Persister();
		 	
     	    // The path is stored only after the user accepts the dialog and any overwrite prompt,
     	    // so a cancel leaves the baseline without a path.
     	    if(baselinepath == null||baselinepath.isEmpty()){	//新建基准线	
     	  	
     	    	FileDialog dlg = new FileDialog(shell, SWT.SAVE);
     	    	dlg.setText("保存");
     	    	
     	    	String path = System.getProperty("user.dir");
     	    	dlg.setFilterPath(path + "/docs/baselinelibrary");
     	    	
     	    	dlg.setFileName(baseline.getName() );		//初始文件名
     	    	
     	    	String[] filterExt = { "*.xml"};
     			dlg.setFilterExtensions(filterExt );
     			
     	    	String path1 = dlg.open();
     	    	
     	    	if(path1 == null) return;	//返回null
     	    	File checkfile = new File(path1);
     	   
		   	    if(checkfile.exists()){		//文件名重复，提示操作
		   		
		   		    MessageBox messageBox = new MessageBox(shell, SWT.OK | SWT.CANCEL);
		            messageBox.setText("提示");
		            messageBox.setMessage("该文件已存在，是否覆盖该文件？");
		            if(messageBox.open() == SWT.CANCEL) return;
		   	    }
		   	    
		   	    baselinepath = path1;
     	    }
  
     	    File result = new File(baselinepath);
     	    try {
					serializer.write(baseline,result);
					// Flags are cleared only when the write succeeds; on failure the baseline
					// stays marked as unsaved.
					mntmSave.setEnabled(false);
					bNotSaved = false;
     	    } catch(Exception evt){
    			MessageBox messageBox = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
                messageBox.setText("Error");
                messageBox.setMessage(evt.getMessage());
                messageBox.open();
    	    }
		    
      }
     
     /**
      * Runs the wizard, then builds a new baseline from the chosen template and shows it as
      * unsaved with no file path.
      */
     private void BuildBaseline(){
    		 
    	 	    BaselineWizDlg bslineWiz = new BaselineWizDlg(shell,SWT.NONE);
    	 	 
    	 	    bslineWiz.open(); 
    	 	    StringBuffer bslinename = new StringBuffer();
    	 	    StringBuffer baselinetplname = new StringBuffer();
    	 	    StringBuffer entitylibname = new StringBuffer();
    	 	    
    	 	    // The wizard fills the three buffers; only a return of SWT.OK continues.
    	 	    if(bslineWiz.GetBaselineInfo(entitylibname, baselinetplname, bslinename) 
    	 	    		== SWT.OK){
    	 	    	 baselinepath = ""; //新建基准线，尚无保存路径
    	 	    	
    		 	     Serializer serializer = new Persister();
    		 	     String path = System.getProperty("user.dir");
    		 	     String baselinetplpath = path + "/docs/BaselineTemplate/";
    		         // Template folder is "docs/BaselineTemplate" and the file is the chosen
    		         // template name plus ".tpl".
    		         File source = new File(baselinetplpath  + baselinetplname.toString()+".tpl");
		    			try {
		    					baselinetemplate = serializer.read(BaselineTemplate.class, source);
						} catch (Exception exc) {
				    		MessageBox messageBox = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
				            messageBox.setText("Error");
				            messageBox.setMessage(exc.getMessage());
				            messageBox.open();
				            return;
		    			}
                      // The domain set next is the entity library name, which GetEntityLibrary
                      // later turns into an OWL file path.
                      baseline = new Trustworthy_Baseline(baselinetemplate);		 
  
                      baseline.setDomain(entitylibname.toString()); 		//领域名
                      baseline.setName(bslinename.toString());
                 
              		tree.removeAll();
              		ShowBaseline(tree, baseline, MODE.mEdit);
              		
              		// Save is enabled at once, since a new baseline has never been written.
              		mntmSave.setEnabled(true);
              		mntmSaveAs.setEnabled(true);
              		bNotSaved = true;
 
    	 	    }
     }
     
     /**
      * Always asks for a target file, offering the baseline name as default, and makes that file
      * the path for later saves.
      */
     private void SaveAsBaseline(){	// 保存基线文件
		 
  	    	Serializer serializer = new Persister();
    	    	
  	    	FileDialog dlg = new FileDialog(shell, SWT.SAVE);
  		    dlg.setText("另存为");
  		    	
  		    String path = System.getProperty("user.dir");
  		    dlg.setFilterPath(path + "/docs/baselinelibrary");
  		    	
  		    dlg.setFileName(baseline.getName() );		//初始文件名
  		    	
  		    String[] filterExt = { "*.xml"};
  			dlg.setFilterExtensions(filterExt );
  			
  		    String path1 = dlg.open();
  		    	
  		    if(path1 == null) return;	//返回null
  		    File result = new File(path1);
  		   
		   	if(result.exists()){		//文件名重复，提示操作
		   	    MessageBox messageBox = new MessageBox(shell, SWT.OK | SWT.CANCEL);
	            messageBox.setText("提示");
	            messageBox.setMessage("该文件已存在，是否覆盖该文件？");
	            if(messageBox.open() == SWT.CANCEL) return;
		   	 }
		   	 // The path is switched before writing, so even if the write fails later saves target
		   	 // the new file.
		   	 baselinepath = path1;
		   	 try {
		   		serializer.write(baseline,result);
				mntmSave.setEnabled(false);
				bNotSaved = false;
		   	    } catch(Exception evt){
    			   MessageBox messageBox = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
                   messageBox.setText("Error");
                   messageBox.setMessage(evt.getMessage());
                   messageBox.open();
                }
		  
      }
     
    /**
     * Builds a vocabulary for the rule editor: class and relation names from the OWL model plus a
     * fixed set of quantifiers. Returns null if the model cannot be loaded.
     */
    private EntityLibrary GetEntityLibrary(String entitylibname){
		   	    
   	    EntityLibrary library = new EntityLibrary();
   	    
   	    // For domain "X" the path is the working directory plus "/docs/EntityLibrary/X.owl", which
   	    // then becomes a "file:" URL.
   	    String entitylibpath = System.getProperty("user.dir") +"/docs/EntityLibrary/" 
		   	    			+ entitylibname +".owl";
		// Backslashes become forward slashes so a Windows path forms a valid file URL, e.g. C:\w
		// becomes "file:C:/w/docs/EntityLibrary/X.owl".
		entitylibpath = "file:" + entitylibpath.replace("\\","/");
					
		OntoModel ontoModel = null;
 		
		try{
			 ontoModel = new OntoModel(entitylibpath);   //读取模型
		
		}catch(Exception e){
			System.out.println(e.getMessage());
			return null;
		}
 		
		// A null list is skipped below, leaving that part of the library at whatever EntityLibrary
		// starts with.
		List<String> entitylist = ontoModel.getClassList();
 		List<String> relationlist = ontoModel.getRelationList();
 		
 		if(entitylist != null)  library.SetEntityList(entitylist);
 		if(relationlist != null)   library.SetRelationList(relationlist);
 		
 		// Five quantifiers are added to every library, whatever the model holds.
 		library.AddQuantifier("some");
 		library.AddQuantifier("only");
 		library.AddQuantifier("max");
 		library.AddQuantifier("min");
 		library.AddQuantifier("exactly");
	   	    		
		return library;
	  }

   /**
    * Reports whether Exit was chosen; the window is not closed by that choice itself.
    */
   public boolean IsExit(){
   		
	  return bExit;
   }
   	
   
}
