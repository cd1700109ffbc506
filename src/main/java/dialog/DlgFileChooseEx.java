/*
 * Adapts the remote directory dialog for one IO server to the ResChooseFileDialog interface and
 * reports the choice back through the callback.
 */
package dialog;

import java.awt.Window;

import welsanex.ResChooseFileDialog;
import welsanex.ResChooseFileDialogOp;

import util.RoseTools;

public class DlgFileChooseEx
    implements ResChooseFileDialog {

  private DlgRemoteDirectory dlg = null;
  private int ioSrvId = 0;

  public DlgFileChooseEx(int ioSrvId) {
    this.ioSrvId = ioSrvId;    
  }

  @Override
  public void initDialog(ResChooseFileDialogOp dialogOp, Window owner,
      String selectFile) {
   
    dlg = new DlgRemoteDirectory(owner, ioSrvId, 3,
        selectFile, false);    
    dlg.setSelectFile(selectFile);
    RoseTools.toCenter(dlg);
    dlg.setVisible(true);   
    // The callback gets false and the selected path on confirm, or true and null on cancel.
    if (!dlg.isCanceled()) {    
      dialogOp.SetDialogCloseParam(false, dlg.getSelectedPath());
    } else {
      dialogOp.SetDialogCloseParam(true, null);
    }
  }
}
