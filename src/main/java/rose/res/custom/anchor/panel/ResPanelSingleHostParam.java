/*
 * A Swing panel that edits one DNS host entry made of two nodes. It holds a host name, an IP
 * address for each node chosen from editable combo boxes, and either TCP ports or HA ports for
 * both nodes, picked by a radio pair. init fills the combo boxes from a host-to-addresses map, and
 * initFromdnsModel loads an existing DnsHostModelBase into the controls. checkDataValidity checks
 * the inputs, and getHostModel turns them back into a DnsHostModelBase with two DnsNodeModel
 * entries. getHostModel reads jobInfo and host2ipList, so it needs the three-argument constructor
 * and a prior init call.
 */
package rose.res.custom.anchor.panel;

import com.oblenia.swing.RTextField2;
import com.oblenia.util.RoseTools;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import rose.base.ResHost;
import rose.res.custom.anchor.model.DnsHostModelBase;
import rose.res.custom.anchor.model.DnsNodeModel;
import rose.res.mode.ResModelResJobInfo;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;

/**
 * The panel is its own listener: ItemListener for the two port-type radios and ActionListener for
 * the remove button.
 */
public class ResPanelSingleHostParam extends JPanel implements ItemListener, ActionListener {
    private JLabel lbHostName = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private RTextField2 tfHostName = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);

    private JButton btnRemove = (JButton)ResComponentFactory.getComponent(JButton.class);

    private JLabel lbNicIpForHost1 = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private JComboBox<String> cbIpForHost1 = (JComboBox)ResComponentFactory.getComponent(JComboBox.class);

    private JLabel lbNicIpForHost2 = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private JComboBox<String> cbIpForHost2 = (JComboBox)ResComponentFactory.getComponent(JComboBox.class);

    private JRadioButton rdTcpPortForHost1 = (JRadioButton)ResComponentFactory.getComponent(JRadioButton.class);
    private RTextField2 tfTcpPortForHost1 = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);

    private JLabel lbTcpPortForHost2 = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private RTextField2 tfTcpPortForHost2 = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);

    private JRadioButton rdHaPortForHost1 = (JRadioButton)ResComponentFactory.getComponent(JRadioButton.class);
    private RTextField2 tfHaPortForHost1 = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);

    private JLabel lbHaPortForHost2 = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    private RTextField2 tfHaPortForHost2 = (RTextField2)ResComponentFactory.getComponent(RTextField2.class);

    /**
     * Groups the two node-1 radios so exactly one is selected; that choice decides which port pair
     * is enabled, read, validated and written.
     */
    private ButtonGroup btnGrp = new ButtonGroup();

    /**
     * Set by the one- and two-argument constructors; the remove button hands this panel to its
     * delete method.
     */
    ResPanelHostParam resPanelHostParam;
    /**
     * Set only by the three-argument constructor; getHostModel copies its name onto both nodes,
     * and delete receives it on removal.
     */
    ResModelResJobInfo jobInfo;
    /**
     * Set by init; getHostModel searches every entry to map each selected IP back to a host GUID.
     */
    Map<ResHost, List<String>> host2ipList;

    public ResPanelSingleHostParam() {
        putComponents();
    }

    public ResPanelSingleHostParam(ResPanelHostParam resPanelHostParam) {
        putComponents();

        this.resPanelHostParam = resPanelHostParam;

    }

    public ResPanelSingleHostParam(ResPanelHostParam resPanelHostParam, ResModelResJobInfo jobInfo) {
        putComponents();

        this.resPanelHostParam = resPanelHostParam;

        this.jobInfo = jobInfo;
    }

    /**
     * Builds and lays out the controls first, then installs their texts, since the language step
     * labels components that jbInit has already configured.
     */
    private void putComponents() {
        jbInit();

        installMutiLauguage();
    }

    private void jbInit() {

        btnGrp.add(this.rdHaPortForHost1);
        btnGrp.add(this.rdTcpPortForHost1);

        // Listeners are attached before the HA radio is selected, so that setSelected fires
        // itemStateChanged. That call enables the HA fields and disables the TCP fields, giving a
        // consistent starting state.
        this.rdTcpPortForHost1.addItemListener(this);
        this.rdHaPortForHost1.addItemListener(this);

        this.rdHaPortForHost1.setSelected(true);

        // Editable, so a user can type an address that is not among the offered ones, and
        // initFromdnsModel can show a stored IP that is not in the list.
        this.cbIpForHost1.setEditable(true);
        this.cbIpForHost2.setEditable(true);

        this.btnRemove.addActionListener(this);

        // All four port fields get the same bounds, 1 to 65535 (the full TCP/UDP port range), and
        // the same third value, 10234.
        this.tfHaPortForHost1.setInputRange(1, 65535, 10234);
        this.tfHaPortForHost2.setInputRange(1, 65535, 10234);

        this.tfTcpPortForHost1.setInputRange(1, 65535, 10234);
        this.tfTcpPortForHost2.setInputRange(1, 65535, 10234);

        // The grid has four columns. Row 0 holds the name and the remove button, and rows 2 to 4
        // pair node 1 (columns 0–1) with node 2 (columns 2–3) for IP, TCP port and HA port. Row 1
        // holds nothing.
        this.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), ""));
        this.setLayout(new GridBagLayout());
        this.add(this.lbHostName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));

        this.add(this.tfHostName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));

        // An empty label fills column 2 of the name row, so the remove button lines up with the
        // node-2 input column.
        this.add(new JLabel(), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));

        // The only cell with vertical weight, so extra height goes to the top row instead of
        // spreading the node rows apart.
        this.add(this.btnRemove, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));

        this.add(this.lbNicIpForHost1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));

        this.add(this.cbIpForHost1, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));

        this.add(this.lbNicIpForHost2, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));

        this.add(this.cbIpForHost2, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));

        this.add(this.rdTcpPortForHost1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));

        this.add(this.tfTcpPortForHost1, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));

        this.add(this.lbTcpPortForHost2, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));

        this.add(this.tfTcpPortForHost2, new GridBagConstraints(3, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));

        this.add(this.rdHaPortForHost1, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));

        this.add(this.tfHaPortForHost1, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));

        this.add(this.lbHaPortForHost2, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));

        // The last row alone gets a bottom inset, which keeps the border from touching the HA port
        // field.
        this.add(this.tfHaPortForHost2, new GridBagConstraints(3, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0));

    }

    /**
     * Pairs each component with a resource key. Both IP labels share one key, and the node-2 port
     * labels reuse the radio keys, since they name the same kind of port.
     */
    private void installMutiLauguage() {
        Object[][] list = {
                { btnRemove, "BTN_REMOVE" },
                { lbNicIpForHost1, "LB_PROCESS_PUBLIUC_IP" },
                { lbNicIpForHost2, "LB_PROCESS_PUBLIUC_IP" },
                { lbHostName, "LB_PROCESS_HOSTNAME" },
                { rdTcpPortForHost1, "RB_PROCESS_TCP_PORT" },
                { rdHaPortForHost1, "RB_PROCESS_HA_PORT" },
                { lbHaPortForHost2, "RB_PROCESS_HA_PORT" },
                { lbTcpPortForHost2, "RB_PROCESS_TCP_PORT" }
                                    };

        ResLanguageTools.installMultiLanguage(list);
    }

    private void btnRemove_actionPerformed(ActionEvent e) {
        resPanelHostParam.delete(this, jobInfo);
    }

    /**
     * Switching radios fires two events, one for the deselected button and one for the selected
     * button. The branch reads the current selection, not the event type, so both calls leave the
     * same state. Example: clicking TCP enables the TCP field and label on both nodes and disables
     * the HA trio. The node-2 port fields have a label instead of a radio, so they follow node 1's
     * choice.
     */
    public void itemStateChanged(ItemEvent e) {

        Object source = e.getSource();

        if (source == rdTcpPortForHost1 || source == rdHaPortForHost1) {
            if (rdTcpPortForHost1.isSelected()) {
                tfTcpPortForHost1.setEnabled(true);
                lbTcpPortForHost2.setEnabled(true);
                tfTcpPortForHost2.setEnabled(true);

                tfHaPortForHost1.setEnabled(false);
                lbHaPortForHost2.setEnabled(false);
                tfHaPortForHost2.setEnabled(false);
            } else if (rdHaPortForHost1.isSelected()) {
                tfHaPortForHost1.setEnabled(true);
                lbHaPortForHost2.setEnabled(true);
                tfHaPortForHost2.setEnabled(true);

                tfTcpPortForHost1.setEnabled(false);
                lbTcpPortForHost2.setEnabled(false);
                tfTcpPortForHost2.setEnabled(false);
            }
        }

    }

    /**
     * Only the remove button is registered here, but the source check keeps other sources from
     * triggering removal.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btnRemove) {
            btnRemove_actionPerformed(e);
        }
    }

    /**
     * Only the first two hosts in list order are used. Example: for [hA, hB, hC], hA's addresses
     * go into combo 1 and hB's into combo 2, then the loop breaks and hC is ignored. A host with
     * no entry or an empty list leaves its combo box without items or a selection. Items are
     * appended without clearing, so a second call adds to the existing entries.
     */
    public void init(List<ResHost> list, Map<ResHost, List<String>> host2ipList) {
        this.host2ipList = host2ipList;

        int i = 0;

        for (ResHost resHost : list) {
            List<String> ipList = host2ipList.get(resHost);

            if (i == 0) {
                if (null != ipList && !ipList.isEmpty()) {
                    for (String string : ipList) {
                        cbIpForHost1.addItem(string);
                    }

                    // Selects the first address. A present but empty list is skipped above, as
                    // index 0 would be invalid.
                    cbIpForHost1.setSelectedIndex(0);
                }
            } else if (i == 1) {
                if (null != ipList && !ipList.isEmpty()) {
                    for (String string : ipList) {
                        cbIpForHost2.addItem(string);
                    }

                    cbIpForHost2.setSelectedIndex(0);
                }

                break;
            }

            i++;
        }
    }

    /**
     * Builds node A from combo 1 and node B from combo 2. Each node gets only one port kind, TCP
     * or HA, chosen by node 1's radio for both. Integer.parseInt throws NumberFormatException when
     * the chosen field's text is empty or not a whole number.
     */
    public DnsHostModelBase getHostModel() {
        DnsHostModelBase hostModelBase = new DnsHostModelBase();
        hostModelBase.setName(tfHostName.getText().trim());

        List<DnsNodeModel> nodeList = new ArrayList<DnsNodeModel>();

        DnsNodeModel hostNodeA = new DnsNodeModel();
        hostNodeA.setHaJob(this.jobInfo.getName());

        String ipA = (String)cbIpForHost1.getSelectedItem();
        String ipB = (String)cbIpForHost2.getSelectedItem();
        hostNodeA.setIp(ipA);

        if (rdTcpPortForHost1.isSelected()) {
            String portStr = tfTcpPortForHost1.getText().trim();
            int port = Integer.parseInt(portStr);
            hostNodeA.setTcpPort(port);
        } else {
            String portStr = tfHaPortForHost1.getText().trim();
            int port = Integer.parseInt(portStr);
            hostNodeA.setHaPort(port);
        }

        nodeList.add(hostNodeA);

        DnsNodeModel hostNodeB = new DnsNodeModel();
        hostNodeB.setHaJob(this.jobInfo.getName());

        hostNodeB.setIp(ipB);

        // Every map entry is scanned without stopping. If an address appears in several hosts'
        // lists, the last match in the map's iteration order sets the host id. If no list contains
        // the address, the node's host id is left unset.
        Set<Entry<ResHost, List<String>>> entries = host2ipList.entrySet();
        for (Entry<ResHost, List<String>> entrie : entries) {
            List<String> ipList = entrie.getValue();

            if (ipList.contains(ipA)) {
                hostNodeA.setHostId(entrie.getKey().getServerGUID().getGuidString());
            }

            if (ipList.contains(ipB)) {
                hostNodeB.setHostId(entrie.getKey().getServerGUID().getGuidString());
            }
        }

        // Node B's port kind follows node 1's radio, matching what itemStateChanged enables.
        if (rdTcpPortForHost1.isSelected()) {
            String portStr = tfTcpPortForHost2.getText().trim();
            int port = Integer.parseInt(portStr);
            hostNodeB.setTcpPort(port);
        } else {
            String portStr = tfHaPortForHost2.getText().trim();
            int port = Integer.parseInt(portStr);
            hostNodeB.setHaPort(port);
        }

        nodeList.add(hostNodeB);

        hostModelBase.setNodes(nodeList);

        return hostModelBase;

    }

    /**
     * Node 0 fills the node-1 controls and sets the radio. Every later node writes into the node-2
     * controls, so with more than two nodes the last one wins. With no nodes, only the name is
     * set.
     */
    public void initFromdnsModel(DnsHostModelBase hostBase) {
        this.tfHostName.setText(hostBase.getName());

        int loop = hostBase.getNodes().size();

        for (int i = 0; i < loop; i++) {
            DnsNodeModel node = hostBase.getNodes().get(i);
            ResModelResJobInfo tmpJobinfo = jobInfo;
            if (i == 0) {
                // Because the combo box is editable, setSelectedItem shows the stored IP even when
                // it is not among the items added by init.
                this.cbIpForHost1.setSelectedItem(node.getIp());

                // A positive TCP port selects TCP; otherwise HA is used. Example: tcpPort 0 and
                // haPort 10234 select the HA radio, and its field shows 10234. Selecting a radio
                // fires itemStateChanged, which enables the matching fields.
                if (node.getTcpPort() > 0) {
                    this.rdTcpPortForHost1.setSelected(true);
                    this.rdHaPortForHost1.setSelected(false);
                    this.tfTcpPortForHost1.setText(String.valueOf(node.getTcpPort()));
                }
                else {
                    this.rdTcpPortForHost1.setSelected(false);
                    this.rdHaPortForHost1.setSelected(true);
                    this.tfHaPortForHost1.setText(String.valueOf(node.getHaPort()));
                }
            } else {
                this.cbIpForHost2.setSelectedItem(node.getIp());

                // Node 2's text goes into the field matching its own stored port kind; this is not
                // checked against the radio set from node 0.
                if (node.getTcpPort() > 0) {
                    this.tfTcpPortForHost2.setText(String.valueOf(node.getTcpPort()));
                } else {
                    this.tfHaPortForHost2.setText(String.valueOf(node.getHaPort()));
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: name, IP 1, IP 2, then the active port pair. The first failure
     * returns false; when showTipBox is true, it also shows a dialog and focuses the offending
     * control. The IPs must pass RoseTools.isIpv4.
     */
    public boolean checkDataValidity(boolean showTipBox) {
        if (ResString.isNull(tfHostName.getText().trim())) {
            if (showTipBox) {
                ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DNS_NAME_NULL"));
                tfHostName.requestFocusInWindow();
            }

            return false;
        }

        String ip = (String)cbIpForHost1.getSelectedItem();
        if (ResString.isNull(ip)) {
            if (showTipBox) {
                ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_NULL"));
                cbIpForHost1.requestFocusInWindow();
            }

            return false;
        }

        if (!RoseTools.isIpv4(ip)) {
            if (showTipBox) {
                ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_INVALID"));
                cbIpForHost1.requestFocusInWindow();
            }

            return false;
        }

        ip = (String)cbIpForHost2.getSelectedItem();
        if (ResString.isNull(ip)) {
            if (showTipBox) {
                ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_NULL"));
                cbIpForHost2.requestFocusInWindow();
            }

            return false;
        }

        if (!RoseTools.isIpv4(ip)) {
            if (showTipBox) {
                ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_NET_AGENT_IP_ADDRESS_INVALID"));
                cbIpForHost2.requestFocusInWindow();
            }

            return false;
        }

        // Only the pair chosen by the radio is checked, and only for emptiness. Example: with TCP
        // selected, field 1 holding "8080" and field 2 empty, the dialog appears, field 2 gets
        // focus, and the result is false.
        if (rdTcpPortForHost1.isSelected()) {
            String newPortNO = tfTcpPortForHost1.getText().trim();
            String newPortNO2 = tfTcpPortForHost2.getText().trim();

            if (ResString.isNull(newPortNO) || ResString.isNull(newPortNO2)) {
                {
                    if (showTipBox) {
                        ResComponentFactory.showErrorDialog(ResLanguageTools
                                .getResource("MSGBOX_PORT_INVALID_RANGE"));

                        if (ResString.isNull(newPortNO)) {
                            tfTcpPortForHost1.requestFocusInWindow();
                        } else {
                            tfTcpPortForHost2.requestFocusInWindow();
                        }
                    }

                    return false;
                }
            }

        } else {
            String newPortNO = tfHaPortForHost1.getText().trim();
            String newPortNO2 = tfHaPortForHost2.getText().trim();

            if (ResString.isNull(newPortNO) || ResString.isNull(newPortNO2)) {
                {
                    if (showTipBox) {
                        ResComponentFactory.showErrorDialog(ResLanguageTools
                                .getResource("MSGBOX_PORT_INVALID_RANGE"));

                        if (ResString.isNull(newPortNO)) {
                            tfHaPortForHost1.requestFocusInWindow();
                        } else {
                            tfHaPortForHost2.requestFocusInWindow();
                        }
                    }

                    return false;
                }
            }

        }

        return true;
    }

    /**
     * Applies the flag to every control, including the inactive port pair. After a true call, both
     * pairs stay enabled until the radio selection changes and itemStateChanged runs again.
     */
    public void setAllEnable(boolean param) {
        this.tfHostName.setEnabled(param);
        this.btnRemove.setEnabled(param);
        this.cbIpForHost1.setEnabled(param);
        this.cbIpForHost2.setEnabled(param);

        this.rdTcpPortForHost1.setEnabled(param);
        this.tfTcpPortForHost1.setEnabled(param);
        this.lbTcpPortForHost2.setEnabled(param);
        this.tfTcpPortForHost2.setEnabled(param);

        this.rdHaPortForHost1.setEnabled(param);
        this.tfHaPortForHost1.setEnabled(param);
        this.lbHaPortForHost2.setEnabled(param);
        this.tfHaPortForHost2.setEnabled(param);
    }

}
