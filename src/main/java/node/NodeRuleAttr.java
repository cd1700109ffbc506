/*
 * Holds the special attributes of one data set rule, copied once from a struct_dataset_rule and
 * changeable afterwards through the setters; hidden is stored as the inverse of the rule's visible
 * flag.
 */
package node;

import struct.struct_dataset_rule;

//规则的一些特殊属性
public class NodeRuleAttr {
	/**
	 * dsRule must be non-null, since every flag is read from it.
	 */
	public NodeRuleAttr(struct_dataset_rule dsRule){
		include = dsRule.isInclude();
		recurse = dsRule.isRecsub();
		usePagefile = dsRule.isUsePagefile();
		checkPoint = dsRule.isCheckPoint() ;
		notTargetLock = dsRule.isNotTargetLock() ;
		hidden = !dsRule.isVisiable() ;
	}
	/**
	 * Field initializers run before the constructor body, so the values copied from dsRule always
	 * replace these defaults.
	 */
	private  boolean include = true;        // 规则类型(包含 true/排除 false)
	private  boolean recurse = true;        // 规则子类型(递归 true/不递归 false)	
	private  boolean usePagefile = true	;
	private  boolean checkPoint = false;   // checkpoint 标记
	private  boolean notTargetLock = false;   // exclude the target lock object
	/**
	 * Example: a rule whose isVisiable returns false gives hidden true.
	 */
	private  boolean hidden = true;         // 节点类型(隐藏节点 true/非隐藏节点 false) 
	public boolean isInclude()		{return include;}
	public boolean isRecurse()		{return recurse;}
	public boolean isUsePagefile()	{return usePagefile;}
	public boolean isCheckPoint(){return checkPoint;}
	public boolean isNotTargetLock(){return notTargetLock;}
	public boolean isHidden()		{return hidden;}
	
	public void setInclude	(boolean include	){ this.include = include;}
	public void setRecurse	(boolean recurse	){this.recurse = recurse;}
	public void setUsePagefile	(boolean usePagefile	){this.usePagefile = usePagefile;}
	public void setCheckPoint	(boolean checkPoint	){this.checkPoint = checkPoint;}
	public void setNotTargetLock	(boolean notTargetLock	){this.notTargetLock = notTargetLock;}
	public void setHidden	(boolean hidden	){this.hidden = hidden;}
}
