/*
 * Describes a target dataset decoded from the socket: fixed ids and names followed by
 * rulePathCount struct_path entries, each decoded in turn and appended to path_vct. The lookup
 * methods match it by dataset id, name or client id pair, and getPathArray hands out a copy of the
 * path list.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_target_dataset implements SocketSerializable
{

	int datasetId;
	int sourceClientId;
	int targetClientId;
	int rulePathCount;

	String srcHostID;
	String sourceName;
	String connectName;
	String datasetName;
	Vector<struct_path> path_vct = new Vector<struct_path>(0, 1);

	@Override
	public int sizeof(PRCCSocket sock)
	{
		struct_path mp;
		// Counts a fixed 48 bytes, the three names and the first rulePathCount paths; path_vct
		// must hold at least that many or elementAt throws.
		int size = 48;

		size += PRCCSocket.getUTFOutPutSize(sourceName, true);
		size += PRCCSocket.getUTFOutPutSize(connectName, true);
		size += PRCCSocket.getUTFOutPutSize(datasetName, true);

		for (int i = 0; i < rulePathCount; i++)
		{
			mp = path_vct.elementAt(i);
			size += mp.sizeof(sock);
		}

		return size;
	}

	public boolean isHATargetDataset()
	{
		if (connectName == null)
			return false;

		// True only when the connection name begins with H-, as in H-node1; a null name gives
		// false.
		return connectName.indexOf("H-") == 0;
	}

	public boolean isThis(int tgt_id)
	{
		return datasetId == tgt_id;
	}

	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception
	{
	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception
	{
		datasetId = in.readInt();
		sourceClientId = in.readInt();
		targetClientId = in.readInt();
		rulePathCount = in.readInt();

		srcHostID = in.readUTFString(16);
		sourceName = in.readIOWCString();
		connectName = in.readIOWCString();
		datasetName = in.readIOWCString();

		// Appends without clearing, so reading into the same object twice keeps the earlier paths
		// too.
		for (int i = 0; i < rulePathCount; i++)
		{
			struct_path mp = new struct_path();
			mp.read_object(sock, in, null);
			path_vct.addElement(mp);
		}
	}

	public String getTargetDatasetName()
	{
		// Example: source srv, connection c1 and dataset d give srv_c1_d.
		return sourceName + "_" + connectName + "_" + datasetName;
	}
	
	public String getSourceDatasetName()
	{
	  return datasetName; 
	}

	public Vector<struct_path> getPathArray()
	{
		// A new Vector, so callers can change the list without touching path_vct; the struct_path
		// objects are shared.
		return new Vector<struct_path>(path_vct);
	}

	public int getDatasetID()
	{
		return datasetId;
	}

	public String sourceServer()
	{
		return sourceName;
	}

	public String deriveFromDataset()
	{
		return datasetName;
	}

	public String getConnectionName()
	{
		return connectName;
	}

	@Override
	public Object clone()
	{
		struct_target_dataset copy = new struct_target_dataset();
		copy.datasetId = this.datasetId;
		copy.sourceClientId = this.sourceClientId;
		copy.targetClientId = this.targetClientId;
		copy.rulePathCount = this.rulePathCount;
		copy.sourceName = this.sourceName;
		copy.connectName = this.connectName;
		copy.datasetName = this.datasetName;
		copy.srcHostID = this.srcHostID;
		// Copies the path references, not the struct_path objects, into the clone's own Vector.
		copy.path_vct.addAll(this.path_vct);
		return copy;
	}

	public String getSourceHostID()
	{
		return srcHostID;
	}

	public boolean isThis(String ds_name)
	{
		if( ds_name == null || datasetName == null)
			return false;
		
		// Both sides are trimmed before comparing; an argument empty after trimming never matches.
		ds_name = ds_name.trim();
		if( ds_name.equals("") )
			return false;

		return ds_name.equals(datasetName.trim());
	}

	public boolean isThis(int src_cnnt_id, int tgt_cnnt_id)
	{
		return sourceClientId == src_cnnt_id && tgt_cnnt_id == targetClientId;
	}
}
