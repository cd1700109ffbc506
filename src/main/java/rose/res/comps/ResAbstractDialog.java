/*
 * Base Swing dialog that lays out an optional description pane at the top, a body slot and a south
 * strip with a separator line and a swappable group of buttons. The constructor first sets
 * modality, then calls the overridable init, then builds every panel. Button clicks arrive at
 * actionPerformed, which dispatches on the source to four protected handlers that subclasses
 * override. The show*Button methods swap which prebuilt button group sits in plBtnCard, and
 * setBodyPanel, setDescribe and addSouthPanelWestCompent fill in content after construction.
 */
package rose.res.comps;

import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import rose.res.sys.ResConst;

public abstract class ResAbstractDialog extends RDialog
    implements
        ActionListener
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Read-only styled text shown in plDescribe; setDescribe replaces its contents.
     */
    protected JTextPane textDes       = new JTextPane();
    
    protected JPanel plMain           = new JPanel();
    
    protected JButton btnOk;
    
    protected JButton btnCancel;
    
    protected JButton btnApply;
    
    protected JButton btnClose;
    
    protected JPanel plDescribe       = new JPanel();
    
    protected JPanel plLine           = new JPanel();
    
    protected JPanel plSouth          = new JPanel();
    
    protected JPanel plButtons        = new JPanel();
    /**
     * Single-slot holder whose content the show*Button methods replace; it is created in
     * installCompents rather than at declaration.
     */
    protected JPanel plBtnCard;
    
    /**
     * plPadWest, plPadEast and plPadButtons stay empty and only take up border regions of the
     * layout.
     */
    protected JPanel plPadWest        = new JPanel();
    
    protected JPanel plPadEast        = new JPanel();
    
    protected JPanel plPadButtons     = new JPanel();
    
    /**
     * Defaults to a modal dialog with an empty title.
     */
    public ResAbstractDialog(Window parent)
    {
        this(parent, true);
    }
    
    public ResAbstractDialog(Window parent, boolean model)
    {
        this(parent, "", model);
    }
    
    /**
     * Order matters: init runs before installCompents and is called from this constructor, so a
     * subclass override of init runs before that subclass's own field initializers.
     */
    public ResAbstractDialog(Window parent, String title, boolean model)
    {
        super(parent, title);
        setModal(model);
        init();
        installCompents();
    }
    
    protected void init()
    {
        super.setLayout(new BorderLayout(0, 0));
        // Releasing Enter while the dialog has key focus runs the OK handler through SymKey.
        addKeyListener(new SymKey());
    }
    
    private void installCompents()
    {
        textDes.setOpaque(false);
        textDes.setEditable(false);
        
        // 段落的自定义属性设置
        SimpleAttributeSet tempStyles = new SimpleAttributeSet();
        StyleConstants.setForeground(tempStyles, Color.black);
        StyleConstants.setFontSize(tempStyles, 12);
        StyleConstants.setFontFamily(tempStyles, "Dialog");
        
        // 段落前绘置入缩进距离
        StyleConstants.setFirstLineIndent(tempStyles, 22);
        
        // Character attributes merge into the existing ones (replace false), while paragraph
        // attributes replace them (true); this gives the first line a 22-point indent.
        textDes.setCharacterAttributes(tempStyles, false);
        textDes.setParagraphAttributes(tempStyles, true);
        
        // set describe panel;
        plDescribe.setLayout(new GridBagLayout());
        // With both weights at 1.0 and fill BOTH, the text pane stretches over the whole describe
        // panel, inset 5 on the left and 10 on the right.
        plDescribe.add(textDes, new GridBagConstraints(0, // gridx
            1, // gridy
            1, // gridwidth
            1, // gridheight
            1.0, // weightx
            1.0, // weighty
            GridBagConstraints.WEST, // anchor
            GridBagConstraints.BOTH, // fill
            new Insets(0, 5, 0, 10), // insets
            0, // ipadx
            0)); // ipady
            
        // set buttons
        btnOk = new JButton("OK");
        btnOk.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnCancel = new JButton("Cancel");
        btnCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnApply = new JButton("Apply");
        btnApply.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnClose = new JButton("Colose");
        btnClose.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnOk.setMnemonic('O');
        btnCancel.setMnemonic('C');
        btnApply.setMnemonic('A');
        btnClose.setMnemonic('C');
        
        // All four buttons report to this dialog's actionPerformed, which tells them apart by
        // event source.
        btnOk.addActionListener(this);
        btnCancel.addActionListener(this);
        btnApply.addActionListener(this);
        btnClose.addActionListener(this);
        
        // Every button gets the same max, min and preferred sizes from ResConst, so the buttons in
        // a group line up evenly.
        btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
        
        btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
        
        btnApply.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnApply.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnApply.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
        
        btnClose.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
        btnClose.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
        btnClose.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
        
        // Draws the separator above the buttons; see createCompoundBorder.
        plLine.setBorder(createCompoundBorder());
        
        // Starts with the OK/Cancel group; BorderLayout puts the group in CENTER, so it fills the
        // holder.
        plBtnCard = new JPanel();
        plBtnCard.setLayout(new BorderLayout());
        plBtnCard.add(createOKCancelBtnPanel());
        
        // Right-aligned with no horizontal gap and 5 pixels above and below.
        plButtons.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 5));
        plButtons.add(plBtnCard);
        
        plSouth.setLayout(new BorderLayout());
        plSouth.add(plLine, BorderLayout.NORTH);
        plSouth.add(plButtons, BorderLayout.CENTER);
        plSouth.add(plPadButtons, BorderLayout.EAST);
        
        plMain.setLayout(new BorderLayout());
        // Only the description is placed here; the body's CENTER slot stays empty until
        // setBodyPanel is called.
        plMain.add(plDescribe, BorderLayout.NORTH);
        
        add(plMain, BorderLayout.CENTER);
        add(plSouth, BorderLayout.SOUTH);
        add(plPadWest, BorderLayout.WEST);
        add(plPadEast, BorderLayout.EAST);
        
        getRootPane().setDefaultButton(btnOk); // 注意:RootPane的声明不要放在
        // add操作之前,否则无效;
    }
    
    /**
     * 复合边框
     */
    public Border createCompoundBorder()
    {
        // Two 1-pixel top lines: the compound border puts darkLine outside and lightLine inside,
        // giving a grey line at RGB 146 above a lighter one at RGB 230.
        Border lightLine = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(230, 230, 230));
        Border darkLine = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(146, 146, 146));
        Border compoundBorder = BorderFactory.createCompoundBorder(darkLine, lightLine);
        return compoundBorder;
    }
    
    public void showDescribePanel(boolean visible)
    {
        plDescribe.setVisible(visible);
    }
    
    /**
     * Each show method clears the holder before adding a group, so only one group is ever inside
     * it.
     */
    public void showApplyOKCancelBtn()
    {
        plBtnCard.removeAll();
        plBtnCard.add(createApplyOKCancelBtnPanel());
        plButtons.repaint();
    }
    
    public void showCloseButtonOnly()
    {
        plBtnCard.removeAll();
        plBtnCard.add(createCloseBtnPanel());
        plButtons.repaint();
    }
    
    public void showOKCancelButton()
    {
        plBtnCard.removeAll();
        plBtnCard.add(createOKCancelBtnPanel());
        plBtnCard.repaint();
    }
    
    /**
     * Builds a new wrapper panel on each call but reuses the same button instances; Swing removes
     * a component from its old parent when it is added to a new one, so the buttons move between
     * groups.
     */
    protected Component createOKCancelBtnPanel()
    {
        JPanel _plOKCancelBtn = new JPanel();
        _plOKCancelBtn.setLayout(new GridLayout(1, 2, 10, 0));
        _plOKCancelBtn.add(btnOk);
        _plOKCancelBtn.add(btnCancel);
        
        return _plOKCancelBtn;
    }
    
    protected Component createApplyOKCancelBtnPanel()
    {
        JPanel _applyOKCancelBtn = new JPanel();
        _applyOKCancelBtn.setLayout(new GridLayout(1, 3, 10, 0));
        _applyOKCancelBtn.add(btnApply);
        _applyOKCancelBtn.add(btnOk);
        _applyOKCancelBtn.add(btnCancel);
        return _applyOKCancelBtn;
    }
    
    protected Component createCloseBtnPanel()
    {
        JPanel _plCloseBtn = new JPanel();
        _plCloseBtn.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        _plCloseBtn.add(btnClose);
        return _plCloseBtn;
    }
    
    public void showPanelLine(boolean visible)
    {
        plLine.setVisible(visible);
    }
    
    /**
     * BorderLayout keeps one component per region, so a later call takes over the WEST slot for
     * layout.
     */
    public void addSouthPanelWestCompent(JComponent compent)
    {
        plSouth.add(compent, BorderLayout.WEST);
    }
    
    /**
     * Fills the CENTER region; a later call makes the new component the one that BorderLayout lays
     * out there.
     */
    public void setBodyPanel(JComponent compent)
    {
        plMain.add(compent, BorderLayout.CENTER);
        plMain.repaint();
    }
    
    public void setDescribe(String des)
    {
        textDes.setText(des);
    }
    
    /**
     * Default OK hides and disposes the dialog; overrides that still call super close it. The
     * parameter may be null when the handler is invoked from SymKey.
     */
    protected void btnOkActionPerformend(ActionEvent e)
    {
        setVisible(false);
        dispose();
    }
    
    /**
     * Empty by default, so Apply leaves the dialog open and does nothing unless a subclass
     * overrides it.
     */
    protected void btnApplyActionPerformed(ActionEvent e)
    {
        
    }
    
    protected void btnCancelActionPerformend(ActionEvent e)
    {
        setVisible(false);
        dispose();
    }
    
    protected void btnCloseActionPerformed(ActionEvent e)
    {
        setVisible(false);
        dispose();
    }
    
    /**
     * Only the OK path shows a wait cursor, and the finally block restores the default cursor even
     * if the handler throws.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == btnOk)
        {
            
            try
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                btnOkActionPerformend(e);
            }
            finally
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
            
        }
        else if (e.getSource() == btnCancel)
        {
            btnCancelActionPerformend(e);
        }
        else if (e.getSource() == btnApply)
        {
            btnApplyActionPerformed(e);
        }
        else if (e.getSource() == btnClose)
        {
            btnCloseActionPerformed(e);
        }
    }
    
    /**
     * Calls the OK handler directly with a null event, so this path skips the wait cursor set in
     * actionPerformed. Nothing happens if btnOk is disabled.
     */
    class SymKey extends KeyAdapter
    {
        // Respond to releasing of the "Enter" key.
        public void keyReleased(KeyEvent event)
        {
            if (event.getKeyCode() == KeyEvent.VK_ENTER && btnOk.isEnabled())
            {
                btnOkActionPerformend(null);
            }
        }
    }
    
}
