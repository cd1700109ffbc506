package wizard.backuprestore.dialog;

import Interface.InputIpAndMaskInterface;
import Interface.InputStringInterface;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceInputFileShared;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.IPEditor;
import com.oblenia.swing.RTextField2;

import dialog.Dlg;
import dialog.DlgInputString;
import dialog.DlgNewActiveIp;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;
import panel.PanelSelectConnIp;
import panel.PanelUseSmartSynSkill;
import server.IOServer;
import struct.StructSysNic;
import struct.StructUpgrade;
import struct.param.StructParamNic;
import struct.struct_dif_verify;
import struct.struct_intelligent_sync_tech;

import sys.RoseConst;
import sys.RoseProduct;
import util.RoseString;
import util.RoseTools;

import wizard.backuprestore.JobStructConfig;

public class DlgRestoreJob extends JDialog implements 
        InputStringInterface, InterfaceInputFileShared, InterfaceHelpOnline,
        InterfaceKeyEvent, InputIpAndMaskInterface 
{
    private final int server1ColumnIndex;
    private final int server2ColumnIndex;
    private Vector<String> redirectoryDnsServerIP = new Vector<String>(4, 1);
    private IOServer smallServer = null;
    private IOServer bigServer = null;
    private int jobType = -1;
    private JobStructConfig jobStructCfg;
    private struct_intelligent_sync_tech smartSyncTech = null;
    private struct_dif_verify difVerify = null;
    private boolean DiplayFinish = false;
    private ModelPartialReadonlyTable alias_model;
    private ModelPartialReadonlyTable model_table_file_shared;
    private JTable tb_alias = new JTable();
    private RTextField2 tf_job_name = new RTextField2();
    private JComboBox<String> cmbUpgradeSign = new JComboBox<String>();
    private JCheckBox cb_verify_bring_in = new JCheckBox();
    private DlgNewActiveIp dlg_ip_input;
    private ModelPartialReadonlyTable model_acticve_ip = new ModelPartialReadonlyTable(null);
    RTextField2 tfThirdIpList = new RTextField2();
    private PanelUseSmartSynSkill pnlSmartSync = new PanelUseSmartSynSkill();

    private String FileSharedString = null;
    private String AliasString = null;    
    private DlgInputString dlgInputString;
    PanelSelectConnIp pnlSelConnIp = new PanelSelectConnIp();    
    private JCheckBox cb_bind_data = new JCheckBox();
    private  RTextField2 tf_dns_server = new RTextField2();
    private IPEditor tf_dns_server_left = new IPEditor();
    private IPEditor tf_dns_server_right = new IPEditor();
    private JCheckBox cbDifVerify = new JCheckBox();
    private JButton btn_modify = new JButton();
    private JButton btn_add = new JButton();
    private JTable tb_active_ip = new JTable();

    private boolean buildSmartSyncStruct()
    {
        // The panel's settings are saved only when the product supports intelligent sync. This
        // method always returns true.
        if(RoseProduct.SUPPORT_INTELLIGENT_TECH != 0)
        {
            smartSyncTech = pnlSmartSync.getIntellSyncTech();
            jobStructCfg.setIntelligentSyncTech(smartSyncTech);
        }
        return true;
    }

    private void buidDifVerify()
    {
        // When difVerify is null, the checkbox state is not stored anywhere.
        if(null != difVerify)
        {
            difVerify.setIsUsed(cbDifVerify.isSelected());
        }
    }

    // Returns the index of the first tab whose input is invalid, or -1 if all are valid.
    private int CheckValidate() {
        if (!CheckGeneral()) {
            return 0;
        }
        if (!CheckIp()) {
            return 1;
        }
        if (!CheckData()) {
            return 2;
        }
        if (!chekcPolicy()) {
            return 3;
        }
        return -1;
    }
    
    private boolean ConstructFileSharedString() {
        int cnt = model_table_file_shared.getRowCount();
        // Both builders reset their string first, so an empty table gives "" and not a leftover
        // from an earlier call.
        FileSharedString = "";
        if (cnt == 0) {
            return true;
        }
        for (int i = 0; i < cnt; i++) {
            String sharedName = (String) model_table_file_shared.getValueAt(i, 0);
            String path = (String) model_table_file_shared.getValueAt(i, 1);
            FileSharedString += sharedName + ";";
            FileSharedString += path + ";";
        }
        // The limit is on encoded bytes in the platform default charset, not on characters, so
        // non-ASCII share names use up the 1024 more quickly. The string is left built even when
        // the check fails. Each row adds "name;path;", so one row "docs", "/d" gives "docs;/d;".
        if (FileSharedString.getBytes().length > 1024) {
            return false;
        }


        return true;
    }
    
    private boolean ConstructHostAlias() {
        AliasString = "";

        int cnt = model_acticve_ip.getRowCount();
        if (cnt == 0) {
            return true;
        }
        for (int i = 0; i < cnt; i++) {
            String string;

            // An empty alias in column 2 is stored as "*", so each row still takes one ";" slot.
            // Aliases "a", "" give "a;*;". The 512 limit below counts bytes the same way as for
            // the file shares.
            if (model_acticve_ip.getValueAt(i, 2).toString().equals("")) {
                string = "*";
            } else {
                string = (String) model_acticve_ip.getValueAt(i, 2);
            }
            AliasString += string + ";";
        }

        if (AliasString.getBytes().length > 512) {
            return false;
        }
        return true;

    }

    private boolean CheckData() {
        if (!cb_bind_data.isSelected()) {
            return true;
        }
        // These checks run only when data binding is selected; otherwise the data tab is always
        // valid.
        if (!pnlSelConnIp.checkData(null, true)) {
            return false;
        }
        if (! pnlSmartSync.checkDataValid())
        {
            return false;
        }
        if (checkRulesValidity()) {
            return true;
        }
        return false;
    }

    // Returns false if any active IP is already configured on one of the server's HA NICs.
    private boolean CheckActiveIp(IOServer server1) {
        // Compares every active IP with every address on every HA NIC of the given server. Any
        // exact string match rejects the job.
        int index_a, index_n, index_i;
        Vector<StructSysNic> nic_list = server1.get_model().getHANicList();
        StructSysNic nic;
        String activeIp;

        for (index_a = 0; index_a < model_acticve_ip.getRowCount(); index_a++) {
            activeIp = getActiveIp(index_a);

            for (index_n = 0; index_n < nic_list.size(); index_n++) {
                nic = (StructSysNic) nic_list.elementAt(index_n);
                for (index_i = 0; index_i < nic.getIpCount(); index_i++) {
                    if (nic.getIpString(index_i).equals(activeIp)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private boolean checkIpReplae()
    {
        int index_c;
        String nicError1 = "", nicError2 = "";
       
        Vector<String> nicR1 = new Vector<String>(0, 1);
        Vector<String> nicR2 = new Vector<String>(0, 1);
        
        for (int i = 0; i < model_acticve_ip.getRowCount(); i++)
        {            
            if(getActiveIpReplace(i))
            {
                Vector<String> nicDis = getActiveIpNicDisplayNameList(i, 0);
                Vector<String> nicInner = getActiveIpNicInnerNameList(i, 0);

                for (index_c = 0; index_c < nicInner.size(); index_c++)
                {
                    // Collects the NICs on the first server (column argument 0) that are used by
                    // more than one replacing row. The row that repeats a NIC is the row selected
                    // for the error, and nicR1 keeps the NICs of every earlier replacing row.
                    if (nicR1.contains(nicInner.elementAt(index_c)))
                    {
                        if (!RoseString.isNull(nicError1))
                            nicError1 += ",";
                        nicError1 += nicDis.elementAt(index_c);
                    }
                }
                nicR1.addAll(nicInner);

                // The same duplicate check for the second server's NICs (column argument 1), kept
                // in nicR2.
                nicDis = getActiveIpNicDisplayNameList(i, 1);
                nicInner = getActiveIpNicInnerNameList(i, 1);
                    
                for (index_c = 0; index_c < nicInner.size(); index_c++)
                {
                    if (nicR2.contains(nicInner.elementAt(index_c)))
                    {
                        if (!RoseString.isNull(nicError2))
                            nicError2 += ",";
                        nicError2 += nicDis.elementAt(index_c);
                    }
                }
                nicR2.addAll(nicInner);

                boolean error1 = !RoseString.isNull(nicError1); 
                boolean error2 = !RoseString.isNull(nicError2); 
                // Stops at the first row that causes a clash. For example, NIC "eth0" in rows 0
                // and 2 gives smallServer's name followed by ":eth0", and row 2 is selected. The
                // two server parts are separated by two spaces.
                if(error1 || error2)
                {
                    String message = "";            
                
                    if (error1)
                        message = smallServer.getServerName() + ":" + nicError1 + (error2 ? "  " : "");                
                    if (error2)
                        message += bigServer.getServerName() + ":" + nicError2;                

                    Dlg.showMessage(this, GuiLanguage.msg_box_active_ip_replace_error.tag_s, new String[]
                        {
                            message
                        }, 0, GuiLanguage.msgbox_title_error.tag_s, 0);
                    tb_active_ip.getSelectionModel().setSelectionInterval(i, i);
                    btn_modify.requestFocusInWindow();
                    return false;
                }
            }
        }
        
        return true;
    }
    
    private boolean checkIpMac()
    {
        // Without virtual MAC support there is nothing to check.
        if(!RoseConst.isSupportVirtualMacAddress)
            return true;
        int index_c;
        String macError1 = "", macError2 = "";
       
        Vector<String> nicM1 = new Vector<String>(0, 1);
        Vector<String> nicM2 = new Vector<String>(0, 1);
        
        for (int i = 0; i < model_acticve_ip.getRowCount(); i++)
        {   
            String mac = getactiveipMac(i);
            // Only rows that set a MAC address take part. A NIC may carry the virtual MAC of only
            // one active IP per server, and this is checked the same way as the replace check
            // above.
            if(!RoseString.isNull(mac))   
            {
                Vector<String> nicDes = getActiveIpNicDisplayNameList(i, 0);
                Vector<String> nicInner = getActiveIpNicInnerNameList(i, 0);

                for (index_c = 0; index_c < nicInner.size(); index_c++)
                {
                    if (nicM1.contains(nicInner.get(index_c)))
                    {
                        if (!RoseString.isNull(macError1))
                            macError1 += ",";
                        macError1 += nicDes.get(index_c);
                    }
                }
                nicM1.addAll(nicInner);

                nicDes = getActiveIpNicDisplayNameList(i, 1);
                nicInner = getActiveIpNicInnerNameList(i, 1);
                    
                for (index_c = 0; index_c < nicInner.size(); index_c++)
                {
                    if (nicM2.contains(nicInner.get(index_c)))
                    {
                        if (!RoseString.isNull(macError2))
                            macError2 += ",";
                        macError2 += nicDes.get(index_c);
                    }
                }
                nicM2.addAll(nicInner);

                boolean error1 = !RoseString.isNull(macError1); 
                boolean error2 = !RoseString.isNull(macError2); 
                if(error1 || error2)
                {
                    String message = "";            
                
                    if (error1)
                        message = smallServer.getServerName() + ":" + macError1 + (error2 ? "  " : "");                
                    if (error2)
                        message += bigServer.getServerName() + ":" + macError2;                

                    Dlg.showMessage(this, GuiLanguage.msg_box_active_ip_mac_error.tag_s, new String[]
                        {
                            message
                        }, 0, GuiLanguage.msgbox_title_error.tag_s, 0);
                    tb_active_ip.getSelectionModel().setSelectionInterval(i, i);
                    btn_modify.requestFocusInWindow();
                    return false;
                }
            }
        }
        
        return true;        
    }

    private boolean chekcPolicy() {
        
        String isolationIplist = tfThirdIpList.getText();
        if (!RoseString.isNull(isolationIplist))
        {
            String[] ipList = isolationIplist.split(";");
            // No more than 4 isolation IPs, split on ";". Empty pieces count toward the limit here
            // but are not checked as IPs, so "a;;b;c;d" is rejected as five items.
            if(ipList.length > 4)
            {
                Dlg.showMessageDialog(
                    this, RoseString.convertFormatString(GuiLanguageTools.getResource("MSGBOX_ISOLATION_IP_COUNT_OVERFLOW"), 
                        new String[] { "4"}), 
                GuiLanguage.msgbox_title_error.tag_s, 0);
                return false;
            }

            for(String ipStr : ipList)
            {
                if(!RoseString.isNull(ipStr) && !RoseTools.isValidIpString(ipStr))
                {
                    Dlg.showMessage(this, "[" + ipStr + "] " + GuiLanguage.msgbox_invlid_ip_address,
                        null, 0, GuiLanguage.msgbox_title_error, 0);
                    tfThirdIpList.requestFocus();
                    return false;
                }
            }
        }
        
        return true;
    }

    private boolean CheckIp() {
        // Both servers are checked with the same table. The first clash shows a single message,
        // without the IP or server involved.
        if (!CheckActiveIp(smallServer) || !CheckActiveIp(bigServer)) {
            Dlg.showMessage(this, GuiLanguage.msg_box_active_ip_error.tag_s, 0,
                    GuiLanguage.msgbox_title_error.tag_s, 0);
            btn_add.requestFocusInWindow();
            return false;
        }
        if(RoseConst.isNeedActiveIP)
        {
            if(!checkActiveIpCountOfServer(true))
            {
                return false;
            }            
        }

        if(!checkIpReplae())
            return false;
        
        if(!checkIpMac())
            return false;
                
        // The DNS redirection checks apply only to job type 8.
        if (jobType == 8) {
            // The list is cleared at the start of every check, so a failed or repeated check never
            // keeps addresses from an earlier pass.
            redirectoryDnsServerIP.removeAllElements();
            String tempStr = tf_dns_server.getText();
            // An empty field, or one that still holds the hint text, means no redirection; the
            // check passes with the list empty.
            if(RoseString.isNull(tempStr) || tempStr.equals(GuiLanguage.text_tip_dns_redirection_input.tag_s))
                return true;

            int index;
            int cnt = 0;
            String string;

            while (!tempStr.equals("")) {
                index = tempStr.indexOf(";");
                if (index == -1) {
                    string = tempStr;
                    tempStr = "";
                } else {
                    string = tempStr.substring(0, index);
                    tempStr = tempStr.substring(index + 1);
                }
                // Empty pieces, for example from ";;" or a trailing ";", are skipped without being
                // counted. The continue is safe because tempStr has already been shortened above.
                if(RoseString.isNull(string))
                    continue;
                string = string.trim();
                if (!RoseTools.isValidIpString(string)) {
                    Dlg.showMessage(this, "[" + string + "] " + GuiLanguage.msgbox_invlid_ip_address,
                            null, 0, GuiLanguage.msgbox_title_error, 0);
                    tf_dns_server.requestFocus();
                    return false;
                } else {
                    redirectoryDnsServerIP.add(string);
                    cnt++;
                }
                // The count is checked after the address is added, so a fifth valid entry is still
                // added to redirectoryDnsServerIP before the error is shown. The vector keeps up
                // to five entries when the check fails.
                if (cnt > 4) {
                    Dlg.showMessage(this, GuiLanguage.msgbox_dns_redirectory_ip_count_must_less_or_equal_than_4,
                            0, GuiLanguage.msgbox_title_error, 0);
                    return false;
                }
            }

            // "0.0.0.0" means no DNS server is set for that server
            String server1DnsIP = tf_dns_server_left.getText();
            if(!RoseString.isNull(server1DnsIP) && !server1DnsIP.equals(
                    "0.0.0.0") && !RoseTools.isValidIpString(server1DnsIP))
            {
                Dlg.showMessage(this, "[" + server1DnsIP + "] " + GuiLanguage.msgbox_invlid_ip_address,
                    null, 0, GuiLanguage.msgbox_title_error, 0);
                tf_dns_server_left.requestFocus();
                return false;
            }
            if(server1DnsIP.equals("0.0.0.0"))
                server1DnsIP = "";

            String server2DnsIP = tf_dns_server_right.getText();
            if(!RoseString.isNull(server2DnsIP) && !server2DnsIP.equals(
                    "0.0.0.0") && !RoseTools.isValidIpString(server2DnsIP))
            {
                Dlg.showMessage(this, "[" + server2DnsIP + "] " + GuiLanguage.msgbox_invlid_ip_address,
                    null, 0, GuiLanguage.msgbox_title_error, 0);
                tf_dns_server_right.requestFocus();
                return false;
            }
            if(server2DnsIP.equals("0.0.0.0"))            
                server2DnsIP = "";

            // The per-server DNS addresses must be set on both servers or on neither; XOR is true
            // when exactly one of them is empty.
            if(RoseString.isNull(server1DnsIP) ^ RoseString.isNull(server2DnsIP))
            {
                Dlg.showMessage(this, 
                        GuiLanguage.msgbox_server_dns_not_allowed_set_one_server,
                        0, GuiLanguage.msgbox_title_error, 0);
                return false;
            }            
        }
        return true;
    }
    
    private boolean checkActiveIpCountOfServer(boolean showTipBox)
    {
        // Job type 10 does not need an active IP on each server.
        if(10 == this.jobType)
        {
            return true;
        }

        // Each server needs at least one row with a NIC chosen in its column. The column indexes
        // come from server1ColumnIndex and server2ColumnIndex.
        if(getActiveIpCountOfServer(server1ColumnIndex) == 0)        
        {
            if(showTipBox)
            {
                Dlg.showMessage(this, GuiLanguage.msg_box_active_ip_must_more_than_one.tag_s, new String[]
                {
                    smallServer.getServerName()
                }, 0, GuiLanguage.msgbox_title_error.tag_s, 0);
                btn_add.requestFocusInWindow();
            }
            return false;                	
        }

        if(getActiveIpCountOfServer(server2ColumnIndex) == 0)        
        {
            if(showTipBox)
            {
                Dlg.showMessage(this, GuiLanguage.msg_box_active_ip_must_more_than_one.tag_s, new String[]
                {
                    bigServer.getServerName()
                }, 0, GuiLanguage.msgbox_title_error.tag_s, 0);
                btn_add.requestFocusInWindow();
            }
            return false;            
        }
        return true;
    }
    
    private int getActiveIpCountOfServer(int index)
    {
        int rowCount = model_acticve_ip.getRowCount();
        if(0 >= rowCount)
            return 0;

        int count = 0;
        for(int i = 0; i < rowCount; i ++)
        {
            // Each cell in a server column must hold a StructParamNic; any other value makes this
            // cast fail.
            StructParamNic nic = (StructParamNic)model_acticve_ip.getValueAt(i, index);
            if(nic.getNicList().size() > 0)
                count ++;
        }
        return count;
    }
    
    private boolean CheckGeneral()
    {
        String jobName = tf_job_name.getText().trim();
        // The name is trimmed first, so only inner spaces are rejected: " job1 " passes and "job
        // 1" fails.
        if (jobName.equals("") || jobName.indexOf(" ") != -1) {
            Dlg.showMessage(this, GuiLanguage.msg_box_job_name_not_allowd_empty_or_include_space.tag_s,
                            0, GuiLanguage.msgbox_title_error.tag_s, 0);
            tf_job_name.requestFocus();
            return false;
        }

        if(RoseConst.isSupportJobUpgrade)
        {
            String upgradeSign = getSelectUpgradeSign();
            if (StructUpgrade.isExceedMaxLength(upgradeSign))
            {
                Dlg.showMessage(this, GuiLanguageTools.getResource("UPGRADE_SING_LENGTH_LIMITED"),
                                0, GuiLanguage.msgbox_title_error, 0);
                cmbUpgradeSign.requestFocusInWindow();
                return false;
            }	
        }

        return true;
    }
    
    private String getSelectUpgradeSign()
    {
        // Returns "" when nothing is selected, so the length check always gets a non-null string.
        String sign = (String)cmbUpgradeSign.getSelectedItem();
        if (null == sign)
        {
            return "";
        }
        return sign;
    }
    
    class SymFocus extends FocusAdapter
    {
        public void focusGained(FocusEvent event)
        {
            Object object = event.getSource();
            if(object == tf_job_name) {
                tfJobName_focusGained(event);
            }
        }
    }
    
    void tfJobName_focusGained(FocusEvent event) {
        tf_job_name.selectAll();
    }
    
    class SymComponent extends ComponentAdapter {

        public void componentShown(ComponentEvent event) {
            Object object = event.getSource();
            if (object == DlgRestoreJob.this) {
                dlgNewJob_componentShown(event);
            }
        }

        public void componentResized(ComponentEvent event) {
            Object object = event.getSource();
            if (object == DlgRestoreJob.this) {
                dlgNewJob_componentResized(event);
            }
        }
    }
    
    void dlgNewJob_componentResized(ComponentEvent event) {
        // Keeps the dialog at least 690 by 600. A resize below either limit sets both sizes back
        // to the minimum.
        if ((getWidth() < 690) || (getHeight() < 600)) {
            setSize(690, 600);
        }
    }
    
    // Asks for confirmation before verification at bring-in is turned off.
    void cbVerifyBringIn_itemStateChanged(ItemEvent event) {
        // Runs only after the dialog has first been shown, so calls to setSelected made while it
        // is being filled in do not open the prompt. The prompt runs on a new thread so the item
        // event can return before the confirm box blocks. Both branches call setSelected, which
        // fires this listener again; setting true fires a SELECTED event and stops, while setting
        // false on an already cleared box fires no event.
        if (event.getStateChange() != ItemEvent.SELECTED && DiplayFinish) {
            new Thread() {

                public void run() {
                    int reply = Dlg.showConfirm(DlgRestoreJob.this,
                                    GuiLanguage.msg_box_remove_verify_at_bring_in_operate_tip.tag_s, 0,
                                    GuiLanguage.msgbox_title_warn.tag_s, 2, 0);

                    // Reply 0 accepts turning verification off; any other reply, including closing
                    // the box, sets the checkbox back to checked.
                    if (reply == 0) {
                        cb_verify_bring_in.setSelected(false);
                    } else {
                        cb_verify_bring_in.setSelected(true);
                    }
                }
            }.start();
        }
    }

    void dlgNewJob_componentShown(ComponentEvent event) {
        // Set once the dialog is shown; before that, clearing the bring-in verify box opens no
        // prompt.
        DiplayFinish = true;
    }
    
    private boolean check_input_ip(String ip) {

        if (RoseTools.isValidIpString(ip)) {
            return true;
        } else {
            Dlg.showMessage(dlg_ip_input, "[" + ip + "] " + GuiLanguage.msg_box_value_is_invalidate.tag_s,
                            0, GuiLanguage.msgbox_title_error.tag_s, 0);
            return false;
        }
    }
    
    /**
     * Returns false without a message; the caller handles the feedback.
     */
    private boolean check_modify_alias(String name) {
        if (name == null) {
            return false;
        }
        name = name.trim();
        if (name.equals("")) {
            return false;
        }
        return true;
    }

    private boolean check_add_alias(String name) {
        int cnt;

        if (name == null) {
            return false;
        }
        name = name.trim();
        if (name.equals("")) {
            Dlg.showMessage(dlgInputString, GuiLanguage.msg_box_host_alias_can_not_be_empty.tag_s, 0,
                            GuiLanguage.msgbox_title_error.tag_s, 0);
            return false;
        }

        int index;
        cnt = RoseConst.Alias_FileSharedName_Invalid_Char.length;

        for (int i = 0; i < cnt; i++) {
            // Reports only the first invalid character found, in the order of
            // RoseConst.Alias_FileSharedName_Invalid_Char.
            index = name.indexOf(RoseConst.Alias_FileSharedName_Invalid_Char[i]);
            if (index != -1) {
                Dlg.showMessage(dlgInputString,
                                GuiLanguage.msg_box_host_alias_include_invalid_character.tag_s + " " +
                                RoseConst.Alias_FileSharedName_Invalid_Char[i], 0,
                                GuiLanguage.msgbox_title_error.tag_s, 0);
                return false;

            }
        }
        return true;
    }

    public boolean modify_a_alias(String name) {

        if (RoseString.isNull(name)) {
            return false;
        }
        int cnt = alias_model.getRowCount();
        int sel = tb_alias.getSelectedRow();
        String alias;

        // The selected row is skipped, so saving an alias unchanged is not a duplicate. The match
        // is exact and case-sensitive, and name is not trimmed here.
        for (int i = 0; i < cnt; i++) {
            if (i != sel) {
                alias = (String) tb_alias.getValueAt(i, 1);
                if (name.equals(alias)) {
                    Dlg.showMessage(dlgInputString, "[" + name + "] " +
                                    GuiLanguage.msg_box_host_alias_alread_exist.tag_s, 0,
                                    GuiLanguage.msgbox_title_error.tag_s, 0);
                    return false;
                }
            }
        }
        // Writes through the view, so sel must be a valid selected row, and column 1 of the view
        // must be the alias column read above.
        tb_alias.setValueAt(name, sel, 1);
        tb_alias.repaint();
        return true;
    }
}
