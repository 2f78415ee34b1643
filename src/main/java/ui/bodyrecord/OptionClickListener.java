package ui.bodyrecord;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import dq.Intrinsics;
import app.util2.StringDecoder;
import app.dailycard2.ExerciseFragment;

public final class OptionClickListener implements View.OnClickListener {
    public final int type;
    public final Object obj;

    public OptionClickListener(Object obj, int type) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object target = this.obj;
        switch (i) {
            case 0: {
                BodyRecordPickerDialog pickerDialog = (BodyRecordPickerDialog) target;
                Intrinsics.checkNotNullParameter(pickerDialog, StringDecoder.decode("JWhQc3Yw", "HvQ9RjNh"));
                OnPositionListener listener = pickerDialog.listener;
                Intrinsics.checkNotNull(listener);
                listener.onPositionSelected(pickerDialog.type);
                pickerDialog.hide();
                return;
            }
            default: { // shows the body measure guide
                ExerciseFragment exerciseFragment = (ExerciseFragment) target;
                ExerciseFragment.Companion companion = ExerciseFragment.Companion;
                Intrinsics.checkNotNullParameter(exerciseFragment, StringDecoder.decode("MWgQc1cw", "5ctXVNcn"));
                FragmentActivity fragmentActivity = exerciseFragment.getActivity();
                Intrinsics.checkNotNull(fragmentActivity);
                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, StringDecoder.decode("MmMwaT5pQ3l7IU1zR3BCbzl0CHIXZzRlAXQDYQVhPmVy", "sW11oNkY"));
                ZalreTecGuideFragment.Launcher.launch(fragmentManager, exerciseFragment.containerId);
                return;
            }
        }

    }
}
