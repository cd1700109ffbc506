/*
 * Modal dialog that asks for one IP address and passes it to an InputStringInterface owner for
 * checking and handling. The constructor builds the layout in jbInit, wires the window and button
 * listeners, stores the owner and its flag, then localizes the buttons and sets the size and
 * title. OK starts disabled and is enabled by key releases that leave a nonzero address in the
 * editor. OK, whether clicked or reached by Enter, goes through btnOk_actionPerformed, where the
 * owner's answers decide whether the dialog closes. Cancel, Escape and the window close box all
 * dispose the dialog without telling the owner.
 */
package dialog;

import Interface.InputStringInterface;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.IPEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import sys.SysTools;

public class DlgInputIp extends JDialog implements InterfaceKeyEvent{

    private static final long serialVersionUID = -4816542517238586689L;
	/**
	 * Receives the validation and handling calls made when OK fires; it must be non-null before OK
	 * can be pressed, since btnOk_actionPerformed calls it without a check.
	 */
	private InputStringInterface parent = null;
	/**
	 * Caller-chosen tag passed back unchanged in every owner call, so one owner can serve several
	 * of these dialogs.
	 */
	private int flag = -1;
	
    public DlgInputIp (JDialog frame, String ResourceKey, InputStringInterface pf, int flag) {
        super(frame);
        
        try {
			// A layout failure is only printed, and the constructor goes on to wire listeners and
			// localize whatever was built.
			jbInit();
		} 
        catch (Exception e) {
			e.printStackTrace();
		}
        
        // Add the window listener for this dialog box
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);

		// A single listener serves both buttons and tells them apart by event source.
		SymAction lSymAction = new SymAction();
		this.btn_cancel.addActionListener(lSymAction);
		this.btn_ok.addActionListener(lSymAction);
		this.parent = pf;
		this.flag = flag;
		
		initMultiLanguage();
        put_components();
        
		// The title text comes from the language resources under the caller's key, not from a
		// literal.
		this.setTitle(GuiLanguageTools.getResource(ResourceKey));
    }

    private void jbInit() throws Exception
    {
        this.setResizable(false);
        this.setModal(true);
        this.getContentPane().setLayout(new BorderLayout(0,0));
        addComponentListener(new dlg_input_ip_this_componentAdapter(this));
        // This goes through the overridden setVisible with false, so no position is applied here.
        setVisible(false);
        JPanel1.setLayout(new BorderLayout(0,0));
        btn_ok.setMnemonic('O');
        btn_cancel.setMnemonic('C');
        this.getContentPane().add(JPanel1, "South");
        JPanel8.setLayout(new BorderLayout(0,0));
        JPanel1.add("East", JPanel8);
        // OK and Cancel share a one-row grid with an 8-pixel gap, which gives the two buttons
        // equal widths.
        JPanel2.setLayout(new GridLayout(1,2,8,0));
        JPanel8.add("Center", JPanel2);
        btn_ok.setText("OK");
        btn_ok.setActionCommand("OK");
        JPanel2.add(btn_ok);
        btn_cancel.setText("Cancel");
        btn_cancel.setActionCommand("Cancel");
        JPanel2.add(btn_cancel);
        JPanel9.setLayout(new FlowLayout(1,2,5));
        JPanel8.add("East", JPanel9);
        JPanel10.setLayout(new FlowLayout(1,5,5));
        JPanel1.add("North", JPanel10);
        JPanel11.setLayout(new FlowLayout(1,5,5));
        JPanel1.add("South", JPanel11);
        JPanel3.setLayout(new BorderLayout(0,0));
        this.getContentPane().add(JPanel3, "Center");
        JPanel4.setLayout(new FlowLayout(1,5,5));
        JPanel3.add("West", JPanel4);
        JPanel5.setLayout(new FlowLayout(1,5,5));
        JPanel3.add("East", JPanel5);
        JPanel6.setLayout(new FlowLayout(1,5,5));
        JPanel3.add("North", JPanel6);
        JPanel7.setLayout(new BorderLayout(0,0));
        JPanel3.add("Center", JPanel7);
        JPanel7.add(tf_ip, "Center");
    }

    /**
     * Runs when the native window is created and grows the dialog once by its border insets, so
     * the earlier size describes the content area.
     */
    public void addNotify() 
    {
        // The size is read before super.addNotify, while insets are not yet known, so it is the
        // size set during construction.
        Dimension d = getSize();
        super.addNotify();

        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        Insets ins = getInsets();
        // For example, a 236 by 51 size with insets of 4, 4, 30 and 4 (left, right, top, bottom)
        // becomes 244 by 85.
        setSize(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(ins.left, ins.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    /**
     * Guards addNotify so the insets are added only once, even if the peer is created again.
     */
    boolean fComponentsAdjusted = false;

    public void setVisible(boolean b) 
    {
        // Every show places the dialog at screen point 50,50; hiding leaves the location alone.
        if (b)
            setLocation(50, 50);
        super.setVisible(b);
    }

    class SymWindow extends java.awt.event.WindowAdapter
    {
        public void windowClosing(java.awt.event.WindowEvent event)
        {
            Object object = event.getSource();
            // Acts only on closing events from this dialog itself.
            if (object == DlgInputIp.this)
                dlg_input_string_WindowClosing(event);
        }
    }

    void dlg_input_string_WindowClosing(java.awt.event.WindowEvent event)
    {
        this.dispose();
    }
	
    protected void processKeyEvent(KeyEvent e){
    	super.processKeyEvent(e);
    }

    JPanel JPanel1 = new JPanel();
    JPanel JPanel8 = new JPanel();
    JPanel JPanel2 = new JPanel();
    JButton btn_ok = new JButton();
    JButton btn_cancel = new JButton();
    JPanel JPanel9 = new JPanel();
    JPanel JPanel10 = new JPanel();
    JPanel JPanel11 = new JPanel();
    JPanel JPanel3 = new JPanel();
    JPanel JPanel4 = new JPanel();
    JPanel JPanel5 = new JPanel();
    JPanel JPanel6 = new JPanel();
    JPanel JPanel7 = new JPanel();
    
    IPEditor tf_ip 	= new IPEditor();

    
   	void initMultiLanguage()
   	{
   	    Object[][] list ={
   	      {btn_ok, "BTN_OK"},
   	      {btn_cancel, "BTN_CANCEL"},
   	    };
   	    GuiLanguageTools.installMultiLanguage(list);
   	}

    private void put_components()
    {
		SysTools.setDialogSize(this, 236, 51);
		// OK stays disabled until a key release finds a nonzero address in the editor.
		this.btn_ok.setEnabled(false);
	        
	    }
    
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == btn_cancel)
				btnCancel_actionPerformed(event);
			else if (object == btn_ok)
				btnOk_actionPerformed(event);
		}
	}

	void btnCancel_actionPerformed(java.awt.event.ActionEvent event) {
		this.dispose();
	}

	/**
	 * The event argument is never read, so the keyboard paths pass null.
	 */
	void btnOk_actionPerformed(java.awt.event.ActionEvent event) {
		
		String input_string = this.tf_ip.getText();

		
		// An invalid address is not handled; the owner decides whether the dialog closes or stays
		// open for another try.
		if ( !parent.checkInputStringValid(flag, input_string))	{
			if (parent.InputInvalidDisposeDialog(flag) == true)
				this.dispose();
		}
		else {
			// A valid address is handed over, and true from the owner closes the dialog.
			if (parent.DealInputEvent(flag,input_string) == true)
				this.dispose();
			else {
				// If handling fails, the same owner query as for invalid input decides whether to
				// close.
				if (parent.InputInvalidDisposeDialog(flag) == true)
					this.dispose();
			}
		}
		
		
	}

	void tf_ip_KeyBoardRespond(KeyEvent e){
		
		// Key-typed events return here; key releases reach the branch below that enables OK from
		// a nonzero address.
		if(e.getID() == KeyEvent.KEY_TYPED){
			return;
		}
		if (e.getID() == KeyEvent.KEY_RELEASED) {
			
			// Releases re-check the editor after each keystroke, so clearing the address back to
			// zero disables OK again.
			if (this.tf_ip.getIPInt() != 0)
				this.btn_ok.setEnabled(true);
			else 
				this.btn_ok.setEnabled(false);
		
		}
		else if (e.getID() == KeyEvent.KEY_PRESSED) {
			// Enter submits only while OK is enabled, so a zero address cannot be submitted from
			// the keyboard.
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				if (btn_ok.isEnabled()) {
					btnOk_actionPerformed(null);
				}
				
			} 
			else if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
				btnCancel_actionPerformed(null);
			}
				
		}
	
	}

	/**
	 * Moves focus to the address editor each time the dialog is shown.
	 */
	void this_componentShown(java.awt.event.ComponentEvent event)
	{
			 tf_ip.requestFocus();	
	
	}

	
	/**
	 * Keyboard callback from InterfaceKeyEvent; only presses act, because releases return at once.
	 */
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source){
		if(keyID == KeyEvent.KEY_RELEASED){
			return;
		}
		if(keyCode == KeyEvent.VK_ESCAPE){
			this.btnCancel_actionPerformed(null);
		}else if(keyCode == KeyEvent.VK_ENTER){
			// Enter while Cancel has focus cancels instead of submitting.
			if(source == btn_cancel){
				this.btnCancel_actionPerformed(null);
			}else{
				if(btn_ok.isEnabled()){
					// Focus moves to OK before submitting, so it stays on OK if the owner keeps
					// the dialog open.
					btn_ok.requestFocusInWindow();
					this.btnOk_actionPerformed(null);
				}
			}
		}
	}

}
