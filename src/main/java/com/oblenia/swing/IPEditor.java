/*
 * A single-line Swing field for typing an IPv4 address in a fixed template of four three-column
 * fields at offsets 0–2, 4–6, 8–10 and 12–14, separated by dots at 3, 7 and 11. IPDocument filters
 * every edit, keeps each field right-aligned with leading spaces, and asks the editor to move the
 * selection on to the next or previous field. IPCaret skips over the padding spaces in the
 * direction held in isForward, which processKeyEvent sets from arrow, Backspace and Delete keys.
 * Text read through getText has its spaces removed, and whole addresses go in through setIPAddress
 * or setIPInt.
 */
package com.oblenia.swing;

import com.oblenia.util.ComponentsFactory;
import com.oblenia.util.RoseTools;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;

/**
 * 
 * 位对齐的 IPV4 地址输入框: <br>
 * <br>
 * 
 * 四个字段各占三位宽度, 以 '.' 分隔, 以十进制格式查看和输入, 如 192.168.10.10 <br>
 * 输入 '.' 或字段满三位时跳到下一字段, Ctrl+左/右方向键在字段间切换. <br>
 */
public class IPEditor extends JTextField
{
	private static final long serialVersionUID = 1L;
	
	public IPEditor()
	{
		// The document comes in through super before setIPEditor is called, so the document must
		// cope with a null editor while the constructor fills in the placeholder text.
		super(new IPDocument(), IPDocument.DEFAULT_TEXT, 15);
		ComponentsFactory.adjustTextComponent(this);
		((IPDocument)super.getDocument()).setIPEditor(this);
		IPCaret caret = new IPCaret();
		caret.setBlinkRate(500);
		setCaret(caret);
		// With the blank template, the caret skips forward over the spaces at 0, 1 and 2 and stops
		// at 3, just before the first dot, which is where the first digit is typed.
		caret.setDot(0);
	}

	@Override
	public void setDocument(Document doc) 
	{
		// Any other document type is ignored, so the field always keeps its IPDocument.
		if(doc instanceof IPDocument)
			super.setDocument(doc);
	}

	@Override
	public String getText() 
	{
		return getIPAddress();
	}
	
	/**
	 * 获取格式化为十进制格式的 IP 地址. <br>
	 * 如 192.168.10.10 <br>
	 * 
	 * @return	返回如上字符串格式化的 IP 地址. 
	 * @see		#getIPInt()
	 */
	protected String getIPAddress()
	{
		StringBuilder builder = new StringBuilder(super.getText());
		for(int i = 0; i < builder.length(); i++)
		{
			if(builder.charAt(i) == ' ')
			{
				builder.deleteCharAt(i);
				i--;
			}
		}
		return builder.toString();
	}
	
	/**
	 * 获取整形的 IP 地址表示.
	 * 
	 * @return	返回整形的通信层 IP 地址.
	 */
	public int getIPInt()
	{
		return IPStringToInt(getIPAddress());
	}
	
	/**
	 * 设置 IP 地址，只接受能被正确解析的 IP 地址.<br>
	 * 
	 * @param ip				IP 地址值
	 */
	public void setIPAddress(String ip)
	{
		if(!RoseTools.isValidIPAddress(ip))
			return;
		try
		{
			// A multi-character string inserted at 0 takes the document's whole-text branch, which
			// swaps the entire content for the reformatted address.
			getDocument().insertString(0, ip, null);
		}
		catch(BadLocationException e)
		{
			e.printStackTrace();
	    }	
		
	}
	
	/**
	 * 设置整形的 IP 地址表示.
	 * 
	 * @param ip				IP 地址整形
	 */
	public void setIPInt(int ip)
	{
		setIPAddress(IPIntToString(ip));
	}
	
	/**
	 * 工具型方法，把整形的有效 IPV4 地址表示解析为十进制的字符表示.
	 * 
	 * @param ip				有效的 IPV4 地址
	 * @return				十进制的 IPV4 地址值
	 */
	public static String IPIntToString(int ip)
	{
		StringBuilder builder = new StringBuilder();
		builder.append(Short.valueOf((short)(ip>>>24 & 0xFF)));
		builder.append('.');
		builder.append(Short.valueOf((short)(ip>>>16 & 0xFF)));
		builder.append('.');
		builder.append(Short.valueOf((short)(ip>>>8 & 0xFF)));
		builder.append('.');
		builder.append(Short.valueOf((short)(ip & 0xFF)));
		return builder.toString();
	}
	
	/**
	 * 工具型方法，把有效的 IPV4 地址字符串解析为整形表达式.
	 * 
	 * @param ip				有效的 IPV4 地址字符串
	 * @return				IPV4 地址值的整形形式, 无效地址返回 0
	 */
	public static int IPStringToInt(String ip)
	{
		if(!RoseTools.isValidIPAddress(ip))
			return 0;
		String[] values = ip.split("\\.");
		int retVal = 0;
		retVal = retVal | Integer.valueOf(values[0].trim())<<24;
		retVal = retVal | Integer.valueOf(values[1].trim())<<16;
		retVal = retVal | Integer.valueOf(values[2].trim())<<8;
		retVal = retVal | Integer.valueOf(values[3].trim());
		return retVal;
	}
	
	@Override
	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		// Adds two pixels to the width that JTextField computes for 15 columns.
		d.setSize(d.width + 2, d.height);
		return d;
	}
	/***************************************************************************
	 ************************** Inner Classes *********************************
	 ***************************************************************************/
	public static class IPDocument extends PlainDocument
	{
		private static final long serialVersionUID = 1L;
		/**
		 * The blank template: three spaces for each field, with dots at 3, 7 and 11.
		 */
		protected static final String DEFAULT_TEXT = "   .   .   .   ";

		public static final int MAX_IP_FIELD_LEN = 3;
		
		protected IPEditor editor = null;
		
		public void setIPEditor(IPEditor editor)
		{
			this.editor = editor;
		}
		
		private int getFieldStartIndex(int position)
		{
			if(position < 4)
				return 0;
			if(position < 8)
				return 4;
			if(position < 12)
				return 8;
			return 12;
		}
		
		private int getFieldEndIndex(int position)
		{
			if(position < 4)
				return 3;
			if(position < 8)
				return 7;
			if(position < 12)
				return 11;
			
			return 15;
		}

		private String getFormattedField(String str)
		{
			StringBuilder builder = new StringBuilder(str);
			for(int i = 0; i < builder.length(); i++)
			{
				if(builder.charAt(i) == ' ')
				{
					builder.deleteCharAt(i);
					i--;
				}
			}
			
			// The bound shrinks as spaces are inserted, so the loop pads the field on the left to
			// three characters, e.g. "7" becomes "  7". Longer input is left as it is.
			for(int i = 0; i < MAX_IP_FIELD_LEN - builder.length(); i--, i++)
				builder.insert(0, ' ');
			return builder.toString();
		}

		private String getFormattedIPText(String str)
		{
			// Assumes at least four dot-separated parts, which is the case for DEFAULT_TEXT and
			// for strings that passed the address check.
			String[] values = str.split("\\.");
			StringBuilder builder = new StringBuilder();
			for(int i = 0; i < 4; i++)
			{
				builder.append(getFormattedField(values[i]));
				if(i != 3)
					builder.append('.');
			}
			return builder.toString();
		}
		
		/*
		 * (non-Javadoc)
		 * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
		 */
		@Override
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
		{
			if((str == null)||(str.length() == 0))
				return;
			
			// A single character is treated as a keystroke. A digit is merged into the field under
			// offs, a '.' jumps to the next field, and any other character is dropped.
			if(str.length() == 1)
			{
				int startIndex, length;
				String text = getText(0, getLength());
				char ch = str.charAt(0);
				if(Character.isDigit(ch))
				{
					startIndex = getFieldStartIndex(offs);
					StringBuilder builder = new StringBuilder(text.substring(startIndex, getFieldEndIndex(offs)).trim());
					
					length = builder.length();
					int offset = 0;
					switch (length)
					{
					case 0:
						builder.append(ch);
						break;
					case 1:
						// With one digit in the field (e.g. "  7" at 0–2), typing at offs 3 gives
						// (3-1)%4-1 = 1, so the digit is appended ("75"). Typing at offs 2 gives
						// 0, so it is placed before the existing digit.
						offset = (offs - 1) % 4 - 1;
						builder.insert(offset, ch);
						break;
					case 2:
						// With two digits, offs 3 gives 2%4 = 2 (append). A result above 255
						// discards the keystroke.
						offset = (offs - 1) % 4;
						builder.insert(offset, ch);
						if(Short.valueOf(builder.toString()) > 255)
							return;
						break;
					default:
						return;
					}
					
					// Writes the field back right-aligned through superReplace so that this
					// class's remove and insertString are not re-entered.
					superReplace(startIndex, 3, getFormattedField(builder.toString()), a);
					
					if(offset != length)
						editor.getCaret().setDot(editor.getCaret().getDot() - (length - offset));
					// A third digit fills the field, so the selection moves on to the next field.
					if(length == 2)
					{
						editor.nextField();
					}
				}
				else if(ch == '.')
				{
					String s = text.substring(getFieldStartIndex(offs), getFieldEndIndex(offs));
					// A '.' in an empty field is ignored, so an empty field cannot be skipped by
					// typing a dot.
					if(s.trim().length() == 0)
						return;
					editor.nextField();
				}
			}
			else if(str == DEFAULT_TEXT || RoseTools.isValidIPAddress(str))
			{
				superReplace(0, getLength(), getFormattedIPText(str), a);
			}
		}

		@Override
		public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException
		{
			// Removal puts back placeholder characters, so the text length stays the same and the
			// new text is inserted just after the replaced range.
			remove2(offset, length, false);
			insertString(offset + length, text, attrs);
		}
		
		/**
		 * 直接调用父类的 remove 和 insertString, 避免递归进入本类的重写方法
		 */
		private void superReplace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException
		{
			super.remove(offset, length);
			super.insertString(offset, text, attrs);
		}
		
		private void rebuildField() throws BadLocationException
		{
			// The caret is saved and then restored, because replacing the whole text moves it.
			// Restoring it also runs IPCaret's space skipping.
			int dot = 0;
			if(editor != null) 
				dot = editor.getCaret().getDot();
			String text = getText(0, getLength());
			// Each dot-separated part is padded again, so a field that lost a digit is
			// right-aligned once more.
			String[] fields = text.split("\\.");
			StringBuilder builder = new StringBuilder();
			for(int i = 0; i < fields.length; i++)
			{
				builder.append(getFormattedField(fields[i]));
				if(i != fields.length - 1)
					builder.append('.');
			}
			superReplace(0, getLength(), builder.toString(), null);
			if(editor != null)
				editor.getCaret().setDot(dot);
		}
		
		/*
		 * (non-Javadoc)
		 * @see javax.swing.text.PlainDocument#remove(int, int)
		 */
		@Override
		public void remove(int offs, int len) throws BadLocationException
		{
			remove2(offs, len, true);
		}

		protected void remove2(int offs, int len, boolean moveBackward) throws BadLocationException
		{
			// Deleting a padding space with Backspace or Delete (moveBackward true) sends the
			// selection to the previous field. This is read before the text changes.
			boolean preField = moveBackward && getText(0, getLength()).charAt(offs) == ' ';
			super.remove(offs, len);
			// The removed range is refilled from the template at the same offsets, which keeps the
			// dots at 3, 7 and 11.
			super.insertString(offs, DEFAULT_TEXT.substring(offs, offs + len), null);
			rebuildField();
			if(preField)
				editor.previousField();
		}
	}
	
	class IPCaret extends DefaultCaret
	{
		private static final long serialVersionUID = 1L;

		/* (non-Javadoc)
		 * @see javax.swing.text.DefaultCaret#setDot(int, javax.swing.text.Position.Bias)
		 */
		@Override
		public void setDot(int dot, Position.Bias dotBias)
		{
			super.setDot(dot, dotBias);
			// The outer JTextField text is read with its spaces, not the space-stripped getText.
			String text =  IPEditor.super.getText();
			// When the caret lands on a padding space, it moves again one step in the current
			// direction and repeats until it reaches a non-space. At 0 while moving backward, it
			// turns forward.
			if(text.length() > dot && text.charAt(dot) == ' ')
			{
				if(isForward)
					setDot(dot + 1, dotBias);
				else
					if(dot == 0)
					{
						isForward = true;
						setDot(dot + 1, dotBias);
					}
					else
						setDot(dot - 1, dotBias);
			}
		}
	}
	
	/**
	 * Direction used by IPCaret when skipping spaces. It is shared between key handling and the
	 * caret.
	 */
	private boolean isForward = true;
	protected void processKeyEvent(KeyEvent e)
	{
		int keyCode = e.getKeyCode();
		if(keyCode == KeyEvent.VK_LEFT)
		{
			isForward = false;
			// Only Ctrl with no other modifier jumps between fields. The jump happens on key
			// press, and the other key events for that key are consumed without reaching the
			// field.
			if(e.getModifiers() == InputEvent.CTRL_MASK)
			{
				if(e.getID() == KeyEvent.KEY_PRESSED)
					previousField();
				return;
			}
		}
		else
			if(keyCode == KeyEvent.VK_RIGHT)
			{
				isForward = true;
				if(e.getModifiers() == InputEvent.CTRL_MASK)
				{
					if(e.getID() == KeyEvent.KEY_PRESSED)
						nextField();
					return;
				}
			}
			else
				if(keyCode == KeyEvent.VK_BACK_SPACE)
					isForward = false;
				else
					if(keyCode == KeyEvent.VK_DELETE)
						isForward = true;
		super.processKeyEvent(e);
	}
	
	
	private int getFieldValueLength(int fieldIndex)
	{
		// Field numbers outside 1–4 report a full width of 3. A field that is missing after the
		// split reports 0.
		if(fieldIndex > 4 || fieldIndex < 1)
			return IPDocument.MAX_IP_FIELD_LEN;
		String[] values = super.getText().split("\\.");
		if(fieldIndex > values.length)
			return 0;
		return values[fieldIndex - 1].trim().length();
	}
	
	/**
	 * Fields are numbered from 1. The digits, which sit right-aligned against the field end, are
	 * selected: field 2 holding "10" selects 5–7. Number 0 puts the caret at the start and 5 at
	 * the end.
	 */
	private void setSelectionField(int fieldIndex)
	{
		int valLen = getFieldValueLength(fieldIndex);
		switch (fieldIndex)
		{
		case 0:
			setSelectionStart(0);
			setSelectionEnd(0);
			break;
		case 1:
			setSelectionStart(3 - valLen);
			setSelectionEnd(3);
			break;
		case 2:
			setSelectionStart(7 - valLen);
			setSelectionEnd(7);
			break;
		case 3:
			setSelectionStart(11 - valLen);
			setSelectionEnd(11);
			break;
		case 4:
			setSelectionStart(15 - valLen);
			setSelectionEnd(15);
			break;
		case 5:
			setSelectionStart(15);
			setSelectionEnd(15);
			break;
		}
	}
	
	private void previousField()
	{
		// The field is chosen from the caret offset: in field 2 (offsets 4–7) field 1 is selected.
		// In field 1 the caret goes to offset 0.
		int dot = getCaret().getDot();
		if(dot < 4)
			setSelectionField(0);
		else
			if(dot < 8)
				setSelectionField(1);
			else
				if(dot < 12)
					setSelectionField(2);
				else
					setSelectionField(3);
	}
	
	private void nextField()
	{
		int dot = getCaret().getDot();
		// From the last field, selection number 5 places the caret at the end of the text.
		if(dot < 4)
			setSelectionField(2);
		else
			if(dot < 8)
				setSelectionField(3);
			else
				if(dot < 12)
					setSelectionField(4);
				else
					setSelectionField(5);
					
	}

	/**
	 * 恢复为空白的占位文本.
	 */
	public void clearValues()
	{
		// setText hands the DEFAULT_TEXT constant itself to the document, which the whole-text
		// branch of insertString accepts by reference.
		super.setText(IPDocument.DEFAULT_TEXT);
	}
}
