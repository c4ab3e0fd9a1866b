/*
 * Robolectric tests of where RateLauncher sends a rating request, depending on which package
 * TestGame.installAppViewing sets up for a link and on the device maker. Each test starts a new
 * HeroTacticsActivity, sets up a store link, and may check canOpenInAppReviewDialog. It then calls
 * rate(), which runs the launcher, drains the main looper and checks the engine's popup callbacks.
 * The tests then check the data, component or flags of the intent that was started.
 */
package com.velsavio.rate;

import static com.velsavio.herotactics.TestGame.engineCalls;
import static com.velsavio.herotactics.TestGame.installAppViewing;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.velsavio.herotactics.HeroTacticsActivity;
import com.velsavio.herotactics.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RateLauncherTest
{
    private static final String APP = "com.velsavio.tactics";
    /**
     * The Play Store intent must carry exactly this string, including the hl parameter.
     */
    private static final String MARKET_LINK = "market://details?id=" + APP + "&hl=en";
    /**
     * Every rate call must give these four engine callbacks in this order, even when the store
     * page opens instead of an in-app review.
     */
    private static final List<String> POPUP = Arrays.asList("ratePopupWillAppear()", "ratePopupDidAppear()",
            "ratePopupWillDisappear()", "ratePopupDidDisappear()");

    private HeroTacticsActivity activity;

    @Before
    public void launch ()
    {
        // Each test gets an activity that has already been created, started and resumed.
        activity = Robolectric.buildActivity(HeroTacticsActivity.class).setup().get();
    }

    @Test
    public void withThePlayStoreInAppReviewIsTriedThenTheStorePageOpens ()
    {
        installAppViewing(activity, MARKET_LINK, "com.android.vending");
        // The test expects this to be true and also expects the "Can't rate in-app" log message
        // below. So the store page is the path taken after in-app review is tried.
        assertTrue(RateLauncher.canOpenInAppReviewDialog(APP));

        Intent store = rate();
        assertTrue(TestGame.messages("RateLauncher").contains("Can't rate in-app"));
        assertEquals(MARKET_LINK, store.getDataString());
        assertEquals(new ComponentName("com.android.vending", "com.android.vending.Main"), store.getComponent());
        // This is an exact match, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, store.getFlags());
    }

    @Test
    public void withoutAStoreAppTheWebPageOpens ()
    {
        installAppViewing(activity, MARKET_LINK, "com.example.otherstore");
        assertFalse(RateLauncher.canOpenInAppReviewDialog(APP));
        // With no Play Store package, the https web page opens, and its link has no hl parameter.
        assertEquals("https://play.google.com/store/apps/details?id=" + APP, rate().getDataString());
    }

    @Test
    public void onAmazonTheAmazonAppOrItsWebPageOpens ()
    {
        // On an Amazon device, in-app review is refused even with the Play Store package set up,
        // and the Amazon web page opens.
        ShadowBuild.setManufacturer("Amazon");
        installAppViewing(activity, MARKET_LINK, "com.android.vending");
        assertFalse(RateLauncher.canOpenInAppReviewDialog(APP));
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + APP, rate().getDataString());

        ShadowBuild.setManufacturer("Amazon");
        // Once the Amazon store package handles the amzn link, that link opens instead of the web
        // page.
        installAppViewing(activity, "amzn://apps/android?p=" + APP, "com.amazon.venezia");
        assertEquals("amzn://apps/android?p=" + APP, rate().getDataString());
    }

    /**
     * Asks for the rate dialog as the engine does, checks the popup's callbacks and gives the
     * page that opened.
     */
    private Intent rate ()
    {
        // Clearing the log here limits the log check after rate() to this call's messages.
        ShadowLog.clear();
        new RateLauncher().openInAppRateDialog(APP);
        // Callbacks posted to the main looper only run here. Without this, the engine call list
        // and the started activity would be read too early.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(POPUP, engineCalls());
        // This takes the next started activity off the queue. If nothing was started it gives
        // null, and the caller then fails on getDataString.
        return shadowOf(activity).getNextStartedActivity();
    }
}
