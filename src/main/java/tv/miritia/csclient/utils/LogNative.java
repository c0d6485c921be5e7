/*
 * Routes app logging to native log libraries and uploads rolled log files. The level methods drop
 * messages below the level given to init and pass the rest to native_printLog. When the class
 * loads, it reads the log directory from the application context and the upload server from
 * preferences. notifyRolling or logPush cancels any pending upload and schedules one task on a
 * daemon Timer. That task gzips older logs, orders all files by a name key, deletes those past a
 * 200 MB running total, and posts each remaining gzip file, deleting it on success.
 */
package tv.miritia.csclient.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.sg.bean.RequestParams;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ResponseMsg;

public class LogNative {
    public static final int LOG_FILESIZE_MAX = 209715200;    // 200MB
    /**
     * Roll numbers are assumed to fit in five digits, so 99999 minus a roll number reverses their
     * order inside the sort key.
     */
    public static final int ASSUMING_LOG_ROLL_NUMBER_DEC_BITS_MAX = 5;
    public static final int ASSUMING_LOG_ROLL_NUMBER_MAX = (int) Math.pow(10, ASSUMING_LOG_ROLL_NUMBER_DEC_BITS_MAX) - 1;  //99999

    /**
     * Levels rise with severity. A call logs only when its level is at least the level given to
     * init.
     */
    public static final int LOG_LEVEL_ALL = 1;
    public static final int LOG_LEVEL_VERBOSE = 2;
    public static final int LOG_LEVEL_DEBUG = 3;
    public static final int LOG_LEVEL_INFO = 4;
    public static final int LOG_LEVEL_WARN = 5;
    public static final int LOG_LEVEL_ERROR = 6;
    public static final int LOG_LEVEL_NONE = 7;

    public static final String LOG_PATH_NAME = "swandroid_log";

    public static volatile int logLevel = LogNative.LOG_LEVEL_ALL;

    /**
     * This is evaluated when the class loads, so MiritiaApplication.appContext must already be
     * set before LogNative is first used.
     */
    public static volatile String logPath = MiritiaApplication.appContext.getFilesDir().getAbsolutePath() + File.separator + LOG_PATH_NAME + File.separator;

    /**
     * Read once at class load, with a built-in fallback. It must end with '/' because upload paths
     * are appended to it directly.
     */
    public static volatile String logServer = (String) PreferenceUtils.getPreference(MiritiaApplication.appContext, AppConfig.logServerUrl, "http://log.example:10080/v1/");

    private static String logSendQueryPath;

    /**
     * A daemon timer, so a pending upload does not keep the process alive. Its single thread runs
     * tasks one after another.
     */
    private static Timer uploadTimer = new Timer("LogUploadTimer", true);
    private static LogUploadTask logUploadTask;

    //static initializer
    static {
        // Loading happens in the static initializer, so a missing library makes the first use of
        // LogNative fail with an error.
        System.loadLibrary("log4cplus");
        System.loadLibrary("log4android");
    }

    public static void setLogSendQueryPath(String path) {
        logSendQueryPath = path;
    }

    private native static void native_init(int level, String logPath, String logfileName);

    private native static void native_printLog(int level, String tag,
                                               String message);

    private native static void native_openRemoteLog(String url, int len);

    private native static void native_closeRemoteLog();

    /**
     * Filter used by e, w, i and d, and set only by init. It starts at ALL, so every level passes
     * before init.
     */
    private static int LEVEL_DEFAULT = LogNative.LOG_LEVEL_ALL;

    /**
     * Stores the level for the Java-side filter, then starts the native logger with the same
     * level, directory and file name.
     */
    public static void init(int logLevel, String logPath, String logfileName) {
        LEVEL_DEFAULT = logLevel;
        native_init(logLevel, logPath, logfileName);
    }

    public static void e(String tag, String msg) {
        if (LEVEL_DEFAULT > LogNative.LOG_LEVEL_ERROR) {
            return;
        }
        native_printLog(LogNative.LOG_LEVEL_ERROR, tag, msg);
    }

    public static void w(String tag, String msg) {
        if (LEVEL_DEFAULT > LogNative.LOG_LEVEL_WARN) {
            return;
        }
        native_printLog(LogNative.LOG_LEVEL_WARN, tag, msg);
    }

    public static void i(String tag, String msg) {
        if (LEVEL_DEFAULT > LogNative.LOG_LEVEL_INFO) {
            return;
        }
        native_printLog(LogNative.LOG_LEVEL_INFO, tag, msg);
    }

    public static void d(String tag, String msg) {
        if (LEVEL_DEFAULT > LogNative.LOG_LEVEL_DEBUG) {
            return;
        }
        native_printLog(LogNative.LOG_LEVEL_DEBUG, tag, msg);
    }

    /**
     * Uploads to the given base URL with no delay, replacing any pending upload.
     */
    public static void logPush(String url) {
        logPush(url, 0);
    }

    public static void openRemoteLog(String url, int len) {
        native_openRemoteLog(url, len);
    }

    public static void closeRemoteLog() {
        native_closeRemoteLog();
    }

    /**
     * The delay is a random share of half the time left in the current hour. At minute 40 it falls
     * below (60 - 40) * 60 * 1000 / 2 = 600000 ms. The upload always goes to logServer.
     */
    private static void notifyRolling(String oldFileName) {
        LogUtils.logInfo("logger rolling file: " + oldFileName);
        int min = Calendar.getInstance().get(Calendar.MINUTE);
        logPush(logServer, (long) (Math.random() * (60 - min) * 60 * 1000 / 2.0));
    }

    private static void logPush(String url, long delay) {
        // reset timer, one rolling files upload only one time
        if (logUploadTask != null) {
            logUploadTask.cancelUpload();
            logUploadTask = null;
        }
        if (uploadTimer == null) {
            uploadTimer = new Timer("LogUploadTimer", true);
        }
        logUploadTask = new LogUploadTask(url);
        uploadTimer.schedule(logUploadTask, delay);
        LogUtils.logInfo("log upload with delay: " + delay);
    }

    private static class LogUploadTask extends TimerTask {
        /**
         * Checked only at the start of run, so a cancel after that point does not stop an upload
         * already in progress.
         */
        private boolean cancelled = false;
        private String serverUrl;

        public LogUploadTask(String url) {
            this.serverUrl = url;
        }

        /**
         * Returns the timer task's cancelled state.
         *
         * @return the task's cancelled state
         */
        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * Sets the flag, removes the task from the timer queue through TimerTask.cancel, and logs
         * that it was cleared.
         */
        public void cancelUpload() {
            this.cancelled = true;
            cancel();
            logCleared();
        }

        /**
         * The main timertask code is run here.
         * This method is called by the timer service when the
         * amoutn of time has elapsed.
         */
        @Override
        public void run() {
            if (isCancelled()) {
                return;
            }

            // The static path is read when the task fires, so a change made to logPath before then
            // takes effect.
            String logPath = LogNative.logPath;
            File logDir = new File(logPath);
            // A missing path, a plain file or a non-directory ends the run. Only the first two are
            // logged.
            if (!logDir.exists()) {
                LogUtils.logError("log upload failed, log dir is not exists");
                return;
            }
            if (logDir.isFile()) {
                LogUtils.logError("log upload failed, log dir is file?!");
                return;
            }
            if (!logDir.isDirectory()) {
                return;
            }

            File[] logFiles = logDir.listFiles();
            if (logFiles == null || logFiles.length < 1) {
                LogUtils.logInfo("log upload failed, log dir is empty");
                return;
            }
            List<File> logFileList = new ArrayList<>();
            List<File> zipFileList = new ArrayList<>();
            // Files already ending in .gz go straight to the upload list. Files named after the
            // current log stay plain. Any other file is gzipped and the original deleted. If gzip
            // fails, the partial .gz is deleted and the original kept.
            for (File file : logFiles) {
                if (!file.isFile()) {
                    continue;
                }
                String fileName = file.getName();
                //过滤掉已压缩的文件
                if (fileName.endsWith(".gz")) {
                    zipFileList.add(file);
                } else if (fileName.startsWith(LogUtils.getLogFileName())) {
                    logFileList.add(file);
                } else {
                    //非本次程序生成的，自动压缩
                    File gzFile = new File(file.getPath() + ".gz");
                    boolean result = FileUtils.gzipFile(file.getPath(), gzFile.getPath());
                    if (result) {
                        zipFileList.add(gzFile);
                        FileUtils.deleteFile(file);
                    } else {
                        LogUtils.logError("log upload " + file.getName() + " gzip failed");
                        FileUtils.deleteFile(gzFile);
                    }
                }
            }
            // Natural File order sorts by path. Walking back from the end keeps indexes valid
            // while removing: with five current logs, indexes 4, 3 and 2 are compressed and 0 and
            // 1 stay plain. A file that fails to gzip stays in the plain list.
            Collections.sort(logFileList);
            //排序后只保留前2个未压缩的日志文件，其它未压缩文件需要压缩
            for (int i = logFileList.size() - 1; i >= 2; i--) {
                File logFile = logFileList.get(i);
                File gzFile = new File(logFile.getPath() + ".gz");
                boolean result = FileUtils.gzipFile(logFile.getPath(), gzFile.getPath());
                if (result) {
                    zipFileList.add(gzFile);
                    logFileList.remove(i);
                    FileUtils.deleteFile(logFile);
                } else {
                    LogUtils.logError("log upload " + logFile.getName() + " gzip failed");
                    FileUtils.deleteFile(gzFile);
                }
            }

            // Plain files join the gzip files for ordering and size counting, but only .gz files
            // are uploaded.
            logFileList.addAll(zipFileList);
            Collections.sort(logFileList, new Comparator() {

                // The key is dot-separated parts 3 and 4 plus an inverted roll number. A numeric
                // part 5 of 12 gives 99987, and no roll number gives 99999. Under the descending
                // compare, an unrolled file therefore comes before rolled files with the same
                // parts 3 and 4, and lower roll numbers come before higher ones.
                final String sortKey(String pathName) {
                    if (pathName == null) {
                        return null;
                    }
                    String[] fileNameParts = pathName.split("\\.");
                    String rollNo;
                    if (fileNameParts.length > 5 && CommonUtils.isNumeric(fileNameParts[5])) {   //has roll number
                        rollNo = String.valueOf(ASSUMING_LOG_ROLL_NUMBER_MAX - Integer.parseInt(fileNameParts[5]));
                    } else {
                        rollNo = String.valueOf(ASSUMING_LOG_ROLL_NUMBER_MAX);
                    }
                    return fileNameParts[3] + fileNameParts[4] + rollNo;
                }

                public int compare(Object o1, Object o2) {
                    File file1 = (File) o1;
                    File file2 = (File) o2;
                    // Negated so larger keys sort first.
                    return -sortKey(file1.getName()).compareTo(sortKey(file2.getName()));
                }
            });

            //统计要上传的文件大小，累计超过最大阈值的文件直接删除
            long uploadSizeCount = 0;
            // Once the running total passes the limit, that file and every later one are deleted,
            // since the total never shrinks. zipFileList is reused to collect the kept .gz files.
            zipFileList.clear();
            for (File file : logFileList) {
                uploadSizeCount += file.length();
                if (uploadSizeCount > LogNative.LOG_FILESIZE_MAX) {
                    FileUtils.deleteFile(file);
                    continue;
                }
                String fileName = file.getName();
                if (fileName.endsWith(".gz")) {
                    zipFileList.add(file);
                }
            }

            if (zipFileList.size() <= 0) {
                LogUtils.logWarn("log upload exit, no log file(s) to upload");
                return;
            }

            String uploadUrl = serverUrl + "mobile/android/log/";

            //开始上传
            for (File logFile : zipFileList) {
                // A file whose name lacks ".log." gets no trace id and is deleted rather than kept
                // for another try.
                String traceId = extractGuid(logFile.getName());
                if (traceId == null) {
                    FileUtils.deleteFile(logFile);
                    LogUtils.logError("log upload calculate guid from file name " + logFile.getName() + " failed, file deleted");
                    continue;
                }
                //上传日志文件
                String url = uploadUrl + traceId;
                LogUtils.logInfo("log upload to: " + url);
                upload(url, logFile);
            }
        }

        /**
         * Takes the text after the last ".log." up to the next dot, so "app.log.ab12.1.gz" gives
         * "ab12". With no later dot, the rest of the name is returned.
         */
        String extractGuid(String filename) {
            if (filename == null) {
                return null;
            }
            String flag = ".log.";
            int apos = filename.lastIndexOf(flag);
            if (apos < 0) return null;
            int ostart = apos + flag.length();
            int oend = filename.indexOf('.', ostart);
            return filename.substring(ostart, oend < 0 ? filename.length() : oend);
        }

        public void logCleared() {
            LogUtils.logDebug("log upload task was cleared");
        }

        /**
         * Sends the file as multipart field "file". Status 0 deletes it. Any other status leaves
         * it on disk, where the next run finds it among the .gz files.
         */
        private void upload(String url, File logFile) {
            LogUtils.logInfo("log upload " + logFile.getName() + " begin");

            RequestParams params = new RequestParams();
            params.add("file", logFile);

            ResponseMsg result = HttpUploader.postMultipart(url, params);
            if (result.getStatus() == 0) {
                FileUtils.deleteFile(logFile);
                LogUtils.logInfo("log upload " + logFile.getName() + " success");
            } else {
                LogUtils.logError("log upload " + logFile.getName() + " failed: " + result.getReason());
            }
        }
    }
}
