/*
 * Number spinner backed by its own SpinnerNumberModel. It exposes int getters and setters, and it
 * can run an object's no-argument method whenever the value changes. The setters act on the model
 * field, so that field must stay the spinner's model for them to take effect.
 */
package extend.comp;

import component.InterfaceNumberSpinner;

import java.lang.reflect.Method;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>Description: 数字微调控件</p>
 */

public class BasicNumberSpinner extends JSpinner implements InterfaceNumberSpinner {
	
	private static final long serialVersionUID = 1L;
	private SpinnerNumberModel model = null;
	
	public BasicNumberSpinner() {
		model = new SpinnerNumberModel();
		setModel(model);
	}
	
	public int getIntValue(){
		// The default model holds Integer values, so the cast holds unless a value of another type
		// is set.
		return (Integer)getValue();
	}
	

	public void setIntValue(int value){
		// Values above 32767 are clamped, so 40000 becomes 32767; lower values pass through
		// unchanged.
		if(value > 32767){
			model.setValue(32767);
		}else
			model.setValue(value);
	}
	
	public void setMaximum(int maxValue){
		model.setMaximum(maxValue);
	}
	
	public void setMinimum(int minValue){
		model.setMinimum(minValue);
	}
	
	public void setStepSize(int step){
		model.setStepSize(step);
	}
	
	public void addValueChangeListenerMethod(Object obj,Method method){
		addChangeListener(new MyValueChangeListener(method, obj));
	}

	class MyValueChangeListener implements ChangeListener {
		private Method myMethod;
		private Object obj;

		public MyValueChangeListener(Method method, Object obj) {
			myMethod = method;
			this.obj = obj;
		}

		@Override
		public void stateChanged(ChangeEvent e) {
			try {
				// The method is invoked with no arguments. Any failure, including a wrong
				// signature, is printed and the change is otherwise ignored.
				myMethod.invoke(obj);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
	}
}
