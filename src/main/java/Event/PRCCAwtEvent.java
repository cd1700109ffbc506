/*
 * Acts as a global AWT event listener that routes keyboard input, F1 help and outside-click
 * notices to application components, and also works as an idle timer for automatic logout. Each
 * dispatched event resets a shared volatile second counter. The background thread, started by the
 * constructor only when auto-logout is supported, increments that counter every second and logs
 * out all servers once it passes the configured minutes. For key and mouse events the listener
 * climbs from the source to its focus-cycle root to decide whether a combo box, cell editor or
 * editing table or tree should keep the key, and which component receives it.
 */
package Event;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import Interface.InterfaceMouseEvent;

import extend.PRCCShowCurrentHelp;

import gui.GuiConfig;
import gui.GuiMain;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;
import javax.swing.JComboBox;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTree;

import server.IOServerManager;

import sys.RoseConst;

public class PRCCAwtEvent implements AWTEventListener, Runnable
{
    String indexPage;        

    /**
     * When auto-logout is not supported, events still reset time but nothing ever counts it up.
     */
    public PRCCAwtEvent()
    {
        if(RoseConst.isSupportUserAutoLogout)
        {
            Thread thread = new Thread(this);
            thread.start();
        }
    }

    public void eventDispatched(AWTEvent aWTEvent)
    {
        // Reset before any filtering, so every event received, including mouse moves and events
        // from non-components, counts as activity.
        time = 0;
        Object source = aWTEvent.getSource();
        if( ! (source instanceof Component))return;

        //鼠标事件只处理按下、释放和滚轮
        if((aWTEvent instanceof MouseEvent) && aWTEvent.getID() != MouseEvent.MOUSE_PRESSED && aWTEvent.getID() != MouseEvent.MOUSE_RELEASED && aWTEvent.getID() != MouseEvent.MOUSE_WHEEL)
        {
            return;
        }

        Component comp = (Component)source;
        JComboBox cmb = null;
        CellEditor cle = null;
        boolean isEditing = false;
        Component ctmp = comp;
        Container rootAncestor = comp.getParent();

        boolean isSourceInFocus = false;
        Component foComp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		
        boolean needShowHelp = false;
        // 沿父容器向上查找，直到焦点循环根
        while(true)
        {
            // Checks the source and each ancestor below the focus-cycle root, remembering the
            // nearest combo box and cell editor and whether any enclosing table or tree is
            // editing. isSourceInFocus becomes true if the focus owner is any ancestor, the root
            // included.
            if(cmb == null && ctmp instanceof JComboBox)
            {
                cmb =(JComboBox)ctmp;
            }
            if(cle == null && ctmp instanceof CellEditor)
                cle = (CellEditor)ctmp;
            if(ctmp instanceof JTable && ((JTable)ctmp).isEditing())
                isEditing = true;
            else if(ctmp instanceof JTree && ((JTree)ctmp).isEditing())
                isEditing = true;
            if(foComp==rootAncestor && rootAncestor!=null)
            {
                isSourceInFocus = true; 
            }
			
            if(rootAncestor==null || rootAncestor.isFocusCycleRoot()) break;
            ctmp = rootAncestor;
            rootAncestor = rootAncestor.getParent();
        }

        // psource is the focus-cycle root, or null when the parent chain ends without one; a null
        // fails every instanceof below.
        Container psource = rootAncestor;
        if(aWTEvent instanceof KeyEvent)
        {
            String indexPage = null;
            int ID = ((KeyEvent)aWTEvent).getID();
            boolean needResponseKeyEvent = true;
            int keyID = ((KeyEvent)aWTEvent).getID();
            char keyChar = ((KeyEvent)aWTEvent).getKeyChar();
            int keyCode = ((KeyEvent)aWTEvent).getKeyCode();

            // Help is chosen only on F1 release, taking the source's page first and falling back
            // to the root's page.
            if(ID == KeyEvent.KEY_RELEASED)
            {
                if(keyCode == KeyEvent.VK_F1)
                {
                    if(comp instanceof InterfaceHelpOnline)
                    {
                        indexPage = ((InterfaceHelpOnline)comp).getHelpPageIndex();
                        needShowHelp = true;
                    }else if(psource instanceof InterfaceHelpOnline)
                    {
                        indexPage = ((InterfaceHelpOnline)psource).getHelpPageIndex();
                        needShowHelp = true;
                    }else
                    {
                        needShowHelp = false;
                    }
                }
            }
            // Keys are not routed while a combo box is open or editable, while a cell editor or an
            // editing table or tree encloses the source, or when the source is the root pane
            // itself. All key event IDs pass through here, not only releases.
            if((cmb != null && (cmb.isPopupVisible() || cmb.isEditable())))
            {
                needResponseKeyEvent = false;
            }
            if((cle != null))
            {
                needResponseKeyEvent = false;
            }
            if(isEditing)
            {
                needResponseKeyEvent = false; 
            }
            if(source instanceof JRootPane)
            {
                needResponseKeyEvent = false;
            }
            if(needResponseKeyEvent)
            {
                // The source takes precedence. The root receives the key, still with the original
                // source, only when the source does not implement InterfaceKeyEvent.
                if(source instanceof InterfaceKeyEvent)
                {
                   ((InterfaceKeyEvent)source).responeKeyboardEvent(keyID, keyCode, keyChar, source);
                   needResponseKeyEvent = false;
                }
            }
            if(needResponseKeyEvent)
            {
                if(psource instanceof InterfaceKeyEvent)
                {
                    ((InterfaceKeyEvent)psource).responeKeyboardEvent(keyID, keyCode, keyChar, source);
                }
            }
            // Help does not depend on key routing, so F1 inside an editing table still opens the
            // page when online help is enabled.
            if(needShowHelp && RoseConst.isShowOnlineHelp && GuiMain.isOemHytc == false)
            {
                PRCCShowCurrentHelp.showCurrentHelpPage(indexPage);
            }            
        }else if(aWTEvent instanceof MouseEvent)
        {
            MouseEvent mevent = (MouseEvent)aWTEvent;   
            // On a press outside the focus owner and its ancestors, the nearest
            // InterfaceMouseEvent at or above the focus owner is told, with the clicked component
            // as source. Nothing is sent if a combo box between the focus owner and that responder
            // has its popup open.
            if(mevent.getID() == MouseEvent.MOUSE_PRESSED && foComp != null && source != foComp && !isSourceInFocus)
            {
                Component cbComp = foComp;
                InterfaceMouseEvent editor = null;
                do
                {
                    if(cbComp instanceof JComboBox && ((JComboBox)cbComp).isPopupVisible())
                    {
                        return;
                    }
                    if(editor == null && cbComp instanceof InterfaceMouseEvent)
                    {
                        editor = (InterfaceMouseEvent)cbComp;
                        break;
                    }
                }while((cbComp = cbComp.getParent())!=null);
                if(editor != null)
                {
                    editor.responeMouseEvent(mevent.getID(), mevent.getButton(), mevent.getClickCount(), source);
                }
                return;
            }
        }
    }
    /**
     * Seconds without events. It is volatile because the event thread resets it while the timer
     * thread increments it.
     */
    private volatile int time = 0;
    public void run()
    {
        while(true)
        {
            // The timeout, in minutes, is re-read every second. For example, 5 gives a limit of
            // 300, so logout fires once the counter passes 300, about five minutes after the last
            // event. A timeout of 0 disables the check and holds the counter at 0.
            int timeout = GuiConfig.getGuiOptions().getNoOptionAutoLogoutServerTime();
            if(timeout==0)
            {
                if(time!=0)
                    time = 0;
            }else
            {
                if(time > (timeout * 60))
                {
                    IOServerManager.getInstance().logoutAllServerByTimeout();
                }
                time ++;
            }
            try
            {
                // One-second tick; an interrupt is printed and the loop keeps running.
                Thread.sleep(1000);
            }catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
