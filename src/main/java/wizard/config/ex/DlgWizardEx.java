/*
 * Drives a multi-step configuration wizard: the user picks an active and a standby server, a
 * license, heartbeat links, a job type, job data and a policy, then one step per supported
 * resource, optional Nginx settings and a detail step, and the result is executed through a
 * WizardManager. The constructor builds the manager and installs every step panel, which fixes the
 * dynamic step indexes, before recording the navigation path lists. getCurrentWizardPath filters
 * those lists on each request and puts the resource steps between them. initPanel loads a panel on
 * arrival, and updateData or btn_Finish_actionPerformed copy panel values into mgr. A finished
 * wizard may open a second, remote wizard seeded with the chosen job and servers.
 */
package wizard.config.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.DlgWizardExtend;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardNavigationType;
import com.oblenia.wizard.WizardStepPanel;

import custom.dahua.wizard.config.WizardManagerForDaHua;

import dialog.Dlg;

import gui.GuiImages;
import gui.GuiMain;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import server.IOServer;

import struct.StructHAGroupInfo;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysDefine;
import sys.SysMsg;

import util.RoseTools;

import wizard.PanelWelcome;
import wizard.backuprestore.ex.BackupUnitObject;

public class DlgWizardEx extends DlgWizardExtend implements InterfWizardParent, MsgClient
{
	private static final long serialVersionUID = 1L;

	/**
	 * Fixed step indexes for the steps before the resources; the welcome panel uses 0.
	 * getCurrentWizardPath turns resource position p into step p + INDEX_SET_RESOURCE_OFFSET, so
	 * position 0 maps to step 9.
	 */
	protected static final int INDEX_SET_ACTIVE_SERVER = 1;
	protected static final int INDEX_SET_STANDBY_SERVER = 2;
	protected static final int INDEX_SET_LICENSE = 3;
	protected static final int INDEX_SET_HBTCOM_AND_TCPCOM = 4;
	protected static final int INDEX_SET_JOB_TYPE = 5;
	protected static final int INDEX_SET_REMOTE_JOB_DATA = 6;
	protected static final int INDEX_SET_LOCAL_JOB_DATA = 7;
	protected static final int INDEX_SET_LOCAL_JOB_POLICY = 8;
	protected static final int INDEX_SET_RESOURCE_OFFSET = 9;
	/**
	 * These two are mutable statics that installAllStepPanels overwrites. For example, if the
	 * resource panels end at free index 12 and Nginx is supported, the Nginx step becomes 12 and
	 * the detail step 13. Each new dialog therefore rewrites the values that every instance reads.
	 */
	public static int INDEX_SET_NGINX_CONF = 18;
	public static int INDEX_DETAIL = 19;

	protected PanelSetActiveServer setActSrvPnl;
	protected PanelSetStandbyServer setStdSrvPnl;
	/**
	 * Field initializers run before the constructor body assigns mgr, so only panels that need no
	 * manager state are built here; the server, job type and detail panels are created later.
	 */
	protected PanelSetLicense setLicPnl = new PanelSetLicense(this, INDEX_SET_LICENSE);
	protected PanelHbtCom setHbtPnl = new PanelHbtCom(this, getHbtLinkIndex());
	protected PanelSetJobType setJobTypePnl = null;
	protected PanelSetNginxConf setNginxConfPnl = null;
	protected PanelSetJobData setLocalJobDataPnl = null;
	protected PanelSetJobData setRemoteJobDataPnl = new PanelSetJobData(this, INDEX_SET_REMOTE_JOB_DATA, true);
	protected PanelSetJobPolicy setLocalJobPolicy = new PanelSetJobPolicy(this, INDEX_SET_LOCAL_JOB_POLICY, false);
	protected PanelDetail detailPnl = null;

	protected WizardManager mgr;

	/**
	 * Step indexes shown before and after the resource steps. initWizardPath fills them once, and
	 * getCurrentWizardPath filters them again on every call.
	 */
	protected List<Integer> beforeResPathList = new ArrayList<Integer>();
	protected List<Integer> afterResPathList = new ArrayList<Integer>();
	/**
	 * Holds the detail panel's auto-show choice while its initData runs, and the value is then
	 * written back so that reloading the panel keeps what the user ticked.
	 */
	private boolean isAutoShowRemoteWizard = true;

	public DlgWizardEx(Window parent)
	{
		this(parent, null);
	}

	/**
	 * A non-null localGrp makes the manager a remote wizard. mgr must be assigned before
	 * getActSrvPnl and getStdSrvPnl run, because both read mgr.isRecoverWizard().
	 * installAllStepPanels must precede initWizardPath, which records INDEX_SET_NGINX_CONF and
	 * INDEX_DETAIL only after installation has set them.
	 */
	public DlgWizardEx(Window parent, ParamLocalGroup localGrp)
	{
		super(parent);
		initButtonLanguage();
		mgr = getWizardManager(localGrp);

		boolean isRemoteWizard = (null != localGrp);
		setActSrvPnl = getActSrvPnl();
		setStdSrvPnl = getStdSrvPnl();
		setLocalJobDataPnl = getLocalSelJobDataPanel();
		initWelcomeAndTitle();
		installAllStepPanels();
		initStandbyServerPanel();
		initWizardPath();
		setWizardImage(GuiImages.icon_wizard_main_left, GuiImages.icon_wizard_step_sel, GuiImages.icon_wizard_step_sel, GuiImages.icon_wizard_step_not_sel, GuiImages.icon_wizard_step_sel);
		if (RoseConst.IS_OEM_DAHUA)
		{
			setColor(Color.WHITE, Color.decode("#A0A0A0"), Color.RED, Color.GRAY);
		}
		showFirstStep();
		registerMsg();
		setNavigationLocation(10, 10);
	}

	/**
	 * Overridable factory, called from the constructor once mgr exists, so an override may rely on
	 * the manager.
	 */
	protected PanelSetStandbyServer getStdSrvPnl()
	{
		return new PanelSetStandbyServer(this, INDEX_SET_STANDBY_SERVER, mgr.isRecoverWizard());
	}

	protected PanelSetActiveServer getActSrvPnl()
	{
		return new PanelSetActiveServer(this, INDEX_SET_ACTIVE_SERVER, mgr.isRecoverWizard());
	}

	/**
	 * The OEM flag selects a DaHua-specific manager subclass. A null localGrp yields a local
	 * wizard and a non-null one a remote wizard.
	 */
	protected WizardManager getWizardManager(ParamLocalGroup localGrp)
	{
		if (RoseConst.IS_OEM_DAHUA)
		{
			return new WizardManagerForDaHua(localGrp);
		}
		return new WizardManager(localGrp);
	}

	public void setConfigData(BackupUnitObject data)
	{
		mgr.setConfigData(data);
	}

	public boolean isRecoverWizard()
	{
		return mgr.isRecoverWizard();
	}

	/**
	 * The welcome text depends on OEM flags: five description lines under IS_OEM_DAHUA_ICC, three
	 * under isOEMHikAbroad, otherwise a two-point description.
	 */
	protected WizardStepPanel createWizardWelcomeStepPanel()
	{
		PanelWelcome pnl = new PanelWelcome(this, 0);
		pnl.initialize(GuiLanguageTools.getResource("EP_TIP_PANEL_WIZARD_FIRST_EX"), GuiLanguageTools.getResource("LB_PANEL_WIZARD_FIRST_TITLE"));
		if (RoseConst.IS_OEM_DAHUA_ICC)
		{
			List<String> list = new ArrayList<String>()
			{
				{
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_ONE_FOR_DAHUA_ICC"));
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_TMO_FOR_DAHUA_ICC"));
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_THREE_FOR_DAHUA_ICC"));
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_FOUR_FOR_DAHUA_ICC"));
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_FIVE_FOR_DAHUA_ICC"));
				}
			};
			pnl.setDesByList(list);
		}
		else if (RoseConst.isOEMHikAbroad)
		{
			List<String> list = new ArrayList<String>()
			{
				{
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_ONE_FOR_HAIKANG_ABROAD"));
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_TMO_FOR_HAIKANG_ABROAD"));
					add(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_THREE_FOR_HAIKANG_ABROAD"));
				}
			};
			pnl.setDesByList(list);
		}
		else
		{
			pnl.setTwoPointDes(GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_ONE"), GuiLanguageTools.getResource("PANEL_WIZARD_WELCOME_DES_TWO"));
		}
		return pnl;
	}

	/**
	 * The argument is ignored. The help page comes from the current step panel through a cast to
	 * InterfaceOnlineHelp, and the result is null when no panel exists at that index.
	 */
	public String getHelpPageName(Object object)
	{
		InterfaceOnlineHelp panel = (InterfaceOnlineHelp)getStepPanel(currentStepIndex);
		return ((null == panel) ? null : panel.getHelpPageName(null));
	}

	/**
	 * Because of the short-circuit &&, mgr.execute runs only after the heartbeat panel's commit
	 * returns 0. Any nonzero result from either call gives -1.
	 */
	@Override
	public int executeCommand()
	{
		if ((0 == setHbtPnl.commit()) && (0 == mgr.execute(detailPnl)))
		{
			return 0;
		}
		else
		{
			return -1;
		}
	}

	/**
	 * While the wizard is unfinished, any confirm answer other than 0 keeps the dialog open. After
	 * a finish with auto-show ticked, a new wizard is built from the job and the chosen servers;
	 * its non-null ParamLocalGroup makes it a remote wizard, and recovery data is carried over in
	 * recover mode.
	 */
	@Override
	protected void releaseWizardDialog()
	{
		if (!wizardFinshed)
		{
			int ret = Dlg.showConfirm(this, //
					GuiLanguageTools.getResource("MES_EXIT_NOW"), //
					0, GuiLanguageTools.getResource("TITLE_SNAPSHORT_NOTIC"), 3, 2);

			if (ret != 0)
			{
				return;
			}
		}
		dispose();

		if (wizardFinshed && detailPnl.isAutoShowRemoteWizard())
		{
			DlgWizardEx dlg = new DlgWizardEx(GuiMain.instance(), new ParamLocalGroup(mgr.getJob(), mgr.getActSrv(), mgr.getStdSrv()));
			if (isRecoverWizard())
			{
				dlg.setConfigData(mgr.getConfigData());
			}

			RoseTools.toCenter(dlg);
			dlg.setVisible(true);
		}
	}

	/**
	 * Pairs with registerMsg in the constructor, so the closed dialog stops receiving server and
	 * license events.
	 */
	@Override
	public void exitWizard()
	{
		mgr.logoutWithoutValidLicense();
		unRegisterMsg();
	}

	/**
	 * Builds the visible step order as the filtered before-list, then the resource steps, then the
	 * after-list. Example for a local single-host wizard with SUPPORT_WIZARD_POLICY on, job
	 * connect off and no license needed: before = [1,2,3,4,5,8] loses 3 and 4, giving [1,2,5,8]. A
	 * resource path {0,2} adds 9 and 11, then the detail step follows. The pnl and op arguments
	 * are not read.
	 */
	@Override
	protected int[] getCurrentWizardPath(WizardStepPanel pnl, int op)
	{
		System.out.println("getCurrentWizardPath");
		List<Integer> list = new ArrayList<Integer>();
		int curStepIndex = getCurrentStepIndex();
		// The license step is dropped when mgr needs no license. The heartbeat step is dropped for
		// a local single-host setup, the job type step for a remote single-host setup, and local
		// job data for any single-host setup.
		for (Integer index : beforeResPathList)
		{
			// the current step is always kept in the path
			if (index != curStepIndex
					&& ((!mgr.isNeedSetLicense() && (INDEX_SET_LICENSE == index)) // eg:job
																					// model:HA
					|| ((getHbtLinkIndex() == index) && !mgr.isRemoteWizard() && mgr.isSingleHost()) //
					|| ((getJobTypeIndex() == index) && mgr.isSingleHost() && mgr.isRemoteWizard()) //
					|| ((INDEX_SET_LOCAL_JOB_DATA == index) && mgr.isSingleHost())))
			{
				continue;
			}

			list.add(index);
		}

		// The manager supplies resource positions, which are shifted by the offset into the panel
		// step indexes assigned at installation.
		int[] resCurrentPath = mgr.getResCurrentPath();
		for (int i : resCurrentPath)
		{
			Integer index = (Integer)i;
			list.add(Integer.valueOf((index).intValue() + INDEX_SET_RESOURCE_OFFSET));
		}

		// The Nginx step is dropped only when Nginx support is on but the manager reports a
		// non-Nginx type. The detail step is never filtered.
		for (Integer index : afterResPathList)
		{
			if (RoseConst.isSupportNginxAgent && (INDEX_SET_NGINX_CONF == index) && !mgr.isNginxType())
			{
				continue;
			}
			list.add(index);
		}

		int len = list.size();
		int[] iArray = new int[len];
		for (int i = 0; i < len; i++)
		{
			iArray[i] = list.get(i);
		}
		return iArray;
	}

	/**
	 * List navigation gives a 650 by 700 dialog; every other navigation type is 650 high.
	 */
	@Override
	public int getDialogHight()
	{
		if (getNavigationType() == WizardNavigationType.NAVIGATION_LIST)
		{
			return 700;
		}

		return 650;
	}

	@Override
	public int getDialogWidth()
	{
		// Outside list navigation, Nginx support sets the width by OS alone; otherwise Spanish
		// text gets a wider dialog, for example 1050 instead of 825 on Windows.
		if (getNavigationType() == WizardNavigationType.NAVIGATION_LIST)
		{
			return 650;
		}

		if(RoseConst.isSupportNginxAgent)
		{
			return SysDefine.isCurOSWindows ? 950 : 1050;
		}
		
		int width = 0;
		if (SysDefine.isCurOSWindows)
		{
			if (GuiLanguageTools.is_language_spanish())
			{
				width = 1050;
			}
			else
			{
				width = 825;
			}
		}
		else
		{
			if (GuiLanguageTools.is_language_spanish())
			{
				width = 1150;
			}
			else
			{
				width = 925;
			}
		}
		return width;
	}

	/**
	 * The detail panel is reloaded on every arrival, before any arrived check. Other panels are
	 * loaded only while their arrived mark is clear and are then marked, so a revisit keeps the
	 * user's edits unless something clears the mark.
	 */
	@Override
	public int initPanel(WizardStepPanel pnl, boolean isNext)
	{
		if (detailPnl == pnl)
		{
			isAutoShowRemoteWizard = detailPnl.isAutoShowRemoteWizard();
			detailPnl.initData(mgr.getDetailPanelParam(mgr.isRemoteWizard()));
			detailPnl.setAutoShowRemoteWizard(isAutoShowRemoteWizard);
			pnl.setArrived();
			return 0;
		}

		// Under this OEM flag, a resource panel that reports a needed refresh for its position
		// (step minus offset) is unmarked, so the branch below reloads it.
		if (RoseConst.isOemGoldWind && (pnl instanceof PanelSetResource) && ((PanelSetResource)pnl).isNeedRefresh(pnl.getStepIndex() - INDEX_SET_RESOURCE_OFFSET))
		{
			((PanelSetResource)pnl).clearArrived(false);
		}

		// While server aliases are active, each already-visited panel is unmarked for reloading,
		// and the heartbeat panel also requests a field refresh. Reaching an unvisited panel
		// resets the alias-changed flag instead.
		if (mgr.isSrvAlise())
		{
			if (pnl.isArrived(false))
			{
				pnl.clearArrived(false);
				if (pnl == setHbtPnl)
				{
					mgr.setNeedRefreshHbtComPnl(true);
				}
			}
			else
			{
				mgr.setSrvAliseChanged(false);
			}
		}

		// Moving forward onto the license page reloads it even when visited, as long as mgr still
		// needs a license. This covers a server choice that changed after the page was last
		// filled.
		if (isNext && pnl.isArrived(false))
		{
			if (setLicPnl == pnl)// next from set lic page
			{
				if (mgr.isNeedSetLicense()) // when choose ha on lic page and
											// then back to server page and
											// select single, then double model
											// at last, user need sel license.
				{
					setLicPnl.initData(mgr.getNonLicSrvList());
					return 0;
				}
			}
		}

		if (!pnl.isArrived(false))
		{
			if (pnl.getStepIndex() == getJobTypeIndex()) // job type page
			{
				mgr.updateResourceRequestedParam();
				setJobTypePnl.initData(mgr.getCurNoneRepeatServerList());
				if (RoseConst.isSupportNginxAgent)
				{
					setJobTypePnl.setSupportNginx(mgr.isSupportNginx());
				}
			}
			else if (pnl.getStepIndex() == getHbtLinkIndex()) // hbt com page
			{
				mgr.updateResourceRequestedParam();
				mgr.mappedConfigHosts();
				if (mgr.isNeedRefreshHbtComPnl())
				{
					initHbtComPanel();
				}
			}
			else
			{
				switch (pnl.getStepIndex())
				{
					case 0:
						// do nothing
						break;
					case INDEX_SET_ACTIVE_SERVER:
					{
						initSetServerPanel(INDEX_SET_ACTIVE_SERVER);
					}
					break;
					case INDEX_SET_STANDBY_SERVER: // standby server page
						initSetServerPanel(INDEX_SET_STANDBY_SERVER);
						break;
					case INDEX_SET_LICENSE: // licence page
					{
						setLicPnl.initData(mgr.getNonLicSrvList());
					}
					break;
					case INDEX_SET_REMOTE_JOB_DATA: // select remote job data
						// page
						setRemoteJobDataPnl.initData(mgr);
						break;
					case INDEX_SET_LOCAL_JOB_DATA: // select local job data page
						setLocalJobDataPnl.initData(mgr);
						break;
					case INDEX_SET_LOCAL_JOB_POLICY: // job policy page
						setLocalJobPolicy.initData(mgr);
						break;
					default:
						if (pnl instanceof PanelSetResource)
						{
							((PanelSetResource)pnl).initData(); // resource, eg:
																// filesystem
																// page,
																// iscsi page,
																// nponstream
																// page
							break;
						}

						if (pnl instanceof PanelSetNginxConf)
						{
							((PanelSetNginxConf)pnl).initData(mgr);
						}
						break;
				}
			}
			pnl.setArrived();
		}
		return 0;
	}

	/**
	 * The active page gets the candidate list with no active server. The standby page also
	 * receives the current active server.
	 */
	private void initSetServerPanel(int stepIndex)
	{
		List<IOServer> ioSrvs = getIOServers(stepIndex);

		if (INDEX_SET_ACTIVE_SERVER == stepIndex) // active server page
		{
			setActSrvPnl.initData(ioSrvs, null);
		}
		else// standby server page
		{
			setStdSrvPnl.initData(ioSrvs, mgr.getActSrv());
		}
	}

	protected int getJobTypeIndex()
	{
		return INDEX_SET_JOB_TYPE;
	}

	protected int getHbtLinkIndex()
	{
		return INDEX_SET_HBTCOM_AND_TCPCOM;
	}

	/**
	 * Starts from the online servers minus getExclueServerList. Under isOemKorea, hosts using
	 * communication version 5.0 or 5.1 are removed; the loop walks backwards so removing by index
	 * skips no entry.
	 */
	private List<IOServer> getIOServers(int stepIndex)
	{
		List<IOServer> exclueSrvList = getExclueServerList(stepIndex);
		List<IOServer> ioSrvs = RoseSys.getOnlineServerList(exclueSrvList);
		if(RoseConst.isOemKorea)
		{
			//韩国：增加协议号>=5.0的主机，提示尚未支持
			for (int i = ioSrvs.size() - 1; i >= 0; i--)
			{
				IOServer ioSrv  = ioSrvs.get(i);
				if (ioSrv.isCommunicationV50() || ioSrv.isCommunicationV51())
				{
					ioSrvs.remove(i);
				}
			}
		}
		
		// In recover mode the server recorded in the configuration is moved to the front of the
		// list, but only when it is online. For the standby page, if the user already chose that
		// server as active, the recorded active server is offered instead. In a remote wizard, a
		// recorded standby equal to the recorded active counts as none.
		IOServer ioSrv = null;
		if (isRecoverWizard())
		{
			if (mgr.isRemoteWizard())
			{
				if (stepIndex == INDEX_SET_STANDBY_SERVER)
				{
					ioSrv = ((mgr.getCfgRemoteStdSrv() == mgr.getCfgRemoteActSrv()) ? null : mgr.getCfgRemoteStdSrv());
					if (mgr.getActSrv() == ioSrv)// active server has had
													// selected
					{
						ioSrv = mgr.getCfgRemoteActSrv();
					}
				}
				else
				{
					ioSrv = mgr.getCfgRemoteActSrv();
				}
			}
			else
			{
				if (stepIndex == INDEX_SET_STANDBY_SERVER)
				{
					ioSrv = mgr.getCfgLocalStdSrv();
					if (mgr.getActSrv() == ioSrv)// active server has had
													// selected
					{
						ioSrv = mgr.getCfgLocalActSrv();
					}
				}
				else
				{
					ioSrv = mgr.getCfgLocalActSrv();
				}
			}
			if (ioSrv != null)
			{
				if (ioSrvs.contains(ioSrv))
				{
					ioSrvs.remove(ioSrv);
					ioSrvs.add(0, ioSrv);
				}
			}
		}
		
		return ioSrvs;
	}

	/**
	 * A remote wizard always excludes the local group's servers. The standby page also excludes
	 * the chosen active server.
	 */
	private List<IOServer> getExclueServerList(int stepIndex)
	{
		List<IOServer> exclueSrvList = new ArrayList<IOServer>();
		if (mgr.isRemoteWizard())
		{
			exclueSrvList.addAll(mgr.getLocalGroupServerList());
		}

		if (INDEX_SET_STANDBY_SERVER == stepIndex)// standby server page
		{
			exclueSrvList.add(mgr.getActSrv());

			//增加group数量判断，只有一个group时，因主机数量超过限制而不予考虑
			// mgr.getActSrv()!=null，是因为之前已经判断了选择的host能否正常获取到license
			if(RoseConst.onlySupportOneCluster)
			{
				if(null != mgr.getActSrv())
				{
					Vector<StructHAGroupInfo> groupV  =mgr.getActSrv().get_model().get_ha_group_list();
			
					//没有这个group(原工作组|群组)就不用判断了
					List<IOServer> includeSrv = new ArrayList<IOServer>();
					if(groupV.size() >0)
					{
						for (StructHAGroupInfo haGroupInfo : groupV)
						{
							if(haGroupInfo.getServerCount() == 1)// one host
							{
								continue;
							}
							
							String remoteHostId =haGroupInfo.getRemoteHostID();
							IOServer srv  = RoseSys.getIoServerByHostId(remoteHostId);
							includeSrv.add(0, srv);
						}
						
						List<IOServer> tmpExcludeSrv = RoseSys.getOnlineServerList(includeSrv);
						exclueSrvList.addAll(tmpExcludeSrv);
					}
				}
				
				//如果选择的主备机已经在之前的group里，本group就不弹出
				boolean isExitsGroup = false;
				List<IOServer> checkList = new ArrayList<IOServer>(RoseSys.getOnlineServerList(exclueSrvList));
				int srvCount = checkList.size();
				for(int i=0; i<srvCount; i++)
				{
					IOServer ioSrv = checkList.get(i);
					for(int j = i+1; j < srvCount; j++)
					{
						IOServer ioSrv2 = checkList.get(j);
						isExitsGroup = null != RoseSys.getTwoServerGroup(ioSrv, ioSrv2);
						if(isExitsGroup)
						{
							exclueSrvList.add(ioSrv);
							exclueSrvList.add(ioSrv2);
							return exclueSrvList;
						}
					}
				}
			}
		}

		return exclueSrvList;
	}

	/**
	 * Loads the heartbeat panel in remote or local form. It then clears the refresh flag, so later
	 * arrivals skip this until the alias branch of initPanel sets the flag again.
	 */
	protected void initHbtComPanel()
	{
		if (mgr.isRemoteWizard())
		{
			setHbtPnl.initRemoteWizardData(mgr);
		}
		else
		{
			setHbtPnl.initData(mgr);
		}
		mgr.setNeedRefreshHbtComPnl(false);
	}

	/**
	 * Finish commits every step on the current path in order, as Next would, and returns at the
	 * first failure (32767) without finishing. This path skips the recovery conflict and
	 * same-group checks that updateData performs. It then reloads the detail panel, preserving the
	 * auto-show choice, and hands over to the base class.
	 */
	@Override
	public void btn_Finish_actionPerformed(ActionEvent event)
	{
		WizardStepPanel currentPanel = getStepPanel(currentStepIndex);
		int[] path = getCurrentWizardPath(currentPanel, 1);
		for (int i = 0; i < path.length; i++)
		{
			WizardStepPanel panel = getStepPanel(path[i]);
			int stepIndex = path[i];
			int ret = 0;
			switch (stepIndex)
			{
				case 0:
					// do nothing
					break;
				case INDEX_SET_ACTIVE_SERVER:
					if (setActSrvPnl.updateData())
					{
						IOServer ioSrv = setActSrvPnl.getServer();
						if (ioSrv != mgr.getActSrv())
						{
							mgr.setActSrv(ioSrv);
							clearBackStepArrived(INDEX_SET_ACTIVE_SERVER, false);
						}
					}
					else
					{
						ret = 32767;
					}
					break;
				case INDEX_SET_STANDBY_SERVER:
					if (setStdSrvPnl.updateData())
					{
						IOServer ioSrv = setStdSrvPnl.getServer();
						if (ioSrv != mgr.getStdSrv())
						{
							mgr.setStdSrv(ioSrv);
							clearBackStepArrived(INDEX_SET_STANDBY_SERVER, false);
						}
					}
					else
					{
						ret = 32767;
					}
					break;
				case INDEX_SET_LICENSE:
					if (setLicPnl.updateData())
					{
						mgr.clearNonLicenseServerList();
					}
					break;
				case INDEX_SET_HBTCOM_AND_TCPCOM:
					mgr.setGroupName(setHbtPnl.getGroupName());
					if (mgr.isRemoteWizard())
					{
						mgr.setGlobalName(setHbtPnl.getGlobalName());
					}
					mgr.setContainsDataLink(setHbtPnl.containsDataLink());
					break;
				case INDEX_SET_JOB_TYPE:
					if (setJobTypePnl.updateData(mgr) && mgr.isJobTypeChanged())
					{
						clearBackStepArrived(INDEX_SET_JOB_TYPE, false);
					}
					break;
				case INDEX_SET_REMOTE_JOB_DATA: // select remote job data page
					setRemoteJobDataPnl.updateData(mgr);
					break;
				case INDEX_SET_LOCAL_JOB_DATA: // select local job data page
					setLocalJobDataPnl.updateData(mgr);
					break;
				case INDEX_SET_LOCAL_JOB_POLICY: // job policy page
					setLocalJobPolicy.updateData(mgr);
					break;
				default:
					if (panel instanceof PanelSetResource)
					{
						if (!((PanelSetResource)panel).updateData()) // file
																		// system
																		// page,
																		// iscsi
																		// page,
																		// nponstream
																		// page
						{
							ret = 32767;
						}
						break;
					}

					if (panel instanceof PanelSetNginxConf)
					{
						if (!((PanelSetNginxConf)panel).updateData(mgr))
						{
							ret = 32767;
						}
					}
					break;
			}

			if (ret != 0)
			{
				return;
			}
		}

		isAutoShowRemoteWizard = detailPnl.isAutoShowRemoteWizard();
		detailPnl.initData(mgr.getDetailPanelParam(mgr.isRemoteWizard()));
		detailPnl.setAutoShowRemoteWizard(isAutoShowRemoteWizard);
		super.btn_Finish_actionPerformed(event);
	}

	/**
	 * The result is 0 to allow the move and 32767 to stay on the page. A backward move always
	 * returns 0, but it first unmarks panels so they reload: local job data under isOEMHikAbroad,
	 * and with Nginx support the Nginx panel when leaving any earlier step, plus the user-defined
	 * resource panel.
	 */
	@Override
	public int updateData(WizardStepPanel panel, boolean isNext)
	{
		if (!isNext)
		{
			if (RoseConst.isOEMHikAbroad && (panel.getStepIndex() == INDEX_SET_LOCAL_JOB_DATA))
			{
				panel.clearArrived(false);
			}

			if (RoseConst.isSupportNginxAgent)
			{
				if (panel.getStepIndex() < INDEX_SET_NGINX_CONF)
				{
					setNginxConfPnl.clearArrived(false);
				}

				if ((panel instanceof PanelSetResource) && (panel.getStepIndex() == (INDEX_SET_RESOURCE_OFFSET + mgr.get_UserDefinePanelIndex())))
				{
					((PanelSetResource)panel).clearArrived(false);
				}
			}
			return 0;
		}

		int ret = 0;
		// The heartbeat and job type steps are matched through the overridable index getters
		// rather than the switch constants, so a subclass can renumber them.
		if (panel.getStepIndex() == getHbtLinkIndex())// PANEL_INDEX_HBT_COM
		{
			mgr.setGroupName(setHbtPnl.getGroupName());
			if (mgr.isRemoteWizard())
			{
				mgr.setGlobalName(setHbtPnl.getGlobalName());
			}
			mgr.setContainsDataLink(setHbtPnl.containsDataLink());
		}
		else if (panel.getStepIndex() == getJobTypeIndex())// job type page
		{
			if (setJobTypePnl.updateData(mgr) && mgr.isJobTypeChanged())
			{
				clearBackStepArrived(getJobTypeIndex(), false);
			}
		}
		else
		{
			switch (panel.getStepIndex())
			{
				case 0:
					// do nothing
					break;
				// In recover mode the active choice must also pass the panel's conflict check. A
				// changed server clears the arrived marks tied to this step, so pages loaded for
				// the old server are rebuilt.
				case INDEX_SET_ACTIVE_SERVER:
					if (setActSrvPnl.updateData() && (!isRecoverWizard() || setActSrvPnl.checkRecoveryServerConflict(true)))
					{
						IOServer ioSrv = setActSrvPnl.getServer();
						if (ioSrv != mgr.getActSrv())
						{
							mgr.setActSrv(ioSrv);
							clearBackStepArrived(INDEX_SET_ACTIVE_SERVER, false);
						}
						mgr.updateResourceRequestedParam();
					}
					else
					{
						ret = 32767;
					}
					break;
				case INDEX_SET_STANDBY_SERVER:
					// In recover mode the standby choice passes only when the active panel's check
					// with false returns false and the standby panel's check with true returns
					// true.
					if (setStdSrvPnl.updateData() && (!isRecoverWizard() || (!setActSrvPnl.checkRecoveryServerConflict(false) && setStdSrvPnl.checkRecoveryServerConflict(true))))
					{
						IOServer ioSrv = setStdSrvPnl.getServer();
						// stand server has increased judgment about
						// whetherin same group
						ret = dealInSameGroup(ioSrv);
						// An incomplete group relation returns 32767 before mgr is touched, so the
						// previous standby server stays recorded.
						if (ret != 0)
						{
							return ret;
						}

						if (ioSrv != mgr.getStdSrv())
						{
							mgr.setStdSrv(ioSrv);
							clearBackStepArrived(INDEX_SET_STANDBY_SERVER, false);
						}
					}
					else
					{
						ret = 32767;
					}
					break;
				case INDEX_SET_LICENSE:
					if (setLicPnl.updateData())
					{
						mgr.clearNonLicenseServerList();
					}
					break;
				case INDEX_SET_REMOTE_JOB_DATA: // select remote job data page
					setRemoteJobDataPnl.updateData(mgr);
					break;
				case INDEX_SET_LOCAL_JOB_DATA: // select local job data page
					setLocalJobDataPnl.updateData(mgr);
					break;
				case INDEX_SET_LOCAL_JOB_POLICY: // job policy page
					setLocalJobPolicy.updateData(mgr);
					break;
				default:
					if (panel instanceof PanelSetResource)
					{
						if (!((PanelSetResource)panel).updateData()) // filesystem
																		// panel,
																		// iscsi
																		// panel
						{
							ret = 32767;
						}
						break;
					}

					if (panel instanceof PanelSetNginxConf)
					{
						if (!((PanelSetNginxConf)panel).updateData(mgr))
						{
							ret = 32767;
						}
					}
					break;
			}
		}

		return ret;
	}

	/**
	 * Looks up the group in both directions between the active and the candidate server. If
	 * exactly one direction exists, the user is shown both server names and 32767 is returned; if
	 * both or neither exist, the result is 0.
	 */
	private int dealInSameGroup(IOServer ioSrv)
	{
		String actSrvHostId = mgr.getActSrv().get_host_id();
		StructHAGroupInfo grp = RoseSys.getGroupInfo(ioSrv, actSrvHostId);
		StructHAGroupInfo grp2 = RoseSys.getGroupInfo(mgr.getActSrv(), ioSrv.get_host_id());
		if ((null != grp && null == grp2) // a with b, b not with a;
				|| (null == grp && null != grp2)) // b with a,a not with b,
		{
			String[] paramList = new String[2];
			paramList[0] = mgr.getActSrv().getServerName();
			paramList[1] = ioSrv.getServerName();

			Dlg.showMessage(this, //
					GuiLanguage.msgbox_two_server_relationshhip_is_incomplete_need_deal, //
					paramList, 0, GuiLanguage.msgbox_title_error, 0);

			return 32767;
		}
		return 0;
	}

	/**
	 * After the base class picks the next step, a forward move onto the heartbeat page with two
	 * hosts sets aliases for the chosen pair. That is the state that initPanel's alias branch
	 * reacts to.
	 */
	@Override
	public int getShouldDisplayStepPanel(int stepIndex, boolean isNext)
	{
		int index = super.getShouldDisplayStepPanel(stepIndex, isNext);
		if (isNext && getHbtLinkIndex() == index && !mgr.isSingleHost())
		{
			RoseSys.setAlias(mgr.getActSrv(), mgr.getStdSrv(), mgr);
		}
		return index;
	}

	/**
	 * Returns null while the detail step is already showing, otherwise the detail panel.
	 */
	@Override
	protected WizardStepPanel getDetailPanel()
	{
		if (getCurrentStepIndex() == INDEX_DETAIL)
		{
			return null;
		}
		return detailPnl;
	}

	private void initButtonLanguage()
	{
		btn_previous.setText(GuiLanguageTools.getResource("BTN_PREVIOUS"));
		btn_next.setText(GuiLanguageTools.getResource("BTN_NEXT"));
		btn_cancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
		btn_finish.setText(GuiLanguageTools.getResource("BTN_FINSHED"));
		setCloseBtnText(GuiLanguageTools.getResource("BTN_CLOSE"));
	}

	private void initWelcomeAndTitle()
	{
		if (mgr.isRemoteWizard())
		{
			setTitle(GuiLanguageTools.getResource("DLG_TITLE_REMOTE_WIZARD"));
			setWizardWelcomeDes(GuiLanguage.wizard_navigation_welcom.tag_s, //
					GuiLanguageTools.getResource("TXT_WELCOME_REMOTE"), //
					null);
		}
		else
		{
			setTitle(GuiLanguageTools.getResource("LB_PANEL_WIZARD_FIRST_TITLE"));
			setWizardWelcomeDes(GuiLanguage.wizard_navigation_welcom.tag_s, //
					GuiLanguageTools.getResource("EP_TIP_PANEL_WIZARD_FIRST"), //
					null);
		}
	}

	public void setRecovWizardWelcomeAndTitle()
	{
		setTitle(GuiLanguageTools.getResource("TXT_RECOVER_CONFIGURATION"));
	}

	/**
	 * Panels are added in index order. Resource panels follow from getMaxSteps(), the Nginx panel
	 * takes the next free index when supported, and the detail panel comes last. Both statics are
	 * rewritten here.
	 */
	protected void installAllStepPanels()
	{
		PanelAdd(setActSrvPnl);
		PanelAdd(setStdSrvPnl);
		PanelAdd(setLicPnl);
		PanelAdd(setHbtPnl);
		setJobTypePnl = new PanelSetJobType(this, getJobTypeIndex(), mgr.getResWizard());
		PanelAdd(setJobTypePnl);
		PanelAdd(setRemoteJobDataPnl);
		PanelAdd(setLocalJobDataPnl);
		PanelAdd(setLocalJobPolicy);
		INDEX_DETAIL = installResourceStepPanels();
		if (RoseConst.isSupportNginxAgent)
		{
			INDEX_SET_NGINX_CONF = INDEX_DETAIL;
			setNginxConfPnl = new PanelSetNginxConf(this, INDEX_SET_NGINX_CONF);
			PanelAdd(setNginxConfPnl);
			INDEX_DETAIL++;
		}

		detailPnl = new PanelDetail(this, mgr, INDEX_DETAIL, mgr.isRemoteWizard());
		PanelAdd(detailPnl);
	}

	/**
	 * Adds one resource panel per supported resource with consecutive steps and returns the next
	 * free index. For example, getMaxSteps() of 9 with two resources gives steps 9 and 10 and a
	 * return value of 11.
	 */
	protected int installResourceStepPanels()
	{
		int index = getMaxSteps();
		for (Object resObj : mgr.getSupportResourceList())
		{
			ParamResPanel param = new ParamResPanel();
			param.parent = this;
			param.step = index;
			param.resObj = resObj;
			param.resWizard = mgr.getResWizard();
			PanelAdd(new PanelSetResource(param));
			index++;
		}
		return index;
	}

	/**
	 * A remote wizard always offers the "no standby server" choice; a local one offers it only
	 * under SUPPORT_SINGLE_HOST_LOCAL.
	 */
	private void initStandbyServerPanel()
	{
		if (mgr.isRemoteWizard())
		{
			setStdSrvPnl.setNoneServerRadioButtonVisible(true);
		}
		else
		{
			setStdSrvPnl.setNoneServerRadioButtonVisible(RoseConst.SUPPORT_SINGLE_HOST_LOCAL);
		}
	}

	/**
	 * The order of insertion is the navigation order. Remote job data appears only in a remote
	 * wizard with job connect on; standby and local data are left out when the skip checks say so.
	 */
	protected void initWizardPath()
	{
		beforeResPathList.add(Integer.valueOf(INDEX_SET_ACTIVE_SERVER));
		if (!isSkipSelectStandbyServer())
		{
			beforeResPathList.add(Integer.valueOf(INDEX_SET_STANDBY_SERVER));
		}
		beforeResPathList.add(Integer.valueOf(INDEX_SET_LICENSE));
		beforeResPathList.add(Integer.valueOf(getHbtLinkIndex()));
		beforeResPathList.add(Integer.valueOf(getJobTypeIndex()));
		if (RoseConst.isSupportJobConnect)
		{
			if (mgr.isRemoteWizard())
			{
				beforeResPathList.add(Integer.valueOf(INDEX_SET_REMOTE_JOB_DATA));
			}
			if (!isSkipSelectLocalData())
			{
				beforeResPathList.add(Integer.valueOf(INDEX_SET_LOCAL_JOB_DATA));
			}
		}
		if (RoseConst.SUPPORT_WIZARD_POLICY)
		{
			beforeResPathList.add(Integer.valueOf(INDEX_SET_LOCAL_JOB_POLICY));
		}

		if (RoseConst.isSupportNginxAgent)
		{
			afterResPathList.add(Integer.valueOf(INDEX_SET_NGINX_CONF));
		}
		afterResPathList.add(Integer.valueOf(INDEX_DETAIL));
	}

	protected PanelSetJobData getLocalSelJobDataPanel()
	{
		return new PanelSetJobData(this, INDEX_SET_LOCAL_JOB_DATA, false);
	}

	/**
	 * Skipping happens only in a remote wizard and only when SINGLE_HOST_ONLY_REMOTE is set.
	 */
	protected boolean isSkipSelectStandbyServer()
	{
		return (mgr.isRemoteWizard()) ? RoseConst.SINGLE_HOST_ONLY_REMOTE : false;
	}

	protected boolean isSkipSelectLocalData()
	{
		return (mgr.isRemoteWizard()) ? RoseConst.SINGLE_HOST_ONLY_REMOTE : false;
	}

	/**
	 * Handlers are registered by method name, so dealServerEvent and handle_license_changed must
	 * keep these names and their three-argument signatures for the registration to find them.
	 */
	private void registerMsg()
	{
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_DISCONNECTED, this, "dealServerEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_RECONNECTED, this, "dealServerEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_RUN, this, "dealServerEvent");
		MsgCenter.msg_handle_register(SysMsg.MSG_HA_SERVICE_IS_DIE, this, "dealServerEvent");
		MsgCenter.msg_handle_register(6400, this, "handle_license_changed");
	}

	private void unRegisterMsg()
	{
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_DISCONNECTED, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_RECONNECTED, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_SERVICE_IS_RUN, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_HA_SERVICE_IS_DIE, this);
		MsgCenter.msg_handle_unregister(6400, this);
	}

	/**
	 * Re-queries the license of the server passed in tag_o, then has the manager rebuild its list
	 * of unlicensed servers.
	 */
	public void handle_license_changed(Object owner, MsgParam arg, MsgOut result)
	{
		IOServer ioSrv = (IOServer)arg.tag_o;
		ioSrv.queryLicense();
		mgr.refreshNoLicSrv();
	}

	/**
	 * Reacts only while the active or standby page is showing, and then refreshes both server
	 * panels for the server id in tag_i.
	 */
	public void dealServerEvent(Object owner, MsgParam arg, MsgOut result)
	{
		int curIndex = getCurrentStepIndex();
		if ((INDEX_SET_ACTIVE_SERVER == curIndex) || //
		(INDEX_SET_STANDBY_SERVER == curIndex))
		{
			int[] stepIndexes = {INDEX_SET_ACTIVE_SERVER, INDEX_SET_STANDBY_SERVER};
			for (int i : stepIndexes)
			{
				Integer integer = (Integer)i;
				updateSelectServerPanel(arg.tag_i, (PanelSetServer)getStepPanel(integer));
			}
		}
	}

	/**
	 * An unknown id is ignored. A server that passes the validity check is added to the panel's
	 * combo box, and any other is removed.
	 */
	private void updateSelectServerPanel(int ioSrvId, PanelSetServer stepPnl)
	{
		IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);

		if (null == ioSrv)
		{
			return;
		}

		if (RoseSys.checkIoSrvValid(ioSrv))
		{
			stepPnl.addServerToCombobox(ioSrv);
		}
		else
		{
			stepPnl.removeServerFromCombobox(ioSrv);
		}
	}

	public String getActHostIp()
	{
		return mgr.getActSrv().get_sock_info().get_ip();
	}

	public boolean isTypeICC()
	{
		return mgr.isTypeICC();
	}

	public boolean isWizardFinshed()
	{
		return wizardFinshed;
	}
}
