/*
 * NT service panel that picks each new row's timeouts from the application type and pins a fixed
 * set of service names to priority 1. addNTServiceToTable builds a row of item, name, start
 * timeout, stop timeout and priority. It either inserts that row at the given index or appends it,
 * then refreshes the Up, Down and Parallel buttons for the selected row. getNTServiceList writes
 * the timeout and priority cells back into each row's object and returns the objects ordered by
 * ascending priority, keeping table order among equal priorities.
 */
package rose.res.wizard.application.nuctech;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructResBase;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationNTService;
import rose.res.wizard.application.ResPanelManager;

/**
* 
* @ClassName: ResPanelApplicationNTServiceFirNuctech 
* @Description: Nuctech 应用安装
* 加载服务的类型
*/
public class ResPanelApplicationNTServiceFirNuctech extends ResPanelApplicationNTService {
	private static final long serialVersionUID = 1L;
	/**
	 * Names compared exactly and case-sensitively through List.contains; an appended row with one
	 * of these names gets priority 1 instead of the last priority plus 1.
	 */
	private List<String> level1ResNameList = new ArrayList<String>();
	public ResPanelApplicationNTServiceFirNuctech(ResPanelManager parent,
			InterfaceExtOperate extOperate, int step) {
		super(parent, extOperate, step);
		level1ResNameList.add("MySQL");
		level1ResNameList.add("NginxService");
		level1ResNameList.add("ZookeeperService1");
		level1ResNameList.add("ZookeeperService2");
		level1ResNameList.add("ZookeeperService3");
		level1ResNameList.add("Redis");
	}
	/**
	* @Description: 追加到表尾时，MySQL，NginxService，ZookeeperService1, ZookeeperService2，ZookeeperService3，Redis
	* 的优先级默认设为 1，其余服务的优先级为最后一行的优先级加 1。
	*/
	@Override
	protected void addNTServiceToTable(StructNtServiceInfo item, int index) {
		
		Vector<Object> rowData = new Vector<Object>(6, 0);
		rowData.addElement(item);
		rowData.addElement(item.getServiceName());
		ResObject startTimeOut;
		ResObject stopTimeOut;
		
		// The cases fall through. A service listed in m_appAppend gets fixed timeouts for its
		// type; an unlisted Exchange, Oracle or Tibero service also fails the PostgreSQL check
		// below and ends in default.
		switch (m_appType)
		{
		case ResConst.APP_TYPE_EXCHANGE:
		case ResConst.APP_TYPE_ORACLE:
		case ResConst.APP_TYPE_TIBERO:
			{
				if (ResString.getMatchIndex(m_appAppend, item.getServiceName()) >= 0)
				{
					switch (m_appType)
					{
					case ResConst.APP_TYPE_EXCHANGE:
						startTimeOut = new ResObject("120", 120);
						stopTimeOut = new ResObject("500", 500);
						break;
					default:
						// Oracle and Tibero share 240 s start and 300 s stop.
						startTimeOut = new ResObject("240", 240);
						stopTimeOut = new ResObject("300", 300);
						break;
					}
					break;
				}
			}
		case ResConst.APP_TYPE_POSTGRESQL:
			{
				if (ResString.getMatchIndex(m_appAppend, item.getServiceName()) >= 0)
				{
					startTimeOut = new ResObject("120", 120);
					stopTimeOut = new ResObject("240", 240);
					break;
				}
			}
		default:
			{
				// Every other case uses the shared default constants, and both become 300 when the
				// OEM product check holds.
				int startTimeOutvalue = ResConst.DEF_NT_START_TIMEOUT;
				int stopTimeOutvalue = ResConst.DEF_NT_STOP_TIMEOUT;
				
				if (ResProduct.isOemDaHua())
				{
					startTimeOutvalue = 300;
					stopTimeOutvalue = 300;
				}
				startTimeOut = new ResObject("" + startTimeOutvalue, startTimeOutvalue);
				stopTimeOut = new ResObject("" + stopTimeOutvalue, stopTimeOutvalue);
			}
		}
		
		rowData.addElement((Object)startTimeOut);
		rowData.addElement((Object)stopTimeOut);
		
		int priority;
		// Inserting uses the previous row's priority plus 1, so a previous priority of 3 gives 4;
		// later rows are not renumbered, and the pinned-name rule is not applied on this path.
		if (index > 0)
		{
			ResObject obj = (ResObject)NT_service_model.getValueAt(index - 1, 4);
			int priority1 = obj.tag_i + 1;
			rowData.addElement((Object)(new ResObject("" + priority1, priority1)));
			NT_service_model.insertRow(index, rowData);
		}
		else
		{
			// An index of 0 or less appends. An empty table gives priority 1, a pinned name gives
			// 1, and anything else gets the last row's priority plus 1, so a last priority of 2
			// gives 3.
			if (tb_nt_service.getRowCount() > 0)
			{
				if (level1ResNameList.contains(item.getServiceName())) {
					priority =  1;
				} else { 
					ResObject lastObj = (ResObject)tb_nt_service.getValueAt(tb_nt_service.getRowCount() - 1, 4);
					priority = lastObj.tag_i + 1;
				}
			}
			else
			{
				priority = 1;
			}
			rowData.addElement((Object)(new ResObject("" + priority, priority)));
			NT_service_model.addRow(rowData);
		}
		
		// Buttons are only refreshed when a row is selected. Up is enabled when the selected
		// priority is above the first row's, and Down when it is below the last row's.
		int row = tb_nt_service.getSelectedRow();
		if (-1 != row)
		{
			btnParallel.setEnabled(tb_nt_service.getRowCount() > 1);
			
			ResObject firstObj = (ResObject)tb_nt_service.getValueAt(0, 4);
			ResObject lastObj = (ResObject)tb_nt_service.getValueAt(tb_nt_service.getRowCount() - 1, 4);
			int firstPriority = firstObj.tag_i;
			int lastPriority = lastObj.tag_i;
			
			ResObject obj = (ResObject)tb_nt_service.getValueAt(row, 4);
			priority = obj.tag_i;
			
			btnUp.setEnabled(priority > firstPriority);
			btnDown.setEnabled(priority < lastPriority);
		}
	}
	
	@Override
	public Vector<Object> getNTServiceList()
	{
		Vector<Object> vec = new Vector<Object>();
		Object itemObj;
		int itemPriority;
		
		// Columns 2 to 4 are copied back into the row's object first; timeouts are cast to short,
		// so values above 32767 wrap.
		for (int i = 0; i < NT_service_model.getRowCount(); ++ i)
		{
			itemObj = NT_service_model.getValueAt(i, 0);
			if (itemObj instanceof StructResBase)
			{
				StructResBase resBase = (StructResBase)itemObj;
				
				ResObject obj = (ResObject)NT_service_model.getValueAt(i, 2);
				resBase.setStartTimeOut((short)obj.tag_i);
				
				obj = (ResObject)NT_service_model.getValueAt(i, 3);
				resBase.setStopTimeOut((short)obj.tag_i);
				
				obj = (ResObject)NT_service_model.getValueAt(i, 4);
				resBase.setPriority(obj.tag_i);
				
				itemPriority = resBase.getPriority();
			}
			else
			{
				StructNtServiceInfo ntServiceInfo = (StructNtServiceInfo)itemObj;
				
				ResObject obj = (ResObject)NT_service_model.getValueAt(i, 2);
				ntServiceInfo.setStartTimeout((short)obj.tag_i);
				
				obj = (ResObject)NT_service_model.getValueAt(i, 3);
				ntServiceInfo.setStopTimeout((short)obj.tag_i);
				
				obj = (ResObject)NT_service_model.getValueAt(i, 4);
				ntServiceInfo.setPriority(obj.tag_i);
				
				itemPriority = ntServiceInfo.getPriority();
			}
			
			boolean isNeedAdd = true;
			// Scans the result from its end for the last element whose priority is at most the
			// current one and inserts right after it, or at the front if none qualifies. Table
			// priorities 2, 1, 2 give [2], then [1, 2], then [1, 2, 2].
			for (int j = vec.size() - 1; 0 <= j; -- j)
			{
				Object itemObjTmp = vec.get(j);
				int itemPriorityTmp;
				if (itemObjTmp instanceof StructResBase)
				{
					StructResBase resBase = (StructResBase)itemObjTmp;
					itemPriorityTmp = resBase.getPriority();
				}
				else
				{
					StructNtServiceInfo ntServiceInfo = (StructNtServiceInfo)itemObjTmp;
					itemPriorityTmp = ntServiceInfo.getPriority();
				}
				
				if (itemPriorityTmp > itemPriority)
				{
					continue;
				}
				
				isNeedAdd = false;
				if (j == vec.size() - 1)
				{
					vec.add(itemObj);
				}
				else
				{
					vec.add(j + 1, itemObj);
				}
				
				break;
			}
			
			if (isNeedAdd)
			{
				vec.add(0, itemObj);
			}
		}
		return vec;
	}
}
