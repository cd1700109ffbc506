/*
 * Builds the data-set step of a job wizard: a Swing panel that gathers a list of include/exclude
 * path rules and a set of sync option checkboxes, then hands them back through getters. A caller
 * first runs initData, which clears the rule vector and presets checkbox defaults from build-wide
 * flags; rules then arrive through initDataset, setDefaultRules or initConnection, or from user
 * actions in a rule dialog, a default-dataset dialog or a tagged rule text file. Every path that
 * changes dsRuleVec ends in installDataRule, which rebuilds the table from that vector. The
 * bind-data checkbox enables or disables every other option control, and checkDataValid checks the
 * rule layout before the wizard reads results. When N-to-N rule mapping is on, a second standby
 * rule list is built from clones that carry rule ids.
 */
package wizard.config.ex;

import Interface.InterfaceKeyEvent;

import custom.dahua.wizard.DefaultDataSet2Dahua;

import dialog.Dlg;
import dialog.DlgDefaultAppTypeMapDataSet;
import dialog.DlgDefineDsRule;
import dialog.DlgLoadFile;
import dialog.DlgRuleMapN2N;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import network.SocketSerializable;

import node.NodeRuleAttr;

import panel.PanelUseSmartSynSkill;

import renderer.RendererAttributesCell;
import renderer.RendererTableNotSelectBorder;

import server.IOServer;
import server.PrServerCmdResult;

import struct.StructNewConnection;
import struct.struct_dataset_or_rules_count;
import struct.struct_dataset_rule;
import struct.struct_intelligent_sync_tech;

import sys.RoseConst;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseOemTools;
import util.RoseTools;

/**
 * The panel is its own listener. It handles action events from the buttons and the lock checkbox,
 * item events from the bind-data checkbox, and forwarded key events for the modify button.
 */
public class PanelJobData extends JPanel implements ActionListener, ItemListener, InterfaceKeyEvent
{
	private static final long serialVersionUID = 1L;

	/**
	 * These markers must appear on a line by themselves in a loaded rule file. Matching uses
	 * equals, so it is exact and case-sensitive, and the text is not trimmed.
	 */
	private static final String INCLUDE_BEGIN = "[include]";
    private static final String INCLUDE_EBD = "[/include]";
    private static final String EXCLUDE_BEGIN = "[exclude]";
    private static final String EXCLUDE_EBD = "[/exclude]";

    private JCheckBox cbBindData = new JCheckBox();
    private PanelUseSmartSynSkill pnlSmartCheckout = new PanelUseSmartSynSkill();

    private JPanel pnlDataSet = new JPanel();
    private JLabel lbRuleDescrib = new JLabel();
    private JScrollPane spTabelRule = new JScrollPane();
    private JTable tbDataRule = new JTable();
    /**
     * Two columns: the rule path string, and a NodeRuleAttr built from the rule. Rows are rebuilt
     * only by installDataRule.
     */
    private ModelPartialReadonlyTable tbDataModel = new ModelPartialReadonlyTable(null);
    private JButton btnRuleModify = new JButton();

    private JPanel pnlDataParam = new JPanel();
    private JCheckBox cbUseDataLock = new JCheckBox();
    private JCheckBox cbDelOrphan = new JCheckBox();
    private JCheckBox cbDifVerify = new JCheckBox();
    private JCheckBox cbAutoSuitRules = new JCheckBox("自适应同步目录");
    private JCheckBox cb_autoSnapshot = new JCheckBox();
	private JCheckBox cbMonitorStdDataChange = new JCheckBox();
    private JCheckBox cbDelayOverWritingData = new JCheckBox();
    private JButton btnLoadRuleFile = new JButton();
    private JButton btnRuleMapN2N = new JButton("规则映射");
    private JButton btnDefaultDataSet = new JButton("默认数据集");

    /**
     * Used for its server type: type 0 selects a backslash separator and case-insensitive path
     * matching in the lookup helpers. It is dereferenced without a null check by most rule
     * helpers, so initData must run first.
     */
    private IOServer actSrv;
    /**
     * Set only through initData(IOServer); the rule-mapping dialog reads its server name.
     */
    private IOServer stdSrv;		//standy server 
    /**
     * Stays -1 until one of the initData overloads runs; the default-rule and auto-suit logic
     * branch on it.
     */
    protected int jobType = -1;
    /**
     * The working rule list. initDataset and the rule dialog replace the reference outright, while
     * reset and the file loader clear it in place, so the object behind it can change between
     * calls.
     */
    private Vector<struct_dataset_rule> dsRuleVec = new Vector<struct_dataset_rule>(10, 2);
    /**
     * Filled with clones of the main rules when rule mapping is enabled, or replaced by the
     * mapping dialog's result.
     */
    private Vector<struct_dataset_rule> stdDsRuleVec = new Vector<struct_dataset_rule>(10, 2);
    /**
     * Starts true and is overwritten only when the rule dialog closes without cancel.
     */
    private boolean isAppRevRules = true;
    private String appInstanceName = "";
    /**
     * Volume roots collected by initDataset, excluding the bare separators "\\" and "/". They are
     * passed on to the rule dialog.
     */
    private Vector<String> diskList = new Vector<String>();
	protected int resAppType; 			//应用数据规则所属的应用类型
	private String jobName;
	private String ntPath; 				//过渡目录
    /**
     * Template rules loaded once in the constructor under an OEM flag;
     * updateDefaultDatasetRules(String) clones them with a path prefix.
     */
    private Vector<struct_dataset_rule> dahuaDefaultdataSetList = new Vector<struct_dataset_rule>();	//默认的数据集

    public PanelJobData()
    {
        // Components must be laid out before initComponents wires listeners and the table model,
        // and labels are applied last, after every component exists.
        installComponents();
        initComponents();
        installMutiLauguage();
        
        if (RoseConst.IS_OEM_DAHUA) {
			// Cleared before loading, so the template list holds only what load adds in this
			// constructor.
			dahuaDefaultdataSetList.clear();

			DefaultDataSet2Dahua.writeScriptFile();
			DefaultDataSet2Dahua.load(dahuaDefaultdataSetList);
		}
    }

    public void initData(IOServer actSrv, int jobType, String jobName, int resAppType)
    {
    	// Clears the previous job's rules and table rows, so calling initData again for a new job
    	// starts from an empty rule set.
    	this.reset();
        this.jobType = jobType;
        this.actSrv = actSrv;
        this.jobName = jobName;
        this.resAppType = resAppType;
        // Presets bind-data from the job/app type. Through initBindDataCheckbox this also sets the
        // enabled state of all dependent controls.
        this.initBindDataCheckbox(isNeedSelectBindDataCheckbox(jobType, resAppType));
        this.pnlSmartCheckout.setDefaultFileType(jobType);
		
		// When no default connection parameters exist, the whole block of orphan, diff-verify and
		// auto-suit defaults below is skipped, and the checkboxes keep their initComponents
		// values.
		StructNewConnection connParam = RoseSys.getConnectDefaultParam(actSrv);
		if (!RoseConst.isSupportSnapshot(actSrv.get_server_type())) {
			this.cb_autoSnapshot.setVisible(false);
			this.cb_autoSnapshot.setSelected(false);
		}

		if (RoseConst.isOEMGNRX && resAppType == 130) {
			//oracle，默认为延期覆盖目标端数据。
			this.cbDelayOverWritingData.setSelected(true);
		}

		// The flag blocks below run in order, and a later block overrides an earlier one for the
		// same checkbox. With the OEM defaults, for example, cbDelOrphan first takes
		// defaultEnableSyncDelOrpan, but job types 30–32 then force it to true.
		if (connParam != null) {
			//删除目标多出的文件
			if (RoseConst.isSupportSyncDelOrpan) {
				this.cbDelOrphan.setSelected(connParam.isFunDelOrphan());
				this.cbDelOrphan.setSelected(RoseConst.defaultEnableSyncDelOrpan);
			}

			if (RoseConst.supportWizardMywind) {
				if (jobType == 23) {
					if (RoseConst.isSupportSyncDelOrpan) {
						this.cbDelOrphan.setSelected(true);
					}

					if (RoseConst.isSupportDifVerify) {
						this.cbDifVerify.setSelected(true);
					}
				}
			}

			//支持根据注册表加载应用规则
			if (RoseConst.isSupportLoadRulesFileFormRegkey) {
				this.cbAutoSuitRules.setSelected(RoseConst.defaultLoadRulesFileFormRegkey);
			}

			//OEM的默认配置
			if (RoseConst.isOemGoldWind) {
				this.cbDelOrphan.setSelected(RoseConst.defaultEnableSyncDelOrpan);
				this.cbDifVerify.setSelected(RoseConst.defaultValueOfDiffVerify);

				if ((jobType == 30) || (jobType == 31) || (jobType == 32)) {
					if (RoseConst.isSupportSyncDelOrpan) {
						this.cbDelOrphan.setSelected(true);
					}

					if (RoseConst.isSupportDifVerify) {
						this.cbDifVerify.setSelected(true);
					}
				}
			}

			if (RoseConst.supportOemZhongNeng && (jobType == 21)) {
				this.cbDelOrphan.setSelected(true);
			}
			
			// Must stay after every write to cbDifVerify. A selected diff verify forces
			// delete-orphan on whatever the earlier defaults chose, matching the same coupling in
			// initComponents.
			if (this.cbDifVerify.isSelected()){
				this.cbDelOrphan.setSelected(true);
			}
		}
		
		if (RoseConst.supportCecNetAgent && (jobType == 22)){
			this.cbBindData.setSelected(false);
		}
		
		// Snapshot visibility is recomputed here. The box is shown only when snapshots are
		// globally supported and either the server type is 0, or the server model reports snapshot
		// support and the Linux snapshot flag is set.
		this.cb_autoSnapshot.setVisible(false);
		if(RoseConst.isSupportSnapshot){
			if (actSrv.get_server_type() == 0) {
				this.cb_autoSnapshot.setVisible(true);
			} else if ((actSrv.get_server_type() != 0) && actSrv.get_model().isSupportSnapshort() && RoseConst.SUPPORT_LNX_SNAPSHOT) {
				this.cb_autoSnapshot.setVisible(true);
			}
		}
		
		// Runs after the earlier auto-suit default, so under this OEM flag only job type 20 ends
		// up with auto-suit selected.
		if(RoseConst.isSupportLoadRulesFileFormRegkey && RoseConst.IS_OEM_DAHUA){
			this.cbAutoSuitRules.setSelected(false);
			if(jobType == 20){
				this.cbAutoSuitRules.setSelected(true);
			}
		}
    }
    //初始化本地切本地任务窗口的数据
    public void initData(ParamLocalGroup localGrp) {
        this.reset();
        this.jobType = localGrp.getJobType();
        this.actSrv = localGrp.getActSrv();

        this.initBindDataCheckbox(true);
        
        this.cb_autoSnapshot.setVisible(false);
        if (RoseConst.isSupportSnapshot) {
			if (actSrv.get_server_type() == 0) {
                this.cb_autoSnapshot.setVisible(true);
			} else if ((actSrv.get_server_type() != 0) && actSrv.get_model().isSupportSnapshort()
					&& RoseConst.SUPPORT_LNX_SNAPSHOT) {
                this.cb_autoSnapshot.setVisible(true);
            }
        }

        // Same override pattern as the other initData, but keyed to a different OEM flag and to
        // job type 27.
        if (RoseConst.isSupportLoadRulesFileFormRegkey && RoseConst.IS_OEM_DAHUA_ICC) {
            this.cbAutoSuitRules.setSelected(false);

            if (jobType == 27) {
                this.cbAutoSuitRules.setSelected(true);
            }

        }
    }

    public void initDataset(Vector<struct_dataset_rule> dsRuleVec, List<String> localVolPath)
    {
        // Keeps the caller's vector itself, not a copy. Volume rules added below, and later edits
        // through this panel, therefore show up in the caller's vector too.
        this.dsRuleVec = dsRuleVec;
        boolean find = false;
        diskList.clear();
        for (String path : localVolPath) {
            // Bare root separators are skipped, so they never become volume rules or rule-dialog
            // disks.
            if (!"\\".equals(path) && !"/".equals(path)) {
                diskList.add(path);

                //Add to rule vector list just for compatible the rule list supplied by UI
                find = false;
                // A volume counts as covered when some rule path starts with it, ignoring case.
                // With volumes "C:\\" and "D:\\" and one rule "C:\\data\\", only "D:\\" gets a new
                // bare rule. The add happens after the loop ends, so the vector is never modified
                // while it is being iterated.
                for (struct_dataset_rule ds : dsRuleVec) {
                    if (ds.getPath().toLowerCase().startsWith(path.toLowerCase())) {
                        find = true;
                        break;
                    }
                }

                if (!find) {
                    // The new rule has only its path set; every other attribute keeps the
                    // struct_dataset_rule defaults.
                    struct_dataset_rule volRule = new struct_dataset_rule();
                    volRule.setPath(path);
                    this.dsRuleVec.add(volRule);
                }
            }
        }
        installDataRule();
    }

    public void initConnection(StructNewConnection conn, boolean useDiff)
    {
        // A null connection leaves every checkbox as it is.
        if (null == conn)
            return;

        cbUseDataLock.setSelected(conn.isUseTargetLock());
        cbDelOrphan.setSelected(conn.isFunDelOrphan());
        cbAutoSuitRules.setSelected(conn.isAutoSuitRules());
        // Diff verify comes from the separate flag, not from the connection, so the caller decides
        // it.
        cbDifVerify.setSelected(useDiff);
        cbAutoSuitRules.setSelected(conn.isAutoSuitRules());
        cb_autoSnapshot.setSelected(conn.isAutoSnapShot());
        cbMonitorStdDataChange.setSelected(conn.isMonitorDataChange());
        cbDelayOverWritingData.setSelected(conn.isDelayOverWriting());
    }

    public void setBindData(boolean isBindData) {
        this.initBindDataCheckbox(isBindData);
    }

    private void initBindDataCheckbox(boolean isEnable)
    {
        // setSelected fires itemStateChanged, which updates the dependent controls, only when the
        // state actually changes. When the box already has the wanted state no event fires, so the
        // enabled state is refreshed directly instead.
        if (isEnable ^ cbBindData.isSelected())
            cbBindData.setSelected(isEnable);
        else
            updateOtherComponentsEnableStatus(isEnable);
    }

    public void setInstanceName(String instanceName) {
        appInstanceName = instanceName;
    }

    private void reset() {
        // Clears in place, so a vector passed in earlier through initDataset is emptied as well.
        dsRuleVec.clear();
        tbDataModel.setRowCount(0);
    }

    /**
     * Bind-data is preselected for every job type except the listed ones. For type 5 it depends on
     * the OEM mirror type string or an OEM flag.
     */
    protected boolean isNeedSelectBindDataCheckbox(int appType, int resAppType)
    {
        //so far, default is selected, but some ha apps wouldn't use 
        boolean isSelected = true;

        switch (appType) {
            case 10:
            case 18:
            case 28:
            case 29:
            case 35:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                isSelected = false;
                break;
            case 5:
            	isSelected = "TeleSky".equalsIgnoreCase(RoseProduct.OEM_MIRRORHA_TYPE) || RoseConst.isOEMHikAbroad;
                break;

            default:
                break;
        }

        return isSelected;
    }

    /**
     * Returns true at once when data is not bound, so rule checks run only for bound jobs.
     * showTipBox only suppresses the empty-list message; the other failures below always show a
     * dialog.
     */
    public boolean checkDataValid(boolean showTipBox)
    {
        if (!cbBindData.isSelected())
            return true;

		if (! pnlSmartCheckout.checkDataValid(showTipBox))
		{
			return false;
		}
		
        //dataset
        if (dsRuleVec == null || dsRuleVec.size() == 0) {
            if (showTipBox) {
            	Dlg.showMessage(this, GuiLanguage.msgbox_have_a_include_rule,0,GuiLanguage.msgbox_title_error,0);
            }

            return false;
        }
        
        // More than 128 rules is rejected with a warning beep and dialog.
        if (dsRuleVec.size() > 128){
            Toolkit.getDefaultToolkit().beep();
            Dlg.showConfirm(SwingUtilities.getWindowAncestor(this), GuiLanguage.msg_box_rule_count.tag_s, 0,
					GuiLanguage.msgbox_title_warn.tag_s, 2, -1);
			return false;
        }

        // Each rule is checked against all the others. The copy drops the rule's own entry (the
        // last one with the same path), then finds the nearest remaining ancestor rule. An include
        // must have no ancestor; an exclude must sit directly under an include. For example,
        // include "/data/" plus exclude "/data/tmp/" passes, while adding include "/data/logs/"
        // fails because it has the ancestor "/data/".
        for (struct_dataset_rule rule : dsRuleVec) {
            // A fresh copy per rule keeps the removal from touching dsRuleVec. The cost is
            // quadratic but bounded by the 128-rule cap checked above.
            Vector<struct_dataset_rule> tempRules = new Vector<struct_dataset_rule>(5,5);
			tempRules.addAll(dsRuleVec);
            struct_dataset_rule oldRule = getRuleBasedPath(tempRules,rule.getPath());
            if(null != oldRule)
                tempRules.remove(oldRule);
            
            //父目录和自身规则不校验
			struct_dataset_rule dsRule = getParentRuleBasedPath(tempRules, rule.getPath(), true);
		
			
            if (rule.isInclude()) {
				if (dsRule != null) {
					Dlg.showMessage(this, GuiLanguage.msgbox_invalid_rule_path, 0, GuiLanguage.msgbox_title_error.toString(),
							0);
					return false;
				}
            } else {
                if (dsRule == null || dsRule.isInclude() == false) {
					Dlg.showMessage(this, GuiLanguage.msgbox_invalid_rule_path, 0, GuiLanguage.msgbox_title_error,
							0);
					return false;
                }
            }

        }

        return true;
    }

    public int getOSType()
    {
        // Falls back to 3 when no server is set; otherwise this is the server's own type code.
        return (null == actSrv) ? 3 : actSrv.get_server_type();
    }

    public boolean isBindData() {
        return this.cbBindData.isSelected();
    }

    public Vector<struct_dataset_rule> getDatasetRules() {
        return dsRuleVec;
    }

	public Vector<struct_dataset_rule> getStdDatasetRules() {
		return stdDsRuleVec;
	}

    public short getDatasetType() {
        // Always 0, whatever the rules.
        return 0;
    }

    public boolean isRevAppRules() {
        return isAppRevRules;
    }

    public struct_intelligent_sync_tech getIntellSyncTech(){
    	return pnlSmartCheckout.getIntellSyncTech();
    }

    public int getTagetLockStatus() {
        // Maps the lock checkbox to 1 when selected and 0 otherwise.
        if (cbUseDataLock.isSelected())
            return 1;
        return 0;
    }
    
    public boolean isAutoSnapshot(){
    	return cb_autoSnapshot.isSelected();
    }

	public boolean isMonitorDataChange() {
		return cbMonitorStdDataChange.isSelected();
	}

    public boolean isDelayOverWriting() {
        return cbDelayOverWritingData.isSelected();
    }

    public boolean isUseDifVerify() {
        return cbDifVerify.isSelected();
    }

    public boolean isAutoSuitRules() {
        return cbAutoSuitRules.isSelected();
    }

    public boolean isDelOrphanFiles(){
    	return cbDelOrphan.isSelected();
    }

    public String getAppInstanceName() {
        return appInstanceName;
    }

    public void  setAppInstanceName(String instanceName) {
        appInstanceName =  instanceName;
    }

    /*#############################event callback############################*/
    public void itemStateChanged(ItemEvent e)
    {
        // Only cbBindData registers this item listener, so every event here means its state
        // changed.
        this.updateOtherComponentsEnableStatus(cbBindData.isSelected());
    }

    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source)
    {
        //402: key released, 10: enter
        if (((402 != keyID)) && (10 == keyCode) && (source == btnRuleModify))
            showSelectDatasetDialog(null);

    }

    public void actionPerformed(ActionEvent e)
    {
        Object o = e.getSource();

        if (o == btnRuleModify)
        {
            showSelectDatasetDialog(null);
        }
        else if (o == this.btnDefaultDataSet) {       //使用默认的应用数据集
			// The default-dataset dialog's rules are appended after the existing ones. Any path
			// that fails beforeAddCheck is skipped after its error dialog, and the remaining rules
			// are still added.
			DlgDefaultAppTypeMapDataSet dlg = new DlgDefaultAppTypeMapDataSet
					(SwingUtilities.getWindowAncestor(this),"",true);			
            if (dlg.initial()) {
                RoseTools.toCenter(dlg);
				dlg.setVisible(true);
				if (! dlg.isCanceled())
				{
					List<struct_dataset_rule> retList = dlg.getRetList();
					// A null result leaves the rules and the table untouched.
					if (null == retList)
						return;
					
					for (struct_dataset_rule rule : retList) {
						if (beforeAddCheck(rule.getPath())) {
							addDatasetRule(rule.getPath(), rule.isDirRule(),
									rule.isInclude(), rule.isRecsub(),
									false, false, false);
						}
					}
					this.installDataRule();
				}
            }
			
        } else if (o == this.btnLoadRuleFile) {	//从规则文件加载规则
            String title = GuiLanguageTools.getResource("TEXT_LOAD_RULE_FILE_TITLE");
			String des = GuiLanguageTools.getResource("TEXT_LOAD_RULE_FILE_DES");
            // Only "txt" files are offered. Each line the dialog returns is treated as one tag or
            // one path.
            String type = "txt";
            DlgLoadFile dlg = new DlgLoadFile(SwingUtilities.getWindowAncestor(this),
                    title,des,type);
			
            RoseTools.toCenter(dlg);
            dlg.setVisible(true);
            if (dlg.isFinished()) {
                List<String> retList = dlg.getRetList();
                // An empty file is rejected before parsing, and the current rules are kept.
                if (retList.size() == 0) {
                	Dlg.showErrMsg(this,GuiLanguageTools.getResource("ERR_LOAD_RULE_FILE_EMPTY"),0);
                    return;
                }

                List<String> includeList = null;
                List<String> excludelist = null;

                boolean isInCludeEnd = true;
                boolean isExCludeEnd = true;
                // Lines between a begin and an end tag go into that section's list. For example
                // "[include]", "/a/", "[/include]", "[exclude]", "/a/tmp/", "[/exclude]" yields
                // includes ["/a/"] and excludes ["/a/tmp/"]. A repeated begin tag starts a fresh
                // list, so only the last section of each kind is kept.
                for(String temp:retList) {
                    if(temp.equals(INCLUDE_BEGIN)) {
                        isInCludeEnd = false;
                        includeList = new ArrayList<String>();
                        continue;
                    }

                    if(temp.equals(EXCLUDE_BEGIN)) {
                        isExCludeEnd = false;
                        excludelist = new ArrayList<String>();
                        continue;
                    }

                    if(temp.equals(INCLUDE_EBD)) {
                        isInCludeEnd = true;
                        continue;
                    }

                    if(temp.equals(EXCLUDE_EBD)) {
                        isExCludeEnd = true;
                        continue;
                    }

                    //不支持错序例如include后面跟的不是成对的include_end
                    if(isInCludeEnd && isExCludeEnd) {
                    	Dlg.showErrMsg(this,GuiLanguageTools.getResource("ERR_RSB_FILE_FORMAT_ERROR"),101);
						return;
                    }

                    if(!isInCludeEnd)
                        includeList.add(temp);

                    if(!isExCludeEnd)
                        excludelist.add(temp);
                }

                //没有发现结束tags
                if(!isInCludeEnd || !isExCludeEnd) {
					Dlg.showErrMsg(this, GuiLanguageTools.getResource("ERR_RSB_FILE_FORMAT_ERROR"), 101);
					return;
				}
                
                boolean canDoAddedRules = false;
                //如果tag中规则项为空,且没有提供另一个tag的相应配置,则报提示信息
                if(null != includeList || null != excludelist)
                {
                	// An empty section is rejected unless the other kind of section exists and is
                	// non-empty. For example, "[include][/include]" alone fails, but an empty
                	// include section next to a non-empty exclude section proceeds.
                	if((null != includeList && includeList.size() == 0 && null == excludelist ) ||
                			(null != excludelist && excludelist.size() == 0 && null == includeList ) || 
                    		(null != includeList && includeList.size() == 0 && (null != excludelist && excludelist.size() == 0))
                    		)
                    {
                    	Dlg.showErrMsg(this,GuiLanguageTools.getResource("ERR_LOAD_RULE_FILE_EMPTY"),0);
						return;
                    }
                    
                	// The existing rules are discarded only when at least one path in the file
                	// passes beforeAddCheck. Each failing path probed here shows its own error
                	// dialog.
                	if(null != includeList) {
                        for (String path : includeList) {
                            if (beforeAddCheck(path)) {
                                canDoAddedRules = true;
                                break;
                            }
                        }
                	}
                	
                	if(null != excludelist && !canDoAddedRules)
                	{
                		for (String path : excludelist) {
                            if (beforeAddCheck(path)) {
                            	canDoAddedRules = true;
                                break;
                            }
                        }
                	}
                	
                    if(canDoAddedRules)
                    	dsRuleVec.clear();
                	
                    if(null != includeList) {
						for (String path : includeList) {
							// The first invalid path ends that section's loop, so later paths in
							// the same section are dropped. The exclude section is still
							// processed.
							if (!beforeAddCheck(path)) {
								break;
							}
							
							// Because the list was cleared just before, this mostly catches
							// duplicate paths inside the file (ignoring case), which are updated
							// in place instead of added twice. A trailing "\\" or "/" makes the
							// entry a recursive directory rule; any other path becomes a
							// non-recursive file rule.
							if (isExistRules(path)) {
								if((path.endsWith(String.valueOf('\\')))||
										(path.endsWith(String.valueOf('/')))){
									updateDatasetRule(path, true, true, true,
											false, false, false);
								}else{
									updateDatasetRule(path, false, true, false,
											false, false, false);
								}
							}else{
								if((path.endsWith(String.valueOf('\\')))||
										(path.endsWith(String.valueOf('/')))){
									addDatasetRule(path, true, true, true,
											false, false, false);
								}else{
									addDatasetRule(path, false, true, false,
											false, false, false);
								}
							}
							
						}
                    }
                    if(null != excludelist) {
                        for (String path : excludelist) {
							if (!beforeAddCheck(path)) {
								break;
							}
							
							if (isExistRules(path)) {
								if((path.endsWith(String.valueOf('\\')))||
										(path.endsWith(String.valueOf('/')))){
									updateDatasetRule(path, true, false, true,
											false, false, false);
								}else{
									updateDatasetRule(path, false, false, false,
											false, false, false);
								}
							}else{
								if((path.endsWith(String.valueOf('\\')))||
										(path.endsWith(String.valueOf('/')))){
									addDatasetRule(path, true, false, true,
											false, false, false);
								}else{
									addDatasetRule(path, false, false, false,
											false, false, false);
								}
							}
                        }
                    }
                }
                
                // Refreshes the table even when the file added nothing, so the table always
                // matches dsRuleVec after a completed load.
                this.installDataRule();
            }
        }
        else if (o == this.cbUseDataLock){
        	cbUseDataLock_actionPerformed(e);
        }
        else if (o == this.btnRuleMapN2N){
        	btnRuleMapN2N_actionPerformed(e);
        }
    }


    void btnRuleMapN2N_actionPerformed(ActionEvent e){
		String title = GuiLanguageTools.getResource("BTN_RULE_MAPPING");
		DlgRuleMapN2N dlg = new DlgRuleMapN2N(SwingUtilities.getWindowAncestor(this),title);
		// Needs both actSrv and stdSrv, so initData(IOServer) must have run. The button is enabled
		// only while the table has rows.
		dlg.initialize(actSrv.getServerName(), stdSrv.getServerName(), dsRuleVec, stdDsRuleVec);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		if (dlg.isFinished()){
			// The standby list is replaced only when the dialog finishes; otherwise the previous
			// mapping stays.
			stdDsRuleVec = dlg.getRetList();
		}
	}
    
    void cbUseDataLock_actionPerformed(ActionEvent e){
        // Turning the lock on needs no confirmation. Turning it off asks, and any reply other than
        // 0 re-checks the box.
        if (!cbUseDataLock.isSelected())
        {
        	int reply = Dlg.showConfirm(this,
					GuiLanguageTools.getResource("MSG_DISABLED_DATA_LOCK_TIPS"), 0,GuiLanguage.msgbox_title_warn.tag_s,
					2, 0);
			if (reply != 0) {	//如果不继续使用目标端锁定，且取消此提示框，重新使用目标端锁定
				cbUseDataLock.setSelected(true);
				return;
			}
		}
	}

    //仅仅在判断目录文件中存在才允许调用,其他的代码加上这句话,以免带来不必要的影响
	private void updateDatasetRule(String path, boolean isDir,
			boolean isInclude, boolean isRecsub, boolean isCheckPoint, boolean isNotTargetLock,
			boolean isApp){
		// Matching ignores case whatever the server type, and every rule with that path is
		// updated, not just the first.
		for (struct_dataset_rule rule : dsRuleVec) {
			if (rule.getPath().equalsIgnoreCase(path))
			{
				rule.setDirRule(isDir);
				rule.setInclude(isInclude);
				rule.setRecsub(isRecsub);
				rule.setCheckPoint(isCheckPoint);
				rule.setNotTargetLock(isNotTargetLock);
				rule.setApp(isApp);
			}
		}
	}
	
	private boolean isExistRules(String path){
		
		// Case-insensitive on every server type, unlike getRuleBasedPath, which ignores case only
		// for server type 0.
		for (struct_dataset_rule rule : dsRuleVec) {
			if (rule.getPath().equalsIgnoreCase(path)){
				return true;
			}
		}
		
		return false;
	}
    private void showSelectDatasetDialog(ActionEvent e) {
        // The dialog receives the current vector, the volume list and the reverse-rules flag. On
        // cancel, none of this panel's state changes.
        DlgDefineDsRule dlg = new DlgDefineDsRule(SwingUtilities.getWindowAncestor(this), "Sel Rules", true);
        if (dlg.initial(jobType, actSrv.get_server_io_id(), dsRuleVec, diskList, isAppRevRules)) {
            dlg.setAppInstanceName(appInstanceName);
            RoseTools.toCenter(dlg);
            dlg.setVisible(true);
            dlg.setAuthFlags(false, true);

            if (dlg.isCancled())
                return;

            appInstanceName = dlg.getAppInstanceName();
            // True only when the dialog reports 4.
            isAppRevRules = (dlg.isRevAppRules() == 4) ? true : false;
            // The dialog's vector replaces the current rule list outright.
            dsRuleVec = dlg.getRuleVec();

			if (RoseConst.isSupportRuleMapN2N) {
				// Rules with ids of 0 or more sort in ascending id order, and rules with id -1 go
				// after them. Collections.sort is stable, so unnumbered rules keep the order the
				// dialog gave them.
				Collections.sort(dsRuleVec, new Comparator<struct_dataset_rule>() {
					public int compare(struct_dataset_rule rule1, struct_dataset_rule rule2) {
						if (rule1.ruleId > -1 && rule2.ruleId > -1)
							return rule1.ruleId - rule2.ruleId;
						else {
							if (rule1.ruleId == -1 && rule2.ruleId > -1)
								return 1;
							else if (rule1.ruleId > -1 && rule2.ruleId == -1)
								return -1;
							else
								return 0;
						}
					}
				});
				// Ids are handed out in a single pass that continues after the highest id seen so
				// far. Sorted ids [0, 1, -1, -1] become [0, 1, 2, 3]; [3, -1] becomes [3, 4]. The
				// stored field is a byte, so an id above 127 wraps to a negative value.
				int ruleId = 0;
				// The standby list is rebuilt from scratch, so any mapping made earlier in the
				// dialog is dropped whenever the rules are edited.
				stdDsRuleVec.clear(); 
				
				for (struct_dataset_rule dsRule : dsRuleVec) {
					

					if (dsRule.ruleId == -1) {
						dsRule.ruleId = (byte) ruleId++;
					} else {
						ruleId = dsRule.ruleId + 1;
					}

					// Cloned after the id is assigned, so each standby entry carries the id of its
					// source rule.
					stdDsRuleVec.add((struct_dataset_rule) dsRule.clone());
				}
			}
			
            installDataRule();
        }
    }

    protected void installDataRule() {

        // Clearing the rows fires the model listener, which disables the mapping button until rows
        // are added back.
        tbDataModel.setRowCount(0);
        for (struct_dataset_rule dsRule : dsRuleVec) {
			// Only non-null rules with isCanMapApp true get a row, so the table can show fewer
			// rows than dsRuleVec holds.
			if (dsRule != null && dsRule.isCanMapApp()) {
                NodeRuleAttr node1 = new NodeRuleAttr(dsRule);
                Vector<Object> vec = new Vector<Object>(2, 1);
				vec.add(dsRule.getPath());
                vec.add(node1);
                tbDataModel.addRow(vec);
            }
        }
    }

    public void setDefaultRules() {
        // Only the first matching branch runs. The fixed-path branches append to whatever rules
        // already exist, while the server-fetch branches replace them only when the server returns
        // at least one rule.
        if (RoseConst.isOemSimba && jobType == 16) {
            setSimBaDefaultDs();
        } else if (RoseConst.isOemCenSpeed && jobType == 17) {
            setCenSpeedDefaultDs();
        } else if (RoseConst.isOemGoldWind) {
            setGoldWindDefaultDs();
        } else if (RoseConst.isOemSANYZN && jobType == 5) {
            cbBindData.setSelected(true);
            setSANYZNDefaultDs();
        } else if (RoseConst.supportOemGoSunCn && jobType == 19) {
            setGoSunCnDefaultDs();
        } else if (RoseConst.IS_OEM_DAHUA && jobType == 20) {
            // Only the fetch's side effects matter here; the comparison with 0 decides nothing
            // beyond an empty block.
            if ((RoseConst.isSupportWizardgetRulesFromSrv || RoseConst.isSupportLoadRulesFileFormRegkey)
                    && (0 == this.getDefaultRulesFromSrv())) {
            }
        } else if (RoseConst.supportWizardMywind && jobType == 23) {
            //此任务类型不加载默认规则
        } else if (RoseConst.supportOemZhongNeng && jobType == 21) {
        	setZhongNengDefaultDs();
        } else if (RoseConst.IS_OEM_DAHUA_ICC && jobType == 27) {
        	if ((RoseConst.isSupportWizardgetRulesFromSrv || RoseConst.isSupportLoadRulesFileFormRegkey)
                    && (0 == this.getDefaultRulesFromSrv())) {
            }
        }else if(RoseConst.isOemTelezone && jobType == 33){
        	setTelezoneDefaultDs();
        }else if(RoseConst.isOemHenDian && jobType == 34){
        	setHenDianDefaultDs();
        }else if (RoseConst.isOEMGNRX && jobType == 50) {
			cbBindData.setSelected(true);
			setGNRXDefaultDs();
		}else if(RoseConst.isOemJinShiBot) {
            setJinShiDefaultDs();
        }else if (RoseConst.isOEMHikAbroad){
        	         
        	if ((RoseConst.isSupportWizardgetRulesFromSrv || RoseConst.isSupportLoadRulesFileFormRegkey) && (0 == this.getDefaultRulesFromSrv())){
        	}
		}

        // Always refreshes the table, even when no branch matched.
        this.installDataRule();
	}

	private int getDefaultRulesFromSrv(){
		if (null != actSrv){
			// Waits for the server connection to be idle before sending the request.
			RoseSys.waitIoSrvIdle(actSrv);
			PrServerCmdResult result = actSrv.getDefaultRulesFromSrv();
			// On failure the error code is returned, and an error dialog is shown except under the
			// one OEM flag that stays silent.
			if (result.isFailed()){
				if(RoseConst.IS_OEM_DAHUA_ICC){

				}else{
					String msg = (RoseConst.isOEMHikAbroad) ? GuiLanguageTools.getResource("TXT_FOR_LOAD_RULES_ERROR_TIPS_FOR_HAIKANG"):
					GuiLanguageTools.getResource("ERR_EXECUTE_CMD_FAILED");
					Dlg.showErrMsg(SwingUtilities.getWindowAncestor(this),msg,result.getError());
				}

				return result.getError();
			}else{
				Vector<struct_dataset_rule> list = new Vector<struct_dataset_rule>();
				struct_dataset_or_rules_count tmpDataset = (struct_dataset_or_rules_count)result.getObject();
				// Only struct_dataset_rule entries are kept; any other object in the result vector
				// is ignored.
				for (SocketSerializable obj : tmpDataset.getVector())
				{
					if (obj instanceof struct_dataset_rule)
					{
						list.add((struct_dataset_rule)obj);
					}
				}
				// An empty result leaves the current rules and bind state unchanged. A non-empty
				// one binds data and replaces the list.
				if (list.size()>0){
					this.setBindData(true);
					dsRuleVec.clear();
					for (struct_dataset_rule dsRule:list){
						dsRuleVec.add(dsRule);
					}
				}
			}
		}
		// Returns 0 both on success and when no active server is set.
		return 0;
	}
	
	private boolean updateDefaultDatasetRules(String parentPath) {
		// Acts only when no rules exist yet. Each template is cloned and its path prefixed by
		// plain string concatenation with no separator added: "/mnt/x" plus "data/" gives
		// "/mnt/xdata/".
		if (dsRuleVec.isEmpty()) {
			Vector<struct_dataset_rule> ruleList = new Vector<>();
			for (struct_dataset_rule rule: dahuaDefaultdataSetList) {
				struct_dataset_rule newRule= (struct_dataset_rule)rule.clone();
				newRule.setPath(parentPath + newRule.getPath());
				ruleList.add(newRule);
			}
			
			if (ruleList.size()>0){
				this.setBindData(true);
				// Passing an empty volume list means no volume rules are added. The new vector
				// becomes dsRuleVec and the table is refreshed. The method always returns true.
				initDataset(ruleList,new Vector<String>());
			}
		}
		return true;
	}
	
    private boolean updateDefaultDatasetRules() {
        if (dsRuleVec.isEmpty()) {
            // Acts only when no rules exist. A missing server or a null result counts as success.
            IOServer ioSrv = RoseSys.getIoServerById(actSrv.get_server_io_id());
            if (null == ioSrv)
                return true;

            PrServerCmdResult result =  RoseOemTools.getDefaultDatasetRules(jobType, ioSrv, dsRuleVec);
            if (null == result) {
                return true;
            }

            int ret = result.getError();
            // A non-zero error code shows the result object as the message and returns false.
            if (0 != ret) {
				Dlg.showErrMsg(SwingUtilities.getWindowAncestor(this), result.getObject(), ret);
				return false;
			}
		}
		return true;
	}

    private void setJinShiDefaultDs() {
		// The fixed default sets below are appended in order. Arguments are isDir, isInclude,
		// isRecsub, checkpoint, notTargetLock, isApp. Directory rules end in a separator and
		// recurse; file rules do not recurse.
		this.addDatasetRule("/var/lib/mongodb/", true, true, true, false, false,false);
		this.addDatasetRule("/opt/janus/", true, true, true, false, false,false);
		this.addDatasetRule("/opt/janus-mate/", true, true, true, false, false,false);
	}

	private void setTelezoneDefaultDs(){
		this.addDatasetRule("C:\\maps\\map\\",true,true,true,false,false,false);
	}
	
	private void setGNRXDefaultDs() {
		this.addDatasetRule("/u01/app/oracle/flash_recovery_area/", true, true, true, false, false,false);
		this.addDatasetRule("/u01/app/oracle/oradata/", true, true, true, false, false,false);
	}

	private void setHenDianDefaultDs() {
		// Server type 0 gets backslash paths, and every other type gets the single slash path.
		// With no server set, the slash path is used.
		if ((null != actSrv) && (actSrv.get_server_type() == 0)) {
			this.addDatasetRule("C:\\Users\\Public\\Yokogawa\\tls\\", true, true, true, false, false,false);
			this.addDatasetRule("C:\\Program Files (x86)\\Yokogawa\\FAST TOOLS\\tls\\", true, true, true, false, false,false);
			this.addDatasetRule("D:\\THE_HIS\\", true, true, true, false, false,false);
		} else {
			this.addDatasetRule("/opt/fasttools/tls/", true, true, true, false, false,false);
		}
	}

	private void setZhongNengDefaultDs() {
		//mysql
		this.addDatasetRule("/var/lib/mysql/", true, true, true, false, false,false);
		this.addDatasetRule("/etc/mysql/debian.cnf",false, true, false, false, false,false);
	}

    private void setDaHuaICCDefaultDs() {
		this.addDatasetRule("/staticpic/", true, true, true, false, false, false);
		this.addDatasetRule("/dycpic/", true, true, true, false, false, false);
		this.addDatasetRule("/opt/evo/evo-subsystem/Evo-video/VMS/XML_TV/", true, true, true, false, false, false);
		this.addDatasetRule("/opt/evo/evo-subsystem/Evo-video/SS/AlarmDB/", true, true, true, false, false, false);
		this.addDatasetRule("/bis_data/mysql/data/", true, true, true, false, false, false);
		// These three are exclude file rules placed under the included directory above, so
		// checkDataValid accepts them.
		this.addDatasetRule("/bis_data/mysql/data/mysql/user.frm",false, false, false, false, false, false);
		this.addDatasetRule("/bis_data/mysql/data/mysql/user.MYI",false, false, false, false, false, false);
		this.addDatasetRule("/bis_data/mysql/data/mysql/user.MYD",false, false, false, false, false, false);
    }


	
    protected void setGoldWindDefaultDs() {
        // Chooses paths by resAppType, not jobType. An app type not listed adds nothing.
        switch (resAppType) {
            case 24:
            case 43:
            case 44:
            case 77:
				this.addDatasetRule("/opt/goldwind/pgdata/data/", true, true, true, false, false, false);
                break;
            case 26:
            case 45:
            case 46:
				this.addDatasetRule("/opt/goldwind/LocalData/", true, true, true, false, false, false);
                break;
            case 27:
            case 47:
            case 58:
            case 92:
            case 93:
                this.addDatasetRule("/opt/goldwind/AppConfig/datas/", true, true, true, false, false, false);
				this.addDatasetRule("/opt/goldwind/AppData/SoftAdaTemp/", true, true, true, false, false, false);
                break;
            case 49:
            case 50:
            case 51:
                this.addDatasetRule("/opt/goldwind/EMS/data/wtg.dat", false, true, false, false, false, false);
                break;
            case 52:
                this.addDatasetRule("/opt/goldwind/EDS/data/wtg.dat", false, true, false, false, false, false);
                break;
            case 101:
                this.addDatasetRule("/opt/goldwind/IEMP/data/", true, true, true, false, false, false);
                break;
            default:
                break;
        }
    }

    private struct_dataset_rule getRuleBasedPath(Vector<struct_dataset_rule> vec, String path)
    {
        // Returns null for an empty vector or a null path before touching actSrv. Past this point
        // actSrv must be non-null.
        if (null == vec || vec.size() == 0 || null == path)
			return null;
		
		boolean pathIgnorCase = (0 == actSrv.get_server_type());
			
        // Scans from the end, so when paths repeat, the last matching rule is returned.
        for (int i = (vec.size() - 1); i >= 0; i--) {
            struct_dataset_rule dsRule = vec.elementAt(i);
			if (dsRule.isSamePath(path, pathIgnorCase)) {
                return dsRule;
            }
        }

        return null;
    }
    
    //@param: onlyNear, return parent rule (which is nearest to path) if any 
    private struct_dataset_rule getParentRuleBasedPath(Vector<struct_dataset_rule> vec, String path, boolean onlyNear){
		
		 String nearPath = null;
		 // actSrv is read before the empty checks below, so this needs a server even for an empty
		 // vector.
		 boolean pathIgnorCase = 0 ==  actSrv.get_server_type();
		 
        if (null == vec || vec.size() == 0 || null == path)
			return null;

        struct_dataset_rule nearRule = null;
       
        for (int i = vec.size() - 1; i >= 0; i--) {
            struct_dataset_rule rule = vec.elementAt(i);
			// A rule qualifies as an ancestor when either its own isParentOf or the path utility's
			// child test says so. The OS variant matches the case rule: Windows style for server
			// type 0, Unix style otherwise.
			if ((rule.isParentOf(path, pathIgnorCase) || com.oblenia.util.RoseTools.isChildPath(path, rule.getPath(),
					(pathIgnorCase ? com.oblenia.util.RoseTools.EnumOsType.OS_WIN : com.oblenia.util.RoseTools.EnumOsType.OS_UNIX), true))) {
				
            	// With onlyNear false, the first ancestor found, scanning from the end of the
            	// vector, is returned.
            	if(!onlyNear){
                return rule;
            	}
            	
            	// An ancestor replaces the current pick only when it lies below it, so the deepest
            	// one wins. For rules "/a/" and "/a/b/" and path "/a/b/c", "/a/b/" is picked and
            	// "/a/" is not a child of it, so "/a/b/" is returned.
            	if (nearPath == null 
					|| (rule.isChildOf(nearPath, pathIgnorCase) 
						|| com.oblenia.util.RoseTools.isChildPath(rule.getPath(), nearPath,
							(pathIgnorCase ? com.oblenia.util.RoseTools.EnumOsType.OS_WIN : com.oblenia.util.RoseTools.EnumOsType.OS_UNIX), true))) {
					nearPath = rule.getPath();
					nearRule = rule;
            	}
			}
        }

        return nearRule;
	}

    protected void addDatasetRule(String path, boolean isDir, boolean isInclude,
			boolean isRecsub, boolean isCheckPoint, boolean isNotTargetLock, boolean isApp) {
        // Appends a new rule without checking for duplicates; callers that need that use
        // isExistRules first.
        struct_dataset_rule dsRule = new struct_dataset_rule();
        dsRule.setDirRule(isDir);
        dsRule.setInclude(isInclude);
        dsRule.setRecsub(isRecsub);
        dsRule.setCheckPoint(isCheckPoint);
        dsRule.setNotTargetLock(isNotTargetLock);
        dsRule.setPath(path);
		dsRule.setApp(isApp);

        dsRuleVec.add(dsRule);
    }

    private void setMywindDefaultDs() {
		this.addDatasetRule("/var/lib/postgresql/10/main/", true, true, true, false, false, false);
		this.addDatasetRule("/var/lib/influxdb/", true, true, true, false, false, false);
		this.addDatasetRule("/home/mywind/mingyang_scada/rundata/", true, true, true, false, false, false);
		this.addDatasetRule("/home/mywind/mingyang_scada/highData/", true, true, true, false, false, false);
		// An exclude directory rule nested under the included rundata directory above.
		this.addDatasetRule("/home/mywind/mingyang_scada/rundata/my-Cache/", true, false, true, false, false, false);
    }

    private void setGoSunCnDefaultDs() {
		this.addDatasetRule("/data/mysqldb/", true, true, true, false, false, false);
		this.addDatasetRule("/data/redis/", true, true, true, false, false, false);
    }

    private void setCenSpeedDefaultDs() {
		this.addDatasetRule("D:\\mysql-5.7.24\\data\\", true, true, true, false, false, false);
		this.addDatasetRule("D:\\ProgramData\\Niagara4.7\\vykon\\stations\\jtSCADA\\", true, true, true, false, false, false);
		this.addDatasetRule("D:\\apache-tomcat-8.5.31\\app_home\\", true, true, true, false, false, false);
		this.addDatasetRule("D:\\apache-tomcat-8.5.31\\webapps\\app-core\\", true, true, true, false, false, false);
		this.addDatasetRule("D:\\apache-tomcat-8.5.31\\webapps\\app\\", true, true, true, false, false, false);
		this.addDatasetRule("D:\\scadaFileStorage\\", true, true, true, false, false, false);
	}

	private void setSANYZNDefaultDs() {
		this.addDatasetRule("/home/data/mysql/data/", true, true, true, false, false, false);
		this.addDatasetRule("/home/data/influxdb/", true, true, true, false, false, false);
		this.addDatasetRule("/home/fjdata/", true, true, true, false, false, false);
		this.addDatasetRule("/home/scada-software/ftpdata/upload_Data/", true, true, true, false, false, false);
	}

    private char seprator()
    {
        // The same server-type test as the path lookups: backslash for type 0, slash otherwise.
        return ((0 == actSrv.get_server_type()) ? '\\' : '/');
    }

    private int checkPathLength(String path, int maxLength)
    {
        int res = 0;
        // Returns 6, the code beforeAddCheck maps to the rule-length dialog, or 0 when the path
        // fits.
        if (path.length() > maxLength) {
            res = 6;
        }
        return res;
    }

    //@retrun ture-ok;false-failed
    private boolean beforeAddCheck(String path)
    {
        String checkedPath = path;
        // Code 0 from the path checker means valid; only then is the 255-character limit applied.
        // A valid 300-character path, for example, yields 6.
        int res = RoseTools.checkpathvalid(this, true, checkedPath, seprator());
		if (res == 0){
			res = checkPathLength(checkedPath, 255);
		}
        if (res != 0) {
            // Codes 1–6 each show their own dialog; any other non-zero code fails without a
            // message. Case 6 falls into default, which only breaks.
            switch (res) {
                case 1:
				Dlg.showMessage(this, GuiLanguage.msgbox_rule_path_is_null, 0, GuiLanguage.msgbox_title_error.toString(),
						0);
                    break;
                case 2:
				Dlg.showMessage(this, GuiLanguage.msgbox_invalid_rule_path, 0, GuiLanguage.msgbox_title_error.toString(),
						0);
                    break;
                case 3:
				Dlg.showMessage(this, GuiLanguage.msgbox_character_pair_error, 0, GuiLanguage.msgbox_title_error,
						1);
                    break;
                case 4:
				Dlg.showMessage(this,
						GuiLanguage.msgbox_filename_include_particular_character + ":" + checkedPath, 0,
						GuiLanguage.msgbox_title_error.toString(), 0);
                    break;
                case 5:
				Dlg.showMessage(this, GuiLanguage.msgbox_os_path_format_error + ":" + checkedPath, 0,
						GuiLanguage.msgbox_title_error, 0);
                    break;
                    //目录规则长度大于255
                case 6:
				Dlg.showConfirm(this, GuiLanguage.msg_box_rule_length.tag_s + ":" + checkedPath, 0,
														GuiLanguage.msgbox_title_error.tag_s, 0, -1);
                default:
                    break;
            }
            // Every non-zero code rejects the path, after its dialog has been shown.
            return false;
        }
        return true;
    }

    private void setSimBaDefaultDs()
    {
		this.addDatasetRule("/var/lib/mysql/", true, true, true, false, false, false);
		this.addDatasetRule("/home/simba/simba-server/", true, true, true, false, false, false);
    }


    private void installComponents() {
        this.setLayout(new GridBagLayout());
        // Gridwidth 0 is GridBagConstraints.REMAINDER, so each child takes a full row.
        this.add(cbBindData, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 3, 0, 3), 0, 0));
        // The smart-sync panel is added only when the intelligent-tech flag is set, but its
        // setters are still called elsewhere.
        if (RoseConst.isSupportIntelligentTech) {
        	this.add(pnlSmartCheckout, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0,
    				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 6, 0, 3), 0, 0));
		}

        this.installPanelDataSetAndParam();

        // The dataset panel takes all the vertical weight, so it absorbs any extra height.
        this.add(pnlDataSet, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(1, 6, 0, 3), 0, 0));
    }

    private void installPanelDataSetAndParam()
    {
        pnlDataSet.setLayout(new GridBagLayout());
        // Label on its own row, then the table, which grows in both directions, then the button
        // column beside it.
        pnlDataSet.add(lbRuleDescrib, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 2), 0, 0));
        pnlDataSet.add(spTabelRule, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(1, 2, 0, 2), 0, 0));

        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new BorderLayout());
		// The default-dataset and load-file buttons are added only under their flags, but they are
		// still enabled and disabled with everything else.
		if (RoseConst.isSupportAppTypeMapDataSet) {
			btnPanel.add(btnDefaultDataSet, BorderLayout.NORTH);
		}
		btnPanel.add(btnRuleModify, BorderLayout.CENTER);
        
        JPanel pnlDataSetSouth = new JPanel();
        pnlDataSetSouth.setLayout(new GridBagLayout());
        btnPanel.add(pnlDataSetSouth, BorderLayout.SOUTH);
        if (RoseConst.SUPPORT_CFG_RULE_AND_NT) {
			pnlDataSetSouth.add(btnLoadRuleFile, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
					1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
					0, 0));
		}
		if (RoseConst.isSupportRuleMapN2N) {
			pnlDataSetSouth.add(btnRuleMapN2N, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
					1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
					0, 0));
		}
		
		pnlDataSet.add(btnPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 2), 0, 0));


        this.installPanelParam();

        // The options panel goes on the last row under the table.
        pnlDataSet.add(pnlDataParam, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 2), 0, 0));
    }

    private void installPanelParam()
    {
        pnlDataParam.setLayout(new GridBagLayout());
        pnlDataParam.add(cbUseDataLock, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
                1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		if (RoseConst.isSupportSyncDelOrpan) {
			// This default applies from construction; initData may override it later.
			cbDelOrphan.setSelected(RoseConst.defaultEnableSyncDelOrpan);
			pnlDataParam.add(cbDelOrphan, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
					1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}
		if (RoseConst.isSupportDifVerify) {
			pnlDataParam.add(cbDifVerify, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
					1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}
		if (RoseConst.isSupportLoadRulesFileFormRegkey) {
			pnlDataParam.add(cbAutoSuitRules, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
					1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}    	
		
		if (RoseConst.isSupportLoadRulesFileFormRegkey) {
			pnlDataParam.add(cbAutoSuitRules, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
					1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}
		if (RoseConst.isSupportSnapshot) {
			pnlDataParam.add(cb_autoSnapshot, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
					1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}
		pnlDataParam.add(cbMonitorStdDataChange, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		pnlDataParam.add(cbDelayOverWritingData, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void initComponents()
    {
        // Only the bind-data checkbox reports item events; everything else goes through
        // actionPerformed.
        cbBindData.addItemListener(this);

        spTabelRule.setPreferredSize(new Dimension(350, 100));
        spTabelRule.getViewport().setBackground(Color.white);
        spTabelRule.getViewport().setView(tbDataRule);

        btnRuleModify.addActionListener(this);
        btnRuleModify.setMaximumSize(RoseConst.BTN_MAX_SIZE);
        btnRuleModify.setMinimumSize(RoseConst.BTN_MIN_SIZE);
        btnRuleModify.setPreferredSize(RoseConst.BTN_PRE_SIZE);
        
		btnLoadRuleFile.setMnemonic('L');
		btnLoadRuleFile.addActionListener(this);
		btnLoadRuleFile.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btnLoadRuleFile.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btnLoadRuleFile.setPreferredSize(RoseConst.BTN_PRE_SIZE);

		btnRuleMapN2N.setMnemonic('R');
		btnRuleMapN2N.addActionListener(this);
		btnRuleMapN2N.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btnRuleMapN2N.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btnRuleMapN2N.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		// Starts disabled. The listener below turns it on whenever the table has at least one row.
		btnRuleMapN2N.setEnabled(false);

		tbDataModel.addTableModelListener(new TableModelListener(){
			@Override
			public void tableChanged(TableModelEvent e) {
				btnRuleMapN2N.setEnabled(tbDataRule.getRowCount() > 0);
				
			}
			
		});
		
		btnDefaultDataSet.setMnemonic('D');
		btnDefaultDataSet.addActionListener(this);
		btnDefaultDataSet.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btnDefaultDataSet.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btnDefaultDataSet.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		
        this.initDataRuleTable();

        // The lock starts selected, so turning it off always goes through the confirmation in
        // cbUseDataLock_actionPerformed.
        cbUseDataLock.setSelected(true);
        cbUseDataLock.addActionListener(this);
        
        cbDifVerify.setSelected(RoseConst.defaultValueOfDiffVerify);
        // The same diff-verify/orphan coupling as in initData, applied to the build defaults.
        if (cbDifVerify.isSelected())		//使用差异比较的情况下,删除扩展副本
			cbDelOrphan.setSelected(true);
        
        cb_autoSnapshot.setSelected(RoseConst.defaultValueOfSnapshot);
		cbMonitorStdDataChange.setText("监控备机数据改变");
		cbMonitorStdDataChange.setSelected(RoseConst.DEF_MOINITOR_DATACHANGE);
		cbMonitorStdDataChange.setVisible(!RoseConst.HIDE_MOINITOR_DATACHANGE());
		cbDelayOverWritingData.setText("迟延覆盖目标端数据");
		cbDelayOverWritingData.setSelected(RoseConst.DEF_DELAY_OVER_WRITING);
		cbDelayOverWritingData.setVisible(!RoseConst.HIDE_DELAY_OVER_WRITING);
	}

    private void updateOtherComponentsEnableStatus(boolean isEnable){
        // The bind-data box itself and the mapping button are left alone; the mapping button's
        // state follows the table rows instead.
        cbUseDataLock.setEnabled(isEnable);
        cbDelOrphan.setEnabled(isEnable);
        cbDifVerify.setEnabled(isEnable);
        cb_autoSnapshot.setEnabled(isEnable);
		cbMonitorStdDataChange.setEnabled(isEnable);
		cbDelayOverWritingData.setEnabled(isEnable);
        cbAutoSuitRules.setEnabled(isEnable);
        lbRuleDescrib.setEnabled(isEnable);
        spTabelRule.setEnabled(isEnable);
        tbDataRule.setEnabled(isEnable);
        btnRuleModify.setEnabled(isEnable);
        btnLoadRuleFile.setEnabled(isEnable);
        btnDefaultDataSet.setEnabled(isEnable);
        pnlSmartCheckout.setEnabled(isEnable);
    }

    private void initDataRuleTable()
    {
        tbDataModel.addColumn(GuiLanguageTools.getResource("TH_DATA_RULE_PATH"));
        tbDataModel.addColumn(GuiLanguageTools.getResource("TH_DATA_RULE_ATTR"));
		
        tbDataRule.setModel(tbDataModel);

        // With auto-resize off, the 130- and 340-pixel preferred widths hold, and the scroll pane
        // scrolls horizontally when needed.
        tbDataRule.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbDataRule.getTableHeader().setReorderingAllowed(false);

        TableColumnModel colModel = tbDataRule.getColumnModel();
        TableColumn column = colModel.getColumn(0);
        column.setPreferredWidth(130);
        column.setCellRenderer(new RendererTableNotSelectBorder());

        column = colModel.getColumn(1);
        column.setPreferredWidth(340);
        column.setCellRenderer(new RendererAttributesCell());

    }

    private void installMutiLauguage()
    {
		//@formatter:off
        Object[][] list = {{cbBindData, "CB_NEW_JOB_BIND_DATA"}, {lbRuleDescrib, "LB_NEW_JOB_SEL_RULE"}, {btnRuleModify, "BTN_MODIFY"}, {cbUseDataLock, "CB_TARGETLOCK"}, 
			{btnDefaultDataSet, "BTN_DEFAULT_DATASET"}, {btnLoadRuleFile, "BTN_LOAD_RULE"}, {cb_autoSnapshot, "CB_AUTOSNAPSHOT"}, {cbMonitorStdDataChange, "CB_MONITOR_DATA_CHANGE"},
			{cbDelayOverWritingData, "CB_DELAY_OVER_WRITING"}, {btnRuleMapN2N, "BTN_RULE_MAPPING"}, {cbAutoSuitRules, "CB_AUTO_SUIT_RULES"},
			{cbDelOrphan, "CB_DELORPHAN"}, {cbDifVerify, "USE_VERIFY_DIFFERENCE"}};
		//@formatter:on

        GuiLanguageTools.installMultiLanguage(list);
    }

    /**
     * setSelected fires no action event, so this skips the unlock confirmation dialog.
     */
    public void setStandbyLick(boolean b) {
		this.cbUseDataLock.setSelected(b);
	}

	public void setDeleteOrphan(boolean b) {
		this.cbDelOrphan.setSelected(b);
		
	}

	public void setDiffVerify(boolean b) {
		this.cbDifVerify.setSelected(b);
		
	}

	public void setAutoSnap(boolean b) {
		this.cb_autoSnapshot.setSelected(b);
		
	}

	public void initData(IOServer stdSrv) {
		// Only the standby server is recorded; it must be set before the rule-mapping button is
		// used.
		this.stdSrv = stdSrv;
		
	}

	public void setPath(String daHuaDefaultNtPath) {
		this.ntPath = daHuaDefaultNtPath;
	}
}
