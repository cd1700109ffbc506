/*
 * Replaces the base type panel's application-type choices with exactly two entries, a user-defined
 * type tagged 15 and a DNS type tagged 97, and preselects the DNS entry.
 */
package rose.res.custom.rosedns.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationTypeForRoseDNS extends ResPanelApplicationType
{
    private static final long serialVersionUID = 1;

    public ResPanelApplicationTypeForRoseDNS(
            ResPanelManager parent, InterfaceExtOperate extOperate, int step)
    {
        super(parent, extOperate, step);
    }

    @Override
    public void initType(int osType)
    {
        // Clearing first drops any items the base panel added, so repeated calls still leave only
        // these two. osType is not read, so every OS type gets the same list.
        cbApplicationType.removeAllItems();

        cbApplicationType.addItem(
                new ResObject("UserDefine", 15));
        cbApplicationType.addItem(
                new ResObject("DNS", 97));
        setApplicationType(97);
    }
}
