package com.oblenia.swing;

import com.oblenia.event.KeyBoardListener;

import java.awt.event.KeyEvent;

import javax.swing.JTree;

/**
 * 可加入KeyBoardListener的树：每个键盘事件先交给KeyBoardListener，再由树自己处理。<br>
 */
public class RTree extends JTree {
	private static final long serialVersionUID = 1L;

	public RTree() {
		super();
	}

	/**
	 * 用户为此组件加入一个KeyBoardListener<br>
	 */
	public void addKeyBoardListener(KeyBoardListener l) {
		listenerList.add(KeyBoardListener.class, l);
	}

	/**
	 * 用户将一个KeyBoardListener从此组件中移除<br>
	 */
	public void removeKeyBoardListener(KeyBoardListener l) {
		listenerList.remove(KeyBoardListener.class, l);
	}

	/**
	 * 产生一个KeyBoard Event<br>
	 */
	protected void fireKeyBoardRespond(KeyEvent e) {
		if (e == null)
			return;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == KeyBoardListener.class) {
				((KeyBoardListener) listeners[i + 1]).KeyBoardRespond(e);
			}
		}
	}

	@Override
	protected void processKeyEvent(KeyEvent e) {
		fireKeyBoardRespond(e);
		super.processKeyEvent(e);
	}
}
