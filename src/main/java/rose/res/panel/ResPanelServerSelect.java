/*
 * Lets the user pick cluster servers by moving entries between two lists: the left list holds
 * servers still available and the right list holds the ones chosen. The Add and Remove buttons
 * move the currently selected entries across, and list selection events enable each button only
 * while its source list has a selection. Every move and every bulk load runs under one lock so the
 * two lists are not changed at the same time from different paths. After a button move, an
 * attached wizard step is told that its content changed.
 */
package rose.res.panel;

import com.oblenia.wizard.WizardStepPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

public class ResPanelServerSelect extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Left list: servers that can still be chosen; right list below: servers already chosen and
	 * returned by the getters.
	 */
	private ResPanelClusterServerList leftServerList = new ResPanelClusterServerList();
	private ResPanelClusterServerList rightServerList = new ResPanelClusterServerList();

	private JPanel pnlCenter = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	private JPanel pnlTop = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	private JPanel pnlBottom = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	
	private JButton btnAdd = (JButton)ResComponentFactory.getComponent(JButton.class);
	private JButton btnRemove = (JButton)ResComponentFactory.getComponent(JButton.class);
	
	/**
	 * Shared by loading, programmatic adds and both button moves, so a server is never taken from
	 * one list while the other is being rebuilt.
	 */
	private Object lockAddServer = new Object();
	
	private InterfaceExtOperate mExtOperate;
	private WizardStepPanel m_wizardStep = null;

	public ResPanelServerSelect(){
		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.setMnemonic('A');
		// Placeholder text; installMutiLauguage later in the constructor replaces it with the
		// localized label plus an arrow.
		btnAdd.setText("Add Server");
		btnAdd.setMaximumSize(ResConst.DIM_BUTTON_TOP_MAX_SIZE);
		btnAdd.setMinimumSize(ResConst.DIM_BUTTON_TOP_MIN_SIZE);
		btnAdd.setPreferredSize(ResConst.DIM_BUTTON_TOP_PRE_SIZE);

		btnRemove.setMargin(new Insets(2, 2, 2, 2));
		btnRemove.setMnemonic('R');
		btnRemove.setText("Remove Server");
		btnRemove.setMaximumSize(ResConst.DIM_BUTTON_TOP_MAX_SIZE);
		btnRemove.setMinimumSize(ResConst.DIM_BUTTON_TOP_MIN_SIZE);
		btnRemove.setPreferredSize(ResConst.DIM_BUTTON_TOP_PRE_SIZE);

		this.setLayout(new GridBagLayout());		
		this.add(leftServerList, 
				new GridBagConstraints(0, 0, 1, 5, 1.0, 1.0, GridBagConstraints.CENTER, 
									GridBagConstraints.BOTH, new Insets(10, 5, 0, 0), 0, 0));
		// Middle column with no weight holds the two buttons between empty top and bottom panels,
		// so the side lists take the extra width.
		this.add(pnlCenter, 
				new GridBagConstraints(1, 0, 1, 5, 0.0, 0.0, GridBagConstraints.CENTER, 
									GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
		pnlCenter.setLayout(new GridBagLayout());
		pnlCenter.add(pnlTop,
						new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
									GridBagConstraints.VERTICAL, new Insets(5, 0, 5, 0), 0, 0));
		pnlCenter.add(btnAdd,
						new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, 
									GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		pnlCenter.add(btnRemove,
						new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, 
									GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		pnlCenter.add(pnlBottom,
						new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
									GridBagConstraints.VERTICAL, new Insets(5, 0, 5, 5), 0, 0));
		this.add(rightServerList, 
				new GridBagConstraints(2, 0, 1, 5, 1.0, 0.0, GridBagConstraints.CENTER, 
									GridBagConstraints.BOTH, new Insets(10, 0, 0, 5), 0, 0));
		leftServerList.setPreferredSize(new Dimension(200, 150));
		rightServerList.setPreferredSize(new Dimension(200, 150));
		installMutiLauguage();
		initEvent();
	}
	private void installMutiLauguage() {
		btnAdd.setText(ResLanguageTools.getResource("WIZARD_CLUSTER_SERVER_BTN_ADD")+" >>");
		btnRemove.setText("<< "+ResLanguageTools.getResource("WIZARD_CLUSTER_SERVER_BTN_REMOVE"));
	}

	private void initEvent() {
		SymActionAdapter symAction = new SymActionAdapter();
		btnAdd.addActionListener(symAction);
		btnRemove.addActionListener(symAction);
		SymSelectionListener symSelection = new SymSelectionListener();
		leftServerList.addListSelectionListener(symSelection);
		rightServerList.addListSelectionListener(symSelection);
		// Called with no event to set the initial button state; with nothing selected yet, both
		// buttons start disabled.
		listServer_selectionChanged(null);
	}

	/**
	 * Loads the available list, leaving out any entry whose host is the same object, compared by
	 * reference, as a host already chosen. The caller's vector is changed in place. A null list
	 * does nothing. Example: right holds host H and serverList is [A(H), B(K)]; A is removed at
	 * i=0, i drops to -1 and then back to 0, B is checked, and the left list gets only [B].
	 */
	public void initializeServerList(Vector<ResObject> serverList, boolean reload) {
		synchronized (lockAddServer) {
			if (serverList == null) {
				return;
			}
			ResHost resHost = null;
			Vector<ResHost> vectorServerId = rightServerList.getAllServer();
			
			if (vectorServerId != null) {
				for (Iterator<ResHost> it = vectorServerId.iterator(); it.hasNext(); ) {
					resHost = it.next();
					for (int i=0; i<serverList.size(); i++) {
						if (serverList.get(i).host == resHost) {
							serverList.removeElementAt(i);
							// Steps back after removeElementAt so the element that slid into index
							// i is still checked.
							i--;
						}
					}
				}
			}
			
			leftServerList.initializeServerList(serverList, reload);
		}
	}
	
	/**
	 * Adds one server to the chosen list, and only if that add succeeds removes the entry with the
	 * same name from the available list; returns whether it was added.
	 */
	public boolean addSelectServer(ResHost resHost, String serverName) {
		boolean success;
		synchronized (lockAddServer) {
			ResObject item = new ResObject();
			item.host = resHost;
			item.tag_s = serverName;
			success = rightServerList.addServerItem(item);
			if (success) {
				leftServerList.removeServerItem(serverName);
			}
		}
		return success;
	}
	
	public Vector<ResObject> getSelectServer(){
		return rightServerList.getAllServerList();
	}
	
	public Vector<ResHost> getSelectHostList(){
		return rightServerList.getAllServer();
	}
	
	public int getSelectServerCount(){
		return rightServerList.getServerCount();
	}

	public void setWizardStepPanel(WizardStepPanel step){
		m_wizardStep = step;
	}
	
	class SymActionAdapter implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object obj = event.getSource();
			if (obj == btnAdd) {
				btnAdd_actionPerformed(event);
			} else if (obj == btnRemove) {
				btnRemove_actionPerformed(event);
			}
		}
	}

	private void btnAdd_actionPerformed(ActionEvent e) {
		synchronized (lockAddServer) {
			Vector<ResObject> vectorServer = leftServerList.getSelectServerList();
			// The selection is read before it is removed, so the same entries are then appended to
			// the right list.
			leftServerList.removeSelectServerList();
			rightServerList.addServerList(vectorServer);
		}
		// Notifies the wizard outside the lock, only when a step was attached with
		// setWizardStepPanel.
		if ( null != m_wizardStep ){
			m_wizardStep.contentChanged();
		}
		repaint();
	}

	private void btnRemove_actionPerformed(ActionEvent e) {
		synchronized (lockAddServer) {
			Vector<ResObject> vectorServer = rightServerList.getSelectServerList();
			rightServerList.removeSelectServerList();
			leftServerList.addServerList(vectorServer);
		}
		if ( null != m_wizardStep ){
			m_wizardStep.contentChanged();
		}
		repaint();
	}

	class SymSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			listServer_selectionChanged(e);
		}
	}

	/**
	 * The event argument is ignored; both buttons are re-evaluated on any change in either list.
	 */
	private void listServer_selectionChanged(ListSelectionEvent e) {
		int size = leftServerList.getSelectServerList().size();
		btnAdd.setEnabled(size > 0);
		
		size = rightServerList.getSelectServerList().size();
		btnRemove.setEnabled(size > 0);
	}

}
