/*
 * Creates ViewHeartbeat labels for global, global bind and group heartbeats, which differ only in
 * the focus object type they pass (8, 10 and 3); each factory method rejects a null data model
 * with NullPointerException.
 */
package view;

public final class ViewHeartbeatFactory {
	public static ViewHeartbeat createGlobalHeartbeatView(final Object dataModel) {
		if (null == dataModel)
			throw new NullPointerException("dataModel is null");

		return new ViewHeartbeat(dataModel, 8);
	}
	
	public static ViewHeartbeat createGlobalBindHeartbeatView(final Object dataModel){
		if (null ==dataModel)
			throw new NullPointerException("dataModel is null");
		return new ViewHeartbeat(dataModel, 10);
	}
	
	public static ViewHeartbeat createGroupHeartbeatView(final Object dataModel) {
		if (null == dataModel)
			throw new NullPointerException("dataModel is null");

		return new ViewHeartbeat(dataModel, 3);
	}
}
