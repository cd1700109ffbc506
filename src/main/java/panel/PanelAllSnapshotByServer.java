/*
 * Shows every snapshot of each HA job on one cluster host server in a table, and lets the user
 * start a restore from any row. The constructor builds an empty, sortable six-column table whose
 * last column holds a restore button in every row. initialize then fills the table by querying
 * each job's dataset and that dataset's snapshots through the server's IOServer. Each row keeps
 * the IOServer and the snapshot object inside its first two cells, so the button editor can read
 * them back from the model when the button is clicked. The editor opens the restore wizard, and it
 * closes the parent dialog once the wizard reports that it finished.
 */
package panel;

import dialog.Dlg;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import language.GuiLanguageTools;

import server.ClusterHostServer;
import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.snapshot.MR_SnapshotProperty;
import struct.snapshot.MR_SnapshotVolume;
import struct.snapshot.MR_SnapshotVolumeAll;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_dataset_id;

import sun.swing.table.DefaultTableCellHeaderRenderer;

import util.RoseObject;
import util.RoseTools;

import wizard.snapshot.ex.DlgRestoreWizard;

public class PanelAllSnapshotByServer   extends  JPanel{
	
	private static final long serialVersionUID = 1L;

	private JTable tb_snapshot;//镜像点
	private DefaultTableModel md_snapshot;
		
	/**
	 * Header cells for the six columns, given their texts in installMultiLanguage; the sixth
	 * entry, left empty, heads the restore-button column.
	 */
	private RoseObject[] tableSnapshot_header =new RoseObject[]{
			new RoseObject("job名"), //job name
			new RoseObject("创建时间"),
			new RoseObject("状态"),
			new RoseObject("类型"),
			new RoseObject("描述"),
			new RoseObject()		
	};
	
	private TitledBorder snapshotTitleBorder;		
	private List<ClusterHostServer> clusterSrvs;
	/**
	 * Set by initialize and handed to the restore wizard as its default server, so initialize must
	 * run before any restore button is clicked.
	 */
	private ClusterHostServer  clusterSrv;
	
	/**
	 * Disposed after a restore wizard reports it finished.
	 */
	private JDialog parent;
	
	public PanelAllSnapshotByServer(JDialog parent,List<ClusterHostServer> clusterSrvs) {
		this.parent = parent;
		this.clusterSrvs = clusterSrvs;
		//========================================================
		md_snapshot = new DefaultTableModel(){
			private static final long serialVersionUID = 1L;
			// Only the button column is editable, so a click there reaches
			// OperateColunmButtonEditor; all other cells stay read-only.
			public boolean isCellEditable(int row, int column) {
				if(column == 5){
					return true;
				}				
				return false;
			}
		};

		tb_snapshot = new JTable();
		tb_snapshot.setModel(md_snapshot);
		tb_snapshot.setRowHeight(30);
		tb_snapshot.setBackground(Color.white);
		tb_snapshot.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		TableRowSorter<TableModel> tableRowSorter = new TableRowSorter<TableModel>(md_snapshot){
			@Override
			public void toggleSortOrder(int column) {
				// Clicking the button column's header does nothing, while the other columns toggle
				// their sort order as usual.
				if(column != 5){
					super.toggleSortOrder(column);
				}				
			}
		};		
		tb_snapshot.setRowSorter(tableRowSorter);
		tb_snapshot.getTableHeader().setDefaultRenderer(new DefaultTableCellHeaderRenderer());
		
		//========================================================
		setBorder(snapshotTitleBorder);
		setLayout(new GridBagLayout());
		JScrollPane scrollPane =new JScrollPane();
		scrollPane.setViewportView(tb_snapshot);	
		// Weights of 1.0 with BOTH fill let the scroll pane take all the space the panel gets.
		add(scrollPane, new GridBagConstraints(0, 0 ,1,1,1.0,1.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,5,5,5),0,0) );
		
		// Must run after the table and model exist, since it sets their columns.
		installMultiLanguage();
	}
	
	public void initialize(ClusterHostServer clusterSrv) {
		// With a null server, the table stays empty and clusterSrv stays unset.
		if(null == clusterSrv) return;
		IOServer ioSrv = null;
		this.clusterSrv = clusterSrv;
		ioSrv = clusterSrv.getIoServer();
		// The border is replaced here, so the panel's title becomes the IO server's name.
		snapshotTitleBorder = new TitledBorder(ioSrv.getServerName());
		setBorder(snapshotTitleBorder);
		//=======================================
		List<String> haJobNameList = ioSrv.get_model().getHaJobNameList();
		for(String jobName:haJobNameList){
			struct_client_dataset dataSet = ioSrv.queryDataset(jobName);
			// Jobs with no dataset, or with dataset ID -1, get no rows and no error message.
			if(null ==dataSet || -1==dataSet.getDatasetID()) continue;
			//查询镜像点
			struct_dataset_id   m_tgtID = new struct_dataset_id();
			m_tgtID.setID(dataSet.getDatasetID());
			// A failure shows one error dialog for this job, and the loop still goes on to the
			// next job.
			PrServerCmdResult out = ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_QUERY_CNN_SNAPSHOTS, m_tgtID);	
			if(out.isSuccessful()){
				MR_SnapshotVolumeAll snapshotVolumeAll = (MR_SnapshotVolumeAll)out.getObject();
				MR_SnapshotVolume[] snapshotVolumeArr  = snapshotVolumeAll.getAllSnapshotVolume();
				for(MR_SnapshotVolume   mr_SnapshotVolume: snapshotVolumeArr){
					MR_SnapshotProperty[] snapshotPropertyArr =  mr_SnapshotVolume.getAllSnapshots();
					for(MR_SnapshotProperty  snapshotProperty: snapshotPropertyArr){
						// One row is added per snapshot across all volumes; for example, a job
						// with two volumes holding 3 and 2 snapshots adds 5 rows, all with the
						// same job name. Rows are appended to any already in the model.
						RoseObject[] rowData = new RoseObject[6];		
						// The job name and its IOServer, and the timestamp with its snapshot, ride
						// in cells 0 and 1; actionPerformed reads them back from there.
						rowData[0] = new RoseObject(jobName, ioSrv);
						rowData[1] = new RoseObject(snapshotProperty.getCreationTimestampString(), snapshotProperty);
						rowData[2] = new RoseObject(getSnapshotStateString(snapshotProperty));
						rowData[3] = new RoseObject(getSnapshotActionTypeString(snapshotProperty));
						rowData[4] = new RoseObject(snapshotProperty.getDesc());
						rowData[5] = new RoseObject("");		    	
						md_snapshot.addRow(rowData);
					}
				}
			}else{
				Dlg.showErrMsg(this,GuiLanguageTools.getResource("MSG_GET_SNAPSHORT_FAILD"), out.getError());
			}	
		}
	}
	
	/**
	 * Codes 1 to 3 map to localized texts, code 4 to the fixed text "HA-auto", and code 0 to an
	 * empty string; any other code is shown as its number, so 7 becomes "7".
	 */
	public String getSnapshotActionTypeString(MR_SnapshotProperty snapshot){
		switch(snapshot.getSnapshotActionType())
	    {
	    case 0:       	return "";
	    case 1:             return GuiLanguageTools.getResource("SNAPSHOT_TYPE_AUTO");
	    case 2:           return GuiLanguageTools.getResource("SNAPSHOT_TYPE_MANUAL");
	    case 3:         return GuiLanguageTools.getResource("SNAPSHOT_TYPE_SCHEDULE");      
	    case 4:       	return "HA-auto";   
	    default:                                                            return ""+ snapshot.getSnapshotActionType();
	    }
	}
	public String getSnapshotStateString(MR_SnapshotProperty snapshot){
		// Unsafe snapshots get the SNAPSHOT_DATA_OPPUGN text, and all others get the normal text.
		if(snapshot.isUnsafe()){
 			return GuiLanguageTools.getResource("SNAPSHOT_DATA_OPPUGN");			
		}else{
 			return GuiLanguageTools.getResource("SNAPSHOT_DATA_NORMAL");			
		}
	}	
	
	
    //多语言
  	private void installMultiLanguage() {
  		Object[] objectSnapshot = null;
  	
  		objectSnapshot = new Object[]{"LB_NAME","HEADER_SNAPSHOT_CREATE_TIME","HEADER_SNAPSHOT_STATE","HEADER_SNAPSHOT_TYPE","TEXT_DESC",""};
  		GuiLanguageTools.install_table_header_milti_language(tableSnapshot_header, objectSnapshot);
  		// Setting the identifiers creates the table's six columns, so the column lookups below
  		// only work after this call.
  		md_snapshot.setColumnIdentifiers(tableSnapshot_header);
    	
        TableColumn c = tb_snapshot.getColumnModel().getColumn(5);
  	    c.setCellRenderer(new OperateColunmButtonRenderer());  
  	    c.setCellEditor(new OperateColunmButtonEditor());  

  	
  	    tb_snapshot.getColumnModel().getColumn(1).setPreferredWidth(110);  	  
     

  	}
  	//表结果操作按钮
  	 class OperateColunmButtonRenderer   implements TableCellRenderer{   	
 	 	 @Override
 	 	  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
 	 	  { 
 	 	  	// A fresh button is built on each call only to paint the cell; clicks are handled by
 	 	  	// the editor.
 	 	  	JButton button = new JButton(); 
 	 	  	button.setMargin(new Insets(2, 2, 2, 2));
 	 	   	button.setText(GuiLanguageTools.getResource("BTN_SNAPSHOT_RECOVER"));
 	 	   	// The button is disabled only when the cell value's string form is exactly "false";
 	 	   	// the rows from initialize hold an empty-text value.
 	 	   	if(value.toString().equals("false")){
 	 	   		button.setEnabled(false);
 	 	   	}else{
 	 	   		button.setEnabled(true);
 	 	   	}
 	 	    return button;
 	 	  }
 	 	  
 	  }  

 	 
 	 class OperateColunmButtonEditor    extends DefaultCellEditor implements ActionListener { 
 		private static final long serialVersionUID = 1L;
 
 	    JButton currentButton;  
 	    
 	    public OperateColunmButtonEditor() {  
 	      super(new JTextField());  
 	      setClickCountToStart(1);  
 	      // A plain delegate replaces the text-field one, so setValue just stores the cell value
 	      // and getCellEditorValue hands back that same value, leaving the cell unchanged after a
 	      // click.
 	      delegate = new DefaultCellEditor.EditorDelegate() {  
 		  private static final long serialVersionUID = 1L;
 	     };  
 	   }  
 	    
 	   @Override
 	   public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,int column)   
 	   {     
 	     	JButton button = new JButton(); 
 	     	button.setMargin(new Insets(2, 2, 2, 2));
 	    	currentButton = button ;
	 	   	button.setText(GuiLanguageTools.getResource("BTN_SNAPSHOT_RECOVER"));
	 	   	if(value.toString().equals("false")){
	 	   		button.setEnabled(false);
	 	   	}else{
	 	   		button.setEnabled(true);
	 	   	}
 	     	button.addActionListener(this);
 	   	 	delegate.setValue((RoseObject)value);
 	   	 	return button;
 	   }  
 	    
 	   public Object getCellEditorValue() {  	        
 	        return delegate.getCellEditorValue();  
 	   }  
 	    
 
 		@Override
 		public void actionPerformed(ActionEvent e) {
 			
 			// the table is sortable, so map the view row to the model row
 			int  selectedRow = tb_snapshot.convertRowIndexToModel(tb_snapshot.getSelectedRow());
 			@SuppressWarnings("unchecked")
 			Vector<RoseObject> rowData = (Vector<RoseObject>) md_snapshot.getDataVector().get(selectedRow);	    
 			
 			RoseObject srvObj = rowData.get(0);
 			IOServer ioSrv = (IOServer)srvObj.tag_o;
 				
 			RoseObject snapshotPropertyObj = rowData.get(1);	    			
 			MR_SnapshotProperty   snapshotProperty = (MR_SnapshotProperty) snapshotPropertyObj.tag_o;
 			
 			System.out.println("actionPerformed");

 			struct_app_service_object job = ioSrv.get_model().queryJob(srvObj.tag_s);
 			if(null ==job){
 				return;
 			}
 			
 			// A valid global GUID on the job tells the wizard to run in global mode.
 			boolean isGlobal = job.getGlobal().getGuid().isValid();
 			
 			DlgRestoreWizard dlg = new DlgRestoreWizard(SwingUtilities.getWindowAncestor(PanelAllSnapshotByServer.this),isGlobal);
 			dlg.setDefaultData(clusterSrv, snapshotProperty);
 			dlg.initialize(clusterSrvs, job);
 			RoseTools.toCenter(dlg);
 			dlg.setVisible(true);		
 			
 			// Only a finished restore closes the parent dialog; a cancelled wizard leaves it open.
 			if(dlg.isFinished()) parent.dispose();
 		}

 	  }  
}
