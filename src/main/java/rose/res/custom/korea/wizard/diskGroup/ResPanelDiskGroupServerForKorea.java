package rose.res.custom.korea.wizard.diskGroup;

import com.oblenia.wizard.InterfWizardParent;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.diskGroup.ResPanelDiskGroupServer;
import rose.res.wizard.diskGroup.ResPanelDiskGroupServerDiskSet;

/**
 *
 * O/S별 디스크 구성을 담당하는 팬널에 대한 class
 *
 */
public class ResPanelDiskGroupServerForKorea extends ResPanelDiskGroupServer {

    private static final long serialVersionUID = 1L;

    /**
     *
     * 생성자<br>
     *
     * @param parent 부모 윈도우
     * @param extOperate {@link InterfaceExtOperate} 인스턴스
     * @param step index
     * @param osType 타입
     */
    public ResPanelDiskGroupServerForKorea(InterfWizardParent parent, InterfaceExtOperate extOperate, int step,
            int osType) {
        super(parent, extOperate, step, osType);
    }

    /**
     * <p>
     * 디스크 Layout을 설정하는 팬널을 생성한다.<br>
     * </p>
     *
     * @param extOperate {@link InterfaceExtOperate} 인스턴스
     * @param osType 타입
     *
     * @return {@link ResPanelDiskGroupServerDiskSet} 인스턴스
     */
    @Override
    protected ResPanelDiskGroupServerDiskSet getDiskSelectPnl(InterfaceExtOperate extOperate, int osType) {
        // The disk select panel here never starts in modify mode and uses the constructor that
        // takes no arbitral resource flag.
        return new ResPanelDiskGroupServerDiskSetForKorea(extOperate, osType, false);
    }

}
