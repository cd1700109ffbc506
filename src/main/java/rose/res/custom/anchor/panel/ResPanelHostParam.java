/*
 * Builds a Swing panel where the user picks jobs from a combo box and, for each chosen job, stacks
 * a ResPanelSingleHostParam sub-panel in a scrollable list. init stores the hosts, and setInitData
 * fills the job-to-hosts map, gathers every host's IP strings through ResSys.getNicList and lists
 * the jobs in the combo box. The add button, delete and initFromdnsModel move jobs between the
 * combo box and the sub-panels, keeping singlePnlList and job2PnlMap in step. checkDataValidity,
 * saveData and setAllEnable then walk the sub-panels in the order they were added. setInitData
 * must run before any sub-panel is added, because addNewParamPnl reads the job map it fills.
 */
package rose.res.custom.anchor.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import rose.base.ResHost;
import rose.res.custom.anchor.model.DnsHostModelBase;
import rose.res.custom.anchor.model.DnsModel;
import rose.res.custom.anchor.model.DnsNodeModel;
import rose.res.mode.ResModelResJobInfo;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructIpAddr;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;

/**
 * @description 每个节点组对应一个主机参数面板，面板中包含该节点组各主机的ip列表
 */
public class ResPanelHostParam extends JPanel implements ItemListener,

ActionListener
{

    private static final long serialVersionUID = 1L;

	private JButton add = (JButton) ResComponentFactory
            .getComponent(JButton.class);
	
    private JLabel lbJobName = (JLabel) (ResComponentFactory
            .getComponent(JLabel.class));
    
    private JComboBox<ResModelResJobInfo> cbJobName = (JComboBox<ResModelResJobInfo>) ResComponentFactory
            .getComponent(JComboBox.class);
    
    private JPanel jobOpPnl = (JPanel) ResComponentFactory
            .getComponent(JPanel.class);
    
    private JScrollPane scrollPnl = (JScrollPane) ResComponentFactory
            .getComponent(JScrollPane.class);
    
    private JPanel listPanel = (JPanel) ResComponentFactory
            .getComponent(JPanel.class);
    
    /**
     * Holds the sub-panels in the order they were added, which is the order used for validation,
     * saving and enabling.
     */
    List<ResPanelSingleHostParam> singlePnlList = new ArrayList<ResPanelSingleHostParam>();
    
    /**
     * Filled by setInitData; addNewParamPnl hands each sub-panel the host list stored under its
     * job, and findJob searches its keys.
     */
    private Map<ResModelResJobInfo, List<ResHost>> job2ResSrvsMap;
    
    ResHost resHost;
    
    Vector<ResHost> mResHosts;
    
    /**
     * Maps each host to its IP strings and is shared with every sub-panel; a host with no NIC list
     * or no NICs maps to an empty list.
     */
    private Map<ResHost, List<String>> host2ipList = new HashMap<ResHost, List<String>>();
    
    public ResPanelHostParam()
    {
        super();
        putComponents();
    }
    
    private void putComponents()
    {
        jbInit();
        
        installMutiLauguage();
        
    }
    
    private void jbInit()
    {
        this.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white,
                new Color(148, 145, 140)),
                ""));
        add.addActionListener(this);
        this.setLayout(new GridBagLayout());
        
        cbJobName.addItemListener(this);
        
        cbJobName.setMinimumSize(new Dimension(120, 22));
        cbJobName.setPreferredSize(new Dimension(120, 22));

        add.setMinimumSize(new Dimension(120, 22));
        add.setPreferredSize(new Dimension(120, 22));

        jobOpPnl.setLayout(new GridBagLayout());
        jobOpPnl.add(lbJobName,
                new GridBagConstraints(0,
                        0,
                        1,
                        1,

                        1.0f,
                        0.0f,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(5, 5, 3, 5),
                        0,
                        0));
        
        jobOpPnl.add(cbJobName,
                new GridBagConstraints(1,
                        0,
                        1,
                        1,
                        1.0f,
                        0.0f,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(5, 5, 3, 5),
                        0,
                        0));
        
        jobOpPnl.add(add,
                new GridBagConstraints(2,
                        0,
                        1,
                        1,
                        1.0f,
                        0.0f,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(5, 5, 3, 5),
                        0,
                        0));
        
        // Grid width 0 is GridBagConstraints.REMAINDER, so the job selector row takes a whole row;
        // the scroll pane below uses REMAINDER for its height with weight 1, so it takes the
        // remaining space.
        this.add(jobOpPnl,
                new GridBagConstraints(GridBagConstraints.RELATIVE,
                        GridBagConstraints.RELATIVE,
                        0,
                        1,
                        1.0f,
                        0.0f,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(5, 5, 3, 5),
                        0,
                        0));
        add(scrollPnl,
                new GridBagConstraints(GridBagConstraints.RELATIVE,

                GridBagConstraints.RELATIVE,

                0,
                        0,
                        1.0f,
                        1.0f,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 5),
                        0,
                        0));

        scrollPnl.setBorder(BorderFactory.createLoweredBevelBorder());
        scrollPnl.setOpaque(false);
        scrollPnl.setPreferredSize(new Dimension(100, 240));
        // listPanel is the scroll pane's content, and the sub-panels are stacked into it.
        scrollPnl.setViewportView(listPanel);
        
        listPanel.setLayout(new GridBagLayout());
        listPanel.setOpaque(false);
    }
    
    private void installMutiLauguage()
    {
        // Each row pairs a component with the resource key its text is read from.
        Object[][] list = {
        { add, "BTN_ADD" },
        { lbJobName, "LB_PROCESS_JOBNAME" } };
        
        ResLanguageTools.installMultiLanguage(list);
        
    }
    
    /**
     * Keeps at most one sub-panel per job; addNewParamPnl checks it to refuse a second panel, and
     * delete uses it to find the panel to remove.
     */
    Map<ResModelResJobInfo,ResPanelSingleHostParam> job2PnlMap = new HashMap<ResModelResJobInfo, ResPanelSingleHostParam>();
    /**
     * Moves the selected job out of the combo box so it cannot be added twice. For example, with
     * two jobs listed, the first add leaves one and the button stays enabled; the second add
     * empties the list and disables the button.
     */
    private void add_actionPerformed(ActionEvent e) 
    {
        ResModelResJobInfo jobInfo = (ResModelResJobInfo)cbJobName.getSelectedItem();
        if (null == jobInfo) {
            return;
        }
        
        cbJobName.removeItem(jobInfo);
        
        // Removing the selected item can select another item and fire itemStateChanged, so the
        // button state is set here, after the removal, from the remaining size.
        add.setEnabled(true);
        if (cbJobName.getModel().getSize() == 0)
        {
            add.setEnabled(false);
        }
        
        addNewParamPnl(jobInfo);
    }
    
    /**
     * mResHosts is only checked for null in findJob, so until init runs, findJob finds nothing and
     * initFromdnsModel adds no panels.
     */
    public void init(ResHost resHost, Vector<ResHost> mResHosts)
    {
        this.resHost = resHost;
        this.mResHosts = mResHosts;
    }
    
    /**
     * 用来初始化当前映射组合
     * @param job2ResSrvsMap
     */
    public void setInitData(Map<ResModelResJobInfo, List<ResHost>> job2ResSrvsMap)
    {
        // An exception, such as a null map or host list, is printed and ends the loop; jobs
        // handled before it keep their combo entries and IP lists.
        try
        {
            this.job2ResSrvsMap = job2ResSrvsMap;
            
            Set<ResModelResJobInfo> jobNameList = job2ResSrvsMap.keySet();
            
            for (ResModelResJobInfo resModelResJobInfo : jobNameList)
            {
                List<ResHost> list = this.job2ResSrvsMap.get(resModelResJobInfo);
                for (int i = 0; i< list.size(); i++)
                {
                    // Each host gets a new list, so hosts never share one; a host listed under two
                    // jobs is recomputed, and the later put replaces the earlier list.
                    List<String> ipStrList = new ArrayList<String>();
                    ipStrList.clear();
                    
                    ResHost resHost = list.get(i);
                    
                    StructNicList mNicList = ResSys.getNicList(resHost);
                    
                    if (null != mNicList)
                    {
                        if (mNicList.getNicCount() > 0)
                        {
                            Vector<StructNicInfo> nicList = mNicList.getNicInfoList();
                            
                            for (StructNicInfo structNicInfo : nicList)
                            {
                                Vector<StructIpAddr> ipList = structNicInfo.getIpList();
                                for (StructIpAddr structIpAddr : ipList)
                                {
                                    ipStrList.add(structIpAddr.getIpAddrStr());
                                }
                            }
                        }
                    }
                    
                    this.host2ipList.put(resHost, ipStrList);
                }
                
                // A job appears in the combo box only after all its hosts have IP entries, so a
                // sub-panel built for it finds them in host2ipList.
                this.cbJobName.addItem(resModelResJobInfo);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    public void itemStateChanged(ItemEvent e)
    {
        // Only selection events matter; a deselection leaves the button as it is.
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            
            ResModelResJobInfo obj = (ResModelResJobInfo) e.getItem();
            add.setEnabled(true);
            if (obj == null)
            {
                add.setEnabled(false);
                return;
            }
        }
    }
    
    /**
     * 检测当前主节点对应的集群参数是否正确
     */
    public boolean checkDataValidity(boolean showTipBox)
    {

        // With no sub-panels the data counts as invalid; otherwise the check stops at the first
        // sub-panel that fails, passing on whether to show a dialog.
        if (singlePnlList.size() == 0)
        {
            if (showTipBox)
                ResComponentFactory.showErrorDialog(ResLanguageTools.getResource("MSGBOX_DNS_APP_NULL"));
            return false;
        }
        
        
        for (ResPanelSingleHostParam param : singlePnlList)
        {
            if (!param.checkDataValidity(showTipBox))
            {
                return false;
            }
        }
        
        return true;
    }
    
    public void saveData(DnsModel model)
    {
        // The model's host list is replaced by a new list, one entry per sub-panel in list order,
        // and is empty when no sub-panels exist.
        List<DnsHostModelBase> tmp = new ArrayList<DnsHostModelBase>();
        for (ResPanelSingleHostParam param : singlePnlList)
        {
            tmp.add(param.getHostModel());
        }
        
        model.setHostBaseList(tmp);
    }
    
    public void initFromdnsModel(List<DnsHostModelBase> list)
    {
        if (null == list)
        {
            return;
        }
        
        for (DnsHostModelBase dnsHostModelBase : list)
        {
            ResModelResJobInfo jobInfo = null;
            // The loop overwrites jobInfo, so the last node decides: if it names an unknown job,
            // the result is null even when earlier nodes matched, and an entry with no nodes is
            // skipped.
            for (DnsNodeModel node : dnsHostModelBase.getNodes())
            {
                jobInfo = findJob(node.getHaJob());
            }
            
            if (null != jobInfo)
            {
                // The panel is created before the job leaves the combo box; if the job already had
                // a panel, the lookup below returns that panel, and this model is loaded into it
                // again.
                this.addNewParamPnl(jobInfo);
        
                this.cbJobName.removeItem(jobInfo);
                if (this.cbJobName.getModel().getSize() == 0)
                {
                    this.add.setEnabled(false);
                }
                ResPanelSingleHostParam pnl = job2PnlMap.get(jobInfo);
                pnl.initFromdnsModel(dnsHostModelBase);
            }
        }
    }
    
    /**
     * The sub-panel is built and initialised before the duplicate check, so for a job that already
     * has a panel, the new one is discarded and nothing changes. jobInfo always comes from the job
     * map's keys, through the combo box or findJob, so the map lookup finds its host list.
     */
    private void addNewParamPnl(ResModelResJobInfo jobInfo)
    {
        ResPanelSingleHostParam pnl = new ResPanelSingleHostParam(this, jobInfo);
        pnl.init(this.job2ResSrvsMap.get(jobInfo), host2ipList);
        if (job2PnlMap.containsKey(jobInfo))
        {
            return;
        }
        else
        {
            job2PnlMap.put(jobInfo, pnl);
        }
        
        pnl.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)),
                jobInfo.getName()));
        // Width REMAINDER puts each sub-panel on its own row, below the ones added before it.
        listPanel.add(pnl,
                new GridBagConstraints(GridBagConstraints.RELATIVE,

                GridBagConstraints.RELATIVE,

                0,
                1,
                        1.0f,
                        1.0f,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 0, 3, 0),
                        0,
                        0));
        // Revalidating makes the scroll pane recompute its size for the new row.
        listPanel.revalidate();
        listPanel.repaint();
        
        // Appending last keeps the save and validation order the same as the order on screen.
        this.singlePnlList.add(pnl);
    }
    
    /**
     * Matches by exact name in the map's iteration order, so the first job with that name wins; a
     * null name, a null map or a null mResHosts returns null.
     */
    private ResModelResJobInfo findJob(String jobName)
    {
        if (null != job2ResSrvsMap && null != mResHosts)
        {
            Set<Map.Entry<ResModelResJobInfo, List<ResHost>>> set = job2ResSrvsMap.entrySet();
            
            for (Map.Entry<ResModelResJobInfo, List<ResHost>> entry : set)
            {
                ResModelResJobInfo jobInfo = entry.getKey();
                
                if (jobInfo.getName().equals(jobName))
                {
                    return jobInfo;
                }
            }
        }
        
        return null;
    }
    
    
    public void actionPerformed(ActionEvent e)
    {
        // Only the add button is handled here; other sources are ignored.
        if (e.getSource() == add)
        {
            add_actionPerformed(e);
        }
    }


    /**
     * The list entry is removed by the instance passed in, but the panel on screen is found
     * through job2PnlMap. The job goes back to the end of the combo box; when the box was empty,
     * adding it selects it and fires itemStateChanged, which enables the add button again.
     */
    public void delete(
        ResPanelSingleHostParam resPanelSingleHostParam, ResModelResJobInfo jobInfo)
    {
        this.singlePnlList.remove(resPanelSingleHostParam);
        
        listPanel.remove(job2PnlMap.get(jobInfo));
        job2PnlMap.remove(jobInfo);
        this.cbJobName.addItem(jobInfo);
        this.listPanel.repaint();
        this.listPanel.revalidate();
    }
    
    
    /**
     * Applies the flag to the selector row and passes it on to every sub-panel, so one call locks
     * or unlocks the whole panel.
     */
    public void setAllEnable(boolean enable)
    {
        this.add.setEnabled(enable);
        this.cbJobName.setEnabled(enable);
        
        for (ResPanelSingleHostParam hostPnl : singlePnlList)
        {
            hostPnl.setAllEnable(enable);
        }
        
    }
}
