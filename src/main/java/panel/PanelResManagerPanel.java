/*
 * Hosts a resource-management panel built by ResManager.getAllResManagerPanel. initialize must run
 * before commit: it builds ResHost entries for the servers that are online, creates and adds the
 * panel with a ResourceManager for the cluster, and initializes it for the given server and
 * resource GUID. commit converts the GUID the same way and passes it to the inner panel.
 */
package panel;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import rose.ResManager;
import rose.base.InterfaceResConfigPanel;
import rose.base.ResHost;

import server.ClusterHostManager;
import server.IOServer;
import server.ResourceManager;

import struct.StructRsbGUID;

/**
 * 资源管理子面板
 *
 */
public class PanelResManagerPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	private InterfaceResConfigPanel resManagerPanel = null;
	
	private JDialog parent;
	public PanelResManagerPanel(JDialog parent)
	{
		this.parent = parent;
	}
	
	/**
	 * 初始化资源管理界面
	 * @param cluster 集群主机管理
	 * @param server1 当前配置的服务器
	 * @param iosList 服务器列表，只使用其中在线的服务器
	 * @param resGuid
	 * @param resName
	 * @return 始终返回0
	 */
	public int initialize(ClusterHostManager cluster, IOServer server1, List<IOServer> iosList, StructRsbGUID resGuid, String resName)
	{
		int ret = 0;
		Vector<ResHost> vec = new Vector<ResHost>();
		for (final IOServer srv : iosList)
		{
			if(null != srv && srv.is_online())
			{
				vec.addElement(srv.getResIOSrv());
			}
		}
		// The window owner is looked up from this panel's ancestry, which gives null while the
		// panel is not yet inside a window.
		resManagerPanel = ResManager.getAllResManagerPanel(SwingUtilities.getWindowAncestor(this), vec, new ResourceManager(cluster));
		this.setLayout(new BorderLayout());
		this.add(resManagerPanel.getPanel());
		
		rose.res.struct.StructRsbGUID guid = null;
		// A null GUID is passed on as null rather than converted.
		if(resGuid != null)
		{
			guid = new rose.res.struct.StructRsbGUID(resGuid.getGuid());
		}
		// server1 must not be null, because its ResHost is read here.
		resManagerPanel.initialize(server1.getResIOSrv(), guid, null);
		
		return ret;
	}
	
	/**
	 * 提交修改后的资源管理设置
	 * @param resGuid 当前界面的guid
	 */
	public void commit(StructRsbGUID resGuid)
	{
		rose.res.struct.StructRsbGUID guid = null;
		if(resGuid != null)
		{
			guid = new rose.res.struct.StructRsbGUID(resGuid.getGuid());
		}
		resManagerPanel.commit(new Object [] {guid});
	}
}
