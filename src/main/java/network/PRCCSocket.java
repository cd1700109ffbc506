/*
 * Maintains one TCP client connection to a server address, exchanges serializable message objects
 * over it, reconnects on a timer while offline, and reports events to a SocketNotification
 * listener through TaskTaker tasks. The blocking Socket.connect runs as a TaskTaker task
 * (task_performed with TASK_DO_SOCK_CONNECT) while the caller polls a shared RoseObject until the
 * task finishes or the timeout passes. Reads and writes go through _rw_object; on any exception it
 * posts an I/O-exception event, disconnects and may restart the reconnect timer, whose
 * timer_action reconnects while the socket is not online. The streams, socket and authed flag are
 * guarded by lock, and is_online needs both a socket and a prior set_authed call. Static helpers
 * compute string sizes padded to multiples of 8 bytes, and version queries forward to a weakly
 * held server.
 */
package network;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.zip.DataFormatException;

import msg.task.TaskListener;
import msg.task.TaskParam;
import msg.task.TaskTaker;
import msg.timer.PRCCTimer;
import msg.timer.PRCCTiming;
import msg.timer.TimerManager;

import server.PrRawServer;

import util.RoseObject;
import util.RoseString;

public class PRCCSocket implements PRCCTiming, TaskListener
{
    /**
     * Used by set_socket_timeout for non-positive input; the constructor overrides the initial
     * value with 10 seconds.
     */
    public final static int DEFAULT_SOCKET_TIMEOUT = 5;

    /**
     * Address the connect task dials; replaced under lock by set_sock_addr and read by the task
     * when it runs.
     */
    private SocketAddr _sa = null;
    /**
     * Bounds both the Socket.connect timeout and how long connect_timeout keeps polling, in
     * seconds.
     */
    private int timeout_seconds = DEFAULT_SOCKET_TIMEOUT;

    private boolean auto_reconnect = true;  // 初始断开自动重连
    /**
     * While false, timer_action does not reconnect and counts ticks in reConnTime instead.
     */
    private boolean auth_accomplish = true;     //连接上服务端后，若验证不通过，对应此值为false
    private int auto_reconnect_interval = 10;   // 10second
    private SocketNotification notification = null;

    private SocketOutput dos = null;
    private SocketInput dis = null;
    private Socket sock = null;
    /**
     * Guards sock, dis, dos, authed, auth_accomplish, auto_reconnect and the timer delay.
     */
    private Object lock = new Object();

    /**
     * Fires timer_action every auto_reconnect_interval seconds once started; set non-overlapped.
     */
    private PRCCTimer timer_auto_reconnect = null;

    private int os_type = -1;

    /**
     * Set only by set_authed and cleared by _disconnect, so every new connection starts
     * unauthenticated.
     */
    private boolean authed = false;

    //用于获得当前链接版本信息
    private WeakReference<PrRawServer> server = null;

    /**
     * Ticks spent offline while authentication is not accomplished; after 10 such ticks
     * timer_action disconnects and restarts the count.
     */
    private int reConnTime = 0;

    private boolean isAfterConcurrency = false;

    /**
     * The timer is created with a 10000 ms delay but not started; runup, reset or try_to_reconnect
     * start it.
     */
    public PRCCSocket(SocketAddr sa,  WeakReference<PrRawServer> server)
    {
        _sa = sa;
        timeout_seconds = 10;
        timer_auto_reconnect = new PRCCTimer(this, auto_reconnect_interval * 1000);
        timer_auto_reconnect.set_name("sock_" + _sa.get_ip());
        timer_auto_reconnect.set_overlapped(false);

        this.server = server;
    }

    /**
     * Like the other version queries below, this reports false once the weakly referenced server
     * has been collected.
     */
    public boolean isSupportModifyGroupName()
    {
        PrRawServer rawSrv = this.server.get();
        if (null == rawSrv)
        {
            return false;
        }

        return rawSrv.isSupportModifyGroupName();
    }

    public boolean isCommunicationV50()
    {
        PrRawServer rawSrv = this.server.get();
        if (null == rawSrv)
        {
            return false;
        }

        return rawSrv.isCommunicationV50();
    }

    public boolean isCommunicationV51()
    {
        PrRawServer rawSrv = this.server.get();
        if (null == rawSrv)
        {
            return false;
        }

        return rawSrv.isCommunicationV51();
    }

    public boolean atLeastV60()
    {
        PrRawServer rawSrv = this.server.get();
        if (null == rawSrv)
        {
            return false;
        }

        return rawSrv.atLeastV60();
    }

    /**
     * Delegates to isCommunicationLessV0x23, which despite its name is true for version 0x23
     * and above.
     */
    public boolean isCommunicationGreaterV0x22()
    {
        PrRawServer rawSrv = this.server.get();
        if (null == rawSrv)
        {
            return false;
        }

        return rawSrv.isCommunicationLessV0x23();
    }

    public boolean isCommunicationV601()
    {
        PrRawServer rawSrv = this.server.get();
        if (null == rawSrv)
        {
            return false;
        }

        return rawSrv.atLeastV601();
    }

    public boolean isCommunicationV700() {
        PrRawServer rawSrv = this.server.get();
        if (null == rawSrv) {
            return false;
        }

        return rawSrv.atLeastV700();
    }

    public boolean isCommunicationV0x17Ex() {
        PrRawServer rawSrv = this.server.get();
        if (null == rawSrv) {
            return false;
        }
        return rawSrv.isCommunicationV0x17Ex();
    }

    public boolean isCommunicationV0x17() {
        PrRawServer rawSrv = this.server.get();
        if (null == rawSrv) {
            return false;
        }
        return rawSrv.isCommunicationV0x17();
    }

    public boolean isCommunicationV0x18() {
        PrRawServer rawSrv = this.server.get();
        if (null == rawSrv) {
            return false;
        }
        return rawSrv.isCommunicationV0x18();
    }

    public boolean isCommunicationLessV0x19() {
        PrRawServer rawSrv = this.server.get();
        if (null == rawSrv) {
            return false;
        }

        return rawSrv.isCommunicationLessV0x19();
    }

    /**
     * A null address is ignored, keeping the previous one.
     */
    public void set_sock_addr(SocketAddr sa)
    {
        synchronized (lock) {
            if(sa != null) {
                _sa = sa;
            }
        }
    }

    /**
     * Non-positive values fall back to 5 seconds; takes effect on the next connect.
     */
    public void set_socket_timeout(int timeout_seconds) {
        if(timeout_seconds <= 0) {
            timeout_seconds = DEFAULT_SOCKET_TIMEOUT;
        }

        this.timeout_seconds = timeout_seconds;
    }

    public void set_auto_reconnect(boolean flag)
    {
        synchronized (lock) {
            auto_reconnect = flag;
        }
    }

    public void set_socket_notification(SocketNotification notification)
    {
        this.notification = notification;
    }

    public void set_auth_accomplish( boolean auth_accomplish ) {
        synchronized (lock) {
            this.auth_accomplish = auth_accomplish;
        }
    }

    private boolean is_auth_accomplish() {
        boolean auth_accomplish;
        synchronized (lock) {
            auth_accomplish = this.auth_accomplish;
        }
        return auth_accomplish;
    }

    /**
     * Runs on a TaskTaker thread and talks to connect_timeout through the RoseObject: tag_o
     * receives the socket, tag_b marks completion, and a non-zero tag_i means the waiter gave up.
     * Returns 0 on success, 572 when the connection fails and 573 when the waiter had already
     * timed out.
     */
    private  int connect( SocketAddr sa_in,  RoseObject new_sock_taker)
    {
        Socket sk = null;
        if(sa_in == null
        || new_sock_taker == null)
        {
            new_sock_taker.tag_b = true;
            return 502;
        }
        new_sock_taker.tag_o = null;
        try{
            sk = new Socket();
            // Disables Nagle buffering so small message frames are sent without delay.
            sk.setTcpNoDelay(true);
            SocketAddress address = new InetSocketAddress(sa_in.get_ip(), sa_in.get_port());
            sk.connect(address, timeout_seconds * 1000);
        }
        catch(Exception e) {
            sk = null;
        }
        if(sk==null
        || !sk.isConnected())
        {
            new_sock_taker.tag_b = true;
            return 572;
        }
        // The waiter has stopped polling, so nobody would take this socket; it is closed here
        // instead.
        if(new_sock_taker.tag_i != 0)
        {
            try{
                sk.close();}
            catch(Exception e) {}
            new_sock_taker.tag_b = true;
            return 573;
        }
        // The socket is stored before tag_b is set, so a waiter that sees completion also finds
        // the socket.
        new_sock_taker.tag_o = sk;
        new_sock_taker.tag_b = true;
        return 0;
    }

    /**
     * Polls every 50 ms; with a 10 s timeout that is at most 200 checks. Returns null when the
     * task reports failure or time runs out.
     */
    private Socket connect_timeout(int timeout_seconds)
    {
        int timeout = timeout_seconds * 1000;
        int time_elapsed = 0;
        RoseObject sock_taker = new RoseObject();
        Socket sock = null;
        sock_taker.tag_b = false;
        sock_taker.tag_i = 0;
        // The connect attempt runs on a task thread so this thread only waits and can stop waiting
        // on its own schedule.
        TaskTaker.working_start(this, TASK_DO_SOCK_CONNECT, sock_taker);
        while(time_elapsed < timeout)
        {
            if(sock_taker.tag_o != null
            || sock_taker.tag_b == true)
            {
                if(sock_taker.tag_o != null)
                    sock = (Socket)sock_taker.tag_o;
                return sock;
            }
            try{
                Thread.sleep(50);
            } catch(Exception e) {}
            time_elapsed += 50;
        }
        sock_taker.tag_i = 573;	// time out. means: the caller no longer waits for the connect task;
                                // so the connect task will close the socket itself if it connects later;
        return null;
    }

    /**
     * The old connection is torn down only after a new socket is obtained, so a failed attempt
     * leaves the existing one untouched. Because _disconnect clears authed, is_online stays false
     * until set_authed is called again.
     */
    public boolean connect(boolean with_notify)
    {
        Socket _sock = connect_timeout(timeout_seconds);
        if(_sock == null)
            return false;
        // Uses the silent variant, so replacing a live connection posts no disconnected event.
        _disconnect();

        try
        {
            dis = new SocketInput(new BufferedInputStream(_sock.getInputStream()));
            dos = new SocketOutput(new BufferedOutputStream(_sock.getOutputStream()));
        }
        catch(Exception e)
        {
            if(dis != null)
            {
                try{
                    dis.close();
                }
                catch(Exception e2){}
            }

            if(dos != null)
            {
                try{
                    dos.close();
                }
                catch(Exception e2){}
            }

            if(_sock != null)
            {
                try {
                    _sock.close();
                }
                catch(Exception e2){}
            }

            dos = null;
            dis = null;
            sock = null;
            return false;
        }

        // The socket is published last, after both streams exist, so is_online becomes true only
        // for a usable connection.
        synchronized (lock)
        {
            sock = _sock;
        }

        if(notification != null
        && with_notify)
        {
            TaskTaker.working_start(this, TASK_ON_SOCKET_CONNECTED, null);
        }

        return true;
    }

    public boolean connect()
    {
        return connect(true);
    }

    public boolean is_online()
    {
        synchronized (lock)
        {
            return (sock != null && authed);
        }
    }

    public void set_authed()
    {
        synchronized (lock) {authed = true;}
    }

    /**
     * Returns false when nothing was open, letting callers tell whether a connection existed;
     * close errors are swallowed so every resource still gets released.
     */
    private boolean _disconnect()
    {
        synchronized(lock)
        {
            if(dis == null
            && dos == null
            && sock == null) {
                return false;
            }

            if(dis != null)
            {
                try{
                    dis.close();}
                catch(Exception e){}
                dis = null;
            }
            if(dos != null)
            {
                try{
                    dos.close();}
                catch(Exception e){}
                dos = null;
            }
            if(sock != null)
            {
                try{
                    sock.close();}
                catch(Exception e){}
                sock = null;
            }
            authed = false;
            return true;
        }
    }

    /**
     * The disconnected event is posted only when something was actually closed, so repeated calls
     * notify once.
     */
    public boolean disconnect()
    {
        boolean res = _disconnect();
        if(res)
        {
            if(notification != null)
            {
                TaskTaker.working_start(this, TASK_ON_SOCKET_DISOCNNECTED, null);
            }
        }

        return res;
    }

    /**
     * The timer is removed first so it cannot reconnect afterwards; the closed event is posted
     * even if nothing was open.
     */
    public void close()
    {
        TimerManager.remove_timer(timer_auto_reconnect);
        _disconnect();
        if(notification != null)
            TaskTaker.working_start(this, TASK_ON_SOCKET_CLOSED, null);
    }

    /**
     * Drops the current connection, with notification, and then starts the reconnect timer.
     */
    public void reset()
    {
        disconnect();
        this.try_to_reconnect();
    }

    /**
     * Always returns 0; an offline socket only gets the reconnect timer started.
     */
    public int runup() {
        if(!is_online()) {
            try_to_reconnect();
        }
        return 0;
    }

    /**
     * Example with authentication not accomplished: ticks 1 to 10 raise reConnTime from 0 to 10,
     * and the 11th tick disconnects and resets it to 0. When authentication is accomplished it
     * connects and resets the count whether or not the connect succeeds.
     */
    @Override
    public void timer_action() {
        if(!is_online()) {
            if(reConnTime< 10) {
                //认证成功
                if(is_auth_accomplish()) {
                    connect(true);
                    reConnTime = 0;
                } else {
                    reConnTime++;
                }
            } else {
                //大于10次后，主动断开连接
                disconnect();

                reConnTime = 0;
            }
        }
    }

    /**
     * Restores the configured delay before starting the timer at once.
     */
    public void try_to_reconnect() {
        synchronized(lock) {
            timer_auto_reconnect.set_delay(auto_reconnect_interval * 1000);
        }
        timer_auto_reconnect.start_immediately();
    }

    /**
     * Negative values become 10 seconds; zero is kept as given. The running timer's delay is
     * updated too.
     */
    public void set_reconnect_interval(int seconds) {
        synchronized (lock) {
            if(seconds<0){
                seconds = 10;
            }
            auto_reconnect_interval = seconds;
            timer_auto_reconnect.set_delay(seconds*1000);
        }
    }

    /**
     * Returns 16387 when not connected, 606 on DataFormatException, 16385 on any other exception,
     * and 0 on success.
     */
    private int _rw_object(boolean _write, SocketSerializable obj, Object tag) {
        Exception _e = null;
        SocketInput _dis; SocketOutput _dos;
        // Streams are copied under lock and used outside it, so a concurrent disconnect cannot
        // null them mid-call and the lock is not held during blocking I/O.
        synchronized(lock) {
            _dis = dis;
            _dos = dos;
            if(_dis == null
            || _dos == null) {
                return 16387;
            }
        }
        int error = 0;
        try {
            // Writing a null object only flushes the buffered output.
            if(_write) {
                if(obj == null) {
                    _dos.flush();
                } else {
                    _dos.write_object(this, obj, tag);
                }
            } else {
                _dis.read_object(this, obj, tag);
            }
        }catch(DataFormatException DFE) {
            _e = DFE;
            error = 606;
        } catch(Exception e) {
            _e = e;
            _e.printStackTrace();
            error = 16385;
        }

        // On failure the exception event is posted, then disconnect posts the disconnected event,
        // then reconnection starts if enabled.
        if(_e != null) {
            if(notification != null) {
                TaskTaker.working_start(this, TASK_ON_SOCKET_IO_EXCEPTION, _e);
            }
            this.disconnect();
            if(auto_reconnect) {
                try_to_reconnect();
            }
            return error;
        }
        return 0;
    }

    public int read_object(SocketSerializable obj, Object tag)
    {
        int error = _rw_object(false, obj, tag);
        return error;
    }

    /**
     * Counts bytes in the platform default charset, plus one for the terminator, padded to a
     * multiple of 8; for example "abc" with terminator gives 4 + 4 = 8. Returns 0 when
     * RoseString.isNull reports true.
     */
    public static int getANSIOutPutSize(String str, boolean sendEndCode) {
        int size = 0;
        if(!RoseString.isNull(str)) {
            size = str.getBytes().length + (sendEndCode ? 1 : 0);
            size += getPadCount(size);
        }

        return size;
    }

    /**
     * Only null yields 0; an empty string with terminator gives 1 + 7 = 8, and without it 0 + 0 =
     * 0.
     */
    public static int getCStringLength(String string, boolean containEndcode) {
        if (null == string) {
            return 0;
        }

        int length = string.getBytes().length + (containEndcode ? 1 : 0);
        length += getPadCount(length);

        return length;
    }

    /**
     * Adds a 4-byte prefix before padding; for example "hello" with terminator gives 4 + 6 = 10,
     * padded to 16. Absent strings take a fixed 8 bytes.
     */
    public static int getIOCStringOutputSize(String str, boolean sendEndCode) {
        if(!RoseString.isNull(str)) {
            int size = 4;
            size += (str.getBytes().length + (sendEndCode ? 1 : 0));
            size += getPadCount(size);

            return size;
        }

        return 8;
    }

    /**
     * Two bytes per char; for example "ab" with terminator gives 3 * 2 = 6, padded to 8.
     */
    public static int getUTFOutPutSize(String str, boolean sendEndCode) {
        int size = 0;
        if(!RoseString.isNull(str)) {
            size = (str.length() + (sendEndCode ? 1 : 0)) * 2;
            size += getPadCount(size);
        }

        return size;
    }

    /**
     * Same 4-byte prefix scheme as getIOCStringOutputSize with two bytes per char; "ab" with
     * terminator gives 4 + 6 = 10, padded to 16.
     */
    public static int getIOWCStringOutputSize(String str, boolean sendEndCode) {
        if(!RoseString.isNull(str)) {
            int size = 4;
            size += (str.length() + (sendEndCode ? 1 : 0)) * 2;
            size += getPadCount(size);

            return size;
        }

        return 8;
    }

    //用于修正内存对齐方式
    public  static int getPadCount(int byteLen) {
        // Masking with 7 works because 8 is a power of two: for 13 bytes (8 - 13) & 7 = 3,
        // reaching 16; for 16 bytes the result is 0.
        final int PAD_COUNT = 8;
        int padCount = (PAD_COUNT - byteLen) & (PAD_COUNT - 1);
        return padCount;
    }

    public int write_object(SocketSerializable obj, Object tag) {
        int error = _rw_object(true, obj, tag);
        return error;
    }

    public void set_os_type(int type) {
        os_type = type;
    }

    public int get_os_type() {
        return os_type;
    }

    /**
     * Passed as tag_i to TaskTaker.working_start and dispatched in task_performed.
     */
    private static final int TASK_DO_SOCK_CONNECT = 9;

    private static final int TASK_ON_SOCKET_CONNECTED = 1;
    private static final int TASK_ON_SOCKET_DISOCNNECTED = 2;
    private static final int TASK_ON_SOCKET_CLOSED = 3;
    private static final int TASK_ON_SOCKET_IO_EXCEPTION = 4;

    /**
     * Runs on a TaskTaker thread. Only the connected callback and the connect task return a value
     * as the task result; unknown codes return 504.
     */
    @Override
    public int task_performed(TaskParam param) {
        int error = 0;
        SocketNotification _notification;
        synchronized(lock) {
            _notification = notification;
        }

        // The listener is copied under lock so a concurrent replacement does not change it
        // mid-dispatch.
        switch(param.tag_i)
        {
            case TASK_ON_SOCKET_CONNECTED:
                if(_notification != null) {
                    error = _notification.socket_connected(this);
                }
                break;
            case TASK_ON_SOCKET_DISOCNNECTED:
                if(_notification != null) {
                    _notification.socket_disconnected(this);
                }
                break;
            case TASK_ON_SOCKET_CLOSED:
                if(_notification != null) {
                    _notification.socket_closed(this);
                }
                break;
            case TASK_ON_SOCKET_IO_EXCEPTION:
                if(_notification != null) {
                    _notification.socket_io_exception(this, (Exception)param.tag_o);
                }
                break;
            case TASK_DO_SOCK_CONNECT:
                error = connect(_sa, (RoseObject)param.tag_o);
                break;
            default:
                error = 504;
                break;
        }
        return error;
    }

    /**
     *
     * @param byteLen  未否对齐前的长度
     *
     * @return 内存对齐后的长度
     */
    public static int getAlignLen(int byteLen) {
        // For example 13 becomes 16, while 24 stays 24.
        return byteLen + getPadCount(byteLen);
    }

    public SocketAddr getSockAddr() {
        return _sa;
    }

    /**
     * Does nothing while no input stream is open.
     */
    public void skipBytes(int n)  throws IOException {
        if( null != dis ) {
            dis.skipBytes(n);
        }
    }

    public void reSetInputCount() {
        if( null != dis ) {
            dis.resetCnt();
        }
    }

    /**
     * Returns -1 while disconnected; the write counterpart below does the same.
     */
    public int getReadCount() {
        return null == dis ? -1 : dis.getReadCount();
    }

    public void reSetOutputCount() {
        if( null != dos ) {
            dos.reSetCount();
        }
    }

    public int getWriteCount() {
        return null == dos ? -1 : dos.getWriteCount();
    }

    public boolean isAfterConcurrency() {
        return isAfterConcurrency;
    }

    public void setAfterConcurrency( boolean isAfterConcurrency ) {
        this.isAfterConcurrency = isAfterConcurrency;
    }

}
