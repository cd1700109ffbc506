/*
 * A Swing text field for editing one bounded integer, such as a minute or second, that keeps the
 * number in Value alongside the displayed text. Key events are filtered in processKeyEvent. Digits
 * and deletions reach the text and re-parse Value. Arrow, page and plus or minus keys step Value
 * with wrap-around between MinValue and MaxValue. Most other characters are consumed. Inserted and
 * pasted text is checked against MaxWidth and MaxValue, and cut and paste go through the system
 * clipboard. On focus loss with LimitValue set, Value is clamped and redrawn with a leading zero.
 * Keyboard and value-change listeners share one EventListenerList.
 */
package com.oblenia.swing;

import com.oblenia.event.KeyBoardListener;
import com.oblenia.event.ValueChangeEvent;
import com.oblenia.event.ValueChangeListener;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

public class RTimeFieldNumber extends JTextField
{
	private static final long	serialVersionUID		= 1L;
	/**
	 * Value is the numeric state that key stepping, paste, cut and focus-loss clamping read and
	 * write; it is kept apart from the text, so JTextField.setText alone does not change it.
	 */
	private int					Value					= 0;
	/**
	 * The defaults give the range 0 to 59 and at most two characters.
	 */
	private int					MaxValue				= 59;
	private int					MinValue				= 0;
	private int					MaxWidth				= 2;
	private int					Increment				= 1;
	private boolean				LimitWidth				= false;												// 限制宽度
	private boolean				LimitValue				= false;												// 限制范围
	private boolean				TransmitFocus			= false;												// 当达到最大宽度时是否传递焦点
	private boolean 			GaindFocusSelAll     	=  false;             							     	// 获得焦点时是否全选
	private boolean 			MayEdit                 =  true;             							        // 是否可编辑
	private boolean 			MayAddZero              =  true;            							        // 是否前端补零
	/**
	 * Holds both KeyBoardListener and ValueChangeListener entries; each fire method picks its own
	 * class out of the shared array.
	 */
	protected EventListenerList	listenerList			= new EventListenerList();
	/**
	 * Created lazily by fireValueChanged and then reused for every notification.
	 */
	protected transient ValueChangeEvent valueChangeEvent = null;
	/**
	 * A failure in jbInit is only printed, so the focus listener that drives selection and
	 * clamping is still attached.
	 */
	public RTimeFieldNumber()
	{
		super();
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		SymFocus lsymFocus = new SymFocus();
		addFocusListener(lsymFocus);
	}
    private void jbInit() throws Exception
    {
    	// With input methods off, characters arrive as plain key events that processKeyEvent can
    	// filter.
    	this.enableInputMethods(false);
    	this.setText(""); 
    }
	/**
	 * True only for an empty text; spaces count as content, so a single space is not empty.
	 */
	public boolean isTextEmpty()
	{
		String  string=super.getText();
	    if("".equals(string) || string ==null )
	    {
	    	 return true;
	    }         
	    return false;
	}
	public boolean isLimitValue()
	{
		return LimitValue;
	}
	public boolean isLimitWidth()
	{
		return LimitWidth;
	}
	public int getMaxValue()
	{
		return MaxValue;
	}
	public int getMaxWidth()
	{
		return MaxWidth;
	}
	public int getMinValue()
	{ 
		return MinValue;
	}
    public boolean isTransmitFocus()
    {
       return TransmitFocus;
    }
	public int getValue()
	{
		return Value;
	}
	/**
	 * Stores the number only: the text is not redrawn and no change event fires; setOwerText is
	 * what shows a number.
	 */
	public void setValue(int Value)
	{
		this.Value = Value;
	}
    public void setTransmitFocus(boolean TransmitFocus)
    {
       this.TransmitFocus=TransmitFocus;
    }
	public void setMinValue(int MinValue)
	{
		this.MinValue = MinValue;
	}	
	public void setMaxWidth(int MaxWidth)
	{
		this.MaxWidth = MaxWidth;
	}

	/**
	 * Changing the bounds does not re-check Value; clamping happens only on focus loss with
	 * LimitValue set, while arrow keys wrap against the new bounds at once.
	 */
	public void setMaxValue(int MaxValue)
	{
		this.MaxValue = MaxValue;
	}
	public void setLimitWidth(boolean LimitWidth)
	{
		this.LimitWidth = LimitWidth;
	}
	public void setLimitValue(boolean LimitValue)
	{
		this.LimitValue = LimitValue;
	}
    public boolean isMayEdit()
	{
		return MayEdit;  
	}
	public void setMayEdit(boolean MayEdit)
	{
		this.MayEdit = MayEdit;
	}
	public boolean isGaindFocusSelAll()
	{
		return GaindFocusSelAll;  
	}
	
	public void setGaindFocusSelAll(boolean GaindFocusSelAll)
	{
		this.GaindFocusSelAll = GaindFocusSelAll;
	}
	/**
	 * Non-positive steps are ignored, so arrow keys always move Value by at least one.
	 */
	public void setIncrement(int inc)
	{
		if(inc <= 0)
			return;    
		Increment = inc;
	}
	public  int getIncrement()
	{
	     return Increment;
	}
	public void setAddZero(boolean MayAddZero)
	{
		this.MayAddZero = MayAddZero;
	}
	public boolean isAddZero()
	{
		return MayAddZero;
	}
//--------------------------------------重载方法---------------------------------
	public void replaceSelection(String content)
	{
		int    index=-1;
		int    result=0;
		int    pos;
		int    tpos;
		int    value;
	    // Typed keys reach this override through the text component's default key-typed action.
	    // Input made while editing is off, empty input and input wider than MaxWidth are all
	    // dropped before the selection is cleared.
	    if(!this.isEditable() || (!this.isEnabled()) || (!isMayEdit())  )
	    { 
	    	return; 
	    } 	    	         				
		if (content == null || "".equals(content))
	    {
			return;
	    }
		if(content.length() > MaxWidth)
		{
		   return;
		}
		// Removes any selected text first; index is the old selection start, or -1, and marks
		// where an over-range digit is taken back out.
		index=clearSelection();
		pos = super.getCaretPosition();
		tpos=pos;
		StringBuffer data = new StringBuffer(this.getText());
		// Characters go in one at a time and the whole text is re-parsed after each; a non-digit
		// makes parseInt throw, which ends the method with the text as clearSelection left it.
		for (int i = 0; i < content.length(); i++)
	    {
			  char ch = content.charAt(i);
			  data.insert(pos, ch);
			  pos = pos + 1;
			  try
			  { 
				value=Integer.parseInt(""+ch);
				// A single digit above MaxValue, for example 7 when MaxValue is 5, rejects the
				// rest of content.
				if (value > MaxValue)
				{
				  return;
				}
				// With a leading zero and a number within MaxValue the raw text is kept and the
				// method returns at once, so "05" keeps its zero and later characters of content
				// are not inserted.
				if (startWithZero(data.toString()) && Integer.parseInt(data.toString()) <= MaxValue)
				{
					super.setText(data.toString());
					return;
				}				
				value=Integer.parseInt(data.toString());
				// Example with MaxValue 59: text 7, caret 1, typing 9 gives 79, so the character
				// at the insertion point (tpos 1) is deleted and 7 remains.
				if (value > MaxValue)
				{
					if(index!=-1)
					{  
					    data.deleteCharAt(index);
					    super.setCaretPosition(index);
					 }
					 else
					 {
						 data.deleteCharAt(tpos);
					 }
					data.setLength(data.length());
					pos = this.getCaretPosition();
				}
				result = Integer.parseInt(data.toString());
			 }
			 catch(Exception E)
			 { 
			     return; 
			 }
	     }
		 // The text is rebuilt from the parsed number and Value is left unchanged; processKeyEvent
		 // re-parses it after typed digits.
		 super.setText(""+result);
		// The caret is clamped because dropping a digit can leave the text shorter than pos.
		if (pos > super.getText().length())
		{		
			  super.setCaretPosition(super.getText().length());
		}		
		else
		{			
			  super.setCaretPosition(pos);
		}				
	}
	/**
	 * Deletes the selected range and returns its start, or -1 when nothing is selected. The kept
	 * text is written in front of the old text and the buffer is cut to oldlen minus selLen,
	 * leaving only the kept part: 1234 with 1 to 3 selected gives 14 with the caret at 1.
	 */
	private int clearSelection()
	{
		int selStart = this.getSelectionStart();
		int selEnd = this.getSelectionEnd();
		StringBuffer data = new StringBuffer(this.getText());
		int selLen = selEnd - selStart;
		if (selLen > 0)
	    {
			String s = data.toString();
			int oldlen = data.length();
			data.insert(0,s.substring(0, selStart) +  s.substring(selEnd));
			data.setLength(oldlen - selLen);
			super.setText(data.toString());
			if (selStart > data.length())
			{
				super.setCaretPosition(data.length());
			}		
		    else
		    {			
		    	super.setCaretPosition(selStart);
			}																	
			return selStart;
		}
		else
		{
			return -1;
		}
	}
	
	
//--------------------------------------处理键盘事件------------------------------
    protected void processKeyEvent(KeyEvent e)
    {
	   // Sorts each event by key code: pass-through keys reach the text and keyboard listeners,
	   // stepping keys change Value directly, and whatever the default branch does not match is
	   // consumed.
	   int id =e.getID(); 
	   int key =e.getKeyCode();
	   char ch =e.getKeyChar();
	   // Function keys always pass through, even when editing is off.
	   if(key >= KeyEvent.VK_F1 && key <= KeyEvent.VK_F12)
	   { 
		   super.processKeyEvent(e);
		   fireKeyBoardRespond(e);
		   return;
	   } 
	   switch(key)
	   { 	
		     case KeyEvent.VK_DELETE:
		     case KeyEvent.VK_BACK_SPACE:
		    	     // With editing off, deletions are swallowed without reaching the text or the
		    	     // listeners.
		    	     if( ! MayEdit )
		    	     {
		    	    	 return;
		    	     }
		             String  string=super.getText();
	                 super.processKeyEvent(e);
	                 fireKeyBoardRespond(e);
		             paraseValue(string);
		             fireValueChanged();
		             return;
		     case KeyEvent.VK_PAGE_DOWN:
		     case KeyEvent.VK_DOWN:
		     case KeyEvent.VK_SUBTRACT:
		     case KeyEvent.VK_MINUS:
		    	     // Only KEY_PRESSED steps, so the release of the same key does not step again.
		    	     // Example with MinValue 0, MaxValue 59 and Increment 5: Value 2 becomes -3
		    	     // and jumps to 59, with no remainder carried.
		    	     if(id != KeyEvent.KEY_PRESSED)
		    	    	 return;
	        	     Value -= Increment;
	        	     if (Value < MinValue)
                     {
	        	        Value = MaxValue;
                     }           
	    	         // Stepping writes bare digits, so 5 shows as 5 rather than 05 until focus
	    	         // loss reformats it with LimitValue set.
	    	         super.setText("" + Value);
                     fireValueChanged();
                     return;
		     case KeyEvent.VK_PAGE_UP:
		     case KeyEvent.VK_UP :	
		     case KeyEvent.VK_ADD:
		     case KeyEvent.VK_EQUALS:
		    	   if(id != KeyEvent.KEY_PRESSED)
		    	    	return;
		    	   // Upward wrap example: Value 57 with Increment 5 gives 62, above 59, so it
		    	   // restarts at MinValue.
		    	   Value += Increment;
		    	   if (Value > MaxValue)
		    	   {     	        	                  
	    	            Value = MinValue;    
	    	       }                  
		    	   super.setText("" + Value); 
		    	   fireValueChanged();
		    	   return;
		     case KeyEvent.VK_LEFT:	
		     case KeyEvent.VK_RIGHT:		
		     case KeyEvent.VK_SHIFT:
			 case KeyEvent.VK_CONTROL:
			 case KeyEvent.VK_ALT:
			 case KeyEvent.VK_HOME:
			 case KeyEvent.VK_END:
			 case KeyEvent.VK_ESCAPE:
			 case KeyEvent.VK_TAB:
			 case KeyEvent.VK_ENTER:
					  	// Navigation and control keys notify keyboard listeners before the text
					  	// sees them, and they work even when editing is off.
					  	fireKeyBoardRespond(e);
					  	super.processKeyEvent(e);
					   	return;				
		     default:
		    		 // Alt and Ctrl combinations go straight to the text so that key bindings
		    		 // still run; keyboard listeners are not told.
		    		 if(e.isAltDown() || e.isControlDown())
			    	 {
			    		 super.processKeyEvent(e);
						 return;
			    	 } 
		    		 if( ! MayEdit )
		    	     {
		    	    	 return;
		    	     }
		    		 // KEY_TYPED events carry VK_UNDEFINED as their key code, so a typed backspace
		    		 // lands in this branch and is matched by its character instead.
		    		 if(id ==  KeyEvent.KEY_TYPED && ch==KeyEvent.VK_BACK_SPACE)
		    		 {
		    			    super.processKeyEvent(e);
		    			    fireKeyBoardRespond(e);
		    			    return;
		    		 }
	    	    	
	    	     	 // Shifted keys are consumed, which rejects characters such as + typed with
	    	     	 // Shift.
	    	     	 if (  (!e.isShiftDown()))
		    		  {
		    			  string = super.getText();
		    			  // A full field with no selection takes no more keys; with TransmitFocus
		    			  // the focus moves on once the caret stands at MaxWidth, so entry runs on
		    			  // into the next component.
		    			  if( LimitWidth && (string.length()>=MaxWidth ) 
		    				  && (this.getSelectionStart()==this.getSelectionEnd())  )
		    			  {
		    				  fireKeyBoardRespond(e);
		    				  if(TransmitFocus )
		    				  {
		    					  // id is reused here to hold the caret position.
		    					  id=this.getCaretPosition();
		    					  if(id==MaxWidth)
			    				  {
		    						  transferFocus();
			    				  }
		    				  }
		    				  return;
		    			   }
		    			   // A typed digit is inserted through replaceSelection, after which Value
		    			   // is re-parsed from the resulting text and listeners are told of the
		    			   // change.
		    			   if( id == KeyEvent.KEY_TYPED && (ch>=KeyEvent.VK_0) && (ch<=KeyEvent.VK_9))
		    			   {
		    				   super.processKeyEvent(e);
				    		   fireKeyBoardRespond(e);
				    		   string=super.getText();
		    		           paraseValue(string);
		    		           fireValueChanged();
			    		       return;
		    			   }
		    			   // Pressed and released events of digit keys, keypad included, pass
		    			   // through unchanged; only the typed event edits the text.
		    			   if((key>=KeyEvent.VK_0) && (key<=KeyEvent.VK_9) || (key>=KeyEvent.VK_NUMPAD0) && (key<=KeyEvent.VK_NUMPAD9))
		    			   {
					    	  super.processKeyEvent(e);
					    	  fireKeyBoardRespond(e);
					    	  return;
		    			   }
		    		   }
		    		   // Everything else, letters included, is consumed and dropped.
		    		   e.consume();
	    		       return;
	     	}
	   }	
	
   /**
    * Shows value with a leading zero for 0 to 9 when MayAddZero is set (5 becomes 05), and fires a
    * change only if the trimmed text differs; Value itself is not assigned here.
    */
   public void setOwerText(int value)
   {
	   String string_value;
	   String old_string_value;
	   old_string_value=this.getText().trim();
	   if(MayAddZero)
	   {
	       if((value>=0) && (value<10))
		   {
	 
			    string_value="0"+value;
		    
		   }
		  else
		  {
			   
			   string_value=""+value;
		  }
	   }
	   else
	   {
		   string_value=""+value;
	   }
	   super.setText(string_value);
	   if(!old_string_value.equals(string_value))
	   fireValueChanged();
   }	
   /**
    * True when the text begins with the digit zero; replaceSelection uses it to keep such input
    * without re-parsing.
    */
   private boolean startWithZero( String string)
    {
	   int len=string.length();
	   if (   len>0  &&  string.charAt(0)=='0'  )
	   {
		   return true;
	   } 
	   return false;   
    }	
	/**
	 * Unparseable text, an empty field included, resets Value to MinValue.
	 */
	private void paraseValue(String string)
	{
		 try
		 {
			  Value=Integer.parseInt(string);
		 }
		 catch(Exception e)
		 {
			 Value=MinValue;
		 }
		
	}	
	
	/**
	 * Replaces the whole text, not just the selection, with the clipboard string, but only when it
	 * is all digits, at most MaxWidth long and within MinValue to MaxValue. Example with MaxWidth
	 * 2 and range 0 to 59: " 45 " trims to 45 and is accepted, while 123 or 4a leaves the text
	 * unchanged.
	 */
	public void paste()
	{		
		int dataValue=0;
		String data = null;
		int dataLen=0;
		char ch;
		if(!this.isEditable() || (!this.isEnabled()) || (!isMayEdit())  )
		{
			return;
		}
		Toolkit kit = Toolkit.getDefaultToolkit();
		Clipboard clipboard = kit.getSystemClipboard();
		if (clipboard == null)
		{
			return;
		}      
		Transferable contens = clipboard.getContents(null);
		DataFlavor flavor = DataFlavor.stringFlavor;
		if (contens.isDataFlavorSupported(flavor))
		{
			try 
			{
				data = (String) contens.getTransferData(flavor);
				// Trimming comes before the width check, so surrounding spaces do not count
				// against MaxWidth.
				data = data.trim();
				if (data != null && !"".equals(data))
				{
				   dataLen=data.length();
				   if(dataLen>MaxWidth)
				   {
					   return;
				   }
				   for(int i=0;i<dataLen;i++)
				   {
					   ch=data.charAt(i);
					   if (! Character.isDigit(ch))
					   {
						   return;
					   }
				   }
				   try
				   {
					   dataValue=Integer.parseInt(data);
				   }
				   catch(Exception e){ }
				   if ((dataValue > MaxValue)  ||    (dataValue<MinValue))
	 			   {
	 				 return;
	 			   }
				   // Unlike replaceSelection, a paste sets Value and fires the change itself.
				   Value=dataValue;
				   this.setText(data);
				   fireValueChanged();
				}
			}
			catch(IOException | UnsupportedFlavorException   e)
			{
				
			}
		}
	}
	/**
	 * Moves the trimmed selection to the clipboard, then re-parses what remains into Value; an
	 * empty remainder sets 0 and unparseable text leaves Value as it was, and both paths fire a
	 * change.
	 */
	public void cut()
	{
		  // The selection is read before clearSelection removes it.
		  String selected = this.getSelectedText();
		  String selString = selected == null ? "" : selected.trim();
		  String newString=null;
		  if(!this.isEditable() || (!this.isEnabled()) || (!isMayEdit())  )
		  {
			  return;
		  }
		  Toolkit kit = Toolkit.getDefaultToolkit();
		  Clipboard clipboard = kit.getSystemClipboard();
		  if (clipboard == null)
		  {
			 return;
		  }
		  // With nothing selected, nothing is put on the clipboard.
		  if (clearSelection()==-1)
		  {
			  return;
		  }
		  StringSelection temp = new StringSelection(selString);
		  clipboard.setContents(temp, temp);
		  newString=this.getText().trim();
		  if(newString==null || "".equals(newString) )
	 	    {
			   Value=0;
			   fireValueChanged(); 
		 	   return;
		    }
		  try
		  {
		  Value=Integer.parseInt(newString);
		  }
		  catch(Exception e) { }
		   fireValueChanged();
	}
	
	
	/**
	 * Selects all only when GaindFocusSelAll is set, so the first typed key replaces the old
	 * number.
	 */
	public void RTimeField_focusGain(FocusEvent event)
    {
	    if(GaindFocusSelAll && (event.getID()==FocusEvent.FOCUS_GAINED)    )     
	    this.selectAll();
    }
    /**
     * With LimitValue set, focus loss turns an empty field into 0 and clamps Value to the bounds,
     * redrawing it through setOwerText; with MaxValue 59, Value 75 shows 59. Clamping reads Value,
     * not the text.
     */
    public void RTimeField_focusLost(FocusEvent event)
    {
    	 
    	if(!LimitValue ) 
    	return;
    	if(event.getID()==FocusEvent.FOCUS_LOST)
    	{
    		 if(isTextEmpty())
    		 {
    			 Value =0;      
    			 setOwerText(Value);
    			 return;
    		 }
    		 if(Value>MaxValue)
    		 {
    			Value=MaxValue;
    			setOwerText(Value);
                return;
    		 }
    		 if(Value<MinValue)
    		 {
    			Value=MinValue;
    		    setOwerText(Value);
                return;
    		 }
    		 // An in-range single digit is only redrawn so that it gains its leading zero.
    		 if( Value>=0 && Value<10 )
    		 {
    			 setOwerText(Value);
    		 }
    	}
    }
    public void addKeyBoardListener(KeyBoardListener l)
	{
		listenerList.add(KeyBoardListener.class, l);
	}
	public void removeKeyBoardListener(KeyBoardListener l)
	{
		listenerList.remove(KeyBoardListener.class, l);
	}
	/**
	 * The listener array holds class and listener pairs, so the loop walks even indexes from the
	 * end; a null event stops at the first keyboard listener found, without calling it.
	 */
	protected void fireKeyBoardRespond(KeyEvent e)
	{
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == KeyBoardListener.class)
			{
				if( e ==null )
				{
				    return;
				}
				((KeyBoardListener) listeners[i + 1]).KeyBoardRespond(e);
			}
		}
	}
	
	/**
	 * Forwards focus events only when their source is this field.
	 */
	class SymFocus extends FocusAdapter
	{
		public void focusGained(FocusEvent event)
		{
			Object object = event.getSource();
			if (object == RTimeFieldNumber.this)
				RTimeField_focusGain(event);
		}
		public void focusLost(FocusEvent event)
		{
			Object object = event.getSource();
			if (object == RTimeFieldNumber.this)
				RTimeField_focusLost(event);
		} 
	}
	public void addValueChangeListener(ValueChangeListener l)
	{
		listenerList.add(ValueChangeListener.class,l);
	}
	public void removeValueChangeListener(ValueChangeListener l)
	{
		listenerList.remove(ValueChangeListener.class,l);
	}
	/**
	 * Every ValueChangeListener receives the same shared event, constructed with this field as its
	 * argument.
	 */
	protected void fireValueChanged()
	{
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying  those that are interested in this event.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == ValueChangeListener.class)
			{
				if (valueChangeEvent == null)
				{
					valueChangeEvent = new ValueChangeEvent(this);
				}
				((ValueChangeListener) listeners[i + 1]).ValueChanged(valueChangeEvent);
			}   
		}
	}
}
