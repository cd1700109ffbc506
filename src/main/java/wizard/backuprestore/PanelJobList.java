/*
 * Wizard step that lists the jobs to restore by name, lets the user open a modify dialog for the
 * selected job, and validates the jobs before the wizard moves on. A caller fills it through
 * initalize with the job configs, the two servers, the arbitration disk groups and the HA group
 * info. The list model mirrors jobList in order, so a list index is a jobList index.
 * checkDataValidity runs its checks in order: NIC names against each server's HA NIC list when
 * active IPs are needed, then disk presence and arbitration group names, then job-name uniqueness;
 * the last two apply only under isOemThunder.
 */
package wizard.backuprestore;

import dialog.Dlg;

import gui.GuiMain;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;
import server.IOServerManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructGroupDisk;
import struct.StructHAGroupInfo;
import struct.StructNetworkNic;
import struct.StructResIp;
import struct.StructSysInfo;
import struct.StructSysNic;
import struct.struct_app_service_object;
import struct.struct_basic_disk_info;
import struct.struct_basic_disk_list;
import struct.struct_res_disk_data;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

import wizard.backuprestore.dialog.DlgRestoreJob;


public class PanelJobList extends WizardStepPanel
{
	private static final long serialVersionUID = 1L;
	private GuiMain parent = null;
	private JLabel lbDes = new JLabel();
	private JPanel plJobList = new JPanel();
	private JLabel lbJobList = new JLabel();
	private JList<String> lsJobList = new JList<String>();
	private JButton btModifyJob = new JButton();
	/**
	 * Job configs handed in by initalize and kept by reference, so edits made through the same
	 * Vector show up in updateJobTable and in validation.
	 */
	private Vector<JobStructConfig> jobList = null;
	/**
	 * Holds one name per entry of jobList, in the same order; the modify button relies on this to
	 * map the selected row to its config.
	 */
	private DefaultListModel<String> listJobModel = new DefaultListModel<String>();
	private JScrollPane spBox = new JScrollPane();
	/**
	 * Set true only by initalize.
	 */
	private boolean isInitalized = false;
	private JLabel lbStepName = new JLabel();
	
	/**
	 * Expected to hold two servers; checkDataValidity and btJobListPerformed read both index 0 and
	 * index 1.
	 */
	private Vector<StructSysInfo> serverList = new Vector<StructSysInfo>();
	/**
	 * Arbitration disk groups; setArbitralDiskList replaces this with a copy, while initalize
	 * stores the given Vector itself.
	 */
	private Vector<StructGroupDisk> diskList = new Vector<StructGroupDisk>();
	private StructHAGroupInfo groupInfo = null;
	
	public PanelJobList(InterfWizardParent parent, int step)
	{
		super(parent, step);
		super.stepIndex = step;
		lsJobList.setModel(listJobModel);
		// Must run before stepName is read, because it fills lbStepName's text from the language
		// resources.
		initMultiLanguage();
		super.stepName = lbStepName.getText();
		isInitalized = false;
		initPageLayout();
	}

	public Vector<JobStructConfig> getJobList()
	{
		return jobList;
	}

	/**
	 * Rebuilds the list from the given jobs, stores every argument by reference and marks the
	 * panel initialized; jobList must not be null.
	 */
	public void initalize(GuiMain parent, Vector<JobStructConfig> jobList, Vector<StructSysInfo> serverList, Vector<StructGroupDisk> groupDiskList, StructHAGroupInfo groupInfo)
	{
		listJobModel.clear();
		this.groupInfo = groupInfo;
		this.jobList = jobList;
		this.diskList = groupDiskList;
		for (int i = 0; i < jobList.size(); i++)
		{
			listJobModel.addElement(jobList.get(i).getJob().getName());
		}
		this.serverList = serverList;
		this.parent = parent;
		isInitalized = true;
	}

	/**
	 * Refreshes the names after jobList entries change; initalize must have set jobList first.
	 */
	public void updateJobTable()
	{
		listJobModel.clear();
		for (int i = 0; i < jobList.size(); i++)
		{
			listJobModel.addElement(jobList.get(i).getJob().getName());
		}
	}

	public boolean isInitalized()
	{
		return isInitalized;
	}

	private void initMultiLanguage()
	{
		Object[][] list = { { lbJobList, "LB_JOB_LIST" }, { lbStepName, "STR_STEP_NAME_JOB" }, { lbDes, "LB_DES_JOB" },
				{ btModifyJob, "BTN_MOTIFY" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Returns false on the first failed check. With showTipBox false, the NIC check neither
	 * renames NICs nor fails, so only the empty list, a missing server and the disk and name
	 * checks can reject.
	 */
	@Override
	public boolean checkDataValidity(boolean showTipBox)
	{
		// An empty list rejects silently, with no message even when showTipBox is true.
		if (listJobModel.isEmpty() || listJobModel.getElementAt(0) == null)
			return false;
		boolean isNicExist1 = false;
		boolean isNicExist2 = false;
		StructNetworkNic[] nicArr1 = serverList.get(0).getNetworkIpList();
		StructNetworkNic[] nicArr2 = serverList.get(1).getNetworkIpList();
		String nicMainIp1 = "";
		String nicMainIp2 = "";
		int nicMainMask1 = -1;
		int nicMainMask2 = -1;

		// Both servers must be known to RoseSys, otherwise validation fails with no message.
		IOServer ioSrv1 = RoseSys.getServerByHostId(serverList.get(0).getHostId());
		IOServer ioSrv2 = RoseSys.getServerByHostId(serverList.get(1).getHostId());

		if (null == ioSrv1 || null == ioSrv2)
			return false;

		Vector<StructSysNic> nicList1 = ioSrv1.get_model().getHANicList();
		Vector<StructSysNic> nicList2 = ioSrv2.get_model().getHANicList();
		if (RoseConst.isNeedActiveIP)
		{
			// match the NIC names of each job on the first server against its HA NIC list,
			// falling back to matching by IP or network address
			for (int j = 0; j < jobList.size(); j++)
			{
				int jobType = jobList.get(j).getJob().getBase().getType();
				// Jobs of type 10 are left out of the NIC check.
				if (10 == jobType)
				{
					continue;
				}
				StructResIp resIP = jobList.get(j).getJob().getIp();
				int servIndex = 0;
				// servIndex 0 selects the first server's NIC names in the job's IP resource.
				for (int k = 0; k < resIP.getNicNameCount(servIndex); k++)
				{
					// nicMainIp1 and nicMainMask1 are cleared for each NIC, so the fallback below
					// only uses data from a card whose name matches here.
					isNicExist1 = false;
					nicMainIp1 = "";
					nicMainMask1 = -1;
					int i = 0;
					for (i = 0; i < nicArr1.length; i++)
					{
						if (resIP.getNicNameRecover(k, servIndex).equals(nicArr1[i].getNetworkCardName()))
						{
							nicMainIp1 = nicArr1[i].getIpList()[0].getIpString();
							if (nicArr1[i].getIpList()[0].isIPV4())
							{
								nicMainMask1 = nicArr1[i].getNetMask(0) & nicArr1[i].getIpList()[0].getIPV4();
							} else
							{
								nicMainMask1 = nicArr1[i].getNetMask(0);
							}
							break;
						}
					}
					for (int i1 = 0; i1 < nicList1.size(); i1++)
					{
						// An HA NIC whose inner name already equals the recorded name is accepted
						// as is.
						if (nicList1.get(i1).getInnerName().equals(resIP.getNicNameRecover(k, servIndex)))
						{
							isNicExist1 = true;
							break;
						}
						// Otherwise the recorded name is rewritten to the HA NIC's inner name when
						// that NIC's first address equals the card's address; renaming happens
						// only when showTipBox is true.
						if (nicList1.get(i1).getIpString(0).equals(nicMainIp1) && !nicMainIp1.equals("") && showTipBox)
						{
							resIP.setNicNameList(nicList1.get(i1).getInnerName(), servIndex, k);
							isNicExist1 = true;
							break;
						} else
						{
							// An address without ':' is treated as IPv4. Otherwise the HA NIC's
							// last address must have the same prefix length and lie in the same
							// network.
							if (nicList1.get(i1).getIpString(0).indexOf(":") == -1)
							{
								if ((nicMainMask1 == (nicList1.get(i1).getIpv4List()[0] & nicList1.get(i1).getNetMask(0))) && showTipBox)
								{
									resIP.setNicNameList(nicList1.get(i1).getInnerName(), servIndex, k);
									isNicExist1 = true;
									break;
								}
							} 
							else
							{
								// The card's address is converted for the segment test, and both
								// sides are compared using nicMainMask1 as the prefix.
								if ( (nicMainMask1 == nicList1.get(i1).getNetMask(nicList1.get(i1).getIpCount() - 1)) && RoseTools.isIpv6SameNetSegment(RoseTools.stringToIpv6(nicMainIp1), nicMainMask1, nicList1.get(i1).getIP6Array(nicList1.get(i1).getIpCount() - 1), nicMainMask1) && showTipBox)
								{
									resIP.setNicNameList(nicList1.get(i1).getInnerName(), servIndex, k);
									isNicExist1 = true;
									break;
								}
							}
						}
					}
					// isNicExist1 is cleared for each NIC, so every NIC must find its own match.
					if (!isNicExist1 && showTipBox)
					{
						// The message names the server, and validation stops at the first
						// unmatched NIC.
						Dlg.showMessage(this, serverList.get(servIndex).getServerName() + GuiLanguage.msgbox_active_server_nic_not_found, 0, GuiLanguage.msgbox_title_error, 0);
						return false;
					}
				}
			}
			// same check for the second server
			for (int j = 0; j < jobList.size(); j++)
			{
				int jobType = jobList.get(j).getJob().getBase().getType();
				if (10 == jobType)
				{
					continue;
				}
				StructResIp resIP = jobList.get(j).getJob().getIp();
				// servIndex 1 walks the second server's NIC names with the same matching rules.
				int servIndex = 1;
				for (int k = 0; k < resIP.getNicNameCount(servIndex); k++)
				{
					isNicExist2 = false;
					nicMainIp2 = "";
					nicMainMask2 = -1;
					// This scan does not stop at the first hit, so if two cards share the recorded
					// name, the last one supplies the address and mask.
					for (int i = 0; i < nicArr2.length; i++)
					{
						if (resIP.getNicNameRecover(k, servIndex).equals(nicArr2[i].getNetworkCardName()))
						{
							nicMainIp2 = nicArr2[i].getIpList()[0].getIpString();
							if (nicArr2[i].getIpList()[0].isIPV4())
							{
								nicMainMask2 = nicArr2[i].getNetMask(0) & nicArr2[i].getIpList()[0].getIPV4();
							} else
							{
								nicMainMask2 = nicArr2[i].getNetMask(0);
							}
						}
					}
					for (int i = 0; i < nicList2.size(); i++)
					{
						if (nicList2.get(i).getInnerName().equals(resIP.getNicNameRecover(k, servIndex)))
						{
							isNicExist2 = true;
							break;
						}
						if (nicList2.get(i).getIpString(0).equals(nicMainIp2) && !nicMainIp2.equals("") && showTipBox)
						{
							resIP.setNicNameList(nicList2.get(i).getInnerName(), servIndex, k);
							isNicExist2 = true;
							break;
						} else
						{
							if (nicList2.get(i).getIpString(0).indexOf(":") == -1)
							{
								if ((nicMainMask2 == (nicList2.get(i).getIpv4List()[0] & nicList2.get(i).getNetMask(0))) && showTipBox)
								{
									resIP.setNicNameList(nicList2.get(i).getInnerName(), servIndex, k);
									isNicExist2 = true;
									break;
								}
							} else
							{
								if ((nicMainMask2 == nicList2.get(i).getNetMask(nicList2.get(i).getIpCount() - 1)) && RoseTools.isIpv6SameNetSegment(RoseTools.stringToIpv6(nicMainIp2), nicMainMask2, nicList2.get(i).getIP6Array(nicList2.get(i).getIpCount() - 1), nicMainMask2) && showTipBox)
								{
									resIP.setNicNameList(nicList2.get(i).getInnerName(), servIndex, k);
									isNicExist2 = true;
									break;
								}
							}
						}
					}
					if (!isNicExist2 && showTipBox)
					{
						Dlg.showMessage(this, serverList.get(servIndex).getServerName() + GuiLanguage.msgbox_active_server_nic_not_found, 0, GuiLanguage.msgbox_title_error, 0);
						return false;
					}
				}
			}
		}
		
		// Disk and name checks run even when the NIC check was skipped because isNeedActiveIP is
		// false.
		if (!checkDiskInfo())
		{
			return false;
		}
		if (!checkJobName())
		{
			return false;
		}

		return true;
	}
	/**
	 * Under isOemThunder only, rejects when any job's base name already exists on a server,
	 * showing the first such name in brackets before the message text.
	 */
	private boolean checkJobName() 
	{
		if (RoseConst.isOemThunder)
		{
			String jobName;
			for (JobStructConfig jobConfig : jobList) 
			{
				jobName = jobConfig.getJob().getBase().getName();
				if (isJobNameRepeated(jobName))
				{
					String errMsg = "[" + jobName + "]" + GuiLanguage.msg_box_job_name_repeat.tag_s;
					Dlg.showMessage(PanelJobList.this, errMsg, 0, GuiLanguage.msgbox_title_error, 0);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * True as soon as RoseSys reports the name on any host in serverList; false for an empty
	 * serverList.
	 */
	private boolean isJobNameRepeated(String jobName) 
	{
		for (StructSysInfo sysInfo : serverList) 
		{
			if(RoseSys.isJobNameExist(jobName, sysInfo.getHostId()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Passes when not isOemThunder, with fewer than two servers, or when either server cannot be
	 * found; otherwise disk presence and arbitration group names must both pass.
	 */
	private boolean checkDiskInfo()
	{
		if (!RoseConst.isOemThunder)
		{
			return true;
		}
		if (serverList.size() < 2)
		{
			return true;
		}
		String errMsg;
		IOServer smallServer = RoseSys.getServerByHostId(serverList.get(0).getHostId());
		IOServer bigServer = RoseSys.getServerByHostId(serverList.get(1).getHostId());
		if (null != smallServer && null != bigServer)
		{
			if(!isDiskExist(smallServer, bigServer))
			{
				return false;
			}
			if(!checkArbDiskGroupName(smallServer, bigServer))
			{
				errMsg = GuiLanguageTools.getResource("MSG_TXT_NAME_REPEAT");
				Dlg.showMessage(this,errMsg, 0, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
		}
		return true;
	}
	/**
	 * Fetching either disk list may fail; getBasicDiskInfo has already shown the error, so only
	 * false is returned here.
	 */
	private boolean isDiskExist(IOServer smallServer, IOServer bigServer)
	{
		List<struct_basic_disk_info> smSrvDiskList = getBasicDiskInfo(smallServer);
		if(null == smSrvDiskList)
		{
			return false;
		}
		List<struct_basic_disk_info> bigSrvDiskList = getBasicDiskInfo(bigServer);
		if(null == bigSrvDiskList)
		{
			return false;
		}
		String errMsgParam = checkDiskOfJobExist(smSrvDiskList, bigSrvDiskList);
		if(null != errMsgParam)
		{
			showDiskNotExistMsg(errMsgParam);
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the name of the first job with a disk missing on either server, checking the first
	 * list before the second, or null when every job's disks are present on both.
	 */
	private String checkDiskOfJobExist(List<struct_basic_disk_info> smSrvDiskList, List<struct_basic_disk_info> bigSrvDiskList)
	{
		struct_app_service_object job;
		for(JobStructConfig jobConfig : jobList)
		{
			job = jobConfig.getJob();
			if(!isDiskOfJobExist(job, smSrvDiskList))
			{
				return job.getName();
			}
			if(!isDiskOfJobExist(job, bigSrvDiskList))
			{
				return job.getName();
			}
		}
		return null;
	}
	
	/**
	 * A job's disks are its active disk IDs plus the disk IDs of its arbitration groups; every one
	 * must appear in diskInfoList, and a job with none passes.
	 */
	private boolean isDiskOfJobExist(struct_app_service_object job, List<struct_basic_disk_info> diskInfoList)
	{
		for(struct_res_disk_data diskData : job.getDiskRes().getDiskList())
		{
			String diskId = diskData.getActiveDiskIdStr();
			if(!isServerExistDisk(diskId, diskInfoList))
			{
				return false;
			}
		}
		for(String diskId : getArbDiskIdsOfJob(job))
		{
			if(!isServerExistDisk(diskId, diskInfoList))
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Maps each arbitration group name of the job to matching entries in diskList and takes the
	 * first arbitration disk's ID of each; a name matching two groups yields two IDs, one matching
	 * none yields nothing.
	 */
	private List<String> getArbDiskIdsOfJob(struct_app_service_object job)
	{
		List<String> diskIdList = new ArrayList<String>();
		if (0 == job.getArbitral().getGroupCount())
		{
			return diskIdList;
		}
		
		List<String> nameList = job.getArbitral().getGroupNames();
		for (String string : nameList) 
		{
			for (StructGroupDisk disk : diskList) 
			{
				if (RoseString.isEqual(string, disk.getGroupName()))
				{
					diskIdList.add(disk.getArbitral().getDiskData()[0].getDiskId());
				}
			}
		}
		return diskIdList;
	}
	
	/**
	 * Linear search comparing disk IDs with RoseString.isEqual.
	 */
	private boolean isServerExistDisk(String diskId, List<struct_basic_disk_info> diskList)
	{
		for(struct_basic_disk_info diskInfo : diskList)
		{
			if(RoseString.isEqual(diskInfo.getDiskID(), diskId))
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Receives the job name from checkDiskOfJobExist and fills it into the ERR_GRP_DISK_NOTEXIST
	 * text as its only parameter.
	 */
	private void showDiskNotExistMsg(String srvName)
	{
		String[] params = { srvName};
		String errMsg = GuiLanguageTools.getResource("ERR_GRP_DISK_NOTEXIST");
		errMsg = RoseString.convertFormatString(errMsg, params);
		
		Dlg.showMessage(this, errMsg, 0, GuiLanguage.msgbox_title_error, 0);
	}

	/**
	 * Runs server command HA_CLIENT_CMD_GET_DISK synchronously and expects a struct_basic_disk_list back. On error,
	 * or when no object is returned, it shows a message that includes the error code and returns
	 * null.
	 */
	private List<struct_basic_disk_info> getBasicDiskInfo(IOServer ioSrv)
	{
		int ret;
		PrServerCmdResult result = ioSrv.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_GET_DISK, null, true);
		ret = result.getError();
		// A zero result with no object still falls through to the error message, which then
		// carries code 0.
		if(0 == ret)
		{
			struct_basic_disk_list diskList = (struct_basic_disk_list)result.getObject();
			if(null != diskList)
			{
				return diskList.getDiskList();
			}
		}
		String errMsg = GuiLanguage.msg_box_list_disk_faild.tag_s + "(" + ioSrv.getServerName() + ")";
		Dlg.showMessage(PanelJobList.this, errMsg, ret, GuiLanguage.msgbox_title_error, 0);
		return null;
	}
	
	/**
	 * Fails when any group name in diskList is reported as repeated on either server; an empty
	 * diskList passes.
	 */
	private boolean checkArbDiskGroupName(IOServer smallServer, IOServer bigServer)
	{
		for(StructGroupDisk disk : diskList)
		{
			String groupName = disk.getGroupName();
			if(RoseSys.isArbDiskGroupNameRepeat(groupName, smallServer))
			{
				return false;
			}
			if(RoseSys.isArbDiskGroupNameRepeat(groupName, bigServer))
			{
				return false;
			}
		}
		return true;
	}

	private void initPageLayout()
	{
		this.setLayout(new GridBagLayout());

		plJobList.setLayout(new GridBagLayout());

		SymAction aAction = new SymAction();
		btModifyJob.addActionListener(aAction);
		// Disabled until a row is selected; SymSelectionListener toggles it, so btJobListPerformed
		// runs with a selected row.
		btModifyJob.setEnabled(false);
		lsJobList.addListSelectionListener(new SymSelectionListener());

		spBox.setBorder(BorderFactory.createLoweredBevelBorder());
		spBox.setOpaque(true);
		spBox.setViewportView(lsJobList);
		plJobList.add(lbJobList, new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		plJobList.add(spBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		plJobList.add(btModifyJob, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));

		this.add(lbDes, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(plJobList, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
		this.add(new JPanel(), new GridBagConstraints(1, 0, 1, 2, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		// This filler has weighty 1.0 and absorbs extra height, keeping the description and list
		// at the top.
		this.add(new JPanel(), new GridBagConstraints(0, 2, 2, 1, 0, 1.0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
	}

	/**
	 * Looks up both servers through IOServerManager and does nothing if either is missing. The
	 * dialog gets the selected job config, this panel, a copy of the arbitration disk groups and
	 * groupInfo; RoseSys.dialogShowFinished is called after setVisible returns.
	 */
	private void btJobListPerformed(ActionEvent event)
	{

		IOServer smallServer = IOServerManager.getInstance()._find_server_by_hostid(serverList.get(0).getHostId());
		IOServer bigServer = IOServerManager.getInstance()._find_server_by_hostid(serverList.get(1).getHostId());
		
		if (null == smallServer || null == bigServer)
		{
			return;
		}
		
		// The dialog is built with the first server's server type.
		DlgRestoreJob modifyJob = new DlgRestoreJob(parent , smallServer.get_server_type());
		boolean initialize = modifyJob.initial(smallServer, bigServer,
				jobList.get(lsJobList.getSelectedIndex()), this,
				getArbitralDiskList() , this.groupInfo);
		if (initialize)
		{
			RoseTools.toCenter(modifyJob);
			modifyJob.setVisible(true);
			RoseSys.dialogShowFinished();
		} else
		{
			System.err.println("init failed!!!");
		}

	}

	class SymAction implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btModifyJob)
				btJobListPerformed(event);
		}
	}


	/**
	 * Keeps the modify button enabled only while a row is selected.
	 */
	class SymSelectionListener implements ListSelectionListener
	{
		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			if (e.getSource() == lsJobList)
			{
				if (lsJobList.getSelectedIndex() != -1)
					btModifyJob.setEnabled(true);
				else
					btModifyJob.setEnabled(false);
			}
		}
	}

	/**
	 * Stores a copy of the Vector, so later adds or removals in the caller's Vector do not affect
	 * validation; the group objects themselves are shared.
	 */
	public void setArbitralDiskList(Vector<StructGroupDisk> diskList)
	{
		this.diskList = new Vector<StructGroupDisk>(diskList);
	}
	
	/**
	 * Returns a new Vector on each call; adding or removing entries in it leaves diskList
	 * unchanged.
	 */
	public Vector<StructGroupDisk> getArbitralDiskList() 
	{
		return new Vector<StructGroupDisk>(diskList);
	}
}
