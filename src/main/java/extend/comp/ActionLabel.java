package extend.comp;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;

/**
 * Label that works as a link: blue text and a hand cursor, and a click (while enabled) sends an
 * ActionEvent to its listeners. The text is underlined always, or only while the mouse is over
 * it when alwaysUnderline is false.
 */
public class ActionLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	private static final Color LINK_COLOR = new Color(0, 102, 204);

	private final boolean alwaysUnderline;
	private boolean mouseOver;
	// no initialisers: the look and feel sets the font while the super constructor runs
	private Font plainFont;

	public ActionLabel(boolean alwaysUnderline) {
		super();
		this.alwaysUnderline = alwaysUnderline;
		setForeground(LINK_COLOR);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				mouseOver = true;
				updateUnderline();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				mouseOver = false;
				updateUnderline();
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if (isEnabled() && MouseEvent.BUTTON1 == e.getButton()) {
					fireActionPerformed(new ActionEvent(ActionLabel.this,
							ActionEvent.ACTION_PERFORMED, getText(), e.getWhen(), e.getModifiersEx()));
				}
			}
		});
		updateUnderline();
	}

	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l) {
		listenerList.remove(ActionListener.class, l);
	}

	protected void fireActionPerformed(ActionEvent event) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class) {
				((ActionListener) listeners[i + 1]).actionPerformed(event);
			}
		}
	}

	@Override
	public void setFont(Font font) {
		plainFont = font;
		super.setFont(decorate(font));
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setCursor(Cursor.getPredefinedCursor(enabled ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
		updateUnderline();
	}

	private void updateUnderline() {
		if (null != plainFont) {
			super.setFont(decorate(plainFont));
		}
	}

	private Font decorate(Font font) {
		if (null == font) {
			return null;
		}
		boolean underline = isEnabled() && (alwaysUnderline || mouseOver);
		Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
		attributes.put(TextAttribute.UNDERLINE, underline ? TextAttribute.UNDERLINE_ON : Integer.valueOf(-1));
		return font.deriveFont(attributes);
	}
}
