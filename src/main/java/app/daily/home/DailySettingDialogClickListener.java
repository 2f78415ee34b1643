/*
 * Dialog button handler that calls back on the held DailySettingActivity for every button alike,
 * whatever dialog or button index is passed.
 */
package app.daily.home;

import android.app.dly.DailySettingActivity;
import android.content.DialogInterface;

public final class DailySettingDialogClickListener implements DialogInterface.OnClickListener {
    public final DailySettingActivity activity;

    public DailySettingDialogClickListener(DailySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DailySettingActivity dailySettingActivity = activity;
        dailySettingActivity.back();
    }
}
