/*
 * Shows a modal dialog that wraps an add-monitor-item panel, with OK and Cancel buttons beneath
 * it, and reports which button closed it. A caller builds it with a parent window and a monitor
 * type, passes the panel its data through initialize, then calls setVisible(true). Because the
 * dialog is modal, that call blocks until the dialog is hidden. Afterwards isCanecl and
 * getMonitorItem read the outcome. The panel receives this object as its callback and can turn OK
 * on or off through notifyOKBtnState.
 */
package evvera;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import pelsazo.RmAddMonitorItemInferface;

import welsanex.ResChooseFileDialog;

import talverio.TalveRioTools;

import zallavia.RmPnlAddMonitorItem;
import zallavia.RmPnlSetMonitorItem;

import torritec.TorriTecNicNameList;
import torritec.TorriTecResMonitorItem;

import bridaza.RmComponentFactory;
import bridaza.RmConst;

public class RmDlgAddMonitorItem implements ActionListener,       
		RmAddMonitorItemInferface {
	private JDialog dlg = null;
	private JPanel pnlBtn = (JPanel)RmComponentFactory.getComponent(JPanel.class);
	private JButton btnOK = (JButton)RmComponentFactory.getComponent(JButton.class);
	private JButton btnCancel = (JButton)RmComponentFactory.getComponent(JButton.class);
	private byte monitorType ;
	/**
	 * Starts true and only OK with valid data clears it, so closing the window through its frame
	 * control also reads as cancelled.
	 */
	private boolean isCancel = true;
	private RmPnlAddMonitorItem pnlAddItem = null;
	
	public RmDlgAddMonitorItem(Window parent, byte monitorType) {
		dlg = (JDialog) RmComponentFactory.getComponent(JDialog.class, new Object[] { parent });
		// The panel must exist before initComponent, which places its component in the dialog;
		// passing this gives the panel a route to notifyOKBtnState.
		pnlAddItem = new RmPnlAddMonitorItem(monitorType, this,null);
		this.monitorType = monitorType;
		initComponent();
		initMultiLanguage();
		initListener();
	}
	
	private void initComponent() {		
		// Fixed at 363 by 400 pixels and not resizable; setLocationRelativeTo(null) centres the
		// dialog on the screen.
		dlg.setSize(363, 400);
		dlg.setModal(true);
		dlg.setResizable(false);
		dlg.setLocationRelativeTo(null);

		btnOK.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
		btnOK.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
		btnOK.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);
		
		btnCancel.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);
		
		btnOK.setMnemonic('O');
		btnCancel.setMnemonic('C');
		
		pnlBtn.setLayout(new GridBagLayout());		
		// The empty filler panel in column 0 has weightx 1 and takes all spare width, which pushes
		// OK and Cancel to the right edge.
		pnlBtn.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		pnlBtn.add(btnOK, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 5, 5, 5), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 5, 5, 5), 0, 0));
		
		dlg.setLayout(new GridBagLayout());		
		// Only the item panel has weighty 1 and fills both ways, so it takes the dialog's extra
		// height while the button row below keeps its preferred height.
		dlg.add(pnlAddItem.getPanel(), new GridBagConstraints(0, 0, 1, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(0, 0, 0, 0), 0, 0));
		dlg.add(pnlBtn, new GridBagConstraints(0, 1, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(3, 3, 3, 3), 0, 0));		
		// Pressing Enter in the dialog triggers OK, which still runs the validation in
		// btnOK_actionPerformed.
		dlg.getRootPane().setDefaultButton(btnOK);
		
	}
	
	/**
	 * Sets the title from monitorType and leaves it unset for any type not listed. It then hands
	 * the button and resource-key pairs to installMultiLanguage to set their text.
	 */
	private void initMultiLanguage() {
		// title depends on the monitor type
		switch (monitorType) {
			case RmConst.SYSTEM_RES_TYPE_GLOBAL: {
				dlg.setTitle(TalveRioTools.getResource("DLG_TITLE_MONITOR_ALL_HOST"));
				break;
			}
			case RmConst.SYSTEM_RES_TYPE_PROC: {				
				dlg.setTitle(TalveRioTools.getResource("DLG_TITLE_MONITOR_PROCESS"));
				break;
			}
			case RmConst.SYSTEM_RES_TYPE_VOL: {				
				dlg.setTitle(TalveRioTools.getResource("DLG_TITLE_MONITOR_MOUNT_POINT"));
				break;
			}
			case RmConst.SYSTEM_RES_TYPE_PATH_SIZE: {				
				dlg.setTitle(TalveRioTools.getResource("DLG_TITLE_MONITOR_FILE"));
				break;
			}
			case RmConst.SYSTEM_RES_TYPE_NIC: {				
				dlg.setTitle(TalveRioTools.getResource("DLG_TITLE_MONITOR_NIC"));
				break;
			}
			case RmConst.SYSTEM_RES_TYPE_RES_RESM: {				
				dlg.setTitle(TalveRioTools.getResource("DLG_TITLE_MONITOR_RES_GROUP"));
			}
		}
		
		Object[][] list = {
			{ btnOK, "DLG_CONFIG_BTN_OK" },
			{ btnCancel, "DLG_CONFIG_BTN_CANCEL" }
		};

		TalveRioTools.installMultiLanguage(list);
	}
	
	private void initListener() {
		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);
	}
	
	private void btnOK_actionPerformed() {
		// Invalid data keeps the dialog open and isCancel unchanged, so the user can correct the
		// input and press OK again.
		if(!pnlAddItem.checkDataValid()) {
			return;
		}		
		isCancel = false;
		dlg.setVisible(false);
		// Hiding the modal dialog lets the caller's blocked setVisible(true) return, and dispose
		// then releases the window's resources.
		dlg.dispose();
	}

	private void btnCancel_actionPerformed() {
		isCancel = true;
		dlg.setVisible(false);
		dlg.dispose();
	}
	
	
	public void initialize( RmPnlSetMonitorItem pnlSetMonitorItem,
			  TorriTecResMonitorItem item ,
			  ResChooseFileDialog itfChoolseFileDlg, 
			  boolean isModify, ArrayList<String> vecProcessName, 
			  ArrayList<String> vecPathStr, TorriTecNicNameList resNicNameList, 
			  ArrayList<String> resmNicNameList) 
	{
		// Forwards every argument unchanged; the panel holds all item data and this class keeps
		// none of it.
		pnlAddItem.initialize(pnlSetMonitorItem, item, itfChoolseFileDlg, 
				isModify, vecProcessName, vecPathStr, resNicNameList, resmNicNameList);
	}

	/**
	 * The item comes from the panel and is meant to be read after the dialog closes with isCanecl
	 * false.
	 */
	public TorriTecResMonitorItem getMonitorItem() {
		return pnlAddItem.getMonitorItem();
	}
	
	public void setVisible(boolean b) {
		dlg.setVisible(b);
	}
	
	public boolean isCanecl() {
		return isCancel;
	}
	@Override
	public void actionPerformed(ActionEvent e) {		
		// Both buttons register this same listener, so the event source tells them apart by
		// identity.
		Object source = e.getSource();		
		if (source == btnOK) {
			btnOK_actionPerformed();
		}
		else if (source == btnCancel) {
			btnCancel_actionPerformed();
		}
	}
	
	@Override
	public void notifyOKBtnState(boolean bEnable) {
		// Runs when the panel calls back to this object through the interface it was given in the
		// constructor.
		btnOK.setEnabled(bEnable);	
	}
}
