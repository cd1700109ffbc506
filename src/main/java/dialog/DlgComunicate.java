/*
 * A modal dialog that takes a server name, port and, unless isFirst is set, an address from an
 * editable combo box. It then either moves the current server to a new address or port, or tests
 * and attaches a different server, replacing the cluster's source server when a cluster is given.
 * The constructor only builds the form; initial must be called next to set ioSrv, cluSrv and
 * alignType and fill the fields, and every later step reads those three fields. Pressing OK checks
 * the input and starts run on a new thread. run resolves the address, chooses updateServerConfig
 * or connectOtherServer, and disposes the dialog only on success.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.msg.MsgCenterManager;
import com.oblenia.swing.RTextField2;

import extend.PRCCShowCurrentHelp;

import gui.GuiCenter;
import gui.GuiConfig;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgObject;
import msg.MsgOut;

import network.SocketAddr;

import server.ClusterHostServer;
import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructNetworkNic;
import struct.StructSysInfo;

import sys.RoseConst;
import sys.SysMsg;
import sys.SysTools;

import util.RoseString;
import util.RoseTools;

public class DlgComunicate
    extends JDialog
    implements  Runnable,InterfaceKeyEvent,InterfaceHelpOnline,ActionListener,
                ItemListener{

	private static final long serialVersionUID = 4978117285427240791L;

		//////////////对话框的大小/////////////////////////////////////////////////
    private static final int DLG_WIDTH = 392;
    private static final int DLG_HEIGHT = 100;//无位图集群对齐连接的高度
    /**
     * The extra 43 pixels make room for the IP row, so 100 becomes 143 when the address combo is
     * shown.
     */
    private static final int DLG_HEIGHT_IPS = DLG_HEIGHT+43;//有位图集群对齐连接的高度
    ///////////////////数据///////////////////////////////////////////////////////
    private int alignType = 0;//集群时的对齐类型
    private IOServer ioSrv = null;//被操作的服务器对象,用作集群的源服务器
    private ClusterHostServer cluSrv = null;//当ioSrv为源服务器时集群服务器实体
    /**
     * When true, the IP label and combo are neither configured nor laid out, and labelIPs stays
     * null.
     */
    private boolean isFirst=false;
    /**
     * Both loopback entries are offered only when the server's name matches the local host name.
     */
    private final String curHostIpV4="127.0.0.1";
    private final String curHostIpV6="::1";
    ////////////////元素////////////////////////////////////////////////////////
    private JLabel labelServerName = null;//服务器名称标签
    private JLabel labelIPs = null;//服务器IP标签
    private JLabel labelPort = null;//服务器端口标签
    private RTextField2 tfServerName = new RTextField2();//服务器名称
    private RTextField2 tfPort = new RTextField2();//服务器端口
    private JComboBox<String> cbIPs = new JComboBox<String>();//服务器IP
    private JPanel  panelBtn = null;//按钮面板
    private JButton btnOK = new JButton();
    private JButton btnCancel = new JButton();
    ////////////////////////////////////////////////////////////////////////////
    /**
     * 默认构造函数
     */
    public DlgComunicate(){
        // No parent frame, an empty title and the IP row shown.
        this((Frame)null,"",false);
    }
    
    /**
     * 构造函数
     * @param frame 父框架
     * @param title 标题
     * @param isFirst 为true时不显示IP选择
     */
    public DlgComunicate(Frame frame,
                            String title,
                            boolean isFirst){
        // Modal, so showing the dialog blocks the caller until dispose is called.
        super(frame, title, true);
        this.setLayout(new GridBagLayout());
        this.isFirst=isFirst;
        /////////////设置对话框大小/////////////////////////////////////////
        if(isFirst){
            SysTools.setDialogSize(this, DLG_WIDTH, DLG_HEIGHT);
        }else{
            SysTools.setDialogSize(this, DLG_WIDTH, DLG_HEIGHT_IPS);
        }
        // Components must exist before initLayout adds them. The default button lets Enter fire
        // OK's action.
        try{
            this.initLabels();
            this.initTextFieldAndComboBox();
            this.initButtons();
            this.initLayout();
            this.getRootPane().setDefaultButton(btnOK);
            this.pack();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        this.setResizable(false);
        
        ////////////////////////////////////////////////////////////////////
        //LANGUAGE_RESOURCE
        this.installMutiLanuage();
    }
    
    private void initLabels(){
        labelServerName = new JLabel();
        // The Server label gets no mnemonic when isOemKorea is set.
        if(!RoseConst.isOemKorea){
            labelServerName.setDisplayedMnemonic('S');
        }
        labelServerName.setLabelFor(tfServerName);
        labelServerName.setText("Server:");
        
        if(!isFirst){
            labelIPs = new JLabel();
            labelIPs.setDisplayedMnemonic('I');
            labelIPs.setLabelFor(cbIPs);
            labelIPs.setText("IP:");
        }
        
        labelPort = new JLabel();
        labelPort.setDisplayedMnemonic('P');
        labelPort.setLabelFor(tfPort);
        labelPort.setText("Port:");
    }
    
    private void initTextFieldAndComboBox(){
        //公用参数
        Dimension preferredSize = new Dimension(280, 28);
        ////////////////////服务器名称///////////////////////
        this.tfServerName = new RTextField2();
        this.tfServerName.setNormalInput();
        this.tfServerName.setText("");
        this.tfServerName.setPreferredSize(preferredSize);
        ///////////////////服务器端口///////////////////////
        this.tfPort = new RTextField2();
        this.tfPort.setPreferredSize(preferredSize);
        this.tfPort.setDigtalInput();
        // The port field accepts at most five digits, and the range passed is 1025 to 65535.
        this.tfPort.setMaxInputLength(5);
        this.tfPort.setInputRange(1025,
                                  65535, 
                                  7330);
        ///////////////////服务器地址//////////////////////////  
        if(!isFirst){
            this.cbIPs = new JComboBox<String>();
            this.cbIPs.setPreferredSize(preferredSize);  
            this.cbIPs.addItemListener(this);
            // Editable, so an address not in the list can be typed; itemStateChanged turns OK on
            // or off to match the selection.
            this.cbIPs.setEditable(true);
        }
    }
    
    private void initButtons(){
        //公用参数
        final Dimension BTN_PREFERED_SIZE = new Dimension(80, 25);
        //基本参数
        ////////////////////确定按钮///////////////////////////
        this.btnOK = new JButton();
        this.btnOK.setPreferredSize(BTN_PREFERED_SIZE);
        this.btnOK.setMnemonic('O');
        this.btnOK.setText("OK");
        this.btnOK.addActionListener(this);
        ////////////////////取消按钮///////////////////////////
        this.btnCancel = new JButton();
        this.btnCancel.setPreferredSize(BTN_PREFERED_SIZE);
        this.btnCancel.setMnemonic('C');
        this.btnCancel.setText("Cancel");
        this.btnCancel.addActionListener(this);
        ////////////////////按钮面板///////////////////////////
        this.panelBtn = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        // The empty label with weightx 1 takes all spare width, which pushes OK and Cancel to the
        // right edge.
        this.panelBtn.add(new JLabel(),constraints);
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.insets = new Insets(0,0,0,10);
        // RELATIVE puts OK just before the last cell, with a 10-pixel gap; Cancel then ends the
        // row with REMAINDER.
        this.panelBtn.add(this.btnOK,constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(0,0,0,0);
        this.panelBtn.add(this.btnCancel,constraints);
    }
    
    private void initLayout() {
        //基本参数
        GridBagConstraints constraints = new GridBagConstraints();
        //服务器名称
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(10, 10, 5, 0);
        // Each row is a label in the first cell and then a field that ends the row with REMAINDER;
        // the first label keeps the default one-cell width.
        this.add(this.labelServerName, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 2.0;
        constraints.insets = new Insets(10, 0, 5, 10);
        this.add(this.tfServerName, constraints);
        // Reset so that later labels do not share the extra width given to the name field's
        // column.
        constraints.weightx = 0.0;
        //服务器地址
        if(!isFirst){
            constraints.gridwidth = GridBagConstraints.RELATIVE;
            constraints.insets = new Insets(0, 10, 5, 0);
            this.add(this.labelIPs, constraints);
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.insets = new Insets(0, 0, 5, 10);
            this.add(this.cbIPs, constraints);
        }
        //服务器端口
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.insets = new Insets(0, 10, 5, 0);
        this.add(this.labelPort, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(0, 0, 5, 10);
        this.add(this.tfPort, constraints);
        //按钮面板
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(5, 0, 10, 10);
        this.add(this.panelBtn,constraints);
    }
      
    /**
     * 初始化组件
     * @param ioSrv 通信的源服务器对象
     * @param cluSrv 当ioSrv为源服务器时集群服务器实体
     * @param align_type 集群时的对齐类型
     */
    public void initial(IOServer ioSrv,ClusterHostServer cluSrv,int align_type){
    	// Must be called before the dialog is shown. With a null ioSrv the dialog connects to a
    	// new server, and run then takes the address from the name field.
    	this.alignType = align_type;
        this.ioSrv = ioSrv;
        this.cluSrv = cluSrv;
        if (null == ioSrv) {
        	this.tfServerName.requestFocus(); 
        	this.cbIPs.setEnabled(false);
        }else {
        	if (RoseConst.isReplicator) {
        		this.tfServerName.setEditable(false);//不可编辑
			}
        	tfServerName.setText(ioSrv.getServerName());//原当前服务器名
            tfPort.setText(String.valueOf(ioSrv.get_sock_info().get_port()));
            // This host-name check ignores case only for server type 0, while isConnectOtherServer
            // compares names exactly.
            boolean ignoreCase=0==ioSrv.get_server_type();//服务器类型为0时名称比较忽略大小写
            if(RoseString.isEqual(ioSrv.getServerName(), RoseTools.getHostName(), ignoreCase)){
            	this.cbIPs.addItem(curHostIpV4);
            	this.cbIPs.addItem(curHostIpV6);
            }
            boolean isFindCommIp = false;
            // An online server reports its network cards; an offline one falls back to the
            // addresses saved in the configuration.
            if (ioSrv.is_online()) {
            	isFindCommIp = this.initCmbIPByServer();
			}else {
				isFindCommIp = this.initCmbIPByCfg();
			}
            // Makes sure the address in use is listed and selected when neither source contained
            // it.
            if(!isFindCommIp){
            	String communicationIp = ioSrv.get_sock_info().get_ip();//默认显示当前通信的地址
        		this.cbIPs.addItem(communicationIp);
            	this.cbIPs.setSelectedItem(communicationIp);
            }
        }  
    }
    
    /**
     * Fills the combo with every address of every network card and returns true only if an entry
     * matches the current communication address. It returns false on a failed query or an empty
     * card list.
     */
    private boolean initCmbIPByServer(){
    	if(null==ioSrv){
    		return false;
    	}
    	StructSysInfo sysInfo = ioSrv.get_model().get_sys_info();
    	StructNetworkNic[] nicList = null;
    	if(null==sysInfo){
    		// With no cached system information the NIC list is fetched from the server with
    		// CLIENT_CMD_GET_SYS_INFOR; a failed result falls back to the caller adding the current address.
    		PrServerCmdResult result = ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_GET_SYS_INFOR, null);
    		if(!result.isSuccessful()){
    			return false;
    		}
    		// On success the command result is cast to StructSysInfo.
    		nicList = ((StructSysInfo) result.getObject()).getNetworkIpList();
    	}else{
    		nicList = sysInfo.getNetworkIpList();
    	}
    	if(null==nicList||nicList.length==0){
    		return false;
    	}
    	boolean isFindCommIp = false;//是否找到服务器通信的地址，如果未找到需要添加
    	String curCommunicateIp = ioSrv.get_sock_info().get_ip();
    	// Null cards are skipped. Duplicate addresses across cards are all added, and when several
    	// entries match, the last match stays selected.
    	for (StructNetworkNic nic : nicList) {
			if(null!=nic){
				String[] ipList = nic.getIpStringList();
				for (String ip : ipList) {
					this.cbIPs.addItem(ip);
					// Matching compares the address part of the entry, before the padding and the
					// card name, with the current address.
					if(ip.trim().split("\\s+")[0].equals(curCommunicateIp)){
						this.cbIPs.setSelectedItem(ip);
						isFindCommIp = true;
					}
				}
			}
		}
    	return isFindCommIp;
    }
    
    private boolean initCmbIPByCfg(){
    	String[] ipArray = GuiConfig.getIPArray(this.ioSrv.get_host_id());
        if (null == ipArray) {
        	return false;
        }
        int selIndex=-1;
        String communicationIp = ioSrv.get_sock_info().get_ip();
        for(int index=0;index<ipArray.length;index++){
        	this.cbIPs.addItem(ipArray[index]);
        	if(!RoseString.isNull(communicationIp)&&ipArray[index].startsWith(communicationIp)){
        		selIndex=index;
        	}
        }
        // With no match, index 0 is selected and false is returned, so initial then adds and
        // selects the current address.
        this.cbIPs.setSelectedIndex(selIndex==-1?0:selIndex) ;
        return selIndex != -1;
    }

    /**
     * Runs on the worker thread started by OK. The controls stay disabled for the whole attempt,
     * and each early return enables them again.
     */
    public void run(){
        this.setComponentsEnabled(false);
        // When connecting elsewhere, the name field itself is used as the host to resolve;
        // otherwise the chosen combo entry is used.
        String ip = this.isConnectOtherServer() ? 
        		this.tfServerName.getText().trim() : 
        			(String) this.cbIPs.getSelectedItem();
    	if(RoseString.isNull(ip)){
    		Dlg.showMessage(this, 
					GuiLanguageTools.getResource("MSGBOX_IP_SHOULD_NOT_BE_NULL"),
					0, GuiLanguage.msgbox_title_error, 
					0);
			this.setComponentsEnabled(true);
			return;
    	}
    	ip = ip.split(" ")[0];
        InetAddress inet = null;
        try {
			// Host names are looked up here, and inet.getHostAddress below replaces ip with the
			// numeric form that is sent and stored.
			inet = InetAddress.getByName(ip);
		} catch (UnknownHostException e) {
            Toolkit.getDefaultToolkit().beep();//无法解析成IP时
            Dlg.showMessage(this,
                    GuiLanguage.msgbox_resolve_name_fail,
                    0, GuiLanguage.msgbox_title_error,
                    0);
            this.setComponentsEnabled(true);
            this.tfServerName.requestFocus();
            return;
		}
        if(inet!=null){
        	ip=inet.getHostAddress();
        }
        // checkData has already rejected an empty port, and the field takes digits only.
        int port = Integer.parseInt(this.tfPort.getText());
        boolean isSuccess = true;
        // Asked again here; the name field is disabled meanwhile, so the answer matches the one
        // used to pick the address.
        if (this.isConnectOtherServer()){
            ////////////连接另外一个服务器/////////////////////////////////
            isSuccess = this.connectOtherServer(ip, port);
        } else{
            ////////////更改IP地址或端口///////////////////////////////
            this.updateServerConfig(ip, port);
        }
        
        // This step runs whether or not the connection succeeded, and it dereferences ioSrv, so it
        // is skipped when the dialog was initialised without a server.
        if(RoseConst.isDefaultSetIPasAlise && null != ioSrv){
        	if(ioSrv.is_online()){
        		MsgCenterManager.threadFunction(ioSrv, "setAlias", new Object[]{ip});	
    		}else{
        		ioSrv.reSetIpAliasFlag();////设置别名的标记
    		}
        }
        
        // On failure the dialog stays open with its controls enabled again; only success reaches
        // dispose.
        if(!isSuccess){
            this.setComponentsEnabled(true);
            this.tfServerName.requestFocus();
            return;
        }
        this.dispose();
    }

    /**
     * 是否连接到另一个服务器
     * @return boolean 是否连接到另一个服务器(从而回决定连接后续连接操作)
     */
    private boolean isConnectOtherServer() {
        // The trimmed field is compared case-sensitively with the current name. With no server,
        // any name counts as another server.
        if(null!= this.ioSrv){
            return !this.ioSrv.getServerName().equals(this.tfServerName.getText().trim());
        }
        return true;
    }
    /**
     * 设置组件的可用状态
     * @param enabled boolean 可用状态
     */
    private void setComponentsEnabled(boolean enabled){
        // Also switches the combo, so enabling the controls again turns it on even where initial
        // disabled it.
        this.btnOK.setEnabled(enabled);
        this.btnCancel.setEnabled(enabled);
        this.tfPort.setEnabled(enabled);
        this.tfServerName.setEnabled(enabled);
        this.cbIPs.setEnabled(enabled);
    }

    /**
     * 更改Server的IP地址或端口
     * @param ip String 服务器地址
     * @param port int 服务器端口
     */
    private void updateServerConfig(String ip,int port){
        //更新IP地址
        MsgObject msgObject1 = new MsgObject(SysMsg.MSG_SERVER_COMMUNICATION_CHANGE,this);
        // Requires a non-null ioSrv. The running server object is told its new address and port by
        // io id, and the configuration entry keyed by host id is then rewritten and committed.
        msgObject1.tag_i = this.ioSrv.get_server_io_id();
        msgObject1.tag_s = ip;
        msgObject1.tag_l = port;
        MsgCenter.send_message(msgObject1);
        GuiConfig.modifyServerInfo(this.ioSrv.get_host_id(),ip,port);
        GuiConfig.commit();
        //更改树界面
        GuiCenter.notifyRefreshViewFocusDetailState(-1);
    }

    /**
     * 对话框的另外一个功能，连接到其它服务器
     * @param ip String 服务器地址
     * @param port int 服务器端口
     * @return boolean 是否成功
     */
    private boolean connectOtherServer(String ip, int port) {
        ////////////////通信请求///////////////////////////////////////////////
        SocketAddr socket = new SocketAddr(null, ip, port);
        // A successful test returns a new IOServer object. The local ioSrv declared below shadows
        // the field, so this.ioSrv is still the dialog's server.
        MsgObject msgObject=new MsgObject(SysMsg.MSG_TEST_SERVER, this, socket);
        MsgOut msgOut=MsgCenter.send_message(msgObject);
        // Three outcomes follow: the same host found again, a cluster to attach the new server to,
        // or neither. In the last case the server is only tested, yet true is still returned and
        // closes the dialog.
        if(msgOut.is_successful()){
            IOServer ioSrv=(IOServer)msgOut.get_object();
            //服务器相同
            if (null != this.ioSrv && this.ioSrv.get_host_id().equals(ioSrv.get_host_id())){  
                // The object destroyed is the freshly tested one; the existing server is kept and
                // just reconfigured to the new address.
                ioSrv.destroy(true);//删除原对象重新装配
                this.updateServerConfig(ip, port);
            }else if (null != cluSrv){
                //安装远程服务器
                msgObject=new MsgObject(SysMsg.MSG_INSTALL_SERVER,this);
                msgObject.tag_o = ioSrv;
                msgOut=MsgCenter.send_message(msgObject);
                // When installation fails, the error code is shown and logged, and false keeps the
                // dialog open for another try.
                if(!msgOut.is_successful()){
                    int errCode=msgOut.get_result();
                    Toolkit.getDefaultToolkit().beep();
                    Dlg.showMessage(this,
                                    GuiLanguage.msgbox_install_server_failed,
                                    errCode,
                                    GuiLanguage.msgbox_title_error,
                                    0);
                    GuiCenter.addErrorLog(true,
                                        49,
                                        errCode,
                                        ioSrv.getServerName(),
                                        null);
                    return false;
                } 
               
                // The old source server is taken out of the cluster unit, released, logged and
                // removed from the configuration before the new one is attached.
                IOServer ioServer = this.ioSrv;
                if (null != ioServer){
                    //对齐类型参数设置
                    msgObject=new MsgObject(SysMsg.MSG_REMOVE_SERVER_FROM_CLUSTER_UNIT,this);
                    // The removal message carries the cluster id and the alignment type chosen for
                    // the cluster.
                    msgObject.tag_i=cluSrv.getClusterSrvId();
                    msgObject.tag_l=this.alignType;
                    MsgCenter.send_message(msgObject);
                    //////////////////////删除原服务器////////////////////////////////////////////
                    //卸载远程服务器
                    msgObject = new MsgObject(SysMsg.MSG_RELEASE_SERVER,this);
                    msgObject.tag_i=ioServer.get_server_io_id();
                    msgObject.tag_o= ioServer;
                    MsgCenter.send_message(msgObject);
                    GuiCenter.addInformationLog(true,
                                            137,
                                            0,
                                            ioServer.getServerName(),
                                             null);
                    //从UTM配置文件中删除服务器
                    GuiConfig.deleteServer(ioServer.get_host_id());
                    GuiConfig.commit();
                }
                
                // The new server becomes the cluster's server with the stored alignment type
                // before the install-to-cluster message is posted.
                cluSrv.setIoServer(ioSrv);
                cluSrv.SetAlign(this.alignType);
                msgObject=new MsgObject(SysMsg.MSG_INSTALL_SERVER_TO_CLUSTER_UNIT,this);
                msgObject.tag_o = cluSrv;
                msgObject.tag_b=true;
                msgObject.tag_l = this.alignType;
                MsgCenter.post_message(msgObject);
                GuiCenter.addInformationLog(true,
                                            50,
                                            0,
                                            ioSrv.getServerName(),
                                            null);
                // The new server is saved with its name, host id, resolved address, port and
                // virtual-machine flag.
                GuiConfig.insertServer(ioSrv.getServerName(), ioSrv.get_host_id(), ip, port,ioSrv.get_model().isVirtualMachine());
                GuiConfig.commit();
            }
            return true;
        }
        Toolkit.getDefaultToolkit().beep();
        int res = msgOut.get_result();
        // Result 505 shows the too-busy message and 500 the version message; any other code shows
        // the not-found message with that code.
        if (res == 505) {
			Dlg.showMessage(this,
					GuiLanguage.msgbox_server_too_busy, 0,
					GuiLanguage.msgbox_title_error, 0);
		}else if (res==500) {
            Dlg.showMessage(this,
            		GuiLanguage.msgbox_server_not_support_ver, 0,
                            GuiLanguage.msgbox_title_error, 0);
        }else {
        	Dlg.showMessage(this,
                    GuiLanguage.msgbox_server_no_exist, res,
                    GuiLanguage.msgbox_title_error, 0);
		}
        return false;
    }
    
    private void installMutiLanuage(){
        // Each row pairs a component with its text resource key; the IP label entry is null when
        // isFirst is set.
        Object list[][]={//窗口
                        {this,"FR_DLG_COMMUNICATION"},
                        //标签
                        {this.labelServerName,"LB_SERVER_NAME"},
                        {this.labelPort,"LB_NET_PORT"},
                        {this.labelIPs,"LB_IP_ADDRESS"},
                        //按钮
                        {this.btnCancel, "BTN_CANCEL"},
                        {this.btnOK, "BTN_OK"}
                        };
        GuiLanguageTools.installMultiLanguage(list);
        }
    
    @Override
    public String getHelpPageIndex(){
        return PRCCShowCurrentHelp.COMMUNICATE_SERVER;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Neither button sets an action command, so JButton reports its current text; comparing
        // with each button's own command still works after the text is translated.
        String actionCommand = e.getActionCommand();
        if(this.btnOK.getActionCommand().equals(actionCommand)){
            if(this.checkData()){
                // The network work runs off the event thread, so the dialog keeps painting while
                // the connection is tried.
                Thread thread = new Thread(DlgComunicate.this);
                thread.start();
            }
        }else if(this.btnCancel.getActionCommand().equals(actionCommand)){
            this.dispose();
        }
    }
    @Override
	public void itemStateChanged(ItemEvent e) {
    	// A change fires a deselect event and then a select event, and only the select event
    	// carries the new item. An empty or null selection disables OK.
    	if (e.getStateChange() == ItemEvent.DESELECTED) return;  
        if(RoseString.isNull((String) this.cbIPs.getSelectedItem())){
        	this.btnOK.setEnabled(false);
        }else{
        	this.btnOK.setEnabled(true);
        }
	}

    @Override
    public void responeKeyboardEvent(int keyID,int keyCode,char keyChar, Object source) {
        //如果按下esc，则关闭窗口
        if((KeyEvent.VK_ESCAPE == keyCode)&&this.btnCancel.isEnabled()){
            this.dispose();
        }    
    }
    
    /**
     * Checks only that the name and port are not empty; the address is checked later, in run.
     */
    private boolean checkData(){//数据检测
        if(RoseString.isNull(tfServerName.getText())){
            Dlg.showMessage(this, 
                    "主机名不能为空", 
                    0, GuiLanguage.msgbox_title_error.toString(),
                    0);
            tfServerName.requestFocus();
            return false;
        }
        if(RoseString.isNull(tfPort.getText())){
            Dlg.showMessage(this, 
                    "端口号不能为空", 
                    0, GuiLanguage.msgbox_title_error.toString(),
                    0);
            tfPort.requestFocus();
            return false;
        }
        return true;
    }
}
