/*
 * Holds one agent configuration file for a resource group in two forms: the path and raw text
 * carried on the stream, and typed settings parsed from that text as Key=value rows. readObject
 * fills resGroupID, path and file from the stream, then runs the parser, which overwrites each
 * setting it finds. getContent goes the other way and rebuilds the text from the settings for type
 * 2 or 4. fileLen is shared state: setFile and readObject set it, while setType, compare and
 * compareFile check it, so defaults are seeded only while no file content is loaded. Before
 * writeObject, path and file should be set through setPath and setFile so the lengths written
 * match the bytes that follow.
 */
package rose.res.struct;

import com.oblenia.util.RoseString;

import java.io.IOException;
import java.util.Vector;

import rose.res.util.ResString;
import rose.res.util.ResTools;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Agent config file for a resource group: the wire form carries path and raw file text, which are
 * then parsed into the typed fields below.
 */
public class StructAgentConfFile extends ResAbstractStruct {
    /**
     * Each key is matched against the trimmed text left of the first equals sign in
     * parseAgentConfigFile, and the same constant labels that line in getContent, so renaming a
     * key changes both reading and writing.
     */
    private static final String CONFIG_FILE_KEY_ENCODEMGRPWD = "EncodeMgrPwd";
    private static final String CONFIG_FILE_KEY_MGRUSER = "MgrUser";
    private static final String CONFIG_FILE_KEY_MGRPASSWD = "MgrPasswd";
    private static final String CONFIG_FILE_KEY_ENCODEMONPWD = "EncodeMonPwd";
    private static final String CONFIG_FILE_KEY_MONUSER = "MonUser";
    private static final String CONFIG_FILE_KEY_MONPASSWD = "MonPasswd";
    private static final String CONFIG_FILE_KEY_INSTANCE = "Instance";
    private static final String CONFIG_FILE_KEY_CHARSET = "CharSet";
    private static final String CONFIG_FILE_KEY_INSTUSER = "InstUser";
    private static final String CONFIG_FILE_KEY_DBNAME = "DBName";
    private static final String CONFIG_FILE_KEY_INTERVAL = "Interval";
    private static final String CONFIG_FILE_KEY_ERRORCNT = "ErrorCnt";
    private static final String CONFIG_FILE_KEY_MODE = "Mode";
    private static final String CONFIG_FILE_KEY_SQL = "Sql";
    private static final String CONFIG_FILE_KEY_DB2_INSTANCE = "DB2Instance";

    /**
     * Numeric values held in mode; getModeStr and the Mode branch of the parser map them to and
     * from the strings below.
     */
    public static final int MONITOR_TYPE_PROC = 1;
    public static final int MONITOR_TYPE_DEEP = 2;
    public static final int MONITOR_TYPE_BOTH = 3;

    public static final String MONITOR_TYPE_PROC_STR = "proc";
    public static final String MONITOR_TYPE_DEEP_STR = "deep";
    public static final String MONITOR_TYPE_BOTH_STR = "both";

    /**
     * Chooses which defaults setType applies, which lines getContent writes and which extra fields
     * compare checks; only 2 and 4 have cases.
     */
    private int type;//2 sybase 4 db2

    private boolean encodeMgrPwd = false;//是否加密启停密码
    private String mgrUser = "";//启停用户
    private String mgrPasswd = "";//启停密码

    private boolean encodeMonPwd = false;//是否加密监控密码
    private String monUser = "";//监控用户
    private String monPasswd = "";//监控密码
    private String instance = "";
    private String charSet = "";
    private String instUser;//db2用户名
    private String DBName = "";//监控数据库

    /**
     * The starting values, 60 and 2, are set again by setType whenever no file content is loaded.
     */
    private int interval = 60;
    private int errorCnt = 2;
    private int mode = 3;//1进程级 2深度级 3两者都配
    private Vector<String> sqlVec = new Vector<String>();//监控sql

    private String fileName = "";//配置文件名称

    private String DB2Instance = "";
    /**
     * Set true by setDB2Instance or by a DB2Instance row and never set back to false here; it
     * decides whether getContent writes that line.
     */
    private boolean isExistDB2Instance = false;

    /**
     * Identifies the owning resource group; it is the first field written and the first read on
     * the stream.
     */
    private StructRsbGUID resGroupID = new StructRsbGUID();
    /**
     * Byte counts written ahead of path and file, updated only by setPath, setFile and readObject.
     */
    private short pathLen = 0;
    private short fileLen = 0;
    private String path;
    private String file;

    /**
     * Plain properties that writeObject, the parser and both compare methods leave untouched.
     */
    private boolean foreground = false;
    private String scriptUser = "";

    /**
     * Flags held for callers; they take no part in serialization, parsing or comparison.
     */
    private boolean isDel = false;
    private boolean isDisable = false;

    /**
     * Leaves type at 0, so getContent returns an empty string until setType is called.
     */
    public StructAgentConfFile() {

    }

    /**
     * Defaults are applied at once, since fileLen is still 0 in a new object.
     */
    public StructAgentConfFile(int type, String fileName) {
        this.setType(type, fileName);
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean isForeground) {
        this.foreground = isForeground;
    }

    public String getScriptUser() {
        return scriptUser;
    }

    public void setScriptUser(String user) {
        this.scriptUser = user;
    }

    public String getPath(){
        return path;
    }

    public void setPath(String path) {
        this.path = path;

        // When ResString.isNull reports the path empty, the length sent is 0.
        if(ResString.isNull(path)) {
            pathLen = 0;
        }
        else {
            // The path length counts one extra byte beyond the encoded string, e.g. "/opt/a" gives
            // 7; the file length below has no such extra byte.
            pathLen = (short) (path.getBytes().length+1);
        }
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
        if(ResString.isNull(file)) {
            fileLen = 0;
        }
        else {
            // Length is in bytes of the platform default charset, not chars, and is cast to short,
            // so content over 32767 bytes wraps.
            fileLen = (short) file.getBytes().length;
        }
    }

    public short getFileLen() {
        return this.fileLen;
    }

    public StructRsbGUID getResGroupID() {
        return resGroupID;
    }

    public void setResGroupID(StructRsbGUID resGroupID) {
        this.resGroupID = resGroupID;
    }

    /**
     * Field order here must match readObject: group id, path length, file length, path, then the
     * file bytes and their padding.
     */
    public void writeObject(RseOutputStream out, int osType) throws IOException {
        this.resGroupID.writeObject(out, osType);
        out.writeShort(this.pathLen);
        out.writeShort(this.fileLen);
        // readObject reads the path back using the pathLen written above, so the two must stay in
        // step.
        out.writeANSIStringByPad(this.path);
        // With a file length of 0 no file bytes or padding follow, matching the same check in
        // readObject.
        if(fileLen > 0) {
            // The buffer is sized by fileLen, so file and fileLen must be set together through
            // setFile.
            byte[] str = new byte[fileLen];
            // When RoseString.IsNull reports file empty, a zero-filled buffer of fileLen bytes is
            // still written, so the stream carries the length promised above.
            if (!RoseString.IsNull(file)) {
                byte[] strFile = file.getBytes();
                // The copy relies on the encoded text having exactly fileLen bytes, which setFile
                // sets from the same getBytes call.
                System.arraycopy(strFile, 0, str, 0, strFile.length);
            }
            out.write(str);
            // Padding after the file bytes is sized from fileLen; readObject skips it with
            // readRedundancyData.
            out.writeRedundancyData(fileLen);
        }
    }

    /**
     * Reads fields in the order writeObject writes them. A length above 32767 arrives negative, so
     * both zero and negative lengths skip the body: file keeps its old value and nothing is
     * parsed.
     */
    public void readObject(RseInputStream in, int osType) throws IOException {
        this.resGroupID.readObject(in, osType);
        this.pathLen = in.readShort();
        this.fileLen = in.readShort();
        // The length read is signed on the wire and widened as unsigned here.
        this.path = in.readAnsiString(ResTools.shortToUShort(pathLen));
        if(this.fileLen > 0) {
            byte[] str = new byte[fileLen];
            in.read(str);
            // The bytes are decoded with the default charset, the same one setFile measures with.
            this.file = new String(str, 0, fileLen);
            in.readRedundancyData(fileLen);
            // Parsing only overwrites values found in the file; the Sql lines replace sqlVec.
            this.parseAgentConfigFile(file);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type, String fileName) {
        this.type = type;
        this.fileName = fileName;

        // Once file content is loaded, only type and fileName change; the defaults below are
        // skipped.
        if(0 != this.fileLen) {
            return;
        }

        // Reached only while fileLen is 0. Interval, errorCnt and mode are reset for every type,
        // including types with no case below.
        this.type = type;
        interval = 60;
        errorCnt = 2;
        mode = 3;
        // Type 2 and 4 defaults also append sample SQL, so calling this twice with an empty file
        // doubles the list.
        switch (type) {
            // Type 2 seeds both the manager and monitor accounts, the instance and the charset;
            // instUser and DBName keep their current values.
            case 2: {
                encodeMgrPwd = false;
                mgrUser = "sa";
                mgrPasswd = "";
                encodeMonPwd = false;
                monUser = "sa";
                monPasswd = "";
                instance = "SYBASE";
                charSet = "cp936";
                sqlVec.add("use test");
                sqlVec.add("select * from test");
            }
            break;
            // Type 4 sets instUser and the monitor fields. Any type other than 2 or 4 gets only
            // the three numeric defaults above.
            case 4:
                instUser = "db2inst1";
                encodeMonPwd = false;
                monUser = "";
                monPasswd = "";
                DBName = "";
                sqlVec.add("select * from test1");
                sqlVec.add("select * from test2");
                break;
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isEncodeMgrPwd() {
        return encodeMgrPwd;
    }

    public void setEncodeMgrPwd(boolean encodeMgrPwd) {
        this.encodeMgrPwd = encodeMgrPwd;
    }

    public String getMgrUser() {
        return mgrUser;
    }

    public void setMgrUser(String mgrUser) {
        this.mgrUser = mgrUser;
    }

    public String getMgrPasswd() {
        return mgrPasswd;
    }

    public void setMgrPasswd(String mgrPasswd) {
        this.mgrPasswd = mgrPasswd;
    }

    public boolean isEncodeMonPwd() {
        return encodeMonPwd;
    }

    public void setEncodeMonPwd(boolean encodeMonPwd) {
        this.encodeMonPwd = encodeMonPwd;
    }

    public String getMonUser() {
        return monUser;
    }

    public void setMonUser(String monUser) {
        this.monUser = monUser;
    }

    public String getMonPasswd() {
        return monPasswd;
    }

    public void setMonPasswd(String monPasswd) {
        this.monPasswd = monPasswd;
    }

    public String getInstUser() {
        return instUser;
    }

    public void setInstUser(String instUser) {
        this.instUser = instUser;
    }

    public String getDBName() {
        return DBName;
    }

    public void setDBName(String dBName) {
        DBName = dBName;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getErrorCnt() {
        return errorCnt;
    }

    public void setErrorCnt(int errorCnt) {
        this.errorCnt = errorCnt;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public String getCharSet() {
        return charSet;
    }

    public void setCharSet(String charSet) {
        this.charSet = charSet;
    }

    /**
     * Returns the live Vector, so changes made through it show up in getContent and compare.
     */
    public Vector<String> getSqlVec() {
        return sqlVec;
    }

    /**
     * Keeps the given Vector itself; a later parse swaps in a new Vector rather than clearing this
     * one.
     */
    public void setSqlVec(Vector<String> sqlVec) {
        this.sqlVec = sqlVec;
    }

    /**
     * Marks the instance as present even when the value is empty, so getContent then writes the
     * DB2Instance line.
     */
    public void setDB2Instance(String dB2Instance) {
        DB2Instance = dB2Instance;
        isExistDB2Instance = true;
    }

    public boolean isExistDB2Instance() {
        return isExistDB2Instance;
    }

    public String getDB2Instance() {
        return DB2Instance;
    }

    /**
     * Re-reads the stored text into the typed fields; file must be non-null here, because the
     * parser calls split on it.
     */
    public void updateParam(){
        parseAgentConfigFile(file);
    }

    /**
     * Fields with no matching row keep their earlier values, but sqlVec is always replaced, so
     * text with no Sql rows leaves it empty. For example, the row "Interval = 30\r" gives index 9
     * and endIndex 13; the key trims to "Interval" and the value " 30" trims to 30.
     */
    private void parseAgentConfigFile(String file) {
        // Splitting on newline leaves any trailing carriage return in the row; endIndex trims it
        // from values.
        String[] rows = file.split("\n");
        sqlVec = new Vector<String>();
        for(int i=0; i < rows.length; i++){
            // Blank rows and rows starting with # are comments and are skipped.
            if(ResString.isNull(rows[i]) || rows[i].charAt(0)=='#')
                continue;

            // Only the first equals sign splits key from value, so a value may itself contain '=',
            // as an Sql row can.
            int index = rows[i].indexOf('=');
            // Rows with no equals sign, or nothing after it, are ignored.
            if(-1 == index || rows[i].length() <= index+1)
                continue;

            int endIndex=0;
            // A value ends at the first carriage return, so "MonUser=abc\r" yields "abc".
            endIndex = rows[i].indexOf('\r');
            if(-1 == endIndex) {
                endIndex = rows[i].length();
            }

            // Each row matches at most one key; a row whose key matches none is skipped without
            // error.
            if(ResString.isEqual(rows[i].substring(0, index).trim(), CONFIG_FILE_KEY_ENCODEMGRPWD)){
                index = rows[i].indexOf('=');
                if(-1 != index) {
                    // Only the single character after the equals sign is read; a non-digit throws
                    // NumberFormatException, and any digit other than 0 means true.
                    if (Integer.parseInt(rows[i].charAt(index + 1) + "") == 0) {
                        encodeMgrPwd = false;
                    } else {
                        encodeMgrPwd = true;
                    }
                }
            }
            else if(ResString.isEqual(rows[i].substring(0, index).trim(), CONFIG_FILE_KEY_MGRUSER)){
                // Only leading and trailing whitespace is trimmed; spaces inside the value are
                // kept.
                mgrUser = rows[i].substring(index + 1, endIndex).trim();
            }
            else if(ResString.isEqual(rows[i].substring(0, index).trim(), CONFIG_FILE_KEY_MGRPASSWD)){
                mgrPasswd = rows[i].substring(index + 1, endIndex).trim();
            }
            else if(ResString.isEqual(rows[i].substring(0, index).trim(), CONFIG_FILE_KEY_ENCODEMONPWD)){
                index = rows[i].indexOf('=');
                // Same one-character rule as EncodeMgrPwd, so "EncodeMonPwd=10" reads only '1' and
                // sets true, while "EncodeMonPwd= 0" reads a space and throws.
                if(Integer.parseInt(rows[i].charAt(index + 1) + "") == 0){
                    encodeMonPwd = false;
                }
                else{
                    encodeMonPwd = true;
                }
            }
            else if(ResString.isEqual(rows[i].substring(0, index).trim(), CONFIG_FILE_KEY_MONUSER)){
                monUser = rows[i].substring(index + 1, endIndex).trim();
            }
            else if(ResString.isEqual(rows[i].substring(0, index).trim(), CONFIG_FILE_KEY_MONPASSWD)){
                monPasswd = rows[i].substring(index + 1, endIndex).trim();
            }
            else if(ResString.isEqual(rows[i].substring(0, index).trim(), CONFIG_FILE_KEY_DB2_INSTANCE)){
                // Finding this row also sets the presence flag, which getContent and compare use.
                DB2Instance = rows[i].substring(index + 1, endIndex).trim();
                isExistDB2Instance = true;
            }
            else if(ResString.isEqual(rows[i].substring(0, index).trim(), CONFIG_FILE_KEY_INSTANCE)){
                instance = rows[i].substring(index + 1, endIndex).trim();
            }
            else if(ResString.isEqual(rows[i].substring(0, index).trim(), CONFIG_FILE_KEY_CHARSET)){
                charSet = rows[i].substring(index + 1, endIndex).trim();
            }
            else if(ResString.isEqual(rows[i].substring(0, index).trim(), CONFIG_FILE_KEY_INSTUSER)){
                instUser = rows[i].substring(index + 1, endIndex).trim();
            }
            else if(ResString.isEqual(rows[i].substring(0, index).trim(), CONFIG_FILE_KEY_DBNAME)){
                DBName = rows[i].substring(index + 1, endIndex).trim();
            }
            else if(ResString.isEqual(rows[i].substring(0, index).trim(), CONFIG_FILE_KEY_INTERVAL)){
                // A non-numeric value throws here and stops parsing of the remaining rows.
                interval = Integer.parseInt(rows[i].substring(index + 1, endIndex).trim());
            }
            else if(ResString.isEqual(rows[i].substring(0, index).trim(), CONFIG_FILE_KEY_ERRORCNT)){
                // Follows the same numeric rule as Interval, so a non-numeric value throws.
                errorCnt = Integer.parseInt(rows[i].substring(index + 1, endIndex).trim());
            }
            else if(ResString.isEqual(rows[i].substring(0, index).trim(), CONFIG_FILE_KEY_SQL)){
                // Each Sql row is appended in file order; duplicates are kept.
                sqlVec.add(rows[i].substring(index + 1, endIndex).trim());
            }
            else if(ResString.isEqual(rows[i].substring(0, index).trim(), CONFIG_FILE_KEY_MODE)){
                // An unknown mode string leaves the previous mode unchanged.
                if(ResString.isEqual(rows[i].substring(index + 1, endIndex).trim(), MONITOR_TYPE_BOTH_STR)){
                    mode = MONITOR_TYPE_BOTH;
                } else if (ResString.isEqual(rows[i].substring(index + 1, endIndex).trim(), MONITOR_TYPE_DEEP_STR)){
                    mode = MONITOR_TYPE_DEEP;
                } else if(ResString.isEqual(rows[i].substring(index + 1, endIndex).trim(), MONITOR_TYPE_PROC_STR)) {
                    mode = MONITOR_TYPE_PROC;
                }
            }
        }
    }

    /**
     * Builds one "Sql=...\r\n" line per statement, e.g. ["use test"] gives "Sql=use test\r\n"; an
     * empty list gives an empty string.
     */
    private String getSqlStr() {
        String sql = "";
        for(int i =0; i < sqlVec.size(); i++){
            // Each statement is written as its own Sql line, the form the parser reads back.
            sql += CONFIG_FILE_KEY_SQL+"="+sqlVec.get(i)+"\r\n";
        }
        return sql;
    }

    private String getModeStr() {
        // The inverse of the parser's Mode branch, so a mode of 1, 2 or 3 round-trips through the
        // text.
        switch (mode) {
            case MONITOR_TYPE_PROC:
                return MONITOR_TYPE_PROC_STR;
            case MONITOR_TYPE_DEEP:
                return MONITOR_TYPE_DEEP_STR;
            case MONITOR_TYPE_BOTH:
                return MONITOR_TYPE_BOTH_STR;
            default:
                // An unknown mode writes an empty value, which the parser then ignores.
                return "";
        }
    }

    /**
     * Builds the text file for type 2 or 4; lines end in CRLF so the parser strips the carriage
     * return. Other types give an empty string.
     */
    public String getContent() {
        switch (type) {
            case 2:
                // Booleans are written as 1 or 0 to match the parser's one-character read. Each
                // setting line comes after a # note, which the parser skips as a comment.
                return "#\"EncodeMgrPwd=0\" Password is unencrypted;\"EncodeMgrPwd=1\" Password is encrypted. Execute ./agsybase -e <password> to encrypt.\r\n"+
                        CONFIG_FILE_KEY_ENCODEMGRPWD+"="+(encodeMgrPwd?1:0)+"\r\n\r\n"+
                        "#Username of stop sybase\r\n"+
                        CONFIG_FILE_KEY_MGRUSER+"="+mgrUser+"\r\n\r\n"+
                        "#Password of stop sybase. this password could be unencrypted or encrypted. Please refer to the note for "+ CONFIG_FILE_KEY_ENCODEMGRPWD +" field.\r\n"+
                        CONFIG_FILE_KEY_MGRPASSWD+"="+mgrPasswd+"\r\n\r\n"+
                        "#\"EncodeMonPwd=0\" Password is unencrypted;\"EncodeMonPwd=1\" Password is encrypted. Execute ./agsybase -e <password> to encrypt.\r\n"+
                        CONFIG_FILE_KEY_ENCODEMONPWD+"="+(encodeMonPwd?1:0)+"\r\n\r\n"+
                        "#Username of sybase of deep monitor\r\n"+
                        CONFIG_FILE_KEY_MONUSER+"="+monUser+"\r\n\r\n"+
                        "#Password of sybase of deep monitor. this password could be unencrypted or encrypted. Please refer to the note for "+CONFIG_FILE_KEY_ENCODEMONPWD+" field.\r\n"+
                        CONFIG_FILE_KEY_MONPASSWD+"="+monPasswd+"\r\n\r\n"+
                        "#sybase instance name or Null(Null represents default instance name)\r\n"+
                        CONFIG_FILE_KEY_INSTANCE+"="+instance+"\r\n\r\n"+
                        "#Configure character set\r\n"+
                        CONFIG_FILE_KEY_CHARSET+"="+charSet+"\r\n\r\n"+
                        "#Deep monitoring interval, the default value is 60s\r\n"+
                        CONFIG_FILE_KEY_INTERVAL+"="+interval+"\r\n\r\n"+
                        "#When reaching the set count limit for faults successively monitored by deep monitoring, it  will be regarded as true fault. The default value is 2 times.\r\n"+
                        CONFIG_FILE_KEY_ERRORCNT+"="+errorCnt+"\r\n\r\n"+
                        "#Monitor  mode:both to view process +deep layer,  deep to view deep layer, and proc to view process. The default value is both.\r\n"+
                        CONFIG_FILE_KEY_MODE+"="+ getModeStr() +"\r\n\r\n"+
                        "#Test sql sentence(you can set multiple lines, but complex sentences like variable should not be used)\r\n"+
                        getSqlStr();
            case 4:
                // The DB2Instance line is written only if it was set or found when parsing.
                String db2Instance = isExistDB2Instance?(CONFIG_FILE_KEY_DB2_INSTANCE+"="+DB2Instance+"\r\n\r\n"):"";
                // Type 4 writes no manager account, instance or charset lines, but it does write
                // instUser, which type 2 omits.
                return "#Username of db2 of check process\r\n"+
                        CONFIG_FILE_KEY_INSTUSER+"="+instUser+"\r\n\r\n"+
                        "#\"EncodeMonPwd=0\" password is unencrypted;\"EncodeMonPwd=1\" password is encrypted. Execute ./agdb2 -e <password> to encrypt.\r\n"+
                        CONFIG_FILE_KEY_ENCODEMONPWD+"="+(encodeMonPwd?1:0)+"\r\n\r\n"+
                        "#Username of db2 of deep monitor\r\n"+
                        CONFIG_FILE_KEY_MONUSER+"="+monUser+"\r\n\r\n"+
                        "# Password of db2 of deep monitor. This password can be unencrypted or encrypted.Please refer to notes for "+CONFIG_FILE_KEY_ENCODEMONPWD+" field.\r\n"+
                        CONFIG_FILE_KEY_MONPASSWD+"="+monPasswd+"\r\n\r\n"+
                        db2Instance+
                        "#Db2 app database name or null(null represents default databse)\r\n"+
                        CONFIG_FILE_KEY_DBNAME+"="+DBName+"\r\n\r\n"+
                        "#Interval for deep monitoring, the default value is 60s\r\n"+
                        CONFIG_FILE_KEY_INTERVAL+"="+interval+"\r\n\r\n"+
                        "#When reaching the set count limit for faults successively monitored by deep monitoring, it  will be regarded as true fault. The default value is 2 times.\r\n"+
                        CONFIG_FILE_KEY_ERRORCNT+"="+errorCnt+"\r\n\r\n"+
                        "#Monitor  mode:both process +deep layer,  deep to view deep layer, and proc to view process. The default value is both.\r\n"+
                        CONFIG_FILE_KEY_MODE+"="+ getModeStr() +"\r\n\r\n"+
                        "#Test sql sentence(you can set multiple lines, but complex sentences like variable should not be used)\r\n"+
                        getSqlStr();
            default:
                return "";
        }
    }

    /**
     * False whenever this object holds no file content, even if the other one is also empty.
     */
    public boolean compareFile(StructAgentConfFile config) {
        if(0 == this.fileLen){
            return  false;
        }
        // Only the raw text and the path must match; parsed fields, type, fileName and resGroupID
        // are not compared.
        if(!ResString.isEqual(this.file, config.file)){
            return  false;
        }
        if(!ResString.isEqual(getPath(), config.getPath())){
            return  false;
        }
        return true;
    }

    /**
     * Compares parsed settings rather than raw text; an empty file always compares unequal.
     * Password fields are compared as stored, encrypted or not.
     */
    public boolean compare(StructAgentConfFile config) {
        if(0 == this.fileLen){
            return  false;
        }
        // Fields shared by both types are checked first, and the first difference returns false.
        if(encodeMonPwd != config.encodeMonPwd){
            return  false;
        }
        if(!ResString.isEqual(monUser, config.monUser)){
            return  false;
        }
        if(!ResString.isEqual(monPasswd, config.monPasswd)){
            return  false;
        }
        if(interval != config.interval){
            return  false;
        }
        if(errorCnt != config.errorCnt){
            return  false;
        }
        if(mode != config.mode){
            return  false;
        }
        // The size check lets lists of different length fail before building the joined strings.
        if(sqlVec.size() != config.sqlVec.size()){
            return  false;
        }
        // Lists of the same size with statements in a different order still differ, since the
        // joined strings are compared in order.
        if(!ResString.isEqual(getSqlStr(), config.getSqlStr())){
            return  false;
        }

        // This object's type alone picks the extra checks; the other object's type is not
        // compared.
        switch (type) {
            case 2:
                if(encodeMgrPwd != config.encodeMgrPwd){
                    return  false;
                }
                if(!ResString.isEqual(mgrUser, config.mgrUser)){
                    return  false;
                }
                if(!ResString.isEqual(mgrPasswd, config.mgrPasswd)){
                    return  false;
                }
                if(!ResString.isEqual(instance, config.instance)){
                    return  false;
                }
                if(!ResString.isEqual(charSet, config.charSet)){
                    return  false;
                }
                break;
            case 4:
                if(!ResString.isEqual(instUser, config.instUser)){
                    return  false;
                }
                if(!ResString.isEqual(DBName, config.DBName)){
                    return  false;
                }
                // Both presence and value must agree, so a present empty instance differs from an
                // absent one.
                if(isExistDB2Instance != config.isExistDB2Instance || !ResString.isEqual(DB2Instance, config.DB2Instance)){
                    return  false;
                }
                break;
            default:
                break;
        }

        // fileName is checked last; path, raw file text and resGroupID play no part in this
        // comparison.
        if(!ResString.isEqual(fileName, config.fileName)){
            return  false;
        }
        return true;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean isDel) {
        this.isDel = isDel;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean isDisable) {
        this.isDisable = isDisable;
    }

}
