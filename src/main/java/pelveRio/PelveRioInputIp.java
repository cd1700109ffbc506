/*
 * Modal dialog that collects an IP address, a port and a code page for an SNMP receiver entry and
 * hands them to whichever owner created it, either an EvvoZoSNMPSet or a PelveRioReceiverList. A
 * constructor builds the layout and labels, and one of the two initialize methods must then be
 * called. That call fills the code page list, attaches the listener and shows the dialog, blocking
 * until the dialog is disposed. The no-argument form prepares an add; the receiver form preloads
 * the fields and marks the dialog as a modify. On OK the inner listener validates input, asks the
 * owner whether the IP already exists, and calls the owner's add or modify method.
 */
package pelveRio;

import component.InterfaceIpEditor;
import component.LvComponents;

import extend.lvComponent.LvComponentFactory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import evvoZo.EvvoZoSNMPSet;

import valteVik.ValteVikEventDllMsgSNMPReceiver;

import telraNix.LvTools;

public class PelveRioInputIp
{
	/**
	 * Display labels for the code page list; each non-default label has the form name(number),
	 * which the OK handler turns into the stored "number name" form.
	 */
	private static String FORMAT_DEFAULT = "Default";
	
	private static String FORMAT_GB2312 = "GB2312(936)";
	private static String FORMAT_UTF_8 = "UTF-8(65001)";
	private static String FORMAT_UTF_16 = "UTF-16(1200)";
	private static String FORMAT_UTF_32 = "UTF-32(12000)";

	private static String FORMAT_GB18030 = "GB18030(54936)";
	private static String FORMAT_BIG5 = "BIG5(950)";
	private static String FORMAT_EUC_JP = "EUC-JP(51932)";
	private JDialog dlg = null;
	
	private JLabel lbFormat = (JLabel) LvComponentFactory.getComponent(JLabel.class);

	private JComboBox cbFormat = (JComboBox) LvComponentFactory.getComponent(JComboBox.class);

	private JLabel lbPort = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	
	/**
	 * Text field built by the factory from the given arguments; the OK handler parses and
	 * range-checks its text on its own.
	 */
	private JTextField tfPort = (JTextField) LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD, 
		new Object[]{0, 65535, 162});

	private JLabel lbIPAddress = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	
	private InterfaceIpEditor ipEditer = (InterfaceIpEditor) LvComponentFactory.getUserDefineComponent(
		LvComponents.CID_IP_EDITOR);

	private JPanel plBtnBox = (JPanel) LvComponentFactory.getComponent(JPanel.class);

	private JButton btnOk = (JButton) LvComponentFactory.getComponent(JButton.class);

	private JButton btnCancel = (JButton) LvComponentFactory.getComponent(JButton.class);

	/**
	 * Set only by the modify form of initialize; the OK handler writes the edited values into this
	 * object.
	 */
	private ValteVikEventDllMsgSNMPReceiver receiver = null;

	/**
	 * Row of the edited receiver in the owner's list, passed back on modify and to the list
	 * owner's duplicate check; stays -1 for an add.
	 */
	private int rowCount = -1;

	/**
	 * Chooses between the modify and add branches of the OK handler and is also forwarded to the
	 * owner's duplicate-IP check.
	 */
	private boolean isModify = false;
	
	/**
	 * Exactly one of these two owners is non-null, depending on the constructor; every owner call
	 * below branches on parent == null.
	 */
	private EvvoZoSNMPSet parent = null;
	private PelveRioReceiverList parentServer = null;
	
	public PelveRioInputIp(EvvoZoSNMPSet parent)
	{
		this.parent = parent;
		this.putComponent();
		this.initMulLanguage();
	}
	
	public PelveRioInputIp(PelveRioReceiverList parent)
	{
		this.parentServer = parent;
		this.putComponent(); 
		this.initMulLanguage();
	}
	
	private void putComponent()
	{
		if (dlg == null)
		{
			// parent is null only when built from PelveRioReceiverList, so parentServer must be
			// non-null here.
			if (parent == null)
			{
				dlg = LvComponentFactory.getDialog(JDialog.class, 
					new Object[]{SwingUtilities.getWindowAncestor(parentServer.getDlg())});
			}
			else
			{
				dlg = LvComponentFactory.getDialog(JDialog.class, 
					new Object[]{SwingUtilities.getWindowAncestor(parent.getPanel())});
			}
		}

		lbPort.setLabelFor(tfPort);
		
		lbPort.setText("Port:");
		
		dlg.setLayout(new GridBagLayout());
		
		plBtnBox.setLayout(new GridBagLayout());
		
		// Row 0 holds the IP label, IP editor, port label and port field, with the editor taking
		// 0.7 and the port field 0.3 of extra width; row 1 holds the code page list; row 2 holds
		// the button panel.
		dlg.add(lbIPAddress, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
			GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, 
			new Insets(5, 5, 5, 0), 0, 0));
		
		dlg.add((Component)ipEditer, new GridBagConstraints(1, 0, 1, 1, 0.7, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			new Insets(5, 0, 5, 5), 0, 0));

		dlg.add(lbPort, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			new Insets(5, 5, 5, 0), 0, 0));
		
		dlg.add(tfPort, new GridBagConstraints(3, 0, 1, 1, 0.3, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			new Insets(5, 5, 5, 5), 0, 0));
		
		dlg.add(lbFormat, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
			GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, 
			new Insets(5, 5, 5, 0), 0, 0));
		
		dlg.add(cbFormat, new GridBagConstraints(1, 1, 4, 1, 1.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			new Insets(5, 0, 5, 5), 0, 0));
		
		dlg.add(plBtnBox, new GridBagConstraints(0, 2, 4, 1, 1.0, 1.0, 
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
			new Insets(5, 5, 5, 5), 0, 0));

		plBtnBox.add(btnOk, 		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
			GridBagConstraints.CENTER, GridBagConstraints.NONE, 
			new Insets(5, 5, 5, 5), 0, 0));
		plBtnBox.add(btnCancel, 	new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 
			GridBagConstraints.CENTER, GridBagConstraints.NONE, 
			new Insets(5, 5, 5, 5), 0, 0));
		
		{
			aSymActionLitener aAction = new aSymActionLitener();
			btnOk.addActionListener(aAction);
			btnOk.setMaximumSize(new Dimension(240, 25));
			btnOk.setMinimumSize(new Dimension(78, 25));
			btnOk.setPreferredSize(new Dimension(88, 25));

			btnCancel.addActionListener(aAction);
			btnCancel.setMaximumSize(new Dimension(240, 25));
			btnCancel.setMinimumSize(new Dimension(78, 25));
			btnCancel.setPreferredSize(new Dimension(88, 25));

			// Pressing Enter in the dialog triggers OK through the root pane.
			dlg.getRootPane().setDefaultButton(btnOk);
		}
		
		dlg.setSize(240, 140);
		dlg.setMinimumSize(new Dimension(230, 140));
		dlg.setTitle(TorvoLin.string_title_codepage.toString());
		// Modal, so setVisible(true) in initialize blocks the caller until the dialog is disposed.
		dlg.setModal(true);
		LvTools.toCenter(dlg);
	}
	
	private void initMulLanguage()
	{
		Object list[][] = new Object[][]
		{
			{lbFormat, 		"DLG_LB_CODEPAGE"},
			{lbIPAddress, 	"DLG_SERVER_PPT_LB_LOG_CENTER_IP"},
			{btnOk, 		"BTN_OK"},
			{btnCancel, 	"BTN_CANCEL"},
			{lbPort, 		"DLG_SNMP_RECIEVER_PORT"},
		};
		// Each row pairs a component with the resource key its text is taken from.
		TorvoLinTools.installMultiLanguage(list);
	}
	
	public void initialize()
	{
		cbFormat.addItem(FORMAT_DEFAULT);
		cbFormat.addItem(FORMAT_GB2312);
		cbFormat.addItem(FORMAT_UTF_8);
		cbFormat.addItem(FORMAT_UTF_16);
		cbFormat.addItem(FORMAT_UTF_32);
		cbFormat.addItem(FORMAT_GB18030);
		cbFormat.addItem(FORMAT_BIG5);
		cbFormat.addItem(FORMAT_EUC_JP);
		
		// The new-code-page entry must stay last, because the listener treats selection of the
		// last index as a request to type a custom code page.
		cbFormat.addItem(TorvoLin.string_new_codepage);
		// The listener is attached only after the list is filled, so the selection events fired by
		// addItem do not reach it.
		cbFormat.addActionListener(new aSymActionLitener());

		dlg.setVisible(true);
	}
	
	public void initialize(ValteVikEventDllMsgSNMPReceiver receiver, int rowCount)
	{
		this.receiver = receiver;
		this.rowCount = rowCount;
		boolean isExist = false;
		// The stored code page has the form "number name", e.g. "65001 UTF-8", which gives str =
		// {"65001", "UTF-8"} and format "UTF-8(65001)", matching the display labels; "0 0" maps to
		// Default.
		String str[] = receiver.getCodePage().split(" ");
		this.isModify = true;
		String format;
		if (receiver.getCodePage().equals("0 0"))
		{
			format = FORMAT_DEFAULT;
		}
		else
		{
			format = str[1] + "(" + str[0] +")";
		}
		int port = receiver.getPort();
		tfPort.setText("" + port);
		
		cbFormat.addItem(FORMAT_DEFAULT);
		cbFormat.addItem(FORMAT_GB2312);
		cbFormat.addItem(FORMAT_UTF_8);
		cbFormat.addItem(FORMAT_UTF_16);
		cbFormat.addItem(FORMAT_UTF_32);
		cbFormat.addItem(FORMAT_GB18030);
		cbFormat.addItem(FORMAT_BIG5);
		cbFormat.addItem(FORMAT_EUC_JP);
		
		// the "new codepage" entry is not added yet, so every item is a format
		for (int i = 0; i < cbFormat.getItemCount(); i++)
		{
			if (cbFormat.getItemAt(i).toString().equals(format))
			{
				cbFormat.setSelectedIndex(i);
				isExist = true;
			}
		}
		// A stored code page that is not in the built-in list is inserted directly below Default
		// and selected, so the dialog still shows the current value.
		if (!isExist)
		{
			cbFormat.insertItemAt(format, 1);
			cbFormat.setSelectedIndex(1);
		}
		cbFormat.addItem(TorvoLin.string_new_codepage);
		ipEditer.setIp(receiver.getIpString());
		// Attached after the preselection so the setSelectedIndex calls above cannot open the
		// custom code page prompt.
		cbFormat.addActionListener(new aSymActionLitener());
		dlg.setVisible(true);
	}

	/**
	 * Shared listener for OK, Cancel and the code page list, dispatching on the event source.
	 */
	private class aSymActionLitener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object obj = event.getSource();
			if (obj == btnOk)
			{
				int port = Integer.parseInt(tfPort.getText().trim());
				// A port outside 0..65535 shows an error and returns focus to the field, leaving
				// the dialog open.
				if (port < 0 || port > 65535)
				{
					LvComponentFactory.showErrorDialog(TorvoLin.msgbox_snmp_port_invalid.toString());
					tfPort.requestFocus();
					return;
				}
				String ip = ipEditer.getIpString();
				
				//check ip
				if (ipEditer.checkValid())
				{
					// check ip exist
					if (parent == null)
					{
						if (parentServer.isExistIPAddress(ip, isModify, rowCount))
						{
							LvComponentFactory.showErrorDialog(TorvoLin.msgbox_ip_address_exist.toString());
							return;
						}
					}
					else
					{
						if (parent.isExistIPAddress(ip, isModify))
						{
							LvComponentFactory.showErrorDialog(TorvoLin.msgbox_ip_address_exist.toString());
							return;
						}
					}
					
					// do action
					if (isModify)
					{
						receiver.setIp(ip);
						receiver.setPort(port);
						
						// codePage
						if (cbFormat.getSelectedItem().toString().equals(FORMAT_DEFAULT))
						{
							receiver.setCodepage("0 0");
						}
						else
						{
							//format(codepage)
							String str[] = cbFormat.getSelectedItem().toString().split("\\(");
							receiver.setCodepage(str[1].split("\\)")[0] + " " + str[0]);
						}
						if (parent == null)
						{
							parentServer.modifyReciver(receiver, rowCount);
						}
						else
						{
							parent.modifyReciver(receiver, rowCount);
						}
					}
					else
					{
						// Same label-to-code-page conversion as the modify branch; the initial
						// value is always replaced by one of the two cases.
						String codepage = cbFormat.getSelectedItem().toString();
						if (cbFormat.getSelectedItem().toString().equals(FORMAT_DEFAULT))
						{
							codepage = "0 0";
						}
						else
						{
							//format
							String str[] = cbFormat.getSelectedItem().toString().split("\\(");
							codepage = str[1].split("\\)")[0] + " " + str[0];
						}
						if (parent == null)
						{
							parentServer.addReceiver(ipEditer.getIpString(), codepage, port);
						}
						else
						{
							parent.addReceiver(ipEditer.getIpString(), codepage, port);
						}
					}
					// Disposed only after a successful add or modify, which ends the modal wait in
					// initialize.
					dlg.dispose();
				}
				else
				{
					// An invalid IP leaves the dialog open and includes the entered text in the
					// error.
					LvComponentFactory.showErrorDialog(TorvoLin.msgbox_invalidate_ip_address.toString() + "(" + ip + ")");
				}
			}
			else if (obj == btnCancel)
			{
				dlg.dispose();
			}
			else if (obj == cbFormat)
			{
				// The last item is the new-code-page entry; picking it prompts for a custom label.
				if (cbFormat.getSelectedIndex() == cbFormat.getItemCount() - 1)
				{
					String codepage = null;
					String[] str = null;
					cbFormat.setPopupVisible(false);
					// Repeats the prompt, prefilled with the previous answer, until the text has
					// exactly one "(" followed by something non-empty before any ")". For example
					// "ABC(123)" passes, while "ABC" or "ABC()" asks again; Cancel returns null
					// and ends the loop.
					do
					{
						codepage = (String) LvComponentFactory.showInputDialog(
							dlg,
							TorvoLin.string_codepage_input.toString(),
							TorvoLin.string_title_codepage_title.toString(),
							JOptionPane.QUESTION_MESSAGE,
							null, null, codepage);
						if (codepage == null)
						{
							break;
						}
						else
						{
							str = codepage.split("\\(");
						}
					}
					while (str.length != 2 || str[1].split("\\)")[0].equals(""));
					if (codepage != null)
					{
						// An accepted label goes to the top so the new-code-page entry stays last.
						cbFormat.insertItemAt(codepage, 0);
					}
					// Index 0 is selected even after Cancel so the list never rests on the prompt
					// entry; the nested event does not prompt again because index 0 is never the
					// last item.
					cbFormat.setSelectedIndex(0);
				}
			}
		}
	}
}
