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

public class ViewAtomicAppService extends JPanel implements InterfaceFocus,InterfaceDragView,InterfaceTBMResponser {
	private static final long serialVersionUID = -2810375857797487708L;
	ViewAppServicePool pool = null;
	private int osType = 3;
	
	ViewAtomicConnection relateLine = null;
	ViewSharedDiskDashedLine mShareDiskDashedLine = null;
	private Object mDashedLineLock = new Object();
	
	// 服务状态
	protected ViewJobState jobState = new ViewJobState();
	
	private ActionData stateData = null;
	private Object stateDataLock = new Object();
	
	private param_view_app_service data = new param_view_app_service();
	private Object dataLock = new Object();
	
	private static IDManager idManager = new IDManager(0xff);
	
	private int viewID = IDManager.INVALID_ID;
	private boolean isMainFocus = false;
	
	private ImageIcon mOwnerIcon = null;
	private ImageIcon jobIcon = null;
	private boolean isForceAction = false;
	
	// 应用服务右键菜单
	RPopupMenuManager popMenu = GuiMain.instance().getAppServicePopMenu();
	
	Point mouseP = new Point();
	// 是否拖动状态
	boolean isDrag = false;
	
	ViewAtomicAppService ins;
	
	Runnable repaint = new Runnable() {
		
		public void run() {
			if (ins != null) {
				
				ins.repaint();
			
			}
		}
	};
	/**
	 * Swing components must be repainted on the event dispatch thread; calls from other threads
	 * are queued with invokeLater.
	 */
	private void myRepaint() {
		if(SwingUtilities.isEventDispatchThread()) {
			repaint.run();
		} else {
			SwingUtilities.invokeLater(repaint);
		}
	}
	
	public ViewAtomicAppService(ViewAppServicePool p) {
		pool = p;
		// The low byte is the pool's server view ID and bits 8-15 hold an index from the shared
		// 0xff-sized IDManager; releaseViewID undoes this packing. For example a server view ID of
		// 0x05 with index 3 gives 0x0305.
		viewID = p.getServerViewID() | (idManager.getID() << 8);
		
		stateData = new ActionData(1);
		stateData.object_id = viewID;
		jobState.setServerState(p.getParentView().getServerState());
		
		try {
			jbInit();
			
			// ins is set only after jbInit succeeds, so the repaint Runnable does nothing if
			// initialisation threw.
			ins = this;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		setOpaque( false );
		
		put_components();
		popMenu.setTBMResponser(0, this);
	}
	
	private void jbInit() throws Exception {
		// 全球模式不能拖动
		if (!RoseConst.isSupportGlobalModule) {
			this.addMouseMotionListener(new view_atomic_app_service_this_mouseMotionAdapter(this));
		}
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
		// Must mirror the packing in the constructor: shift right 8 and mask to 8 bits to recover
		// the IDManager index. Call it once when the view is discarded, or the index stays taken
		// for every later view.
		idManager.release(((viewID >>> 8) & 0xff));
	}
	
	private void put_components() {
		setSizeForScale();
		refreshIcon();
	}

	public void setSizeForScale() {
		double scale = ViewClusterList.instance().getSizeChangeScale();

		int width;
		int height;
		if (RoseConst.isCenterViewRep) {
			width = RoseConst.OPTIMIZE_VIEW_APP_SERVICE_WIDTH;
			height = RoseConst.OPTIMIZE_VIEW_APP_SERVICE_HEIGHT;
		} else {
			width = 127;
			height = 41;
		}
		
		// Rounding up keeps the scaled size from ever falling below the scaled base size; for
		// example 127 x 41 at scale 1.5 gives 191 x 62.
		int w = (int) Math.ceil(width * scale);
		int h = (int) Math.ceil(height * scale);
		this.setPreferredSize(new Dimension(w,h));
		
		refreshIcon();
		
		ViewAtomicConnection cnnLine = getRelateLine();
		// The connection line is resized only when it is visible.
		if (null != cnnLine && cnnLine.isVisible()) {
			cnnLine.setSizeForScale();
		}
	}
	
	/**
	 * 设置连接状态
	 */
	public void setCnntSrcState(int state) {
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
		// The database replication status is recomputed on every call, even when the mirror state
		// itself is unchanged, and is read from the other server while the job is active and from
		// this server's IO server otherwise.
		if (data.isWithDBRep()) {
			int dbRepResState = 0;
			if (RoseSys.isActiveJob(getAppServiceState())) {
				dbRepResState = RoseSys.mergeDBRepStatus(getOtherServer().getDBRepStatus(data.getAppServiceData().getBase().getResGuid().getGuidString()));
			} else {
				dbRepResState = RoseSys.mergeDBRepStatus(this.getIOServer().getDBRepStatus(data.getAppServiceData().getBase().getResGuid().getGuidString()));
			}
			data.setDBRepResState(dbRepResState);
		}
		// The mirror state update and panel notification are skipped when the state is unchanged.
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
			relateLine = line;
		}
		
		// With a line, the three connection states are copied from it; without one, they are reset
		// to source 0, target 8 and mirror -1, the same defaults used when no global target status
		// exists.
		if (line != null) {
			// 初始化连接状态
			setCnntSrcState(line.getCnntState());
			setCnntMirrorState(line.getMirrorState());
			setCnntTgtState(line.getTargetState());
		} else {
			// 设置初始连接状态
			setCnntSrcState(0);
			setCnntTgtState(8);
			setCnntMirrorState(-1);
		}
	}
	
	/**
	 * 该连接线是否需要显示
	 */
	public boolean isRelateCnntNeedDisplay() {
		// A visible view with no linked line still counts as needing its connection shown.
		if (!this.isVisible()) return false;
		if (relateLine == null) return true;
		
		return relateLine.isLineNeedDisplay();
	}
	
	public boolean isCnntLineNeedDisplay() {
		if(isVisible() && null != data) {
			return data.isCnntLineNeedDisplay();
		} else {
			return false;
		}
	}
	
	public void setViewAppAndCnnLineVisible(boolean visible){
		this.setVisible(visible);
		
		if (null != mShareDiskDashedLine) {
			mShareDiskDashedLine.setVisible(visible);
		}
		
		if (relateLine != null) {
			// The connection line is shown only if this view is visible and the data asks for the
			// line, so it can stay hidden when the view becomes visible.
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
			if (null == mShareDiskDashedLine) return false;
			else return mShareDiskDashedLine.isVisible();
		}
	}
	
	public boolean checkDiskDashedLineNeedDisplay() {
		if (null == data ) return false;
		
		return pool.isExistSharedDisk(null, data.getAppServiceData());
	}
	
	public void relocationLines() {
		// Hidden views leave their lines where they are; the dashed line is repositioned only in
		// the center view layout.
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
		// Returns null unless data is present, a line is linked and the data says the connection
		// line should be shown.
		if (data == null || relateLine == null || !data.isCnntLineNeedDisplay()) return null;
		return relateLine.getCnntTargetStatus();
	}
	
	/**
	 * 获取本地连接信息
	 */
	public struct_connection_status getSourceCnntStatus() {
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
		if (isSmallServer(cluSrv)) {
			smCluSrvId = cluSrvId;
			bigCluSrvId = otherCluSrvId;
		} else {
			smCluSrvId = otherCluSrvId;
			bigCluSrvId = cluSrvId;
		}

		struct_app_service_object job = data.getAppServiceData();
		// A default active server of 0 picks the small server, and any other value picks the big
		// one.
		if (0 == job.getBase().getDefauluActiveServer()) {
			return smCluSrvId;
		}
		return bigCluSrvId;
	}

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

		// Returns -1 when there is no data or the cluster host is unknown; otherwise this server
		// if the app service is active here, else the other server.
		return this.isAppServiceActive() ? cluSrvId : otherCluSrvId;
	}
	
	/**
	 * The node with the lower node ID counts as the small server; without group info the host is
	 * never treated as small.
	 */
	private boolean isSmallServer(ClusterHostServer cluSrv) {
		
		StructHAGroupInfo grpInfo = cluSrv.getHostGroupInfo();
		if (null == grpInfo) {
			return false;
		}
		
		return grpInfo.getLocalNodeId() < grpInfo.getRemoteServerNodeId();
	}
	
	private boolean isSupportSnapshort(){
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
		// 3 is the "not yet known" marker: the OS type is fetched from the cluster host once and
		// cached, and stays 3 while the host cannot be found.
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
		case 49:
			if(bindData) {
				if(getCnntTargetState() == 10) {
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
				
				if(getCnntTargetState() == 10) {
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
				if(getCnntTargetState() == 10) {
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
		default:
			if(bindData) {
				return GuiImages.icon_view_small_app_service_Unknown_dataset_Source;
			} else {
				return GuiImages.icon_view_small_app_service_unknown_source_no_ds;
			}
		}
	}
	
	private ImageIcon getStatusIcon(boolean isTgt) {
		StructResInfo resInfo = getResInfo();
		if (null == resInfo) {
			return getOptJobStatusIcon(isTgt);
		}
		
		// Partly online means at least one resource is online but not all of them; zero online
		// resources is not counted as partial.
		boolean isPart = resInfo.getResCount() != resInfo.getOnlineResCnt() && 0 < resInfo.getOnlineResCnt();
		// Target state 10 selects the write-paused icons, but only when drawing the target side.
		boolean isCnnPause = getCnntTargetState() == 10 && isTgt;
		
		int resState = resInfo.getStatus();
		// Status 1 is shown as offline before any monitor error is considered, so a monitor error
		// never turns an offline resource into an error icon.
		if (1 == resState) {
			return isTgt ? GuiImages.opt_icon_std_app_offline : GuiImages.opt_icon_active_app_offline;
		}
		
		// Monitor or system resource errors override the resource status and are shown as status
		// 2.
		if (jobState.isJobMonitorError() || jobState.isJobSysResError()) {  // 监控出现警告
			resState = 2;
		}
		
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
			if ((isTarget && getCnntTargetState() == 10)
					|| (10 == jobState.getGlobalCnntTgtState() && isGlobalTarget())) {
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
		return !isGlobalSource();
	}
	
	protected boolean isGlobalSource() {
		return RoseSys.isGlobalSource(getIOServer(), getGlobalGuid());
	}
	
	private StructRsbGUID getGlobalGuid() {
		// Returns null when no app service data is bound, and refreshGlobalConnection then does
		// nothing.
		struct_app_service_object job = data.getAppServiceData();
		if (null == job) {
			return null;
		}
		
		return job.getGlobal().getGuid();
	}
	
	public String getAppServiceKey() {
		StructHAGroupInfo grpInfo = getGroupInfo();

		// The group GUID is the preferred key, and the service name is used only when there is no
		// group info.
		if(grpInfo != null){
			return grpInfo.getGuid().getGuidString();
		}
		
		return getAppServiceName();
	}
	
	public void refreshGlobalConnection() {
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
    	// Without a target status the global target state falls back to 8, the same default used
    	// for a view with no line.
    	int tgtState = (null == tgtStatus ? 8 : tgtStatus.getState());
    	// Only a change in the global target state needs a new icon; the source and mirror states
    	// do not affect the icon.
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
    	// The mirror state is always overwritten, with -1 when no source status exists.
    	jobState.setGlobalCnntMirrorState(null == status ? -1 : status.getCnnMirrorState());
	}
	
	private ImageIcon getOptJobOwnerIcon() {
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
		if (RoseConst.isCenterViewRep) {
			ImageIcon ownerIcon = this.getOptJobOwnerIcon();
			// A null owner icon means this side has no owner role, so the status icon is drawn in
			// its target form; otherwise the source form is used.
			ImageIcon icon = this.getStatusIcon(null == ownerIcon);
			// A null icon leaves the previous icons in place rather than clearing them.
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
		// The connection info for this cluster server is removed from the line before the link is
		// cleared, and clearing through setRelationLine also resets the connection states.
		if (relateLine != null) {
			relateLine.removeCnntInfo(getCluServerId());
			setRelationLine(null);
		}
	}
	
	/**
	 * 删除虚线
	 */
	public void deleteDiskDashedLine() {
		// The server info is removed from the shared dashed line before this view drops its
		// reference.
		if (null != mShareDiskDashedLine) {
			mShareDiskDashedLine.removeServerInfo(getCluServerId());
			setShareDiskDashedLine(null);
		}
	}
	
	public Point getCenterLocation(Component destination) {
		Point pos = new Point(getWidth() / 2, getHeight() / 2);
		pos = SwingUtilities.convertPoint(this, pos, destination);
		return pos;
	}
	
	/**
	 * 绘制拖动视图
	 */
	public void drawDragView(Component com, Graphics g, int dx, int dy) {
		// The drag offset is converted from this view's coordinates into the target component's
		// before drawing.
		Point pos = SwingUtilities.convertPoint(this,dx,dy,com); 
		drawView(com, g, pos.x, pos.y);
	}
}
