/*
 * Groups the two resource settings, an IpResConfig and a ProcessResConfig, under one element of
 * XmlConfig; either may be null when unset.
 */
package wizard.config.xml.model;

import com.google.gson.annotations.Expose;

/**
 * 资源配置：IP资源与进程资源
 */
public class ResDataConfig extends XmlModelBase {
    @Expose
    private IpResConfig ipResConfig;
    @Expose
    private ProcessResConfig processResConfig;

    public IpResConfig getIpResConfig() {
        return ipResConfig;
    }

    public void setIpResConfig(IpResConfig ipResConfig) {
        this.ipResConfig = ipResConfig;
    }

    public ProcessResConfig getProcessResConfig() {
        return processResConfig;
    }

    public void setProcessResConfig(ProcessResConfig processResConfig) {
        this.processResConfig = processResConfig;
    }
}
