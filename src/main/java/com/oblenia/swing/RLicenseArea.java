package com.oblenia.swing;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;

/**
 * A  JTextArea with auto word wrap function.
 * <br>该类所采用的自动换行的规则如下：
 * <br>1.输入换行符回车键
 * <br>2.可见字符数被填满再输入可见字符
 *
 *
 */
public class RLicenseArea extends JTextArea {
	private boolean permitEnter = false;//决定是否执行默认的预防操作（是否允许输入回车键）

	private boolean managingFocus = false;//决定是否可以将焦点设置给

	private int leadingValue = 0;//JTextArea行间距调节值

	private boolean leadingOffset = true;//行间距调节值的正负

	private int ascentValue = 0;//JTextArea向上调节值

	private boolean ascentOffset = true;//向上调节值的正负

	private int descentValue = 0;//JTextArea向下调节值

	private boolean descentOffset = true;//向下调节值的正负

	private int charWidthOffset = 0;

	/**
	 * 给定指定数目的字串，手工添加上regex需要的回车符
	 *
	 * <br> 如果给定字串的长度小于等于列数则不需要执行该方法
	 * @param str,string to be added
	 * 			an  string must dicard previous key enter char. <br>
	 * @return a string after adding
	 * 			the string is a set of sub string and every
	 *          sub string length is equal to or less than the line width;
	 *          can add lots of key enter char
	 */
	public String addKeyEnter(String str) {
		// Example with 4 columns: "abcdefghij" becomes "abcd\nefgh\nij". When columns is 0 the
		// string comes back unchanged.
		int length = str.length();
		String tmp = "";
		if (length <= getColumns()) { //如果长度小于等于列数则不需要处理
			return str;
		}
		while (length > getColumns() && getColumns() > 0) {
			tmp = tmp + str.substring(0, getColumns()) + "\n";
			str = str.substring(getColumns());
			length = str.length();
		}
		if (length > 0) { //添加回车符后最后长度小于等于行宽
			tmp = tmp + str;
		}
		return tmp;
	}

	/**
	 * 调整给定文本插入后的光标位置。<br>
	 * @param pos　插入前的光标位置
	 * @param str 插入的字串。<br>
	 *
	 * @return
	 *      　返回调整后的光标位置。<br>
	 *        调整后的光标位置包括了插入的回车符的长度。<br>
	 */
    int adjustCaretPosition(int pos, String str){
    	int col = getColumns();      //field的宽度（列数）
		// Each wrapped line takes col + 1 positions, including its newline. Example with col 4 and
		// pos 6: mod is 1, a 5-character insert gives breaks = (5+1)/4 = 1, and the result is 12.
		// This divides by col, so callers must ensure col is not 0.
		int mod = pos % (col + 1);   //pos除以每一行的宽度（包括换行符所占的位置）得到余数
    	int breaks = (str.length() + mod) / col;  //给定字符串加上上面得到的余数再除以一行的宽度得到需要增加的回车符个数

    	return pos + breaks + str.length();
    }

	/**
	 * Cut the selected text and re-wrap the remaining text with key enter chars.
	 */
	public void cut() {
		super.cut();

		// After a cut, the remaining text is stripped of newlines and rewrapped, so lines stay
		// exactly col characters wide.
		String oldstr = getText();
		oldstr = discardKeyEnter(oldstr); //去掉字串中的所有回车符
		oldstr = addKeyEnter(oldstr);    //根据字串长度重新添加回车符
		setText(oldstr);
	}

	/**
	 * Discard all key enter char from given string
	 * @param license an string ,it will delete all key enter char in it;
	 * @return a string do not contain any key enter char
	 *            the method will add its own key enter char
	 *            in the every OPERATION .
	 */
	public String discardKeyEnter(String license) {
		if(license == null){
			return "";
		}
		StringBuilder builder = new StringBuilder(license);
		for (int i = 0; i < builder.length(); i++) {
			if (builder.charAt(i) == '\n') {
				// The index steps back after a deletion, so the character that moved into place is
				// also checked.
				builder.deleteCharAt(i--);
			}
		}
		return builder.toString();
	}

	public int getAscentValue() {
		return this.ascentValue;
	}

	public int getCharWidthOffset() {
		return this.charWidthOffset;
	}

	public int getDescentValue() {
		return this.descentValue;
	}

	public int getLeadingValue() {
		return this.leadingValue;
	}

	/**
	 * Inserts the text and retains the word wrap property.<br>
	 * @param str　需要插入的字串<br>
	 * @param pos 字串的插入位置<br>
     *
	 *
	 */
	public void insert(String str, int pos) {
		// With zero rows or columns no wrapping or capacity applies, and the plain JTextArea
		// insert is used.
		if (getColumns() == 0 || getRows() == 0 || str == null) {
			super.insert(str, pos);
		}
		else{
			String oldstr = getText();
			oldstr = discardKeyEnter(oldstr);
			int length = oldstr.length();
			// Capacity is columns*rows plus rows-1 newline slots. The inserted text is cut to fit,
			// measured against the text without newlines.
			if (length + str.length() > getColumns() * getRows() + getRows()-1) {
				str = str.substring(0, getColumns() * getRows() + getRows()-1 - length);
			}
			Document doc = getDocument();
			if (doc != null) {
				try {
					doc.insertString(pos, str, null);
					oldstr = getText();
					oldstr = discardKeyEnter(oldstr);
					oldstr = addKeyEnter(oldstr);
					setText(oldstr);
					// The caret is recomputed from the wrapped layout, because the rewrap adds
					// newlines before the insert point.
					pos = Math.max(pos, 0);
					super.setCaretPosition(adjustCaretPosition(pos, str));
				}
				catch (BadLocationException e) {
					//不应该出现异常
					throw new IllegalArgumentException(e.getMessage());

				}
			}
		}
	}

	public boolean isAscentOffset() {
		return ascentOffset;
	}

	public boolean isDescentOffset() {
		return descentOffset;
	}

	public boolean isLeadingOffset() {
		return leadingOffset;
	}

	/**
	 * JTextArea谁有焦点的权利
	 */
	public boolean isManagingFocus() {
		return managingFocus;
	}

	public boolean isPermitEnter() {
		return permitEnter;
	}

	/**
	 *  判断给定字符是否是可见字符.<br>
	 * @param code the char to be tested
	 *         可见字符包括键盘上的所有符号
	 * @return the char is a visible char? if true returned,else false;  <br>
	 */
	boolean isVisibleChar(int code) {
		if (code >=  ' ' && code < 127)
			return true;
		return false;
	}

	/**
	 * 处理删除和退格键的事件
	 * @param e　键盘事件。</br>
	 * 			处理删除键的方法类似于退格键。</br>
	 */
	private void processKeyCallBack(KeyEvent e){
		int col = getColumns();      //field的宽度（列数）
		// Zero columns or rows means no fixed layout, so no rewrap is done.
		if (getColumns() == 0 || getRows() == 0) {
			return;
		}
		int pos = super.getCaretPosition();       //获得光标的位置
		String before = "";
		String after = "";

		String text = getText();

		switch (e.getKeyCode()) {
			case KeyEvent.VK_BACK_SPACE:
				//光标位于行首或行尾时，同时删除相邻的回车符
				if ((pos % (col + 1)) == 0 && pos != 0 || pos % (col + 1) == col) {
					before = text.substring(0, pos - 1);
					after = text.substring(pos);
				pos--;
				text = before + after;
				}
				text = discardKeyEnter(text);
				text = addKeyEnter(text);
				setText(text);
				pos = Math.max(pos, 0);
				super.setCaretPosition(Math.min(pos,text.length()));
			break;
			case KeyEvent.VK_DELETE:
				//光标位于行尾时，同时删除其后的回车符
				if ((pos % (col + 1)) == col && pos != text.length()) {
					before = text.substring(0, pos);
					after = text.substring(pos + 1);
				text = before + after;
				}
				text = discardKeyEnter(text);
				text = addKeyEnter(text);
				setText(text);
				pos = Math.max(pos, 0);
				super.setCaretPosition(Math.min(pos, text.length()));
			break;
			default:
			break;
		}
	}
	/**
	 * 处理键盘事件：文本已满时拒绝可见字符，不允许回车时拒绝回车键，
	 * 并在删除或退格后重新排列换行。<br>
	 *
	 */
	protected void processKeyEvent(KeyEvent e) {
		// Action keys and any key with Shift, Alt or Ctrl go straight to JTextArea without the
		// capacity or Enter checks.
		if (e.isActionKey() || e.isShiftDown() || e.isAltDown() || e.isControlDown()) {
			super.processKeyEvent(e);
			return;
		}

		switch (e.getID()) {
			case KeyEvent.KEY_TYPED:
				super.processKeyEvent(e);
				processKeyCallBack(e);
				break;
            case KeyEvent.KEY_PRESSED:
                //文本已满时的可见字符或不允许的回车键被拒绝
				if (getColumns() != 0 && getRows() != 0) {
					// When the text is full, a visible character with no modifier or with
					// SHIFT_MASK (1) is refused with a beep. Enter is refused whenever permitEnter
					// is false.
					if ((getText().length() + 1 > getColumns() * getRows() + getRows()-1
						&& isVisibleChar(e.getKeyChar()) &&
						(e.getModifiers() == 0 || e.getModifiers() == 1))
						|| (!isPermitEnter() && e.getKeyChar() == '\n')) {
						Toolkit.getDefaultToolkit().beep();
						e.consume();
					}
				}
                super.processKeyEvent(e);
                break;
			case KeyEvent.KEY_RELEASED:
				super.processKeyEvent(e);
				processKeyCallBack(e);
				break;
            default:
		}
	}

	/**
	 * Replaces the curent selected text,if any,with the passed-in content and
	 * retain the word wrap property.
	 *
	 * @param content was the new text to be placed.
	 * @see JTextArea#insert
	 */
	public void replaceSelection(String content) {
		if (getColumns() == 0 || getRows() == 0 || content == null) {
			super.replaceSelection(content);
		}
		else{
			content = discardKeyEnter(content);
			Document doc = getDocument();
			String oldstr = getText();
			super.getCaretPosition();
			if (doc != null) {
				try {
					Caret caret = getCaret();
					int start = Math.min(caret.getDot(), caret.getMark());
					int end = Math.max(caret.getDot(), caret.getMark());
					if (start != end) {
						doc.remove(start, end - start);
					}
					oldstr = getText();
					oldstr = discardKeyEnter(oldstr);
					int length = oldstr.length();
					// Here the limit is columns*rows, without the newline slots that insert
					// allows.
					if (length + content.length() >getColumns() * getRows()) {
						int max = Math.max(0, getColumns() * getRows() - length);
						content = content.substring(0, max);
					}
					if (content != null && content.length() > 0) {
							doc.insertString(start, content, null);
					}
					oldstr = getText();
					oldstr = discardKeyEnter(oldstr);
					oldstr = addKeyEnter(oldstr);
					setText(oldstr);
					// The caret is clamped to the text length, because adjustCaretPosition can
					// overshoot at the end.
					super.setCaretPosition(Math.min(oldstr.length(), adjustCaretPosition(start, content)));
				}
				catch (BadLocationException e) {
					//不应该出现异常
					getToolkit().beep();
				}
			}
		}
	}

	public void setAscentOffset(boolean ascentOffset) {
		this.ascentOffset = ascentOffset;
	}

	public void setAscentValue(int ascentValue) {
		this.ascentValue = ascentValue;
	}

	public void setCharWidthOffset(int charWidthOffset) {
		this.charWidthOffset = charWidthOffset;
	}

	public void setDescentOffset(boolean descentOffset) {
		this.descentOffset = descentOffset;
	}

	public void setDescentValue(int descentValue) {
		this.descentValue = descentValue;
	}

	public void setLeadingOffset(boolean leadingOffset) {
		this.leadingOffset = leadingOffset;
	}

	public void setLeadingValue(int leadingValue) {
		this.leadingValue = leadingValue;
	}

	/**
	 * 设置此 JTextArea对象是否可以设置Focus
	 */
	public void setManagingFocus(boolean mfocus) {
		this.managingFocus = mfocus;
	}

	/**
	 * <li>设置此 JTextArea对象是否允许使用ENTER键
	 * <li>缺省状态是不允许使用ENTER
	 *
	 */
	public void setPermitEnter(boolean penter) {
		this.permitEnter = penter;
	}
}
