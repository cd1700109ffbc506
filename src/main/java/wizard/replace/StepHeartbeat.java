package wizard.replace;

import java.awt.BorderLayout;
import java.util.Vector;

import language.GuiLanguageTools;

import panel.PanelSelectHBT;

import server.ClusterHostServer;
import server.IOServer;

import struct.StructPathObject;
import struct.StructPathSerial;
import struct.StructServerSocket;

import util.RoseObject;
import util.RoseTools;

/**
 * Wizard step that maps the cluster's heartbeat paths onto the replacement server.
 */
public class StepHeartbeat extends StepPanel {
	private static final long serialVersionUID = 1L;
	/* component */
	private PanelSelectHBT pnlSelectHBT = new PanelSelectHBT();
	private String stepName = null;
	public StepHeartbeat(int stepIndex) {
		super(stepIndex);
		installComponents();
		loadLanguage();
	}
	@Override
	public boolean initialize(RoseObject param) {
		// Returns false without marking the step initialized when either server is missing.
		ClusterHostServer clusterSrv = (ClusterHostServer) param.tag_o;
		IOServer ioSrv = (IOServer) param.extend;
		if(null != clusterSrv && null != ioSrv) {
			
			// the big server's data index is 1, otherwise 0.
			int index = clusterSrv.isBigServer()?1:0;
			pnlSelectHBT.initialize(buildNewPathList(clusterSrv, ioSrv, index), ioSrv, clusterSrv.getIoServer());
			setInitialized(true);
			return true;
		}
		
		return false;
	}
	public Vector<StructPathObject> getPathList() {
		return pnlSelectHBT.getPathList();
	}
	private void installComponents() {
		setLayout(new BorderLayout());
		add(pnlSelectHBT, BorderLayout.CENTER);
	}
	@Override
	protected void loadLanguage() {
		// update the language of this panel.
		stepName = GuiLanguageTools.getResource("LB_TITLE_PANEL_CREATE_PRIVATE_NET");
	}

	@Override
	public String getStepName() {
		return stepName;
	}

	@Override
	public boolean checkValid() {
		return pnlSelectHBT.checkDataValid();
	}

	@Override
	public void doWork() {
		// heart beat step do not need do anything, just set the work result.
		setWorkSuccessfully(true);
	}

	@Override
	public void clearData() {
		pnlSelectHBT.clearData();
		super.clearData(); 
	}
	/**
	 * Works on clones so the host's own path list is left unchanged.
	 */
	private Vector<StructPathObject> buildNewPathList(ClusterHostServer host, IOServer ioSrv, int actIndex) {
		// build new path list for the new server.
		// for a tcp link, the new server's matched address with the old port is put first,
		// followed by the current server's socket; for a serial link, the current server's
		// port is moved to the second slot.
		// the actIndex is the index of the current server's socket or port in the structure.
		Vector<StructPathObject> oldPathList = host.getHaPathList();
		int size = oldPathList.size();
		
		Vector<StructPathObject> newPathList = new Vector<StructPathObject>(size);
		for (int index = 0; index < size; index++) {
			StructPathObject path = oldPathList.get(index).clone();
			
			if(path.IsSocketType()) {
				StructServerSocket newSocket = new StructServerSocket();
				// Reads the old socket before clearServerSockets empties the list, so the order of
				// these steps matters.
				StructServerSocket socket = path.getSocketPath().getServerSockets().get(actIndex);
				if(socket.isIPV4()) {
					// Type 1 is used for an IPv4 socket and type 2 for IPv6. When no matching
					// address is found, the new socket keeps no address and only the port is
					// copied.
					newSocket = new StructServerSocket((byte) 1);
					int ip = RoseTools.findMatchedIpV4(ioSrv, socket.getIpv4());
					if (-1 != ip)
						newSocket.setIpv4(ip);
				} else {
					newSocket = new StructServerSocket((byte) 2);
					byte[] ip = RoseTools.findMatchedIpV6(ioSrv, socket.getIpv6());
					if (null != ip)
						newSocket.setIpv6(ip);
				}
				
				newSocket.setPort(socket.getPort());
				// add the local address to the list.
				path.getSocketPath().clearServerSockets();
				path.getSocketPath().addTcpSock(newSocket);
				// add remote address to the list.
				path.getSocketPath().addTcpSock(socket);
			} else {
				StructPathSerial serial = path.getSerialPath();
				byte port = serial.getPorts()[actIndex];
				// Writes into the array returned by the cloned path. The port is read first
				// because actIndex may be 0 or 1, and ports[0] is overwritten next.
				byte[] ports = serial.getPorts();
				ports[0] = 0;
				ports[1] = port;
			}
				
			newPathList.add(path);
		}
		return newPathList;
	}
}
