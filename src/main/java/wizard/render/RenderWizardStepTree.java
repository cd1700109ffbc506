/*
 * Renders each step-tree cell as this one reused JLabel, showing the node's text with a selected
 * or a not-selected icon. Selected cells get white text and a raised bevel around a 5-pixel left
 * pad. Other cells get black text and only the pad.
 */
package wizard.render;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.tree.TreeCellRenderer;

/**
 * JTree的Render类. 单元格等级, 可以是一个组件形式的JLabel，包括图片和文本
 * 为了产生更好的效果可以重写paint()方法
 */
public class RenderWizardStepTree extends JLabel implements TreeCellRenderer
{
	private static final long serialVersionUID = 8257354649859350107L;

	/**
     * 选择状态的边框
     */
    Border		border1;

    /**
     * 非选择状态的边框
     */
    Border		border2;

    /**
     * 构造函数, 设置JTree的显示风格
     */
    public RenderWizardStepTree()
    {
        // A failure in jbInit is only printed, so the renderer is still built, possibly without
        // its borders.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 重载的TreeCellRenderer接口的方法，改变单元格的显示风格
     * 返回值 配置单元格的组件
     * 参数 tree 树的JTree对象
     * 	@param value 用户对象
     * 	@param sel 单元格是否被选
     * 	@param expanded 单元格是否扩展
     * 	@param leaf 单元格是否终端节点
     * 	@param row 单元格所在行
     * 	@param hasFocus 单元格是否拥有焦点
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus)
    {
        // value must be non-null because its toString gives the cell text. The same label is
        // returned for every cell, so icon, colour and border are set again on each call.
        setText(value.toString());
        if (sel)
        {
            setIcon(GuiImages.icon_wizard_step_sel);
            setForeground(Color.white);
            setBorder(border1);
        }
        else
        {
        	setIcon(GuiImages.icon_wizard_step_not_sel);
            setForeground(Color.black);
            setBorder(border2);
        }
        return this;
    }

    /**
     * 设置单元格的字体与背景等显示初值
     */
    private void jbInit() throws Exception
    {
        border1 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
                Color.lightGray, Color.white, new Color(103, 101, 98), Color.lightGray), BorderFactory
                .createEmptyBorder(0, 5, 0, 0));
        // The unselected border keeps the same 5-pixel left inset as the bevelled one, so the text
        // does not shift when the selection changes.
        border2 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
        setIconTextGap(2);
    }
}
