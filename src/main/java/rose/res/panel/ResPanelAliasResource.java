/*
 * Swing panel for creating or editing an alias resource, with a resource name field, an alias
 * field and an embedded dependency panel. initialize fills in the default name, and
 * initResFromStruct loads an existing resource into the fields. validateResource checks the input,
 * and saveResToStruct writes the name, alias and dependencies back into a StructResBase. When a
 * ResPanelAllResManager is given, default naming and duplicate-name checks go through it;
 * otherwise they go to ResOperate with the host and group id.
 */
package rose.res.panel;

import com.oblenia.swing.RDocument;
import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import rose.base.ResHost;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResAliasData;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResPanelAliasResource extends JPanel
{
	private static final long serialVersionUID = 1L;

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	JLabel lbResName = (JLabel) ResComponentFactory
			.getComponent(JLabel.class);

	RTextField2 tfResName = (RTextField2) ResComponentFactory
			.getUserDefineComponent(196609);

	// 使用别名
	JLabel lbAliasName = (JLabel) ResComponentFactory
			.getComponent(JLabel.class);

	RTextField2 tfAliasName = (RTextField2) ResComponentFactory
			.getUserDefineComponent(196609);

	JPanel pnlResName = (JPanel) ResComponentFactory
			.getComponent(JPanel.class);

	ResPanelResourceDepend pnlResDepend = new ResPanelResourceDepend();

	TitledBorder tbResource = null;

	StructResBaseInfoList mResInfoList = null; // 传入时候

	/**
	 * Resource type code passed to the dependency panel and to default naming; saveResToStruct
	 * passes the same 3 as the private data type byte.
	 */
	private final int mResType = 3;

	private ResHost mResHost = null;

	private StructRsbGUID mResGroupID;

	/**
	 * Recover id read in initResFromStruct and written back unchanged by saveResToStruct; it stays
	 * -1 unless initResFromStruct has run.
	 */
	private int recvResId = -1;

	// 资源管理器
	private ResPanelAllResManager resPanelAllResManager;

	public ResPanelAliasResource()
	{
		// With no manager, naming and duplicate checks use ResOperate with the host and group id
		// from initialize.
		this(null);
	}

	public ResPanelAliasResource(ResPanelAllResManager resPanelAllResManager)
	{
		this.resPanelAllResManager = resPanelAllResManager;
		putComponents();
	}

	private void putComponents()
	{
		try
		{
			// A failure in jbInit is only printed, and language text is still installed on
			// whatever was built.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		installMutiLauguage(); // 安装多语言
	}

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		tbResource = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)),
				"Resource Name");

		lbResName.setText("Resource");
		lbResName.setLabelFor(tfResName);
		lbResName.setDisplayedMnemonic('N');
		// Resource names are held to at most 63 characters, with ResConst.nameLimitArr as the
		// limited character set.
		tfResName.setMaxInputLength(63);
		((RDocument) tfResName.getDocument())
				.setLimitedCharacters(ResConst.nameLimitArr);
		tfResName.setIncludeLimit(true);

		lbAliasName.setText("Alias");
		lbAliasName.setLabelFor(tfAliasName);
		lbAliasName.setDisplayedMnemonic('A');

		// Alias input is held to 15 characters and forced to upper case, with '_' and '-' given as
		// its limited characters.
		tfAliasName.setMaxInputLength(15);
		tfAliasName.setOnlyUpperCase();
		tfAliasName.setIncludeLimit(true);
		tfAliasName.setLimitedCharacters(new char[]
		{ '_', '-' });
		tfAliasName
				.setIncludeToolTipText(ResLanguageTools
						.getResource("TIP_ALIAS_NAME"),
						true);

		this.setLayout(gridBagLayout1);
		pnlResName.setLayout(gridBagLayout2);
		pnlResName.setBorder(tbResource);

		this.add(pnlResName, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
						4, 0, 0), 0, 0));
		pnlResName.add(tfResName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 0, 4), 0, 0));
		pnlResName.add(lbAliasName, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
						4, 0, 0), 0, 0));
		pnlResName.add(tfAliasName, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 0, 4), 0, 0));
		this.add(pnlResDepend, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 4, 0, 0), 0, 0));
		pnlResDepend.setForFixedResource(true);
	}

	private void installMutiLauguage()
	{
		Object[][] list =
		{
		{ lbResName, "PANEL_RESOURCE_LB_RES_NAME" },
		{ lbAliasName, "PANEL_ALIAS_RESOURCE_ALIAS_NAME" },
		{ tbResource, "TB_RESOURCE" } };
		ResLanguageTools.installMultiLanguage(list);
	}

	public void initialize(ResHost resHost)
	{
		// Sets only the host; the group id, resource list and default name are left as they were.
		mResHost = resHost;
	}

	public void initialize(ResHost resHost, StructRsbGUID groupID,
			StructResBaseInfoList resInfoList)
	{
		mResHost = resHost;
		mResGroupID = groupID;
		mResInfoList = resInfoList;
		pnlResDepend.initialize(mResType, resInfoList);

		// 将默认名称放在控件上
		tfResName.setText(null != resPanelAllResManager
				? resPanelAllResManager.getDefaultResName(mResType)
				: ResOperate.getDefaultResourceName(resHost, groupID,
						mResType));
		tfResName.requestFocus(true);
	}

	/***************************************************************************
	 * 通过用户数据结恢复界面显示
	 * 
	 * @param resource
	 *            含用户数据的资源对象基结构类，不能为null
	 * 
	 */
	public void initResFromStruct(StructResBase resource)
	{
		recvResId = resource.getOldRecoverResId();
		tfResName.setText(resource.getResourceName()); // 资源名称
		// The name of an existing resource is shown but cannot be changed here.
		tfResName.setEnabled(false);

		// The resource's private data must be a StructResAliasData, or this cast fails.
		StructResAliasData alias = (StructResAliasData) resource
				.getPrivateData();
		tfAliasName.setText(alias.getAliasName());
		pnlResDepend.initResFromStruct(resource);
	}

	/***************************************************************************
	 * 当前界面数据存入用户数据结构类
	 * 
	 */
	public void saveResToStruct(StructResBase resource)
	{
		resource.setOldRecoverResId(recvResId);
		resource.setResourceName(getResourceName()); // 资源名称
		// A new StructResAliasData is built on each save, so alias data loaded earlier is
		// replaced, not edited.
		StructResAliasData alias = new StructResAliasData();
		alias.setAliasName(getAliasName());
		resource.setPrivateData(alias, (byte) 3);
		pnlResDepend.saveResToStruct(resource);
	}

	public void setAllEnable(boolean enable)
	{
		lbResName.setEnabled(enable);
		tfResName.setEnabled(enable);
		lbAliasName.setEnabled(enable);
		tfAliasName.setEnabled(enable);

		// The titled border is recoloured to match, since a border has no enabled state of its
		// own.
		Color color = enable ? ResConst.TB_ENABLE_COLOR
				: ResConst.TB_DISENABLE_COLOR;
		tbResource.setTitleColor(color);

		pnlResDepend.setAllEnable(enable);
		repaint();
	}

	/**
	 * Hides the name row and the dependency panel while the alias row stays visible, then
	 * refreshes the look.
	 */
	public void setParamDeppendVisiable(boolean b)
	{
		lbResName.setVisible(b);
		tfResName.setVisible(b);
		pnlResDepend.setVisible(b);
		updateUI();
	}

	private String getResourceName()
	{
		return tfResName.getText().trim();
	}

	public String getAliasName()
	{
		return tfAliasName.getText().trim();
	}

	/**
	 * Each failed check below calls this, so the offending field gets focus with its text
	 * selected.
	 */
	public void setFocuse(RTextField2 tf)
	{
		tf.selectAll();
		tf.requestFocus(true);
	}

	public boolean validateResource(boolean isModify)
	{
		return validateResource(isModify, false);
	}

	public boolean validateResource(boolean isModify, boolean isForAppWizard)
	{
		// 判断逻辑资源是否为空
		if ((!isModify) && (!isForAppWizard))
		{
			String resName = null;
			resName = getResourceName();
			if (ResString.isNull(resName))
			{
				ResComponentFactory
						.showErrorDialog(ResLanguage.msgbox_resource_name_null
								.toString());
				setFocuse(tfResName);
				return false;
			}

			// 判断资源是否重名
			boolean existResource = null != resPanelAllResManager
					? resPanelAllResManager.isExistSameResName(resName)
					: ResOperate.isExistResource(mResHost, mResGroupID,
							resName);
			if (existResource)
			{
				ResComponentFactory
						.showErrorDialog(ResLanguage.msgbox_resource_name_exist
								.toString());
				setFocuse(tfResName);
				return false;
			}
		}
		String aliasName = null;
		aliasName = getAliasName();
		// The alias is always required; for example, an alias of only spaces trims to empty and
		// fails here.
		if (ResString.isNull(aliasName))
		{
			ResComponentFactory
					.showErrorDialog(ResLanguage.msgbox_alias_name_null
							.toString());
			setFocuse(tfAliasName);
			return false;
		}

		// An alias equal to the server name of mResHost is rejected with its own message.
		if (ResString.isEqual(aliasName, ResSys
				.getServerName(mResHost)))
		{
			ResComponentFactory
					.showErrorDialog(ResLanguage.msgbox_alias_name_same_with_serer_name
							.toString());
			setFocuse(tfAliasName);
			return false;
		}

		// 计算机名的有效性
		if (!ResTools.isValidComputerName(aliasName))
		{
			setFocuse(tfAliasName);
			return false;
		}

		// Dependencies are validated only outside the app wizard, after all name and alias checks
		// pass.
		if ((!isForAppWizard))
		{
			// 判断资源依赖关系合法
			if (!pnlResDepend.validateDependRes(true))
			{
				return false;
			}
		}
		return true;
	}

}
