package evvoZo;

import component.LvComponents;

import extend.lvComponent.LvComponentFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import lvImage.LvImages;

import torvoLin.TorvoLin;

import valteVik.ValteVikLog;
import valteVik.ValteVikLogViewPage;

import telraNix.LvString;

/**
 * 日志详细信息面板：显示日志表格中一行日志的各项内容，可前后翻看及复制。
 */
public class EvvoZoLogMsgDetail {
	private JPanel pnl = null;
	/** 日志信息表格 */
	private EvvoZoLogMsgTable table = null;
	/** 日志参数面板 */
	private EvvoZoLogMsgParamter pnlParameter = null;
	/** 当前日志页 */
	private ValteVikLogViewPage logViewPage = null;
	/** 当前日志在页中的索引 */
	private int index = -1;

	private JPanel pnlInfo = (JPanel) LvComponentFactory.getComponent(JPanel.class);
	private JPanel pnlButtons = (JPanel) LvComponentFactory.getComponent(JPanel.class);
	private JLabel lbDateTime = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	// 3: read-only text field
	private JTextField tfDateTime = (JTextField) LvComponentFactory.getUserDefineComponent(LvComponents.CID_READ_ONLY_TEXT_FIELD);
	private JLabel lbType = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JLabel lbTypeValue = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JLabel lbSource = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfSource = (JTextField) LvComponentFactory.getUserDefineComponent(LvComponents.CID_READ_ONLY_TEXT_FIELD);
	private JLabel lbLogId = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfLogId = (JTextField) LvComponentFactory.getUserDefineComponent(LvComponents.CID_READ_ONLY_TEXT_FIELD);
	private JLabel lbErrCode = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfErrCode = (JTextField) LvComponentFactory.getUserDefineComponent(LvComponents.CID_READ_ONLY_TEXT_FIELD);
	private JLabel lbMessage = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JScrollPane scrlpnMessage = (JScrollPane) LvComponentFactory.getComponent(JScrollPane.class);
	private JTextArea taMessage = (JTextArea) LvComponentFactory.getComponent(JTextArea.class);
	private JButton btnPrev = (JButton) LvComponentFactory.getComponent(JButton.class);
	private JButton btnNext = (JButton) LvComponentFactory.getComponent(JButton.class);
	private JButton btnCopy = (JButton) LvComponentFactory.getComponent(JButton.class);

	public EvvoZoLogMsgDetail(JPanel pnl, EvvoZoLogMsgTable table) {
		this.pnl = pnl;
		this.table = table;
		putComponents();
		addListener();
		installMutiLanguage();
	}

	public JPanel getPanel() {
		return pnl;
	}

	private void putComponents() {
		Font font = LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12);

		btnPrev.setIcon(LvImages.icon_log_btn_prev);
		btnNext.setIcon(LvImages.icon_log_btn_next);
		btnCopy.setIcon(LvImages.icon_log_btn_copy);
		Dimension btnSize = new Dimension(28, 25);
		btnPrev.setPreferredSize(btnSize);
		btnNext.setPreferredSize(btnSize);
		btnCopy.setPreferredSize(btnSize);

		taMessage.setEditable(false);
		taMessage.setLineWrap(true);
		taMessage.setWrapStyleWord(true);
		taMessage.setFont(font);
		scrlpnMessage.setViewportView(taMessage);

		JLabel[] labels = { lbDateTime, lbType, lbSource, lbLogId, lbErrCode, lbMessage };
		for (int i = 0; i < labels.length; i++)
			labels[i].setFont(font);

		pnlButtons.setLayout(new GridBagLayout());
		pnlButtons.add(btnPrev, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));
		pnlButtons.add(btnNext, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));
		pnlButtons.add(btnCopy, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		pnlInfo.setLayout(new GridBagLayout());
		pnlInfo.add(lbDateTime, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 3, 5), 0, 0));
		pnlInfo.add(tfDateTime, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 0), 0, 0));
		pnlInfo.add(lbType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 3, 5), 0, 0));
		pnlInfo.add(lbTypeValue, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 0), 0, 0));
		pnlInfo.add(lbSource, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 3, 5), 0, 0));
		pnlInfo.add(tfSource, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 0), 0, 0));
		pnlInfo.add(lbLogId, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 3, 5), 0, 0));
		pnlInfo.add(tfLogId, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 0), 0, 0));
		pnlInfo.add(lbErrCode, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 3, 5), 0, 0));
		pnlInfo.add(tfErrCode, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 0), 0, 0));
		pnlInfo.add(pnlButtons, new GridBagConstraints(2, 0, 1, 5, 0.0, 0.0, GridBagConstraints.NORTH,
			GridBagConstraints.VERTICAL, new Insets(0, 5, 3, 0), 0, 0));
		pnlInfo.add(lbMessage, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0));

		pnl.setLayout(new BorderLayout(0, 0));
		pnl.add(pnlInfo, BorderLayout.NORTH);
		pnl.add(scrlpnMessage, BorderLayout.CENTER);
	}

	private void addListener() {
		SymAction aSymAction = new SymAction();
		btnPrev.addActionListener(aSymAction);
		btnNext.addActionListener(aSymAction);
		btnCopy.addActionListener(aSymAction);
	}

	/**
	 * Label texts come from the shared language objects, so they follow a language reload.
	 */
	public void installMutiLanguage() {
		lbDateTime.setText(TorvoLin.string_log_date_time.toString());
		lbType.setText(TorvoLin.string_log_type.toString());
		lbSource.setText(TorvoLin.string_log_source.toString());
		lbLogId.setText(TorvoLin.string_log_id.toString());
		lbErrCode.setText(TorvoLin.string_err_code.toString());
		lbMessage.setText(TorvoLin.string_log_message.toString());
		if (pnlParameter != null)
			pnlParameter.installMutiLanguage();
		showLog();
	}

	public void setParameterPanel(EvvoZoLogMsgParamter pnlParameter) {
		this.pnlParameter = pnlParameter;
	}

	public void setTable(EvvoZoLogMsgTable table) {
		this.table = table;
	}

	/**
	 * Shows the log at index of the page, and passes it on to the parameter panel.
	 */
	public void initialize(ValteVikLogViewPage logViewPage, int index) {
		this.logViewPage = logViewPage;
		this.index = index;
		showLog();
	}

	private ValteVikLog getLog() {
		if (logViewPage == null || index < 0 || index >= logViewPage.getLogList().size())
			return null;
		return logViewPage.getLogList().get(index);
	}

	private Properties getResource() {
		if (table == null || table.getQuery() == null)
			return null;
		return table.getQuery().getResource();
	}

	private void showLog() {
		ValteVikLog log = getLog();
		Properties res = getResource();
		if (log == null) {
			tfDateTime.setText("");
			lbTypeValue.setIcon(null);
			lbTypeValue.setText("");
			tfSource.setText("");
			tfLogId.setText("");
			tfErrCode.setText("");
			taMessage.setText("");
		}
		else {
			tfDateTime.setText(log.getLogDateTimeString());
			lbTypeValue.setIcon(getLogTypeIcon(log.getLogType()));
			lbTypeValue.setText(log.getLogTypeString());
			String source = log.getSource(res);
			tfSource.setText(LvString.isNull(source) ? "" : source);
			tfLogId.setText("" + log.getLogID());
			tfErrCode.setText(getErrCodeString(log));
			taMessage.setText(log.getLogMsgString(res, true));
			taMessage.setCaretPosition(0);
		}
		if (pnlParameter != null)
			pnlParameter.initialize(log, res);
		btnPrev.setEnabled(log != null);
		btnNext.setEnabled(log != null);
		btnCopy.setEnabled(log != null);
	}

	/**
	 * The error code of the log; a system error code is added after a slash when there is one.
	 */
	private String getErrCodeString(ValteVikLog log) {
		String str = "" + log.getSelfErrorCode();
		if (log.getSystemErrorCode() != 0)
			str += " / " + log.getSystemErrorCode();
		return str;
	}

	private Icon getLogTypeIcon(int logType) {
		switch (logType) {
		case ValteVikLog.LOG_TYPE_INFORMATION:
			return LvImages.icon_view_log_type_information;
		case ValteVikLog.LOG_TYPE_WARNING:
			return LvImages.icon_view_log_type_warning;
		case ValteVikLog.LOG_TYPE_ERROR:
			return LvImages.icon_view_log_type_error;
		case ValteVikLog.LOG_TYPE_DEBUG:
			return LvImages.icon_view_log_type_debug;
		default:
			return null;
		}
	}

	/**
	 * Going past the first row of the page loads the previous page through the table, which
	 * shows its last row.
	 */
	private void btnPrev_actionPerformed() {
		if (table == null)
			return;
		int row = index - 1;
		if (!table.setTableSelectionRow(row))
			return;
		// A page change has already handed the new page to this panel.
		if (row < 0)
			row = table.getLastRowIndex();
		initialize(logViewPage, row);
	}

	/**
	 * Going past the last row of the page loads the next page through the table, which shows its
	 * first row.
	 */
	private void btnNext_actionPerformed() {
		if (table == null || logViewPage == null)
			return;
		int row = index + 1;
		boolean isPageChanged = row >= logViewPage.getLogList().size();
		if (!table.setTableSelectionRow(row))
			return;
		initialize(logViewPage, isPageChanged ? 0 : row);
	}

	private void btnCopy_actionPerformed() {
		ValteVikLog log = getLog();
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		if (log == null || clipboard == null)
			return;
		String lineSep = System.getProperty("line.separator");
		String buff = lbDateTime.getText() + " " + tfDateTime.getText() + lineSep
			+ lbType.getText() + " " + lbTypeValue.getText() + lineSep
			+ lbSource.getText() + " " + tfSource.getText() + lineSep
			+ lbLogId.getText() + " " + tfLogId.getText() + lineSep
			+ lbErrCode.getText() + " " + tfErrCode.getText() + lineSep
			+ lbMessage.getText() + lineSep + taMessage.getText();
		StringSelection temp = new StringSelection(buff);
		clipboard.setContents(temp, temp);
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == btnPrev)
				btnPrev_actionPerformed();
			else if (obj == btnNext)
				btnNext_actionPerformed();
			else if (obj == btnCopy)
				btnCopy_actionPerformed();
		}
	}
}
