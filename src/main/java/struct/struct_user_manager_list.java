/*
 * Decodes a user list: a short count, 2 padding bytes, then that many user records appended to the
 * list.
 */
package struct;

import java.util.Vector;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_user_manager_list implements SocketSerializable {
    private Vector<struct_user_manager_userinfo> list = new Vector<>();

    @Override
    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
        // 只读不写，这块不需要用
    }

    @Override
    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
        // A zero or negative count leaves the list unchanged.
        int userCount = in.readShort();
        in.skipBytes(2);

        int i;
        // Records are appended to existing entries, so a second read keeps the first ones.
        for (i = 0; i < userCount; i++) {
            struct_user_manager_userinfo userInfo = new struct_user_manager_userinfo();
            userInfo.read_object(sock, in, Tag);
            list.add(userInfo);
        }

    }

    @Override
    public int sizeof(PRCCSocket sock) {
        return 0;
    }

    public Vector<struct_user_manager_userinfo> getList() {
        // Returns the live list, so changes by callers are seen here.
        return list;
    }
}
