/*
 * Saves the weight chosen in a BodyRecordPickerDialog when its confirm view is clicked. The value
 * is rebuilt from the integer and decimal picker positions, offset by the start of the dialog's
 * weightRange, in one of two ways depending on the unit picker's position. It is then stored
 * through MeasureStore with the dialog's selectedUnit and startTime. After that, a measure_update
 * event labelled with that type is logged, the listener is notified if one is set, and the dialog
 * is dismissed. All three pickers must be assigned before the click.
 */
package ui.bodyrecord;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.workout.util.BodyRecordHelper;
import kotlin.jvm.internal.Intrinsics;
import app.billing.RoundUtil;
import app.util2.FloatMath;
import app.ranges.NumberRange;
import app.measure.MeasureStore;
import po.Analytics;

public final class ConfirmClickListener2 implements View.OnClickListener {
    public final BodyRecordPickerDialog owner;

    public ConfirmClickListener2(BodyRecordPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String str = "this$0";
        BodyRecordPickerDialog owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, str);
        double round;
        NumberPickerView numberPickerView = owner.unitPicker;
        if (numberPickerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unitPicker2");
            throw null;
        }

        int value = numberPickerView.getValue();
        NumberRange range = owner.weightRange;
        // A non-zero unit position offsets the integer position by the raw range start and adds
        // the decimal position as tenths. For example, start 30.0, integer position 40 and decimal
        // position 5 sum to 70.5 before RoundUtil.round is applied.
        if (value != 0) {
            NumberPickerView integer = owner.integerPicker;
            if (integer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("integerPicker2");
                throw null;
            }
            double rangeStart = integer.getValue() + range.start;
            NumberPickerView decimal = owner.decimalPicker;
            if (decimal == null) {
                Intrinsics.throwUninitializedPropertyAccessException("decimalPicker2");
                throw null;
            }
            round = RoundUtil.round(1, decimal.getValue() * 1.0d / 10 + rangeStart);
        } else {
            // Unit position 0 instead uses the range start passed through FloatMath.round with 3
            // and truncated to an int. Here the tenths are rounded on their own and then added to
            // that whole-number base.
            int roundStart = (int) FloatMath.round(3, range.start);

            NumberPickerView outInt = owner.integerPicker;
            if (outInt == null) {
                Intrinsics.throwUninitializedPropertyAccessException("integerPicker2");
                throw null;
            }
            double outValue = outInt.getValue() + roundStart;
            NumberPickerView decimalPicker = owner.decimalPicker;
            if (decimalPicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("decimalPicker2");
                throw null;
            }
            round = RoundUtil.round(1, decimalPicker.getValue() * 1.0d / 10) + outValue;
        }

        // selectedUnit serves as the record type for storage and for the analytics label, and it
        // is also the value passed to the listener.
        int type = owner.selectedUnit;
        long ts = owner.startTime;
        NumberPickerView unitPicker = owner.unitPicker;
        if (unitPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unitPicker2");
            throw null;
        }
        // The unit picker is read a second time here, so its position decides both the arithmetic
        // above and this storage index.
        int index = (unitPicker.getValue()) == 0 ? 3 : 0;
        MeasureStore.saveValue(round, type, index, ts);
        Context ctx = owner.getContext();
        String event = "measure_update";
        String type_txt = BodyRecordHelper.getTypeLabel(type);
        Analytics.logEvent(ctx, event, type_txt);
        // The listener is optional: when it is null, the save and the event still happen and the
        // dialog is still dismissed.
        OnPositionListener mListener = owner.listener;
        if (mListener != null) {
            mListener.onPositionChanged(type);
        }
        owner.dismiss();
    }
}
