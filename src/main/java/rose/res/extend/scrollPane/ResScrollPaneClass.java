/*
 * Scroll pane that shows bars only as needed unless told otherwise. It gives the viewport the
 * view's background colour and lays itself out with ResScrollPaneLayoutClass.
 */
package rose.res.extend.scrollPane;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class ResScrollPaneClass extends JScrollPane
{
	private static final long serialVersionUID = 1;

	public ResScrollPaneClass()
    {
        this(null, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED) ;
    }

    public ResScrollPaneClass(Component view)
    {
        this(view, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED) ;
    }

    public ResScrollPaneClass(int vsbPolicy, int hsbPolicy)
    {
        this(null, vsbPolicy, hsbPolicy) ;
    }

    public ResScrollPaneClass(Component view, int vsbPolicy, int hsbPolicy)
    {
      super(view, vsbPolicy, hsbPolicy) ;
      // The viewport takes the view's colour so any viewport area the view does not cover matches
      // it.
      if (view != null)
          getViewport().setBackground(view.getBackground()) ;
      // This replaces the layout set up by the superclass constructor.
      setLayout(new ResScrollPaneLayoutClass()) ;
    }

    /**
     * Each new view passes its background to the viewport, as the constructor does.
     */
    public void setViewportView(Component view)
    {
    	super.setViewportView(view) ;
    	if (view != null)
            getViewport().setBackground(view.getBackground());
    }
}
