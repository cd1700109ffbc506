package com.oblenia.swing;

import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Base class for a date JTextComponent.
 * <p>
 * 1.Contains a date format object enforced by the document. <br>
 * 2.Date must be entered in the format dictated by the format object. <br>
 * 3.Delimiters ('-', ' ', '/', ':') in the date format are skipped when
 * entering a date. <br>
 */
public class RDateDocument extends PlainDocument
{
	private static final long serialVersionUID = 1L;
	/*
	 * ---------------------------------------------------------------- variables
	 * ----------------------------------------------------------------
	 */
	private JTextComponent textComponent = null;
	private int position = 0;
	private SimpleDateFormat dateFormat = null;

	/*
	 * ---------------------------------------------------------------- methods
	 * ----------------------------------------------------------------
	 */
	public void setTimezone(TimeZone tz)
	{
		dateFormat.setTimeZone(tz);
	}

	public RDateDocument(JTextComponent co, SimpleDateFormat df)
	{
		this(co, df, getCurrentDateString(df));
	}

	public RDateDocument(JTextComponent co, SimpleDateFormat df,
			String dateString)
	{
		super();
		if(co == null)
		{
			throw new IllegalArgumentException(
					"RDateDocument constructor must be passed non-null co");
		}
		if(df == null)
		{
			throw new IllegalArgumentException(
					"RDateDocument constructor must be passed non-null df");
		}

		textComponent = co;
		dateFormat = df;
		try
		{
			insertString(0, dateString, null);
		}
		catch(BadLocationException e)
		{
			e.printStackTrace();
		}
	}

	public void setDateFormat(SimpleDateFormat df)
	{
		if(df == null)
		{
			throw new IllegalArgumentException(
					"RDateDocument.setDateFormat must be passed non-null df");
		}
		dateFormat = df;
	}

	public void insertString(int offset, String str, AttributeSet attributeSet)
			throws BadLocationException
	{
		String buffer = null;

		if(str == null)
		{
			throw new IllegalArgumentException(
					"RDateDocument.insertString must be passed non-null str");
		}

		if(str.length() == 1)
		{
			try
			{
				Integer.parseInt(str);
			}
			catch(Exception e)
			{
				Toolkit.getDefaultToolkit().beep();
				return;
			}

			position = adjustInsertOffset(offset);
			// The insert offset is pushed past delimiters in the pattern, so typing skips '-', '
			// ', '/' and ':'.
			textComponent.setCaretPosition(position);
			if(position >= dateFormat.toPattern().length())
			{
				return;
			}
			buffer = textComponent.getText();
			// Typing overwrites the character at the position instead of inserting, which keeps
			// the text the same length as the pattern.
			buffer = buffer.substring(0, position) + str
					+ buffer.substring(position + 1);
			if(!isValidDateString(dateFormat, buffer))
			{
				Toolkit.getDefaultToolkit().beep();
				// For an invalid date, the fields are clamped to their ranges and the text is
				// rebuilt. The typed digit stays only where clamping leaves it.
				textComponent.setText(getInsertString(buffer)); // insert
				textComponent.setCaretPosition(position + 1); // move cursor
				return;
			}
			Date date = null;
			try
			{
				date = dateFormat.parse(buffer);
			}
			catch(Exception e)
			{
			}
			if(date != null)
			{
				textComponent.setText(dateFormat.format(date));
				textComponent.setCaretPosition(position + 1);
				// The document's own text is changed directly through the superclass, so this
				// class's remove, which only moves the caret, is not invoked.
				super.remove(position, 1);
				super.insertString(position, str, attributeSet);
			}
		}
		else
			if(str.length() > 1)
			{ // Paste
				if(!isValidDateString(dateFormat, str))
				{
					Toolkit.getDefaultToolkit().beep();
					return;
				}
				super.remove(0, getLength());
				super.insertString(0, str, attributeSet);
			}
	}

	private String getInsertString(String buffer)
	{
		int year = 0;
		int month = 0;
		int day = 0;
		int hour = 0;
		int minute = 0;
		int second = 0;
		// Only the pattern letters yyyy, MM, dd, HH, mm and ss are recognized. Fields are read at
		// their offsets in the pattern.
		String s_year = getFieldString(buffer, "yyyy");
		String s_month = getFieldString(buffer, "MM");
		String s_day = getFieldString(buffer, "dd");
		String s_hour = getFieldString(buffer, "HH");
		String s_minute = getFieldString(buffer, "mm");
		String s_second = getFieldString(buffer, "ss");

		try
		{
			if(!s_year.equals(""))
			{
				year = Integer.parseInt(s_year);
			}
			if(!s_month.equals(""))
			{
				month = Integer.parseInt(s_month);
			}
			if(!s_day.equals(""))
			{
				day = Integer.parseInt(s_day);
			}
			if(!s_hour.equals(""))
			{
				hour = Integer.parseInt(s_hour);
			}
			if(!s_minute.equals(""))
			{
				minute = Integer.parseInt(s_minute);
			}
			if(!s_second.equals(""))
			{
				second = Integer.parseInt(s_second);
			}

		}
		catch(Exception e)
		{
			// A field that is not numeric gives an empty string, and setText then clears the
			// component.
			return "";
		}

		if(year < 1)
		{
			year = 1;
		}

		if((month > 12) || (month < 1))
		{
			month = Math.min(12, Math.max(1, month));
		}

		switch(month)
		{
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
			{
				if((day > 31) || (day < 1))
				{
					day = Math.min(31, Math.max(1, day));
				}
				break;
			}

			case 2:
			{
				// Gregorian leap-year rule: 2000 is a leap year but 1900 is not, so February is
				// clamped to 29 or 28 days.
				if(((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0))
				{
					if((day > 29) || (day < 1))
					{
						day = Math.min(29, Math.max(1, day));
					}
				}
				else
				{
					if((day > 28) || (day < 1))
					{
						day = Math.min(28, Math.max(1, day));
					}
				}

				break;
			}

			case 4:
			case 6:
			case 9:
			case 11:
			{
				if((day > 30) || (day < 1))
				{
					day = Math.min(30, Math.max(1, day));
				}
				break;
			}
		}

		// Hours, minutes and seconds are clamped to a minimum of 0, so a typed 00 is kept.
		if((hour > 23) || (hour < 0))
		{
			hour = Math.min(23, Math.max(0, hour));
		}

		if((minute > 59) || (minute < 0))
		{
			minute = Math.min(59, Math.max(0, minute));
		}

		if((second > 59) || (second < 0))
		{
			second = Math.min(59, Math.max(0, second));
		}

		return contructDateString(year, month, day, hour, minute, second);
	}

	private String contructDateString(int year, int month, int day, int hour,
			int minute, int second)
	{
		int index = -1;
		StringBuilder dateString = new StringBuilder(dateFormat.toPattern());

		index = dateString.indexOf("yyyy");
		if(index != -1)
		{
			dateString.delete(index, index + 4);
			dateString.insert(index, leftPad0(4, year));
		}

		index = dateString.indexOf("MM");
		if(index != -1)
		{
			dateString.delete(index, index + 2);
			dateString.insert(index, leftPad0(2, month));
		}

		index = dateString.indexOf("dd");
		if(index != -1)
		{
			dateString.delete(index, index + 2);
			dateString.insert(index, leftPad0(2, day));
		}

		index = dateString.indexOf("HH");
		if(index != -1)
		{
			dateString.delete(index, index + 2);
			dateString.insert(index, leftPad0(2, hour));
		}

		index = dateString.indexOf("mm");
		if(index != -1)
		{
			dateString.delete(index, index + 2);
			dateString.insert(index, leftPad0(2, minute));
		}

		index = dateString.indexOf("ss");
		if(index != -1)
		{
			dateString.delete(index, index + 2);
			dateString.insert(index, leftPad0(2, second));
		}

		return dateString.toString();
	}

	private String leftPad0(int maxLen, int value)
	{
		String string = "" + value;
		while(string.length() < maxLen)
		{
			string = "0" + string;
		}
		return string;
	}

	private String getFieldString(String dateString, String field)
	{
		int index = -1;
		String dateFormatPattern = dateFormat.toPattern();

		index = dateFormatPattern.indexOf(field);
		if(index != -1)
		{
			try
			{
				return dateString.substring(index, index + field.length());
			}
			catch(Exception e)
			{
				return "";
			}
		}
		else
		{
			return "";
		}
	}

	/**
	 * Stops at the end of the pattern; insertString rejects any position at or past that length.
	 */
	private int adjustInsertOffset(int offset)
	{
		String dateFormatPattern = dateFormat.toPattern();
		while(true)
		{
			if(offset >= dateFormatPattern.length())
			{
				break;
			}
			char c = dateFormatPattern.charAt(offset);
			if(isValidDelimiter(c))
			{
				offset++;
			}
			else
			{
				break;
			}
		}
		return offset;
	}

	/**
	 * Nothing is deleted. Backspace and Delete only move the caret, stepping back over a
	 * delimiter, so the text length always matches the pattern.
	 */
	public void remove(int offset, int length) throws BadLocationException
	{
		if(isValidDelimiter(textComponent.getText().charAt(offset)))
		{
			textComponent.setCaretPosition(offset - 1);
		}
		else
		{
			textComponent.setCaretPosition(offset);
		}
	}

	public static boolean isValidDateString(SimpleDateFormat df,
			String dateString)
	{
		return dateStringMatchDateFormat(df, dateString);
	}

	public static boolean dateStringMatchDateFormat(SimpleDateFormat df,
			String dateString)
	{
		Date date = null;
		String dateFormatPattern = null;

		if((df == null) || (dateString == null) || (dateString.equals("")))
		{
			return false;
		}

		// Any character above 255, such as full-width digits, is rejected before parsing.
		if(isSBCCaseString(dateString))
		{
			return false;
		}

		dateFormatPattern = df.toPattern();
		if(dateFormatPattern.length() != dateString.length())
		{
			return false;
		}

		try
		{
			date = df.parse(dateString);
		}
		catch(Exception e)
		{
			return false;
		}
		if(date != null)
		{
			// A round-trip format check rejects dates that the lenient parser would roll over, for
			// example month 13.
			if(df.format(date).equals(dateString))
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isSBCCaseString(String string)
	{
		if((string == null) || (string.equals("")))
		{
			return false;
		}
		int cnt = string.length();
		for(int i = 0; i < cnt; i++)
		{
			if(isSBCCaseChar(string.charAt(i)))
			{
				return true;
			}
		}
		return false;
	}

	public static boolean isSBCCaseChar(char c)
	{
		return (c > 255);
	}

	public static boolean isValidDelimiter(char c)
	{
		if((c == '-') || (c == ' ') || (c == '/') || (c == ':'))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static final String getCurrentDateString(SimpleDateFormat dateFormat)
	{
		if(dateFormat != null)
		{
			return dateFormat.format(new Date());
		}
		else
		{
			return "";
		}
	}

}
