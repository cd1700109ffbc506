/*
 * Edits where one volume's snapshots are stored and the space or count limit on them, for one
 * `IOServer`, then writes the result into a caller's table row. The expected order is
 * construction, then `initialize` with the volume string, current settings and table, then
 * `LoadConfig` to fetch the volume list and fill `PanelSetSnapshotStorage`. OK sends the panel's
 * settings to the server and, on success, rewrites the selected table row in a Windows or Linux
 * layout chosen by server type. The OK and Cancel buttons only hide the dialog, while Escape hides
 * and disposes it.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;

import extend.PRCCShowCurrentHelp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import panel.PanelSetSnapshotStorage;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.snapshot.MR_NTFSVolumes;
import struct.snapshot.MR_SnapshotStorage;

import util.RoseObject;

public class DlgSnapshotStorage extends RDialog implements InterfaceKeyEvent, InterfaceHelpOnline
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Shown for a zero limit; the English default is replaced by the localized string once
	 * `initialize` runs `installMultiLanguage`.
	 */
	private String strUnlimit = "Unlimit";
	
	private IOServer ioSrv = null;
	private MR_SnapshotStorage m_oldSnapshotStorage = null;
	private String m_volStr = null;
	/**
	 * Owned by the caller; only its selected row is rewritten, and only after a successful save.
	 */
	private JTable m_table = null;
	
	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();
	private PanelSetSnapshotStorage pl_storage;
	
	public DlgSnapshotStorage(JDialog dlg, IOServer ioSrv)
	{
		super(dlg);
		this.ioSrv = ioSrv;
		putCompents();
		init();
	}
	

	/**
	 * 窗口初始化
	 */
	protected void init()
	{
		this.setModal(true);  
		this.setSize(420,200);
		this.setResizable(false);
		setTitle("Snapshot Storage");
	}

	/**
	 * 初始化窗口控件
	 */
	protected void putCompents()
	{
		pl_storage = new PanelSetSnapshotStorage(ioSrv);
		JPanel plWrap = new JPanel();

		SymActionListener action = new SymActionListener();
		btnOk.addActionListener(action);
		btnCancel.addActionListener(action);
		btnOk.setMnemonic('O');
		btnCancel.setMnemonic('C');
		
		plWrap.setLayout(new GridBagLayout());
		
		TitledBorder border = new TitledBorder("");
		pl_storage.setBorder(border);
		plWrap.add(pl_storage, new GridBagConstraints(0,0,3,1,1.0,1.0, GridBagConstraints.CENTER, 
				GridBagConstraints.BOTH, new Insets(5,5,0,5),0,0));
		plWrap.add(new JPanel(), new GridBagConstraints(0,1,1,1,1.0,0.0, GridBagConstraints.EAST, 
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		plWrap.add(btnOk, new GridBagConstraints(1,1,1,1,0.0,0.0, GridBagConstraints.EAST, 
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		plWrap.add(btnCancel, new GridBagConstraints(2,1,1,1,0.0,0.0, GridBagConstraints.EAST, 
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		getContentPane().add(plWrap);
	}
	
	public void installMultiLanguage()
	{		
		Object[][] list = {
				{btnOk, "BTN_OK"},
				{btnCancel, "BTN_CANCEL"}
		};
		
		// The server name in brackets, e.g. "[srv1]", shows which host is being edited.
		this.setTitle(GuiLanguageTools.getResource("DLG_SNAPSHOT_STORAGE")+ 
				"[" + ioSrv.getServerName() + "]");
		GuiLanguageTools.installMultiLanguage(list);
		
		strUnlimit = GuiLanguageTools.getResource("RB_SNAPSHOT_STORAGE_UNLIMIT");
	}

	/**
	 * 对话框初始化入口
	 * @param volStr
	 * @param snapshotStorage
	 * @param table
	 */
	public void initialize(String volStr, MR_SnapshotStorage snapshotStorage, JTable table)
	{
		
		// These values are only stored here; `LoadConfig`, called afterwards, passes them on to
		// the panel.
		m_volStr = volStr;
		m_oldSnapshotStorage = snapshotStorage;
		 this.m_table = table;
		installMultiLanguage(); 		
	}
	
	public void LoadConfig()
	{
		MR_NTFSVolumes  volumes = null;
		// Server type 0 is treated as Windows. Only then is the volume list fetched.
		// Otherwise null volumes are passed to the panel.
		if (0 == ioSrv.get_server_type())//isWin
		{
            PrServerCmdResult out = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_QUERY_NTFS_VOLUMES, null, true);
            if(out.isSuccessful())
            {
            	volumes = (MR_NTFSVolumes )out.getObject();
            }
            
		}
		
		// The panel receives this dialog, the volumes (null for a non-Windows server or a failed
		// query), and the values stored by `initialize`.
		pl_storage.initialize(this,volumes, m_volStr, m_oldSnapshotStorage, m_table);

	}
	
	/**
	 * 确定按钮事件
	 */
	protected void btnOkActionPerformend()
	{
		
		// A null result from the panel skips the server call and just hides the dialog.
		MR_SnapshotStorage snapstorage = pl_storage.GetSnapshotStorage();
		if (snapstorage != null)
		{
			// This writes the storage settings. On failure the dialog beeps and stays open with
			// the table untouched.
			PrServerCmdResult out = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_SNAPSHOT_STORAGE_FOR_VOLUME, snapstorage, true);
			if(!out.isSuccessful())
			{
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			
			// Same server-type test as in `LoadConfig`: type 0 gets the four-column drive layout,
			// anything else the mount-point layout.
			if (0 == ioSrv.get_server_type())//isWin
			{
				updateTableForWin(snapstorage);
			}
			else
			{
				updateTableForLinux(snapstorage);
			}
		}
		
		setVisible(false);
	}
	
	/**
	 * windows下刷新界面
	 * @param snapstorage
	 */
	private void updateTableForWin(MR_SnapshotStorage snapstorage)
	{
		// With no row selected, the server already holds the new settings but the table is left as
		// it was.
		int rowIndex = m_table.getSelectedRow();
		
		if(-1 == rowIndex)
			return;
		
		String strMaxSpace;
		// Each drive value is cast to a char and shown as a root path, so a drive of 'D' becomes
		// "D:\".
		char[] volArr = {(char)snapstorage.getSnapshotVolumeDrive()};
		char[] storageArr = {(char)snapstorage.getSnapshotStorageDrive()};
		
		// A max space of 0 shows the unlimited text and 512 shows "512M"; allocated space is
		// always shown with an M suffix.
		if(0 == snapstorage.getMaxSpace())
		{
			strMaxSpace = strUnlimit;
		}
		else
		{
			strMaxSpace = snapstorage.getMaxSpace() + "M";
		}

		m_table.getModel().setValueAt(new RoseObject(snapstorage,0,new String(volArr)+":\\",false), rowIndex,0);
		m_table.getModel().setValueAt(new RoseObject(new String(storageArr)+":\\",false), rowIndex, 1);
		m_table.getModel().setValueAt(new RoseObject(strMaxSpace,false), rowIndex, 2);
		m_table.getModel().setValueAt(new RoseObject(snapstorage.getAllocatedSpace() + "M",false), rowIndex, 3);
	}
	
	/**
	 * Linux下刷新界面
	 * @param snapstorage
	 */
	private void updateTableForLinux(MR_SnapshotStorage snapstorage)
	{
		int rowIndex = m_table.getSelectedRow();
		
		if(-1 == rowIndex)
			return;
		
		// A max count of 0 shows the unlimited text and 10 shows "10"; columns 1 and 3 are left
		// untouched.
		String strMaxCount = strUnlimit;
		if(0 == snapstorage.getMaxCount())
			strMaxCount = strUnlimit;
		else
		{
			strMaxCount = String.valueOf(snapstorage.getMaxCount());
		}
		
		// Column 0 holds the mount point together with the storage struct.
		m_table.getModel().setValueAt(new RoseObject(snapstorage.getSrcMountPoint(), snapstorage),rowIndex,0);
		m_table.getModel().setValueAt(new RoseObject(strMaxCount),rowIndex,2);
	}

	/**
	 * 取消按钮事件
	 * @param actionEvent
	 */
	protected void btnCancelActionPerformend(ActionEvent actionEvent)
	{
		// Only hides the dialog; Escape both hides and disposes it.
		setVisible(false);
	}

	public String getHelpPageIndex()
	{
		return PRCCShowCurrentHelp.APP_SERVICE_OPERATION;
	}

	class SymActionListener implements ActionListener
	{
		/**
		 * 事件代理
		 */
		public void actionPerformed(ActionEvent actionEvent)
		{
			// Any source other than OK is treated as Cancel.
			Object obj = actionEvent.getSource();
			if (obj == btnOk)
			{
				btnOkActionPerformend();
			}
			else
			{ //JButtonCancel  
				btnCancelActionPerformend(actionEvent); 
			}
		}
	}
	
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source)
	{
		// Only key presses are handled, so each keystroke acts once.
		if(KeyEvent.KEY_RELEASED == keyID)
		{
			return;
		}
		
		if(KeyEvent.VK_ESCAPE == keyCode)
		{
			this.setVisible(false);
			this.dispose();
		}
		else if(KeyEvent.VK_ENTER == keyCode)
		{
			// Enter runs the OK path, so it sends the settings just as the button does.
			btnOkActionPerformend();
		}
		
	}
}
