package rose.res.custom.korea.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

/**
 * Korea 버전 어플리케이션의 타입이 속한 팬널에 대한 class
 */
public class ResPanelApplicationTypeForKorea extends ResPanelApplicationType {

    private static final long serialVersionUID = 1L;

    /**
     *
     * 생성자<br>
     *
     * @param parent {@link ResPanelManager} 인스턴스
     * @param extOperate {@link InterfaceExtOperate} 인스턴스
     * @param step {@link WizardInfo} 에 등록될 넘버
     */
    public ResPanelApplicationTypeForKorea(ResPanelManager parent, InterfaceExtOperate extOperate, int step) {
        super(parent, extOperate, step);
    }

    /**
     * 기본 초기화 작업을 수행한 뒤 Deep Grade Monitor 체크박스를 숨긴다.
     */
    @Override
    public void initDefaultValue() {
        // The base setup must run first so the checkbox exists and has its defaults before it is
        // hidden.
        super.initDefaultValue();
        // Deep Grade Monitor에 대한 기능은 사용하지않는다
        cbDeepGradeMonitor.setVisible(false);
    }

    /**
     * 그룹 이름 검사를 하지 않고 항상 true 를 리턴한다.
     *
     * @param resGroupName 리소스 그룹 이름
     * @return 항상 true
     */
    @Override
    protected boolean checkGroupName(String resGroupName) {
        // Any group name is accepted, including an empty or duplicate one, because the base name
        // check is skipped entirely.
        return true;
    }

}
