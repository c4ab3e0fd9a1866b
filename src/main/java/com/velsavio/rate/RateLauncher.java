/*
 * Chooses how to ask the user for a rating. openInAppRateDialog posts the channel id to a handler
 * on the main looper. That handler runs the Play in-app review flow when canOpenInAppReviewDialog
 * allows it. Otherwise, or when the review request fails, it sends the user to a store page
 * through openAppMarketPageOnPlayStoreOrBrowser. Each path reports through the native callbacks in
 * the order will-appear, did-appear, will-disappear, did-disappear. The activity, handler, review
 * manager and review info are static, so every instance shares them, and the latest constructor
 * call replaces the activity and handler.
 */
package com.velsavio.rate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.velsavio.framework.Velsavio;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

public class RateLauncher {

    private native void ratePopupWillAppear();
    private native void ratePopupDidAppear();
    private native void ratePopupWillDisappear();
    private native void ratePopupDidDisappear();

    private static Handler mHandler = null;
    private static Activity mActivity = null;

    private static ReviewManager mReviewManager;

    private static ReviewInfo mReviewInfo;

    /**
     * Package-private, so instances are created only from this package; each call reassigns the
     * shared static activity and handler.
     */
    RateLauncher(){
        mActivity = Velsavio.getActivity();
        mHandler = new MyHandler(this);
    }

    /**
     * Returns at once and the handler does the work later on the main looper, so any thread may
     * call this; the channel id is used unchanged as the package id in store links.
     */
    public void openInAppRateDialog(String channelId) {
        Message msg = new Message();
        msg.obj = channelId;
        mHandler.sendMessage(msg);
    }

    /**
     * Open app store, app's page
     * "market" is protocol used by Android to open Market
     */
    private void openAppMarketPageOnPlayStoreOrBrowser(String appId) {

        Intent intent;

        // Amazon-made devices try the Amazon store scheme; other devices try the market scheme,
        // where hl=en asks for the English page.
        if ("Amazon".equals(Build.MANUFACTURER)) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("amzn://apps/android?p=" + appId));
        } else {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appId + "&hl=en"));
        }

        boolean marketFound = false;

        final PackageManager pm = mActivity.getPackageManager();
        // The activities that can open the intent decide whether a store app is present.
        final List<ResolveInfo> otherApps = pm.queryIntentActivities(intent, 0);
        // On Amazon devices any resolving activity is accepted without checking its package, and
        // the method returns right after the launch.
        if ("Amazon".equals(Build.MANUFACTURER) && !otherApps.isEmpty()) {
            //check if an Amazon app store is installed on the device
            ratePopupWillAppear();
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(mActivity, intent);
            redirectToStoreCallbacks();
            return;
        }

        for (ResolveInfo otherApp : otherApps) {
            //check if Google Play is installed on the device
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {

                // Pinning the component to the Play Store activity stops another app that handles
                // market links from taking the intent; the flags open the store in its own task
                // rather than on this app's stack.
                final ActivityInfo otherAppActivity = otherApp.activityInfo;
                final ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(componentName);
                marketFound = true;
                ratePopupWillAppear();
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(mActivity, intent);
                redirectToStoreCallbacks();
                // Only the first Play Store match is launched.
                break;

            }
        }

        //if Google Play or Amazon app store is not installed, open the app store on the browser
        if (!marketFound) {
            if ("Amazon".equals(Build.MANUFACTURER)) {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + appId));
            } else {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
            }
            ratePopupWillAppear();
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(mActivity, intent);
            redirectToStoreCallbacks();
        }

    }

    /**
     * The app gets no signal when an external store closes, so the other three callbacks fire
     * right after launch to complete the four-step sequence.
     */
    private void redirectToStoreCallbacks() {
        ratePopupDidAppear();
        ratePopupWillDisappear();
        ratePopupDidDisappear();
    }

    /**
     * Holds the launcher weakly so a queued message does not keep it alive; a message that arrives
     * after the launcher is collected is logged and dropped.
     */
    private class MyHandler extends Handler {
        private final WeakReference<RateLauncher> launcherReference;

        public MyHandler(RateLauncher launcher) {
            super(Looper.getMainLooper());
            launcherReference = new WeakReference<>(launcher);
        }

        @Override
        public void handleMessage(Message msg) {
            String channelId;

            final RateLauncher launcher = launcherReference.get();
            if (launcher == null) {
                Log.d("RateLauncher", "RateLauncher: weakReference object is null!");
                return;
            } else {
                channelId = (String) msg.obj;
            }

            if (!canOpenInAppReviewDialog(channelId)) {
                //It is amazon or we do not have play services installed,  we redirect the user to the market
                Log.d("RateLauncher", "Device not suitable for in-app review");
                openAppMarketPageOnPlayStoreOrBrowser(channelId);
                return;
            }
            // A new manager is created for each request and cleared when the request completes;
            // the completion keeps its own, as another request may have replaced the shared one.
            final ReviewManager reviewManager = ReviewManagerFactory.create(mActivity);
            mReviewManager = reviewManager;

            // Two asynchronous steps: requestReviewFlow yields the ReviewInfo that
            // launchReviewFlow then needs.
            Task<ReviewInfo> request = mReviewManager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {

                @Override
                public void onComplete(Task<ReviewInfo> task) {

                    if (task.isSuccessful()) {
                        ratePopupWillAppear();
                        mReviewInfo = task.getResult();
                        Task<Void> flow = reviewManager.launchReviewFlow(mActivity,
                                mReviewInfo);
                        ratePopupDidAppear();

                        // The flow task has a Void result, so the disappear callbacks run when it
                        // completes, whatever the user did.
                        flow.addOnCompleteListener(new OnCompleteListener<Void>() {

                            @Override
                            public void onComplete(Task<Void> task) {
                                Log.d("RateLauncher", "Attempt to open the in-app rate dialog");
                                ratePopupWillDisappear();
                                ratePopupDidDisappear();
                            }
                        });

                    } else {
                        Log.e("RateLauncher", "Can't rate in-app");
                        // A failed request falls back to the store page, which fires its own full
                        // callback sequence.
                        openAppMarketPageOnPlayStoreOrBrowser(channelId);
                    }

                    // Cleared in both branches once the request completes; the launch step already
                    // holds its own manager and info, so clearing does not affect it.
                    mReviewManager = null;
                    mReviewInfo = null;
                }
            });

        }
    }

    /**
     * Needs API 21 or higher, a device not made by Amazon, and the Play Store resolving a market
     * link. This uses Velsavio.getActivity(), so it works before any instance exists.
     */
    public static boolean canOpenInAppReviewDialog(String appId) {
        //don't show the in-app rate dialog if is Amazon device or we don't have installed playservices
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || "Amazon".equals(Build.MANUFACTURER)){
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + appId + "&hl=en"));

        final PackageManager pm = Velsavio.getActivity().getPackageManager();
        final List<ResolveInfo> otherApps = pm.queryIntentActivities(intent, 0);
        // Returns true at the first resolving activity from the Play Store package; an empty list
        // returns false.
        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {
                return true;
            }
        }
        return false;
    }
    /**
     * Logs a fixed line, then starts the activity; a null intent is ignored rather than passed on.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity,Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if(intent == null)return;
        activity.startActivity(intent);
    }
}
