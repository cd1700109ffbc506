/*
 * Lets the user pick a date range for logs. An "all dates" check box, selected at start, disables
 * the From and To calendars, and the getters report the chosen start and end dates as year, month
 * and day. hiddenLogOption collapses the panel to a summary line and swaps the background image.
 * The constructor runs layout, then language setup, then disables the calendars to match the
 * checked box.
 */
package panel;

import Interface.InterfaceHiddenServerLog;

import com.oblenia.swing.ImagePanel;
import com.oblenia.swing.dateComboBox.RCalendarPanel;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.util.Calendar;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import language.GuiLanguageTools;

public class PanelLogTime extends ImagePanel implements InterfaceHiddenServerLog {
	private static final long serialVersionUID = 3641255668035314430L;
	BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JCheckBox cb_specify = new JCheckBox();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel lab_info = new JLabel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    RCalendarPanel cal_to = new RCalendarPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    RCalendarPanel cal_from = new RCalendarPanel();
    GridLayout gridLayout2 = new GridLayout();
    JLabel lab_from = new JLabel();
    JLabel Lab_to = new JLabel();
    GridLayout gridLayout1 = new GridLayout();

    /**
     * jbInit selects the check box before attaching its item listener, so no event disables the
     * calendars then. This explicit call brings them into line with the checked state.
     */
    public PanelLogTime() {
        try {
            jbInit();
            installMultiLanguage();
            enableTimeChoose(false);
            this.setBakgroudImgae(GuiImages.log_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Runs after jbInit so that the fixed English texts set there do not overwrite what this
     * installs.
     */
    public void installMultiLanguage(){
    	Object [][] list = {
    			{lab_from , "RD_REPLICATOR_LOG_FROM"},
    			{Lab_to , "LB_REPLICATOR_LOG_TO"},
    			{cb_specify , "RD_REPLICATOR_LOG_ALL"},
    	};
    	
    	GuiLanguageTools.installMultiLanguage(list);
    	
    }

    /**
     * Places the check box on top and the hidden summary below. The centre holds a small spacer,
     * the From label on the left, and a row of the from calendar, the To label and the to
     * calendar.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jPanel2.setLayout(borderLayout2);
        cb_specify.setOpaque(false);
        cb_specify.setBorderPainted(false);
        cb_specify.setMargin(new Insets(2, -1, 2, 2));
        cb_specify.setMnemonic('A');
        cb_specify.setSelected(true);
        cb_specify.setText("All Date");
        cb_specify.addItemListener(new panel_log_time_cb_specify_itemAdapter(this));
        jPanel4.setLayout(borderLayout3);
        lab_info.setText("jLabel1");
        jPanel5.setLayout(borderLayout6);
        jPanel6.setLayout(gridLayout2);
        jPanel7.setLayout(gridLayout1);
        gridLayout2.setColumns(1);
        lab_from.setOpaque(false);
        lab_from.setText("From");
        Lab_to.setHorizontalAlignment(SwingConstants.CENTER);
        Lab_to.setText("To");
        borderLayout6.setHgap(5);
        jPanel7.setOpaque(false);
        jPanel6.setOpaque(false);
        jPanel5.setOpaque(false);
        jPanel4.setOpaque(false);
        jPanel2.setOpaque(false);
        // With the default single row, the calendars and the To label share one row of three
        // cells.
        gridLayout1.setColumns(3);
        jPanel8.setOpaque(false);
        jPanel8.setPreferredSize(new Dimension(10, 4));
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(cb_specify, BorderLayout.NORTH);
        jPanel2.add(jPanel4, BorderLayout.SOUTH);
        jPanel4.add(lab_info, BorderLayout.NORTH);
        jPanel4.setVisible(false);
        jPanel2.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(jPanel8, BorderLayout.NORTH);
        jPanel5.add(jPanel6,  BorderLayout.WEST);
        jPanel6.add(lab_from, null);
        jPanel5.add(jPanel7,  BorderLayout.CENTER);
        jPanel7.add(cal_from, null);
        jPanel7.add(Lab_to, null);
        jPanel7.add(cal_to, null);
    }

	/**
	 * Works like the other log panels, except that the "all dates" check box is also hidden while
	 * the summary line shows.
	 */
	@Override
	public void hiddenLogOption(boolean isHidden) {
		String info = getInfo();
        
        jPanel4.setPreferredSize(new Dimension(jPanel5.getWidth(), lab_info.getHeight()));
        
        if(!isHidden)
            this.setBakgroudImgae(GuiImages.log_time_hide);
        else
            this.setBakgroudImgae(GuiImages.log_time);
        
        jPanel5.setVisible(isHidden);
		jPanel4.setVisible(!isHidden);
		cb_specify.setVisible(isHidden);
		
		lab_info.setText(info);
        lab_info.setToolTipText(GuiLanguageTools.getResource("LB_LOG_SELECT_TIPTEXT_TIME_LABEL") + " " + info);
	}
	
	/**
	 * A checked box gives the box's own text. Otherwise the result is "From <date> To <date>",
	 * built from the label texts and each calendar's selected date string.
	 */
	private String getInfo(){
		String info;
		if(cb_specify.isSelected())
			info = cb_specify.getText();
		else
			info = lab_from.getText()
              	 + " "
              	 + cal_from.getSelectedDateString()
              	 + " "
              	 + Lab_to.getText()
              	 + " "
              	 + cal_to.getSelectedDateString();
		
		return info;
	}
	
    /**
     * Unchecking "all dates" enables the date pickers, and checking it disables them again.
     */
    void cb_specify_itemStateChanged(ItemEvent e) {
        enableTimeChoose(!cb_specify.isSelected());
    }
    
    private void enableTimeChoose(boolean isEnable){
        lab_from.setEnabled(isEnable);
        Lab_to.setEnabled(isEnable);
        cal_from.setEnabled(isEnable);
        cal_to.setEnabled(isEnable);
    }
    
   /**
    * Reads the from calendar's date through a default-zone Calendar. The value ignores the check
    * box, so it is returned even while all dates are selected.
    */
   public int getFromYear(){
   	Calendar c = Calendar.getInstance();
   	c.setTime(cal_from.getSelectedDate());
   	
   	return c.get(Calendar.YEAR);
   }
   
   /**
    * @return the zero-based month of the start date
    */
   public int getFromMonth(){
   	Calendar c = Calendar.getInstance();
   	c.setTime(cal_from.getSelectedDate());
   	
   	return c.get(Calendar.MONTH);
   }
   
   /**
    * The day of month is one-based, unlike the zero-based month.
    */
   public int getFromDay(){
   	Calendar c = Calendar.getInstance();
   	c.setTime(cal_from.getSelectedDate());
   	
   	return c.get(Calendar.DAY_OF_MONTH);
   }
   
   /**
    * Same as the from getters but for cal_to; nothing checks that the end date falls after the
    * start date.
    */
   public int getToYear(){
      Calendar c = Calendar.getInstance();
      c.setTime(cal_to.getSelectedDate());
      
      return c.get(Calendar.YEAR);
   }
   
   /**
    * @return the zero-based month of the end date
    */
   public int getToMonth(){
      Calendar c = Calendar.getInstance();
      c.setTime(cal_to.getSelectedDate());
      
      return c.get(Calendar.MONTH);
   }
   
   public int getToDay(){
      Calendar c = Calendar.getInstance();
      c.setTime(cal_to.getSelectedDate());
      
      return c.get(Calendar.DAY_OF_MONTH);
   }
   
   /**
    * True while the all-dates box is checked. The date getters still return the calendar values
    * then, so the two need to be read together.
    */
   public boolean isSelectAllDate(){
   	return cb_specify.isSelected();
   }
}
