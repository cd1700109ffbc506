/*
 * Holds one heartbeat's configuration: type, priority, interval, allowed misses, two flag bytes, a
 * GUID and the host nodes it links. It is built either from a StructHbtInfoGroup reported at
 * runtime, taking the shared settings from the group's first entry and one node per distinct host,
 * or from a config file through readObject, with writeObject storing the same attributes back. The
 * private node list is itself a ConfigFileObject nested under HostNodes, and its nodes are created
 * with the enclosing heartbeat's type, so type must be set before nodes are built or read.
 */
package struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtInfo;
import rose.hbt.struct.StructHbtInfoGroup;

/**
 * <code>StructHbt</code> <p>
 * 心跳配置信息。 <p>
 * 
 * 
 */
public final class StructHbt implements ConfigFileObject {
	private byte type;// 心跳类型
	private byte priority;// 心跳优先权
	private byte interval = 5;// 心跳间隔
	private byte maxMisses = 3;// 心跳最大丢失数
	private byte hbtFlag = 0;
	private byte flag = 0;
	private StructGuid guid = null;
	private StructHbtNodeList nodes = new StructHbtNodeList();

	public StructHbt() {

	}

	/**
	 * initBase reads grp.m_list[0] unconditionally, so the group's first slot must hold an entry.
	 * For each non-null entry the local host is added once with false, and the target host is
	 * added with true unless a node for that GUID exists; three entries all targeting one host
	 * give two nodes.
	 */
	public StructHbt(StructHbtInfoGroup grp, StructGuid hostGuid) {
		initBase(grp.m_list[0], grp.hbtGuid);
		for (StructHbtInfo info : grp.m_list) {
			if (null != info) {
				if (!nodes.containsHostNode(hostGuid)) {
					StructHbtNode node = new StructHbtNode(type);
					node.initialize(info, hostGuid, false);
					nodes.nodes.add(node);
				}

				if (!nodes.containsHostNode(info.m_tgtHost)) {
					StructHbtNode node = new StructHbtNode(type);
					node.initialize(info, info.m_tgtHost, true);
					nodes.nodes.add(node);
				}
			}
		}
	}

	private void initBase(StructHbtInfo info, StructGuid guid) {
		// Copies settings only while no GUID is set, so a later call cannot overwrite them.
		if (null == this.guid) {
			this.type = info.m_type;
			this.priority = info.m_priority;
			this.interval = info.m_interval;
			this.maxMisses = info.m_maxMisses;
			this.hbtFlag = info.m_hbtFlag;
			this.guid = guid;
			this.flag = info.getFlag();
		}
	}

	/**
	 * @return the type
	 */
	public byte getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(byte type) {
		this.type = type;
	}

	/**
	 * @return the priority
	 */
	public byte getPriority() {
		return priority;
	}

	/**
	 * @param priority
	 *            the priority to set
	 */
	public void setPriority(byte priority) {
		this.priority = priority;
	}

	/**
	 * @return the interval
	 */
	public byte getInterval() {
		return interval;
	}

	/**
	 * @param interval
	 *            the interval to set
	 */
	public void setInterval(byte interval) {
		this.interval = interval;
	}

	/**
	 * @return the maxMisses
	 */
	public byte getMaxMisses() {
		return maxMisses;
	}

	/**
	 * @param maxMisses
	 *            the maxMisses to set
	 */
	public void setMaxMisses(byte maxMisses) {
		this.maxMisses = maxMisses;
	}

	/**
	 * @return the hbtFlag
	 */
	public byte getHbtFlag() {
		return hbtFlag;
	}

	/**
	 * @param hbtFlag
	 *            the hbtFlag to set
	 */
	public void setHbtFlag(byte hbtFlag) {
		this.hbtFlag = hbtFlag;
	}

	/**
	 * @return the guid
	 */
	public StructGuid getGuid() {
		return guid;
	}

	/**
	 * @param guid
	 *            the guid to set
	 */
	public void setGuid(StructGuid guid) {
		this.guid = guid;
	}

	/**
	 * @return the nodes
	 */
	public List<StructHbtNode> getNodes() {
		return nodes.nodes;
	}

	/**
	 * @param nodes
	 *            the nodes to set
	 */
	public void setNodes(List<StructHbtNode> nodes) {
		this.nodes.nodes = nodes;
	}

	/*
	 * (non-Javadoc)
	 * @see com.oblenia.config.ConfigFileObject#readObject(com.oblenia.config.ConfigFileInput)
	 */
	public int readObject(ConfigFileInput in) throws IOException {		
		this.type = in.readAttribute("Type", (byte) 0);
		this.hbtFlag = in.readAttribute("LocalFlag", (byte) 1);
		this.priority = in.readAttribute("Priority", (byte) 1);
		this.interval = in.readAttribute("Interval", (byte) 5);
		this.flag = in.readAttribute("Flag", (byte) 0);
		// Read after LocalFlag because the default depends on isLocal(): with LocalFlag absent it
		// defaults to 1, isLocal() is false and MaxMisses defaults to 5; with LocalFlag 0 the
		// default is 3.
		this.maxMisses = in.readAttribute("MaxMisses",
				(byte) (isLocal() ? 3 : 5));
		// The GUID attribute is parsed as text through StructRsbGUID and then wrapped in a
		// StructGuid, which becomes this heartbeat's key in StructHbtList.
		StructRsbGUID rsbGuid = new StructRsbGUID();
		rsbGuid.setGuidString(in.readAttribute("GUID", ""));
		this.guid = new StructGuid(rsbGuid.getGuid());
		// Returns the status of reading the HostNodes child, whose nodes take the type already
		// read above.
		return ConfigFileStreamFactory.readConfigFileObject(in, "HostNodes",
				this.nodes);
	}

	/*
	 * (non-Javadoc)
	 * @see com.oblenia.config.ConfigFileObject#writeObject(com.oblenia.config.ConfigFileOutput)
	 */
	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute("Type", this.type);
		out.writeAttribute("LocalFlag", this.hbtFlag);
		out.writeAttribute("Priority", this.priority);
		out.writeAttribute("Interval", this.interval);
		out.writeAttribute("Flag", this.flag);
		out.writeAttribute("MaxMisses", this.maxMisses);
		// guid must be set before writing, since its string form is stored.
		out.writeAttribute("GUID", this.guid.toString());
		ConfigFileStreamFactory.writeConfigFileObject(out, "HostNodes",
				this.nodes);
	}

	public boolean isLocal() {
		// Any LocalFlag other than 1 counts as local, so the readObject default of 1 marks a
		// heartbeat as non-local.
		return this.hbtFlag != 1;
	}

	public boolean isSocket() {
		return this.type == 1;
	}

	public boolean isDNat() {
		return this.flag == 1;
	}

	/**
	 * <code>StructHbtNodeList</code> <p>
	 * 心跳配置信息列表。 <p>
	 */
	private class StructHbtNodeList implements ConfigFileObject {
		private List<StructHbtNode> nodes = new ArrayList<StructHbtNode>();

		/*
		 * (non-Javadoc)
		 * com.oblenia.config.ConfigFileObject#readObject(com.oblenia.config.ConfigFileInput)
		 */
		public int readObject(ConfigFileInput in) throws IOException {
			int ret = 0;
			int cnt = in.readAttribute("Count", 0);
			// A missing or non-positive count leaves the existing nodes untouched and reports
			// success.
			if (cnt <= 0)
				return ret;
			for (int i = 0; i < cnt; i++) {
				StructHbtNode node = new StructHbtNode(type);
				ret = ConfigFileStreamFactory.readConfigFileObject(in,
						"HostNode", node);
				// A result of 0 adds the node, 501 skips it and is reset to success, and any other
				// result stops the loop and is returned; nodes read before that stay in the list.
				if (0 == ret) {
					this.nodes.add(node);
				} else if (501 == ret) {
					ret = 0;
				} else {
					break;
				}
			}
			return ret;
		}

		/**
		 * 确定某host是否已存在
		 * @param hostGuid
		 * @return
		 */
		public boolean containsHostNode(StructGuid hostGuid){
			for (StructHbtNode node : this.nodes) {
				// Matches by StructGuid.equals on each node's host GUID.
				if (node.getHostGuid().equals(hostGuid)) {
					return true;
				}
			}
			return false;
		}
		/*
		 * (non-Javadoc)
		 * com.oblenia.config.ConfigFileObject#writeObject(com.oblenia.config.ConfigFileOutput)
		 */
		public void writeObject(ConfigFileOutput out) throws IOException {
			out.writeAttribute("Count", nodes.size());
			for (StructHbtNode node : nodes) {
				ConfigFileStreamFactory.writeConfigFileObject(out, "HostNode",
						node);
			}
		}
	}
	
	/**
	 * Compares the six setting bytes only; GUID and host nodes are ignored, so two heartbeats with
	 * identical settings but different hosts compare equal.
	 */
	public boolean compareWithOutGuid(StructHbt obj){
        if (this == obj)
            return true;
        if (obj == (null))
            return false;
        if (getClass() != obj.getClass())
            return false;
        StructHbt other = obj;
        if (flag != other.flag)
            return false;
        if (hbtFlag != other.hbtFlag)
            return false;
        if (interval != other.interval)
            return false;
        if (maxMisses != other.maxMisses)
            return false;
        if (priority != other.priority)
            return false;
        if (type != other.type)
            return false;
        return true;
	}
}
