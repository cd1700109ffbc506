/*
 * Copies standby resource-group monitoring from one host to another: first the matching monitor
 * items, then every event whose conditions refer to one of them. Each step is a command sent
 * through RmSys.executeCommand, whose reply carries a status in tag_i and a payload in tag_o. The
 * method returns 0 on success or when nothing matches, and otherwise returns the first nonzero
 * status. Items already sent to the target before a failure stay there.
 */
package sylaTro;

import alnoRen.ResAlnoRen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import cylanex.ResMonHost;

import torritec.TorriTecResMonitorItem;
import torritec.TorriTecResMonitorList;
import torritec.TorriTecResSysCmd;
import torritec.TorriTecSetMonitorResult;
import torritec.TorriTecSysResCond;
import torritec.TorriTecSysResEventItem;
import torritec.TorriTecSysResEventList;

import bridaza.RmConst;
import bridaza.RmObject;
import bridaza.RmSys;

public class SylaTro  implements ResAlnoRen  {
	
	
	/**
	 * Each call returns a new instance, and the class holds no fields.
	 */
	public static ResAlnoRen getAdditionFunctionsItf() {
		return new SylaTro();
	}
	
	public int replaceStandbyResm(String resmNamePrefix, ResMonHost fromServer, ResMonHost toServer)  {
		int errNo = 0;
		RmObject out = null;
		TorriTecResSysCmd cmd = null;
		// monitor item list
		TorriTecResMonitorList monitorList = null;
		TorriTecSetMonitorResult resultStruct = null;
		ArrayList<TorriTecResMonitorItem> matchMonitorItemArray = new ArrayList<TorriTecResMonitorItem>();
		// event list
		TorriTecSysResEventList evtList = null;
		ArrayList<TorriTecSysResEventItem> matchEvtItemArray = new ArrayList<TorriTecSysResEventItem>();
		
		// get source server monitor list
		cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_MONITOR_LIST,	null);
		out = RmSys.executeCommand(fromServer, cmd);
		if (out.tag_i != 0) {
			// something wrong, break process
			return out.tag_i;
		}
		monitorList = (TorriTecResMonitorList)out.tag_o;
		ArrayList<TorriTecResMonitorItem> monitoeItemArray = monitorList.getMonitorItemList();
		// A monitor item is picked when it has the resource-group type and its private data begins
		// with the prefix. For example, prefix "stby" picks "stby_grp1" but not "grp_stby", and an
		// empty prefix picks every resource-group item.
		for (TorriTecResMonitorItem monitorItem : monitoeItemArray) {
			// monitor type 5: resource group
			if (monitorItem.getMonitorType() == RmConst.SYSTEM_RES_TYPE_RES_RESM && 
				monitorItem.getPrivateData().startsWith(resmNamePrefix)) {
				matchMonitorItemArray.add(monitorItem);
			}
		}
		if (matchMonitorItemArray.size() == 0) {
			// standy is not exist, don't need replace it, just return
			return 0;
		}
		
		// copy monitor to destination server
		for (TorriTecResMonitorItem monitorItem : matchMonitorItemArray) {
			// These are the objects from the fetched source list, changed in place and sent one at
			// a time in list order.
			monitorItem.setIsNew(true);
			cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_SET_MONITOR_ITEM, monitorItem);
			out = RmSys.executeCommand(toServer, cmd);
			errNo = out.tag_i;
			// A nonzero transport error or a nonzero result inside a successful reply stops the
			// copy.
			if (errNo == 0) {
				resultStruct = (TorriTecSetMonitorResult)out.tag_o;
				errNo = resultStruct.getResult();
				if(errNo != 0) {
					return errNo;
				}
			} else {
				return errNo;
			}
		}
		
		// get source server event list
		cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_EVENT_LIST,	null);
		out = RmSys.executeCommand(fromServer, cmd);
		if (out.tag_i != 0) {
			// something wrong, break process
			return out.tag_i;
		}
		
		// check which event use the monitor item
		evtList = (TorriTecSysResEventList)out.tag_o;
		Vector<TorriTecSysResEventItem> evtVec = evtList.getEventList();
		boolean isMatch = false;
		// An event matches when any of its conditions has a GUID whose content equals, by
		// Arrays.equals, the GUID of a copied item. The two breaks stop at the first hit, so each
		// event is added at most once.
		for (TorriTecSysResEventItem evtItem : evtVec) {
			isMatch = false;
			Vector<TorriTecSysResCond> condList = evtItem.getCondList();
			for (TorriTecSysResCond cond : condList) {
				for (TorriTecResMonitorItem monitorItem : matchMonitorItemArray) {
					if (Arrays.equals(monitorItem.getGuid(), cond.getGuid())) {
						isMatch = true;
						break;
					}
				}
				if (isMatch) {
					break;
				}
			}
			if (isMatch) {
				matchEvtItemArray.add(evtItem);
			}
		}
		
		// Events are sent only after every monitor item has been set on the target, and the first
		// nonzero status ends the loop.
		for (TorriTecSysResEventItem evtItem : matchEvtItemArray) {
			evtItem.setIsNew(true);
			cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_SET_EVENT_ITEM, evtItem);
			out = RmSys.executeCommand(toServer, cmd);
			if(out.tag_i != 0) {
				return out.tag_i;
			}
		}
		return 0;
	}

}
