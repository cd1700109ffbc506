package dialog;

import Interface.InterfaceInputFileShared;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextFieldForSun;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;

import util.RoseString;
import util.RoseTools;

/**
 * Modal dialog that collects a share name and a directory path and hands them to an
 * InterfaceInputFileShared; it closes only when that callback accepts the pair.
 */
public class DlgFileSharedInput extends JDialog implements InterfaceKeyEvent {

	private static final long serialVersionUID = -6009851593959132883L;
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel8 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JButton btn_ok = new JButton();
	JButton btn_cancel = new JButton();
	JPanel jPanel9 = new JPanel();
	JPanel jPanel10 = new JPanel();
	JPanel jPanel11 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	GridLayout gridLayout2 = new GridLayout();
	JLabel lb_name = new JLabel();
	JLabel lb_path = new JLabel();
	JPanel jPanel12 = new JPanel();
	GridLayout gridLayout3 = new GridLayout();
	JPanel jPanel13 = new JPanel();
	JPanel jPanel14 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	BorderLayout borderLayout6 = new BorderLayout();
	JPanel jPanel15 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	JPanel jPanel17 = new JPanel();
	JPanel jPanel18 = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	JButton btn_path = new JButton();
	JPanel jPanel20 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	RTextFieldForSun tf_name = new RTextFieldForSun();
	RTextFieldForSun tf_path = new RTextFieldForSun();
	KeyBoardAdapter SBoardAdapter = new KeyBoardAdapter();
	/**
	 * A value of 0 disables the "..." browse button, so no remote directory can be picked.
	 */
	int serverID;//路径 对话框据此返回目录信息
	InterfaceInputFileShared parent;
	Frame owner;
	/**
	 * Passed back unchanged to the parent callback so it can tell which kind of operation the
	 * dialog serves.
	 */
	int OPType = 0;

	/**
	 * Construct the dialog
	 */
	public DlgFileSharedInput(Frame ownerFrame, InterfaceInputFileShared inputParent, int ioServerId, int optype,String ResourceKey) {
		super(ownerFrame);
		owner = ownerFrame;
		try {
			// If layout building throws, the trace is printed and construction continues, so the
			// fields below are still assigned.
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		parent = inputParent;
		OPType = optype;
		serverID = ioServerId;
		// The title is set here because jbInit clears it with setTitle("").
		setTitle(GuiLanguageTools.getResource(ResourceKey));
		// Sizing, key listeners and language text run after jbInit so they override its defaults
		// and attach to components that already exist.
		put_components();
	}


	private void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);
		jPanel4.setLayout(borderLayout2);
		jPanel7.setLayout(borderLayout3);
		jPanel8.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(5);
		btn_ok.setMnemonic('O');
		btn_ok.setText("确定(O)");
		btn_ok.addActionListener(new dlg_file_shared_input_btn_ok_actionAdapter( this));
		btn_cancel.setMnemonic('C');
		btn_cancel.setText("取消(C)");
		btn_cancel.addActionListener(new dlg_file_shared_input_btn_cancel_actionAdapter( this));
		jPanel5.setLayout(borderLayout4);
		jPanel11.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setHgap(0);
		gridLayout2.setRows(2);
		gridLayout2.setVgap(5);
		lb_name.setText("共享名：");
		lb_path.setText("路径：");
		jPanel12.setLayout(gridLayout3);
		gridLayout3.setColumns(1);
		gridLayout3.setRows(2);
		gridLayout3.setVgap(5);
		jPanel13.setLayout(borderLayout5);
		jPanel14.setLayout(borderLayout6);
		jPanel15.setLayout(flowLayout1);
		flowLayout2.setVgap(0);
		flowLayout2.setHgap(16);
		jPanel17.setLayout(flowLayout2);
		jPanel18.setLayout(borderLayout8);
		btn_path.setMinimumSize(new Dimension(20, 17));
		btn_path.setText("...");
		btn_path.addActionListener(new dlg_file_shared_input_btn_path_actionAdapter( this));
		flowLayout1.setHgap(16);
		tf_name.setText("");
		tf_name.addComponentListener(new dlg_file_shared_input_tf_name_componentAdapter(
				this));
		// The path field accepts no typing and is filled only by the directory picker or
		// initNameAndPath, yet it stays enabled with a white background and black text so it reads
		// like a normal field.
		tf_path.setBackground(Color.white);
		tf_path.setEnabled(true);
		tf_path.setDisabledTextColor(Color.black);
		tf_path.setEditable(false);
		setModal(true);
		setTitle("");
		getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.NORTH);
		panel1.add(jPanel2, BorderLayout.WEST);
		panel1.add(jPanel3, BorderLayout.EAST);
		panel1.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(jPanel6, BorderLayout.EAST);
		jPanel4.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jPanel8, BorderLayout.EAST);
		panel1.add(jPanel5, BorderLayout.CENTER);
		jPanel8.add(btn_ok, null);
		jPanel8.add(btn_cancel, null);
		jPanel7.add(jPanel9, BorderLayout.NORTH);
		jPanel7.add(jPanel10, BorderLayout.SOUTH);
		jPanel5.add(jPanel11, BorderLayout.WEST);
		jPanel11.add(lb_name, null);
		jPanel11.add(lb_path, null);
		jPanel5.add(jPanel12, BorderLayout.CENTER);
		jPanel12.add(jPanel13, null);
		jPanel13.add(jPanel15, BorderLayout.EAST);
		jPanel13.add(tf_name, BorderLayout.CENTER);
		jPanel12.add(jPanel14, null);
		jPanel14.add(jPanel18, BorderLayout.EAST);
		jPanel18.add(jPanel17, BorderLayout.NORTH);
		jPanel18.add(jPanel20, BorderLayout.EAST);
		jPanel20.add(btn_path, null);
		jPanel14.add(tf_path, BorderLayout.CENTER);
		// The negative bottom inset lets the small "..." button fit within the text field's row
		// height.
		btn_path.setMargin(new Insets(0, 3, -3, 3));
	}

	private void put_components() {
		// The fixed 352x106 size replaces the size chosen by pack() in the constructor.
		SysTools.setDialogSize(this, 352, 106);
		tf_name.addKeyListener(SBoardAdapter);
		tf_path.addKeyListener(SBoardAdapter); 
		btn_cancel.addKeyListener(SBoardAdapter);
		btn_ok.addKeyListener(SBoardAdapter);
		btn_path.addKeyListener(SBoardAdapter);
		initMutilLanguage();
	}
	
	private void initMutilLanguage(){
		Object[][] list = {
				{ lb_name, "LB_NAME" },
				{ lb_path, "LB_PATH" },
				{ btn_cancel, "BTN_CANCEL" },
				{ btn_ok, "BTN_OK" },
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Both fields are overwritten as given, so the caller decides whether an empty path is shown.
	 */
	public void initNameAndPath(String name,String path){
		tf_name.setText(name);
		tf_path.setText(path);
	}
	void btn_path_actionPerformed(ActionEvent e) {
		if(serverID == 0)
			return;
		// The picker is modal, so setVisible(true) blocks until the user closes it and the result
		// can be read right after.
		DlgRemoteDirectory _dlg=RoseSys.showRemoteDir(owner,serverID);
		RoseTools.toCenter(_dlg);
		_dlg.setVisible(true);
		if(!(_dlg.isCanceled())){
			String dirpath=_dlg.getSelectedPath();
			// Only a confirmed selection replaces the path; cancelling keeps the previous text.
			dirpath=SysTools.fullrulepath(dirpath);
			tf_path.setText(dirpath);
		}
	}

	/**
	 * A null parent makes OK do nothing, and the dialog stays open.
	 */
	void btn_ok_actionPerformed(ActionEvent e) {
		if (parent == null)
			return;
		String name = tf_name.getText();
		String path = tf_path.getText();
		if (RoseString.isNull(name)) {
			Dlg.showMessage(this, GuiLanguage.msg_box_file_shared_name_not_be_empty.tag_s,
					0, GuiLanguage.msgbox_title_error.tag_s, 0);
			tf_name.requestFocus();
			return;
		}else
		name= name.trim();
		if(stringIsInvalid(name,true)){
			Dlg.showMessage(this, GuiLanguage.msg_box_file_shared_name_include_invalid_character.tag_s,
					0, GuiLanguage.msgbox_title_error.tag_s, 0);
			tf_name.requestFocus();
			return;
		}
			
		if (RoseString.isNull(path)) {
			Dlg.showMessage(this, GuiLanguage.msg_box_file_shared_path_not_be_empty.tag_s,
					0, GuiLanguage.msgbox_title_error.tag_s, 0);
			// Focus goes to the browse button because the path field cannot be typed into.
			btn_path.requestFocus();
			return;
		}else
			path = path.trim();
		
		// A false return keeps the dialog open and selects the name so the user can change it, for
		// example after a rejected duplicate.
		if (!(parent.addFileSharedNameAndPath(OPType, name, path))) {
			tf_name.requestFocus();
			tf_name.selectAll();
			return;
		}
		dispose();
	}
	/**
	 * 判断字符串中是否包含需要过滤的字符
	 */
	private boolean stringIsInvalid(String string,boolean isSharedName){
		if(!isSharedName)
			return false;
		int cnt=RoseConst.Alias_FileSharedName_Invalid_Char.length;
		for(int i=0;i<cnt;i++){
			int index=string.indexOf(RoseConst.Alias_FileSharedName_Invalid_Char[i]);
			if(index != -1)
				return true;
		}
		return false;
	}
	void btn_cancel_actionPerformed(ActionEvent e) {
		dispose();
	}

	void tf_name_componentShown(ComponentEvent e) {
		tf_name.requestFocus();
	}

	/**
	 * Only Escape is handled here; Enter is handled in responeKeyboardEvent.
	 */
	void keyPressEvent(KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_RELEASED)
			return;
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			btn_cancel_actionPerformed(null);
	}

	/**
	 * Enter acts on the focused button: Cancel, Browse, or else OK, which runs only while it is
	 * enabled.
	 */
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		if (keyID == KeyEvent.KEY_RELEASED)
			return;
		if (keyCode == KeyEvent.VK_ESCAPE)
			btn_cancel_actionPerformed(null);
		else if (keyCode == KeyEvent.VK_ENTER) {
			if (source == btn_cancel)
				btn_cancel_actionPerformed(null);
			else if (source == btn_path)
				btn_path_actionPerformed(null);
			else {
				if (btn_ok.isEnabled())
					btn_ok_actionPerformed(null);
			}
		}
	}

	/**
	 * The same instance is registered on every field and button, so Escape closes the dialog
	 * wherever focus is.
	 */
	class KeyBoardAdapter extends KeyAdapter {

		public void keyPressed(KeyEvent e) {
			keyPressEvent(e);
		}

	};

}
