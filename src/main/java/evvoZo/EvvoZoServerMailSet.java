/*
 * Builds a Swing panel for mail server settings and connects it to a backend reached through
 * InterfaceTestMail. The constructor lays out the widgets, wires the buttons and applies
 * translated texts, and it leaves the server fields and test button disabled until
 * setAllEnabled(true). initialize must run before commit or any test, because it stores itm and
 * exec and loads the current settings into pnlMailServer. commit reads the fields into a new
 * parameter structure and writes it only when it differs from the loaded one. The test button
 * opens a recipient dialog, and testMail sends a test message built from the same fields.
 */
package evvoZo;

import base.InterfaceExtExec;

import component.InterfaceComponentChange;

import config.InterfaceMailPanel;
import config.InterfaceTestMail;

import extend.lvComponent.LvComponentFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pelveRio.PelveRioMailAddress;
import pelveRio.PelveRioMailScheduleConfig;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import valteVik.ValteVikEventDllMsgLocalMailParam;
import valteVik.ValteVikEventDllMsgMailAddress;
import valteVik.ValteVikEventDllMsgMailMain;
import valteVik.ValteVikEventDllMsgMailProxy;
import valteVik.ValteVikEventDllMsgMailTest;
import valteVik.ValteVikEventDllMsgParamGet;
import valteVik.ValteVikEventDllSendTest;
import valteVik.ValteVikEventMailStatShedule;

import telraNix.LvString;

import rseStruct.RseStructByte;

public class EvvoZoServerMailSet implements InterfaceMailPanel
{
    // 标志发送邮件
    private byte REMOTE_SEND_MAIL = 1;
    
    /**
     * 该防治发送的类型
     */
    private byte sendType = REMOTE_SEND_MAIL;
    
    /**
     * Outer panel returned by getPanel; it is also the anchor used to find the parent window for
     * both dialogs.
     */
    private JPanel pnl = (JPanel)LvComponentFactory.getComponent(JPanel.class);
    
    private JPanel centerPnl = (JPanel)LvComponentFactory.getComponent(JPanel.class);
    
    private JButton btnTestMail = (JButton)LvComponentFactory.getComponent(JButton.class);
    
    private JButton btnScheduleTask = (JButton)LvComponentFactory.getComponent(JButton.class);
    
    /**
     * 设置邮件接收者对话框
     */
    private PelveRioMailAddress mailAddressDlg = null;    
    
    /**
     * 邮箱服务器配置
     */
    private EvvoZoMailServer pnlMailServer = new EvvoZoMailServer();
    
    /**
     * Empty filler placed in the last grid row; it takes the spare height so the form above stays
     * at the top.
     */
    private JPanel pnlSpace = (JPanel)LvComponentFactory.getComponent(JPanel.class);
    
    /**
     * 接口对象
     */
    private InterfaceTestMail itm = null;
    
    /**
     * Handed to pnlMailServer in initialize; also the target of SymItemListener, which does
     * nothing while it is null.
     */
    private InterfaceComponentChange icc = null;
    
    /**
     * 邮箱原始参数
     */
    private ValteVikEventDllMsgLocalMailParam mailParam = null;
    
    /**
     * 邮箱接收者
     */
    private ValteVikEventDllMsgMailAddress mailAddress = null;
    
    /**
     * 统计定时参数
     */
    private ValteVikEventMailStatShedule statSchedule = null;
    
    /**
     * 服务端是否在本地
     */
    private boolean isLocal = false;
    
    /**
     * Passed with each backend error code to LvString.getErrString to build the error dialog text;
     * set in initialize.
     */
    private InterfaceExtExec exec = null;
    
    /**
     * getMailPanelInstance方法用于产生一个词邮件窗口
     * @return 邮箱配置面板
     */
    public static EvvoZoServerMailSet getMailPanelInstance()
    {
        // Each call returns a fresh panel; no instance is shared.
        return new EvvoZoServerMailSet();
    }
    
    /**
     * 构造函数
     */
    public EvvoZoServerMailSet() 
    {
        // Construction only builds the UI; no backend call happens until initialize.
        putComponent();
        addActionListen();
        initMulLangusge();
    }

    /**
     * putComponent方法用于将各个组件添加到面板中
     */
    private void putComponent() 
    {        
        // 设置定时任务按钮的大小
        btnScheduleTask.setPreferredSize(new Dimension(110,22));
        btnScheduleTask.setMinimumSize(new Dimension(110,22));
        btnScheduleTask.setMaximumSize(new Dimension(110,22));
        btnScheduleTask.setText("计划任务(S)");
        // Alt+S mnemonic; the button is also registered for translated text in initMulLangusge.
        btnScheduleTask.setMnemonic(KeyEvent.VK_S);
        
        // 初始化centerPnl
        centerPnl.setLayout(new GridBagLayout());
        GridBagConstraints gbc;        
        // Row 0: the server settings panel spans three columns and stretches horizontally (weightx
        // 1.0) but takes no extra height.
        gbc = new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, 
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 
                new Insets(5, 10, 0, 10), 0, 0);
        centerPnl.add(pnlMailServer.getMailServerPanel(), gbc);
        
        // Row 1: the test button keeps its natural size (fill NONE) and sits at the left edge.
        gbc = new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 10, 10, 10), 0, 0);
        centerPnl.add(btnTestMail, gbc);
        
        // Row 2: the filler has weightx and weighty 1.0 with fill BOTH, so all spare space lands
        // here and rows 0 and 1 stay packed at the top.
        gbc = new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(5, 10, 10, 10), 0, 0);
        centerPnl.add(pnlSpace,gbc);
        
        pnl.setLayout(new BorderLayout());
        pnl.add(centerPnl,BorderLayout.CENTER);
        
        // 默认不可用
        pnlMailServer.setUseble(false);
        // Kept in step with the disabled server fields; setAllEnabled turns both on or off
        // together.
        btnTestMail.setEnabled(false);
        btnTestMail.setMnemonic(KeyEvent.VK_T);
    }
    
    /**
     * initMulLangusge方法为组件设置多语言支持
     */
    private void initMulLangusge()
    {
        // Each row pairs a component with the resource key for its translated text.
        Object[][] list = 
        {
            {btnTestMail,"DLG_SERVER_PPT_BTN_TEST_MAIL"},
            {btnScheduleTask,"DLG_SERVER_PPT_BTN_MAIL_SCHEDULE"}
        };
        TorvoLinTools.installMultiLanguage(list);
    }
    
    /**
     * addActionListen方法用为对象添加ActionListener
     */
    private void addActionListen()
    {
        // One listener serves both buttons and dispatches on the event source.
        SymActionListener actionListen = new SymActionListener();        
        btnTestMail.addActionListener(actionListen);
        btnScheduleTask.addActionListener(actionListen);
    }
    
    /**
     * checkDataValid方法用于检查邮箱参数的有效性
     * @return 如果参数有效返回ture 否则返回false
     */
    private boolean checkDataValid()
    {
        // Validity is decided wholly by the server panel; both commit and the test button stop
        // when it returns false.
        boolean isOk= pnlMailServer.checkDataValid();
        return isOk;
    }
    
    /**
     * btnTestmail_actionPerformed方法处理测试邮箱按钮的单击事件
     */
    private void btnTestmail_actionPerformed()
    {        
        // 检查邮箱参数的有效性
        if (!checkDataValid())
            return;
        
        // The dialog is created lazily on the first click, with the panel's window as owner, and
        // reused on later clicks.
        if (mailAddressDlg == null) // 初次使用mailAddressDlg
        {
            mailAddressDlg = new PelveRioMailAddress(SwingUtilities.getWindowAncestor(pnl));
        }
        
        // Parameters are set again on every click, so the dialog always holds this panel and the
        // current itm.
        mailAddressDlg.setParam(this, itm);
        
        // 显示测试邮箱对话框
        mailAddressDlg.getDlg().setVisible(true);
    }
    
    /**
     * btnScheduleTask_actionPerformed方法处理计划任务按钮的单击事件
     */
    private void btnScheduleTask_actionPerformed()
    {
        // 创建定时邮射的对话框
        PelveRioMailScheduleConfig dlgMailSchedule = new PelveRioMailScheduleConfig(
                SwingUtilities.getWindowAncestor(pnl));
        // The dialog gets the result of clone() rather than the field, and statSchedule is
        // replaced only when the dialog was not cancelled, so a cancelled edit leaves the stored
        // schedule as it was.
        dlgMailSchedule.initialize(statSchedule.clone());
        dlgMailSchedule.show();
        
        if(!dlgMailSchedule.isCancel()) // 如果不是取消按钮退出 则读取消息
            statSchedule = dlgMailSchedule.getStatSchedule();
    }
    
    /**
     * testMail方法用于发送测试邮箱
     */
    public void testMail()
    {
        // 获取发送测试消息的结构
        mailAddress = mailAddressDlg.getMailAddress();
        // Recipients come from mailAddressDlg, so the recipient dialog must already exist; server
        // and proxy values are read fresh from the form, not from the loaded mailParam.
        ValteVikEventDllSendTest send = new ValteVikEventDllSendTest(new ValteVikEventDllMsgMailTest(
                getMailMain(), getMailProxy(), mailAddress), sendType);
        
        int ret = itm.testMail(send,null);
        
        // A return of 0 means success; any other value is an error code turned into text by
        // getErrString.
        if (ret == 0)
        {
            LvComponentFactory.showMessageDialog(TorvoLin.msgbox_send_test_mail_succeed.toString());
        }
        else
        {
            LvComponentFactory.showErrorDialog(TorvoLin.msgbox_send_test_mail_failed.toString(),
                    LvString.getErrString(ret,exec));
        }
    }   
    
    /**
     * getMailProxy方法用于得邮箱的代理结构
     * @return 返回邮箱代理配置
     */
    private ValteVikEventDllMsgMailProxy getMailProxy()
    {
        // The form writes into a fresh structure, so each call reflects the current field values.
        ValteVikEventDllMsgMailProxy proxy = new ValteVikEventDllMsgMailProxy();
        pnlMailServer.getProxyStruct(proxy);
        
        return proxy;
    }
    
    /**
     * getMailMain方法用于得到邮箱的主体配置
     * @return 返回邮箱服务器的配置
     */
    private ValteVikEventDllMsgMailMain getMailMain()
    {
        ValteVikEventDllMsgMailMain main = new ValteVikEventDllMsgMailMain();
        pnlMailServer.getMainStruct(main);
        
        return main;
    }
    
    class SymActionListener implements ActionListener        
    {
        
        public void actionPerformed(ActionEvent e) 
        {
            Object obj = e.getSource();
            
            // Sources other than the two buttons are ignored.
            if (obj == btnTestMail)
                btnTestmail_actionPerformed();
            else if (obj == btnScheduleTask)
                btnScheduleTask_actionPerformed();                    
        }
    }

    public boolean isLocal()
    {
        return isLocal;
    }
    
    public JPanel getPanel() 
    {
        return pnl;        
    }
    
    /**
     * Returns false after an error dialog when the read fails; the form then keeps its previous
     * contents.
     */
    public boolean initialize(InterfaceTestMail itm,
            InterfaceComponentChange icc,InterfaceExtExec exec)
    {
        this.icc = icc;
        this.itm = itm;
        this.exec = exec;
        pnlMailServer.setIcc(icc);
        
        // 取得邮箱的参数
        ValteVikEventDllMsgParamGet get = new ValteVikEventDllMsgParamGet  ();
        // Only mail parameters are requested; the SMS flag is cleared.
        get.setGetMail(true);
        get.setGetSMS(false);
        RseStructByte recv = new RseStructByte();
        
        // The backend fills recv with raw bytes, which toObject then decodes into mailParam.
        int ret = itm.getMailParam(get, recv);     
        
        if (ret != 0) // 获取参数失败
        {
            LvComponentFactory.showErrorDialog(
                    TorvoLin.msgbox_get_evt_msg_param_failed.toString(),
                    LvString.getErrString(ret,exec));
            return false;
        }
        
       mailParam = new ValteVikEventDllMsgLocalMailParam();
        mailParam.toObject(recv);        
        
        ValteVikEventDllMsgMailMain main = mailParam.getMailMain();
        ValteVikEventDllMsgMailProxy proxy = mailParam.getMailProxy();
        
        // A missing main or proxy section leaves the matching part of the form unchanged.
        if (main != null)
            pnlMailServer.setMaiiMain(main);
        if (proxy != null)
            pnlMailServer.setProxy(proxy);      
        
        return true;        
    }
    
     
    /**
     * Returns -1 when validation fails, 0 when nothing changed or the write succeeded, and the
     * backend error code otherwise.
     */
    public int commit() 
    {
        // 检查数据的有效性
        if (!checkDataValid())
        {
            return -1;
        }
        
        ValteVikEventDllMsgLocalMailParam param = new ValteVikEventDllMsgLocalMailParam();
        setSendParam(param);
        
        // When compareAndBitmap returns true against the loaded parameters, no write is sent and 0
        // is returned.
        if (param.compareAndBitmap(mailParam))
        	return 0;
        else 
        {
        	int ret = itm.setMailParam(param,null); 
        	if (ret != 0)
        	{
        		LvComponentFactory.showErrorDialog(TorvoLin.msgbox_set_evt_msg_param_failed.toString(),
        	                LvString.getErrString(ret,exec));
        		return ret;
        	}
        }
        
        return 0;
    }    
    
    /**
     * 该方法把数据提取到发送的邮箱参数结构中
     * @param param 发送的邮箱的参数结构
     */
    private void setSendParam(ValteVikEventDllMsgLocalMailParam param)
    {
        // Only the main and proxy sections are filled; other parts of param stay as its
        // constructor left them.
        ValteVikEventDllMsgMailMain main = new ValteVikEventDllMsgMailMain();
        ValteVikEventDllMsgMailProxy proxy = new ValteVikEventDllMsgMailProxy();
        
        pnlMailServer.getMainStruct(main);
        pnlMailServer.getProxyStruct(proxy);
        
        param.setMailMain(main);
        param.setMailProxy(proxy);
    }

	public void setAllEnabled(final boolean enabled) {
		// The schedule button is not touched here.
		pnlMailServer.setUseble(enabled);
		btnTestMail.setEnabled(enabled);
	}
	
	class SymItemListener implements ItemListener
	{
        
        public void itemStateChanged(ItemEvent e) 
        {
            // Forwards the changed component as the source; does nothing before initialize sets
            // icc.
            if(icc != null)
                icc.componentChanged((Component)e.getSource());
        }
	}
}
