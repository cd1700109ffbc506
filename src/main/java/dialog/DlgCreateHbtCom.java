/*
 * Builds a modal dialog that creates a group from one or more IOServer objects. The constructors
 * wrap their arguments in an array, initialize turns it into HbtHostServer entries and sets the
 * title, putComponents lays out the name field and buttons, and pack sizes the window. Pressing OK
 * starts run on a worker thread, which calls RoseSys.createGroup with one host as a standalone
 * group or two hosts as an HA group. On a non-null result the option becomes OPTION_OK and the
 * dialog closes, and the caller, no longer blocked by the modal dialog, reads getOptionValue and
 * getLocalGroup.
 */
package dialog;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTextField2;

import extend.comp.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import rose.HbtManager;
import rose.base.InterfaceHbtConf;
import rose.hbt.struct.StructGuid;

import server.HbtHostServer;
import server.IOServer;

import struct.StructHAGroupInfo;

import sys.RoseSys;

/**
 * <p>Title: 创建HBT对话框</p>
 */
public class DlgCreateHbtCom extends RDialog implements Runnable{
	private static final long serialVersionUID = 2060553107128448912L;
	/**
	 * Result codes for getOptionValue; only run sets OPTION_OK, so Cancel or closing the window
	 * leaves OPTION_CANCEL.
	 */
	public static final int OPTION_OK = 0;
	public static final int OPTION_CANCEL = -1;
	//顶部标签页
	private JLabel lblTitle = new JLabel();
	private JPanel pnlGroupName = new JPanel();
	private JLabel lblGroupName = new JLabel();
	private RTextField2 tfGroupName = new RTextField2();
	private JPanel pnlRoot = new JPanel();
	private JScrollPane spHbtCom = new JScrollPane();
	//用于HBT-COM 的
	private JPanel pnlHbtCom = new JPanel();
	private JPanel pnlOpBtns = new JPanel();
	private JButton btnOK = new JButton();
	private JButton btnCanel = new JButton();

	/**
	 * Optional HBT configuration; when null, putComponents adds nothing to pnlHbtCom and run skips
	 * checkValidate and Commit.
	 */
	InterfaceHbtConf hbtConf = null;
	//对话框的选项
	private int optionValue = OPTION_CANCEL;
	//对话框返回的 HA 组
	private StructHAGroupInfo localHAGroup = new StructHAGroupInfo();;
	/**
	 * Not reassigned anywhere in this class, so getRemoteGroup returns the empty instance created
	 * with the dialog.
	 */
	private StructHAGroupInfo remoteHAGroup = new StructHAGroupInfo();;
	//所有的传入 IOServer对象的主机列表
	private HbtHostServer[] hbtHostList = null;
	//创建组的工作线程
	private Thread okThread = null;
	/**
	 * 所有的参数都可以传响应的对象
	 * @param ioSrvList IOServer[]
	 */
	public DlgCreateHbtCom(IOServer[]ioSrvList) {
		// initialize must run before putComponents, because putComponents reads hbtConf to decide
		// whether to add its panel; pack comes last so the window size reflects the laid-out
		// components.
		this.initialize(ioSrvList);
		initMultiLanguage();
		putComponents();
		this.setModal(true);
		this.pack();
	}
	/**
	 *
	 * @param localActSrv IOServer
	 * @param localStdSrv IOServer
	 * @param remoteSrv IOServer
	 */
	public DlgCreateHbtCom(IOServer localActSrv, IOServer localStdSrv, IOServer remoteSrv) {
		// Three servers produce a three-entry host list, which run handles in neither of its
		// branches, so OK creates no group and the dialog stays open.
		this(new IOServer[]{localActSrv, localStdSrv, remoteSrv});
	}

	/**
	 *
	 * @param remoteSrv IOServer
	 */
	public DlgCreateHbtCom(IOServer remoteSrv) {
		this(new IOServer[]{remoteSrv});
	}

	/**
	 *
	 * @param ioSrv1 IOServer
	 * @param ioSrv2 IOServer
	 */
	public DlgCreateHbtCom(IOServer ioSrv1, IOServer ioSrv2) {
		this(new IOServer[]{ioSrv1, ioSrv2});
	}

	public void initialize(IOServer[]ioSrvList) {
		//HBT后一个为远端
		if (ioSrvList.length > 1) {
		// With two or more servers the title names only the first two, but every entry still gets
		// a host slot below.
		this.setTitle("关联主机:" + ioSrvList[0].getServerName() + " & " + ioSrvList[1].getServerName());

		HbtManager.loadHbtBean(new ComponentFactory()); //可以扩展
		hbtConf = null;

			// The host list keeps the input length and a null server leaves a null slot, e.g. {a,
			// null} gives two slots with the second one null.
			hbtHostList = new HbtHostServer[ioSrvList.length];
			for (int i = 0; i < ioSrvList.length; i++) {
				if (null != ioSrvList[i]) {
					hbtHostList[i] = new HbtHostServer(ioSrvList[i]);
				}
			}

			//初始化
			if (hbtConf != null && hbtConf.initialize(hbtHostList) == 0) {
				StructGuid[] guidList = hbtConf.getHostIdList();
				for (int i = 0; i < guidList.length; i++) {
				}
			}
		}
		//只有一个表示自己作为 ACTIVE 或 STANDBY
		else {
			// A single server means a standalone group, so the HBT panel is emptied.
			this.setTitle("关联主机:" + ioSrvList[0].getServerName());
			hbtHostList = new HbtHostServer[1];
			hbtHostList[0] = new HbtHostServer(ioSrvList[0]);
			pnlHbtCom.removeAll();
		}
	}

	/**
	 *  putComponents is for layout.
	 */
	public void putComponents() {
		this.setLayout(new BorderLayout());
		this.add(pnlRoot, BorderLayout.CENTER);

		pnlRoot.setLayout(new GridBagLayout());
			// Constraint order is gridx, gridy, gridwidth, gridheight, weightx, weighty; gridwidth
			// 0 is REMAINDER, so each panel ends its row and the three stack vertically. The name
			// row takes spare width, the HBT panel spare height, and the buttons keep their size
			// on the right.
			pnlRoot.add(pnlGroupName,
									 new GridBagConstraints(GridBagConstraints.RELATIVE,
					GridBagConstraints.RELATIVE, 0, 1, 1, 0, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
			pnlRoot.add(pnlHbtCom,
									 new GridBagConstraints(GridBagConstraints.RELATIVE,
					GridBagConstraints.RELATIVE, 0, 1, 0, 1, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));


			pnlRoot.add( pnlOpBtns, new GridBagConstraints(GridBagConstraints.RELATIVE,
					GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
			//内部的
			pnlGroupName.setLayout(new GridBagLayout());
			pnlGroupName.add(lblGroupName,
											new GridBagConstraints(GridBagConstraints.RELATIVE,
					GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
			pnlGroupName.add(tfGroupName,
											new GridBagConstraints(GridBagConstraints.RELATIVE,
					GridBagConstraints.RELATIVE, 1, 1, 1, 1, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
			// Filler that ends the row and absorbs spare space, keeping the label and field to the
			// left.
			pnlGroupName.add(new JPanel() ,new GridBagConstraints(GridBagConstraints.RELATIVE,
					 GridBagConstraints.RELATIVE, 0, 1, 1, 1, GridBagConstraints.WEST,
					 GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

			if(hbtConf != null){
				pnlHbtCom.setLayout(new BorderLayout());
				pnlHbtCom.add(hbtConf.getPanel());
			}

			pnlOpBtns.setLayout(new GridBagLayout());
			pnlOpBtns.add(btnOK, new GridBagConstraints(GridBagConstraints.RELATIVE,
					GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
			pnlOpBtns.add(btnCanel, new GridBagConstraints(GridBagConstraints.RELATIVE,
					GridBagConstraints.RELATIVE, 1, 1, 0, 0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		lblGroupName.setText("Group Name:");
		lblGroupName.setPreferredSize(new Dimension(80, 25));
		tfGroupName.setText("Group#");
		tfGroupName.setPreferredSize(new Dimension(140, 25));
		// Passes 31 as the name field's maximum input length.
		tfGroupName.setMaxInputLength(31);
		if (hbtConf != null) {
		}
		// One listener serves both buttons and tells them apart by event source.
		BtnClickListener l = new BtnClickListener();
		btnOK.setText("OK");
		btnOK.addActionListener(l);
		btnCanel.setText("Cancel");
		btnCanel.addActionListener(l);
	}

	/**
	 *  initMultiLanguage is for   Multi-language.
	 */
	public void initMultiLanguage() {
	}

	/*
	* 用于返回是否点击了OK，如果有ALT+F4依然CLOSE
	*/
	public int getOptionValue() {
		return optionValue;
	}

	/**
	 * 点取OK后
	 */
	private void btnOKClick() {
		//a Thread for this
		if (okThread != null && okThread.isAlive()) {
			return;
		}
		okThread = new Thread(this);
		okThread.start();
	}

	private void btnCancelClick() {
		// Closes without touching optionValue, so the caller sees OPTION_CANCEL.
		this.dispose();
	}

	public StructHAGroupInfo getLocalGroup() {
		// Holds the empty instance from construction until run stores createGroup's result, which
		// may be null.
		return localHAGroup;
	}

	public StructHAGroupInfo getRemoteGroup() {
		return remoteHAGroup;
	}

	//事件响应
	private class BtnClickListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if(e.getSource() == btnOK){
				btnOKClick();
			}
			else if(e.getSource() == btnCanel){
				btnCancelClick();
			}
		}
	}

	public void run() {
		// With a configuration present, an empty host list or a failed checkValidate returns
		// silently and leaves the dialog open.
		if (hbtConf != null && hbtHostList.length < 1) {
			return;
		}
		else if (hbtConf != null && !hbtConf.checkValidate()) {
			return;
		}

		if (hbtHostList.length == 1) {//standlone group
			// Standalone case: the one server is passed as both arguments, and true is passed as
			// the third argument, unlike the two-host branch.
			localHAGroup = RoseSys.createGroup(hbtHostList[0].getIOServer(),
											   hbtHostList[0].getIOServer(),
											   true, tfGroupName.getText());
		}
		else if (hbtHostList.length == 2) {//HA group
			if (hbtConf != null) {
				// Any non-zero Commit result aborts before the group is created.
				if (hbtConf.Commit() != 0) {
					return;
				}
			}
			localHAGroup = RoseSys.createGroup(hbtHostList[0].getIOServer(),
											   hbtHostList[1].getIOServer(), false,
											   tfGroupName.getText());
		}

		// Success needs a one- or two-host list and a non-null group; otherwise the dialog stays
		// open with OPTION_CANCEL, e.g. a null createGroup result leaves getLocalGroup returning
		// null.
		if ((hbtHostList.length == 1 || hbtHostList.length == 2) && null != this.localHAGroup) {
			optionValue = OPTION_OK;
			this.dispose();
		}
	}
}
