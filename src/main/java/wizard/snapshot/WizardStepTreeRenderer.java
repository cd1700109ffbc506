/*
 * Draws the wizard step tree rows by reusing this one JLabel for every row, setting its text, icon
 * and colour from the selection and the node's flags. The icons are static, so all renderers share
 * them, and each is set through the static four-argument setIcon. A null icon leaves the label's
 * icon unchanged for that case.
 */
package wizard.snapshot;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
*WizardStepTree renderer
*/
public class WizardStepTreeRenderer extends JLabel implements TreeCellRenderer{
  private static final long serialVersionUID = 1L;
	public static ImageIcon icon_wizard_step_active = null;
	public static ImageIcon icon_wizard_step_arrive = null;
	public static ImageIcon icon_wizard_step_not_arrive = null;
	public static ImageIcon icon_wizard_step_invalid = null;

  /**
   * A static overload with four arguments; the one-argument setIcon calls in the renderer resolve
   * to JLabel's own instance method.
   */
  public static void setIcon(ImageIcon icon_active,
          ImageIcon icon_arrive, ImageIcon icon_not_arrive,ImageIcon icon_invalid){
	icon_wizard_step_active = icon_active;
	icon_wizard_step_arrive = icon_arrive;
	icon_wizard_step_not_arrive = icon_not_arrive;
	icon_wizard_step_invalid = icon_invalid;
}

  public WizardStepTreeRenderer() {
    try {
      jbInit() ;
    }
    catch ( Exception e ) {
      e.printStackTrace() ;
    }
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value,
      boolean sel, boolean expanded, boolean leaf,
                                                int row, boolean hasFocus) {
        //equals to toString
        setText( value.toString() ) ;
      
        boolean valid = true ;
        boolean arrived = false ;
        // A value that is not a TreeStepNode is drawn as valid but not arrived, so it shows grey
        // with the not-arrived icon.
        if( value instanceof TreeStepNode){
          valid = ((TreeStepNode)value).isValid() ;
          arrived = ((TreeStepNode)value).isArrived();
        }
    // set icon for the node
      
        if ( sel ) {
            if(icon_wizard_step_active != null)
            	setIcon(icon_wizard_step_active) ;
            setForeground( Color.BLUE ) ;
        }
      
        else {
          // The order sets precedence: arrived and invalid gives the invalid icon in red, arrived
          // and valid gives the arrive icon in black, and not arrived is grey whatever its valid
          // flag.
          if( arrived && !valid && icon_wizard_step_invalid != null ){
        	  setIcon( icon_wizard_step_invalid ) ;
          }else if( arrived && icon_wizard_step_arrive != null ){
        	  setIcon( icon_wizard_step_arrive ) ;
          }else if( icon_wizard_step_not_arrive != null ){
        	  setIcon( icon_wizard_step_not_arrive) ;
          }
          setForeground( arrived ? (valid ? Color.BLACK : Color.RED)
                         : Color.GRAY ) ;
        }
        return this ;
  }

  /**
   * Only sets a 2-pixel gap between icon and text; any exception is caught and printed by the
   * constructor.
   */
  private void jbInit() throws Exception {
    setIconTextGap( 2 ) ;
  }
}
