package rose.res.extend.scrollPane;

import javax.swing.ScrollPaneLayout;

/**
 * Layout of ResScrollPaneClass. Unlike the ScrollPaneLayout.UIResource that a look and feel
 * installs, it is not a UI resource, so a look-and-feel change keeps it in place.
 */
public class ResScrollPaneLayoutClass extends ScrollPaneLayout
{
	private static final long serialVersionUID = 1L;
}
