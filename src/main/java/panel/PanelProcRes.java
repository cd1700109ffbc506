/*
 * A Swing panel that edits one program-resource configuration: TCP and UDP listening ports, a
 * program exit wait time, and a table of programs, each with a priority. The constructor lays out
 * and wires the components. initialize then loads a StructProcRes into the fields and table,
 * choosing the table columns by server type. getStructProcRes clones the loaded struct and
 * overwrites it from the UI. Each table row keeps a ProcRowData in column 0 and, when priorities
 * are shown, an Integer priority in column 3; up, down and concurrence actions reorder rows as
 * priority groups. The resource-monitor manager comes in through initialize and must be set before
 * delete, the monitor dialog or building a struct.
 */
package panel;

import Interface.InterfacePrioritized;

import com.oblenia.swing.RTextField2;

import dialog.Dlg;
import dialog.DlgConcurrence;
import dialog.DlgProcDataOpt;
import dialog.DlgResmonitorConfig;

import gui.GuiMain;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import language.GuiLanguage;
import language.GuiLanguageTools;

import manager.ResMonConfigManager;

import model.ModelPartialReadonlyTable;
import model.NtServiceTableModel;

import renderer.RenderProcListTable;

import server.IOServer;

import struct.StructProcData;
import struct.StructProcRes;
import struct.StructScriptAccounts;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysFilter;

import util.RoseString;
import util.RoseTools;

/** 用于配置程序资源的面板
 */
public class PanelProcRes extends JPanel implements ActionListener, ItemListener, ListSelectionListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * 是否配置监听端口的复选框
	 */
	private JCheckBox cbSetListenPort = new JCheckBox();
	
	/**
	 * 以下是配置监听端口的UI组件
	 */
	private JLabel lbTcpPort = new JLabel();
	/**
	 * Port fields take semicolon-separated numbers such as 20;30;40; getPortArray turns the text
	 * into an int array, and checkDataValid limits it to 64 entries, each at most 65535.
	 */
	private RTextField2 rtfTcpPort = new RTextField2();
	private JLabel lbUdpPort = new JLabel();
	private RTextField2 rtfUdpPort = new RTextField2();
	
	/**
	 * 程序退出等待时间
	 */
	private JLabel lbProcExitWaitTime = new JLabel();
	/**
	 * Limited to 0..3600 with a default by setInputRange in updateComponents; buildStructProcRes
	 * reads it with Integer.valueOf only when the text is non-empty.
	 */
	private RTextField2 rtfProcExitWaitTime = new RTextField2();
	
	/**
	 * 程序退出等待时间单位：秒
	 */
	private JLabel lbSec = new JLabel();
	
	/**
	 * 配置程序列表的组件
	 */
	private JTable tbProcList = new JTable();
	/**
	 * Column 0 of every row holds the ProcRowData object. Column 3 holds the Integer priority,
	 * written by initProcList, add, resetData and the move helpers. getMaxPriorityOfTable and
	 * isHighestPriority read the last and first rows, so they assume rows are in ascending
	 * priority value.
	 */
	private ModelPartialReadonlyTable tableModel = new ModelPartialReadonlyTable();

	/**
	 * 以下是配置程序列表框关联操作的UI组件
	 */
	private JButton btnConcurrence = new JButton();
	/**
	 * The concurrence, up and down buttons are placed in the layout only when isOrderVisible is
	 * true, and updateButtonsState enables them only under RoseConst.isSeparateSoftRes.
	 */
	private JButton btnUp = new JButton();
	private JButton btnDown = new JButton();
	private JButton btnAdd = new JButton();
	private JButton btnModify = new JButton();
	private JButton btnDelete = new JButton();
	private JButton btnSysResMon = new JButton();
	
	/**
	 * 程序资源的结构体对象
	 */
	private StructProcRes procRes;
	
	/**
	 * 当前服务器的对象
	 */
	private IOServer ioSrv;
	
	/**
	 * 是否能够编辑配置，默认为可编辑
	 */
	private boolean editable = true;
	
	/**
	 * 是否显示顺序关联组件组
	 */
	private boolean isOrderVisible = false;
	
	/**
	 * 应用程序的系统资源监控配置管理器
	 * 该管理器用于当前应用程序的系统资源监控配置的维护
	 * 需要由Dialog对象来提供
	 */
	private ResMonConfigManager resMonCfgMgr = null;
	
	/**
	 * 对话框的所有者
	 */
	private JDialog owner = null;


	/**
	 * Display names already produced in the current buildStructProcRes pass; it is cleared at the
	 * start of each pass, and convert2Struct counts earlier equal entries to add a "#n" suffix.
	 */
	private Vector<String> fileNames = new Vector<String>();
	/**
	 * Overwritten on every buildStructProcRes call and read by convert2Struct while that call
	 * converts rows.
	 */
	boolean isFromWizard = false;
	
	/**
	 * 程序资源配置面板的构造函数
	 */
	public PanelProcRes(JDialog owner, boolean isOrderVisible)
	{
		this.owner = owner;
		// Must be set before installComponents, which reads it once to decide whether the order
		// buttons are laid out; changing it later has no effect on the layout.
		this.isOrderVisible = isOrderVisible;
		
		installComponents();
		updateComponents();
	}
	
	/**
	 * 初始化程序资源的配置界面
	 * @param procRes
	 * @param ioSrv
	 * @param resMonCfgMgr 应用程序的系统资源监管配置管理器, 来自配置对话框的维护
	 */
	public void initialize(StructProcRes procRes, IOServer ioSrv,
			ResMonConfigManager resMonCfgMgr)
	{
		this.ioSrv = ioSrv;
		// ioSrv must not be null, because its server type is read at once. Type 0 gets the
		// four-column Windows table; any other type gets only the process-name column.
		this.procRes = procRes;
		// 根据服务器类型，设置程序列表的显示列
		if(0 == ioSrv.get_server_type())
			updateWinTable();
		else
			updateLinuxTable();
		
		// With a null procRes the fields stay as they are and getStructProcRes starts from a new
		// StructProcRes. Rows are appended to the table, not swapped for the existing rows.
		if(null != procRes)
		{
			// 初始化监听端口
			initPort(procRes);
			// 初始化程序退出等待时间
			rtfProcExitWaitTime.setText(String.valueOf(
					procRes.getProcTimeout()));
			
			// 初始化程序列表
			initProcList(procRes);
		}
		
		// Stored for later use by delete, showSysResMonConfigDlg, containsResMonConfig's callers
		// and convert2Struct.
		this.resMonCfgMgr = resMonCfgMgr;
	}
	
	/**
	 * 获取程序资源结构体对象
	 * @return
	 */
	public StructProcRes getStructProcRes()
	{
		// The plain form treats the call as not coming from the wizard.
		return getStructProcRes(false);
	}
	
	/**
	 * 获取程序资源结构体对象
	 * @param isFromWizard 是否从向导中（优化向导）提供
	 * @return
	 */
	public StructProcRes getStructProcRes(boolean isFromWizard)
	{
		// The loaded struct is cloned so that fields this panel does not edit carry over; if
		// cloning fails, a fresh struct is used and those fields are lost.
		StructProcRes newProcRes = null;
		if(null == procRes)
		{
			newProcRes = new StructProcRes();
		}
		else
		{
			try
			{
				newProcRes = procRes.clone();
			}
			catch (CloneNotSupportedException e)
			{
				e.printStackTrace();
				newProcRes = new StructProcRes();
			}
		}
		
		// Port arrays are set only when their text is non-empty, so a cleared port field leaves
		// the cloned ports unchanged.
		buildStructProcRes(newProcRes, isFromWizard);
		
		return newProcRes;
	}
	
	/**
	 * 判断在程序资源的配置界面中是否为空, 不算配置端口中的程序退出等待时间
	 * @return
	 */
	public boolean isEmpty()
	{
		// The exit wait time and the listen-port checkbox are ignored; only both port texts and
		// the row count count.
		return RoseString.isNull(rtfTcpPort.getText().trim())
				&& RoseString.isNull(rtfUdpPort.getText().trim())
				&& 0 == tbProcList.getRowCount();
	}
	
	/**
	 * 设置是否能编辑，目前仅做了“添加”按钮的编辑性
	 * @param editable
	 */
	public void setEditable(boolean editable)
	{
		this.editable = editable;
		
		// Only the Add button is affected; modify, delete and the order buttons follow selection
		// through valueChanged.
		btnAdd.setEnabled(editable); // 目前仅对程序列表的“添加”按钮限定编辑性
	}
	
	/**
	 * 检查数据合法性
	 * @return
	 */
	public boolean checkDataValid()
	{
		int[] tcpArray = getTcpArray();
		int[] udpArray = getUdpArray();
		
		if(null != tcpArray)
		{
			// Checks run TCP before UDP and count before values, and the first failure shows one
			// message and returns false. For example, "80;70000" fails on 70000. Zero is not
			// rejected.
			if(64 < tcpArray.length)
			{
				showErrMsg("MSG_TCP_COUNT_LIMIT");
				return false;
			}
			
			for(int index = 0; index < tcpArray.length; index++)
			{
				if(65535 < tcpArray[index])
				{
					showPortExceedErrMsg();
					return false;
				}
			}
		}
		
		if(null != udpArray)
		{
			if(64 < udpArray.length)
			{
				showErrMsg("MSG_UDP_COUNT_LIMIT");
				return false;
			}
			
			for(int index = 0; index < udpArray.length; index++)
			{
				if(65535 < udpArray[index])
				{
					showPortExceedErrMsg();
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * 检测是否存在指定的资源监控配置属性字串
	 * @param name
	 * @return 存在则返回true，否则返回false
	 */
	public boolean containsResMonConfig(String name)
	{
		// The selected row is skipped, so a row being edited never clashes with its own
		// monitor-config name. getViableName relies on this when it picks a unique name.
		int rowCount = tableModel.getRowCount();
		int selRow = tbProcList.getSelectedRow();
		ProcRowData data = null;
		for(int row = 0; row < rowCount; row++)
		{
			if(row == selRow)
				continue;
			
			data = (ProcRowData)tableModel.getValueAt(row, 0);
			if(RoseString.isEqual(data.sysResMonCfgName, name, true))
				return true;
		}
		
		return false;
	}
	
	// ActionListener接口函数
	public void actionPerformed(ActionEvent e)
	{
		// One listener serves all buttons; the source decides which handler runs.
		if(e.getSource() == btnAdd)
			add();
		else if(e.getSource() == btnModify)
			modify();
		else if(e.getSource() == btnDelete)
			delete();
		else if(e.getSource() == btnSysResMon)
			showSysResMonConfigDlg();
		else if(e.getSource() == btnUp)
			btnUpClick();
		else if(e.getSource() == btnDown)
			btnDownClick();
		else if(e.getSource() == btnConcurrence)
			btnConcurrenceClick();
	}

	// ItemListener接口函数
	public void itemStateChanged(ItemEvent e)
	{
		if(e.getSource() == tbProcList)
		{
			int selIndex = tbProcList.getSelectedRow();
			btnModify.setEnabled(-1 != selIndex);
			btnDelete.setEnabled(-1 != selIndex);
			btnSysResMon.setEnabled(-1 != selIndex);
		}
		else if(e.getSource() == cbSetListenPort)
		{
			// Toggling the checkbox enables or disables both port fields together; initPort's
			// setSelected(true) also fires this event when the state changes.
			rtfTcpPort.setEnabled(cbSetListenPort.isSelected());
			rtfUdpPort.setEnabled(cbSetListenPort.isSelected());
		}
	}
	
	// ListSelectionListener 接口函数
	public void valueChanged(ListSelectionEvent e)
	{
		if(!editable)
		{
			// When the panel is read-only, only the monitor button follows the selection; modify
			// and delete keep their current state.
			btnSysResMon.setEnabled(-1 != tbProcList.getSelectedRow());
			return;
		}
		
		if(e.getSource() == tbProcList.getSelectionModel()) {
			// Only selection-model events reach this point, because updateTable registers the
			// panel on the table's selection model.
			updateButtonsState();
		}
	}

	/** 获取Tcp端口的数组
	 * @return
	 */
	private int[] getTcpArray()
	{
		return getPortArray(rtfTcpPort.getText());
	}
	
	/** 获取Udp端口的数组
	 * @return
	 */
	private int[] getUdpArray()
	{
		return getPortArray(rtfUdpPort.getText());
	}
	
	/** 获取端口的数组
	 * @param str 端口集合字符串，要求用分号分隔,比如20;30;40
	 */
	private int[] getPortArray(String str)
	{
		// Empty text gives null, which callers treat as "no ports". Pieces that RoseString.isNull
		// reports are skipped, so "20;;30" gives {20, 30}, and text made only of separators also
		// gives null.
		if(RoseString.isNull(str))
			return null;
		
		String[] strArray = str.split(";");
		ArrayList<String> list = new ArrayList<String>();
		for(int index = 0; index < strArray.length; index++)
		{
			if(RoseString.isNull(strArray[index]))
				continue;
			
			list.add(strArray[index]);
		}
		
		if(list.isEmpty())
			return null;
		
		int[] portArray = new int[list.size()];
		for(int index = 0; index < list.size(); index++)
			portArray[index] = Integer.parseInt(list.get(index));
		
		return portArray;
	}
	
	/**
	 * 初始化端口相关的UI组件
	 * @param procRes
	 */
	private void initPort(StructProcRes procRes)
	{
		int tcpCount = procRes.getTcpPortCount();
		int udpCount = procRes.getUdpPortCount();
		// The checkbox is ticked when either count is non-zero, and it is never unticked here.
		if(0 != tcpCount || 0 != udpCount)
			cbSetListenPort.setSelected(true);
		
		if(null != procRes.getTcpPort())
			initPortComponent(procRes.getTcpPort(), rtfTcpPort);
		
		if(null != procRes.getUdpPort())
			initPortComponent(procRes.getUdpPort(), rtfUdpPort);
	}
	
	/**
	 * 将端口数组以分号分隔显示到编辑框中
	 * @param portArray
	 * @param rtf
	 */
	private void initPortComponent(int[] portArray, RTextField2 rtf)
	{
		// The array must have at least one element, since the last element is appended outside the
		// loop. For example, {20, 30, 40} becomes "20;30;40".
		StringBuilder strBuilder = new StringBuilder();
		for(int index = 0; index < portArray.length - 1; index++)
		{
			strBuilder.append(portArray[index]);
			strBuilder.append(";");
		}
		strBuilder.append(portArray[portArray.length - 1]);
		
		rtf.setText(strBuilder.toString());
	}
	
	/**
	 * 初始化程序列表界面
	 * @param procRes
	 */
	private void initProcList(StructProcRes procRes)
	{
		// Rows keep the struct's order. The priority is copied into both the row object and column
		// 3 only under isSeparateSoftRes; otherwise the row keeps DEFAULT_PROC_PRIORITY and column
		// 3 stays empty.
		for(int index = 0; index < procRes.getProcCount(); index++)
		{
			ProcRowData data = convert2RowData(procRes.getProcList()[index]);
			tableModel.addRow(new ProcRowData[]{data});
			if(RoseConst.isSeparateSoftRes)
			{
				data.setPriority(procRes.getProcList()[index].getAppPriority());
				tableModel.setValueAt(data.getPriority(), tableModel.getRowCount() - 1, 3);
			}
		}
	}
	
	/**
	 * 响应添加按钮
	 */
	private void add()
	{
		// The table is capped at 32 programs; the check is for equality, so the count is expected
		// never to pass 32 through this path.
		if(32 == tableModel.getRowCount())
		{
			Dlg.showMessage(  this,
					GuiLanguageTools.getResource( "MSG_PROC_COUNT_LIMIT" ),
					0,
					GuiLanguage.msgbox_title_error,
					JOptionPane.ERROR_MESSAGE );
			return;
		}
		
		DlgProcDataOpt dlg = getProcessResourceDialog(null,
				"TEXT_ADD_PROC");
		showProcessResourceDialog(dlg);
		
		if(!dlg.isCanceled())
		{
			// The row object returned by the dialog goes into column 0 as a one-element row.
			ProcRowData proc = dlg.getData();
			tableModel.addRow(new ProcRowData[]{proc});
			
        	// 设置优先级，新添加的程序按照当前的最大优先级处理
        	if(RoseConst.isSeparateSoftRes)
        	{
        		// 得到当前界面有的最大优先级，并设置到需要添加程序的资源行上
            	int maxPriority = getMaxPriorityOfTable();
            	proc.setPriority(maxPriority + 1);
            	tableModel.setValueAt(maxPriority + 1, tableModel.getRowCount() - 1, 3);
        	}
		}
	}
	
	/**
	 * 响应修改按钮
	 */
	private void modify()
	{
		// Without a selection nothing happens; otherwise the row's object in column 0 is replaced
		// by the dialog's data, and column 3 is left as it was.
		int rowIndex = tbProcList.getSelectedRow();
		if(-1 == rowIndex)
			return;
		
		ProcRowData data = (ProcRowData)tableModel.getValueAt(
				rowIndex, 0);
		
		DlgProcDataOpt dlg = getProcessResourceDialog(data,
				"TEXT_MODIFY_PROC");
		showProcessResourceDialog(dlg);
		
		if(!dlg.isCanceled())
		{
			tableModel.setValueAt(dlg.getData(), rowIndex, 0);
			tableModel.fireTableRowsUpdated(rowIndex, rowIndex);
		}
	}

	private DlgProcDataOpt getProcessResourceDialog(ProcRowData data,
			String title)
	{
		// A null data opens the dialog for a new program; the account list comes from the server's
		// script accounts and may be null.
		DlgProcDataOpt dlg =
				new DlgProcDataOpt(owner, ioSrv);
		dlg.initialize(data, getAccounts(), title);
		return dlg;
	}
	
	private ArrayList<String> getAccounts()
	{
		StructScriptAccounts accounts = RoseSys.getScriptAccounts(ioSrv);
		return null == accounts ? null : accounts.getAccounts();
	}

	/**
	 * 显示资源配置对话框
	 * @param dialog
	 */
	private void showProcessResourceDialog(DlgProcDataOpt dialog)
	{
		// Callers read the dialog's result right after setVisible returns, which relies on the
		// dialog blocking until it closes.
		RoseTools.toCenter(dialog);
		dialog.setVisible(true);
	}
	
	/**
	 * 响应删除按钮
	 */
	private void delete()
	{
		int rowIndex = tbProcList.getSelectedRow();
		if(-1 != rowIndex)
		{
			// The manager's cached monitor config for this row's name is removed before the row
			// itself, which needs resMonCfgMgr to be set.
			ProcRowData data = (ProcRowData)tableModel.getValueAt(
					rowIndex, 0);

			// 移除当前存在的缓存
			resMonCfgMgr.removeCache(data.sysResMonCfgName);
			
			tableModel.removeRow(rowIndex);
		}
	}

	/**
	 * 显示系统资源监控配置对话框
	 */
	private void showSysResMonConfigDlg()
	{
		// The monitor button is enabled only with a selection, so selIndex is expected to be a
		// valid row here.
		int selIndex = tbProcList.getSelectedRow();
		ProcRowData data = (ProcRowData)tableModel.getValueAt(
				selIndex, 0);
		
		if(null == data)
			return;
		
		// Configs loaded from the server are passed with the flag false, and locally created ones
		// with true.
		DlgResmonitorConfig dlg = new DlgResmonitorConfig(
				GuiMain.instance(), resMonCfgMgr, !data.isCfgFromService);
		String resMonCfgName = data.sysResMonCfgName; 
		// 未设置配置名时，以程序文件名生成一个不重复的名称
		if(RoseString.isNull(resMonCfgName))
		{
			// Without a name, one is built from the program path using '\\' as separator and made
			// unique across the other rows.
			String procName = SysFilter.parseAvailableFileName(
					data.path, '\\');
			resMonCfgName = getViableName(procName);
		}
		
		dlg.initialize(resMonCfgName);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		
		// Return code 2 leaves the row unchanged. -2 clears the name and detaches the row from the
		// server config. Any other code takes the name from the dialog.
		int option = dlg.getOption();
		if(2 == option)
			return;
		
		resMonCfgName = dlg.getCfgName();
		if(-2 == option)
		{
			resMonCfgName = "";
			// 不再使用来自服务器的配置
			data.isCfgFromService = false;
		}
		
		data.sysResMonCfgName = resMonCfgName;
		tableModel.fireTableRowsUpdated(selIndex, selIndex);
	}

	private String getViableName(String name)
	{
		// For example, if "app" is used by another row, the loop tries "app#1", then "app#2", and
		// so on until containsResMonConfig finds no match.
		String tmp = name;
		int index = 0;
		while(containsResMonConfig(name))
		{
			name = tmp + '#' + ++index;
		}
		
		return name;
	}

	/** 构造程序资源的结构体对象
	 */
	private void buildStructProcRes(StructProcRes procRes, boolean isFromWizard)
	{
		// 获取Tcp端口的数组
		int[] tcpArray = getTcpArray();
		// 获取Udp端口的数组
		int[] udpArray = getUdpArray();
		
		// Kept in a field so convert2Struct can see it during this pass; ports are not
		// range-checked here, since checkDataValid does that on its own.
		this.isFromWizard =isFromWizard;
		
		// 设置Tcp端口
		if(null != tcpArray)
			procRes.setTcpPort(tcpArray);
		
		// 设置Udp端口
		if(null != udpArray)
			procRes.setUdpPort(udpArray);
		
		// 设置程序退出等待时间
		String value = rtfProcExitWaitTime.getText();
		if(!RoseString.isNull(value))
		{
			procRes.setProcTimeout(Integer.valueOf(value));
		}
		
		StructProcData[] procArray = new StructProcData[tableModel.getRowCount()];
		// The duplicate-name counter restarts with each build, and rows are converted in model
		// order, so the struct's process list matches the table order.
		fileNames.clear();
		for(int index = 0; index < tableModel.getRowCount(); index++)
		{
			ProcRowData data = (ProcRowData)tableModel.getValueAt(
					index , 0);
			procArray[index] = convert2Struct(data);
		}

		procRes.setProcList(procArray);
	}

	/******************************************************************
	 *** 以下为安装用户界面的组件
	 *****************************************************************/
	
	/* 安装用户界面的组件 */
	private void installComponents()
	{
		setLayout(new GridBagLayout());
		Insets insets = new Insets(5,5,0,0);
		
		/*** 设置监听端口 ***/
		JPanel pnlSetListenPort = new JPanel();
		pnlSetListenPort.setLayout(new GridBagLayout());
		pnlSetListenPort.setBorder(
				new TitledBorder(
						GuiLanguageTools.getResource("TEXT_SET_LISTEN_PORT")));
		
		// 安装”listenPort“相关的组件
		pnlSetListenPort.add(lbTcpPort,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1,0,0,
						GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		// A gridwidth of 0 (REMAINDER) ends the grid row, so each port label and field form one
		// line.
		pnlSetListenPort.add(rtfTcpPort,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,0,0,
						GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
		
		// 安装”listenPort“相关的组件
		pnlSetListenPort.add(lbUdpPort,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1,0,0,
						GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pnlSetListenPort.add(rtfUdpPort,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,1,0,
						GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
		
		/*** 设置程序列表 ***/
		JPanel pnlProcessList = new JPanel();
		pnlProcessList.setLayout(new GridBagLayout());
		pnlProcessList.setBorder(new TitledBorder(
				GuiLanguageTools.getResource("TEXT_PROCESS_LIST")));
		// 安装tbProcList列表
		JScrollPane scroPnl = new JScrollPane();
		scroPnl.setViewportView(tbProcList);
		scroPnl.setPreferredSize(new Dimension(200,150));
		scroPnl.getViewport().setBackground(Color.WHITE);
		pnlProcessList.add(scroPnl,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,1,1,
						GridBagConstraints.WEST,GridBagConstraints.BOTH,insets,0,0));
		
		// 安装顺序相关组件
		JPanel pnlOrder = new JPanel();
		// Without isOrderVisible the order panel is left empty and unattached, and the three order
		// buttons never appear, although updateButtons still wires their listeners.
		if(isOrderVisible)
		{
			pnlOrder.setLayout(new GridBagLayout());
	
			pnlOrder.add(btnConcurrence,
					new GridBagConstraints(
							GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1,0,0,
							GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,5,10,0),0,0));
			pnlOrder.add(btnUp,
					new GridBagConstraints(
							GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1,0,0,
							GridBagConstraints.WEST,GridBagConstraints.VERTICAL,new Insets(10,5,10,0),0,0));
			pnlOrder.add(btnDown,
					new GridBagConstraints(
							GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1,1,1,
							GridBagConstraints.WEST,GridBagConstraints.VERTICAL,new Insets(10,5,10,0),0,0));
			pnlProcessList.add(pnlOrder,
					new GridBagConstraints(
							GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1,1,0,
							GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		}
		// 安装按钮组件“添加、修改、删除”
		pnlProcessList.add(btnAdd,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1,1,0,
						GridBagConstraints.EAST,GridBagConstraints.NONE,insets,0,0));
		// Add carries weightx 1 and EAST anchor, which pushes the Add, Modify, Monitor and Delete
		// buttons to the right edge.
		pnlProcessList.add(btnModify,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1,0,0,
						GridBagConstraints.EAST,GridBagConstraints.NONE,insets,0,0));
		pnlProcessList.add(btnSysResMon,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1,0,0,
						GridBagConstraints.EAST,GridBagConstraints.NONE,insets,0,0));
		pnlProcessList.add(btnDelete,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,0,0,
						GridBagConstraints.EAST,GridBagConstraints.NONE,insets,0,0));
		
		/*** 程序资源配置面板总的框架 ***/
		insets.right = 5;
		// The shared Insets object is changed between add calls. This works because GridBagLayout
		// stores a clone of each constraints object, including its Insets, so earlier components
		// keep their own values.
		add(pnlSetListenPort,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,0,0,
						GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
		insets.right = 0;
		
		add(lbProcExitWaitTime,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1,0,0,
						GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		add(rtfProcExitWaitTime,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1,0,0,
						GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		insets.right = 0;
		insets.left = 0;
		
		add(lbSec,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,1,0,
						GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		
		// The program list panel takes all remaining space in both directions.
		add(pnlProcessList,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,1,1,
						GridBagConstraints.WEST,GridBagConstraints.BOTH,insets,0,0));
	}
	
	/** 更新程序资源配置面板的组件
	 */
	private void updateComponents()
	{
		// 设置监听端口的配置
		cbSetListenPort.addItemListener(this);
		cbSetListenPort.setText(GuiLanguageTools.getResource("TEXT_SET_LISTEN_PORT"));
		// 设置“TCP监听端口”
		lbTcpPort.setText(GuiLanguageTools.getResource("TEXT_TCP_LISTEN_PORT"));
		// 设置“UDP监听端口”
		lbUdpPort.setText(GuiLanguageTools.getResource("TEXT_UDP_LISTEN_PORT"));	
		// 设置“应用程序退出时间”
		lbProcExitWaitTime.setText(GuiLanguageTools.getResource("TEXT_PROC_EXIT_WAIT_TIME"));	
		// 设置程序退出间隔时间的“单位：秒”
		lbSec.setText(GuiLanguageTools.getResource("LB_SERVER_OPTIONS_TIME_SLICE_UNIT_TO_CHECK_IO_FLUX"));
		
		// 设置监听端口编辑框为数字输入框
		rtfTcpPort.setDigtalInput();
		// Besides setDigtalInput, the field's allowed characters are limited to digits and ';',
		// the separator that getPortArray splits on.
		rtfTcpPort.addShowSpecialString("", GuiLanguageTools.getResource("TEXT_TIP_PORT"));
		rtfTcpPort.setLimitedCharacters(new char[]{
				'0','1','2','3','4',
				'5','6','7','8','9',';'
		});
		rtfTcpPort.setIncludeLimit(false);
		
		rtfUdpPort.setDigtalInput();
		rtfUdpPort.addShowSpecialString("", GuiLanguageTools.getResource("TEXT_TIP_PORT"));
		rtfUdpPort.setLimitedCharacters(new char[]{
				'0','1','2','3','4',
				'5','6','7','8','9',';'
		});
		rtfUdpPort.setIncludeLimit(false);
		
		// 设置程序退出时间
		rtfProcExitWaitTime.setInputRange(0, 3600, RoseConst.PROC_RES_WAIT_TIME_DEF);
		// The exit wait field accepts 0..3600 with a default from RoseConst; lbSec shows the unit
		// label next to it.
		rtfProcExitWaitTime.setColumns(5);
		
		// 设置程序列表
		updateTable();
		// 设置程序列表操作按钮
		updateButtons();
	}

	/**
	 * 更新程序列表的显示
	 */
	private void updateTable()
	{
		// Cells cannot be edited in place; changes go through the dialogs. Single selection is
		// needed because modify, delete and move each act on one row.
		tableModel.setEditable(false);
		tbProcList.getSelectionModel().addListSelectionListener(this);
		tbProcList.setModel(tableModel);
		tbProcList.setDefaultRenderer(Object.class,
				new RenderProcListTable());
		tbProcList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	/**
	 * 更新Windows程序的显示列
	 */
	private void updateWinTable()
	{
		String[] headerArray = new String[]
    		{
				GuiLanguageTools.getResource("TEXT_PROCESS_NAME"),
    			GuiLanguageTools.getResource("CB_BACKGROUND"),
    			GuiLanguageTools.getResource("CB_ASSIGN_ACCOUNT"),
    			GuiLanguageTools.getResource("STR_NT_SERVER_PRIORITY")
    		};
    	// Column widths are set only after the identifiers, since the columns are built from them.
    	tableModel.setColumnIdentifiers(headerArray);

    	// 设置程序名的显示宽度为 250 pixels
    	tbProcList.getColumnModel().getColumn(0).setPreferredWidth(250);
    	tbProcList.getColumnModel().getColumn(1).setPreferredWidth(15);
    	tbProcList.getColumnModel().getColumn(2).setPreferredWidth(15);
    	tbProcList.getColumnModel().getColumn(3).setPreferredWidth(15);

		if(!isOrderVisible)
		{
			TableColumn col = tbProcList.getColumnModel().getColumn(3);
			// The priority column is removed only from the view, so tableModel.setValueAt(..., 3)
			// still works. getPriority and the view-index helpers read view column 3, which exists
			// only while isOrderVisible keeps the column shown.
			tbProcList.removeColumn(col);
		}
	}
	
	/**
	 * 更新Linux程序的显示列
	 */
	private void updateLinuxTable()
	{
		String[] headerArray = new String[]
	    	{
				GuiLanguageTools.getResource("TEXT_PROCESS_NAME")
	    	};
		// Linux servers get only the process-name column.
		tableModel.setColumnIdentifiers(headerArray);
	}

	/**
	 * 更新程序列表操作的按钮组件
	 */
	private void updateButtons()
	{
		// 设置系统监控的按钮
		btnSysResMon.addActionListener(this);
		btnSysResMon.setText(GuiLanguageTools.getResource("BTN_SYS_MON"));
		// Selection-dependent buttons start disabled; only Add starts enabled, and setEditable can
		// later disable it.
		btnSysResMon.setEnabled(false);
		
		btnConcurrence.addActionListener(this);
		btnConcurrence.setMnemonic('R');
		btnConcurrence.setText(  GuiLanguageTools.getResource(
				"TEXT_CONCURRENCE" ) );
		btnConcurrence.setEnabled(false);
		
		btnUp.addActionListener(this);
		btnUp.setMnemonic('U');
		btnUp.setText(GuiLanguageTools.getResource(
				"BTN_UP" ) );
		btnUp.setEnabled(false);
		
		btnDown.addActionListener(this);
		btnDown.setMnemonic('W');
		btnDown.setText(GuiLanguageTools.getResource(
				"BTN_DOWN" ) );
		btnDown.setEnabled(false);
		
		btnAdd.addActionListener(this);
		btnAdd.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnAdd.setText(GuiLanguageTools.getResource( "BTN_ADD" ) );
		
		btnModify.setEnabled(false);
		btnModify.addActionListener(this);
		btnModify.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnModify.setText(GuiLanguageTools.getResource( "BTN_MODIFY" ) );
		
		btnDelete.setEnabled(false);
		btnDelete.addActionListener(this);
		btnDelete.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnDelete.setText(GuiLanguageTools.getResource( "BTN_DEL" ) );
		
		// 限定按钮的尺寸
		btnConcurrence.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btnConcurrence.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btnUp.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btnUp.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btnUp.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		
		btnDown.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btnDown.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btnDown.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		
		btnAdd.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btnAdd.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btnAdd.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		
		btnDelete.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btnDelete.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btnDelete.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		
		btnSysResMon.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btnSysResMon.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		
		// Sets the initial state from the current, still empty, selection.
		updateButtonsState();
	}
	
	/*
	 * 更新操作按钮的状态
	 */
	private void updateButtonsState()
	{
		// Modify, delete and monitor follow whether any row is selected. Under isSeparateSoftRes,
		// Up is disabled when the selected row shares the first row's priority, and Down when it
		// shares the last row's. For example, priorities [50, 50, 51] with row 1 selected give Up
		// disabled and Down enabled. Concurrence needs at least two rows.
		int selectedRow = tbProcList.getSelectedRow();
		if(-1 == selectedRow)
		{
			btnModify.setEnabled(false);
			btnDelete.setEnabled(false);
			btnSysResMon.setEnabled(false);
		}
		else
		{
			btnModify.setEnabled(true);
			btnDelete.setEnabled(true);
			btnSysResMon.setEnabled(true);
		}
		
		if(RoseConst.isSeparateSoftRes) // 资源分立情况检测上移下移的按钮
		{
			if(-1 == selectedRow)
			{
				btnUp.setEnabled(false);
				btnDown.setEnabled(false);
				btnConcurrence.setEnabled(false);
			}
			else
			{
				btnUp.setEnabled(!isHighestPriority(selectedRow));
				btnDown.setEnabled(!isLowestPriority(selectedRow));
				btnConcurrence.setEnabled(tableModel.getRowCount() > 1);
			}
		}
	}
	
	/**
	 * 显示指定资源项的错误信息
	 */
	private void showErrMsg(String errMsg)
	{
		Dlg.showMessage(
				this,
				GuiLanguageTools.getResource(errMsg),
				0,
				GuiLanguage.msgbox_title_error,
				JOptionPane.ERROR_MESSAGE );
	}
	/**
	 * 处理Tcp和Udp端口值超出界限的错误信息
	 */
	private void showPortExceedErrMsg()
	{
		// The localized text is followed by a space and the limit, giving text ending in " 65535".
		StringBuilder errMsg = new StringBuilder(
				GuiLanguageTools.getResource("MSG_PORT_CAN_NOT_EXCEED"));
		errMsg.append(" ").append(65535);
		
		Dlg.showMessage(
				this,
				errMsg,
				0,
				GuiLanguage.msgbox_title_error,
				JOptionPane.ERROR_MESSAGE );
	}
	
	private void btnDownClick()
	{
		move(false);
	}

	private void btnUpClick()
	{
		move(true);
	}
	
	private void btnConcurrenceClick()
	{
		// All rows are collected in view order, and the concurrent group of the selected row is
		// passed along (null without a selection). A null result means nothing changed. Otherwise
		// the returned rows are re-sorted by priority through add2FittedIndex and loaded with
		// resetData.
		int rowCount = tbProcList.getRowCount();
		List<ProcRowData> procList = new ArrayList<ProcRowData>();
		for (int row = 0; row < rowCount; row++) {
			procList.add((ProcRowData) tbProcList.getValueAt(row, 0));
		}
		DlgConcurrence dlg = new DlgConcurrence(owner);
		dlg.setData(getConcurrentParam(tbProcList.getSelectedRow()), procList);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		
		List<Object> resultList = dlg.getData();
		if (null == resultList)
			return;
		
		// 按优先级重新排序后更新程序列表
		ProcessList orderList = new ProcessList();
		for (Object item : resultList)
		{
			orderList.add2FittedIndex((ProcRowData)item);
		}
		
		if(null != orderList)
			resetData(orderList);
	}
	
	private void move(boolean isUp)
	{
		// Priorities are swapped before the rows are moved, because the model ranges in param are
		// computed from the positions before the move. Swapping after moveRow would rewrite the
		// wrong rows.
		NtServiceTableModel.RowMoveParam param = getParam(isUp, 1);
		switchPriority(param);
		move(param);
		
		// 设置选中的行为移动后的位置
		int newSelectRow = param.getNewSelViewIndex();
		tbProcList.getSelectionModel().setSelectionInterval(newSelectRow, newSelectRow);
	}

	private void move(NtServiceTableModel.RowMoveParam param)
	{
		// Moves the selected priority group, as one block, so that its first row lands at the
		// computed target index.
		tableModel.moveRow(param.getSelPriorityModelStartIndex(),
				param.getSelPriorityModelEndIndex(),
				param.getToModelIndex());
	}
	
	private void switchPriority(NtServiceTableModel.RowMoveParam param)
	{
		// The neighbour group takes the selected group's priority and the selected group takes the
		// neighbour's; updateProcess keeps each ProcRowData's priority field in step with column
		// 3.
		updateDataModel(param.getToPriorityModelStartIndex(),
				param.getToPriorityModelEndIndex(), param.getSelPriority());
		updateDataModel(param.getSelPriorityModelStartIndex(),
				param.getSelPriorityModelEndIndex(), param.getToPriority());
	}
	
	private void updateDataModel(int start, int end, int priority)
	{
		for(int row = start; row <= end; row++)
		{
			tableModel.setValueAt(priority, row, 3);
			updateProcess(row, priority);
		}
	}

	/** 更新指定行的优先级
	 * @param row
	 * @param priority
	 */
	private void updateProcess(int row, int priority)
	{
		// Values that are not ProcRowData are skipped, so only real row objects get their priority
		// field changed.
		Object proc = tableModel.getValueAt(row, 0);
		if(null != proc && proc instanceof ProcRowData)
		{
			((ProcRowData)proc).priority = priority;
		}
	}

	/*
	 * 用于移动 UI 组件时需要的参数
	 */
	private NtServiceTableModel.RowMoveParam getParam(boolean isUp, int step)
	{
		// Trace, with no row sorter so view and model indices match: priorities [50, 51, 51, 52],
		// row 1 selected, moving down. The selected group is rows 1..2, toPriority is 52 at row 3,
		// and toModelIndex = 1 + (3 - 2) = 2. After the swap and moveRow(1, 2, 2) the table is
		// [50, 51, 52, 52], and the new selection is 1 + 1 = 2.
		NtServiceTableModel.RowMoveParam param = new NtServiceTableModel.RowMoveParam();

		// 获取选中的View的行方便处理
		int selectRow = tbProcList.getSelectedRow();
		// 获取选择行的优先级
		int selPriority = getPriority(selectRow);
		param.setSelPriority(selPriority);
		// 根据优先级，获取该优先级的首末视图行索引
		int selPriorityViewStartIndex = getPriorityViewStartIndex(selPriority);
		int selPriorityViewEndIndex = getPriorityViewEndIndex(selPriority);

		// 转换成模式索引
		int selPriorityModelStartIndex = tbProcList
				.convertRowIndexToModel(selPriorityViewStartIndex);
		int selPriorityModelEndIndex = tbProcList
				.convertRowIndexToModel(selPriorityViewEndIndex);
		// 确保开始索引不大于结束索引
		if (selPriorityModelStartIndex > selPriorityModelEndIndex) {
			param.setSelPriorityModelStartIndex(selPriorityModelEndIndex);
			param.setSelPriorityModelEndIndex(selPriorityModelStartIndex);
		} else {
			param.setSelPriorityModelStartIndex(selPriorityModelStartIndex);
			param.setSelPriorityModelEndIndex(selPriorityModelEndIndex);
		}

		// 根据向上向下移动，那么，获取相应的行
		int toPriority;
		if (isUp) {
			toPriority = getPriority(selPriorityViewStartIndex - step);
		} else {
			toPriority = getPriority(selPriorityViewEndIndex + step);
		}
		param.setToPriority(toPriority);

		// 为这些移动的数据记下开始行和结束行
		int toPriorityViewStartIndex = getPriorityViewStartIndex(toPriority);
		int toPriorityViewEndIndex = getPriorityViewEndIndex(toPriority);

		int toPriorityModelStartIndex = tbProcList
				.convertRowIndexToModel(toPriorityViewStartIndex);
		int toPriorityModelEndIndex = tbProcList
				.convertRowIndexToModel(toPriorityViewEndIndex);
		if (toPriorityModelStartIndex > toPriorityModelEndIndex) {
			param.setToPriorityModelStartIndex(toPriorityModelEndIndex);
			param.setToPriorityModelEndIndex(toPriorityModelStartIndex);
		} else {
			param.setToPriorityModelStartIndex(toPriorityModelStartIndex);
			param.setToPriorityModelEndIndex(toPriorityModelEndIndex);
		}

		// 获取移动行的最终位置，这个位置是插入行，其他行将依此移动
		int toModelIndex = isUp ? toPriorityViewStartIndex
				: selPriorityModelStartIndex
						+ (toPriorityModelEndIndex - selPriorityModelEndIndex);
		param.setToModelIndex(toModelIndex);

		// 获取移动步长
		int moveStep = toModelIndex - selPriorityModelStartIndex;
		// 获取该步长形成后的新View行坐标
		param.setNewSelViewIndex(selectRow + moveStep);
		
		return param;
	}
	
	/*
	 * 获取 UI 中的优先级值
	 */
	private int getPriority(int row)
	{
		// The value is cast to Integer and unboxed, so column 3 must hold an Integer for this row.
		return (Integer) tbProcList.getValueAt(row, 3);
	}
	
	/*
	 * 获取 UI 中指定优先级的第一个视图行索引
	 */
	private int getPriorityViewStartIndex(int priority)
	{
		int rowCount = tbProcList.getRowCount();
		for (int row = 0; row < rowCount; row++) {
			int value = (Integer) tbProcList.getValueAt(row, 3);
			if (value == priority)
				return row;
		}

		// When no row has the priority, 0 is returned rather than -1; getPriorityViewEndIndex does
		// the same.
		return 0;
	}
	
	/*
	 * 获取 UI 中指定优先级的最后一个视图行索引
	 */
	private int getPriorityViewEndIndex(int priority)
	{
		int rowCount = tbProcList.getRowCount();
		for (int row = rowCount - 1; row >= 0; row--) {
			int value = (Integer) tbProcList.getValueAt(row, 3);
			if (value == priority)
				return row;
		}

		return 0;
	}
	
	/*
	 * 获取 UI 中的最大的优先级
	 */
	private int getMaxPriorityOfTable()
	{
		// An empty table gives 50, the same value as DEFAULT_PROC_PRIORITY; otherwise the last
		// row's priority is taken as the maximum.
		int rowCount = tableModel.getRowCount();
		// 若当前的 UI 列表中没有节点，那么，就给予，默认的常量  50 作为优先级
		if (0 == rowCount)
			return 50;
		else
			return (Integer) tableModel.getValueAt(rowCount - 1, 3);
	}
	
	/*
	 * 用于并列时，获取要并行的数据集
	 */
	private DlgConcurrence.ConcurrentParam getConcurrentParam(int selectRow){

		// Returns null when no row is selected, and the concurrence dialog receives that null.
		if (selectRow < 0)
			return null;

		DlgConcurrence.ConcurrentParam param = new DlgConcurrence.ConcurrentParam();
		param.setSelectRow(selectRow);

		// 获取选中行的优先级
		int concurrentPriority = getPriority(selectRow);
		param.setConcurrentPriority(concurrentPriority);

		// 根据优先级，获取该优先级的首末视图行索引
		int concurrentStartRow = getPriorityViewStartIndex(concurrentPriority);
		int concurrentEndRow = getPriorityViewEndIndex(concurrentPriority);

		param.setConcurrentStartRow(concurrentStartRow);
		param.setConcurrentEndRow(concurrentEndRow);

		return param;
	}
	
	/*
	 * 判断是否是最低的优先级
	 */
	private boolean isLowestPriority(int selectRow)
	{
		// "Lowest" means the selected row shares the last row's priority value.
		int priority = (Integer)tableModel.getValueAt(selectRow, 3);
		if(priority == getMaxPriorityOfTable())
		{
			return true;
		}
		
		return false;
	}

	/*
	 * 判断是否是最高的优先级
	 */
	private boolean isHighestPriority(int selectRow)
	{
		// "Highest" means the selected row shares the first row's priority value.
		int highest = (Integer)tableModel.getValueAt(0, 3);
		int priority = (Integer)tableModel.getValueAt(selectRow, 3);
		if(highest == priority)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * 用于在重新设置资源配置时或者在并列顺序插入时需要用到的对象容器
	 */
	public class ProcessList extends ArrayList<ProcRowData>
	{
		private static final long serialVersionUID = 1L;
		
		/**
		 * 将指定元素添加到匹配的索引值上
		 * @param proc
		 * @return
		 */
		public boolean add2FittedIndex(ProcRowData proc)
		{
			// Scans from the end for the last element whose priority is not greater, and inserts
			// after it, so equal priorities keep their arrival order. For example, [50, 52] plus
			// 51 gives [50, 51, 52]. When every element is greater, the index ends at -1 and the
			// item goes first.
			if(isEmpty())
				return add(proc);
			
			int index = size() - 1;
			for(; index >= 0; index--)
			{
				ProcRowData element = get(index);
				if (element.getPriority() <= proc.getPriority())
					break;
			}
			
			// 将指定元素添加到指定位置
			add(index + 1, proc);
			
			return true;
		}
		
		/**
		 * Returns null on an empty list instead of throwing.
		 */
		public ProcRowData getLast()
		{
			if(isEmpty())
				return null;
			
			return get(size() - 1);
		}
	}
	
	/**
	 * 程序的资源配置的行单元对象
	 */
	public static class ProcRowData implements InterfacePrioritized
	{
		/**
		 * script is the full command text, and path is its first part as split by
		 * parseStr2PathAndParam. An empty sysResMonCfgName means no monitor config;
		 * isCfgFromService marks a name that came from the server struct.
		 */
		public int scriptFlag;
		public String script;
		public String account;
		public String path;
		public String sysResMonCfgName = "";
		public boolean isCfgFromService = false;
		/**
		 * 默认的优先级
		 */
		public static final int DEFAULT_PROC_PRIORITY = 50;

		/**
		 * 优先级
		 */
		public int priority = DEFAULT_PROC_PRIORITY;
		
		/**
		 * 仅用于在表格中显示
		 */
		public String toString()
		{
			// The script text is what the row object gives as its string form.
			return script;
		}
		
		/**
		 * 返回行对象本身
		 * @return
		 */
		public Object getDataObj()
		{
			return this;
		}
		
		/**
		 * 返回行对象的优先级
		 */
		public int getPriority()
		{
			return priority;
		}
		
		/**
		 * 设置行对象的优先级
		 */
		public void setPriority(int p)
		{
			priority = p;
		}
	}
	
	public void resetData(List<ProcRowData> procList)
	{
		// Column 3 gets each row's priority whatever the isSeparateSoftRes setting, so the list's
		// order becomes the table's order.
		tableModel.setRowCount(0); // 在添加之前，先清空之前的显示数据
		for(ProcRowData proc : procList)
		{
			tableModel.addRow(new ProcRowData[]
			      {proc});
			tableModel.setValueAt(proc.getPriority(), 
					tableModel.getRowCount() - 1, 3);
		}
	}
	
	/**
	 * 程序资源的行数据对象结构的转换
	 * @param proc
	 * @return
	 */
	private ProcRowData convert2RowData(StructProcData proc)
	{
		ProcRowData data = new ProcRowData();
		data.scriptFlag = proc.getScriptFlag();
		data.script = proc.getScript();
		data.account = proc.getAccount();
		if(!RoseString.isNull(proc.getSysName()))
		{
			// A non-empty system name from the server is turned into a config name by
			// ResMonConfigManager.parseKey, and the row is marked as coming from the service.
			data.sysResMonCfgName = ResMonConfigManager.parseKey(proc.getSysName());
			data.isCfgFromService = true;
		}
		
		data.path = RoseString.parseStr2PathAndParam(data.script)[0];
		
		return data;
	}
	
	/**
	 * 将程序资源的行数据对象结构转换为资源结构
	 * @param data
	 * @return
	 */
	private StructProcData convert2Struct(ProcRowData data)
	{
		StructProcData procStruct = new StructProcData();
		String fileName = "";
		if(RoseConst.isSeparateSoftRes)
		{
			// The display name comes from the program path, with "#n" added when n earlier rows in
			// this pass gave the same name. For example, two equal names become "name" and
			// "name#1".
			fileName = SysFilter.parseAvailableFileName(data.path, '\\');
			int nums = 0;// 命名重复计数器
			for(String item : fileNames)
			{
				if(item.equals(fileName))
				{
					nums++;
				}
			}
			fileNames.add(fileName);
			if(nums != 0)
				procStruct.setDisplayName(fileName + "#" + nums);
			else
				procStruct.setDisplayName(fileName);
		}
		/*
		 * 若是向导插入服务
		 */
		if(RoseConst.isSeparateSoftRes&&isFromWizard)
		{
			// Only wizard builds under isSeparateSoftRes notify the manager, passing the config
			// name prefixed with "APP#".
			resMonCfgMgr.updateExtAppName("APP#" + data.sysResMonCfgName);
		}
		
		procStruct.setAccount(data.account);
		procStruct.setScript(data.script);
		procStruct.setScriptFlag(data.scriptFlag);
		// The system name is always built through the manager, even for an empty config name, and
		// a non-empty config name replaces the display name set above.
		procStruct.setSysName(resMonCfgMgr.buildKey(data.sysResMonCfgName));
		if(!"".equals(data.sysResMonCfgName))
			procStruct.setDisplayName(data.sysResMonCfgName);
		if(RoseConst.isSeparateSoftRes)
		{
			// 设置资源优先级
			procStruct.setAppPriority((byte)data.getPriority());
		}
		
		return procStruct;
	}
	
}
