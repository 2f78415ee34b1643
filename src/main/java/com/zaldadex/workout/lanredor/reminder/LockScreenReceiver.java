package com.zaldadex.workout.lanredor.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.core.data.water.WaterPlanManager;
import app.logging.core.Logger;

public final class LockScreenReceiver extends BroadcastReceiver {
    public static final LockScreenReceiver EMPTY_INSTANCE = null;
    public static final LockScreenReceiver INSTANCE = new LockScreenReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // From API 24, disabled reminders stop here. Below 24, the enabled flag is not checked.
        if (Build.VERSION.SDK_INT >= 24 && !WaterPlanManager.Companion.getInstance(context).reminderConfig.isEnabled()) {
            return;
        }
        // Only USER_PRESENT, meaning the device was unlocked, triggers a reminder check. Other
        // actions are ignored.
        if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            Logger.tag("LockScreenReceiver").log(3, null, "useer present, check reminder");
            WaterPlanManager.Companion.getInstance(context).getReminderHelper().checkReminder();
        }
    }
}
