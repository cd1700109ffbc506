/*
 * Modal dialog that edits one remote host's reset timeout, takeover mode and management connection
 * (address, user, password, VM name, data center) and packs the result into a
 * StructHbtRemoteHostIpmiMgmt. The constructor builds the layout, copies any existing settings
 * into the fields, selects the machine type, refreshes the field states and only then attaches
 * listeners, so filling the fields fires no handlers. Later radio, checkbox and combo events all
 * funnel into adjustVisible, which enables, shows and relabels fields from the current choices.
 * After the dialog closes, callers read isCancel and, if it is false, getIpmi.
 */
package rose.hbt.dialog;

import com.oblenia.swing.RSpinner;
import com.oblenia.util.RoseString;
import com.oblenia.util.RoseTools;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtRemoteHostIpmiMgmt;
import rose.hbt.struct.StructIpAddr;
import rose.hbt.struct.StructIpmiMgmtInfo;
import rose.hbt.util.HbtComponentFactory;
import rose.hbt.util.HbtLanguage;
import rose.hbt.util.HbtObject;

public class DlgRemoteHostConfig 
{
    /**
     * Created in initComponent from the parent window; callers reach it through getDlg to show it,
     * since the dialog is modal and is disposed by OK or Cancel.
     */
    private JDialog dlg = null;
    private JLabel lbHostName = (JLabel)HbtComponentFactory.getComponent(JLabel.class);
    private JLabel lbResetTimeout = (JLabel)HbtComponentFactory.getComponent(JLabel.class);
    private JLabel lbUnit = (JLabel)HbtComponentFactory.getComponent(JLabel.class);
    private JLabel lbProperties = (JLabel)HbtComponentFactory.getComponent(JLabel.class);
    private JLabel lbVCenter = (JLabel)HbtComponentFactory.getComponent(JLabel.class);
    private JLabel lbMamgIp = (JLabel)HbtComponentFactory.getComponent(JLabel.class);
    private JLabel lbUserName = (JLabel)HbtComponentFactory.getComponent(JLabel.class);
    private JLabel lbPassword = (JLabel)HbtComponentFactory.getComponent(JLabel.class);
    private JLabel lbVmwareName = (JLabel)HbtComponentFactory.getComponent(JLabel.class);
    private JLabel lbVmCenterName = (JLabel)HbtComponentFactory.getComponent(JLabel.class);
    private JLabel lbTakeoverType = (JLabel)HbtComponentFactory.getComponent(JLabel.class);
    private JTextField tfHostName = (JTextField)HbtComponentFactory.getComponent(JTextField.class);
    /**
     * Reset timeout in seconds; initComponent limits it to 1..600 with a default of 120.
     */
    private RSpinner spResetTimeout = (RSpinner)HbtComponentFactory.getUserDefineComponent(131074);
    /**
     * Holds two HbtObject items whose tag_i is the type code: index 0 carries 1 and index 1
     * carries 0, so index and code are not equal.
     */
    private JComboBox cbProperties =  (JComboBox)HbtComponentFactory.getComponent(JComboBox.class);
    private JCheckBox cbVCenter = (JCheckBox)HbtComponentFactory.getComponent(JCheckBox.class);
    private JTextField tfMamgIp = (JTextField)HbtComponentFactory.getComponent(JTextField.class);
    private JTextField tfUserName = (JTextField)HbtComponentFactory.getComponent(JTextField.class);
    private JPasswordField tfPassword = (JPasswordField)HbtComponentFactory.getComponent(JPasswordField.class);
    private JTextField tfVmwareName = (JTextField)HbtComponentFactory.getComponent(JTextField.class);
    private JTextField tfVmCenterName = (JTextField)HbtComponentFactory.getComponent(JTextField.class);
    private JRadioButton rbForceTakeOver = (JRadioButton)HbtComponentFactory.getComponent(JRadioButton.class);
    private JRadioButton rbTakeOverAfterPolicyReset = (JRadioButton)HbtComponentFactory.getComponent(JRadioButton.class);
    private JLabel lbForceTakeOver = (JLabel)HbtComponentFactory.getComponent(JLabel.class);

    private JButton btnOk = (JButton)HbtComponentFactory.getComponent(JButton.class);
    private JButton btnCancel = (JButton)HbtComponentFactory.getComponent(JButton.class);
    /**
     * Starts true so a dialog closed any way other than a passing OK reads as cancelled; only
     * btnOk_ActionListener sets it false.
     */
    private boolean isCancel = true;
    /**
     * Kept only to be copied into the host GUID of the object built by getIpmi.
     */
    private StructGuid guid = null;
    private Window window;

    /**
     * viminfo picks the initial type item and ipmi, when not null, supplies the initial field
     * values; the listeners are added last so the setSelected calls below cannot open the
     * force-takeover confirmation.
     */
    public DlgRemoteHostConfig(Window parent,String hostName,StructGuid guid,int viminfo,StructHbtRemoteHostIpmiMgmt ipmi) 
    {
	super();
	window = parent;
	initComponent(parent);
	this.guid = guid;
	tfHostName.setText(hostName);
	// Adding to an empty JComboBox selects the first item, so index 0 stays selected when
	// selectVmInfoType gets a code it does not handle.
	cbProperties.addItem(new HbtObject(HbtLanguage.hbtVmware.tag_s, 1));
	cbProperties.addItem(new HbtObject(HbtLanguage.hbtPhysicalMachine.tag_s, 0));
	if(null != ipmi)
	{
	    StructIpmiMgmtInfo ipmiInfo = ipmi.getIpmiInfo();
	    tfMamgIp.setText(ipmiInfo.getMgmtIp().getIpString());
	    tfUserName.setText(ipmiInfo.getUser());
	    tfPassword.setText(ipmiInfo.getPwd());
	    tfVmwareName.setText(ipmiInfo.getVmName());
	    cbVCenter.setSelected(!RoseString.IsNull(ipmiInfo.getVmCenter()));
	    tfVmCenterName.setText(ipmiInfo.getVmCenter());
	    // A stored timeout of 0 is shown as the 120-second default, e.g. 0 becomes 120 while 45
	    // stays 45.
	    spResetTimeout.setValue((ipmiInfo.getResetTimeout() == 0)?120:ipmiInfo.getResetTimeout());
	    // Both radios are set because they share a ButtonGroup, where setSelected(false) on the
	    // selected button has no effect; the call passing true decides which one ends up selected.
	    rbForceTakeOver.setSelected(!ipmiInfo.isResetPolicyTakeover());
	    rbTakeOverAfterPolicyReset.setSelected(ipmiInfo.isResetPolicyTakeover());
	}
	selectVmInfoType(viminfo);
	// Runs once more with showTips false so the enabled state matches the loaded takeover mode
	// without prompting.
	adjustVisible(false);

	initEvent();
    }

    private void initEvent()
    {
	// One action listener serves OK, Cancel and the vCenter checkbox by comparing the event
	// source.
	SymActionLitener aAction = new SymActionLitener();
	btnOk.addActionListener(aAction);
	btnCancel.addActionListener(aAction);
	cbVCenter.addActionListener(aAction);
	// Each radio reacts only to SELECTED in SymItemListener, so switching mode runs adjustVisible
	// once rather than again for the button being deselected.
	rbForceTakeOver.addItemListener(new SymItemListener());
	rbTakeOverAfterPolicyReset.addItemListener(new SymItemListener());
	cbProperties.addItemListener(new SymItemListener());
    }

    public JDialog getDlg()
    {
	return dlg;
    }
    
    private void initComponent(Window window)
    {
	// The dialog comes from the factory with the parent window as its constructor argument, then
	// uses a GridBagLayout for body, filler and button rows.
	dlg = (JDialog)HbtComponentFactory.getComponent(JDialog.class,new Object[]{window});
	dlg.setLayout(new GridBagLayout());

	lbVCenter.setText("aa");
	cbVCenter.setText("vCenter");
	cbVCenter.setVisible(true);
	cbVCenter.setSelected(false);
	lbHostName.setText(HbtLanguage.hbtHostName.tag_s);
	lbProperties.setText(HbtLanguage.hbtType.tag_s);
	lbVmwareName.setText(HbtLanguage.hbtVmwareName.tag_s);
	lbResetTimeout.setText(HbtLanguage.hbtRemoteTimeout.tag_s);
	lbVmCenterName.setText("DataCenter");
	rbForceTakeOver.setText(HbtLanguage.hbtIPMIForceTakeover.tag_s);
	rbTakeOverAfterPolicyReset.setText(HbtLanguage.hbtIPMIPolicyTakeover.tag_s);
	rbTakeOverAfterPolicyReset.setSelected(true);
	lbForceTakeOver.setText(HbtLanguage.hbtIPMIForceTakeoverDes.tag_s);
	lbTakeoverType.setText(HbtLanguage.hbtIPMITakeoverType.tag_s);
	ButtonGroup group = new ButtonGroup();
	group.add(rbForceTakeOver);
	group.add(rbTakeOverAfterPolicyReset);
	lbUnit.setText(HbtLanguage.hbtSecond.tag_s);

	// The host name is shown for reference only and cannot be edited.
	tfHostName.setEnabled(false);

	spResetTimeout.setMinimumNum(1);
	spResetTimeout.setMaximumNum(600);
	spResetTimeout.setValue(120);
	// A preferred width of 0 lets the horizontal fill and weight 1.0 of its cell set the width,
	// while the height stays 28.
	spResetTimeout.setPreferredSize(new Dimension(0, 28));
	
	// Create body
	JPanel pnlBody = (JPanel)HbtComponentFactory.getComponent(JPanel.class);
	pnlBody.setLayout(new GridBagLayout());
	pnlBody.add(lbHostName, new GridBagConstraints(0, 0, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
	pnlBody.add(tfHostName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 0), 0, 0));

	pnlBody.add(lbResetTimeout, new GridBagConstraints(0, 1, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
	pnlBody.add(spResetTimeout, new GridBagConstraints(1, 1, 1, 1, 1.0, 0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 0), 0, 0));
	pnlBody.add(lbUnit, new GridBagConstraints(2, 1, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
	pnlBody.add(lbTakeoverType, new GridBagConstraints(0, 2, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
	pnlBody.add(rbForceTakeOver, new GridBagConstraints(1, 2, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 0), 0, 0));
	pnlBody.add(lbForceTakeOver, new GridBagConstraints(1, 3, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 5, 0), 0, 0));

	// Create force takeover body
	JPanel pnlForceTakeover = (JPanel)HbtComponentFactory.getComponent(JPanel.class);
	pnlForceTakeover.setLayout(new GridBagLayout());
	
	// Create policy takeover body
	JPanel pnlPolicyTakeover = (JPanel)HbtComponentFactory.getComponent(JPanel.class);
	pnlPolicyTakeover.setLayout(new GridBagLayout());
	pnlPolicyTakeover.add(rbTakeOverAfterPolicyReset, new GridBagConstraints(0, 0, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5,0), 0, 0));

	JPanel pnlRadioPolicyTakeover = (JPanel)HbtComponentFactory.getComponent(JPanel.class);
	pnlRadioPolicyTakeover.setLayout(new GridBagLayout());
	// The type combo and all connection fields sit inside the policy-takeover panel, indented 30
	// pixels under its radio button, so they read as options of that mode.
	pnlRadioPolicyTakeover.add(lbProperties, new GridBagConstraints(0, 1, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
	pnlRadioPolicyTakeover.add(cbProperties, new GridBagConstraints(1, 1, 1, 1, 1.0, 0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 0), 0, 0));
	pnlRadioPolicyTakeover.add(cbVCenter, new GridBagConstraints(1, 2, 1, 1, 1.0, 0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 6, 2, 0), 0, 0));
	pnlRadioPolicyTakeover.add(lbMamgIp, new GridBagConstraints(0, 3, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
	pnlRadioPolicyTakeover.add(tfMamgIp, new GridBagConstraints(1, 3, 1, 1, 1.0, 0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 0), 0, 0));
	pnlRadioPolicyTakeover.add(lbUserName, new GridBagConstraints(0, 4, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
	pnlRadioPolicyTakeover.add(tfUserName, new GridBagConstraints(1, 4, 1, 1, 1.0, 0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 0), 0, 0));
	pnlRadioPolicyTakeover.add(lbPassword, new GridBagConstraints(0, 5, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
	pnlRadioPolicyTakeover.add(tfPassword, new GridBagConstraints(1, 5, 1, 1, 1.0, 0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 0), 0, 0));
	pnlRadioPolicyTakeover.add(lbVmwareName, new GridBagConstraints(0, 6, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
	pnlRadioPolicyTakeover.add(tfVmwareName, new GridBagConstraints(1, 6, 1, 1, 1.0, 0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 0), 0, 0));
	pnlRadioPolicyTakeover.add(lbVmCenterName, new GridBagConstraints(0, 7, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
	pnlRadioPolicyTakeover.add(tfVmCenterName, new GridBagConstraints(1, 7, 1, 1, 1.0, 0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 0), 0, 0));

	pnlPolicyTakeover.add(pnlRadioPolicyTakeover, new GridBagConstraints(0, 1, 1, 1, 1.0, 0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 5,0), 0, 0));

	// Add panel into body
	pnlBody.add(pnlPolicyTakeover, new GridBagConstraints(1, 4, 1, 1, 0, 1.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5,0), 0, 0));
	dlg.add(pnlBody, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 10),0, 0));

	// Add area
	dlg.add((JPanel)HbtComponentFactory.getComponent(JPanel.class), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

	JPanel plBtnBox = (JPanel)HbtComponentFactory.getComponent(JPanel.class);
	plBtnBox.setLayout(new GridBagLayout());
	dlg.add(plBtnBox, new GridBagConstraints(0, 2, 1, 1, 1.0, 0, GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 10),0, 0));
	// An empty panel with weightx 1.0 fills the left of the button row and pushes OK and Cancel to
	// the right edge.
	plBtnBox.add((JPanel)HbtComponentFactory.getComponent(JPanel.class), new GridBagConstraints(0, 0, 1, 1, 1.0, 0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));        
	plBtnBox.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0, 0,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	plBtnBox.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,new Insets(5, 5, 5, 0), 0, 0));

	// Button sizes and texts
	btnOk.setMaximumSize(new Dimension(240, 25));
	btnOk.setMinimumSize(new Dimension(78, 25));
	btnOk.setPreferredSize(new Dimension(88, 25));
	btnCancel.setMaximumSize(new Dimension(240, 25));
	btnCancel.setMinimumSize(new Dimension(78, 25));
	btnCancel.setPreferredSize(new Dimension(88, 25));
	btnOk.setText(HbtLanguage.hbtOk.tag_s);
	btnCancel.setText(HbtLanguage.hbtCancel.tag_s);

	// Pressing Enter in the dialog triggers OK and therefore its validation.
	dlg.getRootPane().setDefaultButton(btnOk);

	// Set Dialog
	dlg.setMinimumSize(new Dimension(575, 500));
	dlg.setTitle(HbtLanguage.hbtRemoteHostConf.tag_s);
	dlg.setModal(true);

	RoseTools.toCenter(dlg);
    }
    
    /**
     * Maps a type code to a combo index: 0 selects index 1 (code 0), 1 or 15 select index 0 (code
     * 1), any other code keeps the current item.
     */
    public void selectVmInfoType(int viminfo)
    {
	switch(viminfo)
	{
	case 0:
	    cbProperties.setSelectedIndex(1);
	    break;
	case 1:
	case 15:
	    cbProperties.setSelectedIndex(0);
	    break;
        default:
	    break;
	}
	// Passing null gets past the DESELECTED guard, so the fields refresh even when
	// setSelectedIndex changed nothing or the listener is not yet attached.
	cbProperties_itemStateChanged(null);
    }
    
    /**
     * Returns the tag_i of the selected item, falling back to 15 when no item is selected.
     */
    public int getVmInfoType()
    {
	int ret = 15;
	HbtObject obj = (HbtObject)cbProperties.getSelectedItem();
	if(null != obj)
	{
	    ret = obj.tag_i;
	}
	return ret; 
    }


    public boolean isCancel()
    {
	return isCancel;
    }
   
    /**
     * Sets the texts of the address, user and password labels; code 1 uses vCenter wording when
     * isVCenter is true and ESXi wording otherwise, while every other code gets the IPMI wording.
     * These labels have no text until this first runs.
     */
    public void initMultiLanguage(int itemInfo,boolean isVCenter)
    {
	switch(itemInfo)
	{
	case 1:
	    if(isVCenter)
	    {
		lbMamgIp.setText(HbtLanguage.hbtMamgIp.tag_s);
		lbUserName.setText(HbtLanguage.hbtUserName.tag_s);
		lbPassword.setText(HbtLanguage.hbtPassword.tag_s);
	    }
	    else
	    {
		lbMamgIp.setText(HbtLanguage.hbtESXiMamgIp.tag_s);
		lbUserName.setText(HbtLanguage.hbtESXIUserName.tag_s);
		lbPassword.setText(HbtLanguage.hbtESXIPassword.tag_s);
	    }
	    break;
	case 0:
	case 15:
        default:
	    lbMamgIp.setText(HbtLanguage.hbtIPMIMamgIp.tag_s);
	    lbUserName.setText(HbtLanguage.hbtIPMIUserName.tag_s);
	    lbPassword.setText(HbtLanguage.hbtIPMIPassword.tag_s);
	    break;
	}
    }

    /**
     * With showTips true and force takeover selected, asks for confirmation first; then applies
     * the enabled and visible rules and relabels the connection fields.
     */
    private void adjustVisible(boolean showTips)
    {
	if(rbForceTakeOver.isSelected() && showTips)
	{
	    // The confirmation's owner is the window that contains the parent window.
	    DlgConfirm dlgConfirm = new DlgConfirm(SwingUtilities.getWindowAncestor(window),HbtLanguage.hbtIPMIForceTakeoverDes.tag_s,HbtLanguage.hbtIPMIForceTakeoverTips.tag_s);
	    RoseTools.toCenter(dlgConfirm);
	    dlgConfirm.setVisible(true);
	    if(!dlgConfirm.isConfirmed())
	    {
		// Declining switches back to policy takeover; that radio's SELECTED event re-enters
		// adjustVisible, which finds force takeover unselected and so does not prompt again, and
		// this call then goes on with the reverted state.
		rbTakeOverAfterPolicyReset.setSelected(true);
	    }
	}

	// Force takeover disables the type and connection fields and enables only its description
	// label; policy takeover does the reverse.
	lbProperties.setEnabled(!rbForceTakeOver.isSelected());
	cbProperties.setEnabled(!rbForceTakeOver.isSelected());
	cbVCenter.setEnabled(!rbForceTakeOver.isSelected());
	lbMamgIp.setEnabled(!rbForceTakeOver.isSelected());
	tfMamgIp.setEnabled(!rbForceTakeOver.isSelected());
	lbUserName.setEnabled(!rbForceTakeOver.isSelected());
	tfUserName.setEnabled(!rbForceTakeOver.isSelected());
	lbPassword.setEnabled(!rbForceTakeOver.isSelected());
	tfPassword.setEnabled(!rbForceTakeOver.isSelected());
	lbVmwareName.setEnabled(!rbForceTakeOver.isSelected());
	tfVmwareName.setEnabled(!rbForceTakeOver.isSelected());
	lbVmCenterName.setEnabled(!rbForceTakeOver.isSelected());
	tfVmCenterName.setEnabled(!rbForceTakeOver.isSelected());
	lbForceTakeOver.setEnabled(rbForceTakeOver.isSelected());
	
	HbtObject obj = (HbtObject)cbProperties.getSelectedItem();
	int viminfo = 15;
	if(null != obj)
	{
	    viminfo = obj.tag_i;
	}
	// VM name and the vCenter checkbox are shown only for code 1; the data center fields also need
	// the checkbox, e.g. code 1 with the box cleared hides only the data center row.
	boolean isVM = viminfo == 1;
	lbVmwareName.setVisible(isVM);
	tfVmwareName.setVisible(isVM);
	cbVCenter.setVisible(isVM);
	boolean isSelected = cbVCenter.isSelected();
	lbVmCenterName.setVisible(isVM && isSelected);
	tfVmCenterName.setVisible(isVM && isSelected);

	initMultiLanguage(viminfo,isSelected);
    }
    
    ////////////////////////Event
    void cbProperties_itemStateChanged(ItemEvent e)
    {
	// Changing the selection fires DESELECTED for the old item and SELECTED for the new one;
	// skipping DESELECTED refreshes once per change.
	if((null != e) && (e.getStateChange() == ItemEvent.DESELECTED))
	{
	    return;
	}
	
	adjustVisible(false);
    }
    
    /**
     * Connection fields are checked only in policy-takeover mode; force takeover closes the dialog
     * without checks, and a failed check shows an error and leaves the dialog open with isCancel
     * unchanged.
     */
    public void btnOk_ActionListener()
    {
	if(!rbForceTakeOver.isSelected())
	{
	    // An empty or unparsable management address is rejected before the type-specific checks.
	    if((RoseString.IsNull(tfMamgIp.getText().trim())
		    || !RoseTools.isValidIPAddress(tfMamgIp.getText().trim())))
	    {
		HbtComponentFactory.showErrorDialog(HbtLanguage.msgbox_ip_addr_invalid.tag_s);
		return;
	    }
	    
	    // Index 0 is the item with code 1, so a VM name is required only for that type.
	    if(((cbProperties.getSelectedIndex() == 0)
		    && (RoseString.IsNull(tfVmwareName.getText().trim()))))
	    {
		HbtComponentFactory.showErrorDialog(HbtLanguage.msgbox_vmname_cannot_be_empty.tag_s);
		return;
	    }

	    // A data center name is required only when the vCenter box is ticked and the type code is
	    // 1.
	    if(!RoseString.IsNull(tfMamgIp.getText().trim()) &&(cbVCenter.isSelected()) && (1 == getVmInfoType()) && RoseString.IsNull(tfVmCenterName.getText()))
	    {
		HbtComponentFactory.showErrorDialog(HbtLanguage.msgbox_datacenter_cannot_be_empty.tag_s);
		return;
	    }
	    
	}

	// Marked as accepted before dispose so a caller waiting on the modal dialog sees the result.
	isCancel = false;
	dlg.dispose();
    }

    /**
     * Routes combo changes to cbProperties_itemStateChanged and the SELECTED event of either radio
     * to adjustVisible with prompting.
     */
    private class SymItemListener implements ItemListener 
    {
	@Override
	public void itemStateChanged(ItemEvent e) 
	{
	    Object object = e.getSource();
	    if (object == cbProperties) 
	    {
		cbProperties_itemStateChanged(e);
	    }else if(object == rbForceTakeOver)
	    {
		if(ItemEvent.SELECTED == e.getStateChange())
		{
		    cbVCenter_ActionListener();
		}
	    }else if(object == rbTakeOverAfterPolicyReset)
	    {
		if(ItemEvent.SELECTED == e.getStateChange())
		{
		    cbVCenter_ActionListener();
		}
	    }
	}
    }

    /**
     * Also called for radio changes; since the checkbox is disabled under force takeover, the
     * confirmation is reached only through the radios.
     */
    public void cbVCenter_ActionListener()
    {
	adjustVisible(true);
    }
    
    /**
     * Cancel marks the dialog cancelled and disposes it without checking any field.
     */
    class SymActionLitener implements ActionListener 
    {
        @Override
        public void actionPerformed(ActionEvent e) 
        {
            Object object = e.getSource();
            if (object == btnOk) 
            {
            	btnOk_ActionListener();
            }
            else if (object == btnCancel) 
            {
        	isCancel = true;            	
            	dlg.dispose();
            }
            else if (object == cbVCenter)
            {
            	cbVCenter_ActionListener();
            }
        }
    }

    /**
     * Builds a fresh settings object from the current fields on every call; the timeout, force
     * flag and host GUID are always filled.
     */
    public StructHbtRemoteHostIpmiMgmt getIpmi()
    {
	StructHbtRemoteHostIpmiMgmt ipmi = new StructHbtRemoteHostIpmiMgmt(true);
	StructIpmiMgmtInfo ipmiInfo = new StructIpmiMgmtInfo(true);
	String ip = tfMamgIp.getText().trim();
	StructIpAddr ipAddr = new StructIpAddr();

	ipmi.setIpmiInfo(ipmiInfo);
	ipmi.setHostGuid(this.guid);

	// The spinner value is parsed from its string form and stays within 1..600.
	ipmiInfo.setResetTimeout(Integer.parseInt(spResetTimeout.getValue().toString()));
	ipmiInfo.setForceTakeover(rbForceTakeOver.isSelected());

	if(rbForceTakeOver.isSelected())
	{
	    // Force takeover marks the settings as set but fills no connection fields and leaves the
	    // address at its newly created default.
	    ipmiInfo.setbSet(true);
	}
	else
	{
	    ipmiInfo.setVmInfo(15);
	    // btnOk_ActionListener rejects an empty address in this mode, so this branch is reached
	    // only when getIpmi is read without a passing OK, and it clears the stored user, password
	    // and names.
	    if(RoseString.IsNull(ip))
	   {
	       ipmiInfo.setbSet(false);
	       ipmiInfo.setVmInfo(15);
	       ipmiInfo.setUser("");
	       ipmiInfo.setPwd("");
	       ipmiInfo.setVmName("");
	       ipmiInfo.setVmCenter("");
	   }
	   else
	   {
	       ipmiInfo.setbSet(true);
	       ipmiInfo.setVmInfo(getVmInfoType());
	       ipmiInfo.setUser(tfUserName.getText().trim());
	       ipmiInfo.setPwd(tfPassword.getText().trim());	
	       // VM name is taken only for type code 1 and data center only when the vCenter box is
	       // also ticked; otherwise these stay at their defaults.
	       boolean isVM = getVmInfoType() == 1;
	       if(isVM)
	       {
		   ipmiInfo.setVmName(tfVmwareName.getText().trim());	       
	       }

	       if((getVmInfoType() == 1) && cbVCenter.isSelected())
	       {
		   ipmiInfo.setVmCenter(tfVmCenterName.getText().trim());
	       }

	       // An IPv4 text gets family 1 and an integer address, an IPv6 text gets family 2 and a
	       // 16-byte address filled by str2ip6; text matching neither leaves the address at its
	       // default.
	       if (RoseTools.isIpv4(ip)) 
	       {
	   	ipAddr.setFamily((byte)1);
	   	ipAddr.setV4(RoseTools.ChangeIPtoInt(ip));
	       } 
	       else if (RoseTools.isIpv6(ip)) 
	       {
	   	ipAddr.setFamily((byte)2);
	   	byte[] b = new byte[16];
	   	RoseTools.str2ip6(ip, b);
	   	ipAddr.setV6(b);
	       }
	   }	    
	}

	// The address is attached in every branch, so the forced and empty-address cases carry a
	// default StructIpAddr rather than null.
	ipmiInfo.setMgmtIp(ipAddr);

	return ipmi;
    }
}
