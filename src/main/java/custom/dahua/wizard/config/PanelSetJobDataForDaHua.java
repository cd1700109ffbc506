/*
 * Fills the inherited data-set panel pnl of the DaHua configuration wizard with preset rules. The
 * constructor writes and loads a template rule list once. initData then takes one or both of two
 * routes, depending on the manager's app type and the RoseConst.isSupportDaHua2201 flag. One route
 * prefixes the template paths with a parent path; the other parses key=value entries from the
 * manager's configuration text. Either route hands the resulting rules to pnl and casts the
 * manager to WizardManagerForDaHua.
 */
package custom.dahua.wizard.config;

import com.oblenia.util.RoseString;
import com.oblenia.wizard.InterfWizardParent;

import custom.dahua.wizard.DefaultDataSet2Dahua;

import java.util.Vector;

import rose.res.util.ResString;

import struct.struct_dataset_rule;

import sys.RoseConst;

import wizard.config.ex.PanelSetJobData;
import wizard.config.ex.WizardManager;

/**
 * <p>
 * <strong>类功能：</strong> 数据集选择面板
 * </p>
 * <p>
 * <strong>类型：</strong>Java
 * </p>
 */
public class PanelSetJobDataForDaHua extends PanelSetJobData {
    private static final long serialVersionUID = 1L;
    /**
     * 全局配置+数据集配置
     */
    private String   dahuaEtc      = "";
    private String   dataSetPathP  = "";
    /**
     * Template rules filled by the constructor; this class only reads them, cloning each rule
     * before changing its path.
     */
    private Vector<struct_dataset_rule> dataSetList = new Vector<struct_dataset_rule>();

    public PanelSetJobDataForDaHua(InterfWizardParent parent, int id, boolean isGroupConfig) {
        super(parent, id, isGroupConfig);
        DefaultDataSet2Dahua.writeScriptFile();
        DefaultDataSet2Dahua.load(dataSetList);
    }

    @Override
    public void initData(WizardManager wizardGroup) {
        super.initData(wizardGroup);
        // Only app type 78 takes the path-prefix branch, and the cast below throws
        // ClassCastException unless the manager is a WizardManagerForDaHua.
        if (wizardGroup.getAppType() == 78) {
            pnl.setDeleteOrphan(true);
            dataSetPathP = ((WizardManagerForDaHua)wizardGroup).getDaHuaDefaultNtPath();
            installDaHuaDefaultDataWithParentPath(dataSetPathP);
        }
        // Runs after the app-type branch, so when both apply, this branch's initDataset call comes
        // last; a null or empty configuration string skips it.
        if (RoseConst.isSupportDaHua2201) {
            dahuaEtc = ((WizardManagerForDaHua)wizardGroup).getDaHuaEtc();
            if (!RoseString.IsNull(dahuaEtc)) {
                installDaHuaDefaultData();
            }
        }
    }

    private void installDaHuaDefaultDataWithParentPath(String parentPath) {
        Vector<struct_dataset_rule> dataSetList = new Vector<struct_dataset_rule>();
        for (struct_dataset_rule resDataRule : this.dataSetList) {
            // Cloning keeps the template untouched, so a second initData call again prefixes the
            // original path: parent "P" with rule "/x" gives "P/x", not "PP/x".
            struct_dataset_rule bindDataSetRule = (struct_dataset_rule)resDataRule.clone();
            bindDataSetRule.setPath(parentPath + bindDataSetRule.getPath());
            dataSetList.add(bindDataSetRule);
        }
        if (dataSetList.size() > 0) {
            
            pnl.setBindData(true);
            pnl.initDataset(dataSetList, new Vector<String>());
        }
    }

    /**
     * <p>
     * <strong>函数功能：</strong>初始化预安装数据
     * </p>
     *
     */
    private void installDaHuaDefaultData() {
        // 1. 处理dahuaEtc各种
        String[] dataParams = dahuaEtc.split("\r\n");
        Vector<struct_dataset_rule> dataSetList = new Vector<struct_dataset_rule>();
        // Entries come from splitting on CRLF only, so text using bare LF stays one entry; blank
        // entries are skipped.
        for (String dataParam : dataParams) {
            if (ResString.isNull(dataParam)) {
                continue;
            }
            // Every non-blank entry needs '='; without it indexOf gives -1 and substring throws
            // StringIndexOutOfBoundsException. For "data.1.include=/opt/a" the key is
            // "data.1.include" and the value is "/opt/a".
            int eqIdx = dataParam.indexOf("=");
            String paramKey = dataParam.substring(0, eqIdx).trim();
            String paramValue = dataParam.substring(eqIdx + 1).trim();

            // 2. 根据不同的值进行处理
            if (paramKey.startsWith("data.")) {
                // Only "data." keys are handled, and unknown suffixes are ignored. Include and
                // exclude entries each add one rule in entry order. Flag keys set a pnl option
                // true only when the value parses to 1; a non-integer value throws
                // NumberFormatException.
                if (paramKey.endsWith(".include")) {
                    struct_dataset_rule dataSetInfo = new struct_dataset_rule();
                    dataSetInfo.setPath(paramValue);
                    dataSetInfo.setInclude(true);
                    dataSetList.add(dataSetInfo);
                } else if (paramKey.endsWith(".exclude")) {
                    struct_dataset_rule dataSetInfo = new struct_dataset_rule();
                    dataSetInfo.setPath(paramValue);
                    dataSetInfo.setInclude(false);
                    dataSetList.add(dataSetInfo);
                } else if (paramKey.endsWith(".standbylock")) {
                    pnl.setStandbyLick(Integer.parseInt(paramValue) == 1);
                } else if (paramKey.endsWith(".deleteorphan")) {
                    pnl.setDeleteOrphan(Integer.parseInt(paramValue) == 1);
                } else if (paramKey.endsWith(".diffverify")) {
                    pnl.setDiffVerify(Integer.parseInt(paramValue) == 1);
                } else if (paramKey.endsWith(".autosnap")) {
                    pnl.setAutoSnap(Integer.parseInt(paramValue) == 1);
                }
            }
        }

        if (dataSetList.size() > 0) {
            // 3. 选定单选
            pnl.setBindData(true);
            pnl.initDataset(dataSetList, new Vector<String>());
        }
    }
}
