/*
 * Builds a Swing panel for SNMP notification settings: a context string and three OIDs for info,
 * warning and error events, each edited as the part after the fixed OID_PREFIX. initialize stores
 * the backend interface and loads the current settings, stripping the prefix for display, while
 * getSNMPParam trims the fields and adds the prefix back. commit validates and writes only when
 * the values differ from the last loaded or saved snapshot. The test button opens a receiver
 * dialog over receiverList, and sendTestSNMP or testSNMP sends a test to those receivers. Every
 * text edit notifies the InterfaceComponentChange listener.
 */
package evvoZo;

import base.InterfaceExtExec;

import component.InterfaceComponentChange;

import config.InterfaceTestSNMP;
import config.InterfaceTestSNMPPanel;

import extend.lvComponent.LvComponentFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pelveRio.PelveRioReceiverList;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import valteVik.ValteVikEventDllMsgParamGet;
import valteVik.ValteVikEventDllMsgSNMPAppend;
import valteVik.ValteVikEventDllMsgSNMPFixed;
import valteVik.ValteVikEventDllMsgSNMPMain;
import valteVik.ValteVikEventDllMsgSNMPReceiver;
import valteVik.ValteVikEventDllMsgSNMPTest;
import valteVik.ValteVikEventDllSendTest;

import telraNix.LvString;

import rseStruct.RseStructByte;

public class EvvoZoServerSNMPSet implements InterfaceTestSNMPPanel
{
    /**
     * Shown in the three prefix labels; getSNMPParam prepends the label text to each OID field and
     * initialize removes this many characters from each loaded OID, so the text fields hold only
     * the suffix.
     */
    public static final String OID_PREFIX = ".1.3.6.1.4.1.";

    /**
     * Outer panel returned by getPanel: pnlLocal in row 0 and the test button in row 1.
     */
    private JPanel pnl = (JPanel)LvComponentFactory.getComponent(JPanel.class);

    private JPanel pnlLocal = (JPanel)LvComponentFactory.getComponent(JPanel.class);

    private JLabel lbContext = (JLabel)LvComponentFactory.getComponent(JLabel.class);

    /**
     * Context text; checkValid requires it to be non-blank, and it is sent trimmed.
     */
    private JTextField tfContext = (JTextField)LvComponentFactory.getComponent(JTextField.class);

    private JLabel lbInfoOid = (JLabel)LvComponentFactory.getComponent(JLabel.class);

    /**
     * Fixed label beside the info field; its text, not the constant, is read back in getSNMPParam.
     */
    private JLabel lbInfoOidPrefix = (JLabel)LvComponentFactory.getComponent(JLabel.class);

    private JTextField tfInfoOid = (JTextField)LvComponentFactory.getComponent(JTextField.class);

    private JLabel lbWarnOid = (JLabel)LvComponentFactory.getComponent(JLabel.class);

    private JLabel lbWarnOidPrefix = (JLabel)LvComponentFactory.getComponent(JLabel.class);

    private JTextField tfWarnOid = (JTextField)LvComponentFactory.getComponent(JTextField.class);

    private JLabel lbErrorOid = (JLabel)LvComponentFactory.getComponent(JLabel.class);

    private JLabel lbErrorOidPrefix = (JLabel)LvComponentFactory.getComponent(JLabel.class);

    private JTextField tfErrorOid = (JTextField)LvComponentFactory.getComponent(JTextField.class);

    private JButton btnTest = (JButton)LvComponentFactory.getComponent(JButton.class);

    /**
     * Backend for reading, writing and testing; set in initialize and needed before commit or any
     * test.
     */
    private InterfaceTestSNMP icl = null;

    /**
     * Listener told of each edit; it may stay null, in which case edits are not reported.
     */
    private InterfaceComponentChange icc = null;

    /**
     * SNMP接收者列表
     */
    private Vector<ValteVikEventDllMsgSNMPReceiver> receiverList = new
            Vector<ValteVikEventDllMsgSNMPReceiver> ();

    /**
     * 原始SNMP参数
     */
    private ValteVikEventDllMsgSNMPFixed snmpFixed = null;

    /**
     * Passed to LvString.getErrString to turn error codes into messages.
     */
    private InterfaceExtExec exec = null;


    public EvvoZoServerSNMPSet()
    {
        // The UI is complete after construction, but the fields stay empty until initialize loads
        // values.
        putComponent();
        installMultiLanguage();
    }

    /**
     * putComponent方法用于将各个组件添加到面板中
     */
    private void putComponent()
    {
        pnl.setLayout(new GridBagLayout());
        
        // setLabelFor links each label to its field, so the displayed mnemonic moves focus to that
        // field.
        lbInfoOid.setLabelFor(tfInfoOid);
        lbInfoOid.setDisplayedMnemonic(KeyEvent.VK_F);
        lbWarnOid.setLabelFor(tfWarnOid);
        lbWarnOid.setDisplayedMnemonic(KeyEvent.VK_W);
        lbErrorOid.setLabelFor(tfErrorOid);
        lbErrorOid.setDisplayedMnemonic(KeyEvent.VK_E);
        // Every row shows the same prefix text, so the three prefix labels take equal width and
        // the OID fields line up.
        lbInfoOidPrefix.setText(OID_PREFIX);
        lbWarnOidPrefix.setText(OID_PREFIX);
        lbErrorOidPrefix.setText(OID_PREFIX);
        pnlLocal.setLayout(new GridBagLayout());
        
        // The button opens the receiver dialog; it does not send anything by itself.
        symActionListener aActionListener = new symActionListener();
        btnTest.addActionListener(aActionListener);
        btnTest.setMnemonic(KeyEvent.VK_T);
        
        // One listener instance watches all four fields, including the context field.
        Document aDocumentLitener = new Document();
        tfErrorOid.getDocument().addDocumentListener(aDocumentLitener);
        tfInfoOid.getDocument().addDocumentListener(aDocumentLitener);
        tfWarnOid.getDocument().addDocumentListener(aDocumentLitener);
        tfContext.getDocument().addDocumentListener(aDocumentLitener);

        // Row 0: the settings group stretches horizontally; row 1 holds the test button at its
        // natural size.
        pnl.add(pnlLocal, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                 ,
                                                 GridBagConstraints.
                                                 WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 5, 0, 5), 0, 0));
        pnl.add(btnTest, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                ,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 5, 0, 5), 0, 0));
        // The title is read from resources once, here; reloadMultiLanguage does not reapply it.
        pnlLocal.setBorder(new TitledBorder(TorvoLinTools.getResource(
                "PANEL_SNMP_SET_TITLED_SET")));

        // Inside pnlLocal, column 0 holds the label, column 1 the prefix and column 2 the field;
        // the context field spans columns 1 and 2 because it has no prefix.
        pnlLocal.add(lbContext, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                    ,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 5, 2, 0), 0, 0));
        pnlLocal.add(tfContext, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                                                   ,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.
                                                   HORIZONTAL,
                                                   new Insets(0, 5, 2, 5), 0, 0));
        // A right inset of 20 keeps a gap between each OID label and its prefix.
        pnlLocal.add(lbInfoOid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                    ,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 5, 2, 20), 0, 0));
        pnlLocal.add(lbInfoOidPrefix, new GridBagConstraints(1, 1, 1, 1, 0, 0.0
                                                         ,
                                                         GridBagConstraints.
                                                         WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 5, 2, 0), 0,
                0));
        // A left inset of 1 puts the field almost against its prefix so the whole OID reads as one
        // string; weightx 1.0 gives the field all the extra width.
        pnlLocal.add(tfInfoOid, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                                                   ,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.
                                                   HORIZONTAL,
                                                   new Insets(0, 1, 2, 5), 0, 0));
        pnlLocal.add(lbWarnOid, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                    ,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 5, 2, 20), 0, 0));
        pnlLocal.add(lbWarnOidPrefix, new GridBagConstraints(1, 2, 1, 1, 0, 0.0
                                                    ,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                     new Insets(0, 5, 2, 0), 0, 0));
        pnlLocal.add(tfWarnOid, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
                                                   ,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.
                                                   HORIZONTAL,
                                                   new Insets(0, 1, 2, 5), 0, 0));
        pnlLocal.add(lbErrorOid, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                     ,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 5, 2, 20), 0,
                0));
        pnlLocal.add(lbErrorOidPrefix, new GridBagConstraints(1, 3, 1, 1, 0, 0.0
                                                         ,
                                                         GridBagConstraints.
                                                         WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 5, 2, 0), 0,
                0));
        pnlLocal.add(tfErrorOid, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
                                                    ,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.
                                                    HORIZONTAL,
                                                    new Insets(0, 1, 2, 5), 0, 0));
    }


    /**
     * installMultiLanguage方法为组件设置多语言支持
     */
    private void installMultiLanguage()
    {
        // Pairs each component with a resource key; the prefix labels are not listed, since their
        // text is OID_PREFIX.
        Object[][] lb =
            new Object[][]
        {
            {lbContext, "PANEL_SNMP_CONTEXT"},
            {lbInfoOid, "PANEL_SNMP_INFO_OID"},
            {lbWarnOid, "PANEL_SNMP_WARN_OID"},
            {lbErrorOid, "PANEL_SNMP_ERROR_OID"},
            {btnTest, "PANEL_SNMP_BTN_TEST"}
        };
        TorvoLinTools.installMultiLanguage(lb);
    }

    /**
     * 显示SNMP接收者列表对话框
     */
    private void btTestPerfament()
    {
        // A new dialog is built on each click and given this panel and the same receiverList
        // instance, the list testSNMP later puts into the message it sends.
        PelveRioReceiverList DlgTest = new PelveRioReceiverList(this);
        DlgTest.initalize(receiverList);
        DlgTest.getDlg().setVisible(true);
    }

    /**
     * Each call returns a new, independent panel.
     */
    public static EvvoZoServerSNMPSet getTestSNMPPanelInstance()
    {
        return new EvvoZoServerSNMPSet();
    }

    public JPanel getPanel()
    {
        return pnl;
    }

    /**
     * 异步发送测试SNMP, 无法异步执行时直接发送
     */
    public void sendTestSNMP()
    {
        // testSNMP is named by a string, so renaming it breaks the async path; when
        // execAsyncMethod returns false the test runs directly on the current thread.
        if (!icl.execAsyncMethod(this, "testSNMP", null))
            testSNMP();
    }

    /**
     * 发送测试SNMP
     */
    public void testSNMP()
    {
        // checkValid already shows its own error dialog on failure, so an invalid form yields that
        // dialog followed by this one.
        if (!checkValid())
        {
            LvComponentFactory.showErrorDialog(
                TorvoLin.msgbox_send_test_snmp_invalid.toString(),
                LvString.getErrString(0,exec));
            return;
        }
        // An empty receiver list stops the test before any backend call.
        if (receiverList.size() == 0) 
        {
        	LvComponentFactory.showErrorDialog(TorvoLinTools.getResource("MSGBOX_TEST_SNMP_NO_RECEVER"));
        	return;
        }
        ValteVikEventDllMsgSNMPMain main = new ValteVikEventDllMsgSNMPMain();
        main.setReceiverList(receiverList);
        ValteVikEventDllMsgSNMPAppend append = getSNMPParam();
        // The flag is set to 1 only on this test structure; getSNMPParam does not set it.
        append.setFlag((byte)1);
        ValteVikEventDllMsgSNMPTest test = new
                ValteVikEventDllMsgSNMPTest(main, append);
        // A return of 0 means the test was accepted; other values are error codes shown through
        // getErrString.
        int ret = icl.testSNMP(new ValteVikEventDllSendTest(test, (byte) 0), null);
        if (ret == 0)
        {
            LvComponentFactory.showMessageDialog(
                TorvoLin.msgbox_send_test_snmp_succeed.toString());
        }
        else
        {
            LvComponentFactory.showErrorDialog(TorvoLin.
                                               msgbox_send_test_snmp_failed.
                                               toString(),
                                               LvString.getErrString(ret,exec));
        }
    }


    /**
     * 获得当前SNMP的参数.
     * @return 返回LvStructEventDllMsgSNMPAppend
     */
    public ValteVikEventDllMsgSNMPAppend getSNMPParam()
    {
        ValteVikEventDllMsgSNMPAppend append = new
                ValteVikEventDllMsgSNMPAppend();
        // Each OID is the label prefix plus the trimmed field; for example a field of " 123.4 "
        // gives ".1.3.6.1.4.1.123.4".
        append.setInfoOid(lbInfoOidPrefix.getText() + tfInfoOid.getText().trim());
        append.setWarningOid(lbWarnOidPrefix.getText() +
                             tfWarnOid.getText().trim());
        append.setErrorOid(lbErrorOidPrefix.getText() +
                           tfErrorOid.getText().trim());
        // The context is trimmed but gets no prefix.
        append.setContext(tfContext.getText().trim());
        return append;
    }


    /**
     * 监测TextField是否都有内容.
     * @return 返回boolean
     */
    public boolean checkValid()
    {
        // Fields are trimmed before the check, so whitespace-only input counts as empty; any blank
        // field fails the check and shows a single dialog.
        if (LvString.isNull(tfInfoOid.getText().trim()) ||
            LvString.isNull(tfWarnOid.getText().trim()) ||
            LvString.isNull(tfErrorOid.getText().trim()) ||
            LvString.isNull(tfContext.getText().trim()))
        {
            LvComponentFactory.showErrorDialog(TorvoLin.
                msgbox_oid_should_not_be_null.toString());
            return false;
        }
        else
            return true;
    }


    /**
     * 提交SNMP参数, 参数有改变时才发送
     */
    public int commit()
    {
        // 检查参数的有效性
        if (!checkValid())
            return -1;

        // Builds the fixed structure from the same trimmed, prefixed values the test uses.
        ValteVikEventDllMsgSNMPFixed param = getSNMPParam().
                getSNMPFixedParam();
        
        // The comparison is against the snapshot read in initialize. The snapshot is updated
        // after a successful save, so a later commit compares with the last saved values.
        if (!param.equals(snmpFixed))
        {
        	int ret = icl.setSNMPParam(param, null);
        	if (ret != 0)
        	{
        		LvComponentFactory.showErrorDialog(
                TorvoLin.msgbox_set_evt_msg_param_failed.toString(),
                LvString.getErrString(ret,exec));
        		// On failure the snapshot is left as it was, so the next commit compares against
        		// the same old values.
        		return ret;
        	}
        	snmpFixed = param;
        }
        // 0 means either nothing changed or the write succeeded; -1 came from validation, and any
        // other value came from the backend.
        return 0;
    }


	/**
	 * Every insert, remove or attribute change in any of the four fields reports a change with a
	 * null component, so the listener can't tell which field changed.
	 */
	class Document implements DocumentListener
    {

        public void insertUpdate(DocumentEvent e)
        {
            if (icc != null)
                icc.componentChanged(null);
        }

        public void removeUpdate( DocumentEvent e )
        {
            if (icc != null)
                icc.componentChanged(null);
        }

        public void changedUpdate( DocumentEvent e )
        {
            if (icc != null)
                icc.componentChanged(null);
        }
    }

    /**
     * btnTest is not included, so the test button keeps its current state.
     */
    public void setAllEnabled(final boolean enabled)
    {
        lbInfoOid.setEnabled(enabled);
        lbInfoOidPrefix.setEnabled(enabled);
        tfInfoOid.setEnabled(enabled);
        lbWarnOid.setEnabled(enabled);
        lbWarnOidPrefix.setEnabled(enabled);
        tfWarnOid.setEnabled(enabled);
        lbErrorOid.setEnabled(enabled);
        lbErrorOidPrefix.setEnabled(enabled);
        tfErrorOid.setEnabled(enabled);
        lbContext.setEnabled(enabled);
        tfContext.setEnabled(enabled);
    }

    public void reloadMultiLanguage()
    {
        // Reapplies the translated texts of the labels and button; the titled border keeps the
        // text set in putComponent.
        installMultiLanguage();
    }
    
    class symActionListener implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
        	java.lang.Object source = e.getSource();
            // Only btnTest uses this listener, but the source is still checked.
            if (source == btnTest)
            {
            	btTestPerfament();
            }
        }
    }

    /**
     * Returns false after an error dialog when the read fails; the fields then stay as before and
     * snmpFixed is not replaced.
     */
    public boolean initialize(InterfaceTestSNMP icl, InterfaceComponentChange icc,
    		InterfaceExtExec exec)
    {
        int ret = 0;
        this.icl = icl;
        this.icc = icc;
        this.exec = exec;
        // 获得原始SNMP的参数
        ValteVikEventDllMsgParamGet get = new ValteVikEventDllMsgParamGet();
        // Requests only the SNMP part; the mail and SMS flags are cleared.
        get.setGetSNMP(true);
        get.setGetMail(false);
        get.setGetSMS(false);
        RseStructByte recv = new RseStructByte();
        ret = icl.getSNMPParam(get, recv);
        if (ret != 0) // 获得参数失败。
        {
            LvComponentFactory.showErrorDialog(
                TorvoLin.msgbox_get_evt_msg_param_failed.toString(),
                LvString.getErrString(ret,exec));
            return false;
        }
        snmpFixed = new ValteVikEventDllMsgSNMPFixed();
        // toObject decodes the raw bytes the backend wrote into recv.
        snmpFixed.toObject(recv);
        
        // 文本框中只显示OID前缀之后的部分
        int len = OID_PREFIX.length();
        // substring(len) requires each stored OID to be at least as long as OID_PREFIX, or it
        // throws StringIndexOutOfBoundsException; ".1.3.6.1.4.1.123.4" is shown as "123.4", the
        // reverse of getSNMPParam.
        tfInfoOid.setText(
                snmpFixed.getInfoOid().substring(len));
        tfWarnOid.setText(
                snmpFixed.getWarningOid().substring(len));
        tfErrorOid.setText(
                snmpFixed.getErrorOid().substring(len));
		// The context is shown unchanged, with no prefix removed.
		tfContext.setText(
                snmpFixed.getContext());
		return true;
    }
}
