/*
 * Swing popup menu that turns item data into menu items and separators and routes each click back
 * to a single invoker. initialize records each item's display text with its id. actionPerformed is
 * registered on every item created here; it looks the clicked item's text up again to find the id
 * to report.
 */
package popupmenu;

import gui.MenyKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class RosePopupMenu extends JPopupMenu implements ActionListener {
	private static final long serialVersionUID = 1L;

	private PopupMenuInvoker invoker;
	/**
	 * Keyed by visible text, so items need distinct display texts; a later item with the same text
	 * overwrites the earlier id.
	 */
	private Map<String, Byte> idMap = new HashMap<String, Byte>();

	void addInvoker(PopupMenuInvoker invoker) {
		this.invoker = invoker;
	}

	void initialize(List<PopupMenuItemData> itemDataList) {
		for (PopupMenuItemData itemData : itemDataList) {
			if (itemData.isSeperator()) {
				addSeparator();
			} else {
				add(createMenuItem(itemData));
				idMap.put(itemData.getDisplay(), itemData.getId());
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JMenuItem item = (JMenuItem) e.getSource();
		Byte id = idMap.get(item.getText());
		if (null != id) {
			invoker.popupAction(id.byteValue());
		}
	}

	private JMenuItem createMenuItem(PopupMenuItemData data) {
		JMenuItem item = new JMenuItem();
		item.addActionListener(this);
		item.setText(data.getDisplay());
		item.setEnabled(data.isEnable());
		MenyKey.setup(item, data.getMnemonic());
		return item;
	}

	@Override
	protected void finalize() throws Throwable {
		this.idMap.clear();
		this.idMap = null;
		this.invoker = null;
		super.finalize();
	}
}
