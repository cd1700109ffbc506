/*
 * Wizard panel manager that differs from its base only in the NT service panel it supplies, which
 * comes preloaded with the StateService and BeeAgent presets.
 */
package rose.res.wizard.application.hikAbroad;

import rose.base.InterfaceExtOperate;
import rose.res.wizard.application.ResPanelApplicationNTService;
import rose.res.wizard.application.ResPanelManager;

/**
* 
* 使用带默认服务的 NT 服务面板
 */
public class ResPanelManagerForHikAbroad extends ResPanelManager {

	public ResPanelManagerForHikAbroad(InterfaceExtOperate extOperate) {
		super(extOperate);
	}
	@Override
	public ResPanelApplicationNTService getNTPanel(){
		return new ResPanelApplicationNTServiceForHikAbroad(this,mExtOperate,5);
	}
}
