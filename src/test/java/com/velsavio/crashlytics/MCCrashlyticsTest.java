/*
 * Robolectric tests of MCCrashlytics, read back through the log messages under its two reporting
 * tags. They check that crash and analytics collection are enabled, and that exceptions, custom
 * keys, user ids and events are forwarded. They also check how ad impressions are named. Several
 * methods are reached through the call helper, which invokes them by reflection with exact
 * parameter types.
 */
package com.velsavio.crashlytics;

import static com.velsavio.herotactics.TestGame.messages;
import static org.junit.Assert.*;

import android.os.Bundle;

import com.velsavio.herotactics.HeroTacticsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MCCrashlyticsTest
{
    @Before
    public void launch ()
    {
        Robolectric.buildActivity(HeroTacticsActivity.class).setup();
    }

    @Test
    public void reportsReachCrashlyticsAndAnalytics ()
    {
        // Both collections are enabled first, and each enable is expected as the first message
        // under its tag.
        MCCrashlytics.enableCrashReporting();
        MCCrashlytics.enableAnalyticsReporting();
        MCCrashlytics.logException(new IllegalStateException("boom"));
        call("setString", ClassParameter.from(String.class, "level"), ClassParameter.from(String.class, "3"));
        // One setUserId call is expected to produce two analytics messages: the user id itself and
        // a user_ingame_id property with the same value.
        call("setUserId", ClassParameter.from(String.class, "player-1"));
        Bundle bundle = new Bundle();
        bundle.putString("stage", "boss");
        // The bundle's entries show up in the logged event as key=value.
        call("logEvent", ClassParameter.from(String.class, "stage_won"), ClassParameter.from(Bundle.class, bundle));

        assertEquals(Arrays.asList("setCrashlyticsCollectionEnabled(true)",
                "recordException(java.lang.IllegalStateException: boom)", "setCustomKey(level, 3)"),
                messages("FirebaseCrashlytics"));
        assertEquals(Arrays.asList("setAnalyticsCollectionEnabled(true)", "setUserId(player-1)",
                "setUserProperty(user_ingame_id, player-1)", "logEvent(stage_won, stage=boss)"),
                messages("FirebaseAnalytics"));
    }

    @Test
    public void adImpressionsAreLoggedUnderTheCustomOrTheDefaultName ()
    {
        // An empty event name falls back to ad_impression. The expected parameters appear in
        // alphabetical key order, with the values that logAdImpression passes.
        logAdImpression("custom_impression");
        logAdImpression("");
        String values = "ad_format=rewarded ad_platform=MAds ad_source=AdMob ad_unit_name=placement currency=USD value=0.02)";
        assertEquals(Arrays.asList("logEvent(custom_impression, " + values, "logEvent(ad_impression, " + values),
                messages("FirebaseAnalytics"));
    }

    @Test
    public void theDefaultNameItselfIsRejected ()
    {
        // Passing ad_impression by name fails an assertion before anything is logged, so nothing
        // reaches the analytics tag.
        assertThrows(AssertionError.class, () -> logAdImpression("ad_impression"));
        assertTrue(messages("FirebaseAnalytics").isEmpty());
    }

    private static void logAdImpression (String eventName)
    {
        call("logAdImpressionEvent", ClassParameter.from(String.class, "MAds"), ClassParameter.from(String.class, "AdMob"),
                ClassParameter.from(String.class, "rewarded"), ClassParameter.from(String.class, "placement"),
                ClassParameter.from(String.class, "USD"), ClassParameter.from(double.class, 0.02),
                ClassParameter.from(String.class, eventName));
    }

    /**
     * Static methods are invoked by reflection with typed parameters, so a primitive double
     * matches double and not Double.
     */
    private static void call (String method, ClassParameter<?>... parameters)
    {
        ReflectionHelpers.callStaticMethod(MCCrashlytics.class, method, parameters);
    }
}
