package wizard.config;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextField2;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;
import extend.comp.RLabel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseConst;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;
import util.RoseOemTools;
import util.RoseString;
import util.RoseTools;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class PanelSelectJobType extends WizardStepPanel
		implements InterfaceHelpOnline, InterfaceKeyEvent {
	private static final long serialVersionUID = -1345231626922076474L;
	private static final String SIGN_ERP = "ERP";

	// GUI components for Panel
	private JLabel lbTitle = new JLabel();
	private RLabel lbDesc = new RLabel();
	private RLabel lbNetworkDesc = new RLabel(); //select network architecture

	private JLabel lbJobName = new JLabel();
	private RTextField2 tfJobName = new RTextField2(15);

	private JLabel lbUpgradeSign = new JLabel();
	private JComboBox<String> cmbUpgradeSign = new JComboBox<String>();
	
	private JLabel lbJobType = new JLabel();
	private JComboBox<RoseObject> cmbJobType = new JComboBox<RoseObject>();

	private JLabel lbNetwork = new JLabel();
	private JComboBox<RoseObject> cmbNetwork = new JComboBox<RoseObject>();

	private JLabel lbGroupId = new JLabel(); // select Group Id
	private RTextField2 tfGroupId = new RTextField2();

	// parent panel
	private DlgWizard parent;
	private int jobType;
	private int osType = 3;

	private boolean isJobTypeChanged = true;
	private RoseObject networkMode = null;

	/**
	 * Constructor for PanelSelectJobType.
	 * 
	 * @param parent
	 *            the DlgWizard that contains all wizard panels.
	 * @param index
	 *            the step index of this panel.
	 */
	public PanelSelectJobType(InterfWizardParent parent, int index) {
		// init global variables;
		super(parent, index);
		this.parent = (DlgWizard) parent;

		// init GUIs
		setLayout(new GridBagLayout());
		installComponents();
		updateComponents();
	}

	/**
	 * Add components to panel.
	 */
	private void installComponents() {
		add(lbTitle, new GridBagConstraints(-1, -1, // grid place
				0, 1, // gridwidth, gridheight
				0.0, 0.0, // weightx,weighty
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(15, 10, 0, 0), // insets
				0, 0)); // padx, pady
		add(lbDesc, new GridBagConstraints(-1, -1, // grid place
				0, 1, // gridwidth, gridheight
				0.0, 0.0, // weightx,weighty
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(12, 10, 0, 10), // insets
				0, 0)); // padx, pady

		if (RoseConst.isSupportWizardRemoteMode) {
			add(lbNetworkDesc, new GridBagConstraints(-1, -1, // grid place
					0, 1, // gridwidth, gridheight
					0.0, 0.0, // weightx,weighty
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(12, 10, 0, 10), // insets
					0, 0)); // padx, pady
		}
		installContentComponents();
	}

	private void installContentComponents() {
		add(lbJobName, new GridBagConstraints(-1, -1, // grid place
				1, 1, // gridwidth, gridheight
				0.0, 0.0, // weightx,weighty
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(8, 30, 0, 0), // insets
				0, 0)); // padx, pady
		add(tfJobName, new GridBagConstraints(-1, -1, // grid place
				1, 1, // gridwidth, gridheight
				0.0, 0.0, // weightx,weighty
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 5, 0, 0), // insets
				0, 0)); // padx, pady
		// The empty filler label ends the row (gridwidth 0) and absorbs the extra width.
		add(new JLabel(), new GridBagConstraints(-1, -1, // grid place
				0, 1, // gridwidth, gridheight
				1.0, 0.0, // weightx,weighty
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 10), // insets
				0, 0)); // padx, pady
		
		if (RoseConst.isSupportJobUpgrade) {
			add(lbUpgradeSign, new GridBagConstraints(-1, -1, // grid place
					1, 1, // gridwidth, gridheight
					0.0, 0.0, // weightx,weighty
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(8, 30, 0, 0), // insets
					0, 0)); // padx, pady
			add(cmbUpgradeSign, new GridBagConstraints(-1, -1, // grid place
					0, 1, // gridwidth, gridheight
					0.0, 0.0, // weightx,weighty
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(8, 5, 0, 0), // insets
					0, 0)); // padx, pady
		}
		add(lbJobType, new GridBagConstraints(-1, -1, // grid place
				1, 1, // gridwidth, gridheight
				0.0, 0.0, // weightx,weighty
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(8, 30, 0, 0), // insets
				0, 0)); // padx, pady
		add(cmbJobType, new GridBagConstraints(-1, -1, // grid place
				1, 1, // gridwidth, gridheight
				0.0, 0.0, // weightx,weighty
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 5, 0, 0), // insets
				0, 0)); // padx, pady
		add(new JLabel(), new GridBagConstraints(-1, -1, // grid place
				0, 1, // gridwidth, gridheight
				1.0, 0.0, // weightx,weighty
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 10), // insets
				0, 0)); // padx, pady

		if (RoseConst.isSupportWizardRemoteMode) {
			add(lbNetwork, new GridBagConstraints(-1, -1, // grid place
					1, 1, // gridwidth, gridheight
					0.0, 0.0, // weightx,weighty
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(8, 30, 0, 0), // insets
					0, 0)); // padx, pady
			add(cmbNetwork, new GridBagConstraints(-1, -1, // grid place
					0, 1, // gridwidth, gridheight
					0.0, 0.0, // weightx,weighty
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(8, 5, 0, 0), // insets
					0, 0)); // padx, pady
		}

		// Takes all remaining rows with weighty 1.0, pushing the content to the top.
		add(new JLabel(), new GridBagConstraints(-1, -1, // grid place
				0, 0, // gridwidth, gridheight
				0.0, 1.0, // weightx,weighty
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 10), // insets
				0, 0)); // padx, pady
	}

	/**
	 * Update components;
	 */
	private void updateComponents() {
		setTextForLabels();
		setSizeForComponents();
		setRangeForTextFields();
		setDataForComboboxModel();
		// Listeners go last so that filling the combos during setup does not trigger change
		// handling.
		addListenerForComboboxs();
	}

	private void updateUpgradeComponents() {
		lbUpgradeSign.setText(GuiLanguageTools
				.getResource("TEXT_UPGRADE_SIGN")); // upgrade sign
		// Editable so a sign can be typed as well as picked. The empty first item means no sign.
		cmbUpgradeSign.setEditable(true);
		cmbUpgradeSign.addItem("");
		if(RoseConst.isOemThunder){
			cmbUpgradeSign.addItem(SIGN_ERP);
			cmbUpgradeSign.setSelectedItem(SIGN_ERP);
		}
	}
	private void setTextForLabels() {
		lbTitle.setFont(new Font("Dialog", Font.BOLD, 20));
		if (RoseConst.isSupportWizardRemoteMode) {
			lbTitle.setText(GuiLanguageTools
					.getResource("TEXT_SELECT_APP_AND_NETWORK")); // select app and network
			lbDesc.setText(GuiLanguageTools
					.getResource("TEXT_DESC_SELECT_APPLICATION_TYPE")); // select app type
			lbNetworkDesc.setText(GuiLanguageTools
					.getResource("TEXT_DESC_SELECT_NETWORK_ARCHITETURE")); // select network architecture
			lbNetwork.setText(GuiLanguageTools
					.getResource("TEXT_NETWORK_ARCHITECTURE")); // select network architecture
		} else {
			lbTitle.setText(GuiLanguageTools
					.getResource("LB_TITLE_PANEL_SELECT_WIZARD_TYPE"));
			lbDesc.setText(GuiLanguageTools
					.getResource("EP_TIP_PANEL_SELECT_WIZARD_TYPE"));
		}

		lbJobName.setText(GuiLanguageTools.getResource("LB_NAME"));
		lbJobType.setText(GuiLanguageTools.getResource("LB_TYPE"));
		lbGroupId.setText(GuiLanguageTools.getResource("LB_GROUP_ID")); // group ID

		updateUpgradeComponents();
	}

	private void setSizeForComponents() {
	}

	private void setRangeForTextFields() {
		// Job names are limited to 31 characters. Besides normal input, only '-', '_' and '#' are
		// allowed.
		tfJobName.setMaxInputLength(31);
		tfJobName.setNormalInput();
		tfJobName.setIncludeLimit(true); // contains limited Character
		tfJobName.setLimitedCharacters(new char[]{'-', '_', '#'});

		tfGroupId.setDigtalInput(); // only digital input are allowed
		// Accepts 0 to 255, defaulting to 0.
		tfGroupId.setInputRange(RoseConst.APP_SERVICE_GROUP_ID_MIN, RoseConst.APP_SERVICE_GROUP_ID_MAX, RoseConst.APP_SERVICE_GROUP_ID_DEF);
	}

	private void setDataForComboboxModel() {
		// Network architecture for remote high availability
		cmbNetwork.addItem(new RoseObject(GuiLanguageTools
				.getResource("TEXT_LAN"), 0)); // LAN environment
		cmbNetwork.addItem(new RoseObject(GuiLanguageTools
				.getResource("TEXT_WAN"), 1)); // WAN environment
		// Runs before addListenerForComboboxs(), so this default selection fires no handler and
		// leaves networkMode null.
		cmbNetwork.setSelectedIndex(0);
	}

	private void addListenerForComboboxs() {
		ItemListenerEx itemListener = new ItemListenerEx();
		cmbJobType.addItemListener(itemListener);
		cmbNetwork.addItemListener(itemListener);
	}

	public void initialData(int ostype, boolean bLocal) {		
		// Runs only once. Later calls keep the name and job types set the first time.
		if (initFinished) {
			return;
		}
		
		// init osType
		this.osType = ostype;
		RoseOemTools.initJobType(cmbJobType, ostype);

		if (RoseProduct.OEM_DEF != 0
				&& !RoseProduct.OEM_MIRRORHA_TYPE.equals("")) {
			// The trailing '#' is one of the limited characters allowed in tfJobName.
			String OemDefJobName = RoseProduct.OEM_MIRRORHA_TYPE + "#";
			tfJobName.setText(OemDefJobName);
		} else {
			tfJobName.setText(RoseSys.getUsbaleJobName(parent.activeServerID, parent.standbyServerID, bLocal));
		}
		initFinished = true;
	}

	/**
	 * Selects the item whose tag_i matches and locks the combo. If nothing matches, the selection
	 * stays as it was but the combo is still disabled. Selecting an item fires the job type
	 * handler.
	 */
	public void adjustPageForRemote(int jobType) {
		for (int nloop = 0; nloop < cmbJobType.getItemCount(); nloop++) {
			RoseObject item = cmbJobType.getItemAt(nloop);
			if (item.tag_i == jobType) {
				cmbJobType.setSelectedIndex(nloop);
				break;
			}
		}
		cmbJobType.setEnabled(false);
	}

	public boolean adjustfocus() {
		tfJobName.requestFocus();
		return true;
	}

	public String getUpgradeSign() {
		Object selectObj = cmbUpgradeSign.getSelectedItem();
		if(null == selectObj){
			return "";
		}
		return selectObj.toString();
	}
	
	public boolean checkDataValidity(boolean isNeedTip) {
		String jobName = tfJobName.getText();

		// check job name
		if ((RoseString.isNull(jobName)) || (jobName.indexOf(" ") != -1)) {
			if (isNeedTip) {
				Dlg
						.showMessage(
								this,
								GuiLanguage.msg_box_job_name_not_allowd_empty_or_include_space
										.tag_s, 0,
								GuiLanguage.msgbox_title_error.tag_s,
								0);
			}
			return false;
		}

		// check job type
		int appType = cmbJobType.getSelectedIndex();
		if (appType == -1) {
			return false;
		}

		return true;
	}

	public String getAppServiceName() {
		return tfJobName.getText().trim();
	}

	public int getGroupID() {
		// Throws NumberFormatException if the field text is not a valid integer, for example when
		// it is empty.
		return Integer.parseInt(tfGroupId.getText());
	}

	public RoseObject getSelectItem() {
		return (RoseObject)cmbJobType.getSelectedItem();
	}
	
	public int getAppServiceType() {
		RoseObject obj = (RoseObject) cmbJobType.getSelectedItem();
		if (null == obj) {
			return -1;
		} else {
			return obj.tag_i;
		}
	}

	public String getjobTypeName() {
		RoseObject obj = (RoseObject) cmbJobType.getSelectedItem();
		if (null == obj) {
			return null;
		} else {
			return obj.tag_s;
		}
	}
	
	/**
	 * 
	 * @description: get local or wan remote mode.
	 * @return: 0: local, 1: remote.
	 */
	public int getNetworkMode() {
		// Null until the user first changes the network combo. The initial selection is made
		// before listeners are attached, so it never reaches handNetworkModeChangedEvent.
		if (null == networkMode) {
			return 0;
		} else {
			return networkMode.tag_i;
		}
	}

	public boolean isJobTypeChanged() {
		return isJobTypeChanged;
	}

	/**
	 * needCheckData is ignored. Validation always runs, with error tips.
	 */
	public boolean dealData(boolean needCheckData) {
		return checkDataValidity(true);
	}

	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.WIZARD_CONFIG_JOB_TYPE;
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
	}

	private void handJobTypeChangedEvent() {
		// ********Note: order is important, sequence can't be exchange
		int newJobType = getAppServiceType();

		// 11 is MSSQL-ex
		if (11 == newJobType) {
			// Closes the open popup before the modal confirm dialog appears over it.
			cmbJobType.setPopupVisible(false);
			if (!handMSSQLExJob()) {
				// The choice was declined and the combo was already set back, so no change is
				// reported.
				return;
			}
		}
		isJobTypeChanged = true;
		super.contentChanged();
		// 10 is the load-balancing job type
		if (10 == newJobType) {
			handLoadBalancing(false);
		} else {
			if (10 == jobType) {
				handLoadBalancing(true);
			}

			String jobTypeName = getjobTypeName();
			// nt_service
			if (null != parent.pl_nt_service) {
				parent.pl_nt_service.job_type_itemStateChanged(jobTypeName);
			}
			// job data dir
			if (null != parent.pl_job_data) {
				parent.pl_job_data.job_type_itemStateChanged(jobTypeName);
			}
		}
		// update jobType at last.
		jobType = newJobType;
	}

	// handing for MSSQL Ex job
	private boolean handMSSQLExJob() {
		String msgString = GuiLanguageTools.getResource("MSG_ABOUT_MSSQL_EX");

		int values = Dlg.showConfirm(this, msgString,
				0, GuiLanguage.msgbox_title_message,
				2);
		if (0 != values) {
			// Selecting the previous item fires itemStateChanged again. That nested call sees the
			// old type, not type 11, so it goes through as a normal change with jobType unchanged.
			cmbJobType.setSelectedIndex(getJobTypeItemIndex());
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Finds the combo index whose tag_i equals the current jobType, searching from the end. This
	 * is used to restore the previous selection.
	 */
	private int getJobTypeItemIndex() {
		int itemCount = cmbJobType.getItemCount();
		for (int nloop = itemCount - 1; nloop >= 0; nloop--) {
			RoseObject item = cmbJobType.getItemAt(nloop);
			if (jobType == item.tag_i) {
				return nloop;
			}
		}

		// default
		return 0;
	}

	/**
	 * enabled=false greys out the panels that do not apply to the load-balancing type, and true
	 * restores them. Arbitration and resource disk panels are touched only when osType is 0.
	 */
	private void handLoadBalancing(boolean enabled) {
		// active remote ip.
		RoseTools.setPanelEnabled(parent.pl_active_ip, enabled);
		// job data
		if (!RoseConst.isSupportUpdate){
			RoseTools.setPanelEnabled(parent.pl_job_data, enabled);
		}
		
		// device config panel
		if (0 == osType) {
			// resource disk
			RoseTools.setPanelEnabled(parent.pl_res_disk, enabled);
			if (RoseConst.isSupportArbitralDisk){	
				RoseTools.setPanelEnabled(parent.plArbitral, enabled);
			}
		}
	}

	private void handNetworkModeChangedEvent() {
		RoseObject selectItem = (RoseObject) cmbNetwork.getSelectedItem();
		// Identity check. Restoring networkMode after a declined confirm fires SELECTED again, and
		// this return stops that from re-prompting.
		if (selectItem == networkMode) {
			return;
		}
		
		// it means the strategy panel has been arrived when change the mode from remote to local.
		if (parent.isArrivedStategyPanel() && 0 == selectItem.tag_i) {
			cmbNetwork.setPopupVisible(false);
			int value = Dlg.showConfirm(this, 
							GuiLanguageTools.getResource("CONFIRM_NETWORK_MODE_MODIFY"),
							0, 
							GuiLanguage.msgbox_title_message, 
							2);
			if (0 != value) {
				cmbNetwork.setSelectedItem(networkMode);
				return;
			}
		}
		
		networkMode = selectItem;
		// Cleared here so listeners reading the flag after contentChanged() know the change came
		// from the network combo, not from the job type.
		isJobTypeChanged = false;
		super.contentChanged();
	}

	// inner class
	private class ItemListenerEx implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			// only handle events where an item is selected
			if (ItemEvent.SELECTED != e.getStateChange()) {
				return;
			}

			Object source = e.getSource();
			if (source == cmbJobType) {
				handJobTypeChangedEvent();
			} else {
				// Any source other than cmbJobType is treated as the network combo.
				handNetworkModeChangedEvent();
			}
		}
	}
}
