/*
 * Supplies the wizard with customised type, IP and user-define panels and adjusts the step path
 * and resource names. The user-define panel wraps the type panel held in panelApplicationType, so
 * a panel from getTypePanel must be stored there before getUserDefinePanel is called.
 */
package rose.res.custom.goldwind.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResSys;
import rose.res.wizard.application.ResPanelApplicationIP;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForJinFeng extends ResPanelManager 
{	
	/**
	 * The simple-wizard path, steps 2 and 9, matches the step numbers given to the IP and
	 * user-define panels below.
	 */
	private final static int[] wizard_simple = { 2, 9 };
	public ResPanelManagerForJinFeng(InterfaceExtOperate extOperate)
	{
		super(extOperate);
	}
	
	@Override
    public int[] getCurrentPath() 
	{
		if(isSimpleWizard()) return wizard_simple;
		return super.getCurrentPath();
    }
	
	@Override
	public ResPanelApplicationType getTypePanel()
	{
		return new ResPanelApplicationTypeForJinFengV2(this, mExtOperate, 12);
	}

	@Override
	public ResPanelApplicationUserDefine getUserDefinePanel()
	{
		// The cast fails unless panelApplicationType holds a ResPanelApplicationTypeForJinFengV2.
		return new ResPanelApplicationUserDefineForJinFengV2(this, mExtOperate, 9, (ResPanelApplicationTypeForJinFengV2)panelApplicationType);
	}

	@Override
	public ResPanelApplicationIP getIPPanel()
	{
		return new ResPanelApplicationIPForJinFeng(this, mExtOperate, 2);
	}

	
	@Override
	public String getApplicationTypeName() 
	{
		if(getApplicationType() == 22)	return "UserDefine";
		return super.getApplicationTypeName();
	}

	@Override
	public String buildUserDefineResName(int index, StructResBase userDefineRes)
	{
		// 细化用户自定义资源名称显示
		StructResUserDefData user = (StructResUserDefData)userDefineRes.getPrivateData();
		// Resource type 7 with a script type other than 22 is named after its mapped script type,
		// so every SCADA variant shows type 27's app name. Resource type 13 gets an extended
		// UserDefine name. Otherwise a non-zero index is lowered by one; 3 becomes 2.
		if(user.getScriptType() != 22 && userDefineRes.getResType() == 7)
			return ResSys.getAppName(ResPanelApplicationUserDefineForJinFeng.
						appType2ScriptType(user.getScriptType()));
		else if(userDefineRes.getResType() == 13) 
			return buildResourceNameEx("UserDefine");
		
		return super.buildUserDefineResName(index == 0 ? 0 : index - 1, userDefineRes);
	}
}
