/*
 * Shared contract for server property panels: load by server IO id, validate, then commit.
 */
package panel;

import javax.swing.JPanel;

abstract public class PanelServerProperty extends JPanel {

	private static final long serialVersionUID = 1L;

	abstract public boolean initialize(int srvIoId);

	abstract public boolean checkDataValid();

	abstract public boolean commit();
}
