/*
 * Static factory methods that hand callers the interface objects of the resource module:
 * configuration file objects, a local cache, detail views for resources, NIC groups and disk
 * groups, the creation wizard, and several configuration panels. No state is kept between calls.
 * Each call either constructs a new object or delegates to a getInstance method of a detail class.
 * Apart from the null check on the group prefix, only the wizard factory branches, picking an
 * implementation from an ordered sequence of ResProduct checks.
 */
package rose;

import com.oblenia.config.ConfigFileObject;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JDialog;

import rose.base.InterfaceDBRepResListPanel;
import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResConfigPanel;
import rose.base.InterfaceResDiskGroupListPanel;
import rose.base.InterfaceResDiskGroupListPanelForAllJobs;
import rose.base.InterfaceResNicGroupListPanel;
import rose.base.InterfaceResNicGroupListPanelForAllJobs;
import rose.base.InterfaceResourceCache;
import rose.base.InterfaceResourceDetail;
import rose.base.InterfaceResourceWizard;
import rose.base.ResHost;
import rose.res.custom.anchor.wizard.application.ResPanelManagerForAnchor;
import rose.res.custom.chaoyue.wizard.application.ResPanelManagerForChaoYue;
import rose.res.custom.cztd.wizard.application.ResPanelManagerForCZTD;
import rose.res.custom.dahua.wizard.ResPanelManagerForDaHua;
import rose.res.custom.dahuaicc.wizard.ResPanelManagerForDaHuaICC;
import rose.res.custom.geek.wizard.applicatipn.ResPanelManagerForGeek;
import rose.res.custom.gnrx.wizard.application.ResPanelManagerForGNRX;
import rose.res.custom.goldwind.wizard.application.ResPanelManagerForJinFeng;
import rose.res.custom.gxx.wizard.application.ResPanelManagerForGXX;
import rose.res.custom.hendian.wizard.application.ResPanelManagerForHenDian;
import rose.res.custom.hikrobot.wizard.application.ResPanelManagerForHikRobot;
import rose.res.custom.jinshi.ResPanelManagerForJinShi;
import rose.res.custom.korea.wizard.application.ResPanelManagerForKorea;
import rose.res.custom.mywind.wizard.application.ResPanelManagerForMywind;
import rose.res.custom.telezone.wizard.application.ResPanelManagerForTelezone;
import rose.res.custom.youibot.wizard.application.ResPanelManagerForYouIBot;
import rose.res.custom.yto.wizard.application.ResPanelManagerForYTO;
import rose.res.custom.zhongneng.wizard.application.ResPanelManagerForZongNeng;
import rose.res.data.ResDiskDetail;
import rose.res.data.ResListDetail;
import rose.res.data.ResNicDetail;
import rose.res.data.ResourceCacheImpl;
import rose.res.panel.ResPanelAllResManager;
import rose.res.panel.ResPanelDiskGroupList;
import rose.res.panel.ResPanelNicGroupList;
import rose.res.panel.ResPanelSafe;
import rose.res.struct.StructResourceConfig;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResProduct;
import rose.res.wizard.application.ResPanelManager;
import rose.res.wizard.application.hikAbroad.ResPanelManagerForHikAbroad;
import rose.res.wizard.application.nuctech.ResPanelManagerForNuctech;
import rose.res.wizard.recoverAllJobs.ResPanelDiskGroupForAllJobs;
import rose.res.wizard.recoverAllJobs.ResPanelNicGroupForAllJobs;
import rose.res.wizard.replace.ResPanelDBRepResList;

/**
 * @brief 业务管理类的资源一些操作方法
 *
 */
public class ResManager
{
	/**
	 * 获得资源配置文件对象
	 */
	public static ConfigFileObject getResConfigFileObj(ResHost host, InterfaceExtOperate extOperate,String resPrefix)
	{
	    // A null resPrefix leaves the group GUID null, so the config object is built with no
	    // group. Otherwise the prefix string is set as the GUID's string form before construction.
	    StructRsbGUID groupGUID = null;
	    if (null != resPrefix) {
            groupGUID = new StructRsbGUID();
            groupGUID.setGuidString(resPrefix);
        }	    
		// A new StructResourceConfig is created on every call and nothing is cached here, so two
		// calls with the same arguments yield distinct objects.
		return new StructResourceConfig(host, extOperate, groupGUID);
	}
	
	/**
	 * 获得资源配置文件对象
	 */
	public static ConfigFileObject getResConfigFileObj(ResHost host, InterfaceExtOperate extOperate,String resPrefix,boolean allJobsFlag)
	{
		StructRsbGUID groupGUID = null;
		if (null != resPrefix) {
            groupGUID = new StructRsbGUID();
            groupGUID.setGuidString(resPrefix);
        }
		return new StructResourceConfig(host, extOperate, groupGUID);
	}

	/**
	 * 获得管理监控本地缓存对象
	 */	
	public static InterfaceResourceCache getResourceCache(ResHost host)
	{		
		// Each call creates a separate ResourceCacheImpl bound to the given host, so callers see
		// the same cached data only if they keep and share the returned object.
		return new ResourceCacheImpl(host);
	}

	 /**
     * 获得资源详细信息
     */
	public static InterfaceResourceDetail getResourceDetail(String resId, StructRsbGUID groupID,ResHost host)
	{
	    // ResListDetail.getInstance takes host, group GUID and resource id in that order, which
	    // differs from this method's parameter order.
	    return ResListDetail.getInstance(host, groupID, resId);        
	}
	
	/**
	 * 获得资源详细信息
	 */
	public static InterfaceResourceDetail getResourceDetail(StructRsbGUID guid,ResHost host)
	{
	    // Passes the fixed string "G" as the resource id argument, so every call with the same
	    // host and GUID reaches getInstance with identical arguments.
	    return ResListDetail.getInstance(host, guid, "G");
	}
	
	/**
	 * 设置资源向导
	 * @param extOperate
	 * @return
	 */
	public static InterfaceResourceWizard getResourceWizard(InterfaceExtOperate extOperate)
	{
	    // The checks run top to bottom and the first ResProduct test that holds decides the
	    // wizard. For example, if both isOemDaHua and isGoldWind are true, the DaHua wizard is
	    // returned and the GoldWind branch is never reached.
	    if (ResProduct.isOemDaHua()) {
            return new ResPanelManagerForDaHua(extOperate);
        }
        
        if (ResProduct.isOemDaHuaIcc()) {
            return new ResPanelManagerForDaHuaICC(extOperate);
        }
        
        if (ResProduct.isGoldWind()) {
            return new ResPanelManagerForJinFeng(extOperate);
        }
		
		// Both the Anchor and the RoseDNS product tests map to the same Anchor wizard.
		if ( ResProduct.isAnchor() || ResProduct.isOemRoseDNS() )
		{
			return new ResPanelManagerForAnchor(extOperate);
		}
		if(ResProduct.isSupportHikRobot()) {
		    return new ResPanelManagerForHikRobot(extOperate);
		}
		
		if(ResProduct.isGoSunCn()) {
		    return new ResPanelManagerForGXX(extOperate);
		}
		
		if(ResProduct.isHanGuo()) {
		    return new ResPanelManagerForKorea(extOperate);
		}
		
		if(ResProduct.isOemDaHua()) {
            return new ResPanelManagerForDaHua(extOperate);
        }
		
		if(ResProduct.isZhongNeng()) {
            return new ResPanelManagerForZongNeng(extOperate);
        }
        
        if (ResProduct.isSupportMYWIND()) {
            return new ResPanelManagerForMywind(extOperate);
        }
        if (ResProduct.isOemYTO()) {
            return new ResPanelManagerForYTO(extOperate);
        }
        if (ResProduct.isOemYouIBot()) {
            return new ResPanelManagerForYouIBot(extOperate);
        }
        if (ResProduct.isOemChaoYue()) {
            return new ResPanelManagerForChaoYue(extOperate);
        }
        if (ResProduct.isOemTelezone()) {
            return new ResPanelManagerForTelezone(extOperate);
        }
        if (ResProduct.isOemCZTD()) {
            return new ResPanelManagerForCZTD(extOperate);
        }
        
        if (ResProduct.isOemHenDian()) {
            return new ResPanelManagerForHenDian(extOperate);
        }

        if (ResProduct.isOemGnrx()) {
            return new ResPanelManagerForGNRX(extOperate);
        }
        
        if (ResProduct.isOemGeek()) {
            return new ResPanelManagerForGeek(extOperate);
        }
        
        if (ResProduct.isOemJinShi()) {
            return new ResPanelManagerForJinShi(extOperate);
        }
        // Nuctech requires both tests to be true. With isOemNuctech alone, control falls through
        // to the HikAbroad check and then to the default wizard.
        if (ResProduct.isOemNuctech() && ResProduct.isSupportNuctechShenmu()) {
        	return new ResPanelManagerForNuctech(extOperate);
        }
        
        if(ResProduct.isOemHikAbroad()) {
        	return new ResPanelManagerForHikAbroad(extOperate);
        }
        
		// Default wizard, used when no product test above matches.
		return new ResPanelManager(extOperate);
	}
	
	/**
	 * 获得网卡组详细信息
	 */
	public static InterfaceResourceDetail getNicGroupDetail(InterfaceExtOperate extOperateTmp,ResHost host)
	{
		// getInstance receives the host first and the operate object second, the reverse of this
		// method's parameters.
		return ResNicDetail.getInstance(host,extOperateTmp);
	}
	
    /**
     * 获得磁盘组详细信息
     */
	public static InterfaceResourceDetail getDiskGroupDetail(InterfaceExtOperate extOperateTmp,ResHost host) {
		// Same delegation pattern as the NIC group method, going to ResDiskDetail instead.
		return ResDiskDetail.getInstance(host,extOperateTmp);
	}
	
	/**
	 * 设置参数对话框，资源类型选择通过弹出模式窗口时，指定拥有者
	 * @param parentComp
	 * @param extOperate
	 * @return
	 */
	public static InterfaceResConfigPanel getResConfigPanel(Window parentComp, InterfaceExtOperate extOperate)
	{
		// The cast requires parentComp to be a JDialog or null. Passing a Frame or any other
		// Window subclass throws ClassCastException here.
		return new ResPanelSafe((JDialog)parentComp, extOperate);
	}
	
	/**
	 * 管理所有资源的对话框，资源类型选择通过弹出模式窗口时，指定拥有者
	 * @param parentComp
	 * @param extOperate
	 * @return
	 */	
	public static InterfaceResConfigPanel getAllResManagerPanel(Window parentComp, Vector<ResHost> hosts, InterfaceExtOperate extOperate)
	{
		// The same JDialog cast rule as getResConfigPanel applies. The hosts vector is passed
		// straight to the panel constructor.
		return new ResPanelAllResManager((JDialog)parentComp, hosts, extOperate);
	}

	
	
	/*
	 * 资源网卡组配置对话框，使能全部节点
	 */
	public static InterfaceResNicGroupListPanel getNicGroupListPanel(Window parentComp, InterfaceExtOperate extOperate)
	{
		return new ResPanelNicGroupList(extOperate, 1);
	}
	
	/**
	 * 资源磁盘组配置对话框，使能全部节点
	 * 
	 * @param parentComp
	 * @param extOperate
	 * @return
	 */
	public static InterfaceResDiskGroupListPanel getDiskGroupListPanel(Window parentComp, InterfaceExtOperate extOperate)
	{
		return new ResPanelDiskGroupList(extOperate, 1);
	}
		
	
	// 全部作业网卡组配置界面
	public static InterfaceResNicGroupListPanelForAllJobs getRecoverNicGroupListPanel(Window parentComp, InterfaceExtOperate extOperate)
	{
		// The all-jobs variants take resources as ConfigFileObject lists through setResList and
		// answer needSet… without a host, unlike the per-host list panels above.
		return new ResPanelNicGroupForAllJobs(extOperate, 1);
	}
	// 全部作业磁盘组配置界面
	public static InterfaceResDiskGroupListPanelForAllJobs getRecoverDiskGroupListPanel(Window parentComp, InterfaceExtOperate extOperate)
	{
		return new ResPanelDiskGroupForAllJobs(extOperate, 1);
	}
	/**
	 * 获取资源数据库复制配置界面
	 */
	public static InterfaceDBRepResListPanel getDBRepResListPanel(Window parentComp, InterfaceExtOperate extOperate)
	{
		// The returned panel's initialize takes an owner host and a backup host, and its
		// setResGuidList takes a map of id strings.
		return new ResPanelDBRepResList(extOperate);
	}
	
	
}
