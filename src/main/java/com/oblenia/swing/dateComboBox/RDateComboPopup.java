/*
 * Combo popup whose list scroller is replaced by a calendar panel. Picking a date in the panel
 * fires a change event. The handler formats the date with the owning RDateComboBox's format and
 * puts that text in the editor. It then selects the Date in the combo box and closes the popup.
 * The mouse methods follow the standard popup's press-to-toggle and release-to-select behaviour.
 */
package com.oblenia.swing.dateComboBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicComboPopup;

class RDateComboPopup extends BasicComboPopup{
	private static final long serialVersionUID = 1L;
	private RCalendarPanel pnlCalendar = new RCalendarPanel();

	public RDateComboPopup(JComboBox<Object> combo) {
		super(combo);
		setBorder(new EmptyBorder(0, 0, 0, 0));
		setOpaque(false);
		// The inherited list still exists, but its scroll pane is taken out so only the calendar
		// shows.
		remove(this.scroller);
		setLayout(new BorderLayout());
		add(pnlCalendar, BorderLayout.CENTER);
		this.pnlCalendar.addChangeListener(new Handler());
	}

	private class Handler extends MouseAdapter implements ChangeListener, Serializable {
		private static final long serialVersionUID = 1L;

		public void mousePressed(MouseEvent e) {
			if (e.getSource() == list) {
				return;
			}

			if (SwingUtilities.isLeftMouseButton(e) && comboBox.isEnabled()) {
				if (comboBox.isEditable()) {
					Component comp = comboBox.getEditor().getEditorComponent();
					// Focus goes to the editor component unless it is a JComponent that refuses
					// focus requests.
					if ((!(comp instanceof JComponent)) || ((JComponent) comp).isRequestFocusEnabled()) {
						comp.requestFocus();
					}
				}
				else if (comboBox.isRequestFocusEnabled()) {
					comboBox.requestFocus();
				}
				
				togglePopup();
			}
		}

		public void mouseReleased(MouseEvent e) {
			if (e.getSource() == list) {
				if (list.getModel().getSize() > 0) {
					if (comboBox.getSelectedIndex() != list.getSelectedIndex()) {
						comboBox.setSelectedIndex(list.getSelectedIndex());
					}
					else {
						// Selecting the index that is already selected would change nothing, so
						// the editor text is refreshed from the list value instead.
						comboBox.getEditor().setItem(list.getSelectedValue());
					}
				}
				comboBox.setPopupVisible(false);
				if (comboBox.isEditable() && comboBox.getEditor() != null) {
					comboBox.configureEditor(comboBox.getEditor(), comboBox.getSelectedItem());
				}
				return;
			}

			Component source = (Component) e.getSource();
			Dimension size = source.getSize();
			// The bounds are one pixel smaller than the component, so a release on its far edge
			// counts as outside.
			Rectangle bounds = new Rectangle(0, 0, size.width - 1, size.height - 1);

			if (!bounds.contains(e.getPoint())) {
				// A release outside the pressed component is mapped into list coordinates to test
				// whether it landed on a visible list row.
				MouseEvent newEvent = convertMouseEvent(e);
				Point location = newEvent.getPoint();
				Rectangle r = new Rectangle();
				list.computeVisibleRect(r);

				if (r.contains(location)) {
					if (comboBox.getSelectedIndex() != list.getSelectedIndex()) {
						comboBox.setSelectedIndex(list.getSelectedIndex());
					}
					else {
						comboBox.getEditor().setItem(list.getSelectedValue());
					}
				}
				comboBox.setPopupVisible(false);
			}

			hasEntered = false;
		}
		
		// A date picked in the calendar panel becomes the combo box selection
		public void stateChanged(ChangeEvent e) {
			Object obj = e.getSource();
			if(obj instanceof RCalendarPanel){
				Date date=((RCalendarPanel)obj).getSelectedDate();
				
				String strDate = "";
				if (comboBox instanceof RDateComboBox) {
					// For any other combo box type, strDate stays empty.
					strDate = ((RDateComboBox)comboBox).getDateFormat().format(date);
				}

				if (comboBox.isEditable() && comboBox.getEditor() != null) {
					comboBox.configureEditor(comboBox.getEditor(), strDate);
				}
				
				// The Date itself is passed, not the text, so an RDateComboBoxModel formats it
				// with its own format.
				comboBox.setSelectedItem(date);	
				comboBox.setPopupVisible(false);				
			}
		}
	}
	
	
	
	public void setTimezone(TimeZone tz) {
		pnlCalendar.setTimezone(tz);
	}
}
