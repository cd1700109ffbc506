/*
 * Builds a modal dialog that puts an EvvoZoMailSchedule panel above a right-aligned OK/Cancel row
 * and records which button closed it. A caller constructs it with a parent window, may call
 * initialize to load the panel, and calls show. Because the dialog is modal, show blocks until a
 * button handler disposes it, after which the caller reads isCancel and getStatSchedule. OK has
 * the panel fill the held statSchedule, creating one first if needed. getStatSchedule never
 * returns null: with no prior OK it builds a new schedule holding a fresh task.
 */
package pelveRio;

import extend.lvComponent.LvComponentFactory;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import torvoLin.TorvoLinTools;

import evvoZo.EvvoZoMailSchedule;

import valteVik.ValteVikEventDllMailScheduleTask;
import valteVik.ValteVikEventMailStatShedule;

import telraNix.LvTools;

public class PelveRioMailScheduleConfig implements ActionListener {
	private JDialog dlg = null;
	private EvvoZoMailSchedule pnlMailSchedule = null;
	private JPanel pnlBtn = (JPanel) LvComponentFactory
			.getComponent(JPanel.class);
	private JButton btnOK = (JButton) LvComponentFactory
			.getComponent(JButton.class);
	private JButton btnCancel = (JButton) LvComponentFactory
			.getComponent(JButton.class);

	/**
	 * Starts true so that closing through the window frame, which runs neither button handler,
	 * reads as a cancel.
	 */
	private boolean isCancel = true;

	private ValteVikEventMailStatShedule statSchedule;

	/**
	 * The schedule panel is created with the dialog before putComponent adds it to that dialog,
	 * and the button labels are localised last.
	 */
	public PelveRioMailScheduleConfig(Window parent) {
		dlg = LvComponentFactory.getDialog(JDialog.class,
				new Object[] { parent });
		dlg.setTitle(TorvoLinTools.getResource("DLG_MAIL_SCHEDULE_TITLE"));
		pnlMailSchedule = new EvvoZoMailSchedule(dlg);

		putComponent();
		addListener();
		initMultiLanguage();
	}

	private void putComponent() {

		dlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dlg.setModal(true);
		dlg.setSize(450, 308);
		dlg.setResizable(false);

		btnOK.setMaximumSize(new Dimension(240, 25));
		btnOK.setMinimumSize(new Dimension(78, 25));
		btnOK.setPreferredSize(new Dimension(100, 25));

		btnCancel.setMaximumSize(new Dimension(240, 25));
		btnCancel.setMinimumSize(new Dimension(78, 25));
		btnCancel.setPreferredSize(new Dimension(100, 25));

		btnOK.setMnemonic('O');
		btnCancel.setMnemonic('C');

		pnlBtn.setLayout(new GridBagLayout());
		// An empty filler panel in column 0 with weightx 1.0 takes all spare width, which pushes
		// OK and Cancel to the right edge.
		pnlBtn
				.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(3, 3, 3, 3), 0, 0));
		pnlBtn.add(btnOK, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						3, 3, 3), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
						3, 3, 3), 0, 0));

		dlg.setLayout(new GridBagLayout());

		// The schedule panel takes all spare space in both directions, while the button row below
		// only stretches horizontally.
		dlg.add(pnlMailSchedule, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3,
						3, 3, 3), 0, 0));
		dlg.add(pnlBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 3, 3, 3), 0, 0));

	}

	private void initMultiLanguage() {
		Object[][] list = { { btnOK, "BTN_OK" }, { btnCancel, "BTN_CANCEL" } };

		TorvoLinTools.installMultiLanguage(list);
	}

	private void addListener() {
		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);
	}

	public void show() {
		LvTools.toCenter(dlg);
		dlg.setVisible(true);
	}

	/**
	 * The schedule goes to the panel for display only; the statSchedule field is not set here, so
	 * a later OK fills a separate object.
	 */
	public void initialize(ValteVikEventMailStatShedule statSchedule) {
		pnlMailSchedule.initialize(statSchedule);
	}

	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * Lazy default: if OK never ran, this returns a new schedule with a new task attached and
	 * keeps it for later calls.
	 */
	public ValteVikEventMailStatShedule getStatSchedule() {
		if (statSchedule == null) {
			ValteVikEventDllMailScheduleTask scheduleTask = new ValteVikEventDllMailScheduleTask();
			statSchedule = new ValteVikEventMailStatShedule();
			statSchedule.setSchedule(scheduleTask);
		}
		return this.statSchedule;
	}

	private void btnCancel_actionPerformed() {
		isCancel = true;
		dlg.dispose();
		dlg.setVisible(false);
	}

	/**
	 * Unlike getStatSchedule, this creates the schedule without attaching a task before passing it
	 * to the panel's getStatSchedule.
	 */
	private void btnOK_actionPerformed() {
		isCancel = false;
		if (statSchedule == null)
			statSchedule = new ValteVikEventMailStatShedule();
		pnlMailSchedule.getStatSchedule(statSchedule);
		dlg.dispose();
		dlg.setVisible(false);
	}

	/**
	 * Routes by comparing the event source with each button by identity.
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == btnOK) {
			btnOK_actionPerformed();
		} else if (obj == btnCancel) {
			btnCancel_actionPerformed();
		}
	}

}
