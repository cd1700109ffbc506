/*
 * Keeps a shared static list of heartbeat entries and drives them all from one timer. Callers
 * create an entry around a listener and remove it when done. The class-load block registers a
 * single timer, built with this instance and 1000L, whose timer_action calls heartbeat on every
 * listed entry. The same lock guards add, remove and the sweep, so the list cannot change
 * mid-sweep.
 */
package server;

import java.util.Vector;

import msg.timer.PRCCTimer;
import msg.timer.PRCCTiming;
import msg.timer.TimerManager;

/**
 * 心跳检测定时器管理器
 * 
 * @ingroup HAClient
 * 
 * <p>
 * 器定时触发心跳检测。
 * 
 */
public class PrServerHeartbeatManager implements PRCCTiming
{

    /**
     * 心跳检测定时器管理队列
     */
    private static Vector<PrServerHeartbeatEntry> she_list = new Vector<PrServerHeartbeatEntry>();

    /**
     * 锁
     */
    private static Object                         lock     = new Object();

    /**
     * 管理器
     */
    private static PrServerHeartbeatManager       instance = new PrServerHeartbeatManager();

    /**
     * Runs once when the class loads, after the static fields above, so instance is already set
     * when the timer is built.
     */
    static
    {
        PRCCTimer _timer = new PRCCTimer(instance, 1000L);
        _timer.set_name("heart beat timer");
        TimerManager.add_timer(_timer);
    }

    /**
     * 创建心跳检测定时器
     * 
     * @param lsnr 心跳监听器
     */
    public static PrServerHeartbeatEntry create_heartbeat_entry(
            PrServerHeartbeatListener lsnr)
    {
        PrServerHeartbeatEntry she = new PrServerHeartbeatEntry(lsnr);

        synchronized (lock)
        {
            she_list.add(she);
        }

        return she;
    }

    /**
     * 移除定时器
     * 
     * @param she 定时器
     */
    public static void remove_heartbeat_entry(PrServerHeartbeatEntry she)
    {
        synchronized (lock)
        {
            she_list.remove(she);
        }
    }

    /**
     * 触发心跳检测
     */
    @Override
    public void timer_action()
    {
        synchronized (lock)
        {
            for (int i = 0; i < she_list.size(); ++i)
            {
                PrServerHeartbeatEntry she = she_list.elementAt(i);
                she.heartbeat();
            }
        }
    }
}
