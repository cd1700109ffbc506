/*
 * Static helpers for 4-byte alignment, bit-mask tests, unsigned widening, conversion between
 * dotted IPv4 text and a packed int, a rotate-and-XOR string hash, phone and IPv4 checks, vertical
 * viewport scrolling, and setters for the log-level icons held in LvImages. The icon setters are
 * the only methods that write shared state. They assign static fields in LvImages, so a change is
 * visible to every later reader of those fields.
 */
package telraNix;

import com.oblenia.util.RoseTools;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import lvImage.LvImages;

/**
 * <p>Title: Tools</p>
 * <p>Description: 一些常用的静态方法</p>
 */
public class LvTools {
    // 线程休眠
    public static void sleep(int millis){
        try {
            Thread.sleep(millis);
        } catch(InterruptedException E){
            // Thread.sleep clears the interrupt flag when it throws, so the caller cannot tell
            // that the sleep ended early.
            System.out.flush();
        }
    }

    /**
     * 返回按4字节对齐后的长度
     * @param byteLen 原字节长度
     * @return int: 按4字节对齐后的长度
     */
    public static int getAlignedLen(int byteLen) {
        // Adding 3 and then clearing the low two bits rounds up to a multiple of 4: 5 becomes 8, 8
        // stays 8, and 0 stays 0.
        return (byteLen + 3) & ~3;
    }

    /**
     * 大类型是否包含小类型
     * @param allType 大类型(所有可能)
     * @param type 小类型(待判断)
     */
    public static boolean isContain(int allType, int type) {
        // True when every bit of type is also set in allType. For allType 0b0110, type 0b0010
        // gives true and type 0b1010 gives false; type 0 is always contained.
        if((allType & type) == type) {
            return true;
        }
        return false;
    }

    /**
     *功能:使组件的位置置于屏幕的中部
     */
    public static void toCenter(Component comp){
        RoseTools.toCenter(comp);
    }

    /**
     *功能:使组件的位置置于屏幕的中部
     */
    public static void toCenter(Component parentComp, Component childComp){
        RoseTools.toCenter(childComp);
    }
    
    /**
	 * 将一个byte转为一个无符号int，返回值应该一直在0~2^8范围内
	 */
	public static int byteToUByte(byte val){
		// The mask drops sign extension, so -1 becomes 255 and results stay within 0 to 255.
		return val & 0xff;
	}
	
	/**
	 * 将一个short转为一个无符号int，返回值应该一直在0~2^16范围内
	 */
	public static int shortToUShort(short val){
		return val & 0xffff;
	}
    /**********************************************************************************************
     * 把IP地址的 int 型转为 String 型
     * @param ip int 型的IP地址
     * @return IP地址的 String 型 (多线程安全)
     */
    public static String toIPString(int ip) {
        return ((ip >> 24) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." +
               ((ip >> 8) & 0xFF) + "." + ((ip >> 0) & 0xFF);
    }

    /**********************************************************************************************
     * 把IP地址的 String 型转为 int 型
     * @param ip IP地址的 String 型
     * @return int 型的IP地址 (多线程安全)
     */
    public static int toIPInt(String ip) {
        // Each of the first three octets is cut at the next dot, ORed into the low byte and
        // shifted up 8 bits, and the last octet takes the rest of the string. With fewer than
        // three dots, indexOf returns -1 and substring throws.
        int index = ip.indexOf('.');
        int ipvalue = Integer.parseInt(ip.substring(0, index));
        ipvalue <<= 8;
        ip = ip.substring(index + 1);

        index = ip.indexOf('.');
        ipvalue |= Integer.parseInt(ip.substring(0, index));
        ipvalue <<= 8;
        ip = ip.substring(index + 1);

        index = ip.indexOf('.');
        ipvalue |= Integer.parseInt(ip.substring(0, index));
        ipvalue <<= 8;
        ip = ip.substring(index + 1);

        ipvalue |= Integer.parseInt(ip.substring(0));

        return ipvalue;
    }

    /**********************************************************************************************
     * 简单加密字符串
     * @param strSrc 待加密字符串
     * @return 加密串int值 (多线程安全)
     */
    public static int simpleEncode(String strSrc) {
        int enInt = 0;
        char[] str = strSrc.toCharArray();

        int len   = str.length;
        // num rounds the length down to a multiple of 4. The first loop takes whole groups of four
        // characters and the tail loop takes the 0 to 3 leftovers.
        int num   = len & ~3;
        int i;

        for (i = 0; i < num; i += 4) {
            int value = (((i >> 5) & 0xF) << 28) | ((str[i + 3] & 0x7F) << 21) |
                        ((str[i + 2] & 0x7F) << 14) | ((str[i + 1] & 0x7F) << 7) | (str[i] & 0x7F);
            // The word is rotated left by the group number i/4. Java masks shift counts to 5 bits,
            // so at i = 0 the shift of 32 acts as 0 and the value is unchanged.
            value = (value << ((i >> 2)&0x1F)) | (value >>> (32 - ((i >> 2)&0x1F)));
            enInt ^= value;
        }

        // The tail word gets the same high-nibble tag, and leftover characters fill 7-bit slots
        // chosen by i & 3. For an empty string the result is 0.
        int value = ((num >> 5 & 0xF) << 28);

        for (; i < len; i++){
            value |= (str[i] & 0x7F) << (7 * (i & 3));
        }

        value = (value << ((num >> 2)&0x1F)) | (value >>> (32 - ((num >> 2)&0x1F)));
        enInt ^= value;

        return enInt;
    }
    
	/**
	 * 验证电话,字符串中只能有数字字符,或'+'号(但只能是第一个)
	 */
	public static boolean isValidTelNumber(String number){
		char ch;
		int length = number.length();
		
		//一个有效的电话号码至少应该有一位
		if(length == 0){
			return false;
		}
		
		for(int i=0; i<length; i++){
			ch = number.charAt(i);
			
			// '+' is accepted only at index 0, so "1+2" fails, while a lone "+" passes.
			if(!(Character.isDigit(ch) || (ch == '+' && i == 0))){
				//只要有一个字符不是数字,就出错
				return false;
			}
		}
		
		//否则全是数字
		return true;
	}
	
	/**
	 * 验证IP
	 */
	public static boolean isValidIPAddress(String ipAddress){
		// split drops trailing empty strings, so "1.2.3.4." still has four parts and passes.
		// "1..2.3" has an empty part, which parseInt rejects.
		String[] ip = ipAddress.split("\\.");
		
		//段数是4段
		if(ip.length != 4){
			return false;
		}
		
		//数值是1~255
		for(int i=0; i<4; i++){
			// Non-numeric or empty parts return false; 0 in any
			// part is rejected.
			try {
				if(Integer.parseInt(ip[i]) < 1 || Integer.parseInt(ip[i]) > 255){
					return false;
				}
			} catch(NumberFormatException e){
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * 16进制展示
	 */
	public static String intToHexString(int value){
		// The radix-16 form keeps the sign, so -1 becomes "0x-1".
		return "0x" + Integer.toString(value, 16);
	}

	/**
	 * 使JScrollPane的可视区域更新到指定的坐标点
	 */
	public static void scrollRectToVisible(JScrollPane scroll, Rectangle rect){
		JViewport viewport = scroll.getViewport();
		// Scroll smallest amount possible
		if (viewport == null) {
			return;
		}

		// Only the vertical axis is adjusted, and the rect's x becomes the view's x. With view y
		// 100 and height 200, a rect at y 350 with height 20 sets p.y to 350 - 180 = 170, so its
		// bottom lines up with the view's bottom.
		Rectangle rv = viewport.getViewRect();
		Point p = rect.getLocation();
		if (rect.y < rv.y) {
			viewport.setViewPosition(p);
		}
		else if (rect.y + rect.height > rv.y + rv.height) {
			p.y -= rv.height - rect.height;
			viewport.setViewPosition(p);
		}
	}
	
	// 设置信息级日志的图标(静态变量),为空时不修改
	public static void setInfoIcon(ImageIcon infoIcon) {
		if(null != infoIcon) {
			LvImages.icon_view_log_type_information = infoIcon;
		}
	}
	
	// 设置警告级日志的图标(静态变量),为空时不修改
	public static void setWarnIcon(ImageIcon warnIcon) {
		if(null != warnIcon) {
			LvImages.icon_view_log_type_warning = warnIcon;
		}
	}
	
	// 设置错误级日志的图标(静态变量),为空时不修改
	public static void setErrorIcon(ImageIcon errorIcon) {
		if(null != errorIcon) {
			LvImages.icon_view_log_type_error = errorIcon;
		}
	}
	
	// 设置调试级日志的图标(静态变量),为空时不修改
	public static void setDebugIcon(ImageIcon debugIcon) {
		if(null != debugIcon) {
			LvImages.icon_view_log_type_debug = debugIcon;
		}
	}
}
