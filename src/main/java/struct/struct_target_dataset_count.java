/*
 * Decodes a count, a reserved int and then that many struct_target_dataset records into a Vector;
 * getTargetDatasetArray hands out a copy of that Vector.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_target_dataset_count implements SocketSerializable
{
  int datasetCount;
  int reserved;
  
  Vector<struct_target_dataset> vector = new Vector<struct_target_dataset>(0, 1);
  
  @Override
  public int sizeof(PRCCSocket sock)
  {
    int size = 8;
    
    struct_target_dataset tgt;
    // Adds the sizes of the first datasetCount entries to the 8-byte header; the vector must hold
    // that many.
    for(int i = 0; i < datasetCount; i++ )
    {
      tgt = vector.elementAt(i);
      size += tgt.sizeof(sock);
    }

    return size;
  }
  
  @Override
  public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
      throws Exception
  {  
  }
  
  @Override
  public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
      throws Exception
  {
    datasetCount = in.readInt();
    reserved = in.readInt();
 
    // A count of zero or below reads no records.
    for ( int i = 0; i < datasetCount; i++ )
    {
      struct_target_dataset td = new struct_target_dataset();
      td.read_object( sock, in, null );
      vector.addElement(td);
    }    
  }  
  
  public Vector<struct_target_dataset> getTargetDatasetArray()
  {
    return new Vector<struct_target_dataset>(vector);
  }
}
