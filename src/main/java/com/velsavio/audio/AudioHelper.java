/*
 * Bridges Android audio facilities to native code. It forwards activity pause and resume to native
 * callbacks, reads the device's low-latency support, output sample rate and buffer size and passes
 * them to native code, and measures sound file durations. The output properties are fetched
 * through the reflection helpers getConstantValue and invokeInstanceMethod, which log and return
 * null on failure, so getDeviceSoundInfo falls back to fixed defaults. registerEventCallbacks must
 * be called before pause and resume can reach native code.
 */
package com.velsavio.audio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.velsavio.filesystem.FileManager;
import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AudioHelper {

    private static final String TAG = AudioHelper.class.getSimpleName ();

    /**
     * Registers for events.
     */
    public static void registerEventCallbacks() {
        // Pause is forwarded to native code straight away on the calling thread. Resume is queued
        // to ThreadingContext.Main, so the native resume handler runs later on that context rather
        // than inside the lifecycle callback.
        Velsavio.addListener(new AbstractActivityListener() {
            @Override
            public void onPause() {
                nativeOnPause();
            }

            @Override
            public void onResume()
            {
                Velsavio.queueEvent(ThreadingContext.Main,
                    new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            nativeOnResume();
                        }
                    }
                );
            }
        });
    }

    /**
     * Reads a static field by name; passing null to Field.get only works for static fields. Any
     * failure is logged and yields null, and the unchecked cast means a type mismatch only shows
     * up where the caller assigns the result.
     */
    public static <T> T getConstantValue(Class<?> cls, String constantName) {
        try {
            Field field = cls.getDeclaredField(constantName);
            return (T) field.get(null);
        } catch (NoSuchFieldException e) {
            Log.e("error", "can not find " + constantName + " in " + cls.getName());
        } catch (IllegalAccessException e) {
            Log.e("error", constantName + " is not accessible");
        } catch (IllegalArgumentException e) {
            Log.e("error", "arguments error when get " + constantName);
        } catch (Exception e) {
            Log.e("error", "can not get constant" + constantName);
        }
        return null;

    }

    /**
     * Calls a public method, including an inherited one, found by name and exact parameter types.
     * The instance must be non-null because getClass is called outside the try. Lookup, access,
     * argument and invocation failures are logged and give null, so callers cannot tell a failure
     * from a method that returned null.
     */
    public static <T> T invokeInstanceMethod(Object instance, String methodName,
            Class<?>[] parameterTypes, Object[] parameterValues) {
        Class<?> cls = instance.getClass();
        try {
            Method method = cls.getMethod(methodName, parameterTypes);
            return (T) method.invoke(instance, parameterValues);
        } catch (NoSuchMethodException e) {
            Log.e("error", "can not find " + methodName + " in " + cls.getName());
        } catch (IllegalAccessException e) {
            Log.e("error", methodName + " is not accessible");
        } catch (IllegalArgumentException e) {
            Log.e("error", "arguments are error when invoking " + methodName);
        } catch (InvocationTargetException e) {
            Log.e("error", "an exception was thrown by the invoked method when invoking " + methodName);
        }
        return null;

    }

    private static native void nativeSetAudioDeviceInfo (boolean isProAudio,
            int sampleRate, int framesPerBuffer);
    private static native void nativeOnResume();
    private static native void nativeOnPause();

    public static void getDeviceSoundInfo() {
        Activity activity = Velsavio.getActivity();

        // Check for PRO Audio feature support
        boolean isProAudio = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY);
        Log.d(TAG, "isSupportLowLatency:" + isProAudio);

        AudioManager manager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        String optimalSampleRateString = invokeInstanceMethod(
            manager,
            "getProperty",
            new Class<?>[]{String.class},
            new Object[]{getConstantValue(AudioManager.class, "PROPERTY_OUTPUT_SAMPLE_RATE")}
        );
        String optimalFramesPerBuffer = invokeInstanceMethod(
            manager,
            "getProperty",
            new Class<?>[]{String.class},
            new Object[]{getConstantValue(AudioManager.class, "PROPERTY_OUTPUT_FRAMES_PER_BUFFER")}
        );
        // These defaults apply when a property could not be read, because a null string also makes
        // Integer.parseInt throw NumberFormatException. The two parses run in sequence, so "48000"
        // and null give 48000 and 192.
        int sampleRate = 44100; // in case of error parsing
        int framesPerBuffer = 192; // in case of error parsing
        try {
            sampleRate = Integer.parseInt(optimalSampleRateString);
            framesPerBuffer = Integer.parseInt(optimalFramesPerBuffer);
        }
        catch (NumberFormatException nfe) {
            Log.e(TAG, "parseInt failed", nfe);
        }
        Log.d(TAG, "sampleRate: " + sampleRate + ", framesPerBuffer: " + framesPerBuffer);
        nativeSetAudioDeviceInfo(isProAudio, sampleRate, framesPerBuffer);
    }

    /**
     * Returns the duration in milliseconds, or -1 when the file cannot be opened or the reported
     * duration is missing or not positive.
     */
    public static int getSoundDuration(int folderType, String filePath) {
        int duration = -1; // in milis
        AssetFileDescriptor afd = null;
        try {
            afd = FileManager.getAssetFileDescriptor(folderType, filePath);
        } catch (Exception e) {
            Log.e(TAG, "getSoundDuration: " + filePath + " failed");
            return -1;
        }
        // Only NumberFormatException is turned into -1, which covers a missing duration because
        // extractMetadata then gives null. Other exceptions from setDataSource leave the method
        // after the finally block has released the retriever and closed the descriptor.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (NumberFormatException e) {
            // A missing or unreadable duration leaves -1.
        } finally {
            // Release and close failures are rethrown unchecked rather than returned as -1.
            try {
                retriever.release();
                afd.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        // A parsed duration of 0 or below is treated like a failure, so "0" is reported as -1 with
        // an error log.
        if (duration > 0) {
            return duration;
        }
        Log.e(TAG, "getSoundDuration: " + filePath + " failed");
        return -1;
    }

    /**
     * Safely releases the given media player without raising unnecessary exceptions.
     * @param mediaPlayer The media player to be released.
     */
    private static void safeRelease(MediaPlayer mediaPlayer) {
        // A null player is a no-op, and any exception from release is swallowed, so callers never
        // see it.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Exception ex) {

        }
    }

    public static int getSDKVersion(){
        return Build.VERSION.SDK_INT;
    }

    /**
     * Gets the current system volume in range 0-1
     * @return The system current volume.
     */
    private static float getSystemVolume() {
        Activity activity = Velsavio.getActivity();
        AudioManager audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // Both values are read as floats so the division keeps the fraction instead of truncating
        // to 0 or 1. For example, a level of 7 out of 15 gives about 0.47.
        float audioVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float audioMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        return audioVol / audioMax;
    }
}
