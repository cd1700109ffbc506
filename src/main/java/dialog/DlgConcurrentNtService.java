/*
 * Shows a modal dialog in which the user checks which NtService rows run at one shared concurrent
 * priority, then reassigns the service priorities when OK is pressed. setData puts each service
 * into a table of check box, service and priority columns, pre-checking those already at the
 * concurrent priority and locking the row named by ConcurrentParam's selectRow. The space key or
 * mouse editing toggles check boxes. On OK, constructData handles the rows in three bands split by
 * the concurrent start and end rows, updates each NtService and adds it to a new NtServiceList
 * returned by getData; Cancel and Escape just close.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import entities.NtService;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

import language.GuiLanguageTools;

import model.AppServiceTableModel;

import sys.RoseConst;

import util.NtServiceList;

public class DlgConcurrentNtService extends JDialog implements InterfaceKeyEvent {

    private static final long serialVersionUID = 1L;
    private JButton         btnOK        = new JButton();
    private JButton         btnCancel    = new JButton();
    private JTable          table        = new JTable();
    /**
     * Column 0 holds the Boolean check state, column 1 the NtService, column 2 the priority copied
     * at setData time.
     */
    private AppServiceTableModel dataModel;
    /**
     * Created only in constructData on OK; after Cancel, Escape or closing it remains null, which
     * getData passes on.
     */
    private NtServiceList ntServiceList;
    /**
     * Shared with ConcurrentDataModel and ConcurrentRender, which read selectRow, so setData must
     * come before any row is drawn.
     */
    private ConcurrentParam param;

    /**
     * Built with no rows; because the dialog is modal, setData must be called before setVisible.
     */
    public DlgConcurrentNtService(JDialog parent){
        super(parent, GuiLanguageTools.getResource("TEXT_SET_CONCURRENCE"), true);

        setLayout(new GridBagLayout());
        installComponents();

        updateComponents();

        pack();

    }

    /**
     * Each call appends rows for the given services in list order; it never clears rows already
     * added.
     */
    public void setData(ConcurrentParam param, List<NtService> list) throws IllegalArgumentException{
        if(null == param)
            throw new IllegalArgumentException("ConcurrentParam can not be null");

        this.param = param;
        updateDataModelAndCache(list);
    }

    public List<NtService> getData(){
        return this.ntServiceList;
    }

    /**
     * KEY_RELEASED is ignored, and typed events have VK_UNDEFINED as code, so only presses act.
     * Enter needs a button as source; space needs the table.
     */
    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
        if(keyID == KeyEvent.KEY_RELEASED){
            return;
        }

        if(keyCode == KeyEvent.VK_ESCAPE){
            cancel();
        }else if(keyCode == KeyEvent.VK_ENTER){
            if(source == this.btnCancel){
                cancel();
            }else if(source == this.btnOK){
                ensure();
            }
        }else if(keyCode == KeyEvent.VK_SPACE){
            if(source == this.table)
                chaneSelectStatus();
        }
    }

    /**
     * Skips the locked selectRow, as isCellEditable does, and skips while column 0 is selected in
     * the column selection model.
     */
    private void chaneSelectStatus() {
        int selectRow = this.table.getSelectedRow();

        // 未选中行、选中第一列，或选中的行为当前行时不动作
        if(selectRow < 0 || this.param.getSelectRow() == selectRow || isFirstColumnSelected())
            return;

        boolean isSelected = (Boolean)this.table.getValueAt(selectRow, 0);
        this.table.setValueAt(!isSelected, selectRow, 0);
    }

    private boolean isFirstColumnSelected() {
        return this.table.getColumnModel().getSelectionModel().isSelectedIndex(0);
    }

    /**
     * Example: concurrentPriority 2 and services of priority 1, 2, 5 give rows unchecked, checked,
     * unchecked.
     */
    private void updateDataModelAndCache(List<NtService> ntServiceList) {
        int ntServiceCount = ntServiceList.size();
        for(int row = 0;row < ntServiceCount; row++){
            NtService ntService = ntServiceList.get(row);
            boolean isSelected = ntService.getPriority() == this.param.getConcurrentPriority();
            Object[] rowData = new Object[]{isSelected, ntService, ntService.getPriority()};
            this.dataModel.addRow(rowData);
        }
    }

    private void cancel() {
        destroy();
    }

    private void ensure() {
        constructData();
        destroy();
    }

    /**
     * The passes must run in this order, since the band pass returns the highest priority it
     * assigned and the tail pass continues numbering from it.
     */
    private void constructData() {
        this.ntServiceList = new NtServiceList();
        dealBeforeConcurrentStartRowPart();
        int maxCanceledConcurrentPriority = dealBetweenConcurrentRowPart();

        dealAfterConcurrentEndRowPart(maxCanceledConcurrentPriority);
    }

    /**
     * Before concurrentStartRow, checked services take the concurrent priority and unchecked ones
     * keep theirs.
     */
    private void dealBeforeConcurrentStartRowPart() {
        for(int row = 0;row < this.param.concurrentStartRow; row++){
            NtService ntService = getNtService(row);
            // 选中行
            if(isSelected(row)){
                ntService.setPriority(this.param.concurrentPriority);
            }
            this.ntServiceList.add2FittedIndex(ntService);
        }
    }

    /**
     * In the inclusive band, each unchecked row gets the next number after concurrentPriority in
     * row order, checked rows are left alone. Example: priority 2, band rows 0 to 3 with rows 1
     * and 3 unchecked gives them 3 and 4, and 4 is returned.
     */
    private int dealBetweenConcurrentRowPart() {
        // 取消的行，以并发优先级加一为起始优先级，顺序递增。
        int maxCanceledPriority = this.param.concurrentPriority;
        for(int row = this.param.concurrentStartRow;row <= this.param.concurrentEndRow;row++){
            NtService ntService = getNtService(row);
            if(!isSelected(row)){
                maxCanceledPriority++;
                ntService.setPriority(maxCanceledPriority);
            }
            this.ntServiceList.add2FittedIndex(ntService);
        }
        return maxCanceledPriority;
    }

    /**
     * After the band, checked rows take the concurrent priority; an unchecked row at or below
     * maxCanceledPriority is renumbered after the last number used, rows above it are untouched.
     * Example: from 4, priorities 3, 4, 4, 6 become 5, 6, 6, 7.
     */
    private void dealAfterConcurrentEndRowPart(int maxCanceledPriority) {
        int lastPriority = 0;
        int rowCount = this.table.getRowCount();
        for(int row = this.param.concurrentEndRow + 1;row < rowCount; row++){
            NtService ntService = getNtService(row);
            if(isSelected(row)){
                ntService.setPriority(this.param.concurrentPriority);
            }else{
                int priority = ntService.getPriority();
                // 只处理优先级在最低处选择的列中编号之前的。
                if(priority <= maxCanceledPriority){
                    // Only a change of priority from the last renumbered row takes a fresh number,
                    // so services that shared a priority still share one.
                    if(lastPriority != priority){
                        lastPriority = priority;
                        // 因为要排到最低处选择的那一列的最后一个次序。
                        maxCanceledPriority ++;
                    }
                    ntService.setPriority(maxCanceledPriority);
                }
            }
            this.ntServiceList.add2FittedIndex(ntService);
        }
    }

    /**
     * These are the same NtService objects added by setData, so setPriority here changes the
     * caller's services.
     */
    private NtService getNtService(int row) {
        return (NtService) this.table.getValueAt(row, 1);
    }

    private boolean isSelected(int row) {
        return (Boolean)this.table.getValueAt(row, 0);
    }

    private void destroy() {
        this.dispose();
    }

    private void installComponents() {

        JScrollPane panel = new JScrollPane();
        panel.setViewportView(this.table);
        // GridBag values: -1 is RELATIVE, 0 is REMAINDER, 10 CENTER, 13 EAST, fill 1 BOTH, 0 NONE.
        // The scroll pane fills the top row and all spare space; the buttons share the bottom row
        // at its east side.
        add(panel,  new GridBagConstraints(-1, -1, 0, -1,1.0, 1.0, 10, 1, new Insets(1,10,10,10), 0, 0));

        add(btnOK,     new GridBagConstraints(-1, -1, -1,  0, 1.0, 0.0, 13, 0, new Insets(1,0,10,0), 0, 0));
        add(btnCancel, new GridBagConstraints(-1, -1,  0,  0, 0.0, 0.0, 13, 0, new Insets(1,5,10,10), 0, 0));
    }

    private void updateComponents() {
        updateTable();

        updateButtons();
    }

    private void updateTable() {
        setDataModelForTable();
        setHeaderForTable();
        // Single selection keeps getSelectedRow on the one row the space key should toggle.
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setTableColumnSize();
        this.table.getColumnModel().getColumn(0).setCellRenderer(new ConcurrentRender());
    }

    private void setDataModelForTable() {
        Object[] columns = new Object[]{
                "",
                GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_DISPLAY_NAME"),
                GuiLanguageTools.getResource("STR_NT_SERVER_PRIORITY")};
        this.dataModel = new ConcurrentDataModel(columns);
        this.table.setModel(this.dataModel);
    }

    private void setHeaderForTable() {
        this.table.getTableHeader().setReorderingAllowed(false);
    }

    private void setTableColumnSize() {
        this.table.getColumnModel().getColumn(0).setPreferredWidth(30);
        this.table.getColumnModel().getColumn(1).setPreferredWidth(200);
    }

    private void updateButtons() {
        setMnemonicForButtons();
        setSizeForButtons();
        setTextForButtons();
        addListenerForButtons();
    }

    private void setMnemonicForButtons() {
        this.btnOK.setMnemonic('O');
        this.btnCancel.setMnemonic('C');
    }

    private void setSizeForButtons() {
        this.btnOK.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        this.btnOK.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        this.btnOK.setPreferredSize(RoseConst.BTN_PRE_SIZE);

        this.btnCancel.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        this.btnCancel.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        this.btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
    }

    private void setTextForButtons() {
        this.btnOK.setText(GuiLanguageTools.getResource("BTN_OK"));
        this.btnCancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
    }

    private void addListenerForButtons() {
        ActionListener listener = new ConcurrentActionListener();
        this.btnOK.addActionListener(listener);
        this.btnCancel.addActionListener(listener);
    }

    private class ConcurrentActionListener implements ActionListener{

        public void actionPerformed(ActionEvent e) {
            // Every source but btnOK is treated as cancel.
            if(e.getSource() == btnOK)
                ensure();
            else
                cancel();
        }

    }

    private class ConcurrentDataModel extends AppServiceTableModel{

        private static final long serialVersionUID = 1L;

        public ConcurrentDataModel(Object[] columns) {
            super(columns);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            if(0 == column){
                // Column 0 is editable on every row but selectRow; the other columns are
                // read-only.
                return row != param.selectRow;
            }
            return false;
        }
    }

    private class ConcurrentRender extends JPanel implements
    TableCellRenderer {

        private static final long serialVersionUID = 1L;
        private JCheckBox checkBox = new JCheckBox();

        public ConcurrentRender() {
            super();
            setLayout(new GridBagLayout());
            add(checkBox, new GridBagConstraints(0, 0, 1, 1, 1, 1,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));
            checkBox.setOpaque(false);
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus, int row,
                                                       int column) {
            checkBox.setSelected(((Boolean)value).booleanValue());
            // The locked row draws its check box disabled; the background tracks row selection
            // since the check box is not opaque.
            checkBox.setEnabled(row != param.selectRow);
            if (isSelected) {
                setBackground(table.getSelectionBackground());
            } else {
                setBackground(table.getBackground());
            }
            return this;
        }
    }

    /**
     * selectRow names the locked row, concurrentStartRow and concurrentEndRow bound the inclusive
     * band, and concurrentPriority is the shared value for checked rows. The dialog also reads
     * these fields directly.
     */
    public static class ConcurrentParam{
        private int selectRow;
        private int concurrentStartRow;
        private int concurrentEndRow;
        private int concurrentPriority;
        public int getSelectRow() {
            return selectRow;
        }
        public void setSelectRow(int selectRow) {
            this.selectRow = selectRow;
        }
        public int getConcurrentStartRow() {
            return concurrentStartRow;
        }
        public void setConcurrentStartRow(int concurrentStartRow) {
            this.concurrentStartRow = concurrentStartRow;
        }
        public int getConcurrentEndRow() {
            return concurrentEndRow;
        }
        public void setConcurrentEndRow(int concurrentEndRow) {
            this.concurrentEndRow = concurrentEndRow;
        }
        public int getConcurrentPriority() {
            return concurrentPriority;
        }
        public void setConcurrentPriority(int concurrentPriority) {
            this.concurrentPriority = concurrentPriority;
        }


    }
}
