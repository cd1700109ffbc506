/*
 * Presents the arbitral-disk step of a configuration wizard: a title, a description and a
 * PanelArbitralGroup that does the editing. initial passes the two servers and the GUID to that
 * group panel and fills it with the arbitral disk groups already on smallServer. The step's
 * results come back through getStruct and getGroupDiskList. The step never blocks the wizard,
 * since its check and deal methods always return true, and its help page depends on the server
 * type read in initial.
 */
package wizard.config;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import extend.PRCCShowCurrentHelp;
import extend.comp.RLabel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;

import language.GuiLanguageTools;

import panel.PanelArbitralGroup;

import server.IOServer;

import struct.StructGroupDisk;
import struct.StructResArbitral;
import struct.StructRsbGUID;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class PanelArbitralDisk extends WizardStepPanel implements InterfaceHelpOnline, InterfaceKeyEvent
{

    private static final long serialVersionUID = 1L;
    private PanelArbitralGroup plarbitral = new PanelArbitralGroup();
    private JLabel lbTitle = new JLabel();
    private RLabel lbDesc = new RLabel();
    /**
     * Set by initial, and getHelpPageIndex maps any nonzero value to the Linux help page.
     */
    private int osType = 0;

    public PanelArbitralDisk(InterfWizardParent parent, int step) {
        super(parent, step);

        setLayout(new GridBagLayout());
        lbTitle.setFont(new Font("Dialog", Font.BOLD, 20));
        add(lbTitle, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        add(lbDesc, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        // Only this row has vertical weight 1, so the group panel takes all extra height while the
        // two labels keep their preferred size.
        add(plarbitral, new GridBagConstraints(0, 2, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        initMutilLanguge();
    }

    private void initMutilLanguge() {

        Object[][] list = new Object[][] { 
            { lbTitle, "TITLE_ARBITRAL_DISK" }, // 仲裁盘
            { lbDesc, "LB_TITLE_ARBITRAL_DISK_GROUP" },     // 仲裁盘组
            };

        // Binds each label to its language key so its text follows the current language.
        GuiLanguageTools.installMultiLanguage(list);
    }

    @Override
    public void clearData() {
        plarbitral.clearData();
    }

    /**
     * Each call builds a new list from smallServer and replaces the group panel's existing list,
     * so calling it again reloads the step.
     */
    public void initial(IOServer smallServer, IOServer bigServer, StructRsbGUID guid) {
        plarbitral.initial(smallServer, bigServer, guid);
        // osType stays 0 when smallServer is null, which selects the first help page. The groups
        // below are only read when smallServer is set.
        if (null != smallServer) {
            osType = smallServer.get_server_type();
        }
        Vector<StructGroupDisk> existArbitralList = new Vector<StructGroupDisk>();
        if (null != smallServer) {
            existArbitralList.addAll(smallServer.get_model().getArbitralDiskList().getGroupDisk());
        }
        // Each existing group has push called on it before the list is handed to the group panel.
        for(int i=0;i<existArbitralList.size();i++){
        	existArbitralList.get(i).push();
        }
        plarbitral.setExistArbitralList(existArbitralList);
    }

    public StructResArbitral getStruct() {
        return plarbitral.getStruct();
    }
    
    public Vector<StructGroupDisk> getGroupDiskList(){
    	return plarbitral.getGroupDiskList();
    }

    @Override
    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {

    }
	@Override
	public String getHelpPageIndex() {
        // For example, a smallServer whose get_server_type returns 0 gets WIZARD_CONFIG_ARBITRAL,
        // and any other type gets the Linux page.
        return 0 == osType ? PRCCShowCurrentHelp.WIZARD_CONFIG_ARBITRAL : PRCCShowCurrentHelp.WIZARD_CONFIG_ARBITRAL_FOR_LINUX;
	}
	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		// Always true, so the wizard can move past this step whatever the group panel holds.
		return true;
	}
	@Override
	public boolean dealData(boolean needCheckData) {
		return true;
	}
	
	/**
	 * True when the group panel lists at least one group disk.
	 */
	public boolean IsExistArbitral(){
		return plarbitral.getGroupDiskList().size()>0;
	}
}
