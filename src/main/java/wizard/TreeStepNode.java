/*
 * Tree node for a wizard step. It holds display text, a step number, an arrived flag and a
 * validity flag, and isThis matches the node by step number. toString returns a single space when
 * no text is set.
 */
package wizard;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 树节点
 */
public class TreeStepNode extends DefaultMutableTreeNode {
	
	private String string = null;
	/**
	 * step defaults to 0, arrived to false and valid to true until a setter or constructor changes
	 * them.
	 */
	private int step = 0;
	private boolean arrived = false;
	private boolean valid = true;
	
	public TreeStepNode() {
	}
	
	public TreeStepNode(String _string, int _step) {
		string = _string;
		step = _step;
	}
	
	public int getStep() {
		return step;
	}
	
	public boolean isArrived() {
		return arrived;
	}
	
	public boolean isThis(int _step) {
		return (step == _step);
	}
	
	public boolean isValid() {
		return valid;
	}
	
	public void setArrived(boolean b) {
		arrived = b;
	}
	
	public void setParam(String _string, int _step) {
		string = _string;
		step = _step;
	}
	
	public void setString(String _string) {
		string = _string;
	}
	
	public void setValid(boolean b) {
		valid = b;
	}
	
	public String toString() {
		return (string != null) ? string : " ";
	}
}
