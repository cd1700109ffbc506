/*
 * Wizard step where the user names a new disk group and picks its type. The constructor builds the
 * layout, then installs language texts and the combo listener. Type choices come from the bits of
 * ResDlgDiskGroupWizard.diskType, and setSupportDynamicDiskGroup can add Dynamic later.
 * getDiskGroupType reports the chosen entry's tag, checkDataValidity checks the trimmed name, and
 * a new type selection is passed on through contentChanged.
 */
package rose.res.wizard.diskGroup;

import com.oblenia.swing.RDocument;
import com.oblenia.swing.RTextField2;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResPanelDiskGroupName extends WizardStepPanel
{
	private static final long serialVersionUID = 1L;
	// Data Define
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	JTextArea taDescribe = (JTextArea) ResComponentFactory
			.getUserDefineComponent(12295);
	JPanel pnlMain = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JLabel lbDiskGroupName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	RTextField2 tfDiskGroupName = (RTextField2) ResComponentFactory
			.getUserDefineComponent(196609);

	JLabel lbDiskGroupType = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	JComboBox cbDiskGroupType = (JComboBox) ResComponentFactory.getComponent(JComboBox.class);

	public ResPanelDiskGroupName(InterfWizardParent wParent, int wstep)
	{
		super(wParent, wstep);
		putComponents();
	}

	/**
	 * jbInit must run first, since it creates the combo items that the texts and listener apply
	 * to. Adding the listener last keeps the selection made while jbInit fills the combo from
	 * calling contentChanged during construction.
	 */
	private void putComponents()
	{
		this.jbInit();
		this.installMutiLauguage();
		this.initEvent();
	}

	private void jbInit()
	{
		this.setLayout(gridBagLayout1);

		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Input the one and only Disk Group Name");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);

		// DiskGroup Name
		lbDiskGroupName.setText("Disk Group Name:");
		lbDiskGroupName.setLabelFor(tfDiskGroupName);
		lbDiskGroupName.setDisplayedMnemonic('M');

		tfDiskGroupName.setMaxInputLength(124);
		((RDocument) tfDiskGroupName.getDocument()).setLimitedCharacters(ResConst.nameLimitArr);
		tfDiskGroupName.setIncludeLimit(true);
		tfDiskGroupName.setText("Disk");

		// DiskGroup Type
		lbDiskGroupType.setText("Disk Group Type:");
		lbDiskGroupType.setLabelFor(cbDiskGroupType);
		lbDiskGroupType.setDisplayedMnemonic('T');

		// diskType works as a bit mask: value 1 offers Basic with tag 0 and value 2 offers
		// Arbitral with tag 2, so diskType 3 lists Basic then Arbitral and shows Basic selected.
		if ((ResDlgDiskGroupWizard.diskType & 1) != 0)
		{
			cbDiskGroupType.addItem(new ResObject("Basic", 0));
		}

		if ((ResDlgDiskGroupWizard.diskType & 2) != 0)
		{
			cbDiskGroupType.addItem(new ResObject("Arbitral", 2));
		}

		cbDiskGroupType.setSelectedIndex(0);

		this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 10), 0, 0));

		// pnlMain takes all extra height (weighty 1.0) but is anchored north and fills only
		// horizontally, so the name and type rows stay at the top.
		this.add(
				pnlMain,
				new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0, GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL, new Insets(30, 10, 0, 0), 0, 0));

		pnlMain.setLayout(gridBagLayout2);

		pnlMain.add(
				lbDiskGroupName,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		pnlMain.add(
				tfDiskGroupName,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 20), 0, 0));

		pnlMain.add(
				lbDiskGroupType,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));

		pnlMain.add(
				cbDiskGroupType,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 20), 0, 0));
	}

	private void installMutiLauguage()
	{
		// Each row pairs a component with the language key for its text.
		Object installComponentList[][] = {
				{ taDescribe, "WIZARD_DISK_GROUP_NAME_TA_TITLE" },
				{ lbDiskGroupName, "WIZARD_DISK_GROUP_NAME_LB_GROUP_NAME" },
				{ lbDiskGroupType, "WIZARD_DISK_GROUP_NAME_LB_GROUP_TYPE" } };

		stepName = ResLanguage.wizard_disk_group_tree_node_group_name.toString();
		ResLanguageTools.installMultiLanguage(installComponentList);
	}

	private void initEvent()
	{
		cbDiskGroupType.addItemListener(new SymItemListener());
	}

	public boolean adjustfocus()
	{
		tfDiskGroupName.requestFocus(true);
		return true;
	}

	/**
	 * Appends Dynamic with tag 1 after the entries from jbInit, but only when support is reported
	 * and bit value 1 of diskType is set; each qualifying call adds another entry.
	 */
	public void setSupportDynamicDiskGroup(boolean isSuppport)
	{
		if (isSuppport
				&& (ResDlgDiskGroupWizard.diskType & 1) != 0)
		{
			cbDiskGroupType.addItem(new ResObject("Dynamic", 1));
		}
	}

	private void setNameFocus()
	{
		tfDiskGroupName.selectAll();
		tfDiskGroupName.requestFocus(true);
	}

	public void setDiskGroupName(String gName)
	{
		tfDiskGroupName.setText(gName);
	}

	public String getDiskGroupName()
	{
		return tfDiskGroupName.getText().trim();
	}

	/**
	 * Tags map to the entries added here: 0 Basic, 1 Dynamic, 2 Arbitral. With nothing selected it
	 * also returns 0, the same value as Basic.
	 */
	public int getDiskGroupType()
	{
		ResObject resObject = (ResObject) cbDiskGroupType.getSelectedItem();
		if (resObject != null)
		{
			return resObject.tag_i;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Runs the empty check before the letter-start check, both on the trimmed name. Either failure
	 * moves focus back to the field with its text selected, whether or not a dialog is shown.
	 */
	private boolean dealDiskGroupName(boolean isAlert)
	{
		String diskGroupName = getDiskGroupName();

		// tip the user if the group name is empty or invalid
		if (ResString.isNull(diskGroupName))
		{
			if (isAlert)
			{
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_disk_group_name_null.tag_s);
			}

			setNameFocus();
			return false;
		}

		if (!ResTools.isValidStartWithLetter(diskGroupName))
		{
			if (isAlert)
			{
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_disk_group_name_invalid.tag_s);
			}

			setNameFocus();
			return false;
		}

		return true;
	}

	public boolean checkDataValidity(boolean isAlert)
	{
		if (!dealDiskGroupName(isAlert))
		{
			return false;
		}

		return true;
	}

	/**
	 * JComboBox fires DESELECTED for the old item and SELECTED for the new one on each change;
	 * acting only on SELECTED reports one change once.
	 */
	private void cbDiskGroupType_itemStateChanged(ItemEvent e)
	{
		if (e == null)
		{
			return;
		}

		if (e.getStateChange() == ItemEvent.SELECTED)
		{
			contentChanged();
		}
	}

	class SymItemListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			Object object = e.getSource();
			if (object == cbDiskGroupType)
			{
				cbDiskGroupType_itemStateChanged(e);
			}
		}
	}
}
