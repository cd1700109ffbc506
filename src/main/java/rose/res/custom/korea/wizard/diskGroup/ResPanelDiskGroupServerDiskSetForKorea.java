package rose.res.custom.korea.wizard.diskGroup;

import javax.swing.JTable;

import rose.base.InterfaceExtOperate;
import rose.res.util.ResObject;
import rose.res.wizard.diskGroup.ResPanelDiskGroupServerDiskSet;

/**
 * O/S별 디스크 구성을 담당하는 팬널에 대한 class<br>
 * 
 */
public class ResPanelDiskGroupServerDiskSetForKorea extends ResPanelDiskGroupServerDiskSet {

    private static final long serialVersionUID = 1L;

    /**
     *
     * 생성자<br>
     *
     * @param extOperate {@link InterfaceExtOperate} 인스턴스
     * @param osType 타입
     * @param isModify 수정버튼 활성화 여부
     */
    public ResPanelDiskGroupServerDiskSetForKorea(InterfaceExtOperate extOperate, int osType, boolean isModify) {
        super(extOperate, osType, isModify);
    }

    /**
     * 생성자
     *
     * @param extOperate {@link InterfaceExtOperate} 인스턴스
     * @param osType 타입
     * @param isModify 수정버튼 활성화 여부
     * @param isHasAribitral 중재 리소스 유무
     */
    public ResPanelDiskGroupServerDiskSetForKorea(InterfaceExtOperate extOperate, int osType, boolean isModify,
            boolean isHasAribitral) {
        super(extOperate, osType, isModify, isHasAribitral);
    }

    /**
     * <p>
     * 테이블의 column 생성을 담당한다.<br>
     * </p>
     *
     * @param table 테이블
     * @param settingColumn table 컬럼
     */
    @Override
    protected void installTable(JTable table, ResObject[] settingColumn) {
        // The base table setup runs first and may set the last disk lock value, so that value is
        // reset to false afterwards.
        super.installTable(table, settingColumn);
        // Korea 버전에서는 마지막 디스크 잠금 값을 항상 false 로 설정한다.
        lastDiskLockValue = false;
    }

}
