/*
 * A plain text field for IPv6 addresses with input methods disabled, which checks and converts its
 * text to 16 bytes through RoseTools.str2ip6.
 */
package com.oblenia.swing;

import com.oblenia.util.RoseTools;

import javax.swing.JTextField;

/**
 * IPV6 地址输入框.<br>
 * 
 * @see		IPEditor	传统IPV4地址输入框
 */
public class IPv6Editor extends JTextField
{
	private static final long serialVersionUID = 1L;

	public IPv6Editor()
	{
		super();
		this.enableInputMethods(false);
	}

	public boolean isValidIPAddress()
	{
		String ipAddr = getText();
		// Any nonzero result from str2ip6 counts as invalid.
		if(RoseTools.str2ip6(ipAddr, new byte[16]) != 0)
			return false;
		return true;
	}
	
	public byte[] getIPBytes()
	{
		byte[] b = new byte[16];
		// The bytes are returned even when parsing fails.
		RoseTools.str2ip6(getText(), b);
		return b;
	}
}
