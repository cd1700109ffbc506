/*
 * Shows the license of one server in a settings panel and lets the user change it. initialize
 * stores the server id and loads the license; after that, inner_updateServerLicense queries the
 * server and hands the result to updatePageData, which fills every field and picks which rows are
 * visible. Button and menu actions go through actionPerformed. setLicense and refreafLic run
 * through RoseTools.executeAsyncMethod by name, and a registered message handler reloads the page
 * when that server reports a license change. A lock guards updatePageData, because it can be
 * reached from each of these paths.
 */
package panel;

import Interface.InterfaceHelpOnline;

import com.oblenia.swing.RReadOnlyTextField;
import com.oblenia.swing.RTextField2;

import dialog.Dlg;
import dialog.DlgSetCode;

import extend.PRCCShowCurrentHelp;
import extend.RFileChooser;
import extend.comp.RLabel;

import gui.GuiImages;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import server.IOServer;

import struct.StructGetLicense;
import struct.StructSetLicense;

import sys.RoseConst;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/**
 * Acts as a Swing panel, a help-page provider, a message client and its own action listener, so
 * one instance handles all of its buttons and the copy menu item.
 */
public class PanelSrvOptLicense extends JPanel implements InterfaceHelpOnline, MsgClient, ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * These icon caches are static, so every panel instance shares them; each is loaded on first
	 * use by its getter, not at class load.
	 */
	private static ImageIcon licAuthorizedIcon    = null;
	private static ImageIcon licUnauthorizedIcon  = null;
	private static ImageIcon licUnavailableIcon   = null;
	
	
	/**
	 * Status row at the top, set by updateLicenseStatusIconAndDescrible from isValidLicense and
	 * the license flags.
	 */
	private JLabel    licStatusIcon  = null;
	private RLabel    licStatusDesc  = null;
	
	
	/*组件定义*/

	private JLabel lbIcon           	  = new JLabel();
	private JLabel lbHostId           	  = null;
	private JLabel lbCodeId           	  = null;
	private JLabel lbCode           	  = null;
	private JLabel lbExpireDate           = new JLabel();
	
	
	/**
	 * These read-only fields, like the labels above them, start as null and are created in
	 * initComponents; putComponent and initListener depend on that having run first.
	 */
	private RReadOnlyTextField tfHostId             = null;
	private RReadOnlyTextField tfCodeId             = null;
	private RReadOnlyTextField tfCode             = null;
	
	private JLabel lbLicCenter            = new JLabel();
	private RReadOnlyTextField tfLicCenter         = new RReadOnlyTextField();
	
	private JLabel lbHostIdType           = new JLabel();
	private JPopupMenu popupmenu          = new JPopupMenu();
	private JMenuItem miCopy              = new JMenuItem();
	
	private RTextField2 tfExpireDate            = new RTextField2();
    
	/**
	 * The memory and resource-count rows are hidden on every update and are shown again only when
	 * the license reports the lite mode as valid.
	 */
	private JLabel lbIccLiteResCnt          = new JLabel();
	private RReadOnlyTextField tfIccLiteResCnt      = null;
	private JLabel lbIccLiteMem             = new JLabel();
	private RReadOnlyTextField tfIccLiteMem         = null;
	
	//设置许可证
	private JButton btnRefresh = new JButton();
	private JButton btnSelectFile = new JButton();
	private JButton btnSetCode    = new JButton();
	
	//切换许可证类型
	private JLabel  switchLicType = new JLabel();
    /**
     * True shows the host-ID rows and the select-file button; false shows the license-center rows
     * and the warning. doSwitchLicType flips it, and updatePageData recomputes it when a
     * prioritize flag is set.
     */
    private boolean isSoftLicType = true;
    
    /**
     * Stays 0 until initialize runs. Every query looks the server up again by this id, and
     * handle_license_changed ignores messages for any other id.
     */
    private int ioServerId = 0 ; 
    private JLabel licWarningIcon = null;
    private RLabel licWarningDesc = null;
    /**
     * Cached from server.isValidLicense() in updatePageData and forced to false when setLicense
     * fails. It drives the status icon, the warning row and whether getExpireDate shows a date.
     */
    private boolean isValidLicense = false;
    /**
     * Holds the result of the last RoseSys.doSetLicense call. btnSelectFileAction reads tag_i from
     * it as the error code and tag_o as the new license.
     */
    private RoseObject retObj = null;
    /**
     * Lets only one updatePageData run at a time, since the message handler, the async refresh and
     * set calls, and the button actions can all start one.
     */
    private Object updateLock = new Object();
    
	/**
	 * The order matters: fields must exist before layout and listeners use them, and registration
	 * comes last so a change message never reaches a half-built panel.
	 */
	public PanelSrvOptLicense() {
		initComponents();
		putComponent();
		initListener();
		installMultiLanguage();
		registerMsg();
	}
	
	/**
	 * Dispatches on the event source. The switch link is a label, so it uses a mouse listener
	 * instead of this method.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		if (e.getSource() == btnSelectFile) {
			btnSelectFileAction();
		} else if (e.getSource() == miCopy) {
			copyActionPerformed();
		} else if (e.getSource() == btnSetCode) {
			btnSetCodeAction();
		} else if (e.getSource() == btnRefresh)  {
			refreshActionPerformed();
		}
		
	}
	
	/**
	 * Only updates the link text and row visibility; it does not assign the field, so callers pass
	 * the value they have stored. The link text names the mode the user would switch to, not the
	 * one shown now.
	 */
	public void setSoftLicType(boolean isSoftLicType) {
		if(!isSoftLicType) {
			switchLicType.setText("<html><u style='min-width:200px; text-align:right'>"+GuiLanguageTools.getResource("LB_SWITCH_TO_LOCAL_HOST_LIC")+"</u></html>"); //软件key
		} else {
			switchLicType.setText("<html><u style='min-width:200px; text-align:right'>"+GuiLanguageTools.getResource("LB_SWITCH_TO_LICCENTER_LIC")+"</u></html>"); //授权中心
		}
		
		//授权码
		lbHostId.setVisible(isSoftLicType);   
	    tfHostId.setVisible(isSoftLicType);
	    lbHostIdType.setVisible(isSoftLicType);
	   
	  
	    lbLicCenter.setVisible(!isSoftLicType);
	    tfLicCenter.setVisible(!isSoftLicType);
	    
	    //Warning
	    licWarningIcon.setVisible(!isSoftLicType);
	    licWarningDesc.setVisible(!isSoftLicType);
			    
	    //设置许可证按钮
	    btnSelectFile.setVisible(isSoftLicType);
	}
	
	/**
	 * Runs when the user clicks the switch link; flips the mode and repaints so the rows that were
	 * hidden or shown take effect.
	 */
	private void doSwitchLicType() {
		isSoftLicType = !isSoftLicType;
		setSoftLicType(isSoftLicType);
		repaint();
	}
	
	
	/**
	 * Creates the components that were declared null and sets fixed properties.
	 * installMultiLanguage later replaces the text set here on btnSelectFile.
	 */
	private void initComponents() {
		miCopy.setMnemonic(KeyEvent.VK_C);
		popupmenu.add(miCopy);
	  
		lbIcon.setIcon(GuiImages.license);
		tfExpireDate.setEditable(false);
		tfLicCenter.setEditable(false);
	        
		btnSelectFile.setText("Set license");
		btnSelectFile.setMnemonic('S');
		lbIcon.setVisible(false);
		      
		licStatusIcon = new JLabel();
		licStatusDesc = new RLabel();
		licWarningIcon = new JLabel(GuiImages.ICON_WARN);
		licWarningDesc = new RLabel();
		// %1 in the localized warning is replaced by the product's OEM short-name constant.
		licWarningDesc.setText(GuiLanguageTools.getResource("LIC_UNAVAILABLE_WARNING_EX").replace("%1", RoseProduct.OEM_COMPANY_BRIEF_NAME));

		lbHostId	= new JLabel("ID:");
		tfHostId	= new RReadOnlyTextField();
		tfHostId.setOpaque(false);
		
		lbCodeId    = new JLabel("激活ID:");
		tfCodeId    = new RReadOnlyTextField();
		tfCodeId.setOpaque(false);
		
		lbCode      = new JLabel("激活码:");
		tfCode      = new RReadOnlyTextField();
		
		btnSetCode.setText("设置激活码");
		btnSetCode.setMnemonic('S');
		
		btnRefresh.setMnemonic('R');
		
		tfIccLiteResCnt  = new RReadOnlyTextField();
		tfIccLiteMem     = new RReadOnlyTextField();
	}

	

	/**
	 * 放置组件
	 */
	private void putComponent() {
		
		// All constraints use -1 for gridx and gridy (GridBagConstraints.RELATIVE), so each
		// component follows the previous one; a gridwidth of 0 (REMAINDER) ends the row.
		setLayout(new GridBagLayout());
		
		add(licStatusIcon,  new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		// Width 0 makes the description the last cell, so the icon and description form one row.
		add(licStatusDesc,  new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), 0, 0));
				
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		pnl.setOpaque(false);
		
		// Host-ID row: the label, then a field that takes the extra width, then the host-ID type
		// label, which ends the row.
		pnl.add(lbHostId,       new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(10, 0, 0, 0),  0, 0));
		pnl.add(tfHostId,       new GridBagConstraints(-1, -1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 2, 0, 0),  0, 0));
		pnl.add(lbHostIdType,   new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 2, 0, 0),  0, 0));
		
		// Activation code ID, code label, code field and set-code button share one inner row. It
		// is added to pnl only when activation codes are supported, but its components are updated
		// either way.
		JPanel pnlCode = new JPanel();
		pnlCode.setLayout(new GridBagLayout());
		pnlCode.add(tfCodeId,       new GridBagConstraints(-1, -1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),  0, 0));
		pnlCode.add(lbCode,     new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,      new Insets(0,10, 0, 0),  0, 0));
		pnlCode.add(tfCode,     new GridBagConstraints(-1, -1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0),  0, 0));
		pnlCode.add(btnSetCode, new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0),  0, 0));
		
		if (RoseConst.isSupportLicActivationCode) {
			pnl.add(lbCodeId,       new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,	  new Insets(10, 0, 0, 0),  0, 0));
			pnl.add(pnlCode,        new GridBagConstraints(-1, -1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,	  new Insets(10, 0, 0, 0),  0, 0));
		}
		
		pnl.add(lbExpireDate,   new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(10, 0, 0, 0),  0, 0));
		pnl.add(tfExpireDate,   new GridBagConstraints(-1, -1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 2, 0, 0),  0, 0));
		
		//CENTER CHANGE STYLE
		pnl.add(lbLicCenter,    new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(10, 0, 0, 0),  0, 0));
		pnl.add(tfLicCenter,    new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 2, 0, 0),  0, 0));
		
		
		pnl.add(lbIccLiteMem,    new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(10, 0, 0, 0),  0, 0));
		pnl.add(tfIccLiteMem,    new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 2, 0, 0),  0, 0));
		pnl.add(lbIccLiteResCnt,    new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(10, 0, 0, 0),  0, 0));
		pnl.add(tfIccLiteResCnt,    new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 2, 0, 0),  0, 0));
		
		// The whole detail grid is added to the outer panel as a single full-width row below the
		// status row.
		add(pnl,            new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), 0, 0));
				
		add(licWarningIcon,   new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		add(licWarningDesc,   new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), 0, 0));
		
		JPanel inner_btnPpnl = new JPanel();
		inner_btnPpnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		inner_btnPpnl.setOpaque(false);
		
		inner_btnPpnl.add(btnRefresh);
		inner_btnPpnl.add(btnSelectFile);
	
		add(inner_btnPpnl,  new GridBagConstraints(-1, -1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), 0, 0));
		
		// Hidden at start; updatePageData shows the button only when the license reports the lite
		// mode as valid.
		btnRefresh.setVisible(false);
		
		// When only the center license is shown, the host-ID row is hidden from the start.
		if (!RoseConst.onlyShowCenterLic()) {
			lbHostId.setVisible(true);
			tfHostId.setVisible(true);  //机器码
		    lbHostIdType.setVisible(true);
		} else {
			lbHostId.setVisible(false);
			tfHostId.setVisible(false);  //机器码
		    lbHostIdType.setVisible(false);
		}
		
		if (!RoseConst.isSupportCenterLicense()) {
			licWarningIcon.setVisible(false);
			licWarningDesc.setVisible(false);
		}
		
		if (!RoseConst.SUPPORT_LOCAL_LIC) {
		    btnSelectFile.setVisible(false);
		}
		
		// An empty label with weight 1.0 in both directions and BOTH fill takes up the leftover
		// space, which keeps the rows above it packed at the top.
		add(new JLabel(),      new GridBagConstraints(-1, -1, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),  0, 0));
	
		//切换许可证类型
		switchLicType.setForeground(Color.BLUE);
		
		// gridheight 0 (REMAINDER) with a NORTHEAST anchor places the switch link in the last cell
		// at the upper right. It stays hidden unless a prioritize flag is set.
		add(switchLicType ,    new GridBagConstraints(-1, -1, 0, 0, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,  new Insets(0,0, 0, 10),  0, 0));
		switchLicType.setVisible(false);
		
		if(RoseConst.PRIORITIZE_SUPPORT_CENTER_LIC || RoseConst.PRIORITIZE_SUPPORT_LOCAL_LIC) {
			switchLicType.setVisible(true);
		}
		
		if (!RoseConst.onlyShowCenterLic()) {
			lbHostId.setVisible(true);
			tfHostId.setVisible(true);  //机器码
		    lbHostIdType.setVisible(true);
		} else {
			lbHostId.setVisible(false);
			tfHostId.setVisible(false);  //机器码
		    lbHostIdType.setVisible(false);
		}
		
		if (!RoseConst.isSupportCenterLicense()) {
			licWarningIcon.setVisible(false);
			licWarningDesc.setVisible(false);
		}
		
		if (!RoseConst.SUPPORT_LOCAL_LIC) {
		    btnSelectFile.setVisible(false);
		}
		
		add(new JLabel(),      new GridBagConstraints(-1, -1, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),  0, 0));
	
		//切换许可证类型
		switchLicType.setForeground(Color.BLUE);
		
		add(switchLicType ,    new GridBagConstraints(-1, -1, 0, 0, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,  new Insets(0,0, 0, 10),  0, 0));
		switchLicType.setVisible(false);
		
		if(RoseConst.PRIORITIZE_SUPPORT_CENTER_LIC || RoseConst.PRIORITIZE_SUPPORT_LOCAL_LIC) {
			switchLicType.setVisible(true);
		}
		
	}
	
	/**
	 * 设置切换许可证类型是否显示
	 * @param visible
	 */
	public void setSwitchLicType(boolean visible) {
		// Lets a caller override the visibility chosen from the prioritize flags in putComponent.
		switchLicType.setVisible(visible);
	}
	

	/**
	 * The host-ID field shows the copy menu when the mouse is released, and selects all of its
	 * text first. That listener is added only when the OEM flag tested here is false, so otherwise
	 * the copy item cannot be reached.
	 */
	private void initListener() {
		
		btnSetCode.addActionListener(this);
		btnSelectFile.addActionListener(this);
		miCopy.addActionListener(this);
		btnRefresh.addActionListener(this); 
		
		switchLicType.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if(e.getSource() == switchLicType) {
					doSwitchLicType();
				}
			}
		});
		
		if(!RoseConst.isOemHIK_MINI) {
			tfHostId.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					tfHostId.selectAll();
					popupmenu.show(tfHostId, e.getX(), e.getY());
				}
			});
		}
		
	}

	/**
	 * The select-file and refresh buttons get their text here by hand, with the mnemonic letter
	 * appended; the other components are handed to GuiLanguageTools as component and key pairs.
	 */
	private void installMultiLanguage() {
		
		btnSelectFile.setText(GuiLanguageTools.getResource("LB_PANEL_VERIFY_LICENSE_TITLE") + " (S)");
		
		btnRefresh.setText(GuiLanguageTools.getResource("MI_POP_SERVER_REFRESH") + " (R)");
		
		GuiLanguageTools.installMultiLanguage(new Object[][] {
				{ lbCode,       "LB_LIC_CODE" },
				{ btnSetCode,   "DLG_SET_LIC_CODE" },
				{ lbCodeId,       "LB_LIC_CODE_ID" },
				{ lbExpireDate, "LB_SERVER_OPTIONS_LICENSE_DATE" },
				{ miCopy,       "ONLINE_LOG_MI_LOG_COPY" },
				{ lbLicCenter,  "LB_LIC_CENTER" },
				{ lbIccLiteMem, "LB_MEM"      },
				{ lbIccLiteResCnt, "LB_RES_CNT"  },
				});

	}

	
	/**
	 * Returns false and leaves every field as it was when the server id no longer resolves or the
	 * query returns null. Otherwise it redraws the page and returns true.
	 */
	private boolean inner_updateServerLicense() {
		
		IOServer server = RoseSys.getIoServerById(ioServerId);
		
		if(null == server) {
			return false;
		} 
		StructGetLicense license = server.queryLicense();
	    
		if(null == license) {
			return false;
		}
	      
		updatePageData(license, server);
		
		return true;
	}
	
	/**
	 * Rebuilds the whole page from one license snapshot. Each visibility rule is set again on
	 * every call, so a later update can hide rows that an earlier one showed.
	 */
	private void updatePageData(StructGetLicense license, IOServer server) {
		
		synchronized (updateLock) {
            // Only an administrator logon can set a license file; this re-enables the button that
            // initialize disabled.
            btnSelectFile.setEnabled(server.get_logon_model().is_logon_admin());
            
            String licType = license.getHostIdType();
            
            // Set before getExpireDate runs further down, because that method reads this field.
            isValidLicense = server.isValidLicense();
            
            updateLicenseStatusIconAndDescrible(license);
            
            if (RoseConst.isSupportCenterLicense()) {
            	 // 支持授权中心许可证时，根据许可证是否有效显示警告图标和描述
                licWarningIcon.setVisible(!isValidLicense);
                licWarningDesc.setVisible(!isValidLicense);
            }
            
            
            // Resetting the lite rows first means a license that is no longer lite-valid leaves
            // none of them showing.
            lbIccLiteMem.setVisible(false);
            lbIccLiteResCnt.setVisible(false);
            tfIccLiteMem.setVisible(false);
            tfIccLiteResCnt.setVisible(false);
            btnRefresh.setVisible(false);
            
            if(license.isIccLiteValid()) {
            	 
             	tfIccLiteMem.setText(license.getIccLiteCurMemGB() + " (GB)");
             	// The value is shown in red only when it is strictly above the limit: 129 GB is
             	// red, 128 GB is not. The resource count below works the same way with 10, so 11
             	// is red.
             	if(license.getIccLiteCurMemGB() > 128) {
             		tfIccLiteMem.setForeground(Color.RED);
             	} else {
                 	tfIccLiteMem.setForeground(null);
                 } 
             	   
             	tfIccLiteResCnt.setText(String.valueOf(license.getIccLiteCurResCnt()));
             	if(license.getIccLiteCurResCnt() > 10) {
             		tfIccLiteResCnt.setForeground(Color.RED);
             	}  else {
             		tfIccLiteResCnt.setForeground(null);
             	}
             	
             	lbIccLiteMem.setVisible(true);
             	lbIccLiteResCnt.setVisible(true);
             	tfIccLiteMem.setVisible(true);
             	tfIccLiteResCnt.setVisible(true);
            	btnRefresh.setVisible(true); // 只在该情况下显示 refresh button
            }
            
            tfHostId.setText(license.getHostId());
            lbHostIdType.setText(licType);
            tfExpireDate.setText(getExpireDate(license));
            
            tfCode.setText(license.getCode());
            tfCodeId.setText(license.getCodeId());
            
            
            // An expired license shows its date in red; setting the foreground to null gives the
            // field back its default color.
            if (license.isExpire()) {
            	tfExpireDate.setForeground(Color.RED);
            } else {
            	tfExpireDate.setForeground(null);
            }
            
            // Only license type 3 shows the center row, filled with the center host name and its
            // IPv4 address as text.
            if(3 == license.getLicenseType()) {
            	 
            	tfLicCenter.setText(license.getCenterHost() + " " + RoseTools.ipv4ToString(license.getCenterIp()));
            	lbLicCenter.setVisible(true);
            	tfLicCenter.setVisible(true);
            } else {
            	lbLicCenter.setVisible(false);
            	tfLicCenter.setVisible(false);
            }
              
            // With a prioritize flag set, the shown mode follows the license. An expired license
            // picks the prioritized type; an unexpired type 3 picks center; otherwise a host-ID
            // type of "(USB)" or "(Host)" picks the soft view and any other type picks center.
            if(RoseConst.PRIORITIZE_SUPPORT_CENTER_LIC || RoseConst.PRIORITIZE_SUPPORT_LOCAL_LIC) {
            	
            	if(license.isExpire()) {
            		//过期后按优先支持的许可证类型决定显示的界面
            		if(RoseConst.PRIORITIZE_SUPPORT_LOCAL_LIC) {
            			isSoftLicType = true;
            		} else {
            			isSoftLicType = false;
            		}
            	} else {
            		
            		if(3 == license.getLicenseType()) {
            			isSoftLicType = false;
            		} else {
            			 if(licType.equals("(USB)") || licType.equals("(Host)")) {
                        	isSoftLicType = true;
                         } else {
                        	isSoftLicType = false;
                         }
            		}
            	}
            	// Applying the mode changes the center-row visibility, so the type-3 check that
            	// follows sets those rows again from the license.
            	setSoftLicType(isSoftLicType);
            	
            	//CENTER CHANGE STYLE
            	if(3 == license.getLicenseType()) {
           	 
            		tfLicCenter.setText(license.getCenterHost() + " " + RoseTools.ipv4ToString(license.getCenterIp()));
            		lbLicCenter.setVisible(true);
            		tfLicCenter.setVisible(true);
            	} else {
            		lbLicCenter.setVisible(false);
            		tfLicCenter.setVisible(false);
            	}
            	
            	// When this OEM flag is set, the host-ID type alone decides the mode, replacing
            	// the choice made above. The call that follows applies the final choice.
            	if(RoseConst.isOemVERTIV) {
            		if(licType.equals("(USB)") || licType.equals("(Host)")) {
                		isSoftLicType = true;
                	} else {
                		isSoftLicType = false;
                	}
            	}
            	
            	setSoftLicType(isSoftLicType);
            }
          }
	}

	/**
	 * Checks run in order. A valid license shows authorized; otherwise an invalid date shows
	 * unauthorized, a valid lite mode still shows authorized, and anything else shows unavailable.
	 */
	private void updateLicenseStatusIconAndDescrible(StructGetLicense license) {
		if (isValidLicense) {
			
			licStatusIcon.setIcon(getLicAuthorizedIcon());
			
			licStatusDesc.setText(GuiLanguageTools.getResource("LIC_STATUS_AUTHORIZED"));
			
		} else if (license.isInvalidDate()) {
			
			licStatusIcon.setIcon(getLicUnauthorizedIcon());
			licStatusDesc.setText(GuiLanguageTools.getResource("LIC_STATUS_UNAUTHORIZED"));
			
		} else if (license.isIccLiteValid()) {
			
			licStatusIcon.setIcon(getLicAuthorizedIcon());
			licStatusDesc.setText(GuiLanguageTools.getResource("LIC_STATUS_AUTHORIZED"));
			
		} else {
			licStatusIcon.setIcon(getLicUnavailableIcon());
			licStatusDesc.setText(GuiLanguageTools.getResource("LIC_STATUS_UNAVAILABLE"));
			
		}
	}
	
	/**
	 * Loaded on first use and kept in the static field, so later panels reuse the same icon.
	 */
	private static ImageIcon getLicAuthorizedIcon() {
		if (null == licAuthorizedIcon) {
			licAuthorizedIcon = GuiImages.loadImageIcon("images/thirtytwo/licensed.png");
		}
		return licAuthorizedIcon;
	}
	
	private static ImageIcon getLicUnauthorizedIcon() {
		if (null == licUnauthorizedIcon) {
			licUnauthorizedIcon = GuiImages.loadImageIcon("images/thirtytwo/unlicensed.png");
		}
		return licUnauthorizedIcon;
	}
	
	/**
	 * Loads the same image file as the unauthorized icon but keeps it in its own cache field.
	 */
	private static ImageIcon getLicUnavailableIcon() {
		if (null == licUnavailableIcon) {
			licUnavailableIcon = GuiImages.loadImageIcon("images/thirtytwo/unlicensed.png");
		}
		return licUnavailableIcon;
	}
	

	/**
	 * Returns an empty string for a license with an invalid date. It also returns one for a
	 * license that is not valid, unless the OEM flag tested here is set; all other cases are
	 * formatted with "-" as the separator.
	 */
	private String getExpireDate(StructGetLicense license) {
		
		if (license.isInvalidDate()) {
			return "";
		}
		
		//只显示无效和过期为空
		if(!isValidLicense && !RoseConst.IS_OEM_DAHUA_ICC) {
			return "";
		}
		
		return RoseString.getLicenseExpireDate(license, "-");
		
	}
	
	/**
	 * Disables select-file until updatePageData finds an administrator logon. When the OEM flag is
	 * set, the server is told to reload before querying, through the async refresh; otherwise the
	 * license is queried directly. The result is true in every case.
	 */
	public boolean initialize(int ioSrvId) {
		
		ioServerId = ioSrvId;
		btnSelectFile.setEnabled(false);
		
		if (RoseConst.IS_OEM_DAHUA_ICC) {
			refreshActionPerformed();
			// 刷新一次，获取最新的内存使用情况
		} else {
			
			inner_updateServerLicense();// 一般的获取许可证的方法
			
			
		}
		
		return true;
	}

	/**
	 * Returns the fixed help-page key for this panel.
	 */
	@Override
	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.SERVER_OPTION_LICENSE;
	}
	
	
	/**
	 * Copies only when the popup was opened on the host-ID field; it does nothing when no system
	 * clipboard is available.
	 */
	private void copyActionPerformed() {

		Clipboard clipboard = Toolkit.getDefaultToolkit()
		.getSystemClipboard();
		if (null == clipboard){
			return;
		}
		if (popupmenu.getInvoker() == tfHostId) {
			StringSelection temp = new StringSelection(tfHostId.getText());
			clipboard.setContents(temp, temp);
		} 
	}
	
	/**
	 * Opens a license chooser given the current host ID. A cancel or no selected file does
	 * nothing; otherwise setLicense runs by name, and the stored retObj decides the result.
	 */
	private void btnSelectFileAction() {
		
		
		RFileChooser dlgChooseFile = RoseSys.showSelectLicenseDialog(this, tfHostId.getText().trim());
        int flag = dlgChooseFile.showOpenDialog(this);
        File file = dlgChooseFile.getSelectedFile();
        
        if (flag != JFileChooser.APPROVE_OPTION || file == null) {
        	
        } else {
        	
        	// setLicense starts.
        	RoseTools.executeAsyncMethod(this, "setLicense", file.getPath());
        	// A null retObj gives -1. Only 0 counts as success and shows the validity tip; any
        	// other value is shown in an error dialog with that number.
        	int errNo = null == retObj ? -1 : retObj.tag_i;
        	if(0 == errNo) {
        		popupTipInfo((StructGetLicense)retObj.tag_o);
        	} else {
        		String key = "LOCAL_LOGMSG_77";
        		Dlg.showErrMsg(SwingUtilities.getRoot(this), GuiLanguageTools.getResource(key), errNo);
        	}
        	
        }
       
	}
	
	/**
	 * Runs through executeAsyncMethod, which is given this name as a string, so it must keep this
	 * name and stay public. It sends command 2492 with the reload flag set to 1, waits on the
	 * server call as its last argument allows, then queries and redraws.
	 */
	public void refreafLic() {
		IOServer server = RoseSys.getIoServerById(ioServerId);
		
		if(null == server) {
			return;
		}
		
		
		StructSetLicense license = new StructSetLicense();
		
		license.setIccReload(1);
		
		server.exec_server_cmd(2492, license, true);
		
		inner_updateServerLicense();
	
	}
	/**
	 * The window ancestor is passed along so the wait can be shown over the whole window while the
	 * reload runs.
	 */
	private void refreshActionPerformed() {
		//处理的时候加入遮挡
		RoseTools.executeAsyncMethod(SwingUtilities.getWindowAncestor(this),
				this, "refreafLic");
	}
	
	/**
	 * Once setVisible returns, the page is reloaded only when the dialog was not cancelled.
	 */
	private void btnSetCodeAction() {
		
		DlgSetCode dlg = new DlgSetCode(SwingUtilities.getWindowAncestor(this));
		dlg.initialize(ioServerId);
		
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		if(!dlg.isCancel()) {
			inner_updateServerLicense();
		}
	}
	
	
	public boolean isValidLicense() {
		return isValidLicense;
	}
	
	/**
	 * Queries the server again on each call instead of using the last shown license, and returns
	 * false when the server or the license is missing.
	 */
	public boolean isIccLiteCanDoWizard() {

		IOServer server = RoseSys.getIoServerById(ioServerId);
		if(null == server) {
			return false;
		}
		StructGetLicense license = server.queryLicense();
		 
		if(null == license) {
			return false;
		}
		return license.isIccLiteCanDoWizard();
	}
	
	
	/**
	 * Same pattern as isIccLiteCanDoWizard: a fresh query each time, and false when the server or
	 * the license cannot be found.
	 */
	public boolean isIccLiteDelay() {
		IOServer server = RoseSys.getIoServerById(ioServerId);
		
		if(null == server) {
			return false;
		} 
		
		
		StructGetLicense license = server.queryLicense();
		 
		if(null == license) {
			return false;
		}
		
		return license.isIccLiteDelay();
	}

	/**
	 * Registered by name under message 6400 in registerMsg. param.tag_i carries the server id, so
	 * changes for other servers are skipped.
	 */
	public void handle_license_changed(Object msgowner, MsgParam param,
			MsgOut out) {
		if(ioServerId != param.tag_i) {
			return;
		} 
		 
		inner_updateServerLicense();
	}
	
	/**
	 * Called by name from btnSelectFileAction. On failure (a null result or tag_b false) it marks
	 * the license invalid and leaves the page as it was; on success tag_o is the new license and
	 * the page is rebuilt from it.
	 */
	public void setLicense(String filePath) {
		
		IOServer ioSrv = RoseSys.getIoServerById(ioServerId);
		if(null == ioSrv) {
			return;
		} 
		 
		retObj = RoseSys.doSetLicense(ioSrv,filePath);
		if(null == retObj || !retObj.tag_b) {
			isValidLicense = false;
			return;
		} 
		updatePageData((StructGetLicense) retObj.tag_o, ioSrv);
		
	}

	/**
	 * Builds an HTML message. A validity date equal to the literal below gets the
	 * permanent-license text; any other date gets the limited-time text followed by the date
	 * formatted with "-".
	 */
	private void popupTipInfo(StructGetLicense getLicense) {
	    	String validityDate = getLicense.getDate();
	    	//提示
	    	StringBuilder msg = new StringBuilder("<html><p>");
        	if("99999999".equals(validityDate)) {
        		msg.append(GuiLanguageTools.getResource("MSG_SET_UP_FOR")); 
        		msg.append(" ").append("<strong>").append(GuiLanguageTools.getResource("MSG_PERMANENT_LICENSE"));
        		msg.append("</strong></p></html>");
        	} else {
        		msg.append(GuiLanguageTools.getResource("MSG_LICENSE_HAS"));  
        		msg.append(" ").append("<strong>").append(GuiLanguageTools.getResource("MSG_LIMITED_TIME")).append("<br>");
        		msg.append(GuiLanguageTools.getResource("MSG_VALIDITY_DATE"));
        		msg.append(RoseString.parseExpireDate(validityDate, "-"));
        		msg.append("</strong></p></html>");
        	}
        	Dlg.showInfoMsg(SwingUtilities.getRoot(this),msg);
	}
	
	
	/**
	 * The handler is found by its method name, so renaming handle_license_changed stops updates.
	 */
	private void registerMsg() {
		
		MsgCenter.msg_handle_register(6400, 
				this, "handle_license_changed");
	}
	
	
	/**
	 * Nothing in this class calls this method, so whoever owns the panel decides when message
	 * handling stops.
	 */
	public void unregisterMsg() {
		
		MsgCenter.msg_handle_unregister(
				6400, this);
		
	}

}
