/*
 * Builds the Swing tile for one app service in a view pool: a state text row, an "active IP" row
 * and a layered icon that changes with the job and resource state. The constructor removes the
 * panel's existing mouse listeners and lays out three GridBag rows. It stacks a base icon and two
 * overlay labels in a JLayeredPane and registers for language changes. setAppServiceData, setState
 * and updateLanguage all refresh the text through refreshDesc, while refreshIcon picks a
 * three-image array by state and indexes it by focus. releaseViewID undoes the language
 * registration made in the constructor.
 */
package view;

import Interface.LangauageObserver;

import gui.GuiImages;
import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import language.GuiLanguageTools;

import rose.res.struct.StructResInfo;
import rose.res.struct.StructResIpData;

import server.IOServer;

import struct.struct_app_service_object;
import struct.struct_status_info;
import struct.struct_target_connection_status;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysDefine;

import util.RoseTools;

/**
 * @desc	业务视图
 */
public class ViewAtomicAppServiceEx2 extends ViewAtomicAppService implements LangauageObserver
{
	private static final long	serialVersionUID				= 1L;

	/** 业务图标的Dimension */
	public static final Dimension	JOB_ICON_SIZE					= RoseConst.isSupportSmallJobView ? new Dimension(57, 44) : new Dimension(
																			77, 64);								;

	/**
	 * Must match the height of JOB_ICON_SIZE under the same flag (44 or 64), because the three
	 * icon labels are given exactly these bounds inside the layered pane; change both together.
	 */
	public static final int			JOB_ICON_HEIGHT					= RoseConst.isSupportSmallJobView ? 44 : 64;

	/**
	 * Width twin of JOB_ICON_HEIGHT (57 or 77); it also sets the target size of every loadGifIcon
	 * call in the static icon arrays below.
	 */
	public static final int			JOB_ICON_WIDTH					= RoseConst.isSupportSmallJobView ? 57 : 77;

	/** 图标组件 */
	private JLayeredPane					iconLayeredpan					= new JLayeredPane();

	/**
	 * Overlay on MODAL_LAYER, above lbIcon; refreshIcon shows it whenever the job state is not
	 * idle.
	 */
	private MyIconLabel			lbBusyIcon	= new MyIconLabel();
	
	/**
	 * Topmost overlay on DRAG_LAYER; refreshIcon shows it only when the resource info reports both
	 * configuration distributed and exist-start.
	 */
	private MyIconLabel			lbExitsStartIcon				= new MyIconLabel();
	
	/**
	 * Base icon on PALETTE_LAYER whose image refreshIcon swaps; it is also the only component that
	 * gets the click adapter, and getStatusIconView returns it without the overlays.
	 */
	private MyIconLabel					lbIcon							= new MyIconLabel();

	/** 上下描述信息的label */
	private JLabel							lbRunInThis						= new JLabel();

	/**
	 * Caption shown left of the IP value; its tooltip carries the full IP list, and refreshDesc
	 * blanks it when the service is inactive or a global target.
	 */
	private JLabel							lbForActIp						= new JLabel();

	/**
	 * Shows only the first active IP, followed by "..." when there are more, or the NOT_CONFIG
	 * text when there are none.
	 */
	private JLabel							lbActIp							= new JLabel();

	/**
	 * 当前业务视图（本机）应用状态信息的国际化资源项
	 */
	private String							appStateLanRes					= "APP_OFFLINE";

	/**
	 * 视图高度（去掉共享磁盘区域高度后的剩余高度）
	 */
	public static final int	VIEW_NORMAL_HEIGHT					= 113;

	/**
	 * 视图高度（有共享磁盘之前）
	 */
	private static final int				LAST_VIEW_WITH_DISK_HEIGHT		= VIEW_NORMAL_HEIGHT;

	/**
	 * Lower bound on the tile width; VIEW_MAX_WIDTH (128) is also used as the preferred width in
	 * setSizeForScale.
	 */
	private static final int				VIEW_MIN_WIDTH					= 100;

	private static final int				VIEW_MAX_WIDTH					= 128;

	/** 业务根据对应资源状态显示的图标 - 正在运行 */
	private static final String	JOB_BUSY_ICON_DIR				= "images/optimizeIcon/view_center/resource_group/app/view_res_group_busy.png";

	/**
	 * Image path for the exist-start overlay, loaded into JOB_EXITS_START_ICON further down.
	 */
	private static final String	JOB_EXITS_START_DIR				= "images/optimizeIcon/view_center/resource_group/app/view_res_group_exits_start.png";
	
	/**
	 * Static icon fields declared lower in the file are already set when this constructor runs,
	 * because class initialization finishes before any instance is built.
	 */
	public ViewAtomicAppServiceEx2(ViewAppServicePool pool)
	{
		super(pool);
		// Listeners present at this point were added while super(pool) ran. Removing them makes
		// the panel itself ignore the mouse, so clicks are handled only by the adapter put on
		// lbIcon below.
		for(MouseMotionListener elem:this.getMouseMotionListeners()){
			this.removeMouseMotionListener(elem);
		}
		for(MouseListener elem:this.getMouseListeners()){
			this.removeMouseListener(elem);
		}
		// Must precede installComponents, whose add calls pass GridBagConstraints that only
		// GridBagLayout accepts.
		this.setLayout(new GridBagLayout());
		installComponents();
		lbIcon.addMouseListener(new view_atomic_app_service_this_mouseAdapter(this));
		initComponents();
		// 国际化
		GuiMain.registerLanguageObserver(this);
		// Width may vary between 100 and 128 while the height is pinned at 113, the same value
		// getRealHeight reports.
		this.setMaximumSize(new Dimension(VIEW_MAX_WIDTH, VIEW_NORMAL_HEIGHT));
		this.setMinimumSize(new Dimension(VIEW_MIN_WIDTH, VIEW_NORMAL_HEIGHT));
		// The busy overlay gets its image and bounds only if the image field is non-null;
		// otherwise the label stays empty.
		if(null != JOB_BUSY_ICON)
		{
			lbBusyIcon.setIcon(JOB_BUSY_ICON,true);
			// JLayeredPane has no layout manager by default, so each child needs explicit bounds
			// or it is not painted.
			lbBusyIcon.setBounds(0, 0, JOB_ICON_WIDTH, JOB_ICON_HEIGHT);
		}
		if(null != JOB_EXITS_START_ICON){
			lbExitsStartIcon.setIcon(JOB_EXITS_START_ICON, true);
			lbExitsStartIcon.setBounds(0, 0, JOB_ICON_WIDTH, JOB_ICON_HEIGHT);
		}
		iconLayeredpan.setOpaque(false);
		// PALETTE_LAYER (100) < MODAL_LAYER (200) < DRAG_LAYER (400), so both overlays paint over
		// the state icon and the exist-start mark paints over the busy mark.
		iconLayeredpan.add(lbIcon,JLayeredPane.PALETTE_LAYER);
		iconLayeredpan.add(lbBusyIcon,JLayeredPane.MODAL_LAYER);
		iconLayeredpan.add(lbExitsStartIcon,JLayeredPane.DRAG_LAYER);
		// Both overlays start hidden until the first refreshIcon call decides their visibility.
		lbBusyIcon.setVisible(false);
		lbExitsStartIcon.setVisible(false);
		// With a null layout the layered pane cannot compute a size from its children, so the
		// GridBag cell would collapse without these explicit sizes.
		iconLayeredpan.setPreferredSize(JOB_ICON_SIZE);
		iconLayeredpan.setMinimumSize(JOB_ICON_SIZE);
		if(null != JOB_BUSY_ICON)
		{
			iconLayeredpan.setPreferredSize(JOB_ICON_SIZE);
			iconLayeredpan.setMinimumSize(JOB_ICON_SIZE);
		}
		if(null != JOB_EXITS_START_ICON){
			iconLayeredpan.setPreferredSize(JOB_ICON_SIZE);
			iconLayeredpan.setMinimumSize(JOB_ICON_SIZE);
		}
	}

	/**
	 * @return	图标label
	 */
	@Override
	public JComponent getStatusIconView()
	{
		return lbIcon;
	}

	/**
	 * 设置业务组的静态数据
	 * @param pJI
	 */
	@Override
	public void setAppServiceData(struct_app_service_object pJI)
	{
		// The superclass stores the data first, because refreshDesc reads it back through
		// GetData().
		super.setAppServiceData(pJI);
		refreshDesc();
	}

	/**
	 * 设置业务的当前状态
	 * @param stat
	 */
	@Override
	public void setState(struct_status_info stat, int order)
	{
		// The text is refreshed after the superclass records the new state, since
		// isAppServiceActive and isAppServiceBringIn depend on it.
		super.setState(stat, order);
		refreshDesc();
	}

	/**
	 * 刷新业务应用状态、活动IP描述文字
	 */
	private void refreshDesc()
	{
		// Inactive services and global targets show no description at all; every text label is set
		// to the empty string.
		if (!isAppServiceActive() || isGlobalTarget())
		{
			lbForActIp.setText("");
			lbForActIp.setText("");
			lbRunInThis.setText("");
			lbActIp.setText("");
		}
		else
		{
			// Looked up on each call rather than cached, so a language switch that routes through
			// updateLanguage picks up the new caption.
			lbForActIp.setText(GuiLanguageTools.getResource("DETAIL_TXT_ACTIVE_IP"));
			
			// The resource key depends only on whether the service is brought in on this server;
			// the chosen key is kept in appStateLanRes.
			if(isAppServiceBringIn()){
				appStateLanRes = "JOB_RUNNING_ON_THIS_SRV";
			}else{
				appStateLanRes = "APP_OFFLINE";
			}
			
			lbRunInThis.setText(GuiLanguageTools.getResource(appStateLanRes));

			// Called only on the active, non-global path, so the IP labels of an inactive tile
			// keep the empty text set above.
			setActiveIpValue(this.GetData().getAppServiceData(), getIOServer());
		}
	}

	/**
	 * 设置业务IP描述信息
	 * @param	job	业务数据
	 */
	private void setActiveIpValue(struct_app_service_object job, IOServer ioSrv)
	{
		// ipStr is the short label text and ipToolTipText the full list. For IPs A, B and C the
		// label reads "A..." and the tooltip reads "A B C " (space-separated, with a trailing
		// space).
		StringBuilder ipStr = new StringBuilder();
		StringBuilder ipToolTipText = new StringBuilder();

		Vector<String> ipVec = null;
		Vector<StructResIpData> ipDataVec = null;
		
		// With the resource-manager module, active IPs are queried from the server by the job's
		// resource GUID; otherwise they are read from the job's own IP data.
		if(RoseConst.SUPPORT_RESMGR_MODULE)
		{
			ipDataVec = ioSrv.getAllActiveIPStr(RoseTools.convert2ResStructGuid(job.getBase().getResGuid()));
			// A null or empty result leaves ipStr empty, which leads to the NOT_CONFIG text below.
			if(ipDataVec != null && !ipDataVec.isEmpty())
			{
				ipStr.append(ipDataVec.get(0).getIPAddr().toString());
				if (ipDataVec.size() > 1)
				{
					ipStr.append("...");
				}
				for (StructResIpData ip : ipDataVec)
				{
					ipToolTipText.append(ip.getIPAddr().toString());
					ipToolTipText.append(" ");
				}
			}
			
		}
		else
		{
			// Unlike the branch above, this result is iterated without a null or empty check.
			ipVec = job.getIp().getActiveIpString();
			for (String ip : ipVec)
			{
				ipToolTipText.append(ip);
				ipToolTipText.append(" ");
				// Appends to the label whenever the current string equals the list's first entry
				// (indexOf reports the first match), then adds "..." if the list holds more than
				// one entry.
				if (ipVec.indexOf(ip) == 0)
				{
					ipStr.append(ip);
					if (ipVec.size() > 1)
					{
						ipStr.append("...");
					}
				}
			}			
		}

		// An empty label string means no IP was found; both tooltips are cleared so stale
		// addresses from an earlier refresh do not remain.
		if (ipStr.toString().isEmpty())
		{
			lbActIp.setToolTipText("");
			lbForActIp.setToolTipText("");
			lbActIp.setText(GuiLanguageTools.getResource("NOT_CONFIG"));
		}
		else
		{
			// The caption and the value share the same full-list tooltip, so hovering either one
			// shows every IP.
			lbForActIp.setToolTipText(ipToolTipText.toString());
			lbActIp.setToolTipText(ipToolTipText.toString());
			lbActIp.setText(ipStr.toString());
		}
	}

	/**
	 * 释放分配的ID，供新的视图对象使用。
	 */
	@Override
	public void releaseViewID()
	{
		// The ID is released through the superclass first, then the observer registered in the
		// constructor is removed, so a released view no longer receives language updates.
		super.releaseViewID();
		GuiMain.unRegisterLanguageObserver(ViewAtomicAppServiceEx2.this);
	}

	/**
	 * @return	返回不包含LOG区域的本视图高度
	 */
	@Override
	public int getRealHeight()
	{
		// A fixed 113 regardless of the shared-disk line; the constructor pins the same height.
		return VIEW_NORMAL_HEIGHT;
	}

	/**
	 * 缩放
	 */
	@Override
	public void setSizeForScale()
	{
		// Both branches give 128 x 113, because LAST_VIEW_WITH_DISK_HEIGHT is defined as
		// VIEW_NORMAL_HEIGHT.
		if (isShareDiskLineVisible())
		{
			this.setPreferredSize(new Dimension(VIEW_MAX_WIDTH, VIEW_NORMAL_HEIGHT));
		}
		else
		{
			this.setPreferredSize(new Dimension(VIEW_MAX_WIDTH, LAST_VIEW_WITH_DISK_HEIGHT));
		}
	}

	/**
	 * 根据任务的实时状态更换图标
	 */
	@Override
	public void refreshIcon()
	{
		// Picks one of the icon arrays from the job-state code plus the resource info, then one of
		// its three images from the focus state, and finally updates both overlays.
		IOServer IOSrv = getIOServer();
		struct_app_service_object job = GetData().getAppServiceData();
		// Without service data the method returns early, leaving the icon and overlays as they
		// were.
		if (null == job)
			return;

		// The monitor-error flag starts from the job state, and the resource info below can only
		// turn it on, never off.
		boolean isMonitorErr = getJobState().isJobMonitorError();
		boolean isStdSrvCanTakeover = getJobState().isStandbyServerCanTakeover();
		boolean isActive = isAppServiceActive();
		boolean isGlobalActive = RoseSys.isActiveJob(getJobState().getGlobalState());
		// The resource info may be null, in which case the partial, abnormal, exist-start and
		// config-distributed flags all stay false.
		StructResInfo resInfo = this.getResInfo(IOSrv, job);
		boolean isPart = false;
		boolean isAbnormal = false;
		boolean existStart = false;
		boolean isConfigDistributed = false;
		if (resInfo != null)
		{
			isConfigDistributed = resInfo.isConfigDistributed();
			existStart = resInfo.isExistStart();
			// Partial means the online count differs from the total. For example, 3 resources with
			// 2 online gives isPart = true and selects the *_PART_* arrays.
			isPart = (resInfo.getResCount() != resInfo.getOnlineResCnt());
			int resState = resInfo.getStatus();
			isAbnormal = (resState == 3); // 资源异常
			// Resource status 2 forces the monitor-error icons even when the job state itself
			// reported no monitor error.
			if (resState == 2) // 资源监控错误
			{
				isMonitorErr = true;
			}
		}

		// 第一个元素 -- 正常 第二个元素 -- 鼠标放置 第三个元素 -- 鼠标双击选中
		ImageIcon[] icons = null;
		// Passed as the second argument of setIcon; only state 56 clears it, and that case selects
		// the "will" arrays, most of which are built by loadGifIcon at JOB_ICON_WIDTH x
		// JOB_ICON_HEIGHT.
		boolean isNeedZoom = true;

		switch (getJobState().getJobState())
		{
		// A state of -1 returns before any icon or overlay is touched, so the previous picture
		// stays on screen.
		case -1:		// 正在获得
			return;
		case 54:	// 活动离线
			icons = SRC_ACT_OFFLINE_ICONS;
			break;
		case 55:	// 备机离线
			icons = STD_OFFLINE_ICONS;
			break;
		case 56:		// 无法提供服务
			// The global state chooses between the source-active (SRC) and target-active (TAG)
			// sets; isPart then chooses the partial variant.
			if (isGlobalActive)
			{
				icons = isPart ? SRC_ACT_PART_WILL_ICONS : SRC_ACT_WILL_ICONS;
			}
			else
			{
				icons = isPart ? TAG_ACT_PART_WILL_ICONS : TAG_ACT_WILL_ICONS;
			}
			isNeedZoom = false;
			break;
		case 57:	// 备机异常
			icons = STD_ONLINE_ERR_ICONS;
			break;
		// Precedence within each family is monitor error, then abnormal, then OK, each in its
		// partial or full variant. For example, an active, globally active service with no monitor
		// error, not abnormal and 2 of 3 resources online gets SRC_ACT_PART_ONLINE_OK_ICONS.
		default:
			if (isActive)
			{
				if (isGlobalActive)
				{
					icons = isMonitorErr ? (isPart ? SRC_ACT_PART_ONLINE_ERR_ICONS : SRC_ACT_ONLINE_ERR_ICONS)
							: (isAbnormal ? (isPart ? SRC_ACT_PART_ONLINE_ABNORMAL_ICONS : SRC_ACT_ONLINE_ABNORMAL_ICONS) : (isPart ? SRC_ACT_PART_ONLINE_OK_ICONS
									: SRC_ACT_ONLINE_OK_ICONS));
				}
				else
				{
					icons = isMonitorErr ? (isPart ? TAG_ACT_PART_ONLINE_ERR_ICONS : TAG_ACT_ONLINE_ERR_ICONS)
							: (isAbnormal ? (isPart ? TAG_ACT_PART_ONLINE_ABNORMAL_ICONS : TAG_ACT_ONLINE_ABNORMAL_ICONS) : (isPart ? TAG_ACT_PART_ONLINE_OK_ICONS
									: TAG_ACT_ONLINE_OK_ICONS));
				}
			}
			else
			{
				// 目标端写暂停
				if (getCnntTargetState() == struct_target_connection_status.TAR_PAUSE)
				{
					icons = isMonitorErr ? (isPart ? STD_TGT_PART_WPAUSE_ERR_ICONS : STD_TGT_WPAUSE_ERR_ICONS)
							: (isAbnormal ? (isPart ? STD_TGT_PART_WPAUSE_ABNORMAL_ICONS : STD_TGT_WPAUSE_ABNORMAL_ICONS) : (isPart ? STD_TGT_PART_WPAUSE_OK_ICONS
									: STD_TGT_WPAUSE_OK_ICONS));
				}
				else
				{
					// Only this standby path consults isStdSrvCanTakeover: if takeover is possible
					// it shows the OK icons, otherwise the WARNING icons, under the same error and
					// abnormal precedence.
					icons = isMonitorErr ? (isPart ? STD_PART_ONLINE_ERR_ICONS : STD_ONLINE_ERR_ICONS)
							: (isAbnormal ? (isPart ? STD_PART_ONLINE_ABNORMAL_ICONS : STD_ONLINE_ABNORMAL_ICONS) : (isStdSrvCanTakeover ? (isPart ? STD_PART_ONLINE_OK_ICONS
									: STD_ONLINE_OK_ICONS)
									: (isPart ? STD_PART_ONLINE_WARNING_ICONS : STD_ONLINE_WARNING_ICONS)));
				}
			}

			break;
		}

		// The main-focus check wins over the gained-focus check, giving index 2, then 1, otherwise
		// 0. This relies on every array listing its images in normal, focus, selected order.
		int selStateIndex = isMainFocus() ? SEL_ICON_INDEX : (isViewGaindFocus() ? FOCUSE_ICON_INDEX : NORMAL_ICON_INDEX);

		// Every branch of the switch that does not return assigns icons, so the array is non-null
		// here.
		lbIcon.setIcon(icons[selStateIndex],isNeedZoom);
		
		// Bounds are reset after each icon change because the layered pane lays nothing out
		// itself.
		lbIcon.setBounds(0, 0, JOB_ICON_WIDTH, JOB_ICON_HEIGHT);
		
		// The busy overlay follows the job's idle flag on every refresh, independent of which
		// state icon was chosen.
		lbBusyIcon.setVisible(!getJobState().isJobIdle());
		
		// Both resource flags must be true; with no resource info, both are false and the overlay
		// hides.
		lbExitsStartIcon.setVisible(isConfigDistributed && existStart);
		
		this.lbIcon.validate();
		this.lbIcon.repaint();
	}

	/**
	 * Three GridBag rows in column 0: row 0 holds the state text, row 1 the caption-plus-IP panel,
	 * and row 2 the icon pane.
	 */
	private void installComponents()
	{
		// BorderLayout puts the caption at its natural width on the WEST and gives the remaining
		// width to the IP value in the CENTER.
		JPanel plActIP = new JPanel();
		plActIP.setOpaque(false);
		plActIP.setLayout(new BorderLayout());
		plActIP.add(lbForActIp, BorderLayout.WEST);
		plActIP.add(lbActIp, BorderLayout.CENTER);
		
		// The two text rows carry weight 1.0 and the icon row 0.0, so any spare height is shared
		// by the text rows and the icon keeps its size.
		add(lbRunInThis, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		// Horizontal fill stretches the IP panel across the tile so the centered IP value can use
		// the full width; the 5 px top inset separates it from the state text.
		add(plActIP, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 0), 0, 0));
		// No fill and zero weight keep the icon pane at JOB_ICON_SIZE, centered, with a 5 px gap
		// above it.
		add(iconLayeredpan, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
	}

	/**
	 * Applies the shared font and centered alignment to the three text labels; it is called once,
	 * from the constructor, after installComponents.
	 */
	private void initComponents()
	{
		lbRunInThis.setFont(SysDefine.GLOABLE_FONT);
		// A fixed 100 x 22 preferred size keeps row 0 the same height when refreshDesc clears its
		// text.
		lbRunInThis.setPreferredSize(new Dimension(100, 22));
		lbRunInThis.setHorizontalAlignment(SwingConstants.CENTER);

		lbForActIp.setFont(SysDefine.GLOABLE_FONT);
		lbForActIp.setHorizontalAlignment(SwingConstants.CENTER);

		lbActIp.setFont(SysDefine.GLOABLE_FONT);
		lbActIp.setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Only the text labels are rebuilt on a language change; icons do not depend on language.
	 */
	@Override
	public void updateLanguage()
	{
		refreshDesc();
	}

	/**
	 * Loaded once per class and shared by all tiles. The constructor checks it for null before
	 * using it.
	 */
	private static final ImageIcon	JOB_BUSY_ICON						= GuiImages.loadImageIcon(JOB_BUSY_ICON_DIR);
	
	/**
	 * Shared exist-start image; the constructor uses it only when it is non-null.
	 */
	private static final ImageIcon  JOB_EXITS_START_ICON				= GuiImages.loadImageIcon(JOB_EXITS_START_DIR);

	/**
	 * Three directories per family: source-active (active_active), target-active (standby_active)
	 * and standby. Each has normal, focus and selected subfolders with matching file names, and
	 * each array below joins the three folders to one file name.
	 */
	private static final String		SRC_ACT_NORMAL_ICON_DIR				= "images/optimizeIcon/view_center/resource_group/app/active_active/normal/";
	private static final String		SRC_ACT_FOCUS_ICON_DIR				= "images/optimizeIcon/view_center/resource_group/app/active_active/focus/";
	private static final String		SRC_ACT_SEL_ICON_DIR				= "images/optimizeIcon/view_center/resource_group/app/active_active/selected/";
	private static final String		TAG_ACT_NORMAL_ICON_DIR				= "images/optimizeIcon/view_center/resource_group/app/standby_active/normal/";
	private static final String		TAG_ACT_FOCUS_ICON_DIR				= "images/optimizeIcon/view_center/resource_group/app/standby_active/focus/";
	private static final String		TAG_ACT_SEL_ICON_DIR				= "images/optimizeIcon/view_center/resource_group/app/standby_active/selected/";
	private static final String		STD_NORMAL_ICON_DIR					= "images/optimizeIcon/view_center/resource_group/app/standby/normal/";
	private static final String		STD_FOCUS_ICON_DIR					= "images/optimizeIcon/view_center/resource_group/app/standby/focus/";
	private static final String		STD_SEL_ICON_DIR					= "images/optimizeIcon/view_center/resource_group/app/standby/selected/";

	// --以下所有图标名称 与 图标序号要对应
	private static final int			NORMAL_ICON_INDEX					= 0;
	/**
	 * FOCUSE_ICON_INDEX and SEL_ICON_INDEX must match the position of the focus and selected
	 * images in every array; refreshIcon indexes the arrays with these values directly.
	 */
	private static final int			FOCUSE_ICON_INDEX					= 1;
	private static final int			SEL_ICON_INDEX						= 2;

	/** 本机源状态图标(活动离线)[正常、经过、选中] */
	private static final ImageIcon[]	SRC_ACT_OFFLINE_ICONS				=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(SRC_ACT_NORMAL_ICON_DIR
																									+ "offline.png"
																					),
																					GuiImages.loadImageIcon(SRC_ACT_FOCUS_ICON_DIR
																									+ "offline.png"
																					),
																					GuiImages.loadImageIcon(SRC_ACT_SEL_ICON_DIR
																									+ "offline.png"
																					)
																			};
	/** 本机源状态图标(无法提供服务)[正常、经过、选中] */
	private static final ImageIcon[]	SRC_ACT_WILL_ICONS					=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadGifIcon(SRC_ACT_NORMAL_ICON_DIR
																									+ "will.gif",JOB_ICON_WIDTH,JOB_ICON_HEIGHT
																					),
																					GuiImages.loadGifIcon(SRC_ACT_FOCUS_ICON_DIR
																									+ "will.gif",JOB_ICON_WIDTH,JOB_ICON_HEIGHT
																					),
																					GuiImages.loadGifIcon(SRC_ACT_SEL_ICON_DIR
																									+ "will.gif",JOB_ICON_WIDTH,JOB_ICON_HEIGHT
																					)
																			};

	/**
	 * Used when the view is active, the global state is active and there is no monitor error, no
	 * abnormal status and no partial online.
	 */
	private static final ImageIcon[]	SRC_ACT_ONLINE_OK_ICONS				=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(SRC_ACT_NORMAL_ICON_DIR
																									+ "online_ok.png"
																					),
																					GuiImages.loadImageIcon(SRC_ACT_FOCUS_ICON_DIR
																									+ "online_ok.png"
																					),
																					GuiImages.loadImageIcon(SRC_ACT_SEL_ICON_DIR
																									+ "online_ok.png"
																					)
																			};

	/**
	 * Source-active with a monitor error, set either by the job state or by resource status 2, and
	 * all resources online.
	 */
	private static final ImageIcon[]	SRC_ACT_ONLINE_ERR_ICONS			=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(SRC_ACT_NORMAL_ICON_DIR
																									+ "online_err.png"
																					),
																					GuiImages.loadImageIcon(SRC_ACT_FOCUS_ICON_DIR
																									+ "online_err.png"
																					),
																					GuiImages.loadImageIcon(SRC_ACT_SEL_ICON_DIR
																									+ "online_err.png"
																					)
																			};

	/** 目标源状态图标(活动离线)[正常、经过、选中] */
	private static final ImageIcon[]	TAG_ACT_OFFLINE_ICONS				=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(TAG_ACT_NORMAL_ICON_DIR
																									+ "offline.png"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_FOCUS_ICON_DIR
																									+ "offline.png"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_SEL_ICON_DIR
																									+ "offline.png"
																					)
																			};
	/** 目标源状态图标(无法提供服务)[正常、经过、选中] */
	private static final ImageIcon[]	TAG_ACT_WILL_ICONS					=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadGifIcon(TAG_ACT_NORMAL_ICON_DIR
																									+ "will.gif",JOB_ICON_WIDTH,JOB_ICON_HEIGHT
																					),
																					GuiImages.loadGifIcon(TAG_ACT_FOCUS_ICON_DIR
																									+ "will.gif",JOB_ICON_WIDTH,JOB_ICON_HEIGHT
																					),
																					GuiImages.loadGifIcon(TAG_ACT_SEL_ICON_DIR
																									+ "will.gif",JOB_ICON_WIDTH,JOB_ICON_HEIGHT
																					)
																			};

	/**
	 * Counterpart of SRC_ACT_ONLINE_OK_ICONS for a view that is active while the global state is
	 * not.
	 */
	private static final ImageIcon[]	TAG_ACT_ONLINE_OK_ICONS				=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(TAG_ACT_NORMAL_ICON_DIR
																									+ "online_ok.png"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_FOCUS_ICON_DIR
																									+ "online_ok.png"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_SEL_ICON_DIR
																									+ "online_ok.png"
																					)
																			};

	/**
	 * Target-active with a monitor error and all resources online.
	 */
	private static final ImageIcon[]	TAG_ACT_ONLINE_ERR_ICONS			=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(TAG_ACT_NORMAL_ICON_DIR
																									+ "online_err.png"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_FOCUS_ICON_DIR
																									+ "online_err.png"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_SEL_ICON_DIR
																									+ "online_err.png"
																					)
																			};

	/** 备机状态图标(活动离线)[正常、经过、选中] */
	private static final ImageIcon[]	STD_OFFLINE_ICONS					=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
																									+ "offline.png"
																					),
																					GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
																									+ "offline.png"
																					),
																					GuiImages.loadImageIcon(STD_SEL_ICON_DIR
																									+ "offline.png"
																					)
																			};

	/**
	 * Standby view, not write-paused, with no error and no abnormal status, full online, and the
	 * standby server able to take over.
	 */
	private static final ImageIcon[]	STD_ONLINE_OK_ICONS					=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
																									+ "online_ok.png"
																					),
																					GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
																									+ "online_ok.png"
																					),
																					GuiImages.loadImageIcon(STD_SEL_ICON_DIR
																									+ "online_ok.png"
																					)
																			};

	/**
	 * Same as the standby OK case except that isStdSrvCanTakeover is false.
	 */
	private static final ImageIcon[]	STD_ONLINE_WARNING_ICONS			=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
																									+ "online_warning.png"
																					),
																					GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
																									+ "online_warning.png"
																					),
																					GuiImages.loadImageIcon(STD_SEL_ICON_DIR
																									+ "online_warning.png"
																					)
																			};

	/**
	 * Serves two paths: job state 57 directly, and a standby view with a monitor error and full
	 * online.
	 */
	private static final ImageIcon[]	STD_ONLINE_ERR_ICONS				=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
																									+ "online_err.png"
																					),
																					GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
																									+ "online_err.png"
																					),
																					GuiImages.loadImageIcon(STD_SEL_ICON_DIR
																									+ "online_err.png"
																					)
																			};

	/**
	 * Standby view whose target connection is TAR_PAUSE, with no error and no abnormal status,
	 * full online; the takeover flag is not consulted on the paused path.
	 */
	private static final ImageIcon[]	STD_TGT_WPAUSE_OK_ICONS				=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
																									+ "tgt_wpause_ok.png"
																					),
																					GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
																									+ "tgt_wpause_ok.png"
																					),
																					GuiImages.loadImageIcon(STD_SEL_ICON_DIR
																									+ "tgt_wpause_ok.png"
																					)
																			};

	/**
	 * Write-paused standby with a monitor error and full online.
	 */
	private static final ImageIcon[]	STD_TGT_WPAUSE_ERR_ICONS			=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
																									+ "tgt_wpause_err.png"
																					),
																					GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
																									+ "tgt_wpause_err.png"
																					),
																					GuiImages.loadImageIcon(STD_SEL_ICON_DIR
																									+ "tgt_wpause_err.png"
																					)
																			};

	/**
	 * Source-active partial-online OK case, chosen when the online count is below or otherwise
	 * differs from the total.
	 */
	private static final ImageIcon[]	SRC_ACT_PART_ONLINE_OK_ICONS		=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(SRC_ACT_NORMAL_ICON_DIR
																									+ "view_res_group_part_online.png"
																					),
																					GuiImages.loadImageIcon(SRC_ACT_FOCUS_ICON_DIR
																									+ "view_res_group_part_online.png"
																					),
																					GuiImages.loadImageIcon(SRC_ACT_SEL_ICON_DIR
																									+ "view_res_group_part_online.png"
																					)
																			};

	/**
	 * Source-active partial-online case with a monitor error.
	 */
	private static final ImageIcon[]	SRC_ACT_PART_ONLINE_ERR_ICONS		=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(SRC_ACT_NORMAL_ICON_DIR
																									+ "view_res_group_partonline_err.png"
																					),
																					GuiImages.loadImageIcon(SRC_ACT_FOCUS_ICON_DIR
																									+ "view_res_group_partonline_err.png"
																					),
																					GuiImages.loadImageIcon(SRC_ACT_SEL_ICON_DIR
																									+ "view_res_group_partonline_err.png"
																					)
																			};

	/**
	 * Source-active partial-online case with resource status 3 and no monitor error.
	 */
	private static final ImageIcon[]	SRC_ACT_PART_ONLINE_ABNORMAL_ICONS	=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(SRC_ACT_NORMAL_ICON_DIR
																									+ "view_res_group_partonline_abnormal.png"
																					),
																					GuiImages.loadImageIcon(SRC_ACT_FOCUS_ICON_DIR
																									+ "view_res_group_partonline_abnormal.png"
																					),
																					GuiImages.loadImageIcon(SRC_ACT_SEL_ICON_DIR
																									+ "view_res_group_partonline_abnormal.png"
																					)
																			};

	/**
	 * Source-active full-online case with resource status 3 and no monitor error.
	 */
	private static final ImageIcon[]	SRC_ACT_ONLINE_ABNORMAL_ICONS		=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(SRC_ACT_NORMAL_ICON_DIR
																									+ "view_res_group_online_abnormal.png"
																					),
																					GuiImages.loadImageIcon(SRC_ACT_FOCUS_ICON_DIR
																									+ "view_res_group_online_abnormal.png"
																					),
																					GuiImages.loadImageIcon(SRC_ACT_SEL_ICON_DIR
																									+ "view_res_group_online_abnormal.png"
																					)
																			};

	/** 在线部分服务时源状态图标(无法提供服务)[正常、经过、选中] */
	private static final ImageIcon[]	SRC_ACT_PART_WILL_ICONS				=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadGifIcon(SRC_ACT_NORMAL_ICON_DIR
																									+ "view_res_group_partonline_will.gif",JOB_ICON_WIDTH,JOB_ICON_HEIGHT
																					),
																					GuiImages.loadGifIcon(SRC_ACT_FOCUS_ICON_DIR
																									+ "view_res_group_partonline_will.gif",JOB_ICON_WIDTH,JOB_ICON_HEIGHT
																					),
																					GuiImages.loadGifIcon(SRC_ACT_SEL_ICON_DIR
																									+ "view_res_group_partonline_will.gif",JOB_ICON_WIDTH,JOB_ICON_HEIGHT
																					)
																			};

	/**
	 * Target-active partial-online OK case.
	 */
	private static final ImageIcon[]	TAG_ACT_PART_ONLINE_OK_ICONS		=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(TAG_ACT_NORMAL_ICON_DIR
																									+ "view_res_group_part_online.png"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_FOCUS_ICON_DIR
																									+ "view_res_group_part_online.png"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_SEL_ICON_DIR
																									+ "view_res_group_part_online.png"
																					)
																			};

	/**
	 * Target-active partial-online case with a monitor error.
	 */
	private static final ImageIcon[]	TAG_ACT_PART_ONLINE_ERR_ICONS		=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(TAG_ACT_NORMAL_ICON_DIR
																									+ "view_res_group_partonline_err.png"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_FOCUS_ICON_DIR
																									+ "view_res_group_partonline_err.png"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_SEL_ICON_DIR
																									+ "view_res_group_partonline_err.png"
																					)
																			};

	/**
	 * Target-active partial-online case with abnormal resource status.
	 */
	private static final ImageIcon[]	TAG_ACT_PART_ONLINE_ABNORMAL_ICONS	=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(TAG_ACT_NORMAL_ICON_DIR
																									+ "view_res_group_partonline_abnormal.png"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_FOCUS_ICON_DIR
																									+ "view_res_group_partonline_abnormal.png"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_SEL_ICON_DIR
																									+ "view_res_group_partonline_abnormal.png"
																					)
																			};

	/**
	 * Target-active full-online case with abnormal resource status.
	 */
	private static final ImageIcon[]	TAG_ACT_ONLINE_ABNORMAL_ICONS		=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(TAG_ACT_NORMAL_ICON_DIR
																									+ "view_res_group_online_abnormal.png"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_FOCUS_ICON_DIR
																									+ "view_res_group_online_abnormal.png"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_SEL_ICON_DIR
																									+ "view_res_group_online_abnormal.png"
																					)
																			};

	/** 在线部分服务时目标源状态图标(无法提供服务)[正常、经过、选中] */
	private static final ImageIcon[]	TAG_ACT_PART_WILL_ICONS				=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(TAG_ACT_NORMAL_ICON_DIR
																									+ "view_res_group_partonline_will.gif"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_FOCUS_ICON_DIR
																									+ "view_res_group_partonline_will.gif"
																					),
																					GuiImages.loadImageIcon(TAG_ACT_SEL_ICON_DIR
																									+ "view_res_group_partonline_will.gif"
																					)
																			};

	/**
	 * Standby partial-online case used when takeover is possible, with no error and no abnormal
	 * status.
	 */
	private static final ImageIcon[]	STD_PART_ONLINE_OK_ICONS			=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
																									+ "view_res_group_partonline_normal.png"
																					),
																					GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
																									+ "view_res_group_partonline_normal.png"
																					),
																					GuiImages.loadImageIcon(STD_SEL_ICON_DIR
																									+ "view_res_group_partonline_normal.png"
																					)
																			};
	/**
	 * Standby partial-online case with a monitor error on the non-paused path.
	 */
	private static final ImageIcon[]	STD_PART_ONLINE_ERR_ICONS			=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
																									+ "view_res_group_partonline_err.png"
																					),
																					GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
																									+ "view_res_group_partonline_err.png"
																					),
																					GuiImages.loadImageIcon(STD_SEL_ICON_DIR
																									+ "view_res_group_partonline_err.png"
																					)
																			};

	/**
	 * Standby partial-online case with abnormal status on the non-paused path.
	 */
	private static final ImageIcon[]	STD_PART_ONLINE_ABNORMAL_ICONS		=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
																									+ "view_res_group_partonline_abnormal.png"
																					),
																					GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
																									+ "view_res_group_partonline_abnormal.png"
																					),
																					GuiImages.loadImageIcon(STD_SEL_ICON_DIR
																									+ "view_res_group_partonline_abnormal.png"
																					)
																			};

	/**
	 * Standby full-online case with abnormal status on the non-paused path.
	 */
	private static final ImageIcon[]	STD_ONLINE_ABNORMAL_ICONS			=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
																									+ "view_res_group_online_abnormal.png"
																					),
																					GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
																									+ "view_res_group_online_abnormal.png"
																					),
																					GuiImages.loadImageIcon(STD_SEL_ICON_DIR
																									+ "view_res_group_online_abnormal.png"
																					)
																			};

	/**
	 * Write-paused standby, partial online, with no error and no abnormal status.
	 */
	private static final ImageIcon[]	STD_TGT_PART_WPAUSE_OK_ICONS		=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
																									+ "view_res_group_partonline_write_pause_ok.png"
																					),
																					GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
																									+ "view_res_group_partonline_write_pause_ok.png"
																					),
																					GuiImages.loadImageIcon(STD_SEL_ICON_DIR
																									+ "view_res_group_partonline_write_pause_ok.png"
																					)
																			};

	/**
	 * Write-paused standby, partial online, with a monitor error.
	 */
	private static final ImageIcon[]	STD_TGT_PART_WPAUSE_ERR_ICONS		=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
																									+ "view_res_group_partonline_write_pause_error.png"
																					),
																					GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
																									+ "view_res_group_partonline_write_pause_error.png"
																					),
																					GuiImages.loadImageIcon(STD_SEL_ICON_DIR
																									+ "view_res_group_partonline_write_pause_error.png"
																					)
																			};

	/**
	 * Write-paused standby, partial online, with abnormal resource status.
	 */
	private static final ImageIcon[]	STD_TGT_PART_WPAUSE_ABNORMAL_ICONS	=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
																									+ "view_res_group_partonline_write_abnormal.png"
																					),
																					GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
																									+ "view_res_group_partonline_write_abnormal.png"
																					),
																					GuiImages.loadImageIcon(STD_SEL_ICON_DIR
																									+ "view_res_group_partonline_write_abnormal.png"
																					)
																			};

	/**
	 * Write-paused standby, full online, with abnormal resource status.
	 */
	private static final ImageIcon[]	STD_TGT_WPAUSE_ABNORMAL_ICONS		=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
																									+ "view_res_group_online_write_pause_abnormal.png"
																					),
																					GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
																									+ "view_res_group_online_write_pause_abnormal.png"
																					),
																					GuiImages.loadImageIcon(STD_SEL_ICON_DIR
																									+ "view_res_group_online_write_pause_abnormal.png"
																					)
																			};

	/**
	 * Standby partial-online case used when takeover is not possible, with no error and no
	 * abnormal status.
	 */
	private static final ImageIcon[]	STD_PART_ONLINE_WARNING_ICONS		=
			// --窗体加载时下面是对应于0,1,2
																			{
																					GuiImages.loadImageIcon(STD_NORMAL_ICON_DIR
																									+ "view_res_group_partonline_warning.png"
																					),
																					GuiImages.loadImageIcon(STD_FOCUS_ICON_DIR
																									+ "view_res_group_partonline_warning.png"
																					),
																					GuiImages.loadImageIcon(STD_SEL_ICON_DIR
																									+ "view_res_group_partonline_warning.png"
																					)
																			};
	
}
