package custom.youibot.wizard.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * default data rules per job type
 * 
 */
public enum AppTypeDefault
{
    /** for  FLEET Server */
    FLEET
    {
        @Override
        public List<String> getDefaultDataRulePaths()
        {
            List<String> list = new ArrayList<String>();
            list.add("/server/data/");
            list.add("/home/youibot/youibot_map/");
            // Returned read-only, so callers cannot change the shared defaults.
            return Collections.unmodifiableList(list);
        }
    },
    /** for  TMS Server */
    TMS
    {
        @Override
        public List<String> getDefaultDataRulePaths()
        {
            return Collections.singletonList("/youitms/data/");
        }
    },
    /** for  Fleet and TMS Server */
    FLEET_TMS
    {
        @Override
        public List<String> getDefaultDataRulePaths()
        {
            // FLEET_TMS holds the FLEET paths plus the TMS data path, in a fixed order.
            List<String> list = new ArrayList<String>();
            list.add("/server/data/");
            list.add("/youitms/data/");
            list.add("/home/youibot/youibot_map/");
            return Collections.unmodifiableList(list);
        }
    };

    /**
     * get paths of default data rules
     * 
     * @return the list of path string
     */
    public abstract List<String> getDefaultDataRulePaths();

    /**
     * get paths of default data rules
     * 
     * @param appType
     *            the job type
     * @return the list of path string, empty for other job types
     */
    public static List<String> getDefaultDataRulePaths(int appType)
    {
        // Job types 24, 25 and 26 map to FLEET, TMS and FLEET_TMS; any other type gets an empty
        // list, which callers read as "use the inherited defaults".
        switch (appType)
        {
            case 24:
                return FLEET.getDefaultDataRulePaths();
                
            case 25:
                return TMS.getDefaultDataRulePaths();
                
            case 26:
                return FLEET_TMS.getDefaultDataRulePaths();
            default:
                return Collections.emptyList();
        }
    }
}
