/*
 * Decodes an extended log entry, a message id plus string parameters. It renders the entry by
 * looking up the LOGMSG_ resource for that id and replacing %1 to %9 markers with the parameters.
 */
package struct;

import java.io.IOException;
import java.util.Vector;

import language.GuiLanguageTools;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

public class struct_a_extend_log implements SocketSerializable
{
	private int msgId = 0;
	private short paramsCount = 0;
	private Vector<String> paramsVec = new Vector<String>(0,1);

	public void setMsgId(int _msgId){
		msgId = _msgId;
	}
	
	/**
	 * Refills the existing vector instead of keeping the caller's, so later changes to the
	 * argument are not seen here.
	 */
	public void setExParamsVec(Vector<String> _exParamVec){
		paramsVec.removeAllElements();
		paramsVec.addAll(_exParamVec);
	}
	
	public int getMsgID()
	{
		return msgId;
	}
	
    public void write_object(PRCCSocket sock,SocketOutput out,Object flag)
    {
		//TODO Not implemented
    }

    public void read_object(PRCCSocket sock,SocketInput in,Object flag) throws IOException
    { 
    	this.msgId = in.readInt();
    	// The 8-byte header is an int id, a short count and 2 padding bytes; sizeof adds each
    	// parameter's size to those 8.
    	this.paramsCount = in.readShort();
		in.skipBytes(2);
		
		for (int i = 0; i < paramsCount; i++){
        	String param = in.readIOWCString();
    		
    		paramsVec.addElement(param);
    	}
    }

    /**	  	
  	 * @brief 格式化删除格式符的主消息内容
  	 *@param: format -- 要删除的格式符的主消息内容
  	 * @return 返回格式化后的主消息字符串
  	 */    
  	public String format(String format){
  		if(RoseString.isNull(format)){
  			return "Invalid message {received message item is empty string}";
  		}
  
  		// %n emits parameter n-1 and skips both characters. A % followed by anything else is kept,
  		// and scanning resumes at that next character; a trailing % is also kept. For example,
  		// "a%1b" with parameters [X] gives "aXb".
  		int pos = 0;
  		int index = 0;
  		String output = "";
  		int length = format.length();
  		
  		do{
  			index = format.indexOf("%", pos);
  			if(index < 0){
  				output += format.substring(pos);
  				break;
  			}
  			if(index > 0){
  				output += format.substring(pos, index);
  			}
  			if(index + 1 >= length){
  				output += format.substring(index);
  				break;
  			}
  			char ch = format.charAt(index + 1);
  			pos = index;
  			if(ch >= '1' && ch <= '9'){
  				pos++;
  				output += getParam(ch - '1');
  			}
  			else{
  				output += format.charAt(index);
  			}
  		}while(++pos<length);
  		    		   		
  		return output;
  	}
  	
  	/**
  	 * A missing or out-of-range parameter becomes a single space, so "%5" with two parameters
  	 * renders " ".
  	 */
  	private String getParam(int index)
  	{
  		if ( paramsVec == null ){
  			return " ";
  		}
  		if(index<paramsVec.size()){
  			return paramsVec.elementAt(index);
  		}
  		
  		return " ";
  	}
  	
  	@Override
  	public String toString()
  	{
  		String buff = GuiLanguageTools.getResource("LOGMSG_"+this.getMsgID());
  		buff = format(buff);
  		return buff;
  	}

	
	public int sizeof(PRCCSocket sock)
	{
		int size = 8;
		
		for (int i = 0; i < paramsCount; i++){
			size += PRCCSocket.getIOWCStringOutputSize(paramsVec.elementAt(i), true);
		}
		
		return size;
	}

}
