/*
 * Builds a read-only page showing one server's host name, IP addresses, OS text and component
 * versions. The constructor lays out two bordered grids and binds label texts to language keys.
 * initialize(serverId) then finds the server and relabels the version rows for servers below v6.0,
 * hiding the package row there. It fills every field from the model's system-info,
 * replication-version and HA-version records. The NIC array read during initialize is kept for
 * getNetworkCardList, and commit has nothing to save.
 */
package panel;

import Interface.InterfaceHelpOnline;

import com.oblenia.swing.RReadOnlyTextArea;
import com.oblenia.swing.RReadOnlyTextField;

import extend.PRCCShowCurrentHelp;

import gui.GuiCenter;
import gui.GuiImages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import rose.ImageUtils;

import server.IOServer;
import server.IOServerManager;

import struct.StructHAVersionInfo;
import struct.StructNetworkNic;
import struct.StructRepVersionInfo;
import struct.StructSysInfo;

/**
 * 服务器选项常规面板.
 */
public class PanelSrvOptGenerate extends JPanel implements InterfaceHelpOnline {
	private static final long serialVersionUID = 1L;
	/** 服务器信息面板边框. */
	private TitledBorder tSrv = new TitledBorder("");
	private JLabel lbSrvIcon = new JLabel();
	private JLabel lbSrvName = new JLabel();
	private JLabel lbIPList = new JLabel();
	private JLabel lbOSInfo = new JLabel();
	private RReadOnlyTextField tfSrvName = new RReadOnlyTextField();
	private JComboBox<String> cbIPList = new JComboBox<String>();
	private RReadOnlyTextArea taOSInfo = new RReadOnlyTextArea();
	/** 版本信息面板边框. */
	private TitledBorder tVer = new TitledBorder("");
	private JLabel lbVerIcon = new JLabel();
	private JLabel lbPkgVer = new JLabel("PkgVersion:"); /* >= v6.0 */
	private JLabel lbSrvInnerVer = new JLabel();
	private JLabel lbDrvInnerVer = new JLabel();
	private JLabel lbHAInnerVer = new JLabel();
	private RReadOnlyTextField tfPkgVer = new RReadOnlyTextField(); /* >= v6.0 */
	private RReadOnlyTextField tfSrvInnerVer = new RReadOnlyTextField();
	private RReadOnlyTextField tfDrvInnerVer = new RReadOnlyTextField();
	private RReadOnlyTextField tfHAInnerVer = new RReadOnlyTextField();
	/** 网卡列表. */
	private StructNetworkNic[] nicList = null;

	/**
	 * 构造.
	 */
	public PanelSrvOptGenerate() {
		// Layout comes first, then installMultiLanguage sets texts on these components; initialize
		// later overrides three of those labels for pre-v6.0 servers, so it must run after the
		// constructor.
		putComponent();
		installMultiLanguage();
	}

	/**
	 * 放置组件.
	 */
	private void putComponent() {
		lbSrvIcon.setIcon(GuiImages.loadImageIcon("images/dialog/3203.png"));
		// The version image goes through compressImageIcon at 32 by 32, while the server image is
		// used as loaded.
		lbVerIcon.setIcon(ImageUtils.compressImageIcon(GuiImages.loadImageIcon("images/dialog/version.png"), 32, 32));
		
		// Word wrapping lets long OS descriptions grow in height inside the column instead of
		// widening the panel.
		taOSInfo.setLineWrap(true);
		taOSInfo.setWrapStyleWord(true);
		
		JPanel pnlSrv = new JPanel(new GridBagLayout());
		pnlSrv.setBorder(tSrv);
		// The icon sits in column 0 spanning rows 0 to 3 with vertical weight, so the label/field
		// pairs sit to its right; only the column-2 fields get horizontal weight and stretch.
		pnlSrv.add(lbSrvIcon, new GridBagConstraints(
				0, 0, 1, 4, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlSrv.add(lbSrvName, new GridBagConstraints(
				1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlSrv.add(tfSrvName, new GridBagConstraints(
				2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		pnlSrv.add(lbIPList, new GridBagConstraints(
				1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlSrv.add(cbIPList, new GridBagConstraints(
				2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		pnlSrv.add(lbOSInfo, new GridBagConstraints(
				1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlSrv.add(taOSInfo, new GridBagConstraints(
				2, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		
		JPanel pnlVer = new JPanel(new GridBagLayout());
		pnlVer.setBorder(tVer);
		pnlVer.add(lbVerIcon, new GridBagConstraints(
				0, 0, 1, 3, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlVer.add(lbPkgVer, new GridBagConstraints(
				1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlVer.add(tfPkgVer, new GridBagConstraints(
				2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		pnlVer.add(lbSrvInnerVer, new GridBagConstraints(
				1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlVer.add(tfSrvInnerVer, new GridBagConstraints(
				2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		pnlVer.add(lbDrvInnerVer, new GridBagConstraints(
				1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlVer.add(tfDrvInnerVer, new GridBagConstraints(
				2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		pnlVer.add(lbHAInnerVer, new GridBagConstraints(
				1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlVer.add(tfHAInnerVer, new GridBagConstraints(
				2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		
		setLayout(new GridBagLayout());
		// The server block gets no extra height, while the version block has weighty 1.0 and
		// anchor NORTH, so spare vertical space collects below both blocks and they stay at the
		// top.
		add(pnlSrv, new GridBagConstraints(
				0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		add(pnlVer, new GridBagConstraints(
				0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	}
	
	/**
	 * 安装多语言.
	 */
	private void installMultiLanguage() {
		// Each row pairs a component with a language resource key; the two titled borders are
		// listed too so their titles are translated.
		GuiLanguageTools.installMultiLanguage(new Object[][]{
				{lbSrvName, "LB_SERVER_OPTIONS_HOST_NAME"},
				{lbIPList, "LB_SERVER_OPTIONS_IP_LIST"},
				{lbOSInfo, "LB_SERVER_OPTIONS_OS_INFORMATION"},
				{lbPkgVer, "LB_SERVER_OPTIONS_PACAKGE_VERSION"},
				{lbSrvInnerVer, "LB_SERVER_OPTIONS_SERVICE_INNER_VERSION"},
				{lbDrvInnerVer, "LB_SERVER_OPTIONS_DRIVER_INNNER_VERSION"},
				{lbHAInnerVer, "LB_SERVER_OPTIONS_HA_INNER_VERSION"},
				{tSrv, "TB_SERVER_OPTIONS_HOST_INFORMATION"},
				{tVer, "TB_SERVER_OPTIONS_VERSION_INFORMATION"}
		});
	}

	/**
	 * 初始化.
	 * @param serverId - serverId
	 * @return 成功,返回true;失败,返回false
	 */
	public boolean initialize(int serverId) {
		// Returns false with every field left empty when no server has this id.
		IOServer server = IOServerManager.getInstance().findServerByIoId(serverId);
		if (null == server) {
			return false;
		}
		// Below v6.0 the three remaining labels switch from the inner-version keys to the plain
		// version keys, matching the system-info strings those rows then show.
		if (!server.atLeastV60()) {
			lbPkgVer.setVisible(false);
			tfPkgVer.setVisible(false);
			lbSrvInnerVer.setText(GuiLanguageTools.getResource("LB_SERVER_OPTIONS_SERVICE_VERSION"));
			lbDrvInnerVer.setText(GuiLanguageTools.getResource("LB_SERVER_OPTIONS_DRIVER_VERSION"));
			lbHAInnerVer.setText(GuiLanguageTools.getResource("LB_SERVER_OPTIONS_HA_VERSION"));
		}
		StructSysInfo info = server.get_model().getSysInfo();
		// A missing system-info record is logged against the server name and stops before any
		// field is filled; the label changes made above stay in place.
		if (info == null) {
			GuiCenter.addErrorLog(true, 57, 0, server.getServerName(), null);
			return false;
		}
		StructRepVersionInfo repVersionInfo = server.get_model().getRepVersionInfo();
		StructHAVersionInfo haVersionInfo = server.get_model().getHaVersionInfo();
		
		// 显示主机名
		tfSrvName.setText(info.getServerName());
		
		// 显示IP列表
		nicList = info.getNetworkIpList();
		// Walks the first getNicCount() entries of the NIC array, so that count must not exceed
		// the array length; each NIC may add several addresses, appended to whatever the combo box
		// already holds.
		for (int i = 0; i < info.getNicCount(); ++i) {
			String ipList[] = nicList[i].getIpStringList();
			for (String ipStr : ipList) {
				cbIPList.addItem(ipStr);
			}
		}
		// Selects the first address only when there is at least one NIC and one address; otherwise
		// nothing is selected.
		if (nicList.length > 0 && cbIPList.getItemCount() > 0) {
			cbIPList.setSelectedIndex(0);
		}
		
		// 显示OS信息
		taOSInfo.setText(info.getOSInfo());
		
		// For v6.0+ servers with replication data, inner versions join build number and build time
		// with a dot, e.g. build 215 and time 1030 give "215.1030". Otherwise the system-info
		// strings are used, and the package field is filled even where it is hidden.
		if (repVersionInfo != null && server.atLeastV60()) {
			tfPkgVer.setText(repVersionInfo.getPkgVer());
			tfSrvInnerVer.setText(repVersionInfo.getRepBuildVer() + "." + repVersionInfo.getRepBuildTime());
			tfDrvInnerVer.setText( repVersionInfo.getDriverBuildVer() + "." + repVersionInfo.getDriverBuildTime());
		} else {
			tfPkgVer.setText(info.getServerVersionNoBuildInfo());
			tfSrvInnerVer.setText(info.getServiceVersion());
			tfDrvInnerVer.setText(info.getDriverVersion());
		}
		// The HA row applies the same rule on its own, so replication and HA fields can come from
		// different sources.
		if (haVersionInfo != null && server.atLeastV60()) {
			tfHAInnerVer.setText(haVersionInfo.getBuildSvnLog() + "." + haVersionInfo.getBuildTime());
		} else {
			tfHAInnerVer.setText(info.getHAVersion());
		}
		
		return true;
	}
	
	/**
	 * 获取网卡列表
	 * @return 网卡列表
	 */
	public StructNetworkNic[] getNetworkCardList() {
		// Null until initialize has reached the IP step, including when it returned false earlier.
		return nicList;
	}
	
	/**
	 * 提交数据.
	 * @return 成功,返回true;失败,返回false
	 */
	public boolean commit() {
		// Every field is read-only, so there is nothing to write back and committing always
		// succeeds.
		return true;
	}

	/* (non-Javadoc)
	 * @see Interface.InterfaceHelpOnline#getHelpPageIndex()
	 */
	@Override
	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.SERVER_OPTION_GENERAL;
	}
}
