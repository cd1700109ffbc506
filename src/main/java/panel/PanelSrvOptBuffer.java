/*
 * Edits an IO server's swap-pool and page-file options in two titled groups, one for the source
 * side and one for the target side, each with a memory size, a page-file maximum size and a path.
 * initialize must run first: it fetches the current settings with CLIENT_CMD_GET_PAGEFILE, keeps
 * them in oldValue and copies them into the spinners and text fields. commit later compares the
 * widgets with oldValue, writes the changed fields into that same object and sends it with
 * CLIENT_CMD_SET_PAGEFILE, using commitPending to resend a write that failed. The browse buttons
 * fill the path fields from a remote directory dialog for the same server, and the help page is
 * chosen by that server's OS type.
 */
package panel;

import Interface.InterfaceHelpOnline;

import dialog.DlgRemoteDirectory;

import extend.PRCCShowCurrentHelp;

import gui.GuiCenter;
import gui.GuiImages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import server.IOServer;
import server.IOServerManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructPageFile;

import sys.RoseSys;

import util.RoseTools;

/**
 * Server Options board for adding buffers Properties
 */
public class PanelSrvOptBuffer extends JPanel implements InterfaceHelpOnline {
	private static final long serialVersionUID = 1L;
	private TitledBorder tSrc = new TitledBorder("");
	private TitledBorder tDst = new TitledBorder("");
	private JLabel lbIconRebootSrc = new JLabel(GuiImages.ICON_WARN);
	private JLabel lbIconRebootDst = new JLabel(GuiImages.ICON_WARN);
	private JLabel lbSourceMemory = new JLabel();
	private JLabel lbSourceMemoryUnit = new JLabel("MB");
	private JLabel lbTargetMemory = new JLabel();
	private JLabel lbTargetMemoryUnit = new JLabel("MB");
	private JLabel lbPageFilePath = new JLabel();
	private JLabel lbTmpFileSize = new JLabel();
	private JLabel lbTmpFileSizeUnit = new JLabel("MB");
	private JLabel lbPageFileSize = new JLabel();
	private JLabel lbPageFileSizeUnit = new JLabel("MB");
	private JLabel lbTmpFilePath = new JLabel();
	/**
	 * Page-file and temp-file sizes in MB start at 1024, range from 32 to 2,000,000 and step by
	 * 32; these two models are kept in fields, unlike the memory spinners' models.
	 */
	private SpinnerNumberModel snmTmpFile = new SpinnerNumberModel(1024, 32, 2000000, 32);
	private SpinnerNumberModel snmPageFile = new SpinnerNumberModel(1024, 32, 2000000, 32);
	/**
	 * Memory sizes in MB start at 256, range from 32 to 2048 and step by 32; the int arguments
	 * make getValue return Integer, which is the type commit casts to.
	 */
	private JSpinner spnrSourceMemory = new JSpinner(new SpinnerNumberModel(256, 32, 2048, 32));
	private JSpinner spnrTargetMemory = new JSpinner(new SpinnerNumberModel(256, 32, 2048, 32));
	private JSpinner spnrPageFile = new JSpinner(snmPageFile);
	private JSpinner spnrTmpFile = new JSpinner(snmTmpFile);
	private JTextField tfPageFilePath = new JTextField();
	private JTextField tfTmpFilePath = new JTextField();
	private JButton btnViewPageFile = new JButton();
	private JButton btnViewTmpFile = new JButton();
	/**
	 * Id of the server last passed to initialize; commit, both browse dialogs and getHelpPageIndex
	 * all look the server up by it.
	 */
	private int ioSrvId = 0;
	/**
	 * Values last read from the server. commit edits this object in place and sends it back; after
	 * a failed write it holds the values still to be sent.
	 */
	private StructPageFile oldValue = null;
	/**
	 * True while edits have been written into oldValue but not yet accepted by the server; it is
	 * set before the send and cleared only by a successful send or by initialize.
	 */
	private boolean commitPending = false;

	public PanelSrvOptBuffer() {
		putComponent();
		initListener();
		installMultiLanguage();
	}

	/**
	 * Initialize components on UI
	 */
	private void putComponent() {
		// Alt+B opens the page-file browse dialog and Alt+R opens the temp-file browse dialog.
		btnViewPageFile.setMnemonic('B');
		btnViewTmpFile.setMnemonic('R');
		JPanel pnlSrc = new JPanel(new GridBagLayout());
		pnlSrc.setBorder(this.tSrc);
		// Each group uses a grid of label, field, and unit-or-button columns, with the warning
		// icon spanning the top row and the labels indented 30 pixels from the left.
		pnlSrc.add(this.lbIconRebootSrc, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));
		pnlSrc.add(this.lbSourceMemory, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,30,2,2), 0, 0));
		pnlSrc.add(this.spnrSourceMemory, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2), 0, 0));
		pnlSrc.add(this.lbSourceMemoryUnit, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,5), 0, 0));
		pnlSrc.add(this.lbPageFileSize, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,30,2,2), 0, 0));
		pnlSrc.add(this.spnrPageFile, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2), 0, 0));
		pnlSrc.add(this.lbPageFileSizeUnit, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,5), 0, 0));
		pnlSrc.add(this.lbPageFilePath, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,30,2,2), 0, 0));
		pnlSrc.add(this.tfPageFilePath, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2), 0, 0));
		pnlSrc.add(this.btnViewPageFile, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));

		JPanel pnlDst = new JPanel(new GridBagLayout());
		pnlDst.setBorder(this.tDst);
		pnlDst.add(this.lbIconRebootDst, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));
		pnlDst.add(this.lbTargetMemory, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,30,2,2), 0, 0));
		pnlDst.add(this.spnrTargetMemory, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2), 0, 0));
		pnlDst.add(this.lbTargetMemoryUnit, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,5), 0, 0));
		pnlDst.add(this.lbTmpFilePath, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,30,2,2), 0, 0));
		pnlDst.add(this.tfTmpFilePath, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2), 0, 0));
		pnlDst.add(this.btnViewTmpFile, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));

		this.setLayout(new GridBagLayout());
		this.add(pnlSrc, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2), 0, 0));
		// Only the target group takes vertical weight, so extra height collects in its cell and
		// both groups stay anchored at the top.
		this.add(pnlDst, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2), 0, 0));
	}

	/**
	 * Initialize SymActionListener for all buttons
	 */
	private void initListener() {
		SymActionListener l = new SymActionListener();
		this.btnViewPageFile.addActionListener(l);
		this.btnViewTmpFile.addActionListener(l);
	}
	
	/**
	 * Install multi-language for labels on UI
	 */
	private void installMultiLanguage() {
		// Each row pairs a component with the resource key whose localized text it receives, so
		// border titles, labels and buttons all go through the same call.
		GuiLanguageTools.installMultiLanguage(new Object[][] {
				{this.tSrc, "TB_SERVER_OPTIONS_SWAP_POOL_SOURCE"},
				{this.tDst, "TB_SERVER_OPTIONS_SWAP_POOL_TARGET"},
				{this.lbIconRebootSrc, "LB_SERVER_OPTIONS_BIND_IP_PROMPT"},
				{this.lbIconRebootDst, "LB_SERVER_OPTIONS_PAGEFILE_SETTING_PROMPT"},
				{this.lbSourceMemory, "LB_SERVER_OPTIONS_SOURCE_SWAP_POOL_MEMORY"},
				{this.lbPageFileSize, "LB_SERVER_OPTIONS_SOURCE_PAGEFILE_MAXSIZE"},
				{this.lbPageFilePath, "LB_SERVER_OPTIONS_PAGEFILE_PATH"},
				{this.btnViewPageFile, "BTN_BROWSE"},
				{this.lbTargetMemory, "LB_SERVER_OPTIONS_SOURCE_SWAP_POOL_MEMORY"},
				{this.lbTmpFileSize, "LB_SERVER_OPTIONS_TARGET_PAGEFILE_MAXSIZE"},
				{this.lbTmpFilePath, "LB_SERVER_OPTIONS_TARGET_PAGEFILE_PATH"},
				{this.btnViewTmpFile, "BTN_BROWSE_R"},
		});
	}
	
	/**
	 * Initialize all fields based on current value of IO Server
	 * @param ioServerId
	 */
	public boolean initialize(int ioServerId) {
		// The id is stored before the server lookup, so even when this method returns false, later
		// browse and commit calls use the new id.
		this.ioSrvId = ioServerId;
		IOServer server = IOServerManager.getInstance().findServerByIoId(ioServerId);
		if (server == null) {
			return false;
		}
		// CLIENT_CMD_GET_PAGEFILE reads the current page-file settings. On failure the error is
		// logged and oldValue keeps its previous content.
		PrServerCmdResult out = server.exec_server_cmd(
				PrServerCmd.CLIENT_CMD_GET_PAGEFILE, null, true);
		if (out.isFailed()) {
			GuiCenter.addErrorLog(true, 61, out.getError(), server.getServerName(), null);
			return false;
		}
		this.oldValue = (StructPageFile) out.getObject();
		// Freshly read values replace any write that failed earlier, so that write is dropped
		// rather than resent.
		this.commitPending = false;
		// Values set here count as unchanged in commit, so reopening the panel and committing
		// without edits sends nothing.
		this.spnrSourceMemory.setValue(this.oldValue.getSourceMemorySize());
		this.spnrPageFile.setValue(this.oldValue.getSourcePagefilesMaxSize());
		this.tfPageFilePath.setText(this.oldValue.getPagefilePath());
		this.spnrTargetMemory.setValue(this.oldValue.getTargetMemorySize());
		this.spnrTmpFile.setValue(this.oldValue.getTargetPagefileMaxsize());
		this.tfTmpFilePath.setText(this.oldValue.getTargetPagefilePath());
		return true;
	}
	
	/**
	 * Commit all changes on current values to IO Server
	 */
	public boolean commit() {
		// Returns true without contacting the server when initialize never succeeded, since there
		// is nothing to compare against.
		if (this.oldValue == null) {
			return true;
		}
		// needCommit starts from the pending flag. For example, if a write of source memory 512
		// failed, oldValue already holds 512 and the spinner matches it, yet the send still
		// happens.
		boolean needCommit = this.commitPending;
		// Only fields that differ are copied into oldValue. If none differ and no earlier write is
		// pending, no server command is sent.
		if (((Integer)this.spnrSourceMemory.getValue()).intValue() != this.oldValue.getSourceMemorySize()) {
			this.oldValue.setSourceMemorySize((Integer)this.spnrSourceMemory.getValue());
			needCommit = true;
		}
		if (((Integer)this.spnrTargetMemory.getValue()).intValue() != this.oldValue.getTargetMemorySize()) {
			this.oldValue.setTargetMemorySize((Integer)this.spnrTargetMemory.getValue());
			needCommit = true;
		}
		if (((Integer)this.spnrPageFile.getValue()).intValue() != this.oldValue.getSourcePagefilesMaxSize()) {
			this.oldValue.setSourcePagefilesMaxSize((Integer)this.spnrPageFile.getValue());
			needCommit = true;
		}
		if (((Integer)this.spnrTmpFile.getValue()).intValue() != this.oldValue.getTargetPagefileMaxsize()) {
			this.oldValue.setTargetPagefileMaxsize((Integer)this.spnrTmpFile.getValue());
			needCommit = true;
		}
		// Paths are trimmed before they are compared and stored, so a field reading " D:\pf "
		// matches a stored "D:\pf" and causes no write.
		if (!this.tfPageFilePath.getText().trim().equals(this.oldValue.getPagefilePath())) {
			this.oldValue.setPagefilePath(this.tfPageFilePath.getText().trim());
			needCommit = true;
		}
		if (!this.tfTmpFilePath.getText().trim().equals(this.oldValue.getTargetPagefilePath())) {
			this.oldValue.setTargetPagefilePath(this.tfTmpFilePath.getText().trim());
			needCommit = true;
		}
		if (needCommit) {
			// The pending flag is set before the server lookup, so a missing server also leaves
			// the edits pending for the next commit.
			this.commitPending = true;
			IOServer server = IOServerManager.getInstance().findServerByIoId(this.ioSrvId);
			if (server == null) {
				return false;
			}
			// CLIENT_CMD_SET_PAGEFILE writes the settings. If it fails, the write stays pending, so
			// a second commit with the same input sends it again.
			PrServerCmdResult out = server.exec_server_cmd(
					PrServerCmd.CLIENT_CMD_SET_PAGEFILE, this.oldValue, true);
			if (out.isFailed()) {
				// The failure is logged against the server name and the caller gets false, while
				// oldValue keeps the edited values.
				GuiCenter.addErrorLog(true, 69, out.getError(), server.getServerName(), null);
				return false;
			}
			this.commitPending = false;
			// Success goes to the information log before true is returned; a call that finds no
			// differences returns true without logging.
			GuiCenter.addInformationLog(true, 70, 0, server.getServerName(), null);
		}
		return true;
	}
	
	/**
	 * Browse a remote directory to select path of pagefile
	 */
	private void setPageFilePath() {
		// The dialog is owned by this panel's window and browses directories on the server given
		// by ioSrvId.
		DlgRemoteDirectory dlg = RoseSys.showRemoteDir(SwingUtilities.getWindowAncestor(this), this.ioSrvId);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		// The path is read once setVisible returns, and a cancelled dialog leaves the field text
		// unchanged; the chosen path is not trimmed here, but commit trims it.
		if (!dlg.isCanceled()) {
			this.tfPageFilePath.setText(dlg.getSelectedPath());
		}
	}
	
	/**
	 * Browse a remote directory to select path of temp file
	 */
	private void setTmpFilePath() {
		// Same flow as setPageFilePath, but the chosen directory goes into the target-side path
		// field.
		DlgRemoteDirectory dlg = RoseSys.showRemoteDir(SwingUtilities.getWindowAncestor(this), this.ioSrvId);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		if (!dlg.isCanceled()) {
			this.tfTmpFilePath.setText(dlg.getSelectedPath());
		}
	}
	
	/**
	 * Button Pressed Listener for all buttons
	 */
	private class SymActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The shared listener tells the two browse buttons apart by the identity of the event
			// source and ignores any other source.
			Object source = e.getSource();
			if (source == btnViewPageFile) {
				setPageFilePath();
			} else if (source == btnViewTmpFile) {
				setTmpFilePath();
			}
		}
	}

	@Override
	public String getHelpPageIndex() {
		// An OS type of 0 selects the general buffer help page and any other value selects the
		// Linux page; the type is looked up by the id from initialize, or by id 0 before
		// initialize has run.
		int osType = RoseSys.getOSType(ioSrvId);
		if(0 == osType){
			return PRCCShowCurrentHelp.SERVER_OPTION_BUFFER;
		}else{
			return PRCCShowCurrentHelp.SERVER_OPTION_BUFFER_FOR_LINUX;
		}
	}
}
