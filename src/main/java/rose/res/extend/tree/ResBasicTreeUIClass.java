package rose.res.extend.tree;

import javax.swing.plaf.basic.BasicTreeUI;

/**
 * UI of ResTreeClass: the basic tree look, installed whatever the look and feel is, so a
 * look-and-feel change does not replace the tree's own cell renderer.
 */
public class ResBasicTreeUIClass extends BasicTreeUI
{
	public ResBasicTreeUIClass()
	{
		super();
	}
}
