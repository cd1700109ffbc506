/*
 * Static entry point for the heartbeat UI. loadHbtBean hands a component factory to
 * HbtComponentFactory. GetHbtStatusPanel creates status panels and records them in a shared list,
 * and RemoveHbtStatus takes them out again. BcastClientCmd decodes a broadcast command and
 * forwards it to every recorded panel. The list is only touched while holding g_lock. The
 * remaining methods build HbtData and HbtDetail objects for a host and open the remote shutdown
 * configuration dialog.
 */
package rose;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

import rose.base.InterfaceHbtData;
import rose.base.InterfaceHbtDetail;
import rose.base.InterfaceHbtExtOperate;
import rose.base.InterfaceHbtHost;
import rose.base.InterfaceHbtStatus;
import rose.hbt.data.HbtData;
import rose.hbt.data.HbtDetail;
import rose.hbt.dialog.DlgRemoteShutDownConf;
import rose.hbt.panel.PanelHbtStatus;
import rose.hbt.struct.StructCmd;
import rose.hbt.util.HbtComponentFactory;

import rseComponent.RseAbstractComponents;

import rseStruct.RseStructByte;

public class HbtManager {
	private static Object g_lock = new Object();

	private static Vector<PanelHbtStatus> g_hbtStatusList = new Vector<PanelHbtStatus>();

	public static int loadHbtBean(RseAbstractComponents comp) {
		HbtComponentFactory.initializeComponentFactory(comp);
		return 0;
	}

	public static InterfaceHbtStatus GetHbtStatusPanel() {
		PanelHbtStatus hbt = new PanelHbtStatus();
		synchronized (g_lock) {
			g_hbtStatusList.add(hbt);
		}
		return hbt;
	}

	public static void BcastClientCmd(RseStructByte data) {
		StructCmd cmd = new StructCmd(0, null, null);
		cmd.toObject(data);
		Vector<PanelHbtStatus> pnlList;
		synchronized (g_lock) {
			// Copies the list under the lock so the panels are called without holding g_lock, and
			// panels added or removed during the loop do not disturb the iteration.
			pnlList = new Vector<PanelHbtStatus>(g_hbtStatusList);
		}
		for (PanelHbtStatus pnl : pnlList) {
			pnl.Bcast(cmd.getGuid(), cmd.getCmdId(), cmd.getData());
		}
	}

	public static void RemoveHbtStatus(InterfaceHbtStatus hbt) {
		synchronized (g_lock) {
			g_hbtStatusList.remove(hbt);
		}
	}

	public static InterfaceHbtData getHbtData(InterfaceHbtHost host) {
		HbtData data = new HbtData(host);
		return data;
	}

	public static InterfaceHbtDetail getHbtDetail(int hbtFlag,
			InterfaceHbtHost host, Vector<InterfaceHbtHost> hostList) {
		// A null host gives null instead of a detail object.
		if (null != host) {

			HbtDetail detail = new HbtDetail(hbtFlag, host, hostList);
			return detail;
		}
		return null;
	}

	public static void showShowDownConfig(JFrame parent,
			InterfaceHbtExtOperate extOperate, Vector<InterfaceHbtHost> hostList) {
		DlgRemoteShutDownConf conf = new DlgRemoteShutDownConf(parent,
				extOperate);
		JDialog dlg = conf.getDlg();
		// initialize is invoked by name through extOperate, with the host list as its only
		// argument, before the dialog is made visible.
		extOperate.execAsyncMethod(parent, conf, "initialize",
				new Object[] { hostList });
		dlg.setVisible(true);
	}
}
