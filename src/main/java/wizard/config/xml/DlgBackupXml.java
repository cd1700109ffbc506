/*
 * Dialog that exports the XmlConfig model to an XML file the user chooses. The path comes from the
 * text field, either typed or filled by the browse button through doSave. OK runs doBackup, which
 * validates the path in checkFilePath and then writes dataModel.toString() through
 * writeModeltoXmlFile and writeFile. A failed check or write shows a message and leaves the dialog
 * open. A successful write shows a message and disposes the dialog, and Cancel or Escape dispose
 * it without writing.
 */
package wizard.config.xml;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;
import extend.RFileChooser;
import extend.comp.RLabel;

import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.SysDefine;

import util.RoseString;

import wizard.config.xml.model.XmlConfig;

public final class DlgBackupXml extends JDialog implements InterfaceHelpOnline, InterfaceKeyEvent, ActionListener {


	private static final long	serialVersionUID	= 1L;
	private RLabel				lbDes				= new RLabel();
	private JButton				btnOk				= new JButton();						// 确定
	private JButton				btnCancel			= new JButton();						// 取消
	private JButton				btnSave				= new JButton();						// 保存
	private JLabel				lbSave				= new JLabel();
	private JTextField			tfSave				= new JTextField();
	private JPanel				plCase				= new JPanel();
	private JPanel				plButton			= new JPanel();
	private GuiMain				parent;
	/**
	 * Model exported on OK; it is serialized at that moment, so changes made while the dialog is
	 * open are included.
	 */
	private XmlConfig			dataModel;												// 模型

	public DlgBackupXml(Window parent, XmlConfig model) {
		super(parent);
		// The owner must be a GuiMain or this cast throws ClassCastException; it is the parent of
		// every message box the dialog shows.
		this.parent = (GuiMain) parent;
		dataModel = model;
		initPage();
		btnCancel.addActionListener(this);
		btnOk.addActionListener(this);
		btnSave.addActionListener(this);

		setSize(300, 200);
		setMinimumSize(new Dimension(300, 170));
		// Document-modal: while shown, it blocks input to the other windows that share its
		// top-level ancestor.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
	}

	private void initPage() {
		plCase.setLayout(new GridBagLayout());
		plButton.setLayout(new GridBagLayout());

		getContentPane().add(plCase, BorderLayout.CENTER);
		btnSave.setText("...");
		// Row 0 holds the hidden description across all three columns. Row 1 holds the label, text
		// field and browse button, and only the text field has weightx 1, so it takes any extra
		// width. The button panel uses gridy 4, but rows 2 and 3 are empty, so it sits directly
		// under row 1.
		plCase.add(lbDes, new GridBagConstraints(0, 0, 3, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
		plCase.add(lbSave, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 15, 5, 0), 0, 0));
		plCase.add(tfSave, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
		plCase.add(btnSave, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		plCase.add(plButton, new GridBagConstraints(0, 4, 3, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		plButton.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		plButton.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		lbDes.setVisible(false);
		initMultiLanguage();
	}

	private void doBackup() throws IOException {
		/* 通讯检查 */
		if (!checkServerStatus())
			return;

		/* 文件检查 */
		String filePath = tfSave.getText().trim();
		// checkFilePath shows its own message, so a rejected path returns here without another
		// one.
		if (!checkFilePath(filePath))
			return;
		
		/* 获取输出流 */
		ConfigFileOutput out = ConfigFileStreamFactory.getFileOutput(filePath);

		try {
			int ret = writeModeltoXmlFile(dataModel.toString(), filePath);
			// writeFile reports failure as -1 rather than throwing, so the code is turned into an
			// IOException to reach the same error message.
			if (ret != 0) {
				throw new IOException();
			}
		} catch (IOException e) {
			/* 提示错误信息 */
			Dlg.showMessage(parent, GuiLanguageTools.getResource("MSG_EXPORT_FAILED_NO_APP"), JOptionPane.ERROR_MESSAGE, GuiLanguageTools.getResource("BTN_EXPORT"), 1);
			// Returning before dispose keeps the dialog open so the user can pick another path.
			return;
		} finally {
			/* 关闭输出流 */
			out.close();
		}

		Dlg.showMessage(parent, GuiLanguageTools.getResource("MSG_EXPORT_SUCCESS"), JOptionPane.ERROR_MESSAGE, GuiLanguageTools.getResource("BTN_EXPORT"), 1);
		dispose();
	}

	/**
	 * Creates the parent directory when the target file does not exist, then returns writeFile's
	 * code. mkdir makes only one level and its result is ignored; if it fails, opening the file in
	 * writeFile fails and -1 comes back.
	 */
	public int writeModeltoXmlFile(String fileContent, String filePath) {
		File tmp = new File(filePath);
		if (!tmp.exists() && tmp.getParentFile() != null) {
			tmp.getParentFile().mkdir();
		}
		return writeFile(fileContent,filePath);
	}

	/**
	 * Writes the content plus one line separator in the platform default charset, truncating any
	 * existing file. Returns 0 on success and -1 on any exception, so callers get no exception
	 * detail.
	 */
	public static int writeFile(String fileContent, String filePath) {
		File file = new File(filePath);
		OutputStream out = null;
		BufferedWriter writer = null;
		try {
			out = new FileOutputStream(file);
			if (null != out) {
				writer = new BufferedWriter(new OutputStreamWriter(out, Charset.defaultCharset().name()));
				writer.write(fileContent);
				writer.newLine();
				writer.flush();
			}
			return 0;
		} catch (Exception e) {
			return -1;
		} finally {
			// Close failures are swallowed so they cannot change the returned code; closing the
			// writer also closes out, and the later close of out then has no further effect.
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
	}
	
	// 检测通讯状态
	private boolean checkServerStatus() {
		return true;
	}
	
	/**
	 * 检查导出文件路径
	 */
	private boolean checkFilePath(String filePath) {
		// Checks run in this order: the path is non-empty, the parent directory exists, the target
		// is not a directory, and the user confirms overwriting an existing file. The first check
		// that fails shows a message and returns false.
		if (filePath.isEmpty()) {
			Dlg.showMessage(parent, GuiLanguageTools.getResource("MSG_NO_PATH"), JOptionPane.ERROR_MESSAGE, GuiLanguageTools.getResource("PANEL_TITILE_BACKUP"), 1);
			return false;
		}

		/* 检测文件路径是否存在 */
		File file = new File(filePath);
		// A bare name such as backup.xml has a null parent, so the existence check is skipped and
		// the path resolves against the working directory.
		File parentFile = file.getParentFile();
		if (null != parentFile && !parentFile.exists()) {
			Dlg.showErrMsg(parent, GuiLanguageTools.getResource("MSG_BOX_FILE_PATH_NOT_EXIST"), JOptionPane.YES_NO_OPTION);
			return false;
		}

		/* 检测文件名为非目录 */
		if (file.isDirectory()) {
			Dlg.showErrMsg(parent, GuiLanguageTools.getResource("MSG_BOX_FILE_NAME_MUST_BE_FILE"), JOptionPane.YES_NO_OPTION);
			return false;
		}

		/* 文件是否已经存在 */
		if (file.exists() && 0 != Dlg.showConfirm(parent, GuiLanguage.msg_box_file_alread_exist_rewrite_it.tag_s)) {
			return false;
		}

		return true;

	}

	/**
	 * Opens a chooser limited to .xml files and copies the chosen path into the text field, adding
	 * .xml when RoseString.endsWith reports it missing; for example, /tmp/cfg becomes
	 * /tmp/cfg.xml. The third argument to endsWith comes from SysDefine.isCurOSWindows.
	 */
	private void doSave() {
		RFileChooser dlgChooseFile = new RFileChooser();
		FileFilter filter = new FileNameExtensionFilter("*.xml", "xml");
		dlgChooseFile.setFileFilter(filter);
		dlgChooseFile.setDialogType(JFileChooser.OPEN_DIALOG);
		int flag = dlgChooseFile.showSaveDialog(this);
		File file = dlgChooseFile.getSelectedFile();
		if (file != null) {
			String filePath = file.getPath();
			if (!RoseString.endsWith(filePath, ".xml", SysDefine.isCurOSWindows))
				filePath = filePath + ".xml";

			tfSave.setText(filePath);
		}
		if (flag == JFileChooser.APPROVE_OPTION && file != null) {
			return;
		}

	}

	/**
	 * 安装多语言
	 */
	private void initMultiLanguage() {
		// Each row pairs a component with a resource key, and the dialog itself gets the title
		// key.
		Object[][] list = { { btnOk, "BTN_EXPORT" }, { btnCancel, "BTN_CANCEL" }, { lbDes, "TIP_LOAD_POWER_CONFIG" }, { btnSave, "BTN_SAVE" }, { lbSave, "LB_SAVE_XML_CONFIG" },
				{ this, "DLG_EXPORT_CONFIG_XML_TITLE" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	@Override
	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.BACKUP;
	}

	@Override
	public void responeKeyboardEvent(int keycode, int keyCode, char keyChar, Object source) {
		// The first argument is the event type; key releases are ignored, so Escape disposes the
		// dialog once, on the key press.
		if (KeyEvent.KEY_RELEASED == keycode) {
			return;
		}
		if (KeyEvent.VK_ESCAPE == keyCode) {
			dispose();
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();

		if (object == btnCancel) {
			dispose();
		} else if (object == btnOk) {
			try {
				doBackup();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (object == btnSave) {
			doSave();
		}
	}
}
