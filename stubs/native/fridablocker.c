/*
 * Stand-in for the fridablocker cn1lib's native library, on a Linux host: FridaDetector.nativeDetectFrida().
 *
 * Frida works by injecting its agent into the process. The agent shows as a mapped library named
 * frida-agent-*.so or frida-gadget*.so (this library's own name, libfridablocker, has no dash after
 * "frida"), and its script engine runs in threads named "gum-js-loop" and "pool-frida". The check reads
 * the process's own memory map and thread names.
 */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <string.h>

static int file_has_line_with(const char *path, const char *needle) {
    char line[4096];
    int found = 0;
    FILE *f = fopen(path, "r");
    if (f == NULL) {
        return 0;
    }
    while (!found && fgets(line, sizeof line, f) != NULL) {
        found = strstr(line, needle) != NULL;
    }
    fclose(f);
    return found;
}

static int frida_library_mapped(void) {
    return file_has_line_with("/proc/self/maps", "frida-agent")
        || file_has_line_with("/proc/self/maps", "frida-gadget");
}

static int frida_thread_running(void) {
    char path[512];
    struct dirent *entry;
    int found = 0;
    DIR *tasks = opendir("/proc/self/task");
    if (tasks == NULL) {
        return 0;
    }
    while (!found && (entry = readdir(tasks)) != NULL) {
        if (entry->d_name[0] == '.') {
            continue;
        }
        snprintf(path, sizeof path, "/proc/self/task/%s/comm", entry->d_name);
        found = file_has_line_with(path, "gum-js-loop") || file_has_line_with(path, "pool-frida");
    }
    closedir(tasks);
    return found;
}

JNIEXPORT jboolean JNICALL Java_ca_weblite_fridablocker_FridaDetector_nativeDetectFrida(JNIEnv *env, jclass cls) {
    (void) env;
    (void) cls;
    return (frida_library_mapped() || frida_thread_running()) ? JNI_TRUE : JNI_FALSE;
}
