/*
 * Writes the line format: each object node becomes a [Name] line and a closing [/Name] line, and
 * each attribute a name:value line, all prefixed with the current indentation. The hierarchy
 * string grows two spaces when a node opens and shrinks when it closes, and every typed write
 * funnels through the private writeLine so it lands at the current depth. Text reaches the stream
 * only on flush or close of the buffered writer.
 */
package com.oblenia.config;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class ConfigFileOutputImpl implements ConfigFileOutput
{
	private BufferedWriter writer = null;
	/**
	 * Indentation prefix for the next line; opening and closing calls must balance, since an extra
	 * closing call runs substring past the end and throws StringIndexOutOfBoundsException.
	 */
	private String hierarchy = "";

	public ConfigFileOutputImpl( String fileName, String charset)
            throws FileNotFoundException, UnsupportedEncodingException
	{
		writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), charset));
	}

	public ConfigFileOutputImpl( OutputStream output, String charset)
            throws FileNotFoundException, UnsupportedEncodingException
	{
		writer = new BufferedWriter(new OutputStreamWriter(output, charset));
	}

	@Override
    public void writeAttribute( String attribute, byte value) throws IOException
    {
        this.writeAttribute(attribute, String.valueOf(value));
    }

    @Override
	public void writeAttribute( String attribute, boolean value) throws IOException
	{
		this.writeAttribute(attribute, String.valueOf(value));
	}

	@Override
	public void writeAttribute( String attribute, short value) throws IOException
	{
		this.writeAttribute(attribute, String.valueOf(value));
	}

	@Override
	public void writeAttribute( String attribute, int value) throws IOException
	{
		this.writeAttribute(attribute, String.valueOf(value));
	}

	@Override
	public void writeAttribute( String attribute, long value) throws IOException
	{
		this.writeAttribute(attribute, String.valueOf(value));
	}

	/**
	 * A null attribute writes nothing; a null value writes "name:", which ConfigFileInputImpl
	 * reads back as its default.
	 */
	@Override
	public void writeAttribute( String attribute, String value) throws IOException
	{
		if (null == attribute)
		{
			return;
		}

		this.writeLine(attribute, value);
	}

	/**
	 * The opening line is written before the depth grows, and in writeObjectNodeEnd the closing
	 * line after it shrinks, so both align; a null name writes nothing and keeps the depth.
	 */
	@Override
	public void writeObjectNodeBegin( String objNode) throws IOException
	{
		if (null != objNode)
		{
			this.writeObjectNode(objNode, false);
			this.incrementHierarchy();
		}
	}

	@Override
	public void writeObjectNodeEnd( String objNode) throws IOException
	{
		if (null != objNode)
		{
			this.decrementHierarchy();
			this.writeObjectNode(objNode, true);
		}
	}

	@Override
	public void close() throws IOException
	{
		writer.close();
	}

	@Override
	public void flush() throws IOException
	{
		writer.flush();
	}

	private void writeObjectNode( String objNode, boolean isEnd) throws IOException
	{
		this.writeLine(ConfigFileConst.wrapObjectNode(objNode, isEnd), null);
	}

	/**
	 * Example: at depth one, keyword "align" with "3" gives "  align:3" and a line separator; a
	 * bracketed keyword gets no ':' appended.
	 */
	private void writeLine( String keyword, String mapValue) throws IOException
	{
		StringBuilder sb = new StringBuilder(this.hierarchy);
		sb.append(keyword);
		if (!ConfigFileConst.isObjectNode(keyword))
		{
			sb.append(ConfigFileConst.ATTR_SPLIT_CHAR).append( (null == mapValue) ? "" : mapValue);
		}
		sb.append(System.lineSeparator());

		writer.write(sb.toString());
	}

	private void incrementHierarchy()
	{
		this.hierarchy += ConfigFileConst.PER_HIERARCHY_TAB;
	}

	private void decrementHierarchy()
	{
		int len = ConfigFileConst.PER_HIERARCHY_TAB.length();
		this.hierarchy = this.hierarchy.substring(len);
	}

	/**
	 * value must be non-null. Splitting on \r?\n drops trailing empty lines, so "a\nb\n" writes
	 * two body lines.
	 */
	@Override
	public void writeAttribute(String attribute, Object value,
			com.oblenia.config.ConfigFileObject.ValueType type) throws IOException {
		switch (type) {
		case FILE:
			// Together with the next line this indents two levels; each body line is written
			// followed by a line separator.
			writeObjectNodeBegin(attribute);
			incrementHierarchy();
			String file = value.toString();
			String rows[] = file.split("\r?\n");
			String lineSeparator = System.lineSeparator();
			for (int i = 0; i < rows.length; i++) {
				writer.write(this.hierarchy + rows[i] + lineSeparator);
			}
			decrementHierarchy();
			writeObjectNodeEnd(attribute);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the text as given, with no indentation and no line separator.
	 */
	@Override
	public void writeLine(String line) throws IOException {
		writer.write(line);
	}
}
