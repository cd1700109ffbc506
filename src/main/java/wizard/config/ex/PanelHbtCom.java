/*
 * Wizard step for entering a cluster group name and, in the remote-cluster variant, a global name,
 * and for setting heartbeat (HBT) and TCP link paths in two PanelAllSrvsNetTopology_new panels.
 * Both initData variants fill only the local panel, and only when more than one server is
 * selected, and they hide the remote panel. initRemoteWizardData fills both panels. Data from a
 * BackupUnitObject goes through initWithConfigData, which picks lists by HBTCOMTYPE and first
 * rewrites stale host ids by matching IPs. checkDataValidity and commit then work on the visible
 * panels, local first.
 */
package wizard.config.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RTextField2;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import dialog.Dlg;

import gui.GuiMain;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.EnumHbtLinkshowType;
import panel.PanelAllSrvsNetTopology_new;

import server.IOServer;
import server.IOServerManager;

import struct.StructHbt;
import struct.StructHbtList;
import struct.StructHbtNode;
import struct.tcpcom.struct_tcpcom_link_group;
import struct.tcpcom.struct_tcpcom_link_group_list;
import struct.tcpcom.struct_tcpcom_link_node;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;

import wizard.backuprestore.ex.BackupUnitObject;

public class PanelHbtCom extends WizardStepPanel implements InterfaceOnlineHelp
{
	private static final long serialVersionUID = -7508259507570445321L;

	private JLabel lbGrpName = new JLabel();
	private RTextField2 tfGrpName = new RTextField2();
	private JLabel lbGlobalName = new JLabel();
	private RTextField2 tfGlobalName = new RTextField2();

	// 本地HBT和COM设置
	protected PanelAllSrvsNetTopology_new localHbtComPnl = new PanelAllSrvsNetTopology_new();
	// 远程HBT和COM设置
	private PanelAllSrvsNetTopology_new remoteHbtComPnl = new PanelAllSrvsNetTopology_new();

	/**
	 * replaceOldHostIdByMatchIp reads the active and standby servers from this field, so it must
	 * be set before initWithConfigData runs; initData(WizardManager) and initRemoteWizardData both
	 * set it first.
	 */
	private WizardManager mgr;
	public PanelHbtCom(InterfWizardParent parent, int step)
	{
		super(parent, step);
		installComponents();
		// Group names are limited to 31 characters, the same limit updateComponents gives the
		// global name.
		tfGrpName.setMaxInputLength(31);
	}

	public void initData(WizardManager mgr)
	{
		this.mgr = mgr;
		// A null global name selects the single-name layout and hides the global name field.
		updateComponents(mgr.getGroupName(), null);

		List<IOServer> selSrvs = mgr.getCurNoneRepeatServerList();

		if (selSrvs.size() > 1) // 站点大于1, 需配置HBT/COM链路
		{
			initWithConfigData(localHbtComPnl, mgr.getConfigData(), HBTCOMTYPE.LOCAL);
			localHbtComPnl.initialize(IOServerManager.getInstance().getServerList(), selSrvs, false, EnumHbtLinkshowType.showType_local);
		}
		remoteHbtComPnl.setVisible(false);
	}

	/**
	 * Takes links and heartbeats directly instead of from a backup, so no host-id rewrite happens
	 * and mgr is not set by this call.
	 */
	public void initData(String groupName, List<IOServer> srvs, struct_tcpcom_link_group_list link, StructHbtList hbts)
	{
		updateComponents(groupName, null);

		List<IOServer> selSrvs = srvs;

		if (selSrvs.size() > 1) // 站点大于1, 需配置HBT/COM链路
		{
			// 这里设置link和hbts的数据
			localHbtComPnl.setLinkList(link);
			localHbtComPnl.setHbtInfoList(hbts);

			localHbtComPnl.initialize(IOServerManager.getInstance().getServerList(), selSrvs, false, EnumHbtLinkshowType.showType_local);
		}
		remoteHbtComPnl.setVisible(false);
	}

	/**
	 * 初始化远程集群配置向导数据
	 * 
	 * @param mgr
	 */
	public void initRemoteWizardData(WizardManager mgr)
	{
		this.mgr = mgr;
		updateComponents(mgr.getGroupName(), mgr.getGlobalName());
		IOServerManager serverManager = IOServerManager.getInstance();
		List<IOServer> allSrvs = serverManager.getServerList();
		List<IOServer> selSrvs = mgr.getCurNoneRepeatServerList();

		// May be null, in which case initWithConfigData leaves both panels' lists untouched.
		BackupUnitObject buo = mgr.getConfigData();

		// 本地集群HBT/COM设置
		localHbtComPnl.setVisible(selSrvs.size() > 1);
		if (selSrvs.size() > 1)
		{
			// The local panel of the remote wizard reads the backup's remote-cluster lists.
			initWithConfigData(localHbtComPnl, buo, HBTCOMTYPE.REMOTE);
			// 设置面板数据
			localHbtComPnl.initialize(allSrvs, selSrvs, false, EnumHbtLinkshowType.showType_local);
		}
		// 远程数据容灾集群HBT/COM设置
		selSrvs.addAll(mgr.getLocalGroupServerList());
		// The remote panel gets the selected servers plus the local group's servers, and reads the
		// backup's top-level link and HBT lists.
		initWithConfigData(remoteHbtComPnl, buo, HBTCOMTYPE.GLOBAL);
		remoteHbtComPnl.initialize(allSrvs, selSrvs, false, EnumHbtLinkshowType.showType_remote);
	}

	/**
	 * 当底层返回的给出的linkNode和Hbt中的HostId是旧的HostId,
	 * 导致面板上显示不出内容,此时根据linkNode和hbt中的ip判断是属于act还是std
	 * 修改其对应的HostId值
	 * 
	 * @param hbts
	 * @param links
	 */
	private void replaceOldHostIdByMatchIp(StructHbtList hbts, struct_tcpcom_link_group_list links)
	{
		// A rewrite is done only if some link node or some HBT node fails to carry the active or
		// the standby host id. Links are rewritten only when the links lack one of them, and
		// heartbeats likewise. Each node whose IP belongs to a server gets that server's host id;
		// an IP found on both servers ends with the standby id because it is checked second. For
		// example, if no link node has stdHostId, the link node whose IP is on the standby server
		// is given stdHostId, and the heartbeats are left alone if they already hold both ids.
		boolean isNeedDoReplace = false;
		IOServer actSrv = mgr.getActSrv();
		IOServer stdSrv = mgr.getStdSrv();
		String actHostId = actSrv.get_host_id();
		String stdHostId = stdSrv.get_host_id();
		// 是否有linkNode匹配actHostId
		boolean linkContainsAct = false;
		// 是否有linkNode匹配stdHostId
		boolean linkContainsStd = false;
		for (struct_tcpcom_link_group linkGroup : links.getLinkGroupList())
		{
			for (struct_tcpcom_link_node linkNode : linkGroup.getLinkNodeList())
			{
				if (RoseString.isEqual(actHostId, linkNode.getHostIdIn()))
				{
					linkContainsAct = true;
				}

				if (RoseString.isEqual(stdHostId, linkNode.getHostIdIn()))
				{
					linkContainsStd = true;
				}
			}
		}

		// hbt中是否有node匹配actHostId
		boolean hbtContainsAct = false;
		// hbt中是否有node匹配stdHostId
		boolean hbtContainsStd = false;
		for (StructHbt hbt : hbts.getStructHbts())
		{
			for (StructHbtNode hbtNode : hbt.getNodes())
			{
				if (RoseString.isEqual(actHostId, hbtNode.getHostId()))
				{
					hbtContainsAct = true;
				}

				if (RoseString.isEqual(stdHostId, hbtNode.getHostId()))
				{
					hbtContainsStd = true;
				}
			}
		}

		if (!linkContainsAct || !linkContainsStd || !hbtContainsAct || !hbtContainsStd)
		{
			isNeedDoReplace = true;
		}

		if (isNeedDoReplace)
		{
			if (!linkContainsAct || !linkContainsStd)
			{
				for (struct_tcpcom_link_group linkGroup : links.getLinkGroupList())
				{
					for (struct_tcpcom_link_node linkNode : linkGroup.getLinkNodeList())
					{
						String linkIp = linkNode.getIpStr();
						if (RoseSys.isExsitIpInSrv(actSrv, linkIp))
						{
							linkNode.setHostIdIn(actHostId);
						}
						if (RoseSys.isExsitIpInSrv(stdSrv, linkIp))
						{
							linkNode.setHostIdIn(stdHostId);
						}
					}
				}
			}

			if (!hbtContainsAct || !hbtContainsStd)
			{
				for (StructHbt hbt : hbts.getStructHbts())
				{
					for (StructHbtNode hbtNode : hbt.getNodes())
					{
						String hbtIpStr = hbtNode.getIpString();

						if (RoseSys.isExsitIpInSrv(actSrv, hbtIpStr))
						{
							hbtNode.setHostId(actHostId);
						}

						if (RoseSys.isExsitIpInSrv(stdSrv, hbtIpStr))
						{
							hbtNode.setHostId(stdHostId);
						}
					}
				}
			}
		}
	}

	/**
	 * 使用备份文件中的数据更新界面
	 * @param pnl
	 * @param buo
	 * @param type
	 */
	private void initWithConfigData(PanelAllSrvsNetTopology_new pnl, BackupUnitObject buo, HBTCOMTYPE type)
	{
		// With no backup data the panel keeps whatever lists it already had.
		if (null == buo)
		{
			return;
		}

		struct_tcpcom_link_group_list links;
		StructHbtList hbts;
		// LOCAL and REMOTE read the backup's local and remote cluster sub-objects, and GLOBAL
		// reads its top-level lists. The default branch only supplies empty lists.
		switch (type)
		{
			case LOCAL:
				links = buo.getLocalCluster().getLinks();
				hbts = buo.getLocalCluster().getHbts();
				break;

			case REMOTE:
				links = buo.getRemoteCluster().getLinks();
				hbts = buo.getRemoteCluster().getHbts();
				break;

			case GLOBAL:
				links = buo.getLinks();
				hbts = buo.getHbts();
				break;
			default:
				links = new struct_tcpcom_link_group_list();
				hbts = new StructHbtList();
				break;
		}

		// Host ids are corrected in place before the lists are handed to the panel, so the panel
		// can match nodes to the current servers.
		replaceOldHostIdByMatchIp(hbts, links);
		pnl.setLinkList(links);
		pnl.setHbtInfoList(hbts);
		pnl.setBackupUnitObject(buo);
	}
	
	public String getGroupName()
	{
		return tfGrpName.getText();
	}

	public String getGlobalName()
	{
		// The global name is trimmed here, but the group name is returned as typed and trimmed
		// only for the empty check in checkHbtComPanel.
		return tfGlobalName.getText().trim();
	}

	public boolean containsDataLink()
	{
		// Reports the remote panel's links when it is visible, otherwise the local panel's links.
		return remoteHbtComPnl.isVisible() ? remoteHbtComPnl.isExsitLink() : localHbtComPnl.isExsitLink();
	}

	/**
	 * A non-zero code from the local commit is returned at once, so the remote panel is not
	 * committed. An exception from the local commit becomes -1, while an exception from the remote
	 * commit is not caught here.
	 */
	public int commit()
	{
		int errNo = 0;
		if (localHbtComPnl.isVisible())
		{
			try
			{
				errNo = localHbtComPnl.commit();
				if (0 != errNo)
				{
					return errNo;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return -1;
			}
		}
		if (remoteHbtComPnl.isVisible())
		{
			errNo = remoteHbtComPnl.commit();
		}

		return errNo;
	}

	private void installComponents()
	{
		setLayout(new GridBagLayout());

		// Row one places the label and field pairs, and the empty JPanel with REMAINDER closes the
		// row. Each topology panel then takes a full row with weighty 1.0, so the two share the
		// extra height.
		add(lbGrpName, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		add(tfGrpName, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		add(lbGlobalName, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		add(tfGlobalName, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
		add(new JPanel(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.5, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));

		// 主核心组件部分
		add(localHbtComPnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		add(remoteHbtComPnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}

	/**
	 * A non-null global name switches to remote labels and applies the character limits to the
	 * global field. A null global name hides the global label and field. When
	 * SUPPORT_SHOW_CLUSTER_NAME is off, the group name is hidden either way.
	 */
	private void updateComponents(String grpName, String globalName)
	{
		tfGrpName.setText(grpName);

		if (null != globalName)
		{
			lbGrpName.setText(GuiLanguageTools.getResource("TXT_REMOTE_GROUP"));
			lbGlobalName.setText(GuiLanguageTools.getResource("REMOTE_DISATER_SOLUTION"));
			updateRTextField2(tfGlobalName, 31);
			tfGlobalName.setText(globalName);
		}
		else
		{
			lbGrpName.setText(GuiLanguageTools.getResource(RoseConst.isSupportGlobalModule ? "TXT_LOCAL_GROUP" : "TXT_GROUP_NAME"));
			lbGlobalName.setVisible(false);
			tfGlobalName.setVisible(false);
		}

		// 不显示本地组名
		if (!RoseConst.SUPPORT_SHOW_CLUSTER_NAME)
		{
			lbGrpName.setVisible(false);
			tfGrpName.setVisible(false);
		}
	}

	private void updateRTextField2(RTextField2 rtf2, int maxInputLen)
	{
		// 添加特殊字符
		rtf2.addLimitChar('_');
		rtf2.addLimitChar('-');
		rtf2.addLimitChar('#');

		// 设置只能输入字符, 数字, 特殊字符
		rtf2.setIncludeLimit(true);

		// 设置最大输入长度
		rtf2.setMaxInputLength(maxInputLen);
	}

	/**
	 * The remote panel is checked only if the local panel passes; each check stops at the first
	 * failure.
	 */
	public boolean checkDataValidity(boolean showTipBox)
	{
		if (!checkHbtComPanel(localHbtComPnl, showTipBox))
		{
			return false;
		}

		return checkHbtComPanel(remoteHbtComPnl, showTipBox);
	}

	private boolean checkHbtComPanel(PanelAllSrvsNetTopology_new hbtComPnl, boolean showTipBox)
	{
		// The empty-name error is shown even when showTipBox is false, unlike the HBT and link
		// messages below.
		if (RoseString.isNull(tfGrpName.getText().trim()))
		{
			Dlg.showMessage(GuiMain.instance(), GuiLanguageTools.getResource("MSG_CLUSTER_NAME_NOT_NULL"), 0,
					GuiLanguage.msgbox_title_error.toString(), 0);
			return false;
		}

		if (hbtComPnl.isVisible())
		{
			if (!hbtComPnl.isExsitHbt())
			{
				if (showTipBox)
				{
					Dlg.showMessage(PanelHbtCom.this, GuiLanguageTools.getResource("TXT_NO_HBT_PATH"), -1,
							GuiLanguage.msgbox_title_error, 0);
				}

				return false;
			}

			// A missing data link counts only when job connections are supported. With a tip box,
			// the step passes only if the confirm dialog returns 0; without one, it passes
			// silently.
			if (RoseConst.isSupportJobConnect && !hbtComPnl.isExsitLink())
			{
				if (showTipBox)
				{
					int reply = Dlg.showConfirm(SwingUtilities.getWindowAncestor(PanelHbtCom.this),
							GuiLanguageTools.getResource("TXT_CFM_NO_DATA_LINK"), 0, GuiLanguage.msgbox_title_message, 2, 0);

					return reply == 0;
				}
				else
				{
					return true;
				}
			}
		}

		return true;
	}

	public String getStepTitle()
	{
		return GuiLanguageTools.getResource("TXT_SET_HBT_AND_TCP");
	}

	public String getStepName()
	{
		return GuiLanguageTools.getResource("TXT_SET_HBT_AND_TCP");
	}

	public String getHelpPageName(Object obj)
	{
		return null;
	}

	/**
	 * Tells initWithConfigData which link and HBT lists of the BackupUnitObject to read.
	 */
	enum HBTCOMTYPE
	{
		LOCAL, REMOTE, GLOBAL,
	}
}
