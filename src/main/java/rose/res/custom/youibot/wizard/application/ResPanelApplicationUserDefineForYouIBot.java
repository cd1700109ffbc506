/*
 * Seeds the user-defined step with default script resources for three application types. Each
 * resource is added through the inherited addScriptNoAction, with a name, start, stop and agent
 * script file names, and two numbers. Each of these types first gets the same entry with 1 as its
 * fifth argument, then one or two type-specific entries with 2. Any other type falls back to the
 * base defaults, which are the only code here that receives agtParam.
 */
package rose.res.custom.youibot.wizard.application;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.res.sys.ResConst;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationUserDefineForYouIBot extends
        ResPanelApplicationUserDefine {

    public ResPanelApplicationUserDefineForYouIBot(ResPanelManager panelManager, InterfaceExtOperate extOperate,
            int step) {
        super(panelManager, extOperate, step);
    }

    @Override
    public void setDefaultAppResource(int appType, Vector<String> agtParam) {
        // The three listed cases all pass 15 as the last argument and do not use agtParam.
        switch (appType) {
            case ResConst.APP_TYPE_FLEET:
                this.addScriptNoAction("docker", "docker_start.sh",
                        "docker_stop.sh", "ag_docker.sh",
                        1,
                        15);

                this.addScriptNoAction("fleet", "fleet_start.sh",
                        "fleet_stop.sh", "ag_fleet.sh",
                        2,
                        15);
                break;
            case ResConst.APP_TYPE_TMS:
                this.addScriptNoAction("docker", "docker_start.sh",
                        "docker_stop.sh", "ag_docker.sh",
                        1,
                        15);

                this.addScriptNoAction("tms", "tms_start.sh", "tms_stop.sh",
                        "ag_tms.sh",
                        2,
                        15);
                break;
            // The combined type adds both the fleet and the tms entries, each with 2, so three
            // entries are added in total.
            case ResConst.APP_TYPE_FLEET_TMS:
                this.addScriptNoAction("docker", "docker_start.sh",
                        "docker_stop.sh", "ag_docker.sh",
                        1,
                        15);

                this.addScriptNoAction("fleet", "fleet_start.sh",
                        "fleet_stop.sh", "ag_fleet.sh",
                        2,
                        15);

                this.addScriptNoAction("tms", "tms_start.sh", "tms_stop.sh",
                        "ag_tms.sh",
                        2,
                        15);
                break;
            default:
                // For unlisted types, agtParam is passed through unchanged to the base
                // implementation.
                super.setDefaultAppResource(appType, agtParam);
                break;
        }
    }

}
