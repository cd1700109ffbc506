package priratia;

import java.util.List;

import server.IOServer;

import struct.StructGlobalBindUnit;

/**
 * 执行参数
 */
final class ExecuteParam {

    /** 服务列表 */
    protected List<IOServer> ioSrvList;

    /** 全局绑定 */
    protected StructGlobalBindUnit bindUnit;

    /** 错误号 */
    protected int errNo = 0;

    /** 错误信息 */
    protected String errMsg = null;
}
