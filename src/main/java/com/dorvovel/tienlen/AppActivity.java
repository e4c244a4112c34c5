/*
 * Hosts the Cocos2d-x game and forwards lifecycle, activity-result and back-key events to
 * PluginWrapper, which is given the activity and its GL view when the view is created. On creation
 * it registers the notification channel and fills static device fields that the static getters
 * return. Each onStop sets a reminder with AlarmReceiver as target, and full-screen flags are
 * applied again on start, on resume and when focus returns.
 */
package com.dorvovel.tienlen;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;

public class AppActivity extends Cocos2dxActivity {

    static final String CHANNEL_ID = "NOTIFICATION";
    /**
     * These static fields are null until onCreate runs, and BUILD_CODE stays null if the package
     * lookup throws.
     */
    public static String PACKAGE_NAME;
    public static String UDID;
    public static String BUILD_CODE;
    public static String DEVICE_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createNotificationChannel();
        PACKAGE_NAME = getApplicationContext().getPackageName();
        DEVICE_NAME = Build.MODEL;
        UDID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The character class holds whitespace, the '|' character and the non-breaking space, so
        // runs of any of them are removed; for example "Pixel 7 Pro" becomes "Pixel7Pro".
        DEVICE_NAME = DEVICE_NAME.replaceAll("[\\s|\\u00A0]+", "");
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppActivity.BUILD_CODE = Integer.toString(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }



    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = super.onCreateView();
        // PluginWrapper is given the activity and the view it renders into.
        PluginWrapper.init(this);
        PluginWrapper.setGLSurfaceView(glSurfaceView);
        return glSurfaceView;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The default handling runs only when PluginWrapper returns false, meaning no plugin
        // claimed the result.
        if (!PluginWrapper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        PluginWrapper.onStart();
        fullscreenCall();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The reminder is set again each time the activity stops, passing AlarmReceiver as the
        // class to target.
        NotificationScheduler.setReminder(this, AlarmReceiver.class, 24, 0, 0);
    }
    @Override
    protected void onResume() {
        super.onResume();
        PluginWrapper.onResume();
        fullscreenCall();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        // Plugins see the back key first, and the activity handles it itself only when
        // PluginWrapper returns false.
        if (!PluginWrapper.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Plugins are shut down before the activity's own teardown in super.onDestroy.
        PluginWrapper.onDestroy();
        super.onDestroy();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags can be dropped while another window has focus, so they are set again
        // when focus comes back.
        if (hasFocus){
            fullscreenCall();
        }
    }

    public void fullscreenCall(){
        // Full screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and up these flags hide the status and navigation bars, and
            // IMMERSIVE_STICKY lets a swipe show them briefly before they hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        }
    }

    public static String getBundleId() {
        return PACKAGE_NAME;
    }

    public static String getBuildCode() {
        return BUILD_CODE;
    }

    public static String getUDID() {
        return UDID;
    }

    public static String getDeviceName() {
        return DEVICE_NAME;
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Running this on every onCreate adds no duplicate, since creating a channel whose ID
            // already exists does not make a second one.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Liêng", importance);
            channel.setDescription("Liêng Notification");
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
