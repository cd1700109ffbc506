/*
 * Keeps a singleton, always-on-top window that lists server status events (disconnects,
 * reconnects, HA service stop and start, license changes) in a table and can play alarm sounds for
 * them. Message handlers registered with MsgCenter build StructHAStatusLog entries and pass them
 * to addLog. addLog inserts a table row on the Swing event thread and, when sound alarms are
 * supported, queues a StateLogAlarmRecord in resStateLogList. A background thread started by the
 * constructor waits on that list and plays MP3 files from the etc folder while isShow is true. It
 * plays either per record, up to the record's loop count, or, in priority mode, the sound of the
 * most severe type seen in the last hour. Sound settings come from etc/mp3config.xml, which the
 * static initializer loads or creates once, and each remove method updates both the sound list and
 * the table.
 */
package gui;

import com.oblenia.util.RoseString;

import dialog.Dlg;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import jmp123.PlayBack;
import jmp123.output.Audio;

import language.GuiLanguage;
import language.GuiLanguageTools;

import manager.ResStateLogManager;
import manager.StateLogAlarmRecord;
import manager.StateLogMp3PlayConfig;

import model.ModelPartialReadonlyTable;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import renderer.RenderResStateLog;

import server.IOServer;

import struct.StructHAStatusLog;

import sys.RoseConst;

import util.RoseObject;
import util.RoseTools;

import rose.res.util.UnicodeReader;
import sys.SysMsg;
import wizard.config.xml.model.XmlModelBase;

/**
 * Runs as a singleton through getInstance; the Runnable side is the sound thread, and the
 * MsgClient side receives the deal* callbacks registered in registerMsg.
 */
public class GuiResStateLog extends JFrame implements
		java.awt.event.ActionListener, ListSelectionListener, MsgClient,
		Runnable {
	private static final long serialVersionUID = 1L;

	public static final int WIDTH = 500;
	public static final int HEIGHT = 300;

	/**
	 * Holder class, so INSTANCE, and with it the window and sound thread, is built only on the
	 * first getInstance call; class initialization makes that creation happen once even across
	 * threads.
	 */
	private final static class ClassHolder {
		private static final GuiResStateLog INSTANCE = new GuiResStateLog();
	}

	private JTable tbResStateLog = new JTable();
	/**
	 * Pending sound alarms, shared by the event and message threads that add and remove records
	 * and the sound thread that reads them. Every access synchronizes on the list itself, which is
	 * also the monitor the sound thread waits on.
	 */
	private List<StateLogAlarmRecord> resStateLogList = new LinkedList<StateLogAlarmRecord>();
	/**
	 * Column 0 holds the StructHAStatusLog object itself, which removal, lookup, sorting and
	 * relabeling read back; columns 1 to 3 hold display text.
	 */
	private ModelPartialReadonlyTable tableModel = new ModelPartialReadonlyTable();
	private JCheckBox cbRealTime = new JCheckBox();
	private JButton btnClearAll = new JButton();
	private JButton btnClear = new JButton();
	private JButton btnClose = new JButton();
	/**
	 * Set once in the static block and non-null from then on; the getLoop* helpers and the sound
	 * thread read it without checks.
	 */
	static StateLogMp3PlayConfig mp3Config;
	static String configPath;
	/**
	 * The most recently started player; each playMp3 call replaces it, so stopPlayMp3 stops only
	 * the latest one.
	 */
	static PlayBack player;
	static Thread mp3plsyThread;
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * True while the window has been shown by notifyServiceStatus and not yet closed; the sound
	 * thread plays nothing while it is false. run takes resStateLogList before isShow; keep that
	 * lock order wherever both are held.
	 */
	static AtomicBoolean isShow = new AtomicBoolean(false);
	static {
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-0:00"));
		// Resolves to <user.dir>/etc/mp3config.xml; getFullPath resolves the sound files named in
		// it against the same etc folder.
		configPath = System.getProperty("user.dir") + File.separator + "etc"
				+ File.separator + "mp3config.xml";
		try {
			File file = new File(configPath);
			// A missing file is replaced by one holding the default settings. A write failure is
			// turned into an exception so the error dialog appears, while the defaults stay in
			// use.
			if (!file.exists()) {
				mp3Config = new StateLogMp3PlayConfig();
				int ret = writeModeltoXmlFile(mp3Config.toString(), configPath);
				if (ret != 0) {
					throw new IOException();
				}

			} else {
				// readConfig returns null on a parse failure, and the null check below replaces
				// that with defaults.
				mp3Config = readConfig(configPath);
			}
		} catch (Exception e) {
			Dlg.showMessage(null, GuiLanguageTools
					.getResource("MSG_EXPORT_FAILED_NO_APP"), 0,
					GuiLanguageTools.getResource("BTN_EXPORT"),
					1);
		}
		// mp3Config falls back to the defaults if reading or creating the config fails, so this
		// dereference and the sound thread can rely on it.
		if (null == mp3Config) {
			mp3Config = new StateLogMp3PlayConfig();
		}
		if (mp3Config.isPriorityMode()) {

		}
	}

	/**
	 * Returns writeFile's result: 0 on success, -1 on failure. mkdir creates only the last missing
	 * folder level, so a path whose grandparent is also missing still ends in -1.
	 */
	public static int writeModeltoXmlFile(String fileContent, String filePath) {
		File tmp = new File(filePath);
		// create the parent folder if the file doesn't exist yet
		if (!tmp.exists()) {
			tmp.getParentFile().mkdir();
		}
		return writeFile(fileContent, filePath);
	}

	/**
	 * Writes the text in the platform default charset, replacing any existing file. Any exception
	 * is reported as -1 instead of being thrown, and the streams are closed in every case.
	 */
	public static int writeFile(String fileContent, String filePath) {
		File file = new File(filePath);
		OutputStream out = null;
		BufferedWriter writer = null;
		try {
			out = new FileOutputStream(file);
			if (null != out) {
				writer = new BufferedWriter(new OutputStreamWriter(out, Charset
						.defaultCharset().name()));
				writer.write(fileContent);
				// write a empty line
				writer.newLine();
				writer.flush();
			}
		} catch (Exception e) {
			return -1;
		} finally {
			if (null != writer) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}

		return 0;
	}

	/**
	 * Returns the parsed config, or null when readFile reports 500 or the cast fails. In that case
	 * a format-error dialog is shown here in addition to the one readFile shows.
	 */
	private static StateLogMp3PlayConfig readConfig(String filePath) {
		StateLogMp3PlayConfig obj = null;
		try {
			RoseObject roseObj = new RoseObject();
			int ret = readFile(filePath, roseObj);
			if (500 != ret) {
				obj = (StateLogMp3PlayConfig) roseObj.tag_o;
			} else {
				throw new Exception();
			}
		} catch (Exception e) {
			String msg = GuiLanguageTools.getResource("ERR_XML_FILE_FORMAT_ERROR");
			Dlg.showMessage(null, msg, 0, GuiLanguage.msgbox_title_error, 0);
			obj = null;
		}
		return obj;
	}

	/**
	 * On success, stores the parsed config in obj.tag_o and returns 0. If opening, reading or
	 * parsing fails, it prints the trace, shows an error dialog with the path and returns 500.
	 */
	public static int readFile(final String fielPath, RoseObject obj) {
		BufferedReader reader = null;
		File file = new File(fielPath);
		try {
			InputStream in = new FileInputStream(file);
			if (null != in) {
				reader = new BufferedReader(new UnicodeReader(in, Charset
						.defaultCharset().name()));
				String line = "";
				String xmlStr = "";
				while ((line = reader.readLine()) != null) {
					// Only lines with '#' in the first column are skipped; an indented '#' line is
					// kept because this test runs before trim.
					if (line.startsWith("#")) {
						continue;
					}
					// Lines are trimmed and joined with no separator, so "<a>" followed by "
					// <b/>" becomes "<a><b/>", and text split across lines is joined without a
					// space.
					xmlStr += line.trim();
				}
				obj.tag_o = (StateLogMp3PlayConfig) XmlModelBase.fromXML(
						xmlStr, StateLogMp3PlayConfig.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Dlg.showErrMsg(null, GuiLanguageTools
					.getResource("ERR_XML_FILE_FORMAT_ERROR")
					+ "   \r\n"
					+ GuiLanguageTools.getResource("LB_DLG_REMOTE_DIRECTOR_PATH")
					+ fielPath, 0);

			return 500;
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		return 0;
	}

	// add notify sound;
	private boolean isWithErrorLog() {
		// Reports whether any queued record of type 3 is at most one hour old; isWithWarnLog and
		// isWithInfoLog repeat this for types 2 and 1. The list lock is reentrant, so run can call
		// these while already holding it.
		synchronized (resStateLogList) {
			if (resStateLogList.isEmpty()) {
				return false;
			}
			for (StateLogAlarmRecord structHAStatusLog : resStateLogList) {
				// getTime() is in seconds. The current time is shifted by the default zone's raw
				// offset (without daylight saving), so ages are measured on that shifted scale.
				// With the 3,600,000 ms limit, a record exactly one hour old still counts, one
				// 3,600,001 ms old is skipped, and a record with a future time always counts.
				long logTime = structHAStatusLog.getTime() * 1000L;
				Calendar calendar = Calendar.getInstance();
				long currentTime = calendar.getTimeInMillis()
						+ TimeZone.getDefault().getRawOffset();
				long tmp = currentTime - logTime;
				long maxAlarmTime = 60 * 60 * 1000;
				if (tmp > maxAlarmTime) {
					continue;
				}
				if (structHAStatusLog.getElemType() == 3) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Same one-hour window as isWithErrorLog, for type 2 records.
	 */
	private boolean isWithWarnLog() {
		synchronized (resStateLogList) {
			if (resStateLogList.isEmpty()) {
				return false;
			}
			for (StateLogAlarmRecord structHAStatusLog : resStateLogList) {
				long logTime = structHAStatusLog.getTime() * 1000L;
				Calendar calendar = Calendar.getInstance();
				long currentTime = calendar.getTimeInMillis()
						+ TimeZone.getDefault().getRawOffset();
				long tmp = currentTime - logTime;
				long maxAlarmTime = 60 * 60 * 1000;
				if (tmp > maxAlarmTime) {
					continue;
				}
				if (structHAStatusLog.getElemType() == 2) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Same one-hour window as isWithErrorLog, for type 1 records.
	 */
	private boolean isWithInfoLog() {
		synchronized (resStateLogList) {
			if (resStateLogList.isEmpty()) {
				return false;
			}
			for (StateLogAlarmRecord structHAStatusLog : resStateLogList) {
				long logTime = structHAStatusLog.getTime() * 1000L;
				Calendar calendar = Calendar.getInstance();
				long currentTime = calendar.getTimeInMillis()
						+ TimeZone.getDefault().getRawOffset();
				long tmp = currentTime - logTime;
				long maxAlarmTime = 60 * 60 * 1000;
				if (tmp > maxAlarmTime) {
					continue;
				}
				if (structHAStatusLog.getElemType() == 1) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Sound thread loop; it never returns. Each pass holds the list lock while choosing and
	 * starting a sound, then sleeps 500 ms outside the lock so addLog and the remove methods can
	 * get in.
	 */
	public void run() {
		while (true) {
			synchronized (resStateLogList) {
				try {
					// Waits only while the list is empty, and addLog's notifyAll on the first
					// record wakes it. A wakeup with the list still empty is harmless, because
					// both branches below then find nothing to play.
					if (resStateLogList.isEmpty()) {
						resStateLogList.wait();
					}
					// Per-record mode: the first record under an hour old with plays left is
					// played once per pass. For example, loopTimes 3 gives three plays over three
					// passes, after which the record is passed over; a record with loopTimes 0
					// never plays.
					if (!mp3Config.isPriorityMode()) {
						StateLogAlarmRecord log = null;
						for (StateLogAlarmRecord tmpLog : resStateLogList) {
							long logTime = tmpLog.getTime() * 1000L;
							Calendar calendar = Calendar.getInstance();
							long currentTime = calendar.getTimeInMillis()
									+ TimeZone.getDefault().getRawOffset();
							long tmp = currentTime - logTime;
							long maxAlarmTime = 60 * 60 * 1000;
							if (tmp > maxAlarmTime) {
								continue;
							}
							if (tmpLog.getLoopTimes() > 0
									&& tmpLog.getLoopTimes() > tmpLog
											.getCurrent()) {
								log = tmpLog;
								break;

							}
						}
						if (null != log) {
							// addCurrent counts only sounds that were actually started, so plays
							// withheld while the window is hidden are not used up.
							synchronized (isShow) {
								if (isShow.get()) {
									String loopSoundFile = log.getSoundFile();
									playMp3(getFullPath(loopSoundFile));
									log.addCurrent();
								}
							}
						}
					} else if (isShow.get()) {
						// Priority mode: on every pass while the window is shown, it replays the
						// sound of the most severe type present in the last hour (error over
						// warning over info), with no loop count.
						if (isWithErrorLog()) {
							playMp3(getFullPath(mp3Config.getErrorSoundFile()));
						} else {
							if (isWithWarnLog()) {
								playMp3(getFullPath(mp3Config
										.getWarnningSoundFile()));
							} else {
								if (isWithInfoLog()) {
									playMp3(getFullPath(mp3Config
											.getSuccessedSoundFile()));
								}
							}
						}
					}
				} catch (Exception e) {
					// Any failure, including non-IO errors from playMp3, is printed, and the loop
					// continues.
					e.printStackTrace();
				}

			}
			try {
				Thread.sleep(500);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Loop count for a new record by element type: 3 error, 2 warning, 1 success. Any other type
	 * gets 0, which keeps the record silent in per-record mode.
	 */
	private int getLoopTimes(StructHAStatusLog log) {
		if (log.getElemType() == 3) {
			return mp3Config.getErrorSoundLoopTimes();
		} else {
			if (log.getElemType() == 2) {
				return mp3Config.getWarnningSoundLoopTimes();
			} else {
				if (log.getElemType() == 1) {
					return mp3Config.getSuccessedSoundLoopTimes();
				} else {
					return 0;
				}
			}
		}
	}

	/**
	 * Sound file name by the same type mapping as getLoopTimes. Other types get an empty name,
	 * which getFullPath turns into an empty path that playMp3 skips.
	 */
	private String getLoopSoundFile(StructHAStatusLog log) {
		if (log.getElemType() == 3) {
			return mp3Config.getErrorSoundFile();
		} else {
			if (log.getElemType() == 2) {
				return mp3Config.getWarnningSoundFile();
			} else {
				if (log.getElemType() == 1) {
					return mp3Config.getSuccessedSoundFile();
				} else {
					return "";
				}
			}
		}
	}

	/**
	 * Example: "alarm.mp3" becomes <user.dir>/etc/alarm.mp3; a name that RoseString.IsNull rejects
	 * gives an empty string.
	 */
	private String getFullPath(String fileName) {
		if (RoseString.IsNull(fileName)) {
			return "";
		}
		String tmp = System.getProperty("user.dir") + File.separator + "etc"
				+ File.separator;
		tmp += fileName;
		return tmp;
	}

	/**
	 * Builds a new PlayBack for each call and stores it in player; only IOException is handled
	 * here.
	 */
	private void playMp3(String mp3Path) {
		if (!RoseString.IsNull(mp3Path)) {
			try {
				player = new PlayBack(new Audio());
				player.open(mp3Path, "");
				player.start(true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static GuiResStateLog getInstance() {
		return ClassHolder.INSTANCE;
	}

	/**
	 * Callable from any thread. The sound record is added at once under the list lock, while the
	 * table row is inserted later on the event thread at index 0, so the newest entry is first in
	 * model order.
	 */
	public void addLog(final StructHAStatusLog log) {
		if (RoseConst.isSupportSoundAlarm) {
			synchronized (resStateLogList) {
				// notifyAll is needed only when the list goes from empty to non-empty, because the
				// sound thread waits only while the list is empty.
				if (resStateLogList.isEmpty()) {
					resStateLogList.add(new StateLogAlarmRecord(log,
							getLoopSoundFile(log), getLoopTimes(log)));
					resStateLogList.notifyAll();
				} else {
					resStateLogList.add(new StateLogAlarmRecord(log,
							getLoopSoundFile(log), getLoopTimes(log)));
				}
			}
		}

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Object[] rowData = new Object[] { log, log.getDateTime(),
						log.getElemClass(), log.getContent() };
				tableModel.insertRow(0, rowData);
			}
		});

		// Runs right away on the calling thread, so the row queued above may not be in the table
		// yet.
		ResStateLogManager.refresh();
	}
	
	
	/**
	 * Removes at most one sound record and one table row matching both the server id and the
	 * element sign.
	 */
	public void removeLog(final int ioSrvId ,final  int elemSign) {
		if (RoseConst.isSupportSoundAlarm) {
			synchronized (resStateLogList) {
				for (StateLogAlarmRecord log : resStateLogList) {
					if ((elemSign == log.getElemSign()) && (ioSrvId == log.getSrvId())) {
						// The break right after remove keeps the for-each loop from touching its
						// iterator again, which would throw ConcurrentModificationException.
						resStateLogList.remove(log);
						break;
					}
				}
			}
		}

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				StructHAStatusLog log;
				// Scanning from the last model row finds the oldest matching entry first, since
				// new rows go in at index 0.
				for (int rowIndex = tableModel.getRowCount() - 1; rowIndex >= 0; rowIndex--) {
					log = (StructHAStatusLog) tableModel.getValueAt(rowIndex, 0);
					if (( ioSrvId == log.getIoSrv().get_server_io_id()) && (elemSign == log
							.getElemSign())) {
						tableModel.removeRow(rowIndex);
						break;
					}
				}
			}
		});
	}
	/**
	 * Does nothing before the first sound has played.
	 */
	private void stopPlayMp3() {
		if (null != player) {
			player.stop();
			player.close();
		}
	}

	/**
	 * Clear and Clear All run through RoseTools.executeAsyncMethod by method name, so renaming
	 * doClear or doClearAll breaks these buttons. Close also clears isShow, so the sound thread
	 * stops starting sounds.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnClear) {
			RoseTools.executeAsyncMethod(this, this, "doClear");
		} else if (e.getSource() == btnClearAll) {
			// stop the alarm sound before clearing
			stopPlayMp3();
			RoseTools.executeAsyncMethod(this, this, "doClearAll");
		} else if (e.getSource() == btnClose) {
			stopPlayMp3();
			synchronized (isShow) {
				isShow.set(false);
			}
			setVisible(false);
		} else if (e.getSource() == cbRealTime) {
			// Persists the checkbox state immediately.
			GuiConfig.setRealtimeNotify(cbRealTime.isSelected());
			GuiConfig.commit();
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		btnClear.setEnabled(0 < tbResStateLog.getSelectedRowCount());
	}

	/**
	 * Splits every row into UI logs, which are removed only from this window, and service logs,
	 * which are also removed from ResStateLogManager.
	 */
	public void doClearAll() {
		// remove logs of ui logs and service logs.
		int cnt = tbResStateLog.getRowCount();
		if (cnt <= 0) {
			return;
		}
		List<StructHAStatusLog> uiLogList = new ArrayList<StructHAStatusLog>();
		List<StructHAStatusLog> serviceLogList = new ArrayList<StructHAStatusLog>();
		StructHAStatusLog log;
		for (int index = cnt - 1; index >= 0; index--) {
			log = (StructHAStatusLog) tableModel.getValueAt(index, 0);
			if (log.isUILog()) {
				uiLogList.add(log);
			} else {
				serviceLogList.add(log);
			}
		}
		removeLogList(uiLogList);
		removeLogsOnIOServer(serviceLogList);
	}

	public void doClear() {
		// remove selected logs includes ui logs  and service logs.
		int[] selectRows = tbResStateLog.getSelectedRows();
		// The selected indices are view rows; they are converted to model rows below because the
		// sorter may reorder them.
		if (0 == selectRows.length) {
			return;
		}

		List<StructHAStatusLog> uiLogList = new ArrayList<StructHAStatusLog>();
		List<StructHAStatusLog> serviceLogList = new ArrayList<StructHAStatusLog>();
		int rowIndex;
		StructHAStatusLog log;
		for (int index = selectRows.length - 1; index >= 0; index--) {
			rowIndex = tbResStateLog.convertRowIndexToModel(selectRows[index]);
			log = (StructHAStatusLog) tableModel.getValueAt(rowIndex, 0);
			if (log.isUILog()) {
				uiLogList.add(log);
			} else {
				serviceLogList.add(log);
			}
		}
		
		removeLogList(uiLogList);
		removeLogsOnIOServer(serviceLogList);
	}

	/**
	 * Ignores messages that carry no IOServer or concern a server that is not logged on; otherwise
	 * ResStateLogManager loads that server's logs.
	 */
	public void dealLogonMsg(Object owner, final MsgParam arg, MsgOut result) {
		IOServer ioSrv = (IOServer) arg.tag_o;
		if ((null == ioSrv) || !ioSrv.get_logon_model().is_logon()) {
			return;
		}

		ResStateLogManager.addLog(ioSrv);
	}

	/**
	 * Drops the server's service logs but keeps its UI logs.
	 */
	public void dealLogoutMsg(Object owner, final MsgParam arg, MsgOut result) {
		removeServiceLogs(arg.tag_i);
	}

	/**
	 * Clears the server's service logs, then adds one error entry with element id 65538 unless the
	 * table already has one for this server. Here the server comes from arg.extend, not from
	 * arg.tag_o.
	 */
	public void dealHADieMsg(Object owner, final MsgParam arg, MsgOut result) {
		removeServiceLogs(arg.tag_i);
		// findLog reads the table model directly, so it sees only the rows the event thread has
		// already inserted.
		if (findLog(arg.tag_i, 65538)) {
			return;
		}
		final IOServer ioSrv = (IOServer) arg.extend;
		String[] params = { ioSrv.getServerName() };
		StructHAStatusLog log = new StructHAStatusLog(
				65538, 32);
		log.setElemType(3);
		log.setParams(params);
		log.setIoSrv(ioSrv);
		addLog(log);
	}

	/**
	 * Always does the logon handling first. When arg.tag_b is true nothing more happens; otherwise
	 * one info entry with element id 65539 is added per server.
	 */
	public void dealHAStartMsg(Object owner, final MsgParam arg, MsgOut result) {
		dealLogonMsg(owner, arg, result);
		if (arg.tag_b) {
			return;
		}

		if (findLog(arg.tag_i, 65539)) {
			return;
		}
		final IOServer ioSrv = (IOServer) arg.extend;
		String[] params = { ioSrv.getServerName() };
		StructHAStatusLog log = new StructHAStatusLog(
				65539, 32);
		log.setElemType(1);
		log.setParams(params);
		log.setIoSrv(ioSrv);
		addLog(log);
	}

	/**
	 * Like dealHADieMsg, but with element id 65536 and the server taken from arg.tag_o.
	 */
	public void dealDisConnMsg(Object owner, MsgParam arg, MsgOut result) {
		removeServiceLogs(arg.tag_i);

		if (findLog(arg.tag_i, 65536)) {
			return;
		}

		IOServer ioSrv = (IOServer) arg.tag_o;
		String[] params = { ioSrv.getServerName() };
		StructHAStatusLog log = new StructHAStatusLog(
				65536, 32);
		log.setElemType(3);
		log.setParams(params);
		log.setIoSrv(ioSrv);
		addLog(log);
	}

	/**
	 * Adds an info entry with element id 65537 without clearing older logs, so a disconnect entry
	 * for the same server stays in the table.
	 */
	public void dealReConnMsg(Object owner, MsgParam arg, MsgOut result) {
		if (findLog(arg.tag_i, 65537)) {
			return;
		}
		IOServer ioSrv = (IOServer) arg.tag_o;
		String[] params = { ioSrv.getServerName() };
		StructHAStatusLog log = new StructHAStatusLog(
				65537, 32);
		log.setElemType(1);
		log.setParams(params);
		log.setIoSrv(ioSrv);
		addLog(log);

	}

	/**
	 * Handles three message ids. When arg.tag_b is true, it adds info entry 65541 and, for a
	 * logged-on server, reloads that server's logs into ResStateLogManager. When it is false, it
	 * clears the service logs and adds error entry 65540.
	 */
	public void dealLicenseChanged(Object owner, final MsgParam arg,
			MsgOut result) {

		IOServer ioSrv = (IOServer) arg.tag_o;
		if (null == ioSrv) {
			return;
		}
		String[] params = { ioSrv.getServerName() };
		int elemId;
		int elemType;
		boolean isLicenseValid = arg.tag_b;
		if (isLicenseValid) {
			elemId = 65541;
			elemType = 1;
		} else {
			removeServiceLogs(arg.tag_i);
			elemId = 65540;
			elemType = 3;
		}
		// When the entry already exists, only the manager is refreshed, and no reload is done.
		if (findLog(arg.tag_i, elemId)) {
			ResStateLogManager.refresh();
			return;
		}
		StructHAStatusLog log = new StructHAStatusLog(elemId,
				32);
		log.setElemType(elemType);
		log.setParams(params);
		log.setIoSrv(ioSrv);
		addLog(log);
		if (isLicenseValid && ioSrv.get_logon_model().is_logon()) {
			ResStateLogManager.addLog(ioSrv);
		}
	}

	/**
	 * Removes all of the server's logs, UI logs included.
	 */
	public void dealRemoveSrvMsg(Object owner, final MsgParam arg,
			MsgOut result) {
		removeLogList(arg.tag_i, true);
	}

	public void dealReloadLangueMsg(Object owner, MsgParam arg, MsgOut result) {
		updateComponentsText();
	}

	/**
	 * Restores a minimized or maximized window to normal even when it is already visible. Only a
	 * hidden window is moved to the top right, enabled for sound and shown.
	 */
	public void notifyServiceStatus() {
		if (getExtendedState() != JFrame.NORMAL) {
			setExtendedState(JFrame.NORMAL);
		}
		if (isVisible()) {
			return;
		}
		RoseTools.toTopRight(this);

		synchronized (isShow) {
			isShow.set(true);
		}

		setVisible(true);
	}

	public boolean isRealtimeNotification() {
		return cbRealTime.isSelected();
	}

	/**
	 * Private, so getInstance is the only way to get the window. The sound thread is started only
	 * when RoseConst.isSupportSoundAlarm is set, and the other methods skip resStateLogList under
	 * the same flag.
	 */
	private GuiResStateLog() {
		installComponents();
		updateComponents();

		setSize(WIDTH, HEIGHT);
		setAlwaysOnTop(true);
		setIconImage(GuiImages.icon_prcc_title.getImage());
		addWindowListener(new WindowAdapterEx());

		registerMsg();
		if (RoseConst.isSupportSoundAlarm) {
			mp3plsyThread = new Thread(this);
			mp3plsyThread.start();
		}
	}

	/**
	 * Removes each given log from the sound list and the table. Matching relies on equals; for the
	 * sound list, this depends on StateLogAlarmRecord.equals accepting a StructHAStatusLog.
	 */
	private void removeLogList(final List<StructHAStatusLog> logs) {
		if (RoseConst.isSupportSoundAlarm) {
			synchronized (resStateLogList) {
				// Iterator.remove is used because several records may be removed in one pass.
				Iterator<StateLogAlarmRecord> it = resStateLogList.iterator();
				while (it.hasNext()) {
					StateLogAlarmRecord log = it.next();
					for (StructHAStatusLog innerLog : logs) {
						if (log.equals(innerLog)) {
							it.remove();
							break;
						}
					}
				}
			}
		}

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Each given log removes only the first matching row found from the bottom, so a
				// duplicated entry has to appear twice in logs to be removed completely.
				for (int index = logs.size() - 1; index >= 0; index--) {
					for (int rowIndex = tableModel.getRowCount() - 1; rowIndex >= 0; rowIndex--) {
						StructHAStatusLog log = (StructHAStatusLog) tableModel
								.getValueAt(rowIndex, 0);
						if (log.equals(logs.get(index))) {
							tableModel.removeRow(rowIndex);
							break;
						}
					}
				}
			}
		});
	}

	/**
	 * The manager's copy is removed first, then this window's sound list and table.
	 */
	private void removeLogsOnIOServer(List<StructHAStatusLog> logs) {
		// remove logs in logon list
		ResStateLogManager.removeServiceLogs(logs);
		// remove logs in log list
		removeLogList(logs);
	}

	/**
	 * Removes every record and row of the server; UI logs survive unless isRmUILog is true.
	 */
	private void removeLogList(final int ioSrvId, final boolean isRmUILog) {
		if (RoseConst.isSupportSoundAlarm) {
			synchronized (resStateLogList) {
				Iterator<StateLogAlarmRecord> it = resStateLogList.iterator();
				while (it.hasNext()) {
					StateLogAlarmRecord log = it.next();
					if (ioSrvId == log.getSrvId()) {
						if (log.isUILog() && !isRmUILog) {
							continue;
						}
						it.remove();
					}
				}
			}
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				// Iterating downward keeps the indices of rows not yet visited valid after
				// removeRow.
				for (int rowIndex = tableModel.getRowCount() - 1; rowIndex >= 0; rowIndex--) {
					StructHAStatusLog log = (StructHAStatusLog) tableModel
							.getValueAt(rowIndex, 0);
					if (ioSrvId == log.getIoSrv().get_server_io_id()) {
						if (log.isUILog() && !isRmUILog) {
							continue;
						}
						tableModel.removeRow(rowIndex);
					}
				}
			}
		});
	}

	private void removeServiceLogs(int ioSrvId) {
		removeLogList(ioSrvId, false);
	}

	/**
	 * A linear scan of the table model by server id and element id; queued inserts and removals
	 * are not yet visible to it.
	 */
	private boolean findLog(int ioSrvId, int elemId) {
		StructHAStatusLog log;
		for (int rowIndex = tableModel.getRowCount() - 1; rowIndex >= 0; rowIndex--) {
			log = (StructHAStatusLog) tableModel.getValueAt(rowIndex, 0);
			if ((ioSrvId == log.getIoSrv().get_server_io_id())
					&& (elemId == log.getElemId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * In this GridBag layout, gridwidth 0 means REMAINDER. The table spans the first row and takes
	 * all extra space (weights 1 and 1), the checkbox and Clear All share the spare width of the
	 * button row, and Close ends that row. The scroll pane's preferred height of HEIGHT - 50 = 250
	 * leaves room for the buttons.
	 */
	private void installComponents() {
		setLayout(new GridBagLayout());
		JScrollPane pnlScroll = new JScrollPane();
		pnlScroll.setPreferredSize(new Dimension(WIDTH, HEIGHT - 50));
		pnlScroll.setViewportView(tbResStateLog);
		add(pnlScroll, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		add(cbRealTime, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		add(btnClearAll, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
				1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						5, 5, 5, 0), 0, 0));
		add(btnClear, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
		add(btnClose, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
	}

	/**
	 * The column widths 90 + 130 + 80 + 200 add up to WIDTH = 500. The sorter orders column 0 by
	 * server name through LogComparator. Clear starts disabled until valueChanged sees a
	 * selection.
	 */
	private void updateComponents() {
		tableModel.setEditable(false);
		tbResStateLog.setModel(tableModel);
		tbResStateLog.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		tbResStateLog.getSelectionModel().addListSelectionListener(this);
		tbResStateLog.setDefaultRenderer(Object.class, new RenderResStateLog());
		tbResStateLog.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		tableModel.setColumnCount(4);
		tbResStateLog.setRowHeight(20);
		tbResStateLog.getColumnModel().getColumn(0).setPreferredWidth(90);
		tbResStateLog.getColumnModel().getColumn(1).setPreferredWidth(130);
		tbResStateLog.getColumnModel().getColumn(2).setPreferredWidth(80);
		tbResStateLog.getColumnModel().getColumn(3).setPreferredWidth(200);

		TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(
				tableModel);
		sorter.setComparator(0, new LogComparator());
		tbResStateLog.setRowSorter(sorter);

		cbRealTime.addActionListener(this);
		cbRealTime.setSelected(GuiConfig.isRealtimeNotify());
		cbRealTime.setText(GuiLanguageTools.getResource("TEXT_REAL_TIME_NOTIFY"));

		btnClearAll.addActionListener(this);
		btnClearAll.setPreferredSize(RoseConst.BTN_PRE_SIZE);
        btnClearAll.setMnemonic('A');
		btnClear.setEnabled(false);
		btnClear.addActionListener(this);
		btnClear.setPreferredSize(RoseConst.BTN_PRE_SIZE);
        btnClear.setMnemonic('R');
		btnClose.addActionListener(this);
		btnClose.setPreferredSize(RoseConst.BTN_PRE_SIZE);
        btnClose.setMnemonic('C');
		updateComponentsText();
	}

	private void updateComponentsText() {
		setTitle(GuiLanguageTools.getResource("TEXT_WARN_AND_FAULT"));
		cbRealTime.setText(GuiLanguageTools.getResource("TEXT_REAL_TIME_NOTIFY"));
		btnClearAll.setText(GuiLanguageTools
				.getResource("ONLINE_LOG_MI_LOG_CLEAR_ALL"));
		btnClear.setText(GuiLanguageTools.getResource("ONLINE_LOG_MI_LOG_CLEAR"));
		btnClose.setText(GuiLanguageTools.getResource("BTN_CLOSE"));
		updateTable();
	}

	/**
	 * headerArray has four entries while the loop runs over the model's column count, so that
	 * count must stay at 4. Columns 2 and 3 of every row are rebuilt from the stored log, so a
	 * language reload relabels existing rows; column 1 keeps its text.
	 */
	private void updateTable() {
		String[] headerArray = new String[] {
				GuiLanguageTools.getResource("MN_MAIN_MENU_SERVER"),
				GuiLanguageTools.getResource("TEXT_TIME"),
				GuiLanguageTools.getResource("TEXT_TYPE"),
				GuiLanguageTools.getResource("TEXT_CONTENT") };
		int index;
		for (index = 0; index < tableModel.getColumnCount(); index++) {
			tbResStateLog.getTableHeader().getColumnModel().getColumn(index)
					.setHeaderValue(headerArray[index]);
		}
		StructHAStatusLog log;
		for (index = 0; index < tableModel.getRowCount(); index++) {
			log = (StructHAStatusLog) tableModel.getValueAt(index, 0);
			tableModel.setValueAt(log.getElemClass(), index, 2);
			tableModel.setValueAt(log.getContent(), index, 3);
		}
	}

	/**
	 * Handlers are bound by method name, so renaming a deal* method needs the same change in its
	 * string here. dealLicenseChanged is registered for three numeric message ids.
	 */
	private void registerMsg() {
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_IS_LOGON, this,
				"dealLogonMsg");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_IS_LOGOUT, this,
				"dealLogoutMsg");
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_DIE, this,
				"dealHADieMsg");
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_START, this,
				"dealHAStartMsg");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_DISCONNECTED, this,
				"dealDisConnMsg");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_RECONNECTED, this,
				"dealReConnMsg");
		MsgCenter.msg_handle_register(6400, this,
				"dealLicenseChanged");
		MsgCenter.msg_handle_register(5154,
				this, "dealLicenseChanged");
		MsgCenter.msg_handle_register(4101, this,
				"dealLicenseChanged");

		MsgCenter.msg_handle_register(SysMsg.MSG_RELEASE_SERVER, this,
				"dealRemoveSrvMsg");
		MsgCenter.msg_handle_register(SysMsg.MSG_LANGUAGE_RELOAD, this,
				"dealReloadLangueMsg");
	}

	private class WindowAdapterEx extends WindowAdapter {
		/**
		 * Closing hides the window and stops new sounds, but unlike the Close button it does not
		 * stop a sound already playing.
		 */
		public void windowClosing(WindowEvent e) {
			synchronized (isShow) {
				isShow.set(false);
			}
			setVisible(false);
		}
	}

	private class LogComparator implements Comparator<StructHAStatusLog> {
		/**
		 * Null logs sort first, and a log without a server sorts as an empty name. Names are
		 * compared with String.compareTo, so case matters: "B" sorts before "a".
		 */
		public int compare(StructHAStatusLog o1, StructHAStatusLog o2) {
			if (null == o1) {
				if (null == o2) {
					return 0;
				}
				return -1;
			}

			if (null == o2) {
				return 1;
			}
			String srvName1 = o1.getIoSrv() == null ? "" : o1.getIoSrv()
					.getServerName();
			String srvName2 = o2.getIoSrv() == null ? "" : o2.getIoSrv()
					.getServerName();
			return srvName1.compareTo(srvName2);
		}
	}
}
