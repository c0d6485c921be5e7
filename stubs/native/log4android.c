/* Stand-in for liblog4android.so, the JNI logger behind tv.miritia.csclient.utils.LogNative (not to
 * be had): native_init configures the machine's log4cplus (Debian's liblog4cplus) with a file
 * appender on the log file, native_printLog writes through log4cplus's C API, native_openRemoteLog/
 * native_closeRemoteLog keep or drop the remote log address (the upload itself is done in Java by
 * LogNative and HttpUploader). */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include <log4cplus/clogger.h>

/* log4cplus's level, by name and value, at the index of each LogNative.LOG_LEVEL_* (ALL 1 ... NONE 7) */
static const char *const level_names[] = { NULL, "ALL", "TRACE", "DEBUG", "INFO", "WARN", "ERROR", "OFF" };
static const log4cplus_loglevel_t levels[] = { 0, L4CP_TRACE_LOG_LEVEL, L4CP_TRACE_LOG_LEVEL,
    L4CP_DEBUG_LOG_LEVEL, L4CP_INFO_LOG_LEVEL, L4CP_WARN_LOG_LEVEL, L4CP_ERROR_LOG_LEVEL, L4CP_OFF_LOG_LEVEL };

static pthread_once_t initialized = PTHREAD_ONCE_INIT;
static pthread_mutex_t remote_lock = PTHREAD_MUTEX_INITIALIZER;
static char *remote_url;

static void initialize(void)
{
    log4cplus_initialize();
}

/* Modified UTF-8 of s, or "null" (as Java prints it) when s is null; free with release_chars. */
static const char *get_chars(JNIEnv *env, jstring s)
{
    return s != NULL ? (*env)->GetStringUTFChars(env, s, NULL) : "null";
}

static void release_chars(JNIEnv *env, jstring s, const char *chars)
{
    if (s != NULL) {
        (*env)->ReleaseStringUTFChars(env, s, chars);
    }
}

JNIEXPORT void JNICALL
Java_tv_miritia_csclient_utils_LogNative_native_1init(JNIEnv *env, jclass clazz, jint level,
                                                      jstring logPath, jstring logfileName)
{
    const char *path = get_chars(env, logPath);
    const char *name = get_chars(env, logfileName);
    size_t len = strlen(path);
    char *config = malloc(2 * len + strlen(name) + 512);

    /* root logger at the given level, one file appender on logPath/logfileName (its folders made
     * when missing), appending, each line written through at once */
    sprintf(config, "log4cplus.rootLogger=%s, F\n"
            "log4cplus.appender.F=log4cplus::FileAppender\n"
            "log4cplus.appender.F.File=%s%s%s\n"
            "log4cplus.appender.F.Append=true\n"
            "log4cplus.appender.F.CreateDirs=true\n"
            "log4cplus.appender.F.ImmediateFlush=true\n"
            "log4cplus.appender.F.layout=log4cplus::PatternLayout\n"
            "log4cplus.appender.F.layout.ConversionPattern=%%D{%%Y-%%m-%%d %%H:%%M:%%S.%%q} %%-5p %%c: %%m%%n\n",
            level_names[level], path, len > 0 && path[len - 1] != '/' ? "/" : "", name);
    pthread_once(&initialized, initialize);
    log4cplus_str_reconfigure(config);
    free(config);
    release_chars(env, logPath, path);
    release_chars(env, logfileName, name);
}

JNIEXPORT void JNICALL
Java_tv_miritia_csclient_utils_LogNative_native_1printLog(JNIEnv *env, jclass clazz, jint level,
                                                          jstring tag, jstring message)
{
    const char *t = get_chars(env, tag);
    const char *m = get_chars(env, message);

    log4cplus_logger_log_str(t, levels[level], m);
    release_chars(env, tag, t);
    release_chars(env, message, m);
}

/* Keeps the first len bytes of url (all of it when len is out of range) as the remote log address. */
JNIEXPORT void JNICALL
Java_tv_miritia_csclient_utils_LogNative_native_1openRemoteLog(JNIEnv *env, jclass clazz,
                                                               jstring url, jint len)
{
    const char *u = get_chars(env, url);
    size_t n = strlen(u);

    if (len >= 0 && (size_t) len < n) {
        n = (size_t) len;
    }
    pthread_mutex_lock(&remote_lock);
    free(remote_url);
    remote_url = strndup(u, n);
    pthread_mutex_unlock(&remote_lock);
    release_chars(env, url, u);
}

JNIEXPORT void JNICALL
Java_tv_miritia_csclient_utils_LogNative_native_1closeRemoteLog(JNIEnv *env, jclass clazz)
{
    pthread_mutex_lock(&remote_lock);
    free(remote_url);
    remote_url = NULL;
    pthread_mutex_unlock(&remote_lock);
}
