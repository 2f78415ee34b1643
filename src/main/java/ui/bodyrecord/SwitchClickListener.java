/*
 * Click listener that dispatches on type over the same kinds of target as StepToggleClickListener.
 * Type 0 confirms GoalPickerDialog in several steps. It reads the first step's value and converts
 * it into the second step's unit if the two differ. It then reads the second step's value, aligns
 * the stored unit preference with the second step, and writes both values in centimetres to
 * MeasureStore before logging the goal and dismissing the dialog. Type 1 asks a ResultAdapter's
 * listener to refresh, type 2 sets a StageFragment to stage 0, and any other type makes a
 * Fragment's activity go back.
 */
package ui.bodyrecord;

import android.view.View;

import androidx.appcompat.widget.picker.NumberPickerView;

import analytics.Analytics;
import app.billing.RoundUtil;
import calvavan.legsworkout.buttandleg.ui.adapter.ResultAdapter;
import dailycard.CardActionListener;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import kotlin.reflect.KProperty;
import app.measure.MeasureStore;
import kotlin.properties.ReadWriteProperty;
import ranges.NumberRange;
import common.util.unit.prefs.UnitPreferences;
import app.util2.FloatMath;
import app.workout.util.BodyRecordHelper;

public final class SwitchClickListener implements View.OnClickListener {

    /**
     * Chooses the onClick branch; the target must be of the class that branch casts to.
     */
    public final int type;
    /**
     * The object acted on, cast according to type.
     */
    public final Object target;

    public SwitchClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = type;
        Object obj = target;
        switch (i) {
            case 0:
                GoalPickerDialog goalPickerDialog = (GoalPickerDialog) obj;
                Intrinsics.checkNotNullParameter(goalPickerDialog, "this$0");
                NumberPickerView numberPickerView = goalPickerDialog.unitPickerOne;
                if (numberPickerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("unitPicker1");
                    throw null;
                }
                int intValue = numberPickerView.getValue();
                NumberRange doubleRange = goalPickerDialog.weightRange;
                double round;
                // A non-zero unit reads the pickers with the raw range minimum as offset: integer
                // position 12, minimum 40 and decimal position 3 give 52.3 before rounding.
                if (intValue != 0) {
                    NumberPickerView integerPickerOne = goalPickerDialog.integerPickerOne;
                    if (integerPickerOne == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("integerPicker1");
                        throw null;
                    }
                    double base = integerPickerOne.getValue() + doubleRange.min;
                    NumberPickerView decimalPickerOne = goalPickerDialog.decimalPickerOne;
                    if (decimalPickerOne == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("decimalPicker1");
                        throw null;
                    }
                    round = RoundUtil.round(1, decimalPickerOne.getValue() * 1.0 / 10 + base);
                } else {
                    // Unit 0 offsets the integer position by the converted minimum truncated to
                    // int, and rounds only the tenths before adding them.
                    int converted = (int) FloatMath.roundTo(3, doubleRange.min);
                    NumberPickerView integerPickerOne = goalPickerDialog.integerPickerOne;
                    if (integerPickerOne == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("integerPicker1");
                        throw null;
                    }
                    double base = integerPickerOne.getValue() + converted;
                    NumberPickerView decimalPickerOne = goalPickerDialog.decimalPickerOne;
                    if (decimalPickerOne == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("decimalPicker1");
                        throw null;
                    }
                    // round now holds the first step's reading in the unit of unitPickerOne.
                    round = base + RoundUtil.round(1, decimalPickerOne.getValue() * 1.0 / 10);
                }
                NumberPickerView numberPickerView2 = goalPickerDialog.unitPickerOne;
                if (numberPickerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("unitPicker1");
                    throw null;
                }
                int intValue2 = numberPickerView2.getValue();
                NumberPickerView numberPickerView3 = goalPickerDialog.unitPickerTwo;
                if (numberPickerView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("unitPicker2");
                    throw null;
                }
                // The first value was entered in another unit than the second one; convert it
                if (intValue2 != numberPickerView3.getValue()) {
                    NumberPickerView numberPickerView4 = goalPickerDialog.unitPickerOne;
                    if (numberPickerView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("unitPicker1");
                        throw null;
                    }
                    if (numberPickerView4.getValue() == 0) {
                        // The value is narrowed to float for this call, so a double such as 52.3
                        // enters as its nearest float.
                        round = RoundUtil.round(1, FloatMath.floorTo(3, (float) round));
                    } else {
                        round = RoundUtil.round(1, FloatMath.roundTo(3, (float) round));
                    }
                }
                NumberPickerView numberPickerView5 = goalPickerDialog.unitPickerTwo;
                if (numberPickerView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("unitPicker2");
                    throw null;
                }
                double value;
                // The second step's value is read the same way, keyed on unitPickerTwo, and is not
                // converted afterwards.
                if (numberPickerView5.getValue() != 0) {
                    NumberPickerView integerPickerTwo = goalPickerDialog.integerPickerTwo;
                    if (integerPickerTwo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("integerPicker2");
                        throw null;
                    }
                    double base = integerPickerTwo.getValue() + doubleRange.min;
                    NumberPickerView decimalPickerTwo = goalPickerDialog.decimalPickerTwo;
                    if (decimalPickerTwo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("decimalPicker2");
                        throw null;
                    }
                    value = RoundUtil.round(1, decimalPickerTwo.getValue() * 1.0 / 10 + base);
                } else {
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
                    value = base + RoundUtil.round(1, decimalPickerTwo.getValue() * 1.0 / 10);
                }
                NumberPickerView numberPickerView6 = goalPickerDialog.unitPickerTwo;
                if (numberPickerView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("unitPicker2");
                    throw null;
                }
                int unit = numberPickerView6.getValue();
                // Picker position 0 maps to preference unit 0 and every other position maps to 3;
                // these are the values that getUnit is compared with.
                if (unit != 0) {
                    unit = 3;
                } else {
                    unit = 0;
                }
                MeasureStore instance = MeasureStore.instance;
                instance.getClass();
                // Keep the stored unit preference in line with the second unit picker
                if (unit != UnitPreferences.getUnit()) {
                    if (UnitPreferences.getUnit() != 0) {
                        UnitPreferences unitPreferences = UnitPreferences.instance;
                        unitPreferences.setUnitValue(0);
                        unitPreferences.setSyncEnabled(false);
                        UnitPreferences.saveUnit(1);
                    } else {
                        UnitPreferences unitPreferences = UnitPreferences.instance;
                        unitPreferences.setUnitValue(3);
                        unitPreferences.setSyncEnabled(false);
                        UnitPreferences.saveUnit(0);
                    }
                }
                // the goals in cm, from the unit just stored (roundTo(unit, v) here would turn them the other way)
                double s = FloatMath.convertToCm(UnitPreferences.lengthUnit(), value);
                // s comes from the second step's pickers and s2 from the first step's possibly
                // converted reading; below, the two go to different MeasureStore entries.
                double s2 = FloatMath.convertToCm(UnitPreferences.lengthUnit(), round);
                KProperty<Object>[] kProperties = MeasureStore.properties;
                // measureType 0, 1 and 2 each have their own time stamp and their own pair of
                // stored values; any other type stores nothing but is still logged and dismissed.
                int measureType = goalPickerDialog.measureType;
                long j = goalPickerDialog.startTimeMillis;
                // Values are only stored when the dialog's time is later than the stored time stamp
                if (measureType != 0) {
                    if (measureType != 1) {
                        if (measureType == 2) {
                            ReadWriteProperty<Object, Long> longPreference = MeasureStore.stampF;
                            // When the goal is written, the stamp is replaced with the current
                            // time, so a dialog whose startTimeMillis is not later than that
                            // moment leaves the stored goal unchanged.
                            if (j > ((Number) longPreference.getValue(instance, kProperties[10])).longValue()) {
                                // Both values are narrowed to float when stored.
                                MeasureStore.flagC.setValue(instance, kProperties[16], (float) s);
                                long currentTimeMillis = System.currentTimeMillis();
                                longPreference.setValue(instance, kProperties[10], currentTimeMillis);
                                MeasureStore.flagF.setValue(instance, kProperties[19], (float) s2);
                            }
                        }
                    } else {
                        ReadWriteProperty<Object, Long> longPreference = MeasureStore.stampD;
                        // Same rule for measureType 1, with its own stamp and value slots.
                        if (j > ((Number) longPreference.getValue(instance, kProperties[8])).longValue()) {
                            MeasureStore.flagA.setValue(instance, kProperties[14], (float) s);
                            long currentTimeMillis = System.currentTimeMillis();
                            longPreference.setValue(instance, kProperties[8], currentTimeMillis);
                            MeasureStore.flagE.setValue(instance, kProperties[18], (float) s2);
                        }
                    }
                } else {
                    ReadWriteProperty<Object, Long> longPreference = MeasureStore.stampE;
                    // Same rule for measureType 0, which uses stampE together with flagB and
                    // flagD.
                    if (j > ((Number) longPreference.getValue(instance, kProperties[9])).longValue()) {
                        MeasureStore.flagB.setValue(instance, kProperties[15], (float) s);
                        long currentTimeMillis = System.currentTimeMillis();
                        longPreference.setValue(instance, kProperties[9], currentTimeMillis);
                        MeasureStore.flagD.setValue(instance, kProperties[17], (float) s2);
                    }
                }
                String unitKey;
                String unitSalt;
                // The unit label in the event follows the preference as just updated: "cm" for
                // unit 0 and "ft_in" otherwise.
                if (UnitPreferences.getUnit() == 0) {
                    unitKey = "cm";
                    unitSalt = "xAY7N0Am";
                } else {
                    unitKey = "ft_in";
                    unitSalt = "FRjy68OF";
                }
                String a2 = unitKey;
                // The event text has the form label->threshold unit->value unit, built from
                // MeasureStore's getters, which are called after the writes above.
                Analytics.logEvent(goalPickerDialog.getContext(), "measure_setgoal", BodyRecordHelper.unitLabel(measureType) + "->" + MeasureStore.getScaledThreshold(measureType) + " " + a2 + "->" + MeasureStore.getScaledValue(measureType) + " " + a2);
                // The pending callback's onCancelled is invoked only when a callback is set, and
                // always before dismiss.
                OnConfirmListener onConfirmListener = goalPickerDialog.pendingCallback;
                if (onConfirmListener != null) {
                    onConfirmListener.onCancelled();
                }
                goalPickerDialog.dismiss();
                return;
            case 1:
                ResultAdapter resultAdapter = (ResultAdapter) obj;
                Intrinsics.checkNotNullParameter(resultAdapter, "this$0");
                CardActionListener cardActionListener = resultAdapter.getListener();
                // When no listener is set, the click does nothing.
                if (cardActionListener != null) {
                    cardActionListener.refresh();
                    return;
                }
                return;
            case 2:
                app.stage.StageFragment stageFragment = (app.stage.StageFragment) obj;
                int i5 = app.stage.StageFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(stageFragment, "this$0");
                // Selects stage 0; StepToggleClickListener's type 2 selects stage 1.
                stageFragment.setCurrentStage(0);
                return;
            default:
                Fragment workoutFragment = (Fragment) obj;
                Intrinsics.checkNotNullParameter(workoutFragment, "this$0");
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                workoutFragment.requireActivity().onBackPressed();
                return;
        }
    }
}
