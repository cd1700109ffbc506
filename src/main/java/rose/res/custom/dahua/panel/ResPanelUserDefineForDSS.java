/*
 * Panel that edits the DSS agent script and saves it as a user-defined resource. The constructor
 * builds the layout, wires the modify button and installs localized labels. initialize must be
 * called next: it sets resHost and the group ID, fills the command line and loads the script text
 * from the host. The modify button opens the script editor and, on a non-null result, replaces the
 * held script file. saveResToStruct copies the edited text into that file and writes it, with
 * fixed settings, into the given resource structure.
 */
package rose.res.custom.dahua.panel;

import com.oblenia.swing.RTextField2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

public class ResPanelUserDefineForDSS extends JPanel
{
    private static final long serialVersionUID = 1L;
    private JLabel lbAgentScript = (JLabel)ResComponentFactory.getComponent( JLabel.class );
    
    /**
     * Read-only field holding the quoted ag_script.bat command line; saveResToStruct stores its
     * trimmed text as the agent script.
     */
    private RTextField2 tfAgentScript = (RTextField2)ResComponentFactory.getComponent( RTextField2.class );
    
    private TitledBorder tbResource = null;
    
    /**
     * Editable script content; its text is copied into agentScriptFile only when saveResToStruct
     * runs.
     */
    private JTextPane taContent = (JTextPane)ResComponentFactory.getComponent( JTextPane.class );
    
    private JButton btnModify = (JButton)ResComponentFactory.getComponent( JButton.class );
    
    private JPanel pnlContent = (JPanel)ResComponentFactory.getComponent( JPanel.class );
    
    private JScrollPane spContent = (JScrollPane)ResComponentFactory.getComponent( JScrollPane.class );
    /**
     * Null until initialize runs; the modify handler and the host read both use it to build paths
     * and send commands.
     */
    private ResHost resHost;
    private StructRsbGUID mResGroupID;
    private InterfaceExtOperate extOperate;
    /**
     * Starts with no path or content and is replaced by the host read or by the editor's result.
     */
    private StructAgentConfFile agentScriptFile = new StructAgentConfFile( );
    
    private boolean bForWizard;
    private boolean bModify;
    
    /**
     * Script name used by initialize for both the command line and the host file path.
     */
    private String agentScriptText = "check_mysql_status_job.bat";
    
    private String groupName;
    
    public ResPanelUserDefineForDSS( final InterfaceExtOperate extOperate, final boolean bModify,
                                          final boolean bForWizard )
    {
        this.extOperate = extOperate;
        this.bModify = bModify;
        this.bForWizard = bForWizard;
        
        try
        {
            // If layout setup throws, the stack trace is printed and construction goes on, so the
            // event and language setup still run.
            jbInit( );
        }
        catch ( Exception e )
        {
            e.printStackTrace( );
        }
        initEvent( );
        installMutiLauguage( );
    }
    
    private void jbInit( ) throws Exception
    {
        // 设置容器布局方式。
        setLayout( new GridBagLayout( ) );
        
        //
        // 资源设置面板
        //
        
        // 边框
        tbResource = new TitledBorder( BorderFactory.createEtchedBorder( Color.white, new Color( 148, 145, 140 ) ),
                "Resource Name" );
        // This title is later passed to installMultiLanguage under the key TB_RESOURCE.
        setBorder( tbResource );
        
        // 只读模式控件
        tfAgentScript.setEditable( false );
        // 按钮
        btnModify.setText( ResLanguageTools.getResource( "BTN_MODIFY" ) ); // 修改...
        btnModify.setMargin( new Insets( 2, 2, 2, 2 ) );
        btnModify.setMaximumSize( ResConst.DIM_BUTTON_BT_MAX_SIZE );
        btnModify.setMinimumSize( ResConst.DIM_BUTTON_BT_MIN_SIZE );
        btnModify.setPreferredSize( ResConst.DIM_BUTTON_BT_PRE_SIZE );
        // 配置文件
        taContent.setEditable( true );
        
        // The content border title is the application name for type 78 followed by the
        // TB_CONFIG_VIEW text.
        String str = ResSys.getAppName( 78 );
        TitledBorder tbContent = new TitledBorder( str + ResLanguageTools.getResource( "TB_CONFIG_VIEW" ) );
        pnlContent.setBorder( tbContent );
        
        // 初始化基本设置面板  
        setLayout( new GridBagLayout( ) );
        JPanel pnlBody = new JPanel( );
        pnlBody.setLayout( new GridBagLayout( ) );
        pnlBody.add( lbAgentScript, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets( 0, 4, 5, 0 ), 0, 0 ) );
        // Column 1 has weight 1.0, so the script field takes the extra width while the label keeps
        // its size.
        pnlBody.add( tfAgentScript, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets( 0, 5, 5, 0 ), 0, 0 ) );
        
        spContent.setViewportView( taContent );
        
        pnlContent.setLayout( new BorderLayout( ) );
        pnlContent.add( spContent );
        
        JPanel pnlAgentScript = (JPanel)ResComponentFactory.getComponent( JPanel.class );
        pnlAgentScript.setLayout( new GridBagLayout( ) );
        
        pnlAgentScript.add( pnlContent, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets( 5, 3, 0, 0 ), 0, 0 ) );
        
        // Row 0 stretches only horizontally, while row 1 below has vertical weight 1 and takes the
        // remaining height.
        add( pnlBody, new GridBagConstraints( 0, 0, 1, 1, 1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        
        add( pnlAgentScript,
                new GridBagConstraints( 0, 1, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                        new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    }
    
    protected void btnModifyConfig_actionListener( )
    {
        String txt = "check_mysql_status_job.bat";
        // For a cluster bin path B, the file edited is B followed by check_mysql_status_job.bat.
        String path = ResSys.getClusterBinPath( resHost ) + txt;
        
        // Script type 78 reaches the editor through extend.list.
        Object[] list = new Object[1];
        list[0] = new Integer( 78 );
        ResObject extend = new ResObject( );
        extend.list = list;
        
        StructAgentConfFile filed = ResSys.doEditorScript( SwingUtilities.getWindowAncestor( this ), resHost,
                extOperate, mResGroupID, path, agentScriptFile, true, true, extend );
        // On a null result the panel keeps its current file, text and command line.
        if ( filed != null )
        {
            agentScriptFile = filed;
            // The returned file is given the path explicitly so the saved structure carries it.
            agentScriptFile.setPath( path );
            taContent.setText( agentScriptFile.getFile( ) );
            // Rebuilds the command line in the same quoted form that initialize writes.
            tfAgentScript.setText( "\"" + ResSys.getClusterBinPath( resHost ) + "ag_script.bat" + "\" \"" + txt
                    + "\"" );
        }
    }
    
    private void initEvent( )
    {
        btnModify.addActionListener( new ActionListener( ) {
            public void actionPerformed( final ActionEvent e )
            {
                btnModifyConfig_actionListener( );
            }
        } );
    }
    
    private void installMutiLauguage( )
    {
        Object[][] list =
        { { lbAgentScript, "DLG_USER_DEFINED_RESOURCE_LB_MONITOR_SCRIPT" }, // 代理脚本
                { tbResource, "TB_RESOURCE" } }; // 资源属性
        // Each row pairs a component with its language key for installMultiLanguage.
        ResLanguageTools.installMultiLanguage( list );
    }
    
    /**
     * 初始化应用资源所在的节点
     * 
     * @param resHost ResHost
     * @param groupName String
     * @param resGroupID StructRsbGUID
     */
    public void initialize( final ResHost resHost, final String groupName, final StructRsbGUID resGroupID )
    {
        this.resHost = resHost;
        mResGroupID = resGroupID;
        this.groupName = groupName;
        
        // ag_script.bat 脚本
        String path = "\"" + ResSys.getClusterBinPath( resHost ) + "ag_script.bat\" " + "\""
                + agentScriptText + "\"";
        tfAgentScript.setText( path );
        String txtPath = ResSys.getClusterBinPath( resHost ) + agentScriptText;
        // Loads the current script text from the host into the text area.
        initDefaultScriptContent( txtPath );
    }
    
    private void initDefaultScriptContent( final String path )
    {
        ResObject out;
        // The path must be set before the command, because agentScriptFile is the request that
        // names the file to read.
        agentScriptFile.setPath( path );
        // KERNEL_CMD_GET_AGENT_CONF_FILE reads the script from the host. Any result other than tag_i 0 leaves the text
        // area empty and keeps the old file object.
        out = ResSys.executeCommand( resHost, new StructResSysCmd( ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentScriptFile ) );
        if ( out.tag_i == 0 )
        {
            agentScriptFile = (StructAgentConfFile)out.tag_o;
            // The path is set again on the object returned by the host.
            agentScriptFile.setPath( path );
            taContent.setText( agentScriptFile.getFile( ) );
        }
    }
    
    /**
     * 保存资源为结构体
     * 
     * @param res 结构体
     * @return 保存后的结构体
     */
    public StructResBase saveResToStruct( final StructResBase res )
    {
        // Runs first so that edits made in the text area are part of the saved script file.
        agentScriptFile.setFile( taContent.getText( ) );
        
        // The resource name is always "DSS", whatever the group name passed to initialize.
        res.setResourceName( "DSS" ); // 资源名称
        
        StructResUserDefData userDefine = new StructResUserDefData( );
        // Fixed agent timeout of 1800 and script type 78 match the value given to the editor.
        userDefine.setAgentTimeOut( (short)1800 ); // 代理超时时间
        userDefine.setScriptType( 78 ); // 脚本类型
        
        userDefine.setAgentScript( tfAgentScript.getText( ).trim( ) ); // 启停资源的代理脚本
        userDefine.setAgentScriptFile( agentScriptFile );
        
        // 保存到结构体
        res.setPrivateData( userDefine, (byte)7 );
        return res;
    }
}
