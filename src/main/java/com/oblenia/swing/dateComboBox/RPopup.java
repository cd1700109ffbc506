/*
 * Borderless window owned by a parent window that shows one component at a given position. It
 * hides itself when focus moves to anything outside it or when Escape is pressed. reset swaps in
 * new contents, sizes the window to their preferred size and moves it.
 */
package com.oblenia.swing.dateComboBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JWindow;

class RPopup extends JWindow{
	private static final long serialVersionUID = 1L;
	public RPopup(Window parent, Component contents, int x, int y){
		this(parent);
		if(contents==null){
			// Checked here because reset would fail on a null component.
			throw new IllegalArgumentException("Contents must be non-null");
		}
		reset(contents, x, y);		
	}
	
	public RPopup(Window parent){
		super(parent);
		
		getContentPane().setLayout(new BorderLayout(0, 0));
		
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// A null opposite component, as when focus leaves the application, also hides the
				// popup.
				if (!isAncestorOf(e.getOppositeComponent())) {
					setVisible(false);
				}
			}
		});	
		addKeyListener(new KeyAdapter(){
			
			public void keyPressed(KeyEvent e) {
				if(e.getKeyChar()==KeyEvent.VK_ESCAPE){
					RPopup.this.setVisible(false);
				}
			}

		});
	}
	
	// コンポーネント、表示位置などの情報を更新する
	public void setDisplayParams(Component contents, int x, int y){
		reset(contents, x, y);		
	}
	
	public void reset(Component contents, int ownerX, int ownerY){
		removeComponent();
		setSize(contents.getPreferredSize());
		setLocation(ownerX, ownerY);
		getContentPane().add(contents, BorderLayout.CENTER);
		contents.invalidate();
		// A hidden window is only resized and moved; it is packed only while it is shown.
		if(isVisible()){
			pack();
		}
	}
	
	private void removeComponent(){
		Component childComp[]=getContentPane().getComponents();
		if(childComp!=null){
			for(int i=0; i<childComp.length; i++){
				getContentPane().remove(childComp[i]);
			}
		}
	}
}
