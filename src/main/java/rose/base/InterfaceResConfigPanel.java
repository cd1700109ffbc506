/*
 * Lifecycle of one resource settings panel. It is initialized with a host, group GUID and resource
 * name, validated with checkValidate, and then committed. The commit result of 0, 1 or 2 tells the
 * caller to submit nothing, one node or all nodes. unInitialize finishes it.
 */
package rose.base;

import javax.swing.JPanel;

import rose.res.struct.StructRsbGUID;

public interface InterfaceResConfigPanel
{
    /**
     * 资源所有者和ID
     */
    public void initialize(ResHost host, StructRsbGUID guid, String sResName);
    
    /**
     * 检查数据是否合法
     * 
     * @return
     */
    public boolean checkValidate();

    /**
     * 返回0-&gt;无需提交，返回1-&gt;修改一个时需要提交，返回2-&gt;提交所有节点
     * 
     * @return
     */
    public int commit(Object ... vals);

    /**
     * 设置组件使能
     * 
     * @param _Flag
     */
    public void setAllEnabled(boolean _Flag);

    /**
     * 工作面板
     * 
     * @return
     */
    public JPanel getPanel();
    
    /**
     * 完成后续处理
     */
    public void unInitialize();
}
