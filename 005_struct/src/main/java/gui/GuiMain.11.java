package gui;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import com.oblenia.util.RoseString;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgObject;
import msg.MsgOut;
import msg.timer.PRCCTiming;

import network.SocketAddr;

import server.ClusterManager;
import server.IOServer;
import server.IOServerEventNotification;
import server.IOServerManager;
import struct.StructHAGroupInfo;
import struct.param.param_gui_server_config;

import sys.RoseConst;
import sys.RoseSys;
import util.RoseObject;
import wizard.backuprestore.jobsInOneFile.BackupAllJobsObject;

public class GuiMain 
extends JFrame 
implements Runnable, MsgClient, PRCCTiming, IOServerEventNotification, InterfaceKeyEvent, InterfaceHelpOnline
{
	JMenuItem mi_server_single_snapshot_config = new JMenuItem();
    private AtomicBoolean finishedLoadLocalhost = new AtomicBoolean(false);
	
	/**
	 * Only menu id 66 is handled; other ids are ignored.
	 */
	public void setTBMEnable(int menuID, boolean visible){
        switch(menuID){
            case 66:
            	this.mi_server_single_snapshot_config.setVisible(visible);
                break;
        } 
    }
    
    public void autoBackupConfig(ArrayList<IOServer> ioSrvs){
		RoseObject localObj = RoseSys.checkAndGetLocalData(ioSrvs);
		// When tag_b is false, extend is never cast; a failure is logged against the first server,
		// so ioSrvs must be non-empty here.
		if(!localObj.tag_b){
			GuiCenter.addInformationLog(true, 213, 0, ioSrvs.get(0).getServerName(), null); 
			return;
		}
		String path = RoseSys.getEtcDir();
		StructHAGroupInfo localGrp = (StructHAGroupInfo)localObj.extend;
		BackupAllJobsObject backup = new BackupAllJobsObject();
		backup.setLocalCluster(RoseSys.buildClusterConfig(ioSrvs, localGrp));
		String fileContent = RoseSys.getConfigFileContent(path, backup);
		// A null or empty file content aborts before any server receives a backup.
		if(RoseString.IsNull(fileContent)){
			GuiCenter.addInformationLog(true, 213, 0, ioSrvs.get(0).getServerName(), null); 
			return;
		}
		if(null != ioSrvs && !ioSrvs.isEmpty()){
			// Every server receives the same content; a return of 0 logs 212, anything else logs
			// 213.
			for(IOServer ioServer : ioSrvs){
				if(0 == ioServer.doBackupConfigFile(fileContent)){
					GuiCenter.addInformationLog(true, 212, 0, ioServer.getServerName(), null);
				}else{
					GuiCenter.addInformationLog(true, 213, 0, ioSrvs.get(0).getServerName(), null);
				}
			}
		}
	}
    
	// connects and logs on to the local server unless it is already configured
	@Override
	public void timer_action(){
		if(!RoseConst.isSupportManagerLocalHost)
			return;

		System.out.println("timer_action: 127.0.0.1");
		MsgObject msgObj;
		MsgOut msgOut;
		IOServer ioServer;
		IOServer _server;
		int errRtn = 0;
		String mServerName = "";
		String tgtIP = "127.0.0.1";

		Vector<param_gui_server_config> ioSrvList = GuiConfig.getVector();
		for(param_gui_server_config srvConfig : ioSrvList){
			if(RoseString.isEqual(srvConfig.getServerIP(), tgtIP)){
				//localhost already exist, skip 
				return;
			}
		}

		SocketAddr socketAddr = new SocketAddr("", tgtIP, 7330);
        msgObj = new MsgObject(4097, this, socketAddr);
        msgOut = MsgCenter.send_message(msgObj);
        if(msgOut.is_successful()){
        	ioServer = (IOServer)msgOut.get_object();
        	mServerName = ioServer.getServerName();
        	_server = IOServerManager.getInstance()._find_server_by_hostid(ioServer.get_host_id());
            // A server with the same host id is already managed, so the new object is destroyed
            // instead of being registered a second time.
            if(_server != null){
                ioServer.destroy();
            }else{
                ioServer.get_logon_model().set_check_license_flag(false);
                msgObj = new MsgObject(4098, this);
                msgObj.tag_o = ioServer;
                msgObj.tag_i = 1;
                msgOut = MsgCenter.send_message(msgObj);
                if(msgOut.is_successful()){
                    ioServer.get_logon_model().set_check_license_flag(false);
                    msgObj = new MsgObject(4118, this);
                    msgObj.tag_o = ioServer;
                    msgObj.tag_i = 1;
                    MsgCenter.send_message(msgObj);
                    if(msgOut.is_successful()){
                        ioServer.saveConfig();
                        ioServer.notifyLeftTree();
                        ioServer.notifyHAServiceIsRun(true);
						ioServer.get_logon_model().set_check_license_flag(false);
						ioServer.get_logon_model().set_logon_auto_retry(true);
						ioServer.do_login_automatically(ioServer.getServerName());
						ClusterManager.getInstance().adjustClusterWithIoServerRelation();
                        GuiCenter.addInformationLog(true, 30, msgOut.get_result(), mServerName, null);
                    }
					// The configuration is committed whenever the second message succeeds, whether
					// or not the inner block ran.
					GuiConfig.commit();
                }else{
                    // Result 20481 maps to message 182 and result 500 to 183, both keeping the
                    // returned code; any other result maps to 180 with errRtn set to 32767.
                    int errMsgId;
                    if(20481 == msgOut.get_result()){
                    	errMsgId = 182;
                    	errRtn = msgOut.get_result();
                    }else if(msgOut.get_result() == 500){
                		errMsgId = 183;  
                		errRtn = msgOut.get_result();
					}else{
						errMsgId = 180;
						errRtn = 32767;
					}
                    GuiCenter.addWarningLog(true, errMsgId, mServerName, null);
                    ioServer.destroy();
                }
            }
        }else{
        	errRtn = msgOut.get_result();
        }
        
        synchronized(finishedLoadLocalhost){
            finishedLoadLocalhost.set(true);
        }
	}

}
