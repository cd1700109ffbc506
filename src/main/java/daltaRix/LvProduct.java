package daltaRix;

/**
 * Log system product configuration interface<br>
 * The configuration of each product
 */
public class LvProduct
{
    // 扩展事件
    public static final int EVENT_INNER_EXTEND_VERNUM = 0x10000;

    /**
     * Whether the function module is used in Unicode mode
     * 
     * @return true - Unicode mode
     */
    public static boolean useUnicode()
    {
        // Fixed to true; nothing in this class changes it.
        return true;
    }

    /**
     * Whether the version number is valid
     * 
     * @param verNum Version number
     * @return true - valid version number
     */
    public static boolean isValidVerionNumber(int verNum)
    {
        // Only the one extended version number 0x10000 (65536) is accepted; any other value,
        // including 0, is rejected.
        if (EVENT_INNER_EXTEND_VERNUM == verNum)
        {
            return true;
        }
        return false;
    }

    /**
     * Get the extended version number
     * 
     * @return version number
     */
    public static int getExtendVersion()
    {
        return EVENT_INNER_EXTEND_VERNUM;
    }
}
