/*
 * A connection view that adds two centered text panels to the line and arrow drawn by
 * ViewAtomicConnection: one above the line with speed, bytes left, verify state and stop reason,
 * and one below with the database replication status. setCnntState copies the active server's
 * status into atomic flags and fields, remaps cnntState from the replication status and refreshes
 * the line. refreshDetailPanel then decides whether the labels need new text and posts that work
 * to the Swing event thread. relocationChild sizes the view through setViewRectangle and places
 * the panels, arrow and line. The view registers for language updates when built and unregisters
 * in deleteRelationAndAppService.
 */
package view;

import Interface.LangauageObserver;

import com.oblenia.util.RoseString;

import gui.GuiMain;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import rose.RLine;

import struct.struct_connection_status;
import struct.struct_target_connection_status;

import sys.RoseConst;
import sys.SysDefine;

import util.RoseObject;

public class ViewAtomicConnectionEx extends ViewAtomicConnection 
implements LangauageObserver
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Decimal units (powers of 1000) used by convert2UpUnit.
	 */
	private static final long KB = 1000;
	private static final long MB = 1000000;
	private static final long GB = 1000000000;
	private static final long TB = 1000000000000L;
	
	/**
	 * Pixel gap placed above and below the line and between the stacked parts in both
	 * setViewRectangle and relocationChild.
	 */
	private static final int H_GAP = 5;
	
	private JPanel pnlDesc = new JPanel();
	private JLabel lbDesc = new JLabel();
	
	private JPanel nuderLinePnlDesc = new JPanel();
	private JLabel lbUuderLineDesc = new JLabel();
	
	/**
	 * Last IO speed (never below 0) and replication bytes left, as stored by
	 * refreshSpeedAndLeftBytes.
	 */
	private long speed = 0;
	private long left = 0;
	
	/**
	 * Status that last changed speed or left; supplies the stop reason text and decides the red
	 * label color.
	 */
	private struct_connection_status act_src_status;
	
	private String mntPointChangedSrvName;
	private Object connDataLock = new Object();
	
	/**
	 * These change flags are only ever raised to true by refreshDetailPanel. Once set, they keep
	 * forcing detail refreshes and the alternate tooltip.
	 */
	private AtomicBoolean isMntPointChanged = new AtomicBoolean(false);
	private String dataChangedSrvName;
	private AtomicBoolean isDataChanged = new AtomicBoolean(false);
	private String mntPointLostSrvName;
	private AtomicBoolean isMntPointLost = new AtomicBoolean(false);
	
	private AtomicBoolean isShowRealConnInfo = new AtomicBoolean(false);
	private AtomicBoolean  isShowDBRepInfo = new AtomicBoolean(false);
	/**
	 * Starts at -1, which the color and text helpers treat the same as status 0.
	 */
	private int dBRepStatus = -1;
	
	private AtomicBoolean isWithWarnningStatus = new AtomicBoolean(false);
	
	
	public ViewAtomicConnectionEx(String cnnt_name, ViewClusterUnit cluster_unit)
	{
		super(cnnt_name, cluster_unit);		
		// Panels must be added before initComponents fills their labels; registering last means
		// language callbacks only reach a fully built view.
		installComponents();
		initComponents();
		GuiMain.registerLanguageObserver(this);
	}
	
	@Override
	public void setCnntState(int cluSrvId, int cnnt_id, int cnnt_state, int 
			trans_state, struct_connection_status src_status) 
	{
		super.setCnntState(cluSrvId, cnnt_id, cnnt_state, trans_state, src_status);
		// Status from any server other than the active one changes only what the parent stored.
		if (this.isActSrvId(cluSrvId) )
		{	
			synchronized (isShowRealConnInfo)
			{
				this.isShowRealConnInfo.set( src_status.isRealConn() );
			}
			synchronized (isShowDBRepInfo)
			{
				this.isShowDBRepInfo.set( src_status.isWithDbRep() );
			}
			
			synchronized (isWithWarnningStatus)
			{
				this.isWithWarnningStatus.set( src_status.isWithWarnningStatus() );
			}
			
			this.dBRepStatus = src_status.getdBRepStatus();
		
			// map the database replication status onto the line state
			if ( !isNeedShowRealConnInfo() &&  this.isShowDBRepInfo.get() )
			{
				switch ( this.dBRepStatus )
				{	
					case 1:
					case 7:
						
						if( !isNeedShowRealConnInfo() ) {
							cnntState = 1;							
						}
						
						break;
					case 2:
						
						cnntState = 2;
						
						break;
					case 9:
						
						cnntState = 9;
						
						break;				
					default:
					
						cnntState = 0;
						break;
				}
				
				super.refreshLineStatus();			
			}
			else if( isNeedShowRealConnInfo() && ! this.isShowDBRepInfo.get() )
			{
				super.refreshLineStatus();	
			}
			else
			{
				switch ( this.dBRepStatus )
				{	
					case 1:
					case 7:
						
						if( !isNeedShowRealConnInfo() )
						{
							cnntState = 1;							
						}
						
						break;
					case 2:
						
						cnntState = 2;
						
						break;
					case 9:
						
						cnntState = 9;
						
						break;				
					default:
					
						cnntState = 0;
						break;
				}
	
				super.refreshLineStatus();	
			}			
		
			// refreshSpeedAndLeftBytes runs last, as an argument, so it has already updated speed,
			// left and act_src_status before the panel refresh reads them.
			refreshDetailPanel( this.isDataChanged(), 
					this.isMountPointChanged(), this.isMountPointLost(),
					refreshSpeedAndLeftBytes( src_status ) );
		}
	}
	
	@Override
	public void setCnntTargetState(int server_id, 
			struct_target_connection_status tgt_status)
	{
		super.setCnntTargetState(server_id, tgt_status);
		
		// For a non-active server there is no speed change to report, so the panels refresh only
		// if a change flag is set.
		if ( ! this.isActSrvId( server_id ) )
		{
			this.refreshDetailPanel( this.isDataChanged(), 
					this.isMountPointChanged(), this.isMountPointLost(),
					false );
		}
	}

	private void refreshDetailPanel( boolean isDataChanged,
			boolean isMntPointChanged, boolean isMntPointLost,
			boolean speedAndLeftChanged)
	{
		// Arguments can only raise the stored flags; with no flag raised and no speed change,
		// nothing is posted.
		if ( this.isMntPointChanged.get() || isMntPointChanged 
				|| this.isDataChanged.get() || isDataChanged
				|| this.isMntPointLost.get() || isMntPointLost )
		{
			synchronized ( connDataLock )
			{
				synchronized ( this.isMntPointChanged )
				{
					if (isMntPointChanged)
					{
						
						this.isMntPointChanged.set( isMntPointChanged );
					}
				}
				
				synchronized (this.isDataChanged)
				{
					if ( isDataChanged )
					{
						
						this.isDataChanged.set(isDataChanged);
					}
				}
				
				synchronized ( this.isMntPointLost )
				{
					if ( isMntPointLost )
					{
						
						this.isMntPointLost.set(isMntPointLost);
					}
				}
				
			}
		}
		else if ( !speedAndLeftChanged )
		{
			return;
		}
		
		// Colors and texts are computed inside the Runnable, so they reflect the fields as they
		// are when the event thread runs, not when the call was made.
		SwingUtilities.invokeLater( new Runnable()
		{
			@Override
			public void run()
			{
				final Color realConnColor = getLbDescForeground();
				final String realConnTipsTxt = getSpeedAndLeft();
				
				final Color dbRepConnColor = getDBRepConnColor();
				final String dbRepConnInfo = getDBRepConnInfo();
				
				if (isNeedShowRealConnInfo() )
				{
					lbDesc.setForeground( realConnColor );
					lbDesc.setText( realConnTipsTxt );
					// After a mount point change or loss the label still shows speed, but its
					// tooltip switches to the mount point warning.
					if ( !ViewAtomicConnectionEx.this.isMntPointChanged.get()
							&& !ViewAtomicConnectionEx.this.isMntPointLost.get() )
					{
						lbDesc.setToolTipText( realConnTipsTxt ); 
					}
					else
					{
						lbDesc.setToolTipText( GuiLanguageTools.getResource( 
							"MOUNT_POINT_CHANGED_OR_LOST_OR_DATA_CHANGED_TIPS" ) );
					}
				}
				else
				{
					lbDesc.setForeground( null );
					lbDesc.setText( "" );
					lbDesc.setToolTipText( "" );
				}
				
				lbUuderLineDesc.setForeground( dbRepConnColor );
				lbUuderLineDesc.setText( dbRepConnInfo );
				lbUuderLineDesc.setToolTipText( dbRepConnInfo );
			}
		});
	}
	
	/**
	 * Returns whether the labels need new text. A null status gives false. A replication-only
	 * connection always gives true. An unchanged speed, left and status gives false.
	 */
	private boolean refreshSpeedAndLeftBytes( struct_connection_status conn)
	{
		if ( null == conn )
		{
			return false;
		}
		
		if( !conn.isRealConn() && conn.isWithDbRep() )
		{
			return true;
		}

		if (this.speed == conn.getIOSpeed() && this.left == conn.getReplicationLeft() &&
					null != act_src_status && act_src_status.isEqual( conn ) )
		{
			return false;
		}
		
		this.act_src_status = conn;
			
		// Negative speeds are stored as 0; left is stored as given.
		this.speed = conn.getIOSpeed() > 0 ? conn.getIOSpeed() : 0;	
		this.left = conn.getReplicationLeft(); 
				
		return true;
	}
	
	/**
	 * Gives null when replication info is hidden, so the default foreground is used. The warning
	 * status takes priority (pause color); status 9 gives red.
	 */
	private Color getDBRepConnColor()
	{
		synchronized( isShowDBRepInfo )
		{
			if ( !isShowDBRepInfo.get() )
			{
				return null;
			}
		}
		
		if ( isWithWarnningStatus.get() )
		{
			return RoseConst.COLOR_PAUSE;
		}
		
		switch ( this.dBRepStatus )
		{
			case -1:
			case 0:
			case 7:
				
				return null;
				
			case 9:
			
				return Color.red;

			default:
				return null;
		}
	}
	
	/**
	 * Returns the RES_DETAIL_DBREP prefix plus a status word: the warning text overrides the rest,
	 * -1 and 0 give TEXT_STOP, 7, 9 and 21 each have their own key, and any other value gives
	 * TEXT_NORMAL.
	 */
	private String getDBRepConnInfo()
	{
		synchronized( isShowDBRepInfo )
		{
			if ( !isShowDBRepInfo.get() )
			{
				return "";
			}
		}
		
		String dBRepStatusStr = "";
		
		if ( this.isWithWarnningStatus.get() )
		{
			dBRepStatusStr = GuiLanguageTools.getResource("TEXT_DATA_DIFF_LG_LIMIT");
		}
		else
		{
		switch ( this.dBRepStatus )
			{
				case -1:
				case 0:
				
					dBRepStatusStr =  GuiLanguageTools.getResource( "TEXT_STOP" );
					break;
				case 9:
				
					dBRepStatusStr = GuiLanguageTools.getResource( "MSGBOX_TITLE_INVALID_TARGET_PATH" );
					break;
					
				case 7:
					dBRepStatusStr = GuiLanguageTools.getResource( "MN_MAIN_MENU_VERIFY" );
					break;
				case 21:
				
					dBRepStatusStr = GuiLanguageTools.getResource( "TEXT_UNKNOWN" );
					break;
				default:
					dBRepStatusStr = GuiLanguageTools.getResource( "TEXT_NORMAL" );
					break;
			}
		}

		
		return GuiLanguageTools.getResource( "RES_DETAIL_DBREP" ) + dBRepStatusStr;
	}
	
	/**
	 * Builds text such as "<speed label>   1 M/S     <left label>   3 G". Verify state and a
	 * bracketed stop reason are appended when present; a force start that needs data sync replaces
	 * the reported reason.
	 */
	private String getSpeedAndLeft()
	{
		synchronized( isShowRealConnInfo )
		{
			if ( !isShowRealConnInfo.get() )
			{
				return "";
			}
		}		

		String speedStr =   GuiLanguageTools.getResource( "LABEL_FOR_SPEED" );
		speedStr += ("   " + this.convert2UpUnit( this.speed ) + "/S");
		
		String leftStr = GuiLanguageTools.getResource( "LABEL_FOR_LEFT" );
		leftStr += ("   " + this.convert2UpUnit(this.left) );

		StringBuilder sbd = new StringBuilder( speedStr + "     " + leftStr
				 );
		
		String dataConnStopReason = "";
		struct_connection_status src_stat = getCnntSourceStatus() ;
		if ( null != src_stat && src_stat.isVerifying() )
		{
			if ( sbd.length() > 0 )
			{
				sbd.append( "   " );
			}
			
			sbd.append( GuiLanguageTools.getResource( "TXT_FOR_DATA_VERIFY" ) + src_stat.getVerifyingState() );
		}
		
		if ( null != this.act_src_status && this.act_src_status.isShowDataConnStopReason() )
		{
			sbd.append(  "   " );
			sbd.append( GuiLanguageTools.getResource( "TXT_FOR_CONN_STOP" ) );
			
			if ( this.isForceStartNeedsyncData() )
			{			
				dataConnStopReason = GuiLanguageTools.getResource( "TXT_FOR_SINGLE_START" );
			}
			else
			{				
				dataConnStopReason = act_src_status.dataConnStopReason();
			}
					
			if ( !RoseString.IsNull( dataConnStopReason) )
			{
				sbd.append(  "(" + dataConnStopReason +  ")" );
			}
		}
		
		return sbd.toString();
	}
	
	
	/**
	 * Gives red only when both this view and the other app service view exist, act_src_status
	 * shows a stop reason, and either view is bringing in, will, or detaching.
	 */
	private Color getLbDescForeground()
	{
		ViewAtomicAppService appView =  this.getRelatedView();
		if ( null == appView )
		{
			return null;
		}
		
		ViewAtomicAppService otherAppView = getOtherAppServiceView( appView );
		if ( null == otherAppView )
		{
			return null;
		}
		
		if ( null != act_src_status
				&& act_src_status.isShowDataConnStopReason()
				&& ( appView.isAppServiceBringIn()
						|| appView.isAppServiceisWill()
						|| otherAppView.isAppServiceBringIn()
						|| otherAppView.isAppServiceisWill() 
						|| appView.isAppServiceDetach()
						|| otherAppView.isAppServiceDetach() ) )
		{
			return Color.RED;
		}
		else
		{
			return null;
		}
	}
	
	@Override
	protected boolean checkActSrvIdChanged()
	{
		boolean ret = super.checkActSrvIdChanged();
		
		// Rebuilds the label texts so they follow the new active server; the parent's result is
		// returned unchanged.
		this.initComponentsLanguage();
		
		return ret;
	}

	
	/**
	 * Uses strict comparisons and integer division: 1000 gives "1000B", 1001 gives "1 K", and
	 * 1,500,000 gives "1 M".
	 */
	private String convert2UpUnit( long right )
	{
		String str = null;
		
				
		if (right > TB )
		{
			str = right / TB  + " T";
		}
		else if ( right > GB )
		{
			str = right / GB  + " G";
		}
		else if ( right > MB )
		{
			str = right / MB  + " M";
		}
		else if ( right > KB )
		{
			str = right / KB  + " K";
		}
		else
		{
			str = right + "B";
		}
		
		
		return str;
	}
	
	@Override
	public void deleteRelationAndAppService()
	{
		super.deleteRelationAndAppService();
		// Stops language callbacks from reaching a removed view.
		GuiMain.unRegisterLanguageObserver(this);
	}
	
	@Override
	public boolean reCalculateCooridinate() 
	{
		super.AdjustArrow();
		
		return true;	
	}
	
	/**
	 * Widens the start rectangle by dw on both sides; for example dw 13 and tag_i 100 give width
	 * 126 at x = point.x - 13. The height stacks the line, both panels and two gaps. Returns false
	 * when there is no start point.
	 */
	private boolean setViewRectangle()
	{
		final int dw = RoseConst.isSupportSmallJobView ? 11 : 13;
		RoseObject retObj = this.getStartPointAndRectangleWidth();
		if ( null ==  retObj )
		{
			return false;
		}
		
		int rectW = retObj.tag_i +  dw * 2;
		
		int lineHeght = this.getLineHeight();
		int rectH = lineHeght + 
				this.pnlDesc.getPreferredSize().height + H_GAP +
				this.nuderLinePnlDesc.getPreferredSize().height + H_GAP;
				Point point = ( Point ) retObj.tag_o;
				setBounds(   point.x - dw, point.y, rectW, rectH  );
				

		return true;
	}

	@Override
	void relocationChild()
	{	
		if ( ! this.setViewRectangle() )
		{
			return;
		}
		
		final Rectangle rect = getBounds();
		
		final Dimension dim = this.pnlDesc.getPreferredSize();
		// The panel is capped at the view width, then centered.
		if ( dim.width > rect.width )
		{
			dim.width = rect.width;
		}
		pnlDesc.setBounds( ( rect.width - dim.width ) / 2, H_GAP, 
				dim.width, dim.height );

		int dx = RoseConst.isSupportSmallJobView ? 4 : 5;
		
    	RLine line = this.getLine();
    	JLabel lbArrow = this.getArrow();
    	
    	Dimension arrowPreSize = lbArrow.getPreferredSize();
    	
    	int arrowX = 0;
	    int lineX = 0;
    	
        // Direction 0 puts the arrow at the left and starts the line dx pixels inside it, so the
        // line still ends at the right edge. Direction 1 puts the arrow at the right, and the line
        // runs dx pixels into it. Any other value draws no arrow and a full-width line.
        switch ( getArrowDirection() )
        {
        	case 0:
        	
        		lineX = arrowPreSize.width - dx;
        		
        		arrowX = 0;
        		
        		break;
        	case 1:
        		
        		lineX = 0;
        		
        		arrowX = rect.width - arrowPreSize.width;
        		
        		break;
        		
        	default:
        		lbArrow = null;
        }
        
        final Dimension dim2 = this.nuderLinePnlDesc.getPreferredSize();
        if ( null != lbArrow )
        {
        	lbArrow.setBounds(arrowX, dim.height + H_GAP,  
	        		arrowPreSize.width, arrowPreSize.height);
            
            
        	// Measured up from the bottom so the line sits on the arrow's middle; for example
        	// height 60, arrow 20, thickness 4, lower panel 20 and gap 5 give 60-10-2-20-5 = 23.
        	int lineY = rect.height - arrowPreSize.height / 2 -  line.getLineThickness() / 2 - dim2.height - H_GAP;
        	
            line.setBounds(lineX, lineY, rect.width - arrowPreSize.width + dx, line.getLineThickness() );
        }
        else
        {
        	int lineY = rect.height - line.getLineThickness() / 2  - dim2.height - H_GAP;
        	
        	line.setBounds( 0, lineY, rect.width, line.getLineThickness() );
        }
        
        
        if ( dim2.width > rect.width )
		{
        	dim2.width = rect.width;
		}
		nuderLinePnlDesc.setBounds( ( rect.width - dim2.width ) / 2, 
				dim.height + this.getLineHeight() + H_GAP, dim2.width, dim2.height );

        // Bounds are set by hand, so the container is revalidated for the new positions to take
        // effect.
        invalidate();
        validate();
	}
	
	private void installComponents()
	{
		this.pnlDesc.setLayout( new java.awt.GridBagLayout() );
		// A single cell with weight 1 and horizontal fill lets the label span the panel so its
		// centered text stays centered.
		this.pnlDesc.add( this.lbDesc ,  new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,1.0, 1.0,
		         GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 )
		         , 0, 0 ) ); 
		
		this.nuderLinePnlDesc.setLayout( new java.awt.GridBagLayout() );
		this.nuderLinePnlDesc.add( this.lbUuderLineDesc ,  new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,1.0, 1.0,
		         GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 )
		         , 0, 0 ) ); 
		
		this.add( this.pnlDesc );
		this.add( this.nuderLinePnlDesc );
	}
	
	private void initComponents()
	{
		this.pnlDesc.setOpaque( false );
		this.lbDesc.setFont( SysDefine.GLOABLE_FONT );
		
		// Fixed preferred widths of 500 drive the panel sizes that relocationChild caps to the
		// view width; only the upper label shrinks in small job view.
		int lbDescHeight = 20;
		if ( RoseConst.isSupportSmallJobView )
		{
			lbDescHeight = 12;
		}
		
		this.lbDesc.setPreferredSize( new Dimension( 500, lbDescHeight ) );
		this.lbDesc.setMinimumSize( new Dimension( 500, lbDescHeight ) );
		
		this.lbDesc.setHorizontalAlignment( SwingConstants.CENTER );
		
		this.nuderLinePnlDesc.setOpaque( false );
		
		this.lbUuderLineDesc.setFont( SysDefine.GLOABLE_FONT );
		this.lbUuderLineDesc.setPreferredSize( new Dimension( 500, 20 ) );
		this.lbUuderLineDesc.setMinimumSize( new Dimension( 500, 20 ) );
		this.lbUuderLineDesc.setHorizontalAlignment( SwingConstants.CENTER );
		
		
		
		this.initComponentsLanguage();
	}
	
	/**
	 * Sets the labels directly on the calling thread, without invokeLater. Unlike the posted
	 * refresh, it always uses the text as the tooltip.
	 */
	private void initComponentsLanguage()
	{	
		if ( this.isNeedShowRealConnInfo() )
		{
			lbDesc.setForeground( this.getLbDescForeground() );
			lbDesc.setText( this.getSpeedAndLeft() );
			lbDesc.setToolTipText(  this.getSpeedAndLeft() );
		}
		else
		{
			lbDesc.setForeground( null );
			lbDesc.setText( "" );
			lbDesc.setToolTipText( "" );
		}
		
		lbUuderLineDesc.setForeground( this.getDBRepConnColor() );
		lbUuderLineDesc.setText( this.getDBRepConnInfo() );
		lbUuderLineDesc.setToolTipText( this.getDBRepConnInfo() );
	}

	@Override
	public void updateLanguage()
	{
		// Text is refreshed first because the new panel preferred sizes feed the layout.
		this.initComponentsLanguage();
		
		this.relocationChild();
	}
	
	protected boolean isWithDBRepWarningStatus()
	{
		return this.isWithWarnningStatus.get();
	}
}
