/*
 * A wizard step for choosing an existing cluster from a combo box, or picking a sentinel entry and
 * typing a new cluster name. Initialize fills the combo from RoseObject entries keyed by tag_s and
 * appends the sentinel last. An item listener enables the name field only while the sentinel is
 * selected. Validation rejects an empty or already-used new name, and getClusterName returns
 * either the typed name or the selected entry's tag_s.
 */
package wizard.config;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import dialog.Dlg;

import extend.comp.RLabel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import language.GuiLanguage;
import language.GuiLanguageTools;

import util.RoseObject;
import util.RoseString;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class PanelSelectCluster extends WizardStepPanel implements
		InterfaceHelpOnline, InterfaceKeyEvent {

	private static final long serialVersionUID = 1L;
    private JLabel         lbTitle                = new JLabel();
    private RLabel  		taDescription          = new RLabel();
    private JLabel         lbText           = new JLabel();
	private JComboBox<Object>	cbClusterList = new JComboBox<>();
	private JTextField	 tfClusterName = new JTextField();
	
	/**
	 * A single shared sentinel that Initialize always appends as the last item. The duplicate-name
	 * loop relies on that position, and selection checks compare against it with equals.
	 */
	private static RoseObject CREATE_NEW_CLUSTER = new RoseObject("---New cluster---");
	/**
	 * Used as the owner of the error dialogs shown during validation.
	 */
	Window mWinParent;
	
	public PanelSelectCluster(Window winParent,InterfWizardParent parent, int index) {
		super(parent, index);
		this.mWinParent = winParent;
		putComponent();
	}

	private void putComponent() {
		// The north area holds the title and description. The center row holds the label, combo,
		// name field and a filler with equal 0.5 weight, and a bottom filler with weighty 1.0
		// pushes that row to the top.
		setLayout(new BorderLayout());

		// init component
        lbTitle.setText("Select cluster");
        lbTitle.setFont(new Font("Dialog", Font.BOLD, 20));
        taDescription.setText("Please Choose one cluster or Input new cluster name for create");
        lbText.setText("Cluster List:");
        lbText.setLabelFor(cbClusterList);
        
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.add(lbTitle, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(40, 0, 0, 0), 0, 0));
        panel.add(taDescription, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(15, 0, 10,0), 0, 0));
		add(panel, BorderLayout.NORTH);
		
		panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.add(lbText, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        panel.add(cbClusterList,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
        		GridBagConstraints.NONE, new Insets(0, 0, 0, 5),0, 0));
        panel.add(tfClusterName,new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER, 
        		GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),0, 0));
        panel.add(new JPanel(),new GridBagConstraints(3, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER, 
        		GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),0, 0));
        panel.add(new JPanel(),new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, 
        		GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),0, 0));
        
        
        add(panel, BorderLayout.CENTER);
        addListen();
	}
	
	private void addListen() {
		cbClusterList.addItemListener(new SysHandler());
	}
	
	/**
	 * index records the first entry whose tag_s matches selCluName. A null selCluName forces index
	 * 0. For example, with [A,B], "B" selects B and disables the field, "C" selects the sentinel
	 * and enables it, and null selects A.
	 */
	public void Initialize(Vector<RoseObject> cluList, String selCluName) {
		int index = -1;
		cbClusterList.removeAllItems();
		for(int i = 0; i < cluList.size(); i++) {
			RoseObject clu = cluList.get(i);
			cbClusterList.addItem(clu);
			if(index == -1 && RoseString.isEqual(selCluName, clu.tag_s))
				index = i;
		}
		cbClusterList.addItem(CREATE_NEW_CLUSTER);
		if(selCluName == null)
			index = 0;
		if(index != -1) {
			cbClusterList.setSelectedIndex(index);
			tfClusterName.setEnabled(false);
		} else {
			cbClusterList.setSelectedItem(CREATE_NEW_CLUSTER);
			tfClusterName.setEnabled(true);
		}
	}
	
	public boolean checkCreateNew() {
		return CREATE_NEW_CLUSTER.equals(cbClusterList.getSelectedItem());
	}

	public String getClusterName() {
		// Assumes a selection exists, as it does after Initialize. With nothing selected, the
		// equals call would throw.
		RoseObject selObj = (RoseObject)cbClusterList.getSelectedItem();
		if(selObj.equals(CREATE_NEW_CLUSTER))
			return tfClusterName.getText().trim();
		else
			return selObj.tag_s;
	}	

	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		// Returns false without a message when nothing is selected. showTipBox is not consulted,
		// so any other failure always shows a dialog.
		RoseObject selObj = (RoseObject)cbClusterList.getSelectedItem();
		if(selObj == null)
			return false;
		if(selObj.equals(CREATE_NEW_CLUSTER)) {
			// The name is trimmed before the empty and duplicate checks, and getClusterName trims
			// it the same way.
			String cluName = tfClusterName.getText().trim();
			if(RoseString.isNull(cluName)) {
				Dlg.showMessage(mWinParent, GuiLanguageTools.getResource("MSG_CLUSTER_NAME_NOT_NULL"),
				        0,GuiLanguage.msgbox_title_error.toString(),0);
				return false;
			}
			// the last item is the "new cluster" entry, so only existing clusters are compared
			for(int i = cbClusterList.getItemCount()-2; i >= 0; i--) {
				selObj = (RoseObject)cbClusterList.getItemAt(i);
				if(RoseString.isEqual(cluName, selObj.tag_s)) {
					Dlg.showMessage(mWinParent, GuiLanguageTools.getResource("MSG_CLUSTER_IS_EXIST"),
					        0,GuiLanguage.msgbox_title_error.toString(),0);
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public boolean dealData(boolean needCheckData) {
		// Always validates with dialogs, whatever needCheckData says.
		return checkDataValidity(true);
	}

	/**
	 * Reacts only to events for the sentinel item. Choosing another entry deselects the sentinel,
	 * and the resulting DESELECTED event disables the field.
	 */
	class SysHandler implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			Object selItem = e.getItem();
			if(selItem.equals(CREATE_NEW_CLUSTER)) {
				if (ItemEvent.SELECTED == e.getStateChange()) {
					tfClusterName.setEnabled(true);
					tfClusterName.requestFocus();
				} else
					tfClusterName.setEnabled(false);
			}
		}
	}

	@Override
	public String getHelpPageIndex() {
		// No help page is tied to this step.
		return null;
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
	}

}
