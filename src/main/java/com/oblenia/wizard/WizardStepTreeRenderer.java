/*
 * Draws tree rows for wizard steps, choosing an icon and a text colour from whether the row is
 * selected and whether its TreeStepNode has been arrived at and is valid. Icons and colours live
 * in static fields, so setIcon and setColor change them for every renderer at once. Values that
 * are not a TreeStepNode count as valid but not arrived.
 */
package com.oblenia.wizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class WizardStepTreeRenderer extends JLabel implements TreeCellRenderer{

    public static ImageIcon icon_wizard_step_active;
    public static ImageIcon icon_wizard_step_arrive;
    public static ImageIcon icon_wizard_step_not_arrive;
    public static ImageIcon icon_wizard_step_invalid;
    public static Color selColor = Color.BLUE;
    public static Color arrivedColor = Color.BLACK;
    public static Color invalidColor = Color.RED;
    public static Color notArrivedColor = Color.GRAY;
    /**
     * This four-argument static method is separate from the inherited one-argument setIcon that
     * the rendering code calls.
     */
    public static void setIcon(ImageIcon icon_active, ImageIcon icon_arrive,ImageIcon icon_not_arrive,ImageIcon icon_invalid){
        icon_wizard_step_active =icon_active;
        icon_wizard_step_arrive =icon_arrive;
        icon_wizard_step_not_arrive =icon_not_arrive;
        icon_wizard_step_invalid =icon_invalid;
    }
    public static void setColor(Color sel, Color arrived,Color invalid,Color notArrived){
        selColor=sel;
        arrivedColor=arrived;
        invalidColor=invalid;
        notArrivedColor=notArrived;
    }

	public WizardStepTreeRenderer() {
		super();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
        setText(value.toString());
        boolean valid = true;
        boolean arrived = false;
        if(value instanceof TreeStepNode){
		TreeStepNode temp=(TreeStepNode)value;
		valid = temp.isValid();
		arrived = temp.isArrived();
        }
		if(sel){
		    if(icon_wizard_step_active !=null){
                setIcon(icon_wizard_step_active);
            }
			setForeground(selColor);
		}else{
		    // Unselected rows prefer the invalid icon, then the arrived icon, then the not-arrived
		    // icon, skipping any icon that is null. For example, an arrived invalid step with no
		    // invalid icon shows the arrived icon.
		    if(arrived&&!valid&& icon_wizard_step_invalid !=null){
                setIcon(icon_wizard_step_invalid);
            }
			else if(arrived&& icon_wizard_step_arrive !=null){
                setIcon(icon_wizard_step_arrive);
            }
            else if(icon_wizard_step_not_arrive !=null){
                setIcon(icon_wizard_step_not_arrive);
            }
			// The text colour does not depend on which icons exist.
			setForeground(arrived?
				(valid?arrivedColor:invalidColor)
				: notArrivedColor);
		}
		return this;
	}

	private void jbInit() throws Exception {
		// Plain Dialog font at 12 points, with a 2-pixel gap between icon and text.
		this.setFont(new Font("Dialog", 0, 12));
		this.setIconTextGap(2);
	}

}
