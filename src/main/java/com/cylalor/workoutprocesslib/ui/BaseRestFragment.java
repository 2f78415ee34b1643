/*
 * Runs the rest period between two actions. Once hideProgress finds the workout data ready, it
 * sizes the break from the previous action's rest value, fills in the name, count and
 * next-position labels, starts the guide animation and starts the countdown ring from zero. Each
 * TimerEvent then decrements restSeconds and hands it to the ProgressProvider, while
 * totalRestSeconds keeps the full length, so elapsed rest is total minus remaining. Adding time
 * grows both values by 20. Skipping records the elapsed seconds and posts RestSkipEvent so the
 * hosting activity swaps in the exercise page.
 */
package com.cylalor.workoutprocesslib.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import calvavan.legsworkout.buttandleg.R;

import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.widget.ActionPlayer;
import androidx.lifecycle.process.view.CountDownView;

import lib.workout.process.FragmentSwitcher;
import lib.workout.process.event.InfoRequestEvent;
import lib.workout.process.event.RestSkipEvent;
import lib.workout.process.event.TimerEvent;
import lib.workout.process.helper.ExerciseProgressProvider;
import lib.workout.process.helper.PlaybackManager;
import base.lib.process.timer.ProgressProvider;
import lib.workout.process.listener.CountdownEndListener;
import lib.workout.process.util.memory.LeakCleaner;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动作组间休息的fragment
 * Fragment for rest between actions
 */
public class BaseRestFragment extends BaseActionFragment implements View.OnClickListener {
    /**
     * 指引图片加载
     * Image loading for exercise guidance
     */
    public ImageView actionImage;

    public CountDownView countDownView;
    public View skipButton;
    public ConstraintLayout mainContainer;
    public ViewGroup nativeAdLayout;
    public TextView actionNameText;
    public View bottomLayout;

    /**
     * Snapshot of isActivityPaused() taken in hideProgress and passed unchanged to every onTick
     * call.
     */
    public boolean isReverse;

    /**
     * 每个动作组循环间的休息时间
     * Rest time between each action group
     */
    public int restSeconds = 30;

    /**
     * 是否跳过休息
     * Whether to skip the break
     */
    public boolean isSkipped = false;
    /**
     * Full break length including any added time; restSeconds counts down from it, and their
     * difference is the elapsed rest used by releaseTimer, addRestTime and skipRest. Both defaults
     * are replaced in hideProgress.
     */
    public int totalRestSeconds = 10;
    public TextView tvAddTime;
    public TextView tvActionCount;
    public TextView tvNext;

    @Override
    public int getLayout() {
        return R.layout.wp_fragment_rest;
    }

    /**
     * 获取背景图的id
     * Get the id of the background image
     */
    public int getBackgroundRes() {
        return R.drawable.wp_bg_exercise_rest;
    }

    @Override
    public void initViews() {
        countDownView = (CountDownView) findView(R.id.rest_countdown_view);
        actionImage = (ImageView) findView(R.id.rest_iv_action);
        skipButton = findView(R.id.rest_btn_skip);
        mainContainer = (ConstraintLayout) findView(R.id.rest_main_container);
        nativeAdLayout = (ViewGroup) findView(R.id.rest_native_ad_layout);
        progressBar = (ProgressBar) findView(R.id.rest_progress_bar);
        progressContainer = (LinearLayout) findView(R.id.rest_progress_bg_layout);
        actionNameText = (TextView) findView(R.id.rest_tv_action_name);
        bottomLayout = findView(R.id.rest_ly_bottom);
        tvAddTime = (TextView) findView(R.id.rest_tv_add_time);
        tvActionCount = (TextView) findView(R.id.rest_tv_action_count);
        tvNext = (TextView) findView(R.id.rest_tv_next);
    }


    /**
     * Sets up the break once the view exists. The background load is wrapped so an
     * OutOfMemoryError from the drawable is printed instead of thrown.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        try {
            mainContainer.setBackgroundResource(getBackgroundRes());
            applyStatusBarPadding(mainContainer);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        isSkipped = false;
        state = 10;
        // If the data is not ready, only isSkipped and state have been reset, so no timer, labels,
        // animation or countdown are set up.
        if (!isDataReady()) {
            return;
        }
        countDown = createProgressProvider();
        isReverse = isActivityPaused();
        // Example: if the action before the current one has rest 45, both counters become 45; with
        // rest 0 or no previous action they become 30.
        totalRestSeconds = getDefaultRestTime();
        restSeconds = totalRestSeconds;

        countDown.init(getContext(), isSoundEnabled());

        if (isAdded()) {
            if (countDownView != null) {
                countDownView.setProgressDirection(1);
                countDownView.setOnCountdownEndListener(new CountdownEndListener(this));
                countDownView.setSpeed(totalRestSeconds);
                // Line width is 4 dp converted to pixels, e.g. 12 px at density 3.
                float density = getResources().getDisplayMetrics().density;
                countDownView.setProgressLineWidth(4 * density);
                countDownView.setTextColor(getResources().getColor(R.color.wp_white));
                countDownView.setShowProgressDot(false);
            }
        }

        if (skipButton != null) {
            skipButton.setOnClickListener(this);
        }


        //显示动作名称
        actionNameText.setText(workout.getCurrentExercise().name);

        if (tvActionCount != null) {
            //显示累计次数
            String actionCountStr;
            // Time-based actions show their time as a duration, converted from seconds to
            // milliseconds for formatDuration; others show a count such as x 12.
            if (workout.isTimeBased()) {
                actionCountStr = FragmentSwitcher.formatDuration(workout.getCurrentAction().time * 1000);
            } else {
                actionCountStr = "x " + workout.getCurrentAction().time;
            }
            tvActionCount.setText(actionCountStr);
        }

        if (tvNext != null) {
            //显示下一个动作
            int actionCount = workout.actionList.size();
            // Shows the 1-based position of the current action, e.g. index 2 of 5 actions gives
            // Next 3/5 with the default label; the activity advances the index before creating
            // this page, so this is the upcoming action.
            int currentAction = workout.currentIndex + 1;
            tvNext.setText(getNextLabel() + " " + currentAction + "/" + String.valueOf(actionCount));
        }

        if (bottomLayout != null) {
            bottomLayout.setOnClickListener(this);
        }

        setupProgressBars(progressBar, progressContainer);

        showAddTimeButton();

        //初始化动作指导的gif图
        ActionFrames actionFrames = workout.getActionFrames(workout.getCurrentAction().actionId);
        if (actionFrames != null && actionImage != null) {
            actionPlayer = new ActionPlayer(getActivity(), actionImage, actionFrames);
            actionPlayer.start();
            actionPlayer.setPaused(false);
        }

        // Because state was set to 10 above, this starts the ring at zero elapsed seconds.
        releaseTimer();
    }

    public String getNextLabel() {
        return getString(R.string.wp_next);
    }

    @Override
    public boolean usesTimer() {
        return true;
    }

    /**
     * Restarts the ring at the elapsed point: zero while state is 10, otherwise total minus
     * remaining, e.g. 30 total and 12 left resumes at 18.
     */
    @Override
    public void releaseTimer() {
        super.releaseTimer();
        if (countDownView == null) {
            return;
        }
        if (state == 10) {
            countDownView.startCountDown(0);
        } else {
            countDownView.startCountDown(totalRestSeconds - restSeconds);
        }
    }

    public ProgressProvider createProgressProvider() {
        return new ExerciseProgressProvider(workout);
    }

    /**
     * Reads the rest of the action before currentIndex, the one just finished. Falls back to 30
     * when the fragment is not attached, data is not ready, the index is out of range or is the
     * first action, the entry is null, or its rest is 0.
     */
    public int getDefaultRestTime() {
        int rest = 30;
        if (isAdded() && isDataReady()) {
            List<ActionListVo> actions = workout.actionList;
            int index = workout.currentIndex;
            if (!(index < 0 || index >= actions.size())) {
                index--; //计算前一个动作的休息时间 Calculates the rest time before an action
                if (index < 0) {
                    return rest;
                }
                ActionListVo action = actions.get(index);
                if (action == null) {
                    return rest;
                }
                if (action.rest != 0) {
                    rest = action.rest;
                }
            }
        }
        return rest;
    }

    /**
     * Adds 20 seconds to both counters, so elapsed time is unchanged: 12 left of 30 becomes 32 of
     * 50, and the ring restarts at 18 of 50. The button is hidden after one use until
     * showAddTimeButton runs again.
     */
    public void addRestTime() {
        restSeconds += 20; //先在现有的时间上，增加20s Increase by 20 seconds based on the existing time
        tvAddTime.setVisibility(View.INVISIBLE);
        totalRestSeconds += 20;
        if (countDownView != null) {
            countDownView.setSpeed(totalRestSeconds); //设置动画显示
            countDownView.startCountDown(totalRestSeconds - restSeconds); //更新进度条显示
            PlaybackManager.getInstance().reset();
        }

        //记录增加休息时间的次数 Count how often the rest time was extended
        SharedPreferences sp = getActivity().getSharedPreferences("WorkoutPreference", Context.MODE_PRIVATE);
        // The tip toast appears once the count read here is already 3 or more; the count is then
        // stored incremented through FragmentSwitcher. The activity resets it to 0 in initWorkout.
        int cacheCount = sp.getInt("cache_add_rest_time_count", 0);
        if (cacheCount >= 3) {
            Toast.makeText(getActivity(), getString(R.string.wp_tip_add_rest_time), Toast.LENGTH_SHORT).show();
        }
        cacheCount++;
        FragmentSwitcher.saveAddRestTimeCount(getActivity(), cacheCount);
    }

    /**
     * Records the elapsed rest (e.g. 18 of 30) with the workout and marks the break skipped, so
     * the next TimerEvent cancels the timer. Then posts RestSkipEvent, which the activity answers
     * by replacing this page with a new exercise page. Does nothing if data is not ready.
     */
    public void skipRest() {
        if (!isDataReady()) {
            return;
        }
        workout.recordRestTime(totalRestSeconds - restSeconds);
        isSkipped = true;
        // switch_direction is written only when the fragment was given arguments.
        if (getArguments() != null) {
            getArguments().putInt("switch_direction", 0);
        }
        EventBus.getDefault().post(new RestSkipEvent());
        workout.isResting = false;
    }

    //添加增加休息时间按钮
    public void showAddTimeButton() {
        if (tvAddTime == null) {
            return;
        }
        tvAddTime.setBackgroundResource(R.drawable.wp_bg_btn_add_rest_time_ripple);
        tvAddTime.setVisibility(View.VISIBLE);
        tvAddTime.setOnClickListener(this);
    }

    //重写返回按钮返回
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Dispatches by view id for the views whose listeners are set in hideProgress and
     * showAddTimeButton; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rest_btn_skip) { //跳过休息 Skip break
            skipRest();
        } else if (id == R.id.rest_ly_bottom) { //显示动作信息页面 Shows the action information page
            //显示action info
            EventBus.getDefault().post(new InfoRequestEvent());
        } else if (id == R.id.rest_tv_add_time) { //增加休息时间 Increase the break time
            addRestTime();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LeakCleaner.clear(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each main-thread TimerEvent uses one second of rest: with 30 seconds, thirty events bring
     * restSeconds to 0 and the next one cancels the timer and pauses the ring. While state is 11,
     * ticks are ignored without decrementing. Exceptions are printed and not rethrown.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        super.onTimerEvent(event);
        try {
            if (!isDataReady()) {
                return;
            }
            if (restSeconds == 0 || isSkipped) { //休息完成、或者被跳过
                cancelTimer();
            } else {
                if (state == 11) {
                    return;
                }
                restSeconds--;
                countDown.onTick(getActivity(), restSeconds, totalRestSeconds, isReverse, hasCachedItems(), isSoundEnabled());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also pauses the ring so it stops at its current progress.
     */
    @Override
    public void cancelTimer() {
        super.cancelTimer();
        if (countDownView != null) {
            countDownView.pauseCountDown();
        }
    }

    @Override
    public String getFragmentName() {
        return "Rest";
    }
}
