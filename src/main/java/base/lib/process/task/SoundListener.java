package base.lib.process.task;

import com.cylalor.workoutprocesslib.ui.BaseChallengeFragment;
import com.cylalor.workoutprocesslib.view.DialogSound;

/**
 * The challenge page's sound dialog: when it closes the challenge goes on.
 */
public final class SoundListener implements DialogSound.SoundDialogListener {
    public final BaseChallengeFragment fragment;

    public SoundListener(BaseChallengeFragment fragment) {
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
