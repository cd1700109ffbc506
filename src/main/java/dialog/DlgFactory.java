/*
 * Static helpers that each build a dialog, center it, show it and return it.
 */
package dialog;

import priratia.DlgGlobalBindList;

import java.awt.Window;

import javax.swing.JDialog;

import sys.RoseConst;

import util.RoseTools;

import wizard.config.DlgWizard;
import wizard.config.ex.DlgWizardEx;
import wizard.config.ex.ParamLocalGroup;

public class DlgFactory {

  public static JDialog showGlobalBindDialog(Window parent) {

    DlgGlobalBindList dlg = new DlgGlobalBindList(parent);
    RoseTools.toCenter(dlg);
    dlg.setVisible(true);
    return dlg;
  }

  public static JDialog showRemoteWizardDialog(Window parent, ParamLocalGroup param) {
    // A null parameter shows nothing and returns null.
    if (null == param) {
      return null;
    }
    JDialog dlg = null;
    // The resource-manager flag picks the extended wizard; both wizards take the same parent and
    // parameter.
    if (RoseConst.SUPPORT_RESMGR_MODULE) {
      dlg = new DlgWizardEx(parent, param);
    } else {
      dlg = new DlgWizard(parent, param);
    }
    RoseTools.toCenter(dlg);
    dlg.setVisible(true);
    return dlg;
  }
}
