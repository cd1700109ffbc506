/*
 * Decodes a license status reply from the server; write_object sends nothing and sizeof reports 0.
 * read_object picks one of three layouts using the socket's protocol checks: a short V50 form, a
 * V51 form without product and ICC Lite fields, or the full form. In the full form the code
 * strings follow only when isCommunicationV0x18 holds. Center host and user names come after the
 * fixed part, with their byte sizes given earlier in the header. The accessors interpret the
 * stored bytes as type codes and as bit masks on centerLicState and iccLiteFlags.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructGetLicense implements SocketSerializable {
    /**
     * isInvalidDate compares expDate with this literal, so a date field of eight '0' characters
     * counts as invalid.
     */
    private static final String INVALID_DATE = "00000000";
    // 服务器上中心许可的状态
    public static final int HA_LICENSE_CENTER_STATE_NONE = 0x00;        // 无远端(连接中心未做保护许可)
    /**
     * Bit flags tested against centerLicState; isCenterLicenseOK needs all three set, i.e. a state
     * of 0x07.
     */
    public static final int HA_LICENSE_CENTER_STATE_CONNECTED = 0x01;   // 已联接远端
    public static final int HA_LICENSE_CENTER_STATE_GETTED = 0x02;      // 获取到许可
    public static final int HA_LICENSE_CENTER_STATE_UKEY_OK = 0x04;     // 中心连接到UKEY
    
    /**
     * Values of type; only LIC_TYPE_CENTER is tested, by isCenterLic.
     */
    public static final int LIC_TYPE_USERSET = 0;
    public static final int LIC_TYPE_R3 = 1;
    public static final int LIC_TYPE_COMMONLY = 2;
    public static final int LIC_TYPE_CENTER = 3;
    public static final int LIC_TYPE_DAHUA_LITE = 18513;                    // 0x4851
    public static final int LIC_TYPE_DAHUA_PRO = 18514;                     // 0x4852
    
    /**
     * Bit masks tested against iccLiteFlags by the isIccLite... accessors.
     */
    public static final int HA_LICENSE_ICCLITE_FLAG_NONE = 0x00;        // 未验证
    public static final int HA_LICENSE_ICCLITE_FLAG_VALID = 0x01;       // 证书有效
    public static final int HA_LICENSE_ICCLITE_FLAG_OVER = 0x02;        // 保护主机个数已超过许可
    public static final int HA_LICENSE_ICCLITE_FLAG_DELAY = 0x04;       // 证书过期, 在宽限期内
    
    protected byte type = 0;   /* 0:用户设置, 1 R3:, 2 普通许可, 3 中心许可 */
    protected byte centerLicState = 0;
    protected int licExpire = 0;
    protected int centerIp = 0;
    protected String hostID = new String();
    protected String currDate = new String();
    protected String expDate = new String();
    protected String centerDate = new String();
    protected String centerHost = new String();
    protected String centerUser = new String();
    protected String licSN = new String();
    
    protected int licProductType = 0;  // 产品类型, 见LIC_TYPE_DAHUA_*
    private int codeIdLen;
    private int codeLen;
    
    private int iccLiteFlags;
    private int iccLiteCurResCnt;
    private String codeId;
    private String code;
    
    protected int iccLiteCurMemGB;
    
    // 以下字段不是协议中返回
    private boolean isDahuaLite;
    private boolean isDahuaPro;
    
    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
    }

    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
        // V50 is checked before V51, so if both held the V50 layout would be used.
        if (sock.isCommunicationV50()) {
            read_object_v50(sock, in, Tag);
            return;
        }
        if (sock.isCommunicationV51()) {
            read_object_v51(sock, in, Tag);
            return;
        }
        
    	type = in.readByte();
    	centerLicState = in.readByte();
    	
    	// Byte sizes of the two UTF-16 strings read at the end, each in 0..255.
    	int centerHostSize = in.readUnsignedByte();
    	int centerUserSize = in.readUnsignedByte();
    	
    	// Stored from a signed byte; isExpire treats any non-zero value as expired.
    	licExpire = in.readByte();    	    	
        in.skipBytes(1);
    	
        licProductType = in.readUnsignedShort();

        codeIdLen = in.readUnsignedByte();
        codeLen = in.readUnsignedByte();
        iccLiteFlags = in.readUnsignedByte();
        iccLiteCurResCnt = in.readUnsignedByte();
        
        // Fixed part of the full form is 72 bytes: 12 header bytes, the 4-byte IP, the 20+8+8+8+10
        // fixed text fields and the 2-byte memory count.
        centerIp = in.readInt();
        hostID = in.readFixed(20);
        currDate = in.readFixed(8);
        expDate = in.readFixed(8);
        centerDate = in.readFixed(8);
        licSN = in.readFixed(10);
        iccLiteCurMemGB = in.readUnsignedShort();
        
        // 这两部分采用UTF编码. UTF16存一个字符有2个字节
        centerHost = in.readUTFString(centerHostSize/2);
        // Sizes are in bytes, so 12 bytes yield 6 characters.
        centerUser = in.readUTFString(centerUserSize/2);
        
        if (sock.isCommunicationV0x18()) {
            // 这两部分是编码,采用ANSI存,所以是字节数组
            codeId = in.readANSIString(codeIdLen);
            code = in.readANSIString(codeLen);
        }
        
        isDahuaLite = licProductType == LIC_TYPE_DAHUA_LITE;
        isDahuaPro = licProductType == LIC_TYPE_DAHUA_PRO;
    }
    
    private void read_object_v50(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
        type = in.readByte();
        // V50 layout: type byte, 3 pad bytes, 20-byte host ID and 8-byte expiry date; all other
        // fields keep their previous values.
        in.skipBytes(3);
        hostID = in.readFixed(20);
        expDate = in.readFixed(8);
    }
    
    private void read_object_v51(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
        type = in.readByte();
        centerLicState = in.readByte();
        
        int centerHostSize = in.readUnsignedByte();
        int centerUserSize = in.readUnsignedByte();
        
        licExpire = in.readByte();        
        // V51 skips 3 bytes where the full form has 1 pad byte plus the 2-byte product type, then
        // goes straight to the IP with no code lengths or ICC Lite bytes.
        in.skipBytes(3);
    
        centerIp = in.readInt();
        hostID = in.readFixed(20);
        expDate = in.readFixed(8);
        centerDate = in.readFixed(8);
        
        // 这两部分采用UTF编码. UTF16存一个字符有2个字节
        centerHost = in.readUTFString(centerHostSize/2);
        centerUser = in.readUTFString(centerUserSize/2);
    }
    
    
    public int sizeof(PRCCSocket sock) {
        return 0;
    }

    public String getHostId() {
        return hostID;
    }

    public boolean isExpire() {
        return licExpire != 0;
    }

    public String getHostIdType() {
        // Reads the first character of hostID as a hex digit, so an empty hostID throws
        // StringIndexOutOfBoundsException.
        char tmp = hostID.charAt(0);
        int value;

        if (tmp <= '9') {
            value = tmp-'0';
        }
        else {
            value = tmp-'A'+10;
        }

        // Bit 0x02 of that digit selects the label, e.g. '6' (0110) gives "(USB)" and '4' (0100)
        // gives "(Host)".
        return (0 != (value&0x02))? "(USB)":"(Host)";
    }

    public boolean isInvalidDate() {
        return INVALID_DATE.equals(expDate);
    }

    public String getDate() {
        return expDate;
    }

    public String getCenterDate() {
        return centerDate;
    }
    
    public int getLicenseType() {
    	// type is a signed byte widened to int, so stored values above 127 come back negative.
    	return type;
    }    

    public int getCenterLicState() {
        return centerLicState;
    }
    
    public int getCenterIp() {
        return centerIp;
    }

    public String getCenterHost() {
        return centerHost;
    }

    public String getCenterUser() {
        return centerUser;
    }
    
    public boolean isCenterLic() {
        return LIC_TYPE_CENTER == type;
    }

    public boolean isStateConnected() {
        return (centerLicState & HA_LICENSE_CENTER_STATE_CONNECTED) != 0;
    }
    
    public boolean isStateGot() {
        return (centerLicState & HA_LICENSE_CENTER_STATE_GETTED) != 0;
    }
    
    public boolean isStateUkeyOK() {
        return (centerLicState & HA_LICENSE_CENTER_STATE_UKEY_OK) != 0;
    }

    public boolean isCenterLicenseOK() {
        return isStateConnected() && isStateGot() && isStateUkeyOK();
    }
    
    public String getCode() {
        return code;
    }

    public String getCodeId() {
        return codeId;
    }

    public boolean isDahuaLite() {
        return isDahuaLite;
    }

    public boolean isDahuaPro() {
        return isDahuaPro;
    }
    
    public boolean isDaHuaVersion() {
        return isDahuaLite || isDahuaPro;
    }
    
    public String getLicSN() {
        return licSN;
    }
    
    public boolean isIccLiteValid() {
        return (iccLiteFlags & HA_LICENSE_ICCLITE_FLAG_VALID) != 0;
    }

    public int getIccLiteCurResCnt() {
        return iccLiteCurResCnt;
    }

    public int getIccLiteCurMemGB() {
        return iccLiteCurMemGB;
    }

    //保护资源没有超过许可限制
    public boolean isIccLiteCanDoWizard() {
        // True while the OVER bit is clear, e.g. flags 0x01 give true and 0x03 give false.
        return (iccLiteFlags & HA_LICENSE_ICCLITE_FLAG_OVER) == 0;
    }

    //是否过期在宽限期
    public boolean isIccLiteDelay() {
        return (iccLiteFlags & HA_LICENSE_ICCLITE_FLAG_DELAY) != 0;
    }
}
