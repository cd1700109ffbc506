/*
 * Builds an Nginx agent configuration for one application job from two sub-panels and pushes it to
 * the local hosts. initialize must run first: it stores the host list, job name and job-to-servers
 * map, reads the current configuration as JSON from the first host, and collects job GUIDs already
 * configured on the listed hosts. It removes those jobs from the same map object in place and
 * fills both sub-panels. commit then assembles a ModelNginxServerConf from the agent panel's jobs,
 * the servers mapped to those jobs and the local-server panel. It sends the result to every host
 * in the list, stopping at the first failure.
 */
package panel;

import com.google.gson.Gson;

import dialog.Dlg;

import gui.GuiCenter;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import model.nginxagent.ModelJobsConf;
import model.nginxagent.ModelLocalSrvInfo;
import model.nginxagent.ModelNginxServerConf;
import model.nginxagent.ModelSrvNode;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructHANginxAgentHead;
import struct.struct_app_service_object;

public class PanelNginxConf extends JPanel {
	private static final long serialVersionUID = 1L;

	private PanelNginxConfLocalSrvInfo pnlLocalSrvInfo = new PanelNginxConfLocalSrvInfo();
	private PanelNginxAgentInfo pnlNginxAgentInfo = new PanelNginxAgentInfo();
	private JButton btnAddJobNginxPnl = new JButton();

	private List<IOServer> localSrvList; // 本地服务
	private Map<struct_app_service_object, List<IOServer>> job2SrvsMap; // 多应用
	private String jobName;

	private boolean isWizard = false;
	private ModelLocalSrvInfo srvInfo;

	public PanelNginxConf() {
		putCompents();
	}

	protected void putCompents() {
		this.setLayout(new BorderLayout());

		btnAddJobNginxPnl.setText("add...");

		this.add(pnlNginxAgentInfo, BorderLayout.CENTER);
		this.add(pnlLocalSrvInfo, BorderLayout.SOUTH);
	}

	/**
	 * Matches by host id only, so two IOServer objects for the same host count as one.
	 */
	private boolean containsSrv(List<IOServer> list, IOServer srv) {
		for (IOServer ioServer : list) {
			if (ioServer.get_host_id().equals(srv.get_host_id())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies the agent panel's job list into conf only after that panel validates; on false, conf
	 * is left untouched.
	 */
	private boolean buildJobNginxConf(ModelNginxServerConf conf) {
		if (pnlNginxAgentInfo.checkValidate()) {
			List<ModelJobsConf> job = pnlNginxAgentInfo.getJobNginxConf();
			conf.setJob(job);
			return true;
		}

		return false;
	}

	/**
	 * Reads conf.getJob(), so buildJobNginxConf must run first. A map key matches a job only when
	 * both the GUID (case-insensitive) and the name agree. Its servers are merged into nodeList,
	 * deduplicated by host id: jobs A and B both mapped to host h1 yield one node for h1. The
	 * first loopback IP found shows an error and returns false with no node list set. Each node
	 * carries the host's logon username and password.
	 */
	public boolean buildNodeSrvInfo(ModelNginxServerConf conf) {
		List<ModelJobsConf> job = conf.getJob();
		List<IOServer> nodeList = new ArrayList<IOServer>();
		for (ModelJobsConf jobsConf : job) {
			for (Iterator<struct_app_service_object> iterator = job2SrvsMap.keySet().iterator(); iterator.hasNext();) {
				struct_app_service_object key = iterator.next();
				if (jobsConf.getGuid().equalsIgnoreCase(key.getBase().getResGuid().getGuidString())
						&& jobsConf.getName().equals(key.getName())) {
					List<IOServer> iosrvList = job2SrvsMap.get(key);
					for (IOServer ioServer : iosrvList) {
						if (!containsSrv(nodeList, ioServer)) {
							nodeList.add(ioServer);
						}
					}
				}

			}
		}

		List<ModelSrvNode> srvNodeList = new ArrayList<ModelSrvNode>();
		for (IOServer ioServer : nodeList) {
			ModelSrvNode srvNode = new ModelSrvNode();
			srvNode.setGuid(ioServer.get_host_id());

			// 节点不能使用回环地址
			if (ioServer.get_sock_info().get_ip().equals("127.0.0.1")
					|| ioServer.get_sock_info().get_ip().equals("127.1")
					|| ioServer.get_sock_info().get_ip().equals("::1")) {
				Dlg.showErrMsg(this,
						GuiLanguageTools.getResource("APPLICATION_DELIVERY_CONFIG_NODE_IP_INVALID_TIP")
								.replace("%1", ioServer.getServerName()).replace("%2", ioServer.get_sock_info().get_ip()),
						0);
				return false;
			}

			srvNode.setIp(ioServer.get_sock_info().get_ip());
			srvNode.setName(ioServer.getServerName());
			srvNode.setPort(ioServer.get_sock_info().get_port());
			srvNode.setUsername(ioServer.get_logon_model().get_username());
			srvNode.setPassword(ioServer.get_logon_model().get_password());

			srvNodeList.add(srvNode);
		}

		conf.setNode(srvNodeList);

		return true;
	}

	private void buildLocalSrvInfo(ModelNginxServerConf conf) {
		ModelLocalSrvInfo localSrvInfo = pnlLocalSrvInfo.getLocalSrvInfo();
		conf.setLocal(localSrvInfo);
	}

	protected void btnOkActionListener() {
		// Drops the agent sub-panel reference, so checkValidate, updateData and commit cannot be
		// used on this instance afterwards.
		pnlNginxAgentInfo = null;
		this.setVisible(false);
	}

	public void initialize(List<IOServer> localSrvList, struct_app_service_object job, String jobName,
			Map<struct_app_service_object, List<IOServer>> job2SrvsMap) {
		this.localSrvList = localSrvList;
		this.jobName = jobName; // 应用名称
		this.job2SrvsMap = job2SrvsMap;

		if (!isWizard) {
		}

		// Requires a non-empty host list; only the first host is queried and handed to the
		// sub-panels.
		IOServer localSrv = localSrvList.get(0);

		StructHANginxAgentHead head = new StructHANginxAgentHead();
		head.setbCmd(PrServerCmd.NginxAgentCmd.NGINX_CMD_GUI_GET.getValue());
		head.setJobName(jobName);

		PrServerCmdResult out = localSrv.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NGINX_DEAL, head, true);
		List<ModelJobsConf> confList = new ArrayList<ModelJobsConf>();
		ModelLocalSrvInfo localSrvInfo = null;
		// On failure, or when the returned data is null or empty, the sub-panels are still
		// initialized, with an empty job list and null local info.
		if (out.isFailed()) {
			Dlg.showErrMsg(this,
					GuiLanguageTools.getResource("APPLICATION_DELIVERY_CONFIG_GET_FAILD"), out.getError());
		} else {
			head = (StructHANginxAgentHead) out.getObject();
			String confJson = head.getData();
			if (null != confJson && !confJson.equals("")) {
				Gson gson = new Gson();
				ModelNginxServerConf conf = gson.fromJson(confJson, ModelNginxServerConf.class);
				confList = conf.getJob();
				localSrvInfo = conf.getLocal();
			}
		}

		// Skips the job being edited, so its own existing configuration does not hide it from the
		// choices below.
		List<String> configedJobGuidList = getConfigedJobsByRelatedSrv(localSrvList, job);

		// In wizard mode the local panel is filled through setModelLocalSrvInfo instead.
		if (!isWizard) {
			pnlLocalSrvInfo.initialize(localSrvList.get(0), job, localSrvInfo);
		}

		pnlNginxAgentInfo.initialize(localSrvList.get(0), jobName, confList,
				filterConfigedJob(configedJobGuidList, job2SrvsMap));
	}

	/**
	 * Removes every key whose resource GUID is in the list. The map passed in is changed and
	 * returned, so the job2SrvsMap field shrinks as well.
	 */
	private Map<struct_app_service_object, List<IOServer>> filterConfigedJob(List<String> configedJobGuidList,
			Map<struct_app_service_object, List<IOServer>> job2SrvsMap) {
		if (configedJobGuidList.size() > 0) {
			for (Iterator<struct_app_service_object> iterator = job2SrvsMap.keySet().iterator(); iterator.hasNext();) {
				struct_app_service_object key = iterator.next();
				String resGuid = key.getBase().getResGuid().getGuidString();
				if (configedJobGuidList.contains(resGuid)) {
					iterator.remove();
				}
			}
		}
		return job2SrvsMap;
	}

	/**
	 * Sends the same GET request as initialize. It returns null after an error dialog, or when the
	 * host sends no data.
	 */
	private ModelNginxServerConf queryNginxSrvConf(IOServer tmpSrv, String jobName) {
		StructHANginxAgentHead head = new StructHANginxAgentHead();
		head.setbCmd(PrServerCmd.NginxAgentCmd.NGINX_CMD_GUI_GET.getValue());
		head.setJobName(jobName);

		PrServerCmdResult out = tmpSrv.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NGINX_DEAL, head, true);
		ModelNginxServerConf conf = null;
		if (out.isFailed()) {
			Dlg.showErrMsg(this,
					GuiLanguageTools.getResource("APPLICATION_DELIVERY_CONFIG_GET_FAILD"), out.getError());
		} else {
			head = (StructHANginxAgentHead) out.getObject();
			String confJson = head.getData();
			if (null != confJson && !confJson.equals("")) {
				Gson gson = new Gson();
				conf = gson.fromJson(confJson, ModelNginxServerConf.class);
			}
		}

		return conf;
	}

	/**
	 * Makes one remote query per non-excluded job per host, each of which may show its own error
	 * dialog. For example, two hosts with three jobs each, where the excluded job sits on both,
	 * make four queries. Each GUID is collected once.
	 */
	private List<String> getConfigedJobsByRelatedSrv(List<IOServer> srvList,
			struct_app_service_object excludeJob) {
		List<String> ret = new ArrayList<String>();
		for (IOServer tmpSrv : srvList) {
			Vector<struct_app_service_object> jobV = tmpSrv.get_model().get_ha_job_list();
			if (null == jobV) {
				continue;
			}
			for (struct_app_service_object object : jobV) {
				if (null != excludeJob && object.getBase().getResGuid().getGuidString()
						.equals(excludeJob.getBase().getResGuid().getGuidString())) {
					continue;
				}

				ModelNginxServerConf conf = queryNginxSrvConf(tmpSrv, object.getName());
				if (null != conf) {
					List<ModelJobsConf> jobsConf = conf.getJob();
					for (ModelJobsConf modelJobsConf : jobsConf) {
						if (!ret.contains(modelJobsConf.getGuid())) {
							ret.add(modelJobsConf.getGuid());
						}
					}
				}
			}

		}

		return ret;
	}

	public void setWizardFlag(boolean wizardFlag) {
		this.isWizard = wizardFlag;
	}

	/**
	 * Passes null for host and job, leaving the local panel with only the supplied info.
	 */
	public void setModelLocalSrvInfo(ModelLocalSrvInfo srvInfo) {
		this.srvInfo = srvInfo;
		pnlLocalSrvInfo.initialize(null, null, srvInfo);
	}

	public boolean checkValidate() {
		if (pnlLocalSrvInfo.checkValidate() && pnlNginxAgentInfo.checkValidate()) {
			return true;
		}
		return false;
	}

	/**
	 * Copies the sub-panels' current values into conf without validating them.
	 */
	public void updateData(ModelNginxServerConf conf) {
		conf.setLocal(pnlLocalSrvInfo.getLocalSrvInfo());

		List<ModelJobsConf> jobsConf = new ArrayList<ModelJobsConf>();
		jobsConf = pnlNginxAgentInfo.getJobNginxConf();
		conf.setJob(jobsConf);
	}

	/**
	 * Steps must run in this order because node building reads the job list. The local panel is
	 * validated only after nodes are built.
	 */
	public boolean commit() {
		ModelNginxServerConf conf = new ModelNginxServerConf();
		if (!buildJobNginxConf(conf)) {
			return false;
		}

		if (!buildNodeSrvInfo(conf)) {
			return false;
		}

		if (pnlLocalSrvInfo.checkValidate()) {
			buildLocalSrvInfo(conf);

			// A failure on a later host leaves the configuration already applied on earlier hosts.
			// Each host that accepts it gets an information log entry.
			for (IOServer ioServer : localSrvList) { // 推送主机列表
				Gson gson = new Gson();
				String json = gson.toJson(conf);
				StructHANginxAgentHead head = new StructHANginxAgentHead();
				head.setbCmd(PrServerCmd.NginxAgentCmd.NGINX_CMD_GUI_SET.getValue());
				head.setJobName(jobName);
				head.setData(json);

				PrServerCmdResult out = ioServer.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_NGINX_DEAL, head, true);
				if (out.isFailed()) {
					Dlg.showErrMsg(this,
							GuiLanguageTools.getResource("APPLICATION_DELIVERY_CONFIG_SET_FAILD"),
							out.getError());
					return false;
				} else {
					GuiCenter.addInformationLog(true, 203, 0, ioServer.getServerName(),
							jobName);
				}
			}
			
			return true;
		}

		return false;

	}

}
