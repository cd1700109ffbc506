/*
 * Dialog wrapping a PanelSetLicense: the caller passes the server list through initData, shows the
 * dialog, and then reads validLic. Only the close button records a result, by running the panel's
 * validity check before disposing, so closing the dialog any other way leaves validLic false.
 */
package wizard.config.xml;

import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import server.IOServer;

import wizard.config.ex.PanelSetLicense;

public class DlgLicenseSet extends RDialog implements ActionListener {

	private static final long		serialVersionUID	= 1L;
	private PanelSetLicense			pnlLic;
	private JButton					btnClose			= new JButton();

	/**
	 * Starts false and is set only in cancel.
	 */
	private boolean					isValid				= false;

	public DlgLicenseSet(Window parent) {
		super(parent);
		setTitle("设置lic");
		setPreferredSize(new Dimension(800, 600));
		setLayout(new BorderLayout());

		pnlLic = new PanelSetLicense(null, 5);
		this.add(pnlLic, BorderLayout.CENTER);

		/* 安装按钮容器 */
		JPanel btnPnl = new JPanel();
		btnPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 10));
		btnPnl.add(btnClose);

		btnClose.addActionListener(this);
		this.add(btnPnl, BorderLayout.SOUTH);
		installMutiLauguage();
	}

	public void initData(List<IOServer> ioSrvList) {
		pnlLic.initData(ioSrvList);
	}

	private void cancel() {
		// The check runs at close time, so it reflects what the user entered, and the result stays
		// available to validLic after dispose.
		isValid = pnlLic.checkDataValidity(true);
		dispose();
	}

	public boolean validLic() {
		return isValid;
	}

	/**
	 * 安装多语言
	 */
	private void installMutiLauguage() {
		/* 安装多语言 */
		Object[][] list = { { this, "STR_BROW_FILE" }, { btnClose, "BTN_CLOSE" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		Object src = e.getSource();
		if (src == btnClose) {
			cancel();
		}
	}

}
