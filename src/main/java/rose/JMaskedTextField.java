package rose;

import com.oblenia.swing.RTextFieldForSun;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 *  <p>Title: Mask Field</p>
 *  <p>Description: Formatted text field with valid input and literal characters.</p>
 */
public class JMaskedTextField extends RTextFieldForSun
{
  private static final long serialVersionUID = 1969788671508542085L;

  public static final int texttype = 0,
                          numbtype = 1,
                          datetype = 2,
                          timetype = 3;

  public JMaskedTextField()
  {
    this("", 0);
  }

  public JMaskedTextField(int numberOfColumns)
  {
    this("", numberOfColumns);
  }
  
  public JMaskedTextField(String initialText)
  {
    this(initialText, 256);
  }

  public JMaskedTextField(String initialText,int numberOfColumns)
  {
    this(null, initialText, numberOfColumns);
  }

  public JMaskedTextField(Document doc, String initialText, int numberOfColumns)
  {
    super(doc, initialText, numberOfColumns);
  }

  // workhorse method
  public synchronized void setText(String t)
  {
    if (t != null && t.length() > 0)
    {
      super.setText(getMatchedText(t));
    }
    else
    {
      super.setText(t);
    }
  }

  // new public method which always sets masked text
  public synchronized void setMaskedText(String t)
  {
    if (getMask().equals(""))
    {
      super.setText(t);
    }
    else
    {
      StringBuffer newData = new StringBuffer();
      _firstInputPos = _maskEngine.initDisplay(t, newData);
      super.setText(newData.toString());
      if (_haveFocus && isEditable())
      {
        // After the correct text value has been set, set the cursor
        // on the first editable location in the field.
        setCaretPosition(_firstInputPos + 1);
        moveCaretPosition(_firstInputPos);
      }
    }
  }

  // new public method which strips formatting
  public synchronized String getUnmaskedText()
  {
    if (getMask().equals(""))
    {
      return getText();
    }
    else
    {
      StringBuffer newData = new StringBuffer();
      _dataComplete = _maskEngine.stripMask(getText(), newData);
      return newData.toString();
    }
  }

  // install focus listeners
  public synchronized void addNotify()
  {
    if (_focusListener == null)
    {
      _focusListener = new FocusAdapter()
      {
        public void focusGained(FocusEvent e)
        {
          gotFocus(e);
        }
        public void focusLost(FocusEvent e)
        {
          lostFocus(e);
        }
      };
      addFocusListener(_focusListener);
    }
    super.addNotify();
  }

  public synchronized void removeNotify()
  {
    if (_focusListener != null)
    {
      removeFocusListener(_focusListener);
      _focusListener = null;
    }
    super.removeNotify();
  }

  // Specialized method for system clipboard
  public synchronized void cut(Clipboard clipboard)
  {
    if (!isEditable())
    {
      return;
    }
    // Marks the field as edited, so lostFocus rewrites the backing document and isDataComplete
    // re-validates.
    _activity = true;
    StringBuffer newData = new StringBuffer();
    int selStart = getSelectionStart();
    String clipboardData = _maskEngine.cut(getText(), selStart, 
                                           getSelectionEnd(), newData);
    StringSelection ss = new StringSelection(clipboardData);
    clipboard.setContents(ss, ss);
    super.setText(newData.toString());
    setCaretPosition(selStart);
  }

  public synchronized void paste(Clipboard clipboard)
  {
    if (!isEditable())
    {
      return;
    }
    _activity = true;
    StringBuffer newData = new StringBuffer();
    String data = "";
    try
    {
      data = (String) clipboard.getContents(this).getTransferData(
        DataFlavor.stringFlavor);
    }
    catch (Exception e)
    {}

    int pos = getCaretPosition();
    int selStart = getSelectionStart();
    int selEnd = getSelectionEnd();
    int newpos = _maskEngine.paste(getText(), data, pos, newData, selStart, selEnd);
    // Every negative result beeps and leaves the text unchanged, so the -2 and negative-caret
    // branches below are never reached with the present checks.
    if (newpos < 0)
    {
      getToolkit().beep();
    }
    else if(newpos == -2)
    {
    }
    else
    {
      super.setText(newData.toString());
      if(newpos >= 0)
      {
        setCaretPosition(newpos + 1);
        moveCaretPosition(newpos);
      }
      else
      {
        setCaretPosition(0);
        moveCaretPosition(0);
        newpos -= getNumberOfCaseConvertors();
        if(newpos != -1)
          setCaretPosition(newpos + 1000);
      }
    }
  }// paste method

  // Specialized methods for system clipboard
  public void cut()
  {
    if (getMask().equals(""))
    {
      super.cut();
    }
    else
    {
      cut(Toolkit.getDefaultToolkit().getSystemClipboard());
    }
  }

  public void paste()
  {
    if (getMask().equals(""))
    {
      super.paste();
    }
    else
    {
      paste(Toolkit.getDefaultToolkit().getSystemClipboard());
    }
  }

  // Bean property methods:
  public void setMask(String mask)
  {
    _maskEngine.setMask(mask);
    setText(getText());
  }

  public String getMask()
  {
    return _maskEngine.getMask();
  }

  public void setDatatype(int type)
  {
    _maskEngine.setDatatype(type);
  }

  public int getDatatype()
  {
    return _maskEngine.getDatatype();
  }

  public boolean isDataComplete()
  {
    if (getMask().equals(""))
    {
      return true;
    }
    if (!_dataComplete)
    {
      if (!_activity)
      {
        return true;
      }
      _dataComplete = _maskEngine.stripMask(getText(), new StringBuffer());
    }
    return _dataComplete;
  }

  // Other protected methods for subclasses to override
  // can be overridden in order to validate and transform input

  // called by setText as the default formatting method
  protected String getMatchedText(String t)
  {
    return _maskEngine.getMatchedText(t);
  }

  protected void gotFocus(FocusEvent e)
  {
    _activity = false;
    _haveFocus = true;
    // An empty field shows the blank mask template on entry.
    if (getText().length() == 0)
    {
      setMaskedText("");
    }
    else if (isEditable() && !getMask().equals("") && 
      getCaretPosition() <= _maskEngine.lastFilterPosition())
    {
      int oldCaretPosition = getCaretPosition();
      setCaretPosition(oldCaretPosition + 1);
      moveCaretPosition(oldCaretPosition);
    }
  }

  protected void lostFocus(FocusEvent e)
  {
    if (_haveFocus)
    {
      _haveFocus = false;
      if (isEditable() && _activity)
      {
        try
        {
          _docListenerDisabled = true;
          if (_document != null)
          {
            _document.remove(0, _document.getLength());
            _document.insertString(0, getUnmaskedText(), null);
          }
          processFocusEvent(e);
        }
        catch (BadLocationException ex)
        {
          badLocException();
        }
        finally
        {
          _docListenerDisabled = false;
        }
      }// if
    }
  }//lostfocus2

  protected void processComponentKeyEvent(KeyEvent e)
  {
    _activity = true;
    switch (e.getID())
    {
      case KeyEvent.KEY_TYPED:
        if (_maskEngine.isHandledKey(e) && isEditable())
        {
          processKey(e);
        }
        else
        {
          super.processComponentKeyEvent(e);
        }
        break;
      case KeyEvent.KEY_PRESSED:
        if (_maskEngine.isHandledKey(e) && isEditable())
        {
          e.consume();
          if (_keyPressed)
          {
            if (Character.isISOControl(e.getKeyChar()))
            {
              processKey(e);
            }
          }
          else
          {
            _keyPressed = true;
          }
        }
        else
        {
          super.processComponentKeyEvent(e);
        }
        break;
      case KeyEvent.KEY_RELEASED:
        _keyPressed = false;
        if (_maskEngine.isHandledKey(e) && isEditable())
        {
          if (Character.isISOControl(e.getKeyChar()))
          {
            processKey(e);
          }
        }
        else
        {
          super.processComponentKeyEvent(e);
        }
    }// switch
  }// processComponentKeyEvent

  protected void processKey(KeyEvent e)
  {
    _activity = true;
    e.consume();
    StringBuffer newData = new StringBuffer("");
    String data = getText();
    // Methods to handle multi-select fields
    int selStart = getSelectionStart();
    int selEnd = getSelectionEnd();
    // A multi-character selection collapses the caret to its start before the engine applies the
    // key.
    if (selStart >= 0 && selEnd >= 0)
    {
      if (selEnd - selStart > 1)
      {
        setCaretPosition(selStart);
      }
    }// if
    int caretPosition = getCaretPosition();
    int newpos = _maskEngine.processKey(e, caretPosition, data, newData, 
                                        selStart, selEnd);
    if (newpos == -1)
    {
      getToolkit().beep();
    }
    else if (newpos == -2)
    {
      // else consume with no beep
    }
    else
    {
      super.setText(newData.toString());
      if (newpos >= 0)
      {
        setCaretPosition(newpos + 1);
        moveCaretPosition(newpos);
      }
      else
      {
        setCaretPosition(0);
        moveCaretPosition(0);
        setCaretPosition((newpos + 3) * -1);
      }
    }// if...else
  }// process key

  // sets the Document
  // Action: install a new document of our own and attach to the given one
  // a delegate document listener
  // Need to implement deleting all the Document listeners
  // in all Documents of our text field so that spurious methods are not called
  public void setDocument(Document d)
  {
    if (_docListener == null)
    {
      // assure membership, make sure we have a listener
      _docListener = new DocumentListener()
      {
        /** 
         * Gives notification that there was an attribute or set of
         * attributes changed.  This method is not called for change
         *  to the content. 
         */
        public void changedUpdate(DocumentEvent e)
        {
          docChange(e);
        }
        /** 
         * Gives notification that a portion of the document has
         * been removed.  The range is given in terms of
         * what the view last saw (that is, before updating
         * sticky positions). 
         */
        public void removeUpdate(DocumentEvent e)
        {
          docRemove(e);
        }
        /** 
         * Gives notification that there was an insert into the document.  The
         * range given by the DocumentEvent bounds the freshly inserted region. 
         */
        public void insertUpdate(DocumentEvent e)
        {
          docInsert(e);
        }
      };
    }
    if (_document != null)
    { // then we have set a document at least once
      _document.removeDocumentListener(_docListener);
    }
    _document = d;
    _document.addDocumentListener( _docListener );
    // we might want a default Document if none is given, usually this
    // will be done by JTextField, but we now intercept before we get there
    if (_myDoc == null)
    {
      _myDoc = new PlainDocument();
    }
    super.setDocument(_myDoc); // safe to change document now
  }// setDocument

  protected void docChange(DocumentEvent e)
  {
    if (_docListenerDisabled)
    {
      return;
    }
  }//docChange

  protected void docRemove(DocumentEvent e)
  {
    if (_docListenerDisabled)
      return;
    super.setText("");
  }

  // hooks to the actual document
  protected void docInsert(DocumentEvent e)
  {
    if (_docListenerDisabled)
      return;

    // The read covers only the inserted length, starting at 0. That matches the full content when
    // the insert replaces an empty document, as lostFocus does.
    int len = e.getLength();
    String data = "";
    try
    {
      data = _document.getText(0, len);
    }
    catch (BadLocationException ex)
    {
      badLocException();
    }
    setMaskedText(data);
  }

  protected void badLocException()
  {
    getToolkit().beep();
  }

  /**
   * how many of the case convertors are present in the mask
   * as they are not visible now
   *
   * @return int - number of case convertors in the mask
   */
  private int getNumberOfCaseConvertors()
  {
    int retInt = 0;
    StringCharacterIterator iter = new StringCharacterIterator(getMask());
    while (iter.next() != CharacterIterator.DONE)
    {
      if (iter.current() == '<' || iter.current() == '>')
      {
        retInt++;
      }
    }//main while
    return retInt;
  }//getNumberOfCaseConvertors

  public boolean isSpaceIgnored()
  {
    return _maskEngine.isSpaceIgnored();
  }

  public void setSpaceIgnored(boolean spaceIgnored)
  {
    _maskEngine.setSpaceIgnored(spaceIgnored);
  }
  
  /**
   *
   * @return boolean
   * whenever in masked mode and the data typed is checked against
   * the mask -- the literals may be included before the actual 
   * data is written allowing data to be sent out as entire string
   * but the advantage of manual display will be missed 
   */
  public boolean isIncludeLiterals()
  {
    return _maskEngine.isIncludeLiterals();
  }

  /**
   *
   * @param includeLiterals boolean
   * whenever in masked mode and the data typed is checked against
   * the mask -- the literals may be included before the actual 
   * data is written allowing data to be sent out as entire string
   * but the advantage of manual display will be missed 
   */
  public void setIncludeLiterals(boolean includeLiterals)
  {
    _maskEngine.setIncludeLiterals(includeLiterals);
  }

  // Private member variables
  // Co-owned objects
  private PlainDocument _myDoc = null;
  private DocumentListener _docListener = null;
  private Document _document = null;
  private boolean _docListenerDisabled = false;
  
  private boolean _dataComplete = true;
  private boolean _haveFocus = false;
  private boolean _keyPressed = false;
  private boolean _activity = false;
  private int _firstInputPos = 0;
  private MaskEngine _maskEngine = new MaskEngine();
  private FocusAdapter _focusListener = null;

  boolean debug = false;
}// main file
