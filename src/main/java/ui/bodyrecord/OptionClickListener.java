package ui.bodyrecord;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;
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
                Intrinsics.checkNotNullParameter(pickerDialog, "this$0");
                OnPositionListener listener = pickerDialog.listener;
                Intrinsics.checkNotNull(listener);
                listener.onPositionSelected(pickerDialog.type);
                pickerDialog.hide();
                return;
            }
            default: { // shows the body measure guide
                ExerciseFragment exerciseFragment = (ExerciseFragment) target;
                ExerciseFragment.Companion companion = ExerciseFragment.Companion;
                Intrinsics.checkNotNullParameter(exerciseFragment, "this$0");
                FragmentActivity fragmentActivity = exerciseFragment.getActivity();
                Intrinsics.checkNotNull(fragmentActivity);
                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "activity!!.supportFragmentManager");
                ZalreTecGuideFragment.Launcher.launch(fragmentManager, exerciseFragment.containerId);
                return;
            }
        }

    }
}
