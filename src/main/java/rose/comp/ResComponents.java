/*
 * Abstract holder of int widget-kind IDs for resource dialogs; it adds constants to the inherited
 * set and has no behaviour of its own.
 */
package rose.comp;

import rseComponent.RseAbstractComponents;

/**
 * 定义集群资源控件ID,避免与基础控件重复
 */
public abstract class ResComponents extends RseAbstractComponents
{
    public static final int CID_RTEXT_FIELD                  = 0X00030001;
    
    // 带上边框的面板
    public static final int CID_TITLED_BORDER_PANEL          = 0X00030002;
    
    public static final int CID_IP_EDITOR                    = 0X00030003;
    
    /**
     * 0x00030004 is not assigned here, so the IPv6 editor follows the IPv4 editor with a gap of
     * one.
     */
    public static final int CID_IPV6_EDITOR                  = 0X00030005;
    
    public static final int CID_SPINNER                      = 0X00003006;
    
    // 测试结果描述文件
    public static final int CID_TEST_WIZARD_DESC             = 0X00003007;
    
    public static final int CID_RPASSWORD_FIELD              = 0X00003008;
}
