/*
 * Settings page for several hosts that share one template: initialize it with the hosts, a config
 * and the template file name, check the data, then commit, optionally into a given directory.
 */
package welsanex;

import javax.swing.JPanel;

import cylanex.ResMonHost;

/**
 * 资源监控参数配置页.
 * 为资源组共享模板的资源提供监控参数配置
 */
public interface ResMonResmConfigPanel {
	//------------------非法标志-------------------------
	public static final int FLAG_INVALID					= 0x0;
	//-----------------初始化标志------------------
	//bit0：提交时，要求必须有资源被监控
	public static final int FLAG_COMMIT_MUST_HAVE_MONITOR	= 0x1;
	//bit1：HA倒换时报警提示
	public static final int FLAG_SUPPORT_HA_WARNING		= 0x2;
	//bit2：支持IOPS监控
	public static final int FLAG_SUPPORT_MONITOR_IOPS		= 0x4;
	//------------------默认值-------------------------
	public static final int DEFAULT_SEL_NONE				= 0x00;
	/**
	 * Default-selection bits are ORed into selDefaultResource; for example CPU_RATE|PHY_MEM_RATE =
	 * 0x0A, while DEFAULT_SEL_NONE selects nothing.
	 */
	public static final int DEFAULT_SEL_RESM_ITEM_PROCESS_ID= 0x01;
	public static final int DEFAULT_SEL_RESM_CPU_RATE		= 0x02;
	public static final int DEFAULT_SEL_RESM_PHY_MEM_USED	= 0x04;
	public static final int DEFAULT_SEL_RESM_PHY_MEM_RATE	= 0x08;
	public static final int DEFAULT_SEL_RESM_VIR_MEM_USED	= 0x10;
	public static final int DEFAULT_SEL_RESM_IOPS			= 0x20;
	
	/*获取参数配置页对应的JPanel对象，可以将其加入到用户的容器对象中，如JDialog中
	 */
	JPanel getPanel();
	
	/*
	 * 为资源组共享模板提供监控参数配置.
	 * 参数 hosts：主机列表；
	 *     config: 存放保存路径和用于选择保存路
	 * 径的界面(即点击"选择"后，弹出的选择路径界面)
	 *     dataShareFile：资源文件模板名字
	 */
	int initialize(ResMonHost[] hosts, ResMonConfig config, String dataShareFile);
	/**
	 * flag takes an OR of the FLAG_ bits above; for example 0x3 requires at least one monitored
	 * resource on commit and turns on the HA switch warning.
	 */
	int initialize(ResMonHost[] hosts, ResMonConfig config, String dataShareFile, int flag);
	int initialize(ResMonHost[] hosts, ResMonConfig config, String dataShareFile, int flag, int selDefaultResource);
	void unInitialize();
	
	void setAllComponentEnabled(boolean isOn);
	
	
	/*
	 * 检查用户输入的参数是否合法
	 */
	boolean checkDataValid();
	
	/*
	 * 提交用户输入数据
	 * 参数dirOfDataShareFile:共享模板配置文件所在目录
	 */
	int commit();
	/**
	 * Overload that names the directory holding the shared template configuration file.
	 */
	int commit(String dirOfDataShareFile);

}
