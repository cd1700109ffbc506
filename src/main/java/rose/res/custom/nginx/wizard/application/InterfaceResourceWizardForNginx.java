/*
 * Declares what an Nginx resource wizard must expose: reading and setting the Nginx support
 * option, and listing resource IPs.
 */
package rose.res.custom.nginx.wizard.application;

import java.util.List;

public interface InterfaceResourceWizardForNginx {
	/**
	 * 获取是否支持Nginx
	 * @return
	 */
	boolean getSuooprtNginxAnget();
	
	/**
	 * 设置支持nginx选项
	 */
	void setSuooprtNginxAnget(boolean isSuooprtNginxAnget);


	/**
	 * 获取nignx资源IP
	 * @return
	 */
	List<String> getActIp();
}
