/* Stand-in for the hall socket's native library WSEncrypt (libWSEncrypt.so) that WSEncryptUtil loads: a plain encoder and signer, no real encryption. */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>

static int debug_log;

/* 64-bit FNV-1a over the bytes, continued from hash. */
static uint64_t fnv1a(uint64_t hash, const char *bytes, size_t length) {
    for (size_t i = 0; i < length; i++) {
        hash ^= (unsigned char) bytes[i];
        hash *= 0x100000001b3ULL;
    }
    return hash;
}

static jstring hash_text(JNIEnv *env, uint64_t hash) {
    char text[17];
    snprintf(text, sizeof text, "%016llx", (unsigned long long) hash);
    return (*env)->NewStringUTF(env, text);
}

/* The connect id as the hex of its (modified UTF-8) bytes. */
JNIEXPORT jstring JNICALL
Java_com_nearme_play_net_websocket_encrypt_WSEncryptUtil_a(JNIEnv *env, jclass cls, jstring body) {
    const char *bytes = (*env)->GetStringUTFChars(env, body, NULL);
    size_t length = strlen(bytes);
    char text[2 * length + 1];
    for (size_t i = 0; i < length; i++) {
        snprintf(text + 2 * i, 3, "%02x", (unsigned char) bytes[i]);
    }
    text[2 * length] = '\0';
    if (debug_log) {
        fprintf(stderr, "WSEncrypt: a(%s) = %s\n", bytes, text);
    }
    (*env)->ReleaseStringUTFChars(env, body, bytes);
    return (*env)->NewStringUTF(env, text);
}

/* The signature of body with key: 16 hex digits of FNV-1a over key, then body. */
JNIEXPORT jstring JNICALL
Java_com_nearme_play_net_websocket_encrypt_WSEncryptUtil_b(JNIEnv *env, jclass cls, jstring body, jstring key) {
    const char *bodyBytes = (*env)->GetStringUTFChars(env, body, NULL);
    const char *keyBytes = (*env)->GetStringUTFChars(env, key, NULL);
    uint64_t hash = fnv1a(0xcbf29ce484222325ULL, keyBytes, strlen(keyBytes));
    hash = fnv1a(hash, bodyBytes, strlen(bodyBytes));
    if (debug_log) {
        fprintf(stderr, "WSEncrypt: b(%s, %s) = %016llx\n", bodyBytes, keyBytes, (unsigned long long) hash);
    }
    (*env)->ReleaseStringUTFChars(env, key, keyBytes);
    (*env)->ReleaseStringUTFChars(env, body, bodyBytes);
    return hash_text(env, hash);
}

/* Turns the library's log of a and b on or off. */
JNIEXPORT void JNICALL
Java_com_nearme_play_net_websocket_encrypt_WSEncryptUtil_d(JNIEnv *env, jclass cls, jboolean debug) {
    debug_log = debug == JNI_TRUE;
}

/* The 16-character guest key of the mode: 16 hex digits of FNV-1a over "guest-1" or "guest-0". */
JNIEXPORT jstring JNICALL
Java_com_nearme_play_net_websocket_encrypt_WSEncryptUtil_nativeGetGuestKey(JNIEnv *env, jclass cls, jboolean guestMode) {
    char mode[8];
    snprintf(mode, sizeof mode, "guest-%d", guestMode == JNI_TRUE);
    return hash_text(env, fnv1a(0xcbf29ce484222325ULL, mode, strlen(mode)));
}
