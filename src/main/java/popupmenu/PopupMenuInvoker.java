package popupmenu;

/**
 * 鼠标右键弹出菜单动作调起者接口
 * 使用此接口必须满足使用控件调用对应接口
 * @see popupmenu.PopupMenuManager.showPopupMenu(PopupMenuInvoker invoker, List<PopupMenuItemData> itemDataList, Point point)
 */
public interface PopupMenuInvoker {
	/**
	 * 菜单项点击动作调起的实现接口
	 * @param id 由实现此接口的对象调用PopupMenuManager.showPopupMenu时传入的菜单项数据的id
	 */
	public void popupAction(byte id);
}
