/*
 * Handles one click for either of two owners, chosen by type. With type 0 the target is a
 * BodyRecordPickerDialog: the positions of its three pickers are copied into its selectedValues
 * array, and the dialog then moves from its step 3 layout to its step 2 layout. With any other
 * type the target is a DrinkWaterActivity, which finishes with a result intent that has
 * show_water_full_ad set to true. The target is held as Object and cast in each branch, so a
 * target of the wrong class for its type throws ClassCastException on click.
 */
package ui.bodyrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.picker.NumberPickerView;

import com.zaldadex.workout.lanredor.activity.DrinkWaterActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 has its own case, and every other value takes the
     * default branch.
     */
    public final int type;
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        int i = this.type;
        Object target = this.target;
        switch (i) {
            case 0: { // stores the picked values and returns to step 2
                BodyRecordPickerDialog self = (BodyRecordPickerDialog) target;
                Intrinsics.checkNotNullParameter(self, "this$0");
                NumberPickerView integerPicker = self.integerPicker;
                if (integerPicker == null) {
                    // Each of these checks throws UninitializedPropertyAccessException when the
                    // dialog has not assigned that view yet; the throw null after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("integerPicker2");
                    throw null;
                }
                Integer value = integerPicker.getValue();
                Integer[] selectedValues = self.selectedValues;
                // Index 0 holds the integer picker position, index 1 the decimal position and
                // index 2 the unit position, so the array needs at least three slots.
                selectedValues[0] = value;
                NumberPickerView decimalPicker = self.decimalPicker;
                if (decimalPicker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("decimalPicker2");
                    throw null;
                }
                selectedValues[1] = decimalPicker.getValue();
                NumberPickerView unitPicker = self.unitPicker;
                if (unitPicker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("unitPicker2");
                    throw null;
                }
                selectedValues[2] = unitPicker.getValue();
                ViewGroup step3Layout = self.step3Layout;
                if (step3Layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutStep3");
                    throw null;
                }
                ViewGroup step2Layout = self.step2Layout;
                if (step2Layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutStep2");
                    throw null;
                }
                // The values are stored before switchStep runs, so anything that reads
                // selectedValues after the switch sees this click's picks.
                self.switchStep(step3Layout, step2Layout);
                return;
            }

            default: { // closes the drink water screen and asks for the full screen ad
                DrinkWaterActivity this$0 = (DrinkWaterActivity) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Bundle bundle = new Bundle();
                bundle.putBoolean("show_water_full_ad", true);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                Unit unit = Unit.INSTANCE;
                // -1 is Activity.RESULT_OK, so the caller gets this intent and its flag as a
                // successful result; finish() then closes the screen.
                this$0.setResult(-1, intent);
                this$0.finish();
                return;
            }
        }
    }
}
