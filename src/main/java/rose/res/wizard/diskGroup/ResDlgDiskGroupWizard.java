/*
 * Runs a step-by-step dialog that collects a disk group's name, servers and disks, then creates
 * the group by sending a create command to each selected host. The group type chosen on the name
 * step decides which step sequence is shown. Normal and arbitral groups get a name step and then a
 * server step. Dynamic groups on osType 0 get a name step, a dynamic server step and a dynamic
 * disk step. updateData copies values out of a step into shared fields, and initPanel pushes them
 * into later steps. On finish, doFinishAsync picks a create routine by type; each routine checks
 * every server's disks before creating anything, and records each created group so rollBack can
 * delete them if a later host fails.
 */
package rose.res.wizard.diskGroup;

import com.oblenia.wizard.DlgWizardExtend;
import com.oblenia.wizard.WizardStepPanel;

import java.awt.Window;
import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.resImage.ResImages;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDynamicVolBase;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResDlgDiskGroupWizard extends DlgWizardExtend
{
	private static final long serialVersionUID = 1L;
	
	// 磁盘类型
	public static final int DISK_TYPE_NORMAL_DISK = 0x01;   // 普通磁盘
	public static final int DISK_TYPE_ARBITRAL_DISK = 0x02; // 仲裁盘
	public static final int DISK_TYPE_ALL = 0x03;
	public static int diskType  = ResDlgDiskGroupWizard.DISK_TYPE_ALL;
	//	 向导里面JPanel
	private static final int INDEX_DISK_GROUP_WELCOM_PANEL = 0;
	private static final int INDEX_DISK_GROUP_NAME_PANEL = 1;
	protected static final int INDEX_DISK_GROUP_SERVER_SET_PANEL = 2;
	private static final int INDEX_DISK_GROUP_DYNAMIC_SERVER_SET_PANEL = 3;
	private static final int INDEX_DISK_GROUP_DYNAMIC_DISK_SET_PANEL = 4;
	
	// 向导路径
	private final static int[] wizard_basic_step_path = { 
		INDEX_DISK_GROUP_NAME_PANEL, 
		INDEX_DISK_GROUP_SERVER_SET_PANEL,
		};
	
	/**
	 * These are step index sequences returned by getCurrentWizardPath; the welcome step is set
	 * separately and appears in neither.
	 */
	private final static int[] wizard_dynamic_step_path = { 
		INDEX_DISK_GROUP_NAME_PANEL,
		INDEX_DISK_GROUP_DYNAMIC_SERVER_SET_PANEL, 
		INDEX_DISK_GROUP_DYNAMIC_DISK_SET_PANEL, };
	
	// flag to determine do format
	private boolean formatDiskEnsure = false;
	/**
	 * Set by updateData on the dynamic server step when the selected servers differ from the
	 * previous selection, and cleared by initPanel once the disk step has been rebuilt from
	 * m_serverList.
	 */
	private boolean isServerChanged = false;
	
	private ResPanelDiskGroupName pnlDiskGroupName = null;
	private ResPanelDiskGroupServer pnlDiskGroupServer = null;
	private ResPanelDynamicDiskGroupServer pnlDynamicDiskGroupServer = null;
	private ResPanelDynamicDiskGroupDisk pnlDynamicDiskGroupDisk = null;
	
	// 共享传递参数
	private String mDiskGroupName = null;
	/**
	 * Server selection last read from the dynamic server step; replaced on each updateData for
	 * that step and handed to the disk step when it changes.
	 */
	private Vector<ResObject> m_serverList = new Vector<ResObject>();
	
	// 已创建的磁盘组，失败时用于回滚
	private Vector<ResObject> m_diskGroupInfoList = new Vector<ResObject>();
	
	// 操作系统类型
	protected int osType = 16;
	protected InterfaceExtOperate mExtOperate = null;
	
	/**
	 * The operation interface and osType are stored before putComponents, because the panels built
	 * there receive both; osType 0 selects the code that reports disk IDs and runs disk-state
	 * tests, while other values use device names.
	 */
	public ResDlgDiskGroupWizard(Window parent, InterfaceExtOperate extOperate, final int osType)
	{
		super(parent);
		mExtOperate = extOperate;
		this.osType = osType;
		putComponents();
	}
	
	private void putComponents()
	{
		setResizable(false);
		setWizardImage( ResImages.icon_wizard_disk_group,
					ResImages.icon_wizard_step_sel,
					ResImages.icon_wizard_step_can_sel, 
					ResImages.icon_wizard_step_not_sel,
					ResImages.icon_wizard_step_invalid_sel );
		// The base width depends on shared disk lock support (650 or 695); both branches then
		// widen to 750 for Chinese and 800 for other languages.
		if (!ResProduct.isSupportShareDiskLock())
		{
			setWizardSize( 650, 500 );
			if (ResLanguageTools.getLanguage() == ResLanguageTools.LANG_CHINESE) {
			zoomMatchWidth( 750 );
			} else {
				zoomMatchWidth( 800 );
			}
		} 
		else
		{
			setWizardSize( 695, 500 );
			if (ResLanguageTools.getLanguage() == ResLanguageTools.LANG_CHINESE) {
				zoomMatchWidth( 750 );
				} else {
					zoomMatchWidth( 800 );
				}
		}
		setNavigationLocation( 0, 80 );
		
		// Step panels must exist before they are added and before initDiskGroupType, which calls
		// into the name panel.
		pnlDiskGroupName = new ResPanelDiskGroupName( this, INDEX_DISK_GROUP_NAME_PANEL );
		pnlDiskGroupServer = getDiskGroupServerPnl();
		pnlDynamicDiskGroupServer = new ResPanelDynamicDiskGroupServer( this, INDEX_DISK_GROUP_DYNAMIC_SERVER_SET_PANEL );
		pnlDynamicDiskGroupDisk = new ResPanelDynamicDiskGroupDisk( this, mExtOperate,INDEX_DISK_GROUP_DYNAMIC_DISK_SET_PANEL, osType);
		
		setWizardWelcomeStep( new ResPanelDiskGroupWelcome( this, INDEX_DISK_GROUP_WELCOM_PANEL ) );
		
		PanelAdd( pnlDiskGroupName );
		PanelAdd( pnlDiskGroupServer );
		PanelAdd( pnlDynamicDiskGroupServer );
		PanelAdd( pnlDynamicDiskGroupDisk );
		
		installMutiLauguage();
		
		showFirstStep();
		
		// Gives the four navigation buttons the same fixed size range.
		btn_previous.setMaximumSize( ResConst.DIM_WIZARD_BUTTON_MAX_SIZE );
		btn_previous.setMinimumSize( ResConst.DIM_WIZARD_BUTTON_MIN_SIZE );
		btn_previous.setPreferredSize( ResConst.DIM_WIZARD_BUTTON_PRE_SIZE );
		
		btn_next.setMaximumSize( ResConst.DIM_WIZARD_BUTTON_MAX_SIZE );
		btn_next.setMinimumSize( ResConst.DIM_WIZARD_BUTTON_MIN_SIZE );
		btn_next.setPreferredSize( ResConst.DIM_WIZARD_BUTTON_PRE_SIZE );
		
		btn_cancel.setMaximumSize( ResConst.DIM_WIZARD_BUTTON_MAX_SIZE );
		btn_cancel.setMinimumSize( ResConst.DIM_WIZARD_BUTTON_MIN_SIZE );
		btn_cancel.setPreferredSize( ResConst.DIM_WIZARD_BUTTON_PRE_SIZE );
		
		btn_finish.setMaximumSize( ResConst.DIM_WIZARD_BUTTON_MAX_SIZE );
		btn_finish.setMinimumSize( ResConst.DIM_WIZARD_BUTTON_MIN_SIZE );
		btn_finish.setPreferredSize( ResConst.DIM_WIZARD_BUTTON_PRE_SIZE );
		
		initDiskGroupType();
	}
	
	/**
	 * Hook for subclasses to supply their own server step. It runs from the constructor through
	 * putComponents, so an override executes before the subclass's own field initializers and
	 * constructor body.
	 */
	protected ResPanelDiskGroupServer getDiskGroupServerPnl()
	{
		return new ResPanelDiskGroupServer( this, mExtOperate,INDEX_DISK_GROUP_SERVER_SET_PANEL, osType);
	}
	
	private void installMutiLauguage()
	{
		// Each row pairs a component with the language key whose text it shows; the dialog itself
		// gets the title key.
		Object[][] list = { 
			{ this, "DLG_WIZARD_DISK_GROUP_TITLE" },
			{ btn_previous, "BTN_PREVIOUS" },
			{ btn_next, "BTN_NEXT" },
			{ btn_cancel, "BTN_CANCEL" },
			{ btn_finish, "BTN_FINISH" }, };
		ResLanguageTools.installMultiLanguage( list );
	}
	
	/**
	 * Dynamic groups are allowed only if at least one cluster server is online, logged on and
	 * Win2008 or later; the loop stops at the first match, and an empty server list passes false.
	 */
	private void initDiskGroupType()
	{
		boolean isSupportDynamic = false;
		
		Vector<ResObject> serverList = ResOperate.getClusterAllServer( mExtOperate );
		if( !serverList.isEmpty() )
		{
			ResObject server = null;
			for( int i = 0; i < serverList.size(); i++ )
			{
				server = serverList.get( i );
				if( ResSys.isServerOnline( (ResHost)server.host ) &&
					ResSys.isServerLogon( (ResHost)server.host ) &&
					ResSys.isServerWin2008OrLater( (ResHost)server.host ) )
				{
					isSupportDynamic = true;
					break;
				}
			}
		}
		
		pnlDiskGroupName.setSupportDynamicDiskGroup( isSupportDynamic );
	}
	
	public int executeCommand()
	{
		// tag_i starts at -1 and doFinishAsync sets it to 0 only after every create succeeds, so
		// this returns 0 only if that work had completed successfully when execAsyncMethod
		// returned.
		ResObject result = new ResObject( null, -1 );
		
		mExtOperate.execAsyncMethod( this, this, "doFinishAsync", new Object[]
		{ result } );
		
		return result.tag_i;
	}
	
	/**
	 * Sends KERNEL_CMD_CREATE_DISK_GROUP to one host. On success it stores the returned GUID in diskGroup,
	 * overwriting the generated one, and records (GUID, host) so rollBack can remove it. On
	 * failure it shows the error and clears formatDiskEnsure, so the next attempt asks to confirm
	 * the format again.
	 */
	private boolean execCreateDiskGroupCmd(ResHost resHost, String serverName, StructDiskGroup diskGroup)
	{
		StructRsbGUID diskGroupID = null;
		
		// The format warning is shown only for arbitral groups, and only while formatDiskEnsure is
		// false; any dialog result other than 0 aborts before the command is sent.
		if (!this.formatDiskEnsure && diskGroup.isArbitralDiskGroup()) {
			// 仲裁盘会做格式化确认
			int result = ResComponentFactory.showConfirmDialog(ResLanguage.msgbox_arbitral_will_format_disk.tag_s,
					ResLanguage.msgbox_title_warn.tag_s, 0, 2);
			if (result != 0) {
				return false;
			}
			formatDiskEnsure = true;
		}
		
		ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_DISK_GROUP, diskGroup));
		
		// A result code of 0 means success, and tag_o then holds the new group's GUID.
		if (out.tag_i == 0)
		{
			diskGroupID = (StructRsbGUID) out.tag_o;
			// diskGroup is the same object reused for every server, so later calls carry the GUID
			// returned by the previous host rather than the generated one.
			diskGroup.setGroupId(diskGroupID);
			
			// The -1 tag is not read; rollBack uses only tag_o and host.
			ResObject diskGroupInfo = new ResObject(diskGroupID, -1);
			diskGroupInfo.host = resHost;
			m_diskGroupInfoList.add(diskGroupInfo);
		} else {
			String error = ResString.getErrorMessage(ResLanguage.msgbox_create_disk_group_failed.toString(), null,
					out.tag_i, resHost);
			ResComponentFactory.showMessageDialog(error, ResLanguage.msgbox_title_error.toString(), 0);
			
			formatDiskEnsure = false;
			return false;
		}
		
		return true;
	}
	
	// 基本卷的创建
	private boolean createBasicDiskGroup()
	{
		// 获得创建磁盘组所需的选择数据
		Vector<ResObject> vecServerList = null;
		Vector<Integer> vecPartitionCountList = null;
		Vector<Byte> vecFixedList = null;
		Vector<ResObject> vecDiskList = null;
		Vector<String> vecDiskIdList = null;
		Vector<Boolean> vecDiskLockList = null;
		
		// All six lists are read with the same index i as the server list, so the server panel
		// must return them in matching order and at least as long as the server list.
		vecServerList = pnlDiskGroupServer.getSelectedServerList();
		vecPartitionCountList = pnlDiskGroupServer.getSelectedPartitionCountList();
		vecFixedList = pnlDiskGroupServer.getSelectedDiskFixedList();
		vecDiskList = pnlDiskGroupServer.getSelectedDiskList();
		vecDiskLockList = pnlDiskGroupServer.getSelectDiskLockList();
		vecDiskIdList = pnlDiskGroupServer.getSelectedDiskIdList();
		
		// 初始化磁盘组结构
		StructDiskGroup diskGroup = new StructDiskGroup();
		diskGroup.setBasicDiskType();
		diskGroup.setGroupId(ResSys.generateGUID());
		diskGroup.setStandByMonitor(pnlDiskGroupServer.isStandbyMonitor());
		
		// Auto disk numbering and hardware lock are copied only for osType 0 or when the product
		// supports the matching Linux feature; otherwise the struct keeps its defaults.
		if( this.osType == 0 || ResProduct.isSupportLinuxAutoDisk() )
		{
			diskGroup.setAutoDiskNumber(pnlDiskGroupServer.isAutoDiskNumber());
		}
		if( this.osType == 0 || ResProduct.isSupportLinuxDiskLock() )
		{
			diskGroup.setHardWareLock(pnlDiskGroupServer.getUserHardWareLock());
		}
		
		diskGroup.setChkTimeOut((short) pnlDiskGroupServer.getCheckTimeout());
		diskGroup.setNodeList(pnlDiskGroupServer.getSelectedNodeList());
		diskGroup.setDiskGroupName(this.mDiskGroupName);
		
		// 检查选择的磁盘是否已经被使用
		ResObject server = null;
		String serverName = null;
		// First pass: every server's disk is checked before any create command is sent, so a disk
		// already in use stops this routine before it creates anything.
		for (int i = 0; i < vecServerList.size(); i++)
		{
			server = vecServerList.get(i);
			ResHost resHost = (ResHost) server.host;
			serverName = ResSys.getServerName(resHost);
			
			int diskNo = vecDiskList.get(i).tag_i;
			byte fixed = vecFixedList.get(i).byteValue();
			int partitionCnt = vecPartitionCountList.get(i).intValue();
			
			// The shared struct is overwritten with this server's disk number, fixed flag, ID and
			// partition count before isDiskUsed inspects it.
			diskGroup.setBasicDisk((byte) diskNo, fixed, vecDiskIdList.get(i), partitionCnt);
			
			diskGroup.setDiskLock(vecDiskLockList.get(i));
			
			if( this.osType != 0 )
			{
				diskGroup.setDevName(vecDiskList.get(i).tag_s);
			}
			
			// check the disk is used or not
			String diskId = ResSys.isDiskUsed(resHost, diskGroup, true, this.osType);
			// The message names the disk by the returned ID for osType 0, and by the device name
			// otherwise.
			if (diskId != null)
			{
				ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_disk_have_been_used.tag_s,
							new String[]
					{ this.osType == 0 ? diskId : diskGroup.getDevName(), ResSys.getServerName( resHost ) } ) );
				
				return false;
			}
		}
		
		if (this.osType == 0)
		{
			// The disk-state test runs only for osType 0, after all in-use checks pass and before
			// the first create.
			if (!pnlDiskGroupServer.adjustTestDiskState())
				return false;
		}
		
		// add to group
		for (int i = 0; i < vecServerList.size(); i++)
		{
			server = vecServerList.get(i);
			ResHost resHost = (ResHost) server.host;
			serverName = ResSys.getServerName(resHost);
			
			int diskNo = vecDiskList.get(i).tag_i;
			int partitionCnt = vecPartitionCountList.get(i).intValue();
			byte fixed = vecFixedList.get(i).byteValue();
			
			// The struct is refilled for this server because the check pass left it holding the
			// last server's values.
			diskGroup.setBasicDisk((byte) diskNo, fixed, vecDiskIdList.get(i), partitionCnt);
			diskGroup.setDiskLock(vecDiskLockList.get(i));
			
			if( this.osType != 0 )
			{
				diskGroup.setDevName(vecDiskList.get(i).tag_s);
			}
			
			// Stops at the first failing host; hosts already created stay in m_diskGroupInfoList
			// for rollBack.
			if( !execCreateDiskGroupCmd(resHost, serverName, diskGroup) ) return false;
		}
		
		return true;
	}
	
	// 仲裁盘的创建
	private boolean createArbitralDiskGroup()
	{
		Vector<ResObject> vecServerList = null; // 选择的服务器列表
		Vector<ResObject> vecDiskList = null; // 磁盘列表
		Vector<String> vecDiskIdList = null; // 磁盘ID列表
		Vector<Byte> vecFixedList = null; // 参与策略
		
		// Unlike the basic path, no partition counts or disk locks are read, and hardware lock is
		// never set.
		vecServerList = pnlDiskGroupServer.getSelectedServerList();
		vecDiskList = pnlDiskGroupServer.getSelectedDiskList();
		vecFixedList = pnlDiskGroupServer.getSelectedDiskFixedList();
		vecDiskIdList = pnlDiskGroupServer.getSelectedDiskIdList();
		
		// 初始化磁盘组结构
		StructDiskGroup diskGroup = new StructDiskGroup();
		diskGroup.setArbitralDiskType();
		diskGroup.setGroupId(ResSys.generateGUID());
		diskGroup.setStandByMonitor(pnlDiskGroupServer.isStandbyMonitor());
		if( this.osType == 0 || ResProduct.isSupportLinuxAutoDisk() )
		{
			diskGroup.setAutoDiskNumber(pnlDiskGroupServer.isAutoDiskNumber());
		}
		diskGroup.setNodeList(pnlDiskGroupServer.getSelectedNodeList());
		diskGroup.setDiskGroupName(mDiskGroupName);
		
		diskGroup.setChkTimeOut((short) pnlDiskGroupServer.getCheckTimeout());
		
		// test all servers first
		ResObject server = null;
		String serverName = null;
		// This follows the same check-then-create structure as createBasicDiskGroup, but without
		// the disk-state test.
		for( int i = 0; i < vecServerList.size(); i++ )
		{
			server = vecServerList.get( i );
			ResHost resHost = (ResHost) server.host;
			serverName = ResSys.getServerName( resHost );
			
			int diskNo = vecDiskList.get(i).tag_i;
			byte fixed = vecFixedList.get(i).byteValue();
			diskGroup.setArbitralDisk((byte) diskNo, fixed, vecDiskIdList.get(i));
			
			if( this.osType != 0 )
			{
				diskGroup.setDevName(vecDiskList.get(i).tag_s);
			}
			
			// check the disk is used or not
			String diskId = ResSys.isDiskUsed(resHost, diskGroup, true, this.osType);
			if (diskId != null)
			{
				ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_disk_have_been_used.tag_s,
							new String[]
					{ this.osType == 0 ? diskId : diskGroup.getDevName(), ResSys.getServerName( resHost ) } ) );
				
				return false; // terminate
			}
		}
		
		// only the first server rebuilds the disk
		for( int i = 0; i < vecServerList.size(); i++ )
		{
			server = vecServerList.get( i );
			ResHost resHost = (ResHost) server.host;
			serverName = ResSys.getServerName( resHost );
			
			// set rebuild disk
			diskGroup.setRebuildDisk( ( 0 == i ) ? 1 : 0 );
			
			// In the create pass, the disk number, fixed flag and ID are set for each server. A
			// non-zero osType also updates the device name.
			int diskNo = vecDiskList.get(i).tag_i;
			byte fixed = vecFixedList.get(i).byteValue();
			diskGroup.setArbitralDisk((byte) diskNo, fixed, vecDiskIdList.get(i));
			if( this.osType != 0 )
			{
				diskGroup.setDevName(vecDiskList.get(i).tag_s);
			}
			
			// The first call shows the format warning unless formatDiskEnsure is already true from
			// an earlier confirmation.
			if (!execCreateDiskGroupCmd(resHost, serverName, diskGroup)) { return false; }
		}
		
		return true;
	}
	
	// 镜像磁盘的创建
	private boolean createDynamicDiskGroup()
	{
		// The dynamic path reads its options from the dynamic disk step and its servers and nodes
		// from the dynamic server step, and sets hardware lock and auto disk numbering whatever
		// osType is.
		StructDiskGroup diskGroup = new StructDiskGroup();
		diskGroup.setDynamicDiskType();
		diskGroup.setGroupId(ResSys.generateGUID());
		
		diskGroup.setHardWareLock(pnlDynamicDiskGroupDisk.getUserHardWareLock());
		
		diskGroup.setAutoDiskNumber(pnlDynamicDiskGroupDisk.isAutoDiskNumber());
		diskGroup.setStandByMonitor(pnlDynamicDiskGroupDisk.isStandbyMonitor());
		
		diskGroup.setChkTimeOut((short) pnlDynamicDiskGroupDisk.getCheckTimeout());
		
		diskGroup.setNodeList(pnlDynamicDiskGroupServer.getSelectedNodeList());
		diskGroup.setDiskGroupName(mDiskGroupName);
		
		Vector<ResObject> vecServerList = pnlDynamicDiskGroupServer.getSelectedServerList();
		Vector<StructDynamicVolBase> volList = pnlDynamicDiskGroupDisk.getAllVolumeList();
		
		String serverName = null;
		ResObject server = null;
		
		for( int i = 0; i < vecServerList.size(); i++ )
		{
			server = vecServerList.get( i );
			ResHost resHost = (ResHost) server.host;
			serverName = ResSys.getServerName( resHost );
			
			try
			{
				// Each server's disk numbers, IDs and fixed flags are looked up by its server
				// entry, while the volume list is shared by all servers.
				diskGroup.setDynamicDisk( pnlDynamicDiskGroupDisk.getDiskNoList( server ), pnlDynamicDiskGroupDisk.getDiskIDList( server ), volList, 
						  pnlDynamicDiskGroupDisk.getDiskFixedList( server ) );
				diskGroup.setDiskLock(pnlDynamicDiskGroupDisk.getDiskLock( server ));
			} catch (Throwable ex) {}
			
			// check the disk is used or not
			String diskId = ResSys.isDiskUsed(resHost, diskGroup, true, this.osType);
			if (diskId != null)
			{
				ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_disk_have_been_used.tag_s,
							new String[]
					{ this.osType == 0 ? diskId : diskGroup.getDevName(), ResSys.getServerName( resHost ) } ) );
				
				return false;
			}
		}
		
		// The disk-state test applies only to osType 0, after every server passed the in-use
		// check.
		if( this.osType == 0 )
		{
			if( !pnlDynamicDiskGroupDisk.adjuestTestDiskState() ) return false;
		}
		
		// add to group
		for( int i = 0; i < vecServerList.size(); i++ )
		{
			server = vecServerList.get( i );
			ResHost resHost = (ResHost) server.host;
			serverName = ResSys.getServerName( resHost );
			
			// Like the check loop, this pass sets the disks and lock value of each server before
			// its create command is sent.
			try
			{
				diskGroup.setDynamicDisk( pnlDynamicDiskGroupDisk.getDiskNoList( server ),pnlDynamicDiskGroupDisk.getDiskIDList( server ), volList, 
						pnlDynamicDiskGroupDisk.getDiskFixedList( server ) );
				diskGroup.setDiskLock(pnlDynamicDiskGroupDisk.getDiskLock( server ));
			} 
			catch (Throwable ex) {}
			
			// A failed create returns false here and doFinishAsync then rolls back.
			if( !execCreateDiskGroupCmd(resHost, serverName, diskGroup) ) return false;
		}
		
		return true;
	}
	
	/**
	 * Type 2 goes to the arbitral path, 1 to the dynamic path and any other value to the basic
	 * path. Any false return rolls back every group recorded so far and leaves result.tag_i at its
	 * initial -1.
	 */
	public void doFinishAsync(ResObject result)
	{
		// 分发处理
		switch( this.pnlDiskGroupName.getDiskGroupType() )
		{
			case 1:
				if( !createDynamicDiskGroup() )
				{
					rollBack();
					return;
				}

				// no break: continues with the basic disk group creation
			default:
				if( !createBasicDiskGroup() )
				{
					rollBack();
					return;
				}
				break;
				
			case 2:
				if( !createArbitralDiskGroup() )
				{
					rollBack();
					return;
				}
				break;
		}
		
		result.tag_i = 0;
	}
	
	/**
	 * Do roll back the created disk group
	 */
	private void rollBack()
	{
		ResObject info = null;
		StructRsbGUID struct = null;
		ResHost resHost = null;
		
		// Sends a delete for each recorded (GUID, host) pair in creation order.
		for( int i = 0; i < this.m_diskGroupInfoList.size(); i++)
		{
			info = this.m_diskGroupInfoList.get( i );
			struct = (StructRsbGUID) info.tag_o;
			resHost = (ResHost) info.host;
			
			ResSys.executeCommand( resHost, new StructResSysCmd( ResCmdId.KERNEL_CMD_DEL_DISK_GROUP, struct ) );
			// do not process result, execute the remove command to other resources
		}
	}
	
	public void exitWizard()
	{
		// Give null implement
	}
	
	/**
	 * Returns true only when the dialog result is 0.
	 */
	protected boolean ensureToExitWizard()
	{
		int ret = ResComponentFactory.showConfirmDialog(
			ResLanguage.msgbox_ensure_exit_create_disk_group_wizard.toString(),
			ResLanguage.msgbox_title_query.toString(), 
			0, 3 );
		
		return ret == 0;
	}
	
	/**
	 * Type 1 uses the dynamic path only when osType is 0; with another osType it falls to the
	 * basic path without touching the server panel's arbitral flag. Types 0 and 2 set that flag
	 * each time the path is requested, so the server step reflects the type last chosen.
	 */
	protected int[] getCurrentWizardPath(WizardStepPanel panel, int op)
	{
		// the path depends on the selected disk group type
		int diskGroupType = this.pnlDiskGroupName.getDiskGroupType();
		if( this.osType == 0 && diskGroupType == 1 )
		{
			return wizard_dynamic_step_path;
		}
		
		switch( diskGroupType )
		{
			// normal disk group
			case 0:
				pnlDiskGroupServer.setForArbitral( false );
				break;
			
			// arbitral disk group
			case 2:
				pnlDiskGroupServer.setForArbitral( true );
				break;
			
			default:
				break;
		}
		
		return wizard_basic_step_path;
	}
	
	private boolean isExistDiskGroupName(String name)
	{
		// Only the relation servers of the first cluster server are queried, and get(0) needs the
		// cluster list to be non-empty. A name counts as taken if any of them reports a group by
		// that name.
		Vector<ResHost> cluSrvList = mExtOperate.getClusterAllServer();
		Vector<ResHost> relationSrvList = mExtOperate.getRelationServer(cluSrvList.get(0));
		for (int i = 0; i < relationSrvList.size(); ++i) {
			if (ResOperate.isExistDiskGroup(relationSrvList.get(i), name)) {
				return true;
			}
		}
		
		return false;
	}
	
	private String getDefaultDiskGroupName(String name)
	{
		int index = 1;
		String tmpName = name;
		// Example: if "dg" and "dg#1" exist, the loop tries "dg", then "dg#1", then returns
		// "dg#2". Suffixes are always appended to the original name, not to the previous try.
		while (isExistDiskGroupName(tmpName)) {
			tmpName = name + "#" + index++;
		}// if the name is valid, return directly.
		
		return tmpName;
	}
	
	public int initPanel(WizardStepPanel panel, boolean isNext)
	{
		switch( panel.getStepIndex() )
		{
			case 1: // name panel
			{
				// A default name is computed only until updateData has stored a name, so returning
				// to this step keeps the user's entry.
				if (mDiskGroupName == null)
				{
					String name = ((ResPanelDiskGroupName)panel).getDiskGroupName();
					
					((ResPanelDiskGroupName)panel).setDiskGroupName(getDefaultDiskGroupName(name));
				}
			}
			break;
			
			case 2: // server panel
			{
				ResPanelDiskGroupServer pnlDiskGroupServer = (ResPanelDiskGroupServer) panel;
				// The server list is loaded on a first arrival or when the disk table has no rows;
				// otherwise the earlier selection is kept.
				if( !panel.isArrived( false ) || pnlDiskGroupServer.getDiskTableRowCount() == 0 )
				{
					// first visit or empty disk table: load the server list
					pnlDiskGroupServer.setServerList( ResOperate.getClusterAllServer( mExtOperate ) );
				}
				
				// in any case, all operation NEED re-fresh
				pnlDiskGroupServer.setDiskGroupName( mDiskGroupName );
			} 
			break;
			
			case 3: // dynamic server panel
			{
				if( !panel.isArrived( false ) )
				{
					// only on the first visit
					((ResPanelDynamicDiskGroupServer)panel).initialize( this.mExtOperate );
				}
				
				// in any case, all operation NEED re-fresh
				((ResPanelDynamicDiskGroupServer)panel).setDiskGroupName( mDiskGroupName );
			} 
			break;
			
			case 4: // disk panel
			{
				// Rebuilds the disk step from m_serverList only after updateData on the dynamic
				// server step flagged a change, then clears the flag so a later visit keeps the
				// chosen disks.
				if (isServerChanged == true) {
					((ResPanelDynamicDiskGroupDisk)panel).initialize(m_serverList);
					isServerChanged = false;
				}// panel will not change disk if the disk in same server.
			} 
			break;
		}
		
		// Marks the step visited for the isArrived checks above.
		panel.setArrived();
		
		return 0;
	}
	
	// update the server list if change
	public int updateData(WizardStepPanel panel, boolean isNext)
	{
		switch( panel.getStepIndex() )
		{
			// name panel
			case 1:
			{
				ResPanelDiskGroupName pnlName = (ResPanelDiskGroupName) panel;
				// The stored name feeds the server steps and the default-name check in initPanel.
				mDiskGroupName = pnlName.getDiskGroupName();
			}
			break;
			
			// dynamic server set panel
			case 3:
			{
				Vector<ResObject> serverList = ( (ResPanelDynamicDiskGroupServer) panel ).getSelectedServerList();
				// Lists of equal size count as unchanged when each new entry is contained in the
				// old list, so order does not matter: [A,B] after [B,A] is unchanged, but [A,C]
				// after [A,B] is changed.
				isServerChanged = false;
				
				// check if two vector includes all same element
				if( m_serverList.size() == serverList.size() )
				{
					for( int i = 0; i < serverList.size(); i++ )
					{
						if( !m_serverList.contains( serverList.get( i ) ) )
						{
							isServerChanged = true;
							break;
						}
					}
				} 
				else
				{
					isServerChanged = true;
				}

				// Replaced every time, so initPanel on the disk step sees the latest selection.
				m_serverList = serverList;
			} 
			break;
		}
		
		return 0;
	}
	
	public String getHelpPageName(Object arg)
	{
		// The name step maps to help page key 2, the standard server step to 3, and all other
		// steps to the interface's default page; with no operation interface, no page is returned.
		if (mExtOperate != null)
		{
			switch( getCurrentStepIndex() )
			{
				case 1:// name panel
					return ResOperate.getDiskGroupWizardHelpPage(mExtOperate, "2");
				case 2:// server panel
					return ResOperate.getDiskGroupWizardHelpPage(mExtOperate, "3");
				default:
					return mExtOperate.getDiskGroupWizardHelpPage();
			}
		}
		
		return null;
	}

	/**
	 * Returns 0 for both dialog dimensions.
	 */
	public int getDialogHight() {
		return 0;
	}

	public int getDialogWidth() {
		return 0;
	}
}
