/*
 * Supplies the GXX type panel (step 12) and user-define panel (step 9) to the wizard. It also
 * shifts user-define name indexes down by one before the base naming runs; for example, index 0 or
 * 1 both reach the base as 0, and index 3 reaches it as 2.
 */
package rose.res.custom.gxx.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResUserDefData;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForGXX extends ResPanelManager 
{
    public ResPanelManagerForGXX(InterfaceExtOperate extOperate)
    {
		 super(extOperate);
	}
    
    public ResPanelApplicationType getTypePanel()
    {
    	return new ResPanelApplicationTypeForGXX(this,mExtOperate,12);
    }   
    
    public ResPanelApplicationUserDefine getUserDefinePanel()
    {
    	return new ResPanelApplicationUserDefineForGXX(this,mExtOperate,9);
    }
    
    public String buildUserDefineResName(int index,StructResBase userDefineRes)
    {
        StructResUserDefData user = (StructResUserDefData)userDefineRes.getPrivateData();
        return super.buildUserDefineResName((index==0?0:index-1),userDefineRes);
    }
}
