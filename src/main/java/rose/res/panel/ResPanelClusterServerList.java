/*
 * Wraps a ResListClusterServer in a scroll pane that fills the panel, and forwards every server
 * list operation and selection listener registration to that list, so the servers are held by the
 * list alone.
 */
package rose.res.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionListener;

import rose.base.ResHost;
import rose.res.extend.list.ResListClusterServer;
import rose.res.extend.scrollPane.ResScrollPaneClass;
import rose.res.util.ResObject;

public class ResPanelClusterServerList extends JPanel{
	
	private static final long serialVersionUID = 1L;
	
	private ResListClusterServer listServer=new ResListClusterServer(true);
	private ResScrollPaneClass scrollPane=new ResScrollPaneClass();
	
	BorderLayout borderLayout1 = new BorderLayout();
	public ResPanelClusterServerList(){
		super();
		putComponents();
	}
	private void putComponents(){
	     try
	        {
	            // Layout failures are only printed, and the panel keeps whatever was built before
	            // the failure.
	            this.jbInit();
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	}
	 private void jbInit() throws Exception
	    {
	        this.setLayout(borderLayout1);
	        listServer.setBackground(Color.white);
	        this.add(scrollPane,BorderLayout.CENTER);
	        // The list becomes the viewport's view, so it scrolls once it grows larger than the
	        // panel.
	        scrollPane.getViewport().add(listServer);
	    }
	 public void initializeServerList(Vector<ResObject> serverList, boolean reload){
		// The reload flag is passed through unchanged; what it does is decided by the list.
		listServer.initializeServerList(serverList,reload);
	 }
	 public Vector<ResObject> getSelectServerList()
	    {
	       return listServer.getSelectServerList();
	    }
	 public void removeSelectServerList(){
		 listServer.removeSelectServerList();
	 }
	public boolean removeServerItem(String server){
		   return this.listServer.removeServerItem(server);
	   }
	 public Vector<ResObject> getAllServerList()
	    {
	        return listServer.getAllServerList();
	    }
	 public Vector<ResHost> getAllServer(){
		 return listServer.getAllServer();
	 }
	 public void addServerList(Vector<ResObject> serverList)
	    {
		 	listServer.addServerList(serverList);
	    }
	 public boolean addServerItem(ResObject server)
	    {
	       return listServer.addServerItem(server);
	    }
	 public int getServerCount()
	    {
	        return listServer.getServerCount();
	    }
	 /**
	  * The listener is registered on the inner list, not on this panel.
	  */
	 public void addListSelectionListener(ListSelectionListener l)
	    {
	        listServer.addListSelectionListener(l);
	    }	
}
