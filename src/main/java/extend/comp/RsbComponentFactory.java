/*
 * Supplies arrow buttons to the shared component interface: it makes a flat arrow button of the
 * given type only under the flat look and feel, and returns null otherwise.
 */
package extend.comp;

import com.oblenia.swing.plaf.flat.FlatArrowButton;
import com.oblenia.swing.plaf.flat.FlatLookAndFeel;
import com.oblenia.util.ComponentInterface;

import javax.swing.JButton;
import javax.swing.UIManager;

public class RsbComponentFactory implements ComponentInterface
{
	public JButton createArrowButton( int nType )
	{
		if( UIManager.getLookAndFeel() instanceof FlatLookAndFeel )
			return new FlatArrowButton( nType );
		else
			return null;
	}
	

}
