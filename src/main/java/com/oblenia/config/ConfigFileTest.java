/*
 * Manual driver: main resolves test.conf in the class-path root and runs testWriteFile, which
 * opens, flushes and closes an output without writing, leaving an empty file. testReadFile reads a
 * Group node's attributes.
 */
package com.oblenia.config;

import java.io.IOException;
import java.net.URL;

public class ConfigFileTest
{
	private static final URL baseUrl = ConfigFileTest.class.getClassLoader().getResource("");

	public static void main(String[] argv)
    {
        String path = ConfigFileTest.baseUrl.getPath() + "/test.conf";
        ConfigFileTest.testWriteFile(path);
    }

    public static void testReadFile(String path)
    {
		try
		{
			ConfigFileInput cfi = ConfigFileStreamFactory.getFileInput(path);
			cfi.readObjectNodeBegin("Group");

			// Reads follow file order; a missing or out-of-order attribute prints the given
			// default.
			System.out.println(cfi.readAttribute("actHostId", "null"));
			System.out.println(cfi.readAttribute("stdHostId", "null"));
			System.out.println(cfi.readAttribute("align", 0));

			cfi.readObjectNodeEnd("Group");
			cfi.close();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
    }

	public static void testWriteFile(String path)
	{
		try
		{
			ConfigFileOutput cfo = ConfigFileStreamFactory.getFileOutput(path);

			cfo.flush();
			cfo.close();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
	}
}
