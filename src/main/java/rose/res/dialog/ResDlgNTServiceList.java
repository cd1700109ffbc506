/*
 * Modal dialog that lets the user choose NT services of a host from a list panel and confirm with
 * OK or Cancel. The constructor builds the layout, applies localized texts and wires both buttons
 * to one listener. Callers then load the panel through initAsync or initialize before showing the
 * dialog, and read isOk and getSelectedService once it closes. OK is refused with an error message
 * while the panel reports no selection. The help page name is taken from the extended-option
 * interface when one was passed in, otherwise it is empty.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.panel.ResPanelNTServiceList;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructNtServiceInfo;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

/**
 * 选择NT服务DIALOG
 * 
 * 
 */
public class ResDlgNTServiceList extends RDialog implements InterfaceOnlineHelp
{
	private static final long serialVersionUID = 1L;
	BorderLayout borderLayout = new BorderLayout();
	GridBagLayout gridBagLayout = new GridBagLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
	JPanel pnlApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlEast = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlWest = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel pnlNorth = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	ResPanelNTServiceList pnlNTServiceList = new ResPanelNTServiceList();

	private ResHost mResHost = null;

	/**
	 * Set to true only when OK closes the dialog with a selection, and reset to false by Cancel;
	 * callers read it through isOk() after the modal dialog returns.
	 */
	boolean isOk = false;

	/**
	 * May be null, in which case getHelpPageName returns an empty string.
	 */
	private InterfaceExtOperate mExtOperate; //扩展选项操作接口

	/**
	 * 构造函数
	 * 
	 * @param parent
	 * @param extOperate
	 */
	public ResDlgNTServiceList(Window parent, InterfaceExtOperate extOperate)
	{
		super(parent);
		mExtOperate = extOperate;
		putComponents();
	}

	/**
	 * 放控件(公共操作函数)
	 */
	private void putComponents()
	{
		// The language install is called after jbInit, so any texts it sets win over the fixed
		// "OK" and "Cancel" texts set there.
		this.jbInit();
		installMutiLauguage();

		SymAction lSymAction = new SymAction();
		btnOk.addActionListener(lSymAction);
		btnCancel.addActionListener(lSymAction);
		btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		// Pressing Enter triggers OK, which goes through the same selection check as a click.
		this.getRootPane().setDefaultButton(this.btnOk);
	}

	/**
	 * 放控件(可视化操作函数)
	 */
	private void jbInit()
	{
		this.setResizable(false);
		this.setModal(true);
		// Fixed 735x560 size; the dialog cannot be resized, so the list panel has to fit in this
		// space.
		this.setPreferredSize(new Dimension(735, 560));
		this.setSize(735, 560);
		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic('O');
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic('C');
		this.setLayout(borderLayout);
		this.add(pnlNTServiceList, BorderLayout.CENTER);
		this.add(pnlBtn, BorderLayout.SOUTH);
		this.add(pnlEast, BorderLayout.EAST);
		this.add(pnlWest, BorderLayout.WEST);
		this.add(pnlNorth, BorderLayout.NORTH);
		pnlBtn.setLayout(gridBagLayout);
		// pnlApp sits in column 0 with weight 1.0 and fills both ways, so it takes up the spare
		// width and keeps OK and Cancel at the right edge.
		pnlBtn.add(pnlApp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 195, 5, 0), 0, 0));
		pnlBtn.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0));
	}

	/**
	 * 多语言
	 */
	private void installMutiLauguage()
	{
		// Each row pairs a component with a language key; the dialog itself gets the title key.
		Object params[][] = { { this, "DLG_NT_SERVICE_LIST_TITLE" }, { btnOk, "BTN_OK" }, { btnCancel, "BTN_CANCEL" } };

		ResLanguageTools.installMultiLanguage(params);
	}

	/**
	 * The host comes from server.host cast to ResHost. initialize runs first so the panel has its
	 * host before the single-selection mode, the preselected name and the removal list are passed
	 * on; a null bSingleService throws when unboxed.
	 */
	public void initAsync(ResObject server, Boolean bSingleService, String selectServiceName, Vector<String> rmoveNTSrvList)
	{
		mResHost = (ResHost) server.host;
		initialize(mResHost);

		setSingleService(bSingleService.booleanValue());
		setSelectService(selectServiceName);
		removeServices(rmoveNTSrvList);
	}

	/**
	 * Stores the host and hands it to the list panel; it can be called directly instead of
	 * initAsync when no mode, preselection or removal list is needed.
	 */
	public void initialize(ResHost resHost)
	{
		mResHost = resHost;
		pnlNTServiceList.initialize(mResHost);
	}

	/**
	 * Returns whatever the panel holds as selected; this is only meaningful after isOk() is true.
	 */
	public Vector<StructNtServiceInfo> getSelectedService()
	{
		return pnlNTServiceList.getSelectedService();
	}

	public void setSelectService(String service)
	{
		pnlNTServiceList.setSelectService(service);
	}

	public void removeServices(Vector<String> nameList)
	{
		pnlNTServiceList.removeServices(nameList);
	}

	public void setSingleService(boolean single)
	{
		pnlNTServiceList.setSingleService(single);
	}

	private void btnOk_actionPerformed(ActionEvent e)
	{
		// Keeps the dialog open and isOk false until something is selected.
		if (!pnlNTServiceList.isSelectService())
		{
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_nt_service_select_null.toString());
			return;
		}
		// The flag is set before hiding, so the caller blocked in the modal setVisible(true) sees
		// true when it resumes.
		isOk = true;
		this.setVisible(false);
		this.dispose();
	}

	private void btnCancel_actionPerformed(ActionEvent e)
	{
		isOk = false;
		this.setVisible(false);
		this.dispose();
	}

	public boolean isOk()
	{
		return isOk;
	}

	/**
	 * A single listener that dispatches by comparing the event source with each button reference.
	 */
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btnOk)
				btnOk_actionPerformed(event);
			else if (object == btnCancel)
				btnCancel_actionPerformed(event);
		}
	}

	/**
	 * @Override getHelpPageName 获取本对话框对应的帮助页面名称.
	 */
	@Override
	public String getHelpPageName(Object context)
	{
		// The "6" key picks this dialog's page through the extended-option interface.
		if (mExtOperate != null)
		{
			return ResOperate.getResHelpPage(mExtOperate, "6"); //$NON-NLS-1$
		}
		else
		{
			return ""; //$NON-NLS-1$
		}
	}
}
