/*
 * Click listener for the two goal cards of Guide1Fragment: it clears both cards, then highlights
 * the tapped card and saves the goal. The one option value picks both the views to style and the
 * value stored.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import calvavan.legsworkout.buttandleg.R;
import calvavan.legsworkout.buttandleg.ui.fragment.Guide1Fragment;
import prefs.Preferences;

/** A goal of the (older) first guide page was tapped: 0 lose weight, 1 keep fit; it is kept and marked chosen. */
public final class GuideOptionClickListener implements View.OnClickListener {
    public final int option;
    public final Guide1Fragment fragment;

    public GuideOptionClickListener(int option, Guide1Fragment fragment) {
        this.option = option;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Guide1Fragment fragment = this.fragment;
        // A click after the fragment is detached is ignored; requireContext below would throw
        // IllegalStateException then.
        if (!fragment.isAdded()) {
            return;
        }
        // Resetting first means that when the user switches goals, only the newly tapped card
        // stays highlighted.
        fragment.resetButtons();
        boolean loseWeight = option == 0;
        // Option 0 styles the lose-weight views; any other value styles the keep-fit views.
        fragment._$_findCachedViewById(loseWeight ? R.id.bg_lose_weight : R.id.bg_keep_fit)
                .setBackgroundResource(R.drawable.bg_round_gradient_r_18);
        ImageView check = (ImageView) fragment._$_findCachedViewById(loseWeight ? R.id.iv_check_lose_weight : R.id.iv_check_keep_fit);
        check.setVisibility(View.VISIBLE);
        TextView title = (TextView) fragment._$_findCachedViewById(loseWeight ? R.id.tv_lose_weight : R.id.tv_keep_fit);
        title.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.white));
        // setup is given a context on every click, right before setGoal.
        Preferences.setup(fragment.requireContext());
        // The raw option, 0 or 1, is what gets stored as the goal.
        Preferences.setGoal(option);
        fragment.optionSelected = true;
    }
}
