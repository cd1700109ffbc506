/*
 * Builds the network-card-group tree shown in the cluster resource detail view and its right-click
 * menu. Calls go through a single shared instance, so the last `getInstance(resHost, extOperate)`
 * call decides which host and operation context every tree method reads. The root wraps the host's
 * card-group list, each group is a child, and each group's node entries are leaves whose value is
 * the card names of that group. Menus go through the shared `ResDetailPopMenu`: `updateMenuState`
 * resets it and `showPopup` fills it for the clicked group.
 */
package rose.res.data;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResourceDetail;
import rose.base.ResHost;
import rose.res.resImage.ResImages;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupList;
import rose.res.struct.StructNicList;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

/**
 * 解析集群资源-网络资源组
 * 
 */
public class ResNicDetail implements InterfaceResourceDetail
{
	// 当前dll管理资源
	private ResHost                  mResHost;
	/**
	 * Popup shared with other detail views; its contents are reset by `initNic` before each use.
	 */
	private ResDetailPopMenu         popUnit;
	private InterfaceExtOperate      mExtOperate;
	/**
	 * "Create" entry added by `addMenuItems`; `confirmMenu` enables or disables it.
	 */
	private JMenuItem                miAdd = ( JMenuItem ) ResComponentFactory.getComponent( JMenuItem.class );

	// 当前对象实例
	private static ResNicDetail      instance = null;

	/**
	 * 获取当前对象的实例
	 * 
	 * @return InterfaceResourceDetail
	 */
	public static InterfaceResourceDetail getInstance()
	{
		// Returns null until the two-argument `getInstance` has run once.
		return instance;
	}

	/**
	 * 获取当前对象的实例
	 * 
	 * @return InterfaceResourceDetail
	 */
	public static InterfaceResourceDetail getInstance( ResHost resHost, InterfaceExtOperate extOperate )
	{
		// 如果实例是空的话，那么重新加载
		if ( instance == null )
		{
			// The instance is created only once; later calls reuse it.
			instance = new ResNicDetail();
		}
		// Runs on every call, so the newest host and operation context replace the ones held
		// before.
		instance.initialize( resHost, extOperate );
		return instance;
	}

	/**
	 * 初始化
	 */
	private void initialize( ResHost resHost, InterfaceExtOperate extOperate )
	{
		mResHost = resHost;
		mExtOperate = extOperate;
	}

	/**
	 * 构造函数
	 */
	public ResNicDetail()
	{
		// Fetched once in the constructor; the menu item's listener below forwards clicks to this
		// same popup.
		popUnit = ResDetailPopMenu.getInstance();

		// 添加菜单项事件监听
		miAdd.addActionListener( new ActionListener()
		{
			public void actionPerformed( final ActionEvent e )
			{
				// Creation logic lives in the shared popup, which reads whatever group `initNic`
				// last gave it.
				popUnit.miAdd_actionPerformed();
			}
		} );

		// Sets the item's text from its language key at construction.
		installMutiLanguage();
	}

	/**
	 * 多语言
	 */
	public void installMutiLanguage()
	{
		Object[][] list = new Object[][] { 
				{ miAdd, "VIEW_POPUP_MI_CREATE" }
		};
		ResLanguageTools.installMultiLanguage( list );
	}

	/***
	 * 设置ExtOperate
	 * 
	 * @param extOperate
	 *            InterfaceExtOperate
	 */
	public void setExtOperate( InterfaceExtOperate extOperate )
	{
		// Replaces the context that `confirmMenu` and `getChildren` use, without changing the
		// host.
		mExtOperate = extOperate;
	}

	/**
	 * 获取指定服务器数组属性
	 * 
	 * @param nicGroupInfo
	 *            StructNicGroup
	 * @return String
	 */
	private String getNicGroupServerListValue( ResHost resHost, StructNicGroup nicGroupInfo )
	{
		// Each failure path returns the same "Unknow" text, which becomes the leaf's displayed
		// value.
		if ( nicGroupInfo == null )
		{
			return "Unknow";
		}

		if ( resHost == null )
		{
			return "Unknow";
		}

		ResourceCacheImpl resCacheImpl = ( ResourceCacheImpl ) resHost.getResourceCache();
		StructNicList nicList = resCacheImpl.getNicList();
		if ( nicList == null )
		{
			return "Unknow";
		}

		// An empty cached card list triggers a load, and the list is fetched again so names
		// resolve on this call.
		if ( nicList.getNicInfoList().size() == 0 )
		{
			resCacheImpl.loadNicList();
			nicList = resCacheImpl.getNicList();
		}

		// Looks the group up again by id in the host's current group list, so names come from that
		// list rather than from the node's own copy.
		StructNicGroupList nicGroupList = ResSys.getNicGroupList( resHost, false );
		if ( nicGroupList == null )
		{
			return "Unknow";
		}

		StructNicGroup nicGroup = nicGroupList.getNicGroup( nicGroupInfo.getGroupId() );
		if ( nicGroup != null )
		{
			// Maps the group's card ids to their names through the host's card list.
			return nicList.getNicNameList( nicGroup.getNicIdList() );
		}
		else
		{
			return "Unknow";
		}
	}

	/**
	 * 添加资源组项
	 * 
	 * @param popup
	 *            JPopupMenu 菜单项
	 */
	public void addMenuItems( final JPopupMenu popup )
	{
		// 添加创建资源项
		popup.add( miAdd );
	}

	/**
	 * 显示一个静态Popup菜单
	 * 
	 * @param comp
	 *            指定的菜单所属组件
	 * @param e
	 *            鼠标事件
	 * @param extOperate
	 *            InterfaceExtOperate
	 * @param obj
	 *            当前弹出的菜单树节点
	 */
	public void showPopup( final Component comp, final MouseEvent e, final InterfaceExtOperate extOperate, final Object obj )
	{
		final ResObject resObj = ( ResObject ) obj;
		// Only group nodes get a popup; clicks on the root or on leaves are ignored.
		if ( resObj != null && resObj.tag_o instanceof StructNicGroup )
		{
			// Passes the clicked group so the popup acts on it; `updateMenuState` passes null here
			// instead.
			popUnit.initNic( mResHost, ( StructNicGroup ) resObj.tag_o, extOperate );
			popUnit.showPopup( comp, e, 1 );
		}
	}

	/**
	 * 更新资源组相关目录的菜单信息
	 * 
	 * @param extOperate
	 *            InterfaceExtOperate
	 * @param dClusterList
	 *            List
	 * @param resObj
	 *            当前弹出的菜单树节点
	 */
	public void updateMenuState( final InterfaceExtOperate extOperate, final List<ResHost> dClusterList, final Object resObj )
	{
		// Uses the same type code 1 that `showPopup` passes when it opens the menu.
		popUnit.setDetailType( 1 );
		popUnit.initNic( mResHost, null, extOperate );
		confirmMenu();
	}

	/**
	 * 确定哪些菜单可用
	 */
	private void confirmMenu()
	{
		// The create item is disabled when either the engineer or the monitor user check is true,
		// and enabled otherwise.
		boolean isResExistEngineerUser = ResOperate.isClusterExistEngineerUser( mExtOperate );
		boolean isResExistMonitorUser = ResOperate.isClusterExistMonitorUser( mExtOperate );
		miAdd.setEnabled( true );
		if ( isResExistMonitorUser || isResExistEngineerUser )
		{
			miAdd.setEnabled( false );
		}
	}

	/**
	 * 获取树形结构的根节点
	 * 
	 * @return Object 树形结构的根节点
	 */
	public Object getRoot()
	{
		// 获取网卡组列表
		StructNicGroupList nicGroupList = ResSys.getNicGroupList( mResHost, false );
		// With no group list the tree has no root.
		if ( nicGroupList == null )
		{
			return null;
		}
		// The root's value text is empty, so `getResValue` shows nothing for it.
		return new ResObject( nicGroupList, "" );
	}

	/**
	 * 指定节点的子节点个数
	 * 
	 * @param parent
	 *            上一级节点对象
	 * @return int
	 */
	public int getChildCnt( final Object parent )
	{
		ResObject parResObj = ( ResObject ) parent;
		// Tree depth is decided by the type of `tag_o`: list, then group, then leaf. Leaves hold a
		// String, fall through and report 0 children.
		if ( parResObj.tag_o instanceof StructNicGroupList )
		{
			return ( ( StructNicGroupList ) parResObj.tag_o ).getNicGroupCnt();
		}
		else if ( parResObj.tag_o instanceof StructNicGroup )
		{
			return ( ( StructNicGroup ) parResObj.tag_o ).getNodeCnt();
		}
		return 0;
	}

	/**
	 * 获取该节点的子节点
	 * 
	 * @param parent
	 *            上级节点
	 * @param index
	 *            该节点的索引值
	 * @return 指定索引值的子节点
	 */
	public Object getChildren( final Object parent, final int index )
	{
		ResObject childObj = null;
		ResObject parResObj = ( ResObject ) parent;
		// A new node is built on every call, so the tree gets fresh objects rather than cached
		// ones.
		childObj = new ResObject();
		if ( parResObj.tag_o instanceof StructNicGroupList )
		{
			StructNicGroup nicGroup = ( ( StructNicGroupList ) parResObj.tag_o ).getNicGroupList().get( index );
			childObj.tag_o = nicGroup;
			// The group's value column shows what `getUsedGroupByResource` returns for this group
			// id.
			childObj.tag_s = ResSys.getUsedGroupByResource( mResHost, nicGroup.getGroupId(), 0 );
		}
		else if ( parResObj.tag_o instanceof StructNicGroup )
		{
			StructNicGroup nicGroup = ( StructNicGroup ) parResObj.tag_o;
			// Resolves the node entry against the hosts related to the current host; `mExtOperate`
			// must be set before this runs.
			ResHost resHost = ResOperate.findResHostByServerGUIDInList( mExtOperate.getRelationServer( mResHost ), nicGroup.getNode( index ) );
			// Shows the server name when the host is found and the raw node entry otherwise; for
			// example, an entry with no matching host displays as the entry's own text.
			childObj.tag_o = ( null != resHost ) ? resHost.getServerName() : nicGroup.getNode( index );
			// Passes the found host, which may be null, in which case the value is "Unknow".
			childObj.tag_s = getNicGroupServerListValue( resHost, nicGroup );
		}

		return childObj;
	}

	/**
	 * 获取节点的图标
	 * 
	 * @param obj
	 *            树形结构节点对象
	 * @return Icon 节点图标
	 */
	public Icon getResIcon( final Object obj )
	{
		ResObject resObj = ( ResObject ) obj;
		if ( resObj.tag_o instanceof StructNicGroupList )
		{
			// Only the root gets the list icon; groups and leaves share the expand icon.
			return ResImages.icon_view_tree_nic_group_list;
		}
		else
		{
			return ResImages.icon_view_detail_expand_tree_node;
		}
	}

	/**
	 * 获取节点的值
	 * 
	 * @param obj
	 *            树形结构节点对象
	 * 
	 * @return String 节点的值
	 */
	public String getResName( final Object obj )
	{
		ResObject resObj = ( ResObject ) obj;
		if ( resObj.tag_o instanceof StructNicGroup )
		{
			return ( ( StructNicGroup ) resObj.tag_o ).getNicGroupName();
		}
		else if ( resObj.tag_o instanceof String )
		{
			return resObj.tag_o.toString();
		}
		else if ( resObj.tag_o instanceof StructNicGroupList )
		{
			// The root shows the localized list label rather than a value from the data.
			return ResLanguage.view_tree_nic_group_list.tag_s;
		}
		return "";
	}

	/**
	 * 获取节点的值
	 * 
	 * @param obj
	 *            树形结构节点对象
	 * 
	 * @return Object 节点的值
	 */
	public Object getResValue( final Object obj )
	{
		ResObject resObj = ( ResObject ) obj;

		// Gives the used-group text for groups, card names for leaves, and "" for the root.
		return resObj.tag_s;
	}

	/**
	 * 获取节点的状态
	 * 
	 * @param obj
	 *            树形结构节点对象
	 * 
	 * @return String 节点的状态
	 */
	public String getResStatusStr( final Object obj )
	{
		return "";
	}
}
