/*
 * Adapts the application-type wizard panel: the type selector is reduced to one preset entry and
 * hidden, and the simple-wizard checkbox is shown and ticked. The application name follows the
 * chosen type. Selecting a type writes its name into the name field and records the type code. For
 * type 28, the job-order field is shown and its text is appended after an underscore. Typing in
 * that field keeps the name in step, but only while the name still has the generated form. The
 * owning manager is told of each type change.
 */
package rose.res.custom.hikrobot.wizard.application;

import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import rose.base.InterfaceExtOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationTypeForHikRobot extends ResPanelApplicationType {
	
	private static final long serialVersionUID = 1L;

	public ResPanelApplicationTypeForHikRobot(ResPanelManager parent,
			InterfaceExtOperate extOperate, int step) {
		super(parent, extOperate, step);
		
		// The simple wizard starts out selected, so the manager's getCurrentPath takes its short
		// path from the first call.
		cbSimpleWizard.setVisible(true);
		cbSimpleWizard.setSelected(true);
		
	}
	
    @Override
    public void initEventListener(){
    	// keyReleased fires after the text field has already applied the key, so getText includes
    	// the character just typed.
    	tfJobOrder.addKeyListener(new KeyAdapter() {
    		@Override
    		public void keyReleased(KeyEvent e) {
    			String order = tfJobOrder.getText().trim();
    			
				//自研-新应用
				ResObject obj = (ResObject)cbApplicationType.getSelectedItem();
				if(null != obj && obj.tag_i == 28){
					//检查
					String appTypeName = ResSys.getAppName(28);
					
					String appName = tfApplicationName.getText();
					// A name the user has typed themselves is left alone. For example, with type
					// name N and order "A1", a name of "N" or "N_old" becomes "N_A1", but "mine"
					// is kept.
					if(ResString.isEqual(appName, appTypeName)||appName.startsWith(appTypeName+"_")){
						tfApplicationName.setText(appTypeName+"_"+order);
					}
					// For type 28 the listener stops here, so no later handling runs for that
					// type.
					return;
				}
				
				
			}
		});
        
    }
	
	@Override
    public void initType(int osType){
		//针对自研，将ApplicationType设置为UserDefine
		cbApplicationType.addItem(new ResObject("UserDefine",15));
		// The selector holds only this item. Selecting code 15 fires the item listener, which
		// fills the name field from the item's text.
		setApplicationType(15);
		
		// The selector and its label stay hidden, so the user cannot pick another type on this
		// panel.
		cbApplicationType.setVisible(false);
		lbApplicationType.setVisible(false);
	}
	
    @Override
    public void cbApplicationType_itemChanged(ItemEvent e) {
    	// A change of selection also fires a DESELECTED event for the old item. Only the SELECTED
    	// event is handled, so each change runs once.
    	if(e.getStateChange() == ItemEvent.SELECTED){
    		ResObject obj = (ResObject)e.getItem();
    		if (obj == null)
    			return;
    		
			String appName = obj.tag_s;
			//自研-新应用
			if(obj.tag_i == 28){
				lbJobOrder.setVisible(true);
				tfJobOrder.setVisible(true);
				// With job order "A1", the name becomes the item's name followed by "_A1". An
				// empty order leaves a trailing underscore.
				appName += "_" + tfJobOrder.getText().trim();
			}else{
				lbJobOrder.setVisible(false);
				tfJobOrder.setVisible(false);
			}

    			tfApplicationName.setText(appName);
    		// The type code is stored before the manager is notified, so appTypeChanged sees the
    		// new value.
    		m_appType = obj.tag_i;
    		validate();
    		pnlManager.appTypeChanged();
    	}
    }
	
}
