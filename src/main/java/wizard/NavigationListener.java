/*
 * Handles selection of a navigation node by the index stored in that node and returns an int, with
 * -1 defined as DEAL_SELECT_EVENT_WELL.
 */
package wizard;

public interface NavigationListener
{
	public static final int DEAL_SELECT_EVENT_WELL = -1;
	
	/**
	 * 根据导航的选择事件进行处理
	 * 
	 * @param selectNavigationNodeIndex
	 * 			导航节点中存储的节点索引
	 */
	int dealSelectAction(int selectNavigationNodeIndex);
}
