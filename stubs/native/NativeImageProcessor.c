/*
 * Stand-in for the photofilters library's native image processor (libNativeImageProcessor):
 * applies a colour matrix to ARGB pixels for com.zomato.photofilters.imageprocessors.
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        -o libNativeImageProcessor.so NativeImageProcessor.c
 */
#include <jni.h>

static unsigned int channel(float value)
{
    if (value <= 0.0f) {
        return 0;
    }
    if (value >= 255.0f) {
        return 255;
    }
    return (unsigned int) (value + 0.5f);
}

/* matrix holds rows for red, green and blue: weight of r, of g, of b, then an offset. */
JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_applyColorMatrix(
        JNIEnv *env, jclass cls, jintArray pixels, jfloatArray matrix)
{
    jsize count = (*env)->GetArrayLength(env, pixels);
    jint *p;
    jfloat *m;

    (void) cls;
    if ((*env)->GetArrayLength(env, matrix) < 12) {
        return;
    }
    p = (*env)->GetIntArrayElements(env, pixels, NULL);
    m = (*env)->GetFloatArrayElements(env, matrix, NULL);
    if (p != NULL && m != NULL) {
        for (jsize i = 0; i < count; i++) {
            unsigned int c = (unsigned int) p[i];
            float r = (float) ((c >> 16) & 0xff);
            float g = (float) ((c >> 8) & 0xff);
            float b = (float) (c & 0xff);
            unsigned int nr = channel(m[0] * r + m[1] * g + m[2] * b + m[3]);
            unsigned int ng = channel(m[4] * r + m[5] * g + m[6] * b + m[7]);
            unsigned int nb = channel(m[8] * r + m[9] * g + m[10] * b + m[11]);
            p[i] = (jint) ((c & 0xff000000u) | (nr << 16) | (ng << 8) | nb);
        }
    }
    if (m != NULL) {
        (*env)->ReleaseFloatArrayElements(env, matrix, m, JNI_ABORT);
    }
    if (p != NULL) {
        (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
    }
}
