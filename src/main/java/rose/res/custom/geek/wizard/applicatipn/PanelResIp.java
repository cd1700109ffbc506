/*
 * Swing panel that edits a ModelResIp. setData copies a model into the controls, buildData writes
 * the controls back, isDataValid checks the isolation IP list, and resetData restores defaults.
 * The constructor lays out the controls, then sets texts, styles and input limits, attaches one
 * shared ItemListener to the three checkboxes, and disables the max-lost and timeout fields and
 * the stop-application box. From then on, checkbox events keep that enablement in step: the stop
 * box follows the arbitration box, and the two numeric fields follow arbitration-or-probe. The
 * at-least-OK spinner row shows only for a host passing isCommunicationGreaterV0x22, and buildData
 * reads the spinner only then.
 */
package rose.res.custom.geek.wizard.applicatipn;

import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import rose.base.ResHost;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;
import rose.res.util.ResTools;

/**
 * IP 资源三方仲裁设置的 GUI 面板
 */
public class PanelResIp extends JPanel
{
    private static final long   serialVersionUID    = 1L;

    /** 隔离 IP 列表的描述 Label */
    private RLabel              lbDesc              = new RLabel();
    /** 隔离 IP 列表的 IP 输入框 */
    private RTextField2         tfIpList            = new RTextField2();
    /** 隔离 IP 列表的探测最大丢包次数 */
    private JLabel              lbMaxLost           = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    /** 隔离 IP 列表的探测 ICMP 超时时间 */
    private JLabel              lbTimeout           = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    /** 隔离 IP 列表的探测最大丢包次数 */
    private RTextField2         rtfMaxLost          = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
    /** 隔离 IP 列表的探测 ICMP 超时时间 */
    private RTextField2         rtfTimeout          = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
    /** 隔离 IP 列表 - 启用三方仲裁策略 */
    private JCheckBox           cbStartArbitral     = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
    /** 隔离 IP 列表 - 将应用资源设为失败状态 */
    private JCheckBox           cbStopApplication   = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
    /** 隔离 IP 列表 - ICMP 探测出错 */
    private JCheckBox           cbStartProbe        = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
    /** 是否是在向导中使用 */
    private boolean             isForWizard         = true;

    /** 探测 IP 中至少需要探测成功数量的面板 */
    private JPanel  pnlThirdAtLeastOKCnt = (JPanel) ResComponentFactory.getComponent(JPanel.class);
         /**
          * The before-label, spinner and after-label live inside pnlThirdAtLeastOKCnt so the whole
          * row is shown or hidden with one call.
          */
         private JLabel  lbThridAtLeastOkCntBefore = (JLabel) ResComponentFactory.getComponent(JLabel.class);
            private RSpinner spThridAtLeastOkCnt = (RSpinner) ResComponentFactory.getUserDefineComponent(12294);
         private JLabel  lbThridAtLeastOkCntAfter  = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    
     /** 
     * IP 资源的高级选项 Panel 
     * @param isForWizard  <tt>true</tt>，表示是资源向导中使用，否则是在配置页面中使用 
     */
    public PanelResIp(boolean isForWizard)
    {
        this.isForWizard = isForWizard;
        setLayout(new GridBagLayout());
        setBorder(new TitledBorder(ResLanguageTools.getResource("TB_ISOLATION_IP_LIST")));
        
        // Controls are added first, then configured; updateComponents attaches the checkbox
        // listener before customizeStartStrategy sets the starting disabled state.
        installComponents();
        updateComponents();
        
        rtfMaxLost.setMaxInputLength(5);
        rtfTimeout.setMaxInputLength(5);
    }
    
    /** 加入相关的 GUI 控件 */
    private void installComponents()
    {
        // gridwidth 0 is GridBagConstraints.REMAINDER, so the description fills its own row, and
        // the horizontal fill gives the wrapping RLabel a width to wrap at.
        add(lbDesc, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
                0, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(5, 5, 0, 5), 0, 0));
        // Second row: the IP field, whose weightx 1.0 takes spare width, then the max-lost and
        // timeout label/field pairs, with rtfTimeout's REMAINDER width closing the row.
        add(tfIpList, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
                1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(2, 5, 0, 0), 0, 0));
        
        add(lbMaxLost, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
                1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(2, 17, 2, 0), 0, 0));
        add(rtfMaxLost, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
                1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(2, 5, 2, 0), 0, 0));
        add(lbTimeout, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
                1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(2, 10, 2, 0), 0, 0));
        add(rtfTimeout, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
                0, 1, 0.1, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(2, 5, 2, 2), 0, 0));
        
        pnlThirdAtLeastOKCnt.setLayout(new GridBagLayout());
        // The spinner gets minimum 1, maximum 127 and value 1; that 1 is what buildData stores if
        // the row is visible and the user never changes it.
        spThridAtLeastOkCnt.setMinimumNum(1);
        spThridAtLeastOkCnt.setMaximumNum(127);
        spThridAtLeastOkCnt.setValue(1);
        spThridAtLeastOkCnt.setPreferredSize(new Dimension(70, 22));
        pnlThirdAtLeastOKCnt.add(lbThridAtLeastOkCntBefore,
                new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
                        1, 1, 0.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets( 2, 0, 2, 0 ), 0, 0));
        pnlThirdAtLeastOKCnt.add(spThridAtLeastOkCnt,
                new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
                        1, 1, 0.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets( 2, 10, 2, 0 ), 0, 0));
        pnlThirdAtLeastOKCnt.add(lbThridAtLeastOkCntAfter,
                new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
                        0, 1, 1.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                        new Insets( 2, 5, 0, 2 ), 0, 0));
        add(pnlThirdAtLeastOKCnt,
                new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
                        0, 1, 0.1, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(2, 5, 2, 2), 0, 0));

        // Each checkbox takes a full row; the stop-application box gets a 20-pixel left inset,
        // placing it under the arbitration box that enables it.
        add(cbStartArbitral, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
                0, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(2, 5, 0, 2), 0, 0));
        add(cbStopApplication, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
                0, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(2, 20, 0, 2), 0, 0));
        // REMAINDER width and height plus weighty 1.0 let this last box take all spare vertical
        // space, and NORTHWEST anchoring keeps the rows packed at the top.
        add(cbStartProbe, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
                0, 0, 0.0, 1.0, 
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                new Insets(2, 5, 0, 0), 0, 0));
    }
    
    /** 更改或添加 GUI 控件的属性 */
    private void updateComponents()
    {
        // customizeStartStrategy only calls setEnabled, which fires no ItemEvent, so the starting
        // disabled state is set directly rather than through the listener.
        setTextForComponents();
        setStyleForTextFields();
        setRangeForTextFields();
        addListenerForCheckBoxs();
        customizeStartStrategy();
    }
    
    /** 设置各个控件的文本信息 */
    private void setTextForComponents()
    {
        lbDesc.setText(ResLanguageTools.getResource("LB_ISOLATION_IP_LIST_DESCRIPTION"));
        lbMaxLost.setText(ResLanguageTools.getResource("LB_PROBE_IP_MAX_LOST"));
        lbTimeout.setText(ResLanguageTools.getResource("LB_PROBE_IP_TIMEOUT"));
        cbStartArbitral.setText(ResLanguageTools.getResource("CB_THIRD_IP_ARBITRAL"));
        cbStopApplication.setText(ResLanguageTools.getResource("CB_THIRD_IP_ACT_STOP"));
        cbStartProbe.setText(ResLanguageTools.getResource("CB_THIRD_IP_PROBO"));

        lbThridAtLeastOkCntBefore.setText(ResLanguageTools.getResource("LB_THRID_AT_LEAST_OK_CNT_BEFORE"));
        lbThridAtLeastOkCntAfter.setText(ResLanguageTools.getResource("LB_THRID_AT_LEAST_OK_CNT_AFTER"));
    }
    
    /** 设置 textfield 的一些风格，包括输入提示等 */
    private void setStyleForTextFields()
    {
        tfIpList.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        tfIpList.addShowSpecialString("", ResLanguageTools.getResource("TEXT_TIP_DNS_REDIRECTION_INPUT"));
        
        // The IP field is fixed at 150x22 as preferred and maximum size; the numeric fields get
        // 40x22 as preferred and minimum, so GridBagLayout does not squeeze them below that width.
        Dimension d = new Dimension(150, 22);
        tfIpList.setPreferredSize(d);
        tfIpList.setMaximumSize(d);
        
        Dimension size = new Dimension(40, 22);
        rtfMaxLost.setPreferredSize(size);
        rtfMaxLost.setMinimumSize(size);
        rtfTimeout.setPreferredSize(size);
        rtfTimeout.setMinimumSize(size);
    }
    
    /** 设置 GUI 控件的输入范围检测，包括数字、ASCII 编码格式等等 */
    private void setRangeForTextFields()
    {
        // Both numeric fields take digit input; setInputRange receives 0, 20, 3 for max lost and
        // 0, 10, 1 for timeout, and the last values equal the texts resetThirdIp restores.
        rtfMaxLost.setDigtalInput();
        rtfMaxLost.setInputRange(0, 20, 3);
        rtfTimeout.setDigtalInput();
        rtfTimeout.setInputRange(0, 10, 1);
    }
    
    /** 给三个复选框添加事件处理 */
    private void addListenerForCheckBoxs()
    {
        // One listener instance serves all three boxes; handCheckBoxSelectEvent tells them apart
        // by event source.
        ItemListenerEx itemListener = new ItemListenerEx();
        cbStartArbitral.addItemListener(itemListener);
        cbStopApplication.addItemListener(itemListener);
        cbStartProbe.addItemListener(itemListener);
    }
    
    /** 自定义启用高级选项策略，默认禁用最大丢包次数、超时时间的输入以及停止应用复选框 */
    private void customizeStartStrategy()
    {
        setMaxLostAndTimeoutEnable(false);
        cbStopApplication.setEnabled(false);
    }
    
    /**
     * Copies every model field into the controls. setSelected fires an ItemEvent when a box
     * changes state, so the listener re-derives enablement. For example, a model with
     * enableArbPolicy true enables the stop box and both numeric fields. resHost may be null.
     */
    public void setData(ResHost resHost, ModelResIp resIp)
    {
        tfIpList.setText(resIp.getThirdIpStrList());
        
        rtfMaxLost.setText(resIp.getMaxLost() + "");
        rtfTimeout.setText(resIp.getTimeOut() + "");
        
        cbStartArbitral.setSelected(resIp.isEnableArbPolicy());
        cbStopApplication.setSelected(resIp.isEnableArbFailedStop());
        cbStartProbe.setSelected(resIp.isEnableArbFailedError());
        
        // 设置至少 dest 个 IP 通才判定为合法
        pnlThirdAtLeastOKCnt.setVisible( false );
        // The row was hidden just above, so with no host, or a host failing
        // isCommunicationGreaterV0x22, it stays hidden and buildData leaves the model's count
        // alone.
        if ( null == resHost )
        {
            return;
        }
        if ( resHost.isCommunicationGreaterV0x22() )
        {
            pnlThirdAtLeastOKCnt.setVisible( true );
            spThridAtLeastOkCnt.setValue( resIp.getThirdAtLeastOKCnt() );
        }
        
    }
    
    /**
     * The IP text is stored trimmed. The two numeric texts go through Integer.valueOf, which
     * throws NumberFormatException on empty or non-numeric text after the IP list is already
     * written. thirdAtLeastOKCnt is written only while the spinner row is visible, otherwise the
     * model keeps its earlier value.
     */
    public void buildData(ModelResIp resIp)
    {
        resIp.setThirdIpString(tfIpList.getText().trim());
        resIp.setThirdMaxLost(Integer.valueOf(rtfMaxLost.getText()));
        resIp.setThirdTimeout(Integer.valueOf(rtfTimeout.getText()));
        if ( pnlThirdAtLeastOKCnt.isVisible() )
        {
            resIp.setThirdAtLeastOKCnt( (Integer) spThridAtLeastOkCnt.getValue() );
        }
        
        // The three flags follow the checkboxes. An unchecked box clears the model's value.
        resIp.setEnableArbPolicy(cbStartArbitral.isSelected());
        
        resIp.setEnableArbFailedStop(cbStopApplication.isSelected());
        
        resIp.setEnableArbFailedError(cbStartProbe.isSelected());
    }
    
    /** 设置隔离 IP 列表的 Panel 中 CheckBox : 集体连接不到仲裁 IP 是否提示 Error 的面板可见性 */
    public void setStartProbeVisible(boolean isVisibled)
    {
        // Only hides the box; its selection stays, and buildData still copies it into
        // enableArbFailedError.
        cbStartProbe.setVisible(isVisibled);
    }
    
    
    /** 判断页面数据是否合法 */
    public boolean isDataValid(boolean showTipBox)
    {
        // Only the isolation IP list is checked; the numeric fields and the spinner are not.
        return isThirdIpValid(showTipBox);
    }
    
    private boolean isThirdIpValid(boolean showTipBox)
    {
        if ((!cbStartArbitral.isSelected() && !cbStartProbe.isSelected()) 
                || !ResString.isNull(tfIpList.getText().trim()))
        {
            // ping 探测 IP 合法性检测
            String[] ipArray = tfIpList.getText().trim().split(";");
            // split drops trailing empty strings, so "a;b;" gives two entries, while the empty
            // middle entry of "a;;b" is kept and goes through the isNull check below. Five entries
            // such as "a;b;c;d;e" exceed the limit of four named in the message.
            if (ipArray.length > 4)
            {
                if (showTipBox)
                {
                    ResComponentFactory.showErrorDialog(
                            ResString.convertFormatString(ResLanguageTools.getResource("MSGBOX_ISOLATION_IP_COUNT_OVERFLOW"), new String[] { "4" }));
                }
                return false;
            }
            for (String ipStr : ipArray)
            {
                if (!ResString.isNull(ipStr))
                {
                    if (!ResTools.isValidIpString(ipStr))
                    {
                        if (showTipBox)
                        {
                            ResComponentFactory.showMessageDialog(
                                    "[" + ipStr + "] " + ResLanguage.msgbox_iP_address_invalid,
                                    ResLanguage.msgbox_title_error.toString(), 
                                    JOptionPane.ERROR_MESSAGE);
                            tfIpList.requestFocus();
                        }
                        return false;
                    }
                }
            }
            return true;
        }
        else
        {
            // Reached when a box that needs IPs is checked and the trimmed text is flagged by
            // ResString.isNull; focus moves to the IP field even when no dialog is shown.
            if (showTipBox)
            {
                ResComponentFactory.showMessageDialog(
                        ResLanguage.msgbox_iP_address_invalid.toString(), 
                        ResLanguage.msgbox_title_error.toString(), 
                        JOptionPane.ERROR_MESSAGE);
            }
            tfIpList.requestFocus();
            return false;
        }
    }
    
    public void resetData()
    {
        resetThirdIp();
    }
    
    /**
     * Walks the component tree breadth-first from this panel: components that are JPanels are
     * queued and searched, and every other component gets setEnabled(enabled). Nested panels such
     * as pnlThirdAtLeastOKCnt get no setEnabled call themselves; only their contents do.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        
        LinkedList<JPanel> list = new LinkedList<JPanel>();
        list.add(this);
        while (!list.isEmpty())
        {
            JPanel panel = list.remove();
            for (int index = panel.getComponentCount() - 1; index >= 0; index--)
            {
                Component comp = panel.getComponent(index);
                if (comp instanceof JPanel)
                {
                    if (comp != null)
                        list.add((JPanel) comp);
                }
                else
                {
                    comp.setEnabled(enabled);
                }
            }
        }
    }
    
    /**
     * setSelected(false) fires an ItemEvent only for a box that was checked, so
     * customizeStartStrategy is called afterwards to force the disabled state in every case. Texts
     * return to an empty IP list, max lost 3 and timeout 1; the spinner value is left unchanged.
     */
    private void resetThirdIp()
    {
        cbStartArbitral.setSelected(false);
        cbStopApplication.setSelected(false);
        cbStartProbe.setSelected(false);
        customizeStartStrategy();
        
        tfIpList.setText("");
        rtfMaxLost.setText("3");
        rtfTimeout.setText("1");
    }
    
    /** 处理复选框的选中事件 */
    private void handCheckBoxSelectEvent(ItemEvent e)
    {
        // isSelected is the new state of the box that fired. The numeric fields stay enabled while
        // either arbitration or probe-error is checked, so unchecking arbitration with probe-error
        // still checked keeps them enabled but disables the stop box.
        boolean isSelected = ItemEvent.SELECTED == e.getStateChange();
        Object source = e.getSource();

        if (source == cbStartArbitral)
        {
            cbStopApplication.setEnabled(isSelected);
            setMaxLostAndTimeoutEnable(isSelected || cbStartProbe.isSelected());
        }
        else if (source == cbStopApplication)
        {
            
        }
        else
        {
            // Only cbStartProbe reaches here, since the listener is registered on just the three
            // boxes; stop-application changes alter nothing else.
            setMaxLostAndTimeoutEnable(isSelected || cbStartArbitral.isSelected());
        }
    }
    
    /** 
     * 设置最大丢包次数和超时的可用状态，该状态取决于相关项<br>
     *<li>{@link #cbStartProbe}<br>
     *<li>{@link #cbStartArbitral}
     */
    private void setMaxLostAndTimeoutEnable(boolean enabled)
    {
        rtfMaxLost.setEnabled(enabled);
        rtfTimeout.setEnabled(enabled);
    }
    
    /** 复选框的事件处理类 */
    private class ItemListenerEx implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            Object source = e.getSource();
            if (source instanceof JCheckBox)
            {
                handCheckBoxSelectEvent(e);
            }
        }
    }
}
