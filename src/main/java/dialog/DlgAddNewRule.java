/*
 * Edits one dataset rule's path and flags, either to create a rule or to change an existing one.
 * The constructor builds, lays out, sizes and localizes the controls, and the caller must then
 * call initialize with a rule before OK is pressed, because OK writes the control states back into
 * that same rule object. OK validates the path through RoseTools.checkpathvalid and then a
 * 255-character limit, showing one error message per failure code. On success the checkbox states
 * are copied into the rule. In modify mode the dialog closes, while in add mode the rule goes to
 * the parent and the dialog closes only if the parent accepts it.
 */
package dialog;

import Interface.InterfaceAddNewRule;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTextFieldForSun;

import extend.comp.RLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.struct_dataset_rule;

import sys.RoseConst;
import sys.RoseProduct;
import sys.SysTools;

import util.RoseTools;

public final class DlgAddNewRule extends RDialog implements InterfaceKeyEvent,ActionListener, ItemListener
{
	private static final long serialVersionUID = -1865207157781314410L;
	
	/**
	 * Separator character handed to RoseTools.checkpathvalid when the path is validated.
	 */
	private char sysSep;
	
	private JLabel lb_path = new JLabel();
	private RTextFieldForSun tf_path = new RTextFieldForSun();
	private JCheckBox cb_rescurse = new JCheckBox();
	private JCheckBox cb_include = new JCheckBox();
	private JCheckBox cb_checkPoint = new JCheckBox();
	private JCheckBox cb_UsePagefile = new JCheckBox();
	private JCheckBox cb_NotTargetLock = new JCheckBox();
	private JButton btn_ok = new JButton();
	private JButton btn_cancel = new JButton();
	
	/**
	 * Used only in add mode. If it is null, OK never closes the dialog in add mode.
	 */
	private InterfaceAddNewRule parent = null;
	/**
	 * Set by initialize and changed in place by buildData, so in modify mode the caller sees the
	 * edits through its own reference.
	 */
	private struct_dataset_rule rule = null;
	private boolean isModify = false;
	
	
	public DlgAddNewRule(Window frame ,InterfaceAddNewRule p, char systemSep )
	{
		super(frame);
		parent = p;
		sysSep = systemSep;
		
		// Order matters: jbInit adds the components before pack sizes them, and put_components
		// then fixes the size and replaces the hard-coded English texts with localized ones.
		jbInit();
		pack();
		put_components();
	}
	
	private void jbInit()
	{
		// ///////////////////////////////////////////////////////////////
		// buttons
		btn_ok.setMargin(new Insets(0, 14, 0, 14));
		btn_ok.setMnemonic('O');
		btn_ok.setText("OK");
		btn_ok.addActionListener(this);

		btn_cancel.setMargin(new Insets(0, 14, 0, 14));
		btn_cancel.setMnemonic('C');
		btn_cancel.setText("Cancel");
		btn_cancel.addActionListener(this);
		
		
		lb_path.setDisplayedMnemonic('P');
		lb_path.setLabelFor(tf_path);
		lb_path.setText("Path:");
		
		cb_rescurse.setMnemonic('R');
		cb_rescurse.setText("Rescurse");	
		
		cb_include.setMnemonic('I');
		cb_include.setText("Include");
		
		cb_checkPoint.setMnemonic('P');
		// Only the checkpoint and page-file boxes get this item listener, which keeps the two
		// consistent.
		cb_checkPoint.addItemListener(this);
		cb_checkPoint.setText("CheckPoint");
		
		
		cb_UsePagefile.setMnemonic('U');
		// No text is set here; installMutiLanguage supplies this box's only label.
		cb_UsePagefile.addItemListener(this);
		
		cb_NotTargetLock.setMnemonic('L');
		cb_NotTargetLock.setText("ExcludeTargetLock");
		
		installComponents();
	}

	private void installComponents()
	{
		setLayout(new GridBagLayout());
		JPanel pnl = new JPanel();
		pnl.setOpaque(false);
		pnl.setLayout(new GridBagLayout());
		
		// A gridx/gridy of -1 (RELATIVE) places each control after the previous one, and a
		// gridwidth of 0 (REMAINDER) ends the row. This first row is label, path field (the only
		// one with weight, so it takes the spare width), include, recurse.
		pnl.add(lb_path,				new GridBagConstraints(-1, -1, 1, 1, 0, 0, GridBagConstraints.WEST,		GridBagConstraints.NONE, 		new Insets(0, 0, 0, 0), 0, 0));
		pnl.add(tf_path,				new GridBagConstraints(-1, -1, 1, 1, 1, 1, GridBagConstraints.WEST,		GridBagConstraints.HORIZONTAL, 	new Insets(0, 5, 0, 0), 0, 0));
		pnl.add(cb_include,				new GridBagConstraints(-1, -1, 1, 1, 0, 0, GridBagConstraints.WEST,		GridBagConstraints.NONE, 		new Insets(0, 5, 0, 0), 0, 0));
		pnl.add(cb_rescurse,			new GridBagConstraints(-1, -1, 0, 0, 0, 0, GridBagConstraints.WEST,		GridBagConstraints.NONE, 		new Insets(0, 5, 0, 0), 0, 0));
		this.add(pnl,					new GridBagConstraints(-1, -1, 0, 1, 0, 0, GridBagConstraints.WEST,		GridBagConstraints.HORIZONTAL, 	new Insets(10, 5, 0, 5), 0, 0));

		// Under the isOemSunYard OEM flag a new RLabel takes the place of the lock checkbox, so
		// the box is not shown, yet buildData still copies its selection into the rule.
		JComponent tgtLock=!RoseConst.isOemSunYard ? cb_NotTargetLock:new RLabel();
		JComponent cmp;
		// The page-file and checkpoint boxes are placed only when HIDE_DATASET_PAGE_SAFEPOINT is
		// 0. Otherwise the second row holds only the lock component, though buildData still copies
		// all three values.
		if(0==RoseProduct.HIDE_DATASET_PAGE_SAFEPOINT){
			cmp=new JPanel();
			cmp.setOpaque(false);
			cmp.setLayout(new GridBagLayout());
			cmp.add(cb_UsePagefile,		new GridBagConstraints(-1, -1, 1, 1, 1, 1, GridBagConstraints.WEST,	GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			cmp.add(cb_checkPoint,		new GridBagConstraints(-1, -1, 1, 1, 0, 0, GridBagConstraints.WEST,	GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
			cmp.add(tgtLock,			new GridBagConstraints(-1, -1, 0, 0, 0, 0, GridBagConstraints.WEST,	GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		}else {
			cmp=tgtLock;
		}
		
		this.add(cmp,					new GridBagConstraints(-1, -1, 0, 1, 0, 0, GridBagConstraints.WEST,		GridBagConstraints.NONE, 		new Insets(5, 5, 0, 5), 0, 0));
		
		// Weight 1 with EAST anchoring pushes OK and Cancel together to the right edge, and Cancel
		// ends the row.
		this.add(btn_ok,				new GridBagConstraints(-1, -1, 1, 1, 1, 1, GridBagConstraints.EAST,GridBagConstraints.NONE, new Insets(5, 0, 10, 5), 0, 0));
		this.add(btn_cancel,			new GridBagConstraints(-1, -1, 0, 0, 0, 0, GridBagConstraints.EAST,GridBagConstraints.NONE, new Insets(5, 0, 10, 5), 0, 0));
	}

	private void put_components()
	{
		SysTools.setDialogSize(this, 520, 78);
		installMutiLanguage();
	}

	
	/**
	 * Ignoring key releases makes each key act once, on its press. Escape closes only while OK is
	 * enabled. Enter on a focused button returns so the button's own action runs; otherwise focus
	 * moves to OK and the OK action runs.
	 */
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source)
	{
		if (keyID == KeyEvent.KEY_RELEASED)
			return;

		if (keyCode == KeyEvent.VK_ESCAPE)
		{
			if (btn_ok.isEnabled())
				this.btn_cancel_actionPerformed(null);
				
		}
		else if (keyCode == KeyEvent.VK_ENTER)
		{
			if (source instanceof JButton)
				return;
			else if (btn_ok.isEnabled())
			{
				btn_ok.requestFocusInWindow();
				this.btn_ok_actionPerformed(null);
			}
				
		}
	}
	
	private void installMutiLanguage()
	{
		// Each pair is a component and the resource key whose text it receives. The three flag
		// boxes are handled below because their mnemonic letter is appended in parentheses, such
		// as "(P)".
		Object[][] list = { 
				{lb_path,		"LB_PATH_DLG_ADD_NEW_RULE"},
				{cb_include,	"CB_INCLUDE_DLG_ADD_NEW_RULE"},
				{cb_rescurse,	"CB_RECURSE_DLG_ADD_NEW_RULE"},
				{btn_ok,		"BTN_OK"},
				{btn_cancel,	"BTN_CANCEL"},
			};
		GuiLanguageTools.installMultiLanguage(list);		
		
	
		cb_checkPoint.setText(GuiLanguageTools.getResource("MI_CHECK_POINT")+"(P)");
		cb_UsePagefile.setText(GuiLanguageTools.getResource("USE_PAGE_FILE")+"(U)");
		cb_NotTargetLock.setText(GuiLanguageTools.getResource("MI_NOT_TARGET_LOCK")+"(L)");

	}
	
	/**
	 * In modify mode the path, include and recurse controls are locked. Checkpoint and page file
	 * stay usable only for include rules. The Hytera OEM flag disables page file in either mode.
	 */
	public void initialize(struct_dataset_rule rule, boolean isModify)
	{
		this.rule = rule;
        this.isModify = isModify;

        if (isModify)
        {
        	setTitle(GuiLanguageTools.getResource("DLG_MOD_RULE_TITLE"));
            this.tf_path.setEditable(false);
            this.cb_include.setEnabled(false);
            this.cb_rescurse.setEnabled(false);
            this.cb_checkPoint.setEnabled(rule.isInclude());
            this.cb_UsePagefile.setEnabled(rule.isInclude());
        }else{
        	setTitle(GuiLanguageTools.getResource("DLG_ADD_NEW_RULE_TITLE"));		
		}
    	
		this.tf_path.setText(rule.getPath());
        this.cb_include.setSelected(rule.isInclude());
        this.cb_rescurse.setSelected(rule.isRecsub());
        // Each change of state fires itemStateChanged. Starting from cleared boxes, a rule with
        // checkpoint on and page file off selects checkpoint, which also selects page file. The
        // next line then clears page file, which clears checkpoint, so both end up off.
        this.cb_checkPoint.setSelected(rule.isCheckPoint());
        this.cb_UsePagefile.setSelected(rule.isUsePagefile());
        if(RoseConst.isOEMHytera)
        	this.cb_UsePagefile.setEnabled(false);
        
		this.cb_NotTargetLock.setSelected(rule.isNotTargetLock());
		
		
	}
	
	
	/**
	@return 0:OK
			6:path is longer than length
	*/
	private int checkPathLength(String path,int length)
	{
		if(path.length()>length){
			return 6;
		}
		return 0;
	}
	
	
	private void btn_ok_actionPerformed(ActionEvent e)
	{
		String string = this.tf_path.getText(); 

		// A result of 0 means valid, and only then is the length checked.
		int res = RoseTools.checkpathvalid(this,  true, string, sysSep);
		if(res==0)
		{
			res = checkPathLength(string, 255); 
		}
		
		if (res != 0)
		{
			switch(res)
			{
			case 1:
				Dlg.showMessage(this, GuiLanguage.msgbox_rule_path_is_null, 0, GuiLanguage.msgbox_title_error.toString(), 0);
				break;
			case 2:
				Dlg.showMessage(this, GuiLanguage.msgbox_invalid_rule_path, 0, GuiLanguage.msgbox_title_error.toString(), 0);
				break;
			case 3:
				Dlg.showMessage(this, GuiLanguage.msgbox_character_pair_error, 0, GuiLanguage.msgbox_title_error, 1);
				break;
			case 4:
				Dlg.showMessage(this, GuiLanguage.msgbox_filename_include_particular_character, 0, GuiLanguage.msgbox_title_error.toString(), 0);
				break;
			case 5:
				Dlg.showMessage(this, GuiLanguage.msgbox_os_path_format_error, 0, GuiLanguage.msgbox_title_error, 0);
				break;
			case 6:
				Dlg.showConfirm(this, GuiLanguage.msg_box_rule_length.tag_s, 0, GuiLanguage.msgbox_title_error.tag_s, 0, -1);
				break;
			}
			// On any error, focus returns to the path field and the dialog stays open with nothing
			// written to the rule.
			this.tf_path.requestFocus();
			return;
		}
		
		// The rule is updated before the mode branch. In add mode, if the parent rejects it, the
		// dialog stays open but the rule already holds the new values.
		buildData(string);
		if (this.isModify)
		{
			dispose();
		}
		else
			addNewRule();
	}

	private void buildData(String path)
	{
		rule.setPath(path);
		rule.setInclude(this.cb_include.isSelected());
		rule.setRecsub(this.cb_rescurse.isSelected());
		rule.setCheckPoint(this.cb_checkPoint.isSelected());
		rule.setUsePagefile(this.cb_UsePagefile.isSelected());
		rule.setNotTargetLock(this.cb_NotTargetLock.isSelected());
	}
	
	private void addNewRule()
	{
		if(parent != null && parent.addAExpandRule(rule, false))
			dispose();
	}
	
	private void btn_cancel_actionPerformed(ActionEvent e)
	{
		dispose();
	}
	
	/**
	 * Both buttons share this listener and are told apart by event source.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source == btn_ok)
			btn_ok_actionPerformed(e);
		else
			if (source == btn_cancel)
				btn_cancel_actionPerformed(e);
	}

	public void itemStateChanged(ItemEvent e)
	{
	// checkpoint requires the page file: selecting it selects the page file, clearing the page file clears it
		Object source = e.getSource();
		// The setSelected calls re-enter this method. Clearing page file clears checkpoint, whose
		// event then does nothing because checkpoint is no longer selected, so the chain stops
		// after one step.
		if(source == cb_checkPoint){
			if(cb_checkPoint.isSelected() && !cb_UsePagefile.isSelected()){
				cb_UsePagefile.setSelected(true);
			}
		} else if(source == cb_UsePagefile){
			if(!cb_UsePagefile.isSelected()){
				cb_checkPoint.setSelected(false);
			}
		}
	}
}
