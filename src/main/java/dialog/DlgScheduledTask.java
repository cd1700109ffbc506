/*
 * Lets the user edit a weekly schedule through an embedded day-of-week panel and writes a text
 * summary of that schedule into a text field supplied by the caller. The caller builds the dialog
 * with the target field and calls initinitialize with a week schedule, which loads the panel and
 * shows its current summary, before making it visible. OK passes the week object to the panel's
 * commit and writes the returned text into the field. Cancel only disposes the dialog.
 */
package dialog;

import com.oblenia.swing.RDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import language.GuiLanguageTools;

import panel.PanelScheduledTaskSelectDayInWeeks;

import struct.scheduletask.struct_week_schedule;

import util.RoseTools;

public class DlgScheduledTask extends RDialog{
	private static final long serialVersionUID = 1L;
	private PanelScheduledTaskSelectDayInWeeks panel ; 
    private JButton okBtn = new JButton("OK");
	private JButton cancelBtn = new JButton("cancel");
	/**
	 * Replaced by initinitialize; if OK is pressed without that call, commit receives this fresh
	 * default instance instead.
	 */
	private struct_week_schedule week = new struct_week_schedule();
	/**
	 * Belongs to the caller; the dialog only sets its text, once in initinitialize and once on OK.
	 */
	private JTextField result ;
	public DlgScheduledTask(Window parent, JTextField tagField) {
		super(parent,true);
		panel = new PanelScheduledTaskSelectDayInWeeks();
		result = tagField;
		cancelBtn.setMnemonic('C');
		cancelBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
			btnCloseActionListener();
			}
		});
		
		okBtn.setMnemonic('O');
		okBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				btnOkActionListener();
			}
		});
		installMultiLanguage();
		setLayout(new GridBagLayout());
		add(panel, new GridBagConstraints(0, 0, 5, 2, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		// Row 2 holds five empty labels, each with horizontal weight 1, so the five columns share
		// width evenly and OK and cancel in columns 3 and 4 sit at the right.
		add(new JLabel(), new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		add(new JLabel(), new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		add(new JLabel(), new GridBagConstraints(2, 2, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		add(new JLabel(), new GridBagConstraints(3, 2, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		add(new JLabel(), new GridBagConstraints(4, 2, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		add(okBtn, new GridBagConstraints(3, 3, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		add(cancelBtn, new GridBagConstraints(4, 3, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		RoseTools.toCenter(this);
		
	}

	public void installMultiLanguage()
	{
		Object[][] list = { 
				{ okBtn, "BTN_OK" },
				{ cancelBtn, "BTN_CLOSE" },
		 };
		
		setTitle(GuiLanguageTools.getResource("JOB_SCHEDULE_DETAIL_TITLE"));
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * The field text is overwritten here, before the user acts, so it still shows the initial
	 * summary if the dialog is later cancelled.
	 */
	public void initinitialize(struct_week_schedule week) {
		this.week = week;
		panel.initinitialize(week);
		result.setText(panel.getTextDes());
	}

	void btnCloseActionListener()
	{
		dispose();
	}

	void btnOkActionListener()
	{
		// commit runs before dispose so the panel is still intact when its state is read.
		result.setText(panel.commit(week));
		dispose();
	}
	
}
