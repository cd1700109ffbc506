/*
 * Saves a ModelResIp to, and loads it from, a properties file at user.dir/etc/resIp.conf, with one
 * RES_IP_TAG_* key per model field. writeScriptFile stores every field as text and returns 0, or
 * -1 on any exception. load returns 0 without touching the model when the file is absent.
 * Otherwise it copies each recognised key into the model, and if reading or parsing fails it shows
 * an error dialog and returns -2. Both directions use the platform default charset, so a file
 * reads back correctly only under the same default.
 */
package rose.res.custom.geek.wizard.applicatipn;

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
import java.util.Map;
import java.util.Properties;

import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResString;
import rose.res.util.UnicodeReader;

/**
 * 配置文件加载/保存类, Geek 设备定制版配置文件的读取/保存
 */
public class ResIpConfigForGeek
{
    /** UNIX 版本的资源配置文件目录 */
    private static final String         RES_CONFIG_FILE_DIR_UNIX        = "etc";
    
    /** IP 资源配置文件名字 */
    public static final String          RES_SCRIPTS_CONFIG_FILENAME     = "resIp.conf";

    /** IP 地址列表 */
    public static final String          RES_IP_TAG_IP_STR               = "IP";
    /** 探测 IP 最大失败次数 */
    public static final String          RES_IP_TAG_MAX_LOST             = "MAX_LOST";
    /** 探测 IP 超时时间 */
    public static final String          RES_IP_TAG_TIME_OUT             = "TIME_OUT";
    /** 探测 IP 中至少需要探测成功数量 */
    public static final String          RES_IP_TAG_IP_OK_CNT            = "IP_OK_CNT";
    /** 是否启用三方仲裁策略 */
    public static final String          RES_IP_TAG_ARB_POLICY           = "ARB_POLICY";
    /** 三方仲裁策略 - 停止应用 */
    public static final String          RES_IP_TAG_ARB_FAILED_STOP      = "ARB_POLICY_STOP";
    /** 三方仲裁策略 - 提示错误 */
    public static final String          RES_IP_TAG_ARB_FAILED_ERROR     = "ARB_POLICY_ERROR";
    
    /** 获取 IP 资源配置文件的文件全路径 */
    public static String getScriptTemplatesFilePath()
    {
        // Built from the working directory, e.g. user.dir "/opt/app" gives
        // "/opt/app/etc/resIp.conf" on a system whose separator is "/".
        StringBuilder abPath = new StringBuilder(System.getProperty("user.dir"));
        abPath.append(File.separator);
        abPath.append(RES_CONFIG_FILE_DIR_UNIX);
        abPath.append(File.separator);
        abPath.append(RES_SCRIPTS_CONFIG_FILENAME);

        return abPath.toString();
    }
    
    /** 
     * 把 IP 资源选项写入到配置文件中去
     * @return <tt>0</tt> 表示写入成功，<tt>-1</tt> 表示写入出错
     */
    public static int writeScriptFile(ModelResIp resIp)
    {
        // FileOutputStream creates or truncates the file; if the etc directory is missing it
        // throws FileNotFoundException, which the catch turns into -1.
        File file = new File(getScriptTemplatesFilePath());
        
        OutputStream out = null;
        BufferedWriter writer = null;
        try
        {
            out = new FileOutputStream(file);
            if (null != out)
            {
              writer = new BufferedWriter(new OutputStreamWriter(out, Charset.defaultCharset().name()));
              
              // Properties.setProperty throws NullPointerException on a null value, so a model
              // with a null IP list makes this method return -1. Numbers and flags are written
              // through String.valueOf, e.g. maxLost 3 becomes "3" and enableArbPolicy true
              // becomes "true".
              Properties properties = new Properties();
              properties.setProperty(RES_IP_TAG_IP_STR, resIp.getThirdIpStrList());
              properties.setProperty(RES_IP_TAG_MAX_LOST, String.valueOf(resIp.getMaxLost()));
              properties.setProperty(RES_IP_TAG_TIME_OUT, String.valueOf(resIp.getTimeOut()));
              properties.setProperty(RES_IP_TAG_IP_OK_CNT, String.valueOf(resIp.getThirdAtLeastOKCnt()));
              properties.setProperty(RES_IP_TAG_ARB_POLICY, String.valueOf(resIp.isEnableArbPolicy()));
              properties.setProperty(RES_IP_TAG_ARB_FAILED_STOP, String.valueOf(resIp.isEnableArbFailedStop()));
              properties.setProperty(RES_IP_TAG_ARB_FAILED_ERROR, String.valueOf(resIp.isEnableArbFailedError()));
              
              properties.store(writer, "Optional comment");
              writer.close();
            }
        }
        catch(Exception e)
        {
            return -1;
        }
        finally
        {
            // Runs after both the success and the -1 path; close failures are swallowed so they
            // never change the returned code.
            if (null != writer)
            {
                try
                {
                    writer.close();
                }
                catch(IOException e)
                {
                    ;
                }
            }
            if (null != out)
            {
                try
                {
                    out.close();
                }
                catch(IOException e)
                {
                    ;
                }
            }
        }
        return 0;
    }
    
    /** 
     * 加载 IP 资源配置文件数据
     * @return 整型结果值，<li><tt>0</tt> 表示正常读取或配置文件不存在<li><tt>-2</tt> 表示加载配置文件出错 
     */
    public static int load(ModelResIp resIp)
    {
        BufferedReader reader = null;
        File file = new File(ResIpConfigForGeek.getScriptTemplatesFilePath());
        // A missing file counts as success and leaves every model field as the caller set it.
        if (!file.exists())
        {
            return 0;
        }
        
        try
        {
            InputStream in = new FileInputStream(file);
            if (null != in)
            {
              reader = new BufferedReader(new UnicodeReader(in, Charset.defaultCharset().name()));
              Properties properties = new Properties();
              properties.load(reader);
              reader.close();
              
              // Entries come in hash-table order. Unknown keys are ignored, and absent keys leave
              // their field unchanged. If one numeric value fails to parse, fields handled earlier
              // in the loop have already been updated when -2 is returned.
              for (Map.Entry<Object,Object> entry : properties.entrySet())
              {
                  String key = (String) entry.getKey();
                  if (ResString.isEqual(key, RES_IP_TAG_IP_STR))
                  {
                      resIp.setThirdIpString(String.valueOf(entry.getValue()));
                  }
                  else if (ResString.isEqual(key, RES_IP_TAG_MAX_LOST))
                  {
                      // A value such as MAX_LOST=abc makes Integer.parseInt throw
                      // NumberFormatException, which the catch below reports as -2.
                      resIp.setMaxLost(Integer.parseInt(String.valueOf(entry.getValue())));
                  }
                  else if (ResString.isEqual(key, RES_IP_TAG_TIME_OUT))
                  {
                      resIp.setTimeOut(Integer.parseInt(String.valueOf(entry.getValue())));
                  }
                  else if (ResString.isEqual(key, RES_IP_TAG_IP_OK_CNT))
                  {
                      resIp.setThirdAtLeastOKCnt(Integer.parseInt(String.valueOf(entry.getValue())));
                  }
                  else if (ResString.isEqual(key, RES_IP_TAG_ARB_POLICY))
                  {
                      // Boolean.parseBoolean yields true only for "true" in any letter case; any
                      // other text gives false without an exception.
                      resIp.setEnableArbPolicy(Boolean.parseBoolean(String.valueOf(entry.getValue())));
                  }
                  else if (ResString.isEqual(key, RES_IP_TAG_ARB_FAILED_STOP))
                  {
                      resIp.setEnableArbFailedStop(Boolean.parseBoolean(String.valueOf(entry.getValue())));
                  }
                  else if (ResString.isEqual(key, RES_IP_TAG_ARB_FAILED_ERROR))
                  {
                      resIp.setEnableArbFailedError(Boolean.parseBoolean(String.valueOf(entry.getValue())));
                  }
              }

            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // The dialog names the file path so the user can find the file that failed to load.
            ResComponentFactory.showErrorDialog(ResLanguage.msgbox_load_script_tmplate_error.tag_s + "\r\n" + 
                    ResLanguageTools.getResource("PANEL_RES_SCRIPT_LB_PATH") + getScriptTemplatesFilePath());
            return -2;
        }
        finally
        {
            if (null != reader)
            {
                try
                {
                    reader.close();
                }
                catch(IOException e)
                {
                    ;
                }
            }
        }
        
        return 0;
    }
}
