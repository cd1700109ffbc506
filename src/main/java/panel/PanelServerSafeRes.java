/*
 * Server property panel that wraps a resource configuration panel and forwards load, validation
 * and commit to it.
 */
package panel;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

import rose.ResManager;
import rose.base.InterfaceResConfigPanel;

import server.IOServer;
import server.ResourceManager;

import sys.RoseSys;

public class PanelServerSafeRes extends PanelServerProperty {

	private static final long serialVersionUID = 1L;
	private InterfaceResConfigPanel resCfg = null;
	
	public PanelServerSafeRes() {
		
		// Runs before the panel is added to any window, so the window-ancestor lookup has no
		// parent to find at this point.
		resCfg = ResManager.getResConfigPanel(
				SwingUtilities.getWindowAncestor(this) , new ResourceManager(null));
		
		setLayout(new BorderLayout());
		add(resCfg.getPanel());
	}

	@Override
	public boolean initialize(int srvIoId) {
		// Returns false, without touching the configuration panel, when no server has the given
		// id.
		IOServer ioSrv = RoseSys.getIoServerById(srvIoId);
		if (null == ioSrv) {
			return false;
		}
		
		resCfg.initialize(ioSrv.getResIOSrv(), null, null);
		return true;
	}

	@Override
	public boolean checkDataValid() {
		return resCfg.checkValidate();
	}
	
	@Override
	public boolean commit() {
		// A return code of 0 from the wrapped commit counts as success.
		return resCfg.commit(new Object[0]) == 0;
	}
}
