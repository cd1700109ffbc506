package panel;

import com.oblenia.swing.RTextField2;

import dialog.Dlg;
import dialog.DlgSmartSyncTechnology;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.struct_app_auth_info;
import struct.struct_intelligent_sync_tech;

import util.RoseString;

/**
 * 智能灾备(数据变化侦测)设置面板: whether intelligent sync is used and the file types it watches,
 * separated by ';' (for example ".mdf;.ldf;.ndf").
 */
public class PanelUseSmartSynSkill extends JPanel {

	private static final long serialVersionUID = 1L;

	private JCheckBox cbUseSmartSync = new JCheckBox();
	private JLabel lbFileType = new JLabel();
	private RTextField2 tfFileType = new RTextField2();

	/**
	 * Dialog whose OK button follows the input; null when the panel sits in a page of its own.
	 */
	private DlgSmartSyncTechnology smartParent = null;

	/**
	 * Panel level enable flag; the file type field also needs the check box ticked.
	 */
	private boolean isPanelEnabled = true;

	public PanelUseSmartSynSkill() {
		super();
		installComponents();
		updateComponents();
		installMultiLanguage();
	}

	private void installComponents() {
		this.setLayout(new GridBagLayout());
		this.add(cbUseSmartSync, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(lbFileType, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 20, 0, 0), 0, 0));
		this.add(tfFileType, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
	}

	private void updateComponents() {
		cbUseSmartSync.setText("Use intelligent sync");
		cbUseSmartSync.setSelected(false);
		cbUseSmartSync.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				updateEnableState();
				notifyParent();
			}
		});
		lbFileType.setText("File types:");
		tfFileType.setMaxInputLength(255);
		tfFileType.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				notifyParent();
			}

			public void removeUpdate(DocumentEvent e) {
				notifyParent();
			}

			public void changedUpdate(DocumentEvent e) {
				notifyParent();
			}
		});
		updateEnableState();
	}

	private void installMultiLanguage() {
		Object[][] list = {
				{ cbUseSmartSync, "CB_USE_SMART_SYNC" },
				{ lbFileType, "LB_SMART_SYNC_FILE_TYPE" },
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	private void updateEnableState() {
		cbUseSmartSync.setEnabled(isPanelEnabled);
		lbFileType.setEnabled(isPanelEnabled && cbUseSmartSync.isSelected());
		tfFileType.setEnabled(isPanelEnabled && cbUseSmartSync.isSelected());
	}

	/**
	 * The parent's OK is usable when intelligent sync is unticked or some file type is given.
	 */
	private void notifyParent() {
		if (null == smartParent) {
			return;
		}
		smartParent.setBtnOkEnabled(!cbUseSmartSync.isSelected()
				|| !RoseString.isNull(tfFileType.getText().trim()));
	}

	public void setSmartParent(DlgSmartSyncTechnology parent) {
		this.smartParent = parent;
		notifyParent();
	}

	/**
	 * The file types watched by default for the application type: SQL Server, Oracle and Exchange
	 * have their own lists, any other type has none.
	 */
	public void setDefaultFileType(int appType) {
		String fileType;
		switch (appType) {
		case struct_app_auth_info.SQL_SERVER:
		case struct_app_auth_info.IIS_MSSQL:
		case struct_app_auth_info.KJ133J:
			fileType = struct_intelligent_sync_tech.DEFAULT_SQLSERVER_FILE_TYPE;
			break;
		case struct_app_auth_info.ORACLE:
			fileType = struct_intelligent_sync_tech.DEFAULT_ORACLE_FILE_TYPE;
			break;
		case struct_app_auth_info.EXCHANGE:
			fileType = struct_intelligent_sync_tech.DEFAULT_EXCHANGE_FILE_TYPE;
			break;
		default:
			fileType = "";
			break;
		}
		tfFileType.setText(fileType);
		notifyParent();
	}

	public void iniitFromStruct(struct_intelligent_sync_tech tech) {
		if (null == tech) {
			return;
		}
		cbUseSmartSync.setSelected(tech.isEnable());
		tfFileType.setText(null == tech.getFileTypeStr() ? "" : tech.getFileTypeStr());
		updateEnableState();
		notifyParent();
	}

	public struct_intelligent_sync_tech getIntellSyncTech() {
		struct_intelligent_sync_tech tech = new struct_intelligent_sync_tech();
		tech.setEnable(cbUseSmartSync.isSelected());
		tech.setFileTypeStr(tfFileType.getText().trim());
		return tech;
	}

	public boolean checkDataValid() {
		return checkDataValid(true);
	}

	/**
	 * With intelligent sync ticked at least one file type is needed.
	 */
	public boolean checkDataValid(boolean showTipBox) {
		if (!cbUseSmartSync.isSelected()) {
			return true;
		}
		if (RoseString.isNull(tfFileType.getText().trim())) {
			if (showTipBox) {
				Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_SMART_SYNC_FILE_TYPE_EMPTY"),
						JOptionPane.OK_OPTION, GuiLanguage.msgbox_title_error,
						JOptionPane.ERROR_MESSAGE);
				tfFileType.requestFocus();
			}
			return false;
		}
		return true;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		isPanelEnabled = enabled;
		updateEnableState();
	}
}
