/*
 * Loads the connections named by id and shows one IP selection panel per connection. initialize
 * reads the two servers from tag_o and extend and the ids from list; with no ids the step is
 * complete and shows nothing. Otherwise initConnectionPanel runs fetchConnByIds through
 * RoseTools.executeAsyncMethod against the big server. It then reads exCmdResult and connections
 * straight away, so it depends on that call having finished. A fetch failure leaves an error that
 * initialize shows before returning false. pnlConns and connections are parallel arrays indexed
 * alike; checkValid and getConnections walk them together.
 */
package wizard.replace;

import dialog.Dlg;

import extend.comp.RLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelSelectConnIp;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructNewConnection;
import struct.struct_host_node;
import struct.struct_host_node_list;

import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

public class StepJobList extends StepPanel {
	private static final long serialVersionUID = 1L;
	/* component */
	private RLabel taDescribe = new RLabel();
	private JLabel lbJoblist = new JLabel();
	private JPanel pnlJobConnIp = new JPanel();
	private JScrollPane spnlJobAll = new JScrollPane();
	/**
	 * One panel per fetched connection, at the same index as in connections; null until
	 * initConnectionPanel succeeds and again after clearData.
	 */
	private PanelSelectConnIp[] pnlConns = null;
	private StructNewConnection[] connections = null;
	/**
	 * Set by each initialize call and read by fetchConnByIds to size and fill connections.
	 */
	private Integer[] connIdArray = null;
	/**
	 * Holds the result of the first failed fetch until initialize shows it and resets it.
	 */
	private RoseObject exCmdResult = null;
	/**
	 * Owner dialog passed to executeAsyncMethod while connections are fetched.
	 */
	private DlgReplace parent = null;
	public StepJobList(int stepIndex, DlgReplace parent) {
		super(stepIndex);
		this.parent = parent;
		updateComponents();
		installComponents();
		loadLanguage();
	}

	@Override
	public boolean initialize(RoseObject param) {
		IOServer smSrv = (IOServer) param.tag_o;
		IOServer bigSrv = (IOServer) param.extend;
		connIdArray = (Integer[]) param.list;
		// No ids means no panels; after clearData pnlConns stays null, so checkValid passes and
		// getConnections returns null.
		if(null == connIdArray || 0 == connIdArray.length) {
			setInitialized(true);
			return true;
		}
		
		initConnectionPanel(smSrv, bigSrv);
		if(null != exCmdResult) {
			// The error is taken and the field cleared before the message is shown, so the next
			// initialize starts without a stale error; the step is not marked initialized.
			RoseObject result = exCmdResult;
			exCmdResult = null;
			Dlg.showMessage(getParent(), result.tag_o, result.tag_i, GuiLanguage.msgbox_title_error, 0);
			return false;
		}
		setInitialized(true);
		return true;
	}
	/**
	 * Returns null when no panels exist. Otherwise it replaces each connection's host node list
	 * with one node naming that panel's big server and maps the connection by name. The connection
	 * objects held in connections are changed in place, and with duplicate names the later
	 * connection wins.
	 */
	public HashMap<String, StructNewConnection> getConnections() {
		if(null == pnlConns)
			return null;
		
		int count = pnlConns.length;
		HashMap<String, StructNewConnection> connMap = new HashMap<String, StructNewConnection>(count);
		
		for (int index = 0; index < count; index++) {
			PanelSelectConnIp pnlSelectConnIp = pnlConns[index];
			StructNewConnection conn = connections[index];
			
			struct_host_node_list hostNodeList = new struct_host_node_list();
			struct_host_node hostNode = new struct_host_node();
			hostNode.setTargetHostIdIn(pnlSelectConnIp.getBigServer().get_host_id());
			hostNode.setTargetName(pnlSelectConnIp.getBigServer().getServerName());
			hostNodeList.addHostNode(hostNode);
			conn.setHostNodeList(hostNodeList);

			connMap.put(conn.getConnectionName(), conn);
		}
		return connMap;
	}
	private void installComponents() {
		add(taDescribe,
				new GridBagConstraints(GridBagConstraints.RELATIVE,
						GridBagConstraints.RELATIVE,
						GridBagConstraints.REMAINDER, 1, 1.0, 0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 3, 5), 0, 0));
		add(lbJoblist,
				new GridBagConstraints(GridBagConstraints.RELATIVE,
						GridBagConstraints.RELATIVE,
						GridBagConstraints.REMAINDER, 1, 1.0, 0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 3, 5), 0, 0));
		add(spnlJobAll,
				new GridBagConstraints(GridBagConstraints.RELATIVE,
						GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0, 10, 10, 10), 0, 0));
	}

	private void updateComponents() {
		spnlJobAll.setBorder(BorderFactory.createLoweredBevelBorder());
		spnlJobAll.setOpaque(false);
		pnlJobConnIp.setLayout(new GridBagLayout());
		spnlJobAll.setViewportView(pnlJobConnIp);
	}
	@Override
	protected void loadLanguage() {
		// update the language of this panel.
		Object[][] list = new Object[][] {
				{ lbJoblist, "LB_JOB_LIST" },
				{ taDescribe, "LB_DES_JOB" },
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
	@Override
	public String getStepName() {
		return GuiLanguageTools.getResource("STR_STEP_NAME_JOB");
	}

	@Override
	public boolean checkValid() {
		// check each panel's data validation.
		// if there is no connection panel, return true.
		if (null != pnlConns) {
			// Stops at the first panel whose checkData fails for its connection's name.
			for (int index = 0; index < pnlConns.length; index++)
				if (!pnlConns[index].checkData(connections[index].getConnectionName(), true))
					return false;
			
			// now all data is checked passed.
			return true;
		}
		return true;
	}

	@Override
	public void doWork() {
		setWorkSuccessfully(true);
	}

	@Override
	public void clearData() {
		// Drops the panels and fetched connections; connIdArray and exCmdResult are kept.
		pnlJobConnIp.removeAll();
		pnlConns = null;
		connections = null;
		super.clearData();
	}
	/**
	 * Called by its name through RoseTools.executeAsyncMethod, so its name and parameter must stay
	 * in step with that call. Each id is wrapped in an empty connection for the server command.
	 * The server's returned object is given the step defaults and stored at the same index.
	 */
	public void fetchConnByIds(IOServer ioSrv) {
		int length = connIdArray.length;
		connections = new StructNewConnection[length];
		for (int index = 0; index < length; index++) {
			StructNewConnection conn = new StructNewConnection();
			conn.setConnectionID(connIdArray[index]);
			// Fetches the connection by id with CLIENT_CMD_GET_CONNECT_PARAM. The first failure stops the loop and
			// leaves the remaining slots null.
			PrServerCmdResult out = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM, conn, true);
			if(out.isFailed()) {
				exCmdResult = new RoseObject(out.getError(), GuiLanguage.msgbox_get_default_parameter_faild);
				return;
			}
			
			// The fetched object replaces the request object, so only the server's data is kept.
			conn = (StructNewConnection) out.getObject();
			initCnnDefValue(conn, ioSrv.get_server_type());
			connections[index] = conn;
			// Waits for the server to go idle before the next command is sent.
			RoseSys.waitIoSrvIdle(ioSrv);
		}
	}
	/**
	 * Resets each fetched connection to one fixed set of options. Immediate mirror and replication
	 * are off, file security is 1, and mapping is type 0 with no path. For osType 0 the second
	 * setRemirrorMethods call repeats the first with its third argument false, so that value wins.
	 * Any other osType keeps the first call and sets the startup, reconnect, newer-file and BCS
	 * remirror options.
	 */
	private void initCnnDefValue(StructNewConnection conn, int osType) {
		// =======start all function is not selected default==========
		conn.setMirrorStartAtOnce(false);
		conn.setReplicationStartAtOnce(false);
		conn.setFilesSecurity(1);
		conn.setRemirrorBitMap(1, true);
		conn.setRemirrorMethods(1, 0, true, 0);
		// =======mapping =============================================
		conn.setMapType(0);
		conn.setMapPath(null);
		
		// self-adjust the options depend on the os type. 
		if (0 == osType) {
			conn.setRemirrorBitMap(1, true);
			conn.setRemirrorMethods(1, 0, false, 0);
		} else {
			conn.setRemirrorOnSourceStartup(true);
			conn.setRemirrorModeOnReconnect(0);
			conn.setRemirrorByIfNewer(false);
			conn.setRemirrorAlwaysWithBCS();
		}
	}
	private void initConnectionPanel(IOServer smSrv, IOServer bigSrv) {
		RoseTools.executeAsyncMethod(parent, this, "fetchConnByIds", bigSrv);
		// On a fetch error no panels are built, so pnlConns stays null and connections may hold
		// null slots.
		if (null != exCmdResult)
			return;
		
		int length = connections.length;
		pnlConns = new PanelSelectConnIp[length];
		for (int index = 0; index < length; index++) {
			PanelSelectConnIp pnlConn = new PanelSelectConnIp();
			pnlConns[index] = pnlConn;
			pnlConn.initServerInfo(smSrv, bigSrv);
			StructNewConnection conn = connections[index];
			pnlConn.initialize(true, false, true, conn, -1, conn.getConnectionID());
			pnlConn.updateIpSelButtonStatus(true);
			// Only the last panel takes the extra height, which keeps the panels packed at the
			// top. With 3 connections, indices 0 and 1 get 0.0 and index 2 gets 1.0.
			double weighty = index == length - 1 ? 1.0 : 0.0;
			pnlJobConnIp.add(pnlConn,
					new GridBagConstraints(GridBagConstraints.RELATIVE,
							GridBagConstraints.RELATIVE, 0, 1, 1.0, weighty,
							GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
							new Insets(5, 5, 0, 0), 0, 0));
			}
		// Repaints after the panels are added.
		repaint();
	}
}
