/*
 * Modal dialog that shows heartbeat communication status for one or more IOServer endpoints and
 * records whether the user pressed OK. Each constructor builds a server array and hands it to the
 * array constructor. That constructor wraps each server in a HbtHostServer, then lays out the
 * panels, sets the title and packs. With more than one server, initialize loads HbtManager's
 * beans, fetches its status panel and initializes it with the host list, and putComponents later
 * embeds that panel. With one server no status table is fetched and the status area stays empty.
 * optionValue starts at OPTION_CANCEL and only OK changes it; callers read getOptionValue after
 * the modal show returns.
 */
package dialog;

import com.oblenia.swing.RDialog;

import extend.comp.ComponentFactory;

import gui.GuiImages;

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
import javax.swing.JTextField;

import language.GuiLanguageTools;

import rose.HbtManager;
import rose.base.InterfaceHbtStatus;

import server.HbtHostServer;
import server.IOServer;

/*
 * 通信心跳信號顯示對話框
 */
public class DlgCheckHbtCom extends RDialog
{
	private static final long serialVersionUID = 344582234600413144L;

	// OK選項索引
	public static final int OPTION_OK = 0;
    
    // Cancel選項索引
	public static final int OPTION_CANCEL = -1;

	// 組名及輸入組名面板
	private JPanel pnlGroupName = new JPanel();

	// 組名稱標籤
	private JLabel lblGroupName = new JLabel();

	// 組名輸入框
	private JTextField tfGroupName = new JTextField();
	
	// 根容器(內含下面的通信組態及主控按鈕兩部分)
	private JPanel pnlRoot = new JPanel();

	// 通信組態面板,下面的根容器的上半部
	private JPanel pnlHbtCom = new JPanel();

	// 主控按鈕區,下面的根容器的下半部
	private JPanel pnlOpBtns = new JPanel();

	// OK及取消按鈕
	private JButton btnOK = new JButton();

	private JButton btnCanel = new JButton();

	// 通信組態表
	InterfaceHbtStatus hbtStatus = null;
	
	// 用戶選擇選項值
	private int optionValue = OPTION_CANCEL;

	// 心跳主機服務端列表
	private HbtHostServer[] hbtHostList = null;

	/**
	 * 顯示心跳配置對話框
	 * 
	 * @param localActSrv 本機主動聯接伺服器端
	 * @param localStdSrv 本機被動聯接伺服器端
	 * @param remoteSrv 遠程伺服器端
	 */
	public DlgCheckHbtCom(IOServer localActSrv, IOServer localStdSrv, IOServer remoteSrv)
	{
		// Positions are kept: passing a null standby server gives a three-slot array whose middle
		// slot is null.
		this(new IOServer[] { localActSrv, localStdSrv, remoteSrv });
	}
	
	/**
	 * 顯示心跳配置對話框
	 * @param remoteSrv 遠程伺服器端
	 */
	public DlgCheckHbtCom(IOServer remoteSrv)
	{
		// A one-element array makes initialize take its single-server branch, so no status table
		// is loaded.
		this(new IOServer[]{remoteSrv});
	}
	
	/**
	 * 顯示心跳配置對話框
	 * 
	 * @param localActSrv 本機主動聯接伺服器端
	 * @param localStdSrv 本機被動聯接伺服器端
	 */
	public DlgCheckHbtCom(IOServer localActSrv, IOServer localStdSrv){
		this(new IOServer[]{localActSrv,localStdSrv});
	}
	/**
	 * 顯示心跳配置對話框
	 * 
	 * @param ioSrvList 伺服器端列表
	 */
	public DlgCheckHbtCom(IOServer[] ioSrvList)
	{
		// 取得心跳主機服務端列表
		initialize(ioSrvList);
		initMultiLanguage();
		
		// 放置控件
		putComponents();

		// 設置為模式對話框
		this.setModal(true);

		// 設置標題
		this.setTitle(GuiLanguageTools.getResource("MI_CHECK_HBT"));

		// 設置尺寸
		this.pack();
	}
	
	

	/**
	 * 取得心跳主機服務端列表
	 * 
	 * @param ioSrvList 伺服器端列表
	 */
	public void initialize(IOServer[] ioSrvList) {
		// The array needs at least one element, because the single-server branch reads index 0.
		// Two or more entries select the full status-table path.
		if (ioSrvList.length > 1) {
			// 初始化主機狀態管理對象
			HbtManager.loadHbtBean(new ComponentFactory());
			// 取得HbtManager的通信組態表
			this.hbtStatus = HbtManager.GetHbtStatusPanel();
			//取得心跳主機服務端列表
			this.hbtHostList = new HbtHostServer[ioSrvList.length];
			for (int i = 0; i < ioSrvList.length; i++) {
				if (null != ioSrvList[i]) {
					// Null entries leave null slots, so the host list stays index-aligned with
					// ioSrvList.
					this.hbtHostList[i] = new HbtHostServer(ioSrvList[i]);
				}
			}
			//初始化通訊狀態
			if (this.hbtStatus.initialize(this.hbtHostList) != 0)
				return;
		} else {			
			this.hbtHostList = new HbtHostServer[1];
			this.hbtHostList[0] = new HbtHostServer(ioSrvList[0]);
			// hbtStatus stays null on this path, which makes putComponents skip adding a status
			// table. initialize must therefore run before putComponents.
			pnlHbtCom.removeAll();
		}
	}

	/**
	 * 放置控件
	 */
	public void putComponents() {
		// 內容面板設置為邊界佈局
		this.setLayout(new BorderLayout());
		this.setIconImage(GuiImages.icon_prcc_title.getImage());
		// 將根容器添加到內容面板中央位置
		this.add(this.pnlRoot, BorderLayout.CENTER);

		// 根容器設置為網格包佈局
		this.pnlRoot.setLayout(new GridBagLayout());

		// 將通信組態面板添加到根容器中央
		this.pnlRoot.add(this.pnlHbtCom, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
				1, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		// 將主控項按鈕添加到根容器
		this.pnlRoot.add(this.pnlOpBtns, new GridBagConstraints(
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
				0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));

		// 通信組態表不為空
		if (this.hbtStatus != null) {
			// 通信組態面板設置為網格包佈局
			this.pnlHbtCom.setLayout(new GridBagLayout());

			// 將通信組態表放置在通信組態面板中央
			this.pnlHbtCom.add(this.hbtStatus.getPanel(), new GridBagConstraints(
							GridBagConstraints.RELATIVE,
							GridBagConstraints.RELATIVE, 0, 1, 1, 1.0,
							GridBagConstraints.WEST, GridBagConstraints.BOTH,
							new Insets(5, 5, 5, 5), 0, 0));
		}

		// 主控項按鈕面板設置為網格包佈局
		this.pnlOpBtns.setLayout(new GridBagLayout());

		// 將OK和Cancel添加到主控項按鈕面板中
		this.pnlOpBtns.add(this.btnOK, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));
		// pnlHbtCom uses gridwidth 0 (REMAINDER) and so fills the first row; pnlOpBtns falls to
		// the next row anchored EAST, and the two buttons sit side by side inside it.
		this.pnlOpBtns.add(this.btnCanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));

		// 組名標籤設置其文字和尺寸
		this.lblGroupName.setText("Group Name:");
		this.lblGroupName.setPreferredSize(new Dimension(80, 25));

		// 組名輸入框預設文字和尺寸
		this.tfGroupName.setText("Group#");
		this.tfGroupName.setPreferredSize(new Dimension(140, 25));

		// 設置通信組態面板的尺寸
		this.pnlHbtCom.setPreferredSize(new Dimension(600, 260));

		// 為OK和Cancel添加監聽器
		BtnClickListener btnListener = new BtnClickListener();
		// Both buttons share one listener, which tells them apart by event source.
		this.btnOK.setText(GuiLanguageTools.getResource("BTN_OK"));
		this.btnOK.addActionListener(btnListener);
		this.btnCanel.setText(GuiLanguageTools.getResource("BTN_CANCEL"));
		this.btnCanel.addActionListener(btnListener);
	}
	
	public void initMultiLanguage() {
		
	}
	
	/**
	 * 取得用戶的選擇
	 * 
	 * @return 選擇索引
	 */
	public int getOptionValue() {
		// OPTION_OK (0) only if OK was clicked on this instance, otherwise OPTION_CANCEL (-1).
		return this.optionValue;
	}

	/**
	 * 處理OK按鈕的點擊事件
	 */
	private void btnOKClick() {
		// This is the only place optionValue becomes OPTION_OK, and it is never reset afterwards.
		this.optionValue = OPTION_OK;
		this.dispose();
	}

	/**
	 * 處理Cancel按鈕的點擊事件
	 */
	private void btnCancelClick() {
		// Leaves optionValue as it is, so it still reads OPTION_CANCEL unless OK was pressed
		// earlier on the same instance.
		this.dispose();
	}

	/**
	 * 按鈕點擊事件監聽器
	 */
	private class BtnClickListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Compares the source by identity with this dialog's own button fields; events from
			// any other source are ignored.
			if (e.getSource() == DlgCheckHbtCom.this.btnOK) {
				DlgCheckHbtCom.this.btnOKClick();
			} else if (e.getSource() == DlgCheckHbtCom.this.btnCanel) {
				DlgCheckHbtCom.this.btnCancelClick();
			}
		}
	}
}
