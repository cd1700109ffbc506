/*
 * Numbers the config wizard's steps from 0 (welcome) to 13 (detail display), with -1 for no page,
 * and maps each number to its navigation text. getNextStepIndex(int) gives the step that follows
 * the current one, and the no-argument next and previous methods give 0 whatever the state. A
 * single shared instance is created on first use.
 */
package wizard.config;

import language.GuiLanguage;
import language.GuiLanguageTools;

public class WizardCfgManager {
    
    /**
     * Not handled by getStepText, so it yields "Invalid-1".
     */
    public static final int INDEX_INVALID_PANEL = -1;//无效页;
    public static final int INDEX_WELLCOM_PANEL = 0;//欢迎页
    
    public static final int INDEX_SELECT_JOB_TYPE_PANEL = 1;//选择业务模式
    public static final int INDEX_SELECT_ACTIVE_SERVER_PANEL = 2;//选择主用服务器
    public static final int INDEX_SELECT_STANDBY_SERVER_PANEL = 3;//选择备用服务器
    
    public static final int INDEX_CHECK_LICENSE_PANEL = 4;//检查授权
    public static final int INDEX_CREATE_PRIVATE_NET_GENERAL_PANEL = 5;//创建心跳网络
    
    public static final int INDEX_SELECT_APP_SERVICE_DATA_PANEL = 6;//选择关联数据集
    public static final int INDEX_SET_APP_SERVICE_ACTIVE_IP_PANEL = 7;//设置关联服务主用IP
    public static final int INDEX_SET_APP_SERVICE_ARBITRAL_DISK_PANEL = 8;//设置关联服务仲裁盘
    public static final int INDEX_SET_APP_SERVICE_DISK_PANEL = 9;//设置关联服务数据盘
    public static final int INDEX_SET_APP_SERVICE_NT_SERVICE_PANEL = 10;//设置关联服务NT服务
    public static final int INDEX_SET_APP_SERVICE_FILE_SHARED_PANEL = 11;//设置关联服务共享文件夹
    public static final int INDEX_SET_APP_SERVICE_AGENT_DATA_PANEL = 12;//设置关联服务代理数据
    
    public static final int INDEX_DISPLAY_DETAIL_PANEL = 13;//显示细节
    
    /**
     * Created lazily by getInstance; lock guards that creation.
     */
    private static WizardCfgManager instance = null;
    private static Object lock = new Object();
    
    /**
     * get the singleton instance
     * @return the shared manager
     */
    public static WizardCfgManager getInstance() {
        // The outer test skips locking once the instance exists, and the inner test stops two
        // threads that both saw null from each creating one.
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new WizardCfgManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * get next index
     * @return always 0
     */
    public int getNextStepIndex() {
        int index = 0;
        return index;
    }
    
    /**
     * get previous step index
     * @return always 0
     */
    public int getPreviousStepIndex()
    {
        int index = 0;
        return index;
    }
    
    /**
     * @param curStepIndex current step index
     * @return the following step index for the welcome and active server steps, otherwise the current one
     */
    public int getNextStepIndex(int curStepIndex) {
        // Only the welcome and active server steps move forward: 0 gives 1 and 2 gives 3, while
        // any other value such as 1 or 13 comes back unchanged.
        switch (curStepIndex) {
        case INDEX_WELLCOM_PANEL:
        	// The prefix increment returns the raised value, so 0 returns 1.
        	return ++curStepIndex;
            
        case INDEX_SELECT_ACTIVE_SERVER_PANEL:
        	return ++curStepIndex;
        }
        
    	return curStepIndex; 
    }
    
    /**
     * @param stepIndex step index
     * @return the navigation text of the step
     */
    public String getStepText(int stepIndex) {
        switch (stepIndex) {
        case INDEX_WELLCOM_PANEL:
            // Most cases read the tag_s text of a GuiLanguage entry.
            return GuiLanguage.wizard_navigation_welcom.tag_s;
            
        case INDEX_SELECT_JOB_TYPE_PANEL:
            return GuiLanguage.wizard_navigation_select_wizard_type.tag_s;
            
        case INDEX_SELECT_ACTIVE_SERVER_PANEL:
            return GuiLanguage.wizard_navigation_select_active_server.tag_s;
            
        case INDEX_SELECT_STANDBY_SERVER_PANEL:
            return GuiLanguage.wizard_navigation_select_standby_server.tag_s;
            
        case INDEX_CHECK_LICENSE_PANEL:
            return GuiLanguage.wizard_navigation_check_license.tag_s;
            
        case INDEX_CREATE_PRIVATE_NET_GENERAL_PANEL:
            return GuiLanguage.wizard_navigation_set_private_net_general_param.tag_s;
            
        case INDEX_SELECT_APP_SERVICE_DATA_PANEL:
            return GuiLanguage.wizard_navigation_set_job_data.tag_s;

        case INDEX_SET_APP_SERVICE_ACTIVE_IP_PANEL:
            return GuiLanguage.wizard_navigation_set_acitve_ip.tag_s;
            
        case INDEX_SET_APP_SERVICE_ARBITRAL_DISK_PANEL:
            // The arbitral disk step instead looks up its text by resource key.
            return GuiLanguageTools.getResource("TITLE_ARBITRAL_DISK");
            
        case INDEX_SET_APP_SERVICE_DISK_PANEL:
            return GuiLanguage.wizard_navigation_set_disk.tag_s;
            
        case INDEX_SET_APP_SERVICE_NT_SERVICE_PANEL:
            return GuiLanguage.wizard_navigation_set_nt_service.tag_s;
            
        case INDEX_SET_APP_SERVICE_FILE_SHARED_PANEL:
            return GuiLanguage.wizard_navigation_set_file_shared.tag_s;
            
        case INDEX_SET_APP_SERVICE_AGENT_DATA_PANEL:
            return GuiLanguage.wizard_navigation_set_agent_parameter.tag_s;
            
        case INDEX_DISPLAY_DETAIL_PANEL:
            return GuiLanguage.wizard_navigation_display_detail.tag_s;
            
        default:
            // Unknown indexes are returned with the number appended, for example 14 becomes
            // "Invalid14".
            return "Invalid" + stepIndex;
        }
    }
}
