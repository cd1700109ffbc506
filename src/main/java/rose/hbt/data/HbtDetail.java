/*
 * Adapts one host's heartbeat definitions to the InterfaceHbtDetail tree. The root is the vector
 * of HbtNetDetail entries that HbtData builds for a flag and a host list. Each entry becomes a net
 * node with seven property leaves. Nodes are new HbtObject wrappers: tag_l marks the level, tag_i
 * the property index, tag_o the label or wrapped detail, tag_s the value text and tag_c the value
 * color. The icon, name, value and color getters only read these tags.
 */
package rose.hbt.data;

import java.awt.Color;
import java.util.Vector;

import javax.swing.Icon;

import rose.base.InterfaceHbtDetail;
import rose.base.InterfaceHbtHost;
import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtInfo;
import rose.hbt.struct.StructHbtStatus;
import rose.hbt.struct.StructHbtStatusGroupList;
import rose.hbt.util.HbtImages;
import rose.hbt.util.HbtLanguage;
import rose.hbt.util.HbtObject;

public class HbtDetail implements InterfaceHbtDetail
{
	/**
	 * Values stored in HbtObject.tag_l to tell net nodes from property leaves.
	 */
	private static final int HBT_INFO_NODE_TYPE_NET = 0;
	private static final int HBT_INFO_NODE_TYPE_PROPERTY = 1;

	/**
	 * Property indexes 0 to 6; each is both the child index under a net node and the value kept in
	 * tag_i.
	 */
	private static final int HBT_INFO_STATUS = 0;
	private static final int HBT_INFO_TYPE = 1;
	private static final int HBT_INFO_PRIORITY = 2;
	private static final int HBT_INFO_INTERVAL = 3;
	private static final int HBT_INFO_MISSCNT = 4;
	private static final int HBT_INFO_HOST_FIRST = 5;
	private static final int HBT_INFO_HOST_SECOND = 6;
	
	private Vector<HbtNetDetail> list = new Vector<HbtNetDetail>();
	public HbtDetail(int hbtFlag, InterfaceHbtHost host,Vector<InterfaceHbtHost> hostList)
	{
		// The host's data must be an HbtData, or this cast fails.
		HbtData hbtData = (HbtData)host.getHbtData();
		list = hbtData.getHbtDetailList(hbtFlag,hostList);
	}
	
	public Object getRoot()
	{
		return list;
	}
	
	public int getChildCnt(Object parent)
	{
		if(parent instanceof Vector)
			return ((Vector)parent).size();
		if(parent instanceof HbtObject)
		{
			HbtObject hbtObject = (HbtObject) parent;
			switch((int)hbtObject.tag_l)
			{
			case HBT_INFO_NODE_TYPE_NET:
	        	// Matches the seven property indexes, HBT_INFO_STATUS through
	        	// HBT_INFO_HOST_SECOND.
	        	return 7;
	        case HBT_INFO_NODE_TYPE_PROPERTY:
	        	return 0;
			}
		}
		// Leaves, unknown objects and unrecognized levels have no children.
		return 0;
	}
	
	public Object getChildren(Object parent, int index)
	{
		// tag_l starts at -1, so a parent that is neither the root vector nor a net node gives a
		// node with no children and no icon.
		HbtObject obj = new HbtObject("",-1);
		obj.tag_l = -1;
		if(parent instanceof Vector)
		{
			obj.tag_l = HBT_INFO_NODE_TYPE_NET;
			obj.tag_o = ((Vector)parent).get(index);
			obj.tag_s = "";
		}
		else if(parent instanceof HbtObject && ((HbtObject)parent).tag_l == HBT_INFO_NODE_TYPE_NET )
		{
			obj.tag_l = HBT_INFO_NODE_TYPE_PROPERTY;
			obj.tag_i = index;
			HbtNetDetail detail = (HbtNetDetail)((HbtObject)parent).tag_o;
			StructHbtInfo hbtInfo = detail.getHbtInfo();
			switch(index)
			{
			case HBT_INFO_STATUS:
				obj.tag_o = HbtLanguage.hbtStatus;
				// The status is looked up in the local host's status list by group guid and target
				// host. With no list or no entry, the text is Unknow and state stays 0.
				StructHbtStatus status = getHbtStatus(detail.getLocalHost(),hbtInfo.getGroupGuid(),hbtInfo.m_tgtHost);
				int state = 0;
				if(null != status)
				{
					state = status.getStatus();
					obj.tag_s = status.toString();
				}
				else
				{
					obj.tag_s = "Unknow";
				}
				// node status codes reported by the heartbeat service
				switch(state)
				{
					// 1 and 256 show green; 8, 16, 2048 and 4096 show red; anything else,
					// including the 0 used when no status is found, shows gray.
					case 1:
					case 256:
						obj.tag_c = Color.GREEN;
						break;
					case 8:
					case 16:
					case 2048:
					case 4096:
						obj.tag_c = Color.RED;
						break;
					default:
						obj.tag_c = Color.GRAY;
				}
				break;
			case HBT_INFO_TYPE:
				obj.tag_o = HbtLanguage.hbtType;
				obj.tag_s = hbtInfo.getHbtTypeString();
				break;
			case HBT_INFO_PRIORITY:
				obj.tag_o = HbtLanguage.hbtPriority;
				obj.tag_s = hbtInfo.m_priority+"";
				break;
			case HBT_INFO_INTERVAL:
				obj.tag_o = HbtLanguage.hbtInterval;
				obj.tag_s = hbtInfo.m_interval+"";
				break;
			case HBT_INFO_MISSCNT:
				obj.tag_o = HbtLanguage.hbtMaxMisses;
				obj.tag_s = hbtInfo.m_maxMisses+"";
				break;
			case HBT_INFO_HOST_FIRST:
			{
				// The two host rows are ordered by host name, and each row shows the side of the
				// definition that belongs to that host.
				InterfaceHbtHost host = detail.getFirstHost();
				obj.tag_o = host.getHostName();
				obj.tag_s = detail.getDetailInfo(host);
				
			}
				break;
			case HBT_INFO_HOST_SECOND:
			{
				InterfaceHbtHost host = detail.getSecondHost();
				obj.tag_o = host.getHostName();
				obj.tag_s = detail.getDetailInfo(host);
			}
				break;
			}
		}
		return obj;
	}
	
	private StructHbtStatus  getHbtStatus(InterfaceHbtHost host,StructGuid hbtGuid,StructGuid tgtHost)
	{
		// Returns null when the host's status list has not been loaded.
		HbtData data = (HbtData)host.getHbtData();
		StructHbtStatusGroupList statusGroupList = data.getHbtStatusGroupList();
		if ( statusGroupList != null)
			return statusGroupList.getHbtStatus(tgtHost, hbtGuid);
		return null;
	}
	
	public Icon getIcon(Object obj)
	{
		if(obj instanceof HbtObject)
		{
			HbtObject hbtObject = (HbtObject) obj;
			switch((int)hbtObject.tag_l)
			{
	          case HBT_INFO_NODE_TYPE_NET:
	        	  return HbtImages.opt_icon_view_detail_hbt;
	          case HBT_INFO_NODE_TYPE_PROPERTY:
	        	  switch(hbtObject.tag_i)
	        	  {
	        	  case HBT_INFO_STATUS:
	        		  return HbtImages.opt_icon_view_detail_hbt_status;
	        	  case HBT_INFO_TYPE:
	        		  return HbtImages.opt_icon_view_detail_hbt_type;
	        	  case HBT_INFO_PRIORITY:
	        		  return HbtImages.opt_icon_view_detail_hbt_prority;
	        	  case HBT_INFO_INTERVAL:
	        		  return HbtImages.opt_icon_view_detail_hbt_interval;
	        	  case HBT_INFO_MISSCNT:
	        		  return HbtImages.opt_icon_view_detail_hbt_max_miss_cnt;
	        	  case HBT_INFO_HOST_FIRST:
	        	  case HBT_INFO_HOST_SECOND:
	        		  return HbtImages.opt_icon_view_detail_hbt_server;
	        	  }
			}
		}
		return null;
	}
	
	public Object getName(Object obj)
	{
		if(obj instanceof HbtObject)
			return ((HbtObject)obj).tag_o;
		return "";
	}
	
	public Object getValue(Object obj)
	{
		if(obj instanceof HbtObject)
			return ((HbtObject)obj).tag_s;
		return "";
	}
	
	public Object isShow(Object obj)
	{
		// Only the root vector is hidden; every other object, net nodes included, reports true.
		if(obj instanceof Vector)
			return false;
		return true;
	}
	
	public Color getValueColor(Object obj)
	{
		if(obj instanceof HbtObject)
			return ((HbtObject)obj).tag_c;
		return null;
	}

}
