/*
 * Date spinner with a SpinnerDateModel whose editor is an RDateEditor. That is a DateEditor whose
 * text field gets a date-aware document and a key listener. The listener inserts each typed
 * character and commits the text to the spinner at once. Changing the pattern builds and installs
 * a new editor. Focus requests on the spinner are passed on to that text field, with the caret
 * moved to the start.
 */
package com.oblenia.swing.dateComboBox;

import com.oblenia.swing.RDateDocument;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class RDateSpinner extends JSpinner {
	private static final long serialVersionUID = 1L;
	/**
	 * The default pattern, also read by RDateEditor's one-argument constructor.
	 */
	protected String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
	protected SpinnerDateModel model = new SpinnerDateModel();
	protected JComponent editor = null;

	public RDateSpinner() {
		setModel(model);
		setDateFormatPattern(dateFormatPattern);
	}
	
	public void setTimezone(TimeZone tz) {
	}
	
	
	public void setDateFormatPattern(String dateFormatPattern) {
		this.dateFormatPattern = dateFormatPattern;
		// Each call replaces the editor, so listeners added to the previous text field do not
		// carry over.
		editor	= new RDateEditor(this, dateFormatPattern);
		setEditor(editor);
	}

	public void setValue(Object value) {
		super.setValue(value);
	}
	public void setDate(Date date) {
		setValue(date);
	}

	public Date getDate() {
		return model.getDate();
	}
	
	public String getDateString(){
		// A null or empty pattern yields an empty string instead of formatted text.
		if(dateFormatPattern!=null && !dateFormatPattern.equals("")){
			SimpleDateFormat df=new SimpleDateFormat(dateFormatPattern);
			if(df!=null){
				return df.format(getDate());
			}
		}
		return "";
	}

	public void requestFocus() {
		super.requestFocus();
		if(editor instanceof RDateEditor){
			((RDateEditor)editor).getTextField().requestFocus();
			((RDateEditor)editor).getTextField().setCaretPosition(0);
		}
	}

	public boolean requestFocusInWindow() {
		boolean b=super.requestFocusInWindow();
		// The text field is asked only when the spinner itself accepted focus, and the result is
		// then the text field's answer.
		if(b && editor instanceof RDateEditor){
			b=((RDateEditor)editor).getTextField().requestFocusInWindow();
			((RDateEditor)editor).getTextField().setCaretPosition(0);
		}
		return b;
	}
	
	public JComponent getEditComponent(){
		if(editor instanceof RDateEditor){
			return ((RDateEditor)editor).getTextField();
		}else{
			return editor;
		}
	}
	
	public class RDateEditor extends JSpinner.DateEditor{
		private static final long serialVersionUID = 1L;
		/**
		 * This initializer runs after the DateEditor constructor, so it holds the text field that
		 * constructor created.
		 */
		private JFormattedTextField textField = getTextField();
		
		
		public RDateEditor(JSpinner spinner){
			// Uses the enclosing spinner's current pattern.
			this(spinner, dateFormatPattern);
		}
		public RDateEditor(JSpinner spinner, String dateFormatPattern){
			super(spinner, dateFormatPattern);
			setFocusable(true);
			textField.enableInputMethods(false);				
			textField.addFocusListener(new FocusListener(){
				@Override
				public void focusLost(FocusEvent e) {						
				}
				@Override
				public void focusGained(FocusEvent e) {
					enableInputMethods(false);												
				}
			});
			// The new document replaces the one the DateEditor installed; its format is built from
			// the same pattern.
			this.setDocument(new RDateDocument(textField, new SimpleDateFormat(dateFormatPattern)));		
			this.addKeyAdapter();
		}
		public void setDocument(Document doc){
			textField.setDocument(doc);
		}
		
		public JFormattedTextField getTextField() {
			return super.getTextField();
		}
		
		
		// Typed characters are inserted into the date document and committed right away
		private void addKeyAdapter() {		
			textField.addKeyListener(new KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent e) {
					Document doc = RDateEditor.this.textField.getDocument();
						if (doc != null) {
							try {
								int offset = textField.getCaretPosition();
								String selectionText=textField.getSelectedText();
								int start=textField.getSelectionStart();
								// Example: a selection from 2 to 4 with the caret at 4 moves the
								// offset to 2; without a selection, the offset stays at the caret.
								if(selectionText!=null && offset!=start)
									offset=start;								
								
								doc.insertString(offset, ""+ e.getKeyChar(),null);
								// The caret is read after the insert and restored after
								// commitEdit, which can reformat the text and move the caret; a
								// parse failure is printed and the caret is still restored.
								offset=textField.getCaretPosition();
								try{
									commitEdit();
								}catch(ParseException ex){
									ex.printStackTrace();
								}finally{
									textField.setCaretPosition(offset);
								}
								
							} catch (BadLocationException e1) {
							}
							// Consumed so the default handler does not insert the character a
							// second time.
							e.consume();
					}
				}
			});
		}
	}
}
