/*
 * Static entry points for Firebase Crashlytics and Analytics. They enable collection, record
 * exceptions, set crash keys, user identity and events, and log ad impressions with a fixed set of
 * parameters.
 */
package com.velsavio.crashlytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velsavio.framework.Velsavio;

/**
 * Static bridge to Firebase. Analytics calls bind to Velsavio.getActivity(), so they need a
 * current activity.
 */
public class MCCrashlytics {
    public static void enableCrashReporting () {
        FirebaseCrashlytics.getInstance ().setCrashlyticsCollectionEnabled (true);
    }
    public static void enableAnalyticsReporting () {
        FirebaseAnalytics.getInstance (Velsavio.getActivity ()).setAnalyticsCollectionEnabled (true);
    }
    public static void logException (Throwable t) {
        FirebaseCrashlytics.getInstance ().recordException (t);
    }

    private static void setString (String key, String value) {
        FirebaseCrashlytics.getInstance ().setCustomKey (key, value);
    }

    /**
     * The same id is stored both as the Analytics user ID and as the user_ingame_id user property.
     */
    private static void setUserId (String id) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance (Velsavio.getActivity ());
        analytics.setUserId (id);
        analytics.setUserProperty ("user_ingame_id", id);
    }

    private static void logEvent (String id, Bundle bundle) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance (Velsavio.getActivity ());
        analytics.logEvent (id, bundle);
    }

    /**
     *  Logs an ad impression event to Firebase Analytics, under the given custom event name
     *  or under the default "ad_impression" name when none is given.
     */
    private static void logAdImpressionEvent (
            String adPlatform,
            String adSource,
            String adFormat,
            String adUnitName,
            String currency,
            double value,
            String customEventName
    ) {
        // The bundle is filled before the name is checked, so a rejected name throws after this
        // work but before anything is logged.
        Bundle bundle = new Bundle ();
        bundle.putString ("ad_platform", adPlatform);
        bundle.putString ("ad_source", adSource);
        bundle.putString ("ad_format", adFormat);
        bundle.putString ("ad_unit_name", adUnitName);
        bundle.putString ("currency", currency);
        bundle.putDouble ("value", value);

        String eventName;
        // The order of checks matters. Passing "ad_impression" explicitly throws AssertionError,
        // while an empty name maps to that same default, so "" logs an ad_impression event and
        // "my_ad" logs my_ad. customEventName must be non-null because compareTo is called on it.
        if (0 == customEventName.compareTo ("ad_impression")) {
            throw new AssertionError ("MCCrashlytics :: customAdImpression event name is the same as the default from Google! This will cause the event to be reported normally and handled by their standard algorithm!");
        } else if (customEventName.isEmpty ()) {
            eventName = "ad_impression"; // default event name
        } else {
            eventName = customEventName;
        }

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance (Velsavio.getActivity ());
        analytics.logEvent (eventName, bundle);
    }
}
