/*
 * Handles a unit change in BodyRecordPickerActivity. The value in integerPicker and decimalPicker
 * is read in the previous unit, converted, stored as selectedValue and shown again. Unlike the
 * goal dialog's listener, it then rebuilds the integer picker's options for the new unit, clamps
 * the whole-number part to those options and looks up its position. currentWeight and targetWeight
 * cache the reading in each of the two units.
 */
package ui.bodyrecord;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.billing.RoundUtil;
import kotlin.jvm.internal.Intrinsics;
import range.DoubleRange;
import app.util2.FloatMath;
import app.workout.util.BodyRecordHelper;

public final class PickerValueListener implements NumberPickerView.e_2 {

    /**
     * The activity whose pickers, cached weights and option list are read and overwritten.
     */
    public final BodyRecordPickerActivity fragment;

    public PickerValueListener(BodyRecordPickerActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(NumberPickerView numberPickerView, int i2, int i3) {
        String s = "this$0";
        BodyRecordPickerActivity bodyRecordPickerActivity = this.fragment;
        Intrinsics.checkNotNullParameter(bodyRecordPickerActivity, s);
        // z is true when the third argument is 0; the pickers then still hold a reading in the
        // other unit and are read with the raw range minimum as their offset.
        boolean z = i3 == 0;
        DoubleRange doubleRange = bodyRecordPickerActivity.weightRange;
        double d;
        // Both unit values are cached and only recomputed when the picked value changed
        if (z) {
            NumberPickerView integerPicker = bodyRecordPickerActivity.integerPicker;
            if (integerPicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("integerPicker2");
                throw null;
            }
            // Position plus minimum: position 12 with a minimum of 40 gives 52, and decimal
            // position 7 adds 0.7, giving 52.7 before rounding.
            double base = integerPicker.getValue() + doubleRange.min;
            NumberPickerView decimalPicker = bodyRecordPickerActivity.decimalPicker;
            if (decimalPicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("decimalPicker2");
                throw null;
            }
            double picked = RoundUtil.round(1, decimalPicker.getValue() * 1.0 / 10 + base);
            // An unchanged reading keeps the cached targetWeight, so switching back and forth
            // without moving the pickers does not compound the conversion rounding.
            if (!(picked == bodyRecordPickerActivity.currentWeight)) {
                bodyRecordPickerActivity.currentWeight = picked;
                bodyRecordPickerActivity.targetWeight = RoundUtil.round(1, FloatMath.roundTo(3, picked));
            }
            d = bodyRecordPickerActivity.targetWeight;
        } else {
            // The integer offset for unit 0 is the converted minimum truncated to int.
            int converted = (int) FloatMath.roundTo(3, doubleRange.min);
            NumberPickerView integerPicker = bodyRecordPickerActivity.integerPicker;
            if (integerPicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("integerPicker2");
                throw null;
            }
            double base = integerPicker.getValue() + converted;
            NumberPickerView decimalPicker = bodyRecordPickerActivity.decimalPicker;
            if (decimalPicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("decimalPicker2");
                throw null;
            }
            // Only the tenths are rounded here; the integer part is added afterwards.
            double picked = RoundUtil.round(1, decimalPicker.getValue() * 1.0 / 10) + base;
            if (!(bodyRecordPickerActivity.targetWeight == picked)) {
                bodyRecordPickerActivity.targetWeight = picked;
                // The conversion back goes through FloatMath.floorTo, not roundTo.
                bodyRecordPickerActivity.currentWeight = RoundUtil.round(1, FloatMath.floorTo(3, picked));
            }
            d = bodyRecordPickerActivity.currentWeight;
        }
        // selectedValue holds the reading in the unit the listener just switched to.
        bodyRecordPickerActivity.selectedValue = d;
        NumberPickerView numberPickerView2 = bodyRecordPickerActivity.integerPicker;
        if (numberPickerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("integerPicker2");
            throw null;
        }
        // The options are rebuilt from the range limits and the unit flag, stored in valueOptions
        // and pushed into integerPicker before any position is set, because the old position
        // referred to the previous list.
        numberPickerView2.refreshByNewDisplayedValues(bodyRecordPickerActivity.valueOptions = BodyRecordHelper.buildValueOptions(doubleRange.min, doubleRange.max, z));
        // The cast truncates toward zero, so 52.7 becomes 52; the tenths go to the decimal picker
        // at the end.
        int value = (int) d;

        // Clamp the value into the range of the new options
        String[] strArr2 = bodyRecordPickerActivity.valueOptions;
        if (strArr2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("integerValues");
            throw null;
        }
        // Each option string must parse as an int, or Integer.parseInt throws
        // NumberFormatException.
        Object last = rp.h.t(strArr2);
        Intrinsics.checkNotNull(last);
        // A value above the number parsed from rp.h.t is replaced by that number; otherwise, a
        // value below the number parsed from rp.h.q is replaced by that one.
        if (value > Integer.parseInt((String) last)) {
            String[] strArr = bodyRecordPickerActivity.valueOptions;
            if (strArr == null) {
                Intrinsics.throwUninitializedPropertyAccessException("integerValues");
                throw null;
            }
            Object lastOption = rp.h.t(strArr);
            Intrinsics.checkNotNull(lastOption);
            value = Integer.parseInt((String) lastOption);
        } else {
            String[] strArr = bodyRecordPickerActivity.valueOptions;
            if (strArr == null) {
                Intrinsics.throwUninitializedPropertyAccessException("integerValues");
                throw null;
            }
            Object first = rp.h.q(strArr);
            Intrinsics.checkNotNull(first);
            if (value < Integer.parseInt((String) first)) {
                String[] strArr3 = bodyRecordPickerActivity.valueOptions;
                if (strArr3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("integerValues");
                    throw null;
                }
                Object firstOption = rp.h.q(strArr3);
                Intrinsics.checkNotNull(firstOption);
                value = Integer.parseInt((String) firstOption);
            }
        }

        strArr2 = bodyRecordPickerActivity.valueOptions;
        if (strArr2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("integerValues");
            throw null;
        }
        // The text of the clamped value is looked up with rp.h.r; a negative result falls back to
        // position 0.
        int max = Math.max(rp.h.r(strArr2, String.valueOf(value)), 0);
        String[] strArr4 = bodyRecordPickerActivity.valueOptions;
        if (strArr4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("integerValues");
            throw null;
        }
        // The position is also capped at the last index, so setValue always receives a position
        // inside the new list.
        numberPickerView2.setValue(Math.min(max, strArr4.length - 1));
        NumberPickerView decimalPicker = bodyRecordPickerActivity.decimalPicker;
        if (decimalPicker != null) {
            // The decimal picker is set last, from the full value d rather than the truncated
            // integer.
            decimalPicker.setValue(BodyRecordHelper.toPickerIndex(d));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("decimalPicker2");
            throw null;
        }
    }
}
