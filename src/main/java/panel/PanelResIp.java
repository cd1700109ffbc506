/*
 * A titled panel that edits the third-party IP arbitration settings in a StructResIp: a
 * semicolon-separated IP list, max-lost and timeout thresholds, arbitration, stop-application and
 * probe flags, and an at-least-N reachable count for servers whose socket reports a communication
 * version above 0x22. The constructor lays out the controls, and updateComponents sets the texts,
 * input ranges, checkbox listener and default selection. setData fills the controls from a
 * StructResIp, isDataValid checks the IP count and format, and buildData writes the controls back.
 * The checkbox listener ties the enabled state of the threshold fields and of the stop-application
 * box to the arbitration and probe selections.
 */
package panel;

import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;

import dialog.Dlg;

import extend.comp.RLabel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;

import struct.StructResIp;

import sys.RoseConst;

import util.RoseString;
import util.RoseTools;

public class PanelResIp extends JPanel
{
	private static final long serialVersionUID = 1L;

	/** ip资源配置说明 */
	private RLabel lbDesc = new RLabel();

	/** ip列表 */
	private RTextField2 tfIpList = new RTextField2();

	/** 最大丢包数 */
	private JLabel lbMaxLost = new JLabel();
	/** 超时时间 */
	private JLabel lbTimeout = new JLabel();
	/** 最大丢包数 */
	private RTextField2 rtfMaxLost = new RTextField2(5);
	/** 超时时间 */
	private RTextField2 rtfTimeout = new RTextField2(5);

	/** 启动仲裁 */
	private JCheckBox cbStartArbitral = new JCheckBox();
	/** 激活AT停止业务 */
	private JCheckBox cbStopApplication = new JCheckBox();
	/** 启动探针 */
	private JCheckBox cbStartProbe = new JCheckBox();

	// 是否是用于远程安装配置向导
	private boolean isForWizard = true;

	/**
	 * setData hides this row unless the server's communication version is above 0x22. Its
	 * visibility then decides whether buildData writes the at-least count.
	 */
	private JPanel pnlThirdAtLeastOKCnt = new JPanel();
	private JLabel lbThridAtLeastOkCntBefore = new JLabel("至少ping通");
	private RSpinner spThridAtLeastOkCnt = new RSpinner();
	private JLabel lbThridAtLeastOkCntAfter = new JLabel("个ip地址，作为正常");

	/**
	 * isForWizard, together with RoseConst.isSupportWizardRemoteMode, makes arbitration
	 * preselected. The border title depends only on the wizard-mode constant.
	 */
	public PanelResIp(boolean isForWizard)
	{
		this.isForWizard = isForWizard;

		this.setLayout(new GridBagLayout());
		if (RoseConst.isSupportWizardRemoteMode)
		{
			this.setBorder(new TitledBorder(GuiLanguageTools.getResource("TEXT_ISOLATION_ARBITRAL_IP")));
		}
		else
		{
			this.setBorder(new TitledBorder(GuiLanguageTools.getResource("TB_ISOLATION_IP_LIST")));
		}

		installComponents();
		updateComponents();
	}

	// //////////////////////////////////////////////////////////////////////////////
	// --------------------------------------------------------------------------
	/**
	 * 布局
	 */
	private void installComponents()
	{

		// The description fills its own row. The IP field, the max-lost label and field, and the
		// timeout label share the next row, which the timeout field ends with its gridwidth of 0.
		this.add(lbDesc, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0,
			0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		this.add(tfIpList, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0,
			0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));

		this.add(lbMaxLost, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0,
			0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 17, 2, 0), 0, 0));
		this.add(rtfMaxLost, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0,
			0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 0), 0, 0));
		this.add(lbTimeout, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0,
			0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 0), 0, 0));
		this.add(rtfTimeout, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.1,
			0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 2), 0, 0));

		pnlThirdAtLeastOKCnt.setLayout(new GridBagLayout());
		// The spinner accepts counts from 1 to 127 and starts at 1, which is what setData replaces
		// when the row is shown.
		spThridAtLeastOkCnt.setMinimumNum(1);
		spThridAtLeastOkCnt.setMaximumNum(127);
		spThridAtLeastOkCnt.setValue(1);
		spThridAtLeastOkCnt.setPreferredSize(new Dimension(70, 22));
		pnlThirdAtLeastOKCnt
			.add(lbThridAtLeastOkCntBefore, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 0, 2, 0), 0, 0));
		pnlThirdAtLeastOKCnt.add(spThridAtLeastOkCnt, new GridBagConstraints(GridBagConstraints.RELATIVE,
			GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				2, 10, 2, 0), 0, 0));
		pnlThirdAtLeastOKCnt.add(lbThridAtLeastOkCntAfter, new GridBagConstraints(GridBagConstraints.RELATIVE,
			GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(2, 5, 0, 2), 0, 0));
		this.add(pnlThirdAtLeastOKCnt, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			0, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 2), 0, 0));

		this.add(cbStartArbitral, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
			0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 2), 0, 0));
		this.add(cbStopApplication, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
			1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 20, 0, 2), 0, 0));

		// A gridheight of 0 with weighty 1.0 gives the last checkbox all spare vertical space, and
		// the NORTHWEST anchor keeps every row packed at the top.
		this.add(cbStartProbe, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0,
			0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	}

	/** 设置文字 + 大小 + 输入约束 + 监听等 */
	private void updateComponents()
	{
		setTextForComponents();

		setStyleForTextFields();
		setRangeForTextFields();

		// Listeners are attached before customizeStartStrategy runs, so the default selection it
		// applies triggers the enabling logic.
		addListenerForCheckBoxs();

		// 针对不同版本，设置不同的仲裁方式
		customizeStartStrategy();
	}

	private void setTextForComponents()
	{
		lbDesc.setText(GuiLanguageTools.getResource("LB_ISOLATION_IP_LIST_DESCRIPTION"));
		lbMaxLost.setText(GuiLanguageTools.getResource("LB_PROBE_IP_MAX_LOST"));
		lbTimeout.setText(GuiLanguageTools.getResource("LB_PROBE_IP_TIMEOUT"));

		cbStartArbitral.setText(GuiLanguageTools.getResource("CB_THIRD_IP_ARBITRAL"));
		cbStopApplication.setText(GuiLanguageTools.getResource("CB_THIRD_IP_ACT_STOP"));
		cbStartProbe.setText(GuiLanguageTools.getResource("CB_THIRD_IP_PROBO"));

		lbThridAtLeastOkCntBefore.setText(GuiLanguageTools.getResource("LB_THRID_AT_LEAST_OK_CNT_BEFORE"));
		lbThridAtLeastOkCntAfter.setText(GuiLanguageTools.getResource("LB_THRID_AT_LEAST_OK_CNT_AFTER"));
	}

	private void setStyleForTextFields()
	{
		tfIpList.setFont(new Font("Monospaced", Font.PLAIN, 12));
		tfIpList.addShowSpecialString("", GuiLanguageTools.getResource("TEXT_TIP_DNS_REDIRECTION_INPUT"));

		// ip
		Dimension d = new Dimension(150, 22);
		tfIpList.setPreferredSize(d);
		tfIpList.setMaximumSize(d);

		// max-lost + timeout
		Dimension size = new Dimension(40, 22);
		rtfMaxLost.setPreferredSize(size);
		rtfMaxLost.setMinimumSize(size);

		rtfTimeout.setPreferredSize(size);
		rtfTimeout.setMinimumSize(size);
	}

	private void setRangeForTextFields()
	{

		// 丢包数量，范围 0-20
		rtfMaxLost.setDigtalInput();
		// The third argument matches the default that resetThirdIp writes back: 3 here and 1 for
		// the timeout.
		rtfMaxLost.setInputRange(0, 20, 3);

		// 超时时间，范围 0-10
		rtfTimeout.setDigtalInput();
		rtfTimeout.setInputRange(0, 10, 1);
	}

	private void addListenerForCheckBoxs()
	{
		ItemListenerEx itemListener = new ItemListenerEx();

		cbStartArbitral.addItemListener(itemListener);
		cbStopApplication.addItemListener(itemListener);
		cbStartProbe.addItemListener(itemListener);
	}

	private void customizeStartStrategy()
	{
		// 阈值输入和停止业务选项默认不可用
		setMaxLostAndTimeoutEnable(false);
		cbStopApplication.setEnabled(false);

		// 针对安装配置向导界面
		if (RoseConst.isSupportWizardRemoteMode && isForWizard)
		{
			// setSelected(true) fires itemStateChanged with SELECTED. That enables
			// stop-application and the thresholds again right after the two disabling lines above.
			cbStartArbitral.setSelected(true);
		}
		else if (RoseConst.isOEMHytera)
		{
			cbStartArbitral.setSelected(true);
		}

	}

	// //////////////////////////////////////////////////////////////////////////////
	// --------------------------------------------------------------------------
	/**
	 * 数据填充
	 */
	public void setData(IOServer ioServer, StructResIp resIp)
	{
		// resIp must not be null. Setting the checkboxes fires the listener, so the enabled states
		// follow the loaded flags.
		tfIpList.setText(resIp.getThirdIpListStr());

		rtfMaxLost.setText(resIp.getThirdMaxLost() + "");
		rtfTimeout.setText(resIp.getThirdTimeout() + "");

		cbStartArbitral.setSelected(resIp.getThirdFlag_arbitral());
		cbStopApplication.setSelected(resIp.getThirdFlag_actStop());
		cbStartProbe.setSelected(resIp.getThirdFlag_probe());

		// 至少N检测，对于通信版本小于0x22的，隐藏
		pnlThirdAtLeastOKCnt.setVisible(false);
		
		// A null server leaves the at-least row hidden, so buildData keeps the count already
		// stored in resIp.
		if (null == ioServer)
		{
			return;
		}

		if (ioServer.getSocket().isCommunicationGreaterV0x22())
		{
			pnlThirdAtLeastOKCnt.setVisible(true);
			spThridAtLeastOkCnt.setValue(resIp.getThirdAtLeastOKCnt());
		}
	}

	/**
	 * 只做数据的传递填充，界面不会进行状态改变
	 */
	public void buildData(StructResIp resIp)
	{
		// String.split never returns null, and an empty text gives one empty element. The test on
		// the first element therefore decides between storing the list and clearing it.
		String[] ipArray = tfIpList.getText().trim().split(";");
		if (null != ipArray && ipArray.length > 0 && !RoseString.isNull(ipArray[0]))
		{
			resIp.setThirdIpList(ipArray);
		}
		else
		{
			// 清理原有的设置值
			resIp.setThirdIpList((String[]) null);
		}

		// The field text must parse as a decimal int. Integer.valueOf throws NumberFormatException
		// for empty text.
		resIp.setThirdMaxLost(Integer.valueOf(rtfMaxLost.getText()));
		resIp.setThirdTimeout(Integer.valueOf(rtfTimeout.getText()));

		// 设置阈值标识
		resIp.setThirdFlag(0);
		// 和通信版本相关的设置
		if(pnlThirdAtLeastOKCnt.isVisible() )
		{
			// The count is written only when the row is visible, so servers with an older
			// communication version keep their stored count.
			resIp.setThirdAtLeastOKCnt((Integer)spThridAtLeastOkCnt.getValue());
		}
		
		// The flags were reset with setThirdFlag(0) above, so each checked box adds its flag and
		// an unchecked box adds nothing.
		if (cbStartArbitral.isSelected())
		{
			resIp.setThirdFlag_arbitral();
		}

		if (cbStopApplication.isSelected())
		{
			resIp.setThirdFlag_actStop();
		}

		if (cbStartProbe.isSelected())
		{
			resIp.setThirdFlag_probe();
		}
	}

	/**
	 * 设置是否显示探测IP
	 * @param isVisibled
	 */
	public void setStartProbeVisible(boolean isVisibled)
	{
		cbStartProbe.setVisible(isVisibled);
	}

	// //////////////////////////////////////////////////////////////////////////////
	// --------------------------------------------------------------------------
	/**
	 * 校验ip地址
	 */
	public boolean isDataValid()
	{
		// Only the IP list is checked here. The threshold fields rely on their digit input and
		// range settings.
		boolean b = isThirdIpValid();
		if (!b)
		{
			return false;
		}

		return true;
	}

	/**
	 * 三方地址的有效性，只校验数量和格式，不做ping检测
	 * 
	 * @return
	 */
	private boolean isThirdIpValid()
	{
		String[] ipArray = tfIpList.getText().trim().split(";");
		// The limit counts empty middle entries too: "a;;b;c;d" splits into 5 elements and is
		// rejected. Trailing empty strings are dropped by split, so "a;" gives 1 element.
		if (ipArray.length > 4)
		{
			Dlg.showMessageDialog(this, RoseString.convertFormatString(GuiLanguageTools
				.getResource("MSGBOX_ISOLATION_IP_COUNT_OVERFLOW"), new String[] { "4" }),
				GuiLanguage.msgbox_title_error.tag_s, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		for (String ipStr : ipArray)
		{
			// Blank entries are skipped, so "a;;b" passes if a and b are valid addresses.
			if (RoseString.isNull(ipStr))
			{
				continue;
			}

			if (!RoseTools.isValidIpString(ipStr))
			{
				Dlg.showMessage(this, "[" + ipStr + "] " + GuiLanguage.msgbox_invlid_ip_address, null,
					JOptionPane.ERROR_MESSAGE, GuiLanguage.msgbox_title_error, 0);
				// Focus goes back to the IP field so the user can correct the address that was
				// rejected.
				tfIpList.requestFocus();
				return false;
			}
		}

		return true;
	}

	// //////////////////////////////////////////////////////////////////////////////
	// --------------------------------------------------------------------------
	/**
	 * 重置控件状态
	 */
	public void resetData()
	{
		resetThirdIp();
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// JPanel.setEnabled alone does not change the child components, so the child state is
		// handed to RoseTools.setPanelEnabled.
		RoseTools.setPanelEnabled(this, null, enabled);
	}

	/**
	 * Clearing the checkboxes fires the listener and disables the dependent controls.
	 * customizeStartStrategy then applies the default selection again, and the thresholds return
	 * to 3 and 1.
	 */
	private void resetThirdIp()
	{
		// 启动仲裁
		cbStartArbitral.setSelected(false);
		// 启动激活AT停止业务
		cbStopApplication.setSelected(false);

		// 启动探测
		cbStartProbe.setSelected(false);

		// 针对不同版本，设置不同的仲裁方式
		customizeStartStrategy();

		// 三方地址
		tfIpList.setText("");

		// 丢包数量
		rtfMaxLost.setText("3");
		// 超时时间
		rtfTimeout.setText("1");
	}

	// //////////////////////////////////////////////////////////////////////////////
	private class ItemListenerEx implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			Object source = e.getSource();

			if (source instanceof JCheckBox)
			{
				// Only checkbox sources are passed on, and handCheckBoxSelectEvent tells the three
				// boxes apart by identity.
				handCheckBoxSelectEvent(e);
			}
		}
	}

	private void handCheckBoxSelectEvent(ItemEvent e)
	{
		// For example, unchecking arbitration while probe stays checked disables stop-application
		// but keeps the thresholds enabled, because isSelected || cbStartProbe.isSelected() is
		// still true.
		boolean isSelected = (ItemEvent.SELECTED == e.getStateChange());

		Object source = e.getSource();

		if (source == cbStartArbitral)
		{
			// 仲裁启动，停止业务选项随之可用
			cbStopApplication.setEnabled(isSelected);
			// The probe box falls into the next branch. Toggling stop-application changes nothing.
			setMaxLostAndTimeoutEnable(isSelected || cbStartProbe.isSelected());
		}
		else if (source != cbStopApplication)
		{
			// 阈值，针对激活方式
			setMaxLostAndTimeoutEnable(isSelected || cbStartArbitral.isSelected());
		}
	}

	private void setMaxLostAndTimeoutEnable(boolean enabled)
	{
		rtfMaxLost.setEnabled(enabled);
		rtfTimeout.setEnabled(enabled);
	}

}
