/*
 * Shows a group's resource relations in a modal dialog and opens ResDlgResRelationTable to edit
 * dependencies. initialize reads the group name, visible resources and cluster servers, passes the
 * panel either one host's list or, when ResProduct.isHanGuo, a map of each server's list, and
 * creates the table dialog once, reinitializing it on later calls. The panel reports edits through
 * NotifyResourceModify, which enables OK and refreshes the table dialog. OK runs
 * doModifyResourceRelation and disables OK again. initialize must run before the change button or
 * any notification, because dlgRelationTable is created there.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.comps.ResBaseDialog;
import rose.res.panel.ResPanelResourceRelation;
import rose.res.panel.ResPanelResourceTree;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;

@SuppressWarnings("serial")
public class ResDlgResourceRelation extends ResBaseDialog implements
		InterfaceOnlineHelp, ResPanelResourceTree.ResourceTreeListener {

	private static final long serialVersionUID = 1L;
	private ResPanelResourceRelation pnlRelation;
	/**
	 * 600×500 is both the initial size and the lower bound that adjustDlgSize applies.
	 */
	private static final int dlg_width = 600;
	private static final int dlg_height = 500;
	private InterfaceExtOperate mExtOperate;
	private JButton btnChgRelation;
	private ResDlgResRelationTable dlgRelationTable;
	private JScrollPane scrollpnl = new JScrollPane();

	public ResDlgResourceRelation(Window parent, InterfaceExtOperate extOperate) {
		super(parent);
		mExtOperate = extOperate;
		putComponents();
		installMultiLanguage();
		setModal(true);
		setSize(dlg_width, dlg_height);
		setPreferredSize(new Dimension(dlg_width, dlg_height));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	private void putComponents() {
		pnlRelation = new ResPanelResourceRelation(this, mExtOperate);
		scrollpnl.setViewportView(pnlRelation);
		setBodyPanel(scrollpnl);
		showDescribePanel(false);
		showPanelLine(false);
		showOKCancelButton();
        if (ResProduct.isHanGuo()) {
            showCloseButtonOnly();
        }
		// Enter triggers Cancel; OK stays disabled until the panel reports a change.
		getRootPane().setDefaultButton(btnCancel);
		btnOk.setEnabled(false);
		pnlRelation.AddNotifyListener(this);

		// The change button is 30 px wider than the standard preferred button size.
		Dimension preSize = new Dimension(ResConst.DIM_BUTTON_PRE_SIZE.width + 30, ResConst.DIM_BUTTON_PRE_SIZE.height);
		btnChgRelation = (JButton) ResComponentFactory
				.getComponent(JButton.class);
		btnChgRelation.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnChgRelation.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnChgRelation.setPreferredSize(preSize);
		btnChgRelation.setText("调整资源依赖关系");
		btnChgRelation.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Shows the table dialog, then disposes it; the same instance is shown again on
				// the next click and reinitialized by later initialize calls.
				dlgRelationTable.setVisible(true);
				dlgRelationTable.dispose();
			}
		});

		JPanel plWrap = (JPanel) ResComponentFactory
				.getComponent(JPanel.class);
		plWrap.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 5));
		plWrap.add(btnChgRelation);
		addSouthPanelWestCompent(plWrap);
	}

	/**
	 * 初始化 资源关联dialog
	 * 
	 * @param groupID
	 */
	public void initialize(ResHost resHost, StructRsbGUID groupID) {
		String resGroupName = mExtOperate.getResourceGroupName(resHost, groupID);
		StructResBaseInfoList resInfoList = ResSys
				.getResListExclusiveVisibleRes(resHost, groupID);
		Vector<ResHost> srvList = mExtOperate.getClusterServers(resHost, groupID);
		
		// In this branch the panel gets a map from host to resource list. resHost's list is
		// reused, and other servers are queried unless their server GUID equals resHost's.
		if (ResProduct.isHanGuo()) {
			Map<ResHost, StructResBaseInfoList> hostResMap = new HashMap<>();
			hostResMap.put(resHost, resInfoList);
			for (ResHost tmpHost : srvList) {
				if (!resHost.getServerGUID().isEqual(tmpHost.getServerGUID())) {
					hostResMap.put(tmpHost, ResSys.getResListExclusiveVisibleRes(tmpHost, groupID));
				}
			}
			pnlRelation.initialize(srvList, groupID, resGroupName, hostResMap);
			// Editing dependencies is offered only when the cluster has exactly two servers, and
			// OK is hidden.
			if (srvList.size() != 2) {
				btnChgRelation.setEnabled(false);
			}
			btnOk.setVisible(false);
		} else {
			pnlRelation.initialize(resHost, groupID, resGroupName, resInfoList);
		}
		
		if (dlgRelationTable == null) {
			dlgRelationTable = new ResDlgResRelationTable(this, mExtOperate);
		}
		// The table dialog always works on resHost's list alone, in either branch.
		dlgRelationTable.initialize(resHost, groupID, resGroupName, resInfoList);
	}

	/**
	 * Sizes the scroll pane from the tree's preferred size plus 40×100, clamped to the screen with
	 * 600×500 as the floor. Example, non-HanGuo with a 700×300 tree on a 1920×1080 screen: 740×400
	 * becomes 740×500. The HanGuo branch doubles the width: 740 gives min(1480, 1920) − 40 = 1440.
	 */
	public void adjustDlgSize() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		
		//根据screenSize来调整
		Dimension size = pnlRelation.getTreePreferredSize();
		size.height += 100;
		size.width += 40;
		
		if (ResProduct.isHanGuo()) {
			size.width = Math.min(Math.max(Math.min(size.width, screenSize.width), dlg_width) * 2, screenSize.width) - 40;
			size.height = Math.max(Math.min(size.height, screenSize.height), dlg_height);
		} else {
			size.width = Math.max(Math.min(size.width, screenSize.width), dlg_width);
			size.height = Math.max(Math.min(size.height, screenSize.height), dlg_height);
		}

		scrollpnl.setSize(size);
		scrollpnl.setPreferredSize(size);
		
		//如果宽度超过屏幕了
		if (Math.min(size.width + 40, screenSize.width) >= screenSize.width) {
			Dimension scrollDimen = new Dimension();
			scrollDimen.setSize(size.getWidth() - 40, size.getHeight());
			setSize(scrollDimen);
			setPreferredSize(scrollDimen);
			repaint();
			return;
		}
		
	}

	public void installMultiLanguage() {
		super.installMultiLanguage();
		Object[][] list = {
				{ this, "DLG_RESOURCE_GROUP_RELATION_MAP_TITLE" },
				{ btnChgRelation, "BTN_MODIFY_RESOURCE_DEPEND" } };
		ResLanguageTools.installMultiLanguage(list);
	}

    public String getHelpPageName(Object source) {
        return "";
    }

	@Override
	protected void btnOkActionPerformend(ActionEvent e) {
		actionModifyResource(e);
	}

	/**
	 * When execAsyncMethod returns false, the modification runs directly on the calling thread; OK
	 * is disabled in both cases.
	 */
	public void actionModifyResource(ActionEvent e) {
		if (!mExtOperate.execAsyncMethod(this,
				pnlRelation, "doModifyResourceRelation", null)) {
			pnlRelation.doModifyResourceRelation();
		}
		btnOk.setEnabled(false);
	}

	public void NotifyResourceModify() {
		btnOk.setEnabled(true);
		dlgRelationTable.NotifyResourceModify();
	}

	/**
	 * Refreshes the table dialog without enabling OK, unlike NotifyResourceModify.
	 */
	public void notifyResourceChange() {
		dlgRelationTable.NotifyResourceModify();
	}

	public void notifyRebuildRelationTree() {
		pnlRelation.rebuildRelationTree();
	}

}
