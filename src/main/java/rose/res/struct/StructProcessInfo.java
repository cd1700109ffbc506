/*
 * Holds a process command line as the inherited string value, plus the user name it runs under.
 * The path and arguments are not stored separately: each getter calls initialize, which splits the
 * current string with ResTools.parseQuotationMark. The binary form is a one-byte user length,
 * three pad bytes, the parent's data, and then the user string when that length is above zero. The
 * config form is two attributes, procName and specUser. compare matches the user first, then the
 * arguments, then the path.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;
import java.util.Vector;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * A process command line (path and optional arguments) together with
 * the user it is run as.
 */
public class StructProcessInfo extends StructStructString implements ConfigFileObject {

	public static final String RES_STRUCT_PROCESS_INFO_NODE = "ProcessInfo";
	private static final String RES_STRUCT_PROCESS_INFO_PROC_NAME = "procName";  
	private static final String RES_STRUCT_PROCESS_INFO_SPEC_USER = "specUser";

	// the user name the process is run as
	private String specUser = null;

	/**
	 * Holds the byte count of specUser plus one, or 0 when there is no user. setSpecUser and the
	 * binary readObject keep it in step, and writeObject and sizeof depend on it.
	 */
	private int specLen;
	/**
	 * path and args are caches that initialize refills. They can be stale until a getter or the
	 * config readObject runs.
	 */
	private String path;
	private String args;

	/**
	 * specLen stays at its default of 0 here, which matches what setSpecUser("") would set.
	 */
	public StructProcessInfo(String name) {
		setProcessName(name);
		specUser = "";
	}

	/**
	 * Unlike the named constructor, this leaves specUser null until a setter or a read fills it.
	 */
	public StructProcessInfo() {
		super();
	}
	
	/**
	 * Splits the stored command line into path and arguments. It runs on every getter call, so the
	 * stored string is the only source of truth. The args field is cleared when no second part
	 * is found.
	 */
	private void initialize() {
		// If the stored value is null, path and args keep whatever they held before.
		String process = getStringValue();
		if (process != null) {
			Vector<String> vecQuotation = ResTools.parseQuotationMark(process);
			this.path = vecQuotation.get(0).trim();
			if (vecQuotation.size() > 1) {
				this.args = vecQuotation.get(1).trim();
			} else {
				this.args = null;
			}
		}
	}

	public void setProcessName(String processName) {
		setStringValue(processName);
	}

	public String getProcessName() {
		initialize();
		return this.path;
	}
	
	public String getArgs() {
		initialize();
		return this.args;
	}

	/**
	 * @return the specUser
	 */
	public String getSpecUser() {
		return specUser;
	}

	/**
	 * @param specUser the specUser to set
	 */
	public void setSpecUser(String specUser) {
		// Both branches set specUser and specLen together. For example, "root" is 4 bytes, so
		// specLen becomes 5. getBytes uses the platform default charset, so a non-ASCII name can
		// count more bytes than characters.
		if(ResString.isNull(specUser)) {
			this.specUser= "";
			this.specLen= 0;
		}
		else {
			this.specUser= specUser;
			this.specLen= specUser.getBytes().length + 1;
		}
	}

	/**
	 * The users pass this check only when ResString.isNull holds for both, or when neither is null
	 * and ResString.isEqual holds. Otherwise the result is false before the command line is looked
	 * at.
	 */
	public boolean compare(StructProcessInfo item) {
		if (item == null) return false;
		
		if (!ResString.isEqual(specUser, item.specUser)
				&& (!ResString.isNull(specUser)) && (!ResString.isNull(item.specUser))) {
			return false;
		} else if ((ResString.isNull(specUser)) && (!ResString.isNull(item.specUser))) {
			return false;
		} else if ((!ResString.isNull(specUser)) && (ResString.isNull(item.specUser))) {
			return false;
		}
		
		// The arguments match when both are null or when they are equal. Only then is the path
		// compared with equals.
		final String arg0 = this.getArgs();
		final String arg1 = item.getArgs();
		if ((arg0 != null && arg0.equals(arg1)) || (arg1 != null && arg1.equals(arg0)) 
				|| (arg0 == null && arg1 == null)) {
			return this.getProcessName().equals(item.getProcessName());
		} else {
			return false;
		}
	}

    @Override
    public void readObject(RseInputStream in, int osType) throws IOException {
		// The field order must mirror writeObject and sizeof: length byte, three skipped pad
		// bytes, parent data, then the user string.
		this.specLen= in.readByte();
		in.skipBytes(3);
		super.readObject(in, osType);
		// When the length byte is 0, specUser keeps its previous value.
		if (this.specLen > 0)
			this.specUser= in.readAnsiString(this.specLen);
    }

    @Override
    public int sizeof() {
        // Adds the four header bytes (length plus padding) and the value ResTools.getAlignedLen
        // returns for specLen to the parent's size.
        int size= super.sizeof();
        
        size += 1 + 3;
        size += ResTools.getAlignedLen(this.specLen);
        
        return size;
    }

	@Override
	public void writeObject(RseOutputStream out, int osType) throws IOException {
		// Writes in the same order readObject reads. The user string is left out when specLen is
		// 0.
		out.writeByte(this.specLen);
		out.writePadBytes(3);
		super.writeObject(out, osType);
		if(this.specLen > 0)
			out.writeANSIStringByPad(this.specUser);
	}
	
	public int readObject(ConfigFileInput in) throws IOException {
		setStringValue(in.readAttribute(RES_STRUCT_PROCESS_INFO_PROC_NAME, ""));
		// Refreshes path and args straight after loading the command line. A missing procName or
		// specUser attribute reads as "".
		initialize();
		setSpecUser(in.readAttribute(RES_STRUCT_PROCESS_INFO_SPEC_USER, ""));
		return 0;
	}

	public void writeObject(ConfigFileOutput out) throws IOException {
		// Stores the whole command line, not the split path and arguments.
		out.writeAttribute(RES_STRUCT_PROCESS_INFO_PROC_NAME, this.getStringValue());
		out.writeAttribute(RES_STRUCT_PROCESS_INFO_SPEC_USER, this.specUser);
	}
}
