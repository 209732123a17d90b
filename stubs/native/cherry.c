/*
 * Stand-in for the native library "cherry" that the home screen (com.renbevia.MainActivity) loads.
 * The real library's purpose is unknown; this one only answers the two calls the home screen makes.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_renbevia_MainActivity_init(JNIEnv *env, jobject self) {
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_renbevia_MainActivity_releaseApp(JNIEnv *env, jobject self) {
}
