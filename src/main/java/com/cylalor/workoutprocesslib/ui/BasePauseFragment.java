/*
 * Shows the paused state of a workout: a looping frame animation of the current action, its name,
 * its rep count or duration, and the position among the workout's actions. hideProgress fills
 * these views from the shared workout once its data is ready. The resume, help and next controls
 * post EventBus events and leave the screen switch to whichever subscriber handles them.
 */
package com.cylalor.workoutprocesslib.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import calvavan.legsworkout.buttandleg.R;

import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.widget.ActionPlayer;

import lib.workout.process.FragmentSwitcher;
import lib.workout.process.event.ShowDoActionEvent;
import lib.workout.process.event.ReadyFinishedEvent;
import lib.workout.process.event.InfoRequestEvent;

import org.greenrobot.eventbus.EventBus;

public class BasePauseFragment extends BaseActionFragment implements View.OnClickListener {

    public TextView resumeButton;
    public TextView actionNameView;
    public ImageView actionImage;
    public TextView actionCountView;
    public TextView nextButton;
    public TextView nextText;
    public ViewGroup mainContainer;
    public View bottomLayout;

    @Override
    public void initViews() {
        progressBar = (ProgressBar) findView(R.id.pause_progress_bar);
        progressContainer = (LinearLayout) findView(R.id.pause_progress_bg_layout);
        resumeButton = (TextView) findView(R.id.pause_btn_resume);
        actionNameView = (TextView) findView(R.id.pause_tv_action_name);
        actionImage = (ImageView) findView(R.id.pause_iv_action);
        CardView nativeAdView = (CardView) findView(R.id.pause_ly_native_ad);
        mainContainer = (ViewGroup) findView(R.id.pause_main_container);
        bottomLayout = findView(R.id.pause_ly_bottom);
        nextButton = (TextView) findView(R.id.pause_btn_next);
        actionCountView = (TextView) findView(R.id.pause_tv_action_count);
        nextText = (TextView) findView(R.id.pause_tv_next);
    }

    @Override
    public Animation getSwitchAnimation(boolean enter, int transit) {
        return null;
    }

    @Override
    public String getFragmentName() {
        return "Pause";
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new ShowDoActionEvent());
    }

    @Override
    public int getLayout() {
        return R.layout.wp_fragment_pause;
    }

    /**
     * Styling runs before the data check so the background and padding are applied even when the
     * workout is not ready; failures there are caught and logged and do not stop the rest.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        System.currentTimeMillis();
        try {
            mainContainer.setBackgroundResource(R.drawable.wp_bg_exercise_rest);
            applyStatusBarPadding(mainContainer);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!isDataReady()) {
            return;
        }

        try {
            // A large frame set can run out of memory while the player decodes it; the error is
            // caught so the text and buttons below are still bound without an animation.
            ActionFrames actionFrames = workout.getActionFrames(workout.getCurrentAction().actionId);
            actionPlayer = new ActionPlayer(getContext(), actionImage, actionFrames);
            actionPlayer.play();
            actionPlayer.setPaused(false);
        } catch (OutOfMemoryError memoryError) {
            memoryError.printStackTrace();
        }

        // 继续按钮
        if (resumeButton != null) {
            resumeButton.setOnClickListener(this);
        }
        // 动作名字
        if (actionNameView != null) {
            actionNameView.setText(workout.getCurrentActionInfo().name);
        }

        // 动作组数/时间
        if (actionCountView != null) {
            String count;
            // Timed actions show a formatted duration, e.g. time 30 becomes 30000 ms for
            // FragmentSwitcher.formatTime; rep actions show "x 12".
            if (workout.isTimedAction()) {
                long timeMillis = workout.getCurrentAction().time * 1000;
                count = FragmentSwitcher.formatTime(timeMillis);
            } else {
                count = "x " + workout.getCurrentAction().time;
            }

            actionCountView.setText(count);
        }
        // 下一个是？
        if (nextText != null) {
            int totalCount = workout.actionList.size();
            // currentIndex is zero-based, so index 2 in a 10-action list reads "3/10".
            String count = (workout.currentIndex + 1) + "/" + String.valueOf(totalCount);
            nextText.setText(getString(R.string.wp_next) + " " + count);
        }
        // 帮助
        if (bottomLayout != null) {
            bottomLayout.setOnClickListener(this);
        }
        // 下一步按钮
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        setupProgressBars(progressBar, progressContainer);
    }

    /**
     * Each control only posts an event: resume returns to the exercise screen just like back does,
     * the bottom area asks for the info screen, and next reports that this stage is finished.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pause_btn_resume) {
            EventBus.getDefault().post(new ShowDoActionEvent());
        } else if (id == R.id.pause_ly_bottom) {
            EventBus.getDefault().post(new InfoRequestEvent());
        } else if (id == R.id.pause_btn_next) {
            EventBus.getDefault().post(new ReadyFinishedEvent());
        }
    }
}
