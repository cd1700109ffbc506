/*
 * Renders each node of a cluster tree as its name plus a status icon chosen by node type: root,
 * group, server or job. Job icons depend on the job state code, the fault and server flags in the
 * node's RoseObject and, when the resource manager module applies to a V60-or-later server, on
 * cached resource info; otherwise a simpler mapping is used. For job state 56 a NodeImageObserver
 * is attached to the icon so each new frame repaints that node's row. The preferred width is
 * recomputed from gap, text and icon so each cell fits its content.
 */
package renderer;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import node.NodeViewLeftClusterTree;

import rose.res.struct.StructResInfo;

import server.IOServer;
import server.IOServerManager;

import struct.struct_app_service_object;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

/**
 * @description 显示集群视图树节点Cell
 */
public class RendererViewLeftClusterTree extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {
		// Every value passed to this renderer must be a NodeViewLeftClusterTree, or this cast
		// throws ClassCastException.
		NodeViewLeftClusterTree node = (NodeViewLeftClusterTree) value;

		Icon icon;
		Object realObj = null;

		// Node types 0 to 3 are root, group, server and job; any other type leaves both icon and
		// realObj null, so the cell shows no text and no icon.
		switch (node.getNodeType()) {
		case 0:
			icon = getRootIcon(node.getState());
			realObj = node.getName();
			break;
		case 1:
			icon = getGroupIcon(node.getState());
			realObj = node.getName();
			break;
		case 2:
			RoseObject srvObj = (RoseObject) node.getUserObject();
			IOServer server = null;
			boolean isVirtual = false;
			// The server is looked up by tag_i only to learn whether it is a virtual machine; if
			// none is found the node is treated as non-virtual.
			server = IOServerManager.getInstance().findServerByIoId(srvObj.tag_i);
			if (null != server) {
				isVirtual = server.get_model().isVirtualMachine();
			}
			// getServerStatusIcon reads its IOServer from the RoseObject's extend field, not from
			// the server looked up above.
			icon = getServerStatusIcon((RoseObject) node.getUserObject(), node.getState(), isVirtual);
			realObj = node.getName();
			break;
		case 3:
			icon = getJobStatusIcon(tree, value, (RoseObject) node.getUserObject());
			realObj = node.getName();
			break;
		default:
			icon = null;
			break;
		}

		// This is set before the super call, so the custom selection color already applies on this
		// render.
		if (RoseConst.isOemHIK) {
			setBackgroundSelectionColor(new Color(185, 198, 206));
		}
		// The super call sets text, colors and a default icon; setIcon afterwards replaces that
		// default with the status icon.
		super.getTreeCellRendererComponent(tree, realObj, sel, expanded, leaf, row, hasFocus);
		setIcon(icon);
		setFont(tree.getFont());
		// This stores the width from the overridden getPreferredSize (gap + text + icon + 4) as a
		// fixed preferred size for this render.
		setPreferredSize(getPreferredSize());
		return this;
	}

	/**
	 * 获取根节点图标
	 * 
	 * @param status
	 * @return
	 */
	private ImageIcon getRootIcon(int status) {
		// Status 0 and 2 map to error, 6 to normal, 3 to warn, 1 to pending; 4, 5 and any other
		// value map to unknown.
		switch (status) {
		case 0:
		case 2:
			return GuiImages.root_error;
		case 6:
			return GuiImages.root_normal;
		case 3:
			return GuiImages.root_warn;
		case 4:
		case 5:
			return GuiImages.root_unknown;
		case 1:
			return GuiImages.root_pending;
		default:
			return GuiImages.root_unknown;
		}
	}

	/**
	 * 获取分组图标
	 * 
	 * @param status
	 * @return
	 */
	private ImageIcon getGroupIcon(int status) {
		// Same mapping as the root icon except there is no pending case, so status 1 falls through
		// to unknown.
		switch (status) {
		case 0:
		case 2:
			return GuiImages.grp_error;
		case 6:
			return GuiImages.grp_normal;
		case 3:
			return GuiImages.grp_warn;
		case 4:
		case 5:
			return GuiImages.grp_unknown;
		default:
			return GuiImages.grp_unknown;
		}
	}

	/**
	 * 获取服务器图标
	 * 
	 * @param roseObj
	 * @param status
	 * @param isVirtualMachine
	 * @return
	 */
	private ImageIcon getServerStatusIcon(RoseObject roseObj, int status, boolean isVirtualMachine) {
		// extend must hold an IOServer. Isolated groups select the "unusual" icon variant only for
		// statuses 0, 2, 6, 3 and 5; statuses 4, 1 and others ignore it.
		boolean containsIsolatedGrps = ((IOServer) roseObj.extend).containsIsolatedGroups();

		switch (status) {
		case 0:
		case 2:
			if (containsIsolatedGrps) {
				return isVirtualMachine ? GuiImages.virtual_unusual_srv_error : GuiImages.unusual_srv_error;
			}
			return isVirtualMachine ? GuiImages.virtual_srv_error : GuiImages.srv_error;
		case 6:
			if (containsIsolatedGrps) {
				return isVirtualMachine ? GuiImages.virtual_unusual_srv_normal : GuiImages.unusual_srv_normal;
			}
			return isVirtualMachine ? GuiImages.virtual_srv_normal : GuiImages.srv_normal;
		case 3:
			if (containsIsolatedGrps) {
				return isVirtualMachine ? GuiImages.virtual_unusual_srv_warn : GuiImages.unusual_srv_warn;
			}
			return isVirtualMachine ? GuiImages.virtual_srv_warn : GuiImages.srv_warn;
		case 5:
			if (containsIsolatedGrps) {
				return isVirtualMachine ? GuiImages.virtual_unusual_srv_unknown_unlogin
						: GuiImages.unusual_srv_unknown_unlogin;
			}
			return isVirtualMachine ? GuiImages.virtual_srv_unknown_unlogin : GuiImages.srv_unknown_unlogin;
		case 4:
			return isVirtualMachine ? GuiImages.virtual_srv_unknown : GuiImages.srv_unknown;
		case 1:
			return isVirtualMachine ? GuiImages.virtual_srv_pending : GuiImages.srv_pending;
		default:
			return isVirtualMachine ? GuiImages.virtual_srv_unknown : GuiImages.srv_unknown;
		}
	}

	/**
	 * 获取业务状态图标
	 * 
	 * @param tree
	 * @param value
	 * @param roseObj
	 * @return
	 */
	private ImageIcon getJobStatusIcon(JTree tree, Object value, RoseObject roseObj) {
		ImageIcon imageIcon = null;
		NodeViewLeftClusterTree node = (NodeViewLeftClusterTree) value;

		// 业务的当前故障状态
		boolean isError = 0 == ((Integer) roseObj.list[0]).intValue();

		// 业务的当前服务器状态，优先使用故障状态
		boolean isPending = false;
		// list[0] equal to 0 marks a fault. Only when there is no fault and list[1] is non-null is
		// list[1] read: 0 also means fault, 1 means pending. So at most one of isError and
		// isPending is true. list[0] must be a non-null Integer or unboxing fails.
		if (!isError && null != roseObj.list[1]) {
			isError = 0 == ((Integer) roseObj.list[1]).intValue();
			isPending = 1 == ((Integer) roseObj.list[1]).intValue();
		}

		IOServer ioSrv = (IOServer) roseObj.extend;
		boolean isWritePause = roseObj.tag_b;
		int jobState = (int) roseObj.tag_l;
		struct_app_service_object job = (struct_app_service_object) roseObj.tag_o;

		// A null result sends the job to the pre-V60 mapping, which uses only the state code and
		// the two flags.
		StructResInfo resInfo = getResInfo(ioSrv, job);

		if (null == resInfo) {
			return getJobStatusIconBeforeV60(jobState, isError, isWritePause);
		}

		// 使用资源状态，业务故障或挂起时覆盖
		boolean isNotTgt = !RoseSys.isActiveJob(jobState);
		// Partial means not every resource is online; for example 3 online out of 5 picks the
		// "partonline" icons.
		boolean isPart = (resInfo.getResCount() != resInfo.getOnlineResCnt());
		// The resource status is the base. A fault forces 2 (error) and pending forces 4; only one
		// of these can apply.
		int resState = resInfo.getStatus();
		if (isError) {
			resState = 2;
		}
		if (isPending) {
			resState = 4;
		}

		// 激活业务时判断是否为全局源
		boolean isActive = RoseSys.isActiveJob(jobState);
		// The global-source check runs only for active jobs, so standby jobs always have
		// isSrcActive false.
		boolean isSrcActive = isActive ? RoseSys.isGlobalSource(ioSrv, job.getName()) : false;

		// State -1 returns at once. States 55, 57 and 54 have fixed icons, and 56 uses the "will"
		// icons. Every other state is split by active/standby and then by resState.
		switch (jobState) {
		case -1:
			return GuiImages.opt_icon_left_std_app_offline;
		case 55:
			imageIcon = GuiImages.opt_icon_left_std_app_offline;
			break;
		case 56:
			if (isSrcActive) {
				if (isPart) {
					imageIcon = GuiImages.opt_icon_left_active_app_partonline_will;
				} else {
					imageIcon = GuiImages.opt_icon_left_active_app_online_will;
				}
			} else {
				if (isPart) {
					imageIcon = GuiImages.opt_icon_left_std_active_app_partonline_will;
				} else {
					imageIcon = GuiImages.opt_icon_left_std_active_app_online_will;
				}
			}
			// The icon is a shared GuiImages instance, so each render attaches a fresh observer
			// that holds only this node, replacing the previous observer.
			if (imageIcon != null) {
				NodeImageObserver imageObserver = new NodeImageObserver(tree);
				imageObserver.add(node);
				// 加载gif的角标，添加监听
				imageIcon.setImageObserver(imageObserver);
			}
			break;
		case 57:
			imageIcon = GuiImages.opt_icon_left_std_app_online_error;
			break;
		case 54:
			imageIcon = GuiImages.opt_icon_left_active_app_offline;
			break;
		default:
			// For active jobs, resState 2 means error, 3 abnormal and 4 pending, which has no
			// partial variant; anything else is ok. Each case then splits by global source and
			// partial.
			if (isActive) {
				switch (resState) {
				case 2:
					if (isSrcActive) {
						if (isPart) {
							imageIcon = GuiImages.opt_icon_left_active_app_partonline_error;
						} else {
							imageIcon = GuiImages.opt_icon_left_active_app_online_error;
						}
					} else {
						if (isPart) {
							imageIcon = GuiImages.opt_icon_left_std_active_app_partonline_error;
						} else {
							imageIcon = GuiImages.opt_icon_left_std_active_app_online_error;
						}
					}
					break;
				case 3:
					if (isSrcActive) {
						if (isPart) {
							imageIcon = GuiImages.opt_icon_left_active_app_partonline_abnormal;
						} else {
							imageIcon = GuiImages.opt_icon_left_active_app_online_abnormal;
						}
					} else {
						if (isPart) {
							imageIcon = GuiImages.opt_icon_left_std_active_app_partonline_abnormal;
						} else {
							imageIcon = GuiImages.opt_icon_left_std_active_app_online_abnormal;
						}
					}
					break;
				case 4:
					if (isSrcActive) {
						imageIcon = GuiImages.opt_icon_left_active_app_up_pending;
					} else {
						imageIcon = GuiImages.opt_icon_left_std_app_up_pending;
					}
					break;
				default:
					if (isSrcActive) {
						if (isPart) {
							imageIcon = GuiImages.opt_icon_left_active_app_partonline_ok;
						} else {
							imageIcon = GuiImages.opt_icon_left_active_app_online_ok;
						}
					} else {
						if (isPart) {
							imageIcon = GuiImages.opt_icon_left_std_active_app_partonline_ok;
						} else {
							imageIcon = GuiImages.opt_icon_left_std_active_app_online_ok;
						}
					}
					break;
				}
			} else {
				// Standby jobs split by write-pause instead of global source. In case 4,
				// isSrcActive is always false here, so the standby pending icon is chosen.
				switch (resState) {
				case 2:
					if (isWritePause) {
						if (isPart) {
							imageIcon = GuiImages.opt_icon_left_std_app_partonline_write_pause_error;
						} else {
							imageIcon = GuiImages.opt_icon_left_std_app_online_write_pause_error;
						}
					} else {
						if (isPart) {
							imageIcon = GuiImages.opt_icon_left_std_app_partonline_error;
						} else {
							imageIcon = GuiImages.opt_icon_left_std_app_online_error;
						}
					}
					break;
				case 3:
					if (isWritePause) {
						if (isPart) {
							imageIcon = GuiImages.opt_icon_left_std_app_partonline_write_pause_abnormal;
						} else {
							imageIcon = GuiImages.opt_icon_left_std_app_online_write_pause_abnormal;
						}
					} else {
						if (isPart) {
							imageIcon = GuiImages.opt_icon_left_std_app_partonline_abnormal;
						} else {
							imageIcon = GuiImages.opt_icon_left_std_app_online_abnormal;
						}
					}
					break;
				case 4:
					if (isSrcActive) {
						imageIcon = GuiImages.opt_icon_left_active_app_up_pending;
					} else {
						imageIcon = GuiImages.opt_icon_left_std_app_up_pending;
					}
					break;
				default:
					if (isWritePause) {
						if (isPart) {
							imageIcon = GuiImages.opt_icon_left_std_app_partonline_write_pause_ok;
						} else {
							imageIcon = GuiImages.opt_icon_left_std_app_online_write_pause_ok;
						}
					} else {
						if (isPart) {
							imageIcon = GuiImages.opt_icon_left_std_app_partonline_ok;
						} else {
							imageIcon = GuiImages.opt_icon_left_std_app_online_ok;
						}
					}
					break;
				}
			}
			break;
		}

		return imageIcon;
	}

	/**
	 * v60上获取资源信息
	 * 
	 * @param ioSrv
	 * @param job
	 * @return
	 */
	private StructResInfo getResInfo(IOServer ioSrv, struct_app_service_object job) {
		// Resource info is fetched only when the module is supported and the server is at least
		// V60; the job's resource GUID is converted to the cache's key form.
		if (RoseConst.SUPPORT_RESMGR_MODULE && ioSrv.atLeastV60()) {
			return ioSrv.getResIOSrv().getResourceCache()
					.getResInfo(RoseTools.convert2ResStructGuid(job.getBase().getResGuid()), 12);
		}
		return null;
	}

	/**
	 * v60前获取业务图标
	 * 
	 * @param jobState
	 * @param isErr
	 * @param isWritePause
	 * @return
	 */
	private ImageIcon getJobStatusIconBeforeV60(int jobState, boolean isErr, boolean isWritePause) {
		// 业务系统没上线或离线
		switch (jobState) {
		// States 55, 57 and 54 give the same icons as in the resource-aware path. Other states
		// choose ok or error by active/standby and write-pause.
		case 55:
			return GuiImages.opt_icon_left_std_app_offline;
		case 57:
			return GuiImages.opt_icon_left_std_app_online_error;
		case 54:
			return GuiImages.opt_icon_left_active_app_offline;
		default:
			// do nothing
		}

		if (RoseSys.isActiveJob(jobState)) {
			return isErr ? GuiImages.opt_icon_left_active_app_online_error : GuiImages.opt_icon_left_active_app_online_ok;
		} else {
			if (isWritePause) {
				return isErr ? GuiImages.opt_icon_left_std_app_online_write_pause_error : GuiImages.opt_icon_left_std_app_online_write_pause_ok;
			} else {
				return isErr ? GuiImages.opt_icon_left_std_app_online_error : GuiImages.opt_icon_left_std_app_online_ok;
			}
		}
	}

	/**
	 * Fallback text width used when font metrics are unavailable or the superclass returns no
	 * size.
	 */
	private static final int DEFAULT_TEXT_WITH = 50;

	/**
	 * Sums the icon-text gap, the rendered text width and the icon width. For example, gap 4, text
	 * 60 and icon 16 give 80.
	 */
	public int getTextWidth() {
		FontMetrics fm = getFontMetrics(getFont());
		int width = getIconTextGap();
		if (fm != null) {
			width += fm.stringWidth(getText());
		} else {
			width += DEFAULT_TEXT_WITH;
		}
		if (getIcon() != null) {
			width += getIcon().getIconWidth();
		}
		return width;
	}

	@Override
	public Dimension getPreferredSize() {
		// The superclass height is kept, and the width becomes text width plus 4, so 80 becomes
		// 84. Without a superclass size, the width is 50 and the height is 0.
		Dimension retDimension = super.getPreferredSize();
		if (retDimension != null) {
			// 宽度按文字和图标重新计算
			int tWidth = getTextWidth();
			retDimension.width = tWidth + 4;
		} else {
			retDimension = new Dimension();
			retDimension.width = DEFAULT_TEXT_WITH;
		}
		return retDimension;
	}

	/**
	 * Repaints the rows of registered nodes when an animated icon produces frames.
	 */
	class NodeImageObserver implements ImageObserver {
		JTree tree;
		DefaultTreeModel model;
		Vector nodes = new Vector();

		public void add(DefaultMutableTreeNode node) {
			// A linear scan by equals skips nodes already registered, so each node is repainted
			// once per update.
			for (int i = 0; i < nodes.size(); i++) {
				DefaultMutableTreeNode temp = (DefaultMutableTreeNode) nodes.get(i);
				if (temp.equals(node)) {
					return;
				}
			}
			nodes.add(node);
		}

		public NodeImageObserver(JTree tree) {
			this.tree = tree;
			this.model = (DefaultTreeModel) tree.getModel();
		}

		/**
		 * This constructor uses the given Vector itself rather than a copy.
		 */
		NodeImageObserver(JTree tree, Vector nodes) {
			this.tree = tree;
			this.model = (DefaultTreeModel) tree.getModel();
			this.nodes = nodes;
		}

		@Override
		public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
			// Repaints on each new frame or on completion. Returning false once ALLBITS or ABORT
			// is set stops further notifications for this image.
			if ((flags & (FRAMEBITS | ALLBITS)) != 0) {
				for (int i = 0; i < nodes.size(); i++) {
					TreeNode node = (TreeNode) nodes.get(i);
					TreePath path = new TreePath(model.getPathToRoot(node));
					// getPathBounds returns null when the node's row is not shown, for example
					// under a collapsed parent, so there is nothing to repaint.
					Rectangle rect = tree.getPathBounds(path);
					if (rect != null) {
						tree.repaint(rect);
					}
				}
			}
			return (flags & (ALLBITS | ABORT)) == 0;
		}
	}

}
