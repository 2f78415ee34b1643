/*
 * Serves two callbacks, and target's type depends on which one is used. As a dialog item listener
 * it holds a DrinkSettingFragment: it saves the chosen drink-target index, refreshes the capacity
 * views, then logs the target label's current text. As the other interface it holds an f2, calls
 * the listener's o(), then passes g to I.
 */
package app.drink;

import android.widget.TextView;

import hb.f2;
import hb.i2_2;
import hb.q0_2;

import app.analytics.Analytics;
import app.dialog.SelectionDialog;
import app.preferences.LanreDorPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class TargetUnitHandler implements SelectionDialog.OnItemClickListener, bd.r.a_2 {
    public final Object target;

    public TargetUnitHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        f2 state = (f2) this.target;
        i2_2.b_2 listener = (i2_2.b_2) obj;
        int p1 = q0_2.d0;
        boolean p0 = state.g;
        listener.o();
        listener.I(state.g);
    }

    @Override
    public final void onClick(int i) {
        Object obj = this.target;
        int i2 = DrinkSettingFragment.UNIT_METRIC;
        Intrinsics.checkNotNullParameter((DrinkSettingFragment) obj, "this$0");
        DrinkSettingFragment fragment = (DrinkSettingFragment) obj;
        // The dialog index itself is saved, under index 1 of properties, not an amount worked out
        // from it.
        fragment.targetIndex = i;
        LanreDorPreferences preferences = LanreDorPreferences.INSTANCE;
        preferences.getClass();
        LanreDorPreferences.drinkTarget$delegate.setValue(preferences, LanreDorPreferences.properties[1], i);
        // This runs before the label is read, so any text it sets is the text that gets logged.
        fragment.updateCapacityViews();
        TextView textView = fragment.targetUnitTv;
        if (textView == null) {
            // The exception names the property wpDrinkSettingTargetUnitTv, not targetUnitTv, and
            // that name is what error reports will show.
            Intrinsics.throwUninitializedPropertyAccessException("wpDrinkSettingTargetUnitTv");
            throw null;
        }
        String obj2 = textView.getText().toString();
        Analytics.logEvent(fragment.context, "drink_set_target_click", obj2);
    }
}
