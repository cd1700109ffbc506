/*
 * Maintains a text file that maps application type names to data-set rules, and parses that file
 * into a map. A static initialiser fills a default content list. It then writes that list to
 * etc/appType2Dataset.conf under the working directory if the file is absent. load reads the file
 * through loadFileContent, which drops comment lines and trims the rest. It groups each one-token
 * name line with the four-token rule lines after it, building each rule with buildRule. Read and
 * format errors show an error dialog and return -2.
 */
package custom.haikangRobot;

import com.oblenia.util.RoseString;

import dialog.Dlg;

import gui.GuiMain;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import rose.res.util.UnicodeReader;

import struct.struct_dataset_rule;

public class DefaultDataSet2HaikangRobot {
    /** ETC配置文件路径 */
    private static final String RES_CONFIG_FILE_DIR_UNIX = "etc";
    private static final String RES_CONFIG_FILE_DIR_WIN  = "etc";

    public static final String APPTYPE_2_DATASET_CONFIG_FILENAME   = "appType2Dataset.conf";

    /** 默认配置文件内容 */
    private static final List<String>   DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST = new ArrayList<String>();
    private static final int WRITE_APPTYPE_2_DATASET_APPTYPE_JUMP_STEP = 8;

    static {
        // The list must be filled before writeScriptFile runs; otherwise a missing file would be
        // created empty.
        initAppType2DatasetList();
        writeScriptFile();
    }

    public static String getAppType2DatasetConfigFilePath() {
        // The path follows the process working directory: with user.dir "/srv/app" on Unix it is
        // "/srv/app/etc/appType2Dataset.conf".
        StringBuilder abPath = new StringBuilder(
                System.getProperty("user.dir"));
        abPath.append(File.separator);
        abPath.append(RES_CONFIG_FILE_DIR_WIN);
        abPath.append(File.separator);
        abPath.append(APPTYPE_2_DATASET_CONFIG_FILENAME);
        return abPath.toString();
    }

    /**
     * 功能： 将 ETC配置文件内容存储到 缓存中，再进行写入
     */
    public static void initAppType2DatasetList() {
        // Lines are appended without clearing, so each further call adds the whole content again.
        // In this format, a line with one word names an application type. Each following line
        // gives a path and the directory, include and recursive flags, separated by single spaces.
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("## 应用类型 -> 数据集 配置格式");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("## 应用类型名  ");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("## 路径 是否目录 是否包含 是否递归 ");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("#    '#' 开头为注释  只支持行注释");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("## Application Type ->Dataset Configuration Format");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("## Application-Type-Name  ");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("## Path directory  include recursive");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("#    '#' Only line comments are supported when starting with comments");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("Rcs");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/opsmgr/web/components/rcs.1/bin/rcs/ true true true");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("Ams");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/opsmgr/web/components/rams.1/bin/ true true true");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("Wcs");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/opsmgr/web/components/wcs.1/bin/ true true true");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("Nginx");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/opsmgr/web/components/rbs.1/bin/nginx/ true true true");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/opsmgr/web/components/rbs.1/bin/nginx/logs/ true false true");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("Minio");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/miniofiles/ true true true");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/opsmgr/web/components/rbs.1/conf/minio/ true true true");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("Redis");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/opsmgr/web/components/rbs.1/conf/redis/ true true true");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/opsmgr/web/components/rbs.1/bin/redis/ true true true");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/opsmgr/web/components/rbs.1/bin/redis/logs/ true false true");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("Postgres");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/postgres/data/ true true true");
        // This line, for example, becomes a non-recursive exclude rule for a single file in the
        // Postgres group.
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/postgres/data/postmaster.pid true false false");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("Zookeeper");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/opsmgr/web/components/rbs.1/conf/zookeeper/ true true true");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/opsmgr/web/components/rbs.1/bin/zookeeper/ true true true");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/opsmgr/web/components/rbs.1/bin/zookeeper/logs/ true false true");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("Emqx");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/opsmgr/web/components/rbs.1/bin/emqx/ true true true");
        DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.add("/opt/opsmgr/web/components/rbs.1/bin/emqx/log/ true false true");
    }

    /**
     * 配置文件不存在时写入默认配置文件
     */
    public static int writeScriptFile() {
        // An existing file is never overwritten; that case and a successful write both return 0.
        File file = new File(getAppType2DatasetConfigFilePath());
        if (file.exists()) {
            return 0;
        }
        OutputStream out = null;
        BufferedWriter writer = null;
        try{
            // FileOutputStream does not create the etc directory; if the directory is missing, the
            // constructor throws and the method returns -1.
            out = new FileOutputStream(file);
            if(null != out){
                // Text is encoded with the platform default charset, the same charset name
                // loadFileContent uses when reading it back.
                writer = new BufferedWriter(new OutputStreamWriter(out, Charset.defaultCharset().name()));
                for(int i = 0; i < DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.size(); i++){
                    writer.write(DEFAULT_APPTYPE_2_DATASET_CONFIG_STR_LIST.get(i));
                    writer.newLine();
                    writer.flush();
                }
            }
        } catch(Exception e){
            // Any failure returns -1 after the finally block closes the streams; lines flushed
            // before the failure stay in the file.
            return -1;
        } finally{
            if(null != writer){
                try {
                    writer.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
            if(null != out){
                try {
                    out.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
        return 0;
    }

    /**
     * 加载对应的配置数据到 集合中缓存起来
     *
     * @param appTypeMappingDataSetMap
     * @return
     */
    public static int load(Map<String, Vector<struct_dataset_rule>> appTypeMappingDataSetMap) {
        List<String> fileContentByLine = new ArrayList<String>();
        int errorCode = loadFileContent(fileContentByLine);
        // Parsing starts only when loadFileContent returned 0; any other code is passed back
        // unchanged.
        if (errorCode == 0) {
            String currAppTypeName = "";
            Vector<struct_dataset_rule> currAppTypeRule = new Vector<struct_dataset_rule>();
            // A file holding only comment lines counts as empty: an error dialog is shown and -2
            // is returned with the map untouched.
            if (fileContentByLine.isEmpty()) {
                Dlg.showErrMsg(SwingUtilities.getWindowAncestor(GuiMain.getDlgParent()),
                        GuiLanguageTools.getResource("ERR_LOAD_RULE_FILE_EMPTY"),
                        0);
                return -2;
            }
            try{
                for (int i = 0; i < fileContentByLine.size(); i++) {
                    String line = fileContentByLine.get(i);
                    // Lines are split on single spaces, so two spaces in a row produce an empty
                    // token. Lines that end up with two, three or more than four tokens are
                    // skipped without an error.
                    String[] paramArr = line.split(" ");
                    // A blank line also yields one empty token, so it takes this branch and starts
                    // a new group.
                    if (paramArr.length == 1) {
                        // The previous group is stored only when it has a name and at least one
                        // rule; storing under a name already present replaces the earlier group.
                        if (!RoseString.IsNull(currAppTypeName) && !currAppTypeRule.isEmpty()) {
                            appTypeMappingDataSetMap.put(currAppTypeName, currAppTypeRule);
                        }
                        currAppTypeName = paramArr[0];
                        currAppTypeRule = new Vector<struct_dataset_rule>();
                    } else if (paramArr.length == 4) {
                        // Rule lines that come before the first name line are dropped.
                        if (!RoseString.IsNull(currAppTypeName)) {
                            String path = paramArr[0].trim();
                            // Boolean.parseBoolean never throws: "true" in any letter case gives
                            // true, and every other word gives false.
                            boolean isDir = Boolean.parseBoolean(paramArr[1]);
                            boolean isInclude = Boolean.parseBoolean(paramArr[2]);
                            boolean isRecsub = Boolean.parseBoolean(paramArr[3]);
                            currAppTypeRule.add(buildRule(path, isDir, isInclude, isRecsub));
                        }
                    }
                    // The last line always stores the current group, even one with no rules, so a
                    // file ending in a name line maps that name to an empty vector. With the
                    // default content, this step stores Emqx with its two rules.
                    if (i == fileContentByLine.size() - 1) {
                        appTypeMappingDataSetMap.put(currAppTypeName, currAppTypeRule);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Dlg.showErrMsg(SwingUtilities.getWindowAncestor(GuiMain.getDlgParent()),
                        GuiLanguageTools.getResource("ERR_LOAD_DATASET_RULE_FILE_FMT")
                        + "\r\n" + getAppType2DatasetConfigFilePath(), 0);
                // Groups put before the failure remain in the map.
                errorCode = -2;
            }
        }
        return errorCode;
    }

    /**
     * 增加创建规则
     * @param path
     * @param isDir
     * @param isInclude
     * @param isRecsub
     * @return
     */
    private static struct_dataset_rule buildRule(String path, boolean isDir,
            boolean isInclude, boolean isRecsub) {
        // Only the path and the three flags come from the file; the checkpoint, target-lock and
        // app settings are always false.
        struct_dataset_rule dsRule = new struct_dataset_rule();
        dsRule.setDirRule(isDir);
        dsRule.setInclude(isInclude);
        dsRule.setRecsub(isRecsub);
        dsRule.setCheckPoint(false);
        dsRule.setNotTargetLock(false);
        dsRule.setPath(path);
        dsRule.setApp(false);
        return dsRule;
    }

    /**
     * @功能 加载磁盘数据
     */
    private static int loadFileContent(List<String> fileContentByLine){
        // A null list returns -2 without showing a dialog.
        if(null == fileContentByLine){
            return -2;
        }
        BufferedReader reader = null;
        File file = new File(getAppType2DatasetConfigFilePath());
        try{
            // If the file is missing, FileInputStream throws FileNotFoundException, which the
            // outer catch reports with a dialog and -2.
            InputStream in = new FileInputStream(file);
            if(null == in){
                return 0;
            }
            reader = new BufferedReader(new UnicodeReader(in, Charset.defaultCharset().name()));
            try {
                String line = "";
                while((line = reader.readLine()) != null){
                    // Each kept line is stored trimmed, so leading or trailing spaces do not turn
                    // into empty tokens when load splits it.
                    if (line.trim().startsWith("#")) {
                        continue;
                    }
                    fileContentByLine.add(line.trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Dlg.showErrMsg(SwingUtilities.getWindowAncestor(GuiMain.getDlgParent()),
                    GuiLanguageTools.getResource("ERR_LOAD_DATASET_RULE_FILE_FMT") + "\r\n" + getAppType2DatasetConfigFilePath(),
                    0);
                // Lines read before the failure stay in the caller's list, but load skips parsing
                // because the code is not 0.
                return -2;
            }
        } catch(Exception e){
            e.printStackTrace();
            Dlg.showErrMsg(SwingUtilities.getWindowAncestor(GuiMain.getDlgParent()),
                    GuiLanguageTools.getResource("ERR_LOAD_DATASET_RULE_FILE_FMT") + "\r\n" + getAppType2DatasetConfigFilePath(),
                    0);
            return -2;
        } finally{
            if(null != reader){
                try {
                    reader.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
        return 0;
    }
}
