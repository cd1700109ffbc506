/*
 * Holds the state of one disk combo-box cell in a table row. getSelectedItem maps the selected
 * index to a disk name, and setSelectItem either finds a given disk in the list or keeps its text.
 */
package rose.res.wizard.diskGroup;

import java.util.Vector;

import rose.res.util.ResString;

public class ResObjectTableComboBoxData
{
	private int index = 0;
	private int row = 0; // The Row in Table
	private String diskString = null;
	private Vector<String> vecDiskList = new Vector<String>();
	private Vector<Byte> vecDiskFiexList = new Vector<Byte>();
	private boolean isSelectExistDiskGroup = false;

	public void setSelectedIndex(int index)
	{
		this.index = index;
	}

	public int getSelectedIndex()
	{
		return this.index;
	}

	/**
	 * The stored disk text is checked first. Otherwise the index shifts by one when an existing
	 * disk group is selected, and entry 0 is never returned: index 0 with the flag off gives "",
	 * while index 1 with the flag on reads entry 2 if the list has at least three items.
	 */
	public String getSelectedItem()
	{
		if (!ResString.isNull(diskString))
		{
			return diskString;
		}

		int sel = index;

		if (isSelectExistDiskGroup())
		{
			sel++;
		}

		// an index outside the disk list yields an empty item
		if (sel > 0 && sel < vecDiskList.size())
		{
			return vecDiskList.get(sel);
		}
		else
		{
			return "";
		}
	}

	public void setSelectExistDiskGroup(boolean b)
	{
		this.isSelectExistDiskGroup = b;
	}

	public boolean isSelectExistDiskGroup()
	{
		return this.isSelectExistDiskGroup;
	}

	public void setRow(int row)
	{
		this.row = row;
	}

	public int getRow()
	{
		return this.row;
	}

	public void setDiskList(Vector<String> vecDiskList)
	{
		this.vecDiskList = vecDiskList;
	}

	public void setDiskFixedList(Vector<Byte> vecDiskFixedList)
	{
		this.vecDiskFiexList = vecDiskFixedList;
	}

	public Vector<String> getDiskList()
	{
		return vecDiskList;
	}

	public Vector<Byte> getDiskFixedList()
	{
		return this.vecDiskFiexList;
	}

	public void addItem(String item)
	{
		vecDiskList.add(item);
	}

	public void addDiskFixedItem(Byte item)
	{
		vecDiskFiexList.add(item);
	}

	/**
	 * Uses the index field itself as the loop counter, because getSelectedItem reads it; a match
	 * leaves index on that position. Without a match, or with a null list, index returns to 0 and
	 * the disk text goes into diskString.
	 */
	public boolean setSelectItem(String disk)
	{
		if (vecDiskList != null)
		{
			diskString = "";
			index = 0;

			for (index = 0; index < vecDiskList.size(); index++)
			{
				if (ResString.isEqual(getSelectedItem(), disk))
				{
					return true;
				}
			}
		}

		index = 0;
		diskString = disk;

		return false;
	}

	@Override
	public String toString()
	{
		return getSelectedItem();
	}
}
