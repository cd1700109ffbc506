/*
 * Maps numeric component ids to classes and delegates construction to a private ComponentFactory,
 * so that factory's per-class setup and default font apply. Message, confirm and input dialogs are
 * routed to Dlg. Message and confirm requests share one call and differ only in whether its result
 * is returned.
 */
package extend.comp;

import com.oblenia.swing.RReadOnlyTextField;
import com.oblenia.swing.RTextField2;
import com.oblenia.swing.dateComboBox.RDateComboBox;
import com.oblenia.swing.dateComboBox.RDateSpinner;

import component.LvComponents;

import dialog.Dlg;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class GenerateComponent extends LvComponents{
	private ComponentFactory compFactory = new ComponentFactory();  
	
	public GenerateComponent() {
		super();
	}
	
	public void showMessageDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon) {
		Dlg.showOption(parentComponent, message, title, optionType, messageType, icon, null, null);
	}
	
	public int showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon){
		return Dlg.showOption(parentComponent, message, title, optionType, messageType, icon, null, null);
	}
	
	public Object showInputDialog(Component parentComponent, Object message, String title, int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue) {
		return Dlg.showInput(parentComponent, message, title, messageType, icon, selectionValues, initialSelectionValue);
	}

    /**
     * Unknown ids return null. Id 6 asks for JPasswordField, which has no branch in the factory,
     * so it reaches the factory's inherited getComponent. Ids 4097 and 4099 name the factory's
     * inner adapters.
     */
    public Component getComponent(int cid, Object[] args) {
        switch (cid) {
        case 1    : return getComponent(RDateComboBox.class , args);
        case 2    : return getComponent(RDateSpinner.class , args);
        case 3    : return getComponent(RReadOnlyTextField.class, args);
        case 4    : return getComponent(JPanel.class, args);
        case 5    : return getComponent(RTextField2.class, args);
        case 6    : return getComponent(JPasswordField.class, args);
        case 4097 : return getComponent(ComponentFactory.BasicIpEditor.class, args);
        case 4098 : return getComponent(BasicNumberSpinner.class, args);
        case 4099 : return getComponent(ComponentFactory.MyTimeField.class, args);
        }
        return null;
    }

	/**
	 * Each class request, including those made by the id switch, goes through the same factory
	 * instance.
	 */
	public Component getComponent(Class<?> c, Object[] args) {
		return compFactory.getComponent(c, args);
	}
}
