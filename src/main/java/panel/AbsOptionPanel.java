/*
 * Base for option pages shown inside a dialog, which is kept in parent for subclasses. Subclasses
 * load settings for a server id in initialize, check input in checkValidate and save in commit;
 * getHelpPageIndex returns null unless overridden.
 */
package panel;

import Interface.InterfaceHelpOnline;

import javax.swing.JDialog;
import javax.swing.JPanel;

public abstract class AbsOptionPanel extends JPanel implements InterfaceHelpOnline{

	private static final long serialVersionUID = 1L;
	protected JDialog parent;

	public AbsOptionPanel(final JDialog dlg) {
		parent = dlg;
	}

	/* 初始化命令 */
	public abstract void initialize(int ioServerId);

	/* 合法性检查 */
	public abstract boolean checkValidate();

	/* 提交 */
	public abstract boolean commit();
	
	@Override
	public String getHelpPageIndex() {
		return null;
	}

}
