/*
 * Modal dialog for entering a mail address, built in the constructor from an EvvoZoMailAddress
 * panel above an OK/Cancel row. setParam must be called before OK is pressed, because the OK
 * handler uses both the server mail panel and the test-mail interface it stores. On OK with valid
 * input, the interface is first asked to run testMail on the server mail panel asynchronously.
 * Only if that call returns false is the address written to the panel's structure and testMail
 * called directly. Both buttons dispose the dialog.
 */
package pelveRio;

import config.InterfaceTestMail;

import extend.lvComponent.LvComponentFactory;

import java.awt.BorderLayout;
import java.awt.Container;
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

import evvoZo.EvvoZoMailAddress;
import evvoZo.EvvoZoServerMailSet;

import valteVik.ValteVikEventDllMsgMailAddress;

import telraNix.LvTools;

public class PelveRioMailAddress
{
	private JDialog dlg = null;
	private EvvoZoMailAddress mailAddressPanel = null;
	private JPanel pnlBotton = (JPanel) LvComponentFactory.getComponent(JPanel.class);
	private JButton btnOk = (JButton) LvComponentFactory.getComponent(JButton.class);
	private JButton btnCancel = (JButton) LvComponentFactory.getComponent(JButton.class);
	private EvvoZoServerMailSet pnlServerMail = null;
	private InterfaceTestMail itm = null;
	private Window parent = null;

	public PelveRioMailAddress(Window parent)
	{
		if (mailAddressPanel == null)
		{
			mailAddressPanel = new EvvoZoMailAddress();
		}

		this.parent = parent;

		this.putComponent();
		this.initMulLanguage();
		this.addActionListen();
	}

	/**
	 * If the panel holds no address structure yet, it is built from the current fields first.
	 */
	public ValteVikEventDllMsgMailAddress getMailAddress()
	{
		if (mailAddressPanel.getMailAddress() == null)
		{
			mailAddressPanel.setAddressStruct();
		}
		return mailAddressPanel.getMailAddress();
	}

	private void putComponent()
	{
		if (dlg == null)
		{
			// The dialog is owned by the window passed to the constructor.
			dlg = LvComponentFactory.getDialog(JDialog.class, new Object[]
			{ parent });
		}
		dlg.setSize(450, 180);
		dlg.setModal(true);
		dlg.setResizable(false);
		dlg.setTitle("Input mail address");
		// Closing through the window frame disposes the dialog, as Cancel does.
		dlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		btnOk.setText("Ok");
		btnCancel.setText("Cancel");

		LvTools.toCenter(dlg);

		Container c = dlg.getContentPane();

		pnlBotton.setLayout(new GridBagLayout());
		pnlBotton.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, -10, 2, 10), 0, 0));
		pnlBotton.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(3, 10, 2, 10), 0, 0));

		c.setLayout(new BorderLayout());
		c.add(mailAddressPanel.getPanel(), BorderLayout.CENTER);
		c.add(pnlBotton, BorderLayout.SOUTH);
	}

	private void initMulLanguage()
	{
		Object list[][] = new Object[][]
		{
				{ btnOk, "BTN_OK" }, { btnCancel, "BTN_CANCEL" }, { dlg, "DLG_INPUT_MAIL_ADDRESS" } };

		TorvoLinTools.installMultiLanguage(list);
	}

	private void addActionListen()
	{
		SymAction aSymAction = new SymAction();
		btnOk.addActionListener(aSymAction);
		btnCancel.addActionListener(aSymAction);
	}

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object obj = e.getSource();
			if (obj == btnOk)
				btnOk_actionPerformed();
			else if (obj == btnCancel)
				btnCancel_actionPerformed();
		}
	}

	private void btnOk_actionPerformed()
	{
		if (this.mailAddressPanel.checkDataValid())
		{
			// for test
			if (!itm.execAsyncMethod(pnlServerMail, "testMail", null))
			{
				this.mailAddressPanel.setAddressStruct();
				pnlServerMail.testMail();
			}
		}
		// Disposed whether or not the input passed validation.
		dlg.dispose();
	}

	private void btnCancel_actionPerformed()
	{
		dlg.dispose();
	}

	public JDialog getDlg()
	{
		return dlg;
	}
	public void setParam(EvvoZoServerMailSet pnlServerMailSet, InterfaceTestMail itm)
	{
		// Calls initTf on the address panel, then stores the server mail panel and test-mail
		// interface that the OK handler needs.
		this.mailAddressPanel.initTf();
		this.pnlServerMail = pnlServerMailSet;
		this.itm = itm;
	}
}
