package editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

import language.GuiLanguage;

import node.NodeRuleAttr;

/**
 * Editor of a NodeRuleAttr cell: the include and recurse check boxes write straight into the
 * node being edited, which is also the editor's value.
 */
public class EditorAttributesCell extends JPanel implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	private JCheckBox cb_include = new JCheckBox();
	private JCheckBox cb_recurse = new JCheckBox();

	private NodeRuleAttr node = null;

	protected EventListenerList listenerList = new EventListenerList();

	protected transient ChangeEvent changeEvent = null;

	public EditorAttributesCell() {
		jbInit();
		cb_include.addItemListener(new editor_attributes_cell_cb_include_itemAdapter(this));
		cb_recurse.addItemListener(new editor_attributes_cell_cb_recurse_itemAdapter(this));
	}

	private void jbInit() {
		cb_include.setOpaque(false);
		cb_include.setText(GuiLanguage.text_dataset_rule_include.tag_s);
		cb_recurse.setOpaque(false);
		cb_recurse.setText(GuiLanguage.recurse_tring.tag_s);
		this.setBackground(Color.WHITE);
		this.setLayout(new GridBagLayout());
		this.add(cb_include, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(cb_recurse, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
	}

	void cb_include_itemStateChanged(ItemEvent e) {
		if (null != node) {
			node.setInclude(ItemEvent.SELECTED == e.getStateChange());
		}
	}

	void cb_recurse_itemStateChanged(ItemEvent e) {
		if (null != node) {
			node.setRecurse(ItemEvent.SELECTED == e.getStateChange());
		}
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// the node is cleared first so setting the boxes does not write back into it
		node = null;
		NodeRuleAttr attr = (value instanceof NodeRuleAttr) ? (NodeRuleAttr) value : null;
		if (null != attr) {
			cb_include.setSelected(attr.isInclude());
			cb_recurse.setSelected(attr.isRecurse());
		}
		node = attr;
		Color foreground = isSelected ? table.getSelectionForeground() : table.getForeground();
		cb_include.setForeground(foreground);
		cb_recurse.setForeground(foreground);
		cb_include.setFont(table.getFont());
		cb_recurse.setFont(table.getFont());
		this.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return this;
	}

	public Object getCellEditorValue() {
		return node;
	}

	public boolean isCellEditable(EventObject anEvent) {
		return true;
	}

	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	public boolean stopCellEditing() {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == CellEditorListener.class) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener) listeners[i + 1]).editingStopped(changeEvent);
			}
		}
		return true;
	}

	public void cancelCellEditing() {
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

	public void addCellEditorListener(CellEditorListener l) {
		listenerList.add(CellEditorListener.class, l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		listenerList.remove(CellEditorListener.class, l);
	}
}
