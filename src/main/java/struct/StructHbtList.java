/*
 * Collects heartbeat configurations in two separate stores: a list filled by addStructHbt and a
 * map keyed by heartbeat GUID filled by addStructHbtInfo and readObject. getStructHbts and
 * removeHbt use the list whenever it has entries and fall back to the map otherwise, while
 * writeObject saves only the map, as a Count attribute plus one Heartbeat element per entry.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtInfoGroup;
import rose.hbt.struct.StructHbtInfoGroupList;

/**
 * <code>StructHbtList</code> <p>
 * 心跳配置信息列表。 <p>
 * 
 * 
 */
public final class StructHbtList implements ConfigFileObject {
	private HashMap<StructGuid, StructHbt> infos = new HashMap<StructGuid, StructHbt>();
	private List<StructHbt> infoList = new Vector<StructHbt>();

	public StructHbtList() {
	}

	public boolean isEmpty() {
		return infoList.isEmpty() && infos.isEmpty();
	}

	public List<StructHbt> getStructHbtList() {
		return infoList;
	}

	public List<StructHbt> getStructHbts() {
		// Returns the live list when it is non-empty; otherwise it returns a new list built from
		// the map values, so adding to or removing from that list does not change the map.
		if (infoList.size() > 0)
			return infoList;
		List<StructHbt> list = new ArrayList<StructHbt>();
		Iterator<Map.Entry<StructGuid, StructHbt>> iter = infos.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<StructGuid, StructHbt> entry = iter.next();
			list.add(entry.getValue());
		}
		return list;
	}

	public void removeHbt(StructGuid guid, StructHbt hbt) {
		if (infoList.size() > 0)
			infoList.remove(hbt);
		else
			infos.remove(guid);
	}

	public void addStructHbt(StructHbt hbt) {
		infoList.add(hbt);
	}

	public void addStructHbtInfo(StructHbtInfoGroupList hbtInfos,
			StructGuid hostGuid) {
		for (StructHbtInfoGroup hbtInfo : hbtInfos.grpList) {
			// Groups whose GUID is already present or whose m_count is 0 are skipped, so the first
			// group seen for a GUID wins.
			if (!infos.containsKey(hbtInfo.hbtGuid)
					&& (0 != hbtInfo.m_count)) {
				StructHbt hbt = new StructHbt(hbtInfo, hostGuid);
				infos.put(hbtInfo.hbtGuid, hbt);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.oblenia.config.ConfigFileObject#readObject(com.oblenia.config.ConfigFileInput)
	 */
	public int readObject(ConfigFileInput in) throws IOException {
		int ret = 0;
		int cnt = in.readAttribute("Count", 0);
		if (cnt <= 0)
			return ret;
		// The map is cleared only once a positive count is found, so an empty or missing Count
		// keeps earlier entries.
		infos.clear();
		for (int i = 0; i < cnt; i++) {
			StructHbt info = new StructHbt();
			ret = ConfigFileStreamFactory.readConfigFileObject(in,
					"Heartbeat", info);
			// An entry with a GUID already read overwrites the earlier one. A result of 501 skips
			// the entry and counts as success, and any other result stops reading; entries read
			// before that are kept.
			if (0 == ret) {
				infos.put(info.getGuid(), info);
			} else if (501 == ret) {
				ret = 0;
			} else {
				break;
			}
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * @see com.oblenia.config.ConfigFileObject#writeObject(com.oblenia.config.ConfigFileOutput)
	 */
	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute("Count", infos.size());
		Iterator<Map.Entry<StructGuid, StructHbt>> iter = infos.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<StructGuid, StructHbt> entry = iter.next();
			ConfigFileStreamFactory.writeConfigFileObject(out, "Heartbeat",
					entry.getValue());
		}
	}
}
