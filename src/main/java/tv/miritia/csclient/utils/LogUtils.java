/*
 * Sends each log line to logcat and, depending on flags, to a native logger, a fallback daily text
 * file and a UI Handler. nativeEnabled picks the persistent sink. With it on, initLog builds a
 * per-session file name and passes it to LogNative. With it off, error, warning and info lines
 * queue in pendingLogs, and a background LogWriterThread appends them to a dated file under
 * LogNative.logPath. Debug lines never use the file fallback. UI output sends timestamped strings
 * as Message.obj to uiHandler while uiLogEnabled is set.
 */
package tv.miritia.csclient.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogUtils {
    /**
     * Gates native and file output only; logcat and UI output ignore it.
     */
    public static boolean enabled = true;

    static Thread writerThread;

    private static String logFileName;
    private static String logSuffix;

    private static volatile boolean nativeEnabled = true;
    private static File logFile;

    /**
     * Callers add lines from any thread, and the single writer thread polls them off.
     */
    private static Queue<String> pendingLogs = new ConcurrentLinkedQueue<String>();
    /**
     * Prefixes queued and UI lines with the time of day, e.g. "14:03:07.250 [E] msg".
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    private static volatile boolean uiLogEnabled = false;
    private static Handler uiHandler;

    public static void setLogPathSuffix(String extendSuffix){
        if(extendSuffix == null){
            return;
        }

        // For example, "AB-12" becomes "ab12" and is also passed to LogNative.
        logSuffix = extendSuffix.replace("-", "").toLowerCase();
        LogNative.setLogSendQueryPath(logSuffix);
    }

    public static String getLogFileName(){
        return logFileName;
    }

    public static void initLog(String filesName){
        if(nativeEnabled){
            // For base "app" and suffix "ab12" the name is "app.log.ab12." followed by the time in
            // yyyyMMddHHmmss.SSS. The name is rebuilt on each call, so a second initLog starts a
            // new file name.
            logFileName = filesName + ".log.";
            if(logSuffix != null){
                logFileName += logSuffix;
            }
            logFileName += "." + DateUtils.format("yyyyMMddHHmmss.SSS");
            LogNative.init(LogNative.logLevel, LogNative.logPath, logFileName);
        }
        // This is set even when nativeEnabled is false, which turns on the file fallback.
        enabled = true;
    }

    public static void pushLog(String log){
        if(nativeEnabled){
            LogNative.logPush(log);
        }
    }

    /**
     * debug 消息
     *
     * @param msg debug 内容
     */
    public static void debugWithTag(String tag, String msg) {
        // Tag and message are joined by a space, and every level logs under the single logcat tag
        // "swandroid".
        logDebug(tag + " " + msg);
    }

    public static void logDebug(String msg) {
        Log.d("swandroid", msg);

        // Debug has no file branch, so with native logging off, debug lines reach only logcat and
        // the UI.
        if (enabled && nativeEnabled) {
            LogNative.d("swandroid", msg);
        }

        if (uiLogEnabled && uiHandler != null) {
            String text = dateFormat.format(new Date()) + " [D] " + msg;
            Message m = new Message();
            m.obj = text;
            uiHandler.sendMessage(m);
        }
    }

    /**
     * error 消息
     *
     * @param msg error 内容
     */
    public static void errorWithTag(String tag, String msg) {
        logError(tag + " " + msg);
    }

    public static void logError(String msg) {
        Log.e("swandroid", msg);

        if (enabled) {
            if (nativeEnabled) {
                LogNative.e("swandroid", msg);
            } else {
                writeToFile(msg, "E");
            }
        }

        if (uiLogEnabled && uiHandler != null) {
            String text = dateFormat.format(new Date()) + " [E] " + msg;
            Message m = new Message();
            m.obj = text;
            uiHandler.sendMessage(m);
        }
    }

    /**
     * warning 消息
     *
     * @param msg warning 内容
     */
    public static void warnWithTag(String tag, String msg) {
        logWarn(tag + " " + msg);
    }

    public static void logWarn(String msg) {
        Log.w("swandroid", msg);

        if (enabled) {
            if (nativeEnabled) {
                LogNative.w("swandroid", msg);
            } else {
                writeToFile(msg, "W");
            }
        }

        if (uiLogEnabled && uiHandler != null) {
            String text = dateFormat.format(new Date()) + " [W] " + msg;
            Message m = new Message();
            m.obj = text;
            uiHandler.sendMessage(m);
        }
    }

    /**
     * info 消息
     *
     * @param msg info 内容
     */
    public static void infoWithTag(String tag, String msg) {
        logInfo(tag + " " + msg);
    }

    public static void logInfo(String msg) {
        Log.i("swandroid", msg);

        if (enabled) {
            if (nativeEnabled) {
                LogNative.i("swandroid", msg);
            } else {
                writeToFile(msg, "I");
            }
        }

        if (uiLogEnabled && uiHandler != null) {
            String text = dateFormat.format(new Date()) + " [I] " + msg;
            Message m = new Message();
            m.obj = text;
            uiHandler.sendMessage(m);
        }
    }

    private static void writeToFile(String txt, String level) {

        // logFile is kept after the first success, so the date in its name is fixed at the first
        // write. A process running past midnight keeps writing the earlier day's file.
        if (logFile != null || prepareLogFile()) {
            if (writerThread == null) {
                // Started on the first queued line, this thread then loops for the life of the
                // process.
                writerThread = new LogWriterThread();
                writerThread.start();
            }

            String text = dateFormat.format(new Date()) + " [" + level + "] " + txt;
            synchronized (pendingLogs) {
                pendingLogs.add(text);
            }
        }
    }

    private static boolean prepareLogFile() {

        // logPath is joined to the name with no separator, so it has to end with one.
        String name = "log-" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt";
        if(FileUtils.createDirectory(LogNative.logPath)){
            logFile = new File(LogNative.logPath + name);
            logFile.exists();
        }else{
            return false;
        }

        return true;
    }

    private static class LogWriterThread extends Thread {
        FileWriter writer = null;

        @Override
        public synchronized void start() {

            super.start();
        }

        @Override
        public void run() {

            // Each pass opens the file in append mode, drains the queue, closes it and sleeps 500
            // ms, so queued lines reach disk within about half a second.
            while (true) {
                try {
                    if (writer == null) {
                        writer = new FileWriter(logFile, true);
                    }


                    while (!pendingLogs.isEmpty()) {
                        String log = null;

                        synchronized (pendingLogs) {
                            log = pendingLogs.poll();
                        }

                        writer.write(log + "\n");
                        writer.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                } finally {
                    try {
                        if (writer != null) {
                            writer.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Cleared so the next pass reopens the file, even after a failed open or
                    // write.
                    writer = null;
                }

                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
