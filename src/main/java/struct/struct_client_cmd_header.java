package struct;

import java.util.zip.DataFormatException;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

/**
 * 32-byte command header that starts every client message; reading fails unless the sign matches.
 */
public class struct_client_cmd_header implements SocketSerializable {
		private static short _CMD_ID = 1;
        /**
         * Four ASCII bytes that every header must start with.
         */
        public final int CLIENT_COMMAND_SIGN = 0x524F5345;
        public final int CLIENT_HEADER_LEN = 16;
       
		public int sign = 0;
        public short clientCmd;
		public int cmdTag;
		public int flags = 0;
		public int error = 0;//error code, reserved
		public short clientID = 0; //reserved
		public short requestID = 0; //reserved
		/**
		 * Byte count of the body that follows this header.
		 */
		public int dataLength = 0; //following data length
		
		public String serverName;
		
		private static Object lock = new Object();

		public struct_client_cmd_header() {
			sign = CLIENT_COMMAND_SIGN;
		}

		/**
		 * Each header built this way takes the next tag from a counter shared by all instances.
		 */
		public struct_client_cmd_header(short cmd,int datalen) {
			sign = CLIENT_COMMAND_SIGN;
			clientCmd = cmd;
			error = 0;
			dataLength = datalen;
			
			// command tags cycle through 1..0x1000
			synchronized(lock){
				// Post-increment hands out the current value; the check after it wraps the counter
				// back to 1 after 0x1000 is used.
				cmdTag = _CMD_ID++;
				if(_CMD_ID == 0x1001)
					_CMD_ID = 1;
			}
		}
	
		public int sizeof(PRCCSocket sock) {
			return 32;
		}
		
        public void write_object(PRCCSocket sock,SocketOutput out,Object tag)
                throws Exception {
        	out.writeInt(sign);
        	out.writeInt(cmdTag);
        	out.writeShort(clientCmd);
        	// 4+4+2+6 puts flags at offset 16; the whole header comes to 32 bytes.
        	out.writePadBytes(6);
        	out.writeInt(flags);
        	out.writeInt(error);
        	out.writeShort(clientID);
        	out.writeShort(requestID);
        	out.writeInt(dataLength);
        }

        public void read_object(PRCCSocket sock,SocketInput in,Object tag)
                throws Exception {
        	sign = in.readInt();
        	// A wrong sign means the stream is out of step, so reading stops here instead of
        	// parsing the rest.
        	if(sign != CLIENT_COMMAND_SIGN){
        		System.err.println("sign is: " + sign);
        		throw new DataFormatException("sign: " + sign);
        	}
        	cmdTag = in.readInt();
        	clientCmd = in.readShort();
        	in.skipBytes(6);
        	flags = in.readInt();
        	error = in.readInt();
        	clientID = in.readShort();
        	requestID = in.readShort();
        	dataLength = in.readInt();
        }
        
        public int get_data_length(){
        	return dataLength;
        }

        public boolean isASYC() {
            return (flags & 0x1000) != 0;
        }

        public void setASYC(boolean isAsyc) {
            if (isAsyc) {
                // Overwrites every flag bit, not just the async bit.
                flags = 0x1000;
            } else {
                flags = 0;
            }
        }
    }
