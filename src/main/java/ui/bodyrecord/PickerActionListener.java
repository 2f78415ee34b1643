package ui.bodyrecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.drink.DrinkFragment;
import app.measure.MeasureStore;
import app.stage.DialogPositiveListener;
import app.stage.StageIndexFragment;
import app.util2.DoubleUtils;
import app.util2.FloatMath;
import app.util2.StringDecoder;
import app.workout.util.BodyRecordHelper;
import calvavan.legsworkout.buttandleg.R;
import collections.ArrayUtil;
import dialog.AlertBuilder;
import prefs.UnitPreferences;
import ranges.DoubleRange;
import runtime.Intrinsics;
import widget.PickerBinder;

public final class PickerActionListener implements View.OnClickListener {

    public final Object target;   // GoalPickerDialog, StageIndexFragment or DrinkFragment, chosen by kind
    public final int kind;

    public PickerActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                GoalPickerDialog goalPickerDialog = (GoalPickerDialog) target;
                Intrinsics.checkNotNullParameter(goalPickerDialog, StringDecoder.decode("MWgQc1cw", "wibhWbr5"));
                Integer[] initialValues = goalPickerDialog.placeholderValues;
                if (initialValues[0].intValue() != goalPickerDialog.integerPickerOne.getValue() || initialValues[1].intValue() != goalPickerDialog.decimalPickerOne.getValue() || initialValues[2].intValue() != goalPickerDialog.unitPickerOne.getValue()) {
                    int measureType = goalPickerDialog.measureType;
                    int step = measureType == 1 ? -1 : 1;
                    float baseValue = MeasureStore.getStoredValue(measureType);
                    if (goalPickerDialog.unitPickerOne.getValue() != (UnitPreferences.getUnitType() == 0 ? 0 : 1)) {
                        baseValue = (float) (goalPickerDialog.unitPickerOne.getValue() != 0 ? FloatMath.convertToSecondUnit(3, baseValue) : FloatMath.convertToFirstUnit(3, baseValue));
                    }
                    goalPickerDialog.stepWeight = (double) baseValue + (step * 1);
                    TextView textView = goalPickerDialog.titleTwoView;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("MWkNbBYy", "5g7KXB6A"));
                        throw null;
                    }
                    Context mContext = goalPickerDialog.getContext();
                    Intrinsics.checkNotNullExpressionValue(mContext, StringDecoder.decode("MG8qdC14dA==", "3bRsBC6j"));
                    StringDecoder.decode("Jm8XdBZ4dA==", "oPxABa0k");
                    String string;
                    if (measureType != 0) {
                        if (measureType != 1) {
                            string = mContext.getString(2131821213);
                            Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode("MG8qdC14Qy49ZRdTRnJbbiwoHC4FdCtpHGcacxd0OXk8dTZfL29WbAVoCnBeaVxlKQ==", "fvApr4rf"));
                        } else {
                            string = mContext.getString(2131821214);
                            Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode("UW9XdD94Oi4sZTVTLXIYbgooBi5GdB9pm4DQLiVlAV9Lb0xyBWchYSdfNmEwcwVsBG4xKQ==", "Hv29ZNzB"));
                        }
                    } else {
                        string = mContext.getString(2131821212);
                        Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode("EG8EdBR4Ny4sZTVTLXIYbgooBi5GdB9pF2dYczN0KnkcdRhfFm8ibBRiNHMtKQ==", "1QsjqCHY"));
                    }
                    textView.setText(string);
                    DoubleRange doubleRange = goalPickerDialog.weightRange;
                    int rangeMin = doubleRange.min;
                    boolean value = goalPickerDialog.unitPickerOne.getValue() == 0;
                    goalPickerDialog.integerValues = BodyRecordHelper.getIntegerValues(rangeMin, doubleRange.max, value);
                    int indexOf = ArrayUtil.indexOf(goalPickerDialog.integerValues, DoubleUtils.round(goalPickerDialog.stepWeight));
                    if (indexOf == -1) {
                        double stepWeight = goalPickerDialog.stepWeight;
                        String[] currentValues = goalPickerDialog.integerValues;
                        if (currentValues == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("E24HZS5lK1YqbDRlcw==", "8pzsIYLq"));
                            throw null;
                        }
                        if (stepWeight > currentValues.length - 1) {
                            indexOf = currentValues.length - 1;
                        }
                    }
                    int max = Math.max(indexOf, 0);
                    String[] clampValues = goalPickerDialog.integerValues;
                    if (clampValues == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("LG4NZRRlIVYCbBBlcw==", "5OHNDFFG"));
                        throw null;
                    }
                    int min = Math.min(max, clampValues.length - 1);
                    NumberPickerView integerPicker = goalPickerDialog.integerPickerTwo;
                    if (integerPicker == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("Om4wZS9lRVAzYwhlQDI=", "4DBJEkg3"));
                        throw null;
                    }
                    String[] integerLabels = goalPickerDialog.integerValues;
                    if (integerLabels == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("Bm4XZRdlEVYqbDRlcw==", "BLocpcd9"));
                        throw null;
                    }
                    PickerBinder.bind(integerPicker, min, integerLabels);
                    goalPickerDialog.decimalValues = BodyRecordHelper.getDecimalValues();
                    int decimalIndex = BodyRecordHelper.getDecimalIndex(goalPickerDialog.stepWeight);
                    NumberPickerView decimalPicker = goalPickerDialog.decimalPickerTwo;
                    if (decimalPicker == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("MWUlaThhVVAiYyplKzI=", "ZeUFU936"));
                        throw null;
                    }
                    String[] decimalLabels = goalPickerDialog.decimalValues;
                    if (decimalLabels == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("M2UxaRlhHVYqbDRlcw==", "q6WRtqtw"));
                        throw null;
                    }
                    PickerBinder.bind(decimalPicker, decimalIndex, decimalLabels);
                    goalPickerDialog.unitLabels = new String[]{StringDecoder.decode("Jm0=", "u6D03IgI"), StringDecoder.decode("Om4naA==", "WthWAcdM")};
                    NumberPickerView unitPicker = goalPickerDialog.unitPickerTwo;
                    if (unitPicker == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("MG4QdCNpMGsGcjI=", "BItfa0m6"));
                        throw null;
                    }
                    int unitIndex = goalPickerDialog.unitPickerOne.getValue();
                    String[] unitLabels = goalPickerDialog.unitLabels;
                    if (unitLabels == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("MG4QdCVhP3UGcw==", "D5IK5qkW"));
                        throw null;
                    }
                    PickerBinder.bind(unitPicker, unitIndex, unitLabels);
                    unitPicker.setOnValueChangedListener(new DistanceValueListener(goalPickerDialog));
                    goalPickerDialog.positiveButtonTwo.setOnClickListener(new SwitchClickListener(goalPickerDialog, 0));
                    goalPickerDialog.negativeButtonTwo.setOnClickListener(new StepToggleClickListener(goalPickerDialog, 0));
                }
                ViewGroup stepOneLayout = (ViewGroup) goalPickerDialog.findViewById(R.id.layoutStep1);
                if (stepOneLayout != null) {
                    stepOneLayout.setVisibility(8);
                }
                ViewGroup stepTwoLayout = (ViewGroup) goalPickerDialog.findViewById(R.id.layoutStep2);
                if (stepTwoLayout != null) {
                    stepTwoLayout.setVisibility(0);
                    return;
                }
                return;
            case 1:
                StageIndexFragment stageFragment = (StageIndexFragment) target;
                Intrinsics.checkNotNullParameter(stageFragment, StringDecoder.decode("J2gtc2ww", "tUKFDsOt"));
                try {
                    AlertBuilder builder = new AlertBuilder(stageFragment.requireContext());
                    String title = stageFragment.getString(2131821165);
                    builder.params.title = title;
                    builder.setPositiveButton(stageFragment.getString(2131820582), new DialogPositiveListener(stageFragment));
                    builder.setNegativeButton(stageFragment.getString(2131820579), null);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                DrinkFragment drinkFragment = (DrinkFragment) target;
                Intrinsics.checkNotNullParameter(drinkFragment, "this$0");
                drinkFragment.activity.onBackPressed();
                return;
        }
    }
}
