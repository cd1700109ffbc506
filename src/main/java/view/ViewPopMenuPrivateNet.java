/*
 * The constructor adds the one item with an adapter listener, then installs its language label and
 * D shortcut. setMenuEnableState and isMenuEnabled write and read that item's state by command ID.
 */
package view;

import gui.MenyKey;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;

import language.GuiLanguageTools;

import rose.RPopupMenuManager;

import sys.RoseConst;

import util.RoseObject;

/**
 * Popup menu for a private network that has a single delete item. Its command ID is RoseConst.OBJECT_ID_DELETE_PRIVATE_NET.
 */
public class ViewPopMenuPrivateNet extends RPopupMenuManager {

	private static final long serialVersionUID = 6057962440481927558L;

	JMenuItem mi_delete = new JMenuItem();

	public ViewPopMenuPrivateNet() {
		try {
			jbInit();
		} catch (Exception e) {
			// A build failure is only printed; the label and shortcut are still installed.
			e.printStackTrace();
		}
		put_components();
	}

	private void jbInit() throws Exception {
		mi_delete.setText("Delete");
		mi_delete
				.addActionListener(new view_pop_menu_private_net_mi_delete_actionAdapter(
						this));

		add(mi_delete);
	}

	private void put_components() {
		installMutiLanguage();

	}

	private void menu_key_setup() {
		RoseObject[] key_define = {

		new RoseObject(mi_delete, KeyEvent.VK_D),};
		MenyKey.setup(key_define);
	}

	public void installMutiLanguage() {
		Object[][] list = {

		{ mi_delete, "MI_POP_PNET_DELETE" },};
		GuiLanguageTools.installMultiLanguage(list);

		menu_key_setup();
	}
	
	public void setMenuEnableState(int menuID, boolean enable) {
		// Any ID other than the delete ID is ignored.
		switch(menuID) {
		case RoseConst.OBJECT_ID_DELETE_PRIVATE_NET:
			mi_delete.setEnabled(enable);
			break;
		}
	}
	
	public boolean isMenuEnabled(int menuID){
		switch(menuID){
		case RoseConst.OBJECT_ID_DELETE_PRIVATE_NET:
			return mi_delete.isEnabled();
		}
		
		// Any other ID reports true, so callers see unknown items as enabled.
		return true;
	}

	/**
	 * Package-private, so it can be called from elsewhere in the view package.
	 */
	void mi_delete_actionPerformed(ActionEvent e) {
		actionTBMCommand(RoseConst.OBJECT_ID_DELETE_PRIVATE_NET);
	}
}
