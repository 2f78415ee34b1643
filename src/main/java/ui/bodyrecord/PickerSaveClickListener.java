package ui.bodyrecord;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.picker.NumberPickerView;

import dq.Intrinsics;
import app.util2.StringDecoder;

public final class PickerSaveClickListener implements View.OnClickListener {
    public final BodyRecordPickerDialog owner;

    public PickerSaveClickListener(BodyRecordPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String str = StringDecoder.decode("JGguc0kw", "J9PGmUcK");
        BodyRecordPickerDialog owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, str);
        NumberPickerView numberPickerView = owner.integerPicker;
        if (numberPickerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("Om4wZS9lRVAzYwhlQDI=", "Il4cllio"));
            throw null;
        }
        Integer value = numberPickerView.getValue();
        Integer[] selectedValues = owner.selectedValues;
        selectedValues[0] = value;
        NumberPickerView numberPickerView2 = owner.decimalPicker;
        if (numberPickerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("N2UnaSVhW1AzYwhlQDI=", "YYjPLbT8"));
            throw null;
        }
        selectedValues[1] = numberPickerView2.getValue();
        NumberPickerView numberPickerView3 = owner.unitPicker;
        if (numberPickerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("Jm4tdBhpVGs_cjI=", "YGmDLomn"));
            throw null;
        }
        selectedValues[2] = numberPickerView3.getValue();
        ViewGroup details = owner.layoutStep3;
        if (details == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("KWEAbwZ0AHQGcDM=", "alGaDjKP"));
            throw null;
        }
        ViewGroup target = owner.layoutStep2;
        if (target == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("KWEAbwZ0AHQGcDI=", "q5YazO4v"));
            throw null;
        }
        owner.switchStep(details, target);
    }
}
