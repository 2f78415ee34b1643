/*
 * Serves two callbacks, and target's type depends on which one is used. As a time-picker listener
 * it holds a DrinkSettingFragment and saves a new reminder start time. It sets the fragment
 * fields, writes the hour and minute preferences, refreshes the hours display, reschedules
 * reminders and logs the time, in that order. As the other interface it holds an f2 and passes
 * that object's e to the listener's L.
 */
package app.drink;

import hb.f2;
import hb.i2_2;
import hb.q0_2;

import app.analytics.Analytics;
import app.helper.ComponentHolder;
import app.picker.TimePicker;
import app.pref.LongPreference;
import app.preferences.LanreDorPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class StartTimeHandler implements TimePicker.OnTimeChangedListener, bd.r.a_2 {
    public final Object target;

    public StartTimeHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onTimeChanged(int i, int i2) {
        Object obj = this.target;
        int i3 = DrinkSettingFragment.UNIT_METRIC;
        Intrinsics.checkNotNullParameter((DrinkSettingFragment) obj, "this$0");
        // The fields are set before the preferences because the minute write and the analytics
        // value read them back from the fragment.
        DrinkSettingFragment fragment = (DrinkSettingFragment) obj;
        fragment.reminderStartHour = i;
        fragment.reminderStartMinute = i2;
        LanreDorPreferences preferences = LanreDorPreferences.INSTANCE;
        preferences.getClass();
        LongPreference startHour = LanreDorPreferences.reminderStartHour$delegate;
        KProperty<Object>[] properties = LanreDorPreferences.properties;
        // Indexes 2 and 3 of properties pair with the start-hour and start-minute delegates; the
        // end-time handler uses 4 and 5.
        startHour.setValue(preferences, properties[2], i);
        int startMinute = fragment.reminderStartMinute;
        LanreDorPreferences.reminderStartMinute$delegate.setValue(preferences, properties[3], startMinute);
        fragment.updateReminderHours();
        ComponentHolder.AppComponent appComponent = ComponentHolder.Companion;
        androidx.fragment.app.FragmentActivity activity = fragment.I();
        Intrinsics.checkNotNull(activity);
        // This runs after both preferences are written, so any reschedule that reads them gets the
        // new start time.
        appComponent.from(activity).getScheduler().reschedule();
        // There is no zero padding, so a 7:00 start is logged as "7:0".
        Analytics.logEvent(fragment.context, "drink_set_start", fragment.reminderStartHour + ":" + fragment.reminderStartMinute);
    }

    @Override
    public final void invoke(Object obj) {
        // This path only works when target is an f2.
        f2 state = (f2) this.target;
        i2_2.b_2 listener = (i2_2.b_2) obj;
        int p1 = q0_2.d0;
        listener.L(state.e);
    }
}
