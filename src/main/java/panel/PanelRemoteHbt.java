/*
 * A Swing panel that collects heartbeat settings for an active local server, a standby local
 * server, or both, against one remote server, and then turns them into HA groups and
 * private-network links. initData stores the servers and flags, feeds the two PanelSingleSrvHBT
 * children and shows only the children that are needed. buildData must be called after initData:
 * it validates each needed child, creates one group per needed side with RoseSys.createGroup, and
 * then registers that child's path list through RoseSys.createPrivateNet. Callers read the results
 * afterwards through getActHAGroup and getStdHAGroup.
 */
package panel;

import extend.comp.RLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import server.IOServer;

import struct.StructHAGroupInfo;

import sys.RoseSys;

public class PanelRemoteHbt extends JPanel
{
	private static final long serialVersionUID = -8193456299479979134L;

	private RLabel lblDesc = new RLabel();

	/** 激活状态的心跳配置 */
	private PanelSingleSrvHBT pnlLocalActSrv = new PanelSingleSrvHBT();

	/** 备机状态的心跳配置 */
	private PanelSingleSrvHBT pnlLocalStdSrv = new PanelSingleSrvHBT();

	/** 配置的本地服务器（状态：激活<有业务在运行>） */
	private IOServer localActSrv = null;
	/** 配置的本地服务器 （状态：备机）*/
	private IOServer localStdSrv = null;
	/** 配置的远端服务器 */
	private IOServer remoteSrv = null;

	/**
	 * These flags are set by initData and decide which child is shown, validated in buildData and
	 * turned into a group and links.
	 */
	private boolean isLocalActNeedHbt = false;
	private boolean isLocalStdNeedHbt = false;

	/** 激活服务器创建的组信息 */
	private StructHAGroupInfo actHAGroup = new StructHAGroupInfo();

	/** 备机服务器创建的组信息 */
	private StructHAGroupInfo stdHAGroup = new StructHAGroupInfo();

	public PanelRemoteHbt()
	{

		installComponents();
		updateComponents();

		initMultiLanguage();
	}

	/**
	 * 设置服务器并根据是否需要心跳控制子面板的显示 {@link #setVisible(boolean)}
	 * 
	 * @param localAct
	 * @param localStd
	 * @param remote
	 * @param isActNeedHbt
	 * @param isStdNeedHbt
	 */
	public void initData(IOServer localAct, IOServer localStd, IOServer remote, boolean isActNeedHbt,
		boolean isStdNeedHbt)
	{
		this.localActSrv = localAct;
		this.localStdSrv = localStd;
		this.remoteSrv = remote;
		this.isLocalActNeedHbt = isActNeedHbt;
		this.isLocalStdNeedHbt = isStdNeedHbt;

		// When only one side needs heartbeats, or neither does, each child gets null instead of
		// the other child's list, so no path list is shared.
		if (isActNeedHbt && isStdNeedHbt)
		{
			// 两个子面板互相传入对方的地址列表，在PanelSingleSrvHbt中实现复用
			pnlLocalActSrv.initData(localActSrv, remoteSrv, pnlLocalStdSrv.getOwnPathList());
			pnlLocalStdSrv.initData(localStdSrv, remoteSrv, pnlLocalActSrv.getOwnPathList());
		}
		else
		{
			pnlLocalActSrv.initData(localActSrv, remoteSrv, null);
			pnlLocalStdSrv.initData(localStdSrv, remoteSrv, null);
		}


		// 是否需要显示，应该在获取到数据之后
		pnlLocalActSrv.setVisible(isLocalActNeedHbt);
		pnlLocalStdSrv.setVisible(isLocalStdNeedHbt);
	}

	// //////////////////////////////////////////////////////////////////////////
	/**
	 * 布局
	 */
	private void installComponents()
	{
		this.setLayout(new GridBagLayout());

		// A gridwidth of 0 (REMAINDER) ends the row, so each child gets a full row of its own,
		// with active above standby; weights of 1.0 share any extra space between them.
		this.add(pnlLocalActSrv, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
			1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		this.add(pnlLocalStdSrv, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
			1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}

	private void updateComponents()
	{

	}

	/**
	 * 调用本方法之前应该已经执行 {@link #initData}
	 */
	public void buildData()
	{
		// Both needed children are validated before any createGroup call, so invalid standby input
		// stops buildData before an active group is created.
		if (isLocalActNeedHbt && !pnlLocalActSrv.checkData())
		{
			return;
		}

		if (isLocalStdNeedHbt && !pnlLocalStdSrv.checkData())
		{
			return;
		}

		// group
		if (isLocalActNeedHbt)
		{
			// The result replaces the empty default StructHAGroupInfo. A null result ends
			// buildData and leaves this field null for getActHAGroup.
			actHAGroup = RoseSys.createGroup(localActSrv, remoteSrv, false, "group");

			if (null == actHAGroup)
			{
				return;
			}
		}

		if (isLocalStdNeedHbt)
		{
			stdHAGroup = RoseSys.createGroup(localStdSrv, remoteSrv, false, "group");
		
			if (null == stdHAGroup)
			{
				return;
			}
		}

		// 添加激活服务器链路
		if (isLocalActNeedHbt
			&& (!RoseSys.createPrivateNet(localActSrv, pnlLocalActSrv.getOwnPathList(), actHAGroup) || !RoseSys
				.createPrivateNet(remoteSrv, pnlLocalActSrv.getOwnPathList(), actHAGroup)))
		{
			// Each path list is registered twice under the same group, once for the local server
			// and once for the remote server. Because || short-circuits, the remote call is
			// skipped when the local call fails.
			return;
		}

		// 添加备机服务器链路
		if (isLocalStdNeedHbt
			&& (!RoseSys.createPrivateNet(localStdSrv, pnlLocalStdSrv.getOwnPathList(), stdHAGroup) || !RoseSys
				.createPrivateNet(remoteSrv, pnlLocalStdSrv.getOwnPathList(), stdHAGroup)))
		{
			return;
		}
	}

	/**
	 * This returns the default empty group until buildData reaches createGroup, then the created
	 * group or null.
	 */
	public StructHAGroupInfo getActHAGroup()
	{
		return actHAGroup;
	}

	public StructHAGroupInfo getStdHAGroup()
	{
		return stdHAGroup;
	}

	private void initMultiLanguage()
	{
	}
}
