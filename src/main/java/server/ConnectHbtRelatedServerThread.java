/*
 * Runs as a single worker thread that takes related-server connect requests from a queue. For each
 * request it asks the owner server through HbtHostServer which hosts are related to it, drops
 * hosts already seen or already held by IOServerManager, and connects the rest in batches on a
 * short-lived thread pool. Every server a pool task returns is handled by dealConnectedIOServer,
 * which may queue that server's own related hosts, so one request spreads until no new host
 * appears. The per-request lists are reset by initialize and shared between the worker and pool
 * tasks under their own locks. execute queues a background request; executeNow puts one at the
 * head and blocks for its result.
 */
package server;

import gui.GuiCenter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import msg.MsgCenter;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgTracker;

import network.SocketAddr;

import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtHostIp;
import rose.hbt.struct.StructHbtHostsIpList;
import rose.hbt.struct.StructIpAddr;
import sys.SysMsg;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/**
 * @Description: Hbt模块连接关联服务器，负责连接关联服务器
 */
public final class ConnectHbtRelatedServerThread extends Thread {

    /**
     * 当前结果集
     * */
    private volatile ConnectRelatedServerResult curResult = null;
    /**
     * 线程锁
     */
    private final Object blockingLock = new Object();
    /**
     * 阻塞队列
     */
    private LinkedList<ConnectRelatedServerResult> blockingQueue = new LinkedList<ConnectRelatedServerResult>();

    /**
     * 相关服务器列表
     */
    private LinkedList<StructHbtHostsIpList> relatedSrvInfos = new LinkedList<StructHbtHostsIpList>();

    /**
     * 连接的服务器id列表
     * */
    private LinkedList<StructHbtHostIp> relatedHbtHostIps = new LinkedList<StructHbtHostIp>();

    /**
     * 连接成功的服务器
     * */
    private LinkedList<IOServer> cnnectedSrvs = new LinkedList<IOServer>();

    /**
     * 执行任务，连接某台服务器的相关服务器
     * 
     * @param ioSrv
     *            某台服务器
     */
    public void execute(IOServer ioSrv) {
        if (null == ioSrv) {
            throw new NullPointerException("ioSrv is null");
        }
        // Only requests still waiting in the queue are compared; the one being processed was
        // already removed by poll, so the same owner can be queued again while it runs.
        if (checkExist(ioSrv)) {
            return;
        }
        // The one-argument constructor makes a background request: nobody waits for it and its
        // connected servers get the extra save and tree work.
        this.addLast(new ConnectRelatedServerResult(ioSrv));
    }

    /**
     * 执行立即连接关联服务器，并对返回结果集做出等待，直至输出结果或者超时
     * 
     * @param ioSrv
     *            某台服务器
     * @param timeOut
     *            超时时间
     * @param unit
     *            超时时间单位,默认为秒
     * @return 连接成功的服务器列表，无结果时为空列表
     */
    public List<IOServer> executeNow(IOServer ioSrv, long timeOut,
            TimeUnit unit) {
        if (null == ioSrv) {
            throw new NullPointerException("ioSrv is null");
        }
        if (null == unit) {
            unit = TimeUnit.SECONDS;
        }
        if (checkExist(ioSrv)) {
            return new ArrayList<IOServer>();
        }
        ConnectRelatedServerResult result = new ConnectRelatedServerResult(
                ioSrv, true, false);
        // Placed at the head so it runs before queued background requests as soon as the worker
        // finishes its current one.
        this.addFirst(result);
        result.await(unit.toMillis(timeOut));
        // 若超时仍未完成，通知中断，之后等待其执行完成
        if (!result.isFinished()) {
            // The interrupt flag is checked by doConnect before each related-host entry and by
            // each connect task between addresses, so the worker stops soon; polling every 20 ms
            // then waits until it has marked the request finished.
            result.interrupt();
            while (!result.isFinished()) {
                RoseTools.sleep(20);
            }
        }
        List<IOServer> list = result.getIoSrvList();
        return null == list ? new ArrayList<IOServer>() : list;
    }

    @Override
    public void run() {
        // The loop has no exit; an interrupt of this thread only ends a wait, after which the
        // queue is checked again.
        while (true) {
            if (null != (curResult = poll())) {
                // initialize returns false when the owner's reply is missing or leaves no host
                // after filtering, so doConnect is skipped and a waiting caller gets an empty
                // list.
                if (initialize(curResult.getOwner())) {
                    doConnect(curResult);
                }
                // 先保存结果，再标记完成，避免等待方读到空结果
                if (curResult.isWillWaitResult()) {
                    // setIoSrvList copies the list, so the next initialize clearing cnnectedSrvs
                    // does not touch the result a caller is reading.
                    curResult.setIoSrvList(cnnectedSrvs);
                }
                curResult.finish();
                if (curResult.isWillWaitResult()) {
                    curResult.awake();
                }
                continue;
            }
            // The queue is checked again under blockingLock, so a notify sent after poll() is not
            // lost.
            synchronized (blockingLock) {
                try {
                    boolean empty;
                    synchronized (blockingQueue) {
                        empty = blockingQueue.isEmpty();
                    }
                    if (empty) {
                        blockingLock.wait();
                    }
                } catch (InterruptedException e) {
                }
            }
        }
    }

    private ConnectRelatedServerResult poll() {
        ConnectRelatedServerResult result;
        synchronized (blockingQueue) {
            result = blockingQueue.pollFirst();
        }
        return result;
    }

    /**
     * 检查是否已存在该对象
     * */
    private boolean checkExist(IOServer ioSrv) {
        LinkedList<ConnectRelatedServerResult> copyQueue;
        synchronized (blockingQueue) {
            copyQueue = new LinkedList<ConnectRelatedServerResult>(
                    blockingQueue);
        }
        for (ConnectRelatedServerResult elem : copyQueue) {
            if (elem.getOwner().equals(ioSrv)) {
                return true;
            }
        }
        return false;
    }

    private void addLast(ConnectRelatedServerResult result) {
        synchronized (blockingQueue) {
            this.blockingQueue.addLast(result);
        }
        synchronized (blockingLock) {
            blockingLock.notify();
        }
    }

    private void addFirst(ConnectRelatedServerResult result) {
        synchronized (blockingQueue) {
            this.blockingQueue.addFirst(result);
        }
        synchronized (blockingLock) {
            blockingLock.notify();
        }
    }

    /**
     * @Title: initialize
     * @Description: 初始化方法，保证其他成员变量的值为最新
     * @param ioSrv
     * @return：boolean
     */
    private boolean initialize(IOServer ioSrv) {
        // The three lists hold state for one request only, so they are emptied before each one;
        // relatedHbtHostIps then remembers every host seen in this request so later replies cannot
        // repeat it.
        relatedSrvInfos.clear();
        relatedHbtHostIps.clear();
        cnnectedSrvs.clear();
        return updateRelatedInfoList(ioSrv);
    }

    /**
     * 执行连接
     */
    private void doConnect(ConnectRelatedServerResult result) {
        // 每批执行的任务数量
        int executorCapcity = 15;
        // With 3 core threads, at most 10 threads and 5 queued slots, the pool accepts 10 + 5 = 15
        // tasks at once, matching the batch size of 15; a new pool is built per request and shut
        // down after it.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 10, 30,
                TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(5));
        StructHbtHostsIpList info;
        // The head entry is only read here and removed after its batches, while connect tasks may
        // append entries for the hosts they reach, so the loop runs until no new related hosts
        // turn up.
        while ((null != (info = this.getFirstRelatedInfo()))) {
            if (result.isInterrupted()) {
                this.clearRelatedInfo();
                break;
            }
            try {
                doConnect(info.getList(), executor, result, executorCapcity);
            } catch (InterruptedException e) {
                this.clearRelatedInfo();
                break;
            } catch (RejectedExecutionException e) {
            }
            // After a rejection the rest of that entry's hosts are not tried, the entry is still
            // removed, and the loop goes on without waiting for tasks already submitted from it.
            this.removeFirstRelatedInfo();
        }
        // 关闭执行器
        executor.shutdown();
    }

    /**
     * @Title: doConnect
     * @Description: 批量执行连接
     * @param hostIps
     * @param executor
     * @param result 
     * @param executorCapcity
     * @return：void
     * @throws InterruptedException
     */
    private void doConnect(List<StructHbtHostIp> hostIps,
            ThreadPoolExecutor executor, ConnectRelatedServerResult result,
            int executorCapcity) throws InterruptedException,
            RejectedExecutionException {
        int from = 0;
        int to = 0;
        int taskCnt = hostIps.size();
        while (to < taskCnt) {
            // Hosts are split into consecutive windows of executorCapcity; for example 32 hosts
            // with capacity 15 give [0,15), [15,30) and [30,32), with latches of 15, 15 and 2,
            // each awaited before the next window starts.
            to = to + executorCapcity;
            to = to > taskCnt ? taskCnt : to;
            CountDownLatch doneSignal = new CountDownLatch(to - from);
            try {
                // 添加任务，批量执行
                for (StructHbtHostIp srvInfo : hostIps.subList(from, to)) {
                    executor.execute(new ServerConnectThread(srvInfo,
                            doneSignal, result));
                }
                // Each task counts down in run whether or not it connected, so the latch reaches
                // zero once every task of the window ends.
                doneSignal.await();
                from = to;
            } catch (InterruptedException e) {
                throw e;
            } catch (RejectedExecutionException e) {
                throw e;
            }
        }
    }

    /**
     * @Title: filterHbtHostIp
     * @Description: 过滤服务器信息，将已经连接上的服务器过滤掉
     * @param info
     * @return：void
     */
    private void filterHbtHostIp(StructHbtHostsIpList info) {
        // ls keeps the hosts that survive filtering and lGuid the guids already kept from this
        // reply, so a guid repeated inside one reply is connected once.
        List<StructHbtHostIp> ls = new ArrayList<StructHbtHostIp>();
        List<StructGuid> lGuid = new ArrayList<StructGuid>();
        synchronized (relatedHbtHostIps) {
            for (StructHbtHostIp struct : info.getList()) {
                boolean find = false;
                for (StructHbtHostIp struct2 : relatedHbtHostIps) {
                    if (struct.getHostGuid().equals(struct2.getHostGuid())) {
                        find = true;
                        break;
                    }
                }
                // guid重复或存在于relatedHbtHostIps中的话，该服务器不予连接
                if (!lGuid.contains(struct.getHostGuid()) && !find) {
                    ls.add(struct);
                    lGuid.add(struct.getHostGuid());
                    // Hosts are recorded as seen before the manager check below, so one the
                    // manager already holds is also skipped in later replies of this request.
                    relatedHbtHostIps.add(struct);
                }
            }
        }
        // 预防连接两次
        for (int index = ls.size() - 1; index >= 0; index--) {
            if (IOServerManager.contains(RoseString
                    .formatHbtHostGuid(ls.get(index).getHostGuid()))) {
                ls.remove(index);
            }
        }
        // The reply's own list is replaced in place with the survivors, so callers see the
        // filtered hosts through info.
        info.getList().clear();
        info.getList().addAll(ls);
    }

    /**
     * @Title: dealConnectedIOServer
     * @Description: 处理连接成功的服务器
     * @param ioSrv：连接成功的服务器
     * @return：void
     */
    private void dealConnectedIOServer(IOServer ioSrv) {

        // Runs on a pool thread for every server a connect task returns, including placeholders
        // installed after no address answered online.
        String srvName = ioSrv.getServerName();
        GuiCenter.addInformationLog(true, 30, 0,
                new StringBuilder().append(srvName).append(" : ")
                        .append(7330).toString(), null);

        if (curResult.isWillWaitResult()) {
            synchronized (cnnectedSrvs) {
                cnnectedSrvs.add(ioSrv);
            }
        }
        // An online server is asked for its own related hosts, which are filtered and appended to
        // relatedSrvInfos for a later round of doConnect.
        if (ioSrv.is_online()) {
            updateRelatedInfoList(ioSrv);
        }

        // 该连接是否需要做额外的工作
        if (curResult.isWillDoExtraWork()) {
            ioSrv.saveConfig();
            ioSrv.notifyLeftTree();
            // 创建源不为2时通知服务器HA服务正在运行
            if (2 != curResult.getCrtSrc()) {
                ioSrv.notifyHAServiceIsRun();
            }
            // 调整服务器关联关系
            ClusterManager.getInstance().adjustClusterWithIoServerRelation();
        }
    }

    /**
     * @Title: updateRelatedInfoList
     * @Description: 将相关服务器加入到相关服务器列表结构中，用于在线连接关联服务器
     * @param ioSrv：已经连接上的服务器连接
     * @return：boolean
     */
    private boolean updateRelatedInfoList(IOServer ioSrv) {
        HbtHostServer hbtHost = new HbtHostServer(ioSrv);
        RoseObject retObj = hbtHost.queryRelatedServerInfo();
        StructHbtHostsIpList info = (StructHbtHostsIpList) retObj.tag_o;
        if (null != info) {
            // A reply equal to one already pending is ignored; otherwise it is kept only if
            // filtering leaves at least one host, and the return tells initialize whether there is
            // anything to connect.
            return isExist(info) ? false : add2RelatedInfoList(info);
        }
        return false;
    }

    /**
     * 判断是否存在于相关服务器列表中
     * */
    private boolean isExist(StructHbtHostsIpList info) {
        List<StructHbtHostsIpList> copyList;
        synchronized (relatedSrvInfos) {
            copyList = new ArrayList<StructHbtHostsIpList>(relatedSrvInfos);
        }
        for (StructHbtHostsIpList elem : copyList) {
            if (elem.isEqual(info)) {
                return true;
            }
        }
        return false;
    }

    private boolean add2RelatedInfoList(StructHbtHostsIpList info) {
        this.filterHbtHostIp(info);
        if (info.getList().isEmpty()) {
            return false;
        }
        synchronized (relatedSrvInfos) {
            this.relatedSrvInfos.add(info);
        }
        return true;
    }

    private StructHbtHostsIpList removeFirstRelatedInfo() {
        StructHbtHostsIpList list;
        synchronized (relatedSrvInfos) {
            list = this.relatedSrvInfos.isEmpty() ? null : this.relatedSrvInfos
                    .removeFirst();
        }
        return list;
    }

    private void clearRelatedInfo() {
        synchronized (relatedSrvInfos) {
            this.relatedSrvInfos.clear();
        }
    }

    private StructHbtHostsIpList getFirstRelatedInfo() {
        StructHbtHostsIpList list;
        synchronized (relatedSrvInfos) {
            list = this.relatedSrvInfos.isEmpty() ? null : this.relatedSrvInfos
                    .getFirst();
        }
        return list;
    }

    /**
     * 连接单台关联服务器的任务
     */
    private class ServerConnectThread implements Runnable {
        private ConnectRelatedServerResult result;
        private String hostId;
        private String hostName;
        private List<StructIpAddr> ipList;
        private CountDownLatch doneSignal;

        ServerConnectThread(StructHbtHostIp srvInfo,
                CountDownLatch doneSignal, ConnectRelatedServerResult result) {
            hostId = RoseString.formatHbtHostGuid(srvInfo.getHostGuid());
            hostName = srvInfo.getHostName();
            ipList = srvInfo.getIpList();
            this.result = result;
            this.doneSignal = doneSignal;
        }

        @Override
        public void run() {
            IOServer ioSrv = connectServer();
            if (null != ioSrv) {
                dealConnectedIOServer(ioSrv);
            }
            // Counting down after dealConnectedIOServer means a batch is not done until the
            // related hosts found by this server have been queued.
            doneSignal.countDown();
        }

        /**
         * @Title: connectServer
         * @Description: 依次尝试各个地址连接服务器
         * @return：IOServer
         */
        private IOServer connectServer() {
            // With no addresses nothing is installed and null is returned, so
            // dealConnectedIOServer is not called for this host.
            if (ipList.size() < 1) {
                return null;
            }
            IOServer ioSrv = null;
            int size = ipList.size();
            // 循环尝试连接
            for (int index = 0; index < size; index++) {
                ioSrv = testServer(ipList.get(index).getIpString());
                if (result.isInterrupted()) {
                    break;
                }
                if (null != ioSrv) {
                    // A server is accepted when it reports online, or on the last address even
                    // when offline; earlier offline servers are destroyed and the next address is
                    // tried. For addresses a and b: a offline is destroyed, b offline is still
                    // installed.
                    if (ioSrv.is_online() || index == size - 1) {
                        ioSrv.set_host_id(hostId);
                        // When interrupted or when the install fails, the tested server is
                        // destroyed and the code falls through to the placeholder below.
                        if (!result.isInterrupted() && installServer(ioSrv)) {
                            // 使用结果集中的创建源
                            ioSrv.setCreateSrc(result.getCrtSrc());
                            return ioSrv;
                        }
                        ioSrv.destroy();
                        ioSrv = null;
                        break;
                    } else {
                        ioSrv.destroy();
                    }
                }
            }
            // ioSrv may still point to a tested server that an interrupt left uninstalled; it is
            // reused as the placeholder.
            if (null == ioSrv) {
                // The placeholder is built from the host name and the first address; it is
                // installed with the install result ignored, given create source 0 and
                // only_initial_connection_parameter(10), and returned as if it had connected.
                ioSrv = new IOServer(new SocketAddr(this.hostName, ipList
                        .get(0).getIpString(), 7330));
            }
            ioSrv.set_host_id(hostId);
            // 安装服务器，并设置其仅为仅初始化连接参数
            installServer(ioSrv);
            ioSrv.setCreateSrc(0);
            ioSrv.only_initial_connection_parameter(10);
            return ioSrv;
        }

        /**
         * @Title: testServer
         * @Description: 测试某个服务器
         * @return：IOServer
         */
        private IOServer testServer(String ip) {
            SocketAddr sa = new SocketAddr(this.hostName, ip,
                    7330);
            MsgObject obj = new MsgObject(SysMsg.MSG_TEST_SERVER, this, sa);
            obj.tag_i = 5;
            // 发送连接打开消息
            MsgTracker traker = MsgCenter.post_message(obj);
            // 开始等待，最多7秒，每秒检测一次
            for (int m = 0; m < 7; ++m) {
                // The reply is polled at most 7 times with 1-second sleeps, so an address that
                // never answers costs about 7 seconds and gives null.
                if (traker.is_accomplished()) {
                    // 获取返回ioSrv，并返回之
                    MsgOut out = traker.getResult();
                    return (IOServer) out.get_object();
                } else {
                    RoseTools.sleep(1000);
                }
            }
            return null;
        }

        /**
         * @Title: installServer
         * @Description: 安装服务器
         * @param ioSrv
         * @return：boolean
         */
        private boolean installServer(IOServer ioSrv) {
            MsgObject _mobj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
            _mobj.tag_o = ioSrv;
            _mobj.tag_i = 0;
            MsgOut _out = MsgCenter.send_message(_mobj);
            return _out.is_successful();
        }
    }
}
