/*
 * Tree cell renderer for dataset nodes that reuses one panel of labels. A selection-state icon
 * sits on the left, then a content panel with a type icon, the node text and a line describing
 * rule options. Each call resets enabled state and text and fills them from the NodeNewAppDsTree.
 * It then colours by selection and node kind, sizes the cell to the tree width minus its indent,
 * and picks icons from the node type and selection state. isExpandRow always returns true.
 */
package renderer;

import Interface.RTreeRenderInterface;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;

import language.GuiLanguage;
import language.GuiLanguageTools;

import node.NodeNewAppDsTree;

import sys.RoseConst;
import sys.RoseProduct;

/**
* 创建新应用服务--应用数据集树的渲染器
 */
public class RenderNewAppDatasetTree extends JPanel implements RTreeRenderInterface {
	private static final long serialVersionUID = 3177588264393714424L;

	BorderLayout borderLayout1 = new BorderLayout();
	JLabel lb_image_state = new JLabel();
	JPanel pl_content = new JPanel();
	JLabel lb_image_type = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel lb_text = new JLabel();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JLabel lb_recurs = new JLabel();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	/**
	 * Constructor
	 */
	public RenderNewAppDatasetTree() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Dimension d = new Dimension();
		ImageIcon stateIcon = null;
		ImageIcon typeIcon = null;
		NodeNewAppDsTree node1 = (NodeNewAppDsTree) value;

		// Labels are re-enabled first because the same components are reused and an earlier
		// excluded node may have disabled them.
		lb_recurs.setEnabled(true);
		lb_text.setEnabled(true);
		lb_image_state.setEnabled(true);

		lb_text.setText(node1.toString());
		// An application dataset that is not included is shown greyed out with no option text.
		if (!node1.isInclude() && node1.isAppDs()) {
			lb_recurs.setText("");
			lb_recurs.setEnabled(false);
			lb_text.setEnabled(false);
			lb_image_state.setEnabled(false);
		}
		else if (node1.isRuleNode() && node1.isCommonRule()) {
			// The option line always starts with the recursion text. Page file and check point
			// parts are added only when HIDE_DATASET_PAGE_SAFEPOINT is 0, and the target lock part
			// is skipped when isOemSunYard is set; each part is joined by " - ".
			String displayStr = node1.isRecursion() ? GuiLanguage.recurse_tring.tag_s : GuiLanguage.unrecurse_tring.tag_s;
			if (0 == RoseProduct.HIDE_DATASET_PAGE_SAFEPOINT) {//not hide datasets' infomation
				displayStr += " - ";
				displayStr += node1.isUsePagefile() ? GuiLanguageTools.getResource("USE_PAGE_FILE") : GuiLanguageTools.getResource("NON_USE_PAGE_FILE");
				displayStr += " - ";
				displayStr += node1.isCheckPoint() ? GuiLanguageTools.getResource("MI_CHECK_POINT") : GuiLanguageTools.getResource("MI_CHECK_POINT_REVS");
			}
			if (!RoseConst.isOemSunYard) {
				displayStr += " - ";
				displayStr += node1.isNotTargetLock() ? GuiLanguageTools.getResource("MI_NOT_TARGET_LOCK") : GuiLanguageTools.getResource("MI_NOT_TARGET_LOCK_REVS");
			}
			lb_recurs.setText(displayStr);
		}
		else {
			lb_recurs.setText("");
		}
		Color foreGround;
		if (sel) {
			Color bgColor= RoseConst.isOemHIK ? new Color(185, 198, 206) : new Color(34, 120, 197);
			pl_content.setBackground(bgColor);
			foreGround = node1.isRuleNode() ? Color.orange : Color.white;
		}
		else {
			pl_content.setBackground(Color.white);
			foreGround = (node1.isRuleNode() && !node1.isAppDs()) ? Color.blue : Color.black;
		}

		// This runs after the selection colours, so a logically extended application dataset is
		// orange and shows the include text whether selected or not, replacing any option text set
		// above.
		if (node1.isAppDs() && node1.isLogicExtend()) {
			lb_recurs.setText(GuiLanguage.app_include_tring.tag_s);

			foreGround = Color.orange;
		}

		lb_text.setForeground(foreGround);
		lb_recurs.setForeground(foreGround);

		lb_text.setFont(tree.getFont());
		lb_recurs.setFont(tree.getFont());

		d.width = tree.getWidth();
		d.height = tree.getRowHeight();

		// Each level indents by 20 pixels; for example, a tree 400 wide with a node at level 3
		// gives a preferred width of 340.
		d.width -= node1.getLevel() * 20;
		this.setPreferredSize(d);

		// 按节点类型选择图标
		int type = node1.getNodeType();
		switch (type) {
			case 3:
				typeIcon = GuiImages.svrIcon;
				break;
			case 4:
				typeIcon = GuiImages.dssts_d;
				break;
			case 5:
				typeIcon = GuiImages.dssts_f;
				break;
			case 6:
				typeIcon = GuiImages.ICON_drive;
				break;
			default:
				typeIcon = null;
		}
		// Node types 3, 2 and -2 never get a state icon, nor do nodes that are not selectable;
		// selection states outside 0 to 2 also get none.
		if ( (type != 3) && (type != -2) && (type != 2) && node1.isMaySel()) {
			switch (node1.getSelState()) {
				case 0:
					stateIcon = GuiImages.dssts_33;
					break;
				case 1:
					stateIcon = GuiImages.dssts_11;
					break;
				case 2:
					stateIcon = GuiImages.dssts_22;
					break;
				default:
					stateIcon = null;
					break;
			}

		}
		else {
			stateIcon = null;
		}

		lb_image_type.setIcon(typeIcon);
		lb_image_state.setIcon(stateIcon);
		return this;
	}

	@Override
	public boolean isExpandRow() {
		return true;
	}

	/**
	 * Builds the fixed nesting: the state icon west of the cell and the content panel in the
	 * centre. The content panel holds the type icon west and a panel with the text west and the
	 * option label centred. The 30 pixel gap separates the text from the options.
	 */
	private void jbInit() throws Exception {
		this.setOpaque(false);
		this.setLayout(borderLayout1);
		pl_content.setLayout(borderLayout2);
		lb_image_state.setText("");
		lb_image_type.setText("");
		jPanel1.setLayout(borderLayout3);
		lb_text.setText("FileName");
		jPanel1.setOpaque(false);
		pl_content.setOpaque(true);
		lb_recurs.setText("(Recur)");
		jPanel2.setLayout(borderLayout4);
		jPanel3.setLayout(flowLayout1);
		flowLayout1.setHgap(80);
		flowLayout1.setVgap(0);
		jPanel2.setOpaque(false);
		jPanel3.setOpaque(false);
		borderLayout3.setHgap(30);
		this.add(lb_image_state, BorderLayout.WEST);
		this.add(pl_content, BorderLayout.CENTER);
		pl_content.add(lb_image_type, BorderLayout.WEST);
		pl_content.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(lb_text, BorderLayout.WEST);
		jPanel1.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(lb_recurs, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
	}
}
