/*
 * Keeps one set of conditions and one set of observed states for a UI action, in two parallel int
 * arrays indexed by the *_BIT slot constants (0 up to MAX_BIT - 1). setup_bit fills the mask array
 * with conditions and set_value fills the current array with observed state. is_actived then
 * checks every nonzero mask slot against current, using the comparison mode held in the mask
 * word's top byte. The OBJECT_ID_BIT slot is routed to an ActionObjectId instead of a plain write,
 * and valid decides which route set_value takes. clone copies both arrays and the id so that
 * copies evolve independently.
 */
package gui.action;

// this class describe the action object state's value, 
// as monitor global_server_status == SERVER_ONLINE, this command should be triggered
// so object = global_server_status, value = SERVER_ONLINE !

public class ActionObject {
	
	/////////////////////////////////////////////////////////////////////////
	//// list of supported  actionobject state
	public static final int FOCUS_SERVER 		= 0x01;
	public static final int FOCUS_APP_SERVICE	= 0x02;
	public static final int FOCUS_HEARTBEAT		= 0x04;
	public static final int FOCUS_NIC			= 0x08;
	public static final int FOCUS_OTHER			= 0x10;

	/**
	 * Each *_BIT constant below is a slot index into mask and current; the constants declared just
	 * before it are the state values stored in that slot.
	 */
	public static final int FOCUS_BIT 			= 0x00;

	/**
	 * Slot values are mostly single bits so ONE_OF_THE_MASK_VALUE can accept several at once: mask
	 * 0x01000003 at STATUS_BIT passes for current 0x01 or 0x02.
	 */
	public static final int STATUS_NIC_OK		= 0x01;
	public static final int STATUS_NIC_ERROR	= 0x02;

	public static final int STATUS_BIT			= 0x01;

	public static final int SERVER_ONLINE		= 0x01;
	public static final int SERVER_OFFLINE		= 0x02;

	/**
	 * The plain, LEFT_ and RIGHT_ variants are three consecutive slots holding the same kind of
	 * value.
	 */
	public static final int SERVER_STATUS_BIT			= 0x02;
	public static final int LEFT_SERVER_STATUS_BIT 		= 0x03;
	public static final int RIGHT_SERVER_STATUS_BIT		= 0x04;

	public static final int SERVER_LOGON 		= 0x01;
	public static final int SERVER_LOGOUT 		= 0x02;

	public static final int SERVER_LOGIN_BIT			= 0x05;
	public static final int LEFT_SERVER_LOGIN_BIT 		= 0x06;
	public static final int RIGHT_SERVER_LOGIN_BIT		= 0x07;

	public static final int SERVER_LOGON_ADMIN 		= 0x01;
	public static final int SERVER_LOGON_ENGINEER 	= 0x02;
	public static final int SERVER_LOGON_MONITOR 	= 0x04;
	public static final int SERVER_LOGON_FAILED 	= 0x08;

	public static final int SERVER_LOGON_LEVEL_BIT		 =	0x08;
	public static final int LEFT_SERVER_LOGON_LEVEL_BIT  =	0x09;
	public static final int RIGHT_SERVER_LOGON_LEVEL_BIT =	0x0a;

	public static final int SERVER_VALID_LICENSE 	= 0x01;
	public static final int SERVER_INVALID_LICENSE 	= 0x02;

	public static final int SERVER_LICENSE_BIT			= 0x0b;
	public static final int LEFT_SERVER_LICENSE_BIT 	= 0x0c;
	public static final int RIGHT_SERVER_LICENSE_BIT	= 0x0d;

	public static final int SERVER_HA_IDLE 	= 0x01;
	public static final int SERVER_HA_BUSY 	= 0x02;

	public static final int SERVER_HA_STATE_BIT			= 0x0e;
	public static final int LEFT_SERVER_HA_STATE_BIT 	= 0x0f;
	public static final int RIGHT_SERVER_HA_STATE_BIT	= 0x10;

	public static final int PATH_COUNT_REACH_MAX 	= 0x01;
	public static final int PATH_COUNT_NOT_REACH_MAX 	= 0x02;

	public static final int SERVER_MAX_PATH_BIT			= 0x11;
	public static final int LEFT_SERVER_MAX_PATH_BIT 	= 0x12;
	public static final int RIGHT_SERVER_MAX_PATH_BIT	= 0x13;

	public static final int CONNECTION_STATUS_STARTED	= 0x01;
	public static final int CONNECTION_STATUS_STOPPED	= 0x02; // stopped by user
	public static final int CONNECTION_STATUS_ERROR		= 0x04;	
	public static final int CONNECTION_STATUS_OTHER		= 0x08; // return exception exit
	public static final int CONNECTION_STATUS_PAUSED	= 0x10; // can be resumed

	public static final int CONNECTION_STATUS_BIT		= 0x14;

	public static final int CONNECTION_FULL_MIRROR_NONE		= 0x01;
	public static final int CONNECTION_FULL_MIRROR_STARTED	= 0x02;
	public static final int CONNECTION_FULL_MIRROR_PAUSED	= 0x04;

	public static final int CONNECTION_FULL_MIRROR_BIT		= 0x15;

	public static final int CONNECTION_NONE					= 0x01;
	public static final int CONNECTION_VERIFY_NONE			= 0x02;
	public static final int CONNECTION_VERIFY_STARTED		= 0x03;	

	public static final int CONNECTION_VERIFY_BIT			= 0x16;

	public static final int CONNECTION_TARGET_WRITE_PAUSED			= 0x01;
	public static final int CONNECTION_TARGET_WRITE_NOT_PAUSED		= 0x02;	

	public static final int CONNECTION_TARGET_WRITE_BIT			= 0x17;

	public static final int CONNECTION_TARGET_STATE_STOP			= 0x01;
	public static final int CONNECTION_TARGET_STATE_ERROR			= 0x02;
	public static final int CONNECTION_TARGET_STATE_OTHER			= 0x04;	

	public static final int CONNECTION_TARGET_STATE_BIT			= 0x18;

	public static final int ALIGN_LEFT = 1;
	public static final int ALIGN_RIGHT = 2;

	public static final int SERVER_ALIGN_BIT = 0x19;

	public static final int PATH_LOCAL_OK_COUNT_0			= 0x01;
	public static final int PATH_LOCAL_OK_COUNT_NOT_0		= 0x02;	

	public static final int PATH_LOCAL_OK_COUNT_BIT			= 0x1a;

	public static final int JOB_COUNT_REACH_MAX 	= 0x01;
	public static final int JOB_COUNT_NOT_REACH_MAX 	= 0x02;

	public static final int SERVER_MAX_JOB_BIT			= 0x1b;
	public static final int LEFT_SERVER_MAX_JOB_BIT 	= 0x1c;
	public static final int RIGHT_SERVER_MAX_JOB_BIT	= 0x1d;

	public static final int JOB_COUNT_0			= 0x01;
	public static final int JOB_COUNT_NOT_0		= 0x02;	

	public static final int JOB_COUNT_BIT			= 0x1e;

	public static final int PATH_COUNT_LESS_OR_EQUAL_1		= 0x01;
	public static final int PATH_COUNT_GREAT_THAN_1			= 0x02;

	public static final int PATH_COUNT_BIT			= 0x1f;

	public static final int PATH_OK_COUNT_0			= 0x01;
	public static final int PATH_OK_COUNT_1			= 0x02;
	public static final int PATH_OK_COUNT_GREAT_THAN_1		= 0x04;	

	public static final int PATH_OK_COUNT_BIT		= 0x20;

	public static final int PATH_CURRENT_OK			= 0x01;
	public static final int PATH_CURRENT_FAILED		= 0x02;	

	public static final int PATH_CURRENT_STATUS_BIT	= 0x21;

	public static final int JOB_IS_ONLY_DATASET		= 0x01;
	public static final int JOB_IS_ONLY_JOB			= 0x02;
	public static final int JOB_BOTH_DATASET_AND_JOB	= 0x04; // dataset join in job,

	public static final int JOB_IS_ONLY_DATASET_BIT	= 0x22;

	public static final int JOB_STATE_ACTIVE				= 0x01;
	public static final int JOB_STATE_STANDBY				= 0x02;
	/**
	 * Job state values reach 0x100 and still fit inside BIT_VALUE_MASK's low 24 bits.
	 */
	public static final int JOB_STATE_STANDBY_ACTIVE		= 0x04;	// all standby and active nic in job is online
	public static final int JOB_STATE_ACTIVEDOWN			= 0x08;
	public static final int JOB_STATE_ACTIVE_ACTIVE			= 0x10;	// fullmesh if dataset is include then all job active nic down
	public static final int JOB_STATE_STANDBYDOWN			= 0x20;	// include jobdown, fullmesh with more than 2 nodes, no standby node in job
	public static final int JOB_STATE_OUTOFHA_ACTIVE		= 0x40;	// active is out of HA
	public static final int JOB_STATE_OUTOFHA_STANDBY		= 0x80;	// standby is out of HA
	public static final int JOB_STATE_WILL_ACTIVE			= 0x100;	// ACTIVE/ACTIVE and ACTIVE/STANDBY multi-active job 

	public static final int JOB_STATE_BIT	= 0x23;

	public static final int JOB_DETACHED			= 0x01;
	public static final int JOB_NOT_DETACHED		= 0x02;

	public static final int JOB_DETACHED_BIT		= 0x2f;
	
	//////////////////////////////////////////////////////
	public static final int CAN_SWITCH	= 0x01;
	/**
	 * If placed in a mask slot, -0x01 sets every type bit, so is_actived hits its default branch
	 * and returns false.
	 */
	public static final int CAN_NOT_SWITCH	= -0x01;
   public static final int JOB_TYPE_BIT	= 0x30;
   
//////////////////////////////////////////////////////////////////

	public static final int CONNECTION_TRANSMIT_IS_PAUSED		= 0x01;
	public static final int CONNECTION_TRANSMIT_IS_NOT_PAUSED		= 0x02;

	/**
	 * Slot numbers are not declared in order: 0x2f and 0x30 appear earlier, and 0x31 onward follow
	 * below, so check every slot in use before picking a new one.
	 */
	public static final int CONNECTION_TRANSMIT_PAUSED_BIT	= 0x24;

	public static final int SERVER_TWOS_IN_SAME_GROUP	= 0x01;
	public static final int SERVER_TWOS_NOT_IN_SAME_GROUP		= 0x02;

	public static final int SERVER_TWOS_IN_GROUP_BIT	= 0x25;

	public static final int SERVER_LOGON_COUNT_0			= 0x01;
	public static final int SERVER_LOGON_COUNT_NOT_0		= 0x02;	

	public static final int SERVER_LOGON_COUNT_BIT	= 0x26;

	/**
	 * setup_bit and set_value send this slot to id handling instead of storing the value as given.
	 */
	public static final int OBJECT_ID_BIT						= 0x27;

	public static final int HA_ALIVE							= 0x01;
	public static final int HA_NOT_ALIVE						= 0x02;

	public static final int SERVER_HA_ALIVE_BIT					= 0x28;
	public static final int LEFT_SERVER_HA_ALIVE_BIT 			= 0x29;
	public static final int RIGHT_SERVER_HA_ALIVE_BIT			= 0x2a;

	public static final int SERVER_IN_GROUP				= 0x01;
	public static final int SERVER_NOT_IN_GROUP			= 0x02;

	public static final int SERVER_GROUP_STATE_BIT	=0x2b;
	
	public static final int CONNECTION_STATUS_RECOVERING_SNAPSHOT   = 0x01;
	public static final int CONNECTION_STATUS_STOPE_SNAPSHOT   = 0x02;
	public static final int SNAPSHOT_STATE_BIT = 0x2c;
	
	public static final int JOB_CONFIG_STATE_OK   = 0x01; 
	public static final int JOB_CONFIG_STATE_ERROR   = 0x02;

	public static final int JOB_CONFIG_STATE_BIT = 0x2d;

	public static final int JOB_CAN_UPDATE_ONLINE 				 = 0x01;
	public static final int JOB_DOING_UPDATE_ONLINE 			 = 0x02;
	public static final int JOB_UPDATE_ONLINE_BIT				 = 0x2e; 

	public static final int JOB_NOT_CONTAIN_REMOTE_INFO = 0x01;
	public static final int JOB_CONTAIN_REMOTE_INFO			 = 0x02;

	public static final int JOB_ADD_REMOTE_INFO_BIT		 = 0x31;

	public static final int SERVER_SUPPORT_BACKUP_RESTORE 			 = 0x01;
	public static final int SERVER_NOT_SUPPORT_BACKUP_RESTORE		 = 0x02;

	public static final int SERVER_SUPPORT_BACKUP_RESTORE_BIT		 = 0x32; 

	public static final int JOB_WRITE_SUPPORTED 			 = 0x01;
	public static final int JOB_WRITE_NOT_SUPPORTED			 = 0x02;

	public static final int JOB_WRITE_SUPPORTED_BIT		 = 0x33; 

	public static final int RCC_SUPPORT_DELETE_JOB 			 = 0x01;
	public static final int RCC_NOT_SUPPORT_DELETE_JOB			 = 0x02;

	public static final int RCC_SUPPORT_DELETE_JOB_BIT		 = 0x34; 
	
	
	public static final int JOB_GLOBAL_FORCESTART_ENABLE            = 0x01;
	public static final int JOB_GLOBAL_FORCESTART_DISENABLE      = 0x02;

	public static final int JOB_GLOBAL_FORCESTART_BIT           = 0x35; 
	
	public static final int CLUSTER_SRV_COUNT_ONE               = 0x01;
	public static final int CLUSTER_SRV_COUNT_TWO               = 0x02;

    public static final int CLUSTER_SRV_COUNT_BIT              = 0x36;
    
    public static final int JOB_RES_ALL_ONLINE      = 0x01;
    public static final int JOB_RES_NOT_ALL_ONLINE   = 0x02;

    public static final int JOB_RES_ALL_ONLINE_BIT   = 0x37;
    
    public static final int JOB_WITH_DBREP_RES      = 0x01;
    public static final int JOB_NOT_WITH_DBREP_RES   = 0x02;

    public static final int JOB_IS_WITH_DBREP_RES   = 0x38;
	
    /**
     * Length of both arrays; a new slot must stay below it, or _set_bit rejects it with 502.
     */
    public static final int MAX_BIT	= 0x39;


	/**
	 * Low 24 bits of a mask word hold the expected state bits.
	 */
	public static final int BIT_VALUE_MASK = 0xffffff;
	/**
	 * Top 8 bits of a mask word select how is_actived compares that slot.
	 */
	public static final int BIT_VALUE_TYPE_MASK = 0xff000000;

	/**
	 * Mode 0 means an exact match, so a mask word with no mode bits needs current to equal its
	 * state bits.
	 */
	public static final int ALL_VALUE_OF_MASK_VALUE = 0x00000000;
	/**
	 * Modes are single bits in the top byte; OR'ing two of them, e.g. 0x03000000, matches no case
	 * in is_actived and makes it return false.
	 */
	public static final int ONE_OF_THE_MASK_VALUE = 0x01000000;
	public static final int NOT_ONE_OF_THE_MASK_VALUE = 0x02000000;
	public static final int ALL_EXCEPT_THIS_VALUE = 0x04000000;
	public static final int VALUE_EXCEPTION_THIS_MASK = 0x00000000;	// normal value

	/**
	 * Per slot, mode bits OR'ed with the expected state bits; 0 means the slot is not checked.
	 */
	private int[] mask = new int[MAX_BIT];
	/**
	 * Per slot, the observed state written by set_value, set_special_value and the set_id
	 * overloads.
	 */
	private int[] current = new int[MAX_BIT];
	/**
	 * While false, set_value on OBJECT_ID_BIT stores its value in _id; while true, it writes it
	 * raw into current.
	 */
	private boolean valid = false;
	
	/**
	 * Created by setup_id or lazily by the set_id overloads; kept across reset().
	 */
	private ActionObjectId _id = null;

	/**
	 * Starts with every slot zero, so is_actived returns true until a condition is set.
	 */
	public ActionObject()
	{
		int i = 0;
		for(; i < MAX_BIT; i++)
		{
			mask[i] = 0;
			current[i] = 0;
		}
	}

	/**
	 * Clears conditions, observed state and valid, but leaves _id in place.
	 */
	public void reset()
	{
		int i = 0;
		for(; i < MAX_BIT; i++)
		{
			mask[i] = 0;
			current[i] = 0;
		}
		valid = false;
	}
	/**
	 * Mask 0x1 in exact mode makes is_actived require current[OBJECT_ID_BIT] == 1, which every
	 * set_id overload writes; id_x becomes the id's type flags. Always returns 0.
	 */
	public int setup_id(int id_x)
	{
		mask[OBJECT_ID_BIT] = 0x1;
		_id = new ActionObjectId(id_x);
		return 0;
	}
	public ActionObjectId get_id()
	{
		return _id;
	}
	/**
	 * Only bit >= length is rejected with 502; a negative bit throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int _set_bit(int b[], int bit, int value)
	{
		// 502: invalid parameter
		if(bit >= b.length)
			return 502;

		b[bit] = value;
		return 0;
	}
	/**
	 * Example: setup_bit(SERVER_STATUS_BIT, ONE_OF_THE_MASK_VALUE | SERVER_ONLINE) stores
	 * 0x01000001 in slot 2; for the id slot, value is read as id type flags, not as a mask word.
	 */
	public int setup_bit(int bit, int value)
	{
		if(bit != OBJECT_ID_BIT)
		{
			return _set_bit(mask, bit, value);
		}
		else // OBJECT_ID_BIT
		{
			return setup_id(value);
		}
	}
	/**
	 * On the id slot before set_valid(true), the value becomes the integer part of _id through
	 * set_id(int) and the call returns 0.
	 */
	public int set_value(int bit, int value)
	{
		if(bit != OBJECT_ID_BIT)
		{
			return _set_bit(current, bit, value);
		}
		else // OBJECT_ID_BIT
		{
			if(valid == true)
				return _set_bit(current, bit, value);
			else
			{
				set_id(value);
				return 0;
			}
		}
	}
	/**
	 * Unlike set_value, never routes OBJECT_ID_BIT to the id, so a raw word can be written there.
	 */
	public int set_special_value(int bit, int value)
	{
		// only for VALUE_EXCEPTION_THIS_MASK set_value() here
		return _set_bit(current, bit, value);
	}
	/**
	 * Accepts only a non-null id with nonzero type flags; it marks the slot observed but does not
	 * store the given id in _id.
	 */
	public int set_id(ActionObjectId id)
	{
		if(id == null || id.get_idx() == 0)
			return 502;

		current[OBJECT_ID_BIT] = 0x1;
		return 0;
	}

	/**
	 * An id made here starts with type 0; ActionObjectId.set_id then ORs in ID_TYPE_INT.
	 */
	public void set_id(int value)
	{
		current[OBJECT_ID_BIT] = 0x1;
		
		if(_id == null)
			_id = new ActionObjectId(0);
		_id.set_id(value);
	}

	public void set_id(String value)
	{
		current[OBJECT_ID_BIT] = 0x1;
		
		if(_id == null)
			_id = new ActionObjectId(0);
		_id.set_id(value);
	}

	public void set_id(Object value)
	{
		current[OBJECT_ID_BIT] = 0x1;
		
		if(_id == null)
			_id = new ActionObjectId(0);
		_id.set_id(value);
	}

	/**
	 * Combined overloads set the flag of every part given, e.g. set_id(3, s) leaves the id type at
	 * ID_TYPE_INT | ID_TYPE_STRING = 0x03.
	 */
	public void set_id(int _i, String _s)
	{
		current[OBJECT_ID_BIT] = 0x1;
		
		if(_id == null)
			_id = new ActionObjectId(0);
		_id.set_id(_i, _s);
	}

	public void set_id(int _i, Object _o)
	{
		current[OBJECT_ID_BIT] = 0x1;
		
		if(_id == null)
			_id = new ActionObjectId(0);
		_id.set_id(_i, _o);
	}

	public void set_id(String _s, Object _o)
	{
		current[OBJECT_ID_BIT] = 0x1;
		
		if(_id == null)
			_id = new ActionObjectId(0);
		_id.set_id(_s, _o);
	}

	public void set_id(int _i, String _s, Object _o)
	{
		current[OBJECT_ID_BIT] = 0x1;
		
		if(_id == null)
			_id = new ActionObjectId(0);
		_id.set_id(_i, _s, _o);
	}
	/**
	 * Returns the live array, so writes through it change this object's conditions.
	 */
	public int[] get_mask()
	{
		return mask;
	}
	/**
	 * Returns the live array as well, not a copy.
	 */
	public int[] get_value()
	{
		return current;
	}
	/**
	 * True for 22 slots: the LEFT_/RIGHT_ server slots, SERVER_MAX_PATH_BIT, and the job, path,
	 * group and logon count slots; other unprefixed server slots return false.
	 */
	public static boolean is_global_bit(int bit)
	{
		switch(bit)
		{
			case LEFT_SERVER_STATUS_BIT: 
			case RIGHT_SERVER_STATUS_BIT: 
			case LEFT_SERVER_LOGIN_BIT: 
			case RIGHT_SERVER_LOGIN_BIT: 
			case LEFT_SERVER_LOGON_LEVEL_BIT: 
			case RIGHT_SERVER_LOGON_LEVEL_BIT: 
			case LEFT_SERVER_LICENSE_BIT: 
			case RIGHT_SERVER_LICENSE_BIT: 
			case LEFT_SERVER_HA_STATE_BIT: 
			case RIGHT_SERVER_HA_STATE_BIT: 
			case SERVER_MAX_PATH_BIT: 
			case LEFT_SERVER_MAX_PATH_BIT: 
			case RIGHT_SERVER_MAX_PATH_BIT: 
			case LEFT_SERVER_MAX_JOB_BIT: 
			case RIGHT_SERVER_MAX_JOB_BIT: 
			case JOB_COUNT_BIT: 
			case PATH_COUNT_BIT: 
			case PATH_OK_COUNT_BIT: 
			case SERVER_TWOS_IN_GROUP_BIT: 
			case SERVER_LOGON_COUNT_BIT: 
			case LEFT_SERVER_HA_ALIVE_BIT: 
			case RIGHT_SERVER_HA_ALIVE_BIT: 
				return true;
			default:
				return false;
		}
	}
	// every masked bit must match the current value by its mask type; index is not used
	public boolean is_actived(int index)
	{
		int i = 0;
		for(; i < mask.length; i++)
		{
			// Example: mask 0x01000003 gives statesBits 0x03 and type 0x01000000.
			int statesBits = mask[i] & BIT_VALUE_MASK;
			int type = mask[i] & BIT_VALUE_TYPE_MASK;

			// Slots whose state bits are zero are skipped whatever their mode bits are.
			if(statesBits != 0)
			{
				switch(type) 
				{
					case ALL_VALUE_OF_MASK_VALUE:
						// Exact mode compares against the state bits only, without the mode byte;
						// the id slot's mask 0x1 lands here.
						if(statesBits != current[i])
							return false;
						break;
					case ONE_OF_THE_MASK_VALUE:
						// Passes when current shares any bit, e.g. current 0x02 against 0x03.
						if((current[i] & statesBits) == 0)
							return false;
						break;
					case NOT_ONE_OF_THE_MASK_VALUE:
						if((current[i] & statesBits) != 0)
							return false;
						break;
					case ALL_EXCEPT_THIS_VALUE:
						// Fails only on an exact equal; a current holding extra or fewer bits
						// passes.
						if(current[i] == statesBits)
							return false;
						break;
					default:
						return false;
				}
			}
		}

		// Reached only when no checked slot failed, including when every mask slot is zero.
		return true;

	}

	/**
	 * Changes how set_value handles OBJECT_ID_BIT.
	 */
	public void set_valid(boolean flag)
	{
		valid = flag;
	}

	public boolean is_valid()
	{
		return valid;
	}

	/**
	 * Fresh arrays keep the copy's conditions apart from this object's; ActionObjectId.clone
	 * shares the string and object references.
	 */
	public Object clone()
	{
		ActionObject _ao = new ActionObject();
		_ao.mask = new int[mask.length];
		_ao.current = new int[current.length];
		System.arraycopy(mask, 0, _ao.mask, 0, mask.length);
		System.arraycopy(current, 0, _ao.current, 0, current.length);
		_ao.valid = valid;

		if(_id != null)
			_ao._id = (ActionObjectId)_id.clone();
		else
			_ao._id = null;

		return _ao;
	}
}
