/*
 * Wizard step that lets the user pick the application type and job name through a pluggable
 * InterfaceResourceWizard, whose panel fills this step. initData must be called before
 * checkDataValidity, because it supplies the IO server list that the duplicate-name check walks.
 * checkDataValidity decides whether the step's input is acceptable. updateData copies the chosen
 * type, name, priority and extras into the WizardManager and then lets the resource wizard save
 * its own data.
 */
package wizard.config.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JComboBox;

import language.GuiLanguage;
import language.GuiLanguageTools;

import rose.base.InterfaceResourceWizard;
import rose.res.custom.anchor.wizard.application.InterfaceResourceWizardForAnchor;
import rose.res.custom.geek.wizard.applicatipn.InterfaceResourceWizardForGeek;
import rose.res.custom.geek.wizard.applicatipn.ModelResIp;
import rose.res.util.ResString;

import server.IOServer;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

public class PanelSetJobType extends WizardStepPanel implements InterfaceOnlineHelp{


	private static final long serialVersionUID = -1345231626922076474L;
	private InterfaceResourceWizard resWizard;
	private Object jobTypeObj;
	private List<IOServer> ioSrvList;
	
	public PanelSetJobType(InterfWizardParent parent, int index, InterfaceResourceWizard resWizard) {
		super(parent, index);
		
		this.resWizard = resWizard;
		// The type object is fetched once and passed to every later resWizard call, so the panel,
		// the checks and the updates all refer to the same type.
		jobTypeObj = resWizard.getAppTypeObject();
		 
		installComponents();
	}

	public void initData(List<IOServer> ioSrvList){
		this.ioSrvList = ioSrvList;
		resWizard.initData(jobTypeObj);
	}
	
	public boolean checkDataValidity(boolean tipbox) {
		final String jobName = resWizard.getAppName();
		// Rejects a name that RoseString.isNull flags or one containing any space, for example "db
		// job". The dialog is shown only when tipbox is true.
		if (RoseString.isNull(jobName) || jobName.indexOf(" ") != -1) {
			if (tipbox) {
				Dlg.showMessage(this,
						GuiLanguage.msg_box_job_name_not_allowd_empty_or_include_space, 0,
						GuiLanguage.msgbox_title_error, 0);
			}
			return false;
		}
		if (isJobNameRepeated(jobName)) {
			if (tipbox) {
				Dlg.showMessage(this, GuiLanguage.msg_box_job_name_repeat, 0,
						GuiLanguage.msgbox_title_message, 0);
			}
			return false;
		}
		// The priority combo is checked only when job order is shown and isOemGoldWind is off,
		// which matches updateData, where that flag ignores the combo.
		if(RoseConst.isShowJobOrder && !RoseConst.isOemGoldWind) {
			JComboBox jobLevel=(JComboBox)resWizard.getPriority();
			Object level=jobLevel.getSelectedItem();
			if(level==null) {
				Dlg.showMessage(this,GuiLanguageTools.getResource("WIZARD_START_CREATE_JOBORDER_NULL"), 0,
						GuiLanguage.msgbox_title_message.tag_s, 0);
				return false;
			}
		}
		if (resWizard.checkData(jobTypeObj, tipbox)) {
			return true;
		}
		return false;
	}

	public boolean updateData(WizardManager mgr) {
		int restype = resWizard.getApplicationType();
		int jobType = RoseTools.convert2ThisProjectJobType(restype);
		int appType = restype;
		mgr.setJobType(jobType,appType);
		mgr.setJobName(resWizard.getAppName());
		mgr.setSimpleWizardFlag(resWizard.isSimpleWizard());

		if(RoseConst.isSupportDeepAgent){
		}
		// The job-level blocks run in order, and each later one overwrites the earlier value. For
		// example, with isSupportJobOrder and isShowJobOrder both on, a new job first gets 3 and
		// then the level selected in the combo.
		if(RoseConst.isSupportJobOrder) {
			if(!mgr.isRecoverWizard()) {
				mgr.setJobLevel(3);
			}
		}
		if (RoseConst.isOemGeek) {
			if(jobType==37 || jobType==48) {
				mgr.setJobLevel(2);
			}else {
				mgr.setJobLevel(3);
			}
		}
		if(RoseConst.isShowJobOrder) {
			JComboBox jobLevel=(JComboBox)resWizard.getPriority();
			Object level=jobLevel.getSelectedItem();
			if(RoseConst.isOemGoldWind) {
				if(ResString.isEqual(mgr.getJobName(),"HighgoDB_1")||ResString.isEqual(mgr.getJobName(),"HighgoDB_2")
						||ResString.isEqual(mgr.getJobName(),"PostGreDB")) {
					mgr.setJobLevel(1);
				}else {
					mgr.setJobLevel(2);
				}
			}else {
				// The selected combo item is cast to Integer, so the combo must hold Integer
				// levels.
				mgr.setJobLevel((Integer)level);
			}
		}
		
		if(RoseConst.isSupportNginxAgent){
				// This cast and the one below require resWizard to implement the matching
				// interface whenever the flag is on; otherwise a ClassCastException is thrown.
				mgr.setSupportNginx(((InterfaceResourceWizardForAnchor)resWizard).getSuooprtNginxAnget());
		}
		if(RoseConst.isOemGeek) {
			ModelResIp resIP=((InterfaceResourceWizardForGeek) resWizard).getResIp();
			mgr.setResIp(resIP);
		}
		// SID
		mgr.setInstanceName(resWizard.getSID());
		
		// The resource wizard's own save decides the result, although the manager fields above
		// have already been set either way.
		return resWizard.updateData(jobTypeObj);
	}

	/**
	 * 判断作业名在任一IO服务器上是否已存在
	 * @param jobName 作业名
	 * @return true:作业名重复；false:作业名不重复
	 */
	private boolean isJobNameRepeated(String jobName) {
		// An empty server list means no duplicate, and the first server that already has the name
		// ends the search.
		for (IOServer elem : ioSrvList) {
			if (RoseSys.isJobNameExsit(jobName,elem)) {
				return true;
			}
		}
		return false;
	}
	
	private void installComponents(){
		setLayout(new BorderLayout());
		add(resWizard.getPanel(jobTypeObj));
	}

	public String getStepTitle() {
		if (RoseConst.isSupportWizardRemoteMode) {
			return GuiLanguageTools.getResource("TEXT_SELECT_APP_AND_NETWORK");
		}
		return resWizard.getResTitle(jobTypeObj); 
	}

	public String getStepName() {
		return getStepTitle();
	}
	
	@Override
	public String getHelpPageName(Object context){
		return PRCCShowCurrentHelp.WIZARD_CONFIG_JOB_TYPE;
	}

	public void setSupportNginx(boolean suport){
		((InterfaceResourceWizardForAnchor)resWizard). setSuooprtNginxAnget(suport);
	}
	
}
