/*
 * Builds Swing and library components on request, either by numeric id or by class, and applies
 * the default font to each component returned from the class path. The id path knows two ids. The
 * class path tests a chain of known classes, adds setup for some of them, and hands any other
 * class to the inherited getComponent. Text fields are configured from a loose argument array by
 * getRTextField, and small inner adapters let the IP editor and the time field be handed out
 * through the shared component interfaces.
 */
package extend.comp;

import com.oblenia.event.ValueChangeEvent;
import com.oblenia.event.ValueChangeListener;
import com.oblenia.swing.IPEditor;
import com.oblenia.swing.RReadOnlyTextField;
import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;
import com.oblenia.swing.RTimeField;
import com.oblenia.swing.RTitledBorderPanel;
import com.oblenia.swing.dateComboBox.RDateComboBox;
import com.oblenia.swing.dateComboBox.RDateSpinner;

import component.InterfaceIpEditor;
import component.InterfaceTimeField;

import dialog.Dlg;

import extend.RFileChooser;
import extend.scrollPane.ScrollPaneClass;

import factory.UIFactories;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Window;
import java.lang.reflect.Method;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import rseComponent.RseAbstractComponents;

import sys.RoseConst;
import sys.SysDefine;

import util.FontUtils;

/**
 * <p>Description: RoseEliteComponents扩充组件</p>
 */
public class ComponentFactory extends RseAbstractComponents{
	
	public ComponentFactory(){
		super();
	}

	/**
	 * Only 131073 and 131074 are known; any other id returns null. Components built here skip the
	 * default font that the class-based method applies.
	 */
	public Component getComponent(int cid, Object[] args) {
		switch (cid) {
		case 131073: 
			return getRTextField(args);
		case 131074: 
			return new RSpinner();
		}
		return null;
	}

	@Override
	public Component getComponent(Class<?> c, Object[] args) {
		Object o  = null;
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
		}else if(c.equals(JDialog.class)){
			// When args is given, args[0] must be the owner Window; null args gives a dialog with
			// no owner.
			if(args == null)
				o = new DlgAutoAdjustSize();
			else
				o = new DlgAutoAdjustSize((Window)args[0]);
		}else if (c.equals(JTable.class)) {
			o = new JTable();
			((JTable)o).getTableHeader().setFont(SysDefine.GLOABLE_FONT);
		}else if (c.equals(JPanel.class)) {
			o = new JPanel();
			// With non-null args, args[0] becomes the title component of the panel's titled
			// border, so it must be a JComponent.
			if(null != args){
				((JPanel)o).setBorder(new RTitledBorderPanel((JComponent)args[0], (JPanel)o));
			}
		}else if(c.equals(JScrollPane.class)){
			o = new ScrollPaneClass();
		}else if(c.equals(JTabbedPane.class)){
			o = new JTabbedPane();
			if(RoseConst.isOemHIK) ((JTabbedPane)o).setUI(UIFactories.createTabedPanelUI());
		}else if(c.equals(BasicIpEditor.class)){
			o = new BasicIpEditor();
		}else if(c.equals(BasicNumberSpinner.class)){
			o = new BasicNumberSpinner();
		}else if(c.equals(MyTimeField.class)){
			o = new MyTimeField();
		}else if(c.equals(JFileChooser.class)){
			o = new RFileChooser();
		}else if(c.equals(JMenuItem.class)){
			o = new JMenuItem();
		}else
			o = super.getComponent(c, args);
		
		// The font is applied after whichever branch ran, so components from the inherited
		// fallback get it too; a null result is returned unchanged.
		if (null != o)
			((Component)o).setFont(FontUtils.getDefaultFont());
			
		return (Component)o;
	}

	/**
	 * 根据参数构造RTextField组件
	 *
	 * @param args
	 * @return
	 */
	private RTextField2 getRTextField(Object[] args) {
        RTextField2 rtf = new RTextField2();

        // Null args gives a plain field; otherwise args needs at least one element. The first
        // matching shape wins. Three values without a Boolean first are read as three Integers for
        // setInputRange. An Integer first value sets a maximum length, so {16} allows 16
        // characters. A Boolean first value starts a character list.
        if (args != null) {
            if(args.length == 3 && !(args[0] instanceof Boolean)) {
                rtf.setInputRange((Integer)args[0], (Integer)args[1], (Integer)args[2]);
            }
            else
            if(args[0] instanceof Integer) {
                rtf.setLimitedInput();
                rtf.setMaxInputLength((Integer)args[0]);
            }
            else
            if(args[0] instanceof Boolean) {
                // Examples: {true, true, 'a', 'b'} calls setIncludeLimit(true) and reads 'a' and
                // 'b' from index 2. {true, 'a'} calls setIncludeLimit(false) and reads from index
                // 1. {false, 'x', 'y'} excludes 'x' and 'y'. Every element after the flags must be
                // a Character.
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

                // The array is sized to what remains after the flag values, so index walks exactly
                // to the end of args.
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
	 * Adapts the library IP editor to the IP editor interface by delegating to its int and string
	 * accessors.
	 */
	class BasicIpEditor extends IPEditor implements InterfaceIpEditor {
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

		/**
		 * An IP whose int form is 0 counts as invalid; any other value passes.
		 */
		public boolean checkValid() {
			return getIp() != 0;
		}

		public void setIp(String ip) {
			setIPAddress(ip);
		}
	}
	
	/**
	 * Adapts the library time field to the time field interface, exposing its hour, minute and
	 * second getters under the interface's names.
	 */
	class MyTimeField extends RTimeField implements InterfaceTimeField{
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
			
			/**
			 * Called by the time field on each value change; it runs the owner's no-argument
			 * method and prints any failure.
			 */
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
			super.setTime(time);
		}
	}
	
	/**
	 * The optionType and icon arguments are ignored; the dialog always uses OK_OPTION with the
	 * given title and message type.
	 */
	public void showMessageDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon) {
		Dlg.showMessage(parentComponent, message, JOptionPane.OK_OPTION, title, messageType);
	}
}
