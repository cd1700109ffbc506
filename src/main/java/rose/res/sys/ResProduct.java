/*
 * Holds product feature and OEM settings in public static integers and answers yes/no queries by
 * testing single bits or comparing exact codes. Callers must assign the fields before querying:
 * every field starts at 0, nothing here writes them, and reads return whatever was last stored.
 * g_suppportFunc and g_extendSuppportFunc treat -1 as all features on, g_FuncEx treats -1 as all
 * features off, and g_wizardHidePageFlag marks pages to hide, so a set bit there makes most page
 * queries false. g_oem is compared for equality, and a few queries combine two fields or return
 * constants.
 */
package rose.res.sys;

public class ResProduct {
	
	/**
	 * Numeric OEM code; each OEM query below is an exact equality test, so one value selects one
	 * code, though code 5 answers true for both isSupportCRRCUPD and
	 * isSupportPGsqlshowProcessAndUsedefine.
	 */
	public static int g_oem = 0;
	/**
	 * Extended function bit mask read at bits 1 to 16; -1 forces its own queries, and those that
	 * read bits 3 to 7 of g_extendSuppportFunc, to return false.
	 */
	public static int g_FuncEx=0;
	
	/**
	 * Main function bit mask, bits 0 to 30; -1 has every bit set, so the early -1 return in each
	 * query gives the same answer the mask test would.
	 */
	public static int g_suppportFunc = 0;
	public static int g_suppportFuncEx=0;
	/**
	 * Wizard page hide mask: a set bit hides a resource type, so its query returns false, and 0
	 * shows every page. For example 0x24 sets bits 2 and 5, making isSupportIPResource and
	 * isSupportProcessResource false while the other page queries stay true.
	 */
	public static int g_wizardHidePageFlag = 0;	
	/**
	 * Further function mask; bits 0 to 2 follow the -1-means-all rule, while bits 3 to 7 are read
	 * only when g_FuncEx is not -1.
	 */
	public static int g_extendSuppportFunc = 0;
	
	/**
	 * With g_suppportFunc = 0x12 (bits 1 and 4) this returns true, as does isSupportResDeepinMon,
	 * while isSupportJustMonitor (bit 0) returns false.
	 */
	public static boolean isSupportTiberoApp() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 1)) != 0;
	}
	
	public static boolean isSupportResDeepinMon() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 4)) != 0;
	}
	
	public static boolean isSupportStor() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 5)) != 0;
	}
	
	public static boolean isSupportJustMonitor() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 0)) != 0;		
	}
	
	public static boolean isSupportResourceDelayError() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 3)) != 0;
	}
	
	public static boolean isSupportResourceCPUMem() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 2)) != 0;
	}
	
	public static boolean isCheckNicGroup() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 6)) != 0;
	}
	
	public static boolean isNTStopKillTimeOut() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 7)) != 0;
	}
	
	/**
	 * True only for OEM codes 15 and 22, read through the two anchor queries rather than any bit
	 * mask.
	 */
	public static boolean isNTStopDependent() {
		return (isAnchor() || isDrAnchor());
	}
	
	public static boolean isSupportNtStopDependent() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 8)) != 0;
	}
	
	public static boolean isSupportUserDepMonitor() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 9)) != 0;
	}
	
	public static boolean isSupportDistributedRes() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 10)) != 0;
	}
	
	public static boolean isSupportOnlyNetWork() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 11)) != 0;
	}
	
	public static boolean isSupportHospital() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 12)) != 0;
	}
	
	public static boolean isSupportRestartOther() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 13)) != 0;
	}
	
	/**
	 * Needs bit 3 of the hide mask clear and bit 14 of g_suppportFunc set; there is no -1
	 * shortcut, yet -1 still has bit 14 set and passes the second test. With all fields at their
	 * default zero this returns false, unlike the page queries below.
	 */
	public static boolean isSupportDnsResource() {
		if ((g_wizardHidePageFlag & (0x01 << 3)) == 0) {
			return (g_suppportFunc & (0x01 << 14)) != 0;
		} else
			return false;
	}
	
	public static boolean isSupportIPResource() {
		if (g_wizardHidePageFlag == 0) return true;
		else return ((g_wizardHidePageFlag & (0x01 << 2)) == 0);
	}

	public static boolean isSupportAliasResource() {
		if (g_wizardHidePageFlag == 0) return true;
		else return ((g_wizardHidePageFlag & (0x01 << 8)) == 0);
	}
	
	public static boolean isSupportVolumeResource() {
		if (g_wizardHidePageFlag == 0) return true;
		else return ((g_wizardHidePageFlag & (0x01 << 1)) == 0);
	}
	
	public static boolean isSupportArbitralResource() {
		if (g_wizardHidePageFlag == 0) return true;
		else return ((g_wizardHidePageFlag & (0x01 )) == 0);
	}
	
	/**
	 * Reversed sense: a set bit 9 returns true, so a zero mask means the create-type-role option
	 * is not hidden.
	 */
	public static boolean isSupportHideCreateTypeRoleResource() {
		if (g_wizardHidePageFlag == 0) return false;
		else return (g_wizardHidePageFlag & (0x01 << 9)) != 0;
	}
	
	public static boolean isSupportFileShareResource() {
		if (g_wizardHidePageFlag == 0) return true;
		else return ((g_wizardHidePageFlag & (0x01 << 6)) == 0);
	}
	
	public static boolean isSupportNTResource() {
		if (g_wizardHidePageFlag == 0) return true;
		else return ((g_wizardHidePageFlag & (0x01 << 4)) == 0);
	}
	
	public static boolean isSupportProcessResource() {
		if (g_wizardHidePageFlag == 0) return true;
		else return ((g_wizardHidePageFlag & (0x01 << 5)) == 0);
	}

	public static boolean isSupportUserDefResource() {
		if (g_wizardHidePageFlag == 0) return true;
		else return ((g_wizardHidePageFlag & (0x01 << 7)) == 0);
	}
	
	public static boolean isSupportSysServiceResource() {
		if (g_wizardHidePageFlag == 0) return true;
		else return ((g_wizardHidePageFlag & (0x01 << 10)) == 0);
	}
	
	public static boolean isSupportDBRepResource() {
		if (g_wizardHidePageFlag == 0) return true;
		else return ((g_wizardHidePageFlag & (0x01 << 11)) == 0);
	}

	public static boolean isSupportLinuxAutoDisk() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 15)) != 0;
	}
	
	public static boolean isSupportLinuxDiskLock() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 16)) != 0;
	}

	public static boolean isSupportScriptTemplate() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 17)) != 0;
	}
	
	/**
	 * Constant answer, independent of every field; the same holds for isSupportSkipSourceIP (true)
	 * and isSupportEditorScript (false).
	 */
	public static boolean isSupportUpdate() {
		return true;
	}
	
	public static boolean isSupportSunyard()
	{
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 18)) != 0;
	}

	public static boolean isOEMHyteraBroadbandCore()
	{
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 19)) != 0;
	}	

	/**
	 * Follows bit 19 of g_suppportFunc, the same bit as isOEMHyteraBroadbandCore, so -1 also makes
	 * it true.
	 */
	public static boolean isIPResOnlyMonitorNic() {
		return isOEMHyteraBroadbandCore();
	}
	
	public static boolean isLastOneIpResource() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 20)) != 0;
	}
	
	
	public static boolean isWanXU() 
	{
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 21)) != 0;
	}
	
	public static boolean isHanGuo() 
	{
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 22)) != 0;
	}

	public static boolean isDRcluster()
	{
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 23)) != 0;
	}	
	
	public static boolean isSupportSkipSourceIP() {
		return true;
	}
	
	public static boolean isSupportEditorScript() {
		return false;
	}

	public static boolean isOemHikvision() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 24)) != 0;
	}

	public static boolean isSimba() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 25)) != 0;
	}

	public static boolean isHikAbroadNormalLevel() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 26)) != 0;
	}

	public static boolean isOemNuctech() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 27)) != 0;
	}

	public static boolean isSupportJobConnect() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 28)) != 0;
	}

	public static boolean isGoldWind() {
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 29)) != 0;
	}
	
	public static boolean isSuportJobOrder()
	{
		if (g_suppportFunc == -1) return true;
		else return (g_suppportFunc & (0x01 << 30)) != 0;
	}
	
	/**
	 * OEM codes are matched exactly, so a value such as 20 makes only this OEM query true.
	 */
	public static boolean isOemGnrx() {
		return g_oem == 20;
	}
	
	public static boolean isCenSpeed() {
		return g_oem == 1;
	}
	
	public static boolean isAnchor() {
		return g_oem == 15;
	}

	public static boolean isDrAnchor() {
		return g_oem == 22;
	}	
	public static boolean isHanGuoSEC() {
		return g_oem == 2;
	}
	
	public static boolean isZhongNeng() {
		return g_oem == 10;
	}
	
	/**
	 * Bit 0 of g_extendSuppportFunc; this and the next two queries use the -1-means-all rule of
	 * the main mask.
	 */
	public static boolean isSupportShareDiskLock() {
		if (g_extendSuppportFunc == -1) return true;
		else return (g_extendSuppportFunc & (0x01 << 0)) != 0;
	}

	public static boolean isSupportAbortOperate() {
		if (g_extendSuppportFunc == -1) return true;
		else return (g_extendSuppportFunc & (0x01 << 1)) != 0;
	}

	public static boolean isSupportShowJustMonitorNoRestart() {
		if (g_extendSuppportFunc == -1) return true;
		else return (g_extendSuppportFunc & (0x01 << 2)) != 0;
	}

    

	/**
	 * Here -1 means none: since -1 also has bit 1 set, the explicit check is what turns it into
	 * false. Zero also gives false.
	 */
	public static boolean isSuportLoadNt() {
		if (g_FuncEx==-1) return false;
		else return (g_FuncEx & (0x01 << 1)) != 0;
	}

	public static boolean isSuportMSSQLEX() {
		if (g_FuncEx== -1) return false;
		else return (g_FuncEx & (0x01 << 2)) != 0;
	}


	public static boolean isSupportNGINXAGENT() {
		if (g_FuncEx == -1) return false;
		else return (g_FuncEx & (0x01 << 3)) != 0;
	}

	public static boolean isSupportDnsRedirect() {
		if (g_FuncEx==-1) return false;
		else return (g_FuncEx & (0x01 << 4)) != 0;
	}
	
	public static boolean isSupportDisTributedOfflineStop() {
		if(g_FuncEx==-1) return false;
		else return (g_FuncEx&(0x01<<5))!=0;
	}

	/**
	 * Bit 13 is read out of order among its neighbours; bits 6 and 10 to 12 are read by the
	 * SUPPORT_ methods further down.
	 */
	public static boolean isSupportDisTributedStdDelayStart() {
		if (g_FuncEx== -1) return false;
		else return (g_FuncEx & (0x01 << 13)) != 0;
	}
	
	public static boolean isSupportMYWIND() {
		if (g_FuncEx== -1) return false;
		else return (g_FuncEx & (0x01 << 9)) != 0;
	}
	
	public static boolean isSupportCECNetAgent() {
		if (g_FuncEx== -1) return false;
		else return (g_FuncEx & (0x01 << 7)) != 0;
	}

	public static boolean isSupportSimpleWizard() {
		if (g_FuncEx == -1) return false;
		else return (g_FuncEx & (0x01 << 8)) != 0;
	}
	
	public static boolean isCRRC() {
		return g_oem == 3;
	}
	public static boolean isOemZETAgent() {
		return g_oem == 6;
	}
	public static boolean isSANYZN() {
		return g_oem == 4;
	}
	/**
	 * Code 5 is shared with the next query, so both return true for the same OEM value.
	 */
	public static boolean isSupportCRRCUPD() {
		return g_oem == 5;
	}
	
	public static boolean isSupportPGsqlshowProcessAndUsedefine() {
		return g_oem == 5;
	}
	public static boolean isSupportHikRobot() {
		return g_oem == 7;
	}
	public static boolean isGoSunCn() {
		return g_oem == 8;
	}
	public static boolean isOemDaHua() {
		return g_oem == 9;
	}

	public static boolean isOemDaHuaIcc() {
		return g_oem == 14;
	}

	public static boolean isOemYTO() {
		return (g_oem == 11 );
	}

	public static boolean isOemYouIBot() {
		return (g_oem == 12 );
	}
		
	public static boolean SUPPORT_WSAPP() {
		if (g_FuncEx== -1) return false;
		else return (g_FuncEx & (0x01 << 6)) != 0;
	}
	public static boolean SUPPORT_DEEP_AGENT() {
		if (g_FuncEx== -1) return false;
		else return (g_FuncEx & (0x01 <<10)) != 0;
	}
	public static boolean SUPPORT_ACTSTB_RES() {
		if (g_FuncEx== -1) return false;
		else return (g_FuncEx & (0x01 << 11)) != 0;
	}
	public static boolean SUPPORT_DAHUA_2201() {
		if (g_FuncEx== -1) return false;
		else return (g_FuncEx & (0x01 << 12)) != 0;
	}
	public static boolean SUPPORT_DonotStopStbResWhenBringInOrOut() {
		if (g_FuncEx== -1) return false;
		else return (g_FuncEx & (0x01 << 14)) != 0;
	}
	public static boolean def_DonotStopStbResWhenBringInOrOut() {
		if (g_FuncEx== -1) return false;
		else return (g_FuncEx & (0x01 <<15)) != 0;
	}
	
	public static boolean isSupportNuctechShenmu() {
		if (g_FuncEx== -1) return false;
		else return (g_FuncEx & (0x01 << 16)) != 0;
	}
	
	/**
	 * The -1 guard reads g_FuncEx while the bit comes from bit 3 of g_extendSuppportFunc, so with
	 * g_FuncEx at -1 this returns false whatever the extended mask holds; the next four queries
	 * read bits 4 to 7 the same way.
	 */
	public static boolean isHiddenSimpleWizard() {
		if (g_FuncEx==-1) return false;
		else return (g_extendSuppportFunc & (0x01 << 3)) != 0;
	}
	
	
	public static boolean isSupportNat() {
		if (g_FuncEx==-1) return false;
		else return (g_extendSuppportFunc & (0x01 << 4)) != 0;
		
	}
	
	public static boolean isSupportPGDatabaseRepbyScript(){
		if ( g_FuncEx== -1 ) return false;
		else return (g_extendSuppportFunc & (0x01 << 5)) != 0;
	}
	
	public static boolean isSupportMysqlDatabaseRepbyScript(){
		if ( g_FuncEx== -1 ) return false;
		else return (g_extendSuppportFunc & (0x01 << 6)) != 0;
	}
	
	public static boolean isSupportResNtDistrbuiteParameter(){
		if ( g_FuncEx== -1 ) return false;
		else return (g_extendSuppportFunc & (0x01 << 7)) != 0;
	}
	public static boolean isOemChaoYue() {
		return g_oem == 13;
	}
	public static boolean isOemRoseDNS() {
		return g_oem == 18;
	}	
	public static boolean isOemTelezone() {
		return g_oem == 16;
	}		
	
	public static boolean isOemCZTD() {
		return g_oem == 17;
	}
	
	public static boolean isOemHenDian() {
		return g_oem == 19;
	}
	public static boolean isOemGeek() {
		return g_oem == 21;
	}
	public static boolean isOemJinShi() {
		return g_oem == 23;
	}	
	public static boolean isOemHikAbroad() {
		return g_oem == 24;
	}	
}
