/*
 * Keeps an hour, minute and second in the app-private "local_data" preferences, so a reminder time
 * survives restarts; each getter returns 0 until its setter has run.
 */
package com.dorvovel.tienlen;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalData {
    private final SharedPreferences prefs;

    public LocalData(Context context) {
        prefs = context.getSharedPreferences("local_data", Context.MODE_PRIVATE);
    }

    public int get_hour() {
        return prefs.getInt("hour", 0);
    }

    public void set_hour(int hour) {
        // apply() writes asynchronously, but a getter on the same preferences already sees the new
        // value.
        prefs.edit().putInt("hour", hour).apply();
    }

    public int get_min() {
        return prefs.getInt("min", 0);
    }

    public void set_min(int min) {
        prefs.edit().putInt("min", min).apply();
    }

    public int get_sec() {
        return prefs.getInt("sec", 0);
    }

    public void set_sec(int sec) {
        prefs.edit().putInt("sec", sec).apply();
    }
}
