/*
 * Decodes a resource's four-byte status record into a 9-bit resource id and a set of run and
 * config state flags, and maps those flags to one GUI status code. readObject unpacks the low id
 * byte, then a byte whose top bit is id bit 8 and whose other seven bits become status bits 16 to
 * 22, then two bytes for the low status bits. writeObject packs them back the same way. The
 * is...Status methods each test flag bits, and the two getResRealStatus overloads call them in a
 * fixed priority order. The second overload also weighs a report indicator and the product's
 * distributed-resource support.
 */
package rose.res.struct;

import java.io.IOException;

import rose.res.sys.ResProduct;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 对资产的状态结构体的描述
 */
public class StructResStatus  extends ResAbstractStruct{
	
    /**
     * Low 16 status bits, taken from the last two bytes of the record.
     */
    private final int  RES_STATUS_ONLINE            = 0x0001;   //在线
    private final int  RES_STATUS_DETACHED 			= 0x0002;   //分离
    private final int  RES_STATUS_ABNORMAL 			= 0x0004;   //非正常
    private final int  RES_STATUS_FORCE    			= 0x0008;   //强制在线
    private final int  RES_STATE_FAKE_ONLINE 		= 0x0080;   //假在线
    private final int  RES_STATUS_ERROR             = 0x0100;   //资源错误
    private final int  RES_STATE_WARNING            = 0x0200;   //资源警告
    private final int  RES_STATUS_PENDING           = 0x0400;   //资源正在处理过程中
    private final int  RES_STATUS_TEMP_STOP 		= 0x0800;	//临时分出去了
    private final int  RES_STATE_CONF_CONFLICT 		= 0x1000;	//资源冲突
    private final int  RES_STATE_UNSTEADY			= 0x2000;	//不稳定状态
    private final int  RES_STATUS_REHEARSAL 		= 0x8000;	//演习模式
    //配置信息的状态
    private final int  RES_STATUS_CONFIG_OK         = 0x00000;  //配置没问题
    /**
     * Bits from 0x10000 up come from the seven low bits of the config byte.
     */
    private final int  RES_STATUS_CONFIG_PART_OK    = 0x10000;  //部分OK
    private final int  RES_STATUS_CONFIG_ERROR      = 0x20000;  //配置出错
	private final int  RES_STATUS_CONF_AUTO_RECOVER = 0x40000;	//该资源已经被切换
	private final int  RES_STATE_CONF_DISTRIBUTED 			= 0x80000;	//资源已经被分配
   
    
    
    //GUI状态定义
    public static final int STATUS_INVALID              = -1;
    public static final int STATUS_CONFIG_ERROR         = 0;
    public static final int STATUS_ERROR                = 1;
    public static final int STATUS_AUTO_RECOVER            = 2;
    public static final int STATUS_ONLINE_NORMAL           = 3;
    public static final int STATUS_ONLINE_PENDING          = 4;
    public static final int STATUS_ONLINE_CONFIG_PART_OK   = 5;
    public static final int STATUS_OFFLINE_NORMAL          = 6;   
    public static final int STATUS_OFFLINE_PENDING         = 7;
    public static final int STATUS_TEMP_STOP                = 8;
    public static final int STATUS_DETACHED                 = 9;
    public static final int STATUS_ONLINE_ABNORMAL          = 10;
    public static final int STATUS_ONLINE_OWNER             = 11;   
    public static final int STATUS_ONLINE_STANDBY           = 12;
    public static final int STATUS_ONLINE_AWAIT              = 13;
    
    private StructRsbGUID groupId = null;
    /**
     * Low eight bits of the resource id as read, 0 to 255; writeObject writes it back unchanged.
     */
    private int index;
    /**
     * Full id, set only by readObject, and 0 until then.
     */
    private int resId 				= 0;
    /**
     * Packed flags. The default of 0 maps to STATUS_OFFLINE_NORMAL in both getResRealStatus
     * overloads.
     */
    private int resourceStatus 		= 0;

	public StructResStatus(StructRsbGUID groupId){
		this.groupId = groupId;
	}
	/**
	 * 获取资源ID
	 * @return
	 */
	public int getResourceId(){
		return resId;
	}
	/**
	 * 获取资源状态
	 * @return
	 */
	public int getResStatus(){
		return resourceStatus; 
	}
	
	/**
	 * 判断是否为同一个资源
	 * @param resourceId
	 * @return
	 */
	public boolean isThis(int resourceId){
		return (resId == resourceId);
	}
	/**
	 * 返回GUI显示的状态
	 * @return
	 */
	public int getResRealStatus(){
		// Checks run from most to least severe, and the first match wins. Example: 0x10401
		// (online, pending, config part OK) is not a config error or error, and it is online and
		// not unsteady. Because it is pending, it yields STATUS_ONLINE_PENDING before the part-OK
		// test is reached.
		if(isConfigErrorStatus()){
			return STATUS_CONFIG_ERROR;	//资源配置错误
		}else if(isErrorStatus()){
			return STATUS_ERROR;    //工作错误
		}else if(isAutoRecoverStatus()){
			return STATUS_AUTO_RECOVER;         //已分配
		}else if(isOnlineStatus() || isRehearsalStatus()){
            if(isUnsteadyStatus()){
                return STATUS_ONLINE_AWAIT; //等侍确认
            }else if(isPendingStatus()){
                return STATUS_ONLINE_PENDING;   //进行中状态
            }else if(isConfigPartOkStatus()){
                return STATUS_ONLINE_CONFIG_PART_OK;   //配置部分OK状态
            }else if(isAbnormalStatus()){
                return STATUS_ONLINE_ABNORMAL;  //异常状态
            }else if(isTempStopStatus()){
                return STATUS_TEMP_STOP;        //临时分离
            }else{
                return STATUS_ONLINE_NORMAL;    //正常状态
            }
		}else if(isOfflineStatus()){
			if(isPendingStatus()){
				return STATUS_OFFLINE_PENDING;  //进行中状态
			}else{
				return STATUS_OFFLINE_NORMAL;
			}
		}else if(isDetachedStatus()){
			return STATUS_DETACHED;             //分离状态
        }
        return STATUS_INVALID;
	}
	/**
	 * 返回GUI显示的状态
	 * @param reportIndicator
	 * @return
	 */
	public int getResRealStatus(int reportIndicator){
		// Same priority order as the no-argument version; only the temp-stop, plain-online and
		// offline-detached cases differ.
		if(isConfigErrorStatus()){
			return STATUS_CONFIG_ERROR;	//资源配置错误
		}else if(isErrorStatus()){
			return STATUS_ERROR;    //工作错误
		}else if(isAutoRecoverStatus()){
			return STATUS_AUTO_RECOVER;         //已分配
		}else if(isOnlineStatus() || isRehearsalStatus()){
            if(isUnsteadyStatus()){
            	return STATUS_ONLINE_AWAIT; //等待确认
            }else if(isPendingStatus()){
                return STATUS_ONLINE_PENDING;   //进行中
            }else if(isConfigPartOkStatus()){
            	return STATUS_ONLINE_CONFIG_PART_OK;   //部分正常
            }else if(isAbnormalStatus()){
            	return STATUS_ONLINE_ABNORMAL;  //异常
            }else if(isTempStopStatus()){
                // Only an indicator of exactly 1 keeps STATUS_TEMP_STOP; 0, 2 or any other value
                // gives STATUS_ONLINE_STANDBY.
                if(1 == reportIndicator ){
                    return STATUS_TEMP_STOP;        //已分配
                }else{
                    return STATUS_ONLINE_STANDBY;        //备用
                }
            }else{
                // With distributed resources supported, the indicator is ignored. Otherwise any
                // positive value gives STATUS_ONLINE_OWNER, and 0 or a negative value gives
                // STATUS_ONLINE_STANDBY.
                if(ResProduct.isSupportDistributedRes()){
                    return STATUS_ONLINE_OWNER; //带上标志
                }else{
                    if(reportIndicator > 0){
                        return STATUS_ONLINE_OWNER; //应用
                    }else{
                        return STATUS_ONLINE_STANDBY;//备用
                    }
                }
            }
		}else if(isOfflineStatus()){
			if(isPendingStatus()){
				return STATUS_OFFLINE_PENDING;  //进行中
            }else if(isDetachedStatus()){
                return STATUS_DETACHED;             //分离
			}else{
				return STATUS_OFFLINE_NORMAL;
			}
		}else if(isDetachedStatus()){
			return STATUS_DETACHED;             //分离
        }
        return STATUS_INVALID;
	}
	
	
    public boolean isUnsteadyStatus(){
        return (resourceStatus & RES_STATE_UNSTEADY) != 0;
    }
    /**
     * 判断是否在线
     * @return
     */
	public boolean isOnlineStatus(){
		return (resourceStatus & RES_STATUS_ONLINE) != 0;
	}
    /**
     * 判断是否演习状态
     * @return
     */
	public boolean isRehearsalStatus(){
		return (resourceStatus & RES_STATUS_REHEARSAL) != 0;
	}
    /**
     * 判断是否离线
     * @return
     */
	public boolean isOfflineStatus(){
		// Tests only the online bit, so a rehearsal-only status is offline here even though
		// getResRealStatus treats it as online.
		return (resourceStatus & RES_STATUS_ONLINE) == 0;
	}
	/**
	 * 判断是否在分配过程
	 * @return
	 */
	public boolean isAutoRecover(){
		return (resourceStatus & RES_STATUS_CONF_AUTO_RECOVER) != 0;
	}
    /**
     * 判断是否分离
     * @return
     */
	public boolean isDetachedStatus(){
	    return (resourceStatus & RES_STATUS_DETACHED) != 0;
	}
    /**
     * 判断是否不正常
     * @return
     */
	public boolean isAbnormalStatus(){
		return (resourceStatus & RES_STATUS_ABNORMAL) != 0;
	}
    
    /**
     * 判断是否资源错误
     * @return
     */
	public boolean isErrorStatus(){
		return (resourceStatus & RES_STATUS_ERROR) != 0;
	}
	
	/**
	 * 判断是否警告
	 * @return
	 */
	public boolean isWarnningStatus(){
		return (resourceStatus & RES_STATE_WARNING) != 0;
	}
	/**
	 * 判断是否资源已经被分配走
	 * @return
	 */
	public boolean isAutoRecoverStatus(){
		return false;
	}
	
    /**
     * 判断是否在进行中状态
     * @return
     */	
	public boolean isPendingStatus(){
		return (resourceStatus & RES_STATUS_PENDING) != 0;
	}
    /**
     * 判断是否是临时分离
     * @return
     */
	public boolean isTempStopStatus(){
		return (resourceStatus & RES_STATUS_TEMP_STOP) != 0;
	}
	
    /**
     * 判断配置是否正常
     * @return
     */	
	public boolean isConfigOKStatus(){
		// This is true only when both the part-OK bit and the error bit are clear.
		return ((resourceStatus & RES_STATUS_CONFIG_PART_OK) == 0) && ((resourceStatus & RES_STATUS_CONFIG_ERROR) ==0);
	}
	
	/**
	 * 判断是否已经被分配
	 * @return
	 */
	public boolean isConfigDISTRIBUTEDStatus(){
		return (resourceStatus & RES_STATE_CONF_DISTRIBUTED) != 0;
	}
	
    /**
     * 配置是否是部分正常
     * @return
     */	
	public boolean isConfigPartOkStatus(){
		return (resourceStatus & RES_STATUS_CONFIG_PART_OK) != 0;
	}
	/**
	 * 配置是否错误
	 * @return
	 */
	public boolean isConfigErrorStatus(){
		// The conflict bit counts as a config error too, so it also maps to STATUS_CONFIG_ERROR
		// ahead of every other state.
		return ((resourceStatus & RES_STATUS_CONFIG_ERROR) != 0) || 
            ((resourceStatus & RES_STATE_CONF_CONFLICT)!=0);
	}
	
	@Override
	public void readObject(RseInputStream in, int osType) throws IOException {
		// Example: bytes 05, 81, 04, 01 give index 5. Bit 7 of 0x81 is set, so resId is 0x105. The
		// remaining 0x01 moves to bit 16, and with 0x0401 the status is 0x10401.
		index = in.readByte() & 0xFF;  //资源索引低8位
		
		int b2 = in.readUnsignedByte(); //配置状态字节
		int resId2 = (b2 & 0x0080) != 0? 0x0100 : 0;
		resId = resId2 | index;
		b2 &= 0x007F;	//最高位为资源索引的第9位, 其余为配置状态

		//获取剩下的2个字节
		int h = in.readUnsignedShort();
		resourceStatus = b2<<16 | h;
		
		resourceStatus &= 0x00FFFFFF; //确保只有3字节
	}

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException {
		// Only the low eight id bits are written from index; the ninth is carried by bit 7 of the
		// config byte, taken from resId, so an id of 0x105 read in
		// comes back as 0x105.
		out.writeByte(index);	//资源索引低8位
		// Continuing the example, status 0x10401 with resId 0x105 writes config byte 0x01 | 0x80 =
		// 0x81 and then the short 0x0401, the same bytes that were read.
		out.writeByte(((resourceStatus>>>16) & 0x7F) | ((resId & 0x0100) != 0 ? 0x80 : 0));//配置状态字节
		out.writeShort(resourceStatus & 0xFFFF);	//最后2个字节
	}

}
