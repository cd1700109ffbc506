/*
 * Component ids passed to a factory's getComponent to request specific widgets.
 */
package rose.comp;

import rseComponent.RseAbstractComponents;

public abstract class HbtComponents extends RseAbstractComponents {
	public final static int CID_RTEXT_FIELD = 131073;
	public final static int CID_SPINNER = 131074;
}
