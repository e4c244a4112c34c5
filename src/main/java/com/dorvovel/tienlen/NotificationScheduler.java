/*
 * Schedules a daily wake-up broadcast to a given receiver and posts a notification that opens a
 * given activity. setReminder first saves the raw time through LocalData, then turns it into the
 * next matching wall-clock instant and gives AlarmManager a repeating alarm. Both methods reuse
 * one request code, which is also the notification id.
 */
package com.dorvovel.tienlen;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class NotificationScheduler {
    /**
     * Reusing this code with the same component intent yields the same PendingIntent, so a new
     * setReminder replaces the earlier alarm instead of adding one, and each notification replaces
     * the last.
     */
    static final int DAILY_REMINDER_REQUEST_CODE = 100;

    /** Sets the daily broadcast to cls from the next hour:min:sec; 24 is the next midnight. */
    public static void setReminder(Context context, Class<?> cls, int hour, int min, int sec) {
        LocalData localData = new LocalData(context);
        localData.set_hour(hour);
        localData.set_min(min);
        localData.set_sec(sec);
        Calendar now = Calendar.getInstance();
        Calendar trigger = (Calendar) now.clone();
        // Calendar is lenient by default, so hour 24 rolls over to 00:00:00 of the next day, which
        // is never before now.
        trigger.set(Calendar.HOUR_OF_DAY, hour);
        trigger.set(Calendar.MINUTE, min);
        trigger.set(Calendar.SECOND, sec);
        trigger.set(Calendar.MILLISECOND, 0);
        // At 21:00, a 20:30:15 target has already passed today, so it moves one day ahead.
        if (trigger.before(now)) {
            trigger.add(Calendar.DATE, 1);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE,
                new Intent(context, cls), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(
                AlarmManager.RTC_WAKEUP, trigger.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public static void showNotification(Context context, Class<?> cls, String title, String content) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, DAILY_REMINDER_REQUEST_CODE,
                new Intent(context, cls), PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(AppActivity.CHANNEL_ID);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(DAILY_REMINDER_REQUEST_CODE, builder.build());
    }
}
