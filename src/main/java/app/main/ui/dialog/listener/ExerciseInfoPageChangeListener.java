/*
 * Position 1 sets watchStatus to 1, pauses the animation, then starts the video. Any other
 * position sets watchStatus to 0, pauses the video only when youtubeVideoUtil exists, and resumes
 * the animation.
 */
package app.main.ui.dialog.listener;

import androidx.viewpager.widget.ViewPager;

import calvavan.legsworkout.buttandleg.ui.fragment.MyDialogExerciseInfo;

/** The exercise info's pages: the animation (0) plays, the video page (1) loads the exercise's video. */
public final class ExerciseInfoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MyDialogExerciseInfo info;

    public ExerciseInfoPageChangeListener(MyDialogExerciseInfo info) {
        this.info = info;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            info.watchStatus = 1;
            info.exercisePlayView.pause();
            info.playYoutubeVideo();
        } else {
            info.watchStatus = 0;
            // youtubeVideoUtil can be null at this point, so the pause is guarded.
            if (info.youtubeVideoUtil != null) {
                info.youtubeVideoUtil.pause();
            }
            info.exercisePlayView.resume();
        }
    }
}
