/*
 * Contract for a Swing log panel that is initialized with a log query plus one or two executors.
 * It exposes its JPanel, refreshes data and language on demand, and is released through
 * unInitialize.
 */
package query;

import base.InterfaceExtAsyncExec;
import base.InterfaceExtExec;

import javax.swing.JPanel;

public interface InterfaceLogPanel
{
	/**
	 * Codes passed to setPanelState, numbered 0, 1 and 2.
	 */
	public static final int LOG_PANEL_STATE_NORMAL = 0;
	public static final int LOG_PANEL_STATE_OFFLINE = 1;
	public static final int LOG_PANEL_STATE_RECONNECTED = 2;
	
	public void initialize(
		InterfaceQueryLog query,
		InterfaceExtAsyncExec exec,
		InterfaceExtExec exec2);
	public void initialize(InterfaceQueryLog query, InterfaceExtAsyncExec exec);
	public void unInitialize();
	
	public JPanel getPanel();
	public void refreshData();
	public void reloadMultiLanguage();
	public void setAllEnabled(boolean enable);
	public void setPanelState(int logPanelState);
	public void setAsyncExec(InterfaceExtAsyncExec exec);
}
