/*
 * Shows a table of NT services inside a dialog and lets the user add, delete, reorder by priority,
 * group entries as concurrent and attach a system resource monitor configuration to a row. The
 * NtServicesManager created in the constructor holds the rows, owns the table model and performs
 * every data change; the panel reads the table's view rows, converts them to model indexes and
 * hands them on. initialize must be called before getData, delete or the monitor dialog, because
 * it supplies the ResMonConfigManager those calls pass along. Button clicks and Enter presses on
 * the buttons lead to the same private actions, and selection changes decide which buttons are
 * enabled.
 */
package panel;

import dialog.DlgConcurrence;
import dialog.DlgResmonitorConfig;
import dialog.DlgSelectAppService;

import entities.NtService;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguageTools;

import manager.NtServicesManager;
import manager.ResMonConfigManager;

import model.NtServiceTableModel;

import server.IOServer;

import struct.StructResNTService;
import struct.struct_app_service;

import sys.RoseConst;

import util.NtServiceList;
import util.RoseString;
import util.RoseTools;

public class PanelNtServiceList extends JPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Preferred size of the scroll pane around the table, 500 by 300 pixels.
     */
    private final Dimension PRE_SIZE = new Dimension(500, 300);

    private JTable table     = new JTable();

    private JButton btnConcurrence = new JButton();
    private JButton btnUp          = new JButton();
    private JButton btnDown        = new JButton();
    private JButton btnAdd         = new JButton();
    private JButton btnDelete      = new JButton();
    private JButton btnSysResMon   = new JButton();

    /**
     * Receives this panel at construction and supplies the table model, so it must exist before
     * the table is set up.
     */
    private NtServicesManager ntServiceMgr;
    /**
     * Stays null until initialize is called; getData, delete and the monitor dialog pass it on as
     * is, so calling them earlier hands null to the manager and the dialog.
     */
    private ResMonConfigManager resMonCfgMgr = null;

    /**
     * Set only through setEditable; when false, selection changes stop refreshing the delete,
     * order and concurrence buttons and update only the monitor button.
     */
    private boolean editable = true;
    /**
     * Fixed at construction; when false the order buttons are never placed on screen and the
     * priority column is removed from the view.
     */
    private boolean isOrderVisible = true;

    /**
     * Owner passed to every dialog opened from this panel.
     */
    private JDialog parent = null;

    /**
     * The manager is created before installComponents and updateComponents because updateTable
     * takes the table model from it.
     */
    public PanelNtServiceList(JDialog parent, boolean isOrderVisible) {
        this.parent         = parent;
        this.isOrderVisible = isOrderVisible;
        ntServiceMgr        = new NtServicesManager(this);

        setLayout(new GridBagLayout());

        installComponents();
        updateComponents();
    }

    /**
     * Passes both servers to the manager and keeps the monitor configuration manager for later
     * getData, delete and monitor dialog calls.
     */
    public void initialize(IOServer curServer, IOServer remoteServer,
            ResMonConfigManager resMonCfgMgr) {
        ntServiceMgr.initialize(curServer, remoteServer);
        this.resMonCfgMgr = resMonCfgMgr;
    }

    public void filter(List<String> serviceNameList) {
        ntServiceMgr.filter(serviceNameList);
    }

    public void setData(StructResNTService resNtServices) {
        ntServiceMgr.setData(resNtServices);
    }

    public void setData(List<struct_app_service> appServiceList) {
        ntServiceMgr.setData(appServiceList);
    }

    public void setDefaultValue(int jobType, String instanceName) {
        ntServiceMgr.setDefaultValue(jobType, instanceName);
    }

    public StructResNTService getData() {
        return getData(false);
    }

    /**
     * Commits any cell still being edited first, so a value typed into an open editor is included
     * in the returned data; isFromWizard is passed through unchanged.
     */
    public StructResNTService getData(boolean isFromWizard) {
        ensureStopEditing();
        return ntServiceMgr.getData(resMonCfgMgr, isFromWizard);
    }

    /**
     * Stops an active cell edit before the manager clears its rows.
     */
    public void clearData() {
        ensureStopEditing();
        ntServiceMgr.clearData();
    }

    /**
     * Commits the open edit first so validation sees the value the user typed.
     */
    public boolean isDataValid(String jobType) {
        ensureStopEditing();
        return ntServiceMgr.isDataValid(jobType);
    }

    /**
     * Returns the manager's cached app service list, the same list the add dialog is filled from.
     */
    public List<struct_app_service> getAppServiceList() {
        return ntServiceMgr.getAppServiceCache();
    }

    /**
     * 获取表中是否没有行数据
     * @return 没有行数据，返回true，否则返回false
     */
    public boolean isEmpty() {
        return 0 == table.getRowCount();
    }

    public void setFocusForAddButton() {
        btnAdd.requestFocusInWindow();
    }

    /**
     * Only the add button is switched here; the other buttons follow the selection listener, which
     * checks this flag.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        btnAdd.setEnabled(editable);
        ntServiceMgr.getDataModel().setEditable(editable);
    }

    public void updateCurServerInfo(IOServer curServer) {
        ntServiceMgr.updateCurServerInfo(curServer);
    }

    /**
     * 重复名字，判断是否已经存在修改名称的配置
     * 
     * @param name 修改的名称
     * @return 已经存在，返回true，否则返回false
     */
    public boolean containsResMonConfig(String name) {
        // Passes the selected view row as the table reports it, which is -1 when nothing is
        // selected.
        return ntServiceMgr.containsResMonConfig(name, table.getSelectedRow());
    }

    /**
     * Opens the selection dialog with the current row count and the cached app services; after
     * setVisible returns, a null or empty result leaves the table unchanged, otherwise the chosen
     * services are added through the manager.
     */
    private void add() {
        DlgSelectAppService dlg = new DlgSelectAppService(parent);
        dlg.initialize(table.getRowCount());
        dlg.setData(ntServiceMgr.getAppServiceCache());
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
        if (null == dlg.getData() || dlg.getData().isEmpty()) {
            return;
        }
        ntServiceMgr.addData(dlg.getData());

    }

    /**
     * Removes from the highest selected view row down so rows still to be handled keep their
     * positions: with view rows 1 and 3 selected, row 3 goes first and row 1 is still at index 1
     * when its turn comes.
     */
    private void delete() {
        int[] selectRows = table.getSelectedRows();
        for (int index = selectRows.length - 1; index >= 0; index--) {
            int modelIndex = table.convertRowIndexToModel(selectRows[index]);
            ntServiceMgr.deleteNtService(modelIndex, resMonCfgMgr);
        }
    }

    /**
     * Edits the monitor configuration of the selected row; the monitor button is enabled only
     * while exactly one row is selected.
     */
    private void showSysResMonConfigDlg() {
        int selIndex = table.getSelectedRow();
        int index = table.convertRowIndexToModel(selIndex);
        NtService nt = ntServiceMgr.getRowData(index);
        // When the manager returns no service for the index, no dialog is shown.
        if (null == nt) {
            return;
        }

        // The third argument is true when the row's configuration is not taken from the service.
        DlgResmonitorConfig dlg = new DlgResmonitorConfig(parent, resMonCfgMgr,
                !nt.isCfgFromService());
        String resMonCfgName = nt.getResMonCfgName();
        // With no stored configuration name, the dialog is initialized with the service name
        // instead.
        if (RoseString.isNull(resMonCfgName)) {
            resMonCfgName = nt.getName();
        }
        dlg.initialize(resMonCfgName);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);

        int option = dlg.getOption();
        // Option 2 leaves the row unchanged; any other option stores the dialog's name, except -2,
        // which stores an empty name and marks the configuration as not taken from the service.
        if (2 == option) {
            return;
        }
        resMonCfgName = dlg.getCfgName();
        if (-2 == option) {
            nt.setCfgFromService(false);
            resMonCfgName = "";
        }
        nt.setResMonCfgName(resMonCfgName);

        // Refreshes only the one edited row through the manager.
        ntServiceMgr.fireRowsUpdated(index, index);
    }

    private void up() {
        move(true);
    }

    private void down() {
        move(false);
    }

    /**
     * Builds the description of a one-step move, lets the manager swap the priorities and then
     * reorder the rows in that order, and reselects the moved row at its new view position so a
     * further up or down press acts on it.
     */
    private void move(boolean isUp) {
        NtServiceTableModel.RowMoveParam param = getParam(isUp, 1);

        ntServiceMgr.switchPriority(param);
        ntServiceMgr.move(param);

        int newSelectRow = param.getNewSelViewIndex();
        table.getSelectionModel().setSelectionInterval(newSelectRow, newSelectRow);
    }

    /**
     * Describes moving the whole priority group that holds the selected row past the neighboring
     * group. Rows with the same value in column 5 form a group; the group's first and last view
     * rows are found by scanning, converted to model indexes and stored lowest first, since the
     * conversion can return them in reverse order.
     */
    private NtServiceTableModel.RowMoveParam getParam(boolean isUp, int step) {
        NtServiceTableModel.RowMoveParam param = new NtServiceTableModel.RowMoveParam();

        int selectRow = table.getSelectedRow();
        int selPriority = getPriority(selectRow);
        param.setSelPriority(selPriority);

        int selPriorityViewStartIndex = getPriorityViewStartIndex(selPriority);

        int selPriorityViewEndIndex = getPriorityViewEndIndex(selPriority);

        int selPriorityModelStartIndex = table.convertRowIndexToModel(selPriorityViewStartIndex);
        int selPriorityModelEndIndex = table.convertRowIndexToModel(selPriorityViewEndIndex);

        if (selPriorityModelStartIndex > selPriorityModelEndIndex) {
            param.setSelPriorityModelStartIndex(selPriorityModelEndIndex);
            param.setSelPriorityModelEndIndex(selPriorityModelStartIndex);
        } else {
            param.setSelPriorityModelStartIndex(selPriorityModelStartIndex);
            param.setSelPriorityModelEndIndex(selPriorityModelEndIndex);
        }

        int toPriority;
        if (isUp) {
            // Moving up, the target group is the one owning the row just above the selected
            // group's first row; moving down, the row just below its last row.
            toPriority = getPriority(selPriorityViewStartIndex - step);
        } else {
            toPriority = getPriority(selPriorityViewEndIndex + step);
        }
        param.setToPriority(toPriority);

        int toPriorityViewStartIndex = getPriorityViewStartIndex(toPriority);

        int toPriorityViewEndIndex = getPriorityViewEndIndex(toPriority);

        int toPriorityModelStartIndex = table.convertRowIndexToModel(toPriorityViewStartIndex);
        int toPriorityModelEndIndex = table.convertRowIndexToModel(toPriorityViewEndIndex);

        if (toPriorityModelStartIndex > toPriorityModelEndIndex) {
            param.setToPriorityModelStartIndex(toPriorityModelEndIndex);
            param.setToPriorityModelEndIndex(toPriorityModelStartIndex);
        } else {
            param.setToPriorityModelStartIndex(toPriorityModelStartIndex);
            param.setToPriorityModelEndIndex(toPriorityModelEndIndex);
        }

        // Moving down, the selected group's start shifts by the distance between the two groups'
        // end rows: a selected group at model rows 2 to 3 and a group below at 4 to 6 give 2 + (6
        // - 3) = 5, so the group ends at rows 5 and 6. Moving up, the target group's first view
        // row is used as is.
        int toModelIndex;
        if (isUp) {
            toModelIndex = toPriorityViewStartIndex;
        } else {
            toModelIndex = selPriorityModelStartIndex
                    + (toPriorityModelEndIndex - selPriorityModelEndIndex);
        }
        param.setToModelIndex(toModelIndex);

        // The selected row keeps its offset within its group: in the example above moveStep is 5 -
        // 2 = 3, so a selection on view row 3 becomes view row 6.
        int moveStep = toModelIndex - selPriorityModelStartIndex;
        param.setNewSelViewIndex(selectRow + moveStep);

        return param;
    }

    // column 5 holds the priority
    private int getPriority(int row) {
        // The cell is cast and unboxed, so a null priority throws a NullPointerException.
        return (Integer) table.getValueAt(row, 5);
    }

    /**
     * Returns the first view row whose priority equals the argument, scanning from the top; 0 is
     * returned when no row matches or the table is empty, the same value as a match on row 0.
     */
    private int getPriorityViewStartIndex(int priority) {
        int rowCount = table.getRowCount();
        for (int row = 0; row < rowCount; row++) {
            int value = (Integer) table.getValueAt(row, 5);
            if (value == priority) {
                return row;
            }
        }
        return 0;
    }

    /**
     * Counterpart of getPriorityViewStartIndex that scans from the bottom for the last matching
     * row, with the same fallback to 0.
     */
    private int getPriorityViewEndIndex(int priority) {
        int rowCount = table.getRowCount();
        for (int row = rowCount - 1; row >= 0; row--) {
            int value = (Integer) table.getValueAt(row, 5);
            if (value == priority) {
                return row;
            }
        }
        return 0;
    }

    /**
     * Collects the NtService objects from column 0 in view order, lets the concurrency dialog
     * regroup them around the selected row, and replaces the manager's data with the order the
     * dialog returns; a null result leaves the table unchanged.
     */
    private void concurrence() {
        int rowCount = table.getRowCount();
        List<NtService> ntServiceList = new ArrayList<NtService>();
        for (int row = 0; row < rowCount; row++) {
            ntServiceList.add((NtService) table.getValueAt(row, 0));
        }

        DlgConcurrence dlg = new DlgConcurrence(parent);
        dlg.setData(getConcurrentParam(table.getSelectedRow()), ntServiceList);
        RoseTools.toCenter(dlg);
        dlg.setVisible(true);

        List<Object> resultList = dlg.getData();
        if (null == resultList) {
            return;
        }

        // List<NtService>的顺序已经符合要求，因此需要重新建立一个顺序相同的NtServiceList
        NtServiceList orderList = new NtServiceList();
        for (Object obj : resultList) {
            // Each returned object is cast to NtService, so any other type fails with a
            // ClassCastException.
            orderList.add2FittedIndex((NtService) obj);
        }
        if (null != orderList) {
            ntServiceMgr.resetData(orderList); // replace old data
        }
    }

    /**
     * Returns null when no row is selected; otherwise records the selected view row, its priority
     * and the first and last view rows sharing that priority. Example: priorities 1, 2, 2, 3 with
     * row 2 selected give priority 2, start row 1 and end row 2.
     */
    private DlgConcurrence.ConcurrentParam getConcurrentParam(int selectRow) {
        if (selectRow < 0) {
            return null;
        }

        DlgConcurrence.ConcurrentParam param = new DlgConcurrence.ConcurrentParam();
        param.setSelectRow(selectRow);

        int concurrentPriority = getPriority(selectRow);
        param.setConcurrentPriority(concurrentPriority);

        int concurrentStartRow = getPriorityViewStartIndex(concurrentPriority);
        int concurrentEndRow = getPriorityViewEndIndex(concurrentPriority);
        param.setConcurrentStartRow(concurrentStartRow);
        param.setConcurrentEndRow(concurrentEndRow);

        return param;
    }

    /**
     * Without this, a value still in an open cell editor would not reach the model before the
     * model is read or changed.
     */
    private void ensureStopEditing() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Places the table across the full first row, then a second row with the order panel on the
     * left taking the spare width and the monitor, add and delete buttons on the right. Grid
     * positions of -1 (RELATIVE) place each component after the previous one in add order, and
     * REMAINDER closes a row.
     */
    private void installComponents() {
        JScrollPane pnlTable = new JScrollPane();
        pnlTable.setViewportView(table);
        pnlTable.setPreferredSize(PRE_SIZE);
        pnlTable.getViewport().setBackground(Color.WHITE);
        add(
                pnlTable,
                new GridBagConstraints(
                        -1,
                        -1,
                        GridBagConstraints.REMAINDER,
                        1,
                        0.0,
                        1.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets(1, 10, 10, 10),
                        0,
                        0));

        JPanel pnlOrder = new JPanel();
        add(
                pnlOrder,
                new GridBagConstraints(
                        -1,
                        -1,
                        1,
                        1,
                        1.0,
                        0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0),
                        0,
                        0));

        add(
                btnSysResMon,
                new GridBagConstraints(
                        -1,
                        -1,
                        1,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.EAST,
                        GridBagConstraints.VERTICAL,
                        new Insets(1, 0, 10, 5),
                        0,
                        0));
        add(
                btnAdd,
                new GridBagConstraints(
                        -1,
                        -1,
                        -1,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.EAST,
                        GridBagConstraints.VERTICAL,
                        new Insets(1, 0, 10, 0),
                        0,
                        0));
        add(
                btnDelete,
                new GridBagConstraints(
                        -1,
                        -1,
                        GridBagConstraints.REMAINDER,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.EAST,
                        GridBagConstraints.VERTICAL,
                        new Insets(1, 5, 10, 10),
                        0,
                        0));

        // The order panel is always added but stays empty when isOrderVisible is false; btnDown
        // carries the extra weight so the three buttons stay packed at the left.
        if (isOrderVisible) {
            pnlOrder.setLayout(new GridBagLayout());

            pnlOrder.add(
                    btnConcurrence,
                    new GridBagConstraints(
                            -1,
                            -1,
                            1,
                            GridBagConstraints.REMAINDER,
                            0.0,
                            0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE,
                            new Insets(1, 5, 10, 0),
                            0,
                            0));
            pnlOrder.add(
                    btnUp,
                    new GridBagConstraints(
                            -1,
                            -1,
                            1,
                            GridBagConstraints.REMAINDER,
                            0.0,
                            0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.VERTICAL,
                            new Insets(1, 5, 10, 0),
                            0,
                            0));
            pnlOrder.add(
                    btnDown,
                    new GridBagConstraints(
                            -1,
                            -1,
                            1,
                            GridBagConstraints.REMAINDER,
                            1.0,
                            1.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.VERTICAL,
                            new Insets(1, 5, 10, 0),
                            0,
                            0));
        }
    }

    private void updateComponents() {
        updateTable();
        updateButtons();
    }

    /**
     * Calls initTableView after setModel so it configures the table with the manager's model
     * already in place; the selection listener is attached only here.
     */
    private void updateTable() {
        table.setModel(ntServiceMgr.getDataModel());
        table.getTableHeader().setReorderingAllowed(false);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.getSelectionModel()
                .addListSelectionListener(new NtServiceListSelectListener());

        ntServiceMgr.getDataModel().initTableView(table);

        if (RoseConst.isOemHIK) {
            table.setRowHeight(25);
        } else {
            table.setRowHeight(20);
        }

        // Removing column 5 from the column model hides the priority from view only; the model
        // still holds it.
        if (!isOrderVisible) {
            table.getColumnModel().removeColumn(
                    table.getColumnModel().getColumn(5));
        }
    }

    /**
     * Every button except Add starts disabled; the add button follows setEditable, and the rest
     * are enabled by the selection listener once rows are selected.
     */
    private void updateButtons() {
        setSizeForButtons();
        disableButtons();
        setTextForButtons();
        addListenerForButtons();
    }

    /**
     * The concurrence and monitor buttons get no preferred size, so they keep the one their text
     * gives them.
     */
    private void setSizeForButtons() {
        btnConcurrence.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnConcurrence.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        btnUp.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnUp.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        btnUp.setPreferredSize(RoseConst.BTN_PRE_SIZE);
        btnDown.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnDown.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        btnDown.setPreferredSize(RoseConst.BTN_PRE_SIZE);
        btnAdd.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnAdd.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        btnAdd.setPreferredSize(RoseConst.BTN_PRE_SIZE);
        btnDelete.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnDelete.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        btnDelete.setPreferredSize(RoseConst.BTN_PRE_SIZE);
        btnSysResMon.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnSysResMon.setMinimumSize(RoseConst.BTN_MIN_SIZE);
    }

    private void disableButtons() {
        btnConcurrence.setEnabled(false);
        btnUp.setEnabled(false);
        btnDown.setEnabled(false);
        btnDelete.setEnabled(false);
        btnSysResMon.setEnabled(false);
    }

    /**
     * One listener of each kind serves all six buttons and tells them apart by the event source.
     */
    private void addListenerForButtons() {
        NtServiceActionListener actionListener = new NtServiceActionListener();
        btnConcurrence.addActionListener(actionListener);
        btnUp.addActionListener(actionListener);
        btnDown.addActionListener(actionListener);
        btnAdd.addActionListener(actionListener);
        btnDelete.addActionListener(actionListener);
        btnSysResMon.addActionListener(actionListener);

        // Key Listener
        NtServiceKeyListener keyListener = new NtServiceKeyListener();
        btnConcurrence.addKeyListener(keyListener);
        btnUp.addKeyListener(keyListener);
        btnDown.addKeyListener(keyListener);
        btnAdd.addKeyListener(keyListener);
        btnDelete.addKeyListener(keyListener);
        btnSysResMon.addKeyListener(keyListener);
    }

    private void setTextForButtons() {
        btnConcurrence.setMnemonic('R');
        btnConcurrence.setText(GuiLanguageTools.getResource("TEXT_CONCURRENCE")); //$NON-NLS-1$
        btnUp.setMnemonic('U');
        btnUp.setText(GuiLanguageTools.getResource("BTN_UP")); //$NON-NLS-1$
        btnDown.setMnemonic('W');
        btnDown.setText(GuiLanguageTools.getResource("BTN_DOWN")); //$NON-NLS-1$
        btnAdd.setMnemonic('A');
        btnAdd.setText(GuiLanguageTools.getResource("BTN_ADD")); //$NON-NLS-1$
        btnDelete.setMnemonic('D');
        btnDelete.setText(GuiLanguageTools.getResource("BTN_DEL")); //$NON-NLS-1$
        btnSysResMon.setMnemonic('S');
        btnSysResMon.setText(GuiLanguageTools.getResource("BTN_SYS_MON")); //$NON-NLS-1$
    }

    /**
     * During an adjusting event, or when the panel is not editable, only the monitor button is
     * updated; the full refresh runs on the final event of a selection gesture.
     */
    private void responseSelectEvent(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting() && editable) {
            updateButtonsStatus();
            return;
        }

        btnSysResMon.setEnabled(1 == table.getSelectedRows().length);
    }

    /**
     * Delete allows any number of selected rows, the others exactly one; Up is disabled when that
     * row shares the priority of the first view row, that is, it sits in the top group, and Down
     * likewise for the bottom group.
     */
    private void updateButtonsStatus() {
        int[] selectRows = table.getSelectedRows();
        int length = selectRows.length;
        if (0 == length) {
            btnConcurrence.setEnabled(false);
            btnUp.setEnabled(false);
            btnDown.setEnabled(false);
            btnDelete.setEnabled(false);
        } else {
            btnDelete.setEnabled(true);
            btnConcurrence.setEnabled(length == 1);
            btnUp.setEnabled(length == 1 && !isFirstSelected(selectRows[0]));
            btnDown.setEnabled(length == 1 && !isLastSelected(selectRows[0]));
        }

        btnSysResMon.setEnabled(1 == length);
    }

    /**
     * Compares by priority, not position, so any row of the top group counts as first; this needs
     * at least one row in the table.
     */
    private boolean isFirstSelected(int selectRow) {
        int firstIndex = table.convertRowIndexToModel(0);

        int selectIndex = table.convertRowIndexToModel(selectRow);
        return ntServiceMgr.isPriorityEqual(firstIndex, selectIndex);
    }

    /**
     * Same check against the last view row, so any row of the bottom group counts as last.
     */
    private boolean isLastSelected(int selectRow) {
        int lastIndex = table.convertRowIndexToModel(table.getRowCount() - 1);

        int selectIndex = table.convertRowIndexToModel(selectRow);
        return ntServiceMgr.isPriorityEqual(lastIndex, selectIndex);
    }

    private class NtServiceActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Commits an open cell edit before dispatching, so every action works on committed
            // values.
            ensureStopEditing();

            Object source = e.getSource();
            if (source == btnConcurrence) {
                concurrence();
            } else if (source == btnUp) {
                up();
            } else if (source == btnDown) {
                down();
            } else if (source == btnAdd) {
                add();
            } else if (source == btnDelete) {
                delete();
            } else if (source == btnSysResMon) {
                showSysResMonConfigDlg();
            }
        }
    }

    private class NtServiceListSelectListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            responseSelectEvent(e);
        }

    }

    /**
     * Lets Enter run a focused button's action by calling the same private methods as a click.
     */
    private class NtServiceKeyListener extends KeyAdapter {
        @Override
        public void keyPressed(KeyEvent e) {
            if (KeyEvent.VK_ENTER != e.getKeyCode()) {
                return;
            }

            Object source = e.getSource();
            if (source == btnConcurrence) {
                concurrence();
            } else if (source == btnUp) {
                up();
            } else if (source == btnDown) {
                down();
            } else if (source == btnAdd) {
                add();
            } else if (source == btnDelete) {
                delete();
            } else if (source == btnSysResMon) {
                showSysResMonConfigDlg();
            }
        }
    }
}
