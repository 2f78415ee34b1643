package app.main.ui.dialog.listener;

import com.google.android.material.tabs.TabLayout;

import calvavan.legsworkout.buttandleg.ui.fragment.MyDialogExerciseInfo;

/** After the tabs are bound to the pager: the tab of the page shown is the selected one. */
public final class ExerciseInfoTabRunnable implements Runnable {
    private final MyDialogExerciseInfo info;

    public ExerciseInfoTabRunnable(MyDialogExerciseInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        if (!info.isAdded()) {
            return;
        }
        TabLayout.Tab tab = info.tabLayout.getTabAt(info.viewPager.getCurrentItem());
        if (tab != null) {
            tab.select();
        }
    }
}
