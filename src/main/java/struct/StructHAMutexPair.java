/*
 * Holds an ordered set of up to 8 mutually exclusive HA jobs plus a switch-back flag, and
 * serializes it for the peer. On the wire the jobs travel behind an 8-byte header as one ANSI
 * string of names joined by ";" and a parallel 8-byte array of their order values. sizeof rebuilds
 * that string and array from itemArry, so it must run before write_object, which only sends what
 * is already there. read_object does the reverse and rebuilds itemArry when the name count matches
 * jobCount.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

import java.io.IOException;

import util.RoseString;

/**
 * HA资源列表互斥对
 */
public class StructHAMutexPair implements SocketSerializable {
    
    private static final String NAME_SEPARATOR = ";";
    
    /**
     * Sizes both arrays and the fixed 8 order bytes on the wire.
     */
    private static final int MAX_JOB_COUNT = 8;
    
    /**
     * Number of filled slots at the front of itemArry.
     */
    private byte jobCount = 0;
    
    /**
     * 是否切回
     */
    private byte switchBack = 1;
    
    /**
     * 排列顺序
     */
    private byte[] mutexOrderArry = new byte[MAX_JOB_COUNT];

    /**
     * 对应资源名列表
     */
    private MutexItem[] itemArry = new MutexItem[MAX_JOB_COUNT];
    /**
     * Stays null until sizeof (with at least one job) or read_object sets it.
     */
    private String jobName = null;
    
    @Override
    public void write_object(PRCCSocket oSocket, SocketOutput oSocketOut, Object Tag) throws Exception {
        oSocketOut.writeShort(PRCCSocket.getANSIOutPutSize(jobName, true));
        oSocketOut.writeByte(jobCount);
        oSocketOut.writeByte(switchBack);
        // The header is the 2-byte name length, the count, the flag and 4 pad bytes, which are the
        // 8 bytes counted in sizeof.
        oSocketOut.writePadBytes(4);
        if (0 != jobCount) {
            // The whole 8-byte order array is sent whenever a job exists, matching the extra 8 in
            // sizeof.
            oSocketOut.write(mutexOrderArry);
        }
        oSocketOut.writeANSIString(jobName);
    }

    @Override
    public void read_object(PRCCSocket oSocket, SocketInput oSocketIn, Object Tag) throws Exception {
        int nameLen = oSocketIn.readUnsignedShort();
        jobCount = oSocketIn.readByte();
        switchBack = oSocketIn.readByte();
        oSocketIn.skipBytes(4);
        if (0 != jobCount) {
            oSocketIn.read(mutexOrderArry);
        }
        jobName = oSocketIn.readANSIString(nameLen);
        
        // The check runs after the bytes are consumed, so an out-of-range count raises IOException
        // with the stream already past this structure.
        if (jobCount < 0 || jobCount > MAX_JOB_COUNT) {
            throw new IOException("invalid job count: " + jobCount);
        }
        
        // Example: "a;b" with jobCount 2 yields the items ("a", order[0]) and ("b", order[1]); a
        // different name count leaves itemArry unchanged.
        String[] jobNameArry = jobName.split(NAME_SEPARATOR);
        if (jobNameArry.length == jobCount) {
            for (int index = 0; index < jobCount; index ++) {
                itemArry[index] = new MutexItem(jobNameArry[index], mutexOrderArry[index]);
            }
        }
    }

    @Override
    public int sizeof(PRCCSocket oSocket) {
        int nSize = 8;

        if (0 != jobCount) {
            nSize += 8;
            StringBuilder strBuilder = new StringBuilder();
            // Slots 0 to jobCount - 1 must hold items; as a side effect, this overwrites jobName
            // and mutexOrderArry.
            MutexItem item = itemArry[0];
            strBuilder.append(item.getJobName());
            mutexOrderArry[0] = item.getOrder();
            for (int index = 1; index < jobCount; index ++) {
                item = itemArry[index];
                strBuilder.append(NAME_SEPARATOR).append(item.getJobName());
                mutexOrderArry[index] = item.getOrder();
            }
            jobName = strBuilder.toString();
        }
        // With no jobs, jobName is measured as it stands, which may be null.
        nSize += PRCCSocket.getANSIOutPutSize(jobName, true);
        return nSize;
    }
    
    public boolean isSwitchBack() {
        return 0 != switchBack;
    }

    public void setSwitchBack(boolean isSwitchBack) {
        this.switchBack = (byte) (isSwitchBack ? 1 : 0);
    }

    public MutexItem[] getMutexItemArry() {
        return itemArry;
    }

    /**
     * Keeps itemArry sorted by ascending order: with orders [1, 3], adding 2 stops at index 1,
     * shifts 3 to index 2 and inserts there, and an equal order goes after existing ones. Callers
     * must keep jobCount below MAX_JOB_COUNT, because jobCount grows after the loop in every case.
     */
    public void addMutexItem(MutexItem mutexItem) {
        int index = 0;
        for (; index < MAX_JOB_COUNT; index ++) {
            MutexItem item = itemArry[index];
            if (null == item) {
                itemArry[index] = mutexItem;
                break;
            } else if (item.getOrder() > mutexItem.getOrder()) {
                for (int j = jobCount; j >= index + 1; j--) {
                    itemArry[j] = itemArry[j - 1];
                }
                itemArry[index] = mutexItem;
                break;
            }
        }
        jobCount ++;
    }
    
    public int getJobCount() {
        return jobCount;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StructHAMutexPair) {
            StructHAMutexPair target = (StructHAMutexPair) obj;
            
            if (target.jobCount != jobCount) {
                return false;
            }
            
            if (target.switchBack != switchBack) {
                return false;
            }
            MutexItem[] srcItemArry = getMutexItemArry();
            MutexItem[] tarItemArry = target.getMutexItemArry();
            
            boolean isContains = false;
            // Order-insensitive: each of the target's first jobCount items must equal some item
            // among this object's first jobCount items.
            for (int tarIndex = jobCount - 1; tarIndex >= 0; tarIndex --) {
                MutexItem tarItem = tarItemArry[tarIndex];
                for (int srcIndex = jobCount - 1; srcIndex >= 0; srcIndex --) {
                    if (tarItem.equals(srcItemArry[srcIndex])) {
                            isContains = true;
                            break;
                    }
                }
                if (!isContains) {
                    return false;
                }
                isContains = false;
            }
            return true;
        }
        
        return false;
    }
    
    /**
     * HA资源列表项
     */
    public static class MutexItem {

        private String jobName;

        private byte order;
        
        /**
         * Starts true; it is not serialized and not part of equals.
         */
        private boolean isExist = true;
        
        public MutexItem() {
            super();
        }

        public MutexItem(String jobName, byte order) {
            super();
            this.jobName = jobName;
            this.order = order;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public byte getOrder() {
            return order;
        }

        public void setOrder(byte order) {
            this.order = order;
        }

        public boolean isExist() {
            return isExist;
        }

        public void setExist(boolean isExist) {
            this.isExist = isExist;
        }
        
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof MutexItem) {
                MutexItem target = (MutexItem) obj;
                
                // Items match on job name through RoseString.isEqual and on order.
                return RoseString.isEqual(jobName, target.jobName) && (order == target.order);
            }
            return false;
        }
        
        @Override
        public String toString() {
            return jobName;
        }
    }
}
