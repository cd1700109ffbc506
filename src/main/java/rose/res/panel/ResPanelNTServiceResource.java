/*
 * Form panel for creating or editing an NT service resource, made of a resource name field, an NT
 * service chooser, two stop-behaviour checkboxes and a dependency panel. The constructor builds
 * the layout and links the name field to an optional name-change listener. For a new resource,
 * initialize binds a host, a group and the existing resource list; for an existing one,
 * initResFromStruct fills the form. validateResource checks the input and queries the other
 * cluster servers for the service, and saveResToStruct writes the form back into a StructResBase
 * as type 5 private data.
 */
package rose.res.panel;

import com.oblenia.swing.RDocument;
import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.interfaces.InterfaceNtDeepMonitor;
import rose.res.interfaces.InterfaceNtResourceScript;
import rose.res.interfaces.InterfaceResNameChange;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructNtServiceList;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResNtServiceData;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelNTServiceResource extends JPanel
{
  private static final long serialVersionUID = 0x1L;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel lbResName = (JLabel) ResComponentFactory.getComponent( JLabel.class );
  /**
   * Cast to RTextField2 so jbInit can cap its length and limit the characters of its RDocument;
   * the cast throws if the factory returns another type.
   */
  RTextField2 tfResName = (RTextField2) ResComponentFactory.getUserDefineComponent( 196609 );
  JLabel lbNTService = (JLabel) ResComponentFactory.getComponent( JLabel.class );
  JPanel pnlResName = (JPanel) ResComponentFactory.getComponent( JPanel.class );
  /**
   * This instance is replaced in jbInit, because field initializers run before the constructor
   * body and the script and deep-monitor interfaces are still null here.
   */
  ResPanelNTService pnlNTService = new ResPanelNTService();
  JCheckBox cbKillTimeOut = (JCheckBox) ResComponentFactory.getComponent( JCheckBox.class );
  JCheckBox cbStopDependent = (JCheckBox) ResComponentFactory.getComponent( JCheckBox.class );
  ResPanelResourceDepend pnlResDepend = new ResPanelResourceDepend();
  TitledBorder tbResource = null;
  /**
   * Resources already in the group. getRemoveNTSrvList reads it, so it must be assigned before
   * that method runs.
   */
  StructResBaseInfoList mResInfoList = null;
  // 5: nt service resource type
  private final int mResType = 5;
  private ResHost mResHost = null;
  private InterfaceExtOperate mExtOperate;
  private StructRsbGUID mResGroupID;
  // resource manager
  private ResPanelAllResManager resPanelAllResManager;
  // nt service resource script
  private InterfaceNtResourceScript interfaceNtResourceScript;
  // 深度监视
  private InterfaceNtDeepMonitor interfaceNtDeepMonitor;
  // 资源名称变化事件监听
  private InterfaceResNameChange resNameListener;

  /**
   * The convenience constructors pass null for the collaborators they don't take. The manager and
   * name listener are checked for null where they are used, while the script and deep-monitor
   * interfaces go straight to ResPanelNTService.
   */
  public ResPanelNTServiceResource()
  {
    this( null, null, null, null );
  }

  public ResPanelNTServiceResource( InterfaceResNameChange resNameListener )
  {
    this( null, null, null, resNameListener );
  }

  public ResPanelNTServiceResource( ResPanelAllResManager resPanelAllResManager )
  {
    this( null, null, resPanelAllResManager, null );
  }

  // resource script
  public ResPanelNTServiceResource( InterfaceNtResourceScript interfaceNtResourceScript )
  {
    this( interfaceNtResourceScript, null, null, null );
  }

  public ResPanelNTServiceResource( InterfaceNtResourceScript interfaceNtResourceScript,
                                    InterfaceNtDeepMonitor interfaceNtDeepMonitor,
                                    ResPanelAllResManager resPanelAllResManager,
                                    InterfaceResNameChange resNameListener )
  {
    this.interfaceNtResourceScript = interfaceNtResourceScript;
    this.interfaceNtDeepMonitor = interfaceNtDeepMonitor;
    this.resPanelAllResManager = resPanelAllResManager;
    this.resNameListener = resNameListener;
    // The fields are assigned before putComponents so that jbInit can hand the script and
    // deep-monitor interfaces to the new ResPanelNTService.
    putComponents();
  }

  private void putComponents()
  {

    try
    {
      // A failure in jbInit is only printed; the document listener and language setup below still
      // run on whatever was built.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    SymDocumentListener symAgentDoc = new SymDocumentListener( tfResName );
    tfResName.getDocument().addDocumentListener( symAgentDoc );

    // Runs after jbInit because tbResource is created there and is one of the translated entries.
    installMutiLauguage();
  }

  private void jbInit()
      throws Exception
  {
    pnlNTService = new ResPanelNTService( interfaceNtResourceScript, interfaceNtDeepMonitor );
    setLayout( gridBagLayout1 );
    tbResource = new TitledBorder( BorderFactory.createEtchedBorder( Color.white,
                                                                     new Color( 148, 145, 140 ) ),
                                   "Resource Name" );
    lbResName.setText( "Resource" );
    lbResName.setLabelFor( tfResName );
    lbResName.setDisplayedMnemonic( 'N' );
    // Names are capped at 63 characters, and their characters are restricted by
    // ResConst.nameLimitArr.
    tfResName.setMaxInputLength( 63 );
    ( (RDocument) tfResName.getDocument() ).setLimitedCharacters( ResConst.nameLimitArr );
    tfResName.setIncludeLimit( true );
    lbNTService.setText( "NTService Name" );
    lbNTService.setDisplayedMnemonic( 'M' );

    // The defaults come from product settings; initResFromStruct overwrites them when an existing
    // resource is edited.
    cbKillTimeOut.setSelected( ResProduct.isNTStopKillTimeOut() );
    cbStopDependent.setSelected( ResProduct.isNTStopDependent() );

    setLayout( gridBagLayout1 );
    pnlResName.setLayout( gridBagLayout2 );
    pnlResName.setBorder( tbResource );
    add( pnlResName, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH, new Insets( 4, 4, 0, 0 ),
                                             0, 0 ) );
    pnlResName.add( lbResName, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                       GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ),
                                                       0, 0 ) );
    pnlResName.add( tfResName, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                                       GridBagConstraints.HORIZONTAL, new Insets( 4, 4, 0, 4 ),
                                                       0, 0 ) );
    pnlResName.add( lbNTService, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE, new Insets( 4, 4, 0, 0 ),
                                                         0, 0 ) );

    pnlResName.add( pnlNTService, new GridBagConstraints( 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                                          GridBagConstraints.HORIZONTAL, new Insets( 4, 4, 0, 4 ),
                                                          0, 0 ) );
    pnlResName.add( cbKillTimeOut, new GridBagConstraints( 0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ),
                                                           0, 0 ) );
    // The stop-dependent checkbox is placed only when the product supports it. saveResToStruct
    // still saves it, so its ResProduct default is stored even when it is not shown.
    if( ResProduct.isSupportNtStopDependent() )
    {
      pnlResName.add( cbStopDependent, new GridBagConstraints( 0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                               GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ),
                                                               0, 0 ) );
    }
    add( pnlResDepend, new GridBagConstraints( 0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                               GridBagConstraints.BOTH, new Insets( 0, 4, 0, 0 ),
                                               0, 0 ) );

  }

  private void installMutiLauguage()
  {
    // Each row pairs a component or border with its language key for ResLanguageTools.
    Object[][] list = { { lbResName, "PANEL_RESOURCE_LB_RES_NAME" },
                        { lbNTService, "PANEL_NT_SERVICE_RESOURCE_LB_NT_NAME" },
                        { tbResource, "TB_RESOURCE" },
                        { cbKillTimeOut, "PANEL_NT_SERVICE_KILL_TIME_OUT" },
                        { cbStopDependent, "PANEL_NT_SERVICE_STOP_DEPENDENT" } };
    ResLanguageTools.installMultiLanguage( list );
  }

  public void initialize( ResHost resHost,
                          InterfaceExtOperate extOperate,
                          StructRsbGUID groupID,
                          StructResBaseInfoList resInfoList )
  {
    mResHost = resHost;
    mExtOperate = extOperate;
    mResGroupID = groupID;
    mResInfoList = resInfoList;

    // Child panels are set up first. With a resource manager the default name comes from it,
    // otherwise from ResOperate for this host and group.
    pnlNTService.initialize( resHost, extOperate );
    pnlResDepend.initialize( mResType, resInfoList );

    // set default resource name
    tfResName.setText( null != resPanelAllResManager ? resPanelAllResManager.getDefaultResName( mResType )
                                                    : ResOperate.getDefaultResourceName( resHost, groupID, mResType ) );

    tfResName.requestFocus( true );
    // An empty own-service name with isModify false puts the service of every existing NT service
    // resource into the list given to the chooser.
    pnlNTService.setRemoveNtSrvList( this.getRemoveNTSrvList( "", false ) );
  }

  /**
   * Collects the service names of all resources in mResInfoList whose type is 5, and returns an
   * empty vector when no list was given. For example, with existing resources on services A and B,
   * editing the one on A with isModify true gives [B], while isModify false gives [A, B].
   */
  private Vector<String> getRemoveNTSrvList( String selfNtSrv, boolean isModify )
  {
    Vector<String> removeNTSrvList = new Vector<String>();
    if( mResInfoList == null )
    {
      return removeNTSrvList;
    }
    Vector<StructResBaseInfo> resBaseInfoList = mResInfoList.getResInfoList();
    for( int i = 0; i < resBaseInfoList.size(); i++ )
    {
      StructResBaseInfo resBaseInfo = resBaseInfoList.get( i );
      if( resBaseInfo.getResourceType() == 5 )
      {
        // The cast relies on type 5 resources carrying StructResNtServiceData, which is what
        // saveResToStruct stores.
        StructResNtServiceData resNtSrvData = (StructResNtServiceData) resBaseInfo.getPrivateData();

        // when modifying, the resource's own service stays out of the list
        if( !isModify
            || !ResString.isEqual( selfNtSrv, resNtSrvData.getServiceName() ) )
        {
          removeNTSrvList.add( resNtSrvData.getServiceName() );
        }
      }
    }
    return removeNTSrvList;
  }

  public void initResFromStruct( StructResBase resource )
  {
    // The name field is disabled for an existing resource, which matches validateResource skipping
    // its name checks when isModify is true.
    tfResName.setText( resource.getResourceName() );
    tfResName.setEnabled( false );

    StructResNtServiceData ntService = (StructResNtServiceData) resource.getPrivateData();
    pnlNTService.setNTServiceName( ntService.getServiceName() );

    cbKillTimeOut.setSelected( ntService.isKillSrvWhenTimeOut() );
    cbStopDependent.setSelected( ntService.isStopDependentWhenIsStop() );

    pnlResDepend.initResFromStruct( resource );
    // Passing this resource's own service with isModify true leaves only the services of the other
    // NT service resources in the list given to the chooser.
    pnlNTService.setRemoveNtSrvList( this.getRemoveNTSrvList( ntService.getServiceName(), true ) );
  }

  public void saveResToStruct( StructResBase resource )
  {
    resource.setResourceName( getResourceName() );

    // A new data object is built from the form each time instead of editing the resource's
    // existing one; the type byte 5 matches mResType.
    StructResNtServiceData ntService = new StructResNtServiceData();
    ntService.setServiceName( getNTServiceName() );
    ntService.setKillSrvTimeout( cbKillTimeOut.isSelected() );
    ntService.setStopDependent( cbStopDependent.isSelected() );
    resource.setPrivateData( ntService, (byte) 5 );

    pnlResDepend.saveResToStruct( resource );
  }

  public void setAllEnable( boolean enable )
  {
    lbResName.setEnabled( enable );
    tfResName.setEnabled( enable );
    lbNTService.setEnabled( enable );
    pnlNTService.setAllEnable( enable );
    cbKillTimeOut.setEnabled( enable );
    cbStopDependent.setEnabled( enable );

    // The titled border has no enabled state, so its title colour is switched to show the state.
    Color color = enable ? ResConst.TB_ENABLE_COLOR : ResConst.TB_DISENABLE_COLOR;
    tbResource.setTitleColor( color );

    pnlResDepend.setAllEnable( enable );
  }

  /**
   * Hides or shows only the resource name row, then updateUI refreshes the panel's look.
   */
  public void setParamDeppendVisiable( boolean b )
  {
    lbResName.setVisible( b );
    tfResName.setVisible( b );
    updateUI();
  }

  public String getResourceName()
  {
    // Trimmed, so leading and trailing spaces never reach the saved name or the existence check.
    return tfResName.getText().trim();
  }

  private String getNTServiceName()
  {
    return pnlNTService.getNTServiceName();
  }

  /**
   * Asks one host for its NT services and looks for ntServiceName, ignoring case. It returns true
   * when the command fails (tag_i not 0) or the host reports no services, so such hosts never
   * block validation. When the service is missing, a warning naming the server and the service is
   * shown, and any dialog result other than 1 makes it return false.
   */
  private boolean checkNTServiceInstalledOneHost( ResHost resHost,
                                                  String ntServiceName )
  {
    // get ntservice list from one host,then check ntservice whether exist in list
    ResObject out = null;
    out = ResSys.executeCommand( resHost, new StructResSysCmd( ResCmdId.KERNEL_CMD_GET_NT_SRV_LIST,
                                                               null ) );
    if( 0 != out.tag_i )
    {
      return true;
    }

    Vector<StructNtServiceInfo> vecNTList = ( (StructNtServiceList) out.tag_o ).getNtServiceInfoList();

    // nothing to check against, let the user go on
    if( null == vecNTList || 0 == vecNTList.size() )
    {
      return true;
    }

    // find ntservice from list
    boolean isFind = false;
    for( int j = 0; j < vecNTList.size(); j++ )
    {
      if( vecNTList.get( j ).getServiceName().equalsIgnoreCase( ntServiceName ) )
      {
        isFind = true;
        break;
      }
    }

    // ntservice not exist
    if( !isFind )
    {
      if( ResComponentFactory.showConfirmDialog( ResString.convertFormatString( ResLanguage.msgbox_nt_resource_no_installed.toString(),
                                                                                new String[] { resHost.getServerName(),
                                                                                              ntServiceName } ),
                                                 ResLanguage.msgbox_title_query.tag_s,
                                                 JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE ) != 1 )
      {
        return false;
      }
    }

    return true;
  }

  /**
   * Selects the whole text before focusing so a rejected name can be overwritten at once.
   */
  public void setFocuse( RTextField2 tf )
  {
    tf.selectAll();
    tf.requestFocus( true );
  }

  // validate resource, return true, is pass.
  public boolean validateResource( boolean isModify,
                                   StructResBase oldResBase )
  {
    // resource name is null
    if( !isModify )
    {
      // Name checks run only for a new resource: first for an empty name, then for a duplicate,
      // using the resource manager when one was given and otherwise ResOperate against the host
      // and group.
      String resName = null;
      resName = getResourceName();
      if( ResString.isNull( resName ) )
      {
        ResComponentFactory.showMessageDialog( ResLanguage.msgbox_resource_name_null.toString(),
                                               ResLanguage.msgbox_title_error.toString(),
                                               JOptionPane.OK_OPTION );
        setFocuse( tfResName );
        return false;
      }
      // resource name is exist?
      if( null != resPanelAllResManager ? resPanelAllResManager.isExistSameResName( resName )
                                       : ResOperate.isExistResource( mResHost, mResGroupID, resName ) )
      {
        ResComponentFactory.showMessageDialog( ResLanguage.msgbox_resource_name_exist.toString(),
                                               ResLanguage.msgbox_title_error.toString(),
                                               JOptionPane.OK_OPTION );
        setFocuse( tfResName );
        return false;
      }
    }

    // ntservice name is null
    String newServiceName = getNTServiceName();
    // Unlike the name, the service name is checked for both new and modified resources.
    if( ResString.isNull( newServiceName ) )
    {
      ResComponentFactory.showMessageDialog( ResLanguage.msgbox_nt_service_name_null.toString(),
                                             ResLanguage.msgbox_title_error.toString(),
                                             JOptionPane.OK_OPTION );
      return false;
    }

    // ntservice is install in all server
    if( !( isModify
           && newServiceName.equalsIgnoreCase( ( (StructResNtServiceData) oldResBase.getPrivateData() ).getServiceName() ) ) )
    {
      // When isModify is true, oldResBase must hold NT service private data, because the condition
      // above casts it. The remote check runs unless the service name is unchanged ignoring case,
      // and a null or empty server list means no host is queried.
      Vector<ResObject> srvList = ResOperate.getClusterAllServer( mExtOperate );
      if( null != srvList && 0 != srvList.size() )
      {
        ResHost resHost = null;
        for( int i = 0; i < srvList.size(); i++ )
        {
          resHost = (ResHost) srvList.get( i ).host;
          // The server whose GUID equals mResHost's is skipped. For example, with three servers
          // including this host, two are queried.
          if( !resHost.getServerGUID().isEqual( mResHost.getServerGUID() )
              && !checkNTServiceInstalledOneHost( resHost, newServiceName ) )
          {
            // Validation stops at the first host that rejects the service, so later hosts are not
            // queried.
            return false;
          }
        }
      }
    }

    // validate NTService
    if( !isModify && !pnlNTService.validateService() )
    {
      return false;
    }

    // validate dependent resources
    if( !pnlResDepend.validateDependRes( true ) )
    {
      return false;
    }

    // Every check passed. The chooser's own validation ran only for a new resource, and the
    // dependency check runs in both modes.
    return true;
  }

  /**
   * Forwards every insert, remove and attribute change on the name field's document to
   * resNameListener with the trimmed name. Nothing is sent when there is no listener, or when it
   * is attached to a component other than tfResName.
   */
  class SymDocumentListener
      implements DocumentListener
  {
    Object source;

    SymDocumentListener( Object source )
    {
      this.source = source;
    }

    public void changedUpdate( DocumentEvent e )
    {
      if( ( source == tfResName ) && null != resNameListener )
      {
        resNameListener.resNameChange( getResourceName() );
      }
    }

    public void insertUpdate( DocumentEvent e )
    {
      if( ( source == tfResName ) && null != resNameListener )
      {
        resNameListener.resNameChange( getResourceName() );
      }
    }

    public void removeUpdate( DocumentEvent e )
    {
      if( ( source == tfResName ) && null != resNameListener )
      {
        resNameListener.resNameChange( getResourceName() );
      }
    }
  }
}
