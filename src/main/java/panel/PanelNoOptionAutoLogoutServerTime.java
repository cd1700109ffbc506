/*
 * Option row for automatically logging out of hosts after a number of minutes. A checkbox enables
 * a spinner limited to 1–300. The row loads its value from the GUI options at construction, and
 * getTimeout returns 0 when the option is off.
 */
package panel;

import com.oblenia.swing.RSpinner;

import extend.comp.RLabel;

import gui.GuiConfig;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

public class PanelNoOptionAutoLogoutServerTime extends JPanel {
	private static final long serialVersionUID = 1L;
	private JCheckBox cbEnable = new JCheckBox();
	private RSpinner spTimeout = new RSpinner();
	private JLabel lbTimeoutBefore = new JLabel();
	private RLabel lbTimeoutAfter = new RLabel();

	/**
	 * putComponent runs before installData so the spinner's limits and default exist before a
	 * stored value is applied.
	 */
	public PanelNoOptionAutoLogoutServerTime() {
		putComponent();
		installData();
		installMultiLanguage();
	}

	/**
	 * A stored value of 0 or less leaves the box unchecked and the spinner at its default of 5.
	 */
	private void installData() {
		int timeout = GuiConfig.getGuiOptions().getNoOptionAutoLogoutServerTime();
		if (timeout > 0) {
			cbEnable.setSelected(true);
			spTimeout.setValue(timeout);
		} else {
			cbEnable.setSelected(false);
		}
	}

	private void putComponent() {
		spTimeout.setMaximumNum(300);
		spTimeout.setMinimumNum(1);
		spTimeout.setValue(5);
		spTimeout.setPreferredSize(new Dimension(80, 22));

		lbTimeoutAfter.setText("分钟自动注销主机登录");

		this.setLayout(new GridBagLayout());
		// A gridx of -1 is GridBagConstraints.RELATIVE, so each component follows the previous one
		// in the same row. Only the last label has weight, so it absorbs the extra width and keeps
		// the rest left-aligned.
		this.add(cbEnable,
				new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		this.add(lbTimeoutBefore,
				new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		this.add(spTimeout,
				new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(lbTimeoutAfter,
				new GridBagConstraints(-1, -1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void installMultiLanguage() {
		Object list[][] = {
				{ lbTimeoutBefore, "LB_NO_OPTION_AUTO_LOGOUT_SERVER_BEFORE" },
				{ lbTimeoutAfter, "LB_NO_OPTION_AUTO_LOGOUT_SERVER_AFTER" }
		};
		// In Chinese the leading label is hidden, so the checkbox is followed directly by the
		// spinner and the trailing text.
		if (GuiLanguageTools.is_language_chinese()) {
			lbTimeoutBefore.setVisible(false);
		} else {
			lbTimeoutBefore.setVisible(true);
		}
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Returns 0 when unchecked; otherwise returns the spinner value, cast to Integer.
	 */
	public int getTimeout() {
		int timeout = 0;
		if (cbEnable.isSelected()) {
			timeout = (Integer) spTimeout.getValue();
		}
		return timeout;
	}
}
