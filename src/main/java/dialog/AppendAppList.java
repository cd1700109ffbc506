package dialog;

import java.util.ArrayList;
import java.util.Vector;

/**
 * list of AppendAppRowData
 */
class AppendAppList extends ArrayList<AppendAppRowData>
{
    /**
     * List kept sorted by ascending priority through add2FittedIndex; plain add calls skip that
     * ordering.
     */
    private static final long serialVersionUID = 1L;

    /**
     * add the specified element to the fitted index which is keep the increment order of priority 
     * @param app the element to be added to this list
     * @return true
     */
    public boolean add2FittedIndex(AppendAppRowData app)
    {
        if(isEmpty())
        {
            return add(app);
        }
        // find by priority from last
        int index = size() -1;
        // Scans from the end, so an equal priority is inserted after the existing entries. With
        // priorities 1,3,3 and a new 3, it goes to index 3.
        for (; index >= 0; index--)
        {
            AppendAppRowData element = get(index);
            if(element.getPriority() <= app.getPriority())
            {
                //element.getPriority() == app.getPriority() -> app is newest
                break;
            }
        }
        // If no element is lower or equal, index ends at -1 and the app goes to the front.
        add(index + 1, app);
        return true;
    }
    
    public Vector<String> getNameList()
    {
        Vector<String> nameList = new Vector<String>();
        for (AppendAppRowData item : this)
        {
            nameList.add(item.getAppName());
        }
        return nameList;
    }
    
    public byte[] getPriorityList()
    {
        byte[] priorityList = new byte[size()];
        int i = 0;
        for (AppendAppRowData item : this)
        {
            // Priorities are cut to a byte, so any value outside -128..127 wraps around.
            priorityList[i++] = (byte)item.getPriority();
        }
        return priorityList;
    }
}
