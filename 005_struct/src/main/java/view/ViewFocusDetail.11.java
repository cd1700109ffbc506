package view;

import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;
import com.oblenia.swing.RTree;
import dialog.DlgLinkConfig;
import dialog.DlgUIDiaplayHideNicConfig;
import gui.GuiMain;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;
import language.GuiLanguageTools;

import manager.GlobalManager;

import msg.MsgClient;

import node.NodeViewDetailTree;

import popupmenu.PopupMenuManager;
import rose.base.ResHost;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.IOServer;
import struct.struct_app_service_object;

import sys.RoseConst;
import sys.RoseSys;
import util.RoseTools;

import view.data.GlobalUIDataModel;
import view.data.GroupHbtDataModel;

public class ViewFocusDetail extends JPanel implements MsgClient,
		InterfaceTBMResponser {

    private int focusType = -1;

    private RTree tr_left = rsp_main.getTree();

    private ViewPopMenuFocusDetail popMenu;

    private JPopupMenu resPopMenu = null;
    private JPopupMenu nicPopMenu = null;
    private JPopupMenu diskPopMenu = null;
    private ClusterHostServer focusServer;
    private ViewServerUnit focusServerUnite;
    private ViewHbtUnitOptimize mHbtUnitOpt;
    private String groupName;
    private ViewAtomicAppService currentAppService = null;

    /**
     * Resolves the server behind the current focus for focus types 1 and 4. Any other type returns
     * null. Only the type-4 branch also stores the result in focusServer; callers here assign the
     * return value themselves.
     */
    private ClusterHostServer getFocusServer() {
        InterfaceFocus focus = GuiMain.instance().getViewFocus();
        if (GuiMain.instance().getFocusType() == 1) {
            ViewAtomicAppService vAppService = (ViewAtomicAppService) focus
                    .getViewData();
            return RoseSys.getCluHostServer(vAppService.getCluServerId());
        }
        if (GuiMain.instance().getFocusType() == 4) {
            ViewServerUnit serverUnit = (ViewServerUnit) focus.getViewData();

            if (serverUnit != null) {
                return focusServer = RoseSys.getCluHostServer(serverUnit
                        .getCluServerId());
            }
        }
        return null;
    }

    /**
     * Does nothing unless the current focus resolves to a cluster host server. Each popup menu is
     * created lazily once and reused, so repeated right-clicks on the same kind of node share one
     * menu instance.
     */
    private void showResNodeMenu(MouseEvent e, NodeViewDetailTree node) {
        focusServer = getFocusServer();

        if (null == focusServer)
            return;

        ResHost.SignalType type = convert2ResType(node);

        // A job is looked up only for RES nodes. For NIC and DISK it stays null.
        struct_app_service_object job = null;
        if (ResHost.SignalType.RES == type) {
            InterfaceFocus focus = GuiMain.instance().getViewFocus();
            // This cast assumes the focused view data is a ViewAtomicAppService whenever a RES
            // node is clicked. It holds for focus type 1 but not for type 4.
            ViewAtomicAppService vAppService = (ViewAtomicAppService) focus.getViewData();
            if (vAppService != null) {
                job = vAppService.GetData().getAppServiceData();
            }
        }
        int nodeType = node.getNodeType();
        Object data = null;
        JPopupMenu popupMenu = null;
        if (nodeType == 112) {
            if (diskPopMenu == null) {
                diskPopMenu = new JPopupMenu();
            }
            popupMenu = diskPopMenu;
        } else if (nodeType == 111) {
            if(nicPopMenu == null) {
                nicPopMenu = new JPopupMenu();
            }

            popupMenu = nicPopMenu;
        } else if (nodeType == 113
                || node.isNTGroup()) {
            if(resPopMenu == null) {
                resPopMenu = new JPopupMenu();
            }

            popupMenu = resPopMenu;
        }

        else {
            data = node.getUserObject();
        }
        PopupMenuManager.showResPopupMenu(e, type, popupMenu, focusServer, job,
                data);
    }

    private JMenuItem hBTCOMItem;
    private JMenuItem uiDiaplayHideItem;
    /**
     * Builds a new one-item menu on every call. The field keeps only the latest item so that
     * showHBTCOMSettingMenuEnable can grey it out after it is shown.
     */
    private void showHBTCOMSettingMenu(MouseEvent e, final DlgLinkConfig.DefaultLinkConfigDataModel model) {
        JPopupMenu menu = new JPopupMenu();
        hBTCOMItem = new JMenuItem();
        hBTCOMItem.setText(GuiLanguageTools.getResource("MI_HBT_AND_TCP_COM"));
        hBTCOMItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showDlgLinkConfig(model);
            }
        });
        menu.add(hBTCOMItem);
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
    private void showHBTCOMSettingMenuEnable(boolean enable){
        if(null != hBTCOMItem){
            hBTCOMItem.setEnabled(enable);
        }
    }
    private void showUIDiaplayHideNicMenu(MouseEvent e, final IOServer srv) {
        JPopupMenu menu = new JPopupMenu();
        uiDiaplayHideItem = new JMenuItem();
        uiDiaplayHideItem.setText(GuiLanguageTools.getResource("MI_NIC_SHOW_OR_HIDE"));
        uiDiaplayHideItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showDlgsUIDiaplayHideNic(srv);
            }
        });
        menu.add(uiDiaplayHideItem);
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
    private void showDlgsUIDiaplayHideNic(IOServer srv) {
        DlgUIDiaplayHideNicConfig dlg = new DlgUIDiaplayHideNicConfig(GuiMain.instance());
        // initialize is started asynchronously before the modal dialog is shown. setVisible(true)
        // blocks, so it could not be called afterwards.
        RoseTools.executeAsyncMethod(dlg, "initialize", srv);
        RoseTools.toCenter(dlg);//使对话框居中
        dlg.setVisible(true);
    }
    private void showDlgLinkConfig(DlgLinkConfig.DefaultLinkConfigDataModel model) {
        DlgLinkConfig dlg = new DlgLinkConfig(GuiMain.instance());
        RoseTools.executeAsyncMethod(dlg, "initialize", model);
        RoseTools.toCenter(dlg);//使对话框居中
        dlg.setVisible(true);
    }

    /**
     * Walks up from any node of type 110 to its nearest ancestor of another type and classifies
     * that ancestor. A type-110 node with no such ancestor yields INVALID instead of a null
     * dereference.
     */
    private ResHost.SignalType convert2ResType(NodeViewDetailTree node) {
        int nodeType;
        // climb up from resource item nodes to their owning node
        for (nodeType = node.getNodeType(); 110 == nodeType; nodeType = node
                .getNodeType()) {
            // The cast assumes every parent in this tree is a NodeViewDetailTree. getParent()
            // returns null at the root, which ends the climb.
            node = (NodeViewDetailTree) node.getParent();
            if (null == node) {
                return ResHost.SignalType.INVALID;
            }
        }

        if (111 == nodeType) {
            return ResHost.SignalType.NIC;
        }

        if (112 == nodeType) {
            return ResHost.SignalType.DISK;
        }

        // Type 113 and NT-group nodes are both treated as application resources, so they share the
        // RES signal type and the same popup menu.
        if (nodeType == 113
                || node.isNTGroup()) {
            return ResHost.SignalType.RES;
        }

        return ResHost.SignalType.INVALID;
    }

    /**
     * Tracks which NT-group indexes are expanded for the current app service in expanMap. Nothing
     * is recorded when no app service is current or no set exists yet for its key.
     */
    private class LeftTreeExpansionListener implements TreeExpansionListener {

		@Override
		public void treeExpanded(TreeExpansionEvent event) {
			TreePath path = event.getPath();
			if (path != null) {
				NodeViewDetailTree node = (NodeViewDetailTree) path
						.getLastPathComponent();
				if (node != null && node.isNTGroup()
						&& currentAppService != null) {
					Set<Integer> set = expanMap.get(currentAppService
							.getAppServiceKey());
					if (set != null) {
						set.add(node.getNtGropuIndex());
					}
				}
			}
		}

		@Override
		public void treeCollapsed(TreeExpansionEvent event) {
			TreePath path = event.getPath();
			if (path != null) {
				NodeViewDetailTree node = (NodeViewDetailTree) path
						.getLastPathComponent();
				if (node != null && node.isNTGroup()
						&& currentAppService != null) {
					Set<Integer> set = expanMap.get(currentAppService
							.getAppServiceKey());
					if (set != null) {
						set.remove(node.getNtGropuIndex());
					}
				}
			}
		}

	}
	private HashMap<String, Set<Integer>> expanMap;
	class SymMouseListener extends MouseAdapter {
		@Override
		public void mouseReleased(MouseEvent e) {
			// Acts only on right-button release over an actual tree row; clicks on empty space
			// leave the selection unchanged. The row is selected first so menu actions operate on
			// the clicked node.
			if (SwingUtilities.isRightMouseButton(e)) {
				final TreePath treePath = tr_left.getPathForLocation(e.getX(),
						e.getY());

				if (null == treePath)
					return;
				tr_left.setSelectionPath(treePath);
				// Menu 0 is hidden before every branch. Each branch then shows or enables only the
				// items that fit the clicked node type.
				popMenu.setMenuVisable(0, false);
				if (focusType == 4) {
					popMenu.setMenuEnable(0, false);
					popMenu.setMenuVisable(70, true);
					popMenu.setMenuVisable(72, true);
					popMenu.setMenuVisable(71, true);

					// This dereferences focusServer without a null check. It relies on an earlier
					// showResNodeMenu or getFocusServer call having set it for focus type 4.
					if (focusServer.isServerLogon()) {
						NodeViewDetailTree node = (NodeViewDetailTree) tr_left
								.getPathForLocation(e.getX(), e.getY())
								.getLastPathComponent();
						if (node.getNodeType() == 71) {
							groupName = node.getText();

							// Without a peer server unit, only the modify item is enabled. Delete
							// also needs the peer.
							if (focusServerUnite == null
									|| focusServerUnite
											.getOtherServerUnitView() == null) {
								popMenu.setMenuEnable(71, true);
								popMenu.show(e.getComponent(), e.getX(),
										e.getY());
								return;
							} else {
								popMenu.setMenuEnable(71, true);
								popMenu.setMenuEnable(72, true);
								popMenu.show(e.getComponent(), e.getX(),
										e.getY());
							}
						} else if (node.getNodeType() == 70) {
							if (focusServerUnite == null
									|| focusServerUnite
											.getOtherServerUnitView() == null) {
								popMenu.show(e.getComponent(), e.getX(),
										e.getY());
								return;
							}

							tr_left.setSelectionPath(tr_left.getPathForLocation(
									e.getX(), e.getY()));
							// Create (menu 70) is enabled only when the server reports at least
							// one HA path. A null list is treated the same as an empty one.
							if (focusServer.getHaPathList() == null
									|| focusServer.getHaPathList().size() == 0) {
								popMenu.show(e.getComponent(), e.getX(),
										e.getY());
								return;
							} else {
								popMenu.setMenuEnable(70, true);
							}
							popMenu.show(e.getComponent(), e.getX(), e.getY());
						} else if (node.getNodeType() == 110
								|| node.getNodeType() == 112
								|| node.getNodeType() == 111
								|| (node.getNodeType() == 113)) {
							showResNodeMenu(e, node);
						}
					}
				} else if (RoseConst.isCenterViewRep && focusType == 3) {
					NodeViewDetailTree node = (NodeViewDetailTree) tr_left
							.getPathForLocation(e.getX(), e.getY())
							.getLastPathComponent();
					//心跳通信配置
					if(null != node && node.getNodeType() == 109){
						GroupHbtDataModel data = (GroupHbtDataModel)mHbtUnitOpt.getViewData();
						ClusterHostManager clusterMgr = data.getClusterHostManager();
						// Heartbeat link settings apply only to a multi-host group. A missing
						// manager or a single-host group shows no menu.
						if(null == clusterMgr || clusterMgr.isSingleHostGroup()) return;
						
						DlgLinkConfig.DefaultLinkConfigDataModel model = new DlgLinkConfig.DefaultLinkConfigDataModel();
						model.addLocalHbtLink(clusterMgr);
						showHBTCOMSettingMenu(e, model);
						// The item is enabled only for an admin logon. When no focus server is
						// known, it keeps the default enabled state.
						if(null != focusServer) showHBTCOMSettingMenuEnable(focusServer.is_logon_admin());
					}
					if(null != node && node.getNodeType() == 108){
						GroupHbtDataModel dataModel = (GroupHbtDataModel)mHbtUnitOpt.getViewData();
						// Bound groups gather their managers through buildGroup. If that yields no
						// managers, no menu is shown. Unbound groups fall back to the global
						// configuration of the server unit.
						if(null != dataModel && dataModel.isBind()){
							List<ClusterHostManager> managerList = new ArrayList<ClusterHostManager>();
							dataModel.buildGroup(managerList);
							if(managerList.isEmpty()) return;
							DlgLinkConfig.DefaultLinkConfigDataModel model = new DlgLinkConfig.DefaultLinkConfigDataModel();
							model.addBindHbtLink(managerList);
							showHBTCOMSettingMenu(e, model);
							if(null != focusServer) showHBTCOMSettingMenuEnable(focusServer.is_logon_admin());
						}else{
							GlobalUIDataModel data = GlobalManager.getInstance().getGlobalViewDataModel(mHbtUnitOpt.getServerUnit().getGlobalInfo());
							if(null == data) return;
							DlgLinkConfig.DefaultLinkConfigDataModel model = new DlgLinkConfig.DefaultLinkConfigDataModel();
							model.addGlobalHbtLinkConfig(data.getClusterHostManagers(), data.getGlobalCfg().getName());
							showHBTCOMSettingMenu(e, model);
						}
					}
				} else if (focusType == 1) {

					NodeViewDetailTree node = (NodeViewDetailTree) tr_left
							.getPathForLocation(e.getX(), e.getY())
							.getLastPathComponent();
					if (node.getNodeType() == 125) {
						popMenu.setMenuVisable(186, true);
						popMenu.show(e.getComponent(), e.getX(), e.getY());
					} else if (node.getNodeType() == 53) {
						popMenu.setMenuVisable(150, true);
						popMenu.setMenuEnable(150, true);
						popMenu.show(e.getComponent(), e.getX(), e.getY());
					} else if (node.getNodeType() == 54) {
						popMenu.setMenuVisable(151, true);
						popMenu.setMenuVisable(152, true);
						popMenu.setMenuVisable(153, true);
						popMenu.setMenuVisable(154, true);
						popMenu.setMenuEnable(151, true);
						popMenu.setMenuEnable(152, true);
						// Start is enabled or disabled by isAllowStartStop(true) and stop by
						// isAllowStartStop(false), independently of each other.
						popMenu.setMenuEnable(153,
								isAllowStartStop(true));
						popMenu.setMenuEnable(154,
								isAllowStartStop(false));
						popMenu.show(e.getComponent(), e.getX(), e.getY());
					} else if (node.getNodeType() == 35) {
						popMenu.setMenuVisable(160, true);
						popMenu.setMenuVisable(161, true);
						popMenu.setMenuVisable(162, true);
						popMenu.setMenuVisable(150, true);
						popMenu.setMenuEnable(160, true);
						popMenu.setMenuEnable(150, true);
						popMenu.show(e.getComponent(), e.getX(), e.getY());
					} else if (node.getNodeType() == 101) {

						popMenu.setMenuVisable(170, true);
						popMenu.setMenuEnable(170, true);

						popMenu.show(e.getComponent(), e.getX(), e.getY());
					} else if (node.getNodeType() == 100) {
						popMenu.setMenuVisable(171, true);
						popMenu.setMenuEnable(171, true);

						popMenu.show(e.getComponent(), e.getX(), e.getY());
					} else if (node.getNodeType() == 102) {
						popMenu.setMenuVisable(172, true);
						popMenu.setMenuEnable(172, true);

						popMenu.show(e.getComponent(), e.getX(), e.getY());
					} else if (node.getNodeType() == 110
							|| (node.getNodeType() == 113)
							|| node.isNTGroup()) {
						showResNodeMenu(e, node);
					}
				} else if (focusType == 8) {
					NodeViewDetailTree node = (NodeViewDetailTree) tr_left
							.getPathForLocation(e.getX(), e.getY())
							.getLastPathComponent();
					if(null != node && node.getNodeType() == 108){
						// Assumes type-108 nodes under focus type 8 carry a GlobalUIDataModel as
						// their user object.
						GlobalUIDataModel data = (GlobalUIDataModel)node.getUserObject();
						List<ClusterHostManager> list = data.getClusterHostManagers();
						String globalName = data.getGlobalCfg().getName();
						DlgLinkConfig.DefaultLinkConfigDataModel model = new DlgLinkConfig.DefaultLinkConfigDataModel();
						model.addGlobalHbtLinkConfig(list, globalName);
						showHBTCOMSettingMenu(e, model);
					}
				} else if (focusType == 2) {
					focusServer = getFocusServer();
					NodeViewDetailTree node = (NodeViewDetailTree) tr_left
							.getPathForLocation(e.getX(), e.getY())
							.getLastPathComponent();
					if(null != node && (node.getNodeType() == 80 || node.getNodeType() == 81)){
						// Assumes type-80 and type-81 nodes carry a ClusterHostServer user object.
						// The menu then acts on its IO server.
						ClusterHostServer server = (ClusterHostServer)node.getUserObject();
						showUIDiaplayHideNicMenu(e, server.getIoServer());
					}
				}
			}
		}
    } // SymMouseListener

	@Override
	public void actionPerform(int menuId) {
		if (menuId == 70) {
			createArbitralDisk();
		} else if (menuId == 71) {
			modifyArbitral();
		} else if (menuId == 72) {
			deleteArbitral();
		} else if (menuId == 30) {
			if (mHbtUnitOpt != null) {
				ViewClusterUnit cluUnit = mHbtUnitOpt.getServerUnit()
						.getClusterUnit();
				if (cluUnit != null)
					cluUnit
							.actionPerform(30);
			}
		} else if (menuId == 40) {
			deleteHbt();
		} else if (menuId == 150) {
			manageAppendApp();
		} else if (menuId == 151) {
			modifyAppendApp();
		} else if (menuId == 152) {
			deleteAppendApp();
		} else if (menuId == 153) {
			startStopAppendApp(true);
		} else if (menuId == 154) {
			startStopAppendApp(false);
		} else if (menuId == 160) {
			modifyAppService();
		} else if (menuId == 161) {
			jobBringIn();
		} else if (menuId == 162) {
			jobBringOut();
		} else if (menuId == 170) {
			modifyAbtRes();
		} else if (menuId == 171) {
			modifyIpRes();
		} else if (menuId == 172) {
			modifyDiskRes();
		}else if (menuId == 186) {
			modifyEnableMOnitorTime();
		}
		
	}

	@Override
	public void actionPerform(int menuId, Object[] content) {

	}

	@Override
	public boolean mayAdjustTBMState() {
		return false;
	}

	@Override
	public void adjustTBMState() {

	}

}
