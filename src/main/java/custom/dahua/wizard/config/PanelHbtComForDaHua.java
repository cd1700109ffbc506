/*
 * Prefills the wizard's local heartbeat and TCP link settings from Dahua key=value text supplied
 * by the wizard manager. initData reads that text and the selected servers. When the text is not
 * empty, installDaHuaDefaultData parses keys such as hbt.N.ip or cnn.N.port into numbered
 * heartbeat groups and link groups. For each server it chooses the first listed IP present on that
 * server's network cards, then drops groups where no server matched. The result goes into
 * localHbtComPnl, which is then initialized again with all servers and the selected ones.
 */
package custom.dahua.wizard.config;

import com.oblenia.util.RoseString;
import com.oblenia.wizard.InterfWizardParent;

import java.util.List;

import panel.EnumHbtLinkshowType;

import rose.res.util.ResString;

import server.IOServer;
import server.IOServerManager;

import struct.StructHbt;
import struct.StructHbtList;
import struct.StructHbtNode;
import struct.StructNetworkNic;
import struct.tcpcom.struct_tcpcom_link_group;
import struct.tcpcom.struct_tcpcom_link_group_list;
import struct.tcpcom.struct_tcpcom_link_node;

import wizard.config.ex.PanelHbtCom;
import wizard.config.ex.WizardManager;

/**
 * 大华向导 心跳通道自定义类
 */
public class PanelHbtComForDaHua extends PanelHbtCom {
	
    
    private static final long serialVersionUID = 1L;

    /**
     * Raw Dahua text with lines separated by CRLF. Empty text means no defaults are applied.
     */
    private String dahuaEtc = "";
    
    /**
     * Selected servers without duplicates. Node i of every group belongs to server i of this list.
     */
    private List<IOServer> serverList;
    
	public PanelHbtComForDaHua(InterfWizardParent parent, int step) {
		super(parent, step);
	}
	
	@Override
	public void initData(WizardManager mgr) {
		super.initData(mgr);
		
		// The manager must be a WizardManagerForDaHua, or this cast throws ClassCastException.
		dahuaEtc = ((WizardManagerForDaHua)mgr).getDaHuaEtc();
		serverList = mgr.getCurNoneRepeatServerList();
		
		//大华 初始化 默认内容
		if(!RoseString.IsNull(dahuaEtc)){	
			
			installDaHuaDefaultData();
			List<IOServer> selSrvs = mgr.getCurNoneRepeatServerList();
			localHbtComPnl.initialize(IOServerManager.getInstance().getServerList(), selSrvs, false, EnumHbtLinkshowType.showType_local);
		}
	}

	/**
	 * Returns the number between the first and second dots, so "hbt.2.ip" gives 2. A key without a
	 * second dot throws StringIndexOutOfBoundsException, and a non-numeric part throws
	 * NumberFormatException.
	 */
	private int getNum(String key){
		String tmpkey = key.substring(key.indexOf(".") + 1);
		return Integer.parseInt(tmpkey.substring(0, tmpkey.indexOf(".")));
	}
	
	/**
	 * 返回候选IP列表中第一个被该服务器网卡包含的IP，未找到返回空串
	 * @param ioSrv
	 * @param ipList
	 * @return
	 */
	private String getServerContainIP(IOServer ioSrv, String[] ipList){
        //获取当前host
		StructNetworkNic[] nicList = ioSrv.get_model().getSysInfo().getNetworkIpList();
		// Candidates are tried in list order, so the earliest candidate found on any card wins.
		// Each card entry is compared using only its text before the first whitespace.
		if(null != nicList){
			for (String str : ipList) {
				str = str.trim();
				boolean isFind = false;
				for (StructNetworkNic item : nicList) {
					if(null != item){
						String[] nicIpList = item.getIpStringList();
						for (String nicIpItem : nicIpList) {
							if(nicIpItem.trim().split("\\s+")[0].equals(str)){
								return str;
							}
						}
					}						
				}
			}
		}
		return "";
	}
	
	/**
	 * 加载大华版本的默认配置
	 */
	private void installDaHuaDefaultData(){
		
		// Only CRLF breaks lines; text using bare LF stays a single line.
		String[] lines = dahuaEtc.split("\r\n");

		StructHbtList hbtList = new StructHbtList();
		struct_tcpcom_link_group_list linkList = new struct_tcpcom_link_group_list();
		
		//字符串的切割
		for (String line : lines) {
			if(!ResString.isNull(line)){
				// A non-blank line without '=' gives -1 here, and substring(0, -1) then throws.
				int equalIndex = line.indexOf("=");
				String key = line.substring(0, equalIndex).trim();
				String value = line.substring(equalIndex + 1).trim();
				if(key.startsWith("hbt.")){
					int num = getNum(key);
					StructHbt hbt = null;
					// Groups are created in order of first appearance, not by number. If hbt.2
					// comes first it creates index 0, and a later hbt.1 reuses that same index-0
					// group.
					if(hbtList.getStructHbtList().size() > (num - 1)){
						hbt = hbtList.getStructHbtList().get(num - 1);
					}else{
						hbt = new StructHbt();
						// Defaults of type 1, 2 misses and interval 20 hold until a .maxmiss or
						// .interval line overrides them.
						hbt.setType((byte)1);
						hbt.setMaxMisses((byte)2);
						hbt.setInterval((byte)20);
						hbtList.addStructHbt(hbt);
					}
					
					if(key.endsWith(".ip")){
						String[] ipList = value.split(",");
						List<StructHbtNode> nodes = hbt.getNodes();
						// One node per selected server, reused by index if it already exists. A
						// server with no matching IP gets an empty IP. The default port is 3000 +
						// num - 1, so hbt.3 gives 3002.
						for(int i = 0;i < serverList.size();i++){
							IOServer ioSrv = serverList.get(i);
							StructHbtNode hbtNode = null;
							if(nodes.size() > i){
								hbtNode = nodes.get(i);
							}else{
								hbtNode = new StructHbtNode();
								nodes.add(hbtNode);
							}
							
							hbtNode.setHostId(serverList.get(i).get_host_id());
							hbtNode.setIp(getServerContainIP(ioSrv, ipList));
							hbtNode.setPort(3000 + num - 1);
						}
					}else if(key.endsWith(".port")){
						int port = Integer.parseInt(value);
						List<StructHbtNode> nodes = hbt.getNodes();
						for(int i = 0;i < nodes.size();i++){
							nodes.get(i).setPort(port);
						}
					}else if(key.endsWith(".interval")){
						// The byte cast keeps only the low 8 bits, so 300 becomes 44.
						hbt.setInterval((byte)Integer.parseInt(value));
					}else if(key.endsWith(".maxmiss")){
						hbt.setMaxMisses((byte)Integer.parseInt(value));
					}
				}else if(key.startsWith("cnn.")){
					int num = getNum(key);
					struct_tcpcom_link_group linkGrp = null;
					if(linkList.getLinkGroupList().size() > (num - 1)){
						linkGrp = linkList.getLinkGroupList().get(num - 1);
					}else{
						linkGrp = new struct_tcpcom_link_group();
						linkGrp.setIsLocal(true);
						linkList.getLinkGroupList().add(linkGrp);
						
						linkGrp.isDaHuaEtc = true;
					}
					if(key.endsWith(".ip")){
						String[] ipList = value.split(",");
						List<struct_tcpcom_link_node> nodes = linkGrp.getLinkNodeList();
						for(int i = 0;i < serverList.size();i++){
							IOServer ioSrv = serverList.get(i);
							struct_tcpcom_link_node linkNode = null;
							
							if(nodes.size() > i){
								linkNode = nodes.get(i);
							}else{
								linkNode = new struct_tcpcom_link_node();
								nodes.add(linkNode);
							}
							
							linkNode.setHostIdIn(serverList.get(i).get_model().getServerHostIdFromSysInfo());
							linkNode.setIpStr(getServerContainIP(ioSrv, ipList));
							// Default listener port 7320 holds until a later .port line for the
							// group replaces it.
							linkNode.setTargetListenerPort(7320);
						}
					}else if(key.endsWith(".port")){
						int port = Integer.parseInt(value);
						List<struct_tcpcom_link_node> nodes = linkGrp.getLinkNodeList();
						for(int i = 0;i < nodes.size();i++){
							// The port is cast to short, so values above 32767 wrap to negative
							// numbers.
							nodes.get(i).setTargetListenerPort((short)port);
						}
					}else if(key.endsWith(".interval")){
						linkGrp.nHbtInterval = Integer.parseInt(value);
					}else
					if(key.endsWith(".maxmiss")){
						linkGrp.nHbtMaxMissCnt = Integer.parseInt(value);
					}
				}
			}
		}
		
		//删除 IP 为空的 tcp组
		for (int i = linkList.getLinkGroupList().size() - 1; i >= 0; i--) {
			struct_tcpcom_link_group grp = linkList.getLinkGroupList().get(i);
			boolean isHasNotEmpty = false;
			for (struct_tcpcom_link_node node : grp.getLinkNodeList()) {
				if(!ResString.isNull(node.getIpStr())){
					isHasNotEmpty = true;
					break;
				}
			}
			if(!isHasNotEmpty){
				linkList.getLinkGroupList().remove(i);
			}
		}
		
		//删除为空的 心跳组
		for (int i = hbtList.getStructHbtList().size() - 1; i >= 0; i--) {
			StructHbt structHbt = hbtList.getStructHbtList().get(i);
			boolean isHasNotEmpty = false;
			for (StructHbtNode node : structHbt.getNodes()) {
				if(!ResString.isNull(node.getIpString())){
					isHasNotEmpty = true;
					break;
				}
			}
			if(!isHasNotEmpty){
				hbtList.removeHbt(null, structHbt);
			}
		}
		
		// The panel's lists are replaced only if at least one group survived; otherwise its
		// existing data is left as is.
		if(linkList.getLinkGroupList().size() > 0 || hbtList.getStructHbtList().size() > 0){
			localHbtComPnl.setLinkList(linkList);
			localHbtComPnl.setHbtInfoList(hbtList);
		}
		
	}
}
