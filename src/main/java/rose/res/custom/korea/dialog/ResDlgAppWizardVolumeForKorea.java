package rose.res.custom.korea.dialog;

import java.awt.Window;

import rose.base.InterfaceExtOperate;
import rose.res.custom.korea.wizard.diskGroup.ResPanelDiskGroupServerDiskSetForKorea;
import rose.res.dialog.ResDlgAppWizardVolume;
import rose.res.wizard.diskGroup.ResPanelDiskGroupServerDiskSet;

/**
 * Korea 버전 어플리케이션 볼륨 설정 dialog 에 대한 class
 */
public class ResDlgAppWizardVolumeForKorea extends ResDlgAppWizardVolume {

    /**
     * Serialization version for this dialog; changing it breaks reading back previously serialized
     * instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     *
     * 생성자
     * @param parent 부모 윈도우
     * @param extOperate {@link InterfaceExtOperate} 인스턴스
     * @param osType 타입
     * @param resType 어플리케이션 리소스 타입
     * @param isModify 수정버튼 활성화 여부
     * @param isHasArbitral 중재 리소스 유무
     */
    public ResDlgAppWizardVolumeForKorea(Window parent, InterfaceExtOperate extOperate,
            int osType, int resType, boolean isModify, boolean isHasArbitral) {
        // Passes every argument to the base dialog unchanged; only the disk panel factory below
        // differs.
        super(parent, extOperate, osType, resType, isModify, isHasArbitral);
    }

    /**
     *
     * 생성자<br>
     *
     * @param parent 부모 윈도우
     * @param extOperate {@link InterfaceExtOperate} 인스턴스
     * @param osType 타입
     * @param isModify 수정버튼 활성화 여부
     * @param isHasArbitral 중재 리소스 유무
     */
    public ResDlgAppWizardVolumeForKorea(Window parent, InterfaceExtOperate extOperate, int osType, boolean isModify,
            boolean isHasArbitral) {
        // This form takes no resource type and leaves that choice to the base dialog's matching
        // constructor.
        super(parent, extOperate, osType, isModify, isHasArbitral);
    }

    /**
     * 디스크 Layout을 설정하는 패널을 생성한다.
     *
     * @param extOperate {@link InterfaceExtOperate} 인스턴스
     * @param osType 타입
     * @param isModify 수정버튼 활성화 여부
     * @param isHasArbitral 중재 리소스 유무
     *
     * @return {@link ResPanelDiskGroupServerDiskSet} 인스턴스
     */
    @Override
    protected ResPanelDiskGroupServerDiskSet getBasicDiskPnl(InterfaceExtOperate extOperate, int osType,
            boolean isModify, boolean isHasArbitral) {
        // The base dialog builds its disk layout panel through this hook, so returning the Korea
        // panel here is what swaps it in.
        return new ResPanelDiskGroupServerDiskSetForKorea(extOperate, osType, isModify, isHasArbitral);

    }
}
