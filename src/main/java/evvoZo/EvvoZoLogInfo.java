/*
 * Builds the event-service configuration panel. getLogInfoPanel creates the instance; initialize
 * then queries the device through the executor, decides which tabs to show and fills them; commit
 * writes back only the settings that changed. Feature bits passed in at creation are combined with
 * the capability record read from the device. The resulting isSupport flags steer tab creation,
 * which records are fetched, validation, commit and tab-index mapping. Records read in initialize
 * are kept as snapshots, and commit compares freshly built records against them; nothing is sent
 * until initialize has finished successfully.
 */
package evvoZo;

import base.InterfaceExtExec;

import command.LvCmdId;

import config.InterfaceConfigLog;
import config.InterfaceLogConfigPanel;
import config.LvGetComponentsID;

import extend.lvComponent.LvComponentFactory;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import valteVik.ValteVikEventDllEvtFunc;
import valteVik.ValteVikEventDllEvtSrvInfo;
import valteVik.ValteVikEventDllMsgLogConfList;
import valteVik.ValteVikEventDllMsgParam;
import valteVik.ValteVikEventDllMsgParamGet;
import valteVik.ValteVikEventDllMsgSupportable;
import valteVik.ValteVikEventDllVersion;
import valteVik.ValteVikSendData;

import daltaRix.DaltaRix;

import telraNix.LvString;

import rseStruct.RseStructByte;

public class EvvoZoLogInfo implements InterfaceLogConfigPanel
{
	/**
	 * Outer container; initialize puts into it either the service-info panel alone or the tab
	 * pane.
	 */
	private JPanel pnl = (JPanel)LvComponentFactory.getComponent(JPanel.class);
	private EvvoZoServiceInfo pnlServiceInfo = new EvvoZoServiceInfo();
	/**
	 * All sub-panels except service info are built in the constructor, because the mail and
	 * log-config panels need the product value and the excluded log ids.
	 */
	private EvvoZoMailSet pnlMailSet = null;
	private EvvoZoSMSSet pnlSMSSet = null;
	private EvvoZoSNMPSet pnlSNMPSet = null;
	private EvvoZoUMSSet pnlUMSSet = null;
	private EvvoZoLogConfig pnlLogConf = null;
	/**
	 * Added to pnl only when at least one optional feature is supported; tabs are appended in a
	 * fixed order that getSelectTab relies on.
	 */
	private JTabbedPane tabPnl = (JTabbedPane) LvComponentFactory.getComponent(JTabbedPane.class);
	
	//功能支持
	private boolean isSupportMail = false;
	private boolean isSupportSMS = false;
	private boolean isSupportLogConf = false;
	/**
	 * initialize overwrites this and the other four flags from the capability record and the
	 * config interface.
	 */
	private boolean isSupportSNMP = true;
	private boolean isSupportUMS = false;
	
	//远程数据
	private ValteVikEventDllEvtSrvInfo evtSrvInfo = null;
	/**
	 * Records fetched in initialize; commit compares newly built records against them so that
	 * unchanged settings are not resent.
	 */
	private ValteVikEventDllEvtFunc evtFunc = null;
	private ValteVikEventDllMsgParam param = null;
	private ValteVikEventDllMsgLogConfList logConfList = null;
	private ValteVikEventDllMsgSupportable supportAble = null;
	/**
	 * Executor of this instance, set by getLogInfoPanel when the instance is created.
	 */
	private InterfaceExtExec exec = null;
	/**
	 * Set only at the end of a fully successful initialize; while it is false, commit returns 0
	 * without contacting the device.
	 */
	private boolean initSucc = false;
	/**
	 * Holds the productVersion argument, tested bit by bit against the SUPPORT_FUNC constants in
	 * initialize and getSelectTab.
	 */
	private int supportFuncBitMap;
	/**
	 * Kept as given; the constructor also passes it to the log-config panel.
	 */
	private Integer[] notSupportLogIds;
	
	/**
	 * 获取本面板实例
	 * @param exec
	 * @param productVersion
	 * @param notSupportLogIds
	 * @return 版本号无效时返回null
	 */
	public static EvvoZoLogInfo getLogInfoPanel(InterfaceExtExec exec,Integer productVersion,Integer[]notSupportLogIds)
	{
		// The executor is stored on the new instance only.
		if(DaltaRix.isValidVerionNumber(exec))
		{
			// productVersion is unboxed for this constructor, so a null value throws
			// NullPointerException.
			EvvoZoLogInfo logInfo = new EvvoZoLogInfo(productVersion,notSupportLogIds);
			logInfo.exec = exec;
			return logInfo;
		}
		return null;
	}
	
	private EvvoZoLogInfo(int productVersion,Integer[]notSupportLogIds)
	{
		this.notSupportLogIds = notSupportLogIds;
		this.supportFuncBitMap = productVersion;
		pnlMailSet = new EvvoZoMailSet(productVersion);
		pnlSMSSet = new EvvoZoSMSSet();
		pnlSNMPSet = new EvvoZoSNMPSet();
		pnlUMSSet = new EvvoZoUMSSet();
		pnlLogConf = new EvvoZoLogConfig(productVersion,notSupportLogIds);
		
		// Only sets the layout; content is added in initialize once the supported features are
		// known.
		putComponent();
	}

	
	
	/**
	 * 添加面板上的构件
	 */
	private void putComponent()
	{
		pnl.setLayout(new BorderLayout());
		
	}
	
	/**
	 * 从XT获取数据并初始化面板
	 * @param icl
	 * @return 0成功，否则为错误码
	 */
	public int initialize(InterfaceConfigLog icl)
	{
		int ret = 0;
		
		// Product feature bits: the SMS and SNMP bits can override what the device reports, and
		// the center-service bit alone decides whether the service-info tab is added.
		boolean isSupportSMSFlag = (supportFuncBitMap&LvGetComponentsID.SUPPORT_FUNC_SMS_CONF) != 0;
		boolean isSupportSnmpFlag = (supportFuncBitMap&LvGetComponentsID.SUPPORT_FUNC_SNMP_CONF) != 0;
		boolean isSupportCenterServiceFlag = (supportFuncBitMap&LvGetComponentsID.SUPPORT_FUNC_CENTER_SERVICE_CONF) != 0;
		
		
		// One request and one receive buffer are reused for every command below; each record is
		// decoded straight after its own command, before the next command overwrites the buffer.
		RseStructByte recvBuffer = new RseStructByte();
		ValteVikSendData send = new ValteVikSendData();
		
		//命令0x3046-获取XT的事件服务参数设置
		send.setCmdId(LvCmdId.EVT_CMD_GET_MSG_SUPPORTABLE);
		//xt发回获取日志服务支持能力的对象
		if((ret = exec.executeCommand(send, recvBuffer)) != 0)
		{
			// Every failing command in this method shows an error dialog and returns its code at
			// once, leaving initSucc false.
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_get_evt_msg_param_failed.toString(), LvString.getErrString(ret,exec));
			return ret;
		}
		
		supportAble = new ValteVikEventDllMsgSupportable();
		supportAble.toObject(recvBuffer);
		// Masks device capabilities with the product bits: if the device reports SMS but
		// SUPPORT_FUNC_SMS_CONF is clear in supportFuncBitMap, the SMS tab, fetch and panel setup
		// are all skipped.
		if(!isSupportSMSFlag)
		{
			supportAble.setIsSupportSMS(false);
		}
		
		if(!isSupportSnmpFlag)
		{
			supportAble.setIsSupportSNMP(false);
		}
		
		
		
		//套件面板
		isSupportMail = supportAble.isSupportMail();
		isSupportSMS =supportAble.isSupportSMS();
		// Log-list support comes from the configuration interface, not from the device record.
		isSupportLogConf = icl.isSupportLogConfig();
		isSupportSNMP = supportAble.isSupportSNMP();
		isSupportUMS = supportAble.isSupportUMS();
		// With no optional feature, the service-info panel fills pnl directly and the tab pane
		// stays empty and hidden, so its selected index remains -1.
		if(!isSupportMail && !isSupportSMS && !isSupportLogConf && !isSupportSNMP && !isSupportUMS)
		{
			pnl.add(pnlServiceInfo.getPanel(),BorderLayout.CENTER);
		}
		else
		{
			// Tab order is service info, mail, SMS, SNMP, UMS, log list; getSelectTab maps
			// positions back using this order.
			pnl.add(tabPnl,BorderLayout.CENTER);
			
			//根据支持的功能增加相应的选项卡
			if(isSupportCenterServiceFlag)
				tabPnl.addTab(TorvoLinTools.getResource("PANEL_LOG_CONFIG_TAB_SERVICE_INFO"),pnlServiceInfo.getPanel());
			if(isSupportMail)
				tabPnl.addTab(TorvoLinTools.getResource("PANEL_LOG_CONFIG_TAB_MAIL_SET"),pnlMailSet.getPanel());
			if(isSupportSMS)
				tabPnl.addTab(TorvoLinTools.getResource("PANEL_LOG_CONFIG_TAB_SMS_SET"),pnlSMSSet.getPanel());
			if(isSupportSNMP)
				tabPnl.addTab("SNMP",pnlSNMPSet.getPanel());
			if(isSupportUMS)
				tabPnl.addTab(TorvoLinTools.getResource("PANEL_LOG_CONFIG_TAB_UMS_SET"),pnlUMSSet.getPanel());
			if(isSupportLogConf)
				tabPnl.addTab(TorvoLinTools.getResource("PANEL_LOG_CONFIG_TAB_LOG_LIST"),pnlLogConf.getPanel());
		}
		ValteVikEventDllMsgParamGet msgParamGet = new ValteVikEventDllMsgParamGet();
		ValteVikEventDllVersion vern = null;
		
		//命令查询xt的软件版本号
		send.setCmdId(LvCmdId.EVT_CMD_GET_DLL_VERSION);
		
		ret = exec.executeCommand(send, recvBuffer);
		if(ret != 0)
		{
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_get_evt_srv_version_failed.toString(),LvString.getErrString(ret,exec));
			return ret;
		}
		vern = new ValteVikEventDllVersion();
		vern.toObject(recvBuffer);
		
		//命令0x2022-获取服务器设置
		send.setCmdId(LvCmdId.EVT_CMD_GET_UTIL_PARAM);
		//XT发回获取服务器设置结构对象
		ret = exec.executeCommand(send, recvBuffer);
		if(ret != 0)
		{
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_get_evt_srv_info_failed.toString(),LvString.getErrString(ret,exec));
			return ret;
		}
		evtSrvInfo = new ValteVikEventDllEvtSrvInfo();
		evtSrvInfo.toObject(recvBuffer);
		
		
		//获取事件服务功能设置
		send.setCmdId(LvCmdId.EVT_CMD_GET_EVT_FUNC);
		ret = exec.executeCommand(send, recvBuffer);
		if(ret != 0)
		{
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_get_evt_func_failed.toString(),LvString.getErrString(ret,exec));
			return ret;
		}
		evtFunc = new ValteVikEventDllEvtFunc();
		evtFunc.toObject(recvBuffer);
		
		// Message parameters are fetched only when a notification feature is supported; otherwise
		// param stays null, and each later use of it is guarded by the same flags.
		if(isSupportMail || isSupportSMS || isSupportSNMP || isSupportUMS)
		{
			
			
			//发送命令0x13044-获取命令服务参数设置
			send.setCmdId(LvCmdId.EVT_CMD_GET_MSG_PARAM);	
			// Mail, SMS and SNMP parameters are always requested together, while UMS is requested
			// only when supported.
			msgParamGet.setGetMail(true);
			msgParamGet.setGetSMS(true);
			msgParamGet.setGetSNMP(true);
			if(isSupportUMS)
				msgParamGet.setGetUMS(true);
			send.setSendStruct(msgParamGet);
			ret = exec.executeCommand(send, recvBuffer);
			if(ret != 0)
			{
				LvComponentFactory.showErrorDialog(TorvoLin.msgbox_get_evt_msg_param_failed.toString(),LvString.getErrString(ret,exec));
				return ret;
			}
			
			param = new ValteVikEventDllMsgParam();
			
			param.toObject(recvBuffer);
		}

		if(isSupportLogConf)
		{
			//命令0x13042-获取配置日志服务设置
			//XT发回日志服务设置结构对象
			send.setCmdId(LvCmdId.EVT_CMD_GET_LOG_CONF);
			ret = exec.executeCommand(send, recvBuffer);
			if(ret != 0)
			{
				LvComponentFactory.showErrorDialog(TorvoLin.msgbox_get_evt_log_conf_failed.toString(),LvString.getErrString(ret,exec));
				return ret;
			}
			logConfList = new ValteVikEventDllMsgLogConfList();
			// Fetched only when log-list support is on, so logConfList stays null otherwise and
			// its later uses are guarded by the same flag.
			logConfList.toObject(recvBuffer);
		}
		
		
		//填充面板数据
		pnlServiceInfo.initialize(icl, vern,evtSrvInfo, evtFunc.isDispatch(), evtFunc.isServiceSync());
		if(isSupportMail)
			pnlMailSet.initialize(icl, param.getMailParam(), evtFunc.isSendMail(),exec);
		if(isSupportSMS){
			pnlSMSSet.initialize(icl, param.getSMSParam(), evtFunc.isSendSMS(),exec);
			
			// The SMS panel also receives the anchor capability from the masked capability record.
			pnlSMSSet.setSupportSMSANCHOR(supportAble.isSupportSMSANCHOR());
		}
		if(isSupportLogConf)
			pnlLogConf.initialize(icl, logConfList.clone(), supportAble ,exec);
		if(isSupportSNMP)
			pnlSNMPSet.initialize(icl, param.getSNMPParam(), evtFunc.isSendSNMP(),exec);
	
		if(isSupportUMS)
			pnlUMSSet.initialize(icl, param.getUms(), evtFunc.isSendUMS(),exec);
		
		// Reached only after every required command succeeded; this is what allows commit to send
		// anything.
		initSucc = true;
		return 0;
	}
	

	/**
	 * 有效性验证
	 * @return
	 */
	public boolean checkValidate()
	{
		// Panels are checked in the order service info, mail, SMS, log list, SNMP, UMS; the first
		// failing panel has its tab selected and the check stops there.
		if(!pnlServiceInfo.checkDataValid())
		{
			// Tab selection is skipped when no optional feature is supported, because the
			// service-info panel then sits directly in pnl.
			if(isSupportMail || isSupportSMS || isSupportLogConf || isSupportSNMP || isSupportUMS)
				tabPnl.setSelectedComponent(pnlServiceInfo.getPanel());
			return false;
		}
		
		if(isSupportMail && !pnlMailSet.checkDataValid())
		{
			tabPnl.setSelectedComponent(pnlMailSet.getPanel());
			return false;
		}
		
		if(isSupportSMS && !pnlSMSSet.checkValid())
		{
			tabPnl.setSelectedComponent(pnlSMSSet.getPanel());
			return false;
		}
		
		if(isSupportLogConf && !pnlLogConf.checkValid())
		{
			tabPnl.setSelectedComponent(pnlLogConf.getPanel());
			return false;
		}
		
		if(isSupportSNMP && !pnlSNMPSet.checkValid())
		{
			tabPnl.setSelectedComponent(pnlSNMPSet.getPanel());
			return false;
		}
		
		if(isSupportUMS && !pnlUMSSet.checkValid())
		{
			tabPnl.setSelectedComponent(pnlUMSSet.getPanel());
			return false;
		}

		return true;
	}
	/**
	 * 提交操作
	 * @return 0不提交，1提交，负数表示校验失败或错误码
	 */
	public int commit()
	{
		if(!initSucc)return 0;
		// -1 marks a validation failure; checkValidate has already selected the tab that failed.
		if(!checkValidate())return -1; 
		
		boolean isSendCmd = false;
		ValteVikEventDllEvtSrvInfo evtSrvInfo = null;
		ValteVikEventDllEvtFunc evtFunc = null;
		ValteVikEventDllMsgParam param = null;
		ValteVikEventDllMsgLogConfList logConfList = null;
		ValteVikSendData send = new ValteVikSendData();
		RseStructByte recvBuffer = new RseStructByte();
		
		// Fresh records are built from the current panel values; these locals shadow the snapshot
		// fields, which are reached through this.
		evtSrvInfo = pnlServiceInfo.getEventServerStruct();
		// Flags for unsupported features are not set and keep whatever a new
		// ValteVikEventDllEvtFunc holds.
		evtFunc = new ValteVikEventDllEvtFunc();
		evtFunc.setDispatch(pnlServiceInfo.isDispatch());
		evtFunc.setServiceSync(pnlServiceInfo.isServiceSync());
		
		if(isSupportMail)evtFunc.setSendMail(pnlMailSet.isSendMail());
		if(isSupportSMS)evtFunc.setSendSMS(pnlSMSSet.isSendSMS());
		if(isSupportSNMP)evtFunc.setSendSNMP(pnlSNMPSet.isSendSNMP());
		if(isSupportUMS)evtFunc.setSendUMS(pnlUMSSet.isSendUMS());
		
		if(isSupportMail || isSupportSMS || isSupportSNMP || isSupportUMS)
		{
			param = new ValteVikEventDllMsgParam();
			if(isSupportMail)param.setMailParam(pnlMailSet.getMailParam());
			if(isSupportSMS)param.setSMSParam(pnlSMSSet.getSMSParam());
			if(isSupportSNMP)param.setSNMPParam(pnlSNMPSet.getSNMPParam());
			if(isSupportUMS)param.setUMSParam(pnlUMSSet.getUMSParam());
		}
		
		if(isSupportLogConf)
			logConfList = pnlLogConf.getLogConfig();
		
		
		int ret;
		// A null service record from the panel skips this command; otherwise the record is sent
		// only when it differs from the snapshot.
		if(evtSrvInfo != null && !evtSrvInfo.equals(this.evtSrvInfo))
		{
			send.setCmdId(LvCmdId.EVT_CMD_SET_UTIL_PARAM);
			//set-0x2021-设置服务器设置
			send.setSendStruct(evtSrvInfo);
			ret = exec.executeCommand(send, recvBuffer);
			if(ret != 0)
			{
				LvComponentFactory.showErrorDialog(TorvoLin.msgbox_set_evt_srv_info_failed.toString(),LvString.getErrString(ret,exec));
				// A positive error code is negated, so 5 becomes -5 and any failure is negative,
				// distinct from 0 and 1; commands already sent before the failure stay applied.
				return ret>0?-ret:ret;
			}
			isSendCmd = true;
		}
		// param is non-null here because the same flags guarded its creation; it is sent when
		// compareAndBitmap returns false against the snapshot.
		if((isSupportMail || isSupportSMS || isSupportSNMP || isSupportUMS) && !param.compareAndBitmap(this.param))
		{
			send.setCmdId(LvCmdId.EVT_CMD_SET_MSG_PARAM);
			//set-0x3043-设置命令服务参数
			send.setSendStruct(param);
			ret = exec.executeCommand(send, recvBuffer);
			if(ret != 0)
			{
				LvComponentFactory.showErrorDialog(TorvoLin.msgbox_set_evt_msg_param_failed.toString(),LvString.getErrString(ret,exec));
				return ret>0?-ret:ret;
			}
			isSendCmd = true;
		}
		// The event-function record is always built, so this comparison runs even when no optional
		// feature is supported.
		if(!evtFunc.compareAndBitmap(this.evtFunc))
		{
			send.setCmdId(LvCmdId.EVT_CMD_SET_EVT_FUNC);
			//set-0x1001-设置事件服务功能
			send.setSendStruct(evtFunc);
			
			ret = exec.executeCommand(send, recvBuffer);
			if(ret != 0)
			{
				LvComponentFactory.showErrorDialog(TorvoLin.msgbox_set_evt_func_failed.toString(),LvString.getErrString(ret,exec));
				return ret>0?-ret:ret;
			}
			isSendCmd = true;
		}
		
		// logConfList is non-null whenever isSupportLogConf is true, because both were set under
		// that flag.
		if(isSupportLogConf && !logConfList.equals(this.logConfList))
		{
			send.setCmdId(LvCmdId.EVT_CMD_SET_LOG_CONF);
			//set-0x3041-设置日志配置服务设置
			send.setSendStruct(logConfList);
			ret = exec.executeCommand(send, recvBuffer);
			if(ret != 0)
			{
				LvComponentFactory.showErrorDialog(TorvoLin.msgbox_set_evt_log_conf_failed.toString(),LvString.getErrString(ret,exec));
				return ret>0?-ret:ret;
			}
			isSendCmd = true;
		}
		
		// Returns 1 when at least one command was sent, and 0 when every record matched its
		// snapshot.
		return isSendCmd?1:0;
			
	}
	
	/**
	 * 设置所有的构件是否可用
	 * @param b
	 */
	public void setAllEnabled(boolean b)
	{
		// All six sub-panels are switched, including those whose tabs were not added.
		pnlServiceInfo.setAllEnabled(b);
		pnlMailSet.setAllEnabled(b);
		pnlSMSSet.setAllEnabled(b);
		pnlSNMPSet.setAllEnabled(b);
		pnlUMSSet.setAllEnabled(b);
		pnlLogConf.setAllEnabled(b);
	}


	/**
	 * 获取本面板
	 * @return
	 */
	public JPanel getPanel()
	{
		return pnl;
	}

	/**
	 * 重新加载多语言界面
	 */
	public void reloadMultiLanguage()
	{
		// Only these four sub-panels reload their texts; tab titles read in initialize are not
		// read again here.
		pnlServiceInfo.installMutiLauguage();
		pnlMailSet.installMutiLauguage();
		pnlSMSSet.installMultiLanguage();
		pnlLogConf.installMultiLanguage();
	}
	
	/**
	 *获取当前的插签位置
	 * @return
	 */
	public int getSelectTab()
	{
		// Returns 1 service info, 2 mail, 3 SMS, 4 SNMP, 5 UMS, 6 log list, or 0 when nothing is
		// selected. Example: the center-service bit is set and mail and SNMP are supported, giving
		// tabs 0 service, 1 mail, 2 SNMP. A selected index of 2 reaches case 2, where SMS is
		// unsupported and SNMP is supported, so the method returns 4.
		int index = tabPnl.getSelectedIndex();
		if(index >= 0 && (supportFuncBitMap&LvGetComponentsID.SUPPORT_FUNC_CENTER_SERVICE_CONF) == 0)
			index++;
		switch (index)
		{
		// Index 0 is service info; the index is shifted above when bit 8 left that tab out.
		case 0:
			return 1;
		case 1:
			if(isSupportMail)
				return 2;
			else if(isSupportSMS)
				return 3;
			else if(isSupportSNMP)
				return 4;
			else if(isSupportUMS)
				return 5;
			else
				return 6;
		case 2:
			if(isSupportSMS)
				return 3;
			else if(isSupportSNMP)
				return 4;
			else if(isSupportUMS)
				return 5;
			else
				return 6;
		case 3:
			if(isSupportSNMP)
				return 4;
			else if(isSupportUMS)
				return 5;
			else
				return 6;
		case 4:
			if(isSupportUMS)
				return 5;
			else
				return 6;
		case 5:
				return 6;
		// Index -1 is not shifted and lands here, so an empty or hidden tab pane yields 0.
		default:
			return 0;
		}
	}

}
