/*
 * Holds one mail schedule record and converts it to and from a fixed 48-byte binary layout through
 * RseInputStream and RseOutputStream. readObject and writeObject must visit the fields in the same
 * order, with the same pad widths, or a record written by one will not read back through the
 * other. clone copies every field into a new instance, and compareAndFlag compares the schedule
 * fields of two instances one by one. The getters and setters read and write the private fields
 * directly and check no ranges.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllMailScheduleTask extends RseAbstractStruct
{

    /**
     * Schedule type codes 1 to 4, declared as byte; they are public and not final, so any code can
     * reassign them.
     */
    public static byte CLIENT_SCHEDULE_TYPE_DAY         	= 1;
    public static byte CLIENT_SCHEDULE_TYPE_WEEK        	= 2;
    public static byte CLIENT_SCHEDULE_TYPE_MONTH_DAY  		= 3;
    public static byte CLIENT_SCHEDULE_TYPE_MONTH_WEEK  	= 4;

    /**
     * Each weekday flag is a distinct power of two from 1 for Sunday to 64 for Saturday, so flags
     * can be OR-ed into one mask; for example MON|WED|FRI = 2+8+32 = 42, and all seven together
     * give 127, which fits in seven bits of a short.
     */
    public static int CLIENT_SCHEDULE_WEEK_SUN  			= 1;
    public static int CLIENT_SCHEDULE_WEEK_MON  			= 2;
    public static int CLIENT_SCHEDULE_WEEK_TUE  			= 4;
    public static int CLIENT_SCHEDULE_WEEK_WED  			= 8;
    public static int CLIENT_SCHEDULE_WEEK_THU  			= 16;
    public static int CLIENT_SCHEDULE_WEEK_FRI  			= 32;
    public static int CLIENT_SCHEDULE_WEEK_SAT  			= 64;

    /**
     * Reads fields in wire order; the padding skips keep later fields on four-byte boundaries:
     * enabled plus 3 pad bytes take 4, the date takes 4, the time plus 1 pad byte takes 4, four
     * ints take 16, two bytes plus 2 pad bytes take 4, and eight shorts take 16, for 48 bytes in
     * all.
     */
    public void readObject(RseInputStream in) throws IOException
    {
        bEnabled                    = in.readByte();
        // Skipping three bytes makes beginYear start at offset 4 instead of 1.
        in.skipBytes(3);

        beginYear                   = in.readShort();
        beginMonth                  = in.readByte();
        beginDay                    = in.readByte();

        startHours                  = in.readByte();
        startMinutes                = in.readByte();
        startSeconds                = in.readByte();
        // The single pad byte moves repeateMunits from offset 11 to offset 12, a multiple of four.
        in.skipBytes(1);

        repeateMunits               = in.readInt();
        repeateExpiration           = in.readInt();
        repeatEndType               = in.readInt();

        taskTimeWindow              = in.readInt();

        taskTimeWindowType          = in.readByte();
        manualTaskAcceptTTWControl  = in.readByte();
        // These two pad bytes put the first short, startType, at offset 32, and the last short
        // ends at byte 48.
        in.skipBytes(2);

        startType                   = in.readShort();
        dayInterval                 = in.readShort();
        weekInterval                = in.readShort();
        weekBitmap                  = in.readShort();
        monthBitmap                 = in.readShort();
        monthDay                    = in.readShort();
        monthWeekIndex              = in.readShort();
        monthWeekDay                = in.readShort();
    }

    /**
     * Mirrors readObject exactly; the writePadBytes counts 3, 1 and 2 must match the skipBytes
     * counts there, and any field added or moved has to change in both methods at the same
     * position.
     */
    @Override
    public void writeObject(RseOutputStream out) throws IOException
    {
        out.writeByte(bEnabled);
        out.writePadBytes(3);

        out.writeShort(beginYear);
        out.writeByte(beginMonth);
        out.writeByte(beginDay);

        out.writeByte(startHours);
        out.writeByte(startMinutes);
        out.writeByte(startSeconds);
        out.writePadBytes(1);

        out.writeInt(repeateMunits);
        out.writeInt(repeateExpiration);
        out.writeInt(repeatEndType);

        out.writeInt(taskTimeWindow);

        out.writeByte(taskTimeWindowType);
        out.writeByte(manualTaskAcceptTTWControl);
        out.writePadBytes(2);

        out.writeShort(startType);
        out.writeShort(dayInterval);
        out.writeShort(weekInterval);
        out.writeShort(weekBitmap);
        out.writeShort(monthBitmap);
        out.writeShort(monthDay);
        out.writeShort(monthWeekIndex);
        out.writeShort(monthWeekDay);
    }

    /**
     * Builds a fresh instance and copies all 21 fields; every field is a primitive, so the copy
     * shares no state with this one, but a new field must also be added here or clones will leave
     * it at its default.
     */
    @Override
    public ValteVikEventDllMailScheduleTask clone()
    {
        ValteVikEventDllMailScheduleTask obj = new ValteVikEventDllMailScheduleTask();
        obj.bEnabled                 = this.bEnabled;
        obj.beginYear                = this.beginYear;
        obj.beginMonth               = this.beginMonth;
        obj.beginDay                 = this.beginDay;
        obj.startHours               = this.startHours;
        obj.startMinutes             = this.startMinutes;
        obj.startSeconds             = this.startSeconds;
        obj.repeateMunits            = this.repeateMunits;
        obj.repeateExpiration        = this.repeateExpiration;
        obj.repeatEndType            = this.repeatEndType;
        obj.taskTimeWindow           = this.taskTimeWindow;
        obj.taskTimeWindowType       = this.taskTimeWindowType;
        obj.manualTaskAcceptTTWControl = this.manualTaskAcceptTTWControl;
        obj.startType                = this.startType;
        obj.dayInterval              = this.dayInterval;
        obj.weekInterval             = this.weekInterval;
        obj.weekBitmap               = this.weekBitmap;
        obj.monthBitmap              = this.monthBitmap;
        obj.monthDay                 = this.monthDay;
        obj.monthWeekIndex           = this.monthWeekIndex;
        obj.monthWeekDay             = this.monthWeekDay;
        return obj;
    }

    /**
     * The accessors below store any value passed, so for example setBeginMonth((byte) 13) or
     * setStartHours((byte) -1) is kept as is and written out unchanged.
     */
    public byte getbEnabled() {
    	return bEnabled;
    }

    public void setbEnabled(byte bEnabled) {
    	this.bEnabled = bEnabled;
    }

    public short getBeginYear() {
    	return beginYear;
    }

    public void setBeginYear(short beginYear) {
    	this.beginYear = beginYear;
    }

    public byte getBeginMonth() {
    	return beginMonth;
    }

    public void setBeginMonth(byte beginMonth) {
    	this.beginMonth = beginMonth;
    }

    public byte getBeginDay() {
    	return beginDay;
    }

    public void setBeginDay(byte beginDay) {
    	this.beginDay = beginDay;
    }

    public byte getStartHours() {
    	return startHours;
    }

    public void setStartHours(byte startHours) {
    	this.startHours = startHours;
    }

    public byte getStartMinutes() {
    	return startMinutes;
    }

    public void setStartMinutes(byte startMinutes) {
    	this.startMinutes = startMinutes;
    }

    public byte getStartSeconds() {
    	return startSeconds;
    }

    public void setStartSeconds(byte startSeconds) {
    	this.startSeconds = startSeconds;
    }

    public int getRepeateMunits() {
    	return repeateMunits;
    }

    public void setRepeateMunits(int repeateMunits) {
    	this.repeateMunits = repeateMunits;
    }

    public int getRepeateExpiration() {
    	return repeateExpiration;
    }

    public void setRepeateExpiration(int repeateExpiration) {
    	this.repeateExpiration = repeateExpiration;
    }

    public int getRepeatEndType() {
    	return repeatEndType;
    }

    public void setRepeatEndType(int repeatEndType) {
    	this.repeatEndType = repeatEndType;
    }

    public int getTaskTimeWindow() {
    	return taskTimeWindow;
    }

    public void setTaskTimeWindow(int taskTimeWindow) {
    	this.taskTimeWindow = taskTimeWindow;
    }

    public byte getTaskTimeWindowType() {
    	return taskTimeWindowType;
    }

    public void setTaskTimeWindowType(byte taskTimeWindowType) {
    	this.taskTimeWindowType = taskTimeWindowType;
    }

    public byte getManualTaskAcceptTTWControl() {
    	return manualTaskAcceptTTWControl;
    }

    public void setManualTaskAcceptTTWControl(byte manualTaskAcceptTTWControl) {
    	this.manualTaskAcceptTTWControl = manualTaskAcceptTTWControl;
    }

    public short getStartType() {
    	return startType;
    }

    public void setStartType(short startType) {
    	this.startType = startType;
    }

    public short getDayInterval() {
    	return dayInterval;
    }

    public void setDayInterval(short dayInterval) {
    	this.dayInterval = dayInterval;
    }

    public short getWeekInterval() {
    	return weekInterval;
    }

    public void setWeekInterval(short weekInterval) {
    	this.weekInterval = weekInterval;
    }

    public short getWeekBitmap() {
    	return weekBitmap;
    }

    public void setWeekBitmap(short weekBitmap) {
    	this.weekBitmap = weekBitmap;
    }

    public short getMonthBitmap() {
    	return monthBitmap;
    }

    public void setMonthBitmap(short monthBitmap) {
    	this.monthBitmap = monthBitmap;
    }

    public short getMonthDay() {
    	return monthDay;
    }

    public void setMonthDay(short monthDay) {
    	this.monthDay = monthDay;
    }

    public short getMonthWeekIndex() {
    	return monthWeekIndex;
    }

    public void setMonthWeekIndex(short monthWeekIndex) {
    	this.monthWeekIndex = monthWeekIndex;
    }

    public short getMonthWeekDay() {
    	return monthWeekDay;
    }

    public void setMonthWeekDay(short monthWeekDay) {
    	this.monthWeekDay = monthWeekDay;
    }

	/**
	 * Returns false at the first field that differs and true only when 20 fields all match;
	 * manualTaskAcceptTTWControl is not among them, so two records differing only in that byte
	 * give true. A null argument throws NullPointerException on the first comparison.
	 */
	public boolean compareAndFlag(ValteVikEventDllMailScheduleTask mailSchedule) {

		if (this.beginDay != mailSchedule.beginDay) {
			return false;
		}

		if (this.beginMonth != mailSchedule.beginMonth) {
			return false;
		}

		if (this.beginYear != mailSchedule.beginYear) {
			return false;
		}

		if (this.bEnabled != mailSchedule.bEnabled) {
			return false;
		}

		if (this.dayInterval != mailSchedule.dayInterval) {
			return false;
		}

		if (this.monthBitmap != mailSchedule.monthBitmap) {
			return false;
		}

		if (this.monthDay != mailSchedule.monthDay) {
			return false;
		}

		if (this.monthWeekDay != mailSchedule.monthWeekDay) {
			return false;
		}

		if (this.monthWeekIndex != mailSchedule.monthWeekIndex) {
			return false;
		}

		if (this.repeateExpiration != mailSchedule.repeateExpiration) {
			return false;
		}

		if (this.repeateMunits != mailSchedule.repeateMunits) {
			return false;
		}

		if (this.repeatEndType != mailSchedule.repeatEndType) {
			return false;
		}

		if (this.startHours != mailSchedule.startHours) {
			return false;
		}

		if (this.startMinutes != mailSchedule.startMinutes) {
			return false;
		}

		if (this.startSeconds != mailSchedule.startSeconds) {
			return false;
		}

		if (this.startType != mailSchedule.startType) {
			return false;
		}

		if (this.taskTimeWindow != mailSchedule.taskTimeWindow) {
			return false;
		}

		if (this.taskTimeWindowType != mailSchedule.taskTimeWindowType) {
			return false;
		}

		if (this.weekBitmap != mailSchedule.weekBitmap) {
			return false;
		}	

		if (this.weekInterval != mailSchedule.weekInterval) {
			return false;
		}

		return true;
	}



    /**
     * Fields use Java's signed types, so a wire byte of 0xC8 reads into a byte field as -56, and a
     * short above 32767 reads as a negative value; writeObject sends the same bits back, so the
     * round trip keeps the value.
     */
    private byte        bEnabled;       /*  是否启用 */
    private short       beginYear;       /*  开始年    */
    private byte        beginMonth;      /*  开始月    */
    private byte        beginDay;        /*  开始日    */

    private byte        startHours;           /*  开始时*/
    private byte        startMinutes;         /*  开始分  */
    private byte        startSeconds;         /*  开始秒  */
    private int         repeateMunits;        /*  重发间隔-秒  */
    private int         repeateExpiration;    /*  重发过期时间  */
    /**
     * repeatEndType, taskTimeWindow and the other int fields each take four bytes on the wire,
     * read and written right after repeateExpiration.
     */
    private int         repeatEndType;
    private int         taskTimeWindow;       /*  task time window  */
    private byte        taskTimeWindowType;   /*  task time window  type  */
    private byte        manualTaskAcceptTTWControl;   /* control  */
    /**
     * startType and the seven shorts after it form the last 16 bytes of the layout, in this
     * declaration order.
     */
    private short       startType;

    private short       dayInterval;

    private short       weekInterval;
    private short       weekBitmap;

    private short       monthBitmap;
    private short       monthDay;
    private short       monthWeekIndex;
    private short       monthWeekDay;

	
}
