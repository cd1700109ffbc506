/*
 * Shows a checkbox list of the other resources that the edited resource can depend on, plus
 * restart options, and copies that choice to and from a StructResBase. Each list entry is a
 * ResObject whose tag_o holds the StructResBaseInfo and whose tag_b holds the checked state. A
 * mouse press inside the checkbox strip or the space key flips tag_b, and every read of the
 * selection walks the model for entries with tag_b set. Callers must call initialize before
 * initResFromStruct, because that call fills the list. validateDependRes then checks the selection
 * against the dependency graph built from the same StructResBaseInfoList.
 */
package rose.res.panel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import rose.res.extend.scrollPane.ResScrollPaneClass;
import rose.res.render.ResRenderResourceList;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResID;
import rose.res.struct.StructResIpData;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelResourceDepend extends JPanel {

	private static final long serialVersionUID = 1L;

	ResScrollPaneClass spnlDepend = new ResScrollPaneClass();

	/**
	 * Shows listMode through listRender; only one row can be highlighted, while any number of rows
	 * can be checked.
	 */
	JList listResource = (JList) ResComponentFactory
			.getComponent(JList.class);
	JCheckBox cbRestartDepend = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	JCheckBox cbRestartOther = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);

	/**
	 * Holds only ResObject entries, and each entry's tag_o is a StructResBaseInfo; the casts
	 * elsewhere rely on this.
	 */
	DefaultListModel listMode = new DefaultListModel();

	ResRenderResourceList listRender = new ResRenderResourceList();

	TitledBorder tbDepend;

	StructResBaseInfoList mResInfoList = null;

	/**
	 * Stays -1 until initialize runs; 0 and 3 select the special branches in initialize,
	 * saveResToStruct, validateDependRes and the restart-checkbox logic.
	 */
	int mResType = -1;
	/**
	 * Is set only by initResFromStruct, so -1 means a new resource and skips the
	 * reverse-dependency check in validateDependRes.
	 */
	int resId = -1;

	/**
	 * isModify becomes true in initResFromStruct; oldDependId keeps the id of the last depend
	 * entry matched there, which lets validation skip the inactive-IP warning when an alias keeps
	 * its old IP.
	 */
	private boolean isModify = false;
	private int oldDependId = -1;

	public ResPanelResourceDepend() {
		putComponent();
		addListener();
	}

	private void putComponent() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.installMutiLauguage();
		listResource.setCellRenderer(listRender);
		listResource.setModel(listMode);
		listResource.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		listResource.setFixedCellHeight(22);

		// Toggling happens on press here; the separate click listener added in addListener updates
		// the restart checkbox afterwards, so it sees the new checked state.
		listResource.addMouseListener(new SymMouseListener());
		listResource.addKeyListener(new SymKeyListener());
	}

	private void jbInit() throws Exception {
		tbDepend = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), "Depend Resource");
		tbDepend.setTitleFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		this.setLayout(new GridBagLayout());
		this.setBorder(tbDepend);
		spnlDepend.getViewport().add(listResource, null);
		this.add(spnlDepend, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(cbRestartDepend, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		// The second checkbox is only laid out when the product supports it, and only then read or
		// written in initResFromStruct and saveResToStruct.
		if (ResProduct.isSupportRestartOther()) {
			this.add(cbRestartOther, new GridBagConstraints(0, 2, 1, 1, 1.0,
					0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}

	}

	private void addListener() {
		listResource.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				adjustcbRestartDependState();
			}
		});

	}

	/**
	 * Enables the restart-with-related checkbox only when at least one entry is checked, the type
	 * is not 3 and the list is enabled; an empty selection also unchecks it.
	 */
	private void adjustcbRestartDependState() {
		boolean restartEnable = true;

		Vector<Integer> selectResIDList = getSelectDependResId();
		if (selectResIDList.size() == 0) {
			cbRestartDepend.setSelected(false);
			restartEnable = false;
		}

		if (mResType == 3) { //alias resource
			restartEnable = false;
		} else if (true == restartEnable && false == listResource.isEnabled()) {
			restartEnable = false;
		}

		cbRestartDepend.setEnabled(restartEnable);
	}

	private void installMutiLauguage() {
		Object[][] list = { //
				{ tbDepend, "TB_RESOURCE_DEPEND_RES" }, //
				{ cbRestartDepend, "CB_RESTART_RELATED" }, //
				{ cbRestartOther, "CB_RESTART_OTHER" }, //
		};
		ResLanguageTools.installMultiLanguage(list);
	}

	public void initialize(int resType, StructResBaseInfoList resInfoList) {
		mResType = resType;

		// Type 0 gets no depend list: the list and restart-related box are hidden, restart-other
		// is preselected, and mResInfoList stays null.
		if (0 == resType) {
			spnlDepend.setVisible(false);
			cbRestartDepend.setVisible(false);
			cbRestartOther.setSelected(true);
			return;
		}

		mResInfoList = resInfoList;
		initComponent();
	}

	public void setAllEnable(boolean enable) {
		spnlDepend.setEnabled(enable);
		listResource.setEnabled(enable);
		listRender.setEnable(enable);
		cbRestartDepend.setEnabled(enable);
		cbRestartOther.setEnabled(enable);
		Color color = enable ? ResConst.TB_ENABLE_COLOR
				: ResConst.TB_DISENABLE_COLOR;
		tbDepend.setTitleColor(color);
	}

	private void initComponent() {
		if (null == mResInfoList) {
			return;
		}
		Vector<StructResBaseInfo> vecResList = mResInfoList.getResInfoList();
		if (null == vecResList || 0 == vecResList.size()) {
			return;
		}

		Iterator<StructResBaseInfo> it = vecResList.iterator();
		StructResBaseInfo resItem = null;
		ResObject item = null;
		while (it.hasNext()) {
			resItem = it.next();
			// Types 9, 2 and 12 are never offered as depend targets.
			if (resItem.getResourceType() == 9
					|| resItem.getResourceType() == 2
					|| resItem.getResourceType() == 12) {
				continue;
			}
			item = new ResObject(resItem, false);
			listMode.addElement(item);
		}

		adjustcbRestartDependState();
	}

	/**
	 * Marks the entries named in the resource's depend list as checked and removes the resource
	 * itself so it cannot depend on itself; expects initialize to have filled the model already.
	 */
	public void initResFromStruct(StructResBase resource) {
		isModify = true;
		resId = resource.getResourceId();

		if (ResProduct.isSupportRestartOther()) {
			cbRestartOther.setSelected(resource.isRestartOther());
		}
		
		//outside the Geek OEM build, type 0 resources have no depend list to restore
		if (!ResProduct.isOemGeek() && mResType == 0) {
			return;
		}

		ResObject obj = null;
		StructResID item = null;
		StructResBaseInfo resItem = null;
		// Works on a copy so that matched ids can be removed, which marks each id on at most one
		// entry and shortens later scans.
		Vector<StructResID> vecDependRes = new Vector<StructResID>(resource
				.getDependResIdList());
		for (int i = 0; i < listMode.size(); i++) {
			obj = (ResObject) listMode.get(i);
			resItem = (StructResBaseInfo) obj.tag_o;
			for (int j = 0; j < vecDependRes.size(); j++) {
				item = vecDependRes.get(j);
				if (resItem.getResourceId() == item.getResourceId()) {
					obj.tag_b = true;
					vecDependRes.remove(j);
					oldDependId = item.getResourceId();
					break;
				}
			}
			if (resItem.getResourceId() == resource.getResourceId()) {
				// The post-decrement keeps i on the entry that slides into the removed slot.
				listMode.remove(i--);
			}
		}
		cbRestartDepend.setSelected(resource.isRestartWhenRelatedRestart());
		adjustcbRestartDependState();
	}

	public Vector<Integer> getDependIds() {
		Vector<Integer> vecRes = getSelectDependResId();
		return vecRes;
	}

	/**
	 * Restart-other is saved for every type, but for type 0 the depend list and restart-related
	 * flag are left untouched.
	 */
	public void saveResToStruct(StructResBase resource) {
		Vector<Integer> vecRes = getSelectDependResId();
		Vector<StructResID> vecResID = new Vector<StructResID>();
		Iterator<Integer> it = vecRes.iterator();

		if (ResProduct.isSupportRestartOther()) {
			resource.setRestartOther(cbRestartOther.isSelected());
		}

		if (mResType == 0) {
			return;
		}

		while (it.hasNext()) {
			vecResID.add(new StructResID(it.next()));
		}

		resource.setDependResIdList(vecResID);
		resource.setRestartRelated(cbRestartDepend.isSelected());
	}

	/**
	 * Forces the restart-related choice and locks it; a later adjustcbRestartDependState or
	 * setAllEnable(true) can enable it again.
	 */
	public void setForFixedResource(boolean checked) {
		cbRestartDepend.setSelected(checked);
		cbRestartDepend.setEnabled(false);
	}

	/**
	 * Returns false to keep the user on the form. For type 3 the checked entries must include
	 * exactly one type-0 resource that is not IPv6. Other types with nothing checked only get a
	 * prompt on a new resource. Otherwise the count must not exceed 64 and must form no dependency
	 * loop or redundant chain.
	 */
	public boolean validateDependRes(boolean showTipBox) {
		Vector<Integer> vecDependResId = getSelectDependResId();

		if (mResType == 3) {
			int ipResCount = 0;
			boolean isExistActiveIP = false;
			String ipResName = "";
			int ipResId = -1;

			Vector<StructResBaseInfo> vecRes = getSelectDependRes();

			ipResCount = vecRes.size();
			if (ipResCount <= 0) {
				if (showTipBox) {
					ResComponentFactory
							.showErrorDialog(ResLanguage.msgbox_alias_res_must_depend_ip_res
									.toString());
				}
				return false;
			}

			Iterator<StructResBaseInfo> itRes = null;
			StructResBaseInfo resInfo = null;

			itRes = vecRes.iterator();
			ipResCount = 0;

			while (itRes.hasNext()) {
				resInfo = itRes.next();

				// Only type-0 entries count as IP resources; other checked entries are allowed
				// alongside them.
				if (resInfo.getResourceType() == 0) {
					StructResIpData ipData = (StructResIpData) resInfo
							.getPrivateData();
					// An address family of 0 is treated as an IP resource with no active address
					// and triggers the warning below.
					isExistActiveIP = ipData.getIPAddr().getFamily() != 0;
					ipResName = resInfo.getResourceName();
					ipResId = resInfo.getResourceId();

					// Family 2 is rejected and shows its dialog even when showTipBox is false.
					if (ipData.getIPFamify() == 2) {
						ResComponentFactory
								.showErrorDialog(ResLanguage.msgbox_alias_res_not_support_ip6
										.toString());
						return false;
					}
					ipResCount++;
				}
			}

			if (ipResCount <= 0) {
				if (showTipBox) {
					ResComponentFactory
							.showErrorDialog(ResLanguage.msgbox_alias_res_must_depend_ip_res
									.toString());
				}
				return false;
			}

			if (ipResCount > 1) {
				if (showTipBox) {
					ResComponentFactory
							.showErrorDialog(ResLanguage.msgbox_alias_res_can_only_depend_one_ip_res
									.toString());
				}
				return false;
			}

			// An unchanged IP dependency of an edited alias passes silently; otherwise an inactive
			// IP needs confirmation, and answer 0 (Yes) returns true at once without the count and
			// loop checks below.
			if (showTipBox) {
				if (isModify && oldDependId == ipResId) {

				} else if (isExistActiveIP == false) {

					String[] param = { ipResName };

					return 0 == ResComponentFactory
							.showConfirmDialog(
									SwingUtilities.getWindowAncestor(this),
									ResString
											.convertFormatString(
													ResLanguage.msgbox_alias_ip_resource_not_active_ip_alias_depend.tag_s,
													param),
									ResLanguage.msgbox_title_warn.tag_s,
									JOptionPane.YES_NO_OPTION,
									JOptionPane.WARNING_MESSAGE, null);
				}
			}
		}

		int dependCount = vecDependResId.size();
		if (dependCount == 0) {
			//nothing selected although items exist, and the resource is new
			if (!isModify && listMode.size() > 0) {
				//hard device resource set to no depend
				if (ResSys.isHardwareResource(mResType)
						|| mResType == 11) {
					return true;
				}

				// Answer 0 means the user wants to configure a dependency now, so validation fails
				// and the form stays open; No falls through to the final true.
				if (ResComponentFactory.showConfirmDialog(
						ResLanguage.msgbox_config_depend_now.toString(),
						ResLanguage.msgbox_title_query.tag_s,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE) == 0) {
					return false;
				}
			}
		} else if (dependCount > 64) {
			// Example: 65 checked entries fail here, while 64 go on to the loop checks.
			if (showTipBox) {
				ResComponentFactory
						.showErrorDialog(ResLanguage.msgbox_depend_res_max_count
								.toString());
			}
			return false;
		} else if (resId != -1
				&& isDependAncestor(resId, vecDependResId)) {
			// The resource being edited is reachable from one of its chosen dependencies, so
			// saving would close a loop.
			ResComponentFactory
					.showErrorDialog(ResLanguage.msgbox_res_depend_interdependence
							.toString());
			return false;
		} else if (isDependAncestor(vecDependResId)) {
			// Chosen dependencies that already reach one another, or that are shared with a
			// resource depending on this one, are refused.
			ResComponentFactory
					.showErrorDialog(ResLanguage.msgbox_res_iterate_depend
							.toString());
			return false;
		} else {
			return true;
		}

		return true;
	}

	/**
	 * First, for each checked id, it removes that id from a fresh copy and asks whether the
	 * remaining ids reach it. Example: with [A, B] and B depending on A, i = 0 removes A and finds
	 * A under B, so it returns true. Then it looks for any existing resource that depends on resId
	 * and also directly on a checked id.
	 */
	private boolean isDependAncestor(Vector<Integer> vecDependResId) {
		int size = vecDependResId.size();
		for (int i = 0; i < size; i++) {
			Vector<Integer> vec = new Vector<Integer>(vecDependResId);
			if (isDependAncestor(vec.remove(i), vec)) {
				return true;
			}
		}

		Vector<StructResBaseInfo> vecResList = mResInfoList.getResInfoList();
		for (StructResBaseInfo structResBaseInfo : vecResList) {
			if (structResBaseInfo.getDependResIdList().contains(resId)) {
				for (Integer tmpResId : vecDependResId) {
					if (structResBaseInfo.getDependResIdList()
							.contains(tmpResId)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Walks the depend lists depth-first through mResInfoList and returns true as soon as resId is
	 * one of the listed ids or is found beneath one of them.
	 */
	private boolean isDependAncestor(int resId, Vector<Integer> vecDependResId) {
		StructResBaseInfo base = null;
		int size = vecDependResId.size();

		for (int i = 0; i < size; i++) {
			base = mResInfoList.getResBaseInfo(vecDependResId.get(i));
			if (resId == base.getResourceId()) {
				return true;
			}
			if (isDependAncestor(resId, base.getDependResIdList())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Both selection readers keep model order and return a new, possibly empty, vector on each
	 * call.
	 */
	private Vector<StructResBaseInfo> getSelectDependRes() {
		ResObject item = null;
		Vector<StructResBaseInfo> vecDependRes = new Vector<StructResBaseInfo>();
		StructResBaseInfo resItem = null;

		for (int i = 0; i < listMode.size(); i++) {
			item = (ResObject) listMode.getElementAt(i);
			if (item.tag_b) {
				resItem = (StructResBaseInfo) item.tag_o;
				vecDependRes.add(resItem);
			}
		}

		return vecDependRes;
	}

	private Vector<Integer> getSelectDependResId() {
		ResObject item = null;
		Vector<Integer> vecDependResId = new Vector<Integer>();
		StructResBaseInfo resItem = null;

		for (int i = 0; i < listMode.size(); i++) {
			item = (ResObject) listMode.getElementAt(i);
			if (item.tag_b) {
				resItem = (StructResBaseInfo) item.tag_o;
				vecDependResId.add(resItem.getResourceId());
			}
		}

		return vecDependResId;
	}

	/**
	 * Out-of-range indexes are ignored, so an index from an empty list or a stale selection
	 * changes nothing.
	 */
	private void listItemStateChanged(int index) {
		if (index < 0 || index >= listMode.getSize()) {
			return;
		}

		ResObject item = (ResObject) listMode.getElementAt(index);
		item.tag_b = !item.tag_b;
	}

	/**
	 * Ignores input while the renderer is disabled; setAllEnable sets that renderer state.
	 */
	private void listResource_mousePressed(MouseEvent event) {
		// if can't edit, return
		if (!listRender.isEnable()) {
			return;
		}

		// if not at checkbox position, return
		int index = listResource.locationToIndex(event.getPoint());
		if (index < 0) {
			return;
		}

		// Only a press strictly inside the checkbox strip toggles. Example: with a cell at x 0 and
		// a checkbox width of 20, a press at x 10 flips the entry, while a press at x 25 only
		// repaints.
		Rectangle rect = listResource.getCellBounds(index, index);
		if (event.getX() > rect.x
				&& event.getX() < rect.x + listRender.getCheckBoxWidth()) {
			listItemStateChanged(index);
			repaint(rect);
		}
		repaint();
	}

	private void listResource_keyPressed(KeyEvent e) {
		// if can't edit, return
		if (!listRender.isEnable()) {
			return;
		}

		// Only the space key toggles, and it acts on the highlighted row rather than on a pointer
		// position.
		if (e.getKeyCode() != KeyEvent.VK_SPACE) {
			return;
		}

		int index = listResource.getSelectedIndex();
		if (index < 0) {
			return;
		}

		listItemStateChanged(index);
		repaint();
	}

	/**
	 * Forwards presses to listResource_mousePressed; it is registered in putComponent.
	 */
	private class SymMouseListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			listResource_mousePressed(e);
		}
	}

	/**
	 * Forwards key presses to listResource_keyPressed.
	 */
	private class SymKeyListener extends KeyAdapter {
		public void keyPressed(KeyEvent e) {
			listResource_keyPressed(e);
		}
	}

}
