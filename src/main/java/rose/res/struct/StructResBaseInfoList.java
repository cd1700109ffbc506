/*
 * Keeps the resource records of one group in a sorted vector in which no two records share an id.
 * Insertions from readObject, setResInfoList and modifyResourceBaseInfo go through
 * addResourceBaseInfo, which drops duplicate ids and places the record by level, then
 * getTypeLevel, then id; modify removes and reinserts, so a changed record moves to its new place.
 * resCount tracks the vector size, and the methods that synchronize share the lock object.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResBaseInfoList extends ResAbstractStruct {
	
	//包含的资源基础信息列表定义
	private int resCount = 0; //该组中资源的数量
	private Vector<StructResBaseInfo> vecResInfoList = new Vector<StructResBaseInfo>();
	/**
	 * Guards vecResInfoList and resCount; addResourceBaseInfo calls findResource while holding it,
	 * which works because Java monitors are reentrant.
	 */
	Object lock = new Object();
	private StructRsbGUID mResGroupID;

	public StructResBaseInfoList() {
	}

	@Override
	public void readObject(RseInputStream iStream, int osType) throws IOException {
		StructResBaseInfo mResInfo = null;
		// One unsigned count byte, so at most 255 records; the next three bytes are skipped before
		// the first record.
		int count = iStream.readUnsignedByte();
		iStream.skipBytes(3);
		for (int i = 0; i < count; i++){
			mResInfo = new StructResBaseInfo();
			mResInfo.readObject(iStream, osType);
			// Duplicate ids within the stream are dropped here, keeping the first one read.
			addResourceBaseInfo(mResInfo);
		}	
	}
	
	@Override
	public void writeObject(RseOutputStream oStream, int osType) throws IOException {
	}

	/**
	 * Records are inserted one by one, so the given order is not kept and duplicate ids are
	 * dropped; null leaves the list empty.
	 */
	public void setResInfoList(Vector<StructResBaseInfo> resInfoList) {
		this.vecResInfoList.clear();
		this.resCount = 0;
		if (resInfoList == null) {
			return;
		}
		for (StructResBaseInfo res : resInfoList) {
			addResourceBaseInfo(res);
		}
	}
	
	public Vector<StructResBaseInfo> getResInfoList() {
		synchronized (lock) {
			// Returns a copy of the vector, but the records in it are the same objects.
			return new Vector<StructResBaseInfo>(vecResInfoList);
		}
	}
	
	public int getResBaseCount() {
		synchronized (lock) {
			return resCount;
		}
	}
	
	public Vector<String> getAllResourceList() {
		StructResBaseInfo item = null;
		Vector<String> vecResource = new  Vector<String>();
		synchronized (lock) {
			for (int i = 0; i < vecResInfoList.size(); i++) {
				item = vecResInfoList.get(i);
				vecResource.add(item.getResourceName());
			}
		}
		return vecResource;
	}
	
	public StructResBaseInfo getResBaseInfo(int resId) {
		StructResBaseInfo item = null;
		synchronized (lock) {
			for (int i = 0; i < resCount; i++) {
				item = vecResInfoList.get(i);
				if (item.isThis(resId)) {
					return item;
				}
			}
			
		}
		return null;
	}
	
	public StructResBaseInfo getResBaseInfoIndex(int index) {
		synchronized (lock) {
			return vecResInfoList.get(index);
		}
	}
	
	public void addResourceBaseInfo(StructResBaseInfo resourceInfo) {
		synchronized (lock) {
			StructResBaseInfo resource =  findResource(resourceInfo.getResourceId());
			if (resource == null) {
				resCount++;
				vecResInfoList.insertElementAt(resourceInfo, getInsertIndex(resourceInfo));
			}
		}
	}
	
	/**
	 * Returns the position of the first existing record that sorts after the new one, or the size
	 * to append. Example: with entries (level 0, type 1, id 5) and (0, 3, 2), a new (0, 3, 1)
	 * passes the first and stops at the second, giving index 1.
	 */
	private int getInsertIndex(StructResBaseInfo resourceInfo) {
		StructResBaseInfo res = null;
		int level = resourceInfo.getLevel();
		int typeLevel = resourceInfo.getTypeLevel();
		int index = vecResInfoList.size();
		for (int i = 0; i < vecResInfoList.size(); i++) {
			res = vecResInfoList.get(i);
			if (res.getLevel() > level) {
				index = i;
				break;
			} else if (res.getLevel() == level) {
				if (res.getTypeLevel() > typeLevel) {
					index = i;
					break;
				} else if (res.getTypeLevel() == typeLevel) {
					if (res.getResourceId() > resourceInfo.getResourceId()) {
						index = i;
						break;
					}
				}
			}
		}
		return index;
	}

	public boolean deleteResourceBaseInfo(int resId) {
		synchronized (lock) {
			StructResBaseInfo resource =  findResource(resId);
			if (resource != null) {
				vecResInfoList.remove(resource);
				resCount--;
				return true;
			}
			return false;
		}
	}
	
	public boolean modifyResourceBaseInfo(StructResBaseInfo resourceInfo) {
		synchronized (lock) {
			// An absent id returns false and adds nothing; otherwise the reinsert places the
			// record by its new level and type.
			StructResBaseInfo resource =  findResource(resourceInfo.getResourceId());
			if (resource != null) {
				vecResInfoList.remove(resource);
				resCount--;
				addResourceBaseInfo(resourceInfo);
				return true;
			}
			return false;
		}
	}
	
	public StructResBaseInfo findResource(int resId) {
		synchronized (lock) {
			if (vecResInfoList == null || vecResInfoList.size() == 0) {
			} else {
				StructResBaseInfo resource = null;
				for (int i = 0; i< vecResInfoList.size(); i++) {
					resource = vecResInfoList.get(i);
					if (resource.getResourceId() == resId) {
						return resource;
					}
				}
			}
			return null;
		}
	}
	
	public StructRsbGUID getResGroupID() {
		return mResGroupID;
	}
	
	public void setResGroupID(StructRsbGUID groupID) {
		mResGroupID = groupID;
	}
}
