package dialog;

import Interface.InterfacePrioritized;

/**
 * One row of the appended application list: the application name and its start priority.
 */
class AppendAppRowData implements InterfacePrioritized
{
    private String appName;
    private int priority;

    AppendAppRowData(String appName, int priority)
    {
        this.appName = appName;
        this.priority = priority;
    }

    public String getAppName()
    {
        return appName;
    }

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    /**
     * The row is its own data object.
     */
    public Object getDataObj()
    {
        return this;
    }

    /**
     * Shown in the table.
     */
    public String toString()
    {
        return appName;
    }
}
