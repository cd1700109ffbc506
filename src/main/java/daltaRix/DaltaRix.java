/*
 * Reads log metadata from the command channel, checks its communication version, and keeps the
 * localized log resource property files on disk. Resource files live in one directory under the
 * working directory, which getResFilePath fixes on its first call and isInResFileDir later reads.
 * downloadResource asks the query for the expected size of each language file and re-downloads any
 * file that is missing or has the wrong length. Each download is fetched in chunks into memory,
 * then written to a temp file and renamed into place. The remaining methods read properties and
 * fetch log view pages.
 */
package daltaRix;

import base.InterfaceExtExec;

import command.LvCmdId;

import extend.lvComponent.LvComponentFactory;
import extend.lvQuery.LvQueryLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import valteVik.ValteVikGetLogView;
import valteVik.ValteVikLogInfo;
import valteVik.ValteVikLogPropFile;
import valteVik.ValteVikLogResFileProp;
import valteVik.ValteVikLogViewPage;
import valteVik.ValteVikSendData;

import telraNix.LvString;

import query.InterfaceQueryLog;

import rseStruct.RseStructByte;

/**
 * DaltaRix management
 */
public class DaltaRix
{
    /**
     * Stays null until the first getResFilePath call, so isInResFileDir only works after a path
     * has been resolved; downloadLogResourceByType resolves one just before checking.
     */
    private static String logResFileDir = null; // 日志资源文件目录

    // 判断当前接口是否在线程等后台交互中使用
    public static boolean bBackgroundUse = false;

    /**
     * Whether the version number is valid<br>
     * Note: If return false, will show error prompt
     * 
     * @param exec Interface executor
     * @return true - valid version number
     */
    public static boolean isValidVerionNumber(InterfaceExtExec exec)
    {
        // getLogInfo returns null when the command fails, and the overload turns null into false
        // without showing a dialog.
        return isValidVerionNumber(getLogInfo(exec));
    }

    /**
     * 获取logInfo
     * 
     * @param exec 接口执行者
     * @return LogInfo
     */
    public static ValteVikLogInfo getLogInfo(InterfaceExtExec exec)
    {
        // 发送数据和接收数据
        RseStructByte recv = new RseStructByte();
        // The payload is null, so only the command id is sent.
        ValteVikSendData sd = new ValteVikSendData(LvCmdId.EVT_CMD_GET_LOG_INFO, null);

        // 发送命令
        int ret = exec.executeCommand(sd, recv);
        // Any nonzero code counts as failure; the code is printed and null is returned, so callers
        // must handle null.
        if (0 != ret)
        {
            System.out.println("Get LogInfo Failed. err: " + ret);
            return null;
        }

        ValteVikLogInfo logInfo = new ValteVikLogInfo();
        logInfo.toObject(recv);
        return logInfo;
    }

    /**
     * Whether the version number is valid<br>
     * Note: If return false, will show error prompt
     * 
     * @param logInfo 日志信息
     * @return true - valid version number
     */
    public static boolean isValidVerionNumber(ValteVikLogInfo logInfo)
    {
        // A failed getLogInfo reaches here as null and yields false with no error prompt.
        if (null == logInfo)
        {
            return false;
        }

        boolean valid = LvProduct.isValidVerionNumber(logInfo.getCommVersion());
        if (!valid)
        {
            // The prompt shows both versions side by side, as "<Jar:a, Dll:b>", so the user can
            // see which side differs.
            LvComponentFactory.showErrorDialog(TorvoLin.msgbox_log_comm_does_not_match.toString() + "<Jar:"
                + LvProduct.getExtendVersion() + ", Dll:" + logInfo.getCommVersion() + '>');
        }

        return valid;
    }

    /**
     * 英文日志资源文件是否存在
     * 
     * @return true 存在 false 不存在
     */
    private static boolean isEnResFileExists(String fileName)
    {
        return new File(getResFilePath(fileName, TorvoLinTools.LANG_ENGLISH)).exists();
    }

    /**
     * 中文日志资源文件是否存在
     * 
     * @return true 存在 false 不存在
     */
    private static boolean isCnResFileExists(String fileName)
    {
        return new File(getResFilePath(fileName, TorvoLinTools.LANG_CHINESE)).exists();
    }

    /**
     * 日文日志资源文件是否存在
     * 
     * @return true 存在 false 不存在
     */
    public static boolean isJpResFileExists(String fileName)
    {
        return new File(getResFilePath(fileName, TorvoLinTools.LANG_JAPANESE)).exists();
    }

    /**
     * 韩文日志资源文件是否存在
     * 
     * @return true存在 false 不存在
     */
    private static boolean isKrResFileExists(String fileName)
    {
        return new File(getResFilePath(fileName, TorvoLinTools.LANG_KOREAN)).exists();
    }

    /**
     * 西班牙日志资源文件是否存在
     * 
     * @return true 存在 false 不存在
     */
    public static boolean isEsResFileExists(String fileName)
    {
        return new File(getResFilePath(fileName, TorvoLinTools.LANG_SPANISH)).exists();
    }

    /**
     * 繁体中文日志资源文件是否存在
     * 
     * @return true 存在 false 不存在
     */
    public static boolean isCHHKResFileExists(String fileName)
    {
        return new File(getResFilePath(fileName, TorvoLinTools.LANG_CHINESE_HK)).exists();
    }

    /**
     * Whether all log resource files exist
     * 
     * @return true - exists, false - not exists
     */
    public static boolean isLogResFileExists(String fileName)
    {
        // Short-circuits at the first missing file, so it returns false as soon as any of the six
        // language files is absent.
        return isEnResFileExists(fileName) && isCnResFileExists(fileName) && isJpResFileExists(fileName)
            && isKrResFileExists(fileName) && isEsResFileExists(fileName) && isCHHKResFileExists(fileName);
    }

    /**
     * Downloading resources
     * 
     * @param query 日志Query
     * @return true 成功 false 失败
     */
    public static boolean downloadResource(LvQueryLog query)
    {
        String fileName = query.getLogPropFileName();
        // isNull trims first, so a name of only spaces is rejected the same as null.
        if (LvString.isNull(fileName))
        {
            return false;
        }

        // When all six files exist, no size request is sent and no sizes are checked.
        if (isLogResFileExists(fileName))
        {
            return true;
        }

        // 发送请求和接收回应
        RseStructByte recv = new RseStructByte();
        // The reply carries the expected byte size of each language file, which the checks below
        // compare with the local lengths.
        int ret = query.getLogResFileProp(null, recv);
        if (0 != ret)
        {
            return false;
        }

        // 收取相关信息
        ValteVikLogResFileProp lrfp = new ValteVikLogResFileProp();
        lrfp.toObject(recv);

        File file = null;
        try
        {
            // 校验Property文件的大小
            file = new File(getResFilePath(fileName, TorvoLinTools.LANG_ENGLISH));
            // A file is downloaded again when it is missing or its length differs, for example a
            // local 1000-byte file against a reported 1024. The byte passed to
            // downloadLogResourceByType selects the language: 0 English, 1 Chinese, 2 Korean, 3
            // Spanish, 4 Traditional Chinese.
            if ((!isEnResFileExists(fileName)) || (file.length() != lrfp.getEnFileSize()))
            {
                // The first failed language stops the remaining ones; files already written stay
                // on disk.
                if (!downloadLogResourceByType(query, (byte) 0, lrfp.getEnFileSize()))
                {
                    return false;
                }
            }

            file = new File(getResFilePath(fileName, TorvoLinTools.LANG_CHINESE));
            if ((!isCnResFileExists(fileName)) || (file.length() != lrfp.getCnFileSize()))
            {
                if (!downloadLogResourceByType(query, (byte) 1, lrfp.getCnFileSize()))
                {
                    return false;
                }
            }

            file = new File(getResFilePath(fileName, TorvoLinTools.LANG_KOREAN));
            if ((!isKrResFileExists(fileName)) || (file.length() != lrfp.getKrFileSize()))
            {
                if (!downloadLogResourceByType(query, (byte) 2, lrfp.getKrFileSize()))
                {
                    return false;
                }
            }

            // 西班牙语资源大小为0时不下载
            if (0 != lrfp.getEsFileSize())
            {
                file = new File(getResFilePath(fileName, TorvoLinTools.LANG_SPANISH));
                if ((!isEsResFileExists(fileName)) || (file.length() != lrfp.getEsFileSize()))
                {
                    if (!downloadLogResourceByType(query, (byte) 3, lrfp.getEsFileSize()))
                    {
                        return false;
                    }
                }
            }

            // 如果集成的日志中没找繁体中文, 日志其他语言的资源下载都正常, 则认为下载成功
            if (0 == lrfp.getCNHKFileSize())
            {
                return true;
            }

            file = new File(getResFilePath(fileName, TorvoLinTools.LANG_CHINESE_HK));
            // A present file of the matching length needs no transfer.
            if ((isCHHKResFileExists(fileName)) && (file.length() == lrfp.getCNHKFileSize()))
            {
                return true;
            }

            // The result for Traditional Chinese becomes the overall result.
            return downloadLogResourceByType(query, (byte) 4, lrfp.getCNHKFileSize());
        }
        catch (IOException e)
        {
            // An IOException from writing or renaming ends in false. The IllegalArgumentException
            // thrown for an unknown type is not caught here.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Fills a buffer of size bytes in chunks of at most MAX_DOWNLOAD_BUFFER, each request naming
     * an offset and a length. It then writes the buffer to the language file picked by type. For
     * example, with size 2500 and a buffer of 1024, it requests 1024 at 0, 1024 at 1024, then 452
     * at 2048.
     */
    private static boolean downloadLogResourceByType(LvQueryLog query, byte type, int size)
        throws IOException
    {
        ValteVikLogPropFile lpf = new ValteVikLogPropFile();
        lpf.setFileType(type);
        RseStructByte recv = new RseStructByte();
        // A size of zero skips the loop and an empty file is written.
        byte[] buffer = new byte[size];
        int len = LvConst.MAX_DOWNLOAD_BUFFER;
        for (int offs = 0; offs < size; offs += len)
        {
            lpf.setOffset(offs);
            // Only the last chunk is shortened, and the loop ends right after it, so the shorter
            // len is never reused.
            if (offs + len > size)
            {
                len = size - offs;
            }
            lpf.setReadLen(len);
            int ret = query.downLogResFile(lpf, recv);
            if (0 != ret)
            {
                return false;
            }

            // Each reply is copied from its start, so the reply must hold at least len bytes for
            // the current chunk.
            System.arraycopy(recv.getByteArray(), 0, buffer, offs, len);
        }

        // 生成文件
        String lang = null;
        // These codes mirror the ones downloadResource passes in; any other value throws before
        // anything is written.
        switch (type)
        {
        case 0:
            lang = TorvoLinTools.LANG_ENGLISH;
            break;
        case 1:
            lang = TorvoLinTools.LANG_CHINESE;
            break;
        case 2:
            lang = TorvoLinTools.LANG_KOREAN;
            break;
        case 3:
            lang = TorvoLinTools.LANG_SPANISH;
            break;
        case 4:
            lang = TorvoLinTools.LANG_CHINESE_HK;
            break;
        default:
            throw new IllegalArgumentException("invalid type : " + type);
        }

        String fileName = getResFilePath(query.getLogPropFileName(), lang);
        File file = new File(fileName);
        // The base name comes from the query, so a name containing path segments could resolve
        // outside the resource directory. Such a path returns false without writing.
        if (!isInResFileDir(file))
        {
            return false;
        }
        // Putting the temp file next to the target keeps the rename within one directory.
        // File.createTempFile rejects a prefix shorter than three characters with
        // IllegalArgumentException.
        File tmpFile = File.createTempFile(query.getLogPropFileName(), null, file.getParentFile());
        FileOutputStream fos = new FileOutputStream(tmpFile);
        fos.write(buffer, 0, size);
        fos.close();
        // renameTo can fail when the target already exists, so the target is deleted and the
        // rename tried once more. On a second failure the temp file is removed and false is
        // returned.
        if (!tmpFile.renameTo(file))
        {
            file.delete();
            if (!tmpFile.renameTo(file))
            {
                tmpFile.delete();
                return false;
            }
        }
        return true;
    }

    private static boolean isInResFileDir(File file)
        throws IOException
    {
        // The trailing separator stops a sibling directory such as "logs2" from matching a prefix
        // of "logs".
        String dir = new File(logResFileDir).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dir);
    }

    /**
     * Getting the absolute path of resource file<br>
     * 获取国际化资源文件路径
     * 
     * @param fileName 日志内部资源文件名称, 通过命令通道获取
     * @param lang 语言
     * @return path 路径
     */
    public static String getResFilePath(String fileName, String lang)
    {
        String appendName = null;
        // The directory is computed once per process from user.dir. mkdir creates only the last
        // level, and its result is not checked.
        if (null == logResFileDir)
        {
            StringBuilder abPath = new StringBuilder(System.getProperty("user.dir")); // 获取当前工作目录

            abPath.append(File.separator);
            abPath.append(LvConst.LOG_FILE_DIR_NAME);
            logResFileDir = abPath.toString();

            File dir = new File(logResFileDir);
            if (!dir.exists())
            {
                dir.mkdir();
            }
        }

        StringBuilder abPath = new StringBuilder(logResFileDir);
        abPath.append(File.separator);
        abPath.append(fileName); // 某套代码的日志描述文件
        abPath.append("_");
        // Chinese matches either the constant or the "zh_CN" locale string, and any unrecognized
        // language falls back to the English suffix. The result is
        // dir/fileName_<suffix><extension>.
        if (lang.equals(TorvoLinTools.LANG_CHINESE) || lang.equals(new Locale("zh",
            "CN").toString()))
        {
            appendName = LvConst.LOG_FILE_NAME_CN;
        }
        else if (lang.equals(TorvoLinTools.LANG_JAPANESE))
        {
            appendName = LvConst.LOG_FILE_NAME_JP;
        }
        else if (lang.equals(TorvoLinTools.LANG_KOREAN))
        {
            appendName = LvConst.LOG_FILE_NAME_KR;
        }
        else if (lang.equals(TorvoLinTools.LANG_SPANISH))
        {
            appendName = LvConst.LOG_FILE_NAME_ES;
        }
        else if (lang.equals(TorvoLinTools.LANG_CHINESE_HK))
        {
            appendName = LvConst.LOG_FILE_NAME_CHHK;
        }
        else
        {
            appendName = LvConst.LOG_FILE_NAME_EN;
        }

        abPath.append(appendName);
        abPath.append(LvConst.LOG_FILE_SUFFIX);
        return abPath.toString();
    }

    /**
     * Get the resource from specified Properties configuration file
     * 
     * @param resource Properties File
     * @param key key
     * @return String of this key
     */
    public static String getResource(Properties resource, String key)
    {
        // A null Properties gives "", but a missing key returns the null from getProperty.
        if (null == resource)
        {
            return "";
        }

        try
        {
            return resource.getProperty(key);
        }
        catch (Exception E)
        {
            System.out.println("Get resource <" + key + "> failed!");
        }

        return "";
    }

    /**
     * Jump to specified page index
     * 
     * @param query1 Query interface
     * @param pageNo Page Number
     * @return It will return NULL if failed to request the page; or return the page contains log data
     */
    public static ValteVikLogViewPage gotoPage(InterfaceQueryLog query1, int viewIndex, int flag, int pageNo)
    {
        // 请求获取日志视图
        ValteVikGetLogView getLogView = new ValteVikGetLogView(viewIndex, flag, pageNo);

        // 发送请求和接收回应
        RseStructByte recv = new RseStructByte();
        // Any nonzero code returns null and the page is not decoded.
        int ret = query1.goToPage(getLogView, recv);
        if (0 != ret)
        {
            return null;
        }

        // 收取返回的日志信息
        ValteVikLogViewPage logViewPage = new ValteVikLogViewPage();
        logViewPage.toObject(recv);
        return logViewPage;
    }

}
