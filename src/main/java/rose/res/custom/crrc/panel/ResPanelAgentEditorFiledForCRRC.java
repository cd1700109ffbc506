/*
 * Agent-property editor fields for CRRC that name agCRRC.exe as the agent program and choose the
 * template type from ResProduct.isSupportCRRCUPD().
 */
package rose.res.custom.crrc.panel;

import rose.base.InterfaceExtOperate;
import rose.res.panel.agentFiled.ResPanelAgentEditorFiledForExe;
import rose.res.sys.ResProduct;

/**
 * 代理程序属性扩展项。
 * */
public class ResPanelAgentEditorFiledForCRRC extends ResPanelAgentEditorFiledForExe
{
    private static final long serialVersionUID = 1L;

    public ResPanelAgentEditorFiledForCRRC( final InterfaceExtOperate extOperate )
    {
        super( extOperate );
    }
    
    /***
     * 返回启停资源的代理程序。
     * */
    @Override
    protected String getExe()
    {
        return "agCRRC.exe";
    }
    
    /***
     * 根据是否支持 CRRC UPD 返回模板类型。
     * */
    @Override
    public int getTemplateType()
    {
        // When CRRC UPD is supported the template type is 55; otherwise it is 30.
        if( ResProduct.isSupportCRRCUPD() )
        {
            return 55;
        }
        
        return 30;
    }
    
}
