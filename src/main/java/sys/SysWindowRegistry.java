package sys;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/**
 * Reads values from the Windows registry through the system's "reg query" command. Only for
 * Windows: elsewhere, or when the key or value is missing, the queries return "".
 */
public class SysWindowRegistry {

    public static final String HKEY_LOCAL_MACHINE = "HKLM";
    public static final String HKEY_CURRENT_USER = "HKCU";

    /**
     * The root key under which the product writes its settings.
     */
    public static String getSystemRoot() {
        return HKEY_LOCAL_MACHINE;
    }

    /**
     * Value of valueName under root\subKey as text, or "" when it cannot be read.
     */
    public static String queryAppointRegValue(String root, String subKey, String valueName) {
        if (!SysDefine.isCurOSWindows || null == root || null == subKey || null == valueName) {
            return "";
        }
        Process process = null;
        try {
            ProcessBuilder builder = new ProcessBuilder("reg", "query", root + "\\" + subKey, "/v", valueName);
            builder.redirectErrorStream(true);
            process = builder.start();
            String result = "";
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line;
                while (null != (line = reader.readLine())) {
                    // a value line reads: "    <name>    REG_<type>    <data>"
                    String trimmed = line.trim();
                    if (!trimmed.regionMatches(true, 0, valueName, 0, valueName.length())) {
                        continue;
                    }
                    String rest = trimmed.substring(valueName.length());
                    int typeAt = rest.indexOf("REG_");
                    if (typeAt < 0 || rest.substring(0, typeAt).trim().length() != 0) {
                        continue;
                    }
                    rest = rest.substring(typeAt);
                    int gap = rest.indexOf("    ");
                    result = (gap < 0) ? "" : rest.substring(gap).trim();
                }
            } finally {
                reader.close();
            }
            process.waitFor(5, TimeUnit.SECONDS);
            return result;
        } catch (Exception e) {
            return "";
        } finally {
            if (null != process) {
                process.destroy();
            }
        }
    }
}
