/*
 * Shows a modal dialog where the user picks a file with a given extension, then reads that file
 * line by line into a list of strings. The browse button fills a read-only path field through a
 * file chooser. OK checks the path and extension, reads the file, and disposes the dialog once the
 * whole file is read. Lines that are blank or start with '#' are skipped. Cancel clears any
 * collected list and disposes the dialog. After the dialog closes, the caller reads isFinished and
 * getRetList to learn the outcome.
 */
package rose.res.dialog;

import com.oblenia.swing.RDialog;
import com.oblenia.util.RoseString;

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

import rose.res.resLanguage.ResLanguageTools;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;

/**
 * @Description: 加载NT服务名称文件对话框
 */
public class DlgLoadFile extends RDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	private JLabel lbDes = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JLabel lbBrowFile = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JTextField tfFilePath = (JTextField) ResComponentFactory.getComponent(JTextField.class);
	private JButton btnBrowFile = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JLabel lbStepName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	private JButton btnOK = (JButton) ResComponentFactory.getComponent(JButton.class);
	private JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);
	
	/**
	 * Holds the trimmed, non-comment lines gathered by sure(). It is null until OK is first
	 * pressed, and a fresh list replaces it on every OK.
	 */
	private List<String> retList;
	/**
	 * Extension without the leading dot, used both for the chooser filter and for the endsWith
	 * check. The check is case-sensitive, so with "txt" the path "a.txt" passes and "a.TXT" fails.
	 */
	private String type;
	/**
	 * Set true on every OK press, including one that fails validation, and false on Cancel.
	 */
	private boolean isFinish;

	public DlgLoadFile(Window parent, String title, String des, String type) {
		super(parent);
		this.type = type;
		
		this.setTitle(title);
		lbDes.setText(des);

		installMutiLauguage();
		installComponent();

		this.setSize(350, 140);
		this.setMinimumSize(new Dimension(300, 140));
		// A modal dialog makes the caller's setVisible(true) return only after dispose, so the
		// results can be read right after that call.
		this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
	}

	private void installComponent() {
		btnBrowFile.setText("...");
		btnBrowFile.setMaximumSize(ResConst.DIM_SPINNER_MAX_SIZE);
		btnBrowFile.setMinimumSize(ResConst.DIM_SPINNER_MIN_SIZE);
		btnBrowFile.setPreferredSize(ResConst.DIM_SPINNER_PRE_SIZE);
		
		// The user cannot type in the field, so its text is either empty or a path returned by the
		// chooser.
		tfFilePath.setEditable(false);
		tfFilePath.setText(null);
		
		this.setLayout(new GridBagLayout());
		btnBrowFile.addActionListener(this);
		
		// A gridwidth of 0 (REMAINDER) puts the description alone on the first row. The label,
		// path field and browse button share the next row, and the field takes all extra width
		// through weightx 1.0.
		this.add(this.lbDes, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(15, 5, 0, 0), 0, 0));
		this.add(this.lbBrowFile, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 5, 0, 0), 0, 0));
		this.add(this.tfFilePath, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 0, 0), 0, 0));
		this.add(this.btnBrowFile, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 5, 0, 5), 0, 0));
		
		JPanel btnPnl = new JPanel();
		btnPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		btnPnl.add(this.btnOK);
		this.btnOK.addActionListener(this);
		this.btnCancel.addActionListener(this);
		btnPnl.add(this.btnCancel);
		// With gridwidth and gridheight both 0, the button panel is the last cell in both
		// directions, and its FlowLayout aligns the buttons to the right.
		add(btnPnl, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 0, 1, GridBagConstraints.EAST,
				GridBagConstraints.BOTH, new Insets(10, 5, 10, 0), 0, 0));
	}

	/**
	 * Returns false after a localized error for an empty path or a path not ending in "." plus
	 * type. With type "txt", "C:\data\a.txt" passes and "C:\data\a.csv" fails.
	 */
	private boolean checkValidity(String filePath) {
		if(RoseString.IsNull(filePath)){
			ResComponentFactory.showErrorDialog(ResLanguageTools
					.getResource("MSG_NO_PATH"));
			return false;
		}
		
		if(!filePath.endsWith("."+type)){
			ResComponentFactory.showErrorDialog(ResLanguageTools
					.getResource("ERR_RSB_FILE_FORMAT_ERROR"));
			return false;
		}
		return true;
	}

	private void installMutiLauguage() {
		Object[][] list = { 
				{ lbStepName, "STR_BROW_FILE" }, 
				{ btnOK, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL"},
				{ lbBrowFile, "LB_BROW_FILE"}
		};
		ResLanguageTools.installMultiLanguage(list);
	}

	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == btnBrowFile)
			brower();
		else if(obj == btnOK)
			sure();
		else if(obj== btnCancel)
			cancel();
	}
	
	private void brower() {
		JFileChooser dlgChooseFile = new JFileChooser();
		// The filter is described as "*." plus the type. Dialog type 0 is
		// JFileChooser.OPEN_DIALOG.
		dlgChooseFile.setFileFilter(new FileNameExtensionFilter("*."+type, type));
		dlgChooseFile.setDialogType(0);
		int flag = dlgChooseFile.showOpenDialog(this);
		File file = dlgChooseFile.getSelectedFile();
		// A flag of 0 is JFileChooser.APPROVE_OPTION. If the user cancels or closes the chooser,
		// the previous path stays in the field.
		if (0 == flag && null != file) {
			tfFilePath.setText(file.getPath());
		}
	}
	
	private void sure(){
		isFinish = true;
		// The new list is created before validation, so after a failed check getRetList returns an
		// empty list instead of the result of an earlier load.
		retList = new ArrayList<>();
		String filePath = tfFilePath.getText().trim();
		if(!checkValidity(filePath))
			return;
		
		File file = new File(filePath);
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			InputStreamReader is = new InputStreamReader(in);
	    	BufferedReader bf= new BufferedReader(is);
	    	String str = null;
	    	// Each line is trimmed before it is tested, so "  # note" is dropped and " svc1 " is
	    	// stored as "svc1". The reader decodes with the platform default charset.
	    	while((str=bf.readLine())!=null){
	    		String temp = str.trim();
	    		if(temp.equals("") || temp.startsWith("#"))
	    			continue;
	    	    retList.add(temp);
	    	}
	    	// The dialog is disposed only after the read loop ends. If an exception occurs, the
	    	// error is shown, the dialog stays open, and retList keeps the lines read before the
	    	// failure.
	    	this.dispose();
		}catch(Exception e){
			ResComponentFactory.showErrorDialog(
					ResLanguageTools.getResource("ERR_LOAD_NT_SERVICE_FILE_FMT")
					);
			return;
		} finally {
			// Closes the underlying stream whether reading succeeded or failed.
			if(null!= in){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void cancel(){
		isFinish = false;
		// retList is still null here if OK was never pressed.
		if(null != retList)
			retList.clear();
		this.dispose();
	}

	public boolean isFinished(){
		return isFinish;
	}
	
	public List<String> getRetList(){
		return this.retList;
	}
}
