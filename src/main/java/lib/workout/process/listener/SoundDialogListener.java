package lib.workout.process.listener;

import com.cylalor.workoutprocesslib.ui.BaseReadyFragment;
import com.cylalor.workoutprocesslib.view.DialogSound;

/**
 * The ready page's sound dialog: when it closes the countdown goes on.
 */
public final class SoundDialogListener implements DialogSound.SoundDialogListener {
    public final BaseReadyFragment fragment;

    public SoundDialogListener(BaseReadyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSettingChanged() {
    }

    @Override
    public void onDismiss() {
        if (fragment.isAdded()) {
            fragment.setPlayerPaused(false);
        }
    }
}
