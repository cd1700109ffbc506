/*
 * Editable combo box whose value is a single date string. The model keeps the selected text, and
 * the editor's text field gets a date-aware document and a key listener. updateUI picks a
 * look-and-feel-specific date UI. Typed keys and calls to setSelectedDate all end in
 * setSelectedItem. That method updates the model, runs the standard selection handling and then
 * notifies change listeners. The date format object is shared with the model and the editor
 * document, so setTimezone changes it for all three.
 */
package com.oblenia.swing.dateComboBox;

import com.oblenia.swing.RDateDocument;
import com.sun.java.swing.plaf.motif.MotifComboBoxUI;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.plaf.synth.SynthComboBoxUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class RDateComboBox extends JComboBox<Object> implements Serializable{
	private static final long serialVersionUID = 1L;
	private SimpleDateFormat dateFormat=null;
	private RDateComboBoxModel model=null;
	private RDateDocument doc=null;
	private JTextField editor=null;

	/**
	 * Demo entry point: shows one box, set to today, in a window.
	 */
	public static void main(String[] args) {
		 JFrame f = new JFrame();
		 f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		 f.setLayout(new FlowLayout());
		 f.setSize(500, 500);
		 RDateComboBox rdb = new RDateComboBox();
		 f.add(rdb);
		 f.setVisible(true);
	 }
	
	public RDateComboBox(){
		this(new RDateComboBoxModel(), new SimpleDateFormat("yyyy-MM-dd"), new Date());
	}
	
	public RDateComboBox(SimpleDateFormat df){
		this(new RDateComboBoxModel(), df, new Date());
	}
	
	public RDateComboBox(RDateComboBoxModel model, SimpleDateFormat df, Date initialDate){
		super(model);
		this.setEditable(true);		
		this.model = model;
		this.dateFormat = df;
		model.setDateFormat(df);
		// dateFormat is null during any setEditor call made before this point, so such calls only
		// install the editor; calling it again now that the format is known replaces the text
		// field's document and adds the listeners.
		this.setEditor(this.getEditor());
		// A null initialDate falls back to the current time; the model turns the Date into text
		// with the format.
		setSelectedItem(initialDate==null?new Date():initialDate);
	}
	
	private void installListener(){
		this.addKeyAdapter();
	}
	
	// Typed characters are inserted into the date document and pushed to the selection
	private void addKeyAdapter() {		
		editor.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
					Document doc = editor.getDocument();
					if (doc != null) {
						try {
							int offset = editor.getCaretPosition();
							int start=editor.getSelectionStart();
							int end=editor.getSelectionEnd();
							// Example: a selection from 5 to 7 with the caret at 7 gives offset
							// 7-(7-5)=5, so the character goes in at the selection start; with no
							// selection, start equals end and the offset is unchanged.
							if(offset==end)
								offset=offset-(end-start);
							
							doc.insertString(offset, "" + e.getKeyChar(),
									null);					
							// The whole document text becomes the new selection, so change
							// listeners see every keystroke.
							setSelectedItem(doc.getText(0,doc.getLength()));
						} catch (BadLocationException e1) {
						}
						// Consumed so the text field does not insert the same character again by
						// default; a failed insert still consumes the key and leaves the selection
						// as it was.
						e.consume();
				}
			}
		});
	}

	public void setEditor(ComboBoxEditor anEditor){
		if(anEditor != null){
			super.setEditor(anEditor);
			if(dateFormat!=null){
				// The text field is wired only once dateFormat is set, since the date document is
				// built from it.
				editor=(JTextField)this.getEditor().getEditorComponent();								
				editor.enableInputMethods(false);				
				editor.addFocusListener(new FocusListener(){
					@Override
					public void focusLost(FocusEvent e) {						
					}
					@Override
					public void focusGained(FocusEvent e) {
						enableInputMethods(false);												
					}					
				});
				editor.setHorizontalAlignment(SwingConstants.RIGHT);
				doc= new RDateDocument(editor, dateFormat);
				editor.setDocument(doc);
				this.installListener();
			}
		}		
	}
	
	
	
	public void setSelectedItem(Object anItem){
		model.setSelectedItem(anItem);
		super.setSelectedItem(anItem);		
		// Change listeners are notified on every call, even when the value is unchanged.
		fireStateChanged();
	}
	
	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}
	protected void fireStateChanged() {
	    Object[] listeners = listenerList.getListenerList();
	    // listenerList stores class/listener pairs, so the loop steps by two from the end; the
	    // most recently added listener is called first.
	    for (int i = listeners.length - 2; i >= 0; i -= 2) {
	      if (listeners[i] == ChangeListener.class) {
	        ((ChangeListener) listeners[i + 1])
	            .stateChanged(new ChangeEvent(this));
	      }
	    }
	  }

	 public void removeChangeListener(ChangeListener l) {
		 listenerList.remove(ChangeListener.class, l);
	 }
	
	 
	 public void setSelectedDate(Date date){
		 if(date!=null)
			 setSelectedItem(dateFormat.format(date));
	 }	 
	 
	 public Date getSelectedDate(){
		 Object obj=getSelectedItem();
			if(obj!=null && (obj instanceof String)){
				try {
					// The model holds the selection as text, so it is parsed back here; text the
					// format cannot read gives null.
					return dateFormat.parse((String)obj);
				} catch (ParseException e) {
					e.printStackTrace();
					return null;
				}
			}else{
				return null;
			}
	 }
	 
	 public String getSelectedDateString(){
		 // Returns the model's text directly; it is empty until a first selection is made.
		 return model.getSelectedItem().toString();
	 }
	 public SimpleDateFormat getDateFormat(){
		
		return dateFormat;
	}
	 
	 public void updateUI(){
		 	// The look and feel's normal combo UI is created only to learn its type; the matching
		 	// date UI is installed instead, with the basic one as the fallback.
		 	ComboBoxUI cui=(ComboBoxUI)UIManager.getUI(this);
	 		Object o;
			if(cui instanceof MetalComboBoxUI){
				o=new MetalDateComboBoxUI();
			}
			else if(cui instanceof WindowsComboBoxUI){
				o=new WindowsDateComboBoxUI();
			}
			else if(cui instanceof MotifComboBoxUI){
				o=new MotifDateComboBoxUI();
			}
			else if(cui instanceof SynthComboBoxUI){
				o=new SynthDateComboBoxUI();
			}else{
				o=new BasicDateComboBoxUI();
			}
			
	      setUI((ComboBoxUI)o);
	 	}

	public void setTimezone(TimeZone tz) {
		// The date is read before the zone changes because the shown text was written in the old
		// zone; formatting it again afterwards shows the same instant as its calendar day in the
		// new zone.
		Date date=getSelectedDate();
		this.dateFormat.setTimeZone(tz);
		this.doc.setTimezone(tz);
		setSelectedDate(date);
	}

}
