/*
 * Holds a script's name, arguments, timeout, run mode and account. toString renders the name in
 * double quotes and appends the arguments after a space only when they are non-null, so name
 * run.sh with args -v gives "run.sh" -v.
 */
package rose.res.struct;

public class StructScript {
	
	// 脚本名称 
	private String scriptName;
	
	// 脚本参数 
	private String scriptArgs;
	
	// 超时时间 
	private int timeOut;
	
	// 脚本类型 true：由Lib运行  false：由代理运行 
	private boolean foreground;
	
	// 运行该脚本的特定账号信息
	private String specAccount ;
	
	
	public void setScriptName(String scriptName){
		this.scriptName = scriptName;
	}
	
	public void setScriptArgs(String scriptArgs){
		this.scriptArgs = scriptArgs;
	}
	
	public void setTimeOut(int timeOut){
		this.timeOut = timeOut;
	}
	
	public void setForeground(boolean foreground){
		this.foreground = foreground;
	}
	
	public void setSpecAccount(String specAccount){
		this.specAccount = specAccount;
	}
	
	public String getScriptName(){
		return scriptName ;
	}
	
	public String getScriptArgs(){
		return scriptArgs ;
	}
	
	public int getTimeOut(){
		return timeOut ;
	}
	
	public boolean getForeground(){
		return foreground ;
	}
	
	public String getSpecAccount(){
		return specAccount;
	}


	@Override
	public String toString() {
		String args = "";
		if (scriptArgs != null){
			args = " " + scriptArgs;
		}
		return "\"" + scriptName +  "\"" + args;
	}
	
	
}
