/*
 * A popup menu that also acts as a toolbar/menu manager: the enabled, selected and visible queries
 * answer true for any id, and the shown setters ignore their arguments. A single responder is kept
 * whatever type it is registered under, and it receives every command passed to actionTBMCommand.
 * Before the menu is shown, separators are re-evaluated so none appears without a visible item
 * before it or as the last entry.
 */
package rose;

import Interface.InterfaceTBMManager;
import Interface.InterfaceTBMResponser;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.MenuElement;

public class RPopupMenuManager extends javax.swing.JPopupMenu
    implements InterfaceTBMManager
{
	InterfaceTBMResponser actResponser = null;

	public RPopupMenuManager()
	{
	}

	public boolean isTBMEnabled(int id)
	{
		return true;
	}

	public boolean isTBMSelected(int id)
	{
		return true;
	}

	public boolean isTBMVisible(int id)
	{
		return true;
	}

	public void setTBMEnable(int id, boolean enable)
	{
	}

	public void setTBMEnable(int id, boolean enable, boolean isMonitor)
	{
	}

	public void setTBMSelected(int id, boolean select)
	{
	}

	public void setTBMText(int id, String text)
	{
	}

	public void setTBMVisible(int id, boolean visible)
	{
	}

	public void setTBMResponser(int type, InterfaceTBMResponser responser)
	{
		actResponser = responser;
	}

	public void removeTBMResponser(int type)
	{
		actResponser = null;
	}

	/**
	 * Returns false when no responder is registered, so the caller can tell that the command went
	 * unhandled.
	 */
	public boolean actionTBMCommand(int cmdID)
	{
		if (actResponser == null)
			return false;

		actResponser.actionPerform(cmdID);
		return true;
	}

	public void setVisible(boolean visible)
	{
		if (visible)
		{
			// Separator visibility is recomputed each time the menu is shown, so it reflects item
			// visibility at that moment.
			adjustSepratorVisible();
		}
		super.setVisible(visible);
	}

	/**
	 * Hides separators that have no visible menu item before them,
	 * and a separator that is the last child.
	 */
	private void adjustSepratorVisible()
	{
		boolean sepVisible = false;
		int childCnt = getComponentCount();
		JComponent child = null;
		for (int i = 0; i < childCnt; i++)
		{
			// Every child is cast to JComponent, so a non-JComponent child would throw
			// ClassCastException here.
			child = (JComponent)getComponent(i);
			if (child instanceof MenuElement && child.isVisible())
			{
				sepVisible = true;
			}
			else if (child instanceof JSeparator)
			{
				// Example: item A, separator, separator, item B leaves the first separator visible
				// and hides the second, because the flag is reset after each separator.
				child.setVisible(sepVisible);
				sepVisible = false;
			}
		}
		// After the loop, child holds the last child, or null for an empty menu; a trailing
		// separator is hidden even if the loop just made it visible.
		if (child instanceof JSeparator)
		{
			child.setVisible(false);
		}
	}
}
