/*
 * Swing panel holding a script's run options: a run-in-background check box, and a check box with
 * a combo box for choosing a cluster account to run the script as. initialize_userList fills the
 * combo with a blank placeholder, the given accounts and a Refresh entry. Picking Refresh fetches
 * the accounts from the host asynchronously and rebuilds the combo, keeping the last chosen user.
 * init must supply the host and async helper before Refresh can be used.
 */
package rose.res.panel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.interfaces.InterfaceScriptContainer;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructClusterAccount;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructScript;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * Script run options: background execution and running as a specific account.
 */

public class PesPanelRunBack extends JPanel implements InterfaceScriptContainer {

    private static final long serialVersionUID = 1L;

    JCheckBox cbBackground = (JCheckBox) ResComponentFactory
            .getComponent(JCheckBox.class);

    JCheckBox cbSpecUser = (JCheckBox) ResComponentFactory
            .getComponent(JCheckBox.class);

    JComboBox cbSpecAccount = (JComboBox) ResComponentFactory
            .getComponent(JComboBox.class);

    JCheckBox cbAlways = (JCheckBox) ResComponentFactory
            .getComponent(JCheckBox.class);

    JPanel pnlSpecUser;

    /**
     * Compared by identity in cbSpecAccount_itemStateChanged to start a refresh of the account
     * list.
     */
    ResObject specRefresh = new ResObject("Refresh", -1);

    /**
     * Text of the last account picked, restored by initialize_userList after the combo is rebuilt.
     */
    private String mLastSelectUser = "";

    ResHost mResHost;

    private InterfaceScriptContainer m_sc = null;

    private InterfaceExtOperate extOperate = null;

    public PesPanelRunBack(InterfaceScriptContainer sc) {
        m_sc = sc;
        setLayout(new java.awt.GridBagLayout());
        JPanel cbBtnPnl = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
        cbBackground.setSelected(true);
        cbSpecAccount.setMinimumSize(new java.awt.Dimension(100, 20));
        cbSpecAccount.setPreferredSize(new java.awt.Dimension(100, 20));
        cbBtnPnl.add(cbBackground);
        pnlSpecUser = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        pnlSpecUser.add(cbSpecUser);
        pnlSpecUser.add(cbSpecAccount);
        cbBtnPnl.add(pnlSpecUser);
        cbBtnPnl.add(cbAlways);

        // gridx and gridy -1 are GridBagConstraints.RELATIVE and gridwidth 0 is REMAINDER, so the
        // row takes the panel's full width.
        add(cbBtnPnl, new GridBagConstraints(-1, -1, 0, 1, 1., 0.,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 0, 2, 0), 0, 0));

        cbAlways.setVisible(false);

        addListen();
        installMutiLauguage(); // 安装多语言
        initialize_userList(null);
    }

    private void addListen() {
        SymItem symItem = new SymItem();
        cbSpecAccount.addItemListener(symItem);
        cbSpecUser.addItemListener(symItem);
    }

    private void installMutiLauguage() {
        Object[][] list = { { cbBackground, "PANEL_RES_SCRIPT_CB_BACKGROUND" },
                { cbSpecUser, "PANEL_RES_SCRIPT_CB_ASSIGNUSER" },
                { specRefresh, "COMBOX_ITEM_REFRESH" },
                { cbAlways, "PANEL_RES_SCRIPT_CB_ALWAYS" } };
        ResLanguageTools.installMultiLanguage(list);
    }

    //if specify account names list changed
    public void initialize_userList(Vector<String> list) {

        // Taken before the combo is cleared, because removing and adding items can fire selection
        // events that overwrite mLastSelectUser.
        String lastUser = mLastSelectUser;
        cbSpecAccount.removeAllItems();
        cbSpecAccount.addItem(new ResObject("", -1));
        if (list != null) {
            for (String str : list) {

                cbSpecAccount.addItem(new ResObject(str, 0));
            }

        }

        cbSpecAccount.addItem(specRefresh);

        setSpecAccount(lastUser);
    }

    public void setSpecAccount(String specName) {
        // For an empty or null name, select the placeholder and leave the combo usable only if the
        // account check box is ticked.
        if (ResString.isNull(specName)) {
            cbSpecAccount.setSelectedIndex(0);
            cbSpecAccount.setEnabled(cbSpecUser.isSelected());
            return;
        } else {

            cbSpecUser.setSelected(true);
            // Skips index 0, the blank placeholder, and the last item. For example, with [blank,
            // a, b, Refresh] and specName b, index 2 is selected.
            for (int i = 1; i < cbSpecAccount.getItemCount() - 1; i++) {
                ResObject obj = (ResObject) cbSpecAccount.getItemAt(i);
                if (ResString.isEqual(obj.tag_s, specName)) {
                    cbSpecAccount.setSelectedIndex(i);
                    return;
                }
            }

            // Unknown names are appended and selected, so a saved account missing from the fetched
            // list is still shown and returned by getSpecAccountUser.
            ResObject newObj = new ResObject(specName, 1);
            cbSpecAccount.addItem(newObj);
            cbSpecAccount.setSelectedItem(newObj);
        }
    }

    class SymItem implements java.awt.event.ItemListener {
        @Override
        public void itemStateChanged(java.awt.event.ItemEvent event) {
            Object object = event.getSource();
            if (object == cbSpecAccount)
                cbSpecAccount_itemStateChanged(event);
            else if (object == cbSpecUser) {
                // The combo follows the check box only while the check box is enabled, so after
                // setAllEnable(false) both stay disabled.
                if (cbSpecUser.isEnabled())
                    cbSpecAccount.setEnabled(cbSpecUser.isSelected());

            }
        }
    }

    public void RefreshScriptUserList(Boolean notifyOther) {
        Vector<String> userList = new Vector<String>();
        // Asks the host for the cluster accounts; tag_i 0 means success, and tag_o then holds a
        // StructClusterAccount.
        ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
                ResCmdId.KERNEL_CMD_GET_CLUSTER_ACCOUNT, null));
        if (out.tag_i == 0) {
            StructClusterAccount cluAccount = (StructClusterAccount) out.tag_o;
            String str = cluAccount.getUserAccount().getStringValue();
            if (!ResString.isNull(str)) {
                // The accounts arrive as one semicolon-separated string, so "u1;u2" becomes two
                // entries. On failure or an empty string, only the placeholder and Refresh remain.
                userList.addAll(Arrays.asList(str.split(";")));
            }
        }
        initialize_userList(userList);
    }

    private void cbSpecAccount_itemStateChanged(
            java.awt.event.ItemEvent iteme) {
        if (iteme.getStateChange() == ItemEvent.SELECTED) {
            if (iteme.getItem() == specRefresh) {
                // Runs RefreshScriptUserList asynchronously by its name through extOperate, so the
                // string must match that method; extOperate is set only by init.
                extOperate.execAsyncMethod(SwingUtilities
                        .getWindowAncestor(this), this, "RefreshScriptUserList",
                        new Object[] { Boolean.FALSE });

            } else {
                // Any other selection, the placeholder included, is remembered as text for the
                // next rebuild.
                mLastSelectUser = iteme.getItem().toString();
            }
        }
    }

    public void saveScript(StructScript script) {
        script.setForeground(cbBackground.isSelected() ? false : true);
        script.setSpecAccount(getSpecAccountUser());
    }

    public void setBackExe(boolean b) {
        cbBackground.setSelected(b);
    }

    public String getSpecAccountUser() {
        // No account is returned unless the check box is ticked and the chosen entry's tag_i is
        // not -1; otherwise the result is an empty string.
        if (!cbSpecUser.isSelected())
            return "";
        ResObject obj = (ResObject) cbSpecAccount.getSelectedItem();
        if (obj == null || obj.tag_i == -1)
            return "";

        return obj.tag_s;
    }

    public void init(ResHost Host, InterfaceExtOperate extOperate) {
        mResHost = Host;
        this.extOperate = extOperate;
        // Fetches the account list at once, which rebuilds the combo and restores the previous
        // selection.
        RefreshScriptUserList(Boolean.FALSE);
    }

    // bit 0 set when the script runs in the foreground
    public byte getDataForeground() {
        byte foreground = 0;
        if (!cbBackground.isSelected()) {
            // Returns 1 when the script runs in the foreground and 0 when it runs in the
            // background.
            foreground |= 1;
        }
        return foreground;
    }

    @Override
    public void RefreshScriptUser(ResPanelScript srcObj, Vector<String> userList) {
        initialize_userList(userList);
    }

    public void setAllEnable(boolean enable) {
        cbBackground.setEnabled(enable);
        cbSpecUser.setEnabled(enable);
        cbSpecAccount.setEnabled(enable);
        cbAlways.setEnabled(enable);
    }
}
