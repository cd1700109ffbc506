/*
 * Extends the base application-type list with FT_TONGBU (tag 103), makes it the preselected type,
 * and shows the combo box and its label. A recovery wizard hides the simple-wizard check box;
 * otherwise the box starts ticked.
 */
package rose.res.custom.hendian.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationTypeForHenDian extends ResPanelApplicationType
{
    public ResPanelApplicationTypeForHenDian(ResPanelManager parent,InterfaceExtOperate extOperate,int step)
    {
        super(parent,extOperate,step);
    }

    public void initType(int osType)
    {
        super.initType(osType);
        cbApplicationType.addItem(new ResObject("FT_TONGBU",103));
        setApplicationType(103);
        cbApplicationType.setVisible(true);
        lbApplicationType.setVisible(true);
        if(isRecoverWizard)
        {
            cbSimpleWizard.setVisible(false);
        }
        else
        {
            cbSimpleWizard.setSelected(true);
        }
    }
    
    private static final long serialVersionUID = 1L;
}
