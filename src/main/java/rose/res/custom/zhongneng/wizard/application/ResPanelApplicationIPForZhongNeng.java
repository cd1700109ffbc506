/*
 * Limits the IP step so that adding is disabled once the table holds a source IP with a non-empty
 * address. Adding opens the IP dialog with the server list and appends the row it returns.
 * Removing deletes the selected row and rescans every remaining row to decide whether the add
 * button is enabled again. Both handlers read the first cell of a row, whose tag holds a resource
 * whose private data is the IP record.
 */
package rose.res.custom.zhongneng.wizard.application;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

import rose.base.InterfaceExtOperate;
import rose.res.dialog.ResDlgAppWizardIP;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResIpData;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationIP;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationIPForZhongNeng extends ResPanelApplicationIP {

    public ResPanelApplicationIPForZhongNeng(ResPanelManager pnlMgr,
            InterfaceExtOperate extOperate, int step) {
        super(pnlMgr, extOperate, step);
    }

    @Override
    protected void btnAdd_actionPerformed(ActionEvent e) {
        // The dialog is parented to this panel's window and given the current OS value.
        ResDlgAppWizardIP dlgIP = new ResDlgAppWizardIP(
                SwingUtilities.getWindowAncestor(this), extOperate, os);

        // The server list reaches the dialog through the async helper before the dialog is
        // centered and shown. The code reads the result right after setVisible returns.
        extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this),
                dlgIP, "setServerList", new Object[] {
                    m_srvList
                });
        extOperate.toCenter(SwingUtilities.getWindowAncestor(this), dlgIP);
        dlgIP.setVisible(true);
        // A cancelled dialog leaves both the table and the add button unchanged.
        if (!dlgIP.isCancel()) {
            Vector<ResObject> vo = dlgIP.getIPResourceVec();
            tbModel.addRow(vo);

            // The first cell's tag carries the resource; its private data is cast to the IP record
            // so the source flag and address can be tested.
            ResObject obj = vo.get(0);
            StructResIpData resIp = (StructResIpData) ((StructResBase) obj.tag_o)
                    .getPrivateData();

            // only one source IP may be configured
            if (vo.size() > 0 && (resIp.isSourceIP())
                    && (!ResString.isNull(resIp.getIPAddr().getIpAddrStr()))) {
                this.btnAdd.setEnabled(false);
            }
        }
    }

    @Override
    protected void btnRemove_actionPerformed(ActionEvent e) {
        // With no row selected the index is -1, and nothing changes.
        int index = tbIP.getSelectedRow();
        if (index >= 0) {
            tbModel.removeRow(index);
            // Starts from enabled and disables only if some remaining row still holds a source IP
            // with an address. For example, removing the only such row re-enables adding.
            boolean isCanAdd = true;
            Vector<Vector<ResObject>> vec = tbModel.getDataVector();
            for (Vector<ResObject> outVec : vec) {
                ResObject obj = outVec.get(0);
                StructResIpData resIp = (StructResIpData) ((StructResBase) obj.tag_o)
                        .getPrivateData();

                if (outVec.size() > 0 && (resIp.isSourceIP())
                        && (!ResString.isNull(resIp.getIPAddr().getIpAddrStr()))) {
                    isCanAdd = false;
                    break;
                }
            }
            // Runs after every removal, so the button always reflects the rows left.
            this.btnAdd.setEnabled(isCanAdd);
        }
    }
}
