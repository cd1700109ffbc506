/*
 * Swing test window for the msg framework: buttons send numbered messages through MsgCenter, start
 * a TaskTaker job, run and pause a PRCCTimer, and take a ClusterHostServer through test, install
 * and login messages. The constructor lays out controls in jbInit, then _init registers this
 * window for message ids 3, 4 and 4101, naming each handler by a string that matches a method
 * below. Every button reaches its handler through a small adapter class that holds this window.
 */
package test;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgParam;
import msg.task.TaskTaker;
import msg.timer.PRCCTimer;

import network.SocketAddr;

import server.ClusterHostServer;
import server.PrServerCmdResult;

import struct.struct_client_login;
import sys.SysMsg;

/**
 * Passed to MsgCenter both as message owner (_msg_owner) and as the object whose named methods are
 * registered.
 */
public class test_gui extends JFrame implements MsgClient {
    private static final long serialVersionUID = 855346483791358575L;
    /**
     * Fields A to D report which handler ran: msg_handle_all writes A, B or C for ids 1 to 3,
     * msg_handle_3 writes D, and msg_handle_4 clears all four.
     */
    JTextField tf_a = new JTextField();
    JLabel lb_a = new JLabel();
    JLabel lb_b = new JLabel();
    JTextField tf_b = new JTextField();
    JTextField tf_c = new JTextField();
    JLabel lb_c = new JLabel();
    JButton btn_msg = new JButton();
    JLabel lb_d = new JLabel();
    JTextField tf_d = new JTextField();
    JButton btn_msg4 = new JButton();
    JButton btn_task = new JButton();
    JButton btn_timer = new JButton();

    /**
     * Default constructor
     */
    public test_gui() throws HeadlessException {
        // A layout failure is only printed, so _init still registers the handlers on a partly
        // built window.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        _init();
    }

    /**
     * GUI initialization
     */
    private void jbInit() throws Exception {
        tf_a.setText("");
        tf_a.setBounds(new Rectangle(156, 91, 218, 22));
        // With no layout manager every control sits at its setBounds rectangle (x, y, width,
        // height); tf_a, for example, is 218 by 22 pixels at x 156, y 91.
        getContentPane().setLayout(null);
        lb_a.setText("A:");
        lb_a.setBounds(new Rectangle(122, 94, 29, 16));
        lb_b.setBounds(new Rectangle(122, 128, 29, 16));
        lb_b.setText("B:");
        tf_b.setBounds(new Rectangle(156, 125, 218, 22));
        tf_b.setText("");
        tf_c.setText("");
        tf_c.setBounds(new Rectangle(156, 160, 218, 22));
        lb_c.setText("C:");
        lb_c.setBounds(new Rectangle(122, 163, 29, 16));
        btn_msg.setBounds(new Rectangle(165, 250, 73, 25));
        btn_msg.setText("Start");
        btn_msg
                .addActionListener(new test_gui_btn_msg_actionAdapter(this));
        lb_d.setBounds(new Rectangle(121, 197, 29, 16));
        lb_d.setText("D:");
        tf_d.setBounds(new Rectangle(155, 194, 218, 22));
        tf_d.setText("");
        btn_msg4.setBounds(new Rectangle(257, 250, 73, 25));
        btn_msg4.setText("Msg 4");
        btn_msg4
                .addActionListener(new test_gui_btn_msg4_actionAdapter(this));
        btn_task.setBounds(new Rectangle(351, 250, 73, 25));
        btn_task.setText("Task");
        btn_task
                .addActionListener(new test_gui_btn_task_actionAdapter(this));
        btn_timer.setBounds(new Rectangle(165, 295, 73, 25));
        btn_timer.setText("Timer");
        btn_timer
                .addActionListener(new test_gui_btn_timer_actionAdapter(this));
        btn_timer_pause
                .addActionListener(new test_gui_btn_timer_pause_actionAdapter(
                        this));
        btn_timer_pause.setText(" Pause");
        btn_timer_pause
                .addActionListener(new test_gui_btn_timer_pause_actionAdapter(
                        this));
        btn_timer_pause.setBounds(new Rectangle(256, 295, 73, 25));
        btn_server.setBounds(new Rectangle(352, 294, 73, 25));
        btn_server.setText("Server");
        btn_server
                .addActionListener(new test_gui_btn_server_actionAdapter(this));
        // jPanel1 is the only absolutely placed container of the panel tree, a 486 by 115 area at
        // (17, 320); everything inside it uses border, flow or grid layouts.
        jPanel1.setBounds(new Rectangle(17, 320, 486, 115));
        jPanel1.setLayout(borderLayout1);
        // gridLayout13 and gridLayout11 are both one column by three rows with a 3-pixel gap;
        // gridLayout11 stacks jLabel1, jLabel3 and jLabel2 in jPanel85 in that order.
        gridLayout13.setColumns(1);
        gridLayout13.setRows(3);
        gridLayout13.setVgap(3);
        jPanel85.setLayout(gridLayout11);
        flowLayout5.setHgap(60);
        flowLayout5.setVgap(0);
        borderLayout40.setVgap(5);
        jPanel82.setLayout(borderLayout45);
        jLabel1.setText("jLabel1");
        jPanel71.setLayout(borderLayout39);
        jLabel3.setText("jLabel3");
        jLabel2.setText("jLabel2");
        jPanel88.setLayout(borderLayout46);
        flowLayout7.setHgap(57);
        flowLayout7.setVgap(0);
        jPanel87.setLayout(flowLayout7);
        jPanel80.setLayout(borderLayout43);
        jPanel74.setLayout(borderLayout40);
        jPanel86.setLayout(gridLayout13);
        flowLayout6.setVgap(1);
        gridLayout11.setColumns(1);
        gridLayout11.setRows(3);
        gridLayout11.setVgap(3);
        jPanel75.setLayout(flowLayout6);
        jPanel610.setLayout(borderLayout310);
        jPanel77.setLayout(borderLayout42);
        jPanel83.setLayout(borderLayout44);
        jPanel72.setLayout(borderLayout41);
        jPanel84.setLayout(flowLayout5);
        // jButton1 is a narrow 41 by 85 button at (30, 100) whose handler does nothing.
        jButton1.setBounds(new Rectangle(30, 100, 41, 85));
        jButton1.setText("jButton1");
        jButton1.addActionListener(new test_gui_jButton1_actionAdapter(this));
        getContentPane().add(tf_a, null);
        getContentPane().add(lb_a, null);
        getContentPane().add(tf_b, null);
        getContentPane().add(lb_b, null);
        getContentPane().add(tf_c, null);
        getContentPane().add(lb_c, null);
        getContentPane().add(lb_d, null);
        getContentPane().add(tf_d, null);
        getContentPane().add(btn_msg, null);
        getContentPane().add(btn_msg4, null);
        getContentPane().add(btn_task, null);
        getContentPane().add(btn_timer, null);
        getContentPane().add(btn_timer_pause, null);
        getContentPane().add(btn_server, null);
        getContentPane().add(jPanel1, null);
        // Nesting from the outside in: jPanel1 holds jPanel71 at NORTH, then each CENTER leads
        // through jPanel74, jPanel72, jPanel77 and jPanel80; jPanel80 puts jPanel83, the parent of
        // the label panel jPanel85, at WEST and jPanel82 at CENTER.
        jPanel1.add(jPanel71, BorderLayout.NORTH);
        jPanel71.add(jPanel73, BorderLayout.NORTH);
        jPanel71.add(jPanel74, BorderLayout.CENTER);
        jPanel74.add(jPanel610, BorderLayout.NORTH);
        jPanel74.add(jPanel72, BorderLayout.CENTER);
        jPanel72.add(jPanel75, BorderLayout.NORTH);
        jPanel72.add(jPanel77, BorderLayout.CENTER);
        jPanel77.add(jPanel79, BorderLayout.WEST);
        jPanel77.add(jPanel80, BorderLayout.CENTER);
        jPanel88.add(jPanel87, BorderLayout.NORTH);
        jPanel88.add(jPanel86, BorderLayout.CENTER);
        jPanel80.add(jPanel83, BorderLayout.WEST);
        jPanel80.add(jPanel82, BorderLayout.CENTER);
        jPanel82.add(jPanel88, BorderLayout.WEST);
        jPanel83.add(jPanel84, BorderLayout.NORTH);
        jPanel83.add(jPanel85, BorderLayout.CENTER);
        jPanel85.add(jLabel1, null);
        jPanel85.add(jLabel3, null);
        jPanel85.add(jLabel2, null);
        jPanel77.add(jPanel81, BorderLayout.EAST);
        jPanel72.add(jPanel78, BorderLayout.SOUTH);
        jPanel71.add(jPanel76, BorderLayout.SOUTH);
        getContentPane().add(jButton1, null);
    }

    /**
     * Registers ids 3, 4 and 4101 with msg_handle_3, msg_handle_4 and msg_handle_license_set on
     * this window; ids 1 and 2 and msg_handle_all get no registration here.
     */
    private void _init() {
        // Register Message Handle
        MsgCenter.msg_handle_register(3, this, "msg_handle_3");
        MsgCenter.msg_handle_register(4, this, "msg_handle_4");
        MsgCenter.msg_handle_register(4101, this,
                "msg_handle_license_set");
    }

    /**
     * Sends ids 1, 2 and 3 in that order through one MsgObject, setting _sys_msg and _msg_owner
     * again before each send; only id 3 is registered in _init.
     */
    void btn_msg_actionPerformed(ActionEvent e) {
        MsgObject mobj = new MsgObject();

        mobj._sys_msg = 1;
        mobj._msg_owner = this;
        MsgCenter.send_message(mobj);

        mobj._sys_msg = 2;
        mobj._msg_owner = this;
        MsgCenter.send_message(mobj);

        mobj._sys_msg = 3;
        mobj._msg_owner = this;
        MsgCenter.send_message(mobj);
    }

    /**
     * Not registered in _init; maps ids 1, 2 and 3 to fields A, B and C and ignores every other
     * id.
     */
    public void msg_handle_all(Object msgowner, MsgParam param, MsgOut out) {
        switch (param._sys_msg) {
        case 1:
            tf_a.setText("msg: 1 ");

            break;

        case 2:
            tf_b.setText("msg: 2 ");

            break;

        case 3:
            tf_c.setText("msg: 3 ");

            break;

        default:
            break;
        }
    }

    /**
     * Reached through id 3 and, by name, from btn_task_actionPerformed; it ignores its arguments
     * and only writes D.
     */
    public void msg_handle_3(Object msgowner, MsgParam param, MsgOut out) {
        tf_d.setText("handle 3");
    }

    /**
     * setText(null) empties all four fields, undoing what the other handlers wrote.
     */
    public void msg_handle_4(Object msgowner, MsgParam param, MsgOut out) {
        tf_a.setText(null);
        tf_b.setText(null);
        tf_c.setText(null);
        tf_d.setText(null);
    }

    /**
     * Sets result 0 on out without reading param, so out must not be null.
     */
    public void msg_handle_license_set(Object msgowner, MsgParam param,
            MsgOut out) {
        out.set_result(0);
    }

    public void btn_msg4_actionPerformed(ActionEvent e) {
        MsgObject mobj = new MsgObject();

        mobj._sys_msg = 4;
        mobj._msg_owner = this;

        MsgCenter.send_message(mobj);
    }

    /**
     * param lists msg_handle_3's parameter types, Object, MsgParam and MsgOut, in declaration
     * order, alongside the method name and this window as target.
     */
    void btn_task_actionPerformed(ActionEvent e) {
        Object[] param = new Object[3];

        param[0] = java.lang.Object.class;
        param[1] = MsgParam.class;
        param[2] = MsgOut.class;
        TaskTaker.working_start("msg_handle_3", this, param);
    }

    /**
     * Each call sleeps 3000 ms, three times the 1000 given to PRCCTimer; an interruption is
     * swallowed and the call simply returns early.
     */
    public void do_timer() {
        try {
            Thread.sleep(3000);
        } catch (Exception e) {
        }
    }

    /**
     * Stays null until the Timer button is first pressed, which is why the pause handler checks
     * it.
     */
    PRCCTimer _tt = null;
    /**
     * Like the panel fields at the end of the class, these are initialized before the constructor
     * body calls jbInit, despite their position.
     */
    JButton btn_timer_pause = new JButton();
    JButton btn_server = new JButton();

    /**
     * Each press builds a new timer calling do_timer on this window and overwrites _tt, so Pause
     * acts only on the latest one; set_overlapped(false) is applied before the start.
     */
    void btn_timer_actionPerformed(ActionEvent e) {
        _tt = new PRCCTimer("do_timer", this, 1000);
        _tt.set_overlapped(false);
        _tt.start_immediately();
    }

    void btn_timer_pause_actionPerformed(ActionEvent e) {
        if (_tt != null) {
            _tt.pause();
        }
    }

    /**
     * Runs MSG_TEST_SERVER and MSG_INSTALL_SERVER to obtain and then connect a ClusterHostServer, then logs in as
     * Administrator.
     */
    public void test_server() {
        SocketAddr sa = new SocketAddr("203.0.113.126", 7330);
        MsgObject mobj = new MsgObject(SysMsg.MSG_TEST_SERVER, this);

        mobj.tag_o = sa;
        mobj.tag_i = 10;

        // MSG_TEST_SERVER carries the address in tag_o and the value 10 in tag_i.
        MsgOut mout = MsgCenter.send_message(mobj);

        if (mout.is_failed()) {
            return;
        }

        // On success, the result object of MSG_TEST_SERVER is expected to be a ClusterHostServer.
        ClusterHostServer server = (ClusterHostServer) mout.get_object();

        // A fresh MsgObject instead of the test message, so the install request carries only the
        // server in tag_o.
        mobj = new MsgObject(SysMsg.MSG_INSTALL_SERVER, this);
        mobj.tag_o = server;
        mout = MsgCenter.send_message(mobj);

        if (mout.is_failed()) {
            // Clear server instance
            server.destroy(true);

            return;
        }

        struct_client_login login = new struct_client_login();

        login.setUsername("Administrator");
        login.setPassword("<password>");

        // The command id follows the server's SSL flag: 184 when isNeedSSL() is true, otherwise 1.
        PrServerCmdResult result = server.execClusterHostCmd(server
                .isNeedSSL() ? 184 : 1, login, true);

        if (result.isFailed()) {
        }

        // The MSG_RELEASE_SERVER message is built but never sent.
        mobj = new MsgObject(SysMsg.MSG_RELEASE_SERVER, this);
        mobj.tag_o = server;
    }

    void btn_server_actionPerformed(ActionEvent e) {
        test_server();
    }

    /**
     * Panel and layout objects used only by jbInit for the nested tree inside jPanel1.
     */
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    GridLayout gridLayout13 = new GridLayout();
    JPanel jPanel85 = new JPanel();
    JPanel jPanel79 = new JPanel();
    FlowLayout flowLayout5 = new FlowLayout();
    BorderLayout borderLayout40 = new BorderLayout();
    BorderLayout borderLayout46 = new BorderLayout();
    JPanel jPanel82 = new JPanel();
    JLabel jLabel1 = new JLabel();
    BorderLayout borderLayout43 = new BorderLayout();
    JPanel jPanel71 = new JPanel();
    JLabel jLabel3 = new JLabel();
    JPanel jPanel78 = new JPanel();
    JLabel jLabel2 = new JLabel();
    BorderLayout borderLayout310 = new BorderLayout();
    JPanel jPanel88 = new JPanel();
    FlowLayout flowLayout7 = new FlowLayout();
    BorderLayout borderLayout44 = new BorderLayout();
    JPanel jPanel76 = new JPanel();
    JPanel jPanel87 = new JPanel();
    JPanel jPanel73 = new JPanel();
    JPanel jPanel81 = new JPanel();
    JPanel jPanel80 = new JPanel();
    JPanel jPanel74 = new JPanel();
    JPanel jPanel86 = new JPanel();
    FlowLayout flowLayout6 = new FlowLayout();
    BorderLayout borderLayout45 = new BorderLayout();
    GridLayout gridLayout11 = new GridLayout();
    JPanel jPanel75 = new JPanel();
    JPanel jPanel610 = new JPanel();
    BorderLayout borderLayout42 = new BorderLayout();
    JPanel jPanel77 = new JPanel();
    BorderLayout borderLayout39 = new BorderLayout();
    JPanel jPanel83 = new JPanel();
    JPanel jPanel72 = new JPanel();
    JPanel jPanel84 = new JPanel();
    BorderLayout borderLayout41 = new BorderLayout();
    JButton jButton1 = new JButton();

    /**
     * Wired to jButton1 but empty, so a click has no effect.
     */
    void jButton1_actionPerformed(ActionEvent e) {

    }

}
