/*
 * Describes an IP resource: an active address and mask as strings, plus a NicGroupIpConfig holding
 * the entries of a network card group.
 */
package wizard.config.xml.model;

import com.google.gson.annotations.Expose;

/**
 * IP资源
 */
public class IpResConfig extends XmlModelBase {
    @Expose
    private String activeIpStr;
    @Expose
    private String maskStr;
    /**
     * Stays null until set; no NicGroupIpConfig is created here.
     */
    @Expose
    private NicGroupIpConfig nicGroupIpConfig;

    public String getActiveIpStr() {
        return activeIpStr;
    }

    public void setActiveIpStr(String activeIpStr) {
        this.activeIpStr = activeIpStr;
    }

    public String getMaskStr() {
        return maskStr;
    }

    public void setMaskStr(String maskStr) {
        this.maskStr = maskStr;
    }

    public void setNicGroupIpConfig(NicGroupIpConfig nicGroupInfo) {
        this.nicGroupIpConfig = nicGroupInfo;
    }

    public NicGroupIpConfig getNicGroupIpConfig() {
        return nicGroupIpConfig;
    }
}
