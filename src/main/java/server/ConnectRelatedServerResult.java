/*
 * Carries one related-server connect request between a caller and ConnectHbtRelatedServerThread:
 * the owner server, whether the caller waits for results, whether connected servers get extra save
 * and tree work, and the create source taken from the owner. The worker fills the result list,
 * sets isFinished and calls awake, while the caller blocks in await and may set isInterrupted;
 * both flags are volatile so each side sees the other's writes.
 */
package server;

import java.util.ArrayList;
import java.util.List;

public final class ConnectRelatedServerResult {

    /**
     * 成功标记
     */
    private boolean isSuc;

    /**
     * 此次连接请求会停在当前方法，等待输出结果
     */
    private boolean willWaitResult;

    /**
     * 此次连接请求会做额外的工作
     */
    private boolean willDoExtraWork;

    /**
     * 创建源
     */
    private int crtSrc;

    /**
     * 所有者
     */
    private IOServer owner;

    /**
     * 服务器连接结果集
     */
    private List<IOServer> ioSrvList;

    /**
     * 等待连接结果集的线程锁
     */
    private Object lock = new Object();

    /**
     * 中断标记，标记是否需要中断当前连接
     */
    private volatile boolean isInterrupted = false;

    /**
     * 完成标记，指明该任务已经执行完，需要通知等待执行结果的执行方
     */
    private volatile boolean isFinished = false;

    public ConnectRelatedServerResult(IOServer owner) {
        // A one-argument request is not waited on and does get the extra work, the form used by
        // execute.
        this(owner, false, true);
    }

    /**
     * Hbt模块连接关联服务结果
     * 
     * @param owner
     *            所属者，即连接成功的服务器
     * @param willWaitResult
     *            是否阻塞当前线程，等待执行结果
     * @param willDoExtraWork
     *            是否需要额外的工作，用于区别登录和关联服务器查询
     */
    public ConnectRelatedServerResult(IOServer owner,
            boolean willWaitResult,
            boolean willDoExtraWork) {
        this.owner = owner;
        this.willWaitResult = willWaitResult;
        this.willDoExtraWork = willDoExtraWork;
        // The create source is read once here, so later changes to the owner do not change the
        // source given to servers this request connects.
        crtSrc = owner.getCreateSrc();
    }

    public int getCrtSrc() {
        return crtSrc;
    }

    /**
     * 等待一段时间
     * 
     * @param timeOut
     *            等待时间
     */
    public void await(long timeOut) {
        synchronized (lock) {
            try {
                // A timeOut of 0 waits with no limit, as Object.wait defines; an
                // InterruptedException just ends the wait early.
                lock.wait(timeOut);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * 唤醒当前线程
     */
    public void awake() {
        synchronized (lock) {
            try {
                lock.notify();
            } catch (Exception e) {
            }
        }
    }

    /**
     * @return owner
     */
    public IOServer getOwner() {
        return owner;
    }

    /**
     * @return isSuc
     */
    public boolean isSuc() {
        return isSuc;
    }

    /**
     * @param isSuc
     *            要设置的 isSuc
     */
    public void setSuc(boolean isSuc) {
        this.isSuc = isSuc;
    }

    /**
     * @return willWaitResult
     */
    public boolean isWillWaitResult() {
        return willWaitResult;
    }

    /**
     * @return willDoExtraWork
     */
    public boolean isWillDoExtraWork() {
        return willDoExtraWork;
    }

    /**
     * @return ioSrvList
     */
    public List<IOServer> getIoSrvList() {
        return ioSrvList;
    }

    /**
     * @param ioSrvList
     *            要设置的 ioSrvList
     */
    public void setIoSrvList(List<IOServer> ioSrvList) {
        if (null == ioSrvList) {
            this.ioSrvList = new ArrayList<IOServer>();
        } else {
            // The list is copied, and null becomes an empty list, so getIoSrvList never returns
            // null once this has been called and the worker can clear its own list afterwards.
            this.ioSrvList = new ArrayList<IOServer>(ioSrvList);
        }
    }

    /**
     * @return isInterrupted
     */
    public boolean isInterrupted() {
        return isInterrupted;
    }

    public void interrupt() {
        isInterrupted = true;
    }

    /**
     * finishTask
     */
    public void finish() {
        isFinished = true;
    }

    /**
     * @return isFinished
     */
    public boolean isFinished() {
        return isFinished;
    }

}
