package rose.res.custom.chaoyue.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

/**
 * Application type panel that adds QTApp to the type list and hides the quick wizard option.
 */
public class ResPanelApplicationTypeForChaoYue extends ResPanelApplicationType
{
    
    /**
     * 初始化应用类型面板。
     * @param parent ResPanelManager
     * @param extOperate Container
     * @param step int
     */
    public ResPanelApplicationTypeForChaoYue( final ResPanelManager parent, final InterfaceExtOperate extOperate,
                                    final int step )
    {
        super( parent, extOperate, step );
    }

    /**
     * 初始化应用类型
     *
     * @param osType int, 操作系统平台
     */
    @Override
    public void initType( final int osType )
    {
        // The base types are added first, so QTApp with type 98 is the last item in the combo box.
        super.initType( osType );
        
        // 添加 QTApp 应用类型
        cbApplicationType.addItem( new ResObject( "QTApp", 98 ) );
    }

    /**
     * 初始化高可用面板
     * 
     * @param resHost
     *            ResHost
     */
    @Override
    public void initialize( final ResHost resHost )
    {
        // Hidden after the base setup, so the base initialize cannot show the quick wizard option
        // again.
        super.initialize( resHost );
        // 隐藏快捷向导选项。
        cbSimpleWizard.setVisible( false );
    }
}
