/*
 * Wizard step that keeps a one-column table of process resources and lets the user add, modify or
 * remove them through ResDlgAppWizardProcess. Each row holds a single ResObject: tag_o is the
 * StructResBase, tag_s is the process names joined for display, and tag_i is the value from
 * getDependValue. Rows come from the Add button or from initializeForRecovery, which can skip the
 * net-agent process, and getProcessList hands the live row data to the caller. Button enablement
 * follows the table selection through SymSelection, and SysAction routes each button click to its
 * handler.
 */
package rose.res.wizard.application;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.dialog.ResDlgAppWizardProcess;
import rose.res.extend.table.ResTableClass;
import rose.res.extend.table.ResTableModelClass;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.mode.ResModelResJobInfo;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructProcessInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResProcessData;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

public class ResPanelApplicationProcess extends AbstractApplicationPanel {

	private static final long	  serialVersionUID   = 1L;

	GridBagLayout                 gridBagLayout1     = new GridBagLayout();
	GridBagLayout                 gridBagLayout2     = new GridBagLayout();

	JTextArea                   taDescribe         = (JTextArea)ResComponentFactory.getUserDefineComponent (12295);
	protected JPanel              pnlMain            = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JScrollPane                   spProc             = (JScrollPane)ResComponentFactory.getComponent(JScrollPane.class);
	ResTableClass                 tbProc             = new ResTableClass();
	JPanel                        pnlButton          = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	JButton                       btnAdd             = (JButton)ResComponentFactory.getComponent(JButton.class);
	JButton                       btnModify          = (JButton)ResComponentFactory.getComponent(JButton.class);
	JButton                       btnRemove          = (JButton)ResComponentFactory.getComponent(JButton.class);

	/**
	 * Backs tbProc; every row it holds is a Vector with one ResObject in column 0.
	 */
	protected ResTableModelClass  tbModel            = new ResTableModelClass();
	protected InterfaceExtOperate	extOperate;
	protected ResHost mResHost;
	protected Vector<ResHost> mResHosts;
	protected boolean isRecoveryWizard = false;
	/**
	 * Passed to the Add dialog; it stays 0 unless setAppType is called first.
	 */
	protected int mAppType;

	
	public ResPanelApplicationProcess(InterfaceExtOperate extOperate,int step) {
		super();
		this.extOperate = extOperate;
		this.step = step;
		putComponents();
	}

	private void putComponents() {
		// Order matters: initTable installs tbModel before installMutiLauguage sizes column 0, and
		// initEvent runs last so the first button-state update sees the finished table.
		jbInit();
		initTable();
		installMutiLauguage();
		initEvent();
		
	}

	@Override
	public boolean checkDataValidity(boolean showTipBox)
	{
		// No checks are made here; this step accepts any table contents, including an empty table.
		return true;
	}
	
	private void jbInit() {
		this.setLayout(gridBagLayout1);

		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Selecte UserDef for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);
		spProc.setViewportView(tbProc);
		spProc.getViewport().setBackground(Color.WHITE);
		spProc.setPreferredSize(new Dimension(400, 80));

		btnAdd.setText("Add");
		btnAdd.setFont(ResConst.GLOABLE_FONT);
		btnAdd.setMnemonic('A');
		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnAdd.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnAdd.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		
		btnModify.setText("Modify");
		btnModify.setFont(ResConst.GLOABLE_FONT);
		btnModify.setMnemonic('M');
		btnModify.setMargin(new Insets(2, 2, 2, 2));
		btnModify.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnModify.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnModify.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		
		
		btnRemove.setText("Remove");
		btnRemove.setFont(ResConst.GLOABLE_FONT);
		btnRemove.setMnemonic('R');
		btnRemove.setMargin(new Insets(2, 2, 2, 2));
		btnRemove.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnRemove.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnRemove.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		
		pnlButton.setLayout(new GridBagLayout());
		pnlButton.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
				, new Insets(0, 5, 0, 5), 0, 0));
		pnlButton.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
				, new Insets(5, 5, 0, 5), 0, 0));
		pnlButton.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
				, new Insets(5, 5, 0, 5), 0, 0));

		pnlMain.setLayout(gridBagLayout2);
		
		pnlMain.add(spProc, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets(0, 0, 0, 0), 0, 200));
		pnlMain.add(pnlButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE
				, new Insets(0, 0, 0, 10), 0, 0));

		this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 10), 0, 0));
		this.add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
	}

	private void installMutiLauguage() {
		Object[][] list = {   { taDescribe, "WIZARD_APPLICATION_PROCESS_TA_TITLE" },
							  { btnAdd, "BTN_ADD" },
							  { btnRemove, "BTN_REMOVE" },
							  { btnModify, "BTN_MODIFY" },};
		ResLanguageTools.installMultiLanguage(list);

		ResObject[] tbHeader = new ResObject[1];
		for(int i=0; i<tbHeader.length; i++)
		{
			tbHeader[i] = new ResObject();
		}
		Object[] tbList = { "PANEL_USERDEF_RESOURCE_TH_RESOURCE" };
		ResLanguageTools.installTableHeaderMultiLanguage(tbHeader, tbList);
		// Replaces the placeholder column added in initTable with the single localized header, so
		// the model still has exactly one column for getColumn(0) below.
		tbModel.setColumnIdentifiers(tbHeader);
		tbProc.getColumnModel().getColumn(0).setPreferredWidth(400);

		stepName = ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_PROCESS");
	}

	private void initTable() {
		// Auto-resize is off, so column 0 keeps the 400-pixel width set in installMutiLauguage
		// instead of stretching to fit the viewport.
		tbProc.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbProc.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbProc.setCellSelectionEnabled(false);
		tbProc.setRowSelectionAllowed(true);
		tbProc.setRowHeight(20);
		tbProc.getTableHeader().setReorderingAllowed(false);
		tbProc.setModel(tbModel);
		tbModel.addColumn("resource list");
	}

	private void initEvent() {
		SysAction action = new SysAction();
		btnAdd.addActionListener(action);
		btnModify.addActionListener(action);
		btnRemove.addActionListener(action);
		SymSelection selection = new SymSelection();
		tbProc.getSelectionModel().addListSelectionListener(selection);
		// Called with no event so Modify and Remove start disabled before any row is selected.
		tableSelection_valueChanged(null);
	}


	public void setDnsSupport(boolean b) {
	}


	public void initStep(ResHost host) {
		mResHost = host;
	}
	public void initStep(ResHost host,Vector<ResHost> vec) {
		
		mResHost = host;
		mResHosts = vec;
	}
	
	 /**
	  * Clears the table and rebuilds one row per resource; with isfilter set, resources recognised
	  * by isNetAgentProcess are skipped. initStep runs before the loop because that check reads
	  * mResHost. Only mResHost is set here, so mResHosts keeps whatever value it had.
	  */
	 public void initializeForRecovery(ResHost rhost, Vector<StructResBase> resList, boolean isfilter) {
         isRecoveryWizard = true;
         tbModel.setRowCount(0);
         initStep(rhost);
         for (int i = 0; i < resList.size(); i++) {
                 StructResBase process = resList.get(i);
                 Vector<ResObject> rowObj = new Vector<ResObject>();
                 ResObject obj = new ResObject();
                 obj.tag_o = process;
                 if (isfilter) {
                         if (!isNetAgentProcess(process)) {
                                 obj.tag_s = getResourceValue(process);
                                 obj.tag_i = getDependValue(obj.tag_s);
                                 rowObj.add(obj);
                                 tbModel.addRow(rowObj);
                         }
                 } else {
                         obj.tag_s = getResourceValue(process);
                         obj.tag_i = getDependValue(obj.tag_s);
                         rowObj.add(obj);
                         tbModel.addRow(rowObj);
                 }
         }
 }

 /**
  * True when a single process entry has both the host's install bin path plus netAgent.exe as its
  * name and that path plus netAgent.conf as its arguments. The private data must be a
  * StructResProcessData, otherwise the cast throws.
  */
 private boolean isNetAgentProcess(StructResBase process) {
         StringBuffer buff = new StringBuffer();
         StructResProcessData processRes = (StructResProcessData) process.getPrivateData();
         Vector<StructProcessInfo> vecProcessInfo = processRes.getProcessInfoList();
         String binPath = mResHost.getInstallBinPath();
         String agexeFile = binPath + "netAgent.exe";
         String agexeConf = binPath + "netAgent.conf";
         for (int i = 0; i < vecProcessInfo.size(); i++) {
                 if (agexeFile.equals(vecProcessInfo.get(i).getProcessName())
                                 && agexeConf.equals(vecProcessInfo.get(i).getArgs())) {
                         return true;
                 }
         }
         return false;
 }
 
	public Vector<Vector<ResObject>> getProcessList() {
		// Returns the model's own data vector rather than a copy, so the caller works on the same
		// rows the table shows.
		Vector<Vector<ResObject>> vec = tbModel.getDataVector();
		return vec;
	}

	protected String getResourceValue(StructResBase process) {
		StringBuffer buff = new StringBuffer();
		StructResProcessData processRes = (StructResProcessData) process.getPrivateData();
		Vector<StructProcessInfo> vecProcessInfo = processRes.getProcessInfoList();
		// Names are joined with " ; " and no trailing separator: names a and b give "a ; b", one
		// name gives just that name, and an empty list gives an empty string.
		for (int i = 0; i < vecProcessInfo.size(); i++) {
			buff.append(vecProcessInfo.get(i).getProcessName());
			if (i != vecProcessInfo.size() - 1) {
				buff.append(" ; ");
			}
		}
		return buff.toString();
	}

	protected void btnAdd_actionPerformed(ActionEvent e) {
		ResDlgAppWizardProcess dlg = new ResDlgAppWizardProcess(SwingUtilities.getWindowAncestor(this),extOperate);
		extOperate.toCenter(SwingUtilities.getWindowAncestor(this),dlg);
		dlg.setAppType(mAppType);
		dlg.initialize(mResHost,mResHosts);
		dlg.pack();
		dlg.setVisible(true);
		// The result is read right after setVisible returns; a cancelled dialog leaves the table
		// unchanged.
		if (!dlg.isCancel()) {
			Vector<ResObject> rowObj = new Vector<ResObject>();
			ResObject obj = new ResObject();
			StructResBase process = dlg.getProcess();
			obj.tag_s = getResourceValue(process);
			obj.tag_o = process;
			obj.tag_i = getDependValue(obj.tag_s);
			rowObj.add(obj);
			tbModel.addRow(rowObj);
		}
	}

	protected int getDependValue(String value) {
		// Always 0 here; being protected, it lets a subclass supply another value for tag_i.
		return 0;
	}

	private void btnModify_actionPerformed(ActionEvent e) {
		int index = tbProc.getSelectedRow();
		if (index < 0)
			return;
		// The clone copies only the row vector, so data is the same ResObject still held by the
		// model and is updated in place below.
		Vector<ResObject> rowObj = (Vector<ResObject>) ((Vector<ResObject>) tbModel.getDataVector().get(index)).clone();
		ResObject data = rowObj.get(0);
		ResDlgAppWizardProcess dlg = new ResDlgAppWizardProcess(SwingUtilities.getWindowAncestor(this),extOperate);
		extOperate.toCenter(SwingUtilities.getWindowAncestor(this),dlg);
		dlg.initialize(mResHost, (StructResBase)data.tag_o);
		dlg.setVisible(true);
		if (!dlg.isCancel()) {
			// The dialog receives the existing resource, and its return value replaces tag_o; the
			// display text and tag_i are then recomputed from it.
			data.tag_o = dlg.getProcess((StructResBase)data.tag_o);
			data.tag_s = getResourceValue((StructResBase)data.tag_o);
			data.tag_i = getDependValue(data.tag_s);
			// Removing and reinserting the row at the same index makes the model fire row events,
			// so the table shows the edited text. The row is then selected again so Modify and
			// Remove stay enabled.
			tbModel.removeRow(index);
			tbModel.insertRow(index, rowObj);
			tbProc.getSelectionModel().setSelectionInterval(index, index);
		}
	}

	private void btnRemove_actionPerformed(ActionEvent e) {
		int index = tbProc.getSelectedRow();
		if (index >= 0)
			tbModel.removeRow(index);
	}

	private void tableSelection_valueChanged(ListSelectionEvent e) {
		int index = tbProc.getSelectedRow();
		// getSelectedRow gives -1 when nothing is selected, which disables both buttons that need
		// a row.
		btnModify.setEnabled(index >= 0);
		btnRemove.setEnabled(index >= 0);
	}

	class SysAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			// The source is compared by identity with each button field, so only these three
			// buttons are handled and any other source is ignored.
			if (obj == btnAdd) {
				btnAdd_actionPerformed(e);
			} else if (obj == btnModify) {
				btnModify_actionPerformed(e);
			} else if (obj == btnRemove) {
				btnRemove_actionPerformed(e);
			}
		}
	}

	class SymSelection implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			tableSelection_valueChanged(e);
		}
	}

	public void setAppType(int appType) {
		this.mAppType = appType;
	}

	public void setInitData(Map<ResModelResJobInfo, List<ResHost>> job2ResSrvsMap) {
		
	}

	public void setResHostList(Vector<ResHost> mResHosts2) {
		
	}
}
