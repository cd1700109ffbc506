/*
 * Builds customized tree and tabbed pane UI delegates. Both tree delegates fill the selected row's
 * full width with the given color before the standard painting runs, and the basic tree one also
 * pins its child indents. The tabbed pane delegate reloads its two highlight colors from UIManager
 * after its defaults are installed.
 */
package factory;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.plaf.synth.SynthTreeUI;
import javax.swing.tree.TreePath;

public class UIFactories
{
    public static BasicTreeUI createBasicTreeUI( final Color color )
    {
        BasicTreeUI ui = new BasicTreeUI()
		{
			@Override
            public void paint(Graphics g, JComponent c)
			{
				TreePath tp ;
				tp = tree.getSelectionPath();
				
                if( null != tp )
                {
                    Rectangle r = tree.getPathBounds( tp );
                    
                    g.setColor( color );
                    // Filling from x 0 to the tree width makes the band span the whole row, not
                    // just the node's bounds; it must come before super.paint so the node is drawn
                    // over it.
                    g.fillRect( 0, r.y ,tree.getWidth(), r.height);
                }
                
                super.paint(g, c);
            }
            
            @Override
            public void setRightChildIndent(int newAmount)
            {
                // Whatever amount is requested, both the left and the right child indent are fixed
                // at 10 pixels.
                newAmount = 10;
                super.setRightChildIndent(newAmount);
            }
            
            @Override
            public void setLeftChildIndent(int newAmount)
            {
                newAmount = 10;
                super.setLeftChildIndent(newAmount);
            }
            
		};
        
        return ui;
    }
    
    public static SynthTreeUI createSynthTreeUI( final Color color )
    {
        SynthTreeUI ui = new SynthTreeUI()
		{
			@Override
            public void paint(Graphics g, JComponent c)
			{
				TreePath tp ;
				tp = tree.getSelectionPath();
				
                if( null != tp )
                {
                    Rectangle r = tree.getPathBounds( tp );
                    
                    g.setColor( color );
                    g.fillRect( 0, r.y ,tree.getWidth(), r.height);
                }
                
                super.paint(g, c);
            }
            
		};
        
        return ui;
    }
    
    public static BasicTabbedPaneUI createTabedPanelUI()
	{
		BasicTabbedPaneUI ui = new BasicTabbedPaneUI()
		{
			@Override                
            protected void installDefaults() 
            {    
                super.installDefaults();
                // Runs after super.installDefaults so these UIManager lookups are the values the
                // delegate ends up with.
                highlight = UIManager.getColor( "TabbedPane.light" );
                lightHighlight = UIManager.getColor( "TabbedPane.highlight" );
            }
            
        };

		
		return ui;
	}
}
