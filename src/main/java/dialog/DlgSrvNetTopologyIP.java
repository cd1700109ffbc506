/*
 * Lets the user pick one IP address per server for a network link group and keeps those choices as
 * link nodes in listModel. Choosing a server rebuilds the IP combo from that server's network
 * cards and preselects the address already stored for it; choosing an IP then updates or appends
 * that server's node, so both combo handlers share listModel as working state. An initialize
 * method must run after construction to fill the server combo, which fires the handlers. OK
 * validates with checkData, clears isCancel and disposes; the caller then reads isCancel and calls
 * fillSrvsNetIP to copy nodes, port and the local/remote flag into a link group.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextField2;
import com.oblenia.util.RoseString;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import server.IOServer;

import struct.StructNetworkNic;
import struct.tcpcom.struct_tcpcom_link_group;
import struct.tcpcom.struct_tcpcom_link_node;

import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

/**
 * 网络拓扑配置界面
 * */
public class DlgSrvNetTopologyIP extends JDialog implements InterfaceKeyEvent{
    
	private static final long serialVersionUID = 1L;

	/** 服务器IP设置界面Panel 及其组件 */
	private JPanel        pnlSrvIP     = new JPanel();
	private JLabel        lbSrv        = new JLabel("主机(S)：");
	private JComboBox<RoseObject>   comboBoxSrv  = new JComboBox<RoseObject>();     // object.TAG_I=svrId, object.TAG_S=svrName
	private JLabel        lbIP         = new JLabel("IP：");
	private JComboBox<String>   comboBoxIP   = new JComboBox<String>();
	
	/** 服务器网络详细信息界面Panel 及其组件 */
	private TitledBorder titleBorderList   = new TitledBorder("详细列表");
	private JPanel        pnlList        = new JPanel();
	private JScrollPane   scrollpaneList = new JScrollPane();
	private JList<struct_tcpcom_link_node>   listView       = new JList<struct_tcpcom_link_node>();
	private DefaultListModel<struct_tcpcom_link_node> listModel      = new DefaultListModel<struct_tcpcom_link_node>();
	
	/** 服务器网络其他参数界面Panel 及其组件 */
	private JPanel         pnlOther     = new JPanel();
	private JLabel         lbPort       = new JLabel("端口：");
	private RTextField2 tfPort       = new RTextField2();  
	private ButtonGroup btnGroup     = new ButtonGroup();
	private JRadioButton   rbLocal      = new JRadioButton("本地群集(L)");
	private JRadioButton   rbRemote     = new JRadioButton("远程群集(R)");
	
	/** 界面下方按钮Panel 及其组件 */
	private JPanel         pnlBtn       = new JPanel();
	private JButton        btnOK        = new JButton("确定(O)");     
	private JButton        btnCancel    = new JButton("取消(C)");   
	
	
	/**
	 * Starts true so that closing by Escape or the window frame counts as a cancel; only a passing
	 * OK sets it false.
	 */
	private boolean        isCancel     = true;
	
	public DlgSrvNetTopologyIP( Window parentWin ) {
		super( parentWin );

		putComponent();
		initMultiLanguage();
		addListener();
	}

	private void putComponent() {
		this.setSize( 450, 400 );
		// DEFAULT_MODALITY_TYPE is application-modal, so setVisible(true) blocks the caller until
		// dispose, after which isCancel and fillSrvsNetIP can be used.
		this.setModalityType( DEFAULT_MODALITY_TYPE );
		
		// 设置label和其相应的组件对应
		lbSrv.setLabelFor( comboBoxSrv );
		lbIP.setLabelFor( comboBoxIP );
		// Editable so that an address the server's network cards do not report can be typed in.
		comboBoxIP.setEditable(true);
		
		/**-------------- 添加服务器选择 和 IP选择组件 ------------------------------*/
		pnlSrvIP.setLayout( new GridBagLayout() );
		// Both combos get weightx 1.0, so spare width is split between them while the labels keep
		// their preferred size.
		pnlSrvIP.add( lbSrv, new GridBagConstraints(0, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		pnlSrvIP.add( comboBoxSrv, new GridBagConstraints(1, 0, 1, 1, 1.0, 0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		pnlSrvIP.add( lbIP, new GridBagConstraints(2, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		pnlSrvIP.add( comboBoxIP, new GridBagConstraints(3, 0, 1, 1, 1.0, 0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
	
		
		/**---------------- 添加 详细列表 组件---------------------------------------*/
		scrollpaneList.getViewport().setBackground( Color.white );
		scrollpaneList.getViewport().setView( listView );
		listView.setModel( listModel );
		// Shows each node as server name and IP instead of the node's toString.
		listView.setCellRenderer(new MyListCellRender());
		
		pnlList.setBorder( titleBorderList );
		pnlList.setLayout( new GridBagLayout() );
		pnlList.add( scrollpaneList, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 6, 6, 6), 0, 0));

		
		/**---------------- 添加 其他信息 组件---------------------------------------*/
		btnGroup.add( rbLocal );
		btnGroup.add( rbRemote );
		rbLocal.setMnemonic('L');
		rbLocal.setSelected( true );
		rbRemote.setMnemonic('R');
		
		pnlOther.setLayout( new GridBagLayout() );
		lbPort.setLabelFor( tfPort );
		tfPort.setMaxInputLength( 5 );
		tfPort.setInputRange(1025, 65535, 7330);			
		
		pnlOther.add( lbPort, new GridBagConstraints(0, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,3,3,3), 0, 0));
		pnlOther.add( tfPort, new GridBagConstraints(1, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,3,3,3), 80, 0));
		pnlOther.add( rbLocal, new GridBagConstraints(2, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,3,3,3), 0, 0));
		pnlOther.add( rbRemote, new GridBagConstraints(3, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,3,3,3), 0, 0));
		// Empty filler with weightx 1.0 takes the spare width so the port field and radio buttons
		// stay packed at the left.
		pnlOther.add( new JPanel(), new GridBagConstraints(4, 0, 1, 1, 1.0, 0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3,3,3,3), 0, 0));
		// The port row is hidden, so the port saved by fillSrvsNetIP is never edited here; it is
		// the text set by an initialize method.
		tfPort.setVisible(false);
		lbPort.setVisible(false);
		
		/**---------------- 添加 按钮 组件---------------------------------------*/		
		btnOK.setMnemonic('O');
		btnOK.setMaximumSize(new Dimension(200, 25));
		btnOK.setMinimumSize(new Dimension(78, 22));
		btnOK.setPreferredSize(new Dimension(78, 22));
		
		btnCancel.setMnemonic('C');
		btnCancel.setMaximumSize(new Dimension(200, 25));
		btnCancel.setMinimumSize(new Dimension(78, 22));
		btnCancel.setPreferredSize(new Dimension(78, 22));
		
		pnlBtn.setLayout( new GridBagLayout() );
		// Filler in column 0 takes the spare width and pushes OK and Cancel to the right edge.
		pnlBtn.add( new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		pnlBtn.add( btnOK, new GridBagConstraints(1, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		pnlBtn.add( btnCancel, new GridBagConstraints(2, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		
		/**------------ 将Panel添加到对话框 ------------------------------*/
		this.setLayout( new GridBagLayout() );
		this.add( pnlSrvIP, new GridBagConstraints(0, 0, 1, 1, 1.0, 0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		// Only the list row has weighty 1.0, so it alone grows when the dialog is resized
		// vertically.
		this.add( pnlList, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		this.add( pnlOther, new GridBagConstraints(0, 2, 1, 1, 1.0, 0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		this.add( pnlBtn, new GridBagConstraints(0, 3, 1, 1, 1.0, 0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
	}
	
	// 添加界面按钮，组件事件监听
	private void addListener() {
		MyActionListener actionListener = new MyActionListener();
		btnOK.addActionListener( actionListener );
		btnCancel.addActionListener( actionListener );
		
		// Attached in the constructor, before initialize, so filling comboBoxSrv there already
		// fires comboBoxSrv_itemStateChanged and prepares the IP combo.
		MyItemListener itemListener = new MyItemListener();
		comboBoxSrv.addItemListener( itemListener );
		comboBoxIP.addItemListener( itemListener );
	}
	
	// 初始化界面多语言化
	private void initMultiLanguage() {
		setTitle( "主机网络配置" );
	}
	
	/**
	 * 使用默认值初始化
	 */
	public void initialize( ArrayList<IOServer> srvList )
	{
		// The first addItem on the empty combo selects that item and fires the item listener.
		for( IOServer isps : srvList ) {
			RoseObject comboboxSrvObj = new RoseObject();
			comboboxSrvObj.tag_i = isps.get_server_io_id();
			comboboxSrvObj.tag_s = isps.getServerName();
			comboBoxSrv.addItem( comboboxSrvObj );
		}
		// srvList must not be empty: setSelectedIndex(0) on an empty combo throws
		// IllegalArgumentException.
		comboBoxSrv.setSelectedIndex( 0 );
		rbLocal.setSelected( true );
		// Default port for a new group; as the field is hidden, this is the value fillSrvsNetIP
		// writes to every node.
		tfPort.setText( "7320" );
	}
	
	/**
	 * 显示原有配置
	 */
	public void initialize( struct_tcpcom_link_group linkGroup, ArrayList<IOServer> srvList ) {
		
		// Nodes are loaded before the server combo is filled so that the selection event from the
		// first addItem finds the stored node and preselects its IP.
		ArrayList<struct_tcpcom_link_node> nodeList = linkGroup.getLinkNodeList();
		for( struct_tcpcom_link_node node : nodeList ) {
			listModel.addElement( node );
			// Each pass overwrites the port text, so the last node's port is kept; with no nodes
			// the port text is not set here.
			tfPort.setText( "" +  node.getTargetListenerPort() );
		}

		for( IOServer isps : srvList ) {
			RoseObject comboboxSrvObj = new RoseObject();
			comboboxSrvObj.tag_i = isps.get_server_io_id();
			comboboxSrvObj.tag_s = isps.getServerName();
			comboBoxSrv.addItem( comboboxSrvObj );
		}
		comboBoxSrv.setSelectedIndex( 0 );
		
		// rbLocal是否选中
		rbRemote.setSelected( !linkGroup.isLocal() );
	}
	
	// 填充网络拓扑信息至 linkGroup
	public void fillSrvsNetIP( struct_tcpcom_link_group linkGroup ){
		// Mutates the given group in place; the node objects written out are the same ones held in
		// listModel.
		linkGroup.setIsLocal( rbLocal.isSelected() );
		
		ArrayList<struct_tcpcom_link_node> nodeList = new ArrayList<struct_tcpcom_link_node>();
		for( int i=0; i<listModel.size(); i++ ) {
			struct_tcpcom_link_node node = listModel.get(i);
			// The one port from the hidden field goes onto every node, even those dropped by the
			// next check; Short.parseShort throws NumberFormatException for text that is not a
			// number in -32768..32767.
			node.setTargetListenerPort( Short.parseShort( tfPort.getText().trim() ) );
			// Nodes whose IP RoseString.IsNull flags are left out of the saved list but remain in
			// listModel.
			if(RoseString.IsNull(node.getIpStr()))
				continue;
			nodeList.add( node );
		}
		linkGroup.setLinkNodeList( nodeList );
	}
	
	// 是否已取消
	public boolean isCancel() {
		return isCancel;
	}
	
	/**------------------------------------------------
	 * --------------- 按钮监听事件处理函数------------------
	 * ------------------------------------------------
	 * */
	private void btnOK_actionPerformed()
	{
		// 检查数据
		if( !checkData() ) {
			return;
		}
		
		isCancel = false;
		this.dispose();
	}
	
	// cancel
	private void btnCancel_actionPerformed() {
		isCancel = true;
		this.dispose();
	}
	
	
	// 检查数据是否有误
	private boolean checkData() {
		
		for(int i=0; i<listModel.size(); ++i) {
			struct_tcpcom_link_node node = listModel.get(i);
			String ipStr = node.getIpStr(); 
			if(RoseString.IsNull(ipStr) || RoseString.isEqual(ipStr, "0.0.0.0"))
				continue;

			if (!RoseTools.isIPV4(ipStr) && !RoseTools.isIPV6(ipStr))
				{
					// The node's host id is mapped back to its server to name it in the message;
					// the method returns at the first bad address, so only one is reported.
					String srvName = RoseSys.getServerByHostId( node.getHostIdIn() ).getServerName();
					Dlg.showMessage( this, srvName + " IP设置错误(" + ipStr + ")", 
							JOptionPane.ERROR_MESSAGE, "错误", JOptionPane.YES_OPTION );
					return false;
				}
		}
		return true;
	}
	
	// 服务器切换，网络接口选项也跟着切换
	private void comboBoxSrv_itemStateChanged() {
		RoseObject srvObj = (RoseObject)comboBoxSrv.getSelectedItem();
		// Captured before the rebuild below, because the rebuild rewrites this server's node IP.
		String needSelectIP = "";
		
		// 当前服务器在listModel中是否已经有项，有则需要选中其IP
		for( int i=0; i<listModel.size(); ++i) {
			struct_tcpcom_link_node node = listModel.get(i);
			IOServer srv = RoseSys.getServerByHostId( node.getHostIdIn() );
			// No break, so if several nodes map to this server the last one's IP wins;
			// comboBoxIP_itemStateChanged instead stops at the first match.
			if( srv.get_server_io_id() == srvObj.tag_i ) {
				needSelectIP = node.getIpStr();
			}
		}
		
		IOServer ioServer = RoseSys.getIoServerById( srvObj.tag_i);
		// 遍历所有可用的网络IP，并加入comboboxIP
		StructNetworkNic[] nicArry = ioServer.
				get_model().get_sys_info().getNetworkIpList();
		
		// Clearing fires comboBoxIP_itemStateChanged with a null selection, which changes nothing,
		// and adding the blank entry selects it, which sets the server's node IP to "" or, with no
		// node yet, appends one; the setSelectedItem at the end restores the captured IP.
		comboBoxIP.removeAllItems();
		comboBoxIP.addItem( "" );
		for( StructNetworkNic nic : nicArry ) {
			String[] ipAddrList = nic.getIpStringList();
			for( String ipAddr : ipAddrList ) {
				// Keeps only the text before the first space of each entry, e.g. "A B" gives "A".
				String str = ipAddr.substring(0, ipAddr.indexOf(" ") );
				comboBoxIP.addItem( str );
			}
		}
		
		// 初始化显示选中项（如果有的话）
		comboBoxIP.setSelectedItem( needSelectIP );
	}
	
	// IP地址选项变化
	private void comboBoxIP_itemStateChanged() {
		
		// 当前服务器在listModel中是否已经有项
		boolean bFindInfoInList = false;
		// After the loop, index points at the first node for the selected server, or equals the
		// list size when none matches.
		int index = 0;
		RoseObject srvObj = (RoseObject)comboBoxSrv.getSelectedItem();
		for( index=0; index<listModel.getSize(); ++index) {
			struct_tcpcom_link_node node = listModel.get(  index );
			IOServer srv = RoseSys.getServerByHostId( node.getHostIdIn() );
			if( srv.get_server_io_id() == srvObj.tag_i ) {
				bFindInfoInList = true;
				break;
			}
		}
		
		if( bFindInfoInList ) { // 如果已有项，则只需修改IP地址
			struct_tcpcom_link_node node = listModel.get( index );
			
			if( null != comboBoxIP.getSelectedItem() ) {
				String ipStr = comboBoxIP.getSelectedItem().toString(); 
				if( RoseString.isEqual( ipStr, "DHCP") ) {
					node.setIpStr( "0.0.0.0" );
				}else {
					node.setIpStr( ipStr );
				}
			}
			// The node is changed in place, so the model sends no change event; repaint makes the
			// list show the new IP.
			listView.repaint();
			
		}else { // 如果没有，则在listModel中添加一项
			Object selectItem = comboBoxIP.getSelectedItem();
			// A null selection, as during removeAllItems, adds no node.
			if( null != selectItem ) {
				struct_tcpcom_link_node node = new struct_tcpcom_link_node();
				
				IOServer srv = RoseSys.getIoServerById( srvObj.tag_i );
				// The stored host id is what the renderer and the matching loops map back to a
				// server through RoseSys.getServerByHostId.
				node.setHostIdIn( srv.get_model().getServerHostIdFromSysInfo() );	
				if( RoseString.isEqual( selectItem.toString(), "DHCP") ) {
					node.setIpStr( "0.0.0.0" );
				}else {
					node.setIpStr( selectItem.toString() );
				}
				listModel.addElement( node );
			}
		}
	}
	
	// buttonAction
	class MyActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if( source == DlgSrvNetTopologyIP.this.btnOK ) {
				btnOK_actionPerformed();
				
			}else if( source == DlgSrvNetTopologyIP.this.btnCancel ) {
				btnCancel_actionPerformed();
			}
		}
	}
	
	class MyItemListener implements ItemListener {
		/**
		 * One listener serves both combos and routes by event source; it does not check
		 * getStateChange, so deselect and select events both run a handler.
		 */
		public void itemStateChanged(ItemEvent e) {
			Object source = e.getSource();
			if( DlgSrvNetTopologyIP.this.comboBoxSrv == source ) {
				comboBoxSrv_itemStateChanged();

			}else if( DlgSrvNetTopologyIP.this.comboBoxIP == source ) {
				comboBoxIP_itemStateChanged();
			}
		}	
	}
	
	// 列表项显示为: 服务器名 ---- IP
	class MyListCellRender extends DefaultListCellRenderer
	{
		private static final long serialVersionUID = 1L;
		
		public Component getListCellRendererComponent( JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus )
		{
			// The super call supplies selection and focus colours; only the text is replaced
			// afterwards.
			super.getListCellRendererComponent( list, value, index,
	                 isSelected, cellHasFocus );
			
			struct_tcpcom_link_node node = (struct_tcpcom_link_node)value;
			String srvName = RoseSys.getServerByHostId( node.getHostIdIn() ).getServerName();
			String ipStr = node.getIpStr(); 
			
			if( RoseString.IsNull( ipStr ) ) {
				this.setText(srvName +" --- null" );
			}else {
				this.setText( srvName +" ---- " + ipStr );
			}
				
			return this;
		}
	}
	
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		// Escape closes the dialog without touching isCancel, so it counts as a cancel.
		if( keyCode == KeyEvent.VK_ESCAPE )
		{
			setVisible( false );
			dispose();
		}
	}
}
