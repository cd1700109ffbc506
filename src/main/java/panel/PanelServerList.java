/*
 * Scrollable list of RoseObject entries that supports selecting several at once, with add, remove,
 * clear and bulk read operations. The list model is the only state; getElements returns the
 * entries in reverse order.
 */
package panel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import language.GuiLanguageTools;

import util.RoseObject;

public class PanelServerList extends JPanel {

	private static final long serialVersionUID = 1L;

	private JScrollPane scrollPanel;
	private DefaultListModel<RoseObject> roseObjModel;
	private JList<RoseObject> roseObjList;

	public PanelServerList() {
		initComponents();
		initLayout();
		installMutilLanguage();
	}

	private void initComponents() {
		scrollPanel = new JScrollPane();
		roseObjModel = new DefaultListModel<RoseObject>();
		roseObjList = new JList<RoseObject>(roseObjModel);
		scrollPanel.setViewportView(roseObjList);
		roseObjList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	private void initLayout() {
		this.setLayout(new BorderLayout());
		this.add(scrollPanel, BorderLayout.CENTER);
	}

	/**
	 * Passes an empty table, so no text is translated here.
	 */
	private void installMutilLanguage() {
		Object[][] list = {

		};

		GuiLanguageTools.installMultiLanguage(list);
	}

	public Vector<RoseObject> getElements() {
		Vector<RoseObject> roseObjVec = new Vector<RoseObject>();
		// Walks from the last index down, so the returned vector is in reverse of display order.
		for (int i = roseObjModel.getSize() - 1; i >= 0; i--) {
			roseObjVec.add(roseObjModel.elementAt(i));
		}
		return roseObjVec;
	}

	public boolean removeElement(RoseObject obj) {
		return roseObjModel.removeElement(obj);
	}

	public void clear() {
		roseObjModel.clear();
	}

	public void addElement(RoseObject roseObj) {
		roseObjModel.addElement(roseObj);
	}
}
