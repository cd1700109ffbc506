package rose.res.custom.mywind.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

/**
 * Mywind 버전에서 사용하는 Application Wizard<br>
 * scripts를 순차적으로 설치 할 수 있는 Panel을 씌운다.<br>
 * 
 */
public class ResPanelManagerForMywind extends ResPanelManager {

    /**
     *
     * 생성자
     * @param extOperate {@link InterfaceExtOperate} 인스턴스
     */
    public ResPanelManagerForMywind(InterfaceExtOperate extOperate) {
        super(extOperate);
    }

    /**
     * 어플리케이션 Type을 알맞게 설정하는 페널
     * @return {@link ResPanelApplicationTypeForMywind} 를 리턴한다.
     */
    @Override
    public ResPanelApplicationType getTypePanel() {
        // Step 12 is the type panel's slot, and the Mywind panel fixes the application type to 85.
        return new ResPanelApplicationTypeForMywind(this, mExtOperate, 12);
    }

    /**
     * Application Resource에서 Script Resource 설치에 대한 정의를 할 수 있는 UserDefine 리소스 페널
     * 
     * @return {@link ResPanelApplicationUserDefineForMywind} 를 리턴한다.
     */
    @Override
    public ResPanelApplicationUserDefine getUserDefinePanel() {
        // Step 9 is the user define slot, and this panel adds the PostgreSQL, Influxdb and Mywind
        // scripts in sequence.
        return new ResPanelApplicationUserDefineForMywind(this, mExtOperate, 9);
    }

}
