/*
 * Swing panel that edits the global switchover and takeover policy held in a StructResGlobal:
 * updateData copies a record into the controls and buildData writes the controls back into a
 * record. The constructor lays out nested GridBagLayout panels, then wires listeners and
 * placeholder texts, then hands resource keys to GuiLanguageTools. Item listeners cascade enabled
 * states: the shutdown-take checkbox gates the delay, data-same, connection and policy controls,
 * and the single-start checkbox gates its timeout field and the default-host combo. isBindData,
 * oldSelectedRadioButton and shutTakePolicyValue carry state between the listeners, updateData and
 * buildData.
 */
package panel;

import com.oblenia.swing.RTextField2;
import com.oblenia.swing.RTitledBorderPanel;

import dialog.DlgConfirm;
import dialog.DlgGlobalShutTakePolicy;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import struct.StructResGlobal;

import sys.RoseConst;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class PanelGlobalPolicy extends JPanel {

	private static final long serialVersionUID = 4179022749238239940L;
	
	// 接管策略.
	private JPanel pnlShutDownTake = new JPanel();
	private JCheckBox cbShutDownTake = new JCheckBox();
	
	private JPanel pnlShutdownTakeDelay = new JPanel();
	private JCheckBox cbShutdownTakeDelay = new JCheckBox();
	private RTextField2 rtfShutTakeDelay = new RTextField2();
	private JLabel lblShutTakeWaitTime = new JLabel();
	
	private JPanel pnlBtnsShutDataSame = new JPanel();
	private JLabel lblDataSamePolicy = new JLabel();
	private JRadioButton rbShutDataSameStrict = new JRadioButton();
	private JRadioButton rbShutDataSameLogic = new JRadioButton();
	private JRadioButton rbShutDataSameNone = new JRadioButton();
	private ButtonGroup btnGrpShutDataSame = new ButtonGroup();
	
	private JCheckBox cbShutdownConn = new JCheckBox();
	
	private JPanel pnlShutTakePolicy = new JPanel();
	private JLabel lblShutTakePolicy = new JLabel();
	private RTextField2 rtfShutTakePolicy = new RTextField2();
	private JButton btShutTakePolicy = new JButton();
	
	/**
	 * These five labels are never added to the panel; they are passed with resource keys to
	 * installMultiLanguage, and convertShutTakePolicy2Str reads their text to show a policy number
	 * as words.
	 */
	private JLabel lblTxtRole  = new JLabel(); 
	private JLabel lblTxtDataRole  = new JLabel();
	private JLabel lblTxtAppRole = new JLabel();
	private JLabel lblTxtAppDataRole = new JLabel();
	private JLabel lblTxtDataAppRole = new JLabel();
	
	private JPanel pnlSingleStart = new JPanel();
	private JCheckBox cbSingleStart = new JCheckBox(); 
	private RTextField2 rtfSingleStart = new RTextField2();
	private JLabel lblSingleStart = new JLabel();
	
	private JCheckBox cbDefHostTakeover = new JCheckBox();
	private JLabel lblConflictDef = new JLabel();
	private JComboBox<RoseObject> cmbDefSrvs = new JComboBox<RoseObject>();
	
	
	private JCheckBox cbSingleConn = new JCheckBox();
	private JCheckBox cbErrorSwitch = new JCheckBox();
	private JCheckBox cbSyncTime = new JCheckBox();
	private JCheckBox cbSwitchConn = new JCheckBox();
	// 双活重连策略
	private JPanel pnlSwitchConnPolicy = new JPanel();
	private JLabel lblSwitchConnPolicy = new JLabel();
	private JRadioButton rbSwitchConnL2R = new JRadioButton();
	private JRadioButton rbSwitchConnBoth = new JRadioButton();
	private JRadioButton rbSwitchConnR2L = new JRadioButton();
	private ButtonGroup btnGrpSwitchConnPolicy = new ButtonGroup();
	
	/**
	 * Last data-same radio button accepted, so that a declined confirmation on the "none" option
	 * can reselect it; set by updateData, buildData and the click listener.
	 */
	private JRadioButton oldSelectedRadioButton = null;
	/**
	 * Last value given to setAboutConnectionComponentsEnbale; shutTakeEnable ANDs it into the
	 * data-same radio states so ticking the shutdown-take box cannot enable them while it is
	 * false.
	 */
	private boolean isBindData = false;
	  
	private Window owner = null;
	/**
	 * Shutdown-take policy code kept outside any widget, because the text field only shows its
	 * label; loaded by updateData, changed by the policy dialog and written out by buildData.
	 */
	private int shutTakePolicyValue = 3;
	
	/**
	 * The three setup steps run in this order: layout first, then listeners and defaults, then
	 * language keys for the same components.
	 */
	public PanelGlobalPolicy(Window win) {
		super();
		owner = win;
		installComponents();
		updateComponents();
		initMultiLanguage();
	}
	
	// 根据是否绑定数据设置连接相关控件的可用状态
	public void setAboutConnectionComponentsEnbale(boolean isEnable){
		 // Each radio and checkbox also requires its parent checkbox to be selected, so passing
		 // true does not enable controls whose section is switched off. Strict is never enabled
		 // for the Hytera build, and None also needs RoseTools.showNoneTakeOver to equal 1.
		 isBindData = isEnable;
		 rbShutDataSameStrict.setEnabled(isEnable && !RoseConst.isOEMHytera && cbShutDownTake.isSelected());
		 rbShutDataSameLogic.setEnabled(isEnable && cbShutDownTake.isSelected());
		 rbShutDataSameNone.setEnabled(isEnable && !RoseConst.isOEMHytera 
				 && (RoseTools.showNoneTakeOver == 1 ) && cbShutDownTake.isSelected());
		 cbShutdownConn.setEnabled(isEnable && cbShutDownTake.isSelected());
		 cbSwitchConn.setEnabled(isEnable);
		 cbSingleConn.setEnabled(isEnable && cbSingleStart.isSelected());
		 setAboutStartRevertConnComponentsEnable(isEnable&&cbSwitchConn.isSelected());
	}
	
	/**
	 * A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component given 0 ends its row,
	 * while a width of 1 keeps the next component on the same row; for example, lblConflictDef
	 * (width 1) and cmbDefSrvs (width 0) share one row.
	 */
	private void installComponents() {
		this.setLayout(new GridBagLayout());
		
		this.add(cbErrorSwitch, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		
		// 接管策略
		this.add(pnlShutDownTake, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		
		// 单活配置冲突调整.
		if(RoseConst.isOEMHytera){
			// In the Hytera build the default-host checkbox, label and combo sit above the
			// single-start row; the non-Hytera branch below adds the same label and combo after it
			// with a 25-pixel indent, and the two conditions are complementary, so each is added
			// once.
			this.add(cbDefHostTakeover, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
					0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
			this.add(lblConflictDef, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
					0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
			this.add(cmbDefSrvs, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
					0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		}
		
		// 主机启动后隔...秒启动应用
		this.add(pnlSingleStart, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
		// 其他情况下冲突调整默认主机放在单活启动设置之后.
		if(!RoseConst.isOEMHytera){
			this.add(lblConflictDef, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
					0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 0, 0), 0, 0));
			this.add(cmbDefSrvs, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
					0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		}
		
		this.add(cbSingleConn, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
		
		this.add(cbSyncTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
				
		this.add(cbSwitchConn, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(pnlSwitchConnPolicy, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		
		// 接管策略区域布局
		pnlShutDownTake.setLayout(new GridBagLayout());
		
		// --> 延时t秒
		pnlShutDownTake.add(pnlShutdownTakeDelay, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// --> same data policy
		pnlShutDownTake.add(pnlBtnsShutDataSame, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		
		pnlShutDownTake.add(cbShutdownConn, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
		// --> pnlShutTakePolicy
		pnlShutDownTake.add(pnlShutTakePolicy, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0));
		// Filler with weightx 1 that takes the spare width, keeping the policy row at the left of
		// the bordered area.
		pnlShutDownTake.add(new JPanel(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		// 接管延时区域
		pnlShutdownTakeDelay.setLayout(new GridBagLayout());
		pnlShutdownTakeDelay.add(cbShutdownTakeDelay, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlShutdownTakeDelay.add(rtfShutTakeDelay, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlShutdownTakeDelay.add(lblShutTakeWaitTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
		// Same data policy
		pnlBtnsShutDataSame.setLayout(new GridBagLayout());
		pnlBtnsShutDataSame.add(lblDataSamePolicy, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlBtnsShutDataSame.add(rbShutDataSameStrict, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlBtnsShutDataSame.add(rbShutDataSameLogic, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlBtnsShutDataSame.add(rbShutDataSameNone, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
		// ShutTakePolicy 设置区域
		pnlShutTakePolicy.setLayout(new GridBagLayout());
		pnlShutTakePolicy.add(lblShutTakePolicy, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlShutTakePolicy.add(rtfShutTakePolicy, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlShutTakePolicy.add(btShutTakePolicy, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
		// 主机启动后隔...秒启动应用
		pnlSingleStart.setLayout(new GridBagLayout());
		pnlSingleStart.add(cbSingleStart, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlSingleStart.add(rtfSingleStart, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlSingleStart.add(lblSingleStart, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
				
		// 双活重连策略
		pnlSwitchConnPolicy.setLayout(new GridBagLayout());
		pnlSwitchConnPolicy.add(rbSwitchConnL2R, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		pnlSwitchConnPolicy.add(rbSwitchConnBoth, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		pnlSwitchConnPolicy.add(rbSwitchConnR2L, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		
		// Final filler with weightx and weighty 1 absorbs the extra space so all rows stay packed
		// at the top-left.
		this.add(new JPanel(), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	
	
	/**
	 * One SelectChangeListener and one BtnClickListener instance are shared by all the controls;
	 * each dispatches on the event source.
	 */
	private void updateComponents() {
		// The shutdown-take checkbox is placed into the border of its own section, so ticking it
		// is what enables the controls inside.
		pnlShutDownTake.setBorder(new RTitledBorderPanel(cbShutDownTake, pnlShutDownTake));
		
		
		SelectChangeListener l = new SelectChangeListener();
		BtnClickListener bcl = new BtnClickListener();
		
		// 主备接管策略
		cbShutDownTake.addItemListener(l);
		cbShutDownTake.setText("ShutDownTake");
		
		// 错误切换
		cbErrorSwitch.addItemListener(l);
		cbErrorSwitch.setSelected(false);
		cbErrorSwitch.setText("Error Switch");
		
		// 同步时间
		cbSyncTime.addItemListener(l);
		cbSyncTime.setSelected(false);
		cbSyncTime.setText("syncTime");
		
		// 重连策略
		cbSwitchConn.addItemListener(l);
		cbSwitchConn.setSelected(false);
		cbSwitchConn.setText("SwitchConn");
		
		lblShutTakeWaitTime.setText("S shut down take over operation.");
		
		cbShutdownTakeDelay.addItemListener(l);
		cbShutdownTakeDelay.setSelected(false);	
		cbShutdownTakeDelay.setEnabled(false);	
		cbShutdownTakeDelay.setText("When HBT timeout,after wait");
		
		btnGrpShutDataSame.add(rbShutDataSameStrict);
		btnGrpShutDataSame.add(rbShutDataSameLogic);
		btnGrpShutDataSame.add(rbShutDataSameNone);
		
		rbShutDataSameStrict.setText("ShutDataSameStrict");
		rbShutDataSameStrict.setEnabled(false);
		rbShutDataSameStrict.addActionListener(bcl);
		// Only Strict gets an item listener: it fires on both select and deselect, so choosing
		// Logic or None, which deselects Strict inside the ButtonGroup, also re-enables the delay
		// checkbox.
		rbShutDataSameStrict.addItemListener(l);
		
		rbShutDataSameLogic.setText("ShutDataSameLogic");
		rbShutDataSameLogic.setEnabled(false);
		rbShutDataSameLogic.addActionListener(bcl);
		
		rbShutDataSameNone.setText("ShutDataSameNone");
		rbShutDataSameNone.setEnabled(false);
		rbShutDataSameNone.addActionListener(bcl);
		
		cbShutdownConn.setSelected(false);
		cbShutdownConn.setText("ShutdownConn");
		cbShutdownConn.setEnabled(false);
		
		lblShutTakePolicy.setText("ShutTakePolicy:");
		rtfShutTakePolicy.setEnabled(false);
		rtfShutTakePolicy.setEditable(false);
		rtfShutTakePolicy.setPreferredSize(new Dimension(200,22));
		
		btShutTakePolicy.addActionListener(bcl);
		btShutTakePolicy.setEnabled(false);
		btShutTakePolicy.setText("Set");

		cbSingleStart.addItemListener(l);
		cbSingleStart.setSelected(false);
		cbSingleStart.setText("After host started, wait");
		
		cbSingleConn.setSelected(false);
		cbSingleConn.setText("SingleConn");
		cbSingleConn.setEnabled(false);

		lblSingleStart.setText("sec, start application");
		
		lblConflictDef.setText("Default host for adjusting conflict:");
		lblConflictDef.setEnabled(RoseConst.isOEMHytera);
		
		Dimension prefSize = new Dimension(50, 22);
		rtfShutTakeDelay.setPreferredSize(prefSize);
		rtfShutTakeDelay.setEnabled(false);
		rtfShutTakeDelay.setDigtalInput();
		// Hytera builds default the takeover delay to 15 seconds; others use
		// RoseConst.SHUTDOWN_TIMEOUT_DEF, with bounds 10 to 10000 passed alongside.
		final int defValue = RoseConst.isOEMHytera ? 15 : RoseConst.SHUTDOWN_TIMEOUT_DEF;
		rtfShutTakeDelay.setInputRange(10, 10000, defValue);
		
		rtfSingleStart.setPreferredSize(prefSize);
		rtfSingleStart.setEnabled(false);
		rtfSingleStart.setDigtalInput();
		// Single-start wait gets the same 10 to 10000 bounds, with a default of 30 for the
		// GoldWind build and 60 otherwise.
		rtfSingleStart.setInputRange(10, 10000, (RoseConst.isOemGoldWind? 30: 60));
		
		cbDefHostTakeover.setEnabled(true);
		cmbDefSrvs.setEnabled(true);
		
		lblSwitchConnPolicy.setText("SwitchConnPolicy");
		rbSwitchConnL2R.setEnabled(false);
		rbSwitchConnL2R.setText("L2R");
		rbSwitchConnBoth.setEnabled(false);
		rbSwitchConnBoth.setText("Both");
		rbSwitchConnR2L.setEnabled(false);
		rbSwitchConnR2L.setText("R2L");
		btnGrpSwitchConnPolicy.add(rbSwitchConnL2R);
		btnGrpSwitchConnPolicy.add(rbSwitchConnBoth);
		btnGrpSwitchConnPolicy.add(rbSwitchConnR2L);
	}
	
	/**
	 * Unlike the listener paths, this sets most controls from isEnable alone without checking
	 * cbShutDownTake, cbSingleStart or cbSwitchConn; only the delay field still follows its
	 * checkbox, and Strict and None keep their build rules. The parent checkboxes reapply their
	 * rules on their next state change.
	 */
	public void setEnableState(boolean isEnable){
		cbShutDownTake.setEnabled(isEnable);
		cbErrorSwitch.setEnabled(isEnable);
		cbSyncTime.setEnabled(isEnable);
		cbSwitchConn.setEnabled(isEnable);
		cbShutdownTakeDelay.setEnabled(isEnable);
		cbShutdownConn.setEnabled(isEnable);
		rtfShutTakePolicy.setEnabled(isEnable);
		btShutTakePolicy.setEnabled(isEnable);
		rbShutDataSameStrict.setEnabled(isEnable && !RoseConst.isOEMHytera);
		rbShutDataSameLogic.setEnabled(isEnable);
		rbShutDataSameNone.setEnabled(isEnable && !RoseConst.isOEMHytera 
				&& (RoseTools.showNoneTakeOver == 1));
		cbSingleStart.setEnabled(isEnable);
		cbSingleConn.setEnabled(isEnable);
		rtfShutTakeDelay.setEnabled(cbShutdownTakeDelay.isSelected() && isEnable);
		rtfSingleStart.setEnabled(isEnable);
		cbDefHostTakeover.setEnabled(isEnable);
		cmbDefSrvs.setEnabled(isEnable);
		rbSwitchConnL2R.setEnabled(isEnable);
		rbSwitchConnBoth.setEnabled(isEnable);
		rbSwitchConnR2L.setEnabled(isEnable);
		lblConflictDef.setEnabled(isEnable);
		lblDataSamePolicy.setEnabled(isEnable);
		lblShutTakePolicy.setEnabled(isEnable);
		lblShutTakeWaitTime.setEnabled(isEnable);
		lblSingleStart.setEnabled(isEnable);
		lblSwitchConnPolicy.setEnabled(isEnable);
	}
	
	private class BtnClickListener implements ActionListener{
		/**
		 * Action events come from user clicks, not from setSelected, so updateData can select
		 * radios without triggering the confirmation below.
		 */
		public void actionPerformed(ActionEvent e) {
			if(e.getSource()==btShutTakePolicy){
				btShutTakePolicyClick();
			}else if(e.getSource() == rbShutDataSameStrict){
				oldSelectedRadioButton = rbShutDataSameStrict;
			}else if(e.getSource() == rbShutDataSameLogic){
				{ oldSelectedRadioButton = rbShutDataSameLogic; cbShutdownTakeDelay.setSelected(true); }
			}else if(e.getSource() == rbShutDataSameNone){
				// Asks only when None is newly chosen. If the user declines and a previous choice
				// exists, reselecting it moves the ButtonGroup off None; if there is no previous
				// choice, the else branch records None anyway.
				if(rbShutDataSameNone.isSelected() && (oldSelectedRadioButton != rbShutDataSameNone)){
					boolean isConfirmed = showConfirmDialog("CFM_SINGLE_START");
					if(!isConfirmed && null != oldSelectedRadioButton){
						oldSelectedRadioButton.setSelected(true);
						return;
					}else{
						oldSelectedRadioButton = rbShutDataSameNone;
					}
				} 
			}
		}
	}
	
	/**
	 * Item events fire on programmatic setSelected as well, so updateData also drives these enable
	 * rules, but only when a state actually changes.
	 */
	private class SelectChangeListener implements ItemListener{
		public void itemStateChanged(ItemEvent e) {
			if(e.getSource() == cbShutdownTakeDelay){
				boolean b = cbShutdownTakeDelay.isSelected();
				rtfShutTakeDelay.setEnabled(b);
			}else if(e.getSource()==cbSingleStart){
				boolean b = cbSingleStart.isSelected();
				rtfSingleStart.setEnabled(b);
				
				if(!RoseConst.isOEMHytera){
					lblConflictDef.setEnabled(b);
					cmbDefSrvs.setEnabled(b);
				}
				
				// cbSwitchConn's enabled state reflects the last
				// setAboutConnectionComponentsEnbale or setEnableState call, so single-connect
				// stays off whenever connection controls are disabled.
				cbSingleConn.setEnabled(b && cbSwitchConn.isEnabled());
				
			}else if(e.getSource()==cbSwitchConn){
				boolean b = cbSwitchConn.isSelected();
				setAboutStartRevertConnComponentsEnable(b);
			}else if(e.getSource()==cbShutDownTake){
				shutTakeEnable(cbShutDownTake.isSelected());
			}else if(e.getSource() == rbShutDataSameStrict){
				rbShutDataSameStrictItemChanged();
			}
		}
	}
	
	/**
	 * Strict data-sameness excludes a takeover delay: selecting it clears the delay checkbox,
	 * whose own item event then disables the delay field; deselecting Strict enables the checkbox
	 * again without ticking it.
	 */
	private void rbShutDataSameStrictItemChanged(){
		cbShutdownTakeDelay.setEnabled(!rbShutDataSameStrict.isSelected());
		if(rbShutDataSameStrict.isSelected()){
			cbShutdownTakeDelay.setSelected(false);
			cbShutdownTakeDelay.setEnabled(false);
		}
	}
	
	private void setAboutStartRevertConnComponentsEnable(boolean isEnable){
		rbSwitchConnL2R.setEnabled(isEnable);
		rbSwitchConnBoth.setEnabled(isEnable);
		rbSwitchConnR2L.setEnabled(isEnable);
	}
	
	/**
	 * The checkbox state is set before the delay field is computed, because the field depends on
	 * the checkbox being selected.
	 */
	private void shutTakeEnable(boolean isEnable){
		cbShutdownTakeDelay.setEnabled(!rbShutDataSameStrict.isSelected() && isEnable);
		rtfShutTakeDelay.setEnabled(cbShutdownTakeDelay.isSelected() && isEnable);
		lblShutTakeWaitTime.setEnabled(isEnable);
		rbShutDataSameStrict.setEnabled(isEnable && !RoseConst.isOEMHytera && isBindData);
		rbShutDataSameLogic.setEnabled(isEnable && isBindData);
		rbShutDataSameNone.setEnabled(isEnable && !RoseConst.isOEMHytera 
				&& (RoseTools.showNoneTakeOver == 1)&& isBindData);
		cbShutdownConn.setEnabled(isEnable);
		btShutTakePolicy.setEnabled(isEnable);
		rtfShutTakePolicy.setEnabled(isEnable);
	}
	
	/**
	 * Codes 0 to 4 map to the hidden labels, with 3 showing the data-then-app text and 4 the
	 * app-then-data text; any other code gives an empty string.
	 */
	private String convertShutTakePolicy2Str(int policy){
		if(policy == 0){
			return lblTxtRole.getText();
		}else if(policy == 1){
			return lblTxtDataRole.getText();
		}else if(policy == 2){
			return lblTxtAppRole.getText();
		}else if(policy == 4){
			return lblTxtAppDataRole.getText();
		}else if(policy == 3){
			return lblTxtDataAppRole.getText();
		}else{
			return "";
		}
	}
	
	/**
	 * Load order matters: cbShutDownTake is set near the end, and if its state changes its
	 * listener calls shutTakeEnable, which recomputes the delay field state set earlier from
	 * isShutdownTake.
	 */
	public void updateData(StructResGlobal g, String selectGrpStr, String otherGrpStr) {
		cbErrorSwitch.setSelected(g.isErrorSwitch());
		// A stored timeout of 0 means no delay; the field then shows
		// RoseConst.SHUTTAKE_TIMEOUT_GLOBAL_DEF and the checkbox is left as it was.
		if (g.getShutTimeout() != 0) {
			cbShutdownTakeDelay.setSelected(true);
			rtfShutTakeDelay.setText(Integer.toString(g.getShutTimeout()));
		} else {
			rtfShutTakeDelay.setText(Integer.toString(RoseConst.SHUTTAKE_TIMEOUT_GLOBAL_DEF));
		}
		
		// 时间同步
		cbSyncTime.setSelected(g.isSyncTime());
		
		rtfShutTakeDelay.setEnabled(g.isShutdownTake());

		cbSingleStart.setSelected(g.isSingleStart());

		// ShutdownTake
		cbShutdownConn.setSelected(g.isShutdownConn());
		
		// shuttakePolicy
		shutTakePolicyValue = g.getShutTakePolicy();
		rtfShutTakePolicy.setText(convertShutTakePolicy2Str(shutTakePolicyValue));
		
		cbSingleConn.setSelected(g.isSingleConn());
		cbSwitchConn.setSelected(g.isSwitchConn());

		rtfSingleStart.setText(Integer.toString(g.getSingleTimeout()));
		rtfSingleStart.setEnabled(g.isSingleStart());

		cbShutDownTake.setSelected(g.isShutdownTake());
		
		// 冲突调整更新.
		cbDefHostTakeover.setSelected(g.isDefHostTakeover());
		
		if(!RoseConst.isOEMHytera){
			cmbDefSrvs.setEnabled(g.isSingleStart());
		}
		
		// The index tests below and isConflictDef treat index 0 as selectGrpStr and index 1 as
		// otherGrpStr.
		cmbDefSrvs.addItem(new RoseObject(selectGrpStr));
		cmbDefSrvs.addItem(new RoseObject(otherGrpStr));
		// Index 0 is chosen when isDefActive equals isConflictDef: active and conflict both true
		// gives 0, while active false with conflict true gives 1.
		if ((g.isDefActive() && g.isConflictDef()) || (!g.isDefActive() && !g.isConflictDef())) {
			cmbDefSrvs.setSelectedIndex(0);
		} else {
			cmbDefSrvs.setSelectedIndex(1);
		}
		
		// 双活重连策略
		setSelectedSwitchConnPolicy(g.getSwitchConnPolicy());
		// shutDataSame.
		int shutDataSame = g.getShutDataSame();
		// Codes outside 0 to 2 leave both the radio selection and oldSelectedRadioButton
		// unchanged.
		if(shutDataSame == 0){
			rbShutDataSameStrict.setSelected(true);
			oldSelectedRadioButton = rbShutDataSameStrict;
		}else if(shutDataSame == 1){
			rbShutDataSameLogic.setSelected(true);
			oldSelectedRadioButton = rbShutDataSameLogic;
		}else if(shutDataSame == 2){
			rbShutDataSameNone.setSelected(true);
			oldSelectedRadioButton = rbShutDataSameNone;
		}
		
		// The local side is selectGrpStr when this record's default group is active. L2R and R2L
		// use the same resource with the two names swapped, so with A local and B remote they read
		// A-to-B and B-to-A.
		String localGrpStr = g.isDefActive() ? selectGrpStr : otherGrpStr; 
		String remoteGrpStr = g.isDefActive() ? otherGrpStr : selectGrpStr; 
		String strL2R = RoseString.convertFormatString(GuiLanguageTools.getResource("RB_TXT_SWITCH_CONN_POLICY_SINGLE"), 
				new String[] {localGrpStr, remoteGrpStr});
		String strBoth = RoseString.convertFormatString(GuiLanguageTools.getResource("RB_TXT_SWITCH_CONN_POLICY_BOTH"), 
				new String[] {localGrpStr, remoteGrpStr});
		String strR2L = RoseString.convertFormatString(GuiLanguageTools.getResource("RB_TXT_SWITCH_CONN_POLICY_SINGLE"), 
				new String[] {remoteGrpStr, localGrpStr});
		rbSwitchConnL2R.setText(strL2R);
		rbSwitchConnBoth.setText(strBoth);
		rbSwitchConnR2L.setText(strR2L);
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException if a text field holds no integer; the
	 * single-start field is parsed even when its checkbox is off.
	 */
	public void buildData(StructResGlobal global, boolean isLocalGlobal) {
		if(null == global)return;
		global.setSyncTime(cbSyncTime.isSelected());
		global.setErrorSwitch(cbErrorSwitch.isSelected());
		global.setShutdownTake(cbShutDownTake.isSelected());

		global.setSingleStart(cbSingleStart.isSelected());
		if (cbShutdownTakeDelay.isSelected()) {
			global.setShutTimeout(Integer.parseInt(rtfShutTakeDelay.getText()));
		} else {
			global.setShutTimeout(0);
		}
		
		global.setSingleTimeout(Integer.parseInt(rtfSingleStart.getText()));
		
		// 冲突调整
		if (isLocalGlobal) {
			// A non-local record is written from the other side's view, so its default-active flag
			// is inverted. For example, with defActive true and combo index 0, the local record
			// gets true and the other record gets false.
			global.setConflictDef(isConflictDef(global.isDefActive()));
		} else {
			global.setConflictDef(isConflictDef(!global.isDefActive()));
		}
		
		global.setSwitchConn(cbSwitchConn.isSelected());
		
		// ShutdownTake
		global.setShutdownConn(cbShutdownConn.isSelected());
		
		// policy.
		global.setShutTakePolicy(shutTakePolicyValue);
		global.setSingleConn(cbSingleConn.isSelected());
		
		// 双活重连策略
		global.setSwitchConnPolicy(getSwitchConnPolicyIndex());
		
		// 冲突调整
		global.setDefHostTakeover(cbDefHostTakeover.isSelected());
		
		// If no data-same radio is selected the stored code stays 0, the Strict code, and
		// oldSelectedRadioButton keeps its previous value.
		int shutDataSame = 0;
		if(rbShutDataSameStrict.isSelected()){
			shutDataSame = 0;
			oldSelectedRadioButton = rbShutDataSameStrict;
		}else if(rbShutDataSameLogic.isSelected()){
			shutDataSame = 1;
			oldSelectedRadioButton = rbShutDataSameLogic;
		}else if(rbShutDataSameNone.isSelected()){
			shutDataSame = 2;
			oldSelectedRadioButton = rbShutDataSameNone;
		}
		global.setShutDataSame(shutDataSame);
	}
	
	/**
	 * Inverse of getSwitchConnPolicyIndex: 0 is R2L, 1 is L2R, 2 is Both, and any other code falls
	 * back to L2R, so 7 loads as L2R and is saved back as 1.
	 */
	private void setSelectedSwitchConnPolicy(int policy){
		switch(policy){
		case 0:
			rbSwitchConnR2L.setSelected(true);
			break;
		case 1:
			rbSwitchConnL2R.setSelected(true);
			break;
		case 2:
			rbSwitchConnBoth.setSelected(true);
			break;
		default:
			rbSwitchConnL2R.setSelected(true);
		}
	}
	
	/**
	 * Falls back to 1 (L2R) when no radio in the group is selected.
	 */
	private int getSwitchConnPolicyIndex(){
		if (rbSwitchConnL2R.isSelected()) {
			return 1;
		}else if(rbSwitchConnBoth.isSelected()){
			return 2;
		}else if(rbSwitchConnR2L.isSelected()){
			return 0;
		}
		return 1;
	}
	
	/**
	 * Flips the choice between the first two items: index 0 becomes 1, and 1 or no selection (-1)
	 * becomes 0; nothing happens with fewer than two items.
	 */
	public void selectDefGrpChanged(){
		int i = cmbDefSrvs.getSelectedIndex() == 0 ? 1 : 0;
		if (cmbDefSrvs.getItemCount() > 1) {
			cmbDefSrvs.setSelectedIndex(i);
		}
	}
	
	/**
	 * True when the combo names the group that is active for the perspective passed in: index 0
	 * with active true, or index 1 with active false; no selection gives false.
	 */
	private boolean isConflictDef(boolean isLocalDefActive) {
		int index = cmbDefSrvs.getSelectedIndex();
		if (index == -1) {
			return false;
		} else if ((index == 0 && isLocalDefActive) || (index == 1 && !isLocalDefActive)) {
			return true;
		}
		return false;
	}
	
	/**
	 * The single-start trailing label uses a different resource key when
	 * RoseConst.isSupportGlobalModule is set.
	 */
	private void initMultiLanguage() {
		String lblSingleStartLangStr = RoseConst.isSupportGlobalModule ? "TEXT_SINGLE_START_DESC_TAKE" : "TEXT_SINGLE_START_DESC";
		Object[][] list = { { cbShutDownTake, "CB_TXT_SHUT_TAKE" },
				{ cbShutdownTakeDelay, "LB_NEW_JOB_SHUTDOWN_TIMEOUT_BEF" },
				{ lblShutTakeWaitTime, "LB_NEW_JOB_SHUTDOWN_TIMEOUT_AFT" },
				{ lblDataSamePolicy, "TXT_DATA_SAME_POLICY" },
				{ rbShutDataSameStrict, "RB_TXT_STRICT_SAME" },
				{ rbShutDataSameLogic, "RB_TXT_LOGIC_SAME" },
				{ rbShutDataSameNone, "RB_TXT_NONE_SAME" },
				{ cbShutdownConn, "CB_TXT_SHUTTAKE_CONN" },
				{ lblShutTakePolicy, "TXT_SHUTTAKE_POLICY" },
				{ lblTxtRole, "TXT_SHUTTAKE_POLICY_ROLE" },
				{ lblTxtDataRole, "TXT_SHUTTAKE_POLICY_DATA_ROLE" },
				{ lblTxtAppRole, "TXT_SHUTTAKE_POLICY_APP_ROLE" },
				{ lblTxtAppDataRole, "TXT_SHUTTAKE_POLICY_APP_DATA"},
				{ lblTxtDataAppRole, "TXT_SHUTTAKE_POLICY_DATA_APP"},
				{ btShutTakePolicy, "BTN_TXT_SET"},
				{ cbSingleStart, "TEXT_SINGLE_START_APP" },
				{ lblSingleStart, lblSingleStartLangStr },
				{ lblConflictDef, "TXT_CONFLICT_DEF_GROUP" },
				{ cbSingleConn, "CB_TXT_SINGLE_CONN" },
				{ cbErrorSwitch, "DLG_CNN_FAILOVER_CB_AUTO_FIALOVER" },
				{ cbSyncTime, "TEXT_SWITCH_SYNC_TIME" },
				{ cbSwitchConn, "CB_TXT_SWITCH_CONN" },
				{ cbDefHostTakeover, "CB_TXT_DEF_GROUP_TAKEOVER" },
        };
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * The dialog starts from the current code; the value and its displayed text change only when
	 * getOptionValue returns 0, otherwise both stay as before.
	 */
	private void btShutTakePolicyClick(){
		DlgGlobalShutTakePolicy dlg = new DlgGlobalShutTakePolicy(owner, shutTakePolicyValue);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		if(dlg.getOptionValue() == 0){
			shutTakePolicyValue = dlg.getPolicyValue();	
			rtfShutTakePolicy.setText(convertShutTakePolicy2Str(shutTakePolicyValue));
		}
	}
	
	// 显示数据风险确认框，返回用户是否确认
	private boolean showConfirmDialog(String resContent){
		// The dialog's parent is the window that contains this panel, found from the component
		// tree rather than the owner field.
		String desc = GuiLanguageTools.getResource(resContent);
		String title = GuiLanguageTools.getResource("TITLE_WARN_DATA_RISK");
		DlgConfirm dlgCfm = new DlgConfirm(SwingUtilities.getWindowAncestor(this), desc, title);
		RoseTools.toCenter(dlgCfm);
		dlgCfm.setVisible(true);
		return dlgCfm.isConfirmed();
	}
}
