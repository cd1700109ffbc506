/*
 * Renders step-tree cells as one reused JLabel whose icon and text colour depend on selection and,
 * for TreeStepNode values, on the node's arrived and valid flags. The icons come from four static
 * fields that setIcon sets together. Every instance therefore shares them, and a later setIcon
 * call replaces all four.
 */
package wizard.render;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import wizard.TreeStepNode;

/**
 * <p>Title: WizardStepTreeRenderer</p>
 * <p>Description: 树的自定义渲染器</p>
 */
public class WizardStepTreeRenderer extends JLabel implements TreeCellRenderer
{
	private static final long serialVersionUID = 1L;

	public static ImageIcon	icon_wizard_step_active;
	public static ImageIcon icon_wizard_step_arrive;
	public static ImageIcon icon_wizard_step_not_arrive;
	public static ImageIcon	icon_wizard_step_invalid;

	/**
	 * Any argument may be null. getTreeCellRendererComponent never applies a null icon: it skips
	 * it, and in the unselected case falls through to the next branch.
	 */
	public static void setIcon(ImageIcon icon_active, ImageIcon icon_arrive, ImageIcon icon_not_arrive,
			ImageIcon icon_invalid)
	{
		icon_wizard_step_active = icon_active;
		icon_wizard_step_arrive = icon_arrive;
		icon_wizard_step_not_arrive = icon_not_arrive;
		icon_wizard_step_invalid = icon_invalid;
	}
	
    /**
     * 构造函数
     * 设置页面树的显示风格
     */
    public WizardStepTreeRenderer()
    {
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
     * 	@param leaf 单元格是否为终端节点
     * 	@param row 单元格所在行
     * 	@param hasFocus 单元格是否拥有焦点
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, 
            boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        setText(value.toString());
        // A value that is not a TreeStepNode renders as valid but not arrived.
        boolean valid = true, arrived = false;
        if (value instanceof TreeStepNode)
        {
            valid = ((TreeStepNode) value).isValid();
            arrived = ((TreeStepNode) value).isArrived();
        }
        if (sel)
        {
        	if(null != icon_wizard_step_active)
        	{
        		setIcon(icon_wizard_step_active);
        	}
            setForeground(Color.BLUE);
        }
        else
        {
        	// The branch order sets the priority: the invalid icon comes first, then arrived, then
        	// not-arrived, and a null icon drops to the next case. For example, a node that is
        	// arrived and invalid, with the invalid and arrive icons null, shows the not-arrived
        	// icon. If all three icons are null, the label keeps whatever icon it last held.
        	if(arrived && !valid && null != icon_wizard_step_invalid)
        	{
        		setIcon(icon_wizard_step_invalid);
        	}
        	else if(arrived && null != icon_wizard_step_arrive)
        	{
        		setIcon(icon_wizard_step_arrive);
        	}
        	else if(null != icon_wizard_step_not_arrive)
        	{
        		setIcon(icon_wizard_step_not_arrive);
        	}
            // Arrived and valid gives black, arrived but invalid gives red, and not yet arrived
            // gives gray.
            setForeground(arrived ? (valid ? Color.BLACK : Color.RED) : Color.GRAY);
        }
        return this;
    }

    /**
     * 页面树的显示风格初始化
     */
    private void jbInit() throws Exception
    {
        setIconTextGap(2);
    }
}
