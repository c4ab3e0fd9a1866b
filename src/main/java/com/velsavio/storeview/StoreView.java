/*
 * Opens a store page for a package id on the activity given to init, trying the market scheme
 * first and a Play Store web link if no activity handles it. Both launches use request code
 * SHOW_APP_STORE, so closeAppStore can finish that page through finishActivity.
 */
package com.velsavio.storeview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.VelsavioAndroidActivity;
import com.safedk.android.utils.Logger;

public class StoreView  extends AbstractActivityListener
{
    private static VelsavioAndroidActivity MCActivity;

    /**
     * finishActivity only reaches activities started for result with this same code.
     */
    private static final int SHOW_APP_STORE = 1234;
    
    public static void init(VelsavioAndroidActivity activity)
    {
        MCActivity = activity;
    }

    /**
     * init must run first, because MCActivity starts null; returns false only when the web
     * fallback also throws.
     */
    public static boolean openAppStore(String appId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appId));
            safedk_VelsavioAndroidActivity_startActivityForResult_3b28d1ea4f0c13edef0af8e7d140c4cc(MCActivity,intent, SHOW_APP_STORE);
            return true;
        } catch (ActivityNotFoundException anfe) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + appId));
                safedk_VelsavioAndroidActivity_startActivityForResult_3b28d1ea4f0c13edef0af8e7d140c4cc(MCActivity,intent, SHOW_APP_STORE);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    public static void closeAppStore()
    {
        MCActivity.finishActivity(SHOW_APP_STORE);
    }
    /**
     * Logs a fixed line, then starts for result; a null intent is skipped silently.
     */
    public static void safedk_VelsavioAndroidActivity_startActivityForResult_3b28d1ea4f0c13edef0af8e7d140c4cc(VelsavioAndroidActivity activity,Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/velsavio/framework/VelsavioAndroidActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if(intent == null)return;
        activity.startActivityForResult(intent, requestCode);
    }
}
