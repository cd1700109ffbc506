/*
 * Maps a group of network interface entries to a "NicGroupNode" config element: a count attribute
 * followed by that many "NicInfo" children, each parsed by StructNicInfo. Missing children are
 * skipped and count is reset to the entries kept, so a later write emits exactly the stored list.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.Vector;

public class StructConfigNicGroupNode implements ConfigFileObject {

	public static final String RES_CONFIG_NODE = "NicGroupNode";
	private static final String RES_CONFIG_COUNT = "count";
	
	private int count = 0;
	private Vector<StructNicInfo> ipList = new Vector<StructNicInfo>();
	
	@Override
	public int readObject(ConfigFileInput input) throws IOException {
		count = input.readAttribute(RES_CONFIG_COUNT, 0);
		ipList.clear();
		for(int i = 0; i < count; i++)
		{
			StructNicInfo ipAddr = new StructNicInfo();
			int ret = ConfigFileStreamFactory.readConfigFileObject(input, "NicInfo", ipAddr);
			if(0 == ret){
				ipList.add(ipAddr);
			}else if(501 == ret){
				// 节点不存在时跳过
				ret = 0;
			}else{
				// Any other nonzero code ends the read with that code. A completed read always
				// returns 0.
				return ret;
			}
		}
		
		count = ipList.size();
		
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput output) throws IOException {
		output.writeAttribute(RES_CONFIG_COUNT, count);
		for(int i = 0; i < count; i++)
		{
			ConfigFileStreamFactory.writeConfigFileObject(output, "NicInfo", ipList.get(i));
		}
	}
	
	public void setIpList( Vector<StructNicInfo> ipList ){
		// The vector is stored by reference and count is its size at this call, so writeObject
		// writes only that many entries.
		this.ipList = ipList;
		this.count = ipList.size();
	}

	public Vector<StructNicInfo> getIpList() {
		return ipList;
	}
}
