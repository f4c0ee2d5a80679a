/*
 * Checks NotificationsManager as a broadcast receiver in two roles. On boot it schedules a daily
 * repeating wakeup alarm whose broadcast targets the receiver itself. When that broadcast comes
 * back, it posts notification 15 on the app's channel. The notification carries the app name, one
 * of the messages and a tap that opens MainActivity2.
 */
package com.jalvilix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;


import app.one.block.survival.R;

import com.jalvilix.app.view.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotificationsManagerTest {

    @Test
    public void bootSetsTheDailyAlarmWhoseBroadcastPostsTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationsManager receiver = new NotificationsManager();

        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's saved intent is fed back to onReceive, as the alarm would deliver it.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationsManager.class.getName(), fired.getComponent().getClassName());

        receiver.onReceive(app, fired);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by its id, 15.
        Notification notification = shadowOf(manager).getNotification(15);
        assertEquals(app.getString(R.string.channel), notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.messages))
                .contains(notification.extras.getString(Notification.EXTRA_TEXT)));
        ShadowPendingIntent tap = shadowOf(notification.contentIntent);
        assertTrue(tap.isActivityIntent());
        assertEquals(MainActivity2.class.getName(), tap.getSavedIntent().getComponent().getClassName());
        // Posting also registers the channel with the notification manager.
        assertTrue(manager.getNotificationChannel(app.getString(R.string.channel)) != null);
    }
}
