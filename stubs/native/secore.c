/*
 * Stand-in for the app's native decoder library libsecore (not in the first commit): the functions of
 * ltd.sd.decode.Decoder that the app calls, working on the plain, unencrypted data this project ships.
 * prepare-android.sh builds it with gcc into target/native/libsecore.so.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* readFileNative(path): the file's text, or null when it can't be read */
JNIEXPORT jstring JNICALL Java_ltd_sd_decode_Decoder_readFileNative(JNIEnv *env, jclass cls, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (f == NULL) return NULL;
    fseek(f, 0, SEEK_END);
    long n = ftell(f);
    fseek(f, 0, SEEK_SET);
    char *buf = malloc(n + 1);
    size_t got = fread(buf, 1, n, f);
    fclose(f);
    buf[got] = 0;
    jstring s = (*env)->NewStringUTF(env, buf);
    free(buf);
    return s;
}

static unsigned rd16(const unsigned char *b) { return b[0] | b[1] << 8; }
static unsigned long rd32(const unsigned char *b) { return rd16(b) | (unsigned long) rd16(b + 2) << 16; }

/* decodeZipNative(zip): the content of the archive's first entry (stored, as the shipped archives are), or null */
JNIEXPORT jbyteArray JNICALL Java_ltd_sd_decode_Decoder_decodeZipNative(JNIEnv *env, jclass cls, jbyteArray zip) {
    jsize n = (*env)->GetArrayLength(env, zip);
    if (n < 30) return NULL;
    unsigned char *b = (unsigned char *) (*env)->GetByteArrayElements(env, zip, NULL);
    jbyteArray out = NULL;
    unsigned long size = rd32(b + 18), start = 30 + rd16(b + 26) + rd16(b + 28);
    if (rd32(b) == 0x04034b50 && rd16(b + 8) == 0 && start + size <= (unsigned long) n) {
        out = (*env)->NewByteArray(env, (jsize) size);
        (*env)->SetByteArrayRegion(env, out, 0, (jsize) size, (const jbyte *) (b + start));
    }
    (*env)->ReleaseByteArrayElements(env, zip, (jbyte *) b, JNI_ABORT);
    return out;
}
