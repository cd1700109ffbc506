package rose;

import java.awt.event.KeyEvent;

/**
 *  <p>Title: Mask Engine</p>
 *  <p>Description: Applies an input mask to the text of a JMaskedTextField.</p>
 *
 *  Mask characters:
 *  '#' a digit, '?' a letter, 'A' a letter or digit, 'H' a hex digit, '*' any character;
 *  '&gt;' turns the letters that follow to upper case, '&lt;' to lower case (neither is shown).
 *  Every other mask character is a literal that is shown as it is. An input position that
 *  holds nothing yet shows the place holder '_'.
 *  For the numeric data type '*' takes digits, sign and decimal point only; for the date and
 *  time types only digits.
 */
public class MaskEngine
{
  public static final char PLACE_HOLDER = '_';

  private static final int CASE_NONE = 0, CASE_UPPER = 1, CASE_LOWER = 2;

  private String _mask = "";
  private int _datatype = JMaskedTextField.texttype;
  private boolean _spaceIgnored = false;
  private boolean _includeLiterals = false;

  // one entry per shown position: the mask character, whether it takes input, its case
  private char[] _slotChar = new char[0];
  private boolean[] _slotInput = new boolean[0];
  private int[] _slotCase = new int[0];

  public MaskEngine()
  {
  }

  public void setMask(String mask)
  {
    _mask = (mask == null) ? "" : mask;
    int shown = 0;
    for (int i = 0; i < _mask.length(); i++)
    {
      char c = _mask.charAt(i);
      if (c != '<' && c != '>')
      {
        shown++;
      }
    }
    _slotChar = new char[shown];
    _slotInput = new boolean[shown];
    _slotCase = new int[shown];
    int caseMode = CASE_NONE;
    int pos = 0;
    for (int i = 0; i < _mask.length(); i++)
    {
      char c = _mask.charAt(i);
      if (c == '>')
      {
        caseMode = CASE_UPPER;
        continue;
      }
      if (c == '<')
      {
        caseMode = CASE_LOWER;
        continue;
      }
      _slotChar[pos] = c;
      _slotInput[pos] = isFilterChar(c);
      _slotCase[pos] = caseMode;
      pos++;
    }
  }

  public String getMask()
  {
    return _mask;
  }

  public void setDatatype(int type)
  {
    _datatype = type;
  }

  public int getDatatype()
  {
    return _datatype;
  }

  public boolean isSpaceIgnored()
  {
    return _spaceIgnored;
  }

  public void setSpaceIgnored(boolean spaceIgnored)
  {
    _spaceIgnored = spaceIgnored;
  }

  public boolean isIncludeLiterals()
  {
    return _includeLiterals;
  }

  public void setIncludeLiterals(boolean includeLiterals)
  {
    _includeLiterals = includeLiterals;
  }

  /**
   * Builds the shown text from unmasked data (with literals when includeLiterals is set) and
   * returns the first input position, or 0 if the mask has none.
   */
  public int initDisplay(String data, StringBuffer newData)
  {
    newData.setLength(0);
    newData.append(fill(data));
    int first = nextInput(0);
    return first < 0 ? 0 : first;
  }

  /**
   * Puts the entered characters (and the literals when includeLiterals is set) into newData.
   * Returns whether every input position is filled; with spaceIgnored, empty positions do not
   * count against it.
   */
  public boolean stripMask(String text, StringBuffer newData)
  {
    newData.setLength(0);
    boolean complete = true;
    if (_slotChar.length == 0)
    {
      newData.append(text);
      return true;
    }
    for (int pos = 0; pos < _slotChar.length; pos++)
    {
      char c = (text != null && pos < text.length()) ? text.charAt(pos) : PLACE_HOLDER;
      if (_slotInput[pos])
      {
        if (c == PLACE_HOLDER || !accepts(pos, c))
        {
          if (!_spaceIgnored)
          {
            complete = false;
          }
        }
        else
        {
          newData.append(c);
        }
      }
      else if (_includeLiterals)
      {
        newData.append(_slotChar[pos]);
      }
    }
    return complete;
  }

  /**
   * Text as setText shows it: text already laid out on the mask is kept, anything else is taken
   * as unmasked data and laid out.
   */
  public String getMatchedText(String text)
  {
    if (_slotChar.length == 0 || text == null)
    {
      return text;
    }
    if (matchesLayout(text))
    {
      return text;
    }
    return fill(text);
  }

  /**
   * The last position that takes input, or -1.
   */
  public int lastFilterPosition()
  {
    for (int pos = _slotChar.length - 1; pos >= 0; pos--)
    {
      if (_slotInput[pos])
      {
        return pos;
      }
    }
    return -1;
  }

  /**
   * Keys the engine edits itself: printable characters as they are typed, back space and
   * delete as they are pressed and released. None while there is no mask.
   */
  public boolean isHandledKey(KeyEvent e)
  {
    if (_slotChar.length == 0)
    {
      return false;
    }
    if (e.isControlDown() || e.isAltDown() || e.isMetaDown())
    {
      return false;
    }
    char c = e.getKeyChar();
    boolean erase = isEraseKey(e);
    if (e.getID() == KeyEvent.KEY_TYPED)
    {
      return !erase && c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c);
    }
    return erase;
  }

  /**
   * Applies one key to data and puts the result in newData. Returns the position to select
   * next, -1 to refuse the key (beep), -2 to ignore it; below -2 the caret goes to
   * (result + 3) * -1 with nothing selected.
   */
  public int processKey(KeyEvent e, int caretPosition, String data,
                        StringBuffer newData, int selStart, int selEnd)
  {
    StringBuffer buf = new StringBuffer(layout(data));
    boolean multi = selStart >= 0 && selEnd - selStart > 1;
    int caret = multi ? selStart : caretPosition;
    if (isEraseKey(e))
    {
      if (multi)
      {
        clear(buf, selStart, selEnd);
        newData.append(buf);
        int next = nextInput(selStart);
        return next < 0 ? -2 : next;
      }
      int pos;
      if (isBackSpace(e))
      {
        pos = prevInput(caret - 1);
      }
      else
      {
        pos = nextInput(caret);
      }
      if (pos < 0)
      {
        return -1;
      }
      buf.setCharAt(pos, PLACE_HOLDER);
      newData.append(buf);
      return pos;
    }
    char c = e.getKeyChar();
    if (multi)
    {
      clear(buf, selStart, selEnd);
    }
    // typing the literal that stands at the caret steps over it
    if (caret >= 0 && caret < _slotChar.length && !_slotInput[caret] && c == _slotChar[caret])
    {
      newData.append(buf);
      int next = nextInput(caret + 1);
      return next < 0 ? -((caret + 1) + 3) : next;
    }
    int pos = nextInput(caret);
    if (pos < 0 || !accepts(pos, c))
    {
      return -1;
    }
    buf.setCharAt(pos, convertCase(pos, c));
    newData.append(buf);
    int next = nextInput(pos + 1);
    return next < 0 ? -((pos + 1) + 3) : next;
  }

  /**
   * Empties the input positions of the selection in newData and returns what they held.
   */
  public String cut(String text, int selStart, int selEnd, StringBuffer newData)
  {
    StringBuffer buf = new StringBuffer(layout(text));
    StringBuffer cutData = new StringBuffer();
    int from = Math.max(0, Math.min(selStart, selEnd));
    int to = Math.min(_slotChar.length, Math.max(selStart, selEnd));
    for (int pos = from; pos < to; pos++)
    {
      if (_slotInput[pos])
      {
        char c = buf.charAt(pos);
        if (c != PLACE_HOLDER)
        {
          cutData.append(c);
        }
      }
      else if (_includeLiterals)
      {
        cutData.append(_slotChar[pos]);
      }
    }
    clear(buf, from, to);
    newData.append(buf);
    return cutData.toString();
  }

  /**
   * Puts the characters of data into the input positions from the caret (or the selection,
   * which is emptied first). Literals in data that match the mask are stepped over. Returns the
   * position to select next, or -1 when a character does not fit.
   */
  public int paste(String text, String data, int pos, StringBuffer newData,
                   int selStart, int selEnd)
  {
    StringBuffer buf = new StringBuffer(layout(text));
    int caret = pos;
    if (selStart >= 0 && selEnd > selStart)
    {
      clear(buf, selStart, selEnd);
      caret = selStart;
    }
    int last = -1;
    int slot = caret;
    for (int i = 0; data != null && i < data.length(); i++)
    {
      char c = data.charAt(i);
      if (slot < _slotChar.length && slot >= 0 && !_slotInput[slot] && c == _slotChar[slot])
      {
        slot++;
        continue;
      }
      slot = nextInput(slot);
      if (slot < 0 || !accepts(slot, c))
      {
        return -1;
      }
      buf.setCharAt(slot, convertCase(slot, c));
      last = slot;
      slot++;
    }
    newData.append(buf);
    int next = nextInput(last + 1);
    if (next >= 0)
    {
      return next;
    }
    return last < 0 ? Math.max(0, caret) : last;
  }

  private static boolean isFilterChar(char c)
  {
    return c == '#' || c == '?' || c == 'A' || c == 'H' || c == '*';
  }

  private boolean accepts(int pos, char c)
  {
    if (c == PLACE_HOLDER || Character.isISOControl(c))
    {
      return false;
    }
    switch (_slotChar[pos])
    {
      case '#':
        return Character.isDigit(c);
      case '?':
        return Character.isLetter(c);
      case 'A':
        return Character.isLetterOrDigit(c);
      case 'H':
        return Character.digit(c, 16) >= 0;
      default:
        switch (_datatype)
        {
          case JMaskedTextField.numbtype:
            return Character.isDigit(c) || c == '-' || c == '+' || c == '.';
          case JMaskedTextField.datetype:
          case JMaskedTextField.timetype:
            return Character.isDigit(c);
          default:
            return true;
        }
    }
  }

  private char convertCase(int pos, char c)
  {
    if (_slotCase[pos] == CASE_UPPER)
    {
      return Character.toUpperCase(c);
    }
    if (_slotCase[pos] == CASE_LOWER)
    {
      return Character.toLowerCase(c);
    }
    return c;
  }

  private boolean isEraseKey(KeyEvent e)
  {
    return isBackSpace(e) || e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyChar() == KeyEvent.VK_DELETE;
  }

  private boolean isBackSpace(KeyEvent e)
  {
    return e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyChar() == '\b';
  }

  private int nextInput(int from)
  {
    for (int pos = Math.max(0, from); pos < _slotInput.length; pos++)
    {
      if (_slotInput[pos])
      {
        return pos;
      }
    }
    return -1;
  }

  private int prevInput(int from)
  {
    for (int pos = Math.min(from, _slotInput.length - 1); pos >= 0; pos--)
    {
      if (_slotInput[pos])
      {
        return pos;
      }
    }
    return -1;
  }

  private void clear(StringBuffer buf, int from, int to)
  {
    for (int pos = Math.max(0, from); pos < to && pos < _slotInput.length; pos++)
    {
      if (_slotInput[pos])
      {
        buf.setCharAt(pos, PLACE_HOLDER);
      }
    }
  }

  /**
   * Whether text already has the mask's length and literals in place.
   */
  private boolean matchesLayout(String text)
  {
    if (text.length() != _slotChar.length)
    {
      return false;
    }
    for (int pos = 0; pos < _slotChar.length; pos++)
    {
      char c = text.charAt(pos);
      if (_slotInput[pos])
      {
        if (c != PLACE_HOLDER && !accepts(pos, c))
        {
          return false;
        }
      }
      else if (c != _slotChar[pos])
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Shown text for the current field text: kept when it is laid out already, else built from it.
   */
  private String layout(String text)
  {
    if (text != null && matchesLayout(text))
    {
      return text;
    }
    return fill(text);
  }

  /**
   * Lays unmasked data out on the mask; characters that fit no position are dropped.
   */
  private String fill(String data)
  {
    StringBuffer buf = new StringBuffer(_slotChar.length);
    for (int pos = 0; pos < _slotChar.length; pos++)
    {
      buf.append(_slotInput[pos] ? PLACE_HOLDER : _slotChar[pos]);
    }
    int slot = 0;
    for (int i = 0; data != null && i < data.length() && slot < _slotChar.length; i++)
    {
      char c = data.charAt(i);
      if (!_slotInput[slot] && c == _slotChar[slot])
      {
        slot++;
        continue;
      }
      int pos = nextInput(slot);
      if (pos < 0)
      {
        break;
      }
      if (accepts(pos, c))
      {
        buf.setCharAt(pos, convertCase(pos, c));
        slot = pos + 1;
      }
    }
    return buf.toString();
  }
}
