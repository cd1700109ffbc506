/*
 * Stacks global views vertically on a white panel, one per row, with each row sharing the spare
 * height.
 */
package view;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public final class ViewGlobalList extends JPanel
{
	private static final long serialVersionUID = 1L;

	// ------------------------------------------------------------------------
	/**
	 * @Description : ViewGlobalList constructor
	 * 
	 */
	public ViewGlobalList()
	{
		this.setBackground(Color.WHITE);
		this.setLayout(new GridBagLayout());
	}

	// ------------------------------------------------------------------------
	/**
	 * @Description : add one ViewGloabl in ViewGlobalList
	 * @param global
	 *            ViewGloabl
	 */
	public void addGlobalUI(ViewGlobal global)
	{
		// gridwidth 0 (REMAINDER) gives each global its own row. A weighty of 1.0 splits extra
		// height evenly, and the insets leave 20 pixels above and at the sides.
		this.add(global, new GridBagConstraints(-1, -1, 0, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(20, 20, 0, 20), 0, 0));
	}

	// ------------------------------------------------------------------------
	/**
	 * @Description : remove one ViewGlobal
	 * @param global
	 */
	public void removeGlobalUI(ViewGlobal global)
	{
		// This removes the component without any revalidate call here; the caller decides when the
		// layout is refreshed.
		this.remove(global);
	}

	// ------------------------------------------------------------------------
	/**
	 * @Description : remove all global views
	 */
	public void destroy()
	{
		this.removeAll();

	}
}
