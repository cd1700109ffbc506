/*
 * Keeps the Dahua wizard's default data set rules in a plain text file under the working
 * directory's etc folder. On class load, a static block fills a list of default rule lines and
 * writes them to that file, but only if the file does not exist yet. load reads the file back with
 * comment lines dropped. It parses each space-separated line into a path plus three flags, builds
 * rules, and appends them to the caller's vector. Read or format failures show an error dialog and
 * return -2.
 */
package custom.dahua.wizard;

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
import java.util.Vector;

import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import rose.res.util.UnicodeReader;

import struct.struct_dataset_rule;

/**
 * 大华 向导 数据集 规则 配置类
 */
public class DefaultDataSet2Dahua {
    
    private static final String RES_CONFIG_FILE_DIR_UNIX = "etc";
    private static final String RES_CONFIG_FILE_DIR_WIN = "etc";
    
    /** USER应用 数据集配置文件名 */
    public static final String APPTYPE_2_DATASET_CONFIG_FILENAME = "DahuaDataset.conf";
    
    /** 脚本文件内容 */
    private static final List<String> DEFAULT_DATASET_CONFIG_STR_LIST = new ArrayList<String>();
    
    /** 向脚本文件中写入用户自定义应用类型数据集文件时 中的步长 */
    private static final int WRITE_APPTYPE_2_DATASET_APPTYPE_JUMP_STEP = 4;
    
    static {
        //初始化默认数据集配置列表
        initAppType2DatasetList();
        
        //写脚本文件
        writeScriptFile();
    }
    
    /**
     * 用户自定应用数据集配置文件 全路径
     * 
     * @return String
     */
    public static String getDatasetConfigFilePath() {
        // The path is resolved against the process working directory, so with a working directory
        // of /opt/app it becomes /opt/app/etc/DahuaDataset.conf.
        StringBuilder abPath = new StringBuilder(System.getProperty("user.dir"));
        abPath.append(File.separator);
        abPath.append(RES_CONFIG_FILE_DIR_WIN);
        abPath.append(File.separator);
        abPath.append(APPTYPE_2_DATASET_CONFIG_FILENAME);
        return abPath.toString();
    }
    
    /**
     * Appends to the static list on every call. The static block calls it once, so a second call
     * would duplicate every default line.
     */
    public static void initAppType2DatasetList() {
        //注释
        DEFAULT_DATASET_CONFIG_STR_LIST.add("## \u8def\u5f84 \u662f\u5426\u76ee\u5f55 \u662f\u5426\u5305\u542b \u662f\u5426\u9012\u5f52 ");
        //注释
        DEFAULT_DATASET_CONFIG_STR_LIST.add("#    '#' \u5f00\u5934\u4e3a\u6ce8\u91ca  \u53ea\u652f\u6301\u884c\u6ce8\u91ca");
        // Lines starting with '#' are skipped by loadFileContent, so these header lines never
        // become rules.
        DEFAULT_DATASET_CONFIG_STR_LIST.add("## Path directory  include recursive");
        DEFAULT_DATASET_CONFIG_STR_LIST.add("#    '#' Only line comments are supported when starting with comments");
        
        // Each rule line is a relative path followed by the isDir, include and recursive flags.
        // Paths must contain no spaces, because load splits on single spaces and only accepts
        // exactly four fields.
        DEFAULT_DATASET_CONFIG_STR_LIST.add("WEBCLIENT\\webclient\\apache-tomcat\\webapps\\upload\\ true true true");
        DEFAULT_DATASET_CONFIG_STR_LIST.add("WEBCLIENT\\webclient\\apache-tomcat\\webapps\\gisPack\\ true true true");
        DEFAULT_DATASET_CONFIG_STR_LIST.add("WEBCLIENT\\webclient\\apache-tomcat\\bin\\webapps-conf\\emap\\config_userDefined.properties false true false");
        
        DEFAULT_DATASET_CONFIG_STR_LIST.add("mysql\\data\\dss\\ true true true");
        DEFAULT_DATASET_CONFIG_STR_LIST.add("mysql\\data\\ibdata1 false true false");
        DEFAULT_DATASET_CONFIG_STR_LIST.add("mysql\\data\\ib_logfile0 false true false");
        DEFAULT_DATASET_CONFIG_STR_LIST.add("mysql\\data\\mysql\\ true true true");
        DEFAULT_DATASET_CONFIG_STR_LIST.add("mysql\\data\\mysql\\global_priv.frm false false false");
        DEFAULT_DATASET_CONFIG_STR_LIST.add("mysql\\data\\mysql\\global_priv.MAD false false false");
        DEFAULT_DATASET_CONFIG_STR_LIST.add("mysql\\data\\mysql\\global_priv.MAI false false false");
        DEFAULT_DATASET_CONFIG_STR_LIST.add("mysql\\data\\mysql\\user.frm false false false");
        DEFAULT_DATASET_CONFIG_STR_LIST.add("mysql\\data\\retail\\ true true true");
        DEFAULT_DATASET_CONFIG_STR_LIST.add("mysql\\data\\enerage\\ true true true");
        
        DEFAULT_DATASET_CONFIG_STR_LIST.add("SS\\RecordPlan.xml false true false");
        DEFAULT_DATASET_CONFIG_STR_LIST.add("SS\\alarm_relation.db false true false");
        DEFAULT_DATASET_CONFIG_STR_LIST.add("jre\\lib\\tzdb.dat false true false");
    }
    
    /**
     * 写脚本文件
     * 
     * @return int
     */
    public static int writeScriptFile() {
        // An existing file is left untouched, so user edits survive and the defaults are written
        // only when the file is absent.
        File file = new File(getDatasetConfigFilePath());
        if(file.exists()) {
            return 0;
        }
        //写操作
        OutputStream out = null;
        BufferedWriter writer = null;
        try {
            out = new FileOutputStream(file);
            if(null != out) {
                // The file is written in the platform default charset, the same charset name
                // loadFileContent passes when reading.
                writer = new BufferedWriter(new OutputStreamWriter(out, Charset.defaultCharset().name()));
                for (int i = 0; i < DEFAULT_DATASET_CONFIG_STR_LIST.size(); i++) {
                    writer.write(DEFAULT_DATASET_CONFIG_STR_LIST.get(i));
                    writer.newLine();
                    writer.flush();
                }
            }
        } catch (Exception e) {
            // Any failure returns -1 without a dialog. The static block ignores the return value.
            return -1;
        } finally {
            // Closing the BufferedWriter also closes the underlying stream, so the later close of
            // out has no further effect.
            if(null != writer) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
            if(null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return 0;
    }
    
    /**
     * 加载用户自定义应用类型 所对应数据集文件
     * 
     * 注意：向导使用 其他地方 可以 注意使用，谨慎操作
     * 
     * @return int
     */
    public static int load(Vector<struct_dataset_rule> dataSetList) {
        //加载脚本文件内容到 临时列表
        List<String> fileContentByLine = new ArrayList<String>();
        // A non-zero code from loadFileContent is returned unchanged, and the caller's vector is
        // not touched.
        int errorCode = loadFileContent(fileContentByLine);
        if(0 == errorCode) {
            //内存临时存储 应用类型对应的数据集文件，为了能达到加载失败 数据不会应为 没有脚本而被清
            Vector<struct_dataset_rule> currAppTypeRule = new Vector<struct_dataset_rule>();
            // Empty means there are no non-comment lines, for example a file holding only '#'
            // lines. A file with blank lines is not empty here.
            if(fileContentByLine.isEmpty()) {
                Dlg.showErrMsg(SwingUtilities.getWindowAncestor(GuiMain.getDlgParent()),
                        GuiLanguageTools.getResource("ERR_LOAD_RULE_FILE_EMPTY"), 0);
                return -2;
            }
            //解析 脚本文件
            try {
                for (int i = 0; i < fileContentByLine.size(); i++) {
                    String line = fileContentByLine.get(i);
                    //空格分隔符
                    String[] paramArr = line.split(" ");
                    if(4 == paramArr.length) {
                        String path = paramArr[0].trim();
                        // parseBoolean never throws. Any text other than "true" (case ignored)
                        // becomes false, so a misspelled flag turns that flag off rather than
                        // failing.
                        boolean isDir = Boolean.parseBoolean(paramArr[1]);
                        boolean isInclude = Boolean.parseBoolean(paramArr[2]);
                        boolean isRecsub =  Boolean.parseBoolean(paramArr[3]);
                        
                        currAppTypeRule.add(buildRule(path, isDir, isInclude, isRecsub));
                    }
                }
                
            } catch (Exception e) {
                e.printStackTrace();
                Dlg.showErrMsg(
                        SwingUtilities.getWindowAncestor(GuiMain.getDlgParent()), 
                        GuiLanguageTools.getResource("ERR_LOAD_DATASET_RULE_FILE_FMT") + "\r\n" + getDatasetConfigFilePath(), 0);
                // Rules parsed before the exception are still appended below, even though -2 is
                // returned.
                errorCode = -2;
            }
            //数据拷贝
            dataSetList.addAll(currAppTypeRule);
        }
        return errorCode;
    }
    
    /**
     * 规则构建
     * 
     * @param path
     * @param isDir
     * @param isInclude
     * @param isRecsub
     * 
     * @return struct_dataset_rule
     */
    private static struct_dataset_rule buildRule(String path, boolean isDir, boolean isInclude, boolean isRecsub) {
        // Every rule gets checkpoint, notTargetLock and app set to false; only the path and the
        // three parsed flags vary between rules.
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
	 * 加载数据集配置文件内容（不做任何校验操作）
	 * 
	 * @param fileContentByLine 临时加载缓存列表
	 * 
	 * @return int
	 */
	private static int loadFileContent(List<String> fileContentByLine) {
		// A null list returns -2 without showing any dialog.
		if(null == fileContentByLine) {
			return -2;
		}
		BufferedReader reader = null;
		File file = new File(getDatasetConfigFilePath());
		try {
			// A missing file throws here and is caught below, which shows the format error dialog
			// and returns -2.
			InputStream in = new FileInputStream(file);
			if (null == in) {
				return 0;
			}
			
			reader = new BufferedReader(new UnicodeReader(in, Charset.defaultCharset().name()));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// The comment test uses the trimmed line, so indented '#' lines are skipped
					// too. Kept lines are stored trimmed, and blank lines are kept as empty
					// strings.
					if(line.trim().startsWith("#")) {
						continue;
					}
					fileContentByLine.add(line.trim());
				}
			} catch (Exception e) {
				//规则配置文件格式错误
				e.printStackTrace();
				Dlg.showErrMsg(
				        SwingUtilities.getWindowAncestor(GuiMain.getDlgParent()), 
				        GuiLanguageTools.getResource("ERR_LOAD_DATASET_RULE_FILE_FMT") + "\r\n" + getDatasetConfigFilePath(), 0);
				// The finally block still closes the reader before this return takes effect.
				return -2;
			}
		} catch (Exception e) {
			//规则配置文件格式错误
		    e.printStackTrace();
			Dlg.showErrMsg(
			        SwingUtilities.getWindowAncestor(GuiMain.getDlgParent()), 
			        GuiLanguageTools.getResource("ERR_LOAD_DATASET_RULE_FILE_FMT") + "\r\n" + getDatasetConfigFilePath(), 0);
			return -2;
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return 0;
	}
}
