/*
 * Shows rows of rounded, selectable cells joined by links drawn from the bottom of one cell's
 * label to the top of another's, and lets the user create, redirect or delete those links with the
 * mouse. Cells are added through addTreeCell, which keeps m_data, m_child and the row containers
 * in pnlMain in step by index. With the default manual layout the last row is spread evenly and
 * every upper row is then laid out again, so its cells sit over the average position of the cells
 * they link to. Painting draws the children first and the links on top, and in arrow mode it keeps
 * each arrow's shape for later clicks. Mouse listeners on each cell and on the tree share the
 * selection, creation and modification state held in the tree; a change that would form a loop or
 * a redundant link is refused, and listeners are told after each accepted change.
 */
package rose.res.panel;

import com.oblenia.borders.ShadowBorder;
import com.oblenia.swing.RoundBoundLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import rose.res.extend.ResRoundBoundPanel;
import rose.res.extend.ResToolTipControl;
import rose.res.extend.ResTooltipInterface;
import rose.res.resImage.ResImages;
import rose.res.sys.ResConst;
import rose.res.sys.ResSys;

public class ResPanelResourceTree extends JPanel implements Scrollable

{
	private static final long serialVersionUID = 1L;

	/**
	 * All of these settings are static, so every tree instance shares them; paint_ralation_beeline
	 * switches links from rotated arrows to right-angled three-segment paths, and only arrow mode
	 * records shapes for clicking.
	 */
	private static boolean	paint_ralation_beeline		= false;													// 是否绘制直线连接
	private static boolean	begin_point_part			= false;													// 画剑点是否均分//与begin_point_pixel只能有一个为true
	private static boolean	begin_point_pixel			= false;													// 画剑点是否按像素偏移;//与begin_point_part只能有一个为true
	/**
	 * When true, every row uses treeRowLayout and getRowPreferredSize sums the cell widths; when
	 * false, rows use an equal-width GridLayout, the width becomes the widest cell times the
	 * count, and paint re-sorts each cell's links by target x.
	 */
	private static boolean	manual_layout				= true;														// 是否使用手动布局
	private static Color	c_broad						= Color.black;												// 关系线轮廓颜色
	private static Color	c_filament					= ResConst.BORDER_COLOR;									// 关系线颜色
	private static Color	c_fliament_sel				= new Color(0, 180, 80);									// 被选择的关系线颜色
	private static Color	c_fliament_not_sel			= new Color(0, 80, 180);									// 未被选择的关系线颜色
	private static Color	c_background				= new Color(220, 220, 220);

	/**
	 * These three are passed to paintArrowhead for both finished and in-progress links: a shaft 4
	 * px wide and a head 10 px wide and 11 px long; paintArrowhead refuses a head narrower than
	 * the shaft.
	 */
	private static int		rowhead_line_wide			= 4;														// 箭头线宽
	private static int		rowhead_arrow_wide			= 10;														// 箭头宽
	private static int		rowhead_arrow_heigh			= 11;														// 箭头长
	private static int		cell_empty_space			= 3;														// 项目空闲宽度
	/**
	 * Half of this is the label's corner diameter, and a quarter of it is kept clear at each end
	 * of the label's bottom edge, where link start points may not fall.
	 */
	private static int		cell_round_diameter			= 20;														// 项目边角圆形直径
	private static int		x_align						= 5;														// 项目横向间隔
	/**
	 * Serves as the vertical gap in pnlMain's GridLayout, is added to every row's preferred
	 * height, and is the vertical scroll unit.
	 */
	private static int		y_align						= 12;														// 项目纵向间隔
	/**
	 * Width of selected beeline links, the spacing step between pixel-offset start points, and the
	 * x tolerance under which an arrow is snapped vertical.
	 */
	private static int		thick_line_wide				= 3;														// 轮廓线宽
	private static int		top_align					= 0;														// 项目顶部间隔
	private static int		left_align					= 0;														// 项目左部间隔
	private static int		bottom_align				= 0;														// 项目底部间隔
	private static int		right_align					= 0;														// 项目右部间隔

	/*******************************************************************************************************************************************************
	 * treeCell
	 ******************************************************************************************************************************************************/
	private static class treeCell extends ResRoundBoundPanel implements ResTooltipInterface
	{
		/**
		 * The rounded box that shows one resource. It holds a shadow border whose focus icons
		 * appear only while selected, around a rounded label that shows the resource's toString
		 * and swaps its background images with the selection. It is also its own tooltip source
		 * and hands ResToolTipControl whatever component was given to setTipComponent.
		 */
		private static final long	serialVersionUID	= 1L;
		private ShadowBorder		shadowBorder		= null;
		private RoundBoundLabel		m_lb				= new RoundBoundLabel();
		private boolean				isSelected			= false;
		private Object				m_obj				= null;
		private Component			tipComp				= null;
		private boolean				isRegTip			= false;

		public treeCell(Object obj)
		{
			super();
			setOpaque(false);
			setDiameter(cell_round_diameter);
			setLeftTopRound(true);
			setRightTopRound(true);
			setLeftBottomRound(true);
			setRightBottomRound(true);
			setLayout(new BorderLayout());

			try
			{
				shadowBorder = new ShadowBorder(ResImages.icon_server_border_top_mid_focus_background, ResImages.icon_server_border_top_right_focus_background,
						ResImages.icon_server_border_right_focus_background, ResImages.icon_server_border_bottom_right_focus_background,
						ResImages.icon_server_border_bottom_mid_focus_background, ResImages.icon_server_border_bottom_left_focus_background,
						ResImages.icon_server_border_left_focus_background, ResImages.icon_server_border_top_left_focus_background);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			setBackground(Color.WHITE);
			setBorder(shadowBorder);

			// The label fills the BorderLayout centre; its empty margin of cell_empty_space on
			// every side sets the box's preferred size around the text.
			add(m_lb);
			m_lb.setOpaque(false);
			m_lb.setBackground(getBackground());
			m_lb.setDiameter(cell_round_diameter / 2);
			m_lb.setLeftTopRound(true);
			m_lb.setRightTopRound(true);
			m_lb.setLeftBottomRound(true);
			m_lb.setRightBottomRound(true);
			m_lb.setBorder(new EmptyBorder(cell_empty_space, cell_empty_space, cell_empty_space, cell_empty_space));

			m_obj = obj;

			// Runs before updateDisplay so the normal background images are in place from the
			// start; later changes come through treeCellItem.setSelected.
			setSelected(false);

			updateDisplay();
		}

		/**
		 * Changes only the images and the isSelected flag; deselecting the other cells and
		 * repainting are left to the tree's setSelectedItem, which calls this for every cell.
		 */
		public void setSelected(boolean sel)
		{
			isSelected = sel;
			shadowBorder.setIsDrawIcon(sel);
			if(sel)
			{
				m_lb.setLeftBackImage(ResImages.icon_server_title_round_left_focus_background);
				m_lb.setMidBackImage(ResImages.icon_server_title_round_mid_focus_background);
				m_lb.setRightBackImage(ResImages.icon_server_title_round_right_focus_background);
			}
			else
			{
				m_lb.setLeftBackImage(ResImages.icon_server_title_round_left_normal_background);
				m_lb.setMidBackImage(ResImages.icon_server_title_round_mid_normal_background);
				m_lb.setRightBackImage(ResImages.icon_server_title_round_right_normal_background);
			}
		}

		/**
		 * A null resource shows as empty text; the text is copied here, not bound, so this must
		 * run again if the resource's toString changes.
		 */
		public void updateDisplay()
		{
			m_lb.setText(m_obj == null ? "" : m_obj.toString());
		}

		/**
		 * Registers with the shared tooltip controller when a component is given and unregisters
		 * on null; isRegTip stops repeated calls from registering the same box twice.
		 */
		public void setTipComponent(Component c)
		{
			if(c != null)
				installToolTip();
			else
				uninstallToolTip();

			tipComp = c;
		}

		/**
		 * Always reports a change; no tooltip content is cached here.
		 */
		public boolean TipContentChanged()
		{
			return true;
		}

		/**
		 * Returns the component given to setTipComponent, or null after it was cleared.
		 */
		public Component getToolTipContain()
		{
			return tipComp;
		}

		public void initToolTipContent()
		{
			// do nothing
		}

		public void installToolTip()
		{
			if(!isRegTip)
				ResToolTipControl.sharedInstance().registerComponent(this);
			isRegTip = true;
		}

		public void uninstallToolTip()
		{
			if(isRegTip)
				ResToolTipControl.sharedInstance().unregisterComponent(this);
			isRegTip = false;
		}
	};

	/*******************************************************************************************************************************************************
	 * treeRowItem
	 ******************************************************************************************************************************************************/
	public class treeRowItem extends JPanel
	{
		private static final long	serialVersionUID	= 1L;

		/**
		 * One horizontal row of cell items inside pnlMain. With manual_layout its layout is a
		 * treeRowLayout bound to the owning tree; otherwise it is a one-row GridLayout that gives
		 * every cell the same width with x_align gaps.
		 */
		public treeRowItem(ResPanelResourceTree tree)
		{
			setOpaque(true);
			if(manual_layout)
				setLayout(new treeRowLayout(x_align, tree));
			else
				setLayout(new GridLayout(1, 0, x_align, 0));

			setBackground(Color.WHITE);
		}
	};

	/*******************************************************************************************************************************************************
	 * treeCellItem
	 ******************************************************************************************************************************************************/
	public static class treeCellItem extends JPanel
	{
		/**
		 * Wraps a treeCell together with the links that start from it. ralationList holds the
		 * target items, and each arrow runs from this item's label bottom to a target's label top.
		 * ralationShape and ralationShapeCell are refilled on each paint with the drawn arrow
		 * shapes and their targets, at matching indexes, for hit testing; m_lock guards all three
		 * lists.
		 */
		private static final long	serialVersionUID	= 1L;

		/**
		 * Listens on the treeCell, not on the item, so event points are relative to the box and
		 * are converted to tree coordinates before they are compared with link end points. It
		 * starts creation on a double-click or a drag from a cell whose m_bCanDepend is set, and
		 * it handles editing: a click near the end point of one of the selected item's links, then
		 * a click on the new target. All of this goes through state fields on the tree.
		 */
		private class treeCellMouseAdapter extends MouseAdapter
		{
			/******************************************************************
			 * 是否鼠标正移到被选项目的关系终点上
			 * 
			 * @param p
			 *            鼠标点
			 * @return true：移到上面
			 *****************************************************************/
			private boolean isOnSelectedRelationEndPoint(Point p)
			{
				// Only cells that the selected item links to offer a grab handle, so this cell
				// must be in the selected item's list.
				if(tree.selectItem != null && tree.selectItem.isRelationCell(treeCellItem.this))
					return isOnRelationEndPoint(p);

				return false;
			}

			/******************************************************************
			 * 是否鼠标正移到关系终点point上
			 * 
			 * @param p
			 *            鼠标点
			 * @return true：移到上面
			 *****************************************************************/
			private boolean isOnRelationEndPoint(Point p)
			{
				// The handle is the top centre of this cell's label; a point counts as on it when
				// it is within 10 px on both axes. For end point (200, 50), (207, 42) is accepted
				// but (211, 50) is not.
				Point p1 = treeCellItem.this.getRalationEndPoint(false);
				if(Math.abs(p.x - p1.x) <= 10 && Math.abs(p.y - p1.y) <= 10)
					return true;
				return false;
			}

			/******************************************************************
			 * 检测item及其关系项中是否已与parent有关系
			 * 
			 * @param parent
			 *            父项
			 * @param item
			 *            子项
			 * @return 是否为递归关系
			 *****************************************************************/
			private boolean isRelationRecursion(treeCellItem parent, treeCellItem item)
			{
				// Depth-first walk of item's links that returns true if parent can be reached from
				// item, because adding parent → item would then close a loop. For example, with B
				// → C → A, adding A → B is refused. The walk has no visited set, so it relies on
				// the existing links having no loop.
				if(item.isRelationCell(parent))
					return true;

				for(Iterator<treeCellItem> iter = item.ralationList.iterator(); iter.hasNext();)
					if(isRelationRecursion(parent, iter.next()))
						return true;
				return false;
			}

			/******************************************************************
			 * 是否与vecDependResId中某一项的关系有递归关系
			 * 
			 * @param vecDependResId
			 *            关系项资源
			 * @return true：有递归
			 * 
			 *****************************************************************/
			private boolean isDependAncestor(Vector<treeCellItem> vecDependResId)
			{
				// For each entry, checks whether it can be reached from the other entries of the
				// same list. Example: a cell links to B and C, and B links to C; removing C leaves
				// [B], from which C is reachable, so the result is true and the redundant link is
				// reported. An empty or single-entry list gives false.
				for(int i = 0; i < vecDependResId.size(); i++)
				{
					Vector<treeCellItem> vec = new Vector<treeCellItem>(vecDependResId);
					if(isDependAncestor(vec.remove(i), vec))
						return true;
				}
				return false;
			}

			/******************************************************************
			 * 是否resId与依赖vecDependResId中的某一项有递归关系
			 * 
			 * @param resId
			 *            关系主项
			 * @param vecDependResId
			 *            关系项
			 * @return true：有递归
			 *****************************************************************/
			private boolean isDependAncestor(treeCellItem resId, Vector<treeCellItem> vecDependResId)
			{
				// True when resId equals an entry or can be reached through that entry's links;
				// for the cell under test the walk follows the tentative tmpRelationList instead
				// of the stored list.
				int sizeDepend = vecDependResId.size();
				for(int i = 0; i < sizeDepend; i++)
				{
					treeCellItem dependResId = vecDependResId.get(i);
					if(resId == dependResId)
						return true;

					if(isDependAncestor(resId, (dependResId.tmpRelationList != null ? dependResId.tmpRelationList : dependResId.ralationList)))
						return true;
				}
				return false;
			}

			/******************************************************************
			 * 用newItem替换oldItem添加到父项parent中后，是否会形成递归关系
			 * 
			 * @param parent
			 *            父项
			 * @param newItem
			 *            子项
			 * @param oldItem
			 *            被替换的子项，可以为空
			 * @return true：形成递归，不能添加
			 *****************************************************************/
			private boolean isGenerationRelation(treeCellItem parent, treeCellItem newItem, treeCellItem oldItem)
			{
				// Tries the change on a temporary copy of parent's list, with oldItem removed
				// (nothing is removed when it is null) and newItem appended. It then tests every
				// cell in every row for a target that is reachable through one of its other
				// targets. tmpRelationList is cleared on both exits so that later walks use the
				// stored lists again.
				parent.tmpRelationList = new Vector<treeCellItem>(parent.ralationList);
				parent.tmpRelationList.remove(oldItem);
				parent.tmpRelationList.add(newItem);
				for(int i = 0; i < tree.m_child.size(); i++)
				{
					Vector<treeCellItem> vec = tree.m_child.get(i);
					for(int j = 0; j < vec.size(); j++)
					{
						Vector<treeCellItem> vecRelation = vec.get(j).ralationList;
						if(vec.get(j) == parent)
							vecRelation = vec.get(j).tmpRelationList;
						if(isDependAncestor(vecRelation))
						{
							parent.tmpRelationList = null;
							return true;
						}
					}
				}

				parent.tmpRelationList = null;

				return false;
			}

			/******************************************************************
			 * 检查依赖parent和newItem是否能形成关系连接，能则生成
			 * 
			 * @param parent
			 *            父项
			 * @param newItem
			 *            子项
			 *****************************************************************/
			private void checkCreateRelation(treeCellItem parent, treeCellItem newItem)
			{
				// A link is added only when source and target differ, the target accepts incoming
				// links (m_bCanDepent), no loop would form and no cell would end up with a
				// redundant target; listeners are notified only on success. The source's
				// m_bCanDepend was already checked when creation began.
				if(parent != newItem && newItem.m_bCanDepent && !isRelationRecursion(parent, newItem) && !isGenerationRelation(parent, newItem, null))
				{
					parent.addRalationCell(newItem);
					tree.NotifyResourceModify();
				}
			}

			/**
			 * In view-only mode a click just selects. Otherwise the branches run in a fixed order,
			 * each returning: a pending creation or a double-click on the selected cell, then a
			 * pending modification, then grabbing a link handle, and only then plain selection.
			 */
			public void mouseClicked(MouseEvent e)
			{
				if(!tree.m_bModifyRelation)
				{
					tree.setSelectedItem(treeCellItem.this);
					return;
				}

				Point pc = e.getPoint();
				Point p = SwingUtilities.convertPoint(e.getComponent(), pc, tree);
				// The double-click counts only when the cell is already selected; the first click
				// of the pair selects it through the last branch, and the second, with a count of
				// 2, reaches this one.
				if((e.getClickCount() >= 2 && tree.selectItem == treeCellItem.this) || tree.createItem != null)
				{ // 构建关系
					if(tree.createItem != null)
					{
						treeCellItem parent = tree.createItem, newItem = treeCellItem.this;
						checkCreateRelation(parent, newItem);
						tree.createItem = null;
					}
					else if(m_bCanDepend)
					{ // 开始创建
						// Only cells allowed to be sources start a creation; createPoint is the
						// tree-coordinate end of the loose arrow painted until the next click.
						tree.createItem = treeCellItem.this;
						tree.createPoint = p;
					}
					tree.repaint();
					return;
				}
				else
				{ // 构建关系完成
					// Any other click abandons a creation; createPoint is left set, but paint
					// draws nothing while createItem is null.
					tree.createItem = null;
				}

				// modifyItem is the old target being redirected, and the selected item is the
				// source. Clicking the source itself deletes the link, and clicking another
				// permitted target replaces it if the loop and redundancy checks pass; in any
				// other case the old link stays. The drag point is cleared afterwards in every
				// case.
				if(tree.modifyItem != null)
				{ // 修改关系完成
					treeCellItem oldItem = tree.modifyItem, newItem = treeCellItem.this, parent = tree.selectItem;
					if(newItem == parent)
					{ // 移动到selectItem中，为删除关系
						parent.delRelationCell(oldItem);
						tree.NotifyResourceModify();
					}
					else if(oldItem != newItem && newItem.m_bCanDepent)
					{
						if(!isRelationRecursion(parent, newItem) && !isGenerationRelation(parent, newItem, oldItem))
						{
							parent.delRelationCell(oldItem);
							parent.addRalationCell(newItem);
							tree.NotifyResourceModify();
						}
						parent.tmpRelationList = null;
					}

					tree.modifyItem.m_modifyPoint = null;
					tree.modifyItem = null;
					tree.repaint();
					return;
				}

				// Clicking the red handle on one of the selected item's targets starts redirecting
				// that link; later moves update where its end is drawn.
				if(isOnSelectedRelationEndPoint(p))
				{ // 开始修改
					tree.modifyItem = treeCellItem.this;
					return;
				}

				tree.setSelectedItem(treeCellItem.this);
			}

			/**
			 * Updates whichever end point is being dragged, and shows a hand cursor and the red
			 * handle while a drag is active or the pointer is on a handle. m_bPaintPoint skips the
			 * cursor change and repaint when the state has not changed.
			 */
			public void mouseMoved(MouseEvent e)
			{
				if(!tree.m_bModifyRelation)
					return;

				Point pc = e.getPoint();
				Point p = SwingUtilities.convertPoint(e.getComponent(), pc, tree);
				boolean bPaintPoint = false;
				if(tree.modifyItem != null)
				{ // 记录修改关系中终点位置
					tree.modifyItem.m_modifyPoint = p;
					bPaintPoint = true;
				}
				else if(tree.createItem != null)
				{ // 记录生成关系中终点位置
					tree.createPoint = p;
					bPaintPoint = true;
				}
				else if(isOnSelectedRelationEndPoint(p))
				{
					bPaintPoint = true;
				}

				if(m_bPaintPoint == bPaintPoint)
					return;

				m_bPaintPoint = bPaintPoint;
				if(m_bPaintPoint)
					cell.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				else
					cell.setCursor(Cursor.getDefaultCursor());

				tree.repaint();
			}

			/**
			 * Leaving the box clears its handle and cursor so the red dot does not remain after
			 * the pointer is gone.
			 */
			public void mouseExited(MouseEvent e)
			{
				if(m_bPaintPoint)
				{
					cell.setCursor(Cursor.getDefaultCursor());
					m_bPaintPoint = false;
					tree.repaint();
				}
			}

			/******************************************************************
			 * 根据点获取tree上的treeCellItem
			 * 
			 * @param p
			 *            点
			 * @return treeCellItem或Null
			 *****************************************************************/
			private treeCellItem getCellItem(Point p)
			{
				// Returns the first cell whose rectangle, built from the label origin in tree
				// coordinates and the item's full size, contains p, or null. It takes the shared
				// AWT tree lock and then this item's own m_lock, the same outer-then-inner order
				// the tree's methods use.
				treeCellItem trg = null;
				synchronized(getTreeLock())
				{
					synchronized(m_lock)
					{
						for(Iterator<Vector<treeCellItem>> rowIter = tree.m_child.iterator(); rowIter.hasNext();)
						{
							for(Iterator<treeCellItem> iter = rowIter.next().iterator(); iter.hasNext();)
							{
								treeCellItem item = iter.next();
								Rectangle rect = new Rectangle(item.getLocationInTree(), item.getSize());
								if(rect.contains(p))
								{
									trg = item;
									break;
								}
							}
							if(trg != null)
								break;
						}
					}
				}
				return trg;
			}

			/**
			 * Swing delivers the release that ends a drag to the component where the press began,
			 * so this runs on the source cell and the target is found from the point. Releasing
			 * over the source itself keeps the creation pending, so a later click on another cell
			 * can finish it; releasing over empty space cancels it.
			 */
			public void mouseReleased(MouseEvent e)
			{
				Point pc = e.getPoint();
				Point p = SwingUtilities.convertPoint(e.getComponent(), pc, tree);
				if(tree.createItem != null)
				{ // 生成关系完成
					treeCellItem trg = getCellItem(p);
					if(trg != treeCellItem.this)
					{
						if(trg != null)
							checkCreateRelation(treeCellItem.this, trg);

						tree.createItem = null;
						tree.createPoint = null;
						tree.repaint();
					}
				}
			}

			/**
			 * Any drag from a cell that may be a source starts a creation with this cell as the
			 * source; later drag events only move the arrow's end.
			 */
			public void mouseDragged(MouseEvent e)
			{
				Point pc = e.getPoint();
				Point p = SwingUtilities.convertPoint(e.getComponent(), pc, tree);
				if(tree.createItem == null && m_bCanDepend)
				{ // 第一次创建
					tree.createItem = treeCellItem.this;
					tree.createPoint = p;
				}
				else if(tree.createItem != null)
				{ // 已经创建了，记录拖动的位置
					tree.createPoint = p;
				}

				tree.repaint();
			}
		};

		private Vector<treeCellItem>	ralationList	= new Vector<treeCellItem>();	// 保存关系资源
		private Vector<Shape>			ralationShape	= new Vector<Shape>();			// 保存关系鼠标检测
		private Vector<treeCellItem>	ralationShapeCell	= new Vector<treeCellItem>();	// 保存ralationShape对应的item

		private treeCell			cell				= null;
		private ResPanelResourceTree	tree				= null;
		private boolean				m_bPaintPoint		= false;
		/**
		 * Tree-coordinate point where this item's incoming link is drawn while it is being
		 * redirected; null otherwise.
		 */
		private Point				m_modifyPoint		= null;
		/**
		 * m_bCanDepend lets this item start links; m_bCanDepent lets it be a link target.
		 */
		private boolean				m_bCanDepend		= true;
		private boolean				m_bCanDepent		= true;
		/**
		 * Guards the three relation lists; code that also needs the tree lock takes the AWT tree
		 * lock first.
		 */
		private Object				m_lock				= new Object();
		/**
		 * Tentative link list used only during isGenerationRelation; while it is non-null,
		 * isDependAncestor walks it in place of ralationList.
		 */
		private Vector<treeCellItem>	tmpRelationList		= null;

		/**
		 * Only disabling has an effect: it removes the cell handlers so clicks on the box no
		 * longer select or edit through them; passing true does not add them back.
		 */
		public void setCanDoModify(boolean b)
		{
			if(!b)
			{
				cell.removeMouseListener(cellMouse);
				cell.removeMouseMotionListener(cellMouse);
			}
		}

		/**
		 * Field initialisers run before the constructor body, so this handler already exists when
		 * the constructor registers it.
		 */
		treeCellMouseAdapter	cellMouse	= new treeCellMouseAdapter();

		/**
		 * Empty labels above and below the box, and a constraint that does not stretch it, keep
		 * the box at its preferred size and centred horizontally inside a wider item, such as one
		 * of the equal-width slots of the base row.
		 */
		public treeCellItem(ResPanelResourceTree tree, treeCell c)
		{
			super();
			setOpaque(false);
			setLayout(new GridBagLayout());
			setBackground(Color.WHITE);
			add(new JLabel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			add(c, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			add(new JLabel(), new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			cell = c;
			this.tree = tree;

			c.addMouseListener(cellMouse);
			c.addMouseMotionListener(cellMouse);
		}

		/**
		 * Appends without checking for duplicates or loops; the mouse handlers run those checks
		 * before calling it.
		 */
		public void addRalationCell(treeCellItem item)
		{
			synchronized(m_lock)
			{
				ralationList.add(item);
			}
		}

		/**
		 * The list is cleared first, so null or empty input removes all links. Otherwise itemList
		 * is reordered in place, moving entries with a smaller target x ahead of earlier ones, and
		 * then copied in; the caller's list is changed too.
		 */
		public void setRalationCell(Vector<treeCellItem> itemList)
		{
			synchronized(m_lock)
			{
				ralationList.clear();

				if(itemList == null || itemList.isEmpty())
					return;

				for(int i = 0; i < itemList.size() - 1; i++)
				{
					Point p1 = itemList.get(i).getRalationEndPoint(false);
					int nx1 = p1.x;
					for(int j = i + 1; j < itemList.size(); j++)
					{
						Point p2 = itemList.get(j).getRalationEndPoint(false);
						int nx2 = p2.x;
						if(nx1 > nx2)
						{
							itemList.insertElementAt(itemList.remove(j), i);
							if(j - i > 1)
								itemList.insertElementAt(itemList.remove(i + 1), j);
							nx1 = nx2;
						}
					}
				}

				ralationList.addAll(itemList);
			}
		}

		/**
		 * Returns a copy so callers can iterate it without holding m_lock.
		 */
		public Vector<treeCellItem> getRelationList()
		{
			synchronized(m_lock)
			{
				return new Vector<treeCellItem>(ralationList);
			}
		}

		public void clearRalation()
		{
			synchronized(m_lock)
			{
				ralationList.clear();
			}
		}

		/**
		 * Removes the first matching target; nothing changes if item is not linked.
		 */
		public void delRelationCell(treeCellItem item)
		{
			synchronized(m_lock)
			{
				ralationList.remove(item);
			}
		}

		/**
		 * indexOf uses equals, which this class does not override, so this is an identity test.
		 */
		public boolean isRelationCell(treeCellItem item)
		{
			synchronized(m_lock)
			{
				return ralationList.indexOf(item) >= 0;
			}
		}

		public void setToolTipComponent(Component c)
		{
			cell.setTipComponent(c);
		}

		public void setToolTip(String tip)
		{
			cell.setToolTipText(tip);
		}

		/**
		 * Sets the icon on the label inside the box, next to the resource text.
		 */
		public void setItemIcon(Icon icon)
		{
			cell.m_lb.setIcon(icon);
		}

		/**
		 * Returns the resource given when the box was created, which may be null.
		 */
		public Object getCellObject()
		{
			return cell.m_obj;
		}

		public void setCanDepend(boolean b)
		{
			m_bCanDepend = b;
		}

		public void setCanDepent(boolean b)
		{
			m_bCanDepent = b;
		}

		/**
		 * Preferred size of the box alone, without the item's surrounding layout;
		 * getRowPreferredSize builds row sizes from it.
		 */
		public Dimension getCellSize()
		{
			Dimension size = cell.getPreferredSize();
			return size;
		}

		/******************************************************************
		 * 获取本身在画布上的位置
		 * 
		 * @return 位置
		 *****************************************************************/
		private Point getLocationInTree()
		{
			// Uses the origin of the label, not of the item or of the bordered box, converted to
			// tree coordinates; every link end point and hit rectangle is measured from it, so
			// they follow the label wherever the layouts place it.
			Point p = new Point(0, 0);
			return SwingUtilities.convertPoint(cell.m_lb, p, tree);
		}

		/******************************************************************
		 * 获取画线起点的偏移，是因为多条线如果从一个点画出，会重叠的厉害
		 * 
		 * @param to
		 *            终点项
		 * @param width
		 *            起点可调整的宽度
		 * @return 偏移量
		 *****************************************************************/
		private int getBeginPointOffset(treeCellItem to, int width)
		{
			int offset = 0;

			if(begin_point_pixel && to != null)
			{ // 每隔thick_line_wide个像素一条线
				int index = ralationList.indexOf(to);
				offset = width / 2;
				if(index >= 0)
					offset += (index - ralationList.size() / 2) * 2 * thick_line_wide;
			}
			else if(begin_point_part && to != null)
			{ // 平均分布
				int index = ralationList.indexOf(to);
				if(index < 0)
					offset = width / 2;
				else
					offset = width * (index + 1) / (ralationList.size() + 1);
			}
			else
			{ // 中间一条线
				offset = width / 2;
			}

			if(offset < 0)
				offset = 0;

			if(offset > width)
				offset = width;

			return offset;
		}

		/******************************************************************
		 * 获取关系画线的起点
		 * 
		 * @param to
		 *            终点项，可以为空
		 * @return 起点
		 *****************************************************************/
		public Point getRalationBeginPoint(treeCellItem to)
		{
			// The start point is on the label's bottom edge, with a quarter of the corner diameter
			// kept clear at each end. A label 80 wide gives a usable width of 70 starting 5 px in,
			// so the centred offset of 35 lands at x + 40, the label's middle.
			Point p = getLocationInTree();
			Dimension size = cell.m_lb.getSize();
			p.x += cell_round_diameter / 4 + getBeginPointOffset(to, size.width - cell_round_diameter / 2);
			p.y += size.height;
			return p;
		}

		/******************************************************************
		 * 获取关系画线的终点
		 * 
		 * @param bModify
		 *            是否是记录中修改的线
		 * @return 终点
		 *****************************************************************/
		public Point getRalationEndPoint(boolean bModify)
		{
			// While a link is being redirected, the dragged point replaces the real end, but only
			// when the caller passes bModify. Otherwise the result is the top centre of the label:
			// a label at (120, 40) that is 60 wide gives (150, 40).
			if(bModify && m_modifyPoint != null)
				return m_modifyPoint;

			Point p = getLocationInTree();
			Dimension size = cell.m_lb.getSize();
			p.x += (size.width / 2);

			return p;
		}

		/******************************************************************
		 * 获取与其连接的所有资源的重心
		 * 
		 * @return 位置
		 *****************************************************************/
		public int getRalationCenterLocationInTree()
		{
			// Averages the label centres of all targets in tree x. With no links the result is 0,
			// which puts a cell without links at the left edge in layoutRowComponent. Integer
			// division truncates, so centres at 100 and 201 give 150.
			int location = 0;
			int tmp = 0;
			synchronized(m_lock)
			{
				if(ralationList == null || ralationList.size() == 0)
					return 0;

				for(int i = 0; i < ralationList.size(); i++)
				{
					treeCellItem item = ralationList.get(i);
					tmp += item.getLocationInTree().x + (item.cell.m_lb.getSize().width / 2);
				}
			}
			location = tmp / ralationList.size();
			return location;
		}

		public boolean isSelected()
		{
			return cell.isSelected;
		}

		/******************************************************************
		 * 绘制其所有的连接
		 * 
		 * @param g
		 *            画笔
		 *****************************************************************/
		public void paintCellRalation(Graphics g)
		{
			// Rebuilds the hit-test lists from scratch on every paint, so clicks on the tree
			// background are tested against the arrows as last drawn. The red dot is the grab
			// handle at this item's own end point, shown while the pointer is on it or a drag is
			// in progress.
			synchronized(m_lock)
			{
				Graphics2D g2 = (Graphics2D) g.create();
				ralationShape.clear();
				ralationShapeCell.clear();
				if(!ralationList.isEmpty())
				{
					for(int i = 0; i < ralationList.size(); i++)
					{
						treeCellItem item = ralationList.get(i);
						paintRalation(item, g2);
					}
				}

				if(m_bPaintPoint)
				{
					Point p = getRalationEndPoint(false);
					g2.setColor(Color.red);
					g2.fillOval(p.x - 5, p.y, 10, 10);
				}
				g2.dispose();
			}
		}

		/******************************************************************
		 * 绘制创建的关系
		 * 
		 * @param g
		 *            画笔
		 * @param endPoint
		 *            创建中关系的终点
		 *****************************************************************/
		public void paintCreateRelation(Graphics g, Point endPoint)
		{
			// Draws the in-progress link from this item's centred start point to the pointer, in
			// the selected-link colour; nothing is recorded for hit testing.
			synchronized(m_lock)
			{
				Graphics2D g2 = (Graphics2D) g.create();
				Point pfrome = getRalationBeginPoint(null);
				g2.setColor(c_fliament_sel);
				paintArrowhead(g2, pfrome, endPoint, rowhead_line_wide, rowhead_arrow_wide, rowhead_arrow_heigh);
				g2.dispose();
			}
		}

		/******************************************************************
		 * 画关系线
		 * 
		 * @param g
		 *            画笔
		 * @param to
		 *            终点
		 *****************************************************************/
		private void paintLine(Graphics2D g, Point frome, Point to, int turnHight)
		{
			// Draws three segments that form a right-angled path: down from the start, across at
			// turnHight above the end, then down into the end. For start (100, 50), end (160, 120)
			// and turnHight 20, the corners are (100, 100) and (160, 100).
			int ytmp = to.y - turnHight;
			// 画直线
			g.drawLine(frome.x, frome.y, frome.x, ytmp);
			g.drawLine(frome.x, ytmp, to.x, ytmp);
			g.drawLine(to.x, ytmp, to.x, to.y);
		}

		private Shape paintArrowhead(Graphics2D g, Point pfrome, Point pto, int lineWide, int arrowWide, int arrowHeigh)
		{
			// Builds the arrow along the positive x axis with its tip at pto: a head arrowHeigh
			// long and arrowWide wide, then a shaft lineWide wide out to the full from-to
			// distance. Rotating it about pto by the angle towards pfrome lays the shaft over the
			// real line. The rotated shape is filled on a copy of g and returned for hit testing;
			// a null point or invalid sizes give null and nothing is drawn.
			if(g == null || pfrome == null || pto == null || lineWide <= 0 || arrowWide < lineWide || arrowHeigh <= 0)
			{
				ResSys.printf("Invalide pameter while paint arrowhead!");
				return null;
			}

			// 以to开始画箭头，pfrome画线
			int _x = pto.x - pfrome.x;
			int _y = pto.y - pfrome.y;
			int length = (int) Math.hypot(_x, _y);

			// 生成Shape
			Polygon shape = new Polygon();
			shape.addPoint(pto.x, pto.y); // 起点 -
			shape.addPoint(pto.x + arrowHeigh, pto.y - arrowWide / 2); // 箭头最左边 -
			shape.addPoint(pto.x + arrowHeigh, pto.y - lineWide / 2); // 箭头左上方
			shape.addPoint(pto.x + length, pto.y - lineWide / 2); // 直线上边 -
			shape.addPoint(pto.x + length, pto.y + lineWide / 2); // 直线下边 -
			shape.addPoint(pto.x + arrowHeigh, pto.y + lineWide / 2); // 箭头左下方
			shape.addPoint(pto.x + arrowHeigh, pto.y + arrowWide / 2); // 箭头最左边 -

			// 旋转图形并显示
			double angle = Math.atan2(pfrome.y - pto.y, pfrome.x - pto.x);
			Graphics2D g2 = (Graphics2D) g.create();
			AffineTransform trans = new AffineTransform();
			// A start straight above the tip gives an angle of -π/2 in screen coordinates, which
			// turns the +x shaft to point up, so the head points down into the target.
			trans.rotate(angle, pto.x, pto.y);
			Shape s = trans.createTransformedShape(shape);
			g2.fill(s);
			g2.dispose();
			return s;
		}

		/**
		 * Passing cell.isSelected means a dragged end point is shown only for links of the
		 * selected item; a link being redirected always belongs to the selected source, because
		 * both ways of starting a redirect select it.
		 */
		private void paintRalation(treeCellItem to, Graphics2D g)
		{
			Point pfrome = getRalationBeginPoint(to);
			Point pto = to.getRalationEndPoint(cell.isSelected);

			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			if(paint_ralation_beeline)
			{
				// Targets roughly under the start, within half the target label's width, are
				// snapped onto a straight vertical line.
				if(Math.abs(pfrome.x - pto.x) <= to.cell.m_lb.getSize().width / 2)
					pto.x = pfrome.x;

				int hight = (getSize().height - cell.m_lb.getSize().height + y_align) / 2; // 条线的正中间位置

				// The selected link is drawn as thick_line_wide parallel paths one pixel apart,
				// each with its turn shifted so the corners stay nested, plus a larger triangular
				// head. The paths stop thick_line_wide*3/2 px above the target so that the head
				// covers their ends.
				if(cell.isSelected)
				{
					g.setColor(c_broad); // 为了突出选择的关系线设置
					int tmpToY = pto.y - thick_line_wide * 3 / 2;
					int tmpHight = hight - (pto.y - tmpToY);
					boolean isLeftToRight = pto.x >= pfrome.x;

					// Runs thick_line_wide times: for 3 the offsets are -1, 0 and 1; for 4 they
					// are -2 to 1.
					for(int i = -thick_line_wide / 2; i <= thick_line_wide / 2 - (thick_line_wide % 2 == 0 ? 1 : 0); i++)
					{
						Point tmpF = new Point(pfrome.x + i, pfrome.y);
						Point tmpT = new Point(pto.x + i, tmpToY);

						paintLine(g, tmpF, tmpT, tmpHight + (isLeftToRight ? i : -i));
					}

					g.fillPolygon(
							new int[] { pto.x, pto.x + 2 * thick_line_wide, pto.x - 2 * thick_line_wide },
							new int[] { pto.y, pto.y - 2 * thick_line_wide, pto.y - 2 * thick_line_wide }, 3);
				}
				else
				{ // 正常一条线即可
					g.setColor(c_filament);
					paintLine(g, pfrome, pto, hight);
					g.fillPolygon(new int[] { pto.x, pto.x + 3, pto.x - 3 }, new int[] { pto.y, pto.y - 3, pto.y - 3 }, 3);
				}
			}
			else
			{
				// Ends within thick_line_wide of the start's x are snapped vertical, so nearly
				// straight arrows are not drawn slightly slanted.
				if(Math.abs(pfrome.x - pto.x) <= thick_line_wide)
					pto.x = pfrome.x;

				if(cell.isSelected)
					g.setColor(c_fliament_sel); // 为了突出选择的关系线设置
				else
					g.setColor(c_fliament_not_sel);
				Shape s = paintArrowhead(g, pfrome, pto, rowhead_line_wide, rowhead_arrow_wide, rowhead_arrow_heigh);

				// Only arrow mode records shapes, so clicking links on the background works only
				// in this mode.
				if(s != null)
				{
					ralationShape.add(s);
					ralationShapeCell.add(to);
				}
			}
		}

		public void setSelected(boolean sel)
		{
			cell.setSelected(sel);
		}
	}

	/*******************************************************************************************************************************************************
	 * treeRowLayout
	 ******************************************************************************************************************************************************/
	class treeRowLayout implements LayoutManager
	{
		/**
		 * Places the cells of one row: the base row evenly, and every other row by the centres of
		 * the cells its items link to. It works only on treeRowItem containers of the tree given
		 * to the constructor.
		 */
		private ResPanelResourceTree	tree	= null;
		private int						x_align	= 0;

		public treeRowLayout(int x_algin, ResPanelResourceTree tree)
		{
			this.tree = tree;
			x_align = x_algin;
		}

		public void addLayoutComponent(String name, Component comp)
		{
		}

		/**
		 * Holds the AWT tree lock, as standard layouts do. Upper rows need the real positions of
		 * their targets, so the base-row branch lays out every upper row again once the base row
		 * is final.
		 */
		public void layoutContainer(Container parent)
		{
			if(tree == null || !(parent instanceof treeRowItem))
				return;
			treeRowItem row = (treeRowItem) parent;
			synchronized(parent.getTreeLock())
			{
				if(tree.isBaseRow(row))
				// 底行
				{
					layoutBaseComponent(row);

					// 只有在最后一行转换完成后，才能布局其他行，否则得不到正确的位置信息
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							// Relayout of the upper rows must wait until the base row has been
							// validated, because their cells are placed from base-row positions;
							// this runs on the event thread after the current layout pass, and a
							// row invalidated again meanwhile is left to its next pass.
							if(!row.isValid())
								return;

							synchronized(tree.pnlMain.getTreeLock())
							{
								// Starts at count - 2 so the base row (the last component) is
								// skipped; revalidating it would re-enter this branch and queue
								// this relayout again.
								for(int i = tree.pnlMain.getComponentCount() - 2; i >= 0; i--)
								{
									// Rows are revalidated from the one just above the base
									// upward, so a row that links to lower rows finds them already
									// placed.
									Component c = tree.pnlMain.getComponent(i);
									c.invalidate();
									c.validate();
								}
							}

							// Repaints the whole tree so the links follow the new positions.
							tree.repaint();
						}
					});
				}
				else
				{
					layoutRowComponent(row);
				}
			}

		}

		/******************************************************************
		 * 获取row的所有子项资源按关系连接重心位置排序后的结果
		 * 
		 * @param row
		 *            行项
		 * @return 排序后的所有字项资源
		 *****************************************************************/
		private Component[] getRowSortComponents(treeRowItem row)
		{
			// Selection sort by link centre, ascending: each position i ends up with the smallest
			// remaining centre, and x1 tracks the value now at i after each swap. Every component
			// is assumed to be a treeCellItem, and each comparison recomputes centres by walking
			// that item's links.
			Component[] cellList = row.getComponents();
			if(cellList != null && cellList.length > 0)
			{
				for(int i = 0; i < cellList.length; i++)
				{
					int x1 = ((treeCellItem) cellList[i]).getRalationCenterLocationInTree();
					for(int j = i + 1; j < cellList.length; j++)
					{
						int x2 = ((treeCellItem) cellList[j]).getRalationCenterLocationInTree();
						if(x2 < x1)
						{
							Component c = cellList[j];
							cellList[j] = cellList[i];
							cellList[i] = c;
							x1 = x2;
						}
					}
				}
			}
			return cellList;
		}

		/******************************************************************
		 * cell与点x相交的重叠大小
		 * 
		 * @param cell
		 *            字项
		 * @param x
		 *            横坐标
		 * @return 重叠大小
		 *****************************************************************/
		private int getSuuperposition(Component cell, int x)
		{
			// Measures the overlap between a new left edge x and a placed cell plus its trailing
			// gap. A cell at 100 that is 60 wide, with a gap of 5, gives 165 - x, so x = 150
			// overlaps by 15, and x = 170 gives -5, which means free space.
			Point p1 = new Point(x, 0);
			Point p2 = cell.getLocation();
			int width = cell.getSize().width + x_align;
			return width - (p1.x - p2.x);
		}

		/******************************************************************
		 * 根据子项与父项资源的重心位置进行布局
		 * 
		 * @param row
		 *            行项
		 *****************************************************************/
		private void layoutRowComponent(treeRowItem row)
		{
			// Cells are placed left to right in centre order. Every earlier cell is checked
			// against the new x, and on overlap the previous cell is pushed left, along with
			// anything it pushes in turn; whatever could not be absorbed against the left edge is
			// added to x, moving the new cell right.
			Component[] cellList = getRowSortComponents(row);
			if(cellList == null || cellList.length == 0)
				return;

			int y = row.getLocation().y + row.getInsets().top;// Y坐标一样
			for(int j = 0; j < cellList.length; j++)
			{
				treeCellItem cell = (treeCellItem) cellList[j];
				Dimension size = cell.getPreferredSize();
				// Each cell is centred on the average x of the cells it links to, but never left
				// of 0. For example, links centred at 100 and 200 with a preferred width of 60
				// give x = 150 - 30 = 120.
				int x = Math.max(0, cell.getRalationCenterLocationInTree() - (size.width / 2));
				for(int k = 0; k < j; k++)
				{
					int needMoveSize = getSuuperposition(cellList[k], x);
					if(needMoveSize > 0)
						x += moveRowCellLeft(cellList, j - 1, needMoveSize);
				}

				Point p = SwingUtilities.convertPoint(tree, new Point(x, y), row);
				// Each cell gets its preferred width and the row's full height.
				cell.setBounds(p.x, p.y, size.width, row.getSize().height);
			}
		}

		/******************************************************************
		 * 将cellList[index]向左推moveX的量，如果有重叠将继续推
		 * 
		 * @param cellList
		 *            待推列表
		 * @param index
		 *            项索引
		 * @param moveX
		 *            推量
		 * @return 实际可移动的量
		 *****************************************************************/
		private int moveRowCellLeft(Component[] cellList, int index, int moveX)
		{
			// Moves cellList[index] left by moveX, then pushes the cell before it by any resulting
			// overlap, recursively, and returns the amount that did not fit past x = 0. Example: a
			// first cell at 10 pushed by 15 lands at -5, is set back to 0, and 5 is returned.
			int leaveSpace = 0;
			Point p1 = cellList[index].getLocation();
			p1.x -= moveX;
			if(p1.x < 0)
				leaveSpace = -p1.x;
			cellList[index--].setLocation(p1);

			if(index >= 0)
			{
				int needMoveSize = getSuuperposition(cellList[index], p1.x);
				if(needMoveSize > 0)
					leaveSpace = moveRowCellLeft(cellList, index, needMoveSize);
			}

			if(leaveSpace > 0)
			{
				p1.x += leaveSpace;
				cellList[index + 1].setLocation(p1);
			}
			return leaveSpace;
		}

		/******************************************************************
		 * 布局row的所有子项
		 * 
		 * @param row
		 *            行项
		 *****************************************************************/
		private void layoutBaseComponent(treeRowItem row)
		{
			// Uses the same arithmetic as a one-row GridLayout, giving each cell an equal share of
			// the width after the gaps. A row 400 wide with 3 cells and a gap of 5 gives widths of
			// 130 at x = 0, 135 and 270; remainders of the division are dropped.
			Insets insets = row.getInsets();
			int ncomponents = row.getComponentCount();
			int nrows = 1;
			int ncols = 0;
			int hgap = x_align;
			int vgap = 0;

			if(ncomponents == 0)
				return;

			ncols = (ncomponents + nrows - 1) / nrows;

			int w = row.getWidth() - (insets.left + insets.right);
			int h = row.getHeight() - (insets.top + insets.bottom);
			w = (w - (ncols - 1) * hgap) / ncols;
			h = (h - (nrows - 1) * vgap) / nrows;
			for(int c = 0, x = insets.left; c < ncols; c++, x += w + hgap)
			{
				for(int r = 0, y = insets.top; r < nrows; r++, y += h + vgap)
				{
					int i = r * ncols + c;
					if(i < ncomponents)
					{
						row.getComponent(i).setBounds(x, y, w, h);
					}
				}
			}
		}

		/**
		 * The minimum equals the preferred size, so a row is not given less than its cells need.
		 */
		public Dimension minimumLayoutSize(Container parent)
		{
			return preferredLayoutSize(parent);
		}

		/**
		 * Delegates to the tree so the row size is computed from m_child by index, the same way as
		 * the tree's own size; a container that is not a row gets only the gap width.
		 */
		public Dimension preferredLayoutSize(Container parent)
		{
			if(tree == null || !(parent instanceof treeRowItem))
				return new Dimension(x_align, 0);

			return tree.getRowPreferredSize((treeRowItem) parent);
		}

		public void removeLayoutComponent(Component comp)
		{
		}
	}

	private Object					m_lock			= new Object();																							// 锁定m_data
	/**
	 * m_data and m_child run in parallel: the entry at row i, column j of m_data is the resource
	 * shown by m_child's item at the same place, and pnlMain's component i is that row's
	 * container. The last row is the base row.
	 */
	private Vector<Vector<Object>>	m_data			= new Vector<Vector<Object>>();																			// 资源
	private Vector<Vector<treeCellItem>> m_child	= new Vector<Vector<treeCellItem>>();																	// 子项

	private treeCellItem			selectItem		= null;																									// 记录选择项
	private Object					selectObj		= null;																									// 记录选择资源

	/**
	 * When false, clicks on cells only select them, and clicks on the background are ignored.
	 */
	private boolean					m_bModifyRelation	= false;																								// 是否可以修改关系
	/**
	 * modifyItem is the target of the link being redirected, whose source is the selected item;
	 * createItem is the source of a link being created, and createPoint is its loose end in tree
	 * coordinates.
	 */
	private treeCellItem			modifyItem		= null;																									// 记录修改项
	private treeCellItem			createItem		= null;																									// 记录生成关系项
	private Point					createPoint		= null;																									// 创建关系画线重点

	private Vector<ResourceTreeListener>	notifyList	= new Vector<ResourceTreeListener>();																		// 通知列表
	/**
	 * Holds one treeRowItem per row in a single-column GridLayout with y_align gaps, and sits in
	 * the tree with the margin fields as insets.
	 */
	private JPanel					pnlMain			= new JPanel();

	/******************************************************************
	 * 关系资源改变通知接口
	 *****************************************************************/
	public interface ResourceTreeListener
	{
		/**
		 * Called with no arguments after each accepted link addition, replacement or deletion; the
		 * new links have to be read back from the items.
		 */
		public void NotifyResourceModify();
	}

	/******************************************************************
	 * tree构造函数
	 *****************************************************************/
	public ResPanelResourceTree()
	{
		super();
		setOpaque(true);
		setBackground(c_background);
		pnlMain.setOpaque(false);
		pnlMain.setLayout(new GridLayout(0, 1, 0, y_align));
		pnlMain.setBackground(Color.WHITE);
		setLayout(new GridBagLayout());
		add(pnlMain, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(top_align, left_align,
				bottom_align, right_align), 0, 0));

		// The tree also listens itself, so presses, moves and clicks on the space between cells
		// can cancel, follow or pick up links.
		treeMouseAdapter treeMouse = new treeMouseAdapter();

		addMouseListener(treeMouse);
		addMouseMotionListener(treeMouse);
	}

	/******************************************************************
	 * 向tree中第row行添加项
	 * 
	 * @param row
	 *            第row行
	 * @param newRow
	 *            是否需要在第row行生成新行
	 * @param obj
	 *            项子对应的资源
	 * @return 生成的项
	 *****************************************************************/
	public treeCellItem addTreeCell(int row, boolean newRow, Object obj)
	{
		// With newRow, a row is inserted at index row with the cell in column 0; otherwise the
		// cell is appended to the end of row, and a missing row is created. row must not exceed
		// the current row count, because Vector.add rejects a larger index.
		return addTreeCell(row, newRow ? 0 : getRowSize(row), newRow, obj);
	}

	/******************************************************************
	 * 向tree中第row行的column位置添加项
	 * 
	 * @param row
	 *            第row行
	 * @param newRow
	 *            是否需要在第row行生成新行
	 * @param obj
	 *            项子对应的资源
	 * @return 生成的项
	 *****************************************************************/
	private treeCellItem addTreeCell(int row, int column, boolean newRow, Object obj)
	{
		// Both locks are taken, the AWT tree lock first, as in every method here that holds both.
		synchronized(getTreeLock())
		{
			synchronized(m_lock)
			{
				treeRowItem rowContainer = null;
				if(!newRow && m_data.size() > row)
				{ // 添加到当前行
					rowContainer = (treeRowItem) pnlMain.getComponent(row);
				}
				else
				{ // 新建行
					m_data.add(row, new Vector<Object>());
					m_child.add(row, new Vector<treeCellItem>());
					rowContainer = new treeRowItem(this);

					// The container is inserted at the same index as the data row, so
					// pnlMain.getComponent(row) stays in step with m_data.
					pnlMain.add(rowContainer, row);
				}
				m_data.get(row).add(column, obj);
				treeCellItem cell = new treeCellItem(this, new treeCell(obj));
				m_child.get(row).add(column, cell);
				// The container receives the item at its end while m_child inserts it at column;
				// through the public addTreeCell, column is always the row's end or 0 in a new
				// row, so both orders match.
				rowContainer.add(cell);

				return cell;
			}
		}
	}

	/******************************************************************
	 * 清空项
	 *****************************************************************/
	public void clearTreeCell()
	{
		synchronized(getTreeLock())
		{
			synchronized(m_lock)
			{
				// Links live in the items, so dropping the items drops every link; the selection
				// and any creation or modification in progress are forgotten, and listeners are
				// not notified.
				m_data.removeAllElements();
				m_child.removeAllElements();
				pnlMain.removeAll();
				selectItem = modifyItem = createItem = null;
				selectObj = null;
				createPoint = null;
			}
		}
	}

	/******************************************************************
	 * 检测point是否处于表示关系的箭头上
	 * 
	 * @param p
	 *            端点
	 * @param bModify
	 *            是否处于修改中
	 * @return true：处于
	 *****************************************************************/
	private boolean checkTreeCellPaintShap(Point p, boolean bModify)
	{
		// Searches the arrow shapes recorded at the last paint. The first hit selects the arrow's
		// source; with bModify, which is a double-click, it also starts redirecting that arrow,
		// making its target modifyItem with the drag point at p. Copies of the shape lists are
		// iterated.
		synchronized(getTreeLock())
		{
			synchronized(m_lock)
			{
				for(Iterator<Vector<treeCellItem>> rowIter = m_child.iterator(); rowIter.hasNext();)
				{
					for(Iterator<treeCellItem> iter = rowIter.next().iterator(); iter.hasNext();)
					{
						treeCellItem item = iter.next();
						synchronized(item.m_lock)
						{
							Vector<Shape> slist = new Vector<Shape>(item.ralationShape);
							Vector<treeCellItem> clist = new Vector<treeCellItem>(item.ralationShapeCell);
							for(int i = 0; i < slist.size(); i++)
								if(slist.get(i).contains(p.getX(), p.getY()))
								{
									if(bModify)
									{
										modifyItem = clist.get(i);
										modifyItem.m_modifyPoint = p;
									}
									setSelectedItem(item);
									return true;
								}
						}
					}
				}
				return false;
			}
		}
	}

	/******************************************************************
	 * 是否是最底行
	 * 
	 * @param item
	 *            行项
	 * @return true：是
	 *****************************************************************/
	public boolean isBaseRow(treeRowItem item)
	{
		// The base row is the last container in pnlMain; the result is false for null or for an
		// empty tree.
		if(pnlMain.getComponentCount() == 0 || item == null)
			return false;

		return pnlMain.getComponent(pnlMain.getComponentCount() - 1) == item;
	}

	/******************************************************************
	 * 按终点横坐标重新排序各项的关系列表
	 *****************************************************************/
	private void adjustCellRalation()
	{
		// Re-sorts every item's links through setRalationCell, giving it a copy of the current
		// list; paint calls this only when manual_layout is off.
		for(int i = 0; i < m_child.size(); i++)
		{
			Vector<treeCellItem> row = m_child.get(i);
			for(int j = 0; j < row.size(); j++)
			{
				treeCellItem cell = row.get(j);
				synchronized(cell.m_lock)
				{
					cell.setRalationCell(new Vector<treeCellItem>(cell.ralationList));
				}
			}
		}
	}

	@Override
	public Dimension getMaximumSize()
	{
		// Minimum and maximum both follow the preferred size, so enclosing layouts keep the tree
		// at its computed size.
		return getPreferredSize();
	}

	@Override
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	@Override
	public Dimension getPreferredScrollableViewportSize()
	{
		return getPreferredSize();
	}

	/******************************************************************
	 * 所有行的preferredSize之和，加上四周间隔
	 *****************************************************************/
	@Override
	public Dimension getPreferredSize()
	{
		// Takes the widest row and the sum of the row heights; each row height already includes
		// y_align, which matches pnlMain's gap. Rows of 150×46 and 200×46 give 200×92 before the
		// margins are added.
		Dimension size = new Dimension();
		int width = 0;
		int height = 0;
		synchronized(m_lock)
		{
			for(int i = 0; i < m_data.size(); i++)
			{
				Dimension rowSize = getRowPreferredSize(i);
				if(rowSize != null)
				{
					width = Math.max(width, rowSize.width);
					height += rowSize.height;
				}
			}

			size.width = width;
			size.height = height;
		}
		size.width += (left_align + right_align);
		size.height += (top_align + bottom_align);
		return size;
	}

	/**
	 * Finds the row's index by identity in pnlMain, which relies on pnlMain and m_data sharing the
	 * same order; a container that is not found gets 0×0.
	 */
	public Dimension getRowPreferredSize(treeRowItem row)
	{
		for(int i = 0; i < pnlMain.getComponentCount(); i++)
		{
			if(pnlMain.getComponent(i) == row)
				return getRowPreferredSize(i);
		}
		return new Dimension(0, 0);
	}

	/******************************************************************
	 * 获取第row行的preferredSize
	 * 
	 * @param row
	 *            行
	 * @return 行preferredSize
	 *****************************************************************/
	public Dimension getRowPreferredSize(int row)
	{
		// Manual layout sums each cell width plus x_align, and the grid layout uses the widest
		// cell plus the gap times the count; the height is the tallest cell plus y_align. Cells of
		// 60×30 and 80×34 give 150×46 manually and 170×46 otherwise. Rows out of range give null,
		// which getPreferredSize skips.
		synchronized(m_lock)
		{
			if(row < 0 || row >= m_data.size())
				return null;

			int row_width = 0;
			int row_height = 0;

			Vector<Object> row_item = m_data.get(row);
			for(int j = 0; j < row_item.size(); j++)
			{
				Dimension pre_size = m_child.get(row).get(j).getCellSize();
				if(manual_layout)
					row_width += pre_size.width + x_align;
				else
					row_width = Math.max(pre_size.width + x_align, row_width);

				row_height = Math.max(row_height, pre_size.height);
			}
			if(!manual_layout)
			{
				row_width *= row_item.size();
			}
			return new Dimension(row_width, row_height + y_align);
		}
	}

	/******************************************************************
	 * 获取行row拥有的子项数
	 * 
	 * @param row
	 *            行
	 * @return 子项数
	 *****************************************************************/
	private int getRowSize(int row)
	{
		// Returns 0 for a row that does not exist yet, so appending to it creates a new row.
		return m_data.size() <= row ? 0 : m_data.get(row).size();
	}

	/******************************************************************
	 * 设置是否可以修改关系资源
	 * 
	 * @param b
	 *            true:可以
	 *****************************************************************/
	public void setModifyRelation(boolean b)
	{
		m_bModifyRelation = b;
	}

	/******************************************************************
	 * 添加关系资源修改监听
	 * 
	 * @param l
	 *            监听
	 *****************************************************************/
	public void AddNotifyListener(ResourceTreeListener l)
	{
		notifyList.add(l);
	}

	/******************************************************************
	 * NotifyResourceModify
	 *****************************************************************/
	private void NotifyResourceModify()
	{
		// Listeners are called in the order they were added, on the thread that handled the mouse
		// event.
		for(Iterator<ResourceTreeListener> iter = notifyList.iterator(); iter.hasNext();)
			iter.next().NotifyResourceModify();
	}

	@Override
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		// A page scroll moves by one whole visible height or width.
		return orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
	}

	/******************************************************************
	 * 视口高度大于preferredSize时跟随视口高度
	 *****************************************************************/
	@Override
	public boolean getScrollableTracksViewportHeight()
	{
		if(getParent() instanceof JViewport)
		{
			return ((JViewport) getParent()).getHeight() > getPreferredSize().height;
		}
		return false;
	}

	/******************************************************************
	 * 视口宽度大于preferredSize时跟随视口宽度
	 *****************************************************************/
	@Override
	public boolean getScrollableTracksViewportWidth()
	{
		if(getParent() instanceof JViewport)
		{
			return ((JViewport) getParent()).getWidth() > getPreferredSize().width;
		}
		return false;
	}

	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		// A vertical unit scroll moves by one row gap, 12 px by default; horizontal unit scrolling
		// moves by 0.
		if(orientation == SwingConstants.VERTICAL)
			return y_align / 1;
		return 0;
	}

	/******************************************************************
	 * 获取选择项
	 * 
	 * @return 选择项
	 *****************************************************************/
	public treeCellItem getSelectedItem()
	{
		return selectItem;
	}

	/******************************************************************
	 * 获取选择项对应资源
	 * 
	 * @return 资源
	 *****************************************************************/
	public Object getSelectedObject()
	{
		return selectObj;
	}

	/******************************************************************
	 * 获取tree有几行
	 * 
	 * @return 行数
	 *****************************************************************/
	public int getTreeRowCount()
	{
		// Counts the data rows, which equals the number of row containers in pnlMain.
		return m_data.size();
	}

	/******************************************************************
	 * 绘制子组件后再绘制关系线，选择项的关系线最后绘制
	 *****************************************************************/
	@Override
	public void paint(Graphics g)
	{
		// Links are drawn in paint after the children rather than in paintComponent, so they lie
		// over the cells. Rows are walked from the base row upward, and any exception is shown
		// instead of being thrown out of the paint.
		super.paint(g);
		synchronized(getTreeLock())
		{
			synchronized(m_lock)
			{
				try
				{
					if(!manual_layout)
						adjustCellRalation();

					treeCellItem selCell = null;
					for(int i = m_child.size() - 1; i >= 0; i--)
					{
						Vector<treeCellItem> cellList = m_child.get(i);
						for(int j = 0; j < cellList.size(); j++)
						{
							treeCellItem cell = cellList.get(j);
							if(cell.isSelected())
								selCell = cell;
							else
								cell.paintCellRalation(g);
						}
					}
					if(selCell != null)
						selCell.paintCellRalation(g);

					if(createItem != null && createPoint != null)
					{
						createItem.paintCreateRelation(g, createPoint);
					}
				}
				catch(Exception ex)
				{
					ResSys.showException(ex);
				}
			}
		}
	}

	/******************************************************************
	 * 设置选择项
	 * 
	 * @param item
	 *            选择项
	 *****************************************************************/
	public void setSelectedItem(treeCellItem item)
	{
		// Every cell is visited so that only the matching cell shows the focus images. selectItem
		// and selectObj change only when item is one of the tree's cells; the repaint updates both
		// the boxes and the link colours.
		if(selectItem == item)
			return;

		synchronized(m_lock)
		{
			for(int i = 0; i < m_child.size(); i++)
			{
				Vector<treeCellItem> itemList = m_child.get(i);
				for(int j = 0; j < itemList.size(); j++)
				{
					treeCellItem cell_j = itemList.get(j);
					if(cell_j != item)
					{
						cell_j.setSelected(false);
						continue;
					}
					cell_j.setSelected(true);
					selectItem = cell_j;
					selectObj = cell_j.cell.m_obj;
				}
			}
		}
		repaint();
	}

	/*******************************************************************************************************************************************************
	 * treeMouseAdapter
	 ******************************************************************************************************************************************************/
	private class treeMouseAdapter extends MouseAdapter
	{

		/**
		 * These handlers see only events on the tree's own background, where points are already in
		 * tree coordinates. A click selects the arrow under it, and a double-click also starts
		 * redirecting that arrow.
		 */
		public void mouseClicked(MouseEvent e)
		{
			if(!m_bModifyRelation) // 如果仅仅查看关系资源，直接返回
				return;
			Point p = e.getPoint();
			if(checkTreeCellPaintShap(p, e.getClickCount() >= 2))
				repaint();
		}

		public void mousePressed(MouseEvent e)
		{
			// Pressing on empty space abandons a redirect or a creation in progress.
			if(modifyItem != null)
			{ // 修改关系
				modifyItem.m_modifyPoint = null;
				modifyItem = null;

				repaint();
			}
			if(createItem != null)
			{ // 创建关系
				createItem = null;
				createPoint = null;
				repaint();
			}
		}

		public void mouseMoved(MouseEvent e)
		{
			// Moves the loose end of whichever link is being dragged across the background.
			if(modifyItem != null)
			{ // 修改关系
				modifyItem.m_modifyPoint = e.getPoint();
				repaint();
			}

			if(createItem != null)
			{ // 创建关系
				createPoint = e.getPoint();
				repaint();
			}
		}
	}
}
