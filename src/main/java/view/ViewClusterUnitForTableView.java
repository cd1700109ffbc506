/*
 * Adds nothing to ViewClusterUnit; ViewFactory returns it in table-view mode.
 */
package view;

public class ViewClusterUnitForTableView extends ViewClusterUnit {

	public ViewClusterUnitForTableView(ViewFlat parent) {
		super(parent);
	}
	
	private static final long serialVersionUID = 1L;
}
