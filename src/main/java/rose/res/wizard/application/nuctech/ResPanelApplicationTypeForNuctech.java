/*
 * Application type panel that, when the product supports it, adds a shenmu type with value 115 and
 * selects 115 after the base initialisation. For OS type 0 and type 115 the default service list
 * is eight fixed names, the first six being the same names the Nuctech NT panel pins to priority
 * 1. Any other OS or type falls back to the superclass list.
 */
package rose.res.wizard.application.nuctech;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.res.sys.ResProduct;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

/**
* 应用类型面板，增加 shenmu 应用类型并提供其默认服务列表
*/
public class ResPanelApplicationTypeForNuctech extends ResPanelApplicationType {
	private static final long serialVersionUID = 1L;

	public ResPanelApplicationTypeForNuctech(ResPanelManager parent, InterfaceExtOperate extOperate, int step) {
		super(parent, extOperate, step);
	}

	@Override
	public void initType(int osType) {
		super.initType(osType);
		if (ResProduct.isSupportNuctechShenmu()) {
			cbApplicationType.addItem(new ResObject("shenmu", 115));
		}
		// Without the shenmu item no entry carries 115, so the selection stays as it was.
		setApplicationType(115);
	}

	@Override
	public Vector<String> getAppDefService() {
		// A capacity increment of 0 makes the vector double when it grows.
		Vector<String> list = new Vector<String>(0, 0);
		// The fixed list applies only to OS type 0; every other OS uses the superclass list.
		if (m_os == 0) {
			switch (getApplicationType()) {
			case 115:
				list.add("MySQL");
				list.add("NginxService");
				list.add("ZookeeperService1");
				list.add("ZookeeperService2");
				list.add("ZookeeperService3");
				list.add("Redis");
				list.add("interface");
				list.add("platform");// 平台		
				break;
			default:
				list.addAll(super.getAppDefService());
				break;
			}
		} else {
			list.addAll(super.getAppDefService());
		}
		return list;
	}

}
