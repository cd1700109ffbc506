/*
 * Wizard step that collects a list of file shares, each a name and a path, in a two-column table
 * and turns them into one string for later steps. The Add and Modify buttons open a
 * DlgFileSharedInput and hand it this panel, so that addFileSharedNameAndPath checks and writes
 * the entry. The table selection enables Modify and Delete and decides which row a modify
 * replaces. checkDataValidity, run by dealData, rebuilds fileSharedString from the rows and
 * rejects it when it exceeds 1024 bytes.
 */
package wizard.config;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceInputFileShared;
import Interface.InterfaceKeyEvent;

import dialog.Dlg;
import dialog.DlgFileSharedInput;

import extend.PRCCShowCurrentHelp;
import extend.comp.RLabel;

import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import renderer.RendererTableNotSelectBorder;

import util.RoseTools;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class PanelFileShared extends WizardStepPanel implements InterfaceInputFileShared,InterfaceHelpOnline, InterfaceKeyEvent {
    
    private static final long serialVersionUID = 4049466781233818147L;
    //cluServerID defines selected servers serial_id,if not select server,then its value is -1
    private int cluServerID = -1;
    //file share name and path string,format:name1;path1;name2;path2;... 
    private String fileSharedString = "";
    /**
     * A single renderer instance, shared by every table column through initRender.
     */
    private RendererTableNotSelectBorder     table_render_no_border
	= new RendererTableNotSelectBorder();
    private ModelPartialReadonlyTable model_table_file_shared = new ModelPartialReadonlyTable(null);
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel lb_title = new JLabel();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    RLabel lbDesc = new RLabel();
    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel jPanel9 = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    JPanel jPanel10 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JButton btn_new = new JButton();
    JButton  btn_delete = new JButton();
    JPanel jPanel11 = new JPanel();
    JPanel jPanel12 = new JPanel();
    BorderLayout borderLayout7 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTable   tb_file_shared = new JTable();
    JButton  btn_edit = new JButton();
    Object parent;
    /**
     * The dialog last opened, kept so that addFileSharedNameAndPath can show its duplicate errors
     * over that dialog.
     */
    DlgFileSharedInput dlgFileShared;
    
    /**
     * Constructor of FileShareWizard step.
     * @param parent  file share wizard instance 
     * @param index index of this wizard step
     */
    public PanelFileShared(InterfWizardParent parent,int index)
    {
        super(parent,index);
        try {
            // A layout failure is printed and swallowed, and parent then stays null because the
            // assignment comes after it.
            this.jbInit();
            this.parent = parent;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        // Registered on the table's selection model, which the later setModel call keeps, so
        // selection changes still reach file_shared_select_valueChanged.
        SymListSelection lSymListSelection = new SymListSelection();
        tb_file_shared.getSelectionModel().addListSelectionListener(lSymListSelection);
        // Must follow jbInit, because it configures the table and buttons that jbInit has already
        // placed.
        this.put_components();
    }
    /**
     * Initialize Graphics User Ineterface components
     * @throws Exception   
     */
    private void jbInit() throws Exception
    {
        this.setLayout(new BorderLayout(0,0));
        this.setSize(497, 409);
        jPanel2.setLayout(borderLayout1);
        lb_title.setFont(new Font("Dialog", Font.BOLD, 20));
        lb_title.setText("Set File Shared");
        jPanel3.setLayout(borderLayout2);
        jPanel5.setLayout(borderLayout3);
        lbDesc.setText("set file shared");
        jPanel6.setLayout(borderLayout4);
        jPanel8.setLayout(borderLayout5);
        jPanel9.setLayout(borderLayout6);
        // GridLayout() starts with one row, and a non-zero row count makes the column setting
        // ignored, so the three buttons sit in a single row with 5-pixel gaps.
        jPanel10.setLayout(gridLayout1);
        gridLayout1.setColumns(2);
        gridLayout1.setHgap(5);
        btn_new.setMnemonic('A');
        btn_new.setText("添加(A)");
        btn_new.addActionListener(new panel_file_shared_btn_new_actionAdapter(this));
        btn_delete.setMnemonic('D');
        btn_delete.setText("删除(D)");
        btn_delete.addActionListener(new panel_file_shared_btn_delete_actionAdapter(this));
        jPanel12.setLayout(borderLayout7);
        btn_edit.setMnemonic('M');
        btn_edit.setText("修改(M)");
        btn_edit.addActionListener(new panel_file_shared_btn_edit_actionAdapter(this));
        this.add(jPanel1, BorderLayout.NORTH);
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(lb_title, BorderLayout.NORTH);
        jPanel2.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(jPanel4, BorderLayout.NORTH);
        jPanel3.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(lbDesc, BorderLayout.NORTH);
        jPanel5.add(jPanel6, BorderLayout.CENTER);
        jPanel6.add(jPanel7, BorderLayout.NORTH);
        jPanel6.add(jPanel8, BorderLayout.CENTER);
        jPanel8.add(jPanel9, BorderLayout.SOUTH);
        jPanel9.add(jPanel10, BorderLayout.EAST);
        jPanel10.add(btn_new, null);
        jPanel10.add(btn_edit, null);
        jPanel10.add(btn_delete, null);
        jPanel9.add(jPanel11, BorderLayout.NORTH);
        jPanel8.add(jPanel12, BorderLayout.CENTER);
        jPanel12.add(jScrollPane1, BorderLayout.CENTER);
        // Nesting puts the title at the top, then the description, then the table in the centre
        // with the button row at its lower right.
        jScrollPane1.getViewport().add(tb_file_shared, null);
    }
    /**
     * Initialize file share panel:set head and render of table,language of components etc.
     */
    private void put_components()
    {
        jScrollPane1.getViewport().setBackground(Color.white);
        tb_file_shared.getTableHeader().setReorderingAllowed(false);
        tb_file_shared.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Set before initHead, so the columns that addColumn adds there also appear in the table's
        // column model, which initRender then walks.
        tb_file_shared.setModel(model_table_file_shared);
        // Delete and Modify start disabled until a row is selected, because both act on the
        // selected row.
        btn_delete.setEnabled(false);
        btn_edit.setEnabled(false);
	initHead();
	initRender();
        this.installMutiLauguage();
    }
    /**
     * Table head definition.
     */
    private void initHead()
    {
        String string;
        string = GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_SHARED_NAME");
        model_table_file_shared.addColumn(string);
        string = GuiLanguageTools.getResource("TH_DLG_NEW_APP_SERVICE_COLUMN_SHARED_PATH");
        model_table_file_shared.addColumn(string);
    }

    /**
     * Define table render object;define every column's preferred width and render.
     */
    private void initRender()
    {
	// Only finds columns if initHead has run first; with no columns the loop does nothing.
	TableColumnModel column_model = tb_file_shared.getColumnModel();
	TableColumn      column;
	int    i, cnt;

	cnt = column_model.getColumnCount();

	for(i = 0; i < cnt; i++) {
	    column = column_model.getColumn(i);
	    if(column != null) {
                // Column 0, the share name, keeps its default width, while every later column,
                // here only the path, asks for 250 pixels.
                if(i != 0)
                    column.setPreferredWidth(250);
		column.setCellRenderer(table_render_no_border);
	    }
	}
    }
    /**
     * Install multi-language resource for GUI components.
     */
    private void installMutiLauguage()
    {
        // Each component is paired with a resource key; this runs after jbInit has set the initial
        // texts.
        final Object[][] list = {
	    {lb_title,       "LB_TITLE_PANEL_FILE_SHARED"},
	    {lbDesc,         "EP_TIP_PANEL_FILE_SHARED"},
	    {btn_delete,     "BTN_DEL"},
	    {btn_edit,       "BTN_MODIFY"},
	    {btn_new,        "BTN_ADD"},
        };
        GuiLanguageTools.installMultiLanguage(list);
    }
    /**
     * Clear all information of file shared in this panel.
     */
    public void clearData()
    {
        // Only the rows go, and the two column headers stay.
        model_table_file_shared.setRowCount(0);
    }
    /**
     * Initialize related information.(the selected cluster server id)
     * @param activeServerId
     */
    public void initData(int activeServerId)
    {
        cluServerID = activeServerId;
    }
    /**
     * Get result of file shared informations:name1;path1;name2;path2;...
     * @return String
     */
    public String getFileSharedString()
    {
        return fileSharedString;
    }
    /**
     * Implements WizardStep Panel's dealData method: do some data checking etc process operations during switching wizard steps.
     * @param needCheckData 
     * @return
     */
    public boolean dealData(boolean needCheckData)
    {
        // needCheckData is ignored, so every step switch validates, rebuilds fileSharedString and
        // may show the error box.
        return checkDataValidity(true);
    }
    /**
     * Do some initial check to judge the information of file shared whether is reasonable? 
     * @param showTipBox - whether try to popup error tip box
     * @return
     */
    public boolean checkDataValidity(boolean showTipBox)
    {
        String sharedName;
        String path;
        int    cnt = model_table_file_shared.getRowCount();
        // An empty table is valid and yields an empty string.
        if(cnt == 0)
        {
            fileSharedString = "";
            return true;
        }
        fileSharedString = "";
        // Each row adds "name;path;". For example, rows (docs, /data/docs) and (logs, /var/log)
        // give "docs;/data/docs;logs;/var/log;".
        for(int i=0;i<cnt;i++)
        {
            sharedName = (String)model_table_file_shared.getValueAt(i, 0);
            path = (String)model_table_file_shared.getValueAt(i,1);
            fileSharedString += sharedName+";";
            fileSharedString += path+";";
        }
        // The length is counted in bytes of the platform default charset, so a non-ASCII name can
        // count as several bytes toward the 1024 limit.
        if(fileSharedString.getBytes().length>1024)
        {
            if(showTipBox)
                Dlg.showMessage(this, GuiLanguage.msg_box_file_shared_name_too_long,0,GuiLanguage.msgbox_title_error,0);
            // fileSharedString keeps the over-long value even though false is returned.
            return false;
        }
        
        return true;
    }
    /**
     * Open the input dialog to add one file share.
     * @param e the triggering action event
     */
    void btn_new_actionPerformed(ActionEvent e)
    {
        // Operation type 0 marks an add; it reaches addFileSharedNameAndPath, which then appends a
        // new row.
        dlgFileShared = new DlgFileSharedInput(GuiMain.getDlgParent(),
                        this,cluServerID,0,"FR_ADD_FILE_SHARED");
        RoseTools.toCenter(dlgFileShared);
	dlgFileShared.setVisible(true);
    }
    /**
     * Remove the selected file share row.
     * @param e the triggering action event
     */
    void btn_delete_actionPerformed(ActionEvent e)
    {
        int row = tb_file_shared.getSelectedRow();
        // The count is taken before removal, so a value of 1 means the table is now empty.
        int cnt = tb_file_shared.getRowCount();
	if(row >= 0)
	    model_table_file_shared.removeRow(row);
        if(cnt == 1)
        {
            btn_delete.setEnabled(false);
            btn_edit.setEnabled(false);
        }
        else 
        {
            // Selection moves to the neighbouring row. Deleting row 0 of 3 selects the new row 0;
            // deleting row 2 of 4 selects row 1. Because a row is still selected, the buttons stay
            // enabled.
            if(row == 0)
                tb_file_shared.setRowSelectionInterval(0, 0);
            else
                tb_file_shared.setRowSelectionInterval(row-1, row-1);
        }
    }
    /**
     * Enable the delete and edit buttons only while a row is selected.
     * @param event
     */
    void file_shared_select_valueChanged(ListSelectionEvent event)
    {
        int row =tb_file_shared.getSelectedRow();
        btn_delete.setEnabled(row>=0);
        btn_edit.setEnabled(row>=0);
	// While a cell editor is active, the table is laid out and repainted again.
	if(tb_file_shared.isEditing()) {
	    tb_file_shared.invalidate();
	    tb_file_shared.validate();
	    tb_file_shared.repaint();
	}
    }

    void btn_edit_actionPerformed(ActionEvent e)
    {
        int row =tb_file_shared.getSelectedRow();
        if(row<0)
            return;
        String name = (String)model_table_file_shared.getValueAt(row,0);
        String path = (String)model_table_file_shared.getValueAt(row,1);
        // Operation type 1 marks a modify, and the dialog is filled with the selected row's
        // current name and path.
        dlgFileShared = new DlgFileSharedInput(GuiMain.getDlgParent(),
                               this,cluServerID,1,"FR_MODIFY_FILE_SHARED");
        dlgFileShared.initNameAndPath(name,path);
        RoseTools.toCenter(dlgFileShared);
	dlgFileShared.setVisible(true);
    }


    class SymListSelection implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent event)
        {
            Object object = event.getSource();
            // Only events from the table's own selection model are forwarded.
            if(object == tb_file_shared.getSelectionModel())
            {
                file_shared_select_valueChanged(event);
            }
        }
    }
    
    /**
     * Implements InterfaceInputFileShared Interface method
     * @param OPType Operation type: update or add new one  fileshared name and path
     * @param SharedName file shared name 
     * @param sharedPath the file shared path
     * @return boolean  :true mean success ;otherwise failed.
     */
    public boolean addFileSharedNameAndPath(int OPType,String SharedName, String sharedPath)
    {
        int i,cnt;
        String fileShareName;
        String fileSharePath;
        // For a modify, this current selection is the row that gets replaced, so it must still be
        // the row whose values were loaded into the dialog.
        int sltItem = tb_file_shared.getSelectedRow();
        cnt = model_table_file_shared.getRowCount();
        // Both name and path are compared case-insensitively against every row. For example, a new
        // name "docs" is rejected when a row holds "Docs", and the first match found from the
        // bottom ends the check.
        for(i=cnt-1;i>=0;i--)
        {
            fileShareName = (String)model_table_file_shared.getValueAt(i,0);
            fileSharePath = (String)model_table_file_shared.getValueAt(i,1);
            //when modifying a file share,skip the selected row being replaced.
            if(OPType == 1&&i==sltItem)
                    continue;
            if(fileShareName.toLowerCase().equals(SharedName.toLowerCase()))
            {
                // The error is shown over the input dialog, which keeps it open, and false tells
                // the caller nothing was stored.
                Dlg.showMessage(dlgFileShared," ["+SharedName+"] "
                    +GuiLanguage.msg_box_file_shared_name_repeat.tag_s,0,
                              GuiLanguage.msgbox_title_error.tag_s,0);
                return false;
            }
            if(fileSharePath.toLowerCase().equals(sharedPath.toLowerCase()))
            {
                Dlg.showMessage(dlgFileShared," ["+sharedPath+"] "
                    +GuiLanguage.msg_box_file_shared_path_repeat.tag_s,0,
                              GuiLanguage.msgbox_title_error.tag_s,0);
                return false;
            }
        }
        // A modify overwrites both cells of the selected row in place; any other OPType appends a
        // new row holding the name and path.
        if(OPType == 1)
        {
            model_table_file_shared.setValueAt(SharedName,sltItem,0);
            model_table_file_shared.setValueAt(sharedPath,sltItem,1);
            return true;
        }
        Vector<String> vec = new Vector<String>(2,1);
        vec.add(SharedName);
        vec.add(sharedPath);
        model_table_file_shared.addRow(vec);
        return true;
    }
    /**
     * Return the help page index of the config file shared step.
     * @return help page index
     */
    public String getHelpPageIndex()
    {
        return PRCCShowCurrentHelp.WIZARD_CONFIG_FILE_SHARED;
    }

    /**
     * Implements InterfaceKeyEvent method: Enter on a button triggers its action.
     * @param keyCode
     */
    public void responeKeyboardEvent(int keyID,int keyCode,char keyChar,Object source)
    {
        // Only key presses and typed events go on, so one Enter does not run a button twice on
        // press and release.
        if(keyID == KeyEvent.KEY_RELEASED)
            return;
        if(keyCode == KeyEvent.VK_ENTER)
        {
            // The handlers never read their event, so passing null is enough to act as a click on
            // the focused button.
            if(source == btn_delete)
                btn_delete_actionPerformed(null);
            else if(source == btn_edit)
                btn_edit_actionPerformed(null);
            else if(source == btn_new)
                btn_new_actionPerformed(null);
        }
    }

}
