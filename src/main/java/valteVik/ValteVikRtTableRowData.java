/*
 * Builds one table row as a list of LvObject cells. The five-value constructor stores type, id,
 * source, time and message in that order, and the four-value one leaves out source, so time and
 * message move down one position.
 */
package valteVik;

import java.util.Vector;

import telraNix.LvObject;

/**
 * 实时表格 按列存取数据到容器
 */
public class ValteVikRtTableRowData {
	
	Vector<LvObject> mVecDataList = new Vector<LvObject>();
	
	public ValteVikRtTableRowData()
	{
		
	}
	
	/**
	 * Column order here is type, id, source, time, message; readers of getRowData depend on it.
	 */
	public ValteVikRtTableRowData(int type, int id, String source, String time, String message)
	{
		mVecDataList.add(new LvObject(type));
		mVecDataList.add(new LvObject(id));
		mVecDataList.add(new LvObject(source));
		mVecDataList.add(new LvObject(time));
		mVecDataList.add(new LvObject(message));
	}
	
	public ValteVikRtTableRowData(int type, int id, String time, String message)
	{
		mVecDataList.add(new LvObject(type));
		mVecDataList.add(new LvObject(id));
		mVecDataList.add(new LvObject(time));
		mVecDataList.add(new LvObject(message));
	}
	
	public void addColumnData(LvObject data)
	{
		// Each added cell goes after the existing cells.
		mVecDataList.add(data);
	}
	
	public Vector<LvObject> getRowData()
	{
		return mVecDataList;
	}
}
