/*
 * List renderer that shows a server name for RoseObject entries and an empty label for anything
 * else. tag_i chooses the source. With the manual constant, tag_o holds the IO server itself. With
 * any other value, extend holds a StackOpenRelatedNode whose target server gives the name, falling
 * back to its source group's remote server name when no target server is set.
 */
package renderer;

import extend.StackOpenRelatedNode;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import server.IOServer;

import util.RoseObject;

/*
*  
* @see server.IOServer,extend.StackOpenRelatedNode
*
*/
public class ListCellHAGroupServerRender extends DefaultListCellRenderer {

	/**
	 * 指示显示列表对象是IO Server
	 */
	public static int ITEM_SERVER_ADD_SRC_MANUAL = 1;
	
	/**
	 * 指示显示列表对象是StackOpenRelatedNode对象（可以自动能计算出对应的IO Server）
	 */
	public static int ITEM_SERVER_ADD_SRC_AUTO = 2;
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		String text = "";
		IOServer rendIOSrv = null;
		StackOpenRelatedNode renderGroup = null;
		if (value != null && value instanceof RoseObject) {
			RoseObject objVal = (RoseObject) value;
			// The cast runs before the branch, so extend must be a StackOpenRelatedNode or null
			// even for manual entries.
			renderGroup = (StackOpenRelatedNode) objVal.extend;
			if (objVal.tag_i == ListCellHAGroupServerRender.ITEM_SERVER_ADD_SRC_MANUAL) {
				//para is IO server...
				rendIOSrv = (IOServer) objVal.tag_o;
				text = rendIOSrv.getServerName();
			}
			else {
				//para is Mirror group!
				rendIOSrv = renderGroup.getTgtSrv();
				if(rendIOSrv == null ){
					text = renderGroup.getSrcGrp().getRemoteServerName();
				}
				else{
					text = rendIOSrv.getServerName();
				}
			}
		}
		JLabel lb = (JLabel) super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
		return lb;
	}
	
}
