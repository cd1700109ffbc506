/*
 * Shows a modal confirmation dialog that enables OK only after the user retypes a randomly
 * generated code exactly. The constructor builds one of two layouts, chosen by
 * RoseConst.isOemHIK_MINI, then installs the language strings and attaches a document listener to
 * the input field. One of the initData overloads fills the prompt and creates the code. Each later
 * edit to the field compares its text with that code and switches OK on or off. isCancel() reports
 * the result once the modal dialog has closed, so initData must run before the dialog is shown.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.ImagePanel;
import com.oblenia.swing.RDialog;

import extend.comp.RLabel;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import language.GuiLanguageTools;

import oem.utils.HikMiniTools;

import sys.RoseConst;
import sys.SysTools;

import util.RoseString;

public class DlgJobSyncDataSelectServer extends RDialog implements InterfaceKeyEvent {

    private static final long serialVersionUID = -971180123629209443L;
    /**
     * Starts true; only btn_ok_actionPerformed clears it, so closing by Cancel, Escape or any
     * other route counts as cancel.
     */
    private boolean isCancel = true;
    /**
     * The code the user must type; each initData call replaces it with a new random string.
     */
    private String inputCode = "";
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel pnlCenter = new JPanel();
    JPanel pnl_button = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    RLabel ta_info = new RLabel();
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JTextField tf_input = new JTextField();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton btn_ok = new JButton();
    JButton btn_cancel = new JButton();
    /**
     * bgPanel and point are created only by initLayout; point is handed to HikMiniTools.doDrag
     * together with bgPanel.
     */
    private ImagePanel bgPanel = null;//背景
    private Point point = null;

    public DlgJobSyncDataSelectServer(Dialog parent) {
        super(parent, true);
        try {
            // Both layouts give the buttons the same text and mnemonics, register the same button
            // and window listeners, and start with OK disabled.
            if (RoseConst.isOemHIK_MINI) {
                initLayout();
            } else {
                jbInit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after either layout has set the default button text, so the language keys are
        // applied to fully configured components.
        put_components();

        // The listener is attached after the layout has cleared the field, so OK is evaluated only
        // from the user's edits.
        SymDocument lSymDocument = new SymDocument();
        tf_input.getDocument().addDocumentListener(lSymDocument);
    }

    private void put_components() {
        InstallMutilLanguage();
    }

    private void InstallMutilLanguage() {

        Object[][] list = {{this, "DLG_TITLE_SYNC_DATA"},
                {btn_cancel, "BTN_CANCEL"},
                {btn_ok, "BTN_OK"}
        };

        GuiLanguageTools.installMultiLanguage(list);

    }


    /**
     * Formats the prompt with three arguments in this order: source server, target server, new
     * code. The title stays the one set from DLG_TITLE_SYNC_DATA, and OK is not re-evaluated here,
     * only on the next edit of the field.
     */
    public void initData(String sourceSrv, String targetSrv) {
        inputCode = RoseString.getRandomString();

        String info = RoseString.convertFormatString(GuiLanguageTools.getResource("TIP_SYNC_DATA_SELECT"),
                new String[]{sourceSrv, targetSrv, inputCode});
        ta_info.setText(info);
    }

    /**
     * Overload that also replaces the title and formats its prompt with the code as the only
     * argument.
     */
    public void initData() {
        inputCode = RoseString.getRandomString();

        String info = RoseString.convertFormatString(GuiLanguageTools.getResource("TIP_ARBITRAL_FORMAT_DISK"),
                new String[]{inputCode});
        setTitle(GuiLanguageTools.getResource("TITLE_ARBITRAL_DISK"));
        ta_info.setText(info);
    }

    public boolean isCancel() {
        return isCancel;
    }

    /**
     * 初始化布局
     * @Method: initLayout
     *     
     */
    private void initLayout() {
        // Undecorated and DO_NOTHING_ON_CLOSE, so there is no title-bar close; the dialog closes
        // through the buttons or the key handler. It is taller than the jbInit layout (180 vs
        // 125).
        SysTools.setDialogSize(this,421, 180);
        setModal(true);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        point = new Point();
        bgPanel = new ImagePanel();
        bgPanel.setBakgroudImgae(GuiImages.hik_mini_dlg_bg);

		bgPanel.setLayout(new BorderLayout());
		add(bgPanel);
		HikMiniTools.doDrag(bgPanel,this,point);
		JPanel pnl = new JPanel();
		pnl.setBorder(new EmptyBorder(25,15, 15, 15));
        pnl.setLayout(new GridBagLayout());

        ta_info.setText("");
        ta_info.setFocusable(true);
        // A gridwidth of 0 (REMAINDER) ends the row, so the label sits alone. Its weighty of 1
        // gives it all the spare vertical space.
        pnl.add(ta_info, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 2, 0., 1.,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        tf_input.setText("");
        tf_input.setColumns(10);
        pnl.add(tf_input, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 2, 0., 0.,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 15, 10), 0, 0));


        btn_ok.setEnabled(false);
        btn_ok.setMnemonic('O');
        btn_ok.setText("OK");
        btn_ok.addActionListener(new dlg_job_sync_data_select_server_btn_ok_actionAdapter(this));
        // A gridwidth of -1 (RELATIVE) makes OK next-to-last in its row, and Cancel's REMAINDER
        // ends it. OK's weightx of 1.0 with EAST anchor pushes both buttons to the right edge.
        pnl.add(btn_ok, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, -1, 0, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0, 0, 10),
                0, 0));
        btn_cancel.setMnemonic('C');
        btn_cancel.setText("Cancel");
        btn_cancel.addActionListener(new dlg_job_sync_data_select_server_btn_cancel_actionAdapter(this));
        addWindowListener(new dlg_job_sync_data_select_server_this_windowAdapter(this));
        pnl.add(btn_cancel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0, 0, 0),
                0, 0));
		HikMiniTools.initComponentStyle(pnl);
		bgPanel.add(pnl);
	}

    /**
     * Builds a BorderLayout in which the empty jPanel4, jPanel5 and jPanel6 act as west, east and
     * north margins around the text and button areas.
     */
    private void jbInit() throws Exception {
        jPanel1.setLayout(borderLayout1);
        pnlCenter.setMaximumSize(new Dimension(32767, 32767));
        pnlCenter.setLayout(borderLayout2);
        ta_info.setText("");
        ta_info.setFocusable(true);
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        tf_input.setText("");
        tf_input.setColumns(10);
        pnl_button.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        btn_ok.setEnabled(false);
        btn_ok.setMnemonic('O');
        btn_ok.setText("OK");
        btn_ok.addActionListener(new dlg_job_sync_data_select_server_btn_ok_actionAdapter(this));
        btn_cancel.setMnemonic('C');
        btn_cancel.setText("Cancel");
        btn_cancel.addActionListener(new dlg_job_sync_data_select_server_btn_cancel_actionAdapter(this));
        addWindowListener(new dlg_job_sync_data_select_server_this_windowAdapter(this));
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(pnlCenter, BorderLayout.CENTER);
        jPanel1.add(pnl_button, BorderLayout.SOUTH);
        jPanel1.add(jPanel4, BorderLayout.WEST);
        jPanel1.add(jPanel5, BorderLayout.EAST);
        jPanel1.add(jPanel6, BorderLayout.NORTH);
        pnlCenter.add(ta_info, BorderLayout.CENTER);
        pnlCenter.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(tf_input, null);
        pnl_button.add(btn_ok, null);
        pnl_button.add(btn_cancel, null);

        // The size is set only after every component has been added.
        SysTools.setDialogSize(this,421, 125);
    }

    /**
     * Leaves isCancel true, so the caller sees a cancel.
     */
    void btn_cancel_actionPerformed(ActionEvent e) {
        dispose();
    }

    void btn_ok_actionPerformed(ActionEvent e) {
        // The guard keeps isCancel true unless the typed code matched when the button fired.
        if (btn_ok.isEnabled()) {
            isCancel = false;
            dispose();
        }
    }


    /**
     * Sends inserts, removals and attribute changes all to the same check, so any kind of edit
     * re-evaluates OK.
     */
    class SymDocument implements DocumentListener {

        public void insertUpdate(DocumentEvent ev) {
            tf_input_textChanged(ev);
        }

        public void removeUpdate(DocumentEvent ev) {
            tf_input_textChanged(ev);
        }

        public void changedUpdate(DocumentEvent ev) {
            tf_input_textChanged(ev);
        }
    }

    void tf_input_textChanged(DocumentEvent event) {
        String str = tf_input.getText();
        // The match is exact and case-sensitive. If the code were "K7Q2", typing "k7q2" or "K7Q2 "
        // leaves OK disabled, and deleting a character after a match disables it again.
        btn_ok.setEnabled(str != null && inputCode.equals(str));
    }


    /**
     * Focus goes to the input field on open and on every activation, so the user can type the code
     * at once.
     */
    void this_windowOpened(WindowEvent e) {
        tf_input.requestFocusInWindow();
    }


    void this_windowActivated(WindowEvent e) {
        tf_input.requestFocusInWindow();
    }


    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
        // Ignoring key releases makes each keystroke act once, on press.
        if (keyID == KeyEvent.KEY_RELEASED) {
            return;
        }
        // Escape cancels from any component. Enter cancels only when the Cancel button is the
        // source, and this handler never accepts.
        if (keyCode == KeyEvent.VK_ESCAPE) {
            btn_cancel_actionPerformed(null);
        } else if (keyCode == KeyEvent.VK_ENTER && source == btn_cancel) {
            btn_cancel_actionPerformed(null);
        }
    }

}
