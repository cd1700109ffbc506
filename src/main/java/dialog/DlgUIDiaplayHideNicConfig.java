/*
 * Hosts a PanelUIDiaplayHideNicConfig for a single server in a modal dialog with OK and Cancel
 * buttons. The constructor only sets up the window and the buttons; initialize must then be called
 * with the server to add the scrolled config panel and the button row. OK hands commitData to
 * RoseTools to run asynchronously. That commits the panel's changes for the stored server and
 * closes the dialog on a zero result, while Cancel disposes it immediately.
 */
package dialog;

import com.oblenia.swing.RDialog;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import language.GuiLanguageTools;

import panel.PanelUIDiaplayHideNicConfig;

import server.IOServer;

import sys.RoseConst;

import util.RoseTools;

/**
 * 设置界面 显示/隐藏 网卡对话框
 */
public class DlgUIDiaplayHideNicConfig extends RDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	private JPanel contentPnl = new JPanel();
	private PanelUIDiaplayHideNicConfig cfgContent;
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	private IOServer srv;

	/**
	 * 构造器
	 * 
	 * @param parent
	 */
	public DlgUIDiaplayHideNicConfig(Window parent) {
		super(parent);
		initComponents();
	}

	/**
	 * 初始化
	 * 
	 * @param srv
	 */
	public void initialize(IOServer srv) {
		// The server is kept so commitData can pass the same instance to the panel's commit.
		// Calling initialize again would add a second table and button row.
		this.srv = srv;

		// 添加 数据表格 面板
		addDataTablePane(srv);

		// 添加按钮面板
		addButtonPane();
	}

	/**
	 * 添加 数据表格 面板
	 * 
	 * @param srv
	 */
	private void addDataTablePane(IOServer srv) {
		JScrollPane sp = new JScrollPane();
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		sp.getViewport().setBackground(Color.WHITE);
		sp.setViewportView(getContentPanel(srv));
		// A gridwidth of 0 (REMAINDER) ends the row, so the scroll pane spans the full width and
		// the button row added next sits beneath it.
		contentPnl.add(sp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

	}

	/**
	 * 添加按钮面板
	 */
	private void addButtonPane() {
		JPanel pnl = new JPanel();
		pnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		pnl.setOpaque(false);
		pnl.add(btnOK);
		pnl.add(btnCancel);
		// A gridwidth and gridheight of 0 make the button row the last cell of both its row and
		// its column, anchored to the right edge without stretching.
		contentPnl.add(pnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	}

	/**
	 * 获得 内容面板
	 * 
	 * @param srv
	 * @return
	 */
	private JPanel getContentPanel(IOServer srv) {
		// scroll pane
		JScrollPane sp = new JScrollPane();
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		sp.getViewport().setBackground(Color.WHITE);
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		// 设置配置
		List<IOServer> ioSrvList = new ArrayList<IOServer>();
		ioSrvList.add(srv);
		cfgContent = new PanelUIDiaplayHideNicConfig();
		cfgContent.setBorder(null);
		sp.setPreferredSize(new Dimension(600, 150));
		cfgContent.initialize(srv);
		// 是否监控登录 禁用
		cfgContent.setAllEnabled(!isExistServerMonitorLogin(ioSrvList));
		sp.setViewportView(cfgContent);
		pnl.add(sp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		return pnl;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == btnOK) {
			commit();
		} else if (source == btnCancel) {
			dispose();
		}

	}

	/**
	 * 提交
	 */
	private void commit() {
		// The method is named by a string, so this literal must match commitData exactly.
		RoseTools.executeAsyncMethod(this, "commitData");
	}

	// 提交数据
	public void commitData() {
		int ret = 0;
		// 如果 禁用
		if (!cfgContent.isEnabled()) {
			return;
		}
		// 提交
		ret = cfgContent.commit(srv);
		// 出错
		if (0 != ret) {
			return;
		}
		// 关闭对话框
		if (0 == ret) {
			dispose();
		}
	}

	private void initComponents() {

		setResizable(false);
		setModal(true);
		setLayout(new BorderLayout());
		// 标题
		setTitle(GuiLanguageTools.getResource("MI_NIC_SHOW_OR_HIDE"));
 
		// 图标
		setIconImage(GuiImages.icon_prcc_title.getImage());

		// contentPnl stays empty until initialize adds the table and buttons to it.
		contentPnl.setLayout(new GridBagLayout());
		contentPnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(contentPnl);

		btnOK.setMnemonic('O');
		btnOK.addActionListener(this);
		btnOK.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnOK.setText(GuiLanguageTools.getResource("BTN_OK")); 

		btnCancel.setMnemonic('C');
		btnCancel.addActionListener(this);
		btnCancel.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		btnCancel.setText(GuiLanguageTools.getResource("BTN_CANCEL")); 
	}

	/**
	 * 是否 存在监控服务(模块) 登录
	 * 
	 * @param list
	 * @return true 存在
	 */
	public boolean isExistServerMonitorLogin(List<IOServer> list) {
		for (IOServer ioSrv : list) {
			// Returns true as soon as any server's logon model is not admin, e.g. a list of one
			// server whose is_logon_admin is false yields true. An empty list yields false.
			if (!ioSrv.get_logon_model().is_logon_admin()) {
				return true;
			}
		}
		return false;
	}

}
