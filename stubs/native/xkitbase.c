/*
 * Stand-in for the XKit native log library, which can't be had here: the six functions that
 * XKitLog declares. init sets the minimum level and the file <folder>/<prefix>.log; each level
 * call appends a line with time, level, tag, module, thread id and text when its level passes.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <sys/stat.h>
#include <time.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static FILE *out;
static int min_level;

static void make_dirs(char *path) {
    for (char *p = path + 1; *p; p++) {
        if (*p == '/') {
            *p = 0;
            mkdir(path, 0755);
            *p = '/';
        }
    }
    mkdir(path, 0755);
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_kit_xkitbase_XKitLog_init(
        JNIEnv *env, jclass cls, jint level, jstring path, jstring prefix) {
    const char *dir = (*env)->GetStringUTFChars(env, path, NULL);
    const char *name = (*env)->GetStringUTFChars(env, prefix, NULL);
    char file[4096];
    pthread_mutex_lock(&lock);
    min_level = level;
    if (out) {
        fclose(out);
    }
    snprintf(file, sizeof file, "%s", dir);
    make_dirs(file);
    snprintf(file, sizeof file, "%s/%s.log", dir, name);
    out = fopen(file, "a");
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, path, dir);
    (*env)->ReleaseStringUTFChars(env, prefix, name);
}

static void write_line(JNIEnv *env, int level, char mark, jstring tag, jint type, jstring module,
        jint tid, jstring log) {
    const char *tag_text = (*env)->GetStringUTFChars(env, tag, NULL);
    const char *module_text = (*env)->GetStringUTFChars(env, module, NULL);
    const char *log_text = (*env)->GetStringUTFChars(env, log, NULL);
    char when[32];
    time_t now = time(NULL);
    struct tm local;
    strftime(when, sizeof when, "%Y-%m-%d %H:%M:%S", localtime_r(&now, &local));
    pthread_mutex_lock(&lock);
    if (out && level >= min_level) {
        fprintf(out, "%s %c/%s: [%s]%s[%d] %s\n", when, mark, tag_text, module_text,
                type == 1 ? "[API]" : "", (int) tid, log_text);
        fflush(out);
    }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, tag, tag_text);
    (*env)->ReleaseStringUTFChars(env, module, module_text);
    (*env)->ReleaseStringUTFChars(env, log, log_text);
}

#define LEVEL_FUNCTION(name, level, mark)                                                        \
    JNIEXPORT void JNICALL Java_com_netease_yunxin_kit_xkitbase_XKitLog_##name(                \
            JNIEnv *env, jclass cls, jstring tag, jint type, jstring module, jint tid,          \
            jstring log) {                                                                      \
        write_line(env, level, mark, tag, type, module, tid, log);                              \
    }

LEVEL_FUNCTION(verbose, 0, 'V')
LEVEL_FUNCTION(debug, 1, 'D')
LEVEL_FUNCTION(info, 2, 'I')
LEVEL_FUNCTION(warn, 3, 'W')
LEVEL_FUNCTION(error, 4, 'E')
