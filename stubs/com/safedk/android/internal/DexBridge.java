/*
 * Stand-in for SafeDK's DexBridge (the SafeDK SDK is not served): the hook that SafeDK runs before
 * an application's onCreate. There is no SafeDK here to start, so it does nothing.
 */
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge
{
    public static void appClassOnCreateBefore (Application application)
    {
    }
}
