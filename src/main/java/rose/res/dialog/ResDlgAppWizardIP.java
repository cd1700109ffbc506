/*
 * Modal wizard dialog that gathers a virtual IP resource, the NICs picked on each chosen server
 * and, when osType is 0, an optional alias resource. The caller builds it, passes servers and any
 * earlier data through initAsync, shows it, then checks isCancel and reads getIPResourceVec.
 * setServerList must run before setIPResourceData, because the NIC data is aligned with the stored
 * serverList. That same list drives the dialog size, the NIC panel and the one-entry-per-server
 * part of the output. OK clears the cancel flag only after the NIC, IP and alias checks all pass.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.panel.ResPanelAliasResource;
import rose.res.panel.ResPanelIPResource;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructResBase;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.application.ResPanelManager;
import rose.res.wizard.nicGroup.ResPanelNicGroupServerNicSet;

public class ResDlgAppWizardIP
	extends RDialog
	implements InterfaceOnlineHelp
{
	private static final long serialVersionUID = 1L;
	JPanel pnlNic = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	TitledBorder	borderNic = new TitledBorder("Nic");
	ResPanelNicGroupServerNicSet pnlNicGroup;
	
	/**
	 * Built by the overridable getResIPPanel rather than inline, so an override changes which
	 * panel the constructor lays out.
	 */
	protected ResPanelIPResource		pnlIPResource=null;
	
	JCheckBox cbSetAlias = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	/**
	 * Holds the alias check box and, for osType 0, the alias panel; the whole row is hidden for
	 * any other osType.
	 */
	JPanel pnlSetAlias = (JPanel) ResComponentFactory.getUserDefineComponent(
			196610, new Object[] {cbSetAlias});
	ResPanelAliasResource	pnlAliasResource = new ResPanelAliasResource();

	JPanel pnlButton = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);

	/**
	 * Rebuilt on every setServerList call with the host in host and its name in tag_s; its order
	 * fixes the order of the per-server entries returned by getIPResourceVec.
	 */
	private Vector<ResObject> serverList; //所有选择的服务器
	/**
	 * Starts true and is cleared only at the end of a fully validated OK, so closing the window
	 * any other way reports a cancel.
	 */
	private boolean isCancel;

	/**
	 * When null, getIPResourceObject starts from ResPanelManager's default parameters instead;
	 * likewise a null mAliasRes gives a fresh StructResBase.
	 */
	private StructResBase mIpRes;
	private StructResBase mAliasRes;
	
	private InterfaceExtOperate extOperate;

	public ResDlgAppWizardIP(Window owner,InterfaceExtOperate extOperate,int osType)
	{
		super(owner);
		
		serverList = new Vector<ResObject>(4, 1);
		isCancel = true;
		
		this.extOperate = extOperate;
		
		// Spanish text gets 650 pixels of width instead of 600; the height of 690 leaves room for
		// the alias row, and the default branch below trims it.
		if (ResLanguageTools.isLang_spanish())
		{
			this.setPreferredSize(new Dimension(650, 690));
			this.setSize(650, 690);
		}
		else
		{
			this.setPreferredSize(new Dimension(600, 690));
			this.setSize(600, 690);
		}
	
		this.setResizable(false);
		this.setModal(true);
		
		//vip res
		pnlIPResource = getResIPPanel();
		
		// The osType also sets this panel's extra vertical padding: 70 for type 0, 100 otherwise.
		pnlNicGroup = new ResPanelNicGroupServerNicSet(extOperate,osType);//服务器选择
		
		pnlNic.setLayout(new GridBagLayout());
		pnlNic.setBorder(borderNic);
		pnlNic.add(pnlNicGroup,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
		        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
		        new Insets(5, 5, 0, 5), 0, (osType==0?70:100)));
		pnlIPResource.setNicGroupResNameVisible(false);
		
		// Type 0 shows the alias option; any other value unchecks and hides it and shortens the
		// dialog from 690 to 560 pixels.
		switch (osType)
		{
			case 0:
				cbSetAlias.setText("Set Alias");
				cbSetAlias.setMnemonic('L');
				
				pnlAliasResource.setParamDeppendVisiable(false);
				
				pnlSetAlias.setLayout(new GridBagLayout());
				pnlSetAlias.add(pnlAliasResource,
					new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
					        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					        new Insets(0, 4, 0, 10), 0, 0));	
				break;
			default:
			{
				cbSetAlias.setSelected(false);
				pnlSetAlias.setVisible(false);
				if ( ResLanguageTools.isLang_spanish() )
				{
					this.setPreferredSize(new Dimension(650, 560));
					this.setSize(650, 560);
				}
				else
				{
					this.setPreferredSize(new Dimension(600, 560));
					this.setSize(600, 560);
				}	
			}	
		}
		
		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic('O');
		btnOk.setMargin(new Insets(2, 2, 2, 2));
		btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		// Enter anywhere in the dialog triggers OK.
		getRootPane().setDefaultButton(btnOk);

		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic('C');
		btnCancel.setMargin(new Insets(2, 2, 2, 2));
		btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		pnlButton.setLayout(new GridBagLayout());
		// The empty filler takes all the spare width (weightx 1.0), which pushes OK and Cancel to
		// the right edge.
		pnlButton.add(new JPanel(),new GridBagConstraints(0,
			0,
			1,
			1,
			1.0,
			0.0,
			GridBagConstraints.CENTER,
			GridBagConstraints.HORIZONTAL,
			new Insets(0,0,0,0),
			0,
			0));
		pnlButton.add(btnOk,
			new GridBagConstraints(1,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(2,2,2,2),
				0,
				0));
		pnlButton.add(btnCancel,
			new GridBagConstraints(2,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(2,2,2,2),
				0,
				0));
		getContentPane().setLayout(new GridBagLayout());
		getContentPane().add(pnlNic,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
		        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
		        new Insets(5, 10, 0, 10), 0, 0));
		getContentPane().add(pnlIPResource,
				new GridBagConstraints(0,1,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,10,0,10),0,0));
		getContentPane().add(pnlSetAlias,
				new GridBagConstraints(0,2,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
				        new Insets(0,10, 0, 10), 0, 0));
		// Giving the button row weighty 1.0 absorbs leftover height, so the rows above stay packed
		// at the top.
		getContentPane().add(pnlButton,
			new GridBagConstraints(0,3,1,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,5,0,10),0,0));
	
		// initEvent ends by syncing the alias panel's enabled state with the check box, which
		// starts unchecked.
		initEvent();
		installMutiLauguage();
	}

	protected ResPanelIPResource getResIPPanel()
	{
		return new ResPanelIPResource(true);
	}
	/**
	 * True only if every server passes the Windows 2008-or-later check; an empty list gives true.
	 */
	private boolean isSupportIPv6()
	{
		for (int i=0; i<serverList.size(); ++i)
			if (!ResSys.isServerWin2008OrLater((ResHost) (serverList.get(i).host)))
				return false;
		return true;
	}
	
	/**
	 * Returns false as soon as any server reports OS type 0, so true means none does; an empty
	 * list gives true.
	 */
	private boolean isLinuxServer()
	{
		for (int i=0; i<serverList.size(); ++i)
			if ( ResSys.getOSType((ResHost) (serverList.get(i).host)) == 0 )
				return false;
		return true;
	}
	private void installMutiLauguage()
	{
		// Each pair binds a component or border to the language key whose text it receives.
		Object[][] list = new Object[][] {	{this, "WIZARD_APPLICATION_DLG_IP"},
														{this.borderNic, "WIZARD_APPLICATION_BORDER_NIC"},
														{this.cbSetAlias, "WIZARD_APPLICATION_CB_SET_ALIAS"},
														{this.btnOk, "BTN_OK"},
														{this.btnCancel, "BTN_CANCEL"}
													};
		ResLanguageTools.installMultiLanguage(list);
	}

	private void initEvent()
	{
		SysAction actionL=new SysAction();
		btnOk.addActionListener(actionL);
		btnCancel.addActionListener(actionL);
		SysItem itemL=new SysItem();
		cbSetAlias.addItemListener(itemL);
		// Passing null is harmless because the handler reads only the check box state.
		cbSetAlias_itemStateChanged(null);
	}

	/**
	 * Order matters: setIPResourceData hands NIC groups to the NIC panel together with serverList,
	 * which must already hold the new servers.
	 */
	public void initAsync(Vector<ResHost> server,Vector<ResObject>	resourceDataVec)
	{
		this.setServerList(server);
		this.setIPResourceData(resourceDataVec);
	}
	
	/**
	 * A null or empty argument just empties serverList and leaves the panels as they were. If no
	 * server is type 0 the dialog becomes 640x660; otherwise, if all servers pass the IPv6 check,
	 * 640x720; else the constructor's size stays.
	 */
	public void setServerList(Vector<ResHost> server)
	{
		serverList.clear();
		if (server != null && server.size() > 0)
		{
			for (int i=0; i < server.size(); ++i)
			{
				ResObject obj = new ResObject();
				obj.host = (Object)server.get(i);
				obj.tag_s = server.get(i).getServerName();
				serverList.add(obj);
			}
			
			if ( this.isLinuxServer() )
			{	
				this.setPreferredSize(new Dimension(640, 660));
				this.setSize(640, 660);
			}
			else if (this.isSupportIPv6())
			{
				this.setPreferredSize(new Dimension(640, 720));
				this.setSize(640, 720);
			}	
			this.pnlNicGroup.initServerList(serverList);
			// The first server is the reference host for both the IP and the alias panels; the IP
			// panel also receives the full list.
			this.pnlIPResource.initialize(extOperate,server.get(0),server,null,false);
			this.pnlIPResource.forAppWizard();
			this.pnlAliasResource.initialize(server.get(0));
		}
	}
	
	public void setIPResourceData(Vector<ResObject>	resourceDataVec)
	{
		if ((resourceDataVec == null) || (resourceDataVec.isEmpty()))
			return;

		// Removes the head from the caller's vector, so afterwards that vector holds only the
		// per-server NIC entries.
		ResObject ipObj = resourceDataVec.remove(0);
		setNicGroupVec(resourceDataVec);
		setIPResourceObject(ipObj);		
	}

	/**
	 * 第一个元素的tag_o为IP资源（设置别名时为IP资源和别名资源的数组），其后每个元素对应一台服务器的StructNicGroup
	 */
	public Vector<ResObject> getIPResourceVec()
	{
		// For three servers the result has four elements: the IP entry, then one entry per server
		// in serverList order.
		Vector<ResObject> vec=new Vector<ResObject>();
		vec.add(getIPResourceObject());
		vec.addAll(getNicGroupVec());
		return vec;
	}

	/**
	 * Panel values are written into the chosen struct, whose id is then forced to -1. With the
	 * alias box checked, tag_o becomes the two-element array and tag_s reads "A(B)" for active IP
	 * string A and alias name B; otherwise tag_o is the struct alone and tag_s is just A.
	 */
	private ResObject getIPResourceObject()
	{
		ResObject ret=new ResObject();
		StructResBase res;
		if (mIpRes == null)
		{
			res = ResPanelManager.get_resourceDefaultParam(0);
		}
		else
		{
			res = mIpRes;
		}
		this.pnlIPResource.saveResToStruct(res);	
		res.setResourceId(-1);
		if (cbSetAlias.isSelected())
		{
			Object[] list=new Object[2];
			StructResBase resAlias;
			if (mAliasRes == null)
			{
				resAlias = new StructResBase();
			}
			else
			{
				resAlias = mAliasRes;
			}
			pnlAliasResource.saveResToStruct(resAlias);
			resAlias.setResourceId(-1);
			
			list[0]=res;
			list[1]=resAlias;
			ret.tag_s=pnlIPResource.getActiveIPString()+"("+pnlAliasResource.getAliasName()+")";
			ret.tag_o=list;
		}
		else
		{
			ret.tag_s=pnlIPResource.getActiveIPString();
			ret.tag_o=res;
		}
		return ret;
	}

	/**
	 * Produces one entry for every server in serverList. The NIC panel's selected-server list and
	 * its NIC-id list are parallel, so index i of one matches index i of the other. A server that
	 * was not selected gets a null tag_o and an empty tag_s. Every group built here shares the
	 * same node-id vector, MAC array and packet settings.
	 */
	private Vector<ResObject> getNicGroupVec()
	{
		ResObject obj;
		StructNicGroup nicGroup;
		Vector<ResObject> retVec=new Vector<ResObject>();
		Vector<ResObject> selectedSrvList = null;
		Vector<Vector<ResObject>> selectedNicList = null;
		
    	selectedSrvList = pnlNicGroup.getSelectedServerList();
        selectedNicList = pnlNicGroup.getSelectedNicIDList();
        int pkgCountTimeout = pnlNicGroup.getPkgCountTimeout();
        int pkgErrorOnlyLog = pnlNicGroup.getPkgErrorOnlyLog();
        byte mac[] = pnlNicGroup.getMacAddress();
        StructRsbGUID nodeGuid = null;
        
        Vector<StructRsbGUID> serverNodeIdList = new Vector<StructRsbGUID>();
        for (int i=0; i<selectedSrvList.size(); ++i)
        {
        	nodeGuid = ((ResHost)selectedSrvList.get(i).host).getServerGUID();
        	serverNodeIdList.add(nodeGuid);
        }
        
        String nicListStr;
        for (int k=0; k<serverList.size(); ++k)
        {
        	nicGroup = null;
        	nicListStr = "";
        	for (int i=0; i<selectedSrvList.size(); ++i)
            {
				// Compares host references, not names, so a match needs the very same host object
				// in both lists.
				if (serverList.get(k).host != selectedSrvList.get(i).host)
					continue;
				nicGroup = new StructNicGroup();
				nicGroup.setNodeList(serverNodeIdList);
				
				Vector<ResObject> nicList = selectedNicList.get(i);
				int nicCnt = nicList.size();
				byte[] nicIdList = new byte[nicCnt];		
				for (int j=0; j<nicCnt; ++j)
				{
					// Each id is narrowed to a byte, and the names build tag_s. For example, NICs
					// eth0 (id 1) and eth1 (id 2) give {1,2} and "eth0;eth1;".
					nicIdList[j] = (byte)nicList.get(j).tag_i;
					nicListStr = nicListStr + nicList.get(j).tag_s + ";";
				}
        			
				nicGroup.setNicIdList(nicIdList);
				nicGroup.setMacAddr(mac);
				nicGroup.setPkgCountTimeout(pkgCountTimeout);
				nicGroup.setPkgErrorOnlyLog(pkgErrorOnlyLog);
				break;
            }
        	obj = new ResObject();
    		obj.tag_s = nicListStr;
    		obj.tag_o = nicGroup;
    		obj.host = serverList.get(k).host;
    		
    		retVec.add(obj);
        }
		return retVec;
	}

	/**
	 * An array in tag_o has the layout that getIPResourceObject writes: the IP struct first, then
	 * the alias struct. Checking the box here also fires the item listener, which enables the
	 * alias panel.
	 */
	private void setIPResourceObject(ResObject obj)
	{
		if (obj.tag_o instanceof Object[])
		{
			cbSetAlias.setSelected(true);
			pnlIPResource.initResFromStruct((StructResBase)( (Object[]) obj.tag_o)[0]);
			pnlAliasResource.initResFromStruct((StructResBase)( (Object[]) obj.tag_o)[1]);
		}
		else
			pnlIPResource.initResFromStruct((StructResBase)obj.tag_o);
	}
	/**
	 * Null entries are kept as placeholders, so positions stay aligned with serverList when the
	 * NIC panel is initialised.
	 */
	private void setNicGroupVec(Vector<ResObject> vec)
	{
		if ((vec == null) || (vec.isEmpty()))
			return;
		Vector<StructNicGroup> nicList = new Vector<StructNicGroup>();
		for (int i=0; i<vec.size(); ++i)
		{
			if (vec.get(i).tag_o != null)
				nicList.add((StructNicGroup)vec.get(i).tag_o);
			else
				nicList.add(null);
		}	
		this.pnlNicGroup.initialize(serverList, null, false, nicList);
	}

	public boolean isCancel()
	{
		return isCancel;
	}

	/**
	 * Checks run in this order: NIC validity, a NIC on every server, the IP panel, the subnet
	 * confirmation, then the alias checks. Any failure returns with the dialog still open and
	 * isCancel still true.
	 */
	private void btnOk_actionPerformed(ActionEvent e)
	{
		if (!pnlNicGroup.checkDataValidity(true)) 
			return;
		if (!pnlNicGroup.isAllServerSelectedNic())
		{
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_must_select_all_nic_for_server.tag_s);
			return;
		}	
		if (!pnlIPResource.validateResource(false,true))
			return;
		
		// The subnet comparison runs only for the product builds flagged by these two ResProduct
		// checks.
		if(ResProduct.isOemDaHuaIcc() || ResProduct.isSupportHikRobot()){
		    if ( !isActiveIpAndNicIpNetworkSegment() )//网段之间不匹配
		    {
		        int confireInt = ResComponentFactory.showConfirmDialog(
		            ResLanguageTools.getResource("MSG_BOX_ACTIVE_IP_AND_NIC_IP_DIFF_NETWORK_SEGMENT"), 
		            ResLanguage.msgbox_title_warn.tag_s, JOptionPane.YES_NO_OPTION,
		            JOptionPane.WARNING_MESSAGE);
		        if ( confireInt != JOptionPane.YES_OPTION )
		            return;
		    }
		}
		if (cbSetAlias.isSelected())
		{
			if ( !pnlAliasResource.validateResource(false,true) )
				return;
			if ( cbSetAlias.isSelected() )
			{
				if ( pnlIPResource.isSelectIP6() )
				{
					ResComponentFactory.showErrorDialog(ResLanguage.msgbox_alias_res_not_support_ip6.toString());
					return;
				}	
				if ( (!pnlIPResource.isValidateActiveIP()) &&
					(JOptionPane.YES_OPTION != ResComponentFactory.showConfirmDialog(SwingUtilities.getWindowAncestor(this), 
					             ResLanguage.msgbox_make_sure_not_activeip.tag_s,
					             ResLanguage.msgbox_title_warn.tag_s,
					             JOptionPane.YES_NO_OPTION,
					             JOptionPane.WARNING_MESSAGE,
								null)) ) 
					return;
			}	
		}	
		isCancel = false;
		setVisible(false);
		dispose();
	}
	
    /*是否主Ip地址和网卡绑定Ip地址网段都是一致的*/
    private boolean isActiveIpAndNicIpNetworkSegment()
    {
        // A selected server passes if at least one of its chosen NICs has the same subnet string
        // as the active IP, and any failing server makes the result false. When the active IP is
        // not valid the check is skipped and the result is true. Example: NIC sets {same, other}
        // and {other} give hostBool {true, false}, so the result is false.
        StructIpAddr ip = this.pnlIPResource.getIpAddr();
        if(this.pnlIPResource.isValidateActiveIP())
        {
            Vector<Vector<ResObject>> selectedNicList =  this.pnlNicGroup.getSelectedNicIDList();
            boolean[] hostBool = new boolean[selectedNicList.size()];
            for(int index = 0; index < selectedNicList.size(); index++)
            {
                Vector<ResObject> vector =  selectedNicList.get(index);
                for (ResObject resObject : vector)
                {
                    // Each NIC entry's tag_o is itself a ResObject whose tag_o holds that NIC's
                    // address.
                    StructIpAddr tgtIp = (StructIpAddr)((ResObject)resObject.tag_o).tag_o;
                    if(ResString.isEqual(ResTools.getIpSubnetStr(ip), ResTools.getIpSubnetStr(tgtIp)))
                    {
                        hostBool[index] = true;
                    }
                }
            }
            for (boolean serNetOk : hostBool)
            {
                if(!serNetOk)
                {
                    return false;
                }
            }
            return true;
        }
        else
        {
            return true;
        }
    }
	
	/**
	 * isCancel is left true here.
	 */
	private void btnCancel_actionPerformed(ActionEvent e)
	{		
		setVisible(false);
		dispose();
	}
	/**
	 * The alias fields are editable only while the box is checked.
	 */
	private void cbSetAlias_itemStateChanged(ItemEvent e)
	{
		boolean b = cbSetAlias.isSelected();
		pnlAliasResource.setAllEnable(b);
	}
	
	/**
	 * One listener serves both buttons and dispatches on the event source.
	 */
	class SysAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object obj=e.getSource();
			if(obj==btnOk)
			{
				btnOk_actionPerformed(e);
			}
			else if(obj==btnCancel)
			{
				btnCancel_actionPerformed(e);
			}
		}
	}
	
	class SysItem implements ItemListener 
	{
		public void itemStateChanged(ItemEvent e)
		{
			Object obj=e.getSource();
			if(obj==cbSetAlias)
			{
				cbSetAlias_itemStateChanged(e);
			}
		}
	}

	/**
	 * The wizard help page comes from extOperate; without it there is none.
	 */
	public String getHelpPageName(Object arg0)
	{
		if(this.extOperate!=null){
		  return this.extOperate.getAppWizardHelpPage();
		}else return null;
	}

}
