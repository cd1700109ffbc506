/*
 * Builds a modal dialog that stacks one server-topology panel per link configuration and commits
 * them all when OK is pressed. A caller fills a DefaultLinkConfigDataModel, constructs the dialog
 * and then calls initialize, which lays out the panels, separators and the OK/Cancel row. The
 * buttons exist from construction but are placed only by initialize. Every topology panel created
 * is recorded in srvNetPaneList, which commitData later walks in display order.
 */
package dialog;

import com.oblenia.swing.RDialog;

import gui.GuiImages;
import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import language.GuiLanguageTools;

import panel.EnumHbtLinkshowType;
import panel.PanelAllSrvsNetTopology_new;

import server.ClusterHostManager;
import server.IOServer;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseTools;

public class DlgLinkConfig extends RDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	private JPanel contentPnl = new JPanel();

	/**
	 * Filled by getContentPanel in the order panes are added; commitData commits them in this same
	 * order.
	 */
	private List<PanelAllSrvsNetTopology_new> srvNetPaneList = new ArrayList<PanelAllSrvsNetTopology_new>();

	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();

	public DlgLinkConfig(Window parent) {
		super(parent);
		initComponents();
	}

	/**
	 * Local and bind configs get panes in model order, while remote configs are held back and
	 * appended after them. Each pane is followed by a separator and the trailing one is removed,
	 * e.g. [remote A, local B] yields B, separator, A, then the buttons. With no configs nothing
	 * is removed and only the buttons appear.
	 */
	public void initialize(DefaultLinkConfigDataModel data) {
		List<IOServer> allSrvList = RoseSys.getAllServer();
		List<LinkConfig> globalHbtLinkCfgs = new ArrayList<DlgLinkConfig.LinkConfig>();
		try {
			for (LinkConfig cfg : data.cfgs) {
				if (EnumHbtLinkshowType.showType_local == cfg.type) {
					addDataTablePane(cfg.getLocalGroupName(), allSrvList, cfg.getIoServers(), cfg.type);
					addSeperator();
				} else if (EnumHbtLinkshowType.showType_remote == cfg.type) {
					globalHbtLinkCfgs.add(cfg);
				} else if (EnumHbtLinkshowType.showType_bind == cfg.type) {
					addDataTablePane(cfg.getLocalGroupName(), allSrvList, cfg.getIoServers(), cfg.type);
					addSeperator();
				}
			}
			for (LinkConfig cfg : globalHbtLinkCfgs) {
				addDataTablePane(cfg.globalName, allSrvList, cfg.getIoServers(), cfg.type);
				addSeperator();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		int childCnt = contentPnl.getComponentCount();
		if (childCnt > 0)
			contentPnl.remove(childCnt - 1);
		addButtonPane();
	}

	private void addDataTablePane(String display, List<IOServer> allSrvList, List<IOServer> selSrvList,
			EnumHbtLinkshowType type) {
		JScrollPane sp = new JScrollPane();
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		sp.getViewport().setBackground(Color.WHITE);
		sp.setViewportView(getContentPanel(display, allSrvList, selSrvList, type));
		// RELATIVE position with gridwidth REMAINDER puts each pane on its own row, anchored
		// north-west and filled horizontally.
		contentPnl.add(sp, new GridBagConstraints(-1, -1, 0, 1, 1.0D, 1.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void addSeperator() {
		JSeparator sp = new JSeparator();
		sp.setSize(100, 2);
		contentPnl.add(sp, new GridBagConstraints(-1, -1, 0, 1, 0.0D, 0.0D, 18, 2, new Insets(5, 0, 5, 0), 0, 0));
	}

	private void addButtonPane() {
		JPanel pnl = new JPanel();
		pnl.setLayout(new FlowLayout(2, 10, 0));
		pnl.setOpaque(false);
		pnl.add(btnOK);
		pnl.add(btnCancel);
		contentPnl.add(pnl, new GridBagConstraints(-1, -1, 0, 0, 0.0D, 0.0D, 13, 0, new Insets(5, 0, 0, 0), 0, 0));
	}

	private JPanel getContentPanel(String display, List<IOServer> allSrvList, List<IOServer> selSrvList,
			EnumHbtLinkshowType type) {
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		// Bind panes get no caption row, so the display name passed for them is not shown; remote
		// panes use the REMOTE_DISATER_SOLUTION caption and local ones LB_CLUSTER.
		if (type != EnumHbtLinkshowType.showType_bind) {
			String lbTxt = type == EnumHbtLinkshowType.showType_remote ? GuiLanguageTools
					.getResource("REMOTE_DISATER_SOLUTION") : GuiLanguageTools.getResource("LB_CLUSTER");

			pnl.add(getDescriblePanel(lbTxt, display), new GridBagConstraints(-1, -1, 0, 1, 0.0D, 0.0D, 17, 0,
					new Insets(5, 5, 0, 0), 0, 0));
		}
		PanelAllSrvsNetTopology_new content = new PanelAllSrvsNetTopology_new();
		content.setBorder(null);
		content.setPreferredSize(new Dimension(600, 150));
		content.initialize(allSrvList, selSrvList, false, type);
		// The panel is disabled when any selected server is not logged on as admin, and commitData
		// skips disabled panels.
		content.setAllEnabled(!(isExistServerMonitorLogin(selSrvList)));
		srvNetPaneList.add(content);

		pnl.add(content, new GridBagConstraints(-1, -1, 0, 0, 1.0D, 1.0D, 17, 1, new Insets(5, 0, 0, 0), 0, 0));

		return pnl;
	}

	private JPanel getDescriblePanel(String lbTxt, String objName) {
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		pnl.setOpaque(false);
		pnl.add(new JLabel(lbTxt), new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
		JTextField tf = new JTextField(objName);
		tf.setSize(100, 22);
		tf.setEditable(false);
		pnl.add(tf, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, 18, 0, new Insets(0, 5, 0, 0), 0, 0));
		return pnl;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == btnOK)
			commit();
		else if (source == btnCancel)
			dispose();
	}

	private void commit() {
		// commitData is named by a string here, so renaming it or changing its parameters must be
		// matched in this call.
		RoseTools.executeAsyncMethod(this, "commitData");
	}
     
	/**
	 * Commits each enabled panel in turn and stops at the first non-zero result, leaving the
	 * dialog open; it closes only when every enabled panel returned 0, or none was enabled.
	 * Servers are gathered, without duplicates, only while auto backup is supported, so the
	 * etc-service update also depends on that flag.
	 */
	public void commitData(){
		int ret = 0;
		final List<IOServer> updateEtcServerList=new ArrayList<IOServer>();
		for (PanelAllSrvsNetTopology_new elem : srvNetPaneList) {
			if (elem.isEnabled()) {
				ret = elem.commit();
				if (0 != ret) {
					break;
				}
				if(elem.isModifyConfig()&&RoseConst.isSupportAutoBackupAfterConfigModify){
					final ArrayList<IOServer> ioSrvList = elem.getSlnSrvList();
					for(IOServer ioServer:ioSrvList){
						if(!updateEtcServerList.contains(ioServer)){
							updateEtcServerList.add(ioServer);
						}
					}
					// One backup thread is started per modified panel, with that panel's own
					// server list.
					new Thread(new Runnable() {
						@Override
						public void run() {
							RoseTools.executeAsyncMethod(
									GuiMain.instance(),
									"autoBackupConfig",
									ioSrvList);
						}
					}).start();
				}
			}
		}
		// This check does not look at ret, so servers gathered from panels committed before a
		// failing one are still updated.
		if(RoseConst.isSupportUpdateEtcServer&&!updateEtcServerList.isEmpty()){
			new Thread(new Runnable() {
				@Override
				public void run() {
					updateEtcService(updateEtcServerList);
				}
			}).start();
		}
		if (0 == ret)
			dispose();
	}
	/**
	 * Calls updateEtcService on every ordered pair of distinct servers, judged by equals: three
	 * servers A, B, C give six calls, each server with each of the other two.
	 */
	public void updateEtcService(List<IOServer> updateEtcServerList) {
		for(IOServer ioServer:updateEtcServerList){
			for(IOServer ioServer2:updateEtcServerList){
				if(!ioServer.equals(ioServer2)){
					ioServer.updateEtcService(ioServer2);
				}
			}
		}
	}

	private void initComponents() {
		setResizable(false);
		setModal(true);
		setLayout(new BorderLayout());
		setTitle(GuiLanguageTools.getResource("MI_HBT_AND_TCP_COM"));
		setIconImage(GuiImages.icon_prcc_title.getImage());

		contentPnl.setLayout(new GridBagLayout());
		contentPnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(contentPnl);

		btnOK.setMnemonic('O');
		btnOK.addActionListener(this);
		btnOK.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnOK.setText(GuiLanguageTools.getResource("BTN_OK"));
		btnCancel.setMnemonic('C');
		btnCancel.addActionListener(this);
		btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnCancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
	}
	/**
	 * Returns true at the first server whose logon model is not admin; an empty list yields false,
	 * leaving the panel enabled.
	 */
	public boolean isExistServerMonitorLogin(List<IOServer> list){
		for(IOServer ioSrv:list){
			if(!ioSrv.get_logon_model().is_logon_admin()){
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects configs in call order; initialize later moves remote ones last. Local and bind
	 * entries carry an empty global name, while a remote entry keeps the name shown in its caption
	 * field.
	 */
	public static class DefaultLinkConfigDataModel {

		private List<LinkConfig> cfgs = new ArrayList<LinkConfig>();

		public void addLocalHbtLink(ClusterHostManager cluster) {
			List<ClusterHostManager> clusters = new ArrayList<ClusterHostManager>();
			clusters.add(cluster);
			cfgs.add(new LinkConfig(clusters, "", EnumHbtLinkshowType.showType_local));
		}

		public void addBindHbtLink(List<ClusterHostManager> clusters) {
			cfgs.add(new LinkConfig(clusters, "", EnumHbtLinkshowType.showType_bind));
		}

		public void addGlobalHbtLinkConfig(List<ClusterHostManager> clusters, String globalName) {
			cfgs.add(new LinkConfig(clusters, globalName, EnumHbtLinkshowType.showType_remote));
		}
	}

	private static class LinkConfig {
		private List<ClusterHostManager> clusters;
		private String globalName;
		private EnumHbtLinkshowType type;

		public LinkConfig(List<ClusterHostManager> clusters, String globalName, EnumHbtLinkshowType type) {
			this.clusters = clusters;
			this.globalName = globalName;
			this.type = type;
		}

		/**
		 * Uses only the first cluster's group name; an empty list or a null first entry gives an
		 * empty string.
		 */
		public String getLocalGroupName() {
			if (clusters.isEmpty() || clusters.get(0) == null)
				return "";
			return clusters.get(0).getGroupName();
		}

		/**
		 * Concatenates every non-null cluster's servers into a new list; a server listed by two
		 * clusters appears twice.
		 */
		public List<IOServer> getIoServers() {
			List<IOServer> ioSrvs = new ArrayList<IOServer>();
			for (ClusterHostManager cluster : clusters) {
				if (cluster != null)
					ioSrvs.addAll(cluster.getIOServerList());
			}
			return ioSrvs;
		}
	}
}
