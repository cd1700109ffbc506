/*
 * Modal dialog that collects a disk selection for each server, either for a volume resource
 * (resType 1) or for an arbitral disk (resType 9), plus, for resType 1, the volume settings from a
 * ResPanelVolumeResource. A CardLayout swaps between a basic-disk panel and a dynamic-disk panel,
 * chosen with two radio buttons. A caller builds the dialog, loads hosts and any existing data
 * through one of the initAsync overloads, and shows it. It then checks isCancel and reads
 * getVolumeResourceVec. The vector it reads has the same layout as the data it loaded: an optional
 * volume entry first, then one disk-group entry per server in serverList order. The fields
 * serverList, recvDiskGroupID, res and dynamicInit carry state from loading through to that final
 * read.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.panel.ResPanelDynamicDiskSelect;
import rose.res.panel.ResPanelVolumeResource;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupList;
import rose.res.struct.StructDynamicVolBase;
import rose.res.struct.StructMountPoint;
import rose.res.struct.StructResBase;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.diskGroup.ResPanelDiskGroupServerDiskSet;

/**
 * Also serves as the online help provider; getHelpPageName hands the page lookup to the supplied
 * InterfaceExtOperate.
 */
public class ResDlgAppWizardVolume extends RDialog implements InterfaceOnlineHelp {
    private static final long serialVersionUID = 1L;
    /**
     * When ticked, the disk group picked in cbDiskGroup is reused instead of a new group being
     * built; it is hidden for resType 1.
     */
    JCheckBox cbSelectGroup = (JCheckBox) ResComponentFactory
            .getComponent(JCheckBox.class);
    /**
     * Index 0 is always the empty placeholder added by enumArbitralDiskGroup or left from an
     * earlier load; real groups start at index 1, which is why the loops over it start at 1.
     */
    JComboBox cbDiskGroup = (JComboBox) ResComponentFactory
            .getComponent(JComboBox.class);
    JPanel pnlDisk = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    TitledBorder borderDisk = new TitledBorder("Disk");
    ResPanelDiskGroupServerDiskSet pnlBasicDisk = null;
    ResPanelDynamicDiskSelect pnlDynamicDisk = null;
    JRadioButton rbBasic = (JRadioButton) ResComponentFactory
            .getComponent(JRadioButton.class);
    JRadioButton rbDynamic = (JRadioButton) ResComponentFactory
            .getComponent(JRadioButton.class);
    JPanel pnlDiskSetting = (JPanel) ResComponentFactory
            .getComponent(JPanel.class);
    /**
     * Holds the two cards "basic" and "dynamic"; SymItem switches between them by those names.
     */
    CardLayout diskLayout = new CardLayout();
    ResPanelVolumeResource pnlVolumeResource = null;
    JPanel pnlButton = (JPanel) ResComponentFactory.getComponent(JPanel.class);
    JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
    JButton btnCancel = (JButton) ResComponentFactory
            .getComponent(JButton.class);

    /**
     * Per-server wrappers built by setBasicServerList or setDynamicServerList; the order of
     * getDiskGroupVec's output follows this vector.
     */
    private Vector<ResObject> serverList = new Vector<ResObject>(4, 1);
    /**
     * Stays true unless OK passes every check, so closing the window or pressing Cancel both read
     * as a cancel.
     */
    private boolean isCancel = true;
    /**
     * Set once the dynamic panel has been loaded, so selecting the Dynamic radio does not
     * initialize it a second time and wipe loaded data.
     */
    private boolean dynamicInit = false;
    /**
     * Replaced by the constructor; 0 switches on the branches that allow dynamic disks, test disk
     * state and disable the volume panel at start.
     */
    private int os = 16;
    private int resType;
    boolean isModify = false;

    /**
     * Group id taken from loaded data in setDiskGroupVec and stamped on every newly built group in
     * getDiskGroupVec, so an edit keeps the original id.
     */
    private StructRsbGUID recvDiskGroupID = new StructRsbGUID();
    private InterfaceExtOperate mExtOperate;
    /**
     * Volume struct loaded by setVolumeResourceObj; getVolumeResourceObj writes into it when
     * present instead of into a fresh struct.
     */
    private StructResBase res;

    /**
     * Shorthand for the volume case: passes resType 1 to the full constructor.
     */
    public ResDlgAppWizardVolume(Window parent, InterfaceExtOperate extOperate,
            int osType, boolean isModify, boolean isHasArbitral) {
        this(parent, extOperate, osType, 1,
                isModify, isHasArbitral);
    }

    public ResDlgAppWizardVolume(Window parent, InterfaceExtOperate extOperate,
            int osType, int resType, boolean isModify, boolean isHasArbitral) {
        super(parent);
        setModal(true);
        this.os = osType;
        this.resType = resType;
        this.isModify = isModify;
        mExtOperate = extOperate;

        // The panels must exist before the layout below adds them; getBasicDiskPnl is overridable
        // and runs during construction, so an override cannot rely on its own subclass fields
        // being set yet.
        pnlVolumeResource = new ResPanelVolumeResource(os, resType, true);
        pnlBasicDisk = getBasicDiskPnl(extOperate, osType, isModify,
                isHasArbitral);
        pnlBasicDisk.setDlgParent(this);
        pnlDynamicDisk = new ResPanelDynamicDiskSelect(isHasArbitral,
                extOperate);
        pnlDynamicDisk.setDlgParent(this);

        // Card names used here must match those passed to diskLayout.show in SymItem.
        pnlDiskSetting.setLayout(diskLayout);
        pnlDiskSetting.add(pnlBasicDisk, "basic");
        pnlDiskSetting.add(pnlDynamicDisk, "dynamic");

        rbBasic.setMargin(new Insets(2, 2, 2, 2));
        rbBasic.setMnemonic('B');
        rbBasic.setText("Basic");
        rbDynamic.setMargin(new Insets(2, 2, 2, 2));
        rbDynamic.setMnemonic('D');
        rbDynamic.setText("Dynamic");

        // The group makes the two radios exclusive, so selecting one fires a deselect on the other
        // and a select on itself, and SymItem reacts only to the select.
        ButtonGroup btnGroup = new ButtonGroup();
        btnGroup.add(rbBasic);
        btnGroup.add(rbDynamic);
        rbBasic.setSelected(true);

        pnlDisk.setLayout(new GridBagLayout());
        pnlDisk.setBorder(borderDisk);
        pnlDisk.add(rbBasic, new GridBagConstraints(0, 0, 1, 1, 0d, 0d,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        5, 5, 0, 5), 0, 0));
        pnlDisk.add(rbDynamic, new GridBagConstraints(1, 0, 1, 1, 0d, 0d,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                        5, 0, 5), 0, 0));
        pnlDisk.add(pnlDiskSetting, new GridBagConstraints(0, 1, 2, 1, 1.0d,
                1.0d, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 5), 0, 0));

        btnOk.setText("OK");
        btnOk.setActionCommand("OK");
        btnOk.setMnemonic('O');
        btnOk.setMargin(new Insets(2, 2, 2, 2));
        btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
        // Temporary; adjustButtonComponent moves the default button to Cancel whenever OK is
        // disabled.
        getRootPane().setDefaultButton(btnOk);
        btnCancel.setText("Cancel");
        btnCancel.setActionCommand("Cancel");
        btnCancel.setMnemonic('C');
        btnCancel.setMargin(new Insets(2, 2, 2, 2));
        btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
        cbSelectGroup.setSelected(false);
        cbSelectGroup.setMnemonic('S');
        pnlButton.setLayout(new GridBagLayout());
        // The empty panel has weightx 1.0 and fills horizontally, pushing OK and Cancel to the
        // right edge.
        pnlButton.add(
                new JPanel(),
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));
        pnlButton.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
                        2, 2, 2), 0, 0));
        pnlButton.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
                        2, 2, 2), 0, 0));

        pnlVolumeResource.setDiskGroupResNameVisiable(false);
        // For os 0 the volume fields start disabled until a notifyFirstPartionListChanged call
        // finds valid disk data; other values get a mount point list sized for one partition.
        switch (os) {
        case 0:
            pnlVolumeResource.setAllEnable(false);
            break;
        default:
            pnlVolumeResource.initMountPointList("", 1);
            break;
        }

        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(
                cbSelectGroup,
                new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(3, 3, 3, 3), 0, 0));
        getContentPane().add(
                cbDiskGroup,
                new GridBagConstraints(1, 0, 1, 1, 0.0d, 0.0d,
                        GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                        new Insets(3, 3, 3, 3), 80, 0));
        getContentPane().add(
                pnlDisk,
                new GridBagConstraints(0, 1, 2, 1, 1.0d, 1.0d,
                        GridBagConstraints.NORTH,
                        GridBagConstraints.BOTH, new Insets(5, 10, 0, 10), 0,
                        0));
        getContentPane()
                .add(
                        pnlVolumeResource,
                        new GridBagConstraints(0, 2, 2, 1, 1.0d, 0.0d,
                                GridBagConstraints.WEST,
                                GridBagConstraints.BOTH,
                                new Insets(0, 5, 0, 10), 0, 0));
        getContentPane().add(
                pnlButton,
                new GridBagConstraints(0, 3, 2, 1, 1.0d, 0.0d,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 5, 0, 10), 0, 0));

        // Listeners are attached before the resType branch and the sync call below, so later
        // programmatic selections (for example in setDiskGroupVec) fire SymItem and SysAction.
        initEvent();
        installMutiLauguage();
        // Volume mode hides the existing-group picker and sizes the window by UI language and by
        // whether shared disk lock is supported (it adds 50 pixels of height).
        if (resType == 1) {
            cbSelectGroup.setVisible(false);
            cbDiskGroup.setVisible(false);
            if (ResLanguageTools.getLanguage() == ResLanguageTools.LANG_CHINESE) {
                if (ResProduct.isSupportShareDiskLock()) {
                    setPreferredSize(new Dimension(563, 580));
                    setSize(563, 580);
                } else{
                    setPreferredSize(new Dimension(513, 530));
                    setSize(513, 530);
                }
            }
            else if (ResLanguageTools.isLang_spanish()) {
                if (ResProduct.isSupportShareDiskLock()) {
                    setPreferredSize(new Dimension(600, 580));
                    setSize(600, 580);
                } else {
                    setPreferredSize(new Dimension(600, 530));
                    setSize(600, 530);
                }
            } else {
                if (ResProduct.isSupportShareDiskLock()) {
                    setPreferredSize(new Dimension(600, 580));
                    setSize(600, 580);
                } else {
                    setPreferredSize(new Dimension(550, 530));
                    setSize(550, 530);
                }
            }
        }
        else if (resType == 9) {
            pnlVolumeResource.setVisible(false);
            pnlBasicDisk.setForArbitral(true);
            setChooseVisible(false);
            setPreferredSize(new Dimension(513, 300));
            setSize(513, 300);
        }
        setResizable(false);
        // The checkbox starts unticked, so this leaves the combo disabled until the user ticks it.
        cbSelectGroup_actionPerformed();
    }

    /**
     * Factory hook for the basic disk panel; the constructor calls it once and keeps the result in
     * pnlBasicDisk.
     */
    protected ResPanelDiskGroupServerDiskSet getBasicDiskPnl(InterfaceExtOperate extOperate,
            int osType, boolean isModify, boolean isHasArbitral) {
        return new ResPanelDiskGroupServerDiskSet(extOperate, osType, isModify, isHasArbitral);
    }

    /**
     * Pairs each component with a language key; the dialog title key switches to the arbitral edit
     * title for any resType other than 1.
     */
    private void installMutiLauguage() {
        String title = "WIZARD_APPLICATION_DLG_VOLUME";
        if (resType != 1){
            title = "WIZARD_APPLICATION_DLG_EDIT_ARBITRAL_DISK";
        }
        Object[][] list = {
        		{ this, title },
                { borderDisk, "WIZARD_APPLICATION_BORDER_DISK" },
                { rbBasic, "WIZARD_APPLICATION_RB_BASIC" },
                { rbDynamic, "WIZARD_APPLICATION_RB_DYNAMIC" },
                { btnOk, "BTN_OK" }, { btnCancel, "BTN_CANCEL" },
                { cbSelectGroup, "WIZARD_APPLICATION_RB_SELECT_DISK_GROUP" }, };
        ResLanguageTools.installMultiLanguage(list);
    }

    /**
     * Fills cbDiskGroup with arbitral disk groups from every host, after the placeholder, skipping
     * groups whose id appears in id and adding each group id only once. If any host returns no
     * disk group list, enumeration stops there and later hosts are not read.
     */
    private void enumArbitralDiskGroup(Vector<ResHost> list, Vector<StructRsbGUID> id){
        // first entry is an empty placeholder group
        cbDiskGroup.addItem(new StructDiskGroup());
        for (int i = 0; i < list.size(); i++) {
            ResHost resHost = list.get(i);
            StructDiskGroupList diskGroupList = ResSys
                    .getDiskGroupList(resHost);                 
            if (diskGroupList == null) {
                return;
            }
            Vector<StructDiskGroup> diskGroupVec = diskGroupList
                    .getDiskGroupList();
            for (int j = 0; j < diskGroupVec.size(); j++) {
                boolean isExistSelect = false;
                StructDiskGroup diskGroup = diskGroupVec
                        .get(j);
                if (diskGroup.isArbitralDiskGroup()) {
                    if (id != null){
                        for (int k = 0; k < id.size(); k++) {
                             if (diskGroup.getGroupId().isEqual(id.get(k))){
                                 isExistSelect = true;
                                 break;
                             }
                         }
                    }
                    if (!isExistSelect) {
                        // With only the placeholder present the group is added at once; the loop
                        // below then meets it at index 1 and breaks.
                        if (cbDiskGroup.getItemCount() == 1) {
                             cbDiskGroup.addItem(diskGroup);
                        }
                        // Adds the group only after every existing entry has been compared; once
                        // added, the count grows and the next pass meets the new entry and breaks,
                        // so the loop ends.
                        for (int k = 1; k < cbDiskGroup.getItemCount(); k++){
                            StructDiskGroup exsitGroup = (StructDiskGroup) cbDiskGroup.getItemAt(k);
                            if (exsitGroup.getGroupId().isEqual(diskGroup.getGroupId())) {
                                break;
                            }
                            if (k == cbDiskGroup.getItemCount() - 1){
                                cbDiskGroup.addItem(diskGroup);
                            }
                        }
                     }
                  }
            }
        }
    }
    
    /**
     * One ActionListener serves the buttons and combo and one ItemListener serves both radios and
     * the checkbox; each dispatches on the event source.
     */
    private void initEvent() {
        ResDlgAppWizardVolume.SysAction action = new ResDlgAppWizardVolume.SysAction();
        btnOk.addActionListener(action);
        btnCancel.addActionListener(action);
        cbDiskGroup.addActionListener(action);
        ResDlgAppWizardVolume.SymItem item = new ResDlgAppWizardVolume.SymItem();
        rbBasic.addItemListener(item);
        rbDynamic.addItemListener(item);
        cbSelectGroup.addItemListener(item);
    }

    /**
     * Loads existing data without an exclusion list, which also skips the arbitral group
     * enumeration.
     */
    public void initAsync(Vector<ResHost> list, Vector<ResObject> data) {
        initAsync(list, null, data);
    }
        
    /**
     * Loads hosts and saved entries. Each saved group that is not marked as newly created is
     * matched by id against combo entries from index 1 and selected, or added and selected when it
     * is not there, and the checkbox is ticked in either case. The data vector is changed by
     * setVolumeResourceData, which removes its first element for resType 1.
     */
    public void initAsync(Vector<ResHost> list, Vector<StructRsbGUID> id,
            Vector<ResObject> data) {

        if (id != null) {
             enumArbitralDiskGroup(list, id);
        }
        setVolumeResourceData(list, data);
        boolean isExist = false;
        boolean selExit = false;
        // Runs over data after setVolumeResourceData has shortened it, so only per-server entries
        // remain; null entries are servers with no selection.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == null) {
                continue;
            }
            StructDiskGroup diskGroup = (StructDiskGroup) data.get(i).tag_o;
            if (diskGroup != null && !diskGroup.isCreateDiskGroup()) {
                isExist = false;
                for (int j = 1; j < cbDiskGroup.getItemCount(); j++) {
                    StructDiskGroup existDiskGroup = (StructDiskGroup) cbDiskGroup
                            .getItemAt(j);
                    if (diskGroup.getGroupId().isEqual(existDiskGroup.getGroupId())) {
                        cbSelectGroup.setSelected(true);
                        cbDiskGroup.setSelectedItem(existDiskGroup);
                        isExist = true;
                        selExit = true;
                        break;
                    }
                }
                if (!isExist) {
                    cbDiskGroup.addItem(diskGroup);
                    cbSelectGroup.setSelected(true);
                    cbDiskGroup.setSelectedItem(diskGroup);
                }
            }
        }
        // When a saved group matched an existing combo entry, the data is passed to
        // setVolumeResourceData a second time, now that the combo selection is set.
        if (selExit)
            setVolumeResourceData(list, data);
    }

    /**
     * Wizard entry point without saved data: loads the basic disk table and lists arbitral groups,
     * leaving out those in id.
     */
    public void initAsync(Vector<ResHost> list, Vector<StructRsbGUID> id, Boolean isWizard) {
        setBasicServerList(list);
        enumArbitralDiskGroup(list, id);
    }

    /**
     * Loads only the basic disk table for the given hosts.
     */
    public void initAsync(Vector<ResHost> list) {
        setBasicServerList(list);
    }

    /**
     * Rebuilds serverList and feeds it to the dynamic panel; the volume panel is initialized from
     * the first host only when the list has at least one host.
     */
    private void setDynamicServerList(Vector<ResHost> list) {
        serverList.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                serverList.add(new ResObject(ResSys.getServerName(list.get(i)),
                        list.get(i), true));
            }
            pnlVolumeResource.initialize(list.get(0), true, mExtOperate);
            pnlVolumeResource.setSrvList(list);
        }
        pnlDynamicDisk.initAsync(serverList);
        adjustDynamicComponent();
        adjustButtonComponent();
    }

    /**
     * Rebuilds serverList for the basic disk table and gives the dynamic panel the basic panel's
     * server disk info cache, so a later switch to Dynamic starts from the disk info the basic
     * panel loaded.
     */
    private void setBasicServerList(Vector<ResHost> list) {
        serverList.clear();
        int size = list == null ? 0 : list.size();

        for (int i = 0; i < size; i++) {
            ResHost resHost = list.get(i);
            serverList
                    .add(new ResObject(ResSys.getServerName(resHost), resHost, true));
        }

        pnlVolumeResource.initialize(list.get(0), true, mExtOperate);
        pnlBasicDisk.initServerDiskTable(serverList, true);
        pnlDynamicDisk.setServerDiskInfoCache(pnlBasicDisk
                .getServerDiskInfoCache());
        // The dynamic-only volume controls are hidden while Basic is selected; SymItem shows them
        // again when Dynamic is picked.
        if (rbBasic.isSelected()) {
            pnlVolumeResource.setDynamicComponentVisible(false);
        }
        adjustDynamicComponent();
        adjustButtonComponent();
    }

    /**
     * OK is enabled only when the active card has something to choose from: at least one row in
     * the basic table, or a minimum server disk count above zero on the dynamic panel. When OK is
     * disabled, Cancel becomes the default button so Enter does not land on a disabled button.
     */
    private void adjustButtonComponent() {
        if (rbBasic.isSelected()) {
            if (pnlBasicDisk.getTableRowCount() == 0) {
                btnOk.setEnabled(false);
                getRootPane().setDefaultButton(btnCancel);
            } else {
                btnOk.setEnabled(true);
                getRootPane().setDefaultButton(btnOk);
            }
        } else {
            if (pnlDynamicDisk.getServerMinDiskCount() > 0) {
                btnOk.setEnabled(true);
                getRootPane().setDefaultButton(btnOk);
            } else {
                btnOk.setEnabled(false);
                getRootPane().setDefaultButton(btnCancel);
            }
        }
    }

    /**
     * The Basic/Dynamic choice is shown only for os 0 and only when at least one server in
     * ResOperate's list is online, logged on and passes isServerWin2008OrLater; in every other
     * case the radios are hidden.
     */
    private void adjustDynamicComponent() {
        boolean isSupportDynamic = false;
        if (os == 0) {
            Vector<ResObject> serverList = ResOperate.getServerList(mExtOperate);
            if (!serverList.isEmpty()) {
                for (int i = 0; i < serverList.size(); i++) {
                    ResObject server = serverList.get(i);
                    if (ResSys.isServerOnline((ResHost) server.host)) {
                        if (ResSys.isServerLogon((ResHost) server.host) && ResSys.isServerWin2008OrLater((ResHost) server.host)) {
                            isSupportDynamic = true;
                            break;
                        }
                    }
                }
            }
        }
        setChooseVisible(isSupportDynamic);
    }

    /**
     * Expects data laid out as getVolumeResourceVec returns it; empty or null data changes
     * nothing. The Basic/Dynamic choice is hidden because the saved group's kind decides the card.
     */
    private void setVolumeResourceData(Vector<ResHost> list, Vector<ResObject> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        setChooseVisible(false);
        if (resType == 1) {
            // Takes the leading volume entry out of the caller's vector, leaving only the
            // per-server entries for setDiskGroupVec.
            ResObject volumeObj = data.remove(0);
            if (data.isEmpty()) {
                return;
            }
            // Servers with no selection have null entries; the first entry that is set decides.
            ResObject first = null;
            // Stops at the first non-null entry; for example [null, B, C] picks B. If B's tag_o is
            // null, the basic path is taken.
            for (int i = 0; first == null && i < data.size(); i++) {
                first = data.get(i);
            }
            StructDiskGroup dg = first == null ? null : (StructDiskGroup) first.tag_o;
            if (dg != null && dg.isDynamicDiskGroup()) {
                setDynamicServerList(list);
                // Marks the dynamic panel as loaded before setDiskGroupVec selects rbDynamic, so
                // SymItem does not reinitialize it over the saved data.
                dynamicInit = true;
            } else {
                setBasicServerList(list);
            }
            setDiskGroupVec(data);
            setVolumeResourceObj(volumeObj);
        }
        else if (resType == 9) {
            setBasicServerList(list);
            setDiskGroupVec(data);
        }
    }

    /**
     * Called back with the dynamic panel's volume list; the volume fields are enabled only while
     * that panel's data passes a silent validity check.
     */
    public void notifyFirstPartionListChanged(Vector<ResObject> volList) {
        if (!pnlDynamicDisk.checkDataValidity(false)) {
            pnlVolumeResource.setAllEnable(false);
        } else {
            pnlVolumeResource.setAllEnable(true);
        }
        pnlVolumeResource.initMountPointList(volList);
    }

    /**
     * Basic-panel counterpart: same enabling rule, and the mount point list is rebuilt for
     * partionCnt partitions.
     */
    public void notifyFirstPartionListChanged(int partionCnt) {
        if (!pnlBasicDisk.checkDataValidity(false)) {
            pnlVolumeResource.setAllEnable(false);
        } else {
            pnlVolumeResource.setAllEnable(true);
        }
        pnlVolumeResource.initMountPointList("", partionCnt);
    }

    /**
     * Result for the caller after OK: for resType 1 the volume entry comes first, followed by one
     * entry per server from getDiskGroupVec, null where a server has no disk.
     */
    public Vector<ResObject> getVolumeResourceVec() {
        Vector<ResObject> vec = new Vector<ResObject>();
        if (resType == 1) {
            vec.add(getVolumeResourceObj());
        }
        vec.addAll(getDiskGroupVec());
        return vec;
    }

    /**
     * Arbitral mode always forces the radios hidden, whatever the caller asks for.
     */
    private void setChooseVisible(boolean b) {
        if (resType == 9){
            b = false;
        }
        rbBasic.setVisible(b);
        rbDynamic.setVisible(b);
    }

    /**
     * Writes the panel values into the loaded struct when one exists, so an edit updates the same
     * object, and otherwise into a new one. The resource id is always reset to -1, and tag_s
     * carries the mount point string.
     */
    private ResObject getVolumeResourceObj() {
        ResObject obj = new ResObject();
        StructResBase res;
        if (this.res != null) {
            res = this.res;
        } else {
            res = new StructResBase();
        }
        pnlVolumeResource.saveResToStruct(res);
        res.setResourceId(-1);
        obj.tag_o = res;

        obj.tag_s = buildVolumeMountPointStr();
        return obj;
    }

    /**
     * A null entry leaves the panel at its defaults and keeps res unset.
     */
    private void setVolumeResourceObj(ResObject obj) {
        if (obj == null) {
            return;
        }
        StructResBase res = (StructResBase) obj.tag_o;
        this.res = res;
        pnlVolumeResource.initResFromStruct(res);
    }

    /**
     * Concatenates the mount point names in list order with no separator, writing "*" for each
     * name ResString.isNull reports as empty; for example "E:", empty, "F:" gives "E:*F:".
     */
    private String buildVolumeMountPointStr() {
        String ret = "";
        Vector<StructMountPoint> list = pnlVolumeResource.getMountPointList();
        for (int i = 0; i < list.size(); i++) {
            StructMountPoint point = list.get(i);
            if (ResString.isNull(point.getMountPointName())) {
                ret += "*";
            } else {
                ret += point.getMountPointName();
            }
        }
        return ret;
    }

        /**
         * True when the user chose to reuse a group from cbDiskGroup rather than build a new one.
         */
        public boolean isSelectExistDiskGroup() {
                return cbSelectGroup.isSelected();
        }
        
    /**
     * Returns the position of the first entry whose tag_i equals id, or -1 when none does.
     */
    private int getIndex(Vector<ResObject> vecServerList, int id) {
        for (int i = 0; i < vecServerList.size(); i++) {
            if (id == vecServerList.get(i).tag_i) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches hosts by reference, scanning from the end so the last match wins. It writes the
     * match's position into its tag_i, which getDiskGroupVec then uses as the index into the basic
     * panel's parallel selection vectors.
     */
    private ResObject getResObject(Vector<ResObject> vecServerList, Object hostObj) {
        for (int index = vecServerList.size() - 1; index >= 0; index--) {
            ResObject elem = vecServerList.get(index);
            if (elem.host == hostObj) {
                elem.tag_i = index;
                return elem;
            }
        }
        return null;
    }

    /**
     * Builds one disk-group entry per server in serverList order, with null for servers that have
     * no selection. The basic card reads parallel vectors that share indexes with
     * getSelectedServerList; the dynamic card asks the dynamic panel per server.
     */
    private Vector<ResObject> getDiskGroupVec() {
        Vector<ResObject> retList = new Vector<ResObject>(4, 1);
        Vector<ResObject> vecServerList = null;
        Vector<Integer> vecPartitionCountList = null;
        Vector<ResObject> vecDiskList = null;
        Vector<String> vecDiskIdList = null;
        Vector<Byte> vecDiskFixedList = new Vector<Byte>();
        Vector<Boolean> vecDiskLock = new Vector<Boolean>();
        if (rbBasic.isSelected()) {
            vecServerList = pnlBasicDisk.getSelectedServerList();
            vecPartitionCountList = pnlBasicDisk
                    .getSelectedServerPartionCountList();
            vecDiskList = pnlBasicDisk.getSelectedDiskList();
            vecDiskLock = pnlBasicDisk.getSelectDiskLockList();
            vecDiskFixedList = pnlBasicDisk.GetSelectedDiskFixedList();
            vecDiskIdList = pnlBasicDisk.getSelectedDiskIdList();
            // Selected servers are looked up by host, so the output order follows serverList and
            // not the order of the table selection.
            for (int i = 0; i < serverList.size(); i++) {
                ResObject resObj = getResObject(vecServerList,
                        serverList.get(i).host);
                if (null == resObj) {
                    retList.add(null);
                    continue;
                }
                int index = resObj.tag_i;
                StructDiskGroup diskGroup = null;
                // New group path: flagged as created, given recvDiskGroupID, and typed as a basic
                // disk with partition count and lock for resType 1, or as an arbitral disk for
                // resType 9.
                if (!cbSelectGroup.isSelected()) {
                    diskGroup = new StructDiskGroup();
                    diskGroup.setIsCreateDiskGroup(true);
                    diskGroup.setGroupId(recvDiskGroupID);
                    if (resType == 1) {
                        diskGroup.setBasicDiskType();
                        diskGroup.setHardWareLock(pnlBasicDisk.getSupportHardWareLock());
                        diskGroup.setBasicDisk((byte) vecDiskList.get(index).tag_i, vecDiskFixedList.get(index).byteValue(), vecDiskIdList.get(index), vecPartitionCountList.get(index).intValue());
                        diskGroup.setDiskLock(vecDiskLock.get(index).booleanValue());
                    }
                    else if (resType == 9) {
                       diskGroup.setArbitralDiskType();
                       diskGroup.setArbitralDisk((byte) vecDiskList.get(index).tag_i, vecDiskFixedList.get(index).byteValue(), vecDiskIdList.get(index));
                    }
                    // The device name from tag_s is recorded only when os is not 0.
                    if (os != 0){
                        diskGroup.setDevName(vecDiskList.get(index).tag_s);
                    }
                    diskGroup.setChkTimeOut((short) pnlBasicDisk.getCheckTimeout());
                    diskGroup.setNodeList(pnlBasicDisk.getSelectedNodeList());
                    diskGroup.setAutoDiskNumber(pnlBasicDisk.isAutoDiskNumber());
                    diskGroup.setStandByMonitor(pnlBasicDisk.isStancbyMonitor());
                    diskGroup.setDiskFixed(vecDiskFixedList.get(index).byteValue());
                    ResObject obj = new ResObject();
                    obj.tag_s = vecDiskList.get(index).tag_s;
                    obj.host = resObj.host;
                    obj.tag_o = diskGroup;
                    retList.add(obj);
                }
                else {
                    // Reuse path: group-wide settings are copied from the combo's chosen group and
                    // the type is always arbitral, while the disk itself still comes from this
                    // server's table row.
                    StructDiskGroup selGroup = (StructDiskGroup) cbDiskGroup.getSelectedItem();
                    diskGroup = new StructDiskGroup();
                    diskGroup.setIsCreateDiskGroup(selGroup.isCreateDiskGroup());
                    diskGroup.setArbitralDiskType();
                    diskGroup.setDiskGroupName(selGroup.getDiskGroupName());
                    diskGroup.setGroupId(selGroup.getGroupId());
                    diskGroup.setChkTimeOut(selGroup.getChkTimeOut());
                    diskGroup.setStandByMonitor(selGroup.isStandByMonitor());
                    diskGroup.setAutoDiskNumber(selGroup.isAutoDiskNumber());
                    diskGroup.setHardWareLock(selGroup.getSupportHardWareLock());
                    diskGroup.setNodeList(selGroup.getNodeList());
                    diskGroup.setArbitralDisk((byte) vecDiskList.get(index).tag_i, vecDiskFixedList.get(index).byteValue(), vecDiskIdList.get(index));
                    if (os != 0){
                        diskGroup.setDevName(vecDiskList.get(index).tag_s);
                    }
                    ResObject obj = new ResObject();
                    obj.tag_s = vecDiskList.get(index).tag_s;
                    obj.host = resObj.host;
                    obj.tag_o = diskGroup;
                    retList.add(obj);
                }
            }
        } else {
            // Dynamic card: each server is located in the dynamic panel's list with indexOf;
            // servers not found give a null entry.
            vecServerList = pnlDynamicDisk.getServerList();
            Vector<StructDynamicVolBase> volumeList = pnlDynamicDisk
                    .getSelectedVolumeList();
            for (int i = 0; i < serverList.size(); i++) {
                int index = vecServerList.indexOf(serverList.get(i));
                if (index < 0) {
                    retList.add(null);
                    continue;
                }
                ResObject server = vecServerList.get(index);
                StructDiskGroup diskGroup = new StructDiskGroup();
                diskGroup.setIsCreateDiskGroup(true);
                diskGroup.setDynamicDiskType();
                diskGroup.setHardWareLock(pnlDynamicDisk.getUserHardWareLock());
                diskGroup.setAutoDiskNumber(pnlDynamicDisk
                        .isAutoDiskNumber());
                diskGroup.setStandByMonitor(pnlDynamicDisk.isStancbyMonitor());
                diskGroup.setChkTimeOut((short) (byte) pnlDynamicDisk
                        .getCheckTimeout());
                diskGroup.setNodeList(pnlDynamicDisk.getSelectedNodeIdList());
                Vector<Byte> diskList = pnlDynamicDisk
                        .getSelectedDiskNoList(server);
                vecDiskFixedList = pnlDynamicDisk
                        .getSelectedDiskFixedList(server);
                // A failure while filling the disk list is shown to the user, but the entry is
                // still added with whatever had been set before the exception.
                try {
                    diskGroup.setDynamicDisk(diskList, pnlDynamicDisk
                            .getSelectedDiskIDList(server), volumeList,
                            vecDiskFixedList);
                    diskGroup.setDiskLock(pnlDynamicDisk.getSelectDiskLock(server)
                            .booleanValue());
                } catch (Exception e) {
                    ResSys.showException(e);
                }
                ResObject obj = new ResObject();
                obj.tag_s = "";
                // Builds a label of the form disk<n> per selected disk joined by ";", with no
                // separator after the last, e.g. two disks give "disk<a>;disk<b>".
                for (int j = 0; j < diskList.size(); j++) {
                    obj.tag_s += (new StringBuilder()).append("disk").append(
                            ResTools.byteToUByte(diskList.get(j)
                                    .byteValue())).append(
                            j < diskList.size() - 1 ? ";" : "").toString();
                }
                obj.host = server.host;
                obj.tag_o = diskGroup;
                retList.add(obj);
            }
        }
        return retList;
    }

    /**
     * Rebuilds per-server group state from saved entries. groupList keeps one slot per entry, with
     * null where an entry or its group is missing. The representative group is the first non-null
     * one, replaced only by a later one that has partitions when the current one has none; for
     * partition counts 0, 2, 3 the group with 2 is chosen.
     */
    private void setDiskGroupVec(Vector<ResObject> vec) {
        if (vec == null || vec.isEmpty()) {
            return;
        }
        Vector<StructDiskGroup> groupList = new Vector<StructDiskGroup>();
        StructDiskGroup diskGroup = null;
        for (int i = 0; i < vec.size(); i++) {
            ResObject obj = vec.get(i);
            if (obj == null) {
                groupList.add(null);
                continue;
            }
            StructDiskGroup disk = (StructDiskGroup) obj.tag_o;
            if (disk == null) {
                groupList.add(null);
                continue;
            }
            if (diskGroup == null
                    || (diskGroup.getPartitionCount() == 0 && disk
                            .getPartitionCount() > 0)) {
                diskGroup = disk;
            }
            groupList.add(disk);
        }
        if (diskGroup != null) {
            // Kept so that groups rebuilt by getDiskGroupVec reuse the saved id.
            recvDiskGroupID = diskGroup.getGroupId();
            if (diskGroup.isDynamicDiskGroup()) {
                // Selecting the radio fires SymItem, which shows the card and resizes by language;
                // the explicit changeSize after it then overrides that size with 600 by 670.
                rbDynamic.setSelected(true);
                changeSize(600, 670);
                pnlDynamicDisk.initialize(serverList, null, groupList);
                pnlDynamicDisk.setAutoDiskNumber(diskGroup.isAutoDiskNumber());
                // In the dynamic branch, standby monitor is written to the dynamic panel.
                pnlDynamicDisk.setStandbyMonitor(diskGroup.isStandByMonitor());
                pnlDynamicDisk.setCheckTimeout(ResTools
                        .shortToUShort(diskGroup.getChkTimeOut()));
                pnlDynamicDisk.setHardwareLock(diskGroup.getSupportHardWareLock());
                notifyFirstPartionListChanged(diskGroup.getDynamicVolumeLabel());
            } else {
                // Likewise fires SymItem for the basic card; for resType 1 the size is then set
                // again by shared disk lock support.
                rbBasic.setSelected(true);
                if (resType == 1) {
                    if (ResProduct.isSupportShareDiskLock()) {
                        changeSize(563, 530);
                    } else {
                        changeSize(513, 530);
                    }
                }
                pnlBasicDisk.initialize(serverList, null, groupList);
                pnlBasicDisk.setAutoDiskNumber(diskGroup.isAutoDiskNumber());
                pnlBasicDisk.setStandbyMonitor(diskGroup.isStandByMonitor());
                pnlBasicDisk.setCheckTimeout(ResTools
                        .shortToUShort(diskGroup.getChkTimeOut()));
                pnlBasicDisk.setHardwareLock(diskGroup.getSupportHardWareLock());
                // Passes the saved partition count so the mount point list and the enabled state
                // match the loaded disks.
                notifyFirstPartionListChanged(diskGroup.getPartitionCount());
            }
        }
    }

    /**
     * Sets the result back to cancelled so the dialog can be shown again and report a fresh
     * choice.
     */
    public void reset() {
        this.isCancel = true;
    }

    public boolean isCancel() {
        return isCancel;
    }

    /**
     * Every resize also recenters the dialog over the active window through mExtOperate, which
     * must therefore not be null.
     */
    private void changeSize(int w, int h) {
        setSize(w, h);
        mExtOperate.toCenter(
                mExtOperate.getActiveWindow(), this);
    }

    /**
     * Runs the checks for the active card and returns on the first one that fails, leaving the
     * dialog open; each check method shows its own message except the two checks shown here. Only
     * when every check passes is isCancel cleared before the dialog closes.
     */
    private void btnOk_actionPerformed(ActionEvent e) {
        switch (os) {
        // For os 0 the basic card requires a disk on every server, refuses partitioned disks for
        // arbitral use and runs a disk state test; the dynamic card validates its data and tests
        // disk state only for resType 1.
        case 0:
            if (rbBasic.isSelected()) {
                if (!pnlBasicDisk.isAllServerSelectedDisk()) {
                    ResComponentFactory
                            .showErrorDialog(ResLanguage.msgbox_must_select_all_disk_for_server.tag_s);
                    return;
                }
                if (pnlBasicDisk.isArbitralSelectedPartitionDisk()) {
                    ResComponentFactory
                            .showErrorDialog(ResLanguage.msgbox_arbitral_cannot_select_partition_disk.tag_s);
                    return;
                }
                if (!pnlBasicDisk.adjustTestDiskState()) {
                    return;
                }
            } else {
                if (!pnlDynamicDisk.checkDataValidity(true)) {
                    return;
                }
                if (resType == 1) {
                    if (!pnlDynamicDisk.adjustTestDiskState()) {
                        return;
                    }
                }
            }
            break;
        // For other os values only the basic card is checked, since the choice of card is hidden
        // there.
        default:
            if (!pnlBasicDisk.isAllServerSelectedDisk()) {
                ResComponentFactory
                        .showErrorDialog(ResLanguage.msgbox_must_select_all_disk_for_server.tag_s);
                return;
            }
            if (!pnlBasicDisk.checkDataValidity(true)) {
                return;
            }
        }
        // The volume resource check runs for every os and card, after the disk checks.
        if (!pnlVolumeResource.validateResource(false, true)) {
            return;
        }
        isCancel = false;
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Closes without touching isCancel, so the caller sees a cancel.
     */
    private void btnCancel_actionPerformed(ActionEvent e) {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Keeps the combo's enabled state in step with the checkbox.
     */
    private void cbSelectGroup_actionPerformed() {
        cbDiskGroup.setEnabled(cbSelectGroup.isSelected());
    }

    class SysAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object obj = e.getSource();
            if (obj == btnOk)
                btnOk_actionPerformed(e);
            else if (obj == btnCancel)
                btnCancel_actionPerformed(e);
            else if (obj == cbDiskGroup) {
                if (resType == 1){
                    return;
                }
                if (cbSelectGroup.isSelected()) {
                    cbDiskGroup.setEnabled(true);
                    if (cbDiskGroup.getSelectedIndex() != 0) {
                        pnlBasicDisk.selectArbitralDiskGroup(cbSelectGroup
                                .isSelected(), (StructDiskGroup) cbDiskGroup
                                .getSelectedItem());
                    } else {
                        pnlBasicDisk.selectArbitralDiskGroup(cbSelectGroup
                                .isSelected(), null);

                    }
                }
            }
        }
    }

    class SymItem implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            Object obj = e.getSource();
            // 1 is ItemEvent.SELECTED, so the deselect event the button group fires for the other
            // radio is ignored.
            if (e.getStateChange() == 1) {
                if (obj == rbBasic) {
                    diskLayout.show(pnlDiskSetting, "basic");
                    if (ResLanguageTools.getLanguage() == ResLanguageTools.LANG_CHINESE){
                    	changeSize(513, 530);
                    }
                    else{
                    	changeSize(525, 530);
                    }
                    pnlVolumeResource.setDynamicComponentVisible(false);
                    adjustButtonComponent();
                } else if (obj == rbDynamic) {
                    // The dynamic panel is filled from serverList only on first use, unless
                    // setVolumeResourceData already loaded it.
                    if (!dynamicInit) {
                        pnlDynamicDisk.initialize(serverList);
                        dynamicInit = true;
                    }
                    diskLayout.show(pnlDiskSetting, "dynamic");
                    if (ResLanguageTools.getLanguage() == ResLanguageTools.LANG_CHINESE){
                    	changeSize(600, 670);
                    }
                    else{
                    	changeSize(800, 670);
                    }
                    pnlVolumeResource.setDynamicComponentVisible(true);
                    adjustButtonComponent();
                }
            }
            // Sits outside the SELECTED test, so it runs for both ticking and unticking. On untick
            // the combo goes back to the placeholder; the action event that follows does nothing
            // because the checkbox is no longer ticked.
            if (obj == cbSelectGroup) {     
                if (resType == 1){
                    return;
                }
                cbSelectGroup_actionPerformed();
                pnlBasicDisk.selectArbitralDiskGroup(
                        cbSelectGroup.isSelected(), null);
                if (!cbSelectGroup.isSelected()
                        && cbDiskGroup.getItemCount() > 0) {
                    cbDiskGroup.setSelectedIndex(0);
                }
            }
        }
    }

    /**
     * Returns null when the dialog was built without an InterfaceExtOperate.
     */
    @Override
    public String getHelpPageName(Object arg0) {
        if (mExtOperate != null)
            return mExtOperate.getAppWizardHelpPage();
        return null;
    }
}
