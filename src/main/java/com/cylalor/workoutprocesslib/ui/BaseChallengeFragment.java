/*
 * Runs a 60-second timed challenge that starts with a countdown, on top of BaseActionFragment's
 * pause and EventBus handling. hideProgress binds the current exercise, starts the ActionPlayer
 * and starts a ChallengeProvider for 60 seconds whose onFinish posts a CountdownRunnable. Each
 * TimerEvent then acts according to countdownSeconds: a positive value posts another
 * CountdownRunnable, zero switches to the timed phase and saves a result through ResultSaver, and
 * a negative value counts elapsedSeconds up to 60 before finishChallenge(1). Quitting from the
 * back dialog posts QuitChallengeEvent with code 2 after at least one elapsed second, otherwise 0.
 */
package com.cylalor.workoutprocesslib.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.widget.ActionPlayer;
import com.cylalor.workoutprocesslib.view.DialogExerciseExit;
import com.cylalor.workoutprocesslib.view.DialogSound;
import androidx.lifecycle.process.view.ProgressLayout;
import androidx.lifecycle.process.view.SwipeView;

import lib.workout.process.FragmentSwitcher;
import lib.workout.process.ForegroundState;
import lib.workout.process.event.QuitChallengeEvent;
import lib.workout.process.event.TimerEvent;
import lib.workout.process.util.memory.LeakCleaner;
import base.lib.process.util.helper.ResultSaver;
import base.lib.process.task.CountdownRunnable;
import base.lib.process.task.SoundListener;
import base.lib.process.timer.ChallengeProvider;
import base.lib.process.timer.ProgressProvider;

import org.greenrobot.eventbus.EventBus;

public class BaseChallengeFragment extends BaseActionFragment
        implements View.OnClickListener, SwipeView.SwipeListener {
    public static final int DEFAULT_ROUND = 0;
    public ViewGroup mainContainer;
    public ImageButton backButton;
    public ImageView actionImage;
    public ImageView soundButton;
    public TextView timeText;
    public TextView totalTimeText;
    public TextView actionNameText;
    public SwipeView swipeView;
    public ProgressLayout progressLayout;
    public TextView countdownText;
    public TextView debugTtsText;

    /**
     * Phase control: positive during the countdown, set to -1 by onTimerEvent once it reaches 0,
     * and read as <= 0 elsewhere to mean the timed phase.
     */
    public int countdownSeconds = 3;
    /**
     * Seconds counted in the timed phase, from 0 up to 60; it also drives progressLayout and the
     * quit code.
     */
    public int elapsedSeconds;

    @Override
    public int getLayout() {
        return R.layout.wp_fragment_challenge;
    }

    @Override
    public String getFragmentName() {
        return "Challenge";
    }

    @Override
    public boolean usesTimer() {
        // True so the inherited timer control acts on the shared PlaybackManager timer.
        return true;
    }

    @Override
    public void initViews() {
        // Any view missing from the layout stays null.
        mainContainer = (ViewGroup) findView(R.id.challenge_main_container);
        backButton = (ImageButton) findView(R.id.challenge_btn_back);
        actionImage = (ImageView) findView(R.id.challenge_iv_action);
        soundButton = (ImageView) findView(R.id.challenge_iv_sound);
        timeText = (TextView) findView(R.id.challenge_tv_time);
        totalTimeText = (TextView) findView(R.id.challenge_tv_total_time);
        actionNameText = (TextView) findView(R.id.challenge_tv_action_name);
        swipeView = (SwipeView) findView(R.id.challenge_swipe_view);
        progressLayout = (ProgressLayout) findView(R.id.challenge_progress_bar);
        countdownText = (TextView) findView(R.id.challenge_tv_countdown);
        debugTtsText = (TextView) findView(R.id.challenge_tv_debug_tts);
    }

    @Override
    public void hideProgress() {
        // super runs first so workout is set from the host before getCurrentExercise and getFrames
        // are called.
        super.hideProgress();

        // Forces stateRunning for a fresh start.
        state = stateRunning;

        applyStatusBarPadding(mainContainer);

        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        if (timeText != null) {
            // While countdownSeconds is positive, setTimeText ignores "00:00" and shows only the
            // total, the formatted value of 60 000 ms.
            setTimeText("00:00", FragmentSwitcher.format(60 * 1000));
        }

        if (soundButton != null) {
            soundButton.setOnClickListener(this);
        }

        if (actionNameText != null) {
            actionNameText.setText(workout.getCurrentExercise().name);
        }

        // Frames are looked up by the current action's id; without frames or an image view no
        // player is created and actionPlayer stays null.
        ActionFrames actionFrames = workout.getFrames(workout.getCurrentAction().actionId);

        if (actionFrames != null && actionImage != null) {
            actionPlayer = new ActionPlayer(getActivity(), actionImage, actionFrames);
            actionPlayer.play();
            actionPlayer.setPaused(false);
        }

        if (swipeView != null) {
            swipeView.setSwipeListener(this);
        }
        if (progressLayout != null) {
            progressLayout.setAutoProgress(true);
            // A max of 59 with a start of 0 gives 60 steps, one per elapsed second; releaseTimer
            // later resets progress to elapsedSeconds - 1.
            progressLayout.setMaxProgress(59);
            progressLayout.setCurrentProgress(0);
        }
        if (debugTtsText != null) {
            // The debug text is visible only when ForegroundState.debugEnabled is set.
            debugTtsText.setVisibility(ForegroundState.debugEnabled ? View.VISIBLE : View.GONE);
            debugTtsText.setOnClickListener(this);
        }

        // The provider runs for 60; when it finishes, the shared timer is restarted and a
        // CountdownRunnable is posted on countdownText with the current countdownSeconds.
        countDown = new ChallengeProvider(workout);
        countDown.start(getActivity(), 60, new ProgressProvider.Callback() {
            @Override
            public void onFinish() {
                releaseTimer();

                final int seconds = countdownSeconds;
                try {
                    countdownText.post(new CountdownRunnable(BaseChallengeFragment.this, seconds));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void releaseTimer() {
        // After the base restart, progressLayout resumes only in the timed phase: with 12 elapsed
        // seconds it continues from 11.
        super.releaseTimer();

        if (progressLayout != null && countdownSeconds <= 0) {
            progressLayout.setCurrentProgress(elapsedSeconds - 1);
            progressLayout.start();
        }
    }

    public void onChallengeReady() {}

    /**
     * Stops the timer and progressLayout before posting QuitChallengeEvent with the given code and
     * false.
     */
    public void finishChallenge(int code) {
        cancelTimer();
        EventBus.getDefault().post(new QuitChallengeEvent(code, false));
    }

    /**
     * During the countdown timeText shows the total alone and totalTimeText is blanked; in the
     * timed phase they show the progress and "/" followed by the total.
     */
    public void setTimeText(String progress, String totalTime) {
        if (countdownSeconds <= 0) {
            if (timeText != null) {
                timeText.setText(progress);
            }
            if (totalTimeText != null) {
                totalTimeText.setText("/" + totalTime);
            }
        } else {
            if (timeText != null) {
                timeText.setText(totalTime);
            }
            if (totalTimeText != null) {
                totalTimeText.setText("");
            }
        }
    }

    @Override
    public void onBackPressed() {
        showBackConfirm();
    }

    /**
     * Uses the same dialog-owned pause as showExitDialog but posts challenge events; onExit does
     * nothing.
     */
    public final void showBackConfirm() {
        setPlayerPaused(true);

        DialogExerciseExit dialog = new DialogExerciseExit();
        dialog.listener = new DialogExerciseExit.ExitListener() {
            @Override
            public void onExit(boolean finishWorkout) {}

            @Override
            public void onQuit() {
                // Code 2 once at least one timed second has passed, 0 otherwise.
                finishChallenge(elapsedSeconds >= 1 ? 2 : 0);
            }

            @Override
            public void onSnooze() {
                int code = elapsedSeconds >= 1 ? 2 : 0;
                cancelTimer();
                // Snooze sends the same code with true.
                EventBus.getDefault().post(new QuitChallengeEvent(code, true));
            }

            @Override
            public void dismiss() {
                setPlayerPaused(false);
            }
        };
        dialog.show(getFragmentManager(), "DialogExit");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.challenge_btn_back) {
            showBackConfirm();
        } else if (id == R.id.challenge_iv_sound) {
            // The dialog is shown and then setPlayerPaused(true) pauses the timer and player and
            // sets stateDialog; SoundListener receives this fragment.
            DialogSound dialog = new DialogSound(getActivity());
            dialog.listener = new SoundListener(this);
            dialog.show();
            setPlayerPaused(true);
        } else if (id == R.id.challenge_tv_debug_tts) {
            // countDown is set to a ChallengeProvider in hideProgress.
            ChallengeProvider provider = (ChallengeProvider) countDown;
            String debugInfo = provider.getTtsInfo(getActivity());
            debugInfo += "\n";
            debugInfo += provider.getVoiceInfo(getActivity());
            debugInfo += "\n";
            // Joins the TTS info, the voice info and the almost-there string on separate lines.
            debugInfo += getActivity().getString(R.string.wp_challenge_almost_there);

            debugTtsText.setText(debugInfo);
        }
    }

    @Override
    public void onTimerEvent(TimerEvent event) {
        super.onTimerEvent(event);

        // Ticks are dropped before the data is ready or during a lifecycle pause.
        if (!isDataReady()) {
            return;
        }

        if (state == statePaused) {
            return;
        }

        // Countdown phase: each tick posts a CountdownRunnable with the current value.
        if (countdownSeconds > 0) {
            final int seconds = countdownSeconds;
            try {
                countdownText.post(new CountdownRunnable(BaseChallengeFragment.this, seconds));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (countdownSeconds == 0) {
            // -1 stops this branch from running again and switches setTimeText to the timed-phase
            // display.
            countdownSeconds = -1;
            countdownText.setVisibility(View.GONE);

            ResultSaver.save(getActivity(), countDown.getProgress(getActivity()), true);

            String totalTime = FragmentSwitcher.format(60 * 1000);
            setTimeText("00:00", totalTime);
        } else {
            // Timed phase: each tick while below 60 raises tickCount and elapsedSeconds, updates
            // the provider with the sound setting and the debug view, and refreshes the time text;
            // the first tick after reaching 60 ends the challenge with code 1.
            if (elapsedSeconds < 60) {
                if (progressLayout != null) {
                    if (!progressLayout.isRunning()) {
                        progressLayout.start();
                    }
                }
                tickCount++;
                elapsedSeconds++;

                countDown.update(
                        getActivity(), elapsedSeconds, 60, isSoundEnabled(), debugTtsText);

                String totalTime = FragmentSwitcher.format(60 * 1000);
                // Elapsed seconds are passed in milliseconds, so 5 seconds becomes 5000.
                setTimeText(FragmentSwitcher.format(elapsedSeconds * 1000), totalTime);
            } else {
                finishChallenge(1);
            }
        }
    }

    @Override
    public void cancelTimer() {
        super.cancelTimer();
        // Also stops progressLayout so it does not advance while the timer is off.
        if (progressLayout != null && progressLayout.isRunning()) {
            progressLayout.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has unregistered from EventBus.
        LeakCleaner.clean(getActivity());
    }
}
