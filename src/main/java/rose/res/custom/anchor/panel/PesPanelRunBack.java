/*
 * Swing panel for a script's run options: a background-run check box, a specified-user check box
 * with an account combo, and a hidden "always" box. The combo holds a blank entry, then the
 * account names, then a Refresh entry. Picking Refresh asks the external operator to run
 * RefreshScriptUserList asynchronously, which queries the host for cluster accounts and rebuilds
 * the list while keeping the last chosen user. init must supply the host and operator before any
 * refresh. saveScript copies the foreground flag and the chosen account into a StructScript.
 */
package rose.res.custom.anchor.panel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.interfaces.InterfaceScriptContainer;
import rose.res.panel.ResPanelScript;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructClusterAccount;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructScript;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class PesPanelRunBack extends JPanel implements InterfaceScriptContainer
{
	private static final long serialVersionUID = 1L;

	JCheckBox cbBackground = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	JCheckBox cbSpecUser = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	JComboBox cbSpecAccount = (JComboBox) ResComponentFactory.getComponent(JComboBox.class);
	JCheckBox cbAlways = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	JPanel pnlSpecUser;

	/**
	 * Tag -1 marks this entry, like the blank one, as not a user, so getSpecAccountUser returns ""
	 * for it.
	 */
	ResObject specRefresh = new ResObject("Refresh", -1);

	/**
	 * Remembers the last account picked so that a rebuild of the combo can reselect it.
	 */
	private String mLastSelectUser = "";
	ResHost mResHost;
	private InterfaceScriptContainer m_sc = null;
	private InterfaceExtOperate extOperate = null;

	public PesPanelRunBack(InterfaceScriptContainer sc)
	{
		m_sc = sc;
		setLayout(new GridBagLayout());

		JPanel cbBtnPnl = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));

		cbBackground.setSelected(true);
		cbSpecAccount.setMinimumSize(new Dimension(100, 20));
		cbSpecAccount.setPreferredSize(new Dimension(100, 20));

		cbBtnPnl.add(cbBackground);
		pnlSpecUser = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0)); //同一个按钮，只能出现在一个容器中

		pnlSpecUser.add(cbSpecUser);
		pnlSpecUser.add(cbSpecAccount);
		cbBtnPnl.add(pnlSpecUser);

		cbBtnPnl.add(cbAlways);
		// gridwidth 0 is GridBagConstraints.REMAINDER, so the row spans the grid; weightx 1 with
		// HORIZONTAL fill stretches it to the panel's width.
		add(cbBtnPnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));

		//不显示cbAlways选项
		cbAlways.setVisible(false);
		// Listeners are attached before the first list is built, so the initial selection events
		// already pass through SymItem.
		addListen();
		installMutiLauguage();
		initialize_userList(null);
	}

	private void addListen()
	{
		SymItem symItem = new SymItem();
		cbSpecAccount.addItemListener(symItem);
		cbSpecUser.addItemListener(symItem);
	}

	//增加多国语言信息
	private void installMutiLauguage()
	{
		Object[][] list = { { cbBackground, "PANEL_RES_SCRIPT_CB_BACKGROUND" },
				{ cbSpecUser, "PANEL_RES_SCRIPT_CB_ASSIGNUSER" }, { specRefresh, "COMBOX_ITEM_REFRESH" },
				{ cbAlways, "PANEL_RES_SCRIPT_CB_ALWAYS" } };
		ResLanguageTools.installMultiLanguage(list);
	}

	public void initialize_userList(Vector<String> list)
	{
		// Rebuilding the combo fires selection events that go through
		// cbSpecAccount_itemStateChanged and can overwrite mLastSelectUser, so the previous value
		// is copied first.
		String lastUser = mLastSelectUser;
		cbSpecAccount.removeAllItems();
		cbSpecAccount.addItem(new ResObject("", -1)); //空用户
		if (list != null)
		{
			for (String str : list)
			{
				cbSpecAccount.addItem(new ResObject(str, 0));
			}
		}
		// Refresh goes after the blank entry at index 0 and the accounts tagged 0; setSpecAccount
		// skips both of these ends when it searches.
		cbSpecAccount.addItem(specRefresh);
		this.setSpecAccount(lastUser);
	}

	public void setSpecAccount(String specName)
	{
		// An empty name selects the blank entry, and the combo is enabled only if the
		// specified-user box is ticked.
		if (ResString.isNull(specName))
		{
			cbSpecAccount.setSelectedIndex(0);
			cbSpecAccount.setEnabled(cbSpecUser.isSelected());
			return;
		}

		// Ticking the box fires SymItem, which enables the combo when the box itself is enabled.
		cbSpecUser.setSelected(true);

		// The search skips index 0 and the last index; with the items blank, a, b, Refresh it
		// checks only indices 1 and 2.
		for (int i = 1; i < cbSpecAccount.getItemCount() - 1; i++)
		{
			ResObject obj = (ResObject) cbSpecAccount.getItemAt(i);
			if (ResString.isEqual(obj.tag_s, specName))
			{
				cbSpecAccount.setSelectedIndex(i);
				return;
			}
		}

		ResObject newObj = new ResObject(specName, 1); //列表中没有该用户时追加
		cbSpecAccount.addItem(newObj);
		cbSpecAccount.setSelectedItem(newObj);
	}

	class SymItem implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			Object obj = e.getSource();
			if (obj == cbSpecAccount)
				cbSpecAccount_itemStateChanged(e);
			else if (obj == cbSpecUser)
			{
				// When the check box is disabled, e.g. after setAllEnable(false), the combo's
				// enabled state is left as it is.
				if (cbSpecUser.isEnabled())
					cbSpecAccount.setEnabled(cbSpecUser.isSelected()); //根据cbSpecUser来进行可用和不可用
			}

		}
	}

	/**
	 * KERNEL_CMD_GET_CLUSTER_ACCOUNT fetches the cluster account. Its user list is a string split on ';', e.g. "a;b"
	 * gives two entries. If the command fails, only the blank and Refresh entries remain.
	 */
	public void RefreshScriptUserList(Boolean notifyOther)
	{
		Vector<String> userList = new Vector<String>();
		//获取集群账户
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_CLUSTER_ACCOUNT, null));

		if (out.tag_i == 0)
		{
			StructClusterAccount cluAccount = (StructClusterAccount) out.tag_o;

			String str = cluAccount.getUserAccount().getStringValue();
			if (!ResString.isNull(str))
				userList.addAll(Arrays.asList(str.split(";")));
		}
		// Rebuilds the combo even from an empty list, then reselects the previously chosen user.
		this.initialize_userList(userList);
	}

	private void cbSpecAccount_itemStateChanged(ItemEvent event)
	{
		// Only SELECTED events count; the DESELECTED event for the previous item is ignored.
		if (event.getStateChange() == ItemEvent.SELECTED)
		{
			// The method is invoked by its name, so renaming RefreshScriptUserList breaks this
			// call; extOperate is set only by init.
			if (event.getItem() == specRefresh)
				extOperate.execAsyncMethod(SwingUtilities.getWindowAncestor(this), this, "RefreshScriptUserList",
						new Object[] { false });
			else
				mLastSelectUser = event.getItem().toString();
		}
	}

	public void saveScript(StructScript script)
	{
		// The check box means background, so the script's foreground flag is its negation.
		script.setForeground(!cbBackground.isSelected());
		script.setSpecAccount(getSpecAccountUser());
	}

	public void setBackExe(boolean b)
	{
		cbBackground.setSelected(b);
	}

	public String getSpecAccountUser()
	{
		if (!cbSpecUser.isSelected())
			return ""; //不指定用户

		ResObject obj = (ResObject) cbSpecAccount.getSelectedItem();
		// Tag -1 covers the blank and Refresh entries; accounts tagged 0, or appended with tag 1,
		// return their name.
		if (obj == null || obj.tag_i == -1)
			return ""; //为null或-1时为空
		return obj.tag_s;
	}

	public void init(ResHost mResHost, InterfaceExtOperate extOperate)
	{
		this.mResHost = mResHost;
		this.extOperate = extOperate;
		// Loads the account list at once, so mResHost has to be assigned before this call, as it
		// is above.
		this.RefreshScriptUserList(false);
	}

	public byte getDataForeground()
	{
		// Bit 0 is set for foreground: the result is 1 when the background box is cleared and 0
		// when it is ticked.
		byte foreground = 0;
		if (!cbBackground.isSelected())
			foreground |= 1;

		return (foreground);
	}

	@Override
	public void RefreshScriptUser(ResPanelScript srcObj, Vector<String> userList)
	{
		this.initialize_userList(userList);
	}

	public void setAllEnable(boolean enable)
	{
		cbBackground.setEnabled(enable);
		cbSpecUser.setEnabled(enable);
		cbSpecAccount.setEnabled(enable);
		cbAlways.setEnabled(enable);
	}
}
