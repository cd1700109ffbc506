package extend.lvThread;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JTable;

import pelveRio.PelveRioDoAsyncExport;

import valteVik.ValteVikLogViewPage;

import daltaRix.DaltaRix;

import query.InterfaceQueryLog;

/**
 * Writes every page of a log view into a text file, one page request at a time, and reports each
 * finished page to the progress dialog. The first line holds the table's column titles.
 */
public class ThreadExport extends Thread
{
	/** 进度对话框 */
	private PelveRioDoAsyncExport dlgExport = null;
	/** 日志是否带有来源列 */
	private boolean isHasSource = false;
	/** 日志信息表格 */
	private JTable table = null;
	/** 日志查询接口 */
	private InterfaceQueryLog query = null;
	/** 日志视图索引 */
	private int viewIndex = -1;
	/** 导出文件路径 */
	private String filePath = null;
	/** 日志资源 */
	private Properties resource = null;
	/** 表头行 */
	private String header = null;
	/** 总页数 */
	private int totalPage = 0;
	/** 是否停止导出 */
	private volatile boolean isStop = false;

	public ThreadExport(PelveRioDoAsyncExport dlgExport, boolean isHasSource, JTable table)
	{
		this.dlgExport = dlgExport;
		this.isHasSource = isHasSource;
		this.table = table;
	}

	/**
	 * Called on the event thread before start, so the column titles are read there rather than
	 * from the export thread.
	 */
	public void initliaze(InterfaceQueryLog query, int viewIndex, String filePath, Properties resource)
	{
		this.query = query;
		this.viewIndex = viewIndex;
		this.filePath = filePath;
		this.resource = resource;

		if (table != null && table.getColumnCount() > 0)
		{
			StringBuilder buff = new StringBuilder();
			for (int i = 0; i < table.getColumnCount(); i++)
			{
				if (i > 0)
					buff.append(" | ");
				buff.append(table.getColumnName(i));
			}
			header = buff.toString();
		}
	}

	public void setTotalPage(int totalPage)
	{
		this.totalPage = totalPage;
	}

	/**
	 * The page being written is finished first; the thread stops before the next one.
	 */
	public void stopExport()
	{
		isStop = true;
	}

	@Override
	public void run()
	{
		boolean isSucceed = true;
		// Query failures are reported once by the progress dialog instead of one dialog per page.
		boolean oldBackgroundUse = DaltaRix.bBackgroundUse;
		DaltaRix.bBackgroundUse = true;
		FileWriter fw = null;
		try
		{
			fw = new FileWriter(filePath, false);
			if (header != null)
				fw.write(header + System.getProperty("line.separator"));

			for (int pageNo = 1; pageNo <= totalPage && !isStop; pageNo++)
			{
				ValteVikLogViewPage logViewPage = DaltaRix.gotoPage(query, viewIndex, 5, pageNo);
				if (logViewPage == null)
				{
					isSucceed = false;
					break;
				}
				logViewPage.saveLogMsgIntoFile(fw, resource, isHasSource);
				dlgExport.setProgress(pageNo);
			}
		}
		catch (IOException e)
		{
			isSucceed = false;
		}
		finally
		{
			if (fw != null)
			{
				try
				{
					fw.close();
				}
				catch (IOException e)
				{
					isSucceed = false;
				}
			}
			DaltaRix.bBackgroundUse = oldBackgroundUse;
		}
		dlgExport.exportFinished(isSucceed);
	}
}
