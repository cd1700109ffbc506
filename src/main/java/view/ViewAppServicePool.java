/*
 * A Swing panel that lays out the job and dataset views (ViewAtomicAppService) of one server unit
 * in a flow layout, and keeps a Vector in the same order as the panel's children.
 * refreshAppService runs refreshJob and then refreshDataset, which match the current views by name
 * against incoming lists: matched views are updated, unmatched ones drop that data and are removed
 * when needRemove() says so, and leftover entries become new views. A job that the other server
 * also shows is inserted at the index given by the unit's pair count, and its partner is moved to
 * the same index, so paired jobs line up across both servers. Methods that add or remove views
 * take the unit's cluster lock before the pool's own dataLock, while readers take only dataLock.
 * Shared-disk dashed lines, focus, job selection and global-GUID filtering then adjust lines and
 * visibility on top of this list.
 */
package view;

import com.oblenia.util.RoseString;

import gui.GuiCenter;
import gui.action.ActionData;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JPanel;

import rose.res.struct.StructResInfo;

import server.IOServer;

import struct.StructHAGroupInfo;
import struct.StructResGlobal;
import struct.StructRsbGUID;
import struct.param.param_view_app_service;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_status_info;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

public class ViewAppServicePool extends JPanel {
	private static final long serialVersionUID = 1752069730167337344L;
	/**
	 * Sentinel passed to movePosition meaning "move to the end of the list";
	 * removeAppServiceViewFromPool uses it to send a partner view to the tail.
	 */
	private static final int INDEX_TAIL = -1;

	/**
	 * Order here mirrors the panel's component order: each insert or remove is applied to both at
	 * the same index, so an index from this list (as used by changPosition) is also the on-screen
	 * position.
	 */
	Vector<ViewAtomicAppService> viewAppServiceList = new Vector<ViewAtomicAppService>(0,1);
	/**
	 * Guards iteration and changes of viewAppServiceList.
	 */
	private Object dataLock = new Object();
	/**
	 * Lock taken from the server unit; every method here that holds both locks takes this one
	 * first and dataLock second, so the two are never taken in opposite order.
	 */
	private Object clusterAppServiceGloablLock = null;
	
	ViewServerUnit serverUnit = null;

    FlowLayout poolLayout = new FlowLayout( FlowLayout.CENTER);
    /**
     * Unscaled vertical gap chosen in jbInit; setSizeForScale multiplies it by the zoom factor.
     */
    private int defaultVGap = 0;
  
    /**
     *选中的任务名，为null时显示所有任务
     */
  	private String mSelectJobName = null;

	public ViewAppServicePool( ViewServerUnit unit){
		/*do normal init.*/
		serverUnit = unit;
		// Must be set before any clear or refresh call, because those synchronize on it and a null
		// lock would throw NullPointerException.
		clusterAppServiceGloablLock = unit.getClusterAppServiceGloablLock();
		/*依次构造本Panel内容*/
		try  {
			// An exception from jbInit is printed and construction still continues to
			// put_components.
			jbInit();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		put_components();
	}

	void jbInit() throws Exception {
		// Gap depends on display mode: 0 with table view, the optimized constant in center rep
		// view, otherwise 5.
		if (RoseConst.isSupportUiTableView)
		{
			poolLayout.setVgap(0);  // 数据集与其它之间间隔设置
		}else if (RoseConst.isCenterViewRep)
		{
			/*设置任务、数据集之间上下间隔*/
			poolLayout.setVgap(RoseConst.OPTIMIZE_VIEW_APP_SERVICE_VERTICAL_GAP);  // 数据集与其它之间间隔设置
		}else
		{
			poolLayout.setVgap(5);  // 数据集与其它之间间隔设置
		}
		// Kept as the baseline for zooming: with gap 5 and scale 1.5, setSizeForScale sets
		// ceil(7.5) = 8.
		defaultVGap = poolLayout.getVgap();
		setLayout( poolLayout);
		setOpaque( false);
					
	}//end_jbInit

	/*返回该Panel所属servers_panel中ID*/
	public int getServerViewID()
	{
		return serverUnit.getViewID();
	}
	private void put_components() {
		// The background colour is set, but with opaque false Swing does not fill it, so the
		// parent shows through.
		this.setBackground( RoseConst.APP_SERVICE_POOL_COLOR);
		this.setOpaque( false);
		
	}
	
	public ViewServerUnit getParentView(){
		return serverUnit;
	}

	public ViewServerUnit getOtherServerUnitView(){
		return serverUnit.getOtherServerUnitView();
	}
	
	
	/**
	 * 得到服务器名
	 * @return RoseObject---服务器名
	 */
	public RoseObject getServerName(){
		return serverUnit.getServerName();
	}
	
	
	public int getAlignType(){
		return serverUnit.getAlignType();
	}
	
	public int getIOServerID(){
		return serverUnit.getIOServerID();
	}
	
	public String getHostId()
	{
		return serverUnit.getHostID();
	}
	
	/**
	 * Returns 0 when there is no partner unit, whereas getOtherCluSrvId returns -1; refreshJob
	 * tests for that -1.
	 */
	public int getOtherIOServerID() {
		ViewServerUnit otherServerUnit = getOtherServerUnitView();
		if(otherServerUnit == null){
			return 0;
		}
		return otherServerUnit.getIOServerID();
	}	
	
	public int getCluSrvId() {		
		return serverUnit.getCluServerId();
	}
	
	public int getOtherCluSrvId() {
		ViewServerUnit otherServerUnit = getOtherServerUnitView();
		if(otherServerUnit == null){
			return -1;
		}
		return otherServerUnit.getCluServerId();
	}
	
	
	
	public void fillServerState( ActionData state_data , boolean focusGain){
		serverUnit.fillServerState(state_data,focusGain);
			
	}
	
	public void clearAllAppService(){
		// Disk lines are removed first, while the list still holds the views whose names identify
		// those lines.
		removeAllDiskLines();

		synchronized(clusterAppServiceGloablLock) {
			synchronized(this.dataLock) {
				// Iterates backwards because each removal shrinks the vector; going from the end
				// keeps the lower indices valid.
				for (int i = viewAppServiceList.size() - 1; i >= 0; --i ) {
					ViewAtomicAppService jobView = viewAppServiceList.elementAt( i );
					String name = jobView.getAppServiceName();
					removeAppServiceViewFromPool(jobView, name);
				}
			}
		}
		// The server's job count is reset to 0 once every view is gone.
		serverUnit.setServerJobCount(0);
	}

	public void setSizeForScale(){
		// Scales the gap, then resizes each view, then sets the preferred height from
		// getRealHeight with a preferred width of 0.
		double scale = ViewClusterList.instance().getSizeChangeScale();
		int gap = (int) Math.ceil(defaultVGap * scale);
		poolLayout.setVgap( gap);

		// Also called from add and remove while dataLock is already held; Java monitors are
		// reentrant, so this does not block.
		synchronized (this.dataLock) {
			/*refresh each jobView's size for zoom.*/
			for (int i = viewAppServiceList.size() - 1; i >= 0; --i) {
				ViewAtomicAppService appService = viewAppServiceList.get(i);
				appService.setSizeForScale();
			}
		}

		/*update current size of this component.*/
		setPreferredSize(new Dimension(0, getRealHeight()));

	}

	private void removeAppServiceViewFromPool(ViewAtomicAppService jobView, String jobName) {
		// Callers hold both locks. A null view is ignored.
		if (jobView == null)
		{
			return;
		}

		// manage top/bottom move line.
		ViewAtomicAppService otherJobView = findOtherAppServiceView(jobName);
		// A paired job sits in the front pair block; its partner on the other server is sent to
		// the tail and the pair count is decremented, so both pools keep the same pair block.
		if(otherJobView != null){
			// update JobView position.
			otherJobView.movePosition(INDEX_TAIL);
			serverUnit.decPairAppService();
			
		}

		if (jobView.isViewGaindFocus()){
			GuiCenter.removeFocusView(jobView);
		}

		// delete relation line & connection line.
		jobView.deleteRelationAndConnection();
		
		if (RoseConst.isCenterViewRep)
		{
			//删除共享盘连接线
			jobView.deleteDiskDashedLine();
		}

		/*the ViewAppService components will destroyed. should call this method.*/
		jobView.releaseViewID();

		// Removed from both the vector and the panel so their indexes stay aligned.
		viewAppServiceList.remove(jobView);
		remove(jobView);
		if(RoseConst.isSupportCenterViewEx || RoseConst.isSupportDRClusterViewEx)
		{
			setSizeForScale();
		}
		// Re-layout so the flow layout closes the gap left by the removed view.
		invalidate();
		validate();
		repaint();

	}

	/*
	方法说明：把AppService view放入该Pool的vector中和界面中。
	*/
	private void addAppServiceViewToPool(ViewAtomicAppService jobView) {
		// Callers hold both locks. A null view is ignored.
		if (jobView == null)
		{
			return;
		}

		int index;

			// manage top/bottom move line.
		//determine the add direction of this job.
		ViewAtomicAppService otherJobView = findOtherAppServiceView(jobView.getAppServiceName());

		// Example: with pair count 2 and 5 views, a new paired job goes to index 2 and its partner
		// is moved to index 2 as well; a job with no partner goes to index 5, the tail.
		if(otherJobView == null){
			// it is the job of this server
			index = viewAppServiceList.size();
		}else{
			// update JobView position.
			index = serverUnit.getPairAppServiceCount();
			serverUnit.addPairAppService();
			otherJobView.movePosition(index);
		}

		// The pair count can exceed this list's size, for example 3 pairs but 1 view here;
		// clamping to 1 keeps Vector.add and Container.add in range.
		index = Math.min(viewAppServiceList.size(), index);

		// add to vector.
		viewAppServiceList.add(index, jobView);
		// add to Panel.
		add( jobView, index);
		/*假如选中某个任务，则其它任务不可视*/
		if ((mSelectJobName != null)
				&& !RoseString.isEqual(mSelectJobName, jobView.getAppServiceName()))
		{
			//不可视，连接线必然不可视，故不用处理
			jobView.setVisible(false);
		}else
		{
			// Shown when no job is selected or this is the selected job; setVisibleJobUnit stores
			// the selection that later views follow.
			jobView.setVisible(true); 
		}
		if (RoseConst.isSupportGlobalModule)
		{
			// With the global module, visibility set just above can be overridden by the cluster's
			// global GUID.
			refreshJobUI(jobView);
		}
		
		
		if (RoseConst.isSupportCenterViewEx || RoseConst.isSupportDRClusterViewEx)
		{
			setSizeForScale();
		}
		
		invalidate();
		validate();
		repaint();
	}

    // 任务是否与当前全局GUID一致，决定其是否可视
    private void refreshJobUI(ViewAtomicAppService jobUI)
    {
    	// With no global GUID set, the visibility chosen from the job selection is kept.
    	StructRsbGUID curGlobalGuid = getGlobalGuid();
    	if (null == curGlobalGuid)
    	{
    		return;
    	}
    	boolean isVisible = isJobContainSameGlobalGuid(jobUI, curGlobalGuid);
    	if (jobUI.isVisible() != isVisible)
    	{
    		jobUI.setVisible(isVisible);
    	}
    }
	
	/*the src destination in this Panel will be exchanged.*/
	public void chaneViewPosition(ViewAtomicAppService src, ViewAtomicAppService dest){
		// Nothing moves here: the method checks that both views are in this pool and both jobs
		// exist on the other server, then passes the two indexes to the server unit, which applies
		// the swap across the cluster.
		if(src == null || dest == null || src == dest){
			return;
		}

		int srcIndex;
		int destIndex;

		synchronized ( this.dataLock){
			srcIndex = viewAppServiceList.indexOf( src);
			destIndex = viewAppServiceList.indexOf( dest);
		}
		// A view not found in this pool cancels the request.
		if(srcIndex == -1 || destIndex == -1){
			return;
		}

		// both jobs must exist on the other server.
		ViewAtomicAppService appService = findOtherAppServiceView(src.getAppServiceName());
		if(appService == null){
			return;
		}
	
		appService = findOtherAppServiceView(dest.getAppServiceName());
		if(appService == null){
			return;
		}
	
		//发送执行操作
		serverUnit.changViewPositionInCluster(srcIndex,destIndex);

	}

	public void movePosition(ViewAtomicAppService appService, int destIndex) {
		// Example: list [A,B,C], move A to INDEX_TAIL: A is found at 0 and removed, giving [B,C];
		// the target becomes size 2, giving [B,C,A].
		int index;

		synchronized ( this.dataLock){
			index = viewAppServiceList.indexOf( appService);
			// if not find, return.
			if(index == -1 || index == destIndex){
				return;
			}
			// Already last, so a move to the tail changes nothing.
			if(destIndex == INDEX_TAIL && index == viewAppServiceList.size() - 1){
				return;
			}

			//remove from vector and panel.
			viewAppServiceList.removeElement( appService);
			this.remove( appService);
	
			if(destIndex == INDEX_TAIL){
				destIndex = viewAppServiceList.size();
			}
	
			// A target past the end after removal is clamped to the tail.
			index = Math.min( destIndex, viewAppServiceList.size());
			// add the new one.
			viewAppServiceList.add( index, appService);
			// add to Panel.
			this.add( appService, index);

		}
		invalidate();
		validate();
		repaint();
		
	}

	public void changPosition(int srcIndex, int destIndex) {
		// srcIndex must be valid for the current list, otherwise Vector.elementAt throws
		// ArrayIndexOutOfBoundsException.
		ViewAtomicAppService appService =
			viewAppServiceList.elementAt( srcIndex);

		movePosition(appService, destIndex);

	}

	public void refreshViewAppServiceListFocuseStatus( )
	{
		Vector<ViewAtomicAppService> vec;

		synchronized ( this.dataLock)
		{
			// Copies the list under the lock and refreshes icons outside it, so icon work does not
			// hold dataLock.
			vec = new Vector<ViewAtomicAppService>(viewAppServiceList);
		}

		for (ViewAtomicAppService elem : vec)
		{
			elem.refreshIcon();
		}
	}
	
	private int getAppServiceCount(){
		int count = 0;
		synchronized ( this.dataLock) {
			for ( int i = viewAppServiceList.size() - 1; i >= 0; --i ) {
				ViewAtomicAppService appServiceView = viewAppServiceList.elementAt( i );	
				// Views flagged isOnlyDataset are skipped, so only job views are counted for
				// setServerJobCount.
				if(!appServiceView.isOnlyDataset()){
					count ++;
				}
			}
		}
		return count;
	}
	
	
	/**
	 * Method-level sync on this plus both locks. Each view is matched by name against ds_list, and
	 * matched entries are removed from the caller's vector, so whatever remains has no view yet
	 * and gets a new one. Returns true when any view was removed or added.
	 */
	public synchronized boolean refreshDataset(Vector<struct_client_dataset> ds_list){
		boolean needResize = false;
		ViewAtomicAppService appServiceView;
		struct_client_dataset srcDs;
		String name;
		String focusAppServiceName = null;
		boolean find;

		// Null is treated as an empty list, so every view loses its dataset data.
		if (ds_list == null) {
			ds_list = new Vector<struct_client_dataset>();
		}

		synchronized(clusterAppServiceGloablLock) {
			synchronized(this.dataLock) {
				/*refresh datasets for each application.*/
				for ( int i = viewAppServiceList.size() - 1; i >= 0; --i ) {
					appServiceView = viewAppServiceList.elementAt( i );

					if (appServiceView == null)
					{
						continue;
					}

					name = appServiceView.getAppServiceName();
					find = false;
					for ( int j = ds_list.size() - 1; j >= 0; --j ) {
						srcDs = ds_list.elementAt( j );
						if ( srcDs.isThis( name ) ) {
							find = true;
							appServiceView.setDsData(srcDs);
							// remove from ds_list.
							ds_list.remove( j );
							break;
						}
					}
					if ( !find ) {
						//去掉数据集信息
						appServiceView.removeDsData();
						/*Dataset没有了，得看一下其Jobview在不在，假如不在可还得删除节点*/
						if (appServiceView.needRemove()) {
							removeAppServiceViewFromPool(appServiceView, name);
							needResize = true;
						}
					}
				}
				/* add new Dataset to pool.*/

				if ( (ds_list != null) && (ds_list.size() > 0)) {
					// Focus type 1 holds a ViewAtomicAppService. Its name is remembered so that a
					// newly created view with that name can join the focus.
					if (GuiCenter.getFocusType() == 1)
					{
						appServiceView = (ViewAtomicAppService) GuiCenter.getFocusObject();
						if (appServiceView != null)
						{
							focusAppServiceName = appServiceView.getAppServiceName();
						}

					}

					for ( int i = ds_list.size() - 1; i >= 0; --i ) {
						srcDs = ds_list.elementAt( i );
						if ( srcDs != null ) {

							/*create ViewAppService, and put it into pool.*/
							appServiceView = ViewFactory.createJobView(this);
							appServiceView.setDsData(srcDs);

							addAppServiceViewToPool(appServiceView);


							if ((focusAppServiceName != null)
									&& (appServiceView.isThis(focusAppServiceName)))
							{
								ViewAtomicAppService otherAppServiceView =
											findOtherAppServiceView(focusAppServiceName);
								// The new view is added to the focus only when its counterpart on
								// the other server is focused.
								if (otherAppServiceView != null && otherAppServiceView.isViewGaindFocus())
								{
									GuiCenter.addFocusView(appServiceView);
								}

								// Cleared after the first match, so at most one new view is given
								// focus.
								focusAppServiceName = null;
							}
							needResize = true;
						}
					}
				}

			}
		}

		return needResize;
	}

	/**
	 * Same matching as refreshDataset, for job objects. It also sets each view's state from status
	 * and keeps shared-disk dashed lines in step, then updates the server's job count.
	 */
	public synchronized boolean refreshJob(Vector<struct_app_service_object> app_list, struct_status_info status) {
		struct_app_service_object appService = null;
		
		ViewAtomicAppService appServiceView;
		String name;
		String focusAppServiceName = null;
		boolean find;
		boolean needResize = false;

		if (null == status)
		{
			// A null status returns true without touching any view.
			return true;
		}
		if (app_list == null) {
			app_list = new Vector<struct_app_service_object>();
		}

		synchronized(clusterAppServiceGloablLock) {
			synchronized(this.dataLock) {

				/*refresh job.*/
				for ( int i = viewAppServiceList.size() - 1; i >= 0; --i ) {
					appServiceView = viewAppServiceList.elementAt( i );
					if (appServiceView == null)
					{
						continue;
					}
					name = appServiceView.getAppServiceName();
					find = false;
					for ( int j = app_list.size() - 1; j >= 0; --j ) {
						appService = app_list.elementAt( j );
						if ( appService.isThis( name ) ) {
							find = true;
							appServiceView.setAppServiceData(appService);
							// The status index for this name is passed with status to setState,
							// which decides how a missing name is shown.
							int index = status.indexOfJobName(name);
							appServiceView.setState(status,index);
							
							ViewSharedDiskDashedLine dashedLine = appServiceView.getSharedDiskDashedLine();
							if (dashedLine != null)
							{
								dashedLine.setShareDiskState(appServiceView.getCluServerId(),getSharedDiskStatus(status,appService));
							}
							
							// remove from app_list.
							app_list.remove( j);
							break;
						}
					}
					if ( !find ) {
						appServiceView.removeAppServiceData();
						if (appServiceView.needRemove()) {
							removeAppServiceViewFromPool(appServiceView, name);
							// After the view is removed, the cluster unit also drops this server's
							// disk line for the job.
							serverUnit.getClusterUnit().removeDiskLineFromServer(appServiceView.getCluServerId(), name);
							needResize = true;
						}		
				
					}else if(RoseConst.isCenterViewRep && RoseConst.isSupportShareDisk && (null != appService))
					{		
					    // For a matched job in center rep view with shared disks there are three
					    // paths: no line but a disk builds one, a line but no disk removes it, and
					    // a line with a disk fills in any missing endpoints.
					    boolean isExistSharedDisk = isExistSharedDisk(status,appService); 
						ViewSharedDiskDashedLine dashedLine = appServiceView.getSharedDiskDashedLine();
						int cluSrvId = getCluSrvId();
						if (null == dashedLine)
						{
							if (isExistSharedDisk)
							{
								dashedLine = serverUnit.getClusterUnit().buildShareDiskDashLine(cluSrvId, name,getSharedDiskStatus(status,appService));
								dashedLine.setAppServiceView(cluSrvId, appServiceView);
								needResize = true;
							}							
						}
						else
						{
							if (!isExistSharedDisk)
							{
								serverUnit.getClusterUnit().removeDiskLineFromServer(cluSrvId, name);
								appServiceView.setShareDiskDashedLine(null);
								needResize = true;
							}
							else
							{
								if (null == dashedLine.getAppServiceView(cluSrvId))
								{
									dashedLine.setAppServiceView(cluSrvId, appServiceView);
								}
								int otherCluSrvId = getOtherCluSrvId();
								ViewAtomicAppService otherAppServiceView = findOtherAppServiceView(name);
								 
								// The other end is attached only when a partner unit exists (id
								// not -1), that end is still empty, and the other server shows the
								// same job.
								if (otherCluSrvId != -1 && null == dashedLine.getAppServiceView(otherCluSrvId)  && null != otherAppServiceView)
								{
									dashedLine.setAppServiceView(otherCluSrvId, otherAppServiceView);									
									serverUnit.getClusterUnit().buildShareDiskDashLine(otherCluSrvId, name,getSharedDiskStatus(status,appService));
									needResize = true;
								}
							}
						}
					}
				}

				/*there is new job to add.*/
				if ( app_list.size() > 0) {
					if (GuiCenter.getFocusType() == 1)
					{
						appServiceView = (ViewAtomicAppService) GuiCenter.getFocusObject();
						if (appServiceView != null)
						{
							focusAppServiceName = appServiceView.getAppServiceName();
						}
					}

					// Entries still in app_list have no view here: each gets a new view with data
					// and state, and is placed by addAppServiceViewToPool.
					for ( int i = app_list.size() - 1; i >= 0; --i ) {
						appService = app_list.elementAt( i);
						if ( appService == null )
							continue;

						name = appService.getName();

						/*create ViewApp and add it to pool.*/
						appServiceView = ViewFactory.createJobView(this);
						appServiceView.setAppServiceData(appService);
						int index = status.indexOfJobName(name);
						appServiceView.setState(status,index);
						addAppServiceViewToPool(appServiceView);

						if (RoseConst.isCenterViewRep && RoseConst.isSupportShareDisk && 
								isExistSharedDisk(status,appService))
						{
							// A new job with a shared disk gets a line ending on this server; once
							// both ends are attached, the lines are relocated and shown, unless
							// the global module controls visibility.
							int cluSrvId = appServiceView.getCluServerId();
							ViewSharedDiskDashedLine dashedLine = serverUnit.getClusterUnit().buildShareDiskDashLine(cluSrvId, name,getSharedDiskStatus(status,appService));
							dashedLine.setAppServiceView(cluSrvId, appServiceView);
							if (dashedLine.isCompleteLine())
							{
								appServiceView.relocationLines();
								if (!RoseConst.isSupportGlobalModule)
								{
									dashedLine.setVisible(true);
								}
							}
						}


							if ((focusAppServiceName != null)
									&& (appServiceView.isThis(focusAppServiceName)))
							{
								ViewAtomicAppService otherAppServiceView =
											findOtherAppServiceView(focusAppServiceName);
								if (otherAppServiceView != null && otherAppServiceView.isViewGaindFocus())
								{
									GuiCenter.addFocusView(appServiceView);
								}

								focusAppServiceName = null;
							}
						needResize = true;
					}
				}

			}
		}
		/* update the job count.*/
		serverUnit.setServerJobCount(getAppServiceCount());
		return needResize;
	}

	public boolean isExistSharedDisk(struct_status_info status, struct_app_service_object job)
	{
		// False when shared disks are unsupported, the job is null or the IO server is not found.
		if (!RoseConst.isSupportShareDisk)
		{
			return false;
		}
		
		if (null == job)
		{
			return false;
		}
		
		IOServer ioSrv = RoseSys.getIoServerById(getIOServerID());
		if (null == ioSrv)
		{
			return false;
		}
		
		if(RoseConst.SUPPORT_RESMGR_MODULE)
		{
			// With the resource-manager module, any nonzero count of type-1 resources for the
			// job's GUID counts as a shared disk.
			rose.res.struct.StructRsbGUID resGuid = RoseTools.convert2ResStructGuid(job.getBase().getResGuid()); 
			StructResInfo volume = ioSrv.getResIOSrv().getResourceCache().getResInfo(resGuid, 1);			
			return (volume.getResCount() != 0);
		}
		else
		{
			if (null == status)
			{
				// With no status given, the IO server model's HA status is used.
				status = ioSrv.get_model().get_ha_status_info();
			}
			
			return status.isJobVolumeEnable(job.getName());
		}
	}
	
	
	/**
	 * Codes on the resource-manager path: -1 when no IO server is found, 2 for an error status, 0
	 * when at least one resource is online, 1 when none is. On the other path the value comes from
	 * status, which must then be non-null.
	 */
	private int getSharedDiskStatus(struct_status_info status, struct_app_service_object job){
		if(RoseConst.SUPPORT_RESMGR_MODULE)
		{	
			IOServer ioSrv = RoseSys.getIoServerById(getIOServerID());
			if (null == ioSrv)
			{
				return -1;
			}
			rose.res.struct.StructRsbGUID resGuid = RoseTools.convert2ResStructGuid(job.getBase().getResGuid());
			StructResInfo volume =  ioSrv.getResIOSrv().getResourceCache().getResInfo(resGuid, 1);			
			if(volume.isErrorStatus()){
				return 2;
			}else{
				if (volume.getOnlineResCnt() > 0){
					return 0;
				}
				else{
					return 1;
				}
			}
		}
		else
		{
			return status.getJobVolumeError(job.getName());
		}

	}
	
	/**
	 * Updates state and dashed-line disk state only, and never adds or removes views, so only
	 * dataLock is taken.
	 */
	public void refreshAppServiceState(struct_status_info status){
		if(status == null){
			return;
		}

		synchronized ( this.dataLock) {
			/*refresh each jobView's Dataset and Job view.*/
			for ( int i = viewAppServiceList.size() - 1; i >= 0; --i ) {
				ViewAtomicAppService appServiceView = viewAppServiceList.elementAt( i );
				if(appServiceView == null){
					continue;
				}
				String name = appServiceView.getAppServiceName();

				int index = status.indexOfJobName(name);
				appServiceView.setState(status,index);
				
				ViewSharedDiskDashedLine dashedLine = appServiceView.getSharedDiskDashedLine();
				if (dashedLine != null)
				{
					dashedLine.setShareDiskState(appServiceView.getCluServerId(),getSharedDiskStatus(status,appServiceView.GetData().getAppServiceData()));
				}
			}
		}
	}


	public boolean refreshAppService( Vector<struct_client_dataset> ds_list,
					Vector<struct_app_service_object> app_list,struct_status_info status){
		boolean needResize = false;

		// Jobs are refreshed before datasets, and both calls run; the result is true if either
		// changed the pool.
		if(refreshJob(app_list,status)){
			needResize = true;
		}
		if(refreshDataset(ds_list)){
			needResize = true;
		}

		return needResize;
	}

	//删除所有共享盘连接线
	private void removeAllDiskLines()
	{
		// Removes the cluster unit's disk line for each view, but leaves the views themselves in
		// place.
		synchronized(clusterAppServiceGloablLock) {
			synchronized(this.dataLock) {

				for ( int i = viewAppServiceList.size() - 1; i >= 0; --i )
				{
					ViewAtomicAppService viewAppService = viewAppServiceList.get(i);
					serverUnit.getClusterUnit().removeDiskLineFromServer(viewAppService.getCluServerId(), viewAppService.getAppServiceName());
				}
			}
		}
	}

	
	public void refreshGlobalConnections()
	{
		synchronized(dataLock) {
			// Runs refreshGlobalConnection on each view while holding dataLock.
			for (ViewAtomicAppService viewApp : viewAppServiceList)
			{
				viewApp.refreshGlobalConnection();
			}
		}
	}

	public int getRealHeight(){
		synchronized(this.dataLock) {
			// Empty pool: 0 in CenterViewEx/DR modes, three optimized gaps in center rep view,
			// otherwise 0.
			if (viewAppServiceList.size() == 0)
			{
				//没有数据集和任务时，空出任务视图应有的中间空间
				return  (RoseConst.isSupportCenterViewEx || RoseConst.isSupportDRClusterViewEx)?
					  0 : (RoseConst.isCenterViewRep)? 			   		
			   		   RoseConst.OPTIMIZE_VIEW_APP_SERVICE_VERTICAL_GAP * 3 : 0;
			}

			double scale = ViewClusterList.instance().getSizeChangeScale();
			// Gap is 0 with table view, otherwise the mode's gap scaled and rounded up, as in
			// setSizeForScale.
			int hGap = RoseConst.isSupportUiTableView ? 0 : (int) Math.ceil(((RoseConst.isCenterViewRep)? RoseConst.OPTIMIZE_VIEW_APP_SERVICE_VERTICAL_GAP : 5) * scale);
			int height = hGap;

			// Example at scale 1 with gap 5 and two visible views of height 40 and 30: 5 + 45 + 35
			// = 85; the Ex modes subtract the trailing gap, giving 80. Hidden views add nothing.
			for (ViewAtomicAppService elem : viewAppServiceList)
			{
				if (elem.isVisible())
				{
					height += (int) Math.ceil(elem.getRealHeight() * scale) + hGap;
				}
			}
			if(RoseConst.isSupportCenterViewEx || RoseConst.isSupportDRClusterViewEx)
			{
				height -= hGap;
			}
			return (int)Math.ceil(height);
		}
	}

	public StructHAGroupInfo getGroupInfo(){
		return serverUnit.getGroupInfo();
	}

	/**
	 * 根据任务名查找相应的任务显示单元
	 * @param name
	 * @return ViewAtomicAppService( 任务显示单元)
	 */
	public ViewAtomicAppService findAppServiceView(String name) {
		synchronized ( this.dataLock) {
			if(viewAppServiceList.size() == 0){
				return null;
			}
			// Searches from the end, so with duplicate names the last match in the list is
			// returned.
			for ( int i = viewAppServiceList.size() - 1; i >= 0; --i ) {
				ViewAtomicAppService appService = viewAppServiceList.elementAt( i );
				if ( appService.isThis( name ) ) {
					return appService;
				}
			}
		}
		return null;
	}
	
	public ViewAtomicAppService findAppServiceView(StructRsbGUID globalGuid) {
		synchronized ( this.dataLock) {
			if(viewAppServiceList.size() == 0){
				return null;
			}
			for ( int i = viewAppServiceList.size() - 1; i >= 0; --i ) {
				ViewAtomicAppService appService = viewAppServiceList.elementAt( i );
				if ( appService.isThis(globalGuid) ) {
					return appService;
				}
			}
		}
		return null;
	}

	/**
	 * 查找另一台服务器上的相应任务显示单元
	 * @param appServiceName
	 * @return 如果没有则返回null，否则返回该任务显示单元
	 */
	public ViewAtomicAppService findOtherAppServiceView(String appServiceName) {
		// Delegates to the server unit, which looks the name up on the partner server.
		return serverUnit.findOtherAppServiceView( appServiceName);
	}


	public Vector<ViewAtomicAppService> GetViewList(){
		// Returns the pool's own vector rather than a copy; once returned it is not covered by
		// dataLock.
		return viewAppServiceList;
	}


	/**
	 * 判断是否是该服务器下最后一个可显示的任务（要考虑view visible）
	 * @return true with last, or false
	 */
	public boolean isLastIndexOfVisibleViews( ViewAtomicAppService targetView)
	{
		// Returns false for a null target or when no view is visible.
		if (null == targetView)
		{
			return false;
		}
		
		Vector<ViewAtomicAppService> vec;

		synchronized ( this.dataLock)
		{
			vec = new Vector<ViewAtomicAppService>(viewAppServiceList);
		}
		
		boolean isLast = false;
		// Scans the snapshot from the end, stops at the first visible view, and reports whether it
		// is the target.
		for (int index = vec.size() -1; index >= 0; --index)
		{
			ViewAtomicAppService elem = vec.get(index);
			if (elem.isVisible())
			{
				isLast = elem.equals(targetView);
				break;
				
			}
		}

		return isLast;
	}

	public boolean isJobInthisPool(String jobName) {
		synchronized ( this.dataLock) {
			for (int i = 0; i < viewAppServiceList.size(); i++) {
				// Matches by exact name equality; jobName must be non-null, or equals throws
				// NullPointerException.
				if (jobName.equals(viewAppServiceList.get(i).getAppServiceName())) {
					return true;
				}
			}
			return false;
		}
		
		
	}
	
	/**
	 * 显示job对应的ViewAppService
	 * @param jobName
	 */
	public void setVisibleJobUnit(String jobName) {
		boolean isVislble = true;
		synchronized ( this.dataLock) {
			// Stored so that views added later follow the same selection in
			// addAppServiceViewToPool; null shows every job.
			mSelectJobName = jobName;
			for (int i = 0; i < viewAppServiceList.size(); i++) {
				isVislble = true;
				ViewAtomicAppService jobView = viewAppServiceList.get(i);
				if (jobName != null)
				{
					isVislble = jobView.isThis(jobName);				
				}
				// Changes each view together with its connection lines.
				jobView.setViewAppAndCnnLineVisible(isVislble);
			}
		}
		
		
	
	}
	
	public boolean filterJobByGlobalGuid(StructRsbGUID globalGuid)
	{
		// A null GUID leaves visibility unchanged and returns false; otherwise the method filters
		// and returns true.
		if (null == globalGuid)
		{
			return false;
		}
		
		boolean refreshed = true;
		synchronized ( this.dataLock) {
			for (ViewAtomicAppService jobUI : viewAppServiceList)
			{
				boolean isVisible = isJobContainSameGlobalGuid(jobUI, globalGuid);
				jobUI.setViewAppAndCnnLineVisible(isVisible);
			}
		}
		
		return refreshed;
		
	}
	
	private StructRsbGUID getGlobalGuid()
	{
		return getParentView().getClusterUnit().getGlobalGuid();
	}
	
	private boolean isJobContainSameGlobalGuid(ViewAtomicAppService jobUI, StructRsbGUID globalGuid)
	{
		param_view_app_service jobUiData = jobUI.GetData();
		struct_app_service_object job = jobUiData.getAppServiceData();
		
		// A view with no job data or no global info never matches, so such views are hidden by the
		// GUID filter.
		if (null == job || null == job.getGlobal())
		{
			return false;
		}
		
		return job.getGlobal().getGuid().isEqual(globalGuid);		
	}


	/**
	 * 获取当前池子中可视任务所在集群的全局信息数据
	 * @return
	 */
	public StructResGlobal getVisibleGlobalDataModel()
	{
		ViewAtomicAppService visibleView = null;
		synchronized ( this.dataLock) {
			// The first visible view in list order decides the result.
			for (ViewAtomicAppService jobUI : viewAppServiceList)
			{
				if (jobUI.isVisible())
				{
					visibleView = jobUI;
					break;
				}
			}
		}
		
		if (null == visibleView)
		{
			return null;
		}
		
		struct_app_service_object job = visibleView.GetData().getAppServiceData();
		
		// Null when no view is visible or that view has no job data.
		return (null == job)? null : job.getGlobal();		
	}
	
	public void refreshIcon()
	{
		for( ViewAtomicAppService jobUI : viewAppServiceList ) 
		{			
			// Only visible views refresh their icons, unlike
			// refreshViewAppServiceListFocuseStatus, which refreshes all of them.
			if (jobUI.isVisible())
			{
				jobUI.refreshIcon();
			}			
		}
	}
	

	public boolean isExistAppServiceActive()
	{
		for( ViewAtomicAppService jobUI : viewAppServiceList )
		{
		   // True as soon as any view that is both visible and active is found; false for an empty
		   // pool.
		   if (jobUI.isVisible() && jobUI.isAppServiceActive())
		   {
			   return true;
		   }
		}
		
		return false;
	}
	
}
