/*
 * Holds the GUI option settings: display language, network refresh, reconnect and heartbeat
 * intervals, display toggles, the online log limit, browser name, list view scales, popup and
 * auto-logout time. Most members are plain setters and getters over private fields, but the
 * language is resolved lazily: getLanguageID fills curLanguage from the default locale the first
 * time it finds it unset, and later calls look it up again by that string. The two display flags
 * also have Yes/No string forms so they can be written out as text and read back.
 */
package struct.param;

import java.util.Locale;
import java.util.Properties;

import language.LanguageResource;

import sys.RoseConst;
import sys.RoseProduct;

import util.RoseString;

public final class param_gui_option_config
{
	private String	curLanguage				= null;
	
	/**
	 * The next three are set together by setNetworkValue; the database replication interval has
	 * its own setter, and all four stay 0 until set.
	 */
	private int connection_status_refresh_interval;
	private int dbRep_status_refresh_interval;
	private int server_reconnect_interval;
	private int heartbeat_timeout;
	
	private boolean	view_detail_display		= true;
	private boolean online_message_display	= true;
	/**
	 * Maximum number of online log entries; starts at 200 until setLimitOnlineLogCount changes it.
	 */
	private int		limit_online_log_count	= 200;
	
	private String                  browsername = null;
	private double                  cluListViewScale = RoseConst.CLUSTER_LIST_VIEW_DEF_SCALE;
	/**
	 * The 1.0f float literal is widened to a double.
	 */
	private double                  grpListViewScale = 1.0f;
	private boolean			isRealtimeNotify =RoseConst.STATUS_LOG_REAL_TIME;
	private boolean                    showThumbDisplay = RoseConst.SUPPORT_SHOW_CLUSTER_NAME;
	private boolean					showPopupWindow = false;
	private int                       noOptionAutoLogoutServerTime = RoseProduct.DEF_USER_AUTO_LOGOUT_TIME; 
	
	
    /**
     * Sets only the three network values; dbRep_status_refresh_interval is left unchanged.
     */
    public void setNetworkValue( int cnnt_status_refresh_interval, int recnnt_interval, int heartbeat_interval  )
	{
		connection_status_refresh_interval      = cnnt_status_refresh_interval;
		server_reconnect_interval       = recnnt_interval;
		heartbeat_timeout               = heartbeat_interval;
	}
    public void setBrowser(String name)
    {
    	browsername = name;
    }
	public String getLanguageName()
	{
		return curLanguage;
	}
	
	/**
	 * Resolves the numeric language id in a fixed order: OEM overrides first, then the
	 * user.language property for the Korean OEM, then the default locale; once curLanguage holds a
	 * string, later calls go straight to the lookup.
	 */
	public int getLanguageID()
    {
		int id;
        if( RoseString.isNull(curLanguage) )
        {
            // This early return leaves curLanguage unset, so the same check runs again on every
            // call.
            if ( RoseConst.isOemHIK_MINI || RoseProduct.OEM_DEF == 34)
                return 2;
            
            // Maps the JVM user.language property directly: "zh" gives 1, "en" gives 2, "ko" gives
            // 14; any other value, or a missing property, falls through to the locale lookup
            // below.
            if ( RoseConst.isOemKorea)
            {
       		    Properties props=System.getProperties(); 
       		    String userLanuage = props.getProperty("user.language");
	            
       		    if(userLanuage != null)
	            {
	            	if ( userLanuage.compareTo("zh") == 0 )
	        			return 1;
	            	else if ( userLanuage.compareTo("en") == 0 )
	        			return 2;
	            	else if ( userLanuage.compareTo( "ko" ) ==0 )
	            		return 14;
	            }
            }
            
            //根据系统默认语言设置显示语言
            if(RoseConst.IS_OEM_DAHUA_ICC)
            {
            	id = 1;
            }
            else
            {
            	id = LanguageResource.get_language_id( Locale.getDefault().toString() );
            }
            // Caches the default locale string, so the next call takes the else branch and
            // resolves through get_language_id.
            curLanguage = Locale.getDefault().toString();
        }
        else
        {
            id = LanguageResource.get_language_id( curLanguage );
        }
        
        // A failed lookup (-1) from either branch falls back to 2; for example, an unrecognised
        // locale string returns 2 rather than -1.
        if ( -1 == id )
        	return 2;
        
		return id;
    }
	
	public void setLanguage( String lang )
	{
		curLanguage	= lang;
	}
	
	/**
	 * An id that get_language_id has no string for gives null, which is replaced by the English
	 * locale string "en", so curLanguage is non-null after this call.
	 */
	public void setLanguage( int lang_id )
	{
		curLanguage	= LanguageResource.get_language_string( lang_id );
		if ( curLanguage == null )
		{
			curLanguage	= Locale.ENGLISH.toString();
		}
	}
    
	public int getConnectionStatusRefreshInterval()
    {
	    return connection_status_refresh_interval;
    }
	
	public void setDBRepStatusRefreshInterval( int interval )
	{
		dbRep_status_refresh_interval = interval;
	}
	
	public int getDBRepStatusRefreshInterval()
	{
		return dbRep_status_refresh_interval;
	}
    
	public int getServerReconnectInterval()
    {
	    return server_reconnect_interval;
    }
	
	public int getHeartbeatTimeout()
    {
	    return heartbeat_timeout;
    }
    
    public String getBrowserName()
    {
    	// Never returns null: an unset name gives "", and a set one is returned trimmed.
    	return browsername!=null?browsername.trim():"";
    }
    
	public void setViewDetailDisplay( boolean isDisplay )
    {
	    view_detail_display	= isDisplay;
    }
	
	public void setOnlineMessageDisplay( boolean isDisplay )
	{
		online_message_display	= isDisplay;
	}
	
	/**
	 * Only the exact, case-sensitive "Yes" turns the detail view on; a null argument throws
	 * NullPointerException.
	 */
	public void setViewDetailDisplay( String isDisplay )
    {
	    view_detail_display	= (isDisplay.equals("Yes") );
    }
	
	public void setOnlineMessageDisplay( String display )
	{
		// An empty string also counts as shown, so "" gives true and "No" gives false; a null
		// argument throws NullPointerException.
		online_message_display	= ( display.equals("Yes") || display.equals("") );
	}
	
	/**
	 * Produces the "Yes"/"No" text that setViewDetailDisplay(String) reads back, so the flag
	 * round-trips through text.
	 */
	public String getDetailWehtherDisplayString()
	{
		return ( this.view_detail_display ? "Yes" : "No" );
	}
	
	public String getOnlineMessageWhetherDisplayString()
	{
		return ( this.online_message_display ? "Yes" : "No" );
	}
	public boolean isDetailDisplay()
    {
	    return view_detail_display;
    }
	
	public boolean isOnlineMessageDisplay()
	{
		return online_message_display;
	}
	
	public void setLimitOnlineLogCount( int count )
    {
	    limit_online_log_count	= count;
    }
	
	public int getLiimitOnlineLogCount()
	{
		return limit_online_log_count;
	}
	public boolean isRealtimeNotify() {
		return isRealtimeNotify;
	}
	public void setRealtimeNotify(boolean isRealtimeNotify) {
		this.isRealtimeNotify = isRealtimeNotify;
	}
	
	
	public double getCluListViewScale()
	{
		return cluListViewScale;
	}
	public void setCluListViewScale(double cluListViewScale)
	{
		this.cluListViewScale = cluListViewScale;
	}
	
	public double getGrpListViewScale() {
		return grpListViewScale;
	}
	public void setGrpListViewScale( double grpListViewScale) 
	{
		this.grpListViewScale =grpListViewScale;
	}
	
	
	
	public boolean isShowThumbDisplay() {
		return showThumbDisplay;
	}
	public void setShowThumbDisplay(boolean showThumbDisplay) 
	{
		this.showThumbDisplay =showThumbDisplay;
	}
	
	public void setShowPopupWindow( boolean showPopup )
	{
		this.showPopupWindow = showPopup;
	}
	public boolean isShowPopupWindow()
	{
		return showPopupWindow;
	}
	
	public void setNoOptionAutoLogoutServerTime( int time)
	{
		this.noOptionAutoLogoutServerTime = time;
	}
	public int getNoOptionAutoLogoutServerTime()
	{
		return noOptionAutoLogoutServerTime;
	}
	
}
