/*
 * Decodes a log file header from a SocketInput: twelve ints and a 24-length ANSI string in fixed
 * order, followed by a table of index entries. readFileLogHead must run before getIndexInfo,
 * because the table is only allocated there. checkDate compares the decoded interface version and
 * product type against the constants.
 */
package struct;

import java.io.IOException;

import network.SocketInput;

public class struct_log_file_head 
{
	/**
	 * Upper bound for indexNow; because one more entry than indexNow is read, the table holds at
	 * most 26 entries.
	 */
	public  static final int MAX_INDEX_INFO_COUNT = 25;	                        //最大的索引容量	
    public  static final int LOG_PRODUCT_TYPE = 0;
    public  static final int FILE_INTERFACE_VER = 0;
    int      sign;                                                              // 日志的类型
    int             productType;                                                       // 产品类型
    int             communication_version; 	                                   // 通讯版本
    int             fileInterFace_version;                                             // 接口文件版本 
    int       build_no;    
    int             fixedpartLen;                                                      // 定长的部分的长度	
    char            version[]=new char[24]; 	                                       // 接口版本
    String			version_string;
    int             maxMemOfFixedPartArray;                                            // 固定部分占用的空间
    int       		indexNow;                                                          // 当前的数量
    int             paramOffsetWillWrite;
    int             fileSize;                                                          // 文件大小
    int       		firstDateTime;                                                     // 记录第一条日志的时间
    int       		lastDateTime;                                                      // 记录最后一条日志的时间	
    struct_index_info indexInfoList[];
    struct_index_info indexInfoCell;
    String reserved;
    
    
    public void readFileLogHead(SocketInput dis) throws IOException
    {

	    		sign           			= dis.readInt();
	            productType            	= dis.readInt();

	            communication_version  	= dis.readInt();      
	            fileInterFace_version  	= dis.readInt(); 
	            
	            build_no               	= dis.readInt();      
	            fixedpartLen           	= dis.readInt();  
	            
	            version_string			= dis.readANSIString(24);
	                     
	            maxMemOfFixedPartArray 	= dis.readInt();      
	            indexNow               = dis.readInt();           
	            paramOffsetWillWrite   = dis.readInt();
	            
	            fileSize                = dis.readInt();     
	            firstDateTime           = dis.readInt();                                    
	            lastDateTime            = dis.readInt();                             
	            // Rejects a negative or oversized count before allocating, so a bad header raises
	            // IOException instead of sizing the array from it.
	            if(indexNow < 0 || indexNow > MAX_INDEX_INFO_COUNT)
	            {
	            	throw new IOException("Invalid index count: " + indexNow);
	            }
	            // indexNow + 1 entries are read, each 12 bytes; for example, indexNow 3 consumes 4
	            // entries, or 48 bytes.
	            indexInfoList = new struct_index_info[indexNow + 1];
	            for(int i = 0; i < indexNow + 1; i++)
	            {
	            	indexInfoCell = new struct_index_info();
	            	// read_object does not use its socket or tag, so null is passed for both; its
	            	// IOException is swallowed inside and does not propagate here.
	            	indexInfoCell.read_object(null, dis, null);
	            	indexInfoList[i] = indexInfoCell;
	            }
    }
    
    public boolean checkDate()
    {
        // True only when both fields equal 0, the value of both constants; no date is examined.
        if(fileInterFace_version == FILE_INTERFACE_VER && productType == LOG_PRODUCT_TYPE) {
            return true;
        } else {
            return false;
        }  
    };
    
    public int getLogType()
    {
    	return sign; 
    }
   
    public int getIndexNow()
    {
    	return indexNow;
    }
    
    public int getFixPartLeng()
    {
    	return fixedpartLen;
    }
    
    public int getDateFrom()
    {
    	return firstDateTime;
    }
    
    public int getDateEnd()
    {
    	return lastDateTime;
    }
    
    public struct_index_info getIndexInfo(int index)
    {
    	// An index at or past the table length yields null; a negative index throws
    	// ArrayIndexOutOfBoundsException, and a call before readFileLogHead throws
    	// NullPointerException.
    	if(index < indexInfoList.length)
    	{
    		return indexInfoList[index];
    	}
    	else 
    	{
    		return null;
    	}
    }
    
    public int getParamOffsetWillWrite()
    {
    	return paramOffsetWillWrite;
    }
}
