/*
 * A list node built on ExpandTreeLtNode that holds a text value, a rule-node flag and a list node
 * type code; the int constructor turns the number into its decimal string, so 42 becomes "42".
 */
package node;

import extend.ExpandTreeLtNode;

import util.RoseString;

public class NodeNewAppDsList extends ExpandTreeLtNode {
    private int node_type = -1;
    private boolean isRuleNode = false;
    public NodeNewAppDsList(int value){
        this(""+value);
    }
    public NodeNewAppDsList(String value) {
        super(value);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
    }
    public boolean isRuleNode(){
    	return isRuleNode;	
    }
    public void setRuleNode(boolean is_rule_node){
    	isRuleNode = is_rule_node;	
    }
    /**
     * Exact, case-sensitive match; a null argument or a null text gives false.
     */
    public boolean isThis(String value){
        if (value != null && text != null){
        	return  text.equals(value) ;
        }
        return  false;
    }
    /**
     * Returns true for any argument, including null.
     */
    public boolean isSameValue(String string) {
        return true;
    }
    public void setText(String value){
        text = value;
    }  
    /**
     * Gives a single space instead of the text whenever RoseString.isNull accepts it.
     */
    public String toString() {
    	if( RoseString.isNull(text))
    		return " ";
    	return text;
    }
    public String getText(){
        return text;
    }
    
	public void setListNodeType(int type){
		node_type = type;
	}
	public int getListNodeType(){
		return node_type;
	}
	
    }
