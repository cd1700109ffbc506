/*
 * Builds the dynamic disk group page: a vertical split with the disk selection panel on top and
 * the volume layout view below, plus an Add/Remove server column on the right. Nearly every public
 * method forwards to the ResPanelDynamicDiskSelect instance, which holds the real state; this
 * class adds only the layout and the server buttons. The selection panel is handed the volume view
 * through setVolumeShowPanel. Add opens ResDlgServerList with this panel as its callback, and the
 * servers picked there come back through respondSelectServer.
 */
package rose.res.panel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import rose.base.InterfaceExtOperate;
import rose.res.dialog.ResDlgServerList;
import rose.res.interfaces.InterfaceSelectServer;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDynamicVolBase;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

public class ResPanelDynamicDiskGroup extends JPanel implements InterfaceSelectServer
{
	private static final long serialVersionUID = 1L;
	private JSplitPane pnlMain = new JSplitPane();
	/**
	 * Created in the constructor rather than here because it needs mExtOperate, which is only
	 * assigned once the constructor body runs, after all field initializers.
	 */
	private ResPanelDynamicDiskSelect pnlDynamicDisk = null;
	private ResPanelDynamicVolumeShow pnlDynamicShow = new ResPanelDynamicVolumeShow();
	private JPanel pnlServer = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	private JButton btnAdd = (JButton)ResComponentFactory.getComponent(JButton.class);
	private JButton btnRemove = (JButton)ResComponentFactory.getComponent(JButton.class);
	private InterfaceExtOperate mExtOperate;
	
	public ResPanelDynamicDiskGroup( InterfaceExtOperate extOperate )
	{
		setLayout( new BorderLayout() );
		mExtOperate = extOperate;
		pnlDynamicDisk = new ResPanelDynamicDiskSelect( mExtOperate );
		
		
		add( pnlMain, BorderLayout.CENTER );
		add( pnlServer, BorderLayout.EAST );
		
		// The empty panels in the north and south slots only add space above and below the split
		// pane.
		add( new JPanel(), BorderLayout.SOUTH );
		add( new JPanel(), BorderLayout.NORTH );
		
		btnAdd.setText( "Add" );
		btnAdd.setActionCommand( "Add" );
		btnAdd.setMnemonic( KeyEvent.VK_A );
		btnRemove.setText( "Remove" );
		btnRemove.setActionCommand( "Remove" );
		btnRemove.setMnemonic( KeyEvent.VK_R );
		
		pnlServer.setLayout( new GridBagLayout() );
		pnlServer.add( btnAdd, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 0 ), 0, 0 ) );
		pnlServer.add( btnRemove, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 0 ), 0, 0 ) );
		
		// When mExtOperate.isRoseCluster() is false, the whole button column is hidden, so Add and
		// Remove cannot be clicked even though their listeners are still installed.
		if( !mExtOperate.isRoseCluster() )
		{
			pnlServer.setVisible( false );
		}
		
		// Links the two halves: the selection panel receives the volume view, and this class never
		// updates that view itself.
		pnlDynamicDisk.setVolumeShowPanel( pnlDynamicShow );
		
		// In a vertical split the "left" component is placed on top and the "right" one below; the
		// divider starts 370 pixels from the top.
		pnlMain.setOrientation( JSplitPane.VERTICAL_SPLIT );
		pnlMain.setLeftComponent( pnlDynamicDisk );
		pnlMain.setRightComponent( pnlDynamicShow );
		pnlMain.setDividerLocation( 370 );
		
		// Runs after the setText calls, so any text that ResLanguageTools applies for the keys is
		// applied last.
		installMutiLauguage();
		
		initEvent();
	}
	
	private void installMutiLauguage()
	{
		Object[][] list = 
		{
				{ btnAdd, "DLG_DISK_GROUP_PROPERTY_BTN_ADD_SERVER" },
				{ btnRemove, "DLG_DISK_GROUP_PROPERTY_BTN_REMOVE_SERVER" },
		};
		
		ResLanguageTools.installMultiLanguage( list );
	}
	
	private void initEvent()
	{
		SymAction symAction = new SymAction();
		btnAdd.addActionListener( symAction );
		btnRemove.addActionListener( symAction );
		
		// Both buttons get the same small margin and the wizard button size constants, so they
		// line up in the single column of pnlServer.
		btnRemove.setMargin( new Insets( 2, 2, 2, 2 ) );
		btnRemove.setMaximumSize( ResConst.DIM_WIZARD_BUTTON_MAX_SIZE );
		btnRemove.setMinimumSize( ResConst.DIM_WIZARD_BUTTON_MIN_SIZE );
		btnRemove.setPreferredSize( ResConst.DIM_WIZARD_BUTTON_PRE_SIZE );
		btnAdd.setMargin( new Insets( 2, 2, 2, 2 ) );
		btnAdd.setMaximumSize( ResConst.DIM_WIZARD_BUTTON_MAX_SIZE );
		btnAdd.setMinimumSize( ResConst.DIM_WIZARD_BUTTON_MIN_SIZE );
		btnAdd.setPreferredSize( ResConst.DIM_WIZARD_BUTTON_PRE_SIZE );
		
	}
	
	public void setCheckTimeout( int timeout )
	{
		pnlDynamicDisk.setCheckTimeout( timeout );
	}
	
	public void setAutoDiskNumber( boolean auto )
	{
		pnlDynamicDisk.setAutoDiskNumber( auto );
	}
	
	public boolean isAutoDiskNumber()
	{
		return pnlDynamicDisk.isAutoDiskNumber();
	}
	public void setStandbyMonitor(boolean b){
		pnlDynamicDisk.setStandbyMonitor(b);
	}
	public boolean isStandbyMonitor(){
		return pnlDynamicDisk.isStancbyMonitor();
	}
	
	/**
	 * Passes the three lists to the selection panel. When that fails, Add and Remove are disabled
	 * and false is returned. A later successful call does not enable them again, because nothing
	 * here sets them back to true.
	 */
	public boolean initialize( Vector<ResObject> serverlist, Vector<ResObject> canntModifyList, Vector<StructDiskGroup> vecDiskGroup )
	{
		if( !pnlDynamicDisk.initialize( serverlist, canntModifyList, vecDiskGroup ) )
		{
			btnAdd.setEnabled( false );
			btnRemove.setEnabled( false );
			return false;
		}
		
		return true;
	}
	
	public boolean isDiskLost()
	{
		return pnlDynamicDisk.isDiskLost();
	}
	
	public void setAllEnabled( boolean enable )
	{
		pnlDynamicDisk.setAllEnabled( enable );
	}
	
	public void setEnabledForDiskLost()
	{
		pnlDynamicDisk.setEnabledForDiskLost();
	}
	
	public void setTestDiskLockEnabled( boolean b )
	{
		pnlDynamicDisk.setTestDiskLockEnabled( b );
	}
	
	public void setTimeAndAutoEnable( boolean enable )
	{
		pnlDynamicDisk.setTimeAndAutoEnable( enable );
	}
	
	//入参是否显示报警讯息.
	public boolean checkDataValidity()
	{
		return pnlDynamicDisk.checkDataValidity( true );
	}
	
	//更新检测属性按钮状态.
	public boolean adjustTestDiskState()
	{
		return pnlDynamicDisk.adjustTestDiskState();
	}
	
	//接口获取数据.
	//主机列表.
	public Vector<ResObject> getSelectedServerList()
	{
		return pnlDynamicDisk.getServerList();
	}
	
	//返回选中磁盘的详细信息.
	public Vector<Vector<Byte>> getSelectedDiskFixedList()
	{
		return pnlDynamicDisk.getAllSelectedDiskFixedList();
	}
	
	//磁盘列表.
	public Vector<Vector<Byte>> getSelectedDiskList()
	{
		return pnlDynamicDisk.getAllSelectedDiskNoList();
	}
	//磁盘 GUID 列表
	public Vector< Vector<byte[]> > getSelectedDiskIDList()
	{
		return pnlDynamicDisk.getAllSelectedDiskIDList();
	}
	
	public Vector<StructDynamicVolBase> getSelectedVolumeList()
	{
		return pnlDynamicDisk.getSelectedVolumeList();
	}
	
	public Vector<Boolean> getSelectDiskLockList()
	{
		return pnlDynamicDisk.getSelectDiskLockList();
	}
	
	public byte getSupportHardLock()
	{
		return pnlDynamicDisk.getUserHardWareLock();
	}
	
	public int getCheckTimeout()
	{
		return pnlDynamicDisk.getCheckTimeout();
	}
	
	/**
	 * Callback from ResDlgServerList, which receives this panel as its InterfaceSelectServer in
	 * btnAdd_actionPerformed. Each chosen server is added one at a time, and an empty vector
	 * changes nothing.
	 */
	public void respondSelectServer( Vector<ResObject> veclist )
	{
		for( int i = 0; i < veclist.size(); ++i )
		{
			pnlDynamicDisk.addServerItem( veclist.get( i ) );
		}
	}
	
	/**
	 * One listener serves both buttons and routes by event source; an event from any other source
	 * is ignored.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			Object obj = e.getSource();
			
			if( obj == btnAdd )
				btnAdd_actionPerformed( e );
			else if( obj == btnRemove )
				btnRemove_actionPerformed( e );
		}
	}
	
	private void btnAdd_actionPerformed( ActionEvent e )
	{
		// The dialog is owned by this panel's window and receives the server list the selection
		// panel currently holds; its choices return through respondSelectServer.
		ResDlgServerList serverList = new ResDlgServerList( SwingUtilities.getWindowAncestor( this ), this );
		serverList.initialize( mExtOperate, pnlDynamicDisk.getServerList() );
		
		mExtOperate.toCenter( SwingUtilities.getWindowAncestor( this ), serverList );
		serverList.setVisible( true );
		
	}
	
	private void btnRemove_actionPerformed( ActionEvent e )
	{
		// Removal works on whatever rows the selection panel has selected; this class keeps no
		// server list of its own.
		pnlDynamicDisk.removeSelectedServerItem();
	}
	
	/**
	 * Adding pnlDynamicDisk here takes it out of the split pane, because a Swing component can
	 * have only one parent; it then fills the centre of a fresh BorderLayout.
	 */
	public void hideSomeComponentsForReplace()
	{
		pnlDynamicDisk.hideSomeComponentsForReplace();
		this.setLayout( new BorderLayout() );
		this.add( pnlDynamicDisk );
	}
}
