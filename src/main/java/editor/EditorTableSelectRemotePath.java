/*
 * Table cell editor built from a text field and a "..." button that opens a remote directory
 * browser on the server given to setServer. A chosen path goes into the text field, and editing
 * then stops. The class keeps its own CellEditorListener list and notifies it on stop and on
 * cancel. Focus handling works through shared state: focus on the panel moves to the text field,
 * and the text field losing focus ends editing unless the browse button was just pressed. The
 * isBrowsePressed flag is set when the button is pressed and cleared when the button loses focus.
 */
package editor;

import com.oblenia.swing.RTextFieldForSun;

import dialog.DlgRemoteDirectory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

import sys.RoseSys;
import sys.SysTools;

import util.RoseTools;

public class EditorTableSelectRemotePath extends JPanel implements TableCellEditor{

	private static final long serialVersionUID = -112591792529398625L;

	/**
	 * Used as the owner of the directory dialog: a Frame is passed as a Frame, and anything else
	 * is cast to JDialog.
	 */
	Window parent = null;
	
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * Only one <code>ChangeEvent</code> is needed per editor
     * instance since the
     * event's only (read-only) state is the source property.  The source
     * of events generated here is always "this".
     */
    protected transient ChangeEvent changeEvent = null;

    /**
     * When allowKeyInput is false, the text field is read-only and the path can only change
     * through the browse dialog.
     */
    public EditorTableSelectRemotePath(Window parent, boolean allowKeyInput) {
    	
    	this.parent = parent;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        SymAction lSymAction = new SymAction();
        btn_browse.addActionListener(lSymAction);
        // One focus listener is shared by the text field, the panel and the button, and it tells
        // them apart by the event source.
        SymFocus aSymFocus = new SymFocus(this);
        tf_edit.addFocusListener(aSymFocus);
        this.addFocusListener(aSymFocus);
        SymChange lSymChange = new SymChange();
        btn_browse.addChangeListener(lSymChange);
        btn_browse.addFocusListener(aSymFocus);
        tf_edit.setEditable(allowKeyInput);
        
        initialize();
    }

    /**
     * Component initialization.
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.setSize(227, 21);
        btn_browse.setText("...");
        btn_browse.setActionCommand("...");
        btn_browse.setFocusPainted(false);
        this.add("East", btn_browse);
        tf_edit.setBorder(lineBorder1);
        this.add("Center", tf_edit);
    }

    /**
     * Shows the cell value's string form, and the whole panel with its button becomes the editing
     * component.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 int row, int column) {
    	tf_edit.setText(value.toString());
        
        return this;
    }
    
    public Object getCellEditorValue() {
    	
        return tf_edit.getText();
    }
    
    /**
     * A mouse event starts editing only on a double-click; any other kind of event starts it right
     * away.
     */
    @Override
    public boolean isCellEditable(EventObject anEvent) {
            if (anEvent instanceof MouseEvent) {
        	MouseEvent event = (MouseEvent)anEvent;
            if (event.getClickCount() < 2)
            	return false;
            }
        return true;
    }

    public boolean shouldSelectCell(EventObject anEvent) { return true; }

    /**
     * Accepts whatever text is present without validation, then notifies the listeners.
     */
    public boolean stopCellEditing() {
    	fireEditingStopped();
        return true;
    }

    public void cancelCellEditing() { fireEditingCanceled();}

    public void addCellEditorListener(CellEditorListener l) {
    	listenerList.add(CellEditorListener.class, l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
    	listenerList.remove(CellEditorListener.class, l);
    }

    /**
     * Component initialization.
     */
    private void initialize() {
        btn_browse.setMargin(new Insets(0, 0, 0, 0));
    }
    JButton btn_browse = new JButton();
    RTextFieldForSun tf_edit = new RTextFieldForSun();
    BorderLayout borderLayout1 = new BorderLayout();
    LineBorder lineBorder1 = new LineBorder(Color.black);
    
    class SymAction
    implements ActionListener
    {
    	public void actionPerformed(ActionEvent event)
    	{
    		Object object = event.getSource();
    		if (object == btn_browse)
    			btnBrowse_actionPerformed(event);
    	}
    }

    public void setServer(int ioSrvId) {
    	this.ioSrvId = ioSrvId;
    }
    public void setUserIdentity(int identity) {
    	userIdentity = identity;
    }
    

    /**
     * An ioSrvId of 0 means setServer was never called with a server, so the button does nothing.
     */
    void btnBrowse_actionPerformed(ActionEvent event)
    {
    	if (ioSrvId == 0){
    		return;
    	}
    	DlgRemoteDirectory dlg = null;
    	
    	if (parent instanceof Frame){
    		dlg = RoseSys.showRemoteDir((Frame)parent, ioSrvId);
    	}
		else{
			dlg = RoseSys.showRemoteDir((JDialog)parent, ioSrvId);
		}
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		if (!dlg.isCanceled()) {
			String dirpath = dlg.getSelectedPath();
			
			// Only an identity of 0xff has the path passed through SysTools.fullrulepath; any
			// other identity, including the default -1, keeps the path as the dialog returned it.
			if (userIdentity == 0xff) {
				dirpath = SysTools.fullrulepath(dirpath);
			}
			tf_edit.setText(dirpath);
		}
		// Editing stops even after a cancel, so the table takes the unchanged text.
		stopCellEditing();
    }

    /**
     * getListenerList holds class/listener pairs side by side, so the loop steps by 2 from
     * length-2. Each even slot is a class, and the slot after it holds the listener.
     */
    protected void fireEditingStopped() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==CellEditorListener.class) {
                // Lazily create the event:
                if (changeEvent == null)
                    changeEvent = new ChangeEvent(this);
                ((CellEditorListener)listeners[i+1]).editingStopped(changeEvent);
            }
        }
    }

    protected void fireEditingCanceled() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==CellEditorListener.class) {
                // Lazily create the event:
                if (changeEvent == null)
                    changeEvent = new ChangeEvent(this);
                ((CellEditorListener)listeners[i+1]).editingCanceled(changeEvent);
            }
        }
    }
	void setDefaultRequest()
	{
		tf_edit.requestFocus();
	}
    /**
     * The stored object is the editor panel itself, so focusGained can recognise focus arriving on
     * the panel.
     */
    class SymFocus extends FocusAdapter
    {
    	Object parent = null;
		public SymFocus(Object o)
		{
			parent = o;
		}
    	public void focusLost(FocusEvent event)
    	{
    		Object object = event.getSource();
    		if (object == tf_edit)
    			tfEdit_focusLost(event);
    		else if (object == btn_browse)
    			btnBrowse_focusLost(event);
    	}
    	public void focusGained(FocusEvent event)
    	{
    		if (event.getSource() == parent)
    		{
    			setDefaultRequest();
    		}
    	}
    }

    /**
     * Lets a click on the browse button take focus from the text field without ending the edit
     * before the dialog opens.
     */
    private boolean isBrowsePressed = false;
    
    /**
     * Without the flag check, pressing the browse button would stop editing as the text field lost
     * focus, before the dialog could run.
     */
    void tfEdit_focusLost(FocusEvent event)
    {
   		if(isBrowsePressed == false)
   			stopCellEditing();
    }

    class SymChange
    implements ChangeListener
    {
    	public void stateChanged(ChangeEvent event)
    	{
    		Object object = event.getSource();
    		if(object == btn_browse)
    			btnBrowse_stateChanged(event);
    	}
    }

    /**
     * This only sets the flag; it is cleared only when the button itself loses focus.
     */
    void btnBrowse_stateChanged(ChangeEvent event)
    {
    	if(btn_browse.getModel().isPressed())
    		isBrowsePressed = true;
    }

    void btnBrowse_focusLost(FocusEvent event)
    {
    	isBrowsePressed = false;
    }
    /**
     * A value of 0 means no server has been set, and browsing is skipped.
     */
    int ioSrvId = 0;
    int userIdentity = -1;
}
