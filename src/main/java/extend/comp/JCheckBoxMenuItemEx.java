package extend.comp;

import javax.swing.JCheckBoxMenuItem;

/**
 * Check box menu item that carries a language ID (the IDs of GuiConfig.getLanguageID).
 */
public class JCheckBoxMenuItemEx extends JCheckBoxMenuItem {

	private static final long serialVersionUID = 1L;

	private final int languageType;

	public JCheckBoxMenuItemEx(int languageType) {
		super();
		this.languageType = languageType;
	}

	public int getLanguageType() {
		return languageType;
	}
}
