package com.velsavio.notifications;

import androidx.core.app.NotificationCompat;

/**
 * Shapes a notification before MCNotification posts it.
 */
public interface Builder
{
    void build (NotificationCompat.Builder builder, VelsavioNotification prototype) throws Exception;
}
