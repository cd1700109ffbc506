/*
 * Reads one page of logs: view index, log count and page number, one ignored int and four reserved
 * bytes (a 20-byte header), then as many log records as the count says, each added to mLogList.
 * Nothing is written. saveLogMsgIntoFile passes each log in turn to its own file writer.
 */
package valteVik;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * 日志（日志索引，日志页数）等相关信息
 */

public class ValteVikLogViewPage extends RseAbstractStruct {

	private int mViewIndex;
	private int mLogCount;
	private int mPageNumber;

	private Vector<ValteVikLog> mLogList = new Vector<ValteVikLog>();

	public void readObject(RseInputStream in) throws IOException
	{

		mViewIndex = in.readInt();
		mLogCount = in.readInt();
		mPageNumber = in.readInt();
		// This int is read only to move past it.
		in.readInt();

		// 保留字段
		in.skipBytes(4);

		ValteVikLog mLog = null;
		// The count from the stream drives the loop, so a negative count reads no logs; the list
		// is never cleared, so a second readObject adds to the logs already held.
		for (int i = 0; i < mLogCount; i++)		{
			mLog = new ValteVikLog();
			mLog.readObject(in);
			mLogList.add(mLog);
		}
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException	{

	}

	public void setViewIndex(int viewIndex)	{
		mViewIndex = viewIndex;
	}

	public int getViewIndex()	{
		return mViewIndex;
	}

	public int getLogCount() {
		return mLogCount;
	}

	public int getPageNumber() {
		return mPageNumber;
	}

	/**
	 * The internal vector is returned itself, so changes made by the caller change this page.
	 */
	public Vector<ValteVikLog> getLogList() {
		return mLogList;
	}

	  /**
	   * 把日志信息保存到文件中
	   * @param fw FileWriter
	   * @param resource Properties
	   * @param isHasSource boolean
	   * @throws IOException
	   */
	  public void saveLogMsgIntoFile(FileWriter fw,Properties resource,boolean isHasSource )throws IOException
	  {
		// With a null writer nothing is written and no exception is thrown.
		if(fw!=null)
		{

			for(int i = 0; i < mLogList.size(); i++)
			{
				mLogList.get(i).saveLogMsgIntoFile(fw, resource, isHasSource);
			}
		}

	  }


}
