/*
 * Schedules and posts daily reminder notifications from one receiver. On ACTION_BOOT_COMPLETED it
 * registers an inexact daily RTC_WAKEUP alarm whose PendingIntent targets this same receiver. Any
 * other broadcast, including that alarm, posts a notification that shows a random entry from
 * R.array.messages and opens MainActivity2 when tapped. Broadcasts with a null context or intent
 * are ignored.
 */
package com.jalvilix.app

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import app.one.block.survival.R
import com.jalvilix.app.view.MainActivity2

class NotificationsManager : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            // This intent has no action, so when the alarm fires it lands in the else branch and
            // posts a notification.
            val start = Intent(context.applicationContext, NotificationsManager::class.java)
            val manager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Repeat daily, starting one day and one minute from now
            manager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY + 60000,
                AlarmManager.INTERVAL_DAY,
                PendingIntent.getBroadcast(
                    context,
                    0,
                    start,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT else PendingIntent.FLAG_IMMUTABLE
                )
            )
        } else {
            val notificationIntent = Intent(Intent.ACTION_MAIN)
            notificationIntent.setClass(context, MainActivity2::class.java)
            // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP with
            // SINGLE_TOP reuses an existing MainActivity2 instead of stacking a new one.
            notificationIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_CANCEL_CURRENT
            )
            // On API 26+ this notification is shown only if a channel with this exact ID exists:
            // the one MyApplication creates.
            val b = NotificationCompat.Builder(
                context,
                context.getString(R.string.channel)
            )
            b.setAutoCancel(true)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.resources.getStringArray(R.array.messages).random())
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
            // The fixed ID 15 makes each new notification replace the previous one instead of
            // adding another.
            NotificationManagerCompat.from(context).notify(15, b.build())
        }
    }

}
