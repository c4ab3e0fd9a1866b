/*
 * Posts a notification in two stages. showNotification first sets the small icon, title and text
 * on a compat builder bound to one channel. It then hands that builder and the notification to the
 * Builder installed through setBuilder, and posts the result under the notification's id.
 * setBuilder must run before the first showNotification, because builder is used as it is found.
 */
package com.velsavio.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.velsavio.framework.Velsavio;

/**
 * Posts the game's notifications, each shaped by the installed Builder.
 */
public class MCNotification
{
    private static final String TAG = "MCNotification";
    private static final String CHANNEL_ID = "game";

    private static Builder builder;

    public static void setBuilder (Builder notificationBuilder)
    {
        builder = notificationBuilder;
    }

    /**
     * Posts the notification now under its id. One that the builder fails on is logged and not
     * posted.
     */
    public static void showNotification (VelsavioNotification notification)
    {
        Context context = Velsavio.getActivity().getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 (O) on. Each call creates the channel again under the
        // same id, named after the app's label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The icon is looked up by name at run time; getIdentifier returns 0 when the app has no
        // drawable named icon_notification.
        int iconId = context.getResources().getIdentifier("icon_notification", "drawable", context.getPackageName());
        NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(iconId)
            .setContentTitle(notification.title)
            .setContentText(notification.contentText);
        // The installed builder may throw; the return below then skips notify, so a half-built
        // notification is never posted.
        try {
            builder.build(compatBuilder, notification);
        } catch (Exception e) {
            Log.e(TAG, "Could not build notification " + notification.id, e);
            return;
        }
        manager.notify(notification.id, compatBuilder.build());
    }
}
