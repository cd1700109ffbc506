/*
 * Base panel for one numbered step: subclasses fill stepName and step, which getTitle and
 * getStepIndex read back, and they supply checkDataValidity.
 */
package rose.res.interfaces;

import javax.swing.JPanel;

public abstract class AbstractApplicationPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	protected String stepName;
	protected int step;

	public abstract boolean checkDataValidity(boolean isAutoFindFault);

	public String getTitle()
	{
		return stepName;
	}
	
	public int getStepIndex()
	{
		return step;
	}

}
