/*
 * Dialog button handler that calls back on the held DailyNewSettingActivity for every button
 * alike, so every choice triggers the same call.
 */
package app.daily.home;

import com.zaldadex.daily.DailyNewSettingActivity;
import android.content.DialogInterface;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final DailyNewSettingActivity activity;

    public SettingsDialogClickListener(DailyNewSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DailyNewSettingActivity settingActivity = activity;
        settingActivity.back();
    }
}
