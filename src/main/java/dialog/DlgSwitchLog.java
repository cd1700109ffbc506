/*
 * Gathers switch logs from every online, logged-on IO server, merges them into one list sorted by
 * end time and hands it to PanelSwitchLog. initialize runs loadSwitchLog through
 * RoseTools.executeAsyncMethod and waits on a latch sized to the server count, which loadSwitchLog
 * counts down once per server; switchLogList is appended to under its own lock.
 */
package dialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import panel.PanelSwitchLog;

import server.IOServer;
import server.PrServerCmdResult;

import struct.StructJobOperationLogItem;
import struct.StructJobOperationLogList;

import sys.RoseSys;

import util.RoseTools;

public class DlgSwitchLog extends JDialog {
    private static final long serialVersionUID = 1L;
    Vector<IOServer> ioSrvList;
    CountDownLatch countdown;
    PanelSwitchLog pnlSwitchLog;
    List<StructJobOperationLogItem> switchLogList = new ArrayList<>();

    public DlgSwitchLog(JFrame parent){
        super(parent);

        ioSrvList=RoseSys.getOnlineAndLogonIoSrvList();
        // One count per server; with no servers the count is zero and await returns at once.
        countdown=new CountDownLatch(ioSrvList.size());
        pnlSwitchLog=new PanelSwitchLog(this);
        getContentPane().add(pnlSwitchLog);
        setTitle(GuiLanguageTools.getResource("MI_MAIN_MENU_SWITCH_LOG"));
    }

    public void initialize(){
        RoseTools.executeAsyncMethod(this, this, "loadSwitchLog", ioSrvList);
        try {
            // Waits until every server has been handled; an interrupt is only printed and the
            // method goes on.
            countdown.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Collections.sort(switchLogList,new Comparator<StructJobOperationLogItem>() {
            @Override
            public int compare(StructJobOperationLogItem o1, StructJobOperationLogItem o2) {
                // The zero branch gives the same result as Long.compare, so entries end up ordered
                // by ascending end time.
                if (o1.getEndTimeMs()-o2.getEndTimeMs()==0)
                    return 0;
                else
                    return Long.compare(o1.getEndTimeMs(), o2.getEndTimeMs());
            }
        });

        pnlSwitchLog.initialize(switchLogList);
    }

    public void loadSwitchLog(Vector<IOServer> ioSrvList){
        for(IOServer ioServer:ioSrvList){
            try {
                PrServerCmdResult prSwitchLogResult=ioServer.querySwitchLog();
                // A failed query shows an error, adds nothing for that server, and the loop moves
                // on.
                if (prSwitchLogResult.isFailed()){
                    Dlg.showErrMsg(SwingUtilities.getWindowAncestor(this),
                            GuiLanguageTools.getResource("ERR_EXECUTE_CMD_FAILED"),
                            prSwitchLogResult.getError());
                }
                else {
                    StructJobOperationLogList logList=(StructJobOperationLogList) prSwitchLogResult.getObject();
                    synchronized (switchLogList){
                        logList.setIOServer(ioServer);
                        switchLogList.addAll(logList.getLogList());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside the try, so failures and exceptions still release initialize's await.
            countdown.countDown();
        }
    }
}
