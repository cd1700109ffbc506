/*
 * Swing file-chooser filter that always lets directories through and accepts a file only when its
 * name ends with the given suffix.
 */
package extend;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class AcceptNotAllFileFilter extends FileFilter
{
	private String	filterString	= null;

	public AcceptNotAllFileFilter(String aFileSuffix)
	{
		filterString = aFileSuffix;
	}

	// 文件夹总是接受
	@Override
	public boolean accept(File f)
	{
		if (f.isFile())
		{
			String name = f.getName();
			int pos = name.lastIndexOf(filterString);
			if (pos == -1)
			{
				return false;
			}
			// The suffix must sit at the very end: with ".xml", "a.xml.bak" gives pos 1, but 9
			// minus 4 is 5, so the file is rejected.
			if (pos != name.length() - filterString.length())
				return false;
			return true;
		}

		return true;
	}

	// The description of this filter
	@Override
	public String getDescription()
	{
		return "*" + filterString;
	}

	public String getFilterString()
	{
		return filterString;
	}
}
