package rose.res.custom.korea.wizard.diskGroup;

import java.awt.Window;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.diskGroup.ResDlgDiskGroupWizard;
import rose.res.wizard.diskGroup.ResPanelDiskGroupServer;

/**
 * Korea 버전 디스크 그룹 Wizard dialog
 *
 */
public class ResDlgDiskGroupWizardForKorea extends ResDlgDiskGroupWizard {

    private static final long serialVersionUID = 1L;

    /**
     *
     * 생성자
     * @param parent 부모 윈도우
     * @param extOperate {@link InterfaceExtOperate} 인스턴스
     * @param osType 타입
     */
    public ResDlgDiskGroupWizardForKorea(Window parent, InterfaceExtOperate extOperate, int osType) {
        super(parent, extOperate, osType);
    }

    /**
     * 디스크 그룹 서버 팬널을 Korea 버전으로 생성한다.
     *
     * @return {@link ResPanelDiskGroupServerForKorea} 인스턴스
     */
    @Override
    protected ResPanelDiskGroupServer getDiskGroupServerPnl() {
        // Step 2 is where the disk group server page sits in this wizard, and it keeps the
        // dialog's own O/S type.
        return new ResPanelDiskGroupServerForKorea(this, mExtOperate, 2, this.osType);
    }

}
