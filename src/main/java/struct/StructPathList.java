package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 此结构存储为路径的列表
 * 
 */
public class StructPathList implements SocketSerializable
{

	/**
	 * The count is a single byte on the wire, and loops trust it rather than paths.size(); both
	 * must be changed together.
	 */
	private byte dwPathCount;

	/**
	 * 路径列表
	 */
	private Vector<StructPathObject> paths = new Vector<StructPathObject>();

	public StructPathList()
	{
		dwPathCount = 0;
	}

	public int sizeof(PRCCSocket sock)
	{
		int size = 8;

		// Iterates dwPathCount, so a count larger than the vector makes elementAt throw.
		for (int i = 0; i < dwPathCount; i++) {
			StructPathObject path = paths.elementAt(i);
			size += path.sizeof(sock);
		}

		return size;
	}

	public void add_a_path(StructPathObject path)
	{
		paths.add(path);
		dwPathCount++;
	}

	public void remove_a_path(String path_name)
	{
		if (null == path_name)
			return;
		// Matching ignores leading and trailing spaces in the requested name; only the last match
		// is removed.
		path_name = path_name.trim();
		int count = paths.size();
		for (int index = count - 1; index >= 0; index--) {
			StructPathObject path = paths.elementAt(index);
			if (path.isThis(path_name)) {
				paths.remove(index);
				dwPathCount--;
				break;
			}
		}
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object tag) throws Exception
	{
		out.writeByte(dwPathCount);
		// The one count byte is padded to 8 bytes before the first path.
		out.writePadBytes(7);

		for (int i = 0; i < dwPathCount; i++) {
			StructPathObject path = paths.elementAt(i);
			path.write_object(sock, out, tag);
		}

	}

	public void read_object(PRCCSocket sock, SocketInput in, Object tag) throws Exception
	{
		dwPathCount = in.readByte();
		in.skipBytes(7);

		// Paths read here are appended to any paths already held; the list is not cleared first.
		for (int i = 0; i < dwPathCount; i++) {
			StructPathObject path = new StructPathObject();
			path.read_object(sock, in, tag);
			paths.add(path);
		}
	}

	public Vector<StructPathObject> getPathsOfGroup(StructHAGroupInfo group)
	{
		StructPathObject item = null;
		Vector<StructPathObject> pathsOfGroup = new Vector<StructPathObject>();

		for (int i = 0; i < paths.size(); i++) {
			item = paths.get(i);

			if ((null != item) && (item.getPathOwnerGroup().isEqual(group.getGuid()))) {
				pathsOfGroup.add(item);
			}
		}
		return pathsOfGroup;
	}

	public Vector<StructPathObject> getPaths()
	{
		return new Vector<StructPathObject>(this.paths);
	}

	public int getPathCount()
	{
		return dwPathCount;
	}

	public void setPathCount(int pathCount)
	{
		this.dwPathCount = (byte) pathCount;
	}
	
	/**
	 * Paths are cloned one by one, but the cloned bases still share their group GUID objects.
	 */
	public StructPathList Clone() {

		StructPathList temp = new StructPathList();
		temp.dwPathCount = dwPathCount;
		for (int i = 0; i < paths.size(); i++) {
			temp.paths.add(paths.get(i).clone());
		}
		return temp;
	}
	
	/**
	 * 删除属于指定组的所有路径
	 */
	public void removeHAPaths(StructHAGroupInfo delGrp) {
		
		if( delGrp == null )return;
		
		Vector<StructPathObject> delItem = new Vector<StructPathObject>();
		for(int i=0;i<paths.size();i++){
			StructPathObject path = paths.get(i);
			if( path.getPathOwnerGroup().isEqual(delGrp.getGuid()) ){
				delItem.add(path);
			}
		}
		int before = paths.size();
		for (int i = paths.size() - 1; i >= 0; i--) {
			for (StructPathObject d : delItem) {
				if (d == paths.get(i)) {
					paths.remove(i);
					break;
				}
			}
		}
		// Lowers the count by the number actually removed, e.g. 5 paths, 2 removed, count drops by
		// 2.
		dwPathCount -= before - paths.size();
	}
}
