/*
 * Shows a modal dialog that lists the servers from RoseSys.getAllServer with their license expiry
 * dates and, below the list, the selected server's name, host id and expiry date. Column 0 of the
 * table model holds the IOServer itself and column 1 a RoseObject carrying the date text and an
 * expired flag; the cell renderer reads these back and draws red text for servers that are offline
 * or whose HA is not alive, and for expired dates. Message handlers registered in the constructor
 * add rows or refresh one row and the detail panel, and dispose unregisters them. Applying a
 * license logs on first if needed, runs doSetLicense, and reads its outcome from retObj.
 */
package license;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RReadOnlyTextField;

import dialog.Dlg;
import dialog.DlgConnOrRmServer;
import dialog.DlgServerLogon;

import extend.RFileChooser;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import server.IOServer;

import struct.StructGetLicense;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/**
 * rose系统的证书管理对话框<br>
 * 它显示用于管理服务器证书的对话框，其界面由“服务器证书列表”和“当前选中服务器证书信息展示”组成。
 * 服务器证书列表呈现了该管理器引用的所有服务器证书的“服务器名称”和“证书过期时间”，通过这些信息，用户可以知道当前的每个服务器证书的大致情况。
 * 要查看某一个服务器的证书的详细信息，用户只需在“服务器证书列表”中选中它，管理器的下方区域就会列出它的详细信息。
 */
public class DlgLicenseManager extends RDialog implements ActionListener,
		ListSelectionListener,MsgClient {
	private static final long serialVersionUID = 1L;
	
    //分隔符
    private final String seperator = "-";

	//服务器列表UI
	private JTable tbSrvs = new JTable();
	/**
	 * Every cell is read-only. Rows must keep their shape, an IOServer in column 0 and a
	 * RoseObject in column 1, because refreshTableRow, valueChanged and the renderer cast them
	 * back.
	 */
	private DefaultTableModel tbModel = new CustomTableModel();
	private JButton btnAddServer = new JButton();
	/**
	 * Copies the host ids of all usable servers to the clipboard, grouped by license state.
	 */
	private JButton btnCopy = new JButton();

	//证书信息详细UI
	private JLabel lbForSrvName = new JLabel();
	private JTextField tfSrvName = new JTextField();
	private JLabel lbForHostId = new JLabel();
	/**
	 * Releasing the mouse over this field selects all of its text and opens the copy popup.
	 */
	private RReadOnlyTextField tfHostId = new RReadOnlyTextField();
	private JLabel lbForExpireDate = new JLabel();
	private JTextField tfExpireDate = new JTextField();
	/**
	 * Enabled only when refreshLicensePanel finds an online server whose HA is alive and that has
	 * a license.
	 */
	private JButton btnSetLic = new JButton();

	/**
	 * copyServerHostId acts only if this popup's invoker is tfHostId.
	 */
	private JPopupMenu popupmenu = new JPopupMenu(); // 弹出菜单
	private JMenuItem miCopy = new JMenuItem();
	private JButton btnClose = new JButton();

	//服务器IO对象引用的列表
	private List<IOServer> ioSrvList = null;

	// 当前选中的服务器
	private IOServer curSelServer = null;
	/**
	 * Holds the result of the last doSetLicense call. setLicenseForServer reads its tag_i as the
	 * error number, treats 0 as success, and treats null as -1.
	 */
	private RoseObject retObj = null;
	
	/**
	 * 使用给定外部窗口为父窗口创建证书管理对话框
	 * @param parent		给定的外部窗口
	 */
	public DlgLicenseManager(Window parent) {
		super(parent);
		installComponents();
		// Copies the server collection into this dialog's own list, which handleAddServerMessage
		// later extends. The list must exist before initComponents, because initTable adds one row
		// per entry.
		ioSrvList = new ArrayList<IOServer>(RoseSys.getAllServer());
		initComponents();

		// 注册相关消息
		this.registerMsg();
	}

	//安装界面上显示的组件
	private void installComponents() {
		// Gridx and gridy of -1 (RELATIVE) with a gridwidth of 0 (REMAINDER) give each panel a
		// full row of its own, so the parts stack vertically. The close button's gridheight of 0
		// makes it the last row.
		setLayout(new GridBagLayout());
		this.add(createServerListPanel(),
				new GridBagConstraints(-1, -1, 0, 1, 1, 1, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		
		this.add(createLicense(),
				new GridBagConstraints(-1, -1, 0, 1, 1, 1, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(10, 5, 0, 5), 0, 0));
		
		this.add(btnClose,new GridBagConstraints(-1,-1,0,0,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(10,0,10,10),0,0));
	}

	//创建显示服务器证书列表的面板
	private JPanel createServerListPanel() {
		JPanel pnl = new JPanel();
		pnl.setOpaque(false);
		pnl.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory.createEmptyBorder(15,
				15, 15, 15)));
		pnl.setLayout(new GridBagLayout());
		
		JScrollPane sp = new JScrollPane();
		sp.setBackground(Color.WHITE);
		sp.getViewport().setBackground(Color.WHITE);
		sp.setViewportView(tbSrvs);
		// The fixed preferred size, with fill set to NONE, keeps the table area at 380x200.
		sp.setPreferredSize(new Dimension(380, 200));
		pnl.add(sp,new GridBagConstraints(-1,-1,0,1,0,1,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		// A weightx of 1 with an east anchor pushes the add button, and the copy button after it,
		// to the right edge. The copy button then closes the row.
		pnl.add(btnAddServer,new GridBagConstraints(-1,-1,1,1,1,0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(10,0,0,0),0,0));
		pnl.add(btnCopy,new GridBagConstraints(-1,-1,0,0,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(10,10,0,0),0,0));
		return pnl;
	}

	//创建显示服务器详细证书信息的面板
	private JPanel createLicense() {
		JPanel pnl = new JPanel();
		pnl.setOpaque(false);
		pnl.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory.createEmptyBorder(15,
				15, 15, 15)));
		pnl.setLayout(new GridBagLayout());
		pnl.add(lbForSrvName,new GridBagConstraints(-1,-1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		pnl.add(tfSrvName,new GridBagConstraints(-1,-1,0,1,1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,10,0,0),0,0));
		pnl.add(lbForHostId,new GridBagConstraints(-1,-1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,0,0,0),0,0));
		pnl.add(tfHostId,new GridBagConstraints(-1,-1,0,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(10,10,0,0),0,0));
		pnl.add(lbForExpireDate,new GridBagConstraints(-1,-1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,0,0,0),0,0));
		pnl.add(tfExpireDate,new GridBagConstraints(-1,-1,0,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(10,10,0,0),0,0));
		// A weighty of 1 on the last button takes up the extra vertical space, keeping the fields
		// at the top.
		pnl.add(btnSetLic,new GridBagConstraints(-1,-1,0,0,0,1,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(10,0,0,0),0,0));
		return pnl;
	}

	//初始化组件
	private void initComponents() {
		// 初始化对话框的一般信息
		this.initDialog();

		// 初始化证书服务器列表面板
		this.initServerListPanel();

		// 初始化证书信息详细面板
		this.initLicensePanel();

		// 初始化底部按钮
		btnClose.setText(GuiLanguageTools.getResource("BTN_CLOSE"));
		btnClose.setMnemonic('C');
		btnClose.addActionListener(this);
		btnClose.setPreferredSize(RoseConst.BTN_PRE_SIZE);
	}

	//初始对话框的基本信息
	private void initDialog() {
		// 主对话框选项
		this.setModal(true);
		// The dialog has a fixed size and cannot be resized, which matches the fixed table size
		// above.
		this.setSize(390, 440);
		this.setResizable(false);
		this.setIconImage(GuiImages.icon_prcc_title.getImage());
		this.setTitle(GuiLanguageTools.getResource("LICENSE_MANAGER"));
	}

	//初始化证书服务器列表面板
	private void initServerListPanel() {
		this.initTable();

		// 按钮控件设计
		btnAddServer.addActionListener(this);
		btnAddServer.setText(GuiLanguageTools
				.getResource("MI_POP_SERVER_CONN"));

		btnCopy.addActionListener(this);
		btnCopy.setText(GuiLanguageTools.getResource("COPY_HOST_ID"));
	}
	//初始化证书服务器列表面板的表格
	private void initTable() {
		// 表格的基本属性设置
		this.tbSrvs.setModel(this.tbModel);
		this.tbSrvs.setOpaque(false);
		this.tbSrvs.getSelectionModel().addListSelectionListener(this);
		// DefaultTableModel reports Object.class for every column, so this one renderer draws both
		// columns.
		this.tbSrvs.setDefaultRenderer(Object.class, new CustomCellRender());
		// Single selection ensures that getSelectedRow in valueChanged identifies exactly one
		// server.
		this.tbSrvs
				.getSelectionModel()
				.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Setting the two identifiers fixes the column count at 2 before any rows are added.
		this.tbModel.setColumnIdentifiers(new String[] {	
				GuiLanguageTools.getResource("LB_SERVERS"),
				GuiLanguageTools.getResource("TEXT_EXPIRE_DATE") });
		
		// 获得要显示的数据
		for (IOServer ioSrv : ioSrvList) {
			this.addTableRow(ioSrv);
		}
	}
	
	//向表格添加一行服务器证书信息
	private void addTableRow(IOServer ioSrv) {
		StructGetLicense lic = ioSrv.get_model().getLicense();
		// A null license gives an expired flag of false. Here the date text is built without the
		// isValidLicense check that updateTableRow applies.
		this.tbModel.addRow(new Object[] {ioSrv,new RoseObject(RoseString.getLicenseExpireDate(lic, seperator),(null==lic?false:lic.isExpire()))});
	}
	
	private void updateTableRow(IOServer ioSrv,int row) {
		StructGetLicense lic = ioSrv.get_model().getLicense();
		// Replaces only column 1. When the server reports an invalid license, the date text is
		// left empty.
		this.tbModel.setValueAt(new RoseObject(getLicenseExpireDate(ioSrv.isValidLicense(), lic),(null==lic?false:lic.isExpire())), row, 1);
	}
	
	/**
	 * Returns an empty string for an invalid license. Otherwise it returns the date formatted with
	 * "-" as the separator.
	 */
	private String getLicenseExpireDate(boolean isValidLic,StructGetLicense lic) {
		if(!isValidLic) {
			return "";
		}
		return RoseString.getLicenseExpireDate(lic, seperator);
	}

	//刷新表格指定的行
	private synchronized void refreshTableRow(int ioSrvId) {
		// Searches linearly for the first row whose server io id matches and stops there. If no
		// row matches, the table is left unchanged.
		int refreshIndex = -1;
		int count = this.tbModel.getRowCount();
		for (int i = 0; i < count; i++) {
			IOServer ioSrv = (IOServer) this.tbModel.getValueAt(i, 0);
			if(ioSrvId==ioSrv.get_server_io_id()) {
				refreshIndex = i;
				this.updateTableRow(ioSrv,i);
				break;
			}
		}
		if(refreshIndex!=-1) {
			// setValueAt has already fired an update for the date cell. This event repaints the
			// whole row, so column 0 also picks up a new online or HA state.
			this.tbModel.fireTableRowsUpdated(refreshIndex, refreshIndex);
		}
	}
	
	//初始化显示服务器详细证书信息的面板
	private void initLicensePanel() {
		this.lbForSrvName.setText(GuiLanguageTools.getResource("LB_LOGON_SERVER_NAME"));
		this.tfSrvName.setEditable(false);
		
		this.lbForHostId.setText(GuiLanguageTools.getResource("LB_SERVER_OPTIONS_HOST_ID"));
		this.tfHostId.setEditable(false);
		
		this.lbForExpireDate.setText(GuiLanguageTools.getResource("LB_SERVER_OPTIONS_LICENSE_DATE"));
		this.tfExpireDate.setEditable(false);
		
		// Stays disabled until a server that qualifies is selected, because setLicenseForServer
		// uses curSelServer.
		this.btnSetLic.setEnabled(false);
		this.btnSetLic.addActionListener(this);
		this.btnSetLic.setText(GuiLanguageTools.getResource("LB_PANEL_VERIFY_LICENSE_TITLE") +" (S)" );

		//用于复制的弹出菜单
		this.miCopy.addActionListener(this);
		this.miCopy.setMnemonic(KeyEvent.VK_C);
		this.miCopy.setText(GuiLanguageTools.getResource("ONLINE_LOG_MI_LOG_COPY"));
		this.popupmenu.add(miCopy);
		// A release of any mouse button opens the popup at the click point.
		this.tfHostId.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				tfHostId.selectAll();
				popupmenu.show(tfHostId, e.getX(), e.getY());
			}
		});
	}
	
	//注册相关消息
	private void registerMsg() {
		// Handlers are passed by method name, so these strings must match the public handle
		// methods below.
		MsgCenter.msg_handle_register(4118, this, "handleAddServerMessage");
		MsgCenter.msg_handle_register(5154, this, "handleLicenseChangedMessage");
		MsgCenter.msg_handle_register(5137, this, "handleHAServiceDieErrorMessage");
		MsgCenter.msg_handle_register(5153, this, "handleHAServiceRunMessage");
		MsgCenter.msg_handle_register(4103, this, "handleServerDisconnectedMessage");
		MsgCenter.msg_handle_register(4104,this, "handleServerReconnectedMessage");
	}
	
	//注销相关消息
	private void unRegisterMsg() {
		// Unregisters the same ids that registerMsg registered. It is called from dispose.
		MsgCenter.msg_handle_unregister(4118,this);
		MsgCenter.msg_handle_unregister(5154, this);
		MsgCenter.msg_handle_unregister(5137, this);
		MsgCenter.msg_handle_unregister(5153, this);
		MsgCenter.msg_handle_unregister(4103, this);
		MsgCenter.msg_handle_unregister(4104,this);
	}
	
	//handle add server message
	public void handleAddServerMessage(Object owner,MsgParam arg,MsgOut result) {
		// tag_o carries the new server, and a null value is ignored. The server goes into both the
		// list and the table, which keeps copyServerListHostId and the table in step.
		IOServer ioSrv = (IOServer) arg.tag_o;
		if (ioSrv != null) {
			this.ioSrvList.add(ioSrv);
			this.addTableRow(ioSrv);
		}
	}
	
	//handle license changed message
	public void handleLicenseChangedMessage(Object owner,MsgParam arg,MsgOut result) {
		// The detail panel is rebuilt only when the changed server is the one currently selected.
		this.refreshTableRow(arg.tag_i);
		if(null!=curSelServer&&arg.tag_i==curSelServer.get_server_io_id()) {
			this.refreshLicensePanel();
		}
	}
	
	//handle ha service die error message
	public void handleHAServiceDieErrorMessage(Object owner,MsgParam arg,MsgOut result) {
		this.refreshTableRow(arg.tag_i);
		// Calling valueChanged(null) reads the selection again and rebuilds or resets the detail
		// panel. This updates the set-license button, which depends on the online and HA state.
		this.valueChanged(null);
	}
	
	//handle ha service run message
	public void handleHAServiceRunMessage(Object owner,MsgParam arg,MsgOut result) {
		this.refreshTableRow(arg.tag_i);
		this.valueChanged(null);
	}
	
	//handle server disconnected message
	public void handleServerDisconnectedMessage(Object owner,MsgParam arg,MsgOut result) {
		this.refreshTableRow(arg.tag_i);
		this.valueChanged(null);
	}
	
	//handle server reconnected message
	public void handleServerReconnectedMessage(Object owner,MsgParam arg,MsgOut result) {
		this.refreshTableRow(arg.tag_i);
		this.valueChanged(null);
	}
	
	@Override
	public void dispose() {
		// 注销相关消息
		this.unRegisterMsg();
		// Handlers are unregistered before the window is disposed, so no further messages reach
		// the closed dialog.
		super.dispose();
	}
	

	public void actionPerformed(ActionEvent e) {
		// Dispatches by comparing the source's identity against each control.
		Object source = e.getSource();
		if (source == btnClose) {
			this.dispose();
		}else if(source==btnAddServer) {
			this.addServer();
		}else if(source==btnCopy) {
			this.copyServerListHostId();
		}else if(source==btnSetLic) {
			this.setLicenseForServer();
		}else if (e.getSource() == miCopy) {
			this.copyServerHostId();
		}
	}

	//添加服务器
	private void addServer() {
		DlgConnOrRmServer dlg = new DlgConnOrRmServer(this, false);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		dlg.dispose();
	}
	
	//拷贝所有服务器列表的证书主机标识
	private void copyServerListHostId() {
		// Servers that are offline, or whose HA is not alive, are skipped. Servers with a null
		// license are also left out of both lists.
		List<String> nonLicSrvHostIdList = new ArrayList<String>();//证书日期无效或已过期服务器的hostId
		List<String> tmpLicSrvHostIdList = new ArrayList<String>();//临时证书服务器的hostId
		StructGetLicense lic = null;
		for(IOServer ioSrv : ioSrvList) {
			if(!isServerValid(ioSrv)) {
				continue;
			}
			lic = ioSrv.get_model().getLicense();
			//日期为"99999999"的永久证书不列出
			if(null!=lic&&!RoseString.isEqual("99999999", lic.getDate())) {
				// A license with a valid date that has not expired goes to the temporary list. Any
				// other license counts as non-licensed. For example, an expired license makes
				// isExpire true and lands in the second list.
				if(!lic.isInvalidDate()&&!lic.isExpire()) {//临时证书
					tmpLicSrvHostIdList.add(lic.getHostId());
					continue;
				}
				nonLicSrvHostIdList.add(lic.getHostId());
			}
		}
		// The layout is a header, then temporary host ids one per line, then a blank line, then a
		// second header, then the non-licensed host ids.
		StringBuilder sb = new StringBuilder();
		sb.append("temp license hostId List:\n");
		for(String hostId : tmpLicSrvHostIdList) {
			sb.append(hostId).append("\n");
		}
		sb.append("\n");
		sb.append("non license hostId List:\n");
		for(String hostId : nonLicSrvHostIdList) {
			sb.append(hostId).append("\n");
		}
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		if(null==clipboard){
			return;
		}
		StringSelection temp = new StringSelection(sb.toString());
		// The StringSelection serves as both the clipboard contents and their owner.
		clipboard.setContents(temp, temp);
	}
	
	//拷贝服务器hostid到剪贴板
	private void copyServerHostId(){
		Clipboard clipboard = Toolkit.getDefaultToolkit()
		.getSystemClipboard();
		if (null == clipboard) {
			return;
		}
		if (popupmenu.getInvoker() == tfHostId) {
			StringSelection temp = new StringSelection(tfHostId.getText());
			clipboard.setContents(temp, temp);
		}
	}
	
	//由用户选择证书文件为指定的服务器设置证书
	private void setLicenseForServer() {
		
		//设置证书前确保服务器已经登录
		if(!curSelServer.get_logon_model().is_logon()) {
			// If the logon dialog does not succeed, the method returns before any file is chosen.
			if(!doLogin()) {
				return;
			}
		}
		
		// The chooser is given the trimmed host id of the selected server.
		RFileChooser dlgChooseFile = RoseSys.showSelectLicenseDialog(this, this.tfHostId.getText().trim());
		int flag = dlgChooseFile.showOpenDialog(DlgLicenseManager.this);
		File file = dlgChooseFile.getSelectedFile();
		// Continues only when the user approves and a file was actually selected.
		if (flag == JFileChooser.APPROVE_OPTION && null != file) {
			RoseTools.executeAsyncMethod(this, this, "doSetLicense", file.getPath());
			// The outcome comes from retObj, which doSetLicense fills. A null retObj is treated as
			// error -1.
			int errNo = (null==retObj?-1:retObj.tag_i);
			if (0==errNo) {
				String key = "LOCAL_LOGMSG_76";
				Dlg.showInfoMsg(this, GuiLanguageTools.getResource(key));
				// On success, both the table row and the detail panel are refreshed so they show
				// the new expiry date.
				this.refreshTableRow(curSelServer.get_server_io_id());
				this.refreshLicensePanel();
			} else {
				String key = "LOCAL_LOGMSG_77";
				Dlg.showErrMsg(this, GuiLanguageTools.getResource(key), errNo);
			}
		}
	}
	
	/**
	 * This method is public so that executeAsyncMethod can call it by name. It keeps the result in
	 * retObj.
	 */
	public void doSetLicense(String filePath) {
		retObj = RoseSys.doSetLicense(curSelServer, filePath);
	}
	
	//服务器登录
	private boolean doLogin() {
		DlgServerLogon dlg = new DlgServerLogon(this, null);
		dlg.initialize(curSelServer.get_server_io_id());
		dlg.setNeedCheckLicense(false, true);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		// Returns whether logon succeeded, read once setVisible has returned.
		return dlg.isLogonSucc();
	}

	/**
	 * The message handlers also call this with null, and the event is never read. A selected row
	 * of -1 means no selection.
	 */
	public void valueChanged(ListSelectionEvent e) {
		int selRow = this.tbSrvs.getSelectedRow();
		if (-1==selRow) {
			this.curSelServer = null;
			this.resetLicensePanel();
		} else {
			IOServer ioSrv = (IOServer) this.tbModel.getValueAt(selRow, 0);
			this.curSelServer = ioSrv;
			this.refreshLicensePanel();
		}
	}
	
	//复位显示服务器详细证书信息的面板
	private void resetLicensePanel() {
		this.tfSrvName.setText("");
		this.tfHostId.setText("");
		this.tfExpireDate.setText("");
		this.btnSetLic.setEnabled(false);
	}
	
	/**
	 * This rule drives three things: the red text in column 0, the filter in copyServerListHostId,
	 * and whether btnSetLic is enabled.
	 */
	private boolean isServerValid(IOServer ioSrv) {
		return ioSrv.is_online()&&ioSrv.get_model().is_ha_alive();
	}
	
	//刷新显示服务器详细信息的面板
	private void refreshLicensePanel() {
		// Requires curSelServer to be non-null, which every caller checks first.
		this.tfSrvName.setText(this.curSelServer.getServerName());
		StructGetLicense lic = this.curSelServer.get_model().getLicense();
		this.tfHostId.setText(null==lic?"":lic.getHostId());
		if(null!=lic&&lic.isExpire()) {
			this.tfExpireDate.setForeground(Color.RED);
		}else {
			// A null foreground lets the field fall back to its inherited color after it has been
			// red.
			this.tfExpireDate.setForeground(null);
		}
		// Unlike updateTableRow, this shows the date without checking isValidLicense.
		this.tfExpireDate.setText(RoseString.getLicenseExpireDate(lic, seperator));
		this.btnSetLic.setEnabled(isServerValid(this.curSelServer)&&null!=lic);
	}
	
	/*
	 * 构造表格渲染器
	 */
	private class CustomCellRender extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		/**
		 * Column 0 values are IOServer objects and column 1 values are RoseObject instances. Any
		 * other column would use toString.
		 */
		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row,int column) {
			JLabel lb = (JLabel) super.getTableCellRendererComponent(table,value, isSelected, hasFocus,row, column);
			boolean isErr = false;
			String txt = null;
			if (0==column) {
				IOServer ioSrv = (IOServer) value;
				isErr = !DlgLicenseManager.this.isServerValid(ioSrv);
				txt = ioSrv.getServerName();
			} else if (1==column){
				RoseObject obj = (RoseObject)value;
				isErr = obj.tag_b;
				txt = obj.tag_s;
			}else {
				txt = value.toString();
			}
			Color fgColor = null;
			// Red takes priority over selection. Selected rows that are not in error are drawn
			// white, and other rows keep the default color.
			if (isErr) {
				fgColor = Color.RED;
			} else if(isSelected){
				fgColor = Color.WHITE;
			}
			lb.setForeground(fgColor);
			lb.setText(txt);
			lb.setHorizontalAlignment(JLabel.CENTER);
			return lb;
		}
	}
	
	/*
	 * 自定义表格模型，让单元格不能编辑
	 */
	private class CustomTableModel extends DefaultTableModel {
		private static final long serialVersionUID = 1L;
		/**
		 * Prevents editing from starting, since the cells hold objects rather than plain text.
		 */
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	}

}
