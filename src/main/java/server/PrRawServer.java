/*
 * Keeps one authenticated connection to a remote server over a PRCCSocket and runs
 * request/response commands over it. The socket is set up by initialize (connect plus
 * authenticate) or by only_initial_connection_parameter (reconnect only). runup then turns on
 * auto-reconnect, registers this object for socket notifications, starts a sender and a receiver
 * thread, and creates a heartbeat entry. exec_server_cmd puts a tracker on cmds_queue_list. The
 * sender thread writes the command and moves it to cmds_wait_list. The receiver thread reads
 * headers: it matches responses by cmdTag and treats tag 65535 as a message the server started.
 * Receive errors and heartbeat timeouts reset the socket and fail every waiting tracker.
 */
package server;

import com.oblenia.msg.MsgCenterManager;

import gui.GuiCenter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import msg.MsgClient;

import network.PRCCSocket;
import network.SocketAddr;
import network.SocketNotification;
import network.SocketSerializable;

import struct.struct_auth;
import struct.struct_bytes;
import struct.struct_client_cmd_header;
import struct.struct_host_alias;
import struct.struct_rsp_auth;

import sys.RoseConst;

import util.RoseString;

/**
 * Acts as the socket's notification target, so socket_connected re-runs authentication. It is the
 * MsgClient that MsgCenterManager calls back for setAlias. It is also the listener that the
 * heartbeat entry reports timeouts to.
 */
public class PrRawServer implements SocketNotification, MsgClient, PrServerHeartbeatListener {

    /**
     * Shared across all instances and only incremented under lock, so each instance gets a
     * distinct server_io_id counting up from 1.
     */
    private static int SERVER_ID = 1;
    /**
     * Static, so every instance synchronizes on this one monitor. Its field updates therefore
     * serialize across all servers, not just within one.
     */
    private static Object lock = new Object();
    /**
     * Stays null until initialize or only_initial_connection_parameter runs; runup returns 16387
     * while it is null.
     */
    protected PRCCSocket sock = null;
    /**
     * 下面这个参数是为了保持连接的超时时间特意保存下来的;
     */
    private int valid_timeout_connected = 10; // default value 10 senconds;

    /**
     * The same address object is handed to the socket. set_server_name writes the name into it,
     * and getServerName falls back to it.
     */
    private SocketAddr sa_info = null;
    private String server_name = null;
    private String host_id = null;

    /**
     * Assigned from SERVER_ID in the constructor and compared by is_this.
     */
    private int server_io_id;
    private int server_type; // the os type of server;
    /**
     * Derived only in set_server_type: a backslash for type 0, a slash for every other type, and
     * the zero char before any type is set.
     */
    private char dir_char;

    private Object cmds_queue_lock = new Object();
    private Object cmds_wait_lock = new Object();
    /**
     * Commands created by _add_server_cmd that the sender thread has not yet written; guarded by
     * cmds_queue_lock.
     */
    private Vector<PrServerCmdTracker> cmds_queue_list = new Vector<PrServerCmdTracker>();
    /**
     * Sent commands awaiting a reply, in send order; handle_cmd_rsp checks only the head against
     * an incoming tag.
     */
    private Vector<PrServerCmdTracker> cmds_wait_list = new Vector<PrServerCmdTracker>();
    /**
     * Commands whose first reply was an asynchronous acknowledgement; they are searched by tag
     * when the final reply comes.
     */
    private Vector<PrServerCmdTracker> cmds_asyc_wait_list = new Vector<PrServerCmdTracker>();

    private PrServerCmdTracker asycCmd;
    /**
     * The two thread fields double as run flags: each loop runs while its field is non-null, and
     * cmd_handle_system_stop nulls them to end the loops.
     */
    private Thread thread_cmd_out = null;
    private Thread thread_cmd_in = null;

    /**
     * Created in runup; its interval multiplied by missed times gives the command timeout, and
     * every received message resets it.
     */
    private PrServerHeartbeatEntry hb_entry = null;

    /**
     * the communication version between client and server ;
     */
    protected int communicationVersion = RoseConst.MIRRORHA_COMM_STRUCT_VER;

    /**
     * Tried in list order by authenticate until one is accepted.
     */
    private List<struct_auth> tryAuthInfos = new ArrayList<struct_auth>();

    private volatile boolean initialized = false;
    /**
     * Pinned to the first host id the server reports. A later authentication returning a different
     * id is rejected with 32767.
     */
    protected String lastHostId;

    /**
     * set once the IP alias has been applied, so it is not applied again
     * after every authentication;
     */
    private boolean reSetIpAliasFlag = false;
    /**
     * set from the authentication response (struct_rsp_auth).
     */
    protected boolean isNeedSSL;


    public PrRawServer(SocketAddr info) {
        synchronized (lock) {
            this.server_io_id = SERVER_ID++;
        }
        this.sa_info = info;
        initTryAuthInfos();
    }

    /**
     * Under isOemKorea two auth structures are built, with (5, 0) and then (5, 1), and tried in
     * that order; otherwise only one default structure is built.
     */
    private void initTryAuthInfos() {
        if (RoseConst.isOemKorea) {
            tryAuthInfos.add(construct_auth_info_v50());
            tryAuthInfos.add(construct_auth_info_v51());
        } else {
            this.tryAuthInfos.add(construct_auth_info());
        }
    }

    /**
     * Prefers the name from the auth response, then the address name, and returns an empty string
     * only when both are null.
     */
    public String getServerName() {
        if (this.server_name != null) {
            return this.server_name;
        }
        if (this.sa_info != null) {
            return this.sa_info.get_name();
        }
        return "";
    }

    public boolean isSupportModifyGroupName() {
        return true;
    }

    /*
     * 函数说明: 获取主机的唯一ID, 用来识别一台物理主机; params: return: 返回主机ID;
     */
    public String get_host_id() {
        return this.host_id;
    }

    /*
     * 函数说明: 向主机加入新的主机ID, 此方法应该谨慎使用以保证主机的主机ID一致; parmas: String hostid, 保存入的 主机ID
     * return: 无
     */
    public void set_host_id(String hostid) {
        synchronized (lock) {
            this.lastHostId = hostid;
            this.host_id = hostid;
        }
    }

    public int get_server_io_id() {
        return this.server_io_id;
    }

    public int get_server_type() {
        return this.server_type;
    }

    public boolean is_this(int _io_id) {
        return this.server_io_id == _io_id;
    }

    public SocketAddr get_sock_info() {
        return this.sa_info;
    }

    /**
     * At construction hb_entry is still null, so nothing is filled in here. doAuthenticate calls
     * updateAuthInfo again before each send, so the heartbeat values are current at send time.
     */
    private struct_auth construct_auth_info() {
        struct_auth auth = new struct_auth();

        updateAuthInfo(auth);
        return auth;
    }

    private struct_auth construct_auth_info_v50() {
        struct_auth auth = new struct_auth(5, 0);

        return auth;
    }

    private struct_auth construct_auth_info_v51() {
        struct_auth auth = new struct_auth(5, 1);

        return auth;
    }

    /**
     * Copies the heartbeat entry's interval and missed count into the auth request, letting the
     * server learn the client's heartbeat expectations.
     */
    private void updateAuthInfo(struct_auth auth) {
        synchronized (lock) {
            if (this.hb_entry != null) {
                auth.set_heartbeat_param(hb_entry.get_max_hb_interval(), hb_entry.get_max_missed_times());
            }
        }
    }

    /**
     * For two entries where the first fails with 605, the socket is disconnected and reconnected
     * and the second entry is tried. If that also fails, its error is returned. A failed reconnect
     * returns 32767, and an empty list returns 0 without writing anything. The finally block
     * restores the accomplish flag even when an exception escapes.
     */
    private int authenticate() {
        int ret = 0;
        try {
            this.sock.set_auth_accomplish(false);
            int size = this.tryAuthInfos.size();
            for (int index = 0; index < size; index++) {
                struct_auth authInfo = this.tryAuthInfos.get(index);
                ret = doAuthenticate(authInfo, this.sock);
                if (0 == ret) {
                    return ret;
                }
                this.sock.disconnect();
                if (index == (size - 1)) {
                    return ret;
                }
                if (!this.sock.connect(false)) {
                    ret = 32767;
                    return ret;
                }
            }
            return ret;
        } finally {
            this.sock.set_auth_accomplish(true);
        }
    }

    /**
     * Sends the auth structure, then reads a command header and the auth response. Response codes
     * are mapped as follows: 1 gives 500, 3 gives 505, and a failed auth-code check or code 2
     * gives 605. Any exception gives 16385. Only a fully passed check stores the server's SSL
     * flag, name, OS type and host id, and marks the socket authed.
     */
    private int doAuthenticate(struct_auth authInfo, PRCCSocket sock) {
        updateAuthInfo(authInfo);
        struct_rsp_auth rsp = new struct_rsp_auth();
        try {
            int error = sock.write_object(authInfo, null);
            if (error != 0) {
                return error;
            }
            // Each object write in this class is followed by write_object(null, null); the same
            // pairing is used for headers and bodies in _send_cmd.
            error = sock.write_object(null, null);
            if (error != 0) {
                return error;
            }
            // Auto-reconnect is off only while the header is read and is restored in finally. The
            // header's read result is not checked; only the response read's error is.
            sock.set_auto_reconnect(false);
            try {
                sock.read_object(new struct_client_cmd_header(), null);
            } finally {
                sock.set_auto_reconnect(true);
            }
            error = sock.read_object(rsp, null);
            if (error != 0) {
                return error;
            }
            if (rsp.get_auth_result() == 1) {
                return 500;
            }

            if (rsp.get_auth_result() == 3) {
                return 505;
            }
            // check the auth result:
            if (!rsp.is_auth_code_success(authInfo.get_auth_code())) {
                return 605;
            }
            if (rsp.get_auth_result() == 2) {
                return 605;
            }

            // check the host id:
            String tempId = rsp.get_hostid();
            // The first successful authentication pins the host id. After that, reconnecting to a
            // different machine at the same address disconnects and fails.
            if (this.lastHostId == null) {
                this.lastHostId = tempId;
            } else {
                if (!lastHostId.equals(tempId)) {
                    sock.disconnect();
                    return 32767;
                }
            }

            // get and check server os type;
            this.isNeedSSL = rsp.isNeedSSl();
            this.set_server_name(rsp.get_server_name());
            this.set_server_type(rsp.get_server_os_type());
            sock.set_os_type(rsp.get_server_os_type());
            this.host_id = rsp.get_hostid();
            sock.set_authed();

            // 要是支持IP别名功能那么认证成功后就执行修改别名选项
            if (RoseConst.isDefaultSetIPasAlise) {
                synchronized (lock) {
                    if (!this.reSetIpAliasFlag) {
                        MsgCenterManager.threadFunction(this, "setAlias", new Object[]{this.get_sock_info().get_ip()});
                    }
                }
            }

        } catch (Exception e) {
            return 16385;
        }

        // Only reached on success, so a failed attempt leaves the earlier version in place.
        this.communicationVersion = rsp.getCommunicationVersion();

        return 0;
    }

    /**
     * ip别名设置代码
     */
    public int setAlias(String name) {
        struct_host_alias alias = new struct_host_alias();
        alias.setAlias(name);
        if (RoseString.isEqual(getServerName(), alias.getAlias(), get_server_type() == 0)) {
            return 0;
        }
        // 采用异步命令;
        PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(
                PrServerCmd.CLIENT_CMD_SET_HOST_ALIAS, alias, true, this, true);
        if (result.isSuccessful()) {
            this.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_UPATE_SYSTEM_INFO, null, false);
        }
        synchronized (lock) {
            this.reSetIpAliasFlag = true;
        }
        return result.getError();
    }

    public int getCommunicationVersion() {
        return this.communicationVersion;
    }

    /**
     * Version thresholds used by callers. With version 18: isCommunicationV51 and atLeastV51 are
     * true, while atLeastV60 is false. With version 23: atLeastV60, atLeastV601 and
     * isCommunicationV0x17 are true, while isCommunicationV0x17Ex and atLeastV700 are false.
     */
    public boolean isCommunicationV50() {
        return this.communicationVersion >= 15
                && this.communicationVersion <= 17;
    }

    public boolean isCommunicationV51() {
        return 18 == this.communicationVersion;
    }

    public boolean atLeastV51() {
        return this.communicationVersion >= 18;
    }

    public boolean atLeastV60() {
        return this.communicationVersion > 18;
    }
    public boolean atLeastV601() {
        return this.communicationVersion > 22;
    }

    public boolean atLeastV700() {
        return this.communicationVersion >= 25;
    }

    public boolean isCommunicationV0x17Ex() {
        return this.communicationVersion > 23;
    }

    public boolean isCommunicationV0x17() {
        return this.communicationVersion >= 23;
    }

    public boolean isCommunicationV0x18() {
        return this.communicationVersion >= 24;
    }

    public boolean isCommunicationLessV0x19() {
        return this.communicationVersion < 25;
    }

    /**
     * Returns true only for versions 35 and above.
     */
    public boolean isCommunicationLessV0x23() {
        return this.communicationVersion >= 35;
    }

    /**
     * Also renames the shared address object, so sa_info must be non-null here.
     */
    public void set_server_name(String name) {
        synchronized (lock) {
            this.server_name = name;
            this.sa_info.set_name(name);
        }
    }

    public void set_server_type(int type) {
        synchronized (lock) {
            this.server_type = type;
            if (type == 0) {
                dir_char = '\\';
            } else {
                dir_char = '/';
            }
        }
    }

    /**
     * Only the first call creates the threads; while thread_cmd_out is non-null, a repeat call
     * returns 20481. The threads are started after the lock is released.
     */
    private int cmd_handle_system_setup() {
        synchronized (lock) {
            if (thread_cmd_out != null) {
                return 20481;
            }

            thread_cmd_out = new Thread() {
                @Override
                public void run() {
                    // because the thread will check this variable;
                    PrRawServer.this.__thread_cmds_send();
                }
            };

            thread_cmd_in = new Thread() {
                @Override
                public void run() {
                    // because the thread will check this variable;
                    PrRawServer.this.__thread_cmds_recv();
                }
            };
        }

        thread_cmd_out.start();
        thread_cmd_in.start();

        return 0;
    }

    /**
     * Nulls the run flags first, then notifies both monitors. A sender blocked in wait wakes, sees
     * the null flag and leaves its loop.
     */
    private void cmd_handle_system_stop() {
        thread_cmd_out = null;
        thread_cmd_in = null;
        synchronized (cmds_queue_lock) {
            try {
                cmds_queue_lock.notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        synchronized (cmds_wait_lock) {
            try {
                cmds_wait_lock.notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return 始终返回 0
     */
    public int only_initial_connection_parameter(int timeout_seconds) {
        synchronized (lock) {
            if (this.sock == null) {
                this.sock = new PRCCSocket(this.sa_info,
                        new WeakReference<>(this));
            } else {
                this.sock.set_sock_addr(this.sa_info);
            }
        }

        this.sock.set_socket_timeout(timeout_seconds);
        this.sock.try_to_reconnect();
        this.initialized = true;
        return 0;
    }

    /**
     * @return 0：表示如果lastHostId 为空就新建一个同时则为此lastHostid赋值。 其余表示认证失败
     */
    public int initialize(int timeout_seconds) {
        synchronized (lock) {
            if (this.sock == null) {
                this.sock = new PRCCSocket(this.sa_info,
                        new WeakReference<>(this));
            } else {
                this.sock.set_sock_addr(this.sa_info);
            }
        }

        this.sock.set_socket_timeout(timeout_seconds);
        if (!this.sock.connect(false)) {
            return 32767;
        }
        int result = this.authenticate();
        if (result != 0 && result != 606
                && result != 16385) {
            this.sock.disconnect();
        }
        if (0 == result) {
            this.valid_timeout_connected = timeout_seconds;
        }
        this.initialized = true;
        return result;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Default heartbeat is 3 missed beats at 60 / 3 = 20 seconds. If the entry reports these
     * values back, __cal_cmd_timeout yields 20 * 3 = 60, matching its own default. When thread
     * setup fails, no heartbeat entry is created.
     */
    public int runup() {
        synchronized (lock) {
            if (this.sock == null) {
                return 16387;
            }
        }

        this.sock.set_auto_reconnect(true);
        this.sock.set_socket_notification(this);
        this.sock.runup();
        int error = this.cmd_handle_system_setup();
        if (error != 0) {
            return error;
        }

        synchronized (lock) {
            this.hb_entry = PrServerHeartbeatManager.create_heartbeat_entry(this);
            int hb_max_missed = 3;
            int hb_interval = 60 / hb_max_missed;
            this.hb_entry.set_heartbeat_param(hb_interval, hb_max_missed);
        }
        return 0;
    }

    /**
     * Returns 16387 until runup has created the heartbeat entry.
     */
    public int set_heartbeat_param(int hb_interval, int hb_max_missed) {
        synchronized (lock) {
            if (this.hb_entry == null) {
                return 16387;
            }

            return this.hb_entry.set_heartbeat_param(hb_interval, hb_max_missed);
        }
    }

    public void set_reconnect_interval(int seconds) {
        synchronized (lock) {
            if (this.sock != null) {
                this.sock.set_reconnect_interval(seconds);
            }
        }
    }

    /**
     * Removes the heartbeat entry and stops both threads. The socket itself is closed only when
     * both_sock is true; otherwise it stays usable for a later runup.
     */
    public void destroy(boolean both_sock) {
        synchronized (lock) {
            if (this.hb_entry != null) {
                PrServerHeartbeatManager.remove_heartbeat_entry(this.hb_entry);
            }
        }

        this.cmd_handle_system_stop();

        if (both_sock) {
            synchronized (lock) {
                if (this.sock != null) {
                    this.sock.close();
                }
            }
        }
    }

    protected void stop_socket() {
        synchronized (lock) {
            if (this.sock != null) {
                this.sock.disconnect();
            }
        }
    }

    /**
     * Uses sock without a null check, so the socket must already exist.
     */
    protected int restart_socket() {
        this.sock.try_to_reconnect();
        return 0;
    }

    public char get_dir_char() {
        return this.dir_char;
    }

    public boolean is_online() {
        return this.sock != null && this.sock.is_online();
    }

    /**
     * Creating the tracker and queueing it happen under the queue lock, so the sender cannot drain
     * the list in between. A ready tracker is queued in state 2 and the sender is woken. A tracker
     * that is not ready is completed at once with error 502 and state 6.
     */
    private PrServerCmdTracker _add_server_cmd(int cmd, SocketSerializable struct) {
        PrServerCmdTracker tracker = null;

        synchronized (this.cmds_queue_lock) {
            tracker = new PrServerCmdTracker(cmd, struct);
            tracker.get_cmd_result();
            if (tracker.is_cmd_ready()) {
                this.cmds_queue_list.add(tracker);
                tracker.set_cmd_state(2);
                try {
                    this.cmds_queue_lock.notify();
                } catch (Exception e) {
                }
            } else {
                tracker.set_cmd_accomplished(502, 6);
            }
        }

        return tracker;
    }

    /**
     * Commands wait as long as the heartbeat would take to declare the server lost, or 60 seconds
     * before runup.
     */
    private int __cal_cmd_timeout() {
        int timeout = 60;
        synchronized (lock) {
            if (this.hb_entry != null) {
                timeout = this.hb_entry.get_max_hb_interval()
                        * this.hb_entry.get_max_missed_times();
            }
        }

        return timeout;
    }

    /**
     * Empty hooks run before queueing and after completion of every exec_server_cmd call;
     * subclasses can override them.
     */
    public void before_cmd_execute(int cmd_code, SocketSerializable struct) {

    }

    public void after_cmd_accomplished(int cmd_code, SocketSerializable struct,
                                       PrServerCmdResult result) {

    }

    public void handle_cmd_timeout() {
        this.action_while_cmd_error(573);
    }

    /**
     * Queues the command and, if the result is not already complete, sets the timeout. The caller
     * blocks only when both the tracker needs a result and wait_accomplished is set. On timeout
     * the tracker is failed with 573 and handle_cmd_timeout resets the socket. This fails every
     * other waiting command too. after_cmd_accomplished runs even when the call did not wait.
     */
    public PrServerCmdResult exec_server_cmd(int cmd, SocketSerializable struct,
                                             boolean wait_accomplished) {
        int timeout = this.__cal_cmd_timeout();
        this.before_cmd_execute(cmd, struct);
        PrServerCmdTracker tracker = _add_server_cmd(cmd, struct);
        PrServerCmdResult result = tracker.get_cmd_result();
        result.setTracker(tracker);
        if (!result.is_accomplished()) {
            tracker.set_cmd_timeout(timeout);

            if (tracker.need_wait_result() && wait_accomplished) {
                tracker.wait_cmd_accomplished();
                if (result.is_timeout()) {
                    System.err
                            .println((new SimpleDateFormat("HH:mm:ss")).format(new Date())
                                    + " execute cmd<"
                                    + cmd
                                    + "(0x"
                                    + Integer.toHexString(cmd)
                                    + ")> timeout("
                                    + timeout
                                    + ") on server: " + this.getServerName());
                    tracker.set_cmd_accomplished(573, 6);
                    this.handle_cmd_timeout();
                }
            }
        }
        this.after_cmd_accomplished(tracker.get_cmd_code(), tracker.get_struct(),
                tracker.get_cmd_result());
        return result;
    }

    /**
     * Blocking form of exec_server_cmd.
     */
    public PrServerCmdResult executeCommand(int cmd, SocketSerializable struct) {
        return exec_server_cmd(cmd, struct, true);
    }

    /**
     * Works on a local copy of sock, so a concurrent change cannot swap the socket mid-send. An
     * offline socket fails the command with 16387 before anything is written.
     */
    private void _send_cmd(PrServerCmdTracker tracker) {

        PRCCSocket _sock = this.sock;
        if (_sock == null || !_sock.is_online()) {
            tracker.set_cmd_accomplished(16387, 6);
            return;
        }

        short client_cmd = (short) tracker.get_cmd_code();
        SocketSerializable struct = tracker.get_struct();
        // The header's data length comes from struct.sizeof, and the receiver relies on it to know
        // how many bytes follow. After a successful write it is checked against the socket's write
        // count and a mismatch is only logged.
        struct_client_cmd_header header = new struct_client_cmd_header(client_cmd,
                (struct == null) ? 0 : struct.sizeof(_sock));

        tracker.set_cmd_header(header);
        // register the command before sending so that its response can be matched;
        synchronized (this.cmds_wait_lock) {
            if (!tracker.is_no_result()) {
                this.cmds_wait_list.add(tracker);
            }
        }

        int error = _sock.write_object(header, null);
        if (error == 0) {
            error = _sock.write_object(null, null);
            if (null != struct && error == 0) {
                this.sock.reSetOutputCount();
                error = _sock.write_object(struct, null);
                if (error == 0) {
                    error = _sock.write_object(null, null);
                }// end of if: struct write succeed!
                if (error == 0) {
                    if (header.get_data_length() != this.sock.getWriteCount()) {
                        System.out.println("Send Cmd "
                                + header.clientCmd
                                + ", account the struct size error!"
                                + "[header dataLen:" + header.dataLength
                                + "] [wtite to stream dataLen:" + this.sock.getWriteCount()
                                + "]");
                    }
                }
            }// end of if: header write succeed!
        }// end of send cmd;

        // Commands expecting no result are complete (state 5) once written. The others move to
        // state 3, which handle_cmd_rsp waits for before taking the reply. On a write error the
        // tracker is taken off the wait list before it is failed.
        if (error == 0) {
            if (tracker.is_no_result()) {
                tracker.set_cmd_accomplished(0, 5);
            } else {
                tracker.set_cmd_state(3);
            }
        } else {
            synchronized (this.cmds_wait_lock) {
                this.cmds_wait_list.remove(tracker);
            }

            tracker.set_cmd_accomplished(error, 6);
        }
    }

    /**
     * Waits only when the queue is empty, checked under the same lock producers notify on, so a
     * notify cannot be missed. The whole queue is moved into a local batch and sent outside the
     * lock, so producers are not blocked by socket I/O. On exit, commands still queued are
     * dropped.
     */
    private void __thread_cmds_send() {
        Vector<PrServerCmdTracker> cmds = new Vector<PrServerCmdTracker>();
        while (this.thread_cmd_out != null) {
            synchronized (this.cmds_queue_lock) {
                // check if there is command during this lock;
                if (this.cmds_queue_list.isEmpty()) {
                    try {
                        this.cmds_queue_lock.wait();
                    } catch (Exception e) {
                    }
                }
                // the cmd on the queue can be executed;
                cmds.addAll(this.cmds_queue_list);
                this.cmds_queue_list.removeAllElements();
            }

            // send all the queued commands;
            while (!cmds.isEmpty()) {
                try {
                    PrServerCmdTracker tracker = cmds.remove(0);
                    this._send_cmd(tracker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // to release all the cmds queued but not sent out
        synchronized (this.cmds_queue_lock) {
            this.cmds_queue_list.removeAllElements();
        }
    }

    /**
     * Code 16387 is answered with a heartbeat command and returns 0. Any other code returns
     * -268374015, which _cmds_recv turns into 504.
     */
    public int handle_server_msg(int cmd, SocketSerializable struct) {
        switch (cmd) {
            case 16387:
                send_cmd_heartbeat();
                return 0;
        }

        return -268374015;
    }

    private int parse_server_msg(struct_client_cmd_header header) {
        PrServerCmdResult result = new PrServerCmdResult(header.clientCmd, null);
        // read the struct from the socket stream;
        int error = this.read_cmd_struct(header, result);
        if (error != 0) {
            return error;
        }

        SocketSerializable struct = (SocketSerializable) result.getObject();
        return this.handle_server_msg(header.clientCmd, struct);
    }

    /**
     * When PrServerCmdToStruct rejects the command, the payload is skipped and clientCmd is
     * rewritten to 16387. An unknown server message is thus answered like a heartbeat request. A
     * skip failure gives 32767. A read whose byte count differs from the header's data length is
     * logged but not failed.
     */
    private int read_cmd_struct(struct_client_cmd_header header, PrServerCmdResult result) {
        PrServerCmdToStruct c2s = new PrServerCmdToStruct(this);
        int error = c2s.set_cmd(header.clientCmd, header);
        if (error != 0) {
            header.clientCmd = 16387;
            try {
                sock.skipBytes(header.get_data_length());
                error = 0;
            } catch (Exception e) {
                error = 32767;
            }
            return error;
        }

        SocketSerializable struct = c2s.get_struct();
        Object tag = c2s.get_tag();
        if (struct != null) {
            try {
                this.sock.reSetInputCount();
                error = this.sock.read_object(struct, tag);
                int len = this.sock.getReadCount();
                if (len != header.get_data_length()) {
                    System.out.println("[Error] " + this.sock.getSockAddr().get_ip()
                            + " Read CMD : 0x" + Integer.toHexString(header.clientCmd)
                            + " Struct Name :" + struct.getClass().getName()
                            + " Server data length :" + header.get_data_length()
                            + " Client read data length is :" + len + "Error:" + error
                            + " __Report by tom__");
                }
            } catch (Exception e) {
                error = 32767;
            }

            if (error != 0) {
                return error;
            }
        }

        result.set_result_object(struct);
        return 0;
    }

    // return the recovery action value;
    private int handle_cmd_rsp(struct_client_cmd_header header) {
        PrServerCmdTracker tracker = null;
        boolean isAsync = false;
        synchronized (this.cmds_wait_lock) {
            // get the first cmd on the wait list;
            if (cmds_wait_list.size() > 0) {
                tracker = cmds_wait_list.elementAt(0);
            }

            // check if the command is ASYC
            do {
                if (tracker != null && tracker.get_cmd_header().cmdTag == header.cmdTag) {
                    cmds_wait_list.removeElementAt(0);
                    break;
                }
                Iterator<PrServerCmdTracker> itr = cmds_asyc_wait_list.iterator();
                while (itr.hasNext()) {
                    PrServerCmdTracker asycTracker = itr.next();
                    if (asycTracker.get_cmd_header().cmdTag == header.cmdTag) {
                        if (GuiCenter.isDebug) {
                            System.out.println("[Info] " + this.sock.getSockAddr().get_ip()
                                    + " send asyc cmd(2) :"
                                    + Integer.toHexString(header.clientCmd)
                                    + " __Report by tom__");
                        }
                        tracker = asycTracker;
                        isAsync = true;
                        itr.remove();
                        break;
                    }
                }
            } while (false);
        }// end of cmds_wait_lock;

        if (tracker == null) {
            System.out.println("[Error] CMD: " + Integer.toHexString(header.clientCmd)
                    + " Can not be find __Report by tom__");
            return 16389;
        }

        // A reply can arrive before the sender has set state 3 after its write returns. Waiting
        // for that state, or 4 for async commands, keeps the tracker's state changes in order.
        if (isAsync) {
            int state = tracker.wait_cmd_state(4);
            if (state != 4) {
                return 0;
            }
        } else {
            int state = tracker.wait_cmd_state(3);
            if (state != 3) {
                return 0;
            }
        }

        if (tracker.get_cmd_header().cmdTag != header.cmdTag) {
            tracker.set_cmd_accomplished(16389, 6);
            System.out.println("Cmd rsp unmatch: tracker(tag: "
                    + tracker.get_cmd_header().cmdTag + ", cmd: "
                    + tracker.get_cmd_header().clientCmd + "), " + "recv(tag: "
                    + header.cmdTag + ", cmd: " + header.clientCmd
                    + this.getServerName() + ")");
            return 16389;
        }

        // On a server error the payload is still read into raw bytes so the stream stays aligned
        // with the next header; the bytes become the result object.
        if (header.error != 0) {
            struct_bytes sb = new struct_bytes(header.dataLength);
            if (header.dataLength > 0) {
                this.sock.read_object(sb, null);
            }
            tracker.set_result_object(sb);
            tracker.set_cmd_accomplished(header.error, 6);
            return 0;
        }

        // An async acknowledgement moves the tracker to the async list with a 300-second timeout
        // and state 4. The final reply is later found by tag.
        if (header.isASYC()) {
            tracker.set_cmd_timeout(300);
            cmds_asyc_wait_list.addElement(tracker);
            tracker.set_cmd_accomplished(0, 4);
            return 0;
        }

        int error = this.read_cmd_struct(header, tracker.get_cmd_result());
        if (error == 0) {
            tracker.set_cmd_accomplished(error, 5);
        } else {
            tracker.set_cmd_accomplished(error, 6);
        }

        return error;
    }

    /**
     * Reads headers until a read error; tag 65535 marks a message the server sent on its own. Each
     * message handled without a stopping error resets the heartbeat, so live traffic counts as a
     * heartbeat. Error 10649 from handle_cmd_rsp does not end the loop.
     */
    private int _cmds_recv() {
        int error = 0;
        PRCCSocket _sock = this.sock;
        if (_sock == null) {
            return 16387;
        }

        while (this.sock != null) {
            struct_client_cmd_header header = new struct_client_cmd_header();
            try {
                error = _sock.read_object(header, null);
            } catch (Exception e) {
                error = 32767;
                return error;
            }

            if (error != 0) {
                break;
            }

            if (header.cmdTag == 65535) {
                error = this.parse_server_msg(header);
                if (error != 0) {
                    error = 504;
                    return error;
                }
            } else {
                error = this.handle_cmd_rsp(header);
                if (error != 0 && error != 10649) {
                    return error;
                }
            }

            synchronized (lock) {
                if (this.hb_entry != null) {
                    hb_entry.reset_heartbeat();
                }
            }
        }

        return error;
    }

    /**
     * Fails every synchronous and asynchronous waiter with the same error and state 6, waking any
     * caller blocked in exec_server_cmd.
     */
    private void _failed_all_the_wait_result_cmd(int error) {
        synchronized (this.cmds_wait_lock) {
            while (!this.cmds_wait_list.isEmpty()) {
                PrServerCmdTracker tracker = this.cmds_wait_list.remove(0);
                tracker.set_cmd_accomplished(error, 6);
            }

            while (!this.cmds_asyc_wait_list.isEmpty()) {
                PrServerCmdTracker tracker = this.cmds_asyc_wait_list.remove(0);
                tracker.set_cmd_accomplished(error, 6);
            }
        }
    }

    /**
     * The socket is reset before the waiters are failed, so any reply still arriving for them goes
     * to a reset connection and not to a new command.
     */
    private void action_while_cmd_error(int error) {
        if (this.sock == null) {
            return;
        }

        if (this.sock.is_online()) {
            this.sock.reset(); // yes, close the socket first, and then failed
            // the commands;
        }

        this._failed_all_the_wait_result_cmd(error);
    }

    /**
     * Polls every 50 ms until the socket is online, then reads until an error. Any error other
     * than 10649 resets the socket and fails pending commands before the next wait for
     * reconnection.
     */
    private void __thread_cmds_recv() {
        while (this.thread_cmd_in != null) {
            while (this.thread_cmd_in != null) {
                synchronized (lock) {
                    if (sock != null && sock.is_online()) {
                        break;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                }
            }

            if (this.thread_cmd_in == null) {
                break;
            }

            int error = this._cmds_recv();
            if (error != 0 && error != 10649) {
                this.action_while_cmd_error(error);
            }
        }
    }

    @Override
    public int socket_disconnected(PRCCSocket sock) {
        return 0;
    }

    /**
     * Every connection the socket reports goes through authenticate, and its result is returned to
     * the socket.
     */
    @Override
    public int socket_connected(PRCCSocket sock) {
        return this.authenticate();
    }

    @Override
    public int socket_closed(PRCCSocket sock) {
        return 0;
    }

    @Override
    public int socket_io_exception(PRCCSocket sock, Exception e) {
        return 0;
    }

    /**
     * Queues the heartbeat command without waiting; the returned tracker is ignored.
     */
    public void send_cmd_heartbeat() {
        _add_server_cmd(268451843, null);
    }

    @Override
    public void action_heartbeat_timeout() {
        // A heartbeat timeout is handled like a command timeout: the socket is reset and all
        // waiters fail with 573.
        this.action_while_cmd_error(573);
    }

    @Override
    public boolean is_heartbeat_stopped() {
        return !this.is_online();
    }

    /**
     * Clears the flag so the next successful authentication runs the IP alias step again.
     */
    public void reSetIpAliasFlag() {
        synchronized (lock) {
            this.reSetIpAliasFlag = false;
        }
    }

}
