/*
 * Keeps up to 40 condition slots and updates them from incoming ActionObject events. setup_action
 * installs a clone of a condition into a slot and marks it valid. set_value merges the masked
 * entries of an incoming action into every valid slot. is_actived then reports whether any valid
 * slot is satisfied. Integer results are 0 on success, 502 for an index out of range and 503 when
 * nothing was merged.
 */
package gui.action;

public class ActionActive {
	//最大处理40个可同时出现的条件
	private static final int MAX_COND = 40;
	/**
	 * Slots stay null until setup_action fills them; set_value and is_actived skip null and
	 * invalid slots.
	 */
	private ActionObject condition[] = new ActionObject[MAX_COND];

	
	public ActionActive(){
		for(int i = 0; i < condition.length; i++){
			condition[i] = null;
		}
	}
	
	public void reset(){
		for(int i = 0; i < condition.length; i++){
			condition[i] = null;
		}		
	}

	/**
	 * Always overwrites slot 0 with the result of ao.clone() rather than ao itself, so the
	 * caller's object is not the one marked valid.
	 */
	public int setup_action(ActionObject ao){
		condition[0] = (ActionObject) ao.clone();
		condition[0].set_valid(true);
		return 0;
	}
	
	public int setup_action(int index, ActionObject ao){
		// An index of MAX_COND (40) or more returns 502 and leaves every slot as it was.
		if(index >= MAX_COND){
			return 502;
		}
		condition[index] = (ActionObject) ao.clone();
		condition[index].set_valid(true);
		return 0;
	}

	/**
	 * Only value entries whose mask entry in the same condition is also nonzero are copied.
	 * _set_cnt counts the writes across all conditions.
	 */
	public int set_value(ActionObject ao){
		int _set_cnt = 0;
		
		int value[] = ao.get_value();
		for(int i = 0; i < condition.length; i++){
			if(condition[i] == null || !condition[i].is_valid()){
				continue;
			}
			int mask[] = condition[i].get_mask();

			//value[0] > 0 表示发生了焦点(触摸)动作
			if(value[0] > 0){ 
				//需要对条件中的 got_focus 做修正
				//如果触摸动作时，获得对象焦点已经由当前处理的对象获得，则将条件中的操作目标对象
				//设置为该触摸的操作对象
				if(mask[0x27] > 0 && value[0x27] > 0){
					//判断与触摸动作是否是同一个对象
					if(mask[0x0] == value[0x0]){
						//通过修改条件对象id，捕捉特定对象的成功操作
						ActionObjectId _id = condition[i].get_id();
						// A null id skips the retargeting, and the condition keeps its previous
						// target.
						if(_id != null){
							_id.setup_id(ao.get_id());
						}
					}
				}
				//触摸动作直接添加到条件中去
				if(mask[0] > 0){
					// Masking with 0xFBFFFFFF clears only bit 26, e.g. 0x04000002 is stored as 2.
					condition[i].set_value(0, value[0] & 0xFBFFFFFF);
					_set_cnt ++;
				}
			}
			
			for(int bit = 0; bit < value.length; bit ++){
				// An entry at index 0x39 (57) or above ends the whole call with 502, even after
				// earlier conditions were already updated.
				if(bit >= 0x39)
					return 502;
				// A zero in either the mask or the value means that entry is not part of this
				// match.
				if(mask[bit] == 0 || value[bit] == 0){
					continue;
				}
				//如果是全局条件，则进行条件对比的时候就可以忽略其他的掩码
				if(ActionObject.is_global_bit(bit) || mask[0x27] <= 0 || 
						(value[0x27] != 0 									&& 
						ActionObjectId.is_equal(condition[i].get_id(), ao.get_id(), bit)) ){
					//清除值中的 0x04000000 标志位
					int _v = value[bit] & 0xFBFFFFFF;
					if(bit != 0x27){
						condition[i].set_value(bit, _v);
					}else{
						// Entry 0x27 holds the target object, so it goes through set_special_value
						// instead of set_value.
						condition[i].set_special_value(bit, _v);
					}
					_set_cnt ++;
				}
			}
		}
		
		// 503 means no condition took any entry from this action.
		if(_set_cnt > 0)
			return 0;
		return 503;
	}
	
	/**
	 * Stops at the first valid slot whose is_actived(i) is true, passing the slot index. It
	 * returns false if no slot is valid.
	 */
	public boolean is_actived(){
		boolean _actived = false;
		for(int i = 0; i < condition.length; i++){
			if(condition[i] == null || !condition[i].is_valid()){
				continue;
			}
			_actived |= condition[i].is_actived(i);
			if(_actived){
				return _actived;
			}
		}
		return _actived;
	}
	
	@Override
	public Object clone(){
		// Each non-null slot is cloned into the copy, so replacing a slot in the copy does not
		// change this object's array.
		ActionActive _aa = new ActionActive();
		
		for(int i = 0; i < condition.length; i++){
			if(condition[i] != null){
				_aa.condition[i] = (ActionObject) condition[i].clone();
			}else{
				_aa.condition[i] = null;
			}
		}
		return _aa;
	}
}
