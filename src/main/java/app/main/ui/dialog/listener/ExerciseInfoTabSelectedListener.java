/*
 * Each selection made while an activity is attached logs a click event labelled by tab position,
 * so tab 1 gives "DialogExerciseInfo-tab1". With no activity, nothing is logged.
 */
package app.main.ui.dialog.listener;

import com.google.android.material.tabs.TabLayout;

import calvavan.legsworkout.buttandleg.ui.fragment.MyDialogExerciseInfo;
import common.stats.event.AnalyticsUtils;

/** Logs which tab (animation or video) of the exercise info the user picks. */
public final class ExerciseInfoTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final MyDialogExerciseInfo info;

    public ExerciseInfoTabSelectedListener(MyDialogExerciseInfo info) {
        this.info = info;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (info.getActivity() != null) {
            AnalyticsUtils.logEvent(info.getActivity(), "click", "DialogExerciseInfo-tab" + tab.getPosition());
        }
    }

    /**
     * Unselect and reselect are ignored, so tapping the tab already shown logs no event.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
