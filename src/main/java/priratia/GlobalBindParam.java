/*
 * Holds the values passed to the bind dialog. The defaults describe a new bind with a fresh GUID,
 * the name Bind#0, modSign 1 and an empty bound list, and modify overwrites them from the selected
 * row.
 */
package priratia;

import java.util.ArrayList;
import java.util.List;

import server.IOServer;

import struct.StructRsbGUID;

/**
 * 全局绑定对话框所需参数
 */
final class GlobalBindParam implements Cloneable {

    /** 绑定结构修改标志 */
    protected int modSign = 1;

    /** 绑定资源标识 */
    protected StructRsbGUID guid = StructRsbGUID.generateGuid();

    /** 绑定名称 */
    protected String bindName = "Bind#0";

    /** 已绑定的全局或者业务 */
    protected List<BindInfo> bindList = new ArrayList<BindInfo>();

    /** 存在绑定数据的服务器 */
    protected List<IOServer> ioSrvList = null;

    /** 未绑定的全局或者业务 */
    protected List<BindInfo> unBindList;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The clone copies the GUID and each bound BindInfo. It puts the same unbound entries into
        // a new list and shares ioSrvList.
        GlobalBindParam newParam = (GlobalBindParam) super.clone();
        newParam.guid = guid.clone();
        List<BindInfo> tmpbind = new ArrayList<BindInfo>();
        for (BindInfo bindInfo : bindList) {
            tmpbind.add(bindInfo.clone());
        }
        newParam.bindList = tmpbind;
        newParam.unBindList = new ArrayList<BindInfo>(unBindList);
        return newParam;
    }
}
