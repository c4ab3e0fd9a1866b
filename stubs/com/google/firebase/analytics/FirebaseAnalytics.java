/*
 * Stand-in for Firebase Analytics (not served): keeps what it is given and reports it through
 * android.util.Log under the tag "FirebaseAnalytics", an event with its bundle's keys and values
 * in key order. Nothing is sent anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class FirebaseAnalytics
{
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private boolean collectionEnabled;
    private String userId;
    private final Map<String, String> userProperties = new HashMap<>();

    public static FirebaseAnalytics getInstance (Context context)
    {
        return instance;
    }

    public void setAnalyticsCollectionEnabled (boolean enabled)
    {
        collectionEnabled = enabled;
        Log.i(TAG, "setAnalyticsCollectionEnabled(" + enabled + ")");
    }

    public void setUserId (String id)
    {
        userId = id;
        Log.i(TAG, "setUserId(" + id + ")");
    }

    public void setUserProperty (String name, String value)
    {
        userProperties.put(name, value);
        Log.i(TAG, "setUserProperty(" + name + ", " + value + ")");
    }

    public void logEvent (String name, Bundle parameters)
    {
        StringBuilder event = new StringBuilder("logEvent(" + name + ",");
        for (String key : new TreeSet<>(parameters.keySet())) {
            event.append(' ').append(key).append('=').append(parameters.get(key));
        }
        Log.i(TAG, event.append(')').toString());
    }
}
