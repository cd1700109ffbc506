package rose.res.custom.geek.wizard.applicatipn;

/**
 * IP 资源页面的选项数据获取接口
 */
public interface InterfaceResourceWizardForGeek 
{
    /**
     * 得到 IP 资源添加向导的 IP 资源选项数据
     * @return 具体的对象参考 ModelResIp 类
     */
    ModelResIp getResIp();
}
