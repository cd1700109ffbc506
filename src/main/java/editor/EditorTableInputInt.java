package editor;

import com.oblenia.swing.RSpinner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

import util.RoseObject;

/**
 * Table cell editor for a whole number in [min, max], shown as a spinner. The cell holds a
 * RoseObject with the number as text in tag_s and as value in tag_i (an Integer or text is taken
 * too); editing gives a new RoseObject of that form. A number out of range is moved to the nearer
 * bound.
 */
public class EditorTableInputInt extends JPanel implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	protected RSpinner tf_edit = new RSpinner();

	private int min;
	private int max;

	protected EventListenerList listenerList = new EventListenerList();

	protected transient ChangeEvent changeEvent = null;

	public EditorTableInputInt(int min, int max) {
		this.min = min;
		this.max = max;
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(new BorderLayout());
		tf_edit.setMinimumNum(min);
		tf_edit.setMaximumNum(max);
		tf_edit.setValue(min);
		tf_edit.addFocusListener(new editor_table_input_int_tf_edit_focusAdapter(this));
		this.add(tf_edit, BorderLayout.CENTER);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		int number = min;
		if (value instanceof RoseObject) {
			number = ((RoseObject) value).tag_i;
		}
		else if (value instanceof Integer) {
			number = (Integer) value;
		}
		else if (null != value) {
			try {
				number = Integer.parseInt(value.toString().trim());
			}
			catch (NumberFormatException e) {
				number = min;
			}
		}
		tf_edit.setValue(clamp(number));
		return this;
	}

	/**
	 * The number being edited; text typed but not yet taken by the spinner is taken first.
	 */
	public Object getCellEditorValue() {
		try {
			tf_edit.commitEdit();
		}
		catch (ParseException e) {
			// the spinner keeps its last valid value
		}
		int value = clamp(Integer.parseInt(tf_edit.getValue().toString()));
		return new RoseObject(String.valueOf(value), value);
	}

	public boolean isCellEditable(EventObject anEvent) {
		return true;
	}

	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	public boolean stopCellEditing() {
		try {
			tf_edit.commitEdit();
		}
		catch (ParseException e) {
			// the spinner keeps its last valid value
		}
		fireEditingStopped();
		return true;
	}

	public void cancelCellEditing() {
		fireEditingCanceled();
	}

	public void addCellEditorListener(CellEditorListener l) {
		listenerList.add(CellEditorListener.class, l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		listenerList.remove(CellEditorListener.class, l);
	}

	protected void fireEditingStopped() {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == CellEditorListener.class) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener) listeners[i + 1]).editingStopped(changeEvent);
			}
		}
	}

	protected void fireEditingCanceled() {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == CellEditorListener.class) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener) listeners[i + 1]).editingCanceled(changeEvent);
			}
		}
	}

	private int clamp(int value) {
		if (value < min) {
			return min;
		}
		if (value > max) {
			return max;
		}
		return value;
	}
}
