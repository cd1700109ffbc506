/*
 * Carries an IOServer together with a list of RoseObject items, both set only in the constructor;
 * the getters return the stored references.
 */
package struct.param;

import java.util.List;

import server.IOServer;

import util.RoseObject;

public class GlobalUpdatedEvent {
	private IOServer ioSrv = null;
	private List<RoseObject> itemList = null;

	public GlobalUpdatedEvent(IOServer ioSrv, List<RoseObject> itemList) {
		this.ioSrv = ioSrv;
		this.itemList = itemList;
	}

	public IOServer getIoSrv() {
		return ioSrv;
	}

	public List<RoseObject> getItemList() {
		return itemList;
	}
}
