/*
 * Modal dialog that lets the user pick a verification mode for an active/standby pair of
 * connections. Before it is shown, it asks the active side's IO server whether smart sync is
 * enabled and whether difference verify is in use. Callers construct it, call one of the
 * initialize overloads, show it, then read isCancel and getVerifyModel. The cluster overload
 * resolves each cluster host to its IO server id and delegates to the array overload, which fills
 * the fields that initSmartVerify and initDifVerify use. OK closes the dialog only when
 * checkValide accepts the selected mode, and choosing smart mode can open DlgSmartSyncTechnology.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;

import gui.GuiCenter;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import server.ClusterHostServer;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.struct_connection_id;
import struct.struct_dif_verify;
import struct.struct_intelligent_sync_tech;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseTools;

public class DlgVerifyMode extends RDialog implements InterfaceKeyEvent
{
	//0 - 全BCS校验, 1 - 块对比校验, 2 - 差分校验
	public final static byte MODEL_FULL = 0, MODEL_SMART = 1, MODEL_DIF = 2;

	private static final long serialVersionUID = 1L;
	private JPanel pnlModel = new JPanel();
	private TitledBorder titleBorder = new TitledBorder(BorderFactory
			.createEtchedBorder(Color.white, new Color(148, 145, 140)),
			"Verigy Mode");
	private ButtonGroup btnGroup = new ButtonGroup();
	private JRadioButton rbFullBCS = new JRadioButton();
	private JRadioButton rbSmart = new JRadioButton();
	private JPanel pnlBtn = new JPanel();
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	/**
	 * Two-element arrays: index 0 is the active device and index 1 the standby. They are stored by
	 * initialize and passed unchanged to DlgSmartSyncTechnology.
	 */
	private int[] srvIdList = null;
	private int[] connIdList = null;
	/**
	 * Stays -1 unless the cluster overload of initialize ran. At -1, initSmartVerify and
	 * initDifVerify look up the IO server through srvIdList[0] instead of a cluster host.
	 */
	private int activeCluSrvId = -1;
	private int standbyCluSrvId = -1;
	/**
	 * A value of zero or less when the array overload runs means "not set", and both ids are then
	 * taken from connIdList.
	 */
	private int activeConnectId;
	private int standbyConnectId;
	private int appType;
	/**
	 * Starts true, so hiding the dialog any way other than an accepted OK reports a cancel.
	 */
	private boolean isCancel = true;
	/**
	 * Seeded from the server by initSmartVerify and replaced by the result of the smart sync setup
	 * dialog.
	 */
	private boolean isSmartSyncOK = false;
	private JRadioButton rbDifVerify = new JRadioButton();
	/**
	 * Filled by initDifVerify or setIsUsedDifVerify. While it is false, checkValide refuses
	 * difference mode.
	 */
	private boolean isUsedDifVerify = false;
	
	//--------------------------------------------------------------------------
	public DlgVerifyMode(Window parent)
	{
		super(parent);
		putComponent();
		installMultiLanguage();
		addListener();
	}
	
	//--------------------------------------------------------------------------
	private void putComponent()
	{
		setSize(300, 120);
		setModal(true);
		setTitle(GuiLanguageTools.getResource("DLG_TITLE_SELECT_VERIFY_MODE"));
		btnOK.setMnemonic('O');
		btnOK.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btnOK.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btnOK.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnCancel.setMnemonic('C');
		btnCancel.setMaximumSize(RoseConst.BTN_MAX_SIZE);
		btnCancel.setMinimumSize(RoseConst.BTN_MIN_SIZE);
		btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		rbFullBCS.setMnemonic('B');
		rbFullBCS.setFocusPainted(false);
		rbSmart.setMnemonic('S');
		rbSmart.setFocusPainted(false);
		btnGroup.add(rbFullBCS);
		// rbSmart joins the group whenever the feature is supported, but it is placed in the panel
		// further down only when the global module is also off.
		if (RoseConst.isSupportIntelligentTech)
		{
			btnGroup.add(rbSmart);
		}
		if (RoseConst.isSupportDifVerify)
		{
			rbDifVerify.setMnemonic('V');
			rbDifVerify.setFocusPainted(false);
			btnGroup.add(rbDifVerify);
		}
		// Full BCS is the default selection, so getVerifyModel returns MODEL_FULL unless the user
		// picks another mode.
		btnGroup.setSelected(rbFullBCS.getModel(), true);
		setLayout(new GridBagLayout());
		add(pnlModel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 2, 2, 2), 0, 0));
		add(pnlBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		pnlModel.setBorder(titleBorder);
		pnlModel.setLayout(new GridBagLayout());
		// A gridx/gridy of -1 is GridBagConstraints.RELATIVE, so the radio buttons line up in one
		// row in the order they are added.
		pnlModel.add(rbFullBCS, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		if (RoseConst.isSupportIntelligentTech && !RoseConst.isSupportGlobalModule)
		{
			pnlModel.add(rbSmart, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0, 2, 0, 0), 0, 0));
		}
		// This last cell has weight 1.0, so it takes the spare width and keeps the buttons packed
		// to the left. When difference verify is unsupported, an empty panel fills the slot
		// instead.
		pnlModel.add(RoseConst.isSupportDifVerify ? rbDifVerify : new JPanel(), new GridBagConstraints(-1, -1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 2, 0, 0), 0, 0));

		pnlBtn.setLayout(new GridBagLayout());
		// An empty panel with weightx 1.0 takes the free width and pushes OK and Cancel to the
		// right.
		pnlBtn.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		pnlBtn.add(btnOK, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 2), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 2), 0, 0));
	}

	//--------------------------------------------------------------------------
	private void installMultiLanguage()
	{
		Object[][] list =
		{
			{titleBorder, "TITLE_BORDER_VERIFY_MODE"},
			{rbFullBCS, "RB_FULL_BCS_VERIFY"},
			{rbSmart, "RB_SMART_VERIFY"},
			{rbDifVerify, "VERIFY_DIFFERENCE"},
			{btnOK, "BTN_OK"},
			{btnCancel, "BTN_CANCEL"}
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	//--------------------------------------------------------------------------
	private void rbSmart_ItemStateChanged()
	{
		// The setup dialog opens only while smart sync is off, using the lists stored by
		// initialize. Its outcome becomes the new flag, so an abandoned or failed setup leaves the
		// flag false.
		if (!isSmartSyncOK)
		{
			DlgSmartSyncTechnology dlgSerSmartSync = new DlgSmartSyncTechnology(this);
			dlgSerSmartSync.initialize(srvIdList, connIdList, appType);
			RoseTools.toCenter(dlgSerSmartSync);
			dlgSerSmartSync.setVisible(true);
			isSmartSyncOK = dlgSerSmartSync.isSetSmartSyncSucc();
		}
		else
		{
			isSmartSyncOK = true;
		}
	}
	
	//--------------------------------------------------------------------------
	private void addListener()
	{
		rbSmart.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				// The listener fires on both selection and deselection, but only a selection
				// starts the setup.
				if (rbSmart.isSelected())
				{
					rbSmart_ItemStateChanged();
				}
			}
		});
		// One listener serves both buttons and dispatches on the event source.
		SysActionListener l = new SysActionListener();
		btnOK.addActionListener(l);
		btnCancel.addActionListener(l);
	}
	
	//--------------------------------------------------------------------------
	//若是集群需传递集群服务器的IO服务器id和集群连接ID, 否则或者数组给出两个设备的IO服务器id和连接ID
	public boolean initialize(int actCluSrvId, int stdCluSrvId, int actConnId, int stdConnId, int appType)
	{
		// These ids are stored before any lookup, so the later queries take the cluster path. If
		// either cluster host is missing, the method returns false. Example: cluster ids 3 and 4
		// resolving to IO servers 7 and 8 lead to initialize({7, 8}, {actConnId, stdConnId},
		// appType).
		activeCluSrvId = actCluSrvId;
		standbyCluSrvId = stdCluSrvId;
		activeConnectId = actConnId;
		standbyConnectId = stdConnId;
		int actSrvId = 0;
		int stdSrvId = 0;
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(activeCluSrvId);
		if (null == cluSrv)
		{
			return false;
		}
		actSrvId = cluSrv.getIoSrvId();
		cluSrv = RoseSys.getCluHostServer(standbyCluSrvId);
		if (null == cluSrv)
		{
			return false;
		}
		stdSrvId = cluSrv.getIoSrvId();
		return initialize(new int[]{actSrvId, stdSrvId},
			new int[]{actConnId, stdConnId}, appType);
	}
	
	
	//--------------------------------------------------------------------------
	//参数为两个设备IO服务器id和IO服务器上连接ID
	public boolean initialize(int[] srvIdList, int[] connIdList, int appType)
	{
		this.srvIdList = srvIdList;
		this.connIdList = connIdList;
		this.appType = appType;
		// When this overload is called directly, the connection ids are still at their default of
		// 0, so they are taken from indexes 0 and 1. connIdList must therefore hold at least two
		// entries.
		if (activeConnectId <= 0 || standbyConnectId <= 0)
		{
			activeConnectId = connIdList[0];
			standbyConnectId = connIdList[1];
			this.connIdList = connIdList;
		}
		// A failed query for either feature makes initialize return false.
		if (RoseConst.isSupportIntelligentTech)
		{
			if (!initSmartVerify())
			{
				return false;
			}
		}
		// Difference verify is offered only when the feature flag is set and the IO server with id
		// srvIdList[0] exists and reports atLeastV51. Otherwise its button is hidden.
		if (isSupportDifVerify(srvIdList[0])) 
		{
			if (!initDifVerify()) return false;
		} 
		else 
		{
			rbDifVerify.setVisible(false);
		}
		return true;
	}
	
	//--------------------------------------------------------------------------
	private boolean isSupportDifVerify(int srvId) 
	{
		if (!RoseConst.isSupportDifVerify) 
		{
			return false;
		}
		IOServer ioSrv = RoseSys.getIoServerById(srvId);
		if (null == ioSrv)
		{
			return false;
		}
		return ioSrv.atLeastV51();
	}
	
	//--------------------------------------------------------------------------
	public boolean isCancel()
	{
		return isCancel;
	}
	
	//--------------------------------------------------------------------------
	public boolean isFullBCSMode()
	{
		return rbFullBCS.isSelected();
	}
	
	//--------------------------------------------------------------------------
	public byte getVerifyModel()
	{
		// Any selection other than full or smart is reported as MODEL_DIF.
		if (rbFullBCS.isSelected())
		{
			return MODEL_FULL;
		}
		else if (rbSmart.isSelected())
		{
			return MODEL_SMART;
		}
		else
		{
			return MODEL_DIF;
		}
		
	}
	
	//--------------------------------------------------------------------------
	public void setIsUsedDifVerify(boolean isUsedDifVerify)
	{
		// initialize overwrites this flag through initDifVerify when difference verify is
		// supported, so a value set here before initialize does not survive.
		this.isUsedDifVerify = isUsedDifVerify;
	}
	
	
	
	//--------------------------------------------------------------------------
	private boolean initSmartVerify()
	{
		ClusterHostServer cluSrv = null;
		IOServer ioServer = null;
		// A cluster host's own IO server is used when a cluster id was given; otherwise the server
		// is looked up by srvIdList[0].
		if (activeCluSrvId != -1)
		{
			cluSrv = RoseSys.getCluHostServer(activeCluSrvId);
			if (null == cluSrv)
			{
				return false;
			}
			ioServer = cluSrv.getIoServer();
		}
		else
		{
			ioServer = RoseSys.getIoServerById(srvIdList[0]);
		}
		struct_connection_id idStruct = new struct_connection_id();
		// The active connection id is narrowed to short for the request struct.
		idStruct.setConnID((short)activeConnectId);
    	PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
    		PrServerCmd.CLIENT_CMD_GET_INTELLIGENT_SYNC_TECH, idStruct, true, ioServer, false);
    	if (out.isFailed())
    	{
			// On failure, error code 171 is logged against the server name and initialize aborts.
			GuiCenter.addErrorLog(true, 171,
				0, ioServer.getServerName(), "GUI");
    		return false;
    	}
    	struct_intelligent_sync_tech struct1 = (struct_intelligent_sync_tech)out.getObject();
    	// If smart sync is already enabled, selecting smart mode skips the setup dialog.
    	isSmartSyncOK = struct1.isEnable();
		return true;
	}
	
	//--------------------------------------------------------------------------
	private boolean initDifVerify()
	{
		ClusterHostServer cluSrv = null;
		IOServer ioServer = null;
		// The IO server is chosen the same way as in initSmartVerify.
		if (activeCluSrvId != -1)
		{
			cluSrv = RoseSys.getCluHostServer(activeCluSrvId);
			if (null == cluSrv)
			{
				return false;
			}
			ioServer = cluSrv.getIoServer();
		}
		else
		{
			ioServer = RoseSys.getIoServerById(srvIdList[0]);
		}
		
		struct_connection_id cnnId  = new struct_connection_id();
		cnnId.setConnID((short)activeConnectId);
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_DIFF_SYNC_INFO, 
				cnnId, true, ioServer, false);
		if (out.isFailed()) 
		{
			// On failure, error code 185 is logged against the server name and initialize aborts.
			GuiCenter.addErrorLog(true, 185, 0, 
					ioServer.getServerName(), "GUI");
			return false;
		}
		struct_dif_verify difVerify = (struct_dif_verify)out.getObject();
		isUsedDifVerify = difVerify.isUsed();
		return true;
	}
	
	//--------------------------------------------------------------------------
	private boolean checkValide()
	{
		// Full BCS is always accepted. Smart mode is refused while smart sync is off: the setup
		// dialog reopens, and even a successful setup still needs a second OK. Difference mode is
		// refused while difference verify is not in use, and the message appears only if its
		// resource text exists.
		if (rbFullBCS.isSelected())
		{
			return true;
		}
		else if (rbSmart.isSelected())
		{
			if (!isSmartSyncOK)
			{
				rbSmart_ItemStateChanged();
				return false;
			}
			return true;
		}
		else if (rbDifVerify.isSelected())
		{
			if (!isUsedDifVerify)
			{
				String errMsg = GuiLanguageTools.getResource("DLG_MSG_NOT_USED_DIFF_VERIFY");
				String title = GuiLanguageTools.getResource("DLG_TITLE_DIFF_VERIFY");
				if (null != errMsg)
				{
					Dlg.showMessage(this, errMsg, 0,
							title, 0);
				}
				return false;
			}
			return true;
		}
		return true;
	}
	
	//--------------------------------------------------------------------------
	private void btnOK_actionPerformed()
	{
		// isCancel is cleared only for an accepted choice. The dialog is hidden rather than
		// disposed, so its selection can still be read after the modal show returns.
		if (checkValide())
		{
			isCancel = false;
			setVisible(false);
		}
	}
	
	//--------------------------------------------------------------------------
	private void btnCancel_actionPerformed()
	{
		isCancel = true;
		setVisible(false);
	}

	//--------------------------------------------------------------------------
	class SysActionListener implements ActionListener
	{
		//----------------------------------------------------------------------
		@Override
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();

			if (source == btnOK)
			{
				btnOK_actionPerformed();
			}
			else if (source == btnCancel)
			{
				btnCancel_actionPerformed();
			}
		}
	}

	//--------------------------------------------------------------------------
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source)
	{
		// Escape hides and disposes the dialog without touching isCancel, so it keeps its current
		// value, which is true unless OK was accepted.
		if (keyCode == KeyEvent.VK_ESCAPE)
		{
			setVisible(false);
			dispose();
		}
	}
}
