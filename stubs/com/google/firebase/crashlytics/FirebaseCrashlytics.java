/*
 * Stand-in for Firebase Crashlytics (not served): keeps what it is given and reports it through
 * android.util.Log under the tag "FirebaseCrashlytics". Nothing is sent anywhere.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics
{
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private boolean collectionEnabled;
    private final List<Throwable> exceptions = new ArrayList<>();
    private final Map<String, String> customKeys = new HashMap<>();

    public static FirebaseCrashlytics getInstance ()
    {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled (boolean enabled)
    {
        collectionEnabled = enabled;
        Log.i(TAG, "setCrashlyticsCollectionEnabled(" + enabled + ")");
    }

    public void recordException (Throwable throwable)
    {
        exceptions.add(throwable);
        Log.i(TAG, "recordException(" + throwable + ")");
    }

    public void setCustomKey (String key, String value)
    {
        customKeys.put(key, value);
        Log.i(TAG, "setCustomKey(" + key + ", " + value + ")");
    }
}
