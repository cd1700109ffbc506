/*
 * Provides a script editor: a text pane with a line-number gutter beside it, both inside one
 * scroll pane, plus Ctrl+Z/Ctrl+Y undo and redo, a Ctrl+F search dialog and an optional checkbox
 * that switches editing on and off. Every document change reaches installRowNum through
 * SymDocumentListener, which rebuilds the gutter only when the line count changes. initialize must
 * run before Ctrl+F is used, because the search action calls mExtOperate, which is set there. Each
 * call to initialize adds a further undo listener and key listener.
 */
package rose.res.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.undo.UndoManager;

import rose.base.InterfaceExtOperate;
import rose.res.dialog.ResDlgSearch;
import rose.res.util.ResComponentFactory;

public class ResPanelEditorScript extends JPanel
{
    private static final long serialVersionUID = 1L;
    /**
     * The edited text; the search dialog, undo manager and gutter all work on this pane's
     * document.
     */
    private JTextPane tfScript = (JTextPane)ResComponentFactory
            .getComponent(JTextPane.class);
    /**
     * Gutter that shows the line numbers as an HTML paragraph, one number per line.
     */
    private JLabel tfRowNum = (JLabel)ResComponentFactory
            .getComponent(JLabel.class);
    private JScrollPane spScript = (JScrollPane)ResComponentFactory
            .getComponent(JScrollPane.class);
    /**
     * Collects edits only after initialize attaches it to the document; the key listener added
     * there drives undo and redo.
     */
    private UndoManager undoManager = new UndoManager();
    /**
     * Line count the gutter was last built for; -1 means it was never built, so the first change
     * always builds it.
     */
    private int oldRow = -1;

    private ResDlgSearch dlgSearch;
    private InterfaceExtOperate mExtOperate;

    /**
     * Optional checkbox set through setCheckbox; while null, editability is not tied to any
     * checkbox and enabledFlag returns 0.
     */
    private JCheckBox cb;

    public ResPanelEditorScript(Window parent)
    {
        // The dialog is bound to tfScript here, so it searches the same pane this panel shows.
        dlgSearch = new ResDlgSearch(parent, tfScript);

        tfScript.setBorder(BorderFactory.createEmptyBorder());
        // Scrolls 20 pixels per wheel or arrow step.
        spScript.getVerticalScrollBar().setUnitIncrement(20);
        tfRowNum.setBorder(BorderFactory.createEmptyBorder());
        // Fixes the gutter width at 30 pixels; the height of 2 is replaced by installRowNum with
        // rowHeight times the row count.
        tfRowNum.setPreferredSize(new Dimension(30, 2));
        tfRowNum.setSize(new Dimension(30, 2));
        tfRowNum.setMinimumSize(new Dimension(30, 2));
        tfRowNum.setVerticalAlignment(SwingConstants.TOP);
        tfRowNum.setBackground(Color.LIGHT_GRAY);
        tfRowNum.setVerticalTextPosition(SwingConstants.TOP);

        JPanel pnlBody = (JPanel)ResComponentFactory.getComponent(JPanel.class);
        pnlBody.setLayout(new GridBagLayout());
        // Gutter column has weightx 0 and fills only vertically, so the text pane in column 1
        // takes all extra width.
        pnlBody.add(tfRowNum, new GridBagConstraints(0, 0, 1, 1, 0, 1
                                                , GridBagConstraints.NORTHWEST
                                                , GridBagConstraints.VERTICAL
                                                , new Insets(0, 0, 0, 0)
                                                , 0, 0));
        pnlBody.add(tfScript, new GridBagConstraints(1, 0, 1, 1, 1, 1
                                                , GridBagConstraints.NORTHWEST
                                                , GridBagConstraints.BOTH
                                                , new Insets(0, 0, 0, 0)
                                                , 0, 0));
        // Gutter and text share pnlBody as the viewport view, so they scroll together and the
        // numbers stay beside their lines.
        spScript.setViewportView(pnlBody);
        this.setLayout(new GridBagLayout());
        this.add(spScript, new GridBagConstraints(0, 0, 1, 1, 1, 1
                                                , GridBagConstraints.CENTER
                                                , GridBagConstraints.BOTH
                                                , new Insets(0, 0, 0, 0)
                                                , 0, 0));

        initEvent();
        installMutiLauguage();
    }

    private void installMutiLauguage()
    {

    }

    private void initEvent()
    {
        SymDocumentListener lSymDocumentListener = new SymDocumentListener();
        tfScript.getDocument().addDocumentListener(lSymDocumentListener);

        // Ctrl+F opens the search dialog
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_F,
                                                  InputEvent.CTRL_MASK);
        // WHEN_IN_FOCUSED_WINDOW makes Ctrl+F work while any component of the window has focus;
        // the integer 116 only links the input map entry to the action map entry, so both puts
        // must use the same key.
        InputMap inputMap = getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, 116);
        getActionMap().put(116, new SymAbstractAction());

    }

    public void initialize(InterfaceExtOperate extOperate,
                           String context)
    {
        mExtOperate = extOperate;

        // The listener is attached before setText below, so loading the text is itself recorded as
        // an undoable edit.
        tfScript.getDocument().addUndoableEditListener(undoManager);
        tfScript.addKeyListener(new KeyAdapter(){
            @Override
            public void keyPressed(KeyEvent evt)
            {
                // Undo and redo run only when the manager has an edit available, so pressing the
                // keys with an empty history does nothing.
                if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_Z){
                    if (undoManager.canUndo())
                        undoManager.undo();
                }
                if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_Y){
                    if (undoManager.canRedo())
                        undoManager.redo();
                }
            }
        });

        // setText fires the document listener, which builds the gutter for the loaded text.
        tfScript.setText(context);
    }

    /**
     * Ctrl+F handler: seeds the dialog with the current selection, which is null when nothing is
     * selected, centres it through mExtOperate and shows it.
     */
    class SymAbstractAction extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            dlgSearch.initialize(tfScript.getSelectedText());
            mExtOperate.toCenter(ResPanelEditorScript.this,dlgSearch);
            dlgSearch.setVisible(true);
        }
    }

    /**
     * Appending "c" keeps trailing newlines counted, since split drops trailing empty strings:
     * "a\n" alone splits to 1 row, but "a\nc" gives 2; empty text gives "c" and 1 row.
     */
    private int getFileRowCnt(){
        String str = tfScript.getText()+"c";
        String[] rows = str.split("\n");
        if (null != rows){
            return rows.length;
        }
        return 0;
    }

    /**
     * Example: 3 rows builds "1<br/>2<br/>3" with line-height set to the font height, so each
     * number lines up with a text line; typing within a line leaves the count unchanged and
     * returns early.
     */
    private void installRowNum(){
        int rows = getFileRowCnt();
        if (oldRow != -1 && rows == oldRow){
            return; // not row increase or decrease
        }

        FontMetrics metrics = tfScript.getFontMetrics(tfScript.getFont());
        int rowHeight = metrics.getHeight();

        String str = "<html><body style='width:100%; height:100%; border: none;'><p align='top' style='line-height:"+rowHeight+";'>";
        for (int i = 1; i <= rows; i++){
            str += i;
            if (i < rows){
                str += "<br/>";
            }
        }
        str += "</p></body></html>";

        oldRow = rows;
        tfRowNum.setText(str);
        // The preferred size is what the GridBagLayout uses; with a font height of 16 and 3 rows
        // it is 30 by 48.
        tfRowNum.setSize(30, rowHeight*(rows+1));
        tfRowNum.setPreferredSize(new Dimension(30, rowHeight*rows));
    }

    public String getContext()
    {
        return tfScript.getText();
    }

    /**
     * Single entry point for all three document events.
     */
    public void tfCheck_textChanged()
    {
        installRowNum();
    }

    class SymDocumentListener implements DocumentListener
    {
        SymDocumentListener()
        {
        }

        /**
         * Attribute-only changes also land here, but the row-count check in installRowNum makes
         * them return early.
         */
        @Override
        public void changedUpdate(DocumentEvent e)
        {
            tfCheck_textChanged();
        }

        @Override
        public void insertUpdate(DocumentEvent e)
        {
            tfCheck_textChanged();
        }

        @Override
        public void removeUpdate(DocumentEvent e)
        {
            tfCheck_textChanged();
        }
    }

    /**
     * Selected checkbox means editable black text; unselected means read-only gray text; with no
     * checkbox nothing changes.
     */
    public void adjustTfEnabled(){
        if (null != cb){
            if (cb.isSelected()){
                tfScript.setEditable(true);
                tfScript.setForeground(Color.black);
            }else{
                tfScript.setEditable(false);
                tfScript.setForeground(Color.gray);
            }
        }
    }

    /**
     * Applies the checkbox's current state at once, then reapplies it on each click; each call
     * adds another listener to the given checkbox.
     */
    public void setCheckbox(JCheckBox cb){
        this.cb = cb;
        adjustTfEnabled();
        this.cb.addActionListener(new SysAction());
    }

    public JCheckBox getCheckbox(){
        return cb;
    }

    class SysAction implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e) {
            adjustTfEnabled();
        }
    }

    /**
     * Returns 1 only when a checkbox is set and selected, otherwise 0.
     */
    public int enabledFlag(){
        if (null != cb){
            return (cb.isSelected() ? 1 : 0);
        }else{
            return 0;
        }
    }

    /**
     * Changes editability and the checkbox's enabled state but leaves the text colour set by
     * adjustTfEnabled as it was.
     */
    public void setAllEnabled(boolean enabled){
        tfScript.setEditable(enabled);

        if (null != cb){
            cb.setEnabled(enabled);
        }
    }
}
