/*
 * Shows replication pairs as a wrapping grid of cards in a JList. Each card is one
 * StructClusterAndJob entry holding two servers, an optional application group, their status icons
 * and a connection arrow. Public add, refresh and remove methods change the DefaultListModel while
 * holding dataLock, which is reentrant, so they can call the query helpers freely. New entries are
 * inserted in compareTo order, and after status refreshes the whole model is sorted again. One
 * reused renderer panel rebuilds its layout on every paint from the current scaled sizes. Mouse
 * handling and the InterfaceFocus methods tie selection to the global focus view, the popup menu
 * and the left jobs tree.
 */
package view.newMonitorCenter;

import Interface.InterfaceFocus;

import dialog.DlgModifyClusterName;

import gui.GuiCenter;
import gui.GuiConfig;
import gui.GuiImages;
import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

import manager.GlobalConfigManager;

import node.NodeViewLeftClusterTree;

import rose.ImageUtils;

import server.ClusterHostServer;
import server.IOServer;

import struct.StructRsbGUID;
import struct.param.GlobalConfig;
import struct.param.param_gui_cluster_config;
import struct.struct_app_service_object;

import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewLeftJobsTree;

// 监控中心Panel
public class ViewPairJobList extends JList<StructClusterAndJob> implements InterfaceFocus, ListSelectionListener
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Unscaled spacing; setClusterSize multiplies these defaults by a scale factor instead of
	 * compounding the current values.
	 */
	private static final int DEF_GAP = 10;	                 // 默认间隔距离(像素)
	private static final int DEF_LEFT_RIGHT_GAP = 12;        // 基本水平间隔距离
	private static final int DEF_TOP_BOTTOM_GAP = 7;         // 基本垂直间隔距离
	
	/**
	 * Unscaled card picture size; every sub-area in the renderer is sized as a fraction of these,
	 * such as 184/192 of the width for the tips strip.
	 */
	private static final int DEF_ICON_WIDTH  = 192;         // 默认的图标宽度
	private static final int DEF_ICON_HEIGHT = 112;         // 默认的图标高度
	
	private static final int DEF_TXT_HEIGHT  = 20;         // 图标下面的文字高度

	/**
	 * Monitor that guards dataModel and cache; every method that reads or edits either one takes
	 * it, and because Java monitors are reentrant the nested query calls do not deadlock.
	 */
	private final Object dataLock = new Object();
	// 图标缓存, 自定义的渲染器负责绘制缓存中的所有图标
	private DefaultListModel<StructClusterAndJob> dataModel = new DefaultListModel<StructClusterAndJob>();
	// 图标缓存容器, 维护和编辑图标缓存
	private List<StructClusterAndJob> cache = new ArrayList<StructClusterAndJob>();
	
	// 间隔
	private int gap = DEF_GAP;
	/**
	 * Also used as the renderer's empty-border insets, so the fixed cell size and the border stay
	 * in step.
	 */
	private int left_right_gap = DEF_LEFT_RIGHT_GAP;
	private int top_bottom_gap = DEF_TOP_BOTTOM_GAP;
	
	/**
	 * Current scaled card size; the renderer reads these on every paint, so a change takes effect
	 * on the next repaint.
	 */
	private int iconWidth = DEF_ICON_WIDTH;
	private int iconHeight = DEF_ICON_HEIGHT;
	
	/**
	 * Height reserved under the card for the cluster name; setClusterSize leaves it unscaled.
	 */
	private int txtHeight = DEF_TXT_HEIGHT;

	/**
	 * Set by the InterfaceFocus callbacks; the renderer reads it through the outer instance.
	 */
	private boolean isFocused = false;
	
	// 自定义的渲染器
	private CellRenderEx render = new CellRenderEx();
	// 弹出菜单
	private ViewPopMenuViewPairServer popup = null;

    // 当前选择
    private int curSelIndex = -1;	
    
    /** All */
    static final int IMG_TYPE_ALL_STATUS = 0x00;
    
    /** Tips */
    static final int IMG_TYPE_TIPS_STATUS = 0x01;       
        
    /** Server */
    static final int IMG_TYPE_SERVER_STATUS = 0x02; 
	
	/** Job Status */
    static final int IMG_TYPE_JOB_STATUS = 0x03;  

	/** Job Role */
    static final int IMG_TYPE_JOB_ROLE = 0x04;
	
	/** Conn */
    static final int IMG_TYPE_CONN_STATUS = 0x05;
	
    /**
     * Job status of one side of a pair, each constant bound to one entry of jobStatusBackImg by
     * position; UNKNOWN gets the null first slot, so it carries no icon.
     */
    enum JobStatus
    {
    	UNKNOWN(ViewPairJobList.jobStatusBackImg[0]),
    	OFFLINE(ViewPairJobList.jobStatusBackImg[1]),
        ONLINE(ViewPairJobList.jobStatusBackImg[2]),
        DISABLE(ViewPairJobList.jobStatusBackImg[3]),
        FAILURE(ViewPairJobList.jobStatusBackImg[4]);

        /**
         * Stores the icon handed in by the constant; the icon is read from the outer class's
         * static array when the enum is first used.
         */
        private JobStatus(ImageIcon aicon) {
            statusIcon = aicon;
        }

        private ImageIcon statusIcon;
        
        public ImageIcon getStatusIcon() {
            return statusIcon;
        }
    }
    
    /**
     * The icon array lists the online picture first, so OFFLINE takes slot 1 and ONLINE slot 0,
     * the reverse of declaration order.
     */
    enum ServerStatus
    {
    	OFFLINE(ViewPairJobList.serverStatusBackImg[1]),
        ONLINE(ViewPairJobList.serverStatusBackImg[0]);

        private ServerStatus(ImageIcon aicon) {
            statusIcon = aicon;
        }

        private ImageIcon statusIcon;
        
        public ImageIcon getStatusIcon() {
            return statusIcon;
        }
    }
    
    /**
     * NULL carries a null icon, the same as JobStatus.UNKNOWN; the other three take jobRoleBackImg
     * slots 0 to 2 in order.
     */
    enum ServerRoleStatus
    {
    	NULL(null),
    	UNKNOWN(ViewPairJobList.jobRoleBackImg[0]),
    	ACTIVE(ViewPairJobList.jobRoleBackImg[1]),
        STANDBY(ViewPairJobList.jobRoleBackImg[2]);

        private ServerRoleStatus(ImageIcon aicon) {
            statusIcon = aicon;
        }

        private ImageIcon statusIcon;
        
        public ImageIcon getStatusIcon() {
            return statusIcon;
        }
    }
    
    /**
     * Status of the text strip at the top of a card; order runs 0 to 3 and matches the index into
     * tipsBackImg.
     */
    enum TipsStatus
    {
    	OFFLINE(0,ViewPairJobList.tipsBackImg[0]),
        ONLINE(1,ViewPairJobList.tipsBackImg[1]),
        DISABLE(2,ViewPairJobList.tipsBackImg[2]),
        FAILURE(3,ViewPairJobList.tipsBackImg[3]);

        private TipsStatus(int order,ImageIcon aicon) {
            statusIcon = aicon;
            this.order = order;
        }

        private ImageIcon statusIcon;
        private int order;
        
        public ImageIcon getStatusIcon() {
            return statusIcon;
        }
        
        public int getOrder() {
            return order;
        }
    }
    
    /**
     * Direction and completion of replication between the two servers; NULL has no icon, and the
     * four others take connStatusBackImg slots 0 to 3.
     */
    enum ConnStatus
    {
        NULL(null),
        REP_LEFT2RIGHT_UNCOMPLETED(ViewPairJobList.connStatusBackImg[0]),
        REP_LEFT2RIGHT_COMPLETED(ViewPairJobList.connStatusBackImg[1]),
        REP_RIGHT2LEFT_UNCOMPLETED(ViewPairJobList.connStatusBackImg[2]),
        REP_RIGHT2LEFT_COMPLETED(ViewPairJobList.connStatusBackImg[3]);

        private ConnStatus(ImageIcon aicon) {
            statusIcon = aicon;
        }

        private ImageIcon statusIcon;
        
        public ImageIcon getStatusIcon() {
            return statusIcon;
        }
    }
    
    /**
     * Whole-card background state; order values are 0, 1 and 3 while the icon indexes are 0, 1 and
     * 2, so FAILURE's order differs from its array slot.
     */
    enum MergeStatus
    {
    	OPERATION(0,ViewPairJobList.allStatusBackImg[0]),
        NORMAL(1,ViewPairJobList.allStatusBackImg[1]),
        FAILURE(3,ViewPairJobList.allStatusBackImg[2]);

        private MergeStatus(int order,ImageIcon aicon) {
            statusIcon = aicon;
            this.order = order;
        }

        private ImageIcon statusIcon;
        private int order;
        
        public ImageIcon getStatusIcon() {
            return statusIcon;
        }
        
        public int getOrder() {
            return order;
        }
    }
	
	/**
	 * Folder prefix for every picture in the static icon tables below; each table is loaded once
	 * when the class is initialized.
	 */
	private static final String MONITOR_PICTURE_DIR = "images/new_view_icon/veiw_center/";
	
	/** 
	 * TIPS上各种状态的背景图片
	 */
	private static final ImageIcon[] tipsBackImg = {
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Statusbox_offline.png"),    // 离线
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Statusbox_online.png"),     // 在线
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Statusbox_disable.png"),   // 禁用
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Statusbox_failure.png")    // 故障
	};
	
	/** 
	 * 全部状态背景图片
	 */
	private static final ImageIcon[] allStatusBackImg = {
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"All_status_operation.png"),    // 操作
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"All_status_normal.png"),    // 正常
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"All_status_failure.png")    // 故障
	};
	
	/** 
	 * 服务器状态背景图片
	 */
	private static final ImageIcon[] serverStatusBackImg = {
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Serverbox_server_online.png"),    // 在线
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Serverbox_server_offline.png")    // 离线
	};
	
	/** 
	 * 服务器/应用组状态背景图片
	 * 
	 * */
	private static final ImageIcon[] jobStatusBackImg = {
	    null,    // 未知
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Serverbox_group_offline.png"),    // 离线
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Serverbox_group_online.png"),    // 在线
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Serverbox_group_disable.png"),    // 禁用
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Serverbox_group_failure_bg.png")    // 故障
	};
	
	/** 
	 * 应报关系状态图片
	 */
	private static final ImageIcon[] connStatusBackImg = {
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Replicator_status_noncomplete_right.png"),    // 单向未同步，本端到对端
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Replicator_status_complete_right.png"),    // 单向已同步，本端到对端
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Replicator_status_noncomplete_left.png"),    // 单向未同步，对端到本端
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Replicator_status_complete_left.png")    // 单向已同步，对端到本端
	};
	
	/** 
	 * 应用组角色状态图片
	 */
	private static final ImageIcon[] jobRoleBackImg = {
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Serverbox_group_unkuown.png"),    // 未知
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Serverbox_group_Active.png"),    // 主
	    GuiImages.loadImageIcon(MONITOR_PICTURE_DIR+"Serverbox_group_Standby.png")    // 备
	};

	/**
	 * 构造函数
	 * 
	 */
	public ViewPairJobList() {
		// Builds the list with an empty model; initialize then attaches dataModel, the renderer
		// and the listeners.
		super();

		// 初始化图标面板
		initialize();	
	}
	
	/**
	 * Example with scale 1.5: gap 15, left_right_gap 18, top_bottom_gap 10 (10.5 truncated), icon
	 * 288x168. The casts truncate, so small scales can round a gap down to zero.
	 */
	public void setClusterSize(double scale){
		gap = (int)(DEF_GAP * scale);
		left_right_gap = (int)(DEF_LEFT_RIGHT_GAP * scale);
		top_bottom_gap = (int)(DEF_TOP_BOTTOM_GAP * scale);
		iconWidth = (int)(DEF_ICON_WIDTH * scale);
		iconHeight = (int)(DEF_ICON_HEIGHT * scale);
		
        // The border must be rebuilt before the fixed cell size is set, because both are derived
        // from the same gap values.
        render.resetBorder();
		resetFixedCellSize();
	
		invalidate();
		repaint();		
	}

	/**
	 * Gives JList a fixed cell width so it skips measuring each renderer result. At the defaults
	 * the width is 192 + 2*12 = 216.
	 */
	public void resetFixedCellSize(){
		setFixedCellWidth(iconWidth + left_right_gap * 2);
		setFixedCellHeight(getCellHeight());
	}
	
	/**
	 * At the defaults this gives 112 + 2*7 = 126, or 146 when the thumbnail text row is on. That
	 * matches the renderer's border, picture and text label stacked vertically.
	 */
	private int getCellHeight(){
		int height = iconHeight + top_bottom_gap * 2;
		if( GuiConfig.getGuiOptions().isShowThumbDisplay() ){
			height += txtHeight;
		}
		return height;
	}
	
	/**
	 * Removes every card that shares a cluster GUID with any card showing ioSrvId. When withJob is
	 * false, cards with an application group are kept and only the group-less card is dropped.
	 * When it is true, all of them are dropped.
	 */
	private void clearView(int ioSrvId, boolean withJob) {
	    synchronized (dataLock) {
	        List<StructClusterAndJob> oldClusterList = queryCluster(ioSrvId);
	        if( null == oldClusterList ){
	            return;
	        }
	        // The index list is looked up again for each cluster against the current model, so
	        // earlier removals in this loop do not leave stale positions.
	        for( StructClusterAndJob cluster : oldClusterList ){
	            List<Integer> indexList = queryClusterIndex(cluster.getClusterGuid());
	            for( Integer index : indexList ){
                    // queryClusterIndex returns indexes from highest to lowest, so removing them
                    // in this order never shifts a position that is still to be visited.
                    if( -1 != index ){
                        StructClusterAndJob job = dataModel.get(index);
                        if( job.isWithJob() ){
                            if( withJob ){
                                job.destory();
                                dataModel.removeElementAt(index);
                            }
                        } else {
                            job.destory();
                            dataModel.removeElementAt(index);
                        }
                    }
	            }
	            // The entry is also dropped from the side cache, matching by the list's own
	            // equality.
	            cache.remove(cluster);
	        }
	        
	        repaint();
	    }
	    
	}

	/**
	 * 增加
	 * @param cluSrv ClusterHostServer
	 * @param clusterGuid StructRsbGUID
	 */
	public void addCluster(ClusterHostServer cluSrv, StructRsbGUID clusterGuid) {
		// Two paths. When the server is HA-idle and reports application groups, one card is built
		// per group. Otherwise a single group-less card represents the whole cluster. Example: an
		// HA-idle server with groups g1 and g2 first loses its group-less card, then gains cards
		// (cluster, g1) and (cluster, g2).
		synchronized( dataLock ){
		
			// The remote peer is looked up from RoseSys by the local cluster server id, so one
			// call can fill both sides of each card.
			if( cluSrv.isHaServerIdle() ){
				ClusterHostServer remoteCluSrv = RoseSys.getOtherCluHostServer(cluSrv.getClusterSrvId());
				Vector<struct_app_service_object> jobVector = new Vector<struct_app_service_object>();
				if( null != cluSrv ){
					jobVector = cluSrv.getAppServerObjects();
				}
				// A group-less card for this server is cleared first, so the per-group cards
				// replace it instead of sitting beside it.
				if( !jobVector.isEmpty() ){
					this.clearView(cluSrv.getIoSrvId(), false);
					for(struct_app_service_object srvObj : cluSrv.getAppServerObjects()){
						StructRsbGUID jobGuid = srvObj.getBase().getResGuid();
						String jobName = srvObj.getName();
						// The first group already on screen ends the whole method, including the
						// final repaint, so groups later in the vector are not checked on that
						// call.
						StructClusterAndJob cluster = this.queryCluster(clusterGuid, jobGuid);
						if( null != cluster ){
							// 显示中已有该数据
							return;
						} 
						if( null == cluster ){
							cluster = new StructClusterAndJob(clusterGuid, jobGuid, jobName);
							// The order of the two initData calls follows the align value: with 0
							// the local server goes first, otherwise the remote one goes first.
							if(cluSrv.getAlign() == 0){//0表示本端在左,1表示在右
								cluster.initData(cluSrv);
								cluster.initData(remoteCluSrv);
							}else{
								cluster.initData(remoteCluSrv);
								cluster.initData(cluSrv);
							}
							addElement(cluster);
						}
					}
					// This return leaves the method before the repaint at its end.
					return;
				}
			}

			// 非服务器高可用或没有服务器组的情况
			StructClusterAndJob cluster = this.queryCluster(clusterGuid);
			// An existing group-less card is only refreshed with this server's data and keeps its
			// place in the model.
			if( null != cluster ){
				cluster.initData(cluSrv);
				return;
			} else if( null == cluster ){
				// A new group-less card gets only this server, on the side its align value picks;
				// the other side stays empty until its own addCluster call.
				cluster = new StructClusterAndJob(clusterGuid, null, null);
				if(cluSrv.getAlign() == 0){//0表示本端在左,1表示在右
					cluster.initLeftData(cluSrv);
				}else{
					cluster.initRightData(cluSrv);
				}
				addElement(cluster);
			}
			
		}
		repaint();
	}

	/**
	 * Insertion step of an insertion sort. It scans back from the end while the existing entry
	 * compares greater, then inserts after the first one that does not. Example: orders 1,3,5 plus
	 * 4 stops at 3 and yields 1,3,4,5. Equal entries keep arrival order, and callers must already
	 * hold dataLock.
	 */
	private void addElement(StructClusterAndJob cluster) {
		if( this.dataModel.isEmpty( ) ){
	   			this.dataModel.addElement(cluster);
		} else {
			// Ends at -1 when every entry is greater, so index+1 becomes 0 and the new card goes
			// first.
			int index = this.dataModel.getSize() - 1;
			while( index >= 0 ){
				if( this.dataModel.getElementAt(index).compareTo(cluster) > 0 ){
					--index;
				} else {
					break;
				}
			}
			this.dataModel.insertElementAt(cluster, index+1);
		}
	}
	
	/**
	 * 删除
	 * @param cluSrvId
	 */
	public void removeCluster(int cluSrvId) {
		// Takes each card whose equals(cluSrvId) holds, strips this server's data from it, and
		// drops the card once isNull reports it has nothing left. No repaint is issued here.
		synchronized( dataLock ){
			
			List<StructClusterAndJob> clusterList = getCluster(cluSrvId);

			for( StructClusterAndJob cluster : clusterList ){
				// A null in the collected list ends the method, leaving later cards untouched.
				if( null == cluster ){
						return;
					} else {
						cluster.removeData(cluSrvId);
						// A card that still holds the other server's data stays visible with one
						// side empty.
						if( cluster.isNull() ){
							cluster.destory();
							dataModel.removeElement(cluster);
						}
					}
			}
		}
	}

	/**
	 * 删除整个拖走的集群（集群上的服务器及服务器组一起删除）
	 * @param guid
	 */
	public void removeClusterView(StructRsbGUID guid) {
		// Removes every card of the dragged-away cluster, group cards and the group-less card
		// alike, calling destory on each before removal.
		synchronized( dataLock ){
			List<Integer> indexList = this.queryClusterIndex(guid);

			// Indexes come highest first, so each removal leaves the rest valid.
			for( Integer index : indexList ){
					if( -1 != index ){
						StructClusterAndJob job = dataModel.get(index);
						job.destory();
						dataModel.removeElementAt(index);
					}
			}
		}
		repaint();
	}

	/**
	 * Updates host state on every card that shows ioSrvId, then sorts again because the new state
	 * can move a card in compareTo order.
	 */
	public void refreshSrvStatus(int ioSrvId) {
		synchronized( dataLock ){
			List<StructClusterAndJob> clusterList = this.queryCluster(ioSrvId);
		
			for( StructClusterAndJob cluster : clusterList ){
				if( null == cluster ){
					return;
				} else {
					boolean bRet = cluster.refreshHostState(ioSrvId);
					// A card reporting false stops the method at once, skipping the remaining
					// cards, the sort and the repaint.
					if( !bRet ){
						return;
					}
				}
			}
			// Sorting runs only after all cards have been refreshed, so each comparison sees final
			// values.
			this.adjustElementsIndex();
		}
		
		repaint();
	}
	
	/**
	 * Same pattern as refreshSrvStatus, but it refreshes the HA state of each matching card.
	 */
	public void refreshHAStatus(int ioSrvId) {
		synchronized( dataLock ){
			List<StructClusterAndJob> clusterList = this.queryCluster(ioSrvId);
		
			for( StructClusterAndJob cluster : clusterList ){
				if( null == cluster ){
					return;
				} else {
					boolean bRet = cluster.refreshHAStatus(ioSrvId);
					if( !bRet ){
						return;
					}
				}
			}
			this.adjustElementsIndex();
		}
		
		repaint();
	}
	
	/**
	 * Same pattern again for the connection status, which sets the arrow icon and direction.
	 */
	public void refreshCnnStatus(int ioSrvId) {
		synchronized( dataLock ){
			List<StructClusterAndJob> clusterList = this.queryCluster(ioSrvId);
		
			for( StructClusterAndJob cluster : clusterList ){
				if( null == cluster ){
					return;
				} else {
					boolean bRet = cluster.refreshCnnStatus(ioSrvId);
					if( !bRet ){
						return;
					}
				}
			}
			this.adjustElementsIndex();
		}
		
		repaint();
	}
	
	/**
	 * Walks every card backwards and strips ioSrvId from those whose group name equals jobName.
	 * jobName must not be null, since equals is called on it.
	 */
	public void deleteByJobName(int ioSrvId, String jobName) {
		synchronized( dataLock ){
			for( int index = dataModel.getSize()-1; index >= 0; -- index ){
				StructClusterAndJob job = dataModel.get(index);
				if( jobName.equals(job.getJobName()) ){
					job.removeData(ioSrvId); 
					// A card left empty is removed only while the model holds more than one card.
					// The very last card is kept and only has its group cleared by removeJob, so
					// this method never empties the list.
					if( job.isNull() ){
						if( dataModel.getSize() > 1 ){
							job.destory();
							dataModel.removeElementAt(index);
						} else {
							job.removeJob();
						}
					}
				}
			}
		}
		repaint();
	}

	/**
	 * Collects each card that holds two of the given servers and swaps its left and right sides.
	 * Example with ids [7, 9]: no card is collected for 7, and for 9 each card that also holds 7
	 * is collected once, so no pair is swapped twice.
	 */
	public void refreshClusterServerPosition(int[] srvIdArr) {
		synchronized( dataLock ){
			List<StructClusterAndJob> list = new ArrayList<StructClusterAndJob>();
			for( int i = 0; i < srvIdArr.length; ++ i ){
				int srvId = srvIdArr[i];
				List<StructClusterAndJob> oldClusterList = this.queryCluster(srvId);
				for( StructClusterAndJob oldCluster : oldClusterList ){
					if( null != oldCluster ){
						boolean contains = false;
						// 只与排在当前服务器之前的服务器比较
						for( int j = 0; j < srvIdArr.length && j != i; ++ j ){
							contains = oldCluster.equal(srvIdArr[j]);
							if( contains ){
								break;
							}
						}
						if( contains ){
							list.add(oldCluster);
						}
					}
				}
			}
			
			// Swapping is deferred until collection is done, so the equal checks above always see
			// the unswapped sides. No repaint is issued here.
			for( StructClusterAndJob structClusterAndJob : list ){
				structClusterAndJob.changeServerPosition();
			}
		}
	}

	/**
	 * Refreshes host state on every card, passing 0 as the server id. No sort or repaint follows.
	 */
	public void language_reload(){
		synchronized ( dataLock ) {
			for( int index = dataModel.getSize()-1; index >= 0; -- index ){
				StructClusterAndJob cluster = dataModel.get(index);
				cluster.refreshHostState(0);
			}
		}
		
	}
	
	/**
	 * 刷新一个集群
	 * @param ioSrvId
	 */
	public void refreshCluster(int ioSrvId) {
		// Rebuilds every card that shows ioSrvId from the current RoseSys state. The HA case
		// rebuilds one card per application group; the other case collapses the cluster back to
		// one group-less card.
		synchronized( dataLock ){
			List<StructClusterAndJob> oldClusterList = this.queryCluster(ioSrvId);
			
			if( null == oldClusterList ){
				return;
			} else {
				for(StructClusterAndJob oldCluster : oldClusterList ){
					// Polls isIdle every 100 ms while still holding dataLock, so any other method
					// that needs the lock blocks until this card is idle. An interrupt is printed
					// and the wait carries on.
					while( !oldCluster.isIdle() ){
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// oldClusterList is a detached copy, so cards that clearView drops from the
					// model in an earlier pass are still visited here.
					if( oldCluster.isServerHaAlive() ){
						/** 服务器高可用的情况， 刷新集群，初始化所有应用组 */
						
						ClusterHostServer currCluSrv = RoseSys.getCluHostServer(oldCluster.getClusterId(ioSrvId));
						ClusterHostServer remoteCluSrv = RoseSys.getOtherCluHostServer(oldCluster.getClusterId(ioSrvId));
						Vector<struct_app_service_object> jobVector = new Vector<struct_app_service_object>();
						
						// The group list is taken from the local cluster server when one exists,
						// otherwise from the remote one, so either side alone can still produce
						// the per-group cards.
						if( null != currCluSrv ){
							 jobVector = currCluSrv.getAppServerObjects();
						} else if( null != remoteCluSrv ){
							jobVector = remoteCluSrv.getAppServerObjects();
						}
						
						// Without groups the existing card is refreshed in place; currCluSrv may
						// be null at this point.
						if( jobVector.isEmpty() ){
							// 处理没有服务器组的情况
							oldCluster.initData(currCluSrv);
						} else {
							// Drops the group-less card for this server before the per-group cards
							// are added or refreshed.
							this.clearView(ioSrvId, false);
							for(struct_app_service_object srvObj : jobVector){
								StructRsbGUID jobGuid = srvObj.getBase().getResGuid();
								String jobName = srvObj.getName();
								// The cluster GUID comes from the existing entry, so the local
								// server may be missing when the jobs came from the remote one.
								StructClusterAndJob cluster = this.queryCluster(oldCluster.getClusterGuid(), jobGuid);
								if( null == cluster ){
									cluster = new StructClusterAndJob(oldCluster.getClusterGuid(), jobGuid, jobName);
									// A missing local server is treated like align 0, so the local
									// null and then the remote server are passed in that order.
									if(null == currCluSrv || currCluSrv.getAlign() == 0){//0表示本端在左,1表示在右
										cluster.initData(currCluSrv);
										cluster.initData(remoteCluSrv);
									}else{
										cluster.initData(remoteCluSrv);
										cluster.initData(currCluSrv);
									}
									addElement(cluster);
								}else{
									cluster.initData(currCluSrv);
									cluster.initData(remoteCluSrv);
								}
							}
						}
						
					} else {	
						/** 非服务器高可用的情况 */
						
						/** 不带服务器组的视图拖走 */
						clearView(ioSrvId, true);
						
						
						// clearView has just removed every card of this cluster, the group cards
						// included, so the lookup below normally finds nothing and a fresh
						// group-less card is built.
						StructRsbGUID clusterGuid = oldCluster.getClusterGuid();
						StructClusterAndJob cluster = this.queryCluster(clusterGuid);
						
						ClusterHostServer currCluSrv = RoseSys.getCluHostServer(oldCluster.getClusterId(ioSrvId));
						ClusterHostServer remoteCluSrv = RoseSys.getOtherCluHostServer(oldCluster.getClusterId(ioSrvId));
						// A surviving card is refreshed, and the return skips the remaining cards
						// and the repaint.
						if( null != cluster ){
							cluster.initData(currCluSrv);
							cluster.initData(remoteCluSrv);
							return;
						} else if( null == cluster ){
							// Both sides are filled here, unlike addCluster's fallback, which
							// fills only one side.
							cluster = new StructClusterAndJob(clusterGuid, null, null);
							
							if(null == currCluSrv || currCluSrv.getAlign() == 0){//0表示本端在左,1表示在右
								cluster.initData(currCluSrv);
								cluster.initData(remoteCluSrv);
							}else{
								cluster.initData(remoteCluSrv);
								cluster.initData(currCluSrv);
							}
							addElement(cluster);
						}
					}
				}	
			}
		}
		
		repaint();
	}

	/**
	 * Sorts the model in place with compareTo in O(n^2): each position keeps swapping with later
	 * smaller entries. Example 5,3,4: position 0 swaps 5 and 3, giving 3,5,4; position 1 swaps 5
	 * and 4, giving 3,4,5. Each set fires a model change event.
	 */
	private void adjustElementsIndex() {
		int size = dataModel.getSize();
		for( int i = 0; i < size; ++ i ){
			StructClusterAndJob key = dataModel.getElementAt(i);
			for( int j =  i+1; j < size; ++ j ){
				StructClusterAndJob tmp = dataModel.getElementAt(j);
				// After a swap, key follows the smaller value now at position i, so later
				// comparisons test against the current minimum.
				if( key.compareTo(tmp) > 0 ){
					dataModel.set(i, tmp);
					dataModel.set(j, key);
					key = tmp;
				}
			}
		}
	}

	/**
	 * 查询一个集群
	 * @param ioSrvId
	 */
	public List<StructClusterAndJob> queryCluster(int ioSrvId) {
		// Never returns null: no match yields an empty list, and matches come in descending model
		// order, last card first.
		List<StructClusterAndJob> ret  = new ArrayList<StructClusterAndJob>();
		synchronized( dataLock ){
			for( int index = dataModel.getSize()-1; index >= 0; -- index ){
				StructClusterAndJob cluster = dataModel.get(index);
				if( cluster.equal(ioSrvId) ){
					ret.add(cluster);
				}
			}
		}
		return ret;
	}

	/**
	 * Scans the side cache from the end and returns the last entry matching the cluster GUID, or
	 * null.
	 */
	public  StructClusterAndJob queryClusterFromCache(StructRsbGUID guid) {
		synchronized( dataLock ){
			for( int index = cache.size()-1; index >= 0; -- index ){
				StructClusterAndJob cluster = cache.get(index);
				if( cluster.equal(guid) ){
					return cluster;
				}
			}
		
			return null; 
		}
	}

	/**
	 * Like queryClusterFromCache, but the entry must match both the cluster GUID and the group
	 * GUID.
	 */
	public StructClusterAndJob queryClusterAndJobFromCache(StructRsbGUID clusterGuid, StructRsbGUID jobGuid) {
		synchronized( dataLock ){
			for( int index = cache.size()-1; index >= 0; -- index ){
				StructClusterAndJob cluster = cache.get(index);
				if( cluster.equal(clusterGuid, jobGuid) ){
					return cluster;
				}
			}
		
				
			return null; 
		}
	}

	/**
	 * With several group cards for one cluster this returns the one with the highest model index,
	 * not the first.
	 */
	public  StructClusterAndJob queryCluster(StructRsbGUID guid) {
		synchronized( dataLock ){
			for( int index = dataModel.getSize()-1; index >= 0; -- index ){
				StructClusterAndJob cluster = dataModel.get(index);
				if( cluster.equal(guid) ){
					return cluster;
				}
			}
		
			return null; 
		}
	}

	/**
	 * Returns the card for one exact cluster-and-group pair, or null. addCluster and
	 * refreshCluster use it to avoid duplicate group cards.
	 */
	public  StructClusterAndJob queryCluster(StructRsbGUID clusterGuid, StructRsbGUID jobGuid) {
		synchronized( dataLock ){
			for( int index = dataModel.getSize()-1; index >= 0; -- index ){
				StructClusterAndJob cluster = dataModel.get(index);
				if( cluster.equal(clusterGuid, jobGuid) ){
					return cluster;
				}
			}
		
				
			return null; 
		}
	}

	public  List<Integer> queryClusterIndex(StructRsbGUID guid) {
		// Indexes are added from highest to lowest; the removal loops in clearView and
		// removeClusterView depend on this order.
		List<Integer> ret = new ArrayList<Integer>();
		synchronized( dataLock ){
			for( int index = dataModel.getSize()-1; index >= 0; -- index ){
				StructClusterAndJob cluster = dataModel.get(index);
				if( cluster.equal(guid) ){
					ret.add(index);
				}
			}
		}
		return ret; 
	}

	/**
	 * 查询一个集群
	 * @param cluSrvId
	 */
	public boolean contains(int cluSrvId) {
		// Matches with equals(cluSrvId), as getCluster does, rather than the equal(int) used by
		// queryCluster.
		synchronized( dataLock ){
			for( int index = dataModel.getSize()-1; index >= 0; -- index ){
				StructClusterAndJob cluster = dataModel.get(index);
				if( cluster.equals(cluSrvId) ){
					return true;
				}
			}
		
			return false; 
		}
	}

	public boolean contains(StructRsbGUID guid) {
		// Looks in the side cache first and then in the visible model; either hit counts.
		return  ( null != queryClusterFromCache(guid) || null != queryCluster(guid) );
	}

	public void requestViewFocus() {
		// Only repaints; the renderer reads isFocused on the next paint.
		isFocused = true;
		this.repaint();

	}

	public void quitViewFocus() {
		// Resetting curSelIndex makes the next selection or single click re-register this list as
		// the focus view, even on the same card.
		isFocused = false;
		curSelIndex = -1;
		this.repaint();
	}

	public boolean isViewGaindFocus() {
		return isFocused;
	}

	public int getObjType() {
		return 6;
	}
	
	public void executeCommand(int cmdCode) {
		
	}

	public Object getViewData() {
		// Returns null when nothing is selected; otherwise packs the selected card's local server
		// into tag_o and its remote server into extend.
		StructClusterAndJob selCluster = this.getSelectedValue( );
		if( null == selCluster ){
			return null;
		}
		
		RoseObject obj = new RoseObject( );
		obj.tag_o = selCluster.getLocalSrv();
		obj.extend = selCluster.getRemoteSrv();

		return obj;
	}

	public int getViewState() {
		return 0;
	}

	public int getPositinID() {
		return 0;
	}
	public void postState(boolean focusGain) {
		
	}


	// 选择变化
	public void valueChanged(ListSelectionEvent e) {
		// The event is ignored, so the mouse handler can call this with null. Example: a single
		// click on the already registered card returns at once, while one after quitViewFocus
		// (curSelIndex -1) re-registers focus.
		int selIndex = this.getSelectedIndex();
		
		if( selIndex == curSelIndex ){
			return;
		}
		curSelIndex = selIndex;
		
		// When this list already holds focus it is removed first, so setFocusView registers it
		// again.
		if( GuiCenter.getFocusObject() == this ){
			GuiCenter.removeFocusView( this );
		}
		GuiCenter.setFocusView( this );
	}

	/**
	 * 执行弹出菜单命令
	 * 
	 * @param cmd
	 */
	public void popupAction(view.ViewPopMenuViewPairServer.CmdType cmd) {
		// Other command types are ignored by this list.
		switch (cmd) {
		case SWITCH_VIEW:
		    switchView();
			break;
		case MODIFY_CLUSTER_NAME:
		    modifyClusterName();
		    break;
		default:
			break;
		}
	}


	/**
	 * 查询一个集群
	 * @param cluSrvId
	 */
	private List<StructClusterAndJob> getCluster(int cluSrvId) {
		// Same matching rule as contains(int), but it collects every card instead of stopping at
		// the first; removeCluster uses it.
		List<StructClusterAndJob> ret = new ArrayList<StructClusterAndJob>();
		synchronized( dataLock ){
			for( int index = dataModel.getSize()-1; index >= 0; -- index ){
				StructClusterAndJob cluster = dataModel.get(index);
				if( cluster.equals(cluSrvId) ){
					ret.add(cluster);
				}
			}
		}
		return ret;
	}

	

	/**
	 * 初始化内容面板
	 */
	private void initialize() {
		// The list shows dataModel, so every edit above appears on the next repaint.
		this.setModel( this.dataModel);	
		// HORIZONTAL_WRAP together with a visible row count of -1 lets Swing fit as many
		// fixed-size cells in a row as the width allows and wrap the rest.
		this.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		// 最多只能同时选择一个
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// 自动设置列数
		this.setVisibleRowCount( -1 );	
		// 设置当前ListUI上的渲染器
		this.setCellRenderer( render );
		
		// The mouse listener handles popups and double clicks; the selection listener re-registers
		// focus when the selected index changes.
		this.addMouseListener( new MouseAdapterEx() );
		this.addListSelectionListener(this);
	}

	private void showPopup(MouseEvent e)
	{
		// Selects the cell under the pointer before showing the menu, so the menu's commands act
		// on it through getSelectedValue. locationToIndex picks the nearest cell, so a click on
		// empty space selects the closest card.
		this.setSelectedIndex(this.locationToIndex(e.getPoint()));
		getPopup().show(this, e.getX(), e.getY());
	}

	private ViewPopMenuViewPairServer getPopup()
	{
		// The popup is built once, linked back to this list, and registered for language changes.
		if( null == this.popup ){
			this.popup = new ViewPopMenuViewPairServer();
			this.popup.setParent( this );
			GuiMain.registerLanguageObserver(popup);
		}
		return this.popup;
	}

	private void switchView()
	{
		// Selects the matching node in the left jobs tree: the group node when the card names one
		// and it is found, otherwise the server node. The local server is tried first and the
		// remote server only when the local one is null.
		StructClusterAndJob cluster = this.getSelectedValue();
		if(null==cluster) {
			return;
		}
		IOServer ioSrv = cluster.getLocalSrv();
		
		if( null == ioSrv ){
			ioSrv = cluster.getRemoteSrv();
		}
		if( null == ioSrv ){
			return;
		}
		ViewLeftJobsTree leftTree = ViewLeftJobsTree.getInstance();
		NodeViewLeftClusterTree srvNode = leftTree.queryServerNode( ioSrv.get_server_io_id() );
		NodeViewLeftClusterTree jobNode = null;
		if( !RoseString.isNull(cluster.getJobName()) ){
			jobNode = leftTree.getServerJob(srvNode, cluster.getJobName());
		}
		if( null == srvNode && null == jobNode ){
			return;
		}

		JTree tree = leftTree.getmTree();

    	// Expands the server node's parent so the node about to be selected is visible.
    	NodeViewLeftClusterTree parent = (NodeViewLeftClusterTree) srvNode.getParent();
    	TreePath path = parent.getNodePath();
    	tree.expandPath( path );
    	if( null != jobNode ){
        	tree.setSelectionPath( jobNode.getNodePath() );
    	} else {
        	tree.setSelectionPath( srvNode.getNodePath() );
    	}
	}
	
	private void modifyClusterName()
	{
	    // Opens the rename dialog for the selected card. It stays read-only when the card cannot
	    // be modified, and the name is applied only when the option is 0 and the text differs from
	    // the current name.
	    StructClusterAndJob cluster = this.getSelectedValue();
        if(null==cluster) {
            return;
        }
        
        String clusterName = cluster.getClusterName();
        DlgModifyClusterName dlg = new DlgModifyClusterName(GuiMain.instance(), clusterName);
        
        if( !cluster.canModifyCluster() ){
            dlg.disableModify();
        }
        
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
        
        // Option and name are read after setVisible returns.
        int op = dlg.getOption();
        String newClusterName = dlg.getClusterName();
        if( 0 == op && !RoseString.isEqual(newClusterName, clusterName) ){
            int ret = cluster.modifyClusterName(newClusterName);
            // The list is repainted only when modifyClusterName returns 0.
            if( 0 == ret ){
                ViewPairJobList.this.repaint();
            }
        }
	}
	
	// 自定义的渲染器
	private class CellRenderEx extends JPanel implements ListCellRenderer<Object>
	{
		/**
		 * One panel paints every cell. Its labels are shared across cells and receive new text and
		 * icons on each call, so nothing set for one card may be relied on for the next.
		 */
		private static final long serialVersionUID = 1L;
		
		// 图标面板
		private JLayeredPane iconLayeredpan = new JLayeredPane();
		// ALL BackGround Image
	    private JLabel lbBackGroundImgIcon = new JLabel();
	    // Server Job status panel
	    private JPanel pnlJobStatus = new JPanel();
	    // Tips Status
	    private JLabel lbTips = new JLabel();	
	    // Status Tips BackGround Image
	    private JLabel lbTipsBackImgIcon = new JLabel();
	    // Left Server BackGround Image
	    JLabel lbLeftHostBackImgIcon = new JLabel();
	    // Left Server Job BackGround Image
	    JLabel lbLeftHostJobBackImgIcon = new JLabel();
	    // Left Server Role Text
	    JLabel lbLeftHostRoleText = new JLabel();
	    // Job Panel
	    private JPanel pnlJobStatusStatus = new JPanel();
	    // Conn BackGround Image
	    private JLabel lbConnStatusImg = new JLabel();
	    // Right Server BackGround Image
	    JLabel lbRightHostBackImgIcon = new JLabel();
	    // Right Server Job BackGround Image
	    JLabel lbRightHostJobBackImgIcon = new JLabel();
	    // Right Server Role Text
	    JLabel lbRightHostRoleText = new JLabel();
	    // Left Host Name
	    private JLabel lbLeftHostName = new JLabel();
	    // Right Host Name
	    private JLabel lbRightHostName = new JLabel();
		
		/**
		 * Cluster name shown under the card when the thumbnail text option is on.
		 */
		private JLabel lbText = new JLabel();	
		private EmptyBorder border = null;
		
		void putComponent() {
			
			// Clearing first lets updateComponent call this on every paint without stacking
			// duplicate tips, group or host name panels.
			pnlJobStatus.removeAll();
			
			pnlJobStatus.setOpaque(false);
			pnlJobStatus.setLayout(new BorderLayout());
			/******************* 填充TIPS *******************/
			putTipsComponent();
			/******************* 填充服务器组和状态 *******************/
			putJobComponent();

			/************************HostName*********************************/
			putHostNameComponent();
			// 背景图片
			lbBackGroundImgIcon.setBounds(0, 0, ViewPairJobList.this.iconWidth,
					ViewPairJobList.this.iconHeight);
			// JobStatus
			pnlJobStatus.setBounds(0, 0, ViewPairJobList.this.iconWidth,
					ViewPairJobList.this.iconHeight);
			// Both sizes follow the scaled icon size, so the BorderLayout inside gets the full
			// card area.
			pnlJobStatus.setPreferredSize(new Dimension(
					ViewPairJobList.this.iconWidth, ViewPairJobList.this.iconHeight));
			pnlJobStatus.setMinimumSize(new Dimension(
					ViewPairJobList.this.iconWidth, ViewPairJobList.this.iconHeight));
			
			// PALETTE_LAYER sits below MODAL_LAYER, so the status panel is painted over the
			// background picture.
			iconLayeredpan.add(lbBackGroundImgIcon, JLayeredPane.PALETTE_LAYER);
			iconLayeredpan.setPreferredSize(new Dimension(192, 112));
			iconLayeredpan.setMinimumSize(new Dimension(192, 112));
			// 置前显示主机组
			iconLayeredpan.add(pnlJobStatus, JLayeredPane.MODAL_LAYER);
		}
		
		/**
		 * At the defaults the strip is 184x34. At scale 1.5 (288x168) it becomes 288*184/192 = 276
		 * by 168*34/112 = 51; multiplying before dividing keeps the integer result exact.
		 */
		void putTipsComponent() {
			/************************* 初始化TIPS **************************/
			int tipsWidth = ViewPairJobList.this.iconWidth * 184 / 192;
            int tipsHeight = ViewPairJobList.this.iconHeight * 34 / 112;
            Dimension tipsDimension = new Dimension(tipsWidth, tipsHeight);
		    lbTips.setOpaque(false);
		    lbTips.setBounds(0, 0, tipsWidth, tipsHeight);
		    lbTips.setHorizontalAlignment( SwingConstants.CENTER );
		    lbTips.setVerticalAlignment( SwingConstants.CENTER );
		    lbTips.setForeground(Color.white);
		    // Status Tips background image
		    lbTipsBackImgIcon.setBounds(0, 0, tipsWidth, tipsHeight);
		    lbTipsBackImgIcon.setPreferredSize(tipsDimension);
		    lbTipsBackImgIcon.setMinimumSize(tipsDimension);

		    // Background in PALETTE_LAYER and text in MODAL_LAYER, both at the same bounds, so the
		    // label draws over its picture.
		    final JLayeredPane tipsLayeredpan = new JLayeredPane();
		    tipsLayeredpan.add(lbTipsBackImgIcon, JLayeredPane.PALETTE_LAYER);
		    tipsLayeredpan.setPreferredSize(tipsDimension);
		    tipsLayeredpan.setMinimumSize(tipsDimension);
		    // 防止背景图片层遮挡字体层
		    tipsLayeredpan.add(lbTips, JLayeredPane.MODAL_LAYER);
		    
		    JPanel pnlClusterStatus = new JPanel();
		    pnlClusterStatus.setOpaque(false);
		    pnlClusterStatus.setLayout(new GridBagLayout());
		    // Centered with NONE fill and a top inset of 4, so the strip keeps its computed size
		    // inside the NORTH slot.
		    pnlClusterStatus.add(tipsLayeredpan,  new GridBagConstraints(
                    0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(4, 2, 0, 2),
                    0, 0));
		    pnlClusterStatus.setPreferredSize(tipsDimension);
		    pnlJobStatus.add(pnlClusterStatus, BorderLayout.NORTH);
		    
		}
		
		/**
		 * Builds the left server slot, 70x47 at the defaults. It stacks three labels at the same
		 * bounds: server background, then group icon, then role icon, in rising layer order.
		 */
		void putLeftServerAndJobComponent() {
		    /******************* 初始化Left Server *******************/
		    int tipsWidth = ViewPairJobList.this.iconWidth * 70 / 192;
            int tipsHeight = ViewPairJobList.this.iconHeight * 47 / 112;
            Dimension tipsDimension = new Dimension(tipsWidth, tipsHeight);
            
            JPanel pnlLeftHostStatus = new JPanel();
            pnlLeftHostStatus.setOpaque(false);
            lbLeftHostBackImgIcon.setOpaque(false);
            lbLeftHostBackImgIcon.setBounds(0, 0, tipsWidth, tipsHeight);
            lbLeftHostBackImgIcon.setPreferredSize(tipsDimension);
            lbLeftHostBackImgIcon.setMinimumSize(tipsDimension);
            lbLeftHostBackImgIcon.setHorizontalAlignment(SwingConstants.CENTER);
            lbLeftHostBackImgIcon.setVerticalAlignment(SwingConstants.CENTER);
            
            lbLeftHostJobBackImgIcon.setOpaque(false);
            lbLeftHostJobBackImgIcon.setBounds(0, 0, tipsWidth, tipsHeight);
            lbLeftHostJobBackImgIcon.setPreferredSize(tipsDimension);
            lbLeftHostJobBackImgIcon.setMinimumSize(tipsDimension);
            lbLeftHostJobBackImgIcon.setHorizontalAlignment(SwingConstants.CENTER);
            lbLeftHostJobBackImgIcon.setVerticalAlignment(SwingConstants.CENTER);
            
            lbLeftHostRoleText.setOpaque(false);
            lbLeftHostRoleText.setBounds(0, 0, tipsWidth, tipsHeight);
            lbLeftHostRoleText.setForeground(Color.white);
            lbLeftHostRoleText.setPreferredSize(tipsDimension);
            lbLeftHostRoleText.setMinimumSize(tipsDimension);
            lbLeftHostRoleText.setHorizontalAlignment(SwingConstants.CENTER);
            lbLeftHostRoleText.setVerticalAlignment(SwingConstants.CENTER);
            
            final JLayeredPane leftServerLayeredpan = new JLayeredPane();
            leftServerLayeredpan.setOpaque(false);
            leftServerLayeredpan.setBounds(0, 0, tipsWidth, tipsHeight);
            leftServerLayeredpan.setPreferredSize(tipsDimension);
            leftServerLayeredpan.setMinimumSize(tipsDimension);
            leftServerLayeredpan.add(lbLeftHostBackImgIcon, JLayeredPane.PALETTE_LAYER);
            leftServerLayeredpan.add(lbLeftHostJobBackImgIcon, JLayeredPane.MODAL_LAYER);
            leftServerLayeredpan.add(lbLeftHostRoleText, JLayeredPane.DRAG_LAYER);
            
            pnlLeftHostStatus.setLayout(new BorderLayout());
            pnlLeftHostStatus.setOpaque(false);
            pnlLeftHostStatus.add(leftServerLayeredpan, BorderLayout.CENTER);
            
            // Column 0 of the group row. The internal padding equals the slot size, so GridBag's
            // minimum width grows by the full 70x47 on top of the children.
            pnlJobStatusStatus.add(pnlLeftHostStatus, new GridBagConstraints(
                    0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                    tipsWidth, tipsHeight));
		}
		
		/**
		 * Mirror of the left slot placed in column 2, with a 2 px right inset and NONE fill
		 * instead of BOTH.
		 */
		void putRightServerAndJobComponent() {
		    /******************* 初始化Right Server *******************/
            int tipsWidth = ViewPairJobList.this.iconWidth * 70 / 192;
            int tipsHeight = ViewPairJobList.this.iconHeight * 47 / 112;
            Dimension tipsDimension = new Dimension(tipsWidth, tipsHeight);
            
            JPanel pnlRightHostStatus = new JPanel();
            pnlRightHostStatus.setOpaque(false);
            lbRightHostBackImgIcon.setBounds(0, 0, tipsWidth, tipsHeight);
            lbRightHostBackImgIcon.setPreferredSize(tipsDimension);
            lbRightHostBackImgIcon.setMinimumSize(tipsDimension);
            lbRightHostBackImgIcon.setHorizontalAlignment(SwingConstants.CENTER);
            lbRightHostBackImgIcon.setVerticalAlignment(SwingConstants.CENTER);
            
            lbRightHostJobBackImgIcon.setOpaque(false);
            lbRightHostJobBackImgIcon.setBounds(0, 0, tipsWidth, tipsHeight);
            lbRightHostJobBackImgIcon.setPreferredSize(tipsDimension);
            lbRightHostJobBackImgIcon.setMinimumSize(tipsDimension);
            lbRightHostJobBackImgIcon.setHorizontalAlignment(SwingConstants.CENTER);
            lbRightHostJobBackImgIcon.setVerticalAlignment(SwingConstants.CENTER);
            
            lbRightHostRoleText.setOpaque(false);
            lbRightHostRoleText.setBounds(0, 0, tipsWidth, tipsHeight);
            lbRightHostRoleText.setPreferredSize(tipsDimension);
            lbRightHostRoleText.setMinimumSize(tipsDimension);
            lbRightHostRoleText.setHorizontalAlignment(SwingConstants.CENTER);
            lbRightHostRoleText.setVerticalAlignment(SwingConstants.CENTER);
            lbRightHostRoleText.setForeground(Color.white);
            
            JLayeredPane rightServerLayeredpan = new JLayeredPane();
            rightServerLayeredpan.setOpaque(false);
            rightServerLayeredpan.setBounds(0, 0, tipsWidth, tipsHeight);
            rightServerLayeredpan.setPreferredSize(tipsDimension);
            rightServerLayeredpan.setMinimumSize(tipsDimension);
            rightServerLayeredpan.setMaximumSize(tipsDimension);
            rightServerLayeredpan.add(lbRightHostBackImgIcon, JLayeredPane.PALETTE_LAYER);
            rightServerLayeredpan.add(lbRightHostJobBackImgIcon, JLayeredPane.MODAL_LAYER);
            rightServerLayeredpan.add(lbRightHostRoleText, JLayeredPane.DRAG_LAYER);
            
            pnlRightHostStatus.setLayout(new BorderLayout());
            // Anchored NORTH here, while the left slot is placed in CENTER.
            pnlRightHostStatus.add(rightServerLayeredpan, BorderLayout.NORTH);
            pnlJobStatusStatus.add(pnlRightHostStatus, new GridBagConstraints(
                    2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 2),
                    tipsWidth, tipsHeight));
		}
		
		/**
		 * Connection arrow between the servers, 47x47 at the defaults, placed in column 1 between
		 * the two server slots.
		 */
		void putConnComponent() {
		    /******************* 初始化Conn *******************/
            int tipsWidth = (int) Math.ceil(ViewPairJobList.this.iconWidth * 47 / 192);
            int tipsHeight = (int) Math.ceil(ViewPairJobList.this.iconHeight * 47 / 112);
            Dimension tipsDimension = new Dimension(tipsWidth, tipsHeight);
            lbConnStatusImg.setOpaque(false);
            lbConnStatusImg.setBounds(0, 0, tipsWidth, tipsHeight);
            lbConnStatusImg.setPreferredSize(tipsDimension);
            lbConnStatusImg.setMinimumSize(tipsDimension);
            lbConnStatusImg.setHorizontalAlignment(SwingConstants.CENTER);
            lbConnStatusImg.setVerticalAlignment(SwingConstants.CENTER);
            
            pnlJobStatusStatus.add(lbConnStatusImg, new GridBagConstraints(
                    1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                    0, 0));
		}
		
		/**
		 * Group row of the card, 184x47 at the defaults. The GridBag layout must be set before the
		 * three put calls, because they add with GridBagConstraints.
		 */
		void putJobComponent() {
		    /******************* 初始化Job *******************/
            int pnlJobWidth = ViewPairJobList.this.iconWidth * 184 / 192;
            int pnlJobHeight = ViewPairJobList.this.iconHeight * 47 / 112;
            Dimension pnlJobDimension = new Dimension(pnlJobWidth, pnlJobHeight);
            
            
            pnlJobStatusStatus.setLayout(new GridBagLayout());
            
            putLeftServerAndJobComponent();
            putConnComponent();
            putRightServerAndJobComponent();
            
            pnlJobStatusStatus.setOpaque(false);
            pnlJobStatusStatus.setPreferredSize(pnlJobDimension);
            pnlJobStatusStatus.setMinimumSize(pnlJobDimension);
            
            // The fixed-size row is wrapped in a centered GridBag panel, so BorderLayout's CENTER
            // stretch does not resize it.
            JPanel pnlTmpJobStatusStatus = new JPanel();
            pnlTmpJobStatusStatus.setOpaque(false);
            pnlTmpJobStatusStatus.setLayout(new GridBagLayout());
            pnlTmpJobStatusStatus.setPreferredSize(pnlJobDimension);
            pnlTmpJobStatusStatus.setMinimumSize(pnlJobDimension);
            pnlTmpJobStatusStatus.add(pnlJobStatusStatus,  new GridBagConstraints(
                    0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(0, 2, 0, 2),
                    0, 0));
            pnlJobStatus.add(pnlTmpJobStatusStatus, BorderLayout.CENTER);
		}
		
		/**
		 * Host name row: 70x21 left name, a 42 wide spacer, and 70x21 right name. At the defaults
		 * that is 182 px plus 4 px of side insets, keeping the names under their server slots.
		 */
		void putHostNameComponent() {
		    int hostNameWidth = ViewPairJobList.this.iconWidth * 70 / 192;
            int hostNameHeight = ViewPairJobList.this.iconHeight * 21 / 112;
            
            int nullNameWidth = ViewPairJobList.this.iconWidth * 42 / 192;
            
            Dimension hostDimension = new Dimension(hostNameWidth, hostNameHeight);
		    
		    JPanel pnlHostName = new JPanel();
		    pnlHostName.setLayout(new GridBagLayout());
		    final JLayeredPane leftHostNameLayeredpan = new JLayeredPane();
		    leftHostNameLayeredpan.add(lbLeftHostName, JLayeredPane.PALETTE_LAYER);
		    leftHostNameLayeredpan.setBounds(0, 0, hostNameWidth, hostNameHeight);
		    leftHostNameLayeredpan.setPreferredSize(hostDimension);
		    leftHostNameLayeredpan.setMinimumSize(hostDimension);
		    
		    lbLeftHostName.setHorizontalAlignment(SwingConstants.CENTER);
		    lbLeftHostName.setVerticalAlignment(SwingConstants.CENTER);
		    lbLeftHostName.setPreferredSize(hostDimension);
		    lbLeftHostName.setMinimumSize(hostDimension);
		    lbLeftHostName.setBounds(0, 0, hostNameWidth, hostNameHeight);
		    
		    pnlHostName.add(leftHostNameLayeredpan, new GridBagConstraints(
                    0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 2, 4, 0),
                    0, 0));
	
		    // Empty transparent panel that only holds the gap above the connection arrow.
		    JPanel pnlTmp = new JPanel();
		    pnlTmp.setOpaque(false);
		    pnlTmp.setBounds(0, 0, nullNameWidth, hostNameHeight);
		    pnlTmp.setPreferredSize(new Dimension(nullNameWidth, hostNameHeight));
		    pnlTmp.setMaximumSize(new Dimension(nullNameWidth, hostNameHeight));
		    
            final JLayeredPane nullHostNameLayeredpan = new JLayeredPane();
            nullHostNameLayeredpan.add(pnlTmp, JLayeredPane.PALETTE_LAYER);
            nullHostNameLayeredpan.setBounds(0, 0, nullNameWidth, hostNameHeight);
            nullHostNameLayeredpan.setPreferredSize(new Dimension(nullNameWidth, hostNameHeight));
            nullHostNameLayeredpan.setMinimumSize(new Dimension(nullNameWidth, hostNameHeight));
            
            pnlHostName.add(nullHostNameLayeredpan, new GridBagConstraints(
                    1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0),
                    0, 0));
		    
		    final JLayeredPane rightHostNameLayeredpan = new JLayeredPane();
		    rightHostNameLayeredpan.add(lbRightHostName, JLayeredPane.PALETTE_LAYER);
		    rightHostNameLayeredpan.setBounds(0, 0, hostNameWidth, hostNameHeight);
		    rightHostNameLayeredpan.setPreferredSize(hostDimension);
		    rightHostNameLayeredpan.setMinimumSize(hostDimension);
		    
            lbRightHostName.setHorizontalAlignment(SwingConstants.CENTER);
            lbRightHostName.setVerticalAlignment(SwingConstants.CENTER);
            lbRightHostName.setPreferredSize(hostDimension);
            lbRightHostName.setMinimumSize(hostDimension);
            lbRightHostName.setBounds(0, 0, hostNameWidth, hostNameHeight);
            
            pnlHostName.add(rightHostNameLayeredpan, new GridBagConstraints(
                    2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(0, 0, 4, 2),
                    0, 0));
            
            pnlHostName.setOpaque(false);
            pnlJobStatus.add(pnlHostName, BorderLayout.SOUTH);
		}
		
		/**
		 * 构造函数
		 */
		public CellRenderEx()
		{
			// The layout is built once here at the default sizes; every later paint rebuilds it
			// through updateComponent.
			putComponent();
			resetBorder();
			
			this.setLayout(new BorderLayout());
			this.setOpaque(false);
			this.add(iconLayeredpan, BorderLayout.CENTER);
			
			this.add(lbText, BorderLayout.SOUTH);
			lbText.setHorizontalAlignment( SwingConstants.CENTER );
			lbText.setVerticalAlignment( SwingConstants.CENTER );
		}
		
		public void resetBorder(){
			// Same gaps as resetFixedCellSize, so the icon area plus the border fills the fixed
			// cell exactly.
			border = (EmptyBorder)BorderFactory.createEmptyBorder(top_bottom_gap, left_right_gap, top_bottom_gap, left_right_gap);
            
            this.setBorder(border);
		}
		
		public void updateComponent() {
			// Both containers are emptied before putComponent adds their children again, so
			// rebuilding on each paint picks up scaled sizes without duplicate children.
			iconLayeredpan.removeAll();
			pnlJobStatusStatus.removeAll();
			
			putComponent();
			this.validate();
			this.repaint();
		}
		
		public Component getListCellRendererComponent(JList<?> list, Object value,	int index, boolean isSelected, boolean cellHasFocus)
		{
			// Selection highlighting is turned off while the list is not focused.
			if( !ViewPairJobList.this.isFocused ){
				isSelected = false;
			}

			int nodeCnt = 0;
			boolean bRemoteNodeMore = false;

			boolean showText = GuiConfig.getGuiOptions().isShowThumbDisplay();
			
			StructClusterAndJob cluster = (StructClusterAndJob) value;
			// With a blank card name, the name saved in the GUI config for this cluster GUID is
			// shown. When no config exists, lbText keeps the text of the previously painted cell.
			if( null != cluster 
                    && RoseString.isNull(cluster.getClusterName()) ){
                param_gui_cluster_config cfg = GuiConfig.getCluConfig(cluster.getClusterGuid().getGuidString()); 
                if( null != cfg ){
                    this.lbText.setText(cfg.getClusterName());
                   }
            } else {
                this.lbText.setText(cluster.getClusterName());
            }
	    	// Node count and remote-node flag come from the cluster's global config and stay 0 and
	    	// false when none is found.
	    	GlobalConfig globalCfg = GlobalConfigManager.findGlobalConfigByCluster( cluster.getClusterGuid() );
			this.lbLeftHostName.setText(cluster.getLeftHostName());
			this.lbLeftHostName.setToolTipText(cluster.getLeftHostName());
			this.lbRightHostName.setText(cluster.getRightHostName());
            this.lbRightHostName.setToolTipText(cluster.getRightHostName());
			this.lbText.setVisible(showText);
			this.lbText.setPreferredSize(new Dimension(ViewPairJobList.this.iconWidth, ViewPairJobList.this.txtHeight));	

			if( null != globalCfg ){
				nodeCnt = globalCfg.getNodeCount();
				bRemoteNodeMore = globalCfg.isRemoteNodeMore();
			}
			
			// Rebuilds the whole layout with the current iconWidth and iconHeight before any icon
			// is set, so a setClusterSize change shows on the next paint.
			updateComponent();
			
			// 各状态对应的图片
			String tips = cluster.getTips();
			TipsStatus tipsStatus = cluster.getTipsStatus();
			ImageIcon tipsBackImgIcon = tipsStatus.getStatusIcon();
			ServerStatus leftHostStatus = cluster.getLeftHostStatus();
			ImageIcon leftHostBackImgIcon = leftHostStatus.getStatusIcon();
			ServerRoleStatus leftHostRole = cluster.getLeftHostRoleStatus();
			ImageIcon leftHostRoleIcon = leftHostRole.getStatusIcon();
			JobStatus leftJobStatus = cluster.getLeftHostJobStatus();
			ImageIcon leftHostJobBackImgIcon = leftJobStatus.getStatusIcon();
			ServerStatus rightHostStatus = cluster.getRightHostStatus();
			ImageIcon rightHostBackImgIcon = rightHostStatus.getStatusIcon();
			ServerRoleStatus rightHostRole = cluster.getRightHostRoleStatus();
			ImageIcon rightHostRoleIcon = rightHostRole.getStatusIcon();
			JobStatus rightJobStatus = cluster.getRightHostJobStatus();
			ImageIcon rightHostJobBackImgIcon = rightJobStatus.getStatusIcon();
			
			// TIPS
			this.lbTips.setText(tips);
			// Each picture is stretched to its slot: tips 184x34, server background 49x47, group
			// and role 24x24, arrow 47x14, card background 192x112 at the default scale.
			this.lbTipsBackImgIcon.setIcon(ImageUtils.fillImg(tipsBackImgIcon,
					ViewPairJobList.this.iconWidth * 184 / 192, ViewPairJobList.this.iconHeight * 34 / 112));
			this.lbTipsBackImgIcon.validate();
			this.lbTipsBackImgIcon.repaint();
			
			// 左侧服务器
			this.lbLeftHostBackImgIcon.setIcon(ImageUtils.fillImg(leftHostBackImgIcon,
					ViewPairJobList.this.iconWidth * 49 / 192, ViewPairJobList.this.iconHeight * 47 / 112));
			this.lbLeftHostBackImgIcon.validate();
			this.lbLeftHostBackImgIcon.repaint();
			this.lbLeftHostJobBackImgIcon.setIcon(ImageUtils.fillImg(leftHostJobBackImgIcon,
					ViewPairJobList.this.iconWidth * 24 / 192, ViewPairJobList.this.iconHeight * 24 / 112));
			this.lbLeftHostJobBackImgIcon.validate();
			this.lbLeftHostJobBackImgIcon.repaint();
			this.lbLeftHostRoleText.setIcon(ImageUtils.fillImg(leftHostRoleIcon,
					ViewPairJobList.this.iconWidth * 24 / 192, ViewPairJobList.this.iconHeight * 24 / 112));
			this.lbLeftHostRoleText.validate();
			this.lbLeftHostRoleText.repaint();
			
			// 右侧服务器
			this.lbRightHostBackImgIcon.setIcon(ImageUtils.fillImg(rightHostBackImgIcon,
					ViewPairJobList.this.iconWidth * 49 / 192, ViewPairJobList.this.iconHeight * 47 / 112));
			this.lbRightHostBackImgIcon.validate();
			this.lbRightHostBackImgIcon.repaint();
			this.lbRightHostJobBackImgIcon.setIcon(ImageUtils.fillImg(rightHostJobBackImgIcon,
					ViewPairJobList.this.iconWidth * 24 / 192, ViewPairJobList.this.iconHeight * 24 / 112));
			this.lbRightHostJobBackImgIcon.validate();
			this.lbRightHostJobBackImgIcon.repaint();
			this.lbRightHostRoleText.setIcon(ImageUtils.fillImg(rightHostRoleIcon,
					ViewPairJobList.this.iconWidth * 24 / 192, ViewPairJobList.this.iconHeight * 24 / 112));
			this.lbRightHostRoleText.validate();
			this.lbRightHostRoleText.repaint();
			
			// 连接状态
			ConnStatus connstatus = cluster.getConnStatus();
			ImageIcon connBackImgIcon = connstatus.getStatusIcon();
			this.lbConnStatusImg.setIcon(ImageUtils.fillImg(connBackImgIcon,
					ViewPairJobList.this.iconWidth * 47 / 192, ViewPairJobList.this.iconHeight * 14 / 112));
			this.lbConnStatusImg.validate();
			this.lbConnStatusImg.repaint();
			
			// 整体背景
			MergeStatus mergeStatus = cluster.getMergeStatus();
			ImageIcon allStatusBackImgIcon = mergeStatus.getStatusIcon();
			this.lbBackGroundImgIcon.setIcon(ImageUtils.fillImg(allStatusBackImgIcon,
					ViewPairJobList.this.iconWidth, ViewPairJobList.this.iconHeight));
			// Bounds are set again so the background always covers the current scaled card area.
			this.lbBackGroundImgIcon.setBounds(0, 0, ViewPairJobList.this.iconWidth, ViewPairJobList.this.iconHeight);
			this.lbBackGroundImgIcon.validate();
			this.lbBackGroundImgIcon.repaint();
			
			this.pnlJobStatus.validate();
			this.pnlJobStatus.repaint();
			
			// The same panel is returned for every cell; JList paints it once per cell and then
			// reuses it.
			return this;
		}
	}

	private class MouseAdapterEx extends MouseAdapter {
		
		/**
		 * Right click selects and shows the popup, a double click opens the card in the tree, and
		 * a single click re-runs the focus check. A double click also arrives first as a single
		 * click, so both handlers run.
		 */
		public void mouseClicked(MouseEvent e) {
			
			if( SwingUtilities.isRightMouseButton(e) ){
				ViewPairJobList.this.showPopup(e);
			} else if( 2 == e.getClickCount() ){
				ViewPairJobList.this.switchView();
			} else if( 1 == e.getClickCount() ){
				valueChanged(null);
			}
		}
	}


}
