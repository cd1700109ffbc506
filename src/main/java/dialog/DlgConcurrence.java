/*
 * Lets the user choose, in a modal dialog, which rows of a prioritized list share one concurrent
 * priority, and rewrites the item priorities when OK is confirmed. setData fills a three-column
 * table (check box, item, priority) and checks each row whose priority already equals the
 * concurrent priority; the row at ConcurrentParam's selectRow stays locked. Check boxes change by
 * mouse editing or by the space key through responeKeyboardEvent. On OK, constructData walks the
 * rows in three bands around the concurrent start and end rows, sets new priorities and collects
 * each item's data object for getData; Cancel or Escape only closes the dialog.
 */
package dialog;

import Interface.InterfaceKeyEvent;
import Interface.InterfacePrioritized;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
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

public class DlgConcurrence extends JDialog implements InterfaceKeyEvent {

    private static final long serialVersionUID = 1L;
    private JButton         btnOK        = new JButton();
    private JButton         btnCancel    = new JButton();
    private JTable          table        = new JTable();
    /**
     * Columns are 0 a Boolean check state, 1 the item object, 2 its priority as read at setData
     * time.
     */
    private AppServiceTableModel dataModel;
    /**
     * Assigned only by constructData on OK, so it stays null after Cancel, Escape or closing the
     * window.
     */
    private List<Object> concurrenceList;
    /**
     * Also read by the inner table model and renderer, so setData must run before any row is
     * shown.
     */
    private ConcurrentParam param;

    /**
     * The table starts empty; since the dialog is modal, setData has to be called before it is
     * made visible.
     */
    public DlgConcurrence(JDialog parent){
        super(parent, GuiLanguageTools.getResource("TEXT_SET_CONCURRENCE"), true);

        setLayout(new GridBagLayout());
        installComponents();

        updateComponents();

        pack();

    }

    /**
     * Appends one row per list item in list order; calling it again adds the rows a second time
     * instead of replacing them.
     */
    public void setData(ConcurrentParam param, List<? extends InterfacePrioritized> list) throws IllegalArgumentException{
        if(null == param)
            throw new IllegalArgumentException("ConcurrentParam can not be null");

        this.param = param;
        updateDataModelAndCache(list);
    }

    public List<Object> getData(){
        return this.concurrenceList;
    }

    /**
     * Released events are dropped; typed events carry VK_UNDEFINED as key code, so in practice
     * only the key press acts. Enter acts only when a button is the source.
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
     * Does nothing on the locked selectRow, matching isCellEditable, and nothing while column 0 is
     * selected in the column selection model.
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
     * Example: with concurrentPriority 3, items of priority 2, 3, 3, 4 give rows unchecked,
     * checked, checked, unchecked.
     */
    private void updateDataModelAndCache(List<? extends InterfacePrioritized> list) {
        int ntServiceCount = list.size();
        for(int row = 0;row < ntServiceCount; row++){
            InterfacePrioritized item = list.get(row);
            boolean isSelected = item.getPriority() == this.param.getConcurrentPriority();
            Object[] rowData = new Object[]{isSelected, item, item.getPriority()};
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
     * The order matters: the middle pass returns the highest priority it handed out, which the
     * last pass starts from, and each pass appends in row order.
     */
    private void constructData() {
        this.concurrenceList = new ArrayList<Object>();
        dealBeforeConcurrentStartRowPart();
        int maxCanceledConcurrentPriority = dealBetweenConcurrentRowPart();

        dealAfterConcurrentEndRowPart(maxCanceledConcurrentPriority);
    }

    /**
     * Above concurrentStartRow, a checked row joins the concurrent priority and an unchecked row
     * keeps its own.
     */
    private void dealBeforeConcurrentStartRowPart() {
        for(int row = 0;row < this.param.concurrentStartRow; row++){
            InterfacePrioritized item = getConcurrenceObj(row);
            // 选中行
            if(isSelected(row)){
                item.setPriority(this.param.concurrentPriority);
            }
            this.concurrenceList.add(item.getDataObj());
        }
    }

    /**
     * Within the inclusive band, checked rows keep their priority and each unchecked row takes the
     * next number above concurrentPriority. Example: priority 3, rows 2 to 4 with row 3 unchecked
     * gives row 3 priority 4 and returns 4; with none unchecked, 3 is returned.
     */
    private int dealBetweenConcurrentRowPart() {
        // 取消的行，以并发优先级加一为起始优先级，顺序递增。
        int maxCanceledPriority = this.param.concurrentPriority;
        for(int row = this.param.concurrentStartRow;row <= this.param.concurrentEndRow;row++){
            InterfacePrioritized item = getConcurrenceObj(row);
            if(!isSelected(row)){
                maxCanceledPriority++;
                item.setPriority(maxCanceledPriority);
            }
            this.concurrenceList.add(item.getDataObj());
        }
        return maxCanceledPriority;
    }

    /**
     * Below the band, checked rows join the concurrent priority; unchecked rows whose priority is
     * at most maxCanceledPriority move behind the numbers already handed out, higher ones stay.
     * Example: starting from 4, priorities 4, 4, 5, 7 become 5, 5, 6, 7.
     */
    private void dealAfterConcurrentEndRowPart(int maxCanceledPriority) {
        int lastPriority = 0;
        int rowCount = this.table.getRowCount();
        for(int row = this.param.concurrentEndRow + 1;row < rowCount; row++){
            InterfacePrioritized item = getConcurrenceObj(row);
            if(isSelected(row)){
                item.setPriority(this.param.concurrentPriority);
            }else{
                int priority = item.getPriority();
                // 只处理优先级在最低处选择的列中编号之前的。
                if(priority <= maxCanceledPriority){
                    // A new number is taken only when the priority differs from the last row
                    // handled here, so equal neighbours keep sharing one value.
                    if(lastPriority != priority){
                        lastPriority = priority;
                        // 因为要排到最低处选择的那一列的最后一个次序。
                        maxCanceledPriority ++;
                    }
                    item.setPriority(maxCanceledPriority);
                }
            }
            this.concurrenceList.add(item.getDataObj());
        }
    }

    /**
     * The priorities set during OK change these same item objects placed in the table by setData.
     */
    private InterfacePrioritized getConcurrenceObj(int row) {
        return (InterfacePrioritized) this.table.getValueAt(row, 1);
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
        // The scroll pane fills the first row and takes spare space; both buttons sit east on the
        // bottom row, Cancel last.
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
        // With single selection, getSelectedRow names the one row the space key toggles.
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

        /**
         * Any source other than btnOK, which here is only btnCancel, closes without saving.
         */
        public void actionPerformed(ActionEvent e) {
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
                // Only column 0 is editable, and not on selectRow, so that row keeps the check
                // state setData gave it.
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
            // Drawn disabled on the locked row; the panel background follows the row selection
            // because the check box itself is not opaque.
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
     * selectRow is the locked row, concurrentStartRow to concurrentEndRow the inclusive band given
     * special handling on OK, and concurrentPriority the value checked rows take. The outer class
     * reads these fields directly too.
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
