/*
 * Builds a read-only text summary of a connection's configuration and shows it in a scrolling text
 * area as a wizard step. The constructor lays out the nested panels, then loads language texts and
 * takes the step name from a label. initData is the entry point: it orders the two server names,
 * then writes the private-net, application-service, dataset and connection sections one after
 * another. All text goes through SetString or AddString, which keep the DetailString field and the
 * text area showing the same content. The validation and data-handling hooks always return true.
 */
package wizard.sampleConfig;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RReadOnlyTextArea;

import extend.PRCCShowCurrentHelp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.StructPathBase;
import struct.StructPathCreate;
import struct.StructPathObject;
import struct.StructPathSerial;
import struct.StructPathTcpSocket;
import struct.StructServerSocket;
import struct.struct_app_service_object;
import struct.struct_dataset_rule;

import sys.SysTools;

import util.RoseString;

import wizard.InterfWizardParent;
import wizard.WizardStepPanel;

/**
 * this panel is not a tab panel,just for user watching the config message
 */

public class PanelDisplayDetail extends WizardStepPanel implements InterfaceHelpOnline,
		InterfaceKeyEvent {
	private static final long serialVersionUID = -8052649461534092036L;
	/**
	 * Holds the whole text shown in ta_conn_detail; SetString replaces it and AddString appends to
	 * it, and each call rewrites the text area from it.
	 */
	String DetailString = "";

	private JLabel lbStepName = new JLabel();
	JPanel JPanel1 = new JPanel();
	JPanel JPanel2 = new JPanel();
	JLabel lb_tip = new JLabel();

	JPanel JPanel3 = new JPanel();
	JPanel JPanel4 = new JPanel();

	JScrollPane JScrollPane1 = new JScrollPane();
	RReadOnlyTextArea ta_conn_detail = new RReadOnlyTextArea();
	JPanel JPanel5 = new JPanel();
	JLabel lb_tip_bottom = new JLabel();

	JPanel JPanel6 = new JPanel();
	JPanel JPanel7 = new JPanel();
	JPanel JPanel8 = new JPanel();
	Object parent;
	/**
	 * Overwritten by initData and passed to SysTools to build the serial port names in the
	 * private-net section.
	 */
	private int osType = 3;

	/**
	 * If jbInit throws, the stack trace is printed and this.parent stays unset, but put_components
	 * still runs on the panels built so far.
	 */
	public PanelDisplayDetail(InterfWizardParent parent, int index) {
		super(parent, index);

		try {
			jbInit();

			this.parent = parent;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		put_components();
	}

	/**
	 * The scroll pane with the text area sits in JPanel4 at the centre of JPanel3; lb_tip is above
	 * JPanel3 and lb_tip_bottom is below it in JPanel5, with empty flow panels as spacers around
	 * them.
	 */
	private void jbInit() throws Exception {
		this.setLayout(new BorderLayout(0, 0));
		this.setSize(430, 270);

		JPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));
		ta_conn_detail.setEditable(false);
		this.add("North", JPanel1);

		JPanel2.setLayout(new BorderLayout(0, 0));
		this.add("Center", JPanel2);

		lb_tip.setText("\u8fde\u63a5\u7684\u8be6\u7ec6\u914d\u7f6e\u4fe1\u606f\u5982\u4e0b\uff1a");
		JPanel2.add("North", lb_tip);

		JPanel3.setLayout(new BorderLayout(0, 0));
		JPanel2.add("Center", JPanel3);

		JPanel4.setLayout(new BorderLayout(0, 0));
		JPanel3.add("Center", JPanel4);

		JScrollPane1.setOpaque(true);
		JScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
		JPanel4.add("Center", JScrollPane1);
		JScrollPane1.getViewport().add(ta_conn_detail);
		ta_conn_detail.setBounds(0, 0, 426, 180 + 6);

		JPanel5.setLayout(new BorderLayout(0, 0));
		JPanel3.add("South", JPanel5);

		lb_tip_bottom.setText("\u70b9\u51fb\u5b8c\u6210\u5f00\u59cb\u5efa\u7acb\u8fde\u63a5");
		JPanel5.add("Center", lb_tip_bottom);
		JPanel6.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		JPanel5.add("North", JPanel6);

		JPanel7.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		JPanel5.add("South", JPanel7);

		JPanel8.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		JPanel3.add("North", JPanel8);
	}

	/**
	 * installMutiLauguage must run before stepName is read, because stepName is copied from
	 * lbStepName's text, which only the language install sets.
	 */
	private void put_components() {
		// set background to gray
		ta_conn_detail.setBackground(new Color(192, 192, 192));
		installMutiLauguage();
		stepName = lbStepName.getText();
		super.setArrived();
	}

	/**
	 * Each row pairs a component with a resource key for GuiLanguageTools to fill in.
	 */
	private void installMutiLauguage() {
		Object objs[][] = { { lbStepName, "WIZARD_NAVIGATION_DISPLAY_DETAIL" },
				{ lb_tip, "LB_PANEL_DISPLAY_CONN_DETAIL_TIP" },
				{ lb_tip_bottom, "LB_PANEL_DISPLAY_EXPLAIN" } };

		GuiLanguageTools.installMultiLanguage(objs);
	}

	/**
	 * Replaces the bottom label text set by the language install.
	 */
	public void setLabTip(String str) {
		lb_tip_bottom.setText(str);
	}

	/**
	 * Fills the detail text with the private-net, application service,
	 * dataset and connection configuration.
	 * 
	 * @param private_net_need_create - whether to show the private-net detail
	 * @param bindData_ - whether to show the dataset and connection detail
	 * @param syncTarget - 1 means target lock is on
	 */
	public void initData(boolean private_net_need_create, boolean bindData_,
			String activeServer, String standbyServer, boolean syncModel,
			int timeout, Vector<String> selectNic_S, Vector<String> selectNic_D,
			Vector<String> ip, Vector<StructPathCreate> private_net,
			struct_app_service_object job,
			Vector<struct_dataset_rule> metadataRule, Vector<String> active_ip,
			int syncTarget, int osType) {

		// firstIn stays true until a section has been written. While it is true, a section header
		// is passed with append false, so SetString replaces any earlier text. If neither section
		// runs, the old text is left in place.
		boolean firstIn = true;
		this.osType = osType;

		String mainServer, anotherServer;

		// mainServer is the name that sorts first. For example, active "nodeB" and standby "nodeA"
		// give a compareTo result above 0, so mainServer is "nodeA". Only the private-net section
		// uses this order.
		if (activeServer.compareTo(standbyServer) > 0) {
			mainServer = standbyServer;
			anotherServer = activeServer;
		} else {
			mainServer = activeServer;
			anotherServer = standbyServer;
		}

		// 1:private-net
		if (private_net_need_create == true && private_net != null) {
			addStringToDetail(
					"---------------  "
							+ GuiLanguageTools
									.getResource("WIZARD_PAGE_PRIVATE_NET")
							+ " ----------", !firstIn, false);
			fillPrivateNetDetail(false, mainServer, anotherServer, private_net);
			firstIn = false;
		}

		// 2:application service

		if (job != null) {
			// AddString puts a newline before its text, so appending "" leaves a blank line
			// between the sections and moves the caret to the end.
			if (!firstIn)
				AddString("", true);
			addStringToDetail("---------------  "
					+ GuiLanguageTools
							.getResource("WIZARD_PAGE_APPLICATION_SERVICE")
					+ " ----------", !firstIn, false);

			// firstIn is passed as SetDetail. When no private-net section came first, the service
			// text goes through SetString and replaces the whole DetailString.
			fillAppServiceDetail(firstIn, activeServer, job, active_ip,
					selectNic_S, selectNic_D, ip);

			firstIn = false;

			// if user specify that data_replication is on
			if (bindData_) {
				// dataset info...
				addStringToDetail("  "
						+ GuiLanguageTools.getResource("WIZARD_PAGE_DATASET")
						+ ":", !firstIn, false);
				fillDatasetDetail(false, metadataRule);

				// connection info...
				addStringToDetail("  "
						+ GuiLanguageTools
								.getResource("WIZARD_PAGE_CONNECTION")
						+ ":", !firstIn, false);
				fillConnDetail(false, activeServer, standbyServer, syncModel,
						timeout);

				// Only the value 1 shows On; any other value shows Off.
				if (syncTarget == 1) {
					addStringToDetail("  "
							+ GuiLanguageTools
									.getResource("WIZARD_PAGE_TARGETLOCK")
							+ ": On", !firstIn, false);
				} else {
					addStringToDetail("  "
							+ GuiLanguageTools
									.getResource("WIZARD_PAGE_TARGETLOCK")
							+ ": Off", !firstIn, false);
				}

				firstIn = false;

			}
		}

		// Moves the caret back to the start so the view shows the top of the summary.
		setDetailCartFirst();

	}

	private void fillAppServiceDetail(boolean SetDetail, String activeServer,
			struct_app_service_object job, Vector<String> active_ip,
			Vector<String> selectNic_S, Vector<String> selectNic_D,
			Vector<String> ip) {

		String str = getAppServiceDetailString(activeServer, job, active_ip,
				selectNic_S, selectNic_D, ip);
		// A null string only comes from a null job; nothing is written in that case.
		if (str == null)
			return;

		if (SetDetail) {
			SetString(str);
		} else {
			AddString(str, false);
		}
	}

	private void fillConnDetail(boolean SetDetail, String activeServer,
			String standbyServer, boolean syncModel, int timeout) {

		// getConnDetailString never returns null, so no check is made here.
		String str = getConnDetailString(activeServer, standbyServer,
				syncModel, timeout);
		if (SetDetail) {
			SetString(str);
		} else {
			AddString(str, false);
		}
	}

	private void fillDatasetDetail(boolean SetDetail, Vector<struct_dataset_rule> rule) {
		String str = null;

		str = getDatasetDetailString(rule);

		// A null or empty rule vector gives null, which leaves the dataset header with no lines
		// under it.
		if (str == null)
			return;

		if (SetDetail) {
			SetString(str);
		} else {
			AddString(str, false);
		}
	}

	private void fillPrivateNetDetail(boolean SetDetail, String mainServer,
			String anotherServer, Vector<StructPathCreate> private_net) {
		// Stops at the first path whose object has a null name. Each path before it is appended as
		// its own block.
		for (int str_i = 0; str_i < private_net.size(); str_i++) {
			if ((private_net.get(str_i)).getPathObject().GetName() == null)
				break;

			String str = getPrivateNetDetailString(mainServer, anotherServer,
					private_net.get(str_i).getPathObject());
			if (str == null)
				return;
			if (SetDetail) {
				SetString(str);
			} else {
				AddString(str, false);
			}
		}
	}

	/**
	 * With append false the text replaces everything and tocart is ignored; with append true,
	 * tocart decides whether the caret jumps to the end.
	 */
	public void addStringToDetail(String str, boolean append, boolean tocart) {
		if (append) {
			AddString(str, tocart);
		} else {
			SetString(str);
		}
	}

	// return null indicate error
	private String getPrivateNetDetailString(String mainServer,
			String anotherServer, StructPathObject private_net) {
		// A null result tells the caller to stop adding private-net entries.
		if (private_net == null)
			return null;
		String str = "";

		StructPathBase base = private_net.getBase();

		boolean SocketType = base.IsSocketType();

		// name
		str += (GuiLanguageTools.getResource("LB_PRIVATE_NET_PATH_NAME") + " " + base
				.getName())
				+ "\n";
		// type
		str += ("    "
				+ GuiLanguageTools.getResource("LB_TYPE") + " " + (SocketType ?
				"Socket"
				: "RS232"))
				+ "\n";
		// priority, heartbeat interval and max miss
		str += ("    " + GuiLanguageTools.getResource("LB_PRIVATE_NET_PRIORITY")
				+ "  " + base.getPriority())
				+ "\n";

		str += ("    "
				+ GuiLanguageTools.getResource("LB_PRIVATE_NET_HEARTBET_INTERVAL") + "  " + base
						.getInterval()) + "\n";
		str += ("    "
				+ GuiLanguageTools.getResource("LB_PRIVATE_NET_HEARTBET_MAX_MISS") + "  " + base
						.getMaxMiss()) + "\n";

		if (SocketType) {
			StructPathTcpSocket pathSocket = private_net
					.getSocketPath();
			Vector<StructServerSocket> ss = pathSocket.getServerSockets();
			// The first server socket is labelled with mainServer and every later one with
			// anotherServer, one per line. For example, three sockets give main, another, another.
			// No newline follows the last one.
			for (int i = 0; i < ss.size(); i++) {
				StructServerSocket serverSocket = ss.elementAt(i);
				String server = null;
				if (i == 0) {
					server = mainServer;
				} else {
					str += "\n";
					server = anotherServer;
				}
				str += ("    "
						+ server + ":  " + serverSocket.getStringIp()
						+ " : " + serverSocket.getPort());
			}
		} else {
			StructPathSerial private_net_r = private_net
					.getSerialPath();

			// The port name is the prefix plus the character at preRS232Ch shifted by the port
			// number. Port 2, for example, gives the character two code points after preRS232Ch.
			// ports[0] belongs to mainServer and ports[1] to anotherServer, so at least two ports
			// are needed, and both lines show the same baud rate.
			char preRS232Ch = SysTools.getRS232No(osType);
			String preRs232Name = SysTools.getPreRS232Name(osType);
			String server = mainServer;
			str += ("    "
					+ server + ":  " + preRs232Name + (char) (preRS232Ch + private_net_r
					.getPorts()[0])
					+ " : " + private_net_r.getBandrate() + "\n");
			server = anotherServer;

			str += ("    "
					+ server + ":  " + preRs232Name + (char) (preRS232Ch + private_net_r
					.getPorts()[1])
					+ " : " + private_net_r.getBandrate());
		}

		return str;
	}

	private String getAppServiceDetailString(String mainServer,
			struct_app_service_object job, Vector<String> active_ip,
			Vector<String> selectNic_S, Vector<String> selectNic_D,
			Vector<String> ip) {
		if (job == null)
			return null;

		String str = "";
		int len = 0;
		Font f = ta_conn_detail.getFont();

		str = GuiLanguageTools.getResource("LB_NAME") + "  " + job.getName()
				+ "\n";

		str += "  " + GuiLanguageTools.getResource("LB_TYPE")
				+ job.getBase().getStringType() + "\n";

		str += "  " + GuiLanguageTools.getResource("LB_ACTIVE_SERVER")
				+ mainServer + "\n";
		String key = "  " + GuiLanguageTools.getResource("TB_ACTIVE_IP") + ":  ";
		str += key;
		// len is the measured length of the active-IP label in the text area's font. It is used as
		// the padding so the NIC lines line up under the IP.
		len = RoseString.getStringLength(ta_conn_detail, key, f);
		// selectNic_S and selectNic_D must hold at least as many elements as active_ip, or
		// elementAt throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < active_ip.size(); i++) {
			// Each IP after the first starts on a new line and repeats the label.
			if (i != 0) {
				key = "  " + GuiLanguageTools.getResource("TB_ACTIVE_IP")
						+ ":  ";
				str += "\n" + key;
			}

			str += active_ip.elementAt(i) + "\n";
			str += (RoseString.paddRight(null, f, len, ' ',
					ta_conn_detail) + selectNic_S.elementAt(i) + "\n");
			str += (RoseString.paddRight(null, f, len, ' ',
					ta_conn_detail) + selectNic_D.elementAt(i));

		}

		return str;
	}

	// replication mode and timeout of the connection
	private String getConnDetailString(String mainServer,
			String anotherServer, boolean syncMode_W, int timeout) {
		String str = "";

		// get mode
		String s_value = "";
		str = "        "
				+ GuiLanguageTools.getResource("WIZARD_DATA_REPLICATION_MODE")
				+ ":   ";
		// In sync mode a timeout of 0 prints "Never Time Out"; otherwise it prints the
		// reply-timeout label, the number and its unit. In async mode the timeout is always
		// printed on an indented second line, even when it is 0.
		if (syncMode_W) {
			s_value = GuiLanguageTools.getResource("WIZARD_DATA_REP_MODEL_SYNC")
					+ " ";

			// if don't use time out mechanism
			if (timeout == 0) {
				s_value += "Never Time Out";
			} else {
				s_value += GuiLanguageTools
						.getResource("WIZARD_SYNC_TARGET_REPLY_TIME_OUT")
						+ "  "
						+ timeout
						+ GuiLanguageTools
								.getResource("WIZARD_DATA_TARGET_REPLY_TIMEOUT_UNIT");
			}
		} else {
			s_value = GuiLanguageTools
					.getResource("WIZARD_DATA_REP_MODEL_ASYNC") + "  ";

			// Async mode
			s_value += "\n                "
					+ GuiLanguageTools
							.getResource("WIZARD_DATA_REP_ASYNC_TIME_OUT")
					+ "  "
					+ timeout
					+ GuiLanguageTools
							.getResource("WIZARD_DATA_BUILD_PACKET_TIMEOUT_UNIT");
		}
		str += "        " + s_value + "\n";

		return str;
	}

	private String getDatasetDetailString(Vector<struct_dataset_rule> rule) {
		if (rule == null || rule.size() == 0)
			return null;
		String str = "";

		// rule: dataset
		for (int i = 0; i < rule.size(); i++) {
			if (i != 0)
				str += "\n";

			struct_dataset_rule rulePath = rule.elementAt(i);
			if (rulePath.isInclude())
				str += "        "
						+ GuiLanguage.text_dataset_rule_include.tag_s + ":  ";
			else
				str += "        "
						+ GuiLanguage.text_dataset_rule_exclude.tag_s + ":  ";

			str += rulePath.getPath();
		}

		return str;
	}

	/**
	 * Replaces both the stored text and the text area contents.
	 */
	private void SetString(String str) {
		DetailString = str;
		ta_conn_detail.setText(DetailString);
	}

	/**
	 * Puts the caret after the last character, since DetailString matches the text area's text.
	 */
	public void setDetailCartLast() {
		int cnt = DetailString.length();
		ta_conn_detail.setCaretPosition(cnt);
	}

	private void setDetailCartFirst() {
		ta_conn_detail.setCaretPosition(0);
	}

	/**
	 * Always puts a newline first, so a first AddString on empty text starts with a blank line.
	 */
	public void AddString(String str, boolean tocart) {
		DetailString += "\n" + str;

		ta_conn_detail.setText(DetailString);

		if (tocart)
			setDetailCartLast();
	}

	@Override
	public String getHelpPageIndex() {
		// Key that the help system uses to open this step's page.
		return PRCCShowCurrentHelp.WIZARD_CONFIG_DISPLAY_DETAIL;
	}

	@Override
	public void responeKeyboardEvent(int eventID, int keyCode, char keyChar, Object event_source) {
	}

	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		return true;
	}

	@Override
	public boolean dealData(boolean tip) {
		return true;
	}
}
