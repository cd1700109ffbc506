package rose.res.custom.mywind.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

/**
 * 어플리케이션의 타입이 속한 팬널에 대한 class
 */
public class ResPanelApplicationTypeForMywind extends ResPanelApplicationType {

    private static final long serialVersionUID = 1L;

    /**
     *
     * 생성자
     * @param parent {@link ResPanelManager} 인스턴스
     * @param extOperate {@link InterfaceExtOperate} 인스턴스
     * @param step {@link WizardInfo} 에 등록될 넘버
     */
    public ResPanelApplicationTypeForMywind(ResPanelManager parent, InterfaceExtOperate extOperate, int step) {
        super(parent, extOperate, step);
    }

    /**
     * Mywind Application의 유형을 설정한다. 
     * @param osType O/S 유형
     */
    @Override
    public void initType(int osType) {
        // Type 85 is the only choice offered, so the combo box and its label are hidden and the
        // user cannot change the type.
        cbApplicationType.addItem(new ResObject("Mywind", 85));
        setApplicationType(85);
        cbApplicationType.setVisible(false);
        lbApplicationType.setVisible(false);
    }
}
