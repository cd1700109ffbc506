/*
 * Registers the steps of the replacement wizard, putting the DaHua server panel in place of the
 * first step.
 */
package custom.dahua.wizard.replace;

import java.awt.Window;

import wizard.replace.ex.DlgReplaceEx;

public class DlgReplaceForDaHua extends DlgReplaceEx {

    public DlgReplaceForDaHua(Window parent) {
        super(parent);
    }

    @Override
    protected void installAllStepPanels() {
        // setSrvPnl is assigned before PanelAdd so that the DaHua subclass, with its automatic
        // login, is the panel registered; the remaining panels are inherited fields.
        setSrvPnl = new PanelReplaceSetServer(this, 1);
        this.PanelAdd(setSrvPnl);

        this.PanelAdd(setLicPnl);
        this.PanelAdd(setHbtComPnl);
        this.PanelAdd(setNICGroup);
        this.PanelAdd(setDiskGroup);
        this.PanelAdd(setDBRep);
        this.PanelAdd(detailPnl);
    }
}
