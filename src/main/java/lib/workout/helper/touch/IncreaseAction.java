package lib.workout.helper.touch;

import android.view.View;

import com.cylalor.workouthelper.widget.DialogExerciseInfo;

/** The "+" of the exercise info dialog's count (repeated while held). */
public final class IncreaseAction implements View.OnClickListener {
    private final DialogExerciseInfo dialog;

    public IncreaseAction(DialogExerciseInfo dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogExerciseInfo.adjustNumber(dialog, true);
    }
}
