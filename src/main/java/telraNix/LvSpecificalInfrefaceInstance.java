/*
 * Configures and reads the SNMP alarm receiver through an interface executor. Committing sends two
 * commands in order: first the message parameters holding the receiver list, then the event
 * function that switches SNMP sending on or off. Reading requests only the SNMP parameters and
 * reports the first receiver's address and port. No state is kept between calls.
 */
package telraNix;

import base.InterfaceExtExec;

import command.LvCmdId;

import config.InterfaceSpecificallySNMP;

import java.util.Vector;

import valteVik.ValteVikEventDllEvtFunc;
import valteVik.ValteVikEventDllMsgParam;
import valteVik.ValteVikEventDllMsgParamGet;
import valteVik.ValteVikEventDllMsgSNMPMain;
import valteVik.ValteVikEventDllMsgSNMPParam;
import valteVik.ValteVikEventDllMsgSNMPReceiver;
import valteVik.ValteVikSendData;

import rseStruct.RseStructByte;

/**
 * 大客户告警接口
 */
public class LvSpecificalInfrefaceInstance implements InterfaceSpecificallySNMP
{
    public LvSpecificalInfrefaceInstance()
    {
    }

    /**
     * Each call returns a new instance; the class has no fields, so instances are interchangeable.
     */
    public static LvSpecificalInfrefaceInstance getInterfaceInstance()
    {
        return new LvSpecificalInfrefaceInstance();
    }

    /**
     * 发送snmp告警设置命令
     * 
     * @param exec 接口执行者
     * @param ipType srv的ip类型
     * @param port srv的port
     * @param ipStr srv的ip
     * @param isTurnOnSnmp 是否开启srv
     * @return 执行结果
     */
    public int commitSnmp2SpecificallySrv(InterfaceExtExec exec, byte ipType, int port, String ipStr,
        boolean isTurnOnSnmp)
    {
        ValteVikEventDllMsgParam param = new ValteVikEventDllMsgParam();
        ValteVikEventDllMsgSNMPParam snmpParam = new ValteVikEventDllMsgSNMPParam();
        ValteVikEventDllMsgSNMPMain snmpMain = new ValteVikEventDllMsgSNMPMain();
        Vector<ValteVikEventDllMsgSNMPReceiver> receiverList = new Vector<ValteVikEventDllMsgSNMPReceiver>();

        // When turning off, an empty receiver list is still sent, so the stored receivers are
        // replaced with none.
        if (isTurnOnSnmp)
        {
            ValteVikEventDllMsgSNMPReceiver receiver = new ValteVikEventDllMsgSNMPReceiver();
            receiver.setCodepage("0 0");
            receiver.setPort(port);
            // Only ipType 1 selects IPv4; every other value is sent as IPv6.
            if (ipType == 1)
            {
                receiver.setIp(ValteVikEventDllMsgSNMPReceiver.EVT_MSG_SNMP_RECEIVER_IPV4, ipStr);
            }
            else
            {
                receiver.setIp(ValteVikEventDllMsgSNMPReceiver.EVT_MSG_SNMP_RECEIVER_IPV6, ipStr);
            }
            receiverList.add(receiver);
        }

        snmpMain.setReceiverList(receiverList);
        snmpParam.setSNMPMain(snmpMain);
        snmpParam.setSendBitmap((byte) 1);
        param.setSNMPParam(snmpParam);
        param.setSendBitMap(ValteVikEventDllMsgParam.EDLL_MSG_PARAM_BITMAP_SNMP);
        RseStructByte recvBuffer = new RseStructByte();
        ValteVikSendData send = new ValteVikSendData();
        send.setCmdId(LvCmdId.EVT_CMD_SET_MSG_PARAM);
        send.setSendStruct(param);
        int ret = exec.executeCommand(send, recvBuffer);
        // A failed parameter command returns its code at once, and the event function command is
        // not sent.
        if (ret != 0)
        {
            return ret;
        }

        // 开启组件srv
        ValteVikEventDllEvtFunc evtFunc = new ValteVikEventDllEvtFunc();
        evtFunc.setSendSNMP(isTurnOnSnmp);
        evtFunc.setBitMap((byte) 2);
        // 1 << 2 is the value 4.
        evtFunc.getMsg().setBitMap((byte) (1 << 2));
        send.setCmdId(LvCmdId.EVT_CMD_SET_EVT_FUNC);
        send.setSendStruct(evtFunc);
        // The same send object and receive buffer are reused; the caller gets the second command's
        // code.
        ret = exec.executeCommand(send, recvBuffer);

        return ret;
    }

    /**
     * 获取snmp告警接收方的ip和端口
     * 
     * @param exec 接口执行者
     * @param infoVec 向量
     * @return 执行结果
     */
    public int getSnmpSpecificallySrvInfo(InterfaceExtExec exec, Vector<Object> infoVec)
    {
        ValteVikEventDllMsgParam param = null;
        ValteVikSendData send = new ValteVikSendData();
        ValteVikEventDllMsgParamGet msgParamGet = new ValteVikEventDllMsgParamGet();
        RseStructByte recvBuffer = new RseStructByte();
        send.setCmdId(LvCmdId.EVT_CMD_GET_MSG_PARAM);
        msgParamGet.setGetMail(false);
        msgParamGet.setGetSMS(false);
        msgParamGet.setGetSNMP(true);
        send.setSendStruct(msgParamGet);
        int ret = exec.executeCommand(send, recvBuffer);
        if (ret == 0)
        {
            param = new ValteVikEventDllMsgParam();
            param.toObject(recvBuffer);

            ValteVikEventDllMsgSNMPParam snmpParam = param.getSNMPParam();
            ValteVikEventDllMsgSNMPMain snmpMain = snmpParam.getSNMPMain();

            // Only the first receiver is reported, as its IP string followed by an Integer port.
            // Nothing is added on failure or when the list is empty, so callers must check the
            // vector's size.
            if (snmpMain.getReceiverList().size() > 0)
            {
                infoVec.add(snmpMain.getReceiverList().get(0).getIpString());
                infoVec.add(Integer.valueOf(snmpMain.getReceiverList().get(0)
                    .getPort()));
            }

        }

        // Returns the executor's code; zero means infoVec may have been filled.
        return ret;

    }
}
