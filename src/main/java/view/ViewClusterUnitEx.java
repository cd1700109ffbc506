/*
 * Shows one two-host cluster in the global view by wrapping a ViewClusterUnit taken from
 * ViewClusterList, plus one or two global heartbeat icons. A ClusterUnitDataModel built from the
 * cluster and global configs holds the host ids, GUIDs, name and global status. The constructor
 * finds the cluster view or builds an invalid cluster for it, then creates the heartbeat views.
 * After that, updateClusterUI and refreshIcon forward status changes to the shared cluster view
 * under locok. Heartbeat and title updates are posted to the Swing event thread. destroy clears
 * the parent reference and nulls the cluster view, so locked updates afterwards do nothing.
 */
package view;

import gui.GuiCenter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import server.ClusterHostManager;
import server.ClusterManager;
import server.IOServer;

import struct.StructRsbGUID;
import struct.param.GlobalClusterConfig;
import struct.param.GlobalConfig;
import struct.struct_status_info;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;

import view.data.ClusterUnitDataModel;

/**
 * @brief 单个两机集群在主视图面板的展示；适配DR新界面风格
 *
 */
public final class ViewClusterUnitEx extends JPanel{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Weak so this panel does not keep the global view alive; read and cleared under a lock on the
	 * reference itself, and get() returns null once destroy has run.
	 */
	private WeakReference<ViewGlobal> parentRef=null;
	/**
	 * Shared instance owned by ViewClusterList, not created here; updateClusterUI, refreshIcon and
	 * destroy touch it under locok, but the isEqual and getClusterId readers do not lock.
	 */
	private ViewClusterUnit clusterView;
	private ViewHeartbeat globalHbtView;
	/**
	 * Stays null unless RoseConst.SUPPORT_BIND_GLOBAL is set, so every use checks for null first.
	 */
	private ViewHeartbeat globalBindHbtView;
	private ClusterUnitDataModel dataModel=null;
	
	/**
	 * 显示边框集群名称
	 */
	private TitledBorder titleBorder =new TitledBorder("");
	
	/**
	 * Guards clusterView between the update paths and destroy.
	 */
	private Object locok =new Object();
	
	
	/**
	 * Order matters: parentRef is set before createComponents because that method passes
	 * parentRef.get() to the heartbeat factory, and dataModel is built first because the host ids
	 * and GUID it holds drive the cluster lookup; throws when no cluster view can be found or
	 * built.
	 */
	public ViewClusterUnitEx(ViewGlobal parent, GlobalClusterConfig config, GlobalConfig globalCfg) throws Exception{
		this.parentRef=new WeakReference<ViewGlobal>(parent);
		this.dataModel=builderClusterUnitDataModel(config, globalCfg);
		this.setBackground(Color.WHITE);
		this.setLayout(new BorderLayout());
		
		createComponents(globalCfg);
		
		// The title border is used only in the non-extended layout; the name shown was copied from
		// the cluster view inside createComponents.
		if(!RoseConst.isSupportDRClusterViewEx){
		    titleBorder.setTitle(this.dataModel.getClusterName());
	        this.setBorder(BorderFactory.createCompoundBorder(titleBorder, BorderFactory.createEmptyBorder(0, 5, 0, 6)));
	        refreshClusterName();
		}
	}
	
	/**
	 * @brief 获取服务器的个数
	 */
	public int getServerCount(){
		return dataModel.getIOServers().size();
	}
	
	/**
	 * @brief 初始化远程的Global心跳视图，使其相互可见
	 */
	public void initRemoteHeartbeartView(){
		ViewGlobal global=null;
		
		synchronized (parentRef) {
			global=this.parentRef.get();
		}
		
		// For each other cluster unit of the same parent, its heartbeat views are collected so
		// this unit's icons can reference them and be shown as linked.
		List<ViewClusterUnitEx> remotes=global.getRemoteClusterViews(this);
		List<ViewHeartbeat> globalHbtViews=new ArrayList<ViewHeartbeat>();
		List<ViewHeartbeat> globalBindHbtViews=new ArrayList<ViewHeartbeat>();
		
		for(ViewClusterUnitEx elem : remotes){
			globalHbtViews.add(elem.globalHbtView);
			// When bind heartbeats are unsupported these are all null, but then this unit's bind
			// view is null too and the list is never used.
			globalBindHbtViews.add(elem.globalBindHbtView);
		}
		
		this.globalHbtView.referenceRemoteHeartbeat(globalHbtViews);
		
		if(null != this.globalBindHbtView)
		    this.globalBindHbtView.referenceRemoteHeartbeat(globalBindHbtViews);
	}
	
	/**
	 * @brief 重绘子组件
	 */
	public void doRepaint(){
		// Removing and re-adding moves the shared cluster view back into this panel's centre,
		// since a Swing component has only one parent, then resyncs its state.
		if(null != this.clusterView){
			this.remove(this.clusterView);
			this.add(this.clusterView, BorderLayout.CENTER);
			this.updateClusterUI();
		}
	}
	
	/**
	 * @brief 销毁所有引用
	 */
	public void destroy(){
		synchronized (parentRef) {
			// Cleared under the same lock that initRemoteHeartbeartView reads under, so a reader
			// sees either the parent or null.
			this.parentRef.clear();
		}
		
		this.globalHbtView.destroy();
		
		if(null != this.globalBindHbtView)
		    this.globalBindHbtView.destroy();
		
        synchronized(locok){
            // Nulled under locok so a concurrent updateClusterUI or refreshIcon finishes first and
            // later calls skip the view.
            this.clusterView = null;
        }
	}
	
    /**
     * @brief 创建数据模型
     */
    private ClusterUnitDataModel builderClusterUnitDataModel(GlobalClusterConfig config, GlobalConfig globalCfg){
        String oneHostId=config.getOneHostId();
        String otherHostId=config.getOtherHostId();
        // The model is keyed by the two host ids; for a single-host cluster the other id is empty,
        // which isEqual(List) relies on.
        ClusterUnitDataModel.Builder builder=new ClusterUnitDataModel.Builder(oneHostId, otherHostId);
        builder.setGlobalGuid(globalCfg.getGuid());
        builder.setGuid(config.getGuid());
        return builder.buildClusterUnitDataModel();
    }

	/**
	 * @brief 获取Job控制标识
	 */
	public int getJobSign() {
		return this.dataModel.getJobSign();
	}

	/**
	 * @brief 刷新集群高可用配置名称
	 */
	public void refreshClusterName(String clusterName) {
        // Compare and set happen under one lock so two callers cannot both apply a name; an
        // unchanged name returns early without a repaint.
        synchronized(this){
            if(RoseString.isEqual(clusterName, this.dataModel.getClusterName()))
                return;
            
	        this.dataModel.setClusterName(clusterName);
        }
	    
	    // The repaint is only posted, outside the lock, and reads the model's name when it runs.
	    refreshClusterName();
	}
	
	public void refreshRightDetailInfo() {
	}
	
	/**
	 * @brief 同步全局状态；包含连线的过滤和主备端点的更新
	 */
	public void updateClusterUI(){
		synchronized(this.locok){
			// 两机集群高可用界面根据系统状态自动更新
			if(null != this.clusterView){
				// Redraws for one or two hosts, then heartbeat lines, then limits the shown jobs
				// to this unit's global GUID.
				this.clusterView.refresh(this.dataModel.isSingleHost());
				this.clusterView.refreshHbtStatus();
				this.clusterView.filterJobByGlobalGuid(this.getGlobalGuid());
			}
		}
		
		// Runs outside locok; the heartbeat work itself is deferred to the event thread.
		this.updateGlobalHeartbeatUI();
	}
	
	/**
	 * @brief 同步全局心跳状态；转交到EDT处理
	 */
	private void updateGlobalHeartbeatUI(){
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Runs later on the event thread; icons are redrawn only when
				// refreshGlobalStatusInfo reports a change.
				dataModel.refreshJobName();
				if(dataModel.refreshGlobalStatusInfo())
					updateHbtUI();
			}
		});
	}
	
	/**
	 * @brief 更新全局心跳状态，有变化时刷新图标和详细信息
	 */
	public void refreshGlobalHeartbeat(IOServer ioSrv, struct_status_info status) {
		// Status from a server outside this cluster is ignored.
		if(!this.dataModel.containServer(ioSrv))
			return;
		
		// The model compares the new status per host id; only a real change redraws the icons and
		// the detail pane.
		if( dataModel.updateGlobalStatusInfo(ioSrv.get_host_id(), status) ){
			this.updateHbtUI();
			refreshHbtDetailInfo();
		}
	}
	
	/**
	 * @brief 更新全局心跳状态的图标
	 */
	private void updateHbtUI() {
		this.globalHbtView.refreshStatus(this.dataModel.getGlobalHbtState());
		
		if(null != this.globalBindHbtView)
		    this.globalBindHbtView.refreshStatus(this.dataModel.getGlobalBindHbtState());
	}

	/**
	 * @brief 更新图标，bforceRefresh时不检查是否包含该服务器
	 */
	public void refreshIcon(IOServer ioSrv, boolean bforceRefresh) {
		// With bforceRefresh false, servers not in this cluster are skipped; with it true, the
		// call is forwarded to the cluster view regardless.
		if(!bforceRefresh){
			if(!this.dataModel.containServer(ioSrv))
				return;
		}
		
		synchronized(this.locok){
			if(clusterView != null) {
				this.clusterView.refreshIcon(ioSrv, bforceRefresh);
			}
		}
	}
	
	/**
	 * @brief 刷新心跳状态的详细信息
	 */
	private void refreshHbtDetailInfo(){
		// Only focus types 8 and 10 trigger a detail refresh; any other value leaves the detail
		// pane alone.
		int type=GuiCenter.getFocusType();
		
		// 仅在焦点为心跳连线相关类型时刷新
		switch (type) {
		case  8:
		case  10:
			GuiCenter.notifyRefreshViewFocusDetailState(type);
			break;

		default:
			break;
		}
	}
	
	/**
	 * @brief 按集群配置过滤
	 */
	public boolean isEqual(List<String> hostIdList){
		// A null or empty list never matches.
		if(null == hostIdList || hostIdList.isEmpty())
			return false;
		
		if(hostIdList.size()==1)
			return RoseString.isEqual(dataModel.getOneHostId(), hostIdList.get(0)) && RoseString.isNull(dataModel.getOtherHostId());
		
		// Two or more ids are compared by position and extra entries are ignored, so ["a","b"]
		// matches one="a", other="b" but not the reverse order.
		return RoseString.isEqual(dataModel.getOneHostId(), hostIdList.get(0)) && RoseString.isEqual(dataModel.getOtherHostId(), hostIdList.get(1));
	}
	
	/**
	 * @brief 按集群ID过滤
	 */
	public boolean isEqual(int clusterId){
		return this.clusterView.getClusterId()==clusterId;
	}
	
	/**
	 * @brief 获取集群ID
	 */
	public int getClusterId(){
		if(clusterView!=null)
			return this.clusterView.getClusterId();
		// -1 marks that no cluster view is held, e.g. after destroy.
		return  -1;
	}
	
	/**
	 * @brief 按集群GUID过滤
	 */
	public boolean isEqual(StructRsbGUID guid){
		// A null GUID never matches.
		if(null == guid)
			return false;
		
		return guid.isEqual(this.clusterView.getGuid());
	}
	
	/**
	 * @brief 获取模型
	 */
	public ClusterUnitDataModel getDataModel(){
		return this.dataModel;
	}
	
	/**
	 * @brief 获取全局集群GUID
	 */
	public StructRsbGUID getGlobalGuid(){
		return this.dataModel.getGlobalGuid();
	}
	
	/**
	 * @brief 获取集群GUID
	 */
	public StructRsbGUID getGroupGuid(){
		return this.dataModel.getGuid();
	}

	/**
	 * @brief 创建所有组件
	 * @throws Exception 
	 */
	private void createComponents(GlobalConfig globalCfg) throws Exception{
		// Looks for an existing view by GUID or host pair; if none exists, an invalid cluster is
		// created for the hosts and the lookup repeated, and failure at either step throws.
		this.clusterView= queryClusterUnit();
		
		if(null == this.clusterView){
			ClusterHostManager clusterDataModel=createClusterUI();
			
			if(null == clusterDataModel)
				throw new Exception("build cluster ui failed");
			
			this.clusterView= queryClusterUnit();
			
			if(null == this.clusterView)
				throw new Exception("build cluster ui failed");
		}
		
		// The global GUID is pushed before the first refresh, and the model takes its name from
		// the view, not from the config.
		this.clusterView.setGlobalGuid(this.getGlobalGuid());
		this.clusterView.refresh(this.dataModel.isSingleHost());
		
        ViewClusterList.instance().reAdjustAllViewFlat();
		this.dataModel.setClusterName(this.clusterView.getClusterName());
		
		// Heartbeat views are created only after the cluster view exists and use the parent still
		// held by parentRef.
		this.globalHbtView=ViewHeartbeatFactory.createGlobalHeartbeatView(parentRef.get());
		this.globalHbtView.refreshStatus(this.dataModel.getGlobalHbtState());
		
		if(RoseConst.SUPPORT_BIND_GLOBAL){
		    this.globalBindHbtView=ViewHeartbeatFactory.createGlobalBindHeartbeatView(globalCfg);
		    this.globalBindHbtView.refreshStatus(this.dataModel.getGlobalBindHbtState());
		}
	}
	
	/**
	 * @brief 创建一个无效的集群
	 */
	private ClusterHostManager createClusterUI() {
		String oneHostId=dataModel.getOneHostId();
		String otherHostId=dataModel.getOtherHostId();
		IOServer oneSrv=null, otherSrv=null;
		
		// Only non-empty host ids are looked up.
		if(!RoseString.isNull(oneHostId))
			oneSrv=RoseSys.getIoServerByHostId(oneHostId);
		
		if(!RoseString.isNull(otherHostId))
			otherSrv=RoseSys.getIoServerByHostId(otherHostId);
		
		// If neither server is known, null is returned and the caller throws; if only one is found
		// it fills both slots, e.g. only the other host found gives createInvalidCluster(otherSrv,
		// otherSrv).
		if((null==oneSrv) && null==otherSrv)
			return null;
		else if(null == oneSrv){
			oneSrv=otherSrv;
		}
		else if(null==otherSrv){
			otherSrv=oneSrv;
		}
		
		return ClusterManager.getInstance().createInvalidCluster(oneSrv, otherSrv);
	}
	
	ViewClusterUnit queryClusterUnit(){
		String oneHostId=dataModel.getOneHostId();
		String otherHostId=dataModel.getOtherHostId();
		ViewClusterList clusterList= ViewClusterList.instance();
		
		// Returns the first view matching either the model GUID or the host pair, in list order.
		for(ViewClusterUnit item : clusterList.getClusterList()){
			if( item.isEqual(this.dataModel.getGuid()) || item.isEqual(oneHostId, otherHostId)  )
				return item;
		}
		
		return null;
	}
	/**
	 * @brief 刷新集群名称
	 */
	private void refreshClusterName(){
		// Posted to the event thread; the title reads the model when it runs, so the newest name
		// wins.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				titleBorder.setTitle(dataModel.getClusterName());
				repaint();
			}
		});
	}
}
