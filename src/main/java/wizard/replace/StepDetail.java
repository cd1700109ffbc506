/*
 * Builds a plain-text summary of the replacement in a scrolling label. initialize takes a
 * RoseObject whose tag_o is the active IOServer, whose extend is the standby IOServer and whose
 * list is a StepDetailParam array. It writes the two server names, then for each job its name, its
 * active IPs with the NIC on each server, and its data set rule paths when the job uses a
 * connection. clearData empties the text first, so calling initialize again rebuilds the summary
 * instead of adding to it. checkValid and doWork only report success, so this step itself never
 * stops the wizard.
 */
package wizard.replace;

import extend.comp.RLabel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import language.GuiLanguageTools;

import server.IOServer;

import struct.StructNewConnection;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_dataset_rule;

import util.RoseObject;

public class StepDetail extends StepPanel {
	private static final long serialVersionUID = 1L;
	private JLabel lbDes = new JLabel();
	private JLabel lbFinish = new JLabel();
	private RLabel taDes = new RLabel();
	private JScrollPane spBox = new JScrollPane();
	
	public StepDetail(int stepIndex) {
		super(stepIndex);
		updateComponents();
		installComponents();
		loadLanguage();
	}
	/**
	 * Appends the line and a newline to the whole current text and puts the caret at the new end,
	 * so the scroll view follows the newest line; each call rewrites the full text.
	 */
	public void addLine(String line) {
		line = taDes.getText() + line + "\n";
		taDes.setText(line);
		taDes.setCaretPosition(line.length());
	}
	@Override
	public boolean initialize(RoseObject param) {
		clearData();
		// A null server fails at getServerName, and an object of another type fails at the cast.
		IOServer actSrv = (IOServer) param.tag_o;
		IOServer stdSrv = (IOServer) param.extend;
		String actSrvName = actSrv.getServerName();
		String stdSrvName = stdSrv.getServerName();
		
		// add active server and standby server to detail.
		addLine(GuiLanguageTools.getResource("DETAIL_TXT_ACTIVE_SERVER") + actSrvName);
		addLine(GuiLanguageTools.getResource("DETAIL_TXT_STANDBY_SERVER") + stdSrvName);
		addLine("---------------------------------------");
		
		// An empty array leaves only the two server lines and the separator.
		StepDetailParam[] params = (StepDetailParam[]) param.list;
		for (int index = 0; index < params.length; index++) {
			// each job: its name, active ips with the nics on both servers, and the data set if used.
			StepDetailParam sp = params[index];
			struct_app_service_object job = sp.getJob();
			addLine(GuiLanguageTools.getResource("DETAIL_TXT_JOB_NAME") + job.getName());
			addLine(GuiLanguageTools.getResource("DETAIL_TXT_ACTIVE_IP"));
			// Each active IP gives one line such as "    [ip,mask]  [active:nic,standby:nic]"; NIC
			// slot 1 is resolved on the active server and slot 0 on the standby server.
			for (int i = 0; i < job.getIp().getActiveIpCount(); i++) {
				StringBuilder msgBuilder = new StringBuilder("    [");
				msgBuilder.append(job.getIp().getActiveIpString(i)).append(',');
				msgBuilder.append(job.getIp().getGroupMaskString(i)).append("]");
				msgBuilder.append("  [");
				String nicAlias = ReplaceManager.getNicAliasName(job.getIp().getNicName(i, 1), actSrv);
				msgBuilder.append(actSrvName).append(':').append(nicAlias).append(',');
				nicAlias = ReplaceManager.getNicAliasName(job.getIp().getNicName(i, 0), stdSrv);
				msgBuilder.append(stdSrvName).append(':').append(nicAlias).append("]");
				addLine(msgBuilder.toString());
			}
			
			// The data set is only read for jobs that use a connection, so getDataset must be
			// non-null for those jobs; each rule path is indented by four spaces.
			if(job.isUseConn()) {
				addLine("---------------------------------------");
				addLine(GuiLanguageTools.getResource("DETAIL_TXT_DATA_SET"));
				struct_client_dataset dataset = sp.getDataset();
				for(int ruleIndex = 0; ruleIndex < dataset.getDRVector().size(); ruleIndex++)
					addLine("    " + dataset.getDRVector().elementAt(ruleIndex).getPath());
			}
		}
		// Always returns true.
		return true;
	}
	
	/**
	 * Each component takes the rest of its row (gridwidth 0). The scroll pane's weights of 1.0
	 * give it all extra space. lbFinish has gridheight 0, so it is placed last.
	 */
	private void installComponents() {
		add(lbDes, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));
		add(spBox, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5,
						5, 5, 5), 0, 0));
		add(lbFinish, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 5, 0), 0, 0));
	}
	private void updateComponents() {
		spBox.setBorder(BorderFactory.createLoweredBevelBorder());
		spBox.setViewportView(taDes);
	}
	@Override
	protected void loadLanguage() {
		// update the language of this panel.
		Object[][] list = new Object[][] {
				{ lbDes, "LB_FINISH" },
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	@Override
	public String getStepName() {
		return GuiLanguageTools.getResource("STR_STEP_NAME_FINISH");
	}
	@Override
	public boolean checkValid() {
		return true;
	}
	@Override
	public void clearData() {
		// Own text is cleared before the base flags are reset.
		taDes.setText("");
		super.clearData();
	}
	@Override
	public void doWork() {
		// detail step do not need do anything, just set the work result.
		setWorkSuccessfully(true);
	}
	/**
	 * Mutable holder for one job's summary input; initialize reads the job and, for jobs that use
	 * a connection, the data set.
	 */
	public static class StepDetailParam {
		private struct_app_service_object job;
		private struct_client_dataset dataset;
		private StructNewConnection conn;
		
		public StepDetailParam() {
		}
		public StepDetailParam(struct_app_service_object job, struct_client_dataset dataset, StructNewConnection conn) {
			this.job = job;
			this.dataset = dataset;
			this.conn = conn;
		}
		public struct_app_service_object getJob() {
			return job;
		}
		public struct_client_dataset getDataset() {
			return dataset;
		}
		public StructNewConnection getConn() {
			return conn;
		}
		public void setJob(struct_app_service_object job) {
			this.job = job;
		}
		public void setDataset(struct_client_dataset dataset) {
			this.dataset = dataset;
		}
		public void setConn(StructNewConnection conn) {
			this.conn = conn;
		}
	}
}
