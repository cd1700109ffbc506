/*
 * Chooses concrete view classes from RoseConst flags, so callers get the matching style of each
 * view without knowing the flags. Each method checks the flags in a fixed order and the first set
 * flag wins: table view, then isSupportDRClusterViewEx, then isSupportCenterViewEx, then the base
 * class. Not every method checks every flag: createGlobal checks only isSupportDRClusterViewEx,
 * createClusterUnit has no center-view branch, and createNicHbtView has no table-view branch.
 */
package view;

import struct.param.GlobalConfig;

import sys.RoseConst;

public final class ViewFactory {

    /**
     * @brief 创建全局配置视图
     */
    public static ViewGlobal createGlobal(GlobalConfig globalCfg) {
        // Only the extended cluster flag is checked; table or center view alone still give the
        // base ViewGlobal.
        if (RoseConst.isSupportDRClusterViewEx) {
            return new ViewGlobalEx(globalCfg);
        }
        
        return new ViewGlobal(globalCfg);
    }

    /**
     * @brief 创建集群视图
     */
    public static ViewClusterUnit createClusterUnit(ViewFlat parent) {

        // Table view wins over the extended cluster view; with only isSupportCenterViewEx set, the
        // base ViewClusterUnit is returned.
        if (RoseConst.isSupportUiTableView) {
            return new ViewClusterUnitForTableView(parent);
        }

        if (RoseConst.isSupportDRClusterViewEx) {
            return new ViewClusterUnitEx2(parent);
        }

        return new ViewClusterUnit(parent);
    }

    /**
     * @brief 创建服务器节点视图
     */
    public static ViewServerUnit createServerUnitView(ViewClusterUnit clusterUnit) {

        // With several flags set, the earlier check decides, e.g. table view plus
        // isSupportDRClusterViewEx gives ViewServerUnitForTableView.
        if (RoseConst.isSupportUiTableView) {
            return new ViewServerUnitForTableView(clusterUnit);
        }

        if (RoseConst.isSupportDRClusterViewEx) {
            return new ViewServerUnitEx2(clusterUnit);
        }

        if (RoseConst.isSupportCenterViewEx) {
            return new ViewServerUnitEx(clusterUnit);
        }

        return new ViewServerUnit(clusterUnit);
    }

    /**
     * @brief 创建服务节点视图
     */
    public static ViewAtomicAppService createJobView(ViewAppServicePool pool) {
        if (RoseConst.isSupportUiTableView) {
            return new ViewAtomicAppServiceForTableView(pool);
        }

        if (RoseConst.isSupportDRClusterViewEx) {
            return new ViewAtomicAppServiceEx2(pool);
        }

        if (RoseConst.isSupportCenterViewEx) {
            return new ViewAtomicAppServiceEx(pool);
        }

        return new ViewAtomicAppService(pool);
    }

    /**
     * @brief 创建集群单元连线视图
     */
    public static ViewAtomicConnection createConnectionView(String connName,
            ViewClusterUnit clusterUnit) {
        if (RoseConst.isSupportUiTableView) {
            return new ViewAtomicConnectionForTableView(connName, clusterUnit);
        }

        if (RoseConst.isSupportDRClusterViewEx) {
            return new ViewAtomicConnectionEx2(connName, clusterUnit);
        }

        if (RoseConst.isSupportCenterViewEx) {
            return new ViewAtomicConnectionEx(connName, clusterUnit);
        }

        return new ViewAtomicConnection(connName, clusterUnit);
    }

    /**
     * @brief 创建共享磁盘虚线
     */
    public static ViewSharedDiskDashedLine createShareDiskView(ViewClusterUnit clusterUnit,
            String jobName) {

        if (RoseConst.isSupportUiTableView) {
            return new ViewSharedDiskDashedLineForTableView(clusterUnit, jobName);
        }

        if (RoseConst.isSupportDRClusterViewEx) {
            return new ViewSharedDiskDashedLineEx2(clusterUnit, jobName);
        }

        if (RoseConst.isSupportCenterViewEx) {
            return new ViewSharedDiskDashedLineEx(clusterUnit, jobName);
        }

        return new ViewSharedDiskDashedLine(clusterUnit, jobName);
    }

    /**
     * @brief 创建网卡心跳视图
     */
    public static ViewNicHbtPoolOptimize createNicHbtView(ViewServerUnit serverUnit) {

        // With only isSupportUiTableView set, this falls through to ViewNicHbtPoolOptimizeOld.
        if (RoseConst.isSupportDRClusterViewEx) {
            return new ViewNicHbtPoolOptimizeEx2(serverUnit);
        }

        if (RoseConst.isSupportCenterViewEx) {
            return new ViewNicHbtPoolOptimizeEx(serverUnit);
        }

        return new ViewNicHbtPoolOptimizeOld(serverUnit);
    }

}
