/*
 * Lists, in a scrollable column, one disk-group editing panel for each disk group of the first
 * server that is in use by a resource group named in the guid list. setResGuidList must be called
 * before initialize or needSetDiskGroup, because both keep a disk group only when its resource
 * group guid is in that list. With no list, nothing is shown and needSetDiskGroup answers false.
 * checkDataValidity and commit then walk the built panels in order and stop at the first failure.
 */
package rose.res.panel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import rose.ResManager;
import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResDiskGroupListPanel;
import rose.base.InterfaceResourceDetail;
import rose.base.ResHost;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupList;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResStatus;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

public class ResPanelDiskGroupList extends JPanel implements InterfaceResDiskGroupListPanel
{
    private static final long serialVersionUID = 1L;

    // 标准引用
    InterfaceExtOperate extOperate;

    private JScrollPane scrollPnl = (JScrollPane)ResComponentFactory
	    .getComponent(JScrollPane.class);
    private JPanel listPanel = (JPanel)ResComponentFactory.getComponent(JPanel.class);

    /**所有磁盘组面板列表*/
    private List<ResPanelDiskGroup> diskGroupPanelList = new ArrayList<ResPanelDiskGroup>();
    /**
     * Resource group guids supplied by setResGuidList; a disk group is shown only if findResGuid
     * returns one of these. Null until set.
     */
    private List<StructRsbGUID> guidList;

    public ResPanelDiskGroupList(InterfaceExtOperate extOperate, int index)
    {
	this.extOperate = extOperate;

	putComponents();
    }

    /*放置组件*/
    private void putComponents()
    {
	this.setLayout(new GridBagLayout());

	add(scrollPnl, new GridBagConstraints(GridBagConstraints.RELATIVE,
		GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER,
		1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
		0, 0));

	scrollPnl.setBorder(BorderFactory.createLoweredBevelBorder());
	scrollPnl.setOpaque(false);
	scrollPnl.setPreferredSize(new Dimension(100, 100));
	scrollPnl.setViewportView(listPanel);
	listPanel.setLayout(new GridBagLayout());
    }

    @Override
    public JPanel getPanel()
    {
	return this;
    }

    /*初始化组件数据*/
    @Override
    public void initialize(Vector<ResHost> serverList)
    {
	// Clears both the shown rows and diskGroupPanelList, so repeated calls rebuild rather than
	// append, and checkDataValidity and commit see only the panels from the latest call.
	listPanel.removeAll();
	diskGroupPanelList.clear();
	// Only the first server is queried, so serverList must hold at least one host or get(0)
	// throws; the whole list is still passed to each disk-group panel.
	InterfaceResourceDetail resDetail = ResManager.getDiskGroupDetail(extOperate, serverList
		.get(0));
	if (null == resDetail)
	{
	    return;
	}
	ResObject resRoot = (ResObject) resDetail.getRoot();
	StructDiskGroupList diskGroupList = (StructDiskGroupList) resRoot.tag_o;
	Vector<StructDiskGroup> vDiskGroup = diskGroupList.getDiskGroupList();
	for (StructDiskGroup diskGroup : vDiskGroup)
	{
	    // Skips groups used by no resource group with a readable status, and groups whose resource
	    // group is not in guidList.
	    StructRsbGUID guid = findResGuid(serverList.get(0), diskGroup);
	    if(!isInResGuidList(guid))
	    {
		continue;
	    }
	    ResPanelDiskGroup pnlBasicGroup = new ResPanelDiskGroup(extOperate, ResSys
		    .getOSType(serverList.get(0)), true);
	    pnlBasicGroup.setDoReplace(true);
	    pnlBasicGroup.initialize(serverList, diskGroup);

	    diskGroupPanelList.add(pnlBasicGroup);
	    listPanel.add(pnlBasicGroup, new GridBagConstraints(GridBagConstraints.RELATIVE,
		    GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
		    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
		    new Insets(0, 0, 0, 0), 0, 0));
	}

	// A filler panel with weight 1.0 takes the leftover height, so the rows stay packed at the
	// top.
	JPanel pnlAppend = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	listPanel.add(pnlAppend, new GridBagConstraints(GridBagConstraints.RELATIVE,
		GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER,
		1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
		0, 0));
	initDiskGroupPanelList();
	// Rows were added after the list may already be on screen, so it is laid out and repainted
	// again.
	listPanel.revalidate();
	listPanel.repaint();
    }

    private void initDiskGroupPanelList()
    {}

    @Override
    public boolean checkDataValidity(boolean showMsgBox)
    {
	// Stops at the first panel that fails; an empty list counts as valid.
	boolean ret = true;
	for (ResPanelDiskGroup diskGroup : diskGroupPanelList)
	{
	    ret = ret && diskGroup.checkDataValidityForReplace(showMsgBox);
	    if (!ret)
	    {
		return ret;
	    }
	}
	return ret;
    }

    @Override
    public int commit()
    {
	int ret = 0;
	for (ResPanelDiskGroup diskGroup : diskGroupPanelList)
	{
	    // Returns the first nonzero code and skips the remaining panels; 0 means every panel
	    // committed, including when there are none.
	    ret = diskGroup.commit();
	    if (ret != 0)
	    {
		break;
	    }
	}
	return ret;
    }

    private StructRsbGUID findResGuid(ResHost item, StructDiskGroup diskGroup)
    {
	Vector<StructResBaseInfo> vecResList = null;
	// Gathers the resource groups using this disk group from two lookups with different category
	// codes, then returns the guid of the first one whose status can be read, or null if none.
	vecResList = ResOperate.getDiskOrNicGroupInUse(item, diskGroup.getGroupId(), 1);
	vecResList.addAll(ResOperate.getDiskOrNicGroupInUse(item, diskGroup.getGroupId(), 9));
	for (int j = 0; j < vecResList.size(); j++)
	{
	    StructResBaseInfo resInfo = vecResList.get(j);
	    StructResStatus resStatus = ResOperate.getResourceStatus(item, resInfo
		    .getResGroupId(), resInfo.getResourceId());
	    if (resStatus != null)
	    {
		return resInfo.getResGroupId();
	    }
	}
	return null;
    }
    
    private boolean isInResGuidList(StructRsbGUID guid)
    {
	// A null or empty list, or a null guid, matches nothing.
	if (null == guidList || guidList.size() == 0 || null == guid)
	{
	    return false;
	}
	for (StructRsbGUID tmpGuid : guidList)
	{
	    if (tmpGuid.isEqual(guid))
	    {
		return true;
	    }
	}
	return false;
    }
    
    @Override
    public boolean needSetDiskGroup(ResHost activeSrv)
    {
	// Applies the same filter as initialize to the given server without building panels, answering
	// true as soon as one disk group qualifies.
	InterfaceResourceDetail resDetail = ResManager.getDiskGroupDetail(extOperate, activeSrv);
	if (null == resDetail)
	{
	    return false;
	}
	ResObject resRoot = (ResObject) resDetail.getRoot();
	if (null == resRoot)
	{
	    return false;
	}
	StructDiskGroupList diskGroupList = (StructDiskGroupList) resRoot.tag_o;
	Vector<StructDiskGroup> vDiskGroup = diskGroupList.getDiskGroupList();
	for (StructDiskGroup structDiskGroup : vDiskGroup)
	{
	    StructRsbGUID guid = findResGuid(activeSrv, structDiskGroup);
	    if(isInResGuidList(guid))
	    {
		return true;
	    }
	}
	return false;
    }


    @Override
    public void setResGuidList(List<StructRsbGUID> guidList)
    {
	this.guidList = guidList;
    }
}
