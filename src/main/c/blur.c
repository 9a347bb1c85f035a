/*
 * libblur: the native part of com.baidu.faceu.blur.Blur. getBlurBitmap blurs the pixels of one
 * bitmap into another of the same size with three box-blur passes each way (close to a gaussian
 * blur). The bitmaps are read and written through Bitmap.getPixels and Bitmap.setPixels.
 *
 * The caller (VideoRecorder's closing frames) passes the width and the height of the bitmaps and
 * then the blur radius in the three int arguments.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define PASSES 3

/* One box-blur pass along a line of count pixels step apart, edges repeated. */
static void blur_line(const jint *src, jint *dst, int count, int step, int radius)
{
    int window = 2 * radius + 1;
    int sum[4] = {0, 0, 0, 0};
    int i, c;

    for (i = -radius; i <= radius; i++) {
        int k = i < 0 ? 0 : (i >= count ? count - 1 : i);
        jint p = src[k * step];
        for (c = 0; c < 4; c++) {
            sum[c] += (p >> (8 * c)) & 0xff;
        }
    }
    for (i = 0; i < count; i++) {
        int out = i + radius + 1;
        int in = i - radius;
        jint added, removed;
        dst[i * step] = (jint) ((unsigned) (sum[3] / window) << 24 | (sum[2] / window) << 16
                | (sum[1] / window) << 8 | (sum[0] / window));
        added = src[(out >= count ? count - 1 : out) * step];
        removed = src[(in < 0 ? 0 : in) * step];
        for (c = 0; c < 4; c++) {
            sum[c] += ((added >> (8 * c)) & 0xff) - ((removed >> (8 * c)) & 0xff);
        }
    }
}

static void box_blur(jint *pixels, jint *tmp, int width, int height, int radius)
{
    int pass, x, y;

    for (pass = 0; pass < PASSES; pass++) {
        for (y = 0; y < height; y++) {
            blur_line(pixels + y * width, tmp + y * width, width, 1, radius);
        }
        for (x = 0; x < width; x++) {
            blur_line(tmp + x, pixels + x, height, width, radius);
        }
    }
}

JNIEXPORT jint JNICALL Java_com_baidu_faceu_blur_Blur_getBlurBitmap(JNIEnv *env, jclass clazz,
        jobject bmpIn, jobject bmpOut, jint width, jint height, jint radius)
{
    jclass bitmapClass;
    jmethodID getPixels, setPixels;
    jintArray array;
    jint *pixels, *tmp;
    jint size;

    if (bmpIn == NULL || bmpOut == NULL || width <= 0 || height <= 0 || radius < 0) {
        return -1;
    }
    bitmapClass = (*env)->GetObjectClass(env, bmpIn);
    getPixels = (*env)->GetMethodID(env, bitmapClass, "getPixels", "([IIIIIII)V");
    setPixels = (*env)->GetMethodID(env, bitmapClass, "setPixels", "([IIIIIII)V");
    if (getPixels == NULL || setPixels == NULL) {
        return -1;
    }
    size = width * height;
    array = (*env)->NewIntArray(env, size);
    if (array == NULL) {
        return -1;
    }
    (*env)->CallVoidMethod(env, bmpIn, getPixels, array, 0, width, 0, 0, width, height);
    if ((*env)->ExceptionCheck(env)) {
        return -1;
    }
    pixels = malloc(sizeof(jint) * size);
    tmp = malloc(sizeof(jint) * size);
    if (pixels == NULL || tmp == NULL) {
        free(pixels);
        free(tmp);
        return -1;
    }
    (*env)->GetIntArrayRegion(env, array, 0, size, pixels);
    if (radius > 0) {
        box_blur(pixels, tmp, width, height, radius);
    }
    (*env)->SetIntArrayRegion(env, array, 0, size, pixels);
    free(pixels);
    free(tmp);
    (*env)->CallVoidMethod(env, bmpOut, setPixels, array, 0, width, 0, 0, width, height);
    if ((*env)->ExceptionCheck(env)) {
        return -1;
    }
    return 0;
}
