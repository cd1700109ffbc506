/*
 * Restore-wizard step that shows two dataset trees side by side, one per cluster host, and lets
 * the user pick one host with radio buttons. The radio handlers allow item selection in one tree
 * at a time, and the rule, volume and server-id getters and exchange all read from the chosen
 * side. initalize must run before validation or exchange, because it stores the cluster server
 * ids, connection ids and job name they use; until then those ids are -1. checkDataValidity needs
 * a non-empty rule set and a service state of 54 for the chosen connection, and can call exchange
 * to send a command and wait before it checks the state again.
 */
package wizard.snapshot;

import com.oblenia.swing.RTitledBorderPanel;

import dialog.Dlg;
import dialog.DlgWaiteCmdFinish;

import extend.comp.RLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import language.GuiLanguageTools;

import server.ClusterHostServer;
import server.ClusterManager;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.snapshot.MR_DataSetRuleList;
import struct.struct_connection_status;
import struct.struct_status_info;

import sys.RoseSys;

import util.RoseTools;

/**
 * Wizard step that picks the host (server 1 or 2) and the dataset rules to restore. Only the
 * selected server's tree accepts selection.
 */
public class PanelSelectSnapshort extends WizardStepPanel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each tree is filled by init inside initalize: tree1 for the first server id, tree2 for the
	 * second.
	 */
	private sp_recover_dataset_tree tree1 = new sp_recover_dataset_tree();
	private sp_recover_dataset_tree tree2 = new sp_recover_dataset_tree();
	
	private JRadioButton rbServer1 = new JRadioButton(); 
	private JRadioButton rbServer2 = new JRadioButton(); 
	
	private JPanel plServer1 = new JPanel();
	private JPanel plServer2 = new JPanel();
	
	private ButtonGroup group = new ButtonGroup();
	
	private RLabel taDes = new RLabel(); 
	
	/**
	 * Cluster server ids, -1 until initalize runs; validation, exchange and getSelectCluSrvID look
	 * hosts up by them.
	 */
	private int cluSrvID1 = -1;
	private int cluSrvID2 = -1;
	
	/**
	 * Connection ids, matched against getConnectID to find the connection name whose application
	 * service state is checked.
	 */
	private int cnnID1 = -1;
	private int cnnID2 = -1;
	
	/**
	 * Sent as the string payload of the command in exchange.
	 */
	private String jobName = null;
	
	/**
	 * Guard that makes the first initalize call the only one that takes effect.
	 */
	private boolean isInitalize = false;
	
	/**
	 * Owner of the wait dialog in exchange; the cast in the constructor throws ClassCastException
	 * if the wizard parent is of another type.
	 */
	private DlgRestoreWizard parent;
	
	private boolean isBothLogon = false;
	
	/**
	 * Used to look up server names in initalize and passed to the wait dialog.
	 */
	private int clusterId = -1;
	
	public PanelSelectSnapshort( InterfWizardParent parent, int step) {
		super( parent, step);
		this.parent = (DlgRestoreWizard)parent;
		// stepIndex is fixed at 1 regardless of the step argument passed in.
		stepIndex = 1;
		stepName = "选择恢复数据集";
		
		plInit();
		// Runs after plInit, so the localized step name and description replace the hard-coded
		// defaults set there.
		installMutiLanguage();
	}
	
	private void plInit() {
		this.setLayout( new GridBagLayout());
		plServer1.setLayout( new GridBagLayout());
		// The radio button is placed in the titled border, so it acts as the title of the panel it
		// controls.
		plServer1.setBorder( new RTitledBorderPanel( rbServer1,  plServer1));
		plServer2.setLayout( new GridBagLayout());
		plServer2.setBorder( new RTitledBorderPanel( rbServer2,  plServer2));
		
		taDes.setText("选择需要恢复的主机的快照！");
		taDes.setWrapStyleWord( false);	
		taDes.setEditable( false);
		taDes.setOpaque( false);
		taDes.setLineWrap( true);
		taDes.setFocusable( false);
		
		
		rbServer1.setText("服务器1");
		rbServer2.setText("服务器2");
		
		rbServer1.addActionListener( new cbServer1Action());
		rbServer2.addActionListener( new cbServer2Action());
		
		
		// Server 1 starts selected, which matches tree1 being the enabled tree below.
		rbServer1.setSelected( true);
		
		group.add( rbServer1);
		group.add( rbServer2);
		
		// The description spans both columns of row 0. The two host panels share row 1 at weight
		// 0.5 each, with a 5-pixel gap to the right of the first.
		this.add(taDes,     new GridBagConstraints(0,0,2,1,1,0,GridBagConstraints.EAST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
		this.add(plServer1, new GridBagConstraints(0,1,1,1,0.5,1,GridBagConstraints.EAST,GridBagConstraints.BOTH,new Insets(0,0,0,5),0,0));		
		this.add(plServer2, new GridBagConstraints(1,1,1,1,0.5,1,GridBagConstraints.EAST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));		
		tree1.setVisible( true);
		tree2.setVisible( true);
		
		// These flags must stay in step with the radio selection. Otherwise getSelectedVolumes,
		// which follows the enabled tree, and getRuleList, which follows the radio, would read
		// different trees.
		tree1.setItemEnable( true);
		tree2.setItemEnable( false);
		
		plServer1.add(tree1, new GridBagConstraints(0,0,1 ,1,1,1,GridBagConstraints.EAST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
		plServer2.add(tree2, new GridBagConstraints(0,0,1 ,1,1,1,GridBagConstraints.EAST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
	}
	
	/**
	 * Reads from whichever tree is currently enabled for selection, not from the radio button.
	 */
	public List<String> getSelectedVolumes() {
		if ( tree1.getSelectAble()) {
			return tree1.getSelectedVolumes();
		}
		return tree2.getSelectedVolumes();
	}
	
	// the selected host's application service must be in state 54; otherwise offer to switch over first
	@Override
	public boolean checkDataValidity( boolean showTipBox) {
		
		if ( rbServer1.isSelected()) {
			// An empty rule set fails whether or not showTipBox is set; only the message dialog
			// depends on it.
			if ( tree1.getRuleVec().size() == 0) {
				if ( showTipBox) {
					
					Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_NO_PATH_SELECT"), 0, GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), 0); 
						
					return false;
				} else {
					return false;
				}
			}
			
			// server1 is not null-checked; the id comes from initalize.
			final ClusterHostServer server1 = RoseSys.getCluHostServer(cluSrvID1);
			String cnnName = null;
			// If several connections share the id, the last match wins. If none matches, cnnName
			// stays null and validation fails with no message.
			final Vector<struct_connection_status> list = server1.getConnSrcStatus();
			for (int j = 0; j < list.size(); j++) {
				final struct_connection_status conn = list.get(j);
				if (cnnID1 == conn.getConnectID()) {
					cnnName = conn.getConnectName();
				}
			}
			
			if (null == cnnName) {
				return false;
			}
			
			// A state other than 54 fails at once when no prompt is allowed. Otherwise the user is
			// asked, and any answer other than 0 cancels.
			if (server1.getHaStatusInfo().getAppServiceState(cnnName) != 54) {
				if (!showTipBox) {
					return false;
				}
				int ret = 0;
				ret = Dlg.showConfirm(this, GuiLanguageTools.getResource("MSG_EXCHANGE"), 0, GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), 3, 2); 
					
				if (ret != 0) {
					return false;
				}
				
				if (!exchange()) {
					return false;
				}
			}
			
			// State is read again after a possible exchange, because the switch-over may still
			// leave the service in another state.
			final struct_status_info status = server1.getHaStatusInfo();
			if (status.getAppServiceState(cnnName) != 54) {
				return false;
			}
			
			return true;
		}
		
		// The server 2 branch repeats the server 1 logic with cluSrvID2 and cnnID2; the local
		// named server1 holds the second host here.
		if (tree2.getRuleVec().size() == 0) {
			if ( showTipBox) {
				
				Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_NO_PATH_SELECT"), 0, GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), 0); 
					
				return false;
			} else {
				return false;
			}
		}
		
		final ClusterHostServer server1 = RoseSys.getCluHostServer(cluSrvID2);
		String cnnName = null;
		final Vector<struct_connection_status> list = server1.getConnSrcStatus();
		for (int j = 0; j < list.size(); j++) {
			final struct_connection_status conn = list.get(j);
			if (cnnID2 == conn.getConnectID()) {
				cnnName = conn.getConnectName();
			}
		}
		
		if (null == cnnName) {
			return false;
		}
		
		if (server1.getHaStatusInfo().getAppServiceState(cnnName) != 54) {
			if (!showTipBox) {
				return false;
			}
			int ret = 0;
			ret = Dlg.showConfirm(this, GuiLanguageTools.getResource("MSG_EXCHANGE"), 0, GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), 3, 2); 
				
			if (ret != 0) {
				return false;
			}
			
			if (!exchange()) {
				return false;
			}
		}
		
		final struct_status_info status = server1.getHaStatusInfo();
		if (status.getAppServiceState(cnnName) != 54) {
			return false;
		}
		
		return true;
	}

	/**
	 * Runs only once; later calls do nothing. Server 1 must resolve within the cluster, otherwise
	 * getServerName throws. A missing server 2 shows the placeholder text.
	 */
	public void initalize(int serverID1, int tdsID1, int serverID2,
			int tdsID2, String jobName, int cnnID1, int cnnID2, boolean isBothLogon, int clusterId) {
		
		if ( !isInitalize) {
			isInitalize = true;
			this.clusterId = clusterId;
			// Both trees are initialized with a null first argument plus the matching server and
			// tds ids, even when the second server cannot be found.
			tree1.init(null, serverID1, tdsID1);
			tree2.init(null, serverID2, tdsID2);
			
			cluSrvID1 = serverID1;
			cluSrvID2 = serverID2;
			
			this.cnnID1 = cnnID1;
			this.cnnID2 = cnnID2;
			this.jobName = jobName;
			this.isBothLogon = isBothLogon;
			
			// Each lookup goes through the cluster manager for clusterId; a missing cluster
			// manager would throw here.
			rbServer1.setText( ClusterManager.getInstance().findClusterHostManagerByCluId(clusterId).findServerByCluSrvId(serverID1).getServerName());
			
			ClusterHostServer server1 = ClusterManager.getInstance().findClusterHostManagerByCluId(clusterId).findServerByCluSrvId(serverID2);
			
			// Only the second server is null-checked; when it is absent its radio button shows the
			// TXT_NOTHING resource instead of a name.
			if(server1==null){
				rbServer2.setText(GuiLanguageTools.getResource("TXT_NOTHING"));
			}else{
				rbServer2.setText( ClusterManager.getInstance().findClusterHostManagerByCluId(clusterId).findServerByCluSrvId(serverID2).getServerName());
			}			

			return;
		}
	}
	
	public void installMutiLanguage() {
		
		// Each row pairs a component with the resource key whose text is installed on it.
		Object[][] list = {
				{ taDes, "TA_SELECT_DES"}
		};
		
		stepName = GuiLanguageTools.getResource("TITLE_SNAPSHORT_SELECT");
		GuiLanguageTools.installMultiLanguage( list );
	}
	
	public MR_DataSetRuleList getRuleList() {
		
		// A new list is built on each call, holding the rule vector of the tree that belongs to
		// the selected radio button.
		MR_DataSetRuleList ruleList = new MR_DataSetRuleList();
		
		if ( rbServer1.isSelected()) {
			ruleList.setRuleList(tree1.getRuleVec());
		} else {
			ruleList.setRuleList(tree2.getRuleVec());
		}
				
		return ruleList;
	}
	
	
	/**
	 * Returns -1 if initalize has not run.
	 */
	public int getSelectCluSrvID() {
		if ( rbServer1.isSelected()) {
			return cluSrvID1;
		} else {
			return cluSrvID2;
		}
	}
	
	public void cbServer1Performed(){
		// The ButtonGroup already deselects the other button; this also swaps which tree is
		// editable.
		rbServer2.setSelected( false);
		tree1.setItemEnable( true);
		tree2.setItemEnable( false);
		
		this.repaint();
	};
	
	public void cbServer2Performed(){
		rbServer1.setSelected( false);
		tree1.setItemEnable( false);
		tree2.setItemEnable( true);
		this.repaint();
	};
	
	/**
	 * Thin listeners that forward radio clicks to the public handlers, so the same switch can also
	 * be triggered from code.
	 */
	class cbServer1Action implements ActionListener {

		@Override
		public void actionPerformed( ActionEvent actionEvent) {

			cbServer1Performed();
		}
	}

	class cbServer2Action implements ActionListener {

		@Override
		public void actionPerformed( ActionEvent actionEvent) {
			cbServer2Performed();
		}
	}
	
	/**
	 * Sends HA_CLIENT_CMD_JOB_SNAPTAKE with the job name to the selected host's IO server, waits in a modal
	 * dialog, and reports success unless the result is marked failed.
	 */
	public boolean exchange() {
		
		// The target host follows the radio selection, the same way getSelectCluSrvID chooses it.
		int cluSrvID;
		if (rbServer1.isSelected()) {
			cluSrvID = cluSrvID1;
		} else {
			cluSrvID = cluSrvID2;
		}
		
		String job_name = this.jobName;
			
		StructAnsiString OneString = new StructAnsiString();
		OneString.setString( job_name );
			
		// Only the IO server is null-checked; the host lookup itself is used directly.
		IOServer server1 = RoseSys.getCluHostServer(cluSrvID).getIoServer();
		if ( server1 == null) {
			return false;
		}
			
		// The result object is handed to the wait dialog, and its failed flag is read only after
		// setVisible returns.
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_SNAPTAKE, OneString, false, server1, false);	
			
		// The wait dialog receives the ids of the server that was selected and received the
		// command.
		DlgWaiteCmdFinish dlg = new DlgWaiteCmdFinish(parent, GuiLanguageTools.getResource("MSG_IS_EXCHANGE"), GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), cluSrvID, 1, rbServer1.isSelected() ? cnnID1 : cnnID2, clusterId, out );
		// The dialog is centered before it is shown, so it appears over the screen centre rather
		// than at its default spot.
		RoseTools.toCenter( dlg);
		dlg.setVisible( true);	
			
		if ( out.isFailed() ) {
			return false;
		}
		
		return true;
	}
	
}
