/*
 * Table model in which each cell's editability comes from the tag_b flag of the RoseObject it
 * holds, unless the force flag turns editing off for all cells. Edits write their text into the
 * cell's RoseObject.
 */
package model;

import javax.swing.table.DefaultTableModel;

import util.RoseObject;

public class ModelDatasetRuleConnection extends DefaultTableModel
{

	/**
	 * REMARK:此表类根据单元格中RoseObject的标记决定该单元格是否可编辑
	 */
	private static final long serialVersionUID = -7529014768231905135L;
	private boolean ForceDisEditable=false;
	public ModelDatasetRuleConnection(String[] header)
	{
		super(header,0);
	}
	public boolean isCellEditable(int row, int col)
	{
		if(ForceDisEditable)return false;
		Object obj= getValueAt(row, col);
		if(obj instanceof RoseObject)
		{
			RoseObject ro=(RoseObject)obj;
			return ro.tag_b;
		}
		return false;
	}
	public void SetForceDisEditable(boolean tag)
	{
		ForceDisEditable=tag;
	}
	public void setValueAt(Object v,int row,int col)
	{
		// An existing RoseObject is changed in place without calling super.setValueAt, so this
		// path fires no table-changed event.
		RoseObject ro= (RoseObject)getValueAt(row,col);
		if(ro!=null)
		{
			ro.tag_s=v.toString();
		}
		else
		{
			// New cells are created with tag_b false, so they stay read-only afterwards.
			ro=new RoseObject(v.toString(),false);
			super.setValueAt(ro,row, col);
		}
	}
	

	
}
