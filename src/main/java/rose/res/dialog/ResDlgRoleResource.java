/*
 * Reuses the user-defined resource dialog but builds ResPanelRoleResource as its editing panel,
 * and in initialize fills the parameter, resource, optional deep-monitor, dependency and script
 * subpanels from the given host, group and resource list.
 */
package rose.res.dialog;

import java.awt.Window;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.custom.goldwind.panel.ResPanelRoleResource;
import rose.res.panel.ResPanelTemplate;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResProduct;

@SuppressWarnings("serial")
public class ResDlgRoleResource extends ResDlgUserDefineResource {
	public ResDlgRoleResource(Window parent,
			InterfaceExtOperate extOperate, String resName, int osType,
			boolean bModify) {
		super(parent, extOperate, resName, osType, bModify);
	}

	/*
	 * 生成自定义资源的窗口
	 * 
	 * @see rose.res.dialog.ResDlgUserDefineResource#getUserDefinePnl()
	 */
	protected ResPanelTemplate getUserDefinePnl() {
		return new ResPanelRoleResource(this, mExtOperate, isModify, false,
				resPanelAllResManager);
	}

    public void initialize(ResHost resHost, StructRsbGUID guid, String groupName, StructResBaseInfoList resInfoList) {
        mResHost = resHost;
        mGroupID = guid;
        // The OS type is taken from the host, replacing the one given to the constructor, so
        // resHost must not be null.
        osType = mResHost.getOSType();
        pnlUserDefineResParam.initResDefault(13);
        pnlUserDefineResource.initialize(mResHost, mGroupID, groupName, mInitResName, -1);
        pnlUserDefineResource.setInterfaceResNameChange(this);
        if (ResProduct.SUPPORT_DEEP_AGENT()) {
            // Runs after pnlUserDefineResource.initialize, so the name read here is the one that
            // panel was just given.
            this.pnlResDeepMonitor.initialize(resHost, guid, isModify, pnlUserDefineResource.getResourceName());
        }
        pnlResDepend.initialize(7, resInfoList);
        pnlResourceScript.initialize(resHost, mExtOperate);
    }
}
