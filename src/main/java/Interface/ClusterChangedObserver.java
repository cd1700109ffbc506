/*
 * Callback that receives a StructModifyGroupName when a name is updated.
 */
package Interface;

import struct.StructModifyGroupName;

public interface ClusterChangedObserver
{
    public void clusterNameUpdatedEvent(StructModifyGroupName groupName);
}
