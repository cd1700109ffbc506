/*
 * Builds a settings panel for CPU monitoring of a resource. It combines a monitoring-config panel
 * obtained from the external operate interface with a critical-time checkbox, a minutes spinner
 * and a log/error radio pair. The constructor lays out the components and then applies localized
 * text. Callers then call initialize to set host, group, edit mode and resource type, and
 * initializeFromStruct to load values from a resource. saveResToStruct, validateResource and
 * commitMonitorData write the values back. When no config panel is available, a notice label takes
 * its place and validation and commit succeed without doing anything.
 */
package rose.res.panel;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RSpinner;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResConfigPanel;
import rose.base.ResHost;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResNtServiceData;
import rose.res.struct.StructResProcessData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.util.ResComponentFactory;

/**
 * Reads and writes the CPU dead time and the zombie-only-log flag in the private data of either
 * resource type, choosing the struct class to cast to by mResType.
 */
public class ResPanelMonCPUMemory extends JPanel
{
    private static final long serialVersionUID = 1L;
    /**
     * 目前资源类型（5: NT服务, 6: 进程），默认为5
     */
    private int mResType = 5;

    /**
     * Both titled borders are kept as fields so installMutiLauguage can replace their English
     * titles and setAllEnabled can recolour them.
     */
    private TitledBorder tbProcessUseMon = new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white, new Color(148, 145,
                    140)), "Process monitoring");
    private TitledBorder tbProcessDeepinMon = new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white, new Color(148, 145,
                    140)), "Depth of process monitoring");
    /**
     * Config panel supplied by mExtOperate in initComponent; when it or its component is null,
     * isMonCanUse is cleared and every method that would call it skips the call.
     */
    private InterfaceResConfigPanel pMonResmConfig;
    private JPanel pnlProcessUseMon = (JPanel) ResComponentFactory
            .getComponent(JPanel.class);
    private JPanel pnlProcessDeepinMon = (JPanel) ResComponentFactory
            .getComponent(JPanel.class);
    private JTextArea taMonDeclare = (JTextArea) ResComponentFactory
            .getComponent(JTextArea.class);
    private JTextArea taAttentionDeclare = (JTextArea) ResComponentFactory
            .getComponent(JTextArea.class);
    private JLabel lbSpecialAttention = (JLabel) ResComponentFactory
            .getComponent(JLabel.class);
    private JLabel lbSecond = (JLabel) ResComponentFactory
            .getComponent(JLabel.class);

    //资源监控不可用时的默认信息
    private JLabel lbCannotUseMon = (JLabel) ResComponentFactory
            .getComponent(JLabel.class);

    private JCheckBox cbUseCriticalTime = (JCheckBox) ResComponentFactory
            .getComponent(JCheckBox.class);
    /**
     * Holds the critical time; initComponent limits it to 1..120, so the byte cast in
     * saveResToStruct stays within the signed byte maximum of 127.
     */
    private RSpinner spCriticalTime = (RSpinner) ResComponentFactory
            .getUserDefineComponent(12294);
    private ButtonGroup bgLog = new ButtonGroup();
    /**
     * Selecting rbNormal stores the zombie flag as 1 (only log) and selecting rbError stores 0;
     * bgLog makes the two exclusive.
     */
    private JRadioButton rbNormal = (JRadioButton) ResComponentFactory
            .getComponent(JRadioButton.class);
    private JRadioButton rbError = (JRadioButton) ResComponentFactory
            .getComponent(JRadioButton.class);
    private JDialog ownerDlg;

    StructResNtServiceData ntResData;
    StructResProcessData procResData;
    private String resName = null;
    private String resGroupName = null;
    private StructRsbGUID mResGroupId = null;
    private ResHost mResHost = null;
    /**
     * Critical time read from the resource; 0 means the check is off and leaves the controls at
     * their defaults.
     */
    private byte deadTime = 0;
    /**
     * A value of 1 selects rbNormal and 0 selects rbError; any other value leaves the current
     * selection.
     */
    private byte zombieOnlyLog = 1;

    private boolean isModify = false;//为修改节点监控而用
    
    //是否能使用监控配置面板
    private boolean isMonCanUse = true;
    
    //是否资源监控面板初始化成功
    private boolean isMonInitSucc = true;
    
    //对外接口
    private InterfaceExtOperate mExtOperate;

    public ResPanelMonCPUMemory(RDialog dialog, InterfaceExtOperate extOperate)
    {
        ownerDlg = dialog;
        mExtOperate = extOperate;
        putComponents();
    }

    /**
     * Localized texts are installed only after jbInit has created and placed the components, so
     * they replace the English defaults set in initComponent; an exception from jbInit is printed
     * and the language step still runs.
     */
    private void putComponents()
    {
        // 初始化界面
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        installMutiLauguage();
    }

    /**
     * Fills the config box either with the external panel stretched over the whole cell or, as a
     * fallback, with the notice label placed between two filler panels.
     */
    private void initComponent()
    {
        pMonResmConfig = mExtOperate.getResMonConfig();
        pnlProcessUseMon.setLayout(new GridBagLayout());
        if(pMonResmConfig != null && pMonResmConfig.getPanel() != null){      
            pnlProcessUseMon.add(pMonResmConfig.getPanel(), new GridBagConstraints(
                    0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        }
        else{
            //不可用监控面板
            isMonCanUse = false;
            lbCannotUseMon.setText("资源监控不可用");
            pnlProcessUseMon.add(new JPanel(), new GridBagConstraints(
                    0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            pnlProcessUseMon.add(lbCannotUseMon, new GridBagConstraints(
                    1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            pnlProcessUseMon.add(new JPanel(), new GridBagConstraints(
                    2, 0, 1, 1,  0.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        }
        pnlProcessUseMon.setBorder(tbProcessUseMon);
        pnlProcessDeepinMon.setLayout(new GridBagLayout());
        pnlProcessDeepinMon.setBorder(tbProcessDeepinMon);
        cbUseCriticalTime.setText("Process of suspended animation at Critical time");
        lbSecond.setText("Minute");
        taMonDeclare.setText("Failed to allocate CPU time the process exceeds the specified time, the resource is considered an error.");
        taMonDeclare.setBackground(getBackground());
        taMonDeclare.setFont(new Font("Dialog", Font.PLAIN, 12));
        taMonDeclare.setEditable(false);
        taMonDeclare.setLineWrap(true);
        taMonDeclare.setBackground((new JLabel()).getBackground());
        lbSpecialAttention.setText("Special remarks:");
        lbSpecialAttention.setFont(new Font("Dialog", Font.PLAIN, 12));
        taAttentionDeclare
        .setText("When a process that all threads are blocked in the system I/o, will not increase the process CPU time.");
        taAttentionDeclare.setBackground(getBackground());
        taAttentionDeclare.setFont(new Font("Dialog", Font.PLAIN, 12));
        taAttentionDeclare.setEditable(false);
        taAttentionDeclare.setLineWrap(true);
        taAttentionDeclare.setBackground((new JLabel()).getBackground());
        spCriticalTime.setMaximumNum(120);
        spCriticalTime.setMinimumNum(1);
        spCriticalTime.setValue(10);
        // Spinner and radios start disabled because the checkbox starts unchecked; the item
        // listener and initializeFromStruct enable them.
        spCriticalTime.setEnabled(false);
        bgLog.add(rbNormal);
        bgLog.add(rbError);
        rbNormal.setEnabled(false);
        rbError.setEnabled(false);
        rbNormal.setSelected(true);
    }

    /**
     * Calls initComponent first so that pMonResmConfig and isMonCanUse are set before the panels
     * are assembled. The deep-monitoring box gets three rows: explanatory text, the
     * checkbox/spinner/unit row, and the radio pair indented by 20 pixels. The config box gets
     * vertical weight 1 and the deep box 0, so extra height goes to the config box.
     */
    private void jbInit() throws Exception
    {
        initComponent();
        JPanel pnlDeclare = (JPanel) ResComponentFactory
                .getComponent(JPanel.class);
        pnlDeclare.setLayout(new GridBagLayout());
        pnlDeclare.add(taMonDeclare, new GridBagConstraints(0, 0, 2, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        pnlDeclare.add(lbSpecialAttention, new GridBagConstraints(0, 1, 2, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        pnlProcessDeepinMon.add(pnlDeclare, new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(4, 4, 0, 0), 0, 0));

        JPanel pnlProcess = (JPanel) ResComponentFactory
                .getComponent(JPanel.class);
        pnlProcess.setLayout(new GridBagLayout());
        pnlProcess.add(cbUseCriticalTime, new GridBagConstraints(0, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        pnlProcess.add(spCriticalTime, new GridBagConstraints(1, 0, 1, 1, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        pnlProcess.add(lbSecond, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 2, 0, 0), 0, 0));
        pnlProcess.add(new JPanel(), new GridBagConstraints(3, 0, 1, 1, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        pnlProcessDeepinMon.add(pnlProcess, new GridBagConstraints(0, 1, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(4, 4, 4, 0), 0, 0));

        JPanel pnlLog = (JPanel) ResComponentFactory.getComponent(JPanel.class);
        pnlLog.setLayout(new GridBagLayout());
        pnlLog.add(rbNormal, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        // A negative top inset pulls the second radio 5 pixels closer to the first.
        pnlLog.add(rbError, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(-5, 0, 0, 0), 0, 0));
        pnlProcessDeepinMon.add(pnlLog, new GridBagConstraints(0, 2, 1, 1, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(-5, 20, 0, 0), 0, 0));

        setLayout(new GridBagLayout());
        add(pnlProcessUseMon, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
                        4, 4, 0, 0), 0, 0));
        add(pnlProcessDeepinMon, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
                        4, 4, 0, 0), 0, 0));

        // 注册事件
        cbUseCriticalTime.addItemListener(new SysItemListener());

    }

    private void installMutiLauguage()
    {
        // Each row pairs a component or border with the resource key whose localized text it
        // receives.
        Object[][] list = { { tbProcessUseMon, "PANEL_CPU_MEM_MON_TB_USE_MONITOR" },
                { tbProcessDeepinMon, "PANEL_CPU_MEM_MON_TB_DEEP_MONITOR" },
                { lbSpecialAttention, "PANEL_CPU_MEM_MON_LB_SPECIAL_ATTENTION" },
                { taAttentionDeclare, "PANEL_CPU_MEM_MON_TA_ATTENTION_DECLARE" },
                { taMonDeclare, "PANEL_CPU_MEM_MON_TA_DECLARE" },
                { cbUseCriticalTime, "PANEL_CPU_MEM_MON_CB_CRITICAL_TIME" },
                { rbNormal, "PANEL_CPU_MEM_MON_RB_NORMAL" },
                { rbError, "PANEL_CPU_MEM_MON_RB_ERROR" }, { lbSecond, "LB_SECOND" },
                { lbCannotUseMon,"PANEL_CPU_MEM_MON_LB_CAN_NOT_USE_MON"}
        };
        ResLanguageTools.installMultiLanguage(list);
        // Replaces the localized label text with HTML that shows the special-remarks caption in
        // bold, followed by the attention text on the same label.
        lbSpecialAttention.setText("<html><body><strong>"
                + ResLanguageTools.getResource("PANEL_CPU_MEM_MON_LB_SPECIAL_ATTENTION")
                + "</strong>"
                + ResLanguageTools.getResource("PANEL_CPU_MEM_MON_TA_ATTENTION_DECLARE")
                + "</body></html>");
    }

    /**
     * 初始化界面
     * @param resHost 主机
     * @param groupId 组ID
     * @param isModify 是否修改节点监控
     * @param mResType 资源类型
     */
    public void initialize(ResHost resHost, StructRsbGUID groupId,
            boolean isModify, int mResType)
    {     
        // Must run before initializeFromStruct, which branches on mResType and isModify and passes
        // mResHost and mResGroupId on to the config panel.
        this.mResHost = resHost;
        this.mResGroupId = groupId;
        this.isModify = isModify;
        this.mResType = mResType;
        // The deep-monitoring box is shown only when the product supports it.
        pnlProcessDeepinMon.setVisible(ResProduct.isSupportResDeepinMon());
        // For a new resource the config panel is initialized now with an empty name; in edit mode
        // that call waits for initializeFromStruct, which knows the resource name.
        if(!isModify){//非修改节点监控
            if(isMonCanUse){//监控配置面板可用
                pMonResmConfig.initialize(mResHost, mResGroupId,"");
            }            
        }
    }

    /**
     * 显示资源
     * @param res 资源对象
     */
    public void initializeFromStruct(StructResBase res)
    {
        this.resName = res.getResourceName();
        // If mResType is neither 5 nor 6, deadTime and zombieOnlyLog keep their previous values,
        // which start as 0 and 1.
        if (mResType == 5)
        {
            ntResData = (StructResNtServiceData) res.getPrivateData();
            deadTime = ntResData.getCPUDeadTime();
            zombieOnlyLog = ntResData.getZombieOnlyLog();
        }
        else if (mResType == 6)
        {
            procResData = (StructResProcessData) res.getPrivateData();
            deadTime = procResData.getCPUDeadTime();
            zombieOnlyLog = procResData.getZombieOnlyLog();
        }
        resGroupName = mExtOperate.getResourceGroupName(mResHost, mResGroupId);
        if (isModify && isMonCanUse)
        {
            pMonResmConfig.initialize(mResHost, mResGroupId,resName);
        }
        // Example: deadTime 15 with zombieOnlyLog 0 checks the box, enables the spinner and
        // radios, sets the spinner to 15 and selects rbError. A deadTime of 0 leaves the box
        // unchecked and the spinner at 10.
        if (deadTime > 0)
        {
            cbUseCriticalTime.setSelected(true);
            spCriticalTime.setEnabled(true);
            spCriticalTime.setValue((int)deadTime);
            rbNormal.setEnabled(true);
            rbError.setEnabled(true);
            if (zombieOnlyLog == 1)
            {
                rbNormal.setSelected(true);
            }
            else if (zombieOnlyLog == 0)
            {
                rbError.setSelected(true);
            }
        }
    }

    /**
     * Keeps the spinner and both radios enabled exactly when the checkbox is checked;
     * SysItemListener calls it on every state change.
     */
    private void cbUseCriticalTime_itemChanged()
    {
        Boolean isSelect = cbUseCriticalTime.isSelected();
        spCriticalTime.setEnabled(isSelect);
        rbNormal.setEnabled(isSelect);
        rbError.setEnabled(isSelect);
    }

    /**
     * 保存资源到资源结构体
     * @param resource 资源结构体
     */
    public void saveResToStruct(StructResBase resource)
    {
        if (mResType == 5)
        {
            StructResNtServiceData ntData = (StructResNtServiceData) resource
                    .getPrivateData();
            if (cbUseCriticalTime.isSelected())
            {
                // The spinner value is read through toString and parsed, so a shown value of 30 is
                // stored as byte 30.
                ntData.setCPUDeadTime((byte) Integer.parseInt(
                        spCriticalTime.getValue().toString()));
                if (rbError.isSelected())
                {
                    ntData.setZombieOnlyLog((byte) 0);
                }
                else
                {
                    ntData.setZombieOnlyLog((byte) 1);
                }
            }
            else
            {
                // An unchecked box stores 0, which initializeFromStruct reads back as off; the
                // zombie flag is left as it was in the struct.
                ntData.setCPUDeadTime((byte) 0);
            }
        }
        else if (mResType == 6)
        {
            StructResProcessData procData = (StructResProcessData) resource
                    .getPrivateData();
            if (cbUseCriticalTime.isSelected())
            {
                procData.setCPUDeadTime((byte) Integer.parseInt(
                        spCriticalTime.getValue().toString()));
                if (rbError.isSelected())
                {
                    procData.setZombieOnlyLog((byte) 0);
                }
                else
                {
                    procData.setZombieOnlyLog((byte) 1);
                }
            }
            else
            {
                procData.setCPUDeadTime((byte) 0);
            }
        }
    }

    /**
     * 提交监控数据
     * @return 提交是否成功
     */
    public boolean commitMonitorData(){
        if(!isMonCanUse){//如果不可用，则直接返回true
            return true;
        }
        // Codes 0 and 1 from the config panel count as success and any other code makes the commit
        // fail. The name passed is the one set by initializeFromStruct or setResName.
        int ret = pMonResmConfig.commit(resName);          
        if(ret == 0 || ret == 1){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * 验证资源合法性
     * @return 验证是否通过
     */
    public boolean validateResource()
    {
        if (!isMonCanUse)//如果监控面板不可用，则直接返回true
        {
            return true;
        }
        return (pMonResmConfig.checkValidate());
    }

    /**
     * 设置控件是否可用
     * @param enabled 可用标志
     */
    public void setAllEnabled(boolean enabled)
    {
        // Border titles cannot be disabled, so their colour is switched between the two ResConst
        // colours instead.
        Color color = enabled ? ResConst.TB_ENABLE_COLOR
                : ResConst.TB_DISENABLE_COLOR;        
        //用户监控配置面板
        if(isMonCanUse){
            // The config panel is enabled only when the caller asks for it and isMonInitSucc
            // holds.
            pMonResmConfig.setAllEnabled(enabled && isMonInitSucc);
        }
        else{
            lbCannotUseMon.setEnabled(enabled);
        }
        cbUseCriticalTime.setEnabled(enabled);
        lbSpecialAttention.setEnabled(enabled);
        lbSecond.setEnabled(enabled);
        taMonDeclare.setEnabled(enabled);
        taAttentionDeclare.setEnabled(enabled);
        tbProcessDeepinMon.setTitleColor(color);
        tbProcessUseMon.setTitleColor(color);
        // Example: enabled true with the box unchecked enables the checkbox but keeps the spinner
        // and radios disabled, matching cbUseCriticalTime_itemChanged.
        spCriticalTime.setEnabled(cbUseCriticalTime.isSelected() && enabled);
        rbNormal.setEnabled(cbUseCriticalTime.isSelected() && enabled);
        rbError.setEnabled(cbUseCriticalTime.isSelected() && enabled);
    }

    /**
     * 反初始化相关配置面板
     */
    public void destroy(){
        // The config panel is uninitialized only when it exists and initialized successfully.
        if(isMonCanUse && isMonInitSucc){
            pMonResmConfig.unInitialize();//调用资源监控配置对象的反初始化函数
        }
    }
    
    /**
     * Changes the name that commitMonitorData passes to the config panel.
     */
    public void setResName(String rseName)
    {
        this.resName = rseName;
    }

    public void setResGroupId(StructRsbGUID resGroupId)
    {
        this.mResGroupId = resGroupId;
    }

    public void setResHost(ResHost resHost)
    {
        this.mResHost = resHost;
    }

    class SysItemListener implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            Object ob = e.getSource();
            // Only events from the critical-time checkbox are handled; events from other sources
            // are ignored.
            if (ob == cbUseCriticalTime)
            {
                cbUseCriticalTime_itemChanged();
            }

        }
    }
}
