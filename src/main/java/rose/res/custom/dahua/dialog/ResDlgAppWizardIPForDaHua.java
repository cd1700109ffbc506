/*
 * IP wizard dialog that remembers the application type given at construction. After the server
 * list is loaded, it triggers the IP panel's source selection only for DSS applications.
 */
package rose.res.custom.dahua.dialog;

import java.awt.Window;
import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.dialog.ResDlgAppWizardIP;
import rose.res.sys.ResConst;

public class ResDlgAppWizardIPForDaHua extends ResDlgAppWizardIP
{
    private static final long serialVersionUID = 1L;
    
    private int m_appType;
    
    public ResDlgAppWizardIPForDaHua( final Window parent, final InterfaceExtOperate extOperate, final int osType, final int appType)
    {
        super( parent, extOperate, osType );
        // Only setServerList reads this value.
        m_appType = appType;
    } 

    /**
     * 设置集群服务器列表
     * 
     * @param list Vector[ResHost]
     */
    @Override
    public void setServerList( final Vector<ResHost> list )
    {
        // The base class fills the server list first, so the DSS source selection is applied to
        // the loaded list.
        super.setServerList( list );
        
        if(m_appType == ResConst.APP_TYPE_DSS)
        {
            pnlIPResource.setSelectSource();
        }
    }    
}
