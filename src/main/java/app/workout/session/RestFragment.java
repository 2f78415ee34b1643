/*
 * Runs the rest countdown between exercises. It shows the session's current action with its
 * duration or repetition count and its position in the list, then counts down and moves on when
 * the count ends or the user skips. The rest length comes from the preceding action's rest value,
 * falling back to 30, and the user can add 20. Main-thread TimerEvent posts lower remainingTime
 * and pass it to the presenter. totalTime, remainingTime and the add-time button's visibility
 * survive recreation through the saved-state bundle. Leaving adds the ticks used to the session
 * and posts NextActionEvent.
 */
package app.workout.session;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.actionplayview.ActionPlayView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import androidx.lifecycle.process.view.CountDownView;

import app.billing.WorkoutStatus;

import calvavan.legsworkout.buttandleg.R;

import events.InfoShowEvent;
import events.NextActionEvent;
import lib.workout.process.event.TimerEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.workout.process.helper.PlaybackManager;
import presenter.Presenter;
import presenter.RestPresenter;

import util.TimeFormatter;

public class RestFragment extends WorkoutFragment implements View.OnClickListener {

    public CountDownView countdownView;
    public View skipButton;
    public ConstraintLayout mainContainer; // 主容器
    public ViewGroup nativeAdLayout; // 广告布局
    public TextView actionNameText;
    public View bottomLayout;
    public TextView addTimeText;
    public TextView actionCountText;
    public TextView nextText;

    /**
     * onActivityCreated always overwrites the initial 30. totalTime minus this value is the rest
     * already used.
     */
    public int remainingTime = 30;
    /**
     * Set by skipRest; after that, each tick only calls onPause.
     */
    public boolean isSkipped = false;

    public boolean isAutoStart;
    /**
     * Replaced on creation by the saved value or by getDefaultRestTime, and raised by 20 by each
     * addRestTime.
     */
    public int totalTime = 10;

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_fragment_rest;
    }

    @Override
    public String getScreenName() {
        return "Rest";
    }

    @Override
    public void findViews() {
        countdownView = (CountDownView) findView(R.id.rest_countdown_view);
        actionPlayView = (ActionPlayView) findView(R.id.rest_action_play_view);
        skipButton = findView(R.id.rest_btn_skip);
        mainContainer = (ConstraintLayout) findView(R.id.rest_main_container);
        nativeAdLayout = (ViewGroup) findView(R.id.rest_native_ad_layout);
        progressBar = (ProgressBar) findView(R.id.rest_progress_bar);
        progressBgLayout = (LinearLayout) findView(R.id.rest_progress_bg_layout);
        actionNameText = (TextView) findView(R.id.rest_tv_action_name);
        bottomLayout = findView(R.id.rest_ly_bottom);
        addTimeText = (TextView) findView(R.id.rest_tv_add_time);
        actionCountText = (TextView) findView(R.id.rest_tv_action_count);
        nextText = (TextView) findView(R.id.rest_tv_next);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An OutOfMemoryError from the background or container setup is printed, and the rest of
        // setup still runs.
        try {
            // 设置背景
            mainContainer.setBackgroundResource(getBackgroundRes());

            // 设置主容器
            setupMainContainer(mainContainer);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

        // Cleared before the isAlive check, so it is reset even when the rest of setup is skipped.
        isSkipped = false;

        if (!isAlive()) {
            return;
        }

        WorkoutStatus.status = 2;

        presenter = createPresenter();
        isAutoStart = shouldAutoStart();

        //如果是重新开启，则还原状态
        if (savedInstanceState != null) {
            actionStatus = savedInstanceState.getInt("state_action_status", 10);
            // As on the ready screen, a saved status of 12 is mapped to 10 so the count starts
            // below.
            if ((actionStatus) == 12) {
                actionStatus = 10;
            }
            // The saved total includes any added time, so a restore after one tap keeps, e.g.,
            // total 50 and remaining 32.
            totalTime = savedInstanceState.getInt("state_total_rest_time", totalTime);
            remainingTime = savedInstanceState.getInt("state_curr_rest_time", totalTime);
        } else {
            actionStatus = 10;
            totalTime = getDefaultRestTime();
            remainingTime = totalTime;
        }
        // Preparation runs only when no rest has been used yet.
        if (remainingTime == totalTime) {
            Context context = requireContext();
            isVoiceEnabled();
            presenter.prepareRest(context);
        }

        if (isAdded()) {
            if (countdownView != null) {
                countdownView.setProgressDirection(1);
                // A count that ends goes through skipRest, the same path as the skip button.
                countdownView.setOnCountdownEndListener(new CountdownEndListener(this));
                countdownView.setSpeed(totalTime);

                float dp = getResources().getDisplayMetrics().density;
                countdownView.setProgressLineWidth(4 * dp);
                countdownView.setTextColor(getResources().getColor(R.color.wp_white));
                countdownView.setShowProgressDot(false);
            }
        }

        if (skipButton != null) {
            skipButton.setOnClickListener(this);
        }
        actionNameText.setText(session.getCurrentAction(false).name);
        if (actionCountText != null) {
            String text;
            // Time-based sessions show the item's time multiplied by 1000 and formatted; others
            // show a count such as x 12.
            if (session.isTimeBased()) {
                text = TimeFormatter.format(session.getCurrentItem(false).time * 1000);
            } else {
                text = "x " + session.getCurrentItem(false).time;
            }
            actionCountText.setText(text);
        }
        if (nextText != null) {
            // Shows the 1-based position after the rest title, e.g. currentIndex 2 of 10 actions
            // gives 3/10.
            nextText.setText(getRestTitle() + " " + (session.currentIndex + 1) + "/" + session.actions.size());
        }
        if (bottomLayout != null) {
            bottomLayout.setOnClickListener(this);
        }
        setupProgress(progressBar, progressBgLayout);
        setupAddTimeButton();
        // Frames are looked up by the current item's actionId and played only when both the frames
        // and the view exist.
        ActionFrames actionFrames = session.getActionFrames(session.getCurrentItem(false).actionId);
        if (actionFrames != null) {
            if (actionPlayView != null) {
                actionPlayView.setPlayer(getPlayer());
                actionPlayView.a(actionFrames);
            }
        }
        // 开始计时
        if (actionStatus == 10) {
            // Only status 10 starts the count; a restored status 11 leaves it stopped.
            startCountdown();
        }
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    public String getRestTitle() {
        return getString(R.string.rest);
    }

    public int getBackgroundRes() {
        return R.drawable.wp_bg_exercise_rest;
    }

    public Presenter createPresenter() {
        return new RestPresenter(session);
    }

    public int getDefaultRestTime() {
        // Each failed check falls back to 30, including a detached fragment or a currentIndex
        // outside the action list.
        if (!isAdded() || !isAlive()) {
            return 30;
        }

        if (session.currentIndex < 0 || session.currentIndex >= session.actions.size()) {
            return 30;
        }

        // Reads the action before currentIndex; at index 0 there is none, so the result is 30.
        int index = session.currentIndex - 1;
        if (index < 0) {
            return 30;
        }

        ActionListVo mCurrentActionVo = session.actions.get(index);
        if (mCurrentActionVo == null) {
            return 30;
        }

        // A rest of 0 also gives 30; e.g. currentIndex 3 with actions[2].rest = 45 gives 45.
        return mCurrentActionVo.rest != 0 ? mCurrentActionVo.rest : 30;
    }

    public void addRestTime() {
        // Both values grow by 20, so the rest already used stays the same: total 30 with 12 left
        // becomes 50 with 32 left, and b still gets 18.
        remainingTime = remainingTime + 20;
        // The button is hidden after one use. The saved-state pair below keeps it hidden across
        // recreation.
        addTimeText.setVisibility(View.INVISIBLE);
        totalTime = totalTime + 20;
        if (countdownView != null) {
            countdownView.setSpeed(totalTime);
            countdownView.b(totalTime - remainingTime);

            PlaybackManager.getInstance().reset();
        }

        // The count is kept in WorkoutPreference beyond this screen and read before it is raised,
        // so the tip shows from the fourth tap on (stored counts 3, 4 and so on).
        int count = requireActivity()
                .getSharedPreferences("WorkoutPreference", Context.MODE_PRIVATE)
                .getInt("cache_add_rest_time_count", 0);
        if (count >= 3) {
            Toast.makeText(requireActivity(), getString(R.string.add_rest_tips), Toast.LENGTH_SHORT).show();
        }
        count++;
        requireActivity()
                .getSharedPreferences("WorkoutPreference", Context.MODE_PRIVATE)
                .edit()
                .putInt("cache_add_rest_time_count", count)
                .apply();
    }

    public void skipRest() {
        if (!isAlive()) {
            return;
        }

        // Credits only the rest actually used, e.g. total 30 with 10 left adds 20 to both session
        // counters.
        session.elapsedTime += (totalTime - remainingTime);
        session.totalTime += (totalTime - remainingTime);

        isSkipped = true;

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Written into the fragment's own arguments, and only when arguments exist.
            arguments.putInt("switch_direction", 0);
        }
        // running is cleared only after NextActionEvent has been posted.
        EventBus.getDefault().post(new NextActionEvent());

        session.running = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void startCountdown() {
        super.startCountdown();

        if (countdownView == null) {
            return;
        }

        // Status 10 passes 0 to b; any other status passes the rest already used.
        if (actionStatus == 10) {
            countdownView.b(0);
        } else {
            countdownView.b(totalTime - remainingTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The tick handler also calls this once the count is at 0 or skipped.
        if (countdownView != null) {
            countdownView.a();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setupAddTimeButton() {
        // This always shows the button; onViewStateRestored runs afterwards and may hide it again.
        if (addTimeText == null) {
            return;
        }

        addTimeText.setVisibility(View.VISIBLE);
        addTimeText.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state_total_rest_time", totalTime);
        outState.putInt("state_curr_rest_time", remainingTime);
        // The raw View visibility constant is stored so onViewStateRestored can apply it as it is.
        outState.putInt("state_add_rest_time_tv_visible", addTimeText.getVisibility());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs after onActivityCreated, so the saved value overrides the VISIBLE set
            // there; VISIBLE is also the default.
            int visible = savedInstanceState.getInt("state_add_rest_time_tv_visible", View.VISIBLE);
            addTimeText.setVisibility(visible);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rest_btn_skip) {
            skipRest();
        } else if (viewId == R.id.rest_ly_bottom) {
            EventBus.getDefault().post(new InfoShowEvent());
        } else if (viewId == R.id.rest_tv_add_time) {
            addRestTime();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onTimerEvent(TimerEvent event) {
        super.onTimerEvent(event);

        try {
            if (!isAlive()) {
                return;
            }

            // 如果计时事件触发方不是当前Fragment，退出
            if (event.type != 2) {
                return;
            }

            // Unlike the ready screen, a tick at 0 is not decremented; it and every tick after
            // skipRest only call onPause.
            if (remainingTime == 0 || isSkipped) {
                // Finished
                onPause();
                return;
            }

            // Status 11 freezes the count, although the superclass has already handled the event
            // above.
            if (actionStatus == 11) {
                return;
            }

            // 更新休息时间
            remainingTime--;
            // The presenter gets the new value with totalTime, e.g. 29 of 30 on the first tick,
            // plus the auto-start, sound and voice settings.
            presenter.updateRest(requireActivity(), remainingTime, totalTime, isAutoStart,
                    isSoundEnabled(), isVoiceEnabled());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
