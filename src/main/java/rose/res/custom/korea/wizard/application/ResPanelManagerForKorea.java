package rose.res.custom.korea.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelApplicationVolume;
import rose.res.wizard.application.ResPanelManager;

/**
 * Korea 버전에서 사용하는 Application Wizard<br>
 * 타입, 사용자 정의, 볼륨 팬널을 Korea 버전으로 바꿔 씌운다.<br>
 * 
 */
public class ResPanelManagerForKorea extends ResPanelManager {

    /**
     *
     * 생성자
     * @param extOperate {@link InterfaceExtOperate} 인스턴스
     */
    public ResPanelManagerForKorea(InterfaceExtOperate extOperate) {
        super(extOperate);
    }

    /**
     * 어플리케이션 Type을 알맞게 설정하는 페널
     * @return {@link ResPanelApplicationTypeForKorea} 를 리턴한다.
     */
    @Override
    public ResPanelApplicationType getTypePanel() {
        // The step numbers 12, 9 and 1 match the base wizard's numbering, so each Korea panel
        // takes the place of the original in the same slot.
        return new ResPanelApplicationTypeForKorea(this, mExtOperate, 12);
    }

    /**
     * Application Resource에서 Script Resource 설치에 대한 정의를 할 수 있는 UserDefine 리소스 페널
     * @return {@link ResPanelApplicationUserDefineForKorea} 를 리턴한다.
     */
    @Override
    public ResPanelApplicationUserDefine getUserDefinePanel() {
        return new ResPanelApplicationUserDefineForKorea(this, mExtOperate, 9);
    }

    /**
     * Volume데이터 설정하는 팬널에 대한 정의 함수
     * 
     * @return {@link ResPanelApplicationVolumeForKorea} 인스턴스를 반환한다.
     */
    @Override
    public ResPanelApplicationVolume getVolumeResPanel(){
            // The volume panel is swapped so that its add and modify dialogs use the Korea disk
            // layout panel.
            return new ResPanelApplicationVolumeForKorea(this, mExtOperate,1);
    }

}
