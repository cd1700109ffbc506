/*
 * Reads an IPMI operation result: an int code and a length-prefixed ANSI error text. writeObject
 * writes nothing. getErrInfo returns the text wrapped by brokenStringInLine at a width of 50.
 */
package rose.hbt.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructHbtRemoteHostIpmiResult extends StructBase {

	private int result;
	private int errInfoLen;
	private int reserved = 2;
	private String errInfo;

	@Override
	public void readObject(RseInputStream dis) throws IOException {
		result = dis.readInt();
		// The wire order is int result, unsigned short text length, 2 reserved bytes, then exactly
		// that many text bytes.
		errInfoLen = dis.readUnsignedShort();
		dis.skipBytes(reserved);
		errInfo = dis.readAnsiString(errInfoLen);
	}

	public void writeObject(RseOutputStream out) throws IOException {

	}

	public int getResult() {
		return result;
	}

	public String getErrInfo() {
		return brokenStringInLine(errInfo, 50);
	}

	/**
	 * Copies brokenPoint characters, keeps copying up to the next space, turns that space into a
	 * newline, then recurses on the rest. For example, "abcdef gh" with brokenPoint 4 gives "abcd"
	 * plus "ef\n", then the rest " gh" trims to "gh". The result is "abcdef\ngh". A null input
	 * gives "".
	 */
	public static String brokenStringInLine(String brokenStr, int brokenPoint) {
		StringBuilder sb = new StringBuilder();
		if (null != brokenStr) {
			if (brokenStr.length() > brokenPoint) {
				sb.append(brokenStr.substring(0, brokenPoint));
				String tmp = brokenStr.substring(brokenPoint, brokenStr.length());
				int addPoint = 0;
				for (; addPoint < tmp.length(); addPoint++) {
					// At the first space after the break point, start a
					//	new line and end the loop
					if (tmp.charAt(addPoint) == ' ') {
						sb.append('\n');
						break;
					} else {
						sb.append(tmp.charAt(addPoint));
					}
				}
				// If no space follows the break point, addPoint equals tmp.length(), so the rest
				// is empty and the recursion adds nothing.
				String newBrokenStr = brokenStr.substring(brokenPoint + addPoint, brokenStr.length());
				sb.append(brokenStringInLine(newBrokenStr, brokenPoint));
			} else {
				sb.append(brokenStr);
			}
		}
		return sb.toString().trim();
	}

}
