/*
 * Lets the user turn on a weekly restart plan and a weekly failover plan for a job, each with its
 * own checkbox, tip, summary field and a button that opens a DlgScheduledTask. initialize must run
 * before anything else: it keeps the two week schedules from the job, creates both dialogs bound
 * to their summary fields and ticks the checkboxes from the stored weekday bits. checkDataValid
 * rejects a ticked plan with no days, and commit writes the chosen schedules, or empty ones for
 * unticked plans, back into the job. Widget enabling funnels through the two checkbox handlers,
 * driven by isCanModify.
 */
package panel;

import dialog.Dlg;
import dialog.DlgScheduledTask;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.scheduletask.struct_job_schedule;
import struct.scheduletask.struct_week_schedule;

import util.RoseTools;

/**
 * 计划任务配置面板
 *
 */
public class PanelScheduleTask extends JPanel implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Owner passed to each DlgScheduledTask and to the validation messages.
	 */
	private JDialog parent;
	private JCheckBox cbReStartTask = new JCheckBox("\u91cd\u542f\u8ba1\u5212");
	private JLabel  reStartTaskTip = new JLabel("\u5b9a\u65f6\u91cd\u542f\u4ec5\u5728\u6bcf\u5468\u6307\u5b9a\u7684\u65f6\u95f4\u70b9\u89e6\u53d1\u3002");
	private JButton bReStartTaskSet = new JButton("\u8bbe\u7f6e");
	private JTextField reStartTextField = new JTextField();

	private JCheckBox cbSwitchTask = new JCheckBox("\u5207\u6362\u8ba1\u5212");
	private JLabel  switchTaskTip = new JLabel("\u5b9a\u65f6\u5207\u6362\u4ec5\u5728\u6bcf\u5468\u6307\u5b9a\u7684\u65f6\u95f4\u70b9\u89e6\u53d1\u3002");
	private JButton bSwitchTaskSet = new JButton("\u8bbe\u7f6e");
	private JTextField switchTextField = new JTextField();
	/**
	 * Same objects handed to the dialogs in initialize and later stored by commit.
	 */
	private struct_week_schedule reStartWeek;//重启计划
	private struct_week_schedule switchWeek;//切换计划
	private DlgScheduledTask restartDlg;
	private DlgScheduledTask switchDlg;
	/**
	 * Set at the start of initialize, before the doClick calls, because the handlers they trigger
	 * read it.
	 */
	private boolean isCanModify;

	/**
	 * 计划任务配置面板
	 * @param dialog
	 */
	public PanelScheduleTask(JDialog dialog){
		this.parent = dialog;
		cbReStartTask.addActionListener(this);
		bReStartTaskSet.addActionListener(this);
		// Buttons and summary fields start disabled; the checkbox handlers enable them once a plan
		// is ticked and editing is allowed.
		bReStartTaskSet.setEnabled(false);
		reStartTextField.setEnabled(false);
		reStartTextField.setEditable(false);
		
		cbSwitchTask.addActionListener(this);
		bSwitchTaskSet.addActionListener(this);
		bSwitchTaskSet.setEnabled(false);
		switchTextField.setEnabled(false);
		switchTextField.setEditable(false);
		
		this.initMultiLanguage();
		
		this.setLayout(new GridBagLayout());
		// Each plan takes three grid rows: the checkbox and tip each span the full width, then the
		// summary field stretches horizontally with weight 1 and its button closes that row.
		this.add(cbReStartTask,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0,10), 0, 0));
		this.add(reStartTaskTip,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0,10), 0, 0));
		this.add(reStartTextField,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 0,10), 0, 0));
		this.add(bReStartTaskSet,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 0,10), 0, 0));
		
		this.add(cbSwitchTask,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0,10), 0, 0));
		this.add(switchTaskTip,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0,10), 0, 0));
		this.add(switchTextField,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 0,10), 0, 0));
		this.add(bSwitchTaskSet,new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 0,10), 0, 0));
		
		// An empty label with both weights at 1 soaks up spare space, pinning the controls to the
		// top left.
		this.add(new JLabel(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0,10), 0, 0));

	}

	/**
	 * 初始化数据
	 * @param jobSchedule
	 * @param isCanModify
	 */
	public void initialize(struct_job_schedule jobSchedule,boolean isCanModify){
		this.isCanModify = isCanModify;
		reStartWeek = jobSchedule.getRestart();
		restartDlg = new DlgScheduledTask(parent, reStartTextField);
		restartDlg.initinitialize(reStartWeek);
		// A non-zero weekday bit mask means the stored plan has at least one day, so the checkbox
		// is ticked. doClick toggles the box and fires actionPerformed, so this relies on the box
		// starting unticked; a second initialize call on the same panel would untick it.
		int restartBit = reStartWeek.getWeekBit();
		if(restartBit!=0){
			cbReStartTask.doClick();
			bReStartTaskSet.setEnabled(isCanModify);
		}
		
		switchWeek = jobSchedule.getFailover();
		switchDlg = new DlgScheduledTask(parent, switchTextField);
		switchDlg.initinitialize(switchWeek);
		int switchBit = switchWeek.getWeekBit();
		if(switchBit!=0){
			cbSwitchTask.doClick();
			bReStartTaskSet.setEnabled(isCanModify);
		}
		// Both handlers run unconditionally so a plan that stayed unticked, or a read-only panel,
		// still gets its widgets set to match isCanModify.
		cbSwitchTask_actionPerformed();
		cbReStartTask_actionPerformed();
	}

	/**
	 * Checks restart first and stops at the first problem, so at most one message is shown;
	 * unticked plans pass whatever their bits are.
	 */
	public boolean checkDataValid(){
		if(cbReStartTask.isSelected() && reStartWeek.getWeekBit()==0){
			Dlg.showMessage(parent,GuiLanguageTools.getResource("JOB_SCHEDULE_RESTART_NONE"),0,GuiLanguage.msgbox_title_message,1);
			return false;
		}
		if(cbSwitchTask.isSelected() && switchWeek.getWeekBit()==0){
			Dlg.showMessage(parent,GuiLanguageTools.getResource("JOB_SCHEDULE_SWITCH_NONE"),0,GuiLanguage.msgbox_title_message,1);
			return false;
		}
		
		return true;
	}

	/**
	 * 提交数据
	 * @param jobSchedule
	 */
	public void commit(struct_job_schedule jobSchedule) {
		if(!cbReStartTask.isSelected()){
			jobSchedule.setRestart(new struct_week_schedule());
		}else{
			jobSchedule.setRestart(reStartWeek);
		}
		if(!cbSwitchTask.isSelected()){
			jobSchedule.setFailover(new struct_week_schedule());
		}else{
			jobSchedule.setFailover(switchWeek);
		}
	}

	private void initMultiLanguage(){
		// Pairs each component with a language resource key; both set buttons share one key.
		Object[][] list = {
				{cbReStartTask,"JOB_SCHEDULE_RESTART"},
				{bReStartTaskSet,"JOB_SCHEDULE_SET"},
				{cbSwitchTask,"JOB_SCHEDULE_SWITCH"},
				{bSwitchTaskSet,"JOB_SCHEDULE_SET"},
				{reStartTaskTip,"JOB_SCHEDULE_RESTART_TIP"},
				{switchTaskTip,"JOB_SCHEDULE_SWITCH_TIP"},
				};
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Dispatches by comparing the event source by identity with the four controls this panel
	 * registered itself on.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();
		if(object==cbReStartTask){
			cbReStartTask_actionPerformed();
		}else if(object==bReStartTaskSet){
			bReStartTaskSet_actionPerformed();
		}else if(object==cbSwitchTask){
			cbSwitchTask_actionPerformed();
		}else if(object==bSwitchTaskSet){
			bSwitchTaskSet_actionPerformed();
		}
	}
	
	/**
	 * Centers the dialog before showing it; the dialog is built in initialize, so this needs
	 * initialize to have run.
	 */
	private void bReStartTaskSet_actionPerformed(){
		RoseTools.toCenter(restartDlg);
		restartDlg.setVisible(true);
	}
	/**
	 * Tip and checkbox follow isCanModify. When ticked, the field follows isCanModify and the
	 * button is enabled only when editing is allowed, otherwise left as it was; when unticked,
	 * button and field are disabled whatever isCanModify is.
	 */
	private void cbReStartTask_actionPerformed(){
		reStartTaskTip.setEnabled(isCanModify);
		cbReStartTask.setEnabled(isCanModify);
		if(cbReStartTask.isSelected()){
			if(isCanModify){
				bReStartTaskSet.setEnabled(isCanModify);
			}
			reStartTextField.setEnabled(isCanModify);
			reStartTextField.setEditable(isCanModify);
		}else{
			bReStartTaskSet.setEnabled(false);
			reStartTextField.setEnabled(false);
		}
	}
	private void bSwitchTaskSet_actionPerformed(){
		RoseTools.toCenter(switchDlg);
		switchDlg.setVisible(true);
	}
	/**
	 * Mirrors the restart handler for the failover widgets.
	 */
	private void cbSwitchTask_actionPerformed(){
		switchTaskTip.setEnabled(isCanModify);
		cbSwitchTask.setEnabled(isCanModify);
		if(cbSwitchTask.isSelected()){
			if(isCanModify){
				bSwitchTaskSet.setEnabled(isCanModify);
			}
			switchTextField.setEnabled(isCanModify);
			switchTextField.setEditable(isCanModify);
		}else{
			bSwitchTaskSet.setEnabled(false);
			switchTextField.setEnabled(false);
		}
	}


}
