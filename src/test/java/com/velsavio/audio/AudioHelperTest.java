/*
 * Robolectric tests of AudioHelper. They cover the pause and resume callbacks it registers, the
 * device sound info it reports, and sound durations read through FileManager. They also cover its
 * version, volume and reflection helpers. Results are read from the GameEngine log through
 * TestGame.engineCalls, or taken from the return values directly.
 */
package com.velsavio.audio;

import static com.velsavio.herotactics.TestGame.engineCalls;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.velsavio.filesystem.FileManager;
import com.velsavio.framework.Velsavio;
import com.velsavio.herotactics.HeroTacticsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioHelperTest
{
    @After
    public void forgetTheListeners ()
    {
        // The listeners live as long as the process, which here runs every test.
        ReflectionHelpers.<java.util.List<?>>getStaticField(Velsavio.class, "listeners").clear();
    }

    @Test
    public void pauseReachesTheEngineAtOnceAndResumeOnceTheMainLooperRuns ()
    {
        // setup has already run create, start and resume when the callbacks are registered, so
        // only the pause and resume below reach them.
        ActivityController<HeroTacticsActivity> controller = Robolectric.buildActivity(HeroTacticsActivity.class).setup();
        AudioHelper.registerEventCallbacks();

        // The test expects pause to reach the engine at once, while resume is posted to the main
        // looper and appears only after idle.
        controller.pause();
        assertTrue(engineCalls().contains("nativeOnPause()"));
        controller.resume();
        assertFalse(engineCalls().contains("nativeOnResume()"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engineCalls().contains("nativeOnResume()"));
    }

    @Test
    public void deviceSoundInfoFallsBackWhereThePropertiesDoNotParse ()
    {
        HeroTacticsActivity activity = Robolectric.buildActivity(HeroTacticsActivity.class).setup().get();
        // Low-latency support is reported as true. The expected rate of 44100 and buffer of 192
        // are the values used when the device's audio properties do not parse.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY, true);

        AudioHelper.getDeviceSoundInfo();
        assertTrue(engineCalls().contains("nativeSetAudioDeviceInfo(true, 44100, 192)"));
    }

    @Test
    public void soundDurationOfAFileInTheAppsStorageOrMinusOne () throws Exception
    {
        HeroTacticsActivity activity = Robolectric.buildActivity(HeroTacticsActivity.class).setup().get();
        // This writes a 64-byte file into the app's files directory, which FileManager.FILES
        // resolves against.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "click.ogg"))) {
            out.write(new byte[64]);
        }
        // The host's part: the retriever reports 1500 ms for any descriptor opened at offset 0.
        List<FileDescriptor> opened = new ArrayList<>();
        // Every descriptor passed to the retriever is recorded and mapped to a data source named
        // by its offset, so sound@0 matches the metadata added below.
        DataSource.setFileDescriptorTransform((descriptor, offset) -> {
            opened.add(descriptor);
            return "sound@" + offset;
        });
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("sound@0"), MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");

        assertEquals(1500, AudioHelper.getSoundDuration(FileManager.FILES, "click.ogg"));
        // The descriptor must be closed once the duration has been read.
        assertFalse(opened.get(0).valid());
        // With the metadata cleared the duration cannot be read, so -1 is returned. A missing file
        // in either folder also gives -1 instead of an exception.
        ShadowMediaMetadataRetriever.reset();
        assertEquals(-1, AudioHelper.getSoundDuration(FileManager.FILES, "click.ogg"));
        assertEquals(-1, AudioHelper.getSoundDuration(FileManager.FILES, "missing.ogg"));
        assertEquals(-1, AudioHelper.getSoundDuration(FileManager.ASSETS, "missing.ogg"));
    }

    @Test
    public void sdkVersionSystemVolumeAndReflectionLookups ()
    {
        HeroTacticsActivity activity = Robolectric.buildActivity(HeroTacticsActivity.class).setup().get();
        AudioManager audioManager = activity.getSystemService(AudioManager.class);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);

        assertEquals(35, AudioHelper.getSDKVersion());
        // getSystemVolume is private, so it is called by reflection. It returns the music stream
        // volume over its maximum; e.g. 6 of a maximum of 15 gives 0.4.
        float volume = ReflectionHelpers.callStaticMethod(AudioHelper.class, "getSystemVolume");
        assertEquals(6f / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume, 0.0001f);
        // Unknown constant or method names give null instead of throwing.
        assertNull(AudioHelper.getConstantValue(AudioManager.class, "NO_SUCH_CONSTANT"));
        assertNull(AudioHelper.invokeInstanceMethod(audioManager, "noSuchMethod", new Class<?>[0], new Object[0]));
    }
}
