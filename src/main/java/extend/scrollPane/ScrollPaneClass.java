/*
 * Scroll pane whose convenience constructors all chain to the three-argument one, which installs
 * ScrollPaneLayoutClass and copies the view's background onto the viewport, so empty viewport
 * space matches the view.
 */
package extend.scrollPane;

import java.awt.Component;

import javax.swing.JScrollPane;

public class ScrollPaneClass extends JScrollPane
{
	private static final long serialVersionUID = 1L;

	public ScrollPaneClass()
	{
		this( null, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED );
	}
	
	public ScrollPaneClass( Component view )
	{
		this( view, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED );
	}
	
	public ScrollPaneClass( int vsbPolicy , int hsbPolicy )
	{
		this( null, vsbPolicy, hsbPolicy );
	}
	
	public ScrollPaneClass( Component view , int vsbPolicy , int hsbPolicy )
	{
		super( view, vsbPolicy, hsbPolicy );
		
		if( null != view )
			getViewport().setBackground( view.getBackground() );
		
		setLayout(new ScrollPaneLayoutClass());
	}
	
	@Override
	public void setViewportView( Component view )
	{	
		super.setViewportView( view );
		
		// The color is copied once, when the view is set; later background changes on the view are
		// not followed.
		if( null != view )
			getViewport().setBackground( view.getBackground() );
	}
    
}
