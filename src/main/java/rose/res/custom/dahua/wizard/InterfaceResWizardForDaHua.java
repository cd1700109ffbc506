package rose.res.custom.dahua.wizard;

/**
 * Wizard Interface
 * 
 */
public interface InterfaceResWizardForDaHua {
	/**
	 * 取得安装程序ETC目录
	 */
	public String getDaHuaEtc();

	/**
	 * 取得安装程序Default Nt Path，用于NT服务
	 */
	public String getDaHuaDefaultNtPath();
}
