/*
 * Provides a Swing panel for creating or editing a process resource, made of a name field, a
 * process-list sub-panel, a TCP/UDP port sub-panel and two check boxes. The caller first uses one
 * of the two initialize overloads to bind the host, operations and group and to fill in a default
 * name, or uses initResFromStruct to load an existing resource. saveResToStruct writes every field
 * back into a StructResBase. validateResource checks the name, then the ports, then the process
 * list. Each edit of the name field is forwarded to an optional InterfaceResNameChange listener
 * through the inner SymDocumentListener.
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
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.interfaces.InterfaceResNameChange;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResProcessData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;

public class ResPanelProcessResource extends JPanel {
	private static final long serialVersionUID = 1L;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	JLabel lbResName = (JLabel) ResComponentFactory.getComponent(javax.swing.JLabel.class);
	RTextField2 tfResName = (RTextField2) ResComponentFactory.getUserDefineComponent(196609);
	ResPanelTCPUDPPort pnlSetPort = new ResPanelTCPUDPPort();
	JPanel pnlResName = (JPanel) ResComponentFactory.getComponent(javax.swing.JPanel.class);
	ResPanelProcessList pnlProcessList = new ResPanelProcessList();
	JCheckBox cbKillChildrenPro = new JCheckBox("KillChildrenProcess");
	JCheckBox cbIgnoreParamCheck = new JCheckBox("仅使用进程名进行匹配");
	JPanel pnlCheck = (JPanel) ResComponentFactory.getComponent(javax.swing.JPanel.class);
	/**
	 * Stays null until jbInit builds it; setAllEnable and installMutiLauguage both dereference it,
	 * so they depend on jbInit having succeeded.
	 */
	TitledBorder tbResource = null;
	StructResBaseInfoList mResInfoList = null;

	// resource type code of a process resource
	private final int mResType = 6;
	private ResHost mResHost = null;
	private java.util.Vector<ResHost> mResHosts;
	private InterfaceExtOperate extOperate;
	private StructRsbGUID mResGroupID;
	/**
	 * Starts at -1, is copied from a loaded resource and is written back on save, so a resource
	 * created from scratch is saved with -1.
	 */
	private int oldRecvResId = -1;
	private ResPanelAllResManager resPanelAllResManager;
	
	InterfaceResNameChange resNameListener = null;
	
	/*
	 * Create new
	 */
	public ResPanelProcessResource() {
		this(null, null);
	}
	
	public ResPanelProcessResource(InterfaceResNameChange resNameListener) {
		this(null, resNameListener);
	}

	/**
	 * Create new
	 * @param resPanelAllResManager 
	 */
	public ResPanelProcessResource(ResPanelAllResManager resPanelAllResManager, InterfaceResNameChange resNameListener) {
		this.resPanelAllResManager = resPanelAllResManager;
		this.resNameListener  = resNameListener;
		putComponents();
	}
	
	/**
	 * jbInit must run before installMutiLauguage, because the language table refers to tbResource,
	 * which jbInit creates; an exception from jbInit is only printed.
	 */
	private void putComponents() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The listener is attached before initialize or initResFromStruct call setText, so the
		// default name or the loaded name is reported to resNameListener as well.
		SymDocumentListener symAgentDoc = new SymDocumentListener(tfResName);
		tfResName.getDocument().addDocumentListener(symAgentDoc);
		
		installMutiLauguage();
	}

	private void jbInit() throws Exception {
		setLayout(gridBagLayout1);

		tbResource = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Resource Name");
		lbResName.setText("Resource");
		lbResName.setLabelFor(tfResName);
		lbResName.setDisplayedMnemonic('N');
		// Names are capped at 63 characters; the document also gets the character set in
		// ResConst.nameLimitArr.
		tfResName.setMaxInputLength(63);
		((RDocument) tfResName.getDocument()).setLimitedCharacters(ResConst.nameLimitArr);
		tfResName.setIncludeLimit(true);
		setLayout(gridBagLayout1);
		pnlResName.setLayout(gridBagLayout2);
		pnlResName.setBorder(tbResource);

		// The outer grid holds the name panel at row 0, where it takes all extra space, and the
		// port panel at row 2; inside pnlResName the label and field share row 0, and the process
		// list and the check rows span both columns below.
		add(pnlResName, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 0, 0), 0, 0));

		pnlResName.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(tfResName, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		pnlResName.add(pnlProcessList, new GridBagConstraints(0, 2, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 0, 4), 0, 0));
		pnlResName.add(pnlCheck,new GridBagConstraints( 
				0,3,2,1,0,0,GridBagConstraints.WEST ,GridBagConstraints.HORIZONTAL,new Insets(4, 4, 0, 0),0,0));
		pnlResName.add(cbKillChildrenPro, new GridBagConstraints(0, 4, 2, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		pnlResName.add(cbIgnoreParamCheck, new GridBagConstraints(0, 5, 2, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		pnlCheck.setLayout(gridBagLayout3);
		
		add(pnlSetPort, new GridBagConstraints(0, 2, 2, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 25, 0), 0, 0));		
	}
	
	private void installMutiLauguage() {
		// Each row pairs a component with a language key that ResLanguageTools uses to set its
		// displayed text.
		Object[][] list = {
						{lbResName, "PANEL_RESOURCE_LB_RES_NAME"},
						{cbKillChildrenPro,"CB_KILL_CHILDREN_PROCESS"},
						{cbIgnoreParamCheck,"CB_IGNORE_PARAM_CHECK"},
						{tbResource,"TB_RESOURCE"},
		};

		ResLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * extOperate must be non-null; the host list comes from its cluster servers and the app type
	 * comes from the group type, and both must be set before the process list initializes.
	 */
	public void initialize(ResHost resHost, InterfaceExtOperate extOperate, StructRsbGUID groupID, StructResBaseInfoList resInfoList) {
		mResHost = resHost;
		mResHosts = extOperate.getClusterAllServer();
		this.mResGroupID = groupID;
		this.extOperate = extOperate;
		mResInfoList = resInfoList;
		pnlProcessList.setAppType(extOperate.getResourceGroupType(resHost, groupID));
		pnlProcessList.initialize(resHost, extOperate);
		tfResName.setText((null != resPanelAllResManager) ? resPanelAllResManager.getDefaultResName(mResType) 
				: ResOperate.getDefaultResourceName(resHost, groupID, mResType));
		tfResName.requestFocus(true);
	}

    /**
     * Unlike the other overload, this one takes the host list from the caller and does not set an
     * app type on the process list; setAppType supplies that separately.
     */
    public void initialize(ResHost resHost, InterfaceExtOperate extOperate,
			Vector<ResHost> mResHosts2, StructRsbGUID groupID,
			StructResBaseInfoList resInfoList) {
		mResHost = resHost;
		mResHosts = mResHosts2;
		this.mResGroupID = groupID;
		this.extOperate = extOperate;
		mResInfoList = resInfoList;
		pnlProcessList.setResHosts(mResHosts2);
		pnlProcessList.initialize(resHost, extOperate);
		tfResName.setText((null != resPanelAllResManager) ? resPanelAllResManager.getDefaultResName(mResType) 
				: ResOperate.getDefaultResourceName(resHost, groupID, mResType));
		tfResName.requestFocus(true);
	}

	public void setAllEnable(boolean enable) {
		lbResName.setEnabled(enable);
		tfResName.setEnabled(enable);
		// The border title has no enabled state of its own, so its colour is swapped to show the
		// disabled look.
		Color color = (enable) ? ResConst.TB_ENABLE_COLOR : ResConst.TB_DISENABLE_COLOR;
		tbResource.setTitleColor(color);
		pnlSetPort.setAllEnable(enable);
		pnlProcessList.setAllEnable(enable);
		cbKillChildrenPro.setEnabled(enable);
		cbIgnoreParamCheck.setEnabled(enable);
	}

    /**
     * Only the name label and field are hidden; the port, process and check-box parts stay
     * visible.
     */
    public void setParamDeppendVisiable(boolean b) {
        lbResName.setVisible(b);
        tfResName.setVisible(b);       
        updateUI();
    }
    
	/**
	 * Used for editing: the name field is disabled, so validateResource with isModify true never
	 * rechecks the name. The private data is cast to StructResProcessData, so a resource of
	 * another type throws ClassCastException.
	 */
	public void initResFromStruct(StructResBase resource) {
		this.oldRecvResId = resource.getOldRecoverResId();
		tfResName.setText(resource.getResourceName());
		tfResName.setEnabled(false);
		StructResProcessData process = (StructResProcessData) resource.getPrivateData();
		Vector<Short> tcpList = process.getTCPPortList();
		Vector<Short> udpList = process.getUDPPortList();
		pnlSetPort.setPortList(tcpList, udpList);		
		// The group GUID is handed to the process list before it loads the process data.
		pnlProcessList.setResGroupGuid(resource.getResGroupGUID());
		pnlProcessList.initResFromStruct(process);	
		cbKillChildrenPro.setSelected(process.getKillChildProcess());
		cbIgnoreParamCheck.setSelected(process.getIgnoreParamCheck());
	}

	/**
	 * A fresh StructResProcessData is built on each call. The port panel and check boxes fill it
	 * first, then the process list adds its own part, and its DNS configuration map is attached to
	 * the resource itself.
	 */
	public void saveResToStruct(StructResBase resource) {
		resource.setOldRecoverResId(this.oldRecvResId);
		resource.setResourceName(getResourceName());
		StructResProcessData process = new StructResProcessData();
		process.setTCPPortList(pnlSetPort.getTCPPortList());
		process.setUDPPortList(pnlSetPort.getUCPPortList());		
		process.setKillChildProcess(cbKillChildrenPro.isSelected());
		process.setIgnoreParamCheck(cbIgnoreParamCheck.isSelected());
		pnlProcessList.saveResToStruct(process);
		resource.setDnsConfMap(pnlProcessList.getDnsconfMap());
		// The type code is narrowed to a byte for the private data; 6 fits without loss.
		resource.setPrivateData(process, (byte) mResType);
	}

	public String getResourceName() {
		// Trimming means "  app1 " is validated and saved as "app1".
		return tfResName.getText().trim();
	}

	public void setFocuse(RTextField2 tf) {
		tf.selectAll();
		tf.requestFocus(true);
	}
	/**    
	 * 
	 * @param isModify true if an existing resource is modified; forAppWizard skips the name checks as well
	 * @return true if the input is valid
	 */

	public boolean validateResource(boolean isModify, boolean forAppWizard, boolean showTipBox) {
		// Name checks run only for a new resource outside the wizard; for example,
		// validateResource(true) skips straight to the port check.
		if (false == isModify && false == forAppWizard) {
			String resName = null;
		
			resName = getResourceName();
			if (ResString.isNull(resName)) {
				if (showTipBox) {
					ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_null.toString());
					setFocuse(tfResName);
				}
				return false;
			}
			
			// A duplicate is looked up in the manager's list if one exists, otherwise through
			// ResOperate for the current host and group.
			if ((null != resPanelAllResManager) ? resPanelAllResManager.isExistSameResName(resName)
					: ResOperate.isExistResource(mResHost, mResGroupID, resName)) {
				if (showTipBox) {
					ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_exist.toString());
				}
				
				// The focus moves back to the name field here even when showTipBox is false.
				setFocuse(tfResName);
				return false;
			}
		}
	
		// The port panel receives showTipBox and reports its own error, so no dialog is shown
		// here.
		if (false == pnlSetPort.validateResource(showTipBox)) {
			return false;
		}
		if (false == pnlProcessList.validateProcess()) {
			if (showTipBox) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_process_list_null.toString());
			}
			return false;
		}
		return true;
	}

	/**
	 * Used outside the wizard, always showing error dialogs.
	 */
	public boolean validateResource(boolean isModify) {
		return validateResource(isModify, false, true);
	}
	
	/**
	 * All three callbacks react the same way, reporting the full trimmed name after any change
	 * rather than the changed range.
	 */
	class SymDocumentListener implements DocumentListener {
		Object source;

		SymDocumentListener(Object source) {
			this.source = source;
		}

		/**
		 * Gives notification that a portion of the document has changed. Note:
		 * this method may not be invoked immediately, but will be invoked
		 * before any data is handed off to PlainView for rendering.
		 * @param e the DocumentEvent describing the change.
		 */
		public void changedUpdate(DocumentEvent e) {
			if (source == tfResName) {
				if (null != resNameListener) {
					resNameListener.resNameChange(getResourceName());
				}
			}
		}

		/**
		 * Gives notification that there was an insert into the document. The
		 * range given by the DocumentEvent bounds the freshly inserted region.
		 * @param e the DocumentEvent describing the change.
		 */
		public void insertUpdate(DocumentEvent e) {
			if (source == tfResName) {
				if (null != resNameListener) {
					resNameListener.resNameChange(getResourceName());
				}
			}
		}

		/**
		 * Gives notification that a portion of the document has been removed.
		 * The range is given in terms of what the view last saw (that is, been
		 * notified of).
		 * @param e the DocumentEvent describing the change.
		 */
		public void removeUpdate(DocumentEvent e) {
			if (source == tfResName) {
				if (null != resNameListener) {
					resNameListener.resNameChange(getResourceName());
				}
			}
		}
	}



	/**
	 * @param mAppType The mAppType to set.
	 */
	public void setAppType(int mAppType) {
		// Delegates to the process list, which is the only part that uses the app type.
		pnlProcessList.setAppType(mAppType);
	}

	/**
	 * @param mGroupName The mGroupName to set.
	 */
	public void setGroupName(String mGroupName) {
		pnlProcessList.setGroupName(mGroupName);
	}	
}
