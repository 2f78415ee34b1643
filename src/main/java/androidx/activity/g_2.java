/*
 * When type is 2 on API 31 or later, opens the system settings page where exact alarms are allowed
 * for this app. Other types and older releases do nothing.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Runnable posted by ReminderSetActivity (case 2): opens the system page where the user allows exact alarms for the app.
 */
public final class g_2 implements Runnable {
    public final Activity activity;
    public final int type;

    public g_2(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2:
                // The exact-alarm settings page exists only from API 31.
                if (Build.VERSION.SDK_INT >= 31) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                        // The package uri points the settings page at this app.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        // A failure to start the page, such as no activity handling the intent, is
                        // only printed.
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
