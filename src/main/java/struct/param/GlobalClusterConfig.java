/*
 * Tracks one cluster group: group and job GUIDs, a job modification sign, two local host ids, two
 * remote host ids and a default-active flag. Instances come from newInstance (built from a
 * StructGlobalPair and an IOServer), from read (parsing key/value lines), or from virtualInstance
 * (the remote ids turned into local ones). addHostInfo, removeHostInfo and update change state
 * under one shared lock and report whether anything changed. The getters read volatile fields
 * without the lock. write emits the keys that read consumes, with RemoteOtherHostId last because
 * read stops there.
 */
package struct.param;

import gui.GuiConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import server.IOServer;

import struct.StructGlobalPair;
import struct.StructHAGroupInfo;
import struct.StructResGlobal;
import struct.StructRsbGUID;

import util.RoseString;

public final class GlobalClusterConfig 
{
    private static final String KEY_JOB_MOD_SIGN = "JobModSign";
    private static final String KEY_JOB_GUID = "JobGuid";
    private static final String KEY_CLUSTER_GUID = "Guid";
    private static final String KEY_DEFAULT_ACTIVE = "DefaultActive";
    private static final String KEY_CLUSTER_ONE_HOSTID = "OneHostId";
    private static final String KEY_CLUSTER_OTHER_HOSTID = "OtherHostId";
    private static final String KEY_REMOTE_ONE_HOSTID = "RemoteOneHostId";
    private static final String KEY_REMOTE_OTHER_HOSTID = "RemoteOtherHostId";
    
    /**
     * Makes the check-then-set steps in addHostInfo, removeHostInfo and update atomic with respect
     * to each other.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private StructRsbGUID guid = null;
    private StructRsbGUID jobGuid = null;
    /**
     * This field is public, so it can also be written from outside the lock.
     */
    public volatile int jobModSign = 0;
    private volatile String oneHostId = "";
    private volatile String otherHostId = "";
    private volatile String rmOneHostId = "";
    private volatile String rmOtherHostId = "";
    private volatile boolean defaultActive = false;
    
    /**
     * oneHostId is always the given server's host id. otherHostId gets the same id for a
     * single-host group, or else the group's remote host when the group is found by GUID.
     */
    static GlobalClusterConfig newInstance(StructGlobalPair global, IOServer ioSrv)
    {
        StructResGlobal res = global.getGlobal().getGlobal();
        
        GlobalClusterConfig cfg = new GlobalClusterConfig();
        cfg.jobModSign = global.getJobModSign();
        cfg.guid = global.getLocalGroupGuid();
        cfg.jobGuid = global.getJobGuid();
        cfg.oneHostId = ioSrv.get_host_id();
        cfg.defaultActive = global.getGlobal().getGlobal().isDefActive();
        try
        {
            if (ioSrv.isSingleHostGroup(cfg.guid))
            {
                cfg.otherHostId = cfg.oneHostId;
            }
            else
            {
                StructHAGroupInfo haGroup = ioSrv.queryGroupByGuid(global.getLocalGroupGuid());        
                if (null != haGroup)
                {
                	cfg.otherHostId = haGroup.getRemoteHostID();
                }
            }
        }
        catch (Exception e)
        {
            // Any failure while querying leaves the second host empty, which makes isIncomplete
            // true.
            cfg.otherHostId = "";
        }
        
        if (res.containsRemoteInfo())
        {
            cfg.rmOneHostId = res.getRemoteHostIdByIndex(0);
            cfg.rmOtherHostId = res.getRemoteHostIdByIndex(1);
            // An empty second remote id is filled from the first, so the pair counts as present
            // when only one remote host exists.
            if (cfg.rmOtherHostId.isEmpty())
            {
                cfg.rmOtherHostId = cfg.rmOneHostId;
            }
        }
        
        return cfg;
    }
    
    public boolean isEqual(StructRsbGUID guid)
    {
        return this.guid.isEqual(guid);
    }
    
    /**
     * The match ignores order. For example, with stored ids A and B, both {A, B} and {B, A} match,
     * but {A, C} does not. The array needs at least two entries.
     */
    public boolean isEqual(String[] hostIds)
    {
        if (RoseString.isEqual(hostIds[0], oneHostId))
        {
            return RoseString.isEqual(hostIds[1], otherHostId);
        }
        else if (RoseString.isEqual(hostIds[0], otherHostId))
        {
            return RoseString.isEqual(hostIds[1], oneHostId);
        }
        else
        {
            return false;
        }
    }
    
    public boolean isSingleHostGroup()
    {
        // Holds when both local ids match, as newInstance sets up for a single-host group.
        return RoseString.isEqual(this.oneHostId, this.otherHostId);
    }
    
    public boolean isIncomplete()
    {
        // Incomplete means at least one local host id is missing per RoseString.isNull; isInvalid
        // below needs both to be missing.
        return RoseString.isNull(oneHostId) || RoseString.isNull(otherHostId);
    }
    
    public boolean isInvalid()
    {
        return RoseString.isNull(oneHostId) && RoseString.isNull(otherHostId);
    }
    
    public boolean contains(String hostId)
    {
        return RoseString.isEqual(hostId, oneHostId) || RoseString.isEqual(hostId, otherHostId);
    }
    
    public boolean containsRemoteInfo()
    {
        // Both remote ids must be non-empty; newInstance and update copy the first into an empty
        // second.
        return !rmOneHostId.isEmpty() && !rmOtherHostId.isEmpty();
    }
    
    public boolean isDefaultActive()
    {
        return this.defaultActive;
    }
    
    /**
     * return value indicates whether this instance is modified
     * @param hostId
     * @return  whether this instance is modified
     */
    public boolean addHostInfo(String hostId, int modSign)
    {  
        ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            boolean added = false;
            // The mod sign only moves forward. With jobModSign 5, an incoming 7 stores 7 and
            // reports a change; an incoming 5 changes nothing.
            if (modSign > jobModSign)
            {
                jobModSign = modSign;
                added = true;
            }
            
            // Only an empty second slot is filled, and only with a host different from the first,
            // so a third host never replaces either stored one.
            if (RoseString.isNull(otherHostId) && !hostId.equals(oneHostId))
            {
                otherHostId = hostId;
                added = true;
            }
            return added;
        }
        finally
        {
            lock.unlock();
        }
    }
    
    public boolean removeHostInfo(String hostId)
    {
        ReentrantLock lock = this.lock;
        lock.lock();
        try
        {
            boolean removed = false;
            // Removing the first host shifts the second into its place. For example, removing A
            // from {A, B} leaves {B, ""}.
            if (RoseString.isEqual(hostId, oneHostId))
            {
                if (!RoseString.isEqual(oneHostId, otherHostId))
                {
                	oneHostId = otherHostId;
                	otherHostId = "";
                }
                else
                {
                	oneHostId = "";
                }
                
                removed = true;
            }
            // This runs after the shift above. Removing X from {X, X} first clears oneHostId, then
            // clears otherHostId here, leaving both empty.
            if (RoseString.isEqual(hostId, otherHostId))
            {
            	otherHostId = "";
                removed = true;
            }
            
            return removed;
        }
        finally
        {
            lock.unlock();
        }
    }
    
    public boolean update(StructGlobalPair global)
    {
        ReentrantLock lock = this.lock;
        boolean bChanged = false;
        lock.lock();
        try
        {        
            int modSign = global.getJobModSign();
            // Unlike addHostInfo, this uses >=, so an equal sign still refreshes the remote ids
            // and reports a change. For example, with 5 stored and 5 incoming, bChanged becomes
            // true.
            if (modSign >= jobModSign)
            {
                jobModSign = modSign;
                
                String[] hostIds = global.getGlobal().getGlobal().getRemoteHostId();
                rmOneHostId = hostIds[0];
                // Same rule as newInstance: an empty second remote id falls back to the first.
                rmOtherHostId = hostIds[1].isEmpty() ? hostIds[0] : hostIds[1];
                
                bChanged = true;
            }
            
            // Default-active is checked apart from the mod sign, so it updates even when the
            // incoming sign is older.
            if (defaultActive != global.getGlobal().getGlobal().isDefActive())
            {
                defaultActive = global.getGlobal().getGlobal().isDefActive();
                bChanged = true;
            }
            
            return bChanged;
        }
        finally
        {
            lock.unlock();
        }
    }
    
    public int getJobModSign()
    {
        return jobModSign;
    }
    
    public StructRsbGUID getJobGuid()
    {
        return jobGuid;
    }
    
    public StructRsbGUID getGuid()
    {
        return guid;
    }
    
    public String getOneHostId()
    {
        return oneHostId;
    }
    
    public String getOtherHostId()
    {
        return otherHostId;
    }
    
    String[] getRemoteHostIds()
    {
        // Returns a new array on each call, so writing into it leaves the fields unchanged.
        String[] hostIds = new String[2];
        hostIds[0] = rmOneHostId;
        hostIds[1] = rmOtherHostId;
        return hostIds;
    }
    
    /**
     * Returns non-empty ids in first-then-second order; a single-host group yields the same id
     * twice.
     */
    public List<String> getValidHostIds()
    {
    	List<String> list = new ArrayList<String>();
    	if (!oneHostId.isEmpty())
    	{
    		list.add(oneHostId);
    	}
    	if (!otherHostId.isEmpty())
    	{
    		list.add(otherHostId);
    	}
    	return list;
    }
    
    /**
     * Builds a config whose local host ids are this one's remote ids. It has fresh GUIDs, mod sign
     * 0, default-active false and empty remote ids.
     */
    GlobalClusterConfig virtualInstance()
    {
    	GlobalClusterConfig cfg = new GlobalClusterConfig();
    	cfg.guid = new StructRsbGUID();
    	cfg.jobGuid = new StructRsbGUID();
    	cfg.oneHostId = rmOneHostId;
    	cfg.otherHostId = rmOtherHostId;
        return cfg;
    }
    
    
    public static GlobalClusterConfig read(BufferedReader reader) throws Exception
    {
        GlobalClusterConfig cfg = new GlobalClusterConfig();
        String line = GuiConfig.ReadLine(reader);
        // Keys are matched by line prefix, and unknown lines are skipped. Keys that never appear
        // keep their field defaults, and the loop ends at end of input or right after
        // RemoteOtherHostId.
        while (null != line)
        {
            if (line.startsWith(KEY_JOB_MOD_SIGN))
            {
                cfg.jobModSign = toGlobalModSign(GuiConfig.parseLine(line));
            }
            else if (line.startsWith(KEY_CLUSTER_GUID))
            {
                cfg.guid = StructRsbGUID.newInstance(GuiConfig.parseLine(line));
            }
            else if (line.startsWith(KEY_DEFAULT_ACTIVE))
            {
            	try
            	{
            		// Only exactly 1 means true; a value that cannot be parsed leaves
            		// defaultActive false.
            		cfg.defaultActive = Integer.parseInt(GuiConfig.parseLine(line)) == 1;
            	}
            	catch (Exception e)
            	{
            	}
                
            }
            else if (line.startsWith(KEY_JOB_GUID))
            {
                cfg.jobGuid = StructRsbGUID.newInstance(GuiConfig.parseLine(line));
            }
            else if (line.startsWith(KEY_CLUSTER_ONE_HOSTID))
            {
                cfg.oneHostId = GuiConfig.parseLine(line);
            }
            else if (line.startsWith(KEY_CLUSTER_OTHER_HOSTID))
            {
                cfg.otherHostId = GuiConfig.parseLine(line);
            }
            else if (line.startsWith(KEY_REMOTE_ONE_HOSTID))
            {
                cfg.rmOneHostId = GuiConfig.parseLine(line);
            }
            else if (line.startsWith(KEY_REMOTE_OTHER_HOSTID))
            {
                cfg.rmOtherHostId = GuiConfig.parseLine(line);
                
                // rose cluster configured at last
                break;
            }
            
            line = GuiConfig.ReadLine(reader);
        }
        
        // Makes sure jobGuid is non-null when no JobGuid line was read.
        if (null == cfg.jobGuid)
        {
            cfg.jobGuid = new StructRsbGUID();
        }
        
        return cfg;
    }
    
    private static int toGlobalModSign(String value)
    {
        // Empty or non-numeric text yields 0. For example, "12" gives 12 and "x" gives 0.
        if (value.isEmpty())
        {
            return 0;
        }
        else
        {
            try
            {
                return Integer.valueOf(value);
                
            }
            catch (Exception e)
            {
                return 0;
            }
        }
    }
    
    public void write(OutputStreamWriter writer) throws IOException
    {
        // job section
        GuiConfig.writeValue(writer, KEY_JOB_MOD_SIGN, String.valueOf(jobModSign));
        GuiConfig.writeValue(writer, KEY_JOB_GUID, jobGuid.getGuidString());
        
        // global section
        GuiConfig.writeValue(writer, KEY_CLUSTER_GUID, guid.getGuidString());
        // Written as 1 or 0 to match the integer parse in read.
        GuiConfig.writeValue(writer, KEY_DEFAULT_ACTIVE, defaultActive? 1:0);
        GuiConfig.writeValue(writer, KEY_CLUSTER_ONE_HOSTID, oneHostId);
        GuiConfig.writeValue(writer, KEY_CLUSTER_OTHER_HOSTID, otherHostId);
        GuiConfig.writeValue(writer, KEY_REMOTE_ONE_HOSTID, rmOneHostId);
        // This key must stay last: read stops at it, so any key written after it would never be
        // read back.
        GuiConfig.writeValue(writer, KEY_REMOTE_OTHER_HOSTID, rmOtherHostId);
        
    }
}
