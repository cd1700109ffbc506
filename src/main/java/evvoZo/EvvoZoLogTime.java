/*
 * Builds a Swing panel for choosing a log time filter: either all records, or a span set by a from
 * and a to date combo box and time spinner. jbInit lays the controls out on the caller's panel and
 * joins the two radio buttons into one group. The listeners then toggle the date and time fields
 * and, through the optional PelveRioProperty parent passed to initialize, turn on its Apply button
 * when the user changes anything. getBeginTime and getEndTime join date and time into "yyyy-MM-dd
 * HH:mm:ss" text, which checkDataValid parses back to confirm the span is in order.
 */
package evvoZo;

import component.LvComponents;

import extend.lvComponent.LvComponentFactory;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pelveRio.PelveRioProperty;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

public class EvvoZoLogTime {
	/**
	 * Parses the joined text from getBeginTime and getEndTime; its pattern is format_date and
	 * format_time separated by one space, so the three must change together.
	 */
	private SimpleDateFormat format_dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat format_date = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat format_time = new SimpleDateFormat("HH:mm:ss");
	/**
	 * Empty filler to the right of the first row; its weightx of 1.0 takes all spare width, so the
	 * controls stay packed on the left.
	 */
	private JPanel pnlPad = (JPanel)LvComponentFactory.getComponent(JPanel.class);
	private JLabel lblAnd = (JLabel)LvComponentFactory.getComponent(JLabel.class);
	private JRadioButton rbtnAll = (JRadioButton)LvComponentFactory.getComponent(JRadioButton.class);
	private JRadioButton rbtnBetween = (JRadioButton)LvComponentFactory.getComponent(JRadioButton.class);
	// 1: date combo box, 2: time spinner
	private JComboBox calDateFrom = (JComboBox)LvComponentFactory.getUserDefineComponent(LvComponents.CID_DATE_COMBO_BOX);
	private JComboBox calDateTo = (JComboBox)LvComponentFactory.getUserDefineComponent(LvComponents.CID_DATE_COMBO_BOX);
	private JSpinner calTimeFrom = (JSpinner)LvComponentFactory.getUserDefineComponent(LvComponents.CID_DATE_SPINNER);
	private JSpinner calTimeTo = (JSpinner)LvComponentFactory.getUserDefineComponent(LvComponents.CID_DATE_SPINNER);
	private ButtonGroup btngrp_date_time = new ButtonGroup();

	private PelveRioProperty m_parent = null; // for apply button enable
	/**
	 * When true, the radio and spinner listeners leave the parent's Apply button alone; the date
	 * combo listener does not check it.
	 */
	private boolean isForExportLog = false;

	private JPanel pnl = null;

	public EvvoZoLogTime(JPanel pnl) {
		this.pnl = pnl;
		putComponents();
	}

	public JPanel getPanel() {
		return pnl;
	}

	// put components
	private void putComponents() {
		try {
			jbInit();
		} catch (IOException ioe) {
		}
		// Listeners are added only after layout, so values set later in initialize fire them.
		addActionListen();
	}

	private void jbInit() throws IOException {
		pnl.setLayout(new GridBagLayout());
		pnl.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));

		rbtnAll.setText("All");
		rbtnAll.setMnemonic('L');
		rbtnAll.setMargin(new Insets(0,0,0,0));
		rbtnAll.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));

		rbtnBetween.setText("Between");
		rbtnBetween.setMnemonic('T');
		rbtnBetween.setMargin(new Insets(0,0,0,0));
		rbtnBetween.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));

		lblAnd.setText("And");
		lblAnd.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));

		calDateFrom.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		calDateTo.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		int dw = (calDateFrom.getFont().getSize() - 12) * 10;
		calTimeFrom.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		calTimeTo.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));

		pnl.add(rbtnAll, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 3, 5), 0, 0));
		pnl.add(rbtnBetween, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 3, 5), 0, 0));
		pnl.add(calDateFrom, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 3, 5), 0, 0));
		pnl.add(calTimeFrom, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 3, 5), 0, 0));

		pnlPad.setLayout(new FlowLayout(FlowLayout.CENTER, 3,3));
		// Column 4 with gridwidth 0 (REMAINDER) and gridheight 2, so the filler spans both rows to
		// the end.
		pnl.add(pnlPad, new GridBagConstraints(4, 0, 0, 2, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 3, 5), 0, 0));

		// Sits under the Between button with a 20-pixel left inset, so the to-fields line up under
		// the from-fields in columns 2 and 3.
		pnl.add(lblAnd, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 3, 5), 0, 0));
		pnl.add(calDateTo, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 3, 5), 0, 0));
		pnl.add(calTimeTo, new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 3, 5), 0, 0));

		// The group makes All and Between mutually exclusive, and selecting one in code clears the
		// other.
		btngrp_date_time.add(rbtnAll);
		btngrp_date_time.add(rbtnBetween);
	}

	//Add listener
	private void addActionListen() {
		SymAction aSymAction = new SymAction();
		rbtnAll.addActionListener(aSymAction);
		rbtnBetween.addActionListener(aSymAction);

		SymChangeListener listen = new SymChangeListener();
		calTimeFrom.addChangeListener(listen);
		calTimeTo.addChangeListener(listen);

		SymItemListener listener = new SymItemListener();
		calDateFrom.addItemListener(listener);
		calDateTo.addItemListener(listener);
	}

	public void setForExportLog() {
		isForExportLog = true;
	}

	public boolean IsForExportLog() {
		return isForExportLog;
	}

	// reset all components
	public void resetComponents()	{
		// setSelected fires no ActionEvent, so the fields are disabled here directly rather than
		// by the listener.
		rbtnAll.setSelected(true);
		rbtnBetween.setSelected(false);
		enableComponents(false);
	}

    public void installMutiLanguage() {
	    Object[][] list = {
		    {rbtnAll,     "PANEL_LOG_TIME_RBTN_ALL"},
			{rbtnBetween, "PANEL_LOG_TIME_RBTN_BETWEEN"},
			{lblAnd,      "PANEL_LOG_TIME_LB_AND" },
		};

		TorvoLinTools.installMultiLanguage(list);
	}

	/**
	 * If both times are non-null, the span fields are filled and Between is selected; if either is
	 * null, All is selected and neither time is used.
	 */
	public void initialize(PelveRioProperty parent, Date beginTime, Date endTime)
	{
		m_parent = parent;
		if (beginTime != null && endTime != null)
		{
			calDateFrom.setSelectedItem(beginTime);
			calTimeFrom.setValue(beginTime);
			calDateTo.setSelectedItem(endTime);
			calTimeTo.setValue(endTime);

			rbtnBetween.setSelected(true);
			enableComponents(true);
		}
		else
		{
			rbtnAll.setSelected(true);
		}

		// Runs last because setSelectedItem above fires the item listener, which enables Apply;
		// this leaves a freshly loaded panel with Apply off.
		if( m_parent != null && m_parent instanceof PelveRioProperty)
			m_parent.setBtnApplyEnable(false);
	}

	/**
	 * Returns true at once for All, so the empty strings from the getters are never parsed. A
	 * parse failure returns false with no message. A begin later than end shows an error, focuses
	 * the from date and returns false. Example: a begin one second after end makes begin.getTime()
	 * larger by 1000, so the dialog appears, while equal times pass.
	 */
	public boolean checkDataValid() {
		Date begin = null;
		Date end = null;

		if (rbtnAll.isSelected())
			return true;

		String beginStr = getBeginTime();
		String endStr = getEndTime();
		try
		{
			begin = format_dateTime.parse(beginStr);
			end = format_dateTime.parse(endStr);
		}
		catch (ParseException e)
		{
			begin = null;
			end = null;
			return false;
		}

		if (begin.getTime() > end.getTime())
		{
			LvComponentFactory.showMessageDialog(TorvoLin.msgbox_end_time_before_begin_time.toString(), TorvoLin.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
			calDateFrom.requestFocus();
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Returns "" unless Between is selected. A Date item is formatted as yyyy-MM-dd and a Date
	 * value as HH:mm:ss; any other object falls back to toString, which checkDataValid must then
	 * be able to parse.
	 */
	public String getBeginTime() {
		String dateStr, timeStr;
		dateStr = timeStr = null;

		if (rbtnBetween.isSelected())
		{
			Object date = calDateFrom.getSelectedItem();
			Object time = calTimeFrom.getValue();

			if (date instanceof Date) { dateStr = format_date.format((Date)date); } else { dateStr = date.toString(); }
			if (time instanceof Date) { timeStr = format_time.format((Date)time); } else { timeStr = time.toString(); }

			return (dateStr + " " + timeStr);
		}
		else
		{
			return "";
		}
	}

	public String getEndTime() {
		String dateStr, timeStr;
		dateStr = timeStr = null;

		if (rbtnBetween.isSelected())
		{
			Object date = calDateTo.getSelectedItem();
			Object time = calTimeTo.getValue();

			if (date instanceof Date) { dateStr = format_date.format((Date)date); } else { dateStr = date.toString(); }
			if (time instanceof Date) { timeStr = format_time.format((Date)time); } else { timeStr = time.toString(); }

			return (dateStr + " " + timeStr);
		}
		else
		{
			return "";
		}
	}

	/**
	 * Unlike enableComponents, this also covers the radio buttons and the And label; enabling does
	 * not check which radio is selected, so the span fields come back on even under All.
	 */
	public void setAllEnabled(boolean enabled)
	{
		// enables components
		enableComponents(enabled);
		rbtnAll.setEnabled(enabled);
		lblAnd.setEnabled(enabled);
		rbtnBetween.setEnabled(enabled);
	}

	private void enableComponents(boolean enabled) {
		calDateFrom.setEnabled(enabled);
		calDateTo.setEnabled(enabled);
		calTimeFrom.setEnabled(enabled);
		calTimeTo.setEnabled(enabled);
	}

	private void rbtnAll_actionPerformed(ActionEvent e) {
		if (rbtnAll.isSelected())
		{
			enableComponents(false);
		}
	}

	/**
	 * In a ButtonGroup a click leaves Between selected, so the else branch runs only if the button
	 * is deselected some other way.
	 */
	private void rbtnBetween_actionPerformed(ActionEvent e) {
		if (rbtnBetween.isSelected())
		{
			enableComponents(true);
		}
		else
		{
			enableComponents(false);
		}
	}

	/**
	 * Routes a click to the handler for its source button, then enables Apply unless export mode
	 * is on.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object obj = e.getSource();
			if (obj == rbtnAll)
			{
				rbtnAll_actionPerformed(e);
			}
			else if (obj == rbtnBetween)
			{
				rbtnBetween_actionPerformed(e);
			}

			if (!IsForExportLog())
			{
				// for apply button enable
				if( m_parent != null && m_parent instanceof PelveRioProperty )
					m_parent.setBtnApplyEnable(true);
			}
		}
	}

	/**
	 * Spinner edits count as a change only while Between is selected, since under All the times
	 * are not used.
	 */
	class SymChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if (rbtnBetween.isSelected())
			{
				if (!IsForExportLog())
				{
					//for apply button enable
					if( m_parent != null && m_parent instanceof PelveRioProperty )
						m_parent.setBtnApplyEnable(true);
				}
			}
		}
	}

	/**
	 * Any selection change on either date combo enables Apply whenever a parent is set, whichever
	 * radio is selected and whether or not export mode is on.
	 */
	class SymItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if( m_parent != null )
				m_parent.setBtnApplyEnable(true);
		}
	}

}
