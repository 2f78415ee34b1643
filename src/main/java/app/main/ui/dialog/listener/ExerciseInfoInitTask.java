package app.main.ui.dialog.listener;

import calvavan.legsworkout.buttandleg.ui.fragment.MyDialogExerciseInfo;
import common.core.utils.AppUtils;

/** Once the exercise info is laid out: its panel slides up from the bottom and the mask fades in. */
public final class ExerciseInfoInitTask implements Runnable {
    private final MyDialogExerciseInfo info;

    public ExerciseInfoInitTask(MyDialogExerciseInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        if (!info.isAdded()) {
            return;
        }
        info.maskView.setAlpha(0f);
        info.maskView.animate().alpha(1f).setDuration(300).start();
        info.rootLayout.setTranslationY(AppUtils.getScreenHeight(info.getActivity()));
        info.rootLayout.animate().translationY(0f).setDuration(300).start();
    }
}
