/*
 * Draws one job box in a server's pool view, tracks its job and connection state, and turns menu
 * choices into cluster commands. State arrives through setState, setAppServiceData, setDsData and
 * the setCnnt* setters, which update jobState or data. refreshIcon then picks icons, and paint
 * draws one of two layouts. postState sends an ActionData to ActionBuilder when the focused view's
 * state changes. Mouse handlers focus this box and its same-named peer and drag both to swap
 * places. On right click they run confirmPopMenu to set up the shared popMenu before showing it,
 * and actionPopCommand dispatches the chosen item.
 */
package view;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;

import base.IDManager;
import gui.GuiImages;
import gui.GuiMain;
import gui.action.ActionData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import manager.GlobalManager;
import rose.RPopupMenuManager;
import rose.res.struct.StructResInfo;
import server.ClusterHostServer;
import server.IOServer;
import struct.StructHAGroupInfo;
import struct.StructRsbGUID;
import struct.param.param_view_app_service;
import struct.struct_app_service_object;
import struct.struct_connection_status;
import struct.struct_target_connection_status;

import sys.RoseConst;
import sys.RoseSys;

import view.data.GlobalUIDataModel;
import gui.GuiCenter;
import gui.action.ActionBuilder;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import rose.ImageUtils;
import struct.struct_client_dataset;
import struct.struct_status_info;
import util.RoseTools;
import java.awt.event.MouseEvent;
import dialog.Dlg;
import dialog.DlgSelectGrpOrGlobal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import language.GuiLanguage;
import language.GuiLanguageTools;
import server.ClusterHostManager;
import server.IOServerManager;
import server.PrServerCmd;
import server.PrServerCmdResult;
import struct.StructAnsiString;
import struct.StructGlobalPair;
import struct.StructResGlobal;
import struct.StructResIp;
import struct.StructSysNic;
import sys.RoseProduct;
import util.RoseString;
import dialog.DlgConfirm;
import dialog.DlgJobEnableMonitorTime;
import dialog.DlgSwitchRemote;
import java.awt.Toolkit;
import sys.SysTools;
import util.RoseObject;
import dialog.DlgCheckCode;
import dialog.DlgGlobalSwitchBack;
import server.PrRawServerAsync;
import struct.StructJobSwitchGlobal;
import dialog.DlgJobSyncData;
import panel.EnumHbtLinkshowType;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructProcessInfo;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResProcessData;
import struct.StructHbtList;
import struct.struct_dif_verify;
import struct.tcpcom.struct_tcpcom_link_group_list;
import wizard.backuprestore.ex.BackupUnitObject;
import wizard.backuprestore.ex.DlgBackupEx;
import wizard.config.xml.DlgBackupXml;
import wizard.config.xml.model.IpResConfig;
import wizard.config.xml.model.ProcessResConfig;
import wizard.config.xml.model.ResDataConfig;
import wizard.config.xml.model.XmlConfig;
import dialog.DlgNewJob;
import panel.PanelAllSrvsNetTopology_new;
import rose.ResManager;
import rose.res.data.ResourceCacheImpl;
import rose.res.struct.StructConfigNicGroupNode;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupList;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.sys.ResSys;
import server.ResourceManager;
import struct.StructHbt;
import struct.StructHbtNode;
import struct.param.StructJobParam;
import struct.snapshot.MR_SnapshotSchedule;
import struct.struct_connection_id;
import struct.struct_dataset_rule;
import struct.struct_schedule_list;
import wizard.backuprestore.ex.ClusterConfig;
import wizard.backuprestore.ex.JobConfig;
import wizard.config.xml.model.DataSetConfig;
import wizard.config.xml.model.HbtDataLinkConfig;
import wizard.config.xml.model.HostIpConfig;
import wizard.config.xml.model.NicGroupIpConfig;
import wizard.config.xml.model.XMLDataSet;
import dialog.DlgAppendApplication;
import dialog.DlgSetConnExtendPram;
import dialog.DlgSnapshotConfig;
import dialog.DlgSnapshotManage;
import dialog.DlgSnapshotOption;
import dialog.DlgSnapshotSet;
import dialog.DlgVerifyShedule;
import wizard.snapshot.WizardStepPanel;
import wizard.snapshot.ex.DlgRestoreWizard;
import dialog.DlgCheckHbtCom;
import dialog.DlgLinkConfig;
import rose.HbtManager;
import rose.base.InterfaceHbtHost;
import server.HbtExtOperate;
import dialog.DlgModifyGlobal;
import server.ClusterManager;
import struct.StructJobControlCnn;
import struct.struct_start_mirror;
import dialog.DlgNginxAgentConf;
import dialog.DlgVerifyMode;
import dialog.policy.DlgPolicy;
import java.util.HashMap;
import java.util.Map;
import struct.struct_start_verify;

/**
 * The three interfaces let GuiCenter focus and drag this box and let the shared popMenu call back
 * through actionPerform. Every instance reports object type 1 and its own job state as its view
 * state.
 */
public class ViewAtomicAppService extends JPanel implements InterfaceFocus,InterfaceDragView,InterfaceTBMResponser {
	private static final long serialVersionUID = -2810375857797487708L;
	/**
	 * Parent pool. Server IDs, group info, alignment and the same-named peer box on the other
	 * server are all read through it, so a view only makes sense while it is attached to the pool
	 * given to the constructor.
	 */
	ViewAppServicePool pool = null;
	/**
	 * Cached host OS type, where 3 marks the value as not yet read. getOsType replaces it from the
	 * cluster host the first time a host is found, and keeps asking for as long as the cached
	 * value is still 3.
	 */
	private int osType = 3;
	
	/**
	 * Connection line shared with the peer box. setRelationLine writes it under dataLock. A null
	 * line means no connection, and most connection, menu and command methods test for null before
	 * they use it.
	 */
	ViewAtomicConnection relateLine = null;
	/**
	 * Shared-disk dashed frame. The setter and getter below hold mDashedLineLock while they touch
	 * it.
	 */
	ViewSharedDiskDashedLine mShareDiskDashedLine = null;
	private Object mDashedLineLock = new Object();
	
	// 服务状态
	protected ViewJobState jobState = new ViewJobState();
	
	/**
	 * Last ActionData posted for this view. postState and setAppServiceData clone it under
	 * stateDataLock, fill the clone, and store it back only when is_same reports a difference. As
	 * a result ActionBuilder is not sent identical states one after another.
	 */
	private ActionData stateData = null;
	private Object stateDataLock = new Object();
	
	/**
	 * Job and dataset data for this view. It is assigned only here. Accessors that read or change
	 * several of its parts hold dataLock, so a name, a dataset and an app-service part are seen
	 * together.
	 */
	private param_view_app_service data = new param_view_app_service();
	private Object dataLock = new Object();
	
	/**
	 * Shared by every instance. Each constructor takes one ID from it and releaseViewID hands that
	 * ID back, so a view that is discarded without releaseViewID keeps its ID reserved.
	 */
	private static IDManager idManager = new IDManager(0xff);
	
	/**
	 * Combined ID built in the constructor. It is also stored in stateData.object_id, so every
	 * posted action names this view.
	 */
	private int viewID = IDManager.INVALID_ID;
	/**
	 * True only for the box the user clicked; the peer box on the other server gains focus without
	 * it. It selects the main-focus background over the selected one and lets setFocus return
	 * early on repeated clicks.
	 */
	private boolean isMainFocus = false;
	
	/**
	 * Icons last chosen by refreshIcon. The new choice is compared with them by reference, and a
	 * repaint is requested only when one of them changes.
	 */
	private ImageIcon mOwnerIcon = null;
	private ImageIcon jobIcon = null;
	/**
	 * Set by configForceStartFlg and confirmPopMenu when only this server can act. isForceAction()
	 * then makes bring-in, bring-out and detach ask the dangerous-operation confirmation instead
	 * of the normal prompt.
	 */
	private boolean isForceAction = false;
	
	// 应用服务右键菜单
	RPopupMenuManager popMenu = GuiMain.instance().getAppServicePopMenu();
	
	/**
	 * Press position in this component's coordinates; drag offsets are measured from it.
	 */
	Point mouseP = new Point();
	// 是否拖动状态
	boolean isDrag = false;
	
	/**
	 * Set to this only after jbInit returns normally. Until then the repaint task does nothing.
	 */
	ViewAtomicAppService ins;
	
	/**
	 * Repaint task that myRepaint either runs directly or queues, so a repaint asked for from any
	 * thread happens on the event dispatch thread.
	 */
	Runnable repaint = new Runnable() {
		
		public void run() {
			if (ins != null) {
				
				ins.repaint();
			
			}
		}
	};
	/**
	 * Runs the repaint at once on the event dispatch thread and queues it with invokeLater from
	 * any other thread. This matters because state setters such as setState may be called off that
	 * thread.
	 */
	private void myRepaint() {
		if(SwingUtilities.isEventDispatchThread()) {
			repaint.run();
		} else {
			SwingUtilities.invokeLater(repaint);
		}
	}
	
	/**
	 * Builds the view for pool p. It reserves a view ID, seeds stateData and the server state,
	 * installs the mouse listeners, sizes the component, picks the first icon, and finally
	 * registers as responder of the shared menu.
	 */
	public ViewAtomicAppService(ViewAppServicePool p) {
		pool = p;
		// The pool's server view ID is ORed with the reserved ID shifted left by 8. For example,
		// server view ID 0x03 and reserved ID 5 give 0x503, and releaseViewID recovers 5 by
		// shifting right by 8 and masking with 0xff.
		viewID = p.getServerViewID() | (idManager.getID() << 8);
		
		stateData = new ActionData(1);
		stateData.object_id = viewID;
		// Copies the owning server's state so that icons and menus have a starting point before
		// the first setState call arrives.
		jobState.setServerState(p.getParentView().getServerState());
		
		try {
			jbInit();
			
			ins = this;
		}
		catch (Exception e) {
			// A listener setup failure is printed and construction continues. ins then stays null,
			// so repaints requested through myRepaint are skipped.
			e.printStackTrace();
		}
		
		// Not opaque, so the pool's background shows around the drawn box.
		setOpaque( false );
		
		put_components();
		// Slot 0 of the shared menu now answers to this view. The mouse handlers set it again just
		// before each show, because another view may have taken the slot since.
		popMenu.setTBMResponser(0, this);
	}
	
	private void jbInit() throws Exception {
		// 全球模式不能拖动
		if (!RoseConst.isSupportGlobalModule) {
			this.addMouseMotionListener(new view_atomic_app_service_this_mouseMotionAdapter(this));
		}
		// The mouse listener is added in every mode, so focus and the menu still work in the
		// global module, where dragging is left out.
		this.addMouseListener(new view_atomic_app_service_this_mouseAdapter(this));
	}
	
	/**
	 * 取得父视图
	 */
	public ViewAppServicePool getParentView() {
		return pool;
	}
	
	/**
	 * 取得视图ID
	 */
	public int getViewID() {
		return viewID;
	}
	
	public void releaseViewID() {
		// Takes the reserved part of viewID, bits 8 to 15, and returns it to the shared idManager.
		// Call it once when this view is discarded.
		idManager.release(((viewID >>> 8) & 0xff));
	}
	
	private void put_components() {
		// Called once from the constructor. setSizeForScale already refreshes the icon, and
		// refreshIcon repaints only when an icon reference changes, so the second call only costs
		// a lookup.
		setSizeForScale();
		refreshIcon();
	}

	public void setSizeForScale() {
		// The preferred size follows the cluster list's scale factor and is rounded up. At scale
		// 1.5 the plain layout gives ceil(190.5) = 191 by ceil(61.5) = 62 pixels.
		double scale = ViewClusterList.instance().getSizeChangeScale();

		int width;
		int height;
		// The center-view layout uses the OPTIMIZE_* size constants. The other layout uses a fixed
		// 127 by 41 box, the same numbers drawMirrorView draws with and getRealHeight reports.
		if (RoseConst.isCenterViewRep) {
			width = RoseConst.OPTIMIZE_VIEW_APP_SERVICE_WIDTH;
			height = RoseConst.OPTIMIZE_VIEW_APP_SERVICE_HEIGHT;
		} else {
			width = 127;
			height = 41;
		}
		
		int w = (int) Math.ceil(width * scale);
		int h = (int) Math.ceil(height * scale);
		this.setPreferredSize(new Dimension(w,h));
		
		refreshIcon();
		
		// A visible connection line is rescaled too, because its ends are anchored to this box.
		ViewAtomicConnection cnnLine = getRelateLine();
		if (null != cnnLine && cnnLine.isVisible()) {
			cnnLine.setSizeForScale();
		}
	}
	
	/**
	 * 设置连接状态
	 */
	public void setCnntSrcState(int state) {
		// An unchanged state returns early. The status panel is notified only on a real change and
		// only while this view holds logical focus.
		if (jobState.getCnntSrcState() == state) {
			return;
		}
		jobState.setCnntSrcState(state);
		
		if (isViewGaindFocus()) {  // 更新状态面板
			notifyCnntStateChanged();
		}
	}
	
	/**
	 * 设置镜像状态
	 */
	public void setCnntMirrorState(int state) {
		// The DB replication state is recomputed on every call, even when the mirror state turns
		// out unchanged below. It is read from the other server while this job is active and from
		// this server otherwise, keyed by the job resource GUID string.
		if (data.isWithDBRep()) {
			int dbRepResState = 0;
			if (RoseSys.isActiveJob(getAppServiceState())) {
				dbRepResState = RoseSys.mergeDBRepStatus(getOtherServer().getDBRepStatus(data.getAppServiceData().getBase().getResGuid().getGuidString()));
			} else {
				dbRepResState = RoseSys.mergeDBRepStatus(this.getIOServer().getDBRepStatus(data.getAppServiceData().getBase().getResGuid().getGuidString()));
			}
			data.setDBRepResState(dbRepResState);
		}
		// The mirror state is stored, and the focused view notified, only when it differs from the
		// stored one.
		if (jobState.getCnntMirrorState() == state) {
			return;
		}
		jobState.setCnntMirrorState(state);
		if (isViewGaindFocus()) {  // 更新状态面板
			notifyCnntStateChanged();
		}
	}

	/**
	 * 设置目标连接状态
	 */
	public boolean setCnntTgtState(int state) {
		// Returns true only when the stored target state changed, so callers can skip follow-up
		// work for repeated reports.
		if (jobState.getCnntTgtState() == state) return false;
		jobState.setCnntTgtState(state);
		
		if (isViewGaindFocus()) {  // 更新状态面板
			notifyCnntStateChanged();
		}
		return true;
	}
	
	/**
	 * 设置关联的连接线
	 */
	public void setRelationLine(ViewAtomicConnection line) {
		synchronized(dataLock) {
			// Written under dataLock, the same lock isExistCnntLine reads it with.
			relateLine = line;
		}
		
		// With a line, the three connection states are copied from it; without one, they are reset
		// to source STOP_STATUS, target TAR_STOP and mirror STATE_INVALID, the same defaults used when no global target status
		// exists.
		if (line != null) {
			// 初始化连接状态
			setCnntSrcState(line.getCnntState());
			setCnntMirrorState(line.getMirrorState());
			setCnntTgtState(line.getTargetState());
		} else {
			// 设置初始连接状态
			setCnntSrcState(struct_connection_status.STOP_STATUS);
			setCnntTgtState(struct_target_connection_status.TAR_STOP);
			setCnntMirrorState(struct_connection_status.STATE_INVALID);
		}
	}
	
	/**
	 * 该连接线是否需要显示
	 */
	public boolean isRelateCnntNeedDisplay() {
		// A hidden box never asks for its line. A visible box with no line yet returns true, and
		// otherwise the line decides.
		if (!this.isVisible()) return false;
		if (relateLine == null) return true;
		
		return relateLine.isLineNeedDisplay();
	}
	
	public boolean isCnntLineNeedDisplay() {
		// The data's own rule decides, and the answer is false while this box is hidden.
		if(isVisible() && null != data) {
			return data.isCnntLineNeedDisplay();
		} else {
			return false;
		}
	}
	
	public void setViewAppAndCnnLineVisible(boolean visible){
		// The box, the shared-disk frame and the connection line are toggled together. The line
		// follows isCnntLineNeedDisplay, which is false once the box is hidden, so hiding the box
		// also hides its line; showing the box shows the line only if the data wants it.
		this.setVisible(visible);
		
		if (null != mShareDiskDashedLine) {
			mShareDiskDashedLine.setVisible(visible);
		}
		
		if (relateLine != null) {
			relateLine.setVisible(this.isCnntLineNeedDisplay());
		}
	}
	
	public void setShareDiskDashedLine(ViewSharedDiskDashedLine dashedLine) {
		synchronized(mDashedLineLock) {
			mShareDiskDashedLine = dashedLine;
		}
	}
	
	public ViewSharedDiskDashedLine getSharedDiskDashedLine() {
		synchronized(mDashedLineLock) {
			return mShareDiskDashedLine;
		}
	}
	
	public boolean isShareDiskLineVisible() {
		synchronized(mDashedLineLock) {
			// A missing frame counts as not visible.
			if (null == mShareDiskDashedLine) return false;
			else return mShareDiskDashedLine.isVisible();
		}
	}
	
	public boolean checkDiskDashedLineNeedDisplay() {
		// The pool decides whether a shared disk exists for this job; the first argument is passed
		// as null.
		if (null == data ) return false;
		
		return pool.isExistSharedDisk(null, data.getAppServiceData());
	}
	
	public void relocationLines() {
		// Skipped while the box is hidden. The dashed frame is recalculated only in the
		// center-view layout, while the connection line is recalculated in both layouts.
		if(!this.isVisible())
			return;
		if(RoseConst.isCenterViewRep) {
			ViewSharedDiskDashedLine dashedLine = getSharedDiskDashedLine();
			if(null != dashedLine) {
				dashedLine.reCalculatePosition();
			}
		}
		
		ViewAtomicConnection cnnLine = getRelateLine();
		if(cnnLine != null) {
			cnnLine.reCalculateCooridinate();
		}
	}
	
	/**
	 * 获取目标连接状态
	 */
	public struct_target_connection_status getTargetCnntStatus() {
		// Null when there is no line or when the data says the line is not displayed, so callers
		// must handle null.
		if (data == null || relateLine == null || !data.isCnntLineNeedDisplay()) return null;
		return relateLine.getCnntTargetStatus();
	}
	
	/**
	 * 获取本地连接信息
	 */
	public struct_connection_status getSourceCnntStatus() {
		// Same null rule as getTargetCnntStatus, applied to the source side of the line.
		if (data == null || relateLine == null || !data.isCnntLineNeedDisplay()) return null;
		return relateLine.getCnntSourceStatus();
	}
	
	public int getCnntMirrorState() {
		return jobState.getCnntMirrorState();
	}
	
	public int getCnntTargetState() {
		return jobState.getCnntTgtState();
	}
	
	/**
	 * 获取IO服务器ID
	 */
	public int getIOServerID() {
		return pool.getIOServerID();
	}
	
	/**
	 * 获取主机ID
	 */
	public String getHostId() {
		return pool.getHostId();
	}
	
	/**
	 * 获取集群服务器ID
	 */
	public int getCluServerId() {
		return pool.getCluSrvId();
	}
	
	/**
	 * Maps the job's default-active flag to a cluster server ID. Flag 0 picks the side with the
	 * smaller node ID and any other value picks the larger. With local node 1 and remote node 2
	 * this side is small, so flag 0 returns getCluServerId(). Returns -1 without data or a cluster
	 * host.
	 */
	private int getDefaultServerId() {
		if (null == data) {
			return -1;
		}

		int cluSrvId = getCluServerId();
		int otherCluSrvId = getOtherCluServerId();

		ClusterHostServer cluSrv = RoseSys.getCluHostServer(cluSrvId);
		if (null == cluSrv) {
			return -1;
		}

		int smCluSrvId;
		int bigCluSrvId;
		// isSmallServer returns false when group info is missing, so that case treats this side as
		// the big one.
		if (isSmallServer(cluSrv)) {
			smCluSrvId = cluSrvId;
			bigCluSrvId = otherCluSrvId;
		} else {
			smCluSrvId = otherCluSrvId;
			bigCluSrvId = cluSrvId;
		}

		struct_app_service_object job = data.getAppServiceData();
		if (0 == job.getBase().getDefauluActiveServer()) {
			return smCluSrvId;
		}
		return bigCluSrvId;
	}

	/**
	 * Returns this cluster server ID when the job is active here and the other side's ID
	 * otherwise. Returns -1 when this side's cluster host is unknown.
	 */
	private int getActiveServerId() {
		if (null == data) {
			return -1;
		}

		int cluSrvId = getCluServerId();
		int otherCluSrvId = getOtherCluServerId();

		ClusterHostServer cluSrv = RoseSys.getCluHostServer(cluSrvId);
		if (null == cluSrv) {
			return -1;
		}

		return this.isAppServiceActive() ? cluSrvId : otherCluSrvId;
	}
	
	/**
	 * Compares node IDs from the host group info: local 1 and remote 2 make this side small. Equal
	 * IDs, as in a single-host group, give false, as does missing group info.
	 */
	private boolean isSmallServer(ClusterHostServer cluSrv) {
		
		StructHAGroupInfo grpInfo = cluSrv.getHostGroupInfo();
		if (null == grpInfo) {
			return false;
		}
		
		return grpInfo.getLocalNodeId() < grpInfo.getRemoteServerNodeId();
	}
	
	private boolean isSupportSnapshort(){
		// Asks the IO server model of this view's cluster host. An unknown host counts as
		// unsupported.
		ClusterHostServer host = RoseSys.getCluHostServer(pool.getCluSrvId());
		if(host != null){
			return host.getIoServer().get_model().isSupportSnapshort();
		}
		return false;
	}
	
	/**
	 * 获取主机的操作系统类型
	 */
	public int getOsType() {
		// Fetched lazily from the cluster host and cached; see osType.
		if (3 == osType) {
			ClusterHostServer host = RoseSys.getCluHostServer(pool.getCluSrvId());
			if (null != host) {
				osType = host.get_server_type();
			}
		}
		
		return osType;
	}

	/**
	 * 获取集群服务器对方ID
	 */
	public int getOtherCluServerId() {
		return pool.getOtherCluSrvId();
	}
	
	/**
	 * 获取连接状态
	 */
	public int getCnntState() {
		return jobState.getCnntSrcState();
	}
	
	/**
	 * 获取状态显示视图
	 */
	public JComponent getStatusIconView() {
		// Returns null for every instance. Status icons are drawn inside this box by the paint
		// methods instead.
		return null;
	}
	
	/**
	 * 根据状态获取应显示的图标
	 */
	private ImageIcon getShouldDisplayIcon() {
		// 是否绑定了数据
		boolean bindData = this.bindData();
		// 是否出现监控警告
		boolean isMonAndSysResErr = jobState.isJobMonitorError() || jobState.isJobSysResError() || jobState.isAppendAppError();

		// Picks the plain-layout logo from the job state code, whether data is bound, and the
		// monitor, system-resource and append-app error flags. Codes 48 to 56 have their own
		// icons. Within a state the paused-target and stop-error checks come before the error
		// flag; for 51 with bound data, a stop error wins over a paused target.
		switch(jobState.getJobState()) {
		case 48:
		case 52:
			if (bindData) {
				return isMonAndSysResErr ? 
					GuiImages.icon_view_small_app_service_Active_Down_dataset_Source :
					GuiImages.icon_view_small_app_service_Active_Active_dataset_Source;
			} else {
				return isMonAndSysResErr ? 
					GuiImages.icon_view_small_app_service_active_down_source_no_ds :
					GuiImages.icon_view_small_app_service_active_active_source_no_ds;
			}
		// With bound data, states 49, 51 and 53 show the write-pause icon whenever the target
		// state is TAR_PAUSE, whatever the error flags say.
		case 49:
			if(bindData) {
				if(getCnntTargetState() == struct_target_connection_status.TAR_PAUSE) {
					return GuiImages.icon_view_small_app_service_Standby_Standby_dataset_Target_Pause;
				}
				return isMonAndSysResErr ?
					GuiImages.icon_view_small_app_service_Standby_Down_dataset_Target :
					GuiImages.icon_view_small_app_service_Standby_Standby_dataset_Target;
			} else {
				return isMonAndSysResErr ?
					GuiImages.icon_view_small_app_service_standby_down_target_no_ds :
					GuiImages.icon_view_small_app_service_standby_standby_target_no_ds;
			}
		// State 50 without bound data shows a target-side down icon when an error is flagged but a
		// source-side active icon otherwise.
		case 50:
			if(bindData) {
				return isMonAndSysResErr ?
					GuiImages.icon_view_small_app_service_Standby_Down_dataset_Source :
					GuiImages.icon_view_small_app_service_Standby_Active_dataset_Source;
			} else {
				return isMonAndSysResErr ?
					GuiImages.icon_view_small_app_service_standby_down_target_no_ds :
					GuiImages.icon_view_small_app_service_standby_active_source_no_ds;
			}
		case 51:
			if(bindData) {
				if(jobState.isJobStateStopError())
					return GuiImages.icon_view_small_app_service_standby_stop_error;
				
				if(getCnntTargetState() == struct_target_connection_status.TAR_PAUSE) {
					return GuiImages.icon_view_small_app_service_Active_Down_dataset_Target_Pause;
				}
				return GuiImages.icon_view_small_app_service_Active_Down_dataset_Target;
			} else {
				if(jobState.isJobStateStopError())
					return GuiImages.icon_view_small_app_service_standby_stop_error_no_ds;
				
				return GuiImages.icon_view_small_app_service_active_down_target_no_ds;
			}
		case 53:
			if(bindData) {
				if(getCnntTargetState() == struct_target_connection_status.TAR_PAUSE) {
					return GuiImages.icon_view_small_app_service_Standby_Down_dataset_Target_Pause;
				}
				return GuiImages.icon_view_small_app_service_Standby_Down_dataset_Target;
			} else {
				return GuiImages.icon_view_small_app_service_standby_down_target_no_ds;
			}
		case 54:
			if(bindData) {
				return GuiImages.icon_view_small_app_service_Active_Out_dataset_Source;
			} else {
				return GuiImages.icon_view_small_app_service_active_out_source_no_ds;
			}
		case 55:
			if(bindData) {
				return GuiImages.icon_view_small_app_service_Standby_Out_dataset_Target;
			} else {
				return GuiImages.icon_view_small_app_service_standby_out_target_no_ds;
			}
		case 56:
			if(bindData) {
				return GuiImages.icon_view_small_app_service_will_Active_dataset_source;
			} else {
				return GuiImages.icon_view_small_app_service_will_active_source_no_ds;
			}
		// Any other state code, including one not yet set, falls back to the unknown icons.
		default:
			if(bindData) {
				return GuiImages.icon_view_small_app_service_Unknown_dataset_Source;
			} else {
				return GuiImages.icon_view_small_app_service_unknown_source_no_ds;
			}
		}
	}
	
	/**
	 * Center-layout logo based on resource-manager data, falling back to getOptJobStatusIcon when
	 * there is none. isPart is true when some but not all resources are online: 3 of 5 is partial,
	 * while 0 of 5 and 5 of 5 are not.
	 */
	private ImageIcon getStatusIcon(boolean isTgt) {
		StructResInfo resInfo = getResInfo();
		if (null == resInfo) {
			return getOptJobStatusIcon(isTgt);
		}
		
		boolean isPart = resInfo.getResCount() != resInfo.getOnlineResCnt() && 0 < resInfo.getOnlineResCnt();
		// Target state TAR_PAUSE selects the write-paused icons, but only when drawing the target side.
		boolean isCnnPause = getCnntTargetState() == struct_target_connection_status.TAR_PAUSE && isTgt;
		
		int resState = resInfo.getStatus();
		// Resource status 1 returns the offline icon before the monitor-error override below can
		// apply.
		if (1 == resState) {
			return isTgt ? GuiImages.opt_icon_std_app_offline : GuiImages.opt_icon_active_app_offline;
		}
		
		if (jobState.isJobMonitorError() || jobState.isJobSysResError()) {  // 监控出现警告
			// A monitor or system-resource error turns any other status into 2, which selects the
			// error icons. The append-app error is not read here, unlike in getShouldDisplayIcon.
			resState = 2;
		}
		
		// Statuses 0, 2 and 3 pick ok, error or abnormal icons in partial or full variants. A
		// paused target uses the write-pause family, which exists only for the standby side. Any
		// other status shows offline.
		switch (resState) {
		case 0:
			if (isCnnPause) {
				return isPart ? GuiImages.opt_icon_std_app_partonline_write_pause_ok : GuiImages.opt_icon_std_app_online_write_pause_ok;
			}
			if (isTgt) {
				return isPart ? GuiImages.opt_icon_std_app_partonline_ok : GuiImages.opt_icon_std_app_online_ok;
			} else {
				return isPart ? GuiImages.opt_icon_active_app_partonline_ok : GuiImages.opt_icon_active_app_online_ok;
			}
		case 2:
			if (isCnnPause) {
				return isPart ? GuiImages.opt_icon_std_app_partonline_write_pause_error : GuiImages.opt_icon_std_app_online_write_pause_error;
			}
			if (isTgt) {
				return isPart ? GuiImages.opt_icon_std_app_partonline_error : GuiImages.opt_icon_std_app_online_error;
			} else {
				return isPart ? GuiImages.opt_icon_active_app_partonline_error : GuiImages.opt_icon_active_app_online_error;
			}
		case 3:
			if (isCnnPause) {
				return isPart ? GuiImages.opt_icon_std_app_partonline_write_pause_abnormal : GuiImages.opt_icon_std_app_online_write_pause_abnormal;
			}
			if (isTgt) {
				return isPart ? GuiImages.opt_icon_std_app_partonline_abnormal : GuiImages.opt_icon_std_app_online_abnormal;
			} else {
				return isPart ? GuiImages.opt_icon_active_app_partonline_abnormal : GuiImages.opt_icon_active_app_online_abnormal;
			}
		default:
			return isTgt ? GuiImages.opt_icon_std_app_offline : GuiImages.opt_icon_active_app_offline;
		}
	}
	
	/**
	 * Fallback when no resource info exists. States 54 and 55 show offline for either side. 57
	 * shows the standby error icon on both sides. Every other state shows online, with pause or
	 * error variants.
	 */
	private ImageIcon getOptJobStatusIcon(boolean isTarget) {
		boolean isMonAndSysResErr = jobState.isJobMonitorError() || jobState.isJobSysResError();
		
		switch(jobState.getJobState()) {
		case 54:
		case 55:
			return isTarget ? GuiImages.opt_icon_std_app_offline : GuiImages.opt_icon_active_app_offline;
		case 57:
			return GuiImages.opt_icon_std_app_online_error;
		default:
			// 目标端写暂停（本地或全局）
			if ((isTarget && getCnntTargetState() == struct_target_connection_status.TAR_PAUSE)
					|| (struct_target_connection_status.TAR_PAUSE == jobState.getGlobalCnntTgtState() && isGlobalTarget())) {
				// The pause test covers the local target only when drawing the target side, but
				// covers the global target on either side. A source-side box of a global target
				// can therefore show the standby pause icon.
				return isMonAndSysResErr ? GuiImages.opt_icon_std_app_online_write_pause_error : GuiImages.opt_icon_std_app_online_write_pause_ok;
			}
			
			if (isMonAndSysResErr) {
				return isTarget ? GuiImages.opt_icon_std_app_online_error : GuiImages.opt_icon_active_app_online_error;
			} else {
				return isTarget ? GuiImages.opt_icon_std_app_online_ok : GuiImages.opt_icon_active_app_online_ok;
			}
		}
	}
	
	protected boolean isGlobalTarget() {
		// Plain negation of isGlobalSource, so any case not reported as global source counts as
		// target.
		return !isGlobalSource();
	}
	
	protected boolean isGlobalSource() {
		return RoseSys.isGlobalSource(getIOServer(), getGlobalGuid());
	}
	
	private StructRsbGUID getGlobalGuid() {
		// Null when no app-service data is set. Otherwise this is the GUID of the job's global
		// part.
		struct_app_service_object job = data.getAppServiceData();
		if (null == job) {
			return null;
		}
		
		return job.getGlobal().getGuid();
	}
	
	public String getAppServiceKey() {
		// Prefers the pool's group GUID string and falls back to the job name when the pool has no
		// group info.
		StructHAGroupInfo grpInfo = getGroupInfo();

		if(grpInfo != null){
			return grpInfo.getGuid().getGuidString();
		}
		
		return getAppServiceName();
	}
	
	public void refreshGlobalConnection() {
		// Pulls the global connection states for this job from GlobalManager's view model. It
		// returns quietly when the job has no global GUID, this view has no IO server, or the
		// model has no entry for the GUID.
		StructRsbGUID guid = getGlobalGuid();
		if (null == guid) {
			return;
		}
		
		IOServer ioServer = getIOServer();
		if (null == ioServer) {
			return;
		}
		
		GlobalManager gMgr = GlobalManager.getInstance();
		GlobalUIDataModel data = gMgr.getGlobalViewDataModel(guid);
		if (null == data) {
			return;
		}
		
    	struct_target_connection_status tgtStatus = data.getTargetStatus();
    	// A missing target status is stored as 8. Only a change of the target state refreshes the
    	// icon, because the icon choice reads the global target state but not the global source or
    	// mirror states.
    	int tgtState = (null == tgtStatus ? 8 : tgtStatus.getState());
    	if (tgtState != jobState.getGlobalCnntTgtState()) {
    		jobState.setGlobalCnntTgtState(tgtState);
    		refreshIcon();
    	}
    	
    	int srcState = data.getConnectionStatus();
    	if (srcState != jobState.getGlobalCnntSrcState()) {
    		jobState.setGlobalCnntSrcState(srcState);
    	}
    	
    	// 镜像状态自己处理
    	struct_connection_status status = data.getSourceStatus();
    	// The mirror state is written on every call, as -1 when the model has no source status.
    	// confirmPopMenu and confirmGlobalMenu read it for snapshot rules.
    	jobState.setGlobalCnntMirrorState(null == status ? -1 : status.getCnnMirrorState());
	}
	
	private ImageIcon getOptJobOwnerIcon() {
		// Chooses the owner badge from the job state and the global state. When the global state
		// is active, states 48, 50, 52, 54 and 56 get owner badges, and standby states get one
		// only with isSupportOwnerStandby. Otherwise only target badges for 48, 50, 52, 54 and 56
		// exist. A null badge makes refreshIcon draw the target-side status icon.
		int jobState = this.jobState.getJobState();
		int globalState = this.jobState.getGlobalState();
		
		if (RoseSys.isActiveJob(globalState)) {
			switch (jobState) {
			case 48:
			case 50:
			case 52:
				if (RoseConst.isSupportOwnerStandby) {
					return GuiImages.opt_icon_view_app_service_metro_online_active;
				} else {
					return GuiImages.opt_icon_view_app_service_online_owner;
				}
			case 49:
			case 51:
			case 53:
				if (RoseConst.isSupportOwnerStandby) {
					return GuiImages.opt_icon_view_app_service_metro_online_standby;
				} else {
					return null;
				}
			case 54:
				if (RoseConst.isSupportOwnerStandby) {
					return GuiImages.opt_icon_view_app_service_metro_offline_active;
				} else {
					return GuiImages.opt_icon_view_app_service_offline_owner;
				}
			case 55:
				if (RoseConst.isSupportOwnerStandby) {
					return GuiImages.opt_icon_view_app_service_metro_offline_standby;
				} else {
					return null;
				}
			case 56:
				if (RoseConst.isSupportOwnerStandby) {
					return GuiImages.opt_icon_view_app_service_metro_will_active;
				} else {
					return GuiImages.opt_icon_view_app_service_will_owner;
				}
			default:
				return null;
			}
		} else {
			switch (jobState) {
			case 48:
			case 50:
			case 52:
				return GuiImages.opt_icon_view_app_service_online_target;
			case 54:
				return GuiImages.opt_icon_view_app_service_offline_target;
			case 56:
				return GuiImages.opt_icon_view_app_service_will_target;
			default:
				return null;
			}
		}
	}
	
	public void refreshIcon() {
		// In the center layout the status icon is drawn for the target side exactly when there is
		// no owner badge. A null status icon leaves both cached icons untouched. A repaint is
		// requested only when either cached reference changes.
		if (RoseConst.isCenterViewRep) {
			ImageIcon ownerIcon = this.getOptJobOwnerIcon();
			ImageIcon icon = this.getStatusIcon(null == ownerIcon);
			if (icon == null) {
				return;
			}
			
			// 目标端，绘制目标端图标；源端，绘制主机和应用服务图标
			if (icon != jobIcon || ownerIcon != mOwnerIcon) {
				jobIcon = icon;
				mOwnerIcon = ownerIcon;
				myRepaint();
			}
		} else {
			// The plain layout uses only the state logo, and mOwnerIcon is left as it was.
			ImageIcon icon = this.getShouldDisplayIcon();
			if (icon == null) {
				return;
			}
			
			if (jobIcon != icon) {
				jobIcon = icon;
				myRepaint();
			}
		}
	}
	
	/**
	 * 删除关联和连接
	 */
	public void deleteRelationAndConnection() {
		if (relateLine != null) {
			// The line first drops this side's cluster server info, then the reference is cleared.
			// setRelationLine(null) then resets the source, target and mirror states to their
			// defaults.
			relateLine.removeCnntInfo(getCluServerId());
			setRelationLine(null);
		}
	}
	
	/**
	 * 删除虚线
	 */
	public void deleteDiskDashedLine() {
		if (null != mShareDiskDashedLine) {
			// Same pattern as deleteRelationAndConnection, applied to the shared-disk frame.
			mShareDiskDashedLine.removeServerInfo(getCluServerId());
			setShareDiskDashedLine(null);
		}
	}
	
	public Point getCenterLocation(Component destination) {
		// Center of this box in destination's coordinate system, used to anchor lines to the box.
		Point pos = new Point(getWidth() / 2, getHeight() / 2);
		pos = SwingUtilities.convertPoint(this, pos, destination);
		return pos;
	}
	
	/**
	 * 绘制拖动视图
	 */
	public void drawDragView(Component com, Graphics g, int dx, int dy) {
		// Converts the drag offset from this box's coordinates into com's, so the drag copy is
		// drawn under the pointer.
		Point pos = SwingUtilities.convertPoint(this,dx,dy,com); 
		drawView(com, g, pos.x, pos.y);
	}


    /**
     * The center-view flag picks one of the two layouts for both normal painting and drag images.
     */
    private void drawView(Component comp, Graphics g, int x, int y) {
        if (RoseConst.isCenterViewRep) {
            drawReplusView(comp,g, x, y);
        } else {
            drawMirrorView(comp,g, x, y);
        }
    }

    private void drawReplusView(Component comp, Graphics g, int x, int y) {
        // 获取背景图像
        ImageIcon backgroundIcon = getBackgroundIcon();
        // Without a background or a name, the default panel painting runs and nothing custom is
        // drawn.
        String jobName = getAppServiceName();

        if (null == backgroundIcon || null == jobName) {
            super.paint(g);
            return;
        }

        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // 定义所需变量
        double scale = ViewClusterList.instance().getSizeChangeScale();
        // The box size is recomputed from the current scale on each paint rather than read from
        // getWidth. It matches setSizeForScale as long as the scale has not changed since that
        // call.
        int bWidth = (int) Math.ceil(RoseConst.OPTIMIZE_VIEW_APP_SERVICE_WIDTH * scale);
        int bHeight = (int) Math.ceil(RoseConst.OPTIMIZE_VIEW_APP_SERVICE_HEIGHT * scale);
        int realIconWidth, realIconHeight;
        int leftGap = (int) Math.ceil(8 * scale);
        int rightGap = (int) Math.ceil(10 * scale);
        int topBottomGap;
        int pointX, pointY;

        // The background is stretched to exactly the box size. A null copy ends painting without
        // the default fallback.
        ImageIcon newIcon = ImageUtils.fillImg(backgroundIcon, bWidth, bHeight);

        if (null == newIcon)
            return;
        // 绘制背景
        newIcon.paintIcon(comp, g, x, y);

        // 绘制logo
        if (null == jobIcon) {
            // With no state logo yet, the default panel painting runs on top of the background
            // already drawn.
            super.paint(g);
            return;
        }
        // 使logo上下间隙一样
        topBottomGap = (int) Math.ceil(4 * scale);
        // Logo height leaves a scaled gap of 4 above and below. The width keeps the aspect ratio
        // using integer division, so Math.ceil receives an already truncated value. Example at
        // scale 1 with a 40-pixel box: height 32, and a 50 by 64 icon becomes 1600 / 64 = 25 wide.
        realIconHeight = bHeight - 2 * topBottomGap;
        realIconWidth = (int) Math.ceil(jobIcon.getIconWidth() * realIconHeight / jobIcon.getIconHeight());
        newIcon = ImageUtils.fillImg(jobIcon, realIconWidth, realIconHeight);
        // The logo is right-aligned and ends rightGap pixels before the box edge. pointX also
        // marks where the name must stop.
        pointX = x + (bWidth - rightGap - newIcon.getIconWidth());
        pointY = y + topBottomGap;
        newIcon.paintIcon(comp, g, pointX, pointY);

        // 绘制用户组图标
        if (null != mOwnerIcon) {
            // The owner badge is square and uses a larger scaled gap of 6. It is placed leftGap
            // from the left edge.
            topBottomGap = (int) Math.ceil(6 * scale);
            realIconHeight = bHeight - 2 * topBottomGap;
            newIcon = ImageUtils.fillImg(mOwnerIcon, realIconHeight, realIconHeight);
            pointY = y + topBottomGap;
            newIcon.paintIcon(comp, g, x + leftGap, pointY);
        }

        // 绘制应用服务名称
        Font font = getFont();
        // Font size scales with the view and is rounded up: a 12-point font at scale 1.25 becomes
        // 15.
        float newFontSize = (float) Math.ceil(font.getSize() * scale);

        font = font.deriveFont(newFontSize);
        g.setFont(font);

        // Text colour follows logical focus, in step with the focused background chosen by
        // getBackgroundIcon.
        if (isViewGaindFocus()) {
            g.setColor(RoseConst.DATASET_FORGROUND_COLOR_FOCUS);
        } else {
            g.setColor(RoseConst.DATASET_FORGROUND_COLOR_NOT_FOCUS);
        }

        int nameGap = (int) Math.ceil(5 * scale);
        int namePointX = x + leftGap;

        // 有用户节点时，名称左边加固定大小距离
        if (null != mOwnerIcon) {
            // newIcon here is the scaled owner badge, so the name starts after the badge plus a
            // scaled 5-pixel gap.
            namePointX += newIcon.getIconWidth() + nameGap;
        }

        FontMetrics fm = getFontMetrics(font);
        int nameWidth = fm.stringWidth(jobName);
        // The 18-pixel margin keeps the name clear of the logo. A name whose end would come within
        // 18 pixels of pointX is cut by getPreNameToView and ends with an ellipsis.
        if (namePointX + nameWidth + 18 >= pointX) {
            jobName = getPreNameToView(jobName, fm, namePointX, pointX);
        }

        // 字体的y坐标
        int namePointY = y + (bHeight - fm.getHeight()) / 2 + fm.getAscent();

        g.drawString(jobName, namePointX, namePointY);
    }

    /**
     * Plain layout: a fixed 127 by 41 box scaled by the current factor, with a square logo at the
     * left and the name to its right.
     */
    private void drawMirrorView(Component comp, Graphics g, int x, int y) {
        // 指标大小变化比例
        double scale = ViewClusterList.instance().getSizeChangeScale();

        // 获取对应的背景图片
        ImageIcon backgroundIcon = getBackgroundIcon();
        String jobName = getAppServiceName();

        if (null == backgroundIcon || null == jobName) {
            super.paint(g);
            return;
        }

        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // 实际应用服务的背景图大小(127*41) S
        int rectangleW = (int) Math.ceil(127 * scale);
        int rectangleH = (int) Math.ceil(41 * scale);
        ImageIcon newIcon = ImageUtils.fillImg(backgroundIcon, rectangleW, rectangleH);

        // A null background copy ends painting without the fallback, as in the center layout.
        if (null == newIcon)
            return;
        // 绘制背景
        newIcon.paintIcon(comp, g, x, y);

        // 绘制logo
        if (null == jobIcon) {
            super.paint(g);
            return;
        }
        // 计算logo的上下边距
        int bordHeight = (int) Math.ceil(5 * scale);
        // The logo is square with a scaled 5-pixel border. At scale 1 it is 41 - 10 = 31 pixels on
        // each side.
        int height = (int) Math.ceil(41 * scale) - 2 * bordHeight;

        // 更新logo大小
        jobIcon = ImageUtils.fillImg(jobIcon, height, height);
        // The scaled copy has replaced the cached jobIcon field, so the next reference comparison
        // in refreshIcon is made against this copy.
        jobIcon.paintIcon(comp, g, x + bordHeight, y + bordHeight);

        // 绘制应用服务名称
        if (isViewGaindFocus()) {
            g.setColor(RoseConst.DATASET_FORGROUND_COLOR_FOCUS);
        } else {
            g.setColor(RoseConst.DATASET_FORGROUND_COLOR_NOT_FOCUS);
        }

        Font font = getFont();
        float newFontSize = (float) Math.ceil(font.getSize() * scale);

        font = font.deriveFont(newFontSize);
        FontMetrics fm = getFontMetrics(font);
        int nameWidth = fm.stringWidth(jobName);

        // 实际背景S高
        int lbHeight = (int) Math.ceil(41 * scale);
        // 字的基线位置
        int namePointY = (lbHeight - fm.getHeight()) / 2 + fm.getAscent() + y;

        int offset = (int) Math.ceil(10 * scale);
        int newJobIconWidth = jobIcon.getIconWidth();

        // 长度太长只取一部分
        if (newJobIconWidth + offset + nameWidth >= rectangleW - 2 * bordHeight) {
            jobName = getPreNameToView(jobName, fm, rectangleW - 2 * bordHeight - newJobIconWidth - offset);
        }

        // The name's x is measured from the box's left edge plus offset and logo width. At scale 1
        // it begins 5 pixels past the logo's right edge, because the logo itself starts after the
        // 5-pixel border.
        int namePointX = x + offset + newJobIconWidth;

        g.setFont(font);
        // 绘制名字
        g.drawString(jobName, namePointX, namePointY);
    }

    /**
     * Keeps characters while the running right edge stays within pEnd - 18, always keeps at least
     * the first character, and always appends "...". With pStart 40, pEnd 100 and 7-pixel
     * characters the edge goes 47, 54, 61, 68, 75, 82, 89, so seven characters are kept. The text
     * must be nonempty, because the first character is read before any length check.
     */
    private String getPreNameToView(String text, FontMetrics fm, int pStart, int pEnd) {
        //词字符数组
        char[] temps = text.toCharArray();
        StringBuffer buff = new StringBuffer();
        //长度参数
        int width = 0;
        int i = 0;

        // 至少保留一个字符，末尾总是加省略号
        do {
            char ch = temps[i];
            width = fm.charWidth(ch);
            buff.append(ch);

            pStart += width;
            i++;
        } while (i < temps.length && pStart <= pEnd - 18);

        buff.append("...");
        return buff.toString();
    }

    /**
     * Adds characters until the width so far plus the width of "..." reaches maxLength, then
     * appends the ellipsis and stops. With maxLength 76, a 9-pixel ellipsis and 7-pixel characters
     * it stops before the eleventh character, since 70 + 9 >= 76, giving ten characters plus
     * "...". A text that fits is returned whole without an ellipsis.
     */
    private String getPreNameToView(String text, FontMetrics fm, int maxLength) {
        char[] temps = text.toCharArray();
        String postfix = "...";
        StringBuilder strBuilder = new StringBuilder();
        int length = 0;
        int postfixLength = fm.stringWidth(postfix);

        for (char c : temps) {
            if (length + postfixLength >= maxLength) {
                strBuilder.append(postfix);
                break;
            }

            length += fm.charWidth(c);
            strBuilder.append(c);
        }

        return strBuilder.toString();
    }

    @Override
    public void paint(Graphics g){
        // In the extended center, DR cluster or table views the standard Swing painting is used,
        // and the custom layouts are drawn only as drag images.
        if (RoseConst.isSupportCenterViewEx || RoseConst.isSupportDRClusterViewEx || RoseConst.isSupportUiTableView) {
            super.paint(g);
        } else {
            drawView(this,g, 0, 0);
        }
    }
    
    public boolean isOnlyDataset(){
        // These accessors hold dataLock so they see the data the same way as the setters that
        // change several parts at once.
        synchronized ( dataLock ) {
            return data.isOnlyDataset();
        }
    }
    
    public boolean isOnlyAppService(){
        synchronized ( dataLock ) {
            return data.isOnlyAppService();
        }
    }
    
    // 判断是否同名
    public boolean isThis(String name){
        synchronized ( dataLock ) {
            return data.isThis(name);
        }
    }
    
    /**
     * 判断两个应用服务是否是同一个
     */
    public boolean isThis(StructRsbGUID globalGuid) {
        synchronized (dataLock) {
            // Matches by the job's global GUID, so app-service data must already be set.
            return data.getAppServiceData().getGlobal().getGuid().isEqual(globalGuid);
        }
    }

    /**
     * 移除数据集数据
     */
    public void removeDsData() {
        synchronized (dataLock) {
            data.removeDataset();
        }
    }
    
    public void removeAppServiceData() {
        synchronized ( dataLock ) {
            data.removeAppService();
        }
    }
    
    public boolean needRemove(){
        synchronized ( dataLock ) {
            return data.needRemove();
        }
    }
    
    public int getAppServiceState(){
        return jobState.getJobState();
    }
    
    public boolean isJobVerifyState() {
        return jobState.isJobVerifyState();
    }

    public String getAppServiceName(){
        synchronized ( dataLock ) {
            return data.getName();
        }
    }

    /**
     * 设定新的状态值.设置完变量后通过本变量更新图标
     */
    public void setState(struct_status_info status, int index){
        // Copies every flag for this job from the status snapshot at index and refreshes the icon.
        // If this view is focused it asks GuiCenter to refresh detail panel 0 and posts the job
        // state. Finally the line re-derives its active server.
        jobState.setJobState(status.getAppServiceState(index));
        jobState.setJobConfState(status.getJobConfState( index ));
        jobState.setJobAppState(status.getJobAppState(index));
        jobState.setJobUpdateOnline(status.isJobUpdateOnline( index ));
        jobState.setJobIsDetached(status.isJobDetached( index ));

        jobState.setJobClearErrorFlag(status.getClearErrorFlag( index ));
        jobState.setJobStateStopErr(status.isAppServiceStateStopError( index ));
        jobState.setJobMonitorError(status.getJobMonitorError( index ));
        jobState.setJobSysResError(status.getJobSysResError( index ));
        jobState.setAppendAppError(status.getAppendAppError( index ));
        jobState.setJobMainError(status.isJobMainError( index ));
        jobState.setJobSysResEnable( status.isJobSysResEnable( index ) );
        
        jobState.setJobVolmeOnline(status.isVolumeOnline(index));
        jobState.setJobShareDiskError(status.isJobShareDiskError(index));
        jobState.setJobShareDiskEnable(status.isJobVolumeEnable(index));

        // The global state drives the owner badge in the center layout, so it must be stored
        // before the refreshIcon call below.
        jobState.setGlobalState(status.getGlobalAppServiceState(index));
        jobState.setStandbyServerCanTakeover(status.isStandbyServerCanTakeover(index));
        jobState.setJobIdle(status.isJobIdle(index));
        
        jobState.setJobForceStart(status.isJobForceStartNeedSyncData(index));
        jobState.setJobVerifyState(status.isJobVerifyState(index));
        
        refreshIcon();
        
        if ( isViewGaindFocus() ){
            GuiCenter.notifyRefreshViewFocusDetailState(0);
            notifyJobStateChanged();
        }
        
        if (relateLine!=null)
            relateLine.adjustActiveServerID();
    }
    
    // 是否在进行更新
    protected boolean isUpdating() {
        return jobState.isJobUpdateOnline();
    }

    public boolean isAppServiceActive(){
        return isAppServiceActive(false);
    }
    
    public boolean isForceStartNeedsyncData() {
        return jobState.isJobForceStart();
    }

    public boolean isAppServiceActive(boolean ignoreWill) {
        // A dataset-only view counts as active. With ignoreWill, state 56 counts as not active
        // whatever RoseSys.isActiveJob says; otherwise that method decides. getLocalOp and the
        // snapshot rules use the ignoreWill form.
        if (isOnlyDataset())
            return true;

        int state = jobState.getJobState();
        
        if (ignoreWill && state == 56)
            return false;
        return RoseSys.isActiveJob(state);
    }

    
    public boolean isAppServiceBringIn(){
        return isAppServiceBringIn(jobState.getJobState());
    }

    /**
     * 思路的"#"号标记
     */
    public boolean isAppServiceisWill() {
        return isAppServiceisWill(jobState.getJobState());
    }
    
    public boolean isAppServiceisWill(int state){
        switch (state){
            case 49:					//'1' 准备online
                return true;
            default:return false;
        }
    }
    
    public boolean isAppServiceBringIn(int state){
        switch (state){
            case 48:					//'0' 已onlie
            case 50:					//'2' oneline进队列
            case 52:							//'4' 因资源故障而block
                return true;
            default:return false;
        }
    }

    /**
     * 判定应用服务是否解集群
     * @return true means detached
     */
    public boolean isAppServiceDetach() {
        return jobState.isJobDetached();
    }
    
    /**
     * 判断应用服务是否在线
     * <br>首先判断volumeOnline消息是否存在，如果存在，直接用volumeOnline消息作为依据
     * <br>如果不存在，按照应用服务状态进行判断
     */
    public boolean isJobVolumeOnline() {
        // A volume-online report wins. Without one, RoseSys.isBringInJob applied to the job state
        // decides.
        if (jobState.isJobVolmeOnline()) {
            return true;
        }

        return RoseSys.isBringInJob(jobState.getJobState());
    }
    
    private boolean isAppServiceAllowForceStart(){
        // Dataset-only views always allow force start. Among the others, states 50 and 52 refuse
        // it and every other state allows it. isCnnAllowForceStart falls back to this rule when
        // the line has no target state.
        if (isOnlyDataset())
            return true;
        switch(jobState.getJobState()){
            case 50:      			//'2' oneline进队列
            case 52:                //'4' 因资源故障而block
            {return false;}
            default:return true;       
        }
    }

    /**
     * 通知应用服务状态改变
     */
    public synchronized void notifyJobStateChanged() {
        // Both notify methods synchronize on this view and post the same non-focus state, so a job
        // change and a connection change trigger the same refresh.
        postState( false );
    }
    
    /**
     * 通知应用服务连接线状态改变
     */
    public synchronized void notifyCnntStateChanged() {
        postState( false );
    }
    
    //-------------------------------------------------------------------------------------------
    public void setDsData(struct_client_dataset dsData){
        // Stores the dataset under dataLock. It then updates the line's display flag and, if
        // focused, asks GuiCenter to refresh detail panel 2.
        synchronized (dataLock) {
            if (data == null) {
                return;
            }
            data.setDsData( dsData );
        }
        if ( relateLine != null ){
            relateLine.setNeedDisplay( isCnntLineNeedDisplay() );
        }
        
        if ( isViewGaindFocus() ){
            GuiCenter.notifyRefreshViewFocusDetailState(2);
        }
    }
    
    public void setAppServiceData(struct_app_service_object appServiceData){
        // Stores the job and records whether its resource GUID has DB replication on this IO
        // server. It then updates the line's display flag, recomputes the force-action flag, and
        // for a focused view posts a changed job_with_dataset value.
        boolean initAppServiceData = false;
        synchronized (dataLock) {
            if (data == null) {
                return;
            }
            initAppServiceData = data.isOnlyDataset();
            data.setAppServiceData( appServiceData );
            data.setWithDBRep(getIOServer().isWithDBRepRes(appServiceData.getBase().getResGuid()));
        }

        if ( relateLine != null ){
            relateLine.setNeedDisplay( isCnntLineNeedDisplay() );
            
            //支持DB模式、且连接使用有代表资源时，连接线总是需要显示
            if (getIOServer().isWithDBRepRes(appServiceData.getBase().getResGuid())) {
                relateLine.setNeedDisplay( true );
            }
        }
        // Runs on every job update so that isForceAction reflects the current server and heartbeat
        // state before the next menu is built.
        configForceStartFlg();

        if ( isViewGaindFocus() ){
            GuiCenter.notifyRefreshViewFocusDetailState(1);
            //得到本应用服务的数据
            ActionData state_data;

            synchronized ( stateDataLock ) {
                state_data = stateData.Clone();
            }
            // job_with_dataset is 0 when there is no job data and the view is dataset-only, 2 when
            // the job uses a connection, and 1 otherwise. With null job data on a view that is not
            // dataset-only, the cloned value is kept.
            if (appServiceData == null) {
                if (data.isOnlyDataset()) {
                    state_data.job_with_dataset = 0;
                }
            } else {
                if (appServiceData.isUseConn()) {
                    state_data.job_with_dataset = 2;
                } else {
                    state_data.job_with_dataset = 1;
                }
            }

            boolean state_changed;

            synchronized ( stateDataLock ) {
                // Compare and replace happen under the lock, but posting happens outside it, so
                // ActionBuilder is never called while stateDataLock is held.
                state_changed = !state_data.is_same(stateData);

                if (state_changed) {
                    stateData = state_data;
                }
            }

            if (state_changed) {
                ActionBuilder.post_action(state_data);
            }
        }
    }

    // 配置是否可以执行强制启动业务
    private void configForceStartFlg() {
        // Clears isForceAction, then sets it only under four conditions. This server must be
        // online, admin and idle by the concurrency-6 rule. The peer must not be alive, online and
        // in the same group. No heartbeat path may be OK. A missing parent view leaves the
        // previous value.
        ViewServerUnit oneServer = pool.getParentView();
        if (oneServer == null)
            return;

        isForceAction = false;
        ViewServerUnit otherServer = oneServer.getOtherServerUnitViewDirect();

        if (oneServer.isOnline() && oneServer.isAdmin() && (oneServer.isAfterConcurrency6() ? isServerAndClusterAndJobIdel() : oneServer.isServerIdle())) {
            int ok_path_cnt = containsOKHeartbeat() ? 1 : 0;
            
            // 强制启动条件：另一节点不可用或不在同一组，且该节点没有正常心跳
            if (!(otherServer != null && otherServer.isHAAlive() && otherServer.isOnline() && (RoseSys.isInSameGroup(otherServer.getIOServerID(), oneServer.getIOServerID())))
                    && ok_path_cnt <= 0) {
                isForceAction = true;
            }
        }
    }
    
    /**
     * 根据节点、应用服务的不同状态的结合，生成应用服务的背景图标
     */
    private ImageIcon getBackgroundIcon(){
        // 虚拟化和Korea OEM采用镜像视图
        if (RoseConst.isOemKorea || RoseConst.IS_VM_PRODUCT || !RoseConst.isCenterViewRep) {
            return getMirrorJobBackgroundIcon();
        } else {
            return getPlusJobBackgroundIcon();
        }
    }
    
    private ImageIcon getPlusJobBackgroundIcon(){
        ImageIcon icon = null;

        // Three backgrounds: main focus, selected (the peer of the clicked box), and unselected.
        if (isViewGaindFocus()) {
            if (isMainFocus) {
                icon = GuiImages.opt_icon_view_app_service_focus_backgroud;
            } else {
                icon = GuiImages.opt_icon_view_app_service_select_backgroud;
            }
        } else {
            icon = GuiImages.opt_icon_view_app_service_unselect_backgroud;
        }
        
        return icon;
    }
    
    private ImageIcon getMirrorJobBackgroundIcon() {
        // Plain-layout backgrounds also depend on whether the job is active, which picks the owner
        // variants.
        boolean isActiveJOB = RoseSys.isActiveJob(jobState.getJobState());

        if (isViewGaindFocus()) {
            return getMirrorJobSelectedBackgroundIcon(isActiveJOB);
        } else {
            return isActiveJOB ? GuiImages.icon_view_background_owner_not_sel : GuiImages.icon_view_background_not_sel;
        }
    }
    
    private ImageIcon getMirrorJobSelectedBackgroundIcon(boolean isActiveJOB){
        if ( isMainFocus ){
            return isActiveJOB ? GuiImages.icon_view_background_owner_sel_focus : GuiImages.icon_view_background_sel_focus;
        }else{
            return isActiveJOB ? GuiImages.icon_view_background_owner_sel : GuiImages.icon_view_background_sel;
        }
    }
    
    /**
     * 请求成为焦点
     */
    @Override
    public void requestViewFocus() {
        // Marks logical focus in jobState and asks the pool to redraw. Extended views refresh
        // their list's focus state instead of repainting the pool.
        jobState.setJobFocusState(true);

        if (RoseConst.isSupportCenterViewEx || RoseConst.isSupportDRClusterViewEx || RoseConst.isSupportUiTableView) {
            pool.refreshViewAppServiceListFocuseStatus();
        } else {
            pool.repaint();
        }
        
        jobState.setJobFocusState(true);
        refresh();
    }
    
    /**
     * 请求取消焦点
     */
    @Override
    public void quitViewFocus() {
        // Clears both the focus flag and main focus, so the next click runs setFocus from the
        // start.
        jobState.setJobFocusState(false);
        setMainFocus(false);

        if (RoseConst.isSupportCenterViewEx || RoseConst.isSupportDRClusterViewEx || RoseConst.isSupportUiTableView) {
            pool.refreshViewAppServiceListFocuseStatus();
        } else {
            pool.repaint();
        }
        
        jobState.setJobFocusState(false);
        setMainFocus(false);
        refresh();
    }
    
    private void refresh() {
    }
    
    /**
     * 注意：这个函数不是太好，得到的是在绘制窗口中画的逻辑焦点。ui的获得焦点和失去焦点在窗口父类的监听者函数中。
     */
    @Override
    public boolean isViewGaindFocus(){
        // Logical focus flag kept in jobState by requestViewFocus and quitViewFocus. It is not
        // Swing keyboard focus.
        return jobState.isJobGainFocus();
    }
    
    @Override
    public int getObjType() {
        return 1;
    }

    @Override
    public void executeCommand(int cmdCode){
        // Routed to the same dispatcher used by menu clicks and actionPerform.
        actionPopCommand(cmdCode);
    }

    @Override
    public Object getViewData(){
        return this;
    }

    @Override
    public int getViewState(){
        return getAppServiceState();
    }

    public ViewJobState getJobState() {
        return jobState;
    }

    public byte getSysResMonState() {
        return jobState.isJobSysResError() ? (byte) 1 : (byte) 0;
    }

    protected StructResInfo getResInfo(IOServer ioSrv,struct_app_service_object job) {
        // Null unless the resource-manager module is on. The value 12 is passed unchanged to the
        // cache lookup, exactly as in the no-argument getResInfo.
        if (!RoseConst.SUPPORT_RESMGR_MODULE)
            return null;
        return ioSrv.getResIOSrv().getResourceCache().getResInfo(RoseTools.convert2ResStructGuid(job.getBase().getResGuid()),
                12);
    }

    public byte getAppendAppState() {
        return jobState.isAppendAppError() ? (byte) 1 : (byte) 0;
    }

    //----------------以下是都和状态按钮的显示有关的函数------------------------------
    @Override
    public void postState( boolean focusGain ) {
        // Builds a new state from a clone of the last posted one. Server fields come from the
        // pool, job fields are added when job data exists, and connection fields come last. The
        // state is posted when anything differs or when focusGain is true, so a focus gain always
        // reaches ActionBuilder.
        ActionData state_data;
        synchronized ( stateDataLock ) {
            state_data = stateData.Clone();
        }

        pool.fillServerState( state_data, focusGain );
        
        struct_app_service_object job=null;
        synchronized ( dataLock ) {
            job=GetData().getAppServiceData();
        }
        if( job != null ){
            fillJobState( state_data, focusGain );
        }

        fillConnState( state_data, focusGain );

        //看是否有不同，以判断是否需要发aciont
        boolean state_changed;
        synchronized ( stateDataLock ) {

            state_changed = !state_data.is_same( stateData );

            if ( state_changed ) {
                // The stored copy has focus_changed cleared. The next comparison therefore looks
                // only at state fields, and focus changes reach ActionBuilder through focusGain.
                stateData = state_data.Clone();
                stateData.focus_changed=false;    //不需要记录焦点变化信息
            }
        }
        if(state_changed||focusGain) {
            ActionBuilder.post_action( state_data );
        }
    }

    public void fillJobState(ActionData state_data, boolean focusGain) {
        // Writes job fields into state_data under stateDataLock. job_is_ok needs both the app
        // state and the config state to be 0. If the job data is missing, the fields after the
        // early return keep their cloned values.
        synchronized ( stateDataLock ) {
            state_data.job_state = jobState.getJobState();
            state_data.job_is_ok = (jobState.getJobAppState()==0)&&(jobState.getJobConfState()==0);
            state_data.job_doing_updateOnline = jobState.isJobUpdateOnline();
            state_data.focus_changed = focusGain;
            // job_with_dataset is 2 when data is bound and 1 otherwise.
            if(bindData())
                state_data.job_with_dataset=2;
            else
                state_data.job_with_dataset=1;
            state_data.job_detached=jobState.isJobDetached();

            struct_app_service_object job = GetData().getAppServiceData();
            if ( null==job )
                return;
            
            // Job type 10 is reported as -1 and every other type as 1.
            int jobType = job.getBase().getType();
            
            if(10 == jobType)
                state_data.job_type = -1;
            else
                state_data.job_type = 1;
            
            state_data.containsGlobalRemoteInfo=containRemoteInfo();
            state_data.srvSupportBackupRestore=isBackupSupported();
            state_data.jobWriteSupported=isJobWriteSupported();
            state_data.rccSupportJobDel=isRccJobDelSupported();
            state_data.jobGlobalForceStartEnable=isGlobalForceStartEnable();
            state_data.isWithDBrepRes = data.isWithDBRep();
            // isAllOnline is computed only for brought-in states. Any other state reports false
            // without asking the resource cache.
            if(RoseSys.isBringInJob(state_data.job_state))
                state_data.isAllOnline=isAllResourceBringIn( getIOServer() );
            else
                state_data.isAllOnline=false;
        }
    }
    
    private boolean containRemoteInfo() {
        // Missing job data counts as containing remote info.
        struct_app_service_object job = GetData().getAppServiceData();
        if (null == job)
            return true;
        return job.getGlobal().containsRemoteInfo();
    }

	public void fillConnState(ActionData state_data, boolean focusGain) {
		// Fills connection fields under stateDataLock. Jobs bound to data get the full mapping,
		// unbound jobs with DB replication get only connection_status, and the rest keep their
		// cloned values except focus_changed.
		synchronized (stateDataLock) {

			int value;
			if (data.isAppServiceBindData()) {
				value = jobState.getCnntMirrorState();
				// Mirror states are reduced: 0 and 3 become 0, 6 becomes 1, 19 and 20 become 2.
				// Any other value, for example 7, passes through unchanged.
				switch (value) {
				case 0:
				case 3:
					value = 0;
					break;

				case 6:
					value = 1;
					break;

				case 19:
				case 20:
					value = 2;
					break;
				}
				state_data.connection_full_mirror_status = value;

				// 连接发送状态
				value = jobState.getCnntSrcState();
				// With DB replication the source state is taken from the DB rep state instead: 1
				// and 7 become 1, 2 stays 2, 9 stays 9, and anything else becomes 0.
				if (data.isWithDBRep()) {
					switch (data.getDbRepResState()) {
					case 1:
					case 7:
						value = 1;
						break;
					case 2:
						value = 2;
						break;
					case 9:
						value = 9;
						break;
					default:
						value = 0;
						break;
					}
				}
				// A source value of 2 is published as status 1 with transmit_paused set. For
				// example, a DB rep state of 2 ends up as status 1, paused.
				if (value == 2) {
					state_data.connection_status = 1;
					state_data.connection_transmit_paused = true;
				} else {
					state_data.connection_status = value;
					state_data.connection_transmit_paused = false;
				}

				// 目标状态
				if (!bindData()) {
					// 未绑定数据
					state_data.connection_target_state = jobState.getCnntTgtState();
				} else if (relateLine != null) {
					// 已绑定数据,但有'连接'线
					state_data.connection_target_state = relateLine.getCurCnnTargetState();
				} else {
					// 已绑定数据,但无关联'连接'线
					state_data.connection_target_state = struct_target_connection_status.TAR_STOP;
				}

				// 目标是否写暂停
				state_data.connection_target_write_paused = (state_data.connection_target_state == struct_target_connection_status.TAR_PAUSE);

				// 取连接镜像状态
				value = getCnntMirrorState();
				// A mirror state of -1 means no line. connection_is_have_line is cleared and the
				// method returns before the verify flag is written.
				if (value == -1) {
					// 无关联连接
					state_data.connection_is_have_line = false;
					state_data.focus_changed = focusGain;
					return;
				}

				// 存在关联连接
				state_data.connection_is_have_line = true;

				// 连接是否在数据比对中
				if (value == 7 || value == 12 || value == 14) {
					// Mirror states 7, 12 and 14 count as verify in progress.
					state_data.connection_verify_doing = true;
				} else {
					state_data.connection_verify_doing = false;
				}
			} else if (data.isWithDBRep() && !data.isAppServiceBindData()) {
				// 未绑定数据但有数据库复制时, 只填连接发送状态
				value = data.getDbRepResState();
				switch (data.getDbRepResState()) {
				case 1:
				case 7:
					value = 1;
					break;
				case 2:
					value = 2;
					break;
				case 9:
					value = 9;
					break;
				default:
					value = 0;
					break;
				}
				// Unlike the bound branch, a mapped value of 2 is stored as is, without setting
				// the paused flag.
				state_data.connection_status = value;
			}
			state_data.focus_changed = focusGain;
		}

	}

	@Override
	public int getPositinID() {
		// The position is the pool's alignment type, the same value getAlignType returns.
		return pool.getAlignType();
	}

	public int getAlignType() {
		return pool.getAlignType();
	}

	public StructHAGroupInfo getGroupInfo() {
		return pool.getGroupInfo();
	}

	/**
	 * 设置&取 主聚焦标志
	 */
	public void setMainFocus(boolean isMainFocus) {
		this.isMainFocus = isMainFocus;
	}

	public boolean isMainFocus() {
		return isMainFocus;
	}

	void this_mousePressedEx(MouseEvent e) {
		// 鼠标左键
		if (SwingUtilities.isLeftMouseButton(e)) {
			// Alternative press handler that only focuses this view on a left press and never
			// starts a drag.
			GuiCenter.setFocusView(this);
		}
	}

	void this_mousePressed(MouseEvent e) {
		
		// 鼠标左键
		if (SwingUtilities.isLeftMouseButton(e)) {
			// A left press focuses this box and its same-named peer on the other server. In
			// non-table views it then prepares a drag of the peer, the line and the shared-disk
			// frame together, so both servers' boxes move as one.
			ViewAtomicAppService otherView = pool.findOtherAppServiceView(this.getAppServiceName());

			this.setFocus(otherView);
			if (RoseConst.isSupportUiTableView) {
			    return;
			}
			
			// 只有两设备都存在时以及目标相同时才能拖动
			if (jobState.TwoServerInSameGroup()) {
				// Dragging needs both servers in the same group and an existing peer view;
				// otherwise isDrag is cleared.
				otherView = pool.findOtherAppServiceView(this.getAppServiceName());
				if (otherView != null) {
					GuiCenter.setDragView(this);
					GuiCenter.addDragView(otherView);
				
					// 'connect'line
					if (relateLine != null && isCnntLineNeedDisplay()) {
						// The line joins the drag only while it is displayed.
						GuiCenter.addDragView(relateLine);
					}
				
					// SharedDisk 虚线框
					if (RoseConst.isSupportShareDisk) {
						// Only a complete frame joins the drag; a partial frame stays where it is.
						if (mShareDiskDashedLine != null && mShareDiskDashedLine.isCompleteLine()) {
							//加入拖动队列
							GuiCenter.addDragView(mShareDiskDashedLine);
						}
					}
				
					isDrag = true;
				} else {
					isDrag = false;
				}
			} else {
				isDrag = false;
			}
		}

		// 纪录鼠标位置
		mouseP.x = e.getX();
		mouseP.y = e.getY();
	}

	private void setFocus(ViewAtomicAppService otherView) {
		// Table views first clear table selections on both servers. A view that is already main
		// focus returns early. A view holding non-main focus clears all focus before taking main
		// focus, so clicking the peer box moves main focus to it. otherView, when given, gains
		// focus too.
		if (RoseConst.isSupportUiTableView) {
		    pool.getParentView().clearServerAllAppTableSelection(this);
		    pool.getParentView().clearServerInfoTableSelection();
		    
		    if (null != pool.getParentView().getOtherServerUnitView()) {
		        pool.getParentView().getOtherServerUnitView().clearServerAllAppTableSelection(this);
		        pool.getParentView().getOtherServerUnitView().clearServerInfoTableSelection();
		    }
		}
		
	    // 已是主焦点，则返回
	    if (isMainFocus) {
	        return;
	    }

	    // 同类视图是否已有焦点
	    if (this.isViewGaindFocus()) {
	        // 清其他焦点
	        GuiCenter.removeAllFocusView();
	    }

	    // 设置本视图为主焦点
	    isMainFocus = true;

	    GuiCenter.setFocusView(this);

	    if (null != otherView) {
	        GuiCenter.addFocusView(otherView);
	    }
	}

	void this_mouseDragged(MouseEvent e) {
	    // Table views ignore drags. During a drag the offset from the press point is handed to
	    // GuiCenter, which repaints the main window with the drag views moved.
	    if (RoseConst.isSupportUiTableView) {
	        return;
	    }
	    
		if (SwingUtilities.isLeftMouseButton(e)) {
			int dx;
			int dy;

			if (isDrag) {
				// 节点移动
				dx = e.getX() - mouseP.x;
				dy = e.getY() - mouseP.y;

				// 设置Drag位移量
				GuiCenter.setDragDx(dx);
				GuiCenter.setDragDy(dy);

				GuiCenter.repaintGuiMain();
			}
		}
	}

	void this_mouseReleased(MouseEvent e) {
		// 鼠标左键
		if (SwingUtilities.isLeftMouseButton(e)) {

			// 处理拖动
			if (isDrag) {
				// 转为父组件的坐标系中的坐标点
				Point pos = SwingUtilities.convertPoint(this, e.getX(), e.getY(), pool);

				// 取得目标组件
				Component comp = SwingUtilities.getDeepestComponentAt(pool, pos.x, pos.y);

				// The drop target is the deepest component under the pointer in pool coordinates.
				// Only a different app-service box triggers a swap, so a drop on a line, on empty
				// space or on this box changes nothing.
				if (comp != null) {
					if (comp instanceof ViewAtomicAppService && comp != this) {
						// 交换位置
						ViewAtomicAppService appServiceView = (ViewAtomicAppService) comp;
						pool.chaneViewPosition(this, appServiceView);
					}
				}
			}

			// 复位拖动
			GuiCenter.clearDragView();

			GuiCenter.repaintGuiMain();

			// Drag state is reset on every left release, even when no drag was active.
			isDrag = false;
		} else {
			// 设置本视图为主焦点
			setFocus(pool.findOtherAppServiceView(this.getAppServiceName()));

			
			// A release with any button other than the left one focuses this box and its peer,
			// then shows the menu if resetMenuState allows.
			if (resetMenuState()) {
				JComponent parent = (JComponent) e.getSource();
				// The responder is set again just before showing, because another view may have
				// claimed the shared menu since.
				popMenu.setTBMResponser(0, this);
				RoseTools.showPopmenu(parent, popMenu, e.getX(), e.getY());
			}
		}
	}

	void this_mouseClicked(MouseEvent e) {
		// 设置本视图为主焦点
		setFocus(pool.findOtherAppServiceView(this.getAppServiceName()));

		// Sets focus and may show the menu. The mouse button is not checked in this method.
		if (resetMenuState()) {
			JComponent parent = (JComponent) e.getSource();
			popMenu.setTBMResponser(0, this);
			RoseTools.showPopmenu(parent, popMenu, e.getX(), e.getY());
		}
	}

	public boolean isExistCnntLine() {
		synchronized (dataLock) {
			// Read under dataLock, the lock setRelationLine writes with.
			return (relateLine != null);
		}
	}

	public boolean bindData() {
		// Dataset-only views report false. Otherwise the data decides whether the job is bound to
		// a dataset.
		if (isOnlyDataset() || data == null) {
			return false;
		}

		return data.isAppServiceBindData();
	}

	/**
	 * 确认菜单状态
	 */
	private boolean resetMenuState() {
		boolean result;
		// confirmPopMenu runs first and sets the ordinary items. In the global module its result
		// is replaced by that of confirmGlobalMenu, which also adjusts the global items. A false
		// result keeps the menu hidden.
		result = confirmPopMenu();

		// 全局模块下菜单响应
		if (RoseConst.isSupportGlobalModule) {
			result = confirmGlobalMenu();
		}

		return result;
	}

	private void setTBMEnableOfSwitch(boolean enable) {
		// The switch item has a different ID in the global module, so all switch enabling goes
		// through this method.
		if (RoseConst.isSupportGlobalModule) {
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_SWITCH, enable);
		} else {
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_SWITCH, enable);
		}
	}
    
    
    //设置右键菜单是否可用.是否可见.
    private boolean confirmPopMenu()
    {
    	// Recomputes the shared menu for this job in layers. First come server permissions and
    	// dataset or app-service items, then connection items by connection and mirror state, then
    	// force and state items, then snapshots. Overrides follow for errors, detach, busy jobs,
    	// online update, job type, transfer state, features and logins. Later layers can undo
    	// earlier ones, so the position of a new rule matters.
    	boolean conn_is_pause = false; 
    	boolean serverStateFlag = false;
    	boolean connNotPause = true;
    	boolean isUpdateEnable = false;
    	boolean isSingleHost = false;
    	// Delete starts as allowed only for jobs that are not brought in; later layers can still
    	// turn it off.
    	boolean canDelete = !RoseSys.isBringInJob(jobState.getJobState());
        if (data == null){
            return false;
        }
        
        ClusterHostServer clusterSrv = RoseSys.getCluHostServer(getCluServerId());
        // Equal IDs mean a single-host group. That skips the peer's checks and keeps fail-over and
        // take-over off in the state switch.
        if (clusterSrv.getIoSrvId() == clusterSrv.getRemoteIoSrvId()){
        	isSingleHost = true;
        }

        ViewServerUnit oneServer = pool.getParentView();
        if (oneServer == null){
            return false;
        }
        ViewServerUnit otherServer = oneServer.getOtherServerUnitViewDirect();
        
        // flagcnnt means the servers are online, logged on and admin or engineer; flag
        // additionally needs them idle. With no peer view both stay false.
        boolean flag, flagcnnt;
		if (otherServer == null)
		{
			flag = false;
			serverStateFlag = false;
			flagcnnt = false;
		} else
		{
			if(!isSingleHost){
				flagcnnt = 
						oneServer.isOnline() && oneServer.isLogon() && (oneServer.isAdmin() || oneServer.isEngineer())
	                    && otherServer.isOnline() && otherServer.isLogon() && (otherServer.isAdmin() || otherServer.isEngineer());
			}else{
				flagcnnt = 
						oneServer.isOnline() && oneServer.isLogon() && (oneServer.isAdmin() || oneServer.isEngineer());
			}
            
            if (!isSingleHost)
            {
                if (oneServer.isAfterConcurrency6()) // 并发6以后按任务空闲判断.
                {
                    flag = flagcnnt && isServerAndClusterAndJobIdel() && isOtherServerAndClusterAndJobIdel();
                }
                else
                {
                    flag = flagcnnt && oneServer.isServerIdle() && otherServer.isServerIdle();
                }
            }else{
            	if (oneServer.isAfterConcurrency6()){
            		flag = flagcnnt &&isServerAndClusterAndJobIdel();
            	}else{
            		flag = flagcnnt && oneServer.isServerIdle();
            	}
            }

            serverStateFlag = flag;
        }

        // OBJECT_ID_MI_REMOTE_SHUTDOWN_CONF needs every cluster host online and logged on as admin, not just this one.
        if(RoseConst.isSupportIpmi){
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_REMOTE_SHUTDOWN_CONF, isAllClusterHostOnlineLogin());
        }else{
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_REMOTE_SHUTDOWN_CONF, false);
        }
        
    	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_NGINX_AGENT_CONF, false);
		if(RoseConst.isSupportNginxAgent){
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_NGINX_AGENT_CONF, true);
		}

        // These start disabled or hidden, and later steps enable them where the state allows.
        popMenu.setTBMEnable(RoseConst.OBJECT_ID_FORCE_START_EX, false);
        popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_GLOBAL_POLICY, false);

        // A dataset-only service shows the connection menu and turns delete on only if the servers can be
        // operated and the job is not brought in.
        if (data.isOnlyDataset())
        {
            //只有数据集的情况.
            popMenu.setTBMVisible(RoseConst.OBJECT_ID_MN_ABOUT_CONN, true);
            popMenu.setTBMVisible(RoseConst.OBJECT_ID_MN_ABOUT_APP_SERVICE, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_ALL, false);
            // Dataset-only: all items are disabled first. Delete is then enabled only when flag
            // holds and the job is not brought in.
            if (flag)
            {
                popMenu.setTBMEnable(RoseConst.OBJECT_ID_DELETE, canDelete);
            }
        }
        else
        {
        	// The connection submenu is visible only when the job uses a connection, though DB
        	// replication below can make it visible again.
        	popMenu.setTBMVisible(RoseConst.OBJECT_ID_MN_ABOUT_CONN, containsConnect());
            //只有应用的情况。或者是应用和数据集的混合.
            if (!data.isOnlyAppService())
            {
                if (flagcnnt)
                {
                    // States 1 and 2 enable the connection items, with 2 meaning paused: transmit
                    // pause and resume swap and the full-mirror and verify menus turn off. State 9
                    // and unknown states turn the connection items off, but the default case still
                    // enables the verify menu.
                    int value1 = getCnntState();
                    switch (value1)
                    {
                        case 1:
                        case 2:
                        {
                        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_TRANSMIT, true);
                            if (value1 == 2)
                            {
                            	connNotPause = false;
                            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_TRANSMIT_PAUSE, false);
                    			popMenu.setTBMEnable(RoseConst.OBJECT_ID_TRANSMIT_RESUME, true);
                    			
                            }
                            else
                            {
                            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_TRANSMIT_PAUSE, true);
                    			popMenu.setTBMEnable(RoseConst.OBJECT_ID_TRANSMIT_RESUME, false);
                            }
                        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_TARGET_WRITE_DISK, true);

                            // A target state of TAR_PAUSE swaps target write pause and resume the same way
                            // pause swaps transmit pause and resume.
                            if(getCnntTargetState() == struct_target_connection_status.TAR_PAUSE)
                            {
                            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_TARGET_WRITE_DISK_PAUSE, false);
                            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_TARGET_WRITE_DISK_RESUME, true);
                            }
                            else
                            {
                            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_TARGET_WRITE_DISK_PAUSE, true);
                            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_TARGET_WRITE_DISK_RESUME, false);
                            }
                        	
                            // With a paused transmit both full-mirror and verify submenus start
                            // disabled. The mirror-state switch below may re-enable parts of them.
                            popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_FULL_MIRROR, connNotPause);
                            popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_VERIFY, connNotPause);
                            // The mirror state picks which of the full-mirror and verify items are on.
                            // States 7, 12, 14 and 16 behave alike; the default case enables full-mirror
                            // stop and pause.
                            int value2=getCnntMirrorState();
                            switch (value2)
                            {
                                case 0:
                                {
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_FULL_MIRROR, connNotPause);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_VERIFY, connNotPause);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_START, true);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_STOP, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_PAUSE, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_RESUME, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_START, true);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_STOP, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_PAUSE, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_RESUME, false);
                                	break;
                                }
                                case 3 : 
                                {
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_START, true);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_STOP, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_PAUSE, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_RESUME, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_FULL_MIRROR, connNotPause);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_START, true);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_STOP, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_PAUSE, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_RESUME, false);
                                	break; 
                                }
                                case 7:
                                case 12:
                                case 16:
                                {
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_FULL_MIRROR, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_START, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_STOP, true);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_PAUSE, true);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_RESUME, false);
                                	break;
                                }
                                case 14:
                                {
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_FULL_MIRROR, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_START, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_STOP, true);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_PAUSE, true);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_RESUME, false);
                                	break;
                                }
                                case 19:
                                {
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_START, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_STOP, true);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_PAUSE, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_RESUME, true);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_VERIFY, true);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_START, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_STOP, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_PAUSE, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_RESUME, false);
                                	break;
                                }
                                case 20 :
                                {
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_START, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_STOP, true);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_PAUSE, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_RESUME, true);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_FULL_MIRROR, false);
                                	break;
                                }
                                default:
                                {
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_START, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_STOP, true);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_PAUSE, true);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FULL_MIRROR_RESUME, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_START, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_STOP, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_PAUSE, false);
                                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_RESUME, false);
                                	break;
                                }
                            }
                            break;
                        }
                        case 9:
                        {
                        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_TRANSMIT, false);
                        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_TARGET_WRITE_DISK, false);
                        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_FULL_MIRROR, false);
                        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_VERIFY, false);
                            break;
                        }
                        default:
                        {
                            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_TRANSMIT, false);
                            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_TARGET_WRITE_DISK, false);
                            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_FULL_MIRROR, false);
                            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_START, false);
                            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_STOP, false);
                            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_PAUSE, false);
                            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_VERIFY_RESUME, false);
                			    popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_VERIFY, true);
                            break;
                        }
                    }
                }
                else
                {
                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_FULL_MIRROR, false);
                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_TARGET_WRITE_DISK, false);
                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_VERIFY, false);
                	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_TRANSMIT, false);
                }
            }
            // DB replication makes the connection submenu visible. Without a replication
            // connection, its mirror, verify, transmit, target, snapshot and extend-parameter
            // items are hidden.
            if (data.isWithDBRep())
            {
            	popMenu.setTBMVisible(RoseConst.OBJECT_ID_MN_ABOUT_CONN, true);
                if (!containsConnect())
                {
                    popMenu.setTBMVisible(RoseConst.OBJECT_ID_MN_FULL_MIRROR, false);
                    popMenu.setTBMVisible(RoseConst.OBJECT_ID_MN_VERIFY, false);
                    popMenu.setTBMVisible(RoseConst.OBJECT_ID_MN_TRANSMIT, false);
                    popMenu.setTBMVisible(RoseConst.OBJECT_ID_MN_TARGET_WRITE_DISK, false);
                    popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_SNAPSHORT, false);
                    popMenu.setTBMVisible(RoseConst.OBJECT_ID_EXTEND_PARAM, false);
                }
            }
            //确定心跳检测是否存在.
            int ok_path_cnt = jobState.getOkPathCount();
            ok_path_cnt = containsOKHeartbeat() ? 1 : 0;
            // flag now also needs an OK heartbeat, unless the group is single-host. Example: two
            // hosts with path state 4 leave flag false, so delete and the state items below stay
            // off.
            flag = flag && (ok_path_cnt > 0 ||isSingleHost);

            // Bring-in, bring-out, monitor, detach, fail-over, take-over and select-data-source
            // items are reset here. Switch is enabled now and narrowed by later layers.
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_IN, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_OUT, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_ENABLE_MONITOR, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_DISABLE_MONITOR, false);
            
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_DETACH, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_FAIL_OVER, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_TAKE_OVER, false);
            setTBMEnableOfSwitch(true);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_SELECT_DATA_SOURCE, false);
            
            int job_state;
            synchronized (dataLock)
			{
				job_state = jobState.getJobState();
			}

            // Force mode is recomputed below. Unlike configForceStartFlg, engineers qualify, and
            // an alive, same-group peer blocks force only when it is busy.
            isForceAction = false;
            // Force start, force stop and force detach need this server to be online, admin or engineer, and idle.
            // The idle test follows the same concurrency-6 rule used for flag.
            if (oneServer.isOnline()// 只有本服务器在线并且空闲才可以.
                    && (oneServer.isAdmin() || oneServer.isEngineer())
                    && (oneServer.isAfterConcurrency6() ? isServerAndClusterAndJobIdel() : oneServer.isServerIdle()))
            {
                ok_path_cnt = containsOKHeartbeat() ? 1 : 0;

                // Force items are disabled when a heartbeat path is OK, or when the peer is alive,
                // online, in the same group and busy; otherwise force mode is set.
                if ((otherServer != null && otherServer.isHAAlive() && otherServer.isOnline() &&
                		RoseSys.isInSameGroup(otherServer.getIOServerID(), oneServer.getIOServerID()) &&
                        (otherServer.isAfterConcurrency6() ? !isOtherServerAndClusterAndJobIdel() : !otherServer.isServerIdle())) || ok_path_cnt > 0 )
                {
                    popMenu.setTBMEnable(RoseConst.OBJECT_ID_FORCE_START, false);
                    popMenu.setTBMEnable(RoseConst.OBJECT_ID_FORCE_STOP, false);
                    popMenu.setTBMEnable(RoseConst.OBJECT_ID_FORCE_DETACH, false);
                }
                else
                {
                    isForceAction = true;

                    // Force start needs the job not brought in and either no bound data or a line
                    // whose target state allows it.
                    boolean isForceStart = !isAppServiceBringIn() &&
                            (!bindData() || isCnnAllowForceStart(getCluServerId()));
                    // One OEM build also enables the update item when force start applies and the
                    // job is not active.
                    if(isForceStart && !isAppServiceActive() && RoseConst.isOemGeek){
                        isUpdateEnable = true;
                    }
                    boolean isJobBringIn = RoseSys.isBringInJob(job_state);
                    popMenu.setTBMEnable(RoseConst.OBJECT_ID_FORCE_START, isForceStart);
                    popMenu.setTBMEnable(RoseConst.OBJECT_ID_FORCE_START_EX, isForceStart);
                    //job状态为强行上线时才可用
                    popMenu.setTBMEnable(RoseConst.OBJECT_ID_FORCE_STOP, isJobBringIn);
                    popMenu.setTBMEnable(RoseConst.OBJECT_ID_FORCE_DETACH, isJobBringIn);
                    if(!RoseConst.isSupportGlobalModule) {
                        // Without the global module, bring-in is offered only when the job is
                        // neither brought in nor force-startable.
                        popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_IN, (!isJobBringIn && !isForceStart));
                    }
                    if(RoseConst.SUPPORT_RESMGR_MODULE)
                    {
                        // With the resource module, bring-in, bring-out, detach and monitor items
                        // are recomputed from resource and detach state, replacing the values just
                        // set.
                        updateBringInOutAndDetachItems(job_state, false);
                    }
                }
            }
            else
            {
                popMenu.setTBMEnable(RoseConst.OBJECT_ID_FORCE_START, false);
                popMenu.setTBMEnable(RoseConst.OBJECT_ID_FORCE_STOP, false);
                popMenu.setTBMEnable(RoseConst.OBJECT_ID_FORCE_DETACH, false);
            }
            boolean isMountPointChangedOrLostOrDataChanged = false;
            if (flag) // 服务器可以操作
            {
                // Normal operations need bound data and a related connection line. A connection in
                // state 1, 2 or 9 blocks them, but a changed or lost mount point, or changed data,
                // still enables select data source.
                if (bindData())
                {
                    if(relateLine != null){
                    	int value1 = getCnntState();
                    	int value2 = getCnntTargetState();
                        // A paused connection or a target state of TAR_PAUSE counts as paused, which
                        // disables the state-dependent items below.
                        conn_is_pause = (value1 == struct_connection_status.PAUSE_STATUS || value2 == struct_target_connection_status.TAR_PAUSE);
                        if (value1 == 1 || value1 == 2 ||value1 == 9)
                        {
                            flag = false;
                        }
                    	if(relateLine.isMountPointChanged() 
                    			|| relateLine.isMountPointLost() 
                    			|| relateLine.isDataChanged())
                    	{
                    		isMountPointChangedOrLostOrDataChanged = true;
                    	}
                    }else{
                        flag = false;
                    }
    			
                }
                else
                {
                    flag = false;
                }
                
                boolean isDBRepDataSource = false; //判断是否是dbrep的数据源
                if(data.isWithDBRep())
                {
                	isDBRepDataSource = true;
                	int state = data.getDbRepResState();
                	// DB rep resource states 1, 7 and 9 do not let select data source on through the DB rep
                	// path.
                	if( state == 1 
                			|| state == 7
                			|| state == 9)
                	{
                		isDBRepDataSource = false;
                	}
                }
                
                // Select data source is enabled when normal operations are allowed, when the mount
                // point or data changed, or when DB replication is in a state other than 1, 7 or
                // 9.
                popMenu.setTBMEnable(RoseConst.OBJECT_ID_SELECT_DATA_SOURCE, flag || isMountPointChangedOrLostOrDataChanged || isDBRepDataSource);
	            //应用服务状态位
                switch (job_state)
                {
                    // The state code picks the transitions offered, and a paused connection
                    // disables them all. Example: on a two-host group, state 54 offers fail-over
                    // and bring-in, while 55 offers take-over and bring-in.
                    case 48:
                    case 50:
                    case 52:
                    case 56:
                        popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_OUT, !conn_is_pause);
                        popMenu.setTBMEnable(RoseConst.OBJECT_ID_DETACH, !conn_is_pause);
                        popMenu.setTBMEnable(RoseConst.OBJECT_ID_FAIL_OVER, !isSingleHost && !conn_is_pause);
                        isUpdateEnable = !conn_is_pause;
                        break;
                    case 49:
                    case 51:
                    case 53:
                        popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_OUT, !conn_is_pause);
                        popMenu.setTBMEnable(RoseConst.OBJECT_ID_DETACH, !conn_is_pause);
                        popMenu.setTBMEnable(RoseConst.OBJECT_ID_TAKE_OVER, !isSingleHost && !conn_is_pause);
                        isUpdateEnable = !conn_is_pause;
                        break;
                    case 54:
                        popMenu.setTBMEnable(RoseConst.OBJECT_ID_FAIL_OVER, !isSingleHost && !conn_is_pause);
                        popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_IN, !conn_is_pause);
                        isUpdateEnable = !conn_is_pause;
                        break;
                    case 55:
                        popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_IN, !conn_is_pause);
                        popMenu.setTBMEnable(RoseConst.OBJECT_ID_TAKE_OVER, !isSingleHost && !conn_is_pause);
                        isUpdateEnable = !conn_is_pause;
                        break;
                    default:
                        break;
                }
                
                // Once the server is operable, switch follows the pause state.
                setTBMEnableOfSwitch(!conn_is_pause);
                if(RoseConst.SUPPORT_RESMGR_MODULE)
                {
                    updateBringInOutAndDetachItems(job_state, false);
                }
                popMenu.setTBMEnable(RoseConst.OBJECT_ID_DELETE, canDelete);
            }
            else
            {
            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_DELETE, false);
            	// Not operable: delete is off. In force mode switch is also off when no online
            	// server exists on the other side.
            	if (isForceAction())
                {
            		param_view_app_service app_srv = GetData();
                    if (getOtherSideIoSrvList(app_srv.getAppServiceData(),true).isEmpty()){
                        setTBMEnableOfSwitch(false);
                    }
                }
            }

            // Modify or preview is enabled except in the Korea OEM build, where it needs job-write
            // support; engineers lose it further down.
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_MODIFY_OR_PREVIEW, RoseConst.isOemKorea ? isJobWriteSupported() :true);
        }
        
        IOServer ioSrv = getIOServer();
        // Whether the job is active here, ignoring state 56.
        boolean is_acv_srv = isAppServiceActive(true);
        boolean isSupportSnapshotRecover = ioSrv.atLeastV60();
        // Mirror state RECOVERING_SNAPSHOT_STATUS disables snapshot take and recover and locks the state-changing items.
        // Snapshot stop-recover shows only on the active server and is enabled only in job state 54.
        boolean condition = jobState.getGlobalCnntMirrorState() != struct_connection_status.RECOVERING_SNAPSHOT_STATUS;
        if (jobState.getCnntMirrorState() == struct_connection_status.RECOVERING_SNAPSHOT_STATUS)
        {
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_SNAPSHORT_TAKE, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_SNAPSHORT_RECOVER, false);
        	popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_SNAPSHORT_RECOVER, !is_acv_srv && isSupportSnapshotRecover); 
            popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_SNAPSHORT_STOP_RECOVER, is_acv_srv);
            if (jobState.getJobState() == 54)
            {
            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_SNAPSHORT_STOP_RECOVER, true);
            }else{
            	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_SNAPSHORT_STOP_RECOVER, false);
            }
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_IN, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_TAKE_OVER, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_FAIL_OVER, false);
            setTBMEnableOfSwitch(false);
            isUpdateEnable = false;
        }
        else
        {
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_SNAPSHORT_TAKE, condition && oneServer.isAdmin());
        	// Recover also needs no paused target and a mirror state other than PAUSE_STATUS; take
        	// needs only the first condition and admin.
        	condition = condition && jobState.getCnntTgtState() != struct_target_connection_status.TAR_PAUSE
                    && jobState.getCnntMirrorState() != struct_connection_status.PAUSE_STATUS;
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_SNAPSHORT_RECOVER, condition && oneServer.isAdmin());
            popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_SNAPSHORT_RECOVER, isSupportSnapshotRecover);
            popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_SNAPSHORT_STOP_RECOVER, false);
        }
        
        // Only narrows delete; it never enables something an earlier step disabled.
        popMenu.setTBMEnable(RoseConst.OBJECT_ID_DELETE, popMenu.isTBMEnabled(RoseConst.OBJECT_ID_DELETE) && isRccJobDelSupported());
        // Append-application is available while either server is online and logged on.
        if ((oneServer != null && oneServer.isOnline() && oneServer.isLogon()) ||
                (otherServer != null && otherServer.isOnline() && otherServer.isLogon()))
        {
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_APPEND_APP, true);
        }else{
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_APPEND_APP, false);
        }
        popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_SNAPSHORT, isRelateCnntNeedDisplay());
        // A connection id of -1 means there is no connection, so the extend-parameter item is off.
        if (getCnntID(pool.getCluSrvId()) == -1)
        {
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_EXTEND_PARAM, false);
        }
        else
        {
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_EXTEND_PARAM, true);
        }

        // A nonzero app or config state disables every state-changing item and the update item,
        // whatever the earlier layers decided.
        if (jobState.getJobAppState() != 0 || jobState.getJobConfState() != 0)
        {
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_FULL_MIRROR, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_VERIFY, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_TRANSMIT, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_TARGET_WRITE_DISK, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_ABOUT_CONN, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_ABOUT_APP_SERVICE, false);
            setTBMEnableOfSwitch(false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_IN, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_OUT, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_DETACH, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_TAKE_OVER, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_FAIL_OVER, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_SNAPSHORT, false);
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_SELECT_DATA_SOURCE, false);
            isUpdateEnable = false;
        }
        //任务配置状态的缓存是否有错
        if(jobState.isJobNeedClearErrorFlag()){
        	// Clear-error is shown only when jobState reports an error flag in the cached config
        	// state.
        	popMenu.setTBMVisible(RoseConst.OBJECT_ID_CLEAR_ERROR_FLAG, true);
        }else{
            popMenu.setTBMVisible(RoseConst.OBJECT_ID_CLEAR_ERROR_FLAG, false);
        }

        //隔离状态下右键菜单不可用.
        if(jobState.isJobDetached()){
        	// A detached job cannot fail over, take over, switch or select a data source.
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FAIL_OVER, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_TAKE_OVER, false);
        	setTBMEnableOfSwitch(false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_SELECT_DATA_SOURCE, false);
        }
        
        if(!jobState.isJobIdle()){ // 任务是忙闲状态.
        	// While the job is busy both monitor toggles are off.
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_ENABLE_MONITOR, false );
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_DISABLE_MONITOR, false );
        }
        // Job更新.
        if(jobState.isJobUpdateOnline()){
        	// During an online update only update-finish stays usable, and in one OEM build only
        	// when the job is not active here. State, connection and snapshot items are off.
        	// Outside an update, update-start and clear-error are enabled.
        	if(RoseConst.isSupportJobUpdateButOwnerMonitor){
	        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_SWITCH,false);
	        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_TAKE_OVER, false);
	        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_FAIL_OVER,false);
        	}
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_UPDATE_START, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_UPDATE_FINISH, RoseConst.isOemGeek ? !is_acv_srv : true );
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_IN, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_OUT, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_DETACH, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_FULL_MIRROR, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_VERIFY, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_TRANSMIT, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_TARGET_WRITE_DISK, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_SNAPSHORT, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_SNAPSHORT_RECOVER, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_SELECT_DATA_SOURCE, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_CLEAR_ERROR_FLAG, false);
        }else{
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_UPDATE_FINISH, false);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_UPDATE_START, true);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_CLEAR_ERROR_FLAG, true);
        }
		// isUpdateEnable collects the state switch, force start, snapshot-recovery and error rules
		// above.
		popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_UPDATE, isUpdateEnable);
        
        int jobType = -1;
        if(null != GetData().getAppServiceData() && null != GetData().getAppServiceData().getBase())
        	jobType = GetData().getAppServiceData().getBase().getType();

        // Job type 10 cannot switch or use connection items.
        if(10 == jobType){
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_FAIL_OVER, false);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_TAKE_OVER, false);
			setTBMEnableOfSwitch(false);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_SELECT_DATA_SOURCE, false);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_TRANSMIT, false);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_TARGET_WRITE_DISK, false);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_FULL_MIRROR, false);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_VERIFY, false);
        }
        // Source transfer state 2 disables snapshot recovery.
        if(2==getSrcCnnTranslateState())
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_SNAPSHORT_RECOVER,false);
        
            // Only the next statement belongs to this if. The snapshot configuration and agent
            // lines after it run for every job.
            if(!data.isOnlyAppService())
        	popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_SNAPSHORT, isSupportSnapshort());
        	
        	boolean isLeastV60 = ioSrv.atLeastV60();
        	// The snapshot configuration items need OS type 1, the SUPPORT_LNX_SNAPSHOT flag and a
        	// V60 or later server.
        	if(getOsType() == 1 && RoseConst.SUPPORT_LNX_SNAPSHOT && isLeastV60 ){
        		popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_SNAPSHORT_CONFIG, true);
        		popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_CONFIG, true);
        	}else{
        		popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_SNAPSHORT_CONFIG, false);
        		popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_CONFIG, false);
        	}
        	// ngnix代理的支持.
        	popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_NGINX_AGENT_CONF, false);
    		// The agent item is shown only on OS type 1 servers for resource application type 56,
    		// and is enabled whenever it is shown.
    		if(RoseConst.isSupportNginxAgent && ioSrv.get_server_type() == 1
    				&& data.getAppServiceData().getBase().getResAppType() == 56)
    		{
        		popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_NGINX_AGENT_CONF, true);
				int tempJobStatus = -1;
				synchronized (dataLock)
				{
					tempJobStatus = jobState.getJobState();
				}
        		popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_NGINX_AGENT_CONF, true);
    		}
    		// With the global module the switch-back item is refreshed, and
    		// refreshSwitchBackPopMenu may re-enable switch.
    		if(RoseConst.isSupportGlobalModule)
        	{
                if(containsGlobalPauseFlag()){
                }
                refreshSwitchBackPopMenu();
        	}
        // Resource sub-items are added and their abort items initialised, with failures ignored.
        addResItems();
        initResAbortMenuItem();
        
        //判断是否支持备份功能
        popMenu.setTBMEnable(RoseConst.OBJECT_ID_BACKUP, isBackupSupported());
        
		boolean isAppendAppSupported = isAppendAppSupported();
        // popMenu must be a ViewPopMenuAppService for the cast on the next line. Resource items
        // are enabled exactly when append-application is not supported.
        popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_APPEND_APP, isAppendAppSupported);
        /**控制资源资源管理器中的资源菜单项*/
        ((ViewPopMenuAppService)popMenu).setResItemEnable(!isAppendAppSupported);
        
        boolean isVerSupported = isCommunicationVersionSupported(RoseConst.MIRRORHA_COMM_STRUCT_VER);
        // Global link needs the communication structure version. The heartbeat-check item skips
        // that test in the Korea OEM build.
        popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_LINK, isVerSupported );
        popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_CHECK_HBTCOM, RoseConst.isOemKorea ? true: isVerSupported);
        
        //工程师用户登录时限制部分菜单
        boolean isEngineerUser = ioSrv.get_logon_model().is_logon_engineer();
        // For engineers, the heartbeat check and backup items are enabled while the admin-only items
        // are disabled. This runs after every other step, so it overrides them.
        if (isEngineerUser)
        {
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_SNAPSHORT, !isEngineerUser);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_SELECT_DATA_SOURCE, !isEngineerUser);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MODIFY_OR_PREVIEW, !isEngineerUser);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_LINK, !isEngineerUser);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_CHECK_HBTCOM, isEngineerUser);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_DELETE, !isEngineerUser);
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_BACKUP, isEngineerUser && isBackupSupported());
        }
        
        //检验用户权限如果是监视用户该按钮不可用
        boolean isMonitorUser = ioSrv.get_logon_model().is_logon_monitor();
        // Monitor users always lose the switch item, even when job update left it enabled.
        if (isMonitorUser)
        {
        	popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_SWITCH, false);
        }
        // Once the early null checks pass, the menu is allowed to show.
        return true;
    }
    
	// 是不是所有集群主机,都在线登录为admin.
	private boolean isAllClusterHostOnlineLogin()
	{
		// Both this IO server and the other server must be online with admin logon. A missing
		// other server fails the check.
		IOServer ioSrv = getIOServer();
		if (null == ioSrv || !ioSrv.isOnline() )
		{
			return false;
		}
		
		if ( !ioSrv.get_logon_model().is_logon_admin() )
		{
			return false;
		}
		
		IOServer otherSrv = getOtherServer();
		if ( null == otherSrv || !otherSrv.isOnline() )
		{
			return false;
		}
		
		if ( !otherSrv.get_logon_model().is_logon_admin() )
		{
			return false;
		}
		
		return true;
	}

    private boolean containsOKHeartbeat()
    {
    	// Any group path state other than 4 counts as OK. A missing IO server or group gives
    	// false.
    	IOServer ioSrv = getIOServer();
    	if (null == ioSrv)
    	{
    		return false;
    	}
    	StructHAGroupInfo grp = getGroupInfo();
    	if (null == grp)
    	{
    		return false;
    	}
    	return ioSrv.getGroupPathState(grp.getGuid()) != 4;
    }

    /** 判断全组连接是否存在暂停 */
    private boolean containsGlobalPauseFlag()
    {
        // Checks the global source state when the global job is active here and the global target
        // state otherwise.
        if (RoseSys.isActiveJob(jobState.getGlobalState()))
        {
            return jobState.getGlobalCnntSrcState() == struct_connection_status.PAUSE_STATUS;
        } else
        {
            return jobState.getGlobalCnntTgtState() == struct_target_connection_status.TAR_PAUSE;
        }
    }

    /** 判断本地连接存在暂停的连接 */
    private boolean containsPauseFlag()
    {
        // First the global states seen locally are checked. Then the other side's view of the same
        // global job is looked up by global GUID in the other cluster's pool. That view checks its
        // source state when active and its target state otherwise.
        if (jobState.getGlobalCnntSrcState() == struct_connection_status.PAUSE_STATUS ||
            jobState.getGlobalCnntTgtState() == struct_target_connection_status.TAR_PAUSE)
        {
            return true;
        }

        // 获取对端服务器信息
        StructResGlobal global = GetData().getAppServiceData().getGlobal();
        // Only the first remote host is used to reach the other side. The group comes from the
        // second remote host ID when it is valid, otherwise from that server's own host ID.
        String remoteHostId = global.getRemoteHostIdByIndex(0);// 只取第一个
        IOServer otherSideServer =
            IOServerManager.getInstance().findServerByIoId(
                IOServerManager.getInstance()
                .get_server_id_by_hostid(remoteHostId));
        // 获取对端服务器镜像组
        StructHAGroupInfo haGroup = null;
        if (global.isValidRemoteHostId(1))
        {
            haGroup =
                RoseSys.getGroupInfo(otherSideServer,
                    global.getRemoteHostIdByIndex(1));
        } else
        {
            haGroup =
                RoseSys.getGroupInfo(otherSideServer, otherSideServer
                    .get_host_id());
        }
        // 获取对端集群服务器
        ClusterHostManager otherSideCluSrv =
            RoseSys.getClusterHostManagerByGroupInfo(haGroup);
        // No matching remote cluster manager counts as no pause.
        if (otherSideCluSrv == null)
        {
            return false;
        }

        // 在对端集群视图对象池中寻找匹配的作业视图对象
        Vector<ViewAtomicAppService> appViewList =
            GuiMain.instance().getClusterUnitBySrvId(
                otherSideCluSrv.getClusterId()).GetViewServer().GetViewPool()
                .GetViewList();
        ViewAtomicAppService rmtAppView = null;
        for (ViewAtomicAppService appView : appViewList)
        {
            if (appView.isThis(global.getGuid()))
            {
                rmtAppView = appView;
                break;
            }
        }

        if (rmtAppView == null)
            return false;

        ViewJobState state = rmtAppView.getJobState();
        if (RoseSys.isActiveJob(state.getJobState()))
        {
            return state.getCnntSrcState() == struct_connection_status.PAUSE_STATUS;
        } else
        {
            return state.getCnntTgtState() == struct_target_connection_status.TAR_PAUSE;
        }
    }

    /** 更新进出组和脱离的菜单项 */
    private void updateBringInOutAndDetachItems(int jobState,
            boolean ignoreBringIn)
    {
        // Recomputes bring-in, bring-out, detach and monitor items from the job state code, the
        // resource counts, and the server's detach list for this job name. Detach stays hidden
        // regardless of state.
        IOServer ioSrv = RoseSys.getIoServerById(getIOServerID());
        if (null == ioSrv)
            return;
        boolean isBringIn = RoseSys.isBringInJob(jobState);

        boolean isBringInAllRes = false;
        if (isBringIn)// 当前作业为进组状态则判断是否所有资源都进组
        {
            isBringInAllRes = isAllResourceBringIn(ioSrv);
        }

        // When ignoreBringIn is true, the bring-in item is left as the caller set it, both here and in the
        // detach check below.
        if (!ignoreBringIn)
        {
            // 进组菜单项根据情况是否使能
            popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_IN, !isBringInAllRes &&
                !isForceAction);
        }

        // 出组菜单项只要进组即可
        popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_OUT, isBringIn);

        // The detach item tracks the bring-in state but is always hidden here.
        popMenu.setTBMEnable(RoseConst.OBJECT_ID_DETACH, isBringIn);
        popMenu.setTBMVisible(RoseConst.OBJECT_ID_DETACH, false);

        // 脱离相关菜单项先禁用
        popMenu.setTBMEnable(RoseConst.OBJECT_ID_ENABLE_MONITOR, false);
        popMenu.setTBMEnable(RoseConst.OBJECT_ID_DISABLE_MONITOR, false);

        // 判断是否脱离
        struct_status_info info = ioSrv.get_model().get_ha_status_info();
        String jobName = getAppServiceName();
        boolean detached = info.isJobDetached(jobName);

        // 作业脱离后进组菜单项不可用
        if (!ignoreBringIn)
        {
            if (detached)
            {
                popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_IN, !detached);
            }
        }

        // Enable-monitor is offered only for detached jobs, and disable-monitor only for
        // brought-in ones.
        popMenu.setTBMEnable(RoseConst.OBJECT_ID_ENABLE_MONITOR, detached);
        popMenu.setTBMEnable(RoseConst.OBJECT_ID_DISABLE_MONITOR, isBringIn);
    }

    /** 判断当前作业内的所有资源(包括虚IP)是否都已经进组 */
    private boolean isAllResourceBringIn(IOServer ioSrv)
    {
        // From V60 the resource cache must show every resource online, for example 4 of 4. Older
        // servers fall back to whether the job's app state counts as brought in.
        if (null == ioSrv)
            return false;
        if (null != ioSrv && ioSrv.atLeastV60())
        {
            StructRsbGUID resGuid = data.getAppServiceData().getBase().getResGuid();
            StructResInfo resInfo =
                ioSrv.getResIOSrv().getResourceCache().getResInfo(
                    RoseTools.convert2ResStructGuid(resGuid),
                    12);
            return resInfo.getResCount() == resInfo.getOnlineResCnt();
        } else
        {
            return RoseSys.isBringInJob(jobState.getJobAppState());
        }

    }

    /** 判断同组其它服务器和本服务器是否空闲 */
    private boolean isOtherServerAndClusterAndJobIdel()
    {
        // Prefers the peer job view's own idle check. If the peer view is gone, the peer server's
        // server and cluster idle flags decide. With no peer server view at all the answer is
        // busy.
        ViewServerUnit otherServer = null;
        // 判断同服务器下的同名作业是否空闲
        ViewAtomicAppService otherAppService =
            pool.findOtherAppServiceView(getAppServiceName());
        if (null != otherAppService)
        {
            return otherAppService.isServerAndClusterAndJobIdel();
        }

        // 如果同服务器下同名作业已删除，则判断本地集群和对端集群是否空闲
        if (null != (otherServer = pool.getOtherServerUnitView()))
        {
            return otherServer.isServerIdle() && otherServer.isClusterIdel();
        }

        return false;
    }

    /** 判断本服务器节点和本集群是否空闲 */
    private boolean isServerAndClusterAndJobIdel()
    {

        // Needs this server, its cluster and this job all idle.
        ViewServerUnit oneServer = pool.getParentView();
        return oneServer.isServerIdle() && oneServer.isClusterIdel() &&
            jobState.isJobIdle();
    }

    private StructResInfo getResInfo()
    {
        // Null unless the resource module is on and the server is V60 or later. Also null without
        // job data.
        IOServer ioSrv = getIOServer();
        if (null != ioSrv && RoseConst.SUPPORT_RESMGR_MODULE && // 资源管理功能
            ioSrv.atLeastV60())
        {
            struct_app_service_object job = data.getAppServiceData();
            if (null == job)
                return null;
            return ioSrv.getResIOSrv().getResourceCache().getResInfo(
                RoseTools.convert2ResStructGuid(job.getBase().getResGuid()),
                12);
        }
        return null;
    }

    /** 悬挂资源异常判断(用于亮灯) */
    public boolean isResUnsteady()
    {
        // Needs getResInfo to return non-null, so call it only when the resource module is on and
        // the server is V60 or later.
        return getResInfo().isResUnsteady();
    }

    /** 悬挂资源异常判断(用于关联作业的悬挂状态依赖关系判断) */
    private boolean isResUnsteady(ViewAtomicAppService otherSideAppView)
    {
        // Same precondition, applied to the other view's resource info.
        return otherSideAppView.getResInfo().isResUnsteady();
    }

    /** 悬挂资源错误状态判断(用于关联作业的悬挂状态依赖关系判断) */
    private boolean isResError(ViewAtomicAppService otherSideAppView)
    {
        return otherSideAppView.getResInfo().isResError();
    }

    /** 刷新切回菜单项的状态 */
    private void refreshSwitchBackPopMenu()
    {
        // 获取作业对应最新的数据
        struct_app_service_object job = GetData().getAppServiceData();
        // Shows switch-back when usable remote servers exist and the group is not single-host. It
        // is then enabled only if both sides are in matching bring-in states, the remote source
        // has an active server, the local peer is healthy, and neither side's job is detached.
        StructResGlobal global = job.getGlobal();
        List<IOServer> remoterIoSrvList = getRemoteServerList(global);
        // With no usable remote server the switch-back item is hidden rather than just
        // disabled.
        if (remoterIoSrvList.isEmpty())
        {
            // 对端作业不存在则隐藏切回菜单项
            popMenu.setTBMVisible(RoseConst.OBJECT_ID_SWITCH_BACK, false);
            return;
        }
        IOServer ioSrv = getIOServer();
        if (null == ioSrv)
            return;

        // 判断是否单机镜像组
        boolean isSingleHostGrp;
        try
        {
            isSingleHostGrp = ioSrv.isSingleHostGroup(job.getBase().getGuid());
        } catch (Exception e)
        {
            // If the group type cannot be determined, the item is left as it was.
            return;
        }

        // A single-host mirror group has no peer to switch back to, so the switch-back item is hidden.
        if (isSingleHostGrp)
        {
            popMenu
                .setTBMVisible(RoseConst.OBJECT_ID_SWITCH_BACK, false);
            return;
        }
        popMenu.setTBMVisible(RoseConst.OBJECT_ID_SWITCH_BACK, true);

        // 判断远端同名作业状态是否相反
        boolean isEnabel = true;
        int jobState =
            remoterIoSrvList.get(0).queryJobStateByGlobalGuid(
                global.getGuid());
        // A result of -1 from the remote query skips the comparison. The XOR enables the item only
        // when both sides agree; local brought in with remote not gives true, which disables it.
        if (-1 != jobState)
        {
            isEnabel =
                !(RoseSys.isBringInJob(jobState) ^ RoseSys
                    .isBringInJob(getAppServiceState()));
        }

        // 对端异常、本端同组集群异常或作业脱离时不能切回
        if (isEnabel)
        {
            isEnabel = isRemoteOK(remoterIoSrvList, global.getGuid());

            if (isEnabel)
            {
                isEnabel = isLocalOtherServerOK();

                if (isEnabel)
                {
                    boolean isRemoteJobDetached = false;
                    struct_status_info statusInfo =
                        remoterIoSrvList.get(0).get_model().get_ha_status_info();
                    if (null != statusInfo)
                    {
                        struct_app_service_object globalJob =
                            remoterIoSrvList.get(0).queryJobByGlobalGuid(
                                global.getGuid());
                        if (null != globalJob)
                        {
                            isRemoteJobDetached =
                                statusInfo.isJobDetached(globalJob.getName());
                        }
                    }
                    if (this.jobState.isJobDetached() || isRemoteJobDetached)
                    {
                        isEnabel = false;
                    }
                }
            }
        }

        popMenu.setTBMEnable(RoseConst.OBJECT_ID_SWITCH_BACK, isEnabel);

        // 可以切回时，改善切回按钮是否选中
        if ((!popMenu.isTBMEnabled(RoseConst.OBJECT_ID_MI_GLOBAL_SWITCH)) &&
            isEnabel )
        {
            // When switch-back is possible, the global switch item is re-enabled even if earlier
            // layers disabled it.
            setTBMEnableOfSwitch(true);
        }
    }

    /**
     * 返回发起切换的本端节点必然是目标镜像组源端节点
     */
    private boolean isRemoteOK(List<IOServer> remoterIoSrvList,
            StructRsbGUID globalGuid)
    {
        // Requires the remote servers to be the global source and one of them to be active for the
        // global job. Any exception counts as not OK.
        boolean isOK = false;

        try
        {
            if (RoseSys.isSourceOfGlobal(remoterIoSrvList, globalGuid))
            {
                isOK = null != queryActiveServer(remoterIoSrvList, globalGuid);
            }
        } catch (Exception e)
        {
            isOK = false;
        }

        return isOK;
    }

    /** 本端同组集群异常时不能切回 */
    private boolean isLocalOtherServerOK()
    {
        // A missing or offline peer does not block. An online peer must be HA-alive and logged on.
        ClusterHostServer hostSrv = RoseSys.getCluHostServer(getOtherCluServerId());
        if (null == hostSrv)
            return true;
        if (!hostSrv.isServerOnline())
            return true;

        return hostSrv.isHaAlive() && hostSrv.isServerLogon();
    }

    /** 集群服务器上查询活动方 */
    private IOServer queryActiveServer(List<IOServer> remoterIoSrvList,
            StructRsbGUID globalGuid)
    {
        // Returns the first ready server whose global pair names a job that is active on it, or
        // null.
        IOServer activeSrv = null;
        for (IOServer ioSrv : remoterIoSrvList)
        {
            if (!RoseSys.isServerReady(ioSrv))
                continue;
            StructGlobalPair global =
                ioSrv.get_model().queryGlobal(globalGuid);
            // 检查对端作业的运行节点是否正确
            if (null != global &&
                RoseSys.isActiveServer(ioSrv, global.getJobName()))
            {
                activeSrv = ioSrv;
                break;
            }
        }
        return activeSrv;
    }

    private List<IOServer> getRemoteServerList(StructResGlobal global)
    {
        // Keeps, in order, each valid remote host ID that maps to a known IO server. Invalid or
        // unknown IDs are skipped, so the list may be empty.
        List<IOServer> ioSrvList = new ArrayList<IOServer>();
        for (String hostId : global.getRemoteHostId())
        {
            IOServer ioSrv;
            if (StructResGlobal.isValidRemoteHostId(hostId) &&
                null != (ioSrv = RoseSys.getIoServerByHostId(hostId)))
            {
                ioSrvList.add(ioSrv);
            }
        }
        return ioSrvList;
    }

    /** 向popmenu中添加资源执行的部分子部件 */
    private void addResItems()
    {
        // Skipped without a cluster host or job. Exceptions from the menu are ignored, so a bad
        // resource entry cannot stop the menu from showing.
        ClusterHostServer clusterSrv = RoseSys.getCluHostServer(getCluServerId());
        struct_app_service_object job = GetData().getAppServiceData();
        if (null == clusterSrv || null == job)
            return;
        try
        {
            ((ViewPopMenuAppService) popMenu).addResMenuItems(clusterSrv, job);
        } catch (Exception e)
        {
        }// 资源项添加，故不报错
    }

    /** 根据子项资源状况和资源子项功能，初始化资源强制中止的使能状态 */
    private void initResAbortMenuItem()
    {
        ClusterHostServer clusterSrv = RoseSys.getCluHostServer(getCluServerId());
        struct_app_service_object job = GetData().getAppServiceData();
        if (null == clusterSrv || null == job)
            return;
        try
        {
            ((ViewPopMenuAppService) popMenu).initResAbortMenuItem(clusterSrv, job);
        } catch (Exception e)
        {
        }// 资源项添加，故不报错
    }

    /** 是否支持Bakcup */
    private boolean isBackupSupported()
    {
        // Backup and job-write support share the same communication version test.
        return isCommunicationVersionSupported(RoseConst.MIRRORHA_COMM_STRUCT_VER);
    }

    /** 在某个通讯版本支持Job_write */
    private boolean isJobWriteSupported()
    {

        return isCommunicationVersionSupported(RoseConst.MIRRORHA_COMM_STRUCT_VER);
    }

    /**
     * 检测RCCJOB_DEL特性的企业版平台是否支持(当状态为错误状态时在删除作业时需要发送RCCJOB_DEL指令一次， params为JOBNAME
     */
    private boolean isRccJobDelSupported()
    {
        // False without an IO server. In the Korea OEM build with major version 6, V50 and V51
        // servers are excluded; otherwise the feature is supported.
        IOServer ioSrv = RoseSys.getIoServerById(getIOServerID());
        if (ioSrv != null)
        {
            if (RoseConst.isOemKorea && RoseProduct.PRCC_VERSION_MAJOR == 6)
            {
                return !(ioSrv.isCommunicationV50() || ioSrv.isCommunicationV51());
            }
            return true;
        }
        return false;
    }


    /** 获取最新功能是否可用，APPEND_APP **/
    private boolean isAppendAppSupported()
    {
        // With the resource module this depends on V50 or V51 communication; without it, on a
        // build flag.
        if (RoseConst.SUPPORT_RESMGR_MODULE)
        {
            IOServer ioSrv = getIOServer();
            if (null == ioSrv)
                return false;
            return (ioSrv.isCommunicationV50() || ioSrv.isCommunicationV51());
        } else
        {
            return RoseConst.isSupportAppendAPP;
        }
    }

    /** 判断服务器通讯版本是否达到指定版本 **/
    private boolean isCommunicationVersionSupported(int version)
    {
        // A missing IO server counts as unsupported.
        IOServer ioSrv = getIOServer();
        if (null == ioSrv)
            return false;
        return ioSrv.getCommunicationVersion() >= version;
    }

    /** 获取源端连接转换状态 */
    public int getSrcCnnTranslateState()
    {
        // Returns 0 when there is no displayed source status.
        struct_connection_status status = getSourceCnntStatus();
        if (null == status)
            return 0;

        return status.getTransState();
    }

    /** 判断逻辑线是否支持强制启动 真假脱离之后创建的连接也可以强制启动 **/
    private boolean isCnnAllowForceStart(int cluSrvId)
    {
        // Without a line the answer is no. A line target state of -1 defers to the job-state rule;
        // otherwise only target states 9 and 8 allow force start.
        if (null == relateLine)
            return false;

        int state = relateLine.getCnnTargetState(cluSrvId);
        // 目标状态为空时由作业决定是否允许强制启动
        if (state == -1)
        {
            return isAppServiceAllowForceStart();
        }

        return state == 9 || state == 8;
    }

    /** 判断IP是否在本机可用 */
    private boolean isActiveIpInGroup()
    {
        // True if any active IP of the job is already bound to an HA NIC of either server in this
        // cluster host.
        ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
        if (cluSrv == null)
        {
            return false;
        }
        return isActiveIpInSrv(cluSrv.getIoServer()) ||
            isActiveIpInSrv(cluSrv.getRemoteIoServer());
    }

    /** 判断IP是否在本机可用 */
    private boolean isActiveIpInSrv(IOServer ioServer)
    {
        // Compares each active IP string exactly against every IP of every HA NIC, and returns on
        // the first match.
        StructResIp ipRes =
            GetData().getAppServiceData().getIp();
        Vector<StructSysNic> nic_list = ioServer.get_model().getHANicList();
        for (int index_a = 0; index_a < ipRes.getActiveIpCount(); index_a++)
        {
            String activeIp = ipRes.getActiveIpString(index_a);
            for (int index_n = 0; index_n < nic_list.size(); index_n++)
            {
                StructSysNic nic = nic_list.elementAt(index_n);
                for (int index_i = 0; index_i < nic.getIpCount(); index_i++)
                {
                    if (nic.getIpString(index_i).equals(activeIp))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** 作业进组菜单项响应函数 */
    private void bringInAppService(boolean isMonitor)
    {
        // With a remote host the user chooses group or global bring-in, and closing the dialog
        // with any option other than 1 cancels. Selection 0, or no remote host, means a local
        // bring-in with confirmation; 1 means global.
        String title =
            GuiLanguageTools
                .getResource("MI_MAIN_MENU_APP_SERVICE_BRING_IN");
        String description = GuiLanguageTools.getResource("TEXT_BRINGIN_SELECT");
        int ret = 0;

        if (GetData().getAppServiceData().getGlobal().isValidRemoteHostId(0))
        {// 存在远端时选择镜像组或全组进组
            DlgSelectGrpOrGlobal dlg = new DlgSelectGrpOrGlobal(title, description);

            dlg.initData(getIOServer(), GetData().getAppServiceData());

            RoseTools.toCenter(dlg);

            dlg.setVisible(true);

            if (dlg.getOptionValue() != 1)
            {
                return;
            }
            ret = dlg.getSelectedValue();
        }

        if (ret == 0)
        {
            bringInAppService(false, true, isMonitor);
        } else
        {
            bringInAppService(true, true, isMonitor);
        }
    }

    private String getBringInConfirmMsg(boolean isGlobal, boolean isMonitor)
    {
        // Picks the confirmation text. Jobs with no replication connection, and jobs whose line is
        // not stopped, get the generic text. A stopped line names the active and standby servers.
        // Monitor bring-ins use monitor texts, with one word swapped in non-Chinese Korea builds.
        if (RoseConst.isOemHIK_MINI)
            return GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT");
        if (!containsConnect(isGlobal))
        {
            return !isMonitor ? GuiLanguageTools
                .getResource("CONFIRM_BRINGIN_JOB") : RoseConst.isOemKorea &&
                !GuiLanguageTools.is_language_chinese() ? GuiLanguageTools
                    .getResource(
                        "CONFIRM_MONITOR_RES_GROUP_WITHOUT_STRAT_CONN")
                        .replace(
                            GuiLanguageTools
                                .getResource("MI_POP_JOB_OUT_DETACH_MINATENANCE"),
                                GuiLanguageTools
                                    .getResource("MI_POP_JOB_ENABLE_MONITOR")) : GuiLanguageTools
                                        .getResource("CONFIRM_MONITOR_RES_GROUP_WITHOUT_STRAT_CONN");
        }
        else if (null != relateLine && relateLine.getCnntState() == struct_connection_status.STOP_STATUS)
        {
            ClusterHostServer server1, otherServer;
            // server1 is the active side and otherServer the standby side, based on this view's
            // job state.
            if (RoseSys.isActiveJob(jobState.getJobState()))
            {
                server1 = RoseSys.getCluHostServer(getCluServerId());
                otherServer = RoseSys.getCluHostServer(getOtherCluServerId());
            } else
            {
                server1 = RoseSys.getCluHostServer(getOtherCluServerId());
                otherServer = RoseSys.getCluHostServer(getCluServerId());
            }

            return !isMonitor ? RoseString.convertFormatString(
                GuiLanguage.msg_box_confirm_bring_in_job.tag_s, new String[] {
                    server1.getServerName(), otherServer.getServerName() }) : RoseConst.isOemKorea &&
            !GuiLanguageTools.is_language_chinese() ? GuiLanguageTools
                .getResource(
                    "CONFIRM_MONITOR_RES_GROUP_WITH_STRAT_CONN")
                    .replace(
                        GuiLanguageTools
                            .getResource("MI_POP_JOB_OUT_DETACH_MINATENANCE"),
                            GuiLanguageTools
                                .getResource("MI_POP_JOB_ENABLE_MONITOR")) : GuiLanguageTools
                                    .getResource("CONFIRM_MONITOR_RES_GROUP_WITH_STRAT_CONN");
        } else
        {
            return !isMonitor ? GuiLanguageTools
                .getResource("CONFIRM_BRINGIN_JOB") : RoseConst.isOemKorea &&
                !GuiLanguageTools.is_language_chinese() ? GuiLanguageTools
                    .getResource(
                        "CONFIRM_MONITOR_RES_GROUP_WITHOUT_STRAT_CONN")
                        .replace(
                            GuiLanguageTools
                                .getResource("MI_POP_JOB_OUT_DETACH_MINATENANCE"),
                                GuiLanguageTools
                                    .getResource("MI_POP_JOB_ENABLE_MONITOR")) : GuiLanguageTools
                                        .getResource("CONFIRM_MONITOR_RES_GROUP_WITHOUT_STRAT_CONN");
        }
    }

    /** 作业是否存在镜像复制和全复制连接 **/
    private boolean containsConnect()
    {
        return null == data ? false : data.getAppServiceData().UsedConn();
    }

    /** 选择作业镜像组还是全组是否存在复制连接 **/
    private boolean containsConnect(boolean isGlobal)
    {
        if (isGlobal)
        {
            return null == data ? false : data.getAppServiceData().getGlobal().hasRepConn();
        } else
        {
            return containsConnect();
        }
    }

    private boolean isExistMntPointChangedOrDataChanged()
    {
        if (null == relateLine)
            return false;
        if (relateLine.isMountPointChanged() ||
            relateLine.isStdbySrvDataChanged())
        {
            return true;
        }
        return false;
    }

    private void bringInAppService(boolean isGlobal, boolean showDlg,
            boolean isMonitor)
    {
        // Refused when an active IP is already in use in the group. The flow then confirms, loads
        // rules if required, and sends the global bring-in, attach or plain bring-in command,
        // logging the result.
        if (isActiveIpInGroup())
        {
            Dlg.showMessage(this, GuiLanguage.msg_box_active_ip_error.tag_s,
                0, GuiLanguage.msgbox_title_error.tag_s, 0);
            return;
        }

        // 根据强制动作，单独/全组进组，分别确认警告信息
        boolean confirmDlgShow = false;// 标记警告窗口是否已显示
        if (isGlobal)
        {
            if (isGlobalForceAction())
            {
                confirmDlgShow = true;
                if (!singleOprationConfirm())
                    return;
            }
        } else
        {
            if (isForceAction())
            {
                confirmDlgShow = true;
                if (!singleOprationConfirm())
                    return;
            }
        }

        // The normal prompt is skipped when the force confirmation already ran, and also when
        // showDlg is false.
        if (!confirmDlgShow && showDlg)
        {

            // 进组时盘信息对比检测,有不一致的时候给警告
            if (isExistMntPointChangedOrDataChanged())
            {
                String msg = "";
                boolean activeHostMntPointChanged =
                    relateLine.isActiveHostMntPointChanged();
                boolean isStdbyHostMntPointChanged =
                    relateLine.isStdbyHostMntPointChanged();
                boolean isStdbyHostDataChanged =
                    relateLine.isStdbyHostDataChanged();
                String mntPointChangedStr =
                    GuiLanguageTools.getResource("MOUNT_POINT_CHANGED");
                // Example message: active host A changed its mount point and standby B changed
                // data, giving "A:<mount changed>;B:<data changed><tip>".
                if (activeHostMntPointChanged)
                {
                    msg += relateLine.getActiveHostSrvName() + ":";
                    msg += mntPointChangedStr;
                }
                if (isStdbyHostMntPointChanged || isStdbyHostDataChanged)
                {
                    msg +=
                        activeHostMntPointChanged ? (";" +
                            relateLine.getStdbyHostSrvName() + ":")
                            : (relateLine.getStdbyHostSrvName() + ":");
                    if (isStdbyHostMntPointChanged)
                        msg += mntPointChangedStr;
                    if (isStdbyHostDataChanged)
                    {
                        String dataChangedStr =
                            GuiLanguageTools.getResource("DATA_CHANGED");
                        msg += isStdbyHostMntPointChanged ? ("," + dataChangedStr)
                            : dataChangedStr;
                    }
                }
                msg +=
                    GuiLanguageTools
                        .getResource("MOUNT_POINT_CHANGED_OR_DATA_CHANGED_TIP_FOLLOW");
                int reply = 1;
                reply =
                    Dlg.showConfirm(GuiMain.instance(), msg, 0,
                        GuiLanguage.msgbox_title_message,
                        2, 0);
                // Reply 0 proceeds, and any other reply cancels the bring-in.
                if (reply != 0)
                {
                    return;
                }
            } else
            {
                String msg = getBringInConfirmMsg(isGlobal, isMonitor);

                int reply = 1;
                reply =
                    Dlg.showConfirm(GuiMain.instance(), msg, 0,
                        GuiLanguage.msgbox_title_message.tag_s,
                        2, 0);
                if (reply != 0)
                {
                    return;
                }
            }

        }

        if (RoseConst.isSupportLoadRulesFileFormRegkey)
        {
            // Rules are loaded on both servers first. Any nonzero error aborts with a message
            // before the command is sent.
            int ret = clusterHostdoLoadRulesFormRegKey();
            if (ret != 0)
            {
                Dlg.showErrMsg(this, null, ret);
                return;
            }
        }

        ClusterHostServer server1 = RoseSys.getCluHostServer(getCluServerId());
        if (null == server1)
            return;
        String job_name = getAppServiceName();
        StructAnsiString OneString = new StructAnsiString();
        OneString.setString(job_name);
        int cmd;
        // Command choice: global bring-in, attach for a monitor bring-in, plain bring-in, also
        // used for monitor on Korean servers without protocol 0x17.
        if (isGlobal)
        {
            // 全组进组
            cmd = PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_BRING_IN;
        } else
        {
            if (isMonitor)
            {
                // 集群版本是否支持监听真假脱离
                if (RoseConst.isOemKorea
                    && !server1.getSocket().isCommunicationV0x17())
                {// 本端不支持真假脱离
                    cmd = PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN;
                } else
                {
                    cmd = PrServerCmd.HA_CLIENT_CMD_JOB_ATTACH;
                }
            } else
            {
                cmd = PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN;
            }
        }
        PrServerCmdResult out =
            server1.exeClusterServerAsyncCmd(cmd, OneString,
                true, true);
        // Logs 121 or 120 for a bring-in. A monitor bring-in logs 207 or 206 in the Korea OEM
        // build and 205 or 204 otherwise.
        if (out.isSuccessful())
            GuiCenter
                .addInformationLog(
                    true,
                    !isMonitor ? 121
                        : RoseConst.isOemKorea ? 207
                            : 205,
                            out.getError(), server1.getServerName(), job_name);
        else
            GuiCenter
                .addErrorLog(
                    true,
                    !isMonitor ? 120
                        : RoseConst.isOemKorea ? 206
                            : 204,
                            out.getError(), server1.getServerName(), job_name);
    }
    
    private void bringOutAppService()
    {
    	// Offers group or global bring-out when a remote host exists. A pause anywhere disables
    	// the global choice and preselects the group.
    	String title = GuiLanguageTools.getResource("MI_MAIN_MENU_APP_SERVICE_BRING_OUT");
    	String description = GuiLanguageTools.getResource("TEXT_BRINGOUT_SELECT");
    	// get selected value.
    	int ret = 0;
    	if (GetData().getAppServiceData().getGlobal().isValidRemoteHostId(0))
    	{
	    	DlgSelectGrpOrGlobal dlg = new DlgSelectGrpOrGlobal(title, description);
	    	dlg.initData(this.getIOServer(), GetData().getAppServiceData());
	    	if (this.containsPauseFlag()){
	    	    dlg.disableGlobal();
	    	    dlg.setGroupSelected();
	    	}
	    	dlg.setVisible(true);
	    	if(dlg.getOptionValue() != 1)
	    		return;
	    	ret = dlg.getSelectedValue();
    	}

    	if (ret == 0)
    	{
            localBringOutAppService();
            
    		// Local bring-out keeps the current focus view by remembering it, clearing all focus
    		// and setting it again.
    		InterfaceFocus focus = GuiMain.instance().getViewFocus();
    		GuiMain.instance().removeAllFocusView();
    		GuiMain.instance().setFocusView(focus);
    	}
    	else
    	{
        	globalBringOut();
    	}
    }
    
    private boolean isGlobalForceAction() {
        // Global force applies when either this side or the remote side is in force mode.
        return isForceAction() || isRemoteForceAction();
    }
    
    private boolean isForceAction() {
        return isForceAction;
    }
    
    private boolean isRemoteForceAction() {
        // Checks the remote side: the first remote server, or the second if the first is offline
        // and the second is online. Force applies when that side's view server is online, admin
        // and idle, its peer is gone, dead, offline or outside its group, and it has no OK
        // heartbeat path.
        IOServer oneServer = null;
        IOServer otherServer = null;
        struct_app_service_object job = GetData().getAppServiceData();
        List<IOServer> remoteSrvList = job.getGlobal().getRemoteServerList();
        if (job != null && !remoteSrvList.isEmpty()) {
            oneServer = remoteSrvList.get(0);
            if((!oneServer.isOnline()) && (remoteSrvList.size() > 1) && remoteSrvList.get(1).isOnline()) {
                oneServer = remoteSrvList.get(1);
            }
            ViewAtomicAppService otherSideAppView = getOtherSideAppServerView(job, oneServer);
            if(otherSideAppView == null)
                return false;

            oneServer = otherSideAppView.getIOServer();
            otherServer = otherSideAppView.getOtherServer();
            if (oneServer.isOnline() && oneServer.get_logon_model().is_logon_admin() && oneServer.isServerIdle()) {
                int ok_path_cnt = otherSideAppView.containsOKHeartbeat() ? 1 : 0;
                if ((otherServer == null || !otherServer.get_model().is_ha_alive() || !otherServer.isOnline() 
                            || !RoseSys.isInSameGroup(otherServer.get_server_io_id(), oneServer.get_server_io_id()))
                    && ok_path_cnt <= 0)
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    private void localBringOutAppService() {
        // Force mode asks the dangerous confirmation and then skips the normal prompt.
        boolean confirmDlgShow = false;
        
        if (isForceAction()) {
            confirmDlgShow = true;
            if(!singleOprationConfirm())
                return;
        }
        localBringOutAppService(!confirmDlgShow);
    }
    
    
    private void localBringOutAppService(boolean isNeedOption)
    {
    	// Does nothing unless the job is brought in.
    	if(data == null || !RoseSys.isBringInJob(this.jobState.getJobState()))
    		return;
    	
        if(isNeedOption)
        {
        	try
        	{
	        	// make a sound when bring out
	        	Toolkit.getDefaultToolkit().beep();
	        	
	    		String msg;
	    		if(RoseConst.isOemHIK_MINI)
	    			msg = GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT");
	    		else
	    			msg = GuiLanguage.msg_box_confirm_bring_out_job.tag_s;
	    		
	    		int reply = 1;
	
	    		if(RoseConst.IS_OEM_DAHUA_ICC) {
	    			msg = GuiLanguageTools.getResource("MSGBOX_BRING_OUT_TIPS_FOR_DAHUAICC");
	    		}
	
	    		// Reply 0 proceeds. The prompt sits in a try block whose exceptions fall through
	    		// to sending the command.
	    		reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message, 3, 0);
	    		if(reply != 0)
	    			return;
        	}
        	catch(Exception o)
        	{
        		
        	}
        }
        
    	int cluSrvId = this.getCluServerId();
    	String job_name = getAppServiceName();
    	StructAnsiString OneString = new StructAnsiString();
    	OneString.setString(job_name);
    	ClusterHostServer server1 = RoseSys.getCluHostServer(cluSrvId);
    	if(null != server1){
    		// The bring-out command is sent with the job name. Logs 123 and 122 record success and failure
    		// on the cluster server.
    		PrServerCmdResult out = server1.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGOUT,OneString,true, true);
    		if(out.isSuccessful()){
    			GuiCenter.addInformationLog(true,
    					123,0, 
    					RoseSys.getServerNameByCluSrvId(cluSrvId),job_name);
    		}else{
    			GuiCenter.addErrorLog(true, 122,out.getError(), 
    					RoseSys.getServerNameByCluSrvId(cluSrvId),job_name);
    		}
    	}
    }

    private void detachAppService()
    {
    	// Chooses group or global detach when a remote host exists. Global detach asks the
    	// dangerous confirmation only if some remote server is offline, for example when one of
    	// two is online.
    	String title = GuiLanguageTools.getResource("MI_POP_JOB_DETACH");
    	String description = GuiLanguageTools.getResource("TEXT_DETACH_SELECT");
    	// get selected value.
    	int ret = 0;
    	if (GetData().getAppServiceData().getGlobal().isValidRemoteHostId(0))
    	{
	    	DlgSelectGrpOrGlobal dlg = new DlgSelectGrpOrGlobal(title, description);
	    	dlg.initData(this.getIOServer(), GetData().getAppServiceData());
	    	RoseTools.toCenter(dlg);
	    	dlg.setVisible(true);
	    	if(dlg.getOptionValue() != 1)
	    		return;
	    	ret = dlg.getSelectedValue();
    	}

    	if (ret == 0)
    	{
    	    if (isForceAction() && !singleOprationConfirm())
    	        return;
    	    
			localDetachAppService();
    	}
    	else
    	{
        	// if not all remote servers are online, ask for confirmation first.
        	int onlineCnt = 0;
        	List<IOServer> ioSrvList = GetData().getAppServiceData().getGlobal().getRemoteServerList();
        	for(IOServer ioSrv : ioSrvList) {
        	    if (ioSrv.isOnline()) ++onlineCnt;
        	}
        	if(onlineCnt != ioSrvList.size() && !singleOprationConfirm())
        	    return;
        	
    		globalDetach();
    	}
    }
    
    private void localDetachAppService()
    {
        localDetachAppService(true);
    }

    
    private void localDetachAppService(boolean isNeedOption)
    {
    	// Sends plain detach or the extended detach that also stops connections. With
    	// isNeedOption, jobs using a connection on V51 or later servers get a three-way choice.
    	// Other jobs get a yes or no prompt.
    	ClusterHostServer server1 = RoseSys.getCluHostServer(getCluServerId());
    	if(data == null || null == server1){
    		return;
    	}
		// The command is a plain detach. It becomes the extended detach when the user chooses to detach and also
		// stop connections.
		int cmdId = PrServerCmd.HA_CLIENT_CMD_JOB_DETACH;
    	if(isNeedOption)
    	{
	    	if(data.getAppServiceData().isUseConn() && server1.getIoServer().atLeastV51())
			{
	    		String msg = GuiLanguageTools.getResource("TXT_CFM_DETACH_RES_GROUP_WITH_STOP_CNN_INFO");
	    		if(RoseConst.isOemKorea && !GuiLanguageTools.is_language_chinese())
	    			msg = msg.replace(GuiLanguageTools.getResource("MI_POP_JOB_IN_DETACH_MINATENANCE"), GuiLanguageTools.getResource("MI_POP_JOB_DISABLE_MONITOR"));
	    		
	    		int reply;
	    		if(RoseConst.SUPPORT_SHOW_ENABLE_MONITOR_TIMER) {
		    		DlgJobEnableMonitorTime dlg = new DlgJobEnableMonitorTime(GuiMain.getDlgParent(), getIOServer(), msg,
		    				GuiLanguage.msgbox_title_message.tag_s, 3);
		    		 SysTools.setDialogSize(dlg, 300, 150);
		    		 RoseTools.toCenter(dlg);
		    		 dlg.setJobName(getAppServiceName());
		    		 dlg.setVisible(true); //Note: will be modality after show().
		    		 
		    		 reply = dlg.getOption();
		    		 if (reply == 2) {
		    			 return; 
		    		 }
	    		} else {
	    			reply = Dlg.showConfirm(GuiMain.instance(), msg,
		    				0,
		    				GuiLanguage.msgbox_title_message,
		    				3,
		    				0);
	    		}

	    		// Reply 1 picks the extended detach, 0 keeps the plain one, and anything else
	    		// cancels.
	    		if(reply == 1) { // detach and stop connections
	    			cmdId = PrServerCmd.HA_CLIENT_CMD_JOB_DETACH_EX;
	    		} else if(reply != 0) {
	    			return; 
	    		} 
			} else {
	    		String msg = GuiLanguageTools.getResource("TXT_CFM_DETACH_RES_GROUP_WITHOUT_STOP_CNN_INFO");
	    		if(RoseConst.isOemKorea && !GuiLanguageTools.is_language_chinese())
	    			msg = msg.replace(GuiLanguageTools.getResource("MI_POP_JOB_IN_DETACH_MINATENANCE"), GuiLanguageTools.getResource("MI_POP_JOB_DISABLE_MONITOR"));

	    		int reply;
	    		if(RoseConst.SUPPORT_SHOW_ENABLE_MONITOR_TIMER) {
		    		DlgJobEnableMonitorTime dlg = new DlgJobEnableMonitorTime(GuiMain.getDlgParent(), getIOServer(), msg,
		    				GuiLanguage.msgbox_title_message.tag_s, 3);
		    		 SysTools.setDialogSize(dlg, 300, 150);
		    		 RoseTools.toCenter(dlg);
		    		 dlg.setJobName(getAppServiceName());
		    		 dlg.setUseConn(false);
		    		 dlg.setVisible(true); //Note: will be modality after show().
		    		 
		    		 reply = dlg.getOption();
		    		 if (reply == 2) {
		    			 return; 
		    		 }
	    		} else {
	    			reply = Dlg.showConfirm(GuiMain.instance(), msg, 
		    				0,
		    				GuiLanguage.msgbox_title_message,
		    				3,
		    				0);
	    		}
		    	
	    		if(reply != 0) {
	    			return;
	    		}
			}
    	}
    	
    	String job_name = getAppServiceName();
    	StructAnsiString OneString = new StructAnsiString();
    	OneString.setString(job_name);
    	PrServerCmdResult out = server1.exeClusterServerAsyncCmd(cmdId, OneString, true, true);
		int ret = out.getError();
		// Error 0 logs success with 209 in the Korea OEM build or 193 otherwise. Failures log 208
		// or 192 with the error code.
		if(0 == ret)
		{
			GuiCenter.addInformationLog(true, RoseConst.isOemKorea ? 209 : 193, 0, 
					server1.getServerName(), job_name);
		}
		else
		{
			GuiCenter.addErrorLog(true, RoseConst.isOemKorea ? 208 : 192, ret, server1.getServerName(), job_name);
		}
    }

    private void switchAppService()
    {
    	// With a remote host the user picks a local or global switch. Global is disabled when the
    	// remote source's active server or this job's active server is not ready, admin and idle.
    	// Local is disabled when this or the other local server is not.
    	int ret = 0;
    	
    	if(GetData().getAppServiceData().getGlobal().isValidRemoteHostId(0))
    	{
    		IOServer curSrv = this.getIOServer();
    		IOServer otherSrv = getOtherServer();
        	String title = GuiLanguageTools.getResource("MI_MAIN_MENU_APP_SERVICE_SWITCH");
        	String description = GuiLanguageTools.getResource("TEXT_SWITCH_SELECT");
        	// check current status is global source.
        	boolean remoteIsStandBy = RoseSys.isGlobalSource(curSrv, this.getGlobalGuid());
        	// can "switch local cluster".
        	DlgSelectGrpOrGlobal dlg = new DlgSelectGrpOrGlobal(title, description, false, true);
        	dlg.setLocalClusterInfo(this.isAppServiceActive() ? otherSrv : curSrv, remoteIsStandBy);
        	dlg.initData(this.getIOServer(), GetData().getAppServiceData());
        	// check source and target status.
            StructResGlobal global = GetData().getAppServiceData().getGlobal();
            //需要根据资源分裂寻找active server
            IOServer srcActive = queryActiveServer(getRemoteServerList(global), global.getGuid());
            IOServer stbActive = this.getIOServer();
            if (!RoseSys.isActiveServer(stbActive, GetData().getAppServiceData().getName()))
            {
                stbActive = this.getOtherServer();
            }
	        boolean srcSrvStatNotOk = (!RoseSys.isServerReady(srcActive) || !srcActive.get_logon_model().is_logon_admin() || !srcActive.isServerIdle());
	        boolean trgSrvStatNotOk = (!RoseSys.isServerReady(stbActive) || !stbActive.get_logon_model().is_logon_admin() || !stbActive.isServerIdle());
	        boolean currSrvStatNotOk = (!RoseSys.isServerReady(curSrv) || !curSrv.get_logon_model().is_logon_admin() || !curSrv.isServerIdle());
	        boolean otherSrvStatNotOk = (!RoseSys.isServerReady(otherSrv) || !otherSrv.get_logon_model().is_logon_admin() || !otherSrv.isServerIdle());
	        if(srcSrvStatNotOk || trgSrvStatNotOk)
	        {
	        	dlg.disableGlobal();
	        }
	        if(currSrvStatNotOk || otherSrvStatNotOk)
	        {
	        	dlg.disableGroup();
	        }
	        // OK is disabled only when global is unusable and either the target or current server
	        // is bad. Example: only the other local server busy leaves global usable, so OK stays
	        // on while the group option is off.
	        if((srcSrvStatNotOk || trgSrvStatNotOk) && (trgSrvStatNotOk || currSrvStatNotOk))
	        {
	        	dlg.setOkBtnEnable(false);
	        }
	        else
	        {
	        	dlg.setOkBtnEnable(true);
	        }
	        
	        dlg.setVisible(true);
	    	if(dlg.getOptionValue() != 1)
	    		return;
	    	ret = dlg.getSelectedValue();
    	}
    	
    	if(ret == 0)
    	{
			localSwitchAppService(true);
    	}
    	else
    	{
			switchGlobalAppService();
    	}
    }
    
    private void switchGlobalAppService()
    {
        // If the global source connection is stopped, the user must choose the new source. The
        // local step runs on the chosen side, then switchBack runs on a worker thread. Otherwise,
        // after a check-code confirmation, the global switch runs here if this is the global
        // source, or on the other side's view.
        boolean bNeedChooseSrv = false;
        boolean isRemoteDataUseful = true;
        ViewAtomicAppService otherSideAppView = null;
        IOServer otherSrv = getOtherServer();
        List<IOServer> ioSrvList = new Vector<IOServer>();
        List<IOServer> otherSideIoSrvList = new Vector<IOServer>();
        RoseObject obj = new RoseObject();
        
        boolean bRemote = getSwitchToServerList(ioSrvList);
        // check global status and get recovery source.
        GlobalUIDataModel globalData = GlobalManager.getInstance().getGlobalViewDataModel(getGlobalGuid());
        if(globalData != null && globalData.getSourceStatus() != null && 
            globalData.getSourceStatus().getCnntState() == struct_connection_status.STOP_STATUS)
        {
            bNeedChooseSrv = true;
        }
        
        otherSideIoSrvList = getOtherSideIoSrvList(GetData().getAppServiceData(), true);
        // With no online server on the other side, the switch ends with an error message.
        if(otherSideIoSrvList.isEmpty()) {
            Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_SERVER_NOT_ONLINE"), 0);
            return;
        }
        IOServer othersideSrv1 = null;
        IOServer othersideSrv2 = null;
        othersideSrv1 = otherSideIoSrvList.get(0);
        if(otherSideIoSrvList.size() > 1)
            othersideSrv2 = otherSideIoSrvList.get(1);
        
        if(bNeedChooseSrv) {
            DlgSwitchRemote dlg = new DlgSwitchRemote(SwingUtilities.getWindowAncestor(this));
            dlg.init(ioSrvList, bRemote);
            dlg.setVisible(true);
            dlg.dispose();
            if(!dlg.isConfirmed())
                return;
            
            IOServer selSrv = dlg.getSelectedServer();
            isRemoteDataUseful = dlg.isRemoteDataUseful();
            // get other end service view.
            if(bRemote) {//remote end
                otherSideAppView = getOtherSideAppServerView(GetData().getAppServiceData(), othersideSrv1);
                if(otherSideAppView == null || !otherSideAppView.dealLocalOperation(selSrv, othersideSrv1, othersideSrv2))
                    return;
            } else {//local end
                if(!dealLocalOperation(selSrv, this.getIOServer(), otherSrv))
                    return;
            }
            // The worker thread reads the selection through obj; bRemote is effectively final and
            // captured directly.
            obj.tag_b = isRemoteDataUseful;
            obj.extend = otherSideAppView;
            obj.tag_o = selSrv;
            
            new Thread(new Runnable(){ 
                @Override
                public void run(){
                    switchBack((IOServer)obj.tag_o, (ViewAtomicAppService)obj.extend, bRemote, obj.tag_b);
                }
            }).start();
        } else {
            StringBuilder desc = new StringBuilder();
            desc.append(GuiLanguageTools.getResource("COMFIG_OP_INPUT_CHECKCODE")); // input checkcode
            String title = GuiLanguageTools.getResource("TXT_GLOBAL_SWITCH");
            DlgConfirm dlgConfirm = new DlgConfirm(SwingUtilities.getWindowAncestor(this), desc.toString(), title);
            RoseTools.toCenter(dlgConfirm);
            dlgConfirm.setVisible(true);
            if (!dlgConfirm.isConfirmed())
                return;
            if(bRemote) {
                globalSwitchAppService();
            } else {
                otherSideAppView = getOtherSideAppServerView(GetData().getAppServiceData(), othersideSrv1);
                if(otherSideAppView != null)
                    otherSideAppView.globalSwitchAppService();
            }
        }
    }
    
    /**
     * Runs the global selection step on the view that owns the chosen side. A delayed active
     * switch follows unless the selection already carried the active flag. Any error shows message
     * 108.
     */
    private void switchBack(IOServer selSrv, ViewAtomicAppService otherSideAppView, boolean bRemote, boolean isRemoteDataUseful) {
        SWITCH_BACK_OP op;
        if(bRemote) {
            op = otherSideAppView.getGlobalOp(selSrv, isRemoteDataUseful);
        } else {
            op = getGlobalOp(selSrv, isRemoteDataUseful);
        }

        int errNo;
        if(bRemote) {
            errNo = otherSideAppView.dealGlobalOperation(selSrv, op);
        } else {
            errNo = dealGlobalOperation(selSrv, op);
        }
        if(0 == errNo && op != SWITCH_BACK_OP.OP_SELECT_SOURCE_OVERWRITED) {
            if(bRemote) {
                errNo = otherSideAppView.dealGlobalOperation(selSrv, SWITCH_BACK_OP.OP_SWITCH);
            } else {
                errNo = dealGlobalOperation(selSrv, SWITCH_BACK_OP.OP_SWITCH);
            }
        }
        if(0 != errNo) { 
            int logId = 108;
            Dlg.showErrMsg(this,RoseString.getLocalLogMessage(logId), errNo);
        }
    }
    
    /**
     * Keeps the remote servers, online only when asked, and moves an active one to the front. The
     * first kept server is appended even if active. Example: standby A then active B gives [B, A];
     * active A then standby B gives [A, B].
     */
    private List<IOServer> getOtherSideIoSrvList(final struct_app_service_object job, final boolean onlyOnline) {
        List<IOServer> ioSrvListTmp = null;
        Vector<IOServer> ioSrvList = new Vector<IOServer>();
        ioSrvListTmp = job.getGlobal().getRemoteServerList();
        for(IOServer ioSrv : ioSrvListTmp) {
            if(onlyOnline && !ioSrv.is_online())
                continue;
            
            if(!ioSrvList.isEmpty() && RoseSys.isActiveServer(ioSrv, job.getName()))
                ioSrvList.insertElementAt(ioSrv, 0);
            else
                ioSrvList.add(ioSrv);
        }
        return ioSrvList;
    }
    
    /**
     * Finds, in the other cluster's view, the box on ioSrv for the same global job. It checks the
     * cluster view's server unit, then that unit's other unit, matching by IO server ID. Returns
     * null when any piece is missing.
     */
    private ViewAtomicAppService getOtherSideAppServerView(final struct_app_service_object job, final IOServer ioSrv) {
        ViewAtomicAppService appView = null;
        StructHAGroupInfo otherSideGroup = RoseSys.getOtherSideGroup(job.getGlobal());
        if (otherSideGroup != null) {
            ClusterHostManager otherSideCluSrv = RoseSys.getClusterHostManagerByGroupInfo(otherSideGroup);
            if (otherSideCluSrv != null) {
                struct_app_service_object jobApp = ioSrv.queryJobByGlobalGuid(job.getGlobal().getGuid());
                // get other side cluster view.
                ViewClusterUnit otherSideCluView = GuiMain.instance().getClusterUnitByCluId(otherSideCluSrv.getClusterId());
                if(otherSideCluView != null && jobApp != null) {
                    // get other side server view.
                    ViewServerUnit serverUnit = otherSideCluView.GetViewServer();
                    if(serverUnit != null && serverUnit.getIOServerID() == ioSrv.get_server_io_id()) {
                        appView = serverUnit.findAppServiceView(jobApp.getBase().getName());
                    } else {
                        serverUnit = otherSideCluView.getOtherServerUnitDirect(serverUnit);
                        if(serverUnit != null && serverUnit.getIOServerID() == ioSrv.get_server_io_id()) {
                            appView = serverUnit.findAppServiceView(jobApp.getBase().getName());
                        }
                    }
                }
            }
        }
        return appView;
    }
    
    /**
     * Looks up the job with the same resource GUID on ioSrv and returns its box in the local peer
     * server view. Returns null if the peer view is not for ioSrv.
     */
    private ViewAtomicAppService getOtherServerAppServerView(final struct_app_service_object job, final IOServer ioSrv) {
        ViewAtomicAppService appView = null;
        struct_app_service_object jobApp = ioSrv.queryJobByResGuid(job.getBase().getResGuid());
        // get other server view.
        ViewServerUnit serverUnit = this.pool.getOtherServerUnitView();
        if(serverUnit != null && serverUnit.getIOServerID() == ioSrv.get_server_io_id()) {
            appView = serverUnit.findAppServiceView(jobApp.getBase().getName());
        }
        return appView;
    }
    
    /**
     * If this is the global source, returns true with the online other-side servers. Otherwise
     * returns false with the local servers, active side first. The other server is added only when
     * online and distinct from this one.
     */
    private boolean getSwitchToServerList(List<IOServer> ioSrvList) {
        boolean bRemote = false;
        IOServer otherSrv = null;
        boolean isActive = this.isAppServiceActive();
        boolean isGlobalSource = RoseSys.isGlobalSource(this.getIOServer(), this.getGlobalGuid());
        if(isGlobalSource) {
            bRemote = true;
            ioSrvList.addAll(getOtherSideIoSrvList(GetData().getAppServiceData(), true));
        } else {
            otherSrv = getOtherServer();
            if(isActive) {
                // add local end firstly.
                ioSrvList.add(this.getIOServer());
                if((otherSrv != null) && (otherSrv.get_server_io_id() != this.getIOServerID()) && otherSrv.isOnline())
                    ioSrvList.add(otherSrv);
            } else {
                // add other server firstly.
                if((otherSrv != null) && (otherSrv.get_server_io_id() != this.getIOServerID()) && otherSrv.isOnline())
                    ioSrvList.add(otherSrv);
                ioSrvList.add(this.getIOServer());
            }
        }
        return bRemote;
    }

    /**
     * Asks for confirmation only when showConfirm is true, then sends the take-over command for this
     * service through the cluster host server. The server log records 125 on success and 124 on
     * failure.
     */
    private void takeOverAppService(boolean showConfirm) {
        if (data == null) {
            return;
        }
        boolean isActive = isAppServiceActive();
        int cluSrvId = this.getCluServerId();
        String job_name = this.getAppServiceName();
        StructAnsiString OneString = new StructAnsiString();
        OneString.setString(job_name);
        ClusterHostServer server1 = RoseSys.getCluHostServer(cluSrvId);
        ClusterHostServer otherServer = RoseSys.getCluHostServer(this.getOtherCluServerId());
        if (showConfirm) {
            try {
                Toolkit.getDefaultToolkit().beep();
                // The arguments name the current and other server, ordered by whether this job is
                // active here. A Korean-language Korea OEM build passes none.
                String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT") : RoseConst.showFailoverTakeover ? GuiLanguage.msg_box_confirm_take_over_job.tag_s : RoseString.convertFormatString(GuiLanguageTools.getResource("MSGBOX_CONFIRM_APP_TO_OTHER"), isActive ? (RoseConst.isOemKorea && GuiLanguageTools.is_language_korean() ? new String[]{} : new String[]{server1.getServerName(), otherServer.getServerName()}) : (RoseConst.isOemKorea && GuiLanguageTools.is_language_korean() ? new String[]{} : new String[]{otherServer.getServerName(), server1.getServerName()}));
                if (RoseConst.IS_OEM_DAHUA && jobState.isJobUpdateOnline()) {
                    msg = GuiLanguageTools.getResource("TXT_UPDATEING_SWITCH_TIPS");
                }
                int reply = 1;
                // In one OEM build, a brought-in standby with resource errors or unsteady
                // resources needs the check-code dialog instead of the plain prompt, and
                // cancelling ends the operation. The standby is the peer box when active here,
                // otherwise this box.
                if (RoseConst.isOemGeek) {
                    ViewAtomicAppService stdbyAppView = null;
                    ViewJobState stdbyState;
                    if (RoseSys.isActiveJob(jobState.getJobState())) {
                        struct_app_service_object job = this.GetData().getAppServiceData();
                        stdbyAppView = this.getOtherServerAppServerView(job, otherServer.getIoServer());
                        stdbyState = stdbyAppView.getJobState();
                    } else {
                        stdbyState = jobState;
                        stdbyAppView = this;
                    }
                    if (RoseSys.isBringInJob(stdbyState.getJobState())) {
                        if (isResError(stdbyAppView) || isResUnsteady(stdbyAppView)) {
                            DlgCheckCode dlg_select = new DlgCheckCode(SwingUtilities.getWindowAncestor(this));
                            if (isResError(stdbyAppView)) {
                                msg = RoseString.convertFormatString(GuiLanguageTools.getResource("MSG_BOX_RES_ERROR_SWITCH"), new String[]{"<span style='color: red;'>", "</span>"});
                                dlg_select.initData(GuiLanguage.msgbox_title_message.tag_s, "<html>" + msg + "</html>");
                                RoseTools.toCenter(dlg_select);
                                dlg_select.setVisible(true);
                                if (dlg_select.isCancel()) {
                                    dlg_select.dispose();
                                    return;
                                }
                                reply = 0;
                            }
                            if (isResUnsteady(stdbyAppView)) {
                                msg = RoseString.convertFormatString(GuiLanguageTools.getResource("MSG_BOX_RES_UNSTEADY_SWITCH"), new String[]{});
                                dlg_select.initData(GuiLanguage.msgbox_title_message.tag_s, "<html>" + msg + "</html>");
                                RoseTools.toCenter(dlg_select);
                                dlg_select.setVisible(true);
                                if (dlg_select.isCancel()) {
                                    dlg_select.dispose();
                                    return;
                                }
                                reply = 0;
                            }
                        } else {
                            reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                                    3, 0);
                        }
                    } else {
                        reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                                3, 0);
                    }
                } else {
                    reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                            3, 0);
                }
                if (reply != 0) {
                    return;
                }
            } catch (Exception e) {
            }
        }
        if (server1 != null) {
            PrServerCmdResult out = server1.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_TAKEOVER,
                    OneString, true, true);
            if (out.isSuccessful()) {
                GuiCenter.addInformationLog(true, 125,
                        out.getError(), RoseSys.getServerNameByCluSrvId(cluSrvId), job_name);
            } else {
                GuiCenter.addErrorLog(true, 124,
                        out.getError(), RoseSys.getServerNameByCluSrvId(cluSrvId), job_name);
            }
        }
    }

    /**
     * This mirrors takeOverAppService but sends the fail-over command. The success log 127 always passes
     * error code 0, and the failure log 126 carries the server error.
     */
    private void failOverAppService(boolean showConfirm) {
        if (data == null) {
            return;
        }
        boolean isActive = isAppServiceActive();
        int cluSrvId = this.getCluServerId();
        final String job_name = this.getAppServiceName();
        StructAnsiString OneString = new StructAnsiString();
        OneString.setString(job_name);
        final ClusterHostServer server1 = RoseSys.getCluHostServer(cluSrvId);
        ClusterHostServer otherServer = RoseSys.getCluHostServer(this.getOtherCluServerId());
        if (showConfirm) {
            try {
                Toolkit.getDefaultToolkit().beep();
                String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT") : RoseConst.showFailoverTakeover ? GuiLanguage.msg_box_confirm_fail_over_job.tag_s : RoseString.convertFormatString(GuiLanguageTools.getResource("MSGBOX_CONFIRM_APP_TO_OTHER"), isActive ? (RoseConst.isOemKorea && GuiLanguageTools.is_language_korean() ? new String[]{} : new String[]{server1.getServerName(), otherServer.getServerName()}) : (RoseConst.isOemKorea && GuiLanguageTools.is_language_korean() ? new String[]{} : new String[]{otherServer.getServerName(), server1.getServerName()}));
                if (RoseConst.IS_OEM_DAHUA && jobState.isJobUpdateOnline()) {
                    msg = GuiLanguageTools.getResource("TXT_UPDATEING_SWITCH_TIPS");
                }
                int reply = 1;
                if (RoseConst.isOemGeek) {
                    ViewAtomicAppService stdbyAppView = null;
                    ViewJobState stdbyState;
                    if (RoseSys.isActiveJob(jobState.getJobState())) {
                        struct_app_service_object job = this.GetData().getAppServiceData();
                        stdbyAppView = this.getOtherServerAppServerView(job, otherServer.getIoServer());
                        stdbyState = stdbyAppView.getJobState();
                    } else {
                        stdbyState = jobState;
                        stdbyAppView = this;
                    }
                    if (RoseSys.isBringInJob(stdbyState.getJobState())) {
                        if (isResError(stdbyAppView) || isResUnsteady(stdbyAppView)) {
                            DlgCheckCode dlg_select = new DlgCheckCode(SwingUtilities.getWindowAncestor(this));
                            if (isResError(stdbyAppView)) {
                                msg = RoseString.convertFormatString(GuiLanguageTools.getResource("MSG_BOX_RES_ERROR_SWITCH"), new String[]{"<span style='color: red;'>", "</span>"});
                                dlg_select.initData(GuiLanguage.msgbox_title_message.tag_s, "<html>" + msg + "</html>");
                                RoseTools.toCenter(dlg_select);
                                dlg_select.setVisible(true);
                                if (dlg_select.isCancel()) {
                                    dlg_select.dispose();
                                    return;
                                }
                                reply = 0;
                            }
                            if (isResUnsteady(stdbyAppView)) {
                                msg = RoseString.convertFormatString(GuiLanguageTools.getResource("MSG_BOX_RES_UNSTEADY_SWITCH"), new String[]{});
                                dlg_select.initData(GuiLanguage.msgbox_title_message.tag_s, "<html>" + msg + "</html>");
                                RoseTools.toCenter(dlg_select);
                                dlg_select.setVisible(true);
                                if (dlg_select.isCancel()) {
                                    dlg_select.dispose();
                                    return;
                                }
                                reply = 0;
                            }
                        } else {
                            reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                                    3, 0);
                        }
                    } else {
                        reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                                3, 0);
                    }
                } else {
                    reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                            3, 0);
                }
                if (reply != 0) {
                    return;
                }
            } catch (Exception e) {
            }
        }
        if (server1 != null) {
            PrServerCmdResult out = server1.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_FAILOVER,
                    OneString, true, true);
            if (out.isSuccessful()) {
                GuiCenter.addInformationLog(true, 127,
                        0, RoseSys.getServerNameByCluSrvId(cluSrvId), job_name);
            } else {
                GuiCenter.addErrorLog(true, 126,
                        out.getError(), RoseSys.getServerNameByCluSrvId(cluSrvId), job_name);
            }
        }
    }

    private void doSwitchBack() {
        // Switch back in three steps. The user picks a server, then the local step makes it active
        // by force start, select source or take-over, then the global step selects source if
        // needed and switches. A global error shows message 108.
        IOServer curSrv = RoseSys.getIoServerById(pool.getIOServerID());
        if (null == curSrv) {
            return;
        }
        IOServer otherSrv = this.getOtherServer();
        // 整个操作向导的第一步选择某台服务器
        RoseObject retObj = showSwitchBackDlg(curSrv, otherSrv);
        if (null == retObj) {
            return;
        }
        IOServer selSrv = (IOServer) retObj.tag_o;
        if (!dealLocalOperation(selSrv, curSrv, otherSrv)) {
            return;
        }
        SWITCH_BACK_OP op = getGlobalOp(selSrv, retObj.tag_b);
        int errNo = dealGlobalOperation(selSrv, op);
        if (0 == errNo && op != SWITCH_BACK_OP.OP_SELECT_SOURCE_OVERWRITED) {
            errNo = dealGlobalOperation(selSrv, SWITCH_BACK_OP.OP_SWITCH);
        }
        if (0 != errNo) {
            int logId = 108;
            Dlg.showErrMsg(this, RoseString.getLocalLogMessage(logId), errNo);
        }
    }

    protected IOServer getIOServer() {
        // Pool ID 0 means no IO server.
        int ioSrvId = pool.getIOServerID();
        return 0 == ioSrvId ? null : RoseSys.getIoServerById(ioSrvId);
    }

    private boolean isAtLeastV60() {
        IOServer ioSrv = getIOServer();
        // Without an IO server the check counts as V60 or later.
        return null == ioSrv ? true : ioSrv.atLeastV60();
    }

    public IOServer getOtherServer() {
        // Uses the pool's other IO server ID when set. Otherwise it looks up the job's group on
        // this server and maps the group's remote host ID. A remote host that is this same server,
        // as in a single-host group, gives null.
        IOServer otherSrv = null;
        StructHAGroupInfo grp = null;
        int srvId = pool.getOtherIOServerID();
        if (0 == srvId) {
            grp = getIOServer().queryGroupByGuid(GetData().getAppServiceData().getBase().getGuid());
            if (null == grp) {
                return null;
            }
            otherSrv = RoseSys.getIoServerByHostId(grp.getRemoteHostID());
            if (otherSrv != null && otherSrv.get_server_io_id() != getIOServerID()) {
                return otherSrv;
            }
        } else {
            return RoseSys.getIoServerById(srvId);
        }
        return null;
    }

    /**
     * True if any remote server with a matching global pair reports RECOVERING_SNAPSHOT_STATUS on the source
     * connection for that pair's job.
     */
    private boolean isRemoteClusterRecovingSnapshot() {
        StructRsbGUID guid = getGlobalGuid();
        StructResGlobal global = this.GetData().getAppServiceData().getGlobal();
        if (null != guid && null != global) {
            List<IOServer> ioSrvs = getRemoteServerList(global);
            for (IOServer srv : ioSrvs) {
                StructGlobalPair gpair = srv.queryGlobal(guid);
                if (null == gpair) {
                    continue;
                }
                struct_connection_status status = srv.get_model().get_source_connection(gpair.getJobName());
                if (null != status && struct_connection_status.RECOVERING_SNAPSHOT_STATUS == status.mirrorState) {
                    return true;
                }
            }
        }
        return false;
    }

    private RoseObject showSwitchBackDlg(IOServer curSrv, IOServer otherSrv) {
        // Offers this server and, if ready and distinct, the other one. Op 0 returns the chosen
        // server and whether remote data is useful; any other op returns null.
        List<IOServer> srvList = new ArrayList<IOServer>();
        srvList.add(curSrv);
        if (null != otherSrv && otherSrv != curSrv && RoseSys.isServerReady(otherSrv)) {
            srvList.add(otherSrv);
        }
        DlgGlobalSwitchBack dlg = new DlgGlobalSwitchBack(srvList);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
        if (0 == dlg.getOp()) {
            RoseObject retObj = new RoseObject();
            retObj.tag_b = dlg.isRemoteDataUseful();
            retObj.tag_o = dlg.getSelectedServer();
            return retObj;
        }
        return null;
    }

    private boolean dealLocalOperation(IOServer selSrv, IOServer curSrv, IOServer otherSrv) {
        // OP_NONE and any op not listed succeed without sending anything.
        switch (getLocalOp(selSrv, curSrv, otherSrv)) {
            case OP_FORCE_START:
                return doForceStart(selSrv);
            case OP_SELECT_SOURCE:
                return doSelectSource(selSrv, selSrv == curSrv);
            case OP_TAKE:
                return doTake(selSrv);
        }
        return true;
    }

    /**
     * Builds the flags for the global switch command. OP_NONE sends nothing and reports success as 0.
     */
    private int dealGlobalOperation(IOServer selSrv, SWITCH_BACK_OP op) {
        StructJobSwitchGlobal switchGlobal = new StructJobSwitchGlobal();
        switchGlobal.setJobName(this.getAppServiceName());
        switch (op) {
            case OP_SELECT_SOURCE:
                switchGlobal.getSwitchGlobal().setSourceFlag(true);
                break;
            case OP_SELECT_SOURCE_OVERWRITED:
                switchGlobal.getSwitchGlobal().setSourceFlag(true);
                switchGlobal.getSwitchGlobal().setActiveFlag(true);
                break;
            case OP_SWITCH:
                switchGlobal.getSwitchGlobal().setActiveFlag(true);
                switchGlobal.getSwitchGlobal().setDelayFlag(true);
                break;
            default:
                return 0;
        }
        return doGlobalSwitchBack(selSrv, switchGlobal);
    }

    private int doGlobalSwitchBack(IOServer ioSrv, StructJobSwitchGlobal struct) {
        // Waits for the reply (third argument true) and returns the server's error code, 0 for
        // success.
        PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_SWITCH, struct, true, ioSrv, false);
        return out.getError();
    }

    private boolean doForceStart(IOServer ioSrv) {
        String jobName = this.getAppServiceName();
        StructAnsiString str = new StructAnsiString();
        str.setString(jobName);
        PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_SERVERSTART, str, true, ioSrv, true);
        boolean isSuccess = out.isSuccessful();
        // Errors are shown with log message 128 and reported as false so the caller stops.
        if (!isSuccess) {
            Dlg.showErrMsg(this, RoseString.getLocalLogMessage(128),
                    out.getError());
        }
        return isSuccess;
    }

    private boolean doSelectSource(IOServer ioSrv, boolean isCurSrv) {
        String jobName = this.getAppServiceName();
        StructAnsiString str = new StructAnsiString();
        // The command text is the job name, a space and the node ID in hex: node 10 gives "job a".
        str.setString(jobName + " " + Integer.toHexString(this.getServerNodeId(isCurSrv)));
        PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_SELECT, str, true, ioSrv, true);
        boolean isSuccess = out.isSuccessful();
        if (!isSuccess) {
            Dlg.showErrMsg(this, RoseString.getLocalLogMessage(108),
                    out.getError());
        }
        return isSuccess;
    }

    private boolean doTake(IOServer ioSrv) {
        String jobName = this.getAppServiceName();
        StructAnsiString str = new StructAnsiString();
        str.setString(jobName);
        PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_TAKEOVER, str, true, ioSrv, true);
        boolean isSuccess = out.isSuccessful();
        if (!isSuccess) {
            Dlg.showErrMsg(this, RoseString.getLocalLogMessage(124),
                    out.getError());
        }
        return isSuccess;
    }

    private int getServerNodeId(boolean isCurSrv) {
        StructHAGroupInfo grp = pool.getGroupInfo();
        // Returns 0 when group info is missing.
        if (null == grp) {
            return 0;
        }
        return isCurSrv ? grp.getLocalNodeId() : grp.getRemoteServerNodeId();
    }

    private SWITCH_BACK_OP getLocalOp(IOServer selSrv, IOServer curSrv, IOServer otherSrv) {
        // If selSrv already runs the job, ignoring state 56, no local step is needed. Otherwise
        // source is selected when the other server is ready, and force start is used when it is
        // not.
        boolean isSelSrvActive = selSrv == curSrv ? this.isAppServiceActive(true) : !this.isAppServiceActive(true);
        if (isSelSrvActive) {
            return SWITCH_BACK_OP.OP_NONE;
        } else if (RoseSys.isServerReady(otherSrv)) {
            return SWITCH_BACK_OP.OP_SELECT_SOURCE;
        } else {
            return SWITCH_BACK_OP.OP_FORCE_START;
        }
    }

    private SWITCH_BACK_OP getGlobalOp(IOServer selSrv, boolean isRemoteDataUseful) {
        // A source selection is needed only when a replication connection exists and the remote
        // active server reports the default global connection in state 0. isRemoteDataUseful then
        // picks plain or overwrite selection.
        StructResGlobal global = this.GetData().getAppServiceData().getGlobal();
        if (global.hasRepConn() && isGlobalNeedSelectSource(selSrv, RoseSys.getDefaultGlobalCnnName(global.getGuid()))) {
            return isRemoteDataUseful ? SWITCH_BACK_OP.OP_SELECT_SOURCE : SWITCH_BACK_OP.OP_SELECT_SOURCE_OVERWRITED;
        } else {
            return SWITCH_BACK_OP.OP_NONE;
        }
    }

    private boolean isGlobalNeedSelectSource(IOServer selSrv, String cnnName) {
        // Needs a remote active server. The answer is true when its source connection list holds
        // cnnName in state 0.
        boolean ret = false;
        StructResGlobal global = this.GetData().getAppServiceData().getGlobal();
        IOServer srcActive = queryActiveServer(getRemoteServerList(global), global.getGuid());
        IOServer stbActive = null;
        if (RoseSys.isActiveServer(selSrv, this.GetData().getAppServiceData().getName())) {
            stbActive = selSrv;
        } else {
            stbActive = this.getOtherServer();
        }
        List<struct_connection_status> list = srcActive.get_model().get_source_connect_status();
        if (null == list || list.isEmpty()) {
            return ret;
        }
        for (struct_connection_status status : list) {
            if (status.getConnectName().equals(cnnName) && 0 == status.getCnntState()) {
                return true;
            }
        }
        return ret;
    }

    /**
     * In the Geek OEM build, when this node is active, the standby's state decides between the
     * check-code dialog (for resource error) and the normal confirm. Every other case asks the
     * update-online confirm. The update-start command is then sent, logging 152 on success and 153 on failure.
     */
    private void UpdateOnlineStart() {
        int cluSrvId = this.getCluServerId();
        final StructAnsiString jobNameString = new StructAnsiString();
        jobNameString.setString(this.getAppServiceName());
        final ClusterHostServer server1 = RoseSys.getCluHostServer(cluSrvId);
        ClusterHostServer otherServer = RoseSys.getCluHostServer(this.getOtherCluServerId());
        if (server1 == null) {
            return;
        }
        boolean isActive = isAppServiceActive();
        int reply = 1;
        if (RoseConst.isOemGeek && RoseSys.isActiveJob(this.getAppServiceState())) {
            ViewAtomicAppService stdbyAppView = null;
            struct_app_service_object job = this.GetData().getAppServiceData();
            stdbyAppView = this.getOtherServerAppServerView(job, otherServer.getIoServer());
            ViewJobState stdbyState = stdbyAppView.getJobState();
            String msg = "";
            if (RoseConst.isOemHIK_MINI) {
                msg = GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT");
            } else if (RoseConst.showFailoverTakeover) {
                msg = GuiLanguage.msg_box_confirm_take_over_job.tag_s;
            } else {
                msg = RoseString.convertFormatString(GuiLanguageTools.getResource("MSGBOX_CONFIRM_APP_TO_OTHER"),
                        isActive ? (RoseConst.isOemKorea && GuiLanguageTools.is_language_korean() ? new String[]{} : new String[]{server1.getServerName(), otherServer.getServerName()}) : (RoseConst.isOemKorea && GuiLanguageTools.is_language_korean() ? new String[]{} : new String[]{otherServer.getServerName(), server1.getServerName()}));
            }
            if (RoseSys.isBringInJob(stdbyState.getJobState())) {
                if (isResError(stdbyAppView)) {
                    DlgCheckCode dlg_select = new DlgCheckCode(SwingUtilities.getWindowAncestor(this));
                    msg = RoseString.convertFormatString(GuiLanguageTools.getResource("MSG_BOX_RES_ERROR_SWITCH"),
                            new String[]{"<span style='color: red;'>", "</span>"});
                    dlg_select.initData(GuiLanguage.msgbox_title_message.tag_s, "<html>" + msg + "</html>");
                    RoseTools.toCenter(dlg_select);
                    dlg_select.setVisible(true);
                    if (dlg_select.isCancel()) {
                        dlg_select.dispose();
                        return;
                    }
                    reply = 0;
                } else {
                    reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                            3, 0);
                }
            } else {
                reply = Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                        3, 0);
            }
        } else {
            try {
                Toolkit.getDefaultToolkit().beep();
                // All other builds confirm with the update-online message. An exception while
                // prompting leaves reply at 1, which cancels.
                reply = Dlg.showConfirm(GuiMain.instance(), GuiLanguage.msg_box_confirm_update_online_job, 0, GuiLanguage.msgbox_title_message,
                        3, 0);
            } catch (Exception e) {
            }
        }
        if (reply != 0) {
            return;
        }

        PrServerCmdResult out = server1.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_UPDATE_START,
                jobNameString, true, true);
        if (out.isSuccessful()) {
            GuiCenter.addInformationLog(true, 152,
                    0, RoseSys.getServerNameByCluSrvId(cluSrvId), jobNameString.getString());
        } else {
            GuiCenter.addErrorLog(true, 153, out.getError(),
                    RoseSys.getServerNameByCluSrvId(cluSrvId), jobNameString.getString());
        }
    }
	private int clusterHostdoLoadRulesFormRegKey()
	{
		// Asks this and the other cluster host's IO server, in that order, to load rules for the
		// job and stops at the first nonzero error. Both cluster hosts must exist.
		int ret = 0;
		
		ClusterHostServer srv1 = RoseSys.getCluHostServer(this.getCluServerId());
		ClusterHostServer srv2 = RoseSys.getCluHostServer(this.getOtherCluServerId());
		List<IOServer> srvList = new ArrayList<IOServer>();
		srvList.add(srv1.getIoServer());
		srvList.add(srv2.getIoServer());
		
		for(IOServer ioServer : srvList)
		{
			ret = ioServer.notifyLoadRules(getAppServiceName());
			if(0 != ret) return ret;
		}
		
		return ret;
	}
	
	private void UpdateOnlineFinish(){
		// Two OEM builds confirm and send update-finish directly, with the job name and this
		// host's node ID in hex. Other builds open the data sync dialog, which needs the peer
		// view.
		if(RoseConst.isOemGeek || RoseConst.IS_OEM_DAHUA)
		{
			String msg = "";
			int cluSrvId = this.getCluServerId();
			ClusterHostServer srv = RoseSys.getCluHostServer(cluSrvId);
			ClusterHostServer actSrv = null;
			if(RoseSys.isActiveJob(this.getAppServiceState()))
			{
				actSrv = srv;
			}
			else
			{
				actSrv = RoseSys.getCluHostServer(this.getOtherCluServerId());
			}
			if(RoseConst.isOemGeek)
			{
				msg = GuiLanguage.msg_box_confirm_update_online_job_finished_without_select_data.toString();
			}
			else if(RoseConst.IS_OEM_DAHUA)
			{
				msg = RoseString.convertFormatString
						(GuiLanguageTools.getResource("MSG_BOX_FINISH_UPGRAD_MODE_TIP_FOR_DAHUA")
	                    ,new String[]{actSrv.getServerName()});
			}

        	try{
    			Toolkit.getDefaultToolkit().beep();
    			int reply = Dlg.showConfirm(GuiMain.instance(), msg,
    			    0, GuiLanguage.msgbox_title_message,
    			    3, 0);
        		if(reply!=0)
        		{
        			return;
        		}
        	}
        	catch(Exception e)
        	{
        		// A thrown exception is printed and the command is still sent.
        		e.printStackTrace();
        	}
    		
    		if(RoseConst.isSupportLoadRulesFileFormRegkey)
    		{
				int ret = clusterHostdoLoadRulesFormRegKey();
	    		if(0 != ret)
	    		{
	    			Dlg.showErrMsg(this, null, ret);
	    			return;
	    		}
    		}
			
			StructAnsiString OneString=new StructAnsiString();
			OneString.setString(getAppServiceName() + " " 
            					+ Integer.toHexString(srv.getHAGroupNodeId()));
			PrServerCmdResult out=
					srv.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_UPDATE_FINISH, OneString,true,true);
			if(out.isSuccessful()){
				// 完成升级命令执行成功的日志
				GuiCenter.addInformationLog(true, 154,
						0, srv.getServerName(), null);	 
				}
			else{
				// 完成升级命令执行失败的日志
				GuiCenter.addErrorLog(true, 155,
						out.getError(), srv.getServerName(), null);
				}
		}
		else
		{
			DlgJobSyncData dlgJobSyncData = new DlgJobSyncData(GuiMain.instance(), PrServerCmd.HA_CLIENT_CMD_JOB_UPDATE_FINISH);
			int cluSrvId = this.getCluServerId();
			String job_name = this.getAppServiceName();
			ViewServerUnit otherServer = pool.getOtherServerUnitView();
			if(otherServer == null)
			{
				return;
			}
			int otherCluSrvId = otherServer.getCluServerId();
			if(dlgJobSyncData.Initial(job_name, cluSrvId,otherCluSrvId))
			{
				RoseTools.toCenter(dlgJobSyncData);
				dlgJobSyncData.setVisible(true);
			}
		}
	}
	
	// 删除 JOB,若需要一起删除远程组，则 delGlobal 表示两者都删除
	private boolean deleteJob(boolean delGlobal,boolean needCheckReleaseCluster)
	{
		// Deletes the job on this cluster. In the global module it first finds the other side's
		// box and whether every remote server is online. The remote group is released when
		// delGlobal is set, or when this side is not global source and the other side is complete.
		// Returns false on failure.
		IOServer otherSideServer = null;
		boolean   isNeedReleaseCluster = false;
		boolean   isOtherSideAllOk = false;
		ViewAtomicAppService otherSideAppView = null;
		
		StructAnsiString OneString=new StructAnsiString();
		OneString.setString(getAppServiceName());
		
		// 获取要删除远程组的情况
		ClusterHostServer   server1=RoseSys.getCluHostServer(this.getCluServerId());

		if(RoseConst.isSupportGlobalModule)
		{
			List<IOServer> srvList = GetData().getAppServiceData().getGlobal().getRemoteServerList();
			if(GetData().getAppServiceData().getGlobal().isValidRemoteHostId(0))
			{
				otherSideServer = srvList.get(0);
			}
			if(null!=otherSideServer)
			{
				otherSideAppView = getOtherSideAppServerView(GetData().getAppServiceData(), otherSideServer);
		    }
			
			isOtherSideAllOk = true;
			for(IOServer srv : srvList)
			{
				if(!srv.isOnline()){
					isOtherSideAllOk = false;
				}
			}
		}
		
		if(needCheckReleaseCluster)
		{
			if(delGlobal)
			{
				isNeedReleaseCluster = true;
			}
			else
			{	// 另外一侧的组存在且全部在线，且本侧不是全局源时，需要删除群集
				if(!isGlobalSource() && (null != otherSideAppView) && isOtherSideAllOk)
				{
					isNeedReleaseCluster = true;
				}
			}
		}
		
		if(isNeedReleaseCluster)
		{
			// A result of 255 from deleting the remote group aborts before the job is deleted.
			if(255 == this.pool.getParentView().getClusterUnit().deleteRemoteGroup()){
				return false;
			}
			// 删除群集后等待 3 秒
			try {
				// Waits 3 seconds after releasing the group before deleting the job. This runs on
				// the worker thread started by deleteAppService, not on the event dispatch thread.
				Thread.sleep(3000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		
		//删除本侧的job				
		if(server1!=null){

			PrServerCmdResult out=server1.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_DEL_JOB, OneString,true,true);

			if(!out.isSuccessful()){
				GuiCenter.addErrorLog(true, 116,
						out.getError(), server1.getServerName(), null);
				return false;
			}
			else{
				// 删除 job 执行成功的日志
				GuiCenter.addInformationLog(true, 117,
						out.getError(), server1.getServerName(), null);	 
			}
		}

		// 删除全局条件下另一侧的群集业务
		if(delGlobal && (null != otherSideAppView))
        {
            // The other side is deleted without global scope, and it checks group release again
            // only if this side did not already release it.
            otherSideAppView.deleteJob(false,!isNeedReleaseCluster);
		}
		
		// 自动发送配置文件备份命令
		if(RoseConst.isSupportAutoBackupAfterConfigModify)
		{
			// With automatic backup, both local servers are handed to GuiMain's autoBackupConfig
			// on a new thread.
			new Thread(new Runnable()
			{
				@Override
				public void run() 
				{
					ArrayList<IOServer> ioSrvList = new ArrayList<IOServer>();
					ioSrvList.add(getIOServer());
					ioSrvList.add(getOtherServer());
					// 主窗口引用
					RoseTools.executeAsyncMethod(GuiMain.instance(), 
							"autoBackupConfig", ioSrvList);
				}
			}).start();;
		}
		
		return true;
	}
	
	private void deleteAppService(){
		deleteAppService(true);
	}
	
	private void deleteAppService(boolean isNeedOption)
	{
		// With options, jobs with a remote host choose local or global deletion, with global
		// disabled while any pause exists; other jobs get a yes or no prompt. Deletion then runs
		// on a new thread. Exceptions during prompting cancel.
		boolean selGlobal = false;
		boolean existGlobal = false;
		if(isNeedOption)
		{	
			try{
				if(RoseConst.isSupportGlobalModule)
				{
					if(GetData().getAppServiceData().getGlobal().isValidRemoteHostId(0))
					{
						existGlobal = true;
					}
				}
				
				if(existGlobal)
				{
					String title = GuiLanguage.msgbox_title_message.tag_s;
					String description = GuiLanguageTools.getResource("MSG_BOX_DELETE_JOB_SELECT");
					DlgSelectGrpOrGlobal dlg = new DlgSelectGrpOrGlobal(title, description,isGlobalSource(),false); 
					dlg.setForDeleteGroup();
					dlg.initData(getIOServer(),GetData().getAppServiceData());
					if(containsPauseFlag())
					{
						dlg.disableGlobal();
						dlg.setGroupSelected();
					}
					
					dlg.setVisible(true);
			        
			        if (dlg.getOptionValue() != 1)
			        {
			            return;
			        }
			     
					int selValue = dlg.getSelectedValue();
			        
			        // Selection 1 means global deletion; any other selection deletes locally.
			        if(selValue == 1)
			        {
			        	selGlobal = true;
			        }
				}
				else
				{
					String msg;
					if(RoseConst.isOemHIK_MINI){
						msg = GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT");
					}
					else{
						msg = GuiLanguage.msg_box_confirm_delete_job.tag_s;
					}
					
					Toolkit.getDefaultToolkit().beep();
					
	    			int reply = Dlg.showConfirm(GuiMain.instance(), msg,
		    			    0, GuiLanguage.msgbox_title_message,
		    			    3, 0);
	        		if(reply!=0)
	        		{
	        			return;
	        		}
				}
			}
        	catch(Exception e)
        	{
        		return;
        	}	
		}
		
		final boolean delGlobalGroup = selGlobal;
		//执行删除Job的过程
		Thread th = new Thread() 
		{
			public void run()
			{
				deleteJob(delGlobalGroup, true);
			}
		};
		th.start();
	}
	
	private void doBackup()
	{
		// 在窗口外部打开,不能直接用 parent
		RoseObject result = new RoseObject();
		// Runs buildDataModel by name through executeAsyncMethod, so that public method must keep
		// its name and RoseObject parameter. tag_b false means failure, with tag_s as the message.
		RoseTools.executeAsyncMethod(SwingUtilities.getWindowAncestor(this), this, "buildDataModel", result);
		
		if(!result.tag_b)
		{
			Dlg.showErrMsg(this, result.tag_s, 0);
			return;
		}
		
		DlgBackupEx dlg = new DlgBackupEx(SwingUtilities.getWindowAncestor(this), 
											(BackupUnitObject)result.tag_o);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}
	
	private void doBackupXml()
	{
		// 在窗口外部打开,不能直接用 parent
		RoseObject result = new RoseObject();
		// Same pattern with buildXmlConfig(RoseObject), which must stay public under that name.
		RoseTools.executeAsyncMethod(SwingUtilities.getWindowAncestor(this), this, "buildXmlConfig", result);
		
		if(!result.tag_b)
		{
			Dlg.showErrMsg(this, result.tag_s, 0);
			return;
		}
		
		DlgBackupXml dlg = new DlgBackupXml(SwingUtilities.getWindowAncestor(this), 
											 (XmlConfig)result.tag_o);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}
	
	private void doUpdateEtcServer()
	{
		// Updates each online server with the other's info, this one first, and stops at the first
		// error. Success is reported only when no online server failed. Both servers must exist.
		int errorNo = 0;
		IOServer oneSrv = getIOServer();
		IOServer otherSrv = getOtherServer();
		
		if(oneSrv.is_online())
		{
			errorNo = oneSrv.updateEtcService(otherSrv);
			if(0 != errorNo)
			{
				String msg = RoseString.convertFormatString
	        					(GuiLanguageTools.getResource("UPDATE_ETC_SERVICE_FAILED_WITH_PARAM")
	        					, new String[]{oneSrv.getServerName()});
				Dlg.showErrMsg(this, msg, errorNo);
				return;
			}
		}
		
		if(otherSrv.is_online())
		{
			errorNo = otherSrv.updateEtcService(oneSrv);
			if(0 != errorNo)
			{
				String msg = RoseString.convertFormatString
	        					(GuiLanguageTools.getResource("UPDATE_ETC_SERVICE_FAILED_WITH_PARAM")
	        					, new String[]{otherSrv.getServerName()});
				Dlg.showErrMsg(this, msg, errorNo);
				return;
			}
		}
		
		Dlg.showInfoMsg(this, GuiLanguageTools.getResource("UPDATE_ETC_SERVICE_SUCCESSED_WITH_PARAM"));
	}
	
	// 只支持两个服务器的情况,不支持群集服务器
	public void buildXmlConfig(RoseObject result)
	{
		// Collects the local servers and data. On failure it copies the message into result and
		// leaves tag_b as created.
		List<IOServer> localClusterSrvs = new ArrayList<IOServer>();
		RoseObject localObj = checkAndGetLocalData(localClusterSrvs);
		
		if(!localObj.tag_b)
		{
			result.tag_s = localObj.tag_s;
			return;
		}
		
		struct_app_service_object localJob = (struct_app_service_object)localObj.tag_o;
		StructHAGroupInfo localGrp = (StructHAGroupInfo)localObj.extend;
		
		XmlConfig config = buildXmlConfig(localClusterSrvs, localJob, localGrp);
		result.tag_o = config;
		result.tag_b = true;
	}
	
	public void buildDataModel(RoseObject result)
	{
		List<IOServer> localClusterSrvs = new ArrayList<IOServer>();
		RoseObject otherSideObj = null;
		RoseObject localObj = checkAndGetLocalData(localClusterSrvs);
		
		if(!localObj.tag_b)
		{
			result.tag_s = localObj.tag_s;
			return;
		}
		
		struct_app_service_object localJob = (struct_app_service_object)localObj.tag_o;
		
		StructHAGroupInfo localGrp = (StructHAGroupInfo)localObj.extend;
		
		boolean hasRemote = hasRemote();
		List<IOServer> remoteClusterSrvs = null;
		struct_app_service_object remoteJob = null;
		StructHAGroupInfo remoteGrp = null;
		if(hasRemote)
		{
			remoteClusterSrvs = new ArrayList<IOServer>();
			otherSideObj = checkAndGetRemoteData(remoteClusterSrvs, localJob.getGlobal());
			if(!otherSideObj.tag_b)
			{
				result.tag_s = otherSideObj.tag_s;
				return;
			}
			
			remoteJob = (struct_app_service_object)otherSideObj.tag_o;
			remoteGrp = (StructHAGroupInfo)otherSideObj.extend;
		}
		
		BackupUnitObject dataModel = new BackupUnitObject();
		
		if(hasRemote)
		{
			// Example: when the remote side is default active, it is stored as the local cluster,
			// and the data-source flag is checked on the first remote server.
			if(remoteJob.getGlobal().isDefActive())
			{
				dataModel.setGlobal(remoteJob.getGlobal());
				dataModel.setLocalCluster(buildClusterConfig(remoteClusterSrvs, remoteJob , remoteGrp));
				dataModel.setRemoteCluster(buildClusterConfig(localClusterSrvs, localJob, localGrp));
				dataModel.setDefActiveIsDataSource
						(RoseSys.isGlobalSource(remoteClusterSrvs.get(0), localJob.getGlobal().getGuid()));
			}
			else
			{
				dataModel.setGlobal(localJob.getGlobal());
				dataModel.setLocalCluster(buildClusterConfig(localClusterSrvs, localJob, localGrp));
				dataModel.setRemoteCluster(buildClusterConfig(remoteClusterSrvs, remoteJob, remoteGrp));
				dataModel.setDefActiveIsDataSource
						(RoseSys.isGlobalSource(getIOServer(), localJob.getGlobal().getGuid()));
			}
			
			List<IOServer> globalSrvs = new ArrayList<IOServer>(localClusterSrvs);
			globalSrvs.addAll(remoteClusterSrvs);
			RoseObject hbtLink = getHeartAndLink(globalSrvs, EnumHbtLinkshowType.showType_remote);
			if(null != hbtLink)
			{
				dataModel.setHbts((StructHbtList)hbtLink.tag_o);
				dataModel.setLinks((struct_tcpcom_link_group_list)hbtLink.extend);
			}
			
			//数据集信息
			IOServer srv = localClusterSrvs.get(0);
			dataModel.setGlobalDataset(RoseSys.getGlobalDataset(localJob.getGlobal().getGuid(), srv));
			struct_connection_status status = srv.queryConnection(RoseSys.getDefaultGlobalCnnName(localJob.getGlobal().getGuid()), true);
			if(null != status)
			{
				int cnnId = status.getConnectID();
				dataModel.setGlobalConnection(srv.queryConnectionParam(cnnId));
				struct_dif_verify diff = srv.queryDiffVerify(cnnId);
				dataModel.setUseDiff(null == diff ? false : diff.isUsed());
			}
		}
		else
		{
			dataModel.setGlobal(localJob.getGlobal());
			dataModel.setLocalCluster(buildClusterConfig(localClusterSrvs, localJob, localGrp));
		}
		
		result.tag_o = dataModel;
		result.tag_b =  true;
	}
	
	// 检查本侧数据是否有效,获取本侧组内的服务器、job 和组信息
	// 检查两侧是否属于同一组
	private RoseObject checkAndGetLocalData(List<IOServer> srvs)
	{
		// Returns tag_b true with the job in tag_o and the group in extend, and fills srvs with
		// this server plus the peer unless the group is single-host. The first two failures show
		// an error dialog here and return with tag_s unset; the others return a message in tag_s.
		RoseObject retObj = new RoseObject();
		IOServer oneSrv = getIOServer();
		IOServer otherSrv = getOtherServer();
		
		// 本侧表数据是否有效
		if(null == oneSrv)
		{
			Dlg.showErrMsg(this, "Data cache error", 0);
			return retObj;
		}
		
		struct_app_service_object job = oneSrv.get_model().queryJob(getAppServiceName());
		if(null == job)
		{
			Dlg.showErrMsg(this, "Data cache error", 0);
			return retObj;
		}
		
		StructHAGroupInfo grp = oneSrv.queryGroupByGuid(job.getJobGroupOwner());
		if(null == grp)
		{
			retObj.tag_s = oneSrv.getServerName() + " data cache error";
			return retObj;
		}
		
		srvs.add(oneSrv);
		// 另外一侧 id 与对象 id 一致，则只有一侧
		if(grp.getRemoteHostID().equals(oneSrv.get_host_id()))
		{
			// A remote host ID equal to this server's own host ID means single-host, so only one
			// server is added.
			otherSrv = oneSrv;
		}
		else
		{	// 否则检测对象是否存在
			if(null == otherSrv)
			{
				// 两个服务器不属于同一组
				retObj.tag_s = GuiLanguageTools.getResource("MSGBOX_TOW_SERVER_IS_NOT_SAME_GROUP");
				return retObj; 
			}
			
			if(!RoseSys.isServerReady(otherSrv))
			{
				retObj.tag_s = otherSrv.getServerName() + " is offline or error";
				return retObj;
			}
			
			if(otherSrv.queryGroupByGuid(job.getJobGroupOwner()) == null)
			{
				// 两个服务器不属于同一组
				retObj.tag_s = GuiLanguageTools.getResource("MSGBOX_TOW_SERVER_IS_NOT_SAME_GROUP");
				return retObj;
			}
			
			srvs.add(otherSrv);
		}
		
		retObj.tag_o = job;
		retObj.extend  = grp;
		retObj.tag_b = true;
		
		return retObj;
	}
	
	// 检查远程组服务器是否就绪,获取远程侧的 job 和组信息
	private RoseObject checkAndGetRemoteData(List<IOServer> srvs, StructResGlobal global)
	{
		// Every remote server must be ready. The first one supplies the job by global GUID and its
		// group. The first entry is read, so the remote list must be nonempty.
		RoseObject retObj = new RoseObject();

		List<IOServer> remoteSrvs = getRemoteServerList(global);
		for(IOServer srv : remoteSrvs)
		{
			if(!RoseSys.isServerReady(srv))
			{
				retObj.tag_s = srv.getServerName() + " is offline or error";
				return retObj;
			}
		}
	
		IOServer srv = remoteSrvs.get(0);
		struct_app_service_object job = srv.queryJobByGlobalGuid(global.getGuid());
		if(null == job)
		{
			retObj.tag_s = srv.getServerName() + " data cache error";
			return retObj;
		}
		StructHAGroupInfo grp = srv.queryGroupByGuid(job.getJobGroupOwner());
		if(null == grp)
		{
			retObj.tag_s = srv.getServerName() + " data cache error";
			return retObj;
		}
		
		srvs.addAll(remoteSrvs);

		retObj.tag_o = job;
		retObj.extend  = grp;
		retObj.tag_b = true;
		
		return retObj;
	}
	
	private XmlConfig buildXmlConfig(List<IOServer> ioSrvs, struct_app_service_object job, StructHAGroupInfo grpInfo)
	{
		// Reads the first two entries of ioSrvs, so the list needs both servers. Active and
		// standby host IPs, heartbeat links, the active server's dataset and resource data are
		// filled in.
		XmlConfig ret = new XmlConfig();
		
		IOServer oneSrv = ioSrvs.get(0);
		IOServer otherSrv = ioSrvs.get(1);
		IOServer activeSrv = RoseSys.isActiveServer(oneSrv, job.getName())  ?
									oneSrv :  otherSrv;
		IOServer stdSrv = RoseSys.isActiveServer(oneSrv, job.getName())  ?
								otherSrv :  oneSrv;
		
		ret.setActHostIpConfig(buildHostConfig(activeSrv));
		ret.setStdHostIpConfig(buildHostConfig(stdSrv));
		
		RoseObject hbtLink = getHeartAndLink(ioSrvs, EnumHbtLinkshowType.showType_local);
		if(null != hbtLink)
		{
			ret.setHbtDataLinkConfig(buildHbtDataLinkConfig(hbtLink));
		}
		
		if(null != job.getDataset())
		{
			ret.setDatasetConfig(buildDatasetConfig(activeSrv.queryDataset(job.getName())));
		}
		
		// Resource data is added only when a cluster host manager is found by group GUID or,
		// failing that, by the two host IDs.
		ClusterHostManager clusterHostMgr = RoseSys.queryClusterHostManager(grpInfo.getGuid());
		if(null == clusterHostMgr)
		{
			clusterHostMgr = RoseSys.queryClusterDataModel(oneSrv.get_host_id(), otherSrv.get_host_id());
		}
		
		if(null != clusterHostMgr)
		{
			Vector<IOServer> srvList = new Vector<IOServer>();
			srvList.add(activeSrv);
			srvList.add(stdSrv);
			ret.setResDataConfig(buildResDataConfig(srvList, job.getBase().getResGuid()));
		}
		
		return ret;
	}
	
	ResDataConfig buildResDataConfig(Vector<IOServer> srvList, StructRsbGUID resGuid)
	{
		ResDataConfig ret = new ResDataConfig();
		
		ret.setIpResConfig(buildIpResConfig(srvList, resGuid));
		// Process resources are read from the first server, which buildXmlConfig passes as the
		// active one.
		ret.setProcessResConfig(buildProResConfig(srvList.get(0), resGuid));
		
		return ret;
	}
	
	private ProcessResConfig buildProResConfig (IOServer srv, StructRsbGUID resGuid)
	{
		ProcessResConfig ret = new ProcessResConfig();
		
		// Only the first process of the first process resource is recorded.
		Vector<StructResProcessData> proList = srv.getAllPeocessRes(RoseTools.convert2ResStructGuid(resGuid));
		if((null != proList) && !proList.isEmpty())
		{
			StructResProcessData proResData = proList.get(0);
			Vector<StructProcessInfo> proVec = proResData.getProcessInfoList();
			StructProcessInfo proInfo = proVec.get(0);
			
			ret.setProcessName(proInfo.getProcessName());
			ret.setArgs(proInfo.getArgs());
		}
		
		return ret;
	}
	
	IpResConfig buildIpResConfig(Vector<IOServer> srvList, StructRsbGUID resGuid)
	{
		IpResConfig ret = new IpResConfig();
		
		// Only the first IP resource is recorded. Its mask comes from the prefix length and its
		// NIC group from each server.
		Vector<StructResIpData> ipList = 
				srvList.get(0).getAllActiveIPStr(RoseTools.convert2ResStructGuid(resGuid));
		if((null != ipList) && !ipList.isEmpty())
		{
			StructResIpData ipResData = ipList.get(0);
			StructIpAddr ipAddr = ipResData.getIPAddr();
			
			ret.setActiveIpStr(ipAddr.getIpAddrStr());
			ret.setMaskStr(RoseTools.ipv4ToString(RoseTools.prefix2mask(ipAddr.getPrefixLen())));
			ret.setNicGroupIpConfig(buildNicGroupInfo(srvList, ipResData.getNicGroupId()));
		}
		
		return ret;
	}

	NicGroupIpConfig buildNicGroupInfo(Vector<IOServer> srvList, rose.res.struct.StructRsbGUID nicGroupId) {
		// For each server, adds one IP config per configured group node, using the first NIC of
		// each node. When the group has no node list, it adds one per NIC whose ID is in the
		// group's ID list.
		NicGroupIpConfig ret = new NicGroupIpConfig();
		for (IOServer srv : srvList) {
			ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) srv.getResIOSrv().getResourceCache();
			StructNicGroupList nicGroupList = resCacheImpl.getNicGroupList(false);
			if (nicGroupList != null) {
				StructNicGroup nicGroup = nicGroupList.getNicGroup(nicGroupId);
				if (nicGroup != null) {
					Vector<StructConfigNicGroupNode> groupNodes = nicGroup.getConfigNodeList();
					if (!groupNodes.isEmpty()) {
						for (int i = 0; i < groupNodes.size(); i++) {
							StructConfigNicGroupNode node = groupNodes.get(i);
							Vector<StructNicInfo> nicVec = node.getIpList();
							StructNicInfo nic = nicVec.get(0);
							HostIpConfig ipConfig = new HostIpConfig();
							ipConfig.setIpStr(nic.getMasterIPStr());
							ipConfig.setMaskStr(RoseTools.ipv4ToString(RoseTools.prefix2mask((byte) nic.getMasterIPMaskInt())));
							ret.addIpConfig(ipConfig);
						}
					} else {
						byte[] nicId = nicGroup.getNicIdList();
						StructNicList nicList = ResSys.getNicList(srv.getResIOSrv());
						Vector<StructNicInfo> vecNicInfo = nicList.getNicInfoList();
						for (int j = 0; j < vecNicInfo.size(); j++) {
							StructNicInfo item = vecNicInfo.get(j);
							for (int i = 0; i < nicId.length; i++) {
								byte id = nicId[i];
								if (item.getNicId() == id) {
									HostIpConfig ipConfig = new HostIpConfig();
									ipConfig.setIpStr(item.getMasterIPStr());
									ipConfig.setMaskStr(RoseTools.ipv4ToString(RoseTools.prefix2mask((byte) item.getMasterIPMaskInt())));
									ret.addIpConfig(ipConfig);
								}
							}
						}
					}
				}
			}
		}
		return ret;
	}

	DataSetConfig buildDatasetConfig(struct_client_dataset dataSet) {
		// Copies the path, include and recursive flags of each rule. A null dataset gives an empty
		// config.
		DataSetConfig ret = new DataSetConfig();
		if (null != dataSet) {
			Vector<struct_dataset_rule> ruleList = dataSet.getDRVector();
			List<XMLDataSet> datasetList = new ArrayList<XMLDataSet>();
			for (int i = 0; i < ruleList.size(); i++) {
				struct_dataset_rule rule = ruleList.get(i);
				XMLDataSet data = new XMLDataSet();
				data.setFilePath(rule.getPath());
				data.setInclude(rule.isInclude());
				data.setRecsub(rule.isRecsub());
				datasetList.add(data);
			}
			ret.setDatasetList(datasetList);
		}
		return ret;
	}

	HbtDataLinkConfig buildHbtDataLinkConfig(RoseObject hbtLink) {
		// Within each heartbeat, node 0 gives the source IP and mask and any later node gives the
		// target. Later heartbeats overwrite earlier ones, so the last one wins.
		HbtDataLinkConfig ret = new HbtDataLinkConfig();
		StructHbtList hbtListTmp = (StructHbtList) hbtLink.tag_o;
		struct_tcpcom_link_group_list groupList = (struct_tcpcom_link_group_list) hbtLink.extend;
		List<StructHbt> hbtList = hbtListTmp.getStructHbts();
		for (int i = 0; i < hbtList.size(); i++) {
			StructHbt hbt = hbtList.get(i);
			List<StructHbtNode> nodeList = hbt.getNodes();
			for (int j = 0; j < nodeList.size(); j++) {
				StructHbtNode node = nodeList.get(j);
				String ip = node.getIpString();
				if (j == 0) {
					ret.setScrIpStr(ip);

					IOServer srv = RoseSys.getIoServerByHostId(node.getHostId());
					ret.setScrMaskStr(RoseSys.getMaskStrByIpInSrv(srv, ip));

				} else {
					ret.setTgtIpStr(ip);

					IOServer srv = RoseSys.getIoServerByHostId(node.getHostId());
					ret.setTgtMaskStr(RoseSys.getMaskStrByIpInSrv(srv, ip));
				}
			}
		}
		return ret;
	}

	private HostIpConfig buildHostConfig(IOServer srv) {
		// Uses the IP from the server's socket info and looks up that IP's mask on the same
		// server.
		HostIpConfig retHostIpConfig = new HostIpConfig();
		String ipStr = srv.get_sock_info().get_ip();
		retHostIpConfig.setIpStr(ipStr);
		retHostIpConfig.setMaskStr(RoseSys.getMaskStrByIpInSrv(srv, ipStr));
		return retHostIpConfig;
	}

	private ClusterConfig buildClusterConfig(List<IOServer> ioSrvs, struct_app_service_object job, StructHAGroupInfo grpInfo) {
		// With one server, it is active and both big and small host. With two servers, isBigServer
		// orders them, the active one is found by job name, and heartbeats and links are added.
		// The job is added only when a cluster host manager is found.
		ClusterConfig cluster = new ClusterConfig();
		cluster.setClusterName(grpInfo.getClusterName());
		IOServer activeSrv;
		IOServer oneSrv;
		IOServer otherSrv;
		if (ioSrvs.size() == 1) {
			activeSrv = ioSrvs.get(0);
			oneSrv = ioSrvs.get(0);
			otherSrv = oneSrv;
			cluster.setBigHostId(activeSrv.get_host_id());
			cluster.setSmallHostId(activeSrv.get_host_id());
		} else {
			oneSrv = ioSrvs.get(0);
			otherSrv = ioSrvs.get(1);

			if (oneSrv.isBigServer(grpInfo.getGuid())) {
				cluster.setBigHostId(oneSrv.get_host_id());
				cluster.setSmallHostId(otherSrv.get_host_id());
			} else {
				cluster.setSmallHostId(oneSrv.get_host_id());
				cluster.setBigHostId(otherSrv.get_host_id());
			}

			activeSrv = RoseSys.isActiveServer(oneSrv, job.getName()) ? oneSrv : otherSrv;

			RoseObject hbtLink = getHeartAndLink(ioSrvs, EnumHbtLinkshowType.showType_local);
			if (null != hbtLink) {
				cluster.setHbts((StructHbtList) hbtLink.tag_o);
				cluster.setLinks((struct_tcpcom_link_group_list) hbtLink.extend);
			}
		}

		ClusterHostManager clusterHostMgr = RoseSys.queryClusterHostManager(grpInfo.getGuid());
		if (null == clusterHostMgr) {
			clusterHostMgr = RoseSys.queryClusterDataModel(oneSrv.get_host_id(), otherSrv.get_host_id());
		}
		if (null == clusterHostMgr) {
			return cluster;
		}
		cluster.setJob(getJob(activeSrv, job, clusterHostMgr));
		return cluster;
	}

	private RoseObject getHeartAndLink(List<IOServer> ioSrvs, EnumHbtLinkshowType type) {
		// Builds a topology panel off-screen only to read its heartbeat and link lists. tag_o
		// holds the heartbeats and extend holds the links.
		PanelAllSrvsNetTopology_new pnl = new PanelAllSrvsNetTopology_new();
		pnl.initialize(ioSrvs, ioSrvs, false, type);
		RoseObject retObj = new RoseObject();
		retObj.tag_o = pnl.getHbtInfoList();
		retObj.extend = pnl.getLinkList();
		return retObj;
	}

	private JobConfig getJob(IOServer activeSrv, struct_app_service_object job, ClusterHostManager clusterHostMgr) {
		// Fills the job config from the active server; resource config errors are printed and
		// skipped. Connection parameters, diff verify, and the snapshot and verify schedules are
		// added only when a connection for the job exists, and each schedule only when its query
		// succeeds.
		JobConfig instance = new JobConfig();
		instance.setActiveHostId(activeSrv.get_host_id());
		instance.setBase(job.getBase());
		instance.setUpgrade(job.getUpgrade());
		instance.setStrategy(job.getDataset());
		instance.setResIp(job.getIp());
		if (RoseConst.SUPPORT_JOB_SCHEDULE) {
			instance.setJobSchedule(job.getJobSchedule());
		}
		if (RoseConst.isSupportAutoSwitchBack) {
			instance.setJobAutoSwitch(job.getJobAutoSwitch());
		}
		try {
			instance.setResData(ResManager.getResConfigFileObj(activeSrv.getResIOSrv(), new ResourceManager(clusterHostMgr),
					job.getBase().getResGuid().getGuidString()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		instance.setDataset(activeSrv.queryDataset(job.getName()));
		struct_connection_status status = activeSrv.queryConnection(job.getName());
		if (null == status) {
			return instance;
		}

		int cnnId = status.getConnectID();
		instance.setConnection(activeSrv.queryConnectionParam(cnnId));
		struct_dif_verify diff = activeSrv.queryDiffVerify(cnnId);
		instance.setUseDiff(null == diff ? false : diff.isUsed());

		struct_connection_id connectIdStruct = new struct_connection_id();
		connectIdStruct.setConnID(cnnId);

		PrServerCmdResult out = activeSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_QUERY_SNAPSHOT_SCHEDULE, connectIdStruct, true);
		if (out.isSuccessful()) {
			instance.setSnapshotSchedule((MR_SnapshotSchedule) out.getObject());
		}

		out = activeSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_VERIFY_T_SCHEDULE, connectIdStruct, true);
		if (out.isSuccessful()) {
			instance.setScheduleList((struct_schedule_list) out.getObject());
		}
		return instance;
	}

	private boolean hasRemote() {
		// True when the global part has remote info and every resolvable remote server has the
		// global GUID and a job for it. With remote info but no resolvable server, the loop checks
		// nothing and returns true.
		struct_app_service_object job = this.GetData().getAppServiceData();
		StructResGlobal global = job.getGlobal();
		if (null != global && global.containsRemoteInfo()) {
			StructRsbGUID globalGuid = global.getGuid();
			List<IOServer> ioSrvs = getRemoteServerList(global);
			for (IOServer srv : ioSrvs) {
				if (!srv.containsGlobal(globalGuid)) {
					return false;
				}

				if (srv.queryJobByGlobalGuid(globalGuid) == null) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	private void clearErrorFlag() {
		// Sends the clear-error command on a worker thread and logs 175 on success or 174 on
		// failure.
		Thread thread = new Thread() {
			@Override
			public void run() {

				StructAnsiString stringName = new StructAnsiString();
				stringName.setString(ViewAtomicAppService.this.getAppServiceName());

				ClusterHostServer cluSrv = RoseSys.getCluHostServer(ViewAtomicAppService.this.getCluServerId());
				if (cluSrv != null) {
					PrServerCmdResult out = RoseSys.executeCluHostServerCommand(PrServerCmd.HA_CLIENT_CMD_CLEAR_JOB_ERROR, stringName, cluSrv);
					if (out.isSuccessful()) {
						GuiCenter.addInformationLog(true, 175, 0,
								RoseSys.getServerNameByCluSrvId(ViewAtomicAppService.this.getCluServerId()), getAppServiceName());
					} else {
						GuiCenter.addErrorLog(true, 174, out.getError(),
								RoseSys.getServerNameByCluSrvId(ViewAtomicAppService.this.getCluServerId()), getAppServiceName());
					}
				}
			}
		};
		thread.start();
	}

	public int getDatasetID() {
		// Returns -1 when no data exists.
		synchronized (dataLock) {
			if (data == null) {
				return -1;
			}
			return data.getDatasetID();
		}
	}

	public int getCnntID(int cluSrvId) {
		// Returns -1 without a line; otherwise the line's connection ID for that cluster server.
		if (relateLine == null) {
			return -1;
		}
		return relateLine.getCnntID(cluSrvId);
	}

	private void modifyAction() {
		// Builds a job parameter with small and big server, connection and dataset IDs, ordered by
		// which server is small, and opens the configure wizard. Modification is allowed only when
		// the job is not brought in.
		ViewServerUnit srv_A = pool.getParentView();
		ViewServerUnit srv_B = pool.getOtherServerUnitView();

		ViewAtomicAppService otherAppView = pool.findOtherAppServiceView(getAppServiceName());
		// Uses -1 when the peer job box is missing.
		int otherDsId = (otherAppView == null ? -1 : otherAppView.getDatasetID());
		StructJobParam jobParam = new StructJobParam();
		if (srv_A.isSmallSrv()) {
			jobParam.setSmSrvId(srv_A.getIOServerID());
			jobParam.setSmCnnId(getCnntID(srv_A.getCluServerId()));
			jobParam.setSmDsId(getDatasetID());
			jobParam.setBigSrvId(srv_B.getIOServerID());
			jobParam.setBigCnnId(getCnntID(srv_B.getCluServerId()));
			jobParam.setBigDsId(otherDsId);
		} else {
			jobParam.setSmSrvId(srv_B.getIOServerID());
			jobParam.setSmCnnId(getCnntID(srv_B.getCluServerId()));
			jobParam.setSmDsId(otherDsId);
			jobParam.setBigSrvId(srv_A.getIOServerID());
			jobParam.setBigCnnId(getCnntID(srv_A.getCluServerId()));
			jobParam.setBigDsId(getDatasetID());
		}

		jobParam.setJobStruct(this.data.getAppServiceData());
		jobParam.setDataset(data.getDsData());
		jobParam.setCanModify(!RoseSys.isBringInJob(jobState.getJobState()));

		RoseSys.configureWizard(jobParam);
	}

	private void modifyOrPreviewAppService(int cmd) {

		// Opens the job dialog for modification or preview, with data for the small and big
		// servers. Preview applies when the servers are not all online, logged on, admin, idle and
		// HA-alive, or when the job state is not 54 or 55.
		struct_client_dataset smallDsData = null;
		struct_client_dataset bigDsData = null;

		// the page to open is held in the top byte of cmd
		int selectPage = (cmd & RoseConst.FOCUS_CMD_ARG_MASK) >> RoseConst.FOCUS_CMD_ARG_OFFSET;

		int smallCluSrvId = -1;
		int bigCluSrvId = -1;
		int defCluSrvId = -1;

		int small_server_ds_id = -1;
		int big_server_ds_id = -1;
		int small_server_cnnt_id = -1;
		int big_server_cnnt_id = -1;

		String small_server_name = "";
		String big_server_name = "";

		String small_server_host_id = "";
		String big_server_host_id = "";

		boolean AppServicePreview = false;

		boolean isJobRight = false;

		if (data == null) {
			return;
		}

		struct_app_service_object addServiceObj = data.getAppServiceData();
		if (addServiceObj == null) {
			return;
		}

		// Skipped while another dialog is showing. Every later return goes through
		// dialogShowFinished to release that guard.
		if (RoseSys.mayNotShowDialog()) {
			return;
		}

		ViewServerUnit oneServer = this.pool.getParentView();
		ViewServerUnit otherServer = oneServer.getOtherServerUnitViewDirect();

		if (null == oneServer.getGroupInfo() && null == otherServer.getGroupInfo()) {
			RoseSys.dialogShowFinished();
			return;
		}

		ClusterHostServer oneClusterSrv = RoseSys.getCluHostServer(oneServer.getCluServerId());
		// Group info comes from this cluster host, or from the peer's when this one lacks it.
		if (null == oneClusterSrv.getHostGroupInfo()) {
			oneClusterSrv = RoseSys.getCluHostServer(otherServer.getCluServerId());
		}

		if (null == oneClusterSrv.getHostGroupInfo()) {
			RoseSys.dialogShowFinished();
			return;
		}

		ViewAtomicAppService otherAppServiceView = this.pool.findOtherAppServiceView(this.getAppServiceName());

		int cluSrvId = getCluServerId();
		defCluSrvId = getActiveServerId();

		int count = jobState.getOkPathCount();

		count = 1;
		boolean isStateOK = true;

		boolean isSingleHost = oneClusterSrv.getIoSrvId() == oneClusterSrv.getRemoteIoSrvId();
		if (!isSingleHost) {
			if (oneServer == null || otherServer == null || count <= 0 || !oneServer.isOnline() || !oneServer.isLogon()
					|| !oneServer.isAdmin() || (!oneServer.isAfterConcurrency6() ? !oneServer.isServerIdle() : !this.isServerAndClusterAndJobIdel())
					|| !oneServer.isHAAlive() || !otherServer.isOnline() || !otherServer.isLogon() || !otherServer.isAdmin()
					|| (!otherServer.isAfterConcurrency6() ? !otherServer.isServerIdle() : !this.isOtherServerAndClusterAndJobIdel()) || !otherServer.isHAAlive()) {
				isStateOK = false;
			}
		} else {
			if (oneServer == null || !oneServer.isOnline() || !oneServer.isLogon() || !oneServer.isAdmin()
					|| (!oneServer.isAfterConcurrency6() ? !oneServer.isServerIdle() : !this.isServerAndClusterAndJobIdel()) || !oneServer.isHAAlive()) {
				isStateOK = false;
			}
		}

		if (!isStateOK) {
			AppServicePreview = true;
		} else {
			int job_state = jobState.getJobState();
			if (job_state != 55 && job_state != 54) {
				AppServicePreview = true;
			}
		}

		// The small node ID decides which side's names, IDs and datasets fill the small and big
		// slots.
		int smallNodeID = oneClusterSrv.getHostGroupInfo().getSamllNodeID();
		if (oneServer.isThis(smallNodeID)) {
			small_server_name = oneServer.getServerName().toString();
			smallCluSrvId = oneServer.getCluServerId();
			small_server_host_id = oneServer.getServerHostID();
			small_server_ds_id = getDatasetID();
			small_server_cnnt_id = getCnntID(smallCluSrvId);
			smallDsData = data.getDsData();
			if (otherServer != null) {
				big_server_name = otherServer.getServerName().tag_s;
				bigCluSrvId = otherServer.getCluServerId();
				big_server_host_id = otherServer.getServerHostID();
				big_server_cnnt_id = getCnntID(bigCluSrvId);
			}
			if (otherAppServiceView != null) {
				big_server_ds_id = otherAppServiceView.getDatasetID();
				bigDsData = otherAppServiceView.GetData().getDsData();
			} else {
				big_server_ds_id = -1;
			}
		} else {
			big_server_name = oneServer.getServerName().tag_s;
			bigCluSrvId = oneServer.getCluServerId();
			big_server_host_id = oneServer.getServerHostID();
			big_server_ds_id = getDatasetID();
			big_server_cnnt_id = getCnntID(bigCluSrvId);
			bigDsData = data.getDsData();
			if (otherServer != null) {
				small_server_name = otherServer.getServerName().tag_s;
				smallCluSrvId = otherServer.getCluServerId();
				small_server_host_id = otherServer.getServerHostID();
				small_server_cnnt_id = getCnntID(smallCluSrvId);
			}
			if (otherAppServiceView != null) {
				small_server_ds_id = otherAppServiceView.getDatasetID();
				smallDsData = otherAppServiceView.GetData().getDsData();
			} else {
				small_server_ds_id = -1;
			}
		}

		// isJobRight is true when the config state is 0.
		isJobRight = jobState.getJobConfState() == 0;

		ClusterHostServer host = RoseSys.getCluHostServer(cluSrvId);
		// OS type 3 when the cluster host is missing.
		int osType = (null == host ? 3 : host.get_server_type());

		DlgNewJob modify_job = new DlgNewJob(GuiMain.instance(), osType);
		// Data-changed and mount-point-changed flags from the line are passed to the dialog
		// together with the server names.
		if (null != relateLine) {
			boolean dataChanged = relateLine.isDataChanged();
			if (dataChanged) {
				modify_job.setDataChangedFlag(dataChanged);
				modify_job.setDataChangedSrvName(relateLine.getDataChangedSrvName());
			}
			boolean volumeChanged = relateLine.isMountPointChanged();
			if (volumeChanged) {
				modify_job.setVolumeChanged(volumeChanged);
				modify_job.setVolumeChangedSrvName(relateLine.getMountPointSrvName());
			}
		}

		modify_job.initial(cluSrvId, addServiceObj, smallDsData, bigDsData, smallCluSrvId, small_server_cnnt_id, small_server_ds_id, small_server_name,
				small_server_host_id, bigCluSrvId, big_server_cnnt_id, big_server_ds_id, big_server_name, big_server_host_id, AppServicePreview, false, isJobRight,
				defCluSrvId, this.pool.getParentView().getClusterId());

		modify_job.setSeletctPage(selectPage);
		RoseTools.toCenter(modify_job);
		modify_job.setVisible(true);

		RoseSys.dialogShowFinished();
	}

	private void selectDataSource() {
		// Dataset-only views do nothing. Jobs that are not brought in get a confirmation first.
		// The sync dialog then opens for this and the peer cluster server, which needs the peer
		// view.
		if (data == null || data.isOnlyDataset()) {
			return;
		}

		if (!RoseSys.isBringInJob(jobState.getJobState())) {
			int ret = Dlg.showConfirm(this,
					GuiLanguageTools.getResource("MSG_SELECT_DS_CFM"),
					0,
					GuiLanguage.msgbox_title_message,
					2);
			if (ret != 0) {
				return;
			}
		}
		DlgJobSyncData dlgJobSyncData = new DlgJobSyncData(GuiMain.instance(), PrServerCmd.HA_CLIENT_CMD_JOB_SELECT);

		int cluSrvId = getCluServerId();
		String job_name = this.getAppServiceName();

		ViewServerUnit otherServer = this.pool.getOtherServerUnitView();
		if (otherServer == null) {
			return;
		}

		int otherCluSrvId = otherServer.getCluServerId();

		if (dlgJobSyncData.Initial(job_name, cluSrvId, otherCluSrvId)) {
			RoseTools.toCenter(dlgJobSyncData);
			dlgJobSyncData.setVisible(true);
		}
		return;
	}

    private void forceStartAppService() {
        // Confirms, then sends force start to this cluster host and logs 129 or 128. An exception
        // while prompting is ignored and the command is still sent.
        if (data == null) {
            return;
        }

        try {
            Toolkit.getDefaultToolkit().beep();
            String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT")
                    : GuiLanguage.msg_box_configm_start_job.tag_s;
            int reply = Dlg.showConfirm(GuiMain.instance(), msg, 0,
                    GuiLanguage.msgbox_title_message, 3, 0);
            if (reply != 0) {
                return;
            }
        } catch (Exception ex) {
        }

        int cluSrvId = ViewAtomicAppService.this.getCluServerId();
        String job_name = ViewAtomicAppService.this.getAppServiceName();

        StructAnsiString OneString = new StructAnsiString();
        OneString.setString(job_name);

        ClusterHostServer cluSrv = RoseSys.getCluHostServer(cluSrvId);
        if (cluSrv != null) {
            // Older servers or global-module builds skip this preliminary command; only servers at
            // V60 or later with the global module off receive a bring-in before the force-start.
            if (!RoseConst.isSupportGlobalModule && cluSrv.getIoServer().atLeastV60()) {
                // The result of the bring-in is not checked, so a failure here does not stop the
                // force-start command that follows.
                cluSrv.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGIN, OneString, true, false);
            }

            PrServerCmdResult out = cluSrv.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_SERVERSTART, OneString, true, true);
            String server_name = RoseSys.getServerNameByCluSrvId(cluSrvId);
            if (out.isSuccessful()) {
                // 强制启动任务,成功
                GuiCenter.addInformationLog(true, 129, out.getError(), server_name, job_name);
            } else {
                // 强制启动任务,失败
                GuiCenter.addErrorLog(true, 128, out.getError(), server_name, job_name);
            }
        }
    }

    /**
     * Same confirmation as forceStartAppService, but the command runs on a worker thread so the
     * event dispatch thread is not blocked.
     */
    private void forceStartAppServiceEx() {
        if (data == null) {
            return;
        }
        try {
            Toolkit.getDefaultToolkit().beep();
            String msg = RoseConst.isOemHIK_MINI ? GuiLanguageTools.getResource("MSGBOX_SOFT_EXIT")
                    : GuiLanguage.msg_box_configm_start_job.tag_s;
            int reply = Dlg.showConfirm(GuiMain.instance(), msg, 0,
                    GuiLanguage.msgbox_title_message, 3, 0);
            if (reply != 0) {
                return;
            }
        } catch (Exception ex) {
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                int cluSrvId = ViewAtomicAppService.this.getCluServerId();
                String job_name = ViewAtomicAppService.this.getAppServiceName();

                StructAnsiString OneString = new StructAnsiString();
                OneString.setString(job_name);

                ClusterHostServer cluSrv = RoseSys.getCluHostServer(cluSrvId);
                if (cluSrv != null) {
                    // This variant sends SERVERSTART_EX2 and skips the bring-in pre-step, but it logs
                    // with the same 129/128 message codes as forceStartAppService.
                    PrServerCmdResult out = cluSrv.exeClusterServerAsyncCmd(PrServerCmd.HA_CLIENT_CMD_SERVERSTART_EX2, OneString, true, true);
                    String server_name = RoseSys.getServerNameByCluSrvId(cluSrvId);
                    if (out.isSuccessful()) {
                        // 强制启动任务,成功
                        GuiCenter.addInformationLog(true, 129, out.getError(), server_name, job_name);
                    } else {
                        // 强制启动任务,失败
                        GuiCenter.addErrorLog(true, 128, out.getError(), server_name, job_name);
                    }
                }
            }
        }).start();

    }

    /**
     * 强制停止或者强制关闭应用任务
     */
    private void forceStop(int cmd) {
        // Shared by force stop and force detach. cmd picks both the command and the log codes,
        // 191/190 or 193/192. Any other cmd is sent but not logged.
        if (null == data) {
            return;
        }

        if (!singleOprationConfirm()) {
            return;
        }

        ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
        if (null == cluSrv) {
            return;
        }

        String jobName = getAppServiceName();
        StructAnsiString ansiStr = new StructAnsiString();
        ansiStr.setString(jobName);

        PrServerCmdResult out = cluSrv.exeClusterServerAsyncCmd(cmd, ansiStr, true, true);
        int errCode = out.getError();
        switch (cmd) {
            case PrServerCmd.HA_CLIENT_CMD_SERVERSTOP:
                if (0 == errCode) {
                    GuiCenter.addInformationLog(true, 191, errCode, cluSrv.getServerName(), jobName);
                } else {
                    GuiCenter.addErrorLog(true, 190, errCode, cluSrv.getServerName(), jobName);
                }
                break;
            case PrServerCmd.HA_CLIENT_CMD_SERVERDETACH:
                if (0 == errCode) {
                    GuiCenter.addInformationLog(true, 193, errCode, cluSrv.getServerName(), jobName);
                } else {
                    GuiCenter.addErrorLog(true, 192, errCode, cluSrv.getServerName(), jobName);
                }
                break;
        }
    }

    private boolean singleOprationConfirm() {
        // Modal dangerous-operation dialog; returns whether the user confirmed.
        String desc = GuiLanguageTools.getResource("MSG_CFM_OPERATION");
        String title = GuiLanguageTools.getResource("TITLE_FOR_DANGEROUS_OP");
        DlgConfirm dlgCfm = new DlgConfirm(SwingUtilities.getWindowAncestor(this), desc, title);
        RoseTools.toCenter(dlgCfm);
        dlgCfm.setVisible(true);
        return dlgCfm.isConfirmed();
    }

    private void startFullMirror() {
        // The full-mirror, verify, target and transmit commands go to the line together with this
        // server's name. Without a line nothing happens.
        if (relateLine != null) {
            relateLine.cnntFullMirrorStart(pool.getServerName().toString());
        }
    }

    private void stopFullMirror() {
        if (relateLine != null) {
            relateLine.cnntFullMirrorStop(pool.getServerName().toString());
        }
    }

    private void pauseFullMirror() {
        if (relateLine != null) {
            relateLine.cnntFullMirrorPause(pool.getServerName().toString());
        }
    }

    private void resumeFullMirror() {
        if (relateLine != null) {
            relateLine.cnntFullMirrorResume(pool.getServerName().toString());
        }
    }

    private void startVerify() {
        if (relateLine != null) {
            relateLine.cnntVerifyStart();
        }
    }

    private void stopVerify() {
        // A source connection state of 20 blocks stopping verify and shows a message instead.
        int cnnState = getCnntState();
        if (cnnState == 20) {
            Dlg.showMessage(GuiMain.instance(), GuiLanguage.msg_box_transform_pause_cannot_stop_verify.tag_s,
                    0, GuiLanguage.msgbox_title_message.tag_s, 0);
            return;
        }
        if (relateLine != null) {
            relateLine.cnntVerifyStop(pool.getServerName().toString());
        }
    }

    private void pauseVerify() {
        getCnntState();
        if (relateLine != null) {
            relateLine.cnntVerifyPause(pool.getServerName().toString());
        }
    }

    private void resumeVerify() {
        getCnntState();
        if (relateLine != null) {
            relateLine.cnntResumePause(pool.getServerName().toString());
        }
    }

    private void pauseTargetWriteDisk() {
        if (relateLine != null) {
            relateLine.cnntTargetDiskWritePause(pool.getServerName().toString());
        }
    }

    private void resumeTargetWriteDisk() {
        if (relateLine != null) {
            relateLine.cnntTargetDiskWriteResume(pool.getServerName().toString());
        }
    }

    private void pauseTransmit() {
        if (relateLine != null) {
            relateLine.cnntTransmitPause(pool.getServerName().toString());
        }
    }

    private void resumeTransmit() {
        if (relateLine != null) {
            relateLine.cnntTransmitResume(pool.getServerName().toString());
        }
    }

    // 本地的应用任务的切换.
    public void localSwitchAppService(boolean showConfirm) {
        // Refuses with a message while a brought-in, bound job is verifying, and asks again when
        // DB replication warns of large differences. It then fails over when active here and takes
        // over otherwise.
        if (relateLine != null && relateLine.isVisible() && this.bindData() && RoseSys.isBringInJob(this.getAppServiceState())) {
            if (isJobVerifyState()) {
                String msg = GuiLanguageTools.getResource("MSGBOX_CONFIRM_DATA_VERIFYING_TRY_LATER");
                Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message,
                        3, -1);
                return;
            }
        }

        // 如果此应用服务当前的实时同步状态为“数据差异较大”，则提醒用户更换生产服务器
        if (relateLine != null && relateLine.isVisible() && relateLine.isWithDBRepWarningStatus()) {
            String msg = GuiLanguageTools.getResource("MSGBOX_CONFIRM_DATA_DIFF_LG_LIMIT");
            int ret = Dlg.showConfirm(GuiMain.instance(), msg, 0,
                    GuiLanguage.msgbox_title_message, 3, 2);
            if (ret != 0) {
                return;
            }
        }

        if (RoseSys.isActiveJob(this.getAppServiceState())) {
            failOverAppService(showConfirm);
        } else {
            takeOverAppService(showConfirm);
        }
    }

    private void manageSnapshort() {
        doManageSnapshot(false);
    }

    private void globalManageSnapshot() {
        doManageSnapshot(true);
    }

    public void doManageSnapshot(boolean isGlobal) {
        // Opens snapshot management for this cluster server. Local mode passes this side's
        // connection ID; global mode replaces it with the source ID of the default global
        // connection.
        ViewServerUnit oneServer = pool.getParentView();
        if (null == oneServer) {
            return;
        }

        int cluSrvId = oneServer.getCluServerId();
        // Modification is allowed only for an admin, and only while the mirror state is not RECOVERING_SNAPSHOT_STATUS.
        boolean canModify = oneServer.isAdmin() && jobState.getCnntMirrorState() != struct_connection_status.RECOVERING_SNAPSHOT_STATUS;

        DlgSnapshotManage dlg = new DlgSnapshotManage(GuiMain.getDlgParent(), RoseSys.getOSType(cluSrvId));
        RoseTools.toCenter(dlg);

        // 要把数据集的源端传给对话框
        int dataSetId = getCnntID(cluSrvId);
        if (isGlobal) {
            StructRsbGUID globalGuid = getGlobalGuid();
            if (null != globalGuid) {
                struct_connection_status status = getIOServer()
                        .get_model().querySourceConnectionStatus(RoseSys.getDefaultGlobalCnnName(globalGuid), true);
                dataSetId = status.getCnntSrcID();
            }
        }

        dlg.initialize(cluSrvId, dataSetId, canModify);

        dlg.installMultiLanguage();
        dlg.LoadConfig();
        dlg.setVisible(true);
    }

    private void configSnapshort() {
        doConfigSnapshot(false);
    }

    private void doConfigSnapshot(boolean isGlobal) {
        // Global mode collects this cluster's hosts plus the remote cluster's, and one source
        // connection ID per ready host. Local mode passes this side's and the peer's connection
        // IDs. In global mode only ready hosts add an ID, so the ID list can be shorter than
        // cluSrvs.
        struct_app_service_object job = data.getAppServiceData();
        if (null == job) {
            return;
        }

        List<ClusterHostServer> cluSrvs = null;
        String jobName = null;
        if (isGlobal) {
            cluSrvs = getRelatedClusterHostServer(job.getGlobal());
            jobName = job.getGlobal().getName();
        } else {
            cluSrvs = getRelatedClusterHostServer(null);
            jobName = job.getName();
        }

        DlgSnapshotConfig dlg = new DlgSnapshotConfig(GuiMain.getDlgParent(), jobName);
        RoseTools.toCenter(dlg);

        // 要把数据集的源端传给对话框
        if (isGlobal) {
            StructRsbGUID globalGuid = getGlobalGuid();
            if (null != globalGuid) {
                List<Integer> dataSetIds = new ArrayList<Integer>();
                for (ClusterHostServer clusterHostServer : cluSrvs) {
                    if (RoseSys.isServerReady(clusterHostServer.getIoServer())) {
                        struct_connection_status status = clusterHostServer.getIoServer()
                                .get_model().querySourceConnectionStatus(RoseSys.getDefaultGlobalCnnName(globalGuid), true);
                        int dataSetId = status.getCnntSrcID();
                        dataSetIds.add(dataSetId);
                    }
                }

                dlg.initialize(cluSrvs, dataSetIds);
            }
        } else {
            int cluSrvId = getCluServerId();
            int OtherCluSrvId = getOtherCluServerId();

            int dataSetId = getCnntID(cluSrvId);
            int otherDataSetId = getCnntID(OtherCluSrvId);

            List<Integer> dataSetIds = new ArrayList<Integer>();
            dataSetIds.add(dataSetId);
            dataSetIds.add(otherDataSetId);

            dlg.initialize(cluSrvs, dataSetIds);
        }

        dlg.installMultiLanguage();
        dlg.LoadConfig();
        dlg.setVisible(true);
    }

    private void takeSnapshot() {
        doTakeSnaphshot(false);
    }

    private void globalTakeSnapshot() {
        doTakeSnaphshot(true);
    }

    private void doTakeSnaphshot(boolean isGlobal) {
        // Local mode passes both sides' connection IDs. Global mode passes the default global
        // connection's source and target IDs. Global mode without a GUID opens the dialog without
        // initialising it.
        int cluSrvId = getCluServerId();
        int otherCluSrvId = getOtherCluServerId();

        DlgSnapshotOption dlg = new DlgSnapshotOption(GuiMain.instance(), "TEXT_CREATE_SNAPSHOT", cluSrvId);
        if (isGlobal) {
            StructRsbGUID globalGuid = getGlobalGuid();
            if (null != globalGuid) {
                struct_connection_status status = getIOServer()
                        .get_model().querySourceConnectionStatus(RoseSys.getDefaultGlobalCnnName(globalGuid), true);
                dlg.initialize(status.getCnntSrcID(), status.getCnntTgtID(), otherCluSrvId);
            }
        } else {
            dlg.initialize(getCnntID(cluSrvId), getCnntID(otherCluSrvId), otherCluSrvId);
        }
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    private void doRecoverSnapshot(boolean isGlobal) {
        // Opens the restore wizard over the local cluster hosts, plus the remote cluster's hosts
        // in global mode.
        struct_app_service_object job = data.getAppServiceData();
        if (null == job) {
            return;
        }

        DlgRestoreWizard dlg = new DlgRestoreWizard(SwingUtilities.getWindowAncestor(this), isGlobal);
        List<ClusterHostServer> cluSrvs = null;
        if (isGlobal) {
            cluSrvs = getRelatedClusterHostServer(job.getGlobal());
        } else {
            cluSrvs = getRelatedClusterHostServer(null);
        }
        dlg.initialize(cluSrvs, job);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);

    }

    public void recoverSnapshort() {

        // Opens the other restore wizard. isBothLogon is true only when both server views exist
        // and are logged on. The anonymous subclass supplies empty wizard hooks.
        ViewServerUnit oneServer = pool.getParentView();
        ViewServerUnit otherServer = pool.getOtherServerUnitView();
        boolean isBothLogon = false;

        if (oneServer != null && otherServer != null) {
            if (oneServer.isLogon() && otherServer.isLogon()) {
                isBothLogon = true;
            } else {
                isBothLogon = false;
            }
        } else {
            isBothLogon = false;
        }

        wizard.snapshot.DlgRestoreWizard dlg = new wizard.snapshot.DlgRestoreWizard(GuiMain.instance(), jobState,
                data.getAppServiceData(), getCluServerId(), getOtherCluServerId(), getCnntID(getCluServerId()),
                getCnntID(getOtherCluServerId()), isBothLogon, pool.getParentView().getClusterId()) {
            private static final long serialVersionUID = 1L;

            @Override
            public int executeCommand() {
                return 0;
            }

            @Override
            public void exitWizard() {
            }

            @Override
            public int updateData(WizardStepPanel panel, boolean isNext) {
                return 0;
            }
        };
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);

    }

    private void setConnectionExtendParam() {
        // Opens extended connection parameters for this side's and the peer's connections. Editing
        // is allowed only when both are admin and the peer is online and idle. Here "small" means
        // this server and "big" means the peer.
        ViewServerUnit oneServer = pool.getParentView();
        ViewServerUnit otherServer = oneServer.getOtherServerUnitViewDirect();

        StructHAGroupInfo groupInfo = oneServer.getGroupInfo();
        if( null == groupInfo ){
            return;
        }
        ClusterHostServer host = oneServer.getClusterHostServer();
        int osType = null == host ? 3 : host.get_server_type();
        DlgSetConnExtendPram dlg = new DlgSetConnExtendPram(GuiMain.instance(), osType);

        int smallCluSrvId = oneServer.getCluServerId();
        int smallConnectId = getCnntID(smallCluSrvId);

        int bigCluSrvId = otherServer.getCluServerId();
        int bigConnectId = getCnntID(bigCluSrvId);

        boolean canModify = (oneServer.isAdmin() && otherServer.isAdmin() && otherServer.isOnline() &&
                (otherServer.isAfterConcurrency6() ? isOtherServerAndClusterAndJobIdel() : otherServer.isServerIdle()));
        if( dlg.initialize(smallCluSrvId, bigCluSrvId, smallConnectId, bigConnectId, canModify) ){
            RoseTools.toCenter(dlg);
            dlg.setVisible(true);
        }
    }

    public void setSnapshort() {
        doSchedulingSnapshot(false);
    }

    public void globalSchedulingSnapshot() {
        doSchedulingSnapshot(true);
    }

    public void globalConfigSnapshot() {
        doConfigSnapshot(true);
    }

    private void doSchedulingSnapshot(boolean isGlobal) {
        // The servers involved are this one, the peer, and the remote servers in global mode.
        // Editing needs all of them online, HA-alive, admin and idle. The schedule applies to the
        // job name locally, or to the default global connection in global mode.
        struct_app_service_object job = data.getAppServiceData();
        if (null == job) {
            return;
        }

        List<IOServer> list = getRelatedIOServers(isGlobal ? job : null);
        boolean canModify = canModifySnapshot(list);
        // The editable flag passed to the constructor and the all-enable flag differ in one
        // respect: all-enable is also false while the mirror state is RECOVERING_SNAPSHOT_STATUS.
        boolean allEnable = canModify && jobState.getCnntMirrorState() != struct_connection_status.RECOVERING_SNAPSHOT_STATUS;
        String cnnName = isGlobal ? RoseSys.getDefaultGlobalCnnName(job.getGlobal().getGuid()) : job.getName();
        DlgSnapshotSet dlg = new DlgSnapshotSet(SwingUtilities.getWindowAncestor(this), getSnapshotParams(list, cnnName), canModify);
        dlg.init_snapshort_set();
        dlg.setAllEnable(allEnable);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    private void doSchedulingVerify(boolean isGlobal) {
        // Uses the same servers, connection name and edit rule as snapshot scheduling.
        struct_app_service_object job = data.getAppServiceData();
        if (null == job) {
            return;
        }
        List<IOServer> list = getRelatedIOServers(isGlobal ? job : null);
        boolean canModify = canModifySnapshot(list);
        String cnnName = isGlobal ? RoseSys.getDefaultGlobalCnnName(job.getGlobal().getGuid()) : job.getName();
        DlgVerifyShedule dlg = new DlgVerifyShedule(SwingUtilities.getWindowAncestor(this));
        dlg.initialize(getSnapshotParams(list, cnnName), canModify);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }

    private List<IOServer> getRelatedIOServers(struct_app_service_object job) {
        // Returns this server, then the peer if any, then the remote servers when a job is given.
        List<IOServer> ioSrvs = new ArrayList<IOServer>();
        IOServer ioSrv = getIOServer();
        if (null != ioSrv) {
            ioSrvs.add(ioSrv);
        }
        ioSrv = getOtherServer();
        if (null != ioSrv) {
            ioSrvs.add(ioSrv);
        }
        if (null != job) {
            ioSrvs.addAll(getRemoteServerList(job.getGlobal()));
        }
        return ioSrvs;
    }

    private List<ClusterHostServer> getRelatedClusterHostServer(StructResGlobal global) {
        // Returns the cluster hosts in the same order, adding the remote cluster's hosts when a
        // global part is given and its manager is found.
        List<ClusterHostServer> cluSrvs = new ArrayList<ClusterHostServer>();
        ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
        if (null != cluSrv) {
            cluSrvs.add(cluSrv);
        }
        cluSrv = RoseSys.getCluHostServer(getOtherCluServerId());
        if (null != cluSrv) {
            cluSrvs.add(cluSrv);
        }
        if (null != global) {
            ClusterHostManager cluSrvMgr = getRemoteCluster(global);
            if (null != cluSrvMgr) {
                cluSrvs.addAll(cluSrvMgr.getServerList());
            }
        }
        return cluSrvs;
    }

    private boolean canModifySnapshot(List<IOServer> ioSrvs) {
        // An empty list allows modification; any server failing the checks forbids it.
        for (IOServer elem : ioSrvs) {
            if (!(elem.is_online() && elem.get_model().is_ha_alive() && elem.get_logon_model().is_logon_admin() && elem
                    .isServerIdle())) {
                return false;
            }
        }

        return true;
    }

    private List<RoseObject> getSnapshotParams(List<IOServer> ioSrvs, String cnnName) {
        // One entry of connection ID and server per server that has cnnName.
        List<RoseObject> retList = new ArrayList<RoseObject>();
        for (IOServer elem : ioSrvs) {
            struct_connection_status cnn = elem.queryConnection(cnnName, true);
            if (null != cnn) {
                retList.add(new RoseObject(cnn.getConnectID(), elem));
            }
        }
        return retList;
    }

    public void stopRecovery(boolean isGlobal) {
        // Global mode uses the default global connection's source ID, or -1 without a GUID. Local
        // mode uses this side's connection ID. Logs 150 on success and 151 on failure.
        struct_connection_id cnn = new struct_connection_id();
        if (isGlobal) {
            StructRsbGUID globalGuid = getGlobalGuid();
            if (null != globalGuid) {
                struct_connection_status status = getIOServer()
                        .get_model().querySourceConnectionStatus(RoseSys.getDefaultGlobalCnnName(globalGuid), true);
                cnn.setConnID(status.getCnntSrcID());
            } else {
                cnn.setConnID(-1);
            }
        } else {
            cnn.setConnID(getCnntID(getCluServerId()));
        }
        int ret = 0;
        ret = Dlg.showConfirm(GuiMain.instance(), GuiLanguageTools.getResource("MSG_STOP_RECOVER_SNAPSHORT_BEFORE"), 0,
                GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), 3, 2);
        // Only a reply of 0 sends the stop-recovery command to the local cluster host.
        if (ret == 0) {
            ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
            if (cluSrv != null) {
                PrServerCmdResult out = cluSrv.exeClusterServerAsyncCmd(PrServerCmd.CLIENT_CMD_STOP_RECOVER_SNAPSHOT, cnn, true,
                        true);
                if (out.isSuccessful()) {
                    GuiCenter.addInformationLog(true, 150, out.getError(), cluSrv.getServerName(), getAppServiceName());
                } else {
                    // 快照停止恢复
                    GuiCenter.addErrorLog(true, 151, out.getError(), cluSrv.getServerName(), getAppServiceName());
                }
            }
        }

    }

    private void viewAppendApplication() {
        // Needs a peer view, then opens the append dialog for both cluster servers.
        ViewServerUnit oneServer = pool.getParentView();
        ViewServerUnit otherServer = oneServer.getOtherServerUnitViewDirect();
        if (null == otherServer) {
            return;
        }

        DlgAppendApplication dlgAppend = new DlgAppendApplication(GuiMain.getDlgParent());
        dlgAppend.initData(getCluServerId(), getOtherCluServerId(), data.getAppServiceData());
        dlgAppend.refreshLang();
        RoseTools.toCenter(dlgAppend);
        dlgAppend.setVisible(true);
    }
	
	////////////////////////////////////////////////////////////////////////////
	/**
	 * 本机当前可连接的线路心跳通信检测，包含了两个连接点
	 */
	private void localCheckHbtCom(){
		// Checks heartbeat paths between this cluster host's two IO servers.
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
		if(cluSrv==null)
			return;
		DlgCheckHbtCom dlg = new DlgCheckHbtCom(cluSrv.getIoServer(),cluSrv.getRemoteIoServer());
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}

	private void checkHbtStatus() {
		
		// Runs the global check when a first remote host exists and the local check otherwise.
		StructResGlobal global = GetData().getAppServiceData().getGlobal();
		if(global.isValidRemoteHostId(0))
			globalCheckHbtCom();
		else
			localCheckHbtCom();

	}
	
	/**
	 * 本机与全局节点的心跳通信检测，包含了本机的两个点到全局节点的两个点
	 */
	private void globalCheckHbtCom(){
		// With two remote hosts, the remote pair fills the local slots and this server is the
		// other side. With one remote host, this cluster's pair fills the local slots and the
		// single remote server is the other side.
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
		if(cluSrv==null)
			return;
		IOServer localSrv1 =null;
		IOServer localSrv2 = null;
		IOServer otherSideSrv = null;
		StructResGlobal global=GetData().getAppServiceData().getGlobal();
		if(global.isValidRemoteHostId(1)){//双节点全局
			localSrv1 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0));
			localSrv2 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(1));
			otherSideSrv = cluSrv.getIoServer(); //本集群当前两台机器
		}else{
			localSrv1 = cluSrv.getIoServer();
			localSrv2 = cluSrv.getRemoteIoServer();
			otherSideSrv = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0)); // 远程集群只有一台机器
		}
	
		DlgCheckHbtCom dlg = null;
		if(otherSideSrv!=null)
			dlg =new DlgCheckHbtCom(localSrv1,localSrv2,otherSideSrv);
		else
			dlg =new DlgCheckHbtCom(localSrv1,localSrv2);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}	
	
	private void showDlgLinkConfig() {
		// Collects the local cluster manager and, if found, the remote one. The dialog is
		// initialised through executeAsyncMethod by the method name "initialize".
		struct_app_service_object job = GetData().getAppServiceData();
		if ( null == job ) {
			return;
		} // end if
		
		IOServer oneSrv = getIOServer();
		if ( null == oneSrv ) {
			return;
		} // end if
		
		// 查询集群信息
		StructHAGroupInfo grp = oneSrv.queryGroupByGuid(job.getBase().getGuid());
		if ( null == grp ) {
			return;
		} // end if
		
		// 配置数据
		DlgLinkConfig.DefaultLinkConfigDataModel dataModel = new DlgLinkConfig.DefaultLinkConfigDataModel();
		List<ClusterHostManager> list = new ArrayList<ClusterHostManager>();

		// 本地集群
		ClusterHostManager hostMgr = RoseSys.queryClusterDataModel(oneSrv.get_host_id(), grp.getRemoteHostID());
		if ( null != hostMgr )
			list.add(hostMgr);
		// addLocalHbtLink receives hostMgr even when it is null.
		dataModel.addLocalHbtLink(hostMgr);

		// 全局节点
		StructResGlobal global = job.getGlobal();
		hostMgr = getRemoteCluster(global);
		if ( null != hostMgr ) {
			list.add(hostMgr);
			dataModel.addGlobalHbtLinkConfig(list, global.getName());
		} // end if

		DlgLinkConfig dlg = new DlgLinkConfig(GuiMain.instance());
		RoseTools.executeAsyncMethod(dlg, "initialize", dataModel);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);		
	}

	/**
	 * 配置心跳主机的远程关机设置
	 */
	private void showRemoteShutdownConf(){
		// Same server layout as globalCheckHbtCom. Both local slots must resolve to servers,
		// because their heartbeat hosts are read unconditionally.
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
		if(cluSrv==null)
			return;
		IOServer localSrv1 =null;
		IOServer localSrv2 = null;
		IOServer otherSideSrv = null;
		StructResGlobal global=GetData().getAppServiceData().getGlobal();
		
		if(global.isValidRemoteHostId(1)){//双节点全局
			localSrv1 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0));
			localSrv2 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(1));
			otherSideSrv = cluSrv.getIoServer(); //本集群当前两台机器
		}else{
			localSrv1 = cluSrv.getIoServer();
			localSrv2 = cluSrv.getRemoteIoServer();
			otherSideSrv = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0)); // 远程集群只有一台机器
		}
		
		Vector<InterfaceHbtHost> list = new Vector<InterfaceHbtHost>();
		
		list.add(localSrv1.getHbtHostServer());
		list.add(localSrv2.getHbtHostServer());
		if(otherSideSrv!=null)
			list.add(otherSideSrv.getHbtHostServer());
	
		HbtManager.showShowDownConfig(GuiMain.getDlgParent(), new HbtExtOperate(), list);
	}	
	
	private ClusterHostManager getRemoteCluster(StructResGlobal global) {
		// Uses the first two remote host IDs, so the array must have at least two entries.
		String[] rmHostIds = global.getRemoteHostId();
		return RoseSys.queryClusterDataModel(rmHostIds[0], rmHostIds[1]);
	}
	
	/**
	 * 	 跨集群配置
	 */
	private void addRemoteGroup(){
		// Delegates to the cluster view's add-remote-host command.
		pool.getParentView().getClusterUnit().actionPopCommand(RoseConst.OBJECT_ID_MI_ADD_REMOTE_HOST);
	}
	
	/**
	 * 根据当前AppService的运行条件更新全局（异地）相关菜单项的可见与可用状态。
	 * @return 本地集群服务器可用并已更新菜单时返回true，否则返回false
	 */
	private boolean confirmGlobalMenu(){
		
		// Gathers local and remote server readiness, job bring-in and detach state, and the global
		// replication connection's source, target and mirror states. It then sets every global
		// menu item from them. Returns false only when the local cluster host or its servers are
		// missing.
		boolean hasRemoteHost=false;
		boolean isLocalServer1OK = false;
		boolean isLocalServer2OK = false;
		boolean isLocalSingleHost=false;
		boolean isRemoteServer1OK = false;
		boolean isRemoteServer2OK = false;
		boolean isRemoteSingleHost=false;
		boolean isLocalJobBringIn = false;
		boolean isLocalJobDetach = false;
		boolean isRemoteJobBringIn = false;
		boolean isRemoteJobDetach = false;
		boolean isUsedRmtRepConn = false;
		boolean isGlobalSrcCnnStart = false;
		// Starts as true, unlike the other flags, so when no source connection status is available
		// the connection is treated as stopped, which keeps DetachGlobal (OBJECT_ID_MI_GLOBAL_SELECT_SOURCE) reachable.
		boolean isGlobalSrcCnnStop = true;
		boolean isGlobalSrcCnnPause = false;
		boolean isGlobalTgtCnnPause = false;
		boolean isCnnTransmitPause = false;
		boolean isCnnMirrorIdle = false;
		boolean isCnnMirrorVerifyWaitting = false;
		boolean isCnnMirrorVerifyStopping = false;
		boolean isCnnMirrorDoVerify = false;
		boolean isCnnMirrorDoVerifyPrepare = false;
		boolean isCnnMirrorStop = false;
		boolean isCnnMirrorPause = false;
		boolean isLocalSrv1Active = false;
		boolean isRemoteSrv1Active = false;
	
		ClusterHostServer localCluSrv = RoseSys.getCluHostServer(getCluServerId());
		if(localCluSrv==null)
			return false;
	
		IOServer localSrv1 = localCluSrv.getIoServer();
		IOServer localSrv2 = localCluSrv.getRemoteIoServer();
		if(localCluSrv.getIoSrvId() == localCluSrv.getRemoteIoSrvId()){
			isLocalSingleHost=true;
		}
		
		if(localSrv1!=null && (isLocalSingleHost || localSrv2!=null) ){
			// A server is OK when ready, logged on as admin and idle. The second local server is
			// checked only in two-host groups or when single groups are supported.
			isLocalServer1OK = (RoseSys.isServerReady(localSrv1) && localSrv1.get_logon_model().is_logon_admin() && localSrv1.isServerIdle());
			if(!isLocalSingleHost || RoseConst.SUPPORT_SINGLE_GROUP)
				isLocalServer2OK = (RoseSys.isServerReady(localSrv2) && localSrv2.get_logon_model().is_logon_admin() && localSrv2.isServerIdle());
			struct_app_service_object job = GetData().getAppServiceData();
			struct_app_service_object remoteJob = null;
			
			StructResGlobal global = job.getGlobal();
			hasRemoteHost = global.isValidRemoteHostId(0);
			isRemoteSingleHost = !global.isValidRemoteHostId(1);
			IOServer remoteSrv1 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0));
			IOServer remoteSrv2 = null;
			
			if(!isRemoteSingleHost){
				remoteSrv2 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(1));
			}
			if(hasRemoteHost && remoteSrv1!=null)
				isRemoteServer1OK = (RoseSys.isServerReady(remoteSrv1) && remoteSrv1.get_logon_model().is_logon_admin() && remoteSrv1.isServerIdle());
			if(!isRemoteSingleHost && remoteSrv2!=null){
				isRemoteServer2OK = (RoseSys.isServerReady(remoteSrv2) && remoteSrv2.get_logon_model().is_logon_admin() && remoteSrv2.isServerIdle());
			}
			if(hasRemoteHost){
				remoteJob = RoseSys.getOtherSideJob(GetData().getAppServiceData());
			}
			
			// HA status comes from the first local server, or from the second if the first has
			// none.
			struct_status_info localStatus = localSrv1.get_model().get_ha_status_info();
			if ( localStatus == null ){
				localStatus = localSrv2.get_model().get_ha_status_info();
			}
			if ( localStatus != null ){
				String jobName = GetData().getName();
				int localJobState = localStatus.getAppServiceState(jobName);
				isLocalSrv1Active = RoseSys.isActiveServer(localSrv1,jobName);	
				isLocalJobBringIn = RoseSys.isBringInJob(localJobState);
				isLocalJobDetach = localStatus.isJobDetached(jobName);
			}
			
			struct_status_info remoteStatus = null;
			if ( remoteSrv1 != null ) {
				remoteStatus = remoteSrv1.get_model().get_ha_status_info();
				if ( remoteStatus == null && remoteSrv2 != null ) {
					remoteStatus = remoteSrv2.get_model().get_ha_status_info();
				}
			}
			if( remoteJob != null && remoteStatus != null ) {
				String jobName = remoteJob.getName();
				int remoteJobState =remoteStatus.getAppServiceState(jobName);
				isRemoteSrv1Active = RoseSys.isActiveServer(remoteSrv1,jobName);
				isRemoteJobBringIn = RoseSys.isBringInJob(remoteJobState);
				isRemoteJobDetach = remoteStatus.isJobDetached(jobName);
			}
			
			isUsedRmtRepConn = global.containsRemoteInfo() && global.hasRepConn();
			IOServer activeSrv = RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), localSrv1, localSrv2);
			IOServer tgtSrv = RoseSys.getGlobalCnnTgtSrv(GetData().getAppServiceData(), localSrv1, localSrv2);
			// Connection states are read only when a replication connection exists and both the
			// global active server and the target server are known.
			if(isUsedRmtRepConn && activeSrv!=null && tgtSrv!=null){
				struct_connection_status srcCnnStatus = RoseSys.querySourceConnectionStatus(global.getGuid(), activeSrv);
				if ( srcCnnStatus != null ) {
					isGlobalSrcCnnStart = srcCnnStatus.getCnntState() == struct_connection_status.START_STATUS;
					isGlobalSrcCnnStop = srcCnnStatus.getCnntState()==struct_connection_status.STOP_STATUS;
					isGlobalSrcCnnPause = srcCnnStatus.getCnntState() == struct_connection_status.PAUSE_STATUS;
					isCnnTransmitPause = srcCnnStatus.getTransState()==2;
					
				}
				struct_target_connection_status tgtCnnStatus = RoseSys.queryTargetConnectionStatus(global.getGuid(), tgtSrv, activeSrv.get_host_id());
				if ( tgtCnnStatus != null ) {
					isGlobalTgtCnnPause = tgtCnnStatus.getState()==struct_target_connection_status.TAR_PAUSE;
				}
				if ( srcCnnStatus != null ) {
					int mirrorState = srcCnnStatus.getCnnMirrorState();
					isCnnMirrorIdle = mirrorState == struct_connection_status.IDLE_STATUS;

					isCnnMirrorVerifyWaitting = mirrorState==struct_connection_status.VERIFY_WAITTING; //verify wait
					isCnnMirrorVerifyStopping = mirrorState==struct_connection_status.VERIFY_STOPPING; //verify stoping
					isCnnMirrorDoVerify = mirrorState==struct_connection_status.DO_VERIFY_STATUS;  //do verify
					isCnnMirrorDoVerifyPrepare = mirrorState==struct_connection_status.DO_VERIFY_PREPARE_STATUS; //verify 准备状态
					isCnnMirrorStop=mirrorState==struct_connection_status.STOP_STATUS; //stop
					isCnnMirrorPause= mirrorState==19 || mirrorState == 20; // src 或 tgt 暂停
				}

			}
			
			boolean condition = false;
			condition = isUsedRmtRepConn;
			popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_GLOBAL_POLICY, hasRemoteHost);
			popMenu.setTBMVisible(RoseConst.OBJECT_ID_MN_ABOUT_REMOTE_CONN, condition);
			
			// The global mirror submenu needs both jobs brought in, a started source connection,
			// no verify activity and no transmit pause.
			condition = isLocalJobBringIn && isRemoteJobBringIn && isGlobalSrcCnnStart && !isCnnMirrorVerifyWaitting && !isCnnMirrorVerifyStopping && !isCnnMirrorDoVerify && !isCnnMirrorDoVerifyPrepare && !isCnnTransmitPause; //如果双机两端都启动了应用服务实例和全局源连接才能校验
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_GLOBAL_MIRROR, condition);
			
			// Global mirror start and stop are a complementary pair: exactly one of them is enabled for
			// any mirror state. The verify, transmit and target pairs follow the same pattern below.
			condition = isCnnMirrorIdle || isCnnMirrorStop;
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_START, condition);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_STOP, !condition);
			
			condition = !isCnnMirrorIdle && !isCnnMirrorStop && !isCnnMirrorPause;
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_PAUSE, condition);
			
			condition = isCnnMirrorPause;
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_RESUME, condition);
			
			condition = isLocalJobBringIn && isRemoteJobBringIn && isGlobalSrcCnnStart && (isCnnMirrorIdle||isCnnMirrorStop||isCnnMirrorVerifyWaitting||isCnnMirrorVerifyStopping||isCnnMirrorDoVerify
					||isCnnMirrorDoVerifyPrepare)&& !isCnnTransmitPause; // 源端处于在线状态校验
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_GLOBAL_VERIFY, condition);
			
			condition = isCnnMirrorIdle || isCnnMirrorStop;
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_VERIFY_START, condition);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_VERIFY_STOP, !condition);
			// The transmit submenu needs both jobs brought in and a source connection that is
			// started or paused.
			condition = isLocalJobBringIn && isRemoteJobBringIn && (isGlobalSrcCnnStart || isGlobalSrcCnnPause);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_GLOBAL_TRANSMIT, condition);
			
			condition =! isCnnTransmitPause;
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_TRANS_PAUSE, condition);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_TRANS_RESUME, !condition);
			// ------------------------------------------------

			// 当远端集群有正在快照恢复的主作业时，无法启动正在备份的本地作业
			boolean is_acv_srv = this.isAppServiceActive(true);
			// Whether this side is active, ignoring state 56, decides which snapshot recovery item
			// is visible.
			boolean is_remote_cluster_recoving_snapshot = this.isRemoteClusterRecovingSnapshot();

			// Value 15 of the global mirror state marks snapshot recovery here. While it holds,
			// snapshot take and recover are disabled, and recover and stop-recover swap visibility depending on whether
			// this side is active.
			boolean is_recoving_snapshot = (jobState.getGlobalCnntMirrorState() == struct_connection_status.RECOVERING_SNAPSHOT_STATUS);
			boolean snap_condition = (jobState.getCnntMirrorState() != struct_connection_status.RECOVERING_SNAPSHOT_STATUS );

			if ( is_recoving_snapshot ){
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_TAKE, false);
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_RECOVER, false);
				popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_RECOVER, !is_acv_srv);
				popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_STOP_RECOVER, is_acv_srv );
				if ( jobState.getJobState() == 54 ) {
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_STOP_RECOVER, true );
				}
				else {
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_STOP_RECOVER, false );
				}
				
			}
			else {
				// The global snapshot take item needs the job's own mirror state not to be RECOVERING_SNAPSHOT_STATUS, the
				// first local and first remote servers to be ready and idle under admin logon, and
				// the remote cluster not to be recovering a snapshot.
				condition = snap_condition && isLocalServer1OK && isRemoteServer1OK && !is_remote_cluster_recoving_snapshot;
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_TAKE, condition);
				// This refined condition is not applied to any menu item; recover is enabled
				// unconditionally in this branch.
				condition = condition && (jobState.getGlobalCnntTgtState() != struct_target_connection_status.TAR_PAUSE) && (jobState.getGlobalCnntMirrorState() != struct_connection_status.PAUSE_STATUS);
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_RECOVER,  true );
				popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_RECOVER,  true );
				popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_STOP_RECOVER,  false );
			}
			// Snapshot recovery on either side also disables bring-in, take-over, fail-over and the switch
			// items, even when earlier steps enabled them.
			if ( is_recoving_snapshot || is_remote_cluster_recoving_snapshot ) {
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_BRING_IN, false );
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_TAKE_OVER, false );
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_FAIL_OVER, false );
				setTBMEnableOfSwitch(false);
			}
			// ------------------------------------------------
			struct_connection_status status = getIOServer().get_model().querySourceConnectionStatus(
					RoseSys.getDefaultGlobalCnnName(this.getGlobalGuid()), true );
			if ( null != status ) {
				// The global snapshot menu is usable only when the default global connection has a
				// name.
				condition = (null != status.getConnectName() );
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP, condition);
				
				// The global snapshot menu is first enabled from the connection name and then forced off by
				// nonzero app or config state or by an online update. These later checks must stay
				// after the first setTBMEnable call, or they would be overwritten.
				if ( jobState.getJobAppState() != 0 || jobState.getJobConfState() != 0 ) {
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP, false);
				} // end if;
				
				if ( jobState.isJobUpdateOnline() ) {
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP, false);
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_RECOVER, false );
				} // end if;
				
				if ( 2 == status.getTransState() ) {
					popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_RECOVER, false );
				} // end if;
				
				if ( !data.isOnlyAppService() ) {
					// The global snapshot menu's visibility is only changed when this view is not
					// app-service-only; it is hidden when the OS type is nonzero and Linux
					// snapshot support is 0.
					if( 0!=getOsType() && 0==RoseProduct.SUPPORT_LNX_SNAPSHOT ) {
						popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP, false);
					}
					else {
						popMenu.setTBMVisible(RoseConst.OBJECT_ID_MI_GLOBAL_SNAP, true);
					} // end if;
				} // end if;
			} // end if;
			// ------------------------------------------------

			condition = (isLocalJobBringIn && isRemoteJobBringIn && (isGlobalSrcCnnStart||isGlobalSrcCnnPause));
			// The target submenu uses the same condition as the transmit submenu.
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MN_GLOBAL_TARGET, condition);
			
			condition = !isGlobalTgtCnnPause;
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_TARGET_PAUSE, condition);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_TARGET_RESUME, !condition);
			
			// isGlobalForceStartEnable feeds both the global force-start item and, when it is
			// still off, the local extended force-start item.
			condition = isGlobalForceStartEnable();
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_FORCE_START, condition);
			// OBJECT_ID_FORCE_START_EX is only enabled here, never disabled, and only when an earlier step left it
			// disabled, so an enabled state set elsewhere is preserved.
			if(!popMenu.isTBMEnabled(RoseConst.OBJECT_ID_FORCE_START_EX)){ // 如果没有开始守护服务启动，此时需要使用强制开启守护进程
				popMenu.setTBMEnable(RoseConst.OBJECT_ID_FORCE_START_EX, condition);
			}
			
			condition = (isLocalServer1OK && hasRemoteHost);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_MODIFY, condition);
			
			condition = (isUsedRmtRepConn);
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_CONN_EXT_PARAM, condition); //ModifyConnection
			// local, remote are not detached
			boolean isLocalActSrvOK = isLocalSrv1Active ? isLocalServer1OK : isLocalServer2OK;
			boolean isRemoteActSrvOK = isRemoteSrv1Active ? isRemoteServer1OK : isRemoteServer2OK;
		
			// Select source needs neither job detached, a replication connection that is stopped,
			// healthy active servers on both sides, and both jobs in the same bring-in state.
			condition = false;
			if ( !isLocalJobDetach && !isRemoteJobDetach  
					&& isUsedRmtRepConn && isGlobalSrcCnnStop
					&& isLocalActSrvOK
					&& isRemoteActSrvOK
					&& !(isLocalJobBringIn ^ isRemoteJobBringIn)
					) {
				condition = true;
			}
			popMenu.setTBMEnable(RoseConst.OBJECT_ID_MI_GLOBAL_SELECT_SOURCE, condition); //DetachGlobal
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * 计算应用服务单元是否可执行全局开始 状态，主要用于判断强制开启与守护进程的启动
	 * @return 根据这个返回值决定启用守护进程、强制开启的菜单
	 */
	private boolean isGlobalForceStartEnable(){
		// True when the job is active here on a ready server and either that server is not the
		// global source, or the global job is not brought in while remote servers exist. The
		// global path state must not be 1. No remote server may be an HA-alive active global
		// source.
		boolean condition = false;
		IOServer localCurSrv = getIOServer();
		IOServer localOtherSrv = getOtherServer();
		IOServer rmSrv1 = null;
		IOServer rmSrv2 = null;
		struct_app_service_object job = data.getAppServiceData();
		if( null != job ) {
			StructResGlobal global = job.getGlobal();
			if ( global.getRemoteServerList().isEmpty() ) {
				// 结果不参与判断
			} // end if;
			if( global.isValidRemoteHostId(0) )
				rmSrv1 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0));
			if( global.isValidRemoteHostId(1) )
				rmSrv2 = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(1));

			IOServer actSrv = isAppServiceActive() ? localCurSrv : localOtherSrv;
			// 此机器不是全局源端，或主作业尚未运行
			if( null != actSrv && RoseSys.isServerReady(actSrv)
					&& isAppServiceActive() &&
					( !RoseSys.isGlobalSource( actSrv, job.getName() ) || ! isAppServiceBringIn(this.jobState.getGlobalState())
						&& !global.getRemoteServerList().isEmpty() )
					&& 1 != actSrv.getGlobalPathState(job.getName()) )
			{
				if( isGlobalTargetConnectionStateOK(actSrv, job.getGlobal().getGuid()) ) {
					// 结果不参与判断
				} // end if;
				
				try {
					if( !isGlobalSourceServerOffline(rmSrv1, rmSrv2, job.getGlobal().getGuid(), job.getName()) ) {
						return condition;
					} // end if;
				} catch (Exception e) {
					return condition;
				}
				condition = true;
			} // end if;
		} // end if;
		return condition;
	} 
	/**
	 * 方法说明：目标端连接状态是否正常
	 */
	private boolean isGlobalTargetConnectionStateOK(IOServer actSrv, StructRsbGUID globalGuid){
		int globalTgtState = actSrv.getGlobalTargetState(globalGuid,true);
		// Target states TAR_INVALID, TAR_ERROR and TAR_STOP count as not OK; every other value passes.
		if( struct_target_connection_status.TAR_INVALID != globalTgtState && 
			struct_target_connection_status.TAR_ERROR != globalTgtState
			&& struct_target_connection_status.TAR_STOP != globalTgtState ) {
			return true;
		} // end if;
		
		return false;
	}
	
	/**
	 * 方法说明：源端双关关闭才可以强制开启
	 */
	@SuppressWarnings("static-access")
	private boolean isGlobalSourceServerOffline(IOServer ioSrv1, IOServer ioSrv2, StructRsbGUID globalGuid, String jobName) throws Exception{
		// False if either remote server is online, HA-alive, global source and active for jobName.
		// Missing servers are skipped.
		if( null != ioSrv1
			&& ioSrv1.is_online() && ioSrv1.get_model().is_ha_alive() 
			&&  RoseSys.isGlobalSource(ioSrv1, globalGuid) 
			&& RoseSys.isActiveServer(ioSrv1, jobName) ) { 
			return false;
		} // end if;
		
		if( null != ioSrv2
			&& ioSrv2.is_online() && ioSrv2.get_model().is_ha_alive() 
			&&  RoseSys.isGlobalSource(ioSrv2, globalGuid) 
			&& RoseSys.isActiveServer(ioSrv2, jobName) ) {
			return false;
		} // end if;
		
		return true;
	}	
	
	/**
	 * 方法说明：本地与远程的状态是否可以进行 控制大小修改
	 * @return true, 开启控制大小修改； false禁用控制大小修改
	 * 如果本地、远程集群有一个集群的主机尚未开机，则无法启用修改功能
	 */
	private boolean canModifyGlobal() {
		// 如果本地集群有一台机器未开启则禁用
		if( this.isCurrentClusterReady() && this.isRemoteClusterReady() ) {
			// Needs both clusters ready, the remote job present, and the two jobs not both brought
			// in. Callers pass the negation of this result as their preview flag.
			struct_app_service_object job = this.GetData().getAppServiceData();
			if ( null == job ) {
				return false;
			} // end if;
			
			// 远程服务器列表
			List<IOServer> remoteSrvs = this.getRemoteServerList(job.getGlobal());
			if ( !isRemoteJobExist(remoteSrvs, job) ) {
				return false;
			} // end if;
			
			if ( this.isCurrentJobBringIn() && isRemoteJobBringIn(remoteSrvs, job) ) {
				return false;
			} // end if;
			
			return true;
		} // end if;
		
		return false;
	}
	
	/**
	 * 方法说明：本集群是否已经完全开机
	 * @return true, 以全部开机； false 未全部开机
	 */
	private boolean isCurrentClusterReady() {
		// A missing other server counts as ready, which covers single-host groups.
		IOServer ioSrv = this.getIOServer();
		if ( null != ioSrv && RoseSys.isServerReady(ioSrv) ) {
			// 双击情况下,则需要第二台也需要开机
			IOServer otherSrv = this.getOtherServer();
			return null == otherSrv ? true : RoseSys.isServerReady(otherSrv);
		} // end if;
		
		return false;
	}
	
	/**
	 * 方法说明：本端的作业是否已经开启
	 */
	private boolean isCurrentJobBringIn() {
		return RoseSys.isBringInJob(this.jobState.getJobState());
	}
	
	/**
	 * 方法说明：远程集群是否已经全部开机
	 */
	private boolean isRemoteClusterReady() {
		// An empty remote list counts as not ready.
		struct_app_service_object job = this.data.getAppServiceData();
		if ( null == job ) {
			return false;
		} // end if;
		
		List<IOServer> ioSrvs = job.getGlobal().getRemoteServerList();
		if ( ioSrvs.isEmpty() ) {
			return false;
		} // end if;
		
		for (IOServer elem : ioSrvs) {
			if ( !RoseSys.isServerReady(elem) ) {
				return false;
			} // end if;
		} // end for;
		
		return true;
	}
	private boolean isRemoteJobExist(List<IOServer> ioSrvs, struct_app_service_object job) {
		// Uses the first ready remote server to look up the job by global GUID.
		if ((null == ioSrvs) || ioSrvs.isEmpty()) {
			return false;
		}
		IOServer readySrv = null;
		for (IOServer elem : ioSrvs) {
			if (RoseSys.isServerReady(elem)) {
				readySrv = elem;
				break;
			}
		}
		if (null == readySrv) {
			return false;
		}
		return (readySrv.queryJobByGlobalGuid(job.getGlobal().getGuid()) != null);
	}
	private boolean isRemoteJobBringIn(List<IOServer> ioSrvs, struct_app_service_object job) {
		// Uses the first ready remote server; with none the answer is false.
		IOServer readySrv = null;
		for (IOServer elem : ioSrvs) {
			if (RoseSys.isServerReady(elem)) {
				readySrv = elem;
				break;
			}
		}
		if (null == readySrv) {
			return false;
		}
		int jobState = readySrv.queryJobStateByGlobalGuid(job.getGlobal().getGuid());
		return RoseSys.isBringInJob(jobState);
	}
	
	///////////////////// global
	private void globalPreviewOrModify(boolean isPreview) {
		// Opens the global modify dialog with both local cluster servers, this group and the other
		// side's group.
		DlgModifyGlobal dlg = new DlgModifyGlobal(GuiMain.instance());
		StructResGlobal global = GetData().getAppServiceData().getGlobal();
		dlg.initialize(
			this.getCluServerId(), this.getOtherCluServerId(),
			this.GetData().getAppServiceData(),
			RoseSys.getGroupInfoByClusterServerId(this.getCluServerId()),
			RoseSys.getOtherSideGroup(global),
			isPreview);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		RoseSys.dialogShowFinished();
	}

	private void  globalSwitchAppService()
	{
		// Reads this job's global state from the HA status. A globally active job switches and any
		// other takes over. A missing server, status or job index does nothing.
		IOServer ioSrv = RoseSys.getIoServerById( this.getIOServerID() );
		if( null == ioSrv  )
			return;
		
		struct_status_info haStatus = ioSrv.get_model().get_ha_status_info();
		if( null == haStatus )
			return;
		
		int jobStateIndex =  haStatus.indexOfJobName(GetData().getName());
		if( -1 ==  jobStateIndex )
			return;
		
		int state =  haStatus.getGlobalAppServiceState(jobStateIndex);
		if( RoseSys.isActiveJob(state) ) {
			 globalSwitch();
		}
		else {
			globalTake();
		}
	}
	
	/**
	 * Without the active flag, the global switch command asks for a switch; the same command with the flag set
	 * is used for take-over and, with the force flag too, for force start.
	 */
	private void  globalSwitch()
	{		
		// No flags set, so this is a plain switch, sent without waiting for the reply (third
		// argument false). Errors log 126 with the global name.
		StructJobSwitchGlobal switchGlobal = new StructJobSwitchGlobal();
		switchGlobal.setJobName(  this.getAppServiceName()  ); 
		
		IOServer server1 = IOServerManager.getInstance().findServerByIoId( this.getIOServerID()  );
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_SWITCH, switchGlobal, false, server1 , false);
		int ret = out.getError();

		if (0 != ret) {
			GuiCenter.addErrorLog(true, 
					126, out.getError(),
					server1.getServerName(), GetData().getAppServiceData().getGlobal().getName() );
			return;
		}	
	}
	
	/**
	 *  立即接管
	 */
	private void globalTake() {
		// The active flag turns the same command into a take-over; errors log 124.
		StructJobSwitchGlobal switchGlobal = new StructJobSwitchGlobal();
		switchGlobal.setJobName(  this.getAppServiceName()  ); 
		switchGlobal.getSwitchGlobal().setActiveFlag(true);
		
		IOServer server1 = IOServerManager.getInstance().findServerByIoId( this.getIOServerID()  );
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_SWITCH, switchGlobal, false, server1 , false);
		int ret = out.getError();

		if (0 != ret) {
			GuiCenter.addErrorLog(true, 
					124, out.getError(), server1.getServerName(),
					GetData().getAppServiceData().getGlobal().getName() );
			return;
		}	
	}
	private void globalBringIn() {
		globalBringIn(true);
	}
	
	private void globalBringIn(boolean showDlg) { 
		this.bringInAppService(true  , showDlg , false   );
	}
	
	private void globalBringOut() {
		// Runs the local bring-out without a prompt, then a bring-out on the first other-side box
		// found.
		if (this.isGlobalForceAction() && !singleOprationConfirm()) {
			return;
		}
		ViewAtomicAppService otherSideAppView = null;
		this.localBringOutAppService(false);
		List<IOServer> otherSideIoSrvList = this.getOtherSideIoSrvList(GetData().getAppServiceData(), true);
		for (IOServer ioSrv : otherSideIoSrvList) {
			otherSideAppView = this.getOtherSideAppServerView(GetData().getAppServiceData(), ioSrv);
			if (null != otherSideAppView) {
				otherSideAppView.actionCommandNoOption(RoseConst.OBJECT_ID_BRING_OUT);
				break;
			}
		}
	}
	
	/**
	 * Detaches locally first, then passes OBJECT_ID_DETACH to the first other-side view found; the
	 * remaining servers are not visited.
	 */
	private void globalDetach() {
		this.localDetachAppService(false);
		ViewAtomicAppService otherSideAppView = null;
		List<IOServer> otherSideIoSrvList = this.getOtherSideIoSrvList(GetData().getAppServiceData(), true);
		for (IOServer ioSrv : otherSideIoSrvList) {
			otherSideAppView = this.getOtherSideAppServerView(GetData().getAppServiceData(), ioSrv);
			if (null != otherSideAppView) {
				otherSideAppView.actionCommandNoOption(RoseConst.OBJECT_ID_DETACH);
				break;
			}
		}
	}
	
	private void globalForceStart() {
		// Confirms, then sends the global switch with the active and force flags. It goes to this
		// server, or to the peer server when the job is not active here.
		String msg = GuiLanguageTools.getResource("CONFIRM_FORCE_START");
		int reply =Dlg.showConfirm(GuiMain.instance(), msg, 0, GuiLanguage.msgbox_title_message, 3, 0);
		if( reply != 0)
			return;
		
		StructJobSwitchGlobal  switchGlobal = new StructJobSwitchGlobal();
		switchGlobal.setJobName(this.getAppServiceName() );		
		switchGlobal.getSwitchGlobal().setActiveFlag(true);
		switchGlobal.getSwitchGlobal().setForceFlag(true); 
		
		
		IOServer server1 = RoseSys.getIoServerById(this.getIOServerID() );
		
		if( !isAppServiceActive() ) {
			ClusterHostServer cluSrv = RoseSys.getCluHostServer(this.getCluServerId() );
			if( cluSrv == null) return;
			server1 = cluSrv.getRemoteIoServer();
		}
		
		if( server1 != null ) {	
			PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
							PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_SWITCH, switchGlobal, true, server1, false);
			int ret = out.getError();
			if (0 != ret) {
				Dlg.showMessage(this, "Force start failed. ", ret, GuiLanguage.msgbox_title_error, 0);
				return ;
			}
		}
	}

	
	private void globalTransPause() {
		// Pauses the source transmit of the global job on its active server, using the job name
		// found on that server by global GUID. Success refreshes the connection status; failure
		// logs 93.
		String desc = GuiLanguageTools.getResource("TXT_TRANSMIT_PAUSE_CONFIRM");
		String title = GuiLanguageTools.getResource("DLG_TITLE_TRANSMIT_PAUSE");
		DlgConfirm dlgConfirm = new DlgConfirm(SwingUtilities.getWindowAncestor(this) , 
				desc,  title);
		RoseTools.toCenter(dlgConfirm);
		dlgConfirm.setVisible(true);
		if (!dlgConfirm.isConfirmed()) {
			return ;
		} 
		
		IOServer ioServer = RoseSys.getIoServerById(this.getIOServerID());
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(this.getCluServerId());
		IOServer ioServer2 = cluSrv.getRemoteIoServer();
		IOServer activeServer = RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2);
		
		StructResGlobal global = GetData().getAppServiceData().getGlobal();
		String jobName = RoseSys.getJobByGlobalGuid(global.getGuid(),
				activeServer).getName();
		
		StructJobControlCnn struct = new StructJobControlCnn();
		struct.setJobName(jobName);
		struct.setSourceFlag(true);
		struct.setPauseFlag(true);
		
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_CONTROL_CNN, 
				struct, true, activeServer, false);
		
		if (out.isSuccessful()) {
			ClusterManager.getInstance().findClusterHostManagerByCluId(this.getCluServerId()).refresh_connect_status_from_all_server_immediately();
		}
		else {
			GuiCenter.addErrorLog(true, 
					93, out.getError(),
					activeServer.getServerName(), global.getName() );
		}
	}
	
	private void globalTransResume() {
		// Same steps as globalTransPause with the pause flag cleared; failure logs 95.
		int reply =  Dlg.showConfirm(GuiMain.instance(), 
				GuiLanguage.msg_box_configm_resume_transmit, 0, GuiLanguage.msgbox_title_message, 3, 0);
		if(reply != 0){//no
			return;
		}	
		
		IOServer ioServer = RoseSys.getIoServerById(this.getIOServerID());
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(this.getCluServerId());
		IOServer ioServer2 = cluSrv.getRemoteIoServer();
		IOServer activeServer = RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2);
		
		StructResGlobal global = GetData().getAppServiceData().getGlobal();
		
		String jobName = RoseSys.getJobByGlobalGuid(global.getGuid(),
				activeServer).getName();
		
		StructJobControlCnn struct = new StructJobControlCnn();
		struct.setJobName(jobName);
		struct.setSourceFlag(true);
		struct.setPauseFlag(false);
		
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_CONTROL_CNN, 
				struct, true, activeServer, false);
		
		if (out.isSuccessful()) {
			ClusterManager.getInstance().findClusterHostManagerByCluId(this.getCluServerId()).refresh_connect_status_from_all_server_immediately();
		}
		else {
			GuiCenter.addErrorLog(true, 
					95, out.getError(),
					activeServer.getServerName(), global.getName() );
		}
	}
	
	private void globalConnExtParam() {
		// Collects the four servers (local pair and remote pair), their global connection IDs and
		// their cluster server IDs, using -1 where absent, then opens the extended parameter
		// dialog. A missing required server aborts.
		ViewServerUnit oneServer = this.pool.getParentView();
		ClusterHostServer host = oneServer.getClusterHostServer();
		if (null == host) {
			return;
		}
		int osType = host.get_server_type();
		DlgSetConnExtendPram dlg = new DlgSetConnExtendPram(GuiMain.instance(), osType);
		
		boolean isSingleHost = host.getIoSrvId() == host.getRemoteIoSrvId();
		boolean isRemoteSingleHost = false;
		
		StructResGlobal global = GetData().getAppServiceData().getGlobal();
		
		IOServer localSrv1 = RoseSys.getIoServerById(getIOServerID());
		IOServer localSrv2 = host.getRemoteIoServer();	
		IOServer remoteSrv1 = null;
		IOServer remoteSrv2 = null;
		if (global.isValidRemoteHostId(0)) {
			remoteSrv1 = RoseSys.getServerByHostId(global.getRemoteHostIdByIndex(0));
		}
		if (global.isValidRemoteHostId(1)) {		
			remoteSrv2 = RoseSys.getServerByHostId(global.getRemoteHostIdByIndex(1));
		} else {
			isRemoteSingleHost = true;
		}
		if ((null == localSrv1) || (null == remoteSrv1) || (!isSingleHost && (null == localSrv2)) ||
				(!isRemoteSingleHost && (null == remoteSrv2)) ) {
			return;
		}
		
		StructRsbGUID guid = global.getGuid();
		struct_connection_status cnnStatus  = null;
		int[] connIDs = new int[4];
		for (int i = 0; i < connIDs.length; i++) {
			connIDs[i] = -1;
		}
		cnnStatus = RoseSys.getGlobalCnnStatus(guid, localSrv1);
		if (null != cnnStatus) {
			connIDs[0] = cnnStatus.getConnectID(); 
		}
		cnnStatus = RoseSys.getGlobalCnnStatus(guid, localSrv2);
		if (null != cnnStatus) {
			connIDs[1] = cnnStatus.getConnectID(); 
		}
		cnnStatus = RoseSys.getGlobalCnnStatus(guid, remoteSrv1);
		if (null != cnnStatus) {
			connIDs[2] = cnnStatus.getConnectID(); 
		}
		
		cnnStatus = RoseSys.getGlobalCnnStatus(guid, remoteSrv2);
		if (null != cnnStatus) {
			connIDs[3] = cnnStatus.getConnectID(); 
		}	
		
		ViewServerUnit otherHost = null;
		ClusterHostServer remoteHostSrv1 = null;
		ClusterHostServer remoteHostSrv2 = null;
		int[] cluSrvIDs = new int[4];
		for (int i = 0; i < cluSrvIDs.length; i++) {
			cluSrvIDs[i] = -1;
		}
		cluSrvIDs[0] = host.getClusterSrvId();
		if (!isSingleHost) {
			otherHost = oneServer.getOtherServerUnitView();	
			if (null == otherHost) {
				return ;
			}
			cluSrvIDs[1] = otherHost.getClusterHostServer().getClusterSrvId();	
		}
		StructHAGroupInfo remoteGroup =  RoseSys.getOtherSideGroup(global);
		if (remoteGroup != null) { 
			if( !isRemoteSingleHost) {
				ClusterHostManager cluster =  RoseSys.getClusterHostManagerByGroupInfo(remoteGroup);
				if( cluster != null ) {
					remoteHostSrv1 = RoseSys.getCluHostServer(cluster.getClusterId(), remoteSrv1.get_host_id() );
					cluSrvIDs[2] = remoteHostSrv1.getClusterSrvId();
					
					remoteHostSrv2 = RoseSys.getCluHostServer(cluster.getClusterId(), remoteSrv2.get_host_id() );
					cluSrvIDs[3] = remoteHostSrv2.getClusterSrvId();
				}
			}
			else {
				ClusterHostManager cluster =  RoseSys.getClusterHostManagerByGroupInfo(remoteGroup);
				if(cluster != null) {
					remoteHostSrv1 = RoseSys.getCluHostServer(cluster.getClusterId(), remoteSrv1.get_host_id());
					cluSrvIDs[2] = remoteHostSrv1.getClusterSrvId(); 
				}
				
			}
		}
		
		// isReadOnly is true when both clusters are ready, and it is passed as the dialog's third
		// argument.
		boolean isReadOnly = this.isCurrentClusterReady() && this.isRemoteClusterReady();
		if (dlg.initialize(cluSrvIDs, connIDs, isReadOnly)) {
			RoseTools.toCenter(dlg);
			dlg.setVisible(true);
		}
		 
	}
	private void globalMirrorStart() {
		// Starts full mirror (mode 1) on the global active server's connection. Both local servers
		// must exist.
		int reply = Dlg.showConfirm(GuiMain.instance(), 
				GuiLanguage.msg_box_configm_start_full_mirror ,0, GuiLanguage.msgbox_title_message,3, 0);
		if (reply != 0) {
			return;
		}

		IOServer ioServer = RoseSys.getIoServerById(this.getIOServerID());
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(this.getCluServerId());
		IOServer ioServer2 = cluSrv.getRemoteIoServer();
		IOServer activeServer = RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2);
		struct_connection_status connStatus =  null;
		connStatus = RoseSys.getGlobalCnnStatus(GetData().getAppServiceData().getGlobal().getGuid(), activeServer);
		if ( (null == connStatus) || (null == ioServer) || (null == ioServer2)) { 
			return;
		}
		struct_start_mirror  mirror = new struct_start_mirror(connStatus.getConnectID());
		mirror.setMirrorMode((byte)1); //full mirror
		
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.CLIENT_CMD_START_MIRROR, mirror, true, activeServer, false);
		
		if (out.isSuccessful()) {
			ClusterManager.getInstance().findClusterHostManagerByCluId(this.getCluServerId()).refresh_connect_status_from_all_server_immediately();;
		}
		else {
			GuiCenter.addErrorLog(true, 
					46, out.getError(),
					activeServer.getServerName(), connStatus.getConnectID() + "" );
		}
	}

	
	private void globalMirrorStop() {
		// Stops the mirror on the global active server's connection; failure logs 18 with the
		// connection name.
		int reply = Dlg.showConfirm(GuiMain.instance(), 
				GuiLanguage.msg_box_configm_stop_full_mirror, 0, GuiLanguage.msgbox_title_message, 3, 0);
		if (reply != 0) {
			return;
		}
		

		IOServer ioServer = RoseSys.getIoServerById(this.getIOServerID());
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(this.getCluServerId());
		IOServer ioServer2 = cluSrv.getRemoteIoServer();
		IOServer activeServer = RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2);
		struct_connection_status connStatus =  null;
		connStatus = RoseSys.getGlobalCnnStatus(GetData().getAppServiceData().getGlobal().getGuid(), activeServer);
		if ( (null == connStatus) || (null == ioServer) || (null == ioServer2)) { 
			return;
		}
		struct_connection_id param = new struct_connection_id(connStatus.getConnectID() );
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.CLIENT_CMD_STOP_MIRROR, param, true, activeServer, false);
		
		if (out.isSuccessful()) {
			ClusterManager.getInstance().findClusterHostManagerByCluId(this.getCluServerId()).refresh_connect_status_from_all_server_immediately();;
		}
		else {
			GuiCenter.addErrorLog(true, 
					18, out.getError(),
					activeServer.getServerName(), connStatus.getConnectName() );
		}
		
		
	}
	@Override
	public String toString() {
		// Server name of this view's IO server.
		return RoseSys.getServerNameByIoSrvId(this.getIOServerID());
	}
	
	private void globalMirrorPause() {
		// Pauses the mirror on the global active server's connection; failure logs 20.
		int reply = Dlg.showConfirm(GuiMain.instance(), 
				GuiLanguage.msg_box_configm_pause_full_mirror, 0, GuiLanguage.msgbox_title_message, 3, 0);
		if (reply != 0) {
			return;
		}
		IOServer ioServer = RoseSys.getIoServerById(this.getIOServerID());
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(this.getCluServerId());
		IOServer ioServer2 = cluSrv.getRemoteIoServer();
		IOServer activeServer = RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2);
		struct_connection_status connStatus =  null;
		connStatus = RoseSys.getGlobalCnnStatus(GetData().getAppServiceData().getGlobal().getGuid(), activeServer);
		if ( (null == connStatus) || (null == ioServer) || (null == ioServer2)) { 
			return;
		}
		struct_connection_id param = new struct_connection_id(connStatus.getConnectID() );
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.CLIENT_CMD_PAUSE_MIRROR, param, true, activeServer, false);
		
		if (out.isSuccessful()) {
			ClusterManager.getInstance().findClusterHostManagerByCluId(this.getCluServerId()).refresh_connect_status_from_all_server_immediately();;
		}
		else {
			GuiCenter.addErrorLog(true, 
					20, out.getError(),
					activeServer.getServerName(), connStatus.getConnectName() );
		}
		 
	}
	
	private void globalMirrorResume() {
		  // Resumes the mirror on the global active server's connection; failure logs 22.
		  int reply =  Dlg.showConfirm(GuiMain.instance(), 
				GuiLanguage.msg_box_configm_resume_full_mirror, 0, GuiLanguage.msgbox_title_message, 3, 0);
		if(reply != 0){//no
			return;
		}	

		IOServer ioServer = RoseSys.getIoServerById(this.getIOServerID());
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(this.getCluServerId());
		IOServer ioServer2 = cluSrv.getRemoteIoServer();
		IOServer activeServer = RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2);
		struct_connection_status connStatus =  null;
		connStatus = RoseSys.getGlobalCnnStatus(GetData().getAppServiceData().getGlobal().getGuid(), activeServer);
		if ( (null == connStatus) || (null == ioServer) || (null == ioServer2)) { 
			return;
		}
		struct_connection_id param = new struct_connection_id(connStatus.getConnectID() );
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.CLIENT_CMD_RESUME_MIRROR, param, true, activeServer, false);
		
		if (out.isSuccessful()) {
			ClusterManager.getInstance().findClusterHostManagerByCluId(this.getCluServerId()).refresh_connect_status_from_all_server_immediately();;
		}
		else {
			GuiCenter.addErrorLog(true, 
					22, out.getError(),
					activeServer.getServerName(), connStatus.getConnectName() );
		}
		
	}

    /**
     * Starts a global verify on the active server's connection. It gathers four server IDs and
     * connection IDs, moves the active server to slot 0, optionally asks the verify mode,
     * confirms, and sends the command.
     */
    private void globalVerifyStart()
     {
 
 	ViewServerUnit oneServer=pool.getParentView();
 	ClusterHostServer host=oneServer.getClusterHostServer();
 	if(null==host)
 	    {
 		return;
 	    }
 	boolean isSingleHost=false;
 	boolean isRemoteSingleHost=false;
 	if(host.getIoSrvId()==host.getRemoteIoSrvId())
 	    isSingleHost=true;
 	StructResGlobal global = GetData().getAppServiceData().getGlobal();
     
     	IOServer 	       localSrv1 = RoseSys.getIoServerById(getIOServerID());
     	IOServer 	       localSrv2 = host.getRemoteIoServer();
     	IOServer 	       remoteSrv1 = null;
     	IOServer               remoteSrv2 =null ;
     	IOServer               activeServer =RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), localSrv1, localSrv2) ;
     	if(global.isValidRemoteHostId(0))
        {
         remoteSrv1 = RoseSys.getServerByHostId(global.getRemoteHostIdByIndex(0));
        }
     	if(global.isValidRemoteHostId(1))
     	{
     	   remoteSrv2=RoseSys.getServerByHostId(global.getRemoteHostIdByIndex(1)) ;
     	}else
     	{
     	  isRemoteSingleHost=true;
     	}

     	if(localSrv1==null || remoteSrv1==null || (!isSingleHost && localSrv2==null) || (!isRemoteSingleHost  && remoteSrv2==null))
         {
         	return;
        } 
     	StructRsbGUID guid 	        = global.getGuid();
 	struct_connection_status cnnStatus = null;
 	int [] connIDs    =new int[4]; 
 	
 	for(int i=0;i<connIDs.length;i++)
 	{
 	    connIDs[i]=-1;
 	}
 	cnnStatus = RoseSys.getGlobalCnnStatus(guid, localSrv1) ;
 	if (null != cnnStatus)
 	{
 	    connIDs[0]=cnnStatus.getConnectID();
 	}
 	cnnStatus = RoseSys.getGlobalCnnStatus(guid, localSrv2) ;
 	if (null != cnnStatus)
 	{
 	    connIDs[1]=cnnStatus.getConnectID();
 	}
 	cnnStatus = RoseSys.getGlobalCnnStatus(guid, remoteSrv1);
 	if (null != cnnStatus)
 	{
 	    connIDs[2]=cnnStatus.getConnectID();
 	}
 	cnnStatus = RoseSys.getGlobalCnnStatus(guid, remoteSrv2);
 	if (null != cnnStatus)
 	{
 	    connIDs[3]=cnnStatus.getConnectID();
 	}

 	int [] srvIDs    =new int[4];
 	for(int i=0;i<srvIDs.length;i++)
 	{
 	    srvIDs[i]=-1;
 	}
 	srvIDs[0]=localSrv1.get_server_io_id();
 	if(null!=localSrv2)
 	{
 	    srvIDs[1]=localSrv2.get_server_io_id();
 	}
 	srvIDs[2]=remoteSrv1.get_server_io_id();
 	if(null!=remoteSrv2)
 	{
 	    srvIDs[3]=remoteSrv2.get_server_io_id();
 	}
 	int actSrvId =activeServer.get_server_io_id();    
 	int actConnId=-1;
 	// 将活动服务器及其连接移到数组首位
 	for(int i=0;i<srvIDs.length;i++)
 	{
 	    // Example: servers [L1, L2, R1, R2] with R1 active become [R1, L2, L1, R2], and the
 	    // connection IDs swap the same way.
 	    if(srvIDs[i]==actSrvId)
 	    {
 		srvIDs[i]=srvIDs[0];
 		srvIDs[0]=actSrvId;
 		
 		actConnId=connIDs[i];
 		connIDs[i]=connIDs[0];
 		connIDs[0]=actConnId;
 		
 		break;
 	    }
 	}
 	boolean showVerifyDlg=true;
 	byte verifyModel=0;
 	if (RoseConst.isSupportIntelligentTech || RoseConst.isSupportDifVerify)
 	{
 	    struct_app_service_object appSrvObj = GetData().getAppServiceData();
 	    int appType = appSrvObj.getBase().getType();
 	    DlgVerifyMode dlgVerifyMode = new DlgVerifyMode(GuiMain.getDlgParent());
 	    if (!dlgVerifyMode.initialize(srvIDs, connIDs, appType))
 	    {
 		return;
 	    }
 	    RoseTools.toCenter(dlgVerifyMode);
 	    dlgVerifyMode.setVisible(true);
 	    showVerifyDlg = !dlgVerifyMode.isCancel();
 	    verifyModel = dlgVerifyMode.getVerifyModel();
 	}
 	if (!showVerifyDlg)
 	{
 	    return;
 	}
 	int reply = Dlg.showConfirm(GuiMain.instance(), GuiLanguage.msg_box_configm_start_verify, 0, GuiLanguage.msgbox_title_message, 3, 0);
 	if (reply != 0)
 	{
 	    return;
 	}
 	// The connection ID is narrowed to short for the verify structure.
 	struct_start_verify sverify =new struct_start_verify((short)(connIDs[0]));

 	sverify.setisMirror(true);
 	sverify.setRecordLog(true);
 	sverify.setDateOnDifferences((byte)0);
 	// Verify mode 0 sets checksum-on-differences to 2, mode 1 to 3, and any other value to 4.
 	if(0==verifyModel)
 	{
 	    sverify.setChecksumOnDifferences((byte)2);
 	}else if(1==verifyModel)
 	{
 	    sverify.setChecksumOnDifferences((byte)3);
 	}else{
 	    sverify.setChecksumOnDifferences((byte)4);
 	}
 	
 	PrServerCmdResult out=PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_START_VERIFY,sverify, true,RoseSys.getIoServerById(srvIDs[0]), false) ;
 	if(out.isFailed())
 	{
 	    GuiCenter.addErrorLog(true, 56, out.getError(),RoseSys.getServerNameByIoSrvId(srvIDs[0]) ,  "" + connIDs[0]);
 	    return ;
 	}
 	ClusterManager.getInstance().findClusterHostManagerByCluId(getCluServerId()).refresh_connect_status_from_all_server_immediately();
     }
    private void globalVerifyStop()
    {
        // Stops verify on the global active server's connection. Failure logs 24.
        int reply = Dlg.showConfirm(GuiMain.instance(), GuiLanguage.msg_box_configm_stop_verify, 0, GuiLanguage.msgbox_title_message, 3, 0);
  	if (reply != 0)
  	{
  	    return;
  	}
  	IOServer ioServer = RoseSys.getIoServerById(getIOServerID());
  	ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
  	IOServer ioServer2 = cluSrv.getRemoteIoServer();
  	IOServer activeServer =RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2) ;
  	struct_connection_status connStatus = null;
  	connStatus = RoseSys.getGlobalCnnStatus(GetData().getAppServiceData().getGlobal().getGuid(), activeServer);
  	if ((null == connStatus) || (null == ioServer) || (null == ioServer2))
  	{
  	    return;
  	}
  	struct_connection_id param=new struct_connection_id(connStatus.getConnectID());
  	PrServerCmdResult out=PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_STOP_VERIFY,param, true,activeServer, false) ;
  	if(out.isSuccessful())
  	{
  	    ClusterManager.getInstance().findClusterHostManagerByCluId(getCluServerId()).refresh_connect_status_from_all_server_immediately();
  	    return ;
  	}
  	
  	GuiCenter.addErrorLog(true, 24, out.getError(),activeServer.getServerName() ,  activeServer.getServerName());
    }
    
     private void globalTargetWriteDiskPause()
     {
	 	// Pauses target writes. If the global active server is one of the local pair, the command
	 	// goes to the first remote server with that side's job name; otherwise it goes to this
	 	// server with this job's name.
	 	String 				desc	= GuiLanguageTools.getResource("TXT_TRANSMIT_PAUSE_CONFIRM") ;
 	    String				title	= GuiLanguageTools.getResource("DLG_TITLE_TRANSMIT_PAUSE") ;
 	    DlgConfirm dlgConfirm = new DlgConfirm(SwingUtilities.getWindowAncestor(ViewAtomicAppService.this), desc, title);
 	    RoseTools.toCenter(dlgConfirm);
 	    dlgConfirm.setVisible(true);
 	    if (!dlgConfirm.isConfirmed())
 	    {
 	        return;
 	    }
 	    String jobName = getAppServiceName();
 	    IOServer ioServer = RoseSys.getIoServerById(getIOServerID());
 	    ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
 	    IOServer ioServer2 = cluSrv.getRemoteIoServer();
 	    IOServer activeServer =RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2) ;
 	    StructResGlobal global = GetData().getAppServiceData().getGlobal();
 	    if((activeServer == ioServer) || (activeServer == ioServer2))
 	    {
 		ioServer = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0));
 		jobName = RoseSys.getJobByGlobalGuid(global.getGuid(),ioServer).getName();
 	    }

 	    StructJobControlCnn jobControl = new StructJobControlCnn();
 		jobControl.setJobName(jobName);
 		jobControl.setSourceFlag(false);
 		jobControl.setPauseFlag(true);
 		PrServerCmdResult out=PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_CONTROL_CNN,jobControl, true,ioServer, false) ;
 		if(out.isSuccessful())
 		{
 		    ClusterManager.getInstance().findClusterHostManagerByCluId(getCluServerId()).refresh_connect_status_from_all_server_immediately();
 		}
 		else
 		{
 		    GuiCenter.addErrorLog(true, 97, out.getError(),ioServer.getServerName(), global.getName());
 		}
 	}
     
     private void globalTargetWriteDiskResume()
     {
        // Same routing as globalTargetWriteDiskPause with the pause flag cleared; failure logs 99.
        int reply = Dlg.showConfirm(GuiMain.instance(), GuiLanguage.msg_box_configm_resume_target_write_disk, 0, GuiLanguage.msgbox_title_message, 3, 0);
    	if (reply != 0)
    	{
    		return;
    	}
    	String jobName = getAppServiceName();
    	IOServer ioServer = RoseSys.getIoServerById(getIOServerID());
    	ClusterHostServer cluSrv = RoseSys.getCluHostServer(getCluServerId());
    	IOServer ioServer2 = cluSrv.getRemoteIoServer();
    	IOServer activeServer =RoseSys.getGlobalActiveServer(GetData().getAppServiceData(), ioServer, ioServer2) ;
    	StructResGlobal global = GetData().getAppServiceData().getGlobal();
    	if((activeServer == ioServer) || (activeServer == ioServer2))
    	{
    	    ioServer = RoseSys.getIoServerByHostId(global.getRemoteHostIdByIndex(0));
    	    jobName = RoseSys.getJobByGlobalGuid(global.getGuid(), ioServer).getName();
    	}
    	StructJobControlCnn jobControl = new StructJobControlCnn();
    	jobControl.setJobName(jobName);
    	jobControl.setSourceFlag(false);
    	jobControl.setPauseFlag(false);
    	PrServerCmdResult out=PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_CONTROL_CNN,jobControl, true, ioServer, false) ;
    	if(out.isSuccessful())
    	{
    		ClusterManager.getInstance().findClusterHostManagerByCluId(getCluServerId()).refresh_connect_status_from_all_server_immediately();
    	}
    	else
    	{
    		GuiCenter.addErrorLog(true, 99, out.getError(),ioServer.getServerName(), global.getName());
    	}
    	
    }
     
	private void globalSelectDataSource()
	{
	    // Dataset-only views do nothing. Jobs not brought in get a confirmation, then the sync
	    // dialog opens for this job's global selection.
	    if((data == null) ||(data.isOnlyDataset()))
	    {
		return;
	    }
	    if (!RoseSys.isBringInJob(jobState.getJobState()))
	    {
    		//如果不是接入态，先弹出确认框
    		int ret = Dlg.showConfirm(
    				this,
    				GuiLanguageTools.getResource("MSG_SELECT_DS_CFM"), 0, GuiLanguage.msgbox_title_message,
    				2);
    		if (ret != 0)
    		{
    			return;
    		}
	    }
		DlgJobSyncData dlgJobSyncData = new DlgJobSyncData(GuiMain.instance(), PrServerCmd.HA_CLIENT_CMD_JOB_SELECT);
		
	    int cluSrvId = getCluServerId();

		if( dlgJobSyncData.Initial(cluSrvId, GetData().getAppServiceData())) // 初始化后才能显示
		{
			RoseTools.toCenter(dlgJobSyncData) ;
			dlgJobSyncData.setVisible(true) ;
		}
	    
	}


    /** 
     *  执行不需要引用选项的命令
	 * @param popCmdId
     */
    public void actionCommandNoOption( int popCmdId)
    {   
        // Codes not listed here are ignored. Both OBJECT_ID_BACKUP and OBJECT_ID_BACKUP_XML run doBackup here.
        switch(popCmdId)
        {
            case RoseConst.OBJECT_ID_BRING_IN :
                // This path is a global bring-in with its prompts, unlike the menu's bring-in
                // item, which lets the user choose.
                globalBringIn(true);
                return ;
            case RoseConst.OBJECT_ID_DELETE :
                // 删除资源
        		deleteAppService(false);
                return ;
            case RoseConst.OBJECT_ID_BRING_OUT :
                localBringOutAppService(false);
                return ;
            case RoseConst.OBJECT_ID_DETACH :
                localDetachAppService(false);
                return ;
            case RoseConst.OBJECT_ID_BACKUP :
                doBackup();
                return ;
            case RoseConst.OBJECT_ID_BACKUP_XML :
                doBackup();
                return ;
        }
    }

    public void actionPopCommand(int popCmdID)
    {   
        // Masks the code with FOCUS_CMD_OBJ_MASK to get the menu ID. The unmasked code goes to
        // modifyOrPreviewAppService so it can read the page argument. Unknown IDs are ignored.
        switch( popCmdID & RoseConst.FOCUS_CMD_OBJ_MASK)
        {
            // 资源级
            case RoseConst.OBJECT_ID_BRING_IN:
                bringInAppService(false);
                break ;
            case RoseConst.OBJECT_ID_BRING_OUT:
                bringOutAppService();
                break ;
            case RoseConst.OBJECT_ID_TAKE_OVER:
                takeOverAppService(true);
                break ;
            case RoseConst.OBJECT_ID_FAIL_OVER:
                failOverAppService(true);
                break ;
            case RoseConst.OBJECT_ID_DELETE:
                // 删除资源
        		deleteAppService();
                break ;
            case RoseConst.OBJECT_ID_MODIFY_OR_PREVIEW:
				// Two OEM builds open the configure wizard instead of the modify dialog.
				if (RoseConst.isOemHIK_MINI||RoseConst.isOemGospell)
				{
					modifyAction();
					break;
				}
                modifyOrPreviewAppService(popCmdID);
                break ;
            case RoseConst.OBJECT_ID_SELECT_DATA_SOURCE :
                selectDataSource();
                break;
            case RoseConst.OBJECT_ID_FORCE_START :
            	forceStartAppService();
            	break;
            case RoseConst.OBJECT_ID_FULL_MIRROR_START : 
            	startFullMirror();
            	break;
            case RoseConst.OBJECT_ID_FULL_MIRROR_STOP :
            	stopFullMirror();
            	break;
            case RoseConst.OBJECT_ID_FULL_MIRROR_PAUSE :
            	pauseFullMirror();
            	break;
            case RoseConst.OBJECT_ID_FULL_MIRROR_RESUME :
            	resumeFullMirror();
            	break;
            case RoseConst.OBJECT_ID_VERIFY_START :
        		startVerify();
        		break;
            case RoseConst.OBJECT_ID_VERIFY_PAUSE :
                pauseVerify();
                break;
            case RoseConst.OBJECT_ID_VERIFY_RESUME :
                resumeVerify();
                break;
            case RoseConst.OBJECT_ID_VERIFY_STOP :
        		stopVerify();
        		break;
            case RoseConst.OBJECT_ID_TARGET_WRITE_DISK_PAUSE :
                pauseTargetWriteDisk();
                break;
            case RoseConst.OBJECT_ID_TARGET_WRITE_DISK_RESUME :
                resumeTargetWriteDisk();
                break;
            case RoseConst.OBJECT_ID_TRANSMIT_PAUSE :
            	pauseTransmit();
            	break;
            case RoseConst.OBJECT_ID_TRANSMIT_RESUME :
            	resumeTransmit();
            	break;
            case RoseConst.OBJECT_ID_MI_REMOTE_SHUTDOWN_CONF :
            	showRemoteShutdownConf() ;
            	break ;
			case RoseConst.OBJECT_ID_MI_GLOBAL_LINK:
				showDlgLinkConfig();
				break;

            // 备份恢复级
            case RoseConst.OBJECT_ID_BACKUP:
                doBackup();
                break;
            case RoseConst.OBJECT_ID_BACKUP_XML :
                doBackupXml();
                break;
            case RoseConst.OBJECT_ID_UPDATE_ETC_SERVER:
            	doUpdateEtcServer();
            	break;

            // Service type
            case RoseConst.OBJECT_ID_MI_SWITCH:
                localSwitchAppService(true);
                break;
            case RoseConst.OBJECT_ID_SWITCH_BACK:
                doSwitchBack();
                break;
            case RoseConst.OBJECT_ID_EXTEND_PARAM:
                setConnectionExtendParam();
                break;
            case RoseConst.OBJECT_ID_MI_APPEND_APP:
                viewAppendApplication();
                break;
            case RoseConst.OBJECT_ID_MI_UPDATE_START:
            	UpdateOnlineStart();
            	break;
            case RoseConst.OBJECT_ID_MI_UPDATE_FINISH:
            	UpdateOnlineFinish();
            	break;

            case RoseConst.OBJECT_ID_ENABLE_MONITOR:
				// Enable-monitor runs a monitor bring-in.
				bringInAppService(true);
                break;
                
            case RoseConst.OBJECT_ID_DETACH:
                 detachAppService();
                 break;
            case RoseConst.OBJECT_ID_DISABLE_MONITOR:
                 // Disable-monitor runs the same flow as detach.
                 detachAppService();
                 break;
            case RoseConst.OBJECT_ID_MI_SNAPSHORT_SET :   //快照设置
            	setSnapshort();
            	break;
            case RoseConst.OBJECT_ID_MI_SNAPSHORT_CONFIG:
            	configSnapshort();
            	break;
            case RoseConst.OBJECT_ID_MI_SNAPSHORT_TAKE:
            	takeSnapshot();
            	break;
            case RoseConst.OBJECT_ID_MI_SNAPSHORT_MANAGE:
            	manageSnapshort();
            	break;
            case RoseConst.OBJECT_ID_MI_SNAPSHORT_RECOVER:
            	doRecoverSnapshot(false);
            	break;
            case RoseConst.OBJECT_ID_MI_SNAPSHORT_STOP_RECOVER:
            	stopRecovery(false);
            	break;
            case RoseConst.OBJECT_ID_CLEAR_ERROR_FLAG:
            	clearErrorFlag();
            	break;
            case RoseConst.OBJECT_ID_FORCE_STOP :
            	forceStop(PrServerCmd.HA_CLIENT_CMD_SERVERSTOP) ;
            	break ;
            case RoseConst.OBJECT_ID_FORCE_DETACH :
            	forceStop(PrServerCmd.HA_CLIENT_CMD_SERVERDETACH) ;
            	break ;
				
            case RoseConst.OBJECT_ID_FORCE_START_EX:
            	forceStartAppServiceEx();
            	break;

            case RoseConst.OBJECT_ID_MI_NGINX_AGENT_CONF:
            	doNginxAgentConf();
            	break;
            case RoseConst.OBJECT_ID_MI_ADD_REMOTE_HOST:
            	addRemoteGroup();
            	break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_BRING_IN:
            	globalBringIn();
            	break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_BRING_OUT:
            	globalBringOut();
            	break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_OFFLINE:
            	globalDetach();
            	break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_SWITCH:
            	switchAppService();
            	break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_TAKE:
            	globalTake();
            	break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_FORCE_START:
            	globalForceStart();
            break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_MODIFY:
		// Preview is forced whenever canModifyGlobal fails.
		globalPreviewOrModify(!canModifyGlobal());
                break ;
            case RoseConst.OBJECT_ID_MI_GLOBAL_POLICY:
        	ShowPolicyDlg();
            break;	
            case RoseConst.OBJECT_ID_MI_GLOBAL_TARGET_PAUSE :
                globalTargetWriteDiskPause();
                break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_TARGET_RESUME :
                globalTargetWriteDiskResume();
                break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_TRANS_PAUSE :
            	globalTransPause() ;
                break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_TRANS_RESUME :
            	globalTransResume() ;
                break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_CONN_EXT_PARAM:
            	globalConnExtParam();
            	break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_START:
            	globalMirrorStart();
            	break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_STOP:
            	globalMirrorStop();
            	break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_PAUSE:
            	globalMirrorPause();
            	break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_MIRROR_RESUME:
            	globalMirrorResume();
            	break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_VERIFY_START:
            	globalVerifyStart();
            	break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_VERIFY_STOP:
            	globalVerifyStop();
            	break;	
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_TAKE:
            	globalTakeSnapshot();
            	break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_MANAGE:
                globalManageSnapshot();
                break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_RECOVER:
                doRecoverSnapshot(true);
                break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_STOP_RECOVER:
            	stopRecovery(true);
            	break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_SCHEDULE:
                globalSchedulingSnapshot();
                break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_SNAP_CONFIG:
                globalConfigSnapshot();
                break;
            case RoseConst.OBJECT_ID_VERIFY_SCHDEULE : 
                doSchedulingVerify(false);
                break;
            case RoseConst.OBJECT_ID_MI_GLOBAL_SELECT_SOURCE :
                globalSelectDataSource();
                break;
			case RoseConst.OBJECT_ID_MI_CHECK_HBTCOM:
				checkHbtStatus();
				break;
			case RoseConst.OBJECT_ID_MI_GLOBAL_CHECK_HBTCOM:
				checkHbtStatus();
				break;
				
        }
    }


private void doNginxAgentConf() {
	// Passes this server pair, this job, and a map from each agent-capable job on other online,
	// logged-on servers to the servers holding it. Modification is flagged when the job is brought
	// in or detached.
	DlgNginxAgentConf nginxConf = new DlgNginxAgentConf(SwingUtilities.getWindowAncestor(this));
	List<IOServer> srvList = IOServerManager.getInstance().getOnlineAndLogonIoSrvList();
	List<IOServer> localSrvList = new ArrayList<IOServer>();
	localSrvList.add(getIOServer());
	localSrvList.add(getOtherServer());
	if(srvList.indexOf(getIOServer()) > -1){
		srvList.remove(srvList.indexOf(getIOServer()));
	}
	if(srvList.indexOf(getOtherServer()) > -1){
		srvList.remove(srvList.indexOf(getOtherServer()));
	}
	List<struct_app_service_object> jobList = getJobsByRelatedSrv(srvList);
	Map<struct_app_service_object,List<IOServer>> job2SrvsMap = buildJob2RelatedSrvsMap(jobList, srvList);
	nginxConf.setModifyFlag(RoseSys.isBringInJob(jobState.getJobState()) || jobState.isJobDetached());
	nginxConf.initialize(localSrvList, GetData().getAppServiceData(), getAppServiceName(),job2SrvsMap);
	nginxConf.setVisible(true);
	RoseTools.toCenter(nginxConf);
}

private Map<struct_app_service_object, List<IOServer>> buildJob2RelatedSrvsMap(List<struct_app_service_object> jobList, List<IOServer> srvList) {
	// For each job, lists the servers whose HA job list holds the same resource GUID string,
	// matched exactly, with one entry per server.
	Map<struct_app_service_object, List<IOServer>> job2SrvsMap = new HashMap<struct_app_service_object, List<IOServer>>(2);
	for(int i = 0; i < jobList.size(); i++){
		struct_app_service_object object = jobList.get(i);
		List<IOServer> srvL = new ArrayList<IOServer>();
		for(IOServer tmpSrv : srvList)
		{
			Vector<struct_app_service_object> jobV = tmpSrv.get_model().get_ha_job_list();
			if(null != jobV)
			{
				for (struct_app_service_object tempObject : jobV) 
				{
					if(tempObject.getBase().getResGuid().getGuidString().equals(object.getBase().getResGuid().getGuidString())) 
					{
						srvL.add(tmpSrv);
						break;
					}
				}
			}
		}
		job2SrvsMap.put(object, srvL);
	}
	return job2SrvsMap;
}

private List<struct_app_service_object> getJobsByRelatedSrv(
		List<IOServer> srvList) {
	// Collects jobs unique by resource GUID string, compared ignoring case, and keeps only those
	// whose base reports isSupportNginx.
	List<struct_app_service_object> jobList = new ArrayList<struct_app_service_object>();
	for(IOServer tmpSrv : srvList)
	{
		Vector<struct_app_service_object> jobV = tmpSrv.get_model().get_ha_job_list();
		if(null != jobV)
		{
			for (struct_app_service_object object : jobV) 
			{
				boolean isContain = false;
				for(struct_app_service_object tempObject : jobList) 
				{
					if(tempObject.getBase().getResGuid().getGuidString().equalsIgnoreCase(object.getBase().getResGuid().getGuidString())) 
					{
						isContain = true;
						break;
					}
				}
				if(!isContain)
				{
					if (object.getBase().isSupportNginx())
					{
						jobList.add(object);
					}
				}
			}
		}
	}
	return jobList;
}

private void ShowPolicyDlg(){

    // Opens the policy dialog for this job and both local cluster servers.
    struct_app_service_object localJob = GetData().getAppServiceData();
    int cluSrvId = getCluServerId();
    int otherCluSrvId = getOtherCluServerId();
	
    DlgPolicy dlgPolicy = new DlgPolicy(GuiMain.instance());
    dlgPolicy.initialize(localJob, cluSrvId, otherCluSrvId);
    // The flag passed is the negation of canModifyGlobal, matching the preview argument used for
    // OBJECT_ID_MI_GLOBAL_MODIFY.
    dlgPolicy.setGlobalCanModify(!canModifyGlobal());
    dlgPolicy.setVisible(true);
    dlgPolicy.dispose();
    
}
    /**
     * 把本组件放置到Pool中的指定位置
     * @param destIndex        新的位置  
     */
    public void movePosition(int destIndex)
    {
        // Moves this box to destIndex in the pool.
        pool.movePosition(this, destIndex) ;
    }

    
	@Override
	public void actionPerform(int cmdID)
    {
        // Menu callback, routed to the same dispatcher as executeCommand.
        actionPopCommand(cmdID) ; 
    }

    @Override
    public void actionPerform(int cmdID, Object[] objs)
    {
    }
	@Override
	public boolean mayAdjustTBMState()
	{
		// Reports false, so the menu does not ask this view to adjust item states.
		return false;
	}
	@Override
	public void adjustTBMState()
	{
	    
	}

    /**
     * @return Returns the data.
     */
    public param_view_app_service GetData()
    {
        // Returns the live data object, so callers see and change the same instance this view
        // uses.
        return data;
    }

    /**
     * @return Returns the relateLine.
     */
    public ViewAtomicConnection getRelateLine()
    {
        return relateLine;
    }

    /**
     * @return 本组件的显示高度 
     */
    public int getRealHeight()
    {
	// Unscaled height of the box. setSizeForScale applies the scale for the preferred size.
	if(RoseConst.isCenterViewRep)
	    {
		return RoseConst.OPTIMIZE_VIEW_APP_SERVICE_HEIGHT;
	    }
	
    	return 41 ;
    }

    
    /**
     * Empty hooks for subclasses to react to volume and connection changes.
     */
    protected void notifyVolumeState( int curVolumeState )
    {}
    protected void notifySrcConnState(struct_connection_status curVolumeState)
    {}
    protected void notifyTgtConnState(struct_target_connection_status curVolumeState)
    {}
    protected void notifyConnPercentState(struct_connection_status src_status)
    {}
    protected void clearAppInfoTableSelection()
    {
        
    }
	protected void clearServerAppSelection() {

	}
}
