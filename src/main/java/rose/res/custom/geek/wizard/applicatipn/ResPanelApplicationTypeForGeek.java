/*
 * Adds a geek-specific IP settings panel to the application-type wizard step and offers a fixed
 * list of application types. initialize must run first: it fills the panel from built-in defaults
 * overlaid by ResIpConfigForGeek.load and keeps that model as a baseline. checkDataValidity then
 * adds the panel's own check after the base check. getModelResIp reads the panel back and writes a
 * script file in the background only when the edited model differs from that baseline.
 */
package rose.res.custom.geek.wizard.applicatipn;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationTypeForGeek extends ResPanelApplicationType
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the IP settings panel created in initialize; getModelResIp and checkDataValidity read
	 * it, so both need initialize to have run.
	 */
	private PanelResIp pnlResIp;
	
	/**
	 * Baseline model from initialize; getModelResIp compares against it to decide whether a script
	 * file write is needed.
	 */
	private ModelResIp oldResIp;
	
	public ResPanelApplicationTypeForGeek( ResPanelManager parent, InterfaceExtOperate extOperate, int step )
	{
		super( parent, extOperate, step );
	}
	
	@Override
	public void initialize( ResHost resHost )
	{
		super.initialize( resHost );
		
		// Clears whatever the base initialize placed in pnlAppend so that only the IP panel is
		// shown there.
		pnlAppend.removeAll( );
		pnlResIp = new PanelResIp( false );
		pnlAppend.add( pnlResIp, BorderLayout.CENTER );
		
		// Defaults applied before loading, so any value the loader does not set keeps these
		// numbers, for example a max lost count of 3 and a timeout of 1.
		ModelResIp resIp = new ModelResIp( );
		resIp.setThirdIpString( null );
		resIp.setThirdMaxLost( 3 );
		resIp.setThirdTimeout( 1 );
		resIp.setThirdAtLeastOKCnt( 1 );
		resIp.setEnableArbPolicy( true );
		resIp.setEnableArbFailedStop( true );
		resIp.setEnableArbFailedError( true );
		
		ResIpConfigForGeek.load(resIp);
		
		pnlResIp.setData( resHost, resIp );
		
		oldResIp = resIp;
		pnlAppend.validate( );
	}
	
	@Override
	public boolean checkDataValidity( boolean showTipBox )
	{
		if( !super.checkDataValidity( showTipBox ) )
		{
			return false;
		}
		
		if( !pnlResIp.isDataValid( showTipBox ) )
		{
			return false;
		}
		
		return true;
	}
	
	@Override
	public void initType( int osType )
	{
		// Each item pairs a display name (tag_s) with a type code (tag_i): 113 for GEEK, then 117
		// to 129 in order for the rest.
		cbApplicationType.addItem( new ResObject( "GEEK", 113 ) );
		cbApplicationType.addItem( new ResObject( "MySql" ,117) );
		cbApplicationType.addItem( new ResObject( "DMP" ,118) );
		cbApplicationType.addItem( new ResObject( "Elabel" ,119) );
		cbApplicationType.addItem( new ResObject( "GMS" ,120) );
		cbApplicationType.addItem( new ResObject( "GSS" ,121) );
		cbApplicationType.addItem( new ResObject( "IOP" ,122) );
		cbApplicationType.addItem( new ResObject( "Dashboard" ,123) );
		cbApplicationType.addItem( new ResObject( "IPS" ,124) );
		cbApplicationType.addItem( new ResObject( "Nginx" ,125) );
		cbApplicationType.addItem( new ResObject( "RMS" ,126) );
		cbApplicationType.addItem( new ResObject( "WES" ,127) );
		cbApplicationType.addItem( new ResObject( "Redis" ,128) );
		cbApplicationType.addItem( new ResObject( "GPS" ,129) );
		

		// Preselects the GEEK entry by its code 113.
		setApplicationType( 113 );
		
		cbSimpleWizard.setSelected( true );
		
	}
	
	@Override
	public void cbApplicationType_itemChanged( ItemEvent e )
	{
		if( e.getStateChange( ) == ItemEvent.SELECTED )
		{
			ResObject obj = (ResObject) e.getItem( );
			if( obj == null )
			{
				return;
			}
			
			// The chosen item's name becomes the default application name, and its code becomes
			// m_appType before the manager is told of the change.
			String appName = obj.tag_s;
			
			tfApplicationName.setText( appName );
			
			m_appType = obj.tag_i;
			
			validate( );
			
			pnlManager.appTypeChanged( );
		}
	}

	public ModelResIp getModelResIp()
	{
		// Builds a fresh model from the panel on each call, so the caller receives a new object
		// that is not the baseline.
		ModelResIp resIp = new ModelResIp( );
		
		pnlResIp.buildData( resIp );
		
		if( !oldResIp.equals( resIp ) )
		{
			// The file write runs on a separate thread, so the model is returned without waiting
			// for the write to finish.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					ResIpConfigForGeek.writeScriptFile( resIp );
				}
			}).start();
		}
		
		return resIp;
	}

}
