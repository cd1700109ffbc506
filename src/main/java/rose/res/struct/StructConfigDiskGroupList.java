/*
 * Reads and writes the "DiskGroupList" config element: a count attribute followed by that many
 * "DiskGroup" children, each parsed by StructConfigDiskGroup. Missing children are skipped and
 * count is reset to the number actually read, so a later write emits exactly the stored groups.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Vector;

public class StructConfigDiskGroupList implements ConfigFileObject {

	public static final String RES_CONFIG_NODE = "DiskGroupList";
	public static final String RES_CONFIG_COUNT = "count";
	
	private int count = 0;
	private Vector<StructConfigDiskGroup> vecDiskGroup = new Vector<StructConfigDiskGroup>();
	
	@Override
	public int readObject(ConfigFileInput input) throws IOException {
		int ret = 0;
		
		// Read as int so that any group count is kept whole.
		count = input.readAttribute(RES_CONFIG_COUNT, 0);
		// Cleared on each read so the vector holds only this read's groups.
		vecDiskGroup.clear();
		for(int i = 0; i < count; i++)
		{
			StructConfigDiskGroup diskGroup = new StructConfigDiskGroup();
			ret = ConfigFileStreamFactory.readConfigFileObject(input, StructConfigDiskGroup.RES_CONFIG_NODE, diskGroup);
			if(ret == 0){
				vecDiskGroup.add(diskGroup);
			}else if(501 == ret){
				// 节点不存在时跳过
				ret = 0;
			}else{
				// Any other nonzero code ends the read at once and is returned to the caller.
				return ret;
			}
		}
		count = vecDiskGroup.size();
		return ret;
	}

	@Override
	public void writeObject(ConfigFileOutput output) throws IOException {
		output.writeAttribute(RES_CONFIG_COUNT, count);
		for(int i = 0; i < count; i++)
		{
			ConfigFileStreamFactory.writeConfigFileObject(output, StructConfigDiskGroup.RES_CONFIG_NODE, vecDiskGroup.get(i));
		}
	}
	
	public void setVecDiskGroup( Vector<StructConfigDiskGroup> vecDiskGroup ){
		this.vecDiskGroup = vecDiskGroup;
		// The vector is held by reference and count is its size at this call, so entries added to
		// it later are not written.
		this.count = vecDiskGroup.size();
	}
	
	public int getDiskGroupCnt()
	{
		return count;
	}
	
	public StructConfigDiskGroup getDiskGroup(int i) 
	{
		// Vector.get throws ArrayIndexOutOfBoundsException for any i outside 0 to size-1.
		return vecDiskGroup.get(i);
	}
}
