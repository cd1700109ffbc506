/*
 * Shows snapshot information for a list of cluster hosts in a modal dialog, with one
 * PanelAllSnapshotByServer per host laid out two to a row. The constructor stores the host list
 * and builds every panel at once. Each panel receives this dialog and the full host list, and its
 * own host through initialize. Close and OK only hide the dialog, while Escape hides and disposes
 * it.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import extend.PRCCShowCurrentHelp;

import gui.GuiMain;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import panel.PanelAllSnapshotByServer;

import server.ClusterHostServer;

import util.RoseTools;

public class DlgAllSnapshot extends JDialog implements InterfaceKeyEvent, InterfaceHelpOnline {

    private static final long serialVersionUID = 1L;

    private JButton btnClose = new JButton();
    private JButton btnOk = new JButton();
    private List<ClusterHostServer> clusterSrvs;
    private List<PanelAllSnapshotByServer> contentList = new ArrayList<PanelAllSnapshotByServer>();

    public DlgAllSnapshot(Frame parent, List<ClusterHostServer> clusterSrvs) {
        super(parent);
        this.clusterSrvs = clusterSrvs;
        putCompents();
    }

    /**
     * Called first by putCompents, so the fixed 1250 by 500 size is already set when
     * RoseTools.toCenter runs at the end.
     */
    protected void init() {
        this.setTitle("Snapshot");
        this.setModal(true);
        this.setSize(1250, 500);
        this.setResizable(false);
    }

    protected void putCompents() {
        //设置对话框属性
        init();

        //获得对话框面板
        this.getContentPane().setLayout(new GridBagLayout());
        //关闭按钮
        btnClose.setMnemonic('C');
        btnClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                btnCloseActionListener();
            }
        });
        //ok按钮
        btnOk.setMnemonic('O');
        btnOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                btnOkActionListener();
            }
        });
        //所有主机的快照信息，每台主机一个面板,布局格式2*n
        JPanel pnlAllSrvSnapshot = new JPanel();
        pnlAllSrvSnapshot.setLayout(new GridBagLayout());
        // Counts hosts to alternate columns. Even indexes start a row, and odd indexes take
        // gridwidth 0 (REMAINDER) to end it. With three hosts, hosts 0 and 1 share the first row
        // and host 2 sits alone in the second.
        int i = 0;
        for (ClusterHostServer clusterSrv : clusterSrvs) {
            PanelAllSnapshotByServer pnlSnapshotBySrv = new PanelAllSnapshotByServer(this, clusterSrvs);
            pnlSnapshotBySrv.initialize(clusterSrv);
            contentList.add(pnlSnapshotBySrv);

            GridBagConstraints tmpConStraints;
            if (i % 2 == 0) { //第一列
                tmpConStraints = new GridBagConstraints(-1, -1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0);
            } else { //第二列
                tmpConStraints = new GridBagConstraints(-1, -1, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0);
            }
            i++;
            pnlAllSrvSnapshot.add(pnlSnapshotBySrv, tmpConStraints);
        }

        // The host grid spans the whole first row and takes all the spare space. The close button
        // goes on the next row, anchored to the right.
        getContentPane().add(pnlAllSrvSnapshot, new GridBagConstraints(-1, -1, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        getContentPane().add(btnClose, new GridBagConstraints(-1, -1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        RoseTools.toCenter(this);
    }

    public void installMultiLanguage() {
        Object[][] list = {
                {this, "MI_MAIN_MENU_ALL_SNAPSHOT"},
                {btnClose, "BTN_CLOSE"},
                {btnOk, "BTN_OK"},
        };
        GuiLanguageTools.installMultiLanguage(list);
    }

    public void initialize(List<ClusterHostServer> cluSrvs, List<Integer> tgtIDs) {
    }

    public void LoadConfig() {
        // reloadData is named by a string, so renaming that method would break this asynchronous
        // call without a compile error.
        RoseTools.executeAsyncMethod(GuiMain.instance(), this, "reloadData");
    }

    public void reloadData() {

    }

    @Override
    public String getHelpPageIndex() {
        return PRCCShowCurrentHelp.APP_SERVICE_OPERATION;
    }

    /**
     * Hiding without dispose keeps the built panels, so the same dialog can be shown again.
     */
    protected void btnCloseActionListener() {
        this.setVisible(false);
    }

    protected void btnOkActionListener() {
        this.setVisible(false);
    }

    @Override
    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
        // Only key presses are acted on. Escape both hides and disposes, unlike the close button.
        if (keyID == KeyEvent.KEY_RELEASED) {
            return;
        }
        if (keyCode == KeyEvent.VK_ESCAPE) {
            this.setVisible(false);
            this.dispose();
        }
    }

}
