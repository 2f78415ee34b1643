/*
 * Confirms the first step of BodyRecordPickerDialog. The label chosen in bodyPartPicker selects a
 * unit, the value pickers are rebuilt, and the dialog moves from the first step's layout to the
 * second.
 */
package ui.bodyrecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.picker.NumberPickerView;

import kotlin.jvm.internal.Intrinsics;
import app.workout.util.BodyRecordHelper;

public final class PickerConfirmListener implements View.OnClickListener {

    public final BodyRecordPickerDialog fragment;
    /**
     * Labels indexed by bodyPartPicker's position; the picker must not offer more positions than
     * this array holds, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public final String[] labels;

    public PickerConfirmListener(BodyRecordPickerDialog fragment, String[] strArr) {
        this.fragment = fragment;
        this.labels = strArr;
    }

    @Override
    public final void onClick(View view) {
        BodyRecordPickerDialog bodyRecordPickerActivity = this.fragment;
        String[] strArr = this.labels;
        Intrinsics.checkNotNullParameter(bodyRecordPickerActivity, "this$0");
        Intrinsics.checkNotNullParameter(strArr, "$bodyValues");
        NumberPickerView numberPickerView = bodyRecordPickerActivity.bodyPartPicker;
        if (numberPickerView != null) {
            // getValue is used directly as the array index, so position 0 maps to labels[0].
            String str = strArr[numberPickerView.getValue()];
            Intrinsics.checkNotNull(str);
            // getContext can return null when the dialog is not attached; the Kotlin check then
            // throws NullPointerException instead of passing null on.
            Context requireContext = bodyRecordPickerActivity.getContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "context");
            // The unit is stored before initPickers runs, so the pickers are set up after the new
            // selection is already in place.
            bodyRecordPickerActivity.selectedUnit = BodyRecordHelper.resolveUnit(requireContext, str);
            bodyRecordPickerActivity.initPickers();
            ViewGroup viewGroup = bodyRecordPickerActivity.step1Layout;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutStep1");
                throw null;
            }
            ViewGroup viewGroup2 = bodyRecordPickerActivity.step2Layout;
            if (viewGroup2 != null) {
                // Both step layouts must have been assigned; otherwise
                // UninitializedPropertyAccessException is thrown even though the unit and the
                // pickers were already updated.
                bodyRecordPickerActivity.switchStep(viewGroup, viewGroup2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("layoutStep2");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bodyPartPicke1");
            throw null;
        }
    }
}
