/*
 * Wraps a single int node id, -1 until set, that is read and written as one 4-byte int. Unlike the
 * other structs here, it extends RseAbstractStruct, and its stream methods take no encode
 * argument.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class StructNodeID extends RseAbstractStruct
{

	int	nodeId	= -1;

	public StructNodeID()
	{
	}

	public StructNodeID(int nodeId)
	{
		this.nodeId = nodeId;
	}

	public int getNodeId()
	{
		return nodeId;
	}

	public void setNodeId(int nodeId)
	{
		this.nodeId = nodeId;
	}

	public boolean isThis(int nodeId)
	{
		return this.nodeId == nodeId;
	}

	public boolean compare(StructNodeID item)
	{
		// A null argument is never equal; otherwise only the ids are compared.
		if (item == null)
		{
			return false;
		}
		if (item.nodeId != this.nodeId)
		{
			return false;
		}
		return true;
	}

	public void readObject(RseInputStream in) throws IOException
	{
		
		nodeId = in.readInt();
	}

	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeInt(nodeId);
	}

}
