/*
 * A node in the wizard's step tree. It holds the display text, the step index and the arrived and
 * valid flags that WizardStepTreeRenderer reads to choose an icon and color.
 */
package wizard.backuprestore;

import javax.swing.tree.DefaultMutableTreeNode;

public class TreeStepNode extends DefaultMutableTreeNode
{
	private String string = null;
	private int step=0;
	private boolean arrived = false;
	private boolean valid = true;

  public TreeStepNode()
  {
    super();
  }

  public TreeStepNode(String str, int s)
  {
		string = str;
		step = s;
  }
  public int getStep(){
  	return step;
  }
  public boolean isArrived(){
  	return arrived;
  }
  /**
   * True when the node represents the given step index.
   */
  public boolean isThis( int index) {
  	return (this.step == index);
  }
  public boolean isValid(){
  	return valid;
  }
  public void setArrived(boolean f){
  	this.arrived = f;
  }
  public void setParam(String str, int s) {
		this.string = str;
		this.step = s;
	}
  public void setString( String str){
  	this.string = str;
  }
  public void setValid(boolean f){
  	this.valid = f;
  }
  public String toString()
  {
    // A null label is rendered as a single space rather than the text "null".
    if (string == null)
    	return " ";
    else
      return string;
  }
}
