/*
 * Dialog that offers predefined data-set rules for each application type. The constructor builds a
 * combo box of application types and a two-column table of rule paths and attributes. It fills the
 * type-to-rules map only when the OEM flag in RoseConst is set. initial() loads the map keys into
 * the combo box and selects the first one, which fires itemStateChanged and fills the table from
 * that type's rules. OK asks for confirmation before clearing the canceled flag, and getRetList
 * hands back the rule vector of the last selected type.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.AbstractDialog;

import custom.haikangRobot.DefaultDataSet2HaikangRobot;

import extend.PRCCShowCurrentHelp;

import gui.GuiMain;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import node.NodeRuleAttr;

import renderer.RendererAttributesCell;
import renderer.RendererTableNotSelectBorder;

import struct.struct_dataset_rule;

import sys.RoseConst;
import sys.SysTools;

public class DlgDefaultAppTypeMapDataSet extends AbstractDialog implements InterfaceKeyEvent, InterfaceHelpOnline, ItemListener {

	private static final long serialVersionUID = 5924519224827954288L;

	/**
	 * Fixed at 3 and never changed here, so getHelpPageIndex returns the Linux help page.
	 */
	private int osType = 3;

	private JPanel plExtendOp = new JPanel();
	private JLabel lbAyyType = new JLabel("应用类型：");
	private JComboBox<String> cbxAppType = new JComboBox<String>();
	private JLabel lbDataSrt = new JLabel("数据规则：");
	private JTable tbDataRule = new JTable();
	private ModelPartialReadonlyTable tbDataModel = new ModelPartialReadonlyTable(null);
	/**
	 * Filled once in the constructor; its keys are the application type names shown in the combo
	 * box.
	 */
	private Map<String, Vector<struct_dataset_rule>> appTypeMappingDataSetMap = new HashMap<String, Vector<struct_dataset_rule>>();
	/**
	 * Rule vector of the last selected type, null until a type with rules is selected. It holds
	 * every rule of that type, including those left out of the table.
	 */
	private Vector<struct_dataset_rule> currRuleSet;
	private boolean isInit = false;
	/**
	 * Starts true, so a dialog closed without a confirmed OK reports canceled.
	 */
	private boolean isCanceled = true;

	public DlgDefaultAppTypeMapDataSet(Window parentDlg, String title, boolean modal) {
		super(parentDlg, title, modal);
		putComponents();
		installMultiLanguage();
		pack();
		// Applies the 670x303 size after pack() and then records that size as the preferred size.
		SysTools.setDialogSize(this, 670, 303);
		setPreferredSize(this.getSize());
		// The listener is added after layout, so later selection changes, including those made by
		// initial(), refill the table.
		cbxAppType.addItemListener(this);
		
		/*default rule mapping*/
		appTypeMappingDataSetMap.clear();
		// Without the OEM flag the map stays empty, which leaves the combo box empty and the table
		// without rows.
		if(RoseConst.isOEMHIKROBOT) {
			DefaultDataSet2HaikangRobot.writeScriptFile();
			DefaultDataSet2HaikangRobot.load(appTypeMappingDataSetMap);
		}
	}

	private void putComponents() {
		tbDataRule.setRowHeight(30);

		tbDataModel.addColumn(GuiLanguageTools.getResource("TH_DATA_RULE_PATH"));
		tbDataModel.addColumn(GuiLanguageTools.getResource("TH_DATA_RULE_ATTR"));
		tbDataRule.setModel(tbDataModel);
		// With auto-resize off, the 365 and 170 pixel column widths stay fixed, and the scroll
		// pane scrolls horizontally when the view is narrower.
		tbDataRule.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbDataRule.getTableHeader().setReorderingAllowed(false);

		TableColumnModel colModel = tbDataRule.getColumnModel();
		TableColumn column = null;
		column = colModel.getColumn(0);
		column.setPreferredWidth(365);
		column.setCellRenderer(new RendererTableNotSelectBorder());
		column = colModel.getColumn(1);
		column.setPreferredWidth(170);
		RendererAttributesCell cellRender = new RendererAttributesCell();
		cellRender.setOnlyShowIncludeAndRecurse(true);
		column.setCellRenderer(cellRender);

		plExtendOp.setLayout(new GridBagLayout());

		plExtendOp.add(lbAyyType, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		plExtendOp.add(cbxAppType, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
				GridBagConstraints.REMAINDER, GridBagConstraints.RELATIVE, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
		plExtendOp.add(lbDataSrt, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		plExtendOp.add(new JScrollPane(tbDataRule), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
				GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));

		JPanel plBody = new JPanel();
		plBody.setLayout(new GridBagLayout());
		plBody.add(plExtendOp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
				0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));

		this.showPanelLine(false);
		this.showDescribePanel(false);
		this.showOKCancelButton();
		this.setBodyPanel(plBody);
	}

	public void installMultiLanguage() {
		final Object[][] list = { 
				{ this, "BTN_DEFAULT_DATASET" },
				{ lbAyyType, "LB_APPLICATION_TYPE" },
				{ lbDataSrt, "LB_DATASET_RULE" },
				{ btnOk, "BTN_OK" }, 
				{ btnCancel, "BTN_CANCEL" }, };

		GuiLanguageTools.installMultiLanguage(list);
	}

	public void setCbappEnable(boolean isEnable, boolean force) {

	}

	public void resetAuth() {

	}

	public void setCbappVisable(boolean isVis) {

	}

	public void setCbappSelect(boolean isSelect) {

	}

	/**
	 * Adds each map key to the combo box in HashMap order, which is unspecified. Adding the first
	 * item to an empty model already selects it, so the reset to -1 followed by index 0 guarantees
	 * a fresh SELECTED event that fills the table. Always returns true.
	 */
	public boolean initial() {
		/*Set combobox for AppType*/
		if (!appTypeMappingDataSetMap.isEmpty()) {
			for (Map.Entry<String,  Vector<struct_dataset_rule>> entry: appTypeMappingDataSetMap.entrySet()) {
				cbxAppType.addItem(entry.getKey());
			}
		}
		cbxAppType.setSelectedIndex(-1);
		if (cbxAppType.getModel().getSize() > 0) {
			cbxAppType.setSelectedIndex(0);
		}
		return true;
	}

	public boolean isCancled() {
		return isCanceled;
	}

	public void setAppInstanceName(String instanceName) {
		
	}

	/**
	 * Returns a new empty vector; the chosen rules are read through getRetList instead.
	 */
	public Vector<struct_dataset_rule> getRuleVec() {
		return new Vector<struct_dataset_rule>();
	}

	public short getAppType() {
		return 0;
	}

	@Override
	protected void btnOkActionPerformend(ActionEvent e) {
		String msg = GuiLanguageTools.getResource("MSGBOX_CONFIRM_DATASET_RULE");
		// Only a YES answer continues; any other reply returns with isCanceled left unchanged.
		int retPlay = Dlg.showConfirm(GuiMain.instance(), msg, JOptionPane.YES_NO_OPTION, GuiLanguage.msgbox_title_message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_OPTION);
        if (retPlay != JOptionPane.YES_OPTION) {
            return;
        }
        // Set before the base handler runs, so the flag is already false when the base OK handling
        // takes place.
        isCanceled = false;
        super.btnOkActionPerformend(e);
	}

	@Override
	protected void btnCancelActionPerformend(ActionEvent e) {
		isCanceled = true;
		super.btnCancelActionPerformend(e);
	}

	private void cbAppresvItemStateChanged(ItemEvent e) {
		if (isInit) {
			isInit = false;
			return;
		}
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		// Key releases return at once, so each key acts on its press event only.
		if (keyID == KeyEvent.KEY_RELEASED)        		return;

		// Escape cancels. Enter triggers Cancel when the Cancel button is the source, and
		// otherwise triggers OK if that button is enabled, which still goes through OK's
		// confirmation prompt.
		if (keyCode == KeyEvent.VK_ESCAPE) {
			btnCancelActionPerformend(null);
		} else if (keyCode == KeyEvent.VK_ENTER) {
			if (source == btnCancel)         btnCancelActionPerformend(null);
			else if (btnOk.isEnabled())		btnOkActionPerformend(null);
		}
	}

	@Override
	public String getHelpPageIndex() {
		if (0 == osType) {
			return PRCCShowCurrentHelp.WIZARD_CONFIG_JOB_DATA_RULE;
		}	
		return PRCCShowCurrentHelp.WIZARD_CONFIG_JOB_DATA_RULE_FOR_LINUX;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events are handled, which ignores the DESELECTED event fired for the
		// previous item.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			String selestAppTypeName = (String)cbxAppType.getSelectedItem();

			// A type without a map entry leaves both the table and currRuleSet as they were.
			if(null != appTypeMappingDataSetMap.get(selestAppTypeName)) {
				Vector<struct_dataset_rule> datasetRule = appTypeMappingDataSetMap.get(selestAppTypeName);
				this.currRuleSet = datasetRule;
				tbDataModel.setRowCount(0);
				for (int i = 0; i < datasetRule.size(); i++) {
					struct_dataset_rule rule = datasetRule.get(i);
					// Null rules and rules whose isCanMapApp is false are skipped in the table but
					// remain in currRuleSet.
					if (rule != null && rule.isCanMapApp()) {
						NodeRuleAttr node = new NodeRuleAttr(rule);
						// The row order matches the columns: the rule path first, then a
						// NodeRuleAttr drawn by the attributes renderer.
						Vector<Object> vec = new Vector<Object>(2, 1);
						vec.add(rule.getPath());
						vec.add(node);
						this.tbDataModel.addRow(vec);
					}
				}
			}

		}
	}

	public boolean isCanceled() {
		return isCanceled;
	}
	
	/**
	 * Returns the stored vector itself, or null if no type with rules was ever selected.
	 */
	public List<struct_dataset_rule> getRetList() {
		return this.currRuleSet;
	}
}
