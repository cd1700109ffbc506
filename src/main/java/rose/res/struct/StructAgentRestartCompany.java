/*
 * Integer codes for agent restart time units, from 1 for seconds up to 4 for days.
 */
package rose.res.struct;

public class StructAgentRestartCompany {
    public static final int RES_AGENT_RESTART_COMPANY_SEC = 1;//秒
    public static final int RES_AGENT_RESTART_COMPANY_MIN = 2;//分
    public static final int RES_AGENT_RESTART_COMPANY_HOUR = 3;//小时
    public static final int RES_AGENT_RESTART_COMPANY_DAY = 4;//天
}
