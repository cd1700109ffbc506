/*
 * Shows the system services of one host in a table inside a scroll pane. initialize stores the
 * host and asks it for its service list with a kernel command. The returned services are added to
 * the table. The other public methods pass selection mode, selection, removal and selection
 * queries straight to the table.
 */
package rose.res.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.extend.scrollPane.ResScrollPaneClass;
import rose.res.extend.table.ResTableSysService;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructSysServiceInfo;
import rose.res.struct.StructSysServiceList;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;

public class ResPanelSysServiceList extends JPanel {
	private static final long serialVersionUID = 1L;
	private ResTableSysService tableSysService = new ResTableSysService();
	private ResScrollPaneClass spnlNT = new ResScrollPaneClass();

	BorderLayout borderLayout1 = new BorderLayout();
	
	private ResHost mResHost = null;
	
	public ResPanelSysServiceList(){
		putComponents();
	}
	
	private void putComponents() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		tableSysService.setBackground(Color.white);
		this.add(spnlNT, BorderLayout.CENTER);
		spnlNT.setViewportView(tableSysService);
	}
	
	public void initialize(ResHost resHost){
		mResHost = resHost;
		intitComponents();
	}
	
	/**
	 * A tag_i of 0 marks success, and then tag_o is read as the service list; any other result
	 * leaves the table unchanged.
	 */
	private void intitComponents(){
		//nt service
		ResObject out = null;
		out = ResSys.executeCommand(mResHost,new StructResSysCmd(
				ResCmdId.KERNEL_CMD_GET_SYS_SERVICE_LIST, null)); 
		if (out.tag_i == 0) {
			StructSysServiceList ntServicelist = (StructSysServiceList) out
					.tag_o;
			List<StructSysServiceInfo> vecSysList  = ntServicelist.getServiceList();
			tableSysService.addService(vecSysList);
		} 
	}
	/**
	 * Passed to the table to set whether it is in single-service mode.
	 */
	public void setSingleService(boolean single){
		tableSysService.setSingleService(single);
	}
	
	public List<StructSysServiceInfo> getSelectedService(){
		return tableSysService.getSelectedService();
	}
	
	public void setSelectService(String ntService){
		tableSysService.selectService(ntService);
	}
	
	/**
	 * Removes the named services from the table.
	 */
	public void removeServices(Vector<String> nameList){
		tableSysService.removeServices(nameList);
	}
	
	public boolean isSelectService(){
		return tableSysService.isSelectService();
	}
}
