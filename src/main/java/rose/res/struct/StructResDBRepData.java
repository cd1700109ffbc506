/*
 * Holds the settings of a database replication resource: a database type name, two status
 * timeouts, and environment-variable text blocks. It converts them both to a binary stream layout
 * (a fixed header with the string lengths, then the strings) and to a config-file form (attributes
 * plus two line-based nodes). The env-data setters keep each string and its length field in step,
 * and the config-file readObject goes through them. tmpEnvData appears only in the binary form,
 * and compare checks the timeouts, the two env strings and the type.
 */
package rose.res.struct;

import com.oblenia.config.ConfigFileInput;
import com.oblenia.config.ConfigFileObject;
import com.oblenia.config.ConfigFileOutput;

import java.io.IOException;

import rose.res.util.ResString;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 *   内置数据镜像资源数据类
 */
public class StructResDBRepData extends ResAbstractStruct implements ConfigFileObject {
	// 资源配置文件字符串定义
	// 配置文件节点名
	private static final String RES_STRUCT_DB_REP_DATA_GET_STATUS_TIME_OUT = "getStatusTimeout";
	private static final String RES_STRUCT_DB_REP_DATA_CHECK_STATUS_TIME_OUT = "checkStatusTimeout";
	private static final String RES_STRUCT_DB_REP_DATA_DB_ENV_DATA = "dbEnvData";
	private static final String RES_STRUCT_DB_REP_DATA_COMM_ENV_DATA = "commEnvData";
	private static final String RES_STRUCT_DB_REP_DATA_DB_TYPE = "dbType";
	public static final String RES_STRUCT_DB_REP_DATA_NODE = "DBRepData";
	
	/**
	 * dbType takes exactly this many bytes in the binary header, in both readObject and
	 * writeObject.
	 */
	private static final int DB_TYPE_STR_LENGTH = 16;
		
	private String dbType;                // 数据库类型
	/**
	 * Each length counts the string's default-charset bytes plus one, as set by the setters; 0
	 * means the string is absent from the binary stream. Example: "A=1" gives 4.
	 */
	private int commEnvDataLen;           // 通用环境变量数据长度
	private int dbEnvDataLen;             // 数据库环境变量数据长度
	private int tmpEnvDataLen;			  // 预留信息长度
	/**
	 * Both timeouts start at 20, but the config-file reader replaces a missing attribute with 0,
	 * not 20.
	 */
	private int getStatusTimeout = 20;    // 镜像连接状态获取超时时间
	private int checkStatusTimeout = 20;  // 镜像连接状态校验超时时间
	private String commEnvData;           // 通用环境变量字符串
	private String dbEnvData;             // 数据库环境变量字符串
	private String tmpEnvData;			  // 预留信息
		
	/************************************************
	 * 镜像连接   ->   数据库类型、超时时间和环境变量
	 ************************************************/
	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public int getGetStatusTimeout() {
		return getStatusTimeout;
	}

	public void setGetStatusTimeout(int getStatusTimeout) {
		this.getStatusTimeout = getStatusTimeout;
	}

	public int getCheckStatusTimeout() {
		return checkStatusTimeout;
	}

	public void setCheckStatusTimeout(int checkStatusTimeout) {
		this.checkStatusTimeout = checkStatusTimeout;
	}

	public String getCommEnvData() {
		return commEnvData;
	}

	public void setCommEnvData(String commEnvData) {
		// When ResString.isNull reports the value as null, the field becomes an empty string with
		// length 0 instead of staying null.
		if (ResString.isNull(commEnvData)) {
			this.commEnvData = "";
			this.commEnvDataLen = 0;
		} else {
			this.commEnvData = commEnvData;
			this.commEnvDataLen = commEnvData.getBytes().length + 1;
		}
	}

	public String getDbEnvData() {
		return dbEnvData;
	}

	public void setDbEnvData(String dbEnvData) {
		if (ResString.isNull(dbEnvData)) {
			this.dbEnvData = "";
			this.dbEnvDataLen = 0;
		} else {
			this.dbEnvData = dbEnvData;
			this.dbEnvDataLen = dbEnvData.getBytes().length + 1;
		}
	}
	
	public String getTmpEnvData() {
		return tmpEnvData;
	}

	public void setTmpEnvData(String tmpEnvData) {
		if (ResString.isNull(tmpEnvData)) {
			this.tmpEnvData = "";
			this.tmpEnvDataLen = 0;
		} else {
			this.tmpEnvData = tmpEnvData;
			this.tmpEnvDataLen = tmpEnvData.getBytes().length + 1;
		}
	}

	@Override
	public int readObject(ConfigFileInput cin) throws IOException {
		getStatusTimeout = cin.readAttribute(RES_STRUCT_DB_REP_DATA_GET_STATUS_TIME_OUT, 0);
		checkStatusTimeout = cin.readAttribute(RES_STRUCT_DB_REP_DATA_CHECK_STATUS_TIME_OUT, 0);
		dbType = cin.readAttribute(RES_STRUCT_DB_REP_DATA_DB_TYPE, "");
		
		// Lines are collected until isEndNode matches the trimmed line, each with "\n" restored; a
		// missing node yields an empty string, which the setter turns into length 0.
		StringBuffer data = new StringBuffer("");
		if (cin.readObjectNodeBegin(RES_STRUCT_DB_REP_DATA_DB_ENV_DATA)) {
			String line;
			while (true) {
				line = cin.readLine();
				if (cin.isEndNode(RES_STRUCT_DB_REP_DATA_DB_ENV_DATA, line.trim())) {
					break;
				}
				data.append(line + "\n");
			}
		}
		this.setDbEnvData(data.toString());
		
		// Common env data is read after the db env node, the same order writeObject uses.
		data = new StringBuffer("");
		if (cin.readObjectNodeBegin(RES_STRUCT_DB_REP_DATA_COMM_ENV_DATA)) {
			String line;
			while (true) {
				line = cin.readLine();
				if (cin.isEndNode(RES_STRUCT_DB_REP_DATA_COMM_ENV_DATA, line.trim())) {
					break;
				}
				data.append(line + "\n");
			}
		}
		this.setCommEnvData(data.toString());
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput cout) throws IOException {
		cout.writeAttribute(RES_STRUCT_DB_REP_DATA_GET_STATUS_TIME_OUT, getStatusTimeout);
		cout.writeAttribute(RES_STRUCT_DB_REP_DATA_CHECK_STATUS_TIME_OUT, checkStatusTimeout);
		cout.writeAttribute(RES_STRUCT_DB_REP_DATA_DB_TYPE, dbType);
		
		cout.writeObjectNodeBegin(RES_STRUCT_DB_REP_DATA_DB_ENV_DATA);
		String data = "";
		if (!ResString.isNull(dbEnvData)) {
			data = dbEnvData;
		}
		// String.split drops trailing empty strings, and empty data gives one empty row, so a
		// single newline is still written inside the node.
		String[] rows = data.split("\n");
		for (int i = 0; i < rows.length; i++) {
			cout.writeLine(rows[i] + "\n");
		}
		cout.writeObjectNodeEnd(RES_STRUCT_DB_REP_DATA_DB_ENV_DATA);
		
		cout.writeObjectNodeBegin(RES_STRUCT_DB_REP_DATA_COMM_ENV_DATA);
		data = "";
		if (!ResString.isNull(commEnvData)) {
			data = commEnvData;
		}
		rows = data.split("\n");
		for (int i = 0; i < rows.length; i++) {
			cout.writeLine(rows[i] + "\n");
		}
		cout.writeObjectNodeEnd(RES_STRUCT_DB_REP_DATA_COMM_ENV_DATA);
	}

	@Override
	public void writeObject(RseOutputStream oStream, int osType) throws IOException {
		// Binary layout: a 16-byte type, three int lengths, eight bytes from writePadBytes that
		// readObject skips, two short timeouts, then each string whose length is above zero, in
		// the order common, db, tmp.
		oStream.writeANSIStringByPad(dbType, DB_TYPE_STR_LENGTH);
		oStream.writeInt(commEnvDataLen);
		oStream.writeInt(dbEnvDataLen);
		oStream.writeInt(tmpEnvDataLen);
		oStream.writePadBytes(8);
		// readObject reads these back as unsigned shorts.
		oStream.writeShort(getStatusTimeout);
		oStream.writeShort(checkStatusTimeout);
		if (commEnvDataLen > 0) {
			oStream.writeANSIStringByPad(commEnvData);
		}
		if (dbEnvDataLen > 0) {
			oStream.writeANSIStringByPad(dbEnvData);
		}
		if (tmpEnvDataLen > 0) {
			oStream.writeANSIStringByPad(tmpEnvData);
		}
	}

	@Override
	public void readObject(RseInputStream iStream, int osType) throws IOException {
        // Strings whose length is 0 are not read and keep their earlier value, which is null on a
        // fresh object; compare treats that null differently from the empty string the setters
        // store.
        dbType = iStream.readAnsiString(DB_TYPE_STR_LENGTH);
        commEnvDataLen = iStream.readInt();
        dbEnvDataLen = iStream.readInt();
        tmpEnvDataLen = iStream.readInt();
        iStream.skipBytes(8);
        getStatusTimeout = iStream.readUnsignedShort();
        checkStatusTimeout = iStream.readUnsignedShort();
        if (commEnvDataLen > 0) {
        	commEnvData = iStream.readAnsiString(commEnvDataLen);
        } 
        
        if (dbEnvDataLen > 0) {
        	dbEnvData = iStream.readAnsiString(dbEnvDataLen);
        }
		if (tmpEnvDataLen > 0) {
			tmpEnvData = iStream.readAnsiString(tmpEnvDataLen);
		}
	}
	
	/**
	 * Timeouts must match exactly; env strings and type are compared after trimming, and two nulls
	 * count as equal. tmpEnvData and the length fields are not compared.
	 */
	public boolean compare(StructResDBRepData dbRepData) {
		if (getStatusTimeout != dbRepData.getStatusTimeout) {
			return false;
		}
		if (checkStatusTimeout != dbRepData.checkStatusTimeout) {
			return false;
		}
		
		if (this.dbEnvData == null) {
			if (dbRepData.dbEnvData != null) {
				return false;
			}
		} else {
			if (dbRepData.dbEnvData == null || !this.dbEnvData.trim().equals(dbRepData.dbEnvData.trim())) {
				return false;
			}
		}
		
		if (this.commEnvData == null) {
			if (dbRepData.commEnvData != null) {
				return false;
			}
		} else {
			if (dbRepData.commEnvData == null || !this.commEnvData.trim().equals(dbRepData.commEnvData.trim())) {
				return false;
			}
		}
		
		if (this.dbType == null) {
			if (dbRepData.dbType != null) {
				return false;
			}
		} else {
			if (!this.dbType.trim().equals(dbRepData.dbType.trim())) {
				return false;
			}
		}
		return true;
	}
}
