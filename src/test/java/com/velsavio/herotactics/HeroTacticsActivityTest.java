/*
 * Robolectric tests of the Hero Tactics start-up. They check the Application subclass and the
 * notification builder installed before any activity, and the splash built on launch along with
 * what it tells the engine. They also check the low-storage dialog shown when the default view
 * fails, and the music-volume broadcasts forwarded until the activity is destroyed. Engine traffic
 * is read from the GameEngine log through TestGame.
 */
package com.velsavio.herotactics;

import static com.velsavio.herotactics.TestGame.engineCalls;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velsavio.framework.Velsavio;
import com.velsavio.notifications.MCNotification;
import com.velsavio.platform.MCViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HeroTacticsActivityTest
{
    @Test
    public void appStartInstallsMultiDexAndTheNotificationBuilder ()
    {
        // Robolectric creates the manifest's application before each test, so the MultiDex install
        // and setBuilder have already run here.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HeroTacticsApplication);
        assertTrue(TestGame.messages("MultiDex").contains("install done"));
        Object builder = ReflectionHelpers.getStaticField(MCNotification.class, "builder");
        assertTrue(builder instanceof NotificationBuilder);
    }

    @Test
    public void activityLaunchShowsTheSplashAndTellsTheEngine ()
    {
        HeroTacticsActivity activity = Robolectric.buildActivity(HeroTacticsActivity.class).setup().get();
        assertSame(activity, Velsavio.getActivity());

        // The content frame holds the RelativeLayout set in NucleusActivity.onCreate, and the
        // splash ImageView is its first child.
        ViewGroup content = activity.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        ImageView splash = (ImageView) layout.getChildAt(0);
        assertTrue(splash.getDrawable() instanceof AnimatedVectorDrawable);
        assertEquals(activity.getColor(R.color.splash_background), ((ColorDrawable) splash.getBackground()).getColor());
        // The splash is sized to the display size that onCreate stored in MCViewManager.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, MCViewManager.displayWidth);
        assertEquals(MCViewManager.displayWidth, splash.getLayoutParams().width);
        assertEquals(MCViewManager.displayHeight, splash.getLayoutParams().height);
        assertEquals(Collections.singletonList("registerAppLinkHandlers()"), engineCalls());

        // The animation starts only when a frame is drawn. Idling past it lets the end callback
        // reach the engine.
        TestGame.drawFrameAndIdle(activity);
        assertEquals(Arrays.asList("registerAppLinkHandlers()", "onSplashAnimationEnded()"), engineCalls());
    }

    @Test
    public void aSplashThatFailsShowsTheLowStorageMessage ()
    {
        HeroTacticsActivity activity = Robolectric.buildActivity(HeroTacticsActivity.class).setup().get();
        // Calling the default view with a null parent makes it fail. The test expects this to show
        // the low-storage dialog once the main looper has run.
        activity.onShowDefaultView(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void musicVolumeChangesReachTheEngineUntilTheActivityIsDestroyed ()
    {
        ActivityController<HeroTacticsActivity> controller = Robolectric.buildActivity(HeroTacticsActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audioManager = (AudioManager) app.getSystemService(AudioManager.class);
        // The music volume is set to a fifth of its maximum, which is expected to be reported to
        // the engine as 0.2.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 5, 0);

        // The ring-stream broadcast is ignored; only the music-stream broadcast is reported, once.
        app.sendBroadcast(volumeChanged(AudioManager.STREAM_RING));
        app.sendBroadcast(volumeChanged(AudioManager.STREAM_MUSIC));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("registerAppLinkHandlers()", "systemVolumeUpdated(0.2)"), engineCalls());

        // After destroy the third broadcast adds nothing, so the count stays at 1.
        controller.pause().stop().destroy();
        app.sendBroadcast(volumeChanged(AudioManager.STREAM_MUSIC));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(engineCalls(), "systemVolumeUpdated(0.2)"));
    }

    private static Intent volumeChanged (int stream)
    {
        // Builds the intent the system sends on a volume change; the action and the extra are
        // given as strings.
        return new Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", stream);
    }
}
