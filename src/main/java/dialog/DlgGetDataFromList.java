/*
 * A non-modal dialog shows RoseObject entries in a list so the user can pick some of them. The
 * caller fills it with setList, shows it, and later reads the picks with getListData. Both buttons
 * share one listener that only hides the dialog, so the JList keeps its selection across showings.
 */
package dialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import util.RoseObject;

/**
 * 从列表中获取数据
 */

public class DlgGetDataFromList extends JDialog{
	private static final long serialVersionUID = 1L;
	private JButton btnOk       = new JButton();
	private JButton btnCancel   = new JButton();
	private JList<RoseObject> lsData    = new JList<RoseObject>();
	private JLabel lbSelect     = new JLabel();
	public DlgGetDataFromList(JDialog parent) {
		super(parent);
		// Because the dialog is not modal, setVisible(true) returns at once, so getListData called
		// right after it returns the selection at that moment, not the user's final choice.
		setModal(false);
		setSize(new Dimension(200, 350));
		putComponent();
		installMultiLanguage();
	}
	
	private void putComponent(){
		setLayout(new GridBagLayout());
		add(lbSelect, new GridBagConstraints (0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,  new Insets(10, 10, 5, 10), 0, 0));
		// Weights of 1.0 make the list take all extra space when the dialog is resized.
		add(lsData, new GridBagConstraints (0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,  new Insets(0, 10, 5, 10), 0, 0));
		JPanel plBtnBox = new JPanel();
		plBtnBox.setLayout(new GridBagLayout());
		// This empty panel is a filler. Since it and both buttons have a horizontal weight of 1.0,
		// extra width is split three ways.
		plBtnBox.add(new JPanel(), new GridBagConstraints (0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,  new Insets(0, 10, 5, 10), 0, 0));
		plBtnBox.add(btnOk, new GridBagConstraints (1, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,  new Insets(0, 10, 5, 10), 0, 0));
		// The buttons use grid cells (1, 0) and (2, 0), so they sit side by side.
		plBtnBox.add(btnCancel, new GridBagConstraints (2, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,  new Insets(0, 10, 5, 10), 0, 0));
		// A vertical weight of 0 keeps the button row at its preferred height.
		add(plBtnBox, new GridBagConstraints (0, 2, 1, 1, 1.0, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,  new Insets(0, 10, 5, 10), 0, 0));
		btnActionListener listener = new btnActionListener();
		btnOk.addActionListener(listener);
		btnCancel.addActionListener(listener);
	}
	
	private void installMultiLanguage(){
		// Each row pairs a component with the text key passed to GuiLanguageTools.
		Object[][] list = { 
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" },
				{ lbSelect, "" },
			};
			
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	private void btnOkAction(){
		// OK and Cancel behave the same way; neither clears the selection, so getListData returns
		// it even after Cancel.
		setVisible(false);
	}
	
	private void btnCancelAction(){
		setVisible(false);
	}
	
	public void setList(Vector<RoseObject> list){
		// setListData installs a new model, and JList clears its selection on a model change, so
		// any earlier picks are dropped.
		lsData.setListData(list);
	}
	
	/**
	 * Returns the selected items in list order, or an empty Vector when nothing is selected, never
	 * null.
	 */
	public Vector<RoseObject> getListData(){
		RoseObject[] data = lsData.getSelectedValuesList().toArray(new RoseObject[0]);
		Vector<RoseObject> list = new Vector<RoseObject>();
		for(int i = 0 ; i < data.length ; i++){
			list.add(data[i]);
		}
		return new Vector<RoseObject>(list);
	}
	
	class btnActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// Matches the event source by identity against the two button fields and ignores any
			// other source.
			Object src = e.getSource();
			if(src == btnOk) btnOkAction();
			else if(src == btnCancel) btnCancelAction();
		}
	} 
}
