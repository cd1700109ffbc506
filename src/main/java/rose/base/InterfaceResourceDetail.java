/*
 * Tree access plus context menu for resource details. getRoot returns the parent node, or null for
 * flat data, and getChildCnt together with getChildren walks the children by index. Each node is
 * rendered through getResIcon, getResName, getResValue and getResStatusStr, while addMenuItems,
 * updateMenuState and showPopup build and show the popup menu.
 */
package rose.base;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

public interface InterfaceResourceDetail
{
    public void addMenuItems(JPopupMenu _PopMenu);
    
    public void updateMenuState(InterfaceExtOperate extOperate,List<ResHost> servers,Object res);
    
    /**
     * 返回树形父节点，对于非树形节点，返回null
     * 
     * @return
     */
    public Object getRoot();

    public int getChildCnt(Object obj);

    public Object getChildren(Object parent, int index);

    public Icon getResIcon(Object target);

    public String getResName(Object target);

    /**
     * 根据不同的情况，返回真实值或者描述
     * 
     * @param target
     * @return
     */
    public Object getResValue(Object target);

    /**
     * 对于非常规状态信息，将显示在相邻列中
     * 
     * @param target
     * @return
     */
    public String getResStatusStr(Object target);
    
    public void showPopup(Component comp, MouseEvent e,InterfaceExtOperate extOperate,Object res);
}
