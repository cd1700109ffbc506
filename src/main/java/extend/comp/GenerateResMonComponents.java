/*
 * Maps three numeric ids to a date combo box, a panel and a text field. Every class request is
 * built through a private ComponentFactory, so that factory's setup and default font apply. Dialog
 * requests go to Dlg, and message and confirm requests share one call.
 */
package extend.comp;

import com.oblenia.swing.RTextField2;
import com.oblenia.swing.dateComboBox.RDateComboBox;

import dialog.Dlg;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JPanel;

import normevia.RmComponents;

public class GenerateResMonComponents extends RmComponents{
	private ComponentFactory compFactory = new ComponentFactory();  
	
	public GenerateResMonComponents() {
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
	 * Any other id returns null. The args pass through unchanged, so 65538 with args gets a titled
	 * border and 65539 parses text-field arguments.
	 */
	public Component getComponent(int cid, Object[] args) {
    	switch (cid) {
    	case 65537: return getComponent(RDateComboBox.class, args);
    	case 65538: return getComponent(JPanel.class, args);
    	case 65539: return getComponent(RTextField2.class, args);
		default:
			break;
		}
        return null;
    }
    
	@Override
	public Component getComponent(Class<?> c, Object[] args) {
		return compFactory.getComponent(c, args);
	}
}
