/*
 * Combo box offering job orders 1 to 16. In the SunYard OEM case with a group, orders already used
 * in that group on any listed server are left out. update removes the existing items before
 * rebuilding, but setIOServerList and the constructor add to whatever items are already there.
 */
package util;

import java.util.List;

import javax.swing.JComboBox;

import server.IOServer;

import sys.RoseConst;
import sys.RoseSys;

public class RoseJobPriorityComBox extends JComboBox<Integer> {
	private static final long serialVersionUID = 1L;

	public RoseJobPriorityComBox() {
	}

	public RoseJobPriorityComBox(List<IOServer> iosvList, String grpGuid, boolean modJob, int jobOrder) {
		init__(iosvList, grpGuid, modJob, jobOrder);
	}

	private void init__(List<IOServer> iosvList, String grpGuid, boolean modJob, int jobOrder) {
		if (null != grpGuid && RoseConst.isOemSunYard) {
			boolean jobOrderVaild = false;
			int maxOrder = -1;
			// An order counts as taken if any server reports it for the group. A taken order stays
			// selectable only when modifying a job that already holds it. maxOrder ends as the
			// highest taken order that was not added, or -1 if there is none.
			for (int i = 1; i < 17; ++i) {
				boolean isOrderExsit = false;
				for (IOServer elem : iosvList) {
					if (RoseSys.isJobOrderExsit(i, elem, grpGuid)) {
						isOrderExsit = true;
					}
				}
				if (!isOrderExsit) {
					if (i == jobOrder) {
						jobOrderVaild = true;
					}
					addItem(i);
				} else if ((modJob) && (i == jobOrder)) {
					addItem(i);
				} else {
					maxOrder = i;
				}
			}
			// With jobOrder 0, a suggestion is made three past the highest taken order, capped at
			// 16. Example: taken 1 to 5 gives 8, and none taken gives 2. If that value was not
			// added, the non-editable JComboBox leaves the selection unchanged.
			if (0 == jobOrder) {
				if (16 == maxOrder) {
					setSelectedItem(null);
				} else {
					maxOrder += 3;
					setSelectedItem(maxOrder <= 16 ? maxOrder : 16);
				}
			} else if ((!modJob) && (!jobOrderVaild)) {
				setSelectedItem(null);
			} else {
				setSelectedItem(jobOrder);
			}
		} else {
			for (int i = 1; i < 17; ++i) {
				addItem(i);
			}
			setSelectedItem(-1 != jobOrder ? jobOrder : 3);
		}
	}

	public void setIOServerList(List<IOServer> iosvList, String grpGuid, boolean modJob, int jobOrder) {
		init__(iosvList, grpGuid, modJob, jobOrder);
	}

	public void update(List<IOServer> iosvList, String grpGuid, boolean modJob, int jobOrder) {
		removeAllItems();
		init__(iosvList, grpGuid, modJob, jobOrder);
	}
}
