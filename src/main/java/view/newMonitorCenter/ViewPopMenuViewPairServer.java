/*
 * Popup menu for the pair-server view. It always holds a switch-view item, and a
 * modify-cluster-name item only when RoseConst.SUPPORT_SHOW_CLUSTER_NAME is true. Clicks are
 * forwarded as command types to the ViewPairJobList given by setParent, so setParent must be
 * called before any item can be clicked.
 */
package view.newMonitorCenter;

import Interface.LangauageObserver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import language.GuiLanguageTools;

import rose.RPopupMenuManager;

import sys.RoseConst;

public class ViewPopMenuViewPairServer extends RPopupMenuManager implements ActionListener, LangauageObserver {

	private static final long serialVersionUID = 1L;
	
	private JMenuItem itemSwitch = new JMenuItem();
	/**
	 * Created lazily by getModifyClusterNameItem; stays null while the flag is off.
	 */
	private JMenuItem itemModifyCluName = null;
	private ViewPairJobList parent = null;

	public ViewPopMenuViewPairServer() {
		installComponents();
		updateComponents();
	}
	
	public void setParent(ViewPairJobList pairView){
		parent = pairView;
	}

	/**
	 * Re-reads both item texts from the language resources; the rename item is skipped when it
	 * doesn't exist.
	 */
	@Override
	public void updateLanguage()
	{
		itemSwitch.setText(GuiLanguageTools.getResource("TEXT_SWITCH_VIEW"));
		JMenuItem modifyCluName = getModifyClusterNameItem();
		if (null != modifyCluName) {
			modifyCluName.setText(GuiLanguageTools.getResource("MODIFY_CLUSTER_NAME"));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		
		if (obj == itemSwitch)
			parent.popupAction(view.ViewPopMenuViewPairServer.CmdType.SWITCH_VIEW);
		
		else if (obj == itemModifyCluName) {
			parent.popupAction(view.ViewPopMenuViewPairServer.CmdType.MODIFY_CLUSTER_NAME);
		}
	}

	private void installComponents(){		
		add(itemSwitch);
		
		JMenuItem modifyCluName = getModifyClusterNameItem();
		if (null != modifyCluName) {
			add(modifyCluName);
		}
	}
	
	private void updateComponents(){
		itemSwitch.setText(GuiLanguageTools.getResource("TEXT_SWITCH_VIEW"));
		
		itemSwitch.addActionListener(this);
	}
	
	/**
	 * Creates the item and registers the listener only once; later calls return the same instance.
	 * installComponents and updateLanguage therefore work on one shared item.
	 */
	private JMenuItem getModifyClusterNameItem() {
		if (RoseConst.SUPPORT_SHOW_CLUSTER_NAME) {
			if (null == itemModifyCluName) {
				itemModifyCluName = new JMenuItem(GuiLanguageTools.getResource("MODIFY_CLUSTER_NAME"));
				itemModifyCluName.addActionListener(this);
			}
			
			return itemModifyCluName;
		}
		
		else
			return null;
	}
}
