/*
 * Paints a table header either as one row of cells or, for a ResTableMultiLayerHeader, as stacked
 * layers: grouped columns get a leaf cell on the bottom layer and a caption cell for each group
 * above it. paint copies the header's layer height into a field that the helpers read. The deepest
 * group fixes the height of every cell, and each group is painted once through a recursive walk.
 * Every cell is drawn by stamping a new centered JLabel, with the look-and-feel header border,
 * through the inherited renderer pane.
 */
package rose.res.extend.table;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumn;

/*
 * 多层表头的 UI：继承 BasicTableHeaderUI，并重写 paint 方法完成多层表头的绘制。
 */
public class ResTableMultiLayerHeaderUI extends BasicTableHeaderUI {

	/**
	 * Height in pixels of one header layer, refreshed from the multi-layer header at the start of
	 * each paint before any helper reads it.
	 */
	private int layerHeight = 20;

	// 重写回调函数
	@Override
	public void paint(Graphics g, JComponent c) {
		// 如果没有列的话，就不进行绘制。
		if (header.getColumnModel().getColumnCount() <= 0) {
			return;
		}

		if (header instanceof ResTableMultiLayerHeader) {
			ResTableMultiLayerHeader multiLayTabHead = (ResTableMultiLayerHeader) header;
			this.layerHeight = multiLayTabHead.getLayerHeight();
			// 调用我们重写的方法，进行多层表头的渲染。
			paintTableMultiLayerHeader(multiLayTabHead, g);
		} else {
			// 普通表头：逐列绘制单层表头
			int count = header.getColumnModel().getColumnCount();

			for (int indexCol = 0; indexCol < count; indexCol++) {
				TableColumn column = header.getColumnModel().getColumn(indexCol);
				// Header values are cast to String, so a header value of any other type throws
				// ClassCastException here.
				String text = (String) column.getHeaderValue();
				Rectangle cellRect = header.getHeaderRect(indexCol);
				paintCell(g, cellRect, text);
			}
		}
	}

	/**
	 * 绘制多层表头的表头。
	 * 遍历表格的所有列：属于合并列组的列按组绘制，
	 * 未被合并的列绘制为占满整个表头高度的单元格。
	 * */
	private void paintTableMultiLayerHeader(ResTableMultiLayerHeader multiLayTabHead, Graphics g) {
		Vector<ResTableMultiLayerColumnGroup> columnGroupsVector = multiLayTabHead.getColumnGroups();
		// 首先获得最大层数，因为这个是整个多层表头的高度
		int maxLayers = 1;
		// 存储了对应列下标的列合并信息
		Map<Integer, Integer> columnMap = new HashMap<>();

		if (null != columnGroupsVector && columnGroupsVector.size() > 0) {
			for (int k = 0; k < columnGroupsVector.size(); k++) {
				Object obj = columnGroupsVector.get(k);
				if (obj instanceof ResTableMultiLayerColumnGroup) {
					ResTableMultiLayerColumnGroup columnGroup = (ResTableMultiLayerColumnGroup) obj;
					// The deepest group sets the header's total height: with layers of 20 pixels
					// and groups of depth 2 and 3, maxLayers is 3 and the header spans 60 pixels.
					maxLayers = Math.max(maxLayers, columnGroup.getLayers());
					// Keys from every group's map are merged, so a column index found here belongs
					// to some group; the values are never read.
					columnMap.putAll(columnGroup.getColumnsMap());
				}
			}
		}
		
		// 效仿 super.paint 的绘制方式
		int count = header.getColumnModel().getColumnCount();

		for (int indexCol = 0; indexCol < count; indexCol++) {
			TableColumn tableColumn = header.getColumnModel().getColumn(indexCol);
			String text = (String) tableColumn.getHeaderValue();

			// 如果合并列的 Map 中存在这一列，就绘制这一列所在的合并列组
			if (columnMap.containsKey(indexCol)) {
				// 下面进行多层表头的绘制
				for (int k = 0; k < columnGroupsVector.size(); k++) {
					Object obj = columnGroupsVector.get(k);
					if (obj instanceof ResTableMultiLayerColumnGroup) {
						ResTableMultiLayerColumnGroup columnGroup = (ResTableMultiLayerColumnGroup) obj;
						// The first group whose map holds this column is painted whole, and
						// indexCol then skips the group's other columns: a group over columns 2, 3
						// and 4 has a map of size 3, so indexCol becomes 4 and the loop resumes at
						// 5.
						if (columnGroup.getColumnsMap().containsKey(indexCol)) {
							// 绘制层次结构列
							paintColumnGroup(columnGroup, maxLayers, g);
							// 跳过本次结构中的其他不处理内容
							indexCol += columnGroup.getColumnsMap().size() - 1;
							break;
						}
					}
				}
			} else {
				// 绘制单个整列结构列
				Rectangle cellRect = header.getHeaderRect(indexCol);
				// An ungrouped column fills the full header height, for example 60 pixels for
				// three layers of 20.
				cellRect.y = 0;
				cellRect.height = this.layerHeight * maxLayers;
				paintCell(g, cellRect, text);
			}
		}

	}

	/**
	 * Paints nested sub-groups first by recursion, then the group's own leaf columns, and last the
	 * group's caption cell, positioned from its leftmost column.
	 */
	private void paintColumnGroup(ResTableMultiLayerColumnGroup columnGroup, int maxLayers, Graphics g) {
		// 分层结构的层次数
		int currentLayers = columnGroup.getLayers();
		// 分层结构包括的节点
		Vector<Object> columnGroupVector = columnGroup.getColumnGroupVector();

		for (int k = 0; k < columnGroupVector.size(); k++) {
			Object obj = columnGroupVector.get(k);
			if (obj instanceof ResTableMultiLayerColumnGroup) {
				ResTableMultiLayerColumnGroup columnGroupSub = (ResTableMultiLayerColumnGroup) obj;
				// 递归绘制子结构
				paintColumnGroup(columnGroupSub, maxLayers, g);
				continue;
			}
			if (obj instanceof TableColumn) {
				TableColumn tableColumn = (TableColumn) obj;
				int indexCol = tableColumn.getModelIndex();
				String text = (String) tableColumn.getHeaderValue();
				Rectangle cellRect = header.getHeaderRect(indexCol);
				// Leaf columns always sit on the bottom layer whatever the group's depth: with
				// maxLayers 3 and layers of 20 the cell runs from y 40 to 60.
				cellRect.y = (maxLayers - 1) * this.layerHeight;
				cellRect.height = this.layerHeight;
				// 绘制单元
				paintCell(g, cellRect, text);
			}
		}
		
		// 根据合并列中最左列的位置和合并列的宽度来定位合并列
		int leftIndex = columnGroup.getLeftmostColumnIndex();
		Rectangle cellRect = header.getHeaderRect(leftIndex);
		// 顶层的合并列从顶部开始并占满其余层的高度，其他合并列只占一层的高度
		if (columnGroup.isTopLayer()) {
			cellRect.y = 0;
			cellRect.height = this.layerHeight + (maxLayers - currentLayers) * this.layerHeight;
		} else {
			cellRect.y = (maxLayers - currentLayers) * this.layerHeight;
			cellRect.height = this.layerHeight;
		}
		
		// Width comes from the group rather than from the leftmost column's rectangle, so the
		// caption spans all member columns.
		cellRect.width = columnGroup.getWidth();
		// 调用列绘制函数
		paintCell(g, cellRect, columnGroup.getColumnGroupText());

	}

	private void paintCell(Graphics g, Rectangle cellRect, String text) {
		// 用 JLabel 作为渲染组件绘制单元格
		JLabel label = getLabel(text);
		// The renderer pane draws the label at the cell bounds without keeping it in the header;
		// the final true validates the label first so its layout is current.
		rendererPane.paintComponent(g, label, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
	}
	
	private JLabel getLabel(String text) {
		JLabel label = new JLabel(text, JLabel.CENTER);
		// 使用表头默认的单元格边框
		label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return label;
	}

}
