/*
 * A wizard step that collects one cluster job's network settings for a pair of servers. The
 * settings are an active IPv4 or IPv6 address with its mask or prefix, a NIC on each server, a
 * replicate IP on each server and a heartbeat IP on each server. The constructor builds the layout
 * and binds the language resources. initlize then fills the NIC, replicate and heartbeat lists
 * from each server's HA NIC list and preselects matching entries through buildDefaultIp. The
 * wizard calls checkDataValidity before reading the choices through the getters, which expect each
 * combo box to have a selection.
 */
package wizard.sampleConfig;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.IPEditor;
import com.oblenia.swing.RTextField2;

import dialog.Dlg;

import extend.comp.RLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.ClusterHostServer;

import struct.StructIpAddr;
import struct.StructSysNic;

import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

public class PanelSetJob  extends WizardStepPanel implements InterfaceHelpOnline,InterfaceKeyEvent{
	
	 //-----------------------------------------
	 private static final long serialVersionUID = 1L;

		/**
		 * Description text at the top of the step, bound to a resource key in
		 * installMultiLanguage.
		 */
		private RLabel taDes = new RLabel();
		
		/**
		 * Holds the IPv4/IPv6 radio buttons, the shared labels and the two editor panels, which
		 * sit in the same grid cell.
		 */
		private JPanel plActiveIP = new JPanel();
		private JPanel plActiveIPv4 = new JPanel();
		private IPEditor ipv4Editor = new IPEditor();
		private IPEditor ipv4Mask = new IPEditor();
		
		private JPanel plActiveIPv6 = new JPanel();
		private RTextField2 tfIpv6 = new RTextField2();	
		/**
		 * IPv6 prefix length, limited to 0..128 in putComponent and starting at 64.
		 */
		private RTextField2 tfIpv6Prefix = new RTextField2("64");
		private JRadioButton rbIpv4 = new JRadioButton("ipv4");
		private JRadioButton rbIpv6 = new JRadioButton("ipv6");
		
		private JLabel lbIp = new JLabel();
		private JLabel lbPrefix = new JLabel();
		
		private JPanel   plNic = new JPanel();
		private JLabel lbNicServer1 = new JLabel();
		private JLabel lbNicServer2 = new JLabel();
		
		/**
		 * Each NIC list holds RoseObject entries whose tag_o is the StructSysNic, so
		 * getNicInner1/2 can cast the selection back.
		 */
		private JComboBox<Object> cbNic1 = new JComboBox<>();
		private JComboBox<Object> cbNic2 = new JComboBox<>();
		private DefaultComboBoxModel<Object> nicModel1 = new DefaultComboBoxModel<>();
		private DefaultComboBoxModel<Object> nicModel2 = new DefaultComboBoxModel<>();
		
		private JPanel plConn = new JPanel();
		private JLabel lbServerConn1 = new JLabel();
		private JLabel lbServerConn2 = new JLabel();
		/**
		 * Replicate IP lists. They hold plain IP strings taken from every address of every NIC on
		 * the matching server.
		 */
		private JComboBox<Object> cbConn1 = new JComboBox<>();
		private JComboBox<Object> cbConn2 = new JComboBox<>();
		/**
		 * Heartbeat IP lists. They are filled with addItem into their own default models and hold
		 * the same strings, in the same order, as the replicate lists.
		 */
		private JComboBox<Object> cbHbt1 = new JComboBox<>();
		private JComboBox<Object> cbHbt2 = new JComboBox<>();
		private DefaultComboBoxModel<Object> connModel1 = new DefaultComboBoxModel<>();
		private DefaultComboBoxModel<Object> connModel2 = new DefaultComboBoxModel<>();
		
		private TitledBorder borderActiveIp = new TitledBorder("Active IP and NIC");
		private TitledBorder borderRepIp = new TitledBorder("Replicate IP");
		private TitledBorder borderHbt = new TitledBorder("HBT IP");

	public PanelSetJob(InterfWizardParent parent,int step) {
		super(parent,step);
		putComponent();
		this.installMultiLanguage();
	}

	/**
	 * Builds the whole step and ends by wiring the listeners and showing the editor that matches
	 * the selected radio button. IPv4 is selected by default, so the IPv4 panel shows first.
	 */
	private void putComponent(){
		// The group makes the two buttons exclusive, so exactly one protocol is selected at any
		// time.
		ButtonGroup bg = new ButtonGroup();
		bg.add(rbIpv4);
		bg.add(rbIpv6);
		rbIpv4.setSelected(true);
		
		// A monospaced font keeps the octets of both IP editors aligned in columns.
		Font font = new Font(Font.MONOSPACED,Font.PLAIN,12);
		ipv4Editor.setFont(font);
		ipv4Mask.setFont(font);
		
		tfIpv6Prefix.setInputRange(0, 128, 64);
	
		cbNic1.setModel(nicModel1);
		cbNic2.setModel(nicModel2);
		
		cbConn1.setModel(connModel1);
		cbConn2.setModel(connModel2);
		
		JPanel pnlRadioButton = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
		pnlRadioButton.add(rbIpv4);
		pnlRadioButton.add(rbIpv6);
		
		// Row 0 labels the address and row 1 labels the mask or prefix, matching the two rows of
		// whichever editor panel is visible.
		JPanel pnlLabel = new JPanel(new GridBagLayout());		
		pnlLabel.add(lbIp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));		
		pnlLabel.add(lbPrefix, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		
		plActiveIP.setLayout(new GridBagLayout());
		
		plActiveIPv4.setLayout(new GridBagLayout());
		plActiveIPv4.add(ipv4Editor, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		plActiveIPv4.add(ipv4Mask, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		
		plActiveIPv6.setLayout(new GridBagLayout());
		plActiveIPv6.add(tfIpv6, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		plActiveIPv6.add(tfIpv6Prefix, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		
		
		tfIpv6.setMaxInputLength(45);
	
		// Only hex digits, ':' and '.' can be typed, so an IPv6 address with a dotted IPv4 tail
		// can still be entered.
		char[] limitedChars = {'A','B','C','D','E','F',
				  'a','b','c','d','e','f',
				  '0','1','2','3','4','5','6','7','8','9',
				  ':','.'
				  };
		
		tfIpv6.setLimitedCharacters(limitedChars);	
		tfIpv6.setIncludeLimit(false);		
		
		plActiveIP.add(pnlRadioButton, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));		
		
		plActiveIP.add(pnlLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		
		// The IPv4 and IPv6 panels share cell (1,1). changePnlVisible hides one of them, so only
		// one takes up the space.
		plActiveIP.add(plActiveIPv4, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));		
		plActiveIP.add(plActiveIPv6, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));		
		
		
		plNic.setLayout(new GridBagLayout());		
		plNic.add(lbNicServer1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		plNic.add(lbNicServer2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));

		plNic.add(cbNic1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		plNic.add(cbNic2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		
		
		plConn.setLayout(new GridBagLayout());
		plConn.add(cbConn1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		plConn.add(cbConn2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		
		JPanel pnlHbt =  new JPanel(new GridBagLayout());
		pnlHbt.add(cbHbt1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		pnlHbt.add(cbHbt2, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0)); 
		
		
		
		
		this.setLayout(new GridBagLayout());
		this.add(taDes, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 2, 0, 20), 0, 0));
		
		JPanel pnlIPNic = new JPanel(new GridBagLayout());
		pnlIPNic.add(plActiveIP, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 5, 0), 0, 0));
		// An empty filler in column 1 takes the extra horizontal weight next to the active-IP
		// block.
		pnlIPNic.add(new JPanel(new BorderLayout()), new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		pnlIPNic.add(plNic, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 5, 0), 0, 0));
		pnlIPNic.setBorder(borderActiveIp);
		this.add(pnlIPNic, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 0, 20), 0, 0));
		
		plConn.setBorder(borderRepIp);
		this.add(plConn, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 0, 20), 0, 0));
		
		pnlHbt.setBorder(borderHbt);
		this.add(pnlHbt, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 0, 20), 0, 0));
		
		
		// The last row has weighty 1.0 and takes all spare vertical space, which keeps the
		// bordered groups packed at the top.
		this.add(new JPanel(new BorderLayout()), new GridBagConstraints(0, 5,2, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		
			
		// These calls come after all components are added, because changePnlVisible sets label
		// texts and requests focus on the editors.
		initListener();
		this.changePnlVisible();
	}
	
	/**
	 * Binds each component or border to its resource key, then reads the step's title from the
	 * resources into stepName.
	 */
	private void installMultiLanguage() {
		Object[][] list = {
			{taDes,"TXT_DES_SAMPLE_CONFIG_SET_JOB_IP"},
			{borderActiveIp,"BORDER_SAMPLE_CONFIG_SET_ACTIVE_IP"},
			{borderRepIp,"BORDER_SAMPLE_CONFIG_SET_REP_IP"},
			{borderHbt,"WIZARD_SAMPLE_SET_PATH_IP"}
		};

		GuiLanguageTools.installMultiLanguage(list );
		stepName = GuiLanguageTools.getResource("WIZARD_SAMPLE_SET_JOB_IP");
	}
	
	/**
	 * 合法性检查
	 * @param showBox 是否显示错误
	 * @return
	 */
	private boolean checkValidate(boolean showBox) {
		//主动IP地址
		if(rbIpv4.isSelected()) {			
			// A value of 0 is treated as no address entered, so an empty editor is rejected.
			int ip = ipv4Editor.getIPInt();
			if(ip == 0) {
				if(showBox) Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_BOX_IPV6_INVALID"), JOptionPane.ERROR_MESSAGE, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
			String mask = ipv4Mask.getText();
			if(!RoseTools.isValidSubNetMask(mask)) {
				if(showBox) Dlg.showMessage(this, GuiLanguage.msg_box_sub_net_mask_error.tag_s, JOptionPane.ERROR_MESSAGE, GuiLanguage.msgbox_title_error, 0);
				return false;
			}				
		}else {
			// In IPv6 mode only the address text is checked. The prefix field already limits input
			// to 0..128.
			String ipv6Str = tfIpv6.getText();
			if(!RoseTools.isIPV6(ipv6Str)) {
				if(showBox) Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_BOX_IPV6_INVALID"), JOptionPane.ERROR_MESSAGE, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
		}		
		
		return true;
	}	
	
	/**
	 * Shows the editor panel for the selected protocol, moves focus into it and relabels the two
	 * label rows. No branch runs if neither button is selected, but the button group starts with
	 * IPv4 selected.
	 */
	private void changePnlVisible() {
		if (rbIpv4.isSelected() ) {
			plActiveIPv4.setVisible(true);			
			plActiveIPv6.setVisible(false);
			ipv4Editor.requestFocusInWindow();
			lbIp.setText(GuiLanguageTools.getResource("TB_ACTIVE_IP"));
			lbPrefix.setText( GuiLanguageTools.getResource("LB_SUB_NET_MASK"));
		} else if ( rbIpv6.isSelected()) {
			plActiveIPv6.setVisible(true);
			plActiveIPv4.setVisible(false);
			tfIpv6.requestFocusInWindow();
			lbIp.setText(GuiLanguageTools.getResource("TB_ACTIVE_IP"));
			lbPrefix.setText(GuiLanguageTools.getResource("LB_SUBNET_MASK"));
		}
	}
	
	 private void initListener() {
		 SymItemListener il = new SymItemListener();
		 rbIpv4.addItemListener(il);
		 rbIpv6.addItemListener(il);
		 
		 ipv4Editor.addFocusListener(new SymFocusListener());
	}
	
	public static boolean selectMatchInfor(JComboBox<Object> cb,String matchStr) {
		for(int i=0;i<cb.getItemCount();i++) {
			Object obj = cb.getItemAt(i);
			if(obj == null) continue;
			
			if(obj instanceof String) {
				if(obj.toString().indexOf(matchStr) >= 0) {
					cb.setSelectedIndex(i);
					return true;
				}
			}else if (obj instanceof RoseObject && ((RoseObject)obj).tag_o != null 
					&& ((RoseObject)obj).tag_o instanceof StructSysNic) {
				StructSysNic nic = (StructSysNic)((RoseObject)obj).tag_o;
				for(String ip : nic.getIpStringList()) {
					if (ip.indexOf(matchStr) >= 0) {
						cb.setSelectedIndex(i);
						return true;						
					}
				}
			}
		}
		
		return false;
	}
	/**
	 * 是否匹配
	 * @param ip1 
	 * @param ip2
	 * @return
	 */
	private static boolean isMatchIp(String ip1,String ip2) {
		// Each address is converted to an int and ANDed with its own default mask, and the two
		// results are compared. The addresses match when their network parts under those masks are
		// equal, whatever their host parts are.
		int ipInt1 = RoseTools.strToIpv4(ip1);
		int ipInt2 = RoseTools.strToIpv4(ip2);
		int mask1 = RoseTools.getDefaultMask(ipInt1);
		int mask2 = RoseTools.getDefaultMask(ipInt2);
		return (ipInt1 & mask1) == (ipInt2 & mask2);
	}
	/**
	 * 利用主条件选择另外一个,主条件可以为字符串，也可以为RoseObject
	 * @param selObj
	 * @param cb
	 * @return
	 */
	public static boolean selectMatchInfo(Object selObj,JComboBox<Object> cb) {
		// Unlike selectMatchInfor, this one pairs items by network, not by text. Matching is done
		// only within one kind: a String selObj against String items, or a NIC RoseObject against
		// NIC RoseObjects. For NICs, any IP on one NIC that shares a network with any IP on the
		// other NIC is enough. The first matching index is selected.
		if(selObj == null) return false;
				
		for(int i=0;i<cb.getItemCount();i++) {
			Object obj = cb.getItemAt(i);
			if(obj == null) continue;
			
			if(selObj instanceof String && obj instanceof String) {
				String matchIp = (String)selObj;
				String srcIp = (String)obj;
				if(isMatchIp(matchIp,srcIp)) {
					cb.setSelectedIndex(i);
					return true;
				}
			}else if (selObj instanceof RoseObject && obj instanceof RoseObject
					&& ((RoseObject)selObj).tag_o instanceof StructSysNic 
					&& ((RoseObject)obj).tag_o instanceof StructSysNic) {
				StructSysNic nic1 = (StructSysNic)((RoseObject)selObj).tag_o;
				StructSysNic nic2 = (StructSysNic)((RoseObject)obj).tag_o;
				
				for(String ip1 : nic1.getIpStringList()) {
					for(String ip2 : nic2.getIpStringList()) {
						if(isMatchIp(ip1,ip2)) {
							cb.setSelectedIndex(i);
							return true;
						}
					}
				}			
			}
		}
		
		return false;
	}
	
	/**
	 * 选择默认IP
	 */
	private void buildDefaultIp(){
		// For each pair of lists, the first list first tries the fixed prefix text. If the second
		// list has no such entry, it tries to follow the first list's selection by network, and if
		// that fails the first list follows the second. The fallbacks depend on each list already
		// having a selection. A DefaultComboBoxModel selects its first element when filled, so a
		// non-empty list always has one.
		selectMatchInfor(cbNic1,"10.64.46");
		if(!selectMatchInfor(cbNic2,"10.64.46")) {			
			if(!selectMatchInfo(cbNic1.getSelectedItem(),cbNic2)){
				selectMatchInfo(cbNic2.getSelectedItem(),cbNic1);
			}
		}
				
		selectMatchInfor(cbConn1,"12.12.12");
		if(!selectMatchInfor(cbConn2,"12.12.12")) {			
			if(!selectMatchInfo(cbConn1.getSelectedItem(),cbConn2)){
				selectMatchInfo(cbConn2.getSelectedItem(),cbConn1);
			}
		}
		
		selectMatchInfor(cbHbt1,"12.12.12");
		if(!selectMatchInfor(cbHbt2,"12.12.12")) {			
			if(!selectMatchInfo(cbHbt1.getSelectedItem(),cbHbt2)){
				selectMatchInfo(cbHbt2.getSelectedItem(),cbHbt1);
			}
		}
	}
	/**
	 * The server pair loaded last; -1 means no pair has been loaded yet.
	 */
	private int m_server1 = -1,m_server2 = -1;
	/**
	 * Runs only when the server pair differs from the last call; a repeat call with the same ids
	 * returns at once and keeps the current lists and selections. A call with a different pair
	 * clears the models and refills them with the new servers' entries.
	 */
	public void initlize(int clusterId,int smallServerID,int bigServerID) {
		// The ids are compared in order, so swapping the small and big server counts as a new pair
		// and reloads everything.
		if (m_server1 == smallServerID && m_server2 == bigServerID) return;//未改变
		m_server1 = smallServerID;
		m_server2 = bigServerID;
		// All six lists are cleared before the refill, so entries from the previous pair never
		// stay behind.
		nicModel1.removeAllElements();
		nicModel2.removeAllElements();
		connModel1.removeAllElements();
		connModel2.removeAllElements();
		cbHbt1.removeAllItems();
		cbHbt2.removeAllItems();
		
		ClusterHostServer server1 = RoseSys.getCluHostServer(smallServerID);
		ClusterHostServer server2 = RoseSys.getCluHostServer(bigServerID);
		
		Vector<StructSysNic> nicList1 = server1.getHANicList();
		// Waits up to 10 x 500 ms = 5 seconds for the NIC list, reading getHANicList again after
		// each sleep. The wait runs on the calling thread.
		for(int i=0;i < 10 && nicList1 == null ;i++) { RoseTools.sleep(500L); nicList1 = server1.getHANicList(); }
		// If the list is still null after the wait, server 1 gets empty lists. checkDataValidity
		// then fails because nothing can be selected.
		if(nicList1 != null) {
			for(int i=0;i<nicList1.size();i++) {
				StructSysNic nic = nicList1.get(i);
				// tag_s holds the NIC's display text and tag_o keeps the NIC itself for the
				// matching code and getNicInner1.
				RoseObject obj = new RoseObject();
				obj.tag_s = nic.getShowString();
				obj.tag_o = nic;
				nicModel1.addElement(obj);
				for(int j=0;j<nic.getIpCount() ;j++) {					
					String ip = nic.getIpStringList().get(j);
					connModel1.addElement(ip);
					cbHbt1.addItem(ip);
				}
			}
		}	
		
		
		Vector<StructSysNic> nicList2 = server2.getHANicList();
		// Same bounded wait as for server 1: at most 10 sleeps of 500 ms, reading the list again
		// after each sleep.
		for(int i=0;i < 10 && nicList2 == null ;i++) { RoseTools.sleep(500L); nicList2 = server2.getHANicList(); }
		if(nicList2 != null) {
			for(int i=0;i<nicList2.size();i++) {
				StructSysNic nic = nicList2.get(i);
				RoseObject obj = new RoseObject();
				obj.tag_s = nic.getShowString();
				obj.tag_o = nic;
				nicModel2.addElement(obj);
				for(int j=0;j<nic.getIpCount() ;j++) {					
					String ip = nic.getIpStringList().get(j);
					connModel2.addElement(ip);
					cbHbt2.addItem(ip);
				}
			}
		}	
		
		
		
		// The same server names go to the NIC labels and the replicate labels.
		lbNicServer1.setText(server1.getServerName());	
		lbNicServer2.setText(server2.getServerName());
		lbServerConn1.setText(server1.getServerName());	
		lbServerConn2.setText(server2.getServerName());		
			
		// Defaults are chosen only after both sides are filled, because the cross-list matching
		// compares entries of server 1 with entries of server 2.
		buildDefaultIp();
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
	
		
	}

	/*
	 * 检查配置是否合法
	 */
	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		// The address check is the only one that can show a message. An empty selection in any of
		// the six lists just returns false without one.
		if(!checkValidate(showTipBox)) return false;		
		if(cbNic1.getSelectedIndex() == -1 || cbNic2.getSelectedIndex() == -1) return false;
		if(cbConn1.getSelectedIndex() == -1 || cbConn2.getSelectedIndex() == -1) return false;
		if(cbHbt1.getSelectedIndex() == -1 || cbHbt2.getSelectedIndex() == -1) return false;
		return true;
	}
	
	@Override
	public boolean dealData(boolean needCheckData) {
		return true;
	}
	
	/**
	 * Wraps the selected replicate IP of server 1 in a one-element vector. It expects a selection,
	 * which a true checkDataValidity guarantees.
	 */
	public Vector<StructIpAddr> getRepIp1() {
		StructIpAddr ip = new StructIpAddr();
		ip.setIp(cbConn1.getSelectedItem().toString());
		Vector<StructIpAddr> ips = new Vector<StructIpAddr>();
		ips.add(ip);
		return ips;
	} 

	public Vector<StructIpAddr> getRepIp2() {
		StructIpAddr ip = new StructIpAddr();
		ip.setIp(cbConn2.getSelectedItem().toString());
		Vector<StructIpAddr> ips = new Vector<StructIpAddr>();
		ips.add(ip);
		return ips;
	} 
	
	/**
	 * Heartbeat IP text of server 1, read from the current selection.
	 */
	public String getHbtIp1() {
		return cbHbt1.getSelectedItem().toString();
	}
	
	public String getHbtIp2() {
		return cbHbt2.getSelectedItem().toString();
	}
	
	/**
	 * The NIC list holds only RoseObjects wrapping a StructSysNic, so both casts hold whenever an
	 * item is selected.
	 */
	public String getNicInner1(){
		RoseObject obj = (RoseObject)cbNic1.getSelectedItem();
		StructSysNic nic = (StructSysNic)obj.tag_o;
		return nic.getInnerName();
	}
	
	public String getNicInner2() {	
		RoseObject obj = (RoseObject)cbNic2.getSelectedItem();
		StructSysNic nic = (StructSysNic)obj.tag_o;
		return nic.getInnerName();
	}
	
	/**
	 * For IPv4 the editor's int is converted back to dotted text instead of returning the raw
	 * field text.
	 */
	public String getActiveIp() {
		if(rbIpv6.isSelected())
			return tfIpv6.getText();
		else 
			return RoseTools.ipv4ToString(ipv4Editor.getIPInt());
	}

	/**
	 * In IPv6 mode this returns the prefix length text, such as "64". In IPv4 mode it returns the
	 * dotted subnet mask.
	 */
	public String getActivePrefix() {
		if(rbIpv6.isSelected())
			return tfIpv6Prefix.getText();
		else 
			return RoseTools.ipv4ToString(ipv4Mask.getIPInt());
	}
	

	//---------------------------inner class------------------------------------
	class SymItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			// The group fires DESELECTED for the old button and SELECTED for the new one. Reacting
			// only to SELECTED refreshes the panels once per switch.
			if(e.getStateChange() == ItemEvent.SELECTED) changePnlVisible();
		}
	}
	class SymFocusListener extends FocusAdapter{
		@Override
		public void focusLost(FocusEvent e) {
			if(e.getSource() == ipv4Editor) {
				int ip = ipv4Editor.getIPInt();
				// Fills in the default mask for the typed address, but only when no mask has been
				// entered yet. A mask the user has typed is never overwritten.
				if(ipv4Mask.getIPInt() == 0 && ip != 0) {
					ipv4Mask.setIPInt(RoseTools.getDefaultMask(ip));
				}				
			}
		}
	}

	@Override
	public String getHelpPageIndex() {
		return null;
	}
	//-------------------------------------------------------------------------
}
