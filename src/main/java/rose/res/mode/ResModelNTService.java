/*
 * A read-only table model of NT services. Each row is a four-slot Vector holding the
 * StructNtServiceInfo itself, then its name, its status text and its start-type text, so the
 * selection state lives on the object in slot 0. addService, selectService, removeServices,
 * clearSelectedService and getSelectedService all lock rowDataVector. Listeners are kept in this
 * class's own listenerList and are notified last-registered first by fireTableChanged. There are
 * always four columns, each named through setColumnName or, failing that, lettered A to D.
 */
package rose.res.mode;

import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import rose.res.extend.table.ResTableModelClass;
import rose.res.struct.StructNtServiceInfo;

public class ResModelNTService extends ResTableModelClass
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * One Vector per row, each sized to the column count by justifyRows; the service methods
	 * synchronize on this vector itself.
	 */
	private Vector rowDataVector = new Vector(16);
	
	/**
	 * Header names by column index. The array's length of 4 is the column count, and a null entry
	 * falls back to a letter name.
	 */
	private Object[] columnIdentifiers = new Object[4];
	
	protected EventListenerList listenerList = new EventListenerList();
	
	public void addService( StructNtServiceInfo service )
	{
		synchronized (rowDataVector)
		{
			// Slot order matters: slot 0 is the service object that selectService, removeServices
			// and getSelectedService cast back, and slots 1 to 3 hold the displayed texts.
			Vector info = new Vector(4);
			info.add( service );
			info.add( service.getServiceName() );
			info.add( service.toStatus() );
			info.add( service.toStartType() );
			
			// The row count is read before appending, so it equals the new row's index; with 3
			// rows the new row is index 3, and the insert event names that row.
			int rowIndex = getRowCount();
			rowDataVector.addElement( info );
			justifyRows( rowIndex, rowIndex + 1 );
			
			fireTableChanged( new TableModelEvent( this, rowIndex, rowIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT ) );
		}
	}
	
	/**
	 * Marks only the first row with a matching name and stops there. When no row matches it
	 * returns false; no table event is fired in either case.
	 */
	public boolean selectService( String serviceName )
	{
		synchronized (rowDataVector)
		{
			for(int i=0;i< rowDataVector.size(); i++)
			{
				Vector info = (Vector)rowDataVector.get( i );
				StructNtServiceInfo item = (StructNtServiceInfo)info.get( 0 );
				if( item.getServiceName().equals( serviceName ) )
				{
					item.setSelect( true );
					return true;
				}
			}
		}
		//not found
		return false;
	}
	
	/**
	 * Null or empty lists do nothing. Each name removes at most its first matching row and fires a
	 * delete event for that row's index. A name repeated in the list removes a further row with
	 * that name, if one exists.
	 */
	public void removeServices( Vector<String> nameList )
	{
		if( nameList == null || nameList.size()==0 )
		{
			return;
		}
		
		synchronized (rowDataVector)
		{
			for(int j=0;j< nameList.size(); j++)
			{
				String name = nameList.get( j );
				for(int i=0;i< rowDataVector.size(); i++)
				{
					Vector info = (Vector)rowDataVector.get( i );
					StructNtServiceInfo item = (StructNtServiceInfo)info.get( 0 );
					if( item.getServiceName().equals( name ) )
					{
						rowDataVector.remove( i );
						fireTableRowsDeleted( i, i );
						break;
					}
				}
			}
		}
	}
	
	public void removeAllService()
	{
		rowDataVector.removeAllElements();
	}
	
	public int autoSelectAllMSSQLService()
	{
		int count = 0;
		return count;
	}
	
	/**
	 * Clears both the select and auto-select flags on each selected row and returns how many rows
	 * it cleared. Rows that are not selected keep their auto-select flag. No table event is fired.
	 */
	public int clearSelectedService()
	{
		int count = 0;
		synchronized (rowDataVector)
		{
			for(int i=0;i< rowDataVector.size(); i++)
			{
				Vector<StructNtServiceInfo> info = (Vector<StructNtServiceInfo>)rowDataVector.get( i );
				StructNtServiceInfo item = info.get( 0 );
				if(item.isSelect())
				{
					item.setSelect(false);
					item.setAutoSelect( false );
					count++;
				}
			}
		}
		return count;
	}
	
	public int clearAutoSelectedService()
	{
		int count = 0;
		return count;
	}
	
	public int autoSelectAllOracleService()
	{
		int count = 0;
		return count;
	}
	
	public int autoSelectedAllExchangeService()
	{
		int count = 0;
		return count;
	}
	
	/**
	 * Returns a new vector of the selected service objects in row order; these are the same
	 * objects stored in the rows.
	 */
	public Vector<StructNtServiceInfo> getSelectedService()
	{
		Vector<StructNtServiceInfo> vecNT = new Vector<StructNtServiceInfo>();
		
		synchronized (rowDataVector)
		{
			for(int i=0;i< rowDataVector.size(); i++)
			{
				Vector info = (Vector)rowDataVector.get( i );
				StructNtServiceInfo item = (StructNtServiceInfo)info.get( 0 );
				if( item.isSelect() )
				{
					vecNT.add( item );
				}
			}
		}
		
		return vecNT;
	}
	
	/**
	 * columnIndex must be 0 to 3, or the array store throws. The header-row event tells listeners
	 * that the column structure changed.
	 */
	public void setColumnName(String columnName, int columnIndex )
    {
		columnIdentifiers[columnIndex] = columnName;
		justifyRows( 0, getRowCount() );	
		fireTableChanged( new TableModelEvent( this, TableModelEvent.HEADER_ROW ) );    
    }
	
	public int getRowCount()
    {
        if( rowDataVector != null )
        {
            return rowDataVector.size();
        }
        else
        {
            return 0;
        }
    }
	
	public int getColumnCount()
    {
    	if( columnIdentifiers != null )
    	{
    		int size = columnIdentifiers.length;
    		return size;
    	}
    	else
    	{
    		return 0;
    	}
    }
	
	/**
	 * Rows past the end give null, but a column outside 0 to 3 reaches Vector.elementAt and
	 * throws.
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
    {
		Vector tmpColumnData = new Vector(0,1);
    	
		if( rowIndex >= rowDataVector.size() )
		{
			return null;
		}
    	
    	tmpColumnData = (Vector) rowDataVector.elementAt( rowIndex );
    	
    	return tmpColumnData.elementAt( columnIndex );
    }
	
	public boolean isCellEditable(int rowIndex, int columnIndex)
    {
    	return false;
    }
	
	public String getColumnName(int column)
    {
		Object id = null;
		if( column < columnIdentifiers.length )
		{
			id = columnIdentifiers[column];
		}
		
		if( id == null )
		{
			// Unnamed columns get spreadsheet-style letters: A, B, ..., Z, AA, ...
			String result = "";
			// This is bijective base 26. Column 27 gives 27%26=1, which is B; then 27/26-1=0 gives
			// A, so the result is AB. Column 3 gives D and stops, because 3/26-1 is -1.
			for( ; column >= 0; column = column / 26 - 1 )
			{
				result = (char)( (char)( column % 26 ) + 'A' ) + result;
			}
			id = result;
		}
		
		return id.toString();
    }
	
	public Class<Object> getColumnClass(int columnIndex)
    {
    	return Object.class;
    }
	
	/**
	 * For rows from through to-1, replaces a null entry with an empty Vector and pads or trims
	 * each row to the column count, so each of those rows ends with exactly four slots.
	 */
	private void justifyRows(int from, int to)
    {
        rowDataVector.setSize( getRowCount() );
        
        for( int i = from; i < to; i++ )
        {
            if( rowDataVector.elementAt( i ) == null )
            {
            	rowDataVector.setElementAt( new Vector(), i );
            }
            (( Vector )rowDataVector.elementAt( i ))
                .setSize( getColumnCount() );
        }
    }
	
	/**
	 * EventListenerList stores a class and its listener alternately, so i steps by 2 and the
	 * listener sits at i+1.
	 */
	public void fireTableChanged(TableModelEvent e)
    {
        if( listenerList != null )
        {
	        Object[] listeners = listenerList.getListenerList();
	        
	        // Process the listeners last to first, notifying
	        // those that are interested in this event
	        for( int i = listeners.length-2; i >= 0; i -= 2 )
	        {
	            if( listeners[i] == TableModelListener.class )
	            {
	                (( TableModelListener )listeners[i + 1]).tableChanged( e );
	            }
	        }
        }
    }
	
	public void addTableModelListener(TableModelListener l)
    {
        listenerList.add( TableModelListener.class, l );
    }
	
	public void removeTableModelListener(TableModelListener l)
    {
        listenerList.remove( TableModelListener.class, l );
    }

}
