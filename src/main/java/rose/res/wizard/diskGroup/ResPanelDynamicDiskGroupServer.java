package rose.res.wizard.diskGroup;

import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.panel.ResPanelServerSelect;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * <p>Description: Select server panel under dynamic disk group.</p>
 */
public class ResPanelDynamicDiskGroupServer extends WizardStepPanel {
	
	
	
	private static final long serialVersionUID = 1L;
	/** Panel for server list and service list. */
	private ResPanelServerSelect pnlSelect = new ResPanelServerSelect();
	
	/* disk group name */
	private String        mDiskGroupName = "";
	/** Interface for doing extended operate. */
	private InterfaceExtOperate mExtOperate;
	
	/**
	 * Construction.
	 */
	public ResPanelDynamicDiskGroupServer(InterfWizardParent wizardDialog, 
			int wizardStep) {
		super(wizardDialog, wizardStep);
		setLayout(new GridBagLayout());
		pnlSelect.setWizardStepPanel(this);
		this.add(pnlSelect, 
				new GridBagConstraints(0, 0, 1, 1, 
						1.0, 1.0, 
						GridBagConstraints.CENTER, 
						GridBagConstraints.BOTH, 
						new Insets(10, 10, 100, 20), 0, 0));
		installMutiLauguage();
	}
	
	/**
	 * Set multi-language text.
	 */
	private void installMutiLauguage()
	{
		stepName = ResLanguage.wizard_disk_group_tree_node_dynamic_server.toString();
	}
	
	/**
	 * Initialize the dialog.
	 * @param extOperate interface for getting properties from funDlg
	 */
	public void initialize(InterfaceExtOperate extOperate){
		
		mExtOperate = extOperate;
		
		// The list returned here is filtered in place before it is handed to the select panel.
		Vector<ResObject> serverList = ResOperate.getClusterAllServer(mExtOperate);
		for (int i = 0; i < serverList.size(); i++) {
			ResObject server = serverList.get(i);
			if (!ResSys.isServerOnline((ResHost)server.host) || !ResSys.isServerLogon((ResHost)server.host)) {
				// The index is stepped back after removal so the element that shifts into slot i
				// is still checked; only servers both online and logged on stay in the list.
				serverList.remove(i--);
			}
		}
		
		pnlSelect.initializeServerList(serverList, true);
	}

	/**
	 * Get the selected server list.
	 * @return the selected server list
	 */
	public Vector<ResObject> getSelectedServerList()
	{
		return pnlSelect.getSelectServer();
	}

	/**
	 * Set disk group name.
	 * @param diskGroupName disk group name
	 */
	public void setDiskGroupName(String diskGroupName)
	{
		mDiskGroupName = diskGroupName;
	}
	
	/**
	 * Builds one GUID per selected server, in the same order as the selected server list.
	 */
	public Vector<StructRsbGUID> getSelectedNodeList() {
		Vector<ResObject> serverList = pnlSelect.getSelectServer();
		
		Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
		for (int i = 0; i < serverList.size(); i++) {
			ResHost resHost = (ResHost)serverList.get(i).host;
			nodeList.add(resHost.getServerGUID());
		}
		
		return nodeList;
	}
	
	/**
	 * Check the disk group name is Exists.
	 * @param name disk group name
	 * @param showTipBox whether we should show tip dialog.
	 * @return true: disk group name is Exists. false: disk group name is not exists.
	 */
	private boolean isNameExists(String name, boolean showTipBox) {
		
		// Stops at the first selected server that already has a disk group of this name, and
		// reports that server's tag in the message.
		ResObject server = null;
		Vector<ResObject> serverList = getSelectedServerList();
		for (int i = 0; i < serverList.size(); i++) {
			server = serverList.get(i);
				ResHost resHost = (ResHost)server.host;
				if (ResOperate.isExistDiskGroup(resHost, name)) {
				if (showTipBox) {
					String[] msgParameters = new String[2];
					msgParameters[0] = server.tag_s;
					msgParameters[1] = name;
					ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_disk_group_exist.tag_s, msgParameters));
				}
				return true;
			}
		}
		
		return false;
	}
	
	
	
	/**
	 * 判断服务器操作系统版本，只有win2k8以上的系统才能添加动态盘
	 */
	private boolean checkServerOsVersion(boolean showTipBox) {
		
		// Fails on the first selected server older than Windows Server 2008; null entries are
		// skipped rather than rejected.
		Vector<ResObject> list = this.getSelectedServerList();
		for (int i = 0 ; i < list.size(); i++) {
			ResObject item = list.get(i);
			if (item == null)
				continue;	
			ResHost resHost = (ResHost)item.host;
		
					
			// 只有win2008以上的操作系统才支持添加动态磁盘
			if (!ResSys.isServerWin2008OrLater(resHost)) {
				if (showTipBox) {
					ResComponentFactory.showErrorDialog(
							ResString.convertFormatString(
									ResLanguage.msgbox_server_not_support_dynamic_disk.tag_s, new String[]{ item.tag_s }));
				}
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Check select server and service availability.
	 * @param showTipBox whether we should show tip dialog.
	 * @return true: available, ohter: not available
	 */
	public boolean checkDataValidity(boolean showTipBox)
	{
		// Checks run in this order: empty selection, duplicate name, then OS version. With no
		// server selected, neither the name check nor the OS check runs.
		if (pnlSelect.getSelectServerCount() == 0) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(
						ResLanguage.msgbox_disk_group_server_select_null.tag_s);
			}
			return false;
		}		
		
		// The name tested is whatever setDiskGroupName last stored, and an empty string if it was
		// never called.
		if (isNameExists(mDiskGroupName, showTipBox))
			return false;
		
		
		if (!checkServerOsVersion(showTipBox))
			return false;
		
		
		return true;
	}

	
}
