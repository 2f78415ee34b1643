/*
 * Base fragment for one exercise screen inside CommonDoActionActivity, sharing lifecycle, EventBus
 * and pause handling with its subclasses. onActivityCreated calls initViews and then hideProgress,
 * so subclasses bind their views first and then copy the host's workoutManager into workout before
 * using it. A three-value state field (running, paused, dialog) is kept in step by
 * setPlayerPaused, onPause, onResume and onHiddenChanged. Each of these stops or restarts the
 * shared PlaybackManager timer when usesTimer returns true, and all but onHiddenChanged also pause
 * or restart the ActionPlayer. TimerEvent ticks reach onTimerEvent on the main thread, and
 * subclasses override it.
 */
package com.cylalor.workoutprocesslib.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import calvavan.legsworkout.buttandleg.R;

import com.cylalor.workouthelper.widget.ActionPlayer;
import com.cylalor.workoutprocesslib.view.DialogExerciseExit;

import base.lib.helper.WorkoutHelper;
import lib.workout.process.data.WorkoutManager;
import lib.workout.process.event.ContinueExerciseEvent;
import lib.workout.process.event.QuitExerciseEvent;
import lib.workout.process.event.TimerEvent;
import lib.workout.process.helper.PlaybackManager;
import base.lib.process.timer.ProgressProvider;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActionFragment extends Fragment {
    /**
     * Progress bar and its segment container; this class only hides them, and setupProgressBars
     * fills them when a subclass calls it.
     */
    public ProgressBar progressBar;
    public ViewGroup progressContainer;

    /**
     * Copied from the host activity's workoutManager in hideProgress; it stays null in any other
     * activity, which isDataReady checks.
     */
    public WorkoutManager workout;
    public ActionPlayer actionPlayer;
    /**
     * Tick source set by subclasses; onDestroy clears its handler's pending messages.
     */
    public ProgressProvider countDown;
    public int tickCount;

    /**
     * Layout resource inflated by onCreateView.
     */
    public abstract int getLayout();

    public abstract String getFragmentName();

    public void onBackPressed() {}

    /**
     * Gates cancelTimer and releaseTimer; false here, so both do nothing unless a subclass returns
     * true.
     */
    public boolean usesTimer() {
        return false;
    }

    public void initViews() {}

    /**
     * Returns null before onCreateView has produced a view or after it is destroyed, so callers
     * must null-check.
     */
    public final View findView(int id) {
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }

    /**
     * Besides hiding the bars, this binds workout from the host, so overrides must call super
     * before touching workout.
     */
    public void hideProgress() {
        if (getActivity() != null && getActivity() instanceof CommonDoActionActivity) {
            CommonDoActionActivity actionActivity = (CommonDoActionActivity) getActivity();
            workout = actionActivity.workoutManager;
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (progressContainer != null) {
            progressContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reports whatever the host's handleBackNavigation returns, and false when the host is not a
     * CommonDoActionActivity.
     */
    public boolean isActivityPaused() {
        if (getActivity() != null && getActivity() instanceof CommonDoActionActivity) {
            CommonDoActionActivity actionActivity = (CommonDoActionActivity) getActivity();
            return actionActivity.handleBackNavigation();
        }
        return false;
    }

    public boolean isSoundEnabled() {
        if (getActivity() != null && getActivity() instanceof CommonDoActionActivity) {
            CommonDoActionActivity actionActivity = (CommonDoActionActivity) getActivity();
            return actionActivity.isSoundOn();
        }
        return false;
    }

    /**
     * True when WorkoutHelper's cached map for this activity has at least one entry.
     */
    public boolean hasCachedItems() {
        WorkoutHelper helper = WorkoutHelper.getInstance();
        HashMap<?, ?> exercises = (HashMap<?, ?>) helper.getCachedItems(getActivity());
        return exercises.size() != 0;
    }

    /**
     * Null outside CommonDoActionActivity, and onCreateAnimation then returns that null, so no
     * custom animation plays.
     */
    public Animation getSwitchAnimation(boolean entry, int switchDirection) {
        if (getActivity() != null && getActivity() instanceof CommonDoActionActivity) {
            return ((CommonDoActionActivity) getActivity())
                    .createTransitionAnimation(entry, switchDirection);
        }
        return null;
    }

    /**
     * Values for state; stateDialog marks a pause owned by a dialog, so the lifecycle callbacks
     * leave it alone.
     */
    public final int stateRunning = 10;
    public final int statePaused = 11;
    public final int stateDialog = 12;
    public int state = stateRunning;

    /**
     * Pads the top of the container by the status bar height on API 23 and up; if the lookup
     * throws, the height stays 0 and so does the padding.
     */
    public void applyStatusBarPadding(ViewGroup container) {
        if (container != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarHeight = 0;
            int resourceId;
            try {
                // status bar height is read from the internal dimen resource
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object object = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The field holds a resource id, which getDimensionPixelSize turns into pixels for
                // the current display.
                resourceId = Integer.parseInt(field.get(object).toString());
                statusBarHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /***
     * Cancel/resume timer.
     * @param pause true to pause, false to resume
     */
    public void setPlayerPaused(boolean pause) {
        // Pausing sets stateDialog so onPause and onResume skip while the dialog is up; resuming
        // restarts the timer, then the player if it is not released, and only then returns to
        // stateRunning.
        if (pause) {
            state = stateDialog;

            cancelTimer();
            if (actionPlayer != null) {
                actionPlayer.setPaused(true);
            }
        } else {
            releaseTimer();

            // A released player cannot be restarted, so it is skipped.
            if (actionPlayer != null && !actionPlayer.released) {
                actionPlayer.play();
                actionPlayer.setPaused(false);
            }
            state = stateRunning;
        }
    }

    /**
     * Guards tick handlers: the fragment is attached and workout, its action list, current action
     * and current exercise are all present.
     */
    public boolean isDataReady() {
        return isAdded() && workout != null
                && workout.actionList != null
                && workout.getCurrentAction() != null
                && workout.getCurrentExercise() != null;
    }

    /**
     * The base handler only logs; EventBus delivers to the subclass override on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        Log.d(getClass().getSimpleName(), "onTimerEvent: " + event.value);
    }

    public void setupProgressBars(final ProgressBar progressBar, final ViewGroup parent) {
        if (progressBar == null || parent == null) {
            return;
        }
        // Posted so it runs after the bar is attached and laid out, and it returns early if the
        // fragment has lost its activity or context by then.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getActivity() == null || getContext() == null) {
                        return;
                    }

                    int count = workout.actionList.size();
                    // Each action is worth 100 units, so with 7 actions and currentIndex 2 the max
                    // is 700 and the progress 200, meaning the completed actions fill the bar.
                    progressBar.setMax(100 * count);
                    progressBar.setProgress(100 * workout.currentIndex);
                    progressBar.setSecondaryProgress(0);

                    // With 20 or more actions no segment views are built; the container only gets
                    // a flat color.
                    if (count >= 20) {
                        parent.setBackgroundColor(ContextCompat.getColor(progressBar.getContext(),
                                R.color.wp_top_progress_empty_color));
                    } else {
                        // Screen width is split evenly and truncated: 1080 px over 7 actions gives
                        // 154 px per segment.
                        int DP1 = (int) ((float) getResources().getDisplayMetrics().widthPixels / count);
                        for (int i = 0; i < count; i++) {
                            View v =
                                    LayoutInflater.from(getActivity())
                                            .inflate(R.layout.wp_item_progress_bg, null);
                            if (i == 0) {
                                v.setLayoutParams(
                                        new ViewGroup.LayoutParams(DP1, ViewGroup.LayoutParams.MATCH_PARENT));
                                // The first segment hides its divider line.
                                v.findViewById(R.id.td_divide_line).setVisibility(View.GONE);
                            } else if (i == count - 1) {
                                // The last segment takes the remainder so the row fills the width:
                                // 1080 − 6 × 154 = 156 px in the 7-action example.
                                v.setLayoutParams(
                                        new ViewGroup.LayoutParams(
                                                getResources().getDisplayMetrics().widthPixels - (count - 1) * DP1,
                                                ViewGroup.LayoutParams.MATCH_PARENT));
                            } else {
                                v.setLayoutParams(
                                        new ViewGroup.LayoutParams(DP1, ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                            parent.addView(v);
                        }
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    parent.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Pauses through setPlayerPaused(true) and turns the dialog's choices into EventBus events;
     * dismissing without a choice resumes through setPlayerPaused(false).
     */
    public void showExitDialog() {
        try {
            setPlayerPaused(true);
            DialogExerciseExit dialog = new DialogExerciseExit();

            dialog.listener = new DialogExerciseExit.ExitListener() {
                @Override
                public void onExit(boolean finishWorkout) {
                    // Passes the dialog's finishWorkout flag along in ContinueExerciseEvent.
                    EventBus.getDefault().post(new ContinueExerciseEvent(finishWorkout));
                }

                @Override
                public void onQuit() {
                    EventBus.getDefault().post(new QuitExerciseEvent());
                }

                @Override
                public void onSnooze() {
                    // Snooze is sent as a QuitExerciseEvent built with true.
                    EventBus.getDefault().post(new QuitExerciseEvent(true));
                }

                @Override
                public void dismiss() {
                    setPlayerPaused(false);
                }
            };
            dialog.show(getFragmentManager(), "DialogExit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the shared PlaybackManager timer: running is cleared first, then the Timer is
     * cancelled, purged of queued tasks and its reference set to null.
     */
    public void cancelTimer() {
        if (!usesTimer()) {
            return;
        }
        PlaybackManager manager = PlaybackManager.getInstance();
        manager.running = false;
        Timer timer = manager.timer;
        if (timer != null) {
            timer.cancel();
            manager.timer.purge();
            manager.timer = null;
        }
    }

    public void releaseTimer() {
        if (!usesTimer()) {
            return;
        }
        // Restarting is handed to PlaybackManager.release.
        PlaybackManager.getInstance().release();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered at attach; onCreate registers again only when not already registered, since
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A transit of -1 gets no custom animation.
        if (transit == -1) {
            return null;
        }
        int switchDirection = 0;
        if (getArguments() != null) {
            // The direction comes from the "switch_direction" argument and is 0 when there are no
            // arguments.
            switchDirection = getArguments().getInt("switch_direction");
        }
        return getSwitchAnimation(enter, switchDirection);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(getLayout(), container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initViews must run before hideProgress, which reads the views it binds.
        initViews();
        hideProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(getClass().getSimpleName(), "onPause: " + actionPlayer);

        if (isHidden()) {
            // ignore fragment is hiding, see onHiddenChanged
            return;
        }

        // A dialog-owned pause is left as it is; setPlayerPaused(false) ends it.
        if (state == stateDialog) {
            return;
        }

        // statePaused tells onResume that this pause came from the lifecycle and must restart the
        // timer and player.
        state = statePaused;
        cancelTimer();

        // Activity is paused, pause the action player too
        if (actionPlayer != null) {
            actionPlayer.setPaused(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(getClass().getSimpleName(), "onResume: " + actionPlayer);

        if (isHidden()) {
            return;
        }

        // ignore paused by dialog
        if (state == stateDialog) {
            return;
        }

        // Only a lifecycle pause is undone here, with the timer restarted before the player, as in
        // setPlayerPaused.
        if (state == statePaused) {
            releaseTimer();
            if (actionPlayer != null && !actionPlayer.released) {
                actionPlayer.play();
                actionPlayer.setPaused(false);
            }
            state = stateRunning;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing drive only the timer and state, not the player; onPause and onResume
        // return early for hidden fragments.
        if (hidden) {
            cancelTimer();
            state = statePaused;
        } else {
            releaseTimer();
            state = stateRunning;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The player is released with true, then the countdown handler is cleared of all callbacks
        // and messages so no queued tick runs after destroy.
        if (actionPlayer != null) {
            actionPlayer.release(true);
        }
        if (countDown != null) {
            Handler handler = countDown.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here and again in onDetach.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
