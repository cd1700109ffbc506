/*
 * Shows a document-modal dialog that lets the user pick a file ending in the given type and reads
 * it into a list of trimmed lines, skipping blank and '#' lines. OK validates the path, reads the
 * file and disposes the dialog; Cancel clears any lines and disposes it. After the dialog closes,
 * the caller checks isFinished() and only then relies on getRetList().
 */
package dialog;

import com.oblenia.swing.RDialog;

import extend.RFileChooser;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import language.GuiLanguageTools;

import util.RoseString;

public class DlgLoadFile extends RDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	private JLabel lbDes = new JLabel();
	private JLabel lbBrowFile = new JLabel();
	private JTextField tfFilePath = new JTextField();
	private JButton btnBrowFile = new JButton();
	private JLabel lbStepName = new JLabel();
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	/**
	 * Null until OK is first pressed; replaced by a fresh list on each OK press and cleared, not
	 * nulled, by Cancel.
	 */
	private List<String> retList;
	private String type;
	/**
	 * True only after a complete read; validation failure, read error and Cancel all leave it
	 * false.
	 */
	private boolean isFinish;

	public DlgLoadFile(Window window, String title, String des, String type) {
		super(window);
		this.type = type;
		setTitle(title);
		this.lbDes.setText(des);
		installMutiLauguage();
		installComponent();
		setSize(350, 140);
		setMinimumSize(new Dimension(300, 140));
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
	}

	private void installComponent() {
		this.btnBrowFile.setText("...");
		// The path field is read-only, so a path reaches it only through the chooser in brower.
		this.tfFilePath.setEditable(false);
		this.tfFilePath.setText(null);
		this.setLayout(new GridBagLayout());
		this.btnBrowFile.addActionListener(this);
		this.add(lbDes, new GridBagConstraints(-1, -1, 0, 1, 0.0D, 0.0D, 17, 1, new Insets(15, 5, 0, 0), 0, 0));
		this.add(lbBrowFile, new GridBagConstraints(-1, -1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(10, 5, 0, 0), 0, 0));
		this.add(tfFilePath, new GridBagConstraints(-1, -1, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(10, 5, 0, 0), 0, 0));
		this.add(btnBrowFile, new GridBagConstraints(-1, -1, 0, 1, 0.0D, 0.0D, 17, 0, new Insets(10, 5, 0, 5), 0, 0));
		JPanel btnPnl = new JPanel();
		btnPnl.setLayout(new FlowLayout(2, 5, 0));

		btnPnl.add(this.btnOK);
		this.btnOK.addActionListener(this);
		this.btnCancel.addActionListener(this);
		btnPnl.add(this.btnCancel);
		this.add(btnPnl, new GridBagConstraints(-1, -1, 0, 0, 0.0D, 1.0D, 13, 1, new Insets(10, 5, 10, 0), 0, 0));
	}

	/**
	 * The extension check is a case-sensitive suffix test on "." plus type: with type "txt",
	 * "a.txt" passes while "a.TXT" and "atxt" fail.
	 */
	private boolean checkValidity(String filePath) {
		if (RoseString.isNull(filePath)) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSG_NO_PATH"), 0);
			return false;
		}

		if (!filePath.endsWith("." + this.type)) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("ERR_RSB_FILE_FORMAT_ERROR"), 101);
			return false;
		}
		return true;
	}

	private void installMutiLauguage() {
		// Pairs each component with its language resource key; lbDes is left out because its text
		// comes from the caller.
		Object list[][] = { { lbStepName, "STR_BROW_FILE" }, { btnOK, "BTN_OK" }, { btnCancel, "BTN_CANCEL" },
				{ lbBrowFile, "LB_BROW_FILE" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == btnBrowFile) {
			brower();
		} else if (obj == btnOK) {
			sure();
		} else if (obj == btnCancel) {
			cancel();
		}

	}

	private void brower() {
		RFileChooser dlgChooseFile = new RFileChooser();
		dlgChooseFile.setFileFilter(new FileNameExtensionFilter("*." + this.type, type));
		dlgChooseFile.setDialogType(JFileChooser.OPEN_DIALOG);
		// Cancelling the chooser or selecting nothing leaves the current path untouched.
		int flag = dlgChooseFile.showOpenDialog(this);
		File file = dlgChooseFile.getSelectedFile();
		if (JFileChooser.APPROVE_OPTION != flag || null == file) {
			return;
		}
		this.tfFilePath.setText(file.getPath());
	}

	//确认
	private void sure() {
		// Cleared before validation, so isFinished() is true only once the whole file has been read.
		this.isFinish = false;
		retList = new ArrayList<String>();
		String filePath = tfFilePath.getText().trim();
		if(!checkValidity(filePath)){
			return;
		}
		File file = new File(filePath);
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// No charset is given, so the platform default encoding decodes the file.
			InputStreamReader is = new InputStreamReader(in);
			BufferedReader bf = new BufferedReader(is);
			String str = null;
			// Skip blank lines and '#' comment lines
			while((str = bf.readLine())!= null){
				String temp = str.trim();
				if(temp.equals("")||temp.startsWith("#")){
					continue;
				}
				retList.add(temp);
			} 
			this.isFinish = true;
			this.dispose();
		} catch (Exception e) {
			// On a read error the dialog stays open with isFinish false, and retList may hold the
			// lines read before the failure.
			Dlg.showErrMsg(this,
					GuiLanguageTools.getResource("ERR_RSB_FILE_FORMAT_ERROR"), 0);
			return;
		}finally{
			// Closing the FileInputStream releases the file handle even though the wrapping
			// readers are not closed.
			if(null!=in){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	

	private void cancel() {
		this.isFinish = false;
		if(null!=retList){
			retList.clear();
		}
		this.dispose();
	}

	public boolean isFinished() {
		return this.isFinish;
	}

	/**
	 * Returns null if OK was never pressed, and an empty list after Cancel once OK had been
	 * pressed.
	 */
	public List<String> getRetList() {
		return this.retList;
	}
}
