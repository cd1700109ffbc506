/*
 * Builds components by id or by class for this component set, much like the shared factory but
 * with its own rules. Every class-built component gets a fixed plain 12-point Dialog font, there
 * is a password-field branch, and the text-field argument check is stricter. The id switch builds
 * components directly, so those skip the font step. Inner classes provide an IP editor adapter, a
 * time field with reflective change listeners and an int spinner. Because they share simple names
 * with top-level classes in the package, class checks in this file match the inner versions.
 */
package extend.comp;

import com.oblenia.event.ValueChangeEvent;
import com.oblenia.event.ValueChangeListener;
import com.oblenia.swing.IPEditor;
import com.oblenia.swing.IPv6Editor;
import com.oblenia.swing.RPasswordField;
import com.oblenia.swing.RReadOnlyTextField;
import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;
import com.oblenia.swing.RTimeField;
import com.oblenia.swing.RTitledBorderPanel;
import com.oblenia.swing.dateComboBox.RDateComboBox;
import com.oblenia.swing.dateComboBox.RDateSpinner;

import dialog.Dlg;

import extend.scrollPane.ScrollPaneClass;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.lang.reflect.Method;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import rose.comp.ResComponents;

public class GenerateResComponent extends ResComponents{
	public GenerateResComponent() {
		super();
	}
	
    /**
     * Unknown ids return null. Id 196610 passes args to getRPanel, which needs non-null args whose
     * first element is a JComponent.
     */
    public Component getComponent(int cid, Object[] args) {
        switch (cid) {
        case 12295      : return new RLabel();
        case 196609     : return getRTextField(args);
        case 196610     : return getRPanel(args);
        case 196611     : return new IPEditor();
        case 196613     : return new IPv6Editor();
        case 12296      : return new RPasswordField();
        case 12294      : return new RSpinner();
        }
        return null;
    }
    
    /**
     * Each class is matched in order and built with its setup, and unmatched classes fall to the
     * inherited getComponent. BasicIpEditor, BasicNumberSpinner and MyTimeField here mean this
     * file's inner classes, so the top-level spinner class does not match and goes to the
     * fallback.
     */
    @SuppressWarnings("deprecation")
	@Override
	public Component getComponent(Class<?> c, Object[] args) {
    	Object o = null;
    	if (c.equals(JButton.class)) {
			o = new JButton();
			((JButton)o).setMargin(new Insets(2,2,2,2));
		}else if(c.equals(RDateComboBox.class)){
			o = new RDateComboBox();
		}else if(c.equals(RDateSpinner.class)){
			o = new RDateSpinner();
			((RDateSpinner)o).setDateFormatPattern("HH:mm:ss");
		}else if(c.equals(RReadOnlyTextField.class)){
			o = new RReadOnlyTextField();
		}else if(c.equals(RTextField2.class)){
			o = getRTextField(args);
		}else if(c.equals(JTextArea.class)){
	        o = new JTextArea();
		}else if (c.equals(JTable.class)) {
			// The header is a separate component, so it gets the font here; the font step at the
			// end only reaches the table itself.
			o = new JTable();
			((JTable)o).getTableHeader().setFont(new Font("Dialog",0,12));
		}else if (c.equals(JPanel.class)) {
			o = new JPanel();
			if(null != args){
				// args[0] becomes the title component of the titled border; without args the panel
				// has no border.
				RTitledBorderPanel pnlBorder = new RTitledBorderPanel((JComponent)args[0], (JComponent)o);
				((JComponent)o).setBorder(pnlBorder);
			}
		}else if(c.equals(JScrollPane.class)){
			o = new ScrollPaneClass();
		}else if(c.equals(JTabbedPane.class)){
			o = new JTabbedPane();
		}else if(c.equals(BasicIpEditor.class)){
			o = new BasicIpEditor();
		}else if(c.equals(BasicNumberSpinner.class)){
			o = new BasicNumberSpinner();
		}else if(c.equals(MyTimeField.class)){
			o = new MyTimeField();
		}else if(c.equals(JPasswordField.class)){
			o = new RPasswordField();
			((RPasswordField)o).setEchoChar('*');
			// When args[0] is an Integer it caps the length, so {8} allows 8 characters; null args
			// leave no cap. Non-null args must have at least one element.
			if(args != null && args[0] instanceof Integer)
				((RPasswordField)o).setMaxLength((Integer)args[0]);
		}else
			o = super.getComponent(c, args);
		
		// Applied after every branch, the fallback included; a null result is returned unchanged.
		if (null != o)
			((Component)o).setFont(new Font("Dialog", 0, 12));	   		
		return (Component) o;
	}
    
    /**
     * The optionType and icon arguments are ignored; the message dialog always uses OK_OPTION.
     */
    public void showMessageDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon) {
		Dlg.showMessage(parentComponent, message, JOptionPane.OK_OPTION, title, messageType);
	}
	
	/**
	 * Only the message, title and message type reach Dlg. The requested option type and icon are
	 * replaced by OK_OPTION and 0, so the return value comes from that fixed form.
	 */
	public int showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon){
		return Dlg.showConfirm(parentComponent, message, JOptionPane.OK_OPTION, title, messageType, 0);
	}
	
	/**
	 * The icon argument is dropped and null is passed instead.
	 */
	public Object showInputDialog(Component parentComponent, Object message, String title, int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue){
		return Dlg.showInputDialog(parentComponent, message, title, messageType, null, selectionValues, initialSelectionValue);
	}
	
    private JPanel getRPanel(Object[] args) {
    	JPanel p = new JPanel();
    	RTitledBorderPanel pnlBorder = new RTitledBorderPanel((JComponent)args[0], (JComponent)p);
    	p.setBorder(pnlBorder);
    	return p;
    }

    /**
	 * 根据参数构造RTextField组件
	 *
	 * @param args
	 * @return
	 */
	private RTextField2 getRTextField(Object[] args) {
        RTextField2 rtf = new RTextField2();

        if (args != null) {
            // Here the range form requires an Integer first value. A three-element array whose
            // first value is neither Integer nor Boolean therefore configures nothing, and {false,
            // 'a', 'b'} takes the character-list branch.
            if(args.length == 3 && args[0] instanceof Integer) {
                rtf.setInputRange((Integer)args[0], (Integer)args[1], (Integer)args[2]);
            }
            else
            if(args[0] instanceof Integer) {
                rtf.setLimitedInput();
                rtf.setMaxInputLength((Integer)args[0]);
            }
            else
            if(args[0] instanceof Boolean) {
                int index = 1;
                boolean inset = false;

                if ((Boolean)args[0]) {
                    if(args[1] instanceof Boolean) {
                        inset = true;
                        rtf.setIncludeLimit(inset);
                        index++;
                    }
                    else {
                        inset = false;
                        rtf.setIncludeLimit(inset);
                    }
                }
                else {
                    rtf.setExcludeLimit();
                }

                // The characters start after the one or two flag values, so {true, true, 'x'}
                // yields ['x'].
                char[] limit = new char[args.length - index]; // 限制字符值
                for (int i = 0; i < limit.length; i++) {
                    limit[i] = (Character) args[index++];
                }
                rtf.setLimitedCharacters(limit);
            }
        }
        return rtf;
    }
	
	/**
	 * IP editor adapter: its int and string accessors delegate to the library editor, and an int
	 * form of 0 counts as invalid.
	 */
	class BasicIpEditor extends IPEditor {
		private static final long serialVersionUID = 1L;

		public int getIp() {
			return getIPInt();
		}
		
		public String getIpString() {
			return super.getIPAddress();
		}

		public void setIp(int ip) {
			setIPInt(ip);
		}

		public boolean checkValid() {
			return getIp() != 0;
		}

		public void setIp(String ip) {
			setIPAddress(ip);
		}
	}
	
	/**
	 * Time field whose listener adapter runs an owner's no-argument method on each value change
	 * and prints any failure.
	 */
	class MyTimeField extends RTimeField{
		private static final long serialVersionUID = 1L;

		public void addValueChangeListenerMethod(Object owner, Method method) {
			addValueChangeListener(new MyValueChangeListener(method, owner));
		}
		
		class MyValueChangeListener implements ValueChangeListener {
			private Method myMethod;
			private Object owner;

			public MyValueChangeListener(Method method, Object owner) {
				this.myMethod = method;
				this.owner = owner;
			}
			
			public void ValueChanged(ValueChangeEvent e) {
				try {
					myMethod.invoke(owner);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			
		}

		public int getHours() {
			return getHour();
		}

		public int getMinutes() {
			return getMinute();
		}

		public int getSeconds() {
			return getSecond();
		}

		@Override
		public void setEnable(boolean b) {
			super.setEnable(b);
		}

		@Override
		public void setTime(Date time) {
		}
	}
/**
 * Int spinner on its own SpinnerNumberModel. setIntValue clamps values above 32767, so 50000
 * becomes 32767. Listeners run a no-argument method reflectively on each change.
 */
class BasicNumberSpinner extends JSpinner{
		
		private static final long serialVersionUID = 1L;
		private SpinnerNumberModel model = null;
		
		public BasicNumberSpinner() {
			model = new SpinnerNumberModel();
			setModel(model);
		}
		
		public int getIntValue(){
			// The cast holds for the Integer values of the default model.
			return (Integer)getValue();
		}
		

		public void setIntValue(int value){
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
					myMethod.invoke(obj);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			
		}
	}
}
