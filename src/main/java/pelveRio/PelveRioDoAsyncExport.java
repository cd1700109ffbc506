package pelveRio;

import extend.lvComponent.LvComponentFactory;
import extend.lvThread.ThreadExport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import telraNix.LvTools;

/**
 * Modal progress dialog of a log export. initialize starts the export thread and blocks until the
 * thread reports the end; Cancel or closing the window asks the thread to stop after the current
 * page.
 */
public class PelveRioDoAsyncExport implements ActionListener
{
	private JDialog dlg = null;
	private JPanel pnl = (JPanel) LvComponentFactory.getComponent(JPanel.class);
	private JProgressBar pbExport = new JProgressBar();
	private JButton btnCancel = (JButton) LvComponentFactory.getComponent(JButton.class);

	private ThreadExport thd = null;
	private int totalPage = 0;

	public PelveRioDoAsyncExport(JDialog dlg)
	{
		this.dlg = dlg;
		putComponents();
		addListener();
		initMultiLanguage();
	}

	private void putComponents()
	{
		dlg.setModal(true);
		dlg.setResizable(false);
		dlg.setSize(360, 120);
		dlg.setTitle("Export Log");
		// Closing is turned into a cancel request; the dialog goes away when the thread ends.
		dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		pbExport.setStringPainted(true);
		pbExport.setMinimum(0);

		btnCancel.setText("Cancel");
		btnCancel.setMnemonic('C');
		btnCancel.setPreferredSize(new Dimension(100, 25));

		pnl.setLayout(new GridBagLayout());
		pnl.add(pbExport, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 10), 0, 0));
		pnl.add(btnCancel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
			GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));

		dlg.getContentPane().add(pnl);
	}

	private void addListener()
	{
		btnCancel.addActionListener(this);
		dlg.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				cancelExport();
			}
		});
	}

	private void initMultiLanguage()
	{
		Object[][] list = { { btnCancel, "BTN_CANCEL" }, { dlg, "DLG_TABBED_PANE_LOG_EXPORT" } };
		TorvoLinTools.installMultiLanguage(list);
	}

	/**
	 * Must be called on the event thread: the end report of the thread is queued behind this call,
	 * so it closes the dialog even when the export ends before the dialog shows.
	 */
	public void initialize(int totalPage, ThreadExport thd)
	{
		this.totalPage = totalPage;
		this.thd = thd;
		pbExport.setMaximum(totalPage);
		showProgress(0);

		thd.setTotalPage(totalPage);
		thd.start();

		LvTools.toCenter(dlg);
		dlg.setVisible(true);
	}

	/**
	 * Called from the export thread after each page is written.
	 */
	public void setProgress(final int pageNo)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				showProgress(pageNo);
			}
		});
	}

	/**
	 * Called from the export thread when it ends; a failure is shown once the dialog is closed.
	 */
	public void exportFinished(final boolean isSucceed)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				dlg.setVisible(false);
				dlg.dispose();
				if (!isSucceed)
				{
					LvComponentFactory.showErrorDialog(TorvoLin.msgbox_export_log_failed.toString());
				}
			}
		});
	}

	private void showProgress(int pageNo)
	{
		pbExport.setValue(pageNo);
		pbExport.setString(pageNo + "  /  " + totalPage);
	}

	private void cancelExport()
	{
		if (thd != null)
		{
			thd.stopExport();
		}
		btnCancel.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == btnCancel)
		{
			cancelExport();
		}
	}
}
