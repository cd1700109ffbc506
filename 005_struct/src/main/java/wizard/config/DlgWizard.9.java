package wizard.config;

import Interface.IResMonConfigHelper;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import language.GuiLanguage;
import language.GuiLanguageTools;
import msg.MsgClient;

import renderer.RenderWizardStepTree;
import server.IOServer;
import sys.RoseConst;
import sys.RoseSys;

import wizard.InterfWizardParent;
import wizard.TreeStepNode;
import wizard.WizardStepPanel;

/**
 * Steps are numbered 0 to 18, and each step panel is built with its step number.
 */
public class DlgWizard extends JDialog implements Runnable, MsgClient,
		InterfWizardParent, InterfaceHelpOnline,
		InterfaceKeyEvent, IResMonConfigHelper
{

	/**
	 * -1 until the first page is shown.
	 */
	private int currentStepIndex = -1;

	private boolean isRemoteWizard = false;
	private boolean isNeedRmtCnnConf = false;
	private boolean isNeedRefreshHbt = true;

	/* 创建页面 */
	PanelSelectSourceServer pl_select_active_server = new PanelSelectSourceServer(this, 1);
	PanelSelectDestServer pl_select_standby_server = new PanelSelectDestServer(this, 2);
	PanelSelectJobType pl_select_job_type = new PanelSelectJobType(this, 6);
	PanelJobData pl_job_data = new PanelJobData(this, 7);
	PanelActiveIp pl_active_ip = new PanelActiveIp(this, 9);
	private PanelStrategy pnlStrategy = new PanelStrategy(this, 16);
	// 幽灵盘
	PanelArbitralDisk plArbitral = new PanelArbitralDisk(this, 10);
	panelShareDisk pl_res_disk = new panelShareDisk(this, 11, plArbitral);
	PanelSelectNtService pl_nt_service = new PanelSelectNtService(this, 12);
	PanelFileShared pl_file_shared = new PanelFileShared(this, 13);
	PanelFillAppServiceAgent pl_fill_app_service_agent = new PanelFillAppServiceAgent(this, 15);

	KeyBoardAdapter SKeyBoardAdapter = new KeyBoardAdapter();

	private int jobType = -1;

	int activeServerID = 0;
	int standbyServerID = 0;
	JPanel pl_swap = new JPanel();

	JTree tr_step = new JTree();

	private JList<PageStep> stepList = null;

	private DefaultListModel<PageStep> listModel = null;

	JButton btn_finish = new JButton();

	// 导航树
	RenderWizardStepTree renderer = new RenderWizardStepTree();
	TreeStepNode root = new TreeStepNode("root", -1);
	DefaultTreeModel model = new DefaultTreeModel(root);

	// 不可访问路径表
	private int[] InvalidStepArray = new int[19];
	/**
	 * The invalid steps live in the tail of InvalidStepArray, from InvalidStepArrayIndex up to 18,
	 * sorted ascending; an index of 19 means the table is empty.
	 */
	private int InvalidStepArrayIndex = 19;

	// 初始化导航树
	private void initNavigationTree()
	{
		tr_step.setCellRenderer(renderer);
		tr_step.setModel(model);
		tr_step.setLargeModel(true);
		tr_step.setRowHeight(20);
		tr_step.addKeyListener(SKeyBoardAdapter);
		tr_step.addTreeSelectionListener(new dlg_wizard_tr_step_treeSelectionAdapter(this));
		tr_step.addMouseMotionListener(new dlg_wizard_tr_step_mouseMotionAdapter(this));
		initTreeNode();
	}

	// 添加当前步骤的第一个结点并选中
	private void initTreeNode()
	{
		String shownStr = getStepText(currentStepIndex);
		TreeStepNode firstNode = new TreeStepNode(shownStr, currentStepIndex);
		model.insertNodeInto(firstNode, root, 0);
		Object[] rootPath = root.getPath();
		tr_step.expandPath(new TreePath(rootPath));
		tr_step.setSelectionInterval(0, 0);
	}

	// 获取当前路径上连续已到达的最后一个页面索引
	private int getLastArrivedStep(boolean judgeAditionalFlag)
	{
		int nLastArriveStend = -1;

		// Only panels on the current path are checked; the first unreached one ends the scan, so
		// the result is the end of the unbroken reached run. pl_swap must hold the step panels in
		// step order, one component per index.
		for (int local_index = 0; local_index < 19; local_index++)
		{
			if (isCurrentPathPanel(local_index))
			{
				WizardStepPanel tmpPanel = (WizardStepPanel) pl_swap
						.getComponent(local_index);
				// Skipped pages count as reached so they do not break the run.
				if (isNeedSkip(local_index) || tmpPanel.isArrived(judgeAditionalFlag))
				{
					nLastArriveStend = local_index;
				}
				else
				{
					break;
				}
			}
		}
		return nLastArriveStend;
	}

	private boolean isNeedSkip(int index)
	{
		if (RoseConst.isSupportWizardRemoteMode)
		{
			// 应用机和存储无关，跳过选择页面
			if (10 == index
					|| 11 == index
					|| 13 == index)
			{
				return true;
			}

			if (!isSupportSetStrategy() && 16 == index)
			{
				return true;
			}

			return false;
		}

		// Outside remote mode, the strategy page (16) never blocks the run.
		return 16 == index;
	}

	// 获取配置路径上不可访问页面的最小索引
	private int getMinInvalidStep()
	{
		// The tail is sorted, so the first entry that counts is the minimum. Step 3 always counts,
		// even though it is never on the current path. 19 means no invalid step blocks the path.
		for (int invalidStepIndex = InvalidStepArrayIndex; invalidStepIndex < 19; invalidStepIndex++)
		{
			if (3 == InvalidStepArray[invalidStepIndex]
					|| isCurrentPathPanel(InvalidStepArray[invalidStepIndex]))
			{
				return InvalidStepArray[invalidStepIndex];
			}
		}

		return 19;
	}

	private boolean isCurrentPathPanel(int local_index)
	{
		switch (local_index)
		{
			case 0:
			case 1:
			case 6:
			case 9:
			case 16:
			case 18:
				return true;
			case 2:
				return !isRemoteWizard || !RoseConst.isSingleHostRemote;
			case 5:
				return (activeServerID != standbyServerID) || isRemoteWizard;
			case 7:
				return (RoseConst.isSupportJobConnect && !isRemoteWizard && (activeServerID != standbyServerID)) && !RoseConst.isSupportSimpleConfig;
			case 8:
				return isRemoteWizard;
			case 10:
				return RoseConst.isSupportArbitralDisk && !RoseConst.isHideArbitralDisk
						&& !isRemoteWizard && !RoseConst.isSupportSimpleConfig;
			case 11:
				return RoseConst.isSupportShareDisk && !RoseConst.isHideShareDisk
						&& !isRemoteWizard && !RoseConst.isSupportSimpleConfig;
			case 12:
				return (0 == getOsType()) && !isRemoteWizard;
			case 13:
				return (0 == getOsType()) && !isRemoteWizard && !RoseConst.isSupportSimpleConfig;
			case 14:
				return RoseConst.isSupportProcRes && (0 == getOsType()) && !isRemoteWizard && !RoseConst.isSupportSimpleConfig;
			case 15:
				return (!RoseConst.isSeparateSoftRes && !isRemoteWizard && (!RoseConst.isSupportSimpleConfig || 0 != getOsType()));
			case 17:
				return isRemoteWizard && isNeedRmtCnnConf;
			default:
				return false;
		}
	}

	// 添加不可访问步骤
	private void addInvalidStep(int node_index)
	{
		// Insertion keeps the tail sorted: smaller entries move one slot left until the first
		// entry not below node_index, and the new step fills the freed slot. With tail {5, 9} in
		// slots 17..18, adding 7 gives {5, 7, 9} in slots 16..18.
		int iIndex = InvalidStepArrayIndex;
		while (iIndex < 19)
		{
			if (InvalidStepArray[iIndex] >= node_index)
			{
				break;
			}
			InvalidStepArray[iIndex - 1] = InvalidStepArray[iIndex];
			iIndex++;
		}
		// The tail grows by one slot on the left, so the start index must drop before the last
		// write lands at iIndex - 1.
		InvalidStepArrayIndex--;
		InvalidStepArray[iIndex - 1] = node_index;

		// Any invalid step blocks finishing until adjustLastTreeNode enables the button again.
		btn_finish.setEnabled(false);
	}

	// 删除不可访问步骤
	private void removeInvalidStep(int node_index)
	{
		boolean isFind = false;
		// The scan runs from the high end down to the match; entries below the match move one slot
		// right over it. The tail then shrinks from the left. If the step is absent, nothing
		// moves.
		for (int iIndex = 19 - 1; iIndex >= InvalidStepArrayIndex; iIndex--)
		{
			if (isFind)
			{
				InvalidStepArray[iIndex + 1] = InvalidStepArray[iIndex];
			}
			else
			{
				if (node_index == InvalidStepArray[iIndex])
				{
					isFind = true;
				}
			}
		}
		if (isFind)
		{
			InvalidStepArrayIndex++;
		}
	}

	private void deleteTreeNode(int node_index)
	{
		// One OEM build shows steps in a JList instead of the tree; each operation is sent to the
		// matching view.
		if (RoseConst.isOemNuctech)
		{
			removeListElement(node_index);
		}
		else
		{
			removeTreeNode(node_index);
		}
	}

	private void removeTreeNode(int node_index)
	{

		int cnt = root.getChildCount();
		// Children are sorted by step, so a backwards scan can stop at the first smaller step.
		for (int i = cnt - 1; i >= 0; i--)
		{
			TreeStepNode current = (TreeStepNode) root.getChildAt(i);
			if (current.getStep() < node_index)
				break;
			if (current.getStep() == node_index)
			{
				model.removeNodeFromParent(current);
				break;
			}
		}
	}

	private void removeListElement(int node_index)
	{
		for (int i = listModel.getSize() - 1; i >= 0; i--)
		{
			PageStep current = listModel.getElementAt(i);
			// The list is filled in step order, so a backwards scan can stop at the first smaller
			// step.
			if (current.step < node_index)
				break;

			if (current.step == node_index)
			{
				listModel.removeElementAt(i);
			}
		}
	}

	// 删除该步骤之后的所有结点，isDeleteSelf决定是否包括该步骤本身
	private void deleteBackNode(int node_index, boolean isDeleteSelf)
	{
		if (RoseConst.isOemNuctech)
		{
			deleteListElements(node_index, isDeleteSelf);
		}
		else
		{
			deleteTreeNodes(node_index, isDeleteSelf);
		}
	}

	private void deleteTreeNodes(int node_index, boolean isDeleteSelf)
	{
		// Removal runs from the end so indexes still to be visited stay valid. It stops at the
		// first step below node_index, or at node_index itself when that node is kept.
		for (int iNodeIndex = root.getChildCount() - 1; iNodeIndex >= 0; iNodeIndex--)
		{
			TreeStepNode tsn = (TreeStepNode) root.getChildAt(iNodeIndex);
			if (tsn != null)
			{
				int current_stepIndex = tsn.getStep();
				if (current_stepIndex < node_index)
					break;
				if (current_stepIndex == node_index && !isDeleteSelf)
					break;
				model.removeNodeFromParent(tsn);
			}
		}
	}

	private void deleteListElements(int node_index, boolean isDeleteSelf)
	{
		for (int iIndex = listModel.getSize() - 1; iIndex >= 0; iIndex--)
		{
			PageStep current = listModel.getElementAt(iIndex);
			if (current.step < node_index)
				break;
			if (current.step == node_index && !isDeleteSelf)
				break;
			listModel.removeElementAt(iIndex);
		}
	}

	// needChangeSelectNode为true时选中该结点
	private void insertNodeToTree(int node_index, boolean needChangeSelectNode)
	{
		if (RoseConst.isOemNuctech)
		{
			addListElement(node_index, needChangeSelectNode);
		}
		else
		{
			addTreeNode(node_index, needChangeSelectNode);
		}
	}

	// 结点不存在时按顺序插入，存在时更新显示名称
	private void addTreeNode(int node_index, boolean needChangeSelectNode)
	{
		TreeStepNode needStepNode = getStepNode(node_index);

		String shownStr = getStepText(node_index);

		if (null == needStepNode)
		{
			needStepNode = new TreeStepNode(shownStr, node_index);
			// Insertion keeps root's children in ascending step order, which every early-exit scan
			// relies on.
			model.insertNodeInto(needStepNode, root,
					getInsertNodeIndex(node_index));

		}
		else
		{
			needStepNode.setString(shownStr);
		}

		if (needChangeSelectNode)
		{
			tr_step.setSelectionPath(new TreePath(needStepNode.getPath()));
		}
	}

	private void addListElement(int node_index, boolean needChangeSelectNode)
	{
		String shownStr = getStepText(node_index);
		PageStep pageStep = getPageStep(node_index);
		if (null == pageStep)
		{
			pageStep = new PageStep(node_index, shownStr);
			// Elements are appended, not inserted by position, so callers must add steps in
			// ascending order to keep the list sorted.
			listModel.addElement(pageStep);
		}
		else
		{
			pageStep.name = shownStr;
		}

		if (needChangeSelectNode)
		{
			stepList.setSelectedValue(pageStep, true);
		}
	}

	// 通过步骤获取结点
	private TreeStepNode getStepNode(int node_index)
	{
		int count = root.getChildCount();

		if (count == 0)
		{
			return null;
		}

		int iIndex = 0;
		// The scan stops once steps pass node_index, because children are sorted.
		while (iIndex < count)
		{
			TreeStepNode node_tmp = (TreeStepNode) root.getChildAt(iIndex);
			if (node_tmp.getStep() > node_index)
			{
				break;
			}

			if (node_tmp.isThis(node_index))
			{
				return node_tmp;
			}
			iIndex++;
		}
		return null;
	}

	// 通过步骤获取列表项
	private PageStep getPageStep(int node_index)
	{
		for (int iIndex = listModel.getSize() - 1; iIndex >= 0; iIndex--)
		{
			PageStep pageStep = listModel.getElementAt(iIndex);
			if (listModel.getElementAt(iIndex).step == node_index)
			{
				return pageStep;
			}
		}

		return null;
	}

	// 通过步骤选择导航项
	private void selectNode(int node_index)
	{
		if (RoseConst.isOemNuctech)
		{
			selectListElement(node_index);
		}
		else
		{
			selectTreeNode(node_index);
		}
	}

	// 通过步骤选择树结点
	private void selectTreeNode(int node_index)
	{
		TreeStepNode node = getStepNode(node_index);

		if (node == null)
		{
			return;
		}

		tr_step.setSelectionPath(new TreePath(node.getPath()));
	}

	// 通过步骤选择列表项
	private void selectListElement(int node_index)
	{
		PageStep pageStep = getPageStep(node_index);

		if (null == pageStep)
		{
			return;
		}

		stepList.setSelectedValue(pageStep, true);
	}

	// 取得结点在导航树中位置
	private int getInsertNodeIndex(int node_index)
	{
		int count = root.getChildCount();
		int nodeIndex = 0;
		if (count == 0)
		{
			return 0;
		}

		// This returns the position of the first child with a larger step, or the end. An equal
		// step is placed after the existing one.
		while (nodeIndex < count)
		{
			TreeStepNode tsn = (TreeStepNode) root.getChildAt(nodeIndex);
			int current_stepIndex = tsn.getStep();
			if (current_stepIndex > node_index)
			{
				return nodeIndex;
			}

			nodeIndex++;
		}

		return count;
	}

	/**
	 * Unknown indexes produce an "Invalid" label with the number, not an exception.
	 */
	private String getStepText(int step_index)
	{
		String shownStr = "";
		switch (step_index)
		{
			case 0:
			{
				shownStr = GuiLanguage.wizard_navigation_welcom.tag_s;
			}
			break;
			case 1:
			{
				// 远程容灾情况下需修改
				if (RoseConst.isOEMHytera && isRemoteWizard)
				{
					shownStr = GuiLanguageTools.getResource("SELECT_REMOTE_DISASTER_SERVER");
				}
				else
				{
					shownStr = GuiLanguage.wizard_navigation_select_active_server.tag_s;
				}
			}
			break;
			case 2:
			{
				shownStr = GuiLanguage.wizard_navigation_select_standby_server.tag_s;
			}
			break;
			case 3:
			{
				shownStr = GuiLanguageTools.getLicenseInfoLanguage();
			}
			break;
			case 4:
			{
				shownStr = GuiLanguage.wizard_navigation_set_private_net_general_param.tag_s;
			}
			break;
			case 5:
			{
				shownStr = GuiLanguageTools.getResource("TXT_SET_HBT_AND_TCP");
			}
			break;
			case 6:
			{
				// 应用全网互通时，需修改名称
				if (RoseConst.isSupportWizardRemoteMode)
				{
					shownStr = GuiLanguageTools.getResource("TEXT_SELECT_APP_AND_NETWORK");
				}
				else
				{
					shownStr = GuiLanguage.wizard_navigation_select_wizard_type.tag_s;
				}
			}
			break;
			case 7:
			{
				shownStr = GuiLanguage.wizard_navigation_set_job_data.tag_s;
			}
			break;
			case 8:
			{
				shownStr = "\u8fdc\u7a0b\u6570\u636e";
			}
			break;
			case 9:
			{
				shownStr = GuiLanguage.wizard_navigation_set_acitve_ip.tag_s;
			}
			break;
			case 10:
			{
				shownStr = GuiLanguageTools.getResource("TITLE_ARBITRAL_DISK");
			}
			break;
			case 11:
			{
				shownStr = GuiLanguage.wizard_navigation_set_disk.tag_s;
			}
			break;
			case 12:
			{
				shownStr = GuiLanguage.wizard_navigation_set_nt_service.tag_s;
			}
			break;
			case 13:
			{
				shownStr = GuiLanguage.wizard_navigation_set_file_shared.tag_s;
			}
			break;
			case 14:
			{
				shownStr = GuiLanguageTools.getResource("TEXT_PROC_RES");
			}
			break;
			case 15:
			{
				shownStr = GuiLanguage.wizard_navigation_set_agent_parameter.tag_s;
			}
			break;
			case 16:
			{
				shownStr = GuiLanguageTools.getResource("TEXT_SET_REMOTE_POLICY");
			}
			break;
			case 17:
			{
				shownStr = "Global Connect";
			}
			break;
			case 18:
			{
				shownStr = GuiLanguage.wizard_navigation_display_detail.tag_s;
			}
			break;
			default:
			{
				shownStr = "Invalid" + step_index;
			}
		}

		return shownStr;
	}

	private void adjustTree(int accessStepValue, int minInvalidStep, int lastArriveStep)
	{
		adjustLastTreeNode(accessStepValue, minInvalidStep, lastArriveStep);
		tr_step.invalidate();
		tr_step.validate();
		tr_step.repaint();
	}

	// 按规则调整树
	private void adjustLastTreeNode(int accessStepValue, int minInvalidStep, int lastArriveStep)
	{
		boolean breakFlag = false;
		int hasFinishPage = 0;

		// Nodes are kept only up to the lower of the first invalid step and the last reached step.
		// With minInvalidStep 19 and lastArriveStep 9, pages after 9 are removed.
		int deleteStep = minInvalidStep < lastArriveStep ? minInvalidStep : lastArriveStep;

		int osType = getOsType();
		boolean isLocalBalanceWebType = (10 == jobType);

		// Only pages from the changed step onward are rebuilt; earlier nodes stay as they are.
		for (int i = accessStepValue; i < 19; i++)
		{
			switch (i)
			{
				case 0:
				case 1:
				case 6:
				case 18:
				{
					// Once handTreeNode returns true, every later node has been removed, so the
					// loop stops.
					breakFlag = handTreeNode(deleteStep, i);
					// 详情页加入导航树后才可完成
					if (18 == i && !breakFlag)
					{
						// hasFinishPage becomes 18 only when the loop reaches the detail page
						// without cutting the path, and only that enables Finish.
						hasFinishPage = i;
					}
				}
				break;
				case 2:
				{
					if (isRemoteWizard && RoseConst.isSingleHostRemote)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
				}
				break;
				case 3:
				{
					// 从授权信息页开始调整时只保留到该页
					if (3 == accessStepValue)
					{
						insertNodeToTree(i, false);
						deleteBackNode(i, false);
						breakFlag = true;
					}
					else
					{
						deleteTreeNode(i);
					}
				}
				break;
				case 5:
				{
					if (activeServerID == standbyServerID && !isRemoteWizard)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
				}
				break;
				case 7:
				{
					if (isRemoteWizard || !RoseConst.isSupportJobConnect || (activeServerID == standbyServerID))
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}

				}
				break;
				case 8:
				{
					if (!isRemoteWizard)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}

				}
				break;
				case 9:
				{
					if (isLocalBalanceWebType)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
				}
				break;
				case 10:
				{
					// 应用全网互通不需要在应用节点下设置
					if (RoseConst.isSupportWizardRemoteMode && !isRemoteWizard)
						break;
					if (!RoseConst.isSupportArbitralDisk || RoseConst.isHideArbitralDisk || isLocalBalanceWebType || isRemoteWizard ||
							RoseConst.isSupportSimpleConfig)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
				}
				break;
				case 11:
				{
					// 应用服务器不需要存储选择
					if (RoseConst.isSupportWizardRemoteMode && !isRemoteWizard)
					{
						break;
					}
					if (!RoseConst.isSupportShareDisk || RoseConst.isHideShareDisk || isLocalBalanceWebType ||
							isRemoteWizard ||
							RoseConst.isSupportSimpleConfig)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
				}
				break;
				case 12:
				{
					if (0 != osType || isRemoteWizard)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
				}
				break;
				case 13:
				{
					// 全网互通模式不处理文件共享页面
					if (!RoseConst.isSupportWizardRemoteMode && RoseConst.isSupportAliasFileShared)
					{
						if (0 != osType || isRemoteWizard || RoseConst.isSupportSimpleConfig)
						{
							deleteTreeNode(i);
						}
						else
						{
							breakFlag = handTreeNode(deleteStep, i);
						}
					}
					else
					{
						break;
					}
				}
				break;
				case 14:
				{
					// When this condition holds, the page's node is left as it is.
					if (RoseConst.isSupportProcRes && 0 == osType)
					{
						break;
					}
					if (!RoseConst.isSupportProcRes || 0 != osType
							|| isRemoteWizard || RoseConst.isSupportSimpleConfig)
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}

				}
				break;
				case 15:
				{
					if (isRemoteWizard || RoseConst.isSeparateSoftRes
							|| (RoseConst.isSupportSimpleConfig && 0 == osType))
					{
						deleteTreeNode(i);
					}
					else
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
				}
				break;
				case 16:
				{
					if (isSupportSetStrategy())
					{
						if (activeServerID == standbyServerID && !isRemoteWizard)
						{
							deleteTreeNode(i);
						}
						else
						{
							breakFlag = handTreeNode(deleteStep, i);
						}
					}
				}
				break;
				case 17:
				{
					if (isRemoteWizard && isNeedRmtCnnConf)
					{
						breakFlag = handTreeNode(deleteStep, i);
					}
					else
					{
						deleteTreeNode(i);
					}
				}
				break;
				default:
				{
				}
				break;
			}

			if (breakFlag)
			{
				break;
			}
		}

		boolean isFinishBtnEnable = (18 == hasFinishPage);

		// The XOR calls setEnabled only when the state actually changes.
		if (isFinishBtnEnable ^ btn_finish.isEnabled())
		{
			btn_finish.setEnabled(isFinishBtnEnable);
		}

		return;
	}

	// 根据参数切换结点
	private boolean handTreeNode(int deleteStepValue, int i)
	{
		// A step at or before deleteStepValue is kept, and its label refreshes. A later one is
		// removed together with everything after it.
		if (deleteStepValue >= i)
		{
			insertNodeToTree(i, false);
			return false;
		}
		else
		{
			deleteBackNode(i, true);
			return true;
		}
	}

	public int getOsType()
	{
		IOServer ioSrv = RoseSys.getIoServerById(pl_select_active_server.getServerID());
		if (null == ioSrv)
		{
			// With no server found for the selected id, 3 is returned, which is never the 0 that
			// the Windows-only pages check for.
			return 3;
		}
		else
		{
			return ioSrv.get_server_type();
		}
	}

	public int getAppType()
	{
		return pl_select_job_type.getAppServiceType();
	}

	public boolean isArrivedStategyPanel()
	{
		if (isSupportSetStrategy())
		{
			return pnlStrategy.isArrived(true);
		}

		return false;
	}

	@Override
	public void contentDataChanged(WizardStepPanel ParentFrmWiza)
	{
		// 页面动态调整
		switch (currentStepIndex)
		{
			case 1:
			{
				clearAllBackStepPagesArrivedState(1);
				isNeedRefreshHbt = true;
			}
			break;
			case 2:
			{
				clearAllBackStepPagesArrivedState(2);

				standbyServerID = pl_select_standby_server.getServerID();
				isNeedRefreshHbt = true;
			}
			break;
			case 4:
				break;
			case 6:
			{
				if (pl_select_job_type.isJobTypeChanged())
				{
					handJobTypeChanged();
				}
				else
				{
					handNetworkModeChanged();
				}
			}
			break;
			case 7:
			{
				// A binding change on the job data page only updates the strategy page; the tree
				// stays as it is.
				responedBindingData();
				return;
			}
			default:
			{
				return;
			}
		}

		// The tree is rebuilt only for steps 1, 2 and 6; step 7 and other steps return earlier.
		int minInvalidStep = getMinInvalidStep();
		int lastArriveStep = getLastArrivedStep(true);

		adjustTree(currentStepIndex, minInvalidStep, lastArriveStep);
	}

	private void handJobTypeChanged()
	{
		// When the job type really changes, agent and job data are cleared. When it returns to the
		// previous type, the arrived flags that were added are reverted.
		if (pl_select_job_type.getAppServiceType() != jobType)
		{
			// 清除代理参数页面的到达标志
			pl_fill_app_service_agent.clearArrived(true);
			pl_fill_app_service_agent.clearData();
			pl_nt_service.clearData();
			pl_job_data.clearArrived(true);
		}
		else
		{
			// 回复添加的到达标志
			pl_fill_app_service_agent.revertAddArrived();
			pl_job_data.revertAddArrived();
		}
	}

	private void handNetworkModeChanged()
	{
		clearAllBackStepPagesArrivedState(6);
	}

	private void responedBindingData()
	{
		if (isSupportSetStrategy())
		{
			pnlStrategy.responseBindDataEvent(pl_job_data.isBindData());
		}
	}

	private void clearBackPageData()
	{
		pl_select_job_type.setInitFinished(false);

		pl_job_data.clearData();
		pl_job_data.setInitFinished(false);

		pl_active_ip.clearData();
		pl_active_ip.setInitFinished(false);

		plArbitral.clearData();
		plArbitral.setInitFinished(false);
		pl_res_disk.clearData();
		pl_res_disk.setInitFinished(false);
		pl_nt_service.clearData();
		pl_nt_service.setInitFinished(false);
		pl_file_shared.clearData();
		pl_file_shared.setInitFinished(false);
		pl_fill_app_service_agent.clearData();
		pl_fill_app_service_agent.setInitFinished(false);
		pnlStrategy.clearData();
	}

	// 当前页不清除，只清除其后已到达的页面
	private void clearCurBackPageData(int curPageIndex)
	{
		// There is nothing after the detail page to clear, and -1 means no page has been shown
		// yet.
		if (-1 == curPageIndex || 18 == curPageIndex)
		{
			return;
		}

		int nBackPageIndex = curPageIndex + 1;
		// The loop stops before 18, so the detail page is never cleared here.
		while (nBackPageIndex < 18)
		{
			if (stepPanels[nBackPageIndex].isArrived(false))
			{
				stepPanels[nBackPageIndex].clearData();
				stepPanels[nBackPageIndex].setInitFinished(false);
			}

			nBackPageIndex++;
		}
	}

	private boolean DealBackwardSkip(int orgPageIndex)
	{
		return dealFinishStepPanelConfig(orgPageIndex, true, false);
	}

	private boolean DealForwardSkip(int targetPageIndex)
	{
		return dealPreviousStepPanel(targetPageIndex, false);
	}
}
