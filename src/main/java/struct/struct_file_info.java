/*
 * Describes one directory entry read from the socket: a struct_date modification time, a size in
 * kilobytes, an attribute word and a name, read in that order. The getters format these fields for
 * display. The ostype argument decides whether the attribute word is read as Windows attribute
 * bits or as Unix file-type and permission bits.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_file_info implements SocketSerializable {
   struct_date modifyTime  = new struct_date();  /* modification time */
   int fileSize;     /* file size (in kilobytes) */
   int attribute;      /* file/directory attributes (FT_UNIX_ / FT_WIN_ values) */
   String filename;

   static final int FT_UNIX_FIFO = 1; /* FIFO file */
   static final int FT_UNIX_CHAR_DEV = 2; /* character device entry */
   static final int FT_UNIX_DIR= 4; /* directory entry */
   static final int FT_UNIX_BLK_DEV= 6;  /* block device entry */
   static final int FT_UNIX_FILE   = 8; /* file entry */
   static final int FT_UNIX_LINK   = 10; /* symbolic link entry (dirs & files) */
   static final int FT_UNIX_SOCKET = 12;  /* socket entry */

   static final int O_EXEC   = 1;
   static final int O_WRITE  = 2;
   static final int O_READ   = 4;
   static final int G_EXEC   = 8;
   static final int G_WRITE  = 16;
   static final int G_READ   = 32; 
   static final int U_EXEC    =64;
   static final int U_WRITE  = 128;
   static final int U_READ   = 256;
   
   static final int FT_WIN_DIR   =16;  /* MS-DOS directory */
   static final int FT_WIN_READONLY = 1;  /* MS-DOS read-only */
   static final int FT_WIN_HIDDEN  = 2;  /* MS-DOS hidden */
   static final int FT_WIN_ARCHIVE = 32;  /* MS-DOS archive */
   static final int FT_WIN_NORMAL  = 128;

	public int sizeof(PRCCSocket sock) {
		return modifyTime.sizeof(sock) + 4 + 4 + 
		       PRCCSocket.getUTFOutPutSize(filename, true);
	}


	public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception{
		
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception{
		modifyTime.read_object(sock, in, Tag);
		fileSize = in.readInt();
		attribute = in.readInt();
		filename = in.readIOWCString();
		
	}
	
	public String getModifyTime() {
		return modifyTime.toString();
	}
	
	 public String getSizeString()
	{
		// Masking as unsigned makes a stored -1 print as 4294967295 KB rather than as a negative
		// number.
		return ""+((long)fileSize&0xFFFFFFFFL) + " KB";
	}
	 
	 public String getFilename(){
		 return filename;
	 }
   
   // ostype 0 is Windows, anything else is treated as Unix
   public String getAttributes(int ostype){
	   String buff = "";
	   // For Windows only the flags that are set add a letter, so 33 (READONLY 1 + ARCHIVE 32)
	   // gives "RA". For Unix all nine slots are written, so 493 (octal 755) gives "rwxr-xr-x".
	   if (ostype == 0){
          if (((long)attribute& (long)FT_WIN_READONLY) >0 ) buff+= 'R';
          if (((long)attribute& (long)FT_WIN_HIDDEN) >0 ) buff+= 'H';
          if (((long)attribute& (long)FT_WIN_ARCHIVE) >0 ) buff+= 'A';
	   }
	   else{
		      buff+= (((long)attribute& (long)U_READ)>0 ) ? 'r' : '-';
		      buff+= (((long)attribute& (long)U_WRITE)>0 ) ? 'w' : '-';
		      buff+= (((long)attribute& (long)U_EXEC) >0 ) ? 'x' : '-';
		      buff+= (((long)attribute& (long)G_READ)>0 ) ? 'r' : '-';
		      buff+= (((long)attribute& (long)G_WRITE)>0 ) ? 'w' : '-';
		      buff+= (((long)attribute& (long)G_EXEC) >0 ) ? 'x' : '-';
		      buff+= (((long)attribute& (long)O_READ)>0 ) ? 'r' : '-';
		      buff+= (((long)attribute& (long)O_WRITE)>0 ) ? 'w' : '-';
		      buff+= (((long)attribute& (long)O_EXEC) >0 ) ? 'x' : '-';
			   
	   }
	   return buff;
   }
   
   public boolean isFile(int ostype){
	   if (ostype != 0) {
	      // Bits 12 to 15 hold the Unix type, so 0x41ED gives 4 and isFile returns false. Every
	      // other type, including links and devices, counts as a file.
	      int value = (attribute>>12)&0xF;
	      return value != FT_UNIX_DIR;
	   }
	   else
	   return  ((long)attribute & (long)FT_WIN_DIR) ==0;
   }
   
   /**
    * For Unix the shift is not masked to 4 bits, so all bits above bit 11 are compared with 10;
    * for example, 0xA1FF shifts to 10 and returns true.
    */
   public boolean isLink(int ostype){
	   if (ostype != 0)
		  return ((long)attribute >>12) == struct_file_info.FT_UNIX_LINK;
	   else
		   return false;
   }
   
   public String toString(){
	   return filename;
   }
}
