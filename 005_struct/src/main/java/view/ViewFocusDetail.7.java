package view;
import Interface.InterfaceTBMResponser;

import extend.ExpandTreeTrNode;
import extend.PanelScrollExpandTree;
import java.awt.Color;
import java.util.List;
import java.util.Vector;
import javax.swing.JPanel;

import model.ModelDBRepStatus;

import msg.MsgClient;

import node.NodeViewDetailTree;
import node.NodeViewDetailValue;
import server.ClusterHostServer;
import server.IOServer;
import struct.StructRsbGUID;
import struct.struct_client_dataset;
import struct.struct_connection_status;
import struct.struct_target_connection_status;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;
import util.RoseString;
import util.RoseTools;

@SuppressWarnings("deprecation")
public class ViewFocusDetail extends JPanel implements MsgClient, InterfaceTBMResponser {
	private final String VALUE_NA = RoseTools.getLanguageResByKey("TXT_CONN_NA");

	private PanelScrollExpandTree rsp_main = new PanelScrollExpandTree(root_tree, root_Middlelist, root_list, false, false);

	private boolean isReCoverySnapshort = false;

	/**
	 * Syncs tree_parent's children with the replication status list from the server. Each status
	 * becomes a child named after it, with one grandchild per "key=value" line of its status text.
	 * Values equal to "running", ignoring case, are shown in green. cluSrv and guid must not be
	 * null, and neither may the list returned for the guid.
	 */
	private void refreshDBRepRes(NodeViewDetailTree tree_parent, boolean isGlobal, ClusterHostServer cluSrv, StructRsbGUID guid) {
		if (tree_parent == null)
			return;

		// Leaving recovery-snapshot mode means the recovery nodes must be cleared before the
		// replication nodes are built.
		if (isReCoverySnapshort) {
			rsp_main.removeAllChild(tree_parent);
			isReCoverySnapshort = false;
		}

		IOServer srv = cluSrv.getIoServer();

		List<ModelDBRepStatus> statusList = srv.getDBRepStatus(guid.getGuidString());

		// Walks backwards so removing a child does not shift the indexes still to be visited. Any
		// child whose text matches no status name is removed.
		for (int i = tree_parent.getChildCount() - 1; i >= 0; i--) {
			boolean isNodeExists = false;
			NodeViewDetailTree tree_node_2 = (NodeViewDetailTree) tree_parent.getChildAt(i);
			for (int j = 0; j < statusList.size(); j++) {
				ModelDBRepStatus status = statusList.get(j);
				isNodeExists = RoseString.isEqual(tree_node_2.getText(), status.getName());
				if (isNodeExists) {
					break;
				}
			}
			if (!isNodeExists) {
				rsp_main.removeNode(tree_node_2);
			}
		}

		for (int i = 0; i < statusList.size(); i++) {
			ModelDBRepStatus status = statusList.get(i);
			boolean isNodeExists = isExistNodeByKey(tree_parent, status.getName());

			NodeViewDetailTree tree_node_2;
			NodeViewDetailValue list_node_2;

			if (isNodeExists) {
				// Reuses the child at the same index as the status entry, so it assumes the
				// existing children are in the same order as statusList. The presence check is by
				// name, but the fetch is by position.
				tree_node_2 = (NodeViewDetailTree) tree_parent.getChildAt(i);
				list_node_2 = (NodeViewDetailValue) tree_node_2.getListNode();
			} else {
				tree_node_2 = new NodeViewDetailTree(status.getName(), 0x7f);
				list_node_2 = new NodeViewDetailValue();
				rsp_main.insertNode(tree_parent, tree_node_2, list_node_2, -1);
				rsp_main.ExpandNode(tree_parent);
			}
			list_node_2.setTxtColor(Color.green);
			String stausStr = status.getStatus();

			if (!RoseString.isNull(stausStr)) {
				String[] statusArr = stausStr.split("\n");
				Vector<String> vrc = new Vector<String>();
				for (int j = 0; j < statusArr.length; j++) {
					String keyValueStr = statusArr[j].trim();
					// Blank lines and any line containing '#' are skipped. Only the remaining
					// lines count toward the child-count comparison below.
					if (RoseString.isNull(keyValueStr) || keyValueStr.indexOf("#") > -1)
						continue;
					vrc.add(keyValueStr);
				}

				// If the number of kept lines changed, all key children are dropped so the
				// positional reuse below cannot pair a key with the wrong node.
				if (tree_node_2.getChildCount() != 0) {
					if (tree_node_2.getChildCount() != vrc.size()) {
						for (int k = tree_node_2.getChildCount() - 1; k >= 0; k--) {
							NodeViewDetailTree tree_node_3 = (NodeViewDetailTree) tree_node_2.getChildAt(k);
							rsp_main.removeNode(tree_node_3);
						}
					}
				}

				for (int k = tree_node_2.getChildCount() - 1; k >= 0; k--) {
					boolean isNodeExistsEx = false;
					NodeViewDetailTree tree_node_3 = (NodeViewDetailTree) tree_node_2.getChildAt(k);
					for (int j = 0; j < vrc.size(); j++) {
						String keyValueStr = vrc.get(j).trim();
						String[] tmpKeyValye = keyValueStr.split("=");
						String key = tmpKeyValye[0];
						isNodeExistsEx = RoseString.isEqual(tree_node_3.getText(), key);
						if (isNodeExistsEx)
							break;
					}
					if (!isNodeExistsEx) {
						rsp_main.removeNode(tree_node_3);
					}
				}

				for (int j = 0; j < vrc.size(); j++) {
					String keyValueStr = vrc.get(j).trim();
					String[] tmpKeyValye = keyValueStr.split("=");
					String key = tmpKeyValye[0];
					// Everything after the first '=' is the value, so a value may itself contain
					// '='. A line without '=' makes substring start past the end and throws. For
					// example, "state=running" gives key "state" and value "running".
					String value = keyValueStr.substring(tmpKeyValye[0].length() + 1);
					boolean isModifyValue = isExistNodeByKey(tree_node_2, key);
					if (isModifyValue) {
						// Looks the child up by position j, not by key, so it relies on the
						// children matching vrc order. When the counts differed, the block above
						// cleared all children so they are rebuilt in order.
						NodeViewDetailTree tree_node_3 = (NodeViewDetailTree) tree_node_2.getChildAt(j);
						NodeViewDetailValue list_node_3 = (NodeViewDetailValue) tree_node_3.getListNode();
						list_node_3.setText(value);
						list_node_3.setTxtColor(RoseString.isEqual(value, "running", true) ? Color.green : null);
					} else {
						NodeViewDetailTree tree_node_3 = new NodeViewDetailTree(key, 0x7f);
						NodeViewDetailValue list_node_3 = new NodeViewDetailValue(value);
						list_node_3.setTxtColor(RoseString.isEqual(value, "running", true) ? Color.green : null);
						rsp_main.insertNode(tree_node_2, tree_node_3, list_node_3, -1);
						rsp_main.ExpandNode(tree_node_2);
					}
				}
			}
		}
	}

	/**
	 * Builds or updates the connection subtree. Children are created on the first call, when the
	 * parent is empty, and later updated by fixed position. Top-level order is state(0),
	 * mirror(1), replicator(2), target(3), and the modify branches depend on it. Switching into or
	 * out of recovery-snapshot mode clears the subtree first.
	 */
	private void refreshConnection(NodeViewDetailTree tree_parent, struct_connection_status srcCs, struct_target_connection_status tgtCs, struct_client_dataset srcDs, int jobState, boolean isGlobal, ClusterHostServer cluSrv) {
		boolean isShowParallelValue = false;
		if (tree_parent == null)
			return;

		if (srcCs != null && srcCs.isRecoverySnapshort()) {
			if (!isReCoverySnapshort) {
				rsp_main.removeAllChild(tree_parent);
				isReCoverySnapshort = true;
			}
			refreshRecoverSnapshotNode(tree_parent, srcCs, jobState);
		}
		// ----------------------
		// Connection Group
		// ----------------------
		else {
			if (isReCoverySnapshort) {
				rsp_main.removeAllChild(tree_parent);
				isReCoverySnapshort = false;
			}

			// If no node of type 29 exists, the subtree is treated as incomplete and rebuilt from
			// scratch, so positional updates never run against a partial tree.
			NodeViewDetailTree targetlNode = findTreeNode(tree_parent, 29);
			if (null == targetlNode) {
				rsp_main.removeAllChild(tree_parent);
			}

			NodeViewDetailTree tree_node_2;
			NodeViewDetailValue list_node_2;
			NodeViewDetailTree tree_node_3;
			// A non-empty parent means every node was already created, so every value below is
			// updated by index instead of inserted.
			boolean isModifyValue = (tree_parent.getChildCount() > 0);
			String s_value; // display value

			// no connection status: only the source dataset is refreshed
			if (isModifyValue && null == srcCs && srcDs != null) {
				if (!RoseConst.isSupportGlobalModule) {
					tree_node_2 = (NodeViewDetailTree) tree_parent.getChildAt(0);
					tree_node_3 = (NodeViewDetailTree) tree_node_2.getChildAt(0);
					refreshSourceDataset(tree_node_3, false, srcDs);
				}
				return;
			}

			// ----------------------
			// 1. connection state
			// ----------------------
			s_value = getConnectionState(srcCs, tgtCs);

			if (isModifyValue) {
				tree_node_2 = (NodeViewDetailTree) tree_parent.getChildAt(0);
				list_node_2 = (NodeViewDetailValue) tree_node_2.getListNode();
				list_node_2.setText(s_value);
			} else {
				tree_node_2 = new NodeViewDetailTree(16);
				list_node_2 = new NodeViewDetailValue(s_value);
				rsp_main.insertNode(tree_parent, tree_node_2, list_node_2, -1);
				rsp_main.ExpandNode(tree_parent);
			}
			list_node_2.setTxtColor(RoseSys.getStateColor(s_value, jobState));

			// ---------------------------------------
			// 2. connection for source dataset,连接的源
			// ---------------------------------------
			if (!RoseConst.isSupportGlobalModule) {
				if (isModifyValue) {
					tree_node_3 = (NodeViewDetailTree) tree_node_2.getChildAt(0);
				} else {
					String ds_name = (null == srcCs) ? VALUE_NA : srcCs.getDatasetName();
					tree_node_3 = new NodeViewDetailTree(11);
					NodeViewDetailValue list_node_3 = new NodeViewDetailValue(ds_name);
					rsp_main.insertNode(tree_node_2, tree_node_3, list_node_3, -1);
					rsp_main.ExpandNode(tree_node_2);
				}
				if (srcDs != null)
					refreshSourceDataset(tree_node_3, false, srcDs);
			}

			// 计算总带宽
			if (RoseConst.isSupportGlobalModule) {
				NodeViewDetailTree tree_total_speed_node = findTreeNode(tree_node_2, 19);
				s_value = getConnectionSpeed(srcCs);
				if (isModifyValue) {
					// This overwrites the result of findTreeNode and takes child 0 by position.
					tree_total_speed_node = (NodeViewDetailTree) tree_node_2.getChildAt(0);
					tree_total_speed_node.setValue(s_value);
				} else {
					tree_total_speed_node = new NodeViewDetailTree(19);
					NodeViewDetailValue list_node_total_speed = new NodeViewDetailValue(s_value);
					rsp_main.insertNode(tree_node_2, tree_total_speed_node, list_node_total_speed, -1);
				}

				rsp_main.ExpandNode(tree_node_2);
			}

			// --------------------------------------------
			// 3. Link Group IP Pair
			// --------------------------------------------
			if (null != cluSrv && cluSrv.isUsePathObject()) {
				refreshConnectionIp(srcCs, isModifyValue, tree_node_2);
			} else {
				NodeViewDetailTree tree_node_link_group = findTreeNode(tree_node_2, 87);

				boolean isLinkGrpVisible = true;
				// In global mode the link group is shown only while connectState is non-zero. It
				// is removed or re-added as that changes.
				if (isGlobal && (null != srcCs)) {
					isLinkGrpVisible = (srcCs.connectState != 0);
				}
				boolean isModifyLinkGrp = (null != tree_node_link_group);
				if (isModifyLinkGrp) {
					if (!isLinkGrpVisible) {
						rsp_main.removeNode(tree_node_link_group);
						tree_node_link_group = null;
					}
				} else {
					if (isLinkGrpVisible) {
						tree_node_link_group = new NodeViewDetailTree(87);
						NodeViewDetailValue list_node_link_group = new NodeViewDetailValue("OK");
						rsp_main.insertNode(tree_node_2, tree_node_link_group, list_node_link_group, -1);
						if (!RoseConst.isSupportGlobalModule)
							rsp_main.ExpandNode(tree_node_2);
					}
				}

				if (null != tree_node_link_group) {
					if (!RoseConst.isSupportGlobalModule) {
						// Passes true only when the link group node was just created.
						refreshLinkGroup(tree_node_link_group, isModifyLinkGrp ? false : true, srcCs, isModifyLinkGrp, jobState);
					} else {
						refreshLinkGroup(tree_node_link_group, false, srcCs, isModifyLinkGrp, jobState);
					}
				}
			}

			// ----------------------
			// 4. mirror status
			// ----------------------
			Color txtColor = null;
			if ((null != srcCs) && srcCs.isCurrentState) {
				s_value = srcCs.getMirrorState();
			} else {
				s_value = VALUE_NA;
			}
			txtColor = RoseSys.getStateColor(s_value, jobState);

			if (isModifyValue) {
				// Child 1 of the parent is the mirror node, and its children are ordered left
				// data(0), left time(1), verify(2).
				tree_node_2 = (NodeViewDetailTree) tree_parent.getChildAt(1);
				list_node_2 = (NodeViewDetailValue) tree_node_2.getListNode();
				list_node_2.setText(s_value);
			} else {
				tree_node_2 = new NodeViewDetailTree(21);
				list_node_2 = new NodeViewDetailValue(s_value);
				rsp_main.insertNode(tree_parent, tree_node_2, list_node_2, -1);
			}
			list_node_2.setTxtColor(txtColor);

			// ----------------------
			// 4.1 Left_Data
			// ----------------------
			{
				if ((null != srcCs) && srcCs.isCurrentState) {
					s_value = SysTools.stringToMathString(srcCs.getmirrorLeft());
				} else {
					s_value = VALUE_NA;
				}

				NodeViewDetailTree tree_node;
				if (isModifyValue) {
					NodeViewDetailTree tree_node1 = (NodeViewDetailTree) tree_node_2.getChildAt(0);
					tree_node1.setValue(s_value);
				} else {
					tree_node = new NodeViewDetailTree(22);
					NodeViewDetailValue list_node = new NodeViewDetailValue(s_value);
					rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
					if (!RoseConst.isSupportGlobalModule)
						rsp_main.ExpandNode(tree_node_2);
				}

				// Left Time
				if ((null != srcCs) && srcCs.isCurrentState) {
					s_value = srcCs.getmirrorLeftTime();
				} else {
					s_value = VALUE_NA;
				}

				if (isModifyValue) {
					NodeViewDetailTree tree_node1 = (NodeViewDetailTree) tree_node_2.getChildAt(1);
					tree_node1.setValue(s_value);
				} else {
					tree_node = new NodeViewDetailTree(23);
					NodeViewDetailValue list_node = new NodeViewDetailValue(s_value);
					rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
				}

				// Verify
				if ((null != srcCs) && srcCs.isCurrentState) {
					s_value = srcCs.getIfVerify();
				} else {
					s_value = VALUE_NA;
				}

				if (isModifyValue) {
					NodeViewDetailTree tree_node1 = (NodeViewDetailTree) tree_node_2.getChildAt(2);
					tree_node1.setValue(s_value);
				} else {
					tree_node = new NodeViewDetailTree(24);
					NodeViewDetailValue list_node = new NodeViewDetailValue(s_value);
					rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
				}

			}

			// ----------------------
			// 5. replicator running state
			// ----------------------
			txtColor = null;
			if ((null != srcCs) && srcCs.isCurrentState) {
				s_value = srcCs.getRepState();
			} else {
				s_value = VALUE_NA;
			}
			txtColor = RoseSys.getStateColor(s_value, jobState);
			if (isModifyValue) {
				tree_node_2 = (NodeViewDetailTree) tree_parent.getChildAt(2);
				list_node_2 = (NodeViewDetailValue) tree_node_2.getListNode();
				list_node_2.setText(s_value);
				list_node_2.setTxtColor(txtColor);
			} else {
				tree_node_2 = new NodeViewDetailTree(25);
				list_node_2 = new NodeViewDetailValue(s_value);
				list_node_2.setTxtColor(txtColor);
				rsp_main.insertNode(tree_parent, tree_node_2, list_node_2, -1);
			}

			// ----------------------
			// 5.1 Sent Bytes
			// ----------------------

			{
				NodeViewDetailTree tree_node;
				if ((null != srcCs) && srcCs.isCurrentState) {
					s_value = SysTools.stringToMathString(srcCs.getsendBytes());
				} else {
					s_value = VALUE_NA;
				}

				if (isModifyValue) {
					// The replicator node's children are ordered sent bytes(0), queue(1).
					tree_node = (NodeViewDetailTree) tree_node_2.getChildAt(0);
					tree_node.setValue(s_value);
				} else {
					tree_node = new NodeViewDetailTree(26);
					NodeViewDetailValue list_node = new NodeViewDetailValue(s_value);
					rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
					rsp_main.ExpandNode(tree_node_2);
				}

				// Queue
				if ((null != srcCs) && srcCs.isCurrentState) {
					s_value = SysTools.stringToMathString(srcCs.getrepQueue());
				} else {
					s_value = VALUE_NA;
				}

				if (isModifyValue) {
					tree_node = (NodeViewDetailTree) tree_node_2.getChildAt(1);
					tree_node.setValue(s_value);
				} else {
					tree_node = new NodeViewDetailTree(27);
					NodeViewDetailValue list_node = new NodeViewDetailValue(s_value);
					rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
				}
			}

			// ----------------------
			// 6. Target state
			// ----------------------
			{
				String target_state;
				String target_pagefile;
				String target_orphanTraverseCnt;
				String tgt_ParallerValueStr;
				if (tgtCs == null) {
					target_state = RoseTools.getLanguageResByKey("TXT_CONN_ABSENT");
					target_pagefile = VALUE_NA;
					target_orphanTraverseCnt = RoseTools.getLanguageResByKey("TXT_CONN_NA");
					tgt_ParallerValueStr = RoseTools.getLanguageResByKey("TXT_CONN_NA");
				} else {
					target_state = tgtCs.getStatusString();
					target_pagefile = SysTools.stringToMathString(tgtCs.getPagefileUsed());
					target_orphanTraverseCnt = SysTools.stringToMathString((tgtCs.getDelOrphanTraverseFileCnt()) + "");
					tgt_ParallerValueStr = RoseTools.getLanguageResByKey("TXT_CONN_NA");
					// This flag becomes true only when tgtCs is not null, so tgtCs can be
					// dereferenced further below.
					if (tgtCs.showParallelValue()) {
						isShowParallelValue = true;
					}
					if (isShowParallelValue) {
						tgt_ParallerValueStr = tgtCs.getParallelValueStr();
					}
				}
				if (isModifyValue) {
					tree_node_2 = (NodeViewDetailTree) tree_parent.getChildAt(3);
					list_node_2 = (NodeViewDetailValue) tree_node_2.getListNode();
					list_node_2.setText(target_state);
				} else {
					tree_node_2 = new NodeViewDetailTree(29);
					list_node_2 = new NodeViewDetailValue(target_state);
					rsp_main.insertNode(tree_parent, tree_node_2, list_node_2, -1);
				}
				list_node_2.setTxtColor(RoseSys.getStateColor(target_state, jobState));

				// pagefile used
				NodeViewDetailTree tree_node;
				if (isModifyValue) {
					tree_node = (NodeViewDetailTree) tree_node_2.getChildAt(0);
					tree_node.setValue(target_pagefile);
				} else {
					tree_node = new NodeViewDetailTree(30);
					NodeViewDetailValue list_node = new NodeViewDetailValue(target_pagefile);
					rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
					if (!RoseConst.isSupportGlobalModule)
						rsp_main.ExpandNode(tree_node_2);
				}

				// The orphan-count row (type 31) exists only while the count is non-zero. In the
				// else branch it is assumed to sit at index 1, right after the pagefile row.
				if ((null != tgtCs) && (tgtCs.getDelOrphanTraverseFileCnt() != 0)) {
					if (isModifyValue) {
						// The guard covers the case where the row was not created on an earlier
						// pass while the count was zero, in which case no update happens here.
						if (tree_node_2.getChildCount() > 1) {
							tree_node = (NodeViewDetailTree) tree_node_2.getChildAt(1);
							tree_node.setValue(target_orphanTraverseCnt);
						}
					} else {
						tree_node = new NodeViewDetailTree(31);
						NodeViewDetailValue list_node = new NodeViewDetailValue(target_orphanTraverseCnt);
						rsp_main.insertNode(tree_node_2, tree_node, list_node, -1);
					}
				} else {
					tree_node = findTreeNode(tree_node_2, 31);
					if (null != tree_node) {
						rsp_main.removeNode((ExpandTreeTrNode) tree_node_2.getChildAt(1));
					}
				}

				// The parallel-value row (type 34) is looked up by type rather than by position,
				// since its index depends on whether the orphan row is present.
				if (isShowParallelValue) {
					NodeViewDetailTree parallelValue_node = findTreeNode(tree_node_2, 34);
					if (null == parallelValue_node) {
						parallelValue_node = new NodeViewDetailTree(34);
						NodeViewDetailValue parallelValue_value_node = new NodeViewDetailValue(tgtCs.getParallelValueStr());
						rsp_main.insertNode(tree_node_2, parallelValue_node, parallelValue_value_node, -1);
					} else {
						parallelValue_node.setValue(tgt_ParallerValueStr);
					}
				} else {
					NodeViewDetailTree parallelValue_node = findTreeNode(tree_node_2, 34);
					if (null != parallelValue_node) {
						rsp_main.removeNode(parallelValue_node);
					}
				}
			}

		}

	}

}
