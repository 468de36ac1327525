/*
 * Stand-in for libTinymixJni.so, the head unit's audio-mixer (tinymix) library.
 * A small working replacement, not the real driver: mixer controls are held
 * in a table of ints and nothing reaches any sound hardware.
 */
#include <jni.h>

#define NUM_CONTROLS 256

static int controls[NUM_CONTROLS];
static int vr_mode, mic_mute, equal_loudness;

JNIEXPORT jboolean JNICALL
Java_com_lorsato_autoservice_CommJni_TinyMixCrl_openTinymix(JNIEnv *env, jclass cls)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_com_lorsato_autoservice_CommJni_TinyMixCrl_closeTinymix(JNIEnv *env, jclass cls)
{
}

/* fd is ignored; an out-of-range id is ignored. */
JNIEXPORT void JNICALL
Java_com_lorsato_autoservice_CommJni_TinyMixCrl_TinymixSetValue(JNIEnv *env, jclass cls, jint fd, jint id, jint value)
{
    if (id >= 0 && id < NUM_CONTROLS)
        controls[id] = value;
}

/* fd is ignored; an out-of-range id gives -1. */
JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_TinyMixCrl_TinymixGetValue(JNIEnv *env, jclass cls, jint fd, jint id)
{
    if (id < 0 || id >= NUM_CONTROLS)
        return -1;
    return controls[id];
}

JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_TinyMixCrl_TinyMixsetVrMode(JNIEnv *env, jclass cls, jint vr)
{
    vr_mode = vr;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_lorsato_autoservice_CommJni_TinyMixCrl_TinyMixsetMicMute(JNIEnv *env, jclass cls, jint mic)
{
    mic_mute = mic;
    return 0;
}

JNIEXPORT void JNICALL
Java_com_lorsato_autoservice_CommJni_TinyMixCrl_TinyMixSetEqualLoudness(JNIEnv *env, jclass cls, jint value)
{
    equal_loudness = value;
}
