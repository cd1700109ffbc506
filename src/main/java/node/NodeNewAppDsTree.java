/*
 * A selectable tree node for application and rule data sets: each node carries a type code, a
 * display string, rule flags (include, recursion, pagefile, checkpoint, target lock) and a
 * three-way selection state. Selection changes travel two ways: ChangeChildStatus pushes one state
 * down to every descendant, and ChangeAncestorStatus recomputes each ancestor from its direct
 * children up to the root. Both rely on casts, so every node in the tree must be a
 * NodeNewAppDsTree. restoreSelectedStatus copies only the selection fields from another node.
 */
package node;

import extend.ExpandTreeLtNode;
import extend.ExpandTreeTrNode;

import sys.RoseConst;

public class NodeNewAppDsTree extends ExpandTreeTrNode{
	private static final long serialVersionUID = 1951748388451198780L;
    /**
     * Values stored in selState; isSelect treats both full and half as selected.
     */
    public final static int STATE_SEL     = 0;
    public final static int STATE_NOT_SEL = 1;
    public final static int STATE_HALF_SEL= 2;
    
	/**
	 * Type codes tested by isCommonRule, isFolder and ChangeAncestorStatus; only FOLDER and VOLUME
	 * count as folders, and FILE nodes start with recursion off.
	 */
	public final static int TYPE_NODE_NULL = -2;
	public final static int TYPE_NODE_INVALID = -1;
	public final static int TYPE_NODE_APPLICATION = 0;
	public final static int TYPE_NODE_APPLICATION_NODE = 7;
	public final static int TYPE_NODE_EXPAND_RULE = 1;
	public final static int TYPE_NODE_LOST_RULE = 2;
	public final static int TYPE_NODE_ROOT = 3;
	public final static int TYPE_NODE_COMMON_FOLDER = 4;
	public final static int TYPE_NODE_COMMON_FILE = 5;
	public final static int TYPE_NODE_COMMON_VOLUME = 6;
	public final static int TYPE_NODE_APP_VNODE = -3;
	
	private boolean mayRev     = false; 
    private boolean maySel     = true;
    private boolean isRuleNode = false;
    private boolean isVirtual  = false;
    private boolean isRecursion         = true;
    private boolean isInclude           = true;
    private boolean isUsePagefile       = false;
    private boolean isCheckPoint        = false;
    private boolean isNotTargetLock     = false;
    private int node_type = -1;
    /**
     * The constructor overwrites this with STATE_NOT_SEL, so new nodes start unselected.
     */
    private int selState = STATE_SEL;
    private String string = null;
    private String appStr = null;
    private String appendInfo = null;
    private boolean isApp      = false;
    private boolean isLogicExtend = false;
    private boolean isChildLogicExtendRule = false; // 记录一个节点可能有类似super参数的child rules   
    private boolean isExclude = false; // 标记application是否是排除的节点
    /**
     * Filled from the list node's text by setListNode; empty until then.
     */
    private String listNodeOrigValue = ""; // 保存的listnode的原始的名称
    
    public NodeNewAppDsTree (int type, String str) {
        super();
        string     = str;
    	node_type  = type; 
        // FILE nodes start with recursion off; every other type keeps the true default.
        if (type == TYPE_NODE_COMMON_FILE)
        	isRecursion = false;
        selState = STATE_NOT_SEL;
        // Read only at construction time, so a later change of the RoseConst flag leaves existing
        // nodes as they are.
        if (RoseConst.isDefUseLogicallyConsistentRule)
        	isUsePagefile = true; // by default
    }
    /**
     * 返回是否是应用的排除节点
     * @return
     */
    public boolean isExcludeAppNode(){
    	return isExclude;
    }
    /**
     * 设置app节点的排除类型
     * @param isExclude
     */
    public void setExclude(boolean isExclude){
    	this.isExclude = isExclude;
    }
    public boolean isMaySel(){
    	return maySel;
    }
    public boolean isAppDs() { 
        return isApp;
    }
    public void setAppDs(boolean isApp) { 
        this.isApp = isApp;
    }
    // 是否为一般规则节点
    public boolean isCommonRule() {
        return (node_type == TYPE_NODE_COMMON_VOLUME ||
                node_type == TYPE_NODE_COMMON_FOLDER ||
                node_type == TYPE_NODE_COMMON_FILE);        	
    }
    //判断是否递归
    public boolean isRecursion() {
        return isRecursion;
    }
    public boolean isCheckPoint() {
        return isCheckPoint;
    }
    public boolean isNotTargetLock() {
        return isNotTargetLock;
    }
    /**
     * 返回该节点是否是Super logic rule
     * @return
     */
    public boolean isChildLogicExtendRules(){
    	return isChildLogicExtendRule;
    }
    /**
     * 设置该节点是否是Super logic rule
     * @param isExtend
     */
    public void setChildLogicExtendRules(boolean isExtend){
    	isChildLogicExtendRule = isExtend;
    }
    public boolean isInclude() {
        return isInclude;
    }
    public void setInclude(boolean isInclude) {
        this.isInclude = isInclude;
    }
	public void setLogicExtend(boolean isLogicExtend) {
		this.isLogicExtend = isLogicExtend;
	}
	public boolean isLogicExtend() {
		return this.isLogicExtend ;
	}
    public void setRecursion(boolean isRecur) {
        isRecursion = isRecur;
    }
    public boolean isUsePagefile() {
        return isUsePagefile;
    }
    public void setUsePagefile(boolean isUsePagefile) {
        this.isUsePagefile = isUsePagefile;
    }
    public void setCheckPoint(boolean isCheckPoint) {
        this.isCheckPoint = isCheckPoint;
    }
    public void setNotTargetLock(boolean isNotTargetLock)  {
    	this.isNotTargetLock= isNotTargetLock ;
    }
    /**
     * 遗失规则节点或展开规则包含的节点----节点不可选择
     */
    public boolean isRuleNode() {
        return isRuleNode;
    }

    /**
     * 遗失规则节点或展开规则包含的节点----节点不可选择
     * @param is_rule_node
     */
    public void setRuleNode(boolean is_rule_node) {
        isRuleNode = is_rule_node;
        // Clearing the flag on a common rule resets recursion from the type: true for FOLDER or
        // VOLUME, false for FILE; setting it, or any other type, leaves recursion unchanged.
        if (!is_rule_node && isCommonRule()){
            isRecursion = isFolder();
        }
    }

    public void setMaySelFlag(boolean b) {
        maySel = b;
    }

    public void setReverseFlag(boolean b) {
        mayRev = b;
    }

    public boolean getRev() {
        return mayRev;
    }

    public int getNodeType() {
        return node_type;
    }
    public void setText(String str) {
        string = str;
    }
    public void setSelState(int state) {
        selState = state;
    }
    public int getSelState() {
        return selState;
    }
    public void setAppStr(String str) {
        appStr= str;
    }
    public boolean isSelFull(){
        return (selState == STATE_SEL);
    }
    public boolean isNotSel(){
        return (selState == STATE_NOT_SEL);        
    }
    public boolean isSelHalf(){
        return (selState == STATE_HALF_SEL);        
    }
    public boolean isSelect(){
        return (selState != STATE_NOT_SEL);        
    }

    public boolean isSameValue(String str, boolean ignoreCase) {
        // The XOR is true when exactly one side is null, which never counts as a match.
        if (str == null ^ string == null)// for null's xor inhibit
            return false;
        // Two non-null strings are compared with or without case; two nulls count as equal.
        if (string != null && str != null)/* 如果这两个对象都不是null*/ 
            return (ignoreCase ? string.equalsIgnoreCase(str) :
                     string.equals(str));
            else 
        // 如果都未定义就返回true
        return true;
    }

    public boolean isSameType(int type) {
        return (node_type == type);
    }
    
    public void setAppendInfo(String apdInfo){
    	appendInfo = apdInfo;
    }
    public String getAppendInfo(){
    	return appendInfo ;
    }
    /**
     * 返回是否是知目录节点或根节点
     * @return boolean
     */
    public boolean isFolder() {
        switch (node_type) {
            case TYPE_NODE_COMMON_FOLDER: 
            case TYPE_NODE_COMMON_VOLUME: 
            	return true;
            default:
            	return false;
        }
    }

	/**
	 * list_node must be non-null, since its text is read after the superclass stores it.
	 */
	public void setListNode(ExpandTreeLtNode list_node) {
		super.setListNode(list_node);
		this.setListNodeOrigValue(list_node.getText());
	}

	public String getListNodeOrigValue() {
		return listNodeOrigValue;
	}
	public void setListNodeOrigValue(String listNodeOrigValue) {
		this.listNodeOrigValue = listNodeOrigValue;
	}
    public String getString(){
    	return string;
    }
    // 设置是否为虚节点
    public void setVirtual(boolean virtual){
    	isVirtual = virtual;
    }
    public boolean isVirutal(){
    	return isVirtual;
    }
    public String toString() {
    	// With appStr set, the label is appStr followed by the string, and a volume wraps the
    	// string in parentheses: appStr "A" and string "C:" give "A(C:)" for a volume and "AC:"
    	// for any other type.
    	String str = string;
    	if( appStr != null)
    		str = appStr + (node_type == TYPE_NODE_COMMON_VOLUME ? ("(" +string+ ")") : string);
    	return str; 
    }

    /**
     * 恢复原来的状态 只是重置选中的信息而不是选中的文本值等于恢复之前的对象
     * @param object
     */
    public void restoreSelectedStatus(NodeNewAppDsTree object) {
    	// Only selState and maySel are copied; text, type and rule flags stay as they are.
    	this.selState = object.selState ;
    	this.maySel = object.maySel;
    }

	/**
	 * Walks up from the parent and returns true at the first ancestor flagged as a rule node; the
	 * walk ends with false at the root or at the first ancestor whose maySel is false.
	 */
	public boolean IsParentRuleNode() {
		NodeNewAppDsTree parent = (NodeNewAppDsTree)getParent();
		while((parent != null) && (parent.isMaySel()))
			if(!parent.isRuleNode)
				parent = (NodeNewAppDsTree)parent.getParent();
			else
				return true;
		return false;		
	}

	/**
	 *  递归修改父节点的状态
	 */
	public void ChangeAncestorStatus() {

		NodeNewAppDsTree p_node = (NodeNewAppDsTree) getParent();
		if (p_node == null) {
		    return;
		}
		// Only the parent's direct children are read; deeper levels count only through the states
		// those children already hold.
		int c_count = p_node.getChildCount();
		int notSelChild = 0, type;
		NodeNewAppDsTree c_node;
        boolean hasHalfSelChild = false;
	
		for (int i = 0; i < c_count; i++) {
		    c_node = (NodeNewAppDsTree) p_node.getChildAt(i);
	        // One half-selected child makes the parent half selected, so the scan stops early.
	        if (c_node.isSelHalf()) {
            	hasHalfSelChild = true;
            	break;
	        }
	        if (c_node.isNotSel())
	            notSelChild++;
		}
        if (hasHalfSelChild) {
           	p_node.setSelState (NodeNewAppDsTree.STATE_HALF_SEL );
        }else {
            type = p_node.getNodeType();
            // Full selection needs no unselected child and either a rule-node parent, a rule-node
            // ancestor found by IsParentRuleNode (whose walk starts at p_node itself), or an
            // application-node parent.
            if (notSelChild == 0 && (p_node.isRuleNode || IsParentRuleNode() || NodeNewAppDsTree.TYPE_NODE_APPLICATION_NODE == type)) {
                // all children selected
                p_node.setSelState (NodeNewAppDsTree.STATE_SEL);
            }else if (notSelChild == c_count) {
    		
           		// all children unselected: a selected parent stays half-selected
        		int selState = p_node.isSelect() ? NodeNewAppDsTree.STATE_HALF_SEL 
        										: NodeNewAppDsTree.STATE_NOT_SEL;
        		// Also reached with no children at all when the rule test above fails, because
        		// notSelChild and c_count are then both 0.
        		p_node.setSelState (selState);
    		}else {
            	// Covers mixed children and also all-selected children without the rule condition:
            	// 3 children with 1 unselected, or 2 selected children under a plain folder, both
            	// give STATE_HALF_SEL.
            	p_node.setSelState (NodeNewAppDsTree.STATE_HALF_SEL );
    		}
	        
        }
        // Runs once per ancestor and ends when getParent returns null at the root.
        p_node.ChangeAncestorStatus(); // recursively
	}

	/**
	 * Sets every descendant, depth first, to the given state; this node's own state is not
	 * changed.
	 */
	public void ChangeChildStatus(int selState) {

		NodeNewAppDsTree childNode;
        int counter = getChildCount();
   
        for (int i = 0; i < counter; i++){
        	childNode = (NodeNewAppDsTree) getChildAt(i);
            childNode.setSelState(selState);
            childNode.ChangeChildStatus(selState); // recursively
        }        
	}

}
