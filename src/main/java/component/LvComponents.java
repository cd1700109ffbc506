/*
 * Constant ids for the components of this library, kept on an abstract subclass of
 * RseAbstractComponents; the ids fall into two ranges, 1 to 6 and 0x1001 to 0x1003.
 */
package component;

import rseComponent.RseAbstractComponents;

/**
 * 本库的全局控制类
 */
public abstract class LvComponents extends RseAbstractComponents {
	/*EvvoZoSpinComboBox*/
	public static final int CID_DATE_COMBO_BOX = 1;
	public static final int CID_DATE_SPINNER = 2;

	/*LvTextField*/
	public static final int CID_READ_ONLY_TEXT_FIELD = 3;

	/*LvTitledBorderPanel*/
	public static final int CID_TITLED_BORDER_PANEL = 4;
	
	/*LvTextField*/
	public static final int CID_RTEXT_FIELD = 5;
	/**
	 * Each id is distinct across both ranges.
	 */
	public static final int CID_RPASSWORD_FIELD = 6;
	
	/** IP编辑组件 */
	public static final int CID_IP_EDITOR = 0x1001;
	
	/** Spinner组件 */
	public static final int CID_SPINNER = 0x1002;
	
	/** 时间域组件 */
	public static final int CID_TIME_FIELD = 0x1003;
}
