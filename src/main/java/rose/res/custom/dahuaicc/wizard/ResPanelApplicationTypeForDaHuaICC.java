package rose.res.custom.dahuaicc.wizard;

import rose.base.InterfaceExtOperate;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

/**
 * Application type panel.
 * <p>
 * Offers and preselects the ICC application type.
 */
public class ResPanelApplicationTypeForDaHuaICC extends ResPanelApplicationType {

  private static final long serialVersionUID = 1L;


  /**
   * ResPanelApplicationType default constructor.
   *
   * @param parent
   *          parent panel manager
   * @param extOperate
   *          external opreate
   * @param step
   *          current step
   */
  public ResPanelApplicationTypeForDaHuaICC(ResPanelManager parent,
      InterfaceExtOperate extOperate, int step) {
    super(parent, extOperate, step);
  }

  @Override
  public void initType(int osType) {
    super.initType(osType);

    // ICC is added after the base types and then selected, so the wizard opens on type 99.
    cbApplicationType.addItem(new ResObject("ICC", 99));
    setApplicationType(99);

    cbApplicationType.setVisible(true);
    lbApplicationType.setVisible(true);

    // In recovery the simple-wizard choice is hidden; otherwise the simple wizard is preselected.
    if (isRecoverWizard) {
      cbSimpleWizard.setVisible(false);
    } else {
      cbSimpleWizard.setSelected(true);
    }
  }
}
