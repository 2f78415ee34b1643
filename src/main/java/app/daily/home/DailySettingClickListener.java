/*
 * View click handler that calls back on the held DailySettingActivity whenever its view is
 * clicked.
 */
package app.daily.home;

import android.app.dly.DailySettingActivity;
import android.view.View;

public final class DailySettingClickListener implements View.OnClickListener {
    public final DailySettingActivity activity;

    public DailySettingClickListener(DailySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DailySettingActivity dailySettingActivity = activity;
        dailySettingActivity.back();
    }
}
