/*
 * Wizard step for a restore: the user picks one of three comparison modes and whether to bring the
 * data in when finished, then restores to the source location or to a typed or browsed destination
 * path. setServer must run before validation, because it sets the OS type that isPathValid checks;
 * with the default type every path is rejected. One shared ItemActionListener enables or disables
 * the path field and browse button as the location radio buttons change, and opens the remote
 * directory dialog. The caller reads the choices back through getMode, getDestPath and isBringIn.
 */
package wizard.snapshot;

import com.oblenia.swing.RTextField2;

import dialog.Dlg;
import dialog.DlgRemoteDirectory;

import extend.comp.RLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.ClusterHostServer;
import server.IOServer;

import sys.RoseSys;

import util.RoseTools;

public class PanelSelectMode extends WizardStepPanel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Mode codes returned by getMode; -1 means no mode button is selected.
	 */
	private static final int MODE_SNAPSHOT_INVALID = -1; 
	private static final int MODE_SNAPSHOT_FULL_MIRROR = 0; 
	private static final int MODE_SNAPSHOT_FILE_ATTRIBUTE = 1; 
	private static final int MODE_SNAPSHOT_FILE_CONTENT = 2; 
	private static final int MAX_LENGTH = 256;
	
	private JRadioButton rbProperty = new JRadioButton();
	private JRadioButton rbContent = new JRadioButton();
	private JRadioButton rbAll = new JRadioButton();
	private ButtonGroup btnGroup = new ButtonGroup();
	private JCheckBox cbBringIn = new JCheckBox();
	private RLabel taDes = new RLabel();
	private JLabel lbResDestPath = new JLabel();
	private RTextField2 tfResDestPath = new RTextField2();
	private boolean isInitalize = false;
	private JRadioButton rbSelectSrc = new JRadioButton(); 
	private JRadioButton rbSelectDest = new JRadioButton();
	private JButton btnBrows = new JButton();
	private int cluSrvID = -1;
	/**
	 * Server type from setServer; 0 and 1 are the only values isPathValid accepts, so the initial
	 * 3 fails every path check.
	 */
	private int osType = 3;
	
	/**
	 * Same object as the constructor argument, kept with its concrete type for getSelectedVolumes
	 * and as the browse dialog's owner.
	 */
	private DlgRestoreWizard parent = null;
	
	public PanelSelectMode( InterfWizardParent parent, int step) {
		super( parent, step);
		// The cast throws ClassCastException unless the parent is a DlgRestoreWizard.
		this.parent = (DlgRestoreWizard)parent;
		stepIndex = step;
		stepName = "选择恢复模式";
		plInit();
		// Runs after plInit, so the hard-coded texts set there are defaults that the resource
		// strings replace.
		installMutiLanguage();
		
	}

	private void plInit() {
		this.setLayout( new GridBagLayout());
		taDes.setText("选择恢复模式以及恢复是否带入，用以控制恢复细节操作！");
		taDes.setEditable( false);
		taDes.setWrapStyleWord( true);
		taDes.setLineWrap( true);
		taDes.setOpaque( false);
		taDes.setFocusable( false);
		
		ItemActionListener listener = new ItemActionListener();
		
		this.installRbSelect( listener);
		
		btnGroup.add( rbProperty);
		btnGroup.add( rbContent);
		btnGroup.add( rbAll);		
		
		lbResDestPath.setText( "destPath");
		
		// Content comparison is the default mode.
		rbContent.setSelected( true);
		
		btnBrows.addActionListener( listener);
		
		rbProperty.setText("比较属性");
		rbContent.setText("比较文件内容");
		rbAll.setText("同步整个文件");
		cbBringIn.setText("完成之后带入");
		
		installComponents();
	}
	
	private void installComponents(){
		
		// In these constraints -1 is RELATIVE and 0 is REMAINDER, so each component takes a full
		// row below the previous one.
		this.add(taDes,  new GridBagConstraints( -1, -1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 5, 5), 0, 0));
		this.add(rbProperty,   new GridBagConstraints( -1, -1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5), 0, 0));
		this.add(rbContent,   new GridBagConstraints( -1, -1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5), 0, 0));
		this.add(rbAll,   new GridBagConstraints( -1, -1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5), 0, 0));
		this.add(cbBringIn,   new GridBagConstraints( -1, -1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5), 0, 0));
		
		JPanel panel = new JPanel();
		panel.setLayout( new GridBagLayout());
		
		panel.add( rbSelectDest,  new GridBagConstraints( -1, -1, 1, 1, 0, 0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));
		tfResDestPath.setMaxInputLength( MAX_LENGTH);
		// RELATIVE width lets the field stretch up to the browse button, which takes the remaining
		// cell of the row.
		panel.add( tfResDestPath,  new GridBagConstraints( -1, -1, -1, 1, 1, 0,  GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 0, 5, 0, 5), 0, 0));
		panel.add( btnBrows,       new GridBagConstraints( -1, -1, 0, 0, 0, 1,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 100), 0, 0));
		
		this.add( panel, new GridBagConstraints( -1, -1, 0, -1, 1, 0,  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 5, 0, 0), 0, 0));
		
		// Last row with weighty 1 absorbs the spare height, so the rows above stay packed at the
		// top.
		this.add(rbSelectSrc,  new GridBagConstraints( -1, -1, 0, 0, 1,1,  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets( 5, 5, 0, 0), 0, 0));
	}
	
	private void installRbSelect( ItemActionListener listener) {
		rbSelectDest.addActionListener( listener);
		rbSelectSrc.addActionListener( listener);
		
		// This local group makes source and destination mutually exclusive, apart from the mode
		// group.
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add( rbSelectSrc);
		btnGroup.add( rbSelectDest);
		
		// setSelected does not fire the listener; the path field and button start enabled because
		// they were created that way.
		rbSelectDest.setSelected( true);
	}
	
	// osType 0 expects a drive-letter path ("X:..."), osType 1 an absolute "/" path
	private boolean isPathValid(String path) {
		if (0 == osType) {
			if (1 == path.indexOf(':')) {
				return true;
			}
		} else if (1 == osType) {
			if (path.startsWith("/")) {
				return true;
			}
		}
		return false;
	}
	

	@Override
	public boolean checkDataValidity( boolean showTipBox) {
		// Without tip boxes, validation always succeeds.
		if ( showTipBox) {
			
			// The source option needs no path; the step passes only if the user answers the
			// confirmation with 0.
			if ( !rbSelectDest.isSelected()) {
				int ret = Dlg.showConfirm(this, GuiLanguageTools.getResource("MSG_SNAPSHOT_NO_PATH_NOTIC"), 0, GuiLanguage.msgbox_title_warn.tag_s, 2, 0);
				if (ret == 0 ) {
					return true;
				}
				return false;
			}
			
				
			if ( tfResDestPath.getText().equals("") || tfResDestPath.getText() == null ) {
				Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_SNAPSHOT_NO_DIR"), 0, GuiLanguage.msgbox_title_error.tag_s, 0);
				return false;
			}
			if (!isPathValid(tfResDestPath.getText())) {
				Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_DLG_SNAPSHOT_INVALID_PATH"), 0, GuiLanguage.msgbox_title_error.tag_s, 0);
				return false;
			}
		}
		return true;
	}

	/**
	 * The first call only sets the flag; later calls do nothing.
	 */
	public void initalize() {
		
		if ( !isInitalize) {
			isInitalize = true;
			return;
		}
	}
	
	public void setServer(int cluSrvId) {
		this.cluSrvID = cluSrvId;
		ClusterHostServer host = RoseSys.getCluHostServer(cluSrvID);
		// An unknown server leaves osType unchanged.
		if (null != host) {
			osType = host.get_server_type();
		}
	}
	
	public void installMutiLanguage() {
		
		// Pairs of a component and the resource key for its text.
		Object[][] list = {
				{ taDes, "TA_MODE_DES"}, 
				{ rbAll, "RB_SNAPSHORT_ALL"}, 
				{ lbResDestPath, "LB_RECOVER_SNAPSHOT_DEST_PATH"},
				{ rbContent, "RB_SNAPSHORT_CONTENT"},
				{ rbProperty, "RB_SNAPSHORT_PROPERTY"},
				{cbBringIn, "CB_SNAPSHORT_BRING_IN"},
				{ rbSelectDest, "CB_DLG_SNAPSHOT_DEST_PATH"},
				{ rbSelectSrc, "CB_DLG_SNAPSHOT_SRC_PATH"},
				{ btnBrows, "BTN_SERVER_OPTIONS_BROWSE"}
		};

		stepName = GuiLanguageTools.getResource("TITLE_SNAPSHORT_MODE");
	
		GuiLanguageTools.installMultiLanguage( list );
	}
	
	public int getMode() {
		
		int mode = MODE_SNAPSHOT_INVALID;
		
		// Since rbContent starts selected and the group keeps one button selected, -1 is returned
		// only if the selection is cleared in code.
		if (rbProperty.isSelected() ) {
			
			mode = MODE_SNAPSHOT_FILE_ATTRIBUTE;
			
		} else if (rbContent.isSelected()) {
			
			mode = MODE_SNAPSHOT_FILE_CONTENT;
			
		} else if (rbAll.isSelected()) {
			
			mode = MODE_SNAPSHOT_FULL_MIRROR;
		}
			
		return mode;	
	}
	
	public String getDestPath() {
		if ( rbSelectDest.isSelected()) {
			return tfResDestPath.getText();
		} else {
			// An empty string stands for the source-location option, not for an empty field.
			return "";
		}
	}
	
	public boolean isBringIn() {
		if (cbBringIn.isSelected()) {
			return true;
		}
		return false;
	}
	
	public void btnBrowsActionPerform() {
			IOServer ioSrv = RoseSys.getIOServerByClusterServerId(cluSrvID);
			// With no IO server for the cluster server, the button does nothing.
			if ( ioSrv != null) {
			
				DlgRemoteDirectory dlg = new DlgRemoteDirectory(parent, ioSrv.get_server_io_id(), parent.getSelectedVolumes());
				RoseTools.toCenter(dlg);
				dlg.setVisible( true);
			
				// The path field changes only when the dialog was not canceled.
				if ( !dlg.isCanceled()) {
					tfResDestPath.setText(dlg.getSelectedPath());
				}
			}
		
	}
	
	class ItemActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
				Object src = e.getSource();
				
				if ( src == rbSelectDest) {
					
					// Clicking the already selected destination button keeps it selected, so this
					// re-enables the controls.
					if ( rbSelectDest.isSelected()) {
						tfResDestPath.setEnabled( true);
						btnBrows.setEnabled( true);
					} else {
						tfResDestPath.setEnabled( false);
						btnBrows.setEnabled( false);
					}
					
				} else if ( src == rbSelectSrc) {
					// The path text stays in the field; getDestPath ignores it while the source
					// option is selected.
					tfResDestPath.setEnabled( false);
					btnBrows.setEnabled( false);
				} else if ( src == btnBrows ) {
					btnBrowsActionPerform();
				}
		}
	}
}
