package rose.base;

import javax.swing.JPanel;

import rose.hbt.struct.StructGuid;

/*
 * 
 * 心跳配置面板接口.
 * */
public interface InterfaceHbtConf {
	/**
	 * Panel hosting the configuration controls.
	 */
	JPanel getPanel();

	/**
	 * @param bEnabled
	 */
	void setAllEnabled(boolean bEnabled);

	/**
	 * 
	 * @param hostList
	 * @return 0: succeed, other fail
	 */
	int initialize(InterfaceHbtHost[] hostList);

	/**
	 * get the host id array
	 * 
	 * @return
	 */
	StructGuid[] getHostIdList();

	/**
	 * check the params is valide
	 * 
	 * @return
	 */
	boolean checkValidate();

	/**
	 * commit the config
	 * 
	 * @return
	 */
	int Commit();
}
