/*
 * Reacts to the watched picker moving to newVal by working out a counterpart of the weight the
 * pickers currently show, then rebuilding the integer picker around it. newVal plays the role that
 * the unit position plays in ConfirmClickListener2. The value read and its counterpart are cached
 * in the dialog's extraA and extraB fields, so an unchanged value reuses the stored counterpart.
 * The counterpart goes into pickedValue, integerOptions is replaced by BodyRecordHelper.getOptions
 * for the new position, and both the integer and decimal pickers are then set from the
 * counterpart.
 */
package ui.bodyrecord;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.workout.util.BodyRecordHelper;
import kotlin.jvm.internal.Intrinsics;
import app.billing.RoundUtil;
import app.util2.FloatMath;
import app.ranges.NumberRange;

public final class PickerValueListener2 implements NumberPickerView.e_2 {
    public final BodyRecordPickerDialog owner;

    public PickerValueListener2(BodyRecordPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void a(NumberPickerView view, int oldVal, int newVal) {
        double d;
        String str2 = "this$0";
        BodyRecordPickerDialog bodyRecordPickerDialog = this.owner;
        Intrinsics.checkNotNullParameter(bodyRecordPickerDialog, str2);
        // i5 is 1 when the new position is 0. In that case the pickers are read with the raw
        // range-start offset, which ConfirmClickListener2 uses for a non-zero unit position; the
        // else branch uses the offset it uses for position 0.
        int i5 = newVal == 0 ? 1 : 0;
        NumberRange doubleRange = bodyRecordPickerDialog.weightRange;
        if (i5 != 0) {
            NumberPickerView numberPickerView = bodyRecordPickerDialog.integerPicker;
            if (numberPickerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("integerPicker2");
                throw null;
            }
            double value = numberPickerView.getValue() + doubleRange.start;
            NumberPickerView numberPickerView2 = bodyRecordPickerDialog.decimalPicker;
            if (numberPickerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("decimalPicker2");
                throw null;
            }
            // Range start 30.0, integer position 40 and decimal position 5 give 70.5 before
            // RoundUtil.round is applied.
            double rounded = RoundUtil.round(1, numberPickerView2.getValue() * 1.0d / 10 + value);
            // Recompute the converted value only when the picked value changed
            if ((rounded == bodyRecordPickerDialog.extraB ? 1 : 0) == 0) {
                bodyRecordPickerDialog.extraB = rounded;
                bodyRecordPickerDialog.extraA = RoundUtil.round(1, FloatMath.round(3, rounded));
            }
            // In this branch extraB holds the value read and extraA its counterpart from
            // FloatMath.round with 3, and d takes that counterpart.
            d = bodyRecordPickerDialog.extraA;
        } else {
            int start2 = (int) FloatMath.round(3, doubleRange.start);
            NumberPickerView numberPickerView3 = bodyRecordPickerDialog.integerPicker;
            if (numberPickerView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("integerPicker2");
                throw null;
            }
            double value2 = numberPickerView3.getValue() + start2;
            NumberPickerView numberPickerView4 = bodyRecordPickerDialog.decimalPicker;
            if (numberPickerView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("decimalPicker2");
                throw null;
            }
            double rounded = RoundUtil.round(1, numberPickerView4.getValue() * 1.0d / 10) + value2;
            // Here the roles are reversed: extraA holds the value read and extraB its counterpart
            // from FloatMath.roundUp with 3, so each branch can reuse the pair that the other
            // branch or an earlier call left behind.
            if ((bodyRecordPickerDialog.extraA == rounded ? 1 : 0) == 0) {
                bodyRecordPickerDialog.extraA = rounded;
                bodyRecordPickerDialog.extraB = RoundUtil.round(1, FloatMath.roundUp(3, rounded));
            }
            d = bodyRecordPickerDialog.extraB;
        }
        bodyRecordPickerDialog.pickedValue = d;
        NumberPickerView numberPickerView5 = bodyRecordPickerDialog.integerPicker;
        if (numberPickerView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("integerPicker2");
            throw null;
        }
        // The options are rebuilt before the value is placed, because the clamping and index
        // lookup below must work on the new labels.
        bodyRecordPickerDialog.integerOptions = BodyRecordHelper.getOptions(doubleRange.start, doubleRange.end, newVal == 0);
        numberPickerView5.refreshByNewDisplayedValues(bodyRecordPickerDialog.integerOptions);
        // The cast truncates, so 155.6 becomes 155; the fractional part reaches the decimal picker
        // through getDecimalIndex at the end.
        int i7 = (int) d;
        String[] options = bodyRecordPickerDialog.integerOptions;
        if (options == null) {
            Intrinsics.throwUninitializedPropertyAccessException("integerValues");
            throw null;
        }
        // ArraysKt.last throws NoSuchElementException on an empty array, so getOptions must return
        // at least one label, and each label must parse as an int or parseInt throws
        // NumberFormatException.
        Object last = kotlin.collections.ArraysKt.last(options);
        Intrinsics.checkNotNull(last);
        // Clamp the value into the range of the new options
        if (i7 > Integer.parseInt((String) last)) {
            String[] integerOptions = bodyRecordPickerDialog.integerOptions;
            if (integerOptions == null) {
                Intrinsics.throwUninitializedPropertyAccessException("integerValues");
                throw null;
            }
            Object lastOption = kotlin.collections.ArraysKt.last(integerOptions);
            Intrinsics.checkNotNull(lastOption);
            // If the labels end at "150" and i7 is 155, i7 becomes 150; the else branch below
            // raises values under the first label to that label in the same way.
            i7 = Integer.parseInt((String) lastOption);
        } else {
            String[] integerOptions2 = bodyRecordPickerDialog.integerOptions;
            if (integerOptions2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("integerValues");
                throw null;
            }
            Object first = kotlin.collections.ArraysKt.first(integerOptions2);
            Intrinsics.checkNotNull(first);
            if (i7 < Integer.parseInt((String) first)) {
                String[] integerOptions3 = bodyRecordPickerDialog.integerOptions;
                if (integerOptions3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("integerValues");
                    throw null;
                }
                Object firstOption = kotlin.collections.ArraysKt.first(integerOptions3);
                Intrinsics.checkNotNull(firstOption);
                i7 = Integer.parseInt((String) firstOption);
            }
        }
        String[] integerOptions4 = bodyRecordPickerDialog.integerOptions;
        if (integerOptions4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("integerValues");
            throw null;
        }
        // indexOf returns -1 when no label equals i7, and max turns that into the first position;
        // min then keeps the index inside the array.
        int max = Math.max(kotlin.collections.ArraysKt.indexOf(integerOptions4, String.valueOf(i7)), 0);
        String[] integerOptions5 = bodyRecordPickerDialog.integerOptions;
        if (integerOptions5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("integerValues");
            throw null;
        }
        numberPickerView5.setValue(Math.min(max, integerOptions5.length - 1));
        NumberPickerView numberPickerView6 = bodyRecordPickerDialog.decimalPicker;
        if (numberPickerView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("decimalPicker2");
            throw null;
        }
        // The decimal picker is given the full value d rather than the truncated i7, so the tenths
        // carry over the change.
        numberPickerView6.setValue(BodyRecordHelper.getDecimalIndex(d));
    }
}
