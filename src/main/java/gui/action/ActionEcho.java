/*
 * Queues posted actions and delivers each one to every registered receiver, on a single background
 * thread started when the class is initialised. Posting methods append to a shared list under
 * action_lock and notify that thread, and run waits while the list is empty, then drains it
 * through inner_action_echo. Receivers live in a second list guarded by ar_lock, which is held for
 * the whole delivery of one action, so registering a receiver waits until that delivery finishes.
 */
package gui.action;

import java.util.Vector;

// action echo distributor
public class ActionEcho
        implements Runnable {
    private static Vector<ActionReveicer> action_receive_list;
    private static Object ar_lock;
    private static ActionEcho instance;
    private static Vector<ActionObject> action_list;
    private static Object action_lock;

    static {
        action_receive_list = new Vector<>();
        ar_lock = new Object();
        instance = null;
        action_list = new Vector<>();
        action_lock = new Object();
        instance = new ActionEcho();
        Thread thread = new Thread(instance);
        thread.start();
    }

    public static ActionReveicer add_action_receiver(Object obj, ActionActive lsnr) {
        ActionReveicer ar = new ActionReveicer(obj, lsnr);
        synchronized (ar_lock) {
            action_receive_list.add(ar);
        }
        return ar;
    }

    public static ActionReveicer add_action_receiver(ActionReveicer ar) {
        synchronized (ar_lock) {
            action_receive_list.add(ar);
        }
        return ar;
    }

    /**
     * Returns 502 for null and 0 once the action is queued. The method is also synchronized on the
     * class, so concurrent single posts run one at a time.
     */
    public synchronized static int post_action(ActionObject ao) {
        if (ao == null)
            return 502;
        synchronized (action_lock) {
            action_list.add(ao);
        }
        try {
            synchronized (action_lock) {
                action_lock.notify();
            }
        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * A null or empty list returns 502 without notifying. Otherwise all items are appended in one
     * step, so they are delivered in list order.
     */
    public static int post_action(Vector<ActionObject> ao_list) {
        if (ao_list == null || ao_list.isEmpty())
            return 502;
        synchronized (action_lock) {
            action_list.addAll(ao_list);
        }
        try {
            synchronized (action_lock) {
                action_lock.notify();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    private void inner_action_echo() {
        int i;
        ActionObject _ao;
        while (true) {
            synchronized (action_lock) {
                if (action_list.isEmpty())
                    break;
                // Removes the head under action_lock and releases the lock before delivery, so new
                // posts can go on while receivers run.
                _ao = action_list.remove(0);
            }

            synchronized (ar_lock) {
                for (i = 0; i < action_receive_list.size(); i++) {
                    ActionReveicer receriver = action_receive_list.elementAt(i);
                    ActionActive action_lsnr = receriver.get_action();
                    try {
                        // A nonzero result from set_value skips the listener. A RuntimeException
                        // from one receiver is printed, and delivery moves on to the next
                        // receiver.
                        int error = action_lsnr.set_value(_ao);
                        ActionEvent ae = new ActionEvent(receriver.get_receiver(), _ao);
                        if (error == 0) {
                            PRCCActionListener lsnr = receriver.get_action_listener();
                            if (lsnr != null) {
                                ae.set_result(action_lsnr);
                                lsnr.action_performed(ae);
                            }
                        }
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        while (true) {
            synchronized (action_lock) {
                try {
                    if (action_list.isEmpty())
                        action_lock.wait();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            inner_action_echo();
        }
    }
}
