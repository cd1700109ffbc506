/*
 * Wizard step where the user picks file shares for an application, one server at a time. A combo
 * box lists the servers passed to initStep. serverFileShareNameList maps each server name to the
 * shares chosen for it, while lsModel and selFileShareNameList mirror the selected server's vector
 * index for index. Add opens a dialog and appends its result to all three lists, Remove deletes
 * the same index from all three, and switching servers rebuilds the two mirrors from the map.
 * initStep or initializeForRecovery must run before Add, because Add needs vecServer and the map
 * entries they create.
 */
package rose.res.wizard.application;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.dialog.ResDlgAppWizardFileShare;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResFsData;
import rose.res.sys.ResConst;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

/**
 *
 * <p>Title: ResPanelApplicationFileShare.java</p>
 * <p>Description: 添加应用的时候,文件共享</p>
 */
public class ResPanelApplicationFileShare extends AbstractApplicationPanel {
	private static final long serialVersionUID = 1L;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	JTextArea taDescribe = (JTextArea) ResComponentFactory.getUserDefineComponent(12295);
	JLabel lbSelectServer = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	JComboBox cbSelectServer = (JComboBox) ResComponentFactory.getComponent(JComboBox.class);

	JPanel pnlMain = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JPanel pnlFileShareList = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	TitledBorder borderFileShareList = new TitledBorder("File Share List");
	JScrollPane spnlFileShare = (JScrollPane) ResComponentFactory.getComponent(JScrollPane.class);
	JList fileShareList = (JList) ResComponentFactory.getComponent(JList.class);

	JPanel pnlButton = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JButton btnAdd = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton btnModify = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton btnRemove = (JButton) ResComponentFactory.getComponent(JButton.class);


	private ResHost mResHost = null;
	private DefaultListModel lsModel = new DefaultListModel();
	/**
	 * Parallel to lsModel: position i holds the tag_s name of the ResObject at position i in the
	 * list.
	 */
	private Vector<String> selFileShareNameList = new Vector<String>();//已选择的名称
	private Vector<ResHost> vecServer;
	/**
	 * Keyed by server name; initCbSelectServer creates an empty vector for each server not yet
	 * present, and the map is emptied when initStep sees a different host.
	 */
	private HashMap<String,Vector<ResObject>> serverFileShareNameList=new HashMap<String,Vector<ResObject>>();
	private InterfaceExtOperate extOperate;


	public ResPanelApplicationFileShare(InterfaceExtOperate extOperate, int step) {
		this.extOperate=extOperate;
		this.step=step;
		putComponents();
	}

	private void putComponents() {
		jbInit();
		// Modify is laid out and wired but hidden, so only Add and Remove are offered.
		this.btnModify.setVisible(false);
		initTable();
		initEvent();
		installMutiLauguage();
	}

	private void initCbSelectServer(Vector<ResHost> vecServer) {
		// Clearing the items and adding the first one both change the combo's selection, which
		// fires the item listener that reloads lsModel and selFileShareNameList from the map; that
		// is why each server's vector is put before its name is added.
		cbSelectServer.removeAllItems();
		for (int j = 0; j < vecServer.size(); j++) {
			String serverName=vecServer.get(j).getServerName();
			if(!serverFileShareNameList.containsKey(serverName)){
				serverFileShareNameList.put(serverName, new Vector<ResObject>());
			}
			cbSelectServer.addItem(serverName);
		}
	}

	/**
	 * checkDataValidity 校验数据，若该Panel没有任何附加输入，直接返回true
	 *
	 * @param showTipBox boolean
	 * @return boolean
	 */
	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		// This step has no required input; an empty share list is accepted.
		return true;
	}

	/**
	 * initStep 初始化步骤数据
	 *
	 * @param resHost ResHost
	 * @param vecServer Vector
	 */
	public void initStep(ResHost resHost,Vector<ResHost> vecServer) {
		// Switching to another host drops every share chosen so far; the combo rebuild below,
		// through the item listener, also clears selFileShareNameList whenever the selection
		// changes.
		if(mResHost!=null&&mResHost!=resHost){
			lsModel.clear();
			serverFileShareNameList.clear();
		}
		this.mResHost=resHost;
		this.vecServer=vecServer;
		// Servers that already have a per-server list keep it, so entries added in an earlier
		// initStep with the same host stay in step with lsModel.
		initCbSelectServer(vecServer);
	}

	/**
	 * Recovered entries go into lsModel, selFileShareNameList and the selected server's vector,
	 * so the parallel lists line up.
	 */
	public void initializeForRecovery(ResHost resHost,Vector<ResHost> vecServer,Vector<StructResBase> fsResList){
		initStep(resHost,vecServer);
		// After initStep the selected server is the first one in vecServer, so recovered shares
		// are filed under it; with no servers the lookup is null and the entries go only into the
		// two mirrors.
		Vector<ResObject> vecObj=serverFileShareNameList.get((String)cbSelectServer.getSelectedItem());
		for(int i=0,len=fsResList.size();i<len;i++){
			// Each recovered resource must carry StructResFsData as private data; its share name
			// becomes the entry's tag_s and the resource itself its tag_o, which getFileShareList
			// later returns.
			StructResFsData fsData = (StructResFsData) fsResList.get(i).getPrivateData();
			ResObject obj = new ResObject();
			obj.tag_o=fsResList.get(i);
			obj.list = new Object[1];
			obj.tag_s = fsData.getFileShareName();
			lsModel.addElement(obj);
			selFileShareNameList.add(obj.tag_s);
			if(vecObj!=null) vecObj.add(obj);
		}
	}

	/**
	 * 返回列表中所有文件共享资源
	 */
	public Vector<StructResBase> getFileShareList(){
		// Reads lsModel, so the result holds only the shares of the server currently selected in
		// the combo, not those of every server in the map.
		Vector<StructResBase> vec=new Vector<StructResBase>();
		for(int i=0,len=lsModel.size();i<len;i++){
			ResObject obj=(ResObject)lsModel.get(i);
			vec.add((StructResBase)obj.tag_o);
		}
		return vec;
	}

	private void jbInit() {
		this.setLayout(gridBagLayout1);

		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Selecte Nic Group for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);

		lbSelectServer.setBackground(SystemColor.control);
		lbSelectServer.setLabelFor(cbSelectServer);

		pnlFileShareList.setLayout(new BorderLayout());
		pnlFileShareList.setBorder(borderFileShareList);
		pnlFileShareList.add(spnlFileShare,BorderLayout.CENTER);

		fileShareList.setModel(lsModel);
		fileShareList.setFont(ResConst.GLOABLE_FONT);
		spnlFileShare.setViewportView(fileShareList);
		spnlFileShare.getViewport().setBackground(Color.WHITE);

		btnAdd.setText("Add");
		btnAdd.setFont(ResConst.GLOABLE_FONT);
		btnAdd.setMnemonic('A');
		btnAdd.setMargin(new Insets(2,2,2,2));
		btnAdd.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnAdd.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnAdd.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		btnRemove.setText("Remove");
		btnRemove.setFont(ResConst.GLOABLE_FONT);
		btnRemove.setMnemonic('R');
		btnRemove.setMargin(new Insets(2,2,2,2));
		btnRemove.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnRemove.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnRemove.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		btnModify.setText("Modify");
		btnModify.setFont(ResConst.GLOABLE_FONT);
		btnModify.setMnemonic('M');
		btnModify.setMargin(new Insets(2,2,2,2));
		btnModify.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnModify.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnModify.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		pnlButton.setLayout(new GridBagLayout());
		pnlButton.add(btnAdd,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER
				,GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		pnlButton.add(btnModify,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER
				,GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		pnlButton.add(btnRemove,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER
				,GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

		pnlMain.setLayout(gridBagLayout2);
		pnlMain.add(pnlFileShareList,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST
				,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 50));
		pnlMain.add(pnlButton,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST
				,GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));

		this.add(taDescribe,  new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST
				,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 10), 0, 0));
		this.add(lbSelectServer,  new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0
				,GridBagConstraints.WEST
				,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
		this.add(cbSelectServer,  new GridBagConstraints(1, 1, 1, 1, 0.9, 0.0
				,GridBagConstraints.WEST
				,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
		this.add(pnlMain,  new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST
				,GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 10), 0, 0));
	}

	private void installMutiLauguage() {
		Object[][] list = { { taDescribe, "WIZARD_APPLICATION_FILE_SHARE_TA_TITLE"},
				{ lbSelectServer, "WIZARD_APPLICATION_FILE_SHARE_TA_SELECT_TITLE" },
				{ borderFileShareList, "WIZARD_APPLICATION_BORDER_FILE_SHARE_LIST" },
				{ btnAdd, "BTN_ADD"},
				{ btnRemove, "BTN_REMOVE"},
				{ btnModify, "BTN_MODIFY"},
		};
		ResLanguageTools.installMultiLanguage(list);
		stepName = ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_FILE_SHARE");
	}

	private void initTable() {
	}

	private void initEvent(){
		SysAction action =new SysAction();
		btnAdd.addActionListener(action);
		btnModify.addActionListener(action);
		btnRemove.addActionListener(action);

		SymSelection symSelection= new SymSelection();
		fileShareList.addListSelectionListener(symSelection);
		// Run once with no selection so Modify and Remove start disabled.
		fileShareList_selectionChanged(null);

		// Registered in the constructor, before any initStep, so the first fill of the combo
		// already triggers a list rebuild.
		cbSelectServer.addItemListener(new SysItemListener());
	}

	/**
	 * btnAdd_actionPerformed 打开添加文件共享的对话框，并把结果加入当前服务器的列表
	 * @param e ActionEvent
	 */
	private void btnAdd_actionPerformed(ActionEvent e) {
		// The server name is read before the dialog opens, and that name picks both the host
		// handed to the dialog and the vector the result is stored in.
		String serverName=(String)cbSelectServer.getSelectedItem();
		ResDlgAppWizardFileShare dlgFileShare = new ResDlgAppWizardFileShare(SwingUtilities.getWindowAncestor(this));
		ResHost resHost=ResSys.getResHostByServerName(vecServer, serverName);
		extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgFileShare);

		ResObject server=new ResObject();
		ResObject resExtOperate=new ResObject();
		server.host=resHost;
		resExtOperate.tag_o=extOperate;
		// initAsync is run through extOperate with the host wrapped in one ResObject, extOperate
		// wrapped in another, and the live selFileShareNameList itself rather than a copy.
		extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), dlgFileShare, "initAsync", new Object[]{server,resExtOperate,selFileShareNameList});

		dlgFileShare.setVisible(true);

		Vector<ResObject> vecObj=serverFileShareNameList.get(serverName);
		// Cancel or a null result adds nothing; otherwise the same object is appended to the end
		// of all three lists, keeping their indexes aligned.
		if (dlgFileShare.isCancel() == false) {
		    ResObject obj = dlgFileShare.getFileShareStructObj();
		    if (obj != null) {
				lsModel.addElement(obj);
				selFileShareNameList.add(obj.tag_s);
				vecObj.add(obj);
		    }
		}
	}

	private void asyncTest(Object obj){

	}

	private void btnModify_actionPerformed(ActionEvent e) {
	}
	private void btnRemove_actionPerformed(ActionEvent e) {
		// The list index doubles as the index into the two parallel vectors; with nothing selected
		// it is -1 and nothing is removed.
		String serverName=(String)cbSelectServer.getSelectedItem();
		int index=this.fileShareList.getSelectedIndex();
		Vector<ResObject> vecObjects=serverFileShareNameList.get(serverName);
		if(index>=0){
			lsModel.remove(index);
			selFileShareNameList.remove(index);
			vecObjects.remove(index);
		}
	}

	/**
	 * Both buttons are enabled only while a row is selected.
	 */
	private void fileShareList_selectionChanged(ListSelectionEvent e) {
		int index=this.fileShareList.getSelectedIndex();
		this.btnModify.setEnabled(index>=0);
		this.btnRemove.setEnabled(index>=0);
	}

	/**
	 * Rebuilds both mirrors from the map. If server A holds two shares and B none, choosing B
	 * empties the list, and choosing A again shows the same two ResObjects in their stored order.
	 * A null selection, as while the combo is being cleared, leaves the list empty.
	 */
	private void cbSelectServe_itemStateChanged(ItemEvent e) {
		String serverName=(String)cbSelectServer.getSelectedItem();
		Vector<ResObject> vecObjects=serverFileShareNameList.get(serverName);
		lsModel.removeAllElements();
		selFileShareNameList.removeAllElements();
		if(vecObjects==null) return;
		for(int i=0,len=vecObjects.size();i<len;i++){
			ResObject obj=vecObjects.get(i);
			lsModel.add(i, obj);
			selFileShareNameList.add(obj.tag_s);
		}
	}

	private class SysAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == btnAdd) {
				btnAdd_actionPerformed(e);
			} else if (obj == btnModify) {
				btnModify_actionPerformed(e);
			} else if (obj == btnRemove) {
				btnRemove_actionPerformed(e);
			}
		}
	}

	class SysItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent event) {
			Object obj = event.getSource();
			if (obj == cbSelectServer) {
				cbSelectServe_itemStateChanged(event);
			}
		}
	}

	class SymSelection implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent event) {
			fileShareList_selectionChanged(event);
		}
	}
}
