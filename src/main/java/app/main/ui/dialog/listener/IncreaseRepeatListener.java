package app.main.ui.dialog.listener;

import android.view.View;

import calvavan.legsworkout.buttandleg.ui.fragment.MyDialogExerciseInfo;

/** The "+" of the exercise info's count stepper (repeated while held). */
public final class IncreaseRepeatListener implements View.OnClickListener {
    private final MyDialogExerciseInfo info;

    public IncreaseRepeatListener(MyDialogExerciseInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        MyDialogExerciseInfo.adjustValue(info, true);
    }
}
