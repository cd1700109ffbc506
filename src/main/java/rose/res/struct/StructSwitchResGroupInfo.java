/*
 * Writes a 12-byte resource-group switch request: int from-node, int to-node, short group id, flag
 * byte and 1 pad byte. readObject consumes nothing. fromNodeId defaults to -1 and toNodeId to 0.
 * flag has no setter, so it is always written as 0.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 结构体，资源组切换信息
 */
public class StructSwitchResGroupInfo extends ResAbstractStruct
{

	// 资源组切换前所处的节点ID
	private int fromNodeId = -1;
	// 业务资源组切换到的目标节点 ID
	private int toNodeId = 0;
	// 资源组 ID
	private short resGroupId = 0;
	// 切换标志位(保留)
	private byte flag = 0;

	public void setFromNodeId(int nodeId)
	{
		fromNodeId = nodeId;
	}

	public void setToNodeId(int nodeId)
	{
		toNodeId = nodeId;
	}

	public int getFromNodeId()
	{
		return fromNodeId;
	}

	public int getToNodeId()
	{
		return toNodeId;
	}

	public void setResGroupId(short rgId)
	{
		resGroupId = rgId;
	}

	public short getResGroupId()
	{
		return resGroupId;
	}
	
	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException
	{
		out.writeInt(fromNodeId);
		out.writeInt(toNodeId);
		out.writeShort(resGroupId);
		out.writeByte(flag);
		// 写入1个字节的补齐，使数据按边界对齐
		out.writePadBytes(1);
	}

	@Override
	public void readObject(RseInputStream in, int osType) throws IOException
	{
	}

}
