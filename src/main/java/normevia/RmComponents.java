/*
 * Abstract component base that adds specialized component IDs, numbered consecutively upward from
 * 0x00010001.
 */
package normevia;

import rseComponent.RseAbstractComponents;

public abstract class RmComponents extends RseAbstractComponents{
	/*特化组件ID*/
	public static final int CID_DATE_COMBO_BOX						= 0x00010001;
	public static final int CID_TITLED_BORDER_PANEL					= 0x00010002;
	public static final int CID_RTEXT_FIELD							= 0x00010003;

	
}
