/*
 * Shows a small fixed-size modal dialog with a message while a background thread waits on a server
 * command result. The constructor lays out the label and then starts the worker before the caller
 * makes the dialog visible. The worker waits on the result, shows an error box if the command
 * failed, and finally hides the dialog through the event thread, which returns control to the
 * caller blocked in setVisible(true). The worker reads the outer result and type fields, so both
 * must be set before the thread starts.
 */
package dialog;

import extend.comp.RLabel;

import gui.GuiMain;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import server.PrServerCmdResult;

import wizard.snapshot.DlgRestoreWizard;

/**
 * 等待命令执行完成！！
 */
public class DlgWaiteCmdFinish extends JDialog
{
    private static final long serialVersionUID = 1L;

    /**
     * Values for type: 0 selects the bring-out failure message, and any other value, including
     * SERVER_IS_OWNER, selects the fail-over failure message.
     */
    public static final int SERVER_BRING_IN_OR_OUT = 0;
    public static final int SERVER_IS_OWNER = 1;
    
    private int cluSrvId = -1;
    private int type = -1;
    private int cnnID;
    private RLabel lbMes = new RLabel();
    
    
    private DlgRestoreWizard parent;
    private int clusterId = -1;
    /**
     * When null, the worker hides the dialog at once, without waiting or reporting any error.
     */
    private PrServerCmdResult result = null;
    public DlgWaiteCmdFinish(Component parent, String mes, String title,int cluSrvId, int type, int cnnID, int clusterId,
            PrServerCmdResult result)
    {
        // The parent is cast to DlgRestoreWizard, so passing a component of any other type throws
        // ClassCastException.
        super((DlgRestoreWizard)parent);
        this.parent = (DlgRestoreWizard)parent;
        this.result = result;
        this.cluSrvId = cluSrvId;
        this.type = type;
        this.cnnID = cnnID;
        this.clusterId = clusterId;
        this.setTitle(title);
        lbMes.setText(mes);
        getContentPane().setLayout(new GridBagLayout());
        // The label sits in the middle cell. Columns 0 and 2 hold empty panels weighted 0.2 each
        // against its 0.6, so it takes 60% of any extra width. Rows 0 and 2 take all extra height,
        // which centres it vertically.
        this.getContentPane().add(this.lbMes, new GridBagConstraints(1, 1, 1, 1, 0.6, 0.0
                	,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                	, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(new JPanel(),
                new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                        , new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(new JPanel(),
                new GridBagConstraints(0, 1, 1, 1, 0.2, 0.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                        , new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(new JPanel(),
                new GridBagConstraints(2, 1, 1, 1, 0.2, 0.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                        , new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(new JPanel(),
                new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                        , new Insets(0, 0, 0, 0), 0, 0));
        setSize(200, 100);
        this.setModal(true);
        // The worker hides this dialog through the event thread when the command ends. The caller
        // shows it on that thread, so the hide comes after the show and releases the caller
        // blocked in setVisible(true) on this modal dialog.
        reFreshThread thread = new reFreshThread(this);
        thread.start();
        setResizable(false);
        // Closing the window only hides it; the worker keeps waiting and can still show the error
        // message afterwards.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        
    }
    
    class reFreshThread extends Thread
    {
        private DlgWaiteCmdFinish dlg;
        public reFreshThread(DlgWaiteCmdFinish dlg)
        {
            this.dlg = dlg;
        }
        
        @Override
        public void run()
        {
            // With no result there is nothing to wait for, so the dialog closes as soon as it is
            // shown.
            if(null == result)
            {
                hideDlg();
                return;
            }
            String errorStr = "MSG_BRING_OUT_JOB_FAILED";
            if(SERVER_BRING_IN_OR_OUT!=type)
            {
                errorStr = "MSG_FAIL_OVER_FAILED";
            }
            result.wait_realComlished();
            if(result.isFailed())
            {
                Dlg.showMessage(GuiMain.instance(), GuiLanguageTools
                                .getResource(errorStr), result.getError(),
                        GuiLanguageTools.getResource("TITLE_ERROR"),
                        0);
            }
            
            hideDlg();
        }

        private void hideDlg()
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    dlg.setVisible(false);
                }
            });
        }
    }
}
