/*
 * Modal dialog that adds a process entry or edits the one selected in a process list, with most of
 * its fields held in an embedded script panel. The caller builds it with the list and an OP_*
 * value, calls setResHosts and setNetAgentDataList if needed, then calls initialize, and then
 * shows it. In modify mode, initialize splits the selected process string into a path and
 * arguments to pre-fill the panel. Pressing OK validates the input and clears isCancel. The caller
 * then reads getProcessName, getScript and the other getters, all of which read from the panel.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.panel.ResPanelProcessList;
import rose.res.panel.ResPanelScript;
import rose.res.panel.netAgent.ModelNetAgent;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructScript;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResDlgAddProcess extends RDialog implements InterfaceOnlineHelp {

	private static final long serialVersionUID = 1L;

	BorderLayout borderLayout = new BorderLayout();

	GridBagLayout gridBagLayout = new GridBagLayout();

	JPanel pnlMain = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);

	JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);

	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);

	ResPanelScript pnlProcess = new ResPanelScript();

	/**
	 * Stays true unless OK passes every check, so Cancel or closing the window both read as
	 * cancelled.
	 */
	private boolean isCancel = true;

	private ResPanelProcessList mProList;

	/**
	 * Chooses the title key and whether initialize pre-fills from the selected process; OP_INVALID
	 * makes OK do nothing.
	 */
	private int OP = OP_INVALID;

	private ResHost mResHost = null;

	/**
	 * Passed to the panel only inside initialize, so setResHosts must be called before initialize
	 * to take effect.
	 */
	private Vector<ResHost> mResHosts;

	private InterfaceExtOperate mExtOperate;

	public static final int OP_INVALID = -1;

	public static final int OP_ADD = 0;

	public static final int OP_MODIFY = 1;

	public ResDlgAddProcess(Window parent, ResPanelProcessList prolist,
			int operate) {
		super(parent);
		mProList = prolist;
		OP = operate;
		putComponents();
	}

	private void putComponents() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		installMutiLauguage();

		// 事件处理
		SymAction lSymAction = new SymAction();
		btnOk.addActionListener(lSymAction);
		btnCancel.addActionListener(lSymAction);

		// set preferredsize.
		btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		// Making OK the root pane's default button lets Enter run the same validation as clicking
		// it.
		btnOk.setDefaultCapable(true);
		btnCancel.setDefaultCapable(true);
		btnOk.setDefaultCapable(true);

		getRootPane().setDefaultButton(btnOk);
	}

	private void jbInit() throws Exception {
		setResizable(false);
		setModal(true);
		// Fixed size; initialize may later enlarge the preferred size for the net-agent case.
		setPreferredSize(new Dimension(420, 150));
		setSize(420, 150);
		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic(KeyEvent.VK_O);
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic(KeyEvent.VK_C);
		setLayout(borderLayout);
		add(pnlMain, BorderLayout.CENTER);
		add(pnlBtn, BorderLayout.SOUTH);

		pnlMain.setLayout(new BorderLayout());
		pnlMain.add(pnlProcess, BorderLayout.CENTER);
		pnlMain.add(new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 0)),
				BorderLayout.EAST);

		pnlBtn.setLayout(gridBagLayout);
		// This filler has weight 1.0 and a 195-pixel left inset, so it absorbs the spare width and
		// pushes OK and Cancel to the right.
		pnlBtn.add(new JPanel(),
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 195, 5, 0), 0, 0));
		pnlBtn.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 5, 4), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 5, 4), 0, 0));

	}

	private void installMutiLauguage() {
		// Any OP other than OP_ADD, including OP_INVALID, gets the modify title.
		String title = (OP == OP_ADD) ? "DLG_ADD_PROCESS_TITLE"
				: "DLG_MODIFY_PROCESS_TITLE";

		Object list[][] = { { this, title },
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" } };

		ResLanguageTools.installMultiLanguage(list);
	}

	public void setNetAgentDataList(List<ModelNetAgent> tmpNetDataList) {
		pnlProcess.setNetAgentDataList(tmpNetDataList);
	}

	public void initialize(ResHost resHost, InterfaceExtOperate extOperate) {

		mExtOperate = extOperate;

		// Path and args stay empty for an add, or when nothing is selected, so the panel starts
		// blank.
		String path = "";
		String args = "";
		String process = mProList.getSelectProcess();

		if (OP == OP_MODIFY && process != null) {

			// The first quoted token becomes the path and the second, if present, the arguments;
			// any further tokens are ignored.
			Vector<String> vecQuotation = ResTools.parseQuotationMark(process);
			int nSize = vecQuotation.size();

			path = vecQuotation.get(0).trim();

			if (nSize > 1)
				args = vecQuotation.get(1).trim();
		}

		mResHost = resHost;

		pnlProcess.setResHosts(mResHosts);
		pnlProcess.initialize(resHost, mExtOperate, path, args);

		// Uses resHost, so it must be non-null; the bin path is concatenated without a separator,
		// e.g. "X/" gives "X/netAgent.exe".
		String binPath = mResHost.getInstallBinPath();
		String netAgScript = binPath + "netAgent.exe";
		String confFile = binPath + "netAgent.conf";

		// The dialog grows to 620x350 only when the product supports the net agent and the
		// pre-filled path and args equal exactly these two files.
		if (ResProduct.isSupportCECNetAgent()) {
			if (netAgScript.equals(path) && confFile.equals(args))
				setPreferredSize(new Dimension(620, 350));
		}
	}

	public List<ModelNetAgent> getNetAgentData() {

		return pnlProcess.getNetAgentData();
	}

	// 按钮"OK"按下的响应
	private void btnOk_actionPerformed(ActionEvent event) {

		// With OP_INVALID the click is ignored and the dialog stays open; only Cancel closes it.
		if (OP == OP_INVALID)
			return;

		// Checks run in order: net-agent data, an empty name, then name validity using the host's
		// directory splitter. Each failure returns with the dialog open and isCancel still true.
		if (!pnlProcess.checkNetAgentValidate(true))
			return;

		String proName = getProcessFile();

		if (ResString.isNull(proName)) {
			ResComponentFactory
					.showErrorDialog(ResLanguage.msgbox_process_name_null
							.toString());
			return;
		}

		if (!ResTools.isValidProcessName(proName, ResSys
				.getDirSplitter(mResHost))) {
			ResComponentFactory
					.showErrorDialog(ResLanguage.msgbox_process_name_invalid
							.toString());
			return;
		}

		// isCancel is cleared before hiding, because hiding a modal dialog returns control to the
		// caller, which then reads it.
		isCancel = false;
		setVisible(false);
		dispose();
	}

	// 按钮"Cancel"按下的响应
	private void btnCancel_actionPerformed(ActionEvent event) {
		setVisible(false);
		dispose();
	}

	public String getProcessName() {
		String proName = getProcessFile();
		String proArgs = getProcessArgs();
		// The path is quoted so it can contain spaces, and trim drops the trailing space when args
		// is empty: ("a b.exe", "") gives "\"a b.exe\"", and ("a b.exe", "-v") gives "\"a b.exe\"
		// -v".
		String pro = new String("\"" + proName + "\" " + proArgs).trim();
		return pro;
	}

	private String getProcessFile() {
		return pnlProcess.getScriptPath();
	}

	private String getProcessArgs() {
		return pnlProcess.getScriptArgs();
	}

	/**
	 * Foreground is simply the inverse of the panel's background-execution flag.
	 */
	public boolean isForeground() {
		return !pnlProcess.isBackExe();
	}

	public void setBackgroundExeSelected(boolean backExe) {

		pnlProcess.setBackExe(backExe);

	}

	public String getSpecAccount() {
		return pnlProcess.getSpecAccountUser();
	}

	public void setSpecAccount(String user) {
		pnlProcess.setSpecAccount(user);
	}

	public StructScript getScript() {
		// Each call returns a new StructScript filled from the panel's current state.
		StructScript script = new StructScript();
		pnlProcess.saveScript(script);
		return script;
	}

	public boolean isCancel() {
		return isCancel;
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			// Dispatches by source identity, so only these two buttons are handled.
			if (object == btnOk)
				btnOk_actionPerformed(event);
			else if (object == btnCancel)
				btnCancel_actionPerformed(event);
		}
	}

	public String getHelpPageName(Object context) {
		// A help page exists only after initialize has supplied an operation object; otherwise
		// this returns null.
		if (this.mExtOperate != null) {
			return ResOperate.getResHelpPage(mExtOperate, "7");
		}

		return null;
	}

	public void setResHosts(Vector<ResHost> mResHosts) {
		this.mResHosts = mResHosts;
	}

}
