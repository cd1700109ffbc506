/*
 * Runs a snapshot restore wizard: a welcome page, then a page for choosing the node and snapshot
 * data, then a page for choosing the restore mode and destination. The constructor creates one
 * SnapshotRestoreManager that every step shares. On each forward move, initPanel hands the manager
 * to a step panel, and updateData has that panel write its choices into it. executeCommand finally
 * runs the manager. The pages read the server list and defaults from the manager when they
 * initialise, so initialize and setDefaultData need to run before the user advances to them.
 */
package wizard.snapshot.ex;

import com.oblenia.wizard.DlgWizardExtend;
import com.oblenia.wizard.WizardStepPanel;

import dialog.Dlg;

import extend.PRCCShowCurrentHelp;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Window;
import java.util.List;

import language.GuiLanguageTools;

import server.ClusterHostServer;

import struct.snapshot.MR_SnapshotProperty;
import struct.struct_app_service_object;

import sys.RoseConst;

import wizard.PanelWelcome;

/**
 *	Description :  快照恢复向导
 */
public class DlgRestoreWizard extends DlgWizardExtend {
    private static final long serialVersionUID = 1L ;
    /**
     * Step indexes for the two working pages; they must match the numbers given to the panels and
     * the cases in initPanel and updateData, while the welcome panel uses 0.
     */
    private final int INDEX_SELECT_SRV = 1 ;
    private final int INDEX_SELECT_MODE = 2 ;
    /**
     * getCurrentWizardPath ignores its arguments and always returns this path, so both steps are
     * shown for every job.
     */
    private final int[] WIZARD_PATH = {INDEX_SELECT_SRV, INDEX_SELECT_MODE} ;
    private PanelSelectSnapshot pnlSelSnapshot = new PanelSelectSnapshot(this, INDEX_SELECT_SRV) ;
    private PanelSelectMode pnlSelMode = new PanelSelectMode(this, INDEX_SELECT_MODE) ;
    private SnapshotRestoreManager mgr ;

    public DlgRestoreWizard(Window parent, boolean isGlobal) {
        super(parent);
        // The panels were built in the field initialisers without a manager; they only receive
        // this one in initPanel when the user moves forward to them.
        mgr = new SnapshotRestoreManager(this, isGlobal);
        // 改变按钮文本
        initButtonLanguage();
        // 添加显示面板
        PanelAdd(pnlSelSnapshot);
        PanelAdd(pnlSelMode);
        // OEM 版本更改向导配色
        if (RoseConst.IS_OEM_DAHUA) {
            this.setColor(Color.WHITE, Color.decode("#A0A0A0"), Color.RED, Color.GRAY);
        }
        // 设置图标界面
        this.setWizardImage(
            GuiImages.icon_wizard_main_left,
            GuiImages.icon_wizard_step_sel,
            GuiImages.icon_wizard_step_sel,
            GuiImages.icon_wizard_step_not_sel,
            GuiImages.icon_wizard_step_sel
        );
        // 显示第一页
        this.showFirstStep();
        this.setNavigationLocation(10, 10);
    }

    /**
     * job must be non-null; the global GUID is read only when the global module is supported, so
     * job.getGlobal() is not touched otherwise.
     */
    public void initialize(List<ClusterHostServer> cluSrvs, struct_app_service_object job) {
        mgr.setJobName(job.getName());
        if (RoseConst.isSupportGlobalModule) {
            mgr.setGlobalGuid(job.getGlobal().getGuid());
        }
        mgr.setClusterHostServers(cluSrvs);
    }

    public String getHelpPageName(Object context) {
        return PRCCShowCurrentHelp.APP_SERVICE_OPERATION ;
    }

    /**
     * Re-reads the mode page before running, so its last settings reach the manager even though
     * Finish does not pass through a forward updateData. It returns 0 on success and -1 for any
     * nonzero manager code; only code 754 shows its own message here.
     */
    public int executeCommand() {
        pnlSelMode.updateData();
        int errorNo = mgr.excute();
        if (0 == errorNo) {
            return 0 ;
        } else {
            if (754 == errorNo) {
                Dlg.showErrMsg(this, GuiLanguageTools.getResource("TXT_SNAPSHOTRECOVER_JOB_DETACHED_TIPS"), 0);
            }
            return -1 ;
        }
    }

    protected void releaseWizardDialog() {
        // An unfinished wizard asks before closing, and any answer other than 0 keeps the dialog
        // open.
        if (!wizardFinshed) {
            int ret = Dlg.showConfirm(
                    this,
                    GuiLanguageTools.getResource("MES_EXIT_NOW"),
                    0,
                    GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"),
                    3,
                    2
                );
            if (ret != 0) {
                return;
            }
        }
        this.dispose();
    }

    public void exitWizard() {
    }

    public boolean isFinished() {
        return wizardFinshed ;
    }

    protected int[] getCurrentWizardPath(WizardStepPanel stepPnl, int stepIndex) {
        return WIZARD_PATH ;
    }

    public int getDialogHight() {
        return 550 ;
    }

    public int getDialogWidth() {
        return 800 ;
    }

    /**
     * Moving back skips re-initialisation, so a page keeps its state. Each forward arrival calls
     * initialize again, which makes the snapshot page rebuild its node panels from the manager.
     */
    public int initPanel(WizardStepPanel stepPnl, boolean isNext) {
        if (!isNext) {
            return 0 ;
        }

        // 根据不同的向导面板进行相应的初始化
        switch (stepPnl.getStepIndex()) {
            case INDEX_SELECT_SRV:
                pnlSelSnapshot.initialize(mgr);
                break;
            case INDEX_SELECT_MODE:
                pnlSelMode.initialize(mgr);
                break;
        }
        stepPnl.setArrived();
        return 0 ;
    }

    public int updateData(WizardStepPanel setpPnl, boolean isNext) {
        if (!isNext) {
            return 0 ;
        }

        // Choices are only committed on forward moves; going back leaves the manager unchanged.
        switch (setpPnl.getStepIndex()) {
            case INDEX_SELECT_SRV:
                pnlSelSnapshot.updateData();
                break;
            case INDEX_SELECT_MODE:
                pnlSelMode.updateData();
                break;
        }
        return 0 ;
    }

    /**
     * @return 首页面板
     */
    protected WizardStepPanel createWizardWelcomeStepPanel() {
        // The welcome page takes index 0, outside WIZARD_PATH.
        PanelWelcome pnl = new PanelWelcome(this, 0);
        pnl.initialize(
                GuiLanguageTools.getResource("TA_WELCOME_DES"),
                GuiLanguageTools.getResource("TITLE_SNAPSHORT_WELCOME"));
        return pnl ;
    }

    /**
     * 改变按钮上面的文本
     */
    private void initButtonLanguage() {
        btn_previous.setText(GuiLanguageTools.getResource("BTN_PREVIOUS"));
        btn_next.setText(GuiLanguageTools.getResource("BTN_NEXT"));
        btn_cancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
        btn_finish.setText(GuiLanguageTools.getResource("BTN_FINSHED"));
        this.setCloseBtnText(GuiLanguageTools.getResource("BTN_CLOSE"));
    }

    /**设置默认选中的节点和默认显示的快照
     * @param clusterSrv：默认选中的节点
     * @param snapshotProperty：默认显示的快照属性
     */
    public void setDefaultData(ClusterHostServer clusterSrv,MR_SnapshotProperty snapshotProperty) {
        // PanelSelectSnapshot preselects the default node, and it limits that node's tree to this
        // snapshot only when both defaults are set.
        mgr.setDefaultCluster(clusterSrv);
        mgr.setDefaultSnapshotProperty(snapshotProperty);
    }
}
