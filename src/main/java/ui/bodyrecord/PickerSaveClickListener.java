/*
 * Records the three picker positions of a BodyRecordPickerDialog into its selectedValues array
 * (integer at index 0, decimal at 1, unit at 2) and then switches the dialog from its step 3
 * layout to its step 2 layout. These are the same steps as type 0 of ActionClickListener. Each
 * picker and both layouts must be assigned before the click; otherwise the matching check throws
 * UninitializedPropertyAccessException and nothing after it runs.
 */
package ui.bodyrecord;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.picker.NumberPickerView;

import kotlin.jvm.internal.Intrinsics;

public final class PickerSaveClickListener implements View.OnClickListener {
    public final BodyRecordPickerDialog owner;

    public PickerSaveClickListener(BodyRecordPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String str = "this$0";
        BodyRecordPickerDialog owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, str);
        NumberPickerView numberPickerView = owner.integerPicker;
        if (numberPickerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("integerPicker2");
            throw null;
        }
        Integer value = numberPickerView.getValue();
        Integer[] selectedValues = owner.selectedValues;
        // Positions are stored, not displayed numbers; turning them into a weight needs the
        // range-start offset that ConfirmClickListener2 applies.
        selectedValues[0] = value;
        NumberPickerView numberPickerView2 = owner.decimalPicker;
        if (numberPickerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("decimalPicker2");
            throw null;
        }
        selectedValues[1] = numberPickerView2.getValue();
        NumberPickerView numberPickerView3 = owner.unitPicker;
        if (numberPickerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unitPicker2");
            throw null;
        }
        selectedValues[2] = numberPickerView3.getValue();
        ViewGroup details = owner.step3Layout;
        if (details == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutStep3");
            throw null;
        }
        ViewGroup target = owner.step2Layout;
        if (target == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutStep2");
            throw null;
        }
        // The step switch comes last, so a failed layout check leaves the dialog on its current
        // step, although the values already stored stay written.
        owner.switchStep(details, target);
    }
}
