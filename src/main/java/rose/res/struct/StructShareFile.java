/*
 * Reads a share's name and path from a stream as two 16-bit lengths followed by two ANSI strings
 * of those lengths; writeObject sends nothing. initData sets only the strings and leaves the
 * stored lengths unchanged.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 
 * 结构体，共享文件信息
 * 
 *
 */
public class StructShareFile extends ResAbstractStruct
{
	private short shareNameLen = 0;
	private short sharePathLen = 0;
	private String shareName = null;
	private String sharePath = null;

	public StructShareFile() {

	}
	
	public void initData(String name, String path)
	{
		shareName = name;
		sharePath = path;
	}
	
	
	public String getShareName()
	{
		return shareName;
	}
	
	
	public String getSharePath()
	{
		return sharePath;
	}

	
	@Override
	public String toString() {
		return shareName + "(" + sharePath + ")";
	}
	

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException {
	}

	/**
	 * Both lengths are read before either string, so the stream layout is lenName, lenPath, name,
	 * path.
	 */
	@Override
	public void readObject(RseInputStream in, int osType) throws IOException {
		shareNameLen = in.readShort();
		sharePathLen = in.readShort();
		
		shareName = in.readAnsiString(shareNameLen);
		sharePath = in.readAnsiString(sharePathLen);
	}
}
