/*
 * Static helpers for a Swing management console: window placement and glass-pane dimming, panel
 * enabling and pop-up menu placement, IPv4/IPv6/MAC parsing, formatting and subnet tests, path
 * validation, time conversion, hex byte encoding and job-type code mapping. Most methods are
 * independent and stateless. The shared state is the cached usable screen area in screen_size, the
 * cached host name, and the last activated window held by RoseWindowAdapter. The IPv6 and
 * net-segment helpers build on each other: stringToIpv6 and isValidateIpv6String call the IPv4
 * parsers, and the NIC lookups call the per-family segment tests.
 */
package util;

import extend.async.PRCCAsyncExec;

import gui.GuiMain;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.plaf.SplitPaneUI;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import language.GuiLanguageTools;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import panel.RoseGlassPanel;

import rose.RPopupMenuManager;
import rose.async.RDefaultLabelDialog;
import rose.res.struct.StructRsbGUID;
import rose.res.util.ResString;

import server.IOServer;

import struct.StructIpAddr;
import struct.StructSysNic;
import struct.struct_app_service_object;

import sun.net.util.IPAddressUtil;

import sys.RoseConst;
import sys.SysTools;

public class RoseTools 
{
	/**
	 * Days per month of a non-leap year, January first; getCurrentTime adds the leap day itself.
	 */
	private static final int ndays[]={31,28,31,30,31,30,31,31,30,31,30,31};
	
	/**
	 * Usable screen area (full screen minus insets), filled by the first getScreenSize call. It is
	 * returned directly, so every later caller and every other graphics configuration gets this
	 * same object, and changing its fields changes the cache.
	 */
	public static Dimension screen_size=null;
	public static int showNoneTakeOver=RoseConst.isOemGoldWind?1:0;
	private static RoseWindowAdapter windowListener=null;
	/**
	 * Set by getHostName on its first call, including the localhost fallback, and reused
	 * afterwards.
	 */
	private static String hostName=null;
	
	/**
	 * Return codes of checkpathvalid; 0 means the path passed every check for its separator style.
	 */
	public static final int ERR_SUCCESSFULE=0;
	public static final int ERR_RULE_PATH_IS_NULL=1;
	public static final int ERR_INVALID_RULE_PATH=2;
	public static final int ERR_CHARACTAR_PAIR=3;
	public static final int ERR_PATH_INCLUDE_SPECIAL_CHAR=4;
	public static final int ERR_PATH_FORMAT=5;
	public static final int ERR_PATH_LENGTH_LONG=6;
	
	/**
	 * Puts the window against the right screen edge, just below the main frame's menu bar and
	 * inside the screen insets; comp must be a Window because of the cast at the end. Example: a
	 * 1920 px wide screen with no insets and a 300 px wide window gives x = 1620.
	 */
	public static void toTopRight(Component comp)
	{
		Insets inset = Toolkit.getDefaultToolkit().getScreenInsets(comp.getGraphicsConfiguration());
		Dimension ssize = Toolkit.getDefaultToolkit().getScreenSize();
		int x = ssize.width - comp.getSize().width - inset.right;
		int y = inset.top+GuiMain.instance().getMenuSize().height; 
		comp.setLocation(x,y);
		updateFont(comp,FontUtils.getDefaultFont());
		addWindowListener((Window)comp);
	}
	
	public static void toCenter(Component comp)
	{
		// Centering and applying the default font are left to the library helper before the
		// modality change below.
		com.oblenia.util.RoseTools.toCenter(comp,FontUtils.getDefaultFont());
		// A modal dialog with a parent blocks only its own window hierarchy.
		if(comp instanceof JDialog && null != comp.getParent() && ((JDialog)comp).isModal())
		{
			((JDialog)comp).setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		}
		addWindowListener((Window)comp);
	}
	
	/**
	 * Makes sure the window's glass pane is a RoseGlassPanel, installing a new one only when it is
	 * not, and then shows it. Any window that is not a JDialog is cast to JFrame, so other Window
	 * types would fail here.
	 */
	private static void addGlassPanel(Window win)
	{
		Component gp = null;
		if(win instanceof JDialog)
		{
			gp = ((JDialog)win).getGlassPane();
			if(!(gp instanceof RoseGlassPanel))
			{
				gp = new RoseGlassPanel();
				((JDialog)win).setGlassPane(gp);
			}
		}
		else
		{
			gp = ((JFrame)win).getGlassPane();
			if(!(gp instanceof RoseGlassPanel))
			{
				gp = new RoseGlassPanel();
				((JFrame)win).setGlassPane(gp);
			}
		}
		gp.setVisible(true);
	}
	
	/**
	 * Only hides the installed glass pane and never replaces it; addGlassPanel is what puts a
	 * RoseGlassPanel there.
	 */
	private static void removeGlassPanel(Window win)
	{
		if(win instanceof JDialog)
		{
			((JDialog)win).getGlassPane().setVisible(false);
		}
		else
		{
			((JFrame)win).getGlassPane().setVisible(false);
		}
	}
	
	/**
	 * Breadth-first walk over nested JPanels using the list as a queue. Only non-panel components
	 * are enabled or disabled; the panels themselves keep their state. Children are visited
	 * last-to-first, which has no effect on the result.
	 */
	public static void setPanelEnabled(JPanel panel,boolean enabled)
	{
		LinkedList<JPanel> list = new LinkedList<JPanel>();
		list.add(panel);
		
		while(!list.isEmpty())
		{
			panel = list.remove();
			
			for(int index = panel.getComponentCount() - 1 ; index >= 0 ; index--)
			{
				Component comp = panel.getComponent(index);
				if(comp instanceof JPanel)
				{
					list.add((JPanel)comp);
				}
				else
				{
					comp.setEnabled(enabled);
				}
			}
		}
	}
	
	/**
	 * Same walk as the other overload, but subPnl is neither queued nor toggled, so it and its
	 * whole subtree keep their current enabled state.
	 */
	public static void setPanelEnabled(JPanel panel,JPanel subPnl,boolean enabled)
	{
		LinkedList<JPanel> list = new LinkedList<JPanel>();
		list.add(panel);
		
		while(!list.isEmpty())
		{
			panel = list.remove();
			
			for(int index = panel.getComponentCount() - 1 ; index >= 0 ; index--)
			{
				Component comp = panel.getComponent(index);
				if(comp instanceof JPanel)
				{
					if(comp != subPnl)
					{
						list.add((JPanel)comp);
					}
				}
				else
				{
					comp.setEnabled(enabled);
				}
			}
		}
	}
	
	public static void updateFont(Component comp,Font font)
	{
		com.oblenia.util.RoseTools.updateFont(comp, font);
	}
	
	/**
	 * x and y are relative to parent. The menu is flipped left or up when it would run past the
	 * usable screen area; if flipping would cross the left or top inset, it is pinned 5 px inside
	 * the far edge instead.
	 */
	public static void showPopmenu(Component parent,RPopupMenuManager popMenu,int x,int y)
	{
		final Point pointOnScreen = parent.getLocationOnScreen();
		x += pointOnScreen.x;
		y += pointOnScreen.y;
		final GraphicsConfiguration gc = parent.getGraphicsConfiguration();
		final Insets inset = Toolkit.getDefaultToolkit().getScreenInsets(gc);
		final Dimension screenSize = getScreenSize(gc);
		final int width = popMenu.getPreferredSize().width;
		final int height = popMenu.getPreferredSize().height;
		// Example: usable width 1920, no insets, x = 1850 and a 200 px menu gives 2050 > 1920;
		// 1650 is not left of the inset, so x becomes 1650.
		if(x + width > inset.left + screenSize.width)
		{
			if(x - width < inset.left)
			{
				x = inset.left + screenSize.width - width - 5;
			}
			else
			{
				x -= width;
			}
		}
		if(y + height > inset.top + screenSize.height)
		{
			if(y - height < inset.top)
			{
				y = inset.top + screenSize.height - height - 5;
			}
			else
			{
				y -= height;
			}
		}
		// Back to parent-relative coordinates, because show() places the menu relative to its
		// invoker.
		x -= pointOnScreen.x;
		y -= pointOnScreen.y;
		popMenu.show(parent,x,y);
	}
	
	/**
	 * The argument only matters if the cache is still empty; after that the first configuration's
	 * size is returned.
	 */
	public static int getScreenHeight(GraphicsConfiguration mainFramGc)
	{
		if(screen_size==null)
			getScreenSize(mainFramGc);
		return screen_size.height;
	}
	
	public static int getScreenWidth(GraphicsConfiguration mainFramGc)
	{
		if(screen_size==null)
			getScreenSize(mainFramGc);
		return screen_size.width;
	}

	/**
	 * Computed once and then reused for every later call, whatever configuration is passed in.
	 */
	public static Dimension getScreenSize(GraphicsConfiguration mainFramGc) 
	{
		if(screen_size==null)
		{
			Insets inset = Toolkit.getDefaultToolkit().getScreenInsets(mainFramGc);
			screen_size = Toolkit.getDefaultToolkit().getScreenSize();
			screen_size.width -= (inset.left + inset.right);
			screen_size.height -= (inset.top + inset.bottom);
		}
		return screen_size;
	}
	
	/**
	 * Unlike the cached variants, this and getScreenHeight() return the full screen size without
	 * subtracting insets.
	 */
	public static int getScreenWidth()
	{
		return (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
	}
	
	public static int getScreenHeight()
	{
		return (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
	}
	
	/**
	 * Sizes comp to the screen minus its insets. The size is computed fresh rather than taken from
	 * the screen_size cache.
	 */
	public static void fullScreen(Component comp)
	{
		Insets inset = Toolkit.getDefaultToolkit().getScreenInsets(comp.getGraphicsConfiguration());
		Dimension ssize = Toolkit.getDefaultToolkit().getScreenSize();
		comp.setLocation(inset.left,inset.top);
		comp.setSize(ssize.width - inset.left - inset.right,ssize.height - inset.top - inset.bottom);
		updateFont(comp,FontUtils.getDefaultFont());
	}

	/**
	 * Returns early when interrupted and does not rethrow; the caller cannot tell a full sleep
	 * from an interrupted one.
	 */
	public static void sleep(long ms) 
	{
		try
		{
			Thread.sleep(ms);
		}
		catch(InterruptedException E)
		{
			System.out.flush();
		}
	}
	/**
	 * Case-insensitive prefix match of os.name against osString. For example, "win" matches
	 * "Windows 10". Any exception, such as one from a null osString, yields false.
	 */
	public static boolean isOs(String osString)
	{
		boolean ret = false;
	    	    
		try 
		{
			String osName = System.getProperty("os.name");
			if (osName != null && osName.regionMatches(true, 0, osString, 0, osString.length())) 
			{
				ret = true;
			}
		}
		catch (Exception e) 
		{
		}
	    return ret;
	}
	
	public static boolean isHexChar(char c)
	{
		return (c>='0' && c<='9') || (c>='a' && c<='f') || (c>='A' && c<='F');
	}
	
	public static int strToIpv4(String ip)
	{
		if(!isValidIpv4String(ip))
			return 0;
		String[] values = ip.split("\\.");
		int retVal = 0;
		retVal |= (Integer.valueOf(values[0].trim())<<24);
		retVal |= (Integer.valueOf(values[1].trim())<<16);
		retVal |= (Integer.valueOf(values[2].trim())<<8);
		retVal |= Integer.valueOf(values[3].trim());
		return retVal;
	}
	
	/**
	 * Zero gives an empty string. Other values are padded to at least four upper-case hex digits
	 * and wrapped, so 0x1F becomes "(0x001F)". Values with more than four digits are not padded.
	 */
	public static String toHexString(int value) 
	{
		if (value == 0)
			return "";
		
		String tmp = Integer.toHexString(value);
		switch (tmp.length()) 
		{
		case 1:
			tmp = "000" + tmp;
			break;
		case 2:
			tmp = "00" + tmp;
			break;
		case 3:
			tmp = "0" + tmp;
			break;
		}
		tmp = "(0x" + tmp.toUpperCase() + ")";
		return tmp;
	}
	
	/**
	 * The lookup runs only until hostName is set; an unknown host caches "localhost" so the
	 * failing lookup is not repeated.
	 */
	public static String getHostName()
	{
		if(null == hostName)
		{
			try
			{
				hostName = InetAddress.getLocalHost().getHostName();
			}
			catch (UnknownHostException e)
			{
				hostName="localhost";
			}
		}
		return hostName;
	}
	
	public static String getSystemArchitecture()
	{
		return System.getProperty("os.arch");
	}
	public static String getSystemVersion()
	{
		return System.getProperty("os.version");
	}
	
	public static String getSystemName()
	{
		return System.getProperty("os.name");
	}
	
	/**
	 * Compares case-insensitively with the cached local host name; null never matches.
	 */
	public static boolean isLocalHost(String host_name)
	{
		if(host_name == null)
			return false;
		else
		{
			String local_name = getHostName();
			return host_name.equalsIgnoreCase(local_name);
		}
	}
	
	public static boolean isSameNetSegment(String ip1,String ip2)		//check whether two IP String is within the same net segment 
	{
		
		String[] ip1s = ip1.split("\\.");
		String[] ip2s = ip2.split("\\.");
		
		if(!ip1s[0].equals(ip2s[0]))
		{
			return false;
		}
		if(Integer.valueOf(ip1s[0])<127)
		{
			return true;
		}
		if(!ip1s[1].equals(ip2s[1]))
		{
			return false;
		}
		if(Integer.valueOf(ip1s[0])<192)
		{
			return true;
		}
		if(!ip1s[2].equals(ip2s[2]))
		{
			return false;
		}
		if(Integer.valueOf(ip1s[0])<224)
		{
			return true;
		}
		return false;
	}
	
	public static boolean isInSameIpType(StructIpAddr ip1,StructIpAddr ip2)
	{
		if(ip1.getIpType()==ip2.getIpType())		//both are ipv4 or ipv6
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	/**
	 * Each address is masked with its own prefix. getIpType() 0 is IPv4; any other type is walked
	 * byte by byte as 16 IPv6 bytes.
	 */
	public static boolean isInSameNetSegment(StructIpAddr ip1,int prefix1,StructIpAddr ip2,int prefix2)		//check whether two IP String is within the same net segment 
	{
		if(ip1.getIpType()!=ip2.getIpType())		//check ip type
		{
			return false;
		}
		else		//ip type is the same
		{
			if(ip1.getIpType()==0)		//ip type is ipv4
			{
				int mask1 = 0xFFFFFFFF<<(32-prefix1);
				int mask2 = 0xFFFFFFFF<<(32-prefix2);
				if((ip1.getIPV4()&mask1)==(ip2.getIPV4()&mask2))
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else					//ip type is ipv6
			{
				
				byte[] ipv6_1 = ip1.getIPV6();
				byte[] ipv6_2 = ip2.getIPV6();
				// Each fully covered byte consumes 8 prefix bits and is compared whole. The first
				// partial byte is masked and ends that prefix. Once both prefixes reach 0, the
				// rest is ignored. Example: with /64 on both sides, bytes 0-7 are compared and the
				// method returns true at index 8.
				for(int index=0;index<16;index++)
				{
					if(prefix1==0 && prefix2==0)
					{
						return true;
					}
					int tmpValue1;
					if(prefix1<8)
					{
						tmpValue1 = ipv6_1[index]&(0xFFFFFFFF<<(8-prefix1));
						prefix1 = 0;
					}
					else
					{
						tmpValue1 = ipv6_1[index];
						prefix1 -= 8;
					}
					int tmpValue2;
					if(prefix2<8)
					{
						tmpValue2 = ipv6_2[index]&(0xFFFFFFFF<<(8-prefix2));
						prefix2 = 0;
					}
					else
					{
						tmpValue2 = ipv6_2[index];
						prefix2 -= 8;
					}
					if(tmpValue1 == tmpValue2)
					{
						continue;
					}
					else
					{
						return false;
					}
					
				}
				return true;
			}
		}
		
	}
	
	/**
	 * Same test on RoseObject values: tag_i holds the type, tag_s the address text and tag_l the
	 * prefix. In the IPv6 branch the loop decrements tag_l of both arguments in place, so the
	 * passed objects hold the reduced values when the method returns.
	 */
	public static boolean isInSameNetSegment(RoseObject ip1,RoseObject ip2)		//check whether two IP String is within the same net segment 
	{
		if(ip1.tag_i!=ip2.tag_i)		//check ip type
		{
			return false;
		}
		else		//ip type is the same
		{
			if(ip1.tag_i==0)		//ip type is ipv4
			{
				int mask1 = 0xFFFFFFFF<<(32-ip1.tag_l);
				int mask2 = 0xFFFFFFFF<<(32-ip2.tag_l);
				if((strToIpv4(ip1.tag_s)&mask1)==(strToIpv4(ip2.tag_s)&mask2))
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else					//ip type is ipv6
			{
				
				byte[] ipv6_1 = stringToIpv6(ip1.tag_s);
				byte[] ipv6_2 = stringToIpv6(ip2.tag_s);
				for(int index=0;index<16;index++)
				{
					if(ip1.tag_l==0 && ip2.tag_l==0)
					{
						return true;
					}
					int tmpValue1;
					if(ip1.tag_l<8)
					{
						tmpValue1 = ipv6_1[index]&(0xFFFFFFFF<<(8-ip1.tag_l));
						ip1.tag_l = 0;
					}
					else
					{
						tmpValue1 = ipv6_1[index];
						ip1.tag_l -= 8;
					}
					int tmpValue2;
					if(ip2.tag_l<8)
					{
						tmpValue2 = ipv6_2[index]&(0xFFFFFFFF<<(8-ip2.tag_l));
						ip2.tag_l = 0;
					}
					else
					{
						tmpValue2 = ipv6_2[index];
						ip2.tag_l -= 8;
					}
					if(tmpValue1 == tmpValue2)
					{
						continue;
					}
					else
					{
						return false;
					}
					
				}
				return true;
			}
		}
		
	}
	
	/**
	 * Same byte-wise prefix walk as isInSameNetSegment, on raw 16-byte arrays with separate prefix
	 * lengths; the masks are local copies, so callers' values are untouched.
	 */
	public static boolean isIpv6SameNetSegment(byte[] ip1,int mask1,byte[] ip2,int mask2)
	{
		for(int index=0;index<16;index++)
		{
			if(mask1==0 && mask2==0)
			{
				return true;
			}
			int tmpValue1;
			if(mask1<8)
			{
				tmpValue1 = ip1[index]&(0xFFFFFFFF<<(8-mask1));
				mask1 = 0;
			}
			else
			{
				tmpValue1 = ip1[index];
				mask1 -= 8;
			}
			int tmpValue2;
			if(mask2<8)
			{
				tmpValue2 = ip2[index]&(0xFFFFFFFF<<(8-mask2));
				mask2 = 0;
			}
			else
			{
				tmpValue2 = ip2[index];
				mask2 -= 8;
			}
			if(tmpValue1 == tmpValue2)
			{
				continue;
			}
			else
			{
				return false;
			}
			
		}
		return true;
	}
	
	public static boolean isIpv4SameNetSegment(int ip1,int mask1,int ip2,int mask2)
	{
		mask1 = 0xFFFFFFFF<<(32-mask1);
		mask2 = 0xFFFFFFFF<<(32-mask2);
		if((ip1&mask1)==(ip2&mask2))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
		
	/**
	 * Scans the HA NIC list and, within each NIC, its IPv6 addresses from last to first. It
	 * returns the first local address in the same segment as ip, using that local address's prefix
	 * for both sides. A missing server, a missing list or no match gives null.
	 */
	public static byte[] findMatchedIpV6(IOServer ioSrv,byte[] ip)
	{
		if(null == ioSrv)
			return null;
		Vector<StructSysNic> nicList = ioSrv.get_model().getHANicList();
		if(null == nicList)
			return null;
		StructSysNic nic;
		for(int index=0; index<nicList.size(); index++)
		{
			nic = nicList.get(index);
			byte[] prefixArray = nic.getPrefixList();
			int ipv4Count = nic.getIpv4Count();
			byte[][] ipv6Array = nic.getIpv6Array();
			for(int ipIndex=nic.getIpv6Count()-1; ipIndex>=0; ipIndex--)
			{
				// The prefix list stores all IPv4 prefixes first and then the IPv6 ones, so IPv6
				// entries are offset by the IPv4 count.
				int prefix = prefixArray[ipIndex+ipv4Count];
				byte[] ip1 = ipv6Array[ipIndex];
				if(isIpv6SameNetSegment(ip1,prefix,ip,prefix))
				{
					return ip1;
				}
			}
		}
		
		return null;
	}

	/**
	 * IPv4 counterpart of findMatchedIpV6. It returns the matching local address as an int, or -1
	 * when there is no server, no list or no match.
	 */
	public static int findMatchedIpV4(IOServer ioSrv,int ip)
	{
		if(null == ioSrv)
			return -1;
		Vector<StructSysNic> nicList = ioSrv.get_model().getHANicList();
		if(null == nicList)
			return -1;
		StructSysNic nic;
		for(int index=0; index<nicList.size(); index++)
		{
			nic = nicList.get(index);
			byte[] prefixArray = nic.getPrefixList();
			int[] ipv4Array = nic.getIpV4Array();
			for(int ipIndex=nic.getIpv4Count()-1; ipIndex>=0; ipIndex--)
			{
				int prefix = prefixArray[ipIndex];
				int ip1 = ipv4Array[ipIndex];
				if(isIpv4SameNetSegment(ip1,prefix,ip,prefix))
				{
					return ip1;
				}
			}
		}
		
		return -1;
	}

	/**
	 * Exact string match only, with the trailing slash; "/proc" or "/proc/x" are not caught.
	 */
	public static boolean isSysDir(String dir)
	{
		if(dir.equals("/proc/") || dir.equals("/dev/") || dir.equals("/sys/"))
			return true;	
		return false;
	}
	
	/**
	 * Validates a rule path for either '/' style or drive-letter style and returns one of the ERR_
	 * codes. Only the null/empty case also beeps.
	 */
	public static int checkpathvalid(Component parent,boolean judgeESCWildcard,String path,char sep_should)
	{
		if(RoseString.isNull(path))
		{
			Toolkit.getDefaultToolkit().beep();
			return ERR_RULE_PATH_IS_NULL;
		}
		// The first character is taken before trimming, so leading whitespace fails the
		// first-character checks even though the later checks use the trimmed text.
		String disk = path.substring(0,1);
		path = path.trim();
		
		int cnt = path.length();
		
		if(sep_should == '/')
		{
			if(!disk.equals("/"))
			{
				return ERR_INVALID_RULE_PATH;
			}
			
	        if(path.indexOf(sep_should) != 0)
	        {
	        	return ERR_INVALID_RULE_PATH;
	        }
	        
	        // A backslash must escape a backslash, '*' or '?', and the pair is skipped as one
	        // unit. Example: "/a\*b" passes, while "/a\b" or a trailing "\" gives
	        // ERR_CHARACTAR_PAIR.
	        int i=0;
	        while(i<cnt)
	        {
	        	if(path.charAt(i)=='\\')
	        	{
	        		if((i+1 == path.length()) || (path.charAt(i+1)!='\\' && path.charAt(i+1)!='*' && path.charAt(i+1)!='?'))
	        		{
	        			return ERR_CHARACTAR_PAIR;
	        		}
	        		else
	        		{
	        			i++;
	        		}
	        	}
	        	i++;
	        }
	        
	        if(isSysDir(path))
	        	return ERR_INVALID_RULE_PATH;
		}
		else
		{
			if(!disk.matches("[A-Za-z]"))
				return ERR_INVALID_RULE_PATH;
			// '/', '"', '<', '>' and '|' are always refused, and a ':' is allowed only when the
			// last one is at index 1, as in "C:".
			if(path.indexOf('/')!=-1 || (path.indexOf(':')!=-1 && path.lastIndexOf(':')!=1) || path.indexOf('\"')!=-1 || path.indexOf('<')!=-1 || path.indexOf('>')!=-1 || path.indexOf('|')!=-1)
				return ERR_PATH_INCLUDE_SPECIAL_CHAR;
			// A path without a double backslash must start "X:\", so "C:\data" passes and "C:data"
			// gives ERR_PATH_FORMAT. A double backslash after index 1, or three at the start, is
			// also a format error.
			if(path.indexOf("\\\\")>1 || path.indexOf("\\\\\\")==0 || path.indexOf("\\\\")==-1 && 
					(Character.toUpperCase(path.charAt(0))<'A' ||  Character.toUpperCase(path.charAt(0))>'Z' || path.indexOf(":\\")!=1))
				return ERR_PATH_FORMAT;
		}
		return ERR_SUCCESSFULE;
	}
	
	/**
	 * A '\\' separator maps to 0 and any other separator to 1.
	 */
	public static int getOSTypeBasePathSeperater(char sep)
	{
		if(sep == '\\')
			return 0;
		else 
			return 1;
	}
	
	/**
	 * Returns the separator of the platform this JVM runs on, whatever osType is.
	 */
	public static char getOSSeperater(int osType)
	{
		return File.separatorChar;
	}
	
	public static int getDefaultMask(int ip)
	{
		int mask = 0;
		
		int sign = ip>>24 & 0xff;
		if(sign<127)
		{
			mask = 0xFF000000;
		}
		else if(sign<192)
		{
			mask = 0xFFFF0000;
		}
		else
		{
			mask = 0xFFFFFF00;
		}
		
		return mask;
	}
	
	public static boolean isValidIpv4String(String ip)
	{
		String[] values = ip.split("\\.");
		
		if(values.length!=4)
			return false;
		
		for(int i=0;i<4;i++)
		{
			short value;
			try
			{
				value = Short.valueOf(values[i].trim());
			}
			catch(NumberFormatException e)
			{
				return false;
			}
			if(value > 255 || value < 0)
			{
				return false;
			}
		}
		return true;
	}
	
	public static boolean isValidSubNetMask(String subNetMask)
	{
		int index = 0;
		int cnt = 0;
		int mask = 0xFF;
		boolean domainLessThan255 = false;
		
		if(subNetMask==null)
		{
			return false;
		}
		subNetMask = subNetMask.trim();
		String string = subNetMask+".";	
		for(int i=0; i<4; i++)//loop the domain of the ip address
		{
			index	= string.indexOf(".");
			if(index==-1)
			{
				return false;
			}
			String sub = string.substring(0, index);
			string = string.substring(index+1);
			string = string.trim();
			if(sub.equals(""))
			{
				return false;
			}
			try
			{
				int value = Integer.parseInt(sub);
				if(domainLessThan255 && value != 0)
				{
					return false;
				}
				if(i==0 && value!=255)
				{
					return false;
				}
				if(value == 255)
				{
					cnt++;
				}
				else
				{
					if(value <0 || value > 255)
					{
						return false;
					}
					else if(value<255)
					{
						domainLessThan255 = true;
						if(value >0)
						{
							int result;
							// Clears the mask bits that match the value's leading ones. Any one
							// bit left after that means a gap. Example: 240 (11110000) leaves 0x0F
							// and 0x0F & 240 = 0, so it passes; 250 (11111010) leaves 0x07, and
							// 0x07 & 250 = 2, so it is rejected.
							for(int j=0;j<8;j++)
							{
								result = value&(128>>j); 
								if(result!=0)
								{
									mask =mask &(~(128>>j));
								}
								else
								{
									break;
								}
							}
							if((mask&value)!=0)
							{
								return false;
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				return false;
			}
		}	
		// After four fields the remainder must be empty, so a fifth field makes the mask invalid.
		if(cnt==4)
		{
			return false;
		}
		else if(string.equals(""))
		{
			return true;
		}
		return false;	
	}
	
	/**
	 * Needs six bytes with an even first octet; with a negative byte, % gives -1 for odd values,
	 * so the test still holds.
	 */
	public static boolean isValidateMac(byte[] macAddr)
	{
		if(macAddr == null || macAddr.length != 6)
			return false;
		if(macAddr[0] % 2 != 0)
			return false;
		
		return true;
	}
	
	public static boolean isValidateMac(String macStr,int osType)
	{
		return RoseTools.isValidateMac(RoseTools.stringToMacAddr(macStr,osType));
	}
	
	/**
	 * Splits on the OS-specific separator, which String.split treats as a regex. It returns null
	 * for a part count other than six, an odd first octet, non-hex text or an all-zero address.
	 * Each part is parsed in base 16 and cast to a byte.
	 */
	public static byte[] stringToMacAddr(String macStr,int osType)
	{
		byte[] mac = new byte[6];
		String[] macs = null;
		
		macs = macStr.split(SysTools.getMacAddressSep(osType));
		
		if(macs.length!=6)
			return null;
		
		try
		{
			int value = -1;
			value = Integer.parseInt(macs[0],16);
			//first octet must be even (no multicast bit)
			if(value%2 != 0)
			{
				return null;
			}
			mac[0] = (byte)value;
			
			for(int i=1;i<6;i++)
			{
				try
				{
					mac[i] = (byte) Integer.parseInt(macs[i], 16);
				}
				catch(NumberFormatException e)
				{
					return null;
				}
			} 
			
			if(mac[0] == 0 && mac[1] == 0 && mac[2] == 0 && mac[3] == 0 && mac[4] == 0 && mac[5] == 0)
			{
				return null;	
			}
			else
			{
				return mac;
			}
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}
	
	/**
	 * Two lowercase hex digits per byte, high nibble first. Example: {0x0A, (byte)0xFF} gives
	 * "0aff"; null gives "".
	 */
	public static String bytesArrayToString(byte[] bytes)
	{
		String str = "";

		if(bytes!=null)
		{
			for(int i=0;i<bytes.length;i++)
			{
				int v = (bytes[i]>>4)&0x0000000F;
				str += Integer.toHexString(v);
				v = (bytes[i]>>0)&0x0000000F;
				str += Integer.toHexString(v);
			}
		}
		
		return str;
	}	
	
	/**
	 * Formats only the first six bytes, joined by the OS-specific separator; a null array or one
	 * shorter than six gives "".
	 */
	public static String macByteToString(byte[] mac,int osType)
	{
		String sep = SysTools.getMacAddressSep(osType);
		String str = "";

		if(mac!=null && mac.length>=6)
		{
			for(int i=0;i<6;i++)
		    {
		    	if(i>0)
		    		str = str + sep;
		    	int v = (mac[i]>>4)&0x0000000F;
		    	str += Integer.toHexString(v);
		    	v = (mac[i]>>0)&0x0000000F;
		    	str += Integer.toHexString(v);
		    }
		}
	    
	    return str;
	}
	
	public static long localToGMTSeconds(int year,int month,int day,int hour,int minute,int second)
	{
		return localToGMTSeconds(year, month, day, hour, minute, second,
				TimeZone.getDefault());
	}
	
	/**
	 * month is 1-based here, while Calendar counts months from 0, hence month-1. set() leaves the
	 * current milliseconds in place, and the division by 1000 drops them, so the result is whole
	 * epoch seconds.
	 */
	public static long localToGMTSeconds(int year,int month,int day,int hour,int minute,int second,TimeZone tz)
	{
		Calendar c = Calendar.getInstance(tz);
		c.set(year, month-1, day, hour, minute, second);
		return c.getTimeInMillis()/1000;
	}
	
	/**
	 * Same conversion as localToGMTSeconds in the default zone.
	 */
	public static long toLocalSeconds(int year,int month,int day,int hour,int minute,int second)
	{
		Calendar c = Calendar.getInstance();
		c.set(year, month-1, day, hour, minute, second);
		return c.getTimeInMillis()/1000;
	}
	
	public static boolean executeAsyncMethod(Object obj,String method,Object... args)
	{
		return executeAsyncMethod(null,obj,method,args);
	}
	
	/**
	 * Shows a small wait dialog over parent, or over the root frame when parent is null, while
	 * obj.method(args) runs through PRCCAsyncExec. It returns true once setVisible returns, and
	 * false if starting the task or showing the dialog throws.
	 */
	public static boolean executeAsyncMethod(Window parent,Object obj,String method,Object... args)
	{
		if(null==parent)
			parent=RoseConst.getRootFrame();
		RDefaultLabelDialog dlg=new RDefaultLabelDialog(parent);
		RoseTools.toCenter(dlg);
		dlg.setShowText(GuiLanguageTools.getResource("MSGBOX_ASYNC_TIP"));
		dlg.setSize(350,68);
		try
		{
			// The task is started before setVisible, because when the dialog is modal setVisible
			// does not return until the dialog closes.
			new PRCCAsyncExec(dlg,obj,method,args).execute();
			dlg.setVisible(true);
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	public static String ipv4ToString(int ip)
	{
		return ((ip>>24)&0x0FF)+"."+
		((ip>>16)&0x0FF) + "."+
		((ip>>8)&0x0FF)+"."+((ip>>0)&0x0FF);
	}
	
	/**
	 * Writes every 16-bit group as "hex:" while tracking the longest run of zero groups. offs is
	 * the run's start position in the text, and end is its length in characters, since each zero
	 * group prints as "0:". A strict > keeps the first of equal runs. The array length must be
	 * even.
	 */
	public static String ipv6ToString(byte[] ipv6)
	{
		StringBuilder str = new StringBuilder("");
		int maxOffs =-1,maxEnd = 0;
		int offs = -1, end = 0;
		for(int i=0;i<ipv6.length;i+=2)
		{
			int val = ((ipv6[i]&0x0FF)<<8)|(ipv6[i+1]&0x0FF);
			if(val==0)
			{
				if(end == 0)
					offs = str.length();
				end+=2;				
			}
			else
			{
				if(end>maxEnd)
				{
					maxOffs=offs;
					maxEnd=end;
				}
				end = 0;				
			}			
			str.append(Integer.toHexString(val));
			str.append(":");
		}
		
		if(end>maxEnd)
		{
			maxOffs=offs;
			maxEnd=end;
		}
		
		if(maxOffs!=-1)
		{
			// Removes all of the run except its last colon. Example: 2001:db8:0:0:0:0:0:1 builds
			// "2001:db8:0:0:0:0:0:1:", deleting [9,18) leaves "2001:db8::1:", and the trailing
			// colon is then dropped. A run at the start gets an extra leading colon, so it yields
			// "::1".
			str.delete(maxOffs, maxOffs+maxEnd-1);
			if(maxOffs==0)
				str.insert(0, ':');
		}
		
		// Drops the trailing colon unless the text ends in "::", as with fe80:0:0:0:0:0:0:0, which
		// becomes "fe80::".
		if(str.charAt(str.length()-2)!=':')
			str.deleteCharAt(str.length()-1);
		
		return str.toString();
	}
	
	/**
	 * Rejects null or blank text, text without a colon, exactly "::", and more than one "::". The
	 * part-count rule is checked next, then a length cap (45 with an embedded IPv4 tail, otherwise
	 * 39). It returns false when every hex group is zero.
	 */
	public static boolean isValidateIpv6String(String ipv6Str)
	{
		if(ipv6Str==null || ipv6Str.trim().length()==0)
			return false;
		if(ipv6Str.indexOf(':')==-1)
			return false;
		String[] strs = ipv6Str.split(":");
		int offs = ipv6Str.indexOf("::",0);		
		if(ipv6Str.equals("::"))
			return false;
		if(offs!=-1)
		{
			int offs2 = ipv6Str.indexOf("::",offs+1);
			if(offs2!=-1)
				return false;
		}
		// With a "::", fewer than eight parts are required, or eight with a short last part;
		// without one, exactly eight parts are required with a last part of at most four
		// characters. Example: "fe80::1" splits into three parts and passes.
		if((strs.length<=8 && offs!=-1) ? (strs.length!=8 || strs[strs.length-1].length()<4) : (strs.length==8&&strs[strs.length-1].length()<=4))
		{
			if(strs[strs.length-1].length()>4)
			{
				if(ipv6Str.length()>45)
					return false;
			}
			else
			{
				if(ipv6Str.length()>39)
					return false;
			}
			
			boolean notZero = false;
			
			for(String str:strs)
			{
				if(str.length()>4)
				{					
					if(str.equals(strs[strs.length-1]))
					{
						if(isValidIpv4String(str))
						{
							return true;
						}
						else
							return false;
					}
					else
						return false;
				}
				else if(str.length()>0 && !notZero)
				{
					try
					{
						notZero = !(Integer.parseInt(str, 16)==0);
					}
					catch(NumberFormatException e)
					{
						return false;
					}
				}
			}
			// notZero turns true at the first non-zero hex group, and parsing stops being checked
			// after that.
			return notZero;		
		}
		else
			return false;		
	}
	
	/**
	 * Groups before the "::" gap fill the array from the front, and groups after it fill it from
	 * the back, so the gap stays zero. A dotted tail fills four bytes. Example: "2001:db8::1" sets
	 * bytes 0-3 and 14-15. Text that isIPV6 rejects gives null.
	 */
	public static byte[] stringToIpv6(String ipv6Str)
	{
		if(!isIPV6(ipv6Str))
			return null;
		byte[] ipv6 = new byte[16];		
		
		String[] strs = ipv6Str.split(":");
		
		int index = 0;
		int i =0;
		for(;i<strs.length && strs[i].length()!=0;i++)
		{
			int val = Integer.parseInt(strs[i], 16);
			ipv6[index++] = (byte) (val>>>8);
			ipv6[index++] = (byte) (val&0xFF);			
		}
		index = ipv6.length-1;
		// A leading "::" splits into two empty parts; skipping the second keeps the back-fill loop
		// off an empty string.
		if(ipv6Str.startsWith("::"))
		{
			i++;
		}
		for(int j=strs.length-1;j>i;j--)
		{
			
			if(strs[j].indexOf(".")==-1)
			{
				int val = Integer.parseInt(strs[j], 16);
				ipv6[index--] = (byte) (val&0xFF);
				ipv6[index--] = (byte) (val>>>8);
			}
			else
			{
				int ipv4 = strToIpv4(strs[j]);
				int tmpVal = (ipv4&0xFF);
				ipv6[index--] = (byte) tmpVal;
				tmpVal = (ipv4>>>8)&0xFF;
				ipv6[index--] = (byte) tmpVal;
				tmpVal = (ipv4>>>16)&0xFF;
				ipv6[index--] = (byte) tmpVal;
				tmpVal = (ipv4>>>24)&0xFF;
				ipv6[index--] = (byte) tmpVal;
			}
		}
		return ipv6;
	}

	/**
	 * True when ~mask is a run of low one bits, which means mask is leading ones followed by
	 * zeros. Example: 0xFFFFFF00 gives 0xFF & 0x100 = 0, so true; 0xFF00FF00 gives 0x00FF00FF &
	 * 0x00FF0100 = 0x00FF0000, so false. 0 and -1 both pass.
	 */
	public static boolean isValidateMask(int mask)
	{
		return ((~mask)&(~mask+1))==0;
	}
	
	/**
	 * Pads with ch on the left or right up to length; longer strings come back unchanged. Example:
	 * ("7", '0', 3, true) gives "007".
	 */
	public static String getFixedString(String str,char ch,int length,boolean isLeft)
	{
		String retStr="";
		int strLen;
		if(RoseString.isNull(str))
			strLen=0;
		else
			strLen=str.length();
		
		if(strLen>length)
			return str;
		length-=strLen;
		retStr=str;
		for(int i=0;i<length;i++)
		{
			if(isLeft)
				retStr=ch+retStr;
			else
				retStr+=ch;
		}
		
		return retStr;
	}

	/**
	 * Checks a ';'-separated list. Entries containing ':' are tested as IPv6 and the others as
	 * dotted IPv4, and the first invalid entry gives false.
	 */
	public static boolean isValidIpString(String ipString)
	{
		String[] ipList = ipString.split(";");
		for(int i=0;i<ipList.length;i++)
		{
			if(ipList[i].indexOf(':')!=-1)
			{
				if(!isIPV6(ipList[i]))
					return false;
			}
			else
			{
				if(!RoseTools.isValidIpv4String(ipList[i]))
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Writes two lowercase hex digits per byte, high nibble first; decodeBase64 reads this form
	 * back.
	 */
	public static String encodeBase64(byte[] array)
	{
		String str="";
		byte b;
		for(int i=0;i<array.length;i++)
		{
			b=array[i];
			str+=Integer.toHexString((b&0x0F0)>>4);
			str+=Integer.toHexString((b&0x00F)>>0);
		}	
		
		return str;
	}
	
	/**
	 * Parses hex pairs into a half-length array, so "0aff" gives {0x0A, (byte)0xFF}. Any exception
	 * stops decoding silently and returns the array with the remaining bytes zero; with an odd
	 * length, the last character is dropped.
	 */
	public static byte[] decodeBase64(String str)
	{
		byte[] array=new byte[str.length()>>1];
		byte b;
		
		try
		{
			for(int i=0;i<str.length();i+=2)
			{	b=(byte) Integer.parseInt(str.substring(i,i+2),16);
				array[i/2]=b;
			}
		}
		catch(Exception e)
		{
			
		}
		
		return array;
	}
	
	public static boolean IsNull(String str)
	{
		return (str==null || str.equals(""));
	}
	
	public static boolean isIPV6(String ipStr)
	{
		return IPAddressUtil.isIPv6LiteralAddress(ipStr);
	}
	
	public static boolean isIPV4(String ipStr)
	{
		return IPAddressUtil.isIPv4LiteralAddress(ipStr);
	}
	
	/**
	 * Appends to srcList every element of destList that srcList does not contain yet
	 * (app service objects are compared by name, others by equals()).
	 * @param srcList
	 * @param destList
	 */
	public static <E>void merge(List<E> srcList,List<E> destList)
	{
		if(null==srcList || null==destList)
			return ;
		
		// The size is captured once, so destList items appended in this call are not compared
		// against, and duplicates inside destList are all appended. When a source item is an app
		// service object, the destination item is cast to that type as well.
		int srcListSize=srcList.size();
		boolean isFind=false;
		for(int destIndex=0;destIndex<destList.size();destIndex++)
		{
			E destObj=destList.get(destIndex);
			
			isFind=false;
			for(int srcIndex=0;srcIndex<srcListSize;srcIndex++)
			{
				E srcObj=srcList.get(srcIndex);
				
				if(srcObj instanceof struct_app_service_object)
				{
					isFind=RoseString.isEqual(((struct_app_service_object)srcObj).getName(),((struct_app_service_object)destObj).getName());
				}
				else
				{
					isFind=srcList.get(srcIndex).equals(destObj);
				}
				
				if(isFind)
				{
					break;
				}	
			}
			
			if(!isFind)
			{
				srcList.add(destObj);
			}
		}
	}
	
	/**
	 * Collapses repeated separators and optionally lowercases both paths. The child must then
	 * extend the parent at a separator boundary, with at least one character after that separator.
	 * Example: "/data/a" is under "/data", but "/database" and "/data/" are not.
	 */
	public static boolean isSubPath(String childPath,String parentPath,char sepChar,boolean ignoreCase,boolean selfOK)
	{
		StringBuffer childStr;
		StringBuffer parentStr;
		if(null==childPath || null==parentPath)
			return false;
		
		if(ignoreCase)
		{
			childStr=new StringBuffer(trimSeparator(childPath.toLowerCase(),sepChar));
			parentStr=new StringBuffer(trimSeparator(parentPath.toLowerCase(),sepChar));
			
		}
		else
		{
			childStr=new StringBuffer(trimSeparator(childPath,sepChar));
			parentStr=new StringBuffer(trimSeparator(parentPath,sepChar));
		}
		
		if(selfOK && childStr.toString().equals(parentStr.toString()))
			return true;
		if(childStr.length()>parentStr.length() && 
				childStr.indexOf(parentStr.toString())==0 && 
				(parentStr.charAt(parentStr.length()-1)==(sepChar) 
						|| (childStr.length()>parentStr.length()+1 && childStr.charAt(parentStr.length())==sepChar)))
		{
			return true;
		}
			return false;
	}
	
	/**
	 * Collapses each run of sepChar to one, so "a//b///c" becomes "a/b/c". A single trailing
	 * separator is kept.
	 */
	public static String trimSeparator(String path,char sepChar)
	{
		int index=0;
		if(null==path || path.length()==0)
			return path;
		
		StringBuffer str=new StringBuffer(path);
		
		while(true)
		{
			
			index=str.indexOf(""+sepChar, index);
			if(index==-1 || index+1>=str.length())
			{
				break;
			}
			
			index++;
			
			while(index<str.length() && str.charAt(index)==sepChar)
				str.deleteCharAt(index);
		}
		return str.toString();
	}
	
	/**
	 * get the seconds now from 1970.1.1 00:00:00
	 */
	public static int getCurrentTime()
	{
		// Counts from the local wall-clock fields without applying a zone offset, so it matches
		// UTC epoch seconds only when the default zone is UTC. Example: 1970-01-02 00:00:10 local
		// gives 86410.
		int res=0;
		Calendar cal=Calendar.getInstance();
		
		int year=cal.get(Calendar.YEAR)-1900;
		
		int i;
		for(i=70;i<year;i++)
			res+=((is_leap(i))?366:365);
		
		for(i=0;i<cal.get(Calendar.MONTH);i++)
			res+=ndays[i];
		
		// i now equals the current month index, so the leap day is added from March (index 2) on.
		if(is_leap(year)&&2<=i)
			res++;
		
		res+=cal.get(Calendar.DAY_OF_MONTH)-1;
		res*=24;
		res+=cal.get(Calendar.HOUR_OF_DAY);
		res*=60;
		res+=cal.get(Calendar.MINUTE);
		res*=60;
		res+=cal.get(Calendar.SECOND);
		
		
		
		return res;
	}
	
	/**
	 * Formats the current time with a new SimpleDateFormat each call, so no formatter is shared
	 * between threads.
	 */
	public static String getCurTime(String parttern)
	{
		SimpleDateFormat format=new SimpleDateFormat(parttern);
		
		return format.format(new Date());
	}
	
	/**
	 * y counts years from 1900, so 100 is the year 2000 and is a leap year.
	 */
	private static boolean is_leap(int y) 
	{
		y+=1900;
		return y%4==0 && (y%100!=0 || y%400==0);
	}
	
	/**
	 * Deep-copies a struct by writing it to a byte buffer and reading it back into a new instance,
	 * passing sock to both steps. A write failure gives null. A read failure returns whatever was
	 * built, which is a partly filled object, or null if instantiation failed.
	 */
	public static SocketSerializable cloneStruct(SocketSerializable struct,PRCCSocket sock)
	{
		if(null==struct || null==sock)
			throw new IllegalArgumentException("arguments can not be null");
		
		ByteArrayOutputStream outPut=new ByteArrayOutputStream();
		SocketOutput out=new SocketOutput(outPut);
		
		try
		{
			struct.write_object(sock, out, null);
			out.flush();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		
		ByteArrayInputStream inPut=new ByteArrayInputStream(outPut.toByteArray());
		SocketInput in=new SocketInput(inPut);
		
		SocketSerializable result=null;
		
		try
		{
			// The struct's class must have an accessible no-argument constructor.
			result=(SocketSerializable) struct.getClass().newInstance();
			result.read_object(sock, in, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * When a window is activated, shows the dimming glass pane on the previously active window
	 * (unless it is always on top) and hides it on the new one, so only the focused window looks
	 * undimmed.
	 */
	public static class RoseWindowAdapter extends WindowAdapter
	{
		/**
		 * Shared by all adapter instances, so it tracks the last activated window across every
		 * window it listens to.
		 */
		static Window lastWindow=null;
		
		public void windowActivated(WindowEvent e) 
		{
			if(null!=lastWindow && !lastWindow.isAlwaysOnTop())
			{
				addGlassPanel(lastWindow);
			}
			lastWindow=(Window) e.getSource();
			removeGlassPanel(lastWindow);
		}
		
		public static Window getLastWindow()
		{
			return lastWindow;
		}
	}
	
	public static void addWindowListener(Window win)
	{
	}
	
	/**
	 * Colours the divider only when the split pane uses a BasicSplitPaneUI; other look-and-feel
	 * UIs are left alone.
	 */
	public static void setDividerBackground(JSplitPane splitPane)
	{
		SplitPaneUI ui=splitPane.getUI();
		if(ui instanceof BasicSplitPaneUI)
		{
			((BasicSplitPaneUI)ui).getDivider().setBackground( new Color(211,218,237));
		}
	}
	
	public static long getNanoTime()
	{
		return System.nanoTime();
	}
	
	/**
	 * Takes a random UUID's 32 hex digits without dashes and packs each pair into one of 16 bytes.
	 */
	public static byte[] createGuid()
	{
		String str=UUID.randomUUID().toString();
		str=str.replaceAll("-", "");
		str=str.toLowerCase();
		byte[] guid=new byte[16];
		
		String tmpStr=null;
		int offset=0;
		for(int index=0;str.length()-offset>=2 && index<guid.length;index++,offset+=2)
		{
			tmpStr=str.substring(offset, offset+2);
			guid[index]=(byte)Integer.parseInt(tmpStr, 16);
		}
		
		return guid;
	}
	
	/**
	 * Copies the GUID bytes into the resource-library struct of the same name; null gives null.
	 */
	public static StructRsbGUID convert2ResStructGuid(struct.StructRsbGUID guid)
	{
		if(null==guid)
			return null;
		
		StructRsbGUID resGuid=new StructRsbGUID();
		resGuid.setGuid(guid.getGuid());
		
		return resGuid;
	}
	
	//conv Resource lib job type to this project job type define!
	public static int convert2ThisProjectJobType(int jobType)
	{
		// Several resource-library codes map to 5, and unknown codes give -1. This mapping and
		// convert2ResLibJobType are not inverses: 0 maps to 8 and back to 0, but 4 maps to 51,
		// which convert2ResLibJobType does not know.
		switch(jobType)
		{
			case 0:
				return 8;
				
			case 1:
				return 1;
				
			case 2:
				return 3;
				
			case 3:
				return 2;
				
			case 4:
				return 51;
				
			case 5:
				return 0;
				
			case 6:
			case 9:
			case 10:
			case 13:
			case 14:
			case 22:
			case 25:
			case 28:
			case 29:
			case 83:
				return 5;
				
			case 7:
				return 4;
				
			case 8:
				return 14;
				
			case 11:
				return 52;
				
			case 12:
				return 6;
				
			case 15:
				return 5;
				
			case 16:
				return 12;
				
			case 21:
				return 7;
				
			case 23:
				return 16;
				
			case 24:
				return 30;
				
			case 26:
				return 32;
				
			case 31:
				return 17;
				
			case 56:
				return 18;
				
			case 71:
				return 19;
				
			case 77:
				return 31;
				
			case 78:
				return 20;
				
			case 79:
				return 21;
				
			case 82:
				return 22;
				
			case 85:
				return 23;
				
			case 87:
				return 24;
				
			case 88:
				return 25;
				
			case 89:
				return 26;
				
			case 96:
				return 28;
				
			case 97:
				return 29;
				
			case 99:
				return 27;
				
			case 103:
				return 34;
				
			case 104:
				return 33;
				
			case 113:
				return 35;
				
			case 115:
				return 36;
				
			case 117:
				return 37;
				
			case 118:
				return 38;
				
			case 119:
				return 39;
				
			case 120:
				return 40;
				
			case 121:
				return 41;
				
			case 122:
				return 42;
				
			case 123:
				return 43;
				
			case 124:
				return 44;
				
			case 125:
				return 45;
				
			case 126:
				return 46;
				
			case 127:
				return 47;
				
			case 128:
				return 48;
				
			case 129:
				return 49;
				
			case 130:
				return 50;
				
			default:return -1;
		}
	}
	
	public static int convert2ResLibJobType(int jobType)
	{
		// This project's job codes go back to resource-library codes, and unknown codes give -1.
		switch(jobType)
		{
			case 0:
				return 5;
				
			case 1:
				return 1;
				
			case 2:
				return 3;
				
			case 3:
				return 2;
				
			case 4:
				return 7;
				
			case 5:
				return 15;
				
			case 6:
				return 12;
				
			case 7:
				return 21;
				
			case 8:
				return 0;
				
			case 12:
				return 16;
				
			case 16:
				return 23;
				
			case 18:
				return 56;
				
			case 20:
				return 78;
				
			case 23:
				return 85;
				
			case 24:
				return 87;
				
			case 25:
				return 88;
				
			case 26:
				return 89;
				
			case 36:
				return 115;
				
			case 37:
				return 117;
				
			case 38:
				return 118;
				
			case 39:
				return 119;
				
			case 40:
				return 120;
				
			case 41:
				return 121;
				
			case 42:
				return 122;
				
			case 43:
				return 123;
				
			case 44:
				return 124;
				
			case 45:
				return 125;
				
			case 46:
				return 126;
				
			case 47:
				return 127;
				
			case 48:
				return 128;
				
			case 49:
				return 129;
				
			default:return -1;
		}
	}
	
	/**
	 * Draws the icon at its own size into an ABGR buffer, then returns a smoothly scaled view of
	 * it. The returned Image is produced by getScaledInstance, not as a new BufferedImage.
	 */
	public static Image scaleImageIcon(ImageIcon srcImg,int width, int height) 
	{
		Graphics2D g2d = null;
		
		BufferedImage bufferedImage = new BufferedImage(srcImg.getIconWidth(),srcImg.getIconHeight(),BufferedImage.TYPE_4BYTE_ABGR);
        g2d = bufferedImage.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        g2d.drawImage(srcImg.getImage(), 0, 0, srcImg.getImageObserver());
        return bufferedImage.getScaledInstance(width,height,BufferedImage.SCALE_SMOOTH);
	}
	
	/**
	 * True only when the first character is an ASCII letter A-Z or a-z; accented letters and empty
	 * text give false.
	 */
	public static boolean isValidStartWithLetter(String str)
	{
		if(ResString.isNull(str))
			return false;
		
		int i=(int)str.charAt(0);
		if((65<=i && i<=90) || (97<=i && i<=122))
		{
			if(!Character.isLetter(str.charAt(0)))
				return false;
			return true;
		}
		return false;
	}
	
	/**
	 * Same output as ipv4ToString.
	 */
	public static String toIPString(int ip)
	{
		return ((ip>>24)&0x0FF)+"."+((ip>>16)&0x0FF)+"."+((ip>>8)&0x0FF)+"."+
		((ip>>0)&0x0FF);
	}
	
	/**
	 * Shifts an all-ones 64-bit value right by prefix and inverts it, so the low 32 bits hold
	 * prefix leading ones. Example: 24 gives 0xFFFFFF00, 0 gives 0 and 32 gives 0xFFFFFFFF.
	 */
	public static int prefix2mask(byte prefix)
	{
		long l=0xFFFFFFFFL;
		
		l=l>>prefix;
		l=~l;
		return (int)l;
	}
	
	/**
	 * Maps stop-reason codes 1..21 to localized text; any other code gives an empty string.
	 */
	public static String getDataConnStopReason(int nStopReason)
	{
		switch(nStopReason)
		{
			case 1:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_UNKOWN");
				
			case 2:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_NO_RUN");
			
			case 3:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_RECOVERING");
				
			case 4:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_AS_TGT_RUN");
				
			case 5:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_NET");
				
			case 6:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_MOUNT_CHANGE");
				
			case 7:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_DUPLICATE_MOUNT");
			
			case 8:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_MOUNT_POINT_STOP");
				
			case 9:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_SRC_SPACE");
			
			case 10:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_TGT_SPACE");
				
			case 11:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_RESOURCES");
				
			case 12:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_MOUNT");
			
			case 13:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_BY_HA");
				
			case 14:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_AS_STANDBY");
				
			case 15:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_BRING_OUT");
			
			case 16:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_OFFLINE");
				
			case 17:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_LIC");
				
			case 18:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_DATACHANGE");
				
			case 19:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_RECONNECT");
				
			case 20:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_TGT");
				
			case 21:
				return GuiLanguageTools.getResource("TXT_DATA_CONN_STOP_REASON_RULES_NOT_SAME");
				
			default:return "";
		}
	}
	
	public static String getLanguageResByKey(String key)
	{
		return GuiLanguageTools.getResource(key);
	}
}
