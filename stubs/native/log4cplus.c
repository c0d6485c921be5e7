/* Stand-in for liblog4cplus.so, the log4cplus logging engine that liblog4android.so links (not to
 * be had): a single file appender, one line per message, written through at once. */
#include <errno.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>

#include "log4cplus.h"

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static FILE *out;

static void make_dirs(const char *dir)
{
    char *path = strdup(dir);
    char *p;

    for (p = path + 1; *p; p++) {
        if (*p == '/') {
            *p = '\0';
            mkdir(path, 0777);
            *p = '/';
        }
    }
    mkdir(path, 0777);
    free(path);
}

int log4cplus_open(const char *dir, const char *name)
{
    size_t len = strlen(dir);
    char *file = malloc(len + strlen(name) + 2);
    FILE *f;

    make_dirs(dir);
    strcpy(file, dir);
    if (len > 0 && dir[len - 1] != '/') {
        strcat(file, "/");
    }
    strcat(file, name);
    f = fopen(file, "a");
    free(file);

    pthread_mutex_lock(&lock);
    if (out != NULL) {
        fclose(out);
    }
    out = f;
    pthread_mutex_unlock(&lock);
    return f != NULL ? 0 : -1;
}

void log4cplus_write(char letter, const char *tag, const char *message)
{
    struct timespec now;
    struct tm local;
    char stamp[32];

    clock_gettime(CLOCK_REALTIME, &now);
    localtime_r(&now.tv_sec, &local);
    strftime(stamp, sizeof(stamp), "%Y-%m-%d %H:%M:%S", &local);

    pthread_mutex_lock(&lock);
    if (out != NULL) {
        fprintf(out, "%s.%03ld %c %s: %s\n", stamp, now.tv_nsec / 1000000, letter, tag, message);
        fflush(out);
    }
    pthread_mutex_unlock(&lock);
}
