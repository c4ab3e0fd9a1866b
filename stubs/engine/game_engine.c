/*
 * Stand-in for the game engine, the native library that HeroTacticsActivity loads
 * (BuildConfig.NATIVE_LIBRARY_NAME). The real engine is not rebuilt: this one only implements every
 * native / external callback of the Java and Kotlin layer, and reports each one, with its
 * arguments, through android.util.Log under the tag "GameEngine". It does nothing else.
 */
#include <jni.h>
#include <stdio.h>

#define TAG "GameEngine"

static void report(JNIEnv *env, const char *message)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, TAG), (*env)->NewStringUTF(env, message));
}

/* The UTF-8 text of a Java string, copied into buffer. */
static const char *text(JNIEnv *env, jstring value, char *buffer, size_t size)
{
    if (value == NULL) {
        snprintf(buffer, size, "null");
        return buffer;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(buffer, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return buffer;
}

#define NO_ARGUMENTS(CLASS, NAME) \
    JNIEXPORT void JNICALL Java_com_velsavio_##CLASS##_##NAME(JNIEnv *env, jobject self) { report(env, #NAME "()"); }

#define ONE_STRING(CLASS, NAME) \
    JNIEXPORT void JNICALL Java_com_velsavio_##CLASS##_##NAME(JNIEnv *env, jobject self, jstring a) { \
        char b[256], m[512]; \
        snprintf(m, sizeof m, #NAME "(%s)", text(env, a, b, sizeof b)); \
        report(env, m); }

#define TWO_STRINGS(CLASS, NAME) \
    JNIEXPORT void JNICALL Java_com_velsavio_##CLASS##_##NAME(JNIEnv *env, jobject self, jstring a, jstring b) { \
        char ba[256], bb[256], m[600]; \
        snprintf(m, sizeof m, #NAME "(%s, %s)", text(env, a, ba, sizeof ba), text(env, b, bb, sizeof bb)); \
        report(env, m); }

/* com.velsavio.herotactics.HeroTacticsActivity */
NO_ARGUMENTS(herotactics_HeroTacticsActivity, onSplashAnimationEnded)
NO_ARGUMENTS(herotactics_HeroTacticsActivity, registerAppLinkHandlers)

JNIEXPORT void JNICALL Java_com_velsavio_herotactics_HeroTacticsActivity_systemVolumeUpdated(JNIEnv *env, jclass cls, jfloat volume)
{
    char m[64];
    snprintf(m, sizeof m, "systemVolumeUpdated(%g)", volume);
    report(env, m);
}

/* com.velsavio.audio.AudioHelper */
NO_ARGUMENTS(audio_AudioHelper, nativeOnPause)
NO_ARGUMENTS(audio_AudioHelper, nativeOnResume)

JNIEXPORT void JNICALL Java_com_velsavio_audio_AudioHelper_nativeSetAudioDeviceInfo(JNIEnv *env, jclass cls,
        jboolean isProAudio, jint sampleRate, jint framesPerBuffer)
{
    char m[128];
    snprintf(m, sizeof m, "nativeSetAudioDeviceInfo(%s, %d, %d)", isProAudio ? "true" : "false", sampleRate, framesPerBuffer);
    report(env, m);
}

/* com.velsavio.rate.RateLauncher */
NO_ARGUMENTS(rate_RateLauncher, ratePopupWillAppear)
NO_ARGUMENTS(rate_RateLauncher, ratePopupDidAppear)
NO_ARGUMENTS(rate_RateLauncher, ratePopupWillDisappear)
NO_ARGUMENTS(rate_RateLauncher, ratePopupDidDisappear)

/* com.velsavio.ads.mads.MAdsSDKWrapper */
NO_ARGUMENTS(ads_mads_MAdsSDKWrapper, onMediationInitialized)
ONE_STRING(ads_mads_MAdsSDKWrapper, onMediationFailedToInitialize)

/* com.velsavio.ads.mads.MAdsAdsManagementWrapper */
TWO_STRINGS(ads_mads_MAdsAdsManagementWrapper, onAdClicked)
TWO_STRINGS(ads_mads_MAdsAdsManagementWrapper, onAdDismissed)
TWO_STRINGS(ads_mads_MAdsAdsManagementWrapper, onAdLoadFailed)
TWO_STRINGS(ads_mads_MAdsAdsManagementWrapper, onAdLoaded)
TWO_STRINGS(ads_mads_MAdsAdsManagementWrapper, onAdShown)

JNIEXPORT void JNICALL Java_com_velsavio_ads_mads_MAdsAdsManagementWrapper_onAdShowFailed(JNIEnv *env, jobject self,
        jstring id, jstring network, jstring error)
{
    char bi[256], bn[256], be[256], m[800];
    snprintf(m, sizeof m, "onAdShowFailed(%s, %s, %s)", text(env, id, bi, sizeof bi),
             text(env, network, bn, sizeof bn), text(env, error, be, sizeof be));
    report(env, m);
}

JNIEXPORT void JNICALL Java_com_velsavio_ads_mads_MAdsAdsManagementWrapper_onAdImpressionRegistered(JNIEnv *env, jobject self,
        jstring id, jstring network, jstring currency, jdouble revenue, jstring adUnit)
{
    char bi[256], bn[256], bc[64], bu[256], m[900];
    snprintf(m, sizeof m, "onAdImpressionRegistered(%s, %s, %s, %g, %s)", text(env, id, bi, sizeof bi),
             text(env, network, bn, sizeof bn), text(env, currency, bc, sizeof bc), revenue, text(env, adUnit, bu, sizeof bu));
    report(env, m);
}

JNIEXPORT void JNICALL Java_com_velsavio_ads_mads_MAdsAdsManagementWrapper_onAdRewarded(JNIEnv *env, jobject self,
        jstring id, jstring network, jstring product, jdouble amount)
{
    char bi[256], bn[256], bp[256], m[900];
    snprintf(m, sizeof m, "onAdRewarded(%s, %s, %s, %g)", text(env, id, bi, sizeof bi),
             text(env, network, bn, sizeof bn), text(env, product, bp, sizeof bp), amount);
    report(env, m);
}
