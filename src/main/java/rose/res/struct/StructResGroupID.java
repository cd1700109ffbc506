/*
 * Wraps a 2-byte resource group id, serialized as the short plus 2 pad bytes to fill 4 bytes.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResGroupID extends ResAbstractStruct
{
    /**
     * Stays -1 until a constructor, the setter or readObject supplies a value.
     */
    private short                    resGroupId = -1;
    
    public StructResGroupID()
    {
        
    }
    
    public StructResGroupID(short resGroupId)
    {
        this.resGroupId = resGroupId;
    }
    
    public void setResGroupId(short id)
    {
        resGroupId = id;
    }
    
    public short getResGroupId()
    {
        return resGroupId;
    }
    
    /**
     * 将数据写入流
     * @param out       - 写入数据到out流中
     * @param osType             - 主机类型
     * @throws IOException           - 如果I/O错误发生
     */
    @Override
    public void writeObject(RseOutputStream out, int osType) throws IOException
    {
        out.writeShort(resGroupId);
        out.writePadBytes(2);
    }
    
    @Override
    public void readObject(RseInputStream in, int osType) throws IOException
    {
        // The 2 skipped bytes are the padding that writeObject adds.
        resGroupId = in.readShort();
        in.skipBytes(2);
    }

}
