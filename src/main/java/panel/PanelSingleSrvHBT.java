/*
 * Shows the heartbeat paths between one local and one remote IOServer as a read-only four-column
 * table (name, Socket or RS232, interval, max miss) with buttons to add, modify and delete them.
 * The constructor builds the widgets; initData(IOServer, IOServer, Vector) must then supply both
 * servers before any button or check runs, since nearly every method dereferences them. The panel
 * passes itself to DlgCreateHBT as the owner, and addPrivateNetPath and modifyPrivateNetPath keep
 * the table rows and pathList in the same order. checkParameter validates one path against this
 * panel's paths, the externally kept paths and both servers' path lists, while checkData checks
 * the whole list against names already on the servers.
 */
package panel;

import Interface.InterfacePrivateNet;

import dialog.Dlg;
import dialog.DlgCreateHBT;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import server.IOServer;

import struct.StructPathObject;
import struct.StructServerSocket;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;

import util.RoseTools;

public class PanelSingleSrvHBT extends JPanel 
	implements InterfacePrivateNet
{
 
	private static final long serialVersionUID = -332453946615879986L;

    /**
     * Label written into the type column; addPrivateNetPath and modifyPrivateNetPath choose it
     * from getBase().IsSocketType().
     */
    private static final String TYPE_SOCKET = "Socket";
    private static final String TYPE_RS232 = "RS232";
    
    private JScrollPane spBox = new JScrollPane();
	private JTable tbHBTList = new JTable();
	/**
	 * Row i is meant to describe pathList element i; the selected-row skip in the check methods
	 * compares the table row index against list indices, so this order must be kept.
	 */
	private ModelPartialReadonlyTable tableModel = new ModelPartialReadonlyTable();
	private JPanel pnlBtns = new JPanel();
	private JButton btnAdd = new JButton();
	private JButton btnMod = new JButton();
	private JButton btnDel = new JButton();
	
	/**
	 * Never added to the panel; these labels only hold the localized header text that
	 * updateComponents copies into the column identifiers.
	 */
	private JLabel lbTabelHeader1 = new JLabel();
    private JLabel lbTabelHeader2 = new JLabel();
    private JLabel lbTabelHeader3 = new JLabel();
    private JLabel lbTabelHeader4 = new JLabel();
	
	/**
	 * Null until initData supplies the pair; the button handlers and checks dereference these
	 * without testing for null.
	 */
	private IOServer localSrv = null;
	private IOServer remoteSrv = null;
	
	//新建立的路径列表
	private Vector<StructPathObject> pathList = new Vector<StructPathObject>();
	//不在该面板建立的已经建立的路径列表，如带切换的硬盘心跳，就在通道中维护
	private Vector<StructPathObject> otherPathList =null;
	
	/**
	 * initMultiLanguage must come first because updateComponents reads the header labels' text to
	 * name the columns.
	 */
	public PanelSingleSrvHBT()
	{
	    initMultiLanguage();
		installComponents();
		updateComponents();
	}
	
	/**
	 * otherPathList is stored as the given reference, may be null, and is only read by this panel;
	 * both servers must be non-null because their names go straight into the titled border.
	 */
	public void initData(IOServer localSrv, IOServer remoteSrv, Vector<StructPathObject> otherPathList)
	{
		this.localSrv=localSrv;
		this.remoteSrv=remoteSrv;
		this.otherPathList =  otherPathList;
		
		setBorder(new TitledBorder(localSrv.getServerName() + "  &  " + remoteSrv.getServerName()));
	}
	
	//安装面板控件
	private void installComponents()
	{
		// A gridx/gridy of -1 is GridBagConstraints.RELATIVE; the table area takes all extra space
		// (weights 1), while the button panel's gridwidth 0 (REMAINDER) ends the row so it sits to
		// the table's right.
		setLayout(new GridBagLayout());
		add(spBox, new GridBagConstraints(
		         -1, -1, 1, 1, 1, 1,
		         GridBagConstraints.WEST, 
		         GridBagConstraints.BOTH, 
		         new Insets(5, 5, 5, 5), 0, 0));

		add(pnlBtns, new GridBagConstraints(
		          -1, -1, 0, 1, 0, 0, 
		          GridBagConstraints.WEST, 
		          GridBagConstraints.NONE, 
		          new Insets(5, 5, 5, 5), 0, 0));

		// Each button uses gridwidth REMAINDER, so every button ends its own row and the three
		// stack vertically with a 5-pixel top gap.
		pnlBtns.setLayout(new GridBagLayout());
		pnlBtns.add(btnAdd, new GridBagConstraints(
		          -1, -1, 0, 1, 0, 0, 
		          GridBagConstraints.WEST, 
		          GridBagConstraints.NONE, 
		          new Insets(5, 0, 0, 0), 0, 0));
		pnlBtns.add(btnMod, new GridBagConstraints(
		          -1, -1, 0, 1, 0, 0, 
		          GridBagConstraints.WEST, 
		          GridBagConstraints.NONE, 
		          new Insets(5, 0, 0, 0), 0, 0));
		pnlBtns.add(btnDel, new GridBagConstraints(
		          -1, -1, 0, 1, 0, 0, 
		          GridBagConstraints.WEST, 
		          GridBagConstraints.NONE, 
		          new Insets(5, 0, 0, 0), 0, 0));
	}
	
	//初始化各控件
	private void updateComponents()
	{
		// Every selection change re-runs setBtnsEnable, so the buttons follow the current
		// selection.
		TableSelectionListener pathTableSelect = new TableSelectionListener();
		
		spBox.setViewportView(tbHBTList);
		spBox.setBorder(BorderFactory.createLoweredBevelBorder());
		spBox.setOpaque(true);
		spBox.setPreferredSize(new Dimension(400, 120));
		tbHBTList.setModel(tableModel);
		tbHBTList.getSelectionModel().addListSelectionListener(pathTableSelect);
		tableModel.setColumnCount(4);
		tableModel.setColumnIdentifiers(new Object[] {
		        lbTabelHeader1.getText(),lbTabelHeader2.getText(),
		        lbTabelHeader3.getText(),lbTabelHeader4.getText()});
		// Starts with no rows; rows only come from addPrivateNetPath.
		tableModel.setRowCount(0);
		tableModel.setEditable(false);

		BtnsListener btnListener = new BtnsListener();
		btnAdd.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnAdd.addActionListener(btnListener);
		btnMod.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnMod.addActionListener(btnListener);
		btnDel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnDel.addActionListener(btnListener);
		
        // With nothing selected yet, both Modify and Delete start disabled.
        setBtnsEnable();
	}
	
	//设置按钮状态
	private void setBtnsEnable()
	{
		// Modify needs exactly one selected row, Delete needs at least one; for example two
		// selected rows enable Delete but disable Modify.
		int selectedCount = tbHBTList.getSelectedRowCount();
		btnMod.setEnabled(selectedCount==1);
		btnDel.setEnabled(selectedCount > 0);
	}
	
	//新建按钮事件处理函数
	private void btnAddClick()
	{
	    //主机与备机之间的心跳，设置个数不大于3个
		if (tableModel.getRowCount() < 3)
		{
			//先new 一个心跳对象，用于返回对话框
			StructPathObject path = new StructPathObject();
			//new 一个创建心跳对话框，并初始化
			DlgCreateHBT dlgHBT = new DlgCreateHBT(this, true, localSrv.get_server_type());
		
			// A fresh, empty StructPathObject and -1 are handed to the dialog for the add case;
			// the table is only filled once addPrivateNetPath is called on this panel.
			dlgHBT.initial(-1, localSrv.get_server_io_id(), remoteSrv.get_server_io_id(), null, null, path );
			
		    RoseTools.toCenter(dlgHBT);
            
		    dlgHBT.setVisible(true);
		}
		else
		{
			Dlg.showMessage(
			        this, GuiLanguage.msg_box_path_must_less_than_three.tag_s, 0, 
			        GuiLanguage.msgbox_title_error.tag_s, 0);			
		}
		
		// Runs on both branches, whether the dialog was shown or the three-path limit message was
		// shown instead.
		RoseSys.dialogShowFinished();
	}
	
	//编辑按钮事件处理函数
	private void btnModClick()
	{
		if (tbHBTList.getSelectedRow() != -1)
		{
			for (int i = 0; i < pathList.size(); i++)
			{
				// The selected row is matched to pathList by the name in column 0, not by index.
				String string = tbHBTList.getValueAt(tbHBTList.getSelectedRow(),0).toString();
				if (string.equals(pathList.get(i).GetName()))
				{
				    //new 一个创建心跳对话框，并初始化
	                DlgCreateHBT dlgHBT = new DlgCreateHBT(this, true, localSrv.get_server_type());
	                
				    // The path's base type picks the socket or RS232 form of the dialog, which is
				    // given the existing path object instead of a new one.
				    if (pathList.get(i).getBase().IsSocketType())
				    {
				        dlgHBT.initialSocket(-1,localSrv.get_server_io_id(), remoteSrv.get_server_io_id(), pathList.get(i), (byte) 0);
				    }
				    else
				    {
                        dlgHBT.initialRS232(-1, localSrv.get_server_io_id(), remoteSrv.get_server_io_id(), pathList.get(i), (byte) 0);
				    }
				    
                    RoseTools.toCenter(dlgHBT);

                    dlgHBT.setVisible(true);
				}
			}
			
            // Only reached when a row is selected; without a selection nothing is shown and this
            // call is skipped.
            RoseSys.dialogShowFinished();
		}
	}
	
	//删除按钮事件处理函数
	private void btnDelClick()
	{
		if (tbHBTList.getSelectedRow() != -1)
		{
			// Removes the first pathList entry whose name equals the selected row's name together
			// with that table row; break stops after one removal, and if no name matches, neither
			// list changes.
			for (int i = 0; i < pathList.size(); i++)
			{
				String string = tbHBTList.getValueAt(tbHBTList.getSelectedRow(),0).toString();
				if (string.equals(pathList.get(i).GetName()))
				{
					pathList.removeElementAt(i);
					tableModel.removeRow(tbHBTList.getSelectedRow());
					break;
				}
			}
		}
	}
	
	private void initMultiLanguage()
	{
	    // Each pair maps a component to a language key; GuiLanguageTools fills in the text.
	    Object[][] list = {
	            {btnAdd, "BTN_ADD"},
	            {btnMod, "BTN_MODIFY"},
	            {btnDel, "BTN_DEL"},
	            {lbTabelHeader1, "LB_TABLE_HEADER_1"},
	            {lbTabelHeader2, "LB_TABLE_HEADER_2"},
	            {lbTabelHeader3, "LB_TABLE_HEADER_3"},
	            {lbTabelHeader4, "LB_TABLE_HEADER_4"},
	    };
	    GuiLanguageTools.installMultiLanguage(list);
	}
	
	//对同一组主备机或同一个主备机同同一路的路径进行路径重名检查
	private boolean CheckPathNameWethereRepeat(String pathName, Vector<StructPathObject> pathList, boolean isModify)
	{
	    // Linear scan for an equal name; in modify mode the index equal to the selected table row
	    // is skipped so the path being edited does not clash with its own stored name. For
	    // example, editing row 1 named hb1 skips index 1 and still flags hb1 at index 0.
	    int i = 0;
		boolean isRepeat = false;
		
		for (i = 0; i < pathList.size(); i++)
		{
			if ( !isModify || (tbHBTList.getSelectedRow() != i)) //not select this item
			{
				if (pathList.get(i).GetName().equals(pathName))
				{
					isRepeat = true;
					break;
				}
			}
		}
		return isRepeat;
	}

	//检查新建立的路径优先级是否中重复
    private boolean checkPriorityWhereRepeat(int priority, Vector<StructPathObject> pathList, boolean isModify)
    {
        // Same skip rule as the name check, comparing getBase().getPriority() values; a match on
        // any other entry returns true at once.
        boolean isRepeat = false;

        for (int i = 0; i< pathList.size(); i++)
        {
            if (!isModify || (tbHBTList.getSelectedRow() != i)) //not select this item
            {
                if (pathList.get(i).getBase().getPriority() == priority)
                {
                    isRepeat = true;
                    break;
                }
            }
        }

        return isRepeat;
    }
	
	//检查一组主备级间是否有两心跳路径共用同一组IP+端口
	/*即使新创建的路径优先级和名称都不同，但如果连接两台主机的IP即使比如和其他路径的某一台主机一样，也是不允许的*/
	private boolean checkIpPortWhereRepeat(Component c, StructPathObject path, Vector<StructPathObject> pathList, boolean isModify)
	{
	    //主机新路径的IP、port
		String ActiveNewIp = path.getSocketPath().getServerSockets().get(0).getStringIp();
		int ActiveNewPort = path.getSocketPath().getServerSockets().get(0).getPort();
		
		//备机新路径的IP、port
		String StandbyNewIp = path.getSocketPath().getServerSockets().get(1).getStringIp();
		int StandbyNewPort = path.getSocketPath().getServerSockets().get(1).getPort();
		
		int i = 0;
		StructPathObject tmpPath;
		boolean isRepeat = false;
		
		// Only socket paths are compared; for each, the local endpoint is checked before the
		// remote one, and the first hit returns true after checkRepeat has shown its message.
		// isRepeat itself stays false, so a full pass returns false.
		for (i = 0; i < pathList.size(); i++)
		{
			tmpPath = pathList.elementAt(i);
			
			if (!isModify || (tbHBTList.getSelectedRow() != i)) //not select this item
			{
				if (tmpPath.IsSocketType())
				{
					//检查主机出现重复的情况 
					if(checkRepeat(c, localSrv.getServerName(), ActiveNewIp, ActiveNewPort,tmpPath))
					{
					    return true;
					}
					
					//检查备机出现重复的情况
                    if(checkRepeat(c, remoteSrv.getServerName(), StandbyNewIp, StandbyNewPort,tmpPath))
                    {
                        return true;
                    }
				}
			}
		}
		return isRepeat;
	}
	
	//检查路径设置中ip与端口的重复
	private boolean checkRepeat(Component c, String serverName, String newIp, int newPort, 
	        StructPathObject existPath)
	{
	    //主机老路径的IP、port
        String ActiveOldIp = existPath.getSocketPath().getServerSockets().get(0).getStringIp();
        int ActiveOldPort = existPath.getSocketPath().getServerSockets().get(0).getPort();
        
        //备机老路径的IP、port
        String StandbyOldIp = existPath.getSocketPath().getServerSockets().get(1).getStringIp();
        int StandbyOldPort = existPath.getSocketPath().getServerSockets().get(1).getPort();

        // The new IP and port clash with either end of the old path, not only the same side; for
        // example a new local endpoint on port 5000 clashes with an old remote endpoint having the
        // same IP and port 5000.
        if ( (ActiveOldIp.equals(newIp) && ActiveOldPort == newPort)||
                (StandbyOldIp.equals(newIp) && StandbyOldPort == newPort))
        {
            Dlg.showMessage(c, 
                    serverName + " [IP:" + newIp + ",Port:" + newPort + "] " + 
                    GuiLanguage.msg_box_ip_repeat_when_create_path.tag_s, 0, 
                    GuiLanguage.msgbox_title_error.tag_s, 0);        
            return true;
        }
        
        return false;
	}
	
	//对同一台主机或同一台备机上的串口资源不能分配给两条或两条以上的heart beat路径
    private boolean checkComWethereRepeat(
            Component c, StructPathObject path, 
            Vector<StructPathObject> pathList, boolean isModify)
    {
        int i = 0;
        StructPathObject tmpPath;
        boolean isRepeat = false;

        //选择的这组心跳要建立的串口
        int activeCom      = path.getSerialPath().getPorts()[0];
        int standCom       = path.getSerialPath().getPorts()[1];
        
        //获得这组HBA的操作系统类型
        int osType = localSrv.get_server_type();
        
        //获取本地操作系统下的rs232的起始编号
        char rs232No = SysTools.getRS232No(osType);
        //获取串口名称的前缀            
        String preRS232Name = SysTools.getPreRS232Name(osType);
        
        // Unlike the IP check, serial ports are compared only side by side: local against local
        // and remote against remote, skipping socket paths.
        for (i = 0; i < pathList.size(); i++)
        {
            tmpPath = pathList.get(i);

            if (!isModify || (tbHBTList.getSelectedRow() != i)) //not select this item
            {
                if (!tmpPath.IsSocketType())
                {
                  //检查主机出现重复的情况 
                    if (tmpPath.getSerialPath().getPorts()[0] == activeCom)
                    {
                        Dlg.showMessage(c, 
                                ( localSrv.getServerName() + "'s " + preRS232Name + (char)(rs232No + activeCom) + " " + 
                                        GuiLanguage.msg_box_device_is_used_when_create_path.tag_s),
                                0,  GuiLanguage.msgbox_title_error.tag_s, 0);
                        
                        return true;
                    }
                    //检查备机出现重复的情况 
                    if (tmpPath.getSerialPath().getPorts()[1] == standCom)
                    {
                        Dlg.showMessage(c, 
                                ( remoteSrv.getServerName() + "'s " + preRS232Name + (char)(rs232No + standCom) + " " + 
                                        GuiLanguage.msg_box_device_is_used_when_create_path.tag_s),
                                0,  GuiLanguage.msgbox_title_error.tag_s, 0);

                        return true;
                    }
                }
            }
        }

        return isRepeat;
    }
	
	//检查数据合法性，供外部其他组件调用
	public boolean checkData()
	{
		// Public entry for callers outside the panel: an empty pathList fails first, then this
		// panel's paths, then otherPathList, are checked against names already on either server;
		// true only when all three pass.
		if (pathList.isEmpty())
        {
		    Dlg.showMessage(this, 
		            GuiLanguage.msg_box_path_must_more_than_one.tag_s, 0, 
		            GuiLanguage.msgbox_title_error.tag_s, 0);           
            return false;
        }
		
		StructPathObject path = getRepeatedPath();
		if (null != path)
		{
			String errMsg = "[" + path.GetName() + "]" + 
					GuiLanguage.msg_box_path_name_repeat.toString();
            Dlg.showMessage(this, errMsg, 0, GuiLanguage.msgbox_title_error, 0);
			return false;
		}
			
		
		if (otherPathList != null)
		{
			// Skipped entirely when no external list was supplied.
			path = getRepeatedPath(otherPathList);
			if(null != path)
			{
				String errMsg = "[" + path.GetName() + "]" + 
						GuiLanguage.msg_box_path_name_repeat.toString();
	            Dlg.showMessage(this, errMsg, 0, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
		}
		
		return true;
	}
	
	//检查是否有已经重复的HBT名称
	private StructPathObject getRepeatedPath(Vector<StructPathObject> otherPathList)
	{
		// Returns the first path in the given list whose name already exists on the local or
		// remote server, or null when none does or the list is empty.
		StructPathObject path = null;
		
		for (StructPathObject curPath: otherPathList)
		{
			String pathName = curPath.GetName();
			if(isPathRepeated(pathName))
			{
				path = curPath;
				break;
			}
		}
		
		return path;
	}
	
	//检查是否有已经重复的HBT名称
	private StructPathObject getRepeatedPath()
	{
		// Same search as the overload, over this panel's own pathList.
		StructPathObject path = null;
		
		for (StructPathObject curPath: pathList)
		{
			String pathName = curPath.GetName();
			if(isPathRepeated(pathName))
			{
				path = curPath;
				break;
			}
		}
		
		return path;
	}

	//主要分配给路径的名称是否有重复
	private boolean isPathRepeated(String pathName)
	{
		// The local server is asked first; the remote one is only asked if the local has no such
		// name.
		if (RoseSys.isPathNameExist(pathName, localSrv))
		{
			return true;
		}
		
		if (RoseSys.isPathNameExist(pathName, remoteSrv))
		{
			return true;
		}
		
		return false;
		
	}
	
    /**
     * A null or empty list returns false and leaves the table and pathList unchanged; otherwise
     * both are rebuilt from the given paths and true is returned.
     */
    public boolean initData(Vector<StructPathObject> pathList)
    {
        if ((null == pathList) || (0 == pathList.size()))
        {
            return false;
        }
        
        // The table rows and this panel's pathList are cleared here. Each path is then appended to
        // both the table and pathList by addPrivateNetPath.
        pathList = new Vector<StructPathObject>(pathList);
        tableModel.setRowCount(0);
        this.pathList.clear();
        
        int rowCount = pathList.size();
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex ++)
        {
            StructPathObject path = pathList.elementAt(rowIndex);
            addPrivateNetPath(path);
        }
        
        return true;
    }

    /**
     * Returns the panel's own list itself, so changes made through it affect this panel;
     * getPathList instead returns a new combined vector.
     */
    public Vector<StructPathObject> getOwnPathList()
    {
        return pathList;
    }
    
    @Override
    public boolean addPrivateNetPath(StructPathObject pathObj)
    {
        // The new row goes at the end, index equal to the old row count, and the path is appended
        // to pathList, keeping row i and list element i matched. The result is always false.
        int rowIndex = tableModel.getRowCount();
        tableModel.setRowCount( rowIndex +1 );
        tableModel.setValueAt(pathObj.GetName(), rowIndex, 0);
        
        String pathType = pathObj.getBase().IsSocketType() ? TYPE_SOCKET : TYPE_RS232;
        tableModel.setValueAt(pathType, rowIndex, 1);
        tableModel.setValueAt(pathObj.getBase().getInterval(), rowIndex, 2);
        tableModel.setValueAt(pathObj.getBase().getMaxMiss(), rowIndex, 3);
        
        pathList.add(pathObj);
        
        return false;
    }
    
    @Override
    public boolean modifyPrivateNetPath(StructPathObject pathObj)
    {
        // Rewrites the four cells of the currently selected row, so a row must be selected;
        // pathList is not changed here. The result is always false.
        int rowIndex = tbHBTList.getSelectedRow();
        tableModel.setValueAt(pathObj.GetName(), rowIndex, 0);

        String pathType = pathObj.getBase().IsSocketType() ? TYPE_SOCKET : TYPE_RS232;
        tableModel.setValueAt(pathType, rowIndex, 1);
        
        tableModel.setValueAt(pathObj.getBase().getInterval(), rowIndex, 2);
        tableModel.setValueAt(pathObj.getBase().getMaxMiss(), rowIndex, 3);
        
        return false;
    }
    
    @Override
    public int getPrivateNetPathCount()
    {
        // Counts table rows, which matches pathList size while the two stay in step.
        return tableModel.getRowCount();
    }

    @Override
    public Vector<StructPathObject> getPathList()
    {
        // A new vector of own paths followed by the external ones, so adding to or removing from
        // the result does not change this panel's lists.
        Vector<StructPathObject> totalPathList = new Vector<StructPathObject>(pathList);
        
        if (otherPathList != null)
        {
            totalPathList.addAll(otherPathList);
        }
        
        return totalPathList;
    }
    
    @Override
    public boolean checkParameter(Component c, boolean showTipBox, StructPathObject path,
            String hostName1, String hostName2, boolean isModigy)
    {
        // Checks run in order: space in name, empty name, duplicate name, duplicate priority, then
        // IP/port for socket paths or serial port for RS232; the first failure returns false.
        // showTipBox only controls the first four messages, since the IP/port and serial checks
        // show theirs directly.
        String pathName = path.GetName();

        if (pathName.indexOf(" ") != -1)
        {
            if (showTipBox)
            {
                Dlg.showMessage(c, 
                        GuiLanguage.msg_box_path_name_not_allowd_include_space.tag_s, 0, 
                        GuiLanguage.msgbox_title_error.tag_s, 0);
            }
            
            return false;
        } 

        if (pathName.equals(""))
        {
            if (showTipBox)
            {
                Dlg.showMessage(c, 
                        GuiLanguage.msg_box_path_name_is_empty_when_create_path.tag_s, 0, 
                        GuiLanguage.msgbox_title_error.tag_s, 0);
            }
            
            return false;
        } 
        
        // Combined list order is own paths, external paths, then each server's HA paths; only the
        // first pathList.size() indices line up with table rows for the modify-mode skip.
        Vector<StructPathObject> totalPathList = new Vector<StructPathObject>(pathList);

        if (otherPathList != null)
        {
            totalPathList.addAll(otherPathList);
        }
        
        Vector<StructPathObject> serverPathList = localSrv.get_model().get_ha_path_list();
        if(null != serverPathList)
        {
            totalPathList.addAll(serverPathList);
        }
        
        serverPathList = remoteSrv.get_model().get_ha_path_list();
        if(null != serverPathList)
        {
            totalPathList.addAll(serverPathList);
        }
        
        if (CheckPathNameWethereRepeat(pathName, totalPathList, isModigy))
        {
            if (showTipBox)
            {
                Dlg.showMessage(c, 
                        GuiLanguage.msg_box_path_name_repeat.tag_s, 0, 
                        GuiLanguage.msgbox_title_error.tag_s, 0);
            }
            
            return false;
        }
        
        //新路径优先级是否重复
        if (checkPriorityWhereRepeat(path.getBase().getPriority(), totalPathList, isModigy))
        {
            if (showTipBox)
            {
                Dlg.showMessage(c, 
                        GuiLanguage.msg_box_path_priorty_repeat.tag_s, 0, 
                        GuiLanguage.msgbox_title_error.tag_s, 0);
            }
            
            return false;
        }

        if (path.IsSocketType())
        {
            if (checkIpPortWhereRepeat(c, path, totalPathList, isModigy))
            {
                return false;
            }
        }
        else
        {
            if (checkComWethereRepeat(c, path, totalPathList, isModigy))
            {
                return false;
            }
        } 

        return true;
    }


	//事件监听程序部分////////////////////////////////////////////////////
	
	//按钮处理事件程序
	private class BtnsListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// The event source is compared by identity to pick the handler; other sources are
			// ignored.
			if (e.getSource()==btnAdd)
				btnAddClick();	
			else if (e.getSource()==btnMod)	
				btnModClick();
			else if (e.getSource()==btnDel)	
				btnDelClick();
		
		}
	}

	//表格行选择事件程序
	private class TableSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			// Any selection change, including clearing it, refreshes which buttons are enabled.
			setBtnsEnable();
		}
	}
}
