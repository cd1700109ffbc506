/*
 * Holds one application's resource items: a type, the app and instance names, and an array of
 * struct_app_data_item. read_object and write_object share one layout: a 40-byte header (type,
 * count, 32 pad bytes), two strings, then the items. read_object and addItems keep appItemCount
 * equal to the array length, and write_object and sizeof iterate by that count.
 */
package struct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/*
 * 应用资源信息：应用名、实例名及资源项数组
 */
public class struct_appDataInfo implements SocketSerializable
	{		
		int appType;			
		int appItemCount;			
		byte reserved1[];		
		
		String appName=null;	//TCHAR	应用名
		String appObjName=null;	//TCHAR	实例名
		struct_app_data_item[] appDataItems; // APPDATAITEM 资源项数组
		/**
		 * Used only as the loop variable in read_object; after a read it refers to the last item
		 * decoded.
		 */
		struct_app_data_item appDataItem;
		
		public String getAppName()
		{
			return appName;
		}
		
		public String getAppObjectName()
		{
			return appObjName;
		}
		
		public struct_app_data_item getAppItemAt(int index)
		{
			// An index at or past the count is clamped to the last item, so with 3 items, index 7
			// returns item 2.
			index = index>=appItemCount? appItemCount-1 : index; 
			return appDataItems[index];
		}
		
		public struct_app_data_item[] getAppItems()
		{
			return appDataItems;
		}
		
		public void addItems(struct_app_data_item[] items)
		{
			// Builds a new array with the old items first and the new ones after, in order; 2
			// existing items plus 3 new give 5.
			int newLen = appItemCount+items.length;
			struct_app_data_item[] newArray = new struct_app_data_item[newLen];
			
			int index=0;
			for(; index<appItemCount; index++)
			{
				newArray[index] = appDataItems[index];				
			}
			
			for(; index<newLen; index++)
			{
				newArray[index] = items[index-appItemCount];
			}
			
			appItemCount = newLen;
			appDataItems = newArray;
		}
		
		public int getAppItemCount()
		{
			return appItemCount;
		}

		public void write_object(PRCCSocket sock,SocketOutput out,Object flag) throws IOException
		{
			out.writeInt(appType);			
			out.writeInt(appItemCount);	
			out.writePadBytes(32);
			out.writeIOWCString(appName);			
			out.writeIOWCString(appObjName);
			
			
			for(int i=0; i<appItemCount; i++)
			{
				appDataItems[i].write_object(sock,out,flag);
			}					
			
		}

	    public void read_object(PRCCSocket sock,SocketInput in,Object flag) throws IOException
	    {				
	    	appType = in.readInt();			
	    	appItemCount = in.readInt();
	    	// A negative count is rejected before anything else is consumed, so no padding or
	    	// strings are skipped.
	    	if ( appItemCount < 0 )
	    	{
	    		throw new IOException("Invalid application item count: " + appItemCount);
	    	}
			in.skipBytes(32);
			appName = in.readIOWCString();
			appObjName = in.readIOWCString();
			
			
			List<struct_app_data_item> items = new ArrayList<struct_app_data_item>();
	    	for(int i=0; i<appItemCount; i++)
	    	{
	    		appDataItem = new struct_app_data_item();
	    		appDataItem.read_object(sock, in, flag);
	    		items.add(appDataItem);
	    	}
			appDataItems = items.toArray(new struct_app_data_item[items.size()]);
	    	          
	    }
	    
	    public int sizeof(PRCCSocket sock){
			
	    	int size = 0;
			for (int i=0; i<appItemCount; i++){
				size += appDataItems[i].sizeof(sock);
			}
			
			size = 40 + PRCCSocket.getIOWCStringOutputSize(appName,true) + PRCCSocket.getIOWCStringOutputSize(appObjName,true) + size;

			return size;
		}
	    
		public int getAppType()
		{
			return appType;
		}
	}
