/*
 * Shows a titled disk group section that embeds a ResPanelDiskGroupServerDiskSet table in the
 * center, with Add and Delete buttons on the east side and a 5-pixel spacer on the west. Nearly
 * every public method forwards straight to that embedded panel, so the disk and server state lives
 * there. Add opens a ResDlgServerList dialog with this panel as its InterfaceSelectServer
 * callback, and the servers chosen come back through respondSelectServer, which appends them as
 * table rows. Delete removes the selected rows, and a selection listener on the table turns Delete
 * off for rows the embedded panel reports as not modifiable.
 */
package rose.res.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rose.base.InterfaceExtOperate;
import rose.res.dialog.ResDlgServerList;
import rose.res.interfaces.InterfaceSelectServer;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructDiskGroup;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.wizard.diskGroup.ResPanelDiskGroupServerDiskSet;

public class ResPanelBasicDiskGroup extends JPanel implements InterfaceSelectServer
{
	private static final long serialVersionUID = 1L;
	
    private JPanel pnlApp = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    private JPanel pnlWest = (JPanel)ResComponentFactory.getComponent(JPanel.class);
    BorderLayout borderLayout1 = new BorderLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JButton btnAdd = (JButton)ResComponentFactory.getComponent(JButton.class);
    private JButton btnRemove = (JButton)ResComponentFactory.getComponent(JButton.class);
    TitledBorder tbDiskGroup = new TitledBorder("Disk Group");
    /**
     * Created in the constructor because it needs the constructor's arguments; every delegating
     * method below assumes it has been set.
     */
    ResPanelDiskGroupServerDiskSet pnlDiskGroup = null;
    /**
     * Read by jbInit for the cluster check and by the Add handler to set up and position the
     * server dialog.
     */
    InterfaceExtOperate mExtOperate;
    public ResPanelBasicDiskGroup(InterfaceExtOperate extOperate,int osType,boolean isModify)
    {
    	// Must be assigned before putComponents runs, because jbInit calls
    	// mExtOperate.isRoseCluster(). On a null field the exception would be caught and printed,
    	// and the layout would be left half built.
    	mExtOperate = extOperate;
    	pnlDiskGroup = new ResPanelDiskGroupServerDiskSet(extOperate,osType,isModify);
    	// The listener can be registered here because btnRemove is created by a field initializer,
    	// which runs before the constructor body.
    	pnlDiskGroup.addTableListSelectionListener(new SymListSelectionListener());
        this.putComponents();
    }
    
    private void putComponents()
    {
        try
        {
            // Any exception from the layout is only printed, so construction continues and the
            // language and listener setup still run.
            this.jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Called after jbInit, so whatever it applies to the buttons and the border comes after
        // the literal texts set there.
        this.installMutiLauguage();
        this.initComponents();
    }
    
    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
        this.setBorder(tbDiskGroup);
        this.add(pnlDiskGroup,BorderLayout.CENTER);
        this.add(pnlApp,BorderLayout.EAST);
        this.add(pnlWest, BorderLayout.WEST);
        pnlWest.setPreferredSize(new Dimension(5, 0));
        pnlApp.setLayout(gridBagLayout1);
        btnAdd.setText("Add");
        btnAdd.setMnemonic('A');
        btnRemove.setText("Delete");
        btnRemove.setMnemonic('R');
        pnlApp.add(btnAdd,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.NONE,
                                          new Insets(30, 4, 0, 4), 0, 0));
        // A vertical weight of 1.0 on Delete makes its row take all the extra height, so both
        // buttons stay at the top, with Add 30 pixels below the edge.
        pnlApp.add(btnRemove,
                   new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
                                          GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.NONE,
                                          new Insets(8, 4, 0, 4), 0, 0));
        // When the cluster check returns false, the whole button column is hidden, and
        // BorderLayout gives its space to the table.
        if(!mExtOperate.isRoseCluster()){
        	pnlApp.setVisible(false);
        }
    }
    
    private void initComponents()
    {
        // One SymAction instance serves both buttons and dispatches on the event source.
        SymAction symAction = new SymAction();
        btnRemove.addActionListener(symAction);
        btnAdd.addActionListener(symAction);
        btnRemove.setMargin(new Insets(2,2,2,2));
        btnAdd.setMargin(new Insets(2,2,2,2));
        btnAdd.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnAdd.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnAdd.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
        btnRemove.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnRemove.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnRemove.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
    }
    
    private void installMutiLauguage()
    {
        Object[][] list = 
        	{
        		{this.btnAdd,"BTN_ADD"},
        		{this.btnRemove,"BTN_REMOVE"},
        		{tbDiskGroup,"DLG_DISK_GROUP_PROPERTY_TB_DISK_GROUP_CONFIG"}
        	};
        ResLanguageTools.installMultiLanguage(list);
    }
    
    /**
     * Hands the server list, the rows that may not be modified and the existing disk groups to the
     * embedded panel and returns its result.
     */
    public boolean initialize(boolean isModify, Vector<ResObject> serverlist, Vector<ResObject> canntModifyList,
            Vector<StructDiskGroup> vecDiskGroup)
    {
        return pnlDiskGroup.initialize(serverlist, canntModifyList, vecDiskGroup);
    }
    
    /**
     * Same as the overload above, with an extra list canntModifyListEx passed through to the
     * embedded panel.
     */
    public boolean initialize(boolean isModify, Vector<ResObject> serverlist, Vector<ResObject> canntModifyList,Vector<ResObject> canntModifyListEx,
            Vector<StructDiskGroup> vecDiskGroup)
    {
        return pnlDiskGroup.initialize(serverlist, canntModifyList,canntModifyListEx, vecDiskGroup);
    }
    
    public void setForArbitral(boolean b)
    {
        pnlDiskGroup.setForArbitral(b);
    }
    
    public boolean isDiskLost()
    {
        return pnlDiskGroup.isDiskLost();
    }
    
    public void setCheckTimeout(int timeout)
    {
        pnlDiskGroup.setCheckTimeout(timeout);
    }
    
    
    public void setAutoDiskNumber(boolean autoDiskName)
    {
        pnlDiskGroup.setAutoDiskNumber(autoDiskName);
    }
    
    public boolean isAutoDiskNumber()
    {
        return pnlDiskGroup.isAutoDiskNumber();
    }
    public void setStandbyMonitor(boolean b)
    {
        pnlDiskGroup.setStandbyMonitor(b);
    }
    
    public boolean isStandbyMonitor()
    {
        return pnlDiskGroup.isStancbyMonitor();
    }
    
    public int getCheckTimeout()
    {
        return pnlDiskGroup.getCheckTimeout();
    }
    
    public Vector<Integer> getSelectedServerPartionCountList()
    {
        return pnlDiskGroup.getSelectedServerPartionCountList();
    }
    
    public Vector<ResObject> getSelectedDiskList()
    {
        return pnlDiskGroup.getSelectedDiskList();
    }
    
    public Vector<Boolean> getSelectDiskLockList()
    {
        return pnlDiskGroup.getSelectDiskLockList();
    }
    
    public Vector<Byte> getSelectedDiskFixed()
    {
        return pnlDiskGroup.GetSelectedDiskFixedList();
    }
    public Vector<String> getSelectedDiskIdList()
    {
        return pnlDiskGroup.getSelectedDiskIdList();
    }
    public boolean checkDataValidity()
    {
        return pnlDiskGroup.checkDataValidity(true);
    }
    public boolean checkDataValidity(boolean showMsgBox)
    {
        return pnlDiskGroup.checkDataValidity(showMsgBox);
    }
    
    /**
     * Runs exactly the same check as checkDataValidity(showBoxTips); nothing specific to the
     * replace case happens here.
     */
    public boolean checkDataValidityForReplace(boolean showBoxTips)
    {
        return pnlDiskGroup.checkDataValidity(showBoxTips);
    }
    public boolean adjustTestDiskState()
    {
        return pnlDiskGroup.adjustTestDiskState();
    }
    
    public Vector<ResObject> getSelectedServerList()
    {
        return pnlDiskGroup.getSelectedServerList();
    }
    
    public byte getSupportHardLock()
    {
        return pnlDiskGroup.getSupportHardWareLock();
    }
    
    /**
     * Enables or disables both buttons and the embedded panel together, and switches the border
     * title between the enabled and disabled colors from ResConst.
     */
    public void setAllEnabled(boolean enable)
    {
        this.btnAdd.setEnabled(enable);
        this.btnRemove.setEnabled(enable);
        pnlDiskGroup.setAllEnabled(enable);
        this.tbDiskGroup.setTitleColor(enable ? ResConst.TB_ENABLE_COLOR
                : ResConst.TB_DISENABLE_COLOR);
    }
    public void setEnabledForDiskLost()
    {
        pnlDiskGroup.setEnabledForDiskLost();

    }
    public void setTestDiskLockEnable(boolean b)
    {
    	pnlDiskGroup.setTestDiskLockEnabled(b);
    }
    public void setTimeAndAutoEnable(boolean enable)
    {
        pnlDiskGroup.setTimeAndAutoEnable(enable);
    }
    
    /**
     * Compares the event source to each button by reference; clicks from any other source are
     * ignored.
     */
    class SymAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == btnAdd)
                btnAdd_actionPerformed(event);
            else if (object == btnRemove)
            	btnRemove_actionPerformed(event);
        }
    }
    
    class SymListSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            // The cast assumes the table reports selection through a DefaultListSelectionModel;
            // any other model type would throw ClassCastException here.
            DefaultListSelectionModel model = (DefaultListSelectionModel) e
                    .getSource();
            // When several rows are selected, only the highest selected index decides the state of
            // Delete. An empty selection gives -1 and leaves the button unchanged.
            int index = model.getMaxSelectionIndex();
            if (index != -1)
            {
                if (pnlDiskGroup.isRowCannotModified(index))
                    btnRemove.setEnabled(false);
                else
                    btnRemove.setEnabled(true);
            }
        }
    }
    
    /**
     * Called back by ResDlgServerList. Null or empty input does nothing, null entries are skipped,
     * and each other entry is added as a table row.
     */
    @Override
	public void respondSelectServer(Vector<ResObject> veclist)
    {
        if (veclist == null || veclist.size() == 0)
            return;
        // Row count before adding, used afterwards to tell whether rows already existed and
        // whether any were appended.
        int rowCount = pnlDiskGroup.getDiskTableRowCount();
        ResObject item = null;
        Iterator<ResObject> it = veclist.iterator();
        while (it.hasNext())
        {
            item = it.next();
            if (item == null)
                continue;
            pnlDiskGroup.addTableItem(item, true,false);
        }
        // Only when the table already had rows and then grew is the index of the last old row
        // passed on. For example, with 3 rows before and 2 added, rowCount is 3, the table has 5
        // rows, and refreshOtherRows(2) is called. Starting from an empty table, no refresh is
        // made.
        if (rowCount > 0 && pnlDiskGroup.getDiskTableRowCount() > rowCount)
        {
            pnlDiskGroup.refreshOtherRows(rowCount - 1);
        }
    }
    
    private void btnAdd_actionPerformed(ActionEvent event)
    {
        // The dialog is owned by this panel's window and gets this panel as its callback, so the
        // servers chosen arrive in respondSelectServer.
        ResDlgServerList serverList = new ResDlgServerList(SwingUtilities.getWindowAncestor(this),
        		this);
        // Gives the dialog the servers the embedded panel currently lists before it is shown.
        serverList.initialize(mExtOperate, pnlDiskGroup.getServerList());
        mExtOperate.toCenter(SwingUtilities.getWindowAncestor(this), serverList);
        serverList.setVisible(true);
    }
    
    private void btnRemove_actionPerformed(ActionEvent event)
    {
    	// Removing the selected rows is left entirely to the embedded panel.
    	pnlDiskGroup.removeTableSelectedItem();
    }

    public void hideSomeComponentsForReplace()
    {
    	pnlDiskGroup.hideSomeComponentsForReplace();
    	// Besides hiding the embedded panel's replace-specific components, this drops the titled
    	// border, leaving the section without a frame.
    	this.setBorder(null);
    }
}
