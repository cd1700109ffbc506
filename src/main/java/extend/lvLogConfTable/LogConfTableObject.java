/*
 * Turns one shared ValteVikEventDllMsgLogConf into table rows. bulidTableVector makes one row per
 * slot and labels each one with the resource text keyed by its log id. The getters and setters on
 * a row pass through to the struct at that row's index. getLogConfig takes the struct back from
 * the first row and resets it. A row can also act as a classification node that holds child rows
 * and an expanded flag; such a node shows its classification name in every column.
 */
package extend.lvLogConfTable;

import config.InterfaceConfigLog;

import java.util.Vector;

import drameFen.DrameFenTools;

import valteVik.ValteVikEventDllMsgLogConf;

/**
 * One row of the log configuration table. Every row built for a configuration shares one
 * ValteVikEventDllMsgLogConf and reads and writes its own slot through index, so edits through any
 * row change that shared struct.
 */
public class LogConfTableObject {
    
    private ValteVikEventDllMsgLogConf logConf = null;
    
    /**
     * Slot in logConf that this row reads and writes; it is also the offset added to the struct's
     * base to form the log id.
     */
    private int index = 0;
    
    private String logStr = "";
    
    private boolean isDisplay = true; 
    
    /**
     * Filled only by getClassifyName or setClassifyName, so getDisplayValue on a classification
     * node returns null until one of them has run.
     */
    private String classifyName = null;
    
    /**
     * Rows start expanded and as plain log rows, not classification nodes.
     */
    boolean isExpended = true;
    boolean isClassifyNode = false;
    
    private Vector<LogConfTableObject> vecChildren = new Vector<LogConfTableObject>();
    
    public LogConfTableObject(int index,String logStr,ValteVikEventDllMsgLogConf logConf) {
        this.index = index;
        this.logStr = logStr;
        this.logConf = logConf;
    }
    
    public int getIndex() {
        return index;
    }
    
    public void setIndex(int index) {
        this.index = index;
    }
    
    public ValteVikEventDllMsgLogConf getConf() {
        return logConf;
    }

    // Columns: 0 log id, 1 message, 6 priority, 7 user-defined text
    public String getDisplayValue(int column) {
        // A classification node returns the same name for every column index.
        if(isClassifyNode) {
            return classifyName;
        }  
        // Columns 2 to 5, and any other index not listed, return an empty string here.
        switch(column) {
        case 0:
            return "" + getLogId();
        case 1:
            return logStr;
        case 6:
              return "" + getPriority();
        case 7:
              return getUserdefinedInfo();
            default:
            return "";
        }
    }
    
    /**
     * Only columns 6 and 7 accept edits, and other columns are ignored. Column 6 needs an Integer,
     * and a null fails when it is unboxed into setPriority. Column 7 needs a String.
     */
    public void setEditorValue(int column, Object value) {
        switch(column) {
        case 6:
            setPriority((Integer)value);
            break;
        case 7:
            setUserdefinedInfo((String)value);
            break;
        }
    }
    
    public int  getLogId() {
        // With a base of 1000 and index 5 the id is 1005, the same number bulidTableVector uses to
        // build the row's LOGMSG_ resource key.
        return logConf.getBase() + index;
    }
    
    public int getLogType() {
        return logConf.getLogType(index);
    }
    
    public String getLogInfo() {
        return logStr;
    }
    
    public void setDisplay(boolean b) {
        isDisplay = b;
    }
    
    public boolean isDisplay() {
        return isDisplay;
    }
    
    public String getClassifyName() {
        // Reads the name fresh from the struct each time, which overwrites any value given to
        // setClassifyName.
        classifyName = logConf.getClassifyName(index);
        return classifyName;
    }
    
    public void setClassifyName(String classifyName)
    {
        this.classifyName = classifyName;
    }
    
    public String getUserdefinedInfo() {
        return logConf.getUserdefinedString(index);
    }
    
    public void setUserdefinedInfo(String udfStr) {
        logConf.setUserdefinedString(index,udfStr);
    }
    
    public boolean isSendMail() {
        return logConf.isSendMail(index);
    }
    
    public void setSendMail(boolean b) {
        logConf.setSendMail(index, b);
    }
    
    public boolean isSendSMS() {
        return logConf.isSendSMS(index);
    }
    
    public void setSendSMS(boolean b) {
        logConf.setSendSMS(index, b);
    }
    
    public boolean isSendSNMP() {
        return logConf.isSendSNMP(index);
    }
    
    public boolean isSendUMS() {
    	return logConf.isSendUMS(index);
    }
    
    public void setSendSNMP(boolean b) {
        logConf.setSendSNMP(index, b);
    }
    
    public void setSendUMS(boolean b) {
    	logConf.setSendUMS(index, b);
    }
    
    public int getPriority() {
        return logConf.getPriority(index);
    }
    
    public void setPriority(int priority) {
        logConf.setPriority(index,priority);
    }
    
    /**
     * True when mail, SMS or SNMP is on for this slot; the UMS flag does not count here.
     */
    public boolean isSelected() {
         return logConf.isSendMail(index) || logConf.isSendSMS(index) || logConf.isSendSNMP(index);
           
    }
    
    /**
     * Acts on the whole shared struct, so every row built from it sees the change.
     */
    public void setDefaults() {
        logConf.setDefaults();
    }
    
    public static Vector<LogConfTableObject> bulidTableVector(InterfaceConfigLog icl,
            ValteVikEventDllMsgLogConf logConf) {
        // For a count of 3 and a base of 100, this makes rows with indices 0, 1 and 2, labelled
        // from LOGMSG_100, LOGMSG_101 and LOGMSG_102, all holding the same logConf.
        int size = logConf.getCount();
        Vector<LogConfTableObject> dataList = new Vector<LogConfTableObject>(size);
        int logIdBase = logConf.getBase();
        for (int i = 0; i < size; i++) {
            LogConfTableObject confObject = new LogConfTableObject(i,
                    DrameFenTools.getResource("LOGMSG_"+(logIdBase+i)),logConf) ;
             dataList.add(confObject);
        }
         
        return dataList;
    }

    /**
     * Returns null for an empty list. Otherwise it returns the first row's struct after calling
     * reset on it, which stands for every row only when the rows share one struct, as
     * bulidTableVector builds them.
     */
    public static ValteVikEventDllMsgLogConf getLogConfig(Vector<LogConfTableObject> dataList) {
        ValteVikEventDllMsgLogConf logConf = null;
        if (dataList.size() > 0) {
            logConf = dataList.get(0).logConf;
            logConf.reset();
        }
        return logConf;
    }
    
    public int getClassifyId() {
        return logConf.getClassId(index);
    }
    public void addChild(LogConfTableObject confObject) {
        vecChildren.add(confObject);
    }
    public Vector<LogConfTableObject> getChildVec() {
        return vecChildren;
    }
    /**
     * Stores the given vector itself, so later changes made by the caller show up in this row's
     * children.
     */
    public void setChildVec(Vector<LogConfTableObject> vecChildren) {
        this.vecChildren = vecChildren;
    }
    public void setExpend(boolean b) {
        isExpended = b;
    }
    public void setClassifyNode(boolean b) {
        isClassifyNode = b;
    }
    public boolean isClassifyNode()
    {
        return isClassifyNode;
    }
    public boolean isExpended() {
        return isExpended;
    }

}
