/*
 * A modal dialog that binds job names to a cluster's two HA servers over one chosen path. The
 * caller fills it with one of the two initialize methods. The one taking a manager list offers
 * every complete cluster for a new binding. The one taking an existing binding hides the cluster
 * choice and reloads the bound names. Selecting a cluster, including the automatic selection of
 * the first one added, runs cbClusterAction, which reloads the paths and the jobs still free. OK
 * fills the two server structs and the joined job names; Cancel sets isCancel. setExcludeJobs must
 * come before any cluster is selected.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.ClusterManager;

import struct.StructJobBind;
import struct.StructOneJobBind;
import struct.StructPathObject;
import struct.StructServerSocket;
import struct.struct_app_service_object;
import struct.struct_status_info;

import util.RoseObject;

public class DlgBindJobAddServer extends JDialog implements InterfaceKeyEvent {
	private static final long serialVersionUID = 1L;
	private JLabel lbCluster = new JLabel();
	
	private JComboBox<RoseObject> cbCluster = new JComboBox<RoseObject>();
	private JLabel lbServerIP1 = new JLabel();
	private JLabel lbServerIP2 = new JLabel();
	private JComboBox<RoseObject> cbServerIP1 = new JComboBox<RoseObject>(); 
	private JLabel lbJobBind = new JLabel();
	private JLabel lbJobList = new JLabel();
	private JList<String> lsJobBind = new JList<String>(); 
	private JList<String> lsJob = new JList<String>(); 
	/**
	 * Model of lsJobBind, the right-hand list of jobs to bind; buildStruct joins its entries into
	 * jobNames.
	 */
	private DefaultListModel<String> listModel1 = new DefaultListModel<String>();
	/**
	 * Model of lsJob, the left-hand list of jobs still free; cbClusterAction clears and refills
	 * it.
	 */
	private DefaultListModel<String> listModel2 = new DefaultListModel<String>();	
	private JButton btnRightToLeft = new JButton(); 
	private JButton btnLeftTORight = new JButton(); 
	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();
	private JPanel plSelectCluster = new JPanel();
	private JPanel plServerInfo = new JPanel();
	private JPanel plBtnBox = new JPanel();
	private DefaultComboBoxModel<RoseObject> modelIP1 = new DefaultComboBoxModel<RoseObject>();
	private DefaultComboBoxModel<RoseObject> modelCluster = new DefaultComboBoxModel<RoseObject>();
	/**
	 * Filled by buildStruct with the server that has the lower HA group node id; jobBindStruct2
	 * gets the other server.
	 */
	private StructOneJobBind jobBindStruct1 = new StructOneJobBind();
	private StructOneJobBind jobBindStruct2 = new StructOneJobBind();
	/**
	 * Starts empty and is only written by buildStruct, so it stays empty when the dialog is
	 * cancelled.
	 */
	private String jobNames = new String();
	private boolean isCancel=false;
	private JScrollPane spListBox1 = new JScrollPane();
	private JScrollPane spListBox2 = new JScrollPane();
	/**
	 * Existing bindings whose jobs are left out of the free list. cbClusterAction reads it
	 * whenever the cluster's first server has HA status info.
	 */
	private StructJobBind jobBind;
	/**
	 * Once set, setBtnState disables OK, and nothing in this class enables it again.
	 */
	private boolean isPriveiw=false;

	/**
	 * Components are built before installMultiLanguage so that the components it lists already
	 * exist. Modal, so showing the dialog blocks until it is hidden.
	 */
	public DlgBindJobAddServer(JDialog parent) {
		super(parent);
		putComponents();
		installMultiLanguage();
		setModal(true);
	}
	private void putComponents() {
        setLayout(new GridBagLayout());
        plBtnBox.setLayout(new GridBagLayout());
        plSelectCluster.setLayout(new GridBagLayout());
        plServerInfo.setLayout(new GridBagLayout());    
        cbCluster.setModel(modelCluster);
        cbServerIP1.setModel(modelIP1);
        lsJob.setModel(listModel2);
        lsJobBind.setModel(listModel1);
        //btn ActionListener
        btnActionListener l = new btnActionListener();
        btnCancel.addActionListener(l);
        btnOk.addActionListener(l);
        btnLeftTORight.addActionListener(l);
        btnRightToLeft.addActionListener(l);
        // The combo listener is registered here, before initialize adds clusters, so the automatic
        // first selection already reaches cbClusterAction.
        cbCluster.addActionListener(l);
        btnLeftTORight.setText(">>");
        btnRightToLeft.setText("<<");
        spListBox1.getViewport().add(lsJobBind);
        spListBox2.getViewport().add(lsJob);
        lsJob.addMouseListener(new SymListMouseListener());
        lsJobBind.addMouseListener(new SymListMouseListener());
        add(plSelectCluster,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(10, 5, 10, 0), 0,0));
        // An empty panel with horizontal weight takes the spare width, so the cluster selector
        // keeps its preferred size.
        add(new JPanel(),new GridBagConstraints(1, 0, 1, 1, 1, 0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0,0));
        add(plServerInfo,new GridBagConstraints(0, 1, 2, 1, 1, 1,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 10, 10, 10), 0,0));
        add(plBtnBox,new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 10, 10, 10), 0,0));    
        //plSelectCluster
        plSelectCluster.add(lbCluster,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 5, 0, 0), 0,0));
        plSelectCluster.add(cbCluster,new GridBagConstraints(1, 0, 1, 1, 1, 0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0,0));
        plSelectCluster.add(lbServerIP1,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 5, 0, 0), 0,0));
        plSelectCluster.add(cbServerIP1,new GridBagConstraints(1, 1, 1, 1, 1, 0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0,0));
        //plJobBox
        JPanel plJobBox = new JPanel();
        plJobBox.setLayout(new GridBagLayout());
        plServerInfo.add(plJobBox,new GridBagConstraints(0, 0, 3, 1, 1, 1,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0,0));
        plJobBox.add(lbJobList,new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0,0));
        plJobBox.add(lbJobBind,new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0,0));	
        // The empty panels above and below the move buttons carry vertical weight and keep the
        // buttons centred beside the lists.
        plJobBox.add(new JPanel(),new GridBagConstraints(1, 1, 1, 1, 0.0, 1,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0,0));
        plJobBox.add(btnLeftTORight,new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 5, 5, 5), 0,0));
        plJobBox.add(btnRightToLeft,new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 5, 0, 5), 0,0));
        plJobBox.add(new JPanel(),new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0,0));	
        // Free jobs sit in column 0 and bound jobs in column 2. Each list spans rows 1 to 4, next
        // to the button column.
        plJobBox.add(spListBox2,new GridBagConstraints(0, 1, 1, 4, 0.5, 0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0,0));
        plJobBox.add(spListBox1,new GridBagConstraints(2, 1, 1, 4, 0.5, 0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0,0));    
		//plBtnBox
        plBtnBox.add(new JLabel(),new GridBagConstraints(0, 0, 1, 1, 1, 0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0,0));
        plBtnBox.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 10), 0, 0));
        plBtnBox.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,GridBagConstraints.EAST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0,0));
        btnCancel.setMnemonic('C');
        btnOk.setMnemonic('O');
        
        setSize(new Dimension(550, 320));
        // Enter triggers OK, so it goes through the same checkValid path as a click.
        getRootPane().setDefaultButton(btnOk);
	}
	
	private void installMultiLanguage() {
		// Each row pairs a component, the dialog included, with a resource key for
		// GuiLanguageTools.
		Object[][] list = new Object[][]{
		{this, "DLG_BIND_JOB_ADD_BIND_JOB"},
		{btnOk, "BTN_OK"},
		{btnCancel, "BTN_CANCEL"},
		{lbCluster, "LB_SELECT_CLUSTER"},
		{lbJobBind,"LB_BIND_JOB" },
		{lbJobList,"LB_JOB_LIST" },
		{lbServerIP1,"LB_SERVER_IP" },
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * Edit mode. A cluster is listed when either of its servers has an HA group node id equal to
	 * server1's node id. That server's paths are loaded, and the path holding server1's socket IP
	 * is preselected. jobNames is split on commas into the bound list, so "a,b" gives two entries.
	 */
	public void initialize(StructOneJobBind server1,StructOneJobBind server2,String jobNames)
	{
		// In edit mode the cluster comes from the existing binding, so the selector is hidden and
		// only matching clusters enter its model.
		lbCluster.setVisible(false);
		cbCluster.setVisible(false);
		String[] names = null;
		ClusterHostServer server3=null;
		
		Vector<ClusterHostManager> managerList = ClusterManager.getInstance().cloneIOManagerList();
		for (int i = 0; i < managerList.size(); ++i) {
			if (managerList.get(i).getServerList().get(0).getHAGroupNodeId()==server1.getNodeId()) {
				server3=managerList.get(i).getServerList().get(0);
				RoseObject obj =new RoseObject();
				obj.tag_s=managerList.get(i).getClusterName();
				obj.tag_o=managerList.get(i);
				modelCluster.addElement(obj);				
				// Adding the first cluster fires cbClusterAction, which refills the paths with none
				// preselected. They are filled again here with the current socket IP, so the path
				// holding it is preselected in the IP combo.
				if (modelCluster.getSize() == 1)
					modelIP1.removeAllElements();
				insertIp(modelIP1, managerList.get(i).getServerList().get(0),server1.getSocket().getStringIp());
			}else if(managerList.get(i).getServerList().get(1).getHAGroupNodeId()==server1.getNodeId()){
				server3=managerList.get(i).getServerList().get(0);
				RoseObject obj =new RoseObject();
				obj.tag_s=managerList.get(i).getClusterName();
				obj.tag_o=managerList.get(i);
				modelCluster.addElement(obj);	
				if (modelCluster.getSize() == 1)
					modelIP1.removeAllElements();
				insertIp(modelIP1, managerList.get(i).getServerList().get(1),server1.getSocket().getStringIp());
			}
			
		}
		
		names = jobNames.split(",");
		// When no cluster matched, the method returns with the bound list empty and the button
		// states left as they were.
		if (server3==null) {
			return;
		}
		// The names are added after the cluster loop because adding a cluster runs
		// cbClusterAction, which clears listModel1.
		for (int j = 0; j < names.length; ++j) {
			listModel1.addElement(names[j]);
		}
		setBtnState();
	}
	
	/**
	 * New-binding mode. Every cluster with both servers present is offered; the first one added
	 * becomes selected and fills the paths and free jobs.
	 */
	public void initialize(Vector<ClusterHostManager> managerList) {
		for (int i = 0; i < managerList.size(); ++i) {
			// The || order checks for a null list before calling get on it.
			if (managerList.get(i).getServerList()==null||managerList.get(i).getServerList().get(0)==null||managerList.get(i).getServerList().get(1)==null) {
				continue;
			}else {
				RoseObject obj =new RoseObject();
				// The label reads "cluster (server0;server1)".
				obj.tag_s=managerList.get(i).getClusterName()+" ("+managerList.get(i).getServerList().get(0).getServerName()+";"+managerList.get(i).getServerList().get(1).getServerName()+")";
				obj.tag_o=managerList.get(i);
				modelCluster.addElement(obj);	
			}
			
		}
		setPanelServerInfoEnable(true);
		setBtnState();
	}
	 
	public void setExcludeJobs(StructJobBind jobBind) {
		this.jobBind= jobBind;
	}
	public void setIspreview() {
		isPriveiw=true;
	}
	
	/**
	 * Adds one entry per HA path of server, labelled "pathName (ip0;ip1)" from the path's two
	 * server sockets. A path is selected when ip equals either socket IP; when several match, the
	 * last one stays selected.
	 */
	private void insertIp(final DefaultComboBoxModel<RoseObject> model, ClusterHostServer server,String ip) { 
		for (int i = 0; server.getHaPathList() != null&&i < server.getHaPathList().size(); ++i) { 
			RoseObject obj = new RoseObject(); 
			obj.tag_o = server.getHaPathList().get(i); 
			obj.tag_s = server.getHaPathList().get(i).GetName() + " (" 
		+ server.getHaPathList().get(i).getSocketPath().getServerSockets().get(0).getStringIp() 
	+ ";" + server.getHaPathList().get(i).getSocketPath().getServerSockets().get(1).getStringIp() + ")"; 
			model.addElement(obj); 
			// With a null ip nothing is selected here, and DefaultComboBoxModel keeps its own
			// automatic selection of the first entry added.
			if (ip!=null&&(ip.equals(server.getHaPathList().get(i).getSocketPath().getServerSockets().get(0).getStringIp())
					||ip.equals(server.getHaPathList().get(i).getSocketPath().getServerSockets().get(1).getStringIp()))) {
				model.setSelectedItem(obj);
			}
		} 
	}
	
	/**
	 * Toggles the IP, label, list and move controls together; the cluster combo, OK and Cancel are
	 * left alone.
	 */
	private void setPanelServerInfoEnable(boolean b) {
		lbServerIP1.setEnabled(b);
		lbServerIP2.setEnabled(b);
		lbJobBind.setEnabled(b);
		lbJobList.setEnabled(b);
		cbServerIP1.setEnabled(b);
		lsJob.setEnabled(b);
		lsJobBind.setEnabled(b);
		btnLeftTORight.setEnabled(b);
		btnRightToLeft.setEnabled(b);
	}
	
	/**
	 * Each move button is enabled only while its source list has a selection. This runs after
	 * moves, on list mouse release and at the end of both initialize methods.
	 */
	private void setBtnState()
	{
		if (isPriveiw) {
			btnOk.setEnabled(false);
		}
		if (lsJob.getSelectedIndex()==-1) {
			btnLeftTORight.setEnabled(false);
		}else {
			btnLeftTORight.setEnabled(true);
		}
		if (lsJobBind.getSelectedIndex()==-1) {
			btnRightToLeft.setEnabled(false);
		}else {
			btnRightToLeft.setEnabled(true);
		}
	}
	private void btnCancelAction() {
		isCancel=true;
		setVisible(false);
	}
	public boolean isCancel() {
		return isCancel;
	}
	/**
	 * Moves the selected free job to the bound list, which may hold at most one job when filled
	 * through this button.
	 */
	private void  btnLefToRightAction() {
		if (lsJob.getSelectedIndex()==-1) {
			return;
		}
		if (listModel1.getSize()>=1) {
			Dlg.showMessage(this,GuiLanguageTools.getResource("MSG_JOB_BIND_BIND_JOB_NOT_MORE_THAN_ONE"),0,GuiLanguage.msgbox_title_message.tag_s,0);
			return;
		}else {
			// Adding to listModel1 does not move lsJob's selection, so the same index still names
			// the job to remove from listModel2.
			listModel1.addElement(listModel2.getElementAt(lsJob.getSelectedIndex()));
			listModel2.removeElementAt(lsJob.getSelectedIndex());
		}
		setBtnState();
	}
	/**
	 * Moving back has no limit; the job returns to the end of the free list.
	 */
	private void btnRightToLeftAction() {
		if (lsJobBind.getSelectedIndex()==-1) {
			return;
		}	
			listModel2.addElement(listModel1.getElementAt(lsJobBind.getSelectedIndex()));
			listModel1.removeElementAt(lsJobBind.getSelectedIndex());
		setBtnState();
	}
	private void btnOkAction() {
		// Closes only when at least one job is bound and a path is chosen; the dialog stays open otherwise.
		if (!checkValid()) {
			return;
		}
		buildStruct();
		setVisible(false);
	}

	/**
	 * Fills the two output structs from the selected cluster and path, then joins the bound jobs.
	 * It relies on checkValid having confirmed that a path is selected.
	 */
	private void buildStruct() {
		ClusterHostManager manager=(ClusterHostManager) ((RoseObject) cbCluster.getSelectedItem()).tag_o;
		ClusterHostServer server1=manager.getServerList().get(0);
		ClusterHostServer server2=manager.getServerList().get(1);
		// Node ids decide the order; when both ids are equal, the else branch puts the second
		// server first.
		if (server1.getHAGroupNodeId()<server2.getHAGroupNodeId()) {
			jobBindStruct1.setNodeId(server1.getHAGroupNodeId());
			jobBindStruct2.setNodeId(server2.getHAGroupNodeId());
			jobBindStruct1.setName(server1.getServerName());
			jobBindStruct2.setName(server2.getServerName());
		}else {
			jobBindStruct1.setNodeId(server2.getHAGroupNodeId());
			jobBindStruct2.setNodeId(server1.getHAGroupNodeId());
			jobBindStruct1.setName(server2.getServerName());
			jobBindStruct2.setName(server1.getServerName());
		}
		// The path's first socket always goes to jobBindStruct1 and its second to jobBindStruct2,
		// whatever order the servers were sorted into.
		StructPathObject path =(StructPathObject) modelIP1.getElementAt(cbServerIP1.getSelectedIndex()).tag_o;
		jobBindStruct1.setSocket(path.getSocketPath().getServerSockets().get(0));
		jobBindStruct2.setSocket(path.getSocketPath().getServerSockets().get(1));
		// The names are appended to jobNames with commas only between entries: bound list [x, y]
		// with an empty jobNames gives "x,y".
		for (int i = 0; i < listModel1.getSize(); ++i) {
			if (i > 0) {
				jobNames = jobNames + ",";
			}
			jobNames = jobNames + listModel1.getElementAt(i).toString();
		}
	}
	/**
	 * Rebuilds the paths and free jobs for the selected cluster. Any bound jobs are dropped,
	 * because every cluster change clears both lists.
	 */
	private void cbClusterAction()
	{
		// The index is -1 while the cluster model is empty, so there is nothing to load.
		if (cbCluster.getSelectedIndex()==-1) {
			return;
		}
		listModel1.removeAllElements();
		listModel2.removeAllElements();
		modelIP1.removeAllElements();
		ClusterHostManager manager=(ClusterHostManager) ((RoseObject) cbCluster.getSelectedItem()).tag_o;
		ClusterHostServer server1=manager.getServerList().get(0);
		ClusterHostServer server2=manager.getServerList().get(1);
		// Paths come only from the cluster's first server, with no IP to preselect.
		insertIp(modelIP1, server1,null);
		struct_status_info status = server1.getHaStatusInfo();
		// Without HA status info on the first server, the free job list stays empty.
		if (status == null) {
			return;
		}
		// jobs already bound for this cluster's servers are excluded from the list
		String[] excludeJobList =null;
		// Index i of jobBind's server list matches the i-th ';' group of its job name string. With
		// "a,b;c" and a match at index 1, the exclude list is ["c"]. When several entries match,
		// the last one wins.
		Vector<StructOneJobBind> bindOneJobList= jobBind.getServerList();
		for (int i = 0; i < bindOneJobList.size(); i++) {
			if (server1.getServerName().equals(bindOneJobList.get(i).getName())||server2.getServerName().equals(bindOneJobList.get(i).getName())) {
				excludeJobList=jobBind.getJobName().split(";")[i].split(",");
			}
		}
		// Index i of the first server's app objects is also the index passed to
		// status.isJobBinding.
		for (int i = 0; i < server1.getAppServerObjects().size(); ++i) {
			String jobName =server1.getAppServerObjects().get(i).getBase().getName();
			if (excludeJobList!=null) {
				// The job is added only when no exclude entry matches its name, so one added job
				// per app object at most.
				for (int j = 0; excludeJobList!=null&&j < excludeJobList.length; ++j) {
					if (excludeJobList[j].equals(jobName)) {
						break;
					}
					if (j == excludeJobList.length - 1 && !status.isJobBinding(i))
					{   if (!excludeJobList[j].equals(jobName)) {
						listModel2.addElement(jobName);
						break;
					}
						
					}
				}
			}else {
				// Without exclusions, only the bound state reported by the status info filters the
				// jobs.
				if (!status.isJobBinding(i))
				{   
					listModel2.addElement(jobName);		
				}
			} 
		} 
		setBtnState();
	}
	
	public String getJobnames() {
		return this.jobNames;
	}
	
	public StructOneJobBind getLeftServerInfo() {
		return this.jobBindStruct1;
	}
	 
	public StructOneJobBind getRightServerInfo() {
		return this.jobBindStruct2;
	}
	
	/**
	 * A missing path fails silently; an empty bound list shows a message first.
	 */
	private boolean checkValid() {
		if (cbServerIP1.getSelectedIndex() == -1) {
			return false;
		}
		if (listModel1.getSize() == 0) {
			Dlg.showMessage(this,GuiLanguageTools.getResource("MSG_JOB_BIND_BIND_JOB_NOT_NULL"),0,
					GuiLanguage.msgbox_title_message.tag_s, 0);			
			return false;
		}
		return true;
	}
	/**
	 * One listener routes all four buttons and the cluster combo by event source.
	 */
	private class btnActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object src = e.getSource();
			if (src == btnOk) {
				btnOkAction();
			} else if (src == btnCancel) {
				btnCancelAction();
			}else if (src == btnLeftTORight) {
				btnLefToRightAction();
			}else if (src == btnRightToLeft) {
				btnRightToLeftAction();
			}else if (src == cbCluster) {
				cbClusterAction();
			}
		} 
	}

	
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		// Releases are ignored, so Escape acts once, on the key press.
		if (keyID == KeyEvent.KEY_RELEASED) {
			return;
		}
		if (keyCode == KeyEvent.VK_ESCAPE) {
			// Escape cancels only while Cancel is enabled, just as a click would.
			if (btnCancel.isEnabled()) {
				btnCancelAction();
			}
		}
		
	}
	
	/**
	 * Refreshes the move buttons on mouse release over either list, after the click has changed
	 * the selection.
	 */
	private class SymListMouseListener extends MouseAdapter
	{
		@Override
		public void mouseReleased(MouseEvent e) {
			Object src = e.getSource();
			if (src == lsJob) {
                setBtnState();
            }
			if (src == lsJobBind) {
                setBtnState();
            }
		}
	}
}
