package extend.lvLogConfTable;

import extend.lvComponent.LvComponentFactory;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

import torvoLin.TorvoLin;

import valteVik.ValteVikEventDllMsgLogConf;

import telraNix.LvString;

/**
 * Text editor of the Priority and User Defined Info columns. The value is checked when editing
 * stops and written straight into the row's LogConfTableObject; an invalid value shows a message
 * and keeps the editor open.
 */
public class LogConfigTableEditor extends DefaultCellEditor
{
	private static final long serialVersionUID = 1L;

	/**
	 * Number of hidden channel columns; added to the view column to find the full-layout column,
	 * the same way the renderer and the model do.
	 */
	private int jumpColum = 0;

	/** Row object and full-layout column of the cell being edited. */
	private LogConfTableObject editObj = null;
	private int editColumn = -1;

	public LogConfigTableEditor()
	{
		super(new JTextField());
		setClickCountToStart(2);
	}

	public void setJumpColum(int jumpColum)
	{
		this.jumpColum = jumpColum;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column)
	{
		// Column 0 of every row holds the row object; the other cells carry no value of their own.
		editObj = (LogConfTableObject) table.getValueAt(row, 0);
		editColumn = (column >= 2) ? column + jumpColum : column;
		String text = editObj.isClassifyNode() ? "" : editObj.getDisplayValue(editColumn);
		return super.getTableCellEditorComponent(table, text, isSelected, row, column);
	}

	@Override
	public boolean stopCellEditing()
	{
		// A group row stands for a classification, not a log, so nothing is written for it.
		if (editObj != null && !editObj.isClassifyNode())
		{
			String text = ((JTextField) getComponent()).getText();
			if (editColumn == LogConfTable.COLUMN_PRIORITY)
			{
				int priority;
				try
				{
					priority = Integer.parseInt(text.trim());
				}
				catch (NumberFormatException e)
				{
					LvComponentFactory.showErrorDialog(TorvoLin.msgbox_priority_must_be_integer.toString());
					return false;
				}
				if (priority < ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_MIN_PRIORITY
						|| priority > ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_MAX_PRIORITY)
				{
					LvComponentFactory.showErrorDialog(LvString.convertFormatString(
						TorvoLin.msgbox_priority_invalidate.toString(),
						new String[] { "" + ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_MIN_PRIORITY,
							"" + ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_MAX_PRIORITY }));
					return false;
				}
				editObj.setEditorValue(editColumn, Integer.valueOf(priority));
			}
			else if (editColumn == LogConfTable.COLUMN_USERDEFINE_LOG)
			{
				if (text.length() > ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_USER_DEF_MAX_LEN)
				{
					LvComponentFactory.showErrorDialog(LvString.convertFormatString(
						TorvoLin.msgbox_udf_log_overflow.toString(),
						new String[] { "" + ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_USER_DEF_MAX_LEN }));
					return false;
				}
				editObj.setEditorValue(editColumn, text);
			}
		}
		return super.stopCellEditing();
	}
}
