/*
 * Reads a fixed number of log parameters, one struct_serverlog_main_param each, into an array
 * whose size is set at construction.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_serverlog_main_param_part implements SocketSerializable{

	struct_serverlog_main_param[] paramsList;
	struct_serverlog_main_param params;
	int paramLen;
	int paramsCount;
	
	public struct_serverlog_main_param getParams() {
		return params;
	}


	public struct_serverlog_main_param[] getParamlist() {
		return paramsList;
	}
	
	
	
	/**
	 * paramsCount fixes the array length, and a negative count makes the allocation throw
	 * NegativeArraySizeException.
	 */
	public struct_serverlog_main_param_part(int paramsCount)
	{
		this.paramsCount =paramsCount;
		paramsList = new struct_serverlog_main_param[paramsCount];
		
		
	}
	
	@Override
	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) 
	{

	}

	@Override
	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) {

		try 
		{	   
			// Entries are read one after another from the same stream. If any read throws, the
			// loop stops and the later slots stay null. params ends up holding the last entry
			// read.
			for(int i=0;i<paramsCount;i++)
			{
				params = new struct_serverlog_main_param();
				params.read_object(sock, in, Tag);
				
				paramsList[i]=params;
			}
		} 
		catch (Exception e) 
		{
			
		}
	}

	@Override
	public int sizeof(PRCCSocket sock) 
	{
		 // Slots are filled only by read_object, so this loop needs read_object to have run first.
		 int paramsSize = 0;
		 for (int i = 0; i < paramsCount; i++)
		   {
				paramsSize += paramsList[i].sizeof(sock);
		   }
		return paramsSize+paramLen*2;
	}
	
	public struct_serverlog_main_param getParamAt(int index)
	{
		return paramsList[index];
	}

}
