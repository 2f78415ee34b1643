/*
 * Serves two callbacks, and target's type depends on which one is used. As a dialog item listener
 * it holds a DrinkSettingFragment: it logs the unit, saves the chosen index as the drink unit and
 * refreshes the capacity views. As the other interface it holds a k1_2 and passes it to the
 * listener's T.
 */
package app.drink;

import hb.i2_2;
import hb.k1_2;
import hb.q0_2;

import app.analytics.Analytics;
import app.dialog.SelectionDialog;
import app.preferences.LanreDorPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class UnitSettingHandler implements SelectionDialog.OnItemClickListener, bd.r.a_2 {
    public final Object target;

    public UnitSettingHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        k1_2 value = (k1_2) this.target;
        i2_2.b_2 listener = (i2_2.b_2) obj;
        int p1 = q0_2.d0;
        listener.T(value);
    }

    @Override
    public final void onClick(int i) {
        Object obj = this.target;
        int i2 = DrinkSettingFragment.UNIT_METRIC;
        Intrinsics.checkNotNullParameter((DrinkSettingFragment) obj, "this$0");
        DrinkSettingFragment fragment = (DrinkSettingFragment) obj;
        // unitMode is read before the new index is saved, so the label reflects the fragment's
        // state when clicked, not necessarily index i; 0 logs "ml" and any other value logs "fl
        // oz".
        String string = fragment.unitMode == 0 ? "ml" : "fl oz";
        Analytics.logEvent(fragment.context, "drink_set_units_click", string);
        LanreDorPreferences preferences = LanreDorPreferences.INSTANCE;
        preferences.getClass();
        // The raw dialog index is saved under index 0 of properties, before the views are
        // refreshed.
        LanreDorPreferences.drinkUnit$delegate.setValue(preferences, LanreDorPreferences.properties[0], i);
        fragment.updateCapacityViews();
    }
}
