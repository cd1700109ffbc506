/*
 * Discovers external resource plugins packaged as jars in an `ext` folder under the working
 * directory and shows a modal dialog that creates or edits one resource of a plugin's type.
 * `loadExternalJars` fills a static registry of plugin panels with their language loaders. A
 * dialog is then built around one panel found by id or display string, with a name field and tabs
 * for dependencies, parameters and script settings. `initialize` must run before the dialog is
 * shown. It prepares either a new resource or an existing one, and may make everything read-only.
 * OK validates the fields, builds a fresh resource structure and sends a create or modify command
 * to the host through `doResourceAsync`. The dialog closes only when that command succeeds or when
 * an edited resource is unchanged.
 */
package rose.res.dialog;

import com.oblenia.swing.RTextField2;

import extInterfaces.ExtInterfaceExernal;
import extInterfaces.ExtInterfaceExternalResPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.comps.ResBaseDialog;
import rose.res.panel.ResPanelResourceDepend;
import rose.res.panel.ResPanelResourceParam;
import rose.res.panel.ResPanelResourceScript;
import rose.res.resLanguage.ExtLanguageLoader;
import rose.res.resLanguage.ExternalLanguageTools;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructDllCmdHead;
import rose.res.struct.StructExtResInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResExternalData;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.struct.StructStructByte;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResJarTools;
import rose.res.util.ResObject;
import rose.res.util.ResString;

import rseComponent.RseComponentsInterface;

import rseStruct.RseStructByte;

public class DlgExternalResource extends ResBaseDialog implements ExtInterfaceExernal
{
	private static final long                 serialVersionUID = 1L;

	/**
	 * Static registry shared by every dialog, filled in directory-listing order; the lookups below
	 * return the first match.
	 */
	public static Vector<StructExtResInfo>    extResInfoList   = new Vector<StructExtResInfo>();

	public static void loadExternalJars()
	{
		// The menu starts out visible and is hidden again if the folder is missing or no plugin
		// loads.
		ResSys.setExternalMenuVisible( true );

		// 通过路径创建对象,因为扩展包全在ext目录下,所以直接遍历ext目录中的所有文件
		File extDir = new File( System.getProperty( "user.dir" ) + File.separator + "ext" );
		// 扫描ext目录中是否有包
		if ( extDir.exists() == false )
		{
			ResSys.setExternalMenuVisible( false );
			return;
		}
		// 取出所有jar文件
		File[] jarFiles = extDir.listFiles();
		String jarAbsolutePath = null;
		ExtInterfaceExternalResPanel instance = null;
		ExtLanguageLoader langLoader = null;
		Method method = null;

		// 遍历所有jar文件
		for ( int i = 0; i < jarFiles.length; i++ )
		{
			// Each file has its own try, so one bad jar is logged and skipped while the rest still
			// load.
			try
			{
				jarAbsolutePath = jarFiles[i].getAbsolutePath();
				if ( jarAbsolutePath.endsWith( ".jar" ) == false )
				{
					continue;
				}

				method = ResJarTools.getJarMethod( jarAbsolutePath
						, "panel.PanelExternalResource"
						, "getExternalResourcePanel"
						, RseComponentsInterface.class );
				if ( method == null )
				{
					continue;
				}

				// Invokes the static `getExternalResourcePanel` factory, hence the null receiver,
				// with a null components argument.
				instance = ( ExtInterfaceExternalResPanel ) method.invoke( null, ( RseComponentsInterface ) null );
				langLoader = ExternalLanguageTools.getLanguageLoader( jarAbsolutePath );
				extResInfoList.add( new StructExtResInfo( instance, langLoader ) );

				addMenuItemForExternalResource( instance.getExternalResStr() );
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}

		if ( isExtResListEmpty() )
		{
			ResSys.setExternalMenuVisible( false );
		}

	}

	public static boolean isExtResListEmpty()
	{
		return extResInfoList.isEmpty();
	}

	/**
	 * Makes four items with the plugin's display text for the main window, popup, detail popup and
	 * toolbar popup menus.
	 */
	private static void addMenuItemForExternalResource( String text )
	{
		// 先创建按此名称创建菜单项
		JMenuItem miGuiMain = new JMenuItem( text );
		JMenuItem miPopup = new JMenuItem( text );
		JMenuItem miDetailPopup = new JMenuItem( text );
		JMenuItem miToolBarPopup = new JMenuItem( text );

		// 再添加其监听时间
		addActionListener( miGuiMain );
		addActionListener( miPopup );
		addActionListener( miToolBarPopup );
		addActionListener( miDetailPopup );
	}

	private static void addActionListener( final JMenuItem mi )
	{
		mi.addActionListener( new ActionListener()
		{
			public void actionPerformed( final ActionEvent e )
			{
				mi.getText();
			}
		} );
	}

	/**
	 * Linear scan by plugin id; returns null if nothing matches, and the id constructor then
	 * throws.
	 */
	public static ExtInterfaceExternalResPanel getExtResPanelById( int id )
	{
		int size = extResInfoList.size();
		ExtInterfaceExternalResPanel pnl = null;
		for ( int i = 0; i < size; i++ )
		{
			pnl = extResInfoList.get( i ).getResPanel();
			if ( pnl.getExternalResId() == id )
			{
				return pnl;
			}
		}
		return null;
	}

	/**
	 * Matches by exact, case-sensitive display text; for example "Oracle" does not match "oracle".
	 */
	public static ExtInterfaceExternalResPanel getExtResPanelByName( String str )
	{
		int size = extResInfoList.size();
		ExtInterfaceExternalResPanel pnl = null;
		for ( int i = 0; i < size; i++ )
		{
			pnl = extResInfoList.get( i ).getResPanel();
			if ( pnl.getExternalResStr().equals( str ) )
			{
				return pnl;
			}
		}
		return null;
	}

	// 资源名称标题
	private JLabel                          lbResName             = new JLabel();

	// 资源名称
	private RTextField2                     tfResName             = new RTextField2();

	private ExtInterfaceExternalResPanel    extPnl                = null;

	private JTabbedPane                     tpnlMain              = new JTabbedPane();

	private JCheckBox                       cbExecProc            = new JCheckBox();

	private ResPanelResourceDepend          pnlResDepend          = new ResPanelResourceDepend();

	private ResPanelResourceParam           pnlResParam           = null;

	private ResPanelResourceScript          pnlResourceScript     = null;

	private ResHost                         mResHost              = null;

	private StructRsbGUID                   mResGroupId           = null;

	private boolean                         isModify              = false;

	private StructResBase                   mExtResource          = null;

	private StructResBase                   mModifyExtResource    = null;

	private InterfaceExtOperate             mExtOperate;

	public DlgExternalResource( final Window parent, final InterfaceExtOperate extOperate, final int id )
	{
		super( parent );

		mExtOperate = extOperate;

		ExtInterfaceExternalResPanel pnl = getExtResPanelById( id );

		if ( pnl == null )
		{
			throw new IllegalArgumentException( "Can not found panel by id : " + id );
		}

		// Lays out the components before `instalMultiLanguage`, which retitles tabs by index and
		// needs the tabs to exist.
		putComponent( pnl );

		instalMultiLanguage();

		mExtOperate.toCenter( parent, this );

	}

	public DlgExternalResource( final Window parent, final InterfaceExtOperate extOperate, final String resStr )
	{
		super( parent );

		mExtOperate = extOperate;

		ExtInterfaceExternalResPanel pnl = getExtResPanelByName( resStr );

		if ( pnl == null )
		{
			throw new IllegalArgumentException( "Can not found panel by string : " + resStr );
		}

		putComponent( pnl );

		instalMultiLanguage();

		mExtOperate.toCenter( parent, this );

	}

	private void putComponent( ExtInterfaceExternalResPanel extPnl )
	{
		this.extPnl = extPnl;

		lbResName.setText( "Resource Name" );
		lbResName.setLabelFor( tfResName );
		lbResName.setDisplayedMnemonic( 'N' );
		lbResName.setLabelFor( tfResName );
		// Limits the resource name to 63 characters.
		tfResName.setMaxInputLength( 63 );
		final JPanel resNamePnl = new JPanel( new GridBagLayout() );
		resNamePnl.add( lbResName, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
		resNamePnl.add( tfResName, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 5, 5 ), 0, 0 ) );

		pnlResParam = new ResPanelResourceParam( mExtOperate, 10 );
		pnlResourceScript = new ResPanelResourceScript();

		final JPanel extResPnl = new JPanel( new GridBagLayout() );
		extPnl.getPanel().setBorder( new TitledBorder( ResLanguageTools.getResource( "TB_RESOURCE" ) ) );
		extResPnl.add( extPnl.getPanel(), new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 3, 3, 3 ), 0, 0 ) );
		// When dependencies are allowed, the dependency panel takes the extra height at row 1 and
		// the checkbox moves to row 2. Otherwise the checkbox at row 1 takes that height.
		if ( extPnl.allowDependResource() )
		{
			extResPnl.add( pnlResDepend, new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 3, 3, 3, 3 ), 0, 0 ) );
			extResPnl.add( cbExecProc, new GridBagConstraints( 0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 3, 3, 3 ), 0, 0 ) );
		}
		else
		{
			extResPnl.add( cbExecProc, new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 3, 3, 3 ), 0, 0 ) );
		}

		// Tabs are added as plugin (0), parameters (1) and script (2); `instalMultiLanguage` and
		// `checkValiadate` rely on this order.
		tpnlMain.add( extResPnl, extPnl.getExternalResStr() );
		pnlResParam.setForExternalResource();
		JPanel paramPnl = new JPanel( new GridBagLayout() );
		paramPnl.add( pnlResParam, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 3, 3, 3 ), 0, 0 ) );
		tpnlMain.add( paramPnl, "Resource Param" );
		tpnlMain.add( pnlResourceScript, "Script Param" );
		JPanel pnContentMain = new JPanel();
		pnContentMain.setLayout( new BorderLayout() );
		pnContentMain.add( resNamePnl, BorderLayout.NORTH );
		pnContentMain.add( tpnlMain, BorderLayout.CENTER );
		setBodyPanel( pnContentMain );
		showDescribePanel( false );
		showPanelLine( false );
		setResizable( false );
		setModal( true );
		setSize( 500, 570 );
		// OK is the default button until `setAllEnable(false)` hands that role to Cancel.
		getRootPane().setDefaultButton( btnOk );
	}

	public boolean initialize( final ResHost resHost, final StructRsbGUID resGroupId, final StructResBaseInfoList resInfoList )
	{
		// The short form opens the dialog for a new resource with editing allowed.
		return this.initialize( resHost, resGroupId, resInfoList, null, true );
	}

	private boolean isValidExtVersion( final ResHost resHost )
	{
		new StructDllCmdHead( extPnl.getExternalResId(), ( byte[] ) null );

		return true;
	}

	public boolean isHasMonitorInResGroup()
	{
		// Reads the host and group set by `initialize`, so it is only meaningful after that call.
		return mExtOperate.isHasServerLogonByMonitor( mResHost, mResGroupId );
	}

	public boolean initialize( final ResHost resHost, final StructRsbGUID resGroupId, final StructResBaseInfoList resInfoList, final StructResBase resource, final Boolean enModify )
	{
		mResHost = resHost;
		mResGroupId = resGroupId;
		if ( !isValidExtVersion( mResHost ) )
		{
			setAllEnable( false );
			return false;
		}
		// init panel
		final boolean initSucc = extPnl.initialize( this );
		setAllEnable( initSucc );

		if ( extPnl.allowDependResource() )
		{
			pnlResDepend.initialize( 10, resInfoList );
		}
		pnlResourceScript.initialize( resHost, mExtOperate );

		if ( initSucc )
		{
			// A non-null resource means edit mode; null means a new resource.
			isModify = resource != null;
			if ( isModify )
			{
				// The name cannot be edited in edit mode; `btnOkActionPerformend` copies the
				// original name back anyway.
				tfResName.setEnabled( false );
				tfResName.setText( resource.getResourceName() );
				mExtResource = resource;
				final StructResExternalData extData = ( StructResExternalData ) resource.getPrivateData();
				// Gives the plugin the stored private data serialized for the host's OS type.
				extPnl.setExternalRes( extData.toByteArray( resHost.getOSType() ) );
				if ( extPnl.allowDependResource() )
				{
					pnlResDepend.initResFromStruct( resource );
				}
				pnlResParam.initResFromStruct( resource );
				pnlResourceScript.initResFromStruct( resource );
				
				// A monitor user in the group, or `enModify` false, makes the dialog read-only
				// after it has been filled.
				boolean isExistMonitorUser = isHasMonitorInResGroup();
				if ( isExistMonitorUser )
				{
					setAllEnable( false );
				}
				else if ( !enModify )
				{
					setAllEnable( false );
				}
				cbExecProc.setSelected( extData.isExecProc() );

			}
			else
			{
				// A new resource gets a default name derived from the host, the group and the
				// plugin's display text.
				tfResName.setText( ResOperate.getDefaultResourceName( mResHost, mResGroupId, "", extPnl.getExternalResStr() ) );
				tfResName.requestFocus( true );
				pnlResParam.initResDefault( 10 );
			}
		}

		return initSucc;
	}

	private void instalMultiLanguage()
	{
		// The title and the first tab keep the plugin's display text; only tabs 1 and 2 get
		// localized titles.
		setTitle( extPnl.getExternalResStr() );
		ResLanguageTools.installMultiLanguage( new Object[][] { { btnOk, "BTN_OK" }, { btnCancel, "BTN_CANCEL" }, { lbResName, "PANEL_RESOURCE_LB_RES_NAME" }, { cbExecProc, "DLG_EXTERNAL_EXEC_PROC" }
		} );
		tpnlMain.setTitleAt( 1, ResLanguageTools.getResource( "TABBED_PANE_RESOURCE_PARAM" ) );
		tpnlMain.setTitleAt( 2, ResLanguageTools.getResource( "TABBED_PANE_RESOURCE_SCRIPT" ) );
	}

	/**
	 * 设置资源面板中各控件是否可用
	 * 
	 * @param enabled
	 *            可用标志
	 */
	private void setAllEnable( final boolean enabled )
	{
		tfResName.setEnabled( enabled );
		extPnl.setAllEnabled( enabled );
		if ( extPnl.allowDependResource() )
		{
			pnlResDepend.setAllEnable( enabled );
		}
		pnlResParam.setAllEnable( enabled );
		pnlResourceScript.setAllEnable( enabled );
		cbExecProc.setEnabled( enabled );
		btnOk.setEnabled( enabled );

		if ( !enabled )
		{
			// Disabling makes Enter close the dialog through Cancel; enabling again does not
			// restore OK as default.
			getRootPane().setDefaultButton( btnCancel );
		}
	}

	/**
	 * Satisfies `ExtInterfaceExernal`; nothing happens with either buffer.
	 */
	public void executeCommand( RseStructByte sendBuffer, RseStructByte recvBuffer )
	{

	}

	public String getObjectString( int id )
	{

		return "";
	}

	/**
	 * Checks run in order and stop at the first failure: name, plugin panel (selects tab 0),
	 * dependencies, then script (selects tab 2).
	 */
	private boolean checkValiadate()
	{
		if ( ResString.isNull( tfResName.getText().trim() ) )
		{
			ResComponentFactory.showErrorDialog( ResLanguage.msgbox_resource_name_null.toString() );
			return false;
		}

		if ( !extPnl.checkValiadate() )
		{
			tpnlMain.setSelectedIndex( 0 );
			return false;
		}

		if ( extPnl.allowDependResource() && !pnlResDepend.validateDependRes( true ) )
		{
			return false;
		}

		if ( !pnlResourceScript.validateScriptParam() )
		{
			// 脚本参数页位于第三个标签
			tpnlMain.setSelectedIndex( 2 );
			return false;
		}

		return true;
	}

	@Override
	protected void btnOkActionPerformend( ActionEvent event )
	{
		if ( !checkValiadate() )
		{
			return;
		}

		final String resName = tfResName.getText().trim();

		// The plugin id is cast to a byte, so only its low 8 bits are stored.
		StructResExternalData extData = new StructResExternalData( ( byte ) extPnl.getExternalResId(), new StructStructByte( extPnl.getExternalRes().getByteArray() ) );
		extData.setExecProc( cbExecProc.isSelected() );
		// A new structure is built on every OK press, so an earlier failed attempt leaves nothing
		// behind.
		mModifyExtResource = new StructResBase();
		mModifyExtResource.setPrivateData( extData, ( byte ) 10 );

		

		if ( extPnl.allowDependResource() )
		{
			pnlResDepend.saveResToStruct( mModifyExtResource );
		}

		pnlResParam.saveResToStruct( mModifyExtResource );
		pnlResourceScript.saveResToStruct( mModifyExtResource );

		if ( isModify )
		{
			// Copying the name, id and group from the original means `compare` only picks up
			// changes made in the dialog.
			mModifyExtResource.setResourceName( mExtResource.getResourceName() );
			mModifyExtResource.setResourceId( mExtResource.getResourceId() );
			mModifyExtResource.setResGroupGUID( mExtResource.getResGroupGUID() );
			if ( mModifyExtResource.compare( mExtResource ) )
			{
				// 如果资源属性没有变化,直接退出对话框
				setVisible( false );
				dispose();
				return;
			}
		}
		else
		{
			mModifyExtResource.setResourceName( resName );
			// Id -1 with the dialog's group marks a new resource for the create command.
			mModifyExtResource.setResourceId( -1 );
			mModifyExtResource.setResGroupGUID( mResGroupId );
		}
		// The result starts at -1 and only `doResourceAsync` sets it to 0, so the dialog stays
		// open if the command fails or never runs.
		final ResObject result = new ResObject( null, -1 );
		// The method is named by a string, so renaming `doResourceAsync` requires changing this
		// argument; it must stay public.
		mExtOperate.execAsyncMethod( this, this, "doResourceAsync", new Object[] { result } );
		if ( result.tag_i == 0 )
		{
			setVisible( false );
			dispose();
		}
	}
	
	public void doResourceAsync( ResObject result )
	{
		// With no host, nothing is sent and the result stays -1, so the dialog stays open.
		if ( mResHost == null )
		{
			return;
		}

		ResSys.getServerName( mResHost );
		mModifyExtResource.getResourceName();

		ResObject out = null;
		if ( isModify )
		{

			// The modify command is used in edit mode. A non-zero `tag_i` shows the error message
			// built for that code and host, and leaves the result unset.
			out = ResSys.executeCommand( mResHost, new StructResSysCmd( ResCmdId.KERNEL_CMD_MODIFY_RES, mModifyExtResource ) );
			if ( out.tag_i != 0 )
			{
				ResComponentFactory.showErrorDialog( ResString.getErrorMessage( ResLanguage.msgbox_modify_resource_failed.toString(), null, out.tag_i, mResHost ) );
				return;
			}
		}
		else
		{
			out = ResSys.executeCommand( mResHost, new StructResSysCmd( ResCmdId.KERNEL_CMD_CREATE_RES, mModifyExtResource ) );
			if ( out.tag_i != 0 )
			{
				ResComponentFactory.showErrorDialog( ResString.getErrorMessage( ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost ) );
				return;
			}
		}
		// Marks success so `btnOkActionPerformend` closes the dialog.
		result.tag_i = 0;
		
	}
}
