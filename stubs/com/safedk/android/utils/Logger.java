/*
 * Stand-in for SafeDK's Logger (the SafeDK SDK is not served): passes each line to android.util.Log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger
{
    public static void d (String message)
    {
        Log.d("SafeDK", message);
    }
}
