/*
 * Stand-in for libShaDevice.so, the head unit's authentication-chip library.
 * A small replacement, not the real driver. There is no chip here, so the
 * check always fails: jni_device_cryptoauth answers -1, unconditionally.
 */
#include <jni.h>

JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_ShaDevice_jni_1device_1cryptoauth(JNIEnv *env, jclass cls)
{
    return -1;
}
