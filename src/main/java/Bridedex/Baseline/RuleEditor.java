/*
 * A modal SWT dialog edits one Node_Content: its natural-language description, a table of
 * five-part structural rules and a table of formal requirements, each with related entities. The
 * constructor receives the content and an EntityLibrary. open() builds the shell and widgets,
 * fills them from both through InitializeControls, then runs the event loop until the shell is
 * disposed. Each row in the two tables carries its Node_Rule or Node_Requirement as item data.
 * Edits touch only the widgets until the OK button (btnOk) calls StoreData2NodeContent, which
 * rebuilds the content's lists from the rows, and callers read the outcome through GetNodeContent.
 */
package Bridedex.Baseline;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * The window shown is the Shell built in createContents, owned by the parent shell passed to the
 * constructor and returned by getParent().
 */
public class RuleEditor extends Dialog {

	protected Object result;
	protected Shell shell;
	/**
	 * The content being edited. Only StoreData2NodeContent writes to it, so Cancel leaves it as it
	 * was, and InitializeControls fills nothing when it is null.
	 */
	private Node_Content node_content;
	/**
	 * Structural rules, one row per Node_Rule kept as item data. StoreData2NodeContent casts each
	 * row's data to Node_Rule, so every row added must carry one.
	 */
	private Table table;
	private Text text_formal_desc;
	/**
	 * Requirements, one row per Node_Requirement kept as item data and cast back on save, so every
	 * row added must carry one.
	 */
	private Table table_1;
	private Text text_nat_desc;
	/**
	 * Set true only just before the shell is disposed after a successful save. Cancel or closing
	 * by the title bar leaves it false, so GetNodeContent returns null.
	 */
	private boolean bOk;
	/**
	 * Supplies the entity, relation and quantifier names loaded into the combos.
	 */
	private EntityLibrary entitylibrary;
	private String ruletype;
	private Combo combo_guest;
	private Combo combo_quantifier;
	private Combo combo_subject;
	private Combo combo_relation;
	/**
	 * Related entities for the requirement being edited. The add handler keeps its entries
	 * distinct.
	 */
	private List list;
	private Combo combo_entity;
	/**
	 * Delete button for table. It is enabled by a selection or double-click and disabled again
	 * after each delete attempt.
	 */
	private Button button_1;
	/**
	 * Delete button for table_1, with the same enable and disable cycle as button_1.
	 */
	private Button btnNewButton_2;
	/**
	 * Cardinality for the quantifiers max, min and exactly. For any other quantifier it is
	 * disabled and holds "N/A".
	 */
	private Text text_cardinality;

	/**
	 * Create the dialog.
	 * @param parent
	 * @param style
	 */
	public RuleEditor(Shell parent, int style) {
		// Starts from an empty Node_Content and a fresh EntityLibrary, and ruletype stays null.
		super(parent, style);
		setText("SWT Dialog");
		node_content = new Node_Content();
		entitylibrary = new EntityLibrary();
	}

	/**
	 * Create the dialog.
	 * @param parent
	 * @param style
	 */
	public RuleEditor(Shell parent, int style, Node_Content node_ctnt, EntityLibrary library, String ruletp) {
		super(parent, style);
		setText("SWT Dialog");
		// The caller's object is kept by reference, so after OK that same object holds the
		// changes.
		node_content = node_ctnt;
		entitylibrary = library;
		ruletype = ruletp;
	}

	/**
	 * Open the dialog.
	 * @return the result
	 */
	public Object open() {
		// createContents must run first, because every widget below is created on shell.
		createContents();
		shell.open();
		shell.layout();
		
        // Centers the dialog on its parent with integer division. For example, a parent at x=100,
        // width 1000 and the 594-wide shell give x = 100 + (1000 - 594) / 2 = 303.
        Rectangle parentBounds = shell.getParent().getBounds();
        Rectangle shellBounds = shell.getBounds();

        shell.setLocation(parentBounds.x + (parentBounds.width - shellBounds.width) / 2,
                parentBounds.y + (parentBounds.height - shellBounds.height) / 2);
		
		// The dialog closes only when StoreData2NodeContent accepts the input. After the
		// empty-description error it stays open with all edits intact.
		Button btnOk = new Button(shell, SWT.NONE);
		btnOk.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(StoreData2NodeContent()){
					bOk = true;
					shell.dispose();
				}
			}
		});
		btnOk.setBounds(144, 437, 80, 27);
		btnOk.setText("\u786E\u5B9A");
		
		CTabFolder tabFolder = new CTabFolder(shell, SWT.BORDER);
		tabFolder.setBounds(10, 10, 566, 308);
		tabFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));
		
		CTabItem tbtmNewItem = new CTabItem(tabFolder, SWT.NONE);
		tbtmNewItem.setText("\u7ED3\u6784\u89C4\u5219");
		
		Composite composite_1 = new Composite(tabFolder, SWT.NONE);
		tbtmNewItem.setControl(composite_1);
		
		Button button = new Button(composite_1, SWT.NONE);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				AddRule();
			}
		});
		button.setBounds(133, 128, 80, 27);
		button.setText("\u6DFB\u52A0");
		
		button_1 = new Button(composite_1, SWT.NONE);
		button_1.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				DeleteSelectedRules();
			}
		});
		button_1.setBounds(346, 128, 80, 27);
		button_1.setText("\u5220\u9664");
		button_1.setEnabled(false);
		
		table = new Table(composite_1, SWT.BORDER | SWT.FULL_SELECTION);
		// A double-click copies the selected rule into the combos. AddRule then appends a new row
		// instead of changing this one, and an unchanged copy is refused as a duplicate.
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				AddRule2Editor();
				button_1.setEnabled(true);
			}
		});
		table.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				button_1.setEnabled(true);
			}
		});
		table.setBounds(10, 172, 541, 99);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		TableColumn tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setWidth(100);
		tableColumn.setText("\u5B9E\u4F53");
		
		TableColumn tableColumn_1 = new TableColumn(table, SWT.NONE);
		tableColumn_1.setWidth(100);
		tableColumn_1.setText("\u5173\u7CFB");
		
		TableColumn tableColumn_3 = new TableColumn(table, SWT.NONE);
		tableColumn_3.setWidth(100);
		tableColumn_3.setText("\u91CF\u8BCD");
		
		TableColumn tableColumn_4 = new TableColumn(table, SWT.NONE);
		tableColumn_4.setWidth(100);
		tableColumn_4.setText("\u6570\u91CF");
		
		TableColumn tableColumn_2 = new TableColumn(table, SWT.NONE);
		tableColumn_2.setWidth(100);
		tableColumn_2.setText("\u5B9E\u4F53");
		
		Group group_1 = new Group(composite_1, SWT.NONE);
		group_1.setText("\u7F16\u8F91\u89C4\u5219");
		group_1.setBounds(10, 12, 541, 99);
		
		combo_quantifier = new Combo(group_1, SWT.READ_ONLY);
		// The quantifier decides whether a cardinality is needed, so each choice re-runs
		// SetTextboxState.
		combo_quantifier.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				SetTextboxState();
			}
		});
		combo_quantifier.setBounds(224, 53, 88, 25);
		
		combo_subject = new Combo(group_1, SWT.READ_ONLY);
		combo_subject.setBounds(16, 53, 88, 25);
		
		combo_guest = new Combo(group_1, SWT.READ_ONLY);
		combo_guest.setLocation(432, 53);
		combo_guest.setSize(88, 25);
		
		combo_relation = new Combo(group_1, SWT.READ_ONLY);
		combo_relation.setLocation(120, 53);
		combo_relation.setSize(88, 25);
		
		Label label = new Label(group_1, SWT.NONE);
		label.setBounds(16, 31, 88, 17);
		label.setAlignment(SWT.CENTER);
		label.setText("\u9886\u57DF\u5B9E\u4F53");
		
		Label lblNewLabel_4 = new Label(group_1, SWT.NONE);
		lblNewLabel_4.setBounds(328, 31, 88, 17);
		lblNewLabel_4.setAlignment(SWT.CENTER);
		lblNewLabel_4.setText("\u6570\u91CF");
		
		Label lblNewLabel_3 = new Label(group_1, SWT.NONE);
		lblNewLabel_3.setBounds(224, 31, 88, 17);
		lblNewLabel_3.setAlignment(SWT.CENTER);
		lblNewLabel_3.setText("\u91CF\u8BCD");
		
		Label lblNewLabel_1 = new Label(group_1, SWT.NONE);
		lblNewLabel_1.setBounds(120, 31, 88, 17);
		lblNewLabel_1.setAlignment(SWT.CENTER);
		lblNewLabel_1.setText("\u5B9E\u4F53\u5173\u7CFB");
		
		Label lblNewLabel_2 = new Label(group_1, SWT.NONE);
		lblNewLabel_2.setBounds(432, 31, 88, 17);
		lblNewLabel_2.setAlignment(SWT.CENTER);
		lblNewLabel_2.setText("\u9886\u57DF\u5B9E\u4F53");
		
		text_cardinality = new Text(group_1, SWT.BORDER);
		// Runs before every change to the field, whether typed, pasted or set by setText.
		// event.text is only the inserted text, not the resulting content, and is empty for a
		// deletion.
		text_cardinality.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent event) {
				Pattern pattern = Pattern.compile("[0-9]\\d*");//java验证数字的函数（判断是否是数字）
				Matcher matcher = pattern.matcher(event.text);
				// Empty event.text (a deletion) is allowed through; any non-digit insertion is
				// rejected with an error box. Both checks are skipped while the field is disabled,
				// so the programmatic "N/A" placeholder can be set.
				if (!matcher.matches() && text_cardinality.getEnabled()) {
					if(event.text.length() > 0){
						event.doit = false; // 不能输入字符
						MessageBox messageDialog = new MessageBox(shell, SWT.ICON_ERROR);
						messageDialog.setText("错误");
						messageDialog.setMessage("不能输入字符！");
						messageDialog.open();
					}else{
						event.doit = true;
					}
				}else if(text_cardinality.getEnabled() && text_cardinality.getText().equals("0")){
					event.doit = false;
					MessageBox messageDialog = new MessageBox(shell, SWT.ICON_ERROR);
					messageDialog.setText("错误");
					messageDialog.setMessage("请输入正确的数字");
					messageDialog.open();
					text_cardinality.setText("");
				}else {
					event.doit = true;
				}
			}
		});
		text_cardinality.setBounds(328, 53, 88, 25);
		// The field starts disabled and empty, so AddRule refuses a rule until a quantifier is
		// chosen and either fills in "N/A" or enables the field for a number.
		text_cardinality.setEnabled(false);
		
		CTabItem tbtmNewItem_1 = new CTabItem(tabFolder, SWT.NONE);
		tbtmNewItem_1.setText("\u65F6\u5E8F\u89C4\u5219");
		// Makes the first tab item the one shown when the dialog opens.
		tabFolder.setSelection(tbtmNewItem);
		
		Composite composite_2 = new Composite(tabFolder, SWT.NONE);
		tbtmNewItem_1.setControl(composite_2);
		
		table_1 = new Table(composite_2, SWT.BORDER | SWT.FULL_SELECTION);
		table_1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				 // Unlike the rule table, this table enables its delete button on double-click
				 // only when a row is selected.
				 if(table_1.getSelection().length > 0){
					 btnNewButton_2.setEnabled(true);
				 }
				 ShowSelectionInEditor();
			}
		});
		table_1.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				btnNewButton_2.setEnabled(true);
			}
		});
		table_1.setBounds(10, 170, 540, 101);
		table_1.setHeaderVisible(true);
		table_1.setLinesVisible(true);
		
		TableColumn tblclmnNewColumn = new TableColumn(table_1, SWT.NONE);
		tblclmnNewColumn.setWidth(271);
		tblclmnNewColumn.setText("\u65F6\u5E8F\u903B\u8F91\u89C4\u5219");
		
		TableColumn tblclmnNewColumn_1 = new TableColumn(table_1, SWT.NONE);
		tblclmnNewColumn_1.setWidth(262);
		tblclmnNewColumn_1.setText("\u89C4\u5219\u76F8\u5173\u5B9E\u4F53");
		
		Button button_2 = new Button(composite_2, SWT.NONE);
		button_2.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
					AddNodeRequirement();
			}
		});
		button_2.setBounds(133, 133, 80, 27);
		button_2.setText("\u6DFB\u52A0\u89C4\u5219");
		
		btnNewButton_2 = new Button(composite_2, SWT.NONE);
		btnNewButton_2.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				 DeleteSeletedRequirement();
			}
		});
		btnNewButton_2.setBounds(346, 133, 80, 27);
		btnNewButton_2.setText("\u5220\u9664\u89C4\u5219");
		btnNewButton_2.setEnabled(false);
		
		Group group = new Group(composite_2, SWT.NONE);
		group.setText("\u7F16\u8F91\u89C4\u5219");
		group.setBounds(10, 0, 540, 127);
		
		Button btnrn = new Button(group, SWT.NONE);
		btnrn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				OpenSpecificationDocument();
			}
		});
		btnrn.setBounds(442, 78, 88, 25);
		btnrn.setText("\u67E5\u770B\u8BED\u8A00\u89C4\u8303");
		
		text_formal_desc = new Text(group, SWT.BORDER);
		text_formal_desc.setBounds(10, 47, 250, 58);
		
		combo_entity = new Combo(group, SWT.READ_ONLY);
		combo_entity.setBounds(442, 47, 88, 58);
		
		Button btnNewButton = new Button(group, SWT.NONE);
		btnNewButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// An unchosen combo has empty text and adds nothing. A name already in list is
				// refused, so each related entity appears once.
				String entity = combo_entity.getText();
				if(entity.isEmpty())
					return;
				String[] relatedentities = list.getItems();
				for(int i = 0; i < relatedentities.length; i++){
					if(relatedentities[i].equals(entity)){
						MessageBox messageBox = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
						messageBox.setText("Error");
						messageBox.setMessage("请不要重复添加相同的实体！");
						messageBox.open();
						return;
					}
				}
					
				list.add(entity);
			}
		});
		btnNewButton.setBounds(388, 47, 48, 27);
		btnNewButton.setText("\u6DFB\u52A0");
		
		list = new List(group, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		list.setBounds(266, 46, 116, 58);
		
		Label label_1 = new Label(group, SWT.NONE);
		label_1.setAlignment(SWT.CENTER);
		label_1.setBounds(266, 23, 61, 17);
		label_1.setText("\u76F8\u5173\u5B9E\u4F53");
		
		Label lblNewLabel_5 = new Label(group, SWT.NONE);
		lblNewLabel_5.setAlignment(SWT.CENTER);
		lblNewLabel_5.setBounds(58, 25, 134, 17);
		lblNewLabel_5.setText("\u5F62\u5F0F\u5316\u8BED\u8A00\u63CF\u8FF0");
		
		Label label_3 = new Label(group, SWT.NONE);
		label_3.setAlignment(SWT.CENTER);
		label_3.setBounds(455, 24, 61, 17);
		label_3.setText("\u5B9E\u4F53");
		
		Button btnNewButton_3 = new Button(group, SWT.NONE);
		btnNewButton_3.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// getSelection returns the selected strings and each is removed by value. Because
				// entries are distinct, exactly the selected ones go.
				String[] selecteditems = list.getSelection();
				for(int i = 0; i < selecteditems.length; i++){
					list.remove(selecteditems[i]);
				}
			}
		});
		btnNewButton_3.setBounds(388, 80, 48, 27);
		btnNewButton_3.setText("\u5220\u9664");
		
		Button btnNewButton_1 = new Button(shell, SWT.NONE);
		btnNewButton_1.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Leaves node_content untouched and bOk false, so GetNodeContent returns null.
				bOk = false;
				shell.dispose();
			}
		});
		btnNewButton_1.setBounds(368, 437, 80, 27);
		btnNewButton_1.setText("\u53D6\u6D88");
		
		text_nat_desc = new Text(shell, SWT.BORDER | SWT.MULTI);
		text_nat_desc.setBounds(23, 347, 541, 59);
		
		Group group_2 = new Group(shell, SWT.NONE);
		group_2.setText("\u81EA\u7136\u8BED\u8A00\u63CF\u8FF0");
		group_2.setBounds(10, 324, 566, 95);
		
		// Must run after every widget exists, because it fills the combos and both tables.
		InitializeControls();

		// Blocks here, dispatching events, until OK, Cancel or the title bar disposes the shell.
		// The caller then reads the outcome through GetNodeContent.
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
		// APPLICATION_MODAL blocks input to the application's other windows while the dialog is
		// open. The fixed size fits the absolute bounds given to the widgets in open().
		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent arg0) {
			}
		});
		shell.setSize(594, 510);
		shell.setText("\u89C4\u5219\u7F16\u8F91\u5668");

	}
	/**
	 * Returns the edited content only after OK saved successfully, and null after Cancel or a
	 * title-bar close.
	 */
	public Node_Content GetNodeContent(){
		if(bOk)
			return node_content;
		else
			return null;
	}
	/**
	 * Loads the description, the combo choices and both tables from node_content and
	 * entitylibrary. A null node_content leaves every control empty.
	 */
	private void InitializeControls(){
		if(node_content == null){
			return;
		}
		text_nat_desc.setText(node_content.GetNodeNatDesc());
		
		// Each entity name goes into all three entity combos: subject, guest and the requirement's
		// entity picker.
		for(Iterator<String> it=entitylibrary.GetEntityList().iterator();it.hasNext();){
			String entityname = it.next();
			combo_subject.add(entityname);
			combo_guest.add(entityname);
			combo_entity.add(entityname);
		}
		for(Iterator<String> it=entitylibrary.GetRelationList().iterator();it.hasNext();){
			String relation = it.next();
			// Null relations are skipped. Entity and quantifier names are added without that
			// check.
			if(relation != null)
				combo_relation.add(relation);
		}
		for(Iterator<String> it=entitylibrary.GetQuantifierList().iterator();it.hasNext();){
			String quantifier = it.next();
			combo_quantifier.add(quantifier);
		}
		for(Iterator<Node_Rule> it=node_content.GetNodeRueList().iterator();it.hasNext();){
			Node_Rule rule = it.next();
			TableItem item = new TableItem(table, SWT.NULL);
			String[] colums = new String[5];
			colums[0] = rule.GetEntitySubject();
			colums[1] = rule.GetEntityRelation();
			colums[2] = rule.GetEntityQuantifier();
			colums[3] = rule.GetEntityCardinality();
			colums[4] = rule.GetEntityGuest();
			
			item.setText(colums);
			// Keeps the loaded Node_Rule object on the row, so a save puts the same object back
			// unchanged.
			item.setData(rule);
		}
		for(Iterator<Node_Requirement> it=node_content.GetNodeRequirementList().iterator();it.hasNext();){
			Node_Requirement requirement = it.next();
			TableItem item = new TableItem(table_1, SWT.NULL);
			// Entity names are joined with two trailing spaces for display; for example, ["A",
			// "B"] shows as "A  B  ".
			String secondcol = "";
			for(Iterator<String> it1=requirement.GetNodeEntityList().iterator();it1.hasNext();){
				secondcol += it1.next() + "  ";
			}
			String[] colums = new String[2];
			colums[0] = requirement.GetFormalDescription();
			colums[1] = secondcol;
			
			item.setText(colums);
			item.setData(requirement);
		}
	}
	/**
	 * Validates and writes the dialog state into node_content. It returns false, writing nothing,
	 * when the natural-language description is empty, and otherwise returns true.
	 */
	public boolean StoreData2NodeContent(){
		if(text_nat_desc.getText().isEmpty()){
			MessageBox messageDialog = new MessageBox(shell, SWT.ICON_ERROR);
			messageDialog.setText("错误");
			messageDialog.setMessage("规则自然语言描述不能为空！");
			messageDialog.open();
			return false;
		}
		node_content.SetNodeNatDesc(text_nat_desc.getText());
		TableItem[] items = table.getItems();
		// The lists returned by the getters are cleared and refilled in table row order. Deleted
		// rows drop out, and rows added in this session follow the ones loaded at open.
		node_content.GetNodeRueList().clear();
		if(items.length > 0){
			for(int i = 0; i < items.length; i++){
				node_content.AddNodeRule((Node_Rule)items[i].getData());
			}
		}
		
		TableItem[] items1 = table_1.getItems();
		node_content.GetNodeRequirementList().clear();
		if(items1.length > 0){
			for(int i = 0; i < items1.length; i++){
				node_content.AddRequirement((Node_Requirement)items1[i].getData());
			}
		}
		
		return true;
	}
	private void AddRule(){
		// text_cardinality holds "N/A" for quantifiers without a count, so that case passes this
		// check and "N/A" is saved as the cardinality.
		if(combo_subject.getText().isEmpty() || combo_relation.getText().isEmpty() || combo_guest.getText().isEmpty() || combo_quantifier.getText().isEmpty() || text_cardinality.getText().isEmpty()){
			MessageBox messageDialog = new MessageBox(shell, SWT.ICON_ERROR);
			messageDialog.setText("错误");
			messageDialog.setMessage("字段不能为空！");
			messageDialog.open();
			return;
		}
		// A rule counts as a duplicate only when all five cells match as text. For example, the
		// same subject, relation and guest with quantifier max and cardinality "3" versus "4" are
		// two different rules.
		for(int i = 0; i < table.getItemCount(); i++){
			TableItem item = table.getItem(i);
			
			boolean hasequal = true;
			hasequal = hasequal && item.getText(0).equals(combo_subject.getText());
			hasequal = hasequal && item.getText(1).equals(combo_relation.getText());
			hasequal = hasequal && item.getText(2).equals(combo_quantifier.getText());
			hasequal = hasequal && item.getText(3).equals(text_cardinality.getText());
			hasequal = hasequal && item.getText(4).equals(combo_guest.getText());
			if(hasequal){
				MessageBox messageDialog = new MessageBox(shell, SWT.ICON_ERROR);
				messageDialog.setText("错误");
				messageDialog.setMessage("该规则已经存在，不能重复添加！");
				messageDialog.open();
				return;
			}
		}
		
		// A new Node_Rule is built for each add and kept as the row's data for
		// StoreData2NodeContent.
		Node_Rule rule = new Node_Rule();
		rule.SetEntitySubject(combo_subject.getText());
		rule.SetEntityRelation(combo_relation.getText());
		rule.SetEntityQuantifier(combo_quantifier.getText());
		rule.SetEntityCardinality(text_cardinality.getText());
		rule.SetEntityGuest(combo_guest.getText());
		
		TableItem item = new TableItem(table, SWT.NULL);
		String[] colums = new String[5];
		colums[0] = rule.GetEntitySubject();
		colums[1] = rule.GetEntityRelation();
		colums[2] = rule.GetEntityQuantifier();
		colums[3] = rule.GetEntityCardinality();
		colums[4] = rule.GetEntityGuest();
		
		item.setText(colums);
		item.setData(rule);
	}
	/**
	 * Asks once for all selected rows and disposes them only on OK. The button is disabled on both
	 * OK and Cancel.
	 */
	private void DeleteSelectedRules(){
		TableItem[] items = table.getSelection();
		if(items.length <= 0){
			return;
		}
		
		MessageBox messageDialog = new MessageBox(shell, SWT.OK | SWT.CANCEL);
		messageDialog.setText("提示");
		messageDialog.setMessage("是否删除选中的规则？");
		if(messageDialog.open() == SWT.OK){
			for(int i = 0; i < items.length; i++){
				items[i].dispose();
			}
		}
		
		button_1.setEnabled(false);
	}
	/**
	 * Adds the formal description and the current related-entity list as a new requirement row. An
	 * empty description is refused.
	 */
	private void AddNodeRequirement(){
		if(text_formal_desc.getText().isEmpty()){
			MessageBox messageDialog = new MessageBox(shell, SWT.ICON_ERROR);
			messageDialog.setText("错误");
			messageDialog.setMessage("形式化语言描述不能为空！");
			messageDialog.open();
			return;
		}
		TableItem[] items = table_1.getItems();
		// Rows are matched on formal description only, and each match gets its own prompt.
		// Confirming disposes the old row and the new one is appended at the end; Cancel returns
		// without adding. The items array is a snapshot, so disposing rows does not shift the
		// indexes still to visit.
		for(int i=items.length-1; i>=0; i--){
			String fmdesc = items[i].getText(0);
			if(fmdesc.equals(text_formal_desc.getText())){
				MessageBox messageDialog = new MessageBox(shell, SWT.OK | SWT.CANCEL);
				messageDialog.setText("提示");
				messageDialog.setMessage("该规则已经存在，是否替换原有规则？");
				if(messageDialog.open() == SWT.OK){
					items[i].dispose();
				}else{
					return;
				}
			}
		}
		
		String[] colums = new String[2];
		Node_Requirement requirement = new Node_Requirement();
		requirement.SetFormalDescription(text_formal_desc.getText());
		colums[0] = text_formal_desc.getText();
		colums[1] = "";
		for(int i=0; i<list.getItemCount(); i++){
			requirement.AddEntity(list.getItem(i));
			// Entity names are joined with two trailing spaces for display only, as in
			// InitializeControls. The Node_Requirement keeps them as separate entries.
			colums[1] += list.getItem(i) + "  ";
		}
		
		TableItem item1 = new TableItem(table_1, SWT.NULL);
		item1.setText(colums);
		item1.setData(requirement);
	}
	private void DeleteSeletedRequirement(){
		TableItem[] items = table_1.getSelection();
		if(items.length <= 0){
			return;
		}
			
		MessageBox messageDialog = new MessageBox(shell, SWT.OK | SWT.CANCEL);
		messageDialog.setText("提示");
		messageDialog.setMessage("是否删除选中的规则？");
		if(messageDialog.open() == SWT.OK){
			for(int i = 0; i < items.length; i++){
				items[i].dispose();
			}
		}
		
		btnNewButton_2.setEnabled(false);
	}
	/**
	 * Loads the first selected requirement into the editor without removing its row. Adding it
	 * back with the same formal description goes through the replace prompt in AddNodeRequirement.
	 */
	private void ShowSelectionInEditor(){
		TableItem[] items = table_1.getSelection();
		if(items.length > 0){
			Node_Requirement node_req = (Node_Requirement)items[0].getData();
			
			text_formal_desc.setText(node_req.GetFormalDescription());
			list.removeAll();
			for(int i = 0; i < node_req.GetNodeEntityList().size(); i++){
				list.add(node_req.GetNodeEntityList().get(i));
			}
		}
	}
	private void AddRule2Editor(){
		TableItem[] items = table.getSelection();
		if(items.length > 0){
			combo_subject.setText(items[0].getText(0));
			combo_relation.setText(items[0].getText(1));
			combo_quantifier.setText(items[0].getText(2));
			// Setting a read-only combo's text from code selects the item only if it is in the
			// list, and it raises no selection event. The cardinality state is therefore set here
			// rather than by SetTextboxState.
			if(combo_quantifier.getText().equals("max") || combo_quantifier.getText().equals("min") || combo_quantifier.getText().equals("exactly")){
				text_cardinality.setEnabled(true);
				text_cardinality.setText(items[0].getText(3));
			}else{
				// The field is disabled before "N/A" is written, so the verify listener lets the
				// letters through.
				text_cardinality.setEnabled(false);
				text_cardinality.setText("N/A");
			}
			combo_guest.setText(items[0].getText(4));
		}
	}
	/**
	 * Enabling the field clears a leftover "N/A" but keeps a number already typed, so switching
	 * from max to min keeps the count. Disabling comes before "N/A" is written, so the verify
	 * listener accepts it.
	 */
	private void SetTextboxState() {
		if(combo_quantifier.getText().equals("max") || combo_quantifier.getText().equals("min") || combo_quantifier.getText().equals("exactly")){
			text_cardinality.setEnabled(true);
			if(text_cardinality.getText().equals("N/A")){
				text_cardinality.setText("");
			}
		}else{
			text_cardinality.setEnabled(false);
			text_cardinality.setText("N/A");
		}
	}
	
	/***
	 * 打开规范说明
	 */
	private void OpenSpecificationDocument(){
		try {
            String path = System.getProperty("user.dir");
            // The path is relative to the working directory, so the document opens only when the
            // program starts from its install folder. An I/O failure is
            // printed, not shown to the user.
            path += "/docs/help/spec.pdf";
            // Desktop.open hands the file to the system's default application for its type.
            Desktop desktop = Desktop.getDesktop();
            File file = new File(path);

            desktop.open(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
}
