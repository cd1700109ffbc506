/*
 * Builds a dialog laid out with BorderLayout: plMain in the center holds the description pane on
 * top and a subclass-supplied body in its center, plSouth at the bottom holds a separator line, a
 * right-aligned button card and an optional west component, and empty padding panels sit at the
 * west and east edges. The four buttons are created once and reused, while the show methods
 * rebuild the panel inside plBtnCard to change which buttons appear. Every button click goes
 * through actionPerformed to overridable hooks, and OK, Cancel and Close hide and dispose the
 * dialog by default. Construction runs setModal, then init, then installCompents.
 */
package com.oblenia.swing;

import com.oblenia.Interface.InterfaceMultiLanguage;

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

/**
 * 一个抽象的对话框,规定了GUI的基本结构：<br>
 * ||==============||<br>
 * ||     描述       || ---> describePanel
 * ||--------------||<br>
 * ||   主体部分      || ---> bodyPanel
 * ||--------------||<br>
 * ||   左   确认   || ---> southPanel
 * ||==============||
 * 你只需要继承,需要改变的部分setter 对应的方法,不需要改变的部分，或根据需要改变的部分自己进行扩展
 *
 * 约定： 除了主体面板之外的其他部分,如需要更换请直接修改其值
 * 主体面板部分，请将自定义的面板 setBodyPanel(JPanel bodyPanel)
 * 建议：继承一个{@code AbstractPanel}去作为主体 基于程序的安全性和修改的方便性，建议使用这种方法。
 *
 */
public abstract class AbstractDialog extends RDialog implements InterfaceMultiLanguage, ActionListener {

    private static final long serialVersionUID = 1L;
    /* 定义到这些组件主要是为了，方便国际化 */
    protected JTextPane textDes = new JTextPane();
    protected JPanel plMain = new JPanel();
    /**
     * These stay null until installCompents creates them, so an init override must not touch them.
     */
    protected JButton btnOk, btnCancel, btnApply, btnClose;
    /* 用于组织整个界面的结构 */
    protected JPanel plDescribe = new JPanel();    // 描述所用面板
    protected JPanel plLine = new JPanel();        // 一条线的面板
    protected JPanel plSouth = new JPanel();//左下按钮用面板
    protected JPanel plButtons = new JPanel();
    /**
     * Holds exactly one button panel at a time and starts with the OK/Cancel pair.
     */
    protected JPanel plBtnCard;

    protected JPanel plPadWest = new JPanel();//左边和右边的距离控制
    protected JPanel plPadEast = new JPanel();
    /**
     * Sits at the east of plSouth so the buttons keep a margin from the right edge.
     */
    protected JPanel plPadButtons = new JPanel();

    /**
     * 默认：一个模式窗口
     */
    public AbstractDialog(Window parent) {
        // Defaults to a modal dialog.
        this(parent, true);
    }

    public AbstractDialog(Window parent, boolean model) {
        // Uses an empty title.
        this(parent, "", model);
    }

    public AbstractDialog(Window parent, String title, boolean model) {
        super(parent, title);
        this.setModal(model);
        // Runs before installCompents, so the BorderLayout and key listener are in place before
        // components are added with BorderLayout constraints; being called from the constructor,
        // an override runs before the subclass's own field initializers.
        init();
        installCompents();
    }

    /**
     * 作一些初始化的工作，建议在重写该方法时，第一句引用
     */
    protected void init() {
        super.setLayout(new BorderLayout(0, 0));
        // Releasing Enter while the dialog holds keyboard focus calls the OK hook through SymKey.
        addKeyListener(new SymKey());
    }

    private void installCompents() {
        // 描述文字部分
        textDes.setOpaque(false);
        textDes.setEditable(false);
        // One attribute set serves as both character and paragraph style; with replace set to true
        // the paragraph style replaces any earlier one, indenting each first line by 22 points.
        SimpleAttributeSet tempStyles = new SimpleAttributeSet();
        StyleConstants.setForeground(tempStyles, Color.black);
        StyleConstants.setFontSize(tempStyles, 12);
        StyleConstants.setFontFamily(tempStyles, "Dialog");
        StyleConstants.setFirstLineIndent(tempStyles, 22f);
        textDes.setCharacterAttributes(tempStyles, false);
        textDes.setParagraphAttributes(tempStyles, true);
        plDescribe.setLayout(new GridBagLayout());
        // Fills the cell both ways with a 5-pixel left inset and a 10-pixel right inset.
        plDescribe.add(textDes, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 10), 0, 0));
        //------------------------------------------------一些按钮-------------------------------------------------
        //添加确定、取消、应用、关闭
        btnOk = new JButton("OK");
        btnOk.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnCancel = new JButton("Cancel");
        btnCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnApply = new JButton("Apply");
        btnApply.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnClose = new JButton("Colose");
        btnClose.setFont(new Font("Dialog", Font.PLAIN, 12));
        //快捷键
        btnOk.setMnemonic('O');
        btnCancel.setMnemonic('C');
        btnApply.setMnemonic('A');
        btnClose.setMnemonic('C');
        //添加监听
        btnOk.addActionListener(this);
        btnCancel.addActionListener(this);
        btnApply.addActionListener(this);
        btnClose.addActionListener(this);
        //一条线
        plLine.setBorder(createCompoundBorder());
        plBtnCard = new JPanel();
        plBtnCard.setLayout(new BorderLayout());
        // Starts with the OK/Cancel pair.
        plBtnCard.add(createOKCancelBtnPanel());

        // A right-aligned FlowLayout keeps the card at its preferred size against the right edge,
        // with 5 pixels above and below.
        plButtons.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 5));
        plButtons.add(plBtnCard);//布局管理器 这样可以让组件靠右

        plSouth.setLayout(new BorderLayout());
        plSouth.add(plLine, BorderLayout.NORTH);
        plSouth.add(plButtons, BorderLayout.CENTER);
        plSouth.add(plPadButtons, BorderLayout.EAST);

        plMain.setLayout(new BorderLayout());
        plMain.add(plDescribe, BorderLayout.NORTH);
        // 将这这三个模块装配起来
        add(plMain, BorderLayout.CENTER);
        add(plSouth, BorderLayout.SOUTH);
        //===================边距控制====================
        add(plPadWest, BorderLayout.WEST);
        add(plPadEast, BorderLayout.EAST);
        // Enter pressed in a focused component clicks btnOk through the root pane, which goes
        // through actionPerformed and its wait cursor.
        getRootPane().setDefaultButton(btnOk);
    }

    /**
     * 创建那条线
     *
     * @return 返回创建好的合成边
     */
    public Border createCompoundBorder() {
        Border border1 = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(230, 230, 230));
        Border border2 = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(146, 146, 146));
        // The darker border is the outer one, so the result is a 2-pixel top edge: a gray line at
        // RGB 146 above a light line at RGB 230.
        Border border3 = BorderFactory.createCompoundBorder(border2, border1);
        return border3;
    }

    /**
     * 显示或隐藏描述面板
     *
     * @param visible true 或者false
     */
    public void showDescribePanel(boolean visible) {
        plDescribe.setVisible(visible);
    }

    // 让控制按钮进行切换，如果需要的话
    public void showApplyOKCancelBtn() {
        // A Swing component has only one parent, so adding the shared buttons to a fresh panel
        // also takes them out of the previous one.
        plBtnCard.removeAll();
        plBtnCard.add(createApplyOKCancelBtnPanel());
        plButtons.repaint();//重绘
    }

    public void showCloseButtonOnly() {
        plBtnCard.removeAll();
        plBtnCard.add(createCloseBtnPanel());
        plButtons.repaint();
    }

    public void showOKCancelButton() {
        plBtnCard.removeAll();
        plBtnCard.add(createOKCancelBtnPanel());
        plBtnCard.repaint();
    }

    //一个确定和取消按钮，风格统一的面板,*注意每次都是重新创建的面板
    protected Component createOKCancelBtnPanel() {
        // GridLayout gives both buttons equal width with a 10-pixel gap.
        JPanel _plOKCancelBtn = new JPanel();
        _plOKCancelBtn.setLayout(new GridLayout(1, 2, 10, 0));
        _plOKCancelBtn.add(btnOk);
        _plOKCancelBtn.add(btnCancel);
        return _plOKCancelBtn;
    }

    protected Component createApplyOKCancelBtnPanel() {
        JPanel _applyOKCancelBtn = new JPanel();
        // Places Apply first, then OK, then Cancel, each of equal width.
        _applyOKCancelBtn.setLayout(new GridLayout(1, 3, 10, 0));
        _applyOKCancelBtn.add(btnApply);
        _applyOKCancelBtn.add(btnOk);
        _applyOKCancelBtn.add(btnCancel);
        return _applyOKCancelBtn;
    }

    protected Component createCloseBtnPanel() {
        JPanel _plCloseBtn = new JPanel();
        _plCloseBtn.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        _plCloseBtn.add(btnClose);
        return _plCloseBtn;
    }

    public void showPanelLine(boolean visible) {
        plLine.setVisible(visible);
    }

    public void addSouthPanelWestCompent(JComponent compent) {
        // Places the component in the WEST slot of plSouth, opposite the right-aligned buttons.
        plSouth.add(compent, BorderLayout.WEST);
    }

    public void setBodyPanel(JComponent compent) {
        // Goes into the CENTER slot below the description panel.
        plMain.add(compent, BorderLayout.CENTER);
        plMain.repaint();
    }

    public void setDescribe(String des) {
        textDes.setText(des);
    }
    // =============上面都是公用方法=====================
    // =============下面都是子类要实现的方法==============
    //----------------------------------以下是就应该重写的方法------------------------------------------------

    // 关于实现点击按钮实现不同type的动作的监听
    @Override
    public void actionPerformed(ActionEvent e) {
        // Compares by identity with the button fields, so a replaced button would no longer match.
        if (e.getSource() == btnOk) {
            try {
                // The finally block restores the default cursor even when the OK hook throws.
                this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));//显示等待
                btnOkActionPerformend(e);
            } finally {
                this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));//显示正常
            }
        }
        else if (e.getSource() == btnCancel) {
            btnCancelActionPerformend(e);
        }
        else if (e.getSource() == btnApply) {
            btnApplyActionPerformed(e);
        }
        else if (e.getSource() == btnClose) {
            btnCloseActionPerformed(e);
        }
    }

    protected void btnCloseActionPerformed(ActionEvent e) {
        // Hides the window before releasing its native resources.
        setVisible(false);
        this.dispose();
    }

    /**
     * 该方法需要被重写
     *
     * @param e
     */
    protected void btnApplyActionPerformed(ActionEvent e) {
    }

    /**
     * 该方法需要被重写
     *
     * @param e
     */
    protected void btnCancelActionPerformend(ActionEvent e) {
        // By default Cancel simply closes without saving.
        setVisible(false);
        this.dispose();
    }

    /**
     * 该方法需要被重写
     *
     * @param e
     */
    protected void btnOkActionPerformend(ActionEvent e) {
        // Subclasses that validate input should override this and close only when it succeeds.
        setVisible(false);
        this.dispose();
    }
    //---------------------------监听快捷键-------------------------

    class SymKey extends KeyAdapter {

        /**
         * Handles Enter on key release rather than key press.
         */
        @Override
        public void keyReleased(KeyEvent event) {
            //监听回车键
            if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                // A disabled OK button also blocks the Enter shortcut.
                if (btnOk.isEnabled()) {
                    // Passes a null event and skips the wait cursor, so OK overrides must accept a
                    // null argument.
                    btnOkActionPerformend(null);
                }
            }
        }
    }
}
