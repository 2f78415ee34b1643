/*
 * Handles a tap on the keep-fit goal: it resets the choice styles, then highlights the keep-fit
 * card with the gradient background, check mark and white text. It stores goal 1, marks the
 * fragment selected and has the guide refresh its step for its current page.
 */
package app.dailycard2;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import calvavan.legsworkout.buttandleg.R;
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity;
import prefs.Preferences;

/** Guide page 1: the "keep fit" goal was tapped; it is kept as the user's goal and marked chosen. */
public final class KeepFitClickListener implements View.OnClickListener {
    public final GuideFragment fragment;
    public final int kind;

    public KeepFitClickListener(GuideFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        GuideFragment fragment = this.fragment;
        // A tap after detach is ignored, since requireContext would throw.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.updateSelectionStyle();
        fragment.bgKeepFit.setBackgroundResource(R.drawable.bg_round_gradient_r_18);
        fragment.checkKeepFit.setVisibility(View.VISIBLE);
        fragment.tvKeepFit.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.white));
        Preferences.setGoal(1);
        fragment.setSelected(true);
        Activity activity = fragment.getHostActivity();
        // With any other host, only the stored goal and the styles change.
        if (activity instanceof NewUserGuideActivity) {
            NewUserGuideActivity guide = (NewUserGuideActivity) activity;
            guide.updateStep(guide.currentPage);
        }
    }
}
