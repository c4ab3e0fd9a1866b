/*
 * Robolectric tests of how StoreView opens the store page for a result. StoreView.init receives
 * the activity before any openAppStore call. Each check reads ShadowActivity's record of the
 * intent started for a result, with request code 1234.
 */
package com.velsavio.storeview;

import static com.velsavio.herotactics.TestGame.installAppViewing;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.velsavio.herotactics.HeroTacticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class StoreViewTest
{
    @Test
    public void theStorePageOpensForResultAndCloses ()
    {
        HeroTacticsActivity activity = Robolectric.buildActivity(HeroTacticsActivity.class).setup().get();
        StoreView.init(activity);

        // Robolectric does not check here whether any package handles the market link, so the
        // launch succeeds.
        assertTrue(StoreView.openAppStore("com.velsavio.tactics"));
        IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("market://details?id=com.velsavio.tactics", store.intent.getDataString());
        assertEquals(1234, store.requestCode);
        // The test only calls closeAppStore after a page has opened and checks nothing about what
        // it does.
        StoreView.closeAppStore();
    }

    @Test
    public void withoutAStoreAppTheWebPageOpens ()
    {
        HeroTacticsActivity activity = Robolectric.buildActivity(HeroTacticsActivity.class).setup().get();
        StoreView.init(activity);
        // From here on, Robolectric makes a start fail when no activity matches the intent. So
        // with nothing set up, openAppStore gives false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        assertFalse(StoreView.openAppStore("com.velsavio.tactics"));
        // The browser is set up for the http web page, not https. The test expects StoreView to
        // use this http form.
        installAppViewing(activity, "http://play.google.com/store/apps/details?id=com.velsavio.tactics", "com.example.browser");
        assertTrue(StoreView.openAppStore("com.velsavio.tactics"));
        IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("http://play.google.com/store/apps/details?id=com.velsavio.tactics", page.intent.getDataString());
        assertEquals(1234, page.requestCode);
    }
}
