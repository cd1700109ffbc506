package rose.res.custom.korea.wizard.application;

import javax.swing.SwingUtilities;

import rose.base.InterfaceExtOperate;
import rose.res.custom.korea.dialog.ResDlgAppWizardVolumeForKorea;
import rose.res.dialog.ResDlgAppWizardVolume;
import rose.res.wizard.application.ResPanelApplicationVolume;
import rose.res.wizard.application.ResPanelManager;

/**
 * korea 어플리케이션의 볼륨에 속한 팬널에 대한 class
 */
public class ResPanelApplicationVolumeForKorea extends ResPanelApplicationVolume {

    private static final long serialVersionUID = 1L;

    /**
     *
     * 생성자
     * @param manager {@link ResPanelManager} 인스턴스
     * @param extOperate {@link InterfaceExtOperate} 인스턴스
     * @param step {@link WizardInfo} 에 등록될 넘버
     */
    public ResPanelApplicationVolumeForKorea(ResPanelManager manager, InterfaceExtOperate extOperate, int step) {
        super(manager, extOperate, step);
    }

    /**
     * 볼륨 추가, 수정 버튼을 클릭시 넘어가는 dialog 패널설정 함수
     *
     * @param isModify 수정버튼 활성화 여부
     * @return {@link ResDlgAppWizardVolumeForKorea} 인스턴스
     */
    @Override
    protected ResDlgAppWizardVolume getAppWizardVolumeDlg(boolean isModify) {
        // The dialog is parented to this panel's window so it stays on top of the wizard and is
        // centred over it.
        return new ResDlgAppWizardVolumeForKorea(SwingUtilities.getWindowAncestor(this), extOperate, os, isModify,
                isHasArbitralRes());
    }

}
