/*
 * Label for one day in a calendar. Short mode shows the centred day number. Long mode shows the
 * full date on the left and adds an icon, a "Today" prefix and bold text when the date is the
 * current day. The label's two formats produce its tooltip and text, and setTimezone moves both to
 * a new zone and redraws the text.
 */
package com.oblenia.swing.dateComboBox;

import com.oblenia.util.RoseImage;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class RDayLabel extends JLabel{
	private static final long serialVersionUID = 1L;
	/**
	 * Loaded once when the class is initialised and shared by every label.
	 */
	private static ImageIcon todayIcon = RoseImage.loadImageIcon("com/oblenia/images/other/today.gif");
	protected final SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
	protected final SimpleDateFormat dayFormat=new SimpleDateFormat("d");
	protected Date date=null;
	protected boolean isLongDate=false;
	protected boolean isToday=false;
	public RDayLabel(Date date){
		this(date, false);		
	}
	public RDayLabel(Date date, boolean isLongDate){
		setPreferredSize(new Dimension(36, 14));
		setParameters(date, isLongDate);
	}
	
	public void setTimezone(TimeZone tz) {
		dateFormat.setTimeZone(tz);
		dayFormat.setTimeZone(tz);
		setParameters(date, isLongDate);
	}
	
	public void setParameters(Date date, boolean isLongDate){
		setDate(date);
		setIsLongDate(isLongDate);		
		// A null date keeps the previous text and tooltip.
		if(getDate()!=null){
			setToolTipText(dateFormat.format(date));
			if(!isLongDate()){				
				this.setHorizontalAlignment(SwingConstants.CENTER);
				this.setText(dayFormat.format(date));
			}else{
				this.setHorizontalAlignment(SwingConstants.LEFT);
				if(this.isToday()){
					this.setIcon(todayIcon);
					this.setText("Today : " + dateFormat.format(date));					
				}else{
					this.setText(dateFormat.format(date));
				}
			}			
		}
	}
	private void setDate(Date date){	
		this.date = date;
	}
	public Date getDate(){
		return this.date;
	}
	private void setIsLongDate(boolean isLongDate){
		this.isLongDate=isLongDate;
	}
	
	public boolean isLongDate() {
		return isLongDate;
	}

	public boolean isToday(){
		if(date!=null){
			Date d=new Date();		
			// Calendar days are compared as text in the label's zone, so any time on the same day
			// counts as today.
			return dateFormat.format(date).equals(dateFormat.format(d));
		}else{
			return false;
		}
	}
	
	protected void paintComponent(Graphics g) {
		if(this.isLongDate() && this.isToday()){
			Font f=getFont();
			// Bold is set on the graphics before the default painting draws the text.
			g.setFont(f.deriveFont(Font.BOLD));
		}		
		super.paintComponent(g);
	}
}
