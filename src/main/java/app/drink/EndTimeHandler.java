/*
 * One class serves two unrelated callbacks, and which type target must have depends on the
 * callback used. As a time-picker listener it holds a DrinkSettingFragment and saves a new
 * reminder end time. As the other interface it holds a y1_2 and forwards to it. Calling the
 * callback that does not match the object it holds throws ClassCastException. The time path sets
 * fragment fields, writes both preferences, refreshes the hours display, reschedules reminders and
 * logs an event, in that order.
 */
package app.drink;

import android.content.Context;
import android.view.View;

import com.my.target.s1_2;
import com.my.target.y1_2;

import app.analytics.Analytics;
import app.helper.ComponentHolder;
import app.picker.TimePicker;
import app.pref.LongPreference;
import app.preferences.LanreDorPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class EndTimeHandler implements TimePicker.OnTimeChangedListener, com.my.target.h.a_2 {
    public final Object target;

    public EndTimeHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onTimeChanged(int i, int i2) {
        Object obj = this.target;
        int i3 = DrinkSettingFragment.UNIT_METRIC;
        Intrinsics.checkNotNullParameter((DrinkSettingFragment) obj, "this$0");
        DrinkSettingFragment fragment = (DrinkSettingFragment) obj;
        // The fields are set first because the minute preference and the analytics value below
        // read them back from the fragment.
        fragment.reminderEndHour = i;
        fragment.reminderEndMinute = i2;
        LanreDorPreferences preferences = LanreDorPreferences.INSTANCE;
        preferences.getClass();
        LongPreference endHour = LanreDorPreferences.reminderEndHour$delegate;
        KProperty<Object>[] properties = LanreDorPreferences.properties;
        // Indexes 4 and 5 of properties pair with the end-hour and end-minute delegates, and each
        // index must match its delegate; the start-time handler uses 2 and 3.
        endHour.setValue(preferences, properties[4], i);
        int endMinute = fragment.reminderEndMinute;
        LanreDorPreferences.reminderEndMinute$delegate.setValue(preferences, properties[5], endMinute);
        fragment.updateReminderHours();
        ComponentHolder.AppComponent appComponent = ComponentHolder.Companion;
        androidx.fragment.app.FragmentActivity activity = fragment.I();
        Intrinsics.checkNotNull(activity);
        // This runs after both preferences are written, so any reschedule that reads them gets the
        // new end time.
        appComponent.from(activity).getScheduler().reschedule();
        // The value is hour:minute with no zero padding, so 21 and 5 are logged as "21:5".
        Analytics.logEvent(fragment.context, "drink_set_end", fragment.reminderEndHour + ":" + fragment.reminderEndMinute);
    }

    @Override
    public final void b(Context context) {
        // This path only works when target was built with a y1_2.
        y1_2 holder = (y1_2) this.target;
        s1_2 child = holder.r;
        if (child != null) {
            child.j();
        }
        holder.j();
        View view = holder.d;
        // getClass() makes the code throw here at once if d is null.
        view.getClass();
        Context context2 = view.getContext();
        ((com.my.target.b_2.a_2) holder.c).h(holder.a, context2);
    }
}
