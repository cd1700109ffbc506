/*
 * Wizard manager whose one change from its base is the type panel it supplies: the DNS type panel,
 * built with this manager as parent and step 12.
 */
package rose.res.custom.rosedns.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForRoseDNS extends ResPanelManager
{
    public ResPanelManagerForRoseDNS(InterfaceExtOperate extOperate)
    {
        super(extOperate);
    }

    @Override
    public ResPanelApplicationType getTypePanel()
    {
        return new ResPanelApplicationTypeForRoseDNS(
                this, mExtOperate, 12);
    }
}
