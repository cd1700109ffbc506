/*
 * Holds the list of monitoring events returned for the get-event-list command: a count byte, three
 * padding bytes and that many event records. setEventList keeps the count in step with the list,
 * and writeObject writes exactly count items.
 */
package torritec;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class TorriTecSysResEventList extends RseAbstractStruct{
	private byte eventCnt;
	private Vector<TorriTecSysResEventItem> eventList;

	@Override
	public void readObject(RseInputStream in) throws IOException {
		eventCnt = in.readByte();
		in.skipBytes(3);

		if(eventList == null){
			eventList = new Vector<TorriTecSysResEventItem>(eventCnt);
		}
		for(int i = 0; i < eventCnt; i++){
			TorriTecSysResEventItem item = new TorriTecSysResEventItem();
			item.readObject(in);
			eventList.add(item);
		}
	}
	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(eventCnt);
		out.writePadBytes(3);

		for(int i = 0; i < eventCnt; i++){
			eventList.get(i).writeObject(out);
		}
	}
	public Vector<TorriTecSysResEventItem> getEventList() {
		return eventList;
	}
	public void setEventList(Vector<TorriTecSysResEventItem> eventList) {
		this.eventList = eventList;
		eventCnt = (byte)eventList.size();
	}

	/**
	 * The new Vector holds the same item objects, so changing an item through the copy also
	 * changes it here.
	 */
	public TorriTecSysResEventList clone()
	{
		TorriTecSysResEventList evtRet = new TorriTecSysResEventList();
		Vector<TorriTecSysResEventItem> eventList = new Vector<TorriTecSysResEventItem>(this.eventList);
		evtRet.eventCnt = this.eventCnt;
		evtRet.setEventList(eventList);
		return evtRet;
	}

	/**
	 * Matching does not depend on order: each item here must equal some item in evtInfo, and a
	 * single item there may be the match for several items here.
	 */
	public boolean compare(TorriTecSysResEventList evtInfo)
	{
		if (evtInfo.eventCnt != this.eventCnt)
			return false;

		for (int i = 0; i < eventCnt; i++)
		{
			boolean isHaseSameItem = false;
			TorriTecSysResEventItem item = eventList.get(i);
			for (int j = 0; j < evtInfo.eventCnt;j++)
			{
				TorriTecSysResEventItem compareItem = evtInfo.eventList.get(j);
				if (compareItem.equals(item))
				{
					isHaseSameItem = true;
					break;
				}
			}
			if (!isHaseSameItem)
				return false;
		}
		return true;
	}
}
