/*
 * Serves as a base for property dialogs on a dialog the caller supplies. It puts a tabbed pane in
 * the center, empty padding panels on all four sides, and an OK/Cancel row at the bottom right.
 * Subclasses add tabs to tbPaneCenter and override btnOK_actionPerformed and
 * btnApply_actionPerformed. The inner SymAction sends each button click to those methods by
 * comparing the event source. Construction lays out the dialog, wires listeners, localises labels
 * and then centers it. Apply starts disabled and gets a listener and a label, but is not added to
 * any panel here.
 */
package pelveRio;

import extend.lvComponent.LvComponentFactory;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import torvoLin.TorvoLinTools;

import telraNix.LvTools;

public class PelveRioProperty{

	// Declaration of variables

	//布局面板
	private JPanel pnlPadBottom = (JPanel)LvComponentFactory.getComponent(JPanel.class);
	private JPanel pnlPadLeft = (JPanel)LvComponentFactory.getComponent(JPanel.class);
	private JPanel pnlPadRight = (JPanel)LvComponentFactory.getComponent(JPanel.class);
	private JPanel pnlPadTop = (JPanel)LvComponentFactory.getComponent(JPanel.class);
	private JPanel pnlPadMain = (JPanel)LvComponentFactory.getComponent(JPanel.class);
	private JPanel pnlLayBottom = (JPanel)LvComponentFactory.getComponent(JPanel.class);
	private JPanel pnlLayButtons = (JPanel)LvComponentFactory.getComponent(JPanel.class);
	
	/**
	 * Protected so subclasses can read or change these buttons and the tab pane directly.
	 */
	protected JButton btnOK = (JButton) LvComponentFactory.getComponent(JButton.class);
	protected JButton btnCancel = (JButton)LvComponentFactory.getComponent(JButton.class);
	protected JButton btnApply = (JButton)LvComponentFactory.getComponent(JButton.class);

	protected JTabbedPane tbPaneCenter = (JTabbedPane)LvComponentFactory.getComponent(JTabbedPane.class);

	protected JDialog dlg = null;

	/**
	 * Modality is set before layout, and centering comes last, after jbInit has given the dialog
	 * its fixed 400x480 size.
	 */
	public PelveRioProperty(JDialog dlg,boolean iSModal) {
		this.dlg = dlg;
		this.dlg.setModal(iSModal);

		putComponents();

		LvTools.toCenter(this.dlg);
	}
	
	public JDialog getDialog()
	{
		return this.dlg;
	}

	private void putComponents() {

		try {
			jbInit();
		} catch (IOException ioe) {
		}

		// Localisation runs after jbInit, so the resource texts for BTN_OK, BTN_CANCEL and
		// BTN_APPLY replace the English labels set there.
		addActionListen();

		installMutiLanguage();
	}

	private void jbInit() throws IOException {

		//content pane
		Container contentPane = dlg.getContentPane();
		contentPane.setLayout(new BorderLayout());
		//dialog
		dlg.setSize(400, 480);
		dlg.setResizable(false);
		dlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		// Makes Enter trigger OK from any focused component in the dialog.
		dlg.getRootPane().setDefaultButton(btnOK);

		//padding panels
		pnlPadBottom.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));

		pnlPadTop.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));

		pnlPadLeft.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));

		pnlPadRight.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));

		pnlPadMain.setLayout(new BorderLayout(0, 5));

		contentPane.add(pnlPadBottom, BorderLayout.SOUTH);
		contentPane.add(pnlPadTop, BorderLayout.NORTH);
		contentPane.add(pnlPadLeft, BorderLayout.WEST);
		contentPane.add(pnlPadRight, BorderLayout.EAST);

		contentPane.add(pnlPadMain, BorderLayout.CENTER);

		pnlPadMain.add(tbPaneCenter, BorderLayout.CENTER);
		pnlPadMain.add(pnlLayBottom, BorderLayout.SOUTH);

		//buttons
		btnOK.setText("OK");
		btnOK.setMnemonic('O');
		btnOK.setFont(LvComponentFactory.getDefaultFont(Font.DIALOG, Font.PLAIN,12));
		

		btnCancel.setText("Cancel");
		btnCancel.setMnemonic('C');
		btnCancel.setFont(LvComponentFactory.getDefaultFont(Font.DIALOG, Font.PLAIN,12));

		btnApply.setText("Apply");
		btnApply.setMnemonic('A');
		btnApply.setFont(LvComponentFactory.getDefaultFont(Font.DIALOG, Font.PLAIN,12));
		btnApply.setEnabled(false);

		// With rows fixed at 1, GridLayout takes its column count from the number of children, so
		// the two buttons added get two equal-width cells 5 pixels apart.
		pnlLayButtons.setLayout(new GridLayout(1, 3, 5, 0));

		pnlLayButtons.add(btnOK);
		pnlLayButtons.add(btnCancel);

		//panel bottom panel
		pnlLayBottom.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 0));

		pnlLayBottom.add(pnlLayButtons);

	}

	private void addActionListen() {
		SymAction aSymAction = new SymAction();
		btnOK.addActionListener(aSymAction);
		btnCancel.addActionListener(aSymAction);
		btnApply.addActionListener(aSymAction);
	}

	/**
	 * Protected so subclasses can localise more components, and reInstallLanguage reruns it for
	 * the same three buttons.
	 */
	protected void installMutiLanguage() {
		Object[][] list = { { btnOK, "BTN_OK" }, { btnCancel, "BTN_CANCEL" },
				{ btnApply, "BTN_APPLY" } };

		TorvoLinTools.installMultiLanguage(list);
	}

	protected void reInstallLanguage() {
		installMutiLanguage();
	}
	
	public void setBtnApplyEnable(boolean b)
	{
		btnApply.setEnabled(b);
	}

	/**
	 * Does nothing here, so OK neither saves nor closes unless a subclass overrides it.
	 */
	public void btnOK_actionPerformed(ActionEvent e) {
		//overlap me
	}

	/**
	 * Hides and then disposes, so the modal setVisible call that showed the dialog returns.
	 */
	public void btnCancel_actionPerformed(ActionEvent e) {
		dlg.setVisible(false);
		dlg.dispose();
	}

	/**
	 * Greys Apply out again after an apply; an override keeps this only if it calls super.
	 */
	public void btnApply_actionPerformed(ActionEvent e) {
		//overlap me

		btnApply.setEnabled(false);

	}

	/**
	 * Inner class, so it calls the overridable handlers on the enclosing instance, and subclass
	 * versions run.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == btnOK) {
				btnOK_actionPerformed(e);
			} else if (obj == btnCancel) {
				btnCancel_actionPerformed(e);
			} else if (obj == btnApply) {
				btnApply_actionPerformed(e);
			}
		}
	}
}
