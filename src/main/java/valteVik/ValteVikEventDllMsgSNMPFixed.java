/*
 * Holds four ANSI strings (info, warning and error OIDs and a context), each with a one-byte
 * length. The record is the four length bytes followed by each string padded to its own length.
 * Each setter stores its string together with the length LvString.strLenIncludeEnd gives for it.
 * Only setters and readObject keep each length in step with its string, and writeObject relies on
 * both.
 */
package valteVik;

import java.io.IOException;

import telraNix.LvString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllMsgSNMPFixed extends RseAbstractStruct {
	public static final int EVT_SNMP_PARAM_CLI_CONTEXT_MAX_LEN = 32;
	public static final int EVT_SNMP_PARAM_CLI_OID_MAX_LEN = 128;
	
	private byte infoOidLen;
	private byte warnOidLen;
	private byte errorOidLen;
	private byte contextLen;
	
	private String infoOid;		//undefined length
	private String warningOid;	//undefined length
	private String errorOid;	//undefined length
	private String context;		//undefined length
	
	public String getInfoOid() {
		return infoOid;
	}

	public void setInfoOid(String infoOid) {
		this.infoOid = infoOid;
		// The size constants are not enforced here; a computed length above 127, such as 129,
		// wraps to a negative byte (-127) when cast.
		this.infoOidLen = (byte) LvString.strLenIncludeEnd(infoOid);
	}

	public String getWarningOid() {
		return warningOid;
	}

	public void setWarningOid(String warningOid) {
		this.warningOid = warningOid;
		this.warnOidLen = (byte) LvString.strLenIncludeEnd(warningOid);
	}

	public String getErrorOid() {
		return errorOid;
	}

	public void setErrorOid(String errorOid) {
		this.errorOid = errorOid;
		this.errorOidLen = (byte) LvString.strLenIncludeEnd(errorOid);
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
		this.contextLen = (byte) LvString.strLenIncludeEnd(context);
	}

	
	public void readObject(RseInputStream in) throws IOException {
		// Each length is read as a signed byte and decides how many bytes the matching string read
		// below consumes.
		infoOidLen = in.readByte();
		warnOidLen = in.readByte();
		errorOidLen = in.readByte();
		contextLen = in.readByte();
		
		infoOid = in.readAnsiString(infoOidLen);
		warningOid = in.readAnsiString(warnOidLen);
		errorOid = in.readAnsiString(errorOidLen);
		context = in.readAnsiString(contextLen);		
	}
	
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeByte(infoOidLen);
		out.writeByte(warnOidLen);
		out.writeByte(errorOidLen);
		out.writeByte(contextLen);
		
		// Each string goes into a field exactly as long as its stored length, so the four fields
		// follow one another with no gaps.
		out.writeANSIStringByPad(infoOid, infoOidLen);	 
		out.writeANSIStringByPad(warningOid, warnOidLen);
		out.writeANSIStringByPad(errorOid, errorOidLen);
		out.writeANSIStringByPad(context, contextLen);
	}
	
	public boolean equals(Object obj) {		
		if (obj == this)
			return true;
		
		if (obj == null || !(obj instanceof ValteVikEventDllMsgSNMPFixed))
			return false;

		ValteVikEventDllMsgSNMPFixed param = (ValteVikEventDllMsgSNMPFixed) obj;
		
		// Only the strings are compared, not the lengths; all four strings on this side must be
		// non-null, so a new object with no setter or read behind it cannot be compared.
		return this.infoOid.equals(param.infoOid) &&
		 	 this.warningOid.equals(param.warningOid) &&
		 	 this.errorOid.equals(param.errorOid) &&
		 	 this.context.equals(param.context);
	}	
}
