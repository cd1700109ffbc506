/*
 * Table header that stacks column groups in layers, painted by ResTableMultiLayerHeaderUI with
 * column reordering turned off. Its preferred height is the deepest group's layer count times the
 * layer height, which starts at 20 pixels. Groups are added as top-level nodes through
 * addColumnGroup, and each addition recomputes that height.
 */
package rose.res.extend.table;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class ResTableMultiLayerHeader extends JTableHeader
{
	private static final long serialVersionUID = 1L;

	protected int layerHeight ; 
    protected int maxLayers ;
    /**
     * This stays null until the first group is added, and getColumnGroups returns it as it is.
     */
    protected Vector<ResTableMultiLayerColumnGroup> columnGroups = null ;
	
	public ResTableMultiLayerHeader() 
	{
        layerHeight = 20 ;
        maxLayers = 1 ;
        setUI(new ResTableMultiLayerHeaderUI()) ;
        setReorderingAllowed(false) ;  
	}
	
	public ResTableMultiLayerHeader(TableColumnModel model)
	{
        super(model) ;
        layerHeight = 20 ;
        maxLayers = 1 ;
        setUI(new ResTableMultiLayerHeaderUI()) ;
        setReorderingAllowed(false) ;
	}
  
    public void setMultiLayerHeaderColumnModel(TableColumnModel model)
    {
    	setColumnModel(model) ;
    }
      
    // add different top level nodes
    public void addColumnGroup(ResTableMultiLayerColumnGroup columnGroup)
    {
        if (null == columnGroups)
        {
            columnGroups = new Vector<ResTableMultiLayerColumnGroup>() ;
        }
        columnGroup.setTopLayer(true) ;
        columnGroups.addElement(columnGroup) ;
        maxLayers = Math.max(maxLayers, columnGroup.getLayers()) ;
        super.setPreferredSize(new Dimension(super.getWidth(),maxLayers * layerHeight)) ;
    }
    
    public Vector<ResTableMultiLayerColumnGroup> getColumnGroups() 
    {
        return columnGroups ;
    }

    public int getLayerHeight() 
    {
        return layerHeight ;
    }

    /**
     * Only the value is stored. The preferred height changes only when the next group is added.
     */
    public void setLayerHeight(int layerHeight) 
    {
        this.layerHeight = layerHeight ;
    }
}
