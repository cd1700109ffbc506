/*
 * Puts the user-defined monitor step in a CardLayout that shows either the inherited table panel
 * ("normal") or a ResPanelUserDefineForDSS form ("dss"). initStep shows the form only when the
 * type is ResConst.APP_TYPE_DSS and, with the product flag set, no preset resources exist and this
 * is not a recovery wizard. getUserDefineList tests the same condition and returns either the
 * table rows or one row built from the form. Preset resources come from initDefaultUserDefRes,
 * which must run before initStep so that their rows are added.
 */
package rose.res.custom.dahua.wizard;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.custom.dahua.panel.ResPanelUserDefineForDSS;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationUserDefineForDaHua extends ResPanelApplicationUserDefine {

	private static final long serialVersionUID = 1L;

	private JPanel pnlCard = new JPanel();	
	private CardLayout cardLayout = new CardLayout();

	private ResPanelUserDefineForDSS pnlDSS = null;
	private Vector<StructResBase> resList = new Vector<StructResBase>();

	ResPanelManager parent;

	public ResPanelApplicationUserDefineForDaHua(ResPanelManager resPnlMgr, InterfaceExtOperate extOperate, int step) {
		super(resPnlMgr, extOperate, step);

		this.parent = resPnlMgr;
		// pnlMain is taken out here because a Swing component has one parent, and it is then
		// placed inside the card panel.
		this.remove(this.pnlMain);

		pnlDSS = new ResPanelUserDefineForDSS(extOperate, false, true);

		// 用cardLayout切换普通页面和DSS页面
		pnlCard.setLayout(cardLayout);
		pnlCard.add(this.pnlMain, "normal");
		pnlCard.add(pnlDSS, "dss");

		add(pnlCard, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
				new Insets(0, 0, 0, 10), 0, 0));

		cardLayout.show(pnlCard, "normal");
	}

	public void initStep(ResHost resHost, String appName, int howOfApp, Vector<ResHost> hostList, Vector<String> defServiceList) {
		super.initStep(resHost, appName, howOfApp, hostList, defServiceList);

		if(ResProduct.SUPPORT_DAHUA_2201()){
			cardLayout.show(pnlCard, "normal");
		}

		// With the flag on, type APP_TYPE_DSS, an empty resList and no recovery, the condition is
		// false and the DSS form is shown. Any preset resource or a recovery run keeps the table.
		if((ResProduct.SUPPORT_DAHUA_2201() && (resList.size() > 0 ||this.isRecoveryWizard)) || m_appType != ResConst.APP_TYPE_DSS){
			cardLayout.show(pnlCard, "normal");
		} else {
			pnlDSS.initialize(resHost, appName, null);
			cardLayout.show(pnlCard, "dss");
		}
		
		// With script templates, each row starts with a script-type cell, and resources of script
		// type 78 get a restart count of 0. The next cell carries the resource, its display value
		// and its dependency value.
		if(ResProduct.SUPPORT_DAHUA_2201() && m_appType == ResConst.APP_TYPE_DSS){
			for(int i= 0; i < resList.size(); i ++){
				StructResBase res = resList.get(i);
				Vector<ResObject> rowObj = new Vector<ResObject>();
				if (ResProduct.isSupportScriptTemplate()) {
					StructResUserDefData userDefData = (StructResUserDefData) res.getPrivateData();
					if (userDefData.getScriptType() == 78) {
						res.setRestartCount((byte) 0);	// 不重启
					}
					ResObject obj = new ResObject(ResSys.getAppName(userDefData.getScriptType()), userDefData.getScriptType());
					rowObj.add(obj);
				}
				ResObject obj = new ResObject();
				obj.tag_s = getResourceValue(res);
				obj.tag_o = res;
				obj.tag_i = getDependValue(obj.tag_s);

				rowObj.add(obj);
				innerAddRow(rowObj);
			}
		}
		
		this.updateUI();
	}
	
	public Vector<Vector<ResObject>> getUserDefineList() {
		// Uses the same test as initStep, so the returned list matches the card shown.
		if((ResProduct.SUPPORT_DAHUA_2201() && (resList.size() > 0 ||this.isRecoveryWizard)) || m_appType != ResConst.APP_TYPE_DSS){
			return super.getUserDefineList();
		}else{
			Vector<Vector<ResObject>> list = new Vector<Vector<ResObject>>();
			
			Vector<ResObject> row = new Vector<ResObject>();
			list.add(row);
			
			row.add(new ResObject("DSS", 78));

			// Starts from the default parameters for type 78, then forces a restart count of 0 and
			// a check interval of 600 before the form writes its fields in.
			StructResBase res = ResPanelManager.get_resourceDefaultParam(78, 7);
	
			res.setRestartCount( (byte)0 );
			res.setCheckInterval(600);
			ResObject obj = new ResObject( pnlDSS.saveResToStruct(res), 78 );

			row.add(obj);
			
			return list;
		}
	}
	
	public void initDefaultUserDefRes(Vector<StructResBase> list){
		// Keeps the caller's vector itself, so later changes by the caller are seen here.
		resList = list;
	}
	
	public int getResCount(){
		// Counts table rows even while the DSS card is shown.
		return tbModel.getRowCount();
	}
	
	// 返回指定脚本类型的监控个数
	public int getResCntByScriptType(int scriptType){
    	// Reads the table rows through the parent, bypassing this class's DSS branch. It expects
    	// every row to hold a resource with user-defined private data at index 1.
    	Vector<Vector<ResObject>> list = super.getUserDefineList();

    	int cnt = 0;
		for(int i= 0; i < list.size(); i ++){
			Vector<ResObject> row = list.elementAt(i);
			ResObject obj1 	= row.get(1);
			StructResBase user = (StructResBase)obj1.tag_o;
			StructResUserDefData userDef = (StructResUserDefData)user.getPrivateData();

			if(userDef.getScriptType() == scriptType){
				cnt ++;
			}
		}
		
		return cnt;
	}
	
	protected void btnAdd_actionPerformed(ActionEvent e) {
		if(ResProduct.SUPPORT_DAHUA_2201()){
			// m_index takes the shared static counter, which then moves up by one. After the
			// parent handler, -1 resets the counter to 0, and any other value becomes the counter.
			// For example, a counter of 3 gives m_index 3 and returns to 3 if the parent leaves
			// m_index unchanged.
			m_index = ResPanelManagerForDaHua.userIndex++;
			super.btnAdd_actionPerformed(e);
			if(m_index == -1){
				ResPanelManagerForDaHua.userIndex = 0;
			}else{
				ResPanelManagerForDaHua.userIndex = m_index;
			}
		}else {
			super.btnAdd_actionPerformed(e);
		}
	}
	
}
