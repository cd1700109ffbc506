package rose.res.panel;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.interfaces.InterfaceNtResourceScript;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructStrParam;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/** 
 * Script panel of an NT service resource
 */
public class ResPanelNtResourceScript extends ResPanelResourceScript implements InterfaceNtResourceScript
{
	private static final long	serialVersionUID	= 1L;
	
	private ResHost			mResHost;
	private boolean			isModify;
	private Vector<String>	pgSqlDefParam	= new Vector<String>();
	/**
	 * Initializes the panel
	 */
	public  void initialize(ResHost resHost, InterfaceExtOperate extOperate, boolean isModify)
	{
		mResHost = resHost;
		this.isModify = isModify;
		//在修改 提供服务过来,不要执行查找PostgreSQL服务。
		if(isModify == false){
			String postgreName = "";
			if (null != mResHost)
			{
				StructStrParam exe = new StructStrParam();
				boolean isWin = (mResHost.getOSType() == 0);
				exe.setParameter("\"" + ResSys.getClusterBinPath(mResHost) + "ha_functions" + (isWin ? ".bat" : ".sh") + "\" PostgreSQL" + (isWin ? " 2>nul" : " 2>/dev/null"));
				ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_EXE_APP_COMMAND, exe));
				if (out.tag_i == 0) 
				{
					StructStrParam exeOut = (StructStrParam)out.tag_o;
					postgreName = exeOut.getParameter();
				}
			}
			
			if (!ResString.isNull(postgreName))
			{
				List<String> temp = Arrays.asList(postgreName.split("\u0000"));
				for (String string : temp) {
					pgSqlDefParam.add(string.trim());
				}
			}
		}
		
		initialize(resHost, extOperate);
	}

	/**
	 * change NT Server name
	 */
	public void changeNtServerName(String ntName)
	{
		//在修改 提供服务过来,不要执行查找PostgreSQL服务。
		if(isModify == false){
			if (ResString.getMatchIndex(pgSqlDefParam, ntName, true) != -1) 
			{
				String binPath = mResHost.getInstallBinPath();
				pnlBeforeOnline.setScriptPathAndArgs("\"" + binPath + "postgresql.bat\" \"" + ntName + "\"");
				pnlBeforeOnline.setAlways(true);
				pnlAfterOffline.setScriptPathAndArgs("\"" + binPath + "postgresql.bat\" \"" + ntName + "\"");
				pnlAfterOffline.setAlways(true);
			} 
			else 
			{
				pnlBeforeOnline.setScriptPathAndArgs("");
				pnlBeforeOnline.setAlways(false);
				pnlAfterOffline.setScriptPathAndArgs("");
				pnlAfterOffline.setAlways(false);
			}
		}
	}
}
