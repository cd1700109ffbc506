/*
 * Holds the database connection used for UMS sending: port, address, user, password, database,
 * table and an optional instance name. On the wire a two-byte port comes first, then six one-byte
 * lengths, then the six strings in the same order. This lets the reader know every string's size
 * before reading it. The instance is sent only when isAppointInstance is set, and on read that
 * flag is derived from whether an instance string arrived.
 */
package valteVik;

import java.io.IOException;

import telraNix.LvString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

public class ValteVikEventDllMsgUMSParam extends RseAbstractStruct {
	
	private int port;
	private String ip;
	private String uid;
	private String pwd;
	private String databaseName;
	private String tableName;
	private String instance;
	private boolean isAppointInstance = false;

	public void readObject(RseInputStream in) throws IOException {
		// Read unsigned, so ports above 32767 come back positive.
		port = in.readUnsignedShort();
		
		int ipLen = in.readUnsignedByte();
		int uidLen = in.readUnsignedByte();
		int pwdLen = in.readUnsignedByte();
		int databaseNameLen = in.readUnsignedByte();
		int tableNameLen = in.readUnsignedByte();
		int instanceLen = in.readUnsignedByte();
		
		ip = in.readAnsiString(ipLen);
		uid = in.readAnsiString(uidLen);
		pwd = in.readAnsiString(pwdLen);
		databaseName = in.readAnsiString(databaseNameLen);
		tableName = in.readAnsiString(tableNameLen);
		instance = in.readAnsiString(instanceLen);
		
		// The flag follows the received string, so a value set earlier with setAppointInstance
		// does not survive a read.
		isAppointInstance = !LvString.isNull(instance);
	}

	public void writeObject(RseOutputStream out) throws IOException {
		out.writeShort(port);
		
		int ipLen = getStringLen(ip);
		int uidLen = getStringLen(uid);
		int pwdLen = getStringLen(pwd);
		int databaseNameLen = getStringLen(databaseName);
		int tableNameLen = getStringLen(tableName);
		// With no appointed instance, the length byte is 0 and no instance bytes follow, matching
		// the reader's zero-length read.
		int instanceLen = isAppointInstance ? getStringLen(instance) : 0;
		
		
		// Each length is written as one byte and read back unsigned, so it must stay within 0 to
		// 255.
		out.writeByte(ipLen);
		out.writeByte(uidLen);
		out.writeByte(pwdLen);
		out.writeByte(databaseNameLen);
		out.writeByte(tableNameLen);
		out.writeByte(instanceLen);
		
		out.writeANSIStringByPad(ip, ipLen);
		out.writeANSIStringByPad(uid, uidLen);
		out.writeANSIStringByPad(pwd, pwdLen);
		out.writeANSIStringByPad(databaseName, databaseNameLen);
		out.writeANSIStringByPad(tableName, tableNameLen);
		if (isAppointInstance) {
			out.writeANSIStringByPad(instance, instanceLen);
		}
	}
	
	/**
	 * A string that LvString.isNull reports as absent counts as length 0; otherwise the length
	 * comes from LvString.strLenIncludeEnd.
	 */
	private int getStringLen(String str) {
		return LvString.isNull(str) ? 0 : LvString.strLenIncludeEnd(str);
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getInstance() {
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public boolean isAppointInstance() {
		return isAppointInstance;
	}

	public void setAppointInstance(boolean isAppointInstance) {
		this.isAppointInstance = isAppointInstance;
	}
	
	/**
	 * Compares every field and sets no bitmap. The instance is compared only when an instance is
	 * appointed, because by then both flags are known to match.
	 */
	public boolean compareAndBitmap(ValteVikEventDllMsgUMSParam ums) {
		if (this.port != ums.port) {
			return false;
		}
		if (!LvString.isEqual(this.ip, ums.ip)) {
			return false;
		}
		if (!LvString.isEqual(this.uid, ums.uid)) {
			return false;
		}
		if (!LvString.isEqual(this.pwd, ums.pwd)) {
			return false;
		}
		if (!LvString.isEqual(this.databaseName, ums.databaseName)) {
			return false;
		}
		if (!LvString.isEqual(this.tableName, ums.tableName)) {
			return false;
		}
		if (this.isAppointInstance != ums.isAppointInstance) {
			return false;
		}
		if (this.isAppointInstance && !LvString.isEqual(this.instance, ums.instance)) {
			return false;
		}
		return true;
	}

}
