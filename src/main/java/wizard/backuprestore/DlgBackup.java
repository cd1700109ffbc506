/*
 * Writes a cluster's high-availability configuration to a local .conf file from a small modal
 * dialog. The browse button (doSave) fills the path field, and the OK button runs doBackup.
 * doBackup orders the cluster's two host servers by the smaller node ID and requires both to be
 * online. It then calls buildStruct once per application service, which queries a server for that
 * service's connection, dataset, append applications, agent scripts and optional sync settings and
 * collects a JobStructConfig in jobList. Those jobs, the arbitral disk groups in use and the
 * private network paths go to GroupConfigManager, which writes them to the shared outputStream
 * that doBackup opens before the loop and closes afterwards.
 */
package wizard.backuprestore;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;
import extend.RFileChooser;
import extend.comp.RLabel;

import gui.GuiCenter;
import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.ClusterHostServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAgentContent;
import struct.StructGroupDisk;
import struct.StructGroupDiskList;
import struct.StructHAGroupInfo;
import struct.StructNewConnection;
import struct.StructPathObject;
import struct.struct_app_service_object;
import struct.struct_append_application;
import struct.struct_append_application_list;
import struct.struct_append_application_status;
import struct.struct_append_string;
import struct.struct_client_dataset;
import struct.struct_connection_id;
import struct.struct_dif_verify;
import struct.struct_intelligent_sync_tech;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;

import view.ViewAtomicAppService;
import view.ViewClusterUnit;
import view.ViewServerUnit;

/**
 * The three buttons are routed through actionPerformed, Escape goes through responeKeyboardEvent,
 * and run does nothing.
 */
public class DlgBackup
    extends JDialog
    implements Runnable, InterfaceHelpOnline, InterfaceKeyEvent, ActionListener {
	private static final long serialVersionUID = 1L;
    private RLabel lbDes = new RLabel();    
    private JButton btOk = new JButton();   
    private JButton btCancel = new JButton();                
    private JButton btSave = new JButton();               
    private JLabel lbSave = new JLabel(); 
    private JTextField tfSave = new JTextField();
    private JPanel plCase = new JPanel();  
    private JPanel plButton = new JPanel(); 
    private GuiMain parent;
    /**
     * Opened by doBackup and handed to every JobStructConfig, so it must exist before buildStruct
     * runs; doBackup closes it on every path that opened it and then returned normally or threw
     * the missing-jobs exception.
     */
    private BufferedWriter outputStream;//将信息写到文件的流
    /**
     * Cleared at the start of each backup, so pressing OK twice in one dialog does not accumulate
     * entries; it gets one entry per service whose required server queries all succeeded.
     */
    private Vector<JobStructConfig> jobList = new Vector<JobStructConfig>();//job一个配置对象的列表
    /**
     * Refilled from the view server's private network list on each backup.
     */
    private Vector<StructPathObject> socketList = new Vector<StructPathObject>();//socket列表的一个序列	
    /**
     * Set both by doSave from the chooser and by doBackup from the text field; doBackup's value is
     * the one written, so a path typed or edited by hand is honoured.
     */
    private File file = null;//把hacentral的配置备份下来的一个文件
    
    /**
     * Stays -1 until the constructor sets it; every backup step looks the cluster up again by this
     * ID instead of holding a reference.
     */
    private int clusterId = -1;
    
    public DlgBackup(Window parent, int clusterId) {
        super(parent);
        
        // The cast means the owner window passed in must be a GuiMain, otherwise construction
        // throws ClassCastException.
        this.parent = (GuiMain)parent;
        this.clusterId = clusterId;
        
        // 初始化
        initPage();
        
        // 添加监听
        btCancel.addActionListener(this);
        btOk.addActionListener(this);
        btSave.addActionListener(this);
        
        setSize(300, 170);
        setMinimumSize(new Dimension(300, 170));
        // Document-modal blocks input to the owner's window tree while the dialog is open.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        setLocationRelativeTo(null);
    }    
    
    /**
     * 界面初始化 
     */
    private void initPage() {
        plCase.setLayout(new GridBagLayout());
        plButton.setLayout(new GridBagLayout());
        
        getContentPane().add(plCase, BorderLayout.CENTER);
        btSave.setText("...");
      
        // Row 0 holds the description across three columns, and row 1 holds label, path field and
        // browse button. Only the field has weightx 1.0, so it takes all extra width. The button
        // panel sits in row 4.
        plCase.add(lbDes, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.BOTH,
            new Insets(5, 5, 5, 0), 0, 0));
        plCase.add(lbSave, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.BOTH,
            new Insets(5, 15, 5, 0), 0, 0));
        plCase.add(tfSave, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.BOTH,
            new Insets(5, 0, 5, 0), 0, 0));
        plCase.add(btSave, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.BOTH,
            new Insets(5, 5, 5, 5), 0, 0));        
        plCase.add(plButton, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.BOTH,
            new Insets(5, 5, 5, 5), 0, 0));
        plButton.add(btOk, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                        5, 5, 5, 5), 0, 0));
        plButton.add(btCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                        5, 5, 5, 5), 0, 0));        
        // Texts are assigned from resource keys after all components are placed.
        initMultiLanguage();
    }
    
    /**
     * 进行备份处理 
     */
    private void doBackup() throws IOException{
    	
    	ViewClusterUnit cluster = GuiMain.instance().getClusterUnitByCluId(clusterId);
    	
    	StructHAGroupInfo haGroupInfo = cluster.GetViewServer().getGroupInfo();
		// The server owning the smaller node ID is always treated as the "small" server, whichever
		// side the view shows it on.
		int smallNodeID = haGroupInfo.getSamllNodeID();
		
		ClusterHostServer smallServer = null;
		ClusterHostServer bigServer = null;
		// Example: if the view server is the small node, it becomes smallServer and the right
		// server unit becomes bigServer; otherwise the two are swapped.
		if(cluster.GetViewServer().isThis(smallNodeID)){
			smallServer = RoseSys.getCluHostServer(cluster.GetViewServer().getCluServerId());
			bigServer = RoseSys.getCluHostServer(cluster.GetRightServerUnit().getCluServerId());
		}
		else{
			smallServer = RoseSys.getCluHostServer(cluster.GetRightServerUnit().getCluServerId());
			bigServer = RoseSys.getCluHostServer(cluster.GetViewServer().getCluServerId());
		}
    	// Both servers must be found and online before anything else is checked; the server name
    	// is appended to the message only when the lookup returned a server.
    	if(null == smallServer || !smallServer.isServerOnline()){
    		Dlg.showMessage(parent, GuiLanguageTools.getResource("SERVER_IS_NOT_ONLINE")
    				+ (null == smallServer ? "" : smallServer.getServerName()),
                    0,GuiLanguageTools.getResource("PANEL_TITILE_BACKUP"),1);
    		return;
    	}
    	if(null == bigServer || !bigServer.isServerOnline()){
    		Dlg.showMessage(parent, GuiLanguageTools.getResource("SERVER_IS_NOT_ONLINE")
    				+ (null == bigServer ? "" : bigServer.getServerName()),
                    0,GuiLanguageTools.getResource("PANEL_TITILE_BACKUP"),1);
    		return;
    	}
        
        // A path made only of whitespace counts as empty and stops the backup before any file is
        // created.
        if(tfSave.getText().trim() == null || tfSave.getText().trim().equals("")){
        	Dlg.showMessage(parent, GuiLanguageTools.getResource("MSG_NO_PATH"),
                    0,GuiLanguageTools.getResource("PANEL_TITILE_BACKUP"),1);
            return;
        }
        
        //如果没有应用程序，则不能备份
    	int jobCount = cluster.GetViewServer().GetViewPool().GetViewList().size();
    	if(jobCount!=0){
        
        file = new File(this.tfSave.getText());
        if(file.exists())//判断文件是否存在
        {
            // Any button index other than 0 aborts before the existing file is touched.
            int btnIndex = Dlg.showConfirm(this,
                GuiLanguageTools.getResource("MSGBOX_BACKUP_RECOVER_OR_NOT"),
                0,
                GuiLanguage.msgbox_title_message,
                0);
            if(btnIndex != 0)
            {                               
                return;
            }            
        }
        file.createNewFile();
        // FileWriter truncates an existing file and uses the platform default charset.
        outputStream = new BufferedWriter(new FileWriter(file));//将备份信息存储到file文件中去
        jobList.clear();//将存储job配置信息的向量对象清空
        // buildStruct can return early on any failed server query, and that job is then left out
        // of jobList. The backup then stops with an IOException instead of reporting success.
        for(int i=0; i<jobCount; i++){
        	// buildStruct reads the service at this index from the same view list and appends to
        	// jobList only on success.
        	this.buildStruct(i);//创建job实例配置的数据结构
        }
        if(jobList.size() != jobCount){
        	this.outputStream.close();
        	throw new IOException("Not all application services could be read from the server");
        }
        // Called on both servers before the arbitral disk list and app server objects are read
        // from smallServer below.
        smallServer.load_sys_info();
        bigServer.load_sys_info();
        
        // Collects the small server's disk groups that at least one app server object lists among
        // its arbitral group IDs. Example: groups A (id 1) and B (id 2), services listing [1] and
        // [1,2] → A and B, each once; an unreferenced group is left out.
        Vector<StructGroupDisk> groupDiskList = new Vector<StructGroupDisk>();
        StructGroupDiskList groupList = smallServer.getArbitralDiskList();
        for(int m=0;m<groupList.getGroupCount();m++){
	        for(int i=0; i<smallServer.getAppServerObjects().size();i++){
	        	int[] idList  = smallServer.getAppServerObjects().get(i).getArbitral().getGroupIdList();
	        	for(int j=0;j<idList.length;j++){
	        		if(idList[j] == groupList.getGroupDisk().get(m).getGroupId()){
	        			boolean isInlist = false;
	        			// Duplicates are detected by group name, not by group ID.
	        			for(int n=0;n<groupDiskList.size();n++){
	        				if(groupDiskList.get(n).getGroupName().equals(groupList.getGroupDisk().get(m).getGroupName()))
	        					isInlist=true;
	        			}
	        			if(!isInlist)
	        				groupDiskList.add(groupList.getGroupDisk().get(m));
	        		}
	        	}
	        }
        }
        
        socketList.clear();
        Vector<StructPathObject> privateNetList = cluster.GetViewServer().getPrivateNetList();
        for(int i=0; i<privateNetList.size(); i++){
        	socketList.add(privateNetList.get(i));//将所有的socket信息添加到socketList中
        }
        // Host server 1 is always the small server and host server 2 the big one.
        GroupConfigManager gcm = new GroupConfigManager();
        gcm.setJobList(jobList);//设置job配置列表
        gcm.setPathList(socketList);
        gcm.setHostServer1(smallServer);
        gcm.setHostServer2(bigServer);        
        gcm.setArbitralDiskList(groupDiskList);
        // Writes through the same stream the JobStructConfig instances were built with.
        gcm.writeFile(outputStream);//将所有配置信息输出到outputStream中
        
        // The stream is closed here, or above when jobs are missing. If an IOException is thrown earlier, it
        // propagates to actionPerformed, which only prints the stack trace, and the dialog stays
        // open.
        this.outputStream.close();
        // Success is reported, and the dialog disposed, only after the stream has closed without
        // error.
        Dlg.showMessage(parent, GuiLanguageTools.getResource("MSG_BACKUP_SUCCESS"),
                0,GuiLanguageTools.getResource("PANEL_TITILE_BACKUP"),1);
        
        this.dispose();
    	}
    	else{
    		Dlg.showMessage(parent, GuiLanguageTools.getResource("MSG_BACKUP_FAILED_NO_APP"),
                    0,GuiLanguageTools.getResource("PANEL_TITILE_BACKUP"),1);
    		return;
    	}
    }
    
    /**
     * 保存到本地 
     */
    private void doSave() {
    	RFileChooser dlgChooseFile = new RFileChooser();
    	
        FileFilter filter = new FileNameExtensionFilter("*.conf", "conf");
        dlgChooseFile.setFileFilter(filter);
        dlgChooseFile.setDialogType(JFileChooser.OPEN_DIALOG);
        
        int flag = dlgChooseFile.showSaveDialog(this);
        // The selection is read whichever button closed the chooser, so the path field is updated
        // whenever getSelectedFile returns a file.
        file = dlgChooseFile.getSelectedFile();
        
        if(file!=null){
        	// Example: "backup" becomes "backup.conf" and "a.conf" is kept; the check is
        	// case-sensitive, so "a.CONF" becomes "a.CONF.conf".
        	if(!file.getPath().endsWith(".conf")){
        			String path = file.getPath()+".conf";
        			file = new File(path);
        	}
        	
        	  tfSave.setText(file.getPath());
        }
        
        if(flag == JFileChooser.APPROVE_OPTION && file != null){
      		  return;
        }       
        return;
    }
    
   
    /**
     * Runnable 接口实现，无操作
     */
    public void run() {    	
    }
    
    /**
     * 根据job的配置创建备份配置对象，包括连接、数据集、附加应用、Agent脚本等信息
     * @param index job在视图列表中的序号
     */
    private void buildStruct(int index){ 
    	ViewClusterUnit cluster = GuiMain.instance().getClusterUnitByCluId(clusterId);
    	ViewAtomicAppService oneAppServiceView = cluster.GetViewServer().GetViewPool().GetViewList().get(index);
		struct_client_dataset datasetData = oneAppServiceView.GetData().getDsData();		
		struct_app_service_object jobData = oneAppServiceView.GetData().getAppServiceData();		
		
		// otherServer can be null, and then only the side of oneServer gets IDs;
		// otherAppServiceView is the same-named service on the other server and is used only when
		// otherServer exists.
		ViewServerUnit oneServer = cluster.GetViewServer().GetViewPool().getParentView();
		ViewServerUnit otherServer = cluster.GetViewServer().GetViewPool().getOtherServerUnitView();
		
		ViewAtomicAppService otherAppServiceView = cluster.GetViewServer().GetViewPool().findOtherAppServiceView(oneAppServiceView.getAppServiceName());
		
		StructHAGroupInfo haGroupInfo = cluster.GetViewServer().getGroupInfo();
		int smallNodeID = haGroupInfo.getSamllNodeID();
		
		// -1 marks an ID that could not be determined.
		int smallServerId = -1;
		int bigServerId = -1;
		int smallServerCnnId = -1;
		int bigServerCnnId = -1;
		
		// Example: oneServer holds the small node with server ID 3 and this service's connection 7
		// gives small = (3, 7); the big pair then comes from otherServer and its matching service.
		if(oneServer.isThis(smallNodeID)){
			smallServerId = oneServer.getCluServerId();
			smallServerCnnId = oneAppServiceView.getCnntID(smallServerId);
			
			if(null != otherServer){
				bigServerId = otherServer.getCluServerId();
				bigServerCnnId = otherAppServiceView.getCnntID(bigServerId);
			}
		}
		else {
			bigServerId = oneServer.getCluServerId();
			bigServerCnnId = oneAppServiceView.getCnntID(bigServerId);
			
			if(null != otherServer){
				smallServerId = otherServer.getCluServerId();
				smallServerCnnId = otherAppServiceView.getCnntID(smallServerId);
			}
		}
    	 
		StructNewConnection connectionData = null;

		// Defaults to the small server and switches to the big one only when the connection came
		// from there; if neither pair is complete, connectionData stays null and the job is still
		// built.
		int clusterHostId = smallServerId;
		
		// The small server is preferred. A failed connection query returns before jobList.add, so
		// the service is missing from the backup.
		if(smallServerId != -1 && smallServerCnnId != -1){
			connectionData = this.getConnectionData(smallServerId, smallServerCnnId);
			if(null == connectionData){
				return;
			}
		}
		else if(bigServerId != -1 && bigServerCnnId != -1){
			
			connectionData = this.getConnectionData(bigServerId, bigServerCnnId);
			if(null == connectionData){
				return;
			}
			clusterHostId = bigServerId;
		}
		
		
		
		// Takes outputStream, which is why doBackup must open the stream before the build loop.
		JobStructConfig backup = new JobStructConfig(outputStream, clusterHostId);
		if(null != connectionData){
			backup.setConn(connectionData);
		}
		if(null != datasetData){
			backup.setDataset(datasetData);
		}
		backup.setJob(jobData);
		
		struct_append_application_list appList = null;		
		// Both append queries go to the small server whichever side supplied the connection;
		// either failing drops the whole job, with only a console line carrying the error code in
		// hex.
		if(RoseConst.isSupportAppendAPP){
			struct_append_string jobName = new struct_append_string();
			jobName.setString(jobData.getName());
			PrServerCmdResult out;
			// 获取附加应用列表
			out = RoseSys.executeCluHostServerCommand(PrServerCmd.HA_CLIENT_CMD_GET_ALLAPPEND,
					jobName,
	                   RoseSys.getCluHostServer(smallServerId));
			if(out.isFailed()){
				System.out.println(GuiLanguage.msg_box_get_all_append_faild.toString() + "[0x" + Integer.toHexString(out.getError()) + "]");
				return;
			}
			appList = (struct_append_application_list)out.getObject();
			
			// 获取附加应用状态
			out = RoseSys.executeCluHostServerCommand(PrServerCmd.HA_CLIENT_CMD_GET_APPEND_STATUS,
					jobName,
	                   RoseSys.getCluHostServer(smallServerId));
			if(out.isFailed()){
				System.out.println(GuiLanguage.msg_box_get_all_append_faild.toString() + "[0x" + Integer.toHexString(out.getError()) + "]");
				return;
			}
			struct_append_application_status status = (struct_append_application_status)out.getObject();
			
			backup.setAppList(appList);
			backup.setAppStatusList(status);
		}   
		
		// 获取所有的Agent脚本文件内容
		List<StructAgentContent> agentContentList = this.getAgentContentList(jobData, appList);
		
		
		// A failed script fetch drops only that script, not the job; the stored list may end up
		// empty.
		if(!agentContentList.isEmpty()){
			List<StructAgentContent> list = new ArrayList<StructAgentContent>();
			for(StructAgentContent agentContent : agentContentList){
				// 获取 Agent 脚本文件内容
				StructAgentContent newAgent = this.getAgentContentFromServer(smallServerId, agentContent);
				if(null != newAgent){
					list.add(newAgent);
				}
			}
			backup.setAgentContentList(list);
		}		
		
		// This query and the difference verification one go to the server that owns this service
		// view, not to the small server; a failure logs an error and drops the job.
		if(RoseConst.isSupportIntelligentTech){
        	// 获取智能同步技术的设置
        	int srvId = oneAppServiceView.getCluServerId();
			int cnntId = oneAppServiceView.getCnntID(srvId);
			
			// With no connection ID the setting is skipped but the job is kept.
			if(cnntId != -1){
				struct_connection_id idStruct = new struct_connection_id(cnntId);
				PrServerCmdResult out;
				out = RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_GET_INTELLIGENT_SYNC_TECH,
						idStruct,
	                   RoseSys.getCluHostServer(srvId));
				if(!out.isSuccessful()){
					// 日志
                	GuiCenter.addErrorLog(true, 171,
                    		0, RoseSys.getServerNameByCluSrvId(srvId), "GUI");        		                    
                	return ;
				}
				struct_intelligent_sync_tech smartSyncTech = (struct_intelligent_sync_tech)out.getObject();
				
				backup.setIntelligentSyncTech(smartSyncTech);
			}
        }
		if(RoseConst.isSupportDifVerify){			
			// 获取差异校验的设置
			int srvId = oneAppServiceView.getCluServerId();
			int cnntId = oneAppServiceView.getCnntID(srvId);
			
			// Same rule as above: no connection ID skips the setting, a failed query drops the
			// job.
			if(-1 != cnntId){
				struct_connection_id idStruct = new struct_connection_id(cnntId);
				PrServerCmdResult out;
				out = RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_GET_DIFF_SYNC_INFO,
						idStruct,
	                   RoseSys.getCluHostServer(srvId));
				if(!out.isSuccessful()){
					GuiCenter.addErrorLog(true, 185,
							0, RoseSys.getServerNameByCluSrvId(srvId), "GUI");
					return ;
				}
				struct_dif_verify difVerify = (struct_dif_verify)out.getObject();
				
				backup.setDifVerify(difVerify);
			}
		}		
        
		// Reached only when every required query above succeeded.
		jobList.add(backup);//把创建的job的配置信息对象添加到jobList列表中
    }
  
    
    /**
     * 获取一个应用服务及其附加应用的Agent脚本列表 
     */
	private List<StructAgentContent> getAgentContentList(struct_app_service_object job,
			struct_append_application_list appendAppList){
		
		// Order is the service's own script first, then each append application's script in list
		// order; paths RoseString.isNull rejects are skipped and duplicates are kept.
		List<StructAgentContent> list = new ArrayList<StructAgentContent>();
		
		String path = job.getAgent().getAgentScript();
		if(!RoseString.isNull(path)){
			list.add(new StructAgentContent(path));
		}
		
		if((null != appendAppList) && !appendAppList.getAppendList().isEmpty()){
			for(struct_append_application appendApp : appendAppList.getAppendList()){
				path = appendApp.getUserdef().getAgentScript();
				if(!RoseString.isNull(path)){
					list.add(new StructAgentContent(path));
				}
			}
		}
		return list;
	}
	
	/**
     * 从服务器获取Agent脚本文件内容 
     */
	private StructAgentContent getAgentContentFromServer(int ioSrvId, StructAgentContent agentContent){		
		// The command code is sent as a literal; a null result or a failed one yields null, which
		// buildStruct skips.
		PrServerCmdResult result = RoseSys.executeCluHostServerCommand(2393, 
				agentContent,
				RoseSys.getCluHostServer(ioSrvId));
		if(null != result && !result.isFailed()){
			return (StructAgentContent)result.getObject();
		}
		return null;
	}
    
    /**
     * 根据serverId和connId之间的关系，获得站点之间连接信息
     * @param hostServerId
     * @param connectionId     
     */
    private StructNewConnection getConnectionData(int hostServerId, int connectionId){
          // A failed query yields null, which buildStruct treats as a reason to drop the job.
          PrServerCmdResult out = RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM,
                                        new struct_connection_id(connectionId),
                                           RoseSys.getCluHostServer(hostServerId));
          if(out.isFailed()){
        	  return null;//获取连接信息失败会返回空
          }

          return (StructNewConnection)out.getObject();
    }

    /**
     * 多语言
     */
    private void initMultiLanguage() {
        // Each row pairs a component with its resource key; the entry for this dialog sets its
        // title.
        Object[][] list = new Object[][]{
            {btOk, "BTN_LOAD"},     
            {btCancel, "BTN_CANCEL"},
            {lbDes, "TIP_LOAD_POWER_CONFIG"},
            {lbSave, "LB_SAVE_CONFIG"},
            {this, "DLG_LOAD_CONFIG_TITLE"},
        };

        GuiLanguageTools.installMultiLanguage(list);
    }

    /**
     * 获取实例对应的帮助在线帮助的ID
     * @return String 
     */
    public String getHelpPageIndex() {
        return PRCCShowCurrentHelp.BACKUP;
    }

    /**
     * 响应键盘事件
     * @param keycode int 事件id
     * @param keyCode int 键code
     * @param keyChar char 键char
     * @param source Object 事件源 
     */
    public void responeKeyboardEvent(int keycode, int keyCode, char keyChar,
                                     Object source) {
        // Release events are ignored, so the dialog reacts to the key press.
        if(KeyEvent.KEY_RELEASED == keycode) {
            return;           
        }
        
        // ESC 操作
        if(KeyEvent.VK_ESCAPE == keyCode){
            // 按 "Cancel " 按钮 退出            
            dispose();
        }
    }

    /**
     * 响应动作事件
     * @param event ActionEvent 事件
     */
    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        // Dispatch compares the event source by identity against the three buttons.
        if(object == btCancel ){
        	this.dispose();        	
        }
        else if(object == btOk)
        {
        	try {
				this.doBackup();
			} catch (IOException e) {				
				e.printStackTrace();
			}
        	
        }
        else if(object == btSave){
        	// Browsing only fills the path field; nothing is written until OK is pressed.
        	this.doSave();        		
        }          
    }
    
}
