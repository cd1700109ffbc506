/*
 * Modal dialog that makes the user retype a randomly generated check code before the OK button can
 * confirm. Callers run initData before each showing: it resets the result to cancelled, clears the
 * field, draws a fresh code and shows it in the prompt label. A document listener on the text
 * field re-checks every edit and enables OK only on an exact match. OK then clears the cancel flag
 * and disposes, while Cancel or Escape dispose with the flag still set, so callers read isCancel
 * after the modal show returns.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.ImagePanel;
import com.oblenia.swing.RDialog;

import extend.comp.RLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import language.GuiLanguageTools;

import sys.SysTools;

import util.RoseString;

public class DlgCheckCode extends RDialog implements InterfaceKeyEvent
{
	private static final long serialVersionUID = -971180123629209443L;
	
	//data about input result -- Code start   
	private boolean isCancel = true;
	/**
	 * Expected code that initData replaces with a fresh random string; every edit in tf_input is
	 * compared against it.
	 */
	private String inputCode = "";
	//data about input result -- Code end

	//GUI var -- Code start
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel pnlCenter = new JPanel();
    JPanel pnl_button = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    RLabel lb_input = new RLabel();
    JLabel ta_info = new JLabel();
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JTextField tf_input = new JTextField();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton btn_ok = new JButton();
    JButton btn_cancel = new JButton();
    private ImagePanel bgPanel = null;
    private Point point = null;
    //GUI var -- Code end

    public DlgCheckCode( Window parent)
    {
        super(parent,true);
        try
        {
            // A failure while building the layout is only printed, so construction goes on and the
            // dialog may show a partial layout.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        put_components();

        // Inserts, removals and attribute changes in the field's document all reach
        // tf_input_textChanged, so the OK state follows the text as it is typed.
        SymDocument aSymDocument = new SymDocument();
        tf_input.getDocument().addDocumentListener(aSymDocument);
    }
    
    private void put_components()
    {
    	//define language -- Code start
    	this.InstallMutilLanguage();
    	//define language -- Code end
    }
    
    //define language for component -- Code start
    private void InstallMutilLanguage(){
    	// Pairs each component with a resource key. It runs after jbInit, so the localized texts
    	// replace the literal "OK" and "Cancel" set there.
    	Object[][] list = {{this,"DLG_TITLE_SYNC_DATA"}
    					  ,{this.btn_cancel,"BTN_CANCEL"}
    					  ,{this.btn_ok,"BTN_OK"}
    					  };
    	GuiLanguageTools.installMultiLanguage(list);
    }
    //define language for component -- Code end
    
    public void initData(String title, String content)
    {
    	// Resetting here lets one dialog instance be shown again and start out cancelled each
    	// time.
    	this.isCancel = true;
    	tf_input.setText("");
    	this.inputCode = RoseString.getRandomString();
    	// The new code is placed into the localized TIP_INPUT_CHECK_CODE template as its only
    	// argument, so the user sees exactly the string they must type.
    	this.lb_input.setText(RoseString.convertFormatString(GuiLanguageTools.getResource("TIP_INPUT_CHECK_CODE"), new String[]{this.inputCode}));
    	this.setTitle(title);
    	this.ta_info.setText(content);
    }
    
    public boolean isCancel()
    {
    	return this.isCancel;
    }

    private void jbInit() throws Exception
    {
        this.jPanel1.setLayout(borderLayout1);
        this.pnlCenter.setMaximumSize(new Dimension(32767, 32767));
        this.pnlCenter.setLayout(borderLayout2);
        this.ta_info.setText("");
        this.jPanel2.setLayout(flowLayout1);
        this.flowLayout1.setAlignment(FlowLayout.RIGHT);
        this.tf_input.setText("");
        this.tf_input.setColumns(10);
        this.pnl_button.setLayout(flowLayout2);
        this.flowLayout2.setAlignment(FlowLayout.RIGHT);
        // OK starts disabled; only tf_input_textChanged enables it, after a match.
        this.btn_ok.setEnabled(false);
        this.btn_ok.setMnemonic('O');
        this.btn_ok.setText("OK");
        this.btn_ok.addActionListener(new DlgCheckCode_btn_ok_actionAdapter(this));
        this.btn_cancel.setMnemonic('C');
        this.btn_cancel.setText("Cancel");
        this.btn_cancel.addActionListener(new DlgCheckCode_btn_cancel_actionAdapter(this));
        this.addWindowListener(
            new DlgCheckCode_this_windowAdapter(this));
        this.getContentPane().add(this.jPanel1, BorderLayout.CENTER);
        this.jPanel1.add(this.pnlCenter, BorderLayout.CENTER);
        this.jPanel1.add(this.pnl_button, BorderLayout.SOUTH);
        this.jPanel1.add(this.jPanel4, BorderLayout.WEST);
        this.jPanel1.add(this.jPanel5, BorderLayout.EAST);
        this.jPanel1.add(this.jPanel6, BorderLayout.NORTH);
        this.pnlCenter.add(this.ta_info, BorderLayout.CENTER);
        this.pnlCenter.add(this.jPanel2, BorderLayout.SOUTH);
        JPanel pnlCode = new JPanel(new FlowLayout());
        this.lb_input.setFocusable(true);
        this.lb_input.setLineWrap(false);
        pnlCode.add(this.lb_input,null);
        pnlCode.add(this.tf_input,null);
        this.jPanel2.add(pnlCode,null);
        this.pnl_button.add(this.btn_ok, null);
        this.pnl_button.add(this.btn_cancel, null);
        SysTools.setDialogSize(this, 421, 125);
    }

    void btn_cancel_actionPerformed(ActionEvent e)
    {
    	// isCancel is left untouched, so it keeps the true value set by initData.
    	this.dispose();
    }

    void btn_ok_actionPerformed(ActionEvent e)
    {
    	// Re-checks enablement so that a call made while the code doesn't match closes nothing and
    	// the result stays cancelled.
    	if(this.btn_ok.isEnabled()){
    		isCancel = false;
    		this.dispose();
    	}
    }

    // OK is enabled only while the typed text matches the displayed check code
    void tf_input_textChanged(DocumentEvent e)
    {
        String code = this.tf_input.getText();
        // equals is case-sensitive and exact: if the code were X7K2, typing X7K leaves OK
        // disabled, X7K2 enables it, and x7k2 or X7K2 followed by a space keeps it off.
        this.btn_ok.setEnabled(code != null && this.inputCode.equals(code));
    }

    /**
     * Sends all three document callbacks to one handler, since only the resulting text matters.
     */
    class SymDocument implements DocumentListener
    {
        public void insertUpdate(DocumentEvent e)
        {
            tf_input_textChanged(e);
        }
        public void removeUpdate(DocumentEvent e)
        {
            tf_input_textChanged(e);
        }
        public void changedUpdate(DocumentEvent e)
        {
            tf_input_textChanged(e);
        }
    }

    void this_windowOpened(WindowEvent e)
    {
        // Puts the caret in the input field when the dialog opens, so the user can type the code
        // straight away.
        tf_input.requestFocusInWindow();
    }

	void this_windowActivated(WindowEvent e)
	{
		// Returns focus to the field each time the dialog is reactivated.
		tf_input.requestFocusInWindow();
	}
	
	/**
	 * 統一按鈕、空間的Active事件。
	 * @see Interface.InterfaceKeyEvent#responeKeyboardEvent(int, int, char, java.lang.Object)
	 */
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source){
		//如果是鍵盤"鬆開"事件,則不做任何處理
		if(keyID == KeyEvent.KEY_RELEASED){
			// Only press and typed events act, so one keystroke doesn't trigger a second time on
			// release.
			return;
		}
		
		// Escape cancels whatever has focus. Enter cancels only when the Cancel button is the
		// source, and does nothing on OK or on the text field.
		if(keyCode == KeyEvent.VK_ESCAPE){
			this.btn_cancel_actionPerformed(null);
		}else if(keyCode == KeyEvent.VK_ENTER){
			if(source == this.btn_cancel){
				this.btn_cancel_actionPerformed(null);
			}
		}
	}
}
