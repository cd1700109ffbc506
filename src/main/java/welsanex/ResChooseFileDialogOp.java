/*
 * Callback that gets whether the dialog closed with OK, and the chosen file name.
 */
package welsanex;

public interface ResChooseFileDialogOp {
	public void SetDialogCloseParam(boolean isOk, String fileName);
}
