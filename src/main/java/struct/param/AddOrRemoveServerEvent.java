/*
 * Pairs an add-or-remove flag with the servers it affects; the list is stored by reference, so
 * later changes by the caller show through getRelatedServers.
 */
package struct.param;

import java.util.List;

import server.IOServer;

public class AddOrRemoveServerEvent 
{
    private boolean isRemove;
    private List<IOServer> relatedSrvs;
    
    public AddOrRemoveServerEvent(boolean isRemove, List<IOServer> relatedSrvs) 
    {
        this.isRemove = isRemove;
        this.relatedSrvs = relatedSrvs;
    }
    
    public boolean isRemove()
    {
        return isRemove;
    }
    
    public List<IOServer> getRelatedServers()
    {
        return relatedSrvs;
    }
}
