package com.oblenia.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A titled border whose title is a component, such as a check box that switches the content of
 * the panel on and off. The border draws the component in the top line and passes the mouse
 * events that fall on it to the component, so the component works although it is not a child
 * of the panel.
 */
public class RTitledBorderPanel extends AbstractBorder implements MouseListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Distance of the title from the left end of the line.
	 */
	private static final int TITLE_OFFSET = 5;

	/**
	 * Space between the line and the content of the panel.
	 */
	private static final int CONTENT_GAP = 2;

	private final JComponent titleComponent;
	private final JComponent container;
	private final Border lineBorder = BorderFactory.createEtchedBorder();
	private Rectangle titleRect = null;

	public RTitledBorderPanel(JComponent titleComponent, JComponent container) {
		this.titleComponent = titleComponent;
		this.container = container;
		container.addMouseListener(this);
		// The title is not in the component tree, so its changes have to repaint the panel.
		if (titleComponent instanceof AbstractButton) {
			((AbstractButton) titleComponent).addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					RTitledBorderPanel.this.container.repaint();
				}
			});
		}
		titleComponent.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				RTitledBorderPanel.this.container.revalidate();
				RTitledBorderPanel.this.container.repaint();
			}
		});
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Dimension size = titleComponent.getPreferredSize();
		Insets lineInsets = lineBorder.getBorderInsets(c);
		int lineTop = y + Math.max(0, (size.height - lineInsets.top) / 2);
		lineBorder.paintBorder(c, g, x, lineTop, width, height - (lineTop - y));

		titleRect = new Rectangle(x + TITLE_OFFSET, y, Math.min(size.width, width - 2 * TITLE_OFFSET),
				size.height);
		Color background = c.getBackground();
		if (background != null) {
			g.setColor(background);
			g.fillRect(titleRect.x, titleRect.y, titleRect.width, titleRect.height);
		}
		titleComponent.setBounds(titleRect);
		SwingUtilities.paintComponent(g, titleComponent, (java.awt.Container) c, titleRect);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		Dimension size = titleComponent.getPreferredSize();
		Insets lineInsets = lineBorder.getBorderInsets(c);
		insets.top = Math.max(size.height, lineInsets.top) + CONTENT_GAP;
		insets.left = lineInsets.left + CONTENT_GAP;
		insets.bottom = lineInsets.bottom + CONTENT_GAP;
		insets.right = lineInsets.right + CONTENT_GAP;
		return insets;
	}

	/**
	 * Hands a mouse event on the title to the title component, in the component's coordinates.
	 */
	private void dispatchEvent(MouseEvent me) {
		if (titleRect == null || !titleRect.contains(me.getX(), me.getY())) {
			return;
		}
		titleComponent.setBounds(titleRect);
		titleComponent.dispatchEvent(new MouseEvent(titleComponent, me.getID(), me.getWhen(),
				me.getModifiersEx(), me.getX() - titleRect.x, me.getY() - titleRect.y,
				me.getClickCount(), me.isPopupTrigger(), me.getButton()));
		container.repaint();
	}

	public void mouseClicked(MouseEvent me) {
		dispatchEvent(me);
	}

	public void mousePressed(MouseEvent me) {
		dispatchEvent(me);
	}

	public void mouseReleased(MouseEvent me) {
		dispatchEvent(me);
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
		// The component is left as well; a pressed button does not stay armed.
		if (titleRect != null) {
			titleComponent.dispatchEvent(new MouseEvent(titleComponent, MouseEvent.MOUSE_EXITED,
					me.getWhen(), me.getModifiersEx(), me.getX() - titleRect.x, me.getY() - titleRect.y,
					0, false, me.getButton()));
		}
	}
}
