/*
 * Builds a Swing panel for configuring one monitor item of type 5. The panel stacks a warning
 * banner, an add-monitor-item subpanel and an event subpanel. The initialize overloads run from
 * the widest down: the flag overloads register support bits and a default selection in RmConst,
 * then the base overload checks the host version, loads any stored item and hands it to both
 * subpanels. commit saves or deletes the monitor item on the hosts, then commits the event
 * subpanel. Throughout, the field monitorItem holds the stored baseline, which is compared with
 * the item the panel edits.
 */
package zallavia;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import cylanex.ResMonHost;

import raltavex.RaltaVex;

import pelsazo.RmSearchMonitorEvtInterface;

import welsanex.ResMonConfig;
import welsanex.ResMonResmConfigPanel;

import talverio.TalveRio;
import talverio.TalveRioTools;

import torritec.RmDelMonitorItem;
import torritec.TorriTecResMonitorItem;
import torritec.TorriTecResMonitorList;
import torritec.TorriTecResSysCmd;
import torritec.TorriTecSetMonitorResult;

import bridaza.RmComponentFactory;
import bridaza.RmConst;
import bridaza.RmObject;
import bridaza.RmString;
import bridaza.RmSys;

public class RmPnlResmMonConfig implements ResMonResmConfigPanel, RmSearchMonitorEvtInterface {
	/**
	 * Returns a new, unshared panel on each call.
	 */
	public static ResMonResmConfigPanel getResMonResmConfigPanel() {
		return new RmPnlResmMonConfig();
	}

	private JPanel          pnl          = null;
	private JPanel          pnlWarning   = null;
	private JLabel          lbWarning    = null;
	private JTextArea       tfWarning    = null;

	private RmPnlAddMonitorItem pnlMonitorItem = null;
	private RmPnlSetEventItem   pnlEventItem   = null;

	/**
	 * Set to true only when initialize receives a non-empty resIdentify; it is passed on so the
	 * subpanel knows it is editing rather than adding.
	 */
	private boolean                  isModify    = false;
	/**
	 * Baseline item. It starts as the default from innerInitialize and is replaced by the matching
	 * stored item found in getResmMonitorItem.
	 */
	private TorriTecResMonitorItem    monitorItem = null;

	/**
	 * Set by initialize. The first host decides the version checks and the read; every host
	 * receives the writes.
	 */
	private ResMonHost[] hosts = null;
	
	/**
	 * Bit 1 makes checkDataValid demand at least one submit bit; bits 2 and 4 add support flags in
	 * the four-argument initialize.
	 */
	public int flag = 0;
	public int defaultSelMonitor = 0;

	/**
	 * The order matters: the components must exist before initComponent lays them out, and
	 * innerInitialize calls setAllComponentEnabled, which needs the subpanels that initComponent
	 * creates.
	 */
	public RmPnlResmMonConfig() {
		// ______Panel
		pnl          = (JPanel)RmComponentFactory.getComponent(JPanel.class);
		pnlWarning   = (JPanel)RmComponentFactory.getComponent(JPanel.class);
		
		lbWarning    = (JLabel)RmComponentFactory.getComponent(JLabel.class);

		tfWarning    = (JTextArea)RmComponentFactory.getComponent(JTextArea.class);

		initComponent();
		
		innerInitialize();
		
		// ______Font
		RmSys.updateFont(pnl, RmConst.DEFAULT_FONT);
	}

	private void initComponent() {
		lbWarning.setIcon(RaltaVex.icon_warning);
		lbWarning.setOpaque(true);

		tfWarning.setText(TalveRio.resmPnlWarning.tag_s);
		tfWarning.setOpaque(false);
		tfWarning.setFocusable(false);
		
		// Both subpanels receive this panel as their owner, so their events can call back into
		// delEvtIncludeMonitorItem.
		pnlMonitorItem  = new RmPnlAddMonitorItem((byte) 5, null, this);
		pnlEventItem    = new RmPnlSetEventItem(this, null);

		// ______pnlWarning
		{
			pnlWarning.setLayout(new GridBagLayout());

			pnlWarning.add(lbWarning, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			// The text area has horizontal weight 1 and fills the width left beside the fixed-size
			// icon.
			pnlWarning.add(tfWarning, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		}

		// ______pnl
		{
			pnl.setLayout(new GridBagLayout());

			pnl.add(pnlWarning, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(-1, 3, -1, 3), 0, 0));
			// An ipady of 38 adds fixed extra height to the monitor subpanel. Only the event panel
			// below has vertical weight, so it absorbs any spare height.
			pnl.add(pnlMonitorItem.getPanel(), new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(-1, 3, -1, 3), 0, 38));
			pnl.add(pnlEventItem, new GridBagConstraints(0, 2, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(-1, 3, -1, 3), 0, 0));
		}
	}

	private void innerInitialize() {
		monitorItem = new TorriTecResMonitorItem();

		monitorItem.setInterval(5);
		// INVALID_GUID marks the item as never stored. setMonitorItem later swaps it for a fresh
		// GUID, and doCommitResmMonitorItem skips deletion for it.
		monitorItem.setGuid(RmConst.INVALID_GUID);
		monitorItem.setMonitorType((byte) 5);

		setAllComponentEnabled(true);
	}

	@Override
	public JPanel getPanel() {
		return pnl;
	}
	
	@Override
	public int initialize(ResMonHost[] hosts, ResMonConfig config, String resIdentify) {
		// Requires at least one host; only the first host's version is checked.
		if (!RmSys.isVersionSupported(hosts[0], pnl)) {
			return RmSys.g_checkVersionErrno;
		}
		
		int     nRet      = 0;
		this.hosts = hosts;

	     // load the existing monitor item when modifying
	     if (!RmString.isNull(resIdentify)) {
	          isModify = true;
	     	// A read failure returns its code before either subpanel is initialized.
	     	nRet = getResmMonitorItem(resIdentify);
	          if (nRet != 0) {
	          	return nRet;
	          }
	     }
	     // Runs even when resIdentify is null or empty, so the identifier becomes part of the
	     // baseline.
	     monitorItem.setPrivateData(resIdentify);

	     pnlMonitorItem.initialize(null,
						    	 monitorItem,
						    	 null,
						    	 isModify,
						    	 null,
						    	 null, 
						    	 null, 
						    	 null);
		pnlEventItem.initialize(hosts, config, 2);
		return nRet;
	}
	
	
	/**
	 * Builds the support mask from flag. For example, flag 6 gives 0x200 | 0x10 | 0x80 = 0x290,
	 * and flag 0 gives only 0x10.
	 */
	public int initialize(ResMonHost[] hosts, ResMonConfig config, 
			   String resIdentify, int flag) {
		// ____init flag
		this.flag = flag;
		// ____init SUPPORT_MONITOR
		int supportFunc = 0;
		if ((flag & 2) != 0) {
			supportFunc |= 0x200;
		}
		supportFunc |= 0x10;
		if ((flag & 4) != 0) {
			supportFunc |= 0x80;
		}
		RmConst.convertSuppportMonitorType(supportFunc);
		return initialize(hosts, config, resIdentify);
	}
	
	/**
	 * Registers the default selection for type 5 before the flag overload and the base overload
	 * run.
	 */
	public int initialize(ResMonHost[] hosts, ResMonConfig config, 
						  String resIdentify, int flag, int defaultSelMonitor) {
		// ____init DefaultMonitorType
		RmConst.addDefaultSelMonitor((byte) 5, defaultSelMonitor);
		return initialize(hosts, config, resIdentify, flag);
	}
	
	public void unInitialize() {
	}

	public void setAllComponentEnabled(boolean bEnabled) {
		pnlMonitorItem.setAllEnabled(bEnabled);
		pnlEventItem.setAllEnabled(bEnabled);
	}

	/**
	 * Reads every monitor item from the first host and collapses all-NIC items to one. It then
	 * takes the first type-5 item whose privateData equals resIdentify. If none matches, the field
	 * keeps its default and 0 is still returned.
	 */
	private int getResmMonitorItem(String resIdentify) {
		TorriTecResMonitorList            cfgMonitorList = null;
		ArrayList<TorriTecResMonitorItem>  monitorItemList = null;

		ResMonHost host = hosts[0];

		TorriTecResSysCmd cmd   = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_MONITOR_LIST, null);
		RmObject out = RmSys.executeCommand(host, cmd);
		// A non-zero tag_i is passed back unchanged as the error code.
		if (out.tag_i != 0) {
			return out.tag_i;
		}

		// ____deal with all nic
		{
			TorriTecResMonitorList              tagList    = (TorriTecResMonitorList)out.tag_o;
			ArrayList<TorriTecResMonitorItem>   temp       = tagList.getMonitorItemList();
			ArrayList<TorriTecResMonitorItem>   retList    = new ArrayList<TorriTecResMonitorItem>();
			boolean                             isUseAllNic = false;

			// ____keep only the first all-nic item
			Iterator<TorriTecResMonitorItem>   i       = temp.iterator();
			// This local shadows the field, so the field changes only in the search loop below.
			TorriTecResMonitorItem monitorItem = null;
			while (i.hasNext()) {
				monitorItem = i.next();
				// For example, three NIC items that all use every NIC leave only the first,
				// relabelled with the all-NIC text. Items of other kinds pass through.
				if ((monitorItem.getMonitorType() == RmConst.SYSTEM_RES_TYPE_NIC) && monitorItem.isUseAllNic()) {
					if (!isUseAllNic) {
						isUseAllNic = true;
						monitorItem.setPrivateData(TalveRio.resAllNic.tag_s);
						retList.add(monitorItem);
					} 
				} else {
					retList.add(monitorItem);
				}
			}
			tagList.setMonitorItemList(retList);
			cfgMonitorList = tagList;
		}

		monitorItemList = cfgMonitorList.getMonitorItemList();
		for (TorriTecResMonitorItem item : monitorItemList) {
			if (5 == item.getMonitorType()) {
				if (RmString.isEqual(item.getPrivateData(), resIdentify)) {
					monitorItem = item;
					break;
				}
			}
		}
		return 0;
	}

	/**
	 * Deletes the baseline GUID, together with its events, on each host in turn. It stops at the
	 * first host that fails, so earlier hosts keep their deletion.
	 */
	private int delMonitorItem() {
		String errNoStr        = "";
		RmDelMonitorItem delItem       = new RmDelMonitorItem();

		delItem.setIsDeleteEvent(true);
		delItem.setGuid(monitorItem.getGuid());
		ResMonHost host = null;

		for (int i = 0; i < hosts.length; i++) {
			host = hosts[i];
	
			TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_DEL_MONITOR_ITEM, delItem);
			RmObject out = RmSys.executeCommand(host, cmd);
			if (out.tag_i != 0) {
				// Looks up the message resource by error number and falls back to the raw key,
				// such as "ERROR_7", when no text is found.
				errNoStr = TalveRioTools.getResource("ERROR_" + out.tag_i);
				if (RmString.isNull(errNoStr)) {
					errNoStr = "ERROR_" + out.tag_i;
				}
	
				RmComponentFactory.showMessageDialog(TalveRio.msgbox_delete_monitor_item_failed.tag_s + " [" + errNoStr + "]",
						TalveRio.msgbox_error.tag_s,
						0);
				return out.tag_i;
			}
		}
		return 0;
	}

	private int setMonitorItem(TorriTecResMonitorItem monitorItem) {
		int                   errNo       = 0;
		TorriTecSetMonitorResult resultStruct = null;
		String                errMonitorSubmitStr = "";
		String                errNoStr    = "";
		String                errStr      = "";

		// The GUID is chosen once, before the loop, so every host stores the item under the same
		// GUID.
		if (Arrays.equals(monitorItem.getGuid(), RmConst.INVALID_GUID)) {
			monitorItem.setIsNew(true);
			monitorItem.setGuid(RmSys.createGuid());
		} else {
			monitorItem.setIsNew(false);
		}
		ResMonHost host = null;
		
		for (int i = 0; i < hosts.length; i++) {
			host = hosts[i];
	
			TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_SET_MONITOR_ITEM,
					monitorItem);
			RmObject out = RmSys.executeCommand(host, cmd);
	
			errNo = out.tag_i;
			if (errNo == 0) {
				resultStruct = (TorriTecSetMonitorResult)out.tag_o;
				errNo = resultStruct.getResult();
				// get errMonitorSubmit
				if (errNo != 0) {
					long   errMonitorSubmits = resultStruct.getErrSubmit();
					long   submit = 0;
					byte   index  = 0;
					// Finds only the lowest set bit among the low 32. For example, errSubmit
					// 0b1100 stops at index 2 with submit 4, and only that bit is named.
					for (index = 0; index < 32; index++) {
						submit = errMonitorSubmits & (1 << index);
						if (submit != 0) {
							errMonitorSubmitStr += RmConst.getResMonitorItemString(monitorItem.getMonitorType());
							errMonitorSubmitStr += RmConst.getResMonitorSubmitString(monitorItem.getMonitorType(), (int)submit);
							break;
						}
					}
				}
			}
	
			// errNo here is either the command failure code or the result code reported by the
			// host.
			if (errNo != 0) {
				errNoStr = TalveRioTools.getResource("ERROR_" + errNo);
				if (RmString.isNull(errNoStr)) {
					errNoStr = "ERROR_" + errNo;
				}
				String[] paramList = new String[1];
				paramList[0] = errMonitorSubmitStr;
				errStr = RmString.convertFormatString(TalveRio.msgbox_set_monitor_item_failed.tag_s, paramList);
	
				RmComponentFactory.showMessageDialog(errStr + "[" + errNoStr + "]",
						TalveRio.msgbox_error.tag_s,
						0);
				return errNo;
			}
	
			// After each host succeeds, the event conditions are rebound to the GUID that host
			// returned.
			pnlEventItem.updateEventItemCondGuid(monitorItem.getMonitorType(), monitorItem.getSubmit(), monitorItem.getPrivateData(), resultStruct.getGuid());
		}
		return errNo;
	}

	private int doCommitResmMonitorItem(String resIdentify)
	{
		int nRet = 0;

		// _____check version
		if (!RmSys.isVersionSupported(hosts[0], pnlMonitorItem.getPanel())) {
			return RmSys.g_checkVersionErrno;
		}

		TorriTecResMonitorItem item = pnlMonitorItem.getMonitorItem();
		boolean noneSelected = (item.getSubmit() == 0);
		// Bit 1 is always added to the panel's item before the comparison, so it counts toward
		// equality. The removal check uses the submit bits from before it was added.
		item.addSubnit(1L);

		// An unchanged item returns 0 without contacting any host; commit still goes on to commit
		// the event subpanel.
		if (item.equals(monitorItem)) return nRet;

		// Assigned after the comparison, so the identifier passed in plays no part in deciding
		// whether anything changed.
		item.setPrivateData(resIdentify);

		// With no submit bits chosen, saving a stored item means removing it and its events from
		// every host.
		if (noneSelected && !RmSys.isInvalidGuid(monitorItem.getGuid())) {
			nRet = delMonitorItem();
		} else {
			nRet = setMonitorItem(item);
		}

		return nRet;
	}
	
	@Override
	public boolean checkDataValid() {
		// verification whether selected at least one monitor
		if ((this.flag & 1) != 0) {
			TorriTecResMonitorItem item = pnlMonitorItem.getMonitorItem();
			if (item.getSubmit() == 0) {
				RmComponentFactory.showMessageDialog(
						TalveRio.msgbox_select_none_monitor.tag_s,
						TalveRio.msgbox_error.tag_s,
						0);
				return false;
			}
		}
		
		// The subpanel's own checks apply whatever the flag.
		if (!pnlMonitorItem.checkDataValid()) return false;
		return true;
	}

	@Override
	public int commit() {
		// Commits with an empty identifier.
		return commit("");
	}
	
	public int commit(String resIdentify) {
		int  nRet  = 0;

		nRet = doCommitResmMonitorItem(resIdentify);
		// If the monitor item fails to save or delete, the event subpanel is never committed.
		if (nRet != 0) return nRet;

		nRet = pnlEventItem.commit(resIdentify);

		return nRet;
	}

	public TorriTecResMonitorItem getMonitorItem() {
		return pnlMonitorItem.getMonitorItem();
	}

	/**
	 * Wraps the item currently edited in the panel into a one-element list.
	 */
	public TorriTecResMonitorList getMonitorList() {
		TorriTecResMonitorList          monitorList  = new TorriTecResMonitorList();
		ArrayList<TorriTecResMonitorItem>  arrayMonitor = new ArrayList<TorriTecResMonitorItem>();

		arrayMonitor.add(pnlMonitorItem.getMonitorItem());
		monitorList.setMonitorItemList(arrayMonitor);

		return monitorList;
	}

	/**
	 * Returns the baseline's privateData, not the panel's edited value.
	 */
	public String getMonitorResGroupName() {
		return monitorItem.getPrivateData();
	}

	@Override
	public void delEvtIncludeMonitorItem(byte monitorType, int submit, String privateData) {
		// The privateData argument is ignored; the baseline's value is used instead.
		pnlEventItem.delEventUseThisMonitor(monitorType, submit, monitorItem.getPrivateData());
	}
}
