package rseIO;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import rseStruct.RseStructByte;
import torritec.TorriTecSysResCondHA;

class BeanStreamTest {

    @Test
    void beanStructComesBackThroughTheBeanStreams() throws Exception {
        TorriTecSysResCondHA ha = new TorriTecSysResCondHA();
        ha.setHaType(TorriTecSysResCondHA.HA_TYPE_WARNING);
        ha.setTargetName("job1");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ha.writeObject(new RseOutputStream(bytes));

        // 4 header bytes, then 5 wide chars padded to the 4-byte boundary
        assertEquals(ha.sizeof(), bytes.size());
        assertEquals(16, bytes.size());

        TorriTecSysResCondHA back = new TorriTecSysResCondHA();
        RseInputStream in = new RseInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        back.readObject(in);
        assertEquals("job1", back.getTargetName());
        assertEquals(-1, in.read());
        assertEquals(TorriTecSysResCondHA.HA_TYPE_WARNING, back.getHaType());

        TorriTecSysResCondHA copy = new TorriTecSysResCondHA();
        copy.toObject(new RseStructByte(bytes.toByteArray()));
        assertEquals(16, ha.toByteArray().length());
        assertEquals("job1", copy.getTargetName());
    }
}
