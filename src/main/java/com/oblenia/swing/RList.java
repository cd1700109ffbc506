/*
 * Lets callers observe and filter keyboard input to a JList. Every KeyEvent is first handed to the
 * registered KeyBoardListeners, before any filtering. Action keys and events with Alt, Shift or
 * Control pass straight to JList. A plain space is swallowed unless setNeedRespondSpace(true) was
 * called. Painting holds the AWT tree lock.
 */
package com.oblenia.swing;

import com.oblenia.event.KeyBoardListener;

import java.awt.Graphics;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.event.EventListenerList;

/**
 * 此类是一个重新JList的类，主要处理一些KeyEvent<br>
 * 同时，扩展了KeyEvent，可以让用户监听KeyBoard的事件<br>
 *
 */
public class RList extends JList<Object> {
	/**
	 * 新添加的变量：<br>
	 * 表示用户是否需要对SPACE Key做出反应，此变量主要是为了能让某些时候屏蔽一些SPACE KEY<br>
	 * 缺省的状态是屏蔽SPACE KEY<br>
	 */
	private boolean needRespondSpace = false;
	/**
	 * 新添加的变量：<br>
	 * 表示是否需要对Key Event做出反应。<br>
	 */
	private boolean needRespond = true;
	/**
	 * 新建的KeyEvent 事件监听器的列表<br>
	 */
	protected EventListenerList listenerList = new EventListenerList();

	public RList() {
		super();
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用户为此组件加入一个KeyBoardListener<br>
	 */
	public void addKeyBoardListener(KeyBoardListener l) {
		listenerList.add(KeyBoardListener.class, l);
	}

	/**
	 * 产生一个KeyBoard Event<br>
	 */
	protected void fireKeyBoardRespond(KeyEvent e) {
		Object[] listeners = listenerList.getListenerList();
		// EventListenerList stores class and listener pairs, so the loop steps by two from the
		// last pair, notifying the most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == KeyBoardListener.class) {
				if (e == null)
					return;
				((KeyBoardListener)listeners[i + 1]).KeyBoardRespond(e);
			}
		}
	}

	/**
	 * @return
	 *  方法解析：<BR>
	 *      类属性NeedRespondSpace的get函数。
	 */
	public boolean isNeedRespondSpace() {
		return needRespondSpace;
	}

	private void jbInit() throws Exception {

	}

	/**
	 * 改写JList的方法processKeyEvent，用来处理用户不需要反应的Key问题。<br>
	 * @param e
	 */
	protected void processKeyEvent(KeyEvent e) {
		fireKeyBoardRespond(e);
		if (e.isActionKey() || e.isAltDown() || e.isShiftDown() ||
			e.isControlDown()) {
			super.processKeyEvent(e);
			return;
		}

		// A swallowed space press sets needRespond false, so the KEY_TYPED that follows is dropped
		// too. The flag is reset to true by the next pressed or released event that reaches the
		// line below.
		if (e.getID() == KeyEvent.KEY_TYPED && !needRespond)
			return;
		needRespond = true;
		if (e.getKeyCode() == KeyEvent.VK_SPACE) {
			if (!needRespondSpace) {
				needRespond = false;
				return;
			}
		}

		super.processKeyEvent(e);
	}

	/**
	 * 用户将一个KeyBoardListener从此组件中移除<br>
	 */
	public void removeKeyBoardListener(KeyBoardListener l) {
		listenerList.remove(KeyBoardListener.class, l);
	}

	/**
	 * 设置类属性needRespondSpace<br>
	 */
	public void setNeedRespondSpace(boolean needRespondSpace) {
		this.needRespondSpace = needRespondSpace;
	}

    /**
     * 重写该方法，以实现Paint的同步。<br>
     */
    public void paint(Graphics g){
        synchronized(getTreeLock()){
            super.paint(g);
        }
    }
}
