/*
 * Modal dialog for choosing a mount point from a device list and setting a reboot flag. The caller
 * calls setOSType, then initialize with the device list and optionally an existing row, shows the
 * dialog, and then calls getResult. Choosing a mount point copies its device name into a read-only
 * field. OK passes only when a mount point is selected and that device field is non-empty.
 * getResult returns nothing unless OK passed; otherwise it returns the selected entry and a YES/NO
 * flag. The osType value decides whether the device row is visible and how an existing path is
 * matched.
 */
package dialog;

import Interface.InterfaceHelpOnline;

import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import language.GuiLanguageTools;

import struct.struct_dev_info;
import struct.struct_dev_info_list;

import util.RoseObject;

public class DlgMntConfig extends RDialog implements ActionListener,InterfaceHelpOnline{

    private static final long serialVersionUID = 1L;
    private JLabel lbMountPoint = new JLabel();
    private JComboBox<RoseObject> cmbMountPoint = new JComboBox<>();

    private JLabel lbMountDevice = new JLabel();
    private JTextField tfMountDevice = new JTextField();
    private JCheckBox cbReboot = new JCheckBox();
    /**
     * Set only when OK passes validation; while it is false getResult returns null, so Cancel or
     * closing the window yields no result.
     */
    private boolean isCheckedData = false;
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    /**
     * Zero by default. A nonzero value shows the device row and makes initialize match mount paths
     * exactly; zero makes it match by substring.
     */
    private int osType;

    public DlgMntConfig(Window parent) {
        super(parent,true);
        setSize(400, 100);
    	getContentPane().setLayout(new BorderLayout());
    	JPanel panel=new JPanel();
    	panel.setLayout(new GridBagLayout());
    	getContentPane().add(panel,BorderLayout.CENTER);
    	// A RELATIVE gridwidth makes the label the next-to-last cell, so the combo, with gridwidth
    	// 0 (REMAINDER), fills and ends the row; each row below uses the same pattern.
    	panel.add(lbMountPoint,       new GridBagConstraints(GridBagConstraints.RELATIVE,  GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
    	panel.add(cmbMountPoint,       new GridBagConstraints(GridBagConstraints.RELATIVE,  GridBagConstraints.RELATIVE, 0, 1, 
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
    	// 设备名一栏只在 osType 非 0 时显示
    	lbMountDevice.setVisible(osType!=0);
    	tfMountDevice.setVisible(osType!=0);
    	{
    		// The block only adds scope. osType is still its default 0 during construction, so
    		// this row starts hidden until setOSType reveals it.
    		panel.add(lbMountDevice,       new GridBagConstraints(GridBagConstraints.RELATIVE,  GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 
                    0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
        	
        	panel.add(tfMountDevice, new GridBagConstraints(GridBagConstraints.RELATIVE,  GridBagConstraints.RELATIVE, 0, 1, 
                    1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
        	// The device text is never typed; it comes only from the device info of the selected
        	// mount point.
        	tfMountDevice.setEditable(false);
    	}
    	JPanel pnlCHeckBox = new JPanel();
    	pnlCHeckBox.setLayout(new GridBagLayout());
    	pnlCHeckBox.add(cbReboot,       new GridBagConstraints(GridBagConstraints.RELATIVE,  GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
    	panel.add(pnlCHeckBox, new GridBagConstraints(GridBagConstraints.RELATIVE,  GridBagConstraints.RELATIVE, 0, 1, 
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
    	setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        //
        //  Create a panel to hold the buttons
        //
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
        getContentPane().add(buttonPane, BorderLayout.SOUTH);

        // Replaces the field-initialized button. initListener and installMultiLanguage run after
        // this, so they act on these instances and not on the discarded ones.
        okButton = new JButton("OK");
        okButton.setActionCommand("OK");
        buttonPane.add(okButton);
        getRootPane().setDefaultButton(okButton);

        cancelButton = new JButton("Cancel");
        cancelButton.setActionCommand("Cancel");
        buttonPane.add(cancelButton);
        initListener();
        installMultiLanguage();
    }

    /**
     * Dispatches on the event source, not the action command. On a failed check the error is shown
     * and the dialog stays open.
     */
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
    	Object source= e.getSource();
    	 if (source == cancelButton) {
             dispose();
         } else if (source == okButton) {
        	 if(null==cmbMountPoint.getSelectedItem()||"".equals(tfMountDevice.getText())){
        		 Dlg.showInfoMsg(this, GuiLanguageTools.getResource("MSG_FILESYSTEM_MONITOR_PARAM_INVALID"));
        		 return;
        	 } else {
        		 isCheckedData = true;
        		 dispose();
        	 }
         }
    }
    private void initListener() {
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		// On SELECTED, copies the chosen entry's device into the field. This also fires for the
		// first item initialize adds, because an empty combo auto-selects its first added item.
		cmbMountPoint.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent event) {
				RoseObject item=(RoseObject) event.getItem();
				// The cast relies on every item being built by initialize with a struct_dev_info
				// in tag_o.
				struct_dev_info info=(struct_dev_info) item.tag_o;
				switch (event.getStateChange()) {
				case ItemEvent.SELECTED:
					tfMountDevice.setText(info.getDev());
					break;

				default:
					break;
				}
				
			}
		});
	}
    /**
     * Pairs each component with a resource key for GuiLanguageTools; the dialog itself is paired
     * for its title.
     */
    private void installMultiLanguage() {
    	Object[][] list = {
                { cancelButton, "BTN_CLOSE" },
                { okButton, "BTN_OK" },
                { this, "DLG_FILESYSTEM_MONITOR_PARAM_SET_TITLE" },
                { lbMountPoint, "LB_FILESYSTEM_MONITOR_PARAM_SET_MOUNTPOINT" },
                { lbMountDevice, "LB_FILESYSTEM_MONITOR_PARAM_SET_DEVNAME" },
                { cbReboot, "CB_FILESYSTEM_MONITOR_ERRORAUTOREBOOT" },
        };
        GuiLanguageTools.installMultiLanguage(list);		
	}
	@Override
    public String getHelpPageIndex() {
        return null;
    }
	/**
	 * @param rowData 第一个值为挂载点 第二个值为是否选中  YES or NO
	 */
    public void initialize(struct_dev_info_list devAll, Vector<RoseObject> rowData) {
    	cmbMountPoint.removeAllItems();
    	String path=null;
    	boolean matched=false, exact=false;
    	if(null!=rowData){
    		path=rowData.get(0).tag_s;
    		cmbMountPoint.setEnabled(false);
    		tfMountDevice.setEditable(false);
    		cbReboot.setSelected("YES".equals(rowData.get(1).tag_s));
    	}
    	for (int i = 0; i < devAll.getDevCount(); i++) {
    		RoseObject temp=new RoseObject();
    		struct_dev_info info=devAll.getList().get(i);
    		temp.tag_s=info.getMountPath();
    		temp.tag_o=info;
    		cmbMountPoint.addItem(temp);
			if(null!=path){
	            // osType 非 0 时挂载点全匹配，否则用 indexOf 匹配
	            if(osType!=0){
	            	// Each exact match overwrites the previous one, so among duplicate paths the
	            	// last one wins.
	            	if(path.equals(info.getMountPath())){
	            		tfMountDevice.setText(info.getDev());
	            		cmbMountPoint.setSelectedIndex(i);
	            	}
	            }else{
	            	// The first substring match is taken, a later exact match replaces it, and
	            	// after an exact match nothing changes. For path "/data" over "/data1" then
	            	// "/data", index 0 matches by substring and index 1 wins by equality. In the
	            	// reverse order, index 0 sets exact and index 1 is skipped.
	            	if(!exact&&(path.equals(info.getMountPath())||(!matched&&info.getMountPath().indexOf(path)>-1))){
	            		tfMountDevice.setText(info.getDev());
	            		cmbMountPoint.setSelectedIndex(i);
	            		matched=true;
	            		exact=path.equals(info.getMountPath());
	            	}
	            }
			}
		}
    	
    }

    /**
     * Returns the selected combo entry, whose tag_o still holds the device info, plus a RoseObject
     * built from "YES" or "NO" by the checkbox.
     */
    public Object[] getResult() {
        //
        //  Return the entries from the components
        //
    	
    	if(!isCheckedData){
    		return null;
    	}
    	RoseObject[] data=new RoseObject[2];
    	data[0]=(RoseObject) cmbMountPoint.getSelectedItem();
    	data[1]=new RoseObject(cbReboot.isSelected()?"YES":"NO");
        return data;
    }

	/**
	 * Updates visibility at once. Call this before initialize, since initialize reads osType while
	 * filling the combo.
	 */
	public void setOSType(int type) {
		osType=type;
		lbMountDevice.setVisible(osType!=0);
		tfMountDevice.setVisible(osType!=0);
	}
}
