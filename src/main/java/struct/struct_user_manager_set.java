/*
 * Builds a user management request of one operation byte, 3 padding bytes and the user record.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_user_manager_set implements SocketSerializable {
    /**
     * Operation codes written as the first byte; they are not final, so other code can reassign
     * them.
     */
    public static int USER_MANAGER_SET_OP_DEL = 0;
    public static int USER_MANAGER_SET_OP_ADD = 1;
    public static int USER_MANAGER_SET_OP_MOD = 2;
    public static int USER_MANAGER_SET_OP_MOD_SELF_PW = 3;

    private int op = USER_MANAGER_SET_OP_DEL;
    private struct_user_manager_userinfo userinfo;

    @Override
    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
        out.writeByte(this.op);
        out.writePadBytes(3);
        // userinfo must be set through setUserinfo before writing or sizing, since both use it
        // directly.
        userinfo.write_object(sock, out, Tag);
    }

    @Override
    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
    }

    @Override
    public int sizeof(PRCCSocket sock) {
        return 4 + userinfo.sizeof(sock);
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setUserinfo(struct_user_manager_userinfo userinfo) {
        this.userinfo = userinfo;
    }
}
