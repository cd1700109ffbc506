package rseIO;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import rose.hbt.struct.StructIpmiMgmtInfo;
import rseStruct.RseStructByte;

class BeanStreamTest {

    @Test
    void beanStructComesBackThroughTheBeanStreams() throws Exception {
        StructIpmiMgmtInfo ipmi = new StructIpmiMgmtInfo(true);
        ipmi.setUser("admin");
        ipmi.setPwd("secret1");
        ipmi.setVmName("vm");
        ipmi.setVmCenter("center");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ipmi.writeObject(new RseOutputStream(bytes));

        // each string ends on the 4-byte boundary: user 6 -> 8, password 8, names 6 -> 8 and 14 -> 16
        int strings = 8 + 8 + 8 + 16;
        assertEquals(strings, bytes.size() - headerSize());

        StructIpmiMgmtInfo back = new StructIpmiMgmtInfo(true);
        RseInputStream in = new RseInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        back.readObject(in);
        assertEquals(-1, in.read());
        assertEquals("admin", back.getUser());
        assertEquals("secret1", back.getPwd());
        assertEquals("vm", back.getVmName());
        assertEquals("center", back.getVmCenter());

        StructIpmiMgmtInfo copy = new StructIpmiMgmtInfo(true);
        RseStructByte data = ipmi.toByteArray();
        copy.toObject(data);
        assertEquals(bytes.size(), data.length());
        assertEquals("center", copy.getVmCenter());
    }

    // the same struct with no strings
    private static int headerSize() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new StructIpmiMgmtInfo(true).writeObject(new RseOutputStream(bytes));
        return bytes.size();
    }
}
