/*
 * Handles a change of the second unit picker in GoalPickerDialog. It reads the value shown in
 * integerPickerTwo and decimalPickerTwo using the previous unit's offsets, converts it to the new
 * unit and writes it back into those two pickers. The reading is cached on the dialog in two
 * fields: lastValue holds the non-zero-unit reading and minWeight holds the unit-0 reading.
 */
package ui.bodyrecord;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.billing.RoundUtil;
import kotlin.jvm.internal.Intrinsics;
import ranges.NumberRange;
import app.util2.FloatMath;
import app.workout.util.BodyRecordHelper;

public final class DistanceValueListener implements NumberPickerView.e_2 {

    /**
     * The dialog whose pickers and cached readings this listener reads and overwrites.
     */
    public final GoalPickerDialog dialog;

    public DistanceValueListener(GoalPickerDialog goalPickerDialog) {
        this.dialog = goalPickerDialog;
    }

    @Override
    public final void a(NumberPickerView numberPickerView, int i2, int i3) {
        String s = "this$0";
        GoalPickerDialog goalPickerDialog = this.dialog;
        // Kotlin's intrinsic throws NullPointerException here if the dialog reference is null.
        Intrinsics.checkNotNullParameter(goalPickerDialog, s);
        // When the third argument is 0, the new unit is 0 and the pickers still hold a reading
        // laid out for the other unit, so they are read with that unit's offset.
        boolean z2 = i3 == 0;
        NumberRange doubleRange = goalPickerDialog.weightRange;
        double d;
        // Both unit values are cached and only recomputed when the picked value changed
        if (z2) {
            NumberPickerView integerPickerTwo = goalPickerDialog.integerPickerTwo;
            if (integerPickerTwo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("integerPicker2");
                throw null;
            }
            // The integer picker holds a position, not a value: adding the range minimum turns
            // position 12 with a minimum of 40 into 52.
            double base = integerPickerTwo.getValue() + doubleRange.min;
            NumberPickerView decimalPickerTwo = goalPickerDialog.decimalPickerTwo;
            if (decimalPickerTwo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("decimalPicker2");
                throw null;
            }
            // The decimal picker position counts tenths, so position 5 adds 0.5 and gives 52.5
            // before RoundUtil.round(1, …) is applied.
            double picked = RoundUtil.round(1, decimalPickerTwo.getValue() * 1.0 / 10 + base);
            // If the reading equals the cached one, the earlier converted value is reused, so
            // switching units back and forth without moving the pickers returns the exact start
            // value instead of converting a converted value again.
            if (!(picked == goalPickerDialog.lastValue)) {
                goalPickerDialog.lastValue = picked;
                goalPickerDialog.minWeight = RoundUtil.round(1, FloatMath.roundTo(3, picked));
            }
            d = goalPickerDialog.minWeight;
        } else {
            // For unit 0, the integer offset is the range minimum passed through
            // FloatMath.roundTo(3, …) and truncated to int, so any fraction of the converted
            // minimum is dropped.
            int converted = (int) FloatMath.roundTo(3, doubleRange.min);
            NumberPickerView integerPickerTwo = goalPickerDialog.integerPickerTwo;
            if (integerPickerTwo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("integerPicker2");
                throw null;
            }
            double base = integerPickerTwo.getValue() + converted;
            NumberPickerView decimalPickerTwo = goalPickerDialog.decimalPickerTwo;
            if (decimalPickerTwo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("decimalPicker2");
                throw null;
            }
            // Unlike the other branch, only the tenths are rounded, and the integer part is added
            // afterwards.
            double picked = RoundUtil.round(1, decimalPickerTwo.getValue() * 1.0 / 10) + base;
            if (!(goalPickerDialog.minWeight == picked)) {
                goalPickerDialog.minWeight = picked;
                // The reverse conversion goes through FloatMath.floorTo rather than roundTo.
                goalPickerDialog.lastValue = RoundUtil.round(1, FloatMath.floorTo(3, picked));
            }
            d = goalPickerDialog.lastValue;
        }
        NumberPickerView integerPickerTwo = goalPickerDialog.integerPickerTwo;
        if (integerPickerTwo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("integerPicker2");
            throw null;
        }
        // Both pickers are refreshed from the same converted d: setupPickerValue receives the unit
        // flag along with the value, and the decimal position comes from
        // BodyRecordHelper.toPickerIndex.
        goalPickerDialog.setupPickerValue(d, integerPickerTwo, z2);
        NumberPickerView decimalPickerTwo = goalPickerDialog.decimalPickerTwo;
        if (decimalPickerTwo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("decimalPicker2");
            throw null;
        }
        decimalPickerTwo.setValue(BodyRecordHelper.toPickerIndex(d));
    }
}
