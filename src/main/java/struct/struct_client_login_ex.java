/*
 * Reads the extended logon reply. read_object ignores the tag and always reads four ints: error
 * code, wait time, result and license code. Success is judged by the error code rather than by the
 * result level. getErrorDesc turns the error code and time into a localized message.
 */
package struct;

import language.GuiLanguageTools;

import network.PRCCSocket;
import network.SocketInput;

import util.RoseString;

public class struct_client_login_ex extends struct_client_login {

	public final static int LOGIN_EX_RSP_RESULT_SUCCESS=0;      //success
    public final static int LOGIN_EX_RSP_RESULT_EXPIRED=1;      //账户过期
    public final static int LOGIN_EX_RSP_RESULT_MAXERR=2;       //错误次数超过上限
    public final static int LOGIN_EX_RSP_RESULT_FAILED=3;       //其他错误
    /**
     * getErrorDesc reads this as seconds for MAXERR and inserts it as a plain number for FAILED.
     */
    private int time=0;//waittime,错误类型代号
    
	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {
		logonErrorType=in.readInt();
		this.time=in.readInt();
		this.result = in.readInt();
		// On any error code the result level is forced to 0, so level checks such as isLogonAdmin
		// fail.
		if(logonErrorType!=LOGIN_EX_RSP_RESULT_SUCCESS)
			super.setResult(LOGIN_EX_RSP_RESULT_SUCCESS);
		this.aboutLicense = in.readInt();
	}
	
	public int getTime(){
		return this.time;
	}
	
	@Override
	public  boolean isLogonSuccess(){
		return logonErrorType==LOGIN_EX_RSP_RESULT_SUCCESS;
	}
	
	/**
	 * Success and unknown codes get the generic message. For MAXERR a time of 125 becomes 2
	 * minutes and 5 seconds; FAILED puts the raw time into the message.
	 */
	public String getErrorDesc(){
		String msg=GuiLanguageTools.getResource("TEXT_CMD_EXC_ERROR");
		if(this.getLogonErrType()==LOGIN_EX_RSP_RESULT_EXPIRED)
			msg=GuiLanguageTools.getResource("MSGBOX_LOGIN_EX_RSP_RESULT_EXPIRED");
		else if(this.getLogonErrType()==LOGIN_EX_RSP_RESULT_MAXERR){
			int m=this.getTime()/60;
			int s=this.getTime()%60;
			String timeStr=m+GuiLanguageTools.getResource("LB_SERVER_OPTIONS_DISK_CHECK_INTERVAL_MINUTE")
					+s+GuiLanguageTools.getResource("LB_SERVER_OPTIONS_DISK_CHECK_INTERVAL_SECOND");
			msg=RoseString.convertFormatString(GuiLanguageTools.getResource("MSGBOX_LOGIN_EX_RSP_RESULT_MAXERR"),new String[]{timeStr});
		}else if(this.getLogonErrType()==LOGIN_EX_RSP_RESULT_FAILED){
			msg=RoseString.convertFormatString(GuiLanguageTools.getResource("MSGBOX_LOGIN_EX_RSP_RESULT_FAILED"),
					new String[]{this.getTime()+""});
		}
		return msg; 
	}

}
