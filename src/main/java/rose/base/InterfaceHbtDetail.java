/*
 * Tree model for heartbeat details: a root, indexed children, and an icon, name, value, visibility
 * flag and value color for each node.
 */
package rose.base;

import java.awt.Color;

import javax.swing.Icon;

public interface InterfaceHbtDetail
{
	Object getRoot();
	
	int getChildCnt(Object node);
	
	Object getChildren(Object parent,int index);
	
	Icon getIcon(Object obj);
	
	Object getName(Object obj);
	
	Object getValue(Object obj);
	
	Object isShow(Object obj);
	
	Color getValueColor(Object obj);
	
}
