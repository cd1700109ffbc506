/*
 * Holds the heartbeat data link settings as two address and mask string pairs, the scr pair and
 * the tgt pair. Values are stored as given, with no parsing or format check, and unset fields stay
 * null.
 */
package wizard.config.xml.model;

import com.google.gson.annotations.Expose;

/**
 * 心跳，数据链路
 */
public class HbtDataLinkConfig extends XmlModelBase {
    @Expose
    private String scrIpStr;
    @Expose
    private String scrMaskStr;
    @Expose
    private String tgtIpStr;
    @Expose
    private String tgtMaskStr;

    public String getScrIpStr() {
        return scrIpStr;
    }

    public void setScrIpStr(String scrIpStr) {
        this.scrIpStr = scrIpStr;
    }

    public String getScrMaskStr() {
        return scrMaskStr;
    }

    public void setScrMaskStr(String scrMaskStr) {
        this.scrMaskStr = scrMaskStr;
    }

    public String getTgtIpStr() {
        return tgtIpStr;
    }

    public void setTgtIpStr(String tgtIpStr) {
        this.tgtIpStr = tgtIpStr;
    }

    public String getTgtMaskStr() {
        return tgtMaskStr;
    }

    public void setTgtMaskStr(String tgtMaskStr) {
        this.tgtMaskStr = tgtMaskStr;
    }
}
