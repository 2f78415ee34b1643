/*
 * Dialog button handler that passes the held DailySettingActivity to the static save method for
 * every button alike, so any button of its dialog saves.
 */
package app.daily.home;

import android.app.dly.DailySettingActivity;
import android.content.DialogInterface;

public final class DailySettingSaveClickListener implements DialogInterface.OnClickListener {
    public final DailySettingActivity activity;

    public DailySettingSaveClickListener(DailySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DailySettingActivity dailySettingActivity = activity;
        DailySettingActivity.save(dailySettingActivity);
    }
}
