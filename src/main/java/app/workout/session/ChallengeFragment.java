/*
 * Runs a fixed 60-second challenge screen: it binds the views, restores or resets the count-in and
 * elapsed seconds, and hands the session to a ChallengePresenter. A three-step count-in is shown
 * by posting CountdownTick runnables, each of which decrements countInTime. onTimerEvent then
 * drives the rest, and each event counts as one second while it updates the progress bar, the
 * presenter and the time labels until 60 seconds pass. countInTime, currentActionTime and
 * actionStatus are shared state read by onTimerEvent, updateTimeText and
 * startProgressIfCountdownDone. They are written to and read back from a Bundle so a recreated
 * screen resumes where it stopped. Leaving goes through finishChallenge, which stops the progress
 * bar and dispatches a QuitChallengeEvent.
 */
package app.workout.session;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.AnalyticsTracker;
import androidx.appcompat.widget.actionplayview.ActionPlayView;
import androidx.fragment.app.FragmentActivity;
import com.cylalor.workouthelper.vo.ActionFrames;
import androidx.lifecycle.process.view.ProgressLayout;
import androidx.lifecycle.process.view.SwipeView;
import bus.EventDispatcher;
import calvavan.legsworkout.buttandleg.R;
import config.AppConfig;
import dialog.ExitDialog;
import dialog.SoundSettingsDialog;
import events.QuitChallengeEvent;
import lib.workout.process.event.TimerEvent;
import presenter.ChallengePresenter;
import presenter.Presenter;
import util.TimeFormatter;

public class ChallengeFragment extends WorkoutFragment
        implements View.OnClickListener, SwipeView.a_2 {

    public static final int INITIAL_VALUE = 0;

    public ViewGroup mainContainer;

    public ImageButton backButton;
    public ImageView soundIcon;
    public TextView timeText;
    public TextView totalTimeText;
    public TextView actionNameText;
    public SwipeView swipeView;
    public ProgressLayout progressBar;
    public TextView countdownText;
    public TextView debugTtsText;

    // Count-in related fields
    public int countInTime = 3;
    /**
     * Elapsed seconds of the challenge; each timer event after the count-in adds one, and reaching
     * 60 ends the challenge.
     */
    public int currentActionTime;

    @Override
    public void onPause() {
        super.onPause();

        // Stops the auto-running progress bar so it does not keep advancing while paused;
        // finishChallenge also relies on this to stop it before quitting.
        if (progressBar != null && progressBar.isRunning()) {
            progressBar.stop();
        }
    }

    @Override
    protected void bindViews() {
        mainContainer = (ViewGroup) findView(R.id.challenge_main_container);
        backButton = (ImageButton) findView(R.id.challenge_btn_back);
        actionPlayView = (ActionPlayView) findView(R.id.challenge_action_play_view);
        soundIcon = (ImageView) findView(R.id.challenge_iv_sound);
        timeText = (TextView) findView(R.id.challenge_tv_time);
        totalTimeText = (TextView) findView(R.id.challenge_tv_total_time);
        actionNameText = (TextView) findView(R.id.challenge_tv_action_name);
        swipeView = (SwipeView) findView(R.id.challenge_swipe_view);
        progressBar = (ProgressLayout) findView(R.id.challenge_progress_bar);
        countdownText = (TextView) findView(R.id.challenge_tv_countdown);
        debugTtsText = (TextView) findView(R.id.challenge_tv_debug_tts);
    }

    @Override
    protected String getTitle() {
        return "Challenge";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wp_fragment_challenge;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // A missing saved status defaults to 10, and a saved 12 is also brought back as 10, so
            // a restored screen never starts in status 12.
            actionStatus = savedInstanceState.getInt("state_action_status", 10);
            if (actionStatus == 12) {
                actionStatus = 10;
            }
            countInTime = savedInstanceState.getInt("state_count_in_time", 3);
            currentActionTime = savedInstanceState.getInt("state_curr_action_time", 0);
        } else {
            // A fresh start uses status 11, under which onTimerEvent ignores every tick; the
            // count-in begins at 3 with no elapsed time.
            actionStatus = 11;
            countInTime = 3;
            currentActionTime = 0;
        }

        setupMainContainer(mainContainer);

        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }

        if (timeText != null) {
            // While countInTime is still positive this shows only the 60-second total in timeText
            // and clears totalTimeText; otherwise it shows 00:00 against the total.
            updateTimeText("00:00", TimeFormatter.format(60000));
        }
        if (soundIcon != null) {
            soundIcon.setOnClickListener(this);
        }

        if (actionNameText != null) {
            actionNameText.setText(session.getActionInfo(false).name);
        }

        int currAction = session.getCurrentAction(false).actionId;
        ActionFrames actionFrames = session.getFrames(currAction);

        if (actionFrames != null && actionPlayView != null) {
            actionPlayView.setPlayer(getPlayer());
            actionPlayView.a(actionFrames);
        }


        if (swipeView != null) {
            swipeView.setSwipeListener(this);
        }

        if (progressBar != null) {
            progressBar.setAutoProgress(true);
            // Max 59 pairs with the currentActionTime - 1 set in startProgressIfCountdownDone, so
            // second 1 maps to step 0 and second 60 to step 59.
            progressBar.setMaxProgress(59);
            progressBar.setCurrentProgress(0);
        }

        if (debugTtsText != null) {
            debugTtsText.setVisibility(AppConfig.debugMode ? View.VISIBLE : View.GONE);
            debugTtsText.setOnClickListener(this);
        }

        ChallengePresenter challengePresenter = new ChallengePresenter(session);
        presenter = challengePresenter;
        // The count-in is started only when it has not begun, on a fresh start or a restore saved
        // at 3; a restore mid count-in (say at 2) skips this and the remaining steps come from
        // onTimerEvent.
        if (countInTime == 3) {
            challengePresenter.startCountIn(I(), 60, new Presenter.Callback() {
                @Override
                public void onCountInDone() {
                    // countInTime is still 3 here, so this override's check leaves the progress
                    // bar stopped; it starts once the count-in is over.
                    startProgressIfCountdownDone();

                    // The value is captured now so the posted tick shows 3; CountdownTick itself
                    // decrements countInTime when it runs on the view's thread.
                    final int currCountdownValue = countInTime;
                    try {
                        countdownText.post(new CountdownTick(ChallengeFragment.this, currCountdownValue));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onBackPressed(){
        showExitDialog();
    }

    @Override
    public void b0() {
        super.b0();
    }

    @Override
    protected void startProgressIfCountdownDone() {
        super.startProgressIfCountdownDone();
        if (progressBar == null) {
            return;
        }

        // Example: resumed at 10 elapsed seconds, the bar jumps to step 9 and auto-progress
        // continues from there; during the count-in nothing starts.
        if (countInTime <= 0) {
            progressBar.setCurrentProgress(currentActionTime - 1);
            progressBar.start();
        }
    }

    @Override
    public void c0() {
        super.c0();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back button is hidden in onViewCreated, but a click would open the same exit dialog
        // as a back press.
        if (id == R.id.challenge_btn_back) {
            showExitDialog();
        } else if (id == R.id.challenge_iv_sound) {
            SoundSettingsDialog dialog = new SoundSettingsDialog(I());
            dialog.listener = new SoundDialogListener(ChallengeFragment.this);
            dialog.show();
            // Marks a dialog as open; SoundDialogListener clears the flag when the dialog is
            // dismissed.
            setDialogOpen(true);
        } else if (id == R.id.challenge_tv_debug_tts) {
            Context context = I();
            // Debug-only label: shows the begin, halfway and almost-there strings, one per line.
            debugTtsText.setText(context.getString(R.string.wp_challenge_begin) + "\n" + I().getString(R.string.wp_challenge_halfway) + "\n"
                    + I().getString(R.string.wp_challenge_almost_there));
        }
    }

    /**
     * Quit types used in this class: 1 when the 60 seconds run out, 2 when leaving after at least
     * one elapsed second, and 0 when leaving before that. onPause runs first so the progress bar
     * stops.
     */
    public void finishChallenge(int type, boolean isSaved) {
        onPause();
        EventDispatcher.getInstance().dispatch(new QuitChallengeEvent(type));
    }

    public void updateTimeText(String time, String totalTime) {
        // During the count-in only totalTime is shown, in the main time field; afterwards the
        // field shows the elapsed time and the second field shows "/" plus the total.
        if (countInTime <= 0) {
            if (timeText != null) {
                timeText.setText(time);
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

    public void showExitDialog() {
        // Set before showing the dialog; the listener's dismiss callback clears it.
        setDialogOpen(true);

        ExitDialog dialog = new ExitDialog();
        dialog.listener = new ExitDialog.Listener() {
            @Override
            public void onDiscard() {
                // currentActionTime 0 gives type 0 and anything from 1 upward gives type 2;
                // discard and save differ only in isSaved.
                finishChallenge(currentActionTime >= 1 ? 2 : 0, false);
            }

            @Override
            public void onSaveAndExit() {
                finishChallenge(currentActionTime >= 1 ? 2 : 0, true);
            }

            @Override
            public void onOptionChanged(boolean isContinueAfterExit) {
            }

            @Override
            public void dismiss() {
                setDialogOpen(false);
            }
        };
        dialog.show(A, "DialogExit");
    }

    @Override
    public void j0(Bundle outState) {
        super.j0(outState);
        // These keys match the ones read back in onViewCreated.
        outState.putInt("state_count_in_time", countInTime);
        outState.putInt("state_curr_action_time", currentActionTime);
    }

    @Override
    public void n0(Bundle savedInstanceState) {
        super.n0(savedInstanceState);

        if (savedInstanceState != null) {
            // Rebuilds the labels from the restored seconds, e.g. 25 seconds is formatted from
            // 25000 ms against the 60000 ms total.
            String totalTime = TimeFormatter.format(60000);
            String time = TimeFormatter.format(currentActionTime * 1000);
            updateTimeText(time, totalTime);
        }
    }

    @Override
    public void onTimerEvent(TimerEvent event) {
        super.onTimerEvent(event);

        // Ticks are ignored while the fragment is inactive or while the status is 11, the value a
        // fresh start sets.
        if (!isActive()) {
            return;
        }

        if (actionStatus == 11) {
            return;
        }

        // Countdown
        if (countInTime > 0) {
            // After the tick posted from onCountInDone shows 3, ticks here post 2 and then 1; each
            // run decrements countInTime, taking it to 0.
            try {
                final int currCountdownValue = countInTime;
                countdownText.post(new CountdownTick(this, currCountdownValue));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        // Countdown is done
        if (countInTime == 0) {
            // Setting -1 makes this branch run once. The tick that finds 0 is spent hiding the
            // countdown, logging the presenter summary and resetting the labels, without counting
            // a second.
            countInTime = -1;
            countdownText.setVisibility(View.GONE);

            FragmentActivity activity = I();
            AnalyticsTracker.logEvent(activity, presenter.getSummary(activity), true);

            updateTimeText("00:00", TimeFormatter.format(60000));

            return;
        }

        // Countdown ended
        if (currentActionTime < 60) {
            // Start progress bar
            if (progressBar != null && !progressBar.isRunning()) {
                // Starts the bar on the first counted second if startProgressIfCountdownDone has
                // not already started it.
                progressBar.start();
            }

            // Example: at 59 elapsed seconds this tick makes it 60; the next tick fails the check
            // and ends the challenge with type 1.
            tickCount++;
            currentActionTime++;
            session.lastTick = tickCount;
            presenter.updateTick(I(), currentActionTime, getSettings(), debugTtsText);

            String totalTime = TimeFormatter.format(60000);
            String time = TimeFormatter.format(currentActionTime * 1000);
            updateTimeText(time, totalTime);
        } else {
            finishChallenge(1, false);
        }
    }
}
