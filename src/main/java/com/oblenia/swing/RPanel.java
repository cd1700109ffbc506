/*
 * A JPanel that binds F1 to ProcessF1KeyEvent while its window is focused. A subclass that
 * implements InterfaceOnlineHelp names a help page for the event source, and RoseOnlineHelp shows
 * that page. The shorter constructors default to a FlowLayout and double buffering.
 */
package com.oblenia.swing;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.util.RoseOnlineHelp;

import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class RPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    public RPanel(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);

        ActionListener actionListenerF1 = new ActionListener()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                ProcessF1KeyEvent(actionEvent);
            }
        };

        // WHEN_IN_FOCUSED_WINDOW fires the action from anywhere in the focused window, not only
        // when this panel holds focus.
        this.registerKeyboardAction(actionListenerF1, KeyStroke.getKeyStroke
                ( KeyEvent.VK_F1, 0 ), JPanel.WHEN_IN_FOCUSED_WINDOW);
    }
    public RPanel(LayoutManager layout)
    {
        this(layout, true);
    }
    public RPanel(boolean isDoubleBuffered)
    {
        this(new FlowLayout(), isDoubleBuffered);
    }
    public RPanel()
    {
        this(true);
    }

    /** 如果本界面实现了InterfaceOnlineHelp接口，则进行相关联机帮助界面的查找 */
    public void ProcessF1KeyEvent(ActionEvent e)
    {
        // A plain RPanel that does not implement the interface ignores F1.
        if (this instanceof InterfaceOnlineHelp)
        {
            String pageName = ((InterfaceOnlineHelp)this).getHelpPageName(e.getSource());
            RoseOnlineHelp.showCurrentHelpPage(pageName);
        }
    }
}
