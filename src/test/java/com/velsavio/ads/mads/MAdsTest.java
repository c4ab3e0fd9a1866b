/*
 * Robolectric tests of the MAds wrappers. They drive the static calls the engine would make and
 * check the calls logged under the GameEngine tag, along with the state of MAdsSDK.INSTANCE. Each
 * test launches the game activity first, so the expected log always begins with
 * registerAppLinkHandlers(). The tests cover starting mediation, the privacy and user settings,
 * each format's load-show-destroy cycle, ads that are unloaded, unknown or of an unsupported type,
 * and banner placement.
 */
package com.velsavio.ads.mads;

import static com.velsavio.herotactics.TestGame.engineCalls;
import static org.junit.Assert.*;

import com.velsavio.herotactics.HeroTacticsActivity;
import com.velsavio.madsandroidsdk.MAdsSDK;
import com.velsavio.madsandroidsdk.base.AMediationAdBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MAdsTest
{
    @Before
    public void launch ()
    {
        // Launching runs the activity's start-up, which logs registerAppLinkHandlers() before any
        // mediation call.
        Robolectric.buildActivity(HeroTacticsActivity.class).setup();
    }

    @Test
    public void mediationStartsOrReportsWhyNot ()
    {
        // There are three starts in turn. Id 7 is rejected as unsupported, id 1 without an app key
        // fails with INVALID_APP_KEY, and id 2 with a key, segment and custom data succeeds. Each
        // outcome is logged once, in call order.
        MAdsSDKWrapper.startMediation(7, "key", null, null);
        MAdsSDKWrapper.startMediation(1, null, null, null);
        MAdsSDKWrapper.startMediation(2, "key", "players", Collections.singletonMap("level", "3"));
        assertEquals(Arrays.asList("registerAppLinkHandlers()",
                "onMediationFailedToInitialize(Mediation not supported by MAds SDK.)",
                "onMediationFailedToInitialize(INVALID_APP_KEY - No app key for AppLovin)",
                "onMediationInitialized()"), engineCalls());
        // A later success leaves the SDK initialized even though the earlier starts failed, and it
        // keeps the segment given at start.
        assertTrue(MAdsSDKWrapper.isMAdsInitialized());
        assertEquals("players", MAdsSDK.INSTANCE.getSegmentName());

        MAdsSDKWrapper.setGDPRDataProtection(true);
        MAdsSDKWrapper.setCCPADataProtection(false);
        MAdsSDKWrapper.setUserId("player-1");
        MAdsSDKWrapper.setLoggingDebug(true);
        // setSegment replaces the segment name set at start; each setter above it shows up in the
        // matching SDK getter.
        MAdsSDKWrapper.setSegment("whales", Collections.emptyMap());
        assertTrue(MAdsSDK.INSTANCE.getGdprOptIn());
        assertFalse(MAdsSDK.INSTANCE.getCcpaOptOut());
        assertEquals("player-1", MAdsSDK.INSTANCE.getUserId());
        assertTrue(MAdsSDK.INSTANCE.getLoggingDebug());
        assertEquals("whales", MAdsSDK.INSTANCE.getSegmentName());
    }

    @Test
    public void eachFormatLoadsShowsAndIsDestroyed ()
    {
        // Mediation id 0 fixes the network name that each ad event carries in the expected log.
        MAdsSDKWrapper.startMediation(0, "key", null, null);
        // Each row holds an ad type id and a name. The name is the key for every later call, and
        // the placement is built from it, e.g. placement-banner.
        for (String[] ad : new String[][] {{"1", "banner"}, {"2", "interstitial"}, {"4", "rewarded"}}) {
            MAdsAdsManagementWrapper.createAd(Integer.parseInt(ad[0]), ad[1], "placement-" + ad[1]);
            assertTrue(MAdsAdsManagementWrapper.loadAd(ad[1]));
            assertTrue(MAdsAdsManagementWrapper.isReady(ad[1]));
            assertTrue(MAdsAdsManagementWrapper.showAd(ad[1], null));
            // Once destroyed, the ad is no longer ready; the loop checks this to confirm the ad
            // was released.
            MAdsAdsManagementWrapper.destroyAd(ad[1]);
            assertFalse(MAdsAdsManagementWrapper.isReady(ad[1]));
        }
        // Only the full-screen formats log onAdDismissed, and only the rewarded one logs
        // onAdRewarded. Impression revenue differs by format: 0.001, 0.01 and 0.02.
        assertEquals(Arrays.asList("registerAppLinkHandlers()", "onMediationInitialized()",
                "onAdLoaded(banner, AdMob)", "onAdShown(banner, AdMob)",
                "onAdImpressionRegistered(banner, AdMob, USD, 0.001, placement-banner)",
                "onAdLoaded(interstitial, AdMob)", "onAdShown(interstitial, AdMob)",
                "onAdImpressionRegistered(interstitial, AdMob, USD, 0.01, placement-interstitial)",
                "onAdDismissed(interstitial, AdMob)",
                "onAdLoaded(rewarded, AdMob)", "onAdShown(rewarded, AdMob)",
                "onAdImpressionRegistered(rewarded, AdMob, USD, 0.02, placement-rewarded)",
                "onAdRewarded(rewarded, AdMob, reward, 1)", "onAdDismissed(rewarded, AdMob)"), engineCalls());
    }

    @Test
    public void unloadedUnknownAndUnsupportedAds ()
    {
        // No load follows this create. showAd still returns true, but the failure is reported
        // through onAdShowFailed instead of the return value.
        MAdsSDKWrapper.startMediation(1, "key", null, null);
        MAdsAdsManagementWrapper.createAd(2, "fresh", "placement");
        assertFalse(MAdsAdsManagementWrapper.isReady("fresh"));
        assertTrue(MAdsAdsManagementWrapper.showAd("fresh", null));
        assertTrue(engineCalls().contains("onAdShowFailed(fresh, AppLovin, Ad is not loaded)"));

        // createAd accepts type 3, but loadAd fails for it. A name that was never created makes
        // showAd and isReady return false.
        MAdsAdsManagementWrapper.createAd(3, "combined", "placement");
        assertFalse(MAdsAdsManagementWrapper.loadAd("combined"));
        assertFalse(MAdsAdsManagementWrapper.showAd("unknown", null));
        assertFalse(MAdsAdsManagementWrapper.isReady("unknown"));
    }

    @Test
    public void bannersArePlacedSizedShownAndRemoved ()
    {
        MAdsSDKWrapper.startMediation(0, "key", null, null);
        MAdsAdsManagementWrapper.createAd(1, "top", "placement-top");
        MAdsAdsManagementWrapper.loadAd("top");
        // The wrapper keeps its ads in a private static map keyed by name. Reading it by
        // reflection gives the banner object, whose position and size are checked.
        Map<String, ?> ads = ReflectionHelpers.getStaticField(MAdsAdsManagementWrapper.class, "ads");
        AMediationAdBanner banner = (AMediationAdBanner) ads.get("top");

        // Position 2 gives TOP_END. A second show with position 9 leaves TOP_END in place, while
        // the width and height change to 468 by 60.
        assertTrue(MAdsAdsBannerWrapper.showBanner("top", 2, 320f, 50f));
        assertEquals(AMediationAdBanner.BannerPosition.TOP_END, banner.getBannerPosition());
        assertTrue(MAdsAdsBannerWrapper.showBanner("top", 9, 468f, 60f));
        assertEquals(AMediationAdBanner.BannerPosition.TOP_END, banner.getBannerPosition());
        assertEquals(468f, banner.getWidth(), 0f);
        assertEquals(60f, banner.getHeight(), 0f);
        // Each show logs onAdShown, so two shows give two entries.
        assertEquals(2, Collections.frequency(engineCalls(), "onAdShown(top, AdMob)"));

        // Removing a banner also drops it: it is no longer ready, and later show and load calls on
        // its name fail, as do calls on a name never created.
        assertTrue(MAdsAdsBannerWrapper.removeBanner("top"));
        assertFalse(MAdsAdsManagementWrapper.isReady("top"));
        assertFalse(MAdsAdsBannerWrapper.showBanner("top", 0, 320f, 50f));
        assertFalse(MAdsAdsManagementWrapper.loadAd("top"));
        assertFalse(MAdsAdsBannerWrapper.removeBanner("unknown"));
        assertFalse(MAdsAdsBannerWrapper.showBanner("unknown", 0, 320f, 50f));
    }
}
