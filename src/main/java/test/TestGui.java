/*
 * Opens a dialog for manual checks: show maps each TestGuiType value to a method that creates its
 * dialog with a null owner, centers it and makes it visible.
 */
package test;

import priratia.DlgGlobalBind;
import priratia.DlgGlobalBindList;

import util.RoseTools;

public class TestGui {
	public static void show(TestGuiType type) {
		switch (type) {
		case PRIRATIA_LIST:
			TestGlobalBindListUI();
			break;
		case PRIRATIA:
			TestGlobalBindUI();
			break;
		}
	}

	public static void TestGlobalBindListUI() {
		DlgGlobalBindList dlg = new DlgGlobalBindList(null);

		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}

	public static void TestGlobalBindUI() {
		DlgGlobalBind dlg = new DlgGlobalBind(null);

		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
	}

	public static enum TestGuiType {
		PRIRATIA_LIST, PRIRATIA
	}
}
