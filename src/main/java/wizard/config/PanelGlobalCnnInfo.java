/*
 * Wizard step that gathers a global connection setting through a PanelGlobalCnn shown inside a
 * titled box. initData seeds that panel with a new struct_new_global_cnn holding the remote
 * connection name and the local connection name. It also passes the global resource to a
 * PanelGlobal. Validation is handed to pnlGlobalCnn, and getGlobalCnn returns the struct that
 * panel builds.
 */
package wizard.config;

import Interface.InterfaceHelpOnline;

import global_cnn.PanelGlobalCnn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import panel.PanelGlobal;

import struct.StructHAGroupInfo;
import struct.StructResGlobal;
import struct.struct_new_global_cnn;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class PanelGlobalCnnInfo extends WizardStepPanel implements InterfaceHelpOnline {

    private static final long serialVersionUID = 1L;
    private JPanel pnlGlobalCnnBox = new JPanel();
    private PanelGlobalCnn pnlGlobalCnn = new PanelGlobalCnn();
    private PanelGlobal pnlGlobalInfo = new PanelGlobal();
    
    public PanelGlobalCnnInfo(InterfWizardParent parent,int step) {
        super(parent,step);
        putComponent();
    }
    private void putComponent() {
        this.setLayout(new GridBagLayout());
        // The box takes one grid cell to the right of any earlier ones, stretching horizontally
        // only with 3-pixel insets, so its height follows its content.
        this.add(pnlGlobalCnnBox,new GridBagConstraints(-1,-1,1,1,1.0,0,GridBagConstraints.WEST,
                           GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),0,0));
        pnlGlobalCnnBox.setBorder(new TitledBorder("Global Conn"));
        pnlGlobalCnnBox.setLayout(new GridBagLayout());
        pnlGlobalCnnBox.add(pnlGlobalCnn,new GridBagConstraints(-1,-1,1,1,1.0,0,GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),0,0));
    }
    public void initData(String remoteCnnName,String localCnnName,StructResGlobal global,
            StructHAGroupInfo selectGrp,StructHAGroupInfo otherGrp) {
       // The struct is created fresh on every call and carries only the two names, so earlier
       // edits in the panel are replaced.
       struct_new_global_cnn globalCnn = new struct_new_global_cnn();
       globalCnn.setName(remoteCnnName);
       globalCnn.setLocalCnnName(localCnnName);
       pnlGlobalCnn.initialize(globalCnn);
       pnlGlobalInfo.updateData(global);
    }
    public struct_new_global_cnn getGlobalCnn() {
        return pnlGlobalCnn.getGloablCnnStruct();
    }
    public String getHelpPageIndex()
    {
        // Returns no help page index for this step.
        return null;
    }

    public boolean checkDataValidity(boolean showTipBox)
    {
        return pnlGlobalCnn.checkDataValidity(showTipBox);
    }

    public boolean dealData(boolean needCheckData)
    {
        // needCheckData is ignored, so every step switch validates with error boxes enabled.
        return checkDataValidity(true);
    }
}
