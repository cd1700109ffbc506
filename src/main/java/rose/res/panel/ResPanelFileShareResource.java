/*
 * Builds the form for creating or editing a file share resource of type 4: a name field, a combo
 * of shares, a hidden Update ACL button and a dependency subpanel. initialize sets a default name
 * and asks the host for its shared disks to fill the combo; initResFromStruct then loads an
 * existing resource, selecting its share or appending it. validateResource checks name, selection
 * and dependencies, and saveResToStruct turns a freshly picked share into resource data by
 * querying its ACL from the host. initResFromStruct only finds shares that initialize has already
 * loaded, so initialize must come first.
 */
package rose.res.panel;

import com.oblenia.swing.RDocument;
import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructQueryFileShareACL;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResFsData;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUpdateData;
import rose.res.struct.StructRsbGUID;
import rose.res.struct.StructShareFile;
import rose.res.struct.StructShareFileList;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelFileShareResource extends JPanel{
	private static final long serialVersionUID = 1L;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	JLabel lbResName = (JLabel) ResComponentFactory.getComponent(JLabel.class);
	/**
	 * Name input, limited in jbInit to 63 characters from the set ResConst.nameLimitArr.
	 */
	RTextField2 tfResName = (RTextField2) ResComponentFactory
			.getUserDefineComponent(196609);

	JLabel lbFileShareName = (JLabel) ResComponentFactory
			.getComponent(JLabel.class);
	/**
	 * Holds two item types: StructShareFile entries enumerated from the host and, at most, a
	 * StructResFsData entry appended by initSelectShare.
	 */
	JComboBox cbFileShareName = (JComboBox) ResComponentFactory
			.getComponent(JComboBox.class);
	JButton btnUpdateACL = (JButton) ResComponentFactory
			.getComponent(JButton.class);
	JPanel pnlResName = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	ResPanelResourceDepend pnlResDepend = new ResPanelResourceDepend();
	
	/**
	 * Created in jbInit; setAllEnable recolours its title to show the enabled state.
	 */
	TitledBorder tbResource = null;
	StructResBaseInfoList mResInfoList = null;

	// Object based variables
	private final int mResType = 4;
	private ResHost mResHost = null;
	/**
	 * Stays -1 until initResFromStruct sets it; doUpdateACL sends this id to the host.
	 */
	private int mResID = -1;
	private InterfaceExtOperate extOperate;
	private StructRsbGUID mResGroupID;
	/**
	 * When non-null, the default name and the duplicate-name check go through this manager instead
	 * of querying the host through ResOperate.
	 */
	private InterfaceAllResManager resAllResManager;
	
	/**
	 * Passes a null manager, so name lookups query the host.
	 */
	public ResPanelFileShareResource(){
		this(null);
	}
	public ResPanelFileShareResource(InterfaceAllResManager resAllResManager){
		this.resAllResManager = resAllResManager;
		putComponents();
	}

	/**
	 * Exceptions from jbInit are printed and swallowed so button and language setup still run.
	 */
	private void putComponents(){
		try{
			jbInit();
		}catch (Exception e){
			e.printStackTrace();
		}

		// Initialize components
		initButton();
		installMutiLauguage();
	}

	private void jbInit() throws Exception{
		this.setLayout(gridBagLayout1);
		// The English texts set in jbInit are paired in installMutiLauguage with language keys
		// handed to ResLanguageTools.
		this.tbResource = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)),
				"Resource Name");

		lbResName
				.setText("Resource");
		lbResName.setLabelFor(tfResName);
		lbResName.setDisplayedMnemonic('N');
		
		tfResName.setMaxInputLength(63);
		((RDocument) tfResName.getDocument()).setLimitedCharacters(ResConst.nameLimitArr);
		tfResName.setIncludeLimit(true);
		
		lbFileShareName.setFont(ResConst.GLOABLE_FONT);
		lbFileShareName
				.setText("FileShare Name");
		lbFileShareName.setLabelFor(cbFileShareName);
		lbFileShareName.setDisplayedMnemonic('F');

		cbFileShareName.setFont(ResConst.GLOABLE_FONT);
		cbFileShareName.setMinimumSize(new Dimension(29, 22));
		cbFileShareName.setPreferredSize(new Dimension(29, 22));
		
		btnUpdateACL.setFont(ResConst.GLOABLE_FONT);
		btnUpdateACL.setText("Update ACL");
		btnUpdateACL.setMnemonic('U');
		btnUpdateACL.setMargin(new Insets(0, 2, 0, 2));
		
		this.setLayout(gridBagLayout1);
		pnlResName.setLayout(gridBagLayout2);
		pnlResName.setBorder(tbResource);
		this.add(pnlResName, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH
				, new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE
				, new Insets(4, 4, 0, 0), 0, 0));
		// The name field spans columns 1 and 2 so it lines up with the combo plus the button on
		// the row below.
		pnlResName.add(tfResName, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 0, 4), 0, 0));
		pnlResName.add(lbFileShareName, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(cbFileShareName, new GridBagConstraints(1, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 0, 4), 0, 0));
		pnlResName.add(btnUpdateACL, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE
				, new Insets(4, 4, 0, 4), 0, 0));
		this.add(pnlResDepend, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 4, 0, 0), 0, 0));
		// Empty filler with weighty 1 takes the leftover height, keeping the form at the top.
		this.add(new JPanel(), new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 4, 0, 0), 0, 0));
	}

	private void initButton(){
		// Hidden by default; setUpdateACLVisiable shows it.
		btnUpdateACL.setVisible(false);
		// initialize buttons
		btnUpdateACL.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnUpdateACL.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnUpdateACL.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		// initialize actions
		btnUpdateACL.addActionListener(new SymActionListener());
	}

	private void installMutiLauguage(){
		Object compArr[][] = {{lbResName, "PANEL_RESOURCE_LB_RES_NAME"}
							, {lbFileShareName, "PANEL_FILE_SHARE_RESOURCE_SF_NAME"}
							, {btnUpdateACL, "PANEL_FILE_SHARE_BTN_UPDATE_ACL"}
							, {tbResource, "TB_RESOURCE"}
							};
		ResLanguageTools.installMultiLanguage(compArr);
	}

	public void initialize(ResHost resHost
                        , InterfaceExtOperate extOperate
			, StructRsbGUID groupID
			, StructResBaseInfoList resInfoList)
	{
		mResHost = resHost;
		this.mResGroupID = groupID;
		this.extOperate = extOperate;
		mResInfoList = resInfoList;
		pnlResDepend.initialize(mResType, resInfoList);
		// set the default resource name
		tfResName.setText(null != resAllResManager ? resAllResManager.getDefaultResName(mResType)
				: ResOperate.getDefaultResourceName(resHost, groupID,
						mResType));
		tfResName.requestFocus(true);
		// Queries the host for shares and appends them without clearing the combo first, so
		// repeated calls list shares again.
		initComponents();
	}
	
	/**
	 * Needs a selected item, which validateResource checks; unknown item types fall back to
	 * toString.
	 */
	public String getSelectedFileShareName(){
		Object item = cbFileShareName.getSelectedItem();
		if(item instanceof StructShareFile){
			return ((StructShareFile)item).getShareName();
		}else if(item instanceof StructResFsData){
			return ((StructResFsData)item).getFileShareName();
		}else{
			return item.toString();
		}
	}
	
	/**
	 * Removes every entry whose share name is in nameList; i-- after a removal rechecks the index
	 * the next item shifted into, so with [A, B, B] and name B both B entries go. Each item is
	 * cast to StructShareFile, so no StructResFsData entry may be in the combo.
	 */
	public void removeFileShareList(Vector<String> nameList){
		if (nameList == null || nameList.size()==0){
			return;
		}
		int i;
		for(int j=0; j<nameList.size(); j++){
			String name = nameList.get(j);
			for (i = 0; i < cbFileShareName.getItemCount(); i++){
				StructShareFile item = (StructShareFile)cbFileShareName.getItemAt(i);
				if (item != null && item.getShareName().equals(name)){
					cbFileShareName.removeItemAt(i--);
				}
			}
		}
	}

	/**
	 * The Update ACL button is not part of this switch; its visibility is set separately.
	 */
	public void setAllEnable(boolean enable){
		lbResName.setEnabled(enable);
		tfResName.setEnabled(enable);
		lbFileShareName.setEnabled(enable);
		
		cbFileShareName.setEnabled(enable);
		
		Color  color = enable ? ResConst.TB_ENABLE_COLOR : ResConst.TB_DISENABLE_COLOR;
		tbResource.setTitleColor(color);
		
		pnlResDepend.setAllEnable(enable);
	}

	/**
	 * Hides the name row and dependency panel, leaving the share row visible.
	 */
	public void setParamDeppendVisiable(boolean b){
		pnlResDepend.setVisible(b);
		lbResName.setVisible(b);
		tfResName.setVisible(b);
	}

	public void setUpdateACLVisiable(boolean b){
		btnUpdateACL.setVisible(b);
	}

	/**
	 * A tag_i of 0 means success and tag_o then holds the share list; any other code leaves the
	 * combo unchanged with no message.
	 */
	private void initComponents(){
		// get all local share.
		ResObject out = null;
		out = ResSys.executeCommand(mResHost, 
						new StructResSysCmd(ResCmdId.KERNEL_CMD_ENUM_SHARED_DISK, null));
		if(out.tag_i == 0){
			StructShareFileList shareFileList = (StructShareFileList)out.tag_o;
			Vector vecFileShare = shareFileList.getNicInfoList();
			Enumeration em = vecFileShare.elements();
			while(em.hasMoreElements()){
				StructShareFile file = (StructShareFile)em.nextElement();
				cbFileShareName.addItem(file);
			}
		}
	}

	/**
	 * The name field is disabled, so an existing resource keeps its name; validateResource with
	 * isModify true skips the name checks to match.
	 */
	public void initResFromStruct(StructResBase resource){
		tfResName.setText(resource.getResourceName());
		tfResName.setEnabled(false);
		this.mResGroupID = resource.getResGroupGUID();
		this.mResID = resource.getResourceId();

		// retrieve resource structure
		StructResFsData fileShare = (StructResFsData)resource
				.getPrivateData();
		initSelectShare(fileShare);
		pnlResDepend.initResFromStruct(resource);
	}

	/**
	 * A StructShareFile selection is sent to the host to fetch its ACL; on failure an error naming
	 * the share is shown and false returned, with the resource name already written but the
	 * private data untouched. A StructResFsData selection is stored as it is, tagged with type 4
	 * like mResType.
	 */
	public boolean saveResToStruct(StructResBase resource){
		resource.setResourceName(getResourceName());
		StructResFsData fileShare = null;
		Object selItem = cbFileShareName.getSelectedItem();
		if(selItem instanceof StructShareFile){
			StructShareFile share = (StructShareFile)selItem;
			StructQueryFileShareACL queryFileShareACL = new StructQueryFileShareACL();
			queryFileShareACL.setShareName(share.getShareName());
			queryFileShareACL.setSharePath(share.getSharePath());
			ResObject out = ResSys.executeCommand(mResHost,
					new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_FILE_SHARE_ACL, queryFileShareACL));
			if (out.tag_i != 0){
				String parmList[] = {share.getShareName()};
				ResComponentFactory
					.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_get_file_share_acl_fail.toString(), parmList));
				return false;
			}
			fileShare = ((StructResFsData)out.tag_o);
		}else if(selItem instanceof StructResFsData){
			fileShare = (StructResFsData)selItem;
		}

		resource.setPrivateData(fileShare, (byte) 4);
		pnlResDepend.saveResToStruct(resource);

		return true;
	}

	private String getResourceName(){
		return tfResName.getText().trim();
	}

	/**
	 * Matches by share name against the enumerated items; when none matches, the stored share data
	 * is appended and selected, so a share the host no longer lists still shows.
	 */
	private void initSelectShare(StructResFsData fileShare){
		StructShareFile item = null;
		for(int i=0; i<cbFileShareName.getItemCount(); i++){
			item = (StructShareFile)cbFileShareName.getItemAt(i);
			if (ResString.isEqual(item.getShareName(), fileShare.getFileShareName())){
				cbFileShareName.setSelectedIndex(i);
				return;
			}
		}
		
		cbFileShareName.addItem(fileShare);
		cbFileShareName.setSelectedItem(fileShare);
	}

	/**
	 * Set the focus for resource name field if validat resource result is false
	 */
	public void setFocuse(RTextField2 tf){
		// set the focuse attribute
		tf.selectAll();
		tf.requestFocus(true);
	}

	/**
	 * Returns false at the first failure: the name checks (empty, then duplicate) run only for a
	 * new resource outside the wizard and return focus to the name field with its text selected; a
	 * share must always be selected; dependencies are checked only outside the wizard.
	 */
	public boolean validateResource(boolean isModify,boolean forAppWizard){
		if (!isModify && !forAppWizard){ // validate for resource name
			String resName = null;
			resName = getResourceName();
			if (ResString.isNull(resName)){
				ResComponentFactory
						.showErrorDialog(ResLanguage.msgbox_resource_name_null
								.toString());
				setFocuse(tfResName);
				return false;
			}else{
				if(null != resAllResManager ? resAllResManager.isExistSameResName(resName) : 
					ResOperate.isExistResource(mResHost, mResGroupID, resName)){
					ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_exist.toString());
					setFocuse(tfResName);
					return false;
				}
			}
		}

		if(cbFileShareName.getSelectedItem() == null){
			ResComponentFactory.showErrorDialog(ResLanguage.msgbox_file_share_name_null.toString());
			cbFileShareName.requestFocus();
			return false;
		}

		if(!forAppWizard && !pnlResDepend.validateDependRes(true))
			return false;
		
		return true;
	}

	/**
	 * Validates as a non-wizard form.
	 */
	public boolean validateResource(boolean isModify){
		return validateResource(isModify,false);
	}
        
        /**
         * Asks the host to update the resource identified by mResGroupID and mResID, so it needs
         * initResFromStruct to have set the id; the result dialog shows the name field text, and a
         * failure message is built from the returned error code.
         */
        public void doUpdateACL(){
                ResObject out = ResSys.executeCommand(this.mResHost,
                                new StructResSysCmd(ResCmdId.KERNEL_CMD_UPDATE_RES,
                                new StructResUpdateData(mResGroupID, mResID)));
                String param[] = {tfResName.getText()};
                if(out.tag_i == 0){
                        ResComponentFactory
                                        .showMessageDialog(ResString
                                                    .convertFormatString(ResLanguage.msgbox_update_fs_acl_success.tag_s, param)
                                                    , ResLanguage.msgbox_title_message.tag_s
                                                    , JOptionPane.INFORMATION_MESSAGE);
                }else{
                        ResComponentFactory
                                                .showErrorDialog(ResString
                                                        .getErrorMessage(
                                                        ResLanguage.msgbox_update_fs_acl_faild
                                                                                        , param
                                                                                        , out.tag_i
                                                                                        , this.mResHost));
                }
        }

        private void btnUpdateACL_actionPerformed(ActionEvent e){
                // The method is passed by its name string, so doUpdateACL must stay public under
                // exactly that name; execAsyncMethod runs it with the window as owner.
                extOperate.execAsyncMethod(
                                SwingUtilities.getWindowAncestor(this)
                                        , this
                                        , "doUpdateACL", null);
        }

	/**
	 * Dispatches by event source; only btnUpdateACL is registered.
	 */
	class SymActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e){
			Object obj = e.getSource();
			if(obj == btnUpdateACL)
				btnUpdateACL_actionPerformed(e);
		}
	}

}
