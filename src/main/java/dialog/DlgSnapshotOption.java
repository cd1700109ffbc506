/*
 * Creates a snapshot or changes an existing snapshot's description on a cluster host, from a small
 * modal dialog with one text field. Callers construct it, call one `initialize` overload, show it,
 * and afterwards read `getResult`. Pressing OK with a changed description runs `doSave` through
 * `RoseTools.executeAsyncMethod`, which picks `create` or `modify` by whether a guid was supplied.
 * Both fill the shared `retObj`, which `save` turns into a message box before closing. Escape or
 * Cancel close the dialog without sending anything.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTextField2;

import extend.PRCCShowCurrentHelp;
import extend.comp.JTextFieldEx;
import extend.comp.RLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

import language.GuiLanguage;
import language.GuiLanguageTools;

import network.SocketSerializable;

import server.ClusterHostServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.snapshot.Snapshot;
import struct.snapshot.SnapshotMod;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class DlgSnapshotOption extends RDialog implements ActionListener, InterfaceKeyEvent, InterfaceHelpOnline
{
	private static final long serialVersionUID = 1L;
	// 快照描述的最大长度
	private static final int MAX_LENGTH = 63;
	
	/**
	 * 显示“编辑描述”
	 */
	private RLabel lbDesc = new RLabel();	
	private RTextField2 rtfDesc = new JTextFieldEx();	
	
	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();
	
	/**
	 * When null, `doSave` creates a new snapshot; a non-null guid from the first `initialize`
	 * overload selects modify mode.
	 */
	private byte[] guid = null;
	private int srcCnnId;
	
	// 启动快照的二级数据节点ID, 目标灾备端的数据节点ID, 目标灾备端的集群ID
	private int clusterSrvId, destCnnId, destClusterSrvId;
	
	// 原来的描述信息
	private String oldDesc = null;
	// 返回结果
	private RoseObject retObj = null;
	
	/**
	 * Components are built before `clusterSrvId` is stored. The title argument is a resource key
	 * looked up through `GuiLanguageTools`, and `clusterSrvId` is the cluster host that `create`
	 * and `modify` send their commands to.
	 */
	public DlgSnapshotOption(Window parent,String title, int clusterSrvId)
	{
		super(parent,true);
		
		installComponents();
		updateComponents();
		this.clusterSrvId = clusterSrvId;
		
		setTitle(GuiLanguageTools.getResource(title));		
		setSize(251,125);
	}
	
	/**
	 * Sets up modify mode: the guid selects the snapshot, and `desc` becomes both the field's text
	 * and the baseline that OK compares against.
	 */
	public void initialize(byte[] guid,short srcCnnId, String desc)
	{
		this.guid = guid;
		this.srcCnnId = srcCnnId;
		
		oldDesc = desc;
		rtfDesc.setText(desc);
	}
	
	/**
	 * Sets up create mode; `destCnnId` and `destClusterSrvId` are read only by `create`, and only
	 * when `RoseConst.isOemKunLong` is set, for the second snapshot on the other site.
	 */
	public void initialize(int srcCnnId, int destCnnId, int destClusterSrvId) {
		this.srcCnnId = srcCnnId;
		this.destCnnId = destCnnId;
		this.destClusterSrvId = destClusterSrvId;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if(source == btnOk)
		{
			String desc = rtfDesc.getText().trim();
			
			// An unchanged description sends nothing and leaves the dialog open.
			if(RoseString.isEqual(desc,oldDesc))
				return;
			
			save();
		}
		else if(source == btnCancel)
			dispose();
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source)
	{
		// Only press events are handled, so one Escape keystroke closes the dialog once.
		if(keyID == KeyEvent.KEY_RELEASED) return;
		
		if(keyCode == KeyEvent.VK_ESCAPE)
			dispose();		
	}
	
	/**
	 * Public so that `RoseTools.executeAsyncMethod` can invoke it by the name "doSave".
	 */
	public void doSave()
	{
		if(null == guid)
		{
			create();
		}
		else
		{
			modify();
		}
	}
	
	/**
	 * Null before any save and after a failed save; otherwise it is the object built by `create`
	 * or `modify`.
	 */
	public RoseObject getResult()
	{
		return retObj;
	}
	
	private void save()
	{
		RoseTools.executeAsyncMethod(this,this,"doSave");
		
		// When `tag_b` is set (the dual-site create), the message already carries error text from
		// `Dlg.getErrorMessage`, and 0 is passed in place of the code.
		int errNo = retObj.tag_b?0:retObj.tag_i;
		
		Dlg.showMessage(this, retObj.tag_s, errNo, retObj.tag_o, (int)retObj.tag_l);		
		
		// Clearing `retObj` on a nonzero code makes `getResult` return null, so callers can treat
		// a non-null result as success.
		if(0 != retObj.tag_i)
			retObj = null;

		dispose();		
	}
	
	private void create()
	{
		Snapshot snapshot = new Snapshot();
		snapshot.setDesc(rtfDesc.getText().trim());
		snapshot.setSrcCnnId((short)srcCnnId);

		retObj = new RoseObject();

		// 创建快照
		int cmd = PrServerCmd.CLIENT_CMD_TAKE_SNAPSHOT;
		int ret = exec(snapshot, cmd, clusterSrvId);
		String msg;
		if (0 == ret) {
			msg = GuiLanguageTools.getResource("MSG_TAKE_SNAPSHORT_SUCCESS");
		} else {
			msg = GuiLanguageTools.getResource("MSG_TAKE_SNAPSHORT_FIALE");
		}
		// 创建容灾快照
		if (RoseConst.isOemKunLong) {
			String srcSrvName = RoseSys.getServerNameByCluSrvId(clusterSrvId);
			String destSrvName = RoseSys.getServerNameByCluSrvId(destClusterSrvId);
			snapshot.setSrcCnnId((short) destCnnId);
			int tmp = exec(snapshot, cmd, destClusterSrvId);
			if (0 == ret) {
				ret = tmp;
			} else {
				msg = Dlg.getErrorMessage(msg, null, ret);
			}

			msg = "(" + srcSrvName + ") " + msg + "\n(" + destSrvName + ") ";
			if (0 == tmp) {
				msg = msg + GuiLanguageTools.getResource("MSG_TAKE_SNAPSHORT_SUCCESS");
			} else {
				msg = msg + GuiLanguageTools.getResource("MSG_TAKE_SNAPSHORT_FIALE");
				msg = Dlg.getErrorMessage(msg, null, tmp);
			}

			retObj.tag_b = true;
		}
		retObj.tag_i = ret;
		retObj.tag_s = msg;

		if(0 == ret)
		{
			retObj.tag_o = GuiLanguage.msgbox_title_message;
			// `tag_l` is passed to `Dlg.showMessage` as an int: 1 on success and 0 on failure.
			retObj.tag_l = 1;
		}
		else
		{
			retObj.tag_o = GuiLanguage.msgbox_title_error;
			retObj.tag_l = 0;			
		}
	}
	
	private void modify()
	{
		SnapshotMod snapshot = new SnapshotMod();
		snapshot.setDesc(rtfDesc.getText().trim());
		snapshot.setGuid(guid);
		snapshot.setSrcCnnId((short)srcCnnId);
		
		retObj = new RoseObject();
		
		// CLIENT_CMD_SET_SNAPSHOT changes a snapshot's description. The guid picks the
		// snapshot.
		int ret = exec(snapshot,PrServerCmd.CLIENT_CMD_SET_SNAPSHOT, clusterSrvId);
		retObj.tag_i = ret;
		String msg;
		if(0 == ret)
		{
			msg = "MSG_BOX_SET_SPNASHOT_SUC";
			retObj.tag_o = GuiLanguage.msgbox_title_message;
			retObj.tag_l = 1;
		}
		else
		{
			msg = "MSG_BOX_SET_SPNASHOT_FAILED";
			retObj.tag_o = GuiLanguage.msgbox_title_error;
			retObj.tag_l = 0;
		}
		retObj.tag_s = GuiLanguageTools.getResource(msg);
	}
	
	/**
	 * Returns the server's error code, 0 on success. When the host is unknown or offline, nothing
	 * is sent and 0x7fff comes back, which callers handle like any other nonzero code.
	 */
	private int exec(SocketSerializable snapshot, int cmd, int clusterSrvId)
	{
		ClusterHostServer clusterSrv = RoseSys.getCluHostServer(clusterSrvId);
		if(null != clusterSrv && clusterSrv.isServerOnline()){
			PrServerCmdResult result = clusterSrv.execClusterHostCmd(cmd, snapshot, true);
	        return result.getError();
		}
		
		// 服务器不在线
		return 0x7fff;
	}
	
	private void installComponents() {
		this.setLayout(new GridBagLayout());

		// A gridwidth of 0 (REMAINDER) puts the label and the field on rows of their own; OK takes
		// RELATIVE width and Cancel closes the last row.
		this.add(lbDesc, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1.0D, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(10, 5, 0, 0), 0, 0));
		this.add(rtfDesc, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 0.0D, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(10, 5, 0, 5), 0, 0));
		this.add(btnOk, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1.0D, 1.0D, GridBagConstraints.EAST, 
				GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
		this.add(btnCancel, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 0, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, 
				new Insets(10, 5, 10, 5), 0, 0));
	}
	
	private void updateComponents()
	{
		lbDesc.setText(GuiLanguageTools.getResource("TEXT_ENTER_DESC"));
		rtfDesc.setMaxInputLength(MAX_LENGTH);
		
		btnOk.setMnemonic('O');
		btnOk.addActionListener(this);
		btnOk.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnOk.setText(GuiLanguageTools.getResource("BTN_OK"));
		
		btnCancel.setMnemonic('C');
		btnCancel.addActionListener(this);
		btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnCancel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
		
		// Enter in the text field activates OK through the root pane's default button.
		getRootPane().setDefaultButton(btnOk);		
	}
	
	public String getHelpPageIndex()
	{
		return PRCCShowCurrentHelp.APP_SERVICE_OPERATION;
	}
}
