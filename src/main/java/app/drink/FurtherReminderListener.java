/*
 * Saves the further-reminder switch state to preferences each time it is toggled, and logs the new
 * state as "True" or "False".
 */
package app.drink;

import android.widget.CompoundButton;

import app.analytics.Analytics;
import app.preferences.LanreDorPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class FurtherReminderListener implements CompoundButton.OnCheckedChangeListener {
    public final DrinkSettingFragment owner;

    public FurtherReminderListener(DrinkSettingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = DrinkSettingFragment.UNIT_METRIC;
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        DrinkSettingFragment fragment = this.owner;
        LanreDorPreferences preferences = LanreDorPreferences.INSTANCE;
        preferences.getClass();
        // Index 9 of properties pairs with the furtherReminder delegate, and the index must match
        // that delegate.
        LanreDorPreferences.furtherReminder$delegate.setValue(preferences, LanreDorPreferences.properties[9], z);
        Analytics.logEvent(fragment.context, "drink_set_further_reminder", z ? "True" : "False");
    }
}
