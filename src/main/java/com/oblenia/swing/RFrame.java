package com.oblenia.swing;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.util.RoseOnlineHelp;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * 自定义的抽象容器类组件，所有无菜单的窗口类都需要继承该类。<br>
 *
 */
public class RFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    /**
     * 使用空字符串作为标题文本构造对象。<br>
     */
    public RFrame() {
        this("");
    }

    /**
     * 构造对象并使用gc作为对象的图形处理配置对象。<br>
     * @param gc The GraphicsConfiguration that is used
     *  to construct the new window.
     */
    public RFrame(GraphicsConfiguration gc) {
        this("", gc);
    }

    /**
     * 创建一个Frame对象，该对象初始的是不可见的。<br>
     * @param title Frame对象的标题
     * @throws java.awt.HeadlessException - if GraphicsEnvironment.isHeadless() returns true.
     * @see java.awt.GraphicsEnvironment#isHeadless
     *
     */
    public RFrame(String title) throws HeadlessException {
        super(title);
        // Closing disposes only this window. It does not exit the application.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }

    /**
     * 创建一个Frame对象，该对象初始的是不可见的。<br>
     * @param title Frame对象的标题
     * @param gc The GraphicsConfiguration that is used
     *	to construct the new window.
     *
     */
    public RFrame(String title, GraphicsConfiguration gc) {
        super(title, gc);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }

    /**
     * 创建RootPane对象，注册全局的快捷键F1。<br>
     */
    protected JRootPane createRootPane() {
        // F1 is bound on the root pane in WHEN_IN_FOCUSED_WINDOW mode, so it fires wherever focus
        // lies inside the frame.
        JRootPane rootPane = new JRootPane();
        ActionListener actionListenerF1 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                ProcessF1KeyEvent(actionEvent);
            }
        };
        rootPane.registerKeyboardAction(actionListenerF1,
            KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    /**
     * 处理F1键盘快捷键的事件响应方法。<br>
     * 功能是显示快捷键相关联的帮助主题。<br>
     * @param e 键盘事件。<br>
     */
    public void ProcessF1KeyEvent(ActionEvent e) {
        // Only subclasses implementing InterfaceOnlineHelp respond to F1. Other frames ignore the
        // key. The event source lets a subclass pick a page for the focused control.
        if (this instanceof InterfaceOnlineHelp) {
            String pageName = ((InterfaceOnlineHelp) this).getHelpPageName(e.getSource());
            RoseOnlineHelp.showCurrentHelpPage(pageName);
        }
    }
}
