/*
 * Static helpers for a resource-monitor client. Each host request goes through executeCommand,
 * which returns an RmObject with the host's status code in tag_i and, only on status 0, the
 * decoded reply payload in tag_o. The version check caches its outcome in static flags.
 * getResmRealTimeInfo turns a real-time reply into display strings. Swing helpers for centering
 * and font updates, bit and number conversions, and GUID creation share no state with the command
 * path.
 */
package bridaza;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import cylanex.ResMonHost;

import talverio.TalveRio;

import torritec.TorriTecResRealTime;
import torritec.TorriTecResRealTimeItem;
import torritec.TorriTecResRealTimeValue;
import torritec.TorriTecResSysCmd;
import torritec.TorriTecSystemInfo;
import torritec.TorriTecVersion;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

public class RmSys {

    public static boolean isDebug() {
        return false;
    }

    /**
     * Set only by checkVersion, from the status of the get-version command.
     */
    public static Boolean g_bSrvOldest = false;

    public static final int RESMON_INTERFACE_VERSION = 2;

    public static int RES_MONITOR_UI_VERSION = RESMON_INTERFACE_VERSION;

    /**
     * Together with g_bCheckVersionOk this caches isVersionSupported, so after one success the
     * host is not asked again.
     */
    public static boolean g_bAlreadyCheckVersion = false;
    public static boolean g_bCheckVersionOk = false;

    public static int g_checkVersionErrno = 0;

    public static int OS_TYPE = TorriTecSystemInfo.SYS_INFO_OS_TYPE_WINDWOS;

    public static final Object refreshEvt_obj = new Object();

    public static final Object refreshMonitor_obj = new Object();

    public static final String OS_WINDOWS = "Windows";

    public static boolean isVersionSupported(ResMonHost host, Component showComp) {
        // A failed check does not stick: the command is re-sent on every call until one succeeds,
        // and after that the cached true is returned.
        if (!g_bAlreadyCheckVersion || !g_bCheckVersionOk) {
            g_bAlreadyCheckVersion = true;

            TorriTecVersion version = new TorriTecVersion();
            version.setVersion(RES_MONITOR_UI_VERSION);

            TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_RES_MONITOR_CHECK_VERSION, version);

            RmObject ret = RmSys.executeCommand(host, cmd);

            // Any nonzero status counts as unsupported, and the code is kept in
            // g_checkVersionErrno for later reporting.
            if(ret.tag_i != 0) {
                g_bCheckVersionOk = false;
                g_checkVersionErrno = ret.tag_i;
            }
            else {
                g_bCheckVersionOk = true;
            }
        }

        // The error dialog appears on every failing call that passes a component, including calls
        // that reuse a cached failure.
        if (!g_bCheckVersionOk && null != showComp) {
            RmComponentFactory.showMessageDialog(SwingUtilities.getWindowAncestor(showComp),
                    TalveRio.msgbox_check_version_error.tag_s, TalveRio.msgbox_error.tag_s, JOptionPane.DEFAULT_OPTION, 0, null);
        }

        return g_bCheckVersionOk;
    }

    public static void toCenter(Component comp) {
        // Screen insets are taken off so the component is centred in the usable area. For a
        // 1920x1080 screen with a 40-pixel bottom inset and an 800x600 component, x = 560 and y =
        // (1040-600)/2 = 220. An oversized component is pinned to the inset corner.
        Insets inset = Toolkit.getDefaultToolkit().getScreenInsets(comp.getGraphicsConfiguration());

        Dimension ssize = Toolkit.getDefaultToolkit().getScreenSize();

        ssize.width -= inset.left + inset.right;
        ssize.height -= inset.top + inset.bottom;

        int x, y;
        if ((x = ssize.width - comp.getSize().width) > 0) {
            x /= 2;
        } else {
            x = 0;
        }

        if ((y = ssize.height - comp.getSize().height) > 0) {
            y /= 2;
        } else {
            y = 0;
        }

        x += inset.left;
        y += inset.top;

        comp.setLocation(x, y);
    }

    public static void checkVersion(ResMonHost host, Component showComp) {
        TorriTecResSysCmd cmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_RES_MONITOR_GET_VERSION, null);

        RmObject ret = executeCommand(host, cmd);

        if (ret.tag_i != 0) {
            // Only status 65555 marks the server as older. Any other failure, and success, clears
            // the flag.
            if (ret.tag_i == 65555) {
                g_bSrvOldest = true;
            } else {
                g_bSrvOldest = false;
            }

            return;
        }

        g_bSrvOldest = false;
    }

    public static boolean isWindows() {
        return OS_TYPE == TorriTecSystemInfo.SYS_INFO_OS_TYPE_WINDWOS;
    }

    public static boolean isUIWindows(){
        String osName = getSystemName();

        // Plain substring test on the local JVM's os.name, unlike isWindows, which compares the
        // static OS_TYPE.
        return osName.indexOf(OS_WINDOWS) >= 0;
    }

    public static String getSystemName() {
        // If reading the property throws, "" is returned, so isUIWindows then reports false.
        try {
            return System.getProperty("os.name");

        }
        catch (Exception e) {
            return "";
        }
    }

    public static RmObject executeCommand(ResMonHost host, RseAbstractStruct send) {
        RseStructByte recv = new RseStructByte();

        RmObject ret = new RmObject();

        // The host fills recv with the reply. recv is decoded into a TorriTecResSysCmd only when
        // the status is 0.
        ret.tag_i = host.executeCommand(send, recv);

        if(ret.tag_i == 0) {
            TorriTecResSysCmd rCmd = new TorriTecResSysCmd();
            rCmd.toObject(recv);
            ret.tag_o = rCmd.getData();
        }

        return ret;
    }

    public static long twoIntToLong(int high, int low) {
        long l = (long)high;

        l = l << 32;

        // Masking stops the sign extension of low. With high=1 and low=-1 the result is
        // 0x1FFFFFFFF (8589934591), not -1.
        l |= low & 0xFFFFFFFFL;

        return l;
    }

    public static short unsignedByteToShort(byte b) {
        // Reads the byte as unsigned, so -1 becomes 255.
        return (short)(b & 0xFF);
    }

    public static void updateFont(Component comp, Font font) {

        Font f = comp.getFont();

        // The new font is applied when the component has none, or when its style matches the new
        // font and it is not RmConst.DEFAULT_FONT. A component whose style differs keeps its font.
        // The whole tree is still walked either way.
        if (f == null
                || ((f.getStyle() == font.getStyle()) && (!f.equals(RmConst.DEFAULT_FONT)))) {
            comp.setFont(font);
        }

        // Root-pane containers are entered through their root pane. Other containers recurse into
        // each child.
        if (comp instanceof RootPaneContainer) {
            RootPaneContainer c = (RootPaneContainer) comp;
            updateFont(c.getRootPane(), font);
        } else if (comp instanceof Container) {
            Container c = (Container) comp;
            int n = c.getComponentCount();
            for (int i = 0; i < n; i++) {
                updateFont(c.getComponent(i), font);
            }
        }
    }

    public static void setDefaultFontStyle(Font font) {
        // Changes the font that updateFont leaves alone.
        RmConst.DEFAULT_FONT = font;
    }

    public static boolean isInvalidGuid(byte[] guid) {
        return Arrays.equals(guid, RmConst.INVALID_GUID);
    }

    public static int changeSubIndex2Submit(byte subInex) {
        // Turns a sub-index into a one-bit mask, so sub-index 2 gives 4. Java masks the shift
        // count to five bits, so 32 acts like 0.
        return 1 << subInex;
    }

    public static byte changeSubmit2SubIndex(int submit) {
        // Finds the highest set bit by shifting until nothing is left. For 4, the shifts give 4,
        // 2, 1, then 0 at index 3, so 2 is returned. An input of 0 returns -1. A negative input
        // never shifts to 0, so it falls through to 0.
        for(byte index = 0;index < 32;++index) {
            if((submit >> index) == 0) {
                return (byte)(index - 1);
            }
        }

        return 0;
    }

    public static byte[] createGuid() {
        // With hyphens removed, the random UUID is 32 hex digits. Each pair becomes one byte, and
        // values above 127 wrap negative through the cast.
        String str = UUID.randomUUID().toString();

        str = str.replaceAll("-", "");
        str = str.toLowerCase();

        byte[] guid = new byte[16];

        String tmpStr = null;
        int offset = 0;
        for(int index = 0;str.length() - offset >= 2 && index < guid.length;++index, offset += 2) {
            tmpStr = str.substring(offset, offset + 2);

            guid[index] = (byte) Integer.parseInt(tmpStr, 16);
        }

        return guid;

    }

    public static List<String> getResmRealTimeInfo(ResMonHost host){
        List<String> ret = new ArrayList<String>();

        // The result holds the global values in arrival order, then the joined volume-used string,
        // then the joined volume-IOPS string. Any section with no data becomes "NA", and a failed
        // command gives an empty list.
        TorriTecResSysCmd sendCmd = new TorriTecResSysCmd(TorriTecResSysCmd.CMD_SYS_GET_REAL_TIME_INFO, null);

        RmObject out = executeCommand(host, sendCmd);
        if(out.tag_i != 0){
            return ret;
        }

        TorriTecResRealTime realTime = (TorriTecResRealTime) out.tag_o;

        Vector<TorriTecResRealTimeItem> monitorList = realTime.getMonitorList();

        String diskUsedDisplayStr = "";
        String diskIOPSDisplayStr = "";
        int size =  monitorList.size();
        for (int i = 0;i < size;++i){
            TorriTecResRealTimeItem monitorItem = monitorList.get(i);
            byte monitorType = monitorItem.getMonitorType();
            String privateData = monitorItem.getPrivateData();
            // Uses the item's private data as its display name when present, otherwise a name
            // derived from the monitor type.
            String monitorItemName = RmString.isNull(privateData) ? RmConst.getResMonitorItemString(monitorType) : privateData;
            ArrayList<TorriTecResRealTimeValue> realValueArray = monitorItem.getResTimeValueArray();
            for(TorriTecResRealTimeValue valueItem : realValueArray){
                String name = "";
                String retStr = "";
                int submit = RmSys.changeSubIndex2Submit(valueItem.getSubIndex());
                // For this monitor type, the sub-index-0 value (submit 1) is dropped entirely.
                if (monitorType == RmConst.SYSTEM_RES_TYPE_RES_RESM) {
                    if(submit == 1){
                        continue;
                    }
                }

                name += monitorItemName;

                String typeUnit = RmConst.getMonitorUnitByTypeAndSubmit(monitorType, submit);

                RmConst.getResMonitorSubmitString(monitorType, submit);

                if(isCanAddToRet(monitorType,submit)){
                    // If the first global value to arrive is submit 4, an "NA" is added first, so
                    // the IOPS value still sits at position 1.
                    if(ret.isEmpty()){
                        if(monitorType == RmConst.SYSTEM_RES_TYPE_GLOBAL
                                && submit == 4){
                            ret.add("NA");
                        }
                    }

                    retStr += valueItem.getValue()+typeUnit;
                    ret.add(retStr);
                }

                // Volume values gather into two space-joined strings keyed by submit. A value of
                // -1 is shown as 0. Two volumes A and B with used values 10 and 20 give
                // "[A]10<unit> [B]20<unit>".
                if(monitorType == RmConst.SYSTEM_RES_TYPE_VOL){
                    typeUnit = RmConst.getMonitorUnit(valueItem.getRetType());
                    retStr = "["+monitorItemName+"]"+(valueItem.getValue() == -1 ? 0 : valueItem.getValue())+typeUnit;
                    if(submit == 1){
                        if(!RmString.isNull(diskUsedDisplayStr)){
                            diskUsedDisplayStr += " ";
                        }

                        diskUsedDisplayStr += retStr;
                    }else if(submit == 4){
                        if(!RmString.isNull(diskIOPSDisplayStr)){
                            diskIOPSDisplayStr += " ";
                        }

                        diskIOPSDisplayStr += retStr;
                    }
                }
            }
        }

        // Keeps the two global positions filled when no global value was added.
        if(ret.isEmpty()){
            ret.add("NA");
            ret.add("NA");
        }

        if(!RmString.isNull(diskUsedDisplayStr)){
            ret.add(diskUsedDisplayStr);
        }else{
            ret.add("NA");
        }

        if(!RmString.isNull(diskIOPSDisplayStr)){
            ret.add(diskIOPSDisplayStr);
        }else{
            ret.add("NA");
        }

        return ret;
    }

    /**
     * Only global-type values with submit 1 or 4 are added to the list directly. Every other
     * combination returns false.
     */
    private static boolean isCanAddToRet(int monitorType,int submit){
        switch (monitorType){
            case RmConst.SYSTEM_RES_TYPE_GLOBAL:{
                switch (submit){
                    case 1:
                    case 4:{
                        return true;
                    }
                    default:
                        break;
                }
            }
            break;
            default:
                break;
        }

        return false;
    }

}
