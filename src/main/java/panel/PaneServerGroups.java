/*
 * List panel of server entries drawn by ListCellHAGroupServerRender with multiple selection.
 * Callers fill it with AddServerItem, clear it with RemoveAllServers and read it back with
 * getAllRelatedServers. Each addition runs togSelectIndex(0), which walks every item: manually
 * added servers load the HA group list through their IOServer model, others query the
 * StackOpenRelatedNode held in extend.
 */
package panel;

import extend.StackOpenRelatedNode;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import language.GuiLanguageTools;

import renderer.ListCellHAGroupServerRender;

import server.IOServer;

import struct.StructHAGroupInfo;

import util.RoseObject;

/* 关联主备组的服务器列表 */

public class PaneServerGroups extends JPanel{
	
	private static final long serialVersionUID = 1L;
	private JScrollPane spGroupServers  = new JScrollPane();
	private DefaultListModel<RoseObject> lsGroupServersModel = new DefaultListModel<RoseObject>();
	private JList<RoseObject> lsGroupServers = new JList<RoseObject>(lsGroupServersModel);
	
	/**
	 * An exception from jbInit is only printed, so the panel is still laid out.
	 */
	public PaneServerGroups(){
		try {
			jbInit();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		putComponents();
		installMutilLanguage();
	}

	private void jbInit(){
		lsGroupServers.setCellRenderer(new ListCellHAGroupServerRender());
		spGroupServers.setViewportView(lsGroupServers);
		lsGroupServers.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	private void putComponents(){
		setLayout(new BorderLayout());
		add(spGroupServers,BorderLayout.CENTER);
	}

	private void installMutilLanguage(){
		// The table is empty, so no texts are registered.
		Object[][] list = {
				
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
	/**
	 * 返回列表中的所有服务器项
	 */
	public Vector<RoseObject> getAllRelatedServers(){
		// Returns a new vector in list order; later changes to the model do not affect it.
		Vector<RoseObject> allSrv = new Vector<RoseObject>();
		for(int i=0; i<lsGroupServersModel.getSize(); i++ ){
			allSrv.add(lsGroupServersModel.get(i));
		}
		return allSrv;
	}
	/**
	 * 移除列表中的所有服务器
	 */
	public void RemoveAllServers(){
		lsGroupServersModel.removeAllElements();
	}
	
	/**
	 * 添加服务器项（extend 域为服务器或主备组信息）
	 * @param obj :addItem
	 */
	public void AddServerItem(final RoseObject obj){
		// Every addition rescans the whole list, so adding n items makes n full passes.
		lsGroupServersModel.addElement(obj);
		togSelectIndex(0);		
	}
	/**
	 * 遍历列表项，加载各项关联的主备组信息
	 * ARG:index
	 */
	private void togSelectIndex(int index){
		Object obj = null;
		if(index < 0 || index > lsGroupServersModel.size()-1) {
			return;
		}
		obj = lsGroupServersModel.getElementAt(index);
		if(obj == null || !(obj instanceof RoseObject)){
			return;
		}
		RoseObject objVal =(RoseObject)obj;
		for(int i = 0;i < lsGroupServersModel.getSize(); ++i){
			RoseObject value = lsGroupServersModel.get(i);
			if(value == null) continue;
			objVal = value;
			// The cast happens before the branch, so every item's extend must be a
			// StackOpenRelatedNode or null.
			StackOpenRelatedNode render = (StackOpenRelatedNode)objVal.extend;
			if(objVal.tag_i == ListCellHAGroupServerRender.ITEM_SERVER_ADD_SRC_MANUAL){
				// Items added manually must carry their IOServer in tag_o.
				IOServer rendIOSrv=((IOServer)objVal.tag_o);
				rendIOSrv.get_model().get_ha_group_list();
			}else{
				render.getTgtSrv();
				Vector<StructHAGroupInfo> srvInGrp = new Vector<StructHAGroupInfo>();
				srvInGrp.add(render.getSrcGrp());
			}
		}
	}
}
