/*
 * Reads a dataset's statistics from the socket (a status code, the size as two ints, file,
 * directory, link and device counts, then a date) and formats them for display.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import sys.SysTools;

public final class struct_dataset_statistic implements SocketSerializable {

		int sizeHigh = 0;

		int sizeLow = 0;

		int files = 0;

		int directorys = 0;
		
		int links;
		
		int cDevCount;
		int bDevCount;
		/**
		 * Compared against the STAT_ constants; -1 means nothing has been read yet.
		 */
		public int isStatistic =-1; //1,over
		struct_date date = new struct_date();
		
		public static final int STAT_NEVER = 0;//从未统计过-》不显示部分数据
		public static final int STAT_OVER = 1;//统计完成-》显示完成才有的数据
		public static final int STAT_DOING = 2;//正在统计-》显示正在统计
		@Override
		public int sizeof(PRCCSocket sock) {

			// The fixed part is eight 4-byte ints read before the date. date is created with
			// the object, so sizeof and read_object can use it directly.
			return 8*4+date.sizeof(sock);
		}

		@Override
		public void write_object(PRCCSocket sock, SocketOutput out, Object Tag)
				throws Exception {

		}

		/**
		 * Field order must match the sender: status, size high, size low, files, directories,
		 * links, the two device counts, then the date.
		 */
		@Override
		public void read_object(PRCCSocket sock, SocketInput in, Object Tag)
				throws Exception {
			
			isStatistic=in.readInt();//是否统计过
			sizeHigh=in.readInt();
			sizeLow=in.readInt();
			files=in.readInt();
			directorys=in.readInt();
			links=in.readInt();
			cDevCount=in.readInt();
			bDevCount=in.readInt();
			
			date.read_object(sock, in, Tag);
		}

		public String getDate() {
			return date.toString();
		}

		public int getHigh() {
			return sizeHigh;
		}

		public int getLow() {
			return sizeLow;
		}

		/**
		 * Joins the high and low size halves with SysTools.twoIntToString, formats the result with
		 * SysTools.stringToMathString and appends " Bytes".
		 */
		public String getDatasetSize() {
			return SysTools.stringToMathString(SysTools.twoIntToString(sizeHigh,
					sizeLow))
					+ " Bytes";
		}

		public String getDsInformation() {

			String f = SysTools.stringToMathString(Integer.toString(files));

			String d = SysTools
					.stringToMathString(Integer.toString(directorys));

			return new String("" + f + " files" + ", " + d + " dirctories");

		}
		public int getLinks() {
			return links;
		}
		
		

		/**
		 * True only for STAT_OVER, the value 1; STAT_NEVER, STAT_DOING and the initial -1 all give
		 * false.
		 */
		public boolean is_over_statistic() {
			return isStatistic==1 ;
		}


}
