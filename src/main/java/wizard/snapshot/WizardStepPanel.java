package wizard.snapshot;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Base for wizard step panels; keeps a committed arrived flag and a tentative addArrived flag.
 */
public abstract class WizardStepPanel extends JPanel{
  private static final long serialVersionUID = 1L;
  private boolean arrived = false ;
  private boolean addArrived = false ;
  /**
   * While false, contentChanged sends nothing to the parent.
   */
  protected boolean initFinished = true;
  protected InterfWizardParent wizardParent = null;
  
  protected int stepIndex = -1 ;
  protected String stepName = "";
  
  
public WizardStepPanel(InterfWizardParent parent,int step){
    super() ;
    setLayout(new FlowLayout(FlowLayout.LEFT,0, 0));
    stepIndex = step ;
    wizardParent = parent;
}

/*
* judge whether can adjust the focus
*/
public boolean adjustfocus(){
  return false ;

}

/**
* check whether the data of this step is valid so the wizard can continue
*/
public abstract boolean checkDataValidity(boolean showTipBox) ;

/*
* clear flag of has arrived
*/
public void clearArrived( boolean onlyAppendFlag ){
  // True clears only the tentative flag, keeping a step already committed as arrived.
  if( onlyAppendFlag ){
    addArrived = false ;
  }
  else{
    arrived = false ;
    addArrived = false ;
  }
}

public void contentChanged(){
	if(initFinished && wizardParent != null ){
		wizardParent.contentDataChanged(this);
	}
}

/**
 * Fallback name, e.g. step 3 gives S-3.
 */
protected String getIndexName(){
	return "S-"+stepIndex;
}

public int getStepIndex() {
	return stepIndex;
}

public String getStepName() {
	// Empty or null stepName falls back to the index name.
	if(stepName == null || stepName.equals("")){
		return getIndexName();
	}
	else
		return stepName;
}

/**
* return step name, and as the panel's title
*/
public String getStepTitle(){
   return getStepName() ;
}

/*
* judge a panel has arrived or not
*/
public boolean isArrived( boolean checkAddition ){

  if( checkAddition ){
    return addArrived ;
  }
  else{
    return arrived ;
  }
}

/*
* revert addition arrived flag to the arrived flag
*/
public void revertAddArrived(){

  // Drops any tentative arrival not yet committed.
  addArrived = arrived ;
}

/*
* set arrived flag
*/
public void setArrived(){
  // Sets both flags, so isArrived gives true whichever flag is asked for.
  arrived = true ;
  addArrived = true ;
}

/**
* set step index;
* @param step
*/
public void setStepIndex(int step) {
	stepIndex = step;
}

}
