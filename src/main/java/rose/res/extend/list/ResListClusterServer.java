/*
 * JList of ResObject server entries, backed by a private DefaultListModel and drawn by a
 * ResRenderServerList. Entries are keyed by their tag_s name, and adding refuses a name already
 * present. Every read or change of the model runs inside the component tree lock. Callers load
 * entries with initializeServerList or the add methods, and read them back as new vectors of
 * entries or of their host objects.
 */
package rose.res.extend.list;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import rose.base.ResHost;
import rose.res.render.ResRenderServerList;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResListClusterServer extends JList
{
	private static final long serialVersionUID = 1L;
	private DefaultListModel listModel = new DefaultListModel() ; // 链表
	private ResRenderServerList listRender = new ResRenderServerList() ; // 渲染器
	private boolean isMultiSelect = false ; // 是否多选

	public ResListClusterServer()
	{
		this(false); // 默认是单选
	}

	public ResListClusterServer(boolean isMulti)
	{
		setMultiSelect(isMulti);
		putComponents() ;
	}

    private void putComponents()
    {
        setModel(listModel) ;
        setCellRenderer(listRender) ;
    }

    /**
     * Turning multi-select off still allows a contiguous range, so getSelectServerList can return
     * more than one entry.
     */
    public void setMultiSelect(boolean isMulti)
    {
        isMultiSelect = isMulti ;
        if (isMultiSelect) // 多选
            setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) ;
        else // 单区间选择
            setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION) ;
    }

    /**
     * 可选清空列表，然后根据 tag_s 判定是否加入
     * @param serverList
     * @param reload
     */
    public void initializeServerList(Vector<ResObject> serverList, boolean reload)
    {
        if (serverList == null)
            return ;
        if (reload)
        {
            synchronized (getTreeLock())
            {
                listModel.removeAllElements() ;
            }
        }

        Iterator<ResObject> it = serverList.iterator() ;
        ResObject item = null ;
        while (it.hasNext())
        {
            item = it.next() ;
            if (! isExistServerInList(item)) // 无则添加
                addServerItem(item) ;
        }
    }

    // 检查名字是否已存在
    private boolean isExistServerInList(ResObject server)
    {
        synchronized (getTreeLock())
        {
            Enumeration<?> em = listModel.elements() ;
            ResObject item = null ;
            while (em.hasMoreElements())
            {
                item = (ResObject)em.nextElement() ;
                if (item.tag_s.equals(server.tag_s)) // 已存在
                    return true ;
            }
            return false ;
        }
    }

    // 返回选择的服务器
    public Vector<ResObject> getSelectServerList()
    {
        Vector<ResObject> vectorServer = new Vector<ResObject>() ;
        if (!isSelectionEmpty())
        {
            Object[] objs = getSelectedValues() ;
            for (int i = 0 ; i < objs.length ; i ++)
                vectorServer.add((ResObject)objs[i]) ;
        }
        return vectorServer ;
    }

    // 移除选择
    public void removeSelectServerList()
    {
        while (! isSelectionEmpty())
        {
            synchronized (getTreeLock())
            {
                listModel.remove(getMinSelectionIndex()) ;
            }
        }
    }

    /**
     * This returns false when no entry has the name. Otherwise it removes every entry with that
     * name, looking again after each removal, and returns true.
     */
    public boolean removeServerItem(String serverName)
    {
    	ResObject obj = getServerItem(serverName) ;
    	if (obj == null)
    		return false ;
    	while (true)
    	{
            synchronized (getTreeLock())
            {
            	if (! listModel.removeElement(obj))
            		break ;
            }

            obj = getServerItem(serverName) ;
        	if (obj == null)
        		break ;
    	}
        return true ;
    }

    // 添加服务器
    public void addServerList(Vector<ResObject> vectorServer)
    {
        Iterator<ResObject> it = vectorServer.iterator() ;
        while (it.hasNext())
            addServerItem(it.next()) ;
    }

    /**
     * This finds the first entry whose tag_s matches by ResString.isEqual, or returns null.
     */
    private ResObject getServerItem(String name)
    {
        synchronized (getTreeLock())
        {
            ResObject obj = null ;
            for (int i = 0 ; i < listModel.size() ; i ++)
            {
                obj = (ResObject)listModel.get(i) ;
                if (ResString.isEqual(obj.tag_s, name))
                    return obj ;
            }
            return null ;
        }
    }

    // 服务器节点连接不允许重复
    public boolean addServerItem(ResObject server)
    {
        if (getServerItem(server.tag_s) != null)
            return false ;
        synchronized (getTreeLock())
        {
            listModel.addElement(server) ;
        }
        return true ;
    }

    // 获取所有节点
    public Vector<ResObject> getAllServerList()
    {
        Vector<ResObject> vectorServer = new Vector<ResObject>() ;
        synchronized(getTreeLock())
	    {
            Enumeration<?> em = listModel.elements() ;
            while (em.hasMoreElements())
                vectorServer.add((ResObject)em.nextElement()) ;
	    }
        return vectorServer ;
    }

    // 获取全部节点的主机信息
    public Vector<ResHost> getAllServer()
    {
        Vector<ResHost> vectorServerId = new Vector<ResHost>() ;
        synchronized(getTreeLock())
	    {
            Enumeration<?> em = listModel.elements() ;
	        ResObject item = null ;
            while (em.hasMoreElements())
            {
                item = (ResObject)em.nextElement() ;
                vectorServerId.add((ResHost)item.host) ;
            }
	    }
        return vectorServerId ;
    }

    // 获取服务器个数
    public int getServerCount()
    {
        synchronized(getTreeLock())
	    {
	        return listModel.getSize() ;
	    }
    }
}
