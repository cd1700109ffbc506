/*
 * Wraps the JDK logger named "global" in a singleton that, when enabled, appends SimpleFormatter
 * records to the file at logPath. Callers must set levelLog and logPath before calling
 * initialize(). initialize() builds the single instance, sets the logger level and writes a start
 * marker; until then getInstance and getLogger return null. The file is emptied whenever it has
 * reached LOG_SIZE, checked once at construction and again before every published record.
 */
package com.oblenia.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class RoseLog {
    public static long LOG_SIZE = 1024 * 1024 * 10; //10MB

    /**
     * With the default OFF, the constructor attaches no file handler, and initialize also sets the
     * logger itself to OFF.
     */
    public static Level levelLog = Level.OFF;//日志打印级别OFF,:log OFF

    public static String logPath = System.getProperty("user.dir") + "/log.log"; //$NON-NLS-1$

    private static RoseLog instance;

    private File logFile;

    private Logger logger = Logger.getLogger("global"); //$NON-NLS-1$

    public static RoseLog getInstance() {
        if (instance == null) {
            System.out
                    .println("please initialize RoseExceptionLog first!"); //$NON-NLS-1$
        }
        return instance;
    }

    private RoseLog() {
        // Returning early leaves logFile null and adds no handler.
        if (levelLog.equals(Level.OFF)) {
            return;
        }
        logFile = new File(logPath);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                logFile = null;
                e.printStackTrace();
                return;
            }
        } else {
            checkLength(logFile);
        }
        FileHandler fh = null;
        try {
            // Opens in append mode. The override runs checkLength before each record, so a file at
            // or above 10485760 bytes is emptied before the write.
            fh = new FileHandler(logFile.getAbsolutePath(), true) {
                @Override
                public synchronized void publish(LogRecord log) {
                    checkLength(logFile);
                    super.publish(log);
                }
            };
            fh.setFormatter(new SimpleFormatter());
        } catch (SecurityException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (fh != null) {
            logger.addHandler(fh);
        }
    }

    private void checkLength(File logFile) {
        if (logFile == null)
            return;
        if (!logFile.exists()) {
            System.out.println("log file not exist!"); //$NON-NLS-1$
            return;
        }
        // Opening a FileWriter without append clears the file, so all earlier records are lost
        // rather than rotated.
        if (logFile.length() >= LOG_SIZE) {
            try {
                FileWriter fw = new FileWriter(logFile);
                fw.write(""); //$NON-NLS-1$
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return Returns the logger.
     */
    public static Logger getLogger() {
        if (instance == null)
            return null;
        return instance.logger;
    }

    public static void initialize() {
        if (instance == null) {
            instance = new RoseLog();
            instance.logger.setLevel(levelLog);
            // The start marker reaches the file only if levelLog admits INFO.
            RoseLog.getInstance().example();
        }
    }

    public void example() {
        RoseLog.getInstance().logger.log(Level.INFO, "<----log-start---->"); //$NON-NLS-1$
    }
}
