/*
 * Keeps one ViewFlat panel per cluster id, each stacked on its own row of a GridBagLayout inside
 * the given scroll pane. Clusters are added and removed by message handlers that the constructor
 * registers with MsgCenter. The list is changed by building a modified copy and assigning it, so a
 * loop already running over clusterList keeps the vector it started with. Server-status messages
 * are passed on to the left and right server units of every cluster. Visible flats are resized on
 * the event thread to fill the viewport. When RoseConst.isOemYG is set, viewport resizes also set
 * a scale that is applied to the flats and to a centred background image.
 */
package view;

import gui.GuiCenter;
import gui.GuiImages;
import gui.GuiMain;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import node.NodeViewLeftClusterTree;

import rose.ImageUtils;

import server.ClusterManager;
import server.IOServer;

import sys.RoseConst;
import sys.SysMsg;

//cluster列表, 包含所有已经存在的cluster对象
public class ViewClusterList extends JPanel implements MsgClient {

	private static final long serialVersionUID = 1L;
	/**
	 * Lower bound for the resize scale, so the content never shrinks below 60% of the first
	 * viewport size.
	 */
	private static final double MIN_SCALE = 0.6;

	/**
	 * Only addCluster and removeCluster replace this vector, and they do it with a single
	 * assignment of a modified copy.
	 */
	Vector<ViewFlat> clusterList = new Vector<ViewFlat>(); // cluster单元列表，其中包含已经关闭的cluster
	JScrollPane parentCom; // 该面板的父面板

	/**
	 * Set by the most recent constructor call; instance() returns null until a ViewClusterList has
	 * been built.
	 */
	private static ViewClusterList instance;

	/**
	 * Last selection given to setClusterUnitAndJobVisible (initially null and 0); addCluster
	 * applies it to each new flat.
	 */
	private String jobName = null;
	private int selIoSrvId = 0;

	/**
	 * Starts as the constructor argument and is later replaced from the resize listener through
	 * setSizeChangeScale.
	 */
	private double mSizeChangeScale;
	
	/**
	 * Viewport size captured on the first resize event; every later scale is a ratio against it.
	 */
	private Dimension mInitSize = null;
	
	public ViewClusterList(JScrollPane parent,double scale) {
		this.parentCom = parent;
		instance = this;
		mSizeChangeScale = scale;

		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		
		// Registration happens before the constructor returns, so messages can reach this panel as
		// soon as it exists.
		regMsgHanlder();
		
		// Resize-driven scaling and the background image in paintComponent are active only in this
		// mode.
		if (RoseConst.isOemYG)
			this.addComponentListener(new ComponentAdapterEx());
		
	}
	
	
	public static ViewClusterList instance(){
		return instance;
	}

	/**
	 * Returns false if a flat with this id already exists or ViewFlat.addCluster fails. Otherwise
	 * it adds the flat to the panel and to GuiMain and publishes the new list. The method is
	 * synchronized with getVisiableCluList, so a reader never sees a half-updated list.
	 */
	public synchronized boolean addCluster(int clusterId) // 根据cluster信息创建cluster界面
	{
		// 获取集群信息
		Vector<ViewFlat> copyList = new Vector<ViewFlat>(clusterList);

		for (int i = 0; i < copyList.size(); i++) {
			if (copyList.get(i).getClusterView().getClusterId() == clusterId) {
				return false;
			}
		}

		ViewFlat cluster = new ViewFlat(parentCom);

		if (cluster.addCluster(clusterId) == false) {
			return false;
		}

		cluster.setSelectStatus(selIoSrvId, jobName, false);

		// A gridx and gridy of -1 (RELATIVE) and a gridwidth of 0 (REMAINDER) put each flat on a
		// new row below the previous one; weights of 1.0 let it stretch in both directions.
		this.add(cluster, new GridBagConstraints(-1, -1, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
		
		ViewClusterUnit cluUnit = cluster.getClusterView();

		copyList.add(cluster);
		
		GuiMain.instance().addCluster(cluUnit);
		// 重新加载
		this.clusterList = copyList;
		// A hidden flat takes no height, so the layout only needs to be spread again when the new
		// flat is visible.
		if (cluster.isVisible()) {

			this.reAdjustAllViewFlat();
		}

		return true;
	}
	
	// 获取所有集群对象，区别于所有已经存在的对象，没有取关闭的对象
	public synchronized Vector<ViewFlat> getVisiableCluList() {
		// 获取集群信息
		Vector<ViewFlat> cluList = new Vector<ViewFlat>();

		// Builds a new vector on every call, holding only the flats that are currently visible.
		for (int i = 0; i < clusterList.size(); i++) {
			ViewFlat viewFlat = clusterList.get(i);

			if (viewFlat.isVisible()) {
				cluList.add(viewFlat);
			}
		}

		return cluList;
	}

	// 重新调整所有的ViewFlat, 调整界面大小
	public void reAdjustAllViewFlat() {

		// Queued on the Swing event thread, so message handlers on other threads can call it; the
		// layout runs after pending events.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				__reAdjustAllViewFlat();
			}
		});
	}
	
	/**
	 * Example: viewport height 600 and two visible flats preferring 200 and 150 give a total of
	 * 350, which is below 600, so each flat gets (600-350)/2 = 125 extra, making them 325 and 275
	 * high. If the total reaches the viewport height, each flat gets a fixed 50 extra and the
	 * scroll pane scrolls.
	 */
	private void __reAdjustAllViewFlat() {
		int appendHeight = 0;
		int totalHeight = 0;

		Vector<ViewFlat> cluList = getVisiableCluList();

		// 计算集群所需要的总高度
		for (int i = 0; i < cluList.size(); i++) {
			ViewFlat viewFlat = cluList.get(i);
			totalHeight += viewFlat.getPreferredHeight();
		}
		int width = parentCom.getViewport().getWidth();
		int height = parentCom.getViewport().getHeight();

		int clusterComHeight = 0;
		// 总高度小于窗口高度,则均分，集群总高度补齐窗口高度
		if (totalHeight < height) {
			// Prevents division by zero when no cluster is visible.
			if (cluList.size() > 0)
				appendHeight = (height - totalHeight) / cluList.size();
		} else // 总高度大于窗口高度则使用滚动条
		{
			appendHeight = 50;
		}

		for (int i = 0; i < cluList.size(); i++) {
			ViewFlat viewFlat = cluList.get(i);

			clusterComHeight = viewFlat.getPreferredHeight()
					+ appendHeight;
			viewFlat.reAdjustViewFlat(width, clusterComHeight);

		}

		this.revalidate();
		this.repaint();
	}
	
	/**
	 * Applied to hidden flats too; setSizeChangeScale stores the new value before calling this.
	 */
	public void responseScaleChange() {

		for (int i = 0; i < clusterList.size(); i++) {
			ViewFlat viewFlat = clusterList.get(i);

			viewFlat.setScale();
		}

	}
	
	// 根据cluster id 删除Flat
	public boolean removeCluster(int clusterId) {
		ViewFlat cluster = null;
		boolean bAdjustUI = false;

		// 获取集群信息
		Vector<ViewFlat> copyList = new Vector<ViewFlat>(clusterList);

		for (int i = 0; i < copyList.size(); i++) {
			if (copyList.get(i).getClusterView().getClusterId() == clusterId) {
				cluster = copyList.get(i);
				copyList.remove(i);
				break;
			}
		}
		
		this.clusterList = copyList;
		
		if (cluster == null)
			return false;

		// Visibility is read before the flat is detached; it decides between spreading the height
		// again and a plain repaint.
		bAdjustUI = cluster.isVisible();
		
		
		GuiMain.instance().removeCluster(cluster.getClusterView());
		
		this.remove(cluster);

		// delCluster runs only after the flat has been taken out of GuiMain and the panel.
		cluster.delCluster();
		
		if(bAdjustUI)
			this.reAdjustAllViewFlat();
		else{
			this.revalidate();
			this.repaint();
		}
		return true;
	}
	
	/**
	 * Includes the units of hidden flats as well as visible ones.
	 */
	public Vector<ViewClusterUnit> getClusterList() {
		Vector<ViewClusterUnit> clusterUnitList = new Vector<ViewClusterUnit>();

		for (int i = 0; i < clusterList.size(); i++) {
			clusterUnitList.add(this.clusterList.get(i)
					.getClusterView());
		}

		return clusterUnitList;
	}

	// 获取flex =false的cluster个数
	public int getNotFlexCount() {
		// Counts the flex flats and subtracts them from the total; for example, 5 flats with 2
		// flex gives 3.
		int count = 0;
		for (int i = 0; i < this.clusterList.size(); i++) {
			if (this.clusterList.get(i).isFlex()) {
				count += 1;
			}
		}

		return this.clusterList.size() - count;
	}
	
	public int getClusterCount() {
	
		return this.clusterList.size();
	}

	/**
	 * The selection is stored for flats added later. Existing flats get true as the third
	 * argument, while addCluster passes false.
	 */
	public void setClusterUnitAndJobVisible(int ioSrvId, String jobName) {
		this.jobName = jobName;
		this.selIoSrvId = ioSrvId;

		for (int i = 0; i < clusterList.size(); i++) {
			ViewFlat viewFlat = clusterList.get(i);
			if (viewFlat != null) {// 改变群组状态

				viewFlat.setSelectStatus(ioSrvId, jobName, true);

			}
		}
	}

	public double getSizeChangeScale() {

		return mSizeChangeScale;

	}

	public void setSizeChangeScale(double scale) {
		this.mSizeChangeScale = scale;
		this.responseScaleChange();
	}
	
	// 注册消息处理
	private void regMsgHanlder(){
		MsgCenter.msg_handle_register(SysMsg.MSG_INSTALL_NEW_CLUSTER_TO_COTROL_CENTER,this,"msg_handle_new_view_cluster_unit");
		MsgCenter.msg_handle_register(SysMsg.MSG_REMOVE_CLUSTER_FROM_CONTROL_CENTER,this,"msg_handle_remove_view_cluster_unit");
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_DIE,this,"view_server_handle_ha_died");
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_RUN,this,"view_server_handle_ha_running");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_RECONNECTED,this,"view_server_handle_server_reconnected");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_BUSY_IDLE_STATE_CHANGE,this,"view_server_handle_ha_busy_or_idle");
		MsgCenter.msg_handle_register(5154,this,"view_server_server_ha_license_state_changed");
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_STATUS_CHANGED,this,"ha_status_changed_event");
		MsgCenter.msg_handle_register(SysMsg.MSG_UPDATE_CONNECTION_STATUS, this, "view_server_handle_refresh_connection_status");
		MsgCenter.msg_handle_register(SysMsg.MSG_APPEND_APPLICATION_STATUS, this, "view_server_handle_refresh_append_app_status");
		MsgCenter.msg_handle_register(SysMsg.MSG_APPEND_APPLICATION_CHANGE, this, "view_server_handle_refresh_append_app_status");
		MsgCenter.msg_handle_register(6400,this,"hand_msg_license_valid");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_UPDATE, this, "view_server_handle_server_update");
	}
	
	// 节点断开连接
	public void view_server_handle_ha_died(Object owner, MsgParam arg, MsgOut result) {
		// This handler and the ones after it go through the current list, skip null entries and
		// pass the same owner, arg and result to both the left (GetViewServer) and right server
		// unit of each cluster.
		for (ViewFlat flat : this.clusterList) {
			if (null == flat) {
				continue;
			}
			flat.getClusterView().GetViewServer().view_server_handle_ha_died(owner, arg,result);
			flat.getClusterView().GetRightServerUnit().view_server_handle_ha_died(owner, arg,result);
		}
	}

	// 节点正常启动
	public void view_server_handle_ha_running(Object owner, MsgParam arg, MsgOut result) {
		// In replicator mode ClusterManager handles the event first, before the views update.
		if (RoseConst.isReplicator) {//复制服务器才需要操作
			ClusterManager.getInstance().msg_handle_ha_service_is_run(owner, arg, result);
		}
		for (ViewFlat flat : this.clusterList) {
			if (null == flat) {
				continue;
			}
			flat.getClusterView().GetViewServer().view_server_handle_ha_running(owner, arg,result);
			flat.getClusterView().GetRightServerUnit().view_server_handle_ha_running(owner, arg,result);
		}
		
	}

	public void view_server_handle_server_reconnected(Object owner, MsgParam arg,
			MsgOut result) {
		
		// arg.tag_o carries the reconnected IOServer.
		IOServer ioSrv = (IOServer) arg.tag_o;
		if (RoseConst.isReplicator) {//复制服务器才需要操作
			// Groups are created and unrelated clusters pruned only when the server reports HA as
			// alive.
			if(ioSrv.get_model().is_ha_alive()){
				ClusterManager.getInstance().dealCreateGroup(ioSrv);
				ClusterManager.getInstance().removeSrvFromNotRelatedCluster(ioSrv);
			}
		}
		// The snapshot is taken after the ClusterManager step above.
		Vector<ViewFlat> list = new Vector<>(clusterList);
		for (ViewFlat flat : list) {
			if (null != flat) {
				ViewClusterUnit cluView = flat.getClusterView();
				cluView.GetViewServer().view_server_handle_server_reconnected(owner, arg, result);
				cluView.GetRightServerUnit().view_server_handle_server_reconnected(owner, arg, result);
			}
		}
	}

	// 空闲或者忙碌
	public void view_server_handle_ha_busy_or_idle(Object owner, MsgParam arg, MsgOut result) {

		for (ViewFlat flat : this.clusterList) {
			if (null == flat) {
				continue;
			}
			flat.getClusterView().GetViewServer().view_server_handle_ha_busy_or_idle(owner,arg,result);
			flat.getClusterView().GetRightServerUnit().view_server_handle_ha_busy_or_idle(owner,arg,result);
		}
		
	}

	public void view_server_server_ha_license_state_changed(Object owner, MsgParam arg, MsgOut result) {

		for (ViewFlat flat : this.clusterList) {
			if (null == flat) {
				continue;
			}
			flat.getClusterView().GetViewServer().view_server_server_ha_license_state_changed(owner,arg,result);
			flat.getClusterView().GetRightServerUnit().view_server_server_ha_license_state_changed(owner,arg,result);
		}
		
	}

	// ha 服务状态改变事件
	public void ha_status_changed_event(Object owner, MsgParam arg, MsgOut result) {

		for (ViewFlat flat : this.clusterList) {
			if (null == flat) {
				continue;
			}
			flat.getClusterView().GetViewServer().ha_status_changed_event(owner,arg,result);
			flat.getClusterView().GetRightServerUnit().ha_status_changed_event(owner,arg,result);
		}
		
	}

	// 服务器的连接状态改变消息
	public void view_server_handle_refresh_connection_status(Object owner, MsgParam arg, MsgOut result) {
		for (ViewFlat flat : this.clusterList) {
			if (null == flat) {
				continue;
			}
			flat.getClusterView().GetViewServer().view_server_handle_refresh_connection_status(owner,arg,result);
			flat.getClusterView().GetRightServerUnit().view_server_handle_refresh_connection_status(owner,arg,result);
		}
	}
	
	/**
	 * The message arguments are ignored; this handler only triggers a focus-detail refresh.
	 */
	public void view_server_handle_refresh_append_app_status(Object owner,MsgParam arg,MsgOut result){
		GuiCenter.notifyRefreshViewFocusDetailState(-1);
	}
	
	public void view_server_handle_server_update(Object owner,MsgParam arg,MsgOut result){
		GuiCenter.notifyRefreshViewFocusDetailState(-1);
	}
	
	// license状态处理
	public void hand_msg_license_valid(Object owner,MsgParam arg,MsgOut result)
	{
	   // Acts only when tag_b is true; tag_i is compared with IO server ids.
	   if(!arg.tag_b)
		{
		   return;
		}
		
	   for(ViewFlat flat : this.clusterList)
		{
		  if(null == flat)
		   {
		    	continue;
		    }
		  ViewClusterUnit clusterUnit = flat.getClusterView();
		  ViewServerUnit srvUnit = clusterUnit.GetViewServer();
		 
		  // Tries the left unit first and falls back to the right one. A cluster where neither
		  // server matches tag_i is left untouched.
		  if(srvUnit.getIOServerID()!= arg.tag_i)
		   {
		    	srvUnit = clusterUnit.GetRightServerUnit();
		    }
		 
		  if(srvUnit.getIOServerID()== arg.tag_i)
		   {
			 srvUnit.refresh(arg.tag_i);
		    }
		}
	}
	
	// 创建集群
	public void msg_handle_new_view_cluster_unit(Object owner, MsgParam arg,MsgOut result) {

		// A duplicate id is ignored, because addCluster returns false for it.
		this.addCluster(arg.tag_i);
	}
	
	// 删除集群
	public void msg_handle_remove_view_cluster_unit(Object owner, MsgParam arg,MsgOut reslut) {

		this.removeCluster(arg.tag_i);
	}
	
	
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(RoseConst.isOemYG){
		drawBackground(g);
		}
	}
	
	/**
	 * Example: a 400x300 image at scale 1 in an 800x600 panel is drawn at (200,150). An image
	 * larger than the panel gets negative offsets and is clipped evenly on both sides.
	 */
	private void drawBackground(Graphics g){
		ImageIcon img= GuiImages.background;
		img = scaleImage(img);
	       
	    Point p = this.getPoint(img);
	    g.drawImage(img.getImage(),p.x,p.y, img.getImageObserver());
	}
	
	/**
	 * The cast truncates the size; for example, a 500x400 icon at scale 0.6 becomes 300x240.
	 */
	private ImageIcon scaleImage(ImageIcon icon){
		int width = (int)(icon.getIconWidth() * mSizeChangeScale);
		int height = (int)(icon.getIconHeight() * mSizeChangeScale);
		return ImageUtils.fillImg(icon, width, height);
	} 
	
	private Point getPoint(ImageIcon img){
		Point p = new Point();
		p.x = (this.getWidth() - img.getIconWidth()) / 2;
		p.y = (this.getHeight() - img.getIconHeight()) / 2;
		return p;
	}
	
	private class ComponentAdapterEx extends ComponentAdapter{

		@Override
		public void componentResized(ComponentEvent e) {
			// The first resize sets the base size, so that event always gives a scale of 1.0.
			if(null == mInitSize){//按最初的尺寸来计算缩放率
				mInitSize= parentCom.getViewport().getSize();
			}
			Dimension  size = parentCom.getViewport().getSize();
			if(mInitSize == null)
				return;
			
			double w = mInitSize.getWidth();
			double h = mInitSize.getHeight();
			double nw = size.getWidth();
			double nh = size.getHeight();
			// The smaller ratio keeps the aspect ratio. For example, a base of 1000x800 resized to
			// 700x800 gives min(0.7, 1.0) = 0.7, and 400x400 gives 0.4, which is raised to 0.6.
			double scale = Math.min(nw / w, nh / h);
			scale = Math.max(MIN_SCALE, scale);
			
			setSizeChangeScale(scale);
		}
	}

	/**
	 * The root node shows every cluster. Any other node shows a cluster only if its left or right
	 * server name matches one of the node's direct children. Every flat's selection is reset to id
	 * 0 and a null job, and the height is then spread again over the visible flats.
	 */
	public void setClusterUnitVisible(NodeViewLeftClusterTree node){
		int cnt = node.getChildCount();
		List<String> nameList = new ArrayList<>();
		
		boolean isAllShow = false;
		if(node.isRoot())
			isAllShow = true;
		else{
			// Only direct children are collected; deeper descendants are not matched.
			for(int i=0;i<cnt;i++){
				NodeViewLeftClusterTree childNode = (NodeViewLeftClusterTree) node.getChildAt(i);
				nameList.add(childNode.getName());
			}
		}
		
		for (ViewFlat flat : this.clusterList) {
			if (null == flat) {
				continue;
			}
			ViewClusterUnit cluUnit = flat.getClusterView();
			if(isAllShow){
				flat.setSelectStatus(0, null, false);
				cluUnit.setVisible(true);
				flat.setVisible(true);
				flat.setServerJobsUnitVisible();
			}else{
				String leftSrvName = cluUnit.GetViewServer().getServerName().tag_s;
				String rightSrvName = cluUnit.GetRightServerUnit().getServerName().tag_s;
				if(nameList.contains(leftSrvName) || nameList.contains(rightSrvName)){
					flat.setSelectStatus(0, null, false);
					cluUnit.setVisible(true);
					flat.setVisible(true);
					flat.setServerJobsUnitVisible();
				}else{
					flat.setSelectStatus(0, null, false);
					cluUnit.setVisible(false);
					flat.setVisible(false);
					flat.setServerJobsUnitVisible();
				}
			}
		}
		this.reAdjustAllViewFlat();
	}
}
