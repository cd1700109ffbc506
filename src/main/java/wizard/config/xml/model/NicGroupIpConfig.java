/*
 * Holds the list of HostIpConfig entries for one network card group.
 */
package wizard.config.xml.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * IP资源-网卡组信息
 */
public class NicGroupIpConfig extends XmlModelBase {
    @Expose
    private List<HostIpConfig> ipConfig;

    public NicGroupIpConfig() {
        // Created here so that addIpConfig works on a new object; after setIpConfig(null),
        // addIpConfig throws NullPointerException.
        ipConfig = new ArrayList<HostIpConfig>();
    }

    public List<HostIpConfig> getIpConfig() {
        return ipConfig;
    }

    public void setIpConfig(List<HostIpConfig> ipConfig) {
        this.ipConfig = ipConfig;
    }

    public void addIpConfig(HostIpConfig ipConfig) {
        this.ipConfig.add(ipConfig);
    }
}
