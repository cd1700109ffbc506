package panel;

import com.oblenia.swing.RTextField2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import struct.StructResGlobal;

/**
 * 全局任务通用设置: the source name and GUID of the global job, whether this side is the default
 * active source, and the destination switch policy, which both sides share.
 */
public class PanelGlobal extends JPanel {

	private static final long serialVersionUID = 1L;

	private JLabel lbName = new JLabel();
	private RTextField2 tfName = new RTextField2();
	private JLabel lbGuid = new JLabel();
	private RTextField2 tfGuid = new RTextField2();
	private JCheckBox cbDefActive = new JCheckBox();
	private JCheckBox cbTargetSwitch = new JCheckBox();

	public PanelGlobal() {
		super();
		installComponents();
		updateComponents();
		installMultiLanguage();
	}

	private void installComponents() {
		this.setLayout(new GridBagLayout());
		this.add(lbName, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		this.add(tfName, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), 0, 0));
		this.add(lbGuid, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(tfGuid, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
		this.add(cbDefActive, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 6, 0, 0), 0, 0));
		this.add(cbTargetSwitch, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 6, 0, 0), 0, 0));
		// Filler with weighty 1 keeps the rows packed at the top.
		this.add(new JPanel(), new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void updateComponents() {
		lbName.setText("Source name:");
		tfName.setEditable(false);
		lbGuid.setText("GUID:");
		tfGuid.setEditable(false);
		// Which side is the default active source is fixed when the global job is built.
		cbDefActive.setText("Default active source");
		cbDefActive.setEnabled(false);
		cbTargetSwitch.setText("Destination switch");
	}

	private void installMultiLanguage() {
		Object[][] list = {
				{ lbName, "LB_GLOBAL_SOURCE_NAME" },
				{ lbGuid, "LB_GLOBAL_GUID" },
				{ cbDefActive, "CB_GLOBAL_DEF_ACTIVE" },
				{ cbTargetSwitch, "CB_GLOBAL_TARGET_SWITCH" },
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	public void updateData(StructResGlobal global) {
		if (null == global) {
			return;
		}
		tfName.setText(null == global.getName() ? "" : global.getName());
		tfGuid.setText(null == global.getGuid() ? "" : global.getGuid().toString());
		cbDefActive.setSelected(global.isDefActive());
		cbTargetSwitch.setSelected(global.isTargetSwitch());
	}

	/**
	 * Writes the shared settings into both sides' structures; a null one is skipped.
	 */
	public void buildData(StructResGlobal global, StructResGlobal otherGlobal) {
		if (null != global) {
			global.setTargetSwitch(cbTargetSwitch.isSelected());
		}
		if (null != otherGlobal) {
			otherGlobal.setTargetSwitch(cbTargetSwitch.isSelected());
		}
	}

	public void setEnableState(boolean isEnable) {
		tfName.setEnabled(isEnable);
		tfGuid.setEnabled(isEnable);
		cbTargetSwitch.setEnabled(isEnable);
	}
}
