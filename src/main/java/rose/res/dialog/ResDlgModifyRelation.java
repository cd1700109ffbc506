/*
 * A modal dialog that edits only the dependency relations of an existing resource. initialize
 * loads the resource's full details from the host with KERNEL_CMD_GET_RES_DETAIL_INFO and fills
 * the dependency panel with them. OK sends a modify command built from a clone of those details,
 * with the edited dependencies saved into it. clickOk and exeCmdSuccess let the caller tell
 * whether OK was pressed and whether the command actually succeeded.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.comps.ResBaseDialog;
import rose.res.panel.ResPanelResourceDepend;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResSysCmd;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResDlgModifyRelation extends ResBaseDialog implements InterfaceOnlineHelp {
	private static final long serialVersionUID = 1L;

	private JLabel lbResName;
	private JTextField tfResName;
	private ResPanelResourceDepend plDepend;

	
	//用于执行修改依赖关系
	private ResHost resHost;
	/**
	 * Full details fetched in initialize; stays null if that fetch fails.
	 */
	private StructResBase oldResInfo;
	
	//判断用户是否点了OK按钮，不一定是修改成功才会触动。
	private boolean clickOk=false;
	//是否执行修改依赖关系成功，主要防止Ok按钮没执行成功的情况下，退出对话框后，这一值仍为true的状态；
	private boolean exeCmdSuccess=false;
	
	/**
	 * Components are created before installMultiLanguage, which needs lbResName to exist.
	 */
	public ResDlgModifyRelation(Dialog parent) {
		super(parent);
		putComponents();
		installMultiLanguage();
		setModal(true);

		setSize(new Dimension(480, 500));
	}
	
	private void putComponents() {
		lbResName = (JLabel)ResComponentFactory.getComponent(JLabel.class);
		tfResName = (JTextField)ResComponentFactory.getComponent(JTextField.class);
		plDepend = new ResPanelResourceDepend();
		
		tfResName.setEditable(false);
		
		JPanel plBody = (JPanel)ResComponentFactory.getComponent(JPanel.class);
		plBody.setLayout(new GridBagLayout());
		plBody.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE
				, new Insets(5, 0, 0, 0), 0, 0));
		plBody.add(tfResName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets(5, 0, 0, 5), 0, 0));
		plBody.add(plDepend, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH
				, new Insets(0, 0, 0, 0), 0, 0));
		
		setBodyPanel(plBody);
		showDescribePanel(false);
		showPanelLine(false);
    }
	
	@Override
	public void installMultiLanguage() {
		super.installMultiLanguage();
		
		Object[][] list = {
				{this, "LB_MODIFY"},
				{lbResName, "PANEL_RESOURCE_LB_RES_NAME"}
		};
		ResLanguageTools.installMultiLanguage(list);
	}
	
	@Override
	public String getHelpPageName(Object obj) {
		return null;
	}
	
	/**
	 * baseInfo supplies the group and resource ids for the detail query and the read-only name
	 * shown.
	 */
	public void initialize(ResHost resHost , StructResBaseInfo baseInfo , StructResBaseInfoList resInfoList) {
		this.resHost=resHost;
		
		plDepend.initialize(5, resInfoList);
		
		StructResGidRid resID = new StructResGidRid(baseInfo.getResGroupId(),baseInfo.getResourceId());
		ResObject out=ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, resID));
		// On a failed fetch oldResInfo stays null, so OK later closes without sending a command.
		if (out.tag_i == 0) {
			this.oldResInfo=(StructResBase) out.tag_o;
			plDepend.initResFromStruct(this.oldResInfo);
		}
		
		if (baseInfo != null) {
			tfResName.setText(baseInfo.getResourceName());
		}
	}
	
	public boolean isClickOk() {
		return clickOk;
	}

	public boolean isExeCmdSuccess() {
		return exeCmdSuccess;
	}

	@Override
	public void btnOkActionPerformend(ActionEvent e) {
		// Set before validation, so it is true even when OK is rejected or the command fails.
		clickOk=true;
		
		if (!plDepend.validateDependRes(true))
			return;
		
		this.exeCmdSuccess=false;
		
		if (this.oldResInfo != null) {
			// The clone keeps every field of the fetched resource, and only the dependency panel's
			// values are saved over it, so oldResInfo itself is left as fetched.
			StructResBase resMode=this.oldResInfo.clone();
			plDepend.saveResToStruct(resMode);
			
			ResObject out = ResSys.executeCommand(resHost, new StructResSysCmd(
					 ResCmdId.KERNEL_CMD_MODIFY_RES, resMode));
			// On failure the error is shown and the dialog stays open with exeCmdSuccess false.
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(
						ResString.getErrorMessage(
								ResLanguage.msgbox_modify_resource_failed.toString()
								, null, out.tag_i, resHost));
				return;
			}
	
			this.exeCmdSuccess=true;
		}
		
		// Reached after a successful command or when no details were loaded; in the latter case
		// exeCmdSuccess stays false.
		super.btnOkActionPerformend(e);
	}

	@Override
	public void btnCancelActionPerformend(ActionEvent e) {
		// Both flags are cleared so a cancel after an earlier failed OK is not read as a
		// confirmation.
		this.clickOk=false;
		this.exeCmdSuccess=false;
		super.btnCancelActionPerformend(e);
	}
	
}
