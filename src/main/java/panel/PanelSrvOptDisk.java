/*
 * A Swing panel that shows and edits one server's disk free-space thresholds, in MB, along with a
 * disk check interval in seconds and, for servers of type 0, a block-access flag. The constructor
 * builds the spinners and layout and attaches language keys. initialize(serverId) then reads the
 * current values from the server, keeps them as oldValue and oldBlockAccess, and loads them into
 * the controls. isValide checks the interval range, and commit sends set commands only for values
 * that differ from those snapshots. If no threshold snapshot was ever read, commit writes nothing
 * and reports success.
 */
package panel;

import Interface.InterfaceHelpOnline;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;

import gui.GuiCenter;
import gui.GuiImages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;
import server.IOServerManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructBlockAccess;
import struct.StructDetectFreeSpace;

public class PanelSrvOptDisk extends JPanel implements InterfaceHelpOnline {
	private static final long serialVersionUID = 1L;

	private JLabel lbIconSrc;
	private JLabel lbIconDst;
	private JLabel lbIconPage;
	private JLabel lbIconCheckInterval;
	private TitledBorder tSrcDisk;
	private TitledBorder tDstDisk;
	private TitledBorder tPageFile;
	private TitledBorder tForSrc;
	private TitledBorder tForDst;
	private TitledBorder tCheckInterval;
	/**
	 * Eight "MB" unit labels, one per MB spinner. Indices 0-1 belong to the source rows, 2-3 to
	 * the target rows, 4-5 to the page-file-as-source rows and 6-7 to the page-file-as-target
	 * rows, in the order putComponent places them.
	 */
	private JLabel[] lbMB;
	private JLabel lbSrcWarning, lbSrcDisConnect, lbDstWarning, lbDstDisConnect, lbSrcPageWarning, lbSrcPageClear,
			lbDstPageWarning, lbDstPageStopWrite, lbCheckInterval, lbSecond;
	private SpinnerNumberModel snmSrcWarning, snmDstWarning, snmSrcPageWarning, snmDstPageWarning, snmSrcDisConnect,
			snmDstDisConnect, snmSrcPageClear, snmDstPageStopWrite, snmDiskCheckInterval;
	private JSpinner spnrSrcWarning, spnrSrcDisConnect, spnrDstWarning, spnrDstDisConnect, spnrSrcPageWarning,
			spnrSrcPageClear, spnrDstPageWarning, spnrDstPageStopWrite, spnrDiskCheckInterval;
	/**
	 * Id used to look the server up through IOServerManager. It is -1 until initialize is called,
	 * and commit looks the server up again with it rather than keeping an IOServer reference.
	 */
	private int serverId;
	/**
	 * Thresholds as last read from the server. It stays null until a read succeeds, and commit
	 * treats null as "nothing loaded" and skips every write.
	 */
	private StructDetectFreeSpace oldValue;
	private JCheckBox cbBlockAccessAtStandbyServer;
	/**
	 * Block-access state read in initialize. It is null when the server type is not 0 or the read
	 * failed, and in that case commit never sends the block-access command.
	 */
	private StructBlockAccess oldBlockAccess;

	/**
	 * Every component is created before putComponent and installMultiLanguage run, because both of
	 * those methods read the fields and would hit nulls otherwise.
	 */
	public PanelSrvOptDisk() {
		this.serverId = -1;
		this.oldValue = null;
		this.lbIconSrc = new JLabel(GuiImages.loadImageIcon("images/dialog/SDisk.png"));
		this.lbIconDst = new JLabel(GuiImages.loadImageIcon("images/dialog/TDisk.png"));
		this.lbIconPage = new JLabel(GuiImages.loadImageIcon("images/dialog/PDisk.png"));
		this.lbIconCheckInterval = new JLabel(GuiImages.loadImageIcon("images/dialog/clock.png"));
		this.tSrcDisk = new TitledBorder("");
		this.tDstDisk = new TitledBorder("");
		this.tPageFile = new TitledBorder("");
		this.tForSrc = new TitledBorder("");
		this.tForDst = new TitledBorder("");
		this.tCheckInterval = new TitledBorder("");
		this.lbMB = new JLabel[] { new JLabel("MB"), new JLabel("MB"), new JLabel("MB"), new JLabel("MB"),
				new JLabel("MB"), new JLabel("MB"), new JLabel("MB"), new JLabel("MB") };
		this.lbSrcWarning = new JLabel();
		this.lbSrcDisConnect = new JLabel();
		this.lbDstWarning = new JLabel();
		this.lbDstDisConnect = new JLabel();
		this.lbSrcPageWarning = new JLabel();
		this.lbSrcPageClear = new JLabel();
		this.lbDstPageWarning = new JLabel();
		this.lbDstPageStopWrite = new JLabel();
		this.lbCheckInterval = new JLabel();
		this.lbSecond = new JLabel("s");
		// Warning thresholds default to 2048 MB within 1024-500000, with a step of 50. The
		// disconnect, clear and stop-write thresholds below default to 512 MB within 100-10240.
		// The check interval defaults to 25 s within 10-3600, with a step of 1.
		this.snmSrcWarning = new SpinnerNumberModel(2048, 1024, 500000, 50);
		this.snmDstWarning = new SpinnerNumberModel(2048, 1024, 500000, 50);
		this.snmSrcPageWarning = new SpinnerNumberModel(2048, 1024, 500000, 50);
		this.snmDstPageWarning = new SpinnerNumberModel(2048, 1024, 500000, 50);
		this.snmSrcDisConnect = new SpinnerNumberModel(512, 100, 10240, 50);
		this.snmDstDisConnect = new SpinnerNumberModel(512, 100, 10240, 50);
		this.snmSrcPageClear = new SpinnerNumberModel(512, 100, 10240, 50);
		this.snmDstPageStopWrite = new SpinnerNumberModel(512, 100, 10240, 50);
		this.snmDiskCheckInterval = new SpinnerNumberModel(25, 10, 3600, 1);
		this.spnrSrcWarning = new JSpinner(this.snmSrcWarning);
		this.spnrSrcDisConnect = new JSpinner(this.snmSrcDisConnect);
		this.spnrDstWarning = new JSpinner(this.snmDstWarning);
		this.spnrDstDisConnect = new JSpinner(this.snmDstDisConnect);
		this.spnrSrcPageWarning = new JSpinner(this.snmSrcPageWarning);
		this.spnrSrcPageClear = new JSpinner(this.snmSrcPageClear);
		this.spnrDstPageWarning = new JSpinner(this.snmDstPageWarning);
		this.spnrDstPageStopWrite = new JSpinner(this.snmDstPageStopWrite);
		this.spnrDiskCheckInterval = new JSpinner(this.snmDiskCheckInterval);
		this.cbBlockAccessAtStandbyServer = new JCheckBox("备机阻止访问");
		this.oldBlockAccess = null;
		this.putComponent();
		this.installMultiLanguage();
	}

	/**
	 * Builds five stacked sections, one per row, in a single column: source disk, target disk,
	 * page file, check interval, and the checkbox. Anchor 17 is WEST, 18 is NORTHWEST and 13 is
	 * EAST. Fill 2 is HORIZONTAL and fill 1 is BOTH.
	 */
	private void putComponent() {
		JPanel pnlSrc = new JPanel(new GridBagLayout());
		pnlSrc.setBorder(this.tSrcDisk);
		// The icon spans two grid rows (gridheight 2) so it sits beside both the warning row and
		// the disconnect row.
		pnlSrc.add(this.lbIconSrc, new GridBagConstraints(0, 0, 1, 2, 0.0, 1.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlSrc.add(this.lbSrcWarning, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		// Weightx 1.0 with horizontal fill lets the spinner column take all extra width, while the
		// labels and the unit column keep their preferred size.
		pnlSrc.add(this.spnrSrcWarning,
				new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 2, 2, 2), 0, 0));
		pnlSrc.add(this.lbMB[0], new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlSrc.add(this.lbSrcDisConnect,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlSrc.add(this.spnrSrcDisConnect,
				new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 2, 2, 2), 0, 0));
		pnlSrc.add(this.lbMB[1], new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		JPanel pnlDst = new JPanel(new GridBagLayout());
		pnlDst.setBorder(this.tDstDisk);
		pnlDst.add(this.lbIconDst, new GridBagConstraints(0, 0, 1, 2, 0.0, 1.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlDst.add(this.lbDstWarning, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlDst.add(this.spnrDstWarning,
				new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 2, 2, 2), 0, 0));
		pnlDst.add(this.lbMB[2], new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlDst.add(this.lbDstDisConnect, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlDst.add(this.spnrDstDisConnect,
				new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 2, 2, 2), 0, 0));
		pnlDst.add(this.lbMB[3], new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		JPanel pnlPage = new JPanel(new GridBagLayout());
		JPanel pnlPageForSrc = new JPanel(new GridBagLayout());
		JPanel pnlPageForDst = new JPanel(new GridBagLayout());
		pnlPage.setBorder(this.tPageFile);
		pnlPageForSrc.setBorder(this.tForSrc);
		pnlPageForSrc.add(this.lbSrcPageWarning,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlPageForSrc.add(this.spnrSrcPageWarning,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 2, 2, 2), 0, 0));
		pnlPageForSrc.add(this.lbMB[4], new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlPageForSrc.add(this.lbSrcPageClear,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlPageForSrc.add(this.spnrSrcPageClear,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 2, 2, 2), 0, 0));
		pnlPageForSrc.add(this.lbMB[5], new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlPageForDst.setBorder(this.tForDst);
		pnlPageForDst.add(this.lbDstPageWarning,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlPageForDst.add(this.spnrDstPageWarning,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 2, 2, 2), 0, 0));
		pnlPageForDst.add(this.lbMB[6], new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlPageForDst.add(this.lbDstPageStopWrite,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlPageForDst.add(this.spnrDstPageStopWrite,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 2, 2, 2), 0, 0));
		pnlPageForDst.add(this.lbMB[7], new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		// The page-file section nests two bordered sub-panels, one for the server acting as source
		// and one as target, to the right of a single northwest-anchored icon.
		pnlPage.add(this.lbIconPage, new GridBagConstraints(0, 0, 1, 2, 0.0, 1.0, 18, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlPage.add(pnlPageForSrc, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 2, 2, 2), 0, 0));
		pnlPage.add(pnlPageForDst, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 2, 2, 2), 0, 0));
		// The tooltip spells out the same 10-3600 bounds used by the interval model and by
		// isValide, so all three must change together.
		this.spnrDiskCheckInterval.setToolTipText("[10--3600]");
		JPanel pnlCheckInterval = new JPanel(new GridBagLayout());
		pnlCheckInterval.setBorder(this.tCheckInterval);
		pnlCheckInterval.add(this.lbIconCheckInterval,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		pnlCheckInterval.add(this.lbCheckInterval,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 17, 0, new Insets(2, 2, 2, 2), 0, 0));
		// ipadx 10 widens the interval spinner by 10 pixels beyond its preferred width, since it
		// has no weight or fill to grow.
		pnlCheckInterval.add(this.spnrDiskCheckInterval,
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 13, 0, new Insets(2, 2, 2, 2), 10, 0));
		pnlCheckInterval.add(this.lbSecond,
				new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 13, 0, new Insets(2, 2, 2, 2), 0, 0));
		this.setLayout(new GridBagLayout());
		this.add(pnlSrc, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 2, 2, 2), 0, 0));
		this.add(pnlDst, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 2, 2, 2), 0, 0));
		this.add(pnlPage, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 2, 2, 2), 0, 0));
		this.add(pnlCheckInterval, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, 18, 2, new Insets(2, 2, 2, 2), 0, 0));
		this.add(this.cbBlockAccessAtStandbyServer,
				new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, 17, 2, new Insets(2, 2, 2, 2), 0, 0));
		// An empty filler panel with weighty 1.0 and fill BOTH absorbs leftover height, which
		// keeps the five sections packed at the top.
		this.add(new JPanel(), new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * The borders and most labels start with empty text in the constructor. This table pairs each
	 * label, border and the checkbox with a resource key and hands the pairs to GuiLanguageTools.
	 */
	private void installMultiLanguage() {
		final Object[][] strArr = { new Object[] { this.lbSecond, "LB_SERVER_OPTIONS_DISK_CHECK_INTERVAL_SECOND" },
				new Object[] { this.lbSrcWarning, "LB_SERVER_OPTIONS_SOURCE_WARN_CONNECTION" },
				new Object[] { this.lbSrcDisConnect, "LB_SERVER_OPTIONS_SOURCE_DISCONNECT_CONNECTION" },
				new Object[] { this.lbDstWarning, "LB_SERVER_OPTIONS_TARGET_WARN_CONNECTION" },
				new Object[] { this.lbDstDisConnect, "LB_SERVER_OPTIONS_TARGET_DISCONNECT_CONNECTION" },
				new Object[] { this.lbSrcPageWarning, "LB_SERVER_OPTIONS_PAGEFILE_WARN" },
				new Object[] { this.lbSrcPageClear, "LB_SERVER_OPTIONS_PAGEFILE_CLEAN" },
				new Object[] { this.lbDstPageWarning, "LB_TARGET_PAGEFILE_ALERT" },
				new Object[] { this.lbDstPageStopWrite, "LB_TARGET_PAGEFILE_STOP_CONNECTION" },
				new Object[] { this.lbCheckInterval, "LB_SERVER_OPTIONS_DISK_CHECK_INTERVAL_TIME" },
				new Object[] { this.tSrcDisk, "TB_SERVER_OPTIONS_SOURCE_DISK_ALERT_SETTING" },
				new Object[] { this.tDstDisk, "TB_SERVER_OPTIONS_TARGET_DISK_ALERT_SETTING" },
				new Object[] { this.tPageFile, "TB_SERVER_OPTIONS_PAGEFILE_DISK_ALERT_SETTING" },
				new Object[] { this.tForSrc, "LB_SERVER_OPTIONS_DISK_ALERT_AS_SOURCE" },
				new Object[] { this.tForDst, "LB_SERVER_OPTIONS_DISK_ALERT_AS_TARGET" },
				new Object[] { this.tCheckInterval, "TB_SERVER_OPTIONS_DISK_CHECK_INTERVAL" },
				new Object[] { this.cbBlockAccessAtStandbyServer, "CB_BLOCK_ACCESS_AT_STANDBY_SERVER" }, };
		GuiLanguageTools.installMultiLanguage(strArr);
	}

	/**
	 * Returns false, without touching the controls, when the server is unknown or the threshold
	 * read fails. serverId is stored first in either case, so a later commit targets this id.
	 */
	public boolean initialize(final int serverId) {
		this.serverId = serverId;
		final IOServer server = IOServerManager.getInstance().findServerByIoId(this.serverId);
		if (server == null) {
			return false;
		}
		// CLIENT_CMD_GET_DETECT_SPACE returns the thresholds as a StructDetectFreeSpace; any other
		// result type would fail the cast below.
		final PrServerCmdResult out = server.executeCommand(PrServerCmd.CLIENT_CMD_GET_DETECT_SPACE, null);
		// A failed read logs error code 58 under the server's name. oldValue is left as it was, so
		// after a first-time failure commit will write nothing.
		if (out.isFailed()) {
			GuiCenter.addErrorLog(true, 58, out.getError(), server.getServerName(), null);
			return false;
		}
		this.oldValue = (StructDetectFreeSpace) out.getObject();

		//check if 备机阻止访问 is visible
		boolean isShow = (0 == server.get_server_type());
		this.cbBlockAccessAtStandbyServer.setVisible(isShow);
		if (isShow) {
			PrServerCmdResult outTmp = server.executeCommand(PrServerCmd.CLIENT_CMD_GET_BLOCK_ACCESS, null);
			// A failed block-access read is skipped without a log entry. The checkbox keeps its
			// current selection, and oldBlockAccess is not set by this call.
			if (outTmp.isSuccessful()) {
				this.oldBlockAccess = (StructBlockAccess) outTmp.getObject();
				this.cbBlockAccessAtStandbyServer.setSelected(this.oldBlockAccess.isEnable());
			}
		}

		// Spinners are filled only after both reads. If initialize returned early, they keep their
		// constructor defaults or earlier values.
		this.spnrSrcWarning.setValue(this.oldValue.getSrcWarning());
		this.spnrSrcDisConnect.setValue(this.oldValue.getSrcDisConnect());
		this.spnrDstWarning.setValue(this.oldValue.getDstWarning());
		this.spnrDstDisConnect.setValue(this.oldValue.getDstDisConnect());
		this.spnrSrcPageWarning.setValue(this.oldValue.getSrcPageWarning());
		this.spnrSrcPageClear.setValue(this.oldValue.getSrcPageClear());
		this.spnrDstPageWarning.setValue(this.oldValue.getDstPageWarning());
		this.spnrDstPageStopWrite.setValue(this.oldValue.getDstPageStopWrite());
		this.spnrDiskCheckInterval.setValue(this.oldValue.getDetectInterval());
		return true;
	}

	/**
	 * The threshold write runs before the block-access write. If the first succeeds and the second
	 * fails, the thresholds remain changed on the server, yet commit returns false and logs no
	 * information entry.
	 */
	public boolean commit() {
		if (this.oldValue == null) {
			return true;
		}
		boolean bModify = false;

		IOServer server = null;
		PrServerCmdResult out = null;
		// A fresh struct is built from all nine spinners, so it differs from oldValue only where
		// the user changed a control.
		final StructDetectFreeSpace newValue = new StructDetectFreeSpace();
		// Each model was built from int values, so getValue yields an Integer, and the cast
		// unboxes it.
		newValue.setSrcWarning((int) this.spnrSrcWarning.getValue());
		newValue.setSrcDisConnect((int) this.spnrSrcDisConnect.getValue());
		newValue.setDstWarning((int) this.spnrDstWarning.getValue());
		newValue.setDstDisConnect((int) this.spnrDstDisConnect.getValue());
		newValue.setSrcPageWarning((int) this.spnrSrcPageWarning.getValue());
		newValue.setSrcPageClear((int) this.spnrSrcPageClear.getValue());
		newValue.setDstPageWarning((int) this.spnrDstPageWarning.getValue());
		newValue.setDstPageStopWrite((int) this.spnrDstPageStopWrite.getValue());
		newValue.setDetectInterval((int) this.spnrDiskCheckInterval.getValue());

		// The server is looked up again here. If it was removed after initialize, commit returns
		// false before any write is attempted.
		server = IOServerManager.getInstance().findServerByIoId(this.serverId);
		if (server == null) {
			return false;
		}
		// CLIENT_CMD_SET_DETECT_SPACE is sent only when some spinner differs from the values read
		// in initialize, so pressing OK without edits sends no write to the server.
		if (!newValue.equals(this.oldValue)) {
			out = server.executeCommand(PrServerCmd.CLIENT_CMD_SET_DETECT_SPACE, newValue);
			if (out.isFailed()) {
				// A failed threshold write logs error code 63 and stops at once, so the
				// block-access change is never sent.
				GuiCenter.addErrorLog(true, 63, out.getError(), server.getServerName(), null);
				return false;
			}
			bModify = true;
		}

		//check if 备机阻止访问 is visible and apply a changed setting
		boolean isShow = (0 == server.get_server_type());
		// Both conditions are needed. The server type is checked again at commit time, and a null
		// oldBlockAccess means the state was never read, so there is nothing to compare with.
		if (isShow && null != this.oldBlockAccess) {
			// Example: the server reported enabled = false and the user ticked the box. The values
			// differ, so a new StructBlockAccess with enable = true is sent. With no change, no
			// command is sent.
			if(this.oldBlockAccess.isEnable() != this.cbBlockAccessAtStandbyServer.isSelected()){
				StructBlockAccess blockAccess = new StructBlockAccess();
				blockAccess.setEnable(this.cbBlockAccessAtStandbyServer.isSelected());
				out = server.executeCommand(PrServerCmd.CLIENT_CMD_SET_BLOCK_ACCESS, blockAccess);
				// A failed block-access write is logged as an error and, like a failed threshold
				// write, makes commit return false.
				if (out.isFailed()) {
					// Besides the GUI error log, the failure is also printed to standard error.
					System.err.println("exe cmd 25 Failed");
					GuiCenter.addErrorLog(true, 63, out.getError(), server.getServerName(), null);
					return false;
				}else{
					bModify = true;
				}
			}
		}
		// One information entry, code 64, is logged when one or both writes happened. When nothing
		// differed, no log entry is made and the method still returns true.
		if (bModify)
			GuiCenter.addInformationLog(true, 64, 0, server.getServerName(), null);
		return true;
	}

	@Override
	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.SERVER_OPTION_DISK;
	}

	/**
	 * Checks only the check interval, against the same 10-3600 bounds as its model. For example, a
	 * value of 5 is below 10, so an error dialog shows the bounds 10 and 3600 and the method
	 * returns false. The threshold spinners are not checked here.
	 */
	public boolean isValide() {
		// The cast to Integer relies on the interval model holding Integer values, which holds
		// because it was built from int arguments.
		int value = (Integer) this.spnrDiskCheckInterval.getValue();
		if (value > 3600 || value < 10) {
			// The two bounds are passed as strings so the resource message can insert them into
			// its text.
			String[] paramList = new String[2];
			paramList[0] = "" + 10;
			paramList[1] = "" + 3600;
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_DISK_CHECK_INTERVAL_INVALID"), paramList, 0,
					GuiLanguage.msgbox_title_error.tag_s, 0);
			return false;
		}
		return true;
	}

}
