/*
 * Edits one job binding as two parallel server tables, where row i on the left and row i on the
 * right form a pair that shares the same job names. The caller builds the dialog with a
 * DlgBindJobList parent, may call setIspreview and then init with existing bindings, and shows it;
 * being modal, setVisible blocks until the dialog hides itself. Add, Modify, Delete and the swap
 * button change both table models in step, and clicking a row selects the same row in the other
 * table. OK validates the input on the event thread, then a background thread builds two
 * StructJobBind objects with the same name, timeout and id and sends add or modify commands to
 * every cluster manager.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextField2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Random;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.ClusterManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructJobBind;
import struct.StructJobBindList;
import struct.StructOneJobBind;
import struct.snapshot.MR_Integer;

import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

//JOB绑定对话框 

public class DlgBindJob extends JDialog implements Runnable , InterfaceKeyEvent
{

	private static final long serialVersionUID = 1L;

	private JLabel lbBindName = new JLabel();
	private 	RTextField2 tfBindName = new RTextField2();
	private JLabel lbBindTimeout = new JLabel();
	private 	RTextField2 tfTimeout = new RTextField2();
	
	/**
	 * Left and right tables; all paired actions assume both hold the same number of rows in the
	 * same order.
	 */
	private JTable tbServerList1 = new JTable();
	private JTable tbServerList2 = new JTable();
	private 	JButton btnChange = new JButton();
	
	private JPanel plServerBox = new JPanel();
	private 	JButton btnAdd = new JButton();
	private 	JButton btnModify = new JButton();
	private 	JButton btnDelete = new JButton();
	

	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();
	
	/**
	 * Both models are read-only; column 0 holds a RoseObject whose tag_o is the row's
	 * StructOneJobBind, column 1 the IP text, column 2 the job names.
	 */
	private ModelPartialReadonlyTable modelServer1 = new ModelPartialReadonlyTable();
	private ModelPartialReadonlyTable modelServer2 = new ModelPartialReadonlyTable();
	
	/**
	 * Bindings passed to init; run treats the save as a modify only when both are non-null,
	 * otherwise as a new binding.
	 */
	private StructJobBind oldJobBind1 = null;
	private 	StructJobBind oldJobBind2 = null;
	
	private JScrollPane spBox1 = new JScrollPane();
	private JScrollPane spBox2 = new JScrollPane();

	/**
	 * Supplies the existing bindings, used for the default name and the duplicate-name check.
	 */
	private 	DlgBindJobList parent;
	
	
	/**
	 * Set by setIspreview; read by setBtnState and passed on to the modify sub-dialog.
	 */
	private boolean isPrivew = false;  					// 是否只能预览的标记 
	
	

	/**
	 * Order matters: parent must be stored before putComponents, which reads parent.getBindList()
	 * for the default name, and initTabel adds the columns after the models are attached.
	 */
	public DlgBindJob(DlgBindJobList parent) 
	{
		super(parent);
		this.parent = parent;
		putComponents();
		installMutliLanguage();
		initTabel();
		setModal (true);
	}


	private void putComponents() 
	{
		setLayout(new GridBagLayout());
		
		modelServer1.setEditable(false);
		modelServer2.setEditable(false);
		tbServerList1.setModel(modelServer1);
		tbServerList2.setModel(modelServer2);
		
		plServerBox.setLayout(new GridBagLayout());
		
		btnActionListener btnListener = new btnActionListener();
		btnAdd.addActionListener(btnListener);
		btnModify.addActionListener(btnListener);
		btnDelete.addActionListener(btnListener);
		btnChange.addActionListener(btnListener);
		btnCancel.addActionListener(btnListener);
		btnOk.addActionListener(btnListener);
		
		// The timeout field is configured with setInputRange using the values 60, 240 and 90.
		tfTimeout.setInputRange(60, 240, 90);
		btnChange.setText("<=>");
		
		TabelMouseListener tbListener = new TabelMouseListener();
		tbServerList1.addMouseListener(tbListener);
		tbServerList2.addMouseListener(tbListener);
		
		spBox1.getViewport().add(tbServerList1);
		spBox2.getViewport().add(tbServerList2);
		
		
		// Bind names are capped at 31 characters; the three added characters and
		// setIncludeLimit(true) set which extra characters the field allows.
		tfBindName.setMaxInputLength(31);
		tfBindName.addLimitChar('_');
		tfBindName.addLimitChar('-');
		tfBindName.addLimitChar('#');
		tfBindName.setIncludeLimit(true);
		
		// Default name counts existing bindings, e.g. three bindings give "Bind#3"; init
		// overwrites it when editing, and checkValid still rejects a clash.
		tfBindName.setText("Bind#"+parent.getBindList().size());
		
		add(lbBindName, 	
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
																new Insets(10,10,10,0), 0, 0));
		add(tfBindName, 	
				new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
																new Insets(10,0,10,0), 0, 0));
		add(lbBindTimeout, 	
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
																new Insets(10,10,10,0), 0, 0));
		add(tfTimeout, 	
				new GridBagConstraints(3, 0, 1, 1, 0.5, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
																new Insets(10,0,10,10), 0, 0));
		
		// The server area spans all four columns and takes all vertical growth, so resizing the
		// dialog enlarges the tables.
		add(plServerBox, 	
				new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
																new Insets(0,10,10,10), 0, 0));

		
		// An empty label with weight 1.0 absorbs extra width, pushing OK and Cancel to the right
		// edge.
		JPanel plBox = new JPanel();
		plBox.setLayout(new GridBagLayout());
		plBox.add(new JLabel(), 	
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(0,0,0,0), 0, 0));
		plBox.add(btnOk, 	
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.EAST, GridBagConstraints.BOTH,
			new Insets(0,0,0,10), 0, 0));
		plBox.add(btnCancel, 	
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.EAST, GridBagConstraints.BOTH,
					new Insets(0,0,0,0), 0, 0));

		add(plBox, 	
				new GridBagConstraints(0, 2, 4, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
																new Insets(0,0,10,10), 0, 0));
		
		
		JPanel plBtnBox = new JPanel();
		plBtnBox.setLayout(new GridBagLayout());
		
		// Grid of the server area: left table in column 0 spanning three rows, a
		// spacer/swap-button/spacer stack in column 1 that centres the swap button vertically,
		// right table in column 2, and the Add/Modify/Delete column in column 3.
		plServerBox.add(spBox1, 	
				new GridBagConstraints(0, 0, 1, 3, 0.5, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
																new Insets(0,0,0,0), 0, 0));
		plServerBox.add(new JPanel(), 	
				new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
																new Insets(0,0,0,0), 0, 0));
		plServerBox.add(btnChange, 	
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
																new Insets(0,5,0,5), 0, 0));
		plServerBox.add(new JPanel(), 	
				new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
																new Insets(0,0,0,0), 0, 0));
		plServerBox.add(spBox2, 	
				new GridBagConstraints(2, 0, 1, 3, 0.5, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
																new Insets(0,0,0,0), 0, 0));
		plServerBox.add(plBtnBox, 	
				new GridBagConstraints(3, 0, 1, 3, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
																new Insets(0,0,0,0), 0, 0));
		
		plBtnBox.add(btnAdd, 	
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
																new Insets(0,5,5,0), 0, 0));
		plBtnBox.add(btnModify, 	
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
																new Insets(0,5,5,0), 0, 0));
		plBtnBox.add(btnDelete, 	
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
																new Insets(0,5,0,0), 0, 0));
		// This weighted spacer takes the spare height so the three buttons stay at the top.
		plBtnBox.add(new JPanel(), 	
				new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
																new Insets(0,0,0,0), 0, 0));
		
		
		// Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(btnOk);
		btnAdd.setMnemonic('A');
		btnCancel.setMnemonic('C');
		btnDelete.setMnemonic('D');
		btnModify.setMnemonic('M');
		btnOk.setMnemonic('O');
		
		setSize(new Dimension(550, 320));
	}

	
	/**
	 * Both models get identical columns; auto-resize is off so columns keep their widths and wide
	 * content scrolls horizontally.
	 */
	private void initTabel() 
	{

		modelServer1.addColumn(GuiLanguageTools.getResource("TABLE_TITLE_SERVER_NAME"));
		modelServer1.addColumn(GuiLanguageTools.getResource("TABLE_TITLE_BIND_IP"));
		modelServer1.addColumn(GuiLanguageTools.getResource("TABLE_TITLE_JOBS"));
		
		modelServer2.addColumn(GuiLanguageTools.getResource("TABLE_TITLE_SERVER_NAME"));
		modelServer2.addColumn(GuiLanguageTools.getResource("TABLE_TITLE_BIND_IP"));
		modelServer2.addColumn(GuiLanguageTools.getResource("TABLE_TITLE_JOBS"));
		
		tbServerList1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbServerList2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}
	
	private void installMutliLanguage ()
	{
		// Each pair is a component and the resource key for its text; the dialog itself gets its
		// title this way.
		Object [][] list = {{this, "DLG_BIND_JOB_INFO"},
		{btnOk, "BTN_OK"},
		{btnCancel, "BTN_CANCEL"},
		{btnAdd, "BTN_ADD"},
		{btnModify, "BTN_MODIFY"},
		{btnDelete, "BTN_DELETE"},
		{lbBindName, "LB_BIND_NAME"},
		{lbBindTimeout, "LB_BIND_TIMEOUT"}	
			};

		GuiLanguageTools.installMultiLanguage(list);
		
		
	}
	
	
	/**Summay: 初始化函数 
	 * 初始化相关组件 
	 * 此函数新建一个对话框时主要用于初始化相关控件
	 * 		当是修改时用于正常修改
	 * 	* */
	public void init (StructJobBind jobBind1, StructJobBind jobBind2)
	{
		//设置别名和timeout， 列表之类的
		oldJobBind1 = jobBind1;
		oldJobBind2 = jobBind2;
		// Name and timeout come from the first binding when it exists, otherwise from the second;
		// with both null the defaults from putComponents stay.
		if (oldJobBind1 != null )
		{
			tfBindName.setText(jobBind1.getName());
			tfTimeout.setText(Integer.toString(jobBind1.getTimeOut()));
		}
		else if (oldJobBind2 != null )
		{
			tfBindName.setText(jobBind2.getName());
			tfTimeout.setText(Integer.toString(jobBind2.getTimeOut()));
		}
		
		// Each table is filled only from its own binding, so a null binding leaves its table
		// empty.
		insertServer2Tabel(jobBind1, modelServer1);
		insertServer2Tabel(jobBind2, modelServer2);
	
		setBtnState();

	}

	
	
	/**Summay: 插入table数据的函数 
	 * 将绑定中的每个server作为一行插入到TAbel中
	 * 	* */
	private void insertServer2Tabel(StructJobBind jobBind,ModelPartialReadonlyTable model )
	{
		// A null binding adds no rows.
		if (jobBind == null)
		{
			return;
		}
		
		// Job names are one ';'-separated string where entry i belongs to server i, e.g. "a;b;"
		// splits to ["a","b"] (split drops the trailing empty entry); there must be at least as
		// many entries as servers or indexing throws ArrayIndexOutOfBoundsException.
		String jobNameList [] = jobBind.getJobName().split(";");
		
		for (int i = 0;  i < jobBind.getServerList().size(); i++)
		{
			Vector<RoseObject> vec = new Vector<RoseObject> ();
			
			// The server struct is kept in tag_o so later actions can read it back from column 0.
			RoseObject obj = new RoseObject();
			obj.tag_s = jobBind.getServerList().get(i).getName();
			obj.tag_o = jobBind.getServerList().get(i);
			vec.add(obj);
			
			obj = new RoseObject();
			obj.tag_s = jobBind.getServerList().get(i).getSocket().getStringIp();
			vec.add(obj);
			
			obj = new RoseObject();
			obj.tag_s = jobNameList[i];
			vec.add(obj);
		
			model.addRow(vec);
		}
	}
	
	
	
	/**Summay: 当前按钮可用性设置
	 * 当列表的状态改变时  相关按钮的状态也随之改变 
	 * 	* */
	private void setBtnState()
	{
		// Preview disables OK, Delete and Add; this only takes effect when setBtnState runs, which
		// first happens in init.
		if (isPrivew == true)
		{
			btnOk.setEnabled(false);
			btnDelete.setEnabled(false);
			btnAdd.setEnabled(false);
		}
		
		
		// Swap, Modify and Delete are enabled only when both tables have the same row selected;
		// getSelectedRow returns -1 when nothing is selected.
		if (tbServerList1.getSelectedRow() != tbServerList2.getSelectedRow()
				|| tbServerList1.getSelectedRow() == -1 || tbServerList2.getSelectedRow() == -1)
		{
			//删除，修改 不可用
			btnChange.setEnabled(false);
			btnModify.setEnabled(false);
			btnDelete.setEnabled(false);
		}
		else 
		{
			btnChange.setEnabled(true);
			btnModify.setEnabled(true);
			btnDelete.setEnabled(true);
		}
		

		
	}
	
	
	/**Summay: 单击表格的动作
	 * 当单击表格时 其动作为 让两个TABEL 中的内容同步 
	 * 		同步的数据为选项的控制 
	 * 	* */
	private void tableAction1()
	{
		
		// Mirrors the clicked row into the right table only while both tables have equal row
		// counts, e.g. clicking left row 2 selects right row 2.
		if (tbServerList1.getRowCount() == tbServerList2.getRowCount() )
		{
			tbServerList2.setRowSelectionInterval(tbServerList1.getSelectedRow(), tbServerList1.getSelectedRow());
		}
		
		setBtnState();
	}
	
	/**
	 * Same as tableAction1 in the opposite direction.
	 */
	private void tableAction2(){
		
		if (tbServerList1.getRowCount() == tbServerList2.getRowCount() )
		{
			tbServerList1.setRowSelectionInterval(tbServerList2.getSelectedRow(),tbServerList2.getSelectedRow());
		}
		
		setBtnState();
	}
	
	
	/**Summay: 添加按钮的动作 
	 * 当单击添加按钮时 弹出添加对话框
	 * 		确认后在两个列表中各添加一行 
	 * 	* */
	private void btnAddAction()
	{
		// A binding built from the left table tells the add dialog which jobs are already in use.
		StructJobBind jobBind = getSelectJobs();		
		
		DlgBindJobAddServer dlg = new DlgBindJobAddServer(this);
		// The add dialog gets a cloned manager list to choose servers from.
		Vector<ClusterHostManager> managerList = ClusterManager.getInstance().cloneIOManagerList();
		
		dlg.setExcludeJobs(jobBind);
		dlg.initialize(managerList);
		
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		
		if (dlg.isCancel())
		{
			return;
		}
		
		// The same job names go to both tables, and insertARow skips empty names, so either both
		// rows are added or neither is, which keeps the pairing.
		insertARow(dlg.getLeftServerInfo(),dlg.getJobnames(), modelServer1);
		insertARow(dlg.getRightServerInfo(),dlg.getJobnames(), modelServer2);

	}
	
	
	
	/**Summay: 取得列表中已经使用的JOB 
	 * 由左侧列表构建出一个绑定结构
	 * 	* */
	private StructJobBind getSelectJobs()
	{
		// buildOneStruct also copies the name and parses the timeout with Integer.parseInt, so a
		// non-numeric timeout throws NumberFormatException here.
		StructJobBind jobBind = new StructJobBind();
		buildOneStruct(jobBind, tbServerList1);
		
		return jobBind;
	}
	
	
	
	/**Summay: 修改按钮的动作 
	 * 当单击修改按钮时 其动作为 修改当前节点中的数据
	 * 		弹出编辑窗体 根据窗体的动作分别修改两个数据节点的内容
	 * 		*/
	private void 	btnModifyAction()
	{
		// 节点中未选择 完全不动作
		if (tbServerList1.getSelectedRow () == -1|| tbServerList2.getSelectedRow () == -1)
		{
			return ;
		}
		
		// Used so the edit dialog can exclude jobs already taken by rows.
		StructJobBind jobBind = getSelectJobs();		
		
		DlgBindJobAddServer dlg = new DlgBindJobAddServer(this);
		// Preview carries over so the sub-dialog opens read-only as well.
		if (isPrivew)		dlg.setIspreview();
			
		// Both servers are read at the left table's selected row, relying on the two selections
		// being the same row; the job names come from the right table, which holds the same names.
		StructOneJobBind server1 = (StructOneJobBind) (((RoseObject) tbServerList1.getValueAt(tbServerList1.getSelectedRow(), 0)).tag_o);
		StructOneJobBind server2 = (StructOneJobBind) (((RoseObject) tbServerList2.getValueAt(tbServerList1.getSelectedRow(), 0)).tag_o);
		String jobNames 			    =(((RoseObject) tbServerList2.getValueAt(tbServerList1.getSelectedRow(), 2)).tag_s);

		dlg.setExcludeJobs(jobBind);
		dlg.initialize(server1 , server2 , jobNames);
		
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		
		if (dlg.isCancel())
		{
			return;
		}
		
		// modifyRow finds rows by node id, not by the current selection.
		modifyRow(dlg.getLeftServerInfo(),dlg.getJobnames(), modelServer1);
		modifyRow(dlg.getRightServerInfo(),dlg.getJobnames(), modelServer2);
		
		
	}
	
	
	 /**Summay: 插入一行
	 * 当插入一行数据时  主要参数为列表的数据
	 * 		此数据应加入到TABEL中
	 * 	* */
	private void insertARow(StructOneJobBind jobBind,String jobNames , ModelPartialReadonlyTable model)
	{
		// Null or empty job names add nothing; columns match insertServer2Tabel so other code can
		// read any row the same way.
		if (jobNames == null || jobNames.equals("") == true)
		{
			return ;
		}
		
		
		Vector<RoseObject> vec = new Vector<RoseObject> ();
		
		RoseObject obj = new RoseObject();
		obj.tag_s = jobBind.getName();
		obj.tag_o = jobBind;
		vec.add(obj);

		obj = new RoseObject();
		obj.tag_s = jobBind.getSocket().getStringIp();
		vec.add(obj);
		
		obj = new RoseObject();
		obj.tag_s = jobNames;
		vec.add(obj);
	
		model.addRow(vec);
	}
	
	
	
	 /**Summay: 修改一行的动作 
	 * 在列表中找到节点ID一致的项进行修改
	 * 	* */
	private void modifyRow(StructOneJobBind jobBind,String jobNames , ModelPartialReadonlyTable model)
	{
		if (jobNames == null || jobNames.equals("") == true)
		{
			return ;
		}
			
		// Every row whose server has the same node id is rewritten, not just the first match.
		for (int i = 0;  i < model.getRowCount(); i++)
		{
			StructOneJobBind oldJobBind = ((StructOneJobBind) (((RoseObject) model.getValueAt(i,0)).tag_o));
			if (oldJobBind.getNodeId() == jobBind.getNodeId())
			{
				RoseObject obj = new RoseObject();
				obj.tag_s = jobBind.getName();
				obj.tag_o = jobBind;
				model.setValueAt(obj,i,0);

				obj = new RoseObject();
				obj.tag_s = jobBind.getSocket().getStringIp();
				model.setValueAt(obj,i,1);

				obj = new RoseObject();
				obj.tag_s = jobNames;
				model.setValueAt(obj,i,2);
			}
		}
	}
	
	
	 /**Summay: 删除选中项的动作 
	 * 删除选中项时应同步删除两个列表中的对应行 
	 * 	* */
	private void 	btnDeleteActino()
	{
		// Deletes only when both selections point at the same row; removing from model 1 does not
		// change table 2's selection, so the second index is still the paired row.
		if (tbServerList1.getSelectedRow() == tbServerList2.getSelectedRow())
		{
			modelServer1.removeRow(tbServerList1.getSelectedRow());
			modelServer2.removeRow(tbServerList2.getSelectedRow());
		}
		
		setBtnState();
	}

	
	
	


	/**Summay: 切换两条节点信息的动作 
	 * 交换两个列表中选中行的服务器
	 * 	* */
	private void btnChangeAction()
	{
		// The two selection tests are joined with a non-short-circuit |; both are always
		// evaluated.
		int index = -1;
		
		if  (tbServerList1.getSelectedRow() == -1| tbServerList2.getSelectedRow() == -1)
		{
			return ;
		}
		
		// The right table is read at the left table's index, relying on synchronized selection.
		index  =  tbServerList1.getSelectedRow();
		
		RoseObject server1 	= (RoseObject) (tbServerList1.getValueAt(tbServerList1.getSelectedRow(), 0)); 
		RoseObject server2 	= (RoseObject) (tbServerList2.getValueAt(tbServerList1.getSelectedRow(), 0));
		
		// Keeps the left server before its cell object is overwritten.
		StructOneJobBind tmp = (StructOneJobBind) server1.tag_o;

		// Swaps name and struct between the two column-0 objects, e.g. left A and right B become
		// left B and right A.
		server1.tag_s = server2.tag_s; 
		server2.tag_s = tmp.getName(); 
		
		server1.tag_o = server2.tag_o; 
		server2.tag_o  = tmp;
		
		modelServer1.setValueAt(server1, index,0);
		modelServer2.setValueAt(server2, index,0);
		// The IP column is refreshed from the swapped servers; the job names column stays as is
		// because both rows already share it.
		modelServer1.setValueAt(((StructOneJobBind)server1.tag_o).getSocket().getStringIp(), index, 1);
		modelServer2.setValueAt(((StructOneJobBind)server2.tag_o).getSocket().getStringIp(), index, 1);
	}
	
	
	
	/**Summay: 取消的动作 
	 * 隐藏对话框 
	 * 	* */
	private void btnCancelAction()
	{
		// Only hides the dialog; since it is modal, control returns to the code that showed it.
		setVisible(false);
	}
	
	
	/**Summay: 检查输入是否合法
	 * 
	 * 	* */
	private boolean checkValid()
	{
		//绑定名称是否有问题 
		if (tfBindName.getText().trim() == null || tfBindName.getText().trim().equals(""))
		{
			// Each check stops at the first failure and shows its own message.
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_JOB_BIND_BIND_NAME_NULL"), 0, 
					GuiLanguage.msgbox_title_message.tag_s, 0);
			return false;
		}
		
		//绑定项至少需要两个 
		if (tbServerList1.getRowCount() <= 1)
		{
			// A binding needs at least two rows, e.g. one row on the left is rejected.
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_JOB_BIND_BIND_JOB_SHOULD_MORE"), 0, 
					GuiLanguage.msgbox_title_message.tag_s, 0);
			return false;
		}
		
		//所有的别名都不能重复 
		Vector<StructJobBind> bindList =  parent.getBindList();
		for (int i = 0 ; i < bindList.size(); i++)
		{	
			//此绑定名应不等于其它绑定名称
			if ( bindList.get(i).getName().equals(tfBindName.getText().trim()) == true
					&& 	(oldJobBind1 == null
					|| 	tfBindName.getText().trim().equals(oldJobBind1.getName())== false) )
			{
				Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_JOB_BIND_BIND_NAME_REPEAT") , 0, 
						GuiLanguage.msgbox_title_message.tag_s, 0);
				return false;
			}
		}
		
		
		// Rejects an empty timeout before run parses it.
		if (tfTimeout.getText ()== null || tfTimeout.getText().trim().equals("")  == true)
		{
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_JOB_BIND_BIND_TIMEOUT_NULL"), 0, 
					GuiLanguage.msgbox_title_message.tag_s, 0);
			return false;
		}
		
		
		//查看是否有Server
		if (tbServerList1.getRowCount() == -1 || tbServerList2.getRowCount() == -1)
		{
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_JOB_BIND_BIND_NO_SERVER"), 0, 
					GuiLanguage.msgbox_title_message.tag_s, 0);
			return false;
		}
		
		return true;
	}
	
	private void btnOkAction()
	{
		// Checks run on the event thread; OK is disabled so it cannot be clicked again while the
		// command thread runs, and run enables it again on failure.
		if (checkValid() == false)
		{
			return ;
		}
		
		btnOk.setEnabled(false);
		new Thread(this).start();
		
		
	}
	
	
	/**Summay: 决定的动作
	 * 创建一个结构数据
	 *  在buildStruct中应保证 两个结构的名字  JOBID  等部分内容的统一 
	 * 	* */
	private void buildStruct(StructJobBind jobBind1 , StructJobBind jobBind2)
	{
		// An edit keeps each side's existing id; a new binding gives both sides one random id so
		// the pair share it, and execute looks up bindings by id.
		if (oldJobBind1 != null && oldJobBind2 != null )
		{
			jobBind1.setID(oldJobBind1.getId());
			jobBind2.setID(oldJobBind2.getId());
		}
		else
		{
			Random rand = new Random();
			int id = rand.nextInt();
			jobBind1.setID(id);
			jobBind2.setID(id);
		}
		
	
		buildOneStruct (jobBind1, tbServerList1);
		buildOneStruct (jobBind2, tbServerList2);
	}
	
	
	
	
	private void buildOneStruct(StructJobBind jobBind, JTable table)
	{
		// The name is stored as typed, and the timeout must parse as an int.
		jobBind.setName(tfBindName.getText());
		jobBind.setTimeout(Integer.parseInt(tfTimeout.getText()));
		// Job names are joined with a trailing ';', e.g. rows "a" and "b" give "a;b;", which
		// insertServer2Tabel splits back into the same two entries.
		String jobNames = new String();
		//插入一组server
		for (int i = 0;  i < table.getRowCount(); i++)
		{		
			jobBind.addServer(((StructOneJobBind)((RoseObject) table.getValueAt(i, 0)).tag_o));			
			jobNames += ((RoseObject) table.getValueAt(i, 2)).tag_s + ";";
		}
		jobBind.setJosName(jobNames);
	}
	
	/**
	 * This visits every cluster manager. For a modify it first sends a delete with the binding id,
	 * to each old node that is no longer in the new list. Then it sends the binding to the first
	 * server in the new list whose HA node id matches this manager's servers.
	 */
	private boolean executeCmd(int cmdID , StructJobBind jobBind , StructJobBind oldJobBind)
	{
		// Works on a cloned manager list; only indexes 0 and 1 of each manager's server list are
		// compared with node ids.
		Vector<ClusterHostManager> managerList = ClusterManager.getInstance().cloneIOManagerList();
		for(int i = 0 ; i < managerList.size(); i++)
		{
			Vector<ClusterHostServer> srvList = managerList.get(i).getServerList();
			//一 删除老Node节点中无用部分
			if (cmdID == PrServerCmd.HA_CLIENT_CMD_JOB_BIND_MOD)
			{
				Vector<StructOneJobBind> oldServerList = oldJobBind.getServerList();
				Vector<StructOneJobBind> newServerList = jobBind.getServerList();
				
				// Old nodes missing from the new server list get a delete command carrying the
				// binding id, which for an edit is the old id copied in buildStruct.
				for (int j = 0 ; j < oldServerList.size(); j++)
				{
					boolean isFound = false;
					for (int m = 0; m < newServerList.size(); m++)
					{
						if (oldServerList.get(j).getNodeId() ==  newServerList.get(m).getNodeId())
						{
							isFound = true;
							break;
						}
					}
					
					
					if (isFound == false)
					{
						ClusterHostServer server = null;	 			
						if (oldServerList.get(j).getNodeId() ==  srvList.get(0).getHAGroupNodeId())
						{
							server = srvList.get(0);
						}
						else if (oldServerList.get(j).getNodeId() ==  srvList.get(1).getHAGroupNodeId())
						{
							server = srvList.get(1);
						}
						
						if (server != null)
						{
							//执行一条删除指令
							MR_Integer jobIdValue = new MR_Integer ();
							jobIdValue.setValue (jobBind.getId());
							// A failed delete shows a message and aborts the whole save, skipping
							// the remaining managers.
							PrServerCmdResult out = RoseSys.executeCluHostServerCommand(PrServerCmd.HA_CLIENT_CMD_JOB_BIND_DEL, jobIdValue, server);
							if (out.isFailed()) 
							{
								Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_JOB_BIND_DELETE_BIND_JOB_FAILED"), 0, 
										GuiLanguage.msgbox_title_message.tag_s, 0);
								return false;
							}
						}
					}
				}
			}
			
			
			// The binding is sent to the first matching server of this manager, then break ends
			// the loop, so each manager receives at most one send; servers of other managers are
			// skipped by continue.
			for (int j = 0 ; j < jobBind.getServerList().size(); j++)
			{
				StructOneJobBind bind = jobBind.getServerList().get(j);
				
				ClusterHostServer server = null;
				
				//取得jobBind所在的server
				if (srvList.get(0).getHAGroupNodeId() ==  bind.getNodeId())
				{
					server = srvList.get(0);
				}
				else if (srvList.get(1).getHAGroupNodeId() ==  bind.getNodeId())
				{
					server = srvList.get(1);
				}
				else
				{
					continue;
				}
				
				
				if (execute(cmdID, jobBind, server) == false)
				{
					return false;
				}
				break;
			}
		}
		return true;
	}
	
	/**
	 * The add command always adds the binding. For any other id the server's current binding list is searched
	 * by id: if the id is found that command is sent, and otherwise the binding is added with
	 * the add command. An error message shows the server name and the error text.
	 */
	private boolean execute(int cmdID,StructJobBind jobBind, ClusterHostServer server)
	{
		if (cmdID == PrServerCmd.HA_CLIENT_CMD_JOB_BIND_NEW)
		{
			PrServerCmdResult out_C = RoseSys.executeCluHostServerCommand(cmdID, jobBind, server);
			if (out_C.isFailed()) 
			{
				Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_JOB_BIND_BIND_NEW_BIND_FAILED")
						+"("+server.getServerName()+":"+out_C.getError()+")", 0, 
						GuiLanguage.msgbox_title_message.tag_s, 0);
				return false;
			}
		}
		else		
		{
			// The binding list held by the server object is searched for the id; a null list goes
			// straight to the add command.
			StructJobBindList bindList = server.getJobBindList();
			
			//检测原来的JOBBING的状态
			for (int i = 0; bindList != null && i < bindList.getJobBindCount(); i++)
			{
				StructJobBind oldJobBind = bindList.getJobBinds().get(i);
				if (oldJobBind.getId() == jobBind.getId())
				{
					//执行修改指令
					PrServerCmdResult out_C = RoseSys.executeCluHostServerCommand(cmdID, jobBind, server);
					// A failed modify shows the server name and error text and returns false.
					if (out_C.isFailed()) 
					{
						Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_JOB_BIND_BIND_MODIFY_BIND_FAILED")
								+"("+server.getServerName()+":"+out_C.getError()+")", 0, 
								GuiLanguage.msgbox_title_message.tag_s, 0);
						return false;
					}

					// Modify sent; the add fallback below is skipped.
					return true;
				}
			}
			
			
			//执行添加指令
			PrServerCmdResult out_C = RoseSys.executeCluHostServerCommand(PrServerCmd.HA_CLIENT_CMD_JOB_BIND_NEW, jobBind, server);
			// The fallback add reuses the modify-failed message.
			if (out_C.isFailed()) 
			{
				Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_JOB_BIND_BIND_MODIFY_BIND_FAILED")
						+"("+server.getServerName()+":"+out_C.getError()+")", 0, 
						GuiLanguage.msgbox_title_message.tag_s, 0);
				return false;
			}
			
			
		}
		return true;
	}


	/**
	 * Call before init so the first setBtnState sees the flag.
	 */
	public void setIspreview() 
	{
		isPrivew = true;		
	}


	/**
	 * Release events are ignored, so Escape on key press cancels only while the Cancel button is
	 * enabled.
	 */
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source)
	{

		if (keyID == KeyEvent.KEY_RELEASED)
		{
			return;
		}
			
		if (keyCode ==  KeyEvent.VK_ESCAPE && btnCancel.isEnabled())
		{
			btnCancelAction ();
		}
	}
	
	
	/**
	 * One listener serves all six buttons, dispatching by comparing the event source with each
	 * button.
	 */
	class btnActionListener implements ActionListener
	{

		@Override
		public void actionPerformed(ActionEvent e) 
		{
			Object src = e.getSource();
			if (src== btnAdd)
			{
				btnAddAction ();
			}
			else if (src == btnModify)
			{
				btnModifyAction ();
			}
			else if (src == btnDelete)
			{
				btnDeleteActino();
			}
			else if (src == btnChange)
			{
				btnChangeAction();
			}
			else if (src == btnCancel)
			{
				btnCancelAction ();
			}
			else if (src == btnOk)
			{
				btnOkAction ();
			}
		}
		
	}
	
	
	/**
	 * Only mouseReleased acts; by then the table has already applied the click to its selection,
	 * so syncing reads the new row.
	 */
	class TabelMouseListener implements MouseListener
	{

		@Override
		public void mouseClicked(MouseEvent e) 
		{			
		}

		@Override
		public void mousePressed(MouseEvent e) 
		{
		}

		@Override
		public void mouseReleased(MouseEvent e) 
		{
			Object src = e.getSource();
			if (src == tbServerList1)
			{
				tableAction1();
			}
			else if (src == tbServerList2)
			{
				tableAction2();
			}
		}

		@Override
		public void mouseEntered(MouseEvent e) 
		{
		}

		@Override
		public void mouseExited(MouseEvent e) 
		{
		}
		
	}


	@Override
	public void run() 
	{
		// Runs on the background thread started by btnOkAction.
		StructJobBind jobBind1 = new StructJobBind();
		StructJobBind jobBind2 = new StructJobBind();
		
		//可能并未修改
		buildStruct(jobBind1 , jobBind2);
		
		// An edit whose rebuilt bindings equal both old ones returns before any command is sent.
		if (oldJobBind1 != null && oldJobBind2 != null 
				&& oldJobBind1.equals(jobBind1) && oldJobBind2.equals(jobBind2))
		{
			return ;
		}
		
		//执行修改或添加指令						    
		boolean res = true;
		// An edit is only recognised when both old bindings are present. If only one is present,
		// the dialog treats the save as new and sends the add command for both sides.
		if ( oldJobBind1 != null && oldJobBind2 != null )
		{
			// The second side is sent only if the first succeeded.
			res = executeCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BIND_MOD, jobBind1 , oldJobBind1);
			if (res == true) res = executeCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BIND_MOD, jobBind2 , oldJobBind2);
		}

		else
		{
			res = executeCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BIND_NEW, jobBind1 , null);
			if (res == true) res = executeCmd(PrServerCmd.HA_CLIENT_CMD_JOB_BIND_NEW, jobBind2 , null);
		}

		
		if (res == false)
		{
			// On failure OK is enabled again so the user can correct the input and retry; the
			// dialog stays open.
			btnOk.setEnabled(true);
			return ;
		}
		
		
		// On success the dialog hides, which releases the modal setVisible call of the caller.
		setVisible(false);
		return ;
	}


}
