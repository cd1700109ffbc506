/*
 * Swing wizard page that keeps a table of arbitral disk groups, with one row per arbitral resource
 * and one column per server. initialize sets the columns from the server list and takes the OS
 * type from the first server. Rows come from the Add and Modify dialogs or are rebuilt from a
 * saved configuration by initializeForRecover, which calls initialize itself. Rebuilding uses both
 * recvInstallDiskGroup overloads and a per-host disk-info cache, and all of them read the shared
 * os field. checkDataValidityEx decides whether the wizard may move on.
 */
package rose.res.wizard.application;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.dialog.ResDlgAppWizardVolume;
import rose.res.extend.table.ResTableClass;
import rose.res.extend.table.ResTableModelClass;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructBasicDiskInfo;
import rose.res.struct.StructBasicDiskList;
import rose.res.struct.StructConfigDiskGroup;
import rose.res.struct.StructConfigDiskGroupNode;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupList;
import rose.res.struct.StructDiskInfo;
import rose.res.struct.StructGetAllDiskList;
import rose.res.struct.StructResArbitralDiskData;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelApplicationArbitral extends AbstractApplicationPanel
{
	private static final long serialVersionUID = 1L;
	private JTextArea taDescribe = (JTextArea) ResComponentFactory.getUserDefineComponent(12295);
	private ResTableModelClass tableModel = new ResTableModelClass();
	private ResTableClass table =  new ResTableClass(tableModel);
	private JScrollPane sp = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
	private JPanel pnlButton = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private JButton btnAdd = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JButton btnModify = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JButton btnRemove = (JButton) ResComponentFactory.getComponent(JButton.class);
	
	private ResPanelManager manager = null;
	private Vector<ResHost> m_serverList = null;
	/**
	 * Holds 16 until initialize or setOSType replaces it. The code here only tests whether it
	 * equals 0: with 0, cells are labelled "Disk" plus the disk number and disks are reported by
	 * disk ID; any other value uses device names.
	 */
	private int os = 16;
	private int m_appType = -1;
	
	/**
	 * Rebuilt before each Add or Modify dialog with one disk group ID per existing row, then
	 * handed to the dialog's initAsync.
	 */
	private Vector<StructRsbGUID> selectDiskGroupId = new Vector<StructRsbGUID>();
	private InterfaceExtOperate mExtOperate = null;
	
	/**
	 * Per-server disk-info cache: one entry per server, matched by host reference, with tag_o
	 * holding that host's StructDiskInfo or null until it is fetched. Only initializeForRecover
	 * creates the entries.
	 */
	private Vector<ResObject> m_serverDiskInfo = new Vector<ResObject>();
	/**
	 * Set only by initializeForRecover. It makes existsNullItem reject invalid disk groups, turns
	 * on the duplicate check in checkDataValidityEx and suppresses the "add an arbitral disk
	 * group?" question.
	 */
	private boolean mIsRecoveryWizard = false;
	
	/**
	 * putComponents must run before initListener because the listeners attach to the buttons and
	 * table it configures; installMutiLauguage then overwrites the hard-coded English texts.
	 */
	public ResPanelApplicationArbitral(InterfaceExtOperate extOperate,ResPanelManager manager, int step)
	{
		super();
		this.manager = manager;
		this.mExtOperate = extOperate;
		this.step = step;
		
		putComponents();
		initListener();
		installMutiLauguage();
	}
	
	private void putComponents()
	{
		// initialize...
		this.setLayout(new GridBagLayout());
		
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Selecte Arbitral for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);
		
		// The renderer only delegates to DefaultTableCellRenderer, so cells render as the default
		// would.
		table.setDefaultRenderer(Object.class, new SymTableCellRenderer());
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Single-row selection lets getSelectedRow name exactly one row for Modify and Remove.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(false);
		table.setRowSelectionAllowed(true);
		table.setRowHeight(20);
		table.getTableHeader().setReorderingAllowed(false);
		sp.setViewportView(table);
		sp.getViewport().setBackground(Color.WHITE);
		sp.setPreferredSize(new Dimension(400, 80));
		
		btnAdd.setText("Add");
		btnAdd.setFont(ResConst.GLOABLE_FONT);
		btnAdd.setMnemonic('A');
		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnAdd.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnAdd.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		
		btnModify.setText("Modify");
		btnModify.setFont(ResConst.GLOABLE_FONT);
		btnModify.setMnemonic('M');
		btnModify.setMargin(new Insets(2, 2, 2, 2));
		btnModify.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnModify.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnModify.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		
		btnRemove.setText("Remove");
		btnRemove.setFont(ResConst.GLOABLE_FONT);
		btnRemove.setMnemonic('R');
		btnRemove.setMargin(new Insets(2, 2, 2, 2));
		btnRemove.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnRemove.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnRemove.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		
		pnlButton.setLayout(new GridBagLayout());
		pnlButton.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 5), 
				0, 0));
		pnlButton.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 
				0, 0));
		pnlButton.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 
				0, 0));
		// No row is selected yet, so Modify and Remove start disabled.
		adjustButtonEnabled();
		
		JPanel pnlMain = new JPanel(new GridBagLayout());
		// An ipady of 200 adds 200 pixels to the scroll pane's minimum height on top of its
		// preferred 80.
		pnlMain.add(sp, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 
				0, 200));
		pnlMain.add(pnlButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 10), 
				0, 0));
		
		this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 5, 10), 
				0, 0));
		this.add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 10), 
				0, 0));
	}
	
	private void initListener()
	{
		// register listener for components
		SymActionListener l = new SymActionListener();
		btnAdd.addActionListener(l);
		btnModify.addActionListener(l);
		btnRemove.addActionListener(l);
		
		table.getSelectionModel().addListSelectionListener(new SymListSelectionListener());
	}
	
	private void installMutiLauguage()
	{
		// Each pair joins a component to the language resource key whose text replaces its current
		// text.
		Object[][] list = {
				{taDescribe, "WIZARD_APPLICATION_ARBITRAL_TA_TITLE"},
				{btnAdd, "BTN_ADD"},
				{btnRemove, "BTN_REMOVE"},
				{btnModify, "BTN_MODIFY"}
			};
		ResLanguageTools.installMultiLanguage(list);
		
		stepName = ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_ARBITRAL");
	}
	
	/**
	 * Does nothing on a null or empty list, leaving the earlier columns, rows and OS type in
	 * place. Otherwise it clears all rows and makes one column per server, named by tag_s. For
	 * example, two servers give two columns, each 120 pixels wide.
	 */
	public void initialize(Vector<ResHost> serverList)
	{
		if (null == serverList || serverList.size() == 0) return;			
		setOSType(serverList.get(0).getOSType());						
		m_serverList = serverList;		
		tableModel.setRowCount(0);
		
		Vector<ResObject> srvList = ResSys.getResObjectSrvListByServerList(serverList);
		// table column name.
		Vector<String> columnIdentifiers = new Vector<String>();		
		for (int i = 0; i < srvList.size(); i++)
		{
			columnIdentifiers.add(srvList.get(i).tag_s);
		}
		
		tableModel.setColumnIdentifiers(columnIdentifiers);		
		for (int i = 0; i < srvList.size(); i++)
		{
			table.getColumnModel().getColumn(i).setPreferredWidth(120);
		}
	}
	
	
	/**
	 * Rebuilds rows from a saved configuration. For each arbitral resource, a server whose live
	 * disk groups include the saved group ID gets a cell for it and any other server an invalid
	 * placeholder; if no server has it, placeholder disk groups are built from the saved config
	 * instead.
	 */
	public void initializeForRecover(Vector<ResHost> serverList, Vector<StructConfigDiskGroup> recvDiskGroupList,
			Vector<StructResBase> arbitralRes)
	{
		initialize(serverList);
		// Each server gets a cache entry with null disk info, so the first disk-ID lookup for that
		// host fetches from the server and the entry stores the result.
		this.m_serverDiskInfo.clear();
		// Every server's GUID, given as the node list of each placeholder disk group built below.
		Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
        for (int j = 0; j < serverList.size(); j++)
        {
        	nodeList.add(serverList.get(j).getServerGUID());
        	ResObject resObj = new ResObject();
        	resObj.host = serverList.get(j);
        	resObj.tag_o = null;
        	this.m_serverDiskInfo.add(resObj);
        }
        mIsRecoveryWizard = true;
		for(int i=0; i< arbitralRes.size(); i++)
		{
			StructResBase resource = arbitralRes.get(i);
			// The resource ID is reset to -1, while the old ID travels with the row in tag_l
			// through getOldRecoverResId.
			resource.setResourceId(-1);
			StructResArbitralDiskData arbitral =  (StructResArbitralDiskData)resource.getPrivateData();
			
			Vector<ResObject> rowData = new Vector<ResObject>();
			boolean isExistDiskGroup = false;
            for (int j = 0; j < serverList.size(); j++)
            {
            	StructDiskGroup diskGroup = null;
                StructDiskGroupList diskGroupList = ResSys.getDiskGroupList(serverList.get(j));
                if (diskGroupList != null)
                {
                    // diskGroup is set back to null after each non-matching entry, so after the
                    // loop it is non-null only when this server has the saved group ID.
                    for (int k = 0; k < diskGroupList.getDiskGroupCnt(); k++)
                    {
                        diskGroup = diskGroupList.getDiskGroup(k);
                        if(arbitral.getRecvDiskGroupID().isEqual(diskGroup.getGroupId()))
                        {                            	
                        	arbitral.setDiskGroupID(arbitral.getRecvDiskGroupID());
                            break;
                        } 
                        diskGroup = null;
                    }
                }
                ResObject obj = new ResObject();
                obj.tag_l = resource.getOldRecoverResId();
                if(diskGroup != null)
                {
                	isExistDiskGroup = true;
                	// With os 0 the cell shows "Disk" plus the disk number; otherwise it shows the
                	// device name.
                	if (os == 0)
            		{
                		obj.tag_s = "Disk" + diskGroup.getDiskNo();
            		}
            		else
            		{
            			obj.tag_s = diskGroup.getDevName();
            		}
                	
            		obj.host = serverList.get(j);
            		obj.tag_o = diskGroup;
            		rowData.add(obj);
                }
                else
                {
                	// The server lacks the group, so the cell holds an invalid placeholder; in
                	// recovery existsNullItem later rejects such a row until it is modified.
                	StructDiskGroup placeholder = new StructDiskGroup();
                	placeholder.setIsCreateDiskGroup(true);
                	placeholder.setArbitralDiskType();
                	placeholder.setIsVaildDiskGroup(false);
                	placeholder.setGroupId(arbitral.getRecvDiskGroupID());
                	placeholder.setNodeList(nodeList);
                	obj.host = serverList.get(j);
                	obj.tag_o = placeholder;
                	rowData.add(obj);
                }
            }
            // Only when no server at all has the group are placeholders built from the saved
            // config; a partial match keeps invalid placeholders for the servers without it.
            if(!isExistDiskGroup)
            {
            	rowData.clear();
            	recvInstallDiskGroup(serverList,recvDiskGroupList,arbitral.getRecvDiskGroupID(),rowData,resource.getOldRecoverResId());
            }         
            // Cell j of the row belongs to server j, matching the column order set by initialize.
            tableModel.addRow(rowData);
		}	
		table.revalidate();
		this.repaint();
	}	
	
	/**
	 * 根据所选的DiskGroup，取出原来配置中对应的共享资源
	 * @param serverList
	 * @param recvDiskGroupList
	 * @param diskGroupId
	 * @param rowData
	 * @param OldRecoverResId
	 */
	private void recvInstallDiskGroup(Vector<ResHost> serverList,
			Vector<StructConfigDiskGroup> recvDiskGroupList,
			StructRsbGUID diskGroupId,
			Vector<ResObject> rowData,
			int OldRecoverResId)
	{
		StructConfigDiskGroup recvDiskGroup = null;
		Vector<ResObject> objList = new Vector<ResObject>();
		Vector<StructRsbGUID> nodeIdList = new Vector<StructRsbGUID>();
		Vector<StructConfigDiskGroupNode> nodeList = new Vector<StructConfigDiskGroupNode>();
		
		// The GUID of every server, shared as the node list of each placeholder.
		for (int i = 0; i < serverList.size(); i++)
		{
			nodeIdList.add(serverList.get(i).getServerGUID());
		}
		
		// One invalid placeholder per server; tag_b true marks a server that no saved node has
		// filled yet.
		for (int i = 0; i < serverList.size(); i++)
		{
			StructDiskGroup diskGroup = new StructDiskGroup();
			diskGroup.setIsCreateDiskGroup(true);
			diskGroup.setArbitralDiskType();
			diskGroup.setIsVaildDiskGroup(false);
			diskGroup.setGroupId(diskGroupId);
			diskGroup.setNodeList(nodeIdList);
			ResObject obj = new ResObject();
			obj.tag_b = true;
			obj.host = serverList.get(i);
			obj.tag_o = diskGroup;
			obj.tag_l = OldRecoverResId;
			objList.add(obj);
		}
		
		// rowData gets the same ResObject instances, so the fills below show up in the caller's
		// row.
		rowData.addAll(objList);
		
		// When no saved group has this ID the method returns, and the row keeps only invalid
		// placeholders.
		for (int k = 0; k < recvDiskGroupList.size(); k++)
		{
			if (recvDiskGroupList.get(k).getGroupId().isEqual(diskGroupId))
			{
				recvDiskGroup = recvDiskGroupList.get(k);
				break;
			}
		}
		
		if (recvDiskGroup == null)
			return;
		
		nodeList = recvDiskGroup.getNodeList();
		//先处理服务器ID相同的节点
		for (int i = 0; i < serverList.size(); i++)
		{
			int selIndex = -1;
			for (int j = 0; j < nodeList.size(); j++)
			{
				if (nodeList.get(j).getSrvID().isEqual(serverList.get(i).getServerGUID()))
				{
					selIndex = j;
					break;
				}
			}
			
			if (selIndex != -1)
			{
				StructConfigDiskGroupNode structConfigDiskGroup = nodeList.get(selIndex);
				objList.get(i).tag_b = false;
				StructDiskGroup diskGroup = (StructDiskGroup)objList.get(i).tag_o;
				recvInstallDiskGroup(serverList.get(i), recvDiskGroup, structConfigDiskGroup, diskGroup, true);
				if (os == 0)
	    		{
					objList.get(i).tag_s = "Disk" +  diskGroup.getDiskNo();
	    		}
	    		else
	    		{
	    			objList.get(i).tag_s = diskGroup.getDevName();
	    		}
				
				//处理完后删除该节点，避免重复使用
				nodeList.remove(selIndex);
			}
		}
		
		// Second pass: servers still marked by tag_b take leftover saved nodes in order, using the
		// saved disk number or device name as is. For example, with servers A, B, C and saved
		// nodes for A and X, pass one fills A, pass two gives X to B, and C stays an invalid
		// placeholder.
		for (int i = 0; i < serverList.size(); i++)
		{
			if (nodeList.size() > 0 && objList.get(i).tag_b)
			{
				StructConfigDiskGroupNode structConfigDiskGroup = nodeList.get(0);
				StructDiskGroup diskGroup = (StructDiskGroup)objList.get(i).tag_o;
				recvInstallDiskGroup(serverList.get(i), recvDiskGroup, structConfigDiskGroup, diskGroup, false);
				if (os == 0)
	    		{
					objList.get(i).tag_s = "Disk" +  diskGroup.getDiskNo();
	    		}
	    		else
	    		{
	    			objList.get(i).tag_s = diskGroup.getDevName();
	    		}
				
				//处理完后删除该节点，避免重复使用
				nodeList.remove(0);
			}
		}
	}
	
	
	/**
	 * Fills diskGroup from the saved group settings and one saved node. It starts from the saved
	 * disk number and device name. When isDiskIDMate is set, a live disk found by disk ID replaces
	 * them: the disk number with os 0, the drive letter otherwise.
	 */
	private void recvInstallDiskGroup(ResHost resHost, 
			StructConfigDiskGroup recvDiskGroup, 
			StructConfigDiskGroupNode structConfigDiskGroup, 
			StructDiskGroup diskGroup,
			boolean isDiskIDMate)
	{
		ResObject obj = null;
		int diskNo = structConfigDiskGroup.getDiskNo();
		String devName = structConfigDiskGroup.getDevName();
		try
		{
			// windows：如果能根据DevID 即diskID获取到，则使用diskID获取的diskNo;
			// 否则使用配置文件中的diskNo
			if (isDiskIDMate)
			{
				obj = getDiskNoAndDevNameByDiskID(resHost, structConfigDiskGroup.getDiskId());
			}
			if (null != obj)
			{
				if (os == 0)
				{
					diskNo = obj.tag_i;
				}
				else
				{
					devName = obj.tag_s;
				}
			}
			if (os == 0)
			{
				// A live disk number of -1 falls back to the saved number.
				diskNo = diskNo == -1 ? (int) structConfigDiskGroup.getDiskNo() : diskNo;
			}
			else
			{
				devName = ResString.isNull(devName) ? structConfigDiskGroup.getDevName() : devName;
			}
		}
		catch (Exception e)
		{
			// 如果出错，则使用配置文件中的diskNo
			diskNo = structConfigDiskGroup.getDiskNo();
			devName = structConfigDiskGroup.getDevName();
			e.printStackTrace();
			// The finally block still runs after this return, so the group is still marked valid
			// and filled with the saved disk number and device name.
			return;
		}
		finally
		{
			diskGroup.setIsVaildDiskGroup(true);
			diskGroup.setStandByMonitor(recvDiskGroup.isStandByMonitor());
			diskGroup.setAutoDiskNumber(recvDiskGroup.isAutoDiskNumber());
			diskGroup.setChkTimeOut(recvDiskGroup.getChkTimeOut());
			diskGroup.setHardWareLock(recvDiskGroup.getSupportHardWareLock());
			
			// The byte cast keeps only the low 8 bits of the disk number; for example, 300 is
			// passed as 44.
			diskGroup.setArbitralDisk((byte) diskNo,
									  structConfigDiskGroup.getDiskFixed(),
									  structConfigDiskGroup.getDiskId());
			diskGroup.setDevName(devName);
			diskGroup.setDiskLock(structConfigDiskGroup.isDiskLock());
		}
	}
	/**
	 * 根据diskId查找服务器上的基本磁盘
	 * @param resHost
	 * @param diskId
	 * @return	找到时：windows 下为 diskId 与 diskNo，其他系统为 driveLetter；
	 * 			找不到时返回 null
	 */
	private ResObject getDiskNoAndDevNameByDiskID(ResHost resHost, String diskId)
	{
		// The cache is tried first. On a miss, command 7 asks the server for its basic disks, and
		// the answer is cached only when tag_i is 0. The cache stores only for hosts that already
		// have an entry, so any other host is queried on every call.
		StructDiskInfo allDiskInfo = getServerDiskInfromCache(resHost);
		StructBasicDiskList basic = null;
		if(null == allDiskInfo)
		{
			StructGetAllDiskList getAllDiskList = new StructGetAllDiskList();
			getAllDiskList.setGetDiskFlagBasic();
			
			ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(
					7, getAllDiskList));
			
			if (out.tag_i == 0)
			{
				allDiskInfo = (StructDiskInfo) out.tag_o;
				setServerDiskInToCache(resHost, allDiskInfo);
			}
		}
		
		// Scans the basic disks for one whose disk ID string matches. For os 0 it returns the disk
		// number; otherwise it returns the drive letter with -1.
		if (null != allDiskInfo && null != allDiskInfo.getBasicDisk())
		{
			basic = allDiskInfo.getBasicDisk();
			for (int i = 0; i < basic.getDiskCount(); i++)
			{
				StructBasicDiskInfo info = basic.getBasicDiskInfoByIndex(i);
				if (ResString.isEqual(info.getDiskIdString(), diskId, true))
				{
					if (os == 0)
					{
						return new ResObject(info.getDiskIdString(), info.getDiskNumber());
					}
					else
					{
						return new ResObject(info.getDriverLetter(), -1);
					}
				}
			}
		}
		
		return null;
	}
	
	private void setServerDiskInToCache(ResHost resHost, StructDiskInfo allDiskInfo)
	{
		// Matches hosts by reference, not by equals, so a different ResHost object for the same
		// server does not match.
		synchronized (m_serverDiskInfo)
		{
			for (int i = 0; i < m_serverDiskInfo.size(); i++)
			{
				ResObject item = m_serverDiskInfo.get(i);
				if (item.host == resHost)
				{
					item.tag_o = allDiskInfo;
				}
			}
		}
	}

	private StructDiskInfo getServerDiskInfromCache(ResHost resHost)
	{
		synchronized (m_serverDiskInfo)
		{
			for (int i = 0; i < m_serverDiskInfo.size(); i++)
			{
				ResObject item = m_serverDiskInfo.get(i);
				if (item.host == resHost)
				{
					return (StructDiskInfo) item.tag_o;
				}
			}
		}
		return null;
	}
	
	public void setApplicationType(int type)
	{
		this.m_appType = type;
	}
	
	@Override
	public boolean checkDataValidity(boolean showTipBox)
	{
		// Always enables the warning dialog shown when the table has no arbitral rows.
		return this.checkDataValidityEx(showTipBox, true);
	}
	
	/**
	 * 检测Appliaction是否满足创建要求
	 * @param showWarningBox 是否要弹出一个警告框（当没有Arbitral设备时）
	 * @param showTipBox true 就弹出
	 * @return false 的时候 不可以继续， true 的时候就是可以继续
	 */
	public boolean checkDataValidityEx(boolean showTipBox, boolean showWarningBox)
	{
		
		// 检测arbitral resource是否可用。
		if (tableModel.getRowCount() > 0)
		{
			// 当恢复的时候检测
			if (mIsRecoveryWizard)
			{
				boolean isExistDefault = false;
				for(int i = 0; i < tableModel.getRowCount(); i++)
				{
					ResObject obj = (ResObject) tableModel.getValueAt(i, 1);
					
					if (showTipBox)
					{
						// 判断选择的属性是否有任何重复
						// 先删除
						Vector<ResObject> data = (Vector<ResObject>) ((Vector)tableModel.getDataVector().get(i)).clone();
						tableModel.removeRow(i);
						isExistDefault = true;
						
						// 如果存在空项，或者其中的设备已经被使用
						if ((existsNullItem(data) || checkDiskHasUsed(data, false)))
						{
							//选择的列重新插入回去
							tableModel.insertRow(i, data);
							// Selecting the failing row enables Modify so the user can correct it.
							table.setRowSelectionInterval(i, i);
							adjustButtonEnabled();
							return false;
						}
						//选择的列重新插入回去
						tableModel.insertRow(i, data);
					}
				}
			}			
			return true;
		}
		else 
		{
			int clusterNodeCnt = m_serverList.size();
			// Application 下至少要有一个arbitral resource。
			// 而且当cluster中节点的数量为3及以上的时候
			if (clusterNodeCnt > 2)
			{
				if(!ResOperate.isAllServerIgnoreArbitral(m_serverList))
				{
					if (showTipBox)
					{
						ResComponentFactory.showErrorDialog(ResLanguage.msgbox_must_at_least_one_arbitral_resource.tag_s);
					}
					return false;
				}
			} 
			
			if(!mIsRecoveryWizard && showTipBox && showWarningBox)
			{
				// Any answer other than No, including closing the dialog, returns false and keeps
				// the user on this page to add a disk group; only No lets the wizard go on.
				if (ResComponentFactory.showConfirmDialog(ResLanguage.msgbox_qury_add_arbrital_disk_group_or_not.toString(),
						ResLanguage.msgbox_title_query.tag_s,
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.NO_OPTION)
				{
					return false;
				}
			}
			return true;
		}
	}
	
	private void adjustButtonEnabled()
	{
		// Modify and Remove are enabled only while a row is selected.
		boolean b = table.getSelectedRow() != -1;
		btnModify.setEnabled(b);
		btnRemove.setEnabled(b);
	}
	
	/**
	 * get the added list.
	 * @return
	 */
	public Vector<Vector<ResObject>> getDiskList()
	{
		// Vector.clone copies only the outer vector: the row vectors and their cells are still the
		// table's own.
		Vector<Vector<ResObject>> vec = (Vector<Vector<ResObject>>)tableModel.getDataVector().clone();
		return vec;
	}
	
	/**
	 * 
	 * <判断获取arbitral resource一览>
	 * @return 当tableModel中有内容的时候返回true，否则返回false
	 */
	public boolean isHasArbitralRes()
	{
		return tableModel.getRowCount() != 0;
	}
	
	/**
	 * 检查行数据中是否有空项（恢复向导中还包括无效的disk group），有则弹出错误提示
	 * @param rowData
	 * @return
	 */
	private boolean existsNullItem(Vector<ResObject> rowData)
	{
		int size = rowData.size();
		for (int i = 0; i < size; i++)
		{
			// Stops at the first bad cell, so only one error dialog is shown per check.
			if (rowData.get(i) == null || rowData.get(i).tag_o == null)
			{
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_disk_conf_should_not_be_null.tag_s);
				return true;
			}
			// The cast assumes every cell in recovery holds a StructDiskGroup in tag_o.
			if (mIsRecoveryWizard && !((StructDiskGroup)rowData.get(i).tag_o).isVaildDiskGroup())
			{
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_disk_conf_should_not_be_null.tag_s);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * For each disk-group cell, the disk is tested unless the user chose an existing group and
	 * that group exists on the host. A disk fails when ResSys.isDiskUsed reports it or it is
	 * already in this table or in the volume panel's list. The first failure shows an error naming
	 * the disk ID (os 0) or device name and the server, then returns true.
	 */
	public boolean checkDiskHasUsed(Vector<ResObject> rowData, boolean isSelectExistDiskGroup)
	{
		if (rowData == null || rowData.size() == 0)
			return false;
		int size = rowData.size();
		ResObject roseObj = null;
		Object obj = null;
		StructDiskGroup diskGroup = null;
		ResPanelApplicationVolume pnlVolume = manager.getVolumePanel();
		for (int i = 0; i < size; i++)
		{
			roseObj = rowData.get(i);
			if (roseObj != null)
			{
				ResHost resHost = (ResHost) roseObj.host;
				obj = roseObj.tag_o;
				if (obj instanceof StructDiskGroup)
				{
					diskGroup = (StructDiskGroup) roseObj.tag_o;
					// disk group does not exist yet, or an existing one was not selected
					if (!ResOperate.isExistDiskGroup(resHost, diskGroup.getDiskGroupName()) 
							|| !isSelectExistDiskGroup)
					{
						if (ResSys.isDiskUsed(resHost, diskGroup, true, os) != null 
								|| ResSys.isDiskInVector(roseObj, getDiskList(), os)
								|| ResSys.isDiskInVector(roseObj, pnlVolume.getVolumeList(), os)
								)
						{
							ResComponentFactory.showErrorDialog(ResString.convertFormatString(
									ResLanguage.msgbox_disk_have_been_used.tag_s,
									new String[] {
											os == 0 ? diskGroup.getDiskId() : diskGroup.getDevName(), 
											resHost.getServerName()}));
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * check if this disk is exist in current table.
	 * @param newRowData the disk data in added dialog
	 * @return true if has the same disk
	 */
	public boolean isExistInCurrentTableModel(ResObject newRowData)
	{
		// Compares against every row in the table with the same OS-specific disk matching used by
		// checkDiskHasUsed.
		return ResSys.isDiskInVector(newRowData, getDiskList(), os);
	}
	
	private void btnAdd_actionPerformed(ActionEvent e){
		
		selectDiskGroupId.removeAllElements();
        
        // Takes the first non-null group ID in each row; the casts assume every cell is a
        // ResObject holding a StructDiskGroup.
        for (int i = 0; i < tableModel.getRowCount(); i++)
        {
        	for(int j=0; j< tableModel.getColumnCount(); j++)
            {
        		StructDiskGroup diskGroup = (StructDiskGroup)((ResObject)tableModel.getValueAt(i, j)).tag_o;
                StructRsbGUID id = diskGroup.getGroupId();
                if (id != null)
                {
                    selectDiskGroupId.add(id);
                    break;
                }
            }
        }               
        
		ResDlgAppWizardVolume dlgVolume = new ResDlgAppWizardVolume(SwingUtilities.getWindowAncestor(this), mExtOperate, os, 
				9,
				false, false);
		mExtOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgVolume);
		mExtOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlgVolume, 
				"initAsync", 
				new Object[]{ m_serverList, selectDiskGroupId, true });
		dlgVolume.setVisible(true);
		
		// 当用户点击确定而且数据不合法时。
		while (!dlgVolume.isCancel())
		{
			// 是否存在这样的disk group
			boolean isSelectExistDiskGroup = dlgVolume.isSelectExistDiskGroup();
			Vector<ResObject> rowData = dlgVolume.getVolumeResourceVec();
			
			if (!existsNullItem(rowData) && !checkDiskHasUsed(rowData, isSelectExistDiskGroup))
			{
				// -1 on the first cell marks a new resource with no old recover ID, unlike
				// recovered rows, which carry theirs.
				rowData.get(0).tag_l = -1;
				tableModel.addRow(rowData);
				break; // one row at a time
			}
			
			dlgVolume.reset();
			dlgVolume.setVisible(true);
		}
		
		
	}


	private void btnModify_actionPerformed(ActionEvent e)
	{
		selectDiskGroupId.removeAllElements();
		
		// Unlike Add, only IDs that also pass isValid are collected.
		for (int i = 0; i < tableModel.getRowCount(); i++)
        {
			for(int j=0; j< tableModel.getColumnCount(); j++)
            {
				StructDiskGroup diskGroup = (StructDiskGroup)((ResObject)tableModel.getValueAt(i, j)).tag_o;
				StructRsbGUID id = diskGroup.getGroupId();
				if (id != null && id.isValid())
				{
					selectDiskGroupId.add(id);
					break;
				}
            }
        }
		
		int index = table.getSelectedRow();
		if (index < 0)
		{
			return;
		}
		
		// 所选择的列内的数据disk group 不能重复
		Vector<ResObject> data = (Vector<ResObject>) ((Vector)tableModel.getDataVector().get(index)).clone();
		ResDlgAppWizardVolume dlgVolume = new ResDlgAppWizardVolume(SwingUtilities.getWindowAncestor(this), mExtOperate, os, 
				9,
				false, false);
		mExtOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgVolume);
		mExtOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlgVolume, 
				"initAsync", 
				new Object[]{m_serverList, selectDiskGroupId, data});
		dlgVolume.setVisible(true);
		
		// 当用户点击确定而且数据不合法时。
		while (!dlgVolume.isCancel())
		{
			// 是否存在这样的disk group
			boolean isSelectExistDiskGroup = dlgVolume.isSelectExistDiskGroup();
			// The row is removed before the checks so its own disks are not reported as used. On
			// success the new row keeps the old recover ID and returns to the same index; on
			// failure the original row is put back and reselected before the dialog reopens.
			tableModel.removeRow(index);
			Vector<ResObject> rowData = dlgVolume.getVolumeResourceVec();
			if (!existsNullItem(rowData) && !checkDiskHasUsed(rowData, isSelectExistDiskGroup))
			{
				rowData.get(0).tag_l = data.get(0).tag_l;
				tableModel.insertRow(index, rowData);
				table.getSelectionModel().setSelectionInterval(index, index);
				break;
			}

			tableModel.insertRow(index, data);
			table.getSelectionModel().setSelectionInterval(index, index);
			
			dlgVolume.reset();
			dlgVolume.setVisible(true);			
		}
	}
	
	private void btnRemove_actionPerformed(ActionEvent e){
		// Does nothing when no row is selected.
		int index = table.getSelectedRow();
		if (index >= 0)
		{
			tableModel.removeRow(index);
		}
	}
	
	//--------------------------- InnerClass -------------------------
	class SymActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Dispatches by source reference to the handler for the pressed button.
			Object source = e.getSource();
			
			if (source == btnAdd)
			{
				btnAdd_actionPerformed(e);
			}
			else if (source == btnModify)
			{
				btnModify_actionPerformed(e);
			}
			else if (source == btnRemove)
			{
				btnRemove_actionPerformed(e);
			}
		}
	}
	
	class SymListSelectionListener implements ListSelectionListener
	{
		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			// Runs on every selection change, so the Modify and Remove buttons follow the
			// selection.
			adjustButtonEnabled();
		}
	}
	
	class SymTableCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			return c;
		}
	}
	//----------------------- InnerClass End ------------------------

	public void setOSType(int osType)
	{
		// initialize also sets this from the first server's OS type, and every os test in this
		// class reads it.
		this.os  = osType;
	}
}
