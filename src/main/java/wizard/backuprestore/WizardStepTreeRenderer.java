/*
 * Renders wizard step tree cells with icons and colors that depend on the node state. The icons
 * are static and shared, so call setIcon once before any tree is painted. Any node shows its
 * toString text; only a TreeStepNode supplies arrived and valid flags. Other nodes count as not
 * arrived and valid.
 */
package wizard.backuprestore;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class WizardStepTreeRenderer extends JLabel implements TreeCellRenderer
{
	
	public static ImageIcon icon_wizard_step_active = null;
	public static ImageIcon icon_wizard_step_arrive = null;
	public static ImageIcon icon_wizard_step_not_arrive = null;
	public static ImageIcon icon_wizard_step_invalid = null;
	/**
	 * A static method, so the four icons are shared by every renderer instance. The one-argument
	 * setIcon calls below still resolve to JLabel's instance method.
	 */
	public static void setIcon(
			ImageIcon icon_active,
			ImageIcon icon_arrive,
			ImageIcon icon_not_arrive,
			ImageIcon icon_invalid
			) {
		icon_wizard_step_active = icon_active;
		icon_wizard_step_arrive = icon_arrive;
		icon_wizard_step_not_arrive = icon_not_arrive;
		icon_wizard_step_invalid = icon_invalid;
	}
	
	public WizardStepTreeRenderer(){
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

  public Component getTreeCellRendererComponent(JTree tree, Object obj, boolean selected, boolean expanded, boolean leaf, int row, boolean focus) {
		setText(obj.toString());
		
		//handling the arrived and validity of step
		boolean valid = true;
		boolean arrived = false;
		if ( obj instanceof TreeStepNode )
		{	
			valid = ((TreeStepNode)obj).isValid();
			arrived = ((TreeStepNode)obj).isArrived();
		}
		if (selected) {
			// A null icon leaves setIcon uncalled, so the label keeps the icon from the last cell
			// it painted.
			if (icon_wizard_step_active != null)
				setIcon(icon_wizard_step_active);
			setForeground(Color.BLUE);
		}else {
			// Order of precedence for an unselected node: invalid, then arrived, then not arrived.
			// For example, an arrived, invalid node with no invalid icon falls through to the
			// arrive icon, but its text is still red.
			if (arrived && !valid && icon_wizard_step_invalid != null) {
				setIcon(icon_wizard_step_invalid);
			}else if (arrived && icon_wizard_step_arrive != null){
				setIcon(icon_wizard_step_arrive);
			}else if (icon_wizard_step_not_arrive != null){
				setIcon(icon_wizard_step_not_arrive);
			}
			// Gray means not arrived, black means arrived and valid, and red means arrived but
			// invalid.
			setForeground( arrived? (valid? Color.BLACK:Color.RED) : Color.GRAY) ;
		}
		return this;
	}
  
  private void jbInit() throws Exception
  {
      this.setIconTextGap(2);
  }
}
