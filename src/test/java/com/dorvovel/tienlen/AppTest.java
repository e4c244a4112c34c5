/*
 * Robolectric tests that run AppActivity through launch, stop and back, then check the device info
 * it reports, its notification channel, its immersive flags and the daily reminder chain from
 * alarm to broadcast to notification. assertDailyAlarmAt is the shared check that exactly one
 * repeating wake-up alarm exists at a given wall-clock time.
 */
package com.dorvovel.tienlen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.util.Arrays;
import java.util.Calendar;

import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Only these three bits are compared, so other visibility flags the activity sets do not
     * matter.
     */
    private static final int FULL_SCREEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * Class name of the component a PendingIntent was built for, read from Robolectric's shadow.
     */
    private static String target(android.app.PendingIntent intent) {
        return shadowOf(intent).getSavedIntent().getComponent().getClassName();
    }

    private ScheduledAlarm assertDailyAlarmAt(int hour, int min, int sec) {
        assertEquals(1, alarms.getScheduledAlarms().size());
        ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        long now = at.getTimeInMillis();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(Arrays.asList(hour, min, sec),
                Arrays.asList(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)));
        // The trigger lies within one day ahead; the 1000 ms slack covers a trigger computed a
        // moment before this now was read.
        assertTrue(alarm.getTriggerAtMs() > now - 1000 && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        return alarm;
    }

    @Test
    public void launchSetsGameInfoChannelFullScreenAndHandsTheViewOnAndBackFinishes() {
        ShadowBuild.setModel("Pixel 7 Pro");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The model's spaces are dropped, so "Pixel 7 Pro" reports as Pixel7Pro, and the
        // ANDROID_ID written above comes back as the UDID.
        assertEquals(Arrays.asList(BuildConfig.APPLICATION_ID, "1", "Pixel7Pro", "a1b2c3"), Arrays.asList(
                AppActivity.getBundleId(), AppActivity.getBuildCode(), AppActivity.getDeviceName(), AppActivity.getUDID()));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("NOTIFICATION").getImportance());
        View decor = activity.getWindow().getDecorView();
        assertEquals(FULL_SCREEN, decor.getSystemUiVisibility() & FULL_SCREEN);
        // Clearing the flags and then regaining focus shows that the activity sets immersive mode
        // again on focus, not only at launch.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertEquals(FULL_SCREEN, decor.getSystemUiVisibility() & FULL_SCREEN);
        // The view handed to PluginWrapper must sit directly in the content frame.
        assertSame(activity.findViewById(android.R.id.content), PluginWrapper.glSurfaceView.getParent());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stopSetsTheDailyReminderForTheNextMidnight() {
        Robolectric.buildActivity(AppActivity.class).setup().stop();
        // Stopping asks for hour 24, which the scheduler rolls to the next midnight, so the alarm
        // reads 0:00:00.
        assertEquals(AlarmReceiver.class.getName(), target(assertDailyAlarmAt(0, 0, 0).operation));
        LocalData data = new LocalData(app);
        // The raw 24 is what gets stored, not the rolled-over time.
        assertEquals(Arrays.asList(24, 0, 0), Arrays.asList(data.get_hour(), data.get_min(), data.get_sec()));
    }

    @Test
    public void alarmPostsTheReminderThatOpensTheGame() {
        Robolectric.buildActivity(AppActivity.class).setup().stop();
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        // Firing only queues the broadcast; idling the main looper runs the receiver that posts
        // the notification.
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Liêng", n.extras.getString(Notification.EXTRA_TITLE));
        // Any of the three texts is accepted, so the test does not depend on which one the
        // receiver picks.
        assertTrue(Arrays.asList("Vô chơi ván nào bạn ơi!", "Ngon vô xoè!", "Làm ván trí tuệ")
                .contains(n.extras.getString(Notification.EXTRA_TEXT)));
        assertEquals("NOTIFICATION", n.getChannelId());
        assertEquals(AppActivity.class.getName(), target(n.contentIntent));
    }

    @Test
    public void bootSetsTheReminderAgainAtTheKeptTime() {
        NotificationScheduler.setReminder(app, AlarmReceiver.class, 20, 30, 15);
        // Removing every alarm means the one checked below can only come from the boot broadcast,
        // rebuilt from the kept 20:30:15.
        app.getSystemService(AlarmManager.class).cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertDailyAlarmAt(20, 30, 15);
    }

    @Test
    public void aTimeAlreadyPastTodayGoesToTomorrow() {
        // Midnight of today has passed, so the helper's within-a-day check proves it moved to
        // tomorrow.
        NotificationScheduler.setReminder(app, AlarmReceiver.class, 0, 0, 0);
        assertDailyAlarmAt(0, 0, 0);
    }
}
