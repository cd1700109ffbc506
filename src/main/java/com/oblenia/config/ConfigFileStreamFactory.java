/*
 * Builds the reader and writer implementations, defaulting to UTF-8 when no charset is named, and
 * wraps a ConfigFileObject in a named node for reading and writing. The read helper opens the
 * node, lets the object read its own attributes from the same stream, then requires the closing
 * node. The write helper emits the same three steps in that order.
 */
package com.oblenia.config;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

// ConfigFileInput & ConfigFileOutput 实例工厂
public final class ConfigFileStreamFactory
{
	/**
	 * Only static members; no instances.
	 */
	private ConfigFileStreamFactory()
	{
	}

	public static ConfigFileInput getFileInput( String fileName)
            throws FileNotFoundException, UnsupportedEncodingException
	{
		return ConfigFileStreamFactory.getFileInput(fileName, ConfigFileConst.DEF_RW_STREAM_CHARSET);
	}

	public static ConfigFileInput getFileInput( String fileName, String charset)
            throws FileNotFoundException, UnsupportedEncodingException
	{
		return new ConfigFileInputImpl(fileName, charset);
	}

	public static ConfigFileInput getFileInput( InputStream in)
            throws FileNotFoundException, UnsupportedEncodingException
	{
		return ConfigFileStreamFactory.getFileInput(in, ConfigFileConst.DEF_RW_STREAM_CHARSET);
	}

	public static ConfigFileInput getFileInput( InputStream in, String charset)
            throws FileNotFoundException, UnsupportedEncodingException
    {
        return new ConfigFileInputImpl(in, charset);
    }

	public static ConfigFileOutput getFileOutput( String fileName)
            throws FileNotFoundException, UnsupportedEncodingException
	{
		return ConfigFileStreamFactory.getFileOutput(fileName, ConfigFileConst.DEF_RW_STREAM_CHARSET);
	}

	public static ConfigFileOutput getFileOutput( String fileName, String charset)
            throws FileNotFoundException, UnsupportedEncodingException
	{
		return new ConfigFileOutputImpl(fileName, charset);
	}

	public static ConfigFileOutput getFileOutput( OutputStream out)
            throws FileNotFoundException, UnsupportedEncodingException
	{
		return ConfigFileStreamFactory.getFileOutput(out, ConfigFileConst.DEF_RW_STREAM_CHARSET);
	}

	public static ConfigFileOutput getFileOutput( OutputStream out, String charset)
            throws FileNotFoundException, UnsupportedEncodingException
    {
        return new ConfigFileOutputImpl(out, charset);
    }

	// 读取一个配置文件对象
	public static int readConfigFileObject( ConfigFileInput in, String node, ConfigFileObject obj) throws IOException
	{
		// The opening node must be the pending or next line; otherwise ERR_OBJ_NOT_EXIST is
		// returned and that line stays pending.
		int ret = in.readObjectNodeBegin(node) ? ConfigFileErrorNo.ERR_SUCCESS : ConfigFileErrorNo.ERR_OBJ_NOT_EXIST;
                if (ConfigFileErrorNo.ERR_SUCCESS == ret)
				{
                    ret = obj.readObject(in);
                    // The closing node is sought only after success or ERR_OBJ_NOT_EXIST; any
                    // other code from readObject is returned with the stream left inside the node.
                    // Seeking [/node] discards unread attributes. For example, if readObject
                    // returns 501 and [/node] is found, 501 is returned, while a missing closing
                    // node gives 500.
                    if (( ConfigFileErrorNo.ERR_SUCCESS == ret || ConfigFileErrorNo.ERR_OBJ_NOT_EXIST == ret )
						&& !in.readObjectNodeEnd(node))
                    {
                        ret = ConfigFileErrorNo.ERR_FILE_FORMAT;
                    }
                }

				return ret;
			}

	// 写入一个配置文件对象
	public static void writeConfigFileObject( ConfigFileOutput out, String node, ConfigFileObject obj) throws IOException
    {
        // A null object writes no node at all, so reading it back yields ERR_OBJ_NOT_EXIST.
        if (null == obj)
		{
            return;
        }

        out.writeObjectNodeBegin(node);
        obj.writeObject(out);
        out.writeObjectNodeEnd(node);
    }

}
