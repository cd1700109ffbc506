/*
 * Holds one user record as four strings, username, old password, password and permission, written,
 * read and sized in that same order.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class struct_user_manager_userinfo implements SocketSerializable {
    /**
     * All fields start as empty strings, so a record written without setters still carries four
     * strings.
     */
    private String username = "";
    private String oldpasswd = "";
    private String passwd = "";
    private String permission = "";

    @Override
    public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
        // The order must match read_object and the receiver; swapping two writes would swap those
        // fields on the other end.
        out.writeIOWCString(username);
        out.writeIOWCString(oldpasswd);
        out.writeIOWCString(passwd);
        out.writeIOWCString(permission);
    }

    @Override
    public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {
        this.username = in.readIOWCString();
        this.oldpasswd = in.readIOWCString();
        this.passwd = in.readIOWCString();
        this.permission = in.readIOWCString();
    }

    @Override
    public int sizeof(PRCCSocket sock) {
        // Sums the output size of each of the four strings written above.
        return PRCCSocket.getIOWCStringOutputSize(username, true) +
                PRCCSocket.getIOWCStringOutputSize(oldpasswd, true) +
                PRCCSocket.getIOWCStringOutputSize(passwd, true) +
                PRCCSocket.getIOWCStringOutputSize(permission, true);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * oldpasswd has a setter but no getter; it is still written as the second string.
     */
    public void setOldpasswd(String oldpasswd) {
        this.oldpasswd = oldpasswd;
    }
}
