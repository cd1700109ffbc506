package wizard.backuprestore.dialog;

import Interface.InputIpAndMaskInterface;
import Interface.InputStringInterface;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceInputFileShared;
import Interface.InterfaceKeyEvent;
import com.oblenia.swing.RTextField2;

import dialog.Dlg;
import dialog.DlgNewActiveIp;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;
import panel.PanelUseSmartSynSkill;
import server.IOServer;

import sys.RoseConst;

import util.RoseObject;
import util.RoseTools;

/**
 * Restore-job dialog that edits a table of active IPs with their masks, NICs, replace flags and
 * optional MAC, plus job-type, sync and third-party probe settings. DlgNewActiveIp calls back into
 * this class through DealAddNetAndMask, ModifyNetAndMask and CheckIsValid.
 */
public class DlgRestoreJob extends JDialog implements InputStringInterface , InterfaceInputFileShared, InterfaceHelpOnline, InterfaceKeyEvent, InputIpAndMaskInterface
{
	private IOServer smallServer = null;

	private IOServer bigServer = null;

	private int osType = 3;

	private int jobType = -1;

	private int appType = 0;

	private JButton btn_file_shared_add = new JButton();

	private JButton btn_file_shared_delete = new JButton();

	private JButton btn_alias_delete = new JButton();

	private JButton btn_alias_add = new JButton();

	private JButton btn_alias_modify = new JButton();

	private JButton btn_ok = new JButton();

	private JButton btn_cancel = new JButton();

	private JButton btn_file_shared_modify = new JButton();

	private JComboBox<RoseObject> cb_type = new JComboBox<RoseObject>();

	private JComboBox<RoseObject> cb_active_server = new JComboBox<RoseObject>();

	private JCheckBox cb_Difference = new JCheckBox();

	private RTextField2 tf_Time = new RTextField2();

	private RTextField2 tf_Size = new RTextField2();

	private JLabel lb_TimeBef = new JLabel();

	private JLabel lb_TimeEnd = new JLabel();

	private JLabel lb_SizeBef = new JLabel();

	private JLabel lb_SizeEnd = new JLabel();

	private DlgNewActiveIp dlg_ip_input;

	private ModelPartialReadonlyTable model_acticve_ip = new ModelPartialReadonlyTable(null);

	RTextField2 tfThirdIpList = new RTextField2();

	RTextField2 tfThirdIPMaxLost = new RTextField2();

	RTextField2 tfThirdIPTimeout = new RTextField2();

	JCheckBox cbThirdProbe = new JCheckBox();

	JCheckBox cbThirdArbitral = new JCheckBox();

	JCheckBox cbThirdActStop = new JCheckBox();

	private PanelUseSmartSynSkill pnlSmartSync = new PanelUseSmartSynSkill();

	private JRadioButton rb_sync = new JRadioButton();

	private JRadioButton rb_async = new JRadioButton();

	private JCheckBox cb_sync_timeout = new JCheckBox();

	private JCheckBox cb_bind_data = new JCheckBox();

	private JButton btn_rule_define = new JButton();

	private JPanel panel_dns_server = new JPanel();

	private JButton btn_modify = new JButton();

	private JButton btn_add = new JButton();

	private JTable tb_active_ip = new JTable();

	private JButton btn_delete = new JButton();

	void cb_difference_itemStateChanged(ItemEvent e)
	{
		if (cb_Difference.isSelected())
		{
			lb_TimeBef.setEnabled(true);
			lb_TimeEnd.setEnabled(true);
			lb_SizeBef.setEnabled(true);
			lb_SizeEnd.setEnabled(true);
			tf_Time.setEnabled(true);
			tf_Size.setEnabled(true);
		}
	}

	private void responseJobTypeChanged(ItemEvent event)
	{
		if (ItemEvent.SELECTED == event.getStateChange())
		{
			boolean nEnable = true;
			RoseObject selItem = (RoseObject) cb_type.getSelectedItem();
			// Re-selecting the current type returns early, so the load-balancing switch and
			// bind-data reset run only on a real change.
			if (jobType == selItem.tag_i)
			{
				return;
			}
			// type 8 shows the DNS server panel
			nEnable = (8 == selItem.tag_i);
			panel_dns_server.setVisible(nEnable);

			// type 10 is load balancing
			if (10 == selItem.tag_i)
			{
				handLoadBalancing(false);
			}
			else
			{
				// Leaving type 10 undoes the handLoadBalancing(false) that was applied on entering
				// it. So jobType must still hold the old type at this point, and it is only
				// updated afterwards.
				if (10 == jobType)
				{
					handLoadBalancing(true);
				}
				
				// Any type other than 5 forces bind-data back on. Type 5 keeps whatever the user
				// set.
				if (selItem.tag_i != 5)
					cb_bind_data.setSelected(true);
				
			}
			jobType = selItem.tag_i;
			// appType always mirrors jobType after a type change.
			appType = jobType;
			pnlSmartSync.setDefaultFileType(jobType);
		}
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source)
	{
		// Only press and typed events act, so one keystroke does not fire a button twice.
		if (keyID == KeyEvent.KEY_RELEASED)
			return;
		if (keyCode == KeyEvent.VK_ESCAPE)
		{
			if (btn_cancel.isEnabled())
				btnCancel_actionPerformed(null);
		}
		else
			if (keyCode == KeyEvent.VK_ENTER)
			{
				// With Enter, the focused button is activated. Any other focus owner falls through
				// to OK, and only while OK is enabled.
				if (source == btn_add)
					btn_add_actionPerformed(null);
				else
					if (source == btn_delete)
						btn_delete_actionPerformed(null);
					else
						if (source == btn_modify)
							btn_modify_actionPerformed(null);
						else
							if (source == btn_cancel)
								btnCancel_actionPerformed(null);
							else
								if (source == btn_alias_add)
									btn_alias_add_actionPerformed(null);
								else
									if (source == btn_alias_delete)
										btn_alias_delete_actionPerformed(null);
									else
										if (source == btn_alias_modify)
											btn_alias_modify_actionPerformed(null);
										else
											if (source == btn_file_shared_add)
												btn_file_shared_add_actionPerformed(null);
											else
												if (source == btn_file_shared_delete)
													btn_file_shared_delete_actionPerformed(null);
												else
													if (source == btn_file_shared_modify)
														btn_file_shared_modify_actionPerformed(null);
													else
														if (source == btn_rule_define)
															btn_rule_define_actionPerformed(null);
														else
														{
															if (btn_ok.isEnabled())
																btnOk_actionPerformed(null);
														}
			}
	}

	void btn_delete_actionPerformed(ActionEvent e)
	{
		int row = tb_active_ip.getSelectedRow();
		int cnt = tb_active_ip.getRowCount();

		// The row is checked against the model, not just the view. With no selection, row is -1
		// and nothing is removed.
		if (row < 0 || row >= model_acticve_ip.getRowCount())
			return;

		model_acticve_ip.removeRow(row);
		// cnt was read before removal, so 1 means the table is now empty and no row is left to
		// edit or delete.
		if (1 == cnt)
		{
			btn_delete.setEnabled(false);
			btn_modify.setEnabled(false);
		}
		else
		{
			if (0 == row)
			{
				tb_active_ip.setRowSelectionInterval(0, 0);
			}
			else
			{
				// Selection moves to the row above the deleted one. If the first row was deleted,
				// the new first row is selected instead.
				tb_active_ip.setRowSelectionInterval(row - 1, row - 1);
			}
		}

		// cnt now matches the post-removal row count. Adding is re-enabled under the same limits
		// DealAddNetAndMask enforces: fewer than 4 rows and fewer than 8 active IPs in total.
		cnt--;
		btn_add.setEnabled(cnt < 4 && getActiveIpCount() < 8);
	}

	void btn_add_actionPerformed(ActionEvent e)
	{
		dlg_ip_input = new DlgNewActiveIp(this, GuiLanguageTools.getResource("FR_ADD_IP_AND_MASK"), this,
				0, osType);

		dlg_ip_input.init(smallServer, bigServer, getActiveIpCount());

		RoseTools.toCenter(dlg_ip_input);
		dlg_ip_input.setVisible(true);
	}

	/**
	 * Pre-fills the edit dialog from the given row. The osType 0 layout carries an alias and a
	 * source-IP flag, while the other layout does not, so each uses a different init call.
	 */
	void btn_modify_initData(int row)
	{
		if (0 == osType)
		{
			if (row == -1 || row >= model_acticve_ip.getRowCount())
			{
				return;
			}

			dlg_ip_input = new DlgNewActiveIp(this, GuiLanguageTools.getResource("FR_MODIFY_IP_AND_MASK"), this,
					1, osType);

			String ip = getActiveIp(row);
			String alias = getAlias(row);
			String mask = getActiveIpNetmask(row);
			String nic1 = getActiveIpNicInnerNames(row, 0);
			String nic2 = getActiveIpNicInnerNames(row, 1);
			boolean replace = getActiveIpReplace(row);
			boolean isSource = isSourceIp(row);
			String mac = getactiveipMac(row);
			
			dlg_ip_input.init(smallServer, bigServer, getActiveIpCount());
			dlg_ip_input.initIpData(ip, mask, alias, nic1, nic2, replace, isSource, mac);
		}
		else
		{
			if (row == -1 || row >= model_acticve_ip.getRowCount())
			{
				return;
			}
			dlg_ip_input = new DlgNewActiveIp(this, GuiLanguageTools.getResource("FR_MODIFY_IP_AND_MASK"), this,
					1, osType);

			String ip = getActiveIp(row);
			String mask = getActiveIpNetmask(row);
			String nic1 = getActiveIpNicInnerNames(row, 0);
			String nic2 = getActiveIpNicInnerNames(row, 1);
			boolean replace = getActiveIpReplace(row);
			String mac = getactiveipMac(row);
			
			dlg_ip_input.init(smallServer, bigServer, getActiveIpCount());
			dlg_ip_input.initIpDataForLinux(ip, mask, nic1, nic2, replace, mac);			
		}
	}

	void btn_modify_actionPerformed(ActionEvent e)
	{
		int row = tb_active_ip.getSelectedRow();
		if (row == -1 || row >= model_acticve_ip.getRowCount())
		{
			return;
		}

		// This sets dlg_ip_input, which the next two lines rely on. The row was already validated
		// here, so the early returns inside cannot leave the dialog unset.
		btn_modify_initData(row);
		RoseTools.toCenter(dlg_ip_input);
		dlg_ip_input.setVisible(true);
	}

	/**
	 * Callback from DlgNewActiveIp. OPlace 0 appends a row, and every other OPlace fills a column
	 * of the last row. That means OPlace 0 must arrive first for a new entry.
	 */
	public void DealAddNetAndMask(int OPlace, Object obj1, Object obj2)
	{
		if (0 == osType)
		{
			if (OPlace == 0)
			{
				//增加IP地址和子网掩码
				Vector<String> vec = new Vector<String>(2, 1);
				// With osType 0, the columns are ip, mask, alias, nic1, nic2, replace and source,
				// plus an optional MAC column. That gives 7 or 8 cells per row.
				vec.add(obj1.toString());
				vec.add(obj2.toString());
				vec.add("");
				vec.add("");
				vec.add("");
				vec.add("");
				
				if(RoseConst.isSupportVirtualMacAddress)
					vec.add("");
				
				model_acticve_ip.addRow(vec);
				// After adding, Add is disabled at 4 rows or 8 active IPs. One row can hold
				// several IPs, so both limits are checked.
				if (model_acticve_ip.getRowCount() >= 4 || getActiveIpCount() >= 8)
				{
					btn_add.setEnabled(false);
				}
			}
			else
				if (OPlace == 1)
				{
					//增加内网网卡
					int index = model_acticve_ip.getRowCount() - 1;
					model_acticve_ip.setValueAt(obj1, index, 3);
					model_acticve_ip.setValueAt(obj2, index, 4);
				}
				else
					if (OPlace == 2)
					{
						//更新是否替换
						int index = model_acticve_ip.getRowCount() - 1;
						model_acticve_ip.setValueAt(obj1, index, 5);
					}
					else
						if (3 == OPlace)
						{
							//更新为源IP地址
							int index = model_acticve_ip.getRowCount() - 1;
							model_acticve_ip.setValueAt(obj1, index, getSourceIpColumnIndex());
						}
						else
							if (OPlace == 4)
							{
								//更新为虚拟机MAC
								if(RoseConst.isSupportVirtualMacAddress)
								{
									int index = model_acticve_ip.getRowCount() - 1;
									model_acticve_ip.setValueAt(obj1, index, getVirtualMacAddrColumnIndex());
								}
							}
							else if(OPlace == 5)
							{
								int index = model_acticve_ip.getRowCount() - 1;
								model_acticve_ip.setValueAt(obj1, index, 2);	
							}
		}
		else
		{
			if (OPlace == 0)
			{
				//增加IP地址和子网掩码
				Vector<String> vec = new Vector<String>(2, 1);
				// Without the alias and source columns, a row has ip, mask, nic1, nic2 and
				// replace, plus an optional MAC. This shifts the NIC and replace indices down by
				// one compared with osType 0.
				vec.add(obj1.toString());
				vec.add(obj2.toString());
				vec.add("");
				vec.add("");
				vec.add("");
				if(RoseConst.isSupportVirtualMacAddress)
					vec.add("");
				model_acticve_ip.addRow(vec);
				if (model_acticve_ip.getRowCount() >= 4 || getActiveIpCount() >= 8)
				{
					btn_add.setEnabled(false);
				}
			}
			else
				if (OPlace == 1)
				{
					//增加内网网卡
					int index = model_acticve_ip.getRowCount() - 1;
					model_acticve_ip.setValueAt(obj1, index, 2);
					model_acticve_ip.setValueAt(obj2, index, 3);
				}
				else
					if (OPlace == 2)
					{
						//更新是否替换
						int index = model_acticve_ip.getRowCount() - 1;
						model_acticve_ip.setValueAt(obj1, index, 4);
					}
					else
						if (OPlace == 4)
						{
							//更新为虚拟机MAC
							if(RoseConst.isSupportVirtualMacAddress)
							{
								int index = model_acticve_ip.getRowCount() - 1;
								model_acticve_ip.setValueAt(obj1, index, getVirtualMacAddrColumnIndex());
							}
						}
		}
	}

	/**
	 * Same column layout as DealAddNetAndMask, but it writes to the selected row rather than the
	 * last one. It does nothing when no row is selected.
	 */
	public void ModifyNetAndMask(int OPlace, Object obj1, Object obj2)
	{
		int row = tb_active_ip.getSelectedRow();

		if (row == -1)
		{
			return;
		}
		
		if (0 == osType)
		{	
			if (OPlace == 0)
			{
				//修改IP地址和子网掩码
				model_acticve_ip.setValueAt(obj1, row, 0);
				model_acticve_ip.setValueAt(obj2, row, 1);
			}
			else
				if (OPlace == 1)
				{
					//修改内网网卡
					model_acticve_ip.setValueAt(obj1, row, 3);
					model_acticve_ip.setValueAt(obj2, row, 4);
				}
				else
					if (OPlace == 2)
					{
						//修改替换
						model_acticve_ip.setValueAt(obj1, row, 5);
					}
					else if (3 == OPlace)
						{
							//更新为源IP地址
							model_acticve_ip.setValueAt(obj1, row, getSourceIpColumnIndex());
						}
						else
							if (OPlace == 4)
							{
								//更新为虚拟机MAC
								if(RoseConst.isSupportVirtualMacAddress)
									model_acticve_ip.setValueAt(obj1, row, getVirtualMacAddrColumnIndex());
							}
							else if(OPlace == 5)
							{
								//更新为别名
								model_acticve_ip.setValueAt(obj1, row, 2);	
							}
		}
		else
		{
			if (OPlace == 0)
			{
				//修改IP地址和子网掩码
				model_acticve_ip.setValueAt(obj1, row, 0);
				model_acticve_ip.setValueAt(obj2, row, 1);
			}
			else
				if (OPlace == 1)
				{
					//修改内网网卡
					model_acticve_ip.setValueAt(obj1, row, 2);
					model_acticve_ip.setValueAt(obj2, row, 3);
				}
				else
					if (OPlace == 2)
					{
						//修改替换
						model_acticve_ip.setValueAt(obj1, row, 4);
					}
					else
					if (OPlace == 4)
					{
						//更新为虚拟机MAC
						if(RoseConst.isSupportVirtualMacAddress)
							model_acticve_ip.setValueAt(obj1, row, getVirtualMacAddrColumnIndex());
					}
		}
	}

	/**
	 * Rejects obj1 if it duplicates a value in another row. OPlace 4 compares MACs, and any other
	 * OPlace compares IPs. Otype 1 (modify) skips the row being edited, so a row keeping its own
	 * value passes.
	 */
	public boolean CheckIsValid(int OPlace, int Otype, Object obj1, Object obj2)
	{
		int row = -1;
		Vector<String> str = new Vector<String>(0, 1);
		
		if (Otype == 1)
			row = tb_active_ip.getSelectedRow();

		for (int i = 0, listSize = model_acticve_ip.getRowCount(); i < listSize; i++)
		{
			if (i != row)
			{
				str.clear();
				String message;
				if (OPlace == 4)
				{
					//检查MAC值
					str.add(getactiveipMac(i));
					message = GuiLanguage.msg_box_mac_alread_exist.tag_s;
				}else
				{
					//检查IP值
					str.addAll(Arrays.asList(getActiveIp(i).split(",", -1)));
					message = GuiLanguage.msg_box_ip_alread_exist.tag_s;
				}

				// The first duplicate shows an error over the input dialog and stops the check.
				if (str.contains(obj1.toString()))
				{
					Dlg.showMessage(dlg_ip_input,
							"[" + obj1.toString() + "] " + message,
							JOptionPane.ERROR_MESSAGE, GuiLanguage.msgbox_title_error.tag_s,
							0);
					return false;
				}
			}
		}

		return true;
	}

	private class SymActionListener implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			Object object = e.getSource();

			if (object == btn_file_shared_add)
				btn_file_shared_add_actionPerformed(e);
			else
				if (object == btn_file_shared_delete)
					btn_file_shared_delete_actionPerformed(e);
				else
					if (object == btn_alias_add)
						btn_alias_add_actionPerformed(e);
					else
						if (object == btn_alias_delete)
							btn_alias_delete_actionPerformed(e);
						else
							if (object == btn_alias_modify)
								btn_alias_modify_actionPerformed(e);
							else
								if (object == btn_file_shared_modify)
									btn_file_shared_modify_actionPerformed(e);
								else
									if (object == btn_rule_define)
										btn_rule_define_actionPerformed(e);
									else
										if (object == btn_add)
											btn_add_actionPerformed(e);
										else
											if (object == btn_modify)
												btn_modify_actionPerformed(e);
											else
												if (object == btn_delete)
													btn_delete_actionPerformed(e);
		}
	}

	private class SymItemListener implements ItemListener
	{

		public void itemStateChanged(ItemEvent e)
		{
			Object object = e.getSource();

			if (object == cb_active_server)
				cb_active_server_itemStateChanged(e);
			else
				if (object == rb_sync)
				{
					// Each radio button reacts only to being selected. The paired deselect event
					// is ignored, so the state is adjusted only once per switch.
					if (e.getStateChange() == ItemEvent.SELECTED)
						adjustDataModelEnableState();
				}
				else if (object == rb_async)
				{
					if (e.getStateChange() == ItemEvent.SELECTED)
					{
						adjustDataModelEnableState();
					}
				}
				else
					if (object == cb_sync_timeout)
						cb_sync_timeout_itemStateChanged(e);
					else
						if (object == cb_bind_data)
						{
							cb_bind_data_itemStateChanged(e);
						}
						else if (object == cbThirdArbitral || object == cbThirdProbe)
						{
							// Act-stop only applies while arbitration is on. The loss and timeout
							// fields apply if either probing or arbitration is on.
							cbThirdActStop.setEnabled(cbThirdArbitral.isSelected());
							boolean b = cbThirdArbitral.isSelected() || cbThirdProbe.isSelected();
							tfThirdIPMaxLost.setEnabled(b);
							tfThirdIPTimeout.setEnabled(b);
						}
		}

	}

	void tf_probe_ip_list_keyPressed(KeyEvent e)
	{
		// Tab is ignored, so moving focus does not clear the hint text.
		if (e.getKeyCode() == KeyEvent.VK_TAB)
		{
			return;
		}

		String string = tfThirdIpList.getText();
		// While the field still shows the hint string, the first key press clears it before the
		// user types.
		if (string.equals(GuiLanguage.text_tip_dns_redirection_input.tag_s))
		{
			tfThirdIpList.setText("");
		}

	}

	//失去焦点
	void tf_probe_ip_list_focusLost(FocusEvent e)
	{

		String string = tfThirdIpList.getText();
		string = string.trim();
		// An empty or blank field gets the hint text put back.
		if (string.equals(""))
		{
			tfThirdIpList.addShowSpecialString("", GuiLanguage.text_tip_dns_redirection_input.tag_s);
		}
	}

	//获取焦点
	void tf_probe_ip_list_focusGained(FocusEvent e)
	{
		tfThirdIpList.selectAll();
	}

	void tf_probe_ip_list_mousePressed(MouseEvent e)
	{
		String string = tfThirdIpList.getText();
		if (string.equals(GuiLanguage.text_tip_dns_redirection_input.tag_s))
		{
			tfThirdIpList.setText("");
		}
	}
	
	class panel_active_ip_tf_probe_ip_list_focusAdapter extends FocusAdapter
    {
        DlgRestoreJob adaptee;

        panel_active_ip_tf_probe_ip_list_focusAdapter(DlgRestoreJob adaptee)
        {
            this.adaptee = adaptee;
        }

        public void focusGained(FocusEvent e)
        {
            adaptee.tf_probe_ip_list_focusGained(e);
        }

        public void focusLost(FocusEvent e)
        {
            adaptee.tf_probe_ip_list_focusLost(e);
        }
    }

    class panel_active_ip_tf_probe_ip_list_keyAdapter extends KeyAdapter
    {
        DlgRestoreJob adaptee;

        panel_active_ip_tf_probe_ip_list_keyAdapter(DlgRestoreJob adaptee)
        {
            this.adaptee = adaptee;
        }

        public void keyPressed(KeyEvent e)
        {
            adaptee.tf_probe_ip_list_keyPressed(e);
        }
    }

    class panel_active_ip_tf_probe_ip_list_mouseAdapter extends MouseAdapter
    {
        DlgRestoreJob adaptee;

        panel_active_ip_tf_probe_ip_list_mouseAdapter(DlgRestoreJob adaptee)
        {
            this.adaptee = adaptee;
        }

        public void mousePressed(MouseEvent e)
        {
            adaptee.tf_probe_ip_list_mousePressed(e);
        }
    }

}
