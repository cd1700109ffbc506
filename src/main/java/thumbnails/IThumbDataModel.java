/*
 * Defines what a thumbnail list item supplies: an identity for lookup, an icon and caption, popup
 * items and the action IDs that switch or rename it, rename hooks, and the data passed on when it
 * is selected.
 */
package thumbnails;

import java.util.List;

import javax.swing.ImageIcon;

import popupmenu.PopupMenuItemData;

public interface IThumbDataModel {
	public Object getIdentfy();
	public boolean isIdentfyEqual(Object identfy);
	public ImageIcon getIcon(boolean isSelected);
	public boolean isShowDisplay();
	public List<PopupMenuItemData> createPopupMenuItems();
	public boolean isSwitchAction(byte id);
	public boolean isModifyAction(byte id);
	public boolean canModify();
	public int modifyDisplay(String newDisplay);
	public String getLabelDisplayLanguage();
	public String getModifyDisplayDialogTitle();
	public String getDisplayNotEmptyMessage();
	public String getDisplay();
	public Object getViewData();
}
