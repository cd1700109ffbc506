/*
 * Shows the heartbeat state of one server unit as an icon label, either for its HA group and
 * global job or, when built with isBind set, for bound jobs. refreshHbt stores a copy of the path
 * list and reports its size to the server unit, then refreshHbtStatus rebuilds the
 * GroupHbtDataModel from the local and remote IO servers. It then stores the latest HA status
 * info, updates the OK path count, redraws the icon and, if the unit has focus, posts a state
 * action. mDataLock guards the path list and status, mFocusLock guards the focus flag, and
 * mStateDataLock guards the last posted ActionData. A mouse press focuses this unit and, when the
 * view data is a ClusterHostServer, also its peer unit.
 */
package view;

import Interface.InterfaceFocus;
import Interface.InterfaceHelpOnline;

import com.oblenia.swing.RoundBoundLabel;

import extend.PRCCShowCurrentHelp;

import gui.GuiCenter;
import gui.GuiImages;
import gui.action.ActionBuilder;
import gui.action.ActionData;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import server.ClusterHostServer;
import server.IOServer;

import struct.StructGlobalBindInfo;
import struct.StructGlobalBindUnit;
import struct.StructGlobalPair;
import struct.StructHAGroupInfo;
import struct.StructPathObject;
import struct.StructRsbGUID;
import struct.struct_app_service_object;
import struct.struct_status_info;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;

import view.data.GroupHbtDataModel;

public class ViewHbtUnitOptimize extends RoundBoundLabel implements InterfaceFocus, InterfaceHelpOnline{
	private static final long serialVersionUID = 1L;
	/**
	 * Owning server unit: it supplies the cluster host server, group and global info, and receives
	 * path counts and heartbeat status changes.
	 */
	private ViewServerUnit mSrvUnit = null;
	/**
	 * Copy made by refreshHbt; while it is null, getStatus falls back to the data model and
	 * refreshHbtStatus stops before storing status.
	 */
	private Vector<StructPathObject> mHbtList = null;
	/**
	 * Latest HA status info, read by getStatus and by notifyHbtUnitState to count OK private nets.
	 */
	private struct_status_info mStatus = null;
	private boolean mGainedFocus = false;
	private Object mFocusLock = new Object();
	private Object mDataLock = new Object();
	/**
	 * Last ActionData posted; notifyHbtUnitState compares against it so that an unchanged state is
	 * not posted again.
	 */
	private ActionData mStateData = null;
	private Object mStateDataLock = new Object();
	/**
	 * Replaced by a new instance on every refreshHbtStatus call.
	 */
	private GroupHbtDataModel dataModel = new GroupHbtDataModel();
	// 为界面同步提供影响 。
	private boolean isBind=false;
	public ViewHbtUnitOptimize(ViewServerUnit srvUnit)
	{
		mSrvUnit = srvUnit;
		// Presses are routed to thisMousePressed through the inner SymHandler.
		addMouseListener(new SymHandler());
		mStateData = new ActionData(3);
	}
	public ViewHbtUnitOptimize(ViewServerUnit srvUnit,boolean isBind)
	{
		this(srvUnit);
		// Chooses the bind branch in refreshHbtStatus and the bind status in refreshIcon.
		this.isBind  = isBind; 
	}
	/**
	 * Focused units use the _sel image variant; 0, 2 and 4 share the error image, 3 uses part
	 * error, 1 normal, and any other value leaves the current icon.
	 */
	private void refreshIconEx(int status) {
		switch (status) {
		case 0:
			setIcon(isViewGaindFocus()?
						GuiImages.opt_icon_view_heartbeat_error_sel:
						GuiImages.opt_icon_view_heartbeat_error);
			break;

		case 1:
			setIcon(isViewGaindFocus()?
						GuiImages.opt_icon_view_heartbeat_normal_sel:
						GuiImages.opt_icon_view_heartbeat_normal);
			break;
			
		case 2:
			setIcon(isViewGaindFocus()?
						GuiImages.opt_icon_view_heartbeat_error_sel:
						GuiImages.opt_icon_view_heartbeat_error);
			break;

		case 3:
			setIcon(isViewGaindFocus()? 
						GuiImages.opt_icon_view_heartbeat_part_error_sel:
						GuiImages.opt_icon_view_heartbeat_part_error);
			break;

		case 4:
			setIcon(isViewGaindFocus()?
						GuiImages.opt_icon_view_heartbeat_error_sel:
						GuiImages.opt_icon_view_heartbeat_error);
			break;
			
		default:
			break;
		}		
	}

	public void setScale()
	{
		refreshIcon();
	}
	/**
	 * Every non-null icon is scaled by the cluster list size scale before being set, so it must be
	 * an ImageIcon for the cast; null passes through unscaled.
	 */
	public void setIcon(Icon icon)
	{
		if (null != icon)
		{
			double scale = ViewClusterList.instance().getSizeChangeScale();
			icon = ViewNicHbtPoolOptimize.zoomIcon(scale, (ImageIcon)icon);
		}
		super.setIcon(icon);
	}

	/**
	 * Always the group status, even for a bind unit.
	 */
	public int getHbtStatus()
	{
		if (null != dataModel)
		{
			return dataModel.getGroupHbtStatus();
		}
		else
		{
			return 0;
		}
	}

	/**
	 * In the default view (both RoseConst flags off) the icon comes from struct_status_info and
	 * focus adds a rounded selected background; otherwise refreshIconEx picks focus-specific
	 * images.
	 */
	synchronized private void refreshIcon() {
		int status = dataModel.getGroupHbtStatus();
		if (isBind)
		{
			status = dataModel.getBindHbtStatus();
		}
		
		if (!RoseConst.isSupportCenterViewEx && !RoseConst.isSupportDRClusterViewEx)
		{
			setIcon(struct_status_info.getHbtStateIcon(status));
			if (isViewGaindFocus()) {
				setMidBackImage(GuiImages.nic_heartbeat_select_background);
				setRightBottomRound(true);
				setDiameter(10);
			} else {
				setRightBottomRound(false);
				setMidBackImage(null);
				setDiameter(0);
			}
		}
		else
		{
			refreshIconEx(status);
		}
		
		repaint();
	}

	/**
	 * Example: with 3 paths where one has a state other than 1, errCnt is 1, which is below 3, so
	 * 3 is returned; if all 3 fail it returns 4, and if none fail it returns 1.
	 */
	public int getStatus() {
		if (null != mHbtList && !mHbtList.isEmpty() && null != mStatus) {
			int errCnt = 0;
			for (StructPathObject path : mHbtList) {
				if (1 != mStatus.getPathState(path
						.GetName()))
					errCnt++;
			}

			if (0 == errCnt)
				return 1;

			else {
				if (errCnt < mHbtList.size())
					return 3;
				return 4;
			}
		}
		return dataModel.getGroupHbtStatus();
	}

	/**
	 * Counts private nets whose state is 1; a null status gives 0.
	 */
	private int getOkHbtCount(struct_status_info status) {
		int count = 0;
		if (null != status) {
			// The loop runs from 0 up to, but not including, getPrivateNetCount(), so it asks
			// for count indices.
			for (int i = 0; i < status.getPrivateNetCount(); i++) {
				if (status.getPrivateNetState(i) == 1) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Copies under mDataLock so callers can iterate while refreshHbt swaps the list.
	 */
	public Vector<StructPathObject> getHbtList() {
		synchronized (mDataLock) {
			return new Vector<StructPathObject>(mHbtList);
		}
	}

	public struct_status_info getSrvStatus() {
		return mStatus;
	}

	public ViewServerUnit getServerUnit() {
		return mSrvUnit;
	}

	/**
	 * The size is reported to the server unit under the same lock as the copy, before the status
	 * refresh.
	 */
	public void refreshHbt(Vector<StructPathObject> hbtList,
			struct_status_info status) {
		synchronized (mDataLock) {
			mHbtList = new Vector<StructPathObject>(hbtList);
			mSrvUnit.setServerLocalPathCount(mHbtList.size());
		}

		refreshHbtStatus(status);
	}
	/**
	 * The model is rebuilt in order: group data, then global or bind data, then status and icon,
	 * then focus notification; an early return keeps the new model with only the data added so
	 * far.
	 */
	public  void refreshHbtStatus(struct_status_info status) {
		dataModel = new GroupHbtDataModel();
		if (!isBind)
		{
			ClusterHostServer cluSrv = mSrvUnit.getClusterHostServer();
			StructHAGroupInfo groupInfo = mSrvUnit.getGroupInfo();
			StructRsbGUID groupGuid = null;
			if (null == cluSrv) {
				return;
			}
	
			if (groupInfo != null) {
				groupGuid = groupInfo.getGuid();
			}
	
			IOServer localSrv = cluSrv.getIoServer();
			if (null == localSrv) {
				return;
			}
	
			IOServer remoteSrv = cluSrv.getRemoteIoServer();
			dataModel.updateData(groupGuid, localSrv, remoteSrv);
	
			// 添加全局作业的数据
			StructRsbGUID globalGuid = mSrvUnit.getGlobalInfo();
			if (null != globalGuid) {
				StructGlobalPair global = localSrv.queryGlobal(globalGuid);
				if (null != global) {
					List<RoseObject> ioSrvs = new ArrayList<RoseObject>();
					List<IOServer> globalSrvs = global.getGlobal().getGlobal()
							.getRemoteServerList();
					for (int i = 0; i < globalSrvs.size(); i++) {
						IOServer srv = globalSrvs.get(i);
						StructGlobalPair struct1 = srv.queryGlobal(globalGuid);
						String jobName = null == struct1 ? null : struct1
								.getJobName();
	
						ioSrvs.add(new RoseObject(jobName, srv));
					}
					dataModel.updateData(ioSrvs, global.getJobName());
				}
			}
	
			// Storing status needs a path list from refreshHbt.
			if (null == mHbtList) {
				return;
			}
			ClusterHostServer hostSrv = mSrvUnit.getClusterHostServer();
			if (null == hostSrv) {
				return;
			}
	
			struct_status_info newStatusInfo = hostSrv.getHaStatusInfo();
			if (null == newStatusInfo) {
				return;
			}
	
			// Status and OK path count are set together under mDataLock so readers see a matching
			// pair.
			synchronized (mDataLock) {
				mStatus = newStatusInfo;
				mSrvUnit.setServerLocalOkPathCount(getOkHbtCount(newStatusInfo));
			}
	
			refreshIcon();
	
			synchronized (mDataLock) {
				// Only this branch calls notifyHbtStatusChanged, passing the group status.
				mSrvUnit.notifyHbtStatusChanged(dataModel.getGroupHbtStatus());
			}
	
			// A focused unit reposts its state and announces the focus view again so dependent
			// views pick up the new data.
			if (isViewGaindFocus()) {
				notifyHbtUnitState(false);
				GuiCenter.notifyViewFocusChanged(this);
			}
		}
		else
		{
			dataModel.setBind(true);
			ClusterHostServer cluSrv = mSrvUnit.getClusterHostServer();
			if (null == cluSrv) {
				return;
			}
			// Without any job bind the model keeps only its bind flag.
			if (!cluSrv.isExistsJobBind()){
				return;
			}
			
			StructHAGroupInfo groupInfo = mSrvUnit.getGroupInfo();
			StructRsbGUID groupGuid = null;
			if (groupInfo != null) {
				groupGuid = groupInfo.getGuid();
			}
	
			IOServer localSrv = cluSrv.getIoServer();
			if (null == localSrv) {
				return;
			}
	
			IOServer remoteSrv = cluSrv.getRemoteIoServer();
			dataModel.updateData(groupGuid, localSrv, remoteSrv);
			// The local server is waited on before its bind list is read from the model.
			RoseSys.waitIoSrvIdle(localSrv);
			
			List<StructGlobalBindUnit> bindUnitList = localSrv.get_model().getGlobalBindList();
			List<RoseObject> ioSrvs = new ArrayList<RoseObject>();
				
			// Builds one entry per host id across all bound jobs: empty ids are skipped, and a
			// host already listed is not added again. Example: if two bind infos both list host A,
			// the first adds A with its job name (or an empty name when that server has no such
			// job), and the second is skipped.
			for(StructGlobalBindUnit structGlobalBindUnit : bindUnitList)
			{
				if(structGlobalBindUnit.isBdJob()){
					List<StructGlobalBindInfo> infoList = structGlobalBindUnit.getList();
					
					for(StructGlobalBindInfo bindInfo : infoList){
						StructRsbGUID jobGuid = bindInfo.getGuid();
						
						String[] hostIds = bindInfo.getGrpInfo().getHostIdArray();
						for(String hostId : hostIds){
							if (RoseString.isNull(hostId))
							{
								continue;
							}
							else
							{
								IOServer srv = RoseSys.getIoServerByHostId(hostId);
								boolean isContains=false;
								for(RoseObject obj:ioSrvs){
									IOServer tmpSrv=(IOServer)obj.tag_o;
									if (RoseString.isEqual(tmpSrv.get_host_id(), hostId)){
										isContains=true;
										break;
									}
								}
								if (!isContains && null!=srv)
								{
									struct_app_service_object obj = srv.get_model().findJobByGuid(jobGuid);
									if(null!=obj){
										ioSrvs.add(new RoseObject(obj.getName(), srv));
									}else{
										ioSrvs.add(new RoseObject("", srv));
									}
								}
								
							} 
						}//end for
					}//end for
				}
			}//end for
			
			// Bind entries carry no shared job name, so an empty one is passed.
			dataModel.updateData(ioSrvs, "");
			
			if (null == mHbtList) {
				return;
			}
			ClusterHostServer hostSrv = mSrvUnit.getClusterHostServer();
			if (null == hostSrv) {
				return;
			}
	
			struct_status_info newStatusInfo = hostSrv.getHaStatusInfo();
			if (null == newStatusInfo) {
				return;
			}
	
			synchronized (mDataLock) {
				mStatus = newStatusInfo;
				mSrvUnit.setServerLocalOkPathCount(getOkHbtCount(newStatusInfo));
			}
	
			refreshIcon();
	
			if (isViewGaindFocus()) {
				notifyHbtUnitState(false);
				GuiCenter.notifyViewFocusChanged(this);
			}
		}
	}

	/**
	 * Clones the last state, fills it from the server unit and the OK path count, and posts only
	 * when it differs; posting happens outside the lock, and the stored copy records
	 * focus_changed.
	 */
	private void notifyHbtUnitState(boolean focusGain) {
		ActionData stateData;
		boolean bStateChanged;
		synchronized (mStateDataLock) {
			stateData = mStateData.Clone();
			mSrvUnit.fillServerBasicStateChanged(stateData, focusGain);
			mSrvUnit.fillServerContentState(stateData, focusGain);
			stateData.path_selected_is_ok = getOkHbtCount(mStatus) > 0;
			bStateChanged = !stateData.is_same(mStateData);
			if (bStateChanged) {
				mStateData = stateData.Clone();
				mStateData.focus_changed = focusGain;
			}
		}
		if (bStateChanged) {
			ActionBuilder.post_action(stateData);
		}
	}

	/**
	 * A press on an unfocused unit makes it the focus view and adds the peer unit when the view
	 * data is a ClusterHostServer.
	 */
	private void thisMousePressed(MouseEvent event) {
		if (!isViewGaindFocus()) {
			GuiCenter.setFocusView(this);
			ViewHbtUnitOptimize otherHbtUnit = mSrvUnit
					.findOtherHbtUnitOptimize();
			if (otherHbtUnit != null) {
				Object dataMode = this.getViewData();
				if (dataMode instanceof ClusterHostServer)
				{
					GuiCenter.addFocusView(otherHbtUnit);
				}
			}
		}
	}

	class SymHandler extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			thisMousePressed(e);
		}
	}

	@Override
	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.PRIVATE_NET_CONFIG;
	}

	@Override
	public void requestViewFocus() {
		// The flag is flipped under mFocusLock, while the icon is redrawn outside it; a repeated
		// call returns without redrawing.
		synchronized (mFocusLock) {
			if (isViewGaindFocus()) {
				return;
			}
			mGainedFocus = true;
		}
		refreshIcon();
	}

	@Override
	public void quitViewFocus() {
		synchronized (mFocusLock) {
			if (!isViewGaindFocus()) {
				return;
			}
			mGainedFocus = false;
		}
		refreshIcon();
	}

	@Override
	public boolean isViewGaindFocus() {
		return mGainedFocus;
	}

	@Override
	public int getObjType() {
		return 3;
	}

	@Override
	public void executeCommand(int cmdCode) {
	}

	@Override
	public Object getViewData() {
		// A server that uses path objects is returned as the view data; otherwise the data model
		// is.
		ClusterHostServer server = RoseSys.getCluHostServer(mSrvUnit.getCluServerId());
		if (null != server && server.isUsePathObject()) {
			return server;
		} else
			return dataModel;
	}

	@Override
	public int getViewState() {
		return 0;
	}

	@Override
	public int getPositinID() {
		return mSrvUnit.getAlignType();
	}

	@Override
	public void postState(boolean focusGain) {
		notifyHbtUnitState(focusGain);
	}

}
