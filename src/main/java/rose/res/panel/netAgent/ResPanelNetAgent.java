/*
 * A scroll pane holding a two-column table for editing the network-agent settings of an active
 * host and its peer. One of the initialize overloads, or initStep, loads a ModelNetAgent, either
 * from a list or from a conf file fetched by a kernel command. It then calls initTableForTemplate,
 * which builds the headers, installs the shared renderer and editor, and adds a row whose two
 * cells both point at that one model. Each cell is drawn and edited by a fresh IpPanel that maps
 * its column to ip1 or ip2 by the model's index and writes edits straight back into the shared
 * model. checkValidate and getNetAgentData later read the table, the latter comparing against the
 * oldNetAgentData snapshot. mHostList must be set before initTableForTemplate runs, because
 * getOthedResHost reads it.
 */
package rose.res.panel.netAgent;

import com.oblenia.swing.RDocument;
import com.oblenia.swing.RTextField2;
import com.oblenia.util.RoseString;
import com.oblenia.util.RoseTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.extend.table.ResTableClass;
import rose.res.extend.table.ResTableModelClass;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResSysCmd;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelNetAgent extends JScrollPane {
	private static final long serialVersionUID = 1L;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	ResTableClass tbUserDefine = new ResTableClass();
	/**
	 * Created in initTable with every cell editable; it has no columns until initTableForTemplate
	 * sets the identifiers.
	 */
	private ResTableModelClass tbModel;

	/**
	 * The local (active) host; its GUID decides which cell counts as the peer when getNetAgentData
	 * flips the index.
	 */
	protected ResHost mResHost;

	/**
	 * Candidate hosts; getOthedResHost returns the first entry whose GUID differs from mResHost.
	 */
	private Vector<ResHost> mHostList;

	/**
	 * Column numbers passed to IpPanel, which uses them with the model's index to choose between
	 * ip1 and ip2.
	 */
	private final int COLUMN_HOSTNAME1 = 0;
	private final int COLUMN_HOSTNAME2 = 1;

	/**
	 * One renderer and one editor instance serve both columns.
	 */
	TableRender tableRender = new TableRender();
	TableEditer tableEditer = new TableEditer();

	/**
	 * Built from the loaded model's text form, so it is a separate object from the model the table
	 * cells edit, and later edits leave it unchanged.
	 */
	ModelNetAgent oldNetAgentData;

	/*
	 * 恢复向导的标志
	 */
	private boolean isRecoveryWizard = false;

	/**
	 * Order matters: jbInit puts the table in the viewport, initTable gives it its model, and only
	 * then does initEvent hook the selection model.
	 */
	public ResPanelNetAgent() {
		jbInit();
		initTable();
		initEvent();
	}

	private void initTable() {
		tbModel = new ResTableModelClass() {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column) {
				return true;
			}

		};

		// Auto-resize is off so the 250-pixel preferred widths set later hold; the row height of
		// 100 leaves room for the three-line IpPanel.
		tbUserDefine.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbUserDefine.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbUserDefine.setCellSelectionEnabled(false);
		tbUserDefine.setRowSelectionAllowed(true);

		tbUserDefine.setRowHeight(100);
		tbUserDefine.getTableHeader().setReorderingAllowed(false);

		tbUserDefine.setModel(tbModel);
	}

	private void initEvent() {
		ResPanelNetAgent.SymSelection selection = new ResPanelNetAgent.SymSelection();
		tbUserDefine.getSelectionModel().addListSelectionListener(selection);

		tableSelection_valueChanged(null);
	}

	private void tableSelection_valueChanged(ListSelectionEvent e) {
	}

	private void jbInit() {
		this.setViewportView(tbUserDefine);
		this.getViewport().setBackground(Color.WHITE);
		this.setPreferredSize(new Dimension(400, 80));
	}

	/**
	 * Only the first list element is used, because of the break; an empty list leaves the table
	 * without columns or rows. mHostList is replaced by all cluster servers in the order returned.
	 */
	public void initialize(ResHost resHost, InterfaceExtOperate mExtOperate,
			List<ModelNetAgent> tempNetAgdata) {
		this.mResHost = resHost;
		mHostList = mExtOperate.getClusterAllServer();
		Iterator iterator = tempNetAgdata.iterator();
		while (iterator.hasNext()) {
			ModelNetAgent modelNetAgent = (ModelNetAgent) iterator.next();
			oldNetAgentData = new ModelNetAgent(modelNetAgent.toString());
			initTableForTemplate(modelNetAgent);
			break;
		}
	}

	public void setResHosts(Vector<ResHost> mResHosts) {
		this.mHostList = mResHosts;
	}

	public void setRecoveryWizard(boolean isRecoveryWizard) {
		this.isRecoveryWizard = isRecoveryWizard;
	}

	/**
	 * Reads the agent conf file at args from mResHost. When the command returns a nonzero tag_i,
	 * the request object is kept and its getFile result is used as the content.
	 */
	public void initialize(ResHost resHost, InterfaceExtOperate mExtOperate,
			String path, String args) {
		this.mResHost = resHost;

		// The list is built only if setResHosts or an earlier call has not already set it:
		// mResHost comes first, then every cluster server whose GUID differs from it.
		if (null == mHostList) {
			mHostList = new Vector<ResHost>();
			mHostList.add(mResHost);

			for (ResHost host : mExtOperate.getClusterAllServer()) {
				if (!mResHost.getServerGUID().isEqual(host.getServerGUID())) {
					mHostList.add(host);
				}
			}
		}

		ResObject out = null;
		StructAgentConfFile agentConfFile = new StructAgentConfFile();
		agentConfFile.setPath(args);
		out = ResSys.executeCommand(mResHost, new StructResSysCmd(
				ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
		if (out.tag_i == 0) {
			agentConfFile = (StructAgentConfFile) out.tag_o;
		}

		String content = agentConfFile.getFile();

		ModelNetAgent netAgData = null;
		// Empty content leaves netAgData null, and initTableForTemplate then substitutes a default
		// model; oldNetAgentData is only replaced when content exists.
		if (!ResString.isNull(content)) {
			netAgData = new ModelNetAgent(content);
			oldNetAgentData = new ModelNetAgent(content);
		}
		initTableForTemplate(netAgData);
	}

	/**
	 * Each call resets the headers, registers one more listener on the shared editor and appends
	 * another row.
	 */
	private void initTableForTemplate(ModelNetAgent netAgData) {

		ResObject[] tbHeader = new ResObject[] { new ResObject(),
				new ResObject() };
		Object[] tbList = new Object[] {
				"WIZARD_APPLICATION_NET_AGENT_TH_ACTIVE_HOST",
				"WIZARD_APPLICATION_NET_AGENT_TH_STDBY_HOST" };
		ResLanguageTools.installTableHeaderMultiLanguage(tbHeader, tbList);
		// The resource text has %1 replaced by the host name; the standby header gets an empty
		// name when getOthedResHost finds no peer.
		tbHeader[0] = new ResObject(ResLanguageTools.getResource(
				"WIZARD_APPLICATION_NET_AGENT_TH_ACTIVE_HOST").replace("%1",
				mResHost.getServerName()), true);

		ResHost otherResHost = getOthedResHost();
		tbHeader[1] = new ResObject(ResLanguageTools.getResource(
				"WIZARD_APPLICATION_NET_AGENT_TH_STDBY_HOST").replace("%1",
				(otherResHost != null) ? otherResHost.getServerName() : ""),
				true);

		// setColumnIdentifiers rebuilds the table columns, so widths, renderers and editors can
		// only be set after this line.
		tbModel.setColumnIdentifiers(tbHeader);

		tbUserDefine.getColumnModel().getColumn(0).setPreferredWidth(250);
		tbUserDefine.getColumnModel().getColumn(1).setPreferredWidth(250);

		TableColumn columnProtocol = tbUserDefine.getColumnModel().getColumn(
				COLUMN_HOSTNAME1);
		TableColumn columnHost1 = tbUserDefine.getColumnModel().getColumn(
				COLUMN_HOSTNAME2);

		columnProtocol.setCellRenderer(tableRender);
		columnProtocol.setCellEditor(tableEditer);

		columnHost1.setCellRenderer(tableRender);
		columnHost1.setCellEditor(tableEditer);

		// Repainting after an edit ends lets both cells show the shared model's new values.
		tableEditer.addCellEditorListener(new CellEditorListener() {
			public void editingStopped(ChangeEvent e) {
				tbUserDefine.repaint();
			}

			public void editingCanceled(ChangeEvent e) {
				tbUserDefine.repaint();
			}
		});

		if (null == netAgData) {
			netAgData = new ModelNetAgent();
		}

		// Index "0" is normalized to "1", so column 0 shows ip1; any value other than 1 would swap
		// the columns in IpPanel.
		if (netAgData.getIndex().equals("0")) {
			netAgData.setIndex("1");
		}

		// Both cells hold the same netAgData object and differ only in host, so editing either
		// cell changes the data behind both.
		Vector<ResObject> rowObj = new Vector<ResObject>();

		ResObject obj = new ResObject();
		obj.tag_o = netAgData;
		// 当前主机
		obj.host = mResHost;
		rowObj.add(obj);
		obj = new ResObject();
		obj.tag_o = netAgData;
		// 对端主机
		obj.host = getOthedResHost();
		rowObj.add(obj);
		this.innerAddRow(rowObj);
	}

	/**
	 * Returns null when the list holds one host or fewer, or when no entry has a GUID different
	 * from mResHost; mHostList must be non-null.
	 */
	public ResHost getOthedResHost() {
		if (mHostList.size() > 1) {
			for (ResHost resHost : mHostList) {
				if (!resHost.getServerGUID().isEqual(mResHost.getServerGUID())) {
					return resHost;
				}
			}
		}
		return null;
	}

	/**
	 * Keeps rows ordered by the first cell's tag_i: the new row goes before the first row with a
	 * larger value, otherwise it is appended. Example: existing rows with tag_i 0 and 5 and a new
	 * row with 3 give insertion at index 1. The return value is the row's index.
	 */
	protected int innerAddRow(Vector<ResObject> rowObj) {
		ResObject data = rowObj.get(0);
		for (int i = 0; i < tbModel.getRowCount(); i++) {
			Vector<ResObject> rowData = (Vector<ResObject>) ((Vector) tbModel
					.getDataVector().get(i)).clone();
			ResObject tmp = rowData.get(0);
			if (data.tag_i < tmp.tag_i) {
				tbModel.insertRow(i, rowObj);
				return i;
			}
		}
		tbModel.addRow(rowObj);
		return tbModel.getRowCount() - 1;
	}

	/**
	 * 检查表中所有主备机网络代理参数配置信息
	 */
	public boolean checkValidate(boolean showTipBox) {
		// Cells are checked in order, and each one in sequence for an empty IP, an invalid
		// IPv4/IPv6 IP, the local port and then the remote port. With showTipBox true the first
		// failure shows its dialog and returns false. Both cells of a row share one model, so the
		// same values are checked twice.
		Vector<Vector<ResObject>> vec = tbModel.getDataVector();
		for (int i = 0; i < vec.size(); i++) {
			Vector<ResObject> vv = vec.get(i);
			for (ResObject resObject : vv) {
				ModelNetAgent data = new ModelNetAgent(
						((ModelNetAgent) resObject.tag_o).toString());
				ResHost host = ((ResHost) resObject.host);
				String ip1 = data.getIp1();
				String ip2 = data.getIp2();
				if (RoseString.IsNull(ip1) || RoseString.IsNull(ip2)) {
					if (showTipBox) {
						ResComponentFactory
								.showErrorDialog(ResLanguageTools
										.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_NULL"));
						return false;
					}
				}
				if (!(RoseTools.isIpv4(ip1) || RoseTools.isIpv6(ip1))
						|| !(RoseTools.isIpv4(ip2) || RoseTools.isIpv6(ip2))) {
					if (showTipBox) {
						ResComponentFactory.showErrorDialog(ResLanguageTools
								.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_INVALID"));
						return false;
					}
				}
				String localPortStr = data.getLocalPort();
				String remotePortStr = data.getRemotePort();
				int localPort;
				// A parse failure becomes 0, which the range test below rejects.
				try {
					localPort = Integer.parseInt(localPortStr);
				} catch (NumberFormatException e) {
					localPort = 0;
				}
				int remotePort;
				try {
					remotePort = Integer.parseInt(remotePortStr);
				} catch (NumberFormatException e) {
					remotePort = 0;
				}
				// Accepts only ports 2 to 65534; both 1 and 65535 are rejected. An empty or
				// non-numeric port text is taken as 0 and so rejected. When showTipBox is false,
				// failures fall through and the method still returns true.
				if (!(localPort < 65535 && localPort > 1)) {
					if (showTipBox) {
						ResComponentFactory
								.showErrorDialog(ResLanguage.msgbox_port_invalid_range
										.toString());
						return false;
					}
				}

				if (!(remotePort < 65535 && remotePort > 1)) {
					if (showTipBox) {
						ResComponentFactory
								.showErrorDialog(ResLanguage.msgbox_port_invalid_range
										.toString());
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Forwards table selection changes to tableSelection_valueChanged.
	 */
	class SymSelection implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			tableSelection_valueChanged(e);
		}
	}

	/**
	 * Unlike the String overload, hostList is taken exactly as given. netAgData starts as a
	 * default model, so the table is filled even when the file content is empty.
	 */
	public void initStep(ResHost resHost, String groupName, int appType,
			Vector<ResHost> hostList, Vector<String> agtParam) {
		this.mResHost = resHost;
		this.mHostList = hostList;

		String path = ResSys.getClusterBinPath(this.mResHost);
		// The file name is appended to the bin path with no separator added.
		String filePath = path + "netAgent.conf"; // 网络代理文件路径
		ResObject out = null;
		StructAgentConfFile agentConfFile = new StructAgentConfFile();
		agentConfFile.setPath(filePath);
		out = ResSys.executeCommand(mResHost, new StructResSysCmd(
				ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
		if (out.tag_i == 0) {
			agentConfFile = (StructAgentConfFile) out.tag_o;
		}

		String content = agentConfFile.getFile();

		ModelNetAgent netAgData = new ModelNetAgent();
		if (!ResString.isNull(content)) {
			netAgData = new ModelNetAgent(content);
			oldNetAgentData = new ModelNetAgent(content);
		}
		initTableForTemplate(netAgData);

	}

	/**
	 * Returns the model's live data vector, not a copy.
	 */
	public Vector<Vector<ResObject>> getDataVector() {
		return tbModel.getDataVector();
	}

	/**
	 * 获取与原始配置不同的网络代理数据（恢复向导时全部返回）
	 */
	public List<ModelNetAgent> getNetAgentData() {
		// Each cell's model is copied through its text form, and the copy for the peer cell has
		// its index flipped: "1" becomes "2", and any other value becomes "1". A copy is returned
		// if it differs from oldNetAgentData ignoring index, or always in the recovery wizard.
		// Since both cells share one model, a change yields two entries, one local and one
		// flipped.
		List<ModelNetAgent> ret = new ArrayList<ModelNetAgent>();
		Vector<Vector<ResObject>> vec = tbModel.getDataVector();
		for (int i = 0; i < vec.size(); i++) {
			Vector<ResObject> vv = vec.get(i);
			for (ResObject resObject : vv) {
				ModelNetAgent data = new ModelNetAgent(
						((ModelNetAgent) resObject.tag_o).toString());
				ResHost host = ((ResHost) resObject.host);
				if (!mResHost.getServerGUID().isEqual(host.getServerGUID())) {
					if (data.getIndex().equals("1")) {
						data.setIndex(String.valueOf(2));
					} else {
						data.setIndex(String.valueOf(1));
					}
				}
				if (!data.equalsWithOutIndex(oldNetAgentData)
						|| isRecoveryWizard)
					ret.add(data);
			}

		}
		return ret;
	}

	/**
	 * Editing starts on a single click. The component is created only for row 0; for other rows
	 * the component from the previous call, or null before any call, is returned.
	 */
	class TableEditer extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;

		IpPanel pnl;

		Component ret = null;

		@SuppressWarnings("serial")
		public TableEditer() {
			super(new JTextField());
			this.setClickCountToStart(1);
			this.delegate = new EditorDelegate() {
			};
		}

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			ResObject val = (ResObject) value;
			if (row == 0) {
				if (column == 0) {
					ret = new IpPanel(val, COLUMN_HOSTNAME1);
				} else if (column == 1) {
					ret = new IpPanel(val, COLUMN_HOSTNAME2);
				}
			}
			return ret;
		}

		/**
		 * For a panel, getValue writes the fields into the shared model and returns the same
		 * ResObject.
		 */
		public ResObject getCellEditorValue() {
			if (ret instanceof AbstractPanelForNetAgent) {
				return ((AbstractPanelForNetAgent) ret).getValue();
			} else {
				ResObject obj = (ResObject) delegate.getCellEditorValue();
				return obj;
			}
		}
	}

	/**
	 * A new IpPanel is built on every paint of a row-0 cell; cells in other rows get null.
	 */
	class TableRender implements TableCellRenderer {
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component ret = null;
			ResObject val = (ResObject) value;
			if (row == 0) {
				if (column == 0) {
					ret = new IpPanel(val, COLUMN_HOSTNAME1);
				} else if (column == 1) {
					ret = new IpPanel(val, COLUMN_HOSTNAME2);
				}
			}
			return ret;
		}
	}

	/**
	 * With index 1, column 0 shows ip1 and column 1 shows ip2; any other index swaps them.
	 * Example: with index 2, column 0 shows ip2. Integer.parseInt throws if the index text is not
	 * numeric.
	 */
	class IpPanel extends AbstractPanelForNetAgent {

		private static final long serialVersionUID = 1L;

		public IpPanel(ResObject val, int column) {
			super(val);
			this.column = column;
			ModelNetAgent data = (ModelNetAgent) val.tag_o;
			int index = Integer.parseInt(data.getIndex());
			String ip;
			if (index == 1) {
				if (column == COLUMN_HOSTNAME1) {
					ip = data.getIp1();
				} else {
					ip = data.getIp2();
				}
			} else {
				if (column == COLUMN_HOSTNAME1) {
					ip = data.getIp2();
				} else {
					ip = data.getIp1();
				}
			}

			tfIP.setText(ip);
		}

		@Override
		public boolean checkValidate() {
			return true;
		}

		@Override
		public ResObject getValue() {
			// Unlike updateData, this writes all three fields regardless of focus.
			ModelNetAgent data = (ModelNetAgent) val.tag_o;
			int index = Integer.parseInt(data.getIndex());
			if (index == 1) {
				if (column == COLUMN_HOSTNAME1) {
					data.setIp1(tfIP.getText());
				} else {
					data.setIp2(tfIP.getText());
				}
			} else {
				if (column == COLUMN_HOSTNAME1) {
					data.setIp2(tfIP.getText());
				} else {
					data.setIp1(tfIP.getText());
				}
			}
			data.setLocalPort(tfAgentPort.getText());
			data.setRemotePort(tfAppPort.getText());
			return val;
		}

	}

	/**
	 * Three labeled fields (IP, agent port, app port) whose documents report edits back to the
	 * panel itself.
	 */
	abstract class AbstractPanelForNetAgent extends JPanel implements
			DocumentListener {

		private static final long serialVersionUID = 1L;

		JLabel ipLabel = (JLabel) ResComponentFactory
				.getComponent(JLabel.class);
		RTextField2 tfIP = new RTextField2(25);
		JLabel agentLabel = (JLabel) ResComponentFactory
				.getComponent(JLabel.class);

		JLabel appLabel = (JLabel) ResComponentFactory
				.getComponent(JLabel.class);

		RTextField2 tfAgentPort = new RTextField2(25);

		RTextField2 tfAppPort = new RTextField2(25);

		RDocument rdtTfIp;
		RDocument rdtTfAGport;
		RDocument rdtTfAppPort;

		ResObject val;

		int column;

		/**
		 * Leaves val null until setValue is called.
		 */
		public AbstractPanelForNetAgent() {
			this.putCompents();
		}

		public AbstractPanelForNetAgent(ResObject val) {
			this.val = val;
			this.putCompents();
			ModelNetAgent data = (ModelNetAgent) this.val.tag_o;
			tfAgentPort.setText(data.getLocalPort());
			tfAppPort.setText(data.getRemotePort());
		}

		public void setValue(ResObject value) {
			this.val = value;
			ModelNetAgent data = (ModelNetAgent) this.val.tag_o;
			tfAgentPort.setText(data.getLocalPort());
			tfAppPort.setText(data.getRemotePort());
		}

		abstract public ResObject getValue();

		abstract public boolean checkValidate();

		public void putCompents() {
			ipLabel.setText("IP:");
			agentLabel.setText(ResLanguageTools
					.getResource("LB_NET_AGENT_AGENT_PORT"));
			appLabel.setText(ResLanguageTools
					.getResource("LB_NET_AGENT_APP_PORT"));
			// The outer checkValidate applies its own narrower 2–65534 test on top of this field
			// range.
			tfAgentPort.setInputRange(1, 65535, 0);
			tfAppPort.setInputRange(1, 65535, 0);
			// The casts require the RTextField2 documents to be RDocument instances.
			rdtTfIp = (RDocument) tfIP.getDocument();
			rdtTfIp.addDocumentListener(this);
			rdtTfAGport = (RDocument) tfAgentPort.getDocument();
			rdtTfAGport.addDocumentListener(this);
			rdtTfAppPort = (RDocument) tfAppPort.getDocument();
			rdtTfAppPort.addDocumentListener(this);
			this.setLayout(new GridBagLayout());
			// A gridx and gridy of -1 mean relative placement; a REMAINDER width ends each row,
			// giving three label/field rows.
			this.add(ipLabel, new GridBagConstraints(-1, -1, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 5, 0, 0), 0, 0));
			this.add(tfIP, new GridBagConstraints(-1, -1, GridBagConstraints.REMAINDER, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 5, 0, 5), 0, 0));
			this.add(agentLabel, new GridBagConstraints(-1, -1, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0, 5, 0, 0), 0, 0));
			this.add(tfAgentPort, new GridBagConstraints(-1, -1,
					GridBagConstraints.REMAINDER, 1, 1, 1,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 5, 0, 5), 0, 0));
			this.add(appLabel, new GridBagConstraints(-1, -1, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0, 5, 0, 0), 0, 0));
			this.add(tfAppPort, new GridBagConstraints(-1, -1,
					GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER,
					1, 1, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

		}

		/**
		 * Only the focused field is copied into the model, so text set in code while a field lacks
		 * focus, as in the constructors, is not written back.
		 */
		private void updateData() {
			ModelNetAgent data = (ModelNetAgent) this.val.tag_o;
			if (tfIP.isFocusOwner()) {
				int index = Integer.parseInt(data.getIndex());
				if (index == 1) {
					if (column == COLUMN_HOSTNAME1) {
						data.setIp1(tfIP.getText());
					} else {
						data.setIp2(tfIP.getText());
					}
				} else {
					if (column == COLUMN_HOSTNAME1) {
						data.setIp2(tfIP.getText());
					} else {
						data.setIp1(tfIP.getText());
					}
				}
				// Repainting shows the change in the other cell, which shares this model.
				tbUserDefine.repaint();
			}
			if (tfAgentPort.isFocusOwner()) {
				data.setLocalPort(tfAgentPort.getText());
				tbUserDefine.repaint();
			}

			if (tfAppPort.isFocusOwner()) {
				data.setRemotePort(tfAppPort.getText());
				tbUserDefine.repaint();
			}
		}

		/**
		 * Insert, remove and attribute changes all go through updateData.
		 */
		public void insertUpdate(DocumentEvent e) {
			updateData();
		}

		public void removeUpdate(DocumentEvent e) {
			updateData();
		}

		public void changedUpdate(DocumentEvent e) {
			updateData();
		}

	}

}
