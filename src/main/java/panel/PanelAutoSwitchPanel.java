/*
 * Swing panel that edits a job's automatic switch-back settings. A checkbox in the titled border
 * turns the feature on; the user then picks an immediate switch or a planned HH:mm time, and a
 * default server. setSrvListAndLocalSrv fills the server combo and sets the local and standby
 * servers, which initialize and buildDate both rely on, so it must be called first. initialize
 * loads a StructJobAutoSwitch into the controls, and buildDate writes them back into one.
 */
package panel;

import com.oblenia.swing.RTitledBorderPanel;
import com.oblenia.swing.dateComboBox.RDateSpinner;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import language.GuiLanguageTools;

import server.IOServer;

import struct.autoswitch.StructJobAutoSwitch;
import struct.autoswitch.StructWeekAutoSwitch;

public class PanelAutoSwitchPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	private JDialog parent = null;// parent dialog.
	private JCheckBox cbox = new JCheckBox("Auto Switch");	
	private JRadioButton switchRight = new JRadioButton();
	private JRadioButton switchAtPlanTime = new JRadioButton();
	private ButtonGroup group = new ButtonGroup();
	private JLabel timeDesLabel = new JLabel("time");
	private RDateSpinner dateSpinner;
	private JLabel lbDefSrvDes = new JLabel("time");
	private JComboBox<IOServer> jcb = new JComboBox<IOServer>();
	private IOServer locIOSrv;
	private IOServer stdSrv;
	
	public PanelAutoSwitchPanel(JDialog parent) {
		super();
		this.parent = parent;
		setLayout(new GridBagLayout());
		// The checkbox is handed to the titled border together with this panel.
		setBorder(new RTitledBorderPanel(cbox, this));
		dateSpinner = new RDateSpinner();
		// The spinner shows and edits only hours and minutes.
		dateSpinner.setDateFormatPattern("HH:mm");
		cbox.addActionListener(this);
		switchRight.addActionListener(this);
		switchAtPlanTime.addActionListener(this);
		putComponents();
		installMultiLanguage();
		setComponentsEnabled();
	}
	
	private void putComponents() {
		group.add(switchRight);
		group.add(switchAtPlanTime);
		
		switchRight.setSelected(true);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so switchRight ends its row;
		// switchAtPlanTime, marked RELATIVE, and the spinner, marked REMAINDER, share the next
		// row.
		this.add(switchRight, 
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
				
		this.add(switchAtPlanTime, 
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
		this.add(dateSpinner, 
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,5),50,0));
		
		this.add(lbDefSrvDes, 
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
		this.add(jcb, 
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,5),100,0));	
		
		// The empty filler has weight 1.0 in both directions, so it takes the spare space and
		// keeps the controls in the top-left corner.
		this.add(new JPanel(), 
				new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
	}
	/**
	 * install multi language.
	 *
	 */
	private void installMultiLanguage() {
		Object[][] list = {
				{this.switchRight, "RB_SWITCH_BACK_RIGHTNOW"},
				{this.switchAtPlanTime, "RB_SWITCH_BACK_AT_PLAN_TIME"},
				{this.cbox, "TABTITLE_AUTO_SWITCH_BACK"},
				{this.timeDesLabel, "JOB_SCHEDULE_DETAIL_TIME"},
				{this.lbDefSrvDes, "JOB_AUTO_SWITCH_DEF_SRV"}
		};
		
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 *  set check box enabled and refresh the other components.
	 *  
	 * @param enabled 
	 */
	private void setCheckBoxEnabled(boolean enabled){
		this.cbox.setEnabled(enabled);
		
		this.setComponentsEnabled();
	}
	
	/**
	 *  set components Enabled
	 */
	private void setComponentsEnabled() {
		// Every control follows the checkbox being both selected and enabled; the spinner is
		// turned on even when switchRight is selected, until a radio click narrows it.
		boolean enabled = cbox.isSelected();
		this.switchRight.setEnabled(enabled & cbox.isEnabled());
		this.switchAtPlanTime.setEnabled(enabled & cbox.isEnabled());
		this.dateSpinner.setEnabled(enabled & cbox.isEnabled());
		this.jcb.setEnabled(enabled & cbox.isEnabled());
		this.lbDefSrvDes.setEnabled(enabled & cbox.isEnabled());
	}
	
	/**
	 *  set data spinner Enabled
	 */
	private void setDataSpinnerEnabled() {
		// The spinner also needs the planned-time option to be selected.
		this.dateSpinner.setEnabled(cbox.isSelected() & cbox.isEnabled() & !switchRight.isSelected());
	}
	
	/**
	 * @param jobAutoSwitch
	 * @param isCanModify
	 */
	public void initialize(StructJobAutoSwitch jobAutoSwitch, boolean isCanModify) {
		// The enabled state is set before the selection, and setComponentsEnabled runs again so
		// the controls match both.
		setCheckBoxEnabled(isCanModify);
		cbox.setSelected(jobAutoSwitch.getbAutoSwitchBack());
		setComponentsEnabled();
		
		StructWeekAutoSwitch weekAutoSwitch = jobAutoSwitch.getAutoSwitch();
		int hour = weekAutoSwitch.getHour();
		int minute = weekAutoSwitch.getMinute();
		int weekBit = weekAutoSwitch.getWeekBit();
		Date d = new Date();
		// The deprecated setters keep today's date and seconds; only the hour and minute matter
		// for the HH:mm spinner.
		d.setHours(hour);
		d.setMinutes(minute);
		
		// All zeros means immediate, matching what buildDate writes; a planned 00:00 still reads
		// back as planned, because buildDate sets weekBit to 0xFF.
		if(weekBit > 0 || hour > 0 || minute > 0)
			this.switchAtPlanTime.setSelected(true);
		else
			this.switchRight.setSelected(true);
		
		if(!jobAutoSwitch.getbAutoSwitchBack()){
			// With switch-back off, the spinner shows the current time instead of the stored one.
			d = new Date();
		}
		this.dateSpinner.setDate(d);
		
		// A value of 0 selects the local server and any other value selects the standby server,
		// the reverse of buildDate's mapping.
		if (weekAutoSwitch.getbSelfIsActive() == 0) {
			jcb.setSelectedItem(this.locIOSrv);
		} else {
			jcb.setSelectedItem(this.stdSrv);
		}
		
	}
	
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if(cbox == o) {
			setComponentsEnabled();
		}
		else if (this.switchRight == o || this.switchAtPlanTime == o) {
			setDataSpinnerEnabled();
		}
	}
	
	/**
	 * @param iosList
	 * @param ioSrv
	 */
	public void setSrvListAndLocalSrv(List<IOServer> iosList, IOServer ioSrv){
		// Every server, the local one included, is added to the combo; the local server is then
		// removed from the caller's list and the first remaining one becomes stdSrv. For example,
		// [A, B] with local A gives combo A, B, stdSrv B, and leaves the caller with [B]. If no
		// other server remains, get(0) throws IndexOutOfBoundsException.
		this.locIOSrv = ioSrv;
		for (IOServer ioServer : iosList) {
			jcb.addItem(ioServer);
		}
		iosList.remove(ioSrv);
		stdSrv = iosList.get(0);
	}
	
	/**
	 * @param structJobAutoSwitch
	 */
	public void buildDate(StructJobAutoSwitch structJobAutoSwitch){
		// The switch-back flag is always written, but the week settings are left unchanged when
		// the checkbox is clear.
		structJobAutoSwitch.setbAutoSwitchBack(this.cbox.isSelected());
		if (this.cbox.isSelected()) {
			StructWeekAutoSwitch week = structJobAutoSwitch.getAutoSwitch();
			if (this.switchRight.isSelected()) {
				week.setWeekBit(0);
				week.setHour(0);
				week.setMinute(0);
			}else {
				Date d = this.dateSpinner.getDate();
				// A planned time sets the low eight bits of weekBit.
				week.setWeekBit(0x000000FF);
				week.setHour(d.getHours());
				week.setMinute(d.getMinutes());
			}
			//因为服务器列表顺序不定，所以只能用ID判断，而不能用数字0 or 1 判断
			IOServer selectSrv = (IOServer)this.jcb.getSelectedItem();
			// Writes 0 when the chosen server is the local one and 1 otherwise, the same encoding
			// that initialize reads.
			if (selectSrv.get_host_id().equals(this.locIOSrv.get_host_id())) {
				week.setbSelfIsActive(0);
			} else {
				week.setbSelfIsActive(1);
			}
		}
	}
	
}
