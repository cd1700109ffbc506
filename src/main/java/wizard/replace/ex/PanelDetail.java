/*
 * Shows the last wizard step: a scrolling text view that lists the active and standby servers,
 * every job to be replaced, and each job's dataset rule paths. The dialog calls initialize with
 * the manager's detail data whenever this step is reached. During executeCommand the dialog passes
 * this panel to the manager, which can add progress lines through addLine. StepDetailParam pairs
 * one job with its dataset for that listing.
 */
package wizard.replace.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import extend.comp.RLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import language.GuiLanguageTools;

import server.IOServer;

import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_dataset_rule;

import util.RoseObject;

public class PanelDetail extends WizardStepPanel implements InterfaceOnlineHelp {
	private static final long serialVersionUID = 1L;
	private JLabel lbDes = new JLabel();
	private JLabel lbFinish = new JLabel();

	private RLabel taDes = new RLabel();
	private JScrollPane spBox = new JScrollPane();

	public PanelDetail(InterfWizardParent parent, int index) {
		super(parent, index);
		updateComponents();
		installComponents();
	}

	public void addLine(String str) {
		// Appends a two-space indent and a newline to the existing text, so "x" becomes "  x\n".
		// The caret then moves to the end so the view scrolls to the newest line.
		str = taDes.getText() + "  " + str + "\n";
		taDes.setText(str);
		taDes.setCaretPosition(str.length());

	}

	/**
	 * Expects tag_o to hold the active IOServer, extend to hold the standby IOServer, and list to
	 * hold a StepDetailParam array. It clears the text first, so a second call replaces the
	 * listing instead of adding to it. Dataset rules are listed only for jobs that use a
	 * connection and have a dataset, each with four more spaces of indent.
	 */
	public boolean initialize(RoseObject param) {
		taDes.setText("");
		IOServer actSrv = (IOServer) param.tag_o;
		IOServer stdSrv = (IOServer) param.extend;
		String actSrvName = actSrv.getServerName();
		String stdSrvName = stdSrv.getServerName();
		addLine(GuiLanguageTools.getResource("DETAIL_TXT_ACTIVE_SERVER") + actSrvName);
		addLine(GuiLanguageTools.getResource("DETAIL_TXT_STANDBY_SERVER") + stdSrvName);
		StepDetailParam[] params = (StepDetailParam[]) param.list;
		for (int index = 0; index < params.length; index++) {
			StepDetailParam sp = params[index];
			struct_app_service_object job = sp.job;
			addLine("---------------------------------------");
			String name = GuiLanguageTools.getResource("DETAIL_TXT_JOB_NAME");
			String jobname = job.getName();
			addLine(name + jobname);
			if (job.isUseConn()) {
				struct_client_dataset dataset = sp.dataset;
				if (null != dataset) {
					addLine(GuiLanguageTools.getResource("DETAIL_TXT_DATA_SET"));
					for (int ruleIndex = 0; ruleIndex < dataset.getDRVector().size(); ruleIndex++) {
						String ruleName = dataset.getDRVector().elementAt(ruleIndex).getPath();
						addLine("    " + ruleName);
					}
				}
			}
		}
		return true;
	}

	private void installComponents() {
		this.setLayout(new GridBagLayout());
		// A gridwidth of 0 is REMAINDER, so each component gets its own row. Only the scroll pane
		// has weight, so it takes all the spare space.
		this.add(lbDes, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(spBox, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		this.add(lbFinish, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
	}

	private void updateComponents() {
		spBox.setBorder(BorderFactory.createLoweredBevelBorder());
		spBox.setPreferredSize(new Dimension(200, 100));
		spBox.setViewportView(taDes);
		lbDes.setText(GuiLanguageTools.getResource("LB_FINISH"));
	}

	public boolean checkDataValidity(boolean showTipBox) {
		return true;
	}

	@Override
	public String getHelpPageName(Object source) {
		return null;
	}

	public String getStepTitle() {
		return GuiLanguageTools.getResource("STR_STEP_NAME_FINISH");
	}

	public String getStepName() {
		return GuiLanguageTools.getResource("STR_STEP_NAME_FINISH");
	}

	/**
	 * Pairs one job with its dataset for the detail listing. PanelDetail reads the private fields
	 * directly, which the enclosing class is allowed to do.
	 */
	public static class StepDetailParam {
		/** 待替换的应用 */
		private struct_app_service_object job;
		/** 待替换的应用下面的数据集 */
		private struct_client_dataset dataset;

		public StepDetailParam() {
		}

		public StepDetailParam(struct_app_service_object job, struct_client_dataset dataset) {
			this.job = job;
			this.dataset = dataset;
		}

		public void setJob(struct_app_service_object job) {
			this.job = job;
		}

		public void setDataset(struct_client_dataset dataset) {
			this.dataset = dataset;
		}

	}

}
