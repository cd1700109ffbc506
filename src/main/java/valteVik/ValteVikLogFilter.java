/*
 * Holds the conditions of one log query and turns them into a request record and a readable
 * summary. mBitmap records which conditions are set: each setter stores its value and ORs in its
 * bit, and setTimeInvalid clears the time bit. writeObject sends every field in a fixed order
 * whether or not its bit is set, and readObject reads nothing. The time range is kept twice, as
 * seconds for sending and as strings for display, and both setEnquireTime overloads keep the two
 * in step. getDescription reads the same fields, plus device log info and a resource table, to
 * build the summary.
 */
package valteVik;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JCheckBox;

import torvoLin.TorvoLin;

import drameFen.DrameFenTools;

import daltaRix.LvConst;
import daltaRix.DaltaRix;

import telraNix.LvTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * 日志统计，日志统计条件
 */
public class ValteVikLogFilter extends RseAbstractStruct implements Cloneable {

	// 其中每一比特都表示条件已经设置的位图
	public static final int LOG_VIEW_BITMAP_TIME = 1; // 时间条件已经设置
	public static final int LOG_VIEW_BITMAP_TYPE = 2; // 类型条件已经设置
	public static final int LOg_VIEW_BITMAP_SOURCE = 4; // 来源条件已经设置
	public static final int LOG_VIEW_BITMAP_ID = 8; // ID型条件已经设置
	public static final int LOG_VIEW_BITMAP_LOGFLG = 0x10; // 日志标识条件已经设置
	// 位图标志
	private int mBitmap;
	// 统计的最小的日志产生时间, 所有大于等于此值的日志都将被统计
	private int mBeginTime;

	// 统计的最大的日志产生时间, 所有小于等于此值的日志都将被统计
	private int mEndTime;

	// 要统计的日志类型, 此类型是关键字的或值
	private short mType;
	// 要统计的日志标识
	private short mLogFlag;
	// 要统计的日志来源, 是关键字的或值
	private int mSource;

	/**
	 * Only tested for null in getDescription; the source names there come from the bits of
	 * mSource, not from these checkboxes.
	 */
	private Vector<JCheckBox> vecSource = null;

	// 要统计的日志ID
	private int mLogID;

	/**
	 * Number of logs per page, 40 by default; it is the last int written by writeObject and the
	 * last item in the description.
	 */
	private int mGetLogViewCount;

	/**
	 * Text forms of the time range, kept beside the second values; they are reset to empty when
	 * setEnquireTime(String, String) cannot parse its input.
	 */
	private String beginTime = "";
	private String endTime = "";
	private String description = "";
	private SimpleDateFormat format;

	/**
	 * Starts with only the type bit set and type 7 (bits 1, 2 and 4, which getDescription names as
	 * information, warning and error), flag 0 shown as all, and source 0xFFFF; the time bit stays
	 * clear, so the default times are sent but not marked as a condition.
	 */
	public ValteVikLogFilter()
	{
		mBitmap = LOG_VIEW_BITMAP_TYPE;
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Milliseconds are divided by 1000 and then cast, so the value is whole seconds since the
		// epoch and must fit in an int.
		mBeginTime = (int)(LvConst.DEFAULT_LOG_BEGIN_TIME.getTime() / 1000);
		mEndTime = (int)(LvConst.DEFAULT_LOG_END_TIME.getTime() / 1000);

		mType = 7;
		mLogFlag = 0;
		mSource = 0xFFFF;
		mGetLogViewCount = 40;

		// Because the zone is GMT, "1970-01-01 00:00:10" parses to 10 seconds and formatting 10
		// seconds gives that same string back.
		format.setTimeZone(TimeZone.getTimeZone("GMT-0:00"));

	}


	/**
	 * 读对象信息
	 * @param in RseInputStream
	 */
	public void readObject(RseInputStream in) throws IOException {
	}


	/**
	 * 写对象信息
	 * @param out RseOutputStream
	 */
	@Override
	public void writeObject(RseOutputStream out) throws IOException {


		// The order and widths here fix the record layout: three ints, two shorts, then three more
		// ints, 28 bytes in all.
		out.writeInt(mBitmap);
		out.writeInt(mBeginTime);
		out.writeInt(mEndTime);

		out.writeShort(mType);
		out.writeShort(mLogFlag);

		out.writeInt(mSource);
		out.writeInt(mLogID);
		out.writeInt(mGetLogViewCount);

	}

	/**
	 * 设置要查询的来源的复选框集合
	 * @param vec
	 */
	public void setSourceVec(Vector<JCheckBox> vec)
	{
		vecSource = vec;
	}





	/**
	 * 设置统计的日志产生时间，格式为 yyyy-MM-dd HH:mm:ss，解析失败时清空时间条件的值
	 * @param begin String
	 * @param end String
	 */
	public void setEnquireTime(String begin, String end)
	{
		// The bit is set before parsing, so it stays set on failure; the range then becomes 0 to
		// -1 and the description shows "--" between two empty strings.
		mBitmap = mBitmap | LOG_VIEW_BITMAP_TIME;
		try {
			// Both strings are parsed before any field changes, so if either fails the catch
			// resets all four time fields together.
			Date beginTime = format.parse(begin);
			Date endTime = format.parse(end);

			this.beginTime = begin;
			this.endTime = end;
			mBeginTime = (int)(beginTime.getTime() / 1000);
			mEndTime = (int)(endTime.getTime() / 1000);


		}
		catch (ParseException e) {
			Date d = null;
			d = null;
			// A begin of 0 above an end of -1 makes the inclusive range hold no time at all.
			mBeginTime = 0;
			mEndTime = -1;
			this.beginTime = "";
			this.endTime = "";
		}
	}

	/**
	 * Only the bit is cleared; the stored seconds and strings stay and are still written by
	 * writeObject.
	 */
	public void setTimeInvalid()
	{
		int tmp = LOG_VIEW_BITMAP_TIME;
		tmp = ~tmp;
		mBitmap = mBitmap & tmp;
	}

	public boolean isTimeValid()
	{
		if (LvTools.isContain(mBitmap, LOG_VIEW_BITMAP_TIME)) {
			return true;
		}
		return false;
	}

	/**
	 * 设置统计的日志产生时间，保留Date类型以便区分时间的小时、分、秒字段
	 * @param begin Date
	 * @param end Date
	 */
	public void setEnquireTime(Date begin, Date end)
	{
		// There is no parse step here; a null begin or end throws NullPointerException when
		// getTime is called.
		mBitmap = mBitmap | LOG_VIEW_BITMAP_TIME;
		mBeginTime = (int)(begin.getTime() / 1000);
		mEndTime = (int)(end.getTime() / 1000);
		// The shared formatter is in GMT, so the stored strings match the second values just set.
		beginTime = format.format(begin);
		endTime = format.format(end);
	}

	public Date getBeginTime()
	{
		try
		{
			// When the stored string is empty or cannot be parsed, the exception is caught and the
			// date is rebuilt from mBeginTime.
			SimpleDateFormat   format   =   new   SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
			Date   beginTime = format.parse(this.beginTime);
			return beginTime;
		}
		catch (Exception e)
		{
			// The long cast comes before the multiply, so 2,000,000,000 seconds becomes
			// 2,000,000,000,000 ms without int overflow.
			return new Date(1000 * (long)mBeginTime);
		}

	}

	public String  getEnquireBeginTime()
	{
		return beginTime;
	}

	public  Date getEndTime()
	{
		try
		{
			SimpleDateFormat   format   =   new   SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
			Date   endTime = format.parse(this.endTime);
			return endTime;
		}
		catch (Exception e)
		{
			return new Date(1000 * (long)mEndTime);
		}
	}

	public String getEnquireEndTime()
	{
		return endTime;
	}

	/**
	 * 设置日志类型条件查询的日志类型
	 * @param type int  日志类型和常量相对应
	 */
	public void setLogType(int type)
	{
		mBitmap = mBitmap | LOG_VIEW_BITMAP_TYPE;
		// The cast keeps only the low 16 bits of type.
		mType = (short) type;
	}

	public void setLogFlag(int logFlag)
	{
		mBitmap = mBitmap | LOG_VIEW_BITMAP_LOGFLG;
		mLogFlag = (short)logFlag;
	}

	public int getLogType()
	{
		return mType;
	}

	public int getLogFlag()
	{
		return mLogFlag;
	}

	public int getLogSource()
	{
		return mSource;
	}


	/**
	 * 设置来源条件
	 * @param type int  日志来源
	 * @param isSelectAllSource boolean  是否选择了全部来源
	 */
	public void setSourceType (int type, boolean isSelectAllSource)
	{
		// With all sources chosen the source bit is left clear, but mSource is still stored and
		// sent, and the description shows "all".
		if (!isSelectAllSource) {
			mBitmap = mBitmap | LOg_VIEW_BITMAP_SOURCE;
		}
		mSource = type;
	}


	/**
	 * 设置日志ID
	 * @param logID int
	 */
	public void setLogID(int logID)
	{
		mBitmap = mBitmap | LOG_VIEW_BITMAP_ID;
		mLogID = logID;
	}

	/**
	 * The count is stored as given with no range check.
	 */
	public void	setLogCountEachPage(int count)
	{
		mGetLogViewCount = count;
	}

	public int getLogCountEachPage()
	{
		return mGetLogViewCount;
	}

	/**
	 * Builds the summary from labelled sections separated by two spaces: type, source (only for
	 * devices that report sources), log flag, time range and page size. The result is also stored
	 * in the description field.
	 */
	public String getDescription(Properties resource)
	{
		description = "";

		description += TorvoLin.string_log_filtration_condition.toString();
		description +=  TorvoLin.string_type.toString();
		description += "(";
		// The flag means something has already been written, so later names get a leading comma;
		// mType 5 gives information,error.
		boolean isFirst = false;
		if (LvTools.isContain(mBitmap, LOG_VIEW_BITMAP_TYPE)) {
			// Only bits 1, 2, 4 and 8 are named, so with the type bit set and none of them in
			// mType the brackets stay empty.
			if (LvTools.isContain(mType, 1)) {
				description += TorvoLin.string_log_type_information.toString();
				isFirst = true;
			}

			if (LvTools.isContain(mType, 2)) {
				if (isFirst)
					description += ",";
				description +=  TorvoLin.string_log_type_warning.toString();
				isFirst = true;
			}


			if (LvTools.isContain(mType, 4)) {
				if (isFirst)
					description += ",";
				description +=  TorvoLin.string_log_type_error.toString();
				isFirst = true;
			}

			if (LvTools.isContain(mType, 8)) {
				if (isFirst)
					description += ",";
				description +=  TorvoLin.string_log_type_debug.toString();
				isFirst = true;
			}
		} else {
			description += TorvoLin.string_all.toString();
		}
		description += ")";

		/*
		 * 设备支持日志来源时，描述中增加来源条件
		 */
		ValteVikLogInfo logInfo = DrameFenTools.getLogInfo();
		// The source section appears only when device log info exists and bit 0 of its source
		// byte, FLAG_HAVE_LOG_SOURCE, is set.
		if (null != logInfo
				&& 0 != (logInfo.getLogSource() & 1))
		{
			description += "  ";
			description +=  TorvoLin.string_source.toString();
			description += "(";

			if (LvTools.isContain(mBitmap, LOg_VIEW_BITMAP_SOURCE)) {
				boolean isSelectSource = false;

				// Without a checkbox vector the section shows "all" even though the source bit is
				// set.
				if (vecSource != null)
				{
					// Bit 0 of mSource is dropped before decoding; mSource 7 gives (7 - 1) >> 1 =
					// 3, so bits 0 and 1 select LOGSRC_1 and LOGSRC_2.
					int source = (mSource - 1) >> 1;
					for (int i = 0; i < 32; i++) {
						if (0 != (source & (1 << i))) {
							description += DaltaRix.getResource(resource,
									"LOGSRC_" + (i + 1));
							description += ",";
						}
					}
					// Removes the trailing comma when the loop added one.
					if (description.endsWith(",")) {
						int lastcount = description.lastIndexOf(',');
						description = description.substring(0, lastcount);
					}
				} else {
					if (!isSelectSource)
						description += TorvoLin.string_all.toString();
				}
			} else {
				description += TorvoLin.string_all.toString();
			}
			description += ")";
		}

		description += "  ";
		description += TorvoLin.string_logflg.toString();
		description += "(";
		// A flag of 0 is shown as all; any other value lists one name per set bit.
		if (0 == mLogFlag)
			description += TorvoLin.string_all.toString();
		else {
			short logFlag = mLogFlag;
			// Keys here start at zero, unlike LOGSRC_; mLogFlag 5 lists LOGFLG_0 and LOGFLG_2.
			for (int i = 0; i < 16; i++)
			{
				if (0 != (logFlag & (1 << i)))
					description += (DaltaRix.getResource(resource, "LOGFLG_" + i) + ",");
				}
				// A nonzero short has at least one of its 16 bits set, so the loop always adds a
				// comma and this cut removes the last one.
				description = description.substring(0, description.lastIndexOf(','));
		}

		description += ")";

		description += "  ";
		description +=  TorvoLin.string_date_time.toString();
		description += "(";
		// The text forms of the times are shown, so after setTimeInvalid this section reads "all"
		// even though times are still stored.
		if (LvTools.isContain(mBitmap, LOG_VIEW_BITMAP_TIME)) {
			description +=  beginTime;
			description += "--";
			description +=  endTime;
		} else {
			description +=  TorvoLin.string_all.toString();
		}

		description += ")";

		description += "  ";
		description += TorvoLin.string_log_count_each_page.toString();
		// The count follows its label directly, with no separator.
		description += mGetLogViewCount;

		return description;
	}


    @Override
    public ValteVikLogFilter clone()
{
	    // If super.clone throws CloneNotSupportedException, the empty catch swallows it and null
	    // is returned.
	    ValteVikLogFilter logFilter = null;

	    try
	{
		logFilter = (ValteVikLogFilter) super.clone();
	}
	    catch (CloneNotSupportedException e)
	{
		;
	}

	    return logFilter;
}
}
