/*
 * Lets the user pick any set of the seven weekdays plus a time of day, and maps that choice to and
 * from a week schedule record. initinitialize turns the record's weekday mask into checkbox
 * states. commit turns the boxes back into the same mask (Monday is bit 0, Sunday bit 6), writes
 * the hour and minute, and returns a localized summary. getTextDes builds the same summary without
 * touching the record. Summaries use the checkbox labels as they stand, so they follow whatever
 * text installMultiLanguage gave them.
 */
package panel;

import com.oblenia.swing.dateComboBox.RDateSpinner;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import struct.scheduletask.struct_week_schedule;

public class PanelScheduledTaskSelectDayInWeeks extends JPanel{
	private static final long serialVersionUID = 1L;
	private JCheckBox cbMonCKBox = new JCheckBox("星期一");
	private JCheckBox cbTueCKBox = new JCheckBox("星期二");
	private JCheckBox cbWedCKBox = new JCheckBox("星期三");
	private JCheckBox cbThuCKBox = new JCheckBox("星期四");
	private JCheckBox cbFirCKBox = new JCheckBox("星期五");
	private JCheckBox cbSatCKBox = new JCheckBox("星期六");
	private JCheckBox cbSunCKBox = new JCheckBox("星期日");
	private JLabel timeDesLabel = new JLabel("time");
	private RDateSpinner dateSpinner = new RDateSpinner();
	/**
	 * Labels are localized before layout. The seven day boxes fill row 1, columns 0 to 6, with
	 * equal weights, using anchor 10 (CENTER) and fill 1 (BOTH). The label and spinner row sits
	 * below in row 2.
	 */
	public PanelScheduledTaskSelectDayInWeeks(){
		dateSpinner.setDateFormatPattern("HH:mm");
		installMultiLanguage();
		
		setLayout(new GridBagLayout());
		add(cbMonCKBox, new GridBagConstraints(0,1,1,1,1.0,1.0,10,1,new Insets(10,0,0,0),0,0));
		add(cbTueCKBox, new GridBagConstraints(1,1,1,1,1.0,1.0,10,1,new Insets(10,0,0,0),0,0));
		add(cbWedCKBox, new GridBagConstraints(2,1,1,1,1.0,1.0,10,1,new Insets(10,0,0,0),0,0));
		add(cbThuCKBox, new GridBagConstraints(3,1,1,1,1.0,1.0,10,1,new Insets(10,0,0,0),0,0));
		add(cbFirCKBox, new GridBagConstraints(4,1,1,1,1.0,1.0,10,1,new Insets(10,0,0,0),0,0));
		add(cbSatCKBox, new GridBagConstraints(5,1,1,1,1.0,1.0,10,1,new Insets(10,0,0,0),0,0));
		add(cbSunCKBox, new GridBagConstraints(6,1,1,1,1.0,1.0,10,1,new Insets(10,0,0,0),0,0));
		JPanel tempPanel = new JPanel();
		tempPanel.setLayout(new GridBagLayout());
		tempPanel.add(timeDesLabel, new GridBagConstraints(0,0,1,1,0.0,0.0,17,0,new Insets(5,5,5,5), 0, 0));
		tempPanel.add(dateSpinner, new GridBagConstraints(1,0,1,1,1.0,0.0,17,0,new Insets(5,5,5,5), 0, 0));
		add(tempPanel, new GridBagConstraints(0,2,-1,1,1.0,1.0,17,2,new Insets(5,5,5,5), 0, 0));
	}
	// Bits: 1=Mon, 2=Tue, 4=Wed, 8=Thu, 16=Fri, 32=Sat, 64=Sun
	private void selectWeekCBox(int bit){
		// Only single-bit values select a box; 0 and any other value match no case and do nothing.
		// This method only ever checks boxes and never clears them.
		switch(bit){
		case 1:
			cbMonCKBox.setSelected(true);
			break;
		case 2:
			cbTueCKBox.setSelected(true);
			break;
		case 4:
			cbWedCKBox.setSelected(true);
			break;
		case 8:
			cbThuCKBox.setSelected(true);
			break;
		case 16:
			cbFirCKBox.setSelected(true);
			break;
		case 32:
			cbSatCKBox.setSelected(true);
			break;
		case 64:
			cbSunCKBox.setSelected(true);
			break;
		}
	}
	/**
	 * Checks the box of each day whose bit is set in the stored mask. Boxes that are already
	 * checked stay checked, because nothing here clears them.
	 */
	public void initinitialize(struct_week_schedule week){		
		int weekBit = week.getWeekBit();
		for(int i=0;i<8;i++){
			// Isolates bit i. For a mask of 0x05, i=0 gives 1 (Monday) and i=2 gives 4
			// (Wednesday), while the other i give 0, which selectWeekCBox ignores.
			int tempBit = (weekBit&(1<<i));
			selectWeekCBox(tempBit);
		}
		
		int hour = week.getHour();
		int minute = week.getMinute();
		// Starts from the current date and time and overwrites only the hour and minute with the
		// stored values, through the deprecated Date setters in the default time zone.
		Date d = new Date();
		d.setHours(hour);
		d.setMinutes(minute);
		// An empty mask discards the stored hour and minute, so the spinner shows the current time
		// instead.
		if(weekBit == 0){
			d = new Date();
		}
		dateSpinner.setDate(d);
	}
	/**
	 * The result always begins with one space. With Monday and Friday checked it is the space,
	 * then the Monday label and ";", then the Friday label and ";". With nothing checked it is
	 * just the space, which callers detect by trimming.
	 */
	public String fetchTextStr(){
		String retStr = " ";
		if(cbMonCKBox.isSelected()){
			retStr += cbMonCKBox.getText() + ";";
		}
		if(cbTueCKBox.isSelected()){
			retStr += cbTueCKBox.getText() + ";";
		}
		if(cbWedCKBox.isSelected()){
			retStr += cbWedCKBox.getText() + ";";
		}
		if(cbThuCKBox.isSelected()){
			retStr += cbThuCKBox.getText() + ";";
		}
		if(cbFirCKBox.isSelected()){
			retStr += cbFirCKBox.getText() + ";";
		}
		if(cbSatCKBox.isSelected()){
			retStr += cbSatCKBox.getText() + ";";
		}
		if(cbSunCKBox.isSelected()){
			retStr += cbSunCKBox.getText() + ";";
		}
		return retStr;
	}
	/**
	 * Reverses the decoding in initinitialize; for example, Monday and Wednesday checked give 1|4
	 * = 5.
	 */
	public int fetchWeekBit(){
		int weekBit = 0;
		if(cbMonCKBox.isSelected()){
			weekBit |= 1;
		}
		if(cbTueCKBox.isSelected()){
			weekBit |= 2;
		}
		if(cbWedCKBox.isSelected()){
			weekBit |= 4;
		}
		if(cbThuCKBox.isSelected()){
			weekBit |= 8;
		}
		if(cbFirCKBox.isSelected()){
			weekBit |= 0x10;
		}
		if(cbSatCKBox.isSelected()){
			weekBit |= 0x20;
		}
		if(cbSunCKBox.isSelected()){
			weekBit |= 0x40;
		}
		return weekBit;
	}
	/**
	 * Returns a single space when no day is checked. Otherwise it appends the spinner's formatted
	 * time and substitutes the whole text for %1 in the JOB_SCHEDULE_MESSAGE resource.
	 */
	public String getTextDes(){
		String retStr = fetchTextStr();
		String tempStr = GuiLanguageTools.getResource("JOB_SCHEDULE_MESSAGE");
		if("".equals(retStr.trim())){
			return retStr;
		}
		dateSpinner.getDate();
		retStr += dateSpinner.getDateString() + " ";
		retStr = tempStr.replace("%1", retStr);
		return retStr;
	}
	/**
	 * Writes the panel state into the given record and returns the same summary as getTextDes.
	 * With no day checked, the record is reset to mask 0 at 0:00 and a single space is returned.
	 */
	public String commit(struct_week_schedule week){
		String retStr = fetchTextStr();
		int weekBit = fetchWeekBit();
		String tempStr = GuiLanguageTools.getResource("JOB_SCHEDULE_MESSAGE");
		if("".equals(retStr.trim())){
			week.setWeekBit(0);
			week.setHour(0);
			week.setMinute(0);
			return retStr;
		}
		// Only the hour and minute of this Date are stored; its date part is dropped.
		Date d = dateSpinner.getDate(); 
		retStr += dateSpinner.getDateString() + " ";
		retStr = tempStr.replace("%1", retStr);
		week.setWeekBit(weekBit);
		week.setHour(d.getHours());
		week.setMinute(d.getMinutes());
		return retStr;
	}
	/**
	 * Each row pairs a component with a resource key and is handed to GuiLanguageTools. The
	 * constructor calls this before building the layout.
	 */
	public void installMultiLanguage(){
		Object[][] list = {
				{cbMonCKBox, "DLG_SCHEDULE_WEEK_MON"}, 
				{cbTueCKBox, "DLG_SCHEDULE_WEEK_TUE"}, 
				{cbWedCKBox, "DLG_SCHEDULE_WEEK_WED"},
				{cbThuCKBox, "DLG_SCHEDULE_WEEK_THU"},
				{cbFirCKBox, "DLG_SCHEDULE_WEEK_FRI"},
				{cbSatCKBox, "DLG_SCHEDULE_WEEK_SAT"},
				{cbSunCKBox, "DLG_SCHEDULE_WEEK_SUN"},
				{timeDesLabel, "JOB_SCHEDULE_DETAIL_TIME"},
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
}
