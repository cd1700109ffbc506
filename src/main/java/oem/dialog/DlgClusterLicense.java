/*
 * Modal dialog that shows one license panel per server of a cluster, laid out in a grid and closed
 * by a single button. The constructor passes the server array to installComponents, which first
 * calls init to set window properties and wire the close button, then builds the grid.
 * actionPerformed disposes the window.
 */
package oem.dialog;

import com.oblenia.swing.RDialog;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import panel.PanelSrvOptLicense;

import server.IOServer;

import sys.RoseConst;

public final class DlgClusterLicense extends RDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Created with the field so that init can configure it before installComponents places it in
	 * the grid.
	 */
	private JButton btnClose = new JButton();

	public DlgClusterLicense(Window parent, IOServer[] ioSrvArray) {
		super(parent);
		installComponents(ioSrvArray);
	}
	
	private void installComponents(IOServer[] ioSrvArray) {
		init();
		JPanel pnl = new JPanel();
		pnl.setOpaque(false);
		pnl.setLayout(new GridBagLayout());
		
		// Null slots are skipped, so an empty or all-null array leaves only the spacer label and
		// the close button. Each panel gets RELATIVE x and y with width 1, so it follows the
		// previously added panel in the same row, and weight 1.0 lets the panels share the fixed
		// 330 by 360 window.
		for(IOServer ioSrv : ioSrvArray){
			if(null != ioSrv)
			{
				PanelSrvOptLicense licPnl = new PanelSrvOptLicense();
				licPnl.initialize(ioSrv.get_server_io_id());
				licPnl.setBorder(BorderFactory.createTitledBorder(ioSrv.getServerName()));
				pnl.add(licPnl, new GridBagConstraints(
						GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1,
						1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
						new Insets(20, 15, 0, 15),0,0));
			}
		}
		// A gridwidth of 0 is REMAINDER, so this empty label closes the row of panels and the
		// button below starts a new row.
		pnl.add(new JLabel(), new GridBagConstraints(
				GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,
				0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0),0,0));
		// Width and height REMAINDER make the button the last cell, anchored east.
		pnl.add(btnClose, new GridBagConstraints(
				GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,0,
				0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,
				new Insets(10, 0, 20, 15),0,0));
		add(pnl);
	}
	
	private void init(){
		setModal(true);
		setSize(330,360);
		setResizable(false);
		setLayout(new BorderLayout());
		setIconImage(GuiImages.icon_prcc_title.getImage());
		setTitle(GuiLanguageTools.getResource("DLG_TITLE_LICENSE_SETTING"));
		btnClose.addActionListener(this);
		btnClose.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnClose.setText(GuiLanguageTools.getResource("BTN_CLOSE"));
	}

	/**
	 * Only btnClose registers this listener, so any event here closes the dialog.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		dispose();
		
	}
	
}
