/*
 * Text field that keeps its maximum input length here as well as passing it to the parent, and
 * also checks that limit against uncommitted input-method composition text.
 */
package extend.comp;

import com.oblenia.swing.RTextField2;

import java.awt.event.InputMethodEvent;
import java.text.AttributedCharacterIterator;

public class JTextFieldEx extends RTextField2 {

	private static final long serialVersionUID = 1L;
	
	private int maxLength;

	@Override
	protected void processInputMethodEvent(InputMethodEvent e){
		// Example: with a limit of 10, 9 characters in the document and 2 composed, 11 > 10, so
		// the event is consumed. maxLength stays 0 until setMaxInputLength runs.
		if(e.getID() == InputMethodEvent.INPUT_METHOD_TEXT_CHANGED && e.getCommittedCharacterCount()==0){
			AttributedCharacterIterator aci =e.getText();
			int len =0 ;
			if(aci !=null)
				len = aci.getEndIndex() - aci.getBeginIndex();
			if(getDocument().getLength() + len > maxLength){
				e.consume();
			}
		}
		super.processInputMethodEvent(e);
	}
	
	@Override
	public void setMaxInputLength(int length) {
		this.maxLength = length;
		super.setMaxInputLength(length);
	}
}
