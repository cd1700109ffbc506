/*
 * Builds a Swing panel that edits one system-resource fault event item: a list of response
 * operations, and a choice between using the real-time value or a value averaged over the time
 * typed in the text field. initialize copies an item into the controls, and getParam writes the
 * controls back into an item. The Add, Modify and Remove buttons edit the list through an
 * RmDlgAddEvt dialog, and checkDataConflict tests each new or edited operation against the other
 * rows. The panel is itself the listener for its buttons, radio buttons and list selection, and a
 * mouse adapter sends double-clicks to the modify path. initialize should run before Add or Modify
 * so the dialogs receive the stored names and panel type.
 */
package zallavia;

import normevia.RmComponents;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import evvera.RmDlgAddEvt;

import talverio.TalveRio;
import talverio.TalveRioTools;

import torritec.TorriTecResOperation;
import torritec.TorriTecSysResEventItem;

import bridaza.RmComponentFactory;
import bridaza.RmConst;
import bridaza.RmSys;

/**
 * 系统资源故障事件响应配置面板
 */
public class RmPnlEventType extends JPanel implements ActionListener, ListSelectionListener, ItemListener
{
    private static final long serialVersionUID = 1L;

    //配置面板
    private TitledBorder tbPanel        = new TitledBorder("");
    /**
     * Holds the scrolling operation list on the left and the button column on the right.
     */
    private JPanel pnlList              = (JPanel)RmComponentFactory.getComponent(JPanel.class);
    private JScrollPane spList          = (JScrollPane)RmComponentFactory.getComponent(JScrollPane.class);
    private JList evtList               = (JList)RmComponentFactory.getComponent(JList.class);
    /**
     * Holds TorriTecResOperation objects in display order; getParam copies from it and
     * checkDataConflict scans it, so it is the single record of the edited operations.
     */
    private DefaultListModel listModel  = new DefaultListModel();
    private JPanel pnlBtn               = (JPanel)RmComponentFactory.getComponent(JPanel.class);
    private JButton btnAdd              = (JButton)RmComponentFactory.getComponent(JButton.class);       //添加操作按钮
    private JButton btnModify           = (JButton)RmComponentFactory.getComponent(JButton.class);       //修改操作按钮
    private JButton btnRemove           = (JButton)RmComponentFactory.getComponent(JButton.class);       //移除操作按钮
    /**
     * Holds the two mode radio buttons, the time field and its unit label.
     */
    private JPanel pnlAverage           = (JPanel)RmComponentFactory.getComponent(JPanel.class);
    private JRadioButton rbUseRealTimeValue = (JRadioButton)RmComponentFactory.getComponent(JRadioButton.class);
    private JRadioButton rbAvgValue     = (JRadioButton)RmComponentFactory.getComponent(JRadioButton.class);//平均值单选按钮
    /**
     * Numeric field built by the factory with the arguments 5, 60 and 5.
     */
    private JTextField tfAverageTime    = (JTextField)RmComponentFactory.getUserDefineComponent(RmComponents.CID_RTEXT_FIELD,
                                                      new Object[]{5, 60, 5});//平均时间文本框
    private JLabel lbAverage            = (JLabel)RmComponentFactory.getComponent(JLabel.class);        //"分钟"文本标签器

    /**
     * Set only by initialize and passed unchanged to every add or modify dialog; before initialize
     * runs they stay null and 0.
     */
    private String[] haNames;
    private int configPnlType;

    /**
     * 构造函数
     */
    public RmPnlEventType()
    {
        // Components are placed first so listeners and translations attach to the finished layout;
        // fonts are updated last so they cover every child.
        this.putComponent();
        this.initListeners();
        this.installMultiLanguage();
        RmSys.updateFont(this, RmConst.DEFAULT_FONT);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 分布组件
     */
    private void putComponent()
    {
        //按钮
        btnAdd.setMnemonic(KeyEvent.VK_I);
        btnModify.setMnemonic(KeyEvent.VK_M);
        btnRemove.setMnemonic(KeyEvent.VK_D);
        btnAdd.setMargin(new Insets(2, 2, 2, 2));
        btnModify.setMargin(new Insets(2, 2, 2, 2));
        btnRemove.setMargin(new Insets(2, 2, 2, 2));
        // All three buttons get the same maximum, minimum and preferred sizes so the column looks
        // uniform.
        btnModify.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
        btnModify.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
        btnModify.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);
        btnAdd.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
        btnAdd.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
        btnAdd.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);
        btnRemove.setMaximumSize(RmConst.DIM_BUTTON_MAX_SIZE);
        btnRemove.setMinimumSize(RmConst.DIM_BUTTON_MIN_SIZE);
        btnRemove.setPreferredSize(RmConst.DIM_BUTTON_PRE_SIZE);

        rbUseRealTimeValue.setMnemonic(KeyEvent.VK_T);
        //列表
        {
            // The list shows listModel directly, so adding, replacing or removing model elements
            // updates the display at once.
            evtList.setModel(listModel);
            spList.getViewport().setBackground(Color.white);
            spList.setViewportView(evtList);
            // The small preferred size only sets a starting point; the BOTH fill and weights in
            // pnlList and in the panel let the list grow.
            spList.setPreferredSize(new Dimension(50, 50));

            //按钮板
            pnlBtn.setLayout(new GridBagLayout());
            // Buttons sit in rows 0 to 2 of a single column with HORIZONTAL fill and weightx 1, so
            // each is as wide as the column.
            pnlBtn.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 1, 0,
                                                       GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                       new Insets(3, 3, 3, 3), 0, 0));
            pnlBtn.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 1, 0,
                                                         GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                         new Insets(3, 3, 3, 3), 0, 0));
            pnlBtn.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 1, 0,
                                                         GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                         new Insets(3, 3, 3, 3), 0, 0));
            // This empty filler in row 3 has weighty 1 and takes all spare height, which keeps the
            // three buttons packed at the top.
            pnlBtn.add(new JPanel(), new GridBagConstraints(0, 3, 1, 1, 0, 1,
                                                            GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                                                            new Insets(0, 0, 0, 0), 0, 0));

            pnlList.setLayout(new GridBagLayout());
            pnlList.add(spList, new GridBagConstraints(0, 0, 1, 1, 1, 1,
                                                       GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                       new Insets(3, 3, 3, 3), 0, 0));
            // The button column has weightx 0, so any extra width goes to the scroll pane.
            pnlList.add(pnlBtn, new GridBagConstraints(1, 0, 1, 1, 0, 1,
                                                       GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                                                       new Insets(3, 3, 3, 3), 0, 0));
        }

        // This mnemonic replaces the one set earlier on the same button; the later value is the
        // one in effect.
        rbUseRealTimeValue.setMnemonic(KeyEvent.VK_R);

        // Average mode starts selected; the button group keeps exactly one of the two modes
        // chosen.
        rbAvgValue.setSelected(true);
        ButtonGroup btnGroup = new ButtonGroup();
        btnGroup.add(rbAvgValue);
        btnGroup.add(rbUseRealTimeValue);

        pnlAverage.setLayout(new GridBagLayout());
        // The real-time radio spans three columns so it sits above the radio, field and label row.
        pnlAverage.add(rbUseRealTimeValue, new GridBagConstraints(0, 0, 3, 1, 1, 0,
                                                       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                       new Insets(3, 3, 3, 5), 0, 0));
        pnlAverage.add(rbAvgValue, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                                                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                       new Insets(3, 3, 3, 0), 0, 0));
        // The ipadx of 25 widens the time field beyond its own preferred width.
        pnlAverage.add(tfAverageTime, new GridBagConstraints(1, 1, 1, 1, 0, 0,
                                                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                       new Insets(3, 3, 3, 3), 25, 0));
        // The label has weightx 1 and absorbs spare width, so the radio and field stay at the
        // left.
        pnlAverage.add(lbAverage, new GridBagConstraints(2, 1, 1, 1, 1, 0,
                                                       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                       new Insets(3, 3, 3, 3), 0, 0));

        ////////////////////////////////////////////////////////////////////////////////

        //列表
        this.setBorder(tbPanel);
        this.setLayout(new GridBagLayout());
        // The list area has weighty 1 and the averaging row below has weighty 0, so resizing
        // changes only the list's height.
        this.add(pnlList, new GridBagConstraints(0, 0, 1, 1, 1, 1,
                                                 GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                 new Insets(3, 3, 3, 3), 0, 0));
        this.add(pnlAverage, new GridBagConstraints(0, 1, 1, 1, 1, 0,
                                                 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 3, 0, 3), 0, 0));

        // Called directly with no event so the time field's enabled state matches the initial
        // selection.
        this.rbUseRealTimeValue_itemStateChanged(null);
        // No row is selected at start, so this disables Modify and Remove.
        this.list_valueChanged();
    }

    /**
     * 初始化公共的事件，监听器
     */
    private void initListeners()
    {
        //按钮
        btnAdd.addActionListener(this);
        // The panel is the only action listener here; actionPerformed tells the buttons apart by
        // source.
        btnModify.addActionListener(this);
        btnRemove.addActionListener(this);
        // Both radios are registered; switching modes fires item events on both, and each handler
        // sets the time field's enabled state to the same result.
        rbUseRealTimeValue.addItemListener(this);
        rbAvgValue.addItemListener(this);
        //列表
        evtList.addListSelectionListener(this);
        // Double-clicks on a row open the modify dialog through MyMouserListener.
        evtList.addMouseListener(new MyMouserListener());
    }

    /**
     * 安装多语言资源
     */
    private void installMultiLanguage()
    {
        // Each row pairs a component with a resource key; the pairs go to TalveRioTools in one
        // call.
        Object[][] list =
        {
            {tbPanel, "BORDER_EVENT_RESPONSE"},
            {lbAverage, "PNL_CONFIG_LB_MINUTES"},
            {btnAdd, "DLG_CONFIG_BTN_ADD"},
            {btnRemove, "DLG_CONFIG_BTN_REMOVE"},
            {btnModify, "DLG_CONFIG_BTN_MODIFY"},
            {rbAvgValue, "PNL_CONFIG_LB_RESPONSE"},
            {rbUseRealTimeValue, "CB_USE_REAL_TIME_VALUE"}
        };

        TalveRioTools.installMultiLanguage(list);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 下载故障项的参数
     */
    public void initialize(TorriTecSysResEventItem evtItem, String[] haNames)
    {
        // The two-argument form uses panel type 1.
        this.initialize(evtItem, haNames, 1);
    }

    /**
     * Loads one item into the controls and records the names and panel type for later dialogs.
     */
    public void initialize(TorriTecSysResEventItem evtItem, String[] haNames, int configPnlType)
    {
        // Names and panel type are stored even when evtItem is null, because the add and modify
        // dialogs use them later.
        this.haNames = haNames;
        this.configPnlType = configPnlType;

        // With a null item the time field, radios and list keep their current contents.
        if (evtItem == null)
        {
            return;
        }

        //第一个
        tfAverageTime.setText("" + evtItem.getEvtTime());
        // Both radios are set explicitly; the change fires the item listeners, which enable or
        // disable the time field to match.
        rbUseRealTimeValue.setSelected(evtItem.isUseRealTimeValue());
        rbAvgValue.setSelected(!evtItem.isUseRealTimeValue());

        //第二个,故障操作列表
        Vector<TorriTecResOperation> operateList = evtItem.getEvtOperateList();
        // Operations are appended to whatever the list already holds; the list is not cleared
        // first.
        for (TorriTecResOperation operate : operateList)
        {
            listModel.addElement(operate);
        }
    }

    /**
     * 获得系统故障资源项的操作集合
     */
    public boolean getParam(TorriTecSysResEventItem evtItem)
    {
        // An item must have at least one operation; an empty list shows an error and leaves
        // evtItem unchanged.
        if (this.listModel.size() == 0)
        {//设置故障项的操作不允许为空
            RmComponentFactory.showMessageDialog(this, TalveRio.msgbox_event_not_be_null.tag_s,
                                                TalveRio.msgbox_error.tag_s, 
                                                JOptionPane.DEFAULT_OPTION, 
                                                JOptionPane.ERROR_MESSAGE, 
                                                null);
            return false;
        }

        //添加故障项的操作
        Vector<TorriTecResOperation> vecOperation = new Vector<TorriTecResOperation>();
        // The list is copied into a new Vector so the item does not share the model's storage.
        for (int index = 0; index < listModel.getSize(); index++)
        {
            // The cast holds because initialize, Add and Modify put only TorriTecResOperation
            // objects into the model.
            TorriTecResOperation operation = (TorriTecResOperation)listModel.get(index);
            vecOperation.add(operation);
        }

        //第一个
        evtItem.setEvtTime(Short.parseShort(tfAverageTime.getText().trim()));

        //第二个
        evtItem.setUseRealTimeValue(rbUseRealTimeValue.isSelected());

        //第三个
        evtItem.setEvtOperateList(vecOperation);

        // The time text is parsed even in real-time mode; empty or non-numeric text, or a value
        // outside the short range, makes Short.parseShort throw NumberFormatException before any
        // setter runs, so true is returned only after all three setters have run.
        return true;
    }

    /**
     * 检测数据冲突,目前不允许两个事件比较符相同,或者存在一个大于符号,一个小于符号
     */
    private boolean checkDataConflict(TorriTecResOperation operation, int excludeRow)
    {
        // The value -1 marks "no such condition found"; compare type 1 means less than, 2 greater
        // than, and 0 equal.
        int moreValue = -1;
        // moreValue and lessValue take the count of the last matching row in list order, not a
        // maximum or minimum, while the equal bounds track the real minimum and maximum.
        int lessValue = -1;
        int equalMinValue = -1;
        int equalMaxValue = -1;
        boolean isConflict = false;
        // times is the continuous count of the candidate; each rule below compares it with the
        // counts gathered from the other rows.
        byte compareType = operation.getCompareType();
        int times = operation.getContinueTimes();
        for (int index = 0; index < listModel.getSize(); index++)
        {
            TorriTecResOperation obj = (TorriTecResOperation)listModel.getElementAt(index);
            // When modifying, excludeRow is the edited row so it is not compared with its own
            // replacement; -1 compares against every row.
            if (index != excludeRow) //跳过该行的数据,用于修改数据时;该行数据不能用于比较
            {
                //获取指定数据行的连续次数
                int objTimes = obj.getContinueTimes();

                //找到小于的值
                if (obj.getCompareType() == 1)
                {
                    lessValue = obj.getContinueTimes();
                }//找到大于的值
                else if (obj.getCompareType() == 2)
                {
                    moreValue = obj.getContinueTimes();
                }//找到等于的情况下,最大的次数
                else
                {
                    // Any row whose compare type is neither 1 nor 2 is counted here as an equal
                    // condition.
                    if (objTimes > equalMaxValue)
                    {
                        equalMaxValue = objTimes;
                    }
                    //找到等于的情况下,最小的次数
                    if ((equalMinValue == -1) || (objTimes < equalMinValue))
                    {
                        equalMinValue = objTimes;
                    }
                }

                //两个对象完全相同
                if (obj.equals(operation))
                {
                    // An exact duplicate returns at once with its own message, so later rows are
                    // not scanned and the conflict message below is not shown.
                    RmComponentFactory.showMessageDialog(this, TalveRio.msgbox_event_repeat.tag_s,
                                                TalveRio.msgbox_error.tag_s, 
                                                JOptionPane.DEFAULT_OPTION, 
                                                JOptionPane.ERROR_MESSAGE, 
                                                null);
                    return true;
                }
            }
        }

        //小于的情况:已存在小于条件,或存在等于条件且其最小次数小于当前次数时冲突
        if (compareType == 1)
        {
            // For example an existing "less than 3" makes a new "less than 5" conflict.
            if ((lessValue != -1) ||
                ((equalMinValue != -1) && (equalMinValue < times)))
            {
                isConflict = true;
            }
        }
        //大于的情况:已存在大于条件,或存在等于条件且其最大次数大于当前次数时冲突
        else if (compareType == 2)
        {
            // For example, with "equal 7" present a new "greater than 5" conflicts because 7 > 5,
            // while "greater than 8" does not.
            if ((moreValue != -1) ||
                ((equalMaxValue != -1) && (equalMaxValue > times)))
            {
                isConflict = true;
            }
        }
        //等于的情况
        else if (compareType == 0)
        {
            // For example with "greater than 4" present, "equal 6" conflicts, while "equal 2" does
            // not.
            if (((moreValue != -1) && (times > moreValue)) ||
                ((lessValue != -1) && (times < lessValue)) ||
                (times == equalMaxValue) ||
                (times == equalMinValue))
            {
                // Likewise "less than 3" present makes "equal 2" conflict because 2 < 3, and an
                // equal count that matches the existing minimum or maximum equal count conflicts
                // too.
                isConflict = true;
            }
        }

        // A compare type other than 0, 1 or 2 matches no branch above, so only the exact-duplicate
        // check can reject it.
        if (isConflict)
        {
            RmComponentFactory.showMessageDialog(this, TalveRio.msgbox_event_conflict.tag_s,
                                        TalveRio.msgbox_error.tag_s, 
                                        JOptionPane.DEFAULT_OPTION, 
                                        JOptionPane.ERROR_MESSAGE, 
                                        null);
        }
        // True means the caller must not store the operation; the error dialog has already been
        // shown.
        return isConflict;
    }

    /**
     * 添加操作按钮点击后,事件处理
     */
    private void btnAdd_actionPerformed()
    {
        // The dialog is owned by the window that contains this panel, and its result is read as
        // soon as setVisible returns.
        RmDlgAddEvt dlgAddEvt = new RmDlgAddEvt(SwingUtilities.getWindowAncestor(this));
        // Null is passed as the starting operation, where Modify passes the selected row's
        // operation.
        dlgAddEvt.initEvtOperateion(null, haNames, configPnlType);
        dlgAddEvt.setVisible(true);
        // isCancel false means the user accepted the dialog, so an operation is available to read.
        if (dlgAddEvt.isCancel() == false)
        {
            //添加到列表中
            TorriTecResOperation operation = dlgAddEvt.getEvtOperation();
            // A conflicting operation is dropped after the error dialog; nothing is added.
            if (this.checkDataConflict(operation, -1) == false)
            {
                listModel.addElement(operation);
            }
        }
        // Button states are refreshed whether or not an operation was added.
        this.list_valueChanged();
    }

    /**
     * 移除操作按钮点击后,事件处理
     */
    private void btnRemove_actionPerformed()
    {
        // This relies on Remove being enabled only while a row is selected, which
        // list_valueChanged enforces.
        int selectRow = evtList.getSelectedIndex();
        listModel.removeElementAt(selectRow);
        // After removing the last row the selection moves up one row so it stays within the list.
        if (selectRow == listModel.getSize())
        {//选中最后一行
            // For example, with three rows, removing index 2 leaves size 2, so index 1 is
            // selected; removing the only row leaves -1.
            selectRow--;
        }

        //重新设置选中
        evtList.getSelectionModel().setSelectionInterval(selectRow, selectRow);

        // Refreshes Modify and Remove for the new selection, which may be empty.
        this.list_valueChanged();
    }

    /**
     * 修改操作按钮点击后,事件处理
     */
    private void btnModify_actionPerformed()
    {
        // Reached from the Modify button and from a double-click, both of which need a selected
        // row.
        int selectRow = evtList.getSelectedIndex();

        //当前选中的故障操作
        TorriTecResOperation selectOperation = (TorriTecResOperation)evtList.getSelectedValue();

        RmDlgAddEvt dlgAddEvt = new RmDlgAddEvt(SwingUtilities.getWindowAncestor(this));
        dlgAddEvt.initEvtOperateion(selectOperation, haNames, configPnlType);
        dlgAddEvt.setVisible(true);
        if (dlgAddEvt.isCancel() == false)
        {
            //替换元素
            TorriTecResOperation operation = dlgAddEvt.getEvtOperation();
            // The edited row is excluded from the check so an unchanged value does not clash with
            // itself.
            if (this.checkDataConflict(operation, selectRow) == false)
            {
                // The replacement keeps the row's position in the list.
                listModel.setElementAt(operation, selectRow);
            }
        }
        // Button states are refreshed whether the dialog was accepted, rejected or cancelled.
        this.list_valueChanged();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 按钮监听
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Sources are compared by identity with the three button fields; any other source is
        // ignored.
        Object source = e.getSource();

        if (source == btnAdd)
        {
            btnAdd_actionPerformed();
        }
        else if (source == btnRemove)
        {
            btnRemove_actionPerformed();
        }
        else if (source == btnModify)
        {
            btnModify_actionPerformed();
        }
    }

    /**
     * 单选按钮状态改变
     */
    private void rbUseRealTimeValue_itemStateChanged(ItemEvent e)
    {
        // Real-time mode disables the averaging time field; average mode enables it.
        boolean b = rbUseRealTimeValue.isSelected();
        // Called with null from putComponent, so it must not use its event argument.
        tfAverageTime.setEnabled(!b);
    }

    /**
     * Mirror of the real-time handler, driven by the average radio's own selection state.
     */
    private void rbAvgValue_rbUseRealTimeValue_itemStateChanged(ItemEvent e)
    {
        boolean b = rbAvgValue.isSelected();
        // Average selected enables the time field; deselected disables it.
        tfAverageTime.setEnabled(b);
    }

    /**
     * 单选按钮监听
     */
    @Override
    public void itemStateChanged(ItemEvent e)
    {
        // Both radios report here; the source picks the handler, and both handlers reach the same
        // enabled state for the time field.
        Object source = e.getSource();

        if (source == rbUseRealTimeValue)
        {
            rbUseRealTimeValue_itemStateChanged(e);
        }
        else if (source == rbAvgValue)
        {
            rbAvgValue_rbUseRealTimeValue_itemStateChanged(e);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////

    private void list_valueChanged()
    {
        // Called directly after every list change and from valueChanged on selection events, so
        // button states follow the current selection.
        int selectRow = evtList.getSelectedIndex();
        // Modify and Remove work on the selected row, so they are enabled only while a row is
        // selected.
        btnModify.setEnabled(selectRow != -1);
        btnRemove.setEnabled(selectRow != -1);
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        // Selection events from the list route to the shared button-state refresh.
        this.list_valueChanged();
    }

    //////////////////////////////////////////////////////////////////////////////////////

    /**
     * 鼠标监听(双击事件)
     */
    private class MyMouserListener extends MouseAdapter
    {
        /**
         * The first click of a double-click selects the row, so a double-click on a row opens the
         * modify dialog for it, and clicks with no selected row do nothing.
         */
        @Override
        public void mouseClicked(MouseEvent e)
        {
            //没有选中行时不修改
            if (e.getClickCount() == 2 && evtList.getSelectedIndex() != -1)
            {
                btnModify_actionPerformed();
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
}
