/*
 * Draws SNMP receiver rows in a table: for every column the receiver is read from column 0 of the
 * same row, so the address column shows IP plus a localized port label and the code page column a
 * readable form.
 */
package galdaTor;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import torvoLin.TorvoLinTools;

import valteVik.ValteVikEventDllMsgSNMPReceiver;

public class ReceiverTableCellRenderer extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 1L;
	public static final int IP_COLUMN_INDEX = 0;
	public static final int CODEPAGE_COLUMN_INDEX = 1;
	
	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column)
	{
		JLabel cellRenderer = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		Object firstColumnValue = table.getValueAt(row, 0);
		if(firstColumnValue instanceof ValteVikEventDllMsgSNMPReceiver)
		{
			ValteVikEventDllMsgSNMPReceiver receiver = (ValteVikEventDllMsgSNMPReceiver)firstColumnValue;
			if(column == IP_COLUMN_INDEX)
			{
				String displayStr = receiver.getIpString() + "(" +
					TorvoLinTools.getResource("DLG_SNMP_RECIEVER_PORT") + ":" +
					receiver.getPort() + ")";
				cellRenderer.setText(displayStr);
			}
			else if(column == CODEPAGE_COLUMN_INDEX)
			{
				String codePage = receiver.getCodePage();
				String text = "";
				// "0 0" shows as Default.
				if("0 0".equals(codePage))
					text = "Default";
				else
				{
					// Other values need at least two space-separated fields, e.g. "5 abc" becomes
					// "abc(5)".
					String[] parts = codePage.split(" ");
					text = parts[1] + "(" + parts[0] + ")";
				}
				cellRenderer.setText(text);
			}
		}
		return cellRenderer;
	}
}
