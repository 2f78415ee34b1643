/*
 * Handles every control of the exercise page from one listener. For each click it finds the
 * fragment that owns the view, then branches on the view id. Depending on the id, it stops the
 * timer and moves on, toggles pause, opens the exit or sound dialog, or posts an info request on
 * the EventBus. Because the fragment is looked up on each click and no state is kept, one instance
 * can serve any page.
 */
package lib.workout.process.control;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import calvavan.legsworkout.buttandleg.R;

import com.cylalor.workoutprocesslib.ui.BaseDoActionFragment;
import com.cylalor.workoutprocesslib.view.DialogSound;

import lib.workout.process.event.InfoRequestEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The buttons of the exercise page: finish, next, previous, pause/resume, back, sound, help and
 * video. The page the clicked button sits in is found from the view.
 */
public class BaseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Fragment owner;
        try {
            // findFragment throws when the view is not inside a fragment; such clicks are ignored.
            owner = FragmentManager.findFragment(v);
        } catch (IllegalStateException e) {
            return;
        }
        // A click from another page type, or one that arrives after the page was detached, does
        // nothing.
        if (!(owner instanceof BaseDoActionFragment) || !owner.isAdded()) {
            return;
        }
        final BaseDoActionFragment fragment = (BaseDoActionFragment) owner;
        int id = v.getId();
        if (id == R.id.action_btn_finish || id == R.id.action_debug_fab_finish) {
            // Finish, next and previous all cancel the timer first, so it cannot tick while the
            // page changes.
            fragment.cancelTimer();
            fragment.postActionDone();
        } else if (id == R.id.action_btn_next || id == R.id.action_progress_next_btn) {
            fragment.cancelTimer();
            fragment.postActionNext();
        } else if (id == R.id.action_btn_pre || id == R.id.action_progress_pre_btn) {
            fragment.cancelTimer();
            fragment.onPreviousClick();
        } else if (id == R.id.action_fab_pause || id == R.id.action_progress_pause_btn) {
            // When running, pause stops the timer and the player itself and sets the state
            // directly; any other state is resumed through setPlayerPaused(false).
            if (fragment.state == fragment.stateRunning) {
                fragment.cancelTimer();
                if (fragment.actionPlayer != null) {
                    fragment.actionPlayer.setPaused(true);
                }
                fragment.state = fragment.statePaused;
                if (fragment.pauseFab != null) {
                    fragment.pauseFab.setImageResource(R.drawable.wp_fab_play);
                }
            } else {
                fragment.setPlayerPaused(false);
                if (fragment.pauseFab != null) {
                    fragment.pauseFab.setImageResource(R.drawable.wp_fab_pause);
                }
            }
        } else if (id == R.id.action_btn_back) {
            fragment.showExitDialog();
        } else if (id == R.id.action_iv_sound) {
            DialogSound dialog = new DialogSound(fragment.getActivity());
            dialog.listener = new DialogSound.SoundDialogListener() {
                @Override
                public void onSettingChanged() {
                }

                @Override
                public void onDismiss() {
                    // The dialog may close after the page is gone, so resuming is guarded by
                    // isAdded.
                    if (fragment.isAdded()) {
                        fragment.setPlayerPaused(false);
                    }
                }
            };
            dialog.show();
            // The player is paused once the dialog shows and stays paused until the dialog's
            // onDismiss.
            fragment.setPlayerPaused(true);
        } else if (id == R.id.action_iv_help) {
            EventBus.getDefault().post(new InfoRequestEvent());
        } else if (id == R.id.action_iv_video) {
            EventBus.getDefault().post(new InfoRequestEvent(true));
        }
    }
}
