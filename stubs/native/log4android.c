/* Stand-in for liblog4android.so, the JNI logger behind tv.miritia.csclient.utils.LogNative (not to
 * be had): native_init opens the log file, native_printLog appends to it through the log4cplus
 * stand-in, native_openRemoteLog/native_closeRemoteLog keep or drop the remote log address (the
 * upload itself is done in Java by LogNative and HttpUploader). */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#include "log4cplus.h"

/* LogNative.LOG_LEVEL_* */
#define LOG_LEVEL_ALL 1
#define LOG_LEVEL_VERBOSE 2
#define LOG_LEVEL_DEBUG 3
#define LOG_LEVEL_INFO 4
#define LOG_LEVEL_WARN 5
#define LOG_LEVEL_ERROR 6

static volatile int log_level = LOG_LEVEL_ALL;

static pthread_mutex_t remote_lock = PTHREAD_MUTEX_INITIALIZER;
static char *remote_url;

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

static char level_letter(int level)
{
    switch (level) {
    case LOG_LEVEL_ALL:
    case LOG_LEVEL_VERBOSE:
        return 'V';
    case LOG_LEVEL_DEBUG:
        return 'D';
    case LOG_LEVEL_INFO:
        return 'I';
    case LOG_LEVEL_WARN:
        return 'W';
    default:
        return 'E';
    }
}

JNIEXPORT void JNICALL
Java_tv_miritia_csclient_utils_LogNative_native_1init(JNIEnv *env, jclass clazz, jint level,
                                                      jstring logPath, jstring logfileName)
{
    const char *path = get_chars(env, logPath);
    const char *name = get_chars(env, logfileName);

    log_level = level;
    log4cplus_open(path, name);
    release_chars(env, logPath, path);
    release_chars(env, logfileName, name);
}

JNIEXPORT void JNICALL
Java_tv_miritia_csclient_utils_LogNative_native_1printLog(JNIEnv *env, jclass clazz, jint level,
                                                          jstring tag, jstring message)
{
    const char *t;
    const char *m;

    if (level < log_level) {
        return;
    }
    t = get_chars(env, tag);
    m = get_chars(env, message);
    log4cplus_write(level_letter(level), t, m);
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
