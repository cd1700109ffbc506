package rose.res.sys;

/**
 * Description: 用户手册。</br>
 */
public class ResHelpOnline
{
    /** "1" */
    public static final String IP_RES                   = "1";
    /** "2" */
    public static final String ALIAS_RES                = "2";
    /** "3" */
    public static final String VOL_RES                  = "3";
    /** "4" */
    public static final String ARBT_RES                 = "4";
    /** "5" */
    public static final String FS_RES                   = "5";
    /** "6" */
    public static final String NT_RES                   = "6";
    /** "6" */
    public static final String DLG_NT_RES               = NT_RES;
    /** "7" */
    public static final String ADD_PROC                 = "7";
    /** "7" */
    public static final String PROC_RES                 = ADD_PROC;
    /** "8" */
    public static final String PLUG_RES                 = "8"; 
    /** "9" */
    public static final String UD_RES                   = "9";
    /** "10" */
    public static final String SYS_RES                  = "10";

    /** "2" */
    public static final String LINUX_ARBT_RES           = "2";
    /** "3" */
    public static final String LINUX_VOL_RES            = "3";
    /** "4" */
    public static final String LINUX_UD_RES             = "4";

    /** "1" */
    public static final String NIC_GRP_WIZARD_WELCOME   = "1";
    /** "2" */
    public static final String NIC_GRP_WIZARD_NAME      = "2";
    /** "3" */
    public static final String NIC_GRP_WIZARD_CONF      = "3";

    /** "1" */
    public static final String DISK_GRP_WIZARD_WELCOME   = "1";
    /** "2" */
    public static final String DISK_GRP_WIZARD_NAME      = "2";
    /** "3" */
    public static final String DISK_GRP_WIZARD_CONF      = "3";

    /** "1.3" */
    public static final String APP_WIZARD_ARBITRAL      = "1.3";
    /** "1.4" */
    public static final String APP_WIZARD_VOLUME        = "1.4";    
    /** "1.5" */
    public static final String APP_WIZARD_PNL_IP        = "1.5";
    /** "1.6" */
    public static final String APP_WIZARD_NT            = "1.6";
    
    // update wizard
    /** "2.4" */
    public static final String APP_WIZARD_UD_ARBT       = "2.4";
    /** "2.5" */
    public static final String APP_WIZARD_UD_VOL        = "2.5";    
    /** "2.6" */
    public static final String APP_WIZARD_UD_IP         = "2.6";
    /** "2.7" */
    public static final String APP_WIZARD_UD_NT         = "2.7";
    /** "2.8" */
    public static final String APP_WIZARD_UD_PROC       = "2.8";
    /** "2.10" */
    public static final String APP_WIZARD_UD_FS         = "2.10";

    // 更新向导左侧目录
    public static final String APP_WIZARD_UD            = "2.11";
}
