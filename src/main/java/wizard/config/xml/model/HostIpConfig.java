/*
 * Holds one address and mask string pair; XmlConfig uses it for both the act and std hosts, and
 * NicGroupIpConfig keeps a list of them.
 */
package wizard.config.xml.model;

import com.google.gson.annotations.Expose;

/**
 * 主备机IP配置
 */
public class HostIpConfig extends XmlModelBase {
    @Expose
    private String ipStr;
    @Expose
    private String maskStr;

    public String getIpStr() {
        return ipStr;
    }

    public void setIpStr(String ipStr) {
        this.ipStr = ipStr;
    }

    public String getMaskStr() {
        return maskStr;
    }

    public void setMaskStr(String maskStr) {
        this.maskStr = maskStr;
    }
}
