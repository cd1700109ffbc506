/*
 * IP-resource wizard page for Geek devices that reuses ResPanelApplicationIP and only changes the
 * least-one-IP check for a set of Geek application types.
 */
package rose.res.custom.geek.wizard.applicatipn;

import rose.base.InterfaceExtOperate;
import rose.res.sys.ResConst;
import rose.res.wizard.application.ResPanelApplicationIP;
import rose.res.wizard.application.ResPanelManager;

/**
 * Geek 设备的设备向导配置的 IP 资源页面
 */
public class ResPanelApplicationIPForGeek extends ResPanelApplicationIP
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Geek 设备的设备向导配置的 IP 资源页面
     * @param pnlMgr     资源向导的上下文数据对象
     * @param extOperate 节点调用者对象 {@link InterfaceExtOperate}
     * @param step       当前点击该节点时的 IP 资源的步骤
     */
    public ResPanelApplicationIPForGeek(ResPanelManager pnlMgr, InterfaceExtOperate extOperate, int step)
    {
        super(pnlMgr, extOperate, step);
    }

    @Override
    public boolean checkMustConfigLeastOneIp()
    {
        // 以下应用类型只判断 IP 列表是否为空
        if (m_appType == ResConst.APP_TYPE_GEEK 
                || m_appType == ResConst.APP_TYPE_MYSQL_4_GEEK 
                || m_appType == ResConst.APP_TYPE_DMP
                || m_appType == ResConst.APP_TYPE_ELABEL
                || m_appType == ResConst.APP_TYPE_GMS
                || m_appType == ResConst.APP_TYPE_GSS
                || m_appType == ResConst.APP_TYPE_IOP
                || m_appType == ResConst.APP_TYPE_DASHBOARD
                || m_appType == ResConst.APP_TYPE_IPS
                || m_appType == ResConst.APP_TYPE_NGINX_4_GEEK
                || m_appType == ResConst.APP_TYPE_RMS
                || m_appType == ResConst.APP_TYPE_WES 
                || m_appType == ResConst.APP_TYPE_REDIS_4_GEEK
                || m_appType == ResConst.APP_TYPE_GPS)
        { 
            // Example: APP_TYPE_GPS with an empty IP table returns true, and with one row returns
            // false.
            return tbModel.getRowCount() ==  0; 
        }

        // Every other application type gets the inherited rule unchanged.
        return super.checkMustConfigLeastOneIp();
    }
}
