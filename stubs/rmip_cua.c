/*
 * Stand-in for the vendor's native library librmip_cua (com.just.rmip.cua.jni.UserAuthric).
 * Only getCheckcode is called by the app: it signs a request with a 64-bit FNV-1a hash of
 * appcode, user, password and timestamp, each followed by '\n', written as 16 hex digits.
 * The stubs server (stubs/stubserver/StubServer.java) recomputes the same code to check requests.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>

static uint64_t fnv1a(uint64_t hash, JNIEnv *env, jstring text) {
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    for (const unsigned char *p = (const unsigned char *) chars; *p; p++) {
        hash = (hash ^ *p) * 1099511628211ULL;
    }
    (*env)->ReleaseStringUTFChars(env, text, chars);
    return (hash ^ '\n') * 1099511628211ULL;
}

JNIEXPORT jstring JNICALL
Java_com_just_rmip_cua_jni_UserAuthric_getCheckcode(JNIEnv *env, jobject self, jstring appcode,
        jstring user, jstring password, jstring timestamp) {
    uint64_t hash = 14695981039346656037ULL;
    hash = fnv1a(hash, env, appcode);
    hash = fnv1a(hash, env, user);
    hash = fnv1a(hash, env, password);
    hash = fnv1a(hash, env, timestamp);
    char code[17];
    snprintf(code, sizeof code, "%016llx", (unsigned long long) hash);
    return (*env)->NewStringUTF(env, code);
}
