/*
 * Swing panel that edits the scripts run before and after a resource goes online and offline, with
 * one child script editor for each of the four stages, stacked in a single column.
 * initResFromStruct copies a resource struct into the editors, and saveResToStruct reads all four
 * back into the struct. Two byte masks, foreground and always, pack one flag per stage: 0x01
 * before online, 0x02 after online, 0x04 before offline, 0x08 after offline. initialize hands the
 * same host and external-operation object to every editor. Each editor is built with this
 * container, and through RefreshScriptUser a user list fetched by one editor is forwarded to the
 * other three.
 */
package rose.res.panel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.interfaces.InterfaceScriptContainer;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.sys.ResConst;
import rose.res.util.ResString;

public class ResPanelResourceScript extends JPanel implements InterfaceScriptContainer {
	private static final long serialVersionUID = 1L;

	/**
	 * Stage bits shared by both masks; getDataForeground and getDataAlways set only the four low
	 * bits.
	 */
	public static final byte FLAG_BEFORE_ONLINE=0x01;
	public static final byte FLAG_AFTER_ONLINE=0x02;
	public static final byte FLAG_BEFORE_OFFLINE=0x04;
	public static final byte FLAG_AFTER_OFFLINE=0x08;
	public static final byte FLAG_FORCE_STOP=0x10;
	
	TitledBorder tbBeforeOnline;
	TitledBorder tbBeforeOffline;
	TitledBorder tbAfterOnline;
	TitledBorder tbAfterOffline;
	
	/**
	 * Each editor keeps this container so it can call RefreshScriptUser when its user list
	 * changes.
	 */
	ResPanelScript pnlBeforeOnline = new ResPanelScript(this);
	ResPanelScript pnlBeforeOffline = new ResPanelScript(this);
	ResPanelScript pnlAfterOnline = new ResPanelScript(this);
	ResPanelScript pnlAfterOffline = new ResPanelScript(this);
	
	/**
	 * Foreground mask as last loaded or saved; a set bit means that stage's script does not run in
	 * the background (setBackExe gets the inverse).
	 */
	byte foreground = 0;
	/**
	 * Mask of stages whose always checkbox is ticked, in the same bit layout as foreground.
	 */
	byte always = 0;
	
	public ResPanelResourceScript() {
		super();
		
		putComponent();
		
	};

	private void putComponent() {		
		
		// A layout failure is only printed, so construction goes on and the language step still
		// runs.
		try {
			jbInit();
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		// Replaces the English border titles set in jbInit with text looked up by key.
		installMutiLauguage();
	}

	private void jbInit() throws Exception {

		tbAfterOnline = new TitledBorder(BorderFactory.createEtchedBorder(
			        		Color.white, new Color(148, 145, 140)),"After Online");
			tbAfterOnline.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
			tbAfterOffline = new TitledBorder(BorderFactory.createEtchedBorder(
			        		Color.white, new Color(148, 145, 140)),"After Offline");
			tbAfterOffline.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
	      	tbBeforeOnline = new TitledBorder(BorderFactory.createEtchedBorder(
			        		Color.white, new Color(148, 145, 140)),"Before Online");
			tbBeforeOnline.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
			tbBeforeOffline = new TitledBorder(BorderFactory.createEtchedBorder(
			        		Color.white, new Color(148, 145, 140)),"Before Offline");
			tbBeforeOffline.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
		
			// One column; weighty 0 keeps each editor at its preferred height. Rows run before
			// online, after online, before offline, after offline.
			setLayout(new GridBagLayout());
			
			
			pnlBeforeOnline.setBorder(tbBeforeOnline);
			pnlBeforeOnline.setCbAlwaysVisible(true);
			add(pnlBeforeOnline,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
			
			pnlAfterOnline.setBorder(tbAfterOnline);
			pnlAfterOnline.setCbAlwaysVisible(true);
			add(pnlAfterOnline,new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
			
			pnlBeforeOffline.setBorder(tbBeforeOffline);
			pnlBeforeOffline.setCbAlwaysVisible(true);
			add(pnlBeforeOffline,new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
			
			pnlAfterOffline.setBorder(tbAfterOffline);
			pnlAfterOffline.setCbAlwaysVisible(true);
			add(pnlAfterOffline,new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));

	}

	private void installMutiLauguage(){
		Object list[][] = {
				{tbBeforeOnline,		"PANEL_RES_SCRIPT_TB_BEFORE_ONLINE"},
				{tbBeforeOffline,		"PANEL_RES_SCRIPT_TB_BEFORE_OFFLINE"},	
				{tbAfterOnline,			"PANEL_RES_SCRIPT_TB_AFTER_ONLINE"},
				{tbAfterOffline,		"PANEL_RES_SCRIPT_TB_AFTER_OFFLINE"},		
		};
		ResLanguageTools.installMultiLanguage(list);
		
	}	
		
	public void initialize(ResHost resHost,InterfaceExtOperate extOperate) {
		
		pnlBeforeOnline.initialize(resHost, extOperate);
		pnlBeforeOffline.initialize(resHost, extOperate);
		pnlAfterOnline.initialize(resHost, extOperate);
		pnlAfterOffline.initialize(resHost, extOperate);
	}
	
	/**
	 * Only stages whose script string is not null per ResString.isNull are filled; the others keep
	 * what the editor already shows. Example: foreground 0x05 and always 0x02 give foreground
	 * execution for both before stages, background for both after stages, and always only on after
	 * online.
	 */
	public void initResFromStruct(StructResBase resource)
	{
		String script=null;
		
		foreground=resource.getDataForeground();
		always=resource.getAlways();
		
		script=resource.getBeforeOnlineScript();
		if (!ResString.isNull(script)){
			pnlBeforeOnline.setScriptPathAndArgs(script);
			pnlBeforeOnline.setScriptTimeout(resource.getBeforeOnlineTimeOut());
			pnlBeforeOnline.setBackExe((foreground&0x01)==0);
			pnlBeforeOnline.setSpecAccount(resource.getSpecAccountBeforeOnline());
			pnlBeforeOnline.setAlways((always&0x01)!=0);
		}
		
		script=resource.getBeforeOfflineScript();
		if (!ResString.isNull(script)){
			pnlBeforeOffline.setScriptPathAndArgs(script);
			pnlBeforeOffline.setScriptTimeout(resource.getBeforeOfflineTimeOut());
			pnlBeforeOffline.setBackExe((foreground&0x04)==0);
			pnlBeforeOffline.setSpecAccount(resource.getSpecAccountBeforeOffline());
			pnlBeforeOffline.setAlways((always&0x04)!=0);
		}
		
		script=resource.getAfterOnlineScript();
		if (!ResString.isNull(script)){
			pnlAfterOnline.setScriptPathAndArgs(script);
			pnlAfterOnline.setScriptTimeout(resource.getAfterOnlineTimeOut());
			pnlAfterOnline.setBackExe((foreground&0x02)==0);
			pnlAfterOnline.setSpecAccount(resource.getSpecAccountAfterOnline());
			pnlAfterOnline.setAlways((always&0x02)!=0);
		}
		
		script=resource.getAfterOfflineScript();
		if (!ResString.isNull(script)){
			pnlAfterOffline.setScriptPathAndArgs(script);
			pnlAfterOffline.setScriptTimeout(resource.getAfterOfflineTimeOut());
			pnlAfterOffline.setBackExe((foreground&0x08)==0);
			pnlAfterOffline.setSpecAccount(resource.getSpecAccountAfterOffline());
			pnlAfterOffline.setAlways((always&0x08)!=0);
		}
		

	}	
	
	/**
	 * Writes all four stages unconditionally, empty scripts included. Timeouts are narrowed to
	 * short, so a value must lie within -32768..32767 to round-trip unchanged (40000 would be
	 * stored as -25536).
	 */
	public void saveResToStruct(StructResBase resource){

		
		resource.setBeforeOnlineScript(getBeforeOnlineScript());
		resource.setSpecAccountBeforeOnline(getBeforeOnlineUser());
		resource.setBeforeOnlineTimeOut((short)getBeforeOnlineTimeout());
		resource.setAfterOnlineScript(getAfterOnlineScript());
		resource.setSpecAccountAfterOnline(getAfterOnlineUser());
		resource.setAfterOnlineTimeOut((short)getAfterOnlineTimeout());
		
		resource.setBeforeOfflineScript(getBeforeOfflineScript());
		resource.setSpecAccountBeforeOffline(getBeforeOfflineUser());
		resource.setBeforeOfflineTimeOut((short)getBeforeOfflineTimeout());
		resource.setAfterOfflineScript(getAfterOfflineScript());
		resource.setSpecAccountAfterOffline(getAfterOfflineUser());
		resource.setAfterOfflineTimeOut((short)getAfterOfflineTimeout());
		
		// Both masks are rebuilt from the editors here, replacing the values loaded by
		// initResFromStruct.
		resource.setDataForeground(getDataForeground());
		resource.setAlways(getDataAlways());
	}

	public void setAllEnable(boolean enable)
	{	
		pnlBeforeOnline.setAllEnable(enable);
		pnlBeforeOffline.setAllEnable(enable);
		pnlAfterOnline.setAllEnable(enable);
		pnlAfterOffline.setAllEnable(enable);
		
		// Title colour follows the enabled state so the borders match their editors.
		Color color=enable?ResConst.TB_ENABLE_COLOR:ResConst.TB_DISENABLE_COLOR;						
		tbBeforeOnline.setTitleColor(color);
		tbBeforeOffline.setTitleColor(color);
		tbAfterOnline.setTitleColor(color);
		tbAfterOffline.setTitleColor(color);

	} 

	public boolean validateScriptParam()
	{			
		// Short-circuits in the order before online, before offline, after online, after offline;
		// once one editor fails, the later ones are not checked.
		return pnlBeforeOnline.validateScriptParam()&&pnlBeforeOffline.validateScriptParam()&&pnlAfterOnline.validateScriptParam()&&pnlAfterOffline.validateScriptParam();		
		

	}
	
	/**
	 * The private getters below each read one value from one stage's editor for saveResToStruct.
	 */
	private String getBeforeOnlineScript() {
		return pnlBeforeOnline.getScriptPathAndArgs();
	}
	
	private String getBeforeOnlineUser() {
		return pnlBeforeOnline.getSpecAccountUser();
	}
	
	private int getBeforeOnlineTimeout() {
		return pnlBeforeOnline.getScriptTimeout();
	}
	
	private String getBeforeOfflineScript() {
		return pnlBeforeOffline.getScriptPathAndArgs();
	}
	
	private String getBeforeOfflineUser() {
		return pnlBeforeOffline.getSpecAccountUser();
	}
	
	private int getBeforeOfflineTimeout() {
		return pnlBeforeOffline.getScriptTimeout();
	}
	
	private String getAfterOnlineScript() {
		return pnlAfterOnline.getScriptPathAndArgs();
	}
	
	private String getAfterOnlineUser() {
		return pnlAfterOnline.getSpecAccountUser();
	}
	
	private int getAfterOnlineTimeout() {
		return pnlAfterOnline.getScriptTimeout();
	}
	
	private String getAfterOfflineScript() {
		return pnlAfterOffline.getScriptPathAndArgs();
	}
	
	private String getAfterOfflineUser() {
		return pnlAfterOffline.getSpecAccountUser();
	}
	
	private int getAfterOfflineTimeout() {
		return pnlAfterOffline.getScriptTimeout();
	}
	
	/**
	 * Builds the foreground bit mask: a flag is set for each script that does not run in the background.
	 */
	private byte getDataForeground() {
		
		// Reset first so bits from the last load do not survive. Example: only after offline runs
		// in the background, so the result is 0x01|0x04|0x02 = 0x07.
		foreground=0;
		
		if (!pnlBeforeOnline.isBackExe()) 
			foreground|= FLAG_BEFORE_ONLINE;
		
		if (!pnlBeforeOffline.isBackExe()) 
			foreground|= FLAG_BEFORE_OFFLINE;

		if (!pnlAfterOnline.isBackExe()) 
			foreground|= FLAG_AFTER_ONLINE ;
		
		if (!pnlAfterOffline.isBackExe()) 
			foreground|= FLAG_AFTER_OFFLINE;

		return foreground;
	}
	
	/**
	 * Builds the "always" bit mask from the script panels.
	 */
	private byte getDataAlways() {
		
		// Reset first, for the same reason as the foreground mask.
		always=0;
		
		if (pnlBeforeOnline.isAlways()) 
			always|= FLAG_BEFORE_ONLINE;
		
		if (pnlBeforeOffline.isAlways()) 
			always|= FLAG_BEFORE_OFFLINE;

		if (pnlAfterOnline.isAlways()) 
			always|= FLAG_AFTER_ONLINE ;
		
		if (pnlAfterOffline.isAlways()) 
			always|= FLAG_AFTER_OFFLINE;

		return always;
	}
	
	/**
	 * Passes the user list to every script panel except the one that sent it.
	 */
	@Override
	public void RefreshScriptUser(ResPanelScript srcObj,Vector<String> userList)
	{
		
		// Comparison is by identity: the editor that sent the list is skipped, and a null srcObj
		// sends the list to all four.
		if (srcObj!=pnlBeforeOnline){
			pnlBeforeOnline.initialize_userList(userList); 	
		}
		
		if (srcObj!=pnlBeforeOffline){
			pnlBeforeOffline.initialize_userList(userList); 	
		}
		
		if (srcObj!=pnlAfterOnline){
			pnlAfterOnline.initialize_userList(userList); 	
		}
		
		if (srcObj!=pnlAfterOffline){
			pnlAfterOffline.initialize_userList(userList); 	
		}
		
	} 
		  	
}
