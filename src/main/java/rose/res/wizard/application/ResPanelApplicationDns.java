/*
 * Wizard step that lets the user optionally attach a DNS resource to a new application. A checkbox
 * gates everything: it enables or disables the embedded ResPanelDnsResource, and validation only
 * runs while it is checked. Callers first call one of the initStep overloads or
 * initializeForRecovery to bind the embedded panel to a host and optionally prefill it. They then
 * read isSetDnsResource and getDnsResource. Recovery keeps its own clone of the given structure,
 * so later reads write the screen values into a copy of it instead of a blank structure.
 */
package rose.res.wizard.application;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.panel.ResPanelDnsResource;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.util.ResComponentFactory;

/**
 *
 * <p>Title: ResPanelApplicationDns.java</p>
 * <p>Description: 添加应用向导中的DNS资源步骤</p>
 */
public class ResPanelApplicationDns extends AbstractApplicationPanel {
	private static final long serialVersionUID = 1L;
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JTextArea taDescribe = (JTextArea) ResComponentFactory.getUserDefineComponent(12295);

	JPanel pnlMain = null;
	JCheckBox cbSetRes = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	ResPanelDnsResource pnlDnsResource = null;

	private int os=16;
	private InterfaceExtOperate mExtOperate;

	/**
	 * Stays null unless initializeForRecovery received a non-null structure; it then holds a clone
	 * that getDnsResource() clones again on each call.
	 */
	private StructResBase recoverDnsResBase=null;


	public ResPanelApplicationDns(InterfaceExtOperate extOperate,int step) {
		mExtOperate = extOperate;
		this.step=step;
		putComponents();
	}

	/**
	 * Order matters: initEvent calls cbSetRes_itemChanged, which uses pnlDnsResource, so jbInit
	 * must create that panel first.
	 */
	private void putComponents() {
		jbInit();
		initEvent();
		installMutiLauguage();
	}

	/**
	 * checkDataValidity 校验数据，未勾选设置DNS资源时直接返回true
	 *
	 * @param showTipBox boolean
	 * @return boolean
	 */
	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		// When the box is unchecked the DNS fields are not checked at all, so an incomplete form
		// never blocks the wizard.
		if (cbSetRes.isSelected()){
			return pnlDnsResource.validateResource(false, true, showTipBox);
		} else {
			return true;
		}
	}


	/**
	 * initStep 初始化步骤数据
	 *
	 * @param resHost ResHost
	 */
	public void initStep(ResHost resHost) {
		pnlDnsResource.initialize(resHost,mExtOperate,null,null);
	}

	/**
	 * isSetDnsResource
	 *
	 * @return boolean
	 */
	public boolean isSetDnsResource() {
		return cbSetRes.isSelected();
	}

	/**
	 * getDnsResource 将界面上的DNS资源写入传入的结构并返回
	 *
	 * @param res StructResBase
	 * @return StructResBase
	 */
	public StructResBase getDnsResource(StructResBase res){
		// Fills the caller's structure in place and returns that same object.
		pnlDnsResource.saveResToStruct(res);
		return res;
	}

	/**
	 * getDnsResource 恢复时基于已有结构的副本，否则基于新结构
	 * @return StructResBase
	 */
	public StructResBase getDnsResource(){
		// Cloning on every call means saveResToStruct never changes the stored recovery structure,
		// so two calls give two independent results built from the same base.
		if(recoverDnsResBase==null){
			return getDnsResource(new StructResBase());
		} else {
			//防止通过引用的变机改变里面的值
			return getDnsResource(recoverDnsResBase.clone());
		}
	}


	private void jbInit() {
		this.setLayout(gridBagLayout1);

		pnlMain = (JPanel) ResComponentFactory.getUserDefineComponent(196610,new Object[]{cbSetRes});
		pnlMain.setLayout(new GridBagLayout());
		pnlDnsResource = new ResPanelDnsResource();
		pnlDnsResource.setParamDeppendVisiable(false);

		taDescribe.setBackground(SystemColor.control);
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Selecte Nic Group for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);

		cbSetRes.setSelected(false);

		pnlMain.add(pnlDnsResource,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER
				,GridBagConstraints.BOTH, new Insets(0, 0, 0, 10), 0, 0));
		this.add(taDescribe,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST
				,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 10), 0, 0));
		this.add(pnlMain,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST
				,GridBagConstraints.BOTH, new Insets(0, 0, 0, 10), 0, 0));
	}

	private void initEvent(){
		cbSetRes.addItemListener(new SymItemListener());
		// Called once with null to apply the initial unchecked state; the handler ignores its
		// event argument.
		cbSetRes_itemChanged(null);
	}

	private void installMutiLauguage() {
		Object[][] list = { { taDescribe, "WIZARD_APPLICATION_DNS_TA_TITLE"},
				{ cbSetRes, "WIZARD_APPLICATION_DNS_CB_SET"},
		};
		ResLanguageTools.installMultiLanguage(list);
		stepName = ResLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_DNS");
	}


	private void cbSetRes_itemChanged(ItemEvent e) {
		pnlDnsResource.setAllEnable(cbSetRes.isSelected());
		repaint();
	}

	class SymItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent event) {
			Object obj = event.getSource();
			if (obj == cbSetRes) {
				cbSetRes_itemChanged(event);
			}
		}
	}

	public void setOSType(int osType){
		os=osType;
	}

	/**
	 * 初始化步骤，并按给定的DNS资源填充界面
	 * @param resHost
	 * @param dnsResBase
	 * @param isDefault
	 */
	public void initStep(ResHost resHost,StructResBase dnsResBase,boolean isDefault){
		pnlDnsResource.initialize(resHost,mExtOperate,null,null);
		// With no structure the panel is only bound to the host, and the checkbox keeps its
		// current state.
		if(dnsResBase==null) return;
		// Only a default structure turns the box on; with isDefault false the fields are filled
		// but the checkbox, and so the panel's enabled state, stay as they were.
		if(isDefault){
			cbSetRes.setSelected(isDefault);
			cbSetRes_itemChanged(null);
		}
		pnlDnsResource.initResFromStruct(isDefault, dnsResBase);
	}

	/**
	 * 根据已有的DNS资源恢复
	 * @param resHost
	 * @param dnsResBase
	 */
	public void initializeForRecovery(ResHost resHost,StructResBase dnsResBase){
		pnlDnsResource.initialize(resHost,mExtOperate,null,null);
		if(dnsResBase==null) return;
		// The clone is taken before the panel is filled, so it reflects the structure exactly as
		// passed in.
		recoverDnsResBase=dnsResBase.clone();
		// Recovery always turns the box on and re-syncs the panel, since an existing DNS resource
		// means this step was set.
		cbSetRes.setSelected(true);
		cbSetRes_itemChanged(null);
		pnlDnsResource.initResFromStruct(false, dnsResBase);
	}

}
