/*
 * Modal dialog that shows a message with OK and Cancel buttons and reports through isCancel
 * whether the user confirmed. The constructor runs jbInit to build the nested BorderLayout panels
 * and wire the buttons and window listener, then installs the localized title and button texts,
 * then attaches a document listener to the input field. Callers call initData before each showing
 * to reset the state and set the title and content, then read isCancel after the dialog closes.
 * Escape, and Enter pressed on the cancel button, go through responeKeyboardEvent to the same
 * handler as the cancel button.
 */
package dialog.dahuaIcc;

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
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import language.GuiLanguageTools;

import util.RoseString;

public class DlgConfirmProgressOnWebsite extends RDialog implements
	InterfaceKeyEvent
{
    private static final long serialVersionUID = -971180123629209443L;

    /**
     * Starts as true, so closing the dialog in any way other than OK reports a cancel.
     */
    private boolean isCancel = true;

    private String inputCode = "";

    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel pnlCenter = new JPanel();
    JPanel pnl_button = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    RLabel lb_input = new RLabel();
    RLabel ta_info = new RLabel();
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JTextField tf_input = new JTextField();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton btn_ok = new JButton();
    JButton btn_cancel = new JButton();
    private ImagePanel bgPanel = null;
    private Point point = null;

    public DlgConfirmProgressOnWebsite(Window parent)
    {
	super(parent, true);
	// A failure in jbInit is only printed, so construction goes on with a dialog that may be only
	// partly built.
	try
	{
	    jbInit();
	} catch (Exception e)
	{
	    e.printStackTrace();
	}
	// Runs after jbInit so that the localized texts replace the "OK" and "Cancel" literals set
	// there.
	put_components();

	SymDocument lSymDocument = new SymDocument();
	tf_input.getDocument().addDocumentListener(lSymDocument);
    }

    private void put_components()
    {
	InstallMutilLanguage();
    }

    private void InstallMutilLanguage()
    {
	Object[][] list = { { this, "DLG_TITLE_SYNC_DATA" },
		{ btn_cancel, "BTN_CANCEL" }, { btn_ok, "BTN_OK" } };

	GuiLanguageTools.installMultiLanguage(list);
    }

    public void initData(String title, String content)
    {
	// Reset on every call so that a reused dialog doesn't report the OK from its previous showing.
	isCancel = true;
	tf_input.setText("");

	// A new random string is taken for each initData call.
	inputCode = RoseString.getRandomString();

	setTitle(title);
	ta_info.setText(content);
    }

    public boolean isCancel()
    {
	return isCancel;
    }

    private void jbInit() throws Exception
    {
	jPanel1.setLayout(borderLayout1);
	pnlCenter.setMaximumSize(new Dimension(32767, 32767));
	pnlCenter.setLayout(borderLayout2);
	ta_info.setText("");
	jPanel2.setLayout(flowLayout1);
	flowLayout1.setAlignment(FlowLayout.RIGHT);
	tf_input.setText("");
	tf_input.setColumns(10);
	pnl_button.setLayout(flowLayout2);
	flowLayout2.setAlignment(FlowLayout.RIGHT);
	btn_ok.setMnemonic('O');
	btn_ok.setText("OK");
	btn_ok.addActionListener(new DlgCheckCode_btn_ok_actionAdapter(this));
	btn_cancel.setMnemonic('C');
	btn_cancel.setText("Cancel");
	btn_cancel.addActionListener(new DlgCheckCode_btn_cancel_actionAdapter(
		this));
	addWindowListener(new DlgCheckCode_this_windowAdapter(this));
	getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);
	jPanel1.add(pnlCenter, java.awt.BorderLayout.CENTER);
	jPanel1.add(pnl_button, java.awt.BorderLayout.SOUTH);
	jPanel1.add(jPanel4, java.awt.BorderLayout.WEST);
	jPanel1.add(jPanel5, java.awt.BorderLayout.EAST);
	jPanel1.add(jPanel6, java.awt.BorderLayout.NORTH);
	pnlCenter.add(ta_info, java.awt.BorderLayout.CENTER);
	pnlCenter.add(jPanel2, java.awt.BorderLayout.SOUTH);
	JPanel pnlInput = new JPanel(new FlowLayout());

	lb_input.setFocusable(true);
	lb_input.setLineWrap(false);

	ta_info.setFocusable(true);
	ta_info.setLineWrap(false);
	pnl_button.add(btn_ok, null);
	pnl_button.add(btn_cancel, null);
    }

    /**
     * Disposes without changing isCancel, so the result stays a cancel.
     */
    void btn_cancel_actionPerformed(ActionEvent e)
    {
	dispose();
    }

    void btn_ok_actionPerformed(ActionEvent e)
    {
	// Only an enabled OK button records a confirmation and closes the dialog; otherwise nothing
	// happens.
	if (btn_ok.isEnabled())
	{
	    isCancel = false;
	    dispose();
	}
    }

    /**
     * All three document event kinds go to the same handler, so inserts, removals and attribute
     * changes are treated alike.
     */
    class SymDocument implements DocumentListener
    {
	public void insertUpdate(DocumentEvent documentEvent)
	{
	    tf_input_textChanged(documentEvent);
	}

	public void removeUpdate(DocumentEvent documentEvent)
	{
	    tf_input_textChanged(documentEvent);
	}

	public void changedUpdate(DocumentEvent documentEvent)
	{
	    tf_input_textChanged(documentEvent);
	}
    }

    void tf_input_textChanged(DocumentEvent event)
    {
	tf_input.getText();
    }

    /**
     * Puts keyboard focus in the input field when the window opens and again whenever it is
     * reactivated.
     */
    void this_windowOpened(WindowEvent e)
    {
	tf_input.requestFocusInWindow();
    }

    void this_windowActivated(WindowEvent e)
    {
	tf_input.requestFocusInWindow();
    }

    /**
     * Key releases are ignored so that each keystroke acts once. Escape cancels whatever has
     * focus, and Enter cancels only when the cancel button is the source; Enter anywhere else does
     * nothing here.
     */
    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
	    Object source)
    {
	if (keyID == KeyEvent.KEY_RELEASED)
	    return;
	if (keyCode == KeyEvent.VK_ESCAPE)
	{
	    btn_cancel_actionPerformed(null);
	} else if (keyCode == KeyEvent.VK_ENTER)
	{
	    if (source == btn_cancel)
		btn_cancel_actionPerformed(null);
	}
    }

}
