/*
 * Builds a log-type filter from four check boxes (information, warning, error and debug) in a 2x2
 * grid, plus a one-line summary row that starts hidden. hiddenLogOption switches between the grid
 * and the summary, whose text getInfo builds from the selected boxes. getLogType turns the same
 * selections into a bit mask. The constructor must lay out the boxes before installMultiLanguage,
 * because that call sets texts on the same components.
 */
package panel;

import Interface.InterfaceHiddenServerLog;

import com.oblenia.swing.ImagePanel;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

public class PanelLogType extends ImagePanel implements InterfaceHiddenServerLog
{
	private static final long serialVersionUID = -8260113838277732574L;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JLabel lab_info = new JLabel();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JPanel jPanel8 = new JPanel();
	JCheckBox cb_info = new JCheckBox();
	JCheckBox cb_warning = new JCheckBox();
	JCheckBox cb_error = new JCheckBox();
	JPanel jPanel2 = new JPanel();
	JCheckBox cb_bug = new JCheckBox();
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	BorderLayout borderLayout6 = new BorderLayout();
	BorderLayout borderLayout7 = new BorderLayout();

	/**
	 * Any exception from layout, text or image setup is only printed, so the constructor can still
	 * return a partly built panel.
	 */
	public PanelLogType()
	{
		try
		{
			jbInit();
			installMultiLanguage();
			setBakgroudImgae(GuiImages.log_log_type);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Info and warning sit at the bottom of the top cells and error and debug at the top of the
	 * bottom cells, so the four boxes gather around the grid's middle line; every box except debug
	 * starts selected.
	 */
	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout2);
		jPanel5.setLayout(borderLayout3);
		lab_info.setText("jLabel1");
		jPanel4.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		gridLayout1.setRows(2);
		jPanel6.setLayout(borderLayout4);
		cb_info.setOpaque(false);
		cb_info.setMnemonic('I');
		cb_info.setSelected(true);
		cb_info.setText("Infomation");
		jPanel7.setLayout(borderLayout5);
		cb_warning.setOpaque(false);
		cb_warning.setMnemonic('W');
		cb_warning.setSelected(true);
		cb_warning.setText("Warning");
		jPanel8.setLayout(borderLayout6);
		cb_error.setOpaque(false);
		cb_error.setMnemonic('E');
		cb_error.setSelected(true);
		cb_error.setText("Error");
		cb_bug.setOpaque(false);
		cb_bug.setMnemonic('D');
		cb_bug.setText("Debug");
		jPanel2.setLayout(borderLayout7);
		this.setOpaque(false);
		jPanel4.setOpaque(false);
		jPanel1.setOpaque(false);
		jPanel5.setOpaque(false);
		jPanel6.setOpaque(false);
		jPanel7.setOpaque(false);
		jPanel8.setOpaque(false);
		jPanel2.setOpaque(false);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel1.add(jPanel5, BorderLayout.SOUTH);
		jPanel5.add(lab_info, BorderLayout.NORTH);
		// The summary row stays hidden until hiddenLogOption is called with false.
		jPanel5.setVisible(false);
		jPanel4.add(jPanel6, null);
		jPanel6.add(cb_info, BorderLayout.SOUTH);
		jPanel4.add(jPanel7, null);
		jPanel7.add(cb_warning, BorderLayout.SOUTH);
		jPanel4.add(jPanel8, null);
		jPanel8.add(cb_error, BorderLayout.NORTH);
		jPanel4.add(jPanel2, null);
		jPanel2.add(cb_bug, BorderLayout.NORTH);

	}
	/**
	 * With isHidden true, the check-box grid is shown with the log_log_type image; with false, the
	 * grid is hidden and the summary label shows the current selection over log_log_type_hide. The
	 * summary row is sized to the grid's current width and the label's current height before
	 * either panel is switched.
	 */
	public void hiddenLogOption(boolean isHidden)
	{
		String info = getInfo();
		jPanel5.setPreferredSize(new Dimension(jPanel4.getWidth(), lab_info
				.getHeight()));
		if (!isHidden)
		{
			setBakgroudImgae(GuiImages.log_log_type_hide);
		}
		else
		{
			setBakgroudImgae(GuiImages.log_log_type);
		}
		jPanel4.setVisible(isHidden);
		jPanel5.setVisible(!isHidden);
		lab_info.setText(info);
		// The tooltip repeats the full selection after a localized prefix, so a summary too long
		// for the label can still be read.
		lab_info.setToolTipText(GuiLanguageTools
				.getResource("LB_LOG_SELECT_TIPTEXT_NOTETYPE_LABEL")
				+ " " + info);
	}
	public void installMultiLanguage()
	{
		Object[][] list = new Object[][] {
				{ cb_info, "CB_REPLICATOR_LOG_TYPE_INFORMATION" },
				{ cb_warning, "CB_REPLICATOR_LOG_TYPE_WARNING" },
				{ cb_error, "CB_REPLICATOR_LOG_TYPE_ERROR" },
				{ cb_bug, "CB_REPLICATOR_LOG_TYPE_DEBUG" } };
		GuiLanguageTools.installMultiLanguage(list);
	}
	/**
	 * Joins the texts of the selected boxes with " / " in the order info, warning, error, debug;
	 * with info and error selected it gives "<info text> / <error text>". With no box selected it
	 * falls back to the LOG_SELECT_OPTION resource.
	 */
	private String getInfo()
	{
		String info = "";
		if (cb_info.isSelected())
		{
			info += cb_info.getText();
		}
		if (cb_warning.isSelected())
		{
			if (info.length() > 0)
			{
				info += " / ";
			}
			info += cb_warning.getText();
		}
		if (cb_error.isSelected())
		{
			if (info.length() > 0)
			{
				info += " / ";
			}
			info += cb_error.getText();
		}
		if (cb_bug.isSelected())
		{
			if (info.length() > 0)
			{
				info += " / ";
			}
			info += cb_bug.getText();
		}
		if (info.length() == 0)
		{
			info = GuiLanguageTools.getResource("LOG_SELECT_OPTION");
		}
		return info;
	}
	/**
	 * Each box sets one bit: info 1, warning 2, error 4, debug 8. The default selection of info,
	 * warning and error gives 1|2|4 = 7, and no selection gives 0.
	 */
	public int getLogType()
	{
		int type = 0;
		if (cb_bug.isSelected())
		{
			type |= 8;
		}
		if (cb_error.isSelected())
		{
			type |= 4;
		}
		if (cb_info.isSelected())
		{
			type |= 1;
		}
		if (cb_warning.isSelected())
		{
			type |= 2;
		}
		return type;
	}
}
