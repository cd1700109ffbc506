/*
 * Shows a modal dialog where the user picks one of the given local IOServer entries from a combo
 * box and ticks whether remote data should be synchronized. Pressing OK opens a second
 * confirmation dialog. This dialog closes only if that confirmation succeeds, and then op becomes
 * 0; Cancel sets op to 2. Once the dialog is closed, the caller reads getOp, getSelectedServer and
 * isRemoteDataUseful, which return the state left in the controls.
 */
package dialog;

import com.oblenia.swing.RDialog;

import extend.comp.RLabel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import server.IOServer;

import sys.RoseConst;

import util.RoseTools;

public class DlgGlobalSwitchBack extends RDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private RLabel lbDesc = new RLabel();
	private JLabel lbForSelectSrv = new JLabel();
	private JComboBox<String> cmbLocalSrvs = new JComboBox<String>();
	private JCheckBox cb = new JCheckBox();
	/**
	 * Kept in the same order as the combo box entries, so a combo index is also an index into this
	 * list.
	 */
	private List<IOServer> localSrvList = null;
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	/**
	 * Result code: starts at 2, which Cancel also sets; only a confirmed OK sets 0.
	 */
	private int op = 2;
	
	/**
	 * The list must be non-null and non-empty. initComponents iterates it and then selects index
	 * 0, which JComboBox rejects with an IllegalArgumentException when it has no items.
	 */
	public DlgGlobalSwitchBack(List<IOServer> localSrvList) {
		this.localSrvList = localSrvList;
		installComponents();
		initComponents();
	}
	
	public int getOp() {
		return op;
	}
	
	/**
	 * Maps the combo index straight into localSrvList and returns null when nothing is selected
	 * (index -1).
	 */
	public IOServer getSelectedServer() {
		int selIndex = cmbLocalSrvs.getSelectedIndex();
		return -1 == selIndex ? null : localSrvList.get(selIndex);
	}
	
	public boolean isRemoteDataUseful() {
		return cb.isSelected();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == btnOK) {
			sure();
		} else if (source == btnCancel) {
			cancel();
		}
	}
	
	/**
	 * Centres the confirmation dialog with RoseTools and reads isConfirmed once setVisible
	 * returns. If the user does not confirm, this dialog stays open and op keeps its value.
	 */
	private void sure() {
		DlgConfirm dlg = new DlgConfirm(this, 
				GuiLanguageTools.getResource("TXT_CONFIRM_CODE"), 
				GuiLanguageTools.getResource("TXT_GLOBAL_SWITCH"));
		
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		if (dlg.isConfirmed()) {
			op = 0;
			dispose();
		}
	}
	
	private void cancel() {
		op = 2;
		dispose();
	}
	
	/**
	 * Lays out one column: the description, host row and check box each span the full width, since
	 * gridwidth 0 is REMAINDER. On the last row OK has gridwidth -1 (RELATIVE) and weight 1, so it
	 * takes up the spare space and anchors against Cancel at the right. Cancel ends the row.
	 */
	private void installComponents() {
		setLayout(new java.awt.GridBagLayout());
		int hgap = 10;
	    int vgap = 20;
	    int border = 20;
	    
	    this.add(lbDesc, 
	    		new java.awt.GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
		    			0, 1, 0d, 0d, java.awt.GridBagConstraints.NORTHWEST, 
		    			java.awt.GridBagConstraints.BOTH, 
		    			new java.awt.Insets(border, border, 0, border), 0, 0));
	    
	    // The host label keeps its preferred width on the left and the combo fills the rest, hgap
	    // pixels apart.
	    JPanel pnl = new JPanel();
	    pnl.setLayout(new java.awt.BorderLayout(hgap,0));
	    // Transparent, so the dialog's white background shows behind the host row.
	    pnl.setOpaque(false);
	    pnl.add(lbForSelectSrv,java.awt.BorderLayout.WEST);
	    pnl.add(cmbLocalSrvs,java.awt.BorderLayout.CENTER);
	    this.add(pnl, 
	    		new java.awt.GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
		    			0, 1, 0d, 0d, java.awt.GridBagConstraints.NORTHWEST, 
		    			java.awt.GridBagConstraints.HORIZONTAL, 
		    			new java.awt.Insets(vgap, border, 0, border), 0, 0));
	    
	    this.add(this.cb, 
	    		new java.awt.GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
	    			0, 1, 0d, 0d, java.awt.GridBagConstraints.NORTHWEST, 
	    			java.awt.GridBagConstraints.NONE, new java.awt.Insets(vgap,border,0,border), 0, 0));
	    
	    this.add(btnOK, 
	    		new java.awt.GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
		    			-1, 1, 1d, 1d, java.awt.GridBagConstraints.EAST, 
		    			java.awt.GridBagConstraints.NONE, 
		    			new java.awt.Insets(vgap, 0, border, 0), 0, 0));
	    
	    this.add(btnCancel, 
	    		new java.awt.GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
		    			0, 0, 0d, 0d, java.awt.GridBagConstraints.EAST, 
		    			java.awt.GridBagConstraints.NONE, 
		    			new java.awt.Insets(vgap, hgap, border, border), 0, 0));
	}
	
	private void initComponents() {
		this.setTitle(GuiLanguageTools.getResource("TXT_GLOBAL_SWITCH"));
		setBackground(Color.WHITE);
		// A fixed size of 400 by 210 is set instead of packing.
		this.setSize(400, 210);
		this.setModal(true);
		
		lbDesc.setText(GuiLanguageTools.getResource("DESC_SWITCH_BACK"));
		
		lbForSelectSrv.setText(GuiLanguageTools.getResource("LB_HOST"));
		
		for (IOServer ioServer : localSrvList) {
			cmbLocalSrvs.addItem(ioServer.getServerName());
		}
		cmbLocalSrvs.setSelectedIndex(0);
		cb.setText(GuiLanguageTools.getResource("SYNC_REMOTE_DATA"));
		// Ticked by default, so isRemoteDataUseful returns true unless the user clears it.
		cb.setSelected(true);
		
		initButtons();
	}
	
	/**
	 * Both buttons use this dialog as listener and share the preferred size from RoseConst. Each
	 * also gets a keyboard mnemonic.
	 */
	private void initButtons() {
		btnOK.setMnemonic('O');
	    btnOK.addActionListener(this);
	    btnOK.setPreferredSize(RoseConst.BTN_PRE_SIZE);
	    btnOK.setText(GuiLanguageTools.getResource("BTN_OK"));
	    
	    btnCancel.setMnemonic('C');
	    btnCancel.addActionListener(this);
	    btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
	    btnCancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
	    
	}
}
