/*
 * A wizard step that collects a group name, and for remote setups a global name, above an embedded
 * network topology panel. Callers first use one initData overload to set the labels, the default
 * name and the remembered original name, then use initAllSrv to load the servers into the topology
 * panel. checkDataValidity and commit both delegate to that topology panel, and getGroupName,
 * getGlobalName and isGroupNameChanged read back the text fields.
 */
package wizard.config;

import com.oblenia.swing.RTextField2;

import dialog.Dlg;

import gui.GuiMain;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.EnumHbtLinkshowType;
import panel.PanelAllSrvsNetTopology_new;

import server.IOServer;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class PanelHbtCom extends WizardStepPanel {

	private static final long serialVersionUID = -7508259507570445321L;
	private JLabel lblTitle = new JLabel();
	private JLabel lblGroupName = new JLabel();
	private RTextField2 tfGroupName = new RTextField2();
	private JLabel lblGlobalName = new JLabel();
	private RTextField2 tfGlobalName = new RTextField2();
	private PanelAllSrvsNetTopology_new pnlNetTopology = new PanelAllSrvsNetTopology_new();
	/**
	 * Holds the raw groupName argument, not the text shown. A null or defaulted name therefore
	 * makes isGroupNameChanged report true, because the field holds the default text instead.
	 */
	private String originGroupName = "";
	private boolean  isRemoteWizard = false;

	public PanelHbtCom(InterfWizardParent parent,int step) {
		super(parent,step);
		putComponents();
	}
		
	/**
	 * Local form with two servers: it passes an empty global name and clears the remote flag,
	 * which hides the global name widgets.
	 */
	public void initData(String groupName, int actSrvId, int stdSrvId) {
		initialize(groupName,"", new int[]{ actSrvId,stdSrvId },false);
	}
	
	/**
	 * Remote form with three servers. The four-server overload below differs only in the extra
	 * remote id.
	 */
	public void initData(String groupName,String globalName, int localSrvId1, int localSrvId2,int remoteSrvId) {
		initialize(groupName,globalName, new int[]{ localSrvId1,localSrvId2, remoteSrvId },true);
	}
	
	public void initData(String groupName,String globalName, int localSrvId1, int localSrvId2,int remoteSrvId1,int remoteSrvId2) {
		initialize(groupName,globalName, new int[]{ localSrvId1,localSrvId2,remoteSrvId1, remoteSrvId2 },true);
	}
	
	private void initialize(String groupName, String defGlobalName, int[] srvIdList,boolean isRemote) {
		this.isRemoteWizard = isRemote;
		String groupDefNameStr = "";
		if (this.isRemoteWizard) {
			lblGroupName.setText(GuiLanguageTools.getResource("TXT_REMOTE_GROUP"));
			groupDefNameStr = "TXT_DEF_REMOTE_GROUP_NAME";
		} else {
			lblGroupName.setText(GuiLanguageTools.getResource("TXT_LOCAL_GROUP"));
			// The global name widgets are hidden only in local mode. The remote branch leaves
			// their visibility as it is.
			lblGlobalName.setVisible(false);
			tfGlobalName.setVisible(false);
			groupDefNameStr = "TXT_DEF_LOCAL_GROUP_NAME";
		}
		// If RoseString.isNull accepts groupName, the field shows the localized default for the
		// chosen mode, TXT_DEF_REMOTE_GROUP_NAME or TXT_DEF_LOCAL_GROUP_NAME.
		if (RoseString.isNull(groupName))
			tfGroupName.setText(GuiLanguageTools.getResource(groupDefNameStr));
		else {
			tfGroupName.setText(groupName);
		}
		originGroupName  = groupName;
		
		// The local overload passes "", so the global field is reset to empty text rather than
		// left with an earlier value.
		if(defGlobalName != null) {
			tfGlobalName.setText(defGlobalName);
		}
	}
	
	public String getGroupName() {
		return tfGroupName.getText();
	}
	
	/**
	 * Compares with equals against the stored argument. For example, initData("g1",…) followed by
	 * no edit gives false, while initData(null,…) always gives true.
	 */
	public boolean isGroupNameChanged() {
		return !tfGroupName.getText().equals(originGroupName);
	}
	
	/**
	 * Looks up each id through RoseSys and silently drops ids it cannot resolve. The topology
	 * panel then gets every known server plus this resolved subset. In remote mode it also
	 * switches to the remote show type and enables replacement display.
	 */
	public void initAllSrv(ArrayList<Integer> srvList, boolean isLocal){
		ArrayList<IOServer> slnSrvList = new ArrayList<>();
		for (Integer ioSrvId: srvList) {
			IOServer ioSrv  = RoseSys.getIoServerById(ioSrvId);
			if (null != ioSrv) {
				slnSrvList.add(ioSrv);
			}
		}
		EnumHbtLinkshowType showType = EnumHbtLinkshowType.showType_local;
		if (!isLocal) {
			showType = EnumHbtLinkshowType.showType_remote;
			pnlNetTopology.setNeedShowReplace(true);
		}
		List<IOServer> allSrvList = RoseSys.getAllServer();
		pnlNetTopology.initialize(allSrvList,slnSrvList, false, showType);
	}
	
	public boolean commit() {
		// A topology commit result of 0 means success. Any other code fails the step.
		return (0 == pnlNetTopology.commit());
	}
	
	public String getGlobalName() {
		return tfGlobalName.getText();
	}
	
	private void putComponents() {
		this.setLayout(new GridBagLayout());
		// gridwidth 0 (REMAINDER) ends a row. So the title fills row one, the group and global
		// pairs share row two, the filler closes row two, and the topology panel takes the last
		// row.
		this.add(lblTitle, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						5, 5, 5, 5), 0, 0));
		
		this.add(lblGroupName, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
				0, 0));
		this.add(tfGroupName, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),
				0, 0));
		this.add(lblGlobalName, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
				0, 0));
		this.add(tfGlobalName, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0),
				0, 0));
		
		// This filler has weightx 1.5, so it absorbs extra width and the text fields stay at their
		// preferred width.
		this.add(new JPanel(), new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1.5, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 0), 0, 0));
		// Only this component has weighty 1.0, so it takes all the extra vertical space.
		this.add(pnlNetTopology, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		// title
		lblTitle.setText(GuiLanguageTools.getResource("TXT_SET_HBT_AND_TCP"));
		lblTitle.setFont(new Font("Wizard", Font.BOLD, 20));
		lblGroupName.setText("Group Name");
		// Both name fields are capped at 31 characters of input.
		tfGroupName.setMaxInputLength(31);
		lblGlobalName.setText(GuiLanguageTools.getResource("REMOTE_DISATER_SOLUTION"));
		tfGlobalName.addLimitChar('_');
		tfGlobalName.addLimitChar('-');
		tfGlobalName.addLimitChar('#');
		tfGlobalName.setIncludeLimit(true);
		tfGlobalName.setMaxInputLength(31);
	}
	
	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		if (!pnlNetTopology.isExsitHbt()) {
			if (showTipBox) {
				Dlg.showMessage(this, GuiLanguageTools.getResource("TXT_NO_HBT_PATH"), -1, GuiLanguage.msgbox_title_error, 0);
			}
			return false;
		}
		if (RoseConst.isSupportJobConnect) {
			if (!pnlNetTopology.isExsitLink()) {
				if (!showTipBox) {
					return false;
				}
				String       msg = GuiLanguageTools.getResource("TXT_CFM_NO_DATA_LINK");
				int reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message, 
						2, 0);
				if (reply != 0) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public boolean dealData(boolean needCheckData) {
		return true;
	}
	
	public boolean isExecutedCmd() {
		return pnlNetTopology.isExecutedCmd();
	}
}
