package rose.res.struct;

/**
 * StructDnsName.
 */
public class StructDnsName extends StructStructString {

    /**
     * DnsName.
     * @param dnsName dnsName
     */
    public StructDnsName(String dnsName) {
        // This stores the name through setStringValue, the same path setDnsName uses.
        setDnsName(dnsName);
    }

    /**
     * contruction fucntion.
     */
    public StructDnsName() {
        super();
    }

    /**
     * set DnsName.
     * @param dnsName dnsName
     */
    public void setDnsName(String dnsName) {
        setStringValue(dnsName);
    }

    /**
     * get DnsName.
     * @return String dnsName
     */
    public String getDnsName() {
        // The name is the string value held by the superclass.
        return this.getStringValue();
    }

}
