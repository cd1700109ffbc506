/*
 * Static helpers for a resource-management client. It loads res.jar through a class loader and
 * initialises a component factory inside it by reflection. It converts unsigned values, IPv4/IPv6
 * addresses, masks and prefix lengths at the bit level, and parses and validates script paths,
 * device paths, process and computer names and MAC addresses. It also has a reversible
 * XOR-plus-Base64 string encoding and a few Swing helpers. The only mutable field is the class
 * loader set by loadResBean; other methods work on their arguments, except the setters and
 * selectLanguage, which write into ResProduct globals and language singletons. Several helpers
 * build on each other, for example isValidDev and isValidProcessName on isValidScriptPath,
 * isSubPath on trimSeparator, and stringToIpv6 on isIPV6 and strToIpv4.
 */
package rose.res.util;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import rose.res.data.ResAbortDetail;
import rose.res.data.ResDetailPopMenu;
import rose.res.data.ResDiskDetail;
import rose.res.data.ResListDetail;
import rose.res.data.ResNicDetail;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructIpAddr;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;

import rseComponent.RseAbstractComponents;
import rseComponent.RseComponentsInterface;

import rseUtils.RseUtilities;

import sun.net.util.IPAddressUtil;

public class ResTools
{
	public final static int DATABASE_DECODE_KEY = 0x524F5345;

	/**
	 * Jar file name handed to RseUtilities.loadJar together with the directory given to
	 * loadResBean.
	 */
	private static final String JAR_RES_NAME = "res.jar";
	/**
	 * Set by loadResBean and left null when the jar could not be loaded; its nullness alone
	 * decides loadResBean's return value.
	 */
	private static ClassLoader loader = null;

	/**
	 * 使用类装载器加载客户端bean，为传递必要的外部组件，调用指定方法进行初始化。
	 * 
	 * @param beanDir res.jar所在的目录
	 * @param comp 外面传过来的rseComponent包中的实现类
	 * @return 如果加载res.jar失败，则返回false；否则返回true
	 * @see rose.res.util.ResTools#getJarMethod
	 */
	public static boolean loadResBean(String beanDir, RseAbstractComponents comp)
	{
		try
		{
			// A null loader skips the reflective initialisation and makes the method return false
			// at the end.
			loader = RseUtilities.loadJar(JAR_RES_NAME, beanDir);
			if (loader != null)
			{
				// getJarMethod returns null instead of throwing when the class or method is
				// missing, so the invoke below is guarded by a null check.
				Method m = getJarMethod(loader, "rose.res.util.ResComponentFactory",
																"initializeComponentFactory", RseComponentsInterface.class);
				try
				{
					if (m != null)
					{
						// The target is null because initializeComponentFactory is looked up as a
						// static method; comp is its single argument. A failure here is only
						// printed, and the method still returns true because the loader exists.
						m.invoke(null, comp);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (Exception e)
		{
			// Exceptions and Errors thrown while loading are both turned into false; if loadJar
			// itself threw, loader keeps whatever value it had before.
			return false;
		}
		catch (Error e)
		{
			return false;
		}

		if (loader != null)
			return true;
		else
			return false;
	}

	/**
	 * 根据类名、方法名、参数列表获得被调用的方法句柄。
	 * 
	 * @param cl 类加载器
	 * @param className 类名
	 * @param methodName 方法名
	 * @param parameterTypes 参数类对象列表
	 * @return 用于调用的方法句柄，如果获取失败，返回null
	 */
	private static Method getJarMethod(ClassLoader cl, String className, String methodName,
																		Class<?>... parameterTypes)
	{
		Class<?> clazz = null;
		Method m = null;
		try
		{
			// A missing class normally surfaces as ClassNotFoundException and is reported by the
			// catch below; getMethod finds only public methods, including inherited ones.
			clazz = cl.loadClass(className);
			if (clazz == null)
				System.out.println("get class [" + className + "] failed!");
			else
				m = clazz.getMethod(methodName, parameterTypes);
		}
		catch (Exception e)
		{
			System.out.println("get method [" + methodName + "] from \"" + className + "\" failed!");
		}
		return m;
	}

	/**
	 * 判断指定的路径分隔符是否是windows平台。
	 * @param sep 指定的路径分隔符
	 * @return true为windows平台，false为非windows平台。
	 */
	public static boolean isWindows(char sep)
	{
		// Only a backslash counts as Windows; every other separator character is treated as
		// non-Windows.
		return (sep == '\\') ? true : false;
	}

	/*
	 * 将byte转化为无符号byte，即以int形式表现
	 * @param value 转换的值
	 * @return 返回转换后的值
	 * */
	public static int byteToUByte(byte value)
	{
		// Masking after widening removes the sign extension, e.g. (byte)-1 gives 255.
		return value & 0x000000FF;
	}

	/*
	 * 将int转化为无符号int，即以long形式表现
	 * @param value 转换的值
	 * @return 返回转换后的值
	 * */
	public static long intToUInt(int value)
	{
		// The long mask keeps the 32 bits without sign, e.g. -1 gives 4294967295.
		return value & 0xFFFFFFFFL;
	}

	/*
	 * 把int*2转成String格式，主要用于这些大整形的处理（如long = 4字节 * 2）
	 * @param low 正数
	 * @param high 正数
	 * @return 返回转化后的String
	 */
	public static String twoInttoString(int low, int high)
	{
		// The 64-bit unsigned value high:low is held as four 16-bit limbs and divided by 10 by
		// long division, each remainder carried down as mod*0x10000 into the next limb (at most
		// 655359, so it fits an int); the last remainder is the next decimal digit.
		int f16l = high & 0xFFFF;
		int f16h = (high >>> 16) & 0xFFFF;
		int s16l = low & 0xFFFF;
		int s16h = (low >>> 16) & 0xFFFF;
		String str = "";
		// Each pass prepends one digit until all limbs are zero. Example: high=0, low=255 yields
		// digits 5, 5, 2, giving "255"; high=1, low=0 yields "4294967296".
		while (f16l > 0 || f16h > 0 || s16l > 0 || s16h > 0)
		{
			int res = f16h / 10;
			int mod = f16h % 10;
			f16l += mod * 0x10000;
			f16h = res;
			res = f16l / 10;
			mod = f16l % 10;
			s16h += mod * 0x10000;
			f16l = res;
			res = s16h / 10;
			mod = s16h % 10;
			s16l += mod * 0x10000;
			s16h = res;
			res = s16l / 10;
			mod = s16l % 10;
			s16l = res;
			str = Integer.toString(mod) + str;
		}
		// A zero input never enters the loop, so it is reported as "0".
		return str.length() == 0 ? "0" : str;
	}

	/*
	 * 把ip信息转换成string的格式
	 * @param ip  ip值
	 * @return 返回转换后的String
	 */
	public static String toIPString(int ip)
	{
		return (ip >> 24 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 0 & 0xFF);
	}

	/*
	 * 将网络标识转换为路由选择掩码
	 * @param prefix 网络标识
	 * @return 返回路由选择掩码
	 */
	public static int prefix2mask(byte prefix)
	{
		return (int)~(((long)-1 & 0xFFFFFFFFL) >> prefix);
	}

	/*
	 * 根据StructIpSubnet_t的mask和ip地址相与，计算掩码后的SubnetIp
	 * @param ipSubnet  结构体
	 * @return 返回掩码后的SubnetIp
	 */
	public static String getIpSubnetStr(StructIpAddr ipSubnet)
	{
		String subnetStr = "";
		// Family 1 is handled as an IPv4 address, family 2 as IPv6; any other family yields "".
		if (ipSubnet.getFamily() == 1)
		{
			int subnet;
			// A zero prefix leaves the address unmasked, where prefix2mask(0) would have produced
			// 0.0.0.0.
			if (ipSubnet.getPrefixLen() != 0)
			{
				subnet = (ipSubnet.getActiveIp4Address() &
																					prefix2mask(ipSubnet.getPrefixLen()));
			}
			else
			{
				subnet = ipSubnet.getActiveIp4Address();
			}
			subnetStr = toIPString(subnet);
			return subnetStr;
		}
		else if (ipSubnet.getFamily() == 2)
		{
			// Host bits are cleared directly in the array returned by getIpAddress.
			byte[] ip = ipSubnet.getInet6().getIpAddress();
			int prefixLen = ipSubnet.getPrefixLen() & 0xFF;
			int i = 0;
			int j = ip.length - 1;
			// Host bits split into whole bytes and a remainder. Prefix 60: 68 host bits give
			// residue 4 and quotient 8, so the last 8 bytes are zeroed and one more byte is partly
			// masked.
			int residue = (128 - prefixLen) % 8;
			int quotient = (128 - prefixLen - residue) / 8;
			for (i = 0; i < quotient; i++)
				ip[j--] = 0;
			if (residue != 0)
				ip[j] = (byte)(ip[j] & 0x000000FF << residue);
			int value = 0;
			int high;
			int low;
			// Bytes are paired into 16-bit groups printed in hex with no leading zeros and no ::
			// compression, so a zero group prints as "0".
			for (i = 0; i < ip.length; i += 2)
			{
				// Adding 256 to a negative byte gives its unsigned value, e.g. -1 becomes 255.
				if (ip[i] < 0)
					high = 0xFF + 1 + ip[i];
				else
					high = ip[i];
				if (ip[i + 1] < 0)
					low = 0xFF + 1 + ip[i + 1];
				else
					low = ip[i + 1];
				value = high << 8 | low;
				String tmp = Integer.toHexString(value);
				subnetStr += tmp;
				subnetStr += ":";
			}

			// Drops the colon appended after the last group.
			return subnetStr.substring(0, subnetStr.length() - 1);
		}
		return "";
	}

	/*
	 * 根据两个IP字符串，判断这两个ip是不是同一个网段
	 * @param ip1,ip2  两个待比较的IP字符串
	 * @return true  两个IP同一个网段
	 */
	public static boolean isSameNetSegment(String ip1, String ip2)
	{
		String[] ip1s = ip1.split("\\.");
		String[] ip2s = ip2.split("\\.");
		if (!ip1s[0].equals(ip2s[0]))
			return false;
		else
		{
			if (Integer.valueOf(ip1s[0]) < 127)
				return true;
			else if (!ip1s[1].equals(ip2s[1]))
				return false;
			else
			{
				if (Integer.valueOf(ip1s[0]) < 192)
					return true;
				else if (!ip1s[2].equals(ip2s[2]))
					return false;
				else
				{
					if (Integer.valueOf(ip1s[0]) < 224)
						return true;
					else
						return false;
				}
			}
		}
	}

	/*
	 * 对齐 byteLen - 带对齐的长度 返回值 做4字节整数倍长度计算
	 * @param byteLen  原始长度
	 * @return 返回值   做4字节整数倍长度计算的结果
	 */
	public static int getAlignedLen(int byteLen)
	{
		// Rounds up to a multiple of 4 by adding 3 and clearing the two low bits: 5 becomes 8, 8
		// stays 8, 0 stays 0.
		return (byteLen + 3) & 0xFFFFFFFC;
	}

	/**
	 * 判断两个字节数组是否相等。
	 * 
	 * @param array1 待判断的字节数组
	 * @param array2 待判断的字节数组
	 * @return 如果两个数组都为null，返回true；如果只有一个数组为null，则返回false；
	 * 					如果两个数组的长度不等，则返回false；如果对应的每个元素都相等，则返回true；
	 * 					如果任何一个元素不相等，则返回false。
	 */
	public static boolean isEqual(byte[] array1, byte[] array2)
	{
		// The XOR is true exactly when one array is null and the other is not.
		if ((array1 == null) ^ (array2 == null))
				return false;
		
		// When both are null this block is skipped and the arrays count as equal.
		if (array1 != null)
		{
			if (array1.length != array2.length)
				return false;
			
			for (int i = 0; i < array1.length; i++)
			{
				if (array1[i] != array2[i])
					return false;
			}
		}
		
		return true;
	}

	/**
	 * 把子网掩码转换为网络标识
	 * 
	 * @param netOrderMask 网络字节序的掩码值
	 * @return 网络标识值
	 */
	public static byte mask2prefix(int netOrderMask)
	{
		// Counts the set bits without checking that they are contiguous, so 0xFFFFFF00 gives 24.
		// Byte order does not change a bit count, so host-order masks give the same result.
		long mask = netOrderMask & 0x00000000FFFFFFFFL;

		// calculate the number of 1-bits in mask:
		mask = (mask & 0x55555555L) + (mask>>1 & 0x55555555L);
		// Each step adds neighbouring fields of doubling width; after the last step the low bits
		// hold the total, at most 32, which fits the byte cast.
		mask = (mask & 0x33333333L) + (mask>>2 & 0x33333333L);
		mask = (mask & 0x0F0F0F0FL) + (mask>>4 & 0x0F0F0F0FL);
		mask = (mask & 0x00FF00FFL) + (mask>>8 & 0x00FF00FFL);
		mask = (mask & 0x0000FFFFL) + (mask>>16 & 0x0000FFFFL);

		return (byte)mask;
	}

	/*
	 * 将short类型的数据转换为无符号整形
	 * @param value  待转换的数据
	 * @return 返回转换结果
	 */
	public static int shortToUShort(short value)
	{
		// Widening plus mask drops the sign, e.g. (short)-1 gives 65535.
		return value & 0x0000FFFF;
	}

	/**
	 * 解析脚本中的引号 应用如：^"test^".txt
	 * 
	 * @param script 被解析的脚本字符串
	 * @return 解析结果第0个元素为引号内的字符串，第1个元素为引号外字符串。
	 *         如果script是空字符串""，返回的长度为0的Vector
	 */
	public static Vector<String> parseQuotationMark(String script)
	{
		// Input that ResString.isNull reports returns an empty vector; otherwise the vector has
		// one or two elements.
		Vector<String> vecQuotation = new Vector<String>(2);
		if (ResString.isNull(script))
			return vecQuotation;

		// The delimiter set is just the quote character, so a leading quote is skipped and the
		// first token is the text up to the next quote. For "test".txt the token is test; the text
		// after that token plus two characters is ".txt".
		StringTokenizer st = new StringTokenizer(script, "\"\"");// 以引号为分隔符
		if (st.hasMoreTokens())
		{
			String item = st.nextToken();
			vecQuotation.addElement(item.replace("\"", "").trim());
			// The +2 accounts for the two quotes around the token. Unquoted input such as abc
			// yields one element, and so does input whose quoted part is the whole string.
			if (script.length() > item.length() + 2)
				vecQuotation.addElement(script.substring(item.length() + 2).trim());
		}
		else
			vecQuotation.addElement(script.trim());
		return vecQuotation;
	}

	/**
	 * 解析脚本中的引号 应用如：^"test^".txt
	 * 
	 * @param script 被解析的脚本字符串
	 * @return 解析结果第0个元素为引号内的字符串，第1个元素为引号外字符串
	 */
	public static Vector<String> parseQuotationMarkEx(String script)
	{
		Vector<String> vecQuotation = new Vector<String>(2);
		if (ResString.isNull(script))
			return vecQuotation;

		// Splits the same way as parseQuotationMark: the first element is the text between the
		// quotes, the second the trimmed remainder after the token and two quote characters.
		StringTokenizer st = new StringTokenizer(script, "\"\"");// 以引号为分隔符
		if (st.hasMoreTokens())
		{
			String item = st.nextToken();
			vecQuotation.addElement(item.trim());
			if (script.length() > item.length() + 2)
				vecQuotation.addElement(script.substring(item.length() + 2).trim());
		}
		else
			vecQuotation.addElement(script.trim());
		return vecQuotation;
	}

	/**
	 * 按空格拆分路径脚本中的各参数，引号内的空格不拆分，\后的字符原样保留
	 * 应用如："C:\Program Files\reshelp.exe" -i D:\data\attrs\file_copy\source\file.txt
	 * 
	 * @param script 被解析的脚本字符串
	 * @return 解析结果，每个元素为一个参数
	 */
	public static Vector<String> parseParamInScriptPath(String script)
	{
		// Walks the script one character at a time, building the current token in tmpParam; tokens
		// are added in order and empty tokens are never added.
		Vector<String> ret = new Vector<String>();
		if (ResString.isNull(script))
			return ret;
		int len = script.length();
		String tmpParam = "";
		boolean isStart = false;
		char c = 0;
		for (int index = 0; index < len; index++)
		{
			c = script.charAt(index);
			// A backslash and the character after it are copied as a pair, so an escaped quote
			// cannot toggle quoting and an escaped space cannot split. The loop's own increment
			// then moves past the pair.
			if (c == '\\')
			{
				tmpParam += c;
				if (index < len - 1)
					tmpParam += script.charAt(index + 1);
				// index越过\字符
				index++;
			}
			else if (c == '\"')
			{
				// Quotes toggle whether spaces split and are kept in the token: "C:\Program
				// Files\x.exe" -i D:\a gives three elements, the first still in quotes.
				isStart = !isStart;
				tmpParam += c;
			}
			else if ((c == ' ') && (!isStart))
			{
				// A space outside quotes ends the token; runs of spaces add nothing because
				// tmpParam is empty.
				if (tmpParam.length() > 0)
					ret.add(tmpParam);
				tmpParam = "";
			}
			else
			{
				tmpParam += c;
			}
			// Flushes the pending token once the last character has been consumed, including when
			// a backslash pair ends at the final index.
			if ((index == len - 1) && (tmpParam.length() > 0))
			{
				ret.add(tmpParam);
			}
		}
		return ret;
	}

	/**
	 * 判断是否有效的/dev目录
	 * 
	 * @param dev 被判断的目录
	 * @return 如果有效的/dev目录，返回true；否则返回false
	 */
	public static boolean isValidDev(String dev)
	{
		// Requires a "/dev/" prefix, then applies the '/' path rules, which reject exactly "/dev/"
		// as a system directory: "/dev/sda" passes, "/dev/" fails.
		if (ResString.isNull(dev))
			return false;

		// 首先判断dev的格式
		if (!dev.startsWith("/dev/"))
			return false;

		// 判断dev中是否有控制脚本的特殊字符和"(引号)
		return isValidScriptPath(dev, '/');
	}

	/**
	 * 判断脚本(本地)路径是否合法
	 * 
	 * @param path 被判断的路径
	 * @param sep 路径分隔符
	 * @return 如果路径合法，返回true；否则返回false
	 */
	public static boolean isValidScriptPath(String path, char sep)
	{
		return isValidScriptPath(path, sep, true);
	}

	/**
	 * 判断脚本(本地)路径是否合法
	 * 
	 * @param path 被判断的路径
	 * @param sep 路径分隔符
	 * @param absolutePath: 是绝对路径还是相对路径(.表示)
	 * @return 如果路径合法，返回true；否则返回false
	 */
	public static boolean isValidScriptPath(String path, char sep, boolean absolutePath)
	{
		// Empty input beeps and fails before any other check.
		if (ResString.isNull(path))
		{
			Toolkit.getDefaultToolkit().beep();
			return false;
		}
		// 如果是相对路径，直接返回
		if (!absolutePath
				&& (((sep == '/') ? (path.charAt(0) != '/') : (path.length() < 2 || path.charAt(1) != ':'))))
		{
			// Relative paths are accepted with no further checks: with '/' anything not starting
			// with '/', otherwise anything without ':' at index 1. This test runs before trimming.
			return true;
		}

		path = path.trim();
		int cnt = path.length();

		// A bare drive such as "C:" becomes "C:\" so the later checks see a root; cnt keeps the
		// length from before the separator was added.
		if ((path.lastIndexOf(sep) == -1) && (cnt == 2))
		{
			path += sep;
		}

		/** 开始判断 */
		if (sep == '/')
		{
			// 判断前边是否以/开头
			if (path.indexOf('/') != 0)
				return false;

			// 判断是否有\字符
			for (int i = 0; i < cnt; i++)
			{
				// In '/' paths a backslash is allowed only to escape another backslash, '*' or
				// '?': "/a\*b" passes, "/a\x" or a trailing backslash fails.
				if (path.charAt(i) == '\\')
				{
					if ((i + 1 == path.length())
							|| ((path.charAt(i + 1) != '\\') && (path.charAt(i + 1) != '*') && (path
									.charAt(i + 1) != '?')))
						return false;
					else
						i++;
				}
			}

			// 不应该是《/proc/ or /dev/ or /sys/》
			if (isSysDir(path))
				return false;
		}
		else
		{
			// Windows paths may not contain '/', quote, '<', '>' or '|', and a colon may appear
			// only at index 1.
			if ((path.indexOf('/') != -1)
					|| ((path.indexOf(':') != -1) && (path.lastIndexOf(':') != 1))
					|| // 分隔符是否存在或有多个
					(path.indexOf('\"') != -1) || (path.indexOf('<') != -1)
					|| (path.indexOf('>') != -1) || (path.indexOf('|') != -1)) // 不能包含与windows脚本相关的特殊字符
			return false;

			// Rejects a double backslash after index 1 or a triple backslash at the start. Without
			// a double backslash the path must start with a letter followed by ":\". So "C:\data"
			// passes, "\\server\share" passes, and "1:\x" fails.
			if (((path.indexOf("\\\\") > 1) || (path.indexOf("\\\\\\") == 0))
					|| (!(path.indexOf("\\\\") != -1) // 是否与驱动器符在同一分隔符上
					&& ((Character.toUpperCase(path.charAt(0)) < 'A')
							|| (Character.toUpperCase(path.charAt(0)) > 'Z') || (path
							.indexOf(":\\") != 1))))
				return false;
		}
		return true;
	}

	/**
	 * @param dir 带比较的字符串
	 * @return is system directory
	 */
	private static boolean isSysDir(String dir)
	{
		// Exact matches only, so "/proc" without a trailing slash, or "/proc/x", is not treated as
		// a system directory here.
		if (dir.equals("/proc/") || dir.equals("/dev/") || dir.equals("/sys/"))
			return true;
		else
			return false;
	}

	/*
	 * 获取要补齐的长度 byteLen - 带对齐的长度 返回值 对齐后的长度
	 * @param byteLen  原始长度
	 * @return 返回值   要补齐的长度
	 */
	public static int getPadCount(int byteLen)
	{
		// The two low bits give the overhang past a multiple of 4: 5 needs 3 bytes, 6 needs 2, 8
		// needs 0.
		int pad = byteLen & 3;
		if (pad == 0)
			return pad;
		return (4 - pad);
	}

	/**
	 * 返回是否为右键
	 * 
	 * @param event 被判断的键鼠事件
	 * @return boolean 是否为右键
	 */	
	public static boolean isRightMouseKey(MouseEvent event)
	{
		// On Solaris x86 version 5.8 the right-click test checks the middle button instead.
		if (ResSys.isSolaris() && "x86".equals(ResSys.getOsArch()) && "5.8".equals(ResSys.getOsVersion()))
		{
			return SwingUtilities.isMiddleMouseButton(event);
		}
		else
		{
			return SwingUtilities.isRightMouseButton(event);
		}
	}

	/**
	 * 返回是否为左键
	 * 
	 * @param event 被判断的键鼠事件
	 * @return boolean 是否为左键
	 */
	public static boolean isLeftMouseKey(MouseEvent event)
	{
		return SwingUtilities.isLeftMouseButton(event);
	}

	/**
	 * 返回字节类型的MAC地址字符串形式 字节类型的MAC地址 返回值 MAC字符串形式的MAC地址
	 * 
	 * @param macStr MAC地址字符串形式
	 * @param osType 操作系统类型, 可选值为ResOperate.OS_TYPE_SOLARIS、ResOperate.OS_TYPE_LINUX...
	 * @return 返回字节类型的MAC地址字符串形式
	 */
	public static byte[] getByteArrayMacAddressByString(String macStr, int osType)
	{
		byte[] mac = new byte[6];
		String macs[] = null;
		// Picks the separator from the OS family: '-' for Windows, ':' for Unix and Solaris.
		if (ResOperate.isWindowsCluster(osType))
		{
			macs = macStr.split("-");
		}
		else if (ResOperate.isUnixCluster(osType))
		{
			macs = macStr.split(":");
		}
		else if (ResOperate.isSolarisCluster(osType))
		{
			macs = macStr.split(":");
		}

		for (int i = 0; i < macs.length; i++)
		{
			// Every group must have at most two characters, and exactly six groups are needed:
			// "0C-1A-2B-3C-4D-5E" parses, "0C-1A-2B" returns null.
			if (macs[i].length() > 2)
				return null;
		}

		if (macs.length == 6)
		{
			try
			{
				int value = -1;
				value = Integer.parseInt(macs[0], 16);
				// A first octet with its low bit set, which marks a multicast address, is
				// rejected, e.g. 01.
				if ((value % 2) != 0)
				{
					return null;
				}
				mac[0] = (byte)value;
				mac[1] = (byte)Integer.parseInt(macs[1], 16);
				mac[2] = (byte)Integer.parseInt(macs[2], 16);
				mac[3] = (byte)Integer.parseInt(macs[3], 16);
				mac[4] = (byte)Integer.parseInt(macs[4], 16);
				mac[5] = (byte)Integer.parseInt(macs[5], 16);

				// The all-zero address is rejected as well.
				if (mac[0] == 0 && mac[1] == 0 && mac[2] == 0 && mac[3] == 0 &&
					mac[4] == 0 && mac[5] == 0)
				{
					return null;
				}
			}
			catch (NumberFormatException nfe)
			{
				return null;
			}
			return mac;
		}
		return null;
	}

	/**
	 * 返回随机的MAC地址。 根据操作系统类型属性来获取MAC地址得分隔符 随机的MAC地址 返回值 MAC字符串形式的MAC地址
	 * 
	 * @param osType 操作系统类型, 可选值为ResOperate.OS_TYPE_SOLARIS、ResOperate.OS_TYPE_LINUX...
	 * @return 返回随机的MAC地址
	 */
	public static String getRandomMacAddress(int osType)
	{
		String mac = null;

		// Despite the name the value is built from the clock: a fixed first octet ("C" on Solaris,
		// otherwise "0C") followed by month, day, hour, minute and second. Solaris is tested
		// first.
		boolean isSolaris = ResOperate.isSolarisCluster(osType);
		boolean isUnix = ResOperate.isUnixCluster(osType);
		boolean isWindows = ResOperate.isWindowsCluster(osType);

		if (isSolaris)
		{
			mac = "C";
		}
		else
		{
			mac = "0C";
		}

		// Calendar.MONTH is zero-based. On Windows, 5 March at 14:07:09 gives "0C-02-05-14-07-09";
		// Solaris gives "C:2:5:14:7:9" without padding, and an unknown OS type gives null.
		Calendar c = Calendar.getInstance();
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);

		if (isSolaris)
		{
			mac += ":" + month;
			mac += ":" + day;
			mac += ":" + hour;
			mac += ":" + minute;
			mac += ":" + second;
		}
		else if (isUnix)
		{
			mac += ":" + ResString.paddingLeft("" + month, 2, '0');
			mac += ":" + ResString.paddingLeft("" + day, 2, '0');
			mac += ":" + ResString.paddingLeft("" + hour, 2, '0');
			mac += ":" + ResString.paddingLeft("" + minute, 2, '0');
			mac += ":" + ResString.paddingLeft("" + second, 2, '0');
		}
		else if (isWindows)
		{
			mac += "-" + ResString.paddingLeft("" + month, 2, '0');
			mac += "-" + ResString.paddingLeft("" + day, 2, '0');
			mac += "-" + ResString.paddingLeft("" + hour, 2, '0');
			mac += "-" + ResString.paddingLeft("" + minute, 2, '0');
			mac += "-" + ResString.paddingLeft("" + second, 2, '0');
		}
		else
		{
			mac = null;
		}

		return mac;
	}

	/**
	 * 取得首选网络标识（主机序）
	 * 
	 * @param ip 主机字节序的IP
	 * @return 适当的网络标识
	 */
	public static byte getPreferredPrefixLen(int ip)
	{
		// A positive int has its top bit clear and is non-zero, so the first octet is 1 to 127 and
		// a /8 is suggested.
		if (ip > 0)
		{
			return (byte)8;
		}
		// 去掉符号位后取最高字节，再加回128得到无符号的首字节
		ip &= 0x7FFFFFFF;
		// For zero or negative input, the sign bit is removed and 128 added back, which recovers
		// the unsigned first octet: 0xAC100001 gives 172 and so /16; 0xC0A80001 gives 192 and so
		// /24. Zero gives 128 and so /16.
		ip = (ip >> 24) + 128;
		if (ip < 192)
		{
			return (byte)16;
		}
		return (byte)24;
	}

	/**
	 * 取得首选子网掩码
	 * 
	 * @param ip 主机字节序的IP
	 * @return 适当的子网掩码
	 */
	public static String getPreferredMask(int ip)
	{
		// getPreferredPrefixLen only returns 8, 16 or 24, so each input maps to one of the first
		// three masks.
		switch (getPreferredPrefixLen(ip))
		{
			case 8:
				return "255.0.0.0";
			case 16:
				return "255.255.0.0";
			case 24:
				return "255.255.255.0";
			default:
				return "255.255.255.255";
		}
	}

  /**
   * 判断计算机名称是否合法（根据同步计算机名称、域名管理中的计算机名称的合法标准：只能包含字母、数字和"-"、"_"）。
   * 
   * @param name 待判断的计算机名称
   * @return 有效，返回true；否则返回false
   */
	public static boolean isValidComputerName(String name)
	{
		// 计算机名称要求必须包含字母
		boolean flag = false;

		// Digits, '-' and '_' are allowed, but at least one ASCII letter is required: "host-1"
		// passes, "123" fails with the must-contain-letter message, "a.b" fails at the dot. An
		// empty name also fails the letter check.
		for (int i = 0; i < name.length(); i++)
		{
			char ch = name.charAt(i);

			// 字符中必须是数字字符串、大小写字符串和"-", "_"任意组合
			if (('0' <= ch && ch <= '9') || '-' == ch || '_' == ch)
			{
				// do nothing
			}
			else if (('a' <= ch && ch <= 'z') || ('A' <= ch && ch <= 'Z'))
			{
				flag = true;
			}
			else
			{
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_alias_name_exist_specify_character
																														.toString());
				return false;
			}
		}

		if (!flag)
		{
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_alias_name_must_exist_letter
																													.toString());
			return false;
		}

		return true;
	}

	/**
	 * 判断进程名称是否合法
	 * @param proName
	 * @param sep
	 * @return
	 */
	public static boolean isValidProcessName(String proName, char sep)
	{
		// On Windows the name is lower-cased first, so ".EXE" is accepted, and it must end in
		// .exe, .com or .bat. Relative names pass the path check unchanged, so "notepad.exe" with
		// '\' is valid.
		String str = isWindows(sep) ? proName.toLowerCase() : proName;
		return (isValidScriptPath(str, sep, false) && (!isWindows(sep) || str.endsWith(".exe") ||
																									 str.endsWith(".com") || str.endsWith(".bat")));
	}

	/**
	 * 去除路径中相邻的多余分隔符，只留下一个（路径末尾的分隔符不处理）。
	 * 此过程不对原来的路径字符串造成影响。
	 * 
	 * @param path 需要去除多余分隔符的路径
	 * @return 去除多余分隔符的路径
	 */
	public static String trimSeparator(String path, char sepChar)
	{
		int index = 0;
		if (path == null || path.length() == 0)
			return path;

		// Works on a copy; index marks where the next separator search starts.
		StringBuffer str = new StringBuffer(path);
		while (true)
		{
			index = str.indexOf("" + sepChar, index);
			if (index == -1)
				break;
			// A separator that is the last character ends the scan; otherwise the scan moves to
			// the character after the kept separator.
			if (index + 1 < str.length())
			{
				index++;
			}
			else
			{
				break;
			}
			// Deletes the repeats that follow the kept separator: "/a//b///c" becomes "/a/b/c" and
			// "a//" becomes "a/".
			while (index < str.length() && str.charAt(index) == sepChar)
				str.deleteCharAt(index);
		}
		return str.toString();
	}

	/**
	 * 判断父子路径的关系 如:/dev/sda 和 /dev/，则返回true
	 * 
	 * @param childPath 子路径，有可能和parentPath相同的路径
	 * @param parentPath 父路径
	 * @param sepChar path的分隔符
	 * @param ignoreCase 是否忽略大小写
	 * @param selfOK 父子路径相同是否Ok(true-Ok)
	 * @return 如果是，返回true；否则返回false
	 */
	public static boolean isSubPath(String childPath, String parentPath, char sepChar,
																	boolean ignoreCase, boolean selfOK)
	{
		if (childPath == null || parentPath == null)
			return false;

		StringBuffer childStr;
		StringBuffer parentStr;
		// Both paths are normalised the same way, optionally lower-cased, so comparisons ignore
		// doubled separators.
		if (ignoreCase)
		{
			childStr = new StringBuffer(trimSeparator(childPath.toLowerCase(), sepChar));
			parentStr = new StringBuffer(trimSeparator(parentPath.toLowerCase(), sepChar));
		}
		else
		{
			childStr = new StringBuffer(trimSeparator(childPath, sepChar));
			parentStr = new StringBuffer(trimSeparator(parentPath, sepChar));
		}

		if (selfOK && childStr.toString().equals(parentStr.toString()))
			return true;
		// The child must be longer and start with the parent. Either the parent ends with the
		// separator ("/dev/" and "/dev/sda"), or the child has the separator right after the
		// parent ("/dev" and "/dev/sda"); this rejects "/devx".
		if (childStr.length() > parentStr.length() && childStr.indexOf(parentStr.toString()) == 0)
		{
			if (parentStr.charAt(parentStr.length()-1) == sepChar)
				return true;

			// The child must have at least one character after that separator, so "/dev" and
			// "/dev/" is not a parent-child pair.
			if (childStr.length() > parentStr.length()+1 && childStr.charAt(parentStr.length()) == sepChar)
				return true;
		}

		return false;
	}

	/**
	 * 将返回值转成十六进制字符串(包含错误码)，不足4位时高位补0。
	 * 
	 * @param value 值
	 * @return 如果原值为0，则返回""；否则返回：(0x0000)形式
	 */
	public static String toHexString(int value)
  {
    // Zero produces an empty string rather than "(0x0000)".
    if (value == 0)
		{
      return "";
		}
		String hex = Integer.toHexString(value);
		// Shorter hex strings are left-padded to four digits, longer ones are kept as they are:
		// 0x1A gives "(0x001A)", and a negative value gives eight digits.
		switch (hex.length())
		{
			case 1:
				hex = "000" + hex;
			break;
			case 2:
				hex = "00" + hex;
			break;
			case 3:
				hex = "0" + hex;
			break;
		}
		hex = "(0x" + hex.toUpperCase() + ")";
		return hex;
  }

	/**
	 * 将读取的字节数组转换为字符串 考虑为C共享库返回的以NULL字节结尾的字符串
	 * 
	 * @param b 读取的字节数组
	 * @return 以NULL字节结尾的字符串
	 */
	public static String readStringToBytes(byte[] b)
	{
		boolean flag = true;
		if (null != b && b.length > 0)
		{
			int len = b.length;
			int index = b.length;
			// Only the first zero byte is recorded, as the flag stops later ones from moving
			// index; without a zero byte the whole array is used.
			for (int i = 0; i < len; i++)
			{
				if (b[i] == 0 && flag)
				{
					index = i;
					flag = false;
				}
			}
			// Decodes with the platform default charset and trims: {'a','b',0,'c'} gives "ab";
			// null or empty input gives "".
			String string = new String(b, 0, index);
			string = string.trim();
			return string;
		}
		return "";
	}

	/**
	 * 判断字符串是否以字母开头
	 * 
	 * @param str 待判断的字符串
	 * @return boolean 不以字母开头 返回false;
	 */
	public static boolean isValidStartWithLetter(String str)
	{
		if (ResString.isNull(str))
			return false;
		int i = str.charAt(0);
		// Only ASCII letters, codes 65 to 90 and 97 to 122, pass as the first character; "1a" or a
		// non-ASCII letter fails.
		if ((65 <= i && i <= 90) || (97 <= i && i <= 122))
		{
			if (!Character.isLetter(str.charAt(0)))
				return false;
		}
		else
		{
			return false;
		}
		return true;
	}

	/**
	 * 去除字符串中非字母和数字以及运行过滤掉的特殊字符，也就是保留字母和数字
	 * 
	 * @param str 源字符串
	 * @param ch 用户不希望过滤掉的字符
	 * @return 去除非字母数字的结果字符串
	 */
	public static String filtString(String str, char[] ch)
	{
		char[] chStr = str.toCharArray();
		boolean isExist = false;
		String ret = "";
		for (int i = 0; i < chStr.length; i++)
		{
			// Letters and digits are tested with Character, so non-ASCII letters are kept too;
			// other characters survive only if listed in ch. Example: "a-b_c!" with {'_'} gives
			// "ab_c".
			if (!(Character.isDigit(chStr[i]) || Character.isLetter(chStr[i])))
			{
				isExist = false;
				for (int j = 0; j < ch.length; j++)
				{
					if (chStr[i] == ch[j])
					{
						isExist = true;
						break;
					}
				}
				if (isExist)
				{
					ret = ret + chStr[i];
				}
			}
			else
			{
				ret = ret + chStr[i];
			}
		}
		return ret;
	}

	/**
	 * 线程休眠
	 * 
	 * @param ms 休眠时间（毫秒）
	 */
	public static void sleep(int ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			// An interrupt ends the sleep early and is otherwise ignored; the caller gets no
			// signal.
			System.out.flush();
		}
	}

	/**
	 * 选择语言
	 * @param language 本地语言
	 */
	public static void selectLanguage(String language)
	{
		// The language is switched before any installMutiLanguage call; the pop menu and abort
		// detail are always refreshed.
		ResLanguageTools.selectLanguage(language);
		ResDetailPopMenu.getInstance().installMutiLanguage();
		ResAbortDetail.instance.installMutiLanguage();
		ResListDetail resDetail = null;
		ResNicDetail nicDetail = null;
		ResDiskDetail diskDetail = null;
		resDetail = (ResListDetail)ResListDetail.getInstance();
		nicDetail = (ResNicDetail)ResNicDetail.getInstance();
		diskDetail = (ResDiskDetail)ResDiskDetail.getInstance();
		// Each of the three detail singletons is skipped when its getInstance returns null.
		if (resDetail != null)
		{
			resDetail.installMutiLanguage();
		}
		if (nicDetail != null)
		{
			nicDetail.installMutiLanguage();
		}
		if (diskDetail != null)
		{
			diskDetail.installMutiLanguage();
		}
	}

	/**
	 * 设置扩展配置标志位
	 * 
	 * @param flag 配置标志位
	 */
	public static void setExtendConfigFlag(int flag)
	{
		// The whole flag word is replaced rather than OR-ed in, so bits set earlier are lost; this
		// applies to each setter below.
		ResProduct.g_extendSuppportFunc = flag;
	}

	/**
	 * 设置配置标志位
	 * 
	 * @param flag 配置标志位
	 */
	public static void setConfigFlag(int flag)
	{
		ResProduct.g_suppportFunc = flag;
	}

	/**
	 * 设置配置隐藏向导页标志位
	 * 
	 * @param flag 配置隐藏向导页标志位
	 */
	public static void setWizardHidePageFlag(int flag)
	{		
		ResProduct.g_wizardHidePageFlag = flag;
	}
	
	/**
	 * 设置OEM标志位
	 * 
	 * @param flag OEM标志位
	 */
	public static void setOem(int flag)
	{
		ResProduct.g_oem = flag;
	}

	/**
	 * 设置FuncEx标志位
	 * 
	 * @param flag
	 */
	public static void setFuncEx(int flag)
	{
		ResProduct.g_FuncEx = flag;
	}

	/**
	 * 取得操作系统的体系结构
	 * @return 体系结构,例如：“x86”、“sparc”
	 */
	public static String getSystemArchitecture()
	{
		try
		{
			// A SecurityException from getProperty becomes ""; a missing property still returns
			// null.
			return (System.getProperty("os.arch"));
		}
		catch (Exception e)
		{
			return ("");
		}
	}

	/**
	 * 取得当前操作系统的名称
	 * @return 操作系统的名称
	 */
	public static String getSystemName()
	{
		try
		{
			return (System.getProperty("os.name"));
		}
		catch (Exception e)
		{
			return ("");
		}
	}

	/**
	 * 取得当前操作系统的版本
	 * @return 操作系统的版本
	 */
	public static String getSystemVersion()
	{
		try
		{
			return (System.getProperty("os.version"));
		}
		catch (Exception e)
		{
			return ("");
		}
	}

	/**
	 * 对输入的字符串进行转码
	 * @param str      字符串明文
	 * @param key      密钥
	 * @return         字符串密文
	 */
	public static String AgtEncodeStr(String str, int key)
	{
		// The fixed seed makes both nextInt draws identical on every call, so only the clock
		// varies the per-call code.
		Random random = new Random(123456);
		int code = 0;
		int k = 0;
		byte[] src = str.getBytes();
		byte[] dst = new byte[1024];
		int value = 0;
		int strLen = src.length;
		if (ResString.isNull(str))
			return "";

		// The code is mixed from the inverted current time, so the same text and key encode
		// differently on each call. It is stored XOR key in the 4-byte header, so decoding needs
		// only the key.
		code = ~(int)System.currentTimeMillis();
		// A negative remainder is allowed: Java uses only the low five bits of a shift count.
		code <<= random.nextInt() % 10;
		code ^= random.nextInt();
		value = code ^ key;

		// Every 4-byte value is written least significant byte first, matching the order
		// AgtDecodeStr reads back.
		dst[k + 3] = (byte)(value >> 24);
		dst[k + 2] = (byte)(value >> 16);
		dst[k + 1] = (byte)(value >> 8);
		dst[k] = (byte)value;
		k += 4;

		int i = 0;
		// Packs four source bytes little-endian; after the inner loop src[i] sits in the low byte,
		// and the value is XORed with code.
		for (i = 0; i + 4 <= strLen; i += 4)
		{
			for (int j = i + 3; j >= i; j--)
				value = (value << 8) | (src[j] & 0xFF);
			value ^= code;
			dst[k + 3] = (byte)(value >> 24);
			dst[k + 2] = (byte)(value >> 16);
			dst[k + 1] = (byte)(value >> 8);
			dst[k] = (byte)value;
			k += 4;
		}

		// The 1 to 3 leftover bytes fill the low bytes of a zeroed value, so the last block is
		// zero-padded. Example: "abcde" gives a header plus two blocks, 12 bytes, 16 Base64
		// characters.
		if (i < strLen)
		{
			value = 0;
			for (int j = 0; i < strLen; i++, j++)
				value |= (src[i] & 0xFF) << (j * 8);

			value ^= code;
			dst[k + 3] = (byte)(value >> 24);
			dst[k + 2] = (byte)(value >> 16);
			dst[k + 1] = (byte)(value >> 8);
			dst[k] = (byte)value;
			k += 4;
		}
		dst[k] = 0;

		// 在各平台上要保持一致
		byte[] ret = new byte[k];
		for (i = 0; i < k; i++)
			ret[i] = dst[i];

		// 需要进行Base64编码，因为加密后可能运行产生乱码的字节
		return Base64.getEncoder().encodeToString(ret);
	}

	/**
	 * 对输入的加密后的字符串进行解密
	 * 
	 * @param str 加密字符串
	 * @param key 密钥
	 * @return 返回解密后的字符串
	 */
	public static String AgtDecodeStr(String str, int key)
	{
		int code = 0;
		int value = 0;
		int k = 0;

		if (str == null)
			return "";

		int tmpOffset = 0;
		// Base64 decoding throws IllegalArgumentException on text that is not Base64.
		byte[] src = Base64.getDecoder().decode(str);
		byte[] dst = new byte[1024];
		int decodeLen = src.length;

		// The header is read little-endian, and XOR with the key recovers the per-call code.
		code = (src[0] & 0xFF) | ((src[1] & 0xFF) << 8) | ((src[2] & 0xFF) << 16) |
						((src[3] & 0xFF) << 24);
		code ^= key;
		tmpOffset += 4;
		// Each later 4-byte block is read little-endian and XORed with the code, giving back the
		// source bytes in their original order.
		while (tmpOffset < decodeLen)
		{
			value = (src[tmpOffset] & 0xFF) | ((src[tmpOffset + 1] & 0xFF) << 8) |
							((src[tmpOffset + 2] & 0xFF) << 16) | ((src[tmpOffset + 3] & 0xFF) << 24);
			value ^= code;
			if (tmpOffset < src.length)
			{
				dst[k + 3] = (byte)(value >> 24);
				dst[k + 2] = (byte)(value >> 16);
				dst[k + 1] = (byte)(value >> 8);
				dst[k] = (byte)value;
				k += 4;
			}
			tmpOffset += 4;
		}

		// 在各平台上要保持一致
		byte[] ret = new byte[k];
		for (int i = 0; i < k; i++)
			ret[i] = dst[i];

		return new String(ret);
	}

	/**
	 * 解析含空格的参数 
	 * 以引号括起的参数可包含空格
	 * 
	 * @param param 参数串 
	 * @return Vector 离散的参数
	 */
	public static Vector<String> parseParam(String param)
	{
		// Splits on spaces, except that a token starting with a quote runs until a quote followed
		// by a space, or the end. The outer quotes are then removed: a "b c" d gives a, b c, d.
		Vector<String> list = new Vector<String>();
		StringBuilder sb = new StringBuilder("");
		boolean isWhole = false;
		
		for (int i = 0; i < param.length(); i++)
		{			
			// A space is kept only once a quoted token has a character after its quote, so a space
			// right after the opening quote is dropped.
			if (param.charAt(i) != ' '
					|| (sb.length() > 1 && sb.charAt(0) == '"'))
			{
				sb.append(param.charAt(i));
			}
			
			if (sb.length() > 1 || (sb.length() > 0 && sb.charAt(0) != '"'))
			{
				// The token is complete at the end of input, at a closing quote followed by a
				// space, or at a space ending an unquoted token.
				if (i + 1 == param.length()
						|| (sb.charAt(0) == '"' && param.charAt(i) == '"' && param
								.charAt(i + 1) == ' ')
						|| (sb.charAt(0) != '"' && param.charAt(i) == ' '))
				{
					isWhole = true;
				}
			}
			
			if (isWhole)
			{
				// 准备进行解析的字符串
				String tmp = sb.toString();
				if (!ResString.isNull(tmp))
				{
					// 如果第一个和最后一个字符相等且都为",则去除
					if (tmp.charAt(0) == '"' && tmp.charAt(tmp.length() - 1) =='"')
					{
						// Only a token that both starts and ends with a quote loses them; tokens
						// are added only when ResString.isNull rejects them.
						tmp = tmp.substring(1, tmp.length() - 1);
					}

					list.add(tmp);
					sb.setLength(0);
				}
				isWhole = false;
			}
		}
		return list;
	}
		
	/**
	 * 将list中的字符串加上引号后以空格分隔的方式合并起来
	 * 
	 * @param list 参数串
	 * @return String 合并后的字符串
	 */
	public static String listToString(Vector<String> list)
	{
		StringBuffer buf = new StringBuffer();
		if (list != null)
		{
			// Each element gets a leading space and quotes: [a, b c] gives ` "a" "b c"`, which
			// parseParam splits back into the same list.
			for (int i = 0; i < list.size(); i++)
				buf.append(" \"" + list.get(i) + "\"");
			return buf.toString();
		}
		return "";
	}	
	
	
	/**
	 * 判断给出的挂载点是否是文件系统路径还是目录
	 * 
	 * @return boolean 如果挂载点以对应系统的分隔符结尾返回true（os为0时为\，否则为/），否则为false
	 */
	public static boolean isFileSystemDir(String point, int os)
	{
		// Any non-zero os is treated as '/'-separated.
		if (os != 0)
		{
			return point.endsWith("/");
		}
		else
		{
			return point.endsWith("\\");
		}
	}
	
	/**
	 * 判断是否为合法的IP地址
	 * @param ip
	 * @return
	 */
	public static boolean isValidIPAddress(String ip)
	{
		// 必须是四组，用.分隔,每组的值在0-255之间
		String values[] = ip.split("\\.");
		if (values.length != 4)
			return false;

		try
		{
			for (int i = 0; i < 4; i++)
			{
				// 最大值为255
				short value = Short.valueOf(values[i].trim());
				if (value > 255 || value < 0)
					return false;
			}
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		return true;
	}

	/**
	 * 将字符串的Ip地址转换为整型
	 * @param ip
	 * @return
	 */
	public static int IPStringToInt(String ip)
	{
		if (!isValidIPAddress(ip))
			return 0;
		String values[] = ip.split("\\.");
		int retVal = 0;
		retVal |= Integer.valueOf(values[0].trim()) << 24;
		retVal |= Integer.valueOf(values[1].trim()) << 16;
		retVal |= Integer.valueOf(values[2].trim()) << 8;
		retVal |= Integer.valueOf(values[3].trim());
		return retVal;
	}

	/**
	 * 判断输入是否为合法的Ip串(ipv4或ipv6),多个ip用";"分隔
	 * @param ipString
	 * @return
	 */
	public static boolean isValidIpString(String ipString)
	{
		// Parts containing ':' are checked as IPv6, all others as IPv4; an empty string fails the
		// IPv4 check.
		String ipList[] = ipString.split(";");
		for (int i = 0; i < ipList.length; i++)
		{
			if (ipList[i].indexOf(':') != -1)
			{
				if (!isIPV6(ipList[i]))
					return false;
			}
			else
			{
				if (!isValidIpv4String(ipList[i]))
					return false;
			}
		}
		return true;
	}

	/**
	 * 判断是否为ipv6地址
	 * @param ipStr
	 * @return
	 */
	public static boolean isIPV6(String ipStr)
	{
		// IPAddressUtil is an internal JDK class.
		return IPAddressUtil.isIPv6LiteralAddress(ipStr);
	}
	
	/**
	 * 判断是否为合法的ipv4地址
	 * @param ip
	 * @return
	 */
	public static boolean isValidIpv4String(String ip)
	{
		// 必须是四组，用.分隔,每组的值在0-255之间
		String values[] = ip.split("\\.");
		// Same rules as isValidIPAddress.
		if (values.length != 4)
			return false;

		try
		{
			for (int i = 0; i < 4; i++)
			{
				// 最大值为255
				short value = Short.valueOf(values[i].trim());
				if (value > 255 || value < 0)
					return false;
			}
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * 判断是否为ipv4地址
	 * @param ipStr
	 * @return
	 */
	public static boolean isIPV4(String ipStr)
	{
		return IPAddressUtil.isIPv4LiteralAddress(ipStr);
	}
	
	/**
	 * 将字符串的Ip地址转换为整型
	 * @param ip
	 * @return
	 */
	public static int strToIpv4(String ip)
	{
		if (!isValidIpv4String(ip))
			return 0;
		String values[] = ip.split("\\.");
		int retVal = 0;
		retVal |= Integer.valueOf(values[0].trim()) << 24;
		retVal |= Integer.valueOf(values[1].trim()) << 16;
		retVal |= Integer.valueOf(values[2].trim()) << 8;
		retVal |= Integer.valueOf(values[3].trim());
		return retVal;
	}
	
	/**
	 * 将字符串形式的ip转换为数组，网络字节序
	 * @param ipv6Str，符合ipv6格式的字符串
	 * @return 返回字节数组形式的ipv6，如果不是ipv6格式，则返回空
	 */
  public static byte[] stringToIpv6(String ipv6Str)
  {
  	// Only text accepted by isIPV6 is parsed.
  	if (!isIPV6(ipv6Str))
  		return null;
  	byte[] ipv6 = new byte[16];
  	// A "::" gap appears as empty strings after the split; trailing empty strings are dropped by
  	// split.
  	String[] strs = ipv6Str.split(":");
  	int i, j, val, index = 0, ipv4;
		// Fills groups from the front until the gap or the end. "2001:db8::1" fills bytes 0 to 3
		// and stops at the empty string.
		for (i = 0; i < strs.length && strs[i].length() != 0; i++)
		{
			val = Integer.parseInt(strs[i], 16);
			ipv6[index++] = (byte)(val >>> 8);
			ipv6[index++] = (byte)(val & 0xff);
		}
		// Groups after the gap are written from the last byte backwards.
		index = ipv6.length - 1;
		// 验证是否以::开头
		if (ipv6Str.startsWith("::"))
		  i++;
		// For a leading "::", i is advanced past the second empty string so it is not parsed.
		// "::1" splits into "", "", "1", and only "1" lands in bytes 15 and 14.
		for (j = strs.length - 1; j >  i; j--)
		{
			if (strs[j].indexOf ('.') == -1)
			{
				val = Integer.parseInt(strs[j], 16);
				ipv6[index--] = (byte)(val&0xff);
				ipv6[index--] = (byte)(val >>>8);
			}
			else
			{
				ipv4 = strToIpv4(strs[j]);
				ipv6[index--] = (byte)(ipv4&0xff);
        ipv6[index--] = (byte)((ipv4 >>>8)&0xff);
        ipv6[index--] = (byte)((ipv4 >>>16)&0xff);
        ipv6[index--] = (byte)((ipv4 >>>24)&0xff);
			}
		}
  	return ipv6;
  }
  
  /**
	 * 把ip信息转换成string的格式 用于ipv4
	 * @param ip  ip值
	 * @return 返回转换后的String
	 */
	public static String ipv4ToString(int ip)
	{
		return (ip >> 24 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 0 & 0xFF);
	}
	
	/**
	 * 将ip从网络字节序的数组转换成String字符串
	 * @param ipv6，网络字节序的ipv6数组
	 * @return 转换后的ipv6字符串形式
	 */
  public static String ipv6ToString(byte[] ipv6)
  {
    // Builds "g:g:...:g:" with hex groups and no leading zeros, while tracking the longest run of
    // zero groups. offset is where the run starts in str, and end is two characters ("0:") per
    // zero group.
    StringBuilder str = new StringBuilder("");
    int i, offset = 0, maxOffs = -1, end = 0, maxEnd = 0, val;
    
    for (i = 0; i < ipv6.length; i += 2)
    {
      val = ((ipv6[i]&0xff) << 8) | (ipv6[i + 1]&0xff);
      if (val == 0)
      {
      	if (end == 0)
      	  offset = str.length(); // save the position start
      	end += 2;
      }
      else
      {
      	// A run replaces the best only when strictly longer, so of two equal runs the first is
      	// compressed.
      	if (end > maxEnd)
      	{
      		maxOffs = offset;//最大位数
      		maxEnd = end;

      	}
      	end = 0;
      }
      str.append(Integer.toHexString(val));
      str.append(":");
    }
    
    // A run reaching the last group is closed here.
    if (end > maxEnd)
    {
      maxOffs = offset;//最大位数
      maxEnd = end;
    }
    
    if (maxOffs != -1)
    {
      // Removes the run except its final colon: "2001:db8:0:0:0:0:0:1:" becomes "2001:db8::1:". A
      // run starting at 0 needs an extra colon, so "::1:" comes out.
      str.delete(maxOffs, maxOffs + maxEnd - 1);
      if (maxOffs == 0)
      	str.insert (0, ':');
    }
    
    // The trailing colon is dropped unless the address ends in "::": "::1" and "1::" come out as
    // shown, and all zeros give "::".
    if (str.charAt(str.length() - 2)!=':')
    	str.deleteCharAt(str.length() - 1);
    return str.toString();
  }
  
  /**
   * 设置对话框容器中所有成员的可编辑性
   * 
	 * @param panel
	 * 					对话框容器
	 * @param enabled
	 */
  public static void setPanelEnabled(JPanel panel, boolean enabled)
  {
  	int index;
  	Component comp;
  	// Breadth-first walk over nested JPanels.
  	LinkedList<JPanel> list = new LinkedList<JPanel>();
  	list.add(panel);

  	while (!list.isEmpty())
  	{
  		panel = list.remove();
  		for (index = panel.getComponentCount() - 1; index >= 0; index--)
  		{
  			comp = panel.getComponent(index);
  			// Nested JPanels are queued and themselves left unchanged. Any other component,
  			// including non-JPanel containers, is set directly without visiting its children.
  			if (comp instanceof JPanel)
  				list.add((JPanel)comp);
  			else
  				comp.setEnabled(enabled);
  		}
  	}
  }
}
