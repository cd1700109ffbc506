/*
 * Keeps per-log-class settings in three parallel vectors: each lowList word packs priority (bits
 * 24-31), a has-string bit (bit 23), a class id (bits 17-22) and four send flags (bits 0-3); each
 * highList word packs a log type (bits 29-31), a 20-bit string offset (bits 9-28) and four default
 * flags (bits 0-3); udfStrList holds the matching user strings. readObject parses an 8-byte
 * header, count low words, count high words, then null-terminated UTF-16 strings for entries whose
 * has-string bit is set, and writeObject emits the same shape. After changing strings, reset must
 * run before writeObject so the bits, offsets and dataLen agree with the strings.
 */
package valteVik;

import java.io.IOException;
import java.util.Vector;

import drameFen.DrameFenTools;

import telraNix.LvString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllMsgLogConf extends RseAbstractStruct implements Cloneable
{
	private static final int CLASSIFY_COUNT = 64;

	public static final int EDLL_MSG_LOG_USER_DEF_MAX_LEN = 1023;

	public static final int EDLL_MSG_LOG_MIN_PRIORITY = 0;
	public static final int EDLL_MSG_LOG_MAX_PRIORITY = 255;

	public static final int EDLL_MSG_LOG_TYPE_INVALID = 0;
	public static final int EDLL_MSG_LOG_TYPE_INFO = 1;
	public static final int EDLL_MSG_LOG_TYPE_WARNING = 2;
	public static final int EDLL_MSG_LOG_TYPE_ERROR = 3;
	public static final int EDLL_MSG_LOG_TYPE_DEBUG = 4;

	//mask for flags
	public static final int EDLL_MSG_LOG_FLAG_NONE = 0;
	public static final int EDLL_MSG_LOG_FLAG_MAIL = 0x1;		//1<<0
	public static final int EDLL_MSG_LOG_FLAG_SMS = 0x2;		//1<<1
	public static final int EDLL_MSG_LOG_FLAG_SNMP = 0x4;		//1<<2
	public static final int EDLL_MSG_LOG_FLAG_UMS = 0x8;		//1<<3
	//mask for offset
	public static final int INVALIDATE_OFFSET = -1;

	/**
	 * The high words must be read before the string loop, because getOffset consults them and the
	 * has-string bit decides which entries own a string.
	 */
	public void readObject(RseInputStream is) throws IOException
	{
		// The header is three unsigned shorts plus two pad bytes, eight bytes in all.
		count = is.readUnsignedShort();
		base = is.readUnsignedShort();
		dataLen = is.readUnsignedShort();
		is.skipBytes(2);

		// Clearing first lets an instance be read again without appending, and seeding udfStrList
		// with "" gives every index a slot for the later set call.
		lowList.clear();
		highList.clear();
		udfStrList.clear();
		//日志分类
		for (int i = 0; i < count; i++)
		{
			lowList.add(Integer.valueOf(is.readInt()));
			udfStrList.add("");
		}
		//日志类型
		for (int i = 0; i < count; i++)
			highList.add(Integer.valueOf(is.readInt()));

		// len counts string bytes consumed: 2 per char, 2 for the terminator, plus what
		// readRedundancyData returns; strings are read in index order, not by seeking to their
		// offsets.
		int len = 0;
		//用户自定义字符串
		if (dataLen > 0)
		{
			for (int i = 0; i < count; i++)
			{
				if (getOffset(i) == INVALIDATE_OFFSET)
					continue;
				char ch;
				StringBuilder str = new StringBuilder("");
				while ((ch = is.readChar()) != 0)
				{
					str.append(ch);
					len += 2;
				}
				len += 2;
				//剔除冗余数据
				len += is.readRedundancyData(len);
				udfStrList.set(i, str.toString());
			}
		}
		// With dataLen 0 the loop is skipped and len stays 0, so the check passes; any other
		// mismatch throws.
		if (len != dataLen)
			throw new IOException("data length not match: " + dataLen + " != " + len);
	}

	/**
	 * Writes the stored dataLen and the has-string bits as they are, so they only describe the
	 * strings correctly after reset has run.
	 */
	@Override
	public void writeObject(RseOutputStream os) throws IOException
	{
		os.writeShort(count);
		os.writeShort(base);
		os.writeShort(dataLen);
		os.writePadBytes(2);

		for (int i = 0; i < count; i++)
			os.writeInt(lowList.get(i).intValue());
		for (int i = 0; i < count; i++)
			os.writeInt(highList.get(i).intValue());
		for (int i = 0; i < count; i++)
		{
			if (hasOffset(i))
				os.writeUnicodeString(udfStrList.get(i));
		}

	}

	//计算偏移值
	public void reset()
	{
		// Each non-empty string gets the has-string bit and the running byte offset, taking
		// (length+1)*2 bytes rounded up to a multiple of 4: "ab" takes 6, padded to 8, so the next
		// string starts at 8; "abc" takes exactly 8. Empty strings clear the bit and add nothing,
		// and dataLen becomes the total.
		String udfStr = null;
		int offset = 0;
		int strSize;
		for (int i = 0; i < count; i++)
		{
			udfStr = udfStrList.get(i);
			if (udfStr.length() > 0)
			{
				setHasOffset(i, true);
				setOffset(i, offset);
				strSize = (udfStr.length() + 1) * 2;
				offset += strSize;
				if (strSize % 4 != 0)
					offset += 4 - strSize % 4;				// DWORD ALIGN
			}
			else
				setHasOffset(i, false);
		}
		dataLen = offset;
	}

	public int getCount()
	{
		return count;
	}

	public int getBase()
	{
		return base;
	}

	/**
	 * The class id is masked to six bits, 0 to 63, and becomes a resource key such as "LOGCLASS_5"
	 * looked up through DrameFenTools.
	 */
	public String getClassifyName(int index)
	{
		int keyNum = lowList.get(index).intValue() >>> 17 & 0x3f;
		if (keyNum > CLASSIFY_COUNT)
			return null;
		String str = "LOGCLASS_" + keyNum;
		return DrameFenTools.getResource(str);
	}
	
	public int getClassId(int index){
		return lowList.get(index).intValue()>>> 17 & 0x3f;
	}
	public int getPriority(int index)
	{
		return lowList.get(index).intValue() >>> 24 & 0xff;
	}

	public int getClassifyId(int index)
	{
		return lowList.get(index).intValue() >>> 17 & 0x3f;
	}

	/**
	 * t << 8 >>> 8 zeroes the top byte, then priority 5 fills it as 0x05000000; bits of priority
	 * above 255 are shifted out.
	 */
	public void setPriority(int index, int priority)
	{
		int t = lowList.get(index).intValue();
		t = t << 8 >>> 8;				//clear priority
		t |= (priority << 24);			//fill priority
		lowList.set(index, t);
	}

	public boolean hasOffset(int index)
	{
		return (lowList.get(index).intValue() & 0x800000) != 0;
	}

	/**
	 * 0xff7fffff is all ones except bit 23, so clearing touches no other field.
	 */
	public void setHasOffset(int index, boolean hasOffset)
	{
		int t = lowList.get(index).intValue();
		if (hasOffset)
			t |= 0x800000;
		else
			t &= 0xff7fffff;
		lowList.set(index, t);
	}

	public int getFlags(int index)
	{
		return lowList.get(index).intValue() & 0xf;
	}

	/**
	 * The shifts zero bits 0-3 only; flag is OR-ed in unmasked, so callers pass 0 to 15 or bits
	 * above 3 spill into the class id.
	 */
	public void setFlags(int index, int flag)
	{
		int t = lowList.get(index).intValue();
		t = t >>> 4 << 4;				//clear flags
		t |= flag;						//fill flags
		lowList.set(index, t);
	}

	/**
	 * Each send test and setter works on one flag bit matching the EDLL_MSG_LOG_FLAG values;
	 * clearing ANDs with that bit's complement.
	 */
	public boolean isSendMail(int index)
	{
		return (getFlags(index) & 0x1) == 1;
	}

	public void setSendMail(int index, boolean b)
	{
		if (b)
			setFlags(index, getFlags(index) | 0x1);
		else
			setFlags(index, getFlags(index) & 0xfffffffe);
	}

	public boolean isSendSMS(int index)
	{
		return (getFlags(index) & 0x2) == 2;
	}

	public void setSendSMS(int index, boolean b)
	{
		if (b)
			setFlags(index, getFlags(index) | 0x2);
		else
			setFlags(index, getFlags(index) & 0xfffffffd);
	}

	public boolean isSendSNMP(int index)
	{
		return (getFlags(index) & 0x4) == 4;
	}

	public boolean isSendUMS(int index)
	{
		return (getFlags(index) & 0x8) == 8;
	}

	public void setSendSNMP(int index, boolean b)
	{
		if (b)
			setFlags(index, getFlags(index) | 0x4);
		else
			setFlags(index, getFlags(index) & 0xfffffffb);
	}

	public void setSendUMS(int index, boolean b)
	{
		if (b)
			setFlags(index, getFlags(index) | 0x8);
		else
			setFlags(index, getFlags(index) & 0xfffffff7);
	}

	public int getLogType(int index)
	{
		return highList.get(index).intValue() >>> 29 & 0x7;
	}

	/**
	 * Returns the offset only when bit 23 of the low word is set, otherwise -1, which readObject
	 * uses to skip entries.
	 */
	public int getOffset(int index)
	{
		if (hasOffset(index))
			return highList.get(index).intValue() >>> 9 & 0xfffff;
		else
			return INVALIDATE_OFFSET;
	}

	/**
	 * 0xe00001ff keeps bits 29-31 and 0-8; offset is cut to 20 bits, so values from 1,048,576 up
	 * wrap.
	 */
	private void setOffset(int index, int offset)
	{
		int t = highList.get(index).intValue();
		t &= 0xe00001ff;			//clear offset
		t |= (offset & 0xfffff) << 9;
		highList.set(index, t);
	}

	public int getDefaultFlags(int index)
	{
		return highList.get(index).intValue() & 0xf;
	}

	/**
	 * Copies the four default flag bits from the high word into the live flag bits of the low
	 * word.
	 */
	public void setDefaults(int index)
	{
		setFlags(index, getDefaultFlags(index));
	}

	public void setDefaults()
	{
		for (int i = 0; i < count; i++)
			setDefaults(i);
	}

	public String getUserdefinedString(int index)
	{
		return udfStrList.get(index);
	}

	public void setUserdefinedString(int index, String str)
	{
		udfStrList.set(index, str);
	}

	/**
	 * Eight header bytes, 8 per entry and the string area: count 10 with dataLen 16 gives 80+8+16
	 * = 104.
	 */
	public int sizeof() {
		return count * 8 + 8 + dataLen;
	}

	/**
	 * The new vectors hold the same Integer and String elements, which are immutable, so later
	 * edits here do not reach the copy.
	 */
	@Override
	public ValteVikEventDllMsgLogConf clone()
	{
		ValteVikEventDllMsgLogConf obj = new ValteVikEventDllMsgLogConf();
		obj.base = base;
		obj.count = count;
		obj.dataLen = dataLen;

		obj.lowList.clear();
		obj.highList.clear();
		obj.udfStrList.clear();
		for (int i = 0; i < count; i++)
		{
			obj.lowList.add(lowList.get(i));
			obj.highList.add(highList.get(i));
			obj.udfStrList.add(udfStrList.get(i));
		}

		return obj;
	}

	/**
	 * Compares base, count and each entry's three values; dataLen is not compared.
	 */
	@Override
	public boolean equals(Object obj) {

		if (!(obj instanceof ValteVikEventDllMsgLogConf))
			return false;

		ValteVikEventDllMsgLogConf logConf = (ValteVikEventDllMsgLogConf)obj;
		if (this.base != logConf.base || this.count != logConf.count)
			return false;

		for (int i = 0; i < this. count; i++)
		{
			if (!lowList.get(i).equals(logConf.lowList.get(i)) || !highList.get(i).equals(logConf.highList.get(i)) ||
					!LvString.isEqual(udfStrList.get(i), logConf.udfStrList.get(i)))
				return false;
		}

		return true;
	}

	/**
	 * Keeps the caller's vectors themselves, so later changes to them show here; highList and
	 * udfStrList need at least lowList.size() elements for reset.
	 */
	public void setVaulesFromWeb(int baseID, Vector<Integer> lowList, Vector<Integer> highList, Vector<String> udfStrList) 
	{
		this.base = baseID;
		this.lowList = lowList;
		this.highList = highList;
		this.udfStrList = udfStrList;
		count = lowList.size();		//get ID count from web data
		reset();	//recompute some fields
	}

	public int getLogLowFlag(int index)
	{
		return lowList.get(index);
	}

	public int getLogHighFlag(int index)
	{
		return highList.get(index);
	}

	private int count;
	private int base;
	private int dataLen;
	/**
	 * The three vectors stay parallel: index i in each describes the same log class, for i below
	 * count.
	 */
	private Vector<Integer> lowList = new Vector<Integer>();
	private Vector<Integer> highList = new Vector<Integer>();
	private Vector<String> udfStrList = new Vector<String>();

}
