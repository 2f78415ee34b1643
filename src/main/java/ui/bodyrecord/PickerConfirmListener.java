package ui.bodyrecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.picker.NumberPickerView;

import dq.Intrinsics;
import app.util2.StringDecoder;
import app.workout.util.BodyRecordHelper;

public final class PickerConfirmListener implements View.OnClickListener {

    public final BodyRecordPickerActivity fragment;
    public final String[] labels;

    public PickerConfirmListener(BodyRecordPickerActivity fragment, String[] strArr) {
        this.fragment = fragment;
        this.labels = strArr;
    }

    @Override
    public final void onClick(View view) {
        BodyRecordPickerActivity bodyRecordPickerActivity = this.fragment;
        String[] strArr = this.labels;
        Intrinsics.checkNotNullParameter(bodyRecordPickerActivity, StringDecoder.decode("MWgQc1cw", "uvbx55hJ"));
        Intrinsics.checkNotNullParameter(strArr, StringDecoder.decode("d2IrZDFWVmwvZXM=", "3kKkcrYA"));
        NumberPickerView numberPickerView = bodyRecordPickerActivity.bodyPartPicker;
        if (numberPickerView != null) {
            String str = strArr[numberPickerView.getValue()];
            Intrinsics.checkNotNull(str);
            Context requireContext = bodyRecordPickerActivity.getContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, StringDecoder.decode("MG8qdC14dA==", "viRtZfns"));
            bodyRecordPickerActivity.selectedUnit = BodyRecordHelper.resolveUnit(requireContext, str);
            bodyRecordPickerActivity.initPickers();
            ViewGroup viewGroup = bodyRecordPickerActivity.step1Layout;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("P2E9bz10ZHQ_cDE=", "UkBCEcFk"));
                throw null;
            }
            ViewGroup viewGroup2 = bodyRecordPickerActivity.step2Layout;
            if (viewGroup2 != null) {
                bodyRecordPickerActivity.switchStep(viewGroup, viewGroup2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("KWEAbwZ0AHQGcDI=", "3O5ffbB9"));
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("VW8ceWhhFXQbaSJrPDE=", "yL7x8gwL"));
            throw null;
        }
    }
}
