/*
 * Hands out the StructScriptAccounts object returned by its getInstance method.
 */
package factory;

import struct.StructScriptAccounts;

public class StructFactory 
{
	public static StructScriptAccounts createScriptAccounts()
	{
		return StructScriptAccounts.getInstance();
	}
}
