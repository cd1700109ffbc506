/*
 * A wizard step panel that shows one database-replication editor for each resource of type 16 in
 * the active server's cache, stacked in a scrollable list. The owner calls setResGuidList, then
 * initialize, which rebuilds the editors and records the active host. Only after that can commit
 * run, because it uses that host. commit saves each editor's settings into a struct and writes its
 * private data to every type-16 resource in the same group. It does this with a detail-fetch
 * command followed by a modify command.
 */
package rose.res.wizard.replace;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceDBRepResListPanel;
import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResourceCache;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.panel.ResPanelDBRepTemplate;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResSysCmd;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelDBRepResList extends JPanel implements InterfaceDBRepResListPanel
{
	private ResHost mResHost;
	private ResHost repResHost;
	InterfaceExtOperate extOperate;

	private JScrollPane scrollPnl = (JScrollPane) ResComponentFactory
			.getComponent(JScrollPane.class);
	/**
	 * The scroll pane's viewport shows this panel, and the editors are stacked in it one per row.
	 */
	private JPanel listPanel = (JPanel) ResComponentFactory
			.getComponent(JPanel.class);

	/**
	 * Filled by initialize in cache order; checkDataValidity and commit walk it in that order.
	 */
	private List<ResPanelDBRepTemplate> DBRepTemplatePanelList = new ArrayList<ResPanelDBRepTemplate>();

	/**
	 * Maps a group GUID string to the job name used as an editor's border title; initialize reads
	 * it, so it must be set first.
	 */
	private Map<String,String> guid2JobNameMap;
	public ResPanelDBRepResList(InterfaceExtOperate extOperate)
	{
		this.extOperate = extOperate;
		putComponents();
	}

	private void putComponents()
	{
		setLayout(new GridBagLayout());
		// Relative position with remainder width and weights of 1.0 make the scroll pane fill this
		// whole panel.
		this.add(scrollPnl, new GridBagConstraints(-1, -1, 0, 0, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		scrollPnl.setBorder(BorderFactory.createLoweredBevelBorder());
		scrollPnl.setOpaque(false);
		scrollPnl.setPreferredSize(new Dimension(100, 100));
		scrollPnl.setViewportView(listPanel);

		listPanel.setLayout(new GridBagLayout());
	}

	@Override
	public boolean checkDataValidity(boolean showMsgBox)
	{
		// Stops at the first invalid editor, so later editors are not checked; an empty list
		// passes.
		for (ResPanelDBRepTemplate resPanelDBRepTemplate : DBRepTemplatePanelList)
		{
			if (!resPanelDBRepTemplate.checkDataValidity(showMsgBox))
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public String getStepName()
	{
		return ResLanguageTools
				.getResource("WIZARD_APPLICATION_TREE_NODE_DBREP");
	}

	@Override
	public String getStepTitle()
	{
		return ResLanguageTools
				.getResource("WIZARD_APPLICATION_TREE_NODE_DBREP");
	}

	@Override
	public void setResGuidList(Map<String,String> guid2JobNameMap)
	{
		this.guid2JobNameMap = guid2JobNameMap;
	}

	@Override
	public JPanel getPanel()
	{
		return this;
	}

	@Override
	public int commit()
	{
		ResObject out;
		// A single struct is reused for all editors; each saveResToStruct overwrites it before
		// that editor's group is modified.
		StructResBase resource = ResPanelManager.get_resourceDefaultParam(
				15, 16);
		for (ResPanelDBRepTemplate resPanelDBRepTemplate : DBRepTemplatePanelList)
		{
			resPanelDBRepTemplate.saveResToStruct(resource);
			//将设置的数据赋值到同源组中的同资源类型的所有作业上
			InterfaceResourceCache resourceCache = mResHost.getResourceCache();
			Vector<StructResBaseInfo> resV = resourceCache.getVecBaseInfo();
			for (StructResBaseInfo resBaseInfo : resV)
			{
				// Selects every type-16 resource whose group id equals the editor's GUID, so one
				// editor's settings reach all matching resources in its group.
				if(resBaseInfo.getResourceType() == 16
				                   && ResString.isEqual(resPanelDBRepTemplate.getResGuid().getGuidString(),
						resBaseInfo.getResGroupId().getGuidString()))
				{
					resource.setResGroupGUID(resPanelDBRepTemplate.getResGuid());
					//通过参数寻找到用于替换的资源的ID
					StructResGidRid resID = new StructResGidRid(resPanelDBRepTemplate.getResGuid(),resBaseInfo.getResourceId());
					StructResBase resInfo;//首先是目标同源组的目标资源
					out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO,
							resID));
					// A failed detail fetch skips that resource silently; only a failed modify
					// stops the commit.
					if (out.tag_i == 0)
					{
						resInfo = (StructResBase) out.tag_o;
						// Only the private data is copied onto the fetched record, so its other
						// fields keep their current values.
						resInfo.setPrivateData(resource.getPrivateData(), resBaseInfo.getResourceType());

							resInfo.doFlagForReplace();

						out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_MODIFY_RES,
								resInfo));
						// Returns the error code from the first failed modify; resources modified
						// before it stay changed.
						if (out.tag_i != 0)
						{
							ResComponentFactory.showErrorDialog(ResString.getErrorMessage(mResHost
									.getServerName(), null, out.tag_i,mResHost));
							return out.tag_i;
						}
					}
				}
			}
		}
		return 0;
	}
	
	@Override
	public void initialize(ResHost actSrv, ResHost repSrv)
	{
		// Clearing both the panel and the list lets initialize run again without duplicating
		// editors.
		listPanel.removeAll();
		DBRepTemplatePanelList.clear();
		this.mResHost = actSrv;
		repResHost = repSrv;
		// Each editor receives the active server first, then the replacement server.
		Vector<ResHost> newServerList = new Vector<ResHost>();
		newServerList.add(actSrv);
		newServerList.add(repSrv);
		
		InterfaceResourceCache resourceCache = actSrv.getResourceCache();
		Vector<StructResBaseInfo> resV = resourceCache.getVecBaseInfo();
		for (StructResBaseInfo resBaseInfo : resV)
        {
			if(resBaseInfo.getResourceType() == 16)
			{
				ResPanelDBRepTemplate templatePnl = new ResPanelDBRepTemplate(null,extOperate,false,false);
				templatePnl.initialize(actSrv, resBaseInfo.getResGroupId());
				templatePnl.setHostList(newServerList);
				templatePnl.initResFromStruct(resBaseInfo,true);
				templatePnl.setReplaceWizard(actSrv, resBaseInfo.getResGroupId());
				DBRepTemplatePanelList.add(templatePnl);
				// A group with no map entry gets a null border title.
				String jobName = guid2JobNameMap.get(resBaseInfo.getResGroupId().getGuidString());
				templatePnl.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(
						Color.white, new Color(148, 145, 140)), jobName));
				// Height 1 with weighty 0 keeps each editor at its natural height, one per row.
				listPanel.add(templatePnl, new GridBagConstraints(-1, -1, 0, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
			}
        }
		// This filler takes all leftover vertical space, which keeps the editors at the top of the
		// list.
		JPanel pnlAppend = (JPanel) ResComponentFactory
				.getComponent(JPanel.class);
		listPanel.add(pnlAppend, new GridBagConstraints(-1, -1, 0, 0, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		// Needed because components were added after the panel may already be showing.
		listPanel.revalidate();
		listPanel.repaint();
	}

	@Override
	public boolean needSetDBRep(ResHost activeSrv)
	{
		InterfaceResourceCache resourceCache = activeSrv.getResourceCache();
		Vector<StructResBaseInfo> resV = resourceCache.getVecBaseInfo();
		for (StructResBaseInfo resBaseInfo : resV)
        {
			// Returns on the first type-16 resource; an empty cache gives false.
			if(resBaseInfo.getResourceType() == 16)
				return true;
        }
		return false;
	}
}
