/*
 * Shows one server's path views in a right-aligned FlowLayout, keeping pNetList and the Swing
 * child order in step so that index i in the list is child i in the panel. refreshPrivateNet
 * updates the shown views from an incoming list: views that match an entry keep their place and
 * get a new state, the rest are removed, and leftover entries become new views at the front. After
 * a clear, a state refresh or a full refresh, the local and OK path counts are pushed back to the
 * owning ViewServerUnit. Walks over pNetList hold dataLock, and the panel height depends on
 * RoseConst.isCenterViewRep.
 */
package view;

import gui.GuiCenter;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JPanel;

import struct.StructPathObject;
import struct.struct_status_info;

import sys.RoseConst;

import util.RoseString;

public class ViewPrivateNetPool extends JPanel{
	private static final long serialVersionUID = -3472774059717725858L;
//////////////////////////////////////////////////////////////
// 常量+变量+实例化
//////////////////////////////////////////////////////////////
	private static final int POOL_HEIGHT = 20;//private net pool高度
	private static final int OPT_POOL_HEIGHT = 22;//优化后的高度
	/**
	 * Because this gap is 0, every scaled gap below is ceil(0 * scale) = 0, so it adds nothing to
	 * the vertical gap or the height.
	 */
	private static final int PRIVATE_NET_TOP_BOTTOM_GAP = 0;//private net上下间隙
//////////////////////////////////////////////////////////////
	ViewServerUnit serverUnit = null;
	//路由资源Vector
	Vector<ViewAtomicPrivateNet> pNetList = new Vector<ViewAtomicPrivateNet>(5,2);
	private Object dataLock = new Object();//list锁
	FlowLayout flowLayout1 = new FlowLayout();//布局管理器

	/**
	 * jbInit must run before put_components so the layout exists when sizing starts; if jbInit
	 * throws, the trace is printed and construction still finishes.
	 */
	public ViewPrivateNetPool(ViewServerUnit unit){
		serverUnit = unit;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		put_components();
	}
	void jbInit() throws Exception{
		flowLayout1.setAlignment(FlowLayout.RIGHT);//右侧显示(默认居中)
		flowLayout1.setHgap(2);
		// In the non-center mode, setSizeForScale later replaces this gap of 4 with the scaled
		// gap.
		flowLayout1.setVgap(4);
		setLayout(flowLayout1);//配置当前布局器
	}
	private void put_components(){
		if(RoseConst.isCenterViewRep){//CENTER优化版
			// In the center-optimized mode the preferred height is a fixed 22 and the size scale
			// is not applied.
			setPreferredSize(new Dimension(0,OPT_POOL_HEIGHT));
		}else{
			setSizeForScale();
		}
		setBackground(RoseConst.PRIVATE_NET_POOL_COLOR);//设置当前背景颜色
	}
	public void setSizeForScale(){
		flowLayout1.setVgap((int)Math.ceil(PRIVATE_NET_TOP_BOTTOM_GAP * ViewClusterList.instance().getSizeChangeScale()));
		synchronized(dataLock){
			for(int i=pNetList.size()-1;i>=0;i--){
				ViewAtomicPrivateNet pNetView = pNetList.elementAt(i);
				if(pNetView != null){
					pNetView.setSizeForScale();
				}
			}
		}
		// This runs after the children are rescaled because getRealHeight reads the first child's
		// height.
		setPreferredSize(new Dimension(0,getRealHeight()));
	}
	/**
	 * 获取server view id
	 * @return int
	 */
	public int getServerViewID(){
		return serverUnit.getViewID();
	}
	public int getAlignType(){
		return serverUnit.getAlignType();
	}
	/**
	 * 获取server id
	 * @return int
	 */
	public int getCluServerID(){
		return serverUnit.getCluServerId();
	}
	/**
	 * 获取server name
	 * @return String
	 */
	public String getServerName(){
		return serverUnit.getServerName().toString();
	}
	/**
	 *清除当前所有路由
	 */
	public void clearAllPrivateNet(){
		// Walks from the end because each removal shrinks pNetList, so the lower indices still to
		// be visited stay valid.
		synchronized(dataLock){
			for(int i=pNetList.size()-1;i>=0;i--){
				ViewAtomicPrivateNet pNetView = pNetList.elementAt(i);
				removePrivateNetViewFromPool(pNetView);
			}
		}
		// With no views left, both counts on the server unit are reset to zero.
		serverUnit.setServerLocalOkPathCount(0);
		serverUnit.setServerLocalPathCount(0);
	}
	/**
	 * 获取父组
	 * @return ViewServerUnit
	 */
	public ViewServerUnit getParentView(){
		return serverUnit;
	}
	/**
	 * @return other ServerUnitView
	 */
	public ViewServerUnit getOtherServerUnitView(){
		return serverUnit.getOtherServerUnitView();
	}
	/**
	 * @return int 获取当前服务器对应的OK路由数量
	 */
	private int getOKPathCountInLocalServer(){
		int cnt = 0;
		synchronized(dataLock){
			ViewAtomicPrivateNet pNetView = null;
			for(int i=pNetList.size()-1;i>=0;i--){
				pNetView = pNetList.elementAt(i);
				// Only views whose state is 1 count as OK.
				if(pNetView.getState() == 1)cnt++;
			}
		}
		return cnt;
	}
//////////////////////////////////////////////////////////////
// add+remove+find+refresh
//////////////////////////////////////////////////////////////
	/**
	 * 添加一个路由视图
	 * @param pNetView ViewAtomicPrivateNet
	 */
	private void addPrivateNetViewToPool(ViewAtomicPrivateNet pNetView,int index){
		if(pNetView == null)
			return;
		// Inserting at the same index in the list and in the container keeps the two orders
		// identical.
		pNetList.insertElementAt(pNetView,index);
		add(pNetView,index);
	}
//////////////////////////////////////////////////////////////
	/**
	 * 删除一个路由视图
	 * @param pNetView ViewAtomicPrivateNet
	 */
	private void removePrivateNetViewFromPool(ViewAtomicPrivateNet pNetView){
		if(pNetView == null)
			return;

		// Focus is dropped before the view id is released and the view is detached.
		if(pNetView.isViewGaindFocus()){
			GuiCenter.removeFocusView(pNetView);
		}
		pNetView.releaseViewID();//释放view id
		pNetList.remove(pNetView);
		remove(pNetView);
	}
//////////////////////////////////////////////////////////////
	/**
	 * 查找Pool中是否存在名为netname的路由，如有返回，否则返回null
	 * @param netname String 路由名
	 * @return ViewAtomicPrivateNet
	 */
	public ViewAtomicPrivateNet findPrivateNet(String netname){
		// A name that RoseString.isNull rejects returns null without searching.
		if(RoseString.isNull(netname))
			return null;

		synchronized(dataLock){
			ViewAtomicPrivateNet pNetView = null;
			for(int i=pNetList.size()-1;i>=0;i--){
				pNetView = pNetList.elementAt(i);
				if(pNetView != null){
					if(pNetView.isThis(netname))
						return pNetView;
				}
			}
		}
		return null;
	}
//////////////////////////////////////////////////////////////
	/**
	 * @param netname String
	 * @return ViewAtomicPrivateNet
	 */
	public ViewAtomicPrivateNet findOtherPrivateNetView(String netname){
		if(netname == null)
			return null;
		return serverUnit.findOtherPrivateNetView(netname);
	}
//////////////////////////////////////////////////////////////
	/**
	 * 重新刷新所有路由状态
	 * @param status struct_status_info路由状态信息对象
	 */
	public void refreshPrivateNetState(struct_status_info status){
		synchronized(dataLock){
			ViewAtomicPrivateNet pNetView = null;
			for(int i=pNetList.size()-1;i>=0;i--){
				pNetView = pNetList.elementAt(i);
				if(pNetView != null){
					// A null status gives every view state 2; the OK count is then recomputed from
					// the new states.
					pNetView.setState(status == null?2:status.getPrivateNetState(pNetView.getPNetName()));
				}
			}
		}
		serverUnit.setServerLocalOkPathCount(getOKPathCountInLocalServer());
	}
	/**
	 * 重新刷新所有路由资源
	 * @param list Vector
	 * @param status struct_status_info 路由状态信息对象
	 */
	public void refreshPrivateNet(Vector<StructPathObject> list,struct_status_info status){
		boolean needRepaint = false;
		// A null or empty list clears the pool and always forces a relayout.
		if(list == null || list.size() == 0){
			clearAllPrivateNet();
			needRepaint = true;
		}else{
			synchronized(dataLock){
				boolean find = false;
				ViewAtomicPrivateNet pNetView = null;
				String focusPnetName = null;
				StructPathObject pathObj = null;
				String pathName = null;
				for(int i=pNetList.size()-1;i>=0;i--){
					pNetView = pNetList.elementAt(i);
					if(pNetView != null){
						pathName = pNetView.getPNetName();
						find = false;
						for(int j=list.size()-1;j>=0;j--){
							pathObj = list.elementAt(j);
							if(pathObj != null){
								if(pathObj.isThis(pathName)){//已经存在相同pnet对象
									find = true;
									// Matched entries are removed from the caller's list, so it is
									// changed by this call. Example: pool {A,B} and list {B,C}
									// remove A, keep B with a new state, and leave {C} to be
									// added, giving pool {C,B}.
									list.remove(j);
									pNetView.setState(status == null? 2:status.getPrivateNetState(pathName));
									break;
								}
							}
						}
						//pool中原数据没有相同的，本次更新为新数据，故移除
						if(!find){
							removePrivateNetViewFromPool(pNetView);
							needRepaint = true;
						}
					}
				}
				//将剩余pnet信息插入pool
				if(list.size()>0){
					// Focus type 3 means a path view holds focus; its name is saved so a newly
					// built view with that name can take focus again.
					if(GuiCenter.getFocusType() == 3)//当前焦点为路由
					{
						pNetView = (ViewAtomicPrivateNet)GuiCenter.getFocusObject();
						if(pNetView != null)
							focusPnetName = pNetView.getPNetName();
					}
					// Walking the leftovers backwards while inserting each at index 0 keeps list
					// order: for {C,D}, D goes in first and then C, giving {C,D,...}.
					for(int i=list.size()-1;i>=0;i--){
						pathObj = list.elementAt(i);
						if(pathObj != null){
							pathName = pathObj.GetName();
							pNetView = new ViewAtomicPrivateNet(this);
							pNetView.setData(pathObj);
							pNetView.setState(status == null? 2:status.getPrivateNetState(pathName));
							addPrivateNetViewToPool(pNetView,0);
							//add focus view
							if(focusPnetName != null && pNetView.isThis(focusPnetName)){
								GuiCenter.addFocusView(pNetView);
								// Clearing the name lets at most one new view receive focus.
								focusPnetName = null;
							}
							needRepaint = true;
						}
					}
				}
			}

			// The counts are set after dataLock is released; each helper takes the lock itself.
			serverUnit.setServerLocalOkPathCount(getOKPathCountInLocalServer());
			serverUnit.setServerLocalPathCount(getPrivateNetCount());
		}
		// Relayout and repaint happen only when a view was added or removed; changes that only
		// update state skip them.
		if(needRepaint){
			this.invalidate();
			this.validate();
			this.repaint();
		}
	}
	/**
	 * @return int 返回当前pool中pnet个数
	 */
	private int getPrivateNetCount(){
		synchronized(dataLock){
			return pNetList.size();
		}
	}
	/**
	 * @return int 获取真实高度
	 */
	public int getRealHeight(){
		if(RoseConst.isCenterViewRep)
			return OPT_POOL_HEIGHT;

		double scale = ViewClusterList.instance().getSizeChangeScale();
		// With no views, the default height is scaled, for example ceil(20 * 1.5) = 30.
		if(pNetList.size() == 0)
			return (int)Math.ceil(POOL_HEIGHT * scale); //如果当前没有组，返回默认值
		return (pNetList.get(0).getRealHeight()) + ((int)Math.ceil(PRIVATE_NET_TOP_BOTTOM_GAP * scale)*2);
	}
	/**
	 * 获取PathView列表
	 * Vector<ViewAtomicPrivateNet>
	 */
	public Vector<ViewAtomicPrivateNet> GetNetList(){
		// Returns the live list rather than a copy, so callers see and share later changes.
		return pNetList;
	}

	
}
