/*
 * Holds the combo-box state for one table row: a list of disk strings, a parallel list of byte
 * flags, a selected index and a fallback string. getSelectedItem turns the index into text,
 * shifting it by one when the list starts with an empty disk group. setSelectItem searches by text
 * and sets the index, or keeps the text as a fallback when it is not in the list. toString returns
 * the same text, so a renderer that calls toString shows the current choice.
 */
package rose.res.extend;

import java.util.Vector;

import rose.res.util.ResString;

public class ResObjectTableComboBoxData
{
    private int index = 0 ;
    private int row = 0 ;
    private String diskString = null ; // 选中的不能赋值的存储器串数据
    private Vector<String> vecDiskList = new Vector<String>() ;
    private Vector<Byte> vecDiskFiexList = new Vector<Byte>() ;
    private boolean isSelectExistDiskGroup = false ;

    public ResObjectTableComboBoxData()
    {
    }

    public void setSelectedIndex(int index)
    {
        this.index = index ;
    }

    public int getSelectedIndex()
    {
        return index ;
    }

    /**
     * The position read is index, plus one when the empty-group flag is set, and it must be above
     * 0, so entry 0 is never returned. For example, with list ["", "A", "B"] and the flag set,
     * index 1 gives "B". Any other position falls back to diskString, or "" if that is null.
     */
    public String getSelectedItem()
    {
        int sel = index ;
        if (isSelectExistDiskGroup())
            sel ++ ;
        
        if (sel > 0 && sel < vecDiskList.size())
            return vecDiskList.get(sel) ;
        if (diskString != null)
            return diskString ;

        return "" ;
    }

    public void setSelectExistDiskGroup(boolean b)
    {
        // 是否列表里含有 空存储器组 --- 这是索引0
        isSelectExistDiskGroup = b ;
    }

    public boolean isSelectExistDiskGroup()
    {
        return isSelectExistDiskGroup ;
    }

    public void setRow(int row)
    {
        this.row = row ;
    }

    public int getRow()
    {
        return row ;
    }

    /**
     * The caller's vector is stored as given, so later changes to it show up here.
     */
    public void setDiskList(Vector<String> vecDiskList)
    {
        this.vecDiskList =  vecDiskList ;
    }

    public void setDiskFixedList(Vector<Byte> vecDiskFixedList)
    {
        this.vecDiskFiexList = vecDiskFixedList ;
    }

    public Vector<String> getDiskList()
    {
        return vecDiskList ;
    }

    public Vector<Byte> getDiskFixedList()
    {
        return vecDiskFiexList ;
    }

    public void addItem(String item)
    {
        vecDiskList.add(item) ;
    }

    public void addDiskFixedItem(Byte item)
    {
        vecDiskFiexList.add(item) ;
    }

    public boolean isExistSelectInList(String disk)
    {
        for (int i = 0 ; i < vecDiskList.size() ; i ++)
        {
            if (ResString.isEqual(vecDiskList.get(i), disk))
                return true ;
        }
        return false ;
    }

    /**
     * The loop moves the shared index field and matches through getSelectedItem, so the
     * empty-group shift applies. With list ["", "A", "B"], the flag set and "B" requested, index 0
     * reads "A" and index 1 reads "B", so it returns true with index 1. With no match, index goes
     * back to 0 and the requested text becomes the fallback, which getSelectedItem returns when no
     * list entry applies.
     */
    public boolean setSelectItem(String disk)
    {
        if (vecDiskList != null)
        {
            diskString = "" ;
            for (index = 0 ; index < vecDiskList.size() ; index ++)
            {
                if (ResString.isEqual(getSelectedItem(), disk))
                    return true ;
            }
        }
        index = 0 ;
        diskString = disk ;
        return false ;
    }

    public String toString()
    {
        return getSelectedItem() ;
    }
}
