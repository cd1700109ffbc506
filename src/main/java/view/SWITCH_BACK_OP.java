/*
 * Kinds of operation, from none through forced start, take, source selection and switch.
 */
package view;

enum SWITCH_BACK_OP
{
	OP_NONE,
	OP_FORCE_START,
	OP_TAKE,
	
	OP_SELECT_SOURCE, 
	OP_SELECT_SOURCE_OVERWRITED,
	
	
	OP_SWITCH,
}
