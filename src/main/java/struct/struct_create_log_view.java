/*
 * Builds a log-view request from two times given in seconds and a page size. Each time is packed
 * into an 8-byte field: big-endian year, month, day, hour, minute, second and one byte left at
 * zero. The two fields are written before the page size, for 20 bytes in all. read_object reads
 * nothing.
 */
package struct;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_create_log_view implements SocketSerializable{
	
	byte beginTime[] = new byte[8] ;
	byte endTime[] = new byte[8];
	int pageSize ;
	
	public struct_create_log_view(int dateFrom,int dateTo,int pageSize){
		setBytesTime(beginTime, dateFrom);
		setBytesTime(endTime, dateTo);
		this.pageSize = pageSize;
	}
	
	/**
	 * A replacement array must be 8 bytes long, because write_object writes it whole and sizeof
	 * assumes 20 bytes in total.
	 */
	public void setStartTime(byte[] dt){
		beginTime = dt;
	}
	public void setEndTime(byte[] dt){
		endTime = dt;
	}
	public void setPageSize(int size){
		pageSize = size;
	}
	
	/**
	 * The calendar's own zone and DST offset are subtracted before the fields are read. The
	 * offsets are taken at the current moment, not at datetime. Month gets +1 because Calendar
	 * months start at 0.
	 */
	private void setBytesTime(byte[] b,long datetime) {
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault(),
				Locale.getDefault());
		long getTimezoneOffset = calendar.get(Calendar.ZONE_OFFSET)
				+ calendar.get(Calendar.DST_OFFSET);
		// The int arguments are widened to long before this point, so multiplying by 1000 cannot
		// overflow.
		calendar.setTimeInMillis(datetime*1000 - getTimezoneOffset );

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
			   b[0] = (byte)((year>>8)&0xff);
			   b[1] = (byte)(year&0xff);
			   b[2] = (byte)(month);
			   b[3] = (byte)(day);
			   b[4] = (byte)(hour);
			   b[5] = (byte)(minute);
			   b[6] = (byte)(second);
	}
	

	public int sizeof(PRCCSocket sock) {
		return 20 ;
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
			throws Exception {
		out.write(beginTime);
		out.write(endTime);
		out.writeInt(pageSize);

	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
			throws Exception {

	}

}
