/*
 * Static helpers for a GUI client. They convert IPv4 addresses between int and dotted text, format
 * numbers (thousands separators, and an unsigned 64-bit value held in two ints), escape paths and
 * detect wildcards in them, order dataset rules by path, and build subnet strings. Other helpers
 * size dialogs with a title-bar allowance, compute connector line endpoints, fill a service table,
 * and map OS type codes to serial-port and MAC-separator conventions. The only shared state is the
 * two title-height fields, and setRootTitleHeight has to run before the first setDialogSize that
 * copies a value for it to take effect.
 */
package sys;

import com.oblenia.util.RoseString;

import java.awt.Dialog;
import java.awt.Point;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JComponent;

import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import struct.struct_dataset_rule;

import util.RoseObject;
import util.RoseTools;

public class SysTools {
    public static final int AGENT_OK = 0;
    public static final int AGENT_INVALID = 1;
    public static final int AGENT_FORMAT_ERROR = 2;


    /**
     * Prints the four bytes from high to low, each masked to 0..255; the unsigned shift keeps
     * negative ints correct, e.g. 0xC0A80001 gives 192.168.0.1.
     */
    public static String intToString(int iporversion) {
        return ((iporversion >>> 24) & 0xFF) + "." + ((iporversion >>> 16) & 0xFF) + "."
                + ((iporversion >>> 8) & 0xFF) + "." + ((iporversion >>> 0) & 0xFF);
    }

    public static int ipToInt(String ip) {
        int ipvalue;
        int index = ip.indexOf('.');
        ipvalue = Integer.parseInt(ip.substring(0, index));
        ipvalue <<= 8;
        ip = ip.substring(index + 1);
        index = ip.indexOf('.');
        ipvalue |= Integer.parseInt(ip.substring(0, index));
        ipvalue <<= 8;
        ip = ip.substring(index + 1);
        index = ip.indexOf('.');
        ipvalue |= Integer.parseInt(ip.substring(0, index));
        ipvalue <<= 8;
        ip = ip.substring(index + 1);
        index = ip.indexOf(' ');
        ipvalue |= Integer.parseInt(index < 0 ? ip : ip.substring(0, index));
        return ipvalue;
    }

    /**
     * Builds a resource key from an error number, e.g. 12 gives ERROR_12.
     */
    public static String getErrorKey(int errno) {
        return "ERROR_" + errno;
    }

    /**
     * Puts a comma before every group of three characters counted from the right, e.g. 1234567
     * gives 1,234,567. Inputs of three characters or fewer come back unchanged, and input flagged
     * by RoseString.IsNull gives an empty string.
     */
    public static String stringToMathString(String str) {
        if ( RoseString.IsNull(str))
            return "";
        if (str.length() <= 3)
            return str;
        String tem = str;
        String rtem = "";

        // The last three characters are taken first so the loop below only has to prepend groups;
        // tem holds the part not yet grouped.
        rtem = tem.substring(tem.length() - 3);
        tem = tem.substring(0, tem.length() - 3);

        while (tem.length() > 3) {
            str = tem.substring(0, tem.length() - 3);
            rtem = tem.substring(tem.length() - 3) + "," + rtem;
            tem = str;
        }
        // The one to three leftover leading characters head the result; for 1234567, tem is 1 here
        // and rtem is 234,567.
        rtem = tem + "," + rtem;
        return rtem;
    }


    /**
     * Prints first and second as one unsigned 64-bit decimal number, with first as the high 32
     * bits. Both ints are split into four 16-bit limbs, and each pass divides them by 10 in
     * long-division style, giving the next lowest digit. E.g. first 1 and second 0 give
     * 4294967296; first 0 and second -1 give 4294967295.
     */
    public static String twoIntToString(int first, int second) {
        /*
            low16     f    s
           xxxx xxxx xxxx xxxx
          |-------|--------|
           f16: xxxx xxxx
         |-------|--------|
         s16: xxxx xxxx
         */
        int f16h, f16l = first & 0xffff, s16h, s16l = second & 0xffff;
        // The unsigned shift keeps each high limb in 0..65535 even when the int is negative.
        f16h = first >>> 16;
        s16h = second >>> 16;

        String str = "";
        while (f16l > 0 || f16h > 0 || s16l > 0 || s16h > 0) {
            int res = f16h / 10, mod;
            mod = f16h % 10;
            // A limb's remainder moves into the next lower limb as remainder*65536, at most
            // 9*65536+65535, which stays well inside int range.
            f16l += mod * 65536;
            f16h = res;

            res = f16l / 10;
            mod = f16l % 10;
            s16h += mod * 65536;
            f16l = res;

            res = s16h / 10;
            mod = s16h % 10;
            s16l += mod * 65536;
            s16h = res;

            res = s16l / 10;
            mod = s16l % 10;
            s16l = res;

            // mod is the remainder of the whole 64-bit value divided by 10, so digits come out
            // lowest first and are prepended.
            str = Integer.toString(mod) + str;
        }
        // When both ints are zero the loop never runs, so the result is 0.
        if (str.length() == 0)
            return "0";
        return str;
    }

    /**
     * Accepts four dot-separated decimal parts, each in 0..255. A missing dot makes substring
     * throw StringIndexOutOfBoundsException, which returns false, and a non-numeric part returns
     * false through NumberFormatException. The fourth part is everything after the third dot, so
     * 1.2.3.4.5 fails when 4.5 is parsed. A null ip throws NullPointerException, which is not
     * caught here.
     */
    public static boolean checkIPLegal(String ip) {
        try {
            String four = ip.substring(0, ip.indexOf('.'));
            ip = ip.substring(ip.indexOf('.') + 1);
            String three = ip.substring(0, ip.indexOf('.'));
            ip = ip.substring(ip.indexOf('.') + 1);
            String two = ip.substring(0, ip.indexOf('.'));
            ip = ip.substring(ip.indexOf('.') + 1);
            try {
                int f = Integer.parseInt(four), t = Integer.parseInt(three), tw = Integer.parseInt(two),
                    one = Integer.parseInt(ip);
                // parseInt accepts a leading minus sign, so a part like -1 reaches this check and
                // is rejected.
                if (f < 0 || t < 0 || tw < 0 || one < 0) return false;
                if (f > 255 || t > 255 || tw > 255 || one > 255) return false;
            } catch (NumberFormatException ne) {
                return false;
            }
        } catch (StringIndexOutOfBoundsException sex) {
            return false;
        }
        return true;
    }

    /**
     * Escapes a path: each backslash is doubled, then each * and ? gets a backslash in front, so
     * a\b*c becomes a\\b\*c. Backslashes go first because doing them last would double the escapes
     * added for * and ?. Null or whitespace-only input gives null.
     */
    public static String appendBacklash(String dir) {
        if (dir != null && dir.trim().length() != 0) {
            //处理[\]
            String temp = "";
            String dirpath = dir;
            int index = 0;
            // Each pass searches only the tail after the last match, so the backslash just added
            // is not found again.
            while ((index = dirpath.indexOf('\\')) != -1) {
                temp += dirpath.substring(0, index + 1) + '\\';
                dirpath = dirpath.substring(index + 1);
            }
            dirpath = temp + dirpath;
            //处理[*]
            temp = "";
            while ((index = dirpath.indexOf('*')) != -1) {
                temp += dirpath.substring(0, index) + "\\*";
                dirpath = dirpath.substring(index + 1);
            }
            dirpath = temp + dirpath;
            //处理[?]
            temp = "";
            while ((index = dirpath.indexOf('?')) != -1) {
                temp += dirpath.substring(0, index) + "\\?";
                dirpath = dirpath.substring(index + 1);
            }
            dirpath = temp + dirpath;
            return dirpath;
        }
        return null;
    }

    /**
     * 根据一个目录名来判断其中是否含有未转义的通配符
     * @param dirname 目录名
     * @return 判断结果
     */
    public static boolean checkwildcardBaseondirname(String dirname) {
        if(dirname.indexOf('*')==-1&&dirname.indexOf('?')==-1)
        {
            return false;
        }
        int length = dirname.length();
        for(int i=0;i<length;i++)
        {
            char ch = dirname.charAt(i);
            // A backslash consumes the next character, so in \* the star is literal, while in \\*
            // the first backslash escapes the second and the star counts as a wildcard.
            if(ch=='\\') //跳过被转义的字符
            {
                i++;
            }
            else if(ch=='*'||ch=='?')
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Both start at 5, and setDialogSize takes a dialog height of 5 as a cue to recompute it.
     */
    private static int rootTitleHeight = 5;    // 根Frame标题栏高度
    private static int dialogTitleHeight = 5;


    /**
     * Copies the root height only when it exceeds 5; otherwise the dialog height stays 5 and is
     * recomputed on the next setDialogSize.
     */
    private static void caculatDialogTitleHeight() {
        int rootHeight = rootTitleHeight;
        if (rootHeight > 5)
            dialogTitleHeight = rootHeight;
    }

    /**
     * Takes effect only before setDialogSize has copied a value above 5; after that,
     * dialogTitleHeight is no longer recomputed.
     */
    public static void setRootTitleHeight(int titleHeight) {
        rootTitleHeight = titleHeight;
    }

    public static void setDialogSize(Dialog d, int width, int height) {
        if (d == null)
            return;
        if (dialogTitleHeight == 5)
            caculatDialogTitleHeight();
        // Adds the title bar height to the requested height: with a root height of 23,
        // setDialogSize(d, 400, 300) sets the size to 400 by 323.
        d.setSize(width, height + dialogTitleHeight);
    }


    /**
     * Compares against the local host name ignoring case; if the lookup fails, getHostName gives
     * an empty string, which only an empty host_name matches.
     */
    public static boolean isLocalHost(String host_name) {
        if (host_name == null)
            return false;
        else
            return host_name.equalsIgnoreCase(getHostName());
    }

    /**
     * Any exception while resolving the local host becomes an empty string instead of being
     * thrown.
     */
    public static String getHostName() {
        InetAddress ia;
        try {
            ia = InetAddress.getLocalHost();
        } catch (Exception E) {
            return "";
        }
        return ia.getHostName();
    }

    /**
     * 对以/开头的规则路径中的[\]、[*]、[?]进行转义
     *
     * @param rulepath 规则路径
     * @return 转义后的规则路径
     */
    public static String fullrulepath(String rulepath) {
        //处理[\]
        String temp = "";
        String dirpath = rulepath;
        // Only a non-empty path starting with / is escaped, using the same steps and order as
        // appendBacklash; anything else, null included, comes back unchanged.
        if (dirpath != null && dirpath.length() > 0 && dirpath.charAt(0) == '/') {

            int index = 0;
            while ((index = dirpath.indexOf('\\')) != -1) {
                temp += dirpath.substring(0, index + 1) + '\\';
                dirpath = dirpath.substring(index + 1);
            }
            dirpath = temp + dirpath;
            //处理[*]
            temp = "";
            while ((index = dirpath.indexOf('*')) != -1) {
                temp += dirpath.substring(0, index) + "\\*";
                dirpath = dirpath.substring(index + 1);
            }
            dirpath = temp + dirpath;
            //处理[?]
            temp = "";
            while ((index = dirpath.indexOf('?')) != -1) {
                temp += dirpath.substring(0, index) + "\\?";
                dirpath = dirpath.substring(index + 1);
            }
            dirpath = temp + dirpath;
        }
        return dirpath;
    }

    /**
     * 通过一个排序算法返回一个已按照指定规则排序的规则
     * @param rule_vector 原始规则
     * @return  已按照指定规则排序的规则
     */
    public  static Vector<struct_dataset_rule> sortRules(Vector<struct_dataset_rule> rule_vector)
    {

        // Selection by path: dr tracks the smallest path by String.compareTo. When a scan ends, dr
        // moves to the result, and every remaining rule whose path starts with dr's path is pulled
        // out, sorted recursively and appended right after dr. E.g. /b, /a/x, /a gives /a, /a/x,
        // /b. For two or more rules the input vector is emptied; a single rule returns the same
        // vector object.
        struct_dataset_rule dr=null;
        Vector <struct_dataset_rule >sort_vector=new Vector<struct_dataset_rule>(0,1);  //已排序好的对象集合
        int size=rule_vector.size();//集合长度
        if (size == 1)
            return rule_vector;
        else if(size!=0)//集合长度不为0
        {
            dr=rule_vector.elementAt(0);//第一个对象
        }
        for (int i= 1; i < size; i++) //逐个比较
        {
            struct_dataset_rule dr_m=rule_vector.elementAt(i);//后面的对象
            if(dr_m.getPath().compareTo(dr.getPath())<0)
            {
                dr=dr_m;
            }
            if(i+1==size)//已经得到最小者,需要重置dr,并将此规则加入已排序的集合中
            {

                sort_vector.addElement(dr);//已排序好的对象集合中添加dr
                rule_vector.removeElement(dr);//将已排好的集合从原始集合中移除
                int size_r=rule_vector.size();//移除后的原始集合长度
                Vector <struct_dataset_rule >vector_t=new Vector<struct_dataset_rule>(0,1);//存放与dr有相同的前面字段的规则

                for(int j=0;j<size_r;j++)//逐个取出跟DR有相同前面的字段和对象
                {
                    struct_dataset_rule samep_dr=rule_vector.elementAt(j);//跟dr有相同的前面字段的对象
                    if(samep_dr.getPath().startsWith(dr.getPath()))
                    {
                        rule_vector.removeElementAt(j);//移除相同字段
                        vector_t.addElement(samep_dr);//将相同字段保存
                        size_r--;//counter减1
                        // Removing an element shifts later rules left, so j restarts at 0 after
                        // the loop's j++ instead of skipping the rule that moved into slot j.
                        j=-1;//从头开始逐个对比
                    }
                }
                // The recursion ends because dr was removed first, so vector_t is always smaller
                // than the vector this call started with.
                vector_t=sortRules(vector_t);
                size_r=vector_t.size();
                for(int g=0;g<size_r;g++)//将相同字段排好序的规则加入到已排序的集合中
                {
                    // Taking index 0 and then removing it, each time, walks vector_t in its sorted
                    // order.
                    struct_dataset_rule m_dr=vector_t.elementAt(0);
                    vector_t.removeElementAt(0);
                    sort_vector.addElement(m_dr);
                }
                // With the loop's i++, the scan restarts at index 1 and compares against the new
                // dr at index 0.
                i=0;
                size=rule_vector.size();
                if(size!=0)
                {
                    dr=rule_vector.elementAt(0);
                }
            }
        }
        // The loop stops once one rule or none remains after a reset, so a single leftover rule is
        // appended here; an empty input skips this and returns an empty vector.
        if(size!=0)
        {
            rule_vector.removeElement(dr);
            sort_vector.addElement(dr);
        }
        return sort_vector ;
    }

    /**
     * 获得calendar对应的时间串
     */
    public static String getTimeStr(Calendar calendar) {
        String ret = "";
        // HOUR_OF_DAY gives 0..23 and is not padded, while minutes and seconds are, so the result
        // looks like 9:05:03.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        ret += String.valueOf(hour) + ":";

        int minute = calendar.get(Calendar.MINUTE);
        if (minute < 10)
            ret += "0";
        ret += String.valueOf(minute) + ":";

        int seconds = calendar.get(Calendar.SECOND);
        if (seconds < 10)
            ret += "0";
        ret += String.valueOf(seconds);

        return ret;
    }

    /**
     * Copies only rows whose first column starts with RTX. Each becomes a six-column row: the
     * name, the second source column, the RoseConst default start and stop timeouts wrapped in
     * RoseObject, the start type, and the STR_START_BEFOR_SCRIPT text. Each new row is also added
     * to SelNTServiceList.
     */
    public static void setVectorToModel(Vector<Vector<Object>> AllNTServiceList, ModelPartialReadonlyTable NT_service_model,
                                        Vector<Vector<Object>> SelNTServiceList) {
        Vector<Object> vec;
        Vector<Object> item;
        if (AllNTServiceList == null || AllNTServiceList.size() == 0)
            return;

        int cnt = AllNTServiceList.size();
        // row is read once, so every new row is inserted at this same index rather than after the
        // one added before it.
        int row = NT_service_model.getRowCount();

        for (int i = 0; i < cnt; i++) {
            item = AllNTServiceList.elementAt(i);
            if (item == null || !item.get(0).toString().startsWith("RTX"))
                continue;
            String string = (String) item.elementAt(0);
            vec = new Vector<Object>(4, 1);
            vec.add(string);
            vec.add(item.elementAt(1));

            int value = RoseConst.getNTServiceDefaultStartTimeOut(string);
            RoseObject obj = new RoseObject("" + value, value);
            vec.add(obj);
            value = RoseConst.getNTServiceDefaultStopTimeOut(string);
            obj = new RoseObject("" + value, value);
            vec.add(obj);
            String startType = (String) item.elementAt(2);

            // Unless the start type already equals the NT_SERVICE_STARTUP_TYPE_3 text, that text
            // is appended after one separator character.
            if (!startType.equals(GuiLanguageTools.getResource("NT_SERVICE_STARTUP_TYPE_3")))
                startType += ("" + ((char) 0x2192) + GuiLanguageTools.getResource("NT_SERVICE_STARTUP_TYPE_3"));

            vec.addElement(startType);
            vec.addElement(GuiLanguageTools.getResource("STR_START_BEFOR_SCRIPT"));

            NT_service_model.insertRow(row, vec);
            SelNTServiceList.add(vec);
        }
    }

    /**
     * Zeroes every bit past prefixLen in the caller's own array, then prints eight 16-bit groups
     * in lowercase hex with no leading zeros and no :: shortening, e.g. 2001:db8:0:0:0:0:0:0. The
     * masking assumes 128 bits, so ipArray should hold 16 bytes.
     */
    public static String getIP6SubnetStr(byte[] ipArray, int prefixLen) {
        int value;
        String tmp;
        String subnetStr = "";

        int i = 0;
        int j = ipArray.length - 1;
        // For example, prefixLen 108 gives residue 4 and quotient 2: the last two bytes are zeroed,
        // and the next byte is masked with 0xff<<4.
        int residue = (128 - prefixLen) % 8;  // 余数
        int quotient = (128 - prefixLen - residue) / 8;   // 商
        // prefixLen 128 clears nothing, and prefixLen 0 gives quotient 16 and clears every byte.
        for (i = 0; i < quotient; i++)
            ipArray[j--] = 0;
        if (residue != 0) {
            // The compound assignment narrows the int result back to a byte; with residue 4 the
            // byte keeps only its top four bits.
            ipArray[j] &= (0xff << residue);
        }

        for (i = 0; i < ipArray.length; i += 2) {
            int high;
            // Java bytes are signed, so adding 0x100 maps -1..-128 to 255..128.
            if (ipArray[i] < 0) {
                high = 0x100 + ipArray[i];
            } else {
                high = ipArray[i];
            }
            int low;
            if (ipArray[i + 1] < 0) {
                low = 0x100 + ipArray[i + 1];
            } else {
                low = ipArray[i + 1];
            }
            value = (high << 8 | (low));
            tmp = Integer.toHexString(value);
            subnetStr += tmp;
            subnetStr += ":";
        }
        // Drops the colon added after the last group.
        return subnetStr.substring(0, subnetStr.length() - 1);
    }

    /**
     * With prefixLen 0 the mask itself is formatted; otherwise the network part ip & mask is, e.g.
     * 0xC0A80114 with 0xFFFFFF00 gives 0xC0A80100, and RoseTools.ipv4ToString turns it into text.
     */
    public static String getIP4SubnetStr(int ip, int mask, int prefixLen) {
        int subnet;
        String subnetStr = "";
        if (prefixLen == 0) {
            subnet = mask;
        } else {
            subnet = ip & mask;
        }
        subnetStr = RoseTools.ipv4ToString(subnet);
        return subnetStr;
    }

    /**
     * 根据起点和终点求终点在源主机对象上椭圆的位置
     * @param com  源主机
     * @param src  源主机位置点
     * @param tgt  目标主机位置点
     * @return  终点 椭圆线的位置点
     */
    public static Point getLinePoint(JComponent com, Point src, Point tgt) {
        // Aims at the edge of the component's bounding box, half the width and half the height
        // away from src. A shared row or column gives the middle of the facing side directly,
        // since the ratio math below needs an offset in both axes.
        Point pos = new Point(0, 0);
        int halfWid = com.getWidth() / 2;		//横径的一半
        int halfHei = com.getHeight() / 2;		// 高径的一半

        if (src.y == tgt.y) { // 同高
            pos.y = src.y;
            if (src.x > tgt.x) {
                pos.x = src.x - halfWid;
            } else {
                pos.x = src.x + halfWid;
            }
            return pos;
        } else if (src.x == tgt.x) { // 同行
            pos.x = src.x;
            if (src.y > tgt.y) {
                pos.y = src.y - halfHei;
            } else {
                pos.y = src.y + halfHei;
            }
            return pos;
        }

        // 确定角度
        /**
         * 求两主机位置点对应的坐标是否在一条斜线上
         * 主要是：比较源主机的横径高径比是否与源主机相对目标主机的偏移量相等
         * 若相等，则画线在对角线上；若不相等，则看偏移量趋向那一边是否大于可容的横径高径比
         * 		若大于，则取高径偏移方向边的中点，算出对应横坐标值
         * 		若小于，则取横径偏移方向边的中点，算出对应纵坐标值
         */
        int comP = (int) ((float) halfWid / halfHei * 100);

        // Both slopes are width over height, scaled by 100 and truncated, so slopes in the same
        // hundredth compare equal; e.g. halfWid 40 and halfHei 20 give comP 200, while dx 30 and
        // dy 60 give realP 50.
        int realP = (int) ((float) Math.abs(tgt.x - src.x) / Math.abs(tgt.y - src.y) * 100);

        // Equal ratios aim at the corner, pulled 4 pixels inward on both axes.
        if (comP == realP) {
            if (tgt.x > src.x) {    //	东
                pos.x = src.x + halfWid - 4;
            } else {    //	西
                pos.x = src.x - halfWid + 4;
            }
            if (tgt.y > src.y) {    //	南
                pos.y = src.y + halfHei - 4;
            } else {    //	北
                pos.y = src.y - halfHei + 4;
            }
            return pos;
        } else if (comP > realP) { //	终点纵坐标 为偏移方向的高径的一半
            if (tgt.y > src.y) { // 下面
                pos.y = src.y + halfHei; // 偏移方向高的一半
            } else {    //	上面
                pos.y = src.y - halfHei;
            }

            // Similar triangles give the x offset as dx scaled by halfHei over dy; with the
            // numbers above, 30*20/60 = 10, so pos.x is src.x + 6 after the 4-pixel inset.
            int x = Math.abs(tgt.x - src.x) * Math.abs(pos.y - src.y) / Math.abs(tgt.y - src.y);
            if (tgt.x > src.x) { // 东：加上起始点的偏移量
                pos.x = src.x + x - 4;
            } else {    //西：减去
                pos.x = src.x - x + 4;
            }
        } else { // 终点横坐标 为偏移方向的横径长度
            if (tgt.x > src.x) {    //	东
                pos.x = src.x + halfWid - 4;
            } else {    //	西
                pos.x = src.x - halfWid + 4;
            }

            // The mirror case, through the left or right side: the y offset is dy scaled by
            // halfWid over dx.
            int y = Math.abs(tgt.y - src.y) * Math.abs(pos.x - src.x) / Math.abs(tgt.x - src.x);
            if (tgt.y > src.y) {    // 源机下面
                pos.y = src.y + y - 4;
            } else {    // 源机上面
                pos.y = src.y - y;
            }
        }

        return pos;
    }

    /**
     * 取得不同操作系统下RS232的名称前缀
     * 1.WINDOWS_NT_SERVER = 0;
     * 2.POSITIVE_SERVER = 1;
     * 3.LINUX_SERVER = 2;
     *
     * @param osType int
     * @return String
     */
    public static String getPreRS232Name(int osType) {
        // Only 0 and 2 are matched, so 1 and any other value fall to the last branch.
        if (0 == osType) {
            return "Com";
        } else if (2 == osType) {
            return "tty";
        } else {
            return "ttyS";
        }
    }

    /**
     * 取得不同操作系统下RS232的第一个序列号
     * 1.WINDOWS_NT_SERVER = 0;
     * 2.POSITIVE_SERVER = 1;
     * 3.LINUX_SERVER = 2;
     *
     * @param osType int
     * @return char
     */
    public static char getRS232No(int osType) {
        // Same split as getPreRS232Name: 0 and 2 are matched, and every other value shares the
        // last character.
        if (0 == osType) {
            return '0';
        } else if (2 == osType) {
            return '`';
        } else {
            return '/';
        }
    }

    /**
     * 得到不同操作系统下的mac物理地址分隔符
     * 1.WINDOWS_NT_SERVER = 0;
     * 2.POSITIVE_SERVER = 1;
     * 3.LINUX_SERVER = 2;
     *
     * @param osType int
     * @return String
     */
    public static String getMacAddressSep(int osType) {
        // Only 0 gets a hyphen; every other code, unknown ones included, gets a colon.
        if (0 == osType) {
            return "-";
        } else {
            return ":";
        }
    }
}
