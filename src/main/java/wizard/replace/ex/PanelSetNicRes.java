/*
 * Builds one wizard step where, for each job's IP group, the user picks and orders the NICs of the
 * replacement server. initData reads the jobs from a ReplaceManager and adds one grid row per IP
 * group that has a NIC list: job name, IPs, the existing NIC names, and a PanelServerNic. Each
 * row's panel is stored in contentMap under the key jobName_ip_nicName. checkDataValidity requires
 * at least one checked NIC in every stored panel. updateData rebuilds the same keys to write the
 * choices back into each job's StructResIp, so initData must run before either method.
 */
package wizard.replace.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import dialog.Dlg;

import extend.comp.RLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import node.NodeNicList;

import renderer.RendererNicList;

import rose.RLUDButton;

import server.IOServer;

import struct.StructResIp;
import struct.StructSysNic;
import struct.struct_app_service_object;

import util.RoseString;

public class PanelSetNicRes extends WizardStepPanel implements InterfaceOnlineHelp{

    private static final long serialVersionUID = 1L;

    /**
     * Separates the IPs of one group; formatString puts each IP on its own line in the label.
     */
    private final String IP_SEPREATOR = ";";
    /**
     * Separates the NIC names of one group, both in the stored names and in getSelectedNicNames
     * output.
     */
    private final String NIC_SEPREATOR = ",";
    private RLabel taDescribe = new RLabel();
    private JScrollPane scrollPnl = new JScrollPane();
    private JPanel contentPnl = new JPanel();
    /**
     * Maps jobName_ip_nicName to that row's picker panel. If two rows build the same key, the
     * later panel replaces the earlier one here, so only that one is read and checked.
     */
    private HashMap<String, PanelServerNic> contentMap = new HashMap<String, PanelServerNic>();

    /**
     * Stays null until initData runs, so updateData depends on that call.
     */
    private ReplaceManager mgr = null;

    public PanelSetNicRes(InterfWizardParent parent, int index) {
        super(parent, index);
        installComponents();
        updateComponents();
    }

    /**
     * Rebuilds the grid from scratch on each call. The manager's NIC name list must hold one array
     * per job, in job order, and each array needs at least as many entries as that job has IP
     * groups.
     */
    public boolean initData(ReplaceManager mgr) {
        this.mgr = mgr;
        reset();
        IOServer ioSrv = mgr.getRepSrv();
        List<String[]> nicNameList = mgr.getStdSrvNicNamelist();
        int jobIndex = 0;
        for (struct_app_service_object job : mgr.getJobList()) {
            String jobName = job.getName();
            StructResIp resIp = job.getIp();
            int ipCount = resIp.getIpGroupCount();
            String[] nicNameArr = nicNameList.get(jobIndex++);
            List<String> grpIpStrList = resIp.getGroupIpList();
            for (int i = 0; i < ipCount; i++) {
                // A "*" entry gets no row and no panel. updateData then finds no panel for its key
                // and writes "*" back for that group.
                if (!RoseString.isEqual(nicNameArr[i], "*"))
                    addContent(jobName, grpIpStrList.get(i), nicNameArr[i], ioSrv);
            }
        }
        // The empty label takes the leftover width and height (weights 1,1) and pushes the real
        // rows to the top left of the scroll view.
        contentPnl.add(new JLabel(""), new GridBagConstraints( -1, -1, 0, 1, 1, 1, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        return true;
    }

    private void reset() {
        contentPnl.removeAll();
        contentMap.clear();
        addHeader();
    }

    public boolean updateData() {
        List<struct_app_service_object> jobList = mgr.getJobList();
        int size = jobList.size();

        boolean isOldStdSrvBig = mgr.isActiveServerSmall();
        List<String[]> nicNameList = mgr.getStdSrvNicNamelist();
        for (int i = 0; i < size; i++) {
            struct_app_service_object job = jobList.get(i);
            StructResIp resIp = job.getIp();
            int count = resIp.getIpGroupCount();
            List<String> grpIpStrList = resIp.getGroupIpList();
            String[] nicNameArr = nicNameList.get(i);

            resIp.clearNicName(isOldStdSrvBig);
            for (int j = 0; j < count; j++) {
                // Must match the key format in addContent exactly, or every lookup misses and
                // every group is written as "*".
                String key = job.getName() + "_" + grpIpStrList.get(j) + "_" + nicNameArr[j];
                PanelServerNic pnl = contentMap.get(key);
                String nicName = null == pnl ? "*" : pnl.getSelectedNicNames();
                resIp.addNicName(isOldStdSrvBig, nicName);
            }
            if (isOldStdSrvBig) {
                resIp.switchNicNameIndex();
            }
        }
        return true;
    }

    private void installComponents() {
        // The description spans the full width with no vertical weight. The scroll pane takes the
        // rest of the space, since both weights are 1.
        this.setLayout(new GridBagLayout());
        add(taDescribe, new GridBagConstraints( -1, -1, 0, 1, 1, 0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 3, 5), 0, 0));
        add(scrollPnl, new GridBagConstraints( -1, -1, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 0, 0));
    }

    private void updateComponents() {
        scrollPnl.setBorder(BorderFactory.createLoweredBevelBorder());
        scrollPnl.setOpaque(false);
        // A small preferred size keeps a long list of rows from making the step grow. The grid
        // weights then stretch the scroll pane to the space that is available.
        scrollPnl.setPreferredSize(new Dimension(100, 100));
        scrollPnl.setViewportView(contentPnl);

        taDescribe.setText(GuiLanguageTools.getResource("LB_DES_JOB"));
        contentPnl.setOpaque(false);
        contentPnl.setLayout(new GridBagLayout());
    }

    /**
     * The four header cells line up with the four cells addContent adds per row. The last cell
     * uses REMAINDER width, which ends the row.
     */
    private void addHeader() {
        final int vGap = 10;
        final int hGap = 0;
        contentPnl.add(new JLabel("Job名称"), new GridBagConstraints( -1, -1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(vGap, 10, 0, 0), 0, 0));
        contentPnl.add(new JLabel("活动IP"), new GridBagConstraints( -1, -1, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(vGap, hGap, 0, 0), 0, 0));
        contentPnl.add(new JLabel("备机(旧)"), new GridBagConstraints( -1, -1, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(vGap, hGap, 0, 0), 0, 0));
        contentPnl.add(new JLabel("备机(新)"), new GridBagConstraints( -1, -1, 0, 1, 1, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(vGap, hGap, 0, 0), 0, 0));
    }

    /**
     * The row's cells go left to right: job name, IPs one per line, current NIC names one per
     * line, then a new picker for the replacement server. The picker is built from ioSrv's NIC
     * list, so every row offers the same NICs.
     */
    private void addContent(String jobName, String ip, String nicName, IOServer ioSrv) {
        final int vGap = 10;
        final int hGap = 0;
        RLabel lbJobName = new RLabel();
        lbJobName.setText(jobName);
        contentPnl.add(lbJobName, new GridBagConstraints( -1, -1, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(vGap, 10, 0, 0), 0, 0));

        RLabel lbIp = new RLabel();
        lbIp.setText(formatString(ip, IP_SEPREATOR));
        contentPnl.add(lbIp, new GridBagConstraints( -1, -1, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(vGap, hGap, 0, 0), 0, 0));

        RLabel lbNicName = new RLabel();
        lbNicName.setText(formatString(nicName, NIC_SEPREATOR));
        contentPnl.add(lbNicName, new GridBagConstraints( -1, -1, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(vGap, hGap, 0, 0), 0, 0));

        PanelServerNic pnl = new PanelServerNic(ioSrv);
        String key = jobName + "_" + ip + "_" + nicName;
        contentMap.put(key, pnl);

        contentPnl.add(pnl, new GridBagConstraints( -1, -1, 0, 1, 1, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(vGap, hGap, 0, 0), 0, 0));
    }

    private String formatString(String str, String sepreator) {
        String[] strArray = str.split(sepreator);
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (; i < strArray.length - 1; i++) {
            builder.append(strArray[i]).append("\n");
        }
        builder.append(strArray[i]);
        return builder.toString();
    }

    public String getStepName() {
        return GuiLanguageTools.getResource("STR_STEP_NAME_JOB");
    }

    public String getStepTitle() {
        return GuiLanguageTools.getResource("STR_STEP_NAME_JOB");
    }

    public String getHelpPageName(Object arg0) {
        return null;
    }

    /**
     * Stops at the first panel with nothing checked. HashMap order is unspecified, so when several
     * rows fail, which one shows the dialog and takes focus is not fixed.
     */
    public boolean checkDataValidity(boolean showTipBox) {
        Iterator<Map.Entry<String, PanelServerNic>> it =contentMap.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, PanelServerNic> entry = it.next();
            if(!entry.getValue().checkDataValid(showTipBox)){
                return false;
            }
        }
        return true;
    }

    // =============================================PanelServerNic===============================================================
    private class PanelServerNic extends JPanel implements ActionListener, ListSelectionListener {
        private static final long serialVersionUID = 1L;

        private JScrollPane spList = new JScrollPane();
        private JList<NodeNicList> listNic = new JList<NodeNicList>();
        private DefaultListModel<NodeNicList> dataModel = new DefaultListModel<NodeNicList>();

        private RLUDButton btnUp = new RLUDButton();
        private RLUDButton btnDown = new RLUDButton();

        /**
         * updateSelectFlag reads this. When it is 0, unchecking any entry also unchecks every
         * other entry.
         */
        private int osType;

        PanelServerNic(IOServer ioSrv) {
            osType = ioSrv.get_server_type();
            installComponents();
            updateComponents();
            // A null or empty HA NIC list leaves the picker empty. checkDataValid then fails for
            // this row, since nothing can be checked.
            List<StructSysNic> nicList = ioSrv.get_model().getHANicList();
            if (null == nicList || nicList.isEmpty())
                return;
            updateJList(nicList);
        }

        /**
         * Entries whose alias name is null (per RoseString.isNull) are skipped. The first
         * remaining entry is selected, which fires valueChanged and sets the initial button
         * states.
         */
        private void updateJList(List<StructSysNic> nicList) {
            for (StructSysNic nic : nicList) {
                String nicAliasName = nic.getAliasName();
                if (RoseString.isNull(nicAliasName)) continue;
                NodeNicList node = new NodeNicList();
                node.ExtenerName = nicAliasName;
                node.InnerName = nic.getInnerName();
                node.Ip = nic.getIpString(0);
                dataModel.addElement(node);
            }
            listNic.setSelectedIndex(0);
        }

        /**
         * Passes only if at least one entry is checked; the order of entries does not matter here.
         */
        boolean checkDataValid(boolean showTipBox) {
            boolean isInvalid = true;
            for (int i = dataModel.getSize() - 1; i >= 0; i--) {
                NodeNicList node = dataModel.getElementAt(i);
                if (node.flag) {
                    isInvalid = false;
                    break;
                }
            }
            if (isInvalid) {
                if (showTipBox) {
                    Dlg.showMessage(this, GuiLanguage.msg_box_nic_count_must_more_than_one, 0,
                                    GuiLanguage.msgbox_title_error, 0);
                    listNic.requestFocus();
                }
                return false;
            }
            return true;
        }

        /**
         * Walks the list from bottom to top, so the names come out in reverse display order.
         * Example: the list eth0 (checked), eth1, eth2 (checked) gives "eth2,eth0". The inner
         * names are used, not the aliases shown as labels.
         */
        String getSelectedNicNames() {
            StringBuilder builder = new StringBuilder();
            for (int i = dataModel.getSize() - 1; i >= 0; i--) {
                NodeNicList node = dataModel.getElementAt(i);
                if (node.flag) {
                    if (builder.length() != 0)
                        builder.append(",");
                    builder.append(node.InnerName);
                }
            }
            return builder.toString();
        }

        @Override
        public void actionPerformed(ActionEvent ae) {
            Object source = ae.getSource();
            // sort assumes the move stays in range. That holds because the buttons are enabled
            // only by valueChanged's bounds.
            if (btnUp == source)
                sort(true);
            else if (btnDown == source)
                sort(false);
        }

        @Override
        public void valueChanged(ListSelectionEvent evt) {
            int selRow = listNic.getSelectedIndex();
            // Up needs a row above the selection and down needs a row below it. With no selection
            // (-1), both are disabled.
            btnUp.setEnabled(selRow > 0);
            btnDown.setEnabled(-1 < selRow && selRow < dataModel.getSize() - 1);
        }

        private void sort(boolean isUp) {
            int selRow = listNic.getSelectedIndex();
            if (-1 == selRow) return;

            // The selection follows the moved entry, which fires valueChanged again and updates
            // both buttons for the new position.
            int moveToRow = isUp ? selRow - 1 : selRow + 1;

            NodeNicList selItem = dataModel.getElementAt(selRow);
            NodeNicList moveToItem = dataModel.getElementAt(moveToRow);
            dataModel.setElementAt(moveToItem, selRow);
            dataModel.setElementAt(selItem, moveToRow);

            listNic.setSelectedIndex(moveToRow);
        }

        private void installComponents() {
            setLayout(new GridBagLayout());

            add(spList, new GridBagConstraints( -1, -1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            installSortButton();
        }

        private void installSortButton() {
            JPanel pnl = new JPanel();
            pnl.setOpaque(false);
            pnl.setLayout(new GridBagLayout());
            pnl.add(btnUp, new GridBagConstraints( -1, -1, 0, 1, 0, 0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            pnl.add(btnDown, new GridBagConstraints( -1, -1, 0, 0, 1, 1, GridBagConstraints.NORTH,
                            GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            add(pnl, new GridBagConstraints( -1, -1, 0, 0, 1, 1, GridBagConstraints.CENTER,
                            GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        }

        private void updateComponents() {
            listNic.setModel(dataModel);
            listNic.setFixedCellHeight(16);
            listNic.setCellRenderer(new RendererNicList());
            listNic.addListSelectionListener(this);
            // Only Space, Page Up and Page Down are handled. Page Up and Page Down check the same
            // button states as the buttons themselves, so the first and last rows cannot be moved
            // out of range.
            listNic.addKeyListener(new KeyAdapter() {

                public void keyPressed(KeyEvent evt) {
                    int keyCode = evt.getKeyCode();
                    if (KeyEvent.VK_SPACE != keyCode && KeyEvent.VK_PAGE_UP != keyCode
                                    && KeyEvent.VK_PAGE_DOWN != keyCode) return;
                    int row = listNic.getSelectedIndex();
                    if (row < 0) return;
                    switch (keyCode) {
                        case KeyEvent.VK_SPACE:
                            listNic.setSelectedIndex(row);
                            break;
                        case KeyEvent.VK_PAGE_UP:
                            if (btnUp.isEnabled()) sort(true);
                            break;
                        case KeyEvent.VK_PAGE_DOWN:
                            if (btnDown.isEnabled()) sort(false);
                            break;
                    }
                }
            });
            listNic.addMouseListener(new MouseAdapter() {

                public void mousePressed(MouseEvent evt) {
                    int x = evt.getX();
                    int y = evt.getY();
                    // Maps the click to a row by the fixed 16-pixel cell height. Example: y=35
                    // gives row 2. Clicks below the last entry, or outside x from 1 to 19, are
                    // ignored.
                    int row = y / listNic.getFixedCellHeight();
                    if (row < 0 || row >= dataModel.getSize() || x >= 20 || x <= 0) return;

                    updateSelectFlag(row);
                    // Reselecting the same index fires no selection event, so a repaint is needed
                    // to show the changed flag.
                    if (row == listNic.getSelectedIndex())
                        listNic.repaint();// 不需要更新此而刷新状态
                    else
                        listNic.setSelectedIndex(row);
                }
            });
            // Single selection lets sort and the button bounds work on one index.
            listNic.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            spList.setViewportView(listNic);
            spList.setPreferredSize(new Dimension(150, 100));
            spList.getViewport().setBackground(Color.white);

            btnUp.addActionListener(this);
            btnUp.setPreferredSize(new Dimension(70, 25));

            btnDown.addActionListener(this);
            btnDown.setDirection(1);
            btnDown.setArrowType(true);
            btnDown.setPreferredSize(new Dimension(70, 25));
        }

        /**
         * Checking an entry never changes the others. On osType 0, unchecking one clears all
         * flags; for example, with eth0 and eth1 checked, unchecking eth1 also unchecks eth0.
         */
        private void updateSelectFlag(int selRow) {
            NodeNicList selData = dataModel.getElementAt(selRow);
            selData.flag = !selData.flag;
            if (osType == 0 && !selData.flag) {
                for (int row = dataModel.getSize() - 1; row >= 0; row--) {
                    if (row != selRow) {
                        NodeNicList data = dataModel.getElementAt(row);
                        data.flag = false;
                    }
                }
                return;
            }
        }
    }
}
