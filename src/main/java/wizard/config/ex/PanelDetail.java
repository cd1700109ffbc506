/*
 * Wizard step that shows a read-only text summary of the chosen application service, its dataset
 * rules and its connection options, with a checkbox that asks whether to go on to the
 * remote-cluster wizard. The owner calls initData with a ParamDetailInfo; reset clears the text,
 * and each section is then appended through printLine. The checkbox is placed in the layout only
 * when this is not a remote wizard and global module support is on. Its listener uses the
 * WizardManager to ask for confirmation before the user may clear it during a recover wizard.
 * checkDataValidity returns true, so this step never blocks navigation.
 */
package wizard.config.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RReadOnlyTextArea;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.StructNewConnection;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_dataset_rule;

import sys.RoseConst;

public class PanelDetail extends WizardStepPanel implements InterfaceOnlineHelp
{
	private static final long serialVersionUID = -8052649461534092036L;

	private static final String NEW_LINE = "\n";

	/**
	 * Read through isAutoShowRemoteWizard; reset and initComponents set its state even when
	 * getBottomComponent leaves it out of the layout.
	 */
	private JCheckBox cbAutoToRemote = new JCheckBox();
	private JLabel lbDesc = new JLabel();
	private JScrollPane scrollPnl = new JScrollPane();
	private RReadOnlyTextArea taContent = new RReadOnlyTextArea();
	private JLabel lbTip = new JLabel();

	// 远程集群配置向导，参数为true，默认false
	private boolean isRemoteWizard = false;

	/**
	 * Used only by the checkbox listener to see whether a recover wizard still has a remote
	 * cluster to restore.
	 */
	private WizardManager mng;

	/**
	 * isRemoteWizard must be assigned before installComponents and initComponents run, because
	 * getBottomComponent and the checkbox default both read it.
	 */
	public PanelDetail(InterfWizardParent parent, WizardManager mng, int index, boolean isRemoteWizard)
	{
		super(parent, index);
		this.mng = mng;
		this.isRemoteWizard = isRemoteWizard;
		installComponents();
		initComponents();
	}

	public boolean isAutoShowRemoteWizard()
	{
		return cbAutoToRemote.isSelected();
	}

	/**
	 * The newline is put before the line, not after it, so the first call after reset leaves a
	 * leading blank line: printLine("a") on empty text gives "\na". Moving the caret to the end
	 * makes the scroll pane follow the newest line.
	 */
	public void printLine(String line)
	{
		String contentStr = taContent.getText() + NEW_LINE;
		contentStr += line;
		taContent.setText(contentStr);
		taContent.setCaretPosition(contentStr.length());
	}

	/**
	 * The dataset and connection sections appear only when the job uses a connection or the
	 * dataset has at least one rule; printLine("") then puts a blank line before the result text.
	 */
	public void initData(ParamDetailInfo param)
	{
		reset();

		printJobInfo(param.getActSrvName(), param.getJob());
		if (param.getJob().isUseConn() || param.getDataset().getDRVector().size() > 0)
		{
			printDatasetInfo(param.getDataset());
			printConnectionInfo(param.getConn(), param.isUseDifVerify());
		}
		printLine("");
		printLine(param.getResInfo());
	}

	private void reset()
	{
		taContent.setText("");
		// Restores the checkbox default on each initData call, so a choice the user made on an
		// earlier visit to this step is dropped.
		cbAutoToRemote.setSelected(!isRemoteWizard && RoseConst.isSupportGlobalModule);
	}

	private void printJobInfo(String actSrvName, struct_app_service_object job)
	{
		String text = "---------------  " + GuiLanguageTools.getResource("WIZARD_PAGE_APPLICATION_SERVICE") + " ----------";
		printLine(text);
		text = "  " + GuiLanguageTools.getResource("LB_NAME") + job.getName();
		printLine(text);
		text = "  " + GuiLanguageTools.getResource("LB_ACTIVE_SERVER") + actSrvName;
		printLine(text);
	}

	/**
	 * All rules are gathered into one string, each ending in a newline, and the last newline is
	 * cut off before printing so no trailing blank line appears. With two rules this prints
	 * "Include:  /a" and "Exclude:  /b" on two indented lines; with no rules only the header is
	 * printed.
	 */
	private void printDatasetInfo(struct_client_dataset dataset)
	{
		String text = "  " + GuiLanguageTools.getResource("WIZARD_PAGE_DATASET") + ":";
		printLine(text);
		text = "";
		for (struct_dataset_rule dsRule : dataset.getDRVector())
		{
			if (dsRule.isInclude())
			{
				text += ("        " + GuiLanguage.text_dataset_rule_include.tag_s + ":  ");
			}
			else
			{
				text += ("        " + GuiLanguage.text_dataset_rule_exclude.tag_s + ":  ");
			}

			text += (dsRule.getPath() + NEW_LINE);
		}

		if (!text.isEmpty())
		{
			printLine(text.substring(0, text.lastIndexOf(NEW_LINE)));
		}
	}

	private void printConnectionInfo(StructNewConnection conn, boolean isUseDifVerify)
	{
		String text = "  " + GuiLanguageTools.getResource("WIZARD_PAGE_CONNECTION") + ":";
		printLine(text);
		text = "  " + GuiLanguageTools.getResource("WIZARD_PAGE_TARGETLOCK") + ": ";
		text += conn.isUseTargetLock() ? "On" : "Off";
		printLine(text);
		text = "  " + GuiLanguageTools.getResource("CB_DELORPHAN") + ": ";
		text += conn.isFunDelOrphan() ? "On" : "Off";
		printLine(text);
		// The difference-verification line is shown only when that feature flag is on.
		if (RoseConst.isSupportDifVerify)
		{
			text = "  " + GuiLanguageTools.getResource("USE_VERIFY_DIFFERENCE") + ": ";
			text += isUseDifVerify ? "On" : "Off";
			printLine(text);
		}
	}

	public String getStepTitle()
	{
		return GuiLanguage.wizard_navigation_display_detail.tag_s;
	}

	public String getStepName()
	{
		return GuiLanguage.wizard_navigation_display_detail.tag_s;
	}

	public String getHelpPageName(Object obj)
	{
		return PRCCShowCurrentHelp.WIZARD_CONFIG_DISPLAY_DETAIL;
	}

	public boolean checkDataValidity(boolean showTipBox)
	{
		return true;
	}

	private void installComponents()
	{
		setLayout(new BorderLayout());
		add(lbDesc, BorderLayout.NORTH);
		add(scrollPnl, BorderLayout.CENTER);
		add(getBottomComponent(isRemoteWizard), BorderLayout.SOUTH);
	}

	/**
	 * When the checkbox is not offered, the tip label alone fills the bottom area.
	 */
	private JComponent getBottomComponent(boolean isRemoteWizard)
	{
		if (!isRemoteWizard && RoseConst.isSupportGlobalModule)
		{
			JPanel pnl = new JPanel();
			pnl.setOpaque(false);
			pnl.setLayout(new BorderLayout());
			pnl.add(lbTip, BorderLayout.CENTER);
			pnl.add(cbAutoToRemote, BorderLayout.EAST);

			return pnl;
		}
		else
		{
			return lbTip;
		}
	}

	private void initComponents()
	{
		setSize(430, 270);
		lbDesc.setText(GuiLanguageTools.getResource("LB_PANEL_DISPLAY_CONN_DETAIL_TIP"));
		lbTip.setText(GuiLanguageTools.getResource("LB_PANEL_DISPLAY_EXPLAIN"));

		taContent.setEditable(false);
		taContent.setBounds(0, 0, 426, 186);
		taContent.setBackground(new Color(192, 192, 192)); // 只读文本框背景色

		scrollPnl.getViewport().add(taContent);
		scrollPnl.setBorder(BorderFactory.createLoweredBevelBorder());

		cbAutoToRemote.setSelected(!isRemoteWizard && RoseConst.isSupportGlobalModule);
		cbAutoToRemote.setText(GuiLanguageTools.getResource("DLG_TITLE_REMOTE_WIZARD"));

		cbAutoToRemote.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Acts only when the user has just cleared the box in a local recover wizard that
				// needs the remote cluster restored; if showConfirm returns 1, the box is selected
				// again.
				if (!isRemoteWizard && !cbAutoToRemote.isSelected() && mng.isRecoverWizard() && mng.needRestoryRemoteCluster())
				{
					int ret = Dlg.showConfirm(PanelDetail.this, GuiLanguageTools.getResource("MSGBOX_MSG_CANCEL_RECOVER_REMOTE_COMFIRM"));
					if (1 == ret)
					{
						cbAutoToRemote.setSelected(true);
					}
				}
			}
		});
	}

	public void setAutoShowRemoteWizard(boolean isAutoShowRemoteWizard)
	{
		cbAutoToRemote.setSelected(isAutoShowRemoteWizard);
	}
}
