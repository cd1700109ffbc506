/*
 * Welcome step of the snapshot restore wizard. It shows a read-only, wrapping description and
 * checks that the job's application service reports state 54 or 55 before the wizard may go on.
 * When the state is anything else and a prompt is allowed, it asks the user and can send a
 * snapshot bring-out command, then reads the state again. initalize must run before
 * checkDataValidity or bringOut, since both read the server id and job name it stores.
 */
package wizard.snapshot;

import dialog.Dlg;
import dialog.DlgWaiteCmdFinish;

import extend.comp.RLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import language.GuiLanguageTools;

import server.ClusterHostServer;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.struct_status_info;

import sys.RoseSys;

import util.RoseTools;

public class PanelWelcome extends WizardStepPanel {
	private DlgRestoreWizard parent;
	/**
	 * Stays -1 until initalize sets it; it selects the cluster host server that both
	 * checkDataValidity and bringOut query.
	 */
	private int cluSrvId = -1;
	private String jobName = null;
	private RLabel taDes = new RLabel(); 
	private int cnnID = -1;
	private int clusterId= -1;
	private static final long serialVersionUID = 1L;
	public PanelWelcome(InterfWizardParent parent, int step) {
		super(parent,step);
		// The wizard parent must be a DlgRestoreWizard, because bringOut calls setNextButtonEnable
		// on it; any other type fails here with a ClassCastException.
		this.parent = (DlgRestoreWizard) parent;
		// The index is always 0 here, whatever step number was passed to the superclass
		// constructor.
		stepIndex = 0;
		stepName = "欢迎";		
		plInit();
		// Runs after plInit so that the localized description and step name replace the defaults
		// that plInit and the constructor set.
		installMutiLanguage();
	}
	private void plInit()
	{
		taDes.setText("欢迎使用快照恢复创建向导，您可以使用该向导恢复一个已存在快照！");
		taDes.setEditable(false);
		taDes.setWrapStyleWord(true);
		taDes.setLineWrap(true);
		taDes.setOpaque(false);
		taDes.setFocusable(false);
		this.setLayout(new GridBagLayout());
		
		add(taDes, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		// An empty panel in row 1 with weighty 1.0 takes all the extra height, which keeps the
		// description at the top.
		add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
	}
	public boolean checkDataValidity(boolean showTipBox) 
	{
		ClusterHostServer cluHostServer = RoseSys.getCluHostServer(this.cluSrvId) ;
		String cnnName = this.jobName ;
		struct_status_info status = cluHostServer.getHaStatusInfo() ;
		// The prompt appears only when showTipBox is true. With showTipBox false and a state of,
		// say, 10, no command is sent, the re-read still gives 10, and the method returns false.
		if ((status.getAppServiceState(cnnName) != 54)
				&& (status.getAppServiceState(cnnName) != 55)
			    && (showTipBox) ) {
		    int ret = 0 ;
		    // Any result other than 0 counts as the user declining, and validation fails without
		    // sending the command.
		    ret = Dlg.showConfirm(this, GuiLanguageTools.getResource("MSG_SNAPSHORT_BRING_OUT"), 0,GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), 3,2) ;
		    if (ret != 0) {
		      return false ;
		    }
		    else {
		      if (!bringOut()) {
		        return false ;
		      }
		    }
		}
		// re-read the state after a possible bring out
		status = cluHostServer.getHaStatusInfo() ;
		// Success depends only on this second read. If bringOut returns true but the service has
		// not yet reached 54 or 55, the step still fails.
		if ((status.getAppServiceState(cnnName) == 54)
			||  (status.getAppServiceState(cnnName) == 55)) {
			return true ;
		}  	
		return false;
	}
	  /**
	   * Stores the ids that later calls read; isBothLogon is accepted but not stored.
	   */
	  public void initalize(int cluSrvId,String jobName, int cnnID, boolean isBothLogon,int clusterId){
		    this.cluSrvId = cluSrvId ;
		    this.jobName  = jobName ;
		    this.cnnID    = cnnID ;
		    this.clusterId = clusterId;
		  }
	  public void installMutiLanguage()
	  {
		// Each row pairs a component with the resource key whose localized text it shows.
		Object[][] list = new Object[][] {
				{ taDes, "TA_WELCOME_DES" }, 
		};
		this.stepName = GuiLanguageTools.getResource("TITLE_SNAPSHORT_WELCOME");
		GuiLanguageTools.installMultiLanguage(list);	
	  }
	  /**
	   * Sends HA_CLIENT_CMD_JOB_SNAPOUT for the job and waits in a modal dialog; returns false with no IO
	   * server or when the command reports failure.
	   */
	  public boolean bringOut()
		 {
			 int serverID = this.cluSrvId;
			 String job_name = this.jobName;
			// The job name goes to the server wrapped in a StructAnsiString, which is the
			// command's argument.
			StructAnsiString OneString = new StructAnsiString();
			OneString.setString(job_name);
			
			ClusterHostServer hostServer = RoseSys.getCluHostServer( serverID ) ;
			IOServer ioServer = hostServer.getIoServer() ;
			if (ioServer == null) {
				return false ;
			}
			PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_SNAPOUT, 
									OneString, false, ioServer, false) ;
			// Next is disabled before the wait dialog is shown and is not re-enabled in this
			// method.
			this.parent.setNextButtonEnable(false);
		   	DlgWaiteCmdFinish dlg = new DlgWaiteCmdFinish(this.parent, 
		      		GuiLanguageTools.getResource("MSG_IS_BRING_OUT"), GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"),
		      		cluSrvId, 0, cnnID,clusterId, out) ;
	        RoseTools.toCenter(dlg) ;
		    dlg.setVisible(true) ;
		   	   // The result is read after setVisible returns, so it reflects whatever the wait
		   	   // dialog observed.
		   	   if (out.isFailed()) {
		   		   return false;
		   	   }  
		   	 return true;
		}
}
