/*
 * Contract for a monitoring settings page: initialize it with a host and a config, check the
 * input, then commit. Callers embed the page's JPanel in their own container.
 */
package welsanex;

import javax.swing.JPanel;

import cylanex.ResMonHost;

/**
 * 资源监控参数配置页.
 */
public interface ResMonConfigPanel {
	/*支持的功能集可以是下列功能的组合*/
	static final int SUPPORT_FUNC_ALL  				= -1;
	static final int SUPPORT_FUNC_DEFAULT  			= 0x0;	//没有指定任何功能
	/**
	 * Each function flag is a single bit from 0x1 to 0x200, and flags are ORed together; for
	 * example HOST_BASE|MOUNT_POINT = 0x9. SUPPORT_FUNC_ALL is -1, so every bit is set.
	 */
	static final int SUPPORT_FUNC_HOST_BASE  		= 0x1;
	static final int SUPPORT_FUNC_PROC_BASE			= 0x2;
	static final int SUPPORT_FUNC_PATH_SIZE			= 0x4;
	static final int SUPPORT_FUNC_MOUNT_POINT		= 0x8;
	static final int SUPPORT_FUNC_RESM_BASE			= 0x10;	
	static final int SUPPORT_FUNC_HOST_EXPAND		= 0x20;	//主机数据采集的外围功能
	static final int SUPPORT_FUNC_CPU_TEMPRERATURE	= 0x40; //cpu温度报警
	static final int SUPPORT_FUNC_IOPS 				= 0x80;  //IOPS监控功能
	static final int VERSION_KOREA_USER 			= 0x100; //韩文版
	static final int SUPPORT_FUNC_HA_WARNING = 0x200; //主备倒换时进行报警提示
	
	int initialize(ResMonHost host, ResMonConfig privateData);
	
	int initialize(ResMonHost host, ResMonConfig privateData,ResChooseFileDialog selectFileDlg);
	
	/*
	 * 检查用户输入的参数是否合法
	 */
	boolean checkValidate();
	
	
	/*
	 * 提交用户输入数据
	 */
	int commit();
	
	/*
	 * 设置所有组件是否可用
	 */
	void setAllEnabled(boolean enabled);
	
	
	/**
	 * 获取参数配置页对应的JPanel对象，可以将其加入到用户的容器对象中，如JDialog中
	 */
	JPanel getPanel();
}
