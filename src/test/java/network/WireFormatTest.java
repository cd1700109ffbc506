package network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import struct.StructAgentContent;
import struct.StructIpAddr;
import struct.struct_client_cmd_header;
import struct.struct_host_node;

class WireFormatTest {

    @Test
    void structComesBackWithItsFieldsAndSizeofBytes() throws Exception {
        struct_host_node node = new struct_host_node("HOST-0001", "node-a");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SocketOutput out = new SocketOutput(bytes);
        out.write_object(null, node, null);
        out.flush();

        // 20 wide chars of host id, then 4 + 14 bytes of wide name padded to the 8-byte boundary
        assertEquals(node.sizeof(null), out.getWriteCount());
        assertEquals(40 + 24, bytes.size());

        SocketInput in = new SocketInput(new ByteArrayInputStream(bytes.toByteArray()));
        struct_host_node back = new struct_host_node();
        in.read_object(null, back, null);
        assertEquals("HOST-0001", back.getTargetHostIdIn());
        assertEquals("node-a", back.getTargetName());
        assertEquals(bytes.size(), in.getReadCount());
    }

    @Test
    void commandHeaderIsThirtyTwoBytes() throws Exception {
        struct_client_cmd_header header = new struct_client_cmd_header((short) 0x1234, 64);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SocketOutput out = new SocketOutput(bytes);
        out.write_object(null, header, null);
        out.flush();
        assertEquals(header.sizeof(null), bytes.size());

        struct_client_cmd_header back = new struct_client_cmd_header();
        new SocketInput(new ByteArrayInputStream(bytes.toByteArray())).read_object(null, back, null);
        assertEquals(0x1234, back.clientCmd);
        assertEquals(header.cmdTag, back.cmdTag);
        assertEquals(64, back.get_data_length());
    }

    @Test
    void agentScriptWithLongPathComesBackWithItsContent() throws Exception {
        StringBuilder path = new StringBuilder("/opt/cluster/agents");
        while (path.length() < 130) {
            path.append("/scripts");
        }
        path.setLength(130);
        StructAgentContent agent = new StructAgentContent(path.toString());
        agent.setContent("echo started");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SocketOutput out = new SocketOutput(bytes);
        out.write_object(null, agent, null);
        out.flush();
        assertEquals(agent.sizeof(null), bytes.size());

        SocketInput in = new SocketInput(new ByteArrayInputStream(bytes.toByteArray()));
        StructAgentContent back = new StructAgentContent();
        in.read_object(null, back, null);
        assertEquals(path.toString(), back.getPath());
        assertEquals("echo started", back.getContent());
        assertEquals(bytes.size(), in.getReadCount());
    }

    @Test
    void invalidAddressTakesItsTwentyFourBytes() throws Exception {
        StructIpAddr ip = new StructIpAddr();
        ip.setIPInvalid();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SocketOutput out = new SocketOutput(bytes);
        out.write_object(null, ip, null);
        out.writeInt(7330);
        out.flush();
        assertEquals(ip.sizeof(null) + 4, bytes.size());

        SocketInput in = new SocketInput(new ByteArrayInputStream(bytes.toByteArray()));
        StructIpAddr back = new StructIpAddr();
        in.read_object(null, back, null);
        assertEquals(StructIpAddr.NET_ADDR_TYPE_INVALID, back.getIpType());
        assertEquals(7330, in.readInt());
    }
}
