/*
 * Plain stand-in for the native signal library libmolib that com.taldatec.bat.core.SignalPlayer
 * loads (outside code: no registry serves it). It exports the JNI functions that AuRecorder and
 * AuTrack declare, so that the code runs; it encodes nothing. AuTrack.doIt makes a plain square
 * tone (100 samples a period) of 441 samples, 10 ms at 44.1 kHz, for each message byte, in place
 * of the signal; getSigData and getSigDataLength hand it back. AuRecorder.init keeps its key and
 * interval; nothing here listens. The pom builds it with gcc into the build folder and puts that
 * folder on java.library.path for the tests.
 */
#include <jni.h>

#define SAMPLES_PER_BYTE 441
#define MAX_BYTES 1024
#define HALF_PERIOD 50
#define LEVEL 8000

static jshort tone[SAMPLES_PER_BYTE * MAX_BYTES];
static jint toneLength;
static jbyte recorderKey[64];
static jint recorderInterval;

JNIEXPORT void JNICALL Java_com_taldatec_bat_core_AuRecorder_init(JNIEnv *env, jobject self,
        jbyteArray key, jint interval) {
    jsize n = (*env)->GetArrayLength(env, key);
    if (n > (jsize) sizeof recorderKey) {
        n = sizeof recorderKey;
    }
    (*env)->GetByteArrayRegion(env, key, 0, n, recorderKey);
    recorderInterval = interval;
}

JNIEXPORT void JNICALL Java_com_taldatec_bat_core_AuTrack_doIt(JNIEnv *env, jobject self,
        jbyteArray key, jbyteArray msg, jint size, jboolean msgOnly) {
    jint bytes = size < MAX_BYTES ? size : MAX_BYTES;
    jint length = bytes * SAMPLES_PER_BYTE;
    for (jint i = 0; i < length; i++) {
        tone[i] = (i / HALF_PERIOD) % 2 ? -LEVEL : LEVEL;
    }
    toneLength = length;
}

JNIEXPORT jshortArray JNICALL Java_com_taldatec_bat_core_AuTrack_getSigData(JNIEnv *env, jobject self) {
    jshortArray data = (*env)->NewShortArray(env, toneLength);
    (*env)->SetShortArrayRegion(env, data, 0, toneLength, tone);
    return data;
}

JNIEXPORT jint JNICALL Java_com_taldatec_bat_core_AuTrack_getSigDataLength(JNIEnv *env, jobject self) {
    return toneLength;
}
