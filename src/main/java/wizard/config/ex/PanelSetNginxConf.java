/*
 * Wizard step that wraps a PanelNginxConf to collect an application delivery (Nginx) configuration
 * for the job being created. initData takes the job's active and standby servers from the
 * WizardManager as the local pair. It gathers the Nginx-capable jobs on every other online,
 * logged-on server, maps each job to the servers hosting it, asks the local servers which job
 * GUIDs already appear in their Nginx configuration, and passes all of it to the panel. updateData
 * later reads the panel back into a fresh ModelNginxServerConf and stores it on the WizardManager.
 */
package wizard.config.ex;

import com.google.gson.Gson;
import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import dialog.Dlg;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import language.GuiLanguageTools;

import model.nginxagent.ModelJobsConf;
import model.nginxagent.ModelLocalSrvInfo;
import model.nginxagent.ModelNginxServerConf;

import panel.PanelNginxConf;

import rose.res.custom.anchor.wizard.application.InterfaceResourceWizardForAnchor;

import server.IOServer;
import server.IOServerManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructHANginxAgentHead;
import struct.struct_app_service_object;

public class PanelSetNginxConf extends WizardStepPanel implements InterfaceOnlineHelp{

	private static final long serialVersionUID = 1L;
	/**
	 * The embedded editor: created in the constructor, filled by initData and read back by
	 * updateData.
	 */
	private PanelNginxConf pnlnginxConf;
	private List<IOServer> srvList = new ArrayList<IOServer>();
	private WizardManager wmgr;
	public PanelSetNginxConf(InterfWizardParent parent, int step) {
		super(parent, step);
		putCompents();
	}

	ModelJobsConf newConf = new ModelJobsConf();
	private void putCompents() {
		pnlnginxConf = new PanelNginxConf();

		setLayout(new BorderLayout());

		this.add(pnlnginxConf, BorderLayout.CENTER);

	}
	
	
	/**
	 * Returns false, leaving the manager untouched, when the panel's own validation fails or when
	 * buildNodeSrvInfo rejects the filled conf; only a conf that passes both steps reaches
	 * setNginxServerConf.
	 */
	public boolean updateData(WizardManager mgr){
		ModelNginxServerConf conf = new ModelNginxServerConf();
			if (pnlnginxConf.checkValidate()) {
					pnlnginxConf.updateData(conf);
					if (!pnlnginxConf.buildNodeSrvInfo(conf)) {
						return false;
					}

					mgr.setNginxServerConf(conf);

			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * Always passes; the real checks run later in updateData through checkValidate and
	 * buildNodeSrvInfo.
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		return true;
	}

	public String getStepTitle() {
		return GuiLanguageTools.getResource("LB_TITLE_PANEL_CREATE_APPLICATION_DELIVERY_CONF");//返回面板的标题（就是通过在导航树上面显示的标题）
	}

	public String getStepName() {

		return GuiLanguageTools.getResource("LB_TITLE_PANEL_CREATE_APPLICATION_DELIVERY_CONF");
	}

	public void initData(WizardManager mgr) {
		wmgr=mgr;
		newConf.setName(mgr.getJobName());//应用配置为应用级别
		newConf.setGuid(mgr.getJob().getBase().getResGuid().getGuidString());
		IOServer actsrv = mgr.getActSrv();
		IOServer stdsrv = mgr.getStdSrv();
		srvList.add(actsrv);
		srvList.add(stdsrv);
		ModelLocalSrvInfo srvInfo = new ModelLocalSrvInfo();
		// The first active IP, if there is one, becomes the local service address; with an empty
		// list srvInfo is passed on without its IP or port being set.
		List<String> ipList = ((InterfaceResourceWizardForAnchor) mgr .getResWizard()).getActIp();
		if (ipList.size() > 0) {
			srvInfo.setIp(ipList.get(0));
			srvInfo.setPort(4000);
		}
		
		// This local list is the set of remote servers: the lookups below remove the active and
		// standby entries found with indexOf, which compares with equals, so the job queries that
		// follow cover only servers outside the local pair.
		List<IOServer> srvList = IOServerManager.getInstance()
		.getOnlineAndLogonIoSrvList();
        
        List<IOServer> localSrvList = new ArrayList<IOServer>();
		localSrvList.add(actsrv);
		localSrvList.add(stdsrv);
		// 从在线服务器列表中去掉本地集群的主备机
		if (srvList.indexOf(actsrv) > -1) {
			srvList.remove(srvList.indexOf(actsrv));
		}
		if (srvList.indexOf(stdsrv) > -1) {
			srvList.remove(srvList.indexOf(stdsrv));
		}
		
		List<struct_app_service_object> jobList = getJobsByRelatedSrv(srvList);
		Map<struct_app_service_object, List<IOServer>> job2SrvsMap = buildJob2RelatedSrvsMap(jobList, srvList);
		
		// Only the local pair is asked for already configured GUIDs, which costs one Nginx query
		// per job per server.
		List<String> configedJobGuidList = getConfigedJobsByRelatedSrv(localSrvList);
		
		
		pnlnginxConf.setWizardFlag(true);
		pnlnginxConf.setModelLocalSrvInfo(srvInfo);
		
		// filterConfigedJob gets a null confList here, so every remote job in the map reaches the
		// panel.
		pnlnginxConf.initialize(localSrvList, null, mgr.getJobName(), filterConfigedJob(configedJobGuidList, null, job2SrvsMap));
		
	}
	
	/**
	 * Removes from job2SrvsMap, in place, each job whose GUID is in configedJobGuidList and
	 * differs from the GUID of an entry in confList, then returns that same map. Nothing is
	 * removed when either list is empty or confList is null. Example: configured [G1], confList
	 * [G2], jobs G1 and G3 gives G1 dropped and G3 kept.
	 */
	private Map<struct_app_service_object, List<IOServer>> filterConfigedJob(List<String> configedJobGuidList,List<ModelJobsConf> confList,
			Map<struct_app_service_object, List<IOServer>> job2SrvsMap) {
		
		if(configedJobGuidList.size()>0){
			Iterator<struct_app_service_object> it = job2SrvsMap.keySet().iterator();
			while (it.hasNext()) {
				struct_app_service_object key = it.next();
				String resGuid = key.getBase().getResGuid().getGuidString();
				//已被配置过、且与当前配置中的Job不同的Job,不显示出来
				if(null!=confList&&confList.size()>0){
					for (int i = 0; i < confList.size(); i++) {
						ModelJobsConf jobsConf = confList.get(i);
						String configedGuid = jobsConf.getGuid();
						if(configedJobGuidList.contains(resGuid) && !configedGuid.equals(resGuid)) {
							it.remove();
						}
					}
				}
			}
		}
		
		return job2SrvsMap;
	}
	
	/**
	 * For each job, lists the servers whose HA job list holds a job with exactly the same GUID
	 * string (case-sensitive, unlike getJobsByRelatedSrv). The break adds a server at most once
	 * per job. Example: job J present on servers A and C but not B gives J → [A, C]; a job found
	 * on no server maps to an empty list.
	 */
	private Map<struct_app_service_object, List<IOServer>> buildJob2RelatedSrvsMap(
			List<struct_app_service_object> jobList, List<IOServer> srvList) {
		Map<struct_app_service_object, List<IOServer>> job2SrvsMap = new HashMap<struct_app_service_object, List<IOServer>>(
				2);
		// 每一个Job与其所在服务器的关系
		for (int i = 0; i < jobList.size(); i++) {
			struct_app_service_object object = jobList.get(i);
			List<IOServer> srvL = new ArrayList<IOServer>();
			for (IOServer tmpSrv : srvList) {
				Vector<struct_app_service_object> jobV = tmpSrv.get_model().get_ha_job_list();
				if (null != jobV) {
					for (struct_app_service_object tempObject : jobV) {
						if (tempObject.getBase().getResGuid().getGuidString()
								.equals(object.getBase().getResGuid().getGuidString())) {
							srvL.add(tmpSrv);
							break;
						}
					}
				}
			}
			job2SrvsMap.put(object, srvL);
		}
		return job2SrvsMap;
	}
	
	/**
	 * @param srvList
	 *            需要查询的服务器
	 * @return 这些服务器上支持Nginx的Job集合(去重)
	 */
	private List<struct_app_service_object> getJobsByRelatedSrv(List<IOServer> srvList) {
		List<struct_app_service_object> jobList = new ArrayList<struct_app_service_object>();
		for (IOServer tmpSrv : srvList) {
			Vector<struct_app_service_object> jobV =tmpSrv.get_model().get_ha_job_list();
			if(null!=jobV){
				for (struct_app_service_object object : jobV) {
					// The duplicate check ignores case and looks only at jobs already accepted, so
					// a copy without Nginx support never blocks a later supported copy of the same
					// GUID; the first accepted copy wins.
					boolean isContain = false;
					for (struct_app_service_object tempObject : jobList) {
						if (tempObject.getBase().getResGuid().getGuidString()
								.equalsIgnoreCase(object.getBase().getResGuid().getGuidString())) {
							isContain = true;
							break;
						}
					}
					// 将Job加入列表
					if (!isContain && object.getBase().isSupportNginx()) {
						jobList.add(object);
					}
				}
			}
		}
		return jobList;
	}

	/**
	 * Sends NGINX_CMD_GUI_GET for jobName to the given server and parses the JSON in the reply's
	 * data field with Gson. Returns null when the data is null or empty. It also returns null when
	 * the command fails, after showing an error dialog with the server's error text.
	 */
	private ModelNginxServerConf queryNginxSrvConf(IOServer tmpSrv,String jobName) {
		StructHANginxAgentHead head = new StructHANginxAgentHead();
		head.setbCmd(PrServerCmd.NginxAgentCmd.NGINX_CMD_GUI_GET.getValue());
		head.setJobName(jobName);
		PrServerCmdResult out = tmpSrv.exec_server_cmd(
				PrServerCmd.HA_CLIENT_CMD_NGINX_DEAL, head, true);
		ModelNginxServerConf conf = null;
		if (out.isFailed()) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("APPLICATION_DELIVERY_CONFIG_GET_FAILD"), out.getError());
		} else {
			head = (StructHANginxAgentHead) out.getObject();
			String confJson = head.getData();

			if(null !=confJson && !confJson.equals("")){
				Gson gson = new Gson();
				conf = gson.fromJson(confJson,
						ModelNginxServerConf.class);
			}
		}
		return conf;
	}
	
	/**
	 * @param srvList
	 *            需要查询的服务器
	 * @return 这些服务器上各Job已配置的Nginx Job的Guid集合(去重)
	 */
	private List<String> getConfigedJobsByRelatedSrv(List<IOServer> srvList) {
		List<String> ret =new ArrayList<String>();
		for (IOServer tmpSrv : srvList) {
			Vector<struct_app_service_object> jobV =tmpSrv.get_model().get_ha_job_list();
			if(null!=jobV){
				for (struct_app_service_object object : jobV) {
					// A null conf means either a failed query (its dialog already shown) or no
					// stored configuration; both are skipped.
					ModelNginxServerConf conf = queryNginxSrvConf(tmpSrv,object.getName());
					if(null!=conf){
						List<ModelJobsConf> jobsConf = conf.getJob();
						for (ModelJobsConf modelJobsConf : jobsConf) {
							//防止修改原有配置的时候读到2份的配置
							if(!ret.contains(modelJobsConf.getGuid())){
								ret.add(modelJobsConf.getGuid());
							}
						}
					}
				}
			}
		}
		return ret;
	}


	/**
	 * No help page is offered for this step.
	 */
	@Override
	public String getHelpPageName(Object param) {
		return null;
	}


}
