/*
 * Popup menu for the paired-server list that turns clicks into a CmdType passed to the parent
 * list. The switch-view item is always present, while the cluster-name item exists only when
 * RoseConst.SUPPORT_SHOW_CLUSTER_NAME is set. setParent must be called before any click, since
 * actionPerformed calls the parent directly.
 */
package view;

import Interface.LangauageObserver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import language.GuiLanguageTools;

import rose.RPopupMenuManager;

import sys.RoseConst;

/**
 * <p>Description: 右键菜单（视图）</p>
 */
public class ViewPopMenuViewPairServer extends RPopupMenuManager implements ActionListener, LangauageObserver {
    private static final long serialVersionUID = 1L;

    private JMenuItem itemSwitch = new JMenuItem();
    /**
     * Stays null while cluster-name support is off; built on the first getModifyClusterNameItem
     * call.
     */
    private JMenuItem itemModifyCluName = null;
    private ViewPairServerList parent = null;

    public ViewPopMenuViewPairServer() {
        installComponents();
        updateComponents();
    }

    public void setParent(ViewPairServerList parent) {
    	this.parent = parent;
    }

    @Override
    public void updateLanguage() {
        itemSwitch.setText(GuiLanguageTools.getResource("TEXT_SWITCH_VIEW"));

        // Uses the getter so the refresh is skipped when the feature is disabled.
        JMenuItem item = getModifyClusterNameItem();
        if (null != item) {
        	item.setText(GuiLanguageTools.getResource("MODIFY_CLUSTER_NAME"));
        }
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// Sources are matched by identity against the items this menu listens to.
		if(source == itemSwitch) {
			parent.popupAction(CmdType.SWITCH_VIEW);
		} else if (source == itemModifyCluName) {
			parent.popupAction(CmdType.MODIFY_CLUSTER_NAME);
		}
	}

	private void installComponents()
	{
		add(itemSwitch);
		JMenuItem item = getModifyClusterNameItem();
		if (null != item) {
			add(item);
		}
	}

	private void updateComponents()
	{
		itemSwitch.setText(GuiLanguageTools.getResource("TEXT_SWITCH_VIEW"));
		itemSwitch.addActionListener(this);
	}

	private JMenuItem getModifyClusterNameItem() {
		if (RoseConst.SUPPORT_SHOW_CLUSTER_NAME) {
			if (null == itemModifyCluName) {
				itemModifyCluName = new JMenuItem(GuiLanguageTools.getResource("MODIFY_CLUSTER_NAME"));
				// The listener is added only on creation, so repeat calls don't register it twice.
				itemModifyCluName.addActionListener(this);
			}
			return itemModifyCluName;
		}
		return null;
	}

	public enum CmdType
	{
		/**
		 * Not sent by this menu; clicks send only the other two values.
		 */
		INVALID,
		SWITCH_VIEW,
		MODIFY_CLUSTER_NAME
	};
}
