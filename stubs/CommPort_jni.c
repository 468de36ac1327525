/*
 * Stand-in for libCommPort_jni.so, the head unit's MCU serial-port library.
 * A small working replacement, not the real driver: the "serial line" is a
 * pseudo-terminal in raw mode whose slave side is reachable through a symlink
 * at $MCU_PORT; whoever opens that path plays the MCU.
 */
#include "pty.h"   /* first: it defines _GNU_SOURCE */
#include <jni.h>
#include <poll.h>

static int slave_fd = -1;   /* kept open so reads on the master never see a hang-up */

JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_CommPort_1Services_jni_1mcu_1serial_1open(JNIEnv *env, jclass cls)
{
    return open_linked_pty("MCU_PORT", &slave_fd);
}

/* A pty has no baud rate, data bits or parity; raw mode was set at open. */
JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_CommPort_1Services_jni_1mcu_1serial_1setup(JNIEnv *env, jclass cls,
        jint fd, jint speed, jint databits, jchar parity, jint stopbits)
{
    return 0;
}

/* Writes all buflen bytes; returns the count, or -1 on error. */
JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_CommPort_1Services_jni_1mcu_1serial_1write_1data(JNIEnv *env, jclass cls,
        jint fd, jbyteArray data, jint buflen)
{
    jbyte *buf;
    int done = 0;

    if (buflen < 0 || buflen > (*env)->GetArrayLength(env, data))
        return -1;
    buf = (*env)->GetByteArrayElements(env, data, NULL);
    if (buf == NULL)
        return -1;
    while (done < buflen) {
        ssize_t n = write(fd, buf + done, buflen - done);
        if (n < 0) {
            done = -1;
            break;
        }
        done += n;
    }
    (*env)->ReleaseByteArrayElements(env, data, buf, JNI_ABORT);
    return done;
}

/*
 * Waits up to `period` milliseconds for data. Returns the number of bytes read
 * into buf (at most buflen), 0 if nothing arrived, -1 on error. ExtenDevMCU
 * loops on anything <= 0, so on error it sleeps `period` ms before returning
 * rather than letting the caller spin.
 */
JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_CommPort_1Services_jni_1mcu_1serial_1read_1data(JNIEnv *env, jclass cls,
        jint fd, jbyteArray buf, jint buflen, jint period)
{
    struct pollfd pfd = { .fd = fd, .events = POLLIN };
    char tmp[4096];
    ssize_t n;
    int r;

    if (buflen > (*env)->GetArrayLength(env, buf))
        buflen = (*env)->GetArrayLength(env, buf);
    if (buflen > (int)sizeof(tmp))
        buflen = sizeof(tmp);
    if (buflen <= 0)
        return 0;

    r = poll(&pfd, 1, period);
    if (r == 0)
        return 0;
    if (r < 0 || !(pfd.revents & POLLIN))
        goto error;
    n = read(fd, tmp, buflen);
    if (n <= 0)
        goto error;
    (*env)->SetByteArrayRegion(env, buf, 0, n, (jbyte *)tmp);
    return n;

error:
    usleep(period > 0 ? period * 1000 : 1000);
    return -1;
}

JNIEXPORT void JNICALL
Java_com_lorsato_autoservice_CommJni_CommPort_1Services_jni_1mcu_1serial_1close(JNIEnv *env, jclass cls, jint fd)
{
    if (fd >= 0)
        close(fd);
    if (slave_fd >= 0)
        close(slave_fd);
    slave_fd = -1;
}
