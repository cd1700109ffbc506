/*
 * A JTree whose updateUI always installs a fresh ResBasicTreeUIClass, narrows its left child
 * indent to 8 under the GTK or Metal style, and then invalidates for a new layout. Both
 * constructors run an empty jbInit and print any exception instead of throwing it.
 */
package rose.res.extend.tree;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import rose.res.sys.ResConst;

public class ResTreeClass extends JTree
{
	private static final long serialVersionUID = 1L;

	public ResTreeClass()
	{
		super();
		try
		{
			jbInit();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
	
	public ResTreeClass(TreeModel dm)
	{
		super(dm);
		try
		{
			jbInit();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
	
	private void jbInit()
		throws Exception
	{
	}
	
	@Override
	public void updateUI()
	{
		this.setUI(new ResBasicTreeUIClass());
		if(ResConst.isGTKStyle() || ResConst.isMETALStyle())
		    ((ResBasicTreeUIClass)this.getUI()).setLeftChildIndent(8);
		this.invalidate();
	}
	
}
