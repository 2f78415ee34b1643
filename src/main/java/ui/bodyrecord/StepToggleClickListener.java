package ui.bodyrecord;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.picker.NumberPickerView;

import calvavan.legsworkout.buttandleg.R;
import calvavan.legsworkout.buttandleg.ui.adapter.ResultAdapter;
import dailycard.CardActionListener;
import dialog.BottomDialog;
import dq.Intrinsics;
import notificationpermission.NotificationPermissionDialog;
import app.stage.StageFragment;
import app.util2.StringDecoder;
import app.workout.util.BodyRecordHelper;

public final class StepToggleClickListener implements View.OnClickListener {

    public final int type;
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
                Intrinsics.checkNotNullParameter(goalPickerDialog, StringDecoder.decode("J2gtc2ww", "CUKOKdoG"));
                NumberPickerView numberPickerView = goalPickerDialog.unitPickerTwo;
                if (numberPickerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("MG4QdCNpMGsGcjI=", "eR1lpaGS"));
                    throw null;
                }
                int intValue = numberPickerView.getValue();
                NumberPickerView numberPickerView2 = goalPickerDialog.unitPickerOne;
                if (numberPickerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("Jm4tdBhpVGs_cjE=", "XAUrvcd6"));
                    throw null;
                }
                // Bring the first pickers over to the unit chosen in the second step
                if (intValue != numberPickerView2.getValue()) {
                    NumberPickerView numberPickerView3 = goalPickerDialog.unitPickerTwo;
                    if (numberPickerView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("EW4-dAFpNmsucjI=", "qhdWQUKZ"));
                        throw null;
                    }
                    goalPickerDialog.goalWeight = goalPickerDialog.computeTargetValue(numberPickerView3.getValue() == 0);
                    NumberPickerView integerPickerOne = goalPickerDialog.integerPickerOne;
                    if (integerPickerOne == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("LG4NZRRlIVAKYw5lETE=", "jYc4aJGn"));
                        throw null;
                    }
                    NumberPickerView numberPickerView4 = goalPickerDialog.unitPickerTwo;
                    if (numberPickerView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("MG4QdCNpMGsGcjI=", "f9LTHK35"));
                        throw null;
                    }
                    goalPickerDialog.setupPickerValue(goalPickerDialog.goalWeight, integerPickerOne, numberPickerView4.getValue() == 0);
                    NumberPickerView decimalPickerOne = goalPickerDialog.decimalPickerOne;
                    if (decimalPickerOne == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("KGU2aQNhKVAiYyplKzE=", "9YLUnEIj"));
                        throw null;
                    }
                    decimalPickerOne.setValue(BodyRecordHelper.toPickerIndex(goalPickerDialog.goalWeight));
                    NumberPickerView numberPickerView5 = goalPickerDialog.unitPickerOne;
                    if (numberPickerView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("Jm4tdBhpVGs_cjE=", "ntEFNYfG"));
                        throw null;
                    }
                    NumberPickerView numberPickerView6 = goalPickerDialog.unitPickerTwo;
                    if (numberPickerView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("MG4QdCNpMGsGcjI=", "XVCCBm0N"));
                        throw null;
                    }
                    numberPickerView5.setValue(numberPickerView6.getValue());
                }
                NumberPickerView integerPickerOne = goalPickerDialog.integerPickerOne;
                if (integerPickerOne == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("Om4wZS9lRVAzYwhlQDE=", "ZcTluPlJ"));
                    throw null;
                }
                goalPickerDialog.placeholderValues[0] = integerPickerOne.getValue();
                NumberPickerView decimalPickerOne = goalPickerDialog.decimalPickerOne;
                if (decimalPickerOne == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("N2UnaSVhW1AzYwhlQDE=", "jMAcvBIP"));
                    throw null;
                }
                goalPickerDialog.placeholderValues[1] = decimalPickerOne.getValue();
                Integer[] numArr = goalPickerDialog.placeholderValues;
                NumberPickerView numberPickerView7 = goalPickerDialog.unitPickerOne;
                if (numberPickerView7 != null) {
                    numArr[2] = numberPickerView7.getValue();
                    ViewGroup viewGroup = (ViewGroup) goalPickerDialog.findViewById(R.id.layoutStep2);
                    if (viewGroup != null) {
                        viewGroup.setVisibility(8);
                    }
                    ViewGroup viewGroup2 = (ViewGroup) goalPickerDialog.findViewById(R.id.layoutStep1);
                    if (viewGroup2 != null) {
                        viewGroup2.setVisibility(0);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("Gm5bdABpCWsucjE=", "9qo2Pjbq"));
                throw null;
            case 1:
                ResultAdapter resultAdapter = (ResultAdapter) obj;
                Intrinsics.checkNotNullParameter(resultAdapter, StringDecoder.decode("MWgQc1cw", "a11CLdor"));
                CardActionListener cardActionListener = resultAdapter.listener;
                if (cardActionListener != null) {
                    cardActionListener.reset();
                    return;
                }
                return;
            case 2:
                StageFragment stageFragment = (StageFragment) obj;
                int i4 = StageFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(stageFragment, StringDecoder.decode("J2gtc2ww", "3ZRox3iR"));
                stageFragment.setCurrentStage(1);
                return;
            default:
                NotificationPermissionDialog notificationPermissionDialog = (NotificationPermissionDialog) obj;
                Intrinsics.checkNotNullParameter(notificationPermissionDialog, "this$0");
                NotificationPermissionDialog.PermissionDialogCallback permissionDialogCallback = notificationPermissionDialog.callback;
                if (permissionDialogCallback != null) {
                    permissionDialogCallback.onCancel();
                }
                BottomDialog bottomDialog = notificationPermissionDialog.dialog;
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
