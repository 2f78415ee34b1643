package ui.bodyrecord;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.billing.RoundUtil;
import dq.Intrinsics;
import range.DoubleRange;
import app.util2.FloatMath;
import app.util2.StringDecoder;
import app.workout.util.BodyRecordHelper;

public final class DistanceValueListener implements NumberPickerView.e_2 {

    public final GoalPickerDialog dialog;

    public DistanceValueListener(GoalPickerDialog goalPickerDialog) {
        this.dialog = goalPickerDialog;
    }

    @Override
    public final void a(NumberPickerView numberPickerView, int i2, int i3) {
        String s = StringDecoder.decode("OGgFc04w", "qVLlj2zm");
        GoalPickerDialog goalPickerDialog = this.dialog;
        Intrinsics.checkNotNullParameter(goalPickerDialog, s);
        boolean z2 = i3 == 0;
        DoubleRange doubleRange = goalPickerDialog.weightRange;
        double d;
        // Both unit values are cached and only recomputed when the picked value changed
        if (z2) {
            NumberPickerView integerPickerTwo = goalPickerDialog.integerPickerTwo;
            if (integerPickerTwo == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("LG4NZRRlIVAKYw5lETI=", "08GtMoe6"));
                throw null;
            }
            double base = integerPickerTwo.getValue() + doubleRange.min;
            NumberPickerView decimalPickerTwo = goalPickerDialog.decimalPickerTwo;
            if (decimalPickerTwo == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("IWUaaR5hP1AKYw5lETI=", "eZYDk5Je"));
                throw null;
            }
            double picked = RoundUtil.round(1, decimalPickerTwo.getValue() * 1.0 / 10 + base);
            if (!(picked == goalPickerDialog.lastValue)) {
                goalPickerDialog.lastValue = picked;
                goalPickerDialog.minWeight = RoundUtil.round(1, FloatMath.roundTo(3, picked));
            }
            d = goalPickerDialog.minWeight;
        } else {
            int converted = (int) FloatMath.roundTo(3, doubleRange.min);
            NumberPickerView integerPickerTwo = goalPickerDialog.integerPickerTwo;
            if (integerPickerTwo == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("Om4wZS9lRVAzYwhlQDI=", "IBwnDpuY"));
                throw null;
            }
            double base = integerPickerTwo.getValue() + converted;
            NumberPickerView decimalPickerTwo = goalPickerDialog.decimalPickerTwo;
            if (decimalPickerTwo == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("CWUNaSdhBVAiYyplKzI=", "pqmnJiL8"));
                throw null;
            }
            double picked = RoundUtil.round(1, decimalPickerTwo.getValue() * 1.0 / 10) + base;
            if (!(goalPickerDialog.minWeight == picked)) {
                goalPickerDialog.minWeight = picked;
                goalPickerDialog.lastValue = RoundUtil.round(1, FloatMath.floorTo(3, picked));
            }
            d = goalPickerDialog.lastValue;
        }
        NumberPickerView integerPickerTwo = goalPickerDialog.integerPickerTwo;
        if (integerPickerTwo == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("LG4NZRRlIVAKYw5lETI=", "14aBbnBW"));
            throw null;
        }
        goalPickerDialog.setupPickerValue(d, integerPickerTwo, z2);
        NumberPickerView decimalPickerTwo = goalPickerDialog.decimalPickerTwo;
        if (decimalPickerTwo == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("N2UnaSVhW1AzYwhlQDI=", "zKhjkPlF"));
            throw null;
        }
        decimalPickerTwo.setValue(BodyRecordHelper.toPickerIndex(d));
    }
}
