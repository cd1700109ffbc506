/*
 * Maps active-server dataset rules to standby-server rules in a document-modal dialog around
 * PanelRuleMapN2N. The caller runs initialize with both server names and rule lists, shows the
 * dialog, then reads isFinished and getRetList. OK accepts the panel's standby rules only when
 * both lists have the same length and every pair sharing a ruleId agrees on isDirRule; Cancel
 * clears any earlier result and leaves isFinished false.
 */
package dialog;

import com.oblenia.swing.RDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelRuleMapN2N;

import struct.struct_dataset_rule;

public class DlgRuleMapN2N extends RDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	private boolean isFinish = false;

	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();

	/**
	 * actRule is kept for the checks in sure; stdRule holds the panel's result only after OK has
	 * been pressed.
	 */
	private Vector<struct_dataset_rule> actRule;
	private Vector<struct_dataset_rule> stdRule;

	private PanelRuleMapN2N rulePnl = new PanelRuleMapN2N();

	public DlgRuleMapN2N(Window mw, String title) {
		super(mw);

		this.setTitle(title);
		this.installMutiLauguage();
		this.installComponent();

		this.setSize(650, 140);
		this.setMinimumSize(new Dimension(650, 140));
		this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
	}

	public void initialize(String actSrvName, String stdSrvName, Vector<struct_dataset_rule> rule,
			Vector<struct_dataset_rule> stdRule) {
		this.actRule = rule;
		rulePnl.initialize(actSrvName, stdSrvName, rule, stdRule);
	}

	void installComponent() {
		this.setLayout(new GridBagLayout());
		this.add(rulePnl, new GridBagConstraints(-1, -1, 0, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
		
		JPanel btnPnl = new JPanel();
		btnPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		btnPnl.add(btnOK);btnOK.addActionListener(this);
		btnCancel.addActionListener(this);
		btnPnl.add(btnCancel);
		this.add(btnPnl, new GridBagConstraints(-1, -1, 0, 0, 0, 1, GridBagConstraints.EAST,
				GridBagConstraints.BOTH, new Insets(10, 5, 10, 0), 0, 0));
	}

	void installMutiLauguage() {
		Object[][] list = { { btnOK, "BTN_OK" }, { btnCancel, "BTN_CANCEL" }, };
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	public boolean isFinished() {
		return isFinish;
	}
	public Vector<struct_dataset_rule> getRetList() {
		return stdRule;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == btnOK) {
			sure();
		} else if (obj == btnCancel) {
			cancel();
		}
	}
	/**
	 * Example: three active rules against two standby rules fail the count check; with equal
	 * counts, a ruleId that is a directory rule on one side and not on the other shows both paths
	 * and keeps the dialog open. Pairs are found by comparing every active rule with every standby
	 * rule.
	 */
	private void sure() {
		stdRule = rulePnl.getStdbyRule();
		if(actRule.size() != stdRule.size()) {
			Dlg.showMessage(this, "规则条数不匹配", JOptionPane.ERROR_MESSAGE, GuiLanguage.msgbox_title_error.toString(), JOptionPane.OK_OPTION);
			return;
		}
		for(struct_dataset_rule actRule : this.actRule ) {
			for( struct_dataset_rule stdRule : this.stdRule ) {
				if(actRule.ruleId == stdRule.ruleId) {
					if( actRule.isDirRule() != stdRule.isDirRule()) {
						Dlg.showMessage(this, GuiLanguage.msgbox_invalid_rule_path + "["+actRule.getPath()+","+stdRule.getPath()+"]", JOptionPane.ERROR_MESSAGE, GuiLanguage.msgbox_title_error.toString(), JOptionPane.OK_OPTION);
						return;
					}
				}
			}
		}
		
		isFinish = true;
		dispose();
	}
	private void cancel() {
		isFinish = false;
		// Clears the returned list in place, so a caller holding it from getRetList sees it empty.
		if(null != stdRule ) {
			stdRule.clear();
		}
		dispose();
	}
}
