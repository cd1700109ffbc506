/*
 * A tree node for multi-level table headers: each group keeps an ordered vector of TableColumn
 * leaves and nested groups, and a map of the model indexes of leaf columns beneath it. Recursive
 * queries walk that vector to find the smallest leaf model index, the total width and the depth of
 * the tree. Because addColumnGroup copies the child's index map at the moment of the call, a
 * subgroup should be filled before it is attached to its parent. The top-layer flag is only stored
 * and returned here.
 */
package rose.res.extend.table;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.TableColumn;

/**
 * Node of a nested header tree holding columns or subgroups, plus the model indexes of every leaf
 * below it.
 */
public class ResTableMultiLayerColumnGroup
{
    /**
     * Holds TableColumn and group objects in insertion order; it stays null until the first add,
     * so an empty group returns null from getColumnGroupVector.
     */
    private Vector<Object> columnVector ;
    private String text ; //组名
    private Map<Integer, Integer> columnsMap = new HashMap<Integer, Integer>() ; //所有孙子节点的列index， 用于排序是列动态移动
    private boolean isTopLayer = false; //标识是不是最上层，即最顶层的group列不能移动区段

    public ResTableMultiLayerColumnGroup(String text)
    {
        this.text = text ;
    }

    public void addTableColumn(TableColumn tableColumn)
    {
        if (null == columnVector)
        {
            columnVector = new Vector<Object>() ;
        }
        columnVector.addElement(tableColumn) ;

        if (null == columnsMap)
        {
            columnsMap = new HashMap<Integer, Integer>() ;
        }
        // Key and value are both the model index, so the map acts as a set of leaf columns.
        columnsMap.put(tableColumn.getModelIndex(), tableColumn.getModelIndex()) ;
    }

    public void addColumnGroup(ResTableMultiLayerColumnGroup columnGroup)
    {
        if (null == columnVector)
        {
            columnVector = new Vector<Object>() ;
        }
        columnVector.addElement(columnGroup) ;

        if (null == columnsMap)
        {
            columnsMap = new HashMap<Integer, Integer>() ;
        }

        // Copies the child's indexes now; columns added to the child later are not reflected here.
        columnsMap.putAll(columnGroup.getColumnsMap()) ;
    }

    /**
     * Looks only at direct children and returns true at the first group found; an empty or
     * column-only group gives false.
     */
    public boolean isContainSubColumnGroup()
    {
        if (null != columnVector && columnVector.size() > 0)
        {
            Object obj = null ;
            for (int k = 0; k < columnVector.size(); k++)
            {
                obj = columnVector.get(k) ;
                if (obj instanceof ResTableMultiLayerColumnGroup)
                {
                    return true ;
                }
            }
            return false ;
        }
        return false ; 
    }

    /**
     * 获取所有节点中的 modelIndex 最小的值
     * @return
     */
    public int getLeftmostColumnIndex()
    {
        // Sentinel returned unchanged when the group has no leaf columns.
        int index = 99999 ;
        // Example: columns with model indexes 3 and 5 plus a subgroup holding index 1 give 1,
        // while an empty subgroup returns 99999 and so never lowers the result.
        if (null != columnVector && columnVector.size() > 0)
        {
            Object obj = null ;
            for (int k = 0; k < columnVector.size(); k++)
            {
                obj = columnVector.get(k) ;
                if (obj instanceof ResTableMultiLayerColumnGroup)
                {
                    ResTableMultiLayerColumnGroup columnGroupSub = (ResTableMultiLayerColumnGroup)obj ;
                    index = Math.min(index, columnGroupSub.getLeftmostColumnIndex()) ;
                }
                else if (obj instanceof TableColumn)
                {
                    TableColumn tableColumn = (TableColumn)obj ;
                    index = Math.min(index, tableColumn.getModelIndex()) ;
                }
            }
        }
        return index ;
    }

    /**
     * 获取所有访问节点的宽度
     * @return
     */
    public int getWidth()
    {
        // Adds up the current TableColumn widths at call time, recursing into subgroups; columns
        // of 80 and 120 plus a subgroup of 50 give 250, and an empty group gives 0.
        int width = 0 ;
        if (null != columnVector && columnVector.size() > 0)
        {
            Object obj = null ;
            for (int k = 0 ; k < columnVector.size() ; k ++)
            {
                obj = columnVector.get(k) ;
                if (obj instanceof ResTableMultiLayerColumnGroup)
                {
                    ResTableMultiLayerColumnGroup columnGroupSub = (ResTableMultiLayerColumnGroup)obj ;
                    width += columnGroupSub.getWidth() ;
                }
                else if (obj instanceof TableColumn)
                {
                    TableColumn tableColumn = (TableColumn)obj ;
                    width += tableColumn.getWidth() ;
                }
            }
        }
        return width ;
    }

    /**
     * 获取层数，即最多有多少级节点
     * @return
     */
    public int getLayers()
    {
        // The count includes this group's own header row and one row for its columns: a
        // column-only group gives 1 + 1 = 2, a group holding one column-only subgroup gives 1 + 2
        // = 3, and an empty group gives 1.
        int layers = 1 ;
        if (null != columnVector && columnVector.size() > 0)
        {
            int maxSubLayers = 1 ;
            // 取出所有子节点， 如果子节点是 columnGroup ，则递归计算所有的孙子（包括自己）
            Object obj = null ;
            for (int k = 0 ; k < columnVector.size() ; k ++)
            {
                obj = columnVector.get(k) ;
                if (obj instanceof ResTableMultiLayerColumnGroup)
                {
                    ResTableMultiLayerColumnGroup columnGroupSub = (ResTableMultiLayerColumnGroup)obj ;
                    maxSubLayers = Math.max(maxSubLayers, columnGroupSub.getLayers()) ;
                }
            }
            layers += maxSubLayers ;
        }
        return layers ;
    }

    /**
     * 获取所有子节点（列或列组）
     * @return
     */
    public Vector<Object> getColumnGroupVector()
    {
        // Returns the live vector rather than a copy, so changes made by a caller alter this node
        // directly.
        return  columnVector ;
    }

    /**
     * 获取所有孙子节点列的 modelIndex 映射
     * @return
     */
    public Map<Integer, Integer> getColumnsMap()
    {
        // Returns the live map; a parent's addColumnGroup copies its entries at the moment it is
        // called.
        return  columnsMap ;
    }

    /**
     * 获取节点名称
     * @return
     */
    public String getColumnGroupText()
    {
        return  text ;
    }

    public boolean isTopLayer() {
        return isTopLayer;
    }

    /**
     * The flag is false until this is called; nothing else in this class reads it.
     */
    public void setTopLayer(boolean isTopLayer) {
        this.isTopLayer = isTopLayer;
    }

    /**
     * Returns the group name, which is null if the constructor was given null.
     */
    public String toString()
    {
        return text ;
    }
}
