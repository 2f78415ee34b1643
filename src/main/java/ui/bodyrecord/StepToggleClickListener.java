/*
 * One click listener used for four kinds of target, with type choosing the action. Type 0 takes
 * GoalPickerDialog back from its second step to its first. Type 1 asks a ResultAdapter's listener
 * to reset, type 2 sets a StageFragment to stage 1, and any other type cancels and dismisses a
 * NotificationPermissionDialog. Each type must be paired with a target of the matching class, or
 * the cast throws ClassCastException. Only type 0 changes stored state: it carries the second
 * step's unit into the first step's pickers and saves the first step's picker positions.
 */
package ui.bodyrecord;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.picker.NumberPickerView;

import calvavan.legsworkout.buttandleg.R;
import calvavan.legsworkout.buttandleg.ui.adapter.ResultAdapter;
import dailycard.CardActionListener;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import notificationpermission.NotificationPermissionDialog;
import app.workout.util.BodyRecordHelper;

public final class StepToggleClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0, 1 and 2 have their own cases, and every other value takes
     * the default.
     */
    public final int type;
    /**
     * The object acted on; its class must match what the branch for type casts it to.
     */
    public final Object target;

    public StepToggleClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i2 = type;
        Object obj = target;
        switch (i2) {
            case 0:
                GoalPickerDialog goalPickerDialog = (GoalPickerDialog) obj;
                Intrinsics.checkNotNullParameter(goalPickerDialog, "this$0");
                NumberPickerView numberPickerView = goalPickerDialog.unitPickerTwo;
                if (numberPickerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("unitPicker2");
                    throw null;
                }
                int intValue = numberPickerView.getValue();
                NumberPickerView numberPickerView2 = goalPickerDialog.unitPickerOne;
                if (numberPickerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("unitPicker1");
                    throw null;
                }
                // Bring the first pickers over to the unit chosen in the second step
                if (intValue != numberPickerView2.getValue()) {
                    NumberPickerView numberPickerView3 = goalPickerDialog.unitPickerTwo;
                    if (numberPickerView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("unitPicker2");
                        throw null;
                    }
                    // computeTargetValue receives whether the second step's unit is 0, and its
                    // result becomes goalWeight, the value then shown in the first step.
                    goalPickerDialog.goalWeight = goalPickerDialog.computeTargetValue(numberPickerView3.getValue() == 0);
                    NumberPickerView integerPickerOne = goalPickerDialog.integerPickerOne;
                    if (integerPickerOne == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("integerPicker1");
                        throw null;
                    }
                    NumberPickerView numberPickerView4 = goalPickerDialog.unitPickerTwo;
                    if (numberPickerView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("unitPicker2");
                        throw null;
                    }
                    // The same unit flag is passed to setupPickerValue, so the first integer
                    // picker is prepared for the second step's unit.
                    goalPickerDialog.setupPickerValue(goalPickerDialog.goalWeight, integerPickerOne, numberPickerView4.getValue() == 0);
                    NumberPickerView decimalPickerOne = goalPickerDialog.decimalPickerOne;
                    if (decimalPickerOne == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("decimalPicker1");
                        throw null;
                    }
                    // The decimal position is derived from goalWeight through
                    // BodyRecordHelper.toPickerIndex, matching the integer part just set.
                    decimalPickerOne.setValue(BodyRecordHelper.toPickerIndex(goalPickerDialog.goalWeight));
                    NumberPickerView numberPickerView5 = goalPickerDialog.unitPickerOne;
                    if (numberPickerView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("unitPicker1");
                        throw null;
                    }
                    NumberPickerView numberPickerView6 = goalPickerDialog.unitPickerTwo;
                    if (numberPickerView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("unitPicker2");
                        throw null;
                    }
                    // The unit picker is updated last, after both value pickers already show the
                    // converted goal.
                    numberPickerView5.setValue(numberPickerView6.getValue());
                }
                NumberPickerView integerPickerOne = goalPickerDialog.integerPickerOne;
                if (integerPickerOne == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("integerPicker1");
                    throw null;
                }
                // placeholderValues stores picker positions, not values: index 0 holds the integer
                // position, 1 the decimal position and 2 the unit position. It needs at least
                // three slots, and the positions are saved even when no conversion took place.
                goalPickerDialog.placeholderValues[0] = integerPickerOne.getValue();
                NumberPickerView decimalPickerOne = goalPickerDialog.decimalPickerOne;
                if (decimalPickerOne == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("decimalPicker1");
                    throw null;
                }
                goalPickerDialog.placeholderValues[1] = decimalPickerOne.getValue();
                Integer[] numArr = goalPickerDialog.placeholderValues;
                NumberPickerView numberPickerView7 = goalPickerDialog.unitPickerOne;
                if (numberPickerView7 != null) {
                    numArr[2] = numberPickerView7.getValue();
                    // The layouts are looked up by id on each click; a missing view is skipped
                    // rather than failing, so only the found layout changes visibility.
                    ViewGroup viewGroup = (ViewGroup) goalPickerDialog.findViewById(R.id.layoutStep2);
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.GONE);
                    }
                    ViewGroup viewGroup2 = (ViewGroup) goalPickerDialog.findViewById(R.id.layoutStep1);
                    if (viewGroup2 != null) {
                        viewGroup2.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("unitPicker1");
                throw null;
            case 1:
                ResultAdapter resultAdapter = (ResultAdapter) obj;
                Intrinsics.checkNotNullParameter(resultAdapter, "this$0");
                CardActionListener cardActionListener = resultAdapter.getListener();
                // When no listener is set, the click does nothing.
                if (cardActionListener != null) {
                    cardActionListener.reset();
                    return;
                }
                return;
            case 2:
                app.stage.StageFragment stageFragment = (app.stage.StageFragment) obj;
                int i4 = app.stage.StageFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(stageFragment, "this$0");
                // Selects stage 1, the counterpart of SwitchClickListener's type 2, which selects
                // stage 0.
                stageFragment.setCurrentStage(1);
                return;
            default:
                NotificationPermissionDialog notificationPermissionDialog = (NotificationPermissionDialog) obj;
                Intrinsics.checkNotNullParameter(notificationPermissionDialog, "this$0");
                // The callback is told first and the dialog is dismissed after it; either may be
                // null and is then skipped.
                NotificationPermissionDialog.PermissionDialogCallback permissionDialogCallback = notificationPermissionDialog.getCallback();
                if (permissionDialogCallback != null) {
                    permissionDialogCallback.onCancel();
                }
                AlertDialog bottomDialog = notificationPermissionDialog.getDialog();
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
