/*
 * Holds one notice about a standalone server's connection to the central license host and turns it
 * into display text. The constructor records the creation time once. getMsg picks a localized
 * template by message type and fills in the current central host IP. Because the IP can be changed
 * through the setter, the next getMsg call uses the new value.
 */
package UIObjects;

import language.GuiLanguageTools;

import util.RoseString;
import util.RoseTools;

/**
 * 新加单机连接授权状态管理类
 */
public class UILicenseAppendState {
	
	/**
	 * Message type codes given to the constructor. getMsg maps each code to one resource key, and
	 * any other value yields an empty string.
	 */
	public static final int CONN_STATE_MSG = 0;				/* 连接状态消息 */
	public static final int GETTED_STATE_MSG = 1;			/* 获取申请状态消息 */
	public static final int UKEY_OK_MSG = 2;				/* UKEY状态变更消息 */
	
	private String srvName;									/* 单机名字 */
	private int srvId;										/* 单机唯一识别码 */
	private int msgType;									/* 消息类型 （连接,已授权,UKEY变更） */
	private String time;									/* 最后一次提示信息时间 */
	private String centerHostIp;							/* 中心授权IP */
	
	public UILicenseAppendState(String srvName, int srvId, int msgType, String centerSrvIp){
		this.srvName = srvName;
		this.srvId = srvId;
		this.msgType = msgType;
		// The timestamp is taken at construction, not each time the message is read.
		this.time = RoseTools.getCurTime("yyyy-MM-dd HH:mm:ss");
		centerHostIp = centerSrvIp;
	}

	/**
	 * 返回具体消息
	 * @return
	 */
	public String getMsg(){
		
		String[] params;
		params = new String[1];
		// The central host IP is the single placeholder argument for all three templates.
		params[0] = centerHostIp;
		
		switch(msgType){
		case CONN_STATE_MSG:
			return RoseString.convertFormatString(
					GuiLanguageTools.getResource("DISCONNECT_LICENSE_CENTER"), params);
		case GETTED_STATE_MSG:
			return RoseString.convertFormatString(
					GuiLanguageTools.getResource("MSG_FAILD_TO_GET_LIC_FROM_CENTER"), params);
		case UKEY_OK_MSG:
			return RoseString.convertFormatString(
					GuiLanguageTools.getResource("MSG_UKEY_LOST"), params);
		}	
		return "";
	}
	
	public boolean isConnStateMsg(){
		return CONN_STATE_MSG == msgType;
	}
	
	public boolean isGettedStateMsg(){
		return GETTED_STATE_MSG == msgType;
	}
	
	/**
	 * 获取单机id
	 * @return
	 */
	public int getSrvId(){
		return srvId;
	}
	
	/**
	 * 获取单机名字
	 * @return
	 */
	public String getSrvName(){
		return srvName;
	}
	
	/**
	 * 获取最后一次提示信息时间
	 * @return
	 */
	public String getTime(){
		return time;
	}
	
	/**
	 * 获取中心授权服务器IP
	 * @return
	 */
	public String getCenterHostIp() {
		return centerHostIp;
	}

	/**
	 * 设置中心授权服务器IP
	 */
	public void setCenterHostIp(String centerHostIp) {
		this.centerHostIp = centerHostIp;
	}

	@Override
	public String toString(){
		// toString yields only the server name, so anything that displays the object through
		// toString shows the name, not the message.
		return srvName;
	}
}
