/*
 * Handles two kinds of broadcast: after device boot it sets the reminder again, with itself as
 * target, using the hour, minute and second stored in LocalData, and any other delivery posts a
 * notification that opens AppActivity.
 */
package com.dorvovel.tienlen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    String TAG = AlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent whose action is null or not boot-completed falls to the else branch and shows
        // a notification.
        if (intent.getAction() != null && context != null
                && intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            Log.d(TAG, "onReceive: BOOT_COMPLETED");
            LocalData localData = new LocalData(context);
            NotificationScheduler.setReminder(context, AlarmReceiver.class, localData.get_hour(), localData.get_min(),localData.get_sec());
        } else {
            Log.d(TAG, "onReceive: ");
            List<String> list = Arrays.asList("Vô chơi ván nào bạn ơi!", "Ngon vô xoè!", "Làm ván trí tuệ");
            Random random = new Random();
            // nextInt(3) returns 0, 1 or 2, so each of the three messages can be chosen.
            int index = random.nextInt(list.size());
            // get a random element from the list
            NotificationScheduler.showNotification(context, AppActivity.class, "Liêng", list.get(index));
        }
    }
}
