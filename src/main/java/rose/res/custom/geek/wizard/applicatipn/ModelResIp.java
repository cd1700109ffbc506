/*
 * Mutable holder for the seven IP-resource options of the Geek wizard: the isolation IP list, max
 * lost count, timeout, at-least-OK count and three arbitration flags. PanelResIp copies it into
 * and out of its controls, ResIpConfigForGeek saves and loads it as properties, and
 * InterfaceResourceWizardForGeek.getResIp hands it out. The setters store values as given, with no
 * range or null checks. Several fields have two setters that write the same field, so either path
 * leaves the same state.
 */
package rose.res.custom.geek.wizard.applicatipn;

/**
 * Geek 设备向导中 IP 资源的选项信息对象
 */
public class ModelResIp 
{
    /** 隔离 IP 列表 */
    private String thirdIpStrList;
    /** 探测 IP 最大失败次数 */
    private int     maxLost;
    /** 探测 IP 超时时间 */
    private int     timeOut;
    /** 探测 IP 中至少需要探测成功的数量 */
    private int     thirdAtLeastOKCnt;
    /** 是否启用三方仲裁策略 */
    private boolean enableArbPolicy;
    /** 三方仲裁策略 - 停止应用 */
    private boolean enableArbFailedStop;
    /** 三方仲裁策略 - 提示错误 */
    private boolean enableArbFailedError;

    /** 设置 IP 资源时的隔离 IP 列表 */
    public  void    setThirdIpString(String ipStr)   { this.thirdIpStrList = ipStr;   }
    /** 设置 IP 资源时的探测 IP 最大失败次数 */
    public  void    setThirdMaxLost(int maxLost)     { this.maxLost = maxLost;        }
    /** 设置 IP 资源时的探测 IP 超时时间 */
    public  void    setThirdTimeout(int timeOut)     { this.timeOut = timeOut;        }
    /** 设置 IP 资源时探测 IP 中至少需要探测成功的数量 */
    public  void    setThirdAtLeastOKCnt(int thirdAtLeastOKCnt) { this.thirdAtLeastOKCnt = thirdAtLeastOKCnt; }
    /** 获取隔离 IP 列表 */
    public  String  getThirdIpStrList() { return thirdIpStrList; }
    /**
     * Writes the same field as setThirdIpString; both the panel and the loader call
     * setThirdIpString instead.
     */
    public  void    setThirdIpStrList(String thirdIpStrList) { this.thirdIpStrList = thirdIpStrList; }
    /** 获取探测 IP 最大失败次数 */
    public  int     getMaxLost() { return maxLost; }
    /**
     * Same field as setThirdMaxLost; ResIpConfigForGeek.load uses this setter, while
     * PanelResIp.buildData uses setThirdMaxLost.
     */
    public  void    setMaxLost(int maxLost) { this.maxLost = maxLost; }
    /* 获取探测 IP 超时时间 */
    public  int     getTimeOut() { return timeOut; }
    public  void    setTimeOut(int timeOut) { this.timeOut = timeOut; }
    /* 是否启用三方仲裁策略 */
    public  boolean isEnableArbPolicy() { return enableArbPolicy; }
    public  void    setEnableArbPolicy(boolean enableArbPolicy) { this.enableArbPolicy = enableArbPolicy; }
    /* 三方仲裁策略 - 停止应用 */
    public  boolean isEnableArbFailedStop() { return enableArbFailedStop;  }
    public  void    setEnableArbFailedStop(boolean enableArbFailedStop) { this.enableArbFailedStop = enableArbFailedStop; }
    /* 三方仲裁策略 - 提示错误 */
    public  boolean isEnableArbFailedError() { return enableArbFailedError; }
    public  void    setEnableArbFailedError(boolean enableArbFailedError) { this.enableArbFailedError = enableArbFailedError; }
    /* 三方至少有 dest 个服务正常 */
    public  int     getThirdAtLeastOKCnt() { return thirdAtLeastOKCnt; }
    
    /**
     * Compares all seven fields, the ints and booleans by value and the IP list by String.equals,
     * with null equal only to null. Two fresh instances (zero counts, false flags, null list) are
     * therefore equal. A subclass instance never equals a plain ModelResIp because getClass must
     * match exactly.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        ModelResIp other = (ModelResIp) obj;
        if (enableArbFailedError != other.enableArbFailedError)
        {
            return false;
        }
        if (enableArbFailedStop != other.enableArbFailedStop)
        {
            return false;
        }
        if (enableArbPolicy != other.enableArbPolicy)
        {
            return false;
        }
        if (maxLost != other.maxLost)
        {
            return false;
        }
        if (thirdAtLeastOKCnt != other.thirdAtLeastOKCnt)
        {
            return false;
        }
        if (thirdIpStrList == null)
        {
            if (other.thirdIpStrList != null)
            {
                return false;
            }
        }
        else if (!thirdIpStrList.equals(other.thirdIpStrList))
        {
            return false;
        }
        if (timeOut != other.timeOut)
        {
            return false;
        }
        return true;
    }
}
