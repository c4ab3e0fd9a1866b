/*
 * Robolectric test of MCNotification with the app's installed builder. A notification with grouped
 * entries becomes an inbox-style group summary, while one without them stays a plain notification.
 * Both are read back by id from the shadowed NotificationManager.
 */
package com.velsavio.notifications;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.velsavio.herotactics.HeroTacticsActivity;
import com.velsavio.herotactics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MCNotificationTest
{
    @Test
    public void theInstalledBuilderShapesGroupedNotifications ()
    {
        HeroTacticsActivity activity = Robolectric.buildActivity(HeroTacticsActivity.class).setup().get();
        VelsavioNotification grouped = notification(7, "Rewards", "");
        grouped.bigContentTitle = "2 rewards waiting";
        grouped.summaryText = "Hero Tactics";
        // The grouped entries' content texts become the inbox lines in order, and their count, 2,
        // becomes the summary's number.
        grouped.grouped.add(notification(1, "Chest", "A chest is ready"));
        grouped.grouped.add(notification(2, "Energy", "Energy is full"));
        MCNotification.showNotification(grouped);
        MCNotification.showNotification(notification(8, "Daily", "Your daily reward is ready"));

        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        Notification summary = shadowOf(manager).getNotification(7);
        assertEquals("android.app.Notification$InboxStyle", summary.extras.getString(Notification.EXTRA_TEMPLATE));
        assertArrayEquals(new CharSequence[] {"A chest is ready", "Energy is full"},
                summary.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        assertEquals("2 rewards waiting", summary.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        assertEquals("Hero Tactics", summary.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertEquals(2, summary.number);
        assertTrue((summary.flags & Notification.FLAG_GROUP_SUMMARY) != 0);
        // The title comes from MCNotification's own setContentTitle and survives the installed
        // builder.
        assertEquals("Rewards", summary.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        Notification single = shadowOf(manager).getNotification(8);
        // Without grouped entries no style is set, so no template is recorded.
        assertNull(single.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Your daily reward is ready", single.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The small icon is the drawable that MCNotification looks up by name.
        assertEquals(R.drawable.icon_notification, single.getSmallIcon().getResId());
    }

    /**
     * Sets only the id, title and text; the other fields keep their empty defaults, and the
     * grouped list stays empty.
     */
    private static VelsavioNotification notification (int id, String title, String text)
    {
        VelsavioNotification notification = new VelsavioNotification();
        notification.id = id;
        notification.title = title;
        notification.contentText = text;
        return notification;
    }
}
