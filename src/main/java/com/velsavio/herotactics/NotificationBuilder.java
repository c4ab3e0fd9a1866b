/*
 * Adds inbox-style grouping when the prototype has grouped children and otherwise leaves the
 * builder unchanged. Each child's content text becomes one line and the number is the child count.
 * The notification is a group summary only when summaryText is non-empty, so three children with
 * summary text give number 3, three lines and a summary.
 */
package com.velsavio.herotactics;

import androidx.core.app.NotificationCompat;

import com.velsavio.notifications.Builder;
import com.velsavio.notifications.VelsavioNotification;

public class NotificationBuilder implements Builder
{
    @Override
    public void build (NotificationCompat.Builder builder, VelsavioNotification prototype) throws Exception
    {
        if (prototype.grouped.size() != 0)
        {
            builder.setGroupSummary (!prototype.summaryText.isEmpty()).setNumber (prototype.grouped.size());

            final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            for (VelsavioNotification grouped : prototype.grouped)
            {
                inboxStyle.addLine (grouped.contentText);
            }

            inboxStyle
                .setBigContentTitle (prototype.bigContentTitle)
                .setSummaryText (prototype.summaryText);

            builder.setStyle (inboxStyle);
        }
    }
}
