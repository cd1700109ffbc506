/*
 * Root of the exported configuration: it gathers the act and std host addresses, the heartbeat
 * data link, the data-set list and the resource settings, each as a nested model. Serialization
 * comes from XmlModelBase, so toString returns the whole tree as XML and fromXML rebuilds it, and
 * DlgBackupXml writes that string to disk. main is a round-trip check that builds a sample, prints
 * it, parses the printed XML back and prints the result.
 */
package wizard.config.xml.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class XmlConfig extends XmlModelBase{
	
	// hostIp
	@Expose
	private HostIpConfig actHostIpConfig;

	@Expose
	private HostIpConfig stdHostIpConfig;

	// HbtDataLink
	@Expose
	private HbtDataLinkConfig hbtDataLinkConfig;

	@Expose
	private DataSetConfig datasetConfig;

	@Expose
	private ResDataConfig resDataConfig;

    public HostIpConfig getActHostIpConfig() {
		return actHostIpConfig;
	}

	public void setActHostIpConfig(HostIpConfig actHostIpConfig) {
		this.actHostIpConfig = actHostIpConfig;
	}

	public HostIpConfig getStdHostIpConfig() {
		return stdHostIpConfig;
	}

	public void setStdHostIpConfig(HostIpConfig stdHostIpConfig) {
		this.stdHostIpConfig = stdHostIpConfig;
	}

	public HbtDataLinkConfig getHbtDataLinkConfig() {
		return hbtDataLinkConfig;
	}

	public void setHbtDataLinkConfig(HbtDataLinkConfig hbtDataLinkConfig) {
		this.hbtDataLinkConfig = hbtDataLinkConfig;
	}

	public DataSetConfig getDatasetConfig() {
		return datasetConfig;
	}

	public void setDatasetConfig(DataSetConfig datasetConfig) {
		this.datasetConfig = datasetConfig;
	}

	public ResDataConfig getResDataConfig() {
		return resDataConfig;
	}

	public void setResDataConfig(ResDataConfig resDataConfig) {
		this.resDataConfig = resDataConfig;
	}
	
	/**
	 * Leaves hbtDataLinkConfig and resDataConfig null; XStream writes no element for null fields,
	 * so neither appears in either printout.
	 */
	public static void main(String[] args){
        XmlConfig config = new XmlConfig();
		HostIpConfig actHostIpConfig = new HostIpConfig();
		actHostIpConfig.setIpStr("192.168.126.252");
		actHostIpConfig.setMaskStr("255.255.254.0");
		config.setActHostIpConfig(actHostIpConfig);
		HostIpConfig stdHostIpConfig = new HostIpConfig();
		stdHostIpConfig.setIpStr("192.168.126.253");
		stdHostIpConfig.setMaskStr("255.255.254.0");
		config.setStdHostIpConfig(stdHostIpConfig);
		//	data
        DataSetConfig datasetConfig = new DataSetConfig();
        List<XMLDataSet> list = new ArrayList<XMLDataSet>();
        // The first entry keeps include at its default of true while the next two set it to false,
        // so the XML shows both values.
        XMLDataSet data = new XMLDataSet();
        data.setFilePath("D:\\RCS\\");
        list.add(data);
        XMLDataSet data2 = new XMLDataSet();
        data2.setFilePath("D:\\RCS\\日志");
        data2.setInclude(false);
        list.add(data2);
        XMLDataSet data3 = new XMLDataSet();
        data3.setFilePath("D:\\RCS\\日志备份");
        data3.setInclude(false);
        list.add(data3);
        datasetConfig.setDatasetList(list);
        config.setDatasetConfig(datasetConfig);
		//	 data
		System.out.println(config.toString());
		XmlConfig newConfig = new XmlConfig();
		// fromXML returns Object, hence the cast; if the round trip keeps every field, the two
		// printouts match.
		newConfig = (XmlConfig)XmlModelBase.fromXML(config.toString(),XmlConfig.class);
        System.out.println("-------------------");
        System.out.println(newConfig.toString());
    }
	
	
	
}
