/* Stand-in for the log4cplus logging engine that liblog4android links (not to be had): the few
 * calls the JNI logger in log4android.c makes of it. */
#ifndef LOG4CPLUS_STANDIN_H
#define LOG4CPLUS_STANDIN_H

/* Creates dir (and its parents) when missing and opens dir/name for appending; the file opened
 * before is closed. Returns 0 on success, -1 when the file cannot be opened. */
int log4cplus_open(const char *dir, const char *name);

/* Appends one line "yyyy-MM-dd HH:mm:ss.SSS <letter> <tag>: <message>" to the open file. */
void log4cplus_write(char letter, const char *tag, const char *message);

#endif
