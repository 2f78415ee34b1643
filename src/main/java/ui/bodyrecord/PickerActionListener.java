/*
 * Click handler shared by three screens and chosen by kind. Kind 0 moves the goal picker dialog
 * from step one to step two. If any step-one picker differs from its initial value, it builds a
 * proposed goal one unit away from the stored measurement, sets the title for the measure type,
 * and loads the step-two integer, decimal and unit pickers with labels and listeners. Either way
 * it then hides the step-one layout and shows step two. Kind 1 asks for confirmation before
 * restarting progress, and any other kind passes a back press to the hosting activity.
 */
package ui.bodyrecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.picker.NumberPickerView;

import androidx.fragment.app.Fragment;
import app.measure.MeasureStore;
import app.util2.DoubleUtils;
import app.util2.FloatMath;
import app.workout.util.BodyRecordHelper;
import calvavan.legsworkout.buttandleg.R;
import app.collections.ArrayUtil;
import common.util.unit.prefs.UnitPreferences;
import ranges.NumberRange;
import kotlin.jvm.internal.Intrinsics;
import pickers.PickerBinder;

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
                Intrinsics.checkNotNullParameter(goalPickerDialog, "this$0");
                Integer[] initialValues = goalPickerDialog.placeholderValues;
                // Step two is only rebuilt when the integer, decimal or unit picker differs from
                // its entry in placeholderValues; if nothing changed, the step-two pickers keep
                // their contents and only the layouts are swapped below.
                if (initialValues[0].intValue() != goalPickerDialog.integerPickerOne.getValue() || initialValues[1].intValue() != goalPickerDialog.decimalPickerOne.getValue() || initialValues[2].intValue() != goalPickerDialog.unitPickerOne.getValue()) {
                    int measureType = goalPickerDialog.measureType;
                    // Measure type 1 proposes a goal one below the stored value, and every other
                    // type one above; e.g. a stored 70 gives 69.0 for type 1 and 71.0 for type 0.
                    int step = measureType == 1 ? -1 : 1;
                    float baseValue = MeasureStore.getStoredValue(measureType);
                    // If the step-one unit picker does not match the preferred unit index (0 when
                    // the unit type is 0, otherwise 1), the base value is converted: to the second
                    // unit when the picker reads a nonzero value, and to the first when it reads
                    // 0.
                    if (goalPickerDialog.unitPickerOne.getValue() != (UnitPreferences.getUnitType() == 0 ? 0 : 1)) {
                        baseValue = (float) (goalPickerDialog.unitPickerOne.getValue() != 0 ? FloatMath.convertToSecondUnit(3, baseValue) : FloatMath.convertToFirstUnit(3, baseValue));
                    }
                    goalPickerDialog.stepWeight = (double) baseValue + (step * 1);
                    TextView textView = goalPickerDialog.titleTwoView;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("title2");
                        throw null;
                    }
                    Context mContext = goalPickerDialog.getContext();
                    Intrinsics.checkNotNullExpressionValue(mContext, "context");
                    String string;
                    // The title follows the measure type: 0 gives bust, 1 gives waistline, and any
                    // other value gives hipline.
                    if (measureType != 0) {
                        if (measureType != 1) {
                            string = mContext.getString(R.string.set_your_goal_hipline);
                            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.set_your_goal_hipline)");
                        } else {
                            string = mContext.getString(R.string.set_your_goal_waistline);
                            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri….set_your_goal_waistline)");
                        }
                    } else {
                        string = mContext.getString(R.string.set_your_goal_bust);
                        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.set_your_goal_bust)");
                    }
                    textView.setText(string);
                    NumberRange doubleRange = goalPickerDialog.weightRange;
                    int rangeMin = doubleRange.min;
                    boolean value = goalPickerDialog.unitPickerOne.getValue() == 0;
                    // The integer labels span the weight range's min to max and are built for the
                    // picker's unit; true is passed when the step-one unit index is 0.
                    goalPickerDialog.integerValues = BodyRecordHelper.getIntegerValues(rangeMin, doubleRange.max, value);
                    // Looks up the rounded step weight among the labels; -1 means it is not
                    // present.
                    int indexOf = ArrayUtil.indexOf(goalPickerDialog.integerValues, DoubleUtils.round(goalPickerDialog.stepWeight));
                    if (indexOf == -1) {
                        double stepWeight = goalPickerDialog.stepWeight;
                        String[] currentValues = goalPickerDialog.integerValues;
                        if (currentValues == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("integerValues");
                            throw null;
                        }
                        // When the value is absent and the step weight exceeds the last index, the
                        // last label is chosen; otherwise indexOf stays -1, and the clamp below
                        // turns it into 0.
                        if (stepWeight > currentValues.length - 1) {
                            indexOf = currentValues.length - 1;
                        }
                    }
                    int max = Math.max(indexOf, 0);
                    String[] clampValues = goalPickerDialog.integerValues;
                    if (clampValues == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("integerValues");
                        throw null;
                    }
                    // Clamps the position into 0..length-1 so bind always gets a valid index; e.g.
                    // -1 becomes 0, and 40 with 30 labels becomes 29.
                    int min = Math.min(max, clampValues.length - 1);
                    NumberPickerView integerPicker = goalPickerDialog.integerPickerTwo;
                    if (integerPicker == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("integerPicker2");
                        throw null;
                    }
                    String[] integerLabels = goalPickerDialog.integerValues;
                    if (integerLabels == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("integerValues");
                        throw null;
                    }
                    PickerBinder.bind(integerPicker, min, integerLabels);
                    goalPickerDialog.decimalValues = BodyRecordHelper.getDecimalValues();
                    // The decimal picker starts at the index that BodyRecordHelper derives from
                    // the same step weight used for the integer picker.
                    int decimalIndex = BodyRecordHelper.getDecimalIndex(goalPickerDialog.stepWeight);
                    NumberPickerView decimalPicker = goalPickerDialog.decimalPickerTwo;
                    if (decimalPicker == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("decimalPicker2");
                        throw null;
                    }
                    String[] decimalLabels = goalPickerDialog.decimalValues;
                    if (decimalLabels == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("decimalValues");
                        throw null;
                    }
                    PickerBinder.bind(decimalPicker, decimalIndex, decimalLabels);
                    // Index 0 is "inch" and 1 is "cm"; the step-two unit picker starts on whatever
                    // index the step-one unit picker holds.
                    goalPickerDialog.unitLabels = new String[]{"inch", "cm"};
                    NumberPickerView unitPicker = goalPickerDialog.unitPickerTwo;
                    if (unitPicker == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("unitPicker2");
                        throw null;
                    }
                    int unitIndex = goalPickerDialog.unitPickerOne.getValue();
                    String[] unitLabels = goalPickerDialog.unitLabels;
                    if (unitLabels == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("unitValues");
                        throw null;
                    }
                    PickerBinder.bind(unitPicker, unitIndex, unitLabels);
                    unitPicker.setOnValueChangedListener(new DistanceValueListener(goalPickerDialog));
                    // setOnClickListener replaces any earlier listener, so each rebuild of step
                    // two leaves exactly one handler on each step-two button.
                    goalPickerDialog.positiveButtonTwo.setOnClickListener(new SwitchClickListener(goalPickerDialog, 0));
                    goalPickerDialog.negativeButtonTwo.setOnClickListener(new StepToggleClickListener(goalPickerDialog, 0));
                }
                // Runs whether or not step two was rebuilt; each layout is looked up by id and
                // skipped if absent.
                ViewGroup stepOneLayout = (ViewGroup) goalPickerDialog.findViewById(R.id.layoutStep1);
                if (stepOneLayout != null) {
                    stepOneLayout.setVisibility(View.GONE);
                }
                ViewGroup stepTwoLayout = (ViewGroup) goalPickerDialog.findViewById(R.id.layoutStep2);
                if (stepTwoLayout != null) {
                    stepTwoLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 1:
                app.stage.StageIndexFragment stageFragment = (app.stage.StageIndexFragment) target;
                Intrinsics.checkNotNullParameter(stageFragment, "this$0");
                // Exceptions from building or showing the dialog are caught and printed so the
                // click cannot crash; one example is requireContext throwing when the fragment is
                // detached.
                try {
                    dialog.AppAlertDialogBuilder builder = new dialog.AppAlertDialogBuilder(stageFragment.requireContext());
                    String title = stageFragment.getString(R.string.restart_progress);
                    builder.setTitle(title);
                    // Only OK triggers the restart, through the positive listener; the cancel
                    // button has no listener.
                    builder.setPositiveButton(stageFragment.getString(R.string.action_ok), new app.stage.DialogPositiveListener(stageFragment));
                    builder.setNegativeButton(stageFragment.getString(R.string.action_cancel), null);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                Fragment drinkFragment = (Fragment) target;
                Intrinsics.checkNotNullParameter(drinkFragment, "this$0");
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                drinkFragment.requireActivity().onBackPressed();
                return;
        }
    }
}
