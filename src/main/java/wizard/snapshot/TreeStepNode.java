/*
 * Tree node for one wizard step, holding a label, a step number, and the arrived and valid flags
 * that WizardStepTreeRenderer reads to pick the icon and colour.
 */
package wizard.snapshot;

import javax.swing.tree.DefaultMutableTreeNode;

/**
*tree node used for WizardStepTree
*/
public class TreeStepNode extends DefaultMutableTreeNode{
  private static final long serialVersionUID = 1L;
  private String string = null;
  private int step = 0;
  private boolean arrived = false;
  private boolean valid = true;

  public TreeStepNode(){
    
  }
  
  public TreeStepNode(String string, int step){
    this.string = string;
    this.step = step ;
  }

public int getStep() {
	return step;
}

public boolean isArrived() {
	return arrived;
}

/**
 * Matches the node against a step number, so a caller can find the node for the current step.
 */
public boolean isThis(int step){
  return this.step == step ;
}

public boolean isValid() {
	return valid;
}

public void setArrived(boolean arrived) {
	this.arrived = arrived;
}

public void setParam(String string, int step){
  this.string = string ;
  this.step = step ;
}

public void setString(String string) {
	this.string = string;
}

public void setValid(boolean valid) {
	this.valid = valid;
}

public String toString(){
  if( string != null ){
    return string ;
  }
  else{
    // A null label is shown as a single space rather than "null".
    return " " ;
  }
}
  
}
