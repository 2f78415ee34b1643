/*
 * Serves two callbacks, and target's type depends on which one is used. As a dialog item listener
 * it holds a DrinkSettingFragment. The clicked index picks a minute count from intervalOptions,
 * which is stored in milliseconds, shown, applied by rescheduling, and logged. As the other
 * interface it holds an f2 and passes that object's e and l to the listener it is given.
 */
package app.drink;

import hb.f2;
import hb.i2_2;
import hb.q0_2;

import app.analytics.Analytics;
import app.dialog.SelectionDialog;
import app.helper.ComponentHolder;
import app.preferences.LanreDorPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class IntervalHandler implements SelectionDialog.OnItemClickListener, bd.r.a_2 {
    public final Object target;

    public IntervalHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        f2 state = (f2) this.target;
        i2_2.b_2 listener = (i2_2.b_2) obj;
        int p1 = q0_2.d0;
        boolean l = state.l;
        // This path only works when target is an f2.
        listener.X(state.e, l);
    }

    @Override
    public final void onClick(int i) {
        Object obj = this.target;
        int i2 = DrinkSettingFragment.UNIT_METRIC;
        Intrinsics.checkNotNullParameter((DrinkSettingFragment) obj, "this$0");
        DrinkSettingFragment fragment = (DrinkSettingFragment) obj;
        // i must be a valid index into intervalOptions, or the lookup below throws
        // ArrayIndexOutOfBoundsException.
        fragment.intervalIndex = i;
        LanreDorPreferences preferences = LanreDorPreferences.INSTANCE;
        Integer[] options = fragment.intervalOptions;
        // minutes to milliseconds
        int interval = options[i].intValue() * 60 * 1000;
        preferences.getClass();
        LanreDorPreferences.reminderInterval$delegate.setValue(preferences, LanreDorPreferences.properties[6], interval);
        fragment.updateIntervalText();
        ComponentHolder.AppComponent appComponent = ComponentHolder.Companion;
        androidx.fragment.app.FragmentActivity activity = fragment.I();
        Intrinsics.checkNotNull(activity);
        appComponent.from(activity).getScheduler().reschedule();
        // Logs the minute count, not the milliseconds: "30" for the example above.
        Analytics.logEvent(fragment.context, "drink_set_interval", String.valueOf(options[fragment.intervalIndex].intValue()));
    }
}
