/*
 * Shows a script path in a read-only text field next to a Set button and an Editor button;
 * setBtnVisible keeps exactly one of the two buttons visible. Set opens ResDlgScript filled with
 * the current path, foreground flag and account, and on confirm the dialog's values are copied
 * back into this panel's fields. When showVirtualScript is on, an empty path is replaced on screen
 * by defaultPath drawn in the virtual colour, and getScriptPath then reports an empty string.
 * validateScript checks the visible path against the directory separator of mResHost.
 */
package rose.res.panel;

import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.dialog.ResDlgScript;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResPanelEditorFiled
	extends JPanel
{
	private static final long serialVersionUID = 8860177792220685352L;
	
	RTextField2 tfScript = (RTextField2)ResComponentFactory.getUserDefineComponent( 196609 );
	JButton btnScriptSet = (JButton)ResComponentFactory.getComponent( JButton.class );
	protected JButton btnEditorScript = (JButton)ResComponentFactory.getComponent(JButton.class);
	protected StructAgentConfFile configFile = null;

	/**
	 * Sent to the dialog inverted, as its background-execution setting, and replaced by the
	 * dialog's foreground checkbox on confirm.
	 */
	protected boolean isForeground = false;
	/**
	 * Set once a script dialog is confirmed. Together with isModify it forms the third argument
	 * passed to ResDlgScript.
	 */
	boolean isHasModify = false;
	protected boolean isModify = false;
	String specAccountUser = "";
	
	protected InterfaceExtOperate extOperate;
	
	//select script file config file is server conf
	protected ResHost mResHost = null;
	protected StructRsbGUID groupId;
	
	//if true allow modify.
	protected boolean allEnabled = true;

	boolean isHasConfig = false;
	
	//backup for replace.
	boolean mIsVirtualScript = false;
	/**
	 * When true, an empty path shows defaultPath in the virtual colour instead of a blank field.
	 */
	protected boolean showVirtualScript = false;
	protected String defaultPath = "";
	
	String displayPath = "";
	
	public ResPanelEditorFiled( InterfaceExtOperate extOperate  )
	{
		this.extOperate = extOperate;
		// putComponents is public and does all of the setup; calling it a second time would
		// register the action listener again, so each click would then run its action twice.
		putComponents();
	}
	
	private void jbInit() throws Exception
	{
		this.setLayout( new GridBagLayout() );
		tfScript.setEditable( false );
		btnScriptSet.setVisible( true );
		btnScriptSet.setText( "Set" );
		btnScriptSet.setMargin( new Insets( 2, 2, 2, 2 ) );

		btnScriptSet.setMaximumSize( ResConst.DIM_BUTTON_BT_MAX_SIZE );
		btnScriptSet.setMinimumSize( ResConst.DIM_BUTTON_BT_MIN_SIZE );
		btnScriptSet.setPreferredSize( ResConst.DIM_BUTTON_BT_PRE_SIZE );

		btnEditorScript.setText("Editor");
		// Editor starts hidden, so only Set shows until setBtnVisible(false) swaps the two
		// buttons.
		btnEditorScript.setVisible(false);
		btnEditorScript.setMargin( new Insets( 2, 2, 2, 2 ) );
		
		
		btnEditorScript.setMaximumSize( ResConst.DIM_BUTTON_BT_MAX_SIZE );
		btnEditorScript.setMinimumSize( ResConst.DIM_BUTTON_BT_MIN_SIZE );
		btnEditorScript.setPreferredSize( ResConst.DIM_BUTTON_BT_PRE_SIZE );

		this.add( tfScript, new GridBagConstraints(1, 0, 1, 1, 1.0,
												0.0
										, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));

		this.add( btnEditorScript, new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 4 ), 0, 0 ) );		

		
		this.add( btnScriptSet, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0 ) );
	}
	
	public void putComponents()
	{
		try
		{
			// A failure in jbInit is only printed; listeners and language keys are still installed
			// on whatever was built.
			jbInit();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		
		initEvent();
		installMutiLauguage();
	}
	
	private void initEvent()
	{
		SymActionListener symAgentAction = new SymActionListener();
		btnScriptSet.addActionListener(symAgentAction);
		btnEditorScript.addActionListener(symAgentAction);

		
	}

	private void installMutiLauguage()
	{
		Object[][] list = 
			{
				{ this.btnScriptSet, "DLG_SCRIPT_BTN_SET" },
				{ this.btnEditorScript, "BTN_EDITOR_SCRIPT" },
			};
		
		ResLanguageTools.installMultiLanguage( list );
	}
	
	//backup host  for replace
	public void setVirtualPathDisable()
	{
		// Marks the current text as virtual without changing it. getScriptPath then returns an
		// empty string until setScriptPath clears the flag, which only happens while
		// showVirtualScript is true.
		mIsVirtualScript = true;
		tfScript.setForeground(ResConst.SCRIPT_VIRTUAL_COLOR);
	}
	
	public String getScriptPath()
	{
		// A virtual path only displays the default, so it is never reported as the script.
		if( mIsVirtualScript )
			return "";
		
		return tfScript.getText().trim();
	}
	
	/**
	 * 设置默认值时备份 show virtual script 时的默认路径.
	 */
	public void setDefaultPath(String path)
	{
		// defaultPath is stored first because setScriptPath("") reads it when showVirtualScript is
		// on.
		defaultPath = path;
		//设置默认路径时同步脚本路径
		if(showVirtualScript)
		{
			setScriptPath("");
		}
		else
		{
			setScriptPath(path);
		}
	}
	
	
	/**
	 * 设置脚本路径时为空时会自动显示默认路径，不为空时取消显示.
	 * 
	 * @param scriptPath
	 *            需要设定的路径
	 */
	public void setScriptPath( String scriptPath )
	{
		setScriptPath( scriptPath, false );
	}
	
	/**
	 * Example, with showVirtualScript true and defaultPath "run.sh": an empty argument shows
	 * run.sh in the virtual colour and getScriptPath returns ""; "a.sh" shows in black and is
	 * returned. With showVirtualScript false, the given text is shown as it is, and the flag and
	 * colour change only when isDisable is true.
	 */
	public void setScriptPath( String scriptPath, boolean isDisable )
	{
		String path = "";
		//如果脚本路径是空且支持显示预设路径则使用默认路径.
		if(ResString.isNull(scriptPath) && showVirtualScript)
		{
			path = defaultPath;
			mIsVirtualScript = true;
			tfScript.setForeground(ResConst.SCRIPT_VIRTUAL_COLOR);
		}
		else
		{
			path = scriptPath;
			if(showVirtualScript)
			{
				mIsVirtualScript = false;
				tfScript.setForeground(Color.BLACK);
			}
			//在仓库中强制修改脚本
			if(isDisable)
			{
				mIsVirtualScript = true;
				tfScript.setForeground(ResConst.SCRIPT_VIRTUAL_COLOR);
			}
		}
		
		tfScript.setText( path );
	}
	
	protected void setScript()
	{
		// The third argument is true once either modify flag is set. The result is read right
		// after setVisible(true) returns, and nothing is copied back when the dialog reports
		// cancel.
		ResDlgScript dlgScript = new ResDlgScript( SwingUtilities.getWindowAncestor( this ), extOperate, isModify || isHasModify, false );
		
		extOperate.toCenter( SwingUtilities.getWindowAncestor( this ), dlgScript );
		
		dlgScript.initialize( this.mResHost, this.extOperate );
		dlgScript.setScript( tfScript.getText() );
		dlgScript.setBackgroundExec( !isForeground );
		dlgScript.setSpecAccount( specAccountUser );
		
		// When allEnabled is false, editing is blocked inside the dialog rather than by disabling
		// Set, so the script can still be viewed.
		if( !allEnabled )
			dlgScript.setForReadOnly();
		
		dlgScript.setVisible( true );
		if( !dlgScript.isCancel() )
		{
			// The returned text goes through the virtual-path rules, so an empty result shows the
			// default when showVirtualScript is on.
			setScriptPath( dlgScript.getScript() );
			isForeground = dlgScript.getCbForegroundSelected();
			isHasModify = true;
			specAccountUser = dlgScript.getSpecAccountUser();
		}
	}

	/**
	 * @param visibleSet boolean
	 */
	public void setBtnVisible(boolean visibleSet)
	{
		// The two buttons are always given opposite visibility, and isEditorScript reports which
		// one is showing.
		btnScriptSet.setVisible(visibleSet);
		btnEditorScript.setVisible(!(visibleSet));
	}
	/**
	 *
	 * @param isForeground boolean
	 */
	public void setForeground(boolean isForeground)
	{
		this.isForeground = isForeground;
	}
	/**
	 *
	 * @return String
	 */
	public String getSpecAccountUser()
	{
		return specAccountUser;
	}
	/**
	 *
	 * @param specAccountUser String
	 */
	public void setSpecAccountUser(String specAccountUser)
	{
		this.specAccountUser = specAccountUser;
	}

	public void initDefaultScript() {
		throw new UnsupportedOperationException();
		
	}

	public void btnEditorScript_actionPerformed() {
		throw new UnsupportedOperationException();		
	}
	
	//if true allow modify.
	public void setAllEnabled( boolean enabled )
	{
		allEnabled = enabled;
	}
	
	class SymActionListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			Object obj = e.getSource();
			
			// Only the Editor button is tested; an event from any other source, including Set,
			// opens the script dialog.
			if( ResPanelEditorFiled.this.btnEditorScript == obj )
			{
				btnEditorScript_actionPerformed();
			}
			else
			{
				setScript();
			}
		}		
	}

	private void setFocuse( RTextField2 tf )
	{
		// Focusing the field and selecting all its text lets the user retype the whole path at
		// once.
		tf.requestFocus( true );
		tf.selectAll();
	}
	

	/**
	 * An empty or blank field counts as valid. Otherwise the first element returned by
	 * ResTools.parseQuotationMark must pass ResTools.isValidScriptPath with the directory
	 * separator for mResHost. The check uses the visible text, so a virtual default path is
	 * checked as well. On failure the error box appears only when showTipBox is true, but focus
	 * always moves to the field.
	 */
	public boolean validateScript( boolean showTipBox )
	{
		if( tfScript.getText().trim().length() == 0 )
			return true;

		String script = null;

		script = tfScript.getText().trim();

		Vector<String> vec = ResTools.parseQuotationMark( script );

		if( ( vec.size() != 0 ) && ( ResTools.isValidScriptPath( vec.get( 0 ), ResSys.getDirSplitter( this.mResHost ) ) ) )
			return true;

		if( showTipBox )
			ResComponentFactory.showErrorDialog( ResLanguage.msgbox_script_path_invalid.toString() );

		setFocuse( tfScript );
		return false;
	}
	
	public boolean isEditorScript()
	{
		return btnEditorScript.isVisible();
	}
}
