/*
 * Carries a list of string pairs as one semicolon-separated text on the wire, preceded by a short
 * length and 6 pad bytes (the 8 in sizeof). read_object loads the text and splits it into pairs
 * through adjustFileShared, while setFileShare only stores text for sending and does not rebuild
 * the pair list.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import util.RoseString;

@SuppressWarnings("unused")
public class StructResFileShare implements SocketSerializable {

	public static final String DIVIDE_STRING = ";";
	private short  nameLen;
	private String FileShare = "";
	private Vector<struct_two_string> FileShareVec = new Vector<struct_two_string>();

	public int sizeof(PRCCSocket sock) {
		return 8 + PRCCSocket.getANSIOutPutSize(FileShare, true);
	}

	public void write_object(PRCCSocket sock, SocketOutput out, Object tag)
			throws Exception {
		out.writeShort(nameLen);
		out.writePadBytes(6);
		out.writeANSIString(FileShare);
	}

	public void read_object(PRCCSocket sock, SocketInput in, Object tag)
			throws Exception {
		nameLen = in.readShort();
		in.skipBytes(6);
		FileShare = in.readANSIString(nameLen);
		adjustFileShared();
	}

	public Vector<struct_two_string> getFileSharedVec()
	{
		return new Vector<struct_two_string>(FileShareVec);		


	}
	public void setFileShare(String fileSharedString){

		// Text over 1024 characters is cut to 1024, then back to just after the last ';', so no
		// entry is split; with no ';' in that prefix the result is empty.
		if(fileSharedString.length() > 1024)
		{
			FileShare = fileSharedString.substring(0, 1024);
			int index = FileShare.lastIndexOf(DIVIDE_STRING);
			FileShare = FileShare.substring(0, index + 1);
		}
		else
		{
			FileShare = fileSharedString;
		}
		nameLen = (short)(RoseString.isNull(fileSharedString) ? 0 : (FileShare.getBytes().length + 1));
	}


	public void adjustFileShared()
	{
		// The appended ';' terminates the last token; empty tokens are skipped, the rest trimmed
		// and taken alternately as string1 and string2, so "a;b;c" yields one pair (a, b) and
		// drops c. Pairs are appended to the existing vector.
		String subString = FileShare + DIVIDE_STRING;
		String string;
		struct_two_string  fileShareObj = null;
		boolean flag = true;
		if(FileShareVec == null)
			FileShareVec = new Vector<struct_two_string>(0,1);

		int index;

		while(!RoseString.isNull(subString))
		{
			index = subString.indexOf(DIVIDE_STRING);
			string = subString.substring(0, index);

			if(!RoseString.isNull(string))
			{
				string = string.trim();
				if(flag)
				{
					fileShareObj = new struct_two_string();
					fileShareObj.string1 = string;
				}
				else
				{
					fileShareObj.string2 = string;
					FileShareVec.add(fileShareObj);
				}
				flag = !flag;
			}
			subString = subString.substring(index + 1);

		}
	}
}
