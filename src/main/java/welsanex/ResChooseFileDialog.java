/*
 * File chooser contract, opened with a callback, a parent window and a starting path.
 */
package welsanex;

import java.awt.Window;

public interface ResChooseFileDialog {
	void initDialog(ResChooseFileDialogOp op, Window parent, String path);
}
