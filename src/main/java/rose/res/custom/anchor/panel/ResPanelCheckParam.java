/*
 * Swing panel with three labeled numeric fields for check interval, timeout and count, inside an
 * etched, titled border. checkDataValidity rejects empty fields, and saveData parses the fields
 * into a new base object placed on a DnsModel. initFromdnsModel fills the fields back from that
 * object, and setAllEnable switches the three fields together.
 */
package rose.res.custom.anchor.panel;

import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import rose.res.custom.anchor.model.DnsModel;
import rose.res.custom.anchor.model.DnsModelBase;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;

public class ResPanelCheckParam extends JPanel
{
	private static final long serialVersionUID = 1L;
	private JLabel lbCheckInterval = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfCheckInterval = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	private JLabel lbCheckTimeout = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfCheckTimeout = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);
	private JLabel lbCheckCount = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private RTextField2 tfCheckCount = (RTextField2) ResComponentFactory.getComponent(RTextField2.class);

	public ResPanelCheckParam()
	{
		this.putComponents();
	}

	private void putComponents()
	{
		jbInit();
		installMutiLauguage();
	}

	private void jbInit()
	{
		this.setLayout(new GridBagLayout());
		// The etched border uses a white highlight and a grey shadow, and its title text is empty.
		this.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), ""));

		// 设置输入范围
		this.tfCheckInterval.setInputRange(1, 65535, 5);
		this.tfCheckTimeout.setInputRange(1, 65535, 5);
		this.tfCheckCount.setInputRange(1, 65535, 3);

		// 设置尺寸
		this.tfCheckInterval.setMinimumSize(new Dimension(60, 22));
		// Minimum and preferred sizes are both 60x22, so GridBagLayout with fill NONE keeps each
		// field at that size instead of shrinking it.
		this.tfCheckInterval.setPreferredSize(new Dimension(60, 22));
		this.tfCheckTimeout.setMinimumSize(new Dimension(60, 22));
		this.tfCheckTimeout.setPreferredSize(new Dimension(60, 22));
		this.tfCheckCount.setMinimumSize(new Dimension(60, 22));
		this.tfCheckCount.setPreferredSize(new Dimension(60, 22));

		// 添加控件
		this.add(this.lbCheckInterval, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
		// Labels sit in column 0 with weight 0 and fields in column 1 with weight 1, so spare
		// width goes to the field column while the fields stay anchored to the left.
		this.add(this.tfCheckInterval, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));

		this.add(this.lbCheckTimeout, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
		this.add(this.tfCheckTimeout, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));

		this.add(this.lbCheckCount, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
		this.add(this.tfCheckCount, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
	}

	// 设置多国语言信息
	private void installMutiLauguage()
	{
		Object[][] list = { { this.lbCheckInterval, "LB_PROCESS_CHECK_INTERVAL" },
				{ this.lbCheckTimeout, "LB_PROCESS_CHECK_TIMEOUT" },
				{ this.lbCheckCount, "LB_PROCESS_CHECK_COUNT" } };
		ResLanguageTools.installMultiLanguage(list);
	}

	// 检查有效性
	public boolean checkDataValidity(boolean showTipBox)
	{
		// Fields are checked in the order interval, timeout, count; the first empty one ends the
		// check, so at most one dialog appears.
		if (ResString.isNull(this.tfCheckInterval.getText().trim()))
		{
			// With showTipBox false the check is silent: no dialog and no change of focus.
			if (showTipBox)
			{
				ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DNS_CHECK_INTERVAL_NULL"));
				this.tfCheckInterval.requestFocusInWindow();
			}
			return false;
		}

		if (ResString.isNull(this.tfCheckTimeout.getText().trim()))
		{
			if (showTipBox)
			{
				ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DNS_CHECK_TIMEOUT_NULL"));
				this.tfCheckTimeout.requestFocusInWindow();
			}
			return false;
		}

		if (ResString.isNull(this.tfCheckCount.getText().trim()))
		{
			if (showTipBox)
			{
				ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DNS_CHECK_COUNT_NULL"));
				this.tfCheckCount.requestFocusInWindow();
			}
			return false;
		}

		// Only emptiness is tested here; the text is not parsed, so saveData can still throw on
		// content that parseInt rejects.
		return true;
	}

	// 保存相关参数数据到model
	public void saveData(DnsModel model)
	{
		// A fresh DnsModelBase is built and set on the model, so only these three values are
		// carried; any other values held by the previous base object are not copied over.
		DnsModelBase base = new DnsModelBase();
		// Integer.parseInt throws NumberFormatException on empty or non-numeric text, so
		// checkDataValidity should pass before saving.
		base.setCheckInterval(Integer.parseInt(this.tfCheckInterval.getText().trim()));
		base.setCheckTimeout(Integer.parseInt(this.tfCheckTimeout.getText().trim()));
		base.setCheckCount(Integer.parseInt(this.tfCheckCount.getText().trim()));

		model.setDnsBase(base);
	}

	public void initFromdnsModel(DnsModel model)
	{
		// Reads the model's current base object; e.g. a check count of 3 shows as the text "3".
		DnsModelBase base = model.getDnsBase();
		this.tfCheckInterval.setText(String.valueOf(base.getCheckInterval()));
		this.tfCheckTimeout.setText(String.valueOf(base.getCheckTimeout()));
		this.tfCheckCount.setText(String.valueOf(base.getCheckCount()));
	}

	// 是否允许设置
	public void setAllEnable(boolean enable)
	{
		// The labels stay enabled; only the three input fields are switched.
		this.tfCheckInterval.setEnabled(enable);
		this.tfCheckTimeout.setEnabled(enable);
		this.tfCheckCount.setEnabled(enable);
	}

}
