/*
 * A JFileChooser that applies the application-wide font SysDefine.GLOABLE_FONT to its dialog as
 * soon as the dialog is created.
 */
package extend;

import java.awt.Component;
import java.awt.HeadlessException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import sys.SysDefine;

import util.RoseTools;

public class RFileChooser extends JFileChooser {

	private static final long serialVersionUID = -4668608787107587087L;

	public RFileChooser() {
        super();
    }

    public RFileChooser(String currentDirectoryPath) {
        super(currentDirectoryPath);
    }

    /**
     * Every show*Dialog call builds its dialog here, so the font is set before the dialog is
     * displayed.
     */
    @Override
    public JDialog createDialog(Component parent) throws HeadlessException {
		JDialog dialog = super.createDialog(parent);
		RoseTools.updateFont(dialog, SysDefine.GLOABLE_FONT);

        return dialog;
    }

}
