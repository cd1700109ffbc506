package rose.base;

import com.oblenia.config.ConfigFileObject;

import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

import rose.res.struct.StructResBase;
import rose.res.struct.StructRsbGUID;

/**
 * Drives a resource creation wizard: set the owner, servers and type, fill the panels, check, then
 * commit or create. The product-specific managers in ResManager implement this interface.
 */
public  interface InterfaceResourceWizard
{	
    /**
     * 返回所有支持的资源类型
     * @return
     */
    public List<Object> getSupportResList();
    
    /**
     * 设置资源组拥有者
     */
    public void setOwnerServer(ResHost ownerHost);
    
    /**
     * 设置被影响的所有资源服务器
     */
    public void setServers(Vector<ResHost> servers);
  
    /**
     * 设置资源类型
     * @param resType
     */
    public void setResType(int resType);
    
    /**
     * 应用类型对象
     * @return
     */
    public Object getAppTypeObject();
    
    /**
     * 应用名称
     * @return
     */
    public String getAppName();
        
    /**
     * 
     * @return 获得SID
     */
    public String getSID();
    
    
    /**
     * 应用类型
     * @return
     */
    public int getApplicationType();
    
    /**
     * 应用ID(对于同一个应用名称，有多个资源时ID区分)
     * @return
     */
    public int getApplicationID();
    
    /**
     * 应用ID(对于同一个应用名称，有多个资源时ID区分)
     */
    public void setApplicationID(int id);    
    
    /**
     * 根据资源种类，返回类型
     * @param res
     * @return
     */
    public String getResTitle(Object res);
     
    /** 
     * 返回资源设置面板
     * @param res
     * @return
     */
    public JPanel getPanel(Object res);    

    /**
     * 动态展现执行的资源项
     * @param res
     * @return
     */
    public String getResHelp(Object res);    
    
    /**
     * 根据之前资源项，初始化资源设置面板参数
     * @param data
     */
    public void initData(Object data);
    
    
    /**
     * 更新到资源项名称中
     * @param data
     */
    public boolean updateData(Object data);
    
    /**
     * 校验数据是否合法
     * @param data
     * @param showMsg 是否展现校验数据
     * @return
     */
    public boolean checkData(Object data,boolean showMsg);
 
    /**
     * 获取当前路径
     * @return
     */
    public int[] getCurrentPath();    
    
    /**
     * 向导描述(用于信息展现)
     * @return
     */
    public String getDetail();
    
    /**
     * 提交数据到资源管理
     * @param groupId 得到新创建的资源组GUID
     * @return
     */
    public boolean commit(StructRsbGUID groupId);        
    
    /**
     * 获取本地卷列表
     * @return
     */
    public Vector<String> getLocalVolumeList();
    
    /**
     * 获取远程卷列表
     * @return
     */
    public Vector<String> getRemoteVolumeList();  
    
    /**
     * 远程向导资源默认设置
     * @param _OwnerServer
     * @param Value
     * @param groupId
     * @param resType
     */
    public void setRemoteWizardDefaultResource(ResHost _OwnerServer, String Value, StructRsbGUID groupId,int resType);
    
    /**
     * 恢复作业设置默认值（用于同步）
     * @param serverSoure
     * @param txtResName
     * @param resType
     */
    public void setRecoverWizardData(ConfigFileObject serverSoure, String txtResName,int resType);
    
    /**
     * 获取资源优先级组件
     * @return
     */
    public JComponent getPriority();
    
    /**
     * 保存创建时，资源优先级组件
     */
    public void setPriority(JComponent priority);
    
    /**
     * 返回所有IP网卡组与备份IP网卡组
     * @param servers
     * @param otherServers
     * @return
     */
    public String[] getNicIP(Vector<ResHost> servers,Vector<ResHost> otherServers);
    
    /**
     * 返回用户定义面板的索引
     * @return
     */
    public int get_UserDefinePanelIndex();

    /**
     * 设置监控创建接口
     */
    public void setResmonCreateInterface(InterfaceResourceCreateResMon interfaceCreateResmon);
    
    /**
     * 是否需要刷新监控树目录
     * @param type 资源种类
     * @return
     */
    public boolean isNeedRefresh(int type);
    
    /**
     * 获得资源类型对应的缺省对象(仅用于创建)
     * @param type
     * @return
     */
    public StructResBase getDefaultResBaseByResType(int type);
    
    /** 创建资源，返回成功失败信息 */
    public boolean create(StructRsbGUID groupId, Vector<StructResBase> resPromotion);
    
    /**
     * 创建网卡组，产生唯一的GUID。
     * 
     * @param localIP
     *            本地IP
     * @param remoteIP
     *            远程IP
     * @return
     */
    public StructRsbGUID createNicGroup(Vector<String> localIP, Vector<String> remoteIP);    
    
    /**
     * 检查进程名称是否合法
     */
    public boolean checkProcessName(String processName,boolean showMsg);
    
    /**
     * 返回简单向导
     * @return
     */
    public boolean isSimpleWizard();
    
    /**
     * 恢复作业设置默认值（用于同步）
     * @param serverSoure
     * @param txtResName
     * @param resType
     * @param needUse
     */
    public void setRecoverWizardData(ConfigFileObject serverSoure, String txtResName,int resType,boolean needUse);
    
    /**
     * 是否带有数据库复制资源
     * @return
     */
    public boolean isWithDBRepRes();
}
