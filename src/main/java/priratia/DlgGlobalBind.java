/*
 * Edits one named binding in a Swing dialog. A left table holds bound rows and a right table holds
 * unbound rows; each row is a BindInfo with a local group, a remote group and an editable
 * priority. Two heartbeat panels show the servers of each side. The constructor only lays out the
 * widgets, and initialize then loads a GlobalBindParam: a clone in srcDataModel serves as filter
 * source and change baseline, while the live param (oldDataModel) gets its lists replaced by
 * clones filtered to job or non-job rows according to the radio buttons. Each content-panel button
 * recomputes localSrvList, remoteSrvList and the key servers from the bound rows. On OK, doSave
 * validates and commits heartbeats; if the name or bound rows changed, it pushes one
 * StructGlobalBindUnit per side through GlobalBindManager: non-key servers first, then a delete
 * unit to dropped servers, then the two key servers.
 */
package priratia;

import com.google.gson.Gson;
import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTextField2;

import dialog.Dlg;

import editor.EditorTableInputInt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import panel.EnumHbtLinkshowType;
import panel.PanelAllSrvsNetTopology_new;

import rose.RLUDButton;

import server.IOServer;
import server.IOServerManager;

import struct.StructGlobalBindInfo;
import struct.StructGlobalBindUnit;
import struct.StructResGlobal;
import struct.StructRsbGUID;

import sys.RoseConst;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/**
 * 创建全局绑定配置对话框
 */
public final class DlgGlobalBind extends RDialog implements ActionListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * Binding name; updateComponents caps it at 31 characters, checkDataValid rejects it when
	 * blank after trimming, and checkDataUpdated and buildNewStruct both use the trimmed text.
	 */
	private RTextField2 tfName = new RTextField2();
	
	/**
	 * Holds the bound and unbound tables; its stopEdit runs before rows are read so a priority
	 * still held in a cell editor reaches its BindInfo.
	 */
	private ContentPanel contentPnl = new ContentPanel();
	
	/**
	 * Heartbeat panels for the local and remote side; each is given the servers of its side's
	 * groups in the bound rows, and checkHbtValid requires both to report a heartbeat path.
	 */
	private PanelAllSrvsNetTopology_new localHbtPnl = new PanelAllSrvsNetTopology_new();
	private PanelAllSrvsNetTopology_new remoteHbtPnl = new PanelAllSrvsNetTopology_new();
		
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();	
	/**
	 * Both radios share one ButtonGroup; the selected one decides which srcDataModel rows are
	 * shown (job-type rows, or all others) and the bdType written by buildNewStruct, 1 for job and
	 * 0 otherwise.
	 */
	private JRadioButton jrdForJobBd = new JRadioButton("job 绑定");
	private JRadioButton jrdForGlobalBd = new JRadioButton("global 绑定");	
	
	/**
	 * The very param passed to initialize, not a copy: its bindList and unBindList are replaced
	 * with filtered clones on each ContentPanel.initialize, and its guid, modSign and ioSrvList
	 * feed the save.
	 */
	private GlobalBindParam oldDataModel = null;
	/**
	 * Clone taken in initialize that keeps rows of both types; radio switches rebuild the tables
	 * from it and checkDataUpdated compares against it. It stays null when clone throws.
	 */
	private GlobalBindParam srcDataModel = null;
	
	/**
	 * Per-side units filled by buildNewData just before setGlobalBind sends them; both share guid,
	 * modify sign, type and name and differ only in their group list.
	 */
	private StructGlobalBindUnit localBindUnit = null;
	private StructGlobalBindUnit remoteBindUnit = null;
	
	/**
	 * Server at index 0 of the first bound row's local and remote server list; setGlobalBind
	 * leaves them out of the bulk push and setKeySrvBind writes them last.
	 */
	private IOServer localKeySrv = null;
	private IOServer remoteKeySrv = null;
	
	/**
	 * Servers of all bound rows per side, rebuilt by buildLocalAndRemoteServerList. removedSrvList
	 * is a copy of oldDataModel.ioSrvList filtered against both lists and gets a delete unit; it
	 * stays null until a save where ioSrvList is non-null.
	 */
	private List<IOServer> localSrvList = null;
	private List<IOServer> remoteSrvList = null;
	private List<IOServer> removedSrvList = null;
	
	private GlobalBindManager mgr = null;
	Gson gson = new Gson();
	
	/**
	 * Only builds and styles the widgets; initialize must run before any radio or OK action, since
	 * those read srcDataModel, oldDataModel and mgr, which are set there.
	 */
	public DlgGlobalBind(Window parent)
	{
		super(parent);
		
		installComponents();
		updateComponents();
	}
	
	/**
	 * Loads a binding: keeps a clone as baseline, picks the radio from the first bound row's type,
	 * fills both tables, then builds the heartbeat panels from the manager's full server list.
	 */
	public void initialize(GlobalBindParam param, GlobalBindManager mgr)
	{
		this.mgr = mgr;
		try {
			this.srcDataModel = (GlobalBindParam) param.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		// With no bound rows the radio keeps the selection made in installComponents. setSelected
		// fires no ActionEvent, so doDbType is not called here; contentPnl.initialize applies the
		// type filter itself.
		if (param.bindList.size() > 0) {
			if (param.bindList.get(0).isJobTypeBind()) {
				this.jrdForJobBd.setSelected(true);
			} else {
				this.jrdForGlobalBd.setSelected(true);
			}
		}
		
		oldDataModel = param;
		tfName.setText(param.bindName);
		// The arguments are the param's lists as they stood before this call; the rows shown come
		// from the filtered lists that ContentPanel.initialize assigns to oldDataModel.
		contentPnl.initialize(param.bindList, param.unBindList);
		
		updateHbtPanel(IOServerManager.getInstance().getServerList());		

		
		// Replaces the labels given in the field initializers with localized text.
		jrdForJobBd.setText(GuiLanguageTools.getResource("PRIRATIA_JOB_BIND"));
		jrdForGlobalBd.setText(GuiLanguageTools.getResource("PRIRATIA_PRIRATIA"));
	}
	
	/**
	 * Recomputes the per-side server lists first so both panels see the current bound rows. A null
	 * list takes the lighter path: refreshHbtPanel, run by name through
	 * RoseTools.executeAsyncMethod, only swaps each panel's server list. A non-null list rebuilds
	 * both panels from all servers. ContentPanel passes null after add, remove and swap.
	 */
	private void updateHbtPanel(List<IOServer> allSrvList)
	{
		buildLocalAndRemoteServerList();

		if (null == allSrvList) {
			RoseTools.executeAsyncMethod(this, this, "refreshHbtPanel");
		} else {
			localHbtPnl.initializeForBind(allSrvList, localSrvList, false, EnumHbtLinkshowType.showType_bind, 2);
			remoteHbtPnl.initializeForBind(allSrvList, remoteSrvList, false, EnumHbtLinkshowType.showType_bind, 2);
		}
		
	}
	
	/**
	 * Public because RoseTools.executeAsyncMethod calls it by name; an exception from the local
	 * panel is printed and skips the remote panel.
	 */
	public void refreshHbtPanel()
	{
		try {
			localHbtPnl.changeSlnServerListForBind(this.localSrvList);
			remoteHbtPnl.changeSlnServerListForBind(this.remoteSrvList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Editing is stopped for every source so a priority still held in a cell editor reaches its
	 * BindInfo before doSave reads the rows.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		
		contentPnl.stopEdit();
		
		if (source == btnCancel) {
			dispose();
		} else if (source == btnOK) {
			doSave();
		} else if (source == this.jrdForJobBd) {
			doDbType();
		} else if (source == this.jrdForGlobalBd) {
			doDbType();
		}
	}
	
	/**
	 * Rebuilds oldDataModel's lists from fresh clones of srcDataModel rows, keeping job-type rows
	 * when the job radio is selected and all others otherwise, then redraws. Because rows are
	 * re-cloned from srcDataModel, moves and priority edits made since initialize are dropped on
	 * each switch. ContentPanel.initialize, reached through doPartRefresh, applies the same filter
	 * again.
	 */
	private void doDbType() {
		try {

			if (this.jrdForJobBd.isSelected()) {
				
				List<BindInfo> jobDbInfo = new ArrayList<BindInfo>();
				for (BindInfo info : this.srcDataModel.unBindList) {
					if (info.isJobTypeBind()) {
						jobDbInfo.add(info.clone());
					}
				}
				
				this.oldDataModel.unBindList = new Vector<BindInfo>(jobDbInfo);
				jobDbInfo.clear();
				for (BindInfo info : this.srcDataModel.bindList) {
					if (info.isJobTypeBind()) {
						jobDbInfo.add(info.clone());
					}
				}
				
				this.oldDataModel.bindList = new Vector<BindInfo>(jobDbInfo);			
				
			} else {
				
				List<BindInfo> jobDbInfo = new ArrayList<BindInfo>();
				for (BindInfo info : this.srcDataModel.unBindList) {
					if (!info.isJobTypeBind()) {
						jobDbInfo.add(info.clone());
					}
				}
				
				this.oldDataModel.unBindList = new Vector<BindInfo>(jobDbInfo);
				jobDbInfo.clear();
				for (BindInfo info : this.srcDataModel.bindList) {
					if (!info.isJobTypeBind()) {
						jobDbInfo.add(info.clone());
					}
				}
				
				this.oldDataModel.bindList = new Vector<BindInfo>(jobDbInfo);
			}
		} catch (Exception e) {
			// A failing clone is printed and the lists keep whatever was assigned before the
			// failure; the redraw below still runs.
			e.printStackTrace();
		}

		
		doPartRefresh();
	}

	/**
	 * Refills both tables, then rebuilds both heartbeat panels from the manager's full server list
	 * so they match the newly filtered rows.
	 */
	private void doPartRefresh() {
		this.contentPnl.initialize(this.oldDataModel.bindList, this.oldDataModel.unBindList);		
		updateHbtPanel(IOServerManager.getInstance().getServerList());		
	}
	
	/**
	 * Order matters: validate, commit heartbeats, then, only if the name or bound rows changed,
	 * build the units, check every involved server and push. The dialog closes only after all
	 * steps pass; with no data change it closes right after the heartbeat commit.
	 */
	private void doSave()
	{
		//将最后焦点丢失，触发修改优先级的表格内容，作为刷新数据同时也是如果最后的内容在编辑器的文本框中，重新生成编辑start
		contentPnl.bindDataTable.clearSelection();
		
		// checkDataValid shows its own message for each failure, so this just returns and keeps
		// the dialog open.
		if (!checkDataValid()) {
			return;
		}
		
		// One ExecuteParam carries errNo and errMsg through both executeAsyncMethod calls; each
		// check below reads the errNo that the named method left in it.
		ExecuteParam execParam = new ExecuteParam();
		
		//先提交心跳
		RoseTools.executeAsyncMethod(this, this, "commitHeartbeat", execParam);
		// A heartbeat commit error returns without a message from this method, and the dialog
		// stays open.
		if (0 != execParam.errNo) {
			return;
		}
		
		// buildNewData runs only here, so the bind units and removedSrvList reflect the rows at
		// the moment of saving.
		if (checkDataUpdated()) {
			buildNewData();
			
			//校验下，服务器是否在线，登陆
			List<IOServer> ioSrvList = new ArrayList<IOServer>(localSrvList);		
			// Removed servers are checked as well, since setGlobalBind sends them the delete unit.
			ioSrvList.addAll(remoteSrvList);
			
			if (null != removedSrvList && !removedSrvList.isEmpty()) {
				ioSrvList.addAll(removedSrvList);
			}
			
			// A non-null result is reported as that server's flag followed by the localized
			// not-logged-in-or-offline text, and nothing is pushed.
			IOServer unusualSrv = mgr.checkServerStateValid(ioSrvList);
			if (null != unusualSrv) {
				String msg = mgr.getServerFlag(unusualSrv);
				msg += GuiLanguageTools.getResource("NOT_LOGGED_IN_OR_OFFLINE");	
				Dlg.showErrMsg(this, msg, 0);
				return;
			}
			
			// A push failure shows errMsg with errNo and keeps the dialog open; setGlobalBind
			// skips every step after the failing one.
			RoseTools.executeAsyncMethod(this, this, "setGlobalBind", execParam);
			if (0 != execParam.errNo) {
				Dlg.showErrMsg(this, execParam.errMsg, execParam.errNo);
				return;
			}	
		}
		
		dispose();
	}
	
	/**
	 * Checks in order and stops at the first failure with a message: non-blank name, at least two
	 * bound rows, the cross-side host rule, the single-host rule, then heartbeat paths.
	 * getBindListData also writes the table priorities into the BindInfos as a side effect.
	 */
	private boolean checkDataValid()
	{
		//name检查
		if (RoseString.isNull(tfName.getText().trim())) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSG_NAME_IS_NULL"), 0);
			return false;
		}

		
		//大于1且其中一个绑定机器重复剔除
		List<BindInfo> bindInfoList = contentPnl.getBindListData();
		// A single bound row is rejected; only the bound table counts.
		if (bindInfoList.size() < 2) {
			String msg = GuiLanguageTools.getResource("LIMIT_GLOBAL_COUNT_FOR_BIND");	
			Dlg.showErrMsg(this, msg, 0);
			return false;
		}
		
		// Every pair i<j is tested in both cross directions, row i's local against row j's remote
		// and row i's remote against row j's local. For example, row 0 local {A} with row 1 remote
		// {A} fails with PRIRATIA_HOST_POSITION_TIPS.
		int size = bindInfoList.size();
		for (int i=0; i<size; i++) {
			BindInfo info = bindInfoList.get(i);
			StructResGlobal.RemoteGroupInfo localGrp = info.getLocalGroup();
			StructResGlobal.RemoteGroupInfo remoteGrp = info.getRemoteGroup();
			
			for (int j=i+1; j<size; j++) {
				BindInfo tgtInfo = bindInfoList.get(j);
				
				if (localGrp.containSameHosts(tgtInfo.getRemoteGroup()) || remoteGrp.containSameHosts(tgtInfo.getLocalGroup())){
					String msg = GuiLanguageTools.getResource("PRIRATIA_HOST_POSITION_TIPS");	
					Dlg.showErrMsg(this, msg, 0);
					return false;
				}
			}
		}

		
		// The outcome is settled at i equal to 0: the first pair that does not match returns
		// checkHbtValid at once, and if every pair with row 0 matches, the flag is reported before
		// i reaches 1. Example: row 0 local {A} remote {B} and row 1 local {A} remote {C} pass the
		// cross check but fail here, because row 0 has one local host and containSameHosts matches
		// on A.
		boolean isJustOneLocalOrRemote = false;
		for (int i=0; i<size; i++) {
			BindInfo info = bindInfoList.get(i);
			StructResGlobal.RemoteGroupInfo localGrp = info.getLocalGroup();
			StructResGlobal.RemoteGroupInfo remoteGrp = info.getRemoteGroup();
			for (int j=i+1; j<size; j++) {
				BindInfo tgtInfo = bindInfoList.get(j);
				
				//同一行绑定中，localGrp只有一台情况下，后续绑定行的local或remote必须被同时使用（不能单user被复用）
				if (info.getLocalGroup().getHostInfoList().size() == 1 && (localGrp.containSameHosts(tgtInfo.getLocalGroup()) || remoteGrp.containSameHosts(tgtInfo.getRemoteGroup()))) {
					isJustOneLocalOrRemote |= true;
				} else {
					isJustOneLocalOrRemote &= false;
					return checkHbtValid();
				}
			}
			
			if (isJustOneLocalOrRemote) {
				String msg = GuiLanguageTools.getResource("PRIRATIA_HOST_LIMIT_ONE_TIPS");	
				Dlg.showErrMsg(this, msg, 0);
				return false;
			}
			
		}

		
		return checkHbtValid();
	}
	
	/**
	 * Both panels must report a heartbeat path, otherwise TXT_NO_HBT_PATH is shown.
	 * commitHeartbeat also calls this, so the message can appear during the commit.
	 */
	private boolean checkHbtValid()
	{
		if (localHbtPnl.isExsitHbt() && remoteHbtPnl.isExsitHbt()) {
			return true;
		}

		Dlg.showErrMsg(this, GuiLanguageTools.getResource("TXT_NO_HBT_PATH"), 0);
		
		return false;
	}
	
	/**
	 * Reports a change when the trimmed name differs from the baseline, or when the bound rows
	 * differ in count or, index by index, by BindInfo.isEqual, so reordering counts as a change.
	 * The unbound table is not compared. srcDataModel.bindList keeps rows of both types, so any
	 * row of the other type makes the counts differ.
	 */
	private boolean checkDataUpdated()
	{
		if (!RoseString.isEqual(srcDataModel.bindName, tfName.getText().trim())) {
			return true;
		}
		
		List<BindInfo> newList = contentPnl.getBindListData();
		int size = newList.size();
		if (srcDataModel.bindList.size() != size) {
			return true;
		}
		
		for (int index=0; index<size; index++) {
			if (!srcDataModel.bindList.get(index).isEqual(newList.get(index))) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Local side first; the remote cache is refreshed, and the remote side is committed only when
	 * the local commit returns 0 and both panels have a path. If checkHbtValid fails here it shows
	 * its message, but errNo keeps the local result 0, so doSave continues.
	 */
	public void commitHeartbeat(ExecuteParam execParam)
	{
		execParam.errNo = localHbtPnl.commit();
		if (0 == execParam.errNo) {
			remoteHbtPnl.refreshCache();
			if (checkHbtValid()) {
				execParam.errNo = remoteHbtPnl.commit();
			}
		}
	}

	/**
	 * Non-key servers on each side get the unit first, then removed servers get a delete unit, and
	 * the key servers are written last. Each step stops at the first non-zero errNo, including
	 * the delete step.
	 */
	public void setGlobalBind(ExecuteParam execParam)
	{
		//设置本端节点
		execParam.bindUnit = localBindUnit;		
		// Works on a copy, so removing the key server leaves localSrvList intact; the key server
		// is written later by setKeySrvBind.
		execParam.ioSrvList = new ArrayList<IOServer>(localSrvList);
		execParam.ioSrvList.remove(localKeySrv);		
		mgr.setGlobalBind(execParam);
		if (0 != execParam.errNo) return;
		
		//设置远端节点
		execParam.bindUnit = remoteBindUnit;
		execParam.ioSrvList = new ArrayList<IOServer>(remoteSrvList);
		execParam.ioSrvList.remove(remoteKeySrv);
		mgr.setGlobalBind(execParam);
		if (0 != execParam.errNo) return;
		
		//移除已经绑定
		if (null != removedSrvList && !removedSrvList.isEmpty()) {
			// The delete unit is derived from the local unit and sent to removedSrvList, which is
			// assigned as is, without copying.
			StructGlobalBindUnit delUnit = localBindUnit.buildDelInstance();
			execParam.bindUnit = delUnit;
			execParam.ioSrvList = removedSrvList;
			mgr.setGlobalBind(execParam);
			if (0 != execParam.errNo) return;
		}

		//设置关键节点
		setKeySrvBind(execParam);
	}
	
	/**
	 * Writes the local key server, then the remote one, each as a one-element list built by an
	 * anonymous ArrayList subclass; a local failure skips the remote write.
	 */
	public void setKeySrvBind(ExecuteParam execParam)
	{
		//设置本端关键节点
		execParam.bindUnit = localBindUnit;	
		execParam.ioSrvList = new ArrayList<IOServer>() {
			{
				add(localKeySrv);
			}
		};	
		mgr.setGlobalBind(execParam);
		if (0 != execParam.errNo) return;
		
		//设置远端关键节点
		execParam.bindUnit = remoteBindUnit;	
		execParam.ioSrvList = new ArrayList<IOServer>() {
			{
				add(remoteKeySrv);
			}
		};
		mgr.setGlobalBind(execParam);
		if (0 != execParam.errNo) return;
	}
	
	/**
	 * Both units get the same header from buildNewStruct, then their group lists, then
	 * removedSrvList is recomputed. It relies on localSrvList and remoteSrvList already matching
	 * the table, which updateHbtPanel and ContentPanel.actionPerformed maintain.
	 */
	private void buildNewData()
	{
		localBindUnit = buildNewStruct();
		remoteBindUnit = buildNewStruct();
		
		buildGlobalBindList();
		filterOldGlobalBindedServerList();
	}
	
	/**
	 * guid and modSign come from the loaded param; bdType is 1 when the job radio is selected,
	 * else 0.
	 */
	private StructGlobalBindUnit buildNewStruct()
	{
		StructGlobalBindUnit bindUnit = new StructGlobalBindUnit();
		bindUnit.setGuid(oldDataModel.guid);
		bindUnit.setModifySign(oldDataModel.modSign);
		bindUnit.setBdType(this.jrdForJobBd.isSelected() ? 1 : 0 );
		bindUnit.setName(tfName.getText().trim());
		
		return bindUnit;
	}
	
	/**
	 * Each bound row adds one entry per side with that side's group, sharing the row's guid and
	 * priority; a null group adds nothing to that side. Order follows the table, so rows r0 and r1
	 * give local [r0.local, r1.local] and remote [r0.remote, r1.remote].
	 */
	private void buildGlobalBindList()
	{
		List<StructGlobalBindInfo> localList = new ArrayList<StructGlobalBindInfo>();
		List<StructGlobalBindInfo> remoteList = new ArrayList<StructGlobalBindInfo>();		
		for (BindInfo info : contentPnl.getBindListData()) {
			StructRsbGUID guid = info.getGuid();
			StructResGlobal.RemoteGroupInfo grpInfo = info.getLocalGroup();
			if (null != grpInfo) {				
				localList.add(new StructGlobalBindInfo(guid, grpInfo, info.getGlOrder()));
			}
			
			grpInfo = info.getRemoteGroup();
			if (null != grpInfo) {
				remoteList.add(new StructGlobalBindInfo(guid, grpInfo, info.getGlOrder()));
			}
		}
		
		this.localBindUnit.setList(localList);
		this.remoteBindUnit.setList(remoteList);
	}
	
	/**
	 * Key servers come only from the first bound row, which loopCnt guards. A null group, or an
	 * empty table, leaves that side's key server at its previous value. Every group's server list
	 * is merged into its side's list through IOServerManager.mergerServerList.
	 */
	private void buildLocalAndRemoteServerList()
	{
		localSrvList = new ArrayList<IOServer>();
		remoteSrvList = new ArrayList<IOServer>();		
		int loopCnt = 0;
		for (BindInfo info : contentPnl.getBindListData()) {
			
			if (loopCnt == 0) {
				//注意：是记录两端各自节点的[0]下标元素
				StructResGlobal.RemoteGroupInfo grpInfo = info.getLocalGroup();
				if (null != grpInfo) {	
					localKeySrv = grpInfo.getRemoteServerList().get(0);
				}
				
				grpInfo = info.getRemoteGroup();
				if (null != grpInfo) {					
					remoteKeySrv = grpInfo.getRemoteServerList().get(0);
				}
				
				loopCnt++;
			}	
			
			StructResGlobal.RemoteGroupInfo grpInfo = info.getLocalGroup();
			if (null != grpInfo) {				
				IOServerManager.mergerServerList(localSrvList, grpInfo.getRemoteServerList());			
			}

			grpInfo = info.getRemoteGroup();
			if (null != grpInfo) {				
				IOServerManager.mergerServerList(remoteSrvList, grpInfo.getRemoteServerList());
			}
		}
	}
	
	/**
	 * With a null ioSrvList nothing is computed and removedSrvList keeps its previous value.
	 * Otherwise a copy of the loaded server list is filtered against both current lists, and the
	 * result gets the delete unit.
	 */
	private void filterOldGlobalBindedServerList()
	{
		if (null != oldDataModel.ioSrvList) {
			removedSrvList = new ArrayList<IOServer>(oldDataModel.ioSrvList);
			IOServerManager.filterServerList(removedSrvList, localSrvList);
			IOServerManager.filterServerList(removedSrvList, remoteSrvList);
		}
	}
	
	/**
	 * Each child uses gridwidth 0, GridBagConstraints.REMAINDER, so the name field, radios,
	 * content panel, both heartbeat panels and the button row each take a row of their own.
	 */
	private void installComponents()
	{
		setLayout(new GridBagLayout());
		
		//tfName
		add(tfName, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		
		
		ButtonGroup btnGrp = new ButtonGroup();
		btnGrp.add(this.jrdForJobBd);
		btnGrp.add(this.jrdForGlobalBd);
	
		
		JPanel pnlRadio = new JPanel();
		pnlRadio.add(this.jrdForJobBd);
		pnlRadio.add(this.jrdForGlobalBd);		
		
		// Starting selection from the hide flags; with neither hidden both calls select, and the
		// ButtonGroup keeps only the later one, global.
		this.jrdForJobBd.setSelected(!RoseConst.isHideJobBind);
		this.jrdForGlobalBd.setSelected(!RoseConst.isHideGlobalBind);
		
		add(pnlRadio, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		
		//可以控制客户隐藏某些绑定模块		
		if (RoseConst.isHideJobBind ^ RoseConst.isHideGlobalBind) {
			// When exactly one type is hidden, the radios are hidden and the visible type is
			// forced on; when both or neither are hidden, the radios stay visible.
			pnlRadio.setVisible(false);
			if (!RoseConst.isHideJobBind) {
				this.jrdForJobBd.setSelected(true);
			}
			
			if (!RoseConst.isHideGlobalBind) {
				this.jrdForGlobalBd.setSelected(true);
			}			
		} else {
			pnlRadio.setVisible(true);
		}
		
			
		this.jrdForJobBd.addActionListener(this);
		this.jrdForGlobalBd.addActionListener(this);
		
		//contentPnl
		add(contentPnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
		
		//localHbtPnl
		add(localHbtPnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
		
		//remoteHbtPnl
		add(remoteHbtPnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
		
		//pnlBottom
		JPanel pnlBottom = new JPanel();
		pnlBottom.setOpaque(false);
		pnlBottom.setLayout(new GridBagLayout());

		// OK keeps its preferred size; Cancel, with weight 1 and a 10-pixel left inset, takes the
		// rest of the row.
		pnlBottom.add(btnOK, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlBottom.add(btnCancel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		
		add(pnlBottom, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
		0, 0, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 5, 0), 0, 0));
	}
	
	/**
	 * Called once from the constructor after installComponents: sets dialog size, the name field's
	 * input rules and the localized button text.
	 */
	private void updateComponents()
	{
		setSize(1000, 300);
		setTitle(GuiLanguageTools.getResource("PRIRATIA"));
		
		tfName.setMaxInputLength(31);
		tfName.addLimitChar('_');
		tfName.addLimitChar('-');
		tfName.addLimitChar('#');
		tfName.setIncludeLimit(true);
		tfName.setPreferredSize(new Dimension(250, 25));
		
		
		btnOK.addActionListener(this);
		btnOK.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnOK.setText(GuiLanguageTools.getResource("BTN_OK"));
		
		btnCancel.addActionListener(this);
		btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnCancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
		
		localHbtPnl.setBorder(null);	
		localHbtPnl.setPreferredSize(new Dimension(500, 150));	
		
		remoteHbtPnl.setBorder(null);
		remoteHbtPnl.setPreferredSize(new Dimension(500, 150));	
	}
	
	
	/**
	 * Two tables with a five-button column between them: btnLeft moves the selected unbound row
	 * into the bound table, btnRight moves a bound row back, up and down reorder bound rows, and
	 * btnChangeSrvPs swaps a row's local and remote groups. Each cell is a RoseObject holding the
	 * shown value with the row's BindInfo in tag_o; the priority in column 3 is read back through
	 * tag_i.
	 */
	private class ContentPanel extends JPanel implements ListSelectionListener, ActionListener
	{
		private static final long serialVersionUID = 1L;
		
		/**
		 * Column index 3 is passed to ModelPartialReadonlyTable; that is the priority column,
		 * which updateTable gives an int editor.
		 */
		private ModelPartialReadonlyTable bindDataModel = new ModelPartialReadonlyTable(new int[]{3});
		private JTable bindDataTable = new JTable(bindDataModel);

		private ModelPartialReadonlyTable unBindDataModel = new ModelPartialReadonlyTable(new int[]{3});
		private JTable unBindDataTable = new JTable(unBindDataModel);
	
		private RLUDButton btnLeft = new RLUDButton();
		private RLUDButton btnRight = new RLUDButton();		
		private RLUDButton btnUp = new RLUDButton();
		private RLUDButton btnDown = new RLUDButton();
		
		private RLUDButton btnChangeSrvPs = new RLUDButton();
		
		/**
		 * bindListData is one shared list that getBindListData and valueChanged clear and refill
		 * from the bound table. unBindListData is the list object passed to initialize, not a
		 * copy, so valueChanged's refill changes the caller's list.
		 */
		private List<BindInfo> bindListData = null;
		private List<BindInfo> unBindListData = null;
		
		ContentPanel()
		{			
			setLayout(new GridBagLayout());
			
			installComponents();
			updateComponents();
		}
		
		/**
		 * Both tables are cleared first. The rows come from oldDataModel's lists, which this
		 * method refilters from srcDataModel by radio state; the bindList argument only seeds
		 * bindListData, which getBindListData rebuilds from the table anyway.
		 */
		void initialize(List<BindInfo> bindList, List<BindInfo> unBindList)
		{
			bindDataModel.setRowCount(0);
			unBindDataModel.setRowCount(0);
			
			try {
				if (DlgGlobalBind.this.jrdForJobBd.isSelected()) {
					
					List<BindInfo> jobDbInfo = new ArrayList<BindInfo>();
					for (BindInfo info : DlgGlobalBind.this.srcDataModel.unBindList) {
						if (info.isJobTypeBind()) {
							jobDbInfo.add(info.clone());
						}
					}
					
					DlgGlobalBind.this.oldDataModel.unBindList = new Vector<BindInfo>(jobDbInfo);
					jobDbInfo.clear();
					for (BindInfo info : DlgGlobalBind.this.srcDataModel.bindList) {
						if (info.isJobTypeBind()) {
							jobDbInfo.add(info.clone());
						}
					}
					
					DlgGlobalBind.this.oldDataModel.bindList = new Vector<BindInfo>(jobDbInfo);						
				} else {
					
					List<BindInfo> jobDbInfo = new ArrayList<BindInfo>();
					for (BindInfo info : DlgGlobalBind.this.srcDataModel.unBindList) {
						if (!info.isJobTypeBind()) {
							jobDbInfo.add(info.clone());
						}
					}
					
					DlgGlobalBind.this.oldDataModel.unBindList = new Vector<BindInfo>(jobDbInfo);
					jobDbInfo.clear();
					for (BindInfo info : DlgGlobalBind.this.srcDataModel.bindList) {
						if (!info.isJobTypeBind()) {
							jobDbInfo.add(info.clone());
						}
					}
					
					DlgGlobalBind.this.oldDataModel.bindList = new Vector<BindInfo>(jobDbInfo);
					
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			bindListData = new ArrayList<BindInfo>(bindList); 
			for (BindInfo info : DlgGlobalBind.this.oldDataModel.bindList) {
				info.getGlobalInfo();//刷新绑定组机器信息
				Vector<RoseObject> rowData = new Vector<RoseObject>();
				rowData.add(new RoseObject(info.globalName, info));
				rowData.add(new RoseObject(info.getLocalGroupStr(), info));
				rowData.add(new RoseObject(info.getRemoteGroupStr(), info));
				rowData.add(new RoseObject(info.getGlOrder(), info));
				
				bindDataModel.addRow(rowData);
			}
			unBindListData = unBindList;
			for (BindInfo info : DlgGlobalBind.this.oldDataModel.unBindList) {
				Vector<RoseObject> rowData = new Vector<RoseObject>();
				rowData.add(new RoseObject(info.globalName, info));
				rowData.add(new RoseObject(info.getLocalGroupStr(), info));
				rowData.add(new RoseObject(info.getRemoteGroupStr(), info));
				rowData.add(new RoseObject(info.getGlOrder(), info));
				
				unBindDataModel.addRow(rowData);
			}			
		}
		
		/**
		 * Walks the bound table in display order, copies each column-3 tag_i into its BindInfo's
		 * priority, and returns the shared list. A later call or selection change clears and
		 * refills that same object while callers may still hold it.
		 */
		List<BindInfo> getBindListData()
		{
			synchronized (bindListData) {
				bindListData.clear();
				int i = 0;
				for (i=0; i<bindDataTable.getRowCount(); i++) {
					Vector<RoseObject> rowData = bindDataModel.getDataVector().get(i);					
					RoseObject tgObj = rowData.get(0);
					BindInfo info = (BindInfo)tgObj.tag_o;
					
					//刷下优先级列的编辑内容
					tgObj = rowData.get(3);
					info.setGlOrder(tgObj.tag_i);
					
					bindListData.add(info);
				}
				
				return bindListData;
			}
		}
		
		/**
		 * Ignores events while the selection is still adjusting. Clearing the other table's
		 * selection fires this method again for that table with index -1, which disables that
		 * table's buttons, so only the buttons of the table just clicked stay enabled.
		 */
		public void valueChanged(ListSelectionEvent e)
		{
			if (e.getValueIsAdjusting()) return;
			
			int selIndex = -1;
			
			if (e.getSource() == bindDataTable.getSelectionModel()) {
				selIndex = bindDataTable.getSelectedRow();
				boolean isSelected = (-1 != selIndex);
				
				btnRight.setEnabled(isSelected);
				// Up is disabled on the first row and down on the last, so up() and down() always
				// have a neighbouring row.
				btnUp.setEnabled(isSelected && 0 != selIndex);
				btnDown.setEnabled(isSelected && bindDataTable.getRowCount() - 1 != selIndex);
				btnChangeSrvPs.setEnabled(isSelected);
				
				//两个表格只保留一个选中
				unBindDataTable.clearSelection();
				
				// Reapplies the selection when the index is at or past the last entry of
				// bindListData as last synced; with three rows, selecting row 2 does this.
				if (selIndex > -1 && bindListData.size() <= selIndex + 1) {					
					bindDataTable.setRowSelectionInterval(selIndex, selIndex);
				}
				
			} else {
				
				selIndex = unBindDataTable.getSelectedRow();
				btnLeft.setEnabled(selIndex != -1);				
	
				//两个表格只保留一个选中
				bindDataTable.clearSelection();
				
				if (selIndex > -1) {
					unBindDataTable.setRowSelectionInterval(selIndex, selIndex);
				}
			}	

			// Both lists are refilled from the tables after every selection change, carrying
			// priority edits from column 3 into the BindInfos.
			synchronized (bindListData) {
				bindListData.clear();
				int i = 0;
				for (i=0; i<bindDataTable.getRowCount(); i++) {
					Vector<RoseObject> rowData = bindDataModel.getDataVector().get(i);					
					RoseObject tgObj = rowData.get(0);
					BindInfo info = (BindInfo)tgObj.tag_o;
					
					//刷下优先级列的编辑内容
					tgObj = rowData.get(3);
					info.setGlOrder(tgObj.tag_i);
					
					bindListData.add(info);
				}
				
				unBindListData.clear();
				for (i=0; i<unBindDataTable.getRowCount(); i++) {
					Vector<RoseObject> rowData = unBindDataModel.getDataVector().get(i);					
					RoseObject tgObj = rowData.get(0);
					BindInfo info = (BindInfo)tgObj.tag_o;
					
					//刷下优先级列的编辑内容
					tgObj = rowData.get(3);
					info.setGlOrder(tgObj.tag_i);
					
					unBindListData.add(info);
				}
			}
		}
		
		/**
		 * After any button the per-side server lists are recomputed; the heartbeat panels are
		 * refreshed only by add, remove and swap, which queue updateHbtPanel(null).
		 */
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();
			
			DlgGlobalBind.this.contentPnl.stopEdit();
			
			if (source == btnLeft) {
				add();
			} else if (source == btnRight) {
				delete();
			} else if (source == btnUp) {
				up();
			} else if (source == btnDown) {
				down();
			} else if (source == btnChangeSrvPs) {
				doChangeSrvPs();
			}	
			
			DlgGlobalBind.this.buildLocalAndRemoteServerList();
		}
		
		/**
		 * Swaps the groups inside the selected BindInfo and rebuilds only columns 1 and 2 of its
		 * row; the button is enabled only with a bound row selected. The panel refresh is queued
		 * with invokeLater, so it runs after this action event finishes.
		 */
		private void doChangeSrvPs()
		{
			int selIndex = bindDataTable.getSelectedRow();
			Vector<RoseObject> rowData = bindDataModel.getDataVector().get(selIndex);					
			RoseObject tgObj = rowData.get(0);
			BindInfo info = (BindInfo)tgObj.tag_o;
			info.changeGrpPosition();
			
			rowData.set(1, new RoseObject(info.getLocalGroupStr(), info));
			rowData.set(2, new RoseObject(info.getRemoteGroupStr(), info));

			bindDataModel.fireTableCellUpdated(selIndex, 1);
			bindDataModel.fireTableCellUpdated(selIndex, 2);	
			
			SwingUtilities.invokeLater(new Runnable() {				
				@Override
				public void run() {
					DlgGlobalBind.this.updateHbtPanel(null);
				}
			});			
		}
		
		/**
		 * Moves the selected unbound row to the end of the bound table. The same BindInfo is kept
		 * and new cells are built from it, so the priority cell shows its current value. btnLeft
		 * is enabled only while an unbound row is selected.
		 */
		private void add()
		{
			int selIndex = unBindDataTable.getSelectedRow();
			Vector<RoseObject> oldRowData = unBindDataModel.getDataVector().get(selIndex);

			synchronized (this.unBindDataModel) {
				//数据模型移除
				unBindDataModel.removeRow(selIndex);						
			}

			RoseObject tgObj = oldRowData.get(0);
			BindInfo info = (BindInfo)tgObj.tag_o;
			Vector<RoseObject> rowData = new Vector<RoseObject>();
			rowData.add(new RoseObject(info.globalName, info));
			rowData.add(new RoseObject(info.getLocalGroupStr(), info));
			rowData.add(new RoseObject(info.getRemoteGroupStr(), info));
			rowData.add(new RoseObject(info.getGlOrder(), info));
			
			synchronized (this.bindDataModel) {					
				//数据模型添加
				bindDataModel.addRow(rowData);					
			}

			SwingUtilities.invokeLater(new Runnable() {				
				@Override
				public void run() {
					DlgGlobalBind.this.updateHbtPanel(null);
				}
			});
		}
		
		/**
		 * Mirror of add: the selected bound row is appended to the unbound table with freshly
		 * built cells.
		 */
		private void delete()
		{
			int selIndex = bindDataTable.getSelectedRow();
			Vector<RoseObject> oldRowData = bindDataModel.getDataVector().get(selIndex);
			
			//数据模型移除
			bindDataModel.removeRow(selIndex);						
			
			RoseObject tgObj = oldRowData.get(0);
			BindInfo info = (BindInfo)tgObj.tag_o;
			Vector<RoseObject> rowData = new Vector<RoseObject>();
			rowData.add(new RoseObject(info.globalName, info));
			rowData.add(new RoseObject(info.getLocalGroupStr(), info));
			rowData.add(new RoseObject(info.getRemoteGroupStr(), info));
			rowData.add(new RoseObject(info.getGlOrder(), info));
			
			//数据模型添加
			unBindDataModel.addRow(rowData);
			
			SwingUtilities.invokeLater(new Runnable() {				
				@Override
				public void run() {
					DlgGlobalBind.this.updateHbtPanel(null);
				}
			});
		}
		
		/**
		 * preIndex is at least 0 because btnUp is disabled on row 0; the selection then follows
		 * the moved row.
		 */
		private void up()
		{
			int selIndex = bindDataTable.getSelectedRow();
			int preIndex = selIndex - 1;
			
			moveListItem(selIndex, preIndex);
			bindDataTable.setRowSelectionInterval(preIndex, preIndex);
		}
		
		private void down()
		{
			int selIndex = bindDataTable.getSelectedRow();
			int nextIndex = selIndex + 1;
			
			moveListItem(selIndex, nextIndex);
			bindDataTable.setRowSelectionInterval(nextIndex, nextIndex);
		}
		
		/**
		 * Removes the row and reinserts the same row vector; toIndex counts after the removal, so
		 * a move to a neighbour swaps the two. Example: [a, b, c] with curIndex 2 and toIndex 1
		 * gives [a, c, b].
		 */
		private void moveListItem(int curIndex, int toIndex)
		{
			Vector<RoseObject> rowData = bindDataModel.getDataVector().get(curIndex);
			bindDataModel.removeRow(curIndex);	
			bindDataModel.insertRow(toIndex, rowData);
		}
		
		
		/**
		 * Bound table, button column and unbound table sit side by side in one row; the unbound
		 * table takes the remainder.
		 */
		private void installComponents()
		{
			//bindDataTable
			add(getJListScrollPane(bindDataTable), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			
			//pnlBtns
			JPanel pnlBtns = new JPanel();
			pnlBtns.setOpaque(false);
			pnlBtns.setLayout(new GridLayout(5, 1, 6, 6));
			pnlBtns.add(btnLeft);
			pnlBtns.add(btnRight);
			pnlBtns.add(btnUp);
			pnlBtns.add(btnDown);
			pnlBtns.add(btnChangeSrvPs);
			
			JPanel pnl = new JPanel();
			pnl.setOpaque(false);
			pnl.setLayout(new GridBagLayout());
			pnl.add(pnlBtns, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					0, 0, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			
			add(pnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
			
			//unBindDataTable
			add(getJListScrollPane(unBindDataTable), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					0, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
		}
		
		private JScrollPane getJListScrollPane(JTable table)
		{
			JScrollPane leftScroll = new JScrollPane();
			leftScroll.getViewport().setOpaque(false);
			leftScroll.setViewportView(table);
			leftScroll.setPreferredSize(new Dimension(450, 160));
			return leftScroll;
		}
		
		private void updateComponents()
		{
			updateTable(bindDataTable, bindDataModel);
			updateTable(unBindDataTable, unBindDataModel);
			
			updateButton(btnLeft, 2);
			updateButton(btnRight, 3);	
			updateButton(btnUp, 0);
			updateButton(btnDown, 1);
			
			updateButton(btnChangeSrvPs, 4);
		}
		
	    /**
	     * Column order must match the rowData order built in initialize, add and delete: name,
	     * local, remote, priority, with priority at index 3.
	     */
	    private void initHeader(DefaultTableModel dataModel){
	    	String[] headerArr = new String[]{"PRIRATIA_NAME", "PRIRATIA_LOCAL_HOST", "PRIRATIA_REMOTE_HOST", "PRIRATIA_PRIORITY"};

			for (int index=0; index<headerArr.length; index++) {
				dataModel.addColumn(GuiLanguageTools.getResource(headerArr[index]));
			}
	    }
		
		private void updateButton(RLUDButton btn, int direction)
		{
			btn.setEnabled(false);
			btn.addActionListener(this);
			btn.setDirection(direction);
			btn.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		}
			
		/**
		 * Columns exist only after initHeader adds them, so getColumn(3) must follow it. The
		 * priority editor is built with bounds 0 and 127.
		 */
		private void updateTable(JTable table, DefaultTableModel dataModel)
		{
			table.setBackground(Color.WHITE);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(this);	
			
			// 1、设置表头			
			initHeader(dataModel);
			
			// 2、设置优先级列的渲染器和编辑器
			TableColumn columnPriority = table.getColumnModel().getColumn(3);
			columnPriority.setCellRenderer(new TableRender());
			columnPriority.setCellEditor(new EditorTableInputInt(0, 127));
		}
		
		private void stopEdit()
		{
			stopEditTable(bindDataTable, bindDataModel);
			stopEditTable(unBindDataTable, unBindDataModel);
		}
		
		/**
		 * When a cell is being edited, the edit is committed and the editor's value is written
		 * into the selected row's BindInfo. With no row selected the edit is dropped.
		 */
		private void stopEditTable(JTable table, DefaultTableModel dataModel)
		{
			if (table.isEditing()) {
				// 选择了注销内容，按照当前编辑框的内容生成
				int selIndex = table.getSelectedRow();
				if (selIndex > -1) {
					Vector<RoseObject> oldRowData = dataModel.getDataVector().get(selIndex);					
					RoseObject tgObj = oldRowData.get(0);
					BindInfo info = (BindInfo)tgObj.tag_o;
					
					TableColumn columnPriority = table.getColumnModel().getColumn(3);
					// The editor is stopped before its value is read, so the value reflects the
					// typed text; that value is cast to RoseObject and its tag_i becomes the row's
					// priority.
					columnPriority.getCellEditor().stopCellEditing();;
					
					RoseObject newObj = (RoseObject)columnPriority.getCellEditor().getCellEditorValue();					
					info.setGlOrder(newObj.tag_i);					
				}
				
				// 没选择，随机的在编辑表格中输入内容，只是编辑，不生成内容
			}
		}	
		
		/**
		 * Cell editor on an RTextField2 with digit input and range arguments 0 and 127 that starts
		 * on one click. On focus loss it commits, writes the text back into the edited RoseObject,
		 * parses it into that row's BindInfo priority, and repaints column 3 of the bound table's
		 * selected row.
		 */
		class TableEditer extends DefaultCellEditor implements ActionListener, FocusListener
		{
			
			RTextField2 tfPort = new RTextField2(5);
			
			public TableEditer() 
			{
				 super( new JTextField() );
				 this.setClickCountToStart(1);       //设置单击开始编辑
				 tfPort.setDigtalInput();
				 
				 tfPort.setInputRange(0, 127, 0);
				 
				 //注册编辑器
				 tfPort.addFocusListener(this);
				 
				 this.delegate = new EditorDelegate()  //设置代理
				 {
					 
				 };
			}
			
			public Component getTableCellEditorComponent(JTable table,
	                                                    Object value, boolean isSelected, int row, int column) 
			{ 
				// The cell's RoseObject is kept in the delegate so focusLost can reach its
				// BindInfo through tag_o.
				RoseObject obj = (RoseObject)value;
				delegate.setValue(obj);
							
				tfPort.setText(obj.tag_s);
				return tfPort; 
			} 
			
			/**
			 * Builds a new RoseObject from the text alone, with no BindInfo attached.
			 */
			public RoseObject getCellEditorValue() 
			{
				RoseObject obj = new RoseObject(tfPort.getText());				
				return obj;
			} 

			@Override
			public void actionPerformed(ActionEvent e) 
			{
				if (e.getSource() != tfPort) {
					System.out.println( " actionPerformed tfPort");
					delegate.stopCellEditing();
					cancelCellEditing();
				}
			}

			@Override
			public void focusGained(FocusEvent e) 
			{
			}

			@Override
			public void focusLost(FocusEvent e) 
			{
				delegate.stopCellEditing();
				cancelCellEditing();
				
				//刷新编辑框中的数据
				RoseObject obj = (RoseObject)delegate.getCellEditorValue();					
				obj.tag_s = tfPort.getText();
				
				//同时也要刷新bindListData，督促生成
				BindInfo info = (BindInfo)obj.tag_o;					
				info.setGlOrder(Integer.parseInt(obj.tag_s));
				
				//刷新界面
				int selIndex = bindDataTable.getSelectedRow();
				bindDataModel.fireTableCellUpdated(selIndex, 3);	
			}
		}
		
		/**
		 * Shows tag_i when the value's toString is empty per RoseString.isNull, otherwise the
		 * toString text. With a null value the reused label keeps the text of the previous cell it
		 * drew. Colours follow the table's selection state.
		 */
		class TableRender extends JLabel implements TableCellRenderer
		{
			public TableRender()
			{
				setOpaque(true);
			}
			
			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) 
			{
				if (value != null) {
					if (RoseString.isNull(value.toString())) {
						RoseObject obj = (RoseObject)value;
						setText(String.valueOf(obj.tag_i));
					} else {
						setText(value.toString());	
					}
					
				}
				
				if (isSelected) {
					setBackground(table.getSelectionBackground());
					setForeground(table.getSelectionForeground());
				} else {
					setForeground(table.getForeground());
					setBackground(table.getBackground());
				}				
				
				return this;
			}

		}

	}	
}
