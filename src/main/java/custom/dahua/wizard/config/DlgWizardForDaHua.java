/*
 * Builds the Dahua variant of the configuration wizard on top of DlgWizardEx. installAllStepPanels
 * adds the step panels in order and records the indexes of the nginx and detail steps.
 * initWizardPath then lists the step numbers visited before and after the resource steps. The
 * numbers in the path must match those given to each panel: host 1, standby 2, job type 4,
 * heartbeat 5, local data 7. The factory overrides substitute Dahua panel and manager classes for
 * the base ones.
 */
package custom.dahua.wizard.config;

import java.awt.Window;

import sys.RoseConst;

import wizard.config.ex.DlgWizardEx;
import wizard.config.ex.PanelDetail;
import wizard.config.ex.PanelHbtCom;
import wizard.config.ex.PanelSetActiveServer;
import wizard.config.ex.PanelSetJobType;
import wizard.config.ex.PanelSetNginxConf;
import wizard.config.ex.PanelSetStandbyServer;
import wizard.config.ex.ParamLocalGroup;
import wizard.config.ex.WizardManager;

/**
 *  大华  向导 配置 对话框
 */
public class DlgWizardForDaHua extends DlgWizardEx {
	
	/**
	 * These step numbers are returned by getJobTypeIndex and getHbtLinkIndex. They are used both
	 * to build the panels and to list the wizard path, so changing one moves both.
	 */
	private final static int INDEX_SET_JOB_TYPE = 4;
	private final static int INDEX_SET_HBTCOM_AND_TCPCOM = 5;

	public DlgWizardForDaHua(Window parent) {
		super(parent);
	}

	/**
	 * Panels are added in step order. The order must agree with the numbers initWizardPath uses,
	 * such as 7 for the local data panel and 8 for the policy step.
	 */
	@Override
	protected void installAllStepPanels() {
		//设置主机（单机或中心）
		PanelAdd(setActSrvPnl);
		//设置备机 （所有可用单机）
		PanelAdd(setStdSrvPnl);
		//申请授权
	    PanelAdd(setLicPnl);
		//作业类型
		setJobTypePnl = new PanelSetJobType(this, getJobTypeIndex(), mgr.getResWizard());
		PanelAdd(setJobTypePnl);
		//心跳链路
		setHbtPnl = getHbtComPanel();
		PanelAdd(setHbtPnl);
		
		//远程数据集配置
		PanelAdd(setRemoteJobDataPnl);
		//本地数据集配置（大华的）
		setLocalJobDataPnl = new PanelSetJobDataForDaHua(this, 7, false); 
		PanelAdd(setLocalJobDataPnl);
		
		//策略冲突配置
        PanelAdd(setLocalJobPolicy);
		
		//资源配置步骤
		INDEX_DETAIL = this.installResourceStepPanels();	
		
		//NGINX_CONF
		if(RoseConst.isSupportNginxAgent) {
            // The nginx page takes the index returned after the resource steps, and the detail
            // page moves one step later. Without nginx support, the detail page keeps that index.
            INDEX_SET_NGINX_CONF = INDEX_DETAIL;
            setNginxConfPnl = new PanelSetNginxConf(this, INDEX_SET_NGINX_CONF);
            PanelAdd(setNginxConfPnl);
            INDEX_DETAIL++;
        } 
		detailPnl = new PanelDetail(this, mgr, INDEX_DETAIL, mgr.isRemoteWizard());
        PanelAdd(detailPnl);
	}
	
	/**
	 * Reads INDEX_SET_NGINX_CONF and INDEX_DETAIL, which installAllStepPanels sets, so it depends
	 * on that method having run first.
	 */
	@Override
    protected void initWizardPath() {
		//主机
		beforeResPathList.add(1);
		//备机
		if(!isSkipSelectStandbyServer()){
			// Standby step 2 is left out when standby selection can be skipped.
			beforeResPathList.add(2);
		}
		
		//申请授权
        beforeResPathList.add(3);
		
		beforeResPathList.add(getJobTypeIndex());
		beforeResPathList.add(getHbtLinkIndex());
		
		// Remote data step 6 and local data step 7 appear only when job connect support is
		// enabled; step 6 also requires a remote wizard.
		if (RoseConst.isSupportJobConnect) {
			//远端数据集地址，配置
			if(mgr.isRemoteWizard()) {
				beforeResPathList.add(6);
			}
			
			//本地数据集地址配置， 仅使用了单机状态下 本地数据集配置选型，若 无需，屏蔽显示
			if(!isSkipSelectLocalData()){
				beforeResPathList.add(7);
			}
		}
		
		//策略冲突策略配置
	    if (RoseConst.SUPPORT_WIZARD_POLICY) {
	        beforeResPathList.add(8);
	    }
		
		if(RoseConst.isSupportNginxAgent) {
		    afterResPathList.add(INDEX_SET_NGINX_CONF);
		}
		
		//详细页面
		afterResPathList.add(INDEX_DETAIL);
	}
	
	
	
	/**
	 * 获取 心跳TCP通道配置 （可供外部重写）
	 * @return
	 */
	protected PanelHbtCom getHbtComPanel(){
		// The panel is built with getHbtLinkIndex, so a subclass that overrides that index moves
		// the panel's step with it.
		return new PanelHbtComForDaHua(this, getHbtLinkIndex());
	}
	
	/**
	 * 获取 作业类型 在 向导配置中 序列号 （可供外部重写）
	 * @return
	 */
	@Override
	protected int getJobTypeIndex(){
		return INDEX_SET_JOB_TYPE;
	}
	
	/**
	 * 获取 心跳TCP通道 序列号 （可供外部重写）
	 * @return
	 */
	@Override
	protected int getHbtLinkIndex(){
		return INDEX_SET_HBTCOM_AND_TCPCOM;
	}
	
	/**
	 *  获取 备机选择面板 （可供外部重写）
	 * @return
	 */
	@Override
	protected PanelSetStandbyServer getStdSrvPnl(){
        // The recover wizard flag from the manager decides how the standby panel is built.
        return new PanelSetStandbyServerForDaHua(this, 2, mgr.isRecoverWizard());
	}
	/**
	 * 获取 主机选择面板  （可供外部重写）
	 * @return
	 */
	@Override
	protected PanelSetActiveServer getActSrvPnl(){
		return new PanelSetActiveServerForDaHua(this, 1, mgr.isRecoverWizard());
	}
	
	/**
	 *  获取 大华特殊 向导管理者
	 */
	@Override
	protected WizardManager getWizardManager(ParamLocalGroup localGrp){
		return new WizardManagerForDaHua(localGrp);
	}
	
}
