/*
 * Stand-in for libAutoDeviceJni.so, the head unit's board-control library
 * (OTG role, mute, backlight, touch-panel keys). A small working replacement,
 * not the real driver: settings are just remembered, and the touch-panel key
 * device is a raw pseudo-terminal whose slave side is reachable through a
 * symlink at $TP_KEY_PORT; the far end writes one decimal key code per line.
 */
#include "pty.h"   /* first: it defines _GNU_SOURCE */
#include <jni.h>

static int otg_role, mute, backlight;
static int tp_slave_fd = -1;   /* kept open so reads on the master never see a hang-up */

JNIEXPORT void JNICALL
Java_com_lorsato_autoservice_CommJni_AutoDevice_nativeSwitchOTGRole(JNIEnv *env, jclass cls, jint mode)
{
    otg_role = mode;
}

JNIEXPORT void JNICALL
Java_com_lorsato_autoservice_CommJni_AutoDevice_nativeEnableMute(JNIEnv *env, jclass cls, jint m)
{
    mute = m;
}

JNIEXPORT void JNICALL
Java_com_lorsato_autoservice_CommJni_AutoDevice_nativeBackLightEnable(JNIEnv *env, jclass cls, jint enable)
{
    backlight = enable;
}

JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_AutoDevice_nativeIsVideoExit(JNIEnv *env, jclass cls)
{
    return 0;
}

/* Creates the key pty and links its slave at $TP_KEY_PORT; returns the master fd or -1. */
JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_AutoDevice_nativeOpenTpKeyDev(JNIEnv *env, jclass cls)
{
    return open_linked_pty("TP_KEY_PORT", &tp_slave_fd);
}

/*
 * Blocks until a full line arrives and returns its decimal value ('\r' is
 * ignored; a line that is not a number gives 0, which KeyManager drops).
 * Returns -1 on error/EOF after a short sleep: KeyManager then opens the
 * device again.
 */
JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_AutoDevice_nativeReadKeyCodeFromTP(JNIEnv *env, jclass cls, jint fd)
{
    char line[32];
    size_t len = 0;
    char c;

    for (;;) {
        if (read(fd, &c, 1) != 1) {
            usleep(100 * 1000);
            return -1;
        }
        if (c == '\n')
            break;
        if (c != '\r' && len < sizeof(line) - 1)
            line[len++] = c;
    }
    line[len] = '\0';
    return atoi(line);
}
