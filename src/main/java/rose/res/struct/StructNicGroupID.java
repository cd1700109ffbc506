/*
 * Wraps a single NIC group GUID so that it can be exchanged on its own through the Rse streams;
 * reading and writing both delegate wholly to the GUID's binary format.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructNicGroupID  extends ResAbstractStruct{
   private  StructRsbGUID nicGroupId = new StructRsbGUID();
    public  void setNicGroupId(StructRsbGUID groupId) {
        nicGroupId = groupId;
    }

    public  StructRsbGUID  getNicGroupId() {
        return  nicGroupId;
    }

    public void writeObject(RseOutputStream out, int osType) throws IOException {

        nicGroupId.writeObject(out, osType) ;
    }

    public void readObject(RseInputStream in, int osType) throws IOException {

       // Reads into the current GUID object in place.
       nicGroupId.readObject(in, osType) ;
    }
}
