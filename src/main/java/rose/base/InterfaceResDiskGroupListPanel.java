package rose.base;

import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

import rose.res.struct.StructRsbGUID;

  /**
    * 配置磁盘组
    *
    */
 public  interface InterfaceResDiskGroupListPanel
 {   
    /**
     * 主面板
     * @return
     */
    public  JPanel getPanel();
    
    /**
     * 初始化面板承载数据
     * 
     */
    public void initialize(Vector<ResHost> _Servers);    
    
    /**
     * 检查数据是否合法
     * @param fromRootPanel 是否从父面板调用
     * @return
     */
    public boolean checkDataValidity(boolean fromRootPanel);    
    
    /**
     * 提交数据
     * @return
     */
    public int commit();
    
    /**
     * 是否需要设置磁盘组
     * @param host
     */
    public boolean needSetDiskGroup(ResHost host);
    
    /**
     * 设置需要配置磁盘组的资源ID
     * @param guidList
     */
    public void setResGuidList(List<StructRsbGUID> guidList);    
 }
