/*
 * Immutable carrier telling a ThumbSwitchListener which list, item and object type asked to switch
 * view.
 */
package thumbnails;

public final class ThumbSwitchEvent {
	private Object source;
	private IThumbDataModel data;
	private int objType;
	
	public ThumbSwitchEvent(Object source, IThumbDataModel data, int objType) {
		this.source = source;
		this.data = data;
		this.objType = objType;
	}
	
	public Object getSource() { return source; }
	public IThumbDataModel getData() { return data; }
	public int getObjType() { return objType; }
}
