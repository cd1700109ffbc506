package extend.comp;

import gui.GuiMain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * Tool bar button that drops down the list of languages. Choosing an item that is not the
 * current language switches the console to it through GuiMain.reloadLanguage; the chosen item
 * stays ticked.
 */
public class LanguageButton extends JButton {

	private static final long serialVersionUID = 1L;

	private final JPopupMenu popupMenu = new JPopupMenu();
	private final ButtonGroup group = new ButtonGroup();
	private final List<JCheckBoxMenuItemEx> items = new ArrayList<JCheckBoxMenuItemEx>();
	private int languageType = -1;

	public LanguageButton() {
		super();
		setFocusPainted(false);
		setBorderPainted(false);
		setContentAreaFilled(false);
	}

	public void addMenuItem(final JCheckBoxMenuItemEx item) {
		items.add(item);
		group.add(item);
		popupMenu.add(item);
		item.setSelected(item.getLanguageType() == languageType);
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int type = item.getLanguageType();
				item.setSelected(true);
				if (type == languageType) {
					return;
				}
				languageType = type;
				GuiMain.instance().reloadLanguage(type);
			}
		});
	}

	/**
	 * Ticks the item of the given language ID, without switching anything.
	 */
	public void setLanguageType(int languageType) {
		this.languageType = languageType;
		for (JCheckBoxMenuItemEx item : items) {
			item.setSelected(item.getLanguageType() == languageType);
		}
	}

	public void setPopupMenuVisible(boolean visible) {
		if (visible) {
			if (isShowing()) {
				popupMenu.show(this, 0, getHeight());
			}
		} else {
			popupMenu.setVisible(false);
		}
	}
}
