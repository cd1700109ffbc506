/*
 * Fills the application-type combo box with the C3I and UserDefine entries, preselects C3I (tag
 * 71) and reacts to selections. When an entry becomes selected, its label is copied into the
 * application-name field and its tag becomes m_appType. The panel is then revalidated and the
 * manager notified, in that order, so the manager sees the updated type and name.
 */
package rose.res.custom.gxx.wizard.application;

import java.awt.event.ItemEvent;

import rose.base.InterfaceExtOperate;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationTypeForGXX extends ResPanelApplicationType
{
    public ResPanelApplicationTypeForGXX(ResPanelManager parent,InterfaceExtOperate extOperate,int step)
    {
        super(parent,extOperate,step);
    }

    public void initType(int osType)
    {
        cbApplicationType.addItem(new ResObject("C3I",71));
        cbApplicationType.addItem(new ResObject("UserDefine",15));
        
        setApplicationType(71);
    }
    
    public void cbApplicationType_itemChanged(ItemEvent e)
    {
        if( e.getStateChange() == ItemEvent.SELECTED)
        {
            ResObject obj = (ResObject)e.getItem();
            if(obj == null) return;
            String appName = obj.tag_s;
            if(obj.tag_i == 28) {}
            tfApplicationName.setText(appName);//保存应用名称
            m_appType = obj.tag_i;
            validate();//重绘界面，主要是update多个按钮
            pnlManager.appTypeChanged();         
        }
    }   
 
    private static final long serialVersionUID = 1L;
}
