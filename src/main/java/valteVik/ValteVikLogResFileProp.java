/*
 * Reads the per-language log resource file sizes sent by the device. The first three ints are
 * always read; the Spanish and Hong Kong Chinese sizes are read only when at least four bytes
 * remain, and otherwise keep their default of 0. Nothing is written. KR shares index 2 with JP, so
 * getKrFileSize and getJpFileSize return the same value.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * 设备返回的所支持语言的日志资源文件大小
 */

public class ValteVikLogResFileProp extends RseAbstractStruct
{
	/**
	 * The array length; it must cover indexes 0 through 4 used below.
	 */
	public final static int LOG_PROP_FILE_CNT = 5;
	//英文文件
	public final static int LOG_PROP_FILE_EN = 0;
    public final static int LOG_PROP_FILE_CN = 1;
    public final static int LOG_PROP_FILE_JP = 2;
    /**
     * Korean uses the same slot as Japanese, not a slot of its own.
     */
    public final static int LOG_PROP_FILE_KR = LOG_PROP_FILE_JP;
    public final static int LOG_PROP_FILE_ES = 3;
    public final static int LOG_PROP_FILE_CN_HK = 4;

    //每个文件的大小
	private int[] logFileSize = new int[LOG_PROP_FILE_CNT];

	/**
     * 读对象信息
     * @param in RseInputStream
     */
	public void readObject(RseInputStream in) throws IOException
	{
		logFileSize[LOG_PROP_FILE_EN] = in.readInt();
        logFileSize[LOG_PROP_FILE_CN] = in.readInt();
        logFileSize[LOG_PROP_FILE_JP] = in.readInt();


        // A record that ends after three sizes leaves this slot and the next at 0.
        if(in.available() >= 4)
        {
        	logFileSize[LOG_PROP_FILE_ES] = in.readInt();
        }

        if(in.available() >= 4)
        {
        	logFileSize[LOG_PROP_FILE_CN_HK] = in.readInt();
        }
	}

	/**
	 * 写对象信息
	 * @param out RseOutputStream
	 */
	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
	}

	public int getEnFileSize()
	{
		return logFileSize[LOG_PROP_FILE_EN];
	}

	public int getCnFileSize()
	{
		return logFileSize[LOG_PROP_FILE_CN];
	}

	public int getJpFileSize()
	{
		return logFileSize[LOG_PROP_FILE_JP];
	}

	public int getKrFileSize()
	{
		return logFileSize[LOG_PROP_FILE_KR];
	}

	public int getEsFileSize()
	{
		return logFileSize[LOG_PROP_FILE_ES];
	}

	public int getCNHKFileSize()
	{
		return logFileSize[LOG_PROP_FILE_CN_HK];
	}

}
